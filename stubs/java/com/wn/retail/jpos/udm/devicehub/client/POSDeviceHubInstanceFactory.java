// Stand-in for the vendor's device hub client library: only the members the test programs call.
package com.wn.retail.jpos.udm.devicehub.client;

import jpos.JposException;

/** Hands out the client of the one device hub (the in-process stand-in, see StandInPOSDeviceHub). */
public class POSDeviceHubInstanceFactory
{
    private static IPOSDeviceHub instance;

    public static synchronized IPOSDeviceHub getInstance() throws JposException
    {
        if (instance == null) {
            instance = new StandInPOSDeviceHub();
        }
        return instance;
    }
}
