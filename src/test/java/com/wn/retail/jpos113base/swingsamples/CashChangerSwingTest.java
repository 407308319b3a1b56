/*
 * Exercises the coin changer program through its window: deposit, dispense and cash count methods
 * on the methods tab, a listed directIO command, and the simple mode's self test. Clicks made with
 * click(f, ...) run synchronously on the EDT, so the device sees each listed button in order.
 * Results are checked by waiting for exact lines in the message lists.
 */
package com.wn.retail.jpos113base.swingsamples;

import static com.wn.retail.jpos113base.swingsamples.Gui.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;

import org.junit.jupiter.api.Test;

/** J33: CashChangerTest on the stand-in coin changer WN_CoinChanger (its default name). */
class CashChangerSwingTest {

  @Test
  void depositDispenseAndCashCounts() throws Exception {
    Frame f = start(CashChangerTest.class, "-f");
    click(f, "open", "claim", "DeviceEnabled", "DataEventEnabled");
    tab(f, "CashChanger Methods");
    click(f, "beginDeposit");
    // The pause, fix and end clicks run only once the data event line has been listed.
    waitList(f, "Enter DataEvent");
    click(f, "pauseDeposit", "fixDeposit", "endDeposit", "Get Deposit Props");
    type(field(button(f, "dispenseChange")), "150");
    // The text field next to each button supplies its argument; "100:1" uses the same value:count
    // form as the DepositCounts line checked below.
    type(field(button(f, "dispenseCash")), "100:1");
    click(f, "dispenseChange", "dispenseCash", "readCashCounts");
    type(field(button(f, "adjustCashCounts")), "1:5");
    click(f, "adjustCashCounts");
    // All four texts are matched exactly, quoting and spacing included.
    String l = waitList(f, "DepositCounts            : \"50:1,100:1\"", "CHAN_STATUS_DEPOSIT_END",
        "0,  false, \"1:20,2:20,5:20,10:20,20:20,50:20,100:20,200:20\"", "adjustCashCounts() was successful");
    assertTrue(l.contains("dispenseChange() was successful") && l.contains("dispenseCash() was successful"), l);
    // No async status update may appear before AsyncMode is set; the dispenseChange after checking
    // AsyncMode must produce one.
    assertTrue(!l.contains("CHAN_STATUS_ASYNC"), l);
    tab(f, "CashChanger Basics");
    click(f, "AsyncMode");
    tab(f, "CashChanger Methods");
    click(f, "dispenseChange");
    waitList(f, "STATUSUPDATE-EVENT: CHAN_STATUS_ASYNC");
    f.dispose();
  }

  @Test
  void directIOCommandOfTheList() throws Exception {
    Frame f = start(CashChangerTest.class, "-f");
    click(f, "open", "claim", "DeviceEnabled");
    tab(f, "DirectIO's Telequip Expr.");
    click(f, "directIO");
    waitList(f, "Try to directIO(cmd=1,...)", "directIO() was successful");
    f.dispose();
  }

  @Test
  void directIOWithoutCommandIsRefused() throws Exception {
    Frame f = start(CashChangerTest.class, "-f");
    tab(f, "DirectIO's Telequip Expr.");
    click(f, "directIO");
    waitList(f, "Cannot call directIO(): no command selected");
    f.dispose();
  }

  @Test
  void simpleMode() throws Exception {
    Frame f = start(CashChangerTest.class, "-s", "-f");
    String result = runSimpleTest(f);
    assertTrue(result.startsWith("g "), list(f));
    assertTrue(list(f).contains("checkHealth(JPOS_CH_INTERNAL) ok."), list(f));
    f.dispose();
  }
}
