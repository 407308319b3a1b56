package com.wn.retail.jpos113base.samples;

import static com.wn.retail.jpos113base.samples.AwtPrinterDisplayFiscalTest.P;
import static com.wn.retail.jpos113base.samples.AwtPrinterDisplayFiscalTest.find;
import static com.wn.retail.jpos113base.samples.AwtPrinterDisplayFiscalTest.list;
import static com.wn.retail.jpos113base.samples.AwtPrinterDisplayFiscalTest.press;
import static com.wn.retail.jpos113base.samples.AwtPrinterDisplayFiscalTest.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Choice;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ItemEvent;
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

  Frame frame;

  @AfterEach
  void dispose() {
    if (frame != null) {
      frame.dispose();
    }
  }

  @Test
  void showsATabPerCategoryAndHandsTheChosenNameToItsPanel() throws Exception {
    frame = start(P + "JPOSTabDeviceTest", "WN_BA63_COM");
    JTabbedPane tabs = find(frame, JTabbedPane.class, null);
    TreeSet<String> categories = new TreeSet<>();
    for (Object e : Collections.list(JposServiceLoader.getManager().getEntryRegistry().getEntries())) {
      categories.add((String) ((JposEntry) e).getPropertyValue("deviceCategory"));
    }
    List<String> titles = new java.util.ArrayList<>();
    for (int i = 0; i < tabs.getTabCount(); i++) {
      titles.add(tabs.getTitleAt(i));
    }
    assertEquals(List.copyOf(categories), titles);
    assertEquals("WN_BA63_COM", ((LineDisplayTest) tabs.getSelectedComponent()).txtfieldOpenName.getText());

    Choice names = find(frame, Choice.class, null);
    EventQueue.invokeAndWait(() -> {
      tabs.setSelectedIndex(titles.indexOf("POSPrinter"));
      names.select("WN_TH210_U1_COM");
      names.dispatchEvent(new ItemEvent(names, ItemEvent.ITEM_STATE_CHANGED, "WN_TH210_U1_COM", ItemEvent.SELECTED));
    });
    POSPrinterTest printer = (POSPrinterTest) tabs.getSelectedComponent();
    assertEquals("WN_TH210_U1_COM", printer.txtfieldOpenName.getText());
    press(printer, "Open", "Close");
    assertTrue(list(printer).contains("DS DevName  : 'WN_TH210_U1_COM\n"), list(printer));
    assertTrue(tabs.getComponentAt(titles.indexOf("FiscalPrinter")) instanceof FiscalPrinterTest);
  }

  @Test
  void unknownStartupNameIsReported() throws Exception {
    ConsoleRun r = ConsoleRun.run("not found!", "", new String[0], P + "JPOSTabDeviceTest", "NO_SUCH_NAME");
    assertTrue(r.out.contains("JPOSTabDeviceTest: openName 'NO_SUCH_NAME' not found!"), r.out);
  }
}
