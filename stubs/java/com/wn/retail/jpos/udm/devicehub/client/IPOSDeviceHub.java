// Stand-in for the vendor's device hub client library: only the members the test programs call.
package com.wn.retail.jpos.udm.devicehub.client;

import jpos.JposException;

/** The client of a POS device hub, the docking station a tablet docks into. */
public interface IPOSDeviceHub
{
    boolean isConnected();

    boolean isDocked() throws JposException;

    void connect(String host, int port) throws JposException;

    void connect(String host, int port, int timeout) throws JposException;

    void connect(String host, int port, int timeout, boolean notify) throws JposException;

    void disconnect() throws JposException;

    void undock(int param) throws JposException;

    boolean queryIsDockedState() throws JposException;

    String queryTabletId() throws JposException;

    void addConnectionEventListener(ConnectionEventListener listener);

    void removeConnectionEventListener(ConnectionEventListener listener);

    void addDockingEventListener(DockingEventListener listener);

    void removeDockingEventListener(DockingEventListener listener);
}
