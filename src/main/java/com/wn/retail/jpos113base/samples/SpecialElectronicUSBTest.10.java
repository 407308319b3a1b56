package com.wn.retail.jpos113base.samples;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.lang.reflect.Array;
import javax.swing.ButtonModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jpos.JposConst;
import jpos.JposException;
import jpos.ToneIndicator;
import jpos.events.DirectIOListener;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateListener;

/**
 * Test applet for the special electronic USB device driven through a ToneIndicator.
 */
public class SpecialElectronicUSBTest extends Applet implements DirectIOListener, ErrorListener,
        StatusUpdateListener, OutputCompleteListener, ItemListener, ActionListener, ChangeListener {
    ToneIndicator                jposToneIndicator       = new ToneIndicator();

    /**
     * Set when setDeviceEnabled fails and cleared by the next change event of the enabled
     * checkbox; see enabledListener.
     */
    private boolean              wasError                = false;
    private int                  articleCounter          = 0;

    private Frame                FatherFrame;
    private JTextArea               textArea;
    private JTabbedPane theStateTab             = new JTabbedPane();

    /**
     * This is the 64-byte state buffer filled by directIO 21. Bytes 0-47 are printed by Read
     * State, and 46-47 hold the firmware version.
     */
    private byte[]               selStateBytes           = new byte[64];
    private MessageWriter        out                     = null;
    private boolean              statusUpdateOcurred     = false;
    private boolean              controlPanel1Connected;
    private boolean              showState               = false;
    private int                  numberOfStatusUpdateEvents = 0;
    private int                  numberOfDataEvents      = 0;
    private int                  numberOfErrorEvents     = 0;
    /**
     * This is the request array shared by all directIO calls. initPinBoxes reads indices 6-8,
     * 10-12 and 42-44 from it.
     */
    private int[]                rq                      = new int[100];
    /**
     * Every handler compares this against the device names, so it must be non-null before any
     * event arrives.
     */
    public String openName;
    /**
     * This is only cleared for device names other than WN_SpecialElectronicUSB.
     */
    List stateField;
    List Liste;
    JLabel                       lblFirmwareVersion;

    // electronic USB control panel

    String[]                     iScanTestText           = { "Set all lights", "Start Motor 2 + Motor 1",
            "Start Motor 2+1 + Article Counter incr.", };

    JCheckBox[]                  iScanTestPanel          = new JCheckBox[iScanTestText.length];

    String[]                     specialOutputText       = { "Pole light red", "Pole light yellow", "Pole light green",
            "Pole light white",                           };

    JCheckBox[]                  specialOutputPanel      = new JCheckBox[specialOutputText.length];
    JCheckBox[]                  motorControlPanel       = new JCheckBox[motorSpecialText.length];

    JPanel                       pMEI_ControlUnit1;

    String                       nameCHKBoxStateByte1    = "chkBoxStateByte1";
    String                       nameCHKBoxStateByte2    = "chkBoxStateByte2";
    String                       nameCHKBoxStateByte3    = "chkBoxStateByte3";
    String                       nameCHKBoxStateByte4    = "chkBoxStateByte4";
    String                       nameCHKBoxStateByte5    = "chkBoxStateByte5";
    String                       nameCHKBoxStateByte6    = "chkBoxStateByte6";
    String                       nameCHKBoxStateByte29   = "chkBoxStateByte29";
    String                       nameCHKBoxStateByte35   = "chkBoxStateByte35";
    String                       nameCHKBoxStateByte36   = "chkBoxStateByte36";


    // controls field

    String choiceField;
    String choiceField1;
    TextField txtfieldWaitTime;
    TextField txtfieldOpenName;
    TextField txtfieldSwitchingTime;

    Button buttonClearList;
    Button buttonOpen;
    Button buttonClose;
    Button buttonClaim;
    Button buttonRelease;
    Button buttonAbout;
    Button buttonExit;
    Button buttonGetProps;
    Button buttonReadState;


    Choice choiceFrequence;
    Choice choiceFrequence1;

    JCheckBox jchkboxDeviceEnabled;
    JCheckBox jchkboxShowState;
    JCheckBox[] outputPins = new JCheckBox[4];
    Checkbox[] doorMagnet  = new Checkbox[3];
    JCheckBox[] meiS=new JCheckBox[18];

    ItemListener enabledListener = new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
            Object src = e.getItemSelectable();
            JCheckBox JC = null;
            boolean newState;
            if (e.getStateChange() == ItemEvent.SELECTED)
                newState = true;
            else
                newState = false;
            if (src instanceof JCheckBox)
                JC = (JCheckBox) src;
            if (JC != null && JC == jchkboxDeviceEnabled) {
                // After a failed enable left the device unclaimed and disabled, a new tick on the
                // box is reverted at once and the device is not called.
                if (getEnabled() == false && newState && getClaimed() == false && wasError) {
                    jchkboxDeviceEnabled.setSelected(false);
                    return;
                }
                // Any pending error swallows exactly one change event. The setSelected(false) in
                // the catch below fires this listener again with a deselect, and this branch
                // absorbs it, clears wasError and returns without touching the device.
                if (wasError) {
                    jchkboxDeviceEnabled.setSelected(false);
                    wasError = false;
                    return;
                }
                // The device is only called when enabling or when currently enabled, so unticking
                // an already disabled device does nothing.
                if (newState == true || getEnabled() == true) {
                    try {
                        jposToneIndicator.setDeviceEnabled(newState);
                        out.write("Device Enabled was successfully set to " + newState);
                        setEnabled(true);
                        wasError = false;
                    } catch (JposException je) {
                        out.writeError("setDeviceEnabled", newState, je);
                        setEnabled(false);
                        wasError = true;
                        JC.setSelected(false);
                    }
                    // A failed enable stops here, so no state read or GUI refresh follows.
                    if (getEnabled() == false)
                        return;

                    // Names other than WN_SpecialElectronicUSB refresh the generic pin boxes and
                    // states without reading the state block.
                    if (!openName.equals("WN_SpecialElectronicUSB")) {
                        initPinBoxes();
                        initStates();
                    } else if (openName.equals("WN_SpecialElectronicUSB")) {

                        if (newState == true) {
                            try {
                                // The state block is read before the counter reset so that the
                                // firmware label below uses fresh bytes. If either call throws,
                                // the error is logged and the GUI is still initialised from
                                // whatever selStateBytes already holds.
                                jposToneIndicator.directIO(21, rq, selStateBytes);
                                articleCounter = 0;
                                jposToneIndicator.directIO(17, rq, "");
                            } catch (JposException e1) {
                                out.writeError("read state failed", e1);
                            }

                            initStatesUSB();
                            initPinBoxes();
                            // The firmware version is state bytes 46 and 47 joined by a dot.
                            lblFirmwareVersion.setText(transformFromByteArray(selStateBytes, 46, 1)
                                    + "."
                                    + transformFromByteArray(selStateBytes, 47, 1));
                            statusUpdateOcurred = false;
                            setEnabled(true);
                        } else {
                            statusUpdateOcurred = false;
                            setEnabled(false);
                            disableGUI();
                        }
                    }
                    refreshFrameContent();
                }
            }
            // showState decides whether Read State dumps the raw state bytes.
            if (JC != null && JC == jchkboxShowState) {
                if (newState == true)
                    showState = true;
                else
                    showState = false;
            }
        }
    };
    // Inner class Action Listener
    ActionListener cseStateActionListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            Object src = e.getSource();
            JCheckBox JC = null;
            if (src instanceof JCheckBox)
                JC = (JCheckBox) src;
            ButtonModel mm = JC.getModel();
            boolean oldState = mm.isArmed();
            if (JC != null && JC.getName().equals(nameCHKBoxStateByte1)
                    || JC.getName().equals(nameCHKBoxStateByte2)
                    || JC.getName().equals(nameCHKBoxStateByte3)
                    || JC.getName().equals(nameCHKBoxStateByte4)
                    || JC.getName().equals(nameCHKBoxStateByte5)
                    || JC.getName().equals(nameCHKBoxStateByte6)
                    || JC.getName().equals(nameCHKBoxStateByte29)
                    || JC.getName().equals(nameCHKBoxStateByte35)
                    || JC.getName().equals(nameCHKBoxStateByte36)) {
                if (oldState == false)
                    JC.getModel().setSelected(false);
                else if (oldState == true) {
                    JC.getModel().setSelected(true);
                }
            }
        }
    };

    /**
     * This remaps tab choices: tabs 1 and 2 go to 0, and tab 0 goes to 3. The pane needs at least
     * four tabs, or setSelectedIndex(3) throws IndexOutOfBoundsException. If the listener is
     * registered on theStateTab, the jump to 0 re-enters it and moves on to 3; indices of 3 and
     * above are left alone.
     */
    ChangeListener cseTabbedListener = new ChangeListener() {
        public void stateChanged(ChangeEvent e) {
            int i = 0;
            Object src = e.getSource();
            JTabbedPane JT = null;
            if (src instanceof JTabbedPane) {
                JT = (JTabbedPane) src;
                i = JT.getSelectedIndex();
                JT = theStateTab;
                JT = theStateTab;
                if (i == 2) {
                    JT.setSelectedIndex(0);
                } else if (i == 1) {
                    JT.setSelectedIndex(0);
                } else if (i == 0) {
                    JT.setSelectedIndex(3);
                }
                return;
            }
        }
    };

    /**
     * Choices only record the selected item. Checkboxes named DoorMagnet send directIO 8 with
     * "number,time", except on WN_SpecialElectronicUSB.
     */
    public void itemStateChanged(ItemEvent e) {
        Object src = e.getSource();
        src = e.getItemSelectable();
        Checkbox C = null;
        JCheckBox JC = null;
        Choice choice = null;


        if ((src instanceof Checkbox) || (src instanceof JCheckBox) ||
                (src instanceof Checkbox[])||
                (src instanceof JCheckBox[])||
                (src instanceof Choice)) {

            if (src instanceof Checkbox)
                C = (Checkbox) src;
            if (src instanceof JCheckBox)
                JC = (JCheckBox) src;

                    if( src instanceof Choice)
                choice = (Choice) src;

            boolean newState;
            if (e.getStateChange() == ItemEvent.SELECTED)
                newState = true;
            else
                newState = false;


            if (C == null && JC == null){
                if ( choice != null) {
                    if (choice == choiceFrequence) {
                        choiceField = choiceFrequence.getSelectedItem();
                    }
                    if (choice == choiceFrequence1) {
                        choiceField1 = choiceFrequence1.getSelectedItem();
                    }
                }
            }
            else
            if (C != null && C.getName().startsWith("DoorMagnet")){

                String no = C.getName();
                // The magnet number is the last character of the checkbox name, so "DoorMagnet2"
                // gives "2". Only single-digit suffixes survive this.
                no = no.substring(no.length() - 1, no.length());
                System.out.println("DoorMagnet " + no + " state = " + newState);
                // A non-numeric wait time throws NumberFormatException here, which this method
                // does not catch. The range check reads the wait-time field, but the time sent
                // comes from the switching-time field, or "1" when the wait time is outside
                // 0..99999. Example: magnet 2 with a wait time of 100000 sends "2,1".
                int i = new Integer(txtfieldWaitTime.getText()).intValue();
                String time = null;
                if (i < 0 || i > 99999) {
                    time = "1";
                } else {
                    time = txtfieldSwitchingTime.getText();
                }
                no = no + "," + time;
                if (!openName.equals("WN_SpecialElectronicUSB")) {
                    try {
                        // The command goes out only on a SELECTED event; unchecking sends nothing.
                        if (newState == true)
                            jposToneIndicator.directIO(8, rq, no);
                    } catch (JposException je) {
                        out.writeError("set OutputPin " + no + " to " + newState + " is not OK", je);
                    }
                    // This resets the box to unchecked, so each door magnet box acts as a one-shot
                    // trigger. AWT setState does not fire an ItemEvent, so this causes no second
                    // directIO call.
                    C.setState(false);
                }


            }
        }
    }

    public void stateChanged(ChangeEvent e) {
    }

    public void actionPerformed(ActionEvent e)  {
        // The whole body is guarded so that JposExceptions from unguarded calls (release, getters,
        // directIO) are written to the message pane instead of propagating into AWT.
        try{
        Object src = e.getSource();
        if (!(src instanceof Button))
            return;
        Button C = (Button) e.getSource();
        if (C == buttonClearList) {

            Liste.removeAll();
            textArea.removeAll();
            if (! openName.equals("WN_SpecialElectronicUSB")) {
                stateField.removeAll();
            }
        }
        if (C == buttonOpen) {

            try {
                // The event counters are reset only after a successful open.
                jposToneIndicator.open(txtfieldOpenName.getText());
                numberOfStatusUpdateEvents = 0;
                numberOfDataEvents = 0;
                numberOfErrorEvents = 0;
                setOpened(true);
            } catch (JposException je) {
                out.writeError("open", txtfieldOpenName.getText(), je);
                setOpened(false);
            }
            // The header and control properties print even when open failed. Service and
            // physical-device properties are read only when the state is not CLOSED.
            try {
                out.write("------------- Open called: -------------");

                out.write("DC Descr    : '" + jposToneIndicator.getDeviceControlDescription());
                out.write("DC Vers     : " + jposToneIndicator.getDeviceControlVersion());
                if (jposToneIndicator.getState() != JposConst.JPOS_S_CLOSED) {
                    out.write("DS Descr    : '" + jposToneIndicator.getDeviceServiceDescription());
                    out.write("DS DevDescr : '" + jposToneIndicator.getPhysicalDeviceDescription());
                    out.write("DS DevName  : '" + jposToneIndicator.getPhysicalDeviceName());
                    out.write("DS Vers     : " + jposToneIndicator.getDeviceServiceVersion());
                }
                refreshFrameContent();
            } catch (JposException je) {
                out.writeErrorDescription("getting properties", je);
            }

        } else if (C == buttonClose) {
            out.write("Try to close ToneIndicator.");
            try {
                // Release is tried only when the enabled flag is set; otherwise the code goes
                // straight to close.
                if (getEnabled() == true) {
                    jposToneIndicator.release();
                    setEnabled(false);
                    setClaimed(false);
                }
                jposToneIndicator.close();
                out.write("ToneIndicator close() was successful.");
                refreshFrameContent();
                setOpened(false);
            } catch (JposException je) {
                out.writeError("close", je);
            }
            // init field

            if (! openName.equals("WN_SpecialElectronicUSB")) {
                stateField.removeAll();
            }
        }
        if (C == buttonClaim) {
            out.write("Try to claim() ToneIndicator.");
            try {
                // Claim waits up to 3000 ms for exclusive access.
                jposToneIndicator.claim(3000);
                out.write("ToneIndicator claim(3000) was successful.");
                setClaimed(true);
                refreshFrameContent();
            } catch (JposException je) {
                out.writeError("claim", je);
                setClaimed(false);
            }

        } else if (C == buttonRelease) {

            out.write("Try to release()  ToneIndicator.");

            // There is no local catch, so a failed release jumps to the outer handler and skips
            // the GUI disabling below.
            jposToneIndicator.release();

            out.write("ToneIndicator release() was successful.");
            setEnabled(false);
            setClaimed(false);
            refreshFrameContent();
            if (openName.equals("WN_SpecialElectronicUSB")) {

                // meiS entries can be null; only boxes that exist are disabled.
                JCheckBox[] cbox=new  JCheckBox[18];
                for(int i=0; i<18;i++){
                    if( meiS[i] != null) {
                        cbox[i]=meiS[i];
                        cbox[i].setEnabled(false);
                        cbox[i].repaint();
                    }
                }
                JCheckBox jcb=null;
                jcb=jchkboxDeviceEnabled;
                jcb.setEnabled(false);
                jcb.setSelected(false);
                for( int i = 0; i < specialOutputText.length; i++){
                    jcb=specialOutputPanel[i];
                    jcb.setEnabled(false);
                }
                for( int i = 0; i < motorSpecialText.length; i++){
                    jcb=motorControlPanel[i];
                    jcb.setEnabled(false);
                }
                jcb.setEnabled(true);
            }
            if (! openName.equals("WN_SpecialElectronicUSB")) {
                stateField.removeAll();
            }
        } else if (C == buttonGetProps) {
            // Properties:
            out.write("Try to get all properties ()  of ToneIndicator .");

            out.write("BaseControl Properties and Capabilities:");
            out.write("getCheckHealthText:" + jposToneIndicator.getCheckHealthText());
            out.write("getClaimed:" + jposToneIndicator.getClaimed());
            out.write("getDeviceControlDescription:" + jposToneIndicator.getDeviceControlDescription());
            out.write("getDeviceControlVersion:" + jposToneIndicator.getDeviceControlVersion());
            out.write("getDeviceEnabled:" + jposToneIndicator.getDeviceEnabled());
            out.write("getDeviceServiceDescription:" + jposToneIndicator.getDeviceServiceDescription());
            out.write("getDeviceServiceVersion:" + jposToneIndicator.getDeviceServiceVersion());
            out.write("getFreezeEvents:" + jposToneIndicator.getFreezeEvents());
            out.write("getPhysicalDeviceDescription:" + jposToneIndicator.getPhysicalDeviceDescription());
            out.write("getPhysicalDeviceName:" + jposToneIndicator.getPhysicalDeviceName());
            out.write("getState:" + jposToneIndicator.getState());

            refreshFrameContent();
        } else if (C == buttonExit) {

            // Exit closes an open device first, then posts WINDOW_CLOSING so the frame's own
            // listener handles shutdown.
            if (getOpened()) {
                out.write("Try to close ToneIndicator.");
                if (getEnabled() == true) {
                    jposToneIndicator.release();
                    setEnabled(false);
                    setClaimed(false);
                }
                jposToneIndicator.close();
                out.write("ToneIndicator close() was successful.");
                refreshFrameContent();
                setOpened(false);
            }

            out.write("------------- EXIT called -------------");

            if (FatherFrame != null)
                FatherFrame.dispatchEvent(new WindowEvent(FatherFrame, WindowEvent.WINDOW_CLOSING));

        } else if (C == buttonAbout) {
            out.write("loading Aboutwindow in progress...");
            showAboutDialog();
            out.write("Aboutwindow was closed");
        } else if (C == buttonReadState) {

            // This refreshes selStateBytes from the device. The dump prints bytes 0-23 and 24-47
            // under 1-based headings 01-48; bytes 48-63 are never shown.
            jposToneIndicator.directIO(21, rq, selStateBytes);

            if (showState == true) {
                out.write("statusUpdateOccurred");
                out.write("01 02 03 04 05 06 07 08 09 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24");
                out.write(transformFromByteArray(selStateBytes, 0, 24));
                out.write("   ");
                out.write("25 26 27 28 29 30 31 32 33 34 35 36 37 38 39 40 41 42 43 44 45 46 47 48");
                out.write(transformFromByteArray(selStateBytes, 24, 24));
            }

            if (openName.equals("WN_SpecialElectronicUSB")) {
                    initPinBoxes();
                    initStatesUSB();
            }
        }
         }catch (Exception f) {
             System.out.println("caught Exception!");
            if (f instanceof JposException) {
                out.write("Original Exception: " + ((JposException) f).getOrigException());
                out.write("Error Code: " + ((JposException) f).getErrorCode());
                out.write("Extended Error Code: " + ((JposException) f).getErrorCodeExtended());
                out.write("Message: " + ((JposException) f).getMessage());
            }
            else
                 f.printStackTrace();
        }
     }


    /**
     * init buttons, choices, sliders, etc ...
     *  - pin box. labels..
     */
    protected void initPinBoxes() {

        if (openName.equals("WN_SpecialElectronicUSB")) {

            // electronic
            JCheckBox jcb=null;
            int i=2;
            int  j=0;
            for( i=0; i < iScanTestText.length; i++){
                jcb=iScanTestPanel[i];
                jcb.setEnabled(true);
            }
            for( i=0; i < specialOutputText.length; i++){
                jcb=specialOutputPanel[i];
                jcb.setEnabled(true);
            }
            for( i=0; i < motorSpecialText.length; i++){
                jcb=motorControlPanel[i];
                jcb.setEnabled(true);
            }
            jcb=null;

            i=0;
            // The first two meiS boxes are always shown. The loop leaves i at 2, so with control
            // panel 1 connected, j covers meiS[2] to meiS[9]. Every one of these entries must be
            // non-null.
            for( i=0; i< 2; i++) { //max 18
                jcb=meiS[i];
                jcb.setEnabled(true);
                jcb.setVisible(true);
            }
            if( controlPanel1Connected){
                j=i;
                for( i=0; i< 8; i++){ //max 18
                    jcb=meiS[j];
                    jcb.setEnabled(true);
                    jcb.setVisible(true);
                    j++;
                }
                if( pMEI_ControlUnit1 != null)
                    pMEI_ControlUnit1.setVisible(true);
                choiceFrequence1.setEnabled(true);
            }

        }

        else if (openName.equals("WN_SpecialElectronic")) {
            // electronic.
            int    i_idx               = 0;

            // Only the first three of the six slots are filled, from rq[6] to rq[8].
            String[] st=new String[] { "", "", "", "", "", ""};
            for( int i=6 ; i < 9; i++){
                st[i_idx] = new Integer( rq[i]).toString();
                i_idx++;
            }

            Checkbox cb = null;
            i_idx = 0;
            // rq[10..12] map to doorMagnet[0..2]; any value other than the three tested leaves
            // that box unchanged.
            for( int i = 10 ; i < 13; i++){
                if( rq[i] == 79){
                    cb=doorMagnet[i_idx];
                    cb.setLabel(  "opened");
                    cb.setEnabled(true);
                }
                else if( rq[i] == 67) {
                    cb=doorMagnet[i_idx];
                    cb.setLabel(  "closed");
                    cb.setEnabled(true);
                }else  if( rq[i] == 77){
                    cb=doorMagnet[i_idx];
                    cb.setEnabled(false);
                    cb.setLabel(  "not present");
                }
                i_idx++;
            }
            if( cb != null)
                cb.repaint();

            JCheckBox jcb = null;
            i_idx = 0;
            // rq[42..44] map to outputPins[0..2]; outputPins[3] is never set here.
            for( int i = 42 ; i < 45; i++){
                if( rq[i] == 79){
                    jcb=outputPins[i_idx];
                    jcb.setText(  "not connected");
                    jcb.setEnabled(false);
                }
                else if( rq[i] == 65) {
                    jcb=outputPins[i_idx];
                    jcb.setText(  "connected");
                    jcb.setEnabled(true);
                }
                i_idx++;
            }
            if( cb != null)
                cb.repaint();


        }
    }

}
