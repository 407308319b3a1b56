/*
 * Checks the parts all sample programs share, using the cash drawer program. It covers open,
 * claim, enable, checkHealth, properties, statistics and close, an empty device name, and the
 * expert directIO tab. Clicks through the Gui instance are asynchronous, so every result is
 * awaited in the message list or fetched with find, which polls until a showing component matches.
 */
package com.wn.retail.jpos113base.swingsamples;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** The parts every Swing program shares, shown on CashDrawerTest: common tab, expert directIO tab. */
class CommonPartsSwingTest {

  @Test
  void commonTabOpensClaimsEnablesChecksAndCloses() {
    Gui g = Gui.start(CashDrawerTest::main, "JPOS.CashDrawer", "-f");
    g.click("open");
    g.click("claim");
    g.click("DeviceEnabled");
    g.click("checkHealth");
    g.waitLog("checkHealthText is \"Stand-in WN_CD1_PORT: check health (level 1) successful\"");
    g.click("Get Properties");
    g.waitLog("Claimed                  : true");
    g.waitLog("CapStatus                             :true");
    g.tab("Statistics methods");
    g.click("retrieveStatistics");
    g.waitLog("retrieveStatistics was successful.");
    // The first showing text area receives the statistics XML once retrieveStatistics has
    // succeeded.
    assertTrue(g.find(JTextArea.class, a -> true).getText().contains("<Name>HoursPoweredCount</Name>"));
    g.tab("General methods");
    g.click("release");
    g.click("close");
    g.waitLog("CashDrawer was successfully closed");
    // The first showing read-only text field holds the state text, which must read Closed after
    // close.
    assertEquals("Closed", g.find(JTextField.class, f -> !f.isEditable()).getText());
    g.close();
  }

  @Test
  void emptyOpenNameIsReported() {
    Gui g = Gui.start(CashDrawerTest::main, "JPOS.CashDrawer", "-f");
    // The name field is found by its default text and cleared, so open is tried with an empty
    // name.
    Gui.type(g.find(JTextField.class, f -> "WN_CD1_PORT".equals(f.getText())), "");
    g.click("open");
    g.waitLog("E ERROR:  cannot call open()");
    g.close();
  }

  @Test
  void expertDirectIOListsCommandsAndSendsOne() {
    Gui g = Gui.start(CashDrawerTest::main, "JPOS.CashDrawer", "-f");
    g.click("open");
    g.tab("Expert DirectIO commands");
    // The command box is the one with exactly two entries; the data box is the editable one whose
    // first item is the text "null".
    JComboBox<?> cmd = g.find(JComboBox.class, c -> c.getItemCount() == 2);
    assertEquals("1 - read drawer status", cmd.getItemAt(0));
    JComboBox<?> data = g.find(JComboBox.class, c -> "null".equals(c.getItemAt(0)) && c.isEditable());
    g.select(data, "7");
    g.click("<html><center>Send DirectIO<br>command</center></html>");
    g.waitLog("directIO(cmd=1, ...) successful:");
    g.waitLog("data=[1]");
    // "x7" is not an integer, so the program must report that data cannot be parsed to int[].
    g.select(data, "x7");
    g.click("<html><center>Send DirectIO<br>command</center></html>");
    g.waitLog("USER ERROR: cannot parse directIO() parameter 'data' to int[]");
    g.close();
  }
}
