/*
 * Drives the hard totals program's tabs, where each method has a panel whose labelled text fields
 * carry its arguments and results. fill finds a button's panel and types into the field after each
 * label. The synchronous click then runs the method, so results can be read back from the same
 * panel's fields on the next line.
 */
package com.wn.retail.jpos113base.swingsamples;

import static com.wn.retail.jpos113base.swingsamples.Gui.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Frame;

import org.junit.jupiter.api.Test;

/** J34: HardTotalsTest on the stand-in's file store WN_HARDTOTALS_DISK (its default name). */
class HardTotalsSwingTest {

  /**
   * Arguments come as label, text pairs, such as "FileName :", "SALES"; an odd count throws on the
   * missing text, and labels must match exactly, including the space before the colon.
   */
  private static void fill(Frame f, String button, String... labelsAndTexts) throws Exception {
    Container panel = button(f, button).getParent();
    for (int i = 0; i < labelsAndTexts.length; i += 2) {
      type(field(panel, labelsAndTexts[i]), labelsAndTexts[i + 1]);
    }
  }

  @Test
  void filesAndTransactions() throws Exception {
    Frame f = start(HardTotalsTest.class, "-f");
    click(f, "open", "claim", "DeviceEnabled");
    tab(f, "create/delete/rename");
    fill(f, "createFile", "FileName :", "SALES", "Size :", "64");
    click(f, "createFile");
    // createFile writes the new handle into its panel's HTFile field, and 1 is expected for the
    // first file.
    assertEquals("1", field(button(f, "createFile").getParent(), "HTFile :").getText());
    fill(f, "rename", "HTFile :", "1", "FileName :", "TOTALS");
    click(f, "rename");
    tab(f, "write/read/transaction");
    // The first write of 8 bytes lands outside a transaction; the upper-case write inside
    // beginTrans is rolled back, so read must return the lower-case text.
    fill(f, "write", "HTFile :", "1", "Data :", "C:\\temp/", "Offset :", "0", "Count :", "8");
    click(f, "write", "beginTrans");
    fill(f, "write", "Data :", "C:\\TEMP/");
    click(f, "write", "rollback");
    fill(f, "read", "HTFile :", "1", "Offset :", "0", "Count :", "8");
    click(f, "read");
    assertEquals("C:\\temp/", field(button(f, "read").getParent(), "Data :").getText());
    tab(f, "find/claim/release");
    fill(f, "find", "FileName :", "TOTALS");
    click(f, "find");
    assertEquals("64", field(button(f, "find").getParent(), "Size :").getText());
    tab(f, "create/delete/rename");
    fill(f, "delete", "FileName :", "TOTALS");
    click(f, "delete");
    String l = waitList(f, "rollback() was successful", "delete() was successful");
    assertTrue(!l.contains("ERROR"), l);
    // NumberOfFiles sits one container above the delete panel, hence the grandparent; 0 shows that
    // the one file is gone.
    assertEquals("0", field(button(f, "delete").getParent().getParent(), "NumberOfFiles :").getText());
    f.dispose();
  }

  @Test
  void findOfAMissingFileIsReported() throws Exception {
    Frame f = start(HardTotalsTest.class, "-f");
    click(f, "open", "claim", "DeviceEnabled");
    tab(f, "find/claim/release");
    fill(f, "find", "FileName :", "NOSUCHFILE");
    click(f, "find");
    waitList(f, "cannot call find()", "JPOS_E_NOEXIST");
    f.dispose();
  }

  @Test
  void simpleMode() throws Exception {
    Frame f = start(HardTotalsTest.class, "-s", "-f");
    assertTrue(runSimpleTest(f).startsWith("g "), list(f));
    assertTrue(list(f).contains("read(): ZAGAR"), list(f));
    f.dispose();
  }
}
