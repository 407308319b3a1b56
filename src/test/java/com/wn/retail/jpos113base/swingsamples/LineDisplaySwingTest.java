/*
 * Exercises the text, window, marquee and property controls of LineDisplayTest, checking each
 * action through the log lines the program writes. Most tests begin with enabled(), which opens,
 * claims and enables the device in that order before any methods or property tab is used. set()
 * fills one property row and presses that row's own set button, because one tab holds several rows
 * that each have a set button.
 */
package com.wn.retail.jpos113base.swingsamples;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** J30 LineDisplayTest (WN_BA66_USB): a 2 x 20 display with 4 windows, blink, brightness, 3 character sets. */
class LineDisplaySwingTest {

  private static Gui enabled() {
    Gui g = Gui.start(LineDisplayTest::main, "LineDisplay", "-f");
    g.click("open");
    g.click("claim");
    g.click("DeviceEnabled");
    return g;
  }

  /**
   * A null value leaves the row's text field untouched, which suits properties picked in a combo
   * box first. The first button labelled set in that row is pressed, and get() throws if the row
   * has none.
   */
  private static void set(Gui g, String property, String value) {
    if (value != null) {
      Gui.type(g.in(property, JTextField.class), value);
    }
    Gui.clickLater(g.allIn(property, JButton.class).stream().filter(b -> "set".equals(b.getText())).findFirst().get());
  }

  @Test
  void displayTextAtScrollAndClear() {
    Gui g = enabled();
    g.tab("LineDisplay Methods");
    // Only the first and third fields are typed, so the middle one keeps 0 and the call is logged
    // as displayTextAt(1, 0, 'Total 12.50', -1).
    List<JTextField> rowColumnData = g.allIn("DisplayTextAt", JTextField.class);
    Gui.type(rowColumnData.get(0), "1");
    Gui.type(rowColumnData.get(2), "Total 12.50");
    g.click("DisplayTextAt");
    g.waitLog("Try to call displayTextAt(1, 0, 'Total 12.50', -1)");
    g.waitLog("displayTextAt() was successful");
    g.click("DisplayText");
    g.waitLog("displayText() was successful");
    // The scroll-direction box is found by having DISP_ST_LEFT as its fourth item.
    g.select(g.find(JComboBox.class, c -> "DISP_ST_LEFT".equals(c.getItemAt(3))), "DISP_ST_LEFT");
    g.click("ScrollText");
    g.waitLog("scrollText() was successful");
    g.click("ClearText");
    g.waitLog("clearText() was successful");
    g.close();
  }

  @Test
  void windowsAndMarquee() {
    Gui g = enabled();
    g.tab("LineDisplay Methods");
    g.tab("WindowMethods");
    g.click("createWindow");
    g.waitLog("createWindow() was successful");
    g.click("destroyWindow");
    g.waitLog("destroyWindow() was successful");
    g.tab("LineDisplay Basics");
    g.click("PrintMarqueeLine1");
    g.waitLog("printMarqueeLine1() was successful");
    g.click("PrintLine2");
    g.waitLog("PrintLine2() was successful");
    g.close();
  }

  @Test
  void cursorBrightnessBlinkAndCharacterSet() {
    Gui g = enabled();
    g.tab("LineDisplay Properties");
    set(g, "CursorColumn", "5");
    g.waitLog("setCursorColumn() was successful");
    set(g, "DeviceBrightness", "50");
    g.waitLog("setDeviceBrightness() was successful");
    set(g, "BlinkRate", "500");
    g.waitLog("setBlinkRate() was successful");
    JComboBox<?> charset = g.in("CharacterSet", JComboBox.class);
    // The third character set is chosen; it must reach the device as 850, which Get Properties
    // then reports.
    g.select(charset, charset.getItemAt(2));
    set(g, "CharacterSet", null);
    g.waitLog("Try to call setCharacterSet(850)");
    g.tab("common methods");
    g.click("Get Properties");
    g.waitLog("CharacterSet             :");
    g.waitLog("850");
    g.waitLog("DeviceBrightness         :50");
    g.close();
  }

  @Test
  void nonNumericBlinkRateIsReported() {
    Gui g = enabled();
    g.tab("LineDisplay Properties");
    set(g, "BlinkRate", "fast");
    g.waitLog("blinkRate parameter for setBlinkRate() is not a parsable String!");
    g.close();
  }

  @Test
  void simpleTestPasses() {
    Gui g = Gui.start(LineDisplayTest::main, "LineDisplay", "-s", "-f");
    g.click("TEST :  \"WN_BA66_USB\"");
    g.waitLog("displayTextAt() ok.");
    g.waitLog("Test passed.");
    g.close();
  }
}
