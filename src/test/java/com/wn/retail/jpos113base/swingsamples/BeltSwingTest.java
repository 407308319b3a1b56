/*
 * Drives the belt program's window through the static helpers of Gui. Each test starts the program
 * on its own thread and clicks buttons by their text. It then polls the window's message lists for
 * up to 20 s until the expected lines appear. Clicks made with click(f, ...) return only after
 * their action has run, so the listed buttons call the device in order.
 */
package com.wn.retail.jpos113base.swingsamples;

import static com.wn.retail.jpos113base.swingsamples.Gui.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

/** J40: BeltTest on the stand-in belt WN_BELT1_SPS (its default name): light barrier events while it moves. */
class BeltSwingTest {

  @Test
  void moveStopResetAndItemCount() throws Exception {
    Frame f = start(BeltTest.class, "-f");
    click(f, "open", "claim", "DeviceEnabled");
    tab(f, "Belt Methods");
    click(f, "moveForward");
    waitList(f, "BELT_SUE_LIGHT_BARRIER_FORWARD_OK");
    click(f, "stopBelt", "moveBackward");
    waitList(f, "BELT_SUE_LIGHT_BARRIER_BACKWARD_OK");
    click(f, "Get Properties");
    // Property lines are matched verbatim, so the padding after each name must match the program's
    // output exactly; the count must read 1 before the reset.
    String l = waitList(f, "AutoStopForwardItemCount         :1", "MotionStatus                     :BELT_MT_BACKWARD");
    click(f, "resetBelt", "resetItemCount", "adjustItemCount", "Get Properties");
    l = waitList(f, "resetBelt() was successful", "resetItemCount() was successful", "adjustItemCount() was successful");
    // Only the text after the last "specific properties" heading is checked, so the 0 must come
    // from the second Get Properties and not from the first dump, which showed 1.
    assertTrue(l.substring(l.lastIndexOf("specific properties")).contains("AutoStopForwardItemCount         :0"), l);
    assertTrue(l.indexOf("ERROR") < 0, l);
    f.dispose();
  }

  @Test
  void outputToShowsTheMessages() throws Exception {
    Frame f = start(BeltTest.class, "-f");
    click(f, "open");
    // clickLater does not wait for the action, because this button may open a modal dialog that
    // would block a synchronous click on the EDT.
    clickLater(button(f, "Output To..."));
    final JDialog[] d = new JDialog[1];
    // Polls up to 10 s for a showing dialog owned by the frame; the one-element array lets the
    // lambda hand the dialog out.
    waitFor("the output dialog", 10000, () -> {
      for (java.awt.Window w : f.getOwnedWindows()) {
        if (w instanceof JDialog && w.isShowing()) {
          d[0] = (JDialog) w;
        }
      }
      return d[0] != null;
    });
    String text = all(d[0], JTextArea.class, a -> true).get(0).getText();
    assertTrue(text.contains("Belt was successfully opened"), text);
    onEdt(() -> d[0].dispose());
    f.dispose();
  }

  @Test
  void unparsableSpeedIsReported() throws Exception {
    // The mark fixes how far captured stdout reached, so waitLog reads only the log text written
    // after this point.
    int log = mark();
    Frame f = start(BeltTest.class, "-f");
    click(f, "open", "claim", "DeviceEnabled");
    tab(f, "Belt Methods");
    type(field(button(f, "moveForward")), "fast");
    click(f, "moveForward");
    waitList(f, "invalid String");
    // Once setDeviceEnabled(true) is logged, moveForward must be absent, which shows the speed
    // "fast" was refused before the call reached the device.
    assertTrue(!waitLog(log, "setDeviceEnabled(true)").contains("moveForward"));
    f.dispose();
  }

  @Test
  void simpleMode() throws Exception {
    Frame f = start(BeltTest.class, "-s", "-f");
    // runSimpleTest answers the line before the closing "}  " line; "g " marks a passed run, and
    // the whole list becomes the failure message.
    assertTrue(runSimpleTest(f).startsWith("g "), list(f));
    assertTrue(list(f).contains("moveForward() ok.") && list(f).contains("moveBackward() ok."), list(f));
    f.dispose();
  }
}
