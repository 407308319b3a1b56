// Stand-in for the vendor's device hub client library: only the members the test programs call.
package com.wn.retail.jpos.udm.devicehub.client;

import java.util.EventObject;

/** A change of the docked state, with its time. */
public class DockingEvent extends EventObject
{
    private static final long serialVersionUID = 1L;

    private final long when = System.currentTimeMillis();

    public DockingEvent(Object source)
    {
        super(source);
    }

    public long getWhen()
    {
        return when;
    }
}
