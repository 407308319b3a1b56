// Stand-in for the vendor's device hub client library: only the members the test programs call.
package com.wn.retail.jpos.udm.devicehub.client;

import java.util.EventListener;

import jpos.events.StatusUpdateEvent;

/** Told of connection queries and of the end of the connection to the hub. */
public interface ConnectionEventListener extends EventListener
{
    void connectionQueryOccurred(ConnectionEvent event);

    /** The event's status is one of the JPOS_SUE_POWER_* values. */
    void connectionDisconnected(StatusUpdateEvent event);
}
