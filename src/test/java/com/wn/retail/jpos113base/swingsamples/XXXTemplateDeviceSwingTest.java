package com.wn.retail.jpos113base.swingsamples;

import static com.wn.retail.jpos113base.swingsamples.Gui.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;

import org.junit.jupiter.api.Test;

/** J42: the template XXXTemplateDeviceTest; its control is a CashChanger, its default name WN_CoinChanger. */
class XXXTemplateDeviceSwingTest {

  @Test
  void commonFunctions() throws Exception {
    Frame f = start(XXXTemplateDeviceTest.class, "-f");
    click(f, "open", "claim", "DeviceEnabled", "checkHealth", "Get Properties", "DeviceEnabled", "release", "close");
    String l = waitList(f, "XXXTemplateDevice was successfully opened", "PhysicalDeviceName       : 'WN_CoinChanger'",
        "checkHealth() was successful", "common properties:", "DeviceEnabled was successfully set to false");
    // Only the part of the log from the open message up to the properties dump is searched for
    // ERROR, so errors after the dump do not fail this test.
    assertTrue(l.substring(l.indexOf("successfully opened"), l.indexOf("common properties:")).indexOf("ERROR") < 0, l);
    f.dispose();
  }

  @Test
  void dataEventIsHandled() throws Exception {
    System.setProperty("WN_CoinChanger.on.setDeviceEnabled", "sleep 300; DataEvent 0");
    try {
      Frame f = start(XXXTemplateDeviceTest.class, "-f");
      click(f, "open", "claim", "DeviceEnabled", "DataEventEnabled");
      waitList(f, "Enter DataEvent", "Leave DataEvent...");
      click(f, "close");
      f.dispose();
    } finally {
      // Cleared in finally so that the script does not reach later tests running in the same JVM.
      System.clearProperty("WN_CoinChanger.on.setDeviceEnabled");
    }
  }

  @Test
  void claimBeforeOpenIsRefused() throws Exception {
    Frame f = start(XXXTemplateDeviceTest.class, "-f");
    click(f, "claim");
    waitList(f, "Control not opened");
    f.dispose();
  }

  @Test
  void simpleMode() throws Exception {
    Frame f = start(XXXTemplateDeviceTest.class, "-s", "-f");
    // The simple test's result text must begin with "g "; the frame's log becomes the failure
    // message.
    assertTrue(runSimpleTest(f).startsWith("g "), list(f));
    f.dispose();
  }
}
