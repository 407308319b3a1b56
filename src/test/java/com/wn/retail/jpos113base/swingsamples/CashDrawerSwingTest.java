/*
 * Tests the cash drawer program through a Gui bound to its frame. That Gui's clicks are queued on
 * the EDT without waiting, so each step is confirmed by waiting for its message line.
 */
package com.wn.retail.jpos113base.swingsamples;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** J24 CashDrawerTest (WN_CD1_PORT); the stand-in drawer opens and closes itself 2 s later. */
class CashDrawerSwingTest {

  @Test
  void openDrawerShowsOpenAndCloseEventsAndWaitReturns() {
    Gui g = Gui.start(CashDrawerTest::main, "JPOS.CashDrawer", "-f");
    g.click("open");
    g.click("claim");
    g.click("DeviceEnabled");
    g.tab("CashDrawer Basics");
    g.click("OpenDrawer");
    g.waitLog("STATUSUPDATE-EVENT: DRAWEROPEN, status =1");
    g.waitLog("STATUSUPDATE-EVENT: DRAWERCLOSED, status =0");
    g.click("WaitForDrawerClose");
    g.waitLog("waitForDrawerClose() was successful");
    // "1s" is not a plain number, so the same button must now report the parse error.
    Gui.type(g.in("WaitForDrawerClose", JTextField.class), "1s");
    g.click("WaitForDrawerClose");
    g.waitLog("one of the parameters for waitForDrawerClose() is not a parsable String!");
    g.close();
  }

  @Test
  void simpleTestPasses() {
    Gui g = Gui.start(CashDrawerTest::main, "JPOS.CashDrawer", "-s", "-f");
    g.click("TEST :  \"WN_CD1_PORT\"");
    g.waitLog("Please close the cash drawer within 5 seconds.");
    g.waitLog("STATUSUPDATE-EVENT: (CLOSE)");
    g.waitLog("Test passed.");
    g.close();
  }
}
