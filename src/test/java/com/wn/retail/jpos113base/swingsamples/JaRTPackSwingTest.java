/*
 * Drives the JaRTPack launcher window through its category check boxes, the device-name combo box
 * and Submit, then checks the program that Submit opens. Each test stores the launched window in
 * g, and the after-each hook disposes that frame through Gui.onEdt, so every test must set g
 * before anything can fail. Submit opens a new frame. Each test therefore records the frames that
 * exist before Submit and passes them to Gui.attach with the title, so the new window can be told
 * apart from the old ones.
 */
package com.wn.retail.jpos113base.swingsamples;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Frame;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J23 JaRTPack: configured devices by category; Submit starts the chosen program (exit never pressed). */
class JaRTPackSwingTest {
  private Gui g;

  @AfterEach
  void dispose() {
    Gui.onEdt(g.frame::dispose);
  }

  /**
   * Picks the first combo box found that is not editable, which the tests treat as the list of
   * open names for the chosen category.
   */
  private JComboBox<?> names() {
    return g.find(JComboBox.class, c -> !c.isEditable());
  }

  @Test
  void categoryListsItsOpenNamesAndStartsTheExtendedProgram() {
    g = Gui.start(JaRTPack::main, "JaRTPack");
    g.find(JCheckBox.class, b -> "Scanner".equals(b.getText()));
    g.click("Keylock");
    JComboBox<?> names = names();
    // Keylock's names must appear in this order, and WN_KL, the second one, must be preselected.
    assertEquals(Arrays.asList("WN_KB1", "WN_KL", "keylock1"), Arrays.asList(names.getItemAt(0), names.getItemAt(1), names.getItemAt(2)));
    assertEquals("WN_KL", names.getSelectedItem());
    g.click("Extended Test");
    g.find(JLabel.class, l -> "Test class: com.wn.retail.jpos113base.swingsamples.KeylockTest".equals(l.getText()));
    List<Frame> before = Arrays.asList(Frame.getFrames());
    g.click("Submit");
    Gui keylock = Gui.attach("JPOS.Keylock", before);
    keylock.click("open");
    keylock.waitLog("PhysicalDeviceName       : 'WN_KL'");
    keylock.close();
    // Closing the keylock program must bring the launcher back into view.
    Gui.waitFor("JaRTPack shown again", g.frame::isShowing);
  }

  @Test
  void submitWithoutSimpleStartsTheSimpleTest() {
    g = Gui.start(JaRTPack::main, "JaRTPack");
    g.click("CashDrawer");
    assertEquals("WN_CD1_PORT", names().getSelectedItem());
    List<Frame> before = Arrays.asList(Frame.getFrames());
    g.click("Submit");
    Gui drawer = Gui.attach("JPOS.CashDrawer", before);
    drawer.button("TEST :  \"WN_CD1_PORT\"");
    drawer.close();
  }

  @Test
  void submitWithoutCategoryAsksForOne() {
    g = Gui.start(JaRTPack::main, "JaRTPack");
    g.click("Submit");
    JDialog d = g.find(JDialog.class, x -> x.getTitle().equals("Error: No Device Service selected"));
    g.click("Ok");
    Gui.waitFor("dialog closed", () -> !d.isShowing());
  }
}
