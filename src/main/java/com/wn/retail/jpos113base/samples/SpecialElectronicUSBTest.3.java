package com.wn.retail.jpos113base.samples;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.lang.reflect.Array;
import java.util.Comparator;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.event.ChangeListener;

import jpos.JposException;
import jpos.ToneIndicator;
import jpos.events.DirectIOListener;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateListener;

/**
 * Sample applet for testing the special electronic USB device through a
 * jpos ToneIndicator.
 */
public class SpecialElectronicUSBTest extends Applet implements
    DirectIOListener, ErrorListener, StatusUpdateListener,
    OutputCompleteListener, ItemListener, ActionListener, ChangeListener {
  ToneIndicator jposToneIndicator = new ToneIndicator();

  private Frame FatherFrame;
  private MessageWriter out = null;

  Button buttonSoundImmediate;
  Button buttonClearOutput;
  Button buttonClearList;
  Button buttonClearInput;
  Button buttonOpen;
  Button buttonClose;
  Button buttonClaim;
  Button buttonRelease;
  Button buttonAbout;
  Button buttonExit;
  Button buttonGetProps;
  Button buttonGetInputs;
  Button buttonGetOutputs;
  Button buttonReadState;
  Choice choiceDirectIOCmd;
  Choice choiceFrequence;
  Choice choiceFrequence1;
  JCheckBox jchkboxDeviceEnabled;
  JCheckBox jchkboxFreezeEvents;
  JCheckBox jchkboxAsyncMode;
  JCheckBox jchkboxShowState;
  JCheckBox jchkboxPowerNotify;

  JButton btnOpen;
  JButton btnClose;
  JButton btnClaim;
  JButton btnRelease;
  JButton btnAbout;
  JButton btnExit;
  JButton btnGetProps;
  JButton btnReadState;
  JButton btnClearList;
  JButton btnSoundImmediate;
  JButton btnSound;
  JButton btnColdReboot;
  /**
   * Array.newInstance gives an array of four null slots, so each pin checkbox must be created
   * before use.
   */
  JCheckBox[] outputPins = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), 4);
  Checkbox powerOutputPin;

  Checkbox[] doorMagnet = (Checkbox[]) Array.newInstance(new Checkbox().getClass(), 3);
  Checkbox[] ledS = (Checkbox[]) Array.newInstance(new Checkbox().getClass(), 6);
  Checkbox[] ledSblink = (Checkbox[]) Array.newInstance(new Checkbox().getClass(), 6);

  final String BELT_TEST          = "Test the belt";
  final String LIGHT_TEST         = "Test all lights";


  String[] meiS1Text =
      new String[] {
      "not used in iScan",
      "not used in iScan"
  };


  /**
   * Holds one entry for each meiS1Text entry, in the same order.
   */
  String[] meiS1ToolTipText =
      new String[] {
      "<html>" +            // use html for proper display
      "<font size=\"4\" face=\"Arial, Helvetica, sans-serif\">" +
      "MEI 1 Zentrale Sonderelektronik" +
      "</font></html>",

      "<html>" +            // use html for proper display
      "<font size=\"4\" face=\"Arial, Helvetica, sans-serif\">" +
      "MEI 2 Zentrale Sonderelektronik" +
      "</font></html>"
  };


  String[] meiS2Text =
      new String[]{
        "MEI1",
        "MEI2",
        "MEI3",
        "MEI4",
        "MEI5",
        "MEI6",
        "MEI7",
        "MEI8"
  };

  /**
   * Matches meiS2Text entry by entry, so both arrays must keep the same length and order.
   */
  String[] meiS2TText =
      new String[]{
      "Typically used as Note acceptor MEI",
        "Typically used as Coin acceptor MEI ",
        "Typically used as Coin dispenser MEI",
        "Typically used as Receipt printer out MEI",
        "Typically used as Coupon acceptor MEI",
        "Typically used as Coupon in MEI",
        "Typically used as Note dispenser MEI",
        "Typically used as Customcard MEI (not used in TPiSCAN)"
  };

  /**
   * Eighteen slots, all null until filled.
   */
  JCheckBox[] meiS =
      (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), 18);


  Checkbox externalControlUnit;
  Checkbox controlPanel1;
  Checkbox controlPanel2;
  Checkbox tuerMelder1;
  Checkbox tuerMelder2;
  Checkbox tuerMelder3;
  Checkbox tuerMelder4;
  Checkbox reserveEingang1;
  Checkbox reserveEingang2;
  Checkbox reserveEingang6;
  Checkbox geschalteteSpannungen;
  Checkbox externerEinAusKnopf;
  Checkbox externerSOPTaster;
  Checkbox tasterBetaetigt;

  Checkbox internalControlUnitOperatorPanel;

  Checkbox timeoutMotor1;
  Checkbox timeoutMotor2;
  Checkbox autostopMotor1;
  Checkbox articleCounterDecremented;


  public SpecialElectronicUSBTest() {
    // With the no-argument constructor, FatherFrame stays null.
    this(null);
  }

  /**
   * Constructor for this applet
   * @param Frm the caller Frame
   */
  public SpecialElectronicUSBTest(Frame Frm) {
    FatherFrame = Frm;
  }

  /**
   * Orders strings by String.compareTo. Any non-String argument throws ClassCastException, and a
   * null first argument throws NullPointerException.
   */
  private class StringComparator implements Comparator {
    /**
     * @param o1 the first string object
     * @param o2 the second string object
     * @return 0 if string have the same value, <0 if o1 < o2 and >0 otherwise
     */
    @Override
    public int compare(final Object o1, final Object o2) {
      final String s1 = (String) o1;
      final String s2 = (String) o2;
      return s1.compareTo(s2);
    }

    /**
     * This two-argument method overloads Object.equals rather than overriding it, so collections
     * never call it.
     */
    public boolean equals(final Object o1, final Object o2) {
      final String s1 = (String) o1;
      final String s2 = (String) o2;
      return s1.equals(s2);
    }
  } // class StringComparator



  /**
   * Syncs the DeviceEnabled checkbox with the current state of the tone indicator.
   */
  public void refreshFrameContent()
  {
    try
    {
      // Properties of a closed JavaPOS device cannot be read, so the checkbox is cleared instead
      // of asking for DeviceEnabled.
      if (jposToneIndicator.getState()==jpos.JposConst.JPOS_S_CLOSED)
        jchkboxDeviceEnabled.setSelected(false);
      else
        jchkboxDeviceEnabled.setSelected(jposToneIndicator.getDeviceEnabled());
    }
    catch(JposException je)
    {
      // A failed property read is reported to the message writer rather than thrown, and the
      // checkbox keeps its previous value.
      out.writeError(je);
    }
  }
}
