package com.wn.retail.jpos113base.samples;
import com.wn.retail.awt.FramePanel;
import com.wn.retail.awt.WeightGridConstraints;
import com.wn.retail.awt.WeightGridLayout;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Array;
import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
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
 * Serves both as the displayed panel and as the listener for the device's status, error, directIO
 * and output-complete events. Its own itemStateChanged, actionPerformed and stateChanged methods
 * handle AWT widgets, while most Swing widgets are wired to the anonymous listener fields declared
 * further down. Those listeners dispatch on the source reference or on the component name that
 * buildSwing assigns.
 */
public class SpecialElectronicTest
    extends Applet
    implements DirectIOListener,
            ErrorListener,
            StatusUpdateListener,
            OutputCompleteListener,
            ItemListener,
            ActionListener,
            ChangeListener

{
    public static final String SVN_REVISION = "$Revision: 19698 $";
    public static final String SVN_DATE = "$LastChangedDate:: 2015-01-13 09:16:04#$";

    private static final long serialVersionUID = 3256438118667465782L;

    public static final String VERSION = "1.13";
    public static final String PRG_NAME = "WNSpecialElectronicTest";

    /**
     * Command numbers for the first argument of directIO on the tone indicator. The handlers
     * mostly pass the literal numbers, so these names document them. For example, motorOnOff(12,
     * ...) is MOTOR_1_SWITCH, the belt direction call with 14 is DIRECTION_MOTOR_1_SWITCH, and
     * specialOutputCommands {8, 9, 10, 3} are the three SPECIAL_OUTPUT switches followed by
     * RESERVE_PORT3_SWITCH.
     */
    public static final int RESERVE_PORT1_SWITCH = 1;
    public static final int RESERVE_PORT2_SWITCH = 2;
    public static final int RESERVE_PORT3_SWITCH = 3;
    public static final int POWER_AMPLIFIER_1_SWITCH = 4;
    public static final int POWER_AMPLIFIER_2_SWITCH = 5;
    public static final int POWER_AMPLIFIER_3_SWITCH = 6;
    public static final int RESERVE_POWER_PORT_SWITCH = 7;
    public static final int SPECIAL_OUTPUT_1_SWITCH = 8;
    public static final int SPECIAL_OUTPUT_2_SWITCH = 9;
    public static final int SPECIAL_OUTPUT_3_SWITCH = 10;
    public static final int MEI_SWITCH = 11;
    public static final int MOTOR_1_SWITCH = 12;
    public static final int MOTOR_2_SWITCH = 13;
    public static final int DIRECTION_MOTOR_1_SWITCH = 14;
    public static final int AUTOSTOP_MOTOR_1_SET = 15;
    public static final int ARTICLE_COUNTER_INCREMENT = 16;
    public static final int ARTICLE_COUNTER_RESET = 17;
    public static final int POWER_SUPPLY_SWITCH = 18;
    /**
     * GET_STATE (20) and GET_CONFIG_COMMAND (21) both fill selStateBytes when it is passed as the
     * directIO object. The status and directIO event callbacks use 20. The Read State buttons,
     * enabling the device and the simple belt test use 21.
     */
    public static final int GET_STATE = 20;
    public static final int GET_CONFIG_COMMAND = 21;
    /**
     * AUTOSTOP_DELAY (22) is sent by the autostop spinner with the spinner's Integer value as
     * data. The 'Incorrect Command' motor checkbox also sends 22, but with a "0" or "1" string.
     */
    public static final int AUTOSTOP_DELAY = 22;
    /**
     * COLD_REBOOT (23) is the command behind the Cold Reboot button, sent with selStateBytes as
     * the data object.
     */
    public static final int COLD_REBOOT = 23;
    public static final int UNCORRECT_COMMAND = 24;
    public static final int EXTERNAL_LEDS_SWITCH_ON = 25;
    public static final int EXTERNAL_LEDS_SWITCH_OFF = 26;
    /**
     * GREENSPOT_SWITCH_CMD (46) carries the comma-separated address, color and frequency string.
     * The spot Execute button assembles it from the three static greenSpot fields.
     */
    public static final int GREENSPOT_SWITCH_CMD = 46;

    /**
     * String payloads for on/off directIO calls. The handlers build the same "1" and "0" strings
     * from a checkbox's new selected state.
     */
    static final String STATE_ON = "1";
    static final String STATE_OFF = "0";

    static final String ENABLE = "1";
    static final String DISABLE = "0";

    /**
     * Direction payloads for command 14. motor1Direction and the motor sequences send "0" for
     * forward and "1" for backward.
     */
    static final String BACKWARD = "1";
    static final String FORWARD = "0";

    /**
     * Each MEI_* string is the code convertMEIFrequence returns for the Choice item of the same
     * name, and the int next to it is the same value as a number. "9" (constant on) and "A"
     * (constant off) are the two codes the MEI handlers treat as plain on/off rather than as a
     * flash rate.
     */
    static final String MEI_FLASH_SYNC_ONE_HALF_HZ = "1";
    static final int FREQUENCY_SYNC_ONE_HALF_HZ = 1;
    static final String MEI_FLASH_SYNC_ONE_HZ = "2";
    static final int FREQUENCY_SYNC_ONE_HZ = 2;
    static final String MEI_FLASH_SYNC_TWO_HZ = "3";
    static final int FREQUENCY_SYNC_TWO_HZ = 3;
    static final String MEI_FLASH_SYNC_FOUR_HZ = "4";
    static final int FREQUENCY_SYNC_FOUR_HZ = 4;
    static final String MEI_FLASH_ASYNC_ONE_HALF_HZ = "5";
    static final int FREQUENCY_ASYNC_ONE_HALF_HZ = 5;
    static final String MEI_FLASH_ASYNC_ONE_HZ = "6";
    static final int FREQUENCY_ASYNC_ONE_HZ = 6;
    static final String MEI_FLASH_ASYNC_TWO_HZ = "7";
    static final int FREQUENCY_ASYNC_TWO_HZ = 7;
    static final String MEI_FLASH_ASYNC_FOUR_HZ = "8";
    static final int FREQUENCY_ASYNC_FOUR_HZ = 8;
    static final String MEI_CONSTANT_ON = "9";
    static final int CONSTANT_ON = 9;
    static final String MEI_CONSTANT_OFF = "A";
    static final int CONSTANT_OFF = 10;

    /**
     * Per-indicator on/off commands for the eight operator-panel MEIs, used as literals in the
     * MEIs handler. MEI k is switched on with 48 + 2k and off with 49 + 2k, so MEI 3 uses 54 and
     * 55.
     */
    static final int MEI_1_ON = 50;
    static final int MEI_1_OFF = 51;
    static final int MEI_2_ON = 52;
    static final int MEI_2_OFF = 53;
    static final int MEI_3_ON = 54;
    static final int MEI_3_OFF = 55;
    static final int MEI_4_ON = 56;
    static final int MEI_4_OFF = 57;
    static final int MEI_5_ON = 58;
    static final int MEI_5_OFF = 59;
    static final int MEI_6_ON = 60;
    static final int MEI_6_OFF = 61;
    static final int MEI_7_ON = 62;
    static final int MEI_7_OFF = 63;
    static final int MEI_8_ON = 64;
    static final int MEI_8_OFF = 65;

    /**
     * Logical MEI commands come in on/off pairs 70..83, in the same order as specialMEIOutputText.
     * The specialMEIOutputCommands table holds exactly these values: BIM is 70/71, COININ 72/73,
     * and so on.
     */
    public static final int MEI_BIM_ON = 70;
    public static final int MEI_BIM_OFF = 71;
    public static final int MEI_COININ_ON = 72;
    public static final int MEI_COININ_OFF = 73;
    public static final int MEI_COINOUT_ON = 74;
    public static final int MEI_COINOUT_OFF = 75;
    public static final int MEI_BON_ON = 76;
    public static final int MEI_BON_OFF = 77;
    public static final int MEI_PIN_ON = 78;
    public static final int MEI_PIN_OFF = 79;
    public static final int MEI_TICKETIN_ON = 80;
    public static final int MEI_TICKETIN_OFF = 81;
    public static final int MEI_AZM_ON = 82;
    public static final int MEI_AZM_OFF = 83;

    /**
     * Flash commands 84..90, one per logical MEI in specialMEIOutputText order.
     * specialMEIOutputFlashCommands repeats these values, and the flash code string travels as the
     * directIO object.
     */
    public static final int MEI_BIM_FLASH = 84;
    public static final int MEI_COININ_FLASH = 85;
    public static final int MEI_COINOUT_FLASH = 86;
    public static final int MEI_BON_FLASH = 87;
    public static final int MEI_PIN_FLASH = 88;
    public static final int MEI_TICKETIN_FLASH = 89;
    public static final int MEI_AZM_FLASH = 90;

    /**
     * Error codes reported in state byte 26. Read as a signed byte, 0xff is -1, which is why
     * convertErrorCode matches -1 for 'no error'.
     */
    static final byte ERROR_NO_ERROR = (byte) 0xff;
    static final byte ERROR_STILL_BUSY = (byte) 0x01;
    static final byte ERROR_COMMAND_NOT_VALID = (byte) 0x02;
    static final byte ERROR_COMMAND_PARAMETER_NOT_VALID = (byte) 0x03;
    static final byte ERROR_SELF_TEST = (byte) 0x04;
    static final byte ERROR_WRITE_FLASH = (byte) 0x05;
    static final byte ERROR_LOAD_SECURITY = (byte) 0x06;
    static final byte ERROR_NO_TRANSPORT_KEY_LOADED = (byte) 0x07;

    /**
     * The single device control this tool talks to; every output, motor and MEI command is a
     * directIO on it. Its event listeners are registered only at the end of the full-mode
     * buildSwing path. In simple mode this class therefore never subscribes to its status, error
     * or directIO events.
     */
    ToneIndicator jposToneIndicator = new ToneIndicator();
    /**
     * Opened, claimed and enabled only by the iScan listener branch for names starting with
     * "iScanTest4", which also sets withScale. readWeight touches the scale only while withScale
     * is true.
     */
    Scale               jposScale         = new Scale();              // JavaPOS Scale
  /** is electronic scale available in this tesrt */
  private boolean withScale = false;
  /**
   * Set when setDeviceEnabled fails in enabledListener. While it is set, the next change of the
   * DeviceEnabled checkbox unticks the box and clears the flag instead of calling the device.
   */
  private boolean wasError = false;

    // UPOS scale id

    private static final String SCALE1 = "WN_SCALE_METTLER_SPIDER-SW";

    // scale installed flag - has always to be false in case without scale

    private boolean scaleIsOpen = false;
	/**
	 * Weight buffer passed to Scale.readWeight; only index 0 is read back and shown.
	 */
	private int[] plastWeight = new int[10];
    /**
     * Local article count shown in lblArticleCounter. The 'Article OK counter +1' checkbox adds
     * one, and the reset checkbox and enabling the device set it to 0. initStatesUSB subtracts one
     * each time state byte 34 arrives with bit 7 set.
     */
    private int articleCounter = 0;

    /**
     * The full-mode layout is built on this reference, which starts out as the applet itself.
     * Simple mode re-points it to a new Panel but adds its widgets straight onto the applet with
     * add().
     */
    private Panel thisPanel = this;


    /**
     * The frame which is the "father" of this one. This may be null.
     */
    private java.awt.Frame FatherFrame;
    /**
     * Output tab pane. cseTabbedListener mirrors its selected index onto theStateTab, so the tab
     * order in buildSwing matters: 0 iScan tests, 1 MEI by logical names, 2 MEI tests, 3 green
     * spot, 4 special outputs, 5 expert.
     */
    private JTabbedPane theOutputTab = new JTabbedPane();
    /**
     * State tab pane. buildSwing adds its tabs in this order: 0 bytes 1-3, 1 bytes 5-8, 2 bytes
     * 9-12, 3 iScan states.
     */
    private JTabbedPane theStateTab       = new JTabbedPane();        // Whole State tab pane

    /**
     * Spinners for the tone properties. Each carries a name that tone1StateChanged,
     * tone2StateChanged or autostopDelayChanged branches on. The tone spinners stay disabled until
     * initStatesUSB finds control panel 1, while the autostop spinner is enabled by any state
     * decode.
     */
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

    /**
     * Editor text fields fetched from the source spinner on each change; when one is null, the
     * listener stores 0 instead of the spinner value. The duration, volume and pitch fields are
     * shared by the tone 1 and tone 2 listeners, so each holds whichever editor fired last.
     */
    private JFormattedTextField ftfDurationValue = null;
    private JFormattedTextField ftfVolumeValue = null;
    private JFormattedTextField ftfPitchValue = null;
    private JFormattedTextField ftfInterToneWaitValue = null;
    private JFormattedTextField ftfInterSoundWaitValue = null;
    private JFormattedTextField ftfNumberOfCyclesValue = null;
    private JFormattedTextField ftfAutostopDelayValue = null;

    /**
     * Spinner models created in buildSwing with int bounds, so getValue returns Integer objects
     * that the listeners cast directly.
     */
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

	/**
	 * Values sent by Sound and SoundImmediate. The pitch fields hold the converted value from
	 * getFrequency (for example 1041), not the 1..8 spinner code. buildSwing sets the start values
	 * to match the spinner defaults.
	 */
	private int myVolume1 = 0;
    private int myFrequency1 = 0;
    private int myDuration1 = 0;
    private int myInterToneWait = 0;
    private int myVolume2 = 0;
    private int myFrequency2 = 0;
    private int myDuration2 = 0;
    private int myNumberOfCycles = 0;
    private int myInterSoundWait = 0;

    /**
     * Default logical open name; init and main fall back to the same literal.
     */
    public static final String OPEN_NAME_USB = "WN_SpecialElectronicUSB";
    public static final String OUTPUT_PIN = "OutputPin";
    public static final String DOOR_MAGNET = "DoorMagnet";
    public static final String LEDS = "LEDs";

    public static final String MEI = "MEI";
    public static final String MEIS = "MEIs";
    public static final String MEIS_LONG = "Media Entry Indicators";

    public static final String BLINK = "blink";
    public static final String LOOP = "loop";

    public static final String ISCANTEST = "iScanTest";

    /**
     * Matches the length of meiS. Slots 0-1 hold the two central MEIs and 2-9 the operator-panel
     * MEIs; the remaining slots stay null, which disableGUI and the AWT Release branch skip.
     */
    private static final int NUMBER_OF_MEIS = 18;

    /**
     * State image filled by directIO 20 or 21. initStatesUSB reads bytes 0-35 and the firmware
     * bytes 46 and 47, and showStateBytes prints bytes 0-47 in two rows of 24.
     */
    private byte selStateBytes[] = new byte[64];
    /**
     * Receives a copy of the first 36 state bytes on every initStatesUSB call.
     */
    private byte[] lastSelStateBytes = new byte[100];

    /**
     * Log writer created at the start of buildSwing around the message list. Every handler, event
     * callback and worker thread writes through it, so buildSwing has to run before any of them.
     */
    private MessageWriter out = null;

    /**
     * Current worker threads, or null. Before starting a new one or closing the device, the
     * handlers either stop and join the running thread or ask it to finish, then drop the
     * reference.
     */
    SpecialElectronicThreadBlinkingLights bl = null;
    SpecialElectronicThreadMotorTests motor = null;
    /**
     * Lock for statusUpdateOcurred. statusUpdateOccurred raises the flag inside it. The motor
     * sequences check the flag, sleep if it is still false and then clear it, all while holding
     * this lock.
     */
    Object Sync = new Object();

    /**
     * Belt interlocks refreshed by initStatesUSB from state byte 8 bit 3 and state byte 10 bit 4.
     * The motor thread checks both before every motor step and ends itself when either is false.
     * The flaps flag starts true, so a test can begin before the first state read.
     */
    private boolean scharcoBoxState = false;
    private boolean securityFlapsState = true; // standard
    /**
     * Raised by each status update event and consumed by the motor sequences, which use it to skip
     * their extra settle wait.
     */
    private boolean statusUpdateOcurred = false;
    /**
     * Chosen by the SIMPLETESTMODE applet parameter or the -s command-line switch. It decides
     * which layout buildSwing builds and so which Swing widgets exist at all.
     */
    private boolean simpleTestMode = false;
    /**
     * Set by -f. The window-closing handler then disposes the frame without exiting the JVM.
     */
    private boolean startedFromAnotherFrame = false;
    /**
     * Set by -a. It is only read inside the simple-mode branch of buildSwing, where it starts the
     * repeating open/test/close thread.
     */
    private boolean autorun = false;
    /**
     * Read by the autorun thread in its loop condition and between steps. Once it is true, the
     * loop breaks out and the finally block still attempts the close.
     */
    private volatile boolean abortAutorun = false;
    /**
     * Bookkeeping mirrors of the device's open, claim and enable state. The handlers maintain them
     * through setOpened, setClaimed and setEnabled after each device call, without reading them
     * back from the device.
     */
    private boolean isOpened = false;
    private boolean isClaimed = false;
    private boolean isEnabled = false;

    // status variable to indicate that ControlPanel1 is connnected
    private boolean controlPanel1Connected;
    /**
     * Toggled by the 'Print States' checkbox; showStateBytes writes nothing while it is false.
     */
    private boolean showState = false;

    /**
     * Reset to 0 on each open attempt and incremented by each status update event;
     * showStateBytes(true) prints it.
     */
    private int numberOfStatusUpdateEvents = 0;
	/**
	 * Integer array passed as the data argument of nearly every directIO. initStates turns its
	 * values into characters through BaseTable; the other callers only pass it along.
	 */
	private int[] rq = new int[100];

    // characters indexed by their offset from '0'
    static String[] BaseTable = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", ":", ";", "<", "=", ">", "?", "@",
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z", " ", " ", " ", " ", "_", " ", "a", "b", "c", "d", "e", "f", "g", "h", "i", "j",
            "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z",};

    /**
     * Logical device name. init takes it from OPENNAME and main from the last command-line
     * argument. Simple mode and autorun open with it, while the full layout opens with whatever
     * the Open Name field holds.
     */
    public String openName;
    /**
     * Sum of state bytes 46 and 47 as unsigned values; e.g. 0x01 and 0x02 give 3. Zero is read as
     * 'no firmware version', which blocks the simple belt test and keeps the older sensor labels
     * in initStatesUSB.
     */
    private int cseFirmwareVersion = 0;
    /**
     * One constraints object reused for every add. setIndividualConstraints reconfigures it just
     * before each use, so its settings only hold for the add call it appears in.
     */
    WeightGridConstraints wgConstraints = new WeightGridConstraints();

    JList JListe;
    List stateField;
    List Liste;
    Label labelWaitTime;
    Label labelOutputPins;
    Label labelDoorMagnet;
    Label labelLEDs;
    Label labelSwitchingTime;
    JLabel labelCSEUSBVersion;
    JLabel lblFirmwareVersion;
    JLabel lblScaleWeight;
    JLabel lblArticleCounter;
    JLabel labelCSEUSBError;
    JLabel labelCSEUSBErrorText;

    static final int EXTERNAL_STAND_BY_LED = 1;
    static final int EXTERNAL_POWER_LED = 2;
    static final int EXTERNAL_UPS_WORKING_LED = 3;
    static final int EXTERNAL_CAPACITY_EMPTY_LED = 4;
    static final int EXTERNAL_LCD_LIGHT_LED = 5;
    static final int EXTERNAL_SOP_LED = 6;

    public static final String SPECIAL_SWITCH = "SpecialSwitch";
    public static final String MOTOR_SPECIAL = "MotorSpecials";
    public static final String SPECIAL_MEI_SWITCH = "SpecialMEISwitch";
    public static final String GREENSPOT_SWITCH = "GreenSpotSwitch";
    public static final String GREENSPOT_COLOR = "GreenSpotColor";
    public static final String GREENSPOT_FLASH = "GreenSpotFlash";

    /**
     * The three stress tests. buildSwing names their checkboxes iScanTest1..iScanTest3, and
     * cseIscanListener maps 1 to the light thread, 2 to motor test 1 and 3 to motor test 2.
     */
    String[] iScanTestText = {"Set all lights", "Start Motor 2 + Motor 1", "Start Motor 2+1 + Article Counter incr."};
    String[] iScanTestToolTipText = {"<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">Set all Pole lights and all MEIs</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">Start Motor 2 and 1 forward and backward</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">Article Counter increment,<br>start Motor 2 + 1 forward,<br>reset Article Counter</font></html>"};
    /**
     * Array.newInstance with the JCheckBox class yields a JCheckBox[] of the given length with
     * null slots. buildSwing fills every slot in full mode before any listener can fire.
     */
    JCheckBox[] iScanTestPanel = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
            iScanTestText.length);
  

  // Items of the "Special Output" panel
  String[]  specialOutputText       =  { "Pole light red", "Pole light yellow", "Pole light green", "Pole light white"};
    /**
     * Index i of these tool tips, of specialOutputText, of specialOutputPanel and of
     * specialOutputCommands all describe the same switch.
     */
    String[] specialOutputToolTipText = {"<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">Eco Power Distributor (Byte 7, Bit 2)</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">Logo Power Distributor (Byte 7, Bit 3)</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">CRT Monitor (Byte 7, Bit 4)</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">Reserveausgabe 3 (Byte 5, Bit 5)</font></html>"};
	/**
	 * Special output checkboxes named SpecialSwitch1..4, sending commands 8, 9, 10 and 3.
	 * initStatesUSB also ticks boxes 0-2 from state byte 6 bits 1-3 and box 3 from state byte 4
	 * bit 4, so the boxes follow the hardware after each read.
	 */
	JCheckBox[] specialOutputPanel = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), specialOutputText.length);

    /**
     * Logical MEI names. Position i selects the command pair specialMEIOutputCommands[2i] and
     * [2i+1] and the flash command specialMEIOutputFlashCommands[i].
     */
    String[] specialMEIOutputText = {"MEI BIM", "MEI COININ", "MEI COINOUT", "MEI BON", "MEI PIN", "MEI TICKETIN",
            "MEI AZM"};
    String[] specialMEIOutputToolTipText = {"<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">switch MEI of BIM on, off or flash</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">switch MEI of COININ on, off or flash</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">switch MEI of COINOUT on, off or flash</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">switch MEI of BON on, off or flash</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">switch MEI of PIN on, off or flash</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">switch MEI of TICKETIN on, off or flash</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">switch MEI of AZM on, off or flash</font></html>"};
    /**
     * Named SpecialMEISwitch1..7. The handler reads the last character of the name as the 1-based
     * index, which works because there are fewer than ten boxes.
     */
    JCheckBox[] specialMEIOutputPanel = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
            specialMEIOutputText.length);


  ////////////////////////////////////////////////////////////////////////////////////
  //
  //add items of "Special Green Spot" panel 
  //
  String[]  specialGreenSpotText = { "Customer Green Spot", "Cashier Green Spot" } ;
    String[] specialGreenSpotToolTipText = {"<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">select the customer green spot</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">select the cashier green spot</font></html>"};
    /**
     * Radio-style pair named GreenSpotSwitch1 and 2. Selecting one clears the other and stores "1"
     * or "2" in greenSpotAddress; nothing is sent until Execute.
     */
    JCheckBox[] specialGreenSpotPanel = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
            specialGreenSpotText.length);

  ////////////////////////////////////////////////////////////////////////////////////
  //
  //add items of "Special Color Spot" panel 
  //
  String[]  specialColorSpotText = { "All Off", "Green", "Red", "Orange" } ;
    String[] specialColorSpotToolTipText = {"<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">all spot off for the selected device</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">green color spot on for the selected device</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">red color spot on for the selected device</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">orange color spot on for the selected device</font></html>"};
    /**
     * Named GreenSpotColor1..4. The handler maps box 1..4 to greenSpotColor "0".."3" and leaves
     * only the clicked box ticked.
     */
    JCheckBox[] specialColorSpotPanel = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
            specialColorSpotText.length);

  ////////////////////////////////////////////////////////////////////////////////////
  //
  //add items of "Special Flash Spot" panel 
  //
  String[]  specialFlashSpotText = { "CONSTANT_ON", "CONSTANT_OFF", "FLASH_HALF_HZ", "FLASH_ONE_HZ", "FLASH_TWO_HZ", "FLASH_FOUR_HZ" };
    String[] specialFlashSpotToolTipText = {"<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">spot switch to constant on  for the selected device</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">spot switch to constant off  for the selected device</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">spot flash  to ONE HALF HZ  for the selected device</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">spot flash  to ONE HZ  for the selected device</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">spot flash  to TWO HZ  for the selected device</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">spot flash  to FOUR HZ  for the selected device</html>"};
    /**
     * Named GreenSpotFlash1..6. Box 1 (constant on) stores frequency "1", box 2 (constant off)
     * stores "0", and boxes 3..6 store "2".."5".
     */
    JCheckBox[] specialFlashSpotPanel = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
            specialFlashSpotText.length);

    /**
     * Ten motor checkboxes named MotorSpecials1..10. The handler turns the trailing one or two
     * digits into a 0-based index into motorArticleCommands.
     */
    String[] motorSpecialText = {"Auto stop motor 1", "Article OK counter +1", "Article OK counter reset",
            "Motor 1 on/off", "Motor 2 on/off", "Motor 2 on/Motor 1 on", "Motor 2 on/forward/Motor 1 on",
            "Motor 2 on/backward/Motor 1 on", "Direction Motor 1 backward", "Incorrect Command"};
    String[] motorSpecialToolTipText = {"<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">0Fh: COMMAND_OUTPUT_1</font></html>",
            "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">10h: COMMAND_OUTPUT_2</font></html>",
            "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">1Ah: COMMAND_RESET_LCD_LIGHTS_FLAG</font></html>",
            "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">09h: COMMAND_CONTROL_PANEL_LIGHTS</font></html>",
            "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">0Ah: COMMAND_LOGO_LIGHTS</font></html>",
            "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Motor 2 and then Motor 1 on</font></html>",
            "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Motor 2 on, direction Motor 1 forward and then Motor 1 on</font></html>",
            "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Motor 2 on, direction Motor 1 backward and then Motor 1 on</font></html>",
            "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">0Bh: COMMAND_CONTROL_PANEL_OUTPUT_1</font></html>",
            "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Command to generate an ErrorEvent</font></html>"};
    /**
     * Created with the reflective array factory like the others. Slots 3 and 4 double as
     * indicators, because initStatesUSB ticks them whenever state byte 32 reports belt 1 or belt 2
     * running.
     */
    JCheckBox[]                 motorControlPanel       = (JCheckBox[]) Array
            .newInstance(new JCheckBox().getClass(), motorSpecialText.length);

    /**
     * Commands for the four special output checkboxes, indexed by box position: the three pole
     * light switches 8, 9 and 10, then reserve port 3.
     */
    public static int[] specialOutputCommands = {8, 9, 10, 3};
    /**
     * On/off pairs for the seven logical MEIs. Box n (1-based) uses index 2(n-1) to switch on and
     * 2(n-1)+1 to switch off; e.g. box 3 gives 74 and 75.
     */
    public static int[] specialMEIOutputCommands = {70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83};
	/**
	 * Flash command per logical MEI, indexed by box position minus one.
	 */
	public static int[] specialMEIOutputFlashCommands = {84,85,86,87,88,89,90};
    /**
     * Command per motor checkbox index: 15 autostop, 16 and 17 article counter increment and
     * reset, 12 and 13 motor 1 and 2, 14 direction. The handler sends the table entry itself only
     * for indices 0-4. The sequences at 5-7 and the boxes at 8 and 9 issue their own calls.
     */
    public static int[] motorArticleCommands = {15, 16, 17, 12, 13, 13, 13, 13, 14, 13};

    /**
     * Parameters for command 46, kept as strings and joined as address,color,frequence by the
     * Execute handler; e.g. "2,1,3" selects spot 2, color code 1, frequency code 3. They are
     * static, so every instance shares them.
     */
    public static String greenSpotAddress = "1";
    public static String greenSpotColor = "1";
    public static String greenSpotFrequence = "1";

    /**
     * Prefixes for the entries initStates adds to stateField; each is followed by the meaning
     * decoded from one character position.
     */
    String[] textState14_17 = {"SOP Switch: ", "E.Power: ", "E.Power state: ", "Push Button: "};
    String[] textState18_21 = {"In Contact 1: ", "In Contact 2: ", "In Contact 3: ", "In Contact 4: "};
    String[] textState22_25 = {"Door Contact 1: ", "Door Contact 2: ", "Door Contact 3: ", "Ready Indicator: "};
    String[] textState26_29 = {"Relay 1: ", "Relay 2: ", "Relay 3: ", "Relay 4: "};
    Label stateByte26;
    Label stateByte27;
    Label stateByte28;
    Label stateByte29;
    String[] textState30_34 = {"Monitor: ", "Logo: ", "Sensor: ", "Heating: ", "Remote SW: "};
    Label stateByte30;
    Label stateByte31;
    Label stateByte32;
    Label stateByte33;
    Label stateByte34;
    String[] textState35_38 = {"Firmware Release: ", "/"};
    Label stateByte35;
    Label stateByte36;
    Label stateByte37;
    Label stateByte38;
    String[] textState39_40 = {"Reserve replay 1: ", "Reserve replay 2: "};
    Label stateByte39;
    Label stateByte40;
    String[] textState41_42 = {"Power failure last: ", "Power failure act.: "};
    Label stateByte41;
    Label stateByte42;
    String[] textState43_45 = {"State reserve output 1: ", "State reserve output 2: ", "State reserve output 3: "};
    Label stateByte46;
    Label stateByte47;
    Label stateByte48;
    Label stateByte49;
    Label stateByte50;
    Label stateByte51;
    Label stateByte52;
    Label stateByte53;
    String txtNot = "nicht";

    JPanel pMEI_ControlUnit1;
    JPanel pMEIs;

	JPanel                  panelScaleWeight;
	JPanel                  panelArticleCounter;
	
	FramePanel				panelStateIscan;
	FramePanel              panelStateByte1;
	FramePanel              panelStateByte2;
	FramePanel              panelStateByte3;
	FramePanel              panelStateByte4;
	FramePanel              panelStateByte5;
	FramePanel              panelStateByte6;
	FramePanel              panelStateByte7;
	FramePanel              panelStateByte8;
	FramePanel              panelStateByte9;
	FramePanel              panelStateByte10;
	FramePanel              panelStateByte11;
	FramePanel              panelStateByte12;
	FramePanel              panelStateByte29;
	FramePanel              panelStateByte30;
	FramePanel              panelStateByte31;
	FramePanel              panelStateByte32;
	FramePanel              panelStateByte33;
	FramePanel              panelStateByte34;
	FramePanel              panelStateByte35;
	FramePanel              panelStateByte36;

	Panel					panelIscanStates;
	
	// I-SCAN states
	String[]				txtStateIscan = {
			"Storage Door signal (X16,01) ",
			"Coupon sensor (X3,03) ",
			"Proxy sensor (X3,05) ",
			"Front Door signal (X15,01) ", 			
			"Cover(Cash) Door signal (X15,03) ",
			"Hardtag sensor (X3,09) ",
			"-",
			"Article reverse sensor (X5,07) ",
			"Article weight taken sensor (X5,09) ",
			"Bagging area full sensor (X5,11) ",
			"Scharco Box ",
			"Security Flaps ",
			"-",
			"Timeout Motor 1: ",
			"Timeout Motor 2: ",
			"Autostop Motor 1: ",
			"Pole light white",
			"Pole light red (X8,04) ",
			"Pole light yellow (X8,05) ",
			"Pole light green (X8,06) ",			
	};
	
	/**
	 * Tool tips parallel to txtStateIscan by index. initStatesUSB rewrites entries 2 and 5 when a
	 * firmware version is present.
	 */
	String[]				txtStateIscanToolTipText = {
			"X16 Pin 01 (Byte 1, Bit 1)",
			"X3 Pin 03 (Byte 1, Bit 4)",
			"X3 Pin 05 (Byte 1, Bit 5)",
			"X15 Pin 01 (Byte 1, Bit 7)",
			"X15 Pin 03 (Byte 5, Bit 7)",
			"X3 Pin 09 (Byte 8, Bit 2)",
			"",
			"X5 Pin 07 (Byte 8, Bit 5)",
			"X5 Pin 09 (Byte 8, Bit 6)",
			"X5 Pin 11 (Byte 8, Bit 7)",
			"X9 Pin 01 (Byte 9, Bit 3)",
			"X4 Pin 07 (Byte 11, Bit 4)",
			"",
			"Scharco Box Byte 6 Bit 0",
			"Scharco Box Byte 6 Bit 1",
			"Scharco Box Byte 6 Bit 4",
			"(Byte 5, Bit 4)",
			"X8 Pin 04 (Byte 7, Bit 1)",
			"X8 Pin 05 (Byte 7, Bit 2)",
			"X8 Pin 06 (Byte 7, Bit 3)",		
	};

	/**
	 * One label per txtStateIscan entry. initStatesUSB repaints labels 0-5, 7-11 and 16-19 from
	 * state bits; labels 6 and 12-15 keep the text buildSwing gave them.
	 */
	JLabel[]				lblIscanStates = (JLabel[]) Array.newInstance(new JLabel().getClass(),
			txtStateIscan.length);
	
	// state byte 1
    String[]				txtStateByte1 = {
            "Ext. Ein-/Aus Knopf",
            "IDKG-R\u00fcckmeldung (Storage Door signal) ",
            "Geschaltetet Spannungen ",
            "externer SOP-Schalter/Taster ",
            "T\u00fcrmelder 1 (Coupon sensor) ",
            "T\u00fcrmelder 2 (Proxy sensor) ",
            "T\u00fcrmelder 3",
            "T\u00fcrmelder 4 (Front Door signal) ",
        };
	/**
	 * Tool tips for the first state group's labels, in the same order as txtStateByte1, which is
	 * the bit order of state byte 0.
	 */
	String[]				txtStateByte1ToolTipText = {
			"X03 Pin Pin 7",
			"X16 Pin Pin 1",
			"+5V, +12V, +24V",
			"X04 Pin 9",
			"X03 Pin 3",
			"X03 Pin 5",
			"X07 Pin 11",
			"X15 Pin 01",
	};
	
    /**
     * Labels for the first state group. buildSwing names them nameCHKBoxStateByte1, and
     * initStatesUSB rewrites their text with a ' selected' suffix for set bits.
     */
    JLabel[]				lblStateByte1 = (JLabel[]) Array.newInstance(new JLabel().getClass(),
                                                                         txtStateByte1.length);
    JCheckBox[]				chkBoxStateByte1 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
                                                                       txtStateByte1.length);
  

  /**
   * Component name shared by all labels of the first state group. The state listeners compare
   * names against this one and its siblings.
   */
  String nameCHKBoxStateByte1 = "chkBoxStateByte1";
    JPanel					pStateByte1;

    // state byte 2
    String[]				txtStateByte2 = {
            "Netzausfall erkannt",
            "Netzausfall erkannt vor letztem Ausschalten",
            "Restart (Watchdog)",
            "Ton-Ausgabe aktiv/nicht aktiv",
            "PIN-Taste oder Softkey-Taste gedr\u00fcckt",
            "Quittung wurde versendet",
            "Netzteil vorhanden, welches die geschalteten Spannungen unterst\u00fctzt",
            "Taster auf der externen Bedieneinheit & externer Taster)",
        };
    /**
     * Labels for the second group, fed bit by bit from state byte 1, with ' selected' appended for
     * set bits.
     */
    JLabel[]				lblStateByte2 = (JLabel[]) Array.newInstance(new JLabel().getClass(),
                                                                         txtStateByte2.length);
    JCheckBox[]				chkBoxStateByte2 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
                                                                       txtStateByte2.length);
    String					nameCHKBoxStateByte2 = "chkBoxStateByte2";
    JPanel					pStateByte2;
	/**
	 * Four labels fed from the low four bits of state byte 2.
	 */
	String[] txtStateByte3 = { "'ON' Taster wurde betätigt", "'SPEAKER' Taster wurde betätigt", "'LCD-LIGHT' Taster wurde betätigt", "'SOP' Taster wurde betätigt" };
    JLabel[]				lblStateByte3 = (JLabel[]) Array.newInstance(new JLabel().getClass(),
                                                                         txtStateByte3.length);
    JCheckBox[]				chkBoxStateByte3 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
                                                                       txtStateByte3.length);
    String					nameCHKBoxStateByte3 = "chkBoxStateByte3";
    JPanel					pStateByte3;

    // state byte 4
    String[]				txtStateByte4 = {
            "'Stand By' LED ",
            "'Power On' LED ",
            "'UPS Working' LED ",
            "'Capacity Empty' LED ",
            "'LCD Light' LED ",
            "'SOP' LED ",
        };
    JLabel[]				lblStateByte4 = (JLabel[]) Array.newInstance(new JLabel().getClass(),
                                                                         txtStateByte4.length);
    JCheckBox[]				chkBoxStateByte4 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
                                                                       txtStateByte4.length);
    String					nameCHKBoxStateByte4 = "chkBoxStateByte4";
    JPanel					pStateByte4;

    // state byte 5
    String[]				txtStateByte5 = {
            "Notstrombetrieb aktiv",
            "Akku-Kapazit\u00e4tsende erreicht",
            "Reserveausgabe 1 ",
            "Reserveausgabe 2 ",
            "Reserveausgabe 3 ",
            "Reserveeingang 1 ",
            "Reserveeingang 2 ",
            "Reserveeingang 6 (Cover Door signal) ",
        };
    /**
     * Tool tips for the fifth group; the labels follow bits 0-7 of state byte 4.
     */
    String[]				txtStateByte5ToolTipText = {
    		"Central X14 Pin 1",
    		"Central X14 Pin 3",
    		"Central X04 Pin 1",
    		"Central X04 Pin 3",
    		"Central X04 Pin 5",
    		"Central X04 Pin 7",
    		"Central X07 Pin 9",
    		"Central X15 Pin 3",
    };
    /**
     * Bit i of state byte 4 drives label i. Bits 4 (value 16), 5 (32) and 7 (128) also drive
     * special output box 3 and iScan labels 16, 2 and 4.
     */
    JLabel[]				lblStateByte5 = (JLabel[]) Array.newInstance(new JLabel().getClass(),
                                                                         txtStateByte5.length);
    JCheckBox[]				chkBoxStateByte5 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
                                                                       txtStateByte5.length);
    String					nameCHKBoxStateByte5 = "chkBoxStateByte5";
    JPanel					pStateByte5;

    // state byte 6
    String[]				txtStateByte6 = {
            "L\u00fcfter\u00fcberwachung 4 ",
            "L\u00fcfter\u00fcberwachung 3 ",
            "L\u00fcfter\u00fcberwachung 2 ",
            "L\u00fcfter\u00fcberwachung 1 ",
            "Tastenfunktion 'geschaltete Spannungen'",
            "24 Volt Ger\u00e4t 3 ",
            "24 Volt Ger\u00e4t 2 ",
            "24 Volt Ger\u00e4t 1 ",
        };
    String[]				txtStateByte6ToolTipText = {
    		"Central X06 Pin 11",
    		"Central X06 Pin 9",
    		"Central X06 Pin 7",
    		"Central X06 Pin 5",
    		"Tastenfunktion geschaltete Spannungen",
    		"Central X02 Pin 13",
    		"Central X02 Pin 5",
    		"Central X02 Pin 3",
    };
    /**
     * Bit i of state byte 5 controls label i, with ' selected' appended for set bits.
     */
    JLabel[]				lblStateByte6 = (JLabel[]) Array.newInstance(new JLabel().getClass(),
                                                                         txtStateByte6.length);
    JCheckBox[]				chkBoxStateByte6 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
                                                                       txtStateByte6.length);
    String					nameCHKBoxStateByte6 = "chkBoxStateByte6";
    JPanel					pStateByte6;

    // state byte 7
    String[]				txtStateByte7 = {
            "Reserveausgang 1 (Leistung)",
            "Eco Power Distributor (Central X08 Pin 4)",
            "Logo Power Distributor (Central X08 Pin 5)",
            "CRT Monitor (Central X08 Pin 6)"
        };
    /**
     * Four tool tips for the labels fed from state byte 6 bits 0-3.
     */
    String[]				txtStateByte7ToolTipText = {
    		"Central X08 Pin 2",
    		"Pole light red",
    		"Pole light yellow",
    		"Pole light green",
    };
    /**
     * Bits 1-3 of state byte 6 update these labels together with special output boxes 0-2 and
     * iScan labels 17-19.
     */
    JLabel[]				lblStateByte7 = (JLabel[]) Array.newInstance(new JLabel().getClass(),
                                                                         txtStateByte7.length);
    JCheckBox[]				chkBoxStateByte7 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
                                                                       txtStateByte7.length);
    String					nameCHKBoxStateByte7 = "chkBoxStateByte7";
    JPanel					pStateByte7;

    // state byte 8
    String[]				txtStateByte8 = {
            "Schaltausgang Bedienfeldbeleuchtung ",
            "Schaltausgang Logobeleuchtung",
            "LCD-Beleuchtg.abfrage: LCD-Bel. aktiv (Hardtag sensor)",
            "LCD-Beleuchtung ",
            "Merker LCD-Beleuchtung: beim n\u00e4chsten Kaltstart ",
            "Reserveeingang 3 ",
            "Reserveeingang 4 ",
            "Reserveeingang 5 ",
        };
    String[]				txtStateByte8ToolTipText = {
    		"Central X05 Pin 4",
    		"Central X05 Pin 5",
    		"Central X03 Pin 9",
    		"Central X01 Pin 1",
    		"Merker LCD-Beleuchtung: beim n\u00e4chsten Kaltstart",
    		"Central X05 Pin 7",
    		"Central X05 Pin 9",
    		"Central X05 Pin 11",
    };
    /**
     * Bit i of state byte 7 drives label i. Bits 2, 5, 6 and 7 also repaint iScan labels 5, 7, 8
     * and 9, bit 2 only when the firmware version is 0.
     */
    JLabel[]				lblStateByte8 = (JLabel[]) Array.newInstance(new JLabel().getClass(),
                                                                         txtStateByte8.length);
    JCheckBox[]				chkBoxStateByte8 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
                                                                       txtStateByte8.length);
    String					nameCHKBoxStateByte8 = "chkBoxStateByte8";
    JPanel					pStateByte8;

    // state byte 9
    String[]				txtStateByte9 = {
            "Motor 1 on/off ",
            "Motor 2 on/off ",
            "1. Bedienfeld SE Reserveeingang 3 ",
            "1. Bedienfeld SE Reserveeingang 4 ",
            "reserviert",
            "reserviert",
            "reserviert",
            "reserviert",
        };
    String[]				txtStateByte9ToolTipText = {
    		"1. Bedienfeld SE X04 Pin 4",
    		"1. Bedienfeld SE X04 Pin 5&6",
    		"1. Bedienfeld SE X04 Pin 9",
    		"1. Bedienfeld SE X09 Pin 1",
    		"1. Bedienfeld SE X09 Pin 3",
    		"reserviert",
    		"reserviert",
    		"reserviert",
    };
    /**
     * Labels fed from state byte 8. A set bit appends ' geschaltet', and bit 3 also sets
     * scharcoBoxState.
     */
    JLabel[]				lblStateByte9 = (JLabel[]) Array.newInstance(new JLabel().getClass(),
                                                                         txtStateByte9.length);
    JCheckBox[]				chkBoxStateByte9 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
                                                                       txtStateByte9.length);
    String					nameCHKBoxStateByte9 = "chkBoxStateByte9";
    JPanel					pStateByte9;

    // state byte 10
    String[]				txtStateByte10 = {
            "2. Bedienfeld SE Bedienfeldbeleuchtung ",
            "2. Bedienfeld SE Logobeleuchtung ",
            "2. Bedienfeld SE Reserveeingang 3 ",
            "2. Bedienfeld SE Reserveeingang 4 ",
            "reserviert",
            "reserviert",
            "reserviert",
            "reserviert",
        };
    String[]				txtStateByte10ToolTipText = {
    		"2. Bedienfeld SE X04 Pin 4",
    		"2. Bedienfeld SE X04 Pin 5&6",
    		"2. Bedienfeld SE X04 Pin 9",
    		"2. Bedienfeld SE X09 Pin 1",
    		"2. Bedienfeld SE X09 Pin 3",
    		"reserviert",
    		"reserviert",
    		"reserviert",
    };
    JLabel[]				lblStateByte10 = (JLabel[]) Array.newInstance(new JLabel().getClass(),
                                                                          txtStateByte10.length);
    JCheckBox[]				chkBoxStateByte10 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
                                                                        txtStateByte10.length);
    String					nameCHKBoxStateByte10 = "chkBoxStateByte10";
    JPanel					pStateByte10;


    // state byte 11
    String[]				txtStateByte11 = {
            "1. Bedienfeld SE T\u00fcrmelder 5 ",
            "1. Bedienfeld SE LCD-Beleuchtungsabfrage ",
            "1. Bedienfeld SE LCD-Beleuchtung ",
            "1. Bedienfeld SE Reserveeingang 1 ",
            "1. Bedienfeld SE Reserveeingang 2 ",
            "1. Bedienfeld SE Reserveausgang 1 ",
        };
    String[]				txtStateByte11ToolTipText = {
    		"1. Bedienfeld SE X05 Pin 21",
    		"1. Bedienfeld SE X05 Pin 19",
    		"1. Bedienfeld SE X06 Pin 1",
    		"1. Bedienfeld SE X05 Pin 17",
    		"1. Bedienfeld SE X04 Pin 2",
    		"Reserveausgang 1 geschaltet/nicht geschaltet",
    		"reserviert",
    		"reserviert",
    };
    /**
     * Labels fed from state byte 10. Bit 4 also drives the security flaps flag and iScan label 11.
     */
    JLabel[]				lblStateByte11 = (JLabel[]) Array.newInstance(new JLabel().getClass(),
                                                                          txtStateByte11.length);
    JCheckBox[]				chkBoxStateByte11 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
                                                                        txtStateByte11.length);
    String					nameCHKBoxStateByte11 = "chkBoxStateByte11";
    JPanel					pStateByte11;

    // state byte 12
    String[]				txtStateByte12 = {
            "2. Bedienfeld SE T\u00fcrmelder 5 ",
            "2. Bedienfeld SE LCD-Beleuchtungsabfrage ",
            "2. Bedienfeld SE LCD-Beleuchtung ",
            "2. Bedienfeld SE Reserveeingang 1 ",
            "2. Bedienfeld SE Reserveeingang 2 ",
            "2. Bedienfeld SE Reserveausgang 1 ",
        };
    String[]				txtStateByte12ToolTipText = {
    		"2. Bedienfeld SE X05 Pin 21",
    		"2. Bedienfeld SE X05 Pin 19",
    		"2. Bedienfeld SE X06 Pin 1",
    		"2. Bedienfeld SE X05 Pin 17",
    		"2. Bedienfeld SE X04 Pin 2",
    		"Reserveausgang 2 geschaltet/nicht geschaltet",
    		"reserviert",
    		"reserviert",
    };
    JLabel[]				lblStateByte12 = (JLabel[]) Array.newInstance(new JLabel().getClass(),
                                                                          txtStateByte12.length);
    JCheckBox[]				chkBoxStateByte12 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
                                                                        txtStateByte12.length);
    String					nameCHKBoxStateByte12 = "chkBoxStateByte12";
    JPanel					pStateByte12;


    // state byte 29
    String[]				txtStateByte29 = {
            "Bedienfeld-Sonderelektronik 1",
            "Bedienfeld-Sonderelektronik 2",
            "externe Bedieneinheit",
            "integrierte Bedieneinheit im Operator Panel",
        };
    JLabel[]				lblStateByte29 = (JLabel[]) Array.newInstance(new JLabel().getClass(),
                                                                          txtStateByte29.length);
    JCheckBox[]				chkBoxStateByte29 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
                                                                        txtStateByte29.length);
    String					nameCHKBoxStateByte29 = "chkBoxStateByte29";
    JPanel					pStateByte29;

    // state byte 30
    String[]				txtStateByte30 = {
            "Normal operation",
            "Motor direction ",
        };
    String[]				txtStateByte30ToolTipText = {
    		"Scharco Box Byte 1 Bit 2",
    		"Scharco Box Byte 1 Bit 3",
    };
    
    /**
     * Two labels driven from state byte 29 bits 2 and 3 (values 4 and 8), shown in red when the
     * bit is set.
     */
    JLabel[]				lblStateByte30 = (JLabel[]) Array.newInstance(new JLabel().getClass(),
                                                                          txtStateByte30.length);
    JCheckBox[]				chkBoxStateByte30 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
                                                                        txtStateByte30.length);
    String					nameCHKBoxStateByte30 = "chkBoxStateByte30";
    JPanel					pStateByte30;

    // state byte 31
    String[]				txtStateByte31 = {
            "Bagging area sensor",
            "Item return sensor",
            "Weight taken sensor",
            "Reserve sensor 1:",
            "Reserve sensor 2:",
            "Reserve sensor 3:",
            "Reserve sensor 4:",
            "Reserve sensor 5:",
        };

    String[]				txtStateByte31ToolTipText = {
    		"Scharco Box Byte 2 Bit 0",
    		"Scharco Box Byte 2 Bit 1",
    		"Scharco Box Byte 2 Bit 2",
    		"Scharco Box Byte 2 Bit 3",
    		"Scharco Box Byte 2 Bit 4",
    		"Scharco Box Byte 2 Bit 5",
    		"Scharco Box Byte 2 Bit 6",
    		"Scharco Box Byte 2 Bit 7",
    };
    
    /**
     * Labels fed from state byte 30, each suffixed ' present' or ' not present' according to its
     * bit.
     */
    JLabel[]				lblStateByte31 = (JLabel[]) Array.newInstance(new JLabel().getClass(),
                                                                          txtStateByte31.length);
    JCheckBox[]				chkBoxStateByte31 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
                                                                        txtStateByte31.length);
    String					nameCHKBoxStateByte31 = "chkBoxStateByte31";
    JPanel					pStateByte31;

    // state byte 32
    String[]				txtStateByte32 = {
            "Security flap 1: ",
            "Security flap 2: ",
            "Security flap reserve: ",
            "Throw through sensor light curtain: ",
            "Barrier top sensor: ",
            "Barrier bottom sensor: ",
            "undefined",
            "undefined",
        };

    String[]				txtStateByte32ToolTipText = {
    		"Scharco Box Byte 3 Bit 0",
    		"Scharco Box Byte 3 Bit 1",
    		"Scharco Box Byte 3 Bit 2",
    		"Scharco Box Byte 3 Bit 3",
    		"Scharco Box Byte 3 Bit 4",
    		"Scharco Box Byte 3 Bit 5",
    		"Scharco Box Byte 3 Bit 6",
    		"Scharco Box Byte 3 Bit 7",
    };

    /**
     * Labels fed from state byte 31. Bits 0-5 get open/closed or position wording; bits 6 and 7
     * are not rewritten.
     */
    JLabel[]				lblStateByte32 = (JLabel[]) Array.newInstance(new JLabel().getClass(),
                                                                          txtStateByte32.length);
    JCheckBox[]				chkBoxStateByte32 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
                                                                        txtStateByte32.length);
    String					nameCHKBoxStateByte32 = "chkBoxStateByte32";
    JPanel					pStateByte32;

    // state byte 33
    String[]				txtStateByte33 = {
            "Belt 1: ",
            "Belt 2: ",
            "Barrier motor: ",
            "Reserve motor: ",
            "Direction belt 1: ",
            "Direction belt 2: ",
            "Direction barrier motor: ",
            "Direction reserve motor: ",
        };
    String[]				txtStateByte33ToolTipText = {
    		"Scharco Box Byte 4 Bit 0",
    		"Scharco Box Byte 4 Bit 1",
    		"Scharco Box Byte 4 Bit 2",
    		"Scharco Box Byte 4 Bit 3",
    		"Scharco Box Byte 4 Bit 4",
    		"Scharco Box Byte 4 Bit 5",
    		"Scharco Box Byte 4 Bit 6",
    		"Scharco Box Byte 4 Bit 7",
    };
    
    /**
     * Labels fed from state byte 32. Bits 0-3 read running or not running, bits 4-7 give
     * directions.
     */
    JLabel[]				lblStateByte33 = (JLabel[]) Array.newInstance(new JLabel().getClass(),
                                                                          txtStateByte33.length);
    JCheckBox[]				chkBoxStateByte33 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
                                                                        txtStateByte33.length);
    String					nameCHKBoxStateByte33 = "chkBoxStateByte33";
    JPanel					pStateByte33;

    // state byte 34
    String[]				txtStateByte34 = {
            "Thermal sensor belt 1: ",
            "Thermal sensor belt 2: ",
            "Thermal sensor barrier: ",
            "Thermal sensor reserve mot.: ",
            "Fuse belt 1: ",
            "Fuse belt 2: ",
            "Fuse barrier motor: ",
            "Fuse reserve motor: ",
        };
    String[]				txtStateByte34ToolTipText = {
    		"Scharco Box Byte 5 Bit 0",
    		"Scharco Box Byte 5 Bit 1",
    		"Scharco Box Byte 5 Bit 2",
    		"Scharco Box Byte 5 Bit 3",
    		"Scharco Box Byte 5 Bit 4",
    		"Scharco Box Byte 5 Bit 5",
    		"Scharco Box Byte 5 Bit 6",
    		"Scharco Box Byte 5 Bit 7",
    };
    
    /**
     * Labels fed from state byte 33: bits 0-3 report temperature, bits 4-7 fuse state.
     */
    JLabel[]				lblStateByte34 = (JLabel[]) Array.newInstance(new JLabel().getClass(),
                                                                          txtStateByte34.length);
    JCheckBox[]				chkBoxStateByte34 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
                                                                        txtStateByte34.length);
    String					nameCHKBoxStateByte34 = "chkBoxStateByte34";
    JPanel					pStateByte34;

    // state byte 35
    String[]				txtStateByte35 = {
            "Timeout Motor 1: ",
            "Timeout Motor 2: ",
            "reserviert: ",
            "reserviert: ",
            "Autostop Motor 1: ",
            "reserviert: ",
            "reserviert: ",
            "ArticleOKCounter decremented: ",
        };
    String[]				txtStateByte35ToolTipText = {
    		"Scharco Box Byte 6 Bit 0",
    		"Scharco Box Byte 6 Bit 1",
    		"Scharco Box Byte 6 Bit 2",
    		"Scharco Box Byte 6 Bit 3",
    		"Scharco Box Byte 6 Bit 4",
    		"Scharco Box Byte 6 Bit 5",
    		"Scharco Box Byte 6 Bit 6",
    		"Scharco Box Byte 6 Bit 7",
    };
    
    /**
     * Labels fed from state byte 34, each suffixed 'occurred' or 'not occurred'.
     */
    JLabel[]				lblStateByte35 = (JLabel[]) Array.newInstance(new JLabel().getClass(),
                                                                          txtStateByte35.length);
    JCheckBox[]				chkBoxStateByte35 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
                                                                        txtStateByte35.length);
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
     * Labels fed from state byte 35 in the same occurred/not occurred style.
     */
    JLabel lblStateByte36[] = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte36.length);
    JCheckBox chkBoxStateByte36[] = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
            txtStateByte36.length);

    String nameCHKBoxStateByte36 = "chkBoxStateByte36";
    JPanel pStateByte36;


    // panel states 3-36

    int completeState1_4Len = txtStateByte1.length + txtStateByte2.length + txtStateByte3.length + txtStateByte4.length;

    /**
     * With the current tables this sums 8+8+8+8+8+6+6 = 52 entries.
     */
    int completeStateTexts2Len = txtStateByte5.length + txtStateByte6.length +
            txtStateByte8.length + txtStateByte9.length +
            txtStateByte10.length + txtStateByte11.length + txtStateByte12.length;


    // Applet LOCAL WIDGETs
    String choiceField;
    /**
     * Last item chosen in choiceFrequence1, converted by convertMEIFrequence for the
     * operator-panel MEIs. choiceField serves the two central MEIs and choiceField2 the logical
     * MEIs.
     */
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

    JCheckBox[] outputPins = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), 4);

    
    Checkbox powerOutputPin;
    Checkbox[] doorMagnet = (Checkbox[]) Array.newInstance(new Checkbox().getClass(), 3);
    Checkbox[] ledS = (Checkbox[]) Array.newInstance(new Checkbox().getClass(), 6);
    Checkbox[] ledSblink = (Checkbox[]) Array.newInstance(new Checkbox().getClass(), 6);
    
    /**
     * Match the simple-mode button captions.
     */
    final String BELT_TEST = "Test the belt";
    final String LIGHT_TEST = "Test all lights";

    String[] meiS1Text = {
        "not used in iScan",
        "not used in iScan"
    };
    String[] meiS1ToolTipText = {
        "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">MEI 1 Zentrale Sonderelektronik</font></html>",
        "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">MEI 2 Zentrale Sonderelektronik</font></html>"
    };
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
     * Slots 0-1 are the central MEIs, named MEIs1 and MEIs2; slots 2-9 are the operator-panel
     * MEIs, named MEIs3..MEIs10. The MEIs handler parses that number back out of the name.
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
        // Delegates with a null father frame, which later disables the Exit and About buttons in
        // the full layout.
        this(null);
    }

    /**
     * constructor for SpecialElectronicTest.
     *
     * @param Frm Frame for SpecialElectronicTest, may be null
     */
    public SpecialElectronicTest(java.awt.Frame Frm) {
        super();
        // Kept so Exit can send WINDOW_CLOSING to the owning frame and About can parent its modal
        // dialog.
        FatherFrame = Frm;
    }

    /**
     * Refresh the content of the Frame for Special Elec Test.
     *
     */
    public void refreshFrameContent() {

        // Touches only the full-mode Swing checkboxes, which simple mode never creates, so it must
        // not run there; init and the simple Exit handler check simpleTestMode for that reason.
        try {
            // refresh the main frame check boxes
            if (jposToneIndicator.getState() == JposConst.JPOS_S_CLOSED) {
                // JCheckBox.setSelected fires an item event when the state changes, so this call
                // can re-enter enabledListener.
                jchkboxDeviceEnabled.setSelected(false);
                jchkboxPowerNotify.setSelected(false);
                jchkboxAsyncMode.setSelected(false);
            } else {
                // Mirrors the device's actual DeviceEnabled, PowerNotify and AsyncMode properties
                // into the checkboxes.
                jchkboxDeviceEnabled.setSelected(jposToneIndicator.getDeviceEnabled());
                jchkboxPowerNotify.setSelected((jposToneIndicator.getPowerNotify() == JposConst.JPOS_PN_ENABLED));
                jchkboxAsyncMode.setSelected(jposToneIndicator.getAsyncMode());   
            }

        } catch (JposException je) {
            // A failed property read is logged and leaves the boxes as they were.
            out.writeError(je);
        }

    }


    // Builds the user interface: in simple test mode a reduced button panel with an optional
    // automatic test loop in its own thread, otherwise the tabs for outputs and states.
    public void buildSwing() {

        int     row     = 0;
        int     i,
                internRow,
                numOfTexts ;

        // Row and column counts for the WeightGridLayouts below. The middle panels are 20 rows
        // tall, the state panels get one row per state text plus spares, and the top-level grid is
        // 36 rows.
        int     panelMiddleLength   = 20;
        // completeState1_4Len is 8+8+4+6 = 26, so the state panels get 32 rows.
        int     panelStateLength    = completeState1_4Len + 6;
        int     panelButtonWidth    = 1;
        int     panelWidth          = 2;
        int     panelStateWidth     = 3;
        int     thisPanelLength     = 36;
        int     j,
            k ;
        String  toolTip             = null;
        // The message list takes the 16 rows below the 20-row middle area, filling the 36-row grid
        // exactly.
        int     listLength          = 16;


        // Simple mode uses a 10-row list with multiple selection; full mode uses a default AWT
        // list.
        if (simpleTestMode) {
            Liste = new List(10, true);
        }
        
        else {
            Liste = new List();
        }
        // Created before either layout, so everything built below, and the autorun thread, can
        // log.
        out = new MessageWriter(Liste, "ToneIndicator");

        if (simpleTestMode) {
            
            // Replaces the reference only; the simple widgets below go onto the applet itself
            // through add().
            thisPanel = new Panel();
            // Five columns by 12 rows: five buttons across row 0, then the message list spanning
            // rows 1-11.
            WeightGridLayout wgl2 = new WeightGridLayout(5, 12);

            setLayout(wgl2);
            setBackground(Color.lightGray);
            buttonClearList = new Button("Clear List");
            add(buttonClearList, wgConstraints.setIndividualConstraints(0, 0, 1, 1));
            // All five simple-mode buttons share cseButtonTestAllListener, which tells them apart
            // by reference and by their start/stop names.
            buttonClearList.addActionListener(cseButtonTestAllListener);
            buttonSimpleTestLights = new Button("Test all lights");
            // The name doubles as the button's state; the listener flips it between startLights
            // and stopLights.
            buttonSimpleTestLights.setName("startLights");
            buttonSimpleTestLights.setBackground(Color.blue);
            buttonSimpleTestLights.setForeground(Color.white);
            buttonSimpleTestLights.setFont(new Font("Arial", Font.BOLD, 16));
            add(buttonSimpleTestLights, wgConstraints.setIndividualConstraints(1, 0, 1, 1));
            buttonSimpleTestLights.addActionListener(cseButtonTestAllListener);
            buttonSimpleTestBelt = new Button("Test the belt");
            // Same convention for the belt test: startBelt starts the test and is renamed stopBelt
            // while it runs.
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
            add(Liste, wgConstraints.setIndividualConstraints(0, 1, 5, 11));
            out.write("Test Special Electronic USB with open name: '" + openName + "'");
            out.write(" ");

            if (autorun) {
                // Autorun loop on its own thread. Each pass opens, claims and enables the device
                // and prints its descriptions. It then switches the eight operator-panel MEIs on
                // and off and the three pole lights on and off with 2 s pauses, and closes the
                // device in the finally block.
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        int loopCount = 1;
                        int i;
                        // Both manual test buttons stay disabled for the whole thread; nothing in
                        // this loop re-enables them.
                        buttonSimpleTestLights.setEnabled(false);
                        buttonSimpleTestBelt.setEnabled(false);
                        while (! abortAutorun) {
                            try {
                                out.write("Open : '" + openName + "'");
                                jposToneIndicator.open(openName);
                                // Reset as in the manual open paths, since a new session starts
                                // counting status events from zero.
                                numberOfStatusUpdateEvents    = 0;
                                setOpened(true);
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
                                // The post-increment prints the current pass number and prepares
                                // the next, so the first pass logs '1. loop'.
                                out.write("___________" + loopCount ++ + ". loop___________");
                                out.write("set all MEI's  on...");
                                
                                // Sends MEI numbers 3 to 10 with ",9", e.g. "3,9", through setMEIs
                                // and command 11. These numbers match the names MEIs3..MEIs10 of
                                // the operator-panel checkboxes, and 9 is the constant-on code.
                                for (i = 0; i < 8; i++) {
                                    setMEIs("" + (3 + i), ",9");
                                }

                                // Abort is checked only between steps, so a pending abort is seen
                                // after at most one 2 s sleep plus one batch of directIO calls.
                                if (abortAutorun)
                                    break;

                                try {
                                    Thread.sleep(2000);
                                }
                                catch (InterruptedException e) {
                                }

                                if (abortAutorun)
                                    break;

                                out.write("set all MEI's  off...");
                                
                                for (i = 0; i < 8; i++) {
                                    // ",A" is the constant-off code, so the same eight MEIs are
                                    // switched off.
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
                                // Commands 8, 9 and 10 are the pole light switches; the string
                                // argument is the on/off state.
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
                                continue;
                            }
                            finally {
                                try {
                                    // Close errors are ignored, e.g. when open itself failed and
                                    // there is nothing to close.
                                    jposToneIndicator.close();
                                } catch (JposException e) {
                                }
                            }
                        }
                    }
                });

                t.start();
            }

            // Simple mode ends here, before the state tabs and before the event listener
            // registration at the end of the full layout.
            return;
        }

        JPanel pTabbedSELState = new JPanel();

        pTabbedSELState.setLayout(new WeightGridLayout(panelStateWidth, panelStateLength));
        
        // The top grid is 1 + 2 + 2 + 3 = 8 columns by 36 rows: buttons in column 0, properties in
        // 1-2, output tabs in 3-4, state tabs in 5-7.
        WeightGridLayout wgl = new WeightGridLayout(panelButtonWidth + panelWidth + panelWidth + panelStateWidth, thisPanelLength);

        thisPanel.setLayout(wgl);
        thisPanel.setBackground(Color.lightGray);
        wgConstraints.setIndividualConstraints(0, 0, 1, 1, 2, 2);

        // Each middle-area panel is a 2-column, 20-row grid; several of them become tab pages
        // below.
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
        // All the Swing buttons here share cseButtonListener, which compares the event source
        // against these fields.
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

        // Without a father frame there is nothing to send WINDOW_CLOSING to, so Exit is disabled.
        if (FatherFrame == null) {
            btnExit.setEnabled(false);
        }
        
        JPanel pOpenName = new JPanel(new WeightGridLayout(2, panelWidth));
        Border blackline = BorderFactory.createLineBorder(Color.black);
        TitledBorder title = BorderFactory.createTitledBorder(blackline,"Open Name");

        title.setTitleJustification(TitledBorder.LEFT);
        pOpenName.setBorder(title);
        // Seeded with openName. Open reads the field when clicked, so an edited name is the one
        // that gets opened.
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
        // The four property checkboxes share enabledListener, which applies each one to the device
        // and reconciles the box with the result.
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
        // Row 8 is propertiesLength + outputPinsLength = 4 + 4, placing the sound buttons just
        // below the property box at rows 3-7.
        panelProperties.add(btnSoundImmediate, wgConstraints.setIndividualConstraints(0,propertiesLength+outputPinsLength,1,2));

        btnSound = new JButton("Sound");
        btnSound.addActionListener(cseButtonListener);
        btnSound.setName("sound");
        btnSound.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>The duration of this method is:<br><b>Duration 1</b> property +<br><b>InterToneWait</b> property +<br><b>Duration 2</b> property +<br><i>interSoundWait</i> parameter (exept on the last tone cycle)</font></html>");
        panelProperties.add(btnSound, wgConstraints.setIndividualConstraints(1,propertiesLength+outputPinsLength,1,2));
        // Both sound buttons stay disabled until initStatesUSB sees control panel 1 in state byte
        // 28.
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
        // Placed here at row 3 + 4 + 4 + 2 = 13. The same panel is added again later at row 11,
        // and adding a component a second time moves it, so row 11 is where it ends up.
        panelProperties.add(labelCSEUSBFirmwareVersion, wgConstraints.setIndividualConstraints(0, errorCSELength+propertiesLength+outputPinsLength+2, panelWidth, errorCSELength));

        btnAbout = new JButton("About");
        btnAbout.addActionListener(cseButtonListener);

        // About needs the father frame to own its modal dialog, and showAboutDialog does nothing
        // without one.
        if (FatherFrame == null)
                btnAbout.setEnabled(false);
        
            // About and Clear List share row 14; the scale weight and article counter panels below
            // take rows 16-19.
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
        
        
        // Scratch values used to build the MEIs1..MEIs10 checkbox names.
        Integer numberMEI = new Integer(0);
        String  no = new String("  ");
        Liste.setFont(new Font("Courier",Font.PLAIN,11));
        // The message list spans all five left-hand columns from row 20 for 16 rows, so it ends on
        // the last row of the 36-row top grid.
        thisPanel.add(Liste, wgConstraints.setIndividualConstraints(0, panelMiddleLength, 5, listLength));
        FramePanel panelIscan = new FramePanel(new WeightGridLayout(panelWidth, iScanTestText.length));

        panelIscan.setTitle("iScan Stress Test");
        panelIscanTest.add(panelIscan, wgConstraints.setIndividualConstraints(0, 0, panelWidth, iScanTestText.length + 2));
        
        for (i = 0; i < iScanTestText.length; i++) {
            // Each iScan checkbox starts disabled; initPinBoxes enables it after a state read.
            iScanTestPanel[i] = new JCheckBox("", false);
            panelIscan.add(iScanTestPanel[i], wgConstraints.setIndividualConstraints(0, i, panelWidth, 1));
            iScanTestPanel[i].setText(iScanTestText[i]);
            iScanTestPanel[i].setEnabled (false);
            
            // No current entry of iScanTestText equals 'Show States', so every box starts
            // unticked.
            if (iScanTestPanel[i].getText().equals("Show States")) {
                iScanTestPanel[i].setSelected(true);
            }
            
            else {
                iScanTestPanel[i].setSelected(false);
            }
            
            iScanTestPanel[i].setVisible(true);
            iScanTestPanel[i].setToolTipText(iScanTestToolTipText[i]);
            iScanTestPanel[i].addActionListener(cseIscanListener);
            // The names iScanTest1..3 are what cseIscanListener matches with startsWith.
            iScanTestPanel[i].setName("iScanTest" + (new Integer(i + 1).toString()));
        } 
      
        FramePanel panelTone = new FramePanel(new WeightGridLayout(panelWidth+2, 12));
        panelTone.setTitle("Tone Indicator");

        JLabel labelVolume = new JLabel("Volume 1 & 2", JLabel.CENTER);
        labelVolume.setFont(new Font("Arial", Font.PLAIN, 12));
        labelVolume.setAlignmentX(Component.CENTER_ALIGNMENT);
        panelTone.add(labelVolume, wgConstraints.setIndividualConstraints(0, 0, 2, 1));
        // Volume 0..8 in steps of 1, starting at 4. A model built from int arguments yields
        // Integer values, which the listeners cast to.
        volume1NumberModel = new SpinnerNumberModel(4,0,8,1);
        volume1Spinner = new JSpinner (volume1NumberModel);
        volume1Spinner.setFont(new Font("Arial", Font.PLAIN, 10));
        volume1Spinner.setName("Volume1");
        volume1Spinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>Hold the volume of the first tone.<br>Where 0 is silent and 8 is maximum.</font></html>");
        volume1Spinner.setEnabled (false);
        // All tone 1 and timing spinners report to tone1StateChanged, which branches on the
        // spinner name set just above.
        volume1Spinner.addChangeListener(tone1StateChanged);
        panelTone.add (volume1Spinner, wgConstraints.setIndividualConstraints(0, 1, 1, 2));
        myVolume1 = 100;
        JLabel labelInterToneWait = new JLabel("InterToneWait", JLabel.CENTER);
        labelInterToneWait.setFont(new Font("Arial", Font.PLAIN, 12));
        labelInterToneWait.setAlignmentX(Component.CENTER_ALIGNMENT);
        panelTone.add(labelInterToneWait, wgConstraints.setIndividualConstraints(2, 0, 2, 1));
        // Inter-tone wait in milliseconds, 1..65535, default 100; the listener writes it straight
        // to the InterToneWait property.
        interToneWaitNumberModel = new SpinnerNumberModel(100,1,65535,1);
        interToneWaitSpinner = new JSpinner (interToneWaitNumberModel);
        interToneWaitSpinner.setFont(new Font("Arial", Font.PLAIN, 10));
        interToneWaitSpinner.setName("interToneWait");
        interToneWaitSpinner.setEnabled (false);
        interToneWaitSpinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>Hold the number of milliseconds<br>between tone-1 and tone-2.<br>If a gap is required after tone-2<br>but before a repeat of tone-1,<br>then set the <b>sound</b> parameter<br><i>interSoundWait</i></font></html>");
        interToneWaitSpinner.addChangeListener(tone1StateChanged);
        panelTone.add (interToneWaitSpinner, wgConstraints.setIndividualConstraints(2, 1, 2, 2));
        // Overrides the 100 assigned a few lines up, so the stored tone 1 volume starts at 4, like
        // its spinner.
        myVolume1 = 4;

        volume2NumberModel = new SpinnerNumberModel(4,0,8,1);
        volume2Spinner = new JSpinner (volume2NumberModel);
        volume2Spinner.setFont(new Font("Arial", Font.PLAIN, 10));
        volume2Spinner.setName("Volume2");
        volume2Spinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>Hold the volume of the second tone.<br>Where 0 is silent and 8 is maximum.</font></html>");
        volume2Spinner.setEnabled (false);
        volume2Spinner.addChangeListener(tone2StateChanged);
        // Volume 2 sits in column 1 beside volume 1; the tone 2 spinners report to
        // tone2StateChanged.
        panelTone.add (volume2Spinner, wgConstraints.setIndividualConstraints(1, 1, 1, 2));
        myVolume2 = 4;

        JLabel sliderLabelFrequency = new JLabel ("Pitch 1 & 2", JLabel.CENTER);
        sliderLabelFrequency.setFont(new Font("Arial", Font.PLAIN, 12));
        sliderLabelFrequency.setAlignmentX(Component.CENTER_ALIGNMENT);
        panelTone.add (sliderLabelFrequency, wgConstraints.setIndividualConstraints(0, 4, 2, 1));
        // Pitch is a code 1..8, default 4, which getFrequency turns into 1041; myFrequency1 is
        // preset to that converted value.
        pitch1NumberModel = new SpinnerNumberModel(4,1,8,1);
        pitch1Spinner = new JSpinner (pitch1NumberModel);
        pitch1Spinner.setFont(new Font("Arial", Font.PLAIN, 10));
        pitch1Spinner.setName("Pitch1");
        pitch1Spinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>Hold the frequency of the first tone in hertz.<br>Where 0 is silent and 8 is maximum.</font></html>");
        pitch1Spinner.setEnabled (false);
        pitch1Spinner.addChangeListener(tone1StateChanged);
        panelTone.add (pitch1Spinner, wgConstraints.setIndividualConstraints(0, 5, 1, 2));
        myFrequency1 = 1041;

        JLabel labelsoundWait     = new JLabel ("InterSoundWait", JLabel.CENTER);
        labelsoundWait.setFont(new Font("Arial", Font.PLAIN, 12));
        labelsoundWait.setAlignmentX(Component.CENTER_ALIGNMENT);
        panelTone.add (labelsoundWait, wgConstraints.setIndividualConstraints(2, 4, 2, 1));
        // The inter-sound wait is only stored. It is passed as the second argument of sound()
        // rather than written as a property.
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
        // Durations 0..65535 ms, default 100; the tool tip describes 65535 and 0 as special
        // values.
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
        // Cycle count 1..65535, default 5, passed later as the first argument of sound().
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

        // The tone panel sits below the iScan test panel, starting at row 3 + 2 = 5 of the iScan
        // tab.
        panelIscanTest.add(panelTone, wgConstraints.setIndividualConstraints(0, iScanTestText.length + 2, panelWidth, 12));
        // Moves the firmware version panel, added earlier at row 13, to row 3 + 4 + 4 = 11.
        panelProperties.add(labelCSEUSBFirmwareVersion, wgConstraints.setIndividualConstraints(0, errorCSELength+propertiesLength+outputPinsLength, panelWidth, errorCSELength));
        
        FramePanel panelExpert = new FramePanel(new WeightGridLayout(panelWidth, specialOutputText.length));

        panelExpert.setTitle("expert directI/O");
        panelExpertOutput.add(panelExpert, wgConstraints.setIndividualConstraints(0, 0, panelWidth, 12));
        JPanel pDirectIO = new JPanel(new WeightGridLayout(2, 1));
        
        blackline = BorderFactory.createLineBorder(Color.black);
        title = BorderFactory.createTitledBorder(blackline,"directIO: command / object");
        title.setTitleJustification(TitledBorder.LEFT);
        pDirectIO.setBorder(title);
        // Expert directIO: the left field holds the command number, the right field the string
        // sent as the data object.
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
            // Names SpecialSwitch1..4; the handler reads the last character to find the index into
            // the commands table.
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
            // Names MotorSpecials1..10. The tenth has two trailing digits, which the handler
            // detects from the name length.
            motorControlPanel[i].setName("MotorSpecials" + (new Integer(i + 1).toString()));
        } 
        
        FramePanel panelAutostopDelay = new FramePanel(new WeightGridLayout(panelWidth, 2));

        panelAutostopDelay.setTitle("Autostop Delay Time and Reboot");
        // Autostop delay 1..256, default 50; every change is sent at once with command 22.
        autostopDelayNumberModel = new SpinnerNumberModel(50,1,256, 1);
        autostopDelaySpinner = new JSpinner (autostopDelayNumberModel);
        autostopDelaySpinner.setFont(new Font("Arial", Font.PLAIN, 10));
        autostopDelaySpinner.setName("autostopDelay");
        autostopDelaySpinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>delay time for the photo sensor<br>before sensing a second time</font></html>");
        autostopDelaySpinner.setEnabled (false);
        autostopDelaySpinner.addChangeListener(autostopDelayChanged);
        panelAutostopDelay.add(autostopDelaySpinner, wgConstraints.setIndividualConstraints(0, 0, 1, 2));
        // After the motor loop, i equals motorSpecialText.length, which is 10, so this panel is
        // placed at row 10 + 7 = 17 of the special outputs tab.
        panelSpecialOutput.add(panelAutostopDelay, wgConstraints.setIndividualConstraints(0, i + 7, panelWidth,3));
        btnColdReboot = new JButton("Cold Reboot");
        panelAutostopDelay.add(btnColdReboot, wgConstraints.setIndividualConstraints(1, 0, 1, 2));
        btnColdReboot.addActionListener(cseButtonListener);
        // Disabled until control panel 1 is found, like the sound controls.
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
        // The spot devices take rows 0-3 and the colors rows 4-9, so the flash panel starts at row
        // 2 + 2 + 4 + 2 = 10.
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

        // Row 2 + 2 + 4 + 2 + 6 + 1 = 17 for the Execute button's frame.
        panelGreenSpotOut.add(panelExecuteSpot, wgConstraints.setIndividualConstraints(0, specialGreenSpotText.length + 2+
            specialColorSpotText.length + 2 + specialFlashSpotText.length+1, panelWidth, 4));
        btnExecuteSpot = new JButton("Execute");
        panelExecuteSpot.add(btnExecuteSpot, wgConstraints.setIndividualConstraints(1, 0, 1, 3));
        btnExecuteSpot.addActionListener(cseButtonListener);

        int panelMEICSEPosition = 0;
        int panelMEICSEHeight   = 4;
        int panelMEIs2Height    = 16;
        // 4 + 16 - 2 = 18 rows for the MEI frame.
        int panelMEIsHeight     = panelMEICSEHeight + panelMEIs2Height - 2;

        panelMEIs = new FramePanel(new WeightGridLayout(panelWidth, panelMEIsHeight));
        panelMEIs.setTitle("Media Entry Indicators");
        panelMEIs.setFont(new Font("Arial", Font.BOLD, 12));
        // ----------------- MEI's ------------------------------------
        panelMEICSE  = new FramePanel(new WeightGridLayout( panelWidth, panelMEICSEHeight));
        panelMEICSE.setTitle("MEI 1 + 2 at CSE");
        panelMEICSE.setFont(new Font("Arial", Font.PLAIN, 12));
        panelMEICSE.setVisible(true);
        // Nine codes are offered but no constant-off item, so the off code "A" only arises when a
        // box is unticked.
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
        // Changes land in this class's itemStateChanged, which stores the selected item text in
        // choiceField.
        choiceFrequence.addItemListener(this);
        // choiceField starts as MEI_FLASH_ASYNC_ONE_HZ, and the Choice shows it selected.
        // choiceField1 and choiceField2 below are set the same way.
        choiceField = "MEI_FLASH_ASYNC_ONE_HZ"; 
        choiceFrequence.select(choiceField);
        choiceFrequence.setVisible(true);
        panelMEICSE.add(choiceFrequence , wgConstraints.setIndividualConstraints(0, 0, 2, 2 ));
        panelMEIs.add(panelMEICSE, wgConstraints.setIndividualConstraints(0, panelMEICSEPosition, panelWidth, panelMEICSEHeight+2));
        
        // The two central MEIs are named MEIs1 and MEIs2 and use the choiceField setting.
        for (i = 0; i < 2; i++) {
            meiS[i] = new JCheckBox("", false);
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
        choiceFrequence1.select(choiceField1);
        // Enabled by initPinBoxes only when control panel 1 is connected.
        choiceFrequence1.setEnabled(false);
        panelMEI_ControlUnit1.add(choiceFrequence1 , wgConstraints.setIndividualConstraints(0, 0, 2, 2));
        panelMEI_ControlUnit1.setTitle("MEI 1 - 8 at operator panel 1");
        panelMEI_ControlUnit1.setFont(new Font("Arial", Font.PLAIN, 12));
        panelMEIs.add(panelMEI_ControlUnit1, wgConstraints.setIndividualConstraints(0, panelMEICSEPosition+panelMEICSEHeight+2, panelWidth, panelMEIs2Height+3));

        // j starts at slot 2, so the eight operator-panel MEIs follow the two central ones and are
        // named MEIs3..MEIs10; k places them below the two-row Choice.
        j = 2;
        k = 2;
        
        for (i = 0; i < 8; i++) {
            meiS[j] = new JCheckBox("", false);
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
        choiceFrequence2.select(choiceField2);
        // Also enabled only when control panel 1 is connected.
        choiceFrequence2.setEnabled(false);
        panelSpecialMEIs.add(choiceFrequence2, wgConstraints.setIndividualConstraints(0, 0, 2, 2 ));
        panelSpecialMEIsOutput.add(panelSpecialMEIs, wgConstraints.setIndividualConstraints(0, 0, panelWidth, specialMEIOutputText.length + 5));
        k = 2;

        // Names SpecialMEISwitch1..7; rows start at k = 2, below the Choice.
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

        // Tab 0; cseTabbedListener switches the state pane to its iScan tab whenever this one is
        // selected.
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
        // Keeps the state tabs in step with the output tab selection.
        theOutputTab.addChangeListener(cseTabbedListener);
        i = theOutputTab.getSelectedIndex();
        theOutputTab.setSelectedIndex(i);
        theOutputTab.setSelectedComponent(panelIscanTest);
        theOutputTab.setTabPlacement(JTabbedPane.TOP);
        theOutputTab.addChangeListener(this);
        thisPanel.add(theOutputTab, wgConstraints.setIndividualConstraints(panelButtonWidth+panelWidth, 0, panelWidth, panelMiddleLength ));
        row         = 0;
        internRow   = 0;
        numOfTexts  = txtStateIscan.length;
        // One row per iScan text, each label with its connector tool tip.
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
        internRow   = 0;
        numOfTexts  = txtStateByte1.length;
        // The state panels stack in one grid. row counts the rows used and gains one extra between
        // panels, so byte 1 takes rows 0-8, byte 2 starts at 9 and byte 3 at 18.
        panelStateByte1 = new FramePanel(new WeightGridLayout(3, numOfTexts));
        panelStateByte1.setTitle("State Byte 1");
        panelSELState1_4.add(panelStateByte1, wgConstraints.setIndividualConstraints(0, row, 3, numOfTexts + 1));

        for (i = 0; i < txtStateByte1.length; i++) {
            lblStateByte1[i] = new JLabel(txtStateByte1[i]);
            lblStateByte1[i].setName(nameCHKBoxStateByte1);
            lblStateByte1[i].setToolTipText(txtStateByte1ToolTipText[i]);
            panelStateByte1.add(lblStateByte1[i], wgConstraints.setIndividualConstraints(0, internRow, 3, 1));
            row ++;
            internRow ++;
        }
    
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
        // Same stacking for bytes 5-8: the panels start at rows 0, 9, 18 and 23, and the last one
        // ends at row 31 of the 32-row grid.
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
    // Bytes 9-12 start at rows 0, 9, 18 and 25 by the same counting.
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

    // Tab 0 of the state pane; cseTabbedListener selects it for output tabs 1 and 2.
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
    // Added last, so it is tab 3, the one cseTabbedListener shows for the iScan output tab.
    theStateTab.addTab("iScan and belt States", null, panelIscanStates, toolTip);
    i = theStateTab.getSelectedIndex();
    theStateTab.setSelectedIndex(i);
    theStateTab.setSelectedComponent(panelIscanStates);
    theStateTab.setTabPlacement(JTabbedPane.TOP);

    thisPanel.add(theStateTab, wgConstraints.setIndividualConstraints(panelButtonWidth+panelWidth+panelWidth, 0, panelStateWidth, thisPanelLength));
    // Registered only on the full-mode path. From here on, status and directIO events re-read the
    // state and refresh the controls.
    jposToneIndicator.addStatusUpdateListener(this);
    jposToneIndicator.addErrorListener(this);
    jposToneIndicator.addDirectIOListener(this);
    jposToneIndicator.addOutputCompleteListener(this);
    j = 0;

    for (i = 0; i < lastSelStateBytes.length; i++ )
        lastSelStateBytes[i] = 0;

    if (!simpleTestMode) {
        // Usage hint written to the list: the device has to be opened, claimed and then enabled
        // before the test controls unlock.
        out.write("1. press 'Open'");
        out.write("2. press 'Claim'");
        out.write("3. select 'Device Enabled'");
        out.write("");
    }

}

	/**
	 * Maps a pitch spinner code (1..8) to a readable description.
	 *
	 * @param frequency the pitch code
	 * @return the description, or null for an unknown code
	 */
	private String getHertz(int frequency) {
		// Text for the pitch tool tip; e.g. code 5 gives 'single tone 1179 Hz'. A code outside
		// 1..8 gives null, which the string concatenation shows as 'null'.
		String s = null;
		switch (frequency) {
		case 1:
			s = "single tone 660 Hz";
			break;
		case 2:
			s = "single tone 832 Hz";
			break;
		case 3:
			s = "single tone 880 Hz";
			break;
		case 4:
			s = "single tone 1041 Hz";
			break;
		case 5:
			s = "single tone 1179 Hz";
			break;
		case 6:
			s = "double tone 697 HZ + 1209 Hz";
			break;
		case 7:
			s = "double tone 852 HZ + 1209 Hz";
			break;
		case 8:
			s = "double tone 941 HZ + 1633 Hz";
			break;
		default:
			break;
		}
		return s;
	}

	/**
	 * Maps a pitch spinner code (1..8) to the pitch value passed to the
	 * tone indicator.
	 *
	 * @param frequency the pitch code
	 * @return the pitch value, or 0 for an unknown code
	 */
	private int getFrequency(int frequency) {
		// Codes 1-5 map to their single-tone frequency. Codes 6, 7 and 8 all return 1209, so the
		// pitch sent is the same for them and only the tool tip text differs; unknown codes return
		// 0.
		int f = 0;
		switch (frequency) {
		case 1:
			f = 660;
			break;
		case 2:
			f = 832;
			break;
		case 3:
			f = 880;
			break;
		case 4:
			f = 1041;
			break;
		case 5:
			f = 1179;
			break;
		case 6:
			f = 1209;
			break;
		case 7:
			f = 1209;
			break;
		case 8:
			f = 1209;
			break;
		default:
			break;
		}
		return f;
	}

	/**
	 * Routes a tone 1 or timing spinner change by the spinner's name. Duration, volume, pitch and
	 * inter-tone wait are stored and written at once to the matching device property. Inter-sound
	 * wait and cycle count are only stored for Sound. A device error, such as a write before open,
	 * is logged while the stored value still changes.
	 */
	ChangeListener tone1StateChanged = new ChangeListener() {
		public void stateChanged(ChangeEvent e) {
			JSpinner sourceSpinner = null;						// The event source
			try {
				// A source that is not a JSpinner leaves sourceSpinner null; every branch below
				// then fails its null check and the event is ignored.
				sourceSpinner = (JSpinner) e.getSource();
			} catch (ClassCastException e1) {
				// Ignore and leave null
			}
			if ((sourceSpinner != null) && (sourceSpinner.getName()
					.equals("Duration1")))
			{
				// The editor cast assumes the default spinner editor. The text field only decides
				// whether the spinner value or 0 is stored.
				ftfDurationValue = ((JSpinner.DefaultEditor) sourceSpinner
						.getEditor()).getTextField();
				if (ftfDurationValue != null) {
					Object o = duration1Spinner.getValue();
					Integer value = (Integer) o;
					myDuration1 = value.intValue();
					try {
						jposToneIndicator.setTone1Duration(myDuration1);
					} catch (JposException je) {
						out.writeError("set Tone Duration1 failed", je);
					}
				} else {									// Set the default value
					myDuration1 = 0;
					try {
						jposToneIndicator.setTone1Duration(myDuration1);
					} catch (JposException je) {
						out.writeError("set Tone Duration1 failed", je);
					}
				}
			} else
				if ((sourceSpinner != null) && (sourceSpinner.getName()
						.equals("Volume1")))
			{
				ftfVolumeValue = ((JSpinner.DefaultEditor) sourceSpinner
						.getEditor()).getTextField();
				if (ftfVolumeValue != null) {
					Object o = volume1Spinner.getValue();
					Integer value = (Integer) o;
					myVolume1 = value.intValue();
					try {
						jposToneIndicator.setTone1Volume(myVolume1);
					} catch (JposException je) {
						out.writeError("set Tone1 Volume1 failed", je);
					}
				} else {									// Set the default value
					myVolume1 = 0;
					try {
						jposToneIndicator.setTone1Volume(myVolume1);
					} catch (JposException je) {
						out.writeError("set Tone Volume1 failed", je);
					}
				}
			} else
				if ((sourceSpinner != null) && (sourceSpinner.getName()
						.equals("Pitch1")))
			{
				ftfPitchValue = ((JSpinner.DefaultEditor) sourceSpinner
						.getEditor()).getTextField();
				if (ftfPitchValue != null) {
					Object o = pitch1Spinner.getValue();
					Integer value = (Integer) o;
					myFrequency1 = value.intValue();
					// The description is taken first, then the code is converted: code 2 gives the
					// tool tip 'single tone 832 Hz' and sends 832 as Tone1Pitch.
					String Hz = getHertz(myFrequency1);
					myFrequency1 = getFrequency(myFrequency1);
					sourceSpinner.setToolTipText(
							"<html><font face='Arial, Helvetica, sans-serif'>" +
									"The frequency is: " + Hz + "</font></html>");

					try {
						jposToneIndicator.setTone1Pitch(myFrequency1);
					} catch (JposException je) {
						out.writeError("set Tone1 Pitch1 failed", je);
					}
				} else {									// Set the default value
					myFrequency1 = 0;
					try {
						jposToneIndicator.setTone1Pitch(myFrequency1);
					} catch (JposException je) {
						out.writeError("set Tone1 Pitch1 failed", je);
					}
				}
			} else
				if ((sourceSpinner != null) && (sourceSpinner.getName()
						.equals("interToneWait")))
			{
				ftfInterToneWaitValue = ((JSpinner.DefaultEditor) sourceSpinner
						.getEditor()).getTextField();
				if (ftfInterToneWaitValue != null) {
					Object o = interToneWaitSpinner.getValue();
					Integer value = (Integer) o;
					myInterToneWait = value.intValue();
					String s = value.toString();
					sourceSpinner.setToolTipText(
							"<html><font face='Arial, Helvetica, sans-serif'>" +
									"pause " +  s + " milliseconds<br>" +
									"between tone-1 and tone-2.<br>" +
									"If a gap is required after tone-2<br>" +
									"but before a repeat of tone-1,<br>" +
									"then set the <b>sound</b> parameter<br>" +
									"<i>interSoundWait</i></font></html>");

					try {
						jposToneIndicator.setInterToneWait(myInterToneWait);
					} catch (JposException je) {
						out.writeError("set interToneWait failed", je);
					}
				} else {									// Set the default value
					myInterToneWait = 0;
					try {
						jposToneIndicator.setInterToneWait(myInterToneWait);
					} catch (JposException je) {
						out.writeError("set interToneWait failed", je);
					}
				}
			} else
				if ((sourceSpinner != null) && (sourceSpinner.getName()
						.equals("interSoundWait")))
			{
				ftfInterSoundWaitValue = ((JSpinner.DefaultEditor) sourceSpinner
						.getEditor()).getTextField();
				// Only the stored value and the tool tip change; sound() reads myInterSoundWait
				// later.
				if (ftfInterSoundWaitValue != null) {
					Object o = interSoundWaitSpinner.getValue();
					Integer value = (Integer) o;
					myInterSoundWait = value.intValue();
					String s = value.toString();
					sourceSpinner.setToolTipText(
					"<html><font face='Arial, Helvetica, sans-serif'>" +
							"pause " +  s + " milliseconds<br>" +
							"before repeating the tone cycle<br>" +
							"(before playing tone-1 again)</font></html>");

				} else {									// Set the default value
					myInterSoundWait = 0;
				}
			} else
				if ((sourceSpinner != null) && (sourceSpinner.getName()
						.equals("numberOfCycles")))
			{
				ftfNumberOfCyclesValue = ((JSpinner.DefaultEditor) sourceSpinner
						.getEditor()).getTextField();
				// The cycle count likewise only updates the stored value and tool tip for the next
				// Sound.
				if (ftfNumberOfCyclesValue != null) {
					Object o = numberOfCyclesSpinner.getValue();
					Integer value = (Integer) o;
					myNumberOfCycles = value.intValue();
					String s = value.toString();
					sourceSpinner.setToolTipText(
					"<html><font face='Arial, Helvetica, sans-serif'>" +
							"cycle " +  s + " times the<br>" +
							"sound indicator device.<br>" +
							"If a gap is required after tone-2<br>" +
							"but before a repeat of tone-1,<br>" +
							"then set the <b>sound</b> parameter<br>" +
							"<i>interSoundWait</i></font></html>");
				} else {									// Set the default value
					myNumberOfCycles = 0;
				}
			}
		}


	};





	/**
	 * Tone 2 counterpart of tone1StateChanged. It covers duration, volume and pitch only, and
	 * reuses the same ftf editor fields.
	 */
	ChangeListener tone2StateChanged = new ChangeListener() {
		public void stateChanged(ChangeEvent e) {

			JSpinner sourceSpinner = null;						// The event source

			try {
				sourceSpinner = (JSpinner) e.getSource();
			} catch (ClassCastException e1) {
				// Ignore and leave null
			}

			if ((sourceSpinner != null) && (sourceSpinner.getName()
					.equals("Duration2"))) {
				ftfDurationValue = ((JSpinner.DefaultEditor) sourceSpinner
						.getEditor()).getTextField();
				if (ftfDurationValue != null) {
					Object o = duration2Spinner.getValue();
					Integer value = (Integer) o;
					myDuration2 = value.intValue();
					try {
						jposToneIndicator.setTone2Duration(myDuration2);
					} catch (JposException je) {
						out.writeError("set Tone Duration2 failed", je);
					}
				} else {									// Set the default value
					myDuration2 = 0;
					try {
						jposToneIndicator.setTone2Duration(myDuration2);
					} catch (JposException je) {
						out.writeError("set Tone Duration2 failed", je);
					}
				}
			} else if ((sourceSpinner != null) && (sourceSpinner.getName()
					.equals("Volume2"))) {
				ftfVolumeValue = ((JSpinner.DefaultEditor) sourceSpinner
						.getEditor()).getTextField();
				if (ftfVolumeValue != null) {
					Object o = volume2Spinner.getValue();
					Integer value = (Integer) o;
					myVolume2 = value.intValue();
					try {
						jposToneIndicator.setTone2Volume(myVolume2);
					} catch (JposException je) {
						out.writeError("set Tone Volume2 failed", je);
					}
				} else {									// Set the default value
					myVolume2 = 0;
					try {
						jposToneIndicator.setTone2Volume(myVolume2);
					} catch (JposException je) {
						out.writeError("set Tone Volume2 failed", je);
					}
				}
			} else if ((sourceSpinner != null) && (sourceSpinner.getName()
					.equals("Pitch2"))) {
				ftfPitchValue = ((JSpinner.DefaultEditor) sourceSpinner
						.getEditor()).getTextField();
				if (ftfPitchValue != null) {
					Object o = pitch2Spinner.getValue();
					Integer value = (Integer) o;
					myFrequency2 = value.intValue();
					String Hz = getHertz(myFrequency2);
					// Same code-to-pitch conversion as tone 1; e.g. code 4 sends 1041 as
					// Tone2Pitch.
					myFrequency2 = getFrequency(myFrequency2);
					sourceSpinner.setToolTipText("<html>" +
							"<font face='Arial, Helvetica, sans-serif'>" +
							"The frequency is: " + Hz + "</font></html>");
					try {
						jposToneIndicator.setTone2Pitch(myFrequency2);
					} catch (JposException je) {
						out.writeError("set Tone Pitch2 failed", je);
					}
				} else {									// Set the default value
					myFrequency2 = 0;
					try {
						jposToneIndicator.setTone2Pitch(myFrequency2);
					} catch (JposException je) {
						out.writeError("set Tone Pitch2 failed", je);
					}
				}
			}
		}
	};

	/**
	 * Sends each new autostop delay straight to the device with command 22. The spinner's Integer
	 * object itself is the data argument, and no int array is passed.
	 */
	ChangeListener autostopDelayChanged = new ChangeListener() {
		public void stateChanged(ChangeEvent e) {
			JSpinner sourceSpinner = null;						// The event source

			try {
				sourceSpinner = (JSpinner) e.getSource();
			} catch (ClassCastException e1) {
				// Ignore and leave null
			}

			if ((sourceSpinner != null) && (sourceSpinner.getName()
					.equals("autostopDelay")))
			{
				ftfAutostopDelayValue = ((JSpinner.DefaultEditor) sourceSpinner
						.getEditor()).getTextField();
				if (ftfAutostopDelayValue != null) {
					Object o = autostopDelaySpinner.getValue();
					Integer value = (Integer) o;
					try {
						// directIO command 22 sets the autostop delay
						jposToneIndicator.directIO(22, null, o);
					} catch (JposException je) {
						out.writeError("set Autostop delay failed", je);
					}
				}
			}
		}
	};

  /**
   * Handles every full-mode JButton by comparing the source with the button fields. Each branch
   * performs one device operation and logs its outcome. Clear List is tested separately; the
   * remaining branches form a single if/else chain.
   */
  ActionListener cseButtonListener = new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      Object src = e.getSource();
      // Check for existence of button:
      if (!(src instanceof JButton))
        return; // Hmmm, how did the program come to this statement ??? Return
      JButton JC = (JButton) src;

      if (JC == btnClearList) // Clear Listbox
      {
        // Clear List is its own if, outside the chain below, but no branch of the chain matches
        // the same button.
        Liste.removeAll();
      }
      if (JC == btnOpen) // Aktion von "open"
      {
        try {
          // Opens with the current Open Name text, so an edited name takes effect on the next
          // Open.
          jposToneIndicator.open(txtfieldOpenName.getText());
          numberOfStatusUpdateEvents = 0; // reset count of status update events
          setOpened(true);
        } catch (JposException je) {
          out.writeError("open", txtfieldOpenName.getText(), je);
          setOpened(false);
        }

        // Descriptions are read only after a successful open, and the service-side ones
        // additionally need a state other than closed.
        if (getOpened()) {
          // read device description and version
          try {
            // read descriptions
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
        }
      } // if open
      else if (JC == btnClose) { // Aktion von "close"
        out.write("Try to close ToneIndicator.");
        try {
          out.write("calling ToneIndicator.clearOutput()");
          // Pending output is cleared before release and close.
          jposToneIndicator.clearOutput();
          out.write("Clear Output was successful");
          // Release happens only while the enable flag is set; a device that was claimed but never
          // enabled goes straight to close.
          if (getEnabled()) {
            jposToneIndicator.release();
            setEnabled(false);
            setClaimed(false);
            withScale = false;
            if (withScale) {
              jposScale.release();
              jposScale.close();
              scaleIsOpen = false;
              panelScaleWeight.setVisible(false);
            }
          }
          // Stop running test threads before the device is closed.
          if (motor != null) {
            motor.threadShouldFinish = false;
            motor.doStop();
            try {
              motor.join();
            } catch (InterruptedException ie) {
              /* Nothing to do here. */
            }
            motor = null;
          }
          if (bl != null) {
            bl.threadShouldFinish = false;
            bl.doStop();
            try {
              bl.join();
            } catch (InterruptedException ie) {
              /* Nothing to do here. */
            }
            bl = null;
          }

          jposToneIndicator.close();
          out.write("ToneIndicator close() was successful.");
          refreshFrameContent();
          setOpened(false);

          // Check boxes, spinners and buttons return to disabled; only the DeviceEnabled box stays
          // usable.
          disableGUI();
        } catch (JposException je) {
          out.writeError("close", je);
        }
      } // if close
      else if (JC == btnClaim) { // Aktion von "claim"
        out.write("Try to claim() ToneIndicator.");
        try {
          // Waits up to 3000 ms for exclusive access.
          jposToneIndicator.claim(3000);
          out.write("ToneIndicator claim(3000) was successful.");
          isClaimed = true;
          refreshFrameContent();
        } catch (JposException je) {
          out.writeError("claim", je);
          isClaimed = false;
        }
      } // if claim
      else if (JC == btnRelease) { // Aktion von release
        out.write("Try to release()  ToneIndicator.");
        try {
          jposToneIndicator.release();
          if (withScale) {
            jposScale.release();
          }
        } catch (JposException je) {
          // A failed release is logged, yet the code below still stops the threads, clears the
          // flags and disables the controls.
          out.writeError("release", je);
          isClaimed = false;
        }
        if (motor != null) { // motor is running
          motor.threadShouldFinish = false;
          motor.doStop(); // Then stop the thread
          try {
            motor.join();
          } catch (InterruptedException ie) {
            /* Nothing to do here. */
          }
          motor = null;
        }
        if (bl != null) { // Light is running,
          bl.threadShouldFinish = false;
          bl.doStop(); // Then stop the thread
          try {
            bl.join();
          } catch (InterruptedException ie) {
            /* Nothing to do here. */
          }
          bl = null;
        }
        out.write("ToneIndicator release() was successful.");

        setEnabled(false);
        setClaimed(false);

        refreshFrameContent();
        disableGUI();

      } // if release
      else if (JC == btnGetProps) { // Aktion von getProps

        // getProps
        try {
          out.write("Try to get all properties ()  of ToneIndicator .");
          // get values and write out
          out.write("BaseControl Properties and Capabilities:");
          out.write("getDeviceControlDescription:" + jposToneIndicator.getDeviceControlDescription());
          out.write("getDeviceServiceDescription:" + jposToneIndicator.getDeviceServiceDescription());
          out.write("getDeviceServiceVersion:" + jposToneIndicator.getDeviceServiceVersion());
          out.write("getDeviceControlVersion:" + jposToneIndicator.getDeviceControlVersion());
          out.write("getPhysicalDeviceDescription:" + jposToneIndicator.getPhysicalDeviceDescription());
          out.write("getPhysicalDeviceName:" + jposToneIndicator.getPhysicalDeviceName());

          out.write("getCheckHealthText:" + jposToneIndicator.getCheckHealthText());
          out.write("getClaimed:" + jposToneIndicator.getClaimed());
          out.write("getDeviceEnabled:" + jposToneIndicator.getDeviceEnabled());
          out.write("getFreezeEvents:" + jposToneIndicator.getFreezeEvents());
          out.write("getPowerNotify:" + jposToneIndicator.getPowerNotify());
          out.write("getPowerState:" + jposToneIndicator.getPowerState());
          out.write("getState:" + jposToneIndicator.getState());

          refreshFrameContent();
        } catch (JposException je) {
          out.writeError("get Properties", je);
          isClaimed = false;
        }
      } // if get props
      else if (JC == btnExit) // Aktion von "exit"
      {
        // Exit releases and closes only if the open flag is set, then asks the father frame to
        // close.
        if (getOpened()) {
          out.write("Try to close ToneIndicator.");
          try {
            out.write("calling ToneIndicator.clearOutput()");
            jposToneIndicator.clearOutput();
            out.write("Clear Output was successful");
            if (getEnabled()) {
              jposToneIndicator.release();
              setEnabled(false);
              setClaimed(false);
            }
            jposToneIndicator.close();
            if (withScale) {
              if (scaleIsOpen) {
                jposScale.close();
                scaleIsOpen = false;
                panelScaleWeight.setVisible(false);
              }
            }
          } catch (JposException je) {
            out.writeError("exit", je);
            isClaimed = false;
          }
          out.write("ToneIndicator close() was successful.");
          refreshFrameContent();
          setOpened(false);
        } // if isOpened

        out.write("------------- EXIT called -------------");

        if (FatherFrame != null) {
          // Dispatching WINDOW_CLOSING reaches the frame's window listeners, such as the adapter
          // in main, which stops the applet, disposes the frame and may end the JVM.
          FatherFrame.dispatchEvent(new WindowEvent(FatherFrame, WindowEvent.WINDOW_CLOSING)); // dispatch, to give other applettests/frames the opportunity to react!
        }
        return;
      } // if exit
      else if (JC == btnExecuteDirectIO) { // Direktkommando
        // 0 doubles as 'no command': an empty field leaves it at 0 and nothing is sent. The field
        // text must be a decimal integer for parseInt.
        int command = 0;
        String s = txtfieldNoOfDirectIO.getText();
        if (s.equals("")) {
          out.write("Please enter integer command for directIO() !");
        } else {
          command = Integer.parseInt(s);
          out.write("Try to call directIO() .");
        }

        String addtionalData = txtfieldAddCmd.getText();
        if (command != 0) {
          try {
            // Commands 20 and 21 return state bytes, so they get selStateBytes as data and the
            // result is printed. Every other number sends the second field's text as data.
            if ((command == 21) || (command == 20)) { // process read state directIO
              // special handling for read state commands
              jposToneIndicator.directIO(command, rq, selStateBytes);
              showStateBytes(false);
            } else {
              // default handling for all other commands
              jposToneIndicator.directIO(command, rq, addtionalData);
            }

            out.write(" directIO(" + command + ") was successful.");
            refreshFrameContent();
          } catch (JposException je) {
            out.writeError("directIO(" + command + ") ", je);
          }
        }
        // The state display and controls are refreshed after every Execute, even when no command
        // was sent or the call failed.
        initStatesUSB();
        initPinBoxes();
      } // directIO Command
      else if (JC == btnAbout) // Aktion von about
      {

        out.write("loading Aboutwindow in progress...");
        showAboutDialog();
        out.write("Aboutwindow was closed");
      } // About Dialog
      else if (JC == btnReadState) { // Read State Button
        try {
          // Reads the state with command 21 into selStateBytes. The display refresh runs even if
          // the read failed, and then shows the previous bytes.
          jposToneIndicator.directIO(21, rq, selStateBytes);
        } catch (JposException je) {
          out.writeError("Read State ", je);
          isClaimed = false;
        }
        showStateBytes(false);
        // Update UI
        initStatesUSB();
        initPinBoxes();
      } // btnReadState
      else if (JC == btnSound) { // btnSound
        try {
          // All six tone properties are written from the stored values before sounding, so edits
          // made while the device was closed still take effect here.
          jposToneIndicator.setTone1Duration(myDuration1);
          jposToneIndicator.setTone2Duration(myDuration2);
          jposToneIndicator.setTone1Pitch(myFrequency1);
          jposToneIndicator.setTone2Pitch(myFrequency2);
          jposToneIndicator.setTone1Volume(myVolume1);
          jposToneIndicator.setTone2Volume(myVolume2);
          // Plays myNumberOfCycles cycles with myInterSoundWait ms between them; with the defaults
          // that is 5 cycles and 100 ms.
          jposToneIndicator.sound(myNumberOfCycles, myInterSoundWait);
        } catch (JposException je) {
          out.writeError("process sound failed", je);
        }
      } // btnSound
      else if (JC == btnSoundImmediate) { // btnSoundImmediate
        try {
          jposToneIndicator.setTone1Duration(myDuration1);
          jposToneIndicator.setTone2Duration(myDuration2);
          jposToneIndicator.setTone1Pitch(myFrequency1);
          jposToneIndicator.setTone2Pitch(myFrequency2);
          jposToneIndicator.setTone1Volume(myVolume1);
          jposToneIndicator.setTone2Volume(myVolume2);
          // Same property writes, then one synchronous cycle, as the button's tool tip describes.
          jposToneIndicator.soundImmediate();
        } catch (JposException je) {
          out.writeError("process sound failed", je);
        }
      } else if (JC == btnColdReboot) { // btnColdReboot
        try {
          jposToneIndicator.directIO(23, rq, selStateBytes);
        } catch (JposException je) {
          out.writeError("cold reboot failed", je);
        }
      } else if (JC == btnExecuteSpot) { // Green Spot execute
        // Joins the three static fields; e.g. address "1", color "2" and frequence "4" give
        // "1,2,4".
        String greenSpotString = greenSpotAddress + "," + greenSpotColor + "," + greenSpotFrequence;
        try {
          jposToneIndicator.directIO(46, rq, greenSpotString);
          out.write("Send Green Spot command (" + greenSpotString + ") was successful.");
        } catch (JposException je) {
          out.writeError("execute green spot command failed", je);
        }
      }

    } // action performed
  };
    
    //
    // Action listener for the test buttons
    // 
    ActionListener cseButtonTestAllListener = new ActionListener() {
	    // Simple-mode buttons. Each test button opens, claims and enables the device itself,
	    // starts its worker thread, and on the next press stops the thread and closes the device.
	    // The other test button is disabled meanwhile. Exit, About and Clear List behave as in the
	    // full layout.
	    public void actionPerformed(ActionEvent e) {
	        Object src = e.getSource();
	        
	        if (src instanceof Button) {

	            Button  awtButton = (Button) src;               // AWT-Button
	            // Placeholder, replaced below by the partner test button that is disabled while
	            // this test runs.
	            Button but        = new Button();               // Button for blocking
	            
	    		if (awtButton == buttonSimpleTestBelt) {

                    // 
                    // Test for the belt
			        // 
	    		    but = buttonSimpleTestLights;
	    		    
		        	// The button's name is the toggle state: 'startBelt' starts the test and
		        	// renames the button 'stopBelt', which the next press handles.
		        	if (awtButton.getName().equals("startBelt")) {
						out.write("Test the belt functions");
						out.write("............................");
						out.write(" ");

			            awtButton.setLabel("stop");
			            awtButton.setName("stopBelt");
			            
			            but.setEnabled(false);
		         
				        // Open service object
				        try {
				            out.write("Open : '" + openName + "'");
							// Open, claim and enable each run even if a previous step failed.
							// Failures are logged, and only the enable flag decides whether the
							// test starts.
							jposToneIndicator.open(openName);

							numberOfStatusUpdateEvents = 0;
				            setOpened(true);
				        } catch (JposException je) {
				            out.writeError("open", openName, je);
				            setOpened(false);
				        }

				        // Claim device
				        try {
							jposToneIndicator. claim(2000);
				            setClaimed(true);
				        } catch (JposException je) {
				            out.writeError("claim", openName, je);
				            setClaimed(false);
				        }

				        // Enable device
				        try {
							jposToneIndicator.setDeviceEnabled(true);
				            setEnabled(true);
				        } catch (JposException je) {
				            out.writeError("setDeviceEnabled", openName, je);
				            setEnabled(false);
				        }
				        
				        //
				        // Information for the DeviceControl and the DeviceService
				        //
				        if (getEnabled()) {
					        try {
								out.write("DC Descr    : '" + jposToneIndicator.getDeviceControlDescription());
								
								out.write("DC Vers     : "  + jposToneIndicator.getDeviceControlVersion());
								
								if (jposToneIndicator.getState() != JposConst.JPOS_S_CLOSED) {
									out.write("DS Descr    : '" + jposToneIndicator.getDeviceServiceDescription());
									out.write("DS DevDescr : '" + jposToneIndicator.getPhysicalDeviceDescription());
									out.write("DS DevName  : '" + jposToneIndicator.getPhysicalDeviceName());
									out.write("DS Vers     : "  + jposToneIndicator.getDeviceServiceVersion());
								}
							} 
					        catch (JposException je) {
	                            out.writeErrorDescription("getting properties", je);
							}

					        // Read the device state via directIO
	                        try {
								// Command 21 refreshes selStateBytes, since simple mode registers
								// no status listener to keep it current.
								jposToneIndicator.directIO(21, rq, selStateBytes);
							} 
	                        catch (JposException je) {
	                            out.writeError("exit", je);
	                            isClaimed = false;
							}
							// The version and the box and flap flags as initStatesUSB derives them,
							// without its labels, which simple mode does not build.
							cseFirmwareVersion = (selStateBytes[46] & 0xff) + (selStateBytes[47] & 0xff);
							// Byte 8 bit 3 (value 8), the same bit initStatesUSB uses; e.g. a byte
							// of 0x0C has it set.
							scharcoBoxState = (selStateBytes[8] & 8) > 0;
							// The flaps count as closed when byte 10 bit 4 (value 16) is clear; a
							// byte of 0x10 would block the belt test.
							securityFlapsState = (selStateBytes[10] & 16) == 0;
							
							// Zero means no firmware version is known; the control is closed and
							// the button is reset, so the next press starts the belt test again.
							if (cseFirmwareVersion == 0) {
								// no belt test without a known firmware version
								closeSEL();
			                    awtButton.setName("startBelt");
			                    awtButton.setLabel("Test the belt");
			                    out.write("Belt test not supported with this hardware");
			                    buttonSimpleTestLights.setEnabled(true);
							}
							else {
							    // Motor test 2 loops the counter reset and increment and a
							    // forward/back belt run until stopped.
							    motor = new SpecialElectronicThreadMotorTests();
							    motor.setTestNo("2");
								out.write("start Motor 1 + 2");
								motor.start();
								
								
								// Read right after start, so this is true only if the thread has
								// already finished on its own.
								if (motor.getThreadShouldFinish()) {
						        	closeSEL();
								    out.write("Motor stopped");
						            awtButton.setName("startBelt");
						            awtButton.setLabel("Test the belt");
								}
							}
						}

		        	}
		    		else if (awtButton.getName().equals("stopBelt")) {

			            awtButton.setName("startBelt");
			            awtButton.setLabel("Test the belt");

		    			// Stopping ends and joins the motor thread, closes the device and
		    			// re-enables both buttons.
		    			if (motor!=null) {
							
				        	motor.threadShouldFinish = false;
				        	motor.doStop();
						    
						    try {
								motor.join();
							}
							catch (InterruptedException e1) {
							}
		    			    motor = null;
				            out.write("motor test stopped");


				        	closeSEL();
		    			    out.write("Special Electronic closed");
		    			    out.write("--------------------------");

				            but.setEnabled(true);
				            buttonSimpleTestBelt.setLabel("Test the belt");
				            buttonSimpleTestBelt.setEnabled(true);

		    			}
		    		} // INT - Test Motor stop
		    		            
	    		}
	    		else if (awtButton == buttonSimpleTestLights) {
                    // 
                    // Test of the Pole light and the MEI card
			        // 
	    		    but = buttonSimpleTestBelt;
	    		    
		        	// Same pattern for the light test, with the names startLights and stopLights.
		        	if (awtButton.getName().equals("startLights"))	 {
						out.write("Test the Pole lights and MEI functions");
						out.write("............................");
						out.write(" ");

			            awtButton.setLabel("stop");
			            awtButton.setName("stopLights");

			            but.setEnabled(false);
			        
				        // Open service object
				        try {
				            out.write("Open : '" + openName + "'");
							jposToneIndicator.open(openName);

							numberOfStatusUpdateEvents   = 0;
				            setOpened(true);
				        }
				        catch (JposException je) {
				            out.writeError("open", openName, je);
				            setOpened(false);
				        }

				        // Claim device
				        try {
				            jposToneIndicator.claim(2000);
				            setClaimed(true);
				        }
				        catch (JposException je) {
				            out.writeError("claim", openName, je);
				            setClaimed(false);
				        }

				        // Enable device
				        try {
				            jposToneIndicator.setDeviceEnabled(true);
				            setEnabled(true);
				        }
				        catch (JposException je) {
				            out.writeError("setDeviceEnabled", openName, je);
				            setEnabled(false);
				        }
				        
				        //
				        // Information for the DeviceControl and the DeviceService
				        //
				        if (getEnabled()) {
					        try {
					            out.write("DC Descr    : '" + jposToneIndicator.getDeviceControlDescription());
								out.write("DC Vers     : "  + jposToneIndicator.getDeviceControlVersion());

								if (jposToneIndicator.getState() != JposConst.JPOS_S_CLOSED) {
									out.write("DS Descr    : '" + jposToneIndicator.getDeviceServiceDescription());
									out.write("DS DevDescr : '" + jposToneIndicator.getPhysicalDeviceDescription());
									out.write("DS DevName  : '" + jposToneIndicator.getPhysicalDeviceName());
									out.write("DS Vers     : "  + jposToneIndicator.getDeviceServiceVersion());
								}
							}
					        catch (JposException je) {
	                            out.writeErrorDescription("getting properties", je);
							}
	                        
				        	// The light thread loops pole light patterns until stopped; the device
				        	// stays open meanwhile.
				        	bl = new SpecialElectronicThreadBlinkingLights();
						    out.write(" ");
						    out.write("set first all MEIs");
						    out.write("******************");
						    bl.start();
						    

						    // As with the belt, this check right after start only catches a thread
						    // that has already ended.
						    if (bl.getThreadShouldFinish()) {
						    	
						    	out.write("light test finish");
						        try {
								    out.write("Close : '" + openName + "'");
								    jposToneIndicator.release();
							        setEnabled(false);
								    jposToneIndicator.close();
							        setOpened(false);
							        
						            awtButton.setName("startLights");
						            awtButton.setLabel("Test the lights");
								}
						        catch (JposException je) {
						            out.writeError("open", openName, je);
						            setOpened(false);
						        }
						    }
				        }
					} // INT - Test Light start
		        	else if (awtButton.getName().equals("stopLights")) {
			            awtButton.setName("startLights");
			            awtButton.setLabel("Test all lights");
			            
		    			// Stops and joins the light thread if one exists, then closes the device
		    			// regardless.
		    			if (bl != null) {
		    			    bl.threadShouldFinish = false;
						    bl.doStop();
						    try {
						       bl.join();
						    }
						    catch (InterruptedException e1) {
						    }
		    			}
		        		bl = null;
				        out.write("light test stopped");

			        	closeSEL();
	    			    out.write("Special Electronic closed");
	    			    out.write("--------------------------");

	    			    but.setEnabled(true);
		    			
		    		} // INT - Test Light stop

				} 
				else if (awtButton == buttonExit) {
				    out.write("Try to close ToneIndicator.");

					try {
					    // Release and disable the device, if it is enabled
					    if (getEnabled()) {
							jposToneIndicator  .release();
							setEnabled   (false);
    			            setClaimed   (false);
        				    withScale    = false;
	    			    
			    			if (withScale) {
			    				jposScale.release();
					    		jposScale.close();
							    scaleIsOpen     = false;
			    			    panelScaleWeight.setVisible(false);
			    			}
					    }
					    
					    // Threads are stopped before close, as in the full-mode handlers.
					    if (motor != null) {
					    	motor.threadShouldFinish = false;
					    	motor.doStop();
							
							try {
								motor.join();
							}
							catch (InterruptedException e1) {
							}
							
							motor = null;
					    	
					    }
					    
					    if (bl != null) {
					    	bl.threadShouldFinish = false;
					    	bl.doStop();
							
							try {
								bl.join();
							}
							catch (InterruptedException e1) {
							}
							
							bl = null;
					    	
					    }
					    
						jposToneIndicator.close();
						out.write("ToneIndicator close() was successful.");
						
						// refreshFrameContent uses Swing checkboxes that only the full layout
						// creates, so simple mode skips it.
						if (!simpleTestMode) {
							refreshFrameContent();
						}

						setOpened(false);
					}
			    	catch (JposException je) {
			    	    out.writeError("close", je);
			    	}
				
					if (FatherFrame != null) {
						FatherFrame.dispatchEvent(new WindowEvent(FatherFrame, WindowEvent.WINDOW_CLOSING));
					}
	    		}
	    		else if (awtButton == buttonAbout) {
	    			// Open Aboutdialog
	    			out.write("loading Aboutwindow in progress...");
				    showAboutDialog();
	    			out.write("Aboutwindow was closed");
	    		}
	    		else if (awtButton == buttonClearList) {
	    			// clear message list
	    			Liste.removeAll();
	    		}
	    		

			}  // end-if(src instanceof Button)
		}
    };
    
    /**
     * Starts or stops the iScan stress tests from their checkboxes. Ticking replaces any running
     * worker of the same kind with a new one; unticking stops and joins it. Names are matched by
     * prefix, so a box name must start with iScanTest followed by its number.
     */
    ActionListener cseIscanListener = new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	        Object src = e.getSource();
	        JCheckBox JC = null;
	        if (src instanceof JCheckBox) {
	            JC = (JCheckBox) src;
	        	ButtonModel mm = JC.getModel();
	            boolean newState = mm.isSelected();
		        
	    		if ((JC != null) && (JC.getName().startsWith("iScanTest1"))) {
	    			if (newState) {
	    				// test Lights
					    if (bl != null) {
					    	// The old light thread is only asked to finish. join(1000) waits at
					    	// most a second, and the reference is dropped whether or not the
					    	// thread ended.
					    	bl.threadShouldFinish = true;
							try {
								bl.join(1000);
							}
							catch (InterruptedException e1) {
							}
					        bl = null;
						}
					    bl = new SpecialElectronicThreadBlinkingLights();
	    			    bl.start();
	    			}
	    			else if (bl != null) {
	    			    // Unticking uses doStop, which calls Thread.stop, and then waits without a
	    			    // time limit.
	    			    bl.threadShouldFinish = false;
					    bl.doStop();
					    try {
					       bl.join();
					    }
					    catch (InterruptedException e1) {
					    }
	    			    bl = null;
	    			}
	    		}
	    		else if ((JC != null) && (JC.getName().startsWith("iScanTest2"))) {
	    			if (newState) {
	    				// start motor test 1
					    if (motor != null) {
					    	motor.threadShouldFinish = true;
							try {
								motor.join(1000);
							}
							catch (InterruptedException e1) {
							}
					        motor = null;
						}
					    motor = new SpecialElectronicThreadMotorTests();
					    // Motor test 1 runs the belt forward, back and home with a 60 s pause, for
					    // as long as the interlocks allow.
					    motor.setTestNo("1");
	    			    motor.start();
	    			}
	    			else if (motor != null) {
	    			    motor.threadShouldFinish = false;
					    motor.doStop();
					    try {
					       motor.join();
					    }
					    catch (InterruptedException e1) {
					    }
	    			    motor = null;
	    			}
	    		}
	    		else if ((JC != null) && (JC.getName().startsWith("iScanTest3"))) {
	    			if (newState) {
	    				// start motor test 2
					    if (motor != null) {
					    	motor.threadShouldFinish = true;
							try {
								motor.join(1000);
							}
							catch (InterruptedException e1) {
							}
					        motor = null;
						}
					    motor = new SpecialElectronicThreadMotorTests();
					    // Motor test 2 adds the article counter reset and increment to each pass.
					    motor.setTestNo("2");
	    			    motor.start();
	    			}
	    			else if (motor != null) {
	    			    motor.threadShouldFinish = false;
					    motor.doStop();
					    try {
					       motor.join();
					    }
					    catch (InterruptedException e1) {
					    }
	    			    motor = null;
	    			}
		        } 
	    		else if ((JC != null) && (JC.getName().startsWith("iScanTest5"))) {
	    			if (newState) {
	    				// start motor test 3
					    if (motor != null) {
					    	motor.threadShouldFinish = true;
							try {
								motor.join(1000);
							}
							catch (InterruptedException e1) {
							}
					        motor = null;
						}
					    motor = new SpecialElectronicThreadMotorTests();
					    motor.setTestNo("3");
	    			    motor.start();
	    			}
	    			else if (motor != null) {
	    			    motor.threadShouldFinish = false;
					    motor.doStop();
					    try {
					       motor.join();
					    }
					    catch (InterruptedException e1) {
					    }
	    			    motor = null;
	    			}
		        } 
	    		else if ((JC != null) && (JC.getName().startsWith("iScanTest4"))) {
			        
	    			if (newState) {
					    // test Scale
						withScale = true;
					    
					    // Try to open scale
				        out.write("Try to open() Scale: 'WN_SCALE_METTLER_SPIDER-SW'");
				        // Opens, claims with a 1000 ms timeout and enables the scale, then shows
				        // its weight panel. Unticking the box releases and closes it.
				        try {
					    		jposScale.open        ("WN_SCALE_METTLER_SPIDER-SW");
					    		jposScale.claim       (1000);
					    		jposScale.setDeviceEnabled(true);
						    	scaleIsOpen     = true;
				    			panelScaleWeight.setVisible(true);
				    			
					    		out.write("open Scale successful");
				        } 
				        catch (JposException je) {
					    		out.writeError("open", "WN_SCALE_METTLER_SPIDER-SW", je);
				        }
	    			}
	    			else {
						withScale = false;
					    
				        try {
				    			jposScale.release();
					    	jposScale.close();
						    scaleIsOpen     = false;
			    		  panelScaleWeight.setVisible(false);

			    		  out.write("close Scale successful");
				        } 
				        catch (JposException je) {
					    		out.writeError("close", "WN_SCALE_METTLER_SPIDER-SW", je);
				        }
	    			}
	    			
	    		}
	    		else if ((JC != null) && (JC.getName().startsWith("IscanTest5"))) {
	    			if (newState) {
	    				theStateTab.setSelectedComponent(panelIscanStates);
			    		}
	    			else
	    			    theStateTab.setSelectedIndex(1);
	    		}
	        } // end-if(src instance of CheckBox)
	    }
    };

	/**
	 * Handles the output checkboxes of the full layout, choosing the branch by name prefix:
	 * reserve pins, green spot selectors, special outputs, logical MEIs, motor controls and
	 * physical MEIs. Each branch turns the box's new selection into one or more directIO calls,
	 * then updates the box text or selection from the result.
	 */
	ActionListener cseActionListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			Object src = e.getSource();
			JCheckBox JC = null;

			if (src instanceof JCheckBox) {
				JC = (JCheckBox) src;
				ButtonModel m = JC.getModel();
				boolean newState = m.isSelected();
				// jcb ends up as another reference to the clicked box; the new JCheckBox is
				// discarded.
				JCheckBox jcb = new JCheckBox("");
				jcb = JC;
				// The clicked box is left enabled whatever happens below.
				jcb.setEnabled(true);
				if (JC!= null && JC.getName().startsWith("OutputPin")){
					String no  = JC.getName();
					// 'OutputPin' is nine characters long, so index 9 is the pin digit: OutputPin2
					// yields 2.
					Integer  n  = new Integer(no.substring(9,10));
					try{
					String onOff;
					if (newState) onOff = "1";
					else onOff = "0";
						// Pins 1-3 map to commands 1-3, the reserve port switches, with "1" or "0"
						// as data; other numbers send nothing.
						switch (n.intValue()) {
						case 1:
							jposToneIndicator.directIO(1,rq,onOff);
							break;
						case 2:
							jposToneIndicator.directIO(2,rq,onOff);
							break;
						case 3:
							jposToneIndicator.directIO(3,rq,onOff);
							break;
						default:
							break;
						}
					}catch(JposException je) {
						out.writeError("set OutputPin "+no+" to "+newState+" is not OK",je);
					}
				}//OutputPins
				else
				if (JC!= null && JC.getName().startsWith("GreenSpotSwitch")){
					String no  = JC.getName();
					// The last character is the selector number, a single digit for both spot
					// boxes.
					no = no.substring(no.length()-1,no.length());
					int switchNo = new Integer(no).intValue();
					// Both boxes are cleared and only the clicked one is re-ticked, so clicking
					// the ticked box leaves it ticked. Nothing is sent until Execute.
					greenSpotAddress = "1";	// green spot switch1
					specialGreenSpotPanel[0].setSelected(false);
					specialGreenSpotPanel[1].setSelected(false);
					switch (switchNo) {
					case 1:
						specialGreenSpotPanel[0].setSelected(true);
						greenSpotAddress = "1";
						break;
					case 2:
						specialGreenSpotPanel[1].setSelected(true);
						greenSpotAddress = "2";
						break;
					default:
						break;
					}
				}
				else
				if (JC!= null && JC.getName().startsWith("GreenSpotColor")){
					String no  = JC.getName();
					no = no.substring(no.length()-1,no.length());
					// Box 1..4 stores "0".."3"; e.g. Red (box 3) stores "2".
					int switchNo = new Integer(no).intValue();
						greenSpotColor = "0";
						specialColorSpotPanel[0].setSelected(false);
						specialColorSpotPanel[1].setSelected(false);
						specialColorSpotPanel[2].setSelected(false);
						specialColorSpotPanel[3].setSelected(false);
					if (switchNo == 1) {
						greenSpotColor = "0";
						specialColorSpotPanel[0].setSelected(true);
					}
					if (switchNo == 2) {
						greenSpotColor = "1";
						specialColorSpotPanel[1].setSelected(true);
					}
					if (switchNo == 3) {
						greenSpotColor = "2";
						specialColorSpotPanel[2].setSelected(true);
					}
					else if (switchNo == 4){
						greenSpotColor = "3";
						specialColorSpotPanel[3].setSelected(true);
					}
				}
				else
				if (JC!= null && JC.getName().startsWith("GreenSpotFlash")){
					String no  = JC.getName();
					no = no.substring(no.length()-1,no.length());
					int switchNo = new Integer(no).intValue();
					// Radio behavior: all flash boxes are cleared, then the clicked one is ticked.
					for (int i=0;i<specialFlashSpotText.length;++i) specialFlashSpotPanel[i].setSelected(false);
					specialFlashSpotPanel[switchNo-1].setSelected(true);
					// Box 2 (constant off) gives "0", boxes 3-6 give "2"-"5", and box 1 or any
					// other number gives "1".
					switch (switchNo) {
					case 2:
						greenSpotFrequence = "0";
						break;
					case 3:
						greenSpotFrequence = "2";
						break;
					case 4:
						greenSpotFrequence = "3";
						break;
					case 5:
						greenSpotFrequence = "4";
						break;
					case 6:
						greenSpotFrequence = "5";
						break;
					default:
						greenSpotFrequence = "1";
						break;
					}
				}
				else
				if (JC!= null && JC.getName().startsWith("SpecialSwitch")){
					String no  = JC.getName();		//no = Switch[1..4]
					String onOff = "0";
					no = no.substring(no.length()-1,no.length());
					int switchNo = new Integer(no).intValue();
					if (newState) onOff = "1";
					else onOff = "0";
					// The pre-decrement turns the 1-based box number into the table index: box 4
					// gives index 3 and command 3.
					int command = specialOutputCommands[--switchNo];
					// This switch only recomputes no, which is not sent; the directIO below uses
					// command and onOff.
					switch (switchNo) {
					case 0:
						no="1";
						break;
					case 1:
						no="2";
						break;
					case 2:
						no="3";
						break;
					case 3:
						no="1";
						break;
					case 4:
						no="2";
						break;
					case 5:
						no="3";
						JCheckBox cb = null;
						cb = specialOutputPanel[switchNo];
						if (newState) cb.setText(specialOutputText[switchNo] + "backward");
						else cb.setText(specialOutputText[switchNo] + "forward");
						break;
					default:
						no="0";
						break;
					}
					try {
						jposToneIndicator.directIO(command,rq,onOff);
						out.write("set "+specialOutputText[switchNo] + " to "+newState+" is OK ");
					}catch(JposException je) {
						out.writeError("set "+specialOutputText[switchNo] + " to "+newState+" is not OK ", je);
						// A failed switch is unticked, so the box does not show an output that was
						// not set.
						jcb.setSelected(false);
					}
				}
				else
				if (JC!= null && JC.getName().startsWith("SpecialMEISwitch")){
					String no  = JC.getName();
					no = no.substring(no.length()-1,no.length());
					int switchNo = new Integer(no).intValue();
					String s;
					// A ticked box uses the code from choiceField2; an unticked one uses "A", the
					// constant-off code.
					if (JC.isSelected()) s = convertMEIFrequence(choiceField2);
					else s = "A";
					// Codes 9 and A use the plain on/off command pair with no data; any other code
					// is a flash rate sent with the flash command. E.g. box 2 ticked at
					// MEI_FLASH_SYNC_TWO_HZ sends 85 with "3", and at MEI_CONSTANT_ON it sends 72.
					if (s.endsWith("9") || s.endsWith("A")) {
						int command;
						if (newState) command = specialMEIOutputCommands[2*(switchNo - 1)];
						else 		  command = specialMEIOutputCommands[2*(switchNo - 1) + 1];
						try {
							jposToneIndicator.directIO(command,rq,null);
							out.write(" directIO was successful: "+
									specialMEIOutputText[switchNo - 1]+"  to "+newState);
							if (newState)
								jcb.setText(specialMEIOutputText[switchNo - 1]+" set 'on' is OK");
							else {
								jcb.setText(specialMEIOutputText[switchNo - 1]);
								jcb.setSelected(false);
							}
						}catch(JposException je) {
							out.writeError(" directIO "+
									specialMEIOutputText[switchNo - 1]+"  to "+newState+" has failed !",je);
							jcb.setText(specialMEIOutputText[switchNo - 1]+" set is not OK");
							jcb.setSelected(false);
						}
					}
					else {
						// The flash command for this MEI, with the code string as data.
						int command = specialMEIOutputFlashCommands[switchNo - 1];
						try {
							jposToneIndicator.directIO(command,rq,s);
							out.write(" directIO was successful: "+
									specialMEIOutputText[switchNo - 1]+" flashed to "+s);
						}catch(JposException je) {
							out.writeError(" directIO "+
									specialMEIOutputText[switchNo - 1]+" flashed to "+
									s+" has failed !",je);
							jcb.setSelected(false);
						}
					}
				}
				else
				if (JC!= null && JC.getName().startsWith("MotorSpecials")){
					String no  = JC.getName();
					String onOff = "0";
					int len = no.length();
					int i = 1;
					// 'MotorSpecials' is 13 characters, so a name longer than 14 carries a
					// two-digit number: MotorSpecials10 has length 15 and yields 10.
					if (len>14) i = 2;		// more than 1 digit in no
					no = no.substring(no.length()-i,no.length());
					int switchNo = new Integer(no).intValue();
					if (newState) onOff = "1";
					else onOff = "0";
					// Converts to a 0-based index: box 10 gives index 9.
					int command = motorArticleCommands[--switchNo];

					out.write("set "+motorSpecialText[switchNo] + "  to "+newState);
					// Indices 1 and 2 are momentary: counter increment and reset, sent below with
					// empty data and the box unticked. 5-7 are timed start sequences, 8 sets the
					// direction and 9 sends command 22. Indices 0, 3 and 4 simply use the table
					// command below.
					switch (switchNo) {
					case 1:
						onOff = "";
						JC.getModel().setSelected(false);
						break;
					case 2:
						onOff = "";
						JC.getModel().setSelected(false);
						break;
					// Sequence: motor 2 on, wait 600 ms, wait up to 600 ms more unless a status
					// update has already arrived, then motor 1 on. The sleeps run on the event
					// thread, and the inner one holds Sync, so a status event blocks until it
					// ends.
					case 5:
						onOff = "1";
						JC.getModel().setSelected(false);
						try {
							System.out.println("Switch Motor 2 'on'");
							jposToneIndicator.directIO(13,rq,onOff);		// motor 2 on
							// The motor 2 box is ticked to show the state; JC now refers to that
							// box, not to the sequence box.
							JC = motorControlPanel[4];		//Motor 2 switch
							JC.setSelected(true);
						}
						catch (JposException je) {
							out.writeError("set "+motorSpecialText[switchNo]+"  to "+newState+" is not OK",je);
						}
						try {
							Thread.sleep(600);
						}
						catch (InterruptedException e1) {
						}
						synchronized (Sync) {
							System.out.println("wait for statusUpdateOcurred = 'true'");
							if (!statusUpdateOcurred)
								try {
									Thread.sleep(600);
								} catch (InterruptedException e1) {
									;
								}
							else {
								System.out.println("statusUpdateOcurred is 'true'");
								statusUpdateOcurred = false;
							}
						}
						System.out.println("statusUpdateOcurred after wait = '"+statusUpdateOcurred+"'");
						try {
							System.out.println("Switch Motor 1 'on'");
							jposToneIndicator.directIO(12,rq,onOff);		// motor 1 on
							// JC still holds the motor 2 box here, so its tick is removed before
							// the motor 1 box is ticked.
							JC.setSelected(false);
							JC = motorControlPanel[3];		//Motor 1 switch
							JC.setSelected(true);
						}catch (JposException je) {
							out.writeError("set "+motorSpecialText[switchNo]+"  to "+newState+" is not OK",je);
						}
						break;
					// Like index 5, with a forward direction command (14, "0") and an extra settle
					// wait between motor 2 and motor 1.
					case 6:					// sequence: motor 2 on, direction forward, motor 1 on
						JC.getModel().setSelected(false);
						onOff = "1";
						try {
							System.out.println("Switch Motor 2 'on'");
							jposToneIndicator.directIO(13,rq,onOff);		// motor 2 on

							JC = motorControlPanel[4];		//Motor 2 switch
							JC.setSelected(true);
						}
						catch (JposException je) {
							out.writeError("set "+motorSpecialText[switchNo]+"  to "+newState+" is not OK",je);
						}
						try {
							Thread.sleep(600);
						}
						catch (InterruptedException e1) {
						}
						synchronized (Sync) {
							System.out.println("wait for statusUpdateOcurred = 'true'");
							if (!statusUpdateOcurred)
								try {
									Thread.sleep(600);
								} catch (InterruptedException e1) {
									;
								}
							System.out.println("statusUpdateOcurred is 'true'");
							statusUpdateOcurred = false;
						}
						System.out.println("statusUpdateOcurred after wait = '"+statusUpdateOcurred+"'");
						try {
							System.out.println("Set Motor direction 'forward'");
							jposToneIndicator.directIO(14,rq,"0");		// motor direction
						}
						catch (JposException je) {
							out.writeError("set "+motorSpecialText[switchNo]+"  to "+newState+" is not OK",je);
						}
						try {
							Thread.sleep(600);
						}
						catch (InterruptedException e1) {
						}
						synchronized (Sync) {
							System.out.println("wait for statusUpdateOcurred = 'true'");
							if (!statusUpdateOcurred)
								try {
									Thread.sleep(600);
								} catch (InterruptedException e1) {
									;
								}
							System.out.println("statusUpdateOcurred is 'true'");
							statusUpdateOcurred = false;
						}
						System.out.println("statusUpdateOcurred after wait = '"+statusUpdateOcurred+"'");
						try {
							System.out.println("Switch Motor 1 'on'");
							jposToneIndicator.directIO(12,rq,onOff);		// motor 1 on
							JC = motorControlPanel[3];		//Motor 1 switch
							JC.setSelected(true);
						}catch (JposException je) {
							out.writeError("set "+motorSpecialText[switchNo]+"  to "+newState+" is not OK",je);
						}
						break;
					// Backward variant: direction command 14 with "1", which also ticks the
					// direction box at index 8.
					case 7:					// sequence: motor 2 on, direction backward, motor 1 on
						JC.getModel().setSelected(false);
						onOff = "1";
						try {
							System.out.println("Switch Motor 2 'on'");
							jposToneIndicator.directIO(13,rq,onOff);		// motor 2 on
							JC = motorControlPanel[4];		//Motor 2 switch
							JC.setSelected(true);
						}
						catch (JposException je) {
							out.writeError("set "+motorSpecialText[switchNo]+"  to "+newState+" is not OK",je);
						}
						try {
							Thread.sleep(600);
						}
						catch (InterruptedException e1) {
						}
						synchronized (Sync) {
							System.out.println("wait for statusUpdateOcurred = 'true'");
							if (!statusUpdateOcurred)
								try {
									Thread.sleep(600);
								} catch (InterruptedException e1) {
									;
								}
							System.out.println("statusUpdateOcurred is 'true'");
							statusUpdateOcurred = false;
						}
						System.out.println("statusUpdateOcurred after wait = '"+statusUpdateOcurred+"'");
						try {
							System.out.println("Set Motor direction 'backward'");
							jposToneIndicator.directIO(14,rq,"1");		// motor direction
							JC = motorControlPanel[8];
							JC.setSelected(true);
						}
						catch (JposException je) {
							out.writeError("set "+motorSpecialText[switchNo]+"  to "+newState+" is not OK",je);
						}
						try {
							Thread.sleep(600);
						}
						catch (InterruptedException e1) {
						}
						synchronized (Sync) {
							System.out.println("wait for statusUpdateOcurred = 'true'");
							if (!statusUpdateOcurred)
								try {
									Thread.sleep(600);
								} catch (InterruptedException e1) {
									;
								}
							System.out.println("statusUpdateOcurred is 'true'");
							statusUpdateOcurred = false;
						}
						System.out.println("statusUpdateOcurred after wait = '"+statusUpdateOcurred+"'");
						try {
							System.out.println("Switch Motor 1 'on'");
							jposToneIndicator.directIO(12,rq,onOff);		// motor 1 on
							JC = motorControlPanel[3];		//Motor 1 switch
							JC.setSelected(true);
						}catch (JposException je) {
							out.writeError("set "+motorSpecialText[switchNo]+"  to "+newState+" is not OK",je);
						}
						break;
					// Direction box: sends command 14 with "1" (backward) when ticked and "0" when
					// unticked.
					case 8:
						out.write("Direction Motor 1 switch");
						try {
							jposToneIndicator.directIO(command,rq,onOff);
						}catch (JposException je) {
							out.writeError("set "+motorSpecialText[switchNo]+"  to "+newState+" is not OK",je);
						}
						break;
					// Sends command 22 with a string payload, which the Incorrect Command tool tip
					// describes as a way to provoke an error event; the box is unticked
					// afterwards.
					case 9:
						out.write("Uncorrect Command to generate an ErrorEvent");
						try {
							jposToneIndicator.directIO(22,rq,onOff);
						}catch (JposException je) {
							out.writeError("set "+motorSpecialText[switchNo]+"  to "+newState+" is not OK",je);
						}
						JC.setSelected(false);
						break;
					case 10:
						out.write("Uncorrect Command to generate an ErrorEvent");
						try {
							jposToneIndicator.directIO(22,rq,onOff);
						}catch (JposException je) {
							out.writeError("set "+motorSpecialText[switchNo]+"  to "+newState+" is not OK",je);
						}
						JC.setSelected(false);
						break;
					default:
						break;
					}
					// Indices 0-4 send their table command here; e.g. index 3 sends 12 with "1" to
					// start motor 1. The other indices already sent theirs above.
					if (switchNo < 5)		// the other switches have sent their commands above
					try {
							jposToneIndicator.directIO(command,rq,onOff);
					}
					catch (JposException je) {
						out.writeError("set "+motorSpecialText[switchNo]+"  to "+newState+" is not OK",je);
					}
					// Index 1 is the counter increment and index 2 the reset; the label mirrors
					// the local count.
					if (switchNo == 1) {
						articleCounter += 1;
						Integer we = new Integer(articleCounter);
						lblArticleCounter.setText(we.toString());
					}
					else if (switchNo == 2) {
						articleCounter = 0;
						Integer we = new Integer(articleCounter);
						lblArticleCounter.setText(we.toString());
					}
				}
				else
				if (JC!= null && JC.getName().startsWith("MEIs")){
					int realNumber = 1;
					int i=0;
					String no  = JC.getName();
					// The digits after 'MEIs' give the MEI number: MEIs7 yields 7.
					Integer  n  = new Integer(no.substring(4,no.length()));
					boolean selected = JC.isSelected();
					String onOff = "0";
					String s;
					// Numbers above 2 are operator-panel MEIs and use choiceField1; 1 and 2 are
					// central MEIs and use choiceField. With the default ASYNC_ONE_HZ choice,
					// ticking MEIs7 builds "7,6".
					if (n.intValue() > 2) {		//MEI S2
						if (!selected) s = n+",A";
						else s = n + "," + convertMEIFrequence(choiceField1);
					}
					else {						//MEI S1
						if (!selected) s = n+",A";
						else s = n + "," + convertMEIFrequence(choiceField); }
					// Nothing is sent unless the open flag is set.
					if (getOpened()) {
					try{
						// Constant on/off for operator-panel MEIs 3-10 uses the individual
						// commands 50-65; e.g. "5,9" is MEI 3 and sends 54. Flashing, and any
						// central MEI, sends the whole string with command 11.
						if ((s.endsWith("9") || s.endsWith("A")) && n.intValue()>2 && n.intValue()<11) {
							switch (n.intValue() ) {
								case 3:
									if (s.endsWith("9")) {
										jposToneIndicator.directIO(50,rq,null);
										out.write(" directIO was successful: MEI1 to ON");
									}
									if (s.endsWith("A")) {
										jposToneIndicator.directIO(51,rq,null);
										out.write(" directIO was successful: MEI1 to OFF");
									}
									break;
								case 4:
									if (s.endsWith("9")) {
										jposToneIndicator.directIO(52,rq,null);
										out.write(" directIO was successful: MEI2 to ON");
									}
									if (s.endsWith("A")) {
										jposToneIndicator.directIO(53,rq,null);
										out.write(" directIO was successful: MEI2 to OFF");
									}
									break;
								case 5:
									if (s.endsWith("9")) {
										jposToneIndicator.directIO(54,rq,null);
										out.write(" directIO was successful: MEI3 to ON");
									}
									if (s.endsWith("A")) {
										jposToneIndicator.directIO(55,rq,null);
										out.write(" directIO was successful: MEI3 to OFF");
									}
									break;
								case 6:
									if (s.endsWith("9")) {
										jposToneIndicator.directIO(56,rq,null);
										out.write(" directIO was successful: MEI4 to ON");
									}
									if (s.endsWith("A")) {
										jposToneIndicator.directIO(57,rq,null);
										out.write(" directIO was successful: MEI4 to OFF");
									}
									break;
								case 7:
									if (s.endsWith("9")) {
										jposToneIndicator.directIO(58,rq,null);
										out.write(" directIO was successful: MEI5 to ON");
									}
									if (s.endsWith("A")) {
										jposToneIndicator.directIO(59,rq,null);
										out.write(" directIO was successful: MEI5 to OFF");
									}
									break;
								case 8:
									if (s.endsWith("9")) {
										jposToneIndicator.directIO(60,rq,null);
										out.write(" directIO was successful: MEI6 to ON");
									}
									if (s.endsWith("A")) {
										jposToneIndicator.directIO(61,rq,null);
										out.write(" directIO was successful: MEI6 to OFF");
									}
									break;
								case 9:
									if (s.endsWith("9")) {
										jposToneIndicator.directIO(62,rq,null);
										out.write(" directIO was successful: MEI7 to ON");
									}
									if (s.endsWith("A")) {
										jposToneIndicator.directIO(63,rq,null);
										out.write(" directIO was successful: MEI7 to OFF");
									}
									break;
								case 10:
									if (s.endsWith("9")) {
										jposToneIndicator.directIO(64,rq,null);
										out.write(" directIO was successful: MEI8 to ON");
									}
									if (s.endsWith("A")) {
										jposToneIndicator.directIO(65,rq,null);
										out.write(" directIO was successful: MEI8 to OFF");
									}
									break;
							default:
							}
						}
						else
							jposToneIndicator.directIO(11,rq,s);
					// position of the control type in s, after "<number>,"
					if (no.length() == 5) i = 2;
					else i = 3;
					// i is the index of the code within s: MEIs5 has a five-character name, and in
					// "5,9" the code sits at index 2, while MEIs10 gives "10,9" with the code at
					// index 3.
					if (n.intValue() > 2)
					{
					// Operator-panel MEI numbers 3..10 map to the display names MEI1..MEI8 in
					// meiS2Text.
					realNumber = n.intValue() - 2;
					if (s.substring(i,i+1).startsWith("A")) jcb.setText(meiS2Text[realNumber -1]);
					else                             jcb.setText(meiS2Text[realNumber -1] + " set 'on' is OK");
					}
					else if (s.substring(i,i+1).startsWith("A")) jcb.setText(meiS1Text[realNumber -1]);
					else                             jcb.setText(meiS1Text[realNumber -1] + " set 'on' is OK");
					out.write("set MEIs " + s + " to "+newState+" is OK");
				}catch(JposException je) {
					out.writeError("set MEIs " + s + " to "+newState+" has failed",je);
					jcb.setText("MEI set is not OK");
				}
					}

			}

			if (JC!= null && JC.getName().equals(nameCHKBoxStateByte1) ||
				JC.getName().equals(nameCHKBoxStateByte2) ||
				JC.getName().equals(nameCHKBoxStateByte3) ||
				JC.getName().equals(nameCHKBoxStateByte4) ||
				JC.getName().equals(nameCHKBoxStateByte5) ||
				JC.getName().equals(nameCHKBoxStateByte6) ||
				JC.getName().equals(nameCHKBoxStateByte29) ||
				JC.getName().equals(nameCHKBoxStateByte35) ||
				JC.getName().equals(nameCHKBoxStateByte36))
			{
			}
			return;
			}
		}
	};

  

  /*
   * add Listener
   */

  // State - event handler 
  ItemListener enabledListener = new ItemListener()
  {
    // Handles the four property checkboxes of the full layout. DeviceEnabled gates the whole test:
    // enabling reads the device state, resets the article counter and unlocks the controls, and
    // disabling locks them again. The other three boxes write PowerNotify, AsyncMode or the local
    // print flag.
    public void itemStateChanged( ItemEvent e )
    {
      Object    src  = e.getItemSelectable();
      JCheckBox JC   = null;
      boolean   newState;
      
      if ( e.getStateChange() == ItemEvent.SELECTED )
        newState = true;
      else
        newState = false;

      if ( src instanceof JCheckBox )
        JC = (JCheckBox)src;
    
      if (JC != null && JC == jchkboxDeviceEnabled)      // DeviceEnabled
      {
        // After an error, an attempt to enable a device that is not claimed is refused by
        // unticking the box.
        if ( !getEnabled() && newState && !getClaimed() && wasError)
        {
          jchkboxDeviceEnabled.setSelected(false);
          return;
        }

        // reenabling failed - reset checkbox
        if (wasError)
        {
          // Any other change after an error only resets the box and clears the flag, so the next
          // click tries the device again.
          jchkboxDeviceEnabled.setSelected(false);
          wasError = false;
          return;
        }

        // Unticking a device that is not enabled needs no call.
        if (!newState && !getEnabled()) 
          // nothing to do
          return;

        try
        {    
           jposToneIndicator.setDeviceEnabled(newState);
           out.write("Device Enabled was successfully set to " + newState);
           // The flag is set true even when disabling; the else branch further down sets it false
           // again.
           setEnabled(true);
           wasError = false;
        }
        catch (JposException je)
        {
            out.writeError("setDeviceEnabled", newState, je);
            setEnabled(false);
            wasError = true;
            // Unticks the box so it matches the device, which did not change state.
            JC.setSelected(false);
        }

        // After a failure nothing else in this branch runs.
        if (!getEnabled()) return;


        //unchecking means it gets unselected !!
        if(newState == true)
        { 
          try{
            //initialisieren lesen d. Zustandes 
            jposToneIndicator.directIO(21,rq, selStateBytes);
            articleCounter = 0;
	        jposToneIndicator.directIO(17,rq, "");

          }catch(JposException e1){
            out.writeError("read state failed",e1);
          }
    
          initStatesUSB();
          initPinBoxes(); 
			// transformFromByteArray renders each byte as two hex digits plus a space, so bytes 1
			// and 10 show as '01 .0a '.
			lblFirmwareVersion.setText(transformFromByteArray(selStateBytes,46,1) +"."+transformFromByteArray(selStateBytes,47,1));

            //unlock state byte action
            //initial do once
            {             
              // Clears any status flag left over from earlier, so the motor sequences only react
              // to updates from now on.
              statusUpdateOcurred = false; 
              setEnabled(true);
            }//ENDE unlock state byte action
        }else{
          //needed initialize of value for status update occurred
          statusUpdateOcurred = false;
          // Disabling clears the flag, and disableGUI locks every test control except the
          // DeviceEnabled box.
          setEnabled(false);
          //set checkboxes or buttons disabled
          disableGUI();
        }

        //control repaint, dependent effekt !
        refreshFrameContent();
      }

      // PowerNotify
      if(JC != null && JC == jchkboxPowerNotify)      
      {
        // Nothing to write while the device is closed and the box is being unticked. Ticking on a
        // closed device still tries and logs the error.
        if(!newState && jposToneIndicator.getState() == jpos.JposConst.JPOS_S_CLOSED) 
          // nothing to do - jpos not open yet
          return;

        out.write("set PowerNotify to " + newState);
        try
        {  
          // Aufruf der jpos-Methode setPowerNotify
          jposToneIndicator.setPowerNotify(newState ? jpos.JposConst.JPOS_PN_ENABLED : jpos.JposConst.JPOS_PN_DISABLED);
          out.write("PowerNotify was successfully set to " + newState);
        }
        catch(JposException je)
        {
          out.writeError("setPowerNotify", newState ? "JPOS_PN_ENABLED" : "JPOS_PN_DISABLED", je);
        }

        refreshFrameContent();
      }
 
      //show state bytes in the log
      if (JC != null && JC == jchkboxShowState)
      {    
        if(newState == true)
        {
          showState = true;
        }else
        {
          showState = false;
        }
      }        

      // AsyncMode
      if(JC != null && JC == jchkboxAsyncMode)
      {
        // Same rule as PowerNotify: unticking on a closed device is skipped.
        if(!newState && jposToneIndicator.getState() == jpos.JposConst.JPOS_S_CLOSED) 
          // nothing to do - jpos not open yet
          return;

        out.write("set AsyncMode to " + newState);
        try
        {    
          // Aufruf der jpos-Methode setAsyncMode
          jposToneIndicator.setAsyncMode(newState);
          out.write("AsyncMode was successfully set to " + newState);
        }
        catch(JposException je)
        {
          out.writeError("setAsyncMode", newState, je);
        }

        refreshFrameContent();
      }

      return;
    }
  };


  //listen to the selection events of the state byte check boxes
  //and keep their selection tied to the armed state
  ActionListener cseStateActionListener = new ActionListener()
    {
      // For the boxes named after the state byte groups, sets the selection to the model's armed
      // flag at the time of the action, so a click does not leave the box toggled by hand.
      public void actionPerformed(ActionEvent e)
      {
        Object    src  = e.getSource();

        JCheckBox JC   = null;

        if ( src instanceof JCheckBox )
          JC = (JCheckBox)src;
          
        //keep old state !
        ButtonModel mm = JC.getModel();
        boolean oldState = mm.isArmed();

        if ( JC != null && JC.getName().equals(nameCHKBoxStateByte1)
                        || JC.getName().equals(nameCHKBoxStateByte2)
                        || JC.getName().equals(nameCHKBoxStateByte3)
                        || JC.getName().equals(nameCHKBoxStateByte4)
                        || JC.getName().equals(nameCHKBoxStateByte5)
                        || JC.getName().equals(nameCHKBoxStateByte6)
            || JC.getName().equals(nameCHKBoxStateByte29)
            || JC.getName().equals(nameCHKBoxStateByte35) 
            || JC.getName().equals(nameCHKBoxStateByte36) 
            )     
        {
          if (!oldState)
          {
            //rest
            JC.getModel().setSelected(false);
          }else if (oldState)
          {
            JC.getModel().setSelected(true);
          }
        }        
      
      }
    };



  //listen to the changes in the Tab
  //redirects the selection of the state tab depending on the selected index
  ChangeListener cseTabbedListener = new ChangeListener()
    {
      // Mirrors the output tab choice onto the state pane. Output tab 0 (iScan tests) shows state
      // tab 3 (iScan states), tabs 1 and 2 (MEI tests) show state tab 0 (bytes 1-3), and later
      // tabs leave it alone.
      public void stateChanged(ChangeEvent e)
      {
        int i = 0;
        Object    src  = e.getSource();
        JTabbedPane JT   = null;

        if ( src instanceof JTabbedPane )
        {
          JT = (JTabbedPane)src;
          i = JT.getSelectedIndex();
          JT = theStateTab;
          JT = theStateTab;
          if (i == 2)
          {
            JT.setSelectedIndex(0);
          } 
          else if (i == 1)
          {
            JT.setSelectedIndex(0);
          }
          else if (i == 0)
          {
            JT.setSelectedIndex(3);
          }
          return;
        }
      }
    };


  /************** Button state listener                   : not used ! *********************************/
  //----------------------------------------------------------------

  public void stateChanged(ChangeEvent e)
  {
  }
  
  /**
   * Handles the AWT Choice and Checkbox items registered with this class. The three MEI flash
   * Choices store their selected item text, which the MEI handlers convert when a box is switched.
   */
  public void itemStateChanged( ItemEvent e )
  {
    Object    src  = e.getSource();
    src = e.getItemSelectable();
    Checkbox C = null;
    JCheckBox JC = null;
    Choice choice = null;

    if (!(src instanceof Checkbox) && 
           (src instanceof JCheckBox) && 	 
           (src instanceof Checkbox[]) && 	 
           (src instanceof JCheckBox[]) && 
           !(src instanceof Choice)) return;
	
    if ( src instanceof Checkbox  ) C = (Checkbox)src;
    if ( src instanceof JCheckBox ) JC = (JCheckBox)src;    
    if ( src instanceof Choice    ) choice = (Choice)src;
    
    boolean   newState;

    if ( e.getStateChange() == ItemEvent.SELECTED )
      newState = true;
    else
      newState = false;


    if (C == null && JC == null)
    {
      if (choice != null)
      {
      /*change frequence field  for motor*/
      if (choice == choiceFrequence)
      {
        // Stored as the item text, e.g. 'MEI_FLASH_SYNC_TWO_HZ', and converted only when an MEI is
        // switched.
        choiceField =  choiceFrequence.getSelectedItem();
      }
      /*change frequence field  for motor1*/
      if (choice == choiceFrequence1)
      {
        choiceField1 =  choiceFrequence1.getSelectedItem();
      }
      /*change frequence field  for motor2*/
      if (choice == choiceFrequence2)
      {
        choiceField2 =  choiceFrequence2.getSelectedItem();
      }
      }
    }
    else
    {
      if (C != null)
      {
        //--Beginn Special JTR Option : Door Magnet
        //--Door Magnets
        if(C.getName().startsWith("DoorMagnet"))
        {
          String no = C.getName();
          no = no.substring(no.length()-1, no.length());

          System.out.println("DoorMagnet "+no+" state = "+newState);

          int i = new Integer(txtfieldWaitTime.getText()).intValue();
          String time = null;
        
          if(i < 0 && i > 99999) time = "1";
          else                   time = txtfieldSwitchingTime.getText();

          no = no+","+time;
        }
        //--Ende Special JTR Option : Door Magnet
      }
    }
  }

 
  /************** Button listener                   ******************************************************************************/
  //--------------------------------------------------------
  public void actionPerformed(ActionEvent e)
  {
    // Handles the AWT Button fields that list this class as their action listener, with the same
    // open, close, claim, release, properties, exit, about and read state steps as
    // cseButtonListener. Every exception thrown in here ends up in the single catch at the bottom.
    try
    {
          Object src = e.getSource();
          Button  C  = null;

          if(!( src instanceof Button))
            return;

          C = (Button)src;

        if(C == (buttonClearList))
        {
          Liste.removeAll();
        }

        if(C == (buttonOpen))
        { // OPEN
          try
          {
             jposToneIndicator.open(txtfieldOpenName.getText());
             numberOfStatusUpdateEvents = 0;
             setOpened(true);   
          }
          catch(JposException je)
          {
             out.writeError("open", txtfieldOpenName.getText(), je);
             setOpened(false);  
          }
          // Descriptions are attempted even after a failed open; failures are logged as 'getting
          // properties'.
          try
          {
            out.write("------------- Open called: -------------");
            out.write("DC Descr    : '" + jposToneIndicator.getDeviceControlDescription());
            out.write("DC Vers     : "  + jposToneIndicator.getDeviceControlVersion());
            // deviceservicedescription is not valid when state is JPOS_S_CLOSED
            if (jposToneIndicator.getState() != jpos.JposConst.JPOS_S_CLOSED)
            {
              out.write("DS Descr    : '" + jposToneIndicator.getDeviceServiceDescription());
              out.write("DS DevDescr : '" + jposToneIndicator.getPhysicalDeviceDescription());
              out.write("DS DevName  : '" + jposToneIndicator.getPhysicalDeviceName());
              out.write("DS Vers     : "  + jposToneIndicator.getDeviceServiceVersion());
            }
            refreshFrameContent();
          }
          catch(JposException je)
          {
            out.writeErrorDescription("getting properties", je);
          }
        // Close Button
        }
        else if(C == (buttonClose))
        {
          out.write("Try to close ToneIndicator.");
          try
          {
            if(getEnabled()) { 
              jposToneIndicator.release();
              setEnabled(false);
              setClaimed(false);
            }
            jposToneIndicator.close();
            out.write("ToneIndicator close() was successful.");
            refreshFrameContent();
            setOpened(false);
            
          }
          catch(JposException je)
          {
            out.writeError("close", je);
          }
        // Claim Button
        }
        else if(C == (buttonClaim))
        {
          out.write("Try to claim() ToneIndicator.");
          try
          {
            // claim jposToneIndicator with a timeout of 3 secs and save result
            jposToneIndicator.claim(3000);
            out.write("ToneIndicator claim(3000) was successful.");
            setClaimed(true);
            refreshFrameContent();           
          }
          catch(JposException je)
          { 
            out.writeError("claim", je);
            setClaimed(false);
          }
        // Release Button
        }
        else if(C == (buttonRelease))
        {
          out.write("Try to release()  ToneIndicator.");
          // Release has no inner try here, so a failure skips the flag updates and jumps to the
          // outer catch.
          jposToneIndicator.release();
          out.write("ToneIndicator release() was successful.");
          setEnabled(false);
          setClaimed(false);
        // Release Button --enabled
          refreshFrameContent();
            
          // Locks the MEI boxes and other outputs after releasing, skipping the meiS slots that
          // were never filled.
          JCheckBox cbox[]= new  JCheckBox[18];
          for(int i=0;i< 18;i++)
          {
            if(meiS[i] != null){
              cbox[i] = meiS[i];
              cbox[i].setEnabled(false);
              cbox[i].repaint();
            }
          }
          JCheckBox jcb = null;
          jcb = jchkboxDeviceEnabled;
          jcb.setEnabled(false);
          jcb.setSelected(false);

          // Items of the "Special Output" panel
          for (int i = 0; i <specialOutputText.length; i++)
                {   
              jcb = specialOutputPanel[i];
                    jcb.setEnabled(false);
                }

          for (int i = 0; i < motorSpecialText.length; i++)
          {   
            jcb = motorControlPanel[i];
            jcb.setEnabled(false);
          }

          for (int i = 0; i < specialGreenSpotText.length; i++)
          {   
            jcb = specialGreenSpotPanel[i];
            jcb.setEnabled(false);
            specialGreenSpotPanel[i].setSelected(false);
          }
        
          for (int i = 0; i < specialColorSpotText.length; i++)
          {   
            jcb = specialColorSpotPanel[i];
            jcb.setEnabled(false);
            specialColorSpotPanel[i].setSelected(false);
          }
        
          for (int i = 0; i < specialFlashSpotText.length; i++)
          {   
            jcb = specialFlashSpotPanel[i];
            jcb.setEnabled(false);
            specialFlashSpotPanel[i].setSelected(false);
          }
        
          jcb.setEnabled(true);
        // getProps Button
        }
        else if(C == buttonGetProps)
        {   
          out.write("Try to get all properties ()  of ToneIndicator .");
          out.write("BaseControl Properties and Capabilities:");
          out.write("getCheckHealthText:"            +  jposToneIndicator.getCheckHealthText());
          out.write("getClaimed:"                    +  jposToneIndicator.getClaimed());
          out.write("getDeviceControlDescription:"   +  jposToneIndicator.getDeviceControlDescription());
          out.write("getDeviceControlVersion:"              +  jposToneIndicator.getDeviceControlVersion());
          out.write("getDeviceEnabled:"                    +  jposToneIndicator.getDeviceEnabled());
          out.write("getDeviceServiceDescription:"                +  jposToneIndicator.getDeviceServiceDescription());
          out.write("getDeviceServiceVersion:"               +  jposToneIndicator.getDeviceServiceVersion());
          out.write("getFreezeEvents:"      +  jposToneIndicator.getFreezeEvents());
          out.write("getPhysicalDeviceDescription:"    +  jposToneIndicator.getPhysicalDeviceDescription());
          out.write("getPhysicalDeviceName:"           +  jposToneIndicator.getPhysicalDeviceName());
          out.write("getPowerNotify:" + jposToneIndicator.getPowerNotify());
          out.write("getPowerState:" + jposToneIndicator.getPowerState());
          out.write("getState:" + jposToneIndicator.getState());
          refreshFrameContent();
        // Exit Button 
        }
        else if(C == (buttonExit))
        {
          if (getOpened())
            {
                out.write("Try to close ToneIndicator.");
                if(getEnabled()) { 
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
          // if applet and closed, the FatherFrame is == null
          if (FatherFrame != null)
            FatherFrame.dispatchEvent(new WindowEvent(FatherFrame, WindowEvent.WINDOW_CLOSING));
        // About Button
        }
        else if(C == (buttonAbout))
        { 
          out.write("loading Aboutwindow in progress...");
          showAboutDialog();
          out.write("Aboutwindow was closed");
        }
        //read the state bytes
        else if(C == (buttonReadState))
        {
          // Read state with command 21; showStateBytes prints only while Print States is ticked.
          jposToneIndicator.directIO( 21, rq, selStateBytes );
          showStateBytes(false);   
          
          initPinBoxes();
          initStatesUSB();
          
         }
  }
  catch (Exception f)
  {
        System.out.println("caught Exception!");
        // JposException details go to the message list; any other exception prints its stack trace
        // to the console.
        if(f instanceof JposException)
        {
            out.write("Original Exception: " + ((JposException)f).getOrigException());
            out.write("Error Code: "         + ((JposException)f).getErrorCode());
            out.write("Extended Error Code: "+ ((JposException)f).getErrorCodeExtended());
            out.write("Message: " + ((JposException)f).getMessage());
        }
        else
            f.printStackTrace();
  }
                
}


  /**
   * Writes bytes 0-47 of selStateBytes in two rows of 24 under an index header, each byte as two
   * hex digits, e.g. 0x08 as '08 '. The argument only adds the status event count to the heading.
   */
  protected void showStateBytes( boolean withNumberOfSUEs )
  {
    // print the new state bytes into the log if state bytes should be visible
    if( showState )
    {
      if( !withNumberOfSUEs )
        out.write("statusUpdateOccurred");
      else
        out.write("statusUpdateOccurred; number of StatusUpdate Events=" + numberOfStatusUpdateEvents);
  
      out.write("00 01 02 03 04 05 06 07 08 09 10 11 12 13 14 15 16 17 18 19 20 21 22 23");
      out.write( transformFromByteArray(selStateBytes,0,24));
      out.write("   ");
      out.write("24 25 26 27 28 29 30 31 32 33 34 35 36 37 38 39 40 41 42 43 44 45 46 47");
      out.write( transformFromByteArray(selStateBytes,24,24));
    }
  }
 
  
  /**
   * Enables the test controls after a state read: the iScan, special output, logical MEI, motor
   * and spot boxes (with spot selections cleared), plus the two central MEIs. The operator-panel
   * MEIs and two Choices depend on controlPanel1Connected from the latest initStatesUSB call, so
   * when this runs first it uses the previous read's value.
   */
  protected void initPinBoxes()
  {
    JCheckBox jcb = null;
    
    int i = 0;
    int j = 0;
  
    // Check Boxes Init
    for (i = 0; i < iScanTestText.length; i++)
    {   
      jcb = iScanTestPanel[i];
      jcb.setEnabled(true);
    }
    //--------------------------------------------------------------------
      // Items of the "Special Output" panel
  for (i = 0; i <specialOutputText.length; i++)
    {   
      jcb = specialOutputPanel[i];
    	jcb.setEnabled(true);
    }

  for (i = 0; i <specialMEIOutputText.length; i++)
    {   
      jcb = specialMEIOutputPanel[i];
    	jcb.setEnabled(true);
    }

  for (i = 0; i < motorSpecialText.length; i++)
    {   
        jcb = motorControlPanel[i];
      jcb.setEnabled(true);
    }

    for (i = 0; i < specialGreenSpotText.length; i++)
    {   
      jcb = specialGreenSpotPanel[i];
      jcb.setEnabled(true);
      // Spot selections are cleared, while the static greenSpot strings keep their last values for
      // the next Execute.
      specialGreenSpotPanel[i].setSelected(false);
    }
    for (i = 0; i < specialColorSpotText.length; i++)
    {   
      jcb = specialColorSpotPanel[i];
      jcb.setEnabled(true);
      specialColorSpotPanel[i].setSelected(false);
    }
    for (i = 0; i < specialFlashSpotText.length; i++)
    {   
      jcb = specialFlashSpotPanel[i];
      jcb.setEnabled(true);
      specialFlashSpotPanel[i].setSelected(false);
    }
    jcb = null;
  
    ///MEI Panel
    i = 0;
    //first entry layout always visible
    for(i=0;i< 2;i++){
      jcb = meiS[i];
      jcb.setEnabled(true);
      jcb.setVisible(true);
    }
    if(controlPanel1Connected){
      //second panel, continues after the first entries
      j = i;
      for(i=0;i< 8;i++){
        jcb = meiS[j];
        jcb.setEnabled(true);
        jcb.setVisible(true);
        j++;
      }
      /*only if MEI Control Unit to display*/
      if(pMEI_ControlUnit1 != null){
        pMEI_ControlUnit1.setVisible(true);
      }
      choiceFrequence1.setEnabled(true);
      choiceFrequence2.setEnabled(true);
    }
  }

	/**
	 * Decodes selStateBytes into the state labels, the iScan summary labels, several output and
	 * motor checkboxes, and the flags controlPanel1Connected, cseFirmwareVersion, scharcoBoxState
	 * and securityFlapsState. Array index k feeds the panel titled State Byte k+1, and each bit is
	 * tested with a mask that doubles per loop step.
	 */
	protected void initStatesUSB(){
		autostopDelaySpinner.setEnabled(true);
		// Bit 0 of byte 28 marks control panel 1 and unlocks the tone controls, sound buttons and
		// cold reboot. A clear bit only resets the flag and leaves those controls as they are.
		if((selStateBytes[28] & 1) > 0) {
			controlPanel1Connected = true;
			duration1Spinner.setEnabled(true);
			duration2Spinner.setEnabled(true);
			pitch1Spinner.setEnabled(true);
			pitch2Spinner.setEnabled(true);
			volume1Spinner.setEnabled(true);
			volume2Spinner.setEnabled(true);
			numberOfCyclesSpinner.setEnabled(true);
			interSoundWaitSpinner.setEnabled(true);
			interToneWaitSpinner.setEnabled(true);
			btnSound.setEnabled(true);
			btnSoundImmediate.setEnabled(true);
			btnColdReboot.setEnabled(true);
		}
		else {
			controlPanel1Connected = false;
		}
		// Copies bytes 0-35 into lastSelStateBytes.
		System.arraycopy(selStateBytes, 0, lastSelStateBytes, 0, 36);
		
		// Recomputed on every decode, so a firmware change shows up on the next state read.
		cseFirmwareVersion = (selStateBytes[46] & 0xff) + (selStateBytes[47] & 0xff);
		if(cseFirmwareVersion > 0){
			labelCSEUSBVersion.setText("<html><font color='#0000FF'>(belt control available)</font></html>");

			// With a known firmware version, the iScan texts and tool tips for entries 2 and 5 are
			// replaced in the arrays themselves, so every later repaint uses the new wording.
			txtStateIscan[2] = "Hardtag sensor (X4,09) ";									// iSCAN SE
			txtStateIscanToolTipText[2] = "X4 Pin 09 (Byte 5, Bit 6)";								// iSCAN SE
			lblIscanStates[2].setToolTipText(txtStateIscanToolTipText[2]);				    // iSCAN SE
			txtStateByte1[3] = "externer SOP-Schalter/Taster (Hardtag sensor)"; // iSCAN SE
			txtStateByte1ToolTipText[3] = "X04 Pin 9";									// iSCAN SE
			txtStateIscan[5] = "Proxy sensor (X3,05) ";										// iSCAN SE
			txtStateIscanToolTipText[5] = "X3 Pin 05 (Byte 1, Bit 5)";					// iSCAN SE
			lblIscanStates[5].setToolTipText(txtStateIscanToolTipText[5]);				    // iSCAN SE
		}
		
		// Byte 0: bit values 1, 4 and 8 rewrite state label i. Value 2 repaints iScan label 0 and
		// state label 0; 16, 32 and 128 repaint iScan labels 1, 2 and 3 together with state labels
		// 4, 5 and 7. E.g. 0x90 marks iScan labels 1 and 3 as red 'selected'.
		int bit = 1;
		for (int i = 0; i < txtStateByte1.length; i++) {
			if (bit == 1) {
				if ((selStateBytes[0] & bit) > 0) {
					lblStateByte1[i].setText(txtStateByte1[i] + " selected");
				} else {
					lblStateByte1[i].setText(txtStateByte1[i]);
				}
			}
			if (bit == 2) {
				if ((selStateBytes[0] & bit) > 0) {
					lblIscanStates[0].setText("<html><font color='#000000'>" + txtStateIscan[0] + "</font><font color='#FF0000'> selected</font></html>");	// iSCAN SE
					lblStateByte1[0].setText(txtStateByte1[0] + " selected");
				} else {
					lblIscanStates[0].setText("<html><font color='#000000'>" + txtStateIscan[0] + "</font></html>");							// iSCAN SE
					lblStateByte1[0].setText(txtStateByte1[0]);
				}
			}
			if (bit == 4) {
				if ((selStateBytes[0] & bit) > 0) {
					lblStateByte1[i].setText(txtStateByte1[i] + " selected");
				} else {
					lblStateByte1[i].setText(txtStateByte1[i]);
				}
			}
			if (bit == 8) {
				if ((selStateBytes[0] & bit) > 0) {
					lblStateByte1[i].setText(txtStateByte1[i] + " selected");
				} else {
					lblStateByte1[i].setText(txtStateByte1[i]);
				}
			}
			if (bit == 16) {
				if ((selStateBytes[0] & bit) > 0){
					lblIscanStates[1].setText("<html><font color='#000000'>" + txtStateIscan[1] + "</font><font color='#FF0000'> selected</font></html>");	// iSCAN SE
					lblStateByte1[4].setText(txtStateByte1[4] + " selected");
				} else {
					lblIscanStates[1].setText(txtStateIscan[1]);																					// iSCAN SE
					lblStateByte1[4].setText(txtStateByte1[4]);
				}
			}
			if (bit == 32) {
				if ((selStateBytes[0] & bit) > 0 ) {
					lblIscanStates[2].setText("<html><font color='#000000'>" + txtStateIscan[2] + "</font><font color='#FF0000'> selected</font></html>");	// iSCAN SE
					lblStateByte1[5].setText(txtStateByte1[5] + " selected");
				} else {
					lblIscanStates[2].setText(txtStateIscan[2]);																					// iSCAN SE
					lblStateByte1[5].setText(txtStateByte1[5]);
				}
			}
			if (bit == 128) {
				if ((selStateBytes[0] & bit) > 0) {
					lblIscanStates[3].setText("<html><font color='#000000'>" + txtStateIscan[3] + "</font><font color='#FF0000'> selected</font></html>");	// iSCAN SE
					lblStateByte1[7].setText(txtStateByte1[7] + " selected");
				} else {
					lblIscanStates[3].setText(txtStateIscan[3]);																					// iSCAN SE
					lblStateByte1[7].setText(txtStateByte1[7]);
				}
			}
			bit <<= 1;
		}
		bit = 1;
		// Byte 1 maps bit i straight to the second group's label i.
		for (int i = 0; i < txtStateByte2.length; i++) {
			if ((selStateBytes[1] & bit) > 0) {
				lblStateByte2[i].setText(txtStateByte2[i] + " selected");
			} else {
				lblStateByte2[i].setText(txtStateByte2[i]);
			}
			bit <<= 1;
		}
		bit = 1;
		for (int i = 0; i < txtStateByte3.length; i++) {
			if ((selStateBytes[2] & bit) > 0) {
				lblStateByte3[i].setText(txtStateByte3[i] + " selected");
			} else {
				lblStateByte3[i].setText(txtStateByte3[i]);
			}
			bit <<= 1;
		}
		bit = 1;
		// Byte 4 feeds the fifth group. Bit 5 (32) also drives iScan label 2 when a firmware
		// version is known, and bit 7 (128) drives iScan label 4.
		for (int i = 0; i < txtStateByte5.length; i++) {
			if ((selStateBytes[4] & bit) > 0) {
				lblStateByte5[i].setText(txtStateByte5[i] + " selected");
				if ((cseFirmwareVersion > 0) && (bit == 32)) {
					lblIscanStates[2].setText("<html><font color='#000000'>" + txtStateIscan[2] + "</font><font color='#FF0000'> selected</font></html>");	// iSCAN SE
				}
				if (bit == 128) {
					lblIscanStates[4].setText("<html><font color='#000000'>" + txtStateIscan[4] + "</font><font color='#FF0000'> selected</font></html>");	// iSCAN SE
				}
			} else if ((selStateBytes[4] & bit) == 0) {
				lblStateByte5[i].setText(txtStateByte5[i]);
				if ((cseFirmwareVersion > 0) && (bit == 32)) {
					lblIscanStates[2].setText("<html><font color='#000000'>" + txtStateIscan[2] + "</font></html>");												// iSCAN SE
				}
				if (bit == 128) {
					lblIscanStates[4].setText(txtStateIscan[4]);   						// iSCAN SE
				}
			}
			bit <<= 1;
		}
		bit = 1;
		for (int i = 0; i < txtStateByte6.length; i++) {
			if ((selStateBytes[5] & bit) > 0) {
				lblStateByte6[i].setText(txtStateByte6[i] + " selected");
			} else {
				lblStateByte6[i].setText(txtStateByte6[i]);
			}
			bit <<= 1;
		}
		bit = 1;
		// Byte 6: bits 1-3 (values 2, 4, 8) tick special output boxes 0-2 and mark iScan labels
		// 17-19, keeping the pole light checkboxes in step with the hardware.
		for (int i = 0; i < txtStateByte7.length; i++) {
			if ((selStateBytes[6] & bit) > 0) {
				lblStateByte7[i].setText(txtStateByte7[i] + " selected");
			} else {
				lblStateByte7[i].setText(txtStateByte7[i]);
			}

			if (bit == 2) {
				if ((selStateBytes[6] & bit) > 0) {

					specialOutputPanel[0].setSelected(true);
					lblIscanStates[17].setText("<html><font color='#000000'>" + txtStateIscan[17] + "</font><font color='#FF0000'> selected</font></html>");	// iSCAN SE
					lblStateByte7[1].setText(txtStateByte7[1] + " selected");
				} else {

					specialOutputPanel[0].setSelected(false);
					lblIscanStates[17].setText("<html><font color='#000000'>" + txtStateIscan[17] + "</font></html>");											// iSCAN SE
					lblStateByte7[1].setText(txtStateByte7[1]);
				}

			}
			if (bit == 4) {
				if ((selStateBytes[6] & bit) > 0) {

					specialOutputPanel[1].setSelected(true);
					lblIscanStates[18].setText("<html><font color='#000000'>" + txtStateIscan[18] + "</font><font color='#FF0000'> selected</font></html>");	// iSCAN SE
					lblStateByte7[2].setText(txtStateByte7[2] + " selected");
				} else {

					specialOutputPanel[1].setSelected(false);
					lblIscanStates[18].setText("<html><font color='#000000'>" + txtStateIscan[18] + "</font></html>");											// iSCAN SE
					lblStateByte7[2].setText(txtStateByte7[2]);
				}

			}
			if (bit == 8) {
				if ((selStateBytes[6] & bit) > 0) {
					specialOutputPanel[2].setSelected(true);
					lblIscanStates[19].setText("<html><font color='#000000'>" + txtStateIscan[19] + "</font><font color='#FF0000'> selected</font></html>");	// iSCAN SE
					lblStateByte7[3].setText(txtStateByte7[3] + " selected");
				} else {
					specialOutputPanel[2].setSelected(false);
					lblIscanStates[19].setText("<html><font color='#000000'>" + txtStateIscan[19] + "</font></html>");											// iSCAN SE
					lblStateByte7[3].setText(txtStateByte7[3]);
				}
			}
			bit <<= 1;
		}
		// Byte 4 bit 4 (16) reflects the fourth special output and iScan label 16.
		bit = 16;
		if ((selStateBytes[4] & bit) > 0) {
			specialOutputPanel[3].setSelected(true);
			lblIscanStates[16].setText("<html><font color='#000000'>" + txtStateIscan[16] + "</font><font color='#FF0000'> selected</font></html>");				// iSCAN SE
		} else {
			specialOutputPanel[3].setSelected(false);
			lblIscanStates[16].setText("<html><font color='#000000'>" + txtStateIscan[16] + "</font></html>");											    // iSCAN SE
		}

		bit = 1;
		// Byte 7: bit 2 (4) drives iScan label 5 only when no firmware version is known, and bits
		// 5-7 drive iScan labels 7-9. Every bit also rewrites its own label in the eighth group.
		for (int i = 0; i < txtStateByte8.length; i++) {

			if ((bit == 4) && (cseFirmwareVersion == 0)) {					            // iSCAN SE wenn Old CSE = 00, 00
				if ((selStateBytes[7] & bit) > 0) {

					lblIscanStates[5].setText("<html><font color='#000000'>" + txtStateIscan[5] + "</font><font color='#FF0000'> selected</font></html>");		// iSCAN SE

				} else if ((selStateBytes[7] & bit) == 0) {

					lblIscanStates[5].setText(txtStateIscan[5]);   											// iSCAN SE
				}
			}
			if (bit == 32) {

				if ((selStateBytes[7] & bit) > 0) {

					lblIscanStates[7].setText("<html><font color='#000000'>" + txtStateIscan[7] + "</font><font color='#FF0000'> selected</font></html>");		// iSCAN SE

				} else if ((selStateBytes[7] & bit) == 0) {

					lblIscanStates[7].setText(txtStateIscan[7]);   											// iSCAN SE
				}

			}
			if (bit == 64) {

				if ((selStateBytes[7] & bit) > 0) {

					lblIscanStates[8].setText("<html><font color='#000000'>" + txtStateIscan[8] + "</font><font color='#FF0000'> selected</font></html>");		// iSCAN SE

				} else if ((selStateBytes[7] & bit) == 0) {

					lblIscanStates[8].setText(txtStateIscan[8]);   											// iSCAN SE
				}

			}
			if (bit == 128) {
				if ((selStateBytes[7] & bit) > 0) {

					lblIscanStates[9].setText("<html><font color='#000000'>" + txtStateIscan[9] + "</font><font color='#FF0000'> selected</font></html>");		// iSCAN SE
				}else if((selStateBytes[7] & bit) == 0){

					lblIscanStates[9].setText(txtStateIscan[9]);	
				}
			}
			lblStateByte8[i].setText(txtStateByte8[i] + (((selStateBytes[7] & bit) > 0) ? " selected" : ""));
			bit <<= 1;
		}
		bit = 1;
		// Byte 8: set bits get ' geschaltet'. Bit 3 (8) sets scharcoBoxState and labels iScan
		// entry 10 'a life' or 'out'.
		for (int i = 0; i < txtStateByte9.length; i++) {
			if ((selStateBytes[8] & bit) > 0) {
				lblStateByte9[i].setText(txtStateByte9[i] + " geschaltet");
				if (bit == 8) {
					lblIscanStates[10].setText("<html><font color='#000000'>" + txtStateIscan[10] + "</font><font color='#FF0000'>a life</font></html>");			  // iSCAN SE
					scharcoBoxState = true;
				}
			} else if ((selStateBytes[8] & bit) == 0) {
				lblStateByte9[i].setText(txtStateByte9[i]);
				if (bit == 8) {
					lblIscanStates[10].setText("<html><font color='#000000'>" + txtStateIscan[10] + "</font><font color='#FF0000'>out</font></html>");			// iSCAN SE
					scharcoBoxState = false;
				}
			}
			bit <<=  1;
		}
		bit = 1;
		// Byte 10 bit 4 (16) set means the flaps read open: securityFlapsState becomes false,
		// which stops the motor tests at their next check.
		for (int i = 0; i < txtStateByte11.length; i++) {
			if ((selStateBytes[10] & bit) > 0) {
				lblStateByte11[i].setText(txtStateByte11[i] + " geschaltet");
				if (bit == 16) {
					lblIscanStates[11].setText("<html><font color='#000000'>" + txtStateIscan[11] + "</font><font color='#FF0000'>open</font></html>");				 // iSCAN SE
					securityFlapsState = false;
				}
			} else if ((selStateBytes[10] & bit) == 0) {
				lblStateByte11[i].setText(txtStateByte11[i]);
				if (bit == 16) {
					lblIscanStates[11].setText("<html><font color='#000000'>" + txtStateIscan[11] + "</font><font color='#FF0000'>closed</font></html>");			// iSCAN SE
					securityFlapsState = true;
				}
			}
			bit <<= 1;
		}
		String text = "";
		if (selStateBytes[26] > 0) {
			switch (selStateBytes[26]) {
				case -1:
					text = "no error";
					break;
				case 1:
					text = "Command is busy";
					break;
				case 2:
					text = "last Command is invalid";
					break;
				case 3:
					text = "last Command is not in range";
					break;
				case 4:
					text = "Command not yet implemented";
					break;
			}
		}
		
		JCheckBox aBox = null;
		// Byte 29 bits 2 and 3 (values 4 and 8) feed the two labels of the 30th group, in red when
		// set; this is why the mask starts at 4.
		bit = 4;
		for (int i = 0; i < txtStateByte30.length; i++) {
			if (bit == 4) {
				if ((selStateBytes[29] & bit) > 0) {
					lblStateByte30[0].setText("Power up occured");
					lblStateByte30[0].setForeground(Color.RED);
				} else {
					lblStateByte30[0].setText("Normal operation");
					lblStateByte30[0].setForeground(Color.BLACK);
				}
			}
			if (bit == 8) {
				text = txtStateByte30[1];
				if ((selStateBytes[29] & bit) > 0) {
					lblStateByte30[1].setText(text + " Invalid");
					lblStateByte30[1].setForeground(Color.RED);
				} else {
					lblStateByte30[1].setText(text + " OK");
					lblStateByte30[1].setForeground(Color.BLACK);
				}
			}
			bit <<= 1;
		}
		
		bit = 1;
		// Byte 30 bits 0-7 mark each sensor present or not present.
		for (int i = 0; i < txtStateByte31.length; i++) {
			if ((selStateBytes[30] & bit) > 0) {
				lblStateByte31[i].setText(txtStateByte31[i] + " present");
			} else {
				lblStateByte31[i].setText(txtStateByte31[i] + " not present");
			}
			bit <<= 1;
		}
		
		bit = 1;
		for (int i = 0; i < txtStateByte32.length; i++) {
			if (bit == 1) {
				if ((selStateBytes[31] & bit) > 0) {
					lblStateByte32[0].setText(txtStateByte32[0] + "open");
				} else {
					lblStateByte32[0].setText(txtStateByte32[0] + "closed");
				}
			}
			if (bit == 2) {
				if ((selStateBytes[31] & bit) > 0) {
					lblStateByte32[1].setText(txtStateByte32[1] + "open");
				} else {
					lblStateByte32[1].setText(txtStateByte32[1] + " closed");
				}
			}
			if (bit == 4) {
				if ((selStateBytes[31] & bit) > 0) {
					lblStateByte32[2].setText(txtStateByte32[2] + "open");
				} else {
					lblStateByte32[2].setText(txtStateByte32[2] + " closed");
				}
			}
			if (bit == 8) {
				if ((selStateBytes[31] & bit) > 0) {
					lblStateByte32[3].setText(txtStateByte32[3] + "Item throw through");
				} else {
					lblStateByte32[3].setText(txtStateByte32[3] + "Item not throw through");
				}
			}
			if (bit == 16) {
				if ((selStateBytes[31] & bit) > 0) {
					lblStateByte32[4].setText(txtStateByte32[4] + "Barrier at top position");
				} else {
					lblStateByte32[4].setText(txtStateByte32[4] + "Barrier not at top position");
				}
			}
			if (bit == 32) {
				if ((selStateBytes[31] & bit) > 0) {
					lblStateByte32[5].setText(txtStateByte32[5] + "Barrier at bottom position");
				} else {
					lblStateByte32[5].setText(txtStateByte32[5] + "Barrier not at bottom position");
				}
			}
			bit <<= 1;
		}
		
		bit = 1;
		// Byte 32: bits 0 and 1 also tick motor boxes 3 and 4, so those boxes follow the belts.
		// E.g. 0x13 shows belts 1 and 2 running and belt 1 forward.
		for (int i = 0; i < txtStateByte33.length; i++) {
			if (bit == 1) {
				if ((selStateBytes[32] & bit) > 0) {
					lblStateByte33[0].setText(txtStateByte33[0] + "running");
					aBox = motorControlPanel[3];
					aBox.setSelected(true);
				} else {
					lblStateByte33[0].setText(txtStateByte33[0] + "not running");
					aBox = motorControlPanel[3];
					aBox.setSelected(false);
				}
			}
			if (bit == 2) {
				text = txtStateByte33[1];
				if ((selStateBytes[32] & bit) > 0) {
					lblStateByte33[1].setText(txtStateByte33[1] + "running");
					aBox = motorControlPanel[4];
					aBox.setSelected(true);
				} else {
					lblStateByte33[1].setText(txtStateByte33[1] + "not running");
					aBox = motorControlPanel[4];
					aBox.setSelected(false);
				}
			}
			if (bit == 4) {
				if ((selStateBytes[32] & bit) > 0) {
					lblStateByte33[2].setText(txtStateByte33[2] + "running");
				} else {
					lblStateByte33[2].setText(txtStateByte33[2] + "not running");
				}
			}
			if (bit == 8) {
				if ((selStateBytes[32] & bit) > 0) {
					lblStateByte33[3].setText(txtStateByte33[3] + "running");
				} else {
					lblStateByte33[3].setText(txtStateByte33[3] + "not running");
				}
			}
			if (bit == 16) {
				if ((selStateBytes[32] & bit) > 0) {
					lblStateByte33[4].setText(txtStateByte33[4] + "forward");
				} else {
					lblStateByte33[4].setText(txtStateByte33[4] + "backward");
				}
			}
			if (bit == 32) {
				if ((selStateBytes[32] & bit) > 0) {
					lblStateByte33[5].setText(txtStateByte33[5] + "forward");
				} else {
					lblStateByte33[5].setText(txtStateByte33[5] + "backward");
				}
			}
			if (bit == 64) {
				if ((selStateBytes[32] & bit) > 0) {
					lblStateByte33[6].setText(txtStateByte33[6] + " upward");
				} else {
					lblStateByte33[6].setText(txtStateByte33[6] + "downward");
				}
			}
			if (bit == 128) {
				if ((selStateBytes[32] & bit) > 0) {
					lblStateByte33[7].setText(txtStateByte33[7] + " forward");
				} else {
					lblStateByte33[7].setText(txtStateByte33[7] + "backward");
				}
			}
			bit <<= 1;
		}
		
		bit = 1;
		// Byte 33 is decoded with the 33rd group's text length as the loop bound; both tables have
		// eight entries.
		for (int i = 0; i < txtStateByte33.length; i++) {
			if (bit == 1) {
				if ((selStateBytes[33] & bit) > 0) {
					lblStateByte34[0].setText(txtStateByte34[0] + "overheating");
				} else {
					lblStateByte34[0].setText(txtStateByte34[0] + "Temp. OK");
				}
			}
			if (bit == 2) {
				if ((selStateBytes[33] & bit) > 0) {
					lblStateByte34[1].setText(txtStateByte34[1] + "overheating");
				} else {
					lblStateByte34[1].setText(txtStateByte34[1] + "Temp. OK");
				}
			}
			if (bit == 4) {
				if ((selStateBytes[33] & bit) > 0) {
					lblStateByte34[2].setText(txtStateByte34[2] + "overheating");
				} else {
					lblStateByte34[2].setText(txtStateByte34[2] + "Temp. OK");
				}
			}
			if (bit == 8) {
				if ((selStateBytes[33] & bit) > 0) {
					lblStateByte34[3].setText(txtStateByte34[3] + "overheating");
				} else {
					lblStateByte34[3].setText(txtStateByte34[3] + "Temp. OK");
				}
			}
			if (bit == 16) {
				if ((selStateBytes[33] & bit) > 0) {
					lblStateByte34[4].setText(txtStateByte34[4] + "Fuse defect");
				} else {
					lblStateByte34[4].setText(txtStateByte34[4] + "Fuse OK");
				}
			}
			if (bit == 32) {
				if ((selStateBytes[33] & bit) > 0) {
					lblStateByte34[5].setText(txtStateByte34[5] + "Fuse defect");
				} else {
					lblStateByte34[5].setText(txtStateByte34[5] + "Fuse OK");
				}
			}
			if (bit == 64) {
				if ((selStateBytes[33] & bit) > 0) {
					lblStateByte34[6].setText(txtStateByte34[6] + "Fuse defect");
				} else {
					lblStateByte34[6].setText(txtStateByte34[6] + "Fuse OK");
				}
			}
			if (bit == 128) {
				if ((selStateBytes[33] & bit) > 0) {
					lblStateByte34[7].setText(txtStateByte34[7] + " Fuse defect");
				} else {
					lblStateByte34[7].setText(txtStateByte34[7] + "Fuse OK");
				}
			}
			bit <<= 1;
		}
		
		bit = 1;
		for (int i = 0; i < txtStateByte35.length; i++) {
			// Bit 7 of byte 34 subtracts one from the local counter on every decode that still
			// finds it set, so repeated reads lower the count repeatedly.
			if ((bit == 128) && ((selStateBytes[34] & bit) > 0)) {
				articleCounter--;
				
				Integer counterValue = new Integer(articleCounter);
				lblArticleCounter.setText(counterValue.toString());
			}
			if ((selStateBytes[34] & bit) > 0) {
				lblStateByte35[i].setText(txtStateByte35[i] + "occurred");
			} else {
				lblStateByte35[i].setText(txtStateByte35[i] + "not occurred");
			}
			bit <<= 1;
		}
		bit = 1;
		// Byte 35 marks each bit occurred or not occurred.
		for (int i = 0; i < txtStateByte36.length; i++) {
			if ((selStateBytes[35] & bit) > 0) {
				lblStateByte36[i].setText(txtStateByte36[i] + "occurred");
			} else {
				lblStateByte36[i].setText(txtStateByte36[i] + "not occurred");
			}
			bit <<= 1;
		}
		
		text = convertErrorCode(selStateBytes[26]);
		
	}
    
  /* methods */
  
	protected String convertErrorCode(byte b)
	{
		// Maps the byte 26 error code to text. 0xff arrives as -1 and reads 'no error'; codes not
		// listed give an empty string.
		String answer = "";
		switch (b) {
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


	/**
	 * Maps a Choice item name to its MEI code: sync rates give 1-4, async rates 5-8, constant on 9
	 * and constant off A. E.g. 'MEI_FLASH_ASYNC_ONE_HZ' gives "6". An unknown name returns null,
	 * which callers would concatenate as 'null'.
	 */
	protected String convertMEIFrequence(String s)
	{
		String flash = null;
		// startsWith is enough here because no name is a prefix of another; ONE_HALF_HZ and ONE_HZ
		// part at the letter after ONE_H.
		if(s.startsWith("MEI_FLASH_SYNC_ONE_HALF_HZ"))
			{
			flash = "1";
			}
		else if(s.startsWith("MEI_FLASH_SYNC_ONE_HZ"))
			{
			flash = "2";
			}
		else if(s.startsWith("MEI_FLASH_SYNC_TWO_HZ"))
			{
			flash = "3";
			}
		else if(s.startsWith("MEI_FLASH_SYNC_FOUR_HZ"))
			{
			flash = "4";
			}
		else if(s.startsWith("MEI_FLASH_ASYNC_ONE_HALF_HZ"))
			{
			flash = "5";
			}
		else if(s.startsWith("MEI_FLASH_ASYNC_ONE_HZ"))
			{
			flash = "6";
			}
		else if(s.startsWith("MEI_FLASH_ASYNC_TWO_HZ"))
			{
			flash = "7";
			}
		else if(s.startsWith("MEI_FLASH_ASYNC_FOUR_HZ"))
			{
			flash = "8";
			}
		else if(s.startsWith("MEI_CONSTANT_ON"))
			{
			flash = "9";
			}
		else if(s.startsWith("MEI_CONSTANT_OFF"))
			{
			flash = "A";
			}
		return flash;
	}
	
	protected String convertSpotFrequence(String s)
	{
		// Spot mode names to codes: constant on 1, constant off 0, and flash at half, one, two and
		// four Hz 2 to 5. Any other name gives null.
		String flash = null;
		if(s.startsWith("FLASH_ONE_HALF_HZ"))
			{
			flash = "2";
			}
		else if(s.startsWith("FLASH_ONE_HZ"))
			{
			flash = "3";
			}
		else if(s.startsWith("FLASH_TWO_HZ"))
			{
			flash = "4";
			}
		else if(s.startsWith("FLASH_FOUR_HZ"))
			{
			flash = "5";
			}
		else if(s.startsWith("CONSTANT_ON"))
			{
			flash = "1";
			}
		else if(s.startsWith("CONSTANT_OFF"))
			{
			flash = "0";
			}
		return flash;
	}
	
	protected String convertSpotColor(String s)
	{
		// Upper-case color names map to codes 1-3; anything else, including 'All Off', gives null.
		String flash = null;
		if(s.startsWith("GREEN"))
			{
			flash = "1";
			}
		else if(s.startsWith("RED"))
			{
			flash = "2";
			}
		else if(s.startsWith("ORANGE"))
			{
			flash = "3";
			}
		return flash;	
	}


    /**
     * Decodes a status string with one character per field, built from rq, and appends one
     * readable line per field to stateField. Fields 13-16 are switches, 17-20 inputs, 21-28
     * contacts and relays, 29-33 monitor, logo, sensor, heating and remote switch, and 34-37 the
     * firmware release, continuing to the firmware ID at 49-52.
     */
    protected void initStates()
    {
      int i, x = 0;
      String st = "", s = "";
      StringBuffer sb = new StringBuffer();


      // Each rq value from 0x31 to 0x7A is looked up at offset value - 0x30 in BaseTable, so 0x41
      // gives index 17, 'A'. A value outside that range appends the previous character again, or
      // nothing before the first valid one, which shifts every later position.
      for(i = 0; i < rq.length; i++)
        {
          if(rq[i] > 0x2F && rq[i] < 0x7B)
            {
              st = BaseTable[rq[i]- 0x30];
            }
          sb.append(st);
        }


      x = 0;
      for(i = 13; i < 16; i++)
        {
          s = sb.substring(i, i+1);
          // Codes at positions 13-15: M not present, O not pressed (not active at 15), C pressed,
          // N present, R with reserve. Any other character is printed as it is.
          if(s.equals("M"))
            {
              s = "not present";
            }
          else if(s.equals("O"))
            {
              if(i == 15)
                {
                  s = "not active";
                }
              else
                {
                  s = "not pressed";
                }
            }
          else if(s.equals("C"))
            {
              s = "pressed";
            }
          else if(s.equals("N"))
            {
              s = "present";
            }
          else if(s.equals("R"))
            {
              s = "with reserve";
            }
            st = textState14_17[x] + s;

    		stateField.add(st);
          x++;
        }




      // Position 16 is the push button: A means pressed, O not pressed.
      s = sb.substring(16, 16+1);
      if(s.equals("A"))
        {
          s = "pressed";
        }
      else if(s.equals("O"))
        {
          s = "not pressed";
        }
        st = textState14_17[3] + s;

		stateField.add(st);


      x = 0;
      for(i = 17; i < 21; i++)
        {
          s = sb.substring(i, i+1);
          if(s.equals("A"))
            {
              s = "pressed";
            }
          else if(s.equals("O"))
            {
              s = "not pressed";
            }
            st = textState18_21[x] + s;

			stateField.add(st);
          x++;
        }



      x = 0;
      for(i = 21; i < 25; i++)
        {
          s = sb.substring(i, i+1);
          if(s.equals("A"))
            {
              s = "connected";
            }
          else if(s.equals("O"))
            {
              s = "not connected";
            }
            st = textState22_25[x] + s;

			stateField.add(st);
          x++;
        }

      x = 0;
      for(i = 25; i < 29; i++)
        {
          s = sb.substring(i, i+1);
          if(s.equals("A"))
            {
              s = "connected";
            }
          else if(s.equals("O"))
            {
              s = "not connected";
            }
            st = textState26_29[x] + s;

	    	stateField.add(st);
          x++;
        }

      x = 0;
      s = sb.substring(29, 29+1);
      if(s.equals("A"))
        {
          s = "switch on";
        }
      else if(s.equals("O"))
        {
          s = "switch off";
        }
      else if(s.equals("D"))
        {
          s = "switch on permanent";
        }
        st = textState30_34[0] + s;


		stateField.add(st);


      s = sb.substring(30, 30+1);
      if(s.equals("A"))
        {
          s = "switch on";
        }
      else if(s.equals("O"))
        {
          s = "switch off";
        }
      else if(s.equals("D"))
        {
          s = "defectiv";
        }
        st = textState30_34[1] + s;


		stateField.add(st);


      s = sb.substring(31, 31+1);
      if(s.equals("M"))
        {
          s = "not present";
        }
      else if(s.equals("O"))
        {
          s = "not active";
        }
      else if(s.equals("A"))
        {
          s = "active";
        }
        st = textState30_34[2] + s;


		stateField.add(st);



      s = sb.substring(32, 32+1);
      if(s.equals("M"))
        {
          s = "not present";
        }
      else if(s.equals("O"))
        {
          s = "error";
        }
      else if(s.equals("A"))
        {
          s = "OK";
        }
        st = textState30_34[3] + s;


      stateField.add(st);


      s = sb.substring(33, 33+1);
      if(s.equals("M"))
      {
        s = "not active";
      }
      else if(s.equals("G"))
      {
        s = "active";
      }
      else if(s.equals("I"))
      {
        s = "active with M3 signal";
      }
      else if(s.equals("J"))
      {
        s = "active with M5 signal";
      }
      st = textState30_34[4] + s;
      stateField.add(st);

      // The release is printed as two characters, a slash and two more characters, taken from
      // positions 34-37.
      st = textState35_38[0] + sb.substring(34, 34+2)+
      				textState35_38[1] + sb.substring(36, 36+2);
      stateField.add(st);


		x = 0;
      for(i = 38; i < 40; i++)
        {
          s = sb.substring(i, i+1);
          st = textState39_40[x] + s;
          stateField.add(st);
          x++;
        }

      s = sb.substring(40, 40+1);
      if(s.equals("K"))
        {
          s = "switch off cold start";
        }
      else if(s.equals("E"))
        {
          s = "power off detect";
        }

          st = textState41_42[0] + s;
          stateField.add(st);


      s = sb.substring(41, 41+1);

      if(s.equals("O"))
        {
          s = "no power off";
        }
      else if(s.equals("A"))
        {
          s = "power off detect";
        }
          st = textState41_42[1] + s;
          stateField.add(st);



      x = 0;
      for(i = 42; i < 45; i++)
        {
          s = sb.substring(i, i+1);
          if(s.equals("A"))
            {
              s = "connected";
            }
          else if(s.equals("O"))
            {
              s = "not connected";
            }
          st = textState43_45[x] + s;
      	  stateField.add(st);
          x++;
        }

      s = sb.substring(45, 45+1);
      if(s.equals("M"))
        {
          s = "from automatic";
        }
      else if(s.equals("N"))
        {
          s = "from SEL";
        }
        st = "Power Failure Control: " + s;
		stateField.add(st);


      s = sb.substring(46, 46+1);
      if(s.equals("O"))
        {
          s = "without sound";
        }
      else if(s.equals("A"))
        {
          s = "with sound";
        }
        st = "Sound State: " + s;
		stateField.add(st);


      s = sb.substring(47, 47+1);
      if(s.equals("X"))
        {
          s = "no sound";
        }
      else
        {
          s = "last sound=" + sb.substring(47,47+1);
        }
        st = "Sound Tone: " + s;
		stateField.add(st);


      s = sb.substring(48, 48+1);
      if(s.equals("O"))
        {
          s = "normal mode";
        }
      else
        {
          s = "there was a restart";
        }
        st = "State SEL: " + s;
		stateField.add(st);

      // The firmware ID is the four characters at positions 49-52, in order.
      st = "Firmware ID: " + sb.substring(49, 49+1) + sb.substring(50, 50+1) +
        			         sb.substring(51, 51+1) + sb.substring(52, 52+1);
      stateField.add(st);

    }



	/**
	 * Shows a modal about box owned by the father frame. Without a father frame nothing is shown,
	 * which is why About is disabled in that case.
	 */
	public void showAboutDialog()
	{
	    if ( FatherFrame != null )
	        {
	        AboutDialog aboutDialog = new AboutDialog( FatherFrame, "About ....", true );
	        String AboutText="You may use or modify this software, provided the copyright notice\n" +
	        				" below is maintained and not changed.\n\n" +
	        				" This software is provided in the hope that it will be useful, but WITHOUT\n"+
	        				"ANY WARRANTY; without even the implied warranty of MERCHANTIBILITY\n" +
	        				"or FITNESS FOR A PARTICULAR PURPOSE.\n\n"+
	        				" Copyright (c) by Sample Vendor Corp. 2006\n\n";
	        				
	        aboutDialog.setAboutText(AboutText);
	        aboutDialog.build();
	        aboutDialog.pack();
	        aboutDialog.show();
       }
	}
	
    /**
     * Formats len bytes starting at off as two lower-case hex digits plus a space each; e.g.
     * {0x0A, 0xFF} gives '0a ff '. A null array gives '<null>'. The caller must keep off + len
     * within the array.
     */
    protected static String transformFromByteArray(byte array[], int off, int len)
    {
      int      i, val;
      String   s;
      StringBuffer sb = new StringBuffer();
      if(array == null)
        {
          return("<null>");
        }
      for(i = off; i < off+len; i++)
        {
          // Masking with 0xff makes negative bytes print as 80..ff instead of as sign-extended
          // ints.
          val = array[i] & 0xff;
          s = Integer.toHexString(val);
          if(s.length() == 1) { sb.append("0"); }
          sb.append(s);
          sb.append(" ");
        }
      return(sb.toString());
    }

    /**
     * Per status event: counts it, logs it with a name for the status value, and re-reads the
     * state with command 20. It then raises statusUpdateOcurred under Sync for the motor
     * sequences, prints the state and redraws the controls.
     */
    public void statusUpdateOccurred(StatusUpdateEvent e)
    {
      String  stateString = null;

      numberOfStatusUpdateEvents++;
      int stateInt = e.getStatus();
      if(stateInt == JposConst.JPOS_S_CLOSED)
              stateString = "CLOSED";
      else if(stateInt == JposConst.JPOS_S_IDLE)
              stateString = "IDLE";
      else if(stateInt == JposConst.JPOS_S_BUSY)
              stateString = "BUSY";
      else if(stateInt == JposConst.JPOS_S_ERROR)
              stateString = "HARDWARE ERROR";
      else if(stateInt == 2)
    	  	  stateString = "new state";      
      else if(stateInt == 2004)
              stateString = "OFF_OFFLINE";
      else if(stateInt == 2001)
              stateString = "ONLINE";
      else
              stateString = "UNKNOWN";
      // stateString is set in every branch, so the text is always wrapped in parentheses.
      out.writeStatusUpdateEvent((stateString==null?"": "("+stateString+")"), e);
      
      try
      {
        // refresh the state bytes of the device
        jposToneIndicator.directIO(20, rq, selStateBytes);
      }
      catch(JposException je)
      {
        out.writeError("JposException at statusUpdateOccurred: " + stateString, je);
      }
      // Raised only after the new bytes are in selStateBytes, so a sequence that sees the flag
      // also sees the refreshed state.
      synchronized(Sync) 
      {
        statusUpdateOcurred = true;
      }
      
      // Redraw order is print, enable controls, decode, so initPinBoxes works from the
      // controlPanel1Connected value of the previous read.
      showStateBytes(true);
      initPinBoxes();
      initStatesUSB();
      refreshFrameContent();
    }


    /**
     * Logs the event, re-reads the state with command 20 and refreshes the controls, without
     * touching the status flag.
     */
    public void directIOOccurred(DirectIOEvent e)
    {
      out.writeDirectIOEvent(e);      
      try
      {
        jposToneIndicator.directIO(20, rq, selStateBytes);
      }
      catch(JposException je)
      {
        out.writeError("JposException updating selStateBytes at directIOOccurred !", je);
      }
      initPinBoxes();
      initStatesUSB();
      refreshFrameContent();
    }

    /**
     * Logs the output ID, the source and the current CheckHealthText; a failed read prints a stack
     * trace to the console.
     */
    public void outputCompleteOccurred(OutputCompleteEvent e)
    {
      out.write("OUTPUT COMPLETE EVENT ID= " + e.getOutputID());
      out.write("OUTPUT COMPLETE EVENT SOURCE= " + e.getSource());
	 
	  try {
		out.write("OUTPUT COMPLETE EVENT Text= " + jposToneIndicator.getCheckHealthText());
	} catch (JposException e1) {
		e1.printStackTrace();
	}
      refreshFrameContent();
    }


    /**
     * Only logs the error. JPOS_EL_INPUT is shown as 'Command not valid', JPOS_EL_INPUT_DATA as
     * 'Command parameter not valid' and any other locus as 'unknown'; the error response is not
     * changed.
     */
    public void errorOccurred(ErrorEvent e)
    {
      String errorLocus = "unknown";
      if(e.getErrorLocus() == JposConst.JPOS_EL_INPUT)
		errorLocus = "Command not valid";
      else if(e.getErrorLocus() == JposConst.JPOS_EL_INPUT_DATA)
		errorLocus = "Command parameter not valid";
      out.write("error locus= " + errorLocus + " / error Response= " + e.getErrorResponse());
    }



    /**
     * Applet entry point. Takes the open name from OPENNAME (defaulting to the USB name) and
     * simple mode from SIMPLETESTMODE ('1', or 'on' in any case). Passes a PORT value on to the
     * JPOS entry settings for that name, then builds the UI.
     */
    public void init()
    {
    	System.out.println("init() called.");
        
            openName="WN_SpecialElectronicUSB";

            String s = getParameter("OPENNAME");
            if(s != null) openName=s; 
            
            s = getParameter("SIMPLETESTMODE");
            if(s != null) { if(s.equals("1")||s.equalsIgnoreCase("on")) simpleTestMode=true; }
            
            s = getParameter("PORT");
            // Runs before buildSwing, so the entry is updated before anything can open the device.
            if(s != null) JposEntryAdditionalSettingsPanel.setCOMPortInJposEntry(openName, s);
            

            buildSwing();


            // Skipped in simple mode, where the Swing checkboxes it uses do not exist.
            if (!simpleTestMode) refreshFrameContent();



    }

    /**
     * setEnabled is overridden further down to change only isEnabled, so start and stop flip the
     * bookkeeping flag, not the panel's enabled state.
     */
    public void start() {
    	setEnabled(true);
    }

    /**
     * Closes a control that is still open and ignores errors. It does not stop the worker threads.
     */
    public void stop() {
            if (jposToneIndicator.getState()!=JposConst.JPOS_S_CLOSED) 
            {
            	try { jposToneIndicator.close(); } catch(JposException je) {}
            }
            setEnabled(false);
    }

    /**
     * Same close-if-open step as stop, with errors ignored.
     */
    public void destroy() {
    	System.out.println("destroy() called.");
        if (jposToneIndicator.getState()!=JposConst.JPOS_S_CLOSED) 
            {
            	try { jposToneIndicator.close(); } catch(JposException je) {}
            }
   }
    
    /**
     * Returns the weight as text and shows it on the label, or returns null when no scale is in
     * use or the read fails within its 2000 ms timeout. The motor sequences pick a green or red
     * pole light from that result.
     */
    public String readWeight() {
    	String ret=null;
  		if(withScale)
  		{
  			try 
  			{
  				jposScale.readWeight(plastWeight, 2000);
  				out.write("Scale readWeight() was successful: lastWeight="+plastWeight[0]);
  				Integer we = new Integer(plastWeight[0]);
				lblScaleWeight.setText(we.toString());
				ret=we.toString();
  			} catch(JposException je) 
  			{
  				out.writeError("readWeight is not OK", je);
  			}
  		}
  		return ret;
    }

    /**
     * The motor number is the directIO command itself: 12 for motor 1, 13 for motor 2, with "1" or
     * "0" as data.
     */
    public void motorOnOff(int motorNumber, String onOff) {
          try
          {
            jposToneIndicator.directIO(motorNumber, rq, onOff);
          }
          catch(JposException je) 
          {
            out.writeError("set Motor " + motorNumber + " on is not OK", je);
          }
    }

    /**
     * Command 14 with "0" for forward or "1" for backward, as in FORWARD and BACKWARD.
     */
    public void motor1Direction(String direction) {
          try
          {
            jposToneIndicator.directIO(14, rq, direction);
          }
          catch(JposException je) 
          {
            out.writeError("set Motor 1 direction is not OK", je);
          }
    }

    /**
     * Command 17 with "0"; the DeviceEnabled and checkbox paths send 17 with other strings
     * instead.
     */
    public void articleCounterReset() {
          try
          {
            jposToneIndicator.directIO(17, rq, "0");
          }
          catch(JposException je) 
          {
            out.writeError("Article counter reset is not OK", je);
          }
    }

    /**
     * Command 16 with "0" as data.
     */
    public void articleCounterIncrement() {
        try
        {
          jposToneIndicator.directIO(16, rq, "0");
        }
        catch(JposException je) 
        {
          out.writeError("Article counter increment is not OK", je);
        }
    }

    /**
     * Concatenates number and state, so callers pass the comma inside the state: "4" + ",9" sends
     * "4,9" with command 11.
     */
    public void setMEIs(String no, String state) {
        try
        {
          jposToneIndicator.directIO(11, rq, no + state);
        }
        catch(JposException je) 
        {
          out.writeError("set MEIs " + no + " to " + state + " is not OK", je);
        }
    }


    /**
     * The light number is the command: 8, 9 and 10 are the three special outputs, and 3 is the
     * reserve port used as the white light.
     */
    public void setPoleLight(int no, String state) {
        try
        {
          jposToneIndicator.directIO(no, rq, state);
        }
        catch(JposException je) 
        {
          out.writeError("set Pole Light " + no + " to " + state + " is not OK", je);
        }
    }
        
    
    /**
     * Locks all test controls after close, release or disable: MEI, output, motor, spot and iScan
     * boxes, the spinners, and the sound and reboot buttons. DeviceEnabled is unticked but left
     * usable so the user can start again.
     */
    private void disableGUI()
    {
	  	JCheckBox [] cbox = new JCheckBox[18];
	  	for(int i = 0; i < 18; i++)
	  	{
	  		if(meiS[i] != null)
	  		{
	  			cbox[i] = meiS[i];
	  			cbox[i].setEnabled(false);
	  			cbox[i].repaint();
	  		}
	  	}	    	
	  	
	  	JCheckBox jcb = null;

		jcb = jchkboxDeviceEnabled;
		// The callers clear the enable flag first, so the item event this fires ends in
		// enabledListener without a device call.
		jcb.setSelected(false);
		
		for(int i = 0; i < specialOutputText.length; i++)
		{
			jcb = specialOutputPanel[i];
			jcb.setEnabled(false);	    		
		}
		for(int i = 0; i < specialMEIOutputText.length; i++)
		{
			jcb = specialMEIOutputPanel[i];
			jcb.setEnabled(false);	    		
		}
		for(int i = 0; i < motorSpecialText.length; i++)
		{
			jcb = motorControlPanel[i];
			jcb.setEnabled(false);	    		
		}
	    for(int i = 0; i < specialGreenSpotText.length; i++)
		{
			jcb = specialGreenSpotPanel[i];
			jcb.setEnabled(false);	    		
		}
	    for(int i = 0; i < specialColorSpotText.length; i++)
		{
			jcb = specialColorSpotPanel[i];
			jcb.setEnabled(false);	    		
		}    		
	    for(int i = 0; i < specialFlashSpotText.length; i++)
		{
			jcb = specialFlashSpotPanel[i];
			jcb.setEnabled(false);	    		
		}    		
	    for(int i = 0; i < iScanTestText.length; i++)
	    {
	    	jcb = iScanTestPanel[i];
	    	jcb.setEnabled(false);
	    }
	    // The only control re-enabled here, so enabling the device is the way back in.
	    jchkboxDeviceEnabled.setEnabled(true);
	    
		duration1Spinner.setEnabled(false);
		duration2Spinner.setEnabled(false);
		pitch1Spinner.setEnabled(false);
		pitch2Spinner.setEnabled(false);
		volume1Spinner.setEnabled(false);
		volume2Spinner.setEnabled(false);
		numberOfCyclesSpinner.setEnabled(false);
		interSoundWaitSpinner.setEnabled(false);
		interToneWaitSpinner.setEnabled(false);
		autostopDelaySpinner.setEnabled(false);										
	    btnSound.setEnabled(false);
	    btnSoundImmediate.setEnabled(false);
	    btnColdReboot.setEnabled(false);		    		    	
    }	    
    
    /**
     * Releases and closes the device for the simple-mode tests. Any failure is logged and the open
     * flag is cleared anyway, while the claim flag is left as it was.
     */
    private void closeSEL()
    {
			try
			{
    	  		out.write("Close : '" + openName + "'");
    	  		jposToneIndicator.release();
    	  		setEnabled(false);
    	  		jposToneIndicator.close();
    	  		setOpened(false);
    	  	}
			catch(JposException je)
			{
			  out.writeError("close", openName, je);
			  setOpened(false);
			}

    }
    
    /**
     * Thread that cycles the pole lights through a fixed on/off sequence
     * until it is told to finish or is interrupted.
     */
    class SpecialElectronicThreadBlinkingLights extends Thread {

        int n = 3;
        int loopCount = 0;
        String no;
        String s;
        String onOff;
        Integer number;

        /**
         * Loop condition. The stop paths set it false and call doStop instead; the iScan listener
         * sets it true to let the loop end after its current pass.
         */
        boolean threadShouldFinish = false;

        public boolean getThreadShouldFinish() {
            return threadShouldFinish;
        }
        
        /**
         * Calls Thread.stop on this thread, ending it wherever it is, possibly mid-sequence with
         * lights still on.
         */
        public void doStop() {
            super.stop();
        }
        
        @Override
        public void run() {
            // One pass: all four lights on for 3 s, off for 3 s, on again for 3 s, then off; green
            // blinks 12 times at 200 ms on and 200 ms off (4.8 s), then 4 s dark. About 17.8 s
            // plus the directIO time per pass.
            while (!threadShouldFinish) {

                if (isInterrupted()) {
                    return;
                }

                // run blink code
                loopCount++;

                out.write(" ");
                out.write("___________" + loopCount + ". loop___________");

                // set the pole lights
                out.write("Test Pole lights");

                out.write("set Pole light red on");
                setPoleLight(8, "1");
                out.write("set Pole light yellow on");
                setPoleLight(9, "1");
                out.write("set Pole light green on");
                setPoleLight(10, "1");
                out.write("set Pole light white on");
                // Command 3 is the reserve port that the special output table labels as the white
                // pole light.
                setPoleLight(3, "1");

                if (isInterrupted()) {
                    return;
                }

                // let them stay a few seconds in on state
                try {
                    if (isInterrupted()) {
                        return;
                    }
                    Thread.sleep(3 * 1000);
                } catch (InterruptedException ie) {
                    // Sleep clears the interrupt status when it throws, so the status is set again
                    // for the isInterrupted checks that follow.
                    interrupt();
                }

                if (isInterrupted()) {
                    return;
                }

                out.write("set Pole light green off");
                setPoleLight(10, "0");
                out.write("set Pole light red off");
                setPoleLight(8, "0");
                out.write("set Pole light yellow off");
                setPoleLight(9, "0");
                out.write("set Pole light white off");
                setPoleLight(3, "0");

                if (isInterrupted()) {
                    return;
                }

                try {
                    if (isInterrupted()) {
                        return;
                    }
                    Thread.sleep(3 * 1000);
                } catch (InterruptedException ie) {
                    interrupt();
                }

                if (isInterrupted()) {
                    return;
                }

                out.write("set Pole light yellow on");
                setPoleLight(9, "1");
                out.write("set Pole light green on");
                setPoleLight(10, "1");
                out.write("set Pole light red on");
                setPoleLight(8, "1");
                out.write("set Pole light white on");
                setPoleLight(3, "1");

                if (isInterrupted()) {
                    return;
                }

                // let them stay a few seconds in on state
                try {
                    if (isInterrupted()) {
                        return;
                    }

                    Thread.sleep(3 * 1000);
                } catch (InterruptedException ie) {
                    interrupt();
                }

                if (isInterrupted()) {
                    return;
                }

                out.write("set Pole light yellow off");
                setPoleLight(9, "0");
                out.write("set Pole light green off");
                setPoleLight(10, "0");
                out.write("set Pole light red off");
                setPoleLight(8, "0");
                out.write("set Pole light white off");
                setPoleLight(3, "0");

                out.write("set Pole light green on/off (blinking simulation)");
                // Interrupts during the blink sleeps are caught and not restored, so the blink
                // finishes and only a later interrupt is noticed.
                for (int i = 0; i < 12; i++) {
                    setPoleLight(10, "1");
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException ie) {
                    }
                    setPoleLight(10, "0");
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException ie) {
                    }
                }
                out.write("set Pole light green off (blinking simulation ends)");

                if (isInterrupted()) {
                    return;
                }

                // let them stay some seconds in off state
                try {
                    if (isInterrupted()) {
                        return;
                    }
                    Thread.sleep(4 * 1000);
                } catch (InterruptedException ie) {
                    interrupt();
                }

                if (isInterrupted()) {
                    return;
                }
            }
        }
    }


    // ========================================================================
    class SpecialElectronicThreadMotorTests extends Thread
    { // Motor Tests ....
        /**
         * Last readWeight result; null when no scale is active, which selects the red light
         * wherever both colors are handled.
         */
        String weight = null;
        /**
         * Loop flag. The thread sets it itself when an interlock fails, and the iScan listener
         * sets it to end the loop after the current pass.
         */
        boolean threadShouldFinish = false;
        /**
         * The chosen test. run reads it once at start, so setTestNo must be called before start.
         */
        String testNo = "1";
        int loopCount = 0;
        Integer no;
        JCheckBox jcb = null;

        public boolean getThreadShouldFinish()
        {
            return threadShouldFinish;
        }

        public void doStop()
        {
            super.stop();
        }

        public void run()
        {
            // The test number is parsed once; the switch below handles cases 1 and 2.
            no = new Integer( testNo );
            while( !threadShouldFinish ) {
                switch( no.intValue() ) {
                    case 1:
                        out.write( "Switch Motor 1 'off'" );
                        motorOnOff( 12, "0" );
                        out.write( "Switch Motor 2 'off'" );
                        motorOnOff( 13, "0" );
                        if( isInterrupted() ) {
                            break;
                        }
                        // Motor 2 starts only when the box is present and the flaps are closed.
                        // Each later step rechecks both; a failed check logs which one blocked,
                        // sets threadShouldFinish and unticks the motor test 1 box.
                        if( scharcoBoxState && securityFlapsState ) {
                            out.write( "Switch Motor 2 'on'" );
                            motorOnOff( 13, "1" );
                            if( isInterrupted() ) {
                                break;
                            }
                            try {
                                if( isInterrupted() ) {
                                    break;
                                }
                                sleep( 500 );
                                // selStateBytes is refreshed by the event callbacks on another
                                // thread, so this shows whatever the last status read found; mask
                                // 0x02 is belt 2 running.
                                if( (selStateBytes[32] & (byte)0x02) > 0 ) { // Bit1
                                    out.write( "Status: belt 2 is running" );
                                }
                            } catch( InterruptedException ie ) {
                                interrupt();
                            }
                            if( isInterrupted() ) {
                                break;
                            }
                            out.write( "Set Motor direction to 'forward'" );
                            motor1Direction( "0" );

                            if( isInterrupted() ) {
                                break;
                            }
                            try {
                                if( isInterrupted() ) {
                                    break;
                                }
                                sleep( 100 );
                                if( (selStateBytes[32] & (byte)0x10) > 0 ) { // Bit4
                                    out.write( "Status: Direction belt 1 is forward" );
                                }
                            } catch( InterruptedException ie ) {
                                interrupt();
                            }
                            if( scharcoBoxState && securityFlapsState ) {
                                out.write( "Switch Motor 1 'on'" );
                                motorOnOff( 12, "1" );
                                // With no scale, weight is null and the pole light is left alone
                                // at this point.
                                weight = readWeight();
                                if( bl == null && weight != null ) {
                                    if( weight != null ) {
                                        out.write( "set Pole light green on" );
                                        setPoleLight( 10, "1" );
                                    } else {
                                        out.write( "set Pole light red on" );
                                        setPoleLight( 8, "1" );
                                    }
                                }
                                // Waits up to 600 ms while holding Sync unless a status update
                                // already came, then clears the flag for the next step.
                                synchronized( Sync ) {
                                    if( !statusUpdateOcurred )
                                        try {
                                            sleep( 600 );
                                        } catch( InterruptedException e ) {
                                        }
                                    statusUpdateOcurred = false;
                                }

                                if( isInterrupted() ) {
                                    break;
                                }
                                try {
                                    if( isInterrupted() ) {
                                        break;
                                    }
                                    // The belt runs forward for 5 s before reversing.
                                    sleep( 5000 );
                                } catch( InterruptedException ie ) {
                                    interrupt();
                                }

                                if( scharcoBoxState && securityFlapsState ) {
                                    // EXEC BELT 1 TO THE BACK
                                    try {
                                        out.write( "Set Motor direction 'backward'" );
                                        jposToneIndicator.directIO(
                                                14, rq, "1" );
                                        weight = readWeight();
                                    } catch( JposException je ) {
                                        out.writeError(
                                                "Set Motor direction 'backward' is not OK", je );
                                    }
                                    if( bl == null ) {
                                        if( weight != null ) {
                                            out.write( "set Pole light green on" );
                                            setPoleLight( 10, "1" );
                                        } else {
                                            out.write( "set Pole light red on" );
                                            setPoleLight( 8, "1" );
                                        }
                                    }
                                    synchronized( Sync ) {
                                        if( !statusUpdateOcurred )
                                            try {
                                                // The backward phase waits up to 3 s for a status
                                                // update.
                                                sleep( 3000 );
                                            } catch( InterruptedException e ) {
                                            }
                                        statusUpdateOcurred = false;
                                    }
                                    if( isInterrupted() ) {
                                        break;
                                    }
                                    if( bl == null ) {
                                        out.write( "set Pole light green off" );
                                        setPoleLight( 10, "0" );
                                        out.write( "set Pole light red off" );
                                        setPoleLight( 8, "0" );
                                    }
                                    if( scharcoBoxState && securityFlapsState ) {
                                        // INITIALIZE POSITION
                                        try {
                                            out.write( "Set Motor direction 'forward'" );
                                            jposToneIndicator.directIO(
                                                    14, rq, "0" );
                                            readWeight();
                                        } catch( JposException je ) {
                                            out.writeError(
                                                    "Set Motor direction 'forward' is not OK",
                                                    je );
                                        }

                                        try {
                                            if( isInterrupted() ) {
                                                break;
                                            }
                                            sleep( 2000 );
                                        } catch( InterruptedException ie ) {
                                            interrupt();
                                        }
                                        if( isInterrupted() ) {
                                            break;
                                        }

                                        out.write( "Switch Motor 1 'off'" );
                                        motorOnOff( 12, "0" );
                                        out.write( "Switch Motor 2 'off'" );
                                        motorOnOff( 13, "0" );
                                        if( isInterrupted() ) {
                                            break;
                                        }
                                        if( bl == null ) {
                                            out.write( "set Pole light green off" );
                                            setPoleLight( 10, "0" );
                                            out.write( "set Pole light red off" );
                                            setPoleLight( 8, "0" );
                                        }

                                        if( isInterrupted() ) {
                                            break;
                                        }
                                        out.write( "*** Wait 60 sec!!! ***" );

                                        try {
                                            if( isInterrupted() ) {
                                                break;
                                            }
                                            // Pause between passes; an interrupt ends it early and
                                            // breaks out of the switch.
                                            sleep( 60 * 1000 );
                                        } catch( InterruptedException ie ) {
                                            interrupt();
                                        }
                                        if( isInterrupted() ) {
                                            break;
                                        }
                                        // READY ;-)
                                    } // end of Security Limits ...
                                    else {
                                        if( !scharcoBoxState ) {
                                            out.write( "scharco Box is out" );
                                        } else if( !securityFlapsState ) {
                                            out.write( "security flaps are open" );
                                        }
                                        testNo = "0";
                                        threadShouldFinish = true;
                                        jcb = iScanTestPanel[ 1 ];
                                        jcb.setSelected( false );
                                    }
                                } // end of Security Limits ...
                                else {
                                    if( !scharcoBoxState ) {
                                        out.write( "scharco Box is out" );
                                    } else if( !securityFlapsState ) {
                                        out.write( "security flaps are open" );
                                    }
                                    testNo = "0";
                                    threadShouldFinish = true;
                                    jcb = iScanTestPanel[ 1 ];
                                    jcb.setSelected( false );
                                }
                            } // end of Security Limits ...
                            else {
                                if( !scharcoBoxState ) {
                                    out.write( "scharco Box is out" );
                                } else if( !securityFlapsState ) {
                                    out.write( "security flaps are open" );
                                }
                                testNo = "0";
                                threadShouldFinish = true;
                                jcb = iScanTestPanel[ 1 ];
                                jcb.setSelected( false );
                            }
                        } // end of Security Limits ...
                        else {
                            if( !scharcoBoxState ) {
                                out.write( "scharco Box is out" );
                            } else if( !securityFlapsState ) {
                                out.write( "security flaps are open" );
                            }
                            testNo = "0";
                            threadShouldFinish = true;
                            if( !simpleTestMode )
                            {
                                jcb = iScanTestPanel[ 1 ];
                                jcb.setSelected( false ); // abort/go out of here ...
                            }
                        }
                        break; // end of Testcase 1

                    // Test 2 per pass: motors off, counter reset and increment, motor 2 on, motor
                    // 1 forward for 3 s, backward for 2 s, forward for 4 s, both off, a 2 s wait,
                    // a green or red pole light according to the scale result, then a 60 s pause.
                    case 2: {
                        // USER HAS REASONABLE INTERVENTION POSSIBILITIES:
                        // - weight check
                        // - article counter

                        // SWITCH OFF BOTH MOTORS
                        loopCount++;
                        out.write( " " );
                        out.write( "___________" + loopCount + ". loop___________" );
                        motorOnOff( 12, "0" );
                        motorOnOff( 13, "0" );
                        if( isInterrupted() ) {
                            break;
                        }

                        // AC
                        out.write( "Article counter reset" );
                        articleCounterReset();
                        out.write( "Article counter increment" );
                        articleCounterIncrement();
                        // TEST 1
                        if( scharcoBoxState && securityFlapsState ) {
                            out.write( "Switch Motor 2 'on'" );
                            motorOnOff( 13, "1" );
                            if( isInterrupted() ) {
                                break;
                            }

                            try {
                                if( isInterrupted() ) {
                                    break;
                                }
                                sleep( 500 );
                            } catch( InterruptedException ie ) {
                                interrupt();
                            }

                            if( isInterrupted() ) {
                                break;
                            }

                            synchronized( Sync ) {
                                if( !statusUpdateOcurred )
                                    try {
                                        sleep( 300 );
                                    } catch( InterruptedException e ) {
                                    }
                                statusUpdateOcurred = false;
                            }
                            if( isInterrupted() ) {
                                break;
                            }
                            out.write( "Set Motor direction 'forward'" );
                            motor1Direction( "0" );

                            if( isInterrupted() ) {
                                break;
                            }
                            try {
                                if( isInterrupted() ) {
                                    break;
                                }
                                sleep( 100 );
                            } catch( InterruptedException ie ) {
                                interrupt();
                            }
                            if( isInterrupted() ) {
                                break;
                            }
                            if( scharcoBoxState && securityFlapsState ) {
                                out.write( "Switch Motor 1 'on'" );
                                motorOnOff( 12, "1" );
                                weight = readWeight();
                                if( bl == null && weight != null ) {
                                    if( weight != null ) {
                                        out.write( "set Pole light green on" );
                                        setPoleLight( 10, "1" );
                                    } else {
                                        out.write( "set Pole light red on" );
                                        setPoleLight( 8, "1" );
                                    }

                                }
                                synchronized( Sync ) {
                                    if( !statusUpdateOcurred )
                                        try {
                                            sleep( 600 );
                                        } catch( InterruptedException e ) {
                                        }
                                    statusUpdateOcurred = false;
                                }

                                if( isInterrupted() ) {
                                    break;
                                }
                                try {
                                    if( isInterrupted() ) {
                                        break;
                                    }
                                    sleep( 3000 );
                                } catch( InterruptedException ie ) {
                                    interrupt();
                                }
                                if( isInterrupted() ) {
                                    break;
                                }

                                if( bl == null ) {
                                    out.write( "set Pole light green off" );
                                    setPoleLight( 10, "0" );
                                    out.write( "set Pole light red off" );
                                    setPoleLight( 8, "0" );
                                }

                                if( scharcoBoxState && securityFlapsState ) {
                                    // EXEC BELT 1 TO THE BACK
                                    try {
                                        out.write( "Set Motor direction 'backward'" );
                                        jposToneIndicator.directIO(
                                                14, rq, "1" );
                                        weight = readWeight();
                                    } catch( JposException je ) {
                                        out.writeError(
                                                "Set Motor direction 'backward' is not OK", je );
                                    }
                                    if( bl == null ) {
                                        if( weight != null ) {
                                            out.write( "set Pole light green on" );
                                            setPoleLight( 10, "1" );
                                        } else {
                                            out.write( "set Pole light red on" );
                                            setPoleLight( 8, "1" );
                                        }
                                    }
                                    synchronized( Sync ) {
                                        if( !statusUpdateOcurred )
                                            try {
                                                sleep( 600 );
                                            } catch( InterruptedException e ) {
                                            }
                                        statusUpdateOcurred = false;
                                    }
                                    if( isInterrupted() ) {
                                        break;
                                    }
                                    try {
                                        if( isInterrupted() ) {
                                            break;
                                        }
                                        sleep( 2000 );
                                    } catch( InterruptedException ie ) {
                                        interrupt();
                                    }
                                    if( isInterrupted() ) {
                                        break;
                                    }
                                    if( bl == null ) {
                                        out.write( "set Pole light green off" );
                                        setPoleLight( 10, "0" );
                                        out.write( "set Pole light red off" );
                                        setPoleLight( 8, "0" );
                                    }

                                    if( scharcoBoxState && securityFlapsState ) {
                                        // INITIALIZE POSITION
                                        try {
                                            out.write( "Set Motor direction 'forward'" );
                                            jposToneIndicator.directIO(
                                                    14, rq, "0" );
                                            readWeight();
                                        } catch( JposException je ) {
                                            out.writeError(
                                                    "Set Motor direction 'forward' is not OK",
                                                    je );
                                        }

                                        try {
                                            if( isInterrupted() ) {
                                                break;
                                            }
                                            sleep( 4000 );
                                        } catch( InterruptedException ie ) {
                                            interrupt();
                                        }

                                        if( isInterrupted() ) {
                                            break;
                                        }
                                        out.write( "Switch Motor 1 'off'" );
                                        motorOnOff( 12, "0" );
                                        out.write( "Switch Motor 2 'off'" );
                                        motorOnOff( 13, "0" );
                                        if( isInterrupted() ) {
                                            break;
                                        }
                                        try {
                                            if( isInterrupted() ) {
                                                break;
                                            }
                                            sleep( 2000 );
                                        } catch( InterruptedException ie ) {
                                            interrupt();
                                        }
                                        if( bl == null ) {
                                            if( weight != null ) {
                                                // GREEN LIGHT
                                                out.write( "set Pole light green on" );
                                                setPoleLight( 10, "1" );
                                            } else {
                                                // RED LIGHT
                                                out.write( "set Pole light red on" );
                                                setPoleLight( 8, "1" );
                                            }
                                        }


                                        out.write( "*** Wait 60 sec!!! ***" );
                                        try {
                                            if( isInterrupted() ) {
                                                break;
                                            }
                                            sleep( 60 * 1000 );
                                        } catch( InterruptedException ie ) {
                                            interrupt();
                                        }
                                        if( isInterrupted() ) {
                                            break;
                                        }
                                        // READY -)
                                    } // end of Security Limits ...
                                    else {
                                        if( !scharcoBoxState ) {
                                            out.write( "scharco Box is out" );
                                        } else if( !securityFlapsState ) {
                                            out.write( "security flaps are open" );
                                        }
                                        testNo = "0";
                                        threadShouldFinish = true;
                                        if( !simpleTestMode ) {
                                            jcb = iScanTestPanel[ 2 ];
                                            jcb.setSelected( false );
                                        }
                                    }
                                } // end of Security Limits ...
                                else {
                                    if( !scharcoBoxState ) {
                                        out.write( "scharco Box is out" );
                                    } else if( !securityFlapsState ) {
                                        out.write( "security flaps are open" );
                                    }
                                    testNo = "0";
                                    threadShouldFinish = true;
                                    if( !simpleTestMode ) {
                                        jcb = iScanTestPanel[ 2 ];
                                        jcb.setSelected( false );
                                    }
                                }
                            } // end of Security Limits ...
                            else {
                                if( !scharcoBoxState ) {
                                    out.write( "scharco Box is out" );
                                } else if( !securityFlapsState ) {
                                    out.write( "security flaps are open" );
                                }
                                testNo = "0";
                                threadShouldFinish = true;
                                if( !simpleTestMode ) {
                                    jcb = iScanTestPanel[ 2 ];
                                    jcb.setSelected( false );
                                }
                            }
                        } // end of Security Limits ...
                        else {
                            if( !scharcoBoxState ) {
                                out.write( "scharco Box is out" );
                            } else if( !securityFlapsState ) {
                                out.write( "security flaps are open" );
                            }
                            testNo = "0";
                            threadShouldFinish = true;
                            if( !simpleTestMode ) {
                                jcb = iScanTestPanel[ 2 ];
                                jcb.setSelected( false );
                            }
                            else 
                            { // Button /JButton below will be changed and enabled ...
                                // Simple mode has no iScan checkbox to untick, so the belt button
                                // is reset to its start state, the device is closed and the lights
                                // button is re-enabled.
                                Button but1 = new Button();
                                but1 = buttonSimpleTestBelt;
                                Button but2 = new Button();
                                but2 = buttonSimpleTestLights;
                                but1.setLabel( "Test the belt" );
                                but1.setName( "startBelt" );
                                closeSEL();
                                but2.setEnabled( true );
                                out.write( "motor test stopped with errors" );
                                out.write( "------------------------------------" );
                            }
                        }

                    }
                    break; // end of Testcase 2
                } // switch
            }// while()
        } // run()

        /**
         * Must be called before start, because run reads testNo only once.
         */
        public void setTestNo( String no )
        {
            this.testNo = no;
        }
    }


    /**
     * Standalone entry point. Builds a frame, parses -geometry, then -s, -f and -a in that order,
     * and takes any remaining argument as the open name. It then builds the UI and blocks on the
     * frame's monitor until the window closes.
     */
    public static void main(String[] Args) {
        Frame frm = new Frame();

        /* set Application icon image */
        if (SpecialElectronicTest.class.getResource("/beetlejpos.gif") != null) {
            frm.setIconImage(Toolkit.getDefaultToolkit().getImage(SpecialElectronicTest.class.getResource("/beetlejpos.gif"))); //$NON-NLS-1$
        }

        Rectangle WindowBounds = new Rectangle(1, 1, 900, 800);
        // Index of the first argument after an optional -geometry pair.
        int ArgIdx = checkGeometry(Args, WindowBounds);

        String V = "1.13"; //$NON-NLS-1$
        int i, j;
        // The version suffix is the keyword text between the first and last space, trimmed,
        // appended after the VERSION value.
        i = "$Revision: 19698 $".indexOf(' ');
        j = "$Revision: 19698 $".lastIndexOf(' ');
        if (i >= 0 && j > i) {
            V += "." + "$Revision: 19698 $".substring(i, j).trim(); //$NON-NLS-1$
        }

        // Same extraction for the change-date keyword, appended after ' from '.
        i = "$LastChangedDate:: 2015-01-13 09:16:04#$".indexOf(' ');
        j = "$LastChangedDate:: 2015-01-13 09:16:04#$".lastIndexOf(' ');
        if (i >= 0 && j > i) {
            V += " from " + "$LastChangedDate:: 2015-01-13 09:16:04#$".substring(i, j).trim(); //$NON-NLS-1$
        }

        // Created with the frame, so Exit and About work.
        SpecialElectronicTest JDevice = new SpecialElectronicTest(frm);

        /**
         * Internal class to handle window closing event.
         */
        class MyWindowAdapter extends WindowAdapter {

            /**
             * Frame and test kept so the close handler can stop the test and wake main.
             */
            Frame                 frm;
            SpecialElectronicTest tst;

            public MyWindowAdapter(Frame frm, SpecialElectronicTest tst) {
                this.frm = frm;
                this.tst = tst;
            }

            @Override
            public void windowClosing(WindowEvent e) {
                // stop closes the control if it is still open before the frame goes away.
                tst.stop();
                frm.dispose();
                // Wakes main, which waits on the same frame monitor.
                synchronized (frm) {
                    frm.notify();
                }
                // With -f the JVM keeps running for the calling frame.
                if (!tst.startedFromAnotherFrame) {
                    System.exit(0);
                }
            }
        }

        /* Handle window closing event */
        MyWindowAdapter l = new MyWindowAdapter(frm, JDevice);
        frm.addWindowListener(l);

        /*
         * Check if simple test mode should be used.
         */
        if (ArgIdx < Args.length && Args[ArgIdx].equals("-s")) {
            // The switches are each checked once in this fixed order, so '-a -s' sets autorun and
            // then takes '-s' as the open name.
            WindowBounds = new Rectangle(1, 1, 1024, 800);
            JDevice.simpleTestMode = true;
            ArgIdx++;
        }

        /*
         * Check if test program was started from another frame.
         */
        if (ArgIdx < Args.length && Args[ArgIdx].equals("-f")) {
            WindowBounds = new Rectangle(1, 1, 1024, 760);
            JDevice.startedFromAnotherFrame = true;
            ArgIdx++;
        }
        /*
         * Check if automatic run mode should be used.
         */
        if (ArgIdx < Args.length && Args[ArgIdx].equals("-a")) {
            WindowBounds = new Rectangle(1, 1, 1024, 800);
            JDevice.autorun = true;
            ArgIdx++;
        }



        // The argument that follows the switches is the open name; any further ones are ignored.
        if (ArgIdx < Args.length) {
            JDevice.openName = Args[ArgIdx];
        } else {
            JDevice.openName = "WN_SpecialElectronicUSB";
        }

        frm.setTitle("JavaPOS - Test for Special Electronic USB, version " + V); //$NON-NLS-1$

        // main calls buildSwing directly rather than init, so applet parameters and the initial
        // refreshFrameContent do not apply here.
        JDevice.buildSwing();
        System.out.println("OpenName is '" + JDevice.openName + "'");
        frm.add("Center", JDevice); //$NON-NLS-1$
        frm.setBounds(WindowBounds);

        frm.setVisible(true);

        synchronized (frm) {
            try {
                // Returns once windowClosing notifies; an interrupt also ends the wait.
                frm.wait();
            } catch (InterruptedException ex) {}
        }
    }

    /**
     * Checks the command line args for a geometry definition, and fills this
     * geometry into the WindowParams structure if given. Sample:
     * 
     * <pre>
     *  -geometry 800x600+50+80
     *  -geometry 1024x768-100-231
     * </pre>
     * 
     * The ArgIdx tells the next index in Args.
     * 
     * @param Args
     *            Command Line
     * @param WindowParams
     *            Default Window Parameters
     * @return new value of ArgIdx.
     */
    public static int checkGeometry(String[] Args, Rectangle WindowParams) {
        int ArgIdx = 0;

        if (Args.length < 1) {
            return ArgIdx;
        }
        // Any first argument other than -geometry means no geometry, and argument parsing starts
        // at index 0.
        if (!Args[ArgIdx++].equals("-geometry")) {
            return 0;
        }

        // For 800x600+50+80, W becomes 800 and G becomes 600+50+80.
        String G = Args[ArgIdx++];
        String H = null, W = null, X = null, Y = null;

        int i = G.indexOf('x');
        if (i >= 0) {
            if (i > 0) {
                W = G.substring(0, i);
            }
            G = G.substring(i + 1);
        }

        // The height ends at the first '+' or, failing that, the first '-': from 600+50+80, H is
        // 600 and G is 50+80.
        i = G.indexOf('+');
        if (i < 0) {
            i = G.indexOf('-');
        }
        if (i > 0) {
            H = G.substring(0, i);
            G = G.substring(i + 1);
        } else {
            H = G;
            G = null;
        }
        if (G != null) {
            i = G.indexOf('+');
            if (i < 0) {
                i = G.indexOf('-');
            }
            // The offset pair splits the same way into 50 and 80. For 768-100-231 the '-' signs
            // only act as separators, giving x 100 and y 231.
            if (i > 0) {
                X = G.substring(0, i);
                Y = G.substring(i + 1);
            } else {
                X = G;
            }
        }

        // Each part is parsed on its own; a part that is not a number keeps the default value for
        // that field.
        if (W != null) {
            try {
                WindowParams.width = Integer.parseInt(W, 10);
            } catch (NumberFormatException ex) {}
        }

        if (H != null) {
            try {
                WindowParams.height = Integer.parseInt(H, 10);
            } catch (NumberFormatException ex) {}
        }

        if (X != null) {
            try {
                WindowParams.x = Integer.parseInt(X, 10);
            } catch (NumberFormatException ex) {}
        }

        if (Y != null) {
            try {
                WindowParams.y = Integer.parseInt(Y, 10);
            } catch (NumberFormatException ex) {}
        }

        System.out.println("WNSpecialElectronicTest:geometry is ="+WindowParams);
        // Returns 2 after a geometry pair, so the switches in main start at the third argument.
        return ArgIdx;
    }


    // properties

    /**
     * Return current Claimed status
     */
    public boolean getClaimed(){
        return isClaimed;
    }

    /**
     * Set Claimed status
     *
     * @param claimed new Claimed status
     */
    public void setClaimed(boolean claimed){
        // The handlers set this after each claim or release call; it is not read back from the
        // device.
        isClaimed = claimed;
    }

    /**
     * Return current Enabled status
     */
    public boolean getEnabled(){
        return isEnabled;
    }

    /**
     * Set Enabled status
     *
     * @param enabled new Enabled status
     */
    @Override
    public void setEnabled(boolean enabled){
        // Overrides Component.setEnabled to set only the flag, so calls through this method,
        // including those from start and stop, leave the panel's own enabled state unchanged.
        isEnabled = enabled;
    }

    /**
     * Return current Open status
     */
    public boolean getOpened(){
        return isOpened;
    }

    /**
     * Set opened status
     *
     * @param opened new Opened status
     */
    public void setOpened(boolean opened){
        // Set by the handlers after open and close calls; it is not read back from the device.
        isOpened = opened;
    }

    // end of Class

}
