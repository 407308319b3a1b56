/*
 * Drives the POSDeviceHubTest panel in this JVM through the Gui helpers: it clicks buttons, waits
 * for lines in the message list and checks the state check boxes. Method name order runs
 * connect..., then query..., then simple...; each test disconnects at its end because a test left
 * connected would change what the next one sees.
 */
package com.wn.retail.jpos.udm.devicehub.swingsamples;

import static com.wn.retail.jpos113base.swingsamples.Gui.*;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.wn.retail.jpos113base.swingsamples.Gui;

/**
 * Drives POSDeviceHubTest as its main builds it, against the device hub stand-in (one hub for
 * the whole JVM, so the tests run in name order and each ends disconnected). Needs a display: run
 * under xvfb-run.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class POSDeviceHubTestTest
{
    static Frame f;
    static POSDeviceHubTest full;

    @BeforeAll
    static void start() throws Exception
    {
        // Set before the program starts; queryTabletId must report this value both in the list and
        // in labelTabletId.
        System.setProperty("devicehub.tabletId", "TAB-42");
        f = Gui.start(POSDeviceHubTest.class);
        // The panel is the frame's first component, and its fields give the tests the combo box
        // and check boxes they set and read.
        full = (POSDeviceHubTest) f.getComponent(0);
    }

    @Test
    void connectWithTimeoutAndNotifyThenDisconnect() throws Exception
    {
        // With no host selected, connect must fail with this message instead of connecting.
        click(f, "Connect");
        waitList(f, "cannot call connect(null, 1131)", "no host name was given");
        onEdt(() -> {
            full.cmbHostname.setSelectedItem("hub-7.example");
            // Every button with that text is clicked; after that, connect must carry the 0 and
            // true arguments checked below.
            all(f, AbstractButton.class, b -> "Use optional parameter".equals(b.getText())).forEach(AbstractButton::doClick);
        });
        click(f, "Connect");
        String l = waitList(f, "connect() successful", "ConnectionQueryOccurred from hub-7.example");
        assertTrue(l.contains("Calling connect(hub-7.example,1131,0,true)"), l);
        waitFor("isConnected checked", () -> full.chkIsConnected.isSelected());

        click(f, "Disconnect");
        waitList(f, "disconnect() successful", "ConnectionDisconnected with StatusUpdateEvent=2003(JPOS_SUE_POWER_OFFLINE)");
        waitFor("isConnected cleared", () -> !full.chkIsConnected.isSelected());
    }

    @Test
    void queryDockedStateAndTabletIdThenUndock() throws Exception
    {
        onEdt(() -> full.cmbHostname.setSelectedItem("localhost"));
        click(f, "Connect");
        waitList(f, "Calling connect(localhost", "connect() successful");
        click(f, "Query Docked State");
        waitList(f, "queryIsDockedState() successful, returned true");
        click(f, "Query TabletId");
        waitList(f, "queryTabletId() successful, returned TAB-42");
        waitFor("tablet id shown", () -> "TAB-42".equals(full.labelTabletId.getText()));
        assertTrue(full.chkIsDocked.isSelected());

        click(f, "Undock");
        waitList(f, "undock() successful", "TabletIsUndocked");
        waitFor("isDocked cleared", () -> !full.chkIsDocked.isSelected());
        click(f, "Query Docked State");
        waitList(f, "queryIsDockedState() successful, returned false");
        click(f, "Disconnect");
        waitFor("disconnected", () -> !full.chkIsConnected.isSelected());
    }

    @Test
    void simpleModeConnectsUndocksDisconnectsAndPasses() throws Exception
    {
        // A second frame in simple mode; runSimpleTest's result must start with "g " when the
        // sequence passed and with "E " when it failed.
        Frame s = Gui.start(POSDeviceHubTest.class, "-s");
        assertTrue(runSimpleTest(s).startsWith("g "), list(s));
        String log = list(s);
        for (String step : new String[] {"connect(localhost,1131,10000,false)", "isConnected=true",
            "undock() successful", "disconnect() successful"}) {
            assertTrue(log.contains(step), step);
        }
        // The last isConnected value logged must be false, so the simple test ends disconnected.
        assertTrue(log.substring(log.lastIndexOf("isConnected=")).startsWith("isConnected=false"), log);

        // A harmless mistake: an empty port ends the test as failed without connecting.
        onEdt(() -> all(s, JTextField.class, x -> true).get(1).setText(""));
        assertTrue(runSimpleTest(s).startsWith("E "), list(s));
        // Only the lines logged after the first run are checked, so its connect lines do not
        // count.
        assertFalse(list(s).substring(log.length()).contains("connect("), list(s));
    }
}
