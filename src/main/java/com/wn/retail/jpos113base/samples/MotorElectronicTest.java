package com.wn.retail.jpos113base.samples;

import com.wn.retail.awt.FramePanel;
import com.wn.retail.awt.WeightGridConstraints;

import java.applet.Applet;
import java.awt.Frame;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ItemListener;
import java.lang.reflect.Array;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import jpos.Scale;
import jpos.ToneIndicator;
import jpos.events.DirectIOListener;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteListener;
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


  /**
   * The states are strings, not booleans. STATE_ON, ENABLE and BACKWARD all hold "1", and
   * STATE_OFF, DISABLE and FORWARD all hold "0", so a value alone cannot tell which constant
   * produced it.
   */
  static final String STATE_ON = "1";

  static final String STATE_OFF = "0";

  static final String ENABLE = "1";

  static final String DISABLE = "0";

  static final String BACKWARD = "1";

  static final String FORWARD = "0";

  static final byte ERROR_COMMAND_NOT_VALID = 2;

  static final byte ERROR_COMMAND_PARAMETER_NOT_VALID = 3;


  /**
   * The motor electronic is opened as a JavaPOS ToneIndicator. The belt actions go through the
   * DirectIO command numbers below, not through tone methods.
   */
  private ToneIndicator jposMotorElectronic = new ToneIndicator();

  private Scale jposSecurityScale = new Scale();

  int noSelected = 0;

  private int[] plastWeight = new int[10];

  private int myDelay = 0;

  private int reverseStopMotor1 = 0;

  private int timeOutMotor1 = 0;

  private int timeOutMotor2 = 0;

  private int autostopMotors = 0;

  private int articleOkCounter = 0;

  public static final String TITLE = "JavaPOS - Test Motor Electronic (Scharco Box), Version ";

  final String BELT_TEST = "Test the belt";

  public static final String MOTORTEST = "MotorElectronicTest";

  private byte[] scharcoStateBytes = new byte[8];

  private byte[] lastScharcoStateBytes = new byte[10];

  private byte[] scharcoControllerID = new byte[11];

  private MessageWriter out = null;

  MotorElectronicThreadMotorTests motorThread = null;

  Object Sync = new Object();

  private boolean scharcoBoxState;

  private boolean securityFlapsState = true;

  private boolean statusUpdateOcurred;

  private boolean simpleTestMode;

  private boolean startedFromAnotherFrame;

  private boolean isDeviceOpened;

  private boolean isDeviceClaimed;

  private boolean isDeviceEnabled;

  private boolean showState;

  private boolean isOpenComplete;

  private boolean setCheckboxManually;

  private boolean withScale;

  private boolean wasError;

  private boolean scaleIsOpen;

  private boolean decrementArticleCounterPressed;


  private long numberOfStatusUpdateEvents;

  private int numberOfErrorEvents;

  private int numberOfOutputCompleteEvents;

  private int[] rq = new int[100];

  /**
   * These are the logical names used when the devices are opened. They are public and not final,
   * so a caller can set other names before opening.
   */
  public String openNameMotorElectronic = "WN_MotorElectronic";

  public String openNameScale = "WN_SCALE_METTLER_SPIDER-SW";

  WeightGridConstraints wgConstraints = new WeightGridConstraints();

  /**
   * Starts as this applet itself, since Applet is an AWT Panel.
   */
  private Panel thisPanel = this;

  private Frame FatherFrame;

  private JTextArea textArea;

  private JTabbedPane theStateTab = new JTabbedPane();

  private JTabbedPane theCommandTab = new JTabbedPane();

  /**
   * This is an AWT list component, because java.awt.List is the import. java.util.List would need
   * its full name in this class.
   */
  private List Liste;

  private JLabel labelCSEUSBVersion;

  private JLabel lblFirmwareVersion;

  private JLabel lblScaleWeight;

  private JLabel lblDelayTime;


  private SpinnerNumberModel delayNumberModel;

  private JSpinner delaySpinner;

  private JFormattedTextField ftfDelayValue;



  public static final String SCALE_WEIGHT = "Scale Weight";

  public static final String DELAY_TIME = "delay time";

  public static final String ARTICLE_COUNTER = "Article Counter";

  public static final String TONEINDICATOR = "Tone Indicator";

  // this tab contains all commands to the SCHARCO boxes as JCheckBox
  public static final String MOTOR_CONTROL = "Commands";

  // this tab contains special motor commands
  public static final String MOTOR_SPECIAL = "MotorSpecials";


  /**
   * Each prefix opens html and font tags, so every use must end with HTML_END.
   */
  public static final String HTML_ARIAL = "<html><font face='Arial, Helvetica, sans-serif'>";

  public static final String HTML_ARIAL3 = "<html><font size='3' face='Verdana, Arial, Helvetica, sans-serif'>";

  public static final String HTML_ARIAL4 = "<html><font size='4' face='Verdana, Arial, Helvetica, sans-serif'>";

  public static final String HTML_ARIAL5 = "<html><font size='5' face='Verdana, Arial, Helvetica, sans-serif'>";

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
   * State byte indexes 0 to 6, one for each entry listed above. Each one stays below STATE_LENGTH,
   * and a new byte needs both a new index and a larger STATE_LENGTH.
   */
  static final int COMMON_INFORMATION = 0;

  static final int SENSOR_INFORMATION1 = 1;

  static final int SENSOR_INFORMATION2 = 2;

  static final int BELT_INFORMATION1 = 3;

  static final int BELT_INFORMATION2 = 4;

  static final int ADDITIONAL_INFORMATION1 = 5;

  static final int ADDITIONAL_INFORMATION2 = 6;


  /**
   * Equals the length of scharcoControllerID (11 bytes), so the two must be changed together.
   */
  static final int CONTROLL_ID_LENGHT = 11;

  // ****** Constants for DirectIO Commands
  // Commands for motor control

  public static final int SECURITY_BELT_OFF = 1;

  public static final int SECURITY_BELT_FORWARD_ON = 2;

  public static final int SECURITY_BELT_BACKWARD_ON = 3;

  public static final int ITEM_BELT_OFF = 4;

  public static final int ITEM_BELT_FORWARD_ON = 5;

  public static final int AUTOSTOP_BELTS_OFF = 6;

  public static final int AUTOSTOP_BELTS_ON = 7;

  public static final int RESET_MOTOR_LOCK = 8;

  /**
   * The numbering skips from 8 to 10, and 9 is not defined.
   */
  public static final int DELAY_WEIGHTTAKEN_SENSOR = 10;

  public static final int RESET_POWERUP_BIT = 11;


  // Commands for the article counter and the controller identification
  public static final int ARTICLE_COUNTER_INCREMENT = 12;

  public static final int ARTICLE_COUNTER_DECREMENT = 13;

  public static final int ARTICLE_COUNTER_RESET = 14;

  /**
   * The numbers 16 to 19 are not defined; the switch commands start at 20.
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

  public JRadioButton motor2OnFalse;

  public JRadioButton motor1OnTrue;

  public JRadioButton motor1OnFalse;

  public JRadioButton motorBackward;

  public JRadioButton motorForward;

  public JRadioButton motor1Forward2OnTrue;

  public JRadioButton motor1Forward2OnFalse;

  public JRadioButton motor1Backward2OnTrue;

  public JRadioButton motor1Backward2OnFalse;

  public JRadioButton autoStopTrue;

  public JRadioButton autoStopFalse;

  public JRadioButton articleCounterResetTrue;

  public JRadioButton articleCounterResetFalse;


  /**
   * Index i here matches motorSpecialToolTipText[i] and motorArticleCommands[i]; all three hold 9
   * entries and must change together.
   */
  String[] motorElectronicCommandsRadio = {"Output belt (motor 2)", "Security belt (motor 1)",
      "security belt (motor1)", "Security + output belt forward", "Output belt on, security belt backward",
      "Auto stop security belt", "Article OK counter reset", HTML_ARIAL3 + "Incorrect Command"
          + HTML_END, HTML_ARIAL3 + "Show Security Scale" + HTML_END
  };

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
   * Parallel to motorControlPanel and motorCommandsText, with 14 entries. The static motorCommands
   * array has only 13 entries, so index 13 ("Show Security Scale") has no DirectIO command and a
   * lookup by checkbox index must stop before it.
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
   * Array.newInstance returns an array of nulls; every slot must be filled before use. The
   * JCheckBox made only for getClass is dropped. The length follows motorElectronicCommands, so
   * adding a label adds a slot.
   */
  JCheckBox[] motorControlPanel = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
      motorElectronicCommands.length);

  /**
   * One entry per command checkbox, with the same length as motorElectronicCommands (14).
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

  FramePanel panelScaleWeightNew;

  FramePanel panelArticleCounterNew;

  Panel panelButtons;

  Panel panelProperties;

  Panel panelMotor;

  Panel panelMotorStressTest;

  Panel panelScharcoStates1_3;

  Panel panelScharcoStates4_7;

  Panel panelScharcoStates1_7;



  // **** State Byte 1 Labels and ToolTip

  String[] txtStateByte1 = {"not used", "Realtime Status", "Power up bit: ", "Invalid motor direction: ", "not used",
      "Scharco life: ", "Motor lock flag", "not used"};

  /**
   * One tooltip per bit, in the same order as txtStateByte1, so it must keep eight entries. An
   * empty string stands for a bit with no tooltip.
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
   * Sized from txtStateByte1, so it has one slot per bit, eight in all. The small labels and
   * checkboxes below use the same length, and every slot stays null until built. Byte groups 2 to
   * 5 follow the same pattern.
   */
  JLabel[] lblStateByte1 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte1.length);

  JLabel[] lblStateByte1Small = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte1.length);

  JCheckBox[] chkBoxStateByte1 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte1.length);

  String nameCHKBoxStateByte1 = "chkBoxStateByte1";

  FramePanel pStateByte1;

  FramePanel pStateByte1Small;


  // **** State Byte 2 Labels and ToolTipText

  String[] txtStateByte2 = {"undefined", "undefined", "undefined", "Reverse sensor 1: ", "Reverse sensor 2: ",
      "Reverse sensor 3: ", "Reverse sensor 4: ", "Reverse sensor 5: "};

  String[] txtStateByte2ToolTipText = {" ", " ", " ",
      "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Reserve sensor 1.</font></html>",
      "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Reserve sensor 2.</font></html>",
      "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Reserve sensor 3.</font></html>",
      "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Reserve sensor 4.</font></html>",
      "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Reserve sensor 5.</font></html>"};

  JLabel[] lblStateByte2 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte2.length);

  JLabel[] lblStateByte2Small = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte2.length);

  JCheckBox[] chkBoxStateByte2 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte2.length);

  String nameCHKBoxStateByte2 = "chkBoxStateByte2";

  FramePanel pStateByte2;

  FramePanel pStateByte2Small;

  // **** State Byte 3 Labels and ToolTipText

  String[] txtStateByte3 = {"Security flap 1: ", "Security flap 2: ", "reserved", "Bagging area sensor: ",
      "Item return sensor: ", "Weight taken sensor: ", "reserved", "reserved"};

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
}
