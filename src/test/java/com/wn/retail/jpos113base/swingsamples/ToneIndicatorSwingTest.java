/*
 * Drives the ToneIndicatorTest sample through the Gui helper. Each test starts the program,
 * presses its controls by their labels, types into its fields, and waits for the texts it expects
 * before closing the program. enabled() runs open, claim and DeviceEnabled in that order, which
 * the property and method tests need before they act on the device. simpleTestPasses instead
 * starts the program with the extra -s argument and checks the run of its test button.
 */
package com.wn.retail.jpos113base.swingsamples;

import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** J31 ToneIndicatorTest (WN_ToneIndicator). */
class ToneIndicatorSwingTest {

  /**
   * Runs open, claim and DeviceEnabled in the order the JavaPOS state model requires, so the
   * returned window has a usable, enabled device.
   */
  private static Gui enabled() {
    Gui g = Gui.start(ToneIndicatorTest::main, "ToneIndicator", "-f");
    g.click("open");
    g.click("claim");
    g.click("DeviceEnabled");
    return g;
  }

  @Test
  void tonesAreSetAndSounded() {
    Gui g = enabled();
    g.tab("ToneIndicator Properties");
    // Element 0 of the Tone 1 fields is sent with setTone1Pitch and element 1 with
    // setTone1Duration, so the field order must stay as shown.
    List<JTextField> pitchDurationVolume = g.allIn("Tone 1", JTextField.class);
    Gui.type(pitchDurationVolume.get(0), "440");
    g.click("setTone1Pitch");
    g.waitLog("setTone1Pitch() was successful");
    Gui.type(pitchDurationVolume.get(1), "200");
    g.click("setTone1Duration");
    g.waitLog("setTone1Duration() was successful");
    // AsyncMode is switched on before sound is pressed, which is why an OUTPUT COMPLETE event with
    // id 1 is awaited after sound succeeds.
    g.click("AsyncMode");
    g.tab("ToneIndicator Methods");
    g.click("sound");
    // sound is called with the method page's own values (1 cycle, 100 as interSoundWait), not with
    // the pitch and duration set above.
    g.waitLog("sound(1,100)");
    g.waitLog("sound() was successful");
    g.waitLog("OUTPUT COMPLETE EVENT ID= 1");
    g.click("soundeImmediate");
    g.waitLog("soundImmediate() was successful");
    g.tab("common methods");
    g.click("Get Properties");
    // Reading the properties back checks that the pitch of 440 set on the properties page was
    // kept.
    g.waitLog("Tone1Pitch               :  440");
    g.close();
  }

  @Test
  void nonNumericInterSoundWaitIsReported() {
    Gui g = enabled();
    g.tab("ToneIndicator Methods");
    // Picks the interSoundWait field by its default text "100" and puts a non-numeric value there,
    // so sound reports the parse error.
    Gui.type(g.find(JTextField.class, f -> "100".equals(f.getText())), "short");
    g.click("sound");
    g.waitLog("interSoundWait parameter for sound() is not a parsable String!");
    g.close();
  }

  @Test
  void simpleTestPasses() {
    Gui g = Gui.start(ToneIndicatorTest::main, "ToneIndicator", "-s", "-f");
    g.click("TEST :  \"WN_ToneIndicator\"");
    g.waitLog("sound() ok.");
    g.waitLog("Test passed.");
    g.close();
  }
}
