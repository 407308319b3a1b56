/*
 * Runs the fiscal printer program in simple mode, once with no device argument and once with a
 * name that cannot be opened. Each run is started through the TEST button, and its result line is
 * read.
 */
package com.wn.retail.jpos113base.swingsamples;

import static com.wn.retail.jpos113base.swingsamples.Gui.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;

import org.junit.jupiter.api.Test;

/** J41, simple mode: FiscalPrinterTest -s on the stand-in fiscal printer WN_FPTR_ND77_COM (its default name). */
class FiscalPrinterSwingTest {

  @Test
  void simpleMode() throws Exception {
    Frame f = start(FiscalPrinterTest.class, "-s", "-f");
    assertTrue(runSimpleTest(f).startsWith("g "), list(f));
    assertTrue(list(f).contains("checkHealth(\"INTERNAL\") ok."), list(f));
    f.dispose();
  }

  @Test
  void simpleModeOnAnUnknownNameFails() throws Exception {
    // The trailing argument is taken as the device name, so open fails and the result line starts
    // with "E ".
    Frame f = start(FiscalPrinterTest.class, "-s", "-f", "NoSuchFiscalPrinter");
    assertTrue(runSimpleTest(f).startsWith("E "), list(f));
    assertTrue(list(f).contains("cannot call open(NoSuchFiscalPrinter)"), list(f));
    f.dispose();
  }
}
