package com.wn.retail.jpos113base.samples;

import com.wn.retail.awt.FramePanel;
import com.wn.retail.awt.WeightGridConstraints;
import com.wn.retail.awt.WeightGridLayout;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import jpos.ToneIndicator;
import jpos.events.DirectIOListener;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateListener;

// Test applet for the motor electronic, driven through a ToneIndicator device.
public class MotorElectronicTest extends Applet
implements DirectIOListener, ErrorListener, StatusUpdateListener, OutputCompleteListener,

ItemListener
 {

    private ToneIndicator jposMotorElectronic = new ToneIndicator();
    /**
     * buildSwing sets this to 0 to match the delay spinner's initial value.
     */
    private int myDelay = 0;
    private MessageWriter out = null;
    /**
     * When true, buildSwing builds only the belt test layout and returns early.
     */
    private boolean simpleTestMode = false;      // default false, else startup only push belt
    /**
     * Mirrors jchkboxShowState, which starts selected, so buildSwing sets this to true.
     */
    private boolean showState = false;
    /**
     * One constraints object serves every add. Each setIndividualConstraints call sets the values
     * just before its component is added.
     */
    WeightGridConstraints wgConstraints = new WeightGridConstraints();

    /**
     * thisPanel starts as the applet itself, so the full layout adds straight into the applet.
     * Simple mode replaces it and adds through the applet's own add instead.
     */
    private Panel thisPanel = this;
    private Frame FatherFrame;
    private JTextArea textArea;

    private JTabbedPane theStateTab = new JTabbedPane();
    private JTabbedPane theCommandTab = new JTabbedPane();


    /**
     * This is a java.awt.List, not java.util.List, and out writes into it.
     */
    private List Liste;

    private JLabel     labelCSEUSBVersion;
    private JLabel     lblFirmwareVersion;
    private JLabel     lblScaleWeight;
    private JLabel     lblDelayTime;
    private SpinnerNumberModel delayNumberModel = null;
    private JSpinner delaySpinner = null;


    public JRadioButton motor2OnTrue, motor2OnFalse;
    public JRadioButton motor1OnTrue, motor1OnFalse;
    public JRadioButton motorBackward, motorForward;
    public JRadioButton motor1Forward2OnTrue, motor1Forward2OnFalse;
    public JRadioButton motor1Backward2OnTrue, motor1Backward2OnFalse;
    public JRadioButton autoStopTrue, autoStopFalse;
    public JRadioButton articleCounterResetTrue, articleCounterResetFalse;


    FramePanel panelScaleWeightNew;

    Panel panelButtons, panelProperties;

    Panel panelMotor,panelMotorStressTest;


    // Byte 1 - 3
    Panel panelScharcoStates1_3;

    // Byte 4 - 7
    Panel panelScharcoStates4_7;
     
    // Byte 1 - 7
    Panel panelScharcoStates1_7;

    /**
     * Each array has eight labels, one per bit of its status byte. Their lengths size the state
     * panels, for example 8+8+8+4 = 28 rows for bytes 1 - 3.
     */
    String[] txtStateByte1 = {"not used", "Realtime Status", "Power up bit: ", "Invalid motor direction: ", "not used",
            "Scharco life: ", "Motor lock flag", "not used"};
    String[] txtStateByte2 = {"undefined", "undefined", "undefined", "Reverse sensor 1: ", "Reverse sensor 2: ",
            "Reverse sensor 3: ", "Reverse sensor 4: ", "Reverse sensor 5: "};
    String[] txtStateByte3 = {"Security flap 1: ", "Security flap 2: ", "reserved", "Bagging area sensor: ",
            "Item return sensor: ", "Weight taken sensor: ", "reserved", "reserved"};
    String[] txtStateByte4 = {"Status belt motor 1: ", "Status belt motor 2: ", "reserved", "reserved",
            "Direction belt 1: ", "Direction belt 2: ", "reserved", "reserved"};
    String[] txtStateByte5 = {"Thermal sensor motor 1: ", "Thermal sensor motor 2: ", "reserved", "reserved",
            "Fuse belt 1: ", "Fuse belt 2: ", "reserved", "reserved"};
    String[] txtStateByte6 = {"Timeout motor 1: ", "Timeout motor 2: ", "reserved", "reserved", "Autostop motors: ",
            "Reverse stop motor 1: ", "reserved", "Article counter: "};
    String[] txtStateByte7 = {"Command excecution: ", "-", "reserved", "reserved", "reserved", "reserved", "reserved",
            "reserved"};


    Button buttonSimpleTestBelt;

   // test all commands
    
    Button buttonClearList;
    Button buttonAbout;
    Button buttonExit;

    
    
    JCheckBox showScale;
    JCheckBox jchkboxDeviceEnabled;
    JCheckBox jchkboxFreezeEvents;
    JCheckBox jchkboxShowState;
    JCheckBox jchkboxPowerNotify;

    JButton btnOpen;
    JButton btnClose;
    JButton btnClaim;
    JButton btnRelease;
    JButton btnAbout;
    JButton btnExit;
    JButton btnGetProps;
    JButton btnDelay;
    JButton btnStressTest;
    JButton btnClearList;
    JButton btnOpenComplete;
    JButton btnResetPower;
    JButton btnReset;
    JButton btnGetControllerId;
    JButton btnIncrementArticleCounter;
    JButton btnDecrementArticleCounter;
    
    

    /**
     * Builds the user interface. In simple mode it is one grid with four buttons and the list.
     * Otherwise it is the 8 x 38 grid of buttons, properties, command tabs, state tabs and output
     * list, followed by the device listener registration.
     */
    public void buildSwing(){

        int i = 0;
        int panelWidth = 2;
        final int panelStateWidth = 3;

        final int thisPanelLength = 38;


        String toolTip = null;

        final int listLength = 16;

        // Panel for ou output
        if(simpleTestMode)    Liste = new List(10, true);
        else                Liste = new List();
        // MessageWriter is created after Liste because it writes into that list.
        out = new MessageWriter(Liste,"ToneIndicator");
            
        
        if(simpleTestMode){
            
            // Frame for simple test, take full screen
            thisPanel = new Panel();

            // The four buttons sit across row 0, and the list starts at row 1 and runs 11 rows.
            WeightGridLayout wgl2 = new WeightGridLayout(4, 14);

            setLayout(wgl2);
            setBackground(Color.lightGray);


            buttonClearList = new Button("Clear List");
            add(buttonClearList, wgConstraints.setIndividualConstraints(0,0,1,1));
            buttonClearList.addActionListener(scharcoButtonTestAllListener);

             buttonSimpleTestBelt = new Button("Test the belt");
             buttonSimpleTestBelt.setName("startBelt");
             buttonSimpleTestBelt.setBackground(Color.blue);
             buttonSimpleTestBelt.setForeground(Color.white);
             buttonSimpleTestBelt.setFont(new Font("Arial", Font.BOLD, 16));
             buttonSimpleTestBelt.setEnabled(true);
             add(this.buttonSimpleTestBelt, wgConstraints.setIndividualConstraints(1,0,1,1));
             buttonSimpleTestBelt.addActionListener(scharcoButtonTestAllListener);

             buttonAbout = new Button("About");
             add(this.buttonAbout, wgConstraints.setIndividualConstraints(2,0,1,1));
             buttonAbout.addActionListener(scharcoButtonTestAllListener);

             buttonExit = new Button("Exit program");
             add(this.buttonExit, wgConstraints.setIndividualConstraints(3,0,1,1));
             buttonExit.addActionListener(scharcoButtonTestAllListener);

             Liste.setFont(new Font("Courier", Font.PLAIN, 14));
             add(Liste, wgConstraints.setIndividualConstraints(0,1,5,11));


             out.write("Test Motor Electronic RS232");
             out.write(" ");

             // Simple mode ends here, so none of the steps below run. That includes registering
             // the status update and error listeners on the device.
             return;
        
        }


        // Eight columns: one for the buttons, two for properties, two for the command tabs and
        // three for the state tabs. The 38 rows are the 22 middle rows plus the 16 rows of the
        // output list below them.
        WeightGridLayout wgl = new WeightGridLayout(1+2+2+3, thisPanelLength);

        thisPanel.setLayout(wgl);
        thisPanel.setBackground(Color.lightGray);
        // 22 is the shared height of the button, properties and command panels.
        final int panelButtonWidth = 1,
        panelMiddleLength =  22;

        wgConstraints.setIndividualConstraints(0,0,1,1,2,2);

        // 22 rows: seven buttons of two rows each take rows 0 to 13, Open complete takes 14 to 17
        // and Exit program takes 18 to 21.
        panelButtons = new Panel(new WeightGridLayout(2, panelMiddleLength));
        panelProperties = new Panel(new WeightGridLayout(panelWidth, panelMiddleLength));
        // The row count is motorElectronicCommands.length minus 6. The radio groups below occupy
        // rows 0 to 6.
        panelMotor = new Panel(new WeightGridLayout(panelWidth, motorElectronicCommands.length-6));
        // Six rows: the stress test button is in rows 1 and 2, showScale in row 4.
        panelMotorStressTest = new Panel(new WeightGridLayout(panelWidth, 6));

        thisPanel.add(panelButtons,       wgConstraints.setIndividualConstraints(0,0,panelButtonWidth,panelMiddleLength));
        thisPanel.add(panelProperties,    wgConstraints.setIndividualConstraints(panelButtonWidth,0,panelWidth,panelMiddleLength));

        btnOpen = new JButton("Open");
        panelButtons.add(btnOpen,wgConstraints.setIndividualConstraints(0,0,2,2));
        btnOpen.addActionListener(motorButtonListener);
        btnClaim = new JButton("Claim");
        panelButtons.add(btnClaim,wgConstraints.setIndividualConstraints(0,2,2,2));
        btnClaim.addActionListener(motorButtonListener);
        btnRelease = new JButton("Release");
        panelButtons.add(btnRelease,wgConstraints.setIndividualConstraints(0,4,2,2));
        btnRelease.addActionListener(motorButtonListener);
        btnClose = new JButton("Close");
        panelButtons.add(btnClose,wgConstraints.setIndividualConstraints(0,6,2,2));
        btnClose.addActionListener(motorButtonListener);
        btnGetProps = new JButton("Get properties");
        panelButtons.add(btnGetProps,wgConstraints.setIndividualConstraints(0,8,2,2));
        btnGetProps.addActionListener(motorButtonListener);

        btnGetControllerId = new JButton("<html>Get Controller<br>Identification</html>");
        panelButtons.add(btnGetControllerId,wgConstraints.setIndividualConstraints(0,10,2,2));
        btnGetControllerId.addActionListener(motorButtonListener);

        btnAbout = new JButton("About");
        btnAbout.addActionListener(motorButtonListener);
        // only available with a parent frame
        if(FatherFrame == null){
            btnAbout.setEnabled(false);
        }

        panelButtons.add(btnAbout, wgConstraints.setIndividualConstraints(0,12,2,2));

        btnOpenComplete = new JButton("<html>Open<br>complete</html>");
        panelButtons.add(btnOpenComplete,wgConstraints.setIndividualConstraints(0,14, 2,4));
        btnOpenComplete.setFont(new Font("", Font.BOLD, 14));
        btnOpenComplete.addActionListener(motorButtonListener);

        btnExit = new JButton("Exit program");
        panelButtons.add(btnExit,wgConstraints.setIndividualConstraints(0,18, 2, 4));
        btnExit.setFont(new Font("", Font.BOLD, 14));
        btnExit.addActionListener(motorButtonListener);
        // only available with a parent frame
        if(FatherFrame == null){
            btnExit.setEnabled(false);
        }

        // ------------------------------------------------------------------------
        // Open Name
        // ------------------------------------------------------------------------

        JPanel pOpenName = new JPanel(new WeightGridLayout(2,panelWidth));
        Border blackline = BorderFactory.createLineBorder(Color.black);
        TitledBorder title = BorderFactory.createTitledBorder(blackline,"Open Name");
        title.setTitleJustification(TitledBorder.LEFT);
        pOpenName.setBorder(title);

        // --------------------------------------------------------------------------------------
        // Properties
        // --------------------------------------------------------------------------------------

        final int propertiesLength = 8;

        JPanel pCheckBoxes = new JPanel(new WeightGridLayout(2, 4));
        title = BorderFactory.createTitledBorder(blackline,"Properties");
        title.setTitleJustification(TitledBorder.LEFT);

        pCheckBoxes.setBorder(title);


        // Properties rows: controller identification 0 to 2, checkboxes 3 to 10, delay label 11,
        // and spinner 12 and 13 beside Clear List and Delay. The counter buttons sit beside the
        // power buttons in 15 to 18, and scale weight starts at 20. The panel ends at row 21.
        panelProperties.add(pCheckBoxes, wgConstraints.setIndividualConstraints(0,3,2,propertiesLength));


        jchkboxDeviceEnabled = new JCheckBox("Device Enabled");
        jchkboxDeviceEnabled.setFont(new Font("Arial", Font.PLAIN, 16));
        pCheckBoxes.add(jchkboxDeviceEnabled, wgConstraints.setIndividualConstraints(0,0,2,1));
        jchkboxDeviceEnabled.setEnabled(true);
        // All four checkboxes share enabledListener, so one listener handles each of them.
        jchkboxDeviceEnabled.addItemListener(enabledListener);


        jchkboxPowerNotify = new JCheckBox("PowerNotify", false);
        jchkboxPowerNotify.setFont(new Font("Arial", Font.PLAIN, 12));
        pCheckBoxes.add(jchkboxPowerNotify, wgConstraints.setIndividualConstraints(0,1,2,1));
        jchkboxPowerNotify.addItemListener(enabledListener);

        jchkboxFreezeEvents = new JCheckBox("Freeze Events");
        jchkboxFreezeEvents.setFont(new Font("Arial", Font.PLAIN, 12));
        pCheckBoxes.add(jchkboxFreezeEvents, wgConstraints.setIndividualConstraints(0,2,2,1));
        jchkboxFreezeEvents.setEnabled(true);
        jchkboxFreezeEvents.addItemListener(enabledListener);

        jchkboxShowState = new JCheckBox("Print Scharco States");
        jchkboxShowState.setFont(new Font("Arial", Font.PLAIN, 12));
        pCheckBoxes.add(jchkboxShowState, wgConstraints.setIndividualConstraints(0,3,2,1));
        jchkboxShowState.setEnabled(true);
        // The checkbox is selected before its listener is attached, so no item event fires.
        // showState is set directly below to match.
        jchkboxShowState.setSelected(true);
        jchkboxShowState.addItemListener(enabledListener);
        showState = true;

        final int errorCSELength = 3;

        JPanel labelCSEUSBFirmwareVersion = new JPanel(new WeightGridLayout(2,2));
        title = BorderFactory.createTitledBorder(blackline,"Controller Identification");
        title.setTitleJustification(TitledBorder.LEFT);
        labelCSEUSBFirmwareVersion.setBorder(title);
        labelCSEUSBFirmwareVersion.setFont(new Font("Arial", Font.PLAIN, 12));

        lblFirmwareVersion = new JLabel("?.?");
        labelCSEUSBFirmwareVersion.add(lblFirmwareVersion, wgConstraints.setIndividualConstraints(0,0,2,2));
        labelCSEUSBVersion = new JLabel(" ");
        labelCSEUSBFirmwareVersion.add(labelCSEUSBVersion, wgConstraints.setIndividualConstraints(1,0,2,2));

        panelProperties.add(labelCSEUSBFirmwareVersion,wgConstraints.setIndividualConstraints(0,0,panelWidth, errorCSELength));


        btnClearList = new JButton("Clear List");
        panelProperties.add(btnClearList, wgConstraints.setIndividualConstraints(1,11,1,2));
        btnClearList.addActionListener(motorButtonListener);

        btnDelay = new JButton("Delay");
        btnDelay.addActionListener(motorButtonListener);
        // only available with a parent frame
        if(FatherFrame == null){
            btnDelay.setEnabled(false);
        }

        panelProperties.add(btnDelay, wgConstraints.setIndividualConstraints(1,13,1,2));


        btnResetPower = new JButton("<html>Reset Power<br>Up Bit</html>");    
        panelProperties.add(btnResetPower, wgConstraints.setIndividualConstraints(1,15,1,2));
        btnResetPower.addActionListener(motorButtonListener);

        btnReset = new JButton("<html>Do power<br>on / off</html>");
        panelProperties.add(btnReset, wgConstraints.setIndividualConstraints(1,17,1,2));
        // The power on / off button is hidden, disabled and gets no listener.
        btnReset.setVisible(false);
        btnReset.setEnabled(false);

        lblDelayTime = new JLabel("Set delay time");

        // Starts at 0 and allows 0 to 255 in steps of 1, the range of one unsigned byte. myDelay
        // is set to the same 0 below.
        delayNumberModel = new SpinnerNumberModel(0, 0, 255, 1);

        delaySpinner = new JSpinner(delayNumberModel);
        delaySpinner.setFont(new Font("Arial", Font.PLAIN, 14));

        delaySpinner.setName("delay time");
        // The spinner starts disabled, and its change listener is attached after the model value
        // is set, so building fires no delay change.
        delaySpinner.setEnabled(false);
        delaySpinner.addChangeListener(delayChanged);

        myDelay = 0;

        delaySpinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>Set the delay to wait for signalling<br>a free weight taken sensor after leaving the sensor.</font></html>");

        panelProperties.add(lblDelayTime, wgConstraints.setIndividualConstraints(0,11,2,1));
        panelProperties.add(delaySpinner, wgConstraints.setIndividualConstraints(0,12,1,2));


        btnDecrementArticleCounter = new JButton("<html>Decrement<br>Article Counter</html>");
        // Both article counter buttons start disabled.
        btnDecrementArticleCounter.setEnabled(false);
        panelProperties.add(btnDecrementArticleCounter, wgConstraints.setIndividualConstraints(0,15,1,2));
        btnDecrementArticleCounter.addActionListener(motorButtonListener);

        btnIncrementArticleCounter = new JButton("<html>Increment<br>Article Counter</html>");
        btnIncrementArticleCounter.setEnabled(false);
        panelProperties.add(btnIncrementArticleCounter, wgConstraints.setIndividualConstraints(0,17,1,2));
        btnIncrementArticleCounter.addActionListener(motorButtonListener);



        panelScaleWeightNew = new FramePanel(new WeightGridLayout(2,2));
        title = BorderFactory.createTitledBorder(blackline,"Scale Weight");
        title.setTitleJustification(TitledBorder.LEFT);
        panelScaleWeightNew.setTitle("Scale Weight");
        panelScaleWeightNew.setFont(new Font("Arial", Font.PLAIN, 12));
        // The scale weight frame starts hidden.
        panelScaleWeightNew.setVisible(false);

        lblScaleWeight = new JLabel("xxxx",JLabel.CENTER);
        lblScaleWeight.setFont(new Font("Arial", Font.PLAIN, 16));
        lblScaleWeight.setForeground(Color.RED);
        panelScaleWeightNew.add(lblScaleWeight, wgConstraints.setIndividualConstraints(0,0,1,2));
        panelProperties.add(panelScaleWeightNew, wgConstraints.setIndividualConstraints(0,20,1,2));
        textArea = new JTextArea(listLength, 30);

        // Panel for output
        Liste.setFont (new Font("Courier", Font.PLAIN, 11));
        // The output list lies under the three middle panels, five columns wide in rows 22 to 37,
        // so the state tabs keep their full height.
        thisPanel.add(Liste, wgConstraints.setIndividualConstraints(0,panelMiddleLength,5,listLength));

        // --------------------------------------------
        // FramePanel draws a frame around its content
        // --------------------------------------------

        FramePanel panelTone = new FramePanel(new WeightGridLayout(panelWidth+2, 12));
        panelTone.setTitle("Tone Indicator");

        toolTip = "<html><font size='4' face='Verdana, Arial, Helvetica, sans-serif'>Motor electronic commands</font></html>";

        // Tab 0 holds the motor commands and tab 1 the stress test.
        theCommandTab.addTab("Motor electronic new commands", null, panelMotor, toolTip);
        toolTip = "<html><font size='4' face='Verdana, Arial, Helvetica, sans-serif'>Motor electronic stress test</font></html>";

        theCommandTab.addTab("Motor electronic stress test", null, panelMotorStressTest, toolTip);


        btnStressTest = new JButton("<html><font size='5' face='Verdana, Arial, Helvetica, sans-serif'>Stress Test<br>Motor Electronic</font></html>");
        btnStressTest.setName("stress_test");
        panelMotorStressTest.add(btnStressTest,wgConstraints.setIndividualConstraints(0,1,2,2));
        btnStressTest.addActionListener(motorStressListener);
        btnStressTest.setEnabled(false);


        showScale = new JCheckBox("",false);
        showScale.setText("<html><font size='3' face='Verdana, Arial, Helvetica, sans-serif'>Show Security Scale</font></html>");
        showScale.setEnabled(true);
        showScale.setVisible(true);
        showScale.setToolTipText("<html><font size='4' face='Verdana, Arial, Helvetica, sans-serif'>Show the weight from the Security Scale</font></html>");
        showScale.addActionListener(motorActionListener);
        showScale.setName("MotorSpecials14");

        panelMotorStressTest.add(showScale, wgConstraints.setIndividualConstraints(0,4,2,1));

        ButtonGroup groupOutputMotorOn = new ButtonGroup();

        // Create the radio buttons.
        motor2OnTrue = new JRadioButton(motorElectronicCommandsRadio[0]+ " on");
        motor2OnFalse = new JRadioButton(motorElectronicCommandsRadio[0]+ " off");

        groupOutputMotorOn.add(motor2OnTrue);
        groupOutputMotorOn.add(motor2OnFalse);

        // setSelected fires no action event. The default off selections here and below only set
        // what is shown and send nothing through motorActionListener.
        motor2OnFalse.setSelected(true);

        motor2OnTrue.addActionListener(motorActionListener);
        // Every control wired to motorActionListener gets its own name, from MotorSpecials1 to
        // MotorSpecials14.
        motor2OnTrue.setName("MotorSpecials1");
        motor2OnFalse.addActionListener(motorActionListener);
        motor2OnFalse.setName("MotorSpecials2");

        // Organize the radio buttons into a panel.
        JPanel radioPanelOutputMotorOn = new JPanel(new GridLayout(0, 1));
        radioPanelOutputMotorOn.add(motor2OnTrue);
        radioPanelOutputMotorOn.add(motor2OnFalse);

        // Put the radio buttons in a column in a panel.
        panelMotor.add(radioPanelOutputMotorOn, wgConstraints.setIndividualConstraints(0,0,panelWidth,1));



        ButtonGroup groupSecurityMotorOn = new ButtonGroup();

        // Create the radio buttons.
        motor1OnTrue = new JRadioButton(motorElectronicCommandsRadio[1]+ " on");
        motor1OnFalse = new JRadioButton(motorElectronicCommandsRadio[1]+ " off");


        groupSecurityMotorOn.add(motor1OnTrue);
        groupSecurityMotorOn.add(motor1OnFalse);


        motor1OnFalse.setSelected(true);

        motor1OnTrue.addActionListener(motorActionListener);
        motor1OnTrue.setName("MotorSpecials3");
        motor1OnFalse.addActionListener(motorActionListener);
        motor1OnFalse.setName("MotorSpecials4");

         // Organize the radio buttons into a panel.
        JPanel radioPanelSecurityMotorOn = new JPanel(new GridLayout(0, 1));
        radioPanelSecurityMotorOn.add(motor1OnTrue);
        radioPanelSecurityMotorOn.add(motor1OnFalse);

        // Put the radio buttons in a column in a panel.
        panelMotor.add(radioPanelSecurityMotorOn, wgConstraints.setIndividualConstraints(0,1,panelWidth,1));



        ButtonGroup groupSecurityMotorDirection = new ButtonGroup();

        // Create the radio buttons.
        motorBackward = new JRadioButton(motorElectronicCommandsRadio[2]+ " backward");
        motorForward = new JRadioButton(motorElectronicCommandsRadio[2]+ " forward");

        // Forward is added to the group and the panel first, so it shows above backward.
        groupSecurityMotorDirection.add(motorForward);
        groupSecurityMotorDirection.add(motorBackward);

        motorForward.setSelected(true);

        motorForward.addActionListener(motorActionListener);
        motorForward.setName("MotorSpecials5");
        motorBackward.addActionListener(motorActionListener);
        motorBackward.setName("MotorSpecials6");

         // Organize the radio buttons into a panel.
        JPanel radioPanelSecurityMotorDirection = new JPanel(new GridLayout(0, 1));
        radioPanelSecurityMotorDirection.add(motorForward);
        radioPanelSecurityMotorDirection.add(motorBackward);

        // Put the radio buttons in a column in a panel.
        panelMotor.add(radioPanelSecurityMotorDirection, wgConstraints.setIndividualConstraints(0,2,panelWidth,1));


        ButtonGroup groupOutputSecurityMotorOn = new ButtonGroup();

        // Create the radio buttons.
        motor1Forward2OnTrue = new JRadioButton(motorElectronicCommandsRadio[3]+ " on");
        motor1Forward2OnFalse = new JRadioButton(motorElectronicCommandsRadio[3]+ " off");

        groupOutputSecurityMotorOn.add(motor1Forward2OnTrue);
        groupOutputSecurityMotorOn.add(motor1Forward2OnFalse);

        motor1Forward2OnFalse.setSelected(true);

        motor1Forward2OnTrue.addActionListener(motorActionListener);
        motor1Forward2OnTrue.setName("MotorSpecials7");
        motor1Forward2OnFalse.addActionListener(motorActionListener);
        motor1Forward2OnFalse.setName("MotorSpecials8");

        // Organize the radio buttons into a panel.
        JPanel radioPanelOutputSecurityMotorOn = new JPanel(new GridLayout(0, 1));
        radioPanelOutputSecurityMotorOn.add(motor1Forward2OnTrue);
        radioPanelOutputSecurityMotorOn.add(motor1Forward2OnFalse);

        // Put the radio buttons in a column in a panel.
        panelMotor.add(radioPanelOutputSecurityMotorOn, wgConstraints.setIndividualConstraints(0,3,panelWidth,1));


        ButtonGroup groupOutputSecurityMotorBackwardOn = new ButtonGroup();

        // Create the radio buttons.
        motor1Backward2OnTrue = new JRadioButton(motorElectronicCommandsRadio[4]+ " on");
        motor1Backward2OnFalse = new JRadioButton(motorElectronicCommandsRadio[4]+ " off");

        groupOutputSecurityMotorBackwardOn.add(motor1Backward2OnTrue);
        groupOutputSecurityMotorBackwardOn.add(motor1Backward2OnFalse);

        motor1Backward2OnFalse.setSelected(true);

        motor1Backward2OnTrue.addActionListener(motorActionListener);
        motor1Backward2OnTrue.setName("MotorSpecials9");
        motor1Backward2OnFalse.addActionListener(motorActionListener);
        motor1Backward2OnFalse.setName("MotorSpecials10");

        // Organize the radio buttons into a panel.
        JPanel radioPanelOutputSecurityMotorBackwardOn = new JPanel(new GridLayout(0, 1));
        radioPanelOutputSecurityMotorBackwardOn.add(motor1Backward2OnTrue);
        radioPanelOutputSecurityMotorBackwardOn.add(motor1Backward2OnFalse);

        // Put the radio buttons in a column in a panel.
        panelMotor.add(radioPanelOutputSecurityMotorBackwardOn, wgConstraints.setIndividualConstraints(0,4,panelWidth,1));



        ButtonGroup groupAutoStop = new ButtonGroup();

        // Create the radio buttons.
        autoStopTrue = new JRadioButton(motorElectronicCommandsRadio[5]+ " on");
        autoStopFalse = new JRadioButton(motorElectronicCommandsRadio[5]+ " off");

        groupAutoStop.add(autoStopTrue);
        groupAutoStop.add(autoStopFalse);

        autoStopFalse.setSelected(true);

        autoStopTrue.addActionListener(motorActionListener);
        autoStopTrue.setName("MotorSpecials11");
        autoStopFalse.addActionListener(motorActionListener);
        autoStopFalse.setName("MotorSpecials12");

        // Organize the radio buttons into a panel.
        JPanel radioPanelAutoStop = new JPanel(new GridLayout(0, 1));
        radioPanelAutoStop.add(autoStopTrue);
        radioPanelAutoStop.add(autoStopFalse);

        // Put the radio buttons in a column in a panel.
        panelMotor.add(radioPanelAutoStop, wgConstraints.setIndividualConstraints(0,5,panelWidth,1));


        ButtonGroup groupArticleCounterReset = new ButtonGroup();

        // Create the radio buttons.
        articleCounterResetTrue = new JRadioButton(motorElectronicCommandsRadio[6]+ " on");
        articleCounterResetFalse = new JRadioButton(motorElectronicCommandsRadio[6]+ " off");


        groupArticleCounterReset.add(articleCounterResetTrue);
        groupArticleCounterReset.add(articleCounterResetFalse);

        // The hidden off button gets no listener. It only holds the group's initial selection, so
        // the visible on button starts unselected and can be picked. Once it is picked, the user
        // has no button to clear it.
        articleCounterResetTrue.setSelected(false);
        articleCounterResetFalse.setSelected(true);
        articleCounterResetFalse.setVisible(false);

        articleCounterResetTrue.addActionListener(motorActionListener);
        articleCounterResetTrue.setName("MotorSpecials13");


        // Organize the radio buttons into a panel.
        JPanel radioPanelArticleCounterReset = new JPanel(new GridLayout(0, 1));
        radioPanelArticleCounterReset.add(articleCounterResetTrue);
        radioPanelArticleCounterReset.add(articleCounterResetFalse);

        // Put the radio buttons in a column in a panel.
        panelMotor.add(radioPanelArticleCounterReset, wgConstraints.setIndividualConstraints(0,6,panelWidth,1));

        toolTip = "<html><font size='4' face='Arial, Helvetica, sans-serif'>Scharco Box and<br>special Motor Control Features</font></html>";


        // Hook in a listener
        theCommandTab.addChangeListener(commandTabListener);

        // The command tabs start at column 1+2 = 3 and span two columns over the 22 middle rows.
        thisPanel.add(theCommandTab,    wgConstraints.setIndividualConstraints(panelButtonWidth+panelWidth,0, panelWidth, panelMiddleLength));

        // ------------------------------------------------------------------------------------------
        // Scharco states output
        // ------------------------------------------------------------------------------------------

        panelScharcoStates1_3 = new Panel(new WeightGridLayout(panelStateWidth,
            txtStateByte1.length + txtStateByte2.length +txtStateByte3.length + 4));

        // Four arrays of eight labels plus 4 gives 36 rows.
        panelScharcoStates4_7 = new Panel(new WeightGridLayout(panelStateWidth,
            txtStateByte4.length + txtStateByte5.length +txtStateByte6.length + txtStateByte7.length + 4));

        // Seven arrays of eight labels plus 7 gives 63 rows.
        panelScharcoStates1_7 = new Panel(new WeightGridLayout(panelStateWidth,
            txtStateByte1.length + txtStateByte2.length +txtStateByte3.length 
          + txtStateByte4.length + txtStateByte5.length +txtStateByte6.length 
          + txtStateByte7.length + 7));


        initialisizeStatePanel();


        // lower tabs
        toolTip = "<html><font size='4' face='Arial, Helvetica, sans-serif'>Motor electronic status byte 4 - 7</font></html>";
        theStateTab.addTab("Motor electronic status byte 4 - 7", null, panelScharcoStates4_7, toolTip);
        toolTip = "<html><font size='4' face='Arial, Helvetica, sans-serif'>Motor electronic status byte 1 - 7</font></html>";
        theStateTab.addTab("Motor electronic status byte 1 - 7", null, panelScharcoStates1_7, toolTip);
        

        i = theStateTab.getSelectedIndex();
        theStateTab.setSelectedIndex(i);

        // panelScharcoStates1_3 must already be a tab of theStateTab here, because
        // setSelectedComponent throws IllegalArgumentException for a component that is not one.
        // The tabs added just above are only byte 4 - 7 and byte 1 - 7.
        theStateTab.setSelectedComponent(panelScharcoStates1_3);
        
        // Positioning of tab
        theStateTab.setTabPlacement(JTabbedPane.TOP);

        // Hook in a listener
        theStateTab.addChangeListener(commandTabListener);

        // The state tabs start at column 1+2+2 = 5 and span the remaining three columns over all
        // 38 rows.
        thisPanel.add(theStateTab,    wgConstraints.setIndividualConstraints(panelButtonWidth+ panelWidth + panelWidth,0
        , panelStateWidth, thisPanelLength));

        // Only status update and error listeners are registered on the device here.
        jposMotorElectronic.addStatusUpdateListener(this);

        jposMotorElectronic.addErrorListener(this);


        // Simple mode has already returned above, so this hint prints only for the full layout.
        if(! simpleTestMode) {

            out.write("Press 'Open complete'");
            out.write("  or");
            out.write("");
            out.write("1. press 'Open'");
            out.write("2. press 'Claim'");
            out.write("3. select 'Device Enabled'");
            out.write("");

        }
    }

}
