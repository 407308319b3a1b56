package com.wn.retail.jpos113base.samples;

import com.wn.retail.awt.FramePanel;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.TextField;
import java.lang.reflect.Array;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jpos.JposConst;
import jpos.JposException;
import jpos.ToneIndicator;
import jpos.events.DirectIOListener;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateListener;

public class SpecialElectronicTest extends java.applet.Applet implements DirectIOListener, ErrorListener,
        StatusUpdateListener, OutputCompleteListener, java.awt.event.ItemListener, java.awt.event.ActionListener,
        javax.swing.event.ChangeListener {

    /**
     * Created at construction but not opened, so its state starts as closed.
     */
    ToneIndicator jposToneIndicator = new ToneIndicator();


    /**
     * The frame which is the "father" of this one. This may be null.
     */
    private java.awt.Frame FatherFrame;

    /**
     * Must be assigned before refreshFrameContent runs; otherwise a failed property read throws a
     * NullPointerException from the catch block.
     */
    private MessageWriter out = null;

    // panel state byte 3-36
    // ------------------

    // Byte 3
    String[] txtStateByte3 = {
        "'ON' Taster wurde bet\u00e4tigt",
        "'SPEAKER' Taster wurde bet\u00e4tigt",
        "'LCD-LIGHT' Taster wurde bet\u00e4tigt",
        "'SOP' Taster wurde bet\u00e4tigt"
    };

    // Byte 4
    String[] txtStateByte4 = {
        "'Stand By' LED ",
        "'Power On' LED ",
        "'UPS Working' LED ",
        "'Capacity Empty' LED ",
        "'LCD Light' LED ",
        "'SOP' LED "
    };
    // Byte 5
    String[] txtStateByte5 = {
        "Notstrombetrieb aktiv",
        "Akku-Kapazit\u00e4tsende erreicht",
        "Reserveausgabe 1 ",
        "Reserveausgabe 2 ",
        "Reserveausgabe 3 ",
        "Reserveeingang 1 ",
        "Reserveeingang 2 ",
        "Reserveeingang 6 (Cover Door signal) "
    };
    // Byte 9
    String[] txtStateByte9 = {
        "Motor 1 on/off ",
        "Motor 2 on/off ",
        "1. Bedienfeld SE Reserveeingang 3 ",
        "1. Bedienfeld SE Reserveeingang 4 ",
        "reserviert",
        "reserviert",
        "reserviert",
        "reserviert"
    };
    // Byte 10
    String[] txtStateByte10 = {
        "2. Bedienfeld SE Bedienfeldbeleuchtung ",
        "2. Bedienfeld SE Logobeleuchtung ",
        "2. Bedienfeld SE Reserveeingang 3 ",
        "2. Bedienfeld SE Reserveeingang 4 ",
        "reserviert",
        "reserviert",
        "reserviert",
        "reserviert"
    };
    // Byte 35
    String nameCHKBoxStateByte35 = "chkBoxStateByte35";
    JPanel pStateByte35;
    // Byte 36 shows if a command is running
    String[] txtStateByte36 = {
        "CMD Busy LSB",
        "CMD Busy MSB",
        "reserviert",
        "reserviert",
        "reserviert",
        "reserviert",
        "reserviert",
        "reserviert"
    };

    /**
     * Indexed in parallel with txtStateByte36: entry i is the tooltip for status bit i, so both
     * arrays must keep the same length and order.
     */
    String[] txtStateByte36ToolTipText = {
        "Scharco Box Byte 7 Bit 0",
        "Scharco Box Byte 7 Bit 1",
        "Scharco Box Byte 7 Bit 2",
        "Scharco Box Byte 7 Bit 3",
        "Scharco Box Byte 7 Bit 4",
        "Scharco Box Byte 7 Bit 5",
        "Scharco Box Byte 7 Bit 6",
        "Scharco Box Byte 7 Bit 7"
    };

    /**
     * Array.newInstance yields an array of nulls, one slot per entry of txtStateByte36 (eight
     * here); each label must be created before use.
     */
    JLabel lblStateByte36[] = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte36.length);
    JCheckBox chkBoxStateByte36[] = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
            txtStateByte36.length);

    String nameCHKBoxStateByte36 = "chkBoxStateByte36";
    JPanel pStateByte36;


    // panel states 3-36

    int completeState1_4Len = txtStateByte1.length + txtStateByte2.length + txtStateByte3.length + txtStateByte4.length;

    /**
     * Field initializers run in declaration order, so every array summed here must be initialized
     * by an earlier declaration. Only entry counts are added; txtStateByte5, 9 and 10 alone
     * contribute 8 + 8 + 8 = 24.
     */
    int completeStateTexts2Len = txtStateByte5.length + txtStateByte6.length +
            txtStateByte8.length + txtStateByte9.length +
            txtStateByte10.length + txtStateByte11.length + txtStateByte12.length;


    // Applet LOCAL WIDGETs
    String choiceField;
    String choiceField1;
    String choiceField2;
    TextField txtfieldWaitTime;
    TextField txtfieldOpenName;
    TextField txtfieldSwitchingTime;
    TextField txtfieldClaimTimeout;
    TextField txtfieldNoOfDirectIO;
    TextField txtfieldAddCmd;
    FramePanel panelSoundNumberOfCycles;
    FramePanel panelSoundInterSoundWait;
    FramePanel panelMEIs;
    FramePanel panelMEIsx;
    FramePanel panelMEI;
    FramePanel panelMEICSE;
    FramePanel panelMEI_ControlUnit1;
    FramePanel panelMEI_ControlUnit2;
    FramePanel panelTonePitches;
    FramePanel panelToneDurations;
    FramePanel panelInterToneWait;
    TextField txtfieldTone1Pitch;
    TextField txtfieldTone2Pitch;
    TextField txtfieldTone1Duration;
    TextField txtfieldTone2Duration;
    TextField txtfieldInterToneWait;
    TextField txtfieldSoundNumberOfCycles;
    TextField txtfieldSoundInterSoundWait;
    TextField txtfieldDirectIOObject;
    // Buttons :
    Button buttonSimpleTestBelt;
    Button buttonSimpleTestLights;
    Button buttonSound;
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
    // choices
    Choice choiceDirectIOCmd;
    Choice choiceFrequence;
    Choice choiceFrequence1;
    Choice choiceFrequence2;
    // Swing-based check boxes
    JCheckBox jchkboxDeviceEnabled;
    JCheckBox jchkboxFreezeEvents;
    JCheckBox jchkboxAsyncMode;
    JCheckBox jchkboxShowState;
    JCheckBox jchkboxPowerNotify;
    // Swing-based buttons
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
    JButton btnExecuteDirectIO;
    JButton btnExecuteSpot;

    /**
     * Four slots, all null until the panel code stores a check box in each.
     */
    JCheckBox[] outputPins = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), 4);

    
    Checkbox powerOutputPin;
    /**
     * Like the other reflective arrays, these hold nulls until filled; ledS and ledSblink have the
     * same length (six) so one index fits both.
     */
    Checkbox[] doorMagnet = (Checkbox[]) Array.newInstance(new Checkbox().getClass(), 3);
    Checkbox[] ledS = (Checkbox[]) Array.newInstance(new Checkbox().getClass(), 6);
    Checkbox[] ledSblink = (Checkbox[]) Array.newInstance(new Checkbox().getClass(), 6);
    
    final String BELT_TEST = "Test the belt";
    final String LIGHT_TEST = "Test all lights";

    /**
     * Parallel to meiS1ToolTipText: same index, same MEI.
     */
    String[] meiS1Text = {
        "not used in iScan",
        "not used in iScan"
    };
    String[] meiS1ToolTipText = {
        "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">MEI 1 Zentrale Sonderelektronik</font></html>",
        "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">MEI 2 Zentrale Sonderelektronik</font></html>"
    };
    /**
     * Parallel to meiS2TText; both hold eight entries, one per MEI.
     */
    String[] meiS2Text = {"MEI1", "MEI2", "MEI3", "MEI4", "MEI5", "MEI6", "MEI7", "MEI8"};
    String[] meiS2TText = {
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
     * Eighteen slots, all null until assigned.
     */
    JCheckBox meiS[] = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), 18);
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

    /**
     * Creates the test without a father frame.
     */
    public SpecialElectronicTest() {
        // Delegates so both constructors share one path; the father frame stays null.
        this(null);
    }

    /**
     * constructor for SpecialElectronicTest.
     *
     * @param Frm Frame for SpecialElectronicTest, may be null
     */
    public SpecialElectronicTest(java.awt.Frame Frm) {
        super();
        FatherFrame = Frm;
    }

    /**
     * Refresh the content of the Frame for Special Elec Test.
     *
     */
    public void refreshFrameContent() {

        // The check boxes must already exist, since every branch writes to them.
        try {
            // refresh the main frame check boxes
            if (jposToneIndicator.getState() == JposConst.JPOS_S_CLOSED) {
                // A closed JavaPOS device rejects property reads, so the boxes are reset to false
                // rather than queried.
                jchkboxDeviceEnabled.setSelected(false);
                jchkboxPowerNotify.setSelected(false);
                jchkboxAsyncMode.setSelected(false);
            } else {
                jchkboxDeviceEnabled.setSelected(jposToneIndicator.getDeviceEnabled());
                // PowerNotify is an int setting, so only JPOS_PN_ENABLED ticks the box; any other
                // value clears it.
                jchkboxPowerNotify.setSelected((jposToneIndicator.getPowerNotify() == JposConst.JPOS_PN_ENABLED));
                jchkboxAsyncMode.setSelected(jposToneIndicator.getAsyncMode());   
            }

        } catch (JposException je) {
            // One failing getter skips the rest, leaving later check boxes at their previous
            // values.
            out.writeError(je);
        }

    }

      
}
