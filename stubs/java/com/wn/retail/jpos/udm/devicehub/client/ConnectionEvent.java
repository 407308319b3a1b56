// Stand-in for the vendor's device hub client library: only the members the test programs call.
package com.wn.retail.jpos.udm.devicehub.client;

import java.util.EventObject;

/** A connection query, with its time and the name of the client it came from. */
public class ConnectionEvent extends EventObject
{
    private static final long serialVersionUID = 1L;

    private final long when = System.currentTimeMillis();
    private final String clientName;

    public ConnectionEvent(Object source, String clientName)
    {
        super(source);
        this.clientName = clientName;
    }

    public long getWhen()
    {
        return when;
    }

    public String getClientName()
    {
        return clientName;
    }
}
