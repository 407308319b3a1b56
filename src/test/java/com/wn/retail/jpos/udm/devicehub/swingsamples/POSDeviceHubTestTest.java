package com.wn.retail.jpos.udm.devicehub.swingsamples;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Drives POSDeviceHubTest as its main builds it, against the device hub stand-in (one hub for
 * the whole JVM, so the tests run in name order and each ends disconnected). Needs a display: run
 * under xvfb-run.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class POSDeviceHubTestTest
{
    static POSDeviceHubTest full;

    @BeforeAll
    static void start() throws Exception
    {
        System.setProperty("devicehub.tabletId", "TAB-42");
        full = startMain();
    }

    /** Runs main in its own thread (it waits for the window to close) and returns its applet. */
    static POSDeviceHubTest startMain(String... args) throws Exception
    {
        List<Frame> before = Arrays.asList(Frame.getFrames());
        Thread t = new Thread(() -> POSDeviceHubTest.main(args));
        t.setDaemon(true);
        t.start();
        Frame[] f = new Frame[1];
        waitFor(() -> Arrays.stream(Frame.getFrames())
            .filter(x -> x.isShowing() && !before.contains(x)).peek(x -> f[0] = x).count() > 0);
        return (POSDeviceHubTest) f[0].getComponent(0);
    }

    static void waitFor(BooleanSupplier cond) throws Exception
    {
        for (int i = 0; i < 100 && !cond.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(cond.getAsBoolean());
        SwingUtilities.invokeAndWait(() -> { }); // let finished() run
    }

    /** The n-th component of that type (buttons: whose text starts so) under c, depth first. */
    static <T extends Component> T find(Container c, Class<T> type, String textStart, int n)
    {
        List<T> found = new ArrayList<>();
        collect(c, type, textStart, found);
        return found.get(n);
    }

    static <T extends Component> void collect(Container c, Class<T> type, String text, List<T> found)
    {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (text == null
                || ((AbstractButton) child).getText().startsWith(text))) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                collect((Container) child, type, text, found);
            }
        }
    }

    /** Whether the log has a line of that mark ("g " for a passed test, "E " for an error). */
    static boolean logged(POSDeviceHubTest p, String mark)
    {
        return new ArrayList<Object>(p.outListe).stream().anyMatch(item -> item.toString().startsWith(mark));
    }

    /** Presses the button with that text and waits until the log shows the expected line. */
    static void press(POSDeviceHubTest p, String text, String expect) throws Exception
    {
        AbstractButton b = find(p, AbstractButton.class, text, 0);
        SwingUtilities.invokeAndWait(b::doClick);
        waitFor(() -> p.outListe.toString().contains(expect));
    }

    @Test
    void connectWithTimeoutAndNotifyThenDisconnect() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            full.cmbHostname.setSelectedItem("hub-7.example");
            find(full, AbstractButton.class, "Use optional parameter", 0).doClick();
            find(full, AbstractButton.class, "Use optional parameter", 1).doClick();
        });
        press(full, "Connect", "connect() successful");
        assertTrue(full.outListe.toString().contains("Calling connect(hub-7.example,1131,0,true)"));
        assertTrue(full.outListe.toString().contains("ConnectionQueryOccurred from hub-7.example"));
        assertTrue(full.chkIsConnected.isSelected());

        press(full, "Disconnect", "disconnect() successful");
        assertTrue(full.outListe.toString().contains("ConnectionDisconnected with StatusUpdateEvent=2003"
            + "(JPOS_SUE_POWER_OFFLINE)"));
        assertFalse(full.chkIsConnected.isSelected());
    }

    @Test
    void queryDockedStateAndTabletIdThenUndock() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> full.cmbHostname.setSelectedItem("localhost"));
        press(full, "Connect", "connect() successful");
        press(full, "Query Docked State", "queryIsDockedState() successful, returned true");
        press(full, "Query TabletId", "queryTabletId() successful, returned TAB-42");
        assertEquals("TAB-42", full.labelTabletId.getText());
        assertTrue(full.chkIsDocked.isSelected());

        press(full, "Undock", "undock() successful");
        assertTrue(full.outListe.toString().contains("TabletIsUndocked"));
        assertFalse(full.chkIsDocked.isSelected());
        press(full, "Query Docked State", "queryIsDockedState() successful, returned false");
        press(full, "Disconnect", "disconnect() successful");
    }

    @Test
    void simpleModeConnectsUndocksDisconnectsAndPasses() throws Exception
    {
        POSDeviceHubTest simple = startMain("-s");
        AbstractButton test = find(simple, AbstractButton.class, "TEST", 0);
        press(simple, "TEST", "isConnected=false");
        waitFor(() -> test.isEnabled() && (logged(simple, "g ") || logged(simple, "E ")));
        assertFalse(logged(simple, "E "));
        String log = simple.outListe.toString();
        for (String step : new String[] {"connect(localhost,1131,10000,false)", "isConnected=true",
            "undock() successful", "disconnect() successful"}) {
            assertTrue(log.contains(step), step);
        }
        assertTrue(log.substring(log.lastIndexOf("isConnected=")).startsWith("isConnected=false"), log);

        // A harmless mistake: an empty port ends the test as failed without connecting.
        int n = simple.outListe.size();
        SwingUtilities.invokeAndWait(() -> find(simple, JTextField.class, null, 1).setText(""));
        SwingUtilities.invokeAndWait(test::doClick);
        waitFor(() -> logged(simple, "E "));
        assertFalse(simple.outListe.subList(n, simple.outListe.size()).toString().contains("connect("));
    }
}
