/*
 * Each parameterized test runs once for SpecialElectronicTest and once for
 * SpecialElectronicUSBTest. start() takes a log mark, launches the main through AwtProgram and may
 * open, claim and enable. The tests then press buttons and check the program's text, its labels
 * and the device calls logged since the mark. called() checks that given call patterns appear in
 * that log in order, not necessarily next to each other. close() presses Close unless the run had
 * arguments, then disposes the window on the event thread.
 */
package com.wn.retail.jpos113base.samples;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import com.wn.retail.jpos113base.swingsamples.Gui;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Drives J61 SpecialElectronicTest and J62 SpecialElectronicUSBTest as their mains build them, on
 * the stand-in WN_SpecialElectronicUSB (state answer and events: stubs/resources/jpos.xml). The
 * stand-in's call log is read from stdout. Needs a display: run under xvfb-run.
 */
class SpecialElectronicTestTest
{
    /**
     * Program of the current test; null if start() was never reached.
     */
    AwtProgram gui;
    /**
     * Log position taken before the program starts, so standIn() returns only calls made by this
     * program.
     */
    int mark;
    /** The enable box's text: "DeviceEnabled" in J61, "Device Enabled" in J62. */
    String deviceEnabled;
    /**
     * True whenever start() got any arguments; the tests pass only "-s".
     */
    boolean simple;

    /** Runs main on its own thread (it waits for its window to close); opens, claims, enables. */
    void start(Class<?> main, boolean enable, String... args) throws Exception
    {
        // The mark is taken before launch, so calls from Open onward are in the log.
        mark = Gui.mark();
        deviceEnabled = main == SpecialElectronicTest.class ? "DeviceEnabled" : "Device Enabled";
        simple = args.length > 0;
        gui = AwtProgram.start("JavaPOS - ", main.getName(), args);
        if (enable) {
            gui.press("Open");
            gui.press("Claim");
            gui.press(deviceEnabled);
            // Waits for the enable confirmation, so every test starts after the state read that
            // enabling triggers.
            waitFor("Device Enabled was successfully set to true");
        }
    }

    @AfterEach
    void close() throws Exception
    {
        if (gui != null) {
            // Runs started with arguments skip pressing Close.
            if (!simple) {
                gui.press("Close");
            }
            SwingUtilities.invokeAndWait(gui.window::dispose);
        }
    }

    void waitFor(String text)
    {
        assertTrue(gui.await(text).contains(text), gui.text());
    }

    AbstractButton button(String text)
    {
        return gui.find(AbstractButton.class, b -> b.getText().equals(text));
    }

    String label(String textStart)
    {
        // Tags are stripped only for the comparison; the returned text keeps its HTML.
        return gui.find(JLabel.class, l -> l.getText().replaceAll("<[^>]*>", "").startsWith(textStart)).getText();
    }

    /** What the stand-in logged since the program started. */
    String standIn()
    {
        return Gui.waitLog(mark);
    }

    /** Whether the stand-in logged calls that match these patterns, in this order. */
    boolean called(String... calls)
    {
        // i counts matched patterns, and each log line can advance it by at most one. For patterns
        // A, B and lines A, X, A, B, i becomes 1 at the first A, stays there at X and the second
        // A, and reaches 2 at B, so the result is true. Each pattern must match the whole line
        // after the bracketed log prefix.
        int i = 0;
        for (String line : standIn().split("\n")) {
            i += i < calls.length && line.matches("\\[stand-in \\S+\\] " + calls[i]) ? 1 : 0;
        }
        return i == calls.length;
    }

    String counter()
    {
        // Finds the label whose parent has a TitledBorder titled "Article Counter".
        return gui.find(JLabel.class, l -> l.getParent() instanceof JComponent
            && ((JComponent) l.getParent()).getBorder() instanceof TitledBorder
            && ((TitledBorder) ((JComponent) l.getParent()).getBorder()).getTitle().equals("Article Counter")).getText();
    }

    @ParameterizedTest
    @ValueSource(classes = {SpecialElectronicTest.class, SpecialElectronicUSBTest.class})
    void enablingReadsTheStateIntoTheStateView(Class<?> main) throws Exception
    {
        start(main, true);
        // Enabling must issue directIO 21, then 17.
        assertTrue(called("directIO\\(21, .*", "directIO\\(17, .*"));
        assertEquals("01 .03 ", label("01 "));
        // Called only to find the label; its text is not compared.
        label("(belt control available)");
        assertTrue(label("Scharco Box").endsWith("a life</font></html>"), label("Scharco Box"));
        assertTrue(label("Secu").endsWith("closed</font></html>"), label("Secu"));
        assertTrue(button("Sound").isEnabled() && button("Cold Reboot").isEnabled());
    }

    @ParameterizedTest
    @ValueSource(classes = {SpecialElectronicTest.class, SpecialElectronicUSBTest.class})
    void motorTestRunsTheBeltAndAnIncorrectCommandGivesAnErrorEvent(Class<?> main) throws Exception
    {
        start(main, true);
        gui.press("Start Motor 2 + Motor 1");
        waitFor("Switch Motor 1 'on'");
        gui.press("Start Motor 2 + Motor 1");
        assertTrue(gui.text().contains("Status: Direction belt 1 is forward"), gui.text());
        assertTrue(gui.text().matches("(?s).*(DIRECTIO-EVENT: event-no =20|directIOOccurred).*"), gui.text());
        // The motor test issues directIO 13, 14 and 12 in this order, with last arguments 1, 0 and
        // 1.
        assertTrue(called("directIO\\(13, .*, 1\\)", "directIO\\(14, .*, 0\\)", "directIO\\(12, .*, 1\\)"));

        // the same command 22 with an Integer and no data array sets the autostop delay: no error
        JSpinner delay = gui.find(JSpinner.class, s -> "autostopDelay".equals(s.getName()));
        // The spinner is set on the event thread; the value 60 must reach directIO 22 with a null
        // data array and raise no error event.
        SwingUtilities.invokeAndWait(() -> delay.setValue(60));
        assertTrue(called("directIO\\(22, null, 60\\)") && !gui.text().contains("error locus"), gui.text());
        gui.press("Incorrect Command");
        waitFor("error locus= Command not valid");
    }

    @ParameterizedTest
    @ValueSource(classes = {SpecialElectronicTest.class, SpecialElectronicUSBTest.class})
    void articleCounterCountsAndResets(Class<?> main) throws Exception
    {
        start(main, true);
        gui.press("Article OK counter +1");
        gui.press("Article OK counter +1");
        assertEquals("2", counter());
        gui.press("Article OK counter reset");
        assertEquals("0", counter());
        // Two increments send directIO 16 twice, and the reset sends 17; the counter goes 2, then
        // 0.
        assertTrue(called("directIO\\(16, .*", "directIO\\(16, .*", "directIO\\(17, .*"));
    }

    @ParameterizedTest
    @ValueSource(classes = {SpecialElectronicTest.class, SpecialElectronicUSBTest.class})
    void simpleModeTestsAllLights(Class<?> main) throws Exception
    {
        // J61 starts with the pole lights, J62 with the MEIs
        boolean usb = main == SpecialElectronicUSBTest.class;
        // Simple mode: no open, claim or enable, and close() skips pressing Close.
        start(main, false, "-s");
        gui.press("Test all lights");
        waitFor(usb ? "set MEIs 10 on" : "set Pole light white on");
        gui.press("stop");
        waitFor("Special Electronic closed");
        // The USB variant steps directIO 11 from 3 to 10; the other variant sends directIO 8, 9,
        // 10 and 3 with 1, then closes.
        assertTrue(usb ? called("directIO\\(11, .*, 3,9\\)", "directIO\\(11, .*, 10,9\\)", "close\\(\\)")
            : called("directIO\\(8, .*, 1\\)", "directIO\\(9, .*, 1\\)", "directIO\\(10, .*, 1\\)", "directIO\\(3, .*, 1\\)", "close\\(\\)"));

        // the state answer's firmware 1.3, box and closed flaps let the belt run
        gui.press("Test the belt");
        waitFor("Switch Motor 1 'on'");
        gui.press("stop");
        assertTrue(gui.text().contains("motor test stopped"), gui.text());
        // The sequence starts with the close left by the light test, then reads the state, runs
        // the motor calls and closes again.
        assertTrue(called("close\\(\\)", "directIO\\(21, .*", "directIO\\(13, .*, 1\\)", "directIO\\(14, .*, 0\\)",
            "directIO\\(12, .*, 1\\)", "close\\(\\)"));
    }

    @ParameterizedTest
    @ValueSource(classes = {SpecialElectronicTest.class, SpecialElectronicUSBTest.class})
    void soundPlaysTheTones(Class<?> main) throws Exception
    {
        start(main, true);
        if (main == SpecialElectronicTest.class) {
            // Only SpecialElectronicTest gets AsyncMode, and only that variant then awaits the
            // output complete event.
            gui.press("AsyncMode");
        }
        gui.press("Sound");
        assertTrue(called("setTone1Pitch\\(\\d+\\)", "sound\\(\\d+, \\d+\\)"));
        assertFalse(gui.text().contains("ERROR"), gui.text());
        if (main == SpecialElectronicTest.class) {
            waitFor("OUTPUT COMPLETE EVENT ID= 1");
        }
    }

    @ParameterizedTest
    @ValueSource(classes = {SpecialElectronicTest.class, SpecialElectronicUSBTest.class})
    void enablingBeforeOpenFailsAndUnticksTheBox(Class<?> main) throws Exception
    {
        start(main, false);
        gui.press(deviceEnabled);
        assertTrue(gui.text().contains("cannot call setDeviceEnabled(true)"), gui.text());
        // After the failed enable the box must be unticked again.
        assertFalse(button(deviceEnabled).isSelected());
        // As enabling failed, no state read through directIO was made.
        assertFalse(standIn().contains("directIO("));
    }

    @ParameterizedTest
    @ValueSource(classes = {SpecialElectronicTest.class, SpecialElectronicUSBTest.class})
    void beltTestWithoutFirmwareVersionClosesTheDeviceAndStartsAgain(Class<?> main) throws Exception
    {
        // the stand-in's state answer with firmware bytes 0/0
        System.setProperty("WN_SpecialElectronicUSB.on.directIO.21", "$2=0,0,0,0,0,0,0,0,8,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,"
            + "-1,0,1,0,0,0,16,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0");
        // This property overrides the answer to directIO 21 and is cleared in finally, so later
        // tests get the configured answer.
        try {
            start(main, false, "-s");
            gui.press("Test the belt");
            waitFor("Belt test not supported with this hardware");
            assertTrue(called("directIO\\(21, .*", "close\\(\\)"), standIn());
            gui.press("Test the belt");
            // Pressing again reopens the device and reads the state again; called() checks the
            // whole sequence since the mark, including the first refusal.
            assertTrue(called("directIO\\(21, .*", "close\\(\\)", "open\\(.*", "directIO\\(21, .*", "close\\(\\)"), standIn());
        } finally {
            System.clearProperty("WN_SpecialElectronicUSB.on.directIO.21");
        }
    }
}
