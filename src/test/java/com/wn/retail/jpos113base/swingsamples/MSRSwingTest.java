/*
 * Drives MSRTest with the card the device delivers after it is enabled. The tests cover the
 * tracks, the decoded track fields, writeTracks and the two DirectIO tabs. Every test opens the
 * device itself. The writeTracks test takes a log mark before start, so that the calls the device
 * logs are matched only from that point on.
 */
package com.wn.retail.jpos113base.swingsamples;

import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import com.wn.retail.ConsoleRun;

import org.junit.jupiter.api.Test;

/** J26 MSRTest (WN_MSR): a card is swiped 0.5 s after the device is enabled. */
class MSRSwingTest {

  @Test
  void swipedCardShowsTracksAndDecodedFields() {
    Gui g = Gui.start(MSRTest::main, "JPOS.MSR", "-f");
    g.click("open");
    g.click("claim");
    g.click("DeviceEnabled");
    g.click("DataEventEnabled");
    // 34 and 24 are the lengths of the two track strings below: 1 + 16 + 1 + 8 + 1 + 7 for track
    // 1, and 16 + 1 + 7 for track 2.
    g.waitLog("Lengths of Tracks are: 34 , 24 , 0 , 0 .");
    g.waitLog("Track1: B4111111111111111^DOE/JOHN^2512101");
    g.waitLog("Track2: 4111111111111111=2512101");
    g.tab("MSR Basics");
    g.tab("Track Data - Decoded");
    // Each decoded value must appear in some text field on the decoded tab; which field holds it
    // is not checked.
    for (String v : new String[] {"4111111111111111", "2512", "JOHN", "DOE", "101"}) {
      g.find(JTextField.class, f -> v.equals(f.getText()));
    }
    g.close();
  }

  @Test
  void writeTracksSendsTheTypedTracks() {
    int log = Gui.mark();
    Gui g = Gui.start(MSRTest::main, "JPOS.MSR", "-f");
    g.click("open");
    g.click("claim");
    g.click("DeviceEnabled");
    g.tab("MSR Methods");
    g.tab("Write Tracks");
    Gui.type(g.in("writeTracks", JTextField.class), "TRACK");
    g.click("writeTracks");
    Gui.waitLog(log, "writeTracks([[84, 82, 65, 67, 75, 0");
    // The timeout field is found by its default text 5000; '5 s' does not parse, so the program
    // reports it.
    Gui.type(g.find(JTextField.class, f -> "5000".equals(f.getText())), "5 s");
    g.click("writeTracks");
    g.waitLog("timeout parameter for writeTracks() is not a parsable String!");
    g.close();
  }

  @Test
  void directIOPanelsSwitchLedAndTalkTo7816Reader() {
    Gui g = Gui.start(MSRTest::main, "JPOS.MSR", "-f");
    g.click("open");
    g.tab("MSR DirectIOs");
    // The combo boxes are told apart by item count, 8 for the commands and 7 for the second box,
    // so changing either list breaks these lookups.
    JComboBox<?> cmd = g.find(JComboBox.class, c -> c.getItemCount() == 8);
    g.select(cmd, "12 - Turn green LED on");
    JComboBox<?> freq = g.find(JComboBox.class, c -> c.getItemCount() == 7);
    g.select(freq, freq.getItemAt(3));
    g.click("send");
    g.waitLog("Try to send directIO command: 12 (12 - Turn green LED on)");
    g.waitLog("  3\n} directIO() successful.");
    g.tab("DirectIO - MSR7816");
    g.click("1 = getStatus");
    g.waitLog("Try to directIO(cmd=1,..)");
    // The count field, found by its default 0, gets a non-number, so writeData is rejected.
    Gui.type(g.find(JTextField.class, f -> "0".equals(f.getText())), "nine");
    g.click("3 = writeData");
    g.waitLog("writeData: invalid String or Count!");
    g.close();
  }

  @Test
  void simpleTestPasses() {
    Gui g = Gui.start(MSRTest::main, "JPOS.MSR", "-s", "-f");
    g.click("TEST :  \"WN_MSR\"");
    g.waitLog("Track2: 4111111111111111=2512101");
    g.waitLog("Test passed.");
    g.close();
  }

  @Test
  void autorunRepeatsTheSimpleTest() throws Exception {
    String out = ConsoleRun.run("[stand-in WN_MSR] open(", 2, null, "", new String[0], MSRTest.class.getName(), "-s", "-f", "-a").out;
    assertTrue(out.contains("[stand-in WN_MSR] getTrack2Data()"), out);
  }
}
