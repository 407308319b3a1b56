package com.wn.retail.jpos113base.samples;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Drives J61 SpecialElectronicTest and J62 SpecialElectronicUSBTest as their mains build them, on
 * the stand-in WN_SpecialElectronicUSB (state answer and events: stubs/resources/jpos.xml). The
 * stand-in's call log is read from stdout. Needs a display: run under xvfb-run.
 */
class SpecialElectronicTestTest
{
    static final ByteArrayOutputStream stdout = new ByteArrayOutputStream();
    static final PrintStream console = System.out;
    AwtProgram gui;
    Container program;
    int mark;

    @BeforeAll
    static void copyStdout()
    {
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) { console.write(b); stdout.write(b); }
            public void write(byte[] b, int off, int len) { console.write(b, off, len); stdout.write(b, off, len); }
        }, true));
    }

    @AfterAll
    static void restoreStdout()
    {
        System.setOut(console);
    }

    /** Runs main on its own thread (it waits for its window to close); opens, claims, enables. */
    void start(Class<?> main, boolean enable, String... args) throws Exception
    {
        mark = stdout.size();
        gui = AwtProgram.start("JavaPOS - ", main.getName(), args);
        program = gui.app;
        if (enable) {
            press("Open");
            press("Claim");
            press("Device ?Enabled");
            waitFor(() -> log().contains("Device Enabled was successfully set to true"));
        }
    }

    @AfterEach
    void close() throws Exception
    {
        if (gui != null) {
            if (all(program, Button.class, new ArrayList<>()).isEmpty()) {
                press("Close");
            }
            SwingUtilities.invokeAndWait(gui.window::dispose);
        }
    }

    static void waitFor(BooleanSupplier cond) throws Exception
    {
        assertTrue(AwtProgram.until(5000, cond));
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** The components of that type under c, depth first. */
    static <T extends Component> List<T> all(Container c, Class<T> type, List<T> found)
    {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                all((Container) child, type, found);
            }
        }
        return found;
    }

    AbstractButton button(String textRegex)
    {
        return all(program, AbstractButton.class, new ArrayList<>()).stream()
            .filter(b -> b.getText().matches(textRegex)).findFirst().get();
    }

    /** Presses the (AWT or Swing) button or check box whose text matches, on the event thread. */
    void press(String textRegex) throws Exception
    {
        Button awt = all(program, Button.class, new ArrayList<>()).stream()
            .filter(b -> b.getLabel().matches(textRegex)).findFirst().orElse(null);
        AbstractButton b = awt == null ? button(textRegex) : null;
        SwingUtilities.invokeAndWait(() -> {
            if (b != null) {
                b.doClick();
            } else {
                awt.dispatchEvent(new ActionEvent(awt, ActionEvent.ACTION_PERFORMED, awt.getLabel()));
            }
        });
    }

    /** The program's message list. */
    String log()
    {
        return gui.text();
    }

    String label(String textStart)
    {
        return all(program, JLabel.class, new ArrayList<>()).stream().map(JLabel::getText)
            .filter(s -> s.replaceAll("<[^>]*>", "").startsWith(textStart)).findFirst().get();
    }

    /** What the stand-in logged since the program started. */
    String standIn()
    {
        return stdout.toString().substring(mark);
    }

    /** Whether the stand-in logged calls that match these patterns, in this order. */
    boolean called(String... calls)
    {
        int i = 0;
        for (String line : standIn().split("\n")) {
            i += i < calls.length && line.matches("\\[stand-in \\S+\\] " + calls[i]) ? 1 : 0;
        }
        return i == calls.length;
    }

    String counter()
    {
        return all(program, JLabel.class, new ArrayList<>()).stream().filter(l -> l.getParent() instanceof JComponent
            && ((JComponent) l.getParent()).getBorder() instanceof TitledBorder
            && ((TitledBorder) ((JComponent) l.getParent()).getBorder()).getTitle().equals("Article Counter"))
            .findFirst().get().getText();
    }

    @ParameterizedTest
    @ValueSource(classes = {SpecialElectronicTest.class, SpecialElectronicUSBTest.class})
    void enablingReadsTheStateIntoTheStateView(Class<?> main) throws Exception
    {
        start(main, true);
        assertTrue(called("directIO\\(21, .*", "directIO\\(17, .*"));
        assertEquals("01 .03 ", label("01 "));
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
        press("Start Motor 2 \\+ Motor 1");
        waitFor(() -> log().contains("Switch Motor 1 'on'"));
        press("Start Motor 2 \\+ Motor 1");
        assertTrue(log().contains("Status: Direction belt 1 is forward"), log());
        assertTrue(log().matches("(?s).*(DIRECTIO-EVENT: event-no =20|directIOOccurred).*"), log());
        assertTrue(called("directIO\\(13, .*, 1\\)", "directIO\\(14, .*, 0\\)", "directIO\\(12, .*, 1\\)"));

        // the same command 22 with an Integer and no data array sets the autostop delay: no error
        JSpinner delay = all(program, JSpinner.class, new ArrayList<>()).stream()
            .filter(s -> "autostopDelay".equals(s.getName())).findFirst().get();
        SwingUtilities.invokeAndWait(() -> delay.setValue(60));
        assertTrue(called("directIO\\(22, null, 60\\)") && !log().contains("error locus"), log());
        press("Incorrect Command");
        waitFor(() -> log().contains("error locus= Command not valid"));
    }

    @ParameterizedTest
    @ValueSource(classes = {SpecialElectronicTest.class, SpecialElectronicUSBTest.class})
    void articleCounterCountsAndResets(Class<?> main) throws Exception
    {
        start(main, true);
        press("Article OK counter \\+1");
        press("Article OK counter \\+1");
        assertEquals("2", counter());
        press("Article OK counter reset");
        assertEquals("0", counter());
        assertTrue(called("directIO\\(16, .*", "directIO\\(16, .*", "directIO\\(17, .*"));
    }

    @ParameterizedTest
    @ValueSource(classes = {SpecialElectronicTest.class, SpecialElectronicUSBTest.class})
    void simpleModeTestsAllLights(Class<?> main) throws Exception
    {
        // J61 starts with the pole lights, J62 with the MEIs
        boolean usb = main == SpecialElectronicUSBTest.class;
        start(main, false, "-s");
        press("Test all lights");
        waitFor(() -> log().contains(usb ? "set MEIs 10 on" : "set Pole light white on"));
        press("stop");
        waitFor(() -> log().contains("Special Electronic closed"));
        assertTrue(usb ? called("directIO\\(11, .*, 3,9\\)", "directIO\\(11, .*, 10,9\\)", "close\\(\\)")
            : called("directIO\\(8, .*, 1\\)", "directIO\\(9, .*, 1\\)", "directIO\\(10, .*, 1\\)", "directIO\\(3, .*, 1\\)", "close\\(\\)"));

        // the state answer's firmware 1.3, box and closed flaps let the belt run
        press("Test the belt");
        waitFor(() -> log().contains("Switch Motor 1 'on'"));
        press("stop");
        assertTrue(log().contains("motor test stopped"), log());
        assertTrue(called("close\\(\\)", "directIO\\(21, .*", "directIO\\(13, .*, 1\\)", "directIO\\(14, .*, 0\\)",
            "directIO\\(12, .*, 1\\)", "close\\(\\)"));
    }

    @ParameterizedTest
    @ValueSource(classes = {SpecialElectronicTest.class, SpecialElectronicUSBTest.class})
    void soundPlaysTheTones(Class<?> main) throws Exception
    {
        start(main, true);
        if (main == SpecialElectronicTest.class) {
            press("AsyncMode");
        }
        press("Sound");
        assertTrue(called("setTone1Pitch\\(\\d+\\)", "sound\\(\\d+, \\d+\\)"));
        assertFalse(log().contains("ERROR"), log());
        if (main == SpecialElectronicTest.class) {
            waitFor(() -> log().contains("OUTPUT COMPLETE EVENT ID= 1"));
        }
    }

    @ParameterizedTest
    @ValueSource(classes = {SpecialElectronicTest.class, SpecialElectronicUSBTest.class})
    void enablingBeforeOpenFailsAndUnticksTheBox(Class<?> main) throws Exception
    {
        start(main, false);
        press("Device ?Enabled");
        assertTrue(log().contains("cannot call setDeviceEnabled(true)"), log());
        assertFalse(button("Device ?Enabled").isSelected());
        assertFalse(standIn().contains("directIO("));
    }
}
