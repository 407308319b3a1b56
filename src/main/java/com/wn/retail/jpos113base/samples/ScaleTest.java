/*
 * Provides an AWT test console for a JavaPOS Scale that runs either as an applet or, through main,
 * inside its own frame. build lays out buttons, text fields and property checkboxes, each tied to
 * one Scale method or property setter. itemStateChanged and actionPerformed call the device, log
 * the outcome to a list through MessageWriter, and then call refreshFrameContent so the checkboxes
 * and the price and tare fields show the device's current values. The same object is registered as
 * data, error, status-update and direct-IO listener, so device events are logged into the same
 * list. init or main must set the open name and mode flags before build, and build must run before
 * refreshFrameContent or any handler, because those use the widgets and logger that build creates.
 */
package com.wn.retail.jpos113base.samples;

import com.wn.retail.awt.FramePanel;
import com.wn.retail.awt.WeightGridConstraints;
import com.wn.retail.awt.WeightGridLayout;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import jpos.JposConst;
import jpos.JposException;
import jpos.Scale;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * Test-driver for a JavaPOS Scale.
 *
 * This class contains a main-Method for application invocation and some Object-Oriented structure for Applet- or
 * Frame-invocation.
 *
 */
public class ScaleTest extends Applet implements ItemListener, ActionListener, DataListener, DirectIOListener, ErrorListener,
                                                 StatusUpdateListener {

    /** program version */
    public static final String VERSION = "1.7";

    /** SVN version */
    public static final String SVN_REVISION = "$Revision: 2204 $";

    /** SVN date */
    public static final String SVN_DATE = "$LastChangedDate:: 2010-05-06 14:04:45#$";

    /** program name */
    public static final String PRG_NAME = "ScaleTest";
    /**
     * Kept as a public constant; the open name actually used comes from init, main or the
     * open-name text field.
     */
    public static final String SCALE1 = "Scale1";

    /** default open names */
    public static final String OPEN_NAME_SECURITY_SCALE = "WN_SCALE_METTLER_SPIDER-SW";
    /**
     * Default open names published as constants; build fills the open-name field from openName,
     * not from these.
     */
    public static final String OPEN_NAME_ITEM_SCALE = "WN_SCALE_MAGELLAN_8500";

    /** open name for constructor */
    public String   openName;
    /**
     * Name passed to the most recent open attempt, taken from openName in simple test mode or from
     * the text field otherwise; it is null only if openName itself is null.
     */
    public String   openNameStr             = null;

    // main variables
    Scale           jposScale               = new Scale();
    /**
     * Logger writing into the event list; it is created in build, so nothing may log through it
     * before build has run.
     */
    private MessageWriter out               = null;

    /**
     * Set by init or main before build; when true, build shows a reduced screen with a single test
     * button and the event list.
     */
    private boolean simpleTestMode          = false;
    /**
     * Set by the -f command-line option; when true, closing the frame does not end the JVM, so
     * main simply returns after the frame is closed.
     */
    private boolean startedFromAnotherFrame = false;
    /**
     * Container that receives the full set of controls; build swaps it for a separate panel in
     * simple test mode.
     */
    private Panel   thisPanel               = this;

    // event log variables
    int             numberOfStatusUpdateEvents = 0;
    /**
     * Incremented by the matching event handlers and reset to zero after each successful open.
     */
    int             numberOfDataEvents         = 0;
    int             numberOfErrorEvents        = 0;

    /** parent frame for about-dialog ; can be null */
    private Frame   FatherFrame;
    /**
     * Output buffer for readWeight; only element 0 is read or written, by readWeight and by
     * dataOccurred, so it holds the latest weight from either path.
     */
    int[]           plastWeight = new int[50];

    // implementationspart
    public ScaleTest() {
        // Applet entry point: no parent frame, which later disables the About and Exit buttons in
        // build.
        this(null);
    }

    public ScaleTest(Frame Frm) {
        // A null frame is allowed; showAboutDialog and the Exit button then do nothing.
        FatherFrame = Frm;
    }

    // GUI elements

    WeightGridConstraints wgConstraints = new WeightGridConstraints();
    Label           labelWaitTime;
    /**
     * Event log shown on screen; MessageWriter appends to it and Clear List empties it.
     */
    List            Liste;       // event-list

    TextField       txtfieldOpenName;
    TextField       txtfieldWaitTime;
    TextField       txtfieldClaimTimeout;
    TextField       txtfieldUnitPrice;
    TextField       txtfieldTareWeight;
    TextField       txtfieldReadWeightData;
    TextField       txtfieldReadWeightTimeout;
    TextField       txtfieldDisplayTextData;
    TextField       txtfieldDirectIOObject;

    Button          buttonTestAll;

    Button          buttonOpen;
    Button          buttonClose;

    Button          buttonClaim;
    Button          buttonRelease;
    Button          buttonClearInput;
    Button          buttonClearList;

    Button          buttonAbout;
    Button          buttonExit; // exit-button when used as frame
    Button          buttonGetProps; // get properties

    Button          buttonSetUnitPrice;
    Button          buttonSetTareWeight;
    Button          buttonDisplayText;
    Button          buttonZeroScale;
    Button          buttonReadWeight;

    Button          buttonDirectIO;

    /**
     * Each checkbox except Auto Data Enabled mirrors a Scale property and is rewritten by
     * refreshFrameContent after every device call.
     */
    Checkbox        chkboxDeviceEnabled;
    Checkbox        chkboxFreezeEvents;
    Checkbox        chkboxDataEventEnabled;
    Checkbox        chkboxAutoDataEnabled;
    Checkbox        chkboxPowerNotify;
    Checkbox        chkboxAutoDisable;
    Checkbox        chkboxAsyncMode;

    Choice          choiceDirectIOCmd;

    /**
     * Titled box around the open-name field; its title is reset when the device is closed.
     */
    FramePanel      panelOpenName;

    // refresh frame content with changed properties
    public void refreshFrameContent() {
        // Reads back device properties so the checkboxes and fields match the device; any getter
        // that throws stops the remaining updates, and the failure is logged instead.
        try {
            // A closed device has no readable properties, so every mirrored checkbox is cleared;
            // Auto Data Enabled is left alone because it is a local option only.
            if (jposScale.getState() == JposConst.JPOS_S_CLOSED) {
                chkboxDeviceEnabled.setState(false);
                chkboxFreezeEvents.setState(false);
                chkboxDataEventEnabled.setState(false);
                chkboxPowerNotify.setState(false);
                chkboxAutoDisable.setState(false);
                chkboxAsyncMode.setState(false);
            } else {
                chkboxDeviceEnabled.setState(jposScale.getDeviceEnabled());
                chkboxFreezeEvents.setState(jposScale.getFreezeEvents());
                chkboxDataEventEnabled.setState(jposScale.getDataEventEnabled());
                chkboxPowerNotify.setState(jposScale.getPowerNotify() == JposConst.JPOS_PN_ENABLED);
                chkboxAutoDisable.setState(jposScale.getAutoDisable());
                chkboxAsyncMode.setState(jposScale.getAsyncMode());
                // Unit price and tare weight are shown only while the device is enabled; an open
                // but disabled device shows "??" in both fields.
                if (jposScale.getDeviceEnabled()) {
                    // The unit-price field is refreshed only if the device supports price
                    // calculation; otherwise it keeps whatever text it had.
                    if (jposScale.getCapPriceCalculating()) {
                        txtfieldUnitPrice.setText("" + jposScale.getUnitPrice());
                    }
                    txtfieldTareWeight.setText("" + jposScale.getTareWeight());
                } else {
                    txtfieldUnitPrice.setText("??");
                    txtfieldTareWeight.setText("??");
                }
            }
        } catch (jpos.JposException je) {
            out.writeErrorDescription("getting properties", je);
        }
    }

    // build GUI
    public void build() {
        // Fixed to false here, so the controls go straight onto thisPanel; the scroll-pane
        // branches below apply only when this is true.
        boolean useScrollPane = false;

        // Simple test mode gives the applet its own 4-by-10 grid holding the test button, Clear
        // List, About, Exit and the event list; all other controls go onto a new panel that build
        // does not add to the applet.
        if (simpleTestMode) {
            thisPanel = new java.awt.Panel();
            WeightGridLayout wgl2 = new WeightGridLayout(4, 10);
            setLayout(wgl2);
            
            this.setBackground(Color.lightGray);
            buttonTestAll = new Button("Test " + openName);
            buttonTestAll.setBackground(Color.blue);
            this.add(buttonTestAll, wgConstraints.setIndividualConstraints(1, 0, 1, 1));
            buttonTestAll.addActionListener(this);
        }

        Panel currentFrame = null;  // current used frame, possibly scrollable

        // With a scroll pane, the controls sit in an inner panel inside the ScrollPane so a large
        // layout can be scrolled.
        if (useScrollPane) {
            thisPanel.setLayout(new java.awt.BorderLayout());
            ScrollPane SP = new ScrollPane(0);
            thisPanel.add(SP);
            currentFrame = new Panel();
            SP.add(currentFrame);
        } else {
            currentFrame = thisPanel;
        }

        // The single wgConstraints object is passed with fresh values to every add call below, so
        // its settings must be set immediately before each add.
        WeightGridLayout wgl = new WeightGridLayout(7, 16);
        currentFrame.setLayout(wgl);
        
        currentFrame.setBackground(Color.lightGray);
        wgConstraints.setIndividualConstraints(0, 0, 1, 1, 3, 3);

        FramePanel panelchkboxes = new FramePanel(new WeightGridLayout(2, 6));
        panelchkboxes.setTitle("Properties");
        
        // Right-hand column that stacks the wait-time row above the properties box.
        Panel panelRight = new Panel(new WeightGridLayout(2, 5));
        panelchkboxes.setTitle("Properties");
        
        panelRight.add(panelchkboxes, wgConstraints.setIndividualConstraints(0, 1, 2, 4));
        currentFrame.add(panelRight, wgConstraints.setIndividualConstraints(4, 0, 3, 7));

        // openName
        panelOpenName = new FramePanel(new GridLayout(1, 1));
        panelOpenName.setTitle("Open Name");
        currentFrame.add(panelOpenName, wgConstraints.setIndividualConstraints(1, 0, 2, 2));
        // Starts with the openName chosen by init or main; in full mode the open button reads the
        // open name from this field.
        txtfieldOpenName = new TextField(openName, 5);
        txtfieldOpenName.setBackground(Color.white);
        panelOpenName.add(txtfieldOpenName, wgConstraints.setIndividualConstraints(1, 0, 1, 1));

        // insert buttons
        buttonOpen = new Button("Open:");
        currentFrame.add(buttonOpen, wgConstraints.setIndividualConstraints(0, 0, 1, 1));
        buttonOpen.addActionListener(this);

        buttonClaim = new Button("Claim :");
        currentFrame.add(buttonClaim, wgConstraints.setIndividualConstraints(0, 2, 1, 1));
        buttonClaim.addActionListener(this);

        // Claim timeout in milliseconds, read as a decimal integer when Claim is pressed.
        txtfieldClaimTimeout = new TextField("2000", 5);
        txtfieldClaimTimeout.setBackground(Color.white);
        currentFrame.add(txtfieldClaimTimeout, wgConstraints.setIndividualConstraints(1, 2, 1, 1));

        buttonClose = new Button("Close");
        currentFrame.add(buttonClose, wgConstraints.setIndividualConstraints(0, 1, 1, 1));
        buttonClose.addActionListener(this);

        buttonRelease = new Button("Release");
        currentFrame.add(buttonRelease, wgConstraints.setIndividualConstraints(2, 2, 1, 1));
        buttonRelease.addActionListener(this);

        buttonZeroScale = new Button("ZeroScale");
        currentFrame.add(buttonZeroScale, wgConstraints.setIndividualConstraints(3, 0, 1, 1));
        buttonZeroScale.addActionListener(this);

        // In simple test mode this button and About and Exit go onto the applet itself, so they
        // stay visible next to the event list.
        buttonClearList = new Button("Clear List");
        if (simpleTestMode) {
            this.add(buttonClearList, wgConstraints.setIndividualConstraints(0, 0, 1, 1));
        } else {
            currentFrame.add(buttonClearList, wgConstraints.setIndividualConstraints(3, 5, 1, 1));
        }
        buttonClearList.addActionListener(this);

        buttonClearInput = new Button("ClearInput");
        currentFrame.add(buttonClearInput, wgConstraints.setIndividualConstraints(3, 1, 1, 1));
        buttonClearInput.addActionListener(this);

        buttonGetProps = new Button("Get properties");
        currentFrame.add(buttonGetProps, wgConstraints.setIndividualConstraints(3, 3, 1, 1));
        buttonGetProps.addActionListener(this);

        buttonAbout = new Button("About");
        if (simpleTestMode) {
            this.add(buttonAbout, wgConstraints.setIndividualConstraints(2, 0, 1, 1));
        } else {
            currentFrame.add(buttonAbout, wgConstraints.setIndividualConstraints(3, 4, 1, 1));
        }
        buttonAbout.addActionListener(this);
        // About and Exit both need a parent frame, so they are disabled when the class runs as a
        // plain applet.
        if (FatherFrame == null) {
            buttonAbout.setEnabled(false);
        }

        buttonExit = new Button("Exit program");
        if (simpleTestMode) {
            this.add(buttonExit, wgConstraints.setIndividualConstraints(3, 0, 1, 1));
        } else {
            currentFrame.add(buttonExit, wgConstraints.setIndividualConstraints(3, 6, 1, 1));
            buttonExit.setFont(new Font("", Font.BOLD, 12));

        }
        buttonExit.addActionListener(this);
        if (FatherFrame == null) {
            buttonExit.setEnabled(false);
        }

        // insert further buttons
        txtfieldUnitPrice = new TextField("0", 8);
        buttonSetUnitPrice = new Button("Set UnitPrice");
        currentFrame.add(txtfieldUnitPrice, wgConstraints.setIndividualConstraints(1, 4, 1, 1));
        currentFrame.add(buttonSetUnitPrice, wgConstraints.setIndividualConstraints(0, 4, 1, 1));
        buttonSetUnitPrice.addActionListener(this);

        // Tare weight is entered as a whole number in units of 1/1000, as
        // convertInt2StringForWeights shows.
        txtfieldTareWeight = new TextField("0", 8);
        buttonSetTareWeight = new Button("Set TareWeight");
        currentFrame.add(txtfieldTareWeight, wgConstraints.setIndividualConstraints(1, 5, 1, 1));
        currentFrame.add(buttonSetTareWeight, wgConstraints.setIndividualConstraints(0, 5, 1, 1));
        buttonSetTareWeight.addActionListener(this);

        buttonDisplayText = new Button("DisplayText");
        currentFrame.add(buttonDisplayText, wgConstraints.setIndividualConstraints(0, 3, 1, 1));
        buttonDisplayText.addActionListener(this);
        txtfieldDisplayTextData = new TextField("Hello world.", 7);
        txtfieldDisplayTextData.setBackground(Color.white);
        currentFrame.add(txtfieldDisplayTextData, wgConstraints.setIndividualConstraints(1, 3, 1, 1));

        buttonReadWeight = new Button("ReadWeight");
        currentFrame.add(buttonReadWeight, wgConstraints.setIndividualConstraints(3, 2, 1, 1));
        buttonReadWeight.addActionListener(this);

        txtfieldReadWeightData = new TextField("0", 7);
        txtfieldReadWeightData.setBackground(Color.white);
        currentFrame.add(txtfieldReadWeightData, wgConstraints.setIndividualConstraints(1, 5, 1, 1));
        // Timeout in milliseconds passed to readWeight.
        txtfieldReadWeightTimeout = new TextField("2000", 7);
        txtfieldReadWeightTimeout.setBackground(Color.white);
        currentFrame.add(txtfieldReadWeightTimeout, wgConstraints.setIndividualConstraints(2, 5, 1, 1));

        buttonDirectIO = new Button("DirectIO");
        currentFrame.add(buttonDirectIO, wgConstraints.setIndividualConstraints(0, 6, 1, 1));
        buttonDirectIO.addActionListener(this);

        // Offered direct-IO command codes; entries with a 0x prefix are read as hexadecimal by the
        // DirectIO handler, all others as decimal.
        choiceDirectIOCmd = new Choice();
        choiceDirectIOCmd.add("1");
        choiceDirectIOCmd.add("2");
        choiceDirectIOCmd.add("3");
        choiceDirectIOCmd.add("4");
        choiceDirectIOCmd.add("5");
        choiceDirectIOCmd.add("8");
        choiceDirectIOCmd.add("9");
        choiceDirectIOCmd.add("10");
        choiceDirectIOCmd.add("11");
        choiceDirectIOCmd.add("0x80");
        choiceDirectIOCmd.add("0x81");
        currentFrame.add(choiceDirectIOCmd, wgConstraints.setIndividualConstraints(1, 6, 1, 1));
        txtfieldDirectIOObject = new TextField("");
        txtfieldDirectIOObject.setBackground(Color.white);
        currentFrame.add(txtfieldDirectIOObject, wgConstraints.setIndividualConstraints(2, 6, 1, 1));

        // insert checkbox
        chkboxDeviceEnabled = new Checkbox("Device Enabled", false);
        panelchkboxes.add(chkboxDeviceEnabled, wgConstraints.setIndividualConstraints(0, 0, 1, 1));
        chkboxDeviceEnabled.addItemListener(this);

        chkboxFreezeEvents = new Checkbox("Freeze Events", false);
        panelchkboxes.add(chkboxFreezeEvents, wgConstraints.setIndividualConstraints(1, 0, 1, 1));
        chkboxFreezeEvents.addItemListener(this);

        chkboxDataEventEnabled = new Checkbox("Data Event Enabled", false);
        panelchkboxes.add(chkboxDataEventEnabled, wgConstraints.setIndividualConstraints(0, 1, 1, 1));
        chkboxDataEventEnabled.addItemListener(this);

        // Local option with no device property behind it: when checked, data events are switched
        // back on after open and after each data event.
        chkboxAutoDataEnabled = new Checkbox("Auto Data Enabled", true); // only locally!
        panelchkboxes.add(chkboxAutoDataEnabled, wgConstraints.setIndividualConstraints(1, 1, 1, 1));
        chkboxAutoDataEnabled.addItemListener(this);

        chkboxPowerNotify = new Checkbox("PwNotfy=JPOS_PN_ENABLED", true);
        panelchkboxes.add(chkboxPowerNotify, wgConstraints.setIndividualConstraints(0, 2, 1, 1));
        chkboxPowerNotify.addItemListener(this);

        chkboxAutoDisable = new Checkbox("AutoDisable", true);
        panelchkboxes.add(chkboxAutoDisable, wgConstraints.setIndividualConstraints(1, 2, 1, 1));
        chkboxAutoDisable.addItemListener(this);

        chkboxAsyncMode = new Checkbox("AsyncMode", true);
        panelchkboxes.add(chkboxAsyncMode, wgConstraints.setIndividualConstraints(0, 3, 1, 1));
        chkboxAsyncMode.addItemListener(this);

        // insert list
        Liste = new List(10, true);

        // Created only here, after the list exists, because MessageWriter writes into that list.
        out = new MessageWriter(Liste, "Scale");  // setup logger

        if (simpleTestMode) {
            Liste.setFont(new Font("Courier", Font.PLAIN, 14));
            this.add(Liste, wgConstraints.setIndividualConstraints(0, 1, 4, 9));
        } else {
            Liste.setFont(new Font("Courier", Font.PLAIN, 11));
            currentFrame.add(Liste, wgConstraints.setIndividualConstraints(0, 7, 7, 9));
        }

        // Check-health panel sharing the same Scale instance and logger, so its results appear in
        // the same list.
        currentFrame.add(new CheckHealthTest(jposScale, out), wgConstraints.setIndividualConstraints(2, 3, 1, 2));

        Panel panelWaitTime = new Panel(new FlowLayout());
        labelWaitTime = new Label("Wait Time in Event function [in ms]:");
        panelWaitTime.add(labelWaitTime);
        // Milliseconds the data and error handlers sleep before returning; 0 or unparsable text
        // means no wait.
        txtfieldWaitTime = new TextField("0", 5);
        panelWaitTime.add(txtfieldWaitTime);
        txtfieldWaitTime.setEnabled(true);
        txtfieldWaitTime.setBackground(Color.white);
        panelRight.add(panelWaitTime, wgConstraints.setIndividualConstraints(0, 0, 2, 1));

        // add listeners
        jposScale.addDataListener(this);
        jposScale.addErrorListener(this);
        jposScale.addStatusUpdateListener(this);
        jposScale.addDirectIOListener(this);

        //set the scroller
        if (useScrollPane) {
            currentFrame.setSize(900, 700);
        }

        // Forces the layout now; with a scroll pane the layout manager is then removed so the
        // inner panel keeps the size set above.
        currentFrame.doLayout();
        if (useScrollPane) {
            currentFrame.setLayout(null);
        }
    }

    // handle checkboxes
    public void itemStateChanged(ItemEvent e) {
        // Only checkboxes are handled; events from any other source are ignored.
        Object src = e.getSource();
        if (!(src instanceof Checkbox)) {
            return; // unknown source...
        }

        Checkbox C = (Checkbox) src;

        // get new checkbox state
        boolean NewState;
        // SELECTED becomes true and every other state change becomes false.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            NewState = true;
        } else {
            NewState = false;
        }

        // Device Enabled also styles the ReadWeight button, bold red while enabled and plain black
        // while disabled.
        if (C == chkboxDeviceEnabled) {
            if (NewState) {
                buttonReadWeight.setFont(new Font("", Font.BOLD, 12));
                buttonReadWeight.setForeground(Color.red);
            } else {
                buttonReadWeight.setFont(new Font("", Font.PLAIN, 12));
                buttonReadWeight.setForeground(Color.black);
            }
            // If enabling fails, NewState is flipped back so the button style below matches the
            // state before the click; refreshFrameContent then resets the checkbox from the
            // device.
            try {
                jposScale.setDeviceEnabled(NewState);
                out.write("Device Enabled was successfully set to " + NewState);
            } catch (jpos.JposException je) {
                out.writeError("setDeviceEnabled", NewState, je);
                NewState = !NewState;
            }
            if (NewState) {
                buttonReadWeight.setFont(new Font("", Font.BOLD, 12));
                buttonReadWeight.setForeground(Color.red);
            } else {
                buttonReadWeight.setFont(new Font("", Font.PLAIN, 12));
                buttonReadWeight.setForeground(Color.black);
            }
            refreshFrameContent();
        } else if (C == chkboxFreezeEvents) {
            // For this and the following checkboxes a failed setter is only logged;
            // refreshFrameContent afterwards puts the checkbox back to the value the device
            // reports.
            try {
                jposScale.setFreezeEvents(NewState);
                out.write("Freeze Events was successfully set to " + NewState);
            } catch (jpos.JposException je) {
                out.writeError("setFreezeEvents", NewState, je);
            }
            refreshFrameContent();
        } else if (C == chkboxDataEventEnabled) {
            try {
                jposScale.setDataEventEnabled(NewState);
                out.write("Data Event Enabled was successfully set to " + NewState);
            } catch (jpos.JposException je) {
                out.writeError("setDataEventEnabled", NewState, je);
            }
            refreshFrameContent();
        } else if (C == chkboxPowerNotify) {
            try {
                // The checkbox maps to JPOS_PN_ENABLED when checked and JPOS_PN_DISABLED when
                // unchecked.
                jposScale.setPowerNotify(NewState ? JposConst.JPOS_PN_ENABLED : JposConst.JPOS_PN_DISABLED);
                out.write("PowerNotify was successfully set to " + (NewState ? "JPOS_PN_ENABLED" : "JPOS_PN_DISABLED"));
            } catch (jpos.JposException je) {
                out.writeError("setPowerNotify", (NewState ? "JPOS_PN_ENABLED" : "JPOS_PN_DISABLED"), je);
            }
            refreshFrameContent();
        } else if (C == chkboxAutoDisable) {
            try {
                jposScale.setAutoDisable(NewState);
                out.write("AutoDisable was successfully set to " + NewState);
            } catch (jpos.JposException je) {
                out.writeError("setAutoDisable", NewState, je);
            }
            refreshFrameContent();
        } else if (C == chkboxAsyncMode) {
            try {
                jposScale.setAsyncMode(NewState);
                out.write("AsyncMode was successfully set to " + NewState);
            } catch (jpos.JposException je) {
                out.writeError("setAsyncMode", NewState, je);
            }
            refreshFrameContent();
        }
    }

    // action events
    public void actionPerformed(ActionEvent e) {
        // Only buttons are handled; each branch below calls one Scale method, logs the outcome and
        // usually refreshes the mirrored properties.
        Object src = e.getSource();
        if (!(src instanceof Button)) {
            return; // unknown source...
        }
        
        Button C = (Button) src;
        if (C == buttonOpen) {

            // Simple test mode has no visible open-name field, so it uses openName from init or
            // main.
            if (simpleTestMode) {
                openNameStr = openName; // used openName from init or main
            } else {
                openNameStr = txtfieldOpenName.getText();
            }
            if (openNameStr != null) {
                out.write("Try to open() Scale: '" + openNameStr + "'");
                try {
                    jposScale.open(openNameStr);
                    // Event counters restart only when open succeeds; a failed open leaves them as
                    // they were.
                    numberOfStatusUpdateEvents = 0;
                    numberOfDataEvents = 0;
                    numberOfErrorEvents = 0;

                } catch (jpos.JposException je) {
                    out.writeError("open", openNameStr, je);
                }

                // Runs even if open failed: the device-control description and version are always
                // logged, while service and device details are read only once the state is no
                // longer closed.
                try {
                    out.write("------------- Open called: -------------");
                    out.write("DC Descr    : '" + jposScale.getDeviceControlDescription());
                    out.write("DC Vers     : " + jposScale.getDeviceControlVersion());
                    if (jposScale.getState() != JposConst.JPOS_S_CLOSED) {
                        out.write("DS Descr        : '" + jposScale.getDeviceServiceDescription());
                        out.write("DS PhysDevDescr : '" + jposScale.getPhysicalDeviceDescription());
                        out.write("DS PhysDevName  : '" + jposScale.getPhysicalDeviceName());
                        out.write("DS Vers         : " + jposScale.getDeviceServiceVersion());
                        out.write("Scale open('" + openNameStr + "') was successful.");
                    }
                    refreshFrameContent();
                    // Turns data events on right after open when Auto Data Enabled is checked; the
                    // checkbox is then set to true even if the setter failed.
                    if (chkboxAutoDataEnabled.getState()) {
                        try {
                            jposScale.setDataEventEnabled(true);
                        } catch (JposException je3) {
                            out.write("ERROR: cannot set DeviceEnabled to true , Message: " + je3.getMessage() + ", ErrorCode = " + je3.getErrorCode()
                                    + ", ErrorCodeExtended = " + je3.getErrorCodeExtended());
                        }

                        chkboxDataEventEnabled.setState(true);
                    }
                } catch (jpos.JposException je) {
                    out.writeErrorDescription("getting properties", je);
                }
            } else {
                out.write("Select an open name");
            }
        } else if (C == buttonClose) {
            out.write("Try to close Scale.");
            try {
                // On success the open-name title is reset and the checkboxes cleared by
                // refreshFrameContent; the ReadWeight button is restyled as plain black whether or
                // not close succeeded.
                jposScale.close();
                out.write("Scale close() was successful.");
                panelOpenName.setTitle("Open Name");
                panelOpenName.repaint();

                refreshFrameContent();
            } catch (jpos.JposException je) {
                out.writeError("close", je);
            }
            buttonReadWeight.setFont(new Font("", Font.PLAIN, 12));
            buttonReadWeight.setForeground(Color.black);
        } else if (C == buttonClaim) {
            // The field text is parsed as a decimal integer, for example "2000" gives a 2000 ms
            // claim timeout.
            int timeout = new Integer(txtfieldClaimTimeout.getText()).intValue();
            out.write("Try to claim Scale with timeout=" + timeout);
            try {
                jposScale.claim(timeout);
                out.write("Scale claim() was successful.");
                refreshFrameContent();
            } catch (jpos.JposException je) {
                out.writeError("claim", je);
            }
        } else if (C == buttonRelease) {
            out.write("Try to release()  Scale.");
            try {
                jposScale.release();
                out.write("Scale release() was successful.");
                refreshFrameContent();
            } catch (jpos.JposException je) {
                out.writeError("release", je);
            }
            // After release the ReadWeight button turns black whatever the outcome, while its font
            // is left unchanged.
            buttonReadWeight.setForeground(Color.black);
        } else if (C == buttonClearInput) {
            out.write("Try to clearInput()  Scale.");
            try {
                jposScale.clearInput();
                out.write("Scale clearInput() was successful.");
                refreshFrameContent();
            } catch (jpos.JposException je) {
                out.writeError("clearInput", je);
            }


        } else if (C == buttonZeroScale) {
            out.write("Try to zeroScale() ");
            try {
                jposScale.zeroScale();
                out.write("zeroScale() was successful.");
                refreshFrameContent();
            } catch (jpos.JposException je) {
                out.writeError("zeroScale", je);
            }

        } else if (C == buttonDisplayText) {
            String S = txtfieldDisplayTextData.getText();
            out.write("Try to displayText(\"" + S + "\"");
            try {
                jposScale.displayText(S);
                out.write("Scale.displayText() was successful.");
                refreshFrameContent();
            } catch (jpos.JposException je) {
                out.writeError("displayText", je);
            }

        } else if (C == buttonDirectIO) {
            // Converts the selected code to an int: "0x80" is parsed after its prefix as hex,
            // giving 128, while "11" is parsed as decimal 11; text that fails to parse leaves the
            // command at 0.
            String Scmd = choiceDirectIOCmd.getSelectedItem();
            int Icmd = 0;

            try {
                if (Scmd.startsWith("0x")) {
                    Icmd = Integer.parseInt(Scmd.substring(2), 16);
                } else {
                    Icmd = Integer.parseInt(Scmd, 10);
                }
            } catch (NumberFormatException e1) {
            }

            // One-element array for any string the service returns; it starts with a null entry,
            // which is what the log line shows.
            String[] strArrVal = new String[1];
            out.write("Try to directIO(" + Icmd + ", null, \"" + strArrVal[0] + "\")");
            try {
                jposScale.directIO(Icmd, null, strArrVal);
                // Only for commands 1, 2, 4 and 5 is the returned string copied into the text
                // field; other commands just log success.
                if (Icmd == 0x01 || Icmd == 0x02 || Icmd == 0x04 || Icmd == 0x05) {
                    txtfieldDirectIOObject.setText(strArrVal[0]);
                }
                out.write("Scale.directIO() was successful!");
                refreshFrameContent();
            } catch (jpos.JposException je) {
                out.writeError("directIO", Integer.toString(Icmd), je);
            }
        } else if (C == buttonReadWeight) {
            // In synchronous mode readWeight fills plastWeight[0] before returning, so the weight
            // is logged here; in asynchronous mode the result arrives later through dataOccurred.
            int timeout = new Integer(txtfieldReadWeightTimeout.getText()).intValue();
            out.write("Try to readWeight Scale with timeout=" + timeout);
            try {
                jposScale.readWeight(plastWeight, timeout);
                if (!jposScale.getAsyncMode()) {
                    out.write("#### Scale readWeight() was successful: lastWeight=" + plastWeight[0] + ", AsynMode is " + jposScale.getAsyncMode());
                }
                refreshFrameContent();
            } catch (jpos.JposException je) {
                out.writeError("readWeight", je);
            }
        } else if (C == buttonClearList) {
            // Clears only the on-screen log; device state and event counters are untouched.
            Liste.removeAll();
        } else if (C == buttonGetProps) {
            out.write("Try to get all properties ()  of Scale .");
            try {
                out.write("State : " + jposScale.getState());
                out.write("DC Descr    : '" + jposScale.getDeviceControlDescription());
                out.write("DC Vers     : " + jposScale.getDeviceControlVersion());

                // A closed device reports only the device-control values; everything else needs an
                // opened service.
                if (jposScale.getState() == JposConst.JPOS_S_CLOSED) {
                    out.write("--- device closed ----");
                } else {
                    out.write("DS Descr    : '" + jposScale.getDeviceServiceDescription());
                    out.write("DS DevDescr : '" + jposScale.getPhysicalDeviceDescription());
                    out.write("DS DevName  : '" + jposScale.getPhysicalDeviceName());
                    out.write("DS Vers     : " + jposScale.getDeviceServiceVersion());

                    out.write("DataCount             : " + jposScale.getDataCount());
                    out.write("AutoDisable           : " + jposScale.getAutoDisable());
                    out.write("CapPowerReporting     : " + jposScale.getCapPowerReporting());
                    out.write("CheckHealthText       : " + jposScale.getCheckHealthText());
                    out.write("Claimed               : " + jposScale.getClaimed());
                    out.write("DataCount             : " + jposScale.getDataCount());
                    out.write("DataEventEnabled      : " + jposScale.getDataEventEnabled());
                    out.write("FreezeEvents          : " + jposScale.getFreezeEvents());
                    out.write("PowerNotify           : " + jposScale.getPowerNotify());
                    out.write("PowerState            : " + jposScale.getPowerState());
                    out.write("DeviceEnabled         : " + jposScale.getDeviceEnabled());
                    out.write("CapDisplay            : " + jposScale.getCapDisplay());
                    out.write("CapDisplayText        : " + jposScale.getCapDisplayText());
                    out.write("CapPriceCalculating   : " + jposScale.getCapPriceCalculating());
                    out.write("CapTareWeight         : " + jposScale.getCapTareWeight());
                    out.write("CapZeroScale          : " + jposScale.getCapZeroScale());
                    out.write("AsyncMode             : " + jposScale.getAsyncMode());
                    out.write("MaxDisplayTextChars   : " + jposScale.getMaxDisplayTextChars());
                    out.write("MaximumWeight         : " + convertInt2StringForWeights(jposScale.getMaximumWeight()));
                    // Tare weight and prices are read only when the device reports the matching
                    // capability, and weights and prices are printed through the fixed-point
                    // converters.
                    if (jposScale.getCapTareWeight()) {
                        out.write("TareWeight            : " + convertInt2StringForWeights(jposScale.getTareWeight()));
                    }
                    if (jposScale.getCapPriceCalculating()) {
                        out.write("SalesPrice    (L)     : " + convertLong2StringForCurrency(jposScale.getSalesPrice()));
                        out.write("UnitPrice     (L)     : " + convertLong2StringForCurrency(jposScale.getUnitPrice()));
                    }

                    // Unit codes 2, 3 and 4 map to kilogram, ounce and pound; any other value, 1
                    // included, is printed as GRAM.
                    int unit = jposScale.getWeightUnit();
                    String wUnit = "GRAM";
                    if (unit == 2) {
                        wUnit = "KILOGRAM";
                    }
                    if (unit == 3) {
                        wUnit = "OUNCE";
                    }
                    if (unit == 4) {
                        wUnit = "POUND";
                    }
                    out.write("WeightUnit            : " + wUnit);
                    // Shows the last weight stored in plastWeight[0], from either a synchronous
                    // read or a data event.
                    out.write("last weight from read : " + convertInt2StringForWeights(plastWeight[0]));
                }
                refreshFrameContent();
            } catch (jpos.JposException je) {
                out.writeErrorDescription("getting properties", je);
            }
        } else if (C == buttonExit) {
            if (FatherFrame != null) {
                // Sends a closing event to the frame, which runs the window adapter built in main:
                // stop the device, dispose the frame and possibly exit.
                FatherFrame.dispatchEvent(new WindowEvent(FatherFrame, WindowEvent.WINDOW_CLOSING));
            }
        } else if (C == buttonAbout) {
            out.write("loading Aboutwindow in progress...");
            showAboutDialog();
            out.write("Aboutwindow was closed");
        } else if (C == buttonSetUnitPrice) {
            // Starts at -1 so text that is not a number is rejected exactly like a negative value;
            // for example "abc" gives an error, while "12500" is sent and logged as "1,2500".
            long value = -1;
            try {
                value = new Long(txtfieldUnitPrice.getText()).longValue();
            } catch (NumberFormatException e1) { // ignore
            }
            if (value < 0) {
                out.write("error: illegal value '" + txtfieldUnitPrice.getText() + "'for 'setUnitPrice'");
            } else {
                out.write("Try to setUnitPrice(" + convertLong2StringForCurrency(value) + ")  Scale.");
                try {
                    jposScale.setUnitPrice(value);
                    out.write("Scale setUnitPrice(" + convertLong2StringForCurrency(value) + ") was successful.");
                    refreshFrameContent();
                } catch (jpos.JposException je) {
                    out.writeError("setUnitPrice", je);
                }
            }
        } else if (C == buttonSetTareWeight) {
            // Same rule as unit price: unparsable or negative text is rejected, while "1500" is
            // sent and logged as "1,500".
            int value = -1;
            try {
                value = new Integer(txtfieldTareWeight.getText()).intValue();
            } catch (NumberFormatException e1) { // ignore
            }

            if (value < 0) {
                out.write("error: illegal value '" + txtfieldTareWeight.getText() + "'for 'setTareWeight'");
            } else {
                out.write("Try to setTareWeight(" + convertInt2StringForWeights(value) + ")  Scale.");
                try {
                    jposScale.setTareWeight(value);
                    out.write("Scale setTareWeight(" + convertInt2StringForWeights(value) + ") was successful.");
                    refreshFrameContent();
                } catch (jpos.JposException je) {
                    out.writeError("setTareWeight", je);
                }
            }
        } else if (C == buttonTestAll) {
            // Hands the open name, the shared logger and this panel to the simple test run and
            // starts it from this button handler.
            SimpleTestMode t = new SimpleTestMode(openName, out, this);
            t.doTest();
        }
    }

    // further events
    public void dataOccurred(DataEvent e) {
        // Counts the event and keeps its status as the latest weight, overwriting any value from a
        // synchronous read.
        numberOfDataEvents++;
        plastWeight[0] = e.getStatus();

        out.write("---------Scale DataEvent (Status=" + e.getStatus() + ") received (lastWeight=" + plastWeight[0] + ").---------");
        out.write("         Scale readWeight() was successful: lastWeight=" + plastWeight[0] + ", AsynMode is true");
        refreshFrameContent();
        // Wait-time text that is not a decimal int counts as 0. A positive value sleeps on the
        // event-delivery thread, holding back further events for that many milliseconds.
        int i = 0;
        try { i = new Integer(txtfieldWaitTime.getText()).intValue(); } catch (NumberFormatException e1) { }
        if (i > 0) {
            try {
                Thread.sleep(i);
            } catch (InterruptedException e1) { // ignore
            }
        }
        // JavaPOS turns DataEventEnabled off after delivering a data event, so with Auto Data
        // Enabled checked it is switched back on and the checkbox updated to match.
        if (chkboxAutoDataEnabled.getState()) {

            try {
                jposScale.setDataEventEnabled(true);
            } catch (jpos.JposException je3) {
                out.writeError("setDataEventEnabled", true, je3);
            }
            chkboxDataEventEnabled.setState(true);
        }
        out.write("---------Scale DataEvent end");
    }

    /**
     * Logs the error event, refreshes the properties and then waits for the configured time,
     * parsed the same way as in dataOccurred.
     */
    public void errorOccurred(ErrorEvent e) {
        numberOfErrorEvents++;
        out.writeErrorEvent("error on Scale", e);
        refreshFrameContent();
        int i = 0;
        try { i = new Integer(txtfieldWaitTime.getText()).intValue(); } catch (NumberFormatException e1) { }
        if (i > 0) {
            try {
                Thread.sleep(i);
            } catch (InterruptedException e1) {
            }
        }
    }

    /**
     * Direct-IO events are only logged and followed by a refresh, with no counter and no wait.
     */
    public void directIOOccurred(DirectIOEvent e) {
        out.writeDirectIOEvent(e);
        refreshFrameContent();
    }

    /**
     * Counts the status update, logs it and refreshes the mirrored properties.
     */
    public void statusUpdateOccurred(StatusUpdateEvent e) {
        numberOfStatusUpdateEvents++;
        out.writeStatusUpdateEvent(e);
        refreshFrameContent();
    }

    // show about dialog
    public void showAboutDialog() {
        // Without a parent frame no dialog is shown, which matches the About button being disabled
        // in that case.
        if (FatherFrame != null) {
            AboutDialog A = new AboutDialog(FatherFrame, "About ....", true);
            String AboutText = "You may use or modify this software, provided the copyright notice\n below is maintained and not changed.\n\n "
                    + "This software is provided in the hope that it will be useful, but WITHOUT\n" + "ANY WARRANTY; without even the implied warranty of MERCHANTIBILITY\n"
                    + "or FITNESS FOR A PARTICULAR PURPOSE.\n\n " + "Copyright (c) by Sample POS Vendor Ltd. 2002,2003, 2004\n\n";
            A.setAboutText(AboutText);
            A.build();
            A.pack();
            A.show();
        }
    }

    // auxiliary functions

    // convert currency value (times 10000) to string
    public String convertLong2StringForCurrency(long l) {
        // Treats l as a fixed-point value with four decimals: the remainder is zero-padded to four
        // digits and joined with a comma, so 12345678 gives "1234,5678" and 50 gives "0,0050".
        String S = "0000" + (l % 10000);
        S = S.substring(S.length() - 4);
        return ("" + (l / 10000) + "," + S);
    }

    // convert weight value (times 1000) to string
    public String convertInt2StringForWeights(int l) {
        // Treats l as a fixed-point value with three decimals: 1500 gives "1,500" and 42 gives
        // "0,042".
        String S = "000" + (l % 1000);
        S = S.substring(S.length() - 3);

        return ("" + (l / 1000) + "," + S);
    }

    // convert a part of String into hex-Format
    public String convertString2HexString(String S1) {
        // Keeps only the low 8 bits of each char and writes it as two hex digits with a leading
        // space, so "AB" gives " 0x41 0x42".
        StringBuffer S2 = new StringBuffer();
        for (int i0 = 0; i0 < S1.length(); i0++) {
            String S = "0000" + Integer.toHexString((int) S1.charAt(i0) & 255);
            S2.append(" 0x" + S.substring(S.length() - 2));
        }
        return S2.toString();
    }

    // convert string for directIO by translating escape sequences
    public String convertDirectIOString(String S) {
        StringBuffer S1 = new StringBuffer();
        // Parser state: 0 copies chars as they are, 1 follows a backslash, 2 expects the first hex
        // digit after \x and 3 expects the second.
        int IsEscMode = 0;
        int EscValue = 0;

        for (int i = 0; i < S.length(); i++) {
            char cc = S.charAt(i);
            if (IsEscMode == 0 && cc == '\\') {
                IsEscMode++;
            } // append ESC with next char
            else if (IsEscMode == 1) {
                // Letters n, f, a, r, e, d, g, o and q each map to one fixed control char; a
                // backslash before any other char yields that char itself, so two backslashes give
                // one.
                if (cc == 'n') {
                    S1.append('\n');
                    IsEscMode = 0;
                } else if (cc == 'f') {
                    S1.append('\f');
                    IsEscMode = 0;
                } else if (cc == 'a') {
                    S1.append((char)0x06);
                    IsEscMode = 0;
                } else if (cc == 'r') {
                    S1.append('\r');
                    IsEscMode = 0;
                } else if (cc == 'e') {
                    S1.append((char)0x1b);
                    IsEscMode = 0;
                } else if (cc == 'd') {
                    S1.append((char)0x10);
                    IsEscMode = 0;
                } else if (cc == 'g') {
                    S1.append((char)0x1D);
                    IsEscMode = 0;
                } else if (cc == 'o') {
                    S1.append((char)0x04);
                    IsEscMode = 0;
                } else if (cc == 'q') {
                    S1.append((char)0x05);
                    IsEscMode = 0;
                } else if (cc == 'x') {
                    IsEscMode++;
                } else {
                    S1.append(cc);
                    IsEscMode = 0;
                }
            } else if (IsEscMode == 2 || IsEscMode == 3) {
                if (IsEscMode == 2) {
                    EscValue = 0;
                } else {
                    EscValue = EscValue * 0x10;
                }
                if (cc <= '9' && cc >= '0') {
                    EscValue += cc - '0';
                } else if (cc <= 'f' && cc >= 'a') {
                    EscValue += 10 + cc - 'a';
                } else if (cc <= 'F' && cc >= 'A') {
                    EscValue += 10 + cc - 'A';
                } else {
                    // A non-hex digit writes a literal "\x", plus "?" if the first digit was
                    // already read, and the offending char is dropped; for example "\x4Z" gives
                    // "\x?".
                    S1.append('\\');
                    S1.append('x');
                    if (IsEscMode == 3) {
                        S1.append('?');
                    }
                    IsEscMode = 0;
                    continue;
                }
                if (IsEscMode == 3) {
                    S1.append((char) EscValue);
                    IsEscMode = 0;
                } else {
                    IsEscMode++;
                }
            } else {
                S1.append(cc);
            }
        }

        // A trailing backslash or an unfinished \x at the end of the input adds nothing to the
        // result.
        return S1.toString();
    }

    // interface-implementations of an applet

    public void init() {
        System.out.println("init() called.");
        // Default open name, replaced by the OPENNAME applet parameter when present.
        openName = "scale1";
        String s = getParameter("OPENNAME");

        if (s != null) {
            openName = s;
        }
        s = getParameter("SIMPLETESTMODE");
        // Simple test mode is switched on by "1" or by "on" in any letter case; any other value
        // leaves it off.
        if (s != null && (s.equals("1") || s.equalsIgnoreCase("on"))) {
            simpleTestMode = true;
        }


        // A PORT parameter updates the registry entry for openName before build, so a later open
        // can use that port.
        s = getParameter("PORT");
        if (s != null) {
            JposEntryAdditionalSettingsPanel.setCOMPortInJposEntry(openName, s);
        }


        // Builds the widgets first, since refreshFrameContent writes to them.
        build();
        refreshFrameContent();
    }


    public void start() {
        System.out.println("start() called.");
        setEnabled(true);
    }

    public void stop() {
        System.out.println("stop() called.");
        // Closes an open device, ignoring failures, so a stopped applet or a closed frame does not
        // keep the scale open.
        if (jposScale.getState() != JposConst.JPOS_S_CLOSED) {
            try {
                jposScale.close();
            } catch (JposException je) { // ignore
            }
        }
        setEnabled(false);

    }

    public void destroy() {
        System.out.println("destroy() called.");
        // Same cleanup as stop, for when the applet is discarded without a prior stop.
        if (jposScale.getState() != JposConst.JPOS_S_CLOSED) {
            try {
                jposScale.close();
            } catch (JposException je) { // ignore
            }
        }
    }


    public static void main(String[] Args) {
        // Default bounds, possibly replaced by geometry options; the returned index is used as the
        // first argument still to be read.
        Rectangle WindowBounds = new Rectangle(1, 1, 850, 650); // default
        // Window's
        // location
        // and
        // dimension
        int ArgIdx = CommonTest.checkGeometry(Args, WindowBounds);

        // get text between SVN Keyword Substitution
        String V = VERSION;
        // Takes the text between the first and last space of the keyword string and trims it, so
        // "$Revision: 12 $" would append ".12" to the version.
        int i = ScaleTest.SVN_REVISION.indexOf(' ');
        int j = ScaleTest.SVN_REVISION.lastIndexOf(' ');
        if (i >= 0 && j > i) {
            V += ("." + ScaleTest.SVN_REVISION.substring(i, j).trim());
        }

        i = ScaleTest.SVN_DATE.indexOf(' ');
        j = ScaleTest.SVN_DATE.lastIndexOf(' ');
        if (i >= 0 && j > i) {
            V += (" from " + ScaleTest.SVN_DATE.substring(i, j).trim());
        }

        // Window
        Frame frm = new Frame("JavaPOS....." + ScaleTest.PRG_NAME.substring(0, ScaleTest.PRG_NAME.length() - 4) + " - Test program for JPOS."
                + ScaleTest.PRG_NAME.substring(0, ScaleTest.PRG_NAME.length() - 4) + ", version " + V);
        // The icon is set only when the image resource is on the classpath.
        if (ScaleTest.class.getResource("/beetlejpos.gif") != null) {
            frm.setIconImage(Toolkit.getDefaultToolkit().getImage(ScaleTest.class.getResource("/beetlejpos.gif")));
        }

        final ScaleTest JDevice = new ScaleTest(frm);

        // close listener
        class MyWindowAdapter extends WindowAdapter {
            Frame frm;

            ScaleTest tst;

            public MyWindowAdapter(Frame frm, ScaleTest tst) {
                this.frm = frm;
                this.tst = tst;
            }

            /**
             * Stops the test first so the device is closed, then disposes the frame and wakes the
             * main thread waiting on the frame.
             */
            public void windowClosing(WindowEvent e) {
                tst.stop();

                frm.dispose();

                synchronized (frm) {
                    frm.notify();
                }
                // With -f the JVM is kept running and main simply returns once it is woken.
                if (!tst.startedFromAnotherFrame) {
                    System.exit(0);
                }
            }
        }

        // add close listener
        MyWindowAdapter l = new MyWindowAdapter(frm, JDevice);
        frm.addWindowListener(l);

        // Options are checked in a fixed order, -s and then -f, before the open name; with "-f
        // -s", -s is not recognised, -f is consumed and "-s" becomes the open name.
        if (ArgIdx < Args.length && Args[ArgIdx].equals("-s")) {
            // use Simple test mode
            JDevice.simpleTestMode = true;
            ArgIdx++;
        }
        if (ArgIdx < Args.length && Args[ArgIdx].equals("-f")) {
            // start from another frame
            JDevice.startedFromAnotherFrame = true;
            ArgIdx++;
        }
        // which Scale name ?
        if (ArgIdx < Args.length) {
            JDevice.openName = Args[ArgIdx];
        }

        // Flags and open name are set above, before build reads them; the panel is then filled and
        // placed in the centre of the frame.
        JDevice.build();
        JDevice.refreshFrameContent();

        // set the window's size and position
        frm.add("Center", JDevice);

        frm.setBounds(WindowBounds);
        frm.show();

        // wait for Frame
        synchronized (frm) {
            try {
                // Keeps main blocked until windowClosing notifies on the same frame.
                frm.wait();
            } catch (InterruptedException e) { // ignore
            }
        }
    }
}
