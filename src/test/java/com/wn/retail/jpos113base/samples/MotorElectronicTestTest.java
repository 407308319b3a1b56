package com.wn.retail.jpos113base.samples;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Drives MotorElectronicTest as its main builds it, on the stand-in motor board WN_MotorElectronic
 * (jpos.xml: each command answers with a StatusUpdateEvent whose CheckHealthText holds the state
 * bytes). Needs a display: run under xvfb-run.
 */
class MotorElectronicTestTest
{
    AwtProgram program;

    /** Runs main in its own thread (it waits for the window to close) and returns its applet. */
    MotorElectronicTest start()
    {
        program = AwtProgram.start("Test Motor Electronic", MotorElectronicTest.class.getName());
        return (MotorElectronicTest) program.app;
    }

    static void waitFor(BooleanSupplier cond)
    {
        assertTrue(AwtProgram.until(5000, cond));
    }

    /** Clicks the first button whose text contains that text. */
    static void click(Container c, String text) throws Exception
    {
        AbstractButton b = find(c, text);
        SwingUtilities.invokeAndWait(b::doClick);
    }

    static AbstractButton find(Container c, String text)
    {
        for (Component x : c.getComponents()) {
            if (x instanceof AbstractButton && ((AbstractButton) x).getText().contains(text)) {
                return (AbstractButton) x;
            }
            AbstractButton in = x instanceof Container ? find((Container) x, text) : null;
            if (in != null) {
                return in;
            }
        }
        return null;
    }

    @Test
    void commandsRunTheBeltsAndTheStateViewShowsTheBoardsAnswer() throws Exception
    {
        MotorElectronicTest p = start();
        click(p, "Open<br>complete");
        waitFor(() -> p.lblStateByte7[0].getText().contains("finished"));
        assertTrue(p.lblStateByte4[0].getText().contains("not running"));
        assertTrue(p.lblStateByte3[1].getText().contains("closed"));

        // a sequence: output belt forward (5), then security belt forward (2)
        click(p, "Security + output belt forward on");
        waitFor(() -> program.text().contains("StateBytes = 30 78 38 33 40 40 03"));
        waitFor(() -> p.motor1OnTrue.isSelected() && p.motor2OnTrue.isSelected());
        assertTrue(p.lblStateByte4[1].getText().contains("running") && p.lblStateByte4[4].getText().contains("forward"));

        click(p, "security belt (motor1) backward");
        waitFor(() -> p.lblStateByte4[4].getText().contains("backward"));
        click(p, "Increment<br>Article");
        waitFor(() -> p.lblStateByte6[7].getText().contains("value=1"));
        click(p, "Close");
    }

    @Test
    void stressTestRefusesToRunWithASecurityFlapOpen() throws Exception
    {
        // the board answers with security flap 2 open (state byte 2, bit 1)
        System.setProperty("WN_MotorElectronic.on.state", "sleep 100; CheckHealthText=\\x30\\x78\\x3a\\x30\\x40\\x40\\x03; StatusUpdateEvent 2");
        try {
            MotorElectronicTest p = start();
            click(p, "Open<br>complete");
            waitFor(() -> p.lblStateByte3[1].getText().contains("open"));
            click(p, "Stress Test");
            waitFor(() -> program.text().contains("security flaps are open"));
            waitFor(() -> !p.motorThread.isAlive());
            assertFalse(program.text().contains("Switch Motor"), program.text());
            click(p, "Close");
        } finally {
            System.clearProperty("WN_MotorElectronic.on.state");
        }
    }
}
