// Stand-in for the vendor's device hub client library: a plain in-process hub, no network.
package com.wn.retail.jpos.udm.devicehub.client;

import java.util.concurrent.CopyOnWriteArrayList;

import jpos.JposConst;
import jpos.JposException;
import jpos.events.StatusUpdateEvent;

/**
 * Keeps the hub's state in memory and tells the registered listeners of each change.
 * Settings (system properties): devicehub.tabletId (the id of the docked tablet, default
 * "TABLET-0001") and devicehub.docked (whether the tablet is docked at start, default true).
 * connect refuses a null or blank host; undock and the queries need a connection; connect with notify tells a connection query from the
 * given host, disconnect tells JPOS_SUE_POWER_OFFLINE, undock of a docked tablet tells
 * tabletIsUndocked. Nothing docks the tablet again.
 */
class StandInPOSDeviceHub implements IPOSDeviceHub
{
    private final CopyOnWriteArrayList<ConnectionEventListener> connectionListeners =
        new CopyOnWriteArrayList<ConnectionEventListener>();
    private final CopyOnWriteArrayList<DockingEventListener> dockingListeners =
        new CopyOnWriteArrayList<DockingEventListener>();

    private final String tabletId = System.getProperty("devicehub.tabletId", "TABLET-0001");
    private volatile boolean docked =
        Boolean.parseBoolean(System.getProperty("devicehub.docked", "true"));
    private volatile boolean connected;
    /** host and port of the current connection, as given to connect */
    private String host;
    private int port;

    public boolean isConnected()
    {
        return connected;
    }

    public boolean isDocked() throws JposException
    {
        return docked;
    }

    public void connect(String host, int port) throws JposException
    {
        connect(host, port, 0, false);
    }

    public void connect(String host, int port, int timeout) throws JposException
    {
        connect(host, port, timeout, false);
    }

    public synchronized void connect(String host, int port, int timeout, boolean notify)
        throws JposException
    {
        if (connected) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL,
                "already connected to " + this.host + ":" + this.port);
        }
        if (host == null || host.trim().isEmpty()) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, "no host name was given");
        }
        this.host = host;
        this.port = port;
        connected = true;
        if (notify) {
            for (ConnectionEventListener l : connectionListeners) {
                l.connectionQueryOccurred(new ConnectionEvent(this, host));
            }
        }
    }

    public synchronized void disconnect() throws JposException
    {
        checkConnected();
        connected = false;
        for (ConnectionEventListener l : connectionListeners) {
            l.connectionDisconnected(
                new StatusUpdateEvent(this, JposConst.JPOS_SUE_POWER_OFFLINE));
        }
    }

    public synchronized void undock(int param) throws JposException
    {
        checkConnected();
        if (docked) {
            docked = false;
            for (DockingEventListener l : dockingListeners) {
                l.tabletIsUndocked(new DockingEvent(this));
            }
        }
    }

    public boolean queryIsDockedState() throws JposException
    {
        checkConnected();
        return docked;
    }

    public String queryTabletId() throws JposException
    {
        checkConnected();
        return tabletId;
    }

    private void checkConnected() throws JposException
    {
        if (!connected) {
            throw new JposException(JposConst.JPOS_E_CLOSED, "not connected to a device hub");
        }
    }

    public void addConnectionEventListener(ConnectionEventListener listener)
    {
        connectionListeners.addIfAbsent(listener);
    }

    public void removeConnectionEventListener(ConnectionEventListener listener)
    {
        connectionListeners.remove(listener);
    }

    public void addDockingEventListener(DockingEventListener listener)
    {
        dockingListeners.addIfAbsent(listener);
    }

    public void removeDockingEventListener(DockingEventListener listener)
    {
        dockingListeners.remove(listener);
    }
}
