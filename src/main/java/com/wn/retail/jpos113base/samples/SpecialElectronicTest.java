package com.wn.retail.jpos113base.samples;
import com.wn.retail.awt.WeightGridConstraints;

import java.applet.Applet;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.lang.reflect.Array;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeListener;
import jpos.Scale;
import jpos.ToneIndicator;
import jpos.events.DirectIOListener;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateListener;

/**
 * A single object acts as both the applet user interface and the receiver of the JavaPOS device
 * events. This is why it implements both the device listener interfaces and the AWT/Swing listener
 * interfaces.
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

    /**
     * An Applet is Serializable. Changing this value makes instances serialized earlier
     * incompatible with the class.
     */
    private static final long serialVersionUID = 3256438118667465782L;

    public static final String VERSION = "1.13";
    public static final String PRG_NAME = "WNSpecialElectronicTest";

    /**
     * These are the command codes. Some numbers are not used, for example 19 and 27 to 45. The
     * command tables further down repeat these values as literals, so a renumbered constant must
     * also be changed there.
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
    public static final int GET_STATE = 20;
    public static final int GET_CONFIG_COMMAND = 21;
    public static final int AUTOSTOP_DELAY = 22;
    public static final int COLD_REBOOT = 23;
    public static final int UNCORRECT_COMMAND = 24;
    public static final int EXTERNAL_LEDS_SWITCH_ON = 25;
    public static final int EXTERNAL_LEDS_SWITCH_OFF = 26;
    public static final int GREENSPOT_SWITCH_CMD = 46;

    static final String STATE_ON = "1";
    static final String STATE_OFF = "0";

    static final String ENABLE = "1";
    static final String DISABLE = "0";

    static final String BACKWARD = "1";
    static final String FORWARD = "0";

    /**
     * Each string code is the single hex digit of the int constant paired with it, so 10 becomes
     * "A" for CONSTANT_OFF. The string and int in each pair have to change together.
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
     * The indicators use paired commands in which the on command is even and the matching off
     * command is the next number up, for example 50 and 51.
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
     * The on/off pairs here follow the same order as the labels in specialMEIOutputText, and
     * specialMEIOutputCommands lists them by literal value.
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

    public static final int MEI_BIM_FLASH = 84;
    public static final int MEI_COININ_FLASH = 85;
    public static final int MEI_COINOUT_FLASH = 86;
    public static final int MEI_BON_FLASH = 87;
    public static final int MEI_PIN_FLASH = 88;
    public static final int MEI_TICKETIN_FLASH = 89;
    public static final int MEI_AZM_FLASH = 90;

    /**
     * The byte cast makes this value -1 as a signed byte, so a status byte has to be compared with
     * these constants as a byte; comparing it with the int 255 never matches.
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
     * Both device objects are created when the applet is constructed, whatever the value of
     * withScale. Creating them does not open or claim a device.
     */
    ToneIndicator jposToneIndicator = new ToneIndicator();
    Scale jposScale = new Scale();
    private boolean withScale = false;
    private boolean wasError = false;

    // UPOS scale id

    private static final String SCALE1 = "WN_SCALE_METTLER_SPIDER-SW";

    // scale installed flag - has always to be false in case without scale

    private boolean scaleIsOpen = false;
    private int[]
            plastWeight = new int[10];
    private int articleCounter = 0;

    /**
     * An Applet is a Panel, so this field is only another reference to the applet itself.
     */
    private Panel thisPanel = this;
    private Frame FatherFrame;
    private JTabbedPane theOutputTab = new JTabbedPane();
    private JTabbedPane theStateTab = new JTabbedPane();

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

    private JFormattedTextField ftfDurationValue = null;
    private JFormattedTextField ftfVolumeValue = null;
    private JFormattedTextField ftfPitchValue = null;
    private JFormattedTextField ftfInterToneWaitValue = null;
    private JFormattedTextField ftfInterSoundWaitValue = null;
    private JFormattedTextField ftfNumberOfCyclesValue = null;
    private JFormattedTextField ftfAutostopDelayValue = null;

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

    private int myVolume1 = 0;
    private int myFrequency1 = 0;
    private int myDuration1 = 0;
    private int myInterToneWait = 0;
    private int myVolume2 = 0;
    private int myFrequency2 = 0;
    private int myDuration2 = 0;
    private int myNumberOfCycles = 0;
    private int myInterSoundWait = 0;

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

    private static final int NUMBER_OF_MEIS = 18;

    /**
     * The two buffers have different sizes, 64 and 100 bytes. Copying the whole of selStateBytes
     * fits into lastSelStateBytes, but copying in the other direction has to stop at 64.
     */
    private byte selStateBytes[] = new byte[64];
    private byte lastSelStateBytes[] = new byte[100];

    private MessageWriter out = null;

    SpecialElectronicThreadBlinkingLights bl = null;
    SpecialElectronicThreadMotorTests motor = null;
    /**
     * This object is kept only to serve as a lock, separate from the applet's own monitor.
     */
    Object Sync = new Object();

    private boolean scharcoBoxState = false;
    private boolean securityFlapsState = true;
    private boolean statusUpdateOcurred = false;
    private boolean simpleTestMode = false;
    private boolean startedFromAnotherFrame = false;
    private boolean autorun = false;
    /**
     * The field is volatile so that a request to stop, set on one thread, is seen by an autorun
     * loop running on another thread without extra locking.
     */
    private volatile boolean abortAutorun = false;
    private boolean isOpened = false;
    private boolean isClaimed = false;
    private boolean isEnabled = false;

    // status variable to indicate that ControlPanel1 is connnected
    private boolean controlPanel1Connected;
    private boolean showState = false;

    private int numberOfStatusUpdateEvents = 0;
    private int rq[] = new int[100];

    // characters indexed by their offset from '0'
    static String[] BaseTable = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", ":", ";", "<", "=", ">", "?", "@",
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z", " ", " ", " ", " ", "_", " ", "a", "b", "c", "d", "e", "f", "g", "h", "i", "j",
            "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z",};

    public String openName;
    private int cseFirmwareVersion = 0;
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

    String[] iScanTestText = {"Set all lights", "Start Motor 2 + Motor 1", "Start Motor 2+1 + Article Counter incr."};
    /**
     * The tooltips use HTML only to set a larger font. Swing renders a tooltip as HTML only when
     * the text starts with "<html>".
     */
    String[] iScanTestToolTipText = {"<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">Set all Pole lights and all MEIs</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">Start Motor 2 and 1 forward and backward</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">Article Counter increment,<br>start Motor 2 + 1 forward,<br>reset Article Counter</font></html>"};
    /**
     * Array.newInstance returns an array sized to the label array with every element null, so the
     * check boxes have to be created before the array is used. The text, tooltip and check box
     * arrays of each group must keep the same length and order.
     */
    JCheckBox[] iScanTestPanel = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
            iScanTestText.length);

    String[] specialOutputText = {"Pole light red", "Pole light yellow", "Pole light green", "Pole light white"};
    /**
     * Tooltips are matched to specialOutputText by index. A label added or reordered here needs
     * its tooltip moved to the same position.
     */
    String[] specialOutputToolTipText = {"<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">Eco Power Distributor (Byte 7, Bit 2)</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">Logo Power Distributor (Byte 7, Bit 3)</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">CRT Monitor (Byte 7, Bit 4)</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">Reserveausgabe 3 (Byte 5, Bit 5)</font></html>"};
    JCheckBox[] specialOutputPanel = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
            specialOutputText.length);

    String[] specialMEIOutputText = {"MEI BIM", "MEI COININ", "MEI COINOUT", "MEI BON", "MEI PIN", "MEI TICKETIN",
            "MEI AZM"};
    String[] specialMEIOutputToolTipText = {"<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">switch MEI of BIM on, off or flash</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">switch MEI of COININ on, off or flash</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">switch MEI of COINOUT on, off or flash</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">switch MEI of BON on, off or flash</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">switch MEI of PIN on, off or flash</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">switch MEI of TICKETIN on, off or flash</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">switch MEI of AZM on, off or flash</font></html>"};
    JCheckBox[] specialMEIOutputPanel = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
            specialMEIOutputText.length);

    String[] specialGreenSpotText = {"Customer Green Spot", "Cashier Green Spot"};
    String[] specialGreenSpotToolTipText = {"<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">select the customer green spot</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">select the cashier green spot</font></html>"};
    JCheckBox[] specialGreenSpotPanel = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
            specialGreenSpotText.length);

    String[] specialColorSpotText = {"All Off", "Green", "Red", "Orange"};
    String[] specialColorSpotToolTipText = {"<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">all spot off for the selected device</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">green color spot on for the selected device</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">red color spot on for the selected device</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">orange color spot on for the selected device</font></html>"};
    JCheckBox[] specialColorSpotPanel = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
            specialColorSpotText.length);

    String[] specialFlashSpotText = {"CONSTANT_ON", "CONSTANT_OFF", "FLASH_HALF_HZ", "FLASH_ONE_HZ", "FLASH_TWO_HZ",
            "FLASH_FOUR_HZ"};
    String[] specialFlashSpotToolTipText = {"<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">spot switch to constant on  for the selected device</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">spot switch to constant off  for the selected device</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">spot flash  to ONE HALF HZ  for the selected device</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">spot flash  to ONE HZ  for the selected device</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">spot flash  to TWO HZ  for the selected device</font></html>",
            "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">spot flash  to FOUR HZ  for the selected device</html>"};
    JCheckBox[] specialFlashSpotPanel = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
            specialFlashSpotText.length);

    String[] motorSpecialText = {"Auto stop motor 1", "Article OK counter +1", "Article OK counter reset",
            "Motor 1 on/off", "Motor 2 on/off", "Motor 2 on/Motor 1 on", "Motor 2 on/forward/Motor 1 on",
            "Motor 2 on/backward/Motor 1 on", "Direction Motor 1 backward", "Incorrect Command"};
    /**
     * Tooltips are matched to motorSpecialText and motorArticleCommands by index.
     */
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
    JCheckBox[] motorControlPanel = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(),
            motorSpecialText.length);

    /**
     * Entries are index-aligned with specialOutputText. The first three are
     * SPECIAL_OUTPUT_1..3_SWITCH (8, 9, 10), and the last, "Pole light white", maps to 3
     * (RESERVE_PORT3_SWITCH). The literals must follow any renumbering of those constants.
     */
    public static int[] specialOutputCommands = {8, 9, 10, 3};
    /**
     * The entries come in on/off pairs, so entry 2*i switches the i-th label of
     * specialMEIOutputText on and entry 2*i+1 switches it off. Seven labels give 14 commands; for
     * example, "MEI BIM" uses 70 and 71.
     */
    public static int[] specialMEIOutputCommands = {70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83};
    /**
     * There is one flash command per label of specialMEIOutputText, in the same order, so "MEI
     * AZM" (index 6) uses 90.
     */
    public static int[] specialMEIOutputFlashCommands = {84, 85, 86, 87, 88, 89, 90};
    /**
     * Each entry is the command for the label at the same index in motorSpecialText, and both
     * arrays hold 10 entries. For example, index 0 "Auto stop motor 1" maps to 15
     * (AUTOSTOP_MOTOR_1_SET), index 3 "Motor 1 on/off" maps to 12, and index 8 maps to 14. Indices
     * 4 to 7 and 9 all map to 13 (MOTOR_2_SWITCH), so several labels share one command code.
     */
    public static int[] motorArticleCommands = {15, 16, 17, 12, 13, 13, 13, 13, 14, 13};

    /**
     * These are static and mutable, so their values are shared by every instance of the class and
     * hold the last selection made anywhere. All three start as "1".
     */
    public static String greenSpotAddress = "1";
    public static String greenSpotColor = "1";
    public static String greenSpotFrequence = "1";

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
    /**
     * This array holds a prefix and a separator rather than one text per byte.
     */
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
    /**
     * There are three texts here, while the state labels declared after them run from 46 to 53.
     */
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

}
