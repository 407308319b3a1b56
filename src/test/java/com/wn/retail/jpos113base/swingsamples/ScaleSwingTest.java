/*
 * Exercises ScaleTest on WN_SCALE. It covers synchronous and asynchronous readWeight, zero, tare,
 * unit price, display text, a DirectIO inquiry and the fallback for a bad timeout. Each GUI test
 * opens, claims and enables the device and moves to Scale Basics before acting. The autorun case
 * runs as a console process and checks its output.
 */
package com.wn.retail.jpos113base.swingsamples;

import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import com.wn.retail.ConsoleRun;

import org.junit.jupiter.api.Test;

/** J29 ScaleTest (WN_SCALE): an item of 1500 g lies on the scale. */
class ScaleSwingTest {

  @Test
  void readWeightSyncAndAsync() {
    Gui g = Gui.start(ScaleTest::main, "Scale", "-f");
    g.click("open");
    g.click("claim");
    g.click("DeviceEnabled");
    g.tab("Scale Basics");
    g.click("readWeight");
    g.waitLog("readWeight() successful, weight is 1500, Asyncmode is false");
    // Set after the first synchronous read, so only the async read gets the scripted data event
    // with 2750; finally clears it even if the wait fails.
    System.setProperty("WN_SCALE.on.readWeight", "sleep 300; DataEvent 2750");
    try {
      g.click("AsyncMode");
      g.waitLog("AsyncMode was successfully set to true");
      g.tab("common methods");
      // Async results come as data events, so DataEventEnabled must be on before the read.
      g.click("DataEventEnabled");
      g.tab("Scale Basics");
      g.click("readWeight");
      g.waitLog("DataEvent received : readWeight() successful, weight is 2750");
    } finally {
      System.clearProperty("WN_SCALE.on.readWeight");
    }
    g.close();
  }

  @Test
  void zeroTareUnitPriceDisplayTextAndDirectIO() {
    Gui g = Gui.start(ScaleTest::main, "Scale", "-f");
    g.click("open");
    g.click("claim");
    g.click("DeviceEnabled");
    g.tab("Scale Basics");
    g.click("zeroScale");
    g.waitLog("zeroScale() successful.");
    // The tare field is found by its default text 0. The 250 typed here is logged as 0.250, and
    // the unit price 12345 typed below is logged as 1.2345.
    Gui.type(g.find(JTextField.class, f -> "0".equals(f.getText())), "250");
    g.click("setTareWeight");
    g.waitLog("Try to setTareWeight(0.250)...");
    g.waitLog("setTareWeight() successful.");
    Gui.type(g.find(JTextField.class, f -> "1000".equals(f.getText())), "12345");
    g.click("setUnitPrice");
    g.waitLog("Try to setUnitPrice(1.2345)...");
    g.waitLog("setUnitPrice() successful.");
    g.click("displayText");
    g.waitLog("displayText() successful.");
    // The DirectIO box is the one with eleven items; its answer, 0123456789, must then appear in a
    // text field.
    g.select(g.find(JComboBox.class, c -> c.getItemCount() == 11), "5 - Inquiry of serial number");
    g.click("directIO");
    g.waitLog("directIO() successful!");
    g.find(JTextField.class, f -> "0123456789".equals(f.getText()));
    g.close();
  }

  @Test
  void nonNumericTimeoutFallsBackToOneSecond() {
    Gui g = Gui.start(ScaleTest::main, "Scale", "-f");
    g.click("open");
    g.click("claim");
    g.click("DeviceEnabled");
    g.tab("Scale Basics");
    // The timeout field, found by its default 5000, gets '5 s', and the read then uses 1000.
    Gui.type(g.find(JTextField.class, f -> "5000".equals(f.getText())), "5 s");
    g.click("readWeight");
    g.waitLog("Try to readWeight(1000)...");
    g.close();
  }

  @Test
  void simpleTestPasses() {
    Gui g = Gui.start(ScaleTest::main, "Scale", "-s", "-f");
    g.click("TEST :  \"WN_SCALE\"");
    g.waitLog("Scale readWeight() was successful: lastWeight=1500, AsyncMode is false");
    g.waitLog("Test passed.");
    g.close();
  }

  @Test
  void autorunRepeatsTheSimpleTest() throws Exception {
    String out = ConsoleRun.run("[stand-in WN_SCALE] readWeight(", 2, null, "", new String[0], ScaleTest.class.getName(), "-s", "-f", "-a").out;
    assertTrue(out.contains("[stand-in WN_SCALE] close()"), out);
  }
}
