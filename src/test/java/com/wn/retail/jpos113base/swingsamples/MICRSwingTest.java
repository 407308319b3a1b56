/*
 * Runs MICRTest through insertion and removal with data events enabled. It then checks each parsed
 * check field against the raw MICR line the device returns on endInsertion. The helpers come
 * statically from Gui and work on the frame that start returns.
 */
package com.wn.retail.jpos113base.swingsamples;

import static com.wn.retail.jpos113base.swingsamples.Gui.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;

import org.junit.jupiter.api.Test;

/** J37: MICRTest on the stand-in check reader WN_MICR_TH320_USB (its default name); check data come on endInsertion. */
class MICRSwingTest {

  @Test
  void insertionCheckDataAndRemoval() throws Exception {
    Frame f = start(MICRTest.class, "-f");
    click(f, "open", "claim", "DeviceEnabled", "DataEventEnabled");
    tab(f, "MICRBasics");
    click(f, "beginInsertion");
    waitList(f, "beginInsertion() was successful");
    click(f, "endInsertion", "beginRemoval", "endRemoval");
    // The expected texts must match the program's messages character for character, spacing
    // included.
    waitList(f, "endIsertion() was successful", "beginRemoval()was successful", "endRemoval()was successful");
    // From this raw line, the transit number is the digits between the two T marks, 021000021. The
    // bank number is its first eight digits, 02100002. The account number is 1234567890 and the
    // serial number is 0101.
    assertEquals("T021000021T 1234567890O 0101", field(f, "RawData :").getText());
    assertEquals("1234567890", field(f, "AccountNumber :").getText());
    assertEquals("02100002", field(f, "BankNumber :").getText());
    assertEquals("021000021", field(f, "TransitNumber :").getText());
    assertEquals("0101", field(f, "SerialNumber :").getText());
    assertEquals("MICR_CC_USA", field(f, "CountryCode :").getText());
    assertEquals("MICR_CT_PERSONAL", field(f, "CheckType :").getText());
    f.dispose();
  }

  @Test
  void unparsableTimeoutIsReported() throws Exception {
    Frame f = start(MICRTest.class, "-f");
    click(f, "open", "claim", "DeviceEnabled");
    tab(f, "MICRBasics");
    // Types into the text field that belongs to the beginRemoval button.
    type(field(button(f, "beginRemoval")), "soon");
    click(f, "beginRemoval");
    waitList(f, "timeout parameter for beginRemoval() is not a parsable String!");
    f.dispose();
  }

  @Test
  void simpleMode() throws Exception {
    Frame f = start(MICRTest.class, "-s", "-f");
    // The string that runSimpleTest returns starts with g when the run passed.
    assertTrue(runSimpleTest(f).startsWith("g "), list(f));
    assertTrue(list(f).contains("DATA: data 0 received") && list(f).contains("1234567890"), list(f));
    f.dispose();
  }
}
