/*
 * Starts the AWT printer, display and fiscal printer samples in this JVM through AwtProgram,
 * presses their buttons as a user does, and checks the message list and the device state. Each
 * test keeps its AwtProgram in p, so its window is disposed after the test whether the test passed
 * or failed.
 */
package com.wn.retail.jpos113base.samples;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jpos.JposConst;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * The AWT POSPrinterTest, LineDisplayTest and FiscalPrinterTest on the stand-in devices, each
 * started by its main in this JVM (under Xvfb). The window is disposed, never closed: closing ends
 * the JVM.
 */
class AwtPrinterDisplayFiscalTest {

  static final String P = "com.wn.retail.jpos113base.samples.";

  AwtProgram p;

  @AfterEach
  void dispose() {
    // p stays null when start found no window, and then there is nothing to dispose.
    if (p != null) {
      p.window.dispose();
    }
  }

  @Test
  void posPrinterPrintsFeedsAndCuts() throws Exception {
    p = AwtProgram.start("POSPrinter - Test program", P + "POSPrinterTest");
    // pressAll ticks checkboxes and presses buttons, waiting for each handler, so each step sees
    // the device state the previous one left.
    p.pressAll("Open", "Claim", "Device Enabled", "Do selected print", "Line Feed", "Cut Paper");
    String out = p.text();
    for (String s : new String[] {"DS DevName  : 'WN_ND77_COM", "printNormal of 1 line on Receipt was successful.", "POSPrinterTest: 1 line",
        "Line Feed was successful.", "cutPaper(100) was successful."}) {
      assertTrue(out.contains(s), s + " in\n" + out);
    }
  }

  @Test
  void posPrinterAsyncOutputEndsWithOutputComplete() throws Exception {
    p = AwtProgram.start("POSPrinter - Test program", P + "POSPrinterTest");
    POSPrinterTest t = (POSPrinterTest) p.app;
    p.pressAll("Open", "Claim", "Device Enabled", "AsyncMode", "Do selected print");
    // The output-complete event comes after the print returns, so the test waits up to 5 s for it
    // before checking the list and that the printer is idle again.
    AwtProgram.until(5000, () -> p.text().contains("OUTPUT COMPLETE EVENT ID= 1"));
    // text() joins the list items with "\n", so the two messages must be consecutive items.
    assertTrue(p.text().contains("AsyncMode was successfully set to true\nprintNormal of 1 line on Receipt was successful."), p.text());
    assertTrue(p.text().contains("OUTPUT COMPLETE EVENT ID= 1"), p.text());
    assertEquals(JposConst.JPOS_S_IDLE, t.jposPOSPrinter.getState());
  }

  @Test
  void lineDisplayShowsTextAtRowAndColumn() throws Exception {
    p = AwtProgram.start("LineDisplay - Test program", P + "LineDisplayTest");
    LineDisplayTest t = (LineDisplayTest) p.app;
    p.pressAll("Open", "Claim", "Device Enabled");
    t.txtfieldDisplayTextAtData.setText("Total 12,50");
    t.txtfieldDisplayTextAtX.setText("1");
    t.txtfieldDisplayTextAtY.setText("4");
    p.pressAll("displayTextAt", "Get properties");
    assertTrue(p.text().contains("displayTextAt(1, 4) was successful."), p.text());
    assertTrue(p.text().contains("DeviceRows            :2\nDeviceColumns         :20"), p.text());
  }

  @Test
  void fiscalPrinterOpensClaimsEnablesAndChecksHealth() throws Exception {
    p = AwtProgram.start("FiscalPrinter - Test program", P + "FiscalPrinterTest");
    p.pressAll("Open", "Claim", "Device Enabled", "checkHealth", "Get properties");
    String out = p.text();
    assertTrue(out.contains("Stand-in WN_FPTR_ND77_COM: check health (level 1) successful"), out);
    assertTrue(out.contains("DeviceEnabled         :true") && out.contains("DayOpened             :false"), out);
  }

  @ParameterizedTest
  @CsvSource({"POSPrinterTest, WN_ND77_COM", "LineDisplayTest, WN_BA63_COM", "FiscalPrinterTest, WN_FPTR_ND77_COM"})
  void simpleTestPasses(String program, String name) throws Exception {
    // The window title is the program name without "Test": "POSPrinterTest" gives "POSPrinter -
    // Test program". With "-s" the program shows a button labelled "Test " followed by the device
    // name.
    p = AwtProgram.start(program.replace("Test", "") + " - Test program", P + program, "-s");
    p.pressAll("Test " + name);
    assertTrue(p.text().endsWith("T E S T  W A S  S U C E S S F U L L Y  C O M P L E T E D  ! ! ! \n-"), p.text());
  }

  @Test
  void unknownNameIsReportedOnOpen() throws Exception {
    // NO_SUCH_PRINTER is passed as the program's argument and used as the open name; the failed
    // open must be reported, and the claim pressed after it must fail too.
    p = AwtProgram.start("POSPrinter - Test program", P + "POSPrinterTest", "NO_SUCH_PRINTER");
    p.pressAll("Open", "Claim");
    assertTrue(p.text().contains("ERROR:  cannot call open(NO_SUCH_PRINTER), error =109"), p.text());
    assertTrue(p.text().contains("ERROR:  cannot call claim(), error =101"), p.text());
  }
}
