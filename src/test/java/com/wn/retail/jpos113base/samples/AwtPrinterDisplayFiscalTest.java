package com.wn.retail.jpos113base.samples;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.List;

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

  Frame frame;

  @AfterEach
  void dispose() {
    if (frame != null) {
      frame.dispose();
    }
  }

  /** Runs main on its own thread; gives the first new window once it shows. */
  static Frame start(String mainClass, String... args) throws Exception {
    List<Frame> before = List.of(Frame.getFrames());
    Thread t = new Thread(() -> {
      try {
        Class.forName(mainClass).getMethod("main", String[].class).invoke(null, (Object) args);
      } catch (Exception e) {
        e.printStackTrace();
      }
    });
    t.setDaemon(true);
    t.start();
    for (int i = 0; i < 300; i++) {
      for (Frame f : Frame.getFrames()) {
        if (!before.contains(f) && f.isShowing()) {
          EventQueue.invokeAndWait(() -> { });
          return f;
        }
      }
      Thread.sleep(50);
    }
    throw new AssertionError("no window from " + mainClass);
  }

  static <T extends Component> T find(Container c, Class<T> type, String label) {
    for (Component x : c.getComponents()) {
      if (type.isInstance(x) && (label == null || label.equals(x instanceof Button ? ((Button) x).getLabel() : ((Checkbox) x).getLabel()))) {
        return type.cast(x);
      }
      T in = x instanceof Container ? find((Container) x, type, label) : null;
      if (in != null) {
        return in;
      }
    }
    return null;
  }

  /** Presses the buttons, and checks the checkboxes, of these labels in turn on the event thread. */
  static void press(Container c, String... labels) throws Exception {
    for (String label : labels) {
      Button b = find(c, Button.class, label);
      Checkbox box = b == null ? find(c, Checkbox.class, label) : null;
      EventQueue.invokeAndWait(() -> {
        if (b != null) {
          b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label));
        } else {
          box.setState(true);
          box.dispatchEvent(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box, ItemEvent.SELECTED));
        }
      });
    }
  }

  static String list(Container c) {
    return String.join("\n", find(c, java.awt.List.class, null).getItems());
  }

  @Test
  void posPrinterPrintsOnEachStationFeedsAndCuts() throws Exception {
    frame = start(P + "POSPrinterTest");
    press(frame, "Open", "Claim", "Device Enabled", "Do selected print", "Journal", "Do selected print", "Slip", "Do selected print",
        "Line Feed", "Receipt", "Cut Paper");
    String out = list(frame);
    for (String s : new String[] {"DS DevName  : 'WN_ND77_COM", "printNormal of 1 line on Receipt was successful.", "POSPrinterTest: 1 line",
        "printNormal of 1 line on Journal was successful.", "printNormal of 1 line on Slip was successful.", "Line Feed was successful.",
        "cutPaper(100) was successful."}) {
      assertTrue(out.contains(s), s + " in\n" + out);
    }
  }

  @Test
  void posPrinterAsyncOutputEndsWithOutputComplete() throws Exception {
    frame = start(P + "POSPrinterTest");
    POSPrinterTest t = (POSPrinterTest) frame.getComponent(0);
    press(frame, "Open", "Claim", "Device Enabled", "AsyncMode", "Do selected print");
    for (int i = 0; i < 50 && !list(frame).contains("OUTPUT COMPLETE EVENT ID= 1"); i++) {
      Thread.sleep(100);
    }
    assertTrue(list(frame).contains("AsyncMode was successfully set to true\nprintNormal of 1 line on Receipt was successful."), list(frame));
    assertTrue(list(frame).contains("OUTPUT COMPLETE EVENT ID= 1"), list(frame));
    assertEquals(JposConst.JPOS_S_IDLE, t.jposPOSPrinter.getState());
  }

  @Test
  void lineDisplayShowsTextAtRowAndColumn() throws Exception {
    frame = start(P + "LineDisplayTest");
    LineDisplayTest t = (LineDisplayTest) frame.getComponent(0);
    press(frame, "Open", "Claim", "Device Enabled");
    t.txtfieldDisplayTextAtData.setText("Total 12,50");
    t.txtfieldDisplayTextAtX.setText("1");
    t.txtfieldDisplayTextAtY.setText("4");
    press(frame, "displayTextAt", "Get properties");
    assertTrue(list(frame).contains("displayTextAt(1, 4) was successful."), list(frame));
    assertTrue(list(frame).contains("DeviceRows            :2\nDeviceColumns         :20"), list(frame));
  }

  @Test
  void fiscalPrinterOpensClaimsEnablesAndChecksHealth() throws Exception {
    frame = start(P + "FiscalPrinterTest");
    press(frame, "Open", "Claim", "Device Enabled", "checkHealth", "Get properties");
    String out = list(frame);
    assertTrue(out.contains("Stand-in WN_FPTR_ND77_COM: check health (level 1) successful"), out);
    assertTrue(out.contains("DeviceEnabled         :true") && out.contains("DayOpened             :false"), out);
  }

  @ParameterizedTest
  @CsvSource({"POSPrinterTest, WN_ND77_COM", "LineDisplayTest, WN_BA63_COM", "FiscalPrinterTest, WN_FPTR_ND77_COM"})
  void simpleTestPasses(String program, String name) throws Exception {
    frame = start(P + program, "-s");
    press(frame, "Test " + name);
    assertTrue(list(frame).endsWith("T E S T  W A S  S U C E S S F U L L Y  C O M P L E T E D  ! ! ! \n-"), list(frame));
  }

  @Test
  void unknownNameIsReportedOnOpen() throws Exception {
    frame = start(P + "POSPrinterTest", "NO_SUCH_PRINTER");
    press(frame, "Open", "Claim");
    assertTrue(list(frame).contains("ERROR:  cannot call open(NO_SUCH_PRINTER), error =109"), list(frame));
    assertTrue(list(frame).contains("ERROR:  cannot call claim(), error =101"), list(frame));
  }
}
