/*
 * Exercises the setTimeout and waitForMotion buttons of MotionSensorTest, each of which reads the
 * text field beside it. Checks the status events and the calls the device logs after the mark.
 */
package com.wn.retail.jpos113base.swingsamples;

import static com.wn.retail.jpos113base.swingsamples.Gui.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;

import org.junit.jupiter.api.Test;

/** J38: MotionSensorTest on the stand-in motion sensor WN_MotionSensor (its default name): motion, then absence after 1 s. */
class MotionSensorSwingTest {

  @Test
  void timeoutAndWaitForMotion() throws Exception {
    int log = mark();
    Frame f = start(MotionSensorTest.class, "-f");
    click(f, "open", "DeviceEnabled");
    tab(f, "MotionSensorBasics");
    type(field(button(f, "setTimeout")), "2000");
    click(f, "setTimeout");
    // The setTimeout field is cleared before waitForMotion, yet the check below expects it to show
    // 2000 again; waitForMotion uses the 5000 in its own field.
    type(field(button(f, "setTimeout")), "");
    click(f, "waitForMotion");
    waitList(f, "STATUSUPDATE-EVENT: status =1", "STATUSUPDATE-EVENT: status =2");
    waitLog(log, "[stand-in WN_MotionSensor] setTimeout(2000)", "[stand-in WN_MotionSensor] waitForMotion(5000)");
    assertEquals("2000", field(button(f, "setTimeout")).getText());
    assertTrue(list(f).indexOf("ERROR") < 0, list(f));
    f.dispose();
  }

  @Test
  void unparsableTimeoutIsReported() throws Exception {
    Frame f = start(MotionSensorTest.class, "-f");
    click(f, "open", "DeviceEnabled");
    tab(f, "MotionSensorBasics");
    // An empty field counts as not parsable.
    type(field(button(f, "waitForMotion")), "");
    click(f, "waitForMotion");
    waitList(f, "timeout parameter for waitForMotion() is not a parsable String!");
    f.dispose();
  }

  @Test
  void simpleMode() throws Exception {
    Frame f = start(MotionSensorTest.class, "-s", "-f");
    assertTrue(runSimpleTest(f).startsWith("g "), list(f));
    // The simple run must report a person present and a successful wait.
    assertTrue(list(f).contains("(SOMEONE IS PRESENT)") && list(f).contains("waitForMotion() ok."), list(f));
    f.dispose();
  }
}
