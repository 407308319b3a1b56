/*
 * Checks the port panel of SELACOTest for WN_ToneIndicator. Input changes arrive as DirectIOEvents
 * and show on two-state indicators, while outputs are switched by the buttons in each port's row.
 * Each output action is checked twice: by the program's own log line and by the directIO call the
 * device logs after the mark.
 */
package com.wn.retail.jpos113base.swingsamples;

import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

import com.wn.retail.swing.TwoStateIndicator;

/** J32 SELACOTest (WN_ToneIndicator): inputs DoorContact, LightBarrier; outputs GreenLamp, RedLamp. */
class SELACOSwingTest {

  @Test
  void portsAreListedSwitchedAndInputChangesShown() {
    int log = Gui.mark();
    // Scripts a DirectIOEvent naming LightBarrier 300 ms after enabling; finally clears it so
    // other tests get the default events.
    System.setProperty("WN_ToneIndicator.on.setDeviceEnabled", "sleep 300; ?DeviceEnabled DirectIOEvent 11000 1 strings:LightBarrier");
    try {
      Gui g = Gui.start(SELACOTest::main, "ToneIndicator", "-f");
      g.click("open");
      g.click("claim");
      g.click("DeviceEnabled");
      g.tab("SELACO specifics");
      g.waitLog("DirectIOEvent: LightBarrier changed to ON");
      TwoStateIndicator barrier = g.find(TwoStateIndicator.class, i -> "LightBarrier".equals(i.getTitle()));
      // Polled, because the indicator changes only after the event has been handled.
      Gui.waitFor("LightBarrier ON", () -> barrier.getCurrentState() == TwoStateIndicator.STATE_ON);
      g.find(TwoStateIndicator.class, i -> "DoorContact".equals(i.getTitle()));
      // The buttons are searched in the parent of the port's button, so each port row is addressed
      // through its label.
      Gui.clickLater(Gui.all(g.in("GreenLamp", JButton.class).getParent(), JButton.class, b -> "set ON".equals(b.getText())).get(0));
      g.waitLog("set GreenLamp ON");
      Gui.waitLog(log, "directIO(11014, null, GreenLamp=ON)");
      Gui.clickLater(Gui.all(g.in("RedLamp", JButton.class).getParent(), JButton.class, b -> "toggle".equals(b.getText())).get(0));
      Gui.waitLog(log, "directIO(11017, null, RedLamp:500:500)");
      g.close();
    } finally {
      System.clearProperty("WN_ToneIndicator.on.setDeviceEnabled");
    }
  }

  @Test
  void simpleTestPassesOnceEveryInputWasOnAndOff() {
    Gui g = Gui.start(SELACOTest::main, "ToneIndicator", "-s", "-f");
    g.click("TEST  \"WN_ToneIndicator\"");
    g.waitLog("DirectIOEvent: DoorContact changed to OFF");
    g.waitLog("Test passed.");
    g.close();
  }

  @Test
  void endlessSimpleTestRunsUntilAborted() {
    // -a makes the simple test endless; it runs until Abort Test is pressed.
    Gui g = Gui.start(SELACOTest::main, "ToneIndicator", "-s", "-f", "-a");
    g.click("TEST  \"WN_ToneIndicator\"");
    g.waitLog("!!!  endless test enabled, test will stop on error only  !!!");
    g.waitLog("DirectIOEvent: LightBarrier changed to OFF");
    g.click("Abort Test");
    g.waitLog("Test aborted.");
    g.close();
  }
}
