package com.wn.retail.jpos113base.samples;

import java.applet.Applet;
import java.awt.event.ItemListener;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

import jpos.JposConst;
import jpos.JposException;
import jpos.Scale;
import jpos.ToneIndicator;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteEvent;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * Applet that drives a motor electronic device (opened as ToneIndicator) and an
 * optional scale.
 */
public class MotorElectronicTest extends Applet implements DirectIOListener, ErrorListener,
        StatusUpdateListener, OutputCompleteListener, ItemListener {

    private ToneIndicator jposMotorElectronic    = new ToneIndicator();
    private Scale         jposSecurityScale      = new Scale();

    private int[]         plastWeight            = new int[10];

    private byte[]        scharcoStateBytes      = new byte[8];

    private MessageWriter out                    = null;

    Object                Sync                   = new Object();
    private boolean       statusUpdateOcurred    = false;

    // simple test mode, set by the applet parameter SIMPLETESTMODE
    private boolean       simpleTestMode         = false;

    // flag that the device is claimed
    private boolean       isDeviceClaimed        = false;
    // if true, status updates are written out
    private boolean       showState              = false;
    // shows when open complete has run = no errors
    private boolean       isOpenComplete         = false;
    // flag showing that a scale should apply
    private boolean       withScale              = false;
    // set when enabling the device failed
    private boolean       wasError               = false;

    private long          numberOfStatusUpdateEvents = 0;
    private int           numberOfErrorEvents        = 0;
    private int           numberOfOutputCompleteEvents = 0;

    private int[]         rq                     = new int[100];

    public String         openNameMotorElectronic = "WN_MotorElectronic";
    public String         openNameScale          = "WN_SCALE_METTLER_SPIDER-SW";

    private JLabel        lblScaleWeight;
    JCheckBox             showScale;
    JCheckBox             jchkboxDeviceEnabled;
    JButton               btnStressTest;
    JButton               btnIncrementArticleCounter;
    JButton               btnDecrementArticleCounter;

    /**
     * Returns "<null>" for a null array. Each byte becomes two lowercase hex digits plus a space,
     * so {0x0A, (byte) 0xFF} gives "0a ff ". The range offset..offset+len-1 must lie inside b, or
     * the array access throws.
     */
    protected static String transformFromByteArray(byte[] b, int offset, int len) {
        StringBuffer sb = new StringBuffer();
        if (b == null) return "<null>";
        for (int i = offset; i < offset + len; i++) {
            int val = b[i] & 0xff;
            String s = Integer.toHexString(val);
            // Pads single-digit values so every byte takes the same width, e.g. 5 gives "05".
            if (s.length() == 1) {
                sb.append("0");
            }
            sb.append(s);
            sb.append(" ");
        }
        return sb.toString();
    }

    public void statusUpdateOccurred(StatusUpdateEvent e) {
        numberOfStatusUpdateEvents++;
        int stateInt;
        String stateString;
        stateInt = e.getStatus();

        if (stateInt == JposConst.JPOS_S_CLOSED) {
            stateString = "CLOSED";
        } else if (stateInt == JposConst.JPOS_S_IDLE) {
            stateString = "IDLE";
        } else if (stateInt == JposConst.JPOS_S_BUSY) {
            stateString = "BUSY";
        } else if (stateInt == JposConst.JPOS_S_ERROR) {
            stateString = "HARDWARE ERROR";
        } else if (stateInt == JposConst.JPOS_S_IDLE) {
            stateString = "new state";
        } else {
            stateString = "UNKNOWN";
        }
        // On success the health text replaces the state name mapped above; that name is only kept,
        // and logged, when reading the text fails.
        try {
            stateString = jposMotorElectronic.getCheckHealthText();
        } catch (JposException je) {
            out.writeError("JposException at statusUpdateOccurred: " + stateString, je);
        }
        // The flag is written under Sync so that code waiting on it sees the update.
        synchronized (Sync) {
            statusUpdateOcurred = true;
        }

        // The state array is replaced by the bytes of whichever text was chosen, so its length
        // follows that text.
        scharcoStateBytes = stateString.getBytes();
        if (showState) {
            out.write("statusUpdateOccurred; number of StatusUpdate Events="
                    + numberOfStatusUpdateEvents);
            // A column header for the seven bytes printed on the next line.
            out.write("01 02 03 04 05 06 07");
            out.write(transformFromByteArray(scharcoStateBytes, 0, 7));
        }
        initStatusASB();
        refreshFrameContent();
    }

    public void directIOOccurred(DirectIOEvent e) {
        out.write("directIOOccurred");
        Object o = e.getObject();
        // The event object must be an array of at least 36 bytes, or System.arraycopy throws.
        System.arraycopy(o, 0, scharcoStateBytes, 0, 36);
        out.write("direct IO Event Object= " + transformFromByteArray(scharcoStateBytes, 0, 36));
        initStatusASB();
        refreshFrameContent();

    }

    public void outputCompleteOccurred(OutputCompleteEvent e) {
        numberOfOutputCompleteEvents++;
        out.write("OUTPUT COMPLETE EVENT ID= " + e.getOutputID());
        out.write("OUTPUT COMPLETE EVENT SOURCE= " + e.getSource());
        try {
            out.write("OUTPUT COMPLETE EVENT Text= " + jposMotorElectronic.getCheckHealthText());
        } catch (JposException e1) {
            out.write("OUTPUT COMPLETE EXCEPTION= " + e1.getMessage());
        }
        refreshFrameContent();
    }

    public void errorOccurred(ErrorEvent e) {
        numberOfErrorEvents++;
        out.write("ERROR EVENT CODE= " + e.getErrorCode());
        String errorLocus = "unknown";
        // Only loci 2 and 3 get a label; every other value is shown as "unknown".
        if (e.getErrorLocus() == 2) {
            errorLocus = "Command not valid";
        } else if (e.getErrorLocus() == 3) {
            errorLocus = "Command parameter not valid";
        }
        out.write("error locus= " + errorLocus + " / error Response= " + e.getErrorResponse());
    }

    /**
     * Reads the applet parameters and builds the GUI.
     */
    @Override
    public void init() {
        // check for OPENNAME substitute
        String s = this.getParameter("OPENNAME");
        // The open names are read before PORT and PORT2, so the COM port is written into the entry
        // that will actually be opened.
        if (s != null) {
            openNameMotorElectronic = s;
        }
        s = this.getParameter("OPENNAME2");
        if (s != null) {
            openNameScale = s;
        }
        s = this.getParameter("SIMPLETESTMODE");
        // Test mode is only switched on by "1" or "on" (any case); other values leave it off.
        if (s != null && (s.equals("1") || s.equalsIgnoreCase("on"))) {
            simpleTestMode = true;
        }

        // the COM port can be set by parameter PORT
        s = this.getParameter("PORT");
        if (s != null) {
            JposEntryAdditionalSettingsPanel.setCOMPortInJposEntry(openNameMotorElectronic, s);
        }
        s = this.getParameter("PORT2");
        if (s != null) {
            JposEntryAdditionalSettingsPanel.setCOMPortInJposEntry(openNameScale, s);
        }

        // The GUI is built only after all parameters are applied, and refreshed once so it shows
        // the initial state.
        buildSwing();
        refreshFrameContent();
    }

    @Override
    public void start() {
        setDeviceEnabled(true);
    }

    @Override
    public void stop() {
        // close the device if it is still open
        if (jposMotorElectronic.getState() != JposConst.JPOS_S_CLOSED) {
            // Close failures are ignored so that stop always goes on to the following step.
            try {
                jposMotorElectronic.close();
            } catch (JposException e) {
                //do nothing
            }
        }
       setDeviceEnabled(false);
    }

    @Override
    public void destroy() {
        // close the device if it is still open
        if (jposMotorElectronic.getState() != JposConst.JPOS_S_CLOSED) {
            // Closing is skipped when the device is already closed; close failures are ignored.
            try {
                jposMotorElectronic.close();
            } catch (JposException e) {
                //do nothing
            }
        }
    }

    /**
     * reading weight
     * @return the weight read, or an empty string if no scale applies or reading failed
     */
    public String readWeight() {
        // Stays empty when no scale applies or the read fails, and the weight label keeps its old
        // text in that case.
        String ret= "" ;
        if(withScale){
            try {
                // Waits up to 2000 ms; the weight is delivered in element 0 of plastWeight.
                jposSecurityScale.readWeight(plastWeight, 2000);
                out.write("Scale readWeight() was successful: lastWeight=" + plastWeight[0]);

                 Integer we = new Integer(plastWeight[0]);
                lblScaleWeight.setText(we.toString());
                ret= we.toString();

            } catch (JposException je) {
                out.writeError("scale.readWeight failed ", je);
            }
        }

    return ret;
    }
    /**
     * set Motor on and off
     * @param motorNumber
     * @param onOff
     */
    public void motorOnOff(int motorNumber, String onOff) {

        try {
            // The motor number is passed directly as the directIO command, with rq as the data
            // array and onOff as the object.
            jposMotorElectronic.directIO(motorNumber, rq, onOff);
        } catch (JposException je) {
            out.writeError("set Motor " + motorNumber + " on is not OK", je);
        }

    }
    /**
     * set Motor1 direction
     * @param direction
     */
    public void motor1Direction(String direction) {
        try{
            // Command 22 is fixed to motor 1; the direction goes in the object argument.
            jposMotorElectronic.directIO(22, rq, direction);
        }
        catch (JposException je) {
            out.writeError("set Motor 1 direction is not OK", je);
        }
    }
    public void articleCounterReset(){
        try{
            jposMotorElectronic.directIO(14, rq, "0");
        }
        catch (JposException je) {
            out.writeError("Article counter reset is not OK", je);
        }
    }
    public void articleCounterIncrement(){
        try{
            jposMotorElectronic.directIO(12, rq, "0");
        }
        catch (JposException je) {
            out.writeError("Article counter increment is not OK", je);
        }
    }



    private void disableGUI() {

        // manual actions
        JCheckBox jcb = null;
        jcb = jchkboxDeviceEnabled;
        jcb.setSelected(false);
        jcb = showScale;
        jcb.setEnabled(false);
        jcb.setEnabled(true);
        btnIncrementArticleCounter.setEnabled(false);
        btnDecrementArticleCounter.setEnabled(false);

        // automatic actions
        normalizeStatePanel();
     }

    private void closeElectronic(){
        try {
            out.write("Close : '" + openNameMotorElectronic + "'");
            // Release comes before close. setDeviceOpened(false) runs on both the success and the
            // failure path.
            jposMotorElectronic.release();
            setDeviceEnabled(false);
            jposMotorElectronic.close();
            setDeviceOpened(false);
        } catch (JposException je) {
            out.writeError("close", openNameMotorElectronic, je);
            setDeviceOpened(false);
        }

    }
    /**
     * method to claim and enable the electronic
     */
    private void openElectronic() {
        // claim
        out.write("Try to claim() ToneIndicator(MotorElectronic.");
        try {
            // Waits up to 3000 ms for the claim. A failed claim does not stop the enable attempt
            // below.
            jposMotorElectronic.claim(3000);
            out.write("ToneIndicator claim(3000) was successful.");
            isDeviceClaimed = true;
            refreshFrameContent();
         } catch (JposException je) {
            out.writeError("claim", je);
            isDeviceClaimed = false;
         }
        // end of claim step

        // enable the device
         try {
            jposMotorElectronic.setDeviceEnabled(true);
            out.write("Device Enabled was successfully set to true");
            setDeviceEnabled(true);
            isOpenComplete = true;
            JCheckBox jChkBox = jchkboxDeviceEnabled;

            jChkBox.setSelected(true);
            jChkBox = showScale;
            jChkBox.setEnabled(true);
            initPinBoxes();
            btnStressTest.setEnabled(true);
         } catch (JposException je) {
           // On failure the method returns here, so the status init and the open-complete steps
           // below are skipped.
           out.writeError("setDeviceEnabled true", true, je);
           setDeviceEnabled(false);
           wasError = true;
           return;
        }

             initStatusASB();
             // Clears the flag after the status init, so only status updates that arrive later are
             // seen.
             statusUpdateOcurred = false;
             setDeviceEnabled(true);
             isOpenComplete = true;

        // end of open complete
    }

}
