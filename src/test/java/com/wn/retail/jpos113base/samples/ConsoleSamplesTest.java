/*
 * Runs the console sample programs through ConsoleRun with a standard input text, a list of -D
 * options and the main class plus its arguments, then checks the exit code and captured output.
 * Device input is given as <name>.on.<method> scripts in the options list.
 */
package com.wn.retail.jpos113base.samples;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.wn.retail.ConsoleRun;

/** The console samples of jpos113base on the stand-in devices. */
class ConsoleSamplesTest {

    /**
     * Package prefix put before each sample's simple class name.
     */
    private static final String P = "com.wn.retail.jpos113base.samples.";
    /**
     * Empty option list for runs without device scripts.
     */
    private static final String[] NONE = new String[0];

    @Test
    void showJposEntriesListsEntries() throws Exception {
        // No input and no options; the output must list the cash drawer entry with its category
        // and vendor.
        ConsoleRun r = ConsoleRun.run("", NONE, P + "ShowJPOSEntries");
        assertTrue(r.out.contains("is:NAME=WN_CD1_PORT (category=CashDrawer, vendor=Stand-in)"), r.out);
    }

    @Test
    void simpleJposRunsDevice() throws Exception {
        ConsoleRun r = ConsoleRun.run("", NONE, P + "SimpleJPOS", "CashDrawer", "WN_CD1_PORT");
        assertEquals(0, r.exitCode, r.out);
        // Passes when the release call was logged and no "JposExcpetion" text appears.
        assertTrue(r.out.contains("[stand-in WN_CD1_PORT] release()") && !r.out.contains("JposExcpetion"), r.out);
    }

    @Test
    void testJposMethodsCallsTypedMethods() throws Exception {
        // Input lines in order: listener, open, claim, enable and data events. The sleep 800
        // outlasts the script's 300 ms delay, so the data event arrives before getScanData. An
        // unknown method and quit follow.
        String in = "addDataListener\nopen WN_ELxx_COM\nclaim 1000\nsetDeviceEnabled true\nsetDataEventEnabled true\nsleep 800\n"
                + "getScanData\nnoSuchMethod 1\nquit\n";
        ConsoleRun r = ConsoleRun.run(in, new String[] {"-DWN_ELxx_COM.on.setDeviceEnabled=sleep 300; ScanData=4006381333931; DataEvent 0"},
                P + "TestJPOSMethods", "Scanner");
        assertEquals(0, r.exitCode, r.out);
        // len=13 is the length of the 13-digit scan data set by the script.
        assertTrue(r.out.contains(" dataOccurred e=") && r.out.contains("len=13, '4006381333931'"), r.out);
        assertTrue(r.out.contains("no such method found: name = 'noSuchMethod'") && r.out.contains("bye bye"), r.out);
    }

    @Test
    void testJposMethodsRunsASystemCommandWithLongOutput() throws Exception {
        // about 170 kB of output, more than a pipe holds
        ConsoleRun r = ConsoleRun.run("!seq 1 30000\nquit\n", NONE, P + "TestJPOSMethods", "Scanner");
        assertEquals(0, r.exitCode, r.out);
        // The last number printed by seq stands on its own line, and the program still reaches its
        // goodbye after the long output.
        assertTrue(r.out.contains("\n30000") && r.out.contains("bye bye"), r.out);
    }

    @Test
    void posKeyboardTextGetsKeyTurnAndCard() throws Exception {
        // Each of the three scripts fires 300 ms after its device is enabled.
        ConsoleRun r = ConsoleRun.run("", new String[] {
            "-Dkeyboard1.on.setDeviceEnabled=sleep 300; POSKeyData=65; POSKeyEventType=1; DataEvent 0",
            "-Dkeylock1.on.setDeviceEnabled=sleep 300; KeyPosition=2; StatusUpdateEvent 2",
            "-Dmsr1.on.setDeviceEnabled=sleep 300; Track2Data=4111111111111111=2512; AccountNumber=4111111111111111; DataEvent 0"},
            P + "POSKeyboardText", "-t2");
        assertEquals(0, r.exitCode, r.out);
        // POSKeyData 65 is printed in hex as 41.
        assertTrue(r.out.contains("DataEvent from POSKeyboard:KBD_KET_KEYDOWN 41") && r.out.contains("\t by Keylock device"), r.out);
        assertTrue(r.out.contains("Track2Data  = 4111111111111111=2512") && r.out.contains("[stand-in msr1] close()"), r.out);
    }

    @Test
    void multipleStartRunsBoth() throws Exception {
        // Each argument names a main class; a program's own arguments follow its class name,
        // separated by commas, as in the third argument.
        ConsoleRun r = ConsoleRun.run("", NONE, P + "MultipleStart", P + "ShowJPOSEntries", P + "POSKeyboardText,-t1,-kb:-,-msr:-");
        assertEquals(0, r.exitCode, r.out);
        assertTrue(r.out.contains("ELEMENT no 0 is:") && r.out.contains("[stand-in keylock1] close()"), r.out);
    }
}
