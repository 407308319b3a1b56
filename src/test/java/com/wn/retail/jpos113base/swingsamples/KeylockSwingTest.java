/*
 * Starts KeylockTest with -f, adding -s for the simple mode, and checks the key position, the
 * position count and the two status events the device sends after waitForKeylockChange. Each GUI
 * test closes its own window. The autorun case runs the program as a console process instead of a
 * window.
 */
package com.wn.retail.jpos113base.swingsamples;

import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JTextField;

import com.wn.retail.ConsoleRun;

import org.junit.jupiter.api.Test;

/** J28 KeylockTest (WN_KL): the key stands at 2; on waitForKeylockChange it is turned to 3 and back. */
class KeylockSwingTest {

  @Test
  void keyPositionIsShownAndWaitSeesTheKeyTurn() {
    Gui g = Gui.start(KeylockTest::main, "JPOS.Keylock", "-f");
    g.click("open");
    g.click("DeviceEnabled");
    g.tab("Keylock Basics");
    // Polled rather than read once, because the read-only fields fill in after DeviceEnabled takes
    // effect.
    Gui.waitFor("key position", () -> "2".equals(g.in("KeyPosition (READONLY)", JTextField.class).getText()));
    Gui.waitFor("position count", () -> "3".equals(g.in("PositionCount (READONLY)", JTextField.class).getText()));
    g.click("waitForKeylockChange");
    g.waitLog("KeyStatusUpdateEvent found KeyPosition = 3, event Status = , status =3");
    g.waitLog("KeyStatusUpdateEvent found KeyPosition = 2, event Status = , status =2");
    g.close();
  }

  @Test
  void waitBeforeOpenIsReported() {
    Gui g = Gui.start(KeylockTest::main, "JPOS.Keylock", "-f");
    g.tab("Keylock Basics");
    // Without open, the program must log an error instead of calling the device.
    g.click("waitForKeylockChange");
    g.waitLog("E ERROR:  cannot call waitForKeylockChange()");
    g.close();
  }

  @Test
  void simpleTestPasses() {
    Gui g = Gui.start(KeylockTest::main, "JPOS.Keylock", "-s", "-f");
    g.click("TEST :  \"WN_KL\"");
    g.waitLog("Keylock position: 3, event status: 3");
    g.waitLog("Test passed.");
    g.close();
  }

  @Test
  void autorunRepeatsTheSimpleTest() throws Exception {
    // With -a the simple test repeats; finding close() in the output shows that at least one full
    // pass ended.
    String out = ConsoleRun.run("[stand-in WN_KL] waitForKeylockChange(", 2, null, "", new String[0], KeylockTest.class.getName(), "-s", "-f", "-a").out;
    assertTrue(out.contains("[stand-in WN_KL] close()"), out);
  }
}
