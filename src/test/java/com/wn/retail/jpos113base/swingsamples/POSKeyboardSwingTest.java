/*
 * Drives the specifics tab of POSKeyboardTest and the data events of keyboard1, checking both the
 * log and the text fields that show the last key. Settings on the specifics tab are made before
 * DeviceEnabled, because the scripted key presses fire when the device is enabled. The property
 * script is set inside try and cleared in finally, so later tests see the default key.
 */
package com.wn.retail.jpos113base.swingsamples;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** J27 POSKeyboardTest (keyboard1): key 'A' is pressed 0.5 s after the device is enabled. */
class POSKeyboardSwingTest {

  @Test
  void keyDataAndKeyUpEventsAreShown() {
    // Key 66 is sent once as key down and once as key up, which needs the Down/Up event type
    // chosen below.
    System.setProperty("keyboard1.on.setDeviceEnabled", "sleep 300; POSKeyData=66; POSKeyEventType=1; DataEvent 0; POSKeyEventType=2; DataEvent 0");
    try {
      Gui g = Gui.start(POSKeyboardTest::main, "POSKeyboard", "-f");
      g.click("open");
      g.click("claim");
      g.tab("POSKeyboard specifics");
      g.select(g.find(JComboBox.class, c -> "Key Down".equals(c.getItemAt(0))), "Key Down / Up");
      g.waitLog("EventType Down/Up was successfully set to 2 : KBD_ET_DOWN_UP");
      g.tab("common methods");
      g.click("DeviceEnabled");
      g.click("DataEventEnabled");
      // 66 is logged in hex as 0x00000042, and its ASCII conversion is B.
      g.waitLog("Enter DataEvent; 0x00000042; KET = KBD_KET_KEYDOWN");
      g.waitLog("Enter DataEvent; 0x00000042; KET = KBD_KET_KEYUP");
      g.waitLog("Converted ASCII key: B");
      g.tab("POSKeyboard specifics");
      g.find(JTextField.class, f -> "66 = 0x42".equals(f.getText()));
      g.find(JTextField.class, f -> "B".equals(f.getText()));
      g.close();
    } finally {
      System.clearProperty("keyboard1.on.setDeviceEnabled");
    }
  }

  @Test
  void directIOReadsAndSetsPosKeyDataModeAndShiftStates() {
    Gui g = Gui.start(POSKeyboardTest::main, "POSKeyboard", "-f");
    g.click("open");
    // Opening alone must log the key data mode and the lock-key codes.
    g.waitLog("posKeyDataMode = 1");
    g.waitLog("shiftLockKey=0x10, numLockKey=0x11, controlLockKey=0x12, altLockKey=0x13");
    g.tab("POSKeyboard specifics");
    // The mode box is the combo box with five items; the choice must be logged as set to 3.
    g.select(g.find(JComboBox.class, c -> c.getItemCount() == 5), "posKeyDataMode 3");
    g.waitLog("posKeyDataMode was successfully set to 3");
    g.select(g.find(JComboBox.class, c -> "simple".equals(c.getItemAt(0))), "extended");
    g.tab("common methods");
    g.click("claim");
    g.click("DeviceEnabled");
    g.click("DataEventEnabled");
    g.waitLog("SHIFT= OFF   CTRL= OFF   ALT= OFF   SHIFT LOCK= OFF   NUM LOCK= ON   CTRL LOCK= OFF   ALT LOCK= OFF");
    g.close();
  }

  @Test
  void nonNumericEventWaitTimeIsReset() {
    Gui g = Gui.start(POSKeyboardTest::main, "POSKeyboard", "-f");
    g.tab("POSKeyboard specifics");
    // The event wait-time field is the editable one holding 0. A non-number typed there is set
    // back to 0 once a data event has been handled.
    JTextField wait = g.find(JTextField.class, f -> "0".equals(f.getText()) && f.isEditable());
    Gui.type(wait, "1s");
    g.tab("common methods");
    g.click("open");
    g.click("claim");
    g.click("DeviceEnabled");
    g.click("DataEventEnabled");
    g.waitLog("Leave DataEvent...");
    Gui.waitFor("wait time reset", () -> "0".equals(wait.getText()));
    g.close();
  }

  @Test
  void simpleTestPasses() {
    Gui g = Gui.start(POSKeyboardTest::main, "POSKeyboard", "-s", "-f");
    g.click("TEST :  \"keyboard1\"");
    g.waitLog("DataEvent: KeyCode is 0x41");
    g.waitLog("Test passed.");
    g.close();
  }
}
