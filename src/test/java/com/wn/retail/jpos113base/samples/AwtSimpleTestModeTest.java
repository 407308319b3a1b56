/*
 * Starts each AWT sample in simple mode, presses its one "Test <name>" button and checks the
 * output list for device data and the success banner. simpleTest closes the program in a finally
 * block and returns the list text read before closing. Extra arguments replace the default -s -f
 * completely, which the scale test uses to give or leave out the open name.
 */
package com.wn.retail.jpos113base.samples;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The "Test &lt;name&gt;" button of each AWT sample started in simple mode (-s -f): SimpleTestMode
 * drives the program's own buttons with the stand-in device's input from its configuration.
 */
class AwtSimpleTestModeTest {

  /**
   * Banner that a completed simple test prints, matched as a substring exactly as spelled.
   */
  private static final String PASSED = "T E S T  W A S  S U C E S S F U L L Y  C O M P L E T E D";

  /** Starts the program in simple mode, presses "Test &lt;name&gt;", closes it; gives the list. */
  private static String simpleTest(String title, String program, String name, String... args) {
    // Non-empty args replace the default, so callers giving args must include -s and -f
    // themselves.
    AwtProgram p = AwtProgram.start(title, "com.wn.retail.jpos113base.samples." + program, args.length > 0 ? args : new String[] {"-s", "-f"});
    try {
      p.press("Test " + name);
      // The text is read inside the try, before the finally block closes the program.
      return p.text();
    } finally {
      p.close();
    }
  }

  private static void contains(String text, String... parts) {
    for (String part : parts) {
      assertTrue(text.contains(part), part + " missing in:\n" + text);
    }
  }

  @Test
  void cashChanger() {
    contains(simpleTest("CashChanger", "CashChangerTest", "CashChanger1"), "checkHelthText is:", PASSED);
  }

  @Test
  void cashDrawer() {
    contains(simpleTest("CashDrawer", "CashDrawerTest", "drawer1"), "STATUSUPDATE-EVENT: (OPEN)", "STATUSUPDATE-EVENT: (CLOSE)", PASSED);
  }

  @Test
  void hardTotals() {
    contains(simpleTest("HardTotals", "HardTotalsTest", "hardtotals1"), "*** compare data OK ***", PASSED);
  }

  @Test
  void keylock() {
    contains(simpleTest("Keylock", "KeylockTest", "WN_KB1"), "found KeyPosition = 3", "found KeyPosition = 2", PASSED);
  }

  @Test
  void micr() {
    contains(simpleTest("MICR", "MICRTest", "micr1"), "Accountnumber: 1234567  Serialnumber: 0815  Banknumber: 021000021", PASSED);
  }

  @Test
  void msr() {
    contains(simpleTest("MSR", "MSRTest", "msr1"), "Track1: B4111111111111111^DOE/JOHN^2512101", PASSED);
  }

  @Test
  void motionSensor() {
    contains(simpleTest("MotionSensor", "MotionSensorTest", "MotionSensor1"), "Motion detected", PASSED);
  }

  @Test
  void posKeyboard() {
    contains(simpleTest("POSKeyboard", "POSKeyboardTest", "keyboard1"), "Enter DataEvent; 0x00000041", PASSED);
  }

  @Test
  void posPowerHasNoSimpleTest() {
    // POSPower gets a name but is expected to print the internal error text instead of the success
    // banner.
    contains(simpleTest("POSPower", "POSPowerTest", "power1"), "DEVICE CATEGORY  POSPower openname = power1\nINTERNAL TESTPROGRAM ERROR.");
  }

  @Test
  void scaleWithTheNameGivenAndWithout() {
    // The first run passes scale1 as the open name. The second gives only -s -f, and its button is
    // then labelled "Test null", hence the name "null" and the expected failure banner.
    contains(simpleTest("Scale", "ScaleTest", "scale1", "-s", "-f", "scale1"), "lastWeight=1500, AsynMode is false", PASSED);
    // mistake: no name given (the program has no default one)
    contains(simpleTest("Scale", "ScaleTest", "null", "-s", "-f"), "Select an open name", "T E S T  F A I L E D");
  }

  @Test
  void scanner() {
    contains(simpleTest("Scanner", "ScannerTest", "scanner1"), "ScanDataLabel (len=13) ='4006381333931'", PASSED);
  }

  @Test
  void toneIndicator() {
    contains(simpleTest("ToneIdicator", "ToneIndicatorTest", "WN_ToneIndicator"), "Starting test for JavaPOS DEVICE CATEGORY  ToneIndicator", PASSED);
  }
}
