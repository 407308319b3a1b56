package com.wn.retail.jpos113base.samples;

import com.wn.retail.awt.FramePanel;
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
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeListener;
import jpos.Scale;
import jpos.ToneIndicator;
import jpos.events.DirectIOListener;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateListener;

/**
 * One object handles both device and UI events: JavaPOS DirectIO, error, status update and output
 * complete events, and AWT/Swing item, action and change events.
 */
public class SpecialElectronicUSBTest
        extends Applet
        implements  DirectIOListener, 
                    ErrorListener,
                    StatusUpdateListener,
                    OutputCompleteListener,
                    ItemListener,
                    ActionListener,
                    ChangeListener
{
    /**
     * Subversion expands this keyword on commit. Keep the $...$ form so the expansion still
     * matches.
     */
    public static final String SVN_REVISION
            = "$Revision: 9900 $";

    /**
     * The "::" and trailing "#" mark a fixed-width Subversion keyword, so its expansion keeps the
     * string length constant.
     */
    public static final String SVN_DATE
            = "$LastChangedDate:: 2012-09-10 17:48:35#$";

    /**
     * Applet is Serializable, so changing this value makes instances serialized earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = 3256438118667465782L;
    public static final String VERSION          = "1.13";
    public static final String PRG_NAME         = "WNSpecialElectronicUSBTest";  
    
    // Control panel Intern output 1:
    public static final int RESERVE_PORT1_SWITCH     = 1;
    public static final int RESERVE_PORT2_SWITCH     = 2;
    public static final int RESERVE_PORT3_SWITCH     = 3;
    public static final int POWER_AMPLIFIER_1_SWITCH = 4;
    public static final int POWER_AMPLIFIER_2_SWITCH = 5;
    public static final int POWER_AMPLIFIER_3_SWITCH = 6;
    public static final int RESERVE_POWER_PORT_SWITCH    = 7;
    public static final int SPECIAL_OUTPUT_1_SWITCH = 8;
    public static final int SPECIAL_OUTPUT_2_SWITCH = 9;
    public static final int SPECIAL_OUTPUT_3_SWITCH = 10;
    public static final int MEI_SWITCH     = 11;
    
    // Control panel switch motor:
    public static final int MOTOR_1_SWITCH           = 12; // Motor 1 an/aus
    public static final int MOTOR_2_SWITCH           = 13; // Motor 2 an/aus
    public static final int DIRECTION_MOTOR_1_SWITCH = 14; // Richtung Motor 
    public static final int AUTOSTOP_MOTOR_1_SET     = 15; // Autostop aktivieren
    public static final int ARTICLE_COUNTER_INCREMENT = 16; // Artikelzähler +1
    public static final int ARTICLE_COUNTER_RESET     = 17; // Artikelzähler zurücksetzen
    // Control Panel Commands
    public static final int POWER_SUPPLY_SWITCH      = 18;
    /**
     * Code 19 is not assigned among these constants, so the numbering jumps from 18 to 20.
     */
    public static final int GET_STATE                = 20;
    public static final int GET_CONFIG_COMMAND       = 21;
    // Set Autostop-Delay-Timer
    public static final int AUTOSTOP_DELAY           = 22;
    public static final int COLD_REBOOT              = 23;
    public static final int UNCORRECT_COMMAND        = 24; 
    
    // Eigene External Control
    public static final int EXTERNAL_LEDS_SWITCH_ON  = 25;
    public static final int EXTERNAL_LEDS_SWITCH_OFF = 26;

    /**
     * ENABLE, STATE_ON and BACKWARD all hold "1", and DISABLE, STATE_OFF and FORWARD all hold "0",
     * so a value alone cannot show which pair it belongs to.
     */
    static final String STATE_ON                    = "1";
    static final String STATE_OFF                   = "0";
    static final String ENABLE                      = "1";
    static final String DISABLE                     = "0";
    static final String BACKWARD                    = "1";
    static final String FORWARD                     = "0";
    
    /**
     * Each MEI_ string below has a matching int of the same numeric value. Change both sides of a
     * pair together.
     */
    static final String MEI_FLASH_SYNC_ONE_HALF_HZ  = "1";
    static final int FREQUENCY_SYNC_ONE_HALF_HZ     = 1;
    static final String MEI_FLASH_SYNC_ONE_HZ       = "2";
    static final int FREQUENCY_SYNC_ONE_HZ          = 2;
    static final String MEI_FLASH_SYNC_TWO_HZ       = "3";
    static final int FREQUENCY_SYNC_TWO_HZ          = 3;
    static final String MEI_FLASH_SYNC_FOUR_HZ      = "4";
    static final int FREQUENCY_SYNC_FOUR_HZ         = 4;
    static final String MEI_FLASH_ASYNC_ONE_HALF_HZ = "5";
    static final int FREQUENCY_ASYNC_ONE_HALF_HZ    = 5;
    static final String MEI_FLASH_ASYNC_ONE_HZ      = "6";
    static final int FREQUENCY_ASYNC_ONE_HZ         = 6;
    static final String MEI_FLASH_ASYNC_TWO_HZ      = "7";
    static final int FREQUENCY_ASYNC_TWO_HZ         = 7;
    static final String MEI_FLASH_ASYNC_FOUR_HZ     = "8";
    static final int FREQUENCY_ASYNC_FOUR_HZ        = 8;
    static final String MEI_CONSTANT_ON             = "9";
    static final int CONSTANT_ON                    = 9;
    /**
     * MEI codes are single characters: 1 to 9 as digits and 10 as "A", so CONSTANT_OFF = 10 pairs
     * with "A", not "10".
     */
    static final String MEI_CONSTANT_OFF            = "A";
    static final int CONSTANT_OFF                   = 10; 
    
    /**
     * Java bytes are signed, so this value is -1 when widened to int. Compare a status byte with
     * this constant, never with 255.
     */
    static final byte ERROR_NO_ERROR                    = (byte) 0xFF;   
    static final byte ERROR_STILL_BUSY                  = 0x01;   
    static final byte ERROR_COMMAND_NOT_VALID           = 0x02;   
    static final byte ERROR_COMMAND_PARAMETER_NOT_VALID = 0x03;   
    static final byte ERROR_SELF_TEST                   = 0x04;   
    static final byte ERROR_WRITE_FLASH                 = 0x05;   
    static final byte ERROR_LOAD_SECURITY               = 0x06;   
    static final byte ERROR_NO_TRANSPORT_KEY_LOADED     = 0x07;   

    // member objects:    
    ToneIndicator  jposToneIndicator = new ToneIndicator();
    Scale  jposScale = new Scale();
 
    // State Ausagebereiche Flags
    private boolean withScale               = false;
    private boolean wasError                = false;
    private static final String SCALE1      = "WN_SCALE_METTLER_SPIDER-SW";
    private boolean scaleIsOpen             = false;
    private int[] plastWeight               = new int[10];
    private int articleCounter              = 0;
    
    /**
     * Applet is a Panel, so this field is the applet itself. Inner classes can use it where this
     * names the inner object.
     */
    private Panel thisPanel = this;

    private Frame FatherFrame;
    private JTextArea textArea;
    private JScrollPane scrollPane;
    private JTabbedPane theOutputTab = new JTabbedPane();
    private JTabbedPane theStateTab  = new JTabbedPane();
    private JTabbedPane theIscanTab  = new JTabbedPane();

    // Spinner
    private JSpinner duration1Spinner   = null;
    private JSpinner duration2Spinner   = null;  
    private JSpinner volume1Spinner     = null;
    private JSpinner interToneWaitSpinner   = null;   
    private JSpinner numberOfCyclesSpinner  = null;
    private JSpinner interSoundWaitSpinner  = null;
    private JSpinner volume2Spinner     = null;
    private JSpinner pitch1Spinner      = null;
    private JSpinner pitch2Spinner      = null;
    private JSpinner autostopDelaySpinner = null;
    
    // FormattedTextFields
    private JFormattedTextField ftfDurationValue        = null;
    private JFormattedTextField ftfVolumeValue          = null;
    private JFormattedTextField ftfPitchValue           = null;
    private JFormattedTextField ftfInterToneWaitValue   = null;
    private JFormattedTextField ftfInterSoundWaitValue  = null;
    private JFormattedTextField ftfNumberOfCyclesValue  = null;
    private JFormattedTextField ftfAutostopDelayValue   = null;
    
    // Spinner Model
    private SpinnerNumberModel duration1NumberModel  = null;
    private SpinnerNumberModel duration2NumberModel  = null;
    private SpinnerNumberModel volume1NumberModel = null;
    private SpinnerNumberModel interToneWaitNumberModel = null;
    private SpinnerNumberModel interSoundWaitNumberModel = null;
    private SpinnerNumberModel numberOfCyclesNumberModel = null;
    private SpinnerNumberModel volume2NumberModel = null;
    private SpinnerNumberModel pitch1NumberModel = null;  
    private SpinnerNumberModel pitch2NumberModel = null;  
    private SpinnerNumberModel autostopDelayNumberModel = null;
    
    // Settings zum Tönen 
    private int myVolume1   = 0;
    private int myFrequency1= 0;
    private int myDuration1     = 0;
    private int myInterToneWait = 0;
    private int myVolume2       = 0;
    private int myFrequency2    = 0;
    private int myDuration2     = 0;
    private int myNumberOfCycles    = 0;
    private int myInterSoundWait    = 0;
    private int myAutostopDelayTime = 0;

    public static final String OPEN_NAME_USB = "WN_SpecialElectronicUSB";
    public static final String OUTPUT_PIN = "OutputPin";
    public static final String DOOR_MAGNET = "DoorMagnet";
    public static final String LEDS = "LEDs";
    public static final String MEI = "MEI"; // Media Entry Indicator einzeln ansprechbar
    public static final String MEIS = "MEIs"; // Media Entry Indicator ganz ansprechbar
    public static final String MEIS_LONG = "Media Entry Indicators";
    public static final String BLINK    = "blink";
    public static final String LOOP    = "loop";
    public static final String ISCANTEST    = "iScanTest";

    private static final int NUMBER_OF_MEIS =  18;
    private byte[] selStateBytes = new byte[64];
    /**
     * Holds 100 bytes while selStateBytes holds 64, so a copy from one to the other must be
     * bounded by 64.
     */
    private byte[] lastSelStateBytes = new byte[100];
    
    /**
     * Masks within one state byte: 0x01<<2 = 0x04, 0x01<<3 = 0x08, 0x01<<4 = 0x10.
     */
    private static final int RESERVE_OUTPUT1        = 0x01<<2; // Byte 7 Bit 2
    private static final int RESERVE_OUTPUT2        = 0x01<<3; // Byte 7 Bit 3
    private static final int RESERVE_OUTPUT3        = 0x01<<4; // Byte 7 Bit 4
    
    private MessageWriter out = null; 

    // thread:    
    SpecialElectronicThreadBlinkingLights bl = null; 
    SpecialElectronicThreadMotorTests motor = null; 
    
    Object Sync = new Object();
    
    private boolean scharcoBoxState     = false;
    /**
     * Starts true, unlike the other state flags here.
     */
    private boolean securityFlapsState  = true;
   
    // Flags
    private boolean threadShouldRun             = false;
    private boolean statusUpdateOcurred         = false;
    private boolean stateModeShort              = true;  // take short state (true) or long state (false)
    private boolean simpleTestMode              = false;
    private boolean startedFromAnotherFrame     = false;
    private boolean isOpened                    = false;
    private boolean isClaimed                   = false;
    private boolean isEnabled                   = false;
    /**
     * These four connection flags start false by Java default.
     */
    private boolean controlPanel1Connected;
    private boolean controlPanel2Connected;
    private boolean externalControlUnitConnected;
    private boolean integratedControlUnit_OperatorPanelConnected;
    
    private boolean showState                       = false;
    
    private boolean stateBelt1                       = false;
    private boolean stateBelt2                       = false;
    private boolean stateBarrierMotor               = false;
    private boolean stateReserveMotor               = false;
    private boolean directionBelt1                   = false;
    private boolean directionBelt2                   = false; 
    private boolean directionReserveMotor           = false;
    private boolean directionBarrierMotor           = false;
    
    private int depositAmount                       = 0;
     
    private int numberOfStatusUpdateEvents          = 0;
    private int numberOfDataEvents                  = 0;
    private int numberOfErrorEvents                 = 0;
    private int numberOfOutputCompleteEvents        = 0;
    
    private int[] rq = new int[100]; 
 
    private String selState = null;

    // Simple Text read from Iscan Protocol    
    static String[] BaseTable =
    {
    "0","1","2","3","4","5","6","7","8","9",":",";","<","=",">","?","@",
    "A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q",
    "R","S","T","U","V","W","X","Y","Z"," "," "," "," ","_"," ","a","b",
    "c","d","e","f","g","h","i","j","k","l","m","n","o","p","q","r","s",
    "t","u","v","w","x","y","z"
    };
    
    public String openName;

    private int cseFirmwareVersion  = 0;

    WeightGridConstraints wgConstraints = new WeightGridConstraints();
    
    JList JListe;
    List stateField;
    List Liste;   
    
    Label labelWaitTime;
    Label labelOutputPins;
    Label labelDoorMagnet;
    Label labelLEDs;
     
    // Anzeigen 
    Label labelSwitchingTime;
    
    JLabel labelCSEUSBVersion;
    JLabel lblFirmwareVersion;
    JLabel lblScaleWeight;
    JLabel lblArticleCounter;
    JLabel labelCSEUSBError;
    JLabel labelCSEUSBErrorText;
    
    static final int EXTERNAL_STAND_BY_LED           = 0x01;
    static final int EXTERNAL_POWER_LED              = 0x02;
    static final int EXTERNAL_UPS_WORKING_LED        = 0x03;
    static final int EXTERNAL_CAPACITY_EMPTY_LED     = 0x04;
    static final int EXTERNAL_LCD_LIGHT_LED          = 0x05;
    static final int EXTERNAL_SOP_LED                = 0x06;
 
    public static final String SPECIAL_SWITCH   = "SpecialSwitch";
    public static final String MOTOR_SPECIAL    = "MotorSpecials";
    
    String[] iScanTestText =
    {
       "Set all lights",
       "Start Motor 2 + Motor 1",
       "Start Motor 2+1 + Article Counter incr."
    };   
    
    String[] iScanTestToolTipText =
    {
       "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">"+
       "Set all Pole lights and all MEIs"+
       "</font></html>",

       "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">"+
       "Start Motor 2 and 1 forward and backward"+
       "</font></html>",

       "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">"+
       "Article Counter increment,"+
       "<br>start Motor 2 + 1 forward,"+
       "<br>reset Article Counter"+
       "</font></html>"
    };
    
    /**
     * Length is taken from iScanTestText, so adding a text grows the check box array too, while
     * iScanTestToolTipText needs a matching entry by hand. Elements stay null until filled.
     * Array.newInstance here gives the same as new JCheckBox[n], and the JCheckBox built only for
     * getClass() is discarded.
     */
    JCheckBox[] iScanTestPanel = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), iScanTestText.length);
    
    String[] specialOutputText =
    {
       "Pole light red",
       "Pole light yellow",
       "Pole light green",
       "Pole light white",
    };
   
    String[] specialOutputToolTipText =
    {
       "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">"+
       "Eco Power Distributor (Byte 7, Bit 2)"+
       "</font></html>",
            
       "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">"+
       "Logo Power Distributor (Byte 7, Bit 3)"+
       "</font></html>",
            
       "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">"+
       "CRT Monitor (Byte 7, Bit 4)"+
       "</font></html>",
            
       "<html><font size=\"5\" face=\"Arial, Helvetica, sans-serif\">"+
       "Logo Beleuchtung (Byte 9, Bit 2)"+
       "</font></html>"   
    };
    
    /**
     * Sized from specialOutputText. Its four entries line up by index with
     * specialOutputToolTipText and specialOutputCommands.
     */
    JCheckBox[] specialOutputPanel = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), specialOutputText.length);
 
    String[] motorSpecialText =
    {
       "Auto stop motor 1",
       "Article OK counter +1",
       "Article OK counter reset",
       "Motor 1 on/off",
       "Motor 2 on/off",
       "Motor 2 on/Motor 1 on",
       "Motor 2 on/forward/Motor 1 on",
       "Motor 2 on/backward/Motor 1 on",
       "Direction Motor 1 backward",
       "Incorrect Command",
    };
   
    String[] motorSpecialToolTipText =
    {
       "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">"+
       "0Fh: COMMAND_OUTPUT_1"+
       "</font></html>",
            
       "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">"+
       "10h: COMMAND_OUTPUT_2"+
       "</font></html>",
            
       "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">"+
       "1Ah: COMMAND_RESET_LCD_LIGHTS_FLAG"+
       "</font></html>",
            
       "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">"+
       "09h: COMMAND_CONTROL_PANEL_LIGHTS"+
       "</font></html>",
            
       "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">"+
       "0Ah: COMMAND_LOGO_LIGHTS"+
       "</font></html>",
            
       "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">"+
       "Motor 2 and then Motor 1 on"+
       "</font></html>",
            
       "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">"+
       "Motor 2 on, direction Motor 1 forward and then Motor 1 on"+
       "</font></html>",
            
       "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">"+
       "Motor 2 on, direction Motor 1 backward and then Motor 1 on"+
       "</font></html>",
            
       "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">"+
       "0Bh: COMMAND_CONTROL_PANEL_OUTPUT_1"+
       "</font></html>",

       "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">"+
       "Command to generate an ErrorEvent"+
       "</font></html>",
    };
   
    /**
     * Sized from motorSpecialText (10 entries). motorSpecialToolTipText and motorArticleCommands
     * must keep the same length and order.
     */
    JCheckBox[] motorControlPanel = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), motorSpecialText.length);

    /**
     * Matched by index to specialOutputText. Index 3 sends RESERVE_PORT3_SWITCH, not a fourth
     * SPECIAL_OUTPUT code.
     */
    public static int[] specialOutputCommands =
    {
        SPECIAL_OUTPUT_1_SWITCH,
        SPECIAL_OUTPUT_2_SWITCH,
        SPECIAL_OUTPUT_3_SWITCH,
        RESERVE_PORT3_SWITCH
    };

    /**
     * Matched by index to motorSpecialText and motorControlPanel, and all three hold 10 entries.
     * Indices 4 to 7 and 9 all send MOTOR_2_SWITCH, so the code alone cannot tell those check
     * boxes apart; the index has to be used.
     */
    public static int[] motorArticleCommands =
    {
        AUTOSTOP_MOTOR_1_SET,
        ARTICLE_COUNTER_INCREMENT,
        ARTICLE_COUNTER_RESET,
        MOTOR_1_SWITCH,
        MOTOR_2_SWITCH,
        MOTOR_2_SWITCH,
        MOTOR_2_SWITCH,
        MOTOR_2_SWITCH,
        DIRECTION_MOTOR_1_SWITCH,
        MOTOR_2_SWITCH
    };
    
    String[] textState14_17 = 
    {
       "SOP Switch: ",
       "E.Power: ",
       "E.Power state: ",
       "Push Button: "
    };   

    String[] textState18_21 = 
    { 
       "In Contact 1: ",
       "In Contact 2: ",
       "In Contact 3: ",
       "In Contact 4: "
    };   

    String[] textState22_25 = 
    {
       "Door Contact 1: ",
       "Door Contact 2: ",
       "Door Contact 3: ",
       "Ready Indicator: ",
    };   

    String[] textState26_29 = 
    {
       "Relay 1: ",
       "Relay 2: ",
       "Relay 3: ",
       "Relay 4: "   
    };   

    Label stateByte26;
    Label stateByte27;
    Label stateByte28;
    Label stateByte29;

    String[] textState30_34 = 
    {
       "Monitor: ",
       "Logo: ",
       "Sensor: ",
       "Heating: ",
       "Remote SW: "
    };   

    Label stateByte30;
    Label stateByte31;
    Label stateByte32;
    Label stateByte33;
    Label stateByte34;
    
    String[] textState35_38 = 
    {
       "Firmware Release: ",
       "/"
    };   

    Label stateByte35;
    Label stateByte36;
    Label stateByte37;
    Label stateByte38;

    String[] textState39_40 = 
    {
       "Reserve replay 1: ",
       "Reserve replay 2: "
    };   

    Label stateByte39;
    Label stateByte40;

    String[] textState41_42 = 
    {
       "Power failure last: ",
       "Power failure act.: "
    };   

    Label stateByte41;
    Label stateByte42;

    String[] textState43_45 = 
    {
       "State reserve output 1: ",
       "State reserve output 2: ",
       "State reserve output 3: "
    };   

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
    JPanel panelScaleWeight;
    JPanel panelArticleCounter;
    FramePanel panelStateIscan;
    FramePanel panelStateByte1;
    FramePanel panelStateByte2;
    FramePanel panelStateByte3;
    FramePanel panelStateByte4;
    FramePanel panelStateByte5;
    FramePanel panelStateByte6;
    FramePanel panelStateByte7;
    FramePanel panelStateByte8;
    FramePanel panelStateByte9;
    FramePanel panelStateByte10;
    FramePanel panelStateByte11;
    FramePanel panelStateByte12;
    
    FramePanel panelStateByte29;
    FramePanel panelStateByte30;
    FramePanel panelStateByte31;
    FramePanel panelStateByte32;
    FramePanel panelStateByte33;
    FramePanel panelStateByte34;
    FramePanel panelStateByte35;
    FramePanel panelStateByte36;
    
     Panel panelIscanStates;
    
 
    /**
     * 20 entries, matched by index with txtStateIscanToolTipText and lblIscanStates. The "-"
     * entries at 6, 12 and 16 are spacers with an empty tool tip.
     */
    String[] txtStateIscan = 
    {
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
       "Secuity Flaps ",
       "-",
       "Timeout Motor 1: ",
       "Timeout Motor 2: ",
       "Autostop Motor 1: ",
       "-",
       "Pole light red (X8,04) ",
       "Pole light yellow (X8,05) ",
       "Pole light green (X8,06) "
    };   
    
    String[] txtStateIscanToolTipText =
    {
       "X16 Pin 01 (Byte 1, Bit 1)",
       "X3 Pin 03 (Byte 1, Bit 4)",
       "X3 Pin 05 (Byte 1, Bit 5)",
       "X15 Pin 01 (Byte 1, Bit 7)",
       "X3 Pin 09 (Byte 8, Bit 2)",
       "X15 Pin 03 (Byte 5, Bit 7)",
       "",
       "X5 Pin 07 (Byte 8, Bit 5)",
       "X5 Pin 09 (Byte 8, Bit 6)",
       "X5 Pin 11 (Byte 8, Bit 7)",
       "X4 Pin 02 (Byte 11, Bit 4)",
       "X9 Pin 01 (Byte 9, Bit 3)",
       "",
       "Scharco Box Byte 6 Bit 0",
       "Scharco Box Byte 6 Bit 1",
       "Scharco Box Byte 6 Bit 4",
       "",
       "X8 Pin 04 (Byte 7, Bit 1)",
       "X8 Pin 05 (Byte 7, Bit 2)",
       "X8 Pin 06 (Byte 7, Bit 3)",
    };   
    
    
    JLabel[] lblIscanStates = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateIscan.length);


        /**
         * Eight entries. lblStateByte1 and chkBoxStateByte1 are sized from this array, and
         * txtStateByte1ToolTipText has to keep the same count.
         */
        String[] txtStateByte1 = 
    {
       "Ext. Ein-/Aus Knopf (Storage Door signal) ",
       "IDKG-Rückmeldung ",
       "Geschaltetet Spannungen ",
       "externer SOP-Schalter/Taster ",
       "Türmelder 1 (Coupon sensor) ",
       "Türmelder 2 (Proxy sensor) ",
       "Türmelder 3",
       "Türmelder 4 (Front Door signal) "
    };   

      String[] txtStateByte1ToolTipText = 
    {
       "X03 Pin Pin 7",
       "X16 Pin Pin 1",
       "+5V, +12V, +24V",
       "X04 Pin 9",
       "X03 Pin 3",
       "X03 Pin 5",
       "X07 Pin 11",
       "X15 Pin 01"
    };   
    
    /**
     * One label per entry of txtStateByte1, null until created.
     */
    JLabel[] lblStateByte1 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte1.length);
    
    JCheckBox[] chkBoxStateByte1 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte1.length);
    
    String nameCHKBoxStateByte1 = "chkBoxStateByte1";
    
    JPanel pStateByte1;


}
