/*
 * Drives each AWT sample program end to end through AwtProgram. A test starts the program by its
 * main class name, then presses buttons, ticks boxes and fills text fields in the order a user
 * would. It then checks the program's output list and fields for expected texts. Device input
 * comes from the configuration or from scripts put into system properties named
 * <name>.on.<method>. The scripts field records those names so closeProgram can clear them after
 * each test, and p holds the running program so it gets closed even when an assertion fails. Many
 * tests first call a device method before Open and expect error 101.
 */
package com.wn.retail.jpos113base.samples;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The AWT samples' jobs, each program started through its main with its default open name (-f:
 * its window closes without ending the JVM), buttons pressed in order; device input from the
 * stand-in configuration or given as -D&lt;name&gt;.on.&lt;method&gt; scripts (here as system properties).
 */
class AwtSamplesTest {

  /**
   * Package prefix that start() puts before a program's simple name to form the main class name.
   */
  private static final String P = "com.wn.retail.jpos113base.samples.";
  /**
   * Property names set through device(), kept so closeProgram can clear them and a script from one
   * test cannot feed input to the next.
   */
  private final List<String> scripts = new ArrayList<>();
  /**
   * Program started by start(). It stays null in tests that only use a local program, and a test
   * that closes it itself sets it back to null.
   */
  private AwtProgram p;

  /**
   * Runs after every test, also a failed one: clears all recorded script properties, then closes p
   * if a program is still held there.
   */
  @AfterEach
  void closeProgram() {
    scripts.forEach(System::clearProperty);
    // The JaRTPack tests keep their program in a local variable, so p can be null here.
    if (p != null) {
      p.close();
    }
  }

  /** Device input the stand-in's way: the script of &lt;name&gt;.on.&lt;method&gt;. */
  private void device(String nameAndMethod, String script) {
    // The name is recorded before the property is set, so closeProgram clears it even if the next
    // line fails.
    scripts.add(nameAndMethod);
    System.setProperty(nameAndMethod, script);
  }

  private AwtProgram start(String title, String program, String... args) {
    // Assigns the field inside the return, so closeProgram sees the program; the tests then use p
    // rather than the returned value.
    return p = AwtProgram.start(title, P + program, args);
  }

  /**
   * Asserts that every part is a substring of text; the failure message gives the missing part and
   * the whole text, and an empty parts list always passes.
   */
  private void contains(String text, String... parts) {
    for (String part : parts) {
      assertTrue(text.contains(part), part + " missing in:\n" + text);
    }
  }

  @Test
  void jaRTPackListsDevicesAndStartsTheChosenProgram() {
    // Kept out of p so closeProgram never closes it; the finally block disposes its window
    // instead.
    AwtProgram jartpack = AwtProgram.start("JaRTPack", P + "JaRTPack");
    try {
      // pressLater is used so the test can go on to find and dismiss the Error window this press
      // opens.
      jartpack.pressLater("Submit"); // mistake: nothing chosen yet, the program says so
      AwtProgram error = AwtProgram.window("Error: No Device Service selected");
      error.press("Ok");
      jartpack.check("CashDrawer", true);
      JaRTPack j = (JaRTPack) jartpack.app;
      assertEquals("WN_CD1_PORT", j.choiceDeviceService.getLabel()); // the category's default name
      jartpack.press("WN_CD1_PORT"); // the selector steps on to the next name
      assertEquals("Testclass: " + P + "CashDrawerTest", j.labelTestprogram.getText());
      jartpack.press("Submit");
      // The chosen test program opens in its own window; holding it in p lets closeProgram close
      // it if a later assertion fails.
      p = AwtProgram.window("CashDrawer - Test program");
      p.find("Test drawer1"); // simple mode, as "Extended Test" is not checked
      p.close();
      // Cleared after the explicit close so closeProgram does not close the same program a second
      // time.
      p = null;
      // Polls at most 50 times at 100 ms, about 5 s, for JaRTPack's window to show again after the
      // test program's window closed.
      for (int i = 0; i < 50 && !jartpack.window.isShowing(); i++) {
        AwtProgram.sleep(100);
      }
      assertTrue(jartpack.window.isShowing());
    } finally {
      jartpack.window.dispose(); // its Exit button would end the JVM
    }
  }

  @Test
  void jaRTPackNameButtonDoesNothingBeforeACategoryIsChosen() {
    AwtProgram jartpack = AwtProgram.start("JaRTPack", P + "JaRTPack");
    try {
      JaRTPack j = (JaRTPack) jartpack.app;
      // Presses the name button while its label is still the empty string; the label must stay
      // empty.
      jartpack.press(""); // the name button is still empty
      assertEquals("", j.choiceDeviceService.getLabel());
      jartpack.check("CashDrawer", true);
      assertEquals("WN_CD1_PORT", j.choiceDeviceService.getLabel());
    } finally {
      jartpack.window.dispose(); // its Exit button would end the JVM
    }
  }

  @Test
  void cashChangerDepositsCountsDispensesAndSendsDirectIO() {
    start("CashChanger", "CashChangerTest", "-f");
    p.press("BeginDeposit"); // mistake: the device is not open yet
    contains(p.text(), "Error Code: 101");
    p.press("Open");
    p.press("Claim");
    p.check("Device Enabled", true);
    p.press("Get properties");
    p.press("BeginDeposit");
    // await returns the list text once the first data event line appears; that text must already
    // hold the direct IO count and the deposit capability.
    contains(p.await("New Data Event: 0"), "Read 2 Direct IO Commands", "getCapDeposit:true");
    CashChangerTest c = (CashChangerTest) p.app;
    // Polls, as the amount label may be set later than the event line appears in the list.
    assertTrue(AwtProgram.until(() -> c.labelDepositAmount.getText().equals("150")));
    p.press("FixDeposit");
    p.press("EndDeposit");
    p.press("ReadCashCounts");
    // Fields are set directly on the program's components instead of being typed; the button press
    // then reads them.
    c.fieldDispenseChange.setText("120");
    p.press("DispenseChange");
    p.choose("read coin levels");
    c.ioData.setText("7");
    p.press("Direct IO");
    p.press("CheckHealth");
    // One check covers the output of the whole sequence: counts, the 120 cent dispense, the direct
    // IO request and result, and check health.
    contains(p.text(), "1:20,2:20,5:20,10:20,20:20,50:20,100:20,200:20, Discrepancy: false", "Dispensing (120 Cents) ...",
        "Sending direct command: 1 with data: 7", "Resulting object:levels ok", "Resulting dataint:3",
        "Check Health result = Stand-in CashChanger1: check health (level 1) successful");
  }

  @Test
  void cashDrawerOpensAndReportsItsStatus() {
    // Script for openDrawer: open status event 1, then after 1000 ms the closed status event 0, so
    // the properties read right after OpenDrawer still show the drawer open.
    device("drawer1.on.openDrawer", "DrawerOpened=true; StatusUpdateEvent 1; sleep 1000; DrawerOpened=false; StatusUpdateEvent 0");
    start("CashDrawer", "CashDrawerTest", "-f");
    p.press("OpenDrawer");
    contains(p.text(), "cannot call openDrawer(), error =101");
    p.press("Open");
    p.press("Claim");
    p.check("Device Enabled", true);
    p.press("OpenDrawer");
    p.press("Get properties");
    // Both texts come from within the 1000 ms the script keeps the drawer open.
    contains(p.text(), "STATUSUPDATE-EVENT: (OPEN), status =1", "DrawerOpened          :true");
    // Waits for the script's closing event, so WaitForDrawerClose is called with the drawer
    // already closed.
    p.await("(CLOSE)");
    p.press("WaitForDrawerClose");
    p.press("checkHealth");
    p.press("Release");
    p.press("Close");
    contains(p.text(), "WaitForDrawerClose was succesfull", "Stand-in drawer1: check health (level 1) successful",
        "CashDrawer close() was successful.");
  }

  @Test
  void hardTotalsKeepsWhatIsWritten() {
    start("HardTotals", "HardTotalsTest", "-f");
    HardTotalsTest h = (HardTotalsTest) p.app;
    p.press("Open");
    p.press("Claim(1000)");
    p.check("Device Enabled", true);
    h.txtfieldCreateFileName.setText("sales");
    h.txtfieldCreateSize.setText("100");
    p.press("Create");
    // The file handle that Create wrote into its field is reused for Write, Read and SetAll.
    String file = h.txtfieldCreateHTFile.getText();
    h.txtfieldWriteHTFile.setText(file);
    h.txtfieldWriteData.setText("A/x01B");
    h.txtfieldWriteCount.setText("6"); // Count counts the typed characters
    p.press("BeginTrans");
    p.press("Write");
    p.press("CommitTrans");
    h.txtfieldReadHTFile.setText(file);
    h.txtfieldReadCount.setText("3");
    p.press("Read");
    assertEquals("A/x01B", h.txtfieldReadData.getText());
    h.txtfieldFindFileName.setText("sales");
    p.press("Find");
    // Find must give back the same handle and the size 100 given to Create, compared as one
    // "handle/size" string.
    assertEquals(file + "/100", h.txtfieldFindHTFile.getText() + "/" + h.txtfieldFindSize.getText());
    h.txtfieldSetAllHTFile.setText(file);
    h.txtfieldSetAllValue.setText("300"); // mistake: not a byte
    p.press("SetAll");
    contains(p.text(), "Invalid parameter.");
    // pressLater, as CheckHealth opens a Check Health window that the next lines drive.
    p.pressLater("CheckHealth");
    AwtProgram dialog = AwtProgram.window("Check Health");
    dialog.press("CheckHealth");
    dialog.press("OK");
    h.txtfieldDeleteFileName.setText("sales");
    p.press("Delete");
    // Find after Delete is expected to fail, which the "cannot call find()" part below checks.
    p.press("Find");
    contains(p.text(), "Check health of HardTotals: Stand-in hardtotals1: check health (level 1) successful", "Delete was successful",
        "ERROR:  cannot call find(), error =");
  }

  @Test
  void keylockReportsKeyTurns() {
    start("Keylock", "KeylockTest", "-f");
    p.press("claim()");
    contains(p.text(), "cannot call claim(), error =101");
    p.press("open");
    p.press("claim()");
    p.check("Device Enabled", true);
    p.press("WaitKeyChange()");
    // Waits for the event that leaves the wait, with key status 2.
    p.await("LEAVE: KeyStatusUpdateEvent found Status 2");
    p.press("Get Properties");
    p.press("checkHealth");
    contains(p.text(), "ENTER: KeyStatusUpdateEvent found KeyPosition = 3, event Status = 3", "Position of Keylock has Changed.",
        "DS DevName  : 'WN_KB1", "Stand-in WN_KB1: check health (level 1) successful");
    KeylockTest k = (KeylockTest) p.app;
    // Position and position count are joined with "/" so one poll compares both; the expected end
    // state is position 2 after 3 changes.
    assertTrue(AwtProgram.until(() -> (k.txtfieldKeyPosition.getText() + "/" + k.txtfieldPositionCount.getText()).equals("2/3")));
  }

  @Test
  void keylockOpensTheNameTypedInTheOpenNameField() {
    start("Keylock", "KeylockTest", "-f");
    ((KeylockTest) p.app).txtfieldOpenName.setText("WN_KL");
    // open uses the typed name WN_KL instead of the default, as both the open line and the device
    // name show.
    p.press("open");
    p.press("Get Properties");
    contains(p.text(), "Try to open() Keylock: 'WN_KL'", "DS DevName  : 'WN_KL");
  }

  @Test
  void micrReadsACheck() {
    start("MICR", "MICRTest", "-f");
    p.press("BeginInsertion");
    contains(p.text(), "cannot call beginInsertion(), error =101");
    p.press("Open");
    p.press("Claim");
    p.check("DeviceEnabled", true);
    p.check("DataEventEnabled", true);
    p.press("BeginInsertion");
    p.press("EndInsertion");
    p.press("BeginRemoval");
    p.press("EndRemoval");
    p.press("Get properties");
    contains(p.text(), "DATA: data 0 received", "MICR.endRemoval was successful", "RawData       : T021000021T 1234567O 0815",
        "AccountNumber : 1234567", "CheckType     : CT_PERSONAL", "CountryCode   : CC_USA");
  }

  @Test
  void msrReadsACardAndSendsDirectIO() {
    // Script fired on enable: after 200 ms it sets track data and account fields, then sends a
    // data event.
    device("msr1.on.setDeviceEnabled", "sleep 200; Track1Data=B5500^ROE/JANE^2701; Track2Data=5500=2701; AccountNumber=5500; Surname=ROE; DataEvent 2323");
    start("MSR", "MSRTest", "-f");
    p.press("Claim(1000)");
    contains(p.text(), "cannot call claim(), error =101");
    p.press("Open");
    p.press("Claim(1000)");
    p.check("Device Enabled", true);
    p.check("DataEventEnabled", true);
    // Track lengths follow from the script: "B5500^ROE/JANE^2701" has 19 characters, "5500=2701"
    // has 9, and track 3 is unset, giving 0.
    contains(p.await("LEAVE: MSR_DataEvent"), "Read 5 Direct IO Commands", "Lengths of Tracks are: 19 , 9 , 0", "Track2: 5500=2701");
    MSRTest m = (MSRTest) p.app;
    assertTrue(AwtProgram.until(() -> (m.txtfieldAccountNumber.getText() + "/" + m.txtfieldSurName.getText()).equals("5500/ROE")));
    p.press("checkHealth");
    p.choose("Send command...");
    p.press("send");
    // Command number and response field are joined so one assertion checks both after "send".
    assertEquals("20/4f 4b  (2)", m.txtfieldDirectIOCmdNumber.getText() + "/" + m.txtAreaDirectIOResponse.getText());
    // pressAll presses the three command buttons in the given order.
    p.pressAll("1 = getStatus", "2 = readData", "3 = writeData");
    contains(p.text(), "Stand-in msr1: check health (level 1) successful", "Sending direct command: 20 (Send command...)", "getStatus returned 1: card in slot",
        "getStatus: low level Status = 0x90", "readData returned: card data", "readData returned:  0x63 0x61 0x72 0x64 0x20 0x64 0x61 0x74 0x61", "writeData: done.");
  }

  @Test
  void motionSensorWaitsForMotion() {
    // Script for waitForMotion: motion present with status event 1, then 200 ms later motion
    // absent with status event 2.
    device("MotionSensor1.on.waitForMotion", "Motion=true; StatusUpdateEvent 1; sleep 200; Motion=false; StatusUpdateEvent 2");
    start("MotionSensor", "MotionSensorTest", "-f");
    p.press("WaitForMotion");
    contains(p.text(), "cannot call waitForMotion(), error =101");
    p.press("Open");
    p.press("Claim");
    p.check("Device Enabled", true);
    ((MotionSensorTest) p.app).txtfieldSetTimeout.setText("2000");
    // Applies the 2000 ms timeout typed above, which the properties read later must show.
    p.press("Set");
    p.press("WaitForMotion");
    // Waits for the script's second status event before reading properties.
    p.await("(MOTION ABSENT)");
    p.press("Get properties");
    p.press("checkHealth");
    contains(p.text(), "STATUSUPDATE-EVENT: (MOTION PRESENT), status =1", "waitForMotion was succesful", "Timeout               :2000",
        "Stand-in MotionSensor1: check health (level 1) successful");
  }

  @Test
  void posKeyboardReportsKeys() {
    start("POSKeyboard", "POSKeyboardTest", "-f");
    p.press("ClearInput");
    contains(p.text(), "cannot call clearInput(), error =101");
    p.press("open");
    p.press("Claim");
    p.check("Device Enabled", true);
    p.check("DataEventEnabled", true);
    p.await("Leave DataEvent...");
    p.check("EventType Down/Up", true);
    p.focus("posKeyDataMode 2"); // the program takes the choice only from the focused control
    p.choose("posKeyDataMode 2");
    p.press("Get Properties");
    p.press("checkHealth");
    contains(p.text(), "posKeyDataMode = 1", "shiftLockKey=0x10, numLockKey=0x11", "Enter DataEvent; 0x00000041; KET = KBD_KET_KEYDOWN",
        "NUM LOCK= ON", "posKeyDataMode was successfully set to 2", "EventTypes              : DOWN_UP", "Stand-in keyboard1: check health (level 1) successful");
  }

  @Test
  void posPowerReportsPowerEvents() {
    start("POSPower", "POSPowerTest", "-f");
    p.press("ShutdownPOS");
    contains(p.text(), "cannot call shutdownPOS(), error =101");
    // This program's Open button label ends with a space.
    p.press("Open ");
    p.press("Claim");
    // Ticked before Device Enabled, since JavaPOS lets PowerNotify be set only while the device is
    // disabled.
    p.check("PowerNotify", true);
    p.check("Device Enabled", true);
    p.press("Get properties");
    p.press("CheckHealth");
    p.press("ShutdownPOS");
    contains(p.text(), "STATUSUPDATE-EVENT: status =11", "CapShutdownPOS        :true", "UPSChargeState        :1",
        "Check health of POSPower: Stand-in power1", "STATUSUPDATE-EVENT: status =19\nshutdownPOS was succesful");
  }

  @Test
  void scaleReadsWeightSyncAndAsync() {
    // The extra argument is the open name.
    start("Scale", "ScaleTest", "-f", "scale1");
    ScaleTest s = (ScaleTest) p.app;
    p.press("Open:");
    p.press("Claim :");
    p.check("Device Enabled", true);
    // The first ReadWeight is synchronous and prints lastWeight; the second, after AsyncMode is
    // ticked, answers with a data event.
    p.press("ReadWeight");
    p.check("AsyncMode", true);
    p.press("ReadWeight");
    s.txtfieldTareWeight.setText("-5"); // mistake: negative
    p.press("Set TareWeight");
    s.txtfieldTareWeight.setText("250");
    p.press("Set TareWeight");
    p.press("ZeroScale");
    p.press("DisplayText");
    // Selects entry "5" for the DirectIO call that follows, whose object field must then read
    // "0123456789".
    p.choose("5");
    p.press("DirectIO");
    assertEquals("0123456789", s.txtfieldDirectIOObject.getText());
    p.press("Get properties");
    p.press("checkHealth");
    contains(p.text(), "lastWeight=1500, AsynMode is false", "Scale DataEvent (Status=1500) received", "error: illegal value '-5'for 'setTareWeight'",
        "TareWeight            : 0,250", "Scale.displayText() was successful.", "Stand-in scale1: check health (level 1) successful");
  }

  @Test
  void scannerReportsScans() {
    // Script fired on enable: after 200 ms it sets scan data, label and type, then sends a data
    // event.
    device("scanner1.on.setDeviceEnabled", "sleep 200; ScanData=]E09780201379624; ScanDataLabel=9780201379624; ScanDataType=104; DataEvent 0");
    start("Scanner", "ScannerTest", "-f");
    p.press("Claim");
    // The error names claim(3000) although the button reads only "Claim".
    contains(p.text(), "cannot call claim(3000), error =101");
    p.press("Open");
    p.press("Claim");
    p.check("Device Enabled", true);
    p.check("Data Event Enabled", true);
    p.await("ScanDataLabel as HEX");
    p.check("Get scanData", true);
    p.press("checkHealth");
    // The length 16 is the 3-character prefix "]E0" plus the 13-digit label.
    contains(p.text(), "ScanData      (len=16) =']E09780201379624'", "ScanDataType  = 104:SCAN_SDT_EAN13", "ScanData is ']E09780201379624'",
        "Stand-in scanner1: check health (level 1) successful");
  }

  @Test
  void toneIndicatorSoundsTheSetTone() {
    // The window title is spelled "ToneIdicator" as the program shows it.
    start("ToneIdicator", "ToneIndicatorTest", "-f");
    ToneIndicatorTest t = (ToneIndicatorTest) p.app;
    p.press("Sound :");
    contains(p.text(), "cannot call sound(), error =101");
    p.press("Open with name:");
    p.press("Claim :");
    p.check("Device Enabled", true);
    t.txtfieldTone1Pitch.setText("440");
    p.press("Set T1Pitch");
    t.txtfieldTone1Duration.setText("200");
    p.press("Set T1Durat");
    // AsyncMode is ticked before Sound, so the sound ends with the output complete event awaited
    // next.
    p.check("AsyncMode", true);
    p.press("Sound :");
    p.await("OUTPUT COMPLETE EVENT");
    p.press("SoundImmediate");
    p.press("Get properties");
    contains(p.text(), "ToneIndicator sound() was successful.", "Tone1Pitch            : 440", "Tone1Duration         : 200",
        "ToneIndicator soundImmediate() was successful.");
  }
}
