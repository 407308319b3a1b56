// Stand-in for the vendor's device hub client library: only the members the test programs call.
package com.wn.retail.jpos.udm.devicehub.client;

import java.util.EventListener;

/** Told when the tablet is docked into or undocked from the hub. */
public interface DockingEventListener extends EventListener
{
    void tabletIsDocked(DockingEvent event);

    void tabletIsUndocked(DockingEvent event);
}
