/*
 * A test program for a JavaPOS Scanner that runs as an applet or as a standalone window. It builds
 * either a single simple-test panel or a tabbed UI: common JavaPOS methods, Scanner properties,
 * and DirectIO panels. In the tabbed UI it registers itself as the data, error, DirectIO and
 * status listener of the Scanner control and logs each event and property read through a
 * MessageWriterJpos. The common test object is given this instance as its IForJposCommonTest, so
 * the doAction methods and refreshFrameContentSpecific act as device-specific hooks. build must
 * run before any refresh, event or doAction call, because it creates the writer, the fields and
 * scanDialog those methods use.
 */
package com.wn.retail.jpos113base.swingsamples;

import com.wn.retail.awt.WeightGridLayoutS;
import com.wn.retail.jpos113base.utils.JposConstDescriptionHelper;
import com.wn.retail.swing.JFramePanel;

import java.awt.Color;
import java.awt.Font;
import java.awt.List;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

import jpos.JposConst;
import jpos.JposException;
import jpos.Scanner;
import jpos.ScannerConst;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * One instance handles both widget events (buttons, checkboxes) and all four kinds of device
 * events, so both sides share the same counters, fields and message writer.
 */
public class ScannerTest extends java.applet.Applet implements ScannerConst, JposConst,
        java.awt.event.ItemListener
        , java.awt.event.ActionListener, DataListener, DirectIOListener, ErrorListener,
        StatusUpdateListener, IForJposCommonTest {
    private static final long serialVersionUID = 1L;
    /**
     * VERSION, SVN_REVISION and SVN_DATE are only read by main, which combines them into the
     * window title.
     */
    public static final String VERSION = "1.13";
    public static final String SVN_REVISION = "$Revision: 14323 $";
    public static final String SVN_DATE = "$LastChangedDate:: 2013-12-20 13:46:15#$";
    public static final String PRG_NAME = "swingsamples.ScannerTest";

    /** instance of jpos-device */
    Scanner jposScanner = new Scanner();

    /**
     * Created by build only in the tabbed UI. In simple test mode it stays null, and
     * refreshFrameContent skips the common refresh in that mode.
     */
    private MessageWriterJpos out = null;
    /**
     * Set by the SIMPLETESTMODE applet parameter or the -s argument. It decides which branch build
     * takes and disables refreshFrameContent.
     */
    private boolean simpleTestMode = false;
    /**
     * Set by -f. When true, closing the window disposes it without calling System.exit, so a
     * hosting program keeps running.
     */
    private boolean startedFromAnotherFrame = false;
    /**
     * Set by -a. It only has an effect in simple test mode, where build starts an endless doTest
     * loop.
     */
    private boolean autorun = false;
    private JPanel thisPanel;
    private ISimpleTest simpleTest = null;

    /**
     * The counters are reset on open, release, close and disable. Only the data event count is
     * shown, as the text of scanDialog.
     */
    int numberOfStatusUpdateEvents = 0;
    int numberOfDataEvents = 0;
    int numberOfErrorEvents = 0;

    /**
     * The message writer is attached later in build through setMessageWriter, after out exists.
     */
    CommonJposTest commonTest = new CommonJposTest(this, true, false, true, true);
    /**
     * Created at the end of build. It shows the data event count and the last scan as its caption,
     * and it is closed by posting WINDOW_CLOSING to it.
     */
    SimpleDialogWindow scanDialog = null;
    /**
     * Read from the jartpack.showcase key of samples.properties in the constructor. Only when it
     * is true does enabling the device pop up scanDialog.
     */
    boolean showCaseVersion = false;
    /**
     * Passed to setCaption as the length limit for the scanned text shown in scanDialog.
     */
    int numberOfAllowedCharactersForCaption = 30;
    /**
     * Raised while refreshFrameContentSpecific copies device properties into the widgets.
     * itemStateChanged ignores DecodeData toggles while it is above zero, so mirroring the device
     * value into the checkbox does not write it back to the device.
     */
    private int inRefresh = 0;

    /**
     * Null when the no-argument constructor is used, as for an applet. build then disables About
     * and Exit, because both need this frame.
     */
    private java.awt.Frame FatherFrame; //Frame, in den Komponenten eingebettet werden

    /**
     * Defaults to a fixed name and is replaced by the OPENNAME applet parameter or by the first
     * command-line argument left after the flags.
     */
    public String openName;

    /**
     * Also becomes the title of scanDialog in doActionOpen.
     */
    public String getOpenName() {
        return openName;
    }

    /**
     * Used as the device label in log lines, for example in btn_directIO.
     */
    public String getDeviceClassName() {
        return "Scanner";
    }

    public jpos.BaseControl getJposControl() {
        return jposScanner;
    }


    /**
     * Called after every device event, DirectIO command and checkbox change. In simple test mode
     * it does nothing; otherwise the common test object does the refresh with this instance and
     * out.
     */
    public void refreshFrameContent() {
        if (!simpleTestMode)
            commonTest.refreshFrameContent(this, out);
    }

    /**
     * Copies DecodeData, ScanData, ScanDataLabel and ScanDataType into the widgets while the
     * device is not closed. Each getter has its own try, so one failing property shows "???" in
     * its own field without blanking the others.
     */
    public void refreshFrameContentSpecific(MessageWriterJpos out) {
        // The counter is raised before setSelected, because setSelected fires itemStateChanged
        // synchronously.
        synchronized (this) { inRefresh++; }
        if (jposScanner.getState() != JPOS_S_CLOSED) {
            try {
                chkboxDecodeData.setSelected(jposScanner.getDecodeData());
            } catch (JposException je) {
                chkboxDecodeData.setSelected(false);
            }

            try {
                // The raw bytes are shown as text in the platform default charset. A hex form
                // exists only in the log written by dataOccurred.
                txtfieldScanData.setText(new String(jposScanner.getScanData()));
            } catch (JposException je) {
                txtfieldScanData.setText("???");
            }

            try {
                txtfieldScanDataLabel.setText(new String(jposScanner.getScanDataLabel()));
            } catch (JposException je) {
                txtfieldScanDataLabel.setText("???");
            }

            try {
                // The numeric type code is turned into its descriptive constant text for display.
                txtfieldScanDataType.setText(com.wn.retail.jpos113base.utils.JposConstDescriptionHelper.getScannerConstDescription("scanDataType",
                        jposScanner.getScanDataType()));
            } catch (JposException je) {
                txtfieldScanDataType.setText("???");
            }
        }
        else {
            // When the device is closed, every field is blanked and the checkbox is unticked. That
            // unticking also reaches itemStateChanged, where the guard stops it.
            chkboxDecodeData.setSelected(false);
            txtfieldScanData.setText("");
            txtfieldScanDataLabel.setText("");
            txtfieldScanDataType.setText("");
        }
        synchronized (this) { inRefresh--; }
    }

    /**
     * Resets the counters, then asks the service for its DirectIO command list with command 999.
     * In obj, index 0 is an int array of codes and index 1 is a String array of names, 100 slots
     * each. A failing 999 is ignored and leaves the combo box empty. Afterwards the expert panel
     * is initialised and scanDialog is retitled and repositioned.
     */
    public void doActionOpen() {
        numberOfStatusUpdateEvents = 0;
        numberOfDataEvents = 0;
        numberOfErrorEvents = 0;
        int i = 0;
        String[] cmds = new String[100];
        int[] data = new int[100];
        Object[] obj = new Object[2];
        obj[0] = data;
        obj[1] = cmds;
        // The explicit null and zero fill marks the end of the list that the service writes; the
        // loop below stops at the first empty slot.
        for (i = 0; i < cmds.length; i++)
            cmds[i] = null;
        for (i = 0; i < data.length; i++)
            data[i] = 0;
        try {
            jposScanner.directIO(999, null, obj);
        } catch (JposException e) { }

        cmbDirectIOCmd.removeAllItems();
        // Listing stops at the first null name or zero code. For example, data {5, 0} with names
        // {"A", null} yields the single entry "5 - A".
        for (i = 0; i < cmds.length && cmds[i] != null && data[i] != 0; i++) {
            // The "code - name" form lets btn_directIO read the code back from the leading token.
            cmbDirectIOCmd.addItem(data[i] + " - " + cmds[i]);
        }
        panelExpertDirectIO.initDirectIO();
        scanDialog.setTitle(getOpenName());
        scanDialog.resetLocation();
    }

    /**
     * There is nothing Scanner-specific to do on claim.
     */
    public void doActionClaim() {
    }

    /**
     * The counters restart for the next session.
     */
    public void doActionRelease() {
        numberOfStatusUpdateEvents = 0;
        numberOfErrorEvents = 0;
        numberOfDataEvents = 0;
        // Posting WINDOW_CLOSING, instead of hiding the dialog directly, lets the dialog's own
        // closing handler run. The event source is the dialog itself.
        scanDialog.dispatchEvent(new WindowEvent(scanDialog, WindowEvent.WINDOW_CLOSING));
    }

    /**
     * On enable, the dialog shows the current count with an empty caption and is only displayed
     * when showCaseVersion is set. On disable, the counters are reset and the dialog is closed.
     */
    public void doActionSetDeviceEnabled(boolean enable) {
        if (enable) {
            scanDialog.setText("" + numberOfDataEvents);
            scanDialog.setCaption("", numberOfAllowedCharactersForCaption);
            if (showCaseVersion) {
                scanDialog.show();
            }
        }
        else {
            numberOfStatusUpdateEvents = 0;
            numberOfErrorEvents = 0;
            numberOfDataEvents = 0;
            scanDialog.dispatchEvent(new WindowEvent(scanDialog, WindowEvent.WINDOW_CLOSING));
        }
        return;
    }

    public void doActionClose() {
        numberOfStatusUpdateEvents = 0;
        numberOfErrorEvents = 0;
        numberOfDataEvents = 0;
        scanDialog.dispatchEvent(new WindowEvent(scanDialog, WindowEvent.WINDOW_CLOSING));
    }

    /**
     * A Scanner has no output side, so there is nothing to clear.
     */
    public void doActionClearOutput() {}

    /**
     * Only the ScanData field is blanked; doActionClearInputProperties also blanks the label and
     * type fields. The next refresh overwrites all three from the device.
     */
    public void doActionClearInput() {
        txtfieldScanData.setText("");
    }

    public void doActionClearInputProperties() {
        txtfieldScanData.setText("");
        txtfieldScanDataLabel.setText("");
        txtfieldScanDataType.setText("");
    }

    /**
     * Writes each Scanner property to the log. Each property has its own try, so one failure is
     * logged without stopping the rest. The byte properties are printed as hex with a "0x" prefix
     * and space separators.
     */
    public void doGetSpecificProperties() {
        try {
            out.write("DecodeData               : " + jposScanner.getDecodeData());
        } catch (JposException je) {
            out.writeError("getDecodeData", je);
        }
        try {
            out.write("ScanData                 : " +
                      CommonTest.byteArray2HexString(jposScanner.getScanData(), "0x", " "));
        } catch (JposException je) {
            out.writeError("getScanData", je);
        }
        try {
            out.write("ScanDataLabel            : " +
                      CommonTest.byteArray2HexString(jposScanner.getScanDataLabel(), "0x", " "));
        } catch (JposException je) {
            out.writeError("getScanDataLabel", je);
        }
        try {
            // value is assigned inside the argument to the description lookup. String
            // concatenation evaluates left to right, so the later " (" + value + ")" part already
            // sees the code, and the getter is called only once.
            int value;
            out.write("ScanDataType             : " +
                      JposConstDescriptionHelper.getScannerConstDescription("scanDataType",
                    value = jposScanner.getScanDataType()) +
                      " (" + value + ")");
        } catch (JposException je) {
            out.writeError("getScanDataType", je);
        }
    }

    /**
     * standard method to create all items of the test-frame
     */
    public void build() {
        JTabbedPane theTab = null;
        // In simple test mode, ScannerSimpleTest supplies the whole UI and the exit button, and
        // build returns early. The widgets, the device listeners and scanDialog below are created
        // only on the tabbed path.
        if (simpleTestMode) {
            simpleTest = new ScannerSimpleTest();
            setLayout(new WeightGridLayoutS(1, 1));
            add(simpleTest.setupGUI(FatherFrame, "Scanner", outListe, openName),
                    "x=0 y=0 xs=1 ys=1 ia=5");
            commonTest.setMessageWriter(out);
            buttonExit = simpleTest.getExitButton();
            buttonExit.addActionListener(this);
            if (autorun) {
                // The thread loops doTest with no exit condition, so it only ends when the JVM
                // exits.
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        while (true)
                            simpleTest.doTest();
                    }
                });
                t.start();
            }
            return;
        }
        // Log lines go into outListe, which backs jListe.
        out = new MessageWriterJpos(jListe, outListe, "Scanner");
        commonTest.setMessageWriter(out);
        thisPanel = new JFramePanel();
        thisPanel.setLayout(new WeightGridLayoutS(4, 8));
        thisPanel.setBackground(Color.lightGray);

        // The common methods tab is index 0 and the Scanner tab index 1; the two expert tabs are
        // appended further down.
        theTab = new JTabbedPane();
        theTab.add("common methods", commonTest.buildCommon());
        theTab.add("Scanner specifics", thisPanel);

        //unten links: 'Clear Output' und 'about' und die Liste mit den Ausgaben
        JPanel p = new JPanel(new WeightGridLayoutS(4, 10));

        // Output Clearen Button
        buttonClearList = new JButton("Clear List");
        buttonClearList.setForeground(CommonTest.nonJposButtonsColor);
        p.add(buttonClearList, "x=0 y=0 xs=1 ys=2 ia=5");

        // about Button
        buttonAbout = new JButton("About");
        buttonAbout.setForeground(CommonTest.nonJposButtonsColor);
        p.add(buttonAbout, "x=1 y=0");

        // This listener is registered here; the other three buttons are registered after the split
        // pane is built.
        buttonOutputTo = new JButton("Output To...");
        buttonOutputTo.setForeground(CommonTest.nonJposButtonsColor);
        p.add(buttonOutputTo, "x=2 y=0");
        buttonOutputTo.addActionListener(this);

        // Exit Button
        buttonExit = new JButton("Exit program");
        buttonExit.setForeground(CommonTest.nonJposButtonsColor);
        p.add(buttonExit, "x=3 y=0");

        // Liste mit Ausgaben
        jListe.setFont(new Font("Courier New", Font.BOLD, 12));
        p.add(scrListe = new JScrollPane(jListe, ScrollPaneConstants.
                                         VERTICAL_SCROLLBAR_AS_NEEDED,
                                         ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED),
              "x=0 y=2 xs=4 ys=8");


        // Tabs go on top and the log on the bottom. The minimum sizes set below limit how far the
        // divider can be dragged.
        JSplitPane splp = new JSplitPane(JSplitPane.VERTICAL_SPLIT, theTab,
                                         p);
        theTab.setMinimumSize(new java.awt.Dimension(400, 300));
        p.setMinimumSize(new java.awt.Dimension(400, 200));
        splp.setContinuousLayout(true);
        splp.resetToPreferredSizes();
        setLayout(new WeightGridLayoutS(1, 1));
        add(splp, "x=0 y=0 xs=1 ys=1 ia=2");
        buttonClearList.addActionListener(this);
        buttonAbout.addActionListener(this);
        // About needs a dialog owner and Exit posts WINDOW_CLOSING to the frame, so both are
        // disabled when there is no frame.
        if (FatherFrame == null)
            buttonAbout.setEnabled(false);
        buttonExit.addActionListener(this);
        if (FatherFrame == null)
            buttonExit.setEnabled(false);

        labelWaitTime = new JLabel("Wait Time in Event function [in ms]:");
        thisPanel.add(labelWaitTime, "x=0 y=0 xs=2 ys=1");
        // Read on every data event to decide how long dataOccurred sleeps; the value is in
        // milliseconds.
        txtfieldWaitTime = new JTextField("0", 4);
        thisPanel.add(txtfieldWaitTime, "x=2 y=0 xs=1");

        panelScanData = new JFramePanel(new WeightGridLayoutS(4, 3));
        panelScanData.setTitle("ScanData");
        txtfieldScanData = new JTextField("", 10);
        panelScanData.add(new JLabel("ScanData:"), "x=0 y=0 xs=1 ys=1 ia=2");
        panelScanData.add(txtfieldScanData, "x=1 y=0 xs=3 ");
        // These three fields are display only and are filled by refreshFrameContentSpecific.
        txtfieldScanData.setEnabled(false);
        txtfieldScanDataType = new JTextField("", 10);
        panelScanData.add(new JLabel("Type:"), "x=0 y=1 xs=1 ");
        panelScanData.add(txtfieldScanDataType, "x=1 y=1 xs=3 ");
        txtfieldScanDataType.setEnabled(false);
        txtfieldScanDataLabel = new JTextField("", 10);
        panelScanData.add(new JLabel("Label:"), "x=0 y=2 xs=1 ");
        panelScanData.add(txtfieldScanDataLabel, "x=1 y=2 xs=3 ");
        txtfieldScanDataLabel.setEnabled(false);
        thisPanel.add(panelScanData, "x=0 y=1 xs=2 ys=4 ia=3");

        // Only affects whether dataOccurred also logs hex. Toggling it reaches the device only
        // through the refresh.
        chkboxShowScanAsHex = new JCheckBox("Show Scan data as HEX", true);
        chkboxShowScanAsHex.setForeground(CommonTest.nonJposButtonsColor);
        chkboxShowScanAsHex.addItemListener(this);
        thisPanel.add(chkboxShowScanAsHex, "x=0 y=6 xs=2 ys=1");

        // A user toggle writes DecodeData to the device in itemStateChanged.
        chkboxDecodeData = new JCheckBox("DecodeData", true);
        chkboxDecodeData.addItemListener(this);
        thisPanel.add(chkboxDecodeData, "x=0 y=5 xs=2 ys=1");

        panelDirectIO = new JFramePanel(new WeightGridLayoutS(4, 4));
        panelDirectIO.setTitle("DirectIO's");
        panelDirectIO.add(new JLabel("Data for DirectIO:"), "x=0 y=0 xs=2 ys=1 ia=2");
        txtfieldDirectIOData = new JTextField("", 10);
        panelDirectIO.add(txtfieldDirectIOData, "x=2");
        panelDirectIO.add(new JLabel("Object for DirectIO:"), "x=0 y=1 xs=2 ys=1 ia=2");
        txtfieldDirectIOObj = new JTextField("", 10);
        panelDirectIO.add(txtfieldDirectIOObj, "x=2");
        cmbDirectIOCmd = new JComboBox();
        // The combo box is editable, so a code missing from the service's list can be typed;
        // btn_directIO reads only the first number.
        cmbDirectIOCmd.setEditable(true);
        panelDirectIO.add(cmbDirectIOCmd, "x=0 y=2 xs=4 ys=1 ia=2");
        buttonDirectIO = new JButton("DirectIO");
        // The DirectIO button gets its own listener; actionPerformed only handles the four other
        // buttons.
        buttonDirectIO.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_directIO();
            }
        });
        panelDirectIO.add(buttonDirectIO, "x=0 y=3 xs=4");
        thisPanel.add(panelDirectIO, "x=2 y=1 xs=2 ys=4 ia=3");

        panelExpertDirectIO = new DirectIOExpertTestPanel(jposScanner, out);
        panelExpertDirectIO.build();
        theTab.add("Expert DirectIO commands", panelExpertDirectIO);

        panelExpertSOPIDirectIO = new ScannerDirectIOSOPITestPanel(jposScanner, out);
        panelExpertSOPIDirectIO.build();
        theTab.add("ACO DirectIO", panelExpertSOPIDirectIO);

        // The device listeners are registered only on this tabbed path.
        jposScanner.addDataListener(this);
        jposScanner.addErrorListener(this);
        jposScanner.addDirectIOListener(this);
        jposScanner.addStatusUpdateListener(this);
        thisPanel.validate();
        thisPanel.doLayout();

        // This check is always true here, because simple mode has already returned.
        if (!simpleTestMode)
            theTab.setSelectedIndex(0);
        // scanDialog is built last; the doAction hooks and dataOccurred dereference it.
        scanDialog = new SimpleDialogWindow(FatherFrame);
        scanDialog.build();
    } // build

    /**
     * Sends one DirectIO command built from the combo box, the data field and the object field,
     * then logs the values before and after the call.
     */
    public void btn_directIO() {
        try {
            String sCmd = (String)cmbDirectIOCmd.getSelectedItem();
            int cmd = -1;
            // The command is the first token, split on dash, space or tab. For example, "12 -
            // name" gives 12; a non-numeric token is passed to string2Int with -1 as its fallback.
            java.util.StringTokenizer st = new java.util.StringTokenizer(sCmd == null ? "" : sCmd, "- \t");
            if (st.hasMoreTokens())
                cmd = CommonTest.string2Int(st.nextToken(), -1);
            out.write(1, "Try to directIO(cmd=" + cmd + ",...) " +
                      getDeviceClassName());
            // Command 999 only lists the service's commands into the log. It returns before the
            // final refresh.
            if (cmd == 999) {
                String[] cmds = new String[100];
                int[] data = new int[100];
                Object[] obj = new Object[2];
                obj[0] = data;
                obj[1] = cmds;
                int i;
                for (i = 0; i < cmds.length; i++)
                    cmds[i] = null;
                for (i = 0; i < data.length; i++)
                    data[i] = 0;
                try {
                    jposScanner.directIO(999, null, obj);
                } catch (JposException je) {
                    out.writeError("directIO", je);
                }
                for (i = 0; i < cmds.length && cmds[i] != null && data[i] != 0; i++) {
                    out.write("    commands: " + data[i] + " - " + cmds[i]);
                }
                out.write(1, " end of command list");
                return;
            }

            // This local constant shadows the field of the same name and value.
            final int DIRECTIO_MAX_ARR = 256;

            int[] directData = new int[DIRECTIO_MAX_ARR];
            byte[] directDataB = new byte[DIRECTIO_MAX_ARR];
            String directDataS = txtfieldDirectIOObj.getText();
            Object[] directObj = new Object[2];
            // translateWriteString fills directDataB from the object text and returns the byte
            // count. The copy below trims the array so the service sees exactly that many bytes.
            int byteLength = CommonJposTest.translateWriteString(directDataS, directDataB);
            byte[] directDataB_tmp = new byte[byteLength];
            System.arraycopy(directDataB, 0, directDataB_tmp, 0, byteLength);
            directDataB = directDataB_tmp;
            directObj[0] = directDataB;
            // A one-element slot where the service can return a string.
            directObj[1] = new String[1];

            int dataMax = 0;
            // The data text is split on comma, space or tab, and each token is parsed with 0 as
            // its fallback. For example, "1, 2 x" gives 1, 2, 0 and dataMax 3. The remaining slots
            // up to 256 are zeroed, and the full array is passed.
            st = new java.util.StringTokenizer(txtfieldDirectIOData.getText(), ", \t");
            int val;
            int i;
            for (i = 0; i < directData.length && st.hasMoreTokens(); i++) {
                val = CommonTest.string2Int(st.nextToken(), 0);
                directData[i] = val;
            }
            dataMax = i;
            for (; i < directData.length; i++)
                directData[i] = 0;

            out.write(" data[" + dataMax + "]:");
            for (i = 0; i < dataMax; i++) {
                out.write("   data[" + i + "] = " + directData[i]);
            }

            if (byteLength > 0) {
                String hexObj = "";
                for (i = 0; i < directDataB.length; i++) {
                    // Bytes are written without zero padding, so 0x0A logs as " xa".
                    hexObj = hexObj + " x" + Integer.toHexString(directDataB[i] & 0xff);
                }
                out.write(" obj = " + hexObj);
            }

            // For commands 900 to 902, obj becomes a bare String array and the bytes entered are
            // not sent.
            if (cmd == 900 || cmd == 901 || cmd == 902) {
                // String expected
                directObj = new String[1];
            }

            jposScanner.directIO(cmd, directData, directObj);
            /* ergebnisse auswerten */
            out.write(1, getDeviceClassName() +
                      " directIO() was successful; Result:");
            out.write(" data[" + dataMax + "]:");
            for (i = 0; i < dataMax; i++) {
                out.write("   data[" + i + "] = " + directData[i]);
            }

            // directObj is a String array only in the 900 to 902 case; otherwise it is the
            // two-slot Object array built above.
            if (directObj instanceof String[]) {
                String text = "";
                String[] strings = (String[])directObj;
                for (i = 0; i < strings.length; i++)
                    text = text + strings[i];
                out.write(" obj [string array] = \"" + text + "\"");
            } else {
                if (directObj[0] != null) {
                    String hexBytes = "";
                    // This assumes the service left a byte array in obj[0] and a String array in
                    // obj[1].
                    byte[] b = (byte[])directObj[0];
                    for (i = 0; i < b.length; i++) {
                        hexBytes = hexBytes + " x" + Integer.toHexString(b[i] & 0xff);
                    }
                    out.write(" obj[0] [byte array] = " + hexBytes);
                }
                if (directObj[1] != null) {
                    String str = ((String[])directObj[1])[0];
                    out.write(" obj[1] [string    ] = \"" + str + "\"");
                }
            }
        } catch (JposException je) {
            out.writeError("directIO", je);
        }
        // The refresh runs after every command except 999, whether the call succeeded or failed.
        refreshFrameContent();
    }

    /**
     * Diese Methode wird durch alle Buttons, die als Listener
     * registriert sind, gerufen
     */
    public void actionPerformed(ActionEvent e) {
        // Dispatches by identity against the four non-DirectIO buttons; any other source is
        // ignored.
        Object src;
        JButton B;
        src = e.getSource();
        if (!(src instanceof JButton))
            return; //Sicherheitscheck, man kann ja mal
            //den Listener mal flschlicherweise
            //fr alles mgliche anmelden
        B = (JButton)src;
        if (B == buttonClearList) {
            if (Liste != null)
                Liste.removeAll();
            else {
                // The vector is emptied and set into jListe again, because removing elements from
                // the backing Vector fires no list change event.
                if (outListe != null) {
                    outListe.removeAllElements();
                    jListe.setListData(outListe);
                }
            }
        } else if (B == buttonAbout) {
            out.write("loading Aboutwindow in progress...");
            AboutDialog.showAboutDialog(FatherFrame);
            out.write("Aboutwindow was successfully closed");
        } else if (B == buttonOutputTo) {
            out.write("loading OutputWindow in progress...");
            OutputDialog.showAboutDialog(FatherFrame, outListe);
            out.write("OutputWindow was successfully closed");
        } else if (B == buttonExit) {
            // Posting WINDOW_CLOSING lets the frame's window adapter from main run: it closes the
            // device, disposes the frame, wakes main and exits unless -f was given.
            if (FatherFrame != null)
                FatherFrame.dispatchEvent(new WindowEvent(FatherFrame, WindowEvent.WINDOW_CLOSING));
        }
    }


    //class privates --------------------------------------------------------------------------------------

    List Liste;

    //Vector für die Liste 'jListe'
    Vector outListe = new Vector();

    /**
     * This list shows the log that MessageWriterJpos appends to outListe.
     */
    JList jListe = new JList(outListe);
    JScrollPane scrListe;
    JButton buttonClearList;
    JButton buttonAbout;
    JButton buttonExit;

    JButton buttonOutputTo;

    JLabel labelWaitTime;
    JTextField txtfieldWaitTime;

    java.awt.Panel panelchkboxes3;
    JCheckBox chkboxShowScanAsHex;
    JCheckBox chkboxDecodeData;

    //panelScanData
    JFramePanel panelScanData;
    JFramePanel panelDirectIO;
    DirectIOExpertTestPanel panelExpertDirectIO;
    ScannerDirectIOSOPITestPanel panelExpertSOPIDirectIO;

    JTextField txtfieldScanData;
    JTextField txtfieldScanDataLabel;
    JTextField txtfieldScanDataType;

    JTextField txtfieldDirectIOData;
    JTextField txtfieldDirectIOObj;
    JButton buttonDirectIO;
    JComboBox cmbDirectIOCmd;

    /**
     * btn_directIO declares its own local constant with the same value.
     */
    static final int DIRECTIO_MAX_ARR = 256;

    //public methods-from ItemListener -----------------------------------------------------------------

    /**
     * in jedem Fall wird die Liste aktualisiert
     */
    public void itemStateChanged(java.awt.event.ItemEvent e) {
        // Only the DecodeData checkbox writes to the device. Every other checkbox change just
        // triggers the refresh at the end.
        Object src;
        JCheckBox C;
        boolean TheState;
        src = e.getSource();
        if (src instanceof JCheckBox) {
            C = (JCheckBox)src;
            TheState = (e.getStateChange() == java.awt.event.ItemEvent.SELECTED);
            if (C == chkboxDecodeData) {
                // Returning here also skips the trailing refresh, so a refresh cannot trigger
                // another refresh through the checkbox.
                if (inRefresh > 0)
                    return;
                try {
                    jposScanner.setDecodeData(TheState);
                    out.write(1, "DecodeData was successfully set to " +
                              TheState);
                } catch (JposException je) {
                    out.writeError("setDecodeData", "" + TheState, je);
                }
            }
        }

        /* Liste der Out- bzw Input Richtung neu anzeigen */
        refreshFrameContent();
    }


    /**
     * Counts the event, updates the dialog counter, optionally sleeps, logs the scan properties,
     * re-arms data events if the common test asks for it, and refreshes.
     */
    public void dataOccurred(DataEvent e) {
        numberOfDataEvents++;
        scanDialog.setText("" + numberOfDataEvents);
        out.write("SCANNER DATAEVENT (Status=" + e.getStatus() + ") received."
            + "---------");
        // Optional die eingestellte Wartezeit (in ms) abwarten, um
        // ausgeloeste Aktionen am Device beobachten zu koennen
        int i = 0;
        try {
            // Text that is not a number resets the field to "0" and skips the wait; zero or a
            // negative number also skips it.
            i = new Integer(txtfieldWaitTime.getText()).intValue();
        } catch (NumberFormatException nfe) {
            txtfieldWaitTime.setText("0");
        }
        if (i > 0) {
            try {
                // The sleep blocks the thread that delivered the event and happens before the
                // properties are read.
                Thread.sleep(i);
            } catch (InterruptedException e1) {
            }
        }

        // ScanData, ScanDataType und ScanDataLabel ausgeben
        try {
            byte[] b = null;
            StringBuffer SB = null;
            b = jposScanner.getScanData();
            out.write("ScanData      (len=" + b.length + ") ='" +
                      new String(b) + "'");
            // The caption shows the raw scan text cut to the caption limit, and pack resizes the
            // dialog to fit.
            scanDialog.setCaption(new String(b), numberOfAllowedCharactersForCaption);
            scanDialog.pack();
            if (chkboxShowScanAsHex.isSelected()) {
                SB = new StringBuffer();
                for (int k = 0; k < b.length; k++) {
                    // Zeros are prepended and the last two characters kept, so the masked byte 0x5
                    // becomes "00005" and then "05". Every byte therefore prints as two digits, "
                    // 0x05".
                    String S = "0000" + Integer.toHexString(b[k] & 0xFF);
                    SB.append(" 0x" + S.substring(S.length() - 2));
                }
                out.write("ScanData as HEX = " + SB);
            }
            // The type getter is called twice: once for the number and once for its description.
            out.write("ScanDataType  = " + jposScanner.getScanDataType() + ":" +
                      JposConstDescriptionHelper.getScannerConstDescription("scanDataType",
                    jposScanner.getScanDataType()));
            b = jposScanner.getScanDataLabel();
            out.write("ScanDataLabel (len=" + b.length + ") ='" +
                      new String(b) + "'");
            if (chkboxShowScanAsHex.isSelected()) {
                SB = new StringBuffer();
                for (int k = 0; k < b.length; k++) {
                    String S = "0000" + Integer.toHexString(b[k] & 0xFF);
                    SB.append(" 0x" + S.substring(S.length() - 2));
                }
                out.write("ScanDataLabel as HEX= " + SB);
            }
        } catch (JposException je) {
            // A failure in any getter ends the whole block and is logged under the name
            // getScanData.
            out.writeError("getScanData", je);
        }

        // JavaPOS clears DataEventEnabled when it delivers a data event, so without this no
        // further data events would arrive.
        if (commonTest.getAutoDataEventEnabled()) {
            try {
                jposScanner.setDataEventEnabled(true);
            } catch (JposException je) {
                out.writeError("setDataEventEnabled", "true", je);
            }
        }

        // Liste der Out- bzw Input Richtung neu anzeigen
        refreshFrameContent();
    } // dataOccurred

    /**
     * Counts and logs the error event, then refreshes the properties.
     */
    public void errorOccurred(ErrorEvent e) {
        numberOfErrorEvents++;
        out.writeErrorEvent("Scanner error", e);
        refreshFrameContent();
    }

    /**
     * DirectIO events are logged but not counted.
     */
    public void directIOOccurred(DirectIOEvent e) {
        out.writeDirectIOEvent(e);
        refreshFrameContent();
    }

    /**
     * Counts and logs the status update, then refreshes the properties.
     */
    public void statusUpdateOccurred(StatusUpdateEvent e) {
        numberOfStatusUpdateEvents++;
        out.writeStatusUpdateEvent(e);
        refreshFrameContent();
    }

    //public methods: Applet-Compliant -----------------------------------------------------------------
    public void init() {
        // Applet entry point. The open name comes from OPENNAME, and SIMPLETESTMODE set to "1" or
        // "on" (any case) selects simple mode; both are read before build, which depends on them.
        CommonTest.dbg("init() called.");
        openName = "WN_ELxx_COM";
        String s = getParameter("OPENNAME");
        if (s != null)
            openName = s;
        s = getParameter("SIMPLETESTMODE");
        if (s != null && (s.equals("1") || s.equalsIgnoreCase("on"))) {
            simpleTestMode = true;
        }
        build();
        refreshFrameContent();
    }

    public void start() {
        CommonTest.dbg("start() called.");
        setEnabled(true);
    }

    /**
     * Closes the device if it is open, ignoring errors, then disables the applet. The window
     * adapter in main also calls this before disposing the frame.
     */
    public void stop() {
        CommonTest.dbg("stop() called.");
        if (jposScanner.getState() != JposConst.JPOS_S_CLOSED) {
            try {
                jposScanner.close();
            } catch (JposException e) {
            }
        }
        setEnabled(false);
    }

    /**
     * Closes the device the same way as stop, without touching the enabled state.
     */
    public void destroy() {
        CommonTest.dbg("destroy() called.");
        if (jposScanner.getState() != JposConst.JPOS_S_CLOSED) {
            try {
                jposScanner.close();
            } catch (JposException e) {
            }
        }
    }

    /**
     * @param Args Parameterliste: nach den Geometrie-Parametern optional -s fuer
     *        Simple Test, -f falls aus einem anderen Frame gestartet, -a fuer Autorun.
     *        Als letzter Parameter wird dann noch der OpenName angegeben
     */
    public static void main(String[] Args) {
        // The default window is 640 by 500. checkGeometry is handed these bounds and returns the
        // index where the remaining arguments start.
        Rectangle WindowBounds = new Rectangle(1, 1, 640, 500);
        int ArgIdx = CommonJposTest.checkGeometry(Args, WindowBounds);
        String V = VERSION;
        // The text between the first and last space of the keyword string is appended. For
        // "$Revision: N $" that gives "1.13.N". If there are not two separate spaces, nothing is
        // appended.
        int i = SVN_REVISION.indexOf(' ');
        int j = SVN_REVISION.lastIndexOf(' ');
        if (i >= 0 && j > i)
            V = V + "." + SVN_REVISION.substring(i, j).trim();
        i = SVN_DATE.indexOf(' ');
        j = SVN_DATE.lastIndexOf(' ');
        if (i >= 0 && j > i)
            V = V + " from " + SVN_DATE.substring(i, j).trim();
        java.awt.Frame frm = new java.awt.Frame("JavaPOS.....Scanner - Test program for JPOS.Scanner, version " + V);
        // The icon is set only if the resource exists on the classpath.
        if (ScannerTest.class.getResource("/beetlejpos.gif") != null) {
            frm.setIconImage(java.awt.Toolkit.
                    getDefaultToolkit().
                    getImage(ScannerTest.class.getResource("/beetlejpos" +
                    ".gif")));
        }
        // Passing the frame makes the About and Exit buttons usable.
        ScannerTest JDevice = new ScannerTest(frm);
        class MyWindowAdapter extends java.awt.event.WindowAdapter {
            java.awt.Frame frm;
            ScannerTest tst;

            public MyWindowAdapter(java.awt.Frame frm, ScannerTest tst) {
                super();
                this.frm = frm;
                this.tst = tst;
            }

            public void windowClosing(java.awt.event.WindowEvent e) {
                // The device is closed before the frame is disposed, and notify wakes the main
                // thread waiting on the frame.
                tst.stop();
                this.frm.dispose();
                synchronized (this.frm) {
                    this.frm.notify();
                }
                if (!tst.startedFromAnotherFrame)
                    System.exit(0);
            }
        }
        ;
        MyWindowAdapter l = new MyWindowAdapter(frm, JDevice);
        frm.addWindowListener(l);
        // The flags are checked only in the order -s, -f, -a, each optional. With "-f -s", -f is
        // taken and "-s" becomes the open name.
        if (ArgIdx < Args.length && Args[ArgIdx].equals("-s")) {
            JDevice.simpleTestMode = true;
            ArgIdx++;
        }
        if (ArgIdx < Args.length && Args[ArgIdx].equals("-f")) {
            JDevice.startedFromAnotherFrame = true;
            ArgIdx++;
        }
        if (ArgIdx < Args.length && Args[ArgIdx].equals("-a")) {
            JDevice.autorun = true;
            ArgIdx++;
        }

        //ediere den OpenName
        JDevice.openName = "WN_ELxx_COM";
        // The first argument after the flags becomes the open name; any later ones are ignored.
        if (ArgIdx < Args.length)
            JDevice.openName = Args[ArgIdx];
        System.out.println("OpenName is '" + JDevice.openName + "'");
        frm.add("Center", JDevice);
        frm.setBounds(WindowBounds);
        // build runs after the flags are set, because it reads simpleTestMode and autorun.
        JDevice.build();
        JDevice.refreshFrameContent();
        frm.show();
        // The main thread blocks here until windowClosing calls notify. With -f, main then returns
        // instead of the JVM exiting.
        synchronized (frm) {
            try {
                frm.wait();
            } catch (InterruptedException e1) {
            }
        }
    }

    /**
     * Konstruktor
     */
    public ScannerTest() {
        // The applet path: without a frame, About and Exit are disabled in build.
        this(null);
    }

    /**
     * Loads samples.properties through CommonTest.getPropertiesStream. If no stream is returned,
     * the empty Properties give the default "false". Any exception is only logged, and
     * showCaseVersion stays false.
     */
    public ScannerTest(java.awt.Frame Frm) {
        String filename;
        FatherFrame = Frm;
        filename = "samples.properties";
        try {
            Properties prgSettings = new Properties();
            CommonTest.dbg(getClass().getName() + ": trying to read '" + filename +
                           "' as SystemResource.");
            InputStream in = CommonTest.getPropertiesStream(filename);
            if (in != null) {
                CommonTest.dbg(getClass().getName() + ": reading '" + filename);
                prgSettings.load(in);
                in.close();
            } else {
                CommonTest.dbg(getClass().getName() + ": could not read '" + filename);
            }

            String showCaseVersionStr = prgSettings.
                                        getProperty("jartpack.showcase", "false");
            // The comparison ignores case, so "TRUE" or "True" also enables the showcase dialog.
            if (showCaseVersionStr.compareToIgnoreCase("true") == 0)
                showCaseVersion = true;
        } catch (Exception e) {
            CommonTest.dbg(getClass().getName() + ": could not read '" + filename +
                           "':error:  " + e.getMessage());
        }
    } // ctor
}; // class
