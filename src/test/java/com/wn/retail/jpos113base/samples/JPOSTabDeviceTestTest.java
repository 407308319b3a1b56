/*
 * Starts JPOSTabDeviceTest by its main with a start name and checks that its tabs are the device
 * categories of the JavaPOS entry registry in sorted order. The start name must land in the first
 * selected panel, and choosing a name on the POSPrinter tab must fill that panel's open field. A
 * second test runs the program through ConsoleRun with an unknown name and checks its message.
 */
package com.wn.retail.jpos113base.samples;

import static com.wn.retail.jpos113base.samples.AwtPrinterDisplayFiscalTest.P;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import javax.swing.JTabbedPane;

import jpos.config.JposEntry;
import jpos.loader.JposServiceLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.wn.retail.ConsoleRun;

/** JPOSTabDeviceTest (AWT) on the stand-in configuration, started by its main. */
class JPOSTabDeviceTestTest {

  AwtProgram p;

  /**
   * Disposes the window after each test.
   */
  @AfterEach
  void dispose() {
    if (p != null) {
      p.window.dispose();
    }
  }

  @Test
  void showsATabPerCategoryAndHandsTheChosenNameToItsPanel() throws Exception {
    p = AwtProgram.start("JPOS DeviceTabbedTest", P + "JPOSTabDeviceTest", "WN_BA63_COM");
    JTabbedPane tabs = p.find(JTabbedPane.class);
    // A TreeSet sorts and removes duplicates, so three entries of category CashDrawer give one
    // expected title.
    TreeSet<String> categories = new TreeSet<>();
    for (Object e : Collections.list(JposServiceLoader.getManager().getEntryRegistry().getEntries())) {
      categories.add((String) ((JposEntry) e).getPropertyValue("deviceCategory"));
    }
    List<String> titles = new java.util.ArrayList<>();
    for (int i = 0; i < tabs.getTabCount(); i++) {
      titles.add(tabs.getTitleAt(i));
    }
    // The sorted set is copied into a list so it is compared with the tab titles in order.
    assertEquals(List.copyOf(categories), titles);
    // The start name is expected in the open name field of the LineDisplayTest panel selected at
    // start.
    assertEquals("WN_BA63_COM", ((LineDisplayTest) tabs.getSelectedComponent()).txtfieldOpenName.getText());

    // The tab is switched on the event dispatch thread, and the call waits until that is done.
    EventQueue.invokeAndWait(() -> tabs.setSelectedIndex(titles.indexOf("POSPrinter")));
    p.choose("WN_TH210_U1_COM");
    POSPrinterTest printer = (POSPrinterTest) tabs.getSelectedComponent();
    assertEquals("WN_TH210_U1_COM", printer.txtfieldOpenName.getText());
    // Scopes presses and text to the printer panel.
    AwtProgram tab = p.in(printer);
    tab.pressAll("Open", "Close");
    assertTrue(tab.text().contains("DS DevName  : 'WN_TH210_U1_COM\n"), tab.text());
    assertTrue(tabs.getComponentAt(titles.indexOf("FiscalPrinter")) instanceof FiscalPrinterTest);
  }

  @Test
  void unknownStartupNameIsReported() throws Exception {
    ConsoleRun r = ConsoleRun.run("not found!", "", new String[0], P + "JPOSTabDeviceTest", "NO_SUCH_NAME");
    assertTrue(r.out.contains("JPOSTabDeviceTest: openName 'NO_SUCH_NAME' not found!"), r.out);
  }
}
