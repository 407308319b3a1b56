/*
 * Drives LightsTest through open, claim, enable and the Lights Basics controls, and compares the
 * calls the device logs after the mark taken before start. The logged arguments of switchOn follow
 * the combo-box and field choices, so changing a default or an item order changes the expected
 * text.
 */
package com.wn.retail.jpos113base.swingsamples;

import static com.wn.retail.jpos113base.swingsamples.Gui.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

/** J36: LightsTest on the stand-in lights WN_Lights (its default name): 2 lights, blinking, 2 colours, 2 alarms. */
class LightsSwingTest {

  @Test
  void switchOnBlinkingInColourWithAlarmAndOff() throws Exception {
    int log = mark();
    Frame f = start(LightsTest.class, "-f");
    click(f, "open", "claim", "Get Properties");
    waitList(f, "MaxLights                : 2", "CapBlink                 : true");
    click(f, "DeviceEnabled");
    tab(f, "Lights Basics");
    // Index 1 selects the second light, hence the 2 in the logged switchOn and switchOff.
    choose(after(f, "LightNumber: ", JComboBox.class), 1);
    type(field(f, "BlinkOnCycle: "), "250");
    type(field(f, "BlinkOffCycle: "), "500");
    choose(after(f, "Color: ", JComboBox.class), 1);
    choose(after(f, "Alarm: ", JComboBox.class), 1);
    click(f, "switchOn", "switchOff");
    waitLog(log, "[stand-in WN_Lights] switchOn(2, 250, 500, 65536, 16)", "[stand-in WN_Lights] switchOff(2)");
    // Waits for the power-online status event, then requires that the list holds no ERROR.
    assertTrue(waitList(f, "JPOS_SUE_POWER_ONLINE").indexOf("ERROR") < 0, list(f));
    f.dispose();
  }

  @Test
  void unparsableBlinkCycleIsReplacedByNoBlinking() throws Exception {
    int log = mark();
    Frame f = start(LightsTest.class, "-f");
    click(f, "open", "claim", "DeviceEnabled");
    tab(f, "Lights Basics");
    // 'fast' cannot be parsed, so both cycles go out as 0 while the other arguments keep their
    // defaults, giving switchOn(1, 0, 0, 1, 1).
    type(field(f, "BlinkOnCycle: "), "fast");
    type(field(f, "BlinkOffCycle: "), "0");
    click(f, "switchOn");
    waitList(f, "WARNING: BlinkOnCycle should be an int value!");
    waitLog(log, "[stand-in WN_Lights] switchOn(1, 0, 0, 1, 1)");
    f.dispose();
  }

  /** One light, one colour, one alarm, so that the run takes 3 s. */
  @Test
  void simpleModeSwitchesEachLightOnAndOff() throws Exception {
    // Set before start and cleared in finally, so the reduced light configuration does not leak
    // into the other tests.
    System.setProperty("WN_Lights.on.open", "MaxLights=1; CapColor=1; CapAlarm=1");
    try {
      int log = mark();
      Frame f = start(LightsTest.class, "-s", "-f");
      assertTrue(runSimpleTest(f).equals("g Test passed."), list(f));
      waitLog(log, "[stand-in WN_Lights] switchOn(1, 250, 500, 1, 1)", "[stand-in WN_Lights] switchOn(1, 0, 0, 1, 1)",
          "[stand-in WN_Lights] switchOff(1)");
      assertTrue(list(f).contains("setDeviceEnabled() ok."), list(f));
      f.dispose();
    } finally {
      System.clearProperty("WN_Lights.on.open");
    }
  }
}
