/*
 * Drives the property and method tabs of POSPowerTest and checks the status events the UPS raises
 * after it is enabled. Each property row is reached through the parent of its text field, so the
 * row's own set and get buttons are the ones clicked.
 */
package com.wn.retail.jpos113base.swingsamples;

import static com.wn.retail.jpos113base.swingsamples.Gui.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Frame;

import org.junit.jupiter.api.Test;

/** J39: POSPowerTest on the stand-in UPS WN_MPS1086_UPS (its default name). */
class POSPowerSwingTest {

  @Test
  void powerPropertiesMethodsAndStatusEvents() throws Exception {
    Frame f = start(POSPowerTest.class, "-f");
    click(f, "open", "claim", "DeviceEnabled");
    waitList(f, "PWR_SUE_PWR_SOURCE", "PWR_SUE_UPS_FULL");
    tab(f, "POSPower Properties");
    assertEquals("100", field(f, "BatteryCapacityRemaining").getText());
    // Typing 25, setting it, clearing the field and getting it back must show 25 again, so the
    // value has gone to the device and come back.
    Container low = field(f, "BatteryLowThreshold").getParent();
    type(field(f, "BatteryLowThreshold"), "25");
    click(low, "set");
    type(field(f, "BatteryLowThreshold"), "");
    click(low, "get");
    assertEquals("25", field(f, "BatteryLowThreshold").getText());
    tab(f, "POSPower Methods");
    click(f, "restartPOS", "shutdownPOS", "suspendPOS", "standbyPOS");
    // Waits for the list text to hold all these entries, then rejects any ERROR in it.
    String l = waitList(f, "setBatteryLowThreshold() was successful", "restartPOS() was successful",
        "PWR_SUE_SHUTDOWN", "shutdownPOS() was successful", "suspendPOS() was successful", "standbyPOS() was successful");
    assertTrue(l.indexOf("ERROR") < 0, l);
    f.dispose();
  }

  @Test
  void unparsableThresholdIsReported() throws Exception {
    Frame f = start(POSPowerTest.class, "-f");
    click(f, "open", "claim", "DeviceEnabled");
    tab(f, "POSPower Properties");
    type(field(f, "BatteryCriticalLowThreshold"), "low");
    click(field(f, "BatteryCriticalLowThreshold").getParent(), "set");
    // The field is labelled BatteryCriticalLowThreshold, but the expected message names the
    // property exactly as the program prints it.
    waitList(f, "batteryCriticallyLowThreshold parameter for setBatteryCriticallyLowThreshold() is not a parsable String!");
    f.dispose();
  }

  @Test
  void simpleMode() throws Exception {
    Frame f = start(POSPowerTest.class, "-s", "-f");
    assertTrue(runSimpleTest(f).startsWith("g "), list(f));
    f.dispose();
  }
}
