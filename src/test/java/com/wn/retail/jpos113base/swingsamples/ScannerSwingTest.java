/*
 * Drives ScannerTest with WN_ELxx_COM through a scripted label, the scanner and ACO DirectIO tabs,
 * the wait-time reset, and the simple and autorun modes. The scripted data event fires when the
 * device is enabled, so DataEventEnabled is clicked right after. The script is cleared in finally,
 * so the other tests get the default label 4006381333931.
 */
package com.wn.retail.jpos113base.swingsamples;

import com.wn.retail.ConsoleRun;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** J25 ScannerTest (WN_ELxx_COM): a label is scanned 0.5 s after the device is enabled. */
class ScannerSwingTest {

  @Test
  void scannedLabelIsShownWithTypeAndLabel() {
    // ScanData keeps its ]C0 prefix, while ScanDataLabel is the 7-character ABC-123; type 110 is
    // shown as SCAN_SDT_Code128.
    System.setProperty("WN_ELxx_COM.on.setDeviceEnabled", "sleep 300; ScanData=]C0ABC-123; ScanDataLabel=ABC-123; ScanDataType=110; DataEvent 0");
    try {
      Gui g = Gui.start(ScannerTest::main, "JPOS.Scanner", "-f");
      g.click("open");
      g.click("claim");
      g.click("DeviceEnabled");
      g.click("DataEventEnabled");
      g.waitLog("ScanDataLabel (len=7) ='ABC-123'");
      g.waitLog("ScanDataType  = 110:SCAN_SDT_Code128");
      g.tab("Scanner specifics");
      g.find(JTextField.class, f -> "]C0ABC-123".equals(f.getText()));
      g.find(JTextField.class, f -> "SCAN_SDT_Code128".equals(f.getText()));
      g.find(JTextField.class, f -> "ABC-123".equals(f.getText()));
      g.close();
    } finally {
      System.clearProperty("WN_ELxx_COM.on.setDeviceEnabled");
    }
  }

  @Test
  void scannerDirectIOTabsSendCommands() {
    Gui g = Gui.start(ScannerTest::main, "JPOS.Scanner", "-f");
    g.click("open");
    g.tab("Scanner specifics");
    // The first DirectIO is sent with the default command and must return the firmware string.
    g.click("DirectIO");
    g.waitLog("obj [string array] = \"Stand-in scanner firmware 1.00\"");
    // Command 2, with data 5,6 and object xy, must make the device answer with a second label in
    // obj[1].
    g.select(g.in("DirectIO's", JComboBox.class), "2 - read additional labels");
    Gui.type(Gui.field(g.frame, "Data for DirectIO:"), "5,6");
    Gui.type(Gui.field(g.frame, "Object for DirectIO:"), "xy");
    g.click("DirectIO");
    g.waitLog("obj[1] [string    ] = \"4006381333931\"");
    g.tab("ACO DirectIO");
    // The ACO command box is taken as the first combo box with more than ten items.
    JComboBox<?> aco = g.find(JComboBox.class, c -> c.getItemCount() > 10);
    g.select(aco, aco.getItemAt(1));
    g.click("DirectIO");
    g.waitLog("data[0] is 1 number of barcodes");
    g.waitLog("obj[0] is '4006381333931'");
    g.close();
  }

  @Test
  void nonNumericEventWaitTimeIsReset() {
    Gui g = Gui.start(ScannerTest::main, "JPOS.Scanner", "-f");
    g.tab("Scanner specifics");
    // The wait field is the editable one holding 0; the '1s' typed there must go back to 0 after
    // the default label's event.
    JTextField wait = g.find(JTextField.class, f -> "0".equals(f.getText()) && f.isEditable());
    Gui.type(wait, "1s");
    g.tab("common methods");
    g.click("open");
    g.click("claim");
    g.click("DeviceEnabled");
    g.click("DataEventEnabled");
    g.waitLog("ScanDataLabel (len=13) ='4006381333931'");
    Gui.waitFor("wait time reset", () -> "0".equals(wait.getText()));
    g.close();
  }

  @Test
  void simpleTestPasses() {
    Gui g = Gui.start(ScannerTest::main, "JPOS.Scanner", "-s", "-f");
    g.click("TEST :  \"WN_ELxx_COM\"");
    g.waitLog("Label  4006381333931");
    g.waitLog("Test passed.");
    g.close();
  }

  @Test
  void autorunRepeatsTheSimpleTest() throws Exception {
    // The output must reach close(), so at least one full autorun pass ended.
    String out = ConsoleRun.run("[stand-in WN_ELxx_COM] open(", 2, null, "", new String[0], ScannerTest.class.getName(), "-s", "-f", "-a").out;
    assertTrue(out.contains("[stand-in WN_ELxx_COM] close()"), out);
  }
}
