/*
 * Exercises the item dispenser program: slot counts on the basics tab, a bagging area directIO
 * command, an unparsable count, and the simple mode. Arguments are typed into the field next to
 * each button or chosen in combo boxes. Synchronous clicks then call the device in order, and
 * their results are awaited in the message lists.
 */
package com.wn.retail.jpos113base.swingsamples;

import static com.wn.retail.jpos113base.swingsamples.Gui.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

/** J35: ItemDispenserTest on the stand-in bagging area WN_ACO_Bagging_Area (its default name). */
class ItemDispenserSwingTest {

  @Test
  void dispenseReadAndAdjustItemCounts() throws Exception {
    Frame f = start(ItemDispenserTest.class, "-f");
    click(f, "open", "claim", "DeviceEnabled");
    tab(f, "ItemDispenser Basics");
    // Index 1 picks the second slot entry; the expected "adjustItemCount(30,2)" line below shows
    // that the slot passed is 2.
    choose(after(f, "Select slot number:", JComboBox.class), 1);
    click(f, "readItemCount");
    // readItemCount writes its result into the text field nearest its button.
    assertEquals("25", field(button(f, "readItemCount")).getText());
    type(field(button(f, "dispenseItem")), "2");
    type(field(button(f, "adjustItemCount")), "30");
    click(f, "dispenseItem", "adjustItemCount");
    waitList(f, "ITEM_SUE_OK", "readItemCount() was successful", "dispenseItem(2,2)", "dispenseItem() was successful",
        "adjustItemCount(30,2)", "adjustItemCount() was successful", "ITEM_SUE_NEAREMPTY");
    f.dispose();
  }

  @Test
  void baggingAreaDirectIO() throws Exception {
    Frame f = start(ItemDispenserTest.class, "-f");
    click(f, "open", "claim", "DeviceEnabled");
    tab(f, "DirectIO's Bagging Area");
    // choose takes the combo box nearest the button; index 2 is the third command, listed as
    // cmd=3.
    choose(button(f, "directIO"), 2);
    click(f, "directIO");
    waitList(f, "directIO(cmd=3,...) was successful", "obj[0] = 20");
    f.dispose();
  }

  @Test
  void unparsableItemCountIsReported() throws Exception {
    Frame f = start(ItemDispenserTest.class, "-f");
    click(f, "open", "claim", "DeviceEnabled");
    tab(f, "ItemDispenser Basics");
    type(field(button(f, "adjustItemCount")), "many");
    click(f, "adjustItemCount");
    // The parse error must be listed while no "adjustItemCount(" call line appears, so the bad
    // count never reaches the device.
    assertTrue(waitList(f, "Could not parse itemCount='many'").indexOf("adjustItemCount(") < 0, list(f));
    f.dispose();
  }

  @Test
  void simpleMode() throws Exception {
    Frame f = start(ItemDispenserTest.class, "-s", "-f");
    assertTrue(runSimpleTest(f).startsWith("g "), list(f));
    assertTrue(list(f).contains("claim() ok."), list(f));
    f.dispose();
  }
}
