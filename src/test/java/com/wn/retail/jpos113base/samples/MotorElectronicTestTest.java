package com.wn.retail.jpos113base.samples;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;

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

    @Test
    void commandsRunTheBeltsAndTheStateViewShowsTheBoardsAnswer() throws Exception
    {
        MotorElectronicTest p = start();
        program.press("Open<br>complete");
        assertTrue(AwtProgram.until(() -> p.lblStateByte7[0].getText().contains("finished")));
        assertTrue(p.lblStateByte4[0].getText().contains("not running"));
        assertTrue(p.lblStateByte3[1].getText().contains("closed"));

        // a sequence: output belt forward (5), then security belt forward (2)
        program.press("Security + output belt forward on");
        assertTrue(program.await("StateBytes = 30 78 38 33 40 40 03").contains("StateBytes = 30 78 38 33 40 40 03"));
        assertTrue(AwtProgram.until(() -> p.motor1OnTrue.isSelected() && p.motor2OnTrue.isSelected()));
        assertTrue(p.lblStateByte4[1].getText().contains("running") && p.lblStateByte4[4].getText().contains("forward"));

        program.press("security belt (motor1) backward");
        assertTrue(AwtProgram.until(() -> p.lblStateByte4[4].getText().contains("backward")));
        program.press("Increment<br>Article");
        assertTrue(AwtProgram.until(() -> p.lblStateByte6[7].getText().contains("value=1")));
        program.press("Close");
    }

    @Test
    void stressTestRefusesToRunWithASecurityFlapOpenAndStopsAfterRelease() throws Exception
    {
        // the board answers with security flap 2 open (state byte 2, bit 1)
        System.setProperty("WN_MotorElectronic.on.state", "sleep 100; CheckHealthText=\\x30\\x78\\x3a\\x30\\x40\\x40\\x03; StatusUpdateEvent 2");
        try {
            MotorElectronicTest p = start();
            program.press("Open<br>complete");
            assertTrue(AwtProgram.until(() -> p.lblStateByte3[1].getText().contains("open")));
            program.press("Stress Test");
            assertTrue(program.await("security flaps are open").contains("security flaps are open"));
            assertTrue(AwtProgram.until(() -> !p.motorThread.isAlive()));
            assertFalse(program.text().contains("Switch Motor"), program.text());
            program.press("Release");
            // the stress button still stops (its label may already read Stress Test again)
            EventQueue.invokeAndWait(p.btnStressTest::doClick);
            assertTrue(program.await("Device Enabled was successfully set to true").contains("Device Enabled was successfully set to true"), program.text());
            assertTrue(AwtProgram.until(() -> program.text().contains("Open : 'WN_MotorElectronic'")));
            program.press("Close");
        } finally {
            System.clearProperty("WN_MotorElectronic.on.state");
        }
    }

    @Test
    void closeAlsoClosesTheShownScale() throws Exception
    {
        MotorElectronicTest p = start();
        program.press("Open<br>complete");
        program.press("Show Security Scale");
        assertTrue(AwtProgram.until(() -> p.showScale.isSelected() && p.panelScaleWeightNew.isVisible()));
        program.press("Close");
        assertFalse(p.panelScaleWeightNew.isVisible());
        assertFalse(p.showScale.isSelected());
        // after opening the board again, one tick shows the scale again
        program.press("Open<br>complete");
        program.press("Show Security Scale");
        assertTrue(p.showScale.isSelected() && p.panelScaleWeightNew.isVisible());
        assertFalse(program.text().contains("scale error") || program.text().contains("scale  error"), program.text());
        program.press("Close");
    }
}
