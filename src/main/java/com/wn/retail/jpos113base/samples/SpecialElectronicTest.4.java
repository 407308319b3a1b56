package com.wn.retail.jpos113base.samples;

import com.wn.retail.awt.FramePanel;
import com.wn.retail.awt.WeightGridConstraints;
import com.wn.retail.awt.WeightGridLayout;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.lang.reflect.Array;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;

import jpos.JposException;
import jpos.ToneIndicator;
import jpos.events.DirectIOListener;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateListener;

// Test applet for the special electronic device, driven through a JavaPOS ToneIndicator.
public class SpecialElectronicTest extends Applet implements DirectIOListener, ErrorListener,
        StatusUpdateListener, OutputCompleteListener, ItemListener, ActionListener, ChangeListener {
    /**
     * A single control instance shared by the full UI and the autorun thread.
     */
    ToneIndicator         jposToneIndicator        = new ToneIndicator();
    private Panel      thisPanel = this;
    private Frame      FatherFrame;
    private JTabbedPane theOutputTab  = new JTabbedPane();
    private JTabbedPane theStateTab   = new JTabbedPane();
    private JSpinner duration1Spinner = null;
    private JSpinner duration2Spinner = null;
    private JSpinner volume1Spinner = null;
    private JSpinner interToneWaitSpinner = null;
    private JSpinner numberOfCyclesSpinner = null;
    private JSpinner interSoundWaitSpinner = null;
    private JSpinner volume2Spinner = null;
    private JSpinner pitch1Spinner = null;
    private JSpinner pitch2Spinner = null;
    private JSpinner autostopDelaySpinner = null;
    private SpinnerNumberModel duration1NumberModel = null;
    private SpinnerNumberModel duration2NumberModel = null;
    private SpinnerNumberModel volume1NumberModel = null;
    private SpinnerNumberModel interToneWaitNumberModel = null;
    private SpinnerNumberModel interSoundWaitNumberModel = null;
    private SpinnerNumberModel numberOfCyclesNumberModel = null;
    private SpinnerNumberModel volume2NumberModel = null;
    private SpinnerNumberModel pitch1NumberModel = null;
    private SpinnerNumberModel pitch2NumberModel = null;
    private SpinnerNumberModel autostopDelayNumberModel = null;
    private int                 myVolume1       = 0;
    private int                 myFrequency1    = 0;
    private int                 myDuration1     = 0;
    private int                 myVolume2       = 0;
    private int                 myFrequency2    = 0;
    private int                 myDuration2     = 0;
    private int                 myNumberOfCycles    = 0;
    private int                 myInterSoundWait    = 0;
    /**
     * Holds 100 state bytes and is zeroed at the end of buildSwing.
     */
    private byte[] lastSelStateBytes = new byte[100];
    private MessageWriter       out = null;
    private boolean             simpleTestMode = false;
    private boolean             autorun = false;
    /**
     * volatile, so a write from any thread is seen at the autorun loop's next check.
     */
    private volatile boolean    abortAutorun = false;
    private int                 numberOfStatusUpdateEvents = 0;
    public String       openName;
    WeightGridConstraints       wgConstraints = new WeightGridConstraints();
    List                        Liste;
    JLabel                      labelCSEUSBVersion;
    JLabel                      lblFirmwareVersion;
    JLabel                      lblScaleWeight;
    JLabel                      lblArticleCounter;
    String[]                    iScanTestText           = {"Set all lights", "Start Motor 2 + Motor 1",
            "Start Motor 2+1 + Article Counter incr."};
    /**
     * Array.newInstance builds a JCheckBox[] of nulls sized to the text array; the throwaway
     * JCheckBox only supplies the class. buildSwing fills the slots in full mode, so in simple
     * mode they stay null.
     */
    JCheckBox[]                 iScanTestPanel          = (JCheckBox[]) Array
            .newInstance(new JCheckBox().getClass(), iScanTestText.length);
    String[]                    specialOutputText       = {"Pole light red", "Pole light yellow", "Pole light green",
            "Pole light white"};
    JCheckBox[]                 specialOutputPanel      = (JCheckBox[]) Array
            .newInstance(new JCheckBox().getClass(), specialOutputText.length);
    String[]                    specialMEIOutputText    = {"MEI BIM", "MEI COININ", "MEI COINOUT", "MEI BON",
            "MEI PIN", "MEI TICKETIN", "MEI AZM"};
    JCheckBox[]                 specialMEIOutputPanel   = (JCheckBox[]) Array
            .newInstance(new JCheckBox().getClass(), specialMEIOutputText.length);
    String[]                    specialGreenSpotText    = {"Customer Green Spot", "Cashier Green Spot"};
    String[]                    specialGreenSpotToolTipText = {"<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">select the customer green spot</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">select the cashier green spot</font></html>"};
    JCheckBox[]                 specialGreenSpotPanel   = (JCheckBox[]) Array
            .newInstance(new JCheckBox().getClass(), specialGreenSpotText.length);
    String[]                    specialColorSpotText    = {"All Off", "Green", "Red", "Orange"};
    JCheckBox[]                 specialColorSpotPanel   = (JCheckBox[]) Array
            .newInstance(new JCheckBox().getClass(), specialColorSpotText.length);
    String[]                    specialFlashSpotText    = {"CONSTANT_ON", "CONSTANT_OFF", "FLASH_HALF_HZ",
            "FLASH_ONE_HZ", "FLASH_TWO_HZ", "FLASH_FOUR_HZ"};
    JCheckBox[]                 specialFlashSpotPanel   = (JCheckBox[]) Array
            .newInstance(new JCheckBox().getClass(), specialFlashSpotText.length);
    /**
     * Sized from motorSpecialText, so the loop that fills it must use that same length.
     */
    JCheckBox[]                 motorControlPanel       = (JCheckBox[]) Array
            .newInstance(new JCheckBox().getClass(), motorSpecialText.length);
    JPanel                      panelScaleWeight;
    JPanel                      panelArticleCounter;
    FramePanel                  panelStateIscan;
    FramePanel                  panelStateByte1;
    FramePanel                  panelStateByte2;
    FramePanel                  panelStateByte3;
    FramePanel                  panelStateByte5;
    String                      choiceField;


    // Builds the user interface: in simple test mode a reduced button panel with an optional
    // automatic test loop in its own thread, otherwise the tabs for outputs and states.
    public void buildSwing() {

        int     row     = 0;
        int     i,
                internRow,
                numOfTexts ;

        int     panelMiddleLength   = 20;
        // Derived from completeState1_4Len. The state tab grid and every state group panel share
        // this height.
        int     panelStateLength    = completeState1_4Len + 6;
        int     panelButtonWidth    = 1;
        int     panelWidth          = 2;
        int     panelStateWidth     = 3;
        // 36 rows = panelMiddleLength 20 (buttons, properties and output tabs) + listLength 16
        // (the message list below them).
        int     thisPanelLength     = 36;
        int     j,
            k ;
        String  toolTip             = null;
        int     listLength          = 16;


        if (simpleTestMode) {
            // Simple mode: 10 visible rows with multiple selection. Full mode uses the default AWT
            // list.
            Liste = new List(10, true);
        }
        
        else {
            Liste = new List();
        }
        // Both modes log through this writer, so Liste must be created first.
        out = new MessageWriter(Liste, "ToneIndicator");

        if (simpleTestMode) {
            
            // In simple mode, components go straight onto the applet through add(). thisPanel is
            // swapped for a new Panel that nothing is added to.
            thisPanel = new Panel();
            WeightGridLayout wgl2 = new WeightGridLayout(5, 12);

            setLayout(wgl2);
            setBackground(Color.lightGray);
            buttonClearList = new Button("Clear List");
            add(buttonClearList, wgConstraints.setIndividualConstraints(0, 0, 1, 1));
            buttonClearList.addActionListener(cseButtonTestAllListener);
            buttonSimpleTestLights = new Button("Test all lights");
            buttonSimpleTestLights.setName("startLights");
            buttonSimpleTestLights.setBackground(Color.blue);
            buttonSimpleTestLights.setForeground(Color.white);
            buttonSimpleTestLights.setFont(new Font("Arial", Font.BOLD, 16));
            add(buttonSimpleTestLights, wgConstraints.setIndividualConstraints(1, 0, 1, 1));
            buttonSimpleTestLights.addActionListener(cseButtonTestAllListener);
            buttonSimpleTestBelt = new Button("Test the belt");
            buttonSimpleTestBelt.setName("startBelt");
            buttonSimpleTestBelt.setBackground(Color.blue);
            buttonSimpleTestBelt.setForeground(Color.white);
            buttonSimpleTestBelt.setFont(new Font("Arial", Font.BOLD, 16));
            buttonSimpleTestBelt.setEnabled(true);
            add(buttonSimpleTestBelt, wgConstraints.setIndividualConstraints(2, 0, 1, 1));
            buttonSimpleTestBelt.addActionListener(cseButtonTestAllListener);
            buttonAbout = new Button("About");
            add(buttonAbout, wgConstraints.setIndividualConstraints(3, 0, 1, 1));
            buttonAbout.addActionListener(cseButtonTestAllListener);
            buttonExit = new Button("Exit program");
            add(buttonExit, wgConstraints.setIndividualConstraints(4, 0, 1, 1));
            buttonExit.addActionListener(cseButtonTestAllListener);
            Liste.setFont(new Font("Courier",Font.PLAIN,14));
            // Buttons take row 0 of the 5 x 12 grid, one column each. The list takes rows 1 to 11
            // across all five columns.
            add(Liste, wgConstraints.setIndividualConstraints(0, 1, 5, 11));
            out.write("Test Special Electronic USB with open name: '" + openName + "'");
            out.write(" ");

            if (autorun) {
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        int loopCount = 1;
                        int i;
                        // The manual light and belt tests stay disabled for the whole run. Nothing
                        // in this thread enables them again.
                        buttonSimpleTestLights.setEnabled(false);
                        buttonSimpleTestBelt.setEnabled(false);
                        // abortAutorun is the only way out of this loop. The sleeps swallow
                        // interrupts, and a JposException starts the next pass. Each pass opens,
                        // claims and enables the control, switches MEIs and pole lights on and
                        // off, and the finally block closes the control again.
                        while (! abortAutorun) {
                            try {
                                out.write("Open : '" + openName + "'");
                                // open sits inside the try, so a failing open still reaches the
                                // finally block. The error from that close call is ignored.
                                jposToneIndicator.open(openName);
                                // Zeroed after every successful open, so the count covers one pass
                                // only.
                                numberOfStatusUpdateEvents    = 0;
                                // Each UI flag is set right after its call succeeds. If claim or
                                // enable throws, the catch clears only the opened flag.
                                setOpened(true);
                                // JavaPOS claim timeout in milliseconds: wait up to 2 seconds for
                                // exclusive access.
                                jposToneIndicator.claim(2000);
                                setClaimed(true);
                                jposToneIndicator.setDeviceEnabled(true);
                                setEnabled(true);
                                out.write("DC Descr    : '" + jposToneIndicator.getDeviceControlDescription());
                                out.write("DC Vers     : " + jposToneIndicator.getDeviceControlVersion());
                                out.write("DS Descr    : '" + jposToneIndicator.getDeviceServiceDescription());
                                out.write("DS DevDescr : '" + jposToneIndicator.getPhysicalDeviceDescription());
                                out.write("DS DevName  : '" + jposToneIndicator.getPhysicalDeviceName());
                                out.write("DS Vers     : " + jposToneIndicator.getDeviceServiceVersion());
                                // Post-increment: the first pass logs "1. loop" and leaves
                                // loopCount at 2.
                                out.write("___________" + loopCount ++ + ". loop___________");
                                out.write("set all MEI's  on...");
                                
                                // Ids run from 3 to 10: i = 0 gives "3" and i = 7 gives "10".
                                // These are the same numbers as the MEIs3 to MEIs10 boxes of
                                // operator panel 1 in the full UI. The log calls the ",9" suffix
                                // on and the ",A" suffix off.
                                for (i = 0; i < 8; i++) {
                                    setMEIs("" + (3 + i), ",9");
                                }

                                // break leaves the loop through finally, so the control is closed
                                // even when aborting in the middle of a pass.
                                if (abortAutorun)
                                    break;

                                try {
                                    // InterruptedException is ignored. Interrupting the thread
                                    // only cuts this pause short; the loop goes on until
                                    // abortAutorun is set.
                                    Thread.sleep(2000);
                                }
                                catch (InterruptedException e) {
                                }

                                if (abortAutorun)
                                    break;

                                out.write("set all MEI's  off...");
                                
                                for (i = 0; i < 8; i++) {
                                    setMEIs("" + (3 + i), ",A");
                                }

                                if (abortAutorun)
                                    break;

                                try {
                                    Thread.sleep(2000);
                                }
                                catch (InterruptedException e) {
                                }

                                if (abortAutorun)
                                    break;

                                out.write("set all pole lights on...");
                                // Pole lights 8, 9 and 10 get "1" here. The off step below sends
                                // "0" to the same three.
                                setPoleLight(8, "1");
                                setPoleLight(9, "1");
                                setPoleLight(10, "1");
                                
                                try {
                                    Thread.sleep(2000);
                                }
                                catch (InterruptedException e) {
                                }

                                out.write("set all pole lights off...");
                                setPoleLight(8, "0");
                                setPoleLight(9, "0");
                                setPoleLight(10, "0");
                            }
                            catch (JposException je) {
                                out.writeError("", openName, je);
                                setOpened(false); 
                                // The finally close still runs before the next pass. There is no
                                // wait between passes, so a failure that persists is retried at
                                // once.
                                continue;
                            }
                            finally {
                                try {
                                    jposToneIndicator.close();
                                } catch (JposException e) {
                                }
                            }
                        }
                    }
                });

                t.start();
            }

            // Simple mode ends here. No tabs are built, and no status, error or directIO listener
            // is added to the control.
            return;
        }

        JPanel pTabbedSELState = new JPanel();

        pTabbedSELState.setLayout(new WeightGridLayout(panelStateWidth, panelStateLength));
        
        // Columns: 1 for buttons + 2 for properties + 2 for output tabs + 3 for state tabs = 8,
        // over 36 rows.
        WeightGridLayout wgl = new WeightGridLayout(panelButtonWidth + panelWidth + panelWidth + panelStateWidth, thisPanelLength);

        thisPanel.setLayout(wgl);
        thisPanel.setBackground(Color.lightGray);
        wgConstraints.setIndividualConstraints(0, 0, 1, 1, 2, 2);

        Panel panelButtons          = new Panel(new WeightGridLayout(panelWidth, panelMiddleLength));
        Panel panelProperties       = new Panel(new WeightGridLayout(panelWidth, panelMiddleLength));
        Panel panelSELOutput        = new Panel(new WeightGridLayout(panelWidth, panelMiddleLength));
        Panel panelSpecialOutput    = new Panel(new WeightGridLayout(panelWidth, panelMiddleLength));
        Panel panelIscanTest        = new Panel(new WeightGridLayout(panelWidth, panelMiddleLength));
        Panel panelExpertOutput     = new Panel(new WeightGridLayout(panelWidth, panelMiddleLength));
        Panel panelGreenSpotOut     = new Panel(new WeightGridLayout(panelWidth, panelMiddleLength));
        Panel panelSpecialMEIsOutput = new Panel(new WeightGridLayout(panelWidth, panelMiddleLength));
        panelIscanStates            = new Panel(new WeightGridLayout(panelStateWidth, panelStateLength));
        Panel panelSELState1_4      = new Panel(new WeightGridLayout(panelStateWidth, panelStateLength));
        Panel panelSELState5_8      = new Panel(new WeightGridLayout(panelStateWidth, panelStateLength));
        Panel panelSELState9_12     = new Panel(new WeightGridLayout(panelStateWidth, panelStateLength));
        Panel panelSELState30_34    = new Panel(new WeightGridLayout(panelStateWidth, panelStateLength));
        Panel panelSELState34_36    = new Panel(new WeightGridLayout(panelStateWidth, panelStateLength));

        thisPanel.add(panelButtons, wgConstraints.setIndividualConstraints(0, 0, panelButtonWidth, panelMiddleLength));
        thisPanel.add(panelProperties, wgConstraints.setIndividualConstraints(panelButtonWidth, 0, panelWidth, panelMiddleLength));
        btnOpen = new JButton("Open");
        panelButtons.add(btnOpen,   wgConstraints.setIndividualConstraints(0, 0, 2, 2));
        btnOpen.addActionListener(cseButtonListener);
        btnClaim = new JButton("Claim");
        panelButtons.add(btnClaim,  wgConstraints.setIndividualConstraints(0, 2, 2, 2));
        btnClaim.addActionListener(cseButtonListener);
        btnRelease = new JButton("Release");
        panelButtons.add(btnRelease, wgConstraints.setIndividualConstraints(0, 4, 2, 2));
        btnRelease.addActionListener(cseButtonListener);
        btnClose = new JButton("Close");
        panelButtons.add(btnClose,  wgConstraints.setIndividualConstraints(0, 6, 2, 2));
        btnClose.addActionListener(cseButtonListener);
        btnGetProps = new JButton("Get properties");
        panelButtons.add(btnGetProps,   wgConstraints.setIndividualConstraints(0, 8, 2, 2));
        btnGetProps.addActionListener(cseButtonListener);
        btnReadState = new JButton("Read State");
        panelButtons.add(btnReadState,   wgConstraints.setIndividualConstraints(0, 10, 2, 2));
        btnReadState.addActionListener(cseButtonListener);
        btnExit = new JButton("Exit program");
        panelButtons.add(btnExit,        wgConstraints.setIndividualConstraints(0, 12, 2, 4));
        btnExit.setFont(new Font("",Font.BOLD,12));
        btnExit.addActionListener(cseButtonListener);

        if (FatherFrame == null) {
            buttonExit.setEnabled(false);
        }
        
        // Two columns by panelWidth rows. The text field below spans the full width and 2 rows.
        JPanel pOpenName = new JPanel(new WeightGridLayout(2, panelWidth));
        Border blackline = BorderFactory.createLineBorder(Color.black);
        TitledBorder title = BorderFactory.createTitledBorder(blackline,"Open Name");

        title.setTitleJustification(TitledBorder.LEFT);
        pOpenName.setBorder(title);
        txtfieldOpenName = new TextField (openName, 30);
        txtfieldOpenName.setBackground(Color.white);
        pOpenName.add(txtfieldOpenName,wgConstraints.setIndividualConstraints(0,0,panelWidth,2));

        panelProperties.add(pOpenName, wgConstraints.setIndividualConstraints(0, 0, panelWidth, 3));

        int propertiesLength = 4;
        JPanel pchkBoxes = new JPanel(new WeightGridLayout(2, propertiesLength));
        
        title = BorderFactory.createTitledBorder(blackline,"Properties");
        title.setTitleJustification(TitledBorder.LEFT);
        pchkBoxes.setBorder(title);
        panelProperties.add(pchkBoxes, wgConstraints.setIndividualConstraints(0, 3, panelWidth, propertiesLength+1));
        jchkboxDeviceEnabled = new JCheckBox("DeviceEnabled");
        jchkboxDeviceEnabled.setFont(new Font("Arial", Font.PLAIN, 12));
        pchkBoxes.add(jchkboxDeviceEnabled,wgConstraints.setIndividualConstraints(0, 0, 2, 1));
        jchkboxDeviceEnabled.setEnabled(true);
        jchkboxDeviceEnabled.addItemListener(enabledListener);
        jchkboxPowerNotify = new JCheckBox("PowerNotify");
        jchkboxPowerNotify.setFont(new Font("Arial", Font.PLAIN, 12));
        pchkBoxes.add(jchkboxPowerNotify,wgConstraints.setIndividualConstraints(0, 1, 2, 1));
        jchkboxPowerNotify.setEnabled(true);
        jchkboxPowerNotify.addItemListener(enabledListener);
        jchkboxShowState = new JCheckBox("Print States");
        jchkboxShowState.setFont(new Font("Arial", Font.PLAIN, 12));
        pchkBoxes.add(jchkboxShowState,wgConstraints.setIndividualConstraints(0, 2, 2, 1));
        jchkboxShowState.setEnabled(true);
        jchkboxShowState.addItemListener(enabledListener);
        jchkboxAsyncMode = new JCheckBox("AsyncMode");
        jchkboxAsyncMode.setFont(new Font("Arial", Font.PLAIN, 12));
        pchkBoxes.add(jchkboxAsyncMode,wgConstraints.setIndividualConstraints(0, 3, 2, 1));
        jchkboxAsyncMode.setEnabled(true);
        jchkboxAsyncMode.addItemListener(enabledListener);

        int outputPinsLength = 4;
        FramePanel panelOutputPins = new FramePanel(new WeightGridLayout(1, panelWidth));
        panelOutputPins.setTitle("Reserve Output");
        
        btnSoundImmediate = new JButton("SoundImmediate");
        btnSoundImmediate.addActionListener(cseButtonListener);
        btnSoundImmediate.setName("soundimmediate");
        btnSoundImmediate.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>Sound the hardware tone generator once, synchronously.<br>Both tone-1 and tone-2 are sounded<br>using <b>InterToneWait</b>.</font></html>");
        // Both sound buttons sit at row propertiesLength + outputPinsLength = 8, in columns 0 and
        // 1.
        panelProperties.add(btnSoundImmediate, wgConstraints.setIndividualConstraints(0,propertiesLength+outputPinsLength,1,2));

        btnSound = new JButton("Sound");
        btnSound.addActionListener(cseButtonListener);
        btnSound.setName("sound");
        btnSound.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>The duration of this method is:<br><b>Duration 1</b> property +<br><b>InterToneWait</b> property +<br><b>Duration 2</b> property +<br><i>interSoundWait</i> parameter (exept on the last tone cycle)</font></html>");
        panelProperties.add(btnSound, wgConstraints.setIndividualConstraints(1,propertiesLength+outputPinsLength,1,2));
        // Like every device-dependent control built here, these start disabled. Nothing in this
        // method enables them.
        btnSound.setEnabled(false);

        btnSoundImmediate.setEnabled(false);

        // --------------------------------------------------------------------
        // Firmware version
        // --------------------------------------------------------------------
        int errorCSELength     = 3;
        JPanel labelCSEUSBFirmwareVersion       = new JPanel(new WeightGridLayout(3, 2));
        title = BorderFactory.createTitledBorder(blackline,"Firmware Version");
        title.setTitleJustification(TitledBorder.LEFT);
        labelCSEUSBFirmwareVersion.setBorder(title);
        labelCSEUSBFirmwareVersion.setFont(new Font("Arial", 0, 12));
        lblFirmwareVersion   = new JLabel("?.?");
        labelCSEUSBFirmwareVersion.add(lblFirmwareVersion, wgConstraints.setIndividualConstraints(0, 0, 1, 2));
        labelCSEUSBVersion = new JLabel (" ");
        labelCSEUSBFirmwareVersion.add(labelCSEUSBVersion, wgConstraints.setIndividualConstraints(1, 0, 2, 2));
        // First placement at row 3 + 4 + 4 + 2 = 13. It only holds until the add further down
        // moves the same panel.
        panelProperties.add(labelCSEUSBFirmwareVersion, wgConstraints.setIndividualConstraints(0, errorCSELength+propertiesLength+outputPinsLength+2, panelWidth, errorCSELength));

        btnAbout = new JButton("About");
        btnAbout.addActionListener(cseButtonListener);

        // Without a hosting frame, the About button is disabled.
        if (FatherFrame == null)
                btnAbout.setEnabled(false);
        
            panelProperties.add(btnAbout, wgConstraints.setIndividualConstraints(0, 14, 1, 2));
            btnClearList = new JButton("Clear List");
            panelProperties.add(btnClearList, wgConstraints.setIndividualConstraints(1, 14, 1, 2));
            btnClearList.addActionListener(cseButtonListener);

            panelScaleWeight = new JPanel(new WeightGridLayout(2, 2));
            title = BorderFactory.createTitledBorder(blackline, "Scale Weight");

            title.setTitleJustification(TitledBorder.LEFT);
            panelScaleWeight.setBorder(title);
            panelScaleWeight.setFont(new Font("Arial", Font.PLAIN, 12));
            lblScaleWeight = new JLabel("xxxx", JLabel.CENTER);
            lblScaleWeight.setFont(new Font("Arial", Font.BOLD, 18));
            lblScaleWeight.setForeground (Color.RED);
            panelScaleWeight.add (lblScaleWeight, wgConstraints.setIndividualConstraints(0, 0, 1, 2));
            panelProperties.add(panelScaleWeight, wgConstraints.setIndividualConstraints(0, 16, 1, 4));
            panelScaleWeight.setVisible(true);

            panelArticleCounter = new JPanel(new WeightGridLayout(2, 2));
            title = BorderFactory.createTitledBorder(blackline, "Article Counter");

            title.setTitleJustification(TitledBorder.LEFT);
            panelArticleCounter.setBorder(title);
            panelArticleCounter.setFont(new Font("Arial", Font.PLAIN, 12));
            lblArticleCounter = new JLabel("0", JLabel.CENTER);
            lblArticleCounter.setFont(new Font("Arial", Font.BOLD, 18));
            lblArticleCounter.setForeground (Color.RED);
            panelArticleCounter.add (lblArticleCounter, wgConstraints.setIndividualConstraints(0, 0, 1, 2));
            panelProperties.add(panelArticleCounter, wgConstraints.setIndividualConstraints(1, 16, 1, 4));
            panelScaleWeight.setVisible(true);
        
        
        // Scratch values reused by the MEI loops below.
        Integer numberMEI = new Integer(0);
        String  no = new String("  ");
        Liste.setFont(new Font("Courier",Font.PLAIN,11));
        // The list fills rows 20 to 35 under the first five columns, beside the state tabs.
        thisPanel.add(Liste, wgConstraints.setIndividualConstraints(0, panelMiddleLength, 5, listLength));
        FramePanel panelIscan = new FramePanel(new WeightGridLayout(panelWidth, iScanTestText.length));

        panelIscan.setTitle("iScan Stress Test");
        panelIscanTest.add(panelIscan, wgConstraints.setIndividualConstraints(0, 0, panelWidth, iScanTestText.length + 2));
        
        for (i = 0; i < iScanTestText.length; i++) {
            iScanTestPanel[i] = new JCheckBox("", false);
            panelIscan.add(iScanTestPanel[i], wgConstraints.setIndividualConstraints(0, i, panelWidth, 1));
            iScanTestPanel[i].setText(iScanTestText[i]);
            iScanTestPanel[i].setEnabled (false);
            
            // No entry of iScanTestText equals "Show States", so every box here starts unselected.
            if (iScanTestPanel[i].getText().equals("Show States")) {
                iScanTestPanel[i].setSelected(true);
            }
            
            else {
                iScanTestPanel[i].setSelected(false);
            }
            
            iScanTestPanel[i].setVisible(true);
            iScanTestPanel[i].setToolTipText(iScanTestToolTipText[i]);
            iScanTestPanel[i].addActionListener(cseIscanListener);
            // Names are 1-based: index 0 becomes "iScanTest1". SpecialSwitch, MotorSpecials,
            // GreenSpotSwitch, GreenSpotColor, GreenSpotFlash and SpecialMEISwitch follow the same
            // pattern.
            iScanTestPanel[i].setName("iScanTest" + (new Integer(i + 1).toString()));
        } 
      
        // Four columns. The volume, pitch and duration pairs use columns 0 and 1, and the wait and
        // cycle spinners use columns 2 and 3. The groups start at rows 0, 4 and 8.
        FramePanel panelTone = new FramePanel(new WeightGridLayout(panelWidth+2, 12));
        panelTone.setTitle("Tone Indicator");

        JLabel labelVolume = new JLabel("Volume 1 & 2", JLabel.CENTER);
        labelVolume.setFont(new Font("Arial", Font.PLAIN, 12));
        labelVolume.setAlignmentX(Component.CENTER_ALIGNMENT);
        panelTone.add(labelVolume, wgConstraints.setIndividualConstraints(0, 0, 2, 1));
        // SpinnerNumberModel(value, min, max, step): volume starts at 4, within 0 to 8.
        volume1NumberModel = new SpinnerNumberModel(4,0,8,1);
        volume1Spinner = new JSpinner (volume1NumberModel);
        volume1Spinner.setFont(new Font("Arial", Font.PLAIN, 10));
        volume1Spinner.setName("Volume1");
        volume1Spinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>Hold the volume of the first tone.<br>Where 0 is silent and 8 is maximum.</font></html>");
        volume1Spinner.setEnabled (false);
        // tone1StateChanged also receives the interToneWait, interSoundWait and numberOfCycles
        // changes. Only volume2, pitch2 and duration2 report to tone2StateChanged.
        volume1Spinner.addChangeListener(tone1StateChanged);
        panelTone.add (volume1Spinner, wgConstraints.setIndividualConstraints(0, 1, 1, 2));
        myVolume1 = 100;
        JLabel labelInterToneWait = new JLabel("InterToneWait", JLabel.CENTER);
        labelInterToneWait.setFont(new Font("Arial", Font.PLAIN, 12));
        labelInterToneWait.setAlignmentX(Component.CENTER_ALIGNMENT);
        panelTone.add(labelInterToneWait, wgConstraints.setIndividualConstraints(2, 0, 2, 1));
        // Milliseconds from 1 to 65535, starting at 100. 65535 is the largest unsigned 16-bit
        // value.
        interToneWaitNumberModel = new SpinnerNumberModel(100,1,65535,1);
        interToneWaitSpinner = new JSpinner (interToneWaitNumberModel);
        interToneWaitSpinner.setFont(new Font("Arial", Font.PLAIN, 10));
        interToneWaitSpinner.setName("interToneWait");
        interToneWaitSpinner.setEnabled (false);
        interToneWaitSpinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>Hold the number of milliseconds<br>between tone-1 and tone-2.<br>If a gap is required after tone-2<br>but before a repeat of tone-1,<br>then set the <b>sound</b> parameter<br><i>interSoundWait</i></font></html>");
        interToneWaitSpinner.addChangeListener(tone1StateChanged);
        panelTone.add (interToneWaitSpinner, wgConstraints.setIndividualConstraints(2, 1, 2, 2));
        myVolume1 = 4;

        volume2NumberModel = new SpinnerNumberModel(4,0,8,1);
        volume2Spinner = new JSpinner (volume2NumberModel);
        volume2Spinner.setFont(new Font("Arial", Font.PLAIN, 10));
        volume2Spinner.setName("Volume2");
        volume2Spinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>Hold the volume of the second tone.<br>Where 0 is silent and 8 is maximum.</font></html>");
        volume2Spinner.setEnabled (false);
        volume2Spinner.addChangeListener(tone2StateChanged);
        panelTone.add (volume2Spinner, wgConstraints.setIndividualConstraints(1, 1, 1, 2));
        myVolume2 = 4;

        JLabel sliderLabelFrequency = new JLabel ("Pitch 1 & 2", JLabel.CENTER);
        sliderLabelFrequency.setFont(new Font("Arial", Font.PLAIN, 12));
        sliderLabelFrequency.setAlignmentX(Component.CENTER_ALIGNMENT);
        panelTone.add (sliderLabelFrequency, wgConstraints.setIndividualConstraints(0, 4, 2, 1));
        // Pitch ranges from 1 to 8 and starts at 4.
        pitch1NumberModel = new SpinnerNumberModel(4,1,8,1);
        pitch1Spinner = new JSpinner (pitch1NumberModel);
        pitch1Spinner.setFont(new Font("Arial", Font.PLAIN, 10));
        pitch1Spinner.setName("Pitch1");
        pitch1Spinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>Hold the frequency of the first tone in hertz.<br>Where 0 is silent and 8 is maximum.</font></html>");
        pitch1Spinner.setEnabled (false);
        pitch1Spinner.addChangeListener(tone1StateChanged);
        panelTone.add (pitch1Spinner, wgConstraints.setIndividualConstraints(0, 5, 1, 2));
        // Set independently of the spinner, which starts at 4. Nothing in this method links the
        // two values.
        myFrequency1 = 1041;

        JLabel labelsoundWait     = new JLabel ("InterSoundWait", JLabel.CENTER);
        labelsoundWait.setFont(new Font("Arial", Font.PLAIN, 12));
        labelsoundWait.setAlignmentX(Component.CENTER_ALIGNMENT);
        panelTone.add (labelsoundWait, wgConstraints.setIndividualConstraints(2, 4, 2, 1));
        interSoundWaitNumberModel = new SpinnerNumberModel(100,1,65535,1);
        interSoundWaitSpinner = new JSpinner (interSoundWaitNumberModel);
        interSoundWaitSpinner.setFont(new Font("Arial", Font.PLAIN, 10));
        interSoundWaitSpinner.setName("interSoundWait");
        interSoundWaitSpinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>pause for this milliseconds<br>before repeating the tone cycle<br>(before playing tone-1 again)</font></html>");
        interSoundWaitSpinner.setEnabled (false);
        interSoundWaitSpinner.addChangeListener(tone1StateChanged);
        panelTone.add (interSoundWaitSpinner, wgConstraints.setIndividualConstraints(2, 5, 2, 2));
        myInterSoundWait = 100;
        pitch2NumberModel = new SpinnerNumberModel(4,1,8,1);
        pitch2Spinner = new JSpinner (pitch2NumberModel);
        pitch2Spinner.setFont(new Font("Arial", Font.PLAIN, 10));
        pitch2Spinner.setName("Pitch2");
        pitch2Spinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>Hold the frequency of the second tone in hertz.<br>Where 0 is silent and 8 is maximum.</font></html>");
        pitch2Spinner.setEnabled (false);
        pitch2Spinner.addChangeListener(tone2StateChanged);
        panelTone.add (pitch2Spinner, wgConstraints.setIndividualConstraints(1, 5, 1, 2));
        myFrequency2 = 1041;
        JLabel spinnerLabelDuration = new JLabel ("Duration 1 & 2", JLabel.CENTER);
        spinnerLabelDuration.setFont(new Font("Arial", Font.PLAIN, 12));
        spinnerLabelDuration.setAlignmentX(Component.CENTER_ALIGNMENT);
        panelTone.add (spinnerLabelDuration, wgConstraints.setIndividualConstraints(0, 8, 2, 1));
        // Duration may be 0, unlike the waits. Its tooltip gives 0 and 65535 special meanings.
        duration1NumberModel = new SpinnerNumberModel(100,0,65535,1);
        duration1Spinner = new JSpinner (duration1NumberModel);
        duration1Spinner.setFont(new Font("Arial", Font.PLAIN, 10));
        duration1Spinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>The value <b>65535</b> set the duration to sound permanent.<br>The value <b>0</b> stop the sound immediately.</font></html>");
        duration1Spinner.setName("Duration1");
        duration1Spinner.addChangeListener(tone1StateChanged);
        duration1Spinner.setEnabled (false);
        panelTone.add (duration1Spinner, wgConstraints.setIndividualConstraints(0, 9, 1, 2));
        myDuration1 = 100;
        JLabel labelNumOfCycles   = new JLabel ("NumOfCycles", JLabel.CENTER);
        labelNumOfCycles.setFont(new Font("Arial", Font.PLAIN, 12));
        labelNumOfCycles.setAlignmentX(Component.CENTER_ALIGNMENT);
        panelTone.add (labelNumOfCycles, wgConstraints.setIndividualConstraints(2, 8, 2, 1));
        // At least one cycle, starting at 5.
        numberOfCyclesNumberModel = new SpinnerNumberModel(5,1,65535,1);
        numberOfCyclesSpinner = new JSpinner (numberOfCyclesNumberModel);
        numberOfCyclesSpinner.setFont(new Font("Arial", Font.PLAIN, 10));
        numberOfCyclesSpinner.setName("numberOfCycles");
        numberOfCyclesSpinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>The number of cycles to sound the indicator device.</font></html>");
        numberOfCyclesSpinner.setEnabled (false);
        numberOfCyclesSpinner.addChangeListener(tone1StateChanged);
        panelTone.add (numberOfCyclesSpinner, wgConstraints.setIndividualConstraints(2, 9, 2, 2));
        myNumberOfCycles = 5;
        duration2NumberModel = new SpinnerNumberModel(100,0,65535,1);
        duration2Spinner = new JSpinner (duration2NumberModel);
        duration2Spinner.setFont(new Font("Arial", Font.PLAIN, 10));
        duration2Spinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>The value <b>65535</b> set the duration to sound permanent.<br>The value <b>0</b> stop the sound immediately.</font></html>");
        duration2Spinner.setName("Duration2");
        duration2Spinner.addChangeListener(tone2StateChanged);
        duration2Spinner.setEnabled (false);
        panelTone.add (duration2Spinner, wgConstraints.setIndividualConstraints(1, 9, 1, 2));
        myDuration2 = 100;

        // Placed below the iScan frame, at row 3 + 2 = 5.
        panelIscanTest.add(panelTone, wgConstraints.setIndividualConstraints(0, iScanTestText.length + 2, panelWidth, 12));
        // Adding a component that already sits in this container moves it instead of duplicating
        // it. This second add therefore replaces the earlier placement: the firmware box ends up
        // at row 3 + 4 + 4 = 11 with height 3, not at row 13.
        panelProperties.add(labelCSEUSBFirmwareVersion, wgConstraints.setIndividualConstraints(0, errorCSELength+propertiesLength+outputPinsLength, panelWidth, errorCSELength));
        
        FramePanel panelExpert = new FramePanel(new WeightGridLayout(panelWidth, specialOutputText.length));

        panelExpert.setTitle("expert directI/O");
        panelExpertOutput.add(panelExpert, wgConstraints.setIndividualConstraints(0, 0, panelWidth, 12));
        JPanel pDirectIO = new JPanel(new WeightGridLayout(2, 1));
        
        blackline = BorderFactory.createLineBorder(Color.black);
        title = BorderFactory.createTitledBorder(blackline,"directIO: command / object");
        title.setTitleJustification(TitledBorder.LEFT);
        pDirectIO.setBorder(title);
        txtfieldNoOfDirectIO = new TextField ("", 1);
        txtfieldNoOfDirectIO.setBackground(Color.white);
        pDirectIO.add(txtfieldNoOfDirectIO, wgConstraints.setIndividualConstraints(0, 0, 1, 1));
        txtfieldAddCmd = new TextField ("", 1);
        txtfieldAddCmd.setBackground(Color.white);
        pDirectIO.add(txtfieldAddCmd, wgConstraints.setIndividualConstraints(1, 0, 1, 1));
        panelExpert.add(pDirectIO, wgConstraints.setIndividualConstraints(0, 0, panelWidth, 2));
        btnExecuteDirectIO = new JButton("Execute");
        panelExpert.add(btnExecuteDirectIO, wgConstraints.setIndividualConstraints(0, 3, 1, 1));
        btnExecuteDirectIO.addActionListener(cseButtonListener);
        FramePanel panelSpecials = new FramePanel(new WeightGridLayout(panelWidth, specialOutputText.length));

        panelSpecials.setTitle("Special outputs");
        panelSpecialOutput.add(panelSpecials, wgConstraints.setIndividualConstraints(0, 0, panelWidth, specialOutputText.length + 2));
        
        for (i = 0; i < specialOutputText.length; i++) {
            specialOutputPanel[i] = new JCheckBox("", false);
            panelSpecials.add(specialOutputPanel[i], wgConstraints.setIndividualConstraints(0, i, panelWidth, 1));
            specialOutputPanel[i].setText(specialOutputText[i]);
            specialOutputPanel[i].setEnabled (false);
            specialOutputPanel[i].setVisible(true);
            specialOutputPanel[i].setToolTipText(specialOutputToolTipText[i]);
            specialOutputPanel[i].addActionListener(cseActionListener);
            specialOutputPanel[i].setName("SpecialSwitch" + (new Integer(i + 1).toString()));
        } 
        
        FramePanel panelMotor = new FramePanel(new WeightGridLayout(panelWidth, motorSpecialText.length));

        panelMotor.setTitle("Motor control");
        panelSpecialOutput.add(panelMotor, wgConstraints.setIndividualConstraints(0, specialOutputText.length + 2, panelWidth, motorSpecialText.length + 2));
        
        for (i = 0; i < motorSpecialText.length; i++) {
            motorControlPanel[i] = new JCheckBox("", false);
            panelMotor.add(motorControlPanel[i], wgConstraints.setIndividualConstraints(0, i, panelWidth, 1));
            motorControlPanel[i].setText(motorSpecialText[i]);
            motorControlPanel[i].setEnabled (false);
            motorControlPanel[i].setVisible(true);
            motorControlPanel[i].setToolTipText(motorSpecialToolTipText[i]);
            motorControlPanel[i].addActionListener(cseActionListener);
            motorControlPanel[i].setName("MotorSpecials" + (new Integer(i + 1).toString()));
        } 
        
        FramePanel panelAutostopDelay = new FramePanel(new WeightGridLayout(panelWidth, 2));

        panelAutostopDelay.setTitle("Autostop Delay Time and Reboot");
        // Autostop delay from 1 to 256, starting at 50.
        autostopDelayNumberModel = new SpinnerNumberModel(50,1,256, 1);
        autostopDelaySpinner = new JSpinner (autostopDelayNumberModel);
        autostopDelaySpinner.setFont(new Font("Arial", Font.PLAIN, 10));
        autostopDelaySpinner.setName("autostopDelay");
        autostopDelaySpinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>delay time for the photo sensor<br>before sensing a second time</font></html>");
        autostopDelaySpinner.setEnabled (false);
        autostopDelaySpinner.addChangeListener(autostopDelayChanged);
        panelAutostopDelay.add(autostopDelaySpinner, wgConstraints.setIndividualConstraints(0, 0, 1, 2));
        // After the motor loop, i equals motorSpecialText.length, so this row is
        // motorSpecialText.length + 7. Reordering the loops or reusing i before this line moves
        // the panel.
        panelSpecialOutput.add(panelAutostopDelay, wgConstraints.setIndividualConstraints(0, i + 7, panelWidth,3));
        btnColdReboot = new JButton("Cold Reboot");
        panelAutostopDelay.add(btnColdReboot, wgConstraints.setIndividualConstraints(1, 0, 1, 2));
        btnColdReboot.addActionListener(cseButtonListener);
        btnColdReboot.setEnabled(false);
        FramePanel panelGreenSpot = new FramePanel(new WeightGridLayout(panelWidth, specialGreenSpotText.length));

        panelGreenSpot.setTitle("Spot devices");
        panelGreenSpotOut.add(panelGreenSpot, wgConstraints.setIndividualConstraints(0, 0, panelWidth, specialGreenSpotText.length + 2));
        
        for (i = 0; i < specialGreenSpotText.length; i++) {
            specialGreenSpotPanel[i] = new JCheckBox("", false);
            panelGreenSpot.add(specialGreenSpotPanel[i], wgConstraints.setIndividualConstraints(0, i, panelWidth, 1));
            specialGreenSpotPanel[i].setText(specialGreenSpotText[i]);
            specialGreenSpotPanel[i].setEnabled (false);
            specialGreenSpotPanel[i].setVisible(true);
            specialGreenSpotPanel[i].setToolTipText(specialGreenSpotToolTipText[i]);
            specialGreenSpotPanel[i].addActionListener(cseActionListener);
            specialGreenSpotPanel[i].setName("GreenSpotSwitch" + (new Integer(i + 1).toString()));
        } 

        FramePanel panelColorSpot = new FramePanel(new WeightGridLayout( panelWidth, specialColorSpotText.length));

        panelColorSpot.setTitle("Green Spot Color");
        // Row 2 + 2 = 4, below the two spot selectors.
        panelGreenSpotOut.add(panelColorSpot, wgConstraints.setIndividualConstraints(0, specialGreenSpotText.length + 2, panelWidth, specialColorSpotText.length + 2));
        
        for (i = 0; i < specialColorSpotText.length; i++) {
            specialColorSpotPanel[i] = new JCheckBox("", false);
            panelColorSpot.add(specialColorSpotPanel[i], wgConstraints.setIndividualConstraints(0, i, panelWidth, 1));
            specialColorSpotPanel[i].setText(specialColorSpotText[i]);
            specialColorSpotPanel[i].setEnabled (false);
            specialColorSpotPanel[i].setVisible(true);
            specialColorSpotPanel[i].setToolTipText(specialColorSpotToolTipText[i]);
            specialColorSpotPanel[i].addActionListener(cseActionListener);
            specialColorSpotPanel[i].setName("GreenSpotColor" + (new Integer(i + 1).toString()));
        } 

        FramePanel panelFlashSpot = new FramePanel(new WeightGridLayout(panelWidth, specialFlashSpotText.length));

        panelFlashSpot.setTitle("Flash Green Spot");
        // Row 2 + 2 + 4 + 2 = 10, below the color panel.
        panelGreenSpotOut.add(panelFlashSpot, wgConstraints.setIndividualConstraints(0, specialGreenSpotText.length + 2+
        specialColorSpotText.length + 2, panelWidth, specialFlashSpotText.length + 2));
        
        for (i = 0; i < specialFlashSpotText.length; i++) {
            specialFlashSpotPanel[i] = new JCheckBox("", false);
            panelFlashSpot.add(specialFlashSpotPanel[i], wgConstraints.setIndividualConstraints(0, i, panelWidth, 1));
            specialFlashSpotPanel[i].setText(specialFlashSpotText[i]);
            specialFlashSpotPanel[i].setEnabled (false);
            specialFlashSpotPanel[i].setVisible(true);
            specialFlashSpotPanel[i].setToolTipText(specialFlashSpotToolTipText[i]);
            specialFlashSpotPanel[i].addActionListener(cseActionListener);
            specialFlashSpotPanel[i].setName("GreenSpotFlash" + (new Integer(i + 1).toString()));
        }

        FramePanel panelExecuteSpot = new FramePanel(new WeightGridLayout(panelWidth, 4));

        // Stacked by the heights above it: spot selectors 2 + 2 = 4, colors 4 + 2 = 6, flash modes
        // 6, so execute starts at 4 + 6 + 6 + 1 = 17.
        panelGreenSpotOut.add(panelExecuteSpot, wgConstraints.setIndividualConstraints(0, specialGreenSpotText.length + 2+
            specialColorSpotText.length + 2 + specialFlashSpotText.length+1, panelWidth, 4));
        btnExecuteSpot = new JButton("Execute");
        panelExecuteSpot.add(btnExecuteSpot, wgConstraints.setIndividualConstraints(1, 0, 1, 3));
        btnExecuteSpot.addActionListener(cseButtonListener);

        int panelMEICSEPosition = 0;
        int panelMEICSEHeight   = 4;
        int panelMEIs2Height    = 16;
        // 4 + 16 - 2 = 18 grid rows for the MEI frame. The CSE part sits at row 0 with height 6,
        // and the operator-panel part at row 6 with height 19.
        int panelMEIsHeight     = panelMEICSEHeight + panelMEIs2Height - 2;

        panelMEIs = new FramePanel(new WeightGridLayout(panelWidth, panelMEIsHeight));
        panelMEIs.setTitle("Media Entry Indicators");
        panelMEIs.setFont(new Font("Arial", Font.BOLD, 12));
        // ----------------- MEI's ------------------------------------
        panelMEICSE  = new FramePanel(new WeightGridLayout( panelWidth, panelMEICSEHeight));
        panelMEICSE.setTitle("MEI 1 + 2 at CSE");
        panelMEICSE.setFont(new Font("Arial", Font.PLAIN, 12));
        panelMEICSE.setVisible(true);
        choiceFrequence = new Choice();
        choiceFrequence.setFont(new Font("Arial", Font.PLAIN, 12));
        choiceFrequence.add("MEI_FLASH_SYNC_ONE_HALF_HZ");
        choiceFrequence.add("MEI_FLASH_SYNC_ONE_HZ");
        choiceFrequence.add("MEI_FLASH_SYNC_TWO_HZ");
        choiceFrequence.add("MEI_FLASH_SYNC_FOUR_HZ");
        choiceFrequence.add("MEI_FLASH_ASYNC_ONE_HALF_HZ");
        choiceFrequence.add("MEI_FLASH_ASYNC_ONE_HZ");
        choiceFrequence.add("MEI_FLASH_ASYNC_TWO_HZ");
        choiceFrequence.add("MEI_FLASH_ASYNC_FOUR_HZ");
        choiceFrequence.add("MEI_CONSTANT_ON");
        choiceFrequence.addItemListener(this);
        // choiceField starts as MEI_FLASH_ASYNC_ONE_HZ. The Choice itself shows its first item
        // until the user picks one. choiceField1 and choiceField2 below are set the same way.
        choiceField = "MEI_FLASH_ASYNC_ONE_HZ"; 
        choiceFrequence.setVisible(true);
        panelMEICSE.add(choiceFrequence , wgConstraints.setIndividualConstraints(0, 0, 2, 2 ));
        panelMEIs.add(panelMEICSE, wgConstraints.setIndividualConstraints(0, panelMEICSEPosition, panelWidth, panelMEICSEHeight+2));
        
        for (i = 0; i < 2; i++) {
            meiS[i] = new JCheckBox("", false);
            // The CSE MEIs take indices 0 and 1 and the names MEIs1 and MEIs2. They sit at rows 2
            // and 3, under the Choice in rows 0 and 1.
            panelMEICSE.add(meiS[i] , wgConstraints.setIndividualConstraints(0, i+2, 2, 1));
            numberMEI = new Integer(i + 1);
            no = numberMEI.toString();
            meiS[i].setText(meiS1Text[i]);
            meiS[i].setEnabled (false);
            meiS[i].setVisible(true);
            meiS[i].setToolTipText(meiS1ToolTipText[i]);
            meiS[i].addActionListener(cseActionListener);
            meiS[i].setName("MEIs" + no);
        }

        panelMEI_ControlUnit1 = new FramePanel(new WeightGridLayout( panelWidth, panelMEIs2Height));
        panelMEI_ControlUnit1.setTitle("MEI 1 - 8 at operator panel 1");
        choiceFrequence1 = new Choice();
        choiceFrequence1.setFont(new Font("Arial", Font.PLAIN, 12));
        choiceFrequence1.add("MEI_FLASH_SYNC_ONE_HALF_HZ");
        choiceFrequence1.add("MEI_FLASH_SYNC_ONE_HZ");
        choiceFrequence1.add("MEI_FLASH_SYNC_TWO_HZ");
        choiceFrequence1.add("MEI_FLASH_SYNC_FOUR_HZ");
        choiceFrequence1.add("MEI_FLASH_ASYNC_ONE_HALF_HZ");
        choiceFrequence1.add("MEI_FLASH_ASYNC_ONE_HZ");
        choiceFrequence1.add("MEI_FLASH_ASYNC_TWO_HZ");
        choiceFrequence1.add("MEI_FLASH_ASYNC_FOUR_HZ");
        choiceFrequence1.add("MEI_CONSTANT_ON");
        choiceFrequence1.addItemListener(this);
        choiceField1 = "MEI_FLASH_ASYNC_ONE_HZ"; 
        choiceFrequence1.setEnabled(false);
        panelMEI_ControlUnit1.add(choiceFrequence1 , wgConstraints.setIndividualConstraints(0, 0, 2, 2));
        panelMEI_ControlUnit1.setTitle("MEI 1 - 8 at operator panel 1");
        panelMEI_ControlUnit1.setFont(new Font("Arial", Font.PLAIN, 12));
        panelMEIs.add(panelMEI_ControlUnit1, wgConstraints.setIndividualConstraints(0, panelMEICSEPosition+panelMEICSEHeight+2, panelWidth, panelMEIs2Height+3));

        // j continues the meiS index after the two CSE entries, so the operator-panel boxes fill
        // meiS[2] to meiS[9] with names MEIs3 to MEIs10. The text arrays are still indexed from 0
        // by i.
        j = 2;
        k = 2;
        
        for (i = 0; i < 8; i++) {
            meiS[j] = new JCheckBox("", false);
            // k = 2 leaves rows 0 and 1 for choiceFrequence1, so the boxes take rows 2 to 9.
            panelMEI_ControlUnit1.add(meiS[j], wgConstraints.setIndividualConstraints(0, k+i, panelWidth, 1));
            numberMEI = new Integer(j + 1);
            no = numberMEI.toString();
            meiS[j].setText(meiS2Text[i]);
            meiS[j].setEnabled (false);
            meiS[j].setVisible(true);
            meiS[j].setToolTipText(meiS2TText[i]);
            meiS[j].addActionListener(cseActionListener);
            meiS[j].setName("MEIs" + no);
            j++;
        }

        FramePanel panelSpecialMEIs = new FramePanel(new WeightGridLayout( panelWidth, specialMEIOutputText.length+2));
        panelSpecialMEIs.setTitle("Special MEIs outputs");
        choiceFrequence2 = new Choice();
        choiceFrequence2.setFont(new Font("Arial", Font.PLAIN, 12));
        choiceFrequence2.add("MEI_FLASH_SYNC_ONE_HALF_HZ");
        choiceFrequence2.add("MEI_FLASH_SYNC_ONE_HZ");
        choiceFrequence2.add("MEI_FLASH_SYNC_TWO_HZ");
        choiceFrequence2.add("MEI_FLASH_SYNC_FOUR_HZ");
        choiceFrequence2.add("MEI_FLASH_ASYNC_ONE_HALF_HZ");
        choiceFrequence2.add("MEI_FLASH_ASYNC_ONE_HZ");
        choiceFrequence2.add("MEI_FLASH_ASYNC_TWO_HZ");
        choiceFrequence2.add("MEI_FLASH_ASYNC_FOUR_HZ");
        choiceFrequence2.add("MEI_CONSTANT_ON");
        choiceFrequence2.addItemListener(this);
        choiceField2 = "MEI_FLASH_ASYNC_ONE_HZ"; 
        choiceFrequence2.setEnabled(false);
        panelSpecialMEIs.add(choiceFrequence2, wgConstraints.setIndividualConstraints(0, 0, 2, 2 ));
        // Height 7 + 5 = 12 rows for the special MEI frame.
        panelSpecialMEIsOutput.add(panelSpecialMEIs, wgConstraints.setIndividualConstraints(0, 0, panelWidth, specialMEIOutputText.length + 5));
        k = 2;

        // k = 2 keeps rows 0 and 1 for choiceFrequence2. The seven boxes take rows 2 to 8 of the
        // 9-row grid.
        for (i = 0; i < specialMEIOutputText.length; i++) {
            specialMEIOutputPanel[i] = new JCheckBox("", false);
            panelSpecialMEIs.add(specialMEIOutputPanel[i], wgConstraints.setIndividualConstraints(0, k+i, panelWidth, 1));
            specialMEIOutputPanel[i].setText(specialMEIOutputText[i]);
            specialMEIOutputPanel[i].setEnabled (false);
            specialMEIOutputPanel[i].setVisible(true);
            specialMEIOutputPanel[i].setToolTipText(specialMEIOutputToolTipText[i]);
            specialMEIOutputPanel[i].addActionListener(cseActionListener);
            specialMEIOutputPanel[i].setName("SpecialMEISwitch" + (new Integer(i + 1).toString()));
        }

        panelSELOutput.add(panelMEIs, wgConstraints.setIndividualConstraints(0, 0, panelWidth, panelMEICSEHeight + panelMEIs2Height));
        
        toolTip = "<html><font size='4' face='Arial, Helvetica, sans-serif'>Set Pole lights and MEIs continuously<br>"+
        "automatic Motor Control sequences<br>Test the Signal Tone if<br>a loudspeaker is connected at Operator Panel 1</font></html>";

        theOutputTab.addTab("<html><font color='#FF0000' face='Arial, Helvetica, sans-serif'>iScan Tests</font></html>", null, panelIscanTest, toolTip);
        panelIscanTest.setName ("ISCAN");
     
        toolTip = "<html><font size='4' face='Arial, Helvetica, sans-serif'>Test device specific MEIS outputs</font></html>";
        theOutputTab.addTab("<html><font color='#009900' face='Arial, Helvetica, sans-serif'>MEI Tests by logical names</font></html>", null, panelSpecialMEIsOutput, toolTip);
     
        toolTip = "<html><font size='4' face='Arial, Helvetica, sans-serif'>Media Entry Indicators at Central Special Electronic and<br>"+
        "Media Entry Indicators at Operator Panel 1</font></html>";

        theOutputTab.addTab("<html><font color='#0000FF' face='Arial, Helvetica, sans-serif'>Media Entry Indicators Tests</font></html>", null, panelSELOutput, toolTip);
    
        toolTip = "<html><font size='4' face='Arial, Helvetica, sans-serif'>Test directIOs for Green Spot<br>"+
        "(choose device, color, frequence and press execute)</font></html>";
        theOutputTab.addTab("<html><font color='#009900' face='Arial, Helvetica, sans-serif'>Green Spot Outputs Tests</font></html>", null, panelGreenSpotOut, toolTip);
        toolTip = "<html><font size='4' face='Arial, Helvetica, sans-serif'>Set Pole lights and<br>special Motor Control Features</font></html>";
        theOutputTab.addTab("<html><font color='#009900' face='Arial, Helvetica, sans-serif'>Special Outputs Tests</font></html>", null, panelSpecialOutput, toolTip);
        toolTip = "<html><font size='4' face='Arial, Helvetica, sans-serif'>Test directIOs <br>"+
        "(type  the command number and press execute)</font></html>";
        theOutputTab.addTab("<html><font color='#009900' face='Arial, Helvetica, sans-serif'>Expert Outputs Tests</font></html>", null, panelExpertOutput, toolTip);
        theOutputTab.addChangeListener(cseTabbedListener);
        // The first addTab already selected index 0, so this reads 0 and writes 0 back. The
        // selection model fires only when the index changes, so cseTabbedListener gets no event
        // from these calls.
        i = theOutputTab.getSelectedIndex();
        theOutputTab.setSelectedIndex(i);
        // panelIscanTest is the tab at index 0, which is already selected, so this call changes
        // nothing either.
        theOutputTab.setSelectedComponent(panelIscanTest);
        theOutputTab.setTabPlacement(JTabbedPane.TOP);
        // This applet's own listener is added after the initial selection, so it sees only tab
        // switches made later.
        theOutputTab.addChangeListener(this);
        // Output tabs start at column 1 + 2 = 3, two columns wide, rows 0 to 19.
        thisPanel.add(theOutputTab, wgConstraints.setIndividualConstraints(panelButtonWidth+panelWidth, 0, panelWidth, panelMiddleLength ));
        row         = 0;
        internRow   = 0;
        numOfTexts  = txtStateIscan.length;
        panelStateIscan = new FramePanel(new WeightGridLayout(3,  numOfTexts));
        panelStateIscan.setTitle("iScan sensors and states");
        panelStateIscan.setForeground(Color.RED);
        panelIscanStates.add(panelStateIscan, wgConstraints.setIndividualConstraints(0, row, 3, numOfTexts+1));

        for (i = 0; i < txtStateIscan.length; i++) {
            lblIscanStates[i] = new JLabel(txtStateIscan[i]);
            panelStateIscan.add(lblIscanStates[i], wgConstraints.setIndividualConstraints(0, internRow , 3, 1));
            lblIscanStates[i].setToolTipText(txtStateIscanToolTipText[i]);
            row ++;
            internRow ++;
        }
   
        // --------------------   state 1 --------------------------------------------------
        row         = 0;
        // Row restarts at 0 for each state tab. internRow counts rows inside one byte's frame.
        internRow   = 0;
        numOfTexts  = txtStateByte1.length;
        panelStateByte1 = new FramePanel(new WeightGridLayout(3, numOfTexts));
        panelStateByte1.setTitle("State Byte 1");
        panelSELState1_4.add(panelStateByte1, wgConstraints.setIndividualConstraints(0, row, 3, numOfTexts + 1));

        for (i = 0; i < txtStateByte1.length; i++) {
            lblStateByte1[i] = new JLabel(txtStateByte1[i]);
            // All labels of one state byte share this one name.
            lblStateByte1[i].setName(nameCHKBoxStateByte1);
            lblStateByte1[i].setToolTipText(txtStateByte1ToolTipText[i]);
            panelStateByte1.add(lblStateByte1[i], wgConstraints.setIndividualConstraints(0, internRow, 3, 1));
            row ++;
            internRow ++;
        }
    
        // Skip one row past the previous group. A group of n labels starting at row r covers rows
        // r to r + n (height n + 1). For example, 8 labels from row 0 leave the next group at row
        // 9.
        row ++;
        internRow   = 0;
        numOfTexts  = txtStateByte2.length;
        panelStateByte2 = new FramePanel(new WeightGridLayout(3, numOfTexts));
        panelStateByte2.setTitle("State Byte 2");
        panelSELState1_4.add(panelStateByte2, wgConstraints.setIndividualConstraints(0, row, 3, numOfTexts + 1));

        for (i = 0; i < txtStateByte2.length; i++) {
            lblStateByte2[i] = new JLabel(txtStateByte2[i]);
            lblStateByte2[i].setName (nameCHKBoxStateByte2);
            panelStateByte2.add(lblStateByte2[i], wgConstraints.setIndividualConstraints(0, internRow, 3, 1));
            row ++;
            internRow ++;
        }
    
        row ++;
        internRow   = 0;
        numOfTexts  = txtStateByte3.length;
        
        panelStateByte3 = new FramePanel(new WeightGridLayout(3, numOfTexts));
        panelStateByte3.setTitle("State Byte 3");
        panelSELState1_4.add(panelStateByte3, wgConstraints.setIndividualConstraints(0, row, 3, numOfTexts + 1));

        for (i = 0; i < txtStateByte3.length; i++) {
            lblStateByte3[i] = new JLabel(txtStateByte3[i]);
            lblStateByte3[i].setName(nameCHKBoxStateByte3);
            panelStateByte3.add(lblStateByte3[i], wgConstraints.setIndividualConstraints(0, internRow, 3, 1));
            row ++;
            internRow ++;
        }

        //    --------------------   State 5 --------------------------------------------------
        row         = 0;
        internRow   = 0;
        numOfTexts  = txtStateByte5.length;
        panelStateByte5 = new FramePanel(new WeightGridLayout(3, numOfTexts));
        panelStateByte5.setTitle("State Byte 5");
        panelSELState5_8.add(panelStateByte5, wgConstraints.setIndividualConstraints(0, row, 3, numOfTexts + 1));

        for (i = 0; i < txtStateByte5.length; i++) {
            lblStateByte5[i] = new JLabel(txtStateByte5[i]);
            lblStateByte5[i].setName(nameCHKBoxStateByte5);
            lblStateByte5[i].setToolTipText(txtStateByte5ToolTipText[i]);
            panelStateByte5.add(lblStateByte5[i], wgConstraints.setIndividualConstraints(0, internRow, 3, 1));
            row ++;
            internRow ++;
        }
    
        //--------------------   State 6 --------------------------------------------------
        row ++;
        internRow = 0;
        numOfTexts  = txtStateByte6.length;
        panelStateByte6 = new FramePanel(new WeightGridLayout(3, numOfTexts));
        panelStateByte6.setTitle("State Byte 6");
        panelSELState5_8.add(panelStateByte6, wgConstraints.setIndividualConstraints(0, row, 3, numOfTexts + 1));

        for (i = 0; i < txtStateByte6.length; i++) {
            lblStateByte6[i] = new JLabel(txtStateByte6[i]);
            lblStateByte6[i].setName(nameCHKBoxStateByte6);
            lblStateByte6[i].setToolTipText(txtStateByte6ToolTipText[i]);
            panelStateByte6.add(lblStateByte6[i], wgConstraints.setIndividualConstraints(0, internRow, 3, 1));
            row ++;
            internRow ++;
        }
    
        //--------------------   State 7 --------------------------------------------------
        row ++;
        internRow   = 0;
        numOfTexts  = txtStateByte7.length;
        panelStateByte7 = new FramePanel(new WeightGridLayout(3, numOfTexts));
        panelStateByte7.setTitle("State Byte 7");
        panelSELState5_8.add(panelStateByte7, wgConstraints.setIndividualConstraints(0, row, 3, numOfTexts + 1));

        for (i = 0; i < txtStateByte7.length; i++) {
            lblStateByte7[i] = new JLabel(txtStateByte7[i]);
            lblStateByte7[i].setName(nameCHKBoxStateByte7);
            lblStateByte7[i].setToolTipText(txtStateByte7ToolTipText[i]);
            panelStateByte7.add(lblStateByte7[i], wgConstraints.setIndividualConstraints(0, internRow, 3, 1));
            row ++;
            internRow ++;
        }
         
        //--------------------   State 8 --------------------------------------------------
        row ++;
        internRow = 0;
        numOfTexts  = txtStateByte8.length;
        panelStateByte8 = new FramePanel(new WeightGridLayout(3, numOfTexts));
        panelStateByte8.setTitle("State Byte 8");
        panelSELState5_8.add(panelStateByte8, wgConstraints.setIndividualConstraints(0, row, 3, numOfTexts + 1));
    
    for (i = 0; i < txtStateByte8.length; i++) {
        lblStateByte8[i] = new JLabel(txtStateByte8[i]);
        lblStateByte8[i].setName(nameCHKBoxStateByte8);
        lblStateByte8[i].setToolTipText(txtStateByte8ToolTipText[i]);
        panelStateByte8.add(lblStateByte8[i], wgConstraints.setIndividualConstraints(0, internRow, 3, 1));
        row ++;
        internRow ++;
    }
    
    // --------------------   State 9 --------------------------------------------------
    row         = 0;
    internRow   = 0;
    numOfTexts  = txtStateByte9.length;
    panelStateByte9 = new FramePanel(new WeightGridLayout(3, numOfTexts));
    panelStateByte9.setTitle("State Byte 9");
    panelSELState9_12.add(panelStateByte9, wgConstraints.setIndividualConstraints(0, row, 3, numOfTexts + 1));

    for (i = 0; i < txtStateByte9.length; i++) {
        lblStateByte9[i] = new JLabel(txtStateByte9[i]);
        lblStateByte9[i].setName(nameCHKBoxStateByte9);
        lblStateByte9[i].setToolTipText(txtStateByte9ToolTipText[i]);
        panelStateByte9.add(lblStateByte9[i], wgConstraints.setIndividualConstraints(0, internRow, 3, 1));
        row ++;
        internRow ++;
    }
  
    //--------------------   State 10 --------------------------------------------------
    row ++;
    internRow = 0;
    numOfTexts  = txtStateByte10.length;
    panelStateByte10 = new FramePanel(new WeightGridLayout(3, numOfTexts));
    panelStateByte10.setTitle("State Byte 10");
    panelSELState9_12.add(panelStateByte10, wgConstraints.setIndividualConstraints(0, row, 3, numOfTexts + 1));

    for (i = 0; i < txtStateByte10.length; i++) {
        lblStateByte10[i] = new JLabel(txtStateByte10[i]);
        lblStateByte10[i].setName(nameCHKBoxStateByte10);
        lblStateByte10[i].setToolTipText(txtStateByte10ToolTipText[i]);
        panelStateByte10.add(lblStateByte10[i], wgConstraints.setIndividualConstraints(0, internRow, 3, 1));
        row ++;
        internRow ++;
    }
    
    //--------------------   State 11 --------------------------------------------------
    row ++;
    internRow = 0;
    numOfTexts  = txtStateByte11.length;
    panelStateByte11 = new FramePanel(new WeightGridLayout(3, numOfTexts));
    panelStateByte11.setTitle("State Byte 11");
    panelSELState9_12.add(panelStateByte11, wgConstraints.setIndividualConstraints(0, row, 3, numOfTexts + 1));

    for (i = 0; i < txtStateByte11.length; i++) {
        lblStateByte11[i] = new JLabel(txtStateByte11[i]);
        lblStateByte11[i].setName(nameCHKBoxStateByte11);
        lblStateByte11[i].setToolTipText(txtStateByte11ToolTipText[i]);
        panelStateByte11.add(lblStateByte11[i], wgConstraints.setIndividualConstraints(0, internRow, 3, 1));
        row ++;
        internRow ++;
    }
    
    //--------------------   State 12 --------------------------------------------------
    row ++;
    internRow = 0;
    numOfTexts  = txtStateByte12.length;
    panelStateByte12 = new FramePanel(new WeightGridLayout(3, numOfTexts));
    panelStateByte12.setTitle("State Byte 12");
    panelSELState9_12.add(panelStateByte12, wgConstraints.setIndividualConstraints(0, row, 3, numOfTexts + 1));

    for (i = 0; i < txtStateByte12.length; i++) {
        lblStateByte12[i] = new JLabel(txtStateByte12[i]);
        lblStateByte12[i].setName(nameCHKBoxStateByte12);
        lblStateByte12[i].setToolTipText(txtStateByte12ToolTipText[i]);
        panelStateByte12.add(lblStateByte12[i], wgConstraints.setIndividualConstraints(0, internRow, 3, 1));
        row ++;
        internRow ++;
    }
    
    // --------------------   state 30 --------------------------------------------------
    row         = 0;
    internRow   = 0;
    numOfTexts  = txtStateByte30.length;
    panelStateByte30 = new FramePanel(new WeightGridLayout(3, numOfTexts));
    panelStateByte30.setTitle("State Byte 30");
    panelStateByte30.setForeground(Color.BLUE);
    panelSELState30_34.add(panelStateByte30, wgConstraints.setIndividualConstraints(0, row, 3, numOfTexts + 1));

    for (i = 0; i < txtStateByte30.length; i++) {
        lblStateByte30[i] = new JLabel(txtStateByte30[i]);
        lblStateByte30[i].setName(nameCHKBoxStateByte30);
        lblStateByte30[i].setToolTipText(txtStateByte30ToolTipText[i]);
        panelStateByte30.add(lblStateByte30[i], wgConstraints.setIndividualConstraints(0, internRow, 3, 1));
        row ++;
        internRow ++;
    }
   
    //--------------------   State 31 --------------------------------------------------
    row ++;
    internRow = 0;
    numOfTexts  = txtStateByte31.length;
    panelStateByte31 = new FramePanel(new WeightGridLayout(3, numOfTexts));
    panelStateByte31.setTitle("State Byte 31");
    panelStateByte31.setForeground(Color.BLUE);
    panelSELState30_34.add(panelStateByte31, wgConstraints.setIndividualConstraints(0, row, 3, numOfTexts + 1));

    for (i = 0; i < txtStateByte31.length; i++) {
        lblStateByte31[i] = new JLabel(txtStateByte31[i]);
        lblStateByte31[i].setName(nameCHKBoxStateByte31);
        lblStateByte31[i].setToolTipText(txtStateByte31ToolTipText[i]);
        panelStateByte31.add(lblStateByte31[i], wgConstraints.setIndividualConstraints(0, internRow, 3, 1));
        row ++;
        internRow ++;
    }
    
    //--------------------   State 32 --------------------------------------------------
    row ++;
    internRow = 0;
    numOfTexts  = txtStateByte32.length;
    panelStateByte32 = new FramePanel(new WeightGridLayout(3, numOfTexts));
    panelStateByte32.setTitle("State Byte 32");
    panelStateByte32.setForeground(Color.BLUE);
    panelSELState30_34.add(panelStateByte32, wgConstraints.setIndividualConstraints(0, row, 3, numOfTexts + 1));

    for (i = 0; i < txtStateByte32.length; i++) {
        lblStateByte32[i] = new JLabel(txtStateByte32[i]);
        lblStateByte32[i].setName(nameCHKBoxStateByte32);
        lblStateByte32[i].setToolTipText(txtStateByte32ToolTipText[i]);
        panelStateByte32.add(lblStateByte32[i], wgConstraints.setIndividualConstraints(0, internRow, 3, 1));
        row ++;
        internRow ++;
    }
    
    //--------------------   State 33 --------------------------------------------------
    row ++;
    internRow = 0;
    numOfTexts  = txtStateByte33.length;
    panelStateByte33 = new FramePanel(new WeightGridLayout(3, numOfTexts));
    panelStateByte33.setTitle("State Byte 33");
    panelStateByte33.setForeground(Color.BLUE);
    panelSELState30_34.add(panelStateByte33, wgConstraints.setIndividualConstraints(0, row, 3, numOfTexts + 1));

    for (i = 0; i < txtStateByte33.length; i++) {
        lblStateByte33[i] = new JLabel(txtStateByte33[i]);
        lblStateByte33[i].setName(nameCHKBoxStateByte33);
        lblStateByte33[i].setToolTipText(txtStateByte33ToolTipText[i]);
        panelStateByte33.add(lblStateByte33[i], wgConstraints.setIndividualConstraints(0, internRow, 3, 1));
        row ++;
        internRow ++;
   }
    
    // --------------------   state 34 --------------------------------------------------
    row         = 0;
    internRow   = 0;
    numOfTexts  = txtStateByte34.length;
    panelStateByte34 = new FramePanel(new WeightGridLayout(3, numOfTexts));
    panelStateByte34.setTitle("State Byte 34");
    panelSELState34_36.add(panelStateByte34, wgConstraints.setIndividualConstraints(0, row, 3, numOfTexts + 1));

    for (i = 0; i < txtStateByte34.length; i++) {
        lblStateByte34[i] = new JLabel(txtStateByte34[i]);
        panelStateByte34.setForeground(Color.BLUE);
        lblStateByte34[i].setName(nameCHKBoxStateByte34);
        lblStateByte34[i].setToolTipText(txtStateByte34ToolTipText[i]);
        panelStateByte34.add(lblStateByte34[i], wgConstraints.setIndividualConstraints(0, internRow, 3, 1));
        row ++;
        internRow ++;
    }
        
    //--------------------   State 35 --------------------------------------------------
    row ++;
    internRow = 0;
    numOfTexts  = txtStateByte35.length;
    panelStateByte35 = new FramePanel(new WeightGridLayout(3, numOfTexts));
    panelStateByte35.setTitle("State Byte 35");
    panelSELState34_36.add(panelStateByte35, wgConstraints.setIndividualConstraints(0, row, 3, numOfTexts + 1));

    for (i = 0; i < txtStateByte35.length; i++) {
        lblStateByte35[i] = new JLabel(txtStateByte35[i]);
        lblStateByte35[i].setName(nameCHKBoxStateByte35);
        panelStateByte35.setForeground(Color.BLUE);
        lblStateByte35[i].setToolTipText(txtStateByte35ToolTipText[i]);
        panelStateByte35.add(lblStateByte35[i], wgConstraints.setIndividualConstraints(0, internRow, 3, 1));
        row ++;
        internRow ++;
    }
    
    //--------------------   State 36 --------------------------------------------------
    row ++;
    internRow = 0;
    numOfTexts  = txtStateByte36.length;
    panelStateByte36 = new FramePanel(new WeightGridLayout(3, numOfTexts));
    panelStateByte36.setTitle("State Byte 36");
    panelSELState34_36.add(panelStateByte36, wgConstraints.setIndividualConstraints(0, row, 3, numOfTexts + 1));

    for (i = 0; i < txtStateByte36.length; i++) {
        lblStateByte36[i] = new JLabel(txtStateByte36[i]);
        panelStateByte36.setForeground(Color.BLUE);
        lblStateByte36[i].setName(nameCHKBoxStateByte36);
        lblStateByte36[i].setToolTipText(txtStateByte36ToolTipText[i]);
        panelStateByte36.add(lblStateByte36[i], wgConstraints.setIndividualConstraints(0, internRow, 3, 1));
        row ++;
        internRow ++;
    }

    toolTip = "<html><font size='4' face='Arial, Helvetica, sans-serif'>Byte 1 = Switch Status<br>"+
                      "Byte 2 = General Flags<br>Byte 3 = External Control Unit Button Status</font></html>";

    theStateTab.addTab("State Byte 1 - 3", null, panelSELState1_4, toolTip);
    //--------------------   State 5 --------------------------------------------------
    toolTip = "<html><font size='4' face='Arial, Helvetica, sans-serif'>Byte 5 = General I/O Status<br>"+
                      "Byte 6 = Power Device Fan Status<br>"+
                      "Byte 7 = Power Distributor Status<br>"+
                      "Byte 8 = Lights Status Central</font></html>";

    theStateTab.addTab("State Byte 5 - 8", null, panelSELState5_8, toolTip);
    //--------------------   State 9 --------------------------------------------------
    toolTip = "<html><font size='4' face='Arial, Helvetica, sans-serif'>Byte 9 = Lights Status Control Panel 1<br>"+
                      "Byte 10 = Lights Status Control Panel 2<br>Byte 11 = Control Panel 1 Status<br>Byte 12 = Control Panel 2 Status</font></html>";

    theStateTab.addTab("State Byte 9 - 12", null, panelSELState9_12, toolTip);
            
    toolTip = "<html><font size='4' face='Arial, Helvetica, sans-serif'>Sensors, Belt sensor and Pole Light status</font></html>";
    theStateTab.addTab("iScan and belt States", null, panelIscanStates, toolTip);
    i = theStateTab.getSelectedIndex();
    theStateTab.setSelectedIndex(i);
    // Unlike the output tabs, this really moves the selection, to the fourth tab with the iScan
    // states.
    theStateTab.setSelectedComponent(panelIscanStates);
    theStateTab.setTabPlacement(JTabbedPane.TOP);

    // State tabs start at column 1 + 2 + 2 = 5, three columns wide, over the full 36 rows.
    thisPanel.add(theStateTab, wgConstraints.setIndividualConstraints(panelButtonWidth+panelWidth+panelWidth, 0, panelStateWidth, thisPanelLength));
    // Listeners are attached only in full mode, once every state label exists.
    jposToneIndicator.addStatusUpdateListener(this);
    jposToneIndicator.addErrorListener(this);
    jposToneIndicator.addDirectIOListener(this);
    j = 0;

    // A new array already starts at zero. This loop keeps the reset true if buildSwing runs again.
    for (i = 0; i < lastSelStateBytes.length; i++ )
        lastSelStateBytes[i] = 0;

    // Reached only in full mode, since simple mode returned above.
    if (!simpleTestMode) {
        out.write("1. press 'Open'");
        out.write("2. press 'Claim'");
        out.write("3. select 'Device Enabled'");
        out.write("");
    }

}

}
