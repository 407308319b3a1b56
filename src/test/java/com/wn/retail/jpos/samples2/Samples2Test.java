/*
 * Runs each samples2 program in a child JVM through ConsoleRun and checks its exit code and
 * printed lines. Input devices get a -D<name>.on.<method> option holding a script that the device
 * plays when that method is called: a pause, property values, then an event. Output devices and
 * the runs without such an option have only the device configuration to go on.
 */
package com.wn.retail.jpos.samples2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.wn.retail.ConsoleRun;

/** The samples2 programs on the stand-in devices: exit code 0 when the device does its part. */
class Samples2Test {

    /**
     * Runs the program to its end with empty stdin and requires exit code 0, with the output as
     * the failure message.
     */
    private static ConsoleRun run(String program, String[] options, String... args) throws Exception {
        ConsoleRun r = ConsoleRun.run("", options, "com.wn.retail.jpos.samples2." + program, args);
        assertEquals(0, r.exitCode, r.out);
        return r;
    }

    @Test
    void outputDevicesPass() throws Exception {
        // the drawer opens and closes itself, the printer goes BUSY and back (jpos.xml)
        String out = run("CashDrawerTest", new String[0]).out;
        assertTrue(out.contains("getDrawerOpened is true") && out.contains("status=CASH_SUE_DRAWERCLOSED"), out);
        out = run("POSPrinterTest", new String[0]).out;
        assertTrue(out.contains("OK, slip is inserted") && out.contains("OutputCompleteEvent Occurred"), out);
        out = run("FiscalPrinterTest", new String[0]).out;
        assertTrue(out.contains("---->AsyncMode=true for FiscalPrinter"), out);
        out = run("LineDisplayTest", new String[0]).out;
        assertTrue(out.contains("Display has 20 cols and 2 rows"), out);
    }

    @Test
    void inputDevicesPass() throws Exception {
        // On setDeviceEnabled the script waits 300 ms, sets the scan properties and fires
        // DataEvent 0. The open name and the two numbers after it are the program's own arguments.
        String out = run("ScannerTest", new String[] {"-DWN_ELxx_COM.on.setDeviceEnabled=sleep 300; ScanData=4006381333931; "
                + "ScanDataLabel=4006381333931; ScanDataType=104; DataEvent 0"}, "WN_ELxx_COM", "1000", "1500").out;
        assertTrue(out.contains("LabelInfo is: 4006381333931"), out);
        out = run("MSRTest", new String[] {"-DWN_MSR.on.setDeviceEnabled=sleep 300; Track1Data=B4111111111111111^DOE/JOHN^2512; "
                + "Track2Data=4111111111111111=2512; DataEvent 0"}, "WN_MSR", "1000", "1500").out;
        assertTrue(out.contains("Track2: 4111111111111111=2512"), out);
        // There is no script option here: the test does not set the transit number or the weight
        // it expects.
        out = run("MICRTest", new String[0], "WN_MICR_TH320_USB", "1000", "1000").out;
        assertTrue(out.contains("TransitNumber is: 021000021"), out);
        out = run("ScaleTest", new String[0], "WN_SCALE", "1000", "1000").out;
        assertTrue(out.contains("Current weight = 1500"), out);
    }

    @Test
    void namedDevicesPass() throws Exception {
        String out = run("PINPadTest", new String[] {"-DWN_PINPAD.on.setDeviceEnabled=sleep 300; EncryptedPIN=8F3A21C0; DataEvent 1"},
                "WN_PINPAD", "1000", "1500").out;
        assertTrue(out.contains("PIN Entry has occurred"), out);
        out = run("POSKeyboardTest", new String[] {"-Dkeyboard1.on.setDeviceEnabled=sleep 300; POSKeyData=65; DataEvent 0"},
                "keyboard1", "1000", "1500").out;
        assertTrue(out.contains("Key is: 65=0x41") && out.contains("1 keyboard events recognized"), out);
        // For signature capture the script runs on beginCapture, not on setDeviceEnabled.
        out = run("SignatureCaptureTest", new String[] {"-DWN_SIGCAP.on.beginCapture=sleep 300; RawData=0A0B0C0D; DataEvent 1"},
                "WN_SIGCAP", "1000", "20000").out;
        assertTrue(out.contains("---->Signature was captured."), out);
    }

    @Test
    void toneIndicatorTakesCommands() throws Exception {
        // The stdin lines are the program's commands, and q ends it. The script answers directIO
        // command 11 with a DirectIOEvent carrying the bytes 3 and 9, which the output must show.
        ConsoleRun r = ConsoleRun.run("m 1 9\np 1\nq\n", new String[] {"-DWN_SpecialElectronicUSB.on.directIO.11=DirectIOEvent 11 0 bytes:3,9"},
                "com.wn.retail.jpos.samples2.ToneIndicatorMEITest");
        assertEquals(0, r.exitCode, r.out);
        assertTrue(r.out.contains("directIO(11, null, 3,9)") && r.out.contains("Object= 03 09 00") && r.out.contains("directIO(30, null, null)"), r.out);
    }

    @Test
    void toneIndicatorEndsAtTheEndOfItsInput() throws Exception {
        // commands piped in without a closing q: the program closes the device at the end of the input
        // (stopped after five prompts where it keeps asking)
        ConsoleRun r = ConsoleRun.run("command>", 5, null, "m 1 9\n", new String[0], "com.wn.retail.jpos.samples2.ToneIndicatorMEITest");
        assertEquals(0, r.exitCode, r.out);
        assertTrue(r.out.contains("---->Closing ToneIndicator"), r.out);
    }

    @Test
    void wrongOpenNameFails() throws Exception {
        // An open name with no configured device must end the program with exit code 10.
        ConsoleRun r = ConsoleRun.run("", new String[0], "com.wn.retail.jpos.samples2.CashDrawerTest", "WN_NO_DRAWER");
        assertEquals(10, r.exitCode, r.out);
    }
}
