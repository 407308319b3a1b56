/*
 * Swing and AWT applet that tests a belt motor controller through a JavaPOS ToneIndicator control,
 * plus an optional security Scale; it can also run from main in its own frame. Buttons, radio
 * buttons and a spinner become directIO calls, each with a numeric command code and an argument
 * object. Status update and directIO events refill scharcoStateBytes, and initStatusASB decodes
 * those bytes bit by bit into two sets of labels, the flags scharcoBoxState and
 * securityFlapsState, and running counters. The device is opened, claimed and enabled in that
 * order ("Open complete" does all three), and the isDevice* flags record that progress, which
 * several buttons check before acting. A MotorElectronicThreadMotorTests thread repeats belt
 * sequences, reading those flags between steps and waiting on the Sync monitor for the next status
 * update.
 */
package com.wn.retail.jpos113base.samples;

import com.wn.retail.awt.FramePanel;
import com.wn.retail.awt.WeightGridConstraints;
import com.wn.retail.awt.WeightGridLayout;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.List;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Array;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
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
 * Applet to test the motor electronic (Scharco box) and the security scale
 * via JavaPOS.
 */
public class MotorElectronicTest extends Applet implements DirectIOListener, ErrorListener, StatusUpdateListener, OutputCompleteListener, ItemListener
{

  /** Serial ID of this version */
  private static final long serialVersionUID = 3256438118667465782L;

  /** version of this application */
  public static final String VERSION = "1.7";

  /** Program Name */
  public static final String PRG_NAME = "MotorElectronicTest";

  /** Revision Information for Version output text */
  public static final String SVN_REVISION = "$Revision: 6951 $";

  /** Date for Version output text */
  public static final String SVN_DATE = "$LastChangedDate:: 2011-10-31 19:42:08#$";


  static final String STATE_ON = "1";

  static final String STATE_OFF = "0";

  static final String ENABLE = "1";

  static final String DISABLE = "0";

  /**
   * These direction strings match the data sent for motor 1 direction: motor1Direction is called
   * with "0" for forward, and the backward radio button sends "1" with DIRECTION_MOTOR_1_SWITCH.
   */
  static final String BACKWARD = "1";

  static final String FORWARD = "0";

  /**
   * The values 2 and 3 are the two error locus values that errorOccurred turns into text, and the
   * codes that convertErrorCode maps to "command is invalid" and "command parameter is invalid".
   */
  static final byte ERROR_COMMAND_NOT_VALID = 2;

  static final byte ERROR_COMMAND_PARAMETER_NOT_VALID = 3;


  /**
   * The controller is driven through a ToneIndicator control: every motor, counter and status
   * command goes through its directIO method, and its events come back to this object, which
   * buildSwing registers as the listener.
   */
  private ToneIndicator jposMotorElectronic = new ToneIndicator();

  /**
   * Opened, claimed and enabled only when the Show Security Scale box is checked; readWeight reads
   * it only while withScale is set.
   */
  private Scale jposSecurityScale = new Scale();

  /**
   * Running count of selection events handled; motorActionListener and scharcoItemListener each
   * add one, and only the latter prints the count.
   */
  int noSelected = 0;

  /**
   * Buffer for Scale.readWeight, which places the weight in element 0; readWeight prints and
   * returns only that element.
   */
  private int[] plastWeight = new int[10];

    /**
     * Last delay that the controller accepted through directIO code 10; it is written only after
     * the call returns without an exception.
     */
    private int myDelay = 0;

  /**
   * Counters of status reads in which a given bit of state byte 6 was set; initStatusASB adds one
   * for every read that has the bit set, so a bit that stays set over three reads counts as 3.
   * None of these counters is ever reset.
   */
  private int reverseStopMotor1 = 0;

  /**
   * Incremented for each status read with bit 0 of state byte 6 set.
   */
  private int timeOutMotor1 = 0;

  /**
   * Incremented for each status read with bit 1 of state byte 6 set.
   */
  private int timeOutMotor2 = 0;

  /**
   * Incremented for each status read with bit 4 of state byte 6 set.
   */
  private int autostopMotors = 0;

  /**
   * Local mirror of the controller's article counter. It goes up by one after a successful
   * Increment directIO, down by one after a Decrement directIO or when initStatusASB sees the
   * counter bit, and back to 0 after a reset through the radio button. The decrement paths only
   * run while it is above 0.
   */
  private int articleOkCounter = 0;

  /**
   * main builds the frame title from the same literal text, followed by the version string it
   * assembles.
   */
  public static final String TITLE = "JavaPOS - Test Motor Electronic (Scharco Box), Version ";

  final String BELT_TEST = "Test the belt";

  public static final String MOTORTEST = "MotorElectronicTest";

    /**
     * Current state bytes decoded by initStatusASB. It starts with 8 bytes, is replaced by an
     * array of at least STATE_LENGTH bytes on each status update and by a 36-byte array on each
     * directIO event, and is also passed as the data object for several directIO commands.
     */
    private byte[] scharcoStateBytes = new byte[8];

    /**
     * initStatusASB copies the first six state bytes here before decoding them.
     */
    private byte[] lastScharcoStateBytes = new byte[10];

   /**
    * Receives the 11 bytes of directIO code 15; Get Controller Identification turns them into a
    * string and cuts two four-character fields from it.
    */
   private byte[] scharcoControllerID = new byte[11];

    /**
     * Every log line goes through this writer. buildSwing creates it around Liste, so nothing may
     * write before buildSwing has run.
     */
    private MessageWriter out = null;

  /**
   * The running test thread, if any. Close, Release, Exit and the stop buttons end it by setting
   * its finish flag, interrupting it and, in most places, joining it, and then clear this
   * reference.
   */
  MotorElectronicThreadMotorTests motorThread = null;

	/**
	 * Monitor that guards statusUpdateOcurred; statusUpdateOccurred sets the flag and calls
	 * notifyAll under it, and the test thread uses Sync.wait to wait for it.
	 */
	Object Sync = new Object();

	/**
	 * True when the power-up bit of state byte 0 was clear in the last decoded status; the stress
	 * test resets the power-up bit before starting when this is false, and the test loops stop
	 * when it turns false.
	 */
	private boolean scharcoBoxState = false;

  /**
   * True when the last decoded security flap bit was clear; the test loops stop as soon as it
   * reads false.
   */
  private boolean securityFlapsState = true;

  /**
   * Set by statusUpdateOccurred and cleared by whichever step waited for it, so each wait in a
   * sequence looks for a status update that arrived after the previous wait.
   */
  private boolean statusUpdateOcurred = false;

    /**
     * Must be set before buildSwing runs, since buildSwing picks the layout from it; init sets it
     * from the SIMPLETESTMODE parameter and main sets it from the -s option.
     */
    private boolean simpleTestMode = false;      // default false, else startup only push belt

  /**
   * Set by the -f option in main; when set, closing the window leaves the JVM running instead of
   * calling System.exit.
   */
  private boolean startedFromAnotherFrame;

  /**
   * This flag and the claimed and enabled flags below record what this class last did to the
   * device through the get and set methods at the end; they are not read back from the control.
   */
  private boolean isDeviceOpened;

    // flag that the device is claimed
    private boolean       isDeviceClaimed        = false;

  /**
   * Also set by the applet start and stop methods; the Close and Exit handlers release the device
   * only when this flag is true.
   */
  private boolean isDeviceEnabled;

    /**
     * When true, each status update prints the first seven state bytes in hex; buildSwing starts
     * it as true together with the checked "Print Scharco States" box.
     */
    private boolean showState = false;

    // shows when open complete has run = no errors
    private boolean       isOpenComplete         = false;

  /**
   * true if the next check box event was caused by setting the check box
   * from code and is to be ignored
   */
  private boolean setCheckboxManually = false;

    // flag showing that a scale should apply
    private boolean       withScale              = false;

    // set when enabling the device failed
    private boolean       wasError               = false;

  private boolean scaleIsOpen;

  /**
   * Set while the Decrement button handler runs, so that initStatusASB doesn't lower
   * articleOkCounter again because of the counter bit during that time.
   */
  private boolean decrementArticleCounterPressed;


  /**
   * Reset to zero by Open and by the simple-mode belt test; incremented once per status update and
   * printed with it.
   */
  private long numberOfStatusUpdateEvents;

  /**
   * Reset with the status update count on Open and incremented by errorOccurred.
   */
  private int numberOfErrorEvents;

  /**
   * Incremented by outputCompleteOccurred and never reset.
   */
  private int numberOfOutputCompleteEvents;

  /**
   * Passed as the int array argument of every directIO call in this class.
   */
  private int[] rq = new int[100];

  /**
   * Default open name of the motor electronic; the OPENNAME applet parameter or the first free
   * command-line argument replaces it before the device is opened.
   */
  public String openNameMotorElectronic = "WN_MotorElectronic";

  /**
   * Default open name of the security scale; the OPENNAME2 parameter or the second free
   * command-line argument replaces it.
   */
  public String openNameScale = "WN_SCALE_METTLER_SPIDER-SW";

    /**
     * This one constraints object is set again for each add call, and the result of
     * setIndividualConstraints is passed straight to add.
     */
    WeightGridConstraints wgConstraints            = new WeightGridConstraints();

    /**
     * In the full layout this is the applet itself, so everything added to thisPanel appears in
     * the applet. Simple test mode replaces it with a new Panel and adds its controls to the
     * applet directly.
     */
    private Panel thisPanel = this;

    /**
     * Frame passed to the constructor; when it is null, buildSwing disables About, Exit and Delay,
     * and showAboutDialog does nothing.
     */
    private Frame FatherFrame;

  private JTextArea textArea;

  /**
   * Lower tab pane with the state byte views; initialisizeStatePanel adds the "byte 1 - 3" tab
   * first, so it has index 0, and buildSwing adds "4 - 7" and "1 - 7" after it.
   */
  private JTabbedPane theStateTab = new JTabbedPane();

  /**
   * Upper tab pane: index 0 holds the motor radio buttons and index 1 holds the stress test button
   * and the scale check box.
   */
  private JTabbedPane theCommandTab = new JTabbedPane();

  /**
   * AWT list that receives the log lines through out; simple test mode creates it with 10 visible
   * rows and multiple selection.
   */
  private List Liste;

  private JLabel labelCSEUSBVersion;

  /**
   * Shows "?.?" until Get Controller Identification fills it with the hardware and firmware
   * fields.
   */
  private JLabel lblFirmwareVersion;

  /**
   * Shows the last weight that readWeight read, in red.
   */
  private JLabel lblScaleWeight;

  private JLabel lblDelayTime;


  /**
   * Spinner model from 0 to 255 in steps of 1, starting at 0; it backs delaySpinner and the
   * temporary spinner that the Delay button creates.
   */
  private SpinnerNumberModel delayNumberModel;

  /**
   * Disabled until initPinBoxes runs after the device has been enabled; each value change sends
   * directIO code 10 straight away through delayChanged.
   */
  private JSpinner delaySpinner;

  /**
   * Editor text field of a spinner; both delay handlers only check it for null before sending the
   * spinner value.
   */
  private JFormattedTextField ftfDelayValue;



  public static final String SCALE_WEIGHT = "Scale Weight";

  /**
   * Same text as the name given to delaySpinner, which delayChanged compares before acting.
   */
  public static final String DELAY_TIME = "delay time";

  public static final String ARTICLE_COUNTER = "Article Counter";

  public static final String TONEINDICATOR = "Tone Indicator";

  // this tab contains all commands to the SCHARCO boxes as JCheckBox
  public static final String MOTOR_CONTROL = "Commands";

  // this tab contains special motor commands
  public static final String MOTOR_SPECIAL = "MotorSpecials";


  /**
   * These HTML wrappers let Swing labels and tool tips use the given font. The wrappers with a
   * size end their opening tag in "sans-serif'>", the marker that writeListBox and
   * writeListBoxError search for to cut the text out of them.
   */
  public static final String HTML_ARIAL = "<html><font face='Arial, Helvetica, sans-serif'>";

  public static final String HTML_ARIAL3 = "<html><font size='3' face='Verdana, Arial, Helvetica, sans-serif'>";

  public static final String HTML_ARIAL4 = "<html><font size='4' face='Verdana, Arial, Helvetica, sans-serif'>";

  public static final String HTML_ARIAL5 = "<html><font size='5' face='Verdana, Arial, Helvetica, sans-serif'>";

  /**
   * Closing tag for all HTML_ARIAL wrappers; writeListBox cuts at the last "</font></html>".
   */
  public static final String HTML_END = "</font></html>";

  public static final int ARIAL8 = 9;

  public static final int ARIAL10 = 11;

  public static final int ARIAL14 = 14;

  public static final int ARIAL16 = 16;



  /**
   * Index of the State Bytes in the Information Array<br>
   * Common Information
   * <UL>
   * <LI>General jpos data (jpos Specification)</LI>
   * <LI>Sensor (Switch) 1 Data</LI>
   * <LI>Sensor (Switch) 2 Data</LI>
   * <LI>Belt Information 1</LI>
   * <LI>Belt Information 2</LI>
   * <LI>Additional Information 1</LI>
   * <LI>Additional Information 2</LI>
   * </UL>
   */
  static final int STATE_LENGTH = 7;

  /**
   * Positions of the seven state bytes in scharcoStateBytes; initStatusASB decodes them in this
   * order, from index 0 to index 6.
   */
  static final int COMMON_INFORMATION = 0;

  static final int SENSOR_INFORMATION1 = 1;

  static final int SENSOR_INFORMATION2 = 2;

  static final int BELT_INFORMATION1 = 3;

  static final int BELT_INFORMATION2 = 4;

  static final int ADDITIONAL_INFORMATION1 = 5;

  static final int ADDITIONAL_INFORMATION2 = 6;


  /**
   * Matches the 11-byte scharcoControllerID buffer and the 11 characters that the controller
   * identification handler requires.
   */
  static final int CONTROLL_ID_LENGHT = 11;

  // ****** Constants for DirectIO Commands
  // Commands for motor control

  public static final int SECURITY_BELT_OFF = 1;

  /**
   * The handlers mostly pass literal numbers to directIO that equal these constants; for example
   * the stress test's "motor 1 forward on" step sends 2.
   */
  public static final int SECURITY_BELT_FORWARD_ON = 2;

  /**
   * Sent as literal 3 for "motor 1 backward on" by the test thread and the combined radio and
   * check box sequences.
   */
  public static final int SECURITY_BELT_BACKWARD_ON = 3;

  /**
   * Sent as literal 4 to stop motor 2 in the "off" sequences and the test thread.
   */
  public static final int ITEM_BELT_OFF = 4;

  /**
   * Sent as literal 5 to start motor 2 forward, always as the first step of the combined
   * sequences.
   */
  public static final int ITEM_BELT_FORWARD_ON = 5;

  /**
   * Sent by the Autostop off radio button through motorCommands, and by scharcoActionListener when
   * its autostop box is cleared.
   */
  public static final int AUTOSTOP_BELTS_OFF = 6;

  public static final int AUTOSTOP_BELTS_ON = 7;

  /**
   * Sent as literal 8 by the "Do power on / off" button, which initStatusASB shows only while the
   * motor lock bit is set.
   */
  public static final int RESET_MOTOR_LOCK = 8;

  /**
   * Sent as literal 10 with the spinner's Integer value by both the Delay button and the spinner's
   * change listener.
   */
  public static final int DELAY_WEIGHTTAKEN_SENSOR = 10;

  /**
   * Sent as literal 11 by "Reset Power Up Bit" and by the stress test start when scharcoBoxState
   * is false.
   */
  public static final int RESET_POWERUP_BIT = 11;


  // Commands for the article counter and the controller identification
  public static final int ARTICLE_COUNTER_INCREMENT = 12;

  /**
   * Sent as literal 13 by the Decrement Article Counter button.
   */
  public static final int ARTICLE_COUNTER_DECREMENT = 13;

  /**
   * Sent as literal 14 by the reset paths, with an empty string, "0" or null as the argument
   * depending on the caller.
   */
  public static final int ARTICLE_COUNTER_RESET = 14;

  /**
   * Sent as literal 15; the reply fills scharcoControllerID.
   */
  public static final int GET_CONTROLLER_IDENTIFICATION = 15;


  // Command to start motor 1 (security belt) and switch direction
  public static final int MOTOR_1_SWITCH = 20;

  // Command to start motor 2 (item belt))
  public static final int MOTOR_2_SWITCH = 21;

  // direction switch for motor 1
  public static final int DIRECTION_MOTOR_1_SWITCH = 22;

  // to enable autostop mechanism for the motor
  public static final int AUTOSTOP_MOTOR_1_SET = 23;

  // to get the status of the SCHARCO box
  public static final int GET_STATUS = 24;

  // command to generate an ErrorEvent
  public static final int UNCORRECT_COMMAND = 25;

  // ****** End of constants for DirectIO commands



  public JRadioButton motor2OnTrue;

  /**
   * Each on/off pair of radio buttons shares a ButtonGroup, so selecting one deselects the other.
   * Each button is named MotorSpecials1 to MotorSpecials13, and motorActionListener turns that
   * number into an index into motorCommands.
   */
  public JRadioButton motor2OnFalse;

  public JRadioButton motor1OnTrue;

  public JRadioButton motor1OnFalse;

  /**
   * Backward (MotorSpecials6) and forward (MotorSpecials5) both send DIRECTION_MOTOR_1_SWITCH,
   * with "1" and "0" as data; initStatusASB also moves them to match bit 4 of state byte 3.
   */
  public JRadioButton motorBackward;

  public JRadioButton motorForward;

  /**
   * "On" starts motor 2 and then motor 1 forward; "off" stops motor 1 and then motor 2.
   */
  public JRadioButton motor1Forward2OnTrue;

  public JRadioButton motor1Forward2OnFalse;

  /**
   * "On" starts motor 2 forward and then motor 1 backward, with status waits in between; "off"
   * stops both motors.
   */
  public JRadioButton motor1Backward2OnTrue;

  public JRadioButton motor1Backward2OnFalse;

  /**
   * On sends AUTOSTOP_MOTOR_1_SET, off sends AUTOSTOP_BELTS_OFF.
   */
  public JRadioButton autoStopTrue;

  public JRadioButton autoStopFalse;

  /**
   * Only the "on" button is visible. Its hidden "off" partner is selected after a successful
   * reset, so the visible button shows as unselected again.
   */
  public JRadioButton articleCounterResetTrue;

  public JRadioButton articleCounterResetFalse;


  /**
   * Base texts for the radio buttons; buildSwing appends " on", " off", " forward" or " backward".
   * Entries 0 to 6 are used for the seven groups.
   */
  String[] motorElectronicCommandsRadio = {"Output belt (motor 2)", "Security belt (motor 1)",
      "security belt (motor1)", "Security + output belt forward", "Output belt on, security belt backward",
      "Auto stop security belt", "Article OK counter reset", HTML_ARIAL3 + "Incorrect Command"
          + HTML_END, HTML_ARIAL3 + "Show Security Scale" + HTML_END
  };

  /**
   * One tool tip per entry of motorElectronicCommandsRadio, in the same order.
   */
  String[] motorSpecialToolTipText = {HTML_ARIAL4 + "Start/Stop output belt motor" + HTML_END,
      HTML_ARIAL4 + "Start/Stop security belt motor" + HTML_END,
      HTML_ARIAL4 + "Forward/Backward direction security belt" + HTML_END,
      HTML_ARIAL4 + "Start/Stop security+output belt motor" + HTML_END,
      HTML_ARIAL4 + "Motor 2 on, direction Motor 1 backward on" + HTML_END,
      HTML_ARIAL4 + "Enable/Disable Auto stop belts" + HTML_END,
      HTML_ARIAL4 + "Reset the article OK counter" + HTML_END,
      HTML_ARIAL4 + "Command to generate an ErrorEvent" + HTML_END,
      HTML_ARIAL4 + "Show the weight from the Security Scale" + HTML_END
  };


  /**
   * Fourteen display texts, indexed by the switch number in the listeners' error messages;
   * buildSwing also sizes panelMotor from length minus 6, which gives 8 rows.
   */
  String[] motorElectronicCommands = {HTML_ARIAL3 + "Output belt on" + HTML_END,
      HTML_ARIAL3 + "Output belt off" + HTML_END,
      HTML_ARIAL3 + "Security belt on" + HTML_END,
      HTML_ARIAL3 + "Security belt off" + HTML_END,
      HTML_ARIAL3 + "Direction security belt forward" + HTML_END,
      HTML_ARIAL3 + "Direction security belt backward" + HTML_END,
      HTML_ARIAL3 + "Security + output belt:<br>select for forward on" + HTML_END,
      HTML_ARIAL3 + "Security + output belt off" + HTML_END,
      HTML_ARIAL3 + "Output + security belt backward on" + HTML_END,
      HTML_ARIAL3 + "Output + security belt off" + HTML_END,
      HTML_ARIAL3 + "Auto stop belt on" + HTML_END,
      HTML_ARIAL3 + "Auto stop belt off" + HTML_END,
      HTML_ARIAL3 + "Article OK counter reset" + HTML_END,
      HTML_ARIAL3 + "Show Security Scale" + HTML_END
  };

  /**
   * Array.newInstance creates fourteen JCheckBox slots, one per entry of motorElectronicCommands,
   * all null until something is assigned to them.
   */
  JCheckBox[] motorControlPanel = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
      motorElectronicCommands.length);

  /**
   * Plain-text labels for the same fourteen command positions.
   */
  String[] motorCommandsText = {"Output belt on", "Output belt off", "Security belt on", "Security belt off",
      "Security belt forward", "Security belt backward", "Output belt on, Security belt forward on",
      "Output belt off, Security belt off", "Output belt on, Security belt backward on",
      "Output belt off, Security belt off", "Autostop belts on", "Autostop belts off",
      HTML_ARIAL3 + "Incorrect Command" + HTML_END,
      HTML_ARIAL3 + "Show Security Scale" + HTML_END
  };

  // DirectIO commands for the command check boxes
  public static int[] motorCommands = {MOTOR_2_SWITCH, MOTOR_2_SWITCH, MOTOR_1_SWITCH, MOTOR_1_SWITCH,
      DIRECTION_MOTOR_1_SWITCH, DIRECTION_MOTOR_1_SWITCH, ITEM_BELT_FORWARD_ON, ITEM_BELT_OFF, MOTOR_2_SWITCH,
      MOTOR_2_SWITCH, AUTOSTOP_MOTOR_1_SET, AUTOSTOP_BELTS_OFF, ARTICLE_COUNTER_RESET
  };

  // a second array, this one for the commandPanel
  public static int[] motorArticleCommands = {AUTOSTOP_BELTS_ON, SECURITY_BELT_FORWARD_ON, DIRECTION_MOTOR_1_SWITCH,
      ITEM_BELT_FORWARD_ON, MOTOR_2_SWITCH, MOTOR_2_SWITCH, DIRECTION_MOTOR_1_SWITCH, DIRECTION_MOTOR_1_SWITCH,
      MOTOR_2_SWITCH
  };


  JPanel pMEI_ControlUnit1;

  JPanel panelScaleWeight;

  JPanel panelArticleCounter;

  FramePanel panelStateScharco;

  /** panel shown or hidden by the last motor check box */
  FramePanel panelScaleWeightNew;

  FramePanel panelArticleCounterNew;

  /**
   * Two columns by 22 rows, holding the device life-cycle buttons stacked two rows each.
   */
  Panel panelButtons;

  /**
   * Holds the identification box, the property check boxes, the delay spinner, the counter buttons
   * and the scale weight panel, laid out on a grid panelWidth wide and 22 rows high.
   */
  Panel panelProperties;

  /**
   * Radio button groups for the motor commands; shown as tab 0 of theCommandTab.
   */
  Panel panelMotor;

  /**
   * Stress test button and the Show Security Scale box; shown as tab 1 of theCommandTab.
   */
  Panel panelMotorStressTest;

    // Byte 1 - 3
    Panel panelScharcoStates1_3;

    // Byte 4 - 7
    Panel panelScharcoStates4_7;

    // Byte 1 - 7
    Panel panelScharcoStates1_7;

  // **** State Byte 1 Labels and ToolTip

    String[] txtStateByte1 = new String[] { "not used", "Realtime Status",
            "Power up bit: ", "Invalid motor direction: ", "not used",
            "Scharco life: ", "Motor lock flag", "not used" };

  /**
   * Tool tips for state byte 0, one per bit; initialisizeStatePanel gives them only to the large
   * labels.
   */
  String[] txtStateByte1ToolTipText = {"", "",
      "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">"
          + "If the first power up is detected<br>it is set to 'true'." + "<br>" + "After 'Reset PowerUp' it is set to 'false'."
          + "</font></html>",
      "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">"
          + "Invalid motor direction is set<br>if a motor direction command is invalid." + "</font></html>",
      "",
      "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">"
          + "This signal indicates if the power part"
          + "<br>"
          + "(230 Volt) of the control box is powered or not."
          + "<br>"
          + "No power means: Emergency stop has occurred." + "</font></html>",
      "",
      ""
  };

  /**
   * Large labels shown on the "byte 1 - 3" tab; initStatusASB replaces their text with the decoded
   * state in HTML.
   */
  JLabel[] lblStateByte1 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte1.length);

  /**
   * Small copies of the same labels on the "byte 1 - 7" tab; they get the same text but no tool
   * tips.
   */
  JLabel[] lblStateByte1Small = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte1.length);

  JCheckBox[] chkBoxStateByte1 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte1.length);

  String nameCHKBoxStateByte1 = "chkBoxStateByte1";

  /**
   * Framed panel that holds the large byte 0 labels; its title counts bytes from 1.
   */
  FramePanel pStateByte1;

  FramePanel pStateByte1Small;

  // **** State Byte 2 Labels and ToolTipText

    String[] txtStateByte2 = new String[] { "undefined", "undefined",
            "undefined", "Reverse sensor 1: ", "Reverse sensor 2: ",
            "Reverse sensor 3: ", "Reverse sensor 4: ", "Reverse sensor 5: " };

  /**
   * Entries 0 to 2 are a single space because bits 0 to 2 of state byte 1 are not decoded.
   */
  String[] txtStateByte2ToolTipText = {" ", " ", " ",
      "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Reserve sensor 1.</font></html>",
      "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Reserve sensor 2.</font></html>",
      "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Reserve sensor 3.</font></html>",
      "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Reserve sensor 4.</font></html>",
      "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Reserve sensor 5.</font></html>"};

  /**
   * Only entries 3 to 7 are ever rewritten by initStatusASB; the others keep their "undefined"
   * text.
   */
  JLabel[] lblStateByte2 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte2.length);

  JLabel[] lblStateByte2Small = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte2.length);

  JCheckBox[] chkBoxStateByte2 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte2.length);

  String nameCHKBoxStateByte2 = "chkBoxStateByte2";

  FramePanel pStateByte2;

  FramePanel pStateByte2Small;

  // **** State Byte 3 Labels and ToolTipText

  String[] txtStateByte3 = {"Security flap 1: ", "Security flap 2: ", "reserved", "Bagging area sensor: ",
      "Item return sensor: ", "Weight taken sensor: ", "reserved", "reserved"};

  /**
   * Tool tips follow bit order: bit 0 is flap 1, bit 1 is flap 2 and bit 3 is the bagging area
   * sensor.
   */
  String[] txtStateByte3ToolTipText = {
      "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Security flap 1 is located<br>at the front of the security belt.</font></html>",
      "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Security flap 2 is located<br>at the front of the item belt.</font></html>",
      "reserved",
      "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Bagging area full sensor.</font></html>",
      "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Item return sensor.</font></html>",
      "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Weight taken sensor.</font></html>", "reserved",
      "reserved"
  };

  JLabel[] lblStateByte3 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte3.length);

  JLabel[] lblStateByte3Small = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte3.length);

  JCheckBox[] chkBoxStateByte3 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte3.length);

  String nameCHKBoxStateByte3 = "chkBoxStateByte3";

  FramePanel pStateByte3;

  FramePanel pStateByte3Small;

  // **** State Byte 4 Labels and ToolTipText

  String[] txtStateByte4 = {"Status belt motor 1: ", "Status belt motor 2: ", "reserved", "reserved", "Direction belt 1: ",
      "Direction belt 2: ", "reserved", "reserved"};

  /**
   * Bit order as decoded: bits 0 and 1 are the motor run states, and bits 4 and 5 are the belt
   * directions.
   */
  String[] txtStateByte4ToolTipText = {
      "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Status belt motor 1<br>this is the security belt.</font></html>",
      "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Status belt motor 2<br>this is the item belt.</font></html>",
      "reserved",
      "reserved",
      "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Direction security belt.</font></html>",
      "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Direction item belt.</font></html>", "reserved", "reserved"
  };

  JLabel[] lblStateByte4 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte4.length);

  JLabel[] lblStateByte4Small = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte4.length);

  JCheckBox[] chkBoxStateByte4 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte4.length);

  String nameCHKBoxStateByte4 = "chkBoxStateByte4";

  FramePanel pStateByte4;

  FramePanel pStateByte4Small;


  // **** State Byte 5 Labels and ToolTipText

  String[] txtStateByte5 = {"Thermal sensor motor 1: ", "Thermal sensor motor 2: ", "reserved", "reserved", "Fuse belt 1: ",
      "Fuse belt 2: ", "reserved", "reserved"};

  /**
   * Bits 0 and 1 are the thermal sensors and bits 4 and 5 are the fuses, matching the checks in
   * initStatusASB.
   */
  String[] txtStateByte5ToolTipText = {
      "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Thermal sensor motor 1<br>this is the security belt.</font></html>",
      "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Thermal sensor motor 2<br>this is the item belt.</font></html>",
      "reserved",
      "reserved",
      "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Fuse belt 1<br>this is the security belt.</font></html>",
      "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Fuse belt 2<br>this is the item belt.</font></html>",
      "reserved",
      "reserved"
  };

  JLabel[] lblStateByte5 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte5.length);

  JLabel[] lblStateByte5Small = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte5.length);

  JCheckBox[] chkBoxStateByte5 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte5.length);

  String nameCHKBoxStateByte5 = "chkBoxStateByte5";

  FramePanel pStateByte5;

  FramePanel pStateByte5Small;

	/**
	 * Runs without a parent frame, which leaves About, Exit and Delay disabled.
	 */
	public MotorElectronicTest() {
		this(null);
	}

	/**
	 * Stores the parent frame only; nothing is built until init or main calls buildSwing.
	 */
	public MotorElectronicTest(Frame Frm) {
		FatherFrame = Frm;
	}

	/**
	 * Entry 7 is also used by the Decrement handler, which puts it in front of the counter value.
	 */
	String[] txtStateByte6 = { "Timeout motor 1: ", "Timeout motor 2: ",
			"reserved", "reserved", "Autostop motors: ",
			"Reverse stop motor 1: ", "reserved", "Article counter: " };

	/**
	 * Entry 7 is the article counter bit (value 128), which initStatusASB uses to lower the local
	 * counter.
	 */
	String[] txtStateByte6ToolTipText = {
			"<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Timeout motor 1<br>this is the security belt.</font></html>",
			"<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Timeout motor 2<br>this is the item belt.</font></html>",
			"reserved",
			"reserved",
			"<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Autostop motors.</font></html>",
			"<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Reverse stop motor 1<br>this is the security belt.</font></html>",
			"reserved",
			"<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Article counter<br>true if decremented.</font></html>", };

   /**
    * Created with plain array syntax, unlike the reflective Array.newInstance used for bytes 1 to
    * 5; the result is the same kind of array of null slots.
    */
   JLabel[] lblStateByte6 = new JLabel[txtStateByte6.length];

	JLabel[] lblStateByte6Small = new JLabel[txtStateByte6.length];

	JCheckBox[] chkBoxStateByte6 = new JCheckBox[txtStateByte6.length];

	String nameCHKBoxStateByte6 = "chkBoxStateByte6";

	FramePanel pStateByte6;

	FramePanel pStateByte6Small;

	/**
	 * Only entry 0 is decoded, and from the value of the whole byte rather than from single bits.
	 */
	String[] txtStateByte7 = { "Command excecution: ", "-", "reserved",
			"reserved", "reserved", "reserved", "reserved", "reserved" };

    String[]          txtStateByte7ToolTipText   = { "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Command excecution:<br>busy, aborted or finished.</font></html>",
                                              "",
                                              "reserved",
                                              "reserved",
                                              "reserved",
                                              "reserved",
                                              "reserved",
                                              "reserved", };

	JLabel[] lblStateByte7 = new JLabel[txtStateByte7.length];

	JLabel[] lblStateByte7Small = new JLabel[txtStateByte7.length];

	JCheckBox[] chkBoxStateByte7 = new JCheckBox[txtStateByte7.length];

	String nameCHKBoxStateByte7 = "chkBoxStateByte7";

	FramePanel pStateByte7;

	FramePanel pStateByte7Small;

	String choiceField;

	String choiceField1;

	/**
	 * Simple mode belt button; its component name switches between "startBelt" and "stopBelt", and
	 * the listener uses that name to tell a start from a stop.
	 */
	Button buttonSimpleTestBelt;

   // test all commands
    
    Button buttonClearList;

	Button buttonClearInput;

	Button buttonAbout;

	Button buttonExit;

	/**
	 * Opens or closes the security scale through motorActionListener; its name MotorSpecials14 is
	 * not parsed, because that listener handles check boxes in a separate branch.
	 */
	JCheckBox showScale;

	/**
	 * Its changes go through enabledListener, which calls setDeviceEnabled on the control only
	 * when the device is claimed and no open-complete or error state blocks it.
	 */
	JCheckBox jchkboxDeviceEnabled;

	JCheckBox jchkboxFreezeEvents;

	JCheckBox jchkboxAsyncMode;

	/**
	 * Toggles showState through enabledListener.
	 */
	JCheckBox jchkboxShowState;

	/**
	 * Turns PowerNotify on or off on the control; a failure puts the box back without firing the
	 * listener again.
	 */
	JCheckBox jchkboxPowerNotify;

	JButton btnOpen;

	JButton btnClose;

	JButton btnClaim;

	JButton btnRelease;

	JButton btnAbout;

	JButton btnExit;

	JButton btnGetProps;

	JButton btnDelay;

	/**
	 * Its component name switches between "stress_test" and "stop_stress_test";
	 * motorStressListener uses that name to decide between start and stop.
	 */
	JButton btnStressTest;

	JButton btnReadState;

	JButton btnClearList;

	/**
	 * Runs Open and then openElectronic, which claims and enables the device in one step.
	 */
	JButton btnOpenComplete;

	JButton btnResetPower;

	/**
	 * Created hidden and disabled; initStatusASB shows it while the motor lock bit of state byte 0
	 * is set.
	 */
	JButton btnReset;

	JButton btnGetControllerId;

	/**
	 * Both counter buttons start disabled and are enabled by initPinBoxes once the device is
	 * enabled.
	 */
	JButton btnIncrementArticleCounter;

	JButton btnDecrementArticleCounter;

	Checkbox chkboxDeviceEnabled;

	Checkbox chkboxFreezeEvents;

	Checkbox chkboxAsyncMode;

	Checkbox chkboxReadLoop;

	Checkbox doorMagnet[] = new Checkbox[3];

	Checkbox ledS[] = new Checkbox[6];

	Checkbox ledSblink[] = new Checkbox[6];

	/**
	 * Enables the Device Enabled box whatever state the control reports; many handlers and events
	 * call it after acting on the device.
	 */
	public void refreshFrameContent() {

		if (this.jposMotorElectronic.getState() == JposConst.JPOS_S_CLOSED) {
			jchkboxDeviceEnabled.setEnabled(true);

		} else {
			jchkboxDeviceEnabled.setEnabled(true);
		}

	}

	/**
	 * Writes a "set ... to 'flag'" line. If the text carries an HTML_ARIAL wrapper, only the part
	 * between the wrapper tags is printed. For example, HTML_ARIAL3 + "Output belt on" + HTML_END
	 * with true prints "set Output belt on  to 'true'".
	 */
	public void writeListBox(String Text, boolean flag) {

		String tmp = Text;
		// Line breaks are removed from the searched text only. tmp keeps the original text, so a
		// text without the wrapper is printed unchanged, including any <br>.
		Text = Text.replaceAll("<br>", " ");

		// strip the HTML wrapper of a tooltip text, if present
		int begin = Text.lastIndexOf("sans-serif'>");
		int end = Text.lastIndexOf("</font></html>");
		// The marker must be found after position 0; 12 is the length of "sans-serif'>", so the
		// cut starts right after the marker and stops at the last closing tag.
		if (begin > 0) {
			tmp = Text.substring(begin + 12, end);
		}
		out.write("set " + tmp + "  to '" + flag + "'");

	}

	/**
	 * Same stripping as writeListBox, but writes an error line that ends with the exception's
	 * text.
	 */
	public void writeListBoxError(String Text, boolean flag, JposException je) {
		String tmp = Text;
		Text = Text.replaceAll("<br>", " ");

		int begin = Text.lastIndexOf("sans-serif'>");
		int end = Text.lastIndexOf("</font></html>");
		if (begin > 0) {
			tmp = Text.substring(begin + 12, end);
		}
		out.write("*ERROR* cannot call: " + tmp + "  to '" + flag
				+ "' is not OK; " + je);
	}

    /**
     * Builds the whole user interface. Simple test mode gets a 4 by 14 grid holding four AWT
     * buttons and the list, and returns early. Otherwise it builds a grid of 8 columns by 38 rows
     * with the button column, the properties, the command tabs, the state tabs and the log list,
     * then registers this object for the four device event types and prints the open instructions.
     * It must run after simpleTestMode and the open names are set and before any line is written
     * through out.
     */
    public void buildSwing(){

        int i = 0;
        // Width unit for the properties and command tab columns; the top grid's 8 columns are
        // panelButtonWidth 1 + 2 + 2 + panelStateWidth 3.
        int panelWidth = 2;
        final int panelStateWidth = 3;

        // Total rows of the top grid: panelMiddleLength 22 for the upper panels plus listLength 16
        // for the log list, so 22 + 16 = 38.
        final int thisPanelLength = 38;


        String toolTip = null;

        final int listLength = 16;

        // Panel for ou output
        if(simpleTestMode)    Liste = new List(10, true);
        else                Liste = new List();
        // The writer is created here, after Liste, so out may only be used once buildSwing has
        // run.
        out = new MessageWriter(Liste,"ToneIndicator");
            
        
        if(simpleTestMode){
            
            // Frame for simple test, take full screen
            thisPanel = new Panel();

            // Grid for simple mode: the four buttons share row 0 and the list takes rows 1 to 11.
            WeightGridLayout wgl2 = new WeightGridLayout(4, 14);

            setLayout(wgl2);
            setBackground(Color.lightGray);


            buttonClearList = new Button("Clear List");
            // All four simple-mode buttons share scharcoButtonTestAllListener, which tells them
            // apart by identity.
            add(buttonClearList, wgConstraints.setIndividualConstraints(0,0,1,1));
            buttonClearList.addActionListener(scharcoButtonTestAllListener);

             buttonSimpleTestBelt = new Button("Test the belt");
             // The listener reads this name to know whether a press starts or stops the belt test.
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

             // The early return skips the device listener registration further down, so in simple
             // mode this object gets no status, error, directIO or output-complete events.
             return;
        
        }


        // 1+2+2+3 = 8 columns: buttons, properties, command tabs and state tabs, from left to
        // right.
        WeightGridLayout wgl = new WeightGridLayout(1+2+2+3, thisPanelLength);

        thisPanel.setLayout(wgl);
        thisPanel.setBackground(Color.lightGray);
        final int panelButtonWidth = 1,
        panelMiddleLength =  22;

        wgConstraints.setIndividualConstraints(0,0,1,1,2,2);

        // The four sub-panels get their own grids; panelMotor has motorElectronicCommands.length -
        // 6 = 8 rows for the seven radio groups.
        panelButtons = new Panel(new WeightGridLayout(2, panelMiddleLength));
        panelProperties = new Panel(new WeightGridLayout(panelWidth, panelMiddleLength));
        panelMotor = new Panel(new WeightGridLayout(panelWidth, motorElectronicCommands.length-6));
        panelMotorStressTest = new Panel(new WeightGridLayout(panelWidth, 6));

        // The button and property panels take the upper 22 rows; the log list takes the 16 rows
        // below them.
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

        // The button text uses HTML so that it wraps onto two lines.
        btnGetControllerId = new JButton("<html>Get Controller<br>Identification</html>");
        panelButtons.add(btnGetControllerId,wgConstraints.setIndividualConstraints(0,10,2,2));
        btnGetControllerId.addActionListener(motorButtonListener);

        btnAbout = new JButton("About");
        // About, Exit and Delay need a parent frame and are disabled when the constructor got
        // null.
        btnAbout.addActionListener(motorButtonListener);
        // only available with a parent frame
        if(FatherFrame == null){
            btnAbout.setEnabled(false);
        }

        panelButtons.add(btnAbout, wgConstraints.setIndividualConstraints(0,12,2,2));

        // This button shares motorButtonListener with Open; the handler runs the open steps and
        // then openElectronic.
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

        // Properties box: four check boxes, one per row.
        JPanel pCheckBoxes = new JPanel(new WeightGridLayout(2, 4));
        title = BorderFactory.createTitledBorder(blackline,"Properties");
        title.setTitleJustification(TitledBorder.LEFT);

        pCheckBoxes.setBorder(title);


        // The properties box starts at row 3, below the three rows of the controller
        // identification box.
        panelProperties.add(pCheckBoxes, wgConstraints.setIndividualConstraints(0,3,2,propertiesLength));


        jchkboxDeviceEnabled = new JCheckBox("Device Enabled");
        jchkboxDeviceEnabled.setFont(new Font("Arial", Font.PLAIN, 16));
        pCheckBoxes.add(jchkboxDeviceEnabled, wgConstraints.setIndividualConstraints(0,0,2,1));
        jchkboxDeviceEnabled.setEnabled(true);
        // Device Enabled, PowerNotify, Freeze Events and Print Scharco States all use
        // enabledListener, which checks the source before acting.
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
        // The box starts checked and showState starts true, so the first status updates are
        // printed.
        jchkboxShowState.setSelected(true);
        jchkboxShowState.addItemListener(enabledListener);
        showState = true;

        final int errorCSELength = 3;

        // Controller identification box: the hardware and firmware label on the left and an empty
        // label on the right.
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

        // The Delay button sends the spinner value again through motorButtonListener; the spinner
        // also sends it on every change.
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

        // Hidden and disabled here; only initStatusASB shows it, when the motor lock bit is set.
        btnReset = new JButton("<html>Do power<br>on / off</html>");
        panelProperties.add(btnReset, wgConstraints.setIndividualConstraints(1,17,1,2));
        btnReset.setVisible(false);
        btnReset.setEnabled(false);

        lblDelayTime = new JLabel("Set delay time");

        // Range 0 to 255, start 0, step 1; this value is what directIO code 10 receives.
        delayNumberModel = new SpinnerNumberModel(0, 0, 255, 1);

        delaySpinner = new JSpinner(delayNumberModel);
        delaySpinner.setFont(new Font("Arial", Font.PLAIN, 14));

        // delayChanged only acts on a spinner with this exact name.
        delaySpinner.setName("delay time");
        delaySpinner.setEnabled(false);
        delaySpinner.addChangeListener(delayChanged);

        // myDelay starts at 0 to match the spinner's initial value.
        myDelay = 0;

        delaySpinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>Set the delay to wait for signalling<br>a free weight taken sensor after leaving the sensor.</font></html>");

        panelProperties.add(lblDelayTime, wgConstraints.setIndividualConstraints(0,11,2,1));
        panelProperties.add(delaySpinner, wgConstraints.setIndividualConstraints(0,12,1,2));


        // Both counter buttons stay disabled until initPinBoxes.
        btnDecrementArticleCounter = new JButton("<html>Decrement<br>Article Counter</html>");
        btnDecrementArticleCounter.setEnabled(false);
        panelProperties.add(btnDecrementArticleCounter, wgConstraints.setIndividualConstraints(0,15,1,2));
        btnDecrementArticleCounter.addActionListener(motorButtonListener);

        btnIncrementArticleCounter = new JButton("<html>Increment<br>Article Counter</html>");
        btnIncrementArticleCounter.setEnabled(false);
        panelProperties.add(btnIncrementArticleCounter, wgConstraints.setIndividualConstraints(0,17,1,2));
        btnIncrementArticleCounter.addActionListener(motorButtonListener);



        // Weight panel, hidden until the scale is opened or the tab and check box conditions in
        // commandTabListener make it visible.
        panelScaleWeightNew = new FramePanel(new WeightGridLayout(2,2));
        title = BorderFactory.createTitledBorder(blackline,"Scale Weight");
        title.setTitleJustification(TitledBorder.LEFT);
        panelScaleWeightNew.setTitle("Scale Weight");
        panelScaleWeightNew.setFont(new Font("Arial", Font.PLAIN, 12));
        panelScaleWeightNew.setVisible(false);

        lblScaleWeight = new JLabel("xxxx",JLabel.CENTER);
        lblScaleWeight.setFont(new Font("Arial", Font.PLAIN, 16));
        lblScaleWeight.setForeground(Color.RED);
        panelScaleWeightNew.add(lblScaleWeight, wgConstraints.setIndividualConstraints(0,0,1,2));
        // Placed at row 20 of panelProperties, below the counter buttons.
        panelProperties.add(panelScaleWeightNew, wgConstraints.setIndividualConstraints(0,20,1,2));
        // A 16 by 30 text area; the clear handlers empty it, but it is not added to any panel
        // here.
        textArea = new JTextArea(listLength, 30);

        // Panel for output
        Liste.setFont (new Font("Courier", Font.PLAIN, 11));
        // The log list starts at row 22, below both upper panels, and spans 5 columns by 16 rows.
        thisPanel.add(Liste, wgConstraints.setIndividualConstraints(0,panelMiddleLength,5,listLength));

        // --------------------------------------------
        // FramePanel draws a frame around its content
        // --------------------------------------------

        FramePanel panelTone = new FramePanel(new WeightGridLayout(panelWidth+2, 12));
        panelTone.setTitle("Tone Indicator");

        toolTip = "<html><font size='4' face='Verdana, Arial, Helvetica, sans-serif'>Motor electronic commands</font></html>";

        // Tab 0 holds panelMotor and tab 1 holds panelMotorStressTest; commandTabListener checks
        // for index 1.
        theCommandTab.addTab("Motor electronic new commands", null, panelMotor, toolTip);
        toolTip = "<html><font size='4' face='Verdana, Arial, Helvetica, sans-serif'>Motor electronic stress test</font></html>";

        theCommandTab.addTab("Motor electronic stress test", null, panelMotorStressTest, toolTip);


        // The stress test listener tells start and stop apart by the name set on the next line,
        // not by this HTML text.
        btnStressTest = new JButton("<html><font size='5' face='Verdana, Arial, Helvetica, sans-serif'>Stress Test<br>Motor Electronic</font></html>");
        btnStressTest.setName("stress_test");
        panelMotorStressTest.add(btnStressTest,wgConstraints.setIndividualConstraints(0,1,2,2));
        btnStressTest.addActionListener(motorStressListener);
        // Enabled only by openElectronic, after the device has been claimed and enabled.
        btnStressTest.setEnabled(false);


        // Check box events for the scale go through motorActionListener, which treats any
        // JCheckBox source as the scale box.
        showScale = new JCheckBox("",false);
        showScale.setText("<html><font size='3' face='Verdana, Arial, Helvetica, sans-serif'>Show Security Scale</font></html>");
        showScale.setEnabled(true);
        showScale.setVisible(true);
        showScale.setToolTipText("<html><font size='4' face='Verdana, Arial, Helvetica, sans-serif'>Show the weight from the Security Scale</font></html>");
        showScale.addActionListener(motorActionListener);
        // Name in the MotorSpecials range, but motorActionListener handles this box before parsing
        // any name.
        showScale.setName("MotorSpecials14");

        panelMotorStressTest.add(showScale, wgConstraints.setIndividualConstraints(0,4,2,1));

        // Each of the seven radio groups below follows the same steps: create the buttons, group
        // them, select the "off" default, attach motorActionListener with a MotorSpecials name,
        // and stack the pair in a one-column panel.
        ButtonGroup groupOutputMotorOn = new ButtonGroup();

        // Create the radio buttons.
        motor2OnTrue = new JRadioButton(motorElectronicCommandsRadio[0]+ " on");
        motor2OnFalse = new JRadioButton(motorElectronicCommandsRadio[0]+ " off");

        groupOutputMotorOn.add(motor2OnTrue);
        groupOutputMotorOn.add(motor2OnFalse);

        // The "off" button is selected in code; setSelected fires no action event, so no command
        // is sent at startup.
        motor2OnFalse.setSelected(true);

        motor2OnTrue.addActionListener(motorActionListener);
        // The number at the end of each name, 1 to 13, becomes the index into motorCommands after
        // subtracting one.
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


        // Like motor 2, motor 1 starts with "off" selected without sending anything.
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

        // The forward button goes into the group before the backward one, and forward starts
        // selected.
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

        // Only "on" is visible; selecting the hidden "off" button makes the group show "on" as
        // unselected.
        articleCounterResetTrue.setSelected(false);
        articleCounterResetFalse.setSelected(true);
        articleCounterResetFalse.setVisible(false);

        articleCounterResetTrue.addActionListener(motorActionListener);
        // The hidden "off" button gets no listener, so only the reset button sends a command.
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

        // The command tabs take columns 3 and 4, because panelButtonWidth + panelWidth = 3.
        thisPanel.add(theCommandTab,    wgConstraints.setIndividualConstraints(panelButtonWidth+panelWidth,0, panelWidth, panelMiddleLength));

        // ------------------------------------------------------------------------------------------
        // Scharco states output
        // ------------------------------------------------------------------------------------------

        panelScharcoStates1_3 = new Panel(new WeightGridLayout(panelStateWidth,
            txtStateByte1.length + txtStateByte2.length +txtStateByte3.length + 4));

        // Rows for bytes 4 to 7: 4 × 8 labels + 4 = 36; initialisizeStatePanel puts the frames at
        // rows 0, 9, 18 and 27, each 9 rows high.
        panelScharcoStates4_7 = new Panel(new WeightGridLayout(panelStateWidth,
            txtStateByte4.length + txtStateByte5.length +txtStateByte6.length + txtStateByte7.length + 4));

        // Rows for all seven bytes: 7 × 8 + 7 = 63; the small frames start at rows 0, 9, 18, ...,
        // 54.
        panelScharcoStates1_7 = new Panel(new WeightGridLayout(panelStateWidth,
            txtStateByte1.length + txtStateByte2.length +txtStateByte3.length 
          + txtStateByte4.length + txtStateByte5.length +txtStateByte6.length 
          + txtStateByte7.length + 7));


        // Must run after the three state panels exist; it fills them and adds the "byte 1 - 3" tab
        // as index 0.
        initialisizeStatePanel();


        // lower tabs
        toolTip = "<html><font size='4' face='Arial, Helvetica, sans-serif'>Motor electronic status byte 4 - 7</font></html>";
        // These two tabs become indices 1 and 2, after the one that initialisizeStatePanel added.
        theStateTab.addTab("Motor electronic status byte 4 - 7", null, panelScharcoStates4_7, toolTip);
        toolTip = "<html><font size='4' face='Arial, Helvetica, sans-serif'>Motor electronic status byte 1 - 7</font></html>";
        theStateTab.addTab("Motor electronic status byte 1 - 7", null, panelScharcoStates1_7, toolTip);
        

        // Selecting the already selected index leaves the selection as it was; the next line then
        // selects the "byte 1 - 3" panel.
        i = theStateTab.getSelectedIndex();
        theStateTab.setSelectedIndex(i);

        theStateTab.setSelectedComponent(panelScharcoStates1_3);
        
        // Positioning of tab
        theStateTab.setTabPlacement(JTabbedPane.TOP);

        // Hook in a listener
        theStateTab.addChangeListener(commandTabListener);

        // The state tabs take the last three columns (1 + 2 + 2 = 5 onward) and the full 38-row
        // height.
        thisPanel.add(theStateTab,    wgConstraints.setIndividualConstraints(panelButtonWidth+ panelWidth + panelWidth,0
        , panelStateWidth, thisPanelLength));

        // The device listeners are registered here.
        jposMotorElectronic.addStatusUpdateListener(this);

        // The remaining three listener types are added after the status listener; all four are
        // this object.
        jposMotorElectronic.addErrorListener(this);
        jposMotorElectronic.addDirectIOListener(this);
        jposMotorElectronic.addOutputCompleteListener(this);


        // This test is always true here, because simple mode returned earlier.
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

    //--------Panel Byte 7---------------------------

    
    private void initialisizeStatePanel()
    {
        // row places frames in the per-group panels, internRow places labels inside each frame,
        // and panel1_7Row places frames in the combined panel. Each frame uses 8 label rows plus
        // one gap row, so consecutive frames start 9 rows apart.
        int row     = 0;
        int internRow = 0;
        int panel1_7Row = 0;

        int i = 0;

        String toolTip = null;

        pStateByte1   = new FramePanel(new WeightGridLayout(3, (int) txtStateByte1.length));
        pStateByte1.setTitle( "1. Byte: common information"  );
        pStateByte1.setFont(new Font("Arial", Font.BOLD , 16));
        pStateByte1.setForeground( Color.BLUE );
        // The byte 0 frame is sized with the byte 1 label count; both arrays have 8 entries, so
        // the height is 9 in either case.
        panelScharcoStates1_3.add(pStateByte1, wgConstraints.setIndividualConstraints(0,row,3,txtStateByte2.length + 1));

        pStateByte1Small   = new FramePanel(new WeightGridLayout(3, (int) txtStateByte1.length));
        pStateByte1Small.setTitle( "1. Byte: common information"  );
        pStateByte1Small.setFont(new Font("Arial", Font.BOLD , 11));
        pStateByte1Small.setForeground( Color.BLUE );
        // The small copy goes into the combined "byte 1 - 7" panel at its own row counter.
        panelScharcoStates1_7.add(pStateByte1Small, wgConstraints.setIndividualConstraints(0,panel1_7Row,3,txtStateByte2.length + 1));

        // Each bit gets a large label with its tool tip and font size 14, and a small label with
        // font size 9 and no tool tip; both start with the plain text from txtStateByte1.
        for (i = 0; i < txtStateByte1.length; i++)
        {
            lblStateByte1[i] = new JLabel(txtStateByte1[i]);
            lblStateByte1[i].setToolTipText( txtStateByte1ToolTipText[i] );
            lblStateByte1[i].setFont(new Font("Arial", Font.PLAIN, 14));
            pStateByte1.add( lblStateByte1[i], wgConstraints.setIndividualConstraints(0,internRow,3,1));

            lblStateByte1Small[i] = new JLabel(txtStateByte1[i]);
            lblStateByte1Small[i].setFont(new Font("Arial", Font.PLAIN, 9));
            pStateByte1Small.add( lblStateByte1Small[i], wgConstraints.setIndividualConstraints(0,internRow,3,1));

            row++;
            internRow++;
            panel1_7Row++;
        }

        // Skipping a row leaves one gap between frames: byte 1 starts at combined row 9 after byte
        // 0's rows 0 to 7.
        panel1_7Row++;
        row++;
        internRow = 0;


        pStateByte2   = new FramePanel(new WeightGridLayout(3, (int) txtStateByte2.length));
        pStateByte2.setTitle( "2. Byte: sensor information 1" );
        pStateByte2.setFont(new Font("Arial", Font.BOLD , 16));
        pStateByte2.setForeground( Color.BLUE );
        panelScharcoStates1_3.add(pStateByte2, wgConstraints.setIndividualConstraints(0,row,3,txtStateByte2.length + 1));

        pStateByte2Small   = new FramePanel(new WeightGridLayout(3, (int) txtStateByte2.length));
        pStateByte2Small.setTitle( "2. Byte: sensor information 1" );
        pStateByte2Small.setFont(new Font("Arial", Font.BOLD , 11));
        pStateByte2Small.setForeground( Color.BLUE );
        panelScharcoStates1_7.add(pStateByte2Small, wgConstraints.setIndividualConstraints(0,panel1_7Row,3,txtStateByte2.length + 1));

        for (i = 0; i < txtStateByte2.length; i++)
        {
            lblStateByte2[i] = new JLabel(txtStateByte2[i]);
            lblStateByte2[i].setToolTipText( txtStateByte2ToolTipText[i] );
            lblStateByte2[i].setFont(new Font("Arial", Font.PLAIN, 14));
            pStateByte2.add( lblStateByte2[i], wgConstraints.setIndividualConstraints(0,internRow,3,1));

            lblStateByte2Small[i] = new JLabel(txtStateByte2[i]);
            lblStateByte2Small[i].setFont(new Font("Arial", Font.PLAIN, 9));
            pStateByte2Small.add( lblStateByte2Small[i], wgConstraints.setIndividualConstraints(0,internRow,3,1));

            row++;
            internRow++;
            panel1_7Row++;

        }

        panel1_7Row++;
        row++;
        internRow = 0;

        pStateByte3   = new FramePanel(new WeightGridLayout(3, (int) txtStateByte3.length));
        pStateByte3.setTitle( "3. Byte: sensor information 2" );
        pStateByte3.setFont(new Font("Arial", Font.BOLD , 16));
        pStateByte3.setForeground( Color.BLUE );
        panelScharcoStates1_3.add(pStateByte3, wgConstraints.setIndividualConstraints(0,row,3,txtStateByte3.length + 1));

        pStateByte3Small   = new FramePanel(new WeightGridLayout(3, (int) txtStateByte3.length));
        pStateByte3Small.setTitle( "3. Byte: sensor information 2" );
        pStateByte3Small.setFont(new Font("Arial", Font.BOLD , 11));
        pStateByte3Small.setForeground( Color.BLUE );
        panelScharcoStates1_7.add(pStateByte3Small, wgConstraints.setIndividualConstraints(0,panel1_7Row,3,txtStateByte3.length + 1));

        for (i = 0; i < txtStateByte3.length; i++)
        {
            lblStateByte3[i] = new JLabel(txtStateByte3[i]);
            lblStateByte3[i].setToolTipText( txtStateByte3ToolTipText[i] );
            lblStateByte3[i].setFont(new Font("Arial", Font.PLAIN, 14));
            pStateByte3.add( lblStateByte3[i], wgConstraints.setIndividualConstraints(0,internRow,3,1));

            lblStateByte3Small[i] = new JLabel(txtStateByte3[i]);
            lblStateByte3Small[i].setFont(new Font("Arial", Font.PLAIN, 9));
            pStateByte3Small.add( lblStateByte3Small[i], wgConstraints.setIndividualConstraints(0,internRow,3,1));

            row++;
            internRow++;
            panel1_7Row++;
        }

        // The "byte 1 - 3" tab is added here, before buildSwing adds the other two, which gives it
        // index 0.
        toolTip = "<html><font size='4' face='Arial, Helvetica, sans-serif'>Motor electronic status byte 1 - 3</font></html>";
        theStateTab.addTab( "Motor electronic status byte 1 - 3", null, panelScharcoStates1_3, toolTip );

        // After byte 2, panel1_7Row is 26, and this step makes it 27, where byte 3 (the fourth
        // frame) starts in the combined panel.
        panel1_7Row++;
        // row starts again at 0 because bytes 3 to 6 go into the separate "4 - 7" panel.
        row = 0;
        internRow = 0;
        pStateByte4   = new FramePanel(new WeightGridLayout(3, (int) txtStateByte4.length));
        pStateByte4.setTitle( "4. Byte: belt information 1"  );
        pStateByte4.setFont(new Font("Arial", Font.BOLD , 16));
        pStateByte4.setForeground( Color.BLUE );
        panelScharcoStates4_7.add(pStateByte4, wgConstraints.setIndividualConstraints(0,row,3,txtStateByte4.length + 1));

        pStateByte4Small   = new FramePanel(new WeightGridLayout(3, (int) txtStateByte4.length));
        pStateByte4Small.setTitle( "4. Byte: belt information 1"  );
        pStateByte4Small.setFont(new Font("Arial", Font.BOLD , 11));
        pStateByte4Small.setForeground( Color.BLUE );
        panelScharcoStates1_7.add(pStateByte4Small, wgConstraints.setIndividualConstraints(0,panel1_7Row,3,txtStateByte4.length + 1));

        for (i = 0; i < txtStateByte4.length; i++)
        {
            lblStateByte4[i] = new JLabel(txtStateByte4[i]);
            lblStateByte4[i].setToolTipText( txtStateByte4ToolTipText[i] );
            lblStateByte4[i].setFont(new Font("Arial", Font.PLAIN, 14));         
            pStateByte4.add( lblStateByte4[i], wgConstraints.setIndividualConstraints(0,internRow,3,1));

            lblStateByte4Small[i] = new JLabel(txtStateByte4[i]);
            lblStateByte4Small[i].setFont(new Font("Arial", Font.PLAIN, 9));         
            pStateByte4Small.add( lblStateByte4Small[i], wgConstraints.setIndividualConstraints(0,internRow,3,1));

            row++;
            internRow++;
            panel1_7Row++;
        }
        panel1_7Row++;
        row++;
        internRow = 0;
        pStateByte5   = new FramePanel(new WeightGridLayout(3, (int) txtStateByte5.length));
        pStateByte5.setTitle( "5. Byte: belt information 2"  );
        pStateByte5.setFont(new Font("Arial", Font.BOLD , 16));
        pStateByte5.setForeground( Color.BLUE );
        panelScharcoStates4_7.add(pStateByte5, wgConstraints.setIndividualConstraints(0,row,3,txtStateByte5.length + 1));

        pStateByte5Small   = new FramePanel(new WeightGridLayout(3, (int) txtStateByte5.length));
        pStateByte5Small.setTitle( "5. Byte: belt information 2"  );
        pStateByte5Small.setFont(new Font("Arial", Font.BOLD , 11));
        pStateByte5Small.setForeground( Color.BLUE );
        panelScharcoStates1_7.add(pStateByte5Small, wgConstraints.setIndividualConstraints(0,panel1_7Row,3,txtStateByte5.length + 1));

        for (i = 0; i < txtStateByte5.length; i++)
        {
            lblStateByte5[i] = new JLabel(txtStateByte5[i]);
            lblStateByte5[i].setToolTipText( txtStateByte5ToolTipText[i] );
            lblStateByte5[i].setFont(new Font("Arial", Font.PLAIN, 14));
            pStateByte5.add( lblStateByte5[i], wgConstraints.setIndividualConstraints(0,internRow,3,1));

            lblStateByte5Small[i] = new JLabel(txtStateByte5[i]);
            lblStateByte5Small[i].setFont(new Font("Arial", Font.PLAIN, 9));
            pStateByte5Small.add( lblStateByte5Small[i], wgConstraints.setIndividualConstraints(0,internRow,3,1));

            row++;
            internRow++;
            panel1_7Row++;
        }
        panel1_7Row++;
        row++;
        internRow = 0;
        pStateByte6   = new FramePanel(new WeightGridLayout(3, (int) txtStateByte6.length));
        pStateByte6.setTitle( "6. Byte: additional information 1"  );
        pStateByte6.setFont(new Font("Arial", Font.BOLD , 16));
        pStateByte6.setForeground( Color.BLUE );
        panelScharcoStates4_7.add(pStateByte6, wgConstraints.setIndividualConstraints(0,row,3,txtStateByte6.length + 1));

        pStateByte6Small   = new FramePanel(new WeightGridLayout(3, (int) txtStateByte6.length));
        pStateByte6Small.setTitle( "6. Byte: additional information 1"  );
        pStateByte6Small.setFont(new Font("Arial", Font.BOLD , 11));
        pStateByte6Small.setForeground( Color.BLUE );
        panelScharcoStates1_7.add(pStateByte6Small, wgConstraints.setIndividualConstraints(0,panel1_7Row,3,txtStateByte6.length + 1));

        for (i = 0; i < txtStateByte6.length; i++)
        {
            lblStateByte6[i] = new JLabel(txtStateByte6[i]);
            lblStateByte6[i].setToolTipText( txtStateByte6ToolTipText[i] );
            lblStateByte6[i].setFont(new Font("Arial", Font.PLAIN, 14));
            pStateByte6.add( lblStateByte6[i], wgConstraints.setIndividualConstraints(0,internRow,3,1));

            lblStateByte6Small[i] = new JLabel(txtStateByte6[i]);
            lblStateByte6Small[i].setFont(new Font("Arial", Font.PLAIN, 9));
            pStateByte6Small.add( lblStateByte6Small[i], wgConstraints.setIndividualConstraints(0,internRow,3,1));

            row++;
            internRow++;
            panel1_7Row++;
        }
        
        panel1_7Row++;
        row++;
        internRow = 0;
        pStateByte7   = new FramePanel(new WeightGridLayout(3, (int) txtStateByte7.length));
        pStateByte7.setTitle( "7. Byte: additional information 2"  );
        pStateByte7.setFont(new Font("Arial", Font.BOLD , 16));
        pStateByte7.setForeground( Color.BLUE );
        panelScharcoStates4_7.add(pStateByte7, wgConstraints.setIndividualConstraints(0,row,3,txtStateByte7.length + 1));

        pStateByte7Small   = new FramePanel(new WeightGridLayout(3, (int) txtStateByte7.length));
        pStateByte7Small.setTitle( "7. Byte: additional information 2"  );
        pStateByte7Small.setFont(new Font("Arial", Font.BOLD , 11));
        pStateByte7Small.setForeground( Color.BLUE );
        panelScharcoStates1_7.add(pStateByte7Small, wgConstraints.setIndividualConstraints(0,panel1_7Row,3,txtStateByte7.length + 1));

        // After this loop panel1_7Row is 62, the last of the 63 rows given to the combined panel.
        for (i = 0; i < txtStateByte7.length; i++)
        {
            lblStateByte7[i] = new JLabel(txtStateByte7[i]);
            lblStateByte7[i].setToolTipText( txtStateByte7ToolTipText[i] );
            lblStateByte7[i].setFont(new Font("Arial", Font.PLAIN, 14));
            pStateByte7.add( lblStateByte7[i], wgConstraints.setIndividualConstraints(0,internRow,3,1));

            lblStateByte7Small[i] = new JLabel(txtStateByte7[i]);
            lblStateByte7Small[i].setFont(new Font("Arial", Font.PLAIN, 9));
            pStateByte7Small.add( lblStateByte7Small[i], wgConstraints.setIndividualConstraints(0,internRow,3,1));

            row++;
            internRow++;
            panel1_7Row++;
        }
        
    }

    /**
     * Puts the plain texts back on the large labels of all seven bytes, removing the decoded
     * state; the small labels keep their last text. disableGUI calls it after Close and Release.
     */
    private void normalizeStatePanel()
    {
        int i = 0;

        for (i = 0; i < txtStateByte1.length; i++)
        {
            lblStateByte1[i].setText( txtStateByte1[i] );
        }


        for (i = 0; i < txtStateByte2.length; i++)
        {
            lblStateByte2[i].setText( txtStateByte2[i] );
        }


        for (i = 0; i < txtStateByte3.length; i++)
        {
            lblStateByte3[i].setText( txtStateByte3[i] );
        }


        for (i = 0; i < txtStateByte4.length; i++)
        {
            lblStateByte4[i].setText( txtStateByte4[i] );
        }


        for (i = 0; i < txtStateByte5.length; i++)
        {
            lblStateByte5[i].setText( txtStateByte5[i] );
        }


        for (i = 0; i < txtStateByte6.length; i++)
        {
            lblStateByte6[i].setText( txtStateByte6[i] );
        }


        for (i = 0; i < txtStateByte7.length; i++)
        {
            lblStateByte7[i].setText( txtStateByte7[i] );
        }
    }

   /**
    * Handles every JButton of the full layout by comparing the source with each button field. The
    * last line clears decrementArticleCounterPressed after any branch.
    */
   ActionListener motorButtonListener = new ActionListener()
   {
      public void actionPerformed(ActionEvent e)
      {
         // Events from anything other than a JButton are ignored.
         Object src = e.getSource();
         if (src instanceof JButton == false)
            return;
         JButton clickedButton = (JButton) src;
         // Falls notwendig, wird die Liste der MessageWriter Einträge gelöscht.

         if (clickedButton == btnClearList)
         {
            // Removes every entry from the log list.
            Liste.removeAll();
            textArea.removeAll();
         }

         else if (clickedButton == btnOpen || clickedButton == btnOpenComplete)
         {
            try
            {
               // Open and Open complete share these steps; only Open complete goes on to claim and
               // enable the device through openElectronic.
               out.write("Open : '" + openNameMotorElectronic + "'");
               jposMotorElectronic.open(openNameMotorElectronic);
               // The status and error counters start again with each successful open.
               numberOfStatusUpdateEvents = 0;
               numberOfErrorEvents = 0;
               setDeviceOpened(true);
            }
            catch (JposException je)
            {
               out.writeError("open", openNameMotorElectronic, je);
               setDeviceOpened(false);
            }
            // The properties below are printed whether or not the open succeeded.
            if (clickedButton == btnOpenComplete)
               out.write("------------- Open complete called: -------------");
            else
               out.write("------------- Open called: -------------");
            // Control description and version are read without a try block, so they are printed
            // even when the device is closed.
            out.write("DC Descr    : '" + jposMotorElectronic.getDeviceControlDescription());
            out.write("DC Vers     : " + jposMotorElectronic.getDeviceControlVersion());
            try
            {
               // The service properties are only read when the control is not closed, which avoids
               // an exception after a failed open.
               if (jposMotorElectronic.getState() != JposConst.JPOS_S_CLOSED)
               {
                  out.write("DS Descr    : '" + jposMotorElectronic.getDeviceServiceDescription());
                  out.write("DS DevDescr : '" + jposMotorElectronic.getPhysicalDeviceDescription());
                  out.write("DS DevName  : '" + jposMotorElectronic.getPhysicalDeviceName());
                  out.write("DS Vers     : " + jposMotorElectronic.getDeviceServiceVersion());
               }
               refreshFrameContent(); // aktualisiere Button
            }
            catch (JposException je)
            {
               out.writeErrorDescription("getting properties", je);
            }
            // Es wurde der Button "Open complete" gedrückt.
            if (clickedButton == btnOpenComplete)
               openElectronic();
         }

         else if (clickedButton == btnClose)
         {
            out.write("Try to close ToneIndicator.");
            try
            {
               // The device is released only if this class recorded it as enabled; the scale is
               // released and closed only if withScale is set.
               if (getDeviceEnabled())
               {
                  jposMotorElectronic.release();
                  setDeviceEnabled(false);
                  setClaimed(false);

                  // Closing the scale also unchecks Show Security Scale and hides the weight
                  // panel, so they match the closed scale.
                  if (withScale)
                  {
                     jposSecurityScale.release();
                     jposSecurityScale.close();
                     scaleIsOpen = false;
                     isOpenComplete = false;
                     panelScaleWeightNew.setVisible(false);
                     showScale.setSelected(false);
                     withScale = false;
                  }
                  btnStressTest.setEnabled(false);
               }
               // Setting the finish flag ends the thread's loop, the interrupt cuts short a
               // running sleep, and join waits for the thread before the device is closed under
               // it.
               if (motorThread != null)
               {
                  motorThread.setThreadShouldFinish(true);
                  motorThread.interrupt();
                  try
                  {
                     motorThread.join();
                  }
                  catch (InterruptedException ie)
                  {
                  }
                  motorThread = null;
               }
               // Close runs after the thread has ended; if close throws, the catch below logs it
               // and the GUI is not reset.
               jposMotorElectronic.close();
               out.write("ToneIndicator close() was successful.");
               refreshFrameContent();
               setDeviceOpened(false);
               // disableGUI unchecks Device Enabled and returns the state labels to their plain
               // texts.
               disableGUI();
            }
            catch (JposException je)
            {
               out.writeError("close", je);
            }
         }

         else if (clickedButton == btnClaim)
         {
            out.write("Try to claim() ToneIndicator.");
            try
            {
               // Waits up to 3000 ms for exclusive access.
               jposMotorElectronic.claim(3000);
               out.write("ToneIndicator claim(3000) was successful.");
               isDeviceClaimed = true;
               refreshFrameContent();
            }
            catch (JposException je)
            {
               out.writeError("claim", je);
               isDeviceClaimed = false;
            }
         }

         else if (clickedButton == btnRelease)
         {
            out.write("Try to release()  ToneIndicator.");
            try
            {
               // The scale is released only while withScale is set.
               jposMotorElectronic.release();
               if (withScale)
                  jposSecurityScale.release();
            }
            catch (JposException je)
            {
               out.writeError("release", je);
               isDeviceClaimed = false;
            }
            // The rest of this branch runs even when release threw: the thread is stopped, the
            // flags are cleared and the GUI is reset.
            if (motorThread != null)
            {
               motorThread.setThreadShouldFinish(true);
               motorThread.interrupt();
               try
               {
                  motorThread.join();
               }
               catch (InterruptedException ie)
               {
               }
               motorThread = null;
            }
            out.write("ToneIndicator release() was successful.");
            refreshFrameContent();
            // Clearing isOpenComplete lets the Device Enabled box drive setDeviceEnabled again
            // after the next claim.
            setDeviceEnabled(false);
            isOpenComplete = false;
            setClaimed(false);
            disableGUI();
         }

         else if (clickedButton == btnGetProps)
         {
            try
            {
               out.write("Try to get all properties ()  of ToneIndicator/MotorElectronics .");
               out.write("Common Properties and Capabilities:");
               out.write("DeviceControlDescription :" + jposMotorElectronic.getDeviceControlDescription());
               out.write("DeviceControlVersion     :" + jposMotorElectronic.getDeviceControlVersion());
               out.write("DeviceServiceDescription :" + jposMotorElectronic.getDeviceServiceDescription());
               out.write("DeviceServiceVersion     :" + jposMotorElectronic.getDeviceServiceVersion());
               out.write("PhysicalDeviceDescription:" + jposMotorElectronic.getPhysicalDeviceDescription());
               out.write("PhysicalDeviceName       :" + jposMotorElectronic.getPhysicalDeviceName());
               out.write("CapPowerReporting        :" + jposMotorElectronic.getCapPowerReporting());
               out.write("CheckHealthText          :\"" + jposMotorElectronic.getCheckHealthText() + "\"");
               out.write("Claimed                  :" + jposMotorElectronic.getClaimed());
               out.write("DeviceEnabled            :" + jposMotorElectronic.getDeviceEnabled());
               out.write("FreezeEvents             :" + jposMotorElectronic.getFreezeEvents());
               out.write("OutputID                 :" + jposMotorElectronic.getOutputID());
               out.write("PowerNotify              :" + jposMotorElectronic.getPowerNotify());
               out.write("PowerState               :" + jposMotorElectronic.getPowerState());
               out.write("State                    :" + jposMotorElectronic.getState());
               refreshFrameContent();
            }
            catch (JposException je)
            {
               out.writeError("get Properties", je);
               isDeviceClaimed = false;
            }
         }

         else if (clickedButton == btnExit)
         {
            // The device is closed only if this class recorded it as open; the frame is asked to
            // close in either case.
            if (getDeviceOpened())
            {
               out.write("Try to close ToneIndicator.");
               try
               {
                  if (getDeviceEnabled())
                  {
                     jposMotorElectronic.release();
                     setDeviceEnabled(false);
                     setClaimed(false);
                  }
                  jposMotorElectronic.close();
                  // The scale is closed only if it is not closed already.
                  if (jposSecurityScale.getState() != JposConst.JPOS_S_CLOSED)
                  {
                     jposSecurityScale.close();
                     panelScaleWeightNew.setVisible(false);
                  }
               }
               catch (JposException je)
               {
                  out.writeError("exit", je);
                  isDeviceClaimed = false;
               }
               out.write("ToneIndicator close() was successful.");
               refreshFrameContent();
               setDeviceOpened(false);
            }
            out.write("------------- EXIT called -------------");
            // A WINDOW_CLOSING event goes to main's window adapter, which stops and destroys the
            // applet and exits unless -f was given.
            if (FatherFrame != null)
            {
               FatherFrame.dispatchEvent(new WindowEvent(FatherFrame, WindowEvent.WINDOW_CLOSING));
            }
         }

         else if (clickedButton == btnAbout)
         {
            out.write("loading Aboutwindow in progress...");
            showAboutDialog();
            out.write("Aboutwindow was closed");
         }

         else if (clickedButton == btnReadState)
         {
            if (getDeviceOpened() && getDeviceEnabled())
            {
               try
               {
                  // Code 24 equals GET_STATUS; the reply goes into scharcoStateBytes, which
                  // initStatusASB then decodes.
                  jposMotorElectronic.directIO(24, rq, scharcoStateBytes);
               }
               catch (JposException je)
               {
                  out.writeError("exit", je);
                  isDeviceClaimed = false;
               }

               if (showState)
               {
                  out.write("statusUpdateOccurred");
                  out.write("01 02 03 04 05 06 07");
                  // Prints bytes 0 to 6 as two-digit hex values.
                  out.write(transformFromByteArray(scharcoStateBytes, 0, 7));
               }
               initStatusASB();

            }
         }

         else if (clickedButton == btnDelay)
         {

            if (getDeviceOpened() && getDeviceEnabled())
            {
               JSpinner sourceSpinner=null;
               // A temporary spinner on the same model gives access to an editor text field; the
               // value sent comes from delaySpinner.
               sourceSpinner = new JSpinner(delayNumberModel);
               ftfDelayValue = ((JSpinner.DefaultEditor)sourceSpinner.getEditor()).getTextField();

              if (ftfDelayValue!=null)
              {
                 // The model holds Integer values from 0 to 255, so the cast holds and the value
                 // is passed to directIO as an object.
                 Object o = delaySpinner.getValue();
                 Integer value = (Integer) o;
                 try
                 {
                    // Code 10 equals DELAY_WEIGHTTAKEN_SENSOR; myDelay changes only if the call
                    // succeeds.
                    jposMotorElectronic.directIO(10, rq, o);
                    myDelay = value;
                    out.write("delay weight taken sensor value = " + myDelay);
                 }
                 catch (JposException je)
                 {
                    out.writeError("***set delay weight taken sensor*** failed; ", je);
                 }
              }
            }

         }

         else if (clickedButton == btnResetPower)
         {
            if (getDeviceOpened() && getDeviceEnabled())
            {
               try
               {
                  // Code 11 equals RESET_POWERUP_BIT; the next decoded status shows whether the
                  // bit cleared.
                  jposMotorElectronic.directIO(11, rq, scharcoStateBytes);
               }
               catch (JposException je)
               {
                  out.writeError("reset power up failed ", je);
               }
            }
         }

         else if (clickedButton == btnReset)
         {
            if (getDeviceOpened() && getDeviceEnabled())
            {
               try
               {
                  // Code 8 equals RESET_MOTOR_LOCK; this button is only visible while the motor
                  // lock bit is set.
                  jposMotorElectronic.directIO(8, rq, scharcoStateBytes);
               }
               catch (JposException je)
               {
                  out.writeError("reset motor loc failed ", je);
               }
            }
         }

         else if (clickedButton == btnGetControllerId)
         {
        	 if (getDeviceOpened() && getDeviceEnabled())
        	 {
               String controllerId = null;
        		 try
        		 {
        			 // Code 15 equals GET_CONTROLLER_IDENTIFICATION and fills the 11-byte buffer.
        			 jposMotorElectronic.directIO(15, rq, scharcoControllerID);
        		 }
        		 catch (JposException je)
        		 {
        			 out.writeError("Get Controller Id failed ", je);
        		 }
        		 // The bytes are decoded with the platform's default charset; if that gives a
        		 // string of another length, the label is not updated.
        		 controllerId = new String(scharcoControllerID,0,11);
        		 // Characters 1 to 4 and 6 to 9 become the two displayed fields; characters 0, 5
        		 // and 10 are not shown.
        		 if (controllerId.length()==11)
        			 lblFirmwareVersion.setText("Hardware/Firmware Vers: "+controllerId.substring(1, 5)+" / "+controllerId.substring(6, 10));

        	 }
         }
         else if (clickedButton == btnIncrementArticleCounter)
         {
            if (getDeviceOpened() && getDeviceEnabled())
            {
               try
               {
                  // Code 12 equals ARTICLE_COUNTER_INCREMENT; the local counter rises only if the
                  // call succeeds.
                  jposMotorElectronic.directIO(12, rq, scharcoStateBytes);
                  articleOkCounter++;
               }
               catch (JposException je)
               {
                  out.writeError("*** increment article counter *** failed; ", je);
               }
            }
         }

         else if (clickedButton == btnDecrementArticleCounter)
         {
            // The counter never goes below 0 here: with articleOkCounter at 0, the button does
            // nothing.
            if (getDeviceOpened() && getDeviceEnabled() && articleOkCounter > 0)
            {
               // Set before the call, so that initStatusASB ignores the counter bit in any status
               // that is decoded while this handler runs.
               decrementArticleCounterPressed = true;
               try
               {
                  // Code 13 equals ARTICLE_COUNTER_DECREMENT.
                  jposMotorElectronic.directIO(13, rq, scharcoStateBytes);
                  articleOkCounter--;
                  /*
                   *  Show the decremented counter value in red in the labels
                   *  of the large and the small GUI.
                   */
                  String htmlStart = "<html><font color='#000000'>";
                  String htmlMiddle = "</font><font color='#FF0000'>";
                  // Entry 7 of txtStateByte6 is "Article counter: "; with the counter at 2, the
                  // label reads that text in black followed by "value=2" in red.
                  String s = htmlStart + txtStateByte6[7] + htmlMiddle;
                  s += "&nbsp;&nbsp;value=" + articleOkCounter;
                  lblStateByte6[7].setText(s + "</font></html>");
                  lblStateByte6Small[7].setText(s + "</font></html>");
                  try
                  {
                     // Blocks the event thread for one second while the flag stays set.
                     Thread.sleep(1000);
                  }
                  catch (InterruptedException e1)
                  {
                     // do nothing about it
                  }
               }
               catch (JposException je)
               {
                  out.writeError("*** decrement article counter *** failed; ", je);
               }
            }
         }

         // Runs after every branch, so the flag is only true during the Decrement handler.
         decrementArticleCounterPressed = false;
      }

   };

    /** Shows the scale weight panel only on the second tab and only when the scale check box is selected. */
    ChangeListener commandTabListener = new ChangeListener()
    {
        // Shared by both tab panes. Selecting index 1 of either one (stress test, or "byte 4 - 7")
        // shows the weight panel while the scale box is checked; any other index hides it.
        public void stateChanged(ChangeEvent e)
        {
            Object src = e.getSource();
            if (src instanceof JTabbedPane)
            {
                JTabbedPane tabbedPane = (JTabbedPane) src;
                // Index 1 of the command tabs is the stress test tab, which holds the Show
                // Security Scale box.
                if (tabbedPane.getSelectedIndex() == 1)
                {
                    JCheckBox checkBox = showScale;
                    if (checkBox.isSelected())
                    {
                        if (panelScaleWeightNew != null)
                            panelScaleWeightNew.setVisible(true);
                    }
                    else if (panelScaleWeightNew != null)
                    {
                        panelScaleWeightNew.setVisible(false);
                    }
                }
                else if (panelScaleWeightNew != null)
                {
                    panelScaleWeightNew.setVisible(false);
                }
            }
        }
    };

    /** Starts and stops the motor electronic stress test. */
    ActionListener motorStressListener = new ActionListener()
    {
        // Starts the stress test thread, or stops it and reopens the device, depending on the
        // button's current name.
        public void actionPerformed(ActionEvent e)
        {
            Object src = e.getSource();
            if (!(src instanceof JButton))
                return;
            JButton button = (JButton) src;
            // The name, not the label, tells start from stop, because the label is HTML.
            if (button == btnStressTest && button.getName().equals("stress_test"))
            {
                Liste.removeAll();
                textArea.removeAll();
                out.write("------------- Motor electronic stress test -------------");
                // Test number "1" makes the thread run the motor 2 forward, motor 1 forward and
                // backward sequence in a loop.
                motorThread = new MotorElectronicThreadMotorTests();
                motorThread.testNo = "1";
                out.write("start Motor 1 + 2");
                btnStressTest.setText("<html><font size='5' face='Verdana, Arial, Helvetica, sans-serif'>Stop</font></html>");
                btnStressTest.setName("stop_stress_test");
                panelMotor.setEnabled(false);
                // If the last status had the power-up bit set, code 11 resets it before the test
                // starts.
                if (!scharcoBoxState)
                {
                    out.write("scharco Box is out; reset power up bit!");
                    try
                    {
                        // DirectIO command 11 resets the power up bit
                        jposMotorElectronic.directIO(11, rq, scharcoStateBytes);
                    }
                    catch (JposException ex)
                    {
                        out.writeError("reset power up failed ", ex);
                    }
                }
                // Right after start the finish flag is normally still false, so the branch below
                // only runs if the thread has already set it.
                motorThread.start();
                if (motorThread.getThreadShouldFinish())
                {
                    motorThread.interrupt();
                    out.write("Motor stopped");
                    btnStressTest.setText("<html><font size='5' face='Verdana, Arial, Helvetica, sans-serif'>Stress Test<br>Motor Electronic</font></html>");
                    panelMotor.setEnabled(true);
                }
            }
            else if (button == btnStressTest && button.getName().equals("stop_stress_test"))
            {
                // The thread is interrupted, flagged and then stopped through Thread.stop without
                // a join.
                if (motorThread != null)
                {
                    motorThread.interrupt();
                    motorThread.setThreadShouldFinish(true);
                    // doStop calls the deprecated Thread.stop on the test thread.
                    motorThread.doStop();
                }
                motorThread = null;
                // The device is released and closed, then opened again and passed to
                // openElectronic, which leaves it open, claimed and enabled for the next test.
                closeElectronic();
                btnStressTest.setName("stress_test");
                btnStressTest.setText("<html><font size='5' face='Verdana, Arial, Helvetica, sans-serif'>Stress Test<br>Motor Electronic</font></html>");
                panelMotor.setEnabled(true);
                try
                {
                    out.write("Open : '" + openNameMotorElectronic + "'");
                    jposMotorElectronic.open(openNameMotorElectronic);
                    setDeviceOpened(true);
                }
                catch (JposException ex)
                {
                    out.writeError("open", openNameMotorElectronic, ex);
                    setDeviceOpened(false);
                }
                // openElectronic runs even if the reopen failed; it then logs its own claim and
                // enable errors.
                openElectronic();
            }
        }
    };

    /** Handles the belt test, exit, about and clear list buttons. */
    ActionListener scharcoButtonTestAllListener = new ActionListener()
    {
        // Handles the four AWT buttons of simple test mode, telling them apart by identity.
        public void actionPerformed(ActionEvent e)
        {
            Object src = e.getSource();
            if (!(src instanceof Button))
                return;
            Button awtButton = (Button) src;
            // A new Button that is never added to any container.
            Button but = new Button();
            if (awtButton == buttonSimpleTestBelt)
            {
                // Start path: open, claim for up to 2000 ms, enable, print properties, then run
                // test thread "2". Each step logs its own failure, and the next step still runs.
                if (awtButton.getName().equals("startBelt"))
                {
                    out.write("Test the belt functions");
                    out.write("............................");
                    out.write(" ");
                    awtButton.setLabel("stop");
                    awtButton.setName("stopBelt");
                    but.setEnabled(false);
                    try
                    {
                        out.write("Open : '" + openNameMotorElectronic + "'");
                        jposMotorElectronic.open(openNameMotorElectronic);
                        numberOfStatusUpdateEvents = 0L;
                        numberOfErrorEvents = 0;
                        setDeviceOpened(true);
                    }
                    catch (JposException ex)
                    {
                        out.writeError("open", openNameMotorElectronic, ex);
                        setDeviceOpened(false);
                    }
                    try
                    {
                        // Claims with a 2000 ms timeout, shorter than the 3000 ms that Claim and
                        // openElectronic use.
                        jposMotorElectronic.claim(2000);
                        setClaimed(true);
                    }
                    catch (JposException ex)
                    {
                        out.writeError("claim", openNameMotorElectronic, ex);
                        setClaimed(false);
                    }
                    try
                    {
                        // In simple mode the device is enabled here directly; there is no Device
                        // Enabled box.
                        jposMotorElectronic.setDeviceEnabled(true);
                        setDeviceEnabled(true);
                    }
                    catch (JposException ex)
                    {
                        out.writeError("setDeviceEnabled", openNameMotorElectronic, ex);
                        setDeviceEnabled(false);
                    }
                    try
                    {
                        out.write("DC Descr    : '" + jposMotorElectronic.getDeviceControlDescription());
                        out.write("DC Vers     : " + jposMotorElectronic.getDeviceControlVersion());
                        // service properties are only available when the device is not closed
                        if (jposMotorElectronic.getState() != 1)
                        {
                            out.write("DS Descr    : '" + jposMotorElectronic.getDeviceServiceDescription());
                            out.write("DS DevDescr : '" + jposMotorElectronic.getPhysicalDeviceDescription());
                            out.write("DS DevName  : '" + jposMotorElectronic.getPhysicalDeviceName());
                            out.write("DS Vers     : " + jposMotorElectronic.getDeviceServiceVersion());
                        }
                    }
                    catch (JposException ex)
                    {
                        out.writeErrorDescription("getting properties", ex);
                    }
                    // Test number "2" resets the counter, runs motor 2 and motor 1 forward and
                    // backward, and stops both motors, in a loop.
                    motorThread = new MotorElectronicThreadMotorTests();
                    motorThread.testNo = "2";
                    out.write("start Motor 2 + 1");
                    motorThread.start();
                    // Like the stress test start, this only acts if the thread has already
                    // finished by the time it is checked.
                    if (motorThread.getThreadShouldFinish())
                    {
                        motorThread.interrupt();
                        closeElectronic();
                        out.write("Motor stopped");
                        awtButton.setName("startBelt");
                        awtButton.setLabel("Test the belt");
                    }
                }
                else if (awtButton.getName().equals("stopBelt"))
                {
                    awtButton.setName("startBelt");
                    awtButton.setLabel("Test the belt");
                    // Stop path: end and join the thread, then release and close the device.
                    if (motorThread != null)
                    {
                        motorThread.setThreadShouldFinish(true);
                        motorThread.interrupt();
                        try
                        {
                            // Join waits for the thread to finish before the device is closed.
                            motorThread.join();
                        }
                        catch (InterruptedException ex)
                        {
                        }
                        motorThread = null;
                        out.write("motorThread test stopped");
                        closeElectronic();
                        out.write("Special Electronic closed");
                        out.write("--------------------------");
                        but.setEnabled(true);
                        buttonSimpleTestBelt.setLabel("Test the belt");
                        buttonSimpleTestBelt.setEnabled(true);
                    }
                }
            }
            else if (awtButton == buttonExit)
            {
                out.write("Try to close ToneIndicator.");
                try
                {
                    // Release and scale closing happen only if the device was recorded as enabled.
                    if (getDeviceEnabled())
                    {
                        jposMotorElectronic.release();
                        setDeviceEnabled(false);
                        setClaimed(false);
                        withScale = false;
                        // 1 is the value of JposConst.JPOS_S_CLOSED, so the scale is closed only
                        // if it is open.
                        if (jposSecurityScale.getState() != 1)
                        {
                            jposSecurityScale.close();
                            panelScaleWeight.setVisible(false);
                        }
                    }
                    if (motorThread != null)
                    {
                        motorThread.setThreadShouldFinish(true);
                        motorThread.interrupt();
                        try
                        {
                            motorThread.join();
                        }
                        catch (InterruptedException ex)
                        {
                        }
                        motorThread = null;
                    }
                    // Closes the motor electronic after the thread has been joined.
                    jposMotorElectronic.close();
                    out.write("ToneIndicator close() was successful.");
                    setDeviceOpened(false);
                }
                catch (JposException ex)
                {
                    out.writeError("close", ex);
                }

                // Call dispatchEvent to send an 'CLOSE' event to the FatherFrame
                if (FatherFrame != null)
                    FatherFrame.dispatchEvent(new WindowEvent(FatherFrame, WindowEvent.WINDOW_CLOSING));
            }
            else if (awtButton == buttonAbout)
            {
                out.write("loading Aboutwindow in progress...");
                showAboutDialog();
                out.write("Aboutwindow was closed");
            }
            else if (awtButton == buttonClearList)
            {
                Liste.removeAll();
            }
        }
    };

  //AWT EVENT Listener

  /**
   * ActionListener which treats the JCheckbox state change event
   * from all JCheckboxes of the certain JPanels
   */
  ActionListener scharcoActionListener = new ActionListener()
  {
    // Handles check boxes named MotorSpecials1 to MotorSpecials9, using motorArticleCommands as
    // the default command table. Each case logs its action and sends one or more directIO
    // commands, and several cases replace the table's code depending on the new state.
    public void actionPerformed(ActionEvent e)
    {
      Object src = e.getSource();
      JCheckBox JC = null;
      if(src instanceof JCheckBox)
      {
        JC = (JCheckBox)src;
        ButtonModel mm = JC.getModel();
        boolean newState = mm.isSelected();

        // names are "MotorSpecials<n>", n having one or two digits
        if(  JC != null
            && JC.getName().startsWith("MotorSpecials" ) )
        {

          // When initStatusASB has just set a box from code, that one event is dropped and the
          // flag cleared, so no command echoes the state back.
          if (setCheckboxManually != false)
          {
            setCheckboxManually = false;
            return;
          }

          // A name longer than 14 characters has a two-digit number. For example, "MotorSpecials5"
          // has 14 characters and gives "5"; "MotorSpecials13" has 15 and gives "13".
          String no = JC.getName();

          String onOff = "0";
          int len = no.length();
          int i = 1;
          if(len > 14)
          {
            i = 2;
          }
          no = no.substring(no.length() - i, no.length());
          int switchNo = (new Integer(no)).intValue();
          if (newState != false)
            onOff = "1";
          else
            onOff = "0";
          // Names count from 1 and the table from 0, so "MotorSpecials5" becomes switchNo 4 and
          // motorArticleCommands[4] = MOTOR_2_SWITCH.
          int command = motorArticleCommands[--switchNo];
          writeListBox(
              "set " + motorElectronicCommands[switchNo] + "  to ", newState);
          switch (switchNo)
          {
            //autostop
            case 0:

              // Checked sends AUTOSTOP_BELTS_ON (7) with "on"; cleared sends code 6
              // (AUTOSTOP_BELTS_OFF) with "off".
              onOff = newState != false ? "on" : "off";
              out.write("Autostop motors set to: " + onOff);
              if (newState == false)
              {
                command = 6;
              }
              try
              {
                jposMotorElectronic.directIO(command, rq, onOff);
              }
              catch (JposException je)
              {
                JC = motorControlPanel[switchNo];
                JC.setSelected(false);
                writeListBoxError(
                    motorElectronicCommands[switchNo], newState, je);
              }
              break;
              // motor 1
            case 1:

              // Checked sends SECURITY_BELT_FORWARD_ON (2) and cleared sends code 1
              // (SECURITY_BELT_OFF); in both cases the data string is "on".
              if (newState != false)
                onOff = "on";
              else
              {
                onOff = "on";
                command = 1;
              }
              out.write("Motor 1 is " + onOff);
              try
              {
                jposMotorElectronic.directIO(command, rq, onOff);
              }
              catch (JposException je)
              {
                JC = motorControlPanel[switchNo];
                JC.setSelected(false);
                writeListBoxError(
                    motorElectronicCommands[switchNo], newState, je);
              }
              break;
              // switch direction motor 1
            case 2:

              // The direction code depends on whether slot 1 of motorControlPanel is checked: if
              // so, code 3 (backward) or 2 (forward) is sent; otherwise DIRECTION_MOTOR_1_SWITCH
              // is sent with "1" or "0".
              JC = motorControlPanel[1];

              if (newState != false)
              {
                onOff = "backward";
                if(JC.isSelected())
                  command = 3;
              }
              else
              {
                onOff = "forward";
                if(JC.isSelected())
                  command = 2;
              }
              try
              {
                out.write("Switch Motor 1 direction to: " + onOff);
                jposMotorElectronic.directIO(command, rq, newState != false ? "1" : "0");
              }
              catch (JposException je)
              {
                writeListBoxError(motorElectronicCommands[switchNo],
                                   newState, je);
              }
              break;
              // motor 2
            case 3:

              // Checked sends ITEM_BELT_FORWARD_ON (5) and cleared sends code 4 (ITEM_BELT_OFF);
              // the data string is "on" in both cases.
              if (newState != false)
                onOff = "on";
              else
              {
                onOff = "on";
                command = 4;
              }
              out.write("Motor 2 is " + onOff);
              try
              {
                jposMotorElectronic.directIO(command, rq, onOff);
              }
              catch (JposException je)
              {
                JC = motorControlPanel[switchNo];
                JC.setSelected(false);
                writeListBoxError(
                    motorElectronicCommands[switchNo], newState, je);
              }
              break;
              // motor 2 on, then motor 1 on
            case 4:

              onOff = "1";

              // The source box is cleared first, so it acts like a push button; then motor 2
              // starts, and motor 1 starts forward 600 ms later.
              ButtonModel bm = JC.getModel();
              bm.setSelected(false);

              try
              {
                out.write("Switch Motor 2 'on'");
                // Code 5 starts motor 2 forward and takes no data object.
                jposMotorElectronic.directIO(
                    5, rq, null);
                JC = motorControlPanel[4];
                JC.setSelected(true);
              }
              catch (JposException je)
              {
                writeListBoxError(motorElectronicCommands[switchNo],
                                   newState, je);
              }

              try
              {
                // The 600 ms pause makes the two motors start one after the other rather than
                // together.
                Thread.sleep(600);
              }
              catch (InterruptedException ie)
              {}

              //motor 1 on
              try
              {
                out.write("Switch Motor 1 'on'");

                // Code 2 starts motor 1 forward.
                jposMotorElectronic.directIO(2, rq, null);
                JC.setSelected(false);
                JC = motorControlPanel[3];
                JC.setSelected(true);
              }
              catch (JposException je)
              {
                writeListBoxError(motorElectronicCommands[switchNo],
                                   newState, je);
              }
              break;
              // motor 2 forward on, then motor 1 backward on
            case 5:

              // Same push-button pattern: motor 2 forward, then motor 1 backward, with status
              // waits between and after the steps.
              bm = JC.getModel();
              bm.setSelected(false);

              onOff = "1";

              try
              {
                out.write("Switch Motor 2 forward on");
                jposMotorElectronic.directIO(
                    5, rq, null);
                JC = motorControlPanel[4];
                JC.setSelected(true);
              }
              catch (JposException je)
              {
                writeListBoxError(motorElectronicCommands[switchNo],
                                   newState, je);
              }

              try
              {
                Thread.sleep(600);
              }
              catch (InterruptedException ie)
              {}

              //give a status update some more time if none came yet
              synchronized (Sync)
              {
                // Waits 600 ms more only if no status update has arrived yet. Because Thread.sleep
                // keeps the Sync monitor, a status update that arrives meanwhile waits until this
                // block ends before it can set the flag.
                if(!statusUpdateOcurred)
                {
                  try
                  {
                    Thread.sleep(600);
                  }
                  catch (InterruptedException ie)
                  {}
                }
                // Clearing the flag makes the next wait look for a newer status update.
                statusUpdateOcurred = false;
              }

              //motor 1 backward on
              try
              {
                out.write("Switch Motor 1 backward on");
                jposMotorElectronic.directIO(
                    3, rq, null);
                JC = motorControlPanel[2];
                JC.setSelected(true);
                JC = motorControlPanel[3];
                JC.setSelected(true);
              }
              catch (JposException je)
              {
                writeListBoxError(motorElectronicCommands[switchNo],
                                   newState, je);
              }

              try
              {
                Thread.sleep(600);
              }
              catch (InterruptedException ie)
              {}

              // After motor 1 backward, the same 600 ms pause and conditional extra wait of 600
              // ms.
              synchronized (Sync)
              {
                if(!statusUpdateOcurred)
                {
                  try
                  {
                    Thread.sleep(600);
                  }
                  catch (InterruptedException ie)
                  {}
                }
                statusUpdateOcurred = false;
              }
              break;

            case 6:
              bm = JC.getModel();

              onOff = "";
              out.write("Article OK counter reset");
              try
              {
                // Code 14 equals ARTICLE_COUNTER_RESET; an empty string is sent as data, and the
                // box is cleared afterwards.
                jposMotorElectronic.directIO(14, rq, onOff);
              }
              catch (JposException je)
              {
                writeListBoxError(motorElectronicCommands[switchNo],
                                   newState, je);
              }
              bm.setSelected(false);
              break;
            case 7:

              out.write("Uncorrect Command to generate an ErrorEvent");
              try
              {
                // Sends code 22 with the current "1" or "0" string, then clears the box.
                jposMotorElectronic.directIO(22, rq, onOff);
              }
              catch (JposException je)
              {
                writeListBoxError(motorElectronicCommands[switchNo],
                                   newState, je);
              }
              JC.setSelected(false);
              break;
            case 8:
              // Shows or hides the weight panel to match the box; no command is sent.
              panelScaleWeightNew.setVisible(newState);
              break;
          }
        }
      }
    }
  };

  /**
   * ItemListener which treats the JCheckbox state change event
   * from all JCheckboxes of the certain JPanels
   */
  ItemListener scharcoItemListener = new ItemListener()
  {
    // Item-event version of scharcoActionListener, with the same name parsing, command table and
    // cases, minus the setCheckboxManually check. It also counts each handled event and prints the
    // count.
    public void itemStateChanged(ItemEvent e)
    {
      Object src = e.getSource();

      ButtonModel bm = null;
      JCheckBox JC = null;
      JRadioButton JRB = null;
      boolean newState;
      // The radio button branch reads from JRB without first taking it from the source.
      if (src instanceof JRadioButton)
      {
        newState = JRB.isSelected();
      }
      else if(src instanceof JCheckBox)
        {
          JC = (JCheckBox)src;
          bm = JC.getModel();
          newState = bm.isSelected();
        }
        else
          return;

      // Counts and prints every accepted event before the name is parsed.
      ++noSelected;
      writeListBox(noSelected + ". selected", true);

      // names are "MotorSpecials<n>", n having one or two digits
      if(  JC != null
          && JC.getName().startsWith("MotorSpecials" ) || JRB != null )
      {
        // Parses the name as in scharcoActionListener: one trailing digit for names of 14
        // characters, two for longer ones.
        String no = JC.getName();

        String onOff = "0";
        int len = no.length();
        int i = 1;
        if(len > 14)
        {
          i = 2;
        }
        no = no.substring(no.length() - i, no.length());
        int switchNo = (new Integer(no)).intValue();
        onOff = newState != false ? "1" : "0";
        int command = motorArticleCommands[--switchNo];
        writeListBox(
            "set " + motorElectronicCommands[switchNo] + "  to ", newState);
        // Cases 0 to 8 match those of scharcoActionListener step by step.
        switch (switchNo)
        {
          //autostop
          case 0:

            onOff = newState != false ? "on" : "off";
            out.write("Autostop motors set to: " + onOff);
            if (newState == false)
            {
              command = 6;
            }
            try
            {
              jposMotorElectronic.directIO(command, rq, onOff);
            }
            catch (JposException je)
            {
              JC = motorControlPanel[switchNo];
              JC.setSelected(false);
              writeListBoxError(
                  motorElectronicCommands[switchNo], newState, je);
            }
            break;
            // motor 1
          case 1:

            if (newState != false)
              onOff = "on";
            else
            {
              onOff = "on";
              command = 1;
            }
            out.write("Motor 1 is " + onOff);
            try
            {
              jposMotorElectronic.directIO(command, rq, onOff);
            }
            catch (JposException je)
            {
              JC = motorControlPanel[switchNo];
              JC.setSelected(false);
              writeListBoxError(
                  motorElectronicCommands[switchNo], newState, je);
            }
            break;
            // switch direction motor 1
          case 2:

            JC = motorControlPanel[1];

            if (newState != false)
            {
              onOff = "backward";
              if(JC.isSelected())
                command = 3;
            }
            else
            {
              onOff = "forward";
              if(JC.isSelected())
                command = 2;
            }
            try
            {
              out.write("Switch Motor 1 direction to: " + onOff);
              jposMotorElectronic.directIO(command, rq, newState != false ? "1" : "0");
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo],
                                 newState, je);
            }
            break;
            // motor 2
          case 3:

            if (newState != false)
              onOff = "on";
            else
            {
              onOff = "on";
              command = 4;
            }
            out.write("Motor 2 is " + onOff);
            try
            {
              jposMotorElectronic.directIO(command, rq, onOff);
            }
            catch (JposException je)
            {
              JC = motorControlPanel[switchNo];
              JC.setSelected(false);
              writeListBoxError(
                  motorElectronicCommands[switchNo], newState, je);
            }
            break;
            // motor 2 on, then motor 1 on
          case 4:

            onOff = "1";

            bm = JC.getModel();
            bm.setSelected(false);

            try
            {
              out.write("Switch Motor 2 'on'");
              jposMotorElectronic.directIO(
                  5, rq, null);
              JC = motorControlPanel[4];
              JC.setSelected(true);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo],
                                 newState, je);
            }

            try
            {
              Thread.sleep(600);
            }
            catch (InterruptedException ie)
            {}

            //motor 1 on
            try
            {
              out.write("Switch Motor 1 'on'");

              jposMotorElectronic.directIO(2, rq, null);
              JC.setSelected(false);
              JC = motorControlPanel[3];
              JC.setSelected(true);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo],
                                 newState, je);
            }
            break;
            // motor 2 forward on, then motor 1 backward on
          case 5:

            bm = JC.getModel();
            bm.setSelected(false);

            onOff = "1";

            try
            {
              out.write("Switch Motor 2 forward on");
              jposMotorElectronic.directIO(
                  5, rq, null);
              JC = motorControlPanel[4];
              JC.setSelected(true);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo],
                                 newState, je);
            }

            try
            {
              Thread.sleep(600);
            }
            catch (InterruptedException ie)
            {}

            //give a status update some more time if none came yet
            synchronized (Sync)
            {
              if(!statusUpdateOcurred)
              {
                try
                {
                  Thread.sleep(600);
                }
                catch (InterruptedException ie)
                {}
              }
              statusUpdateOcurred = false;
            }

            //motor 1 backward on
            try
            {
              out.write("Switch Motor 1 backward on");
              jposMotorElectronic.directIO(
                  3, rq, null);
              JC = motorControlPanel[2];
              JC.setSelected(true);
              JC = motorControlPanel[3];
              JC.setSelected(true);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo],
                                 newState, je);
            }

            try
            {
              Thread.sleep(600);
            }
            catch (InterruptedException ie)
            {}

            synchronized (Sync)
            {
              if(!statusUpdateOcurred)
              {
                try
                {
                  Thread.sleep(600);
                }
                catch (InterruptedException ie)
                {}
              }
              statusUpdateOcurred = false;
            }
            break;

          case 6:
            bm = JC.getModel();

            onOff = "";
            out.write("Article OK counter reset");
            try
            {
              jposMotorElectronic.directIO(14, rq, onOff);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo],
                                 newState, je);
            }
            bm.setSelected(false);
            break;
          case 7:

            out.write("Uncorrect Command to generate an ErrorEvent");
            try
            {
              jposMotorElectronic.directIO(22, rq, onOff);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo],
                                 newState, je);
            }
            JC.setSelected(false);
            break;
          case 8:
            panelScaleWeightNew.setVisible(newState);
            break;
        }
      }
    }
  };

  //-------------------------------------------------------------------------
  // handle RadioButtons
  //
  ActionListener motorActionListener = new ActionListener()
  {
    // Handles the thirteen motor radio buttons and the Show Security Scale box. A radio button's
    // name number minus one selects a motorCommands entry and a switch case that sends "1", "0",
    // null or a fixed command sequence. Any JCheckBox source opens or closes the security scale.
    public void actionPerformed(ActionEvent e)
    {
      Object src = e.getSource();
      JRadioButton JRB = null;
      JCheckBox JC = null;
      boolean newState = true;
      // For a radio button the new state is read after the click, so a button in a group reports
      // true.
      if (src instanceof JRadioButton)
      {
        JRB = (JRadioButton) src;
        newState = JRB.isSelected();
      }
      else if (src instanceof JCheckBox)
      {
        JC = (JCheckBox) src;
        newState = JC.isSelected();
      }
      else return;

      // Counts events from radio buttons and check boxes; the count is not printed here.
      noSelected++;
      // Only radio buttons whose name starts with MotorSpecials get past this point; other radio
      // buttons are ignored.
      if (JRB != null && JRB.getName().startsWith("MotorSpecials"))
      {
        String no = JRB.getName();
        String onOff = "0";
        int len = no.length();
        int i   = 1;
        if (len > 14)
        {
          i = 2;
        }
        no = no.substring(no.length() - i, no.length());
        int switchNo  = (new Integer(no)).intValue();
        onOff = (newState ? "1" : "0");
        // Example: "MotorSpecials3" is motor1OnTrue, so switchNo becomes 2 and motorCommands[2] =
        // MOTOR_1_SWITCH (20), sent below with "1".
        int command = motorCommands[--switchNo];
        switch (switchNo)
        {
          // MotorSpecials1, motor 2 on: MOTOR_2_SWITCH (21) with "1".
          case 0:
            onOff = "1";
            try
            {
              jposMotorElectronic.directIO(command, rq, onOff);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo], newState, je);
            }
            break;
          // MotorSpecials2, motor 2 off: MOTOR_2_SWITCH with "0".
          case 1:
            onOff = "0";
            try
            {
              jposMotorElectronic.directIO(command, rq, onOff);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo], newState, je);
            }
            break;

          // MotorSpecials3, motor 1 on: MOTOR_1_SWITCH (20) with "1".
          case 2:
            onOff = "1";
            try
            {
              jposMotorElectronic.directIO(command, rq, onOff);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo], newState, je);
            }
            break;
          // MotorSpecials4, motor 1 off: MOTOR_1_SWITCH with "0".
          case 3:
            onOff = "0";
            try
            {
              jposMotorElectronic.directIO(command, rq, onOff);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo], newState, je);
            }
            break;
          // MotorSpecials6, backward: DIRECTION_MOTOR_1_SWITCH (22) with "1", the same string as
          // BACKWARD.
          case 5:
            onOff = "1";
            try
            {
              jposMotorElectronic.directIO(command, rq, onOff);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo], newState, je);
            }
            break;

          // MotorSpecials5, forward: DIRECTION_MOTOR_1_SWITCH with "0", the same string as
          // FORWARD.
          case 4:
            onOff = "0";
            try
            {
              jposMotorElectronic.directIO(command, rq, onOff);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo], newState, je);
            }
            break;
          // MotorSpecials9: motor 2 forward on, then motor 1 backward on, with fixed codes 5 and
          // 3; the table entry is not used.
          case 8:
            onOff = "1";
            {         //  forward 2
              try
              {
                out.write("Switch Motor 2 forward on");
                // Code 5 takes no data object, so null is passed.
                jposMotorElectronic.directIO(5, rq, null);
              }
              catch (JposException je)
              {
                writeListBoxError(motorElectronicCommands[switchNo], newState, je);
              }
              try
              {
            	Thread.sleep(600);
              }
              catch (InterruptedException e1)
              {
              }

              // forward 1 -> backward 1
              synchronized (Sync)   //  wait a little longer if no statusUpdateEvent occurred yet
              {
                // A status update gets 600 ms more only if none has arrived since the last clear.
                // The sleep keeps the Sync monitor, so statusUpdateOccurred waits until this block
                // ends before it can set the flag.
                if (statusUpdateOcurred == false)
                {
                  try
                  {
	            	Thread.sleep(600);
                  }
                  catch (InterruptedException e1)
                  {
                  }
                }
                statusUpdateOcurred = false;
              }
              try
              {
                out.write("Switch Motor 1 backward on");
                jposMotorElectronic.directIO(3, rq, null);
              }
              catch (JposException je)
              {
                writeListBoxError(motorElectronicCommands[switchNo], newState, je);
              }
              try
              {
            	Thread.sleep(600);
              }
              catch (InterruptedException e1)
              {
              }

              synchronized (Sync)   //  wait a little longer if no statusUpdateEvent occurred yet
              {
                if (statusUpdateOcurred == false)
                {
                  try
                  {
                	Thread.sleep(600);
                  }
                  catch (InterruptedException e1)
                  {
                  }
                }
                statusUpdateOcurred = false;
              }
            }
            break;
          // MotorSpecials8: stops motor 1 (code 1) and then motor 2 (code 4). Each failure is
          // logged on its own, and the second step still runs.
          case 7:
            try
            {
              out.write("Switch Motor 1 'off'");
              jposMotorElectronic.directIO(1, rq, null);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo], newState, je);
            }
            try
            {
              out.write("Switch Motor 2 'off'");
              jposMotorElectronic.directIO(4, rq, null);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo], newState, je);
            }
            break;
          // MotorSpecials7: motor 2 forward (code 5), a 600 ms pause, then motor 1 forward (code
          // 2).
          case 6:
          {
            try
            {
              out.write("Switch Motor 2 'on'");
              jposMotorElectronic.directIO(5, rq, null);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo], newState, je);
            }
            try
            {
              Thread.sleep(600);
            }
            catch (InterruptedException e1)
            {
            }
            try
            {
              out.write("Switch Motor 1 'on'");
              jposMotorElectronic.directIO(2, rq, null);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo], newState, je);
            }
          }
          break;
          // MotorSpecials10: the same stop sequence as case 7, codes 1 and then 4.
          case 9:
          {
            try
            {
              out.write("Switch Motor 1 'off'");
              jposMotorElectronic.directIO(1, rq, null);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo], newState, je);
            }
            try
            {
              out.write("Switch Motor 2 'off'");
              jposMotorElectronic.directIO(4, rq, null);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo], newState, je);
            }
          }
          break;
          // MotorSpecials11: AUTOSTOP_MOTOR_1_SET (23) with "1", since the clicked button is
          // selected.
          case 10:
          {
            //  autostop bit for motor 1 on
            out.write("Autostop motorThread 1 set on");
            try
            {
              jposMotorElectronic.directIO(command, rq, onOff);
            }
            catch (JposException je)
            {
              writeListBoxError("Autostop motorThread 1 set on failed", newState, je);
            }
            break;
          }
          // MotorSpecials12: AUTOSTOP_BELTS_OFF (6), also with "1", since the clicked button is
          // selected.
          case 11:
          {
            //  autostop bit for both motors off
            out.write("Autostop motors set to off");
            try
            {
              jposMotorElectronic.directIO(command, rq, onOff);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo], newState, je);
            }
            break;
          }
          // MotorSpecials13: ARTICLE_COUNTER_RESET (14) with null data.
          case 12:
          {
            //	reset article ok counter
            onOff = "";
            out.write("Article OK counter reset");
            try
            {
              jposMotorElectronic.directIO(command, rq, null);
              // After a successful reset the local counter is set to 0 and the hidden "off" button
              // is selected, so the visible reset button shows as unselected again.
              articleOkCounter = 0;
              articleCounterResetTrue.setSelected(false);
              articleCounterResetFalse.setSelected(true);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo], newState, je);
            }
            break;
          }
          default:
            break;
        }
      }
      else if (JC != null)         //  security scale
      {
        System.out.println("JC state =" + newState);
        // Checked opens, claims (up to 2000 ms) and enables the scale and sets withScale, so that
        // readWeight starts reading it.
        if (newState)
        {
          try
          {
            out.write("Open security scale \"" + openNameScale + "\"");
            jposSecurityScale.open(openNameScale);
            jposSecurityScale.claim(2000);
            jposSecurityScale.setDeviceEnabled(true);
            panelScaleWeightNew.setVisible(true);
            withScale = true;
          }
          catch (JposException je)
          {
            out.writeError("open scale error", openNameScale, je);
            // After a failed step the scale is closed again if open was reached, and the box is
            // unchecked, so withScale stays false.
            if (jposSecurityScale.getState() != JposConst.JPOS_S_CLOSED)
            {
              try
              {
                jposSecurityScale.close();
              }
              catch (JposException ce)
              {
                out.writeError("close scale  error", openNameScale, ce);
              }
            }
            // Unchecking fires another action event only for user clicks, not for setSelected, so
            // this doesn't recurse.
            JC.setSelected(false);
          }
        }
        else
        {
          //  close scale
          try
          {
            out.write("Close security scale \"" + openNameScale + "\"");
            // Clearing the box closes the scale, hides the weight panel and clears withScale even
            // if close threw.
            jposSecurityScale.close();
          }
          catch (JposException je)
          {
            out.writeError("close scale  error", openNameScale, je);
          }
          panelScaleWeightNew.setVisible(false);
          withScale = false;
        }
      }
    }
  };

  //-------------------------------------------------------------------------

  ItemListener enabledListener = new ItemListener()
  {
    //  item state changed event for controls enabled
    public void itemStateChanged(ItemEvent e)
    {
      // Handles Device Enabled, PowerNotify and Print Scharco States. Freeze Events shares the
      // listener but reaches only the refresh.
      Object src = e.getItemSelectable();
      JCheckBox JC = null;

      // The state is taken from the event itself, not from the box, so a change made from code is
      // seen correctly.
      boolean newState = (e.getStateChange() == ItemEvent.SELECTED);
      if (src instanceof JCheckBox)
      {
        JC = (JCheckBox) src;
      }

      if (JC != null && JC == jchkboxDeviceEnabled)
      {
        // After an enable error, checking the box while the device is neither claimed nor enabled
        // just unchecks it again.
        if (!getDeviceEnabled() && newState && !getClaimed() && wasError)
        {
          jchkboxDeviceEnabled.setSelected(false);
          return;
        }

        // While an open complete is in effect, changes to the box are ignored; openElectronic
        // relies on this when it checks the box itself.
        if (isOpenComplete)
          return;
        // The first change after an error only unchecks the box and clears the flag, without
        // calling the control.
        if (wasError)
        {
          jchkboxDeviceEnabled.setSelected(false);
          wasError = false;
          return;
        }

        // setDeviceEnabled
        if (getClaimed())
        {
          try
          {
            // Only a claimed device gets setDeviceEnabled; unclaimed, the box changes but the
            // control does not.
            jposMotorElectronic.setDeviceEnabled(newState);
            out.write("Device Enabled was successfully set to " + newState);
            setDeviceEnabled(newState);
          }
          catch(JposException je)
          {
            out.writeError("setDeviceEnabled", newState, je);
            setDeviceEnabled(false);
            // When the box was just checked, unchecking it in the next line fires this listener
            // again with a deselect event. That nested call reaches the wasError branch and clears
            // the flag.
            wasError = true;
            JC.setSelected(false);
          }
        }
        // Pin boxes are only switched on after a successful enable.
        if (!getDeviceEnabled()) return;
        // Enables the delay spinner and both article counter buttons.
        initPinBoxes();
      }
      if (JC != null && JC == jchkboxPowerNotify)
        // capability independent property change
      {
        // 1 and 0 are the values of JPOS_PN_ENABLED and JPOS_PN_DISABLED, whose names the log line
        // prints.
        int    intVal    = (newState ? 1 : 0);
        String stringVal = (newState ? "JPOS_PN_ENABLED" : "JPOS_PN_DISABLED");
        out.write("calling setPowerNotify(" + stringVal + ")...");
        try
        {
          jposMotorElectronic.setPowerNotify(intVal);
        }
        catch (JposException je)
        {
          out.writeError("setPowerNotify", stringVal, je);
          // The listener is removed while the box is set back, so reverting doesn't call
          // setPowerNotify again.
          jchkboxPowerNotify.removeItemListener(enabledListener);
          jchkboxPowerNotify.setSelected(!newState);
          jchkboxPowerNotify.addItemListener(enabledListener);
        }
      }

      // Runs for every box handled here, including Freeze Events.
      refreshFrameContent();

      // Only changes whether the next status updates print their bytes.
      if (JC != null && JC == jchkboxShowState)
      {
        if (newState)
        {
          showState = true;
        }
        else
        {
          showState = false;
        }
      }
    }
  };

  /**
   * Class-level ItemListener: it accepts AWT and Swing check boxes, arrays of them and choices as
   * sources, casts single boxes, and takes no further action, even on a selection.
   */
  public void itemStateChanged(ItemEvent e)
  {
    Object src = e.getSource();
    src = e.getItemSelectable();
    Checkbox C = null;
    JCheckBox JC = null;
    if (!(src instanceof Checkbox) &&
        !(src instanceof JCheckBox) &&
        !(src instanceof Checkbox[]) &&
        !(src instanceof JCheckBox[]) &&
        !(src instanceof Choice) 
       )
      return;
    if (src instanceof Checkbox)
      C = (Checkbox) src;
    if (src instanceof JCheckBox)
      JC = (JCheckBox) src;
    if (e.getStateChange() == ItemEvent.SELECTED)
    {
    }
  }

  //-------------------------------------------------------------------------

  ChangeListener delayChanged = new ChangeListener()
  {
    //  spinner listener to activate new delay value
    public void stateChanged(ChangeEvent e)
    {
      // The cast is guarded, so a change event from anything other than a JSpinner is ignored.
      JSpinner sourceSpinner = null;
      try{sourceSpinner = (JSpinner) e.getSource();}
      catch(ClassCastException e1){}
      // Only the spinner named "delay time" is handled.
      if (sourceSpinner != null && sourceSpinner.getName().equals("delay time"))
      {
        ftfDelayValue = ((JSpinner.DefaultEditor) sourceSpinner.getEditor()).getTextField();
        if (ftfDelayValue != null)
        {
          // The model holds Integers from 0 to 255; that object is passed to the controller as is.
          Object o = delaySpinner.getValue();
          Integer value = (Integer) o;
          try
          {
            // Code 10 equals DELAY_WEIGHTTAKEN_SENSOR; myDelay changes only if the call succeeds.
            jposMotorElectronic.directIO(10, rq, o);
            myDelay = value.intValue();
            out.write("delay weight taken sensor value = " + myDelay);
          }
          catch (JposException je)
          {
            out.writeError("***set delay weight taken sensor*** failed; ", je);
          }
        }
      }
    }
  };

  //-------------------------------------------------------------------------

  protected void initPinBoxes()
  {
    // Called after each successful enable; disableGUI switches the same three controls off again.
    delaySpinner.setEnabled(true);
    btnIncrementArticleCounter.setEnabled(true);
    btnDecrementArticleCounter.setEnabled(true);
  }

    /**
     * Decodes scharcoStateBytes[0..6] into HTML label texts (the name in black, the state in red)
     * for both label sets, and updates scharcoBoxState, securityFlapsState, the motor radio
     * buttons, the reset buttons and the byte 6 counters. It reads seven bytes, so the array must
     * have at least seven, which every assignment in this class provides.
     */
    protected void initStatusASB() {
        // Copies bytes 0 to 5 as the previous state before decoding.
        System.arraycopy(scharcoStateBytes, 0, lastScharcoStateBytes, 0, 6);
        out.write("initStatusASB(): StateBytes = "
                + transformFromByteArray(scharcoStateBytes, 0, 7));
        String s;
        String htmlStart = "<html><font color='#000000'>";
        String htmlMiddle = "</font><font color='#FF0000'>";
        String htmlEnd = "</font></html>";
        // Byte 1 has its "Item present" texts set to the state of the bit: set means "not
        // present".
        String present = "&nbsp;&nbsp;Item present" + htmlEnd;
        String notPresent = "&nbsp;&nbsp;Item not present" + htmlEnd;

        /**
         * StateByte 1
         */
        int posStateByte = 0; // position in scharcoStateBytes[]
        // posBit starts at 2 with i = 1 and doubles on each pass, so label i always shows bit i
        // (value 1 << i): i = 2 is the power-up bit with value 4, i = 6 is the motor lock bit with
        // value 64.
        int posBit = 2; // bitposition in scharcoStateBytes[]
        // Bits 0 and 7 of byte 0 are not decoded; bits 4 and 7 have no matching branch, so labels
        // 4 and 7 keep their text.
        for (int i = 1; i < this.txtStateByte1.length; i++, posBit <<= 1) {
            // The "& posBit > 0" test works for bit 7 too, because the byte is promoted to a
            // negative int whose low eight bits are kept by the mask.
            if (posBit == 2) {
                s = htmlStart + this.txtStateByte1[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    s += "&nbsp;&nbsp;occurred";
                } else {
                    s += "&nbsp;&nbsp;not occurred";
                }
                this.lblStateByte1[i].setText(s + htmlEnd);
                this.lblStateByte1Small[i].setText(s + htmlEnd);
            }

            // A set power-up bit marks the box as not ready: scharcoBoxState becomes false and the
            // Reset Power Up button turns red.
            if (posBit == 4) {
                s = htmlStart + this.txtStateByte1[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    s += "&nbsp;&nbsp;power up occurred";

                    btnResetPower.setForeground(Color.RED);
                    
                    // The stress test start resets the power-up bit when it finds this false, and
                    // the test loops stop when they read it as false.
                    scharcoBoxState = false;
                } else {
                    s += "&nbsp;&nbsp;normal operation";

                    btnResetPower.setForeground(Color.DARK_GRAY);
                    
                    scharcoBoxState = true;
                }
                this.lblStateByte1[i].setText(s + htmlEnd);
                this.lblStateByte1Small[i].setText(s + htmlEnd);
            }

            // Bit 3 is the invalid motor direction flag.
            if (posBit == 8) {
                s = htmlStart + this.txtStateByte1[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    s += "&nbsp;&nbsp;yes";
                } else {
                    s += "&nbsp;&nbsp;no";
                }
                this.lblStateByte1[i].setText(s + htmlEnd);
                this.lblStateByte1Small[i].setText(s + htmlEnd);
            }

            // Bit 5 reports whether mains power is present.
            if (posBit == 32) {
                s = htmlStart + this.txtStateByte1[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    s += "&nbsp;&nbsp;(Power is present)";
                } else {
                    s += "&nbsp;&nbsp;(None power presen)";
                }
                this.lblStateByte1[i].setText(s + htmlEnd);
                this.lblStateByte1Small[i].setText(s + htmlEnd);
            }

            // While the motor lock bit is set, the hidden reset button becomes visible and red;
            // when the bit clears, the button is hidden again.
            if (posBit == 64) {
                s = htmlStart + this.txtStateByte1[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    s += "&nbsp;&nbsp;(Motor is locked)";
                    
                    btnReset.setForeground(Color.RED);
                    btnReset.setVisible(true);
                } else {
                    s += "&nbsp;&nbsp;(Motor not locked)";
                    
                    btnReset.setForeground(Color.DARK_GRAY);
                    btnReset.setVisible(false);
                }
                this.lblStateByte1[i].setText(s + htmlEnd);
                this.lblStateByte1Small[i].setText(s + htmlEnd);
            }
        }

        // Byte 1 starts at bit 3 (value 8) because its labels 0 to 2 stay "undefined".
        posStateByte++;
        posBit = 8;

        /**
         * StateByte 2
         */
        for (int i = 3; i < this.txtStateByte2.length; i++, posBit <<= 1) {
            // Labels 3 to 7 of byte 1 show bits 3 to 7: set means not present, clear means
            // present.
            s = htmlStart + this.txtStateByte2[i] + htmlMiddle;

            // check bit
            if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                s += notPresent;
            } else {
                s += present;
            }
            this.lblStateByte2[i].setText(s);
            this.lblStateByte2Small[i].setText(s);
        }

        posStateByte++;
        // Bytes 2 to 5 are decoded from bit 0 upward, label i matching bit i.
        posBit = 1;

        /**
         * StateByte 3
         */
        for (int i = 0; i < this.txtStateByte3.length; i++, posBit <<= 1) {
            // Bits 0 and 1 are the two security flaps; flap 2 is checked after flap 1, so
            // securityFlapsState ends up following bit 1.
            if (posBit == 1) {
                s = htmlStart + this.txtStateByte3[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    s += "&nbsp;&nbsp;open";
                    securityFlapsState = false;
                } else {
                    s += "&nbsp;&nbsp;closed";
                    securityFlapsState = true;
                }
                this.lblStateByte3[i].setText(s + htmlEnd);
                this.lblStateByte3Small[i].setText(s + htmlEnd);
            }

            if (posBit == 2) {
                s = htmlStart + this.txtStateByte3[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    s += "&nbsp;&nbsp;open";
                    securityFlapsState = false;
                } else {
                    s += "&nbsp;&nbsp;closed";
                    securityFlapsState = true;
                }
                this.lblStateByte3[i].setText(s + htmlEnd);
                this.lblStateByte3Small[i].setText(s + htmlEnd);
            }

            // Bit 3: set shows "Area not full", clear shows "Area full".
            if (posBit == 8) {
                s = htmlStart + this.txtStateByte3[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    s += "&nbsp;&nbsp;Area not full";
                } else {
                    s += "&nbsp;&nbsp;Area full";
                }
                this.lblStateByte3[i].setText(s + htmlEnd);
                this.lblStateByte3Small[i].setText(s + htmlEnd);
            }

            // Bits 4 and 5: set means no item is present at that sensor.
            if (posBit == 16) {
                s = htmlStart + this.txtStateByte3[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    s += "&nbsp;&nbsp;Item not present";
                } else {
                    s += "&nbsp;&nbsp;Item present";
                }
                this.lblStateByte3[i].setText(s + htmlEnd);
                this.lblStateByte3Small[i].setText(s + htmlEnd);
            }

            if (posBit == 32) {
                s = htmlStart + this.txtStateByte3[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    s += "&nbsp;&nbsp;Item not present";
                } else {
                    s += "&nbsp;&nbsp;Item present";
                }
                this.lblStateByte3[i].setText(s + htmlEnd);
                this.lblStateByte3Small[i].setText(s + htmlEnd);
            }
        }

        posStateByte++;
        posBit = 1;

        /**
         * StateByte 4
         */
        for (int i = 0; i < this.txtStateByte4.length; i++, posBit <<= 1) {
            // Bits 0 and 1 report the two motors as running and also move the matching radio
            // buttons.
            if (posBit == 1) {
                s = htmlStart + this.txtStateByte4[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    s += "&nbsp;&nbsp;running";
                    motor1OnTrue.setSelected(true);
                    motor1OnFalse.setSelected(false);
                } else {
                    s += "&nbsp;&nbsp;not running";
                    // The flag is set only in the "not running" branch; scharcoActionListener
                    // drops the next event while it is set.
                    setCheckboxManually = true;
                    motor1OnTrue.setSelected(false);
                    motor1OnFalse.setSelected(true);
                }
                this.lblStateByte4[i].setText(s + htmlEnd);
                this.lblStateByte4Small[i].setText(s + htmlEnd);
            }

            if (posBit == 2) {
                s = htmlStart + this.txtStateByte4[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    s += "&nbsp;&nbsp;running";
                    motor2OnTrue.setSelected(true);
                    motor2OnFalse.setSelected(false);
                } else {
                    s += "&nbsp;&nbsp;not running";
                    setCheckboxManually = true;
                    motor2OnTrue.setSelected(false);
                    motor2OnFalse.setSelected(true);
                }
                this.lblStateByte4[i].setText(s + htmlEnd);
                this.lblStateByte4Small[i].setText(s + htmlEnd);
            }

            // Bit 4 is the security belt direction: set means forward and moves the forward radio
            // button, clear moves the backward one. setSelected fires no action event, so
            // motorActionListener sends nothing for these changes.
            if (posBit == 16) {
                s = htmlStart + this.txtStateByte4[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    s += "&nbsp;&nbsp;forward";
                    motorBackward.setSelected(false);
                    motorForward.setSelected(true);
                } else {
                    s += "&nbsp;&nbsp;backward";
                    motorBackward.setSelected(true);
                    motorForward.setSelected(false);
                }
                this.lblStateByte4[i].setText(s + htmlEnd);
                this.lblStateByte4Small[i].setText(s + htmlEnd);
            }

            // Bit 5 is the item belt direction, shown as text only.
            if (posBit == 32) {
                s = htmlStart + this.txtStateByte4[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    s += "&nbsp;&nbsp;forward";
                } else {
                    s += "&nbsp;&nbsp;backward";
                }
                this.lblStateByte4[i].setText(s + htmlEnd);
                this.lblStateByte4Small[i].setText(s + htmlEnd);
            }
        }

        posStateByte++;
        posBit = 1;

        /**
         * StateByte 5
         */
        for (int i = 0; i < this.txtStateByte5.length; i++, posBit <<= 1) {
            // Bits 0 and 1 are the thermal sensors, and bits 4 and 5 the fuses: set means
            // overheating or a blown fuse.
            if (posBit == 1) {
                s = htmlStart + this.txtStateByte5[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    s += "&nbsp;&nbsp;overheating";
                } else {
                    s += "&nbsp;&nbsp;temperature OK";
                }
                this.lblStateByte5[i].setText(s + htmlEnd);
                this.lblStateByte5Small[i].setText(s + htmlEnd);
            }

            if (posBit == 2) {
                s = htmlStart + this.txtStateByte5[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    s += "&nbsp;&nbsp;overheating";
                } else {
                    s += "&nbsp;&nbsp;temperature OK";
                }
                this.lblStateByte5[i].setText(s + htmlEnd);
                this.lblStateByte5Small[i].setText(s + htmlEnd);
            }

            if (posBit == 16) {
                s = htmlStart + this.txtStateByte5[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    s += "&nbsp;&nbsp;fuse defekt";
                } else {
                    s += "&nbsp;&nbsp;fuse OK";
                }
                this.lblStateByte5[i].setText(s + htmlEnd);
                this.lblStateByte5Small[i].setText(s + htmlEnd);
            }

            if (posBit == 32) {
                s = htmlStart + this.txtStateByte5[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    s += "&nbsp;&nbsp;fuse defekt";
                } else {
                    s += "&nbsp;&nbsp;fuse OK";
                }
                this.lblStateByte5[i].setText(s + htmlEnd);
                this.lblStateByte5Small[i].setText(s + htmlEnd);
            }
        }

        posStateByte++;
        posBit = 1;

        /**
         * StateByte 6
         */
        for (int i = 0; i < this.txtStateByte6.length; i++, posBit <<= 1) {
            // Bits 0, 1, 4 and 5 add to their counters for every decoded status in which they are
            // set, and the label shows the running total.
            if (posBit == 1) {
                s = htmlStart + this.txtStateByte6[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    // Example: two status reads in a row with bit 0 set make the label read
                    // "occurred 2 times".
                    timeOutMotor1 += 1;
                }
                s += "&nbsp;&nbsp;occurred " + timeOutMotor1 + " times";
                this.lblStateByte6[i].setText(s + htmlEnd);
                this.lblStateByte6Small[i].setText(s + htmlEnd);
            }

            if (posBit == 2) {
                s = htmlStart + this.txtStateByte6[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    timeOutMotor2 += 1;
                }
                s += "&nbsp;&nbsp;occurred " + timeOutMotor2 + " times";
                this.lblStateByte6[i].setText(s + htmlEnd);
                this.lblStateByte6Small[i].setText(s + htmlEnd);
            }

            if (posBit == 16) {
                s = htmlStart + this.txtStateByte6[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    autostopMotors += 1;
                }
                s += "&nbsp;&nbsp;occurred " + autostopMotors + " times";
                this.lblStateByte6[i].setText(s + htmlEnd);
                this.lblStateByte6Small[i].setText(s + htmlEnd);
            }

            if (posBit == 32) {
                s = htmlStart + this.txtStateByte6[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    reverseStopMotor1 += 1;
                }
                s += "&nbsp;&nbsp;occurred " + reverseStopMotor1 + " times";
                this.lblStateByte6[i].setText(s + htmlEnd);
                this.lblStateByte6Small[i].setText(s + htmlEnd);
            }

            // Bit 7 (value 128) lowers the local article counter by one, but only when it is above
            // 0 and the Decrement button handler isn't running.
            if (posBit == 128) {
                s = htmlStart + this.txtStateByte6[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0
                        && !decrementArticleCounterPressed
                        && articleOkCounter > 0) {
                    // The pre-decrement already lowers the counter, and the assignment stores the
                    // same value again.
                    articleOkCounter = --articleOkCounter;
                }
                s += "&nbsp;&nbsp;value=" + articleOkCounter;
                this.lblStateByte6[i].setText(s + htmlEnd);
                this.lblStateByte6Small[i].setText(s + htmlEnd);
            }
        }

        posStateByte++;
        posBit = 1;

        /**
         * StateByte 7
         */
        int i = 0;
        // Byte 6 is read as a whole value: 0 no command, 1 aborted, 2 busy, 3 finished. Any other
        // value leaves only the plain label text.
        s = htmlStart + this.txtStateByte7[i] + htmlMiddle;

        if (scharcoStateBytes[posStateByte] == 0x00) {
            s += "&nbsp;&nbsp;no command";
        } else if (scharcoStateBytes[posStateByte] == 0x01) {
            s += "&nbsp;&nbsp;aborted";
        } else if (scharcoStateBytes[posStateByte] == 0x02) {
            s += "&nbsp;&nbsp;busy";
        } else if (scharcoStateBytes[posStateByte] == 0x03) {
            s += "&nbsp;&nbsp;finished";
        }
        this.lblStateByte7[i].setText(s + htmlEnd);
        this.lblStateByte7Small[i].setText(s + htmlEnd);
    }

    /**
     * Maps a controller error code to text: -1 means no error, 1 to 7 have fixed texts, and any
     * other code gives an empty string.
     */
    protected String convertErrorCode(byte error) {
        String answer = "";

        switch (error) {
        // A byte argument allows -1 as a case label.
        case -1:
            answer = "no error";
            break;
        case 1:
            answer = "command is busy";
            break;
        case 2:
            answer = "command is invalid";
            break;
        case 3:
            answer = "command parameter is invalid";
            break;
        case 4:
            answer = "error self test";
            break;
        case 5:
            answer = "write flash error";
            break;
        case 6:
            answer = "load security error";
            break;
        case 7:
            answer = "no transport key loaded";
            break;
        }

        return answer;
    }

    // **********************************************************************************//
    // Usual Applet methods
    // **********************************************************************************//

    public void showAboutDialog() {
        // Needs the parent frame as the dialog's owner; without one, nothing is shown.
        if (FatherFrame != null) {
            AboutDialog about = new AboutDialog(FatherFrame, "About ....", true);
            String text = "You may use or modify this software, provided the copyright notice\n"
                    + " below is maintained and not changed.\n"
                    + "\n"
                    + " This software is provided in the hope that it will be useful, but WITHOUT\n"
                    + "ANY WARRANTY; without even the implied warranty of MERCHANTIBILITY\n"
                    + "or FITNESS FOR A PARTICULAR PURPOSE.\n"
                    + "\n"
                    + " Copyright (c) by Sample Devices Corp. 2006\n" + "\n";

            about.setAboutText(text);
            about.build();
            about.pack();
            // The dialog is modal, so show returns only after it has been closed; the caller then
            // writes "Aboutwindow was closed".
            about.show();
        }
    }

    /**
     * Formats len bytes from offset as two-digit lower-case hex values, each followed by a space;
     * for example the bytes 5 and -1 give "05 ff ". The caller must keep offset + len within the
     * array.
     */
    protected static String transformFromByteArray(byte[] b, int offset, int len) {
        StringBuffer sb = new StringBuffer();
        // A null array gives "<null>"; the loop and the buffer are never used in that case.
        if (b == null) return "<null>";
        for (int i = offset; i < offset + len; i++) {
            // The mask turns a negative byte into 0 to 255, so -1 prints as "ff" instead of
            // "ffffffff".
            int val = b[i] & 0xff;
            String s = Integer.toHexString(val);
            // toHexString drops leading zeros, so a single digit gets a "0" in front.
            if (s.length() == 1) {
                sb.append("0");
            }
            sb.append(s);
            sb.append(" ");
        }
        return sb.toString();
    }

    /**
     * Counts the event, picks a state text and wakes any waiter on Sync. It then rebuilds
     * scharcoStateBytes from that text and decodes it with initStatusASB, so the decoded state
     * bytes are the characters of the chosen text.
     */
    public void statusUpdateOccurred(StatusUpdateEvent e) {
        numberOfStatusUpdateEvents++;
        int stateInt;
        String stateString;
        // The status value is first mapped to a name; the health text read next replaces that name
        // unless reading it throws.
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
        try {
            // On success the state text becomes the control's CheckHealthText; on failure the
            // status name is logged and kept.
            stateString = jposMotorElectronic.getCheckHealthText();
        } catch (JposException je) {
            out.writeError("JposException at statusUpdateOccurred: " + stateString, je);
        }
        // Setting the flag and calling notifyAll under the monitor wakes a test thread blocked in
        // Sync.wait; waiters that sleep while holding the monitor delay this block until they
        // finish.
        synchronized (Sync) {
            statusUpdateOcurred = true;
            Sync.notifyAll();
        }

        // The state array is replaced by the bytes of whichever text was chosen, padded with
        // zeros up to STATE_LENGTH when that text is shorter.
        byte[] textBytes = stateString.getBytes();
        // At least STATE_LENGTH bytes, so initStatusASB can always read seven: a 3-byte text gives
        // a 7-byte array ending in four zero bytes, and a 10-byte text gives 10 bytes.
        scharcoStateBytes = new byte[Math.max(textBytes.length, STATE_LENGTH)];
        System.arraycopy(textBytes, 0, scharcoStateBytes, 0, textBytes.length);
        if (showState) {
            out.write("statusUpdateOccurred; number of StatusUpdate Events="
                    + numberOfStatusUpdateEvents);
            out.write("01 02 03 04 05 06 07");
            out.write(transformFromByteArray(scharcoStateBytes, 0, 7));
        }
        // Decoding happens on the thread that delivers the event.
        initStatusASB();
        refreshFrameContent();
    }

    /**
     * Takes the event's data object as a byte array, copies up to 36 bytes of it into a new
     * 36-byte state array and decodes that.
     */
    public void directIOOccurred(DirectIOEvent e) {
        out.write("directIOOccurred");
        Object o = e.getObject();
        // A shorter event object leaves the rest of the 36 bytes 0.
        scharcoStateBytes = new byte[36];
        // Math.min limits the copy to 36 bytes; a 20-byte object leaves bytes 20 to 35 at zero.
        System.arraycopy(o, 0, scharcoStateBytes, 0, Math.min(36, ((byte[]) o).length));
        out.write("direct IO Event Object= " + transformFromByteArray(scharcoStateBytes, 0, 36));
        initStatusASB();
        refreshFrameContent();

    }

    /**
     * Counts the event, and prints its output ID and the control's health text.
     */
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

    /**
     * Logs the error code and maps locus 2 and 3 to the texts of ERROR_COMMAND_NOT_VALID and
     * ERROR_COMMAND_PARAMETER_NOT_VALID; any other locus prints "unknown".
     */
    public void errorOccurred(ErrorEvent e) {
        numberOfErrorEvents++;
        out.write("ERROR EVENT CODE= " + e.getErrorCode());
        String errorLocus = "unknown";
        // The locus value is read twice but compared only with 2 and 3.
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
        // The open names are replaced before the PORT parameters below use them to find their
        // entries.
        if (s != null) {
            openNameMotorElectronic = s;
        }
        s = this.getParameter("OPENNAME2");
        if (s != null) {
            openNameScale = s;
        }
        s = this.getParameter("SIMPLETESTMODE");
        // SIMPLETESTMODE accepts "1", or "on" in any case.
        if (s != null && (s.equals("1") || s.equalsIgnoreCase("on"))) {
            simpleTestMode = true;
        }

        // the COM port can be set by parameter PORT
        s = this.getParameter("PORT");
        if (s != null) {
            // The COM port is written for the open name that applies at this point, so OPENNAME
            // must come first.
            JposEntryAdditionalSettingsPanel.setCOMPortInJposEntry(openNameMotorElectronic, s);
        }
        s = this.getParameter("PORT2");
        if (s != null) {
            JposEntryAdditionalSettingsPanel.setCOMPortInJposEntry(openNameScale, s);
        }

        // The GUI is built only after all parameters are applied, and, outside simple test mode,
        // refreshed once so it shows the initial state.
        buildSwing();
        // Simple mode skips this refresh because its layout has no Device Enabled box.
        if (!simpleTestMode) refreshFrameContent();
    }

    /**
     * start only sets the enabled flag; it doesn't open or enable the control.
     */
    @Override
    public void start() {
        setDeviceEnabled(true);
    }

    /**
     * Closes the control if it is not closed and clears the enabled flag; the test thread and the
     * scale are left to destroy.
     */
    @Override
    public void stop() {
        // close the device if it is still open
        if (jposMotorElectronic.getState() != JposConst.JPOS_S_CLOSED) {
            try {
                jposMotorElectronic.close();
            } catch (JposException e) {
                //do nothing
            }
        }
       // The flag is cleared even when close threw.
       setDeviceEnabled(false);
    }

    /**
     * Ends the test thread without joining it, then closes the scale and the motor electronic,
     * each only if it is not closed.
     */
    @Override
    public void destroy() {
        // end a running motor test and close the scale if it is still open
        if (motorThread != null) {
            // The flag ends the thread's loop, and the interrupt cuts short a running sleep or
            // wait.
            motorThread.setThreadShouldFinish(true);
            motorThread.interrupt();
            motorThread = null;
        }
        // The scale is closed before the motor electronic, and each close failure is ignored.
        if (jposSecurityScale.getState() != JposConst.JPOS_S_CLOSED) {
            try {
                jposSecurityScale.close();
            } catch (JposException e) {
                //do nothing
            }
        }
        // close the device if it is still open
        if (jposMotorElectronic.getState() != JposConst.JPOS_S_CLOSED) {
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
        // With no scale in use, an empty string is returned without touching the device or the
        // label.
        String ret= "" ;
        if(withScale){
            try {
                // Waits up to 2000 ms; the weight is placed in element 0 of plastWeight.
                jposSecurityScale.readWeight(plastWeight, 2000);
                out.write("Scale readWeight() was successful: lastWeight=" + plastWeight[0]);

                 Integer we = new Integer(plastWeight[0]);
                // The label shows the same text that is returned.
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
            // motorNumber is used as the directIO command code; the test thread passes 20 and 21
            // (MOTOR_1_SWITCH and MOTOR_2_SWITCH) with "0" to stop the motors.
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
            // Code 22 equals DIRECTION_MOTOR_1_SWITCH; "0" selects forward and "1" backward,
            // matching FORWARD and BACKWARD.
            jposMotorElectronic.directIO(22, rq, direction);
        }
        catch (JposException je) {
            out.writeError("set Motor 1 direction is not OK", je);
        }
    }

    /**
     * Sends ARTICLE_COUNTER_RESET (14) with "0"; articleOkCounter is left as it is.
     */
    public void articleCounterReset(){
        try{
            jposMotorElectronic.directIO(14, rq, "0");
        }
        catch (JposException je) {
            out.writeError("Article counter reset is not OK", je);
        }
    }

    /**
     * Sends ARTICLE_COUNTER_INCREMENT (12) with "0"; unlike the Increment button, this doesn't
     * change articleOkCounter.
     */
    public void articleCounterIncrement(){
        try{
            jposMotorElectronic.directIO(12, rq, "0");
        }
        catch (JposException je) {
            out.writeError("Article counter increment is not OK", je);
        }
    }

    /**
     * Returns the controls to their state before enabling, after Close or Release.
     */
    private void disableGUI() {

        // manual actions
        JCheckBox jcb = null;
        jcb = jchkboxDeviceEnabled;
        // Unchecking fires enabledListener; with the claimed flag already cleared by the callers,
        // it doesn't call setDeviceEnabled.
        jcb.setSelected(false);
        jcb = showScale;
        // The scale box is disabled and enabled again at once, so it ends up enabled.
        jcb.setEnabled(false);
        jcb.setEnabled(true);
        btnIncrementArticleCounter.setEnabled(false);
        btnDecrementArticleCounter.setEnabled(false);
        delaySpinner.setEnabled(false);

        // automatic actions
        normalizeStatePanel();
     }

    /**
     * Releases and closes the device. A release failure is only logged and close is still tried,
     * and the opened flag ends false whether or not close succeeds.
     */
    private void closeElectronic(){
        try {
            out.write("Close : '" + openNameMotorElectronic + "'");
            try {
                // Release has its own try, so a device that was never claimed still gets closed.
                jposMotorElectronic.release();
            } catch (JposException je) {
                out.writeError("release", openNameMotorElectronic, je);
            }
            setDeviceEnabled(false);
            // Close only runs after the enabled flag has been cleared.
            jposMotorElectronic.close();
            setDeviceOpened(false);
        } catch (JposException je) {
            out.writeError("close", openNameMotorElectronic, je);
            // The device is treated as not open even when close failed.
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
            // Claims with a 3000 ms timeout; on failure the enable step below still runs and
            // reports its own error.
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
            // Enabling needs the claim above; on success the flags, the Device Enabled box, the
            // scale box, the pin boxes and the stress test button are all switched on.
            jposMotorElectronic.setDeviceEnabled(true);
            out.write("Device Enabled was successfully set to true");
            setDeviceEnabled(true);
            // isOpenComplete is set before the box is checked on the next lines, so
            // enabledListener ignores that change instead of calling setDeviceEnabled a second
            // time.
            isOpenComplete = true;
            JCheckBox jChkBox = jchkboxDeviceEnabled;

            jChkBox.setSelected(true);
            jChkBox = showScale;
            jChkBox.setEnabled(true);
            initPinBoxes();
            btnStressTest.setEnabled(true);
         } catch (JposException je) {
           // On failure wasError is set and the method returns before decoding, so the state
           // labels keep their previous text.
           out.writeError("setDeviceEnabled true", true, je);
           setDeviceEnabled(false);
           wasError = true;
           return;
        }

             // Decodes whatever scharcoStateBytes holds now, which may be the initial zero bytes
             // or an earlier status.
             initStatusASB();
             // Clearing the flag makes the first wait in a test look for a status update that
             // comes after this point.
             statusUpdateOcurred = false;
             setDeviceEnabled(true);
             isOpenComplete = true;

        // end of open complete
    }

	/**
	 * Thread that runs the motor test loops selected by testNo.
	 */	
	class MotorElectronicThreadMotorTests extends Thread{
		/**
		 * Last weight text that readWeight returned.
		 */
		String weight = null;
		/**
		 * Set by the GUI to end the loop, and by the thread itself when the box or flap check
		 * fails; the loop tests it at the end of each pass.
		 */
		private boolean threadShouldFinish = false;
		/**
		 * "1" or "2", set by the creator before start; run parses it once, so later changes to it
		 * (endTheTest sets "0") don't change which case runs.
		 */
		String testNo = "1";
		/**
		 * Counts passes and numbers the loop header lines.
		 */
		int loopCount=0;
		Integer no;
		JCheckBox jcb = null;
		
		/**
		 * Stops the loop after the current step, because run checks this flag at the end of each
		 * pass.
		 */
		public void setThreadShouldFinish(boolean state) {
			this.threadShouldFinish = state;
		}
		
	    public boolean getThreadShouldFinish() {
	    	return this.threadShouldFinish;
	    }
	    
		/**
		 * Calls Thread.stop on this thread, ending it wherever it is.
		 */
		public void doStop() {
			super.stop();
		}
			
		/**
		 * Marks the test as finished; the caller then breaks out of the switch, and the flag check
		 * at the end of run leaves the loop.
		 */
		public void endTheTest() {
			System.out.println("*** interrupt ***");
			testNo = "0";
			this.threadShouldFinish = true;
		}
		
	    /**
	     * Runs the test selected by testNo until threadShouldFinish is set. Each pass through a
	     * case is one loop of the belt sequence and ends in a 60 s pause. State flags that
	     * initStatusASB updates from status events are read between steps.
	     */
	    public void run() {
			// The test number is fixed here for the whole run; a value other than 1 or 2 matches
			// no case.
			no = new Integer(testNo);
	    	// The flag is also checked at the end of each pass, so a pass that sets it ends the
	    	// loop there.
	    	while(this.threadShouldFinish == false){
	    		// Every path in case 1 ends in a break, so it never runs on into case 2.
	    		switch (no){    
	    			case 1: 
	    					loopCount++;
	    					out.write(" ");
	    		            out.write("___________"+loopCount+". loop___________");
	    		            
	    		            // Interrupt checks between steps let Stop end the test without waiting
	    		            // for the long sleeps.
	    		            if (isInterrupted()) { 
	    		            	endTheTest(); 
	    		            	break;
	    		            }
	    		            
	    					// Open flaps end the test before any motor starts.
	    					if(!securityFlapsState){
	    						out.write("security flaps are open");
	    						testNo = "0";
	    						this.threadShouldFinish = true;
	    						break;
	    					}

	    					out.write("Switch Motor 2 forward on");
	       					try {
								// Code 5 starts motor 2 forward; motor 1 forward (code 2) follows
								// one second later.
								jposMotorElectronic.directIO(5,rq, null);
	       					} catch (JposException je) { 
	       						writeListBoxError("Motor 2 on is not OK", true, je);
	       					}
	    					
	    					out.write("Switch Motor 1 forward on");
	    					try { 
	    						// An empty catch clears the interrupt status, so an interrupt that
	    						// arrives during this sleep is not seen by the next check.
	    						Thread.sleep(1000); 
	    					} catch(InterruptedException e) {}
	    					try {
								jposMotorElectronic.directIO(2,rq, null);
	       					} catch (JposException je) { 
	       						writeListBoxError("Motor 1 on is not OK", true, je);
	       					}
	    					
	    					if (isInterrupted()) { 
	    						endTheTest();
	    						break;
	    					}
     										
	    					// Motor 1 only reverses if the box is ready and the flaps are closed;
	    					// otherwise the test stops with a message.
	    					if(scharcoBoxState && securityFlapsState){

	    						// The weight is read only when a scale is in use; otherwise an
	    						// empty string is stored.
	    						weight = readWeight();
	    						// Waits up to 600 ms only if no status update has been seen yet,
	    						// then clears the flag so the next step waits afresh.
	    						synchronized(Sync) {
	    							// Sync.wait gives up the monitor, so a status update can
	    							// arrive within these 600 ms and wake the thread early through
	    							// notifyAll.
	    							if (statusUpdateOcurred == false) {
	    								try { Sync.wait(600); } catch(InterruptedException e) {}
	    							}
	    							statusUpdateOcurred = false;
	    						}
	    							
	    						if (isInterrupted()) {
	    							endTheTest();
	    							break;
	    						}
	    						try {
	    							// Motor 1 runs forward for 5 s before it is reversed.
	    							Thread.sleep(5000);	
	    						}catch(InterruptedException ie){
    								// Thread.sleep clears the interrupt status when it throws;
    								// calling interrupt again keeps it for the isInterrupted check
    								// that follows.
    								interrupt();
	    						}
	    								
	    						// The box and flap state is checked again, because status events
	    						// may have changed it during the 5 s run.
	    						if(scharcoBoxState && securityFlapsState){
	    									
	    							out.write("Switch Motor 1 direction 'backward'");
	    	    		        	try {
										// Code 3 switches motor 1 to backward; a weight is read
										// only if the call succeeds.
										jposMotorElectronic.directIO(3,rq, null);
										weight = readWeight();
	    	    		        	} catch (JposException je) { 
	    	    		       				writeListBoxError("Motor 1 backward on is not OK", true, je);
	    	    		        	}
	    	    					// Waits up to 5000 ms, or less if a status update arrives
	    	    					// first.
	    	    					synchronized(Sync) {
	    	    						if (statusUpdateOcurred == false) {
	    	    							try { Sync.wait(5000); } catch(InterruptedException e) {}
	    	    						}
	    	    						statusUpdateOcurred = false;
	    	    					}
	    	    							
	    	    					if (isInterrupted()) {
	    	    						endTheTest();
	    	    						break;
	    	    					}
	    									
	    							if(scharcoBoxState && securityFlapsState){
	    								// Motor 1 runs backward for 5 s before both motors stop.
	    								try { Thread.sleep(5000); } catch(InterruptedException e) {}

	    								if (isInterrupted()) {
	    									endTheTest();
	    									break;
	    								}
	    								out.write("Switch Motor 1 off");
	    								try {
	    									// Code 1 stops motor 1 and code 4 stops motor 2, in
	    									// that order.
	    									jposMotorElectronic.directIO(1,rq, null);
	    		       					} catch (JposException je) { 
						    		       	writeListBoxError("Motor 2 on is not OK", true, je);
						    		    }
	    	    		    						
	    								out.write("Switch Motor 2 off");
	    											
	    								try {
	    									jposMotorElectronic.directIO(4,rq, null);
	    									readWeight();
		    	    					} catch (JposException je) { 
		    	    		    			writeListBoxError("Motor 1 forward on is not OK", true, je);
		    	    					}
	    											
	    								if (isInterrupted()) {
	    									endTheTest();
	    									break;
	    								}

	    								// Both motors stay off for 3 s before the forward restart.
	    								try { Thread.sleep(3000); } catch(InterruptedException e) {}
	    											
	    								out.write("Switch Motor 2 forward on");
	    								try {
	    									jposMotorElectronic.directIO(5,rq, null);
	    		       					} catch (JposException je) { 
	    		       						writeListBoxError("Motor 2 on is not OK", true, je);
	    		       					}
	    											
	    			    	    		out.write("Switch Motor 1 forward on");
	    			    	    		try {
	    									jposMotorElectronic.directIO(2,rq, null);
	    									readWeight();
	    			    	    		} catch (JposException je) { 
	    			    	    			writeListBoxError("Motor 1 forward on is not OK", true, je);
	    			    	    		}
	    											
	    			    	    		if (isInterrupted()) {
	    			    	    			endTheTest();
	    			    	    			break;
	    			    	    		}

	    			    	    		// A full pass of case 1 takes about 74 s plus up to 5.6 s
	    			    	    		// of status waits: 1 + 5 + 5 + 3 + 60 s of sleeps.
	    			    	    		out.write("\n*** Wait 60 sec!!! ***\n");
	    								try { 
	    									// A break here leaves the switch without calling
	    									// endTheTest, so the loop goes on unless the flag is
	    									// already set.
	    									if (isInterrupted()) { 
	    										break; 
	    									}
	    									// The pause between loops; an interrupt cuts it short,
	    									// and the restored interrupt status is seen just
	    									// below.
	    									Thread.sleep(60000); 
	    								} catch(InterruptedException ie) {
	    									interrupt();
	    								}
	    								// Only an interrupt ends the test here; otherwise the loop
	    								// starts its next pass.
	    								if (isInterrupted()) {
    										endTheTest();
	    								}
	    								// Leaves the switch; the flag check at the end of run
	    								// decides whether another pass follows.
	    								break;
	    											
	    							}else{
	        							if(scharcoBoxState == false){
	        								out.write("scharco Box is out");
	        							}
	        							else if(securityFlapsState == false){
	        								out.write("security flaps are open");
	        							}
	    		    					testNo = "0";
	    		    					this.threadShouldFinish = true;
	    		    					break;
	    							}
	    						}
	    						else{
	    							if(scharcoBoxState == false){
	    								out.write("scharco Box is out");
	    							}
	    							else if(securityFlapsState == false){
	    								out.write("security flaps are open");
	    							}
	    							testNo = "0";
	    							this.threadShouldFinish = true;
	    							break;
	    						}
	    					}
	    					else{
    							// The box or flap check failed before the backward step, so the
    							// test ends with a message.
    							if(scharcoBoxState == false){
    								out.write("scharco Box is out");
    							}
    							else if(securityFlapsState == false){
    								out.write("security flaps are open");
    							}
    							testNo = "0";
    							this.threadShouldFinish = true;
    							break;
	    					}
	    		// Belt test of simple mode. Per pass: stop both motors, reset and increment the
	    		// article counter, then run motor 2 forward and motor 1 forward, backward and
	    		// forward, stop both and pause 60 s.
	    		case 2: 
						loopCount++;
						out.write(" ");
			            out.write("___________"+loopCount+". loop___________");
			            // Codes 20 and 21 with "0" stop motor 1 and motor 2, so each pass starts
			            // with both belts off.
			            motorOnOff(20, "0");
			            motorOnOff(21, "0");    
			            if (isInterrupted()) { 
			            	endTheTest();      		 
							break;
						}
			            out.write("Article counter reset");
						// Reset and then increment, so the controller's counter is 1 after this
						// step.
						articleCounterReset(); 
    					out.write("Article counter increment");
    					articleCounterIncrement();
    					// In simple mode the box and flap state is not checked, so the sequence
    					// runs whatever the last status showed.
    					if(simpleTestMode || (scharcoBoxState && securityFlapsState)){
        					out.write("Switch Motor 2 forward on");
           					try {
    							jposMotorElectronic.directIO(5,rq, null);
           					} catch (JposException je) { 
           						writeListBoxError("Motor 2 forward on is not OK", true, je);
           					}
    						if (isInterrupted()) { 
    							endTheTest();
    							break;
    						}
       						
    						try {
								// A pass takes about 71.6 s of sleeps (0.5 + 0.1 + 3 + 2 + 4 + 2 +
								// 60) plus up to 1.5 s of conditional waits.
								Thread.sleep(500);
							}catch(InterruptedException ie){
    							interrupt();
							}
    						
    						if (isInterrupted()) { 
    							endTheTest();
    							break;
    						}        

    						// Unlike the Sync.wait in case 1, this Thread.sleep keeps the monitor,
    						// so a status update that arrives during these 300 ms must wait.
    						synchronized(Sync) {
    							if (statusUpdateOcurred == false) {
								try { Thread.sleep(300); } catch(InterruptedException e) {}
    							}
    							statusUpdateOcurred = false;
    						}
    						
    						if (isInterrupted()) { 
    							endTheTest();
    							break;
    						}        
       						
    						out.write("Set Motor direction 'forward'");
    						// Sets motor 1 to forward through code 22 with "0" before it starts.
    						motor1Direction("0");
    						if (isInterrupted()) { 
    							endTheTest();
    							break;
    						}
      						try {
    							Thread.sleep(100);
    						}catch(InterruptedException ie){
    							interrupt();
    						}
    						
    						if (isInterrupted()) { 
    							endTheTest();
    							break;
    						}
							
    						// Stops the test if, outside simple mode, the box or flaps turned bad
    						// during the steps so far.
    						if(!(simpleTestMode || (scharcoBoxState && securityFlapsState))){   
        						if(scharcoBoxState == false){
    								out.write("scharco Box is out");
    							}
    							else if(securityFlapsState == false){
    								out.write("security flaps are open");
    							}
        						testNo = "0";
        						this.threadShouldFinish = true;
        						break;
    						}
    						
    	       				out.write("Switch Motor 1 forward on");
       						try {
    							jposMotorElectronic.directIO(2,rq, null);
       						} catch (JposException je) { 
           						writeListBoxError("Motor 1 forward on is not OK", true, je);
           					}
       						// Reads a weight only while a scale is in use.
       						weight = readWeight();
    						synchronized(Sync) {
   								if (statusUpdateOcurred == false) {
   									try { Thread.sleep(600); } catch(InterruptedException e) {}
   								}
   								statusUpdateOcurred = false;
    						}
    								
    						if (isInterrupted()) { 
    							endTheTest();
    							break;
    						}
   								
    						try {
   								// Motor 1 runs forward for 3 s before the reversal.
   								Thread.sleep(3000);
    						}catch(InterruptedException ie){
    							interrupt();
    						}
   								
    						if (isInterrupted()) { 
    							endTheTest();
    							break;
    						}
   								
    						if(!(simpleTestMode || (scharcoBoxState && securityFlapsState))){
        						if(scharcoBoxState == false){
    								out.write("scharco Box is out");
    							}
    							else if(securityFlapsState == false){
    								out.write("security flaps are open");
    							}
        						testNo = "0";	
        						this.threadShouldFinish = true;
        						break;
       						}
    								
    						try {
    	    					out.write("Set Motor 1 direction 'backward' on");
								// Code 3 reverses motor 1 while motor 2 keeps running.
								jposMotorElectronic.directIO(3,rq, null);
								weight = readWeight();
    						} catch (JposException je) { 
    							writeListBoxError("Motor 1 backward on is not OK", true, je);
    						}
    						synchronized(Sync) {
   								if (statusUpdateOcurred == false) {
   									try { Thread.sleep(600); } catch(InterruptedException e) {}
   								}
   								statusUpdateOcurred = false;
    						}

    						if (isInterrupted()) { 
    							endTheTest();
    							break;
    						}
    								
    						try {
   								// Motor 1 runs backward for 2 s.
   								Thread.sleep(2000);
    						}catch(InterruptedException ie){
    							interrupt();
    						}
   								
    						if (isInterrupted()) { 
    							endTheTest();
    							break;
    						}
   												
    						if(!(simpleTestMode || (scharcoBoxState && securityFlapsState))){
        						if(scharcoBoxState == false){
    								out.write("scharco Box is out");
    							}
    							else if(securityFlapsState == false){
    								out.write("security flaps are open");
    							}
        						testNo = "0";	 
        						this.threadShouldFinish = true;
        						break;
       						}
  								
    						try {
    	    					out.write("Set Motor 1 direction 'forward'");
    	    					// Code 2 switches motor 1 back to forward for 4 s.
    	    					jposMotorElectronic.directIO(2,rq, null);
    	    					readWeight();
    						} catch (JposException je) { 
   								writeListBoxError("Motor 1 forward on is not OK", true, je);
    						}
 						
    						try {
       							if (isInterrupted()) { 
        							endTheTest();
        							break; 
        						}        
       							Thread.sleep(4000);
    						}catch(InterruptedException ie){
    							interrupt();
    						}
       						
    						if (isInterrupted()) { 
    							endTheTest();
    							break;
    						}        

    	    				out.write("Switch Motor 1 'off'");
    						// Both motors are stopped with codes 20 and 21 and data "0".
    						motorOnOff(20, "0");
    						out.write("Switch Motor 2 'off'");
    						motorOnOff(21, "0");    
   								
    						if (isInterrupted()) { 
    							endTheTest();
    							break;
    						}        
   								
    						try { Thread.sleep(2000); }
    						catch (InterruptedException ie) {
    							interrupt();
    						}

    						// The 60 s pause between passes, cut short by an interrupt.
    						out.write("\n*** Wait 60 sec!!! ***\n");
    						try { 
    							if (isInterrupted()) { 
    								endTheTest();
    								break; 
    							}
    							Thread.sleep(60000); 
    						} catch(InterruptedException ie) { 
    							interrupt(); 
    						}
    						if (isInterrupted()) { 
    							endTheTest();
    						}
			         		// Leaves the switch; the loop runs another pass unless the flag has
			         		// been set.
			         		break;
    					}
    					else{
        					if(scharcoBoxState == false){
    							out.write("scharco Box is out");
    						}
    						else if(securityFlapsState == false){
    							out.write("security flaps are open");
    						}

    						// Failure path: the test ends, the simple-mode belt button is set back
    						// to its start state, and the device is released and closed from this
    						// thread.
    						testNo = "0";
    						this.threadShouldFinish = true;
    						Button but1 = new Button();
    						// The new Button is replaced at once by the simple-mode belt button,
    						// whose label and name are set back so that the next press starts a
    						// new test.
    						but1 = buttonSimpleTestBelt;
    						but1.setLabel("Test the belt");
    						but1.setName("startBelt");
    							
    						// Closes the device from the test thread before the loop ends.
    						closeElectronic();
    							
    						out.write("motorThread test stopped with errors");
    						out.write("------------------------------------");
    						break;
    					}
	    		}

				// A case that set the flag or called endTheTest ends the loop here.
				if (this.threadShouldFinish){
					break;
				}
			}
		}
	}	

	// End of MotorElectronicThreadMotorTests
	//-----------------------------------------------------------------------
	
	
  /** Program entry point. The Applet contains everything and maintains itself.
	  * @param Args the command line arguments
	  */
  public static void main(String[] Args) {
    // Runs the applet in its own frame without an applet context, so buildSwing is called here
    // instead of through init, and getParameter is not used.
    Frame mainFrame = new Frame();
    // The icon is set only if the image resource is on the class path.
    if (MotorElectronicTest.class.getResource("/beetlejpos.gif") != null) {
      mainFrame.setIconImage(Toolkit.getDefaultToolkit().getImage(MotorElectronicTest.class.getResource("/beetlejpos.gif")));
    }
    
    // Default window bounds of 1024 by 768, which the geometry options may change.
    Rectangle WindowBounds = new Rectangle(1, 1, 1024, 768);
    // The geometry options are read first; the returned index is where the remaining options
    // start.
    int ArgIdx = CommonTest.checkGeometry(Args, WindowBounds);
    
    // Same as VERSION; the revision number and the date from the keyword texts are added to it
    // below.
    String V = "1.7";
    // The cut lies between the first and the last space: "$Revision: 6951 $" has spaces at 10 and
    // 15, so substring(10, 15).trim() gives "6951" and V becomes "1.7.6951".
    int i = "$Revision: 6951 $".indexOf(' ');
    int j = "$Revision: 6951 $".lastIndexOf(' ');

    if ((i >= 0) && (j > i)) {
      V = V + "." + "$Revision: 6951 $".substring(i, j).trim();
    }
    // The date keyword text is cut the same way and added after " from ".
    i = "$LastChangedDate:: 2011-10-31 19:42:08#$".indexOf(' ');
    j = "$LastChangedDate:: 2011-10-31 19:42:08#$".lastIndexOf(' ');
    
    if ((i >= 0) && (j > i)) {
      V = V + " from " + "$LastChangedDate:: 2011-10-31 19:42:08#$".substring(i, j).trim();
    }
    
    // The parent frame is passed in, so About, Exit and Delay are enabled.
    MotorElectronicTest JDevice = new MotorElectronicTest(mainFrame);
    // Closing the window stops and destroys the applet, disposes the frame and wakes main's wait
    // on the frame; the JVM exits unless -f was given.
    class MyWindowAdapter extends WindowAdapter {
      Frame frm;
      MotorElectronicTest tst;
      public MyWindowAdapter(Frame frm, MotorElectronicTest tst) { this.frm = frm; this.tst = tst; }
      /**
       * stop closes the device, and destroy then ends the test thread and closes the scale and the
       * device.
       */
      public void windowClosing(WindowEvent e) {
        tst.stop();
        tst.destroy();
        frm.dispose();
        // notify needs the frame's monitor; it wakes the wait at the end of main.
        synchronized (frm) {
          frm.notify();
        }
        // With -f, another frame may still be open, so the JVM is left running.
        if (!tst.startedFromAnotherFrame)          //Exit only if no other Frame was still open        
          System.exit(0);        
      } 
    }
    MyWindowAdapter l = new MyWindowAdapter(mainFrame, JDevice);
    mainFrame.addWindowListener(l);
    // Evaluate the remaining command line options
    
    if ((ArgIdx < Args.length) && (Args[ArgIdx].equals("-s"))) {
      JDevice.simpleTestMode = true;
      ArgIdx++;
    }
    // The options must come in this order: -s, then -f, then the two open names; an option out of
    // place is taken as an open name.
    if ((ArgIdx < Args.length) && (Args[ArgIdx].equals("-f"))) {
      JDevice.startedFromAnotherFrame = true;
      ArgIdx++;
    }
    // The first free argument is the motor electronic open name and the second is the scale open
    // name; either may be left out.
    if (ArgIdx < Args.length) {   
      JDevice.openNameMotorElectronic = Args[ArgIdx++];
      if (ArgIdx < Args.length) {   
          JDevice.openNameScale = Args[ArgIdx++];
      }
    } 
    
    mainFrame.setTitle("JavaPOS - Test Motor Electronic (Scharco Box), Version " + V);

    // Runs after the options, because buildSwing reads simpleTestMode and the frame.
    JDevice.buildSwing();
    if (!JDevice.simpleTestMode) JDevice.refreshFrameContent();
    
    // The applet is a Panel, so it fills the centre of the frame's layout.
    mainFrame.add("Center", JDevice);
    mainFrame.setBounds(WindowBounds);
    mainFrame.setVisible(true);
    // Keeps main waiting on the frame's monitor until the window adapter calls notify.
    synchronized (mainFrame) {
      try {
    	  mainFrame.wait();
      } catch(InterruptedException e) {}
    }

  }

	/**
	 * This method returns, if the device is currently claimed.
	 *   
	 * @return true, if device is currently claimed.
	 */
	public boolean getClaimed() {
		// Returns the flag that this class sets on claim, release and close; the control itself is
		// not asked.
		return isDeviceClaimed;
	}

	/**
	 * This method sets the claimed state of the device to the difined value.
	 *   
	 * @param isClaimed true, if device is claimed.
	 */
	public void setClaimed(boolean isClaimed) {
		// Only records the value; nothing is sent to the control.
		this.isDeviceClaimed = isClaimed;
	}

	/**
	 * This method returns, if the device is currently enabled to do I/O
	 *   
	 * @return true, if device is currently enabled.
	 */
	public boolean getDeviceEnabled() {
		// Returns the recorded flag; Close and Exit use it to decide whether to release the
		// device.
		return isDeviceEnabled;
	}

	/**
	 * This method sets the enabled state of the device to the difined value.
	 *   
	 * @param isEnabled true, if device is enabled.
	 */
	public void setDeviceEnabled(boolean isEnabled) {
		// Only records the value; setDeviceEnabled on the control is called separately by the
		// handlers.
		this.isDeviceEnabled = isEnabled;
	}

	/**
	 * This method returns, if the device is currently opened.
	 *   
	 * @return true, if device is currently opened.
	 */
	public boolean getDeviceOpened() {
		// Returns the flag that Open sets and Close, Exit and closeElectronic clear.
		return isDeviceOpened;
	}

	/**
	 * This method sets the opened state of the device to the difined value.
	 *   
	 * @param isOpened true, if device is opened.
	 */
	public void setDeviceOpened(boolean isOpened) {
		// Only records the value; no device call happens here.
		this.isDeviceOpened = isOpened;
	}
}
