/*
 * Drives a JavaPOS ToneIndicator control, opened by default as WN_SpecialElectronicUSB, and tests
 * the device through the control's sound methods and mostly numbered directIO commands: outputs,
 * media entry indicators, pole lights, motors and an article counter, with an optional Scale for
 * weights. buildSwing builds either a small simple mode of toggle buttons or a full tabbed window;
 * the full window needs open, claim and then Device Enabled, and enabling reads the state block
 * with directIO 21. That block, selStateBytes, is the shared state: initStatesUSB decodes it into
 * labels, mirrored check boxes and the flags the test threads read, and it is refreshed on each
 * StatusUpdateEvent (directIO 20), by Read State and by DirectIOEvents. Two inner Thread classes
 * loop light and motor sequences, are ended with Thread.stop() and join(), and meet status updates
 * only through statusUpdateOcurred guarded by Sync. main wraps the applet in a Frame and reads
 * -geometry, -s, -f and an open name.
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
import java.awt.GridBagConstraints;
import java.awt.Insets;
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
import java.net.URL;
import java.util.Comparator;
import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.JButton;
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
 * The applet is its own listener in three places. The four JavaPOS event methods are registered on
 * jposToneIndicator at the end of the full build, itemStateChanged serves the two MEI Choice
 * boxes, and the empty stateChanged is attached to theOutputTab. Most controls instead use the
 * anonymous listener fields below, each of which dispatches by source identity or by component
 * name. setEnabled is overridden near the end of the class, so inside this class calls to it only
 * record the device-enabled flag.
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
     * main takes the text between the first and last space of this string, trims it and appends it
     * after a dot, so the title version reads 1.13.9900.
     */
    public static final String SVN_REVISION
            = "$Revision: 9900 $";

    /**
     * main appends the text between this string's first and last space to the window title, after
     * the word "from".
     */
    public static final String SVN_DATE
            = "$LastChangedDate:: 2012-09-10 17:48:35#$";

    private static final long serialVersionUID = 3256438118667465782L;
    /**
     * main builds its title from its own "1.13" literal, so changing this field alone does not
     * change the window title.
     */
    public static final String VERSION          = "1.13";
    public static final String PRG_NAME         = "WNSpecialElectronicUSBTest";  
    
    // Control panel Intern output 1:
    public static final int RESERVE_PORT1_SWITCH     = 1;
    /**
     * These numbers go out as the command argument of directIO. The output-pin boxes send 1..3
     * with "1" or "0"; the special-output boxes map through specialOutputCommands to 8, 9, 10 and
     * 3; the light and motor threads switch the pole lights with 8, 9 and 10 through setPoleLight.
     */
    public static final int RESERVE_PORT2_SWITCH     = 2;
    public static final int RESERVE_PORT3_SWITCH     = 3;
    public static final int POWER_AMPLIFIER_1_SWITCH = 4;
    public static final int POWER_AMPLIFIER_2_SWITCH = 5;
    public static final int POWER_AMPLIFIER_3_SWITCH = 6;
    public static final int RESERVE_POWER_PORT_SWITCH    = 7;
    public static final int SPECIAL_OUTPUT_1_SWITCH = 8;
    public static final int SPECIAL_OUTPUT_2_SWITCH = 9;
    public static final int SPECIAL_OUTPUT_3_SWITCH = 10;
    /**
     * Command 11 takes a String "n,c": the MEI number, a comma and a one-character mode, for
     * example "5,6", or "5,A" to switch MEI 5 off. The MEI check boxes and setMEIs build it.
     */
    public static final int MEI_SWITCH     = 11;
    
    // Control panel switch motor:
    public static final int MOTOR_1_SWITCH           = 12; // Motor 1 an/aus
    /**
     * 12 and 13 switch motor 1 and motor 2 with "1" or "0", and 14 sets motor 1's direction, which
     * the motor sequences send as "0" for forward and "1" for backward. 15 to 17 are sent from the
     * Motor control boxes; 16 and 17 get an empty string there and "0" from the thread helpers,
     * and 17 also goes out with an empty string when the device is enabled.
     */
    public static final int MOTOR_2_SWITCH           = 13; // Motor 2 an/aus
    public static final int DIRECTION_MOTOR_1_SWITCH = 14; // Richtung Motor 
    public static final int AUTOSTOP_MOTOR_1_SET     = 15; // Autostop aktivieren
    public static final int ARTICLE_COUNTER_INCREMENT = 16; // Artikelzähler +1
    public static final int ARTICLE_COUNTER_RESET     = 17; // Artikelzähler zurücksetzen
    // Control Panel Commands
    public static final int POWER_SUPPLY_SWITCH      = 18;
    /**
     * 20 is sent by statusUpdateOccurred, and 21 by Read State, by enabling and by the simple belt
     * test; both pass selStateBytes as the object that receives the reply.
     */
    public static final int GET_STATE                = 20;
    public static final int GET_CONFIG_COMMAND       = 21;
    // Set Autostop-Delay-Timer
    public static final int AUTOSTOP_DELAY           = 22;
    /**
     * 22 carries the autostop delay as the spinner's Integer (1..256); 23 is sent by Cold Reboot.
     * The Incorrect Command box also sends 22, but with a "1"/"0" string instead of a number.
     */
    public static final int COLD_REBOOT              = 23;
    public static final int UNCORRECT_COMMAND        = 24; 
    
    // Eigene External Control
    public static final int EXTERNAL_LEDS_SWITCH_ON  = 25;
    public static final int EXTERNAL_LEDS_SWITCH_OFF = 26;

    /**
     * String arguments of the on/off style commands; the listeners write the same "1" and "0" as
     * literals rather than through these names.
     */
    static final String STATE_ON                    = "1";
    static final String STATE_OFF                   = "0";
    static final String ENABLE                      = "1";
    static final String DISABLE                     = "0";
    static final String BACKWARD                    = "1";
    static final String FORWARD                     = "0";
    
    /**
     * Each string equals the code convertMEIFrequence returns for the Choice entry of the same
     * name and matches the int beside it. "A" (MEI_CONSTANT_OFF) is also what an unticked MEI box
     * sends to switch its indicator off.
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
    static final String MEI_CONSTANT_OFF            = "A";
    static final int CONSTANT_OFF                   = 10; 
    
    /**
     * The byte values convertErrorCode turns into text. 0xFF does not fit a signed byte, so it is
     * stored as -1, and the switch there casts each case label to byte so the comparison matches.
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

	ToneIndicator jposToneIndicator = new ToneIndicator();

	// weighing platform
	Scale jposScale = new Scale();
 
    // State Ausagebereiche Flags
	private boolean withScale = false; // do we have a weighing platform

    private boolean              wasError                = false;
    /**
     * The scale stress-test branch opens this logical name, written there as a literal rather than
     * through this constant.
     */
    private static final String SCALE1      = "WN_SCALE_METTLER_SPIDER-SW";
	private boolean scaleIsOpen = false; // Scale
	/**
	 * Buffer handed to Scale.readWeight; readWeight only reports, shows and returns element 0 of
	 * it.
	 */
	private int[] plastWeight = new int[10]; // last weighed weight (w,
	// stability..)
    private int articleCounter              = 0;
  
  
  /**
   * Full mode lays everything out in the applet itself. Simple mode points this at a new Panel
   * that is never added anywhere, and adds its own controls to the applet directly.
   */
  private Panel               thisPanel = this;

    /**
     * Null when started as an applet: Exit and About are then disabled and showAboutDialog does
     * nothing, because both need a frame to act on.
     */
    private Frame FatherFrame;
    private JTextArea textArea;
    private JScrollPane scrollPane;
    /**
     * theOutputTab holds the three test pages and theStateTab the four state pages;
     * cseTabbedListener picks the matching state page whenever the test page changes.
     */
    private JTabbedPane theOutputTab = new JTabbedPane();
    private JTabbedPane theStateTab  = new JTabbedPane();
    private JTabbedPane theIscanTab  = new JTabbedPane();

    // Spinner
    private JSpinner duration1Spinner   = null;
    /**
     * The listeners find each spinner again by its component name (Duration1, Volume1, Pitch1,
     * interToneWait, interSoundWait, numberOfCycles, autostopDelay), so renaming one in buildSwing
     * silently disconnects it from the device.
     */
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
    /**
     * Editor text fields of the spinners, fetched again on every change; the listeners only test
     * them for null and read the value from the spinner itself.
     */
    private JFormattedTextField ftfVolumeValue          = null;
    private JFormattedTextField ftfPitchValue           = null;
    private JFormattedTextField ftfInterToneWaitValue   = null;
    private JFormattedTextField ftfInterSoundWaitValue  = null;
    private JFormattedTextField ftfNumberOfCyclesValue  = null;
    private JFormattedTextField ftfAutostopDelayValue   = null;
    
    // Spinner Model
    private SpinnerNumberModel duration1NumberModel  = null;
    /**
     * buildSwing sets the bounds: volumes 0..8, pitches 1..8, durations 0..65535, the two waits
     * and the cycle count 1..65535, and the autostop delay 1..256.
     */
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

	private int myVolume1 = 0;
    /**
     * Tone settings as last taken from the spinners. Sound and SoundImmediate push all six tone
     * values from these fields before sounding, and the cycle count and inter-sound wait exist
     * only here. buildSwing seeds several of them with values that differ from what the spinners
     * show, as noted there.
     */
    private int myFrequency1= 0;
    private int myDuration1     = 0;
    private int myInterToneWait = 0;
    private int myVolume2       = 0;
    private int myFrequency2    = 0;
    private int myDuration2     = 0;
    private int myNumberOfCycles    = 0;
    private int myInterSoundWait    = 0;
    private int myAutostopDelayTime = 0;

    /**
     * The open name that selects the USB code paths. The listeners compare openName with this text
     * written as a literal; any other name uses the rq-based initStates list, and the name
     * WN_SpecialElectronic selects the second branch of initPinBoxes.
     */
    public static final String OPEN_NAME_USB = "WN_SpecialElectronicUSB";
    /**
     * Component-name prefixes the listeners dispatch on. OutputPin and DoorMagnet boxes also carry
     * their number in the character after the prefix.
     */
    public static final String OUTPUT_PIN = "OutputPin";
    public static final String DOOR_MAGNET = "DoorMagnet";
    public static final String LEDS = "LEDs";
    public static final String MEI = "MEI"; // Media Entry Indicator einzeln ansprechbar
    public static final String MEIS = "MEIs"; // Media Entry Indicator ganz ansprechbar
    public static final String MEIS_LONG = "Media Entry Indicators";
    public static final String BLINK    = "blink";
    public static final String LOOP    = "loop";
    public static final String ISCANTEST    = "iScanTest";

    /**
     * Matches the length of meiS; only the first ten slots ever get boxes.
     */
    private static final int NUMBER_OF_MEIS =  18;

    /**
     * The state block. Index n holds the byte the labels call State Byte n+1, so State Byte 29 is
     * selStateBytes[28]. directIO 20 and 21 and DirectIOEvents fill it; initStatesUSB reads
     * indices 0..35, 46 and 47, and the hex dump prints indices 0..47.
     */
    private byte[]               selStateBytes           = new byte[64];
    /**
     * initStatesUSB keeps a copy of indices 0..35 of each block it decodes here.
     */
    private byte[] lastSelStateBytes = new byte[100];
    
    private static final int RESERVE_OUTPUT1        = 0x01<<2; // Byte 7 Bit 2
    private static final int RESERVE_OUTPUT2        = 0x01<<3; // Byte 7 Bit 3
    private static final int RESERVE_OUTPUT3        = 0x01<<4; // Byte 7 Bit 4
  
  /**
   * Created at the start of buildSwing and bound to Liste. Every listener and both threads log
   * through it, so nothing that logs may run before buildSwing.
   */
  private MessageWriter  out = null;

    // thread:    
    
    // Instance of threaded class for continuously running to test of motors and light
    SpecialElectronicThreadBlinkingLights bl = null;
    /**
     * The running test threads. Each listener that starts one first ends the old one and clears
     * the field, and Close, Release and Exit end both before closing the control.
     */
    SpecialElectronicThreadMotorTests motor = null; 
    
    /**
     * Monitor guarding statusUpdateOcurred between the JavaPOS status-update callback and the
     * waits in the motor sequences.
     */
    Object Sync = new Object();
    
    /**
     * True when bit 0x08 of state byte 9 is set. The motor thread tests it before each motor step;
     * it starts false, so a motor test begun before any state decode stops at its first check.
     */
    private boolean scharcoBoxState     = false;
    /**
     * True when bit 0x10 of state byte 11 is clear. The motor thread stops its sequence as soon as
     * this is false.
     */
    private boolean securityFlapsState  = true;
   
    // Flags

    // aux variables
    private boolean threadShouldRun  = false; // Flag zum Steuern des Ablaufs des Threads;
    /**
     * Set true by statusUpdateOccurred; whichever motor wait runs next reads it and clears it.
     */
    private boolean statusUpdateOcurred         = false;
    private boolean stateModeShort              = true;  // take short state (true) or long state (false)
  /**
   * Decided before buildSwing, by init from SIMPLETESTMODE or by main from -s. It chooses which
   * GUI is built, and refreshFrameContent and the motor thread test it because simple mode builds
   * none of the full-mode controls.
   */
  private boolean        simpleTestMode = false;
    /**
     * Set by -f; the window closing handler in main then skips System.exit.
     */
    private boolean startedFromAnotherFrame     = false;
    /**
     * Bookkeeping flags set after each open, claim and enable attempt; they are not read back from
     * the device. getEnabled and the overridden setEnabled work on isEnabled.
     */
    private boolean isOpened                    = false;
    private boolean isClaimed                   = false;
    private boolean isEnabled                   = false;
    /**
     * Decoded by initStatesUSB from bits 0x01, 0x02, 0x04 and 0x08 of state byte 29. Only
     * controlPanel1Connected is read, by initPinBoxes, to unlock MEIs 3..10.
     */
    private boolean controlPanel1Connected;
    private boolean controlPanel2Connected;
    private boolean externalControlUnitConnected;
    private boolean integratedControlUnit_OperatorPanelConnected;
    
    /**
     * Follows the Print States box; when set, Read State and every status update dump the state
     * block as hex.
     */
    private boolean showState                       = false;
    
    /**
     * Set by initStatesUSB from state bytes 30, 32 and 33; several are written from more than one
     * byte, and the byte decoded later wins.
     */
    private boolean stateBelt1                       = false;
    private boolean stateBelt2                       = false;
    private boolean stateBarrierMotor               = false;
    private boolean stateReserveMotor               = false;
    private boolean directionBelt1                   = false;
    private boolean directionBelt2                   = false; 
    private boolean directionReserveMotor           = false;
    private boolean directionBarrierMotor           = false;
    
    private int depositAmount                       = 0;
     
    /**
     * Event counters; open resets the status, data and error counts, and each event handler adds
     * one to its own.
     */
    private int numberOfStatusUpdateEvents          = 0;
    private int numberOfDataEvents                  = 0;
    private int numberOfErrorEvents                 = 0;
    private int numberOfOutputCompleteEvents        = 0;
    /**
     * Passed as the data argument of every directIO call. initStates reads back all 100 entries,
     * and the WN_SpecialElectronic branch of initPinBoxes reads indices 6..12 and 42..44.
     */
    private int[]                rq                      = new int[100];
 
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
    /**
     * Set by init or main before buildSwing. Open uses the text field, which starts with this
     * value, but every branch decision and the simple tests use this field.
     */
    public String openName;

    /**
     * Sum of the unsigned bytes at indices 46 and 47; only zero versus nonzero is tested, to
     * choose belt support and the sensor texts. Bytes 1 and 2 give 3.
     */
    private int cseFirmwareVersion  = 0;
  WeightGridConstraints wgConstraints = new WeightGridConstraints();
    
    JList JListe;
    /**
     * Filled line by line by initStates for non-USB names, and emptied on Close, Release and Clear
     * List when the open name is not the USB one.
     */
    List stateField = new List();
  
  /**
   * The message list. buildSwing creates it, multi-select with ten rows in simple mode, and out
   * writes into it.
   */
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
    
    /**
     * One stress-test box per entry, named iScanTest1..3: box 1 runs the light thread, boxes 2 and
     * 3 run motor tests "1" and "2".
     */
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
     * Same as new JCheckBox[iScanTestText.length]; the temporary JCheckBox only supplies the
     * class. The other component arrays use the same pattern, and buildSwing creates the boxes and
     * labels that fill them.
     */
    JCheckBox[] iScanTestPanel = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), iScanTestText.length);
    
    /**
     * Boxes named SpecialSwitch1..4; the digit picks specialOutputCommands[digit-1] as the
     * directIO command.
     */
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
    
    JCheckBox[] specialOutputPanel = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), specialOutputText.length);
 
    /**
     * Boxes named MotorSpecials1..10; their number minus one indexes motorArticleCommands and the
     * switch in cseActionListener, so the order of these texts and of that table must stay
     * aligned.
     */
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
   
    JCheckBox[] motorControlPanel = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), motorSpecialText.length);

    /**
     * Commands for the four special-output boxes in order: 8, 9, 10, and 3 for the fourth.
     */
    public static int[] specialOutputCommands =
    {
        SPECIAL_OUTPUT_1_SWITCH,
        SPECIAL_OUTPUT_2_SWITCH,
        SPECIAL_OUTPUT_3_SWITCH,
        RESERVE_PORT3_SWITCH
    };

    /**
     * Indexed by the zero-based Motor control box number. Indices 0..4 are sent as they stand
     * after the switch, and index 8 inside its case; for 5, 6, 7 and 9 the switch sends its own
     * command numbers instead of these entries.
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
    
    /**
     * Prefixes for initStates: each stateField line is a prefix plus the word decoded from one
     * position of the rq text.
     */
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
    
    /**
     * initStates prints the firmware release as two characters, this slash, and two more
     * characters.
     */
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
     * Texts of lblIscanStates by index as initStatesUSB writes them: 0..3 from state byte 1 (2
     * also from byte 5 bit 0x20 once the firmware is nonzero), 4 from byte 5 bit 0x80, 5 from byte
     * 8 bit 0x04 while the firmware is 0, 7..9 from byte 8, 10 from byte 9, 11 from byte 11 and
     * 17..19 from byte 7. Entries 2 and 5 are replaced in place when the firmware version is
     * nonzero.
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

	JLabel[] lblIscanStates = (JLabel[]) Array.newInstance(
			(new JLabel()).getClass(), txtStateIscan.length);


        /**
         * Eight texts, one per bit of selStateBytes[0] from 0x01 upward; initStatesUSB appends "
         * selected" for a set bit.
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
  String [] txtStateByte1ToolTipText = { "X03 Pin Pin 7",
                                         "X16 Pin Pin 1",
                                         "+5V, +12V, +24V",
                                         "X04 Pin 9",
                                         "X03 Pin 3",
                                         "X03 Pin 5",
                                         "X07 Pin 11",
                                         "X15 Pin 01",
    
                                    };
    
    JLabel[] lblStateByte1 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte1.length);
    
    JCheckBox[] chkBoxStateByte1 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte1.length);
  /**
   * Given as the name of every label on this page; the two check-box listeners compare names
   * against these fields.
   */
  String nameCHKBoxStateByte1 = "chkBoxStateByte1";
    
    JPanel pStateByte1;
	/**
	 * Bits 0x01..0x80 of selStateBytes[1], in this order.
	 */
	String[] txtStateByte2 =
		{ 
    		"Netzausfall erkannt",
    		"Netzausfall erkannt vor letztem Ausschalten",
    		"Restart (Watchdog)",
    		"Ton-Ausgabe aktiv/nicht aktiv",
    		"PIN-Taste oder Softkey-Taste gedrückt",
    		"Quittung wurde versendet",
    		"Netzteil vorhanden, welches die geschalteten Spannungen unterstützt",
    		"Taster auf der externen Bedieneinheit & externer Taster)"
		};

    JLabel[] lblStateByte2 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte2.length);
    JCheckBox[] chkBoxStateByte2 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte2.length);
    String nameCHKBoxStateByte2 = "chkBoxStateByte2";
    JPanel pStateByte2;

	/**
	 * Bits 0x01..0x08 of selStateBytes[2], in this order.
	 */
	String[] txtStateByte3 = { "'ON' Taster wurde betätigt",
			"'SPEAKER' Taster wurde betätigt",
			"'LCD-LIGHT' Taster wurde betätigt",
			"'SOP' Taster wurde betätigt" };

	JLabel[] lblStateByte3 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte3.length);
	JCheckBox[] chkBoxStateByte3 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte3.length);
	String nameCHKBoxStateByte3 = "chkBoxStateByte3";
	JPanel pStateByte3;
	String[] txtStateByte4 =
		{ 
			// Byte 4
			"'Stand By' LED ", 
			"'Power On' LED ", 
			"'UPS Working' LED ", 
			"'Capacity Empty' LED ", 
			"'LCD Light' LED ",
			"'SOP' LED "
		};

	JLabel[] lblStateByte4 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte4.length);
	JCheckBox[] chkBoxStateByte4 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte4.length);
    String nameCHKBoxStateByte4 = "chkBoxStateByte4";
    JPanel pStateByte4;

	/**
	 * Bits 0x01..0x80 of selStateBytes[4]; bit 0x80 also drives sensor label 4 and, with nonzero
	 * firmware, bit 0x20 drives sensor label 2.
	 */
	String[] txtStateByte5 = { "Notstrombetrieb aktiv",
			"Akku-Kapazitätsende erreicht", "Reserveausgabe 1 ",
			"Reserveausgabe 2 ", "Reserveausgabe 3 ", "Reserveeingang 1 ",
			"Reserveeingang 2 ", "Reserveeingang 6 (Cover Door signal) " };
			
	String[] txtStateByte5ToolTipText =
		{ 
			// Byte 5  (Reserveausgaenge)
			"Central X14 Pin 1", 
			"Central X14 Pin 3", 
			"Central X04 Pin 1",
			"Central X04 Pin 3", 
			"Central X04 Pin 5",
			"Central X04 Pin 7",
			"Central X07 Pin 9",
			"Central X15 Pin 3"  };
	
	JLabel[] lblStateByte5 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte5.length);
	JCheckBox[] chkBoxStateByte5 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte5.length);
	String nameCHKBoxStateByte5 = "chkBoxStateByte5";
	JPanel pStateByte5;

	/**
	 * Bits 0x01..0x80 of selStateBytes[5], in this order.
	 */
	String[] txtStateByte6 =
	{ 
		// Byte 6
		"Lüfterüberwachung 4 ", 
		"Lüfterüberwachung 3 ", 
		"Lüfterüberwachung 2 ",
		"Lüfterüberwachung 1 ", 
		"Tastenfunktion 'geschaltete Spannungen'",
		"24 Volt Gerät 3 ",
		"24 Volt Gerät 2 ",
		"24 Volt Gerät 1 " };
	String[] txtStateByte6ToolTipText =
	{ 
		// Byte 6
		"Central X06 Pin 11", 
		"Central X06 Pin 9", 
		"Central X06 Pin 7",
		"Central X06 Pin 5", 
		"Tastenfunktion geschaltete Spannungen",
		"Central X02 Pin 13",
		"Central X02 Pin 5",
		"Central X02 Pin 3" };	
	
	JLabel[] lblStateByte6 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte6.length);
	JCheckBox[] chkBoxStateByte6 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte6.length);
	String nameCHKBoxStateByte6 = "chkBoxStateByte6";
	JPanel pStateByte6;

	/**
	 * There are four entries, so only bits 0x01..0x08 of byte 7 are shown. Bits 0x02..0x08 are
	 * also mirrored to specialOutputPanel[0..2] and iscan labels 17..19.
	 */
	String[] txtStateByte7 = { "Reserveausgang 1 (Leistung)",
			"Eco Power Distributor (Central X08 Pin 4)",
			"Logo Power Distributor (Central X08 Pin 5)",
			"CRT Monitor (Central X08 Pin 6)" };

	String[] txtStateByte7ToolTipText =
	{ 
		// Byte 7  (Reserveausgaenge)
		"Central X08 Pin 2", 
		"Pole light red", 
		"Pole light yellow", 
		"Pole light green" };	
	
	JLabel[] lblStateByte7 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte7.length);
	JCheckBox[] chkBoxStateByte7 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte7.length);
	String nameCHKBoxStateByte7 = "chkBoxStateByte7";
	JPanel pStateByte7;
	/**
	 * Bits 0x01..0x80 of selStateBytes[7]; bits 0x20, 0x40 and 0x80 also drive sensor labels 7, 8
	 * and 9.
	 */
	String[] txtStateByte8 =
	{ 
		// Byte 8  (Schaltausgaenge)
		"Schaltausgang Bedienfeldbeleuchtung ", 
		"Schaltausgang Logobeleuchtung (Hardtag sensor) ",
		"LCD-Beleuchtungsabfrage: LCD-Beleuchtung aktiv", 
		"LCD-Beleuchtung ",
		"Merker LCD-Beleuchtung: beim nächsten Kaltstart ",
		
		"Reserveeingang 3 ",
		"Reserveeingang 4 ",
		"Reserveeingang 5 " };
	
	String[] txtStateByte8ToolTipText =
	{ 
		// Byte 8  (Schaltausgaenge)
		"Central X05 Pin 4", 
		"Central X05 Pin 5", 
		"Central X03 Pin 9",
		"Central X01 Pin 1", 
	    "LCD-Beleuchtung: beim nächsten Kaltstart",
		"Central X05 Pin 7",
		"Central X05 Pin 9",
		"Central X05 Pin 11" };
	
	JLabel[] lblStateByte8 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte8.length);
	JCheckBox[] chkBoxStateByte8 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte8.length);
	String nameCHKBoxStateByte8 = "chkBoxStateByte8";
	JPanel pStateByte8;
	
	/**
	 * Bits 0x01..0x80 of selStateBytes[8], marked " geschaltet" when set; bit 0x08 also decides
	 * scharcoBoxState.
	 */
	String[] txtStateByte9 =
	{ 
		"Motor 1 on/off ",
		"Motor 2 on/off ",
		"1. Bedienfeld SE Reserveeingang 3 ",
		"1. Bedienfeld SE Reserveeingang 4 ",
		"reserviert",
		"reserviert",
		"reserviert",
		"reserviert" };

	String[] txtStateByte9ToolTipText =
	{ 
		"1. Bedienfeld SE X04 Pin 4", 
		"1. Bedienfeld SE X04 Pin 5&6", 
		"1. Bedienfeld SE X04 Pin 9",
		"1. Bedienfeld SE X09 Pin 1", 
		"1. Bedienfeld SE X09 Pin 3",
		"reserviert",
		"reserviert",
		"reserviert" };
	
	JLabel[] lblStateByte9 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte9.length);
	JCheckBox[] chkBoxStateByte9 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte9.length);
	String nameCHKBoxStateByte9 = "chkBoxStateByte9";
	JPanel pStateByte9;
	
	String[] txtStateByte10 =
	{ 
		"2. Bedienfeld SE Bedienfeldbeleuchtung ", 
		"2. Bedienfeld SE Logobeleuchtung ", 
		"2. Bedienfeld SE Reserveeingang 3 ", 
		"2. Bedienfeld SE Reserveeingang 4 ",
		"reserviert",
		"reserviert",
		"reserviert",
		"reserviert" };

	String[] txtStateByte10ToolTipText =
	{ 
		"2. Bedienfeld SE X04 Pin 4", 
		"2. Bedienfeld SE X04 Pin 5&6", 
		"2. Bedienfeld SE X04 Pin 9",
		"2. Bedienfeld SE X09 Pin 1", 
		"2. Bedienfeld SE X09 Pin 3",
		"reserviert",
		"reserviert",
		"reserviert" };
	
	JLabel[] lblStateByte10 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte10.length);
	JCheckBox[] chkBoxStateByte10 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte10.length);
	String nameCHKBoxStateByte10 = "chkBoxStateByte10";
	JPanel pStateByte10;

	/**
	 * Bits 0x01..0x20 of selStateBytes[10]; bit 0x10 also decides securityFlapsState. Only the
	 * first six of the tooltip texts below are used.
	 */
	String[] txtStateByte11 =
	{ 
			// 1. Bedienfeld SE
			"1. Bedienfeld SE Türmelder 5 ",  
			"1. Bedienfeld SE LCD-Beleuchtungsabfrage ",
			"1. Bedienfeld SE LCD-Beleuchtung ", 
			"1. Bedienfeld SE Reserveeingang 1 ", 
			"1. Bedienfeld SE Reserveeingang 2 ",
			"1. Bedienfeld SE Reserveausgang 1 "
	};

	String[] txtStateByte11ToolTipText =
		{ 
				// 1. Bedienfeld SE
				"1. Bedienfeld SE X05 Pin 21",
				"1. Bedienfeld SE X05 Pin 19",           //1. Bedienfeld SE LCD-Beleuchtungsabfrage
				"1. Bedienfeld SE X06 Pin 1", 
				"1. Bedienfeld SE X05 Pin 17",           //1. Bedienfeld SE Reserveeingang 1
				"1. Bedienfeld SE X04 Pin 2",            //1. Bedienfeld SE Reserveeingang 2
				"Reserveausgang 1 geschaltet/nicht geschaltet",    //1. Bedienfeld SE Reserveausgang 1
				
				"reserviert",  
				"reserviert"
		};
	
	JLabel[] lblStateByte11 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte11.length);
	JCheckBox[] chkBoxStateByte11 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte11.length);
	String nameCHKBoxStateByte11 = "chkBoxStateByte11";
	JPanel pStateByte11;
	
	String[] txtStateByte12 =
	{ 
			// 2. Bedienfeld SE
			"2. Bedienfeld SE Türmelder 5 ",  
			"2. Bedienfeld SE LCD-Beleuchtungsabfrage ",
			"2. Bedienfeld SE LCD-Beleuchtung ", 
			"2. Bedienfeld SE Reserveeingang 1 ", 
			"2. Bedienfeld SE Reserveeingang 2 ",
			"2. Bedienfeld SE Reserveausgang 1 "
	};
	
	String[] txtStateByte12ToolTipText =
		{ 
				// 2. Bedienfeld SE
				"2. Bedienfeld SE X05 Pin 21",  
				"2. Bedienfeld SE X05 Pin 19",
				"2. Bedienfeld SE X06 Pin 1", 
				"2. Bedienfeld SE X05 Pin 17", 
				"2. Bedienfeld SE X04 Pin 2",
				"Reserveausgang 2 geschaltet/nicht geschaltet",
				"reserviert",
				"reserviert"
		};

	JLabel[] lblStateByte12 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte12.length);
	JCheckBox[] chkBoxStateByte12 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte12.length);
	String nameCHKBoxStateByte12 = "chkBoxStateByte12";
	JPanel pStateByte12;
    
	String[] txtStateByte29 =
		{ 
			// Byte 29  (Opos)
			"Bedienfeld-Sonderelektronik 1", 
			"Bedienfeld-Sonderelektronik 2", 
			"externe Bedieneinheit", 
			"integrierte Bedieneinheit im Operator Panel" };
		
		JLabel[] lblStateByte29 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte29.length);
		JCheckBox[] chkBoxStateByte29 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte29.length);
		String nameCHKBoxStateByte29 = "chkBoxStateByte29";
		JPanel pStateByte29;

	/**
	 * Two labels for bits 0x04 and 0x08 of selStateBytes[29]; the first label's text is replaced
	 * outright rather than given a suffix.
	 */
	String[] txtStateByte30 = { "Normal operation", "Motor direction " };
    
    String[] txtStateByte30ToolTipText =
        { 
	    	"Scharco Box Byte 1 Bit 2",
	    	"Scharco Box Byte 1 Bit 3"
	    };

    
    JLabel[] lblStateByte30 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte30.length);
    JCheckBox[] chkBoxStateByte30 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte30.length);
    String nameCHKBoxStateByte30 = "chkBoxStateByte30";
    JPanel pStateByte30;

    /**
     * Bits 0x01..0x80 of selStateBytes[30], shown as present or not present.
     */
    String[] txtStateByte31 =
    { 
    	"Bagging area sensor",
    	"Item return sensor",
    	"Weight taken sensor",
    	"Reserve sensor 1:",
        "Reserve sensor 2:",
        "Reserve sensor 3:",
        "Reserve sensor 4:",
        "Reserve sensor 5:"
    };
    
    String[] txtStateByte31ToolTipText =
    { 
       	"Scharco Box Byte 2 Bit 0",
    	"Scharco Box Byte 2 Bit 1",
    	"Scharco Box Byte 2 Bit 2",
    	"Scharco Box Byte 2 Bit 3",
        "Scharco Box Byte 2 Bit 4",
        "Scharco Box Byte 2 Bit 5",
        "Scharco Box Byte 2 Bit 6",
        "Scharco Box Byte 2 Bit 7"};

    
    JLabel[] lblStateByte31 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte31.length);
    JCheckBox[] chkBoxStateByte31 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte31.length);
    String nameCHKBoxStateByte31 = "chkBoxStateByte31";
    JPanel pStateByte31;

    /**
     * Bits of selStateBytes[31]: three flaps, the light curtain and the two barrier positions;
     * bits 0x40 and 0x80 are not decoded.
     */
    String[] txtStateByte32 =
    { 
    	"Security flap 1: ",
    	"Security flap 2: ",
    	"Security flap reserve: ",
    	"Throw through sensor light curtain: ",
        "Barrier top sensor: ",
        "Barrier bottom sensor: ",
        "undefined",
        "undefined"
    };    
    
    String[] txtStateByte32ToolTipText =
    { 
    	"Scharco Box Byte 3 Bit 0",
    	"Scharco Box Byte 3 Bit 1",
    	"Scharco Box Byte 3 Bit 2",
    	"Scharco Box Byte 3 Bit 3",
        "Scharco Box Byte 3 Bit 4",
        "Scharco Box Byte 3 Bit 5",
        "Scharco Box Byte 3 Bit 6",
        "Scharco Box Byte 3 Bit 7"
    };       

    JLabel[] lblStateByte32 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte32.length);
    JCheckBox[] chkBoxStateByte32 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte32.length);
    String nameCHKBoxStateByte32 = "chkBoxStateByte32";
    JPanel pStateByte32;

    /**
     * Bits of selStateBytes[32]: running flags for belts and motors, then directions. The two belt
     * bits also tick Motor control boxes 4 and 5 (Motor 1 on/off and Motor 2 on/off).
     */
    String[] txtStateByte33 =
    { 
    	"Belt 1: ",
    	"Belt 2: ",
    	"Barrier motor: ",
    	"Reserve motor: ",
        "Direction belt 1: ",
        "Direction belt 2: ",
        "Direction barrier motor: ",
        "Direction reserve motor: "

    };
    
    String[] txtStateByte33ToolTipText =
    { 
    	"Scharco Box Byte 4 Bit 0",
    	"Scharco Box Byte 4 Bit 1",
    	"Scharco Box Byte 4 Bit 2",
    	"Scharco Box Byte 4 Bit 3",
        "Scharco Box Byte 4 Bit 4",
        "Scharco Box Byte 4 Bit 5",
        "Scharco Box Byte 4 Bit 6",
        "Scharco Box Byte 4 Bit 7"
    };

    JLabel[] lblStateByte33 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte33.length);
    JCheckBox[] chkBoxStateByte33 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte33.length);
    String nameCHKBoxStateByte33 = "chkBoxStateByte33";
    JPanel pStateByte33;

    /**
     * Bits of selStateBytes[33]: four thermal sensors, then four fuses.
     */
    String[] txtStateByte34 =
    { 
    	"Thermal sensor belt 1: ",
    	"Thermal sensor belt 2: ",
    	"Thermal sensor barrier: ",
    	"Thermal sensor reserve mot.: ",
        "Fuse belt 1: ",
        "Fuse belt 2: ",
        "Fuse barrier motor: ",
        "Fuse reserve motor: "
               
    };
    
    String[] txtStateByte34ToolTipText =
    { 
    	"Scharco Box Byte 5 Bit 0",
    	"Scharco Box Byte 5 Bit 1",
    	"Scharco Box Byte 5 Bit 2",
    	"Scharco Box Byte 5 Bit 3",
        "Scharco Box Byte 5 Bit 4",
        "Scharco Box Byte 5 Bit 5",
        "Scharco Box Byte 5 Bit 6",
        "Scharco Box Byte 5 Bit 7"
               
    };    
    
    JLabel[] lblStateByte34 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte34.length);
    JCheckBox[] chkBoxStateByte34 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte34.length);
    String nameCHKBoxStateByte34 = "chkBoxStateByte34";
    JPanel pStateByte34;

    /**
     * Bits of selStateBytes[34], each shown as occurred or not; bit 0x80 also lowers the local
     * article counter.
     */
    String[] txtStateByte35 =
    {     
    	"Timeout Motor 1: ",       //1
    	"Timeout Motor 2: ",       //2
        "reserviert: ",            //3
        "reserviert: ",            //4
		"Autostop Motor 1: ",      //5
        "reserviert: ",            //6
        "reserviert: ",            //7
        "ArticleOKCounter decremented: ",   //8
        
    };
        
    String[] txtStateByte35ToolTipText =
    { 
    	"Scharco Box Byte 6 Bit 0",       //1
    	"Scharco Box Byte 6 Bit 1",       //2
    	"Scharco Box Byte 6 Bit 2",            //3
    	"Scharco Box Byte 6 Bit 3",            //4
		"Scharco Box Byte 6 Bit 4",      //5
		"Scharco Box Byte 6 Bit 5",            //6
		"Scharco Box Byte 6 Bit 6",            //7
		"Scharco Box Byte 6 Bit 7",   //8
        
    };    
    
    JLabel[] lblStateByte35 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte35.length);
    JCheckBox[] chkBoxStateByte35 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte35.length);
    String nameCHKBoxStateByte35 = "chkBoxStateByte35";
    JPanel pStateByte35;

    /**
     * Bits of selStateBytes[35], each shown as occurred or not.
     */
    String[] txtStateByte36 =
    { 
    	"CMD Busy LSB",    //1                   
    	"CMD Busy MSB",    //2
        "reserviert",       //3
        "reserviert",	    //4
		"reserviert",    //5
        "reserviert",       //6
        "reserviert",	    //7
        "reserviert"        //8
    };
    
    
    String[] txtStateByte36ToolTipText =
    { 
    	"Scharco Box Byte 7 Bit 0",    //1                   
    	"Scharco Box Byte 7 Bit 1",    //2
        "Scharco Box Byte 7 Bit 2",       //3
        "Scharco Box Byte 7 Bit 3",	    //4
		"Scharco Box Byte 7 Bit 4",    //5
        "Scharco Box Byte 7 Bit 5",       //6
        "Scharco Box Byte 7 Bit 6",	    //7
        "Scharco Box Byte 7 Bit 7"        //8
    };
    
    JLabel[] lblStateByte36 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte36.length);
    JCheckBox[] chkBoxStateByte36 = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), txtStateByte36.length);
    String nameCHKBoxStateByte36 = "chkBoxStateByte36";
    JPanel pStateByte36;
	// complete no. of txt fields of state 1 ... 4: 
	int completeState1_4Len = txtStateByte1.length + txtStateByte2.length + txtStateByte3.length + txtStateByte4.length;
	
	// complete no. of txt fields of state 5, 6 and 8 ... 12:
	int completeStateTexts2Len = txtStateByte5.length + txtStateByte6.length + txtStateByte8.length 
	                             + txtStateByte9.length + txtStateByte10.length + txtStateByte11.length + txtStateByte12.length;
	
	
/**
 * Mode names last chosen in the two Choices. Ticking an MEI box converts the matching one with
 * convertMEIFrequence: MEIs 1..2 use choiceField, MEIs 3..10 use choiceField1.
 */
String choiceField; // first choice box MEI 1 and MEI 2
String choiceField1; // second choice box MEI 3 - 8


	TextField						txtfieldWaitTime;
	TextField						txtfieldOpenName;
	TextField						txtfieldSwitchingTime;
	TextField						txtfieldClaimTimeout;
	FramePanel   					panelSoundNumberOfCycles;
	FramePanel						panelSoundInterSoundWait;

	// MEIs
	FramePanel						panelMEIs;
	FramePanel						panelMEIsx;
	FramePanel						panelMEI;
	FramePanel						panelMEICSE;
	FramePanel						panelMEI_ControlUnit1;
	FramePanel						panelMEI_ControlUnit2;
	// Tones
	FramePanel                      panelTonePitches;
	FramePanel                      panelToneDurations;
	FramePanel                      panelInterToneWait;
	TextField                       txtfieldTone1Pitch;
	TextField                       txtfieldTone2Pitch;
	TextField                       txtfieldTone1Duration;
	TextField                       txtfieldTone2Duration;

	// Waits
	TextField                       txtfieldInterToneWait;

	// Sound
	TextField                       txtfieldSoundNumberOfCycles;
    TextField                       txtfieldSoundInterSoundWait;

	// DirectIO object
    TextField                      txtfieldDirectIOObject;
    Button                          buttonSimpleTestBelt;
    Button                          buttonSimpleTestLights;
    Button                          buttonSound;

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
  Choice choiceDirectIOCmd;
  Choice choiceFrequence;
  Choice choiceFrequence1;
  JCheckBox jchkboxDeviceEnabled;
  JCheckBox jchkboxFreezeEvents;
  JCheckBox jchkboxAsyncMode;
  JCheckBox jchkboxShowState;
  JCheckBox jchkboxPowerNotify;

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
  JCheckBox[] outputPins = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), 4);
  Checkbox powerOutputPin;

  Checkbox[] doorMagnet = (Checkbox[]) Array.newInstance(new Checkbox().getClass(), 3);
  Checkbox[] ledS = (Checkbox[]) Array.newInstance(new Checkbox().getClass(), 6);
  Checkbox[] ledSblink = (Checkbox[]) Array.newInstance(new Checkbox().getClass(), 6);

  final String BELT_TEST          = "Test the belt";
  final String LIGHT_TEST         = "Test all lights";


  /**
   * Labels for MEIs1 and MEIs2 on the CSE panel.
   */
  String[] meiS1Text =
      new String[] {
      "not used in iScan",
      "not used in iScan"
  };


  String[] meiS1ToolTipText =
      new String[] {
      "<html>" +            // use html for proper display
      "<font size=\"4\" face=\"Arial, Helvetica, sans-serif\">" +
      "MEI 1 Zentrale Sonderelektronik" +
      "</font></html>",

      "<html>" +            // use html for proper display
      "<font size=\"4\" face=\"Arial, Helvetica, sans-serif\">" +
      "MEI 2 Zentrale Sonderelektronik" +
      "</font></html>"
  };


  /**
   * Labels for MEIs3..MEIs10; the MEI branch indexes it with the box number minus 3.
   */
  String[] meiS2Text =
      new String[]{
        "MEI1",
        "MEI2",
        "MEI3",
        "MEI4",
        "MEI5",
        "MEI6",
        "MEI7",
        "MEI8"
  };

  String[] meiS2TText =
      new String[]{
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
   * Indices 0..9 get boxes named MEIs1..MEIs10; 10..17 stay null, which is why the disable loops
   * test each slot for null.
   */
  JCheckBox[] meiS =
      (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), 18);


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
   * Used by applet loaders; FatherFrame stays null, so the frame-dependent buttons end up
   * disabled.
   */
  public SpecialElectronicUSBTest() {
    this(null);
  }

  /**
   * Constructor for this applet
   * @param Frm the caller Frame
   */
  public SpecialElectronicUSBTest(Frame Frm) {
    FatherFrame = Frm;
  }

  /**
   * Orders objects that must be Strings by String.compareTo; any other type throws
   * ClassCastException. The two-argument equals is an overload and does not replace Object.equals.
   */
  private class StringComparator implements Comparator {
    /**
     * @param o1 the first string object
     * @param o2 the second string object
     * @return 0 if string have the same value, <0 if o1 < o2 and >0 otherwise
     */
    @Override
    public int compare(final Object o1, final Object o2) {
      final String s1 = (String) o1;
      final String s2 = (String) o2;
      return s1.compareTo(s2);
    }

    public boolean equals(final Object o1, final Object o2) {
      final String s1 = (String) o1;
      final String s2 = (String) o2;
      return s1.equals(s2);
    }
  } // class StringComparator



  /**
   * Makes the Device Enabled box match the control: unticked while closed, otherwise its
   * DeviceEnabled property. When that changes the box, setSelected fires enabledListener, which
   * reacts as if the user had clicked.
   */
  public void refreshFrameContent()
  {
    // Simple test mode builds no DeviceEnabled checkbox.
    if (simpleTestMode) return;
    try
    {
      // A closed control answers getDeviceEnabled with a JposException, so a closed control is
      // shown as unticked without asking it.
      if (jposToneIndicator.getState()==jpos.JposConst.JPOS_S_CLOSED)
        jchkboxDeviceEnabled.setSelected(false);
      else
        jchkboxDeviceEnabled.setSelected(jposToneIndicator.getDeviceEnabled());
    }
    catch(JposException je)
    {
      out.writeError(je);
    }
  }
  
  //-------------------------------------------------
  public void buildSwing()
  {
    // Builds the GUI once; init and main call it after openName and simpleTestMode are set. It
    // creates Liste and out first, so it must run before anything logs. Simple mode returns after
    // five buttons and the list; full mode builds the tabs, state pages and spinners, with every
    // test control disabled until the device is enabled, and finally registers the applet for the
    // control's events.
    int row         = 0;
    int internRow   = 0;
    
    int i          = 0;
    int numOfTexts = 0;
    int j          = 0;
    int k          = 0;
    
    // places
    int panelMiddleLength    = 20;
    // Rows for the state pages: the 8 + 8 + 4 + 6 texts of bytes 1..4 give 26, plus 6 makes 32.
    int panelStateLength     = completeState1_4Len + 6;
    
    int panelButtonWidth     = 1;
    int panelWidth           = 2;
    int panelStateWidth      = 3;
    
    // 20 rows for the upper panels plus 16 for the message list placed below them at row 20.
    int  thisPanelLength     = 36;
        
    String toolTip           = null;
    
    int listLength           = 16;

    // Simple mode gets a ten-row list that allows multiple selection.
    if (simpleTestMode)
         Liste = new List(10, true);
    else Liste = new List();
    
    // Every later log line goes through this writer.
    out     = new MessageWriter(Liste, "ToneIndicator");

    if (simpleTestMode)
    { 
      //--------------------------
      // Simple test mode
      //--------------------------
      thisPanel = new Panel();
      
      WeightGridLayout wgl2 = new WeightGridLayout(1+1+3, 12);
      setLayout(wgl2);
      setBackground(Color.lightGray);
      
      buttonClearList = new Button("Clear List");
      add(buttonClearList,wgConstraints.setIndividualConstraints(0, 0,1 , 1));
      // All five simple-mode buttons share cseButtonTestAllListener, which tells them apart by
      // identity.
      buttonClearList.addActionListener(cseButtonTestAllListener);

      buttonSimpleTestLights = new Button("Test all lights");
      // The name doubles as toggle state: the listener switches it between startLights and
      // stopLights to know whether a click starts or stops the test.
      buttonSimpleTestLights.setName("startLights"); 
      buttonSimpleTestLights.setBackground(Color.blue);
      buttonSimpleTestLights.setForeground(Color.white);
      buttonSimpleTestLights.setFont(new Font("Arial",Font.BOLD,16));
      add(buttonSimpleTestLights,wgConstraints.setIndividualConstraints(1, 0, 1, 1));
      buttonSimpleTestLights.addActionListener(cseButtonTestAllListener);
      
      buttonSimpleTestBelt = new Button("Test the belt");
      buttonSimpleTestBelt.setName("startBelt"); 
      buttonSimpleTestBelt.setBackground(Color.blue);
      buttonSimpleTestBelt.setForeground(Color.white);
      buttonSimpleTestBelt.setFont(new Font("Arial",Font.BOLD,16));
      buttonSimpleTestBelt.setEnabled(true);
      add(buttonSimpleTestBelt,wgConstraints.setIndividualConstraints(2, 0, 1, 1));
      buttonSimpleTestBelt.addActionListener(cseButtonTestAllListener);
      
      
      buttonAbout = new Button("About");
      add(buttonAbout,wgConstraints.setIndividualConstraints(3, 0, 1, 1));
      buttonAbout.addActionListener(cseButtonTestAllListener);

      buttonExit = new Button("Exit program");
      add(buttonExit,wgConstraints.setIndividualConstraints(4, 0, 1, 1));
      buttonExit.addActionListener(cseButtonTestAllListener);

      
      Liste.setFont(new Font("Courier", Font.PLAIN, 14));
      add(Liste, wgConstraints.setIndividualConstraints(0, 1, panelWidth + panelStateWidth, 11));
      
      out.write("Test Special Electronic USB");
      out.write(" ");
      
      // Nothing below exists in simple mode, which is why other methods check simpleTestMode
      // before touching full-mode controls.
      return;
    }
    
    //--------------------------
    // JPOS-Test Program
    //--------------------------
    JPanel pTabbedSELState = new JPanel();
    pTabbedSELState.setLayout(new WeightGridLayout(panelStateWidth, panelStateLength));
    
    // This is the complete JPOS-Test Frame
    WeightGridLayout eGridLayout2  = new WeightGridLayout(panelButtonWidth+panelWidth+panelWidth+panelStateWidth, thisPanelLength);
    
    // this Panel has the complete content
    thisPanel.setLayout(eGridLayout2);
    thisPanel.setBackground(Color.lightGray);
    wgConstraints.setIndividualConstraints(0,0,1,1,2,2);
    
    //--------------------------------------------------------------------------------------------
    // Panels for buttons, properties, outputs and states
    //--------------------------------------------------------------------------------------------
    Panel      panelButtons    = new Panel(new WeightGridLayout(panelWidth, panelMiddleLength));
    Panel      panelProperties = new Panel(new WeightGridLayout(panelWidth, panelMiddleLength));

    Panel      panelSELOutput  = new Panel(new WeightGridLayout(panelWidth, panelMiddleLength));
    Panel      panelSpecialOutput  = new Panel(new WeightGridLayout(panelWidth, panelMiddleLength));
    Panel      panelIscanTest   = new Panel(new WeightGridLayout(panelWidth, panelMiddleLength));
    
    panelIscanStates = new Panel(new WeightGridLayout(panelStateWidth, panelStateLength));

    Panel      panelSELState1_4  = new Panel(new WeightGridLayout(panelStateWidth, panelStateLength));
    Panel      panelSELState5_8  = new Panel(new WeightGridLayout(panelStateWidth, panelStateLength));
    Panel      panelSELState9_12  = new Panel(new WeightGridLayout(panelStateWidth, panelStateLength));
    
    Panel      panelSELState30_34  = new Panel(new WeightGridLayout(panelStateWidth, panelStateLength));
    Panel      panelSELState34_36  = new Panel(new WeightGridLayout(panelStateWidth, panelStateLength));
    
    
    
    thisPanel.add(panelButtons, wgConstraints.setIndividualConstraints(0, 0, panelButtonWidth, panelMiddleLength));
    thisPanel.add(panelProperties, wgConstraints.setIndividualConstraints(panelButtonWidth, 0, panelWidth, panelMiddleLength));
    //---------------------------------------------------------------
    // panelButtons
    //---------------------------------------------------------------
    btnOpen        = new JButton("Open");
    panelButtons.add(btnOpen,wgConstraints.setIndividualConstraints(0, 0, 2 , 2));
    // Every full-mode JButton goes through cseButtonListener, which compares the event source with
    // each button field.
    btnOpen.addActionListener(cseButtonListener);
    
    btnClaim        = new JButton("Claim");
    panelButtons.add(btnClaim,wgConstraints.setIndividualConstraints(0, 2, 2 , 2));
    btnClaim.addActionListener(cseButtonListener);
    
    btnRelease        = new JButton("Release");
    panelButtons.add(btnRelease,wgConstraints.setIndividualConstraints(0, 4, 2 , 2));
    btnRelease.addActionListener(cseButtonListener);
    
    btnClose          = new JButton("Close");
    panelButtons.add(btnClose,wgConstraints.setIndividualConstraints(0, 6, 2 , 2));
    btnClose.addActionListener(cseButtonListener);
    
    
    btnGetProps     = new JButton("Get properties");
    panelButtons.add(btnGetProps,wgConstraints.setIndividualConstraints(0, 8, 2 , 2));
    btnGetProps.addActionListener(cseButtonListener);
    
    btnReadState       = new JButton("Read State");
    panelButtons.add(btnReadState, wgConstraints.setIndividualConstraints(0, 10, 2, 2));
    btnReadState.addActionListener(cseButtonListener);
    
    btnExit          = new JButton("Exit program");
    panelButtons.add(btnExit, wgConstraints.setIndividualConstraints(0, 12, 2, 4));
    btnExit.setFont(new java.awt.Font("",java.awt.Font.BOLD,12));
    btnExit.addActionListener(cseButtonListener);
    
    
    // Exit works by sending WINDOW_CLOSING to the frame, so without one it has nothing to close.
    if (FatherFrame == null)
    {
      btnExit.setEnabled(false);
    }
    
    
    //---------------------------------------------------------------
    // panelProperties for openName
    //---------------------------------------------------------------
    JPanel pOpenName = new JPanel(new WeightGridLayout(2, panelWidth));
    
    Border blackline = BorderFactory.createLineBorder(Color.black);
    TitledBorder title = BorderFactory.createTitledBorder(blackline,"Open Name");
    title.setTitleJustification(TitledBorder.LEFT);
    pOpenName.setBorder(title);
    
    // Open uses whatever is typed here, while branch decisions keep using the openName field, so
    // typing another name changes only what is opened.
    txtfieldOpenName = new TextField(openName, 30);
    txtfieldOpenName.setBackground(Color.white);
    pOpenName.add(txtfieldOpenName, wgConstraints.setIndividualConstraints(0,0,panelWidth,2));
    panelProperties.add(pOpenName, wgConstraints.setIndividualConstraints(0, 0, panelWidth, 3));

    int propertiesLength = 4;

    //---------------------------------------------------------------
    // panelProperties for Properties
    //---------------------------------------------------------------
    JPanel pchkBoxes = new JPanel(new WeightGridLayout(2,propertiesLength));
    
    title = BorderFactory.createTitledBorder(blackline,"Properties");
    title.setTitleJustification(TitledBorder.LEFT);
    pchkBoxes.setBorder(title);
    panelProperties.add(pchkBoxes, wgConstraints.setIndividualConstraints(0,3,panelWidth,propertiesLength+1));
    
    jchkboxDeviceEnabled = new JCheckBox("Device Enabled");
    jchkboxDeviceEnabled.setFont(new java.awt.Font("Arial",java.awt.Font.PLAIN,16));
    pchkBoxes.add(jchkboxDeviceEnabled, wgConstraints.setIndividualConstraints(0,0,2,1));
    jchkboxDeviceEnabled.setEnabled(true);
    // enabledListener serves both this box and Print States.
    jchkboxDeviceEnabled.addItemListener(enabledListener);
    
    jchkboxShowState = new JCheckBox("Print States");
    jchkboxShowState.setFont(new java.awt.Font("Arial",java.awt.Font.PLAIN,12));
    pchkBoxes.add(jchkboxShowState, wgConstraints.setIndividualConstraints(0,2,1,1));
    jchkboxShowState.setEnabled(true);
    jchkboxShowState.addItemListener(enabledListener);

    //------------------------------------------------------------------
    int outputPinsLength = 4;
    FramePanel panelOutputPins    = new FramePanel(new WeightGridLayout(1,panelWidth));

    panelOutputPins.setTitle("Reserve Output");

    btnSoundImmediate = new JButton("SoundImmediate");
    btnSoundImmediate.addActionListener(cseButtonListener);
    btnSoundImmediate.setName("soundimmediate");
    btnSoundImmediate.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>"
                                    +"Sound the hardware tone generator once, synchronously.<br>"
                                    +"Both tone-1 and tone-2 are sounded<br>using <b>InterToneWait</b>.</font></html>");
    panelProperties.add(btnSoundImmediate, wgConstraints.setIndividualConstraints(0,propertiesLength+outputPinsLength,1,2) );

    
    btnSound = new JButton("Sound");
    btnSound.addActionListener(cseButtonListener);
    btnSound.setName("sound");
    btnSound.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>"
                           +"The duration of this method is:<br>"
        +"<b>Duration 1</b> property +<br>"
        +"<b>InterToneWait</b> property +<br>"
        +"<b>Duration 2</b> property +<br>"
        +"<i>interSoundWait</i> parameter "
        +"(exept on the last tone cycle)</font></html>");
    panelProperties.add(btnSound, wgConstraints.setIndividualConstraints(1,propertiesLength+outputPinsLength,1,2) );
    // The sound buttons stay disabled until initStatesUSB finds control panel 1 connected.
    btnSound.setEnabled(false);
    btnSoundImmediate.setEnabled(false);
    
    //------------------------------------------------------------------
    
    int errorCSELength   = 3; 
    JPanel labelCSEUSBFirmwareVersion = new JPanel(new WeightGridLayout(3,2));
    
    title = BorderFactory.createTitledBorder(blackline,"Firmware Version");
    title.setTitleJustification(TitledBorder.LEFT);
    labelCSEUSBFirmwareVersion.setBorder(title);
    labelCSEUSBFirmwareVersion.setFont(new java.awt.Font("Arial",java.awt.Font.PLAIN,12));
    // Shows "?.?" until enabling writes bytes 46 and 47 in hex.
    lblFirmwareVersion =  new JLabel("?.?");

    
    labelCSEUSBFirmwareVersion.add(lblFirmwareVersion, wgConstraints.setIndividualConstraints(0,0,1,2));

    labelCSEUSBVersion =  new JLabel(" ");
    labelCSEUSBFirmwareVersion.add(labelCSEUSBVersion, wgConstraints.setIndividualConstraints(1,0,2,2));

    panelProperties.add(labelCSEUSBFirmwareVersion, wgConstraints.setIndividualConstraints( 
                                  0, errorCSELength+propertiesLength+outputPinsLength+2, panelWidth, errorCSELength ));
    
    btnAbout = new JButton("About");
    btnAbout.addActionListener(cseButtonListener);
    // showAboutDialog needs a frame to own the dialog.
    if (FatherFrame == null) btnAbout.setEnabled(false);
    panelProperties.add(btnAbout, wgConstraints.setIndividualConstraints(0, 14, 1, 2));
    
    //------------------------------------------------------------------
    
    btnClearList = new JButton("Clear List");
    panelProperties.add(btnClearList, wgConstraints.setIndividualConstraints(1, 14, 1, 2));
    btnClearList.addActionListener(cseButtonListener);
    
    //------------------------------------------------------------------
    panelScaleWeight = new JPanel(new WeightGridLayout(2,2));
    title = BorderFactory.createTitledBorder(blackline,"Scale Weight");
    title.setTitleJustification(TitledBorder.LEFT);
    panelScaleWeight.setBorder(title);
    panelScaleWeight.setFont(new java.awt.Font("Arial",java.awt.Font.PLAIN,12));
    // Placeholder until readWeight shows a weight.
    lblScaleWeight =  new JLabel("xxxx", JLabel.CENTER);
    lblScaleWeight.setFont(new java.awt.Font("Arial",
                            java.awt.Font.BOLD,18));
    lblScaleWeight.setForeground(Color.RED);    
    panelScaleWeight.add(lblScaleWeight, wgConstraints.setIndividualConstraints(0,0,1,2));

    panelProperties.add(panelScaleWeight, wgConstraints.setIndividualConstraints( 
                                  0, 16, 1, 4 ));
    
    panelScaleWeight.setVisible(true);

    //------------------------------------------------------------------
    panelArticleCounter = new JPanel(new WeightGridLayout(2,2));
    title = BorderFactory.createTitledBorder(blackline,"Article Counter");
    title.setTitleJustification(TitledBorder.LEFT);
    panelArticleCounter.setBorder(title);
    panelArticleCounter.setFont(new java.awt.Font("Arial",java.awt.Font.PLAIN,12));
    // Mirrors articleCounter, which the Motor control boxes and bit 0x80 of state byte 35 change
    // locally.
    lblArticleCounter =  new JLabel("0", JLabel.CENTER);
    lblArticleCounter.setFont(new java.awt.Font("Arial",
                            java.awt.Font.BOLD,18));
    lblArticleCounter.setForeground(Color.RED);    
    panelArticleCounter.add(lblArticleCounter, wgConstraints.setIndividualConstraints(0,0,1,2));

    panelProperties.add(panelArticleCounter, wgConstraints.setIndividualConstraints( 
                                  1, 16, 1, 4 ));
    panelScaleWeight.setVisible(true);
    
    //------------------------------------------------------------------
    // Message list
    //------------------------------------------------------------------
    
    Integer numberMEI =new Integer(0);
    String no = new String("  ");
    
    textArea = new JTextArea(listLength, 30);

    scrollPane = new JScrollPane(textArea);

    Liste.setFont(new Font("Courier", Font.PLAIN, 11));

    thisPanel.add(Liste, wgConstraints.setIndividualConstraints(0, panelMiddleLength, 5, listLength));
    
    //------------------------------------------------------------------
    //Panel for iScan test
    //------------------------------------------------------------------
    
    FramePanel panelIscan = new FramePanel(new WeightGridLayout(panelWidth,iScanTestText.length));
    panelIscan.setTitle("iScan Stress Test");
    
    panelIscanTest.add(panelIscan, wgConstraints.setIndividualConstraints(0, 0, panelWidth,iScanTestText.length+2));
    
    // Boxes named iScanTest1..3, disabled until initPinBoxes. None of the texts equals "Show
    // States", so every box starts unselected.
    for (i = 0; i < iScanTestText.length; i++)
    {
      iScanTestPanel[i] = new JCheckBox("", false);
      panelIscan.add(iScanTestPanel[i], wgConstraints.setIndividualConstraints(0, i, panelWidth, 1));

      iScanTestPanel[i].setText(iScanTestText[i]);
      iScanTestPanel[i].setEnabled(false);
      if (iScanTestPanel[i].getText().equals("Show States"))
      {
        iScanTestPanel[i].setSelected(true);
      }
      else
      {
        iScanTestPanel[i].setSelected(false);
      }
      iScanTestPanel[i].setVisible(true);
      
      iScanTestPanel[i].setToolTipText(iScanTestToolTipText[i]);

      // cseIscanListener starts or ends one test thread per box.
      iScanTestPanel[i].addActionListener(cseIscanListener);
      iScanTestPanel[i].setName("iScanTest"+(new Integer(i+1)).toString());
    }
    
    //------------------------------------------------------------------
    // Tone Indicator
    //------------------------------------------------------------------
    FramePanel panelTone = new FramePanel(new WeightGridLayout(panelWidth+2,12));
    panelTone.setTitle("Tone Indicator");
    
    JLabel labelVolume = new JLabel("Volume 1 & 2", JLabel.CENTER);
    labelVolume.setFont(new java.awt.Font("Arial",java.awt.Font.PLAIN,12));
    labelVolume.setAlignmentX(0.5f);
    panelTone.add(labelVolume, wgConstraints.setIndividualConstraints(0, 0, 2, 1));    
    
    // volume
    volume1NumberModel = new SpinnerNumberModel(4, 0, 8, 1);
    volume1Spinner = new JSpinner(volume1NumberModel);
    volume1Spinner.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 10));
    volume1Spinner.setName("Volume1");
    volume1Spinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>"
                                 +"Hold the volume of the first tone.<br>"
                                 +"Where 0 is silent and 8 is maximum.</font></html>");
    
    volume1Spinner.setEnabled(false);
    
    // tone1StateChanged serves Volume1, Pitch1, Duration1 and the wait and cycle spinners;
    // tone2StateChanged serves the three tone-2 spinners.
    volume1Spinner.addChangeListener(tone1StateChanged);
    panelTone.add(volume1Spinner, wgConstraints.setIndividualConstraints(0,1,1,2));    
    
    myVolume1 = 4;
    //---------------------------------
    // inter tone wait
    JLabel labelInterToneWait   = new JLabel("InterToneWait", JLabel.CENTER);
    labelInterToneWait.setFont(new java.awt.Font("Arial",java.awt.Font.PLAIN,12));
    labelInterToneWait.setAlignmentX(0.5f);
    panelTone.add(labelInterToneWait, wgConstraints.setIndividualConstraints(2, 0, 2, 1));
    
    interToneWaitNumberModel = new SpinnerNumberModel( 100, 1, 65535, 1);
    interToneWaitSpinner = new JSpinner(interToneWaitNumberModel);
    interToneWaitSpinner.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 10));
    interToneWaitSpinner.setName("interToneWait");
    interToneWaitSpinner.setEnabled(false);
    interToneWaitSpinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>"
                                       +"Hold the number of milliseconds<br>"
        +"between tone-1 and tone-2.<br>"
        +"If a gap is required after tone-2<br>"
        +"but before a repeat of tone-1,<br>"
        +"then set the <b>sound</b> parameter<br>"
        +"<i>interSoundWait</i></font></html>");
    interToneWaitSpinner.addChangeListener(tone1StateChanged);
    
    panelTone.add(interToneWaitSpinner, wgConstraints.setIndividualConstraints(2, 1, 2, 2));
    myVolume1 = 4;
    //-------------------------------------------------
    // Volume of the second tone
    volume2NumberModel = new SpinnerNumberModel(4, 0, 8, 1);
    volume2Spinner = new JSpinner(volume2NumberModel);
    volume2Spinner.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 10));
    volume2Spinner.setName("Volume2");
    volume2Spinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>"
                                 +"Hold the volume of the second tone.<br>"
                                 +"Where 0 is silent and 8 is maximum.</font></html>");
    volume2Spinner.setEnabled(false);
    
    volume2Spinner.addChangeListener(tone2StateChanged);
    panelTone.add(volume2Spinner, wgConstraints.setIndividualConstraints(1,1,1,2));    
    myVolume2 = 4;

    //-------------------------------------------------
    
    JLabel sliderLabelFrequency = new JLabel("Pitch 1 & 2", JLabel.CENTER);
    sliderLabelFrequency.setFont(new java.awt.Font("Arial",java.awt.Font.PLAIN,12));
    sliderLabelFrequency.setAlignmentX(0.5f);
    panelTone.add(sliderLabelFrequency, wgConstraints.setIndividualConstraints(0,4,2,1));
    //-------------------------------------------------
    
    pitch1NumberModel = new SpinnerNumberModel(4, 1, 8, 1);
    pitch1Spinner = new JSpinner(pitch1NumberModel);
    pitch1Spinner.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 10));
    pitch1Spinner.setName("Pitch1");
    pitch1Spinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>"
                                 +"Hold the frequency of the first tone in hertz.<br>"
                                 +"Where 0 is silent and 8 is maximum.</font></html>");

    pitch1Spinner.setEnabled(false);
    
    pitch1Spinner.addChangeListener(tone1StateChanged);
    panelTone.add(pitch1Spinner, wgConstraints.setIndividualConstraints(0,5,1,2));

    myFrequency1 = 4;

    //-------------------------------------------------
    // inter sound wait
    JLabel  labelsoundWait = new JLabel("InterSoundWait", JLabel.CENTER);
    labelsoundWait.setFont(new java.awt.Font("Arial",java.awt.Font.PLAIN,12));
    labelsoundWait.setAlignmentX(0.5f);
    panelTone.add(labelsoundWait, wgConstraints.setIndividualConstraints(2, 4, 2, 1));
    
    interSoundWaitNumberModel = new SpinnerNumberModel( 100, 1, 65535, 1);
    interSoundWaitSpinner = new JSpinner(interSoundWaitNumberModel);
    interSoundWaitSpinner.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 10));
    interSoundWaitSpinner.setName("interSoundWait");
    interSoundWaitSpinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>"
                                        +"pause for this milliseconds<br>"
        +"before repeating the tone cycle<br>"
        +"(before playing tone-1 again)</font></html>");
    interSoundWaitSpinner.setEnabled(false);
    
    interSoundWaitSpinner.addChangeListener(tone1StateChanged);
    panelTone.add(interSoundWaitSpinner, wgConstraints.setIndividualConstraints(2,5,2,2));
    // The spinner shows 100 but the field starts at 4, so Sound passes 4 until this spinner is
    // changed.
    myInterSoundWait = 4;
    
    pitch2NumberModel = new SpinnerNumberModel(4, 1, 8, 1);
    pitch2Spinner = new JSpinner(pitch2NumberModel);
    pitch2Spinner.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 10));
    pitch2Spinner.setName("Pitch2");
    pitch2Spinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>"
                                 +"Hold the frequency of the second tone in hertz.<br>"
                                 +"Where 0 is silent and 8 is maximum.</font></html>");

    pitch2Spinner.setEnabled(false);
    
    pitch2Spinner.addChangeListener(tone2StateChanged);
    panelTone.add(pitch2Spinner, wgConstraints.setIndividualConstraints(1,5,1,2));
    myFrequency2 = 4;
    //-------------------------------------------------
    
    JLabel spinnerLabelDuration = new JLabel("Duration 1 & 2", JLabel.CENTER);
    spinnerLabelDuration.setFont(new java.awt.Font("Arial",java.awt.Font.PLAIN,12));
    spinnerLabelDuration.setAlignmentX(0.5f);
    panelTone.add(spinnerLabelDuration, wgConstraints.setIndividualConstraints(0, 8, 2, 1));    
    //---------------------------------
    duration1NumberModel = new SpinnerNumberModel(100, 0, 65535, 1);
    duration1Spinner = new JSpinner(duration1NumberModel);
    duration1Spinner.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 10));
    duration1Spinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>"
                                   +"The value <b>65535</b> set the duration to sound permanent.<br>"
                                   +"The value <b>0</b> stop the sound immediately.</font></html>");
    duration1Spinner.setName("Duration1");
    
    duration1Spinner.addChangeListener(tone1StateChanged);
    
    duration1Spinner.setEnabled(false);
    
    panelTone.add(duration1Spinner, wgConstraints.setIndividualConstraints(0,9,1,2));

    // The field starts at 10 while the spinner shows 100; Sound pushes 10 until the spinner
    // changes.
    myDuration1 = 10;
    
    //---------------------------------
    // number of cycles
    JLabel labelNumOfCycles   = new JLabel("NumOfCycles", JLabel.CENTER);
    labelNumOfCycles.setFont(new java.awt.Font("Arial",java.awt.Font.PLAIN,12));
    labelNumOfCycles.setAlignmentX(0.5f);
    panelTone.add(labelNumOfCycles, wgConstraints.setIndividualConstraints(2, 8, 2, 1));
    
    
    numberOfCyclesNumberModel = new SpinnerNumberModel( 100, 1, 65535, 1);
    numberOfCyclesSpinner = new JSpinner(numberOfCyclesNumberModel);
    numberOfCyclesSpinner.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 10));
    numberOfCyclesSpinner.setName("numberOfCycles");
    numberOfCyclesSpinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>"
                                        +"The number of cycles to sound the indicator device.</font></html>");
    numberOfCyclesSpinner.setEnabled(false);
    
    numberOfCyclesSpinner.addChangeListener(tone1StateChanged);
    panelTone.add(numberOfCyclesSpinner, wgConstraints.setIndividualConstraints(2,9,2,2));

    // The field starts at 4 while the spinner shows 100; Sound cycles 4 times until the spinner
    // changes.
    myNumberOfCycles = 4;
    //---------------------------------
    // duration of the second tone
    duration2NumberModel = new SpinnerNumberModel(100, 0, 65535, 1);
    duration2Spinner = new JSpinner(duration2NumberModel);
    duration2Spinner.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 10));
    duration2Spinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>"
                                   +"The value <b>65535</b> set the duration to sound permanent.<br>"
                                   +"The value <b>0</b> stop the sound immediately.</font></html>");    
    duration2Spinner.setName("Duration2");
    
    duration2Spinner.addChangeListener(tone2StateChanged);
    duration2Spinner.setEnabled(false);
    
    panelTone.add(duration2Spinner, wgConstraints.setIndividualConstraints(1,9,1,2));
    // The field starts at 10 while the spinner shows 100.
    myDuration2 = 10;
    //-------------------------------------------------
    
    panelIscanTest.add(panelTone, wgConstraints.setIndividualConstraints(0, iScanTestText.length+2, panelWidth, 12));
    
    //------------------------------------------------------------------
    panelProperties.add(labelCSEUSBFirmwareVersion, wgConstraints.setIndividualConstraints( 
        0, errorCSELength+propertiesLength+outputPinsLength, panelWidth, errorCSELength ));

    //------------------------------------------------------------------
    // JPanel for specials in SpecialOutput
    //------------------------------------------------------------------
    FramePanel panelSpecials    = new FramePanel(new WeightGridLayout(panelWidth,specialOutputText.length));
    panelSpecials.setTitle("Special outputs");
    
    panelSpecialOutput.add(panelSpecials, wgConstraints.setIndividualConstraints(0, 0, panelWidth,specialOutputText.length+2));

    // Boxes named SpecialSwitch1..4, disabled until initPinBoxes; initStatesUSB ticks the first
    // three from state byte 7.
    for (i = 0; i < specialOutputText.length; i++)
    {
      specialOutputPanel[i] = new JCheckBox("", false);
      panelSpecials.add(specialOutputPanel[i], wgConstraints.setIndividualConstraints(0, i, panelWidth, 1));

      specialOutputPanel[i].setText(specialOutputText[i]);
      specialOutputPanel[i].setEnabled(false);
      
      specialOutputPanel[i].setVisible(true);
      
      specialOutputPanel[i].setToolTipText(specialOutputToolTipText[i]);

      specialOutputPanel[i].addActionListener(cseActionListener);
      specialOutputPanel[i].setName("SpecialSwitch"+(new Integer(i+1)).toString());
    }
    
    //------------------------------------------------------------------
    //JPanel for motor in SpecialOutput
    //------------------------------------------------------------------
    FramePanel panelMotor = new FramePanel(new WeightGridLayout(panelWidth,motorSpecialText.length));
    panelMotor.setTitle("Motor control");
    
    panelSpecialOutput.add(panelMotor, wgConstraints.setIndividualConstraints(0, specialOutputText.length+2, 
                                                                              panelWidth, motorSpecialText.length+2));

    // Boxes named MotorSpecials1..10; initStatesUSB ticks boxes 4 and 5 from the belt running
    // bits.
    for (i = 0; i < motorSpecialText.length; i++)
    {
      motorControlPanel[i] = new JCheckBox("", false);
      panelMotor.add(motorControlPanel[i], wgConstraints.setIndividualConstraints(0, i, panelWidth, 1));

      motorControlPanel[i].setText(motorSpecialText[i]);
      motorControlPanel[i].setEnabled(false);
      
      motorControlPanel[i].setVisible(true);
      
      motorControlPanel[i].setToolTipText(motorSpecialToolTipText[i]);

      motorControlPanel[i].addActionListener(cseActionListener);
      motorControlPanel[i].setName("MotorSpecials"+(new Integer(i+1)).toString());
    }
    
    //------------------------------------------------------------------
    // autoStopDelay
    //------------------------------------------------------------------
    FramePanel panelAutostopDelay = new FramePanel(new WeightGridLayout(panelWidth,2));
    panelAutostopDelay.setTitle("Autostop Delay Time and Reboot");
    
    // Starts at 50 within 1..256; every change sends directIO 22 at once.
    autostopDelayNumberModel = new SpinnerNumberModel( 50, 1, 256, 1);
    autostopDelaySpinner = new JSpinner(autostopDelayNumberModel);
    autostopDelaySpinner.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 10));
    autostopDelaySpinner.setName("autostopDelay");
    autostopDelaySpinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>"
                                       +"delay time for the photo sensor<br>"
        +"to fumble the second time</font></html>");
    autostopDelaySpinner.setEnabled(false);
    
    autostopDelaySpinner.addChangeListener(autostopDelayChanged);
    panelAutostopDelay.add(autostopDelaySpinner, wgConstraints.setIndividualConstraints(0, 0, 1, 2));
    // After the motor loop i equals motorSpecialText.length, 10, so this panel goes to row 17.
    panelSpecialOutput.add(panelAutostopDelay, wgConstraints.setIndividualConstraints(0, i+7, panelWidth, 3));
    
    // The field starts at 4 while the spinner shows 50; the field is only stored.
    myAutostopDelayTime = 4;

    btnColdReboot = new JButton("Cold Reboot");
    panelAutostopDelay.add(btnColdReboot, wgConstraints.setIndividualConstraints(1, 0, 1, 2));
    btnColdReboot.addActionListener(cseButtonListener);
    // Enabled by initStatesUSB together with the sound controls.
    btnColdReboot.setEnabled(false);
    
    
    //------------------------------------------------------------------
    // Panel for MEIs
    //------------------------------------------------------------------
    int panelMEICSEPosition = 0;
    int panelMEICSEHeight   = 4;
    int panelMEIs2Height    = 16;
    // 4 + 16 - 2 = 18 rows for the whole MEI panel.
    int panelMEIsHeight    = panelMEICSEHeight+panelMEIs2Height-2;
    
    panelMEIs   = new FramePanel(new WeightGridLayout(panelWidth,panelMEIsHeight));
    panelMEIs.setTitle("Media Entry Indicators");
    panelMEIs.setFont(new java.awt.Font("Arial",java.awt.Font.BOLD,12));
    
    panelMEICSE = new FramePanel(new WeightGridLayout(panelWidth, panelMEICSEHeight));
    panelMEICSE.setTitle("MEI 1 + 2 at CSE");
    panelMEICSE.setFont(new java.awt.Font("Arial",java.awt.Font.PLAIN,12));
    panelMEICSE.setVisible(true);
    
    // Both Choices list the same nine mode names.
    choiceFrequence = new Choice();
    choiceFrequence.setFont(new java.awt.Font("Arial",java.awt.Font.PLAIN,12));
    choiceFrequence.add("MEI_FLASH_SYNC_ONE_HALF_HZ");
    choiceFrequence.add("MEI_FLASH_SYNC_ONE_HZ");
    choiceFrequence.add("MEI_FLASH_SYNC_TWO_HZ");
    choiceFrequence.add("MEI_FLASH_SYNC_FOUR_HZ");
    choiceFrequence.add("MEI_FLASH_ASYNC_ONE_HALF_HZ");
    choiceFrequence.add("MEI_FLASH_ASYNC_ONE_HZ");
    choiceFrequence.add("MEI_FLASH_ASYNC_TWO_HZ");
    choiceFrequence.add("MEI_FLASH_ASYNC_FOUR_HZ");
    choiceFrequence.add("MEI_CONSTANT_ON");
    
    // itemStateChanged copies the chosen name into choiceField for the next MEI tick.
    choiceFrequence.addItemListener(this);
    // Starting mode name for the CSE indicators; the Choice shows it selected.
    choiceField = "MEI_FLASH_ASYNC_ONE_HZ";
    choiceFrequence.select(choiceField);
    choiceFrequence.setVisible(true);
    
    panelMEICSE.add(choiceFrequence, wgConstraints.setIndividualConstraints(0, 0, 2, 2));
    
    panelMEIs.add(panelMEICSE, wgConstraints.setIndividualConstraints(0, panelMEICSEPosition, panelWidth, panelMEICSEHeight+2));
    
    // meiS[0..1] become MEIs1 and MEIs2; the number in the name is what the MEI branch sends.
    for (i = 0; i < 2; i++)
    {
      meiS[i] = new JCheckBox("", false);
      panelMEICSE.add(meiS[i], wgConstraints.setIndividualConstraints(0, i+2, 2, 1));
      
      numberMEI = new Integer(i+1);
      no        = numberMEI.toString();
      
      meiS[i].setText(meiS1Text[i]);
      meiS[i].setEnabled(false);
      meiS[i].setVisible(true);
      
      meiS[i].setToolTipText(meiS1ToolTipText[i]);
      meiS[i].addActionListener(cseActionListener);
      meiS[i].setName("MEIs"+no);
    }
    
    panelMEI_ControlUnit1 = new FramePanel(new WeightGridLayout(panelWidth,panelMEIs2Height));
    panelMEI_ControlUnit1.setTitle("MEI 1 - 8 at operator panel 1");
    
    choiceFrequence1 = new Choice();
    choiceFrequence1.setFont(new java.awt.Font("Arial",java.awt.Font.PLAIN,12));
    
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
    // Unlocked by initPinBoxes only when control panel 1 is connected.
    choiceFrequence1.setEnabled(false);
    
    panelMEI_ControlUnit1.add(choiceFrequence1, wgConstraints.setIndividualConstraints(0, 0, 2, 2));
    
    panelMEI_ControlUnit1.setTitle("MEI 1 - 8 at operator panel 1");
    panelMEI_ControlUnit1.setFont(new java.awt.Font("Arial",java.awt.Font.PLAIN,12));
    
    panelMEIs.add(panelMEI_ControlUnit1, wgConstraints.setIndividualConstraints(0, panelMEICSEPosition + panelMEICSEHeight+2, panelWidth,
                                                                                panelMEIs2Height+3));
    
    //---------------------
    j = 2;
    // j walks meiS[2..9], named MEIs3..MEIs10, while k offsets the rows below the Choice.
    k= 2;
    for (i = 0; i < 8; i++)
    {
      meiS[j] = new JCheckBox("", false);
      panelMEI_ControlUnit1.add(meiS[j], wgConstraints.setIndividualConstraints(0, k+i, panelWidth, 1));
      
      numberMEI = new Integer(j+1);
      no        = numberMEI.toString();
      
      meiS[j].setText(meiS2Text[i]);
      meiS[j].setToolTipText(meiS2TText[i]);
      
      meiS[j].setEnabled(false);
      meiS[j].setVisible(true);
      meiS[j].addActionListener(cseActionListener);
      meiS[j].setName("MEIs"+no);
      
      j = j+1;
    }
    
    panelSELOutput.add(panelMEIs, wgConstraints.setIndividualConstraints( 0, 0, panelWidth, 
                                  panelMEICSEHeight+panelMEIs2Height ));
    
    //---------------------------
    // TabbedPanel
    //---------------------------
    toolTip = "<html><font size='4' face='Arial, Helvetica, sans-serif'>"
              +"Set Pole lights and MEIs continuously<br>"
              +"automatic Motor Control sequences<br>"
              +"Test the Signal Tone if<br>a loudspeaker is connected"
              +" at Operator Panel 1</font></html>";
    theOutputTab.addTab("<html><font color='#FF0000' face='Arial, Helvetica, sans-serif'>"
                            +"iScan Tests</font></html>", 
                            null, panelIscanTest, toolTip);
    panelIscanTest.setName("ISCAN");

    toolTip = "<html><font size='4' face='Arial, Helvetica, sans-serif'>"
            +"Media Entry Indicators at Central Special Electronic and<br>"
            +"Media Entry Indicators at Operator Panel 1</font></html>";
    theOutputTab.addTab("<html><font color='#0000FF' face='Arial, Helvetica, sans-serif'>"
                            +"Media Entry Indicators Tests</font></html>",
                            null,panelSELOutput,toolTip);
    
    toolTip = "<html><font size='4' face='Arial, Helvetica, sans-serif'>"
                      +"Set Pole lights and<br>special Motor Control Features</font></html>";
    theOutputTab.addTab("<html><font color='#009900' face='Arial, Helvetica, sans-serif'>"
                            +"Special Outputs Tests</font></html>",
                            null,panelSpecialOutput,toolTip);
    
    // cseTabbedListener switches the state page whenever a test page is picked.
    theOutputTab.addChangeListener(cseTabbedListener);
     
    
    i = theOutputTab.getSelectedIndex();
    theOutputTab.setSelectedIndex(i);
    // Index 0 is already selected, so no change event fires here; the matching state page is set
    // explicitly further down.
    theOutputTab.setSelectedComponent(panelIscanTest);
    theOutputTab.setTabPlacement(1);
    // The applet's stateChanged does nothing; the tab behaviour lives in cseTabbedListener.
    theOutputTab.addChangeListener(this);
    
    thisPanel.add(theOutputTab, wgConstraints.setIndividualConstraints(panelButtonWidth+panelWidth, 0, panelWidth, panelMiddleLength));

    //------------------------------------------------------------------
    // State panels
    //------------------------------------------------------------------
    
    // ISCAN
    row           = 0;
    internRow     = 0;
    
    numOfTexts = txtStateIscan.length;
    
    panelStateIscan = new FramePanel(new WeightGridLayout(3,numOfTexts));
    panelStateIscan.setTitle("iScan sensors and states");
    panelStateIscan.setForeground(Color.RED);
    
    panelIscanStates.add(panelStateIscan, wgConstraints.setIndividualConstraints(0, row, panelStateWidth, numOfTexts+1));
    
    for (i = 0; i < txtStateIscan.length; i++)
    {
      lblIscanStates[i] = new JLabel(txtStateIscan[i]);
      panelStateIscan.add(lblIscanStates[i], wgConstraints.setIndividualConstraints(0, internRow, panelStateWidth, 1));
      
      lblIscanStates[i].setToolTipText(txtStateIscanToolTipText[i]);
      
      row++;
      internRow++;
    }
    
    // Byte 1
    row           = 0;
    internRow     = 0;
    
    numOfTexts = txtStateByte1.length;
    
    panelStateByte1 = new FramePanel(new WeightGridLayout(3,numOfTexts));
    panelStateByte1.setTitle("State Byte 1");
    panelSELState1_4.add(panelStateByte1, wgConstraints.setIndividualConstraints(0, row, panelStateWidth, numOfTexts+1));
    
    for (i = 0; i < txtStateByte1.length; i++)
    {
      lblStateByte1[i] = new JLabel(txtStateByte1[i]);
      
      lblStateByte1[i].setName(nameCHKBoxStateByte1);
      lblStateByte1[i].setToolTipText(txtStateByte1ToolTipText[i]);
      
      panelStateByte1.add(lblStateByte1[i], wgConstraints.setIndividualConstraints(0, internRow, panelStateWidth, 1));
      
      row++;
      internRow++;
    }
    
    // Byte 2
    row++;
    // row keeps counting across the panels of one page while internRow restarts at 0 in each. Byte
    // 1 starts at row 0 and leaves row at 8; the increment before this puts Byte 2 at 9, which
    // leaves 17, and Byte 3 starts at 18.
    internRow = 0;
    
    numOfTexts = txtStateByte2.length;
    
    panelStateByte2 = new FramePanel(new WeightGridLayout(3,numOfTexts));
    panelStateByte2.setTitle("State Byte 2");
    panelSELState1_4.add(panelStateByte2, wgConstraints.setIndividualConstraints(0, row, panelStateWidth, numOfTexts+1));
    
    for (i = 0; i < txtStateByte2.length; i++)
    {
      lblStateByte2[i] = new JLabel(txtStateByte2[i]);
      
      lblStateByte2[i].setName(nameCHKBoxStateByte2);
      
      panelStateByte2.add(lblStateByte2[i], wgConstraints.setIndividualConstraints(0, internRow, panelStateWidth, 1));
      
      row++;
      internRow++;
    }
    
    // Byte 3
    row++;
    internRow = 0;
    
    numOfTexts = txtStateByte3.length;
    
    panelStateByte3 = new FramePanel(new WeightGridLayout(3,numOfTexts));
    panelStateByte3.setTitle("State Byte 3");
    panelSELState1_4.add(panelStateByte3, wgConstraints.setIndividualConstraints(0, row, panelStateWidth, numOfTexts+1));
    
    for (i = 0; i < txtStateByte3.length; i++)
    {
      lblStateByte3[i] = new JLabel(txtStateByte3[i]);
      
      lblStateByte3[i].setName(nameCHKBoxStateByte3);
      
      panelStateByte3.add(lblStateByte3[i], wgConstraints.setIndividualConstraints(0, internRow, panelStateWidth, 1));
      
      row++;
      internRow++;
    }
    
    
    // Byte 5
    row           = 0;
    internRow     = 0;
    
    numOfTexts = txtStateByte5.length;
    
    panelStateByte5 = new FramePanel(new WeightGridLayout(3,numOfTexts));
    panelStateByte5.setTitle("State Byte 5");
    panelSELState5_8.add(panelStateByte5, wgConstraints.setIndividualConstraints(0, row, panelStateWidth, numOfTexts+1));
    
    for (i = 0; i < txtStateByte5.length; i++)
    {
      lblStateByte5[i] = new JLabel(txtStateByte5[i]);
      lblStateByte5[i].setName(nameCHKBoxStateByte5);
      
      lblStateByte5[i].setToolTipText(txtStateByte5ToolTipText[i]);
      
      panelStateByte5.add(lblStateByte5[i], wgConstraints.setIndividualConstraints(0, internRow, panelStateWidth, 1));
      
      row++;
      internRow++;
    }
    
    // Byte 6
    row++;
    internRow = 0;
    
    numOfTexts = txtStateByte6.length;
    
    panelStateByte6 = new FramePanel(new WeightGridLayout(3,numOfTexts));
    panelStateByte6.setTitle("State Byte 6");
    panelSELState5_8.add(panelStateByte6, wgConstraints.setIndividualConstraints(0, row, panelStateWidth, numOfTexts+1));
    
    for (i = 0; i < txtStateByte6.length; i++)
    {
      lblStateByte6[i] = new JLabel(txtStateByte6[i]);
      
      lblStateByte6[i].setName(nameCHKBoxStateByte6);
      lblStateByte6[i].setToolTipText(txtStateByte6ToolTipText[i]);
      
      panelStateByte6.add(lblStateByte6[i], wgConstraints.setIndividualConstraints(0, internRow, panelStateWidth, 1));
      
      row++;
      internRow++;
    }
    
    // Byte 7
    row++;
    internRow = 0;
    
    numOfTexts = txtStateByte7.length;
    
    panelStateByte7 = new FramePanel(new WeightGridLayout(3,numOfTexts));
    panelStateByte7.setTitle("State Byte 7");
    panelSELState5_8.add(panelStateByte7, wgConstraints.setIndividualConstraints(0, row, panelStateWidth, numOfTexts+1));
    
    for (i = 0; i < txtStateByte7.length; i++)
    {
      lblStateByte7[i] = new JLabel(txtStateByte7[i]);
      lblStateByte7[i].setName(nameCHKBoxStateByte7);
      
      lblStateByte7[i].setToolTipText(txtStateByte7ToolTipText[i]);
      
      panelStateByte7.add(lblStateByte7[i], wgConstraints.setIndividualConstraints(0, internRow, panelStateWidth, 1));
      
      row++;
      internRow++;
    }
    
    
    // Byte 8
    row++;
    internRow = 0;
    
    numOfTexts = txtStateByte8.length;
    
    panelStateByte8 = new FramePanel(new WeightGridLayout(3,numOfTexts));
    panelStateByte8.setTitle("State Byte 8");
    panelSELState5_8.add(panelStateByte8, wgConstraints.setIndividualConstraints(0, row,  panelStateWidth, numOfTexts+1));
    
    for (i = 0; i < txtStateByte8.length; i++)
    {
      lblStateByte8[i] = new JLabel(txtStateByte8[i]);
      
      lblStateByte8[i].setName(nameCHKBoxStateByte8);
      lblStateByte8[i].setToolTipText(txtStateByte8ToolTipText[i]);
      
      panelStateByte8.add(lblStateByte8[i], wgConstraints.setIndividualConstraints(0, internRow, panelStateWidth, 1));
      
      row++;
      internRow++;
    }
    
    // Byte 9
    row           = 0;
    internRow     = 0;
    
    numOfTexts = txtStateByte9.length;
    
    panelStateByte9 = new FramePanel(new WeightGridLayout(3,numOfTexts));
    panelStateByte9.setTitle("State Byte 9");
    panelSELState9_12.add(panelStateByte9, wgConstraints.setIndividualConstraints(0, row, panelStateWidth, numOfTexts+1));
    
    for (i = 0; i < txtStateByte9.length; i++)
    {
      lblStateByte9[i] = new JLabel(txtStateByte9[i]);
      lblStateByte9[i].setName(nameCHKBoxStateByte9);
      
      lblStateByte9[i].setToolTipText(txtStateByte9ToolTipText[i]);
      
      panelStateByte9.add(lblStateByte9[i], wgConstraints.setIndividualConstraints(0, internRow, panelStateWidth, 1));
      
      row++;
      internRow++;
    }
    
    // Byte 10
    row++;
    internRow = 0;
    
    numOfTexts = txtStateByte10.length;
    
    panelStateByte10 = new FramePanel(new WeightGridLayout(3,numOfTexts));
    panelStateByte10.setTitle("State Byte 10");
    panelSELState9_12.add(panelStateByte10, wgConstraints.setIndividualConstraints(0, row, panelStateWidth, numOfTexts+1));
    
    for (i = 0; i < txtStateByte10.length; i++)
    {
      lblStateByte10[i] = new JLabel(txtStateByte10[i]);
      
      lblStateByte10[i].setName(nameCHKBoxStateByte10);
      lblStateByte10[i].setToolTipText(txtStateByte10ToolTipText[i]);
      
      panelStateByte10.add(lblStateByte10[i], wgConstraints.setIndividualConstraints(0, internRow, panelStateWidth, 1));
      
      row++;
      internRow++;
    }
    
    // Byte 11
    row++;
    internRow = 0;
    
    numOfTexts = txtStateByte11.length;
    
    panelStateByte11 = new FramePanel(new WeightGridLayout(3,numOfTexts));
    panelStateByte11.setTitle("State Byte 11");
    panelSELState9_12.add(panelStateByte11, wgConstraints.setIndividualConstraints(0, row, panelStateWidth, numOfTexts+1));
    
    for (i = 0; i < txtStateByte11.length; i++)
    {
      lblStateByte11[i] = new JLabel(txtStateByte11[i]);
      lblStateByte11[i].setName(nameCHKBoxStateByte11);
      
      lblStateByte11[i].setToolTipText(txtStateByte11ToolTipText[i]);
      
      panelStateByte11.add(lblStateByte11[i], wgConstraints.setIndividualConstraints(0, internRow, panelStateWidth, 1));
      
      row++;
      internRow++;
    }
    
    
    // Byte 12
    row++;
    internRow = 0;
    
    numOfTexts = txtStateByte12.length;
    
    panelStateByte12 = new FramePanel(new WeightGridLayout(3,numOfTexts));
    panelStateByte12.setTitle("State Byte 12");
    panelSELState9_12.add(panelStateByte12, wgConstraints.setIndividualConstraints(0, row,  panelStateWidth, numOfTexts+1));
    
    for (i = 0; i < txtStateByte12.length; i++)
    {
      lblStateByte12[i] = new JLabel(txtStateByte12[i]);
      
      lblStateByte12[i].setName(nameCHKBoxStateByte12);
      lblStateByte12[i].setToolTipText(txtStateByte12ToolTipText[i]);
      
      panelStateByte12.add(lblStateByte12[i], wgConstraints.setIndividualConstraints(0, internRow, panelStateWidth, 1));
      
      row++;
      internRow++;
    }
    
// State Byte 30
    row           = 0;
    internRow     = 0;
    
    numOfTexts = txtStateByte30.length;

    panelStateByte30 = new FramePanel(new WeightGridLayout(3,numOfTexts));
    panelStateByte30.setTitle("State Byte 30");
    panelStateByte30.setForeground(Color.BLUE);
    
    panelSELState30_34.add(panelStateByte30, wgConstraints.setIndividualConstraints(0, row, panelStateWidth, numOfTexts+1));
    
    for (i = 0; i < txtStateByte30.length; i++)
    {
      lblStateByte30[i] = new JLabel(txtStateByte30[i]);
      
      lblStateByte30[i].setName(nameCHKBoxStateByte30);

      lblStateByte30[i].setToolTipText(txtStateByte30ToolTipText[i]);

      panelStateByte30.add(lblStateByte30[i], wgConstraints.setIndividualConstraints(0, internRow, panelStateWidth, 1));
      
      row++;
      internRow++;
    }


    // State Byte 31
    row++;
    internRow = 0;
    
    numOfTexts = txtStateByte31.length;

    panelStateByte31 = new FramePanel(new WeightGridLayout(3,numOfTexts));
    panelStateByte31.setTitle("State Byte 31");
    panelStateByte31.setForeground(Color.BLUE);
    
    panelSELState30_34.add(panelStateByte31, wgConstraints.setIndividualConstraints(0, row, panelStateWidth, numOfTexts+1));
    
    for (i = 0; i < txtStateByte31.length; i++)
    {
      lblStateByte31[i] = new JLabel(txtStateByte31[i]);
      
      lblStateByte31[i].setName(nameCHKBoxStateByte31);

      lblStateByte31[i].setToolTipText(txtStateByte31ToolTipText[i]);

      panelStateByte31.add(lblStateByte31[i], wgConstraints.setIndividualConstraints(0, internRow, panelStateWidth, 1));
      
      row++;
      internRow++;
    }


    // State Byte 32
    row++;
    internRow = 0;
    
    numOfTexts = txtStateByte32.length;

    panelStateByte32 = new FramePanel(new WeightGridLayout(3,numOfTexts));
    panelStateByte32.setTitle("State Byte 32");
    panelStateByte32.setForeground(Color.BLUE);
    
    panelSELState30_34.add(panelStateByte32, wgConstraints.setIndividualConstraints(0, row, panelStateWidth, numOfTexts+1));
    
    for (i = 0; i < txtStateByte32.length; i++)
    {
      lblStateByte32[i] = new JLabel(txtStateByte32[i]);
      
      lblStateByte32[i].setName(nameCHKBoxStateByte32);

      lblStateByte32[i].setToolTipText(txtStateByte32ToolTipText[i]);

      panelStateByte32.add(lblStateByte32[i], wgConstraints.setIndividualConstraints(0, internRow, panelStateWidth, 1));
      
      row++;
      internRow++;
    }


    // State Byte 33
    row++;
    internRow = 0;
    
    numOfTexts = txtStateByte33.length;

    panelStateByte33 = new FramePanel(new WeightGridLayout(3,numOfTexts));
    panelStateByte33.setTitle("State Byte 33");
    panelStateByte33.setForeground(Color.BLUE);
    
    panelSELState30_34.add(panelStateByte33, wgConstraints.setIndividualConstraints(0, row, panelStateWidth, numOfTexts+1));
    
    for (i = 0; i < txtStateByte33.length; i++)
    {
      lblStateByte33[i] = new JLabel(txtStateByte33[i]);
      
      lblStateByte33[i].setName(nameCHKBoxStateByte33);

      lblStateByte33[i].setToolTipText(txtStateByte33ToolTipText[i]);

      panelStateByte33.add(lblStateByte33[i], wgConstraints.setIndividualConstraints(0, internRow, panelStateWidth, 1));
      
      row++;
      internRow++;
    }

    //--------------------------------------------------------------------------------
    // And the second page - panel
    //--------------------------------------------------------------------------------

    // State Byte 34
    row           = 0;
    internRow     = 0;
    
    numOfTexts = txtStateByte34.length;

    panelStateByte34 = new FramePanel(new WeightGridLayout(3,numOfTexts));
    panelStateByte34.setTitle("State Byte 34");
    panelSELState34_36.add(panelStateByte34, wgConstraints.setIndividualConstraints(0, row, panelStateWidth, numOfTexts+1));
    
    for (i = 0; i < txtStateByte34.length; i++)
    {
      lblStateByte34[i] = new JLabel(txtStateByte34[i]);
      panelStateByte34.setForeground(Color.BLUE);
      
      lblStateByte34[i].setName(nameCHKBoxStateByte34);

      lblStateByte34[i].setToolTipText(txtStateByte34ToolTipText[i]);

      panelStateByte34.add(lblStateByte34[i], wgConstraints.setIndividualConstraints(0, internRow, panelStateWidth, 1));
      
      row++;
      internRow++;
    }


    // State Byte 35
    row++;
    internRow = 0;
    
    numOfTexts = txtStateByte35.length;

    panelStateByte35 = new FramePanel(new WeightGridLayout(3,numOfTexts));
    panelStateByte35.setTitle("State Byte 35");
    panelSELState34_36.add(panelStateByte35, wgConstraints.setIndividualConstraints(0, row, panelStateWidth, numOfTexts+1));
    
    for (i = 0; i < txtStateByte35.length; i++)
    {
      lblStateByte35[i] = new JLabel(txtStateByte35[i]);
      
      lblStateByte35[i].setName(nameCHKBoxStateByte35);
      panelStateByte35.setForeground(Color.BLUE);

      lblStateByte35[i].setToolTipText(txtStateByte35ToolTipText[i]);

      panelStateByte35.add(lblStateByte35[i], wgConstraints.setIndividualConstraints(0, internRow, panelStateWidth, 1));
      
      row++;
      internRow++;
    }


    // State Byte 36
    row++;
    internRow = 0;
    
    numOfTexts = txtStateByte36.length;

    panelStateByte36 = new FramePanel(new WeightGridLayout(3,numOfTexts));
    panelStateByte36.setTitle("State Byte 36");
    panelSELState34_36.add(panelStateByte36, wgConstraints.setIndividualConstraints(0, row, panelStateWidth, numOfTexts+1));
    
    for (i = 0; i < txtStateByte36.length; i++)
    {
      lblStateByte36[i] = new JLabel(txtStateByte36[i]);
      panelStateByte36.setForeground(Color.BLUE);

      lblStateByte36[i].setName(nameCHKBoxStateByte36);

      lblStateByte36[i].setToolTipText(txtStateByte36ToolTipText[i]);

      panelStateByte36.add(lblStateByte36[i], wgConstraints.setIndividualConstraints(0, internRow, panelStateWidth, 1));
      
      row++;
      internRow++;
    }

    
    toolTip = "<html><font size='4' face='Arial, Helvetica, sans-serif'>"
            +"Byte 1 = Switch Status<br>"
            +"Byte 2 = General Flags<br>"
      +"Byte 3 = External Control Unit Button Status</font></html>";
    
    // Four state pages: bytes 1..3, bytes 5..8, bytes 9..12, and the sensor and belt page.
    theStateTab.addTab("State Byte 1 - 3", null, panelSELState1_4, toolTip);
    
    toolTip = "<html><font size='4' face='Arial, Helvetica, sans-serif'>"
            +"Byte 5 = General I/O Status<br>"
            +"Byte 6 = Power Device Fan Status<br>"
      +"Byte 7 = Power Distributor Status<br>"
      +"Byte 8 = Lights Status Central</font></html>";

    theStateTab.addTab("State Byte 5 - 8", null, panelSELState5_8, toolTip);
    
    toolTip = "<html><font size='4' face='Arial, Helvetica, sans-serif'>"
             +"Byte 9 = Lights Status Control Panel 1<br>"
             +"Byte 10 = Lights Status Control Panel 2<br>"
             +"Byte 11 = Control Panel 1 Status<br>"
             +"Byte 12 = Control Panel 2 Status</font></html>";
    
    theStateTab.addTab("State Byte 9 - 12", null, panelSELState9_12, toolTip);

    toolTip = "<html><font size='4' face='Arial, Helvetica, sans-serif'>"
        +"Sensors, Belt sensor and Pole Light status</font></html>";

    theStateTab.addTab("iScan and belt States", null, panelIscanStates, toolTip);

    i = theStateTab.getSelectedIndex();
    theStateTab.setSelectedIndex(i);
    // The sensor page matches the first test page under cseTabbedListener's mapping.
    theStateTab.setSelectedComponent(panelIscanStates);
    theStateTab.setTabPlacement(1);

    thisPanel.add(theStateTab, wgConstraints.setIndividualConstraints(panelButtonWidth+panelWidth+panelWidth, 0, panelStateWidth, thisPanelLength));
    
    // Status update, error, directIO and output complete listeners are added to the control here.
    jposToneIndicator.addStatusUpdateListener(this);
    jposToneIndicator.addErrorListener(this);
    jposToneIndicator.addDirectIOListener(this);
    jposToneIndicator.addOutputCompleteListener(this);
    
    j=0;
    for(i = 0;i<lastSelStateBytes.length;i++)
    { 
      lastSelStateBytes[i] = 0;
    }
    if (! simpleTestMode)
    {
      // The control needs this order: open, claim, then Device Enabled; enabling reads the state
      // and unlocks the test controls.
      out.write("1. press 'Open'");
      out.write("2. press 'Claim'");
      out.write("3. select 'Device Enabled'");
      out.write("");
    }
  }
/**
 * Returns GridBagConstraints at cell (x, y) spanning width by height cells, with a one-pixel inset
 * on every side.
 */
private GridBagConstraints makegbc(int x, int y, int width, int height)
	{
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = width;
		gbc.gridheight = height;
		gbc.insets = new Insets(1, 1, 1, 1);
		return gbc;
	}


	/**
	 * Describes pitch codes 1..8: 1..5 are single tones and 6..8 double tones. Any other code
	 * returns null, which a tooltip prints as "null"; the pitch spinners only allow 1..8.
	 */
	private String getHertz(int frequency)
	{
		String s = null;
		switch (frequency)
		{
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
	 * Dispatches on the source spinner's name. Duration1, Volume1, Pitch1 and interToneWait are
	 * written straight into the control's properties, so a change while the control is closed or
	 * unclaimed logs a JposException; interSoundWait and numberOfCycles are only stored, because
	 * they are arguments of sound() rather than properties.
	 */
	ChangeListener tone1StateChanged = new ChangeListener()
	{
		public void stateChanged(final ChangeEvent e)
		{
			JSpinner sourceSpinner = null;
			try
			{
				// A source that is not a JSpinner leaves sourceSpinner null, and no branch
				// matches.
				sourceSpinner = (JSpinner) e.getSource();
			} catch (ClassCastException e1)
			{
			}

			if ((sourceSpinner != null) && sourceSpinner.getName().equals("Duration1"))
			{
				// The value comes from the spinner's model, which changes only once an edit is
				// committed; the text field is just tested for null.
				ftfDurationValue = ((JSpinner.DefaultEditor) sourceSpinner.getEditor()).getTextField();
				if (ftfDurationValue != null)
				{
					final Object o = duration1Spinner.getValue();
					final Integer value = (Integer) o;
					myDuration1 = value.intValue();
					try
					{
						jposToneIndicator.setTone1Duration(myDuration1);
					} catch (final JposException je)
					{
						out.writeError("set Tone Duration1 failed", je);
					}
				} else
				{
					// Without an editor text field the property is set to 0.
					myDuration1 = 0;
					try
					{
						jposToneIndicator.setTone1Duration(myDuration1);
					} catch (final JposException je)
					{
						out.writeError("set Tone Duration1 failed", je);
					}
				}
			} else if ((sourceSpinner != null) && sourceSpinner.getName().equals("Volume1"))
			{
				ftfVolumeValue = ((JSpinner.DefaultEditor) sourceSpinner.getEditor()).getTextField();
				if (ftfVolumeValue != null)
				{
					final Object o = volume1Spinner.getValue();
					final Integer value = (Integer) o;
					myVolume1 = value.intValue();
					try
					{
						jposToneIndicator.setTone1Volume(myVolume1);
					} catch (final JposException je)
					{
						out.writeError("set Tone1 Volume1 failed", je);
					}
				} else
				{
					myVolume1 = 0;
					try
					{
						jposToneIndicator.setTone1Volume(myVolume1);
					} catch (final JposException je)
					{
						out.writeError("set Tone Volume1 failed", je);
					}
				}
			} else if ((sourceSpinner != null) && sourceSpinner.getName().equals("Pitch1"))
			{
				ftfPitchValue = ((JSpinner.DefaultEditor) sourceSpinner.getEditor()).getTextField();
				if (ftfPitchValue != null)
				{
					final Object o = pitch1Spinner.getValue();
					final Integer value = (Integer) o;
					myFrequency1 = value.intValue();
					final String Hz = getHertz(myFrequency1);
					// Pitch 6, for example, gives the tooltip "The frequency is: double tone 697
					// HZ + 1209 Hz".
					sourceSpinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>The frequency is: " + Hz + "</font></html>");
					try
					{
						jposToneIndicator.setTone1Pitch(myFrequency1);
					} catch (final JposException je)
					{
						out.writeError("set Tone1 Pitch1 failed", je);
					}
				} else
				{
					myFrequency1 = 0;
					try
					{
						jposToneIndicator.setTone1Pitch(myFrequency1);
					} catch (final JposException je)
					{
						out.writeError("set Tone1 Pitch1 failed", je);
					}
				}
			} else if ((sourceSpinner != null) && sourceSpinner.getName().equals("interToneWait"))
			{
				ftfInterToneWaitValue = ((JSpinner.DefaultEditor) sourceSpinner.getEditor()).getTextField();
				if (ftfInterToneWaitValue != null)
				{
					final Object o = interToneWaitSpinner.getValue();
					final Integer value = (Integer) o;
					myInterToneWait = value.intValue();
					final String s = value.toString();
					sourceSpinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>pause " + s + " milliseconds<br>" + "between tone-1 and tone-2.<br>" + "If a gap is required after tone-2<br>" + "but before a repeat of tone-1,<br>"
					        + "then set the <b>sound</b> parameter<br>" + "<i>interSoundWait</i></font></html>");
					try
					{
						jposToneIndicator.setInterToneWait(myInterToneWait);
					} catch (final JposException je)
					{
						out.writeError("set interToneWait failed", je);
					}
				} else
				{
					myInterToneWait = 0;
					try
					{
						jposToneIndicator.setInterToneWait(myInterToneWait);
					} catch (final JposException je)
					{
						out.writeError("set interToneWait failed", je);
					}
				}
			} else if ((sourceSpinner != null) && sourceSpinner.getName().equals("interSoundWait"))
			{
				// Only stored; Sound passes it as sound()'s second argument.
				ftfInterSoundWaitValue = ((JSpinner.DefaultEditor) sourceSpinner.getEditor()).getTextField();
				if (ftfInterSoundWaitValue != null)
				{
					final Object o = interSoundWaitSpinner.getValue();
					final Integer value = (Integer) o;
					myInterSoundWait = value.intValue();
					final String s = value.toString();
					sourceSpinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>pause " + s + " milliseconds<br>" + "before repeating the tone cycle<br>" + "(before playing tone-1 again)</font></html>");
				} else
				{
					myInterSoundWait = 0;
				}
			} else if ((sourceSpinner != null) && sourceSpinner.getName().equals("numberOfCycles"))
			{
				// Only stored; Sound passes it as sound()'s first argument.
				ftfNumberOfCyclesValue = ((JSpinner.DefaultEditor) sourceSpinner.getEditor()).getTextField();
				if (ftfNumberOfCyclesValue != null)
				{
					final Object o = numberOfCyclesSpinner.getValue();
					final Integer value = (Integer) o;
					myNumberOfCycles = value.intValue();
					final String s = value.toString();
					sourceSpinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>cycle " + s + " times the<br>" + "sound indicator device.<br>" + "If a gap is required after tone-2<br>"
					        + "but before a repeat of tone-1,<br>" + "then set the <b>sound</b> parameter<br>" + "<i>interSoundWait</i></font></html>");
				} else
				{
					myNumberOfCycles = 0;
				}
			}
		}
	};

	/**
	 * Same scheme as tone1StateChanged for the three tone-2 spinners, each written straight into
	 * its property.
	 */
	ChangeListener tone2StateChanged = new ChangeListener()
	{
		public void stateChanged(final ChangeEvent e)
		{
			JSpinner sourceSpinner = null;
			try
			{
				sourceSpinner = (JSpinner) e.getSource();
			} catch (ClassCastException e1)
			{
			}

			if ((sourceSpinner != null) && sourceSpinner.getName().equals("Duration2"))
			{
				ftfDurationValue = ((JSpinner.DefaultEditor) sourceSpinner.getEditor()).getTextField();
				if (ftfDurationValue != null)
				{
					final Object o = duration2Spinner.getValue();
					final Integer value = (Integer) o;
					myDuration2 = value.intValue();
					try
					{
						jposToneIndicator.setTone2Duration(myDuration2);
					} catch (final JposException je)
					{
						out.writeError("set Tone Duration2 failed", je);
					}
				} else
				{
					myDuration2 = 0;
					try
					{
						jposToneIndicator.setTone2Duration(myDuration2);
					} catch (final JposException je)
					{
						out.writeError("set Tone Duration2 failed", je);
					}
				}
			} else if ((sourceSpinner != null) && sourceSpinner.getName().equals("Volume2"))
			{
				ftfVolumeValue = ((JSpinner.DefaultEditor) sourceSpinner.getEditor()).getTextField();
				if (ftfVolumeValue != null)
				{
					final Object o = volume2Spinner.getValue();
					final Integer value = (Integer) o;
					myVolume2 = value.intValue();
					try
					{
						jposToneIndicator.setTone2Volume(myVolume2);
					} catch (final JposException je)
					{
						out.writeError("set Tone Volume2 failed", je);
					}
				} else
				{
					myVolume2 = 0;
					try
					{
						jposToneIndicator.setTone2Volume(myVolume2);
					} catch (final JposException je)
					{
						out.writeError("set Tone Volume2 failed", je);
					}
				}
			} else if ((sourceSpinner != null) && sourceSpinner.getName().equals("Pitch2"))
			{
				ftfPitchValue = ((JSpinner.DefaultEditor) sourceSpinner.getEditor()).getTextField();
				if (ftfPitchValue != null)
				{
					final Object o = pitch2Spinner.getValue();
					final Integer value = (Integer) o;
					myFrequency2 = value.intValue();
					final String Hz = getHertz(myFrequency2);
					sourceSpinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>The frequency is: " + Hz + "</font></html>");
					try
					{
						jposToneIndicator.setTone2Pitch(myFrequency2);
					} catch (JposException je)
					{
						out.writeError("set Tone Pitch2 failed", je);
					}
				} else
				{
					myFrequency2 = 0;
					try
					{
						jposToneIndicator.setTone2Pitch(myFrequency2);
					} catch (JposException je)
					{
						out.writeError("set Tone Pitch2 failed", je);
					}
				}
			}
		}

	};

	/**
	 * Sends directIO 22 with no data array and the spinner's Integer as the object, on every
	 * change; a change with no editor text field sends nothing.
	 */
	ChangeListener autostopDelayChanged = new ChangeListener()
	{
		public void stateChanged(final ChangeEvent e)
		{
			JSpinner sourceSpinner = null;
			try
			{
				sourceSpinner = (JSpinner) e.getSource();
			} catch (ClassCastException e1)
			{
			}
			if ((sourceSpinner != null) && sourceSpinner.getName().equals("autostopDelay"))
			{
				ftfAutostopDelayValue = ((JSpinner.DefaultEditor) sourceSpinner.getEditor()).getTextField();
				if (ftfAutostopDelayValue != null)
				{
					final Object o = autostopDelaySpinner.getValue();
					final Integer value = (Integer) o;
					myAutostopDelayTime = value.intValue();
					try
					{
						jposToneIndicator.directIO(22, null, o);
					} catch (final JposException je)
					{
						out.writeError("set Autostop delay failed", je);
					}
				}
			}
		}

	};	
	
	/**
	 * Handles every full-mode JButton. Clear List is tested on its own; the rest form one if/else
	 * chain starting at Open. Each device call has its own try, so a failure is logged and the
	 * flags are left as the branch sets them.
	 */
	ActionListener cseButtonListener = (new ActionListener(){
	    public void actionPerformed(ActionEvent e) {
	        Object src = e.getSource();
	        if (!(src instanceof JButton))
	            return;
	        JButton JC = (JButton)src;

            if (JC == btnClearList) {
                Liste.removeAll();
                textArea.removeAll();
                if (!openName.equals("WN_SpecialElectronicUSB"))
                	stateField.removeAll();
            }// end if (JC == btnClearList)
            
            // Opens the name typed in the text field and resets the event counters. The second try
            // logs the control and, once opened, the service descriptions.
            if (JC == btnOpen) {
                try {
                    jposToneIndicator.open(txtfieldOpenName.getText());
                    numberOfStatusUpdateEvents=0;
                    numberOfDataEvents=0;
                    numberOfErrorEvents=0;
                    setOpened(true);
                } catch (JposException je) {
                    out.writeError("open", txtfieldOpenName.getText(), je);
                    setOpened(false);
                }
                try {
                    out.write("------------- Open called: -------------");
                    out.write("DC Descr    : '" + jposToneIndicator.getDeviceControlDescription() );
                    out.write("DC Vers     : " + jposToneIndicator.getDeviceControlVersion() );
                    // Service properties need an open control, so they are skipped while closed.
                    if (jposToneIndicator.getState()!=JposConst.JPOS_S_CLOSED) {
                        out.write("DS Descr    : '" + jposToneIndicator.getDeviceServiceDescription()); 
                        out.write("DS DevDescr : '" + jposToneIndicator.getPhysicalDeviceDescription()); 
                        out.write("DS DevName  : '" + jposToneIndicator.getPhysicalDeviceName()); 
                        out.write("DS Vers     : " + jposToneIndicator.getDeviceServiceVersion()); 
                    }
					refreshFrameContent();
                } catch (JposException je) {
                    out.writeErrorDescription("getting properties", je);
                }
            }// end if (JC == btnOpen)

            else if (JC == btnClose) {
				            	
                out.write("Try to close ToneIndicator.");
                // Release is tried only when the enabled flag is set. Both threads are ended
                // before close() because they keep issuing directIO calls; disableGUI then greys
                // every test control.
                try {
                	if (getEnabled())
                	{
                			jposToneIndicator.release();
                    		setEnabled(false);
                    		setClaimed(false);
                    		withScale=false;
                    	if (withScale) {
                    		jposScale.release();
                    		jposScale.close();
                    		scaleIsOpen=false;
                    		panelScaleWeight.setVisible(false);
                    			} // end if (withScale)
                    	} // end if (getEnabled())

                		if (motor != null) {
							motor.threadShouldFinish = false;
							// Thread.stop() is what ends the thread, by throwing ThreadDeath
							// inside run(); join() then waits until it has unwound.
							motor.stop();
							try {
								motor.join();
							} catch (InterruptedException eInt) {}
							motor = null;
						}// end if (motor != null)

						if (bl != null) {
							bl.threadShouldFinish = false;
							bl.stop();
							try {
								bl.join();
							} catch (InterruptedException eInt) {}
							bl = null;
						} // end if (bl != null)

						jposToneIndicator.close();
						out.write("ToneIndicator close() was successful.");
                        refreshFrameContent();
                        setOpened(false);
                        disableGUI();
                    } catch (JposException je) {
                        out.writeError("close", je);
                    }
                    if (!openName.equals("WN_SpecialElectronicUSB"))
                    	stateField.removeAll();
            }// end if (JC == btnClose)

            else if (JC == btnClaim) {
            	out.write("Try to claim() ToneIndicator.");
                    try {
                    	// Waits up to 3000 ms for exclusive access. Success only sets the claimed
                    	// flag; enabling stays a separate step through the Device Enabled box.
                    	jposToneIndicator.claim(3000);
						out.write("ToneIndicator claim(3000) was successful.");
						isClaimed=true;
						refreshFrameContent();
                    } catch (JposException je) {
                        out.writeError("claim", je);
                        isClaimed = false;
                    }
            }// end if (JC == btnClaim)

            else if (JC == btnRelease) {
 
                out.write("Try to release()  ToneIndicator.");
                    // Also releases the scale when withScale is set. The threads are ended even
                    // when release fails, and both flags are cleared either way.
                    try {
                        jposToneIndicator.release();
                        if (withScale) {
                        	jposScale.release();
                        	}
                    } catch (JposException je) {
                        out.writeError("release", je);
                        isClaimed=false;
                    }
                    
                    if (motor != null) {
						motor.threadShouldFinish = false;
						motor.stop();
						try {
							motor.join();
						} catch (InterruptedException eInt) {}
						motor = null;
					}// end if (motor != null)

					if (bl != null) {
						bl.threadShouldFinish = false;
						bl.stop();
						try {
							bl.join();
						} catch (InterruptedException eInt) {}
						bl = null;
					} // end if (bl != null)
				out.write("ToneIndicator release() was successful.");
				setEnabled(false);
				setClaimed(false);
				refreshFrameContent();
				if (openName.equals("WN_SpecialElectronicUSB"))
					disableGUI();
                    if (!openName.equals("WN_SpecialElectronicUSB"))
                       	stateField.removeAll();
            }// end if (JC == btnRelease)

            else if (JC == btnGetProps) {
                // The first failing query stops the listing.
                try {
                	out.write("Try to get all properties ()  of ToneIndicator .");
                    out.write("BaseControl Properties and Capabilities:"); 
                    out.write("getCheckHealthText:"+jposToneIndicator.getCheckHealthText()); 
                    out.write("getClaimed:"+jposToneIndicator.getClaimed()); 
                    
                    out.write("getDeviceControlDescription:"+jposToneIndicator.getDeviceControlDescription()); 
                    out.write("getDeviceControlVersion:"+jposToneIndicator.getDeviceControlVersion()); 
                    out.write("getDeviceEnabled:"+jposToneIndicator.getDeviceEnabled()); 
                    
                    out.write("getDeviceServiceDescription:"+jposToneIndicator.getDeviceServiceDescription()); 
                    out.write("getDeviceServiceVersion:"+jposToneIndicator.getDeviceServiceVersion()); 
                    out.write("getFreezeEvents:"+jposToneIndicator.getFreezeEvents()); 
                    
                    out.write("getPhysicalDeviceDescription:"+jposToneIndicator.getPhysicalDeviceDescription()); 
                    out.write("getPhysicalDeviceName:"+jposToneIndicator.getPhysicalDeviceName()); 
                    
                    out.write("getState:"+jposToneIndicator.getState()); 
					refreshFrameContent();

                } catch (JposException je) {
                    out.writeError("get Properties", je);
                    isClaimed = false;
                }
            }// end if (JC == btnGetProps)

             else if (JC == btnExit) {
            	 // Closes an open control first. WINDOW_CLOSING goes to the frame, whose handler
            	 // in main stops the applet and exits unless -f was given.
            	 if (getOpened()) {
					out.write("Try to close ToneIndicator.");
					try {
						if (getEnabled()) {
							jposToneIndicator.release();
							setEnabled(false);
							setClaimed(false);
						}
						jposToneIndicator.close();
						if (withScale&&scaleIsOpen) {
                    		jposScale.close();
                    		scaleIsOpen=false;
                    		panelScaleWeight.setVisible(false);
                    			} // end if (withScale&&scaleIsOpen)
							} catch (JposException je) {
							out.writeError("exit", je);
							isClaimed = false;
					}
            		out.write("ToneIndicator close() was successful.");
					refreshFrameContent();
					setOpened(false);
            	}// end if (getOpened())
               	out.write("------------- EXIT called -------------");
               	if (FatherFrame != null) {
               		FatherFrame.dispatchEvent(new WindowEvent(FatherFrame, WindowEvent.WINDOW_CLOSING));
               	}
            }// end if (JC == btnExit)
             
        	 else if (JC == btnAbout) {
                out.write("loading Aboutwindow in progress...");
              	showAboutDialog();
                out.write("Aboutwindow was closed");
			}// end if (JC == btnAbout)
             
        	 else if (JC == btnReadState) {
				try {
					// directIO command 21 reads the current states into selStateBytes
					jposToneIndicator.directIO(21, rq, selStateBytes);
				} catch (JposException je) {
					out.writeError("exit", je);
					isClaimed = false;
				}

				// Two rows of 24 bytes under one-based headers, so the value under 29 is
				// selStateBytes[28], the connection byte.
				if (showState) {
					out.write("statusUpdateOccurred");
					out.write("01 02 03 04 05 06 07 08 09 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24");
					out.write(transformFromByteArray(selStateBytes, 0, 24));
					out.write("   ");
					out.write("25 26 27 28 29 30 31 32 33 34 35 36 37 38 39 40 41 42 43 44 45 46 47 48");
					out.write(transformFromByteArray(selStateBytes, 24, 24));
				}

                // initStatesUSB runs before initPinBoxes here, so the MEI boxes follow the
                // connection flags just read.
                if (openName.equals("WN_SpecialElectronicUSB")) {
                	initStatesUSB();
                	initPinBoxes();
                }
			}// end if (JC == btnReadState)
        	 
        	 else if (JC == btnSound) {
        		 // Pushes all six tone properties from the fields, then sound(cycles,
        		 // interSoundWait); the first rejected value skips the rest, so nothing sounds.
        		 try {			
        			 jposToneIndicator.setTone1Duration(myDuration1);
        			 jposToneIndicator.setTone2Duration(myDuration2);
        			 jposToneIndicator.setTone1Pitch(myFrequency1);
        			 jposToneIndicator.setTone2Pitch(myFrequency2);
        			 jposToneIndicator.setTone1Volume(myVolume1);
        			 jposToneIndicator.setTone2Volume(myVolume2);
        			 jposToneIndicator.sound(myNumberOfCycles,myInterSoundWait);
        		 } catch(JposException e1) {
        			 out.writeError("process sound failed",e1);
				}
			}	// end if (JC == btnSound)
        	 
        	 else if (JC == btnSoundImmediate) {
        		 try {
        			 jposToneIndicator.setTone1Duration(myDuration1);
        			 jposToneIndicator.setTone2Duration(myDuration2);
        			 jposToneIndicator.setTone1Pitch(myFrequency1);
        			 jposToneIndicator.setTone2Pitch(myFrequency2);
        			 jposToneIndicator.setTone1Volume(myVolume1);
        			 jposToneIndicator.setTone2Volume(myVolume2);
        			 // Same property push, then soundImmediate(), which takes no arguments and
        			 // uses the properties alone.
        			 jposToneIndicator.soundImmediate();
        		 } catch(JposException e2)
        		 {
        			 out.writeError("process sound failed",e2);
        		 }
        	 }// end if (JC == btnSoundImmediate)
        	 
        	 else if (JC == btnColdReboot) {
				try {
					// directIO command 23 triggers a cold reboot of the device
					jposToneIndicator.directIO(23, rq, selStateBytes);
				} catch (JposException je) {
					out.writeError("cold reboot failed", je);
				}
			}// end if (JC == btnColdReboot)
	         }
	
	});
    
    /**
     * Simple-mode buttons. The two test buttons are toggles whose component name records the
     * state; starting one disables the other and stopping re-enables it. A start opens, claims for
     * up to 2000 ms and enables the control under openName on its own, logging each failure and
     * going on.
     */
    ActionListener cseButtonTestAllListener = new ActionListener()
    {

        public void actionPerformed(ActionEvent e)
        {
            Object temp = e.getSource();
            if(!(temp instanceof Button))
                return;

            Button awtButton = (Button)temp;
            Button but = new Button();
            
            if(awtButton == buttonSimpleTestBelt)
            {
                but = buttonSimpleTestLights;
                // Any name other than startBelt means the test is running; stopBelt ends the motor
                // thread, closes the control and restores both buttons.
                if (!awtButton.getName().equals("startBelt"))
                {    	
                	if (awtButton.getName().equals("stopBelt"))
                	{
                		awtButton.setName("startBelt");
                		awtButton.setLabel("Test the belt");
                		if (motor != null)
                		{
                            motor.threadShouldFinish = false;
                            motor.stop();
                            try
                            {
                                // Wait to finish the thread.
                                motor.join();
                            }
                            catch (InterruptedException e1) {}
                            
                            motor = null;
                            
                		    out.write("motor test stopped");
                		    
                		    closeSEL();
                		    
                		    out.write("Special Electronic closed");
                		    
                		    out.write("--------------------------");
                		    
                            but.setEnabled(true);
    		                buttonSimpleTestBelt.setLabel("Test the belt");
    		                buttonSimpleTestBelt.setEnabled(true);
    		                
                		}
                	}
                		
                	return;
                }
                
    		    out.write("Test the belt functions");
     		    out.write("............................");
     		    out.write(" ");
     		    
                // The button is relabelled before the device calls, so it can stop the test even
                // if opening fails.
                awtButton.setLabel("stop");
                awtButton.setName("stopBelt");
                
                but.setEnabled(false);
                
                try
                {
        		    out.write("Open : '"+openName+"'");
                    	jposToneIndicator.open(openName);
        			
                    // Reset status information to zero
                    numberOfStatusUpdateEvents = 0;
                    numberOfDataEvents         = 0;
                    numberOfErrorEvents        = 0;
                    
                    setOpened(true);
                }
                catch (jpos.JposException je)
                {
                    out.writeError("open", openName, je);
                
                    setOpened(false);
                }
                
                try
                {
                    jposToneIndicator.claim(2000);
                
                    setClaimed(true);
                }
                catch (jpos.JposException je)
                {
                    out.writeError("claim", openName, je);
                
                    setClaimed(false);
                }
                
                try
                {
                    // Enabling here bypasses enabledListener, so the state read and decode it
                    // would do are replaced by the read below.
                    jposToneIndicator.setDeviceEnabled(true);
                
                    setEnabled(true);
                }
                catch (jpos.JposException je)
                {
                    out.writeError("setDeviceEnabled", openName, je);
                
                    setEnabled(false);
                }
                
                try
                {
                    out.write("DC Descr    : '"+jposToneIndicator.getDeviceControlDescription());
                    out.write("DC Vers     : "+jposToneIndicator.getDeviceControlVersion());

                    if (jposToneIndicator.getState() != JposConst.JPOS_S_CLOSED)
                    {
                        out.write("DS Descr    : '"+jposToneIndicator.getDeviceServiceDescription());
                        out.write("DS DevDescr : '"+jposToneIndicator.getPhysicalDeviceDescription());
                        out.write("DS DevName  : '"+jposToneIndicator.getPhysicalDeviceName());
                        out.write("DS Vers     : "+jposToneIndicator.getDeviceServiceVersion());
                    }

                    refreshFrameContent();
                }
                catch (jpos.JposException je)
                {
                	out.writeErrorDescription("getting properties", je);
                }
                
                // DirectIO request 21 to the device, the response is written to selStateBytes
                try
                {
				    // A failing read keeps the previous block, so the flag checks below use its
				    // values.
				    jposToneIndicator.directIO(21, rq, selStateBytes);
				}
				catch (JposException je)
				{
                    out.writeError("exit", je);
                
                    isClaimed = false;
				}
				// The version and the box and flap flags as initStatesUSB derives them, without its
				// labels, which simple mode does not build.
				cseFirmwareVersion = (selStateBytes[46] & 0xff) + (selStateBytes[47] & 0xff);
				scharcoBoxState = (selStateBytes[8] & 8) > 0;
				securityFlapsState = (selStateBytes[10] & 16) == 0;

				if (cseFirmwareVersion == 0) 
				{
            	    closeSEL();
            	    // First change the name of the Button that user knows a title of the button
            	    buttonSimpleTestBelt.setName("startBelt");
            	    buttonSimpleTestBelt.setLabel("Test the belt");
            	    out.write("Belt test not supported with this hardware");
            	    // The second button can be set to enable
            	    buttonSimpleTestLights.setEnabled(true);
				}
				else
				{
	            	// Motor test 2 repeats counter reset, counter increment and both motors until
	            	// the box or flap flags stop it or the button ends it.
	            	motor = new SpecialElectronicThreadMotorTests();
	            
	                // Flag that the thread should run
	            	threadShouldRun = true;
	                
	                motor.setTestNo("2");
	                out.write("start Motor 1 + 2");
	            
	                // Start the thread
	        	    motor.start();

	                // Read once, immediately after start(); the thread sets this flag only when
	                // one of its checks stops it.
	                if (motor.getThreadShouldFinish())
	                {
	                	closeSEL();

	                	out.write("Motor stopped");
	                	awtButton.setName("startBelt");
	                	awtButton.setLabel("Test the belt");
	                }
				}
            }
             
            // Flash the blinking lights
            if(awtButton == buttonSimpleTestLights)
            {
                but = buttonSimpleTestBelt;
                
                // Any name other than startLights means the light test is running; stopLights ends
                // it, closes the control and re-enables the belt button.
                if (!awtButton.getName().equals("startLights"))
                {
                	if (awtButton.getName().equals("stopLights"))
                	{
                		awtButton.setName("startLights");
                		awtButton.setLabel("Test all lights");
                		
                		bl.threadShouldFinish = false;
                	    bl.stop();
                	    try
                	    {
                	        // Wait to finish the thread.
                	        bl.join();
                	    }
                        catch (InterruptedException e1) {}
                	    
                    	bl = null;
                    	
                        out.write("light test stopped");
                        
                        closeSEL();
                        
                        out.write("Special Electronic closed");
                        
                        out.write("--------------------------");
                        
                		but.setEnabled(true);
                	}
                		
                	return;

                }
                
                out.write("Test the Pole lights and MEI functions");
                out.write("............................");
                out.write(" ");
                
                awtButton.setLabel("stop");
                awtButton.setName("stopLights");
                
                // The belt button stays disabled while the lights run.
                but.setEnabled(false);

                
                // Open, claim and enable the device
                try
                {
    			    out.write("Open : '"+openName+"'");
                    	jposToneIndicator.open(openName); 

                    // Reset statistic information to zero
                    numberOfStatusUpdateEvents = 0;
                    numberOfDataEvents         = 0;
                    numberOfErrorEvents        = 0;
                    
                    setOpened(true);
                }
                catch (jpos.JposException je)
                {
                    out.writeError("open", openName, je);
                
                    setOpened(false);
                }
                
                try
                {
                    jposToneIndicator.claim(2000);
                
                    setClaimed(true);
                }
                catch (jpos.JposException je)
                {
                    out.writeError("claim", openName, je);
                
                    setClaimed(false);
                }

                try
                {
                    jposToneIndicator.setDeviceEnabled(true);
                
                    setEnabled(true);
                }
                catch (jpos.JposException je)
                {
                    out.writeError("setDeviceEnabled", openName, je);
                
                    setEnabled(false);
                }
                
                try
                {
                    out.write("DC Descr    : '"+jposToneIndicator.getDeviceControlDescription());
                    out.write("DC Vers     : "+jposToneIndicator.getDeviceControlVersion());

                    if (jposToneIndicator.getState() != JposConst.JPOS_S_CLOSED)
                    {
                        out.write("DS Descr    : '"+jposToneIndicator.getDeviceServiceDescription());
                        out.write("DS DevDescr : '"+jposToneIndicator.getPhysicalDeviceDescription());
                        out.write("DS DevName  : '"+jposToneIndicator.getPhysicalDeviceName());
                        out.write("DS Vers     : "+jposToneIndicator.getDeviceServiceVersion());
                    }

                    refreshFrameContent();
                }
                catch (jpos.JposException je)
                {
                	out.writeErrorDescription("getting properties", je);
                }

            	// The light thread loops MEI and pole-light patterns; nothing in this path sets
            	// its finish flag, so it runs until the button stops it.
            	bl = new SpecialElectronicThreadBlinkingLights();
            	
                // Flag that the thread should run
            	threadShouldRun = true;
                
                out.write(" ");
                out.write("set first all MEIs");
                out.write("******************");
            
                // Start the thread
            	bl.start();

                // Also read only once right after start(); the light thread does not set this flag
                // itself.
                if (bl.getThreadShouldFinish())
                {
                	out.write("light test finish");
                	
                	// Close the SEL device
                    try
                    {
    				    out.write("Close : '"+openName+"'");
                        jposToneIndicator.release();      
                        
                        setEnabled(false);
                        
                        jposToneIndicator.close();
                        
                        setOpened(false);
                        
                        awtButton.setName("startLights");
                        awtButton.setLabel("Test the lights");
                    }
                    catch (jpos.JposException je)
                    {
                        out.writeError("open", openName, je);
                    
                        setOpened(false);
                    }
                }

            }

            // Close this applet or the whole program (exit)
            if(awtButton == buttonExit)
            {
                // Ends both threads and closes the control before the frame is told to close.
                out.write("Try to close ToneIndicator.");
                
                try
                {
                    if (getEnabled())
                    {
                        jposToneIndicator.release();
                    
                        setEnabled(false);
                        
                        setClaimed(false);
                        
                    	withScale = false;
                        if(withScale == true)
                        {
                            jposScale.release();
                            jposScale.close();
                            
                            scaleIsOpen = false;
                            
                            panelScaleWeight.setVisible(false);
                        }
                    }
                    if (motor != null)
                	{
                        motor.threadShouldFinish = false;
                        motor.stop();
                        try
                        {
                            // Wait to finish the thread.
                            motor.join();
                        }
                        catch (InterruptedException e1) {}
                        
                    	motor = null;                		
                	}
                    if (bl != null)
                	{
                        bl.threadShouldFinish = false;
                        bl.stop();
                        try
                        {
                            // Wait to finish the thread.
                            bl.join();
                        }
                        catch (InterruptedException e1) {}
                        
                    	bl = null;                		
                	}

                	jposToneIndicator.close();
                    
                    out.write("ToneIndicator close() was successful.");
                    
                    refreshFrameContent();
                    
                    setOpened(false);
                }
                catch (jpos.JposException je)
                {
                    out.writeError("close", je);
                }
                
                if(!openName.equals("WN_SpecialElectronicUSB"))
                    stateField.removeAll();
                
                // Trigger framecloseevent
                if(FatherFrame != null)
   					FatherFrame.dispatchEvent(new WindowEvent(FatherFrame, WindowEvent.WINDOW_CLOSING));
            }

            // informationsbox about this Test
            if(awtButton == buttonAbout)
            {
                out.write("loading Aboutwindow in progress...");
                showAboutDialog();
                out.write("Aboutwindow was closed");
            }
            
            // clear the window of informations
            if(awtButton == buttonClearList)
            {
                Liste.removeAll();
            }
        }
    };
	/**
	 * Each stress-test box starts a test when ticked and ends it when unticked, chosen by name
	 * prefix. Ticking while a thread of that kind is running asks the old one to finish by flag,
	 * waits at most one second, and drops the reference whether or not it has ended.
	 */
	ActionListener cseIscanListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {

			Object src = e.getSource();

			JCheckBox JC = null;

			if (src instanceof JCheckBox) {
				JC = (JCheckBox) src;
			} else {
				return;
			}

			ButtonModel mm = JC.getModel();
			boolean newState = mm.isSelected();

			if (JC != null && JC.getName().startsWith("iScanTest1")) {

				if (newState) {
					// stop a previous blinking thread before starting a new one
					if (bl != null) {
						// The light thread tests this flag only at the top of a pass that takes
						// about 30 s, so the one-second join usually returns before it ends.
						bl.threadShouldFinish = true;
						try {
							bl.join(1000);
						} catch (InterruptedException e1) {
						}
						bl = null;
					}

					bl = new SpecialElectronicThreadBlinkingLights();
					threadShouldRun = true;
					bl.start();
				} else if (bl != null) // newState is false
					{
					bl.threadShouldFinish = false;
					bl.stop();
					try {
						bl.join();
					} catch (InterruptedException e1) {
					}

					bl = null;

				}
			}

			else if (JC != null && JC.getName().startsWith("iScanTest2")) {

				if (newState) {
					// stop a previous motor thread before starting a new one
					if (motor != null) {						
						// The motor thread tests the flag only at the top of a pass, and every
						// pass ends with a 60-second wait.
						motor.threadShouldFinish = true;

						try {
							motor.join(1000);
						} catch (InterruptedException e1) {
						}
						motor = null;
					}					
					
					motor = new SpecialElectronicThreadMotorTests();
					threadShouldRun = true;
					// Test "1" is the forward/backward belt sequence.
					motor.setTestNo("1");
					motor.start();
				} else if (motor != null) // newState is false
					{
					motor.threadShouldFinish = false;
					motor.stop();
					try {
						motor.join();
					} catch (InterruptedException e1) {
					}

					motor = null;

				}
			}

			else if (JC != null && JC.getName().startsWith("iScanTest3")) {

				if (newState) {
					if (motor != null) 
					{						
						motor.threadShouldFinish = true;

						try {
							motor.join(1000);
						} catch (InterruptedException e1) {
						}
						motor = null;
					}					
					
					motor = new SpecialElectronicThreadMotorTests();
					threadShouldRun = true;
					// Test "2" adds the article counter reset and increment to each pass.
					motor.setTestNo("2");
					motor.start();
				} else if (motor != null) // newState is false
					{
					motor.threadShouldFinish = false;
					motor.stop();
					try {
						motor.join();
					} catch (InterruptedException e1) {
					}

					motor = null;

				}
			}
			
			
			else if (JC != null && JC.getName().startsWith("iScanTest5")) {

				if (newState) {
					if (motor != null) 
					{						
						motor.threadShouldFinish = true;

						try {
							motor.join(1000);
						} catch (InterruptedException e1) {
						}
						motor = null;
					}					
					
					motor = new SpecialElectronicThreadMotorTests();
					threadShouldRun = true;
					motor.setTestNo("3");
					motor.start();
				} else if (motor != null) // newState is false
					{
					motor.threadShouldFinish = false;
					motor.stop();
					try {
						motor.join();
					} catch (InterruptedException e1) {
					}

					motor = null;

				}
			}			
					
		

			else if (JC != null && JC.getName().startsWith("iScanTest4")) {

				if (newState) {

					// withScale is set before the attempt, so after a failed open readWeight still
					// calls the scale and logs the error. Open, claim for up to 1000 ms and enable
					// share one try, so a failure part-way leaves scaleIsOpen false.
					withScale = true;

					// Try to OPEN
					out.write("Try to open() Scale: 'WN_SCALE_METTLER_SPIDER-SW'");
					try {
						jposScale.open("WN_SCALE_METTLER_SPIDER-SW");
						jposScale.claim(1000);
						jposScale.setDeviceEnabled(true);
						scaleIsOpen = true;
						panelScaleWeight.setVisible(true);
						out.write("open Scale successful");
					} catch (JposException je) {
						out.writeError("open", "WN_SCALE_METTLER_SPIDER-SW", je);
					}
				} else // newState is false
				{
					// withScale is cleared first, so readWeight stops calling the scale even if
					// closing fails.
					withScale = false;
					try {
						jposScale.release();
						jposScale.close();
						scaleIsOpen = false;
						panelScaleWeight.setVisible(false);
						out.write("close Scale successful");
					} catch (JposException je) {
						out.writeError("close", "WN_SCALE_METTLER_SPIDER-SW", je);
					}
	
				}
			}

			else if (JC != null && JC.getName().startsWith("IscanTest5")) {
				if (newState)
					theStateTab.setSelectedComponent(panelIscanStates);
				else
					theStateTab.setSelectedIndex(1);
			}

		}
	};

	/**
	 * Handles the output boxes of the full GUI, choosing a branch by name prefix: OutputPin,
	 * SpecialSwitch, MotorSpecials and MEIs. Each branch sends one or more directIO commands, with
	 * "1" or "0" following the box's new selection, and a failed command is logged without undoing
	 * the tick.
	 */
	ActionListener cseActionListener = new ActionListener() {

		public void actionPerformed(ActionEvent e) {

			Object src = e.getSource();
			JCheckBox JC = null;

			if (src instanceof JCheckBox) {
				JC = (JCheckBox) src;

				JCheckBox cb = null;
				ButtonModel mm = JC.getModel();
				boolean newState = mm.isSelected();

				if (JC != null && JC.getName().startsWith("OutputPin")) {
					String no = JC.getName();
					// OutputPin is nine characters, so index 9 holds the digit: OutputPin2 gives
					// 2, and pins 1..3 are sent as commands 1..3.
					Integer number = new Integer(no.substring(9, 10));

					try {

						if (newState) {
							final String onOff = "1";

							// Only pins 1..3 have a case; any other digit sends nothing.
							switch (number.intValue()) {
							case 1:
								jposToneIndicator.directIO(
										1,
										rq, onOff);
								break;

							case 2:
								jposToneIndicator.directIO(
										2,
										rq, onOff);
								break;

							case 3:
								jposToneIndicator.directIO(
										3,
										rq, onOff);
								break;
							}
						} else {
							final String onOff = "0";

							switch (number.intValue()) {
							case 1:
								jposToneIndicator.directIO(
										1,
										rq, onOff);
								break;

							case 2:
								jposToneIndicator.directIO(
										2,
										rq, onOff);
								break;

							case 3:
								jposToneIndicator.directIO(
										3,
										rq, onOff);
								break;
							}
						}
					} catch (JposException je) {
						out.writeError("set OutputPin " + no + " to "
								+ newState + " is not OK", je);
						return;
					}

					return;

				} else if (JC != null && JC.getName().startsWith("SpecialSwitch")) {
					String no = JC.getName();
					String onOff = "0";
					// Only the last character counts: SpecialSwitch2 gives 2 and the command
					// specialOutputCommands[1], which is 9.
					no = no.substring(no.length()-1, no.length());
					int switchNo = new Integer(no);

					// Special outputs are sent only under the USB open name.
					if (openName.equals("WN_SpecialElectronicUSB")) {

						if (newState) {
							onOff = "1";
						} else {
							onOff = "0";
						}

						int command = specialOutputCommands[switchNo - 1];
						// write protocol report "set xxx"
						out.write("set " + specialOutputText[switchNo - 1]
								+ "  to " + newState);

						// build onOff command for output pins
						switch (switchNo) {
						case 1:
							no = "1";
							break;
						case 2:
							no = "2";
							break;
						case 3:
							no = "3";
							break;
						case 4:
							no = "1";
							break;
						case 5:
							no = "2";
							break;
						case 6:
							cb = specialOutputPanel[switchNo - 1];
							if (newState) {
								cb.setText(specialOutputText[switchNo - 1]
										+ "backward");
							} else {
								cb.setText(specialOutputText[switchNo - 1]
										+ "forward");
							}
							no = "3";
							break;
						default:
							no = "0";
							break;
						}

						try {
							jposToneIndicator.directIO(command, rq, onOff);
						} catch (JposException je) {
							out.writeError("set "
									+ specialOutputText[switchNo - 1] + "  to "
									+ newState + " is not OK", je);
						}

					}                              

				} else if (JC != null && JC.getName().startsWith("MotorSpecials")) {
					String no = JC.getName();
					String onOff = "0";
					int len = no.length();
					int i = 1;
					// MotorSpecials is 13 characters, so MotorSpecials7 (14) keeps one digit and
					// MotorSpecials10 (15) keeps two.
					if (len >14) {
						i = 2;
					} // end of if ()
					no = no.substring(no.length()-i, no.length());
					int switchNo = new Integer(no);

					{

						if (newState) {
							onOff = "1";
						} else {
							onOff = "0";
						}

						// switchNo is zero based from here on
						int command = motorArticleCommands[--switchNo];
						// write protocol report "set xxx"
						out.write("set " + motorSpecialText[switchNo]
								+ "  to " + newState);

						// build onOff commando for output pins
						switch (switchNo) {
						// The counter boxes send an empty string and are unticked at once, so they
						// act as push buttons; their command goes out in the switchNo < 5 block
						// below.
						case 1:
							onOff = "";
							JC.getModel().setSelected(false);
							break;
						case 2:
							onOff = "";
							JC.getModel().setSelected(false);
							break;
						// Motor 2 on (13), a pause, a status-update wait, then motor 1 on (12).
						// These sleeps run on the Swing event thread, so the window does not
						// respond for 0.6 to 1.2 s here.
						case 5: // go forward position 2
							onOff = "1";
							JC.getModel().setSelected(false);
							try {
								System.out
								.println("Switch Motor 2 'on'");
								jposToneIndicator.directIO(
										13,
										rq, onOff);
								JC = motorControlPanel[4];
								JC.setSelected(true);

							} catch (JposException je) {
								out.writeError("set "
										+ motorSpecialText[switchNo]
												+ "  to " + newState + " is not OK",
												je);
							}
							try {
								Thread.sleep(600);
							} catch (InterruptedException ie) {
							};

							// The sleep happens while holding Sync, so a status update arriving
							// during it waits in statusUpdateOccurred and can set the flag only
							// after this block ends; that update then counts for the next wait.
							synchronized (Sync) {
								System.out
								.println("wait for statusUpdateOcurred = 'true'");
								if (statusUpdateOcurred == false) {
									try {
										Thread.sleep(600);
									} catch (InterruptedException ie) {
									};
								} else {
									System.out
									.println("statusUpdateOcurred is 'true'");
									statusUpdateOcurred = false;
								} // end of if ()
							} // end of synchronized

							System.out
							.println("statusUpdateOcurred after wait = '"
									+ statusUpdateOcurred + "'");

							try {
								// Go vorwaerts Motor 1 einschalten
								System.out
								.println("Switch Motor 1 'on'");
								jposToneIndicator.directIO(
										12,
										rq, onOff);
								JC.setSelected(false);

								JC = motorControlPanel[3];
								JC.setSelected(true);
							} catch (JposException je) {
								out.writeError("set "
										+ motorSpecialText[switchNo]
												+ "  to " + newState + " is not OK",
												je);
							}

							break;
						// Forward sequence: motor 2 on, wait, direction "0" (14), wait, motor 1
						// on; 1.2 to 2.4 s of sleeps on the event thread.
						case 6:
							JC.getModel().setSelected(false);
							onOff = "1";
							try {
								// Motor 2 einschalten
								System.out
								.println("Switch Motor 2 'on'");
								jposToneIndicator.directIO(
										13,
										rq, onOff);
								JC = motorControlPanel[4];
								JC.setSelected(true);
							} catch (JposException je) {
								out.writeError("set "
										+ motorSpecialText[switchNo]
												+ "  to " + newState + " is not OK",
												je);
							}
							try {
								Thread.sleep(600);
							} catch (InterruptedException ie) {
							};

							synchronized (Sync) {
								System.out
								.println("wait for statusUpdateOcurred = 'true'");
								if (statusUpdateOcurred == false) {
									try {
										Thread.sleep(600);
									} catch (InterruptedException ie) {
									};
								}
								System.out
								.println("statusUpdateOcurred is 'true'");
								statusUpdateOcurred = false;
							} // end of synchronized

							System.out
							.println("statusUpdateOcurred after wait = '"
									+ statusUpdateOcurred + "'");
							try {
								// direction "0" = forward
								System.out
								.println("Set Motor direction 'forward'");
								jposToneIndicator.directIO(
										14,
										rq, "0");
							} catch (JposException je) {
								out.writeError("set "
										+ motorSpecialText[switchNo]
												+ "  to " + newState + " is not OK",
												je);
							}
							try {
								Thread.sleep(600);
							} catch (InterruptedException ie) {
							};

							synchronized (Sync) {
								System.out
								.println("wait for statusUpdateOcurred = 'true'");
								if (statusUpdateOcurred == false) {
									try {
										Thread.sleep(600);
									} catch (InterruptedException ie) {
									};
								} // end of if ()
								System.out
								.println("statusUpdateOcurred is 'true'");
								statusUpdateOcurred = false;
							} // end of synchronized

							System.out
							.println("statusUpdateOcurred after wait = '"
									+ statusUpdateOcurred + "'");

							try {
								// Go vorwaerts Motor 1 einschalten
								System.out
								.println("Switch Motor 1 'on'");
								jposToneIndicator.directIO(
										12,
										rq, onOff);
								JC = motorControlPanel[3];
								JC.setSelected(true);
							} catch (JposException je) {
								out.writeError("set "
										+ motorSpecialText[switchNo]
												+ "  to " + newState + " is not OK",
												je);
							}

							break;
						// Backward sequence: as the forward one but with direction "1", which also
						// ticks the Direction Motor 1 box.
						case 7:
							JC.getModel().setSelected(false);
							onOff = "1";
							try {
								// Motor 2 einschalten
								System.out
								.println("Switch Motor 2 'on'");
								jposToneIndicator.directIO(
										13,
										rq, onOff);
								JC = motorControlPanel[4];
								JC.setSelected(true);
							} catch (JposException je) {
								out.writeError("set "
										+ motorSpecialText[switchNo]
												+ "  to " + newState + " is not OK",
												je);
							}
							try {
								Thread.sleep(600);
							} catch (InterruptedException ie) {
							};

							synchronized (Sync) {
								System.out
								.println("wait for statusUpdateOcurred = 'true'");
								if (statusUpdateOcurred == false) {
									try {
										Thread.sleep(600);
									} catch (InterruptedException ie) {
									};
								}
								System.out
								.println("statusUpdateOcurred is 'true'");
								statusUpdateOcurred = false;
							} // end of synchronized

							System.out
							.println("statusUpdateOcurred after wait = '"
									+ statusUpdateOcurred + "'");
							try {
								// direction "1" = backward
								System.out
								.println("Set Motor direction 'backward'");
								jposToneIndicator.directIO(
										14,
										rq, "1");
								JC = motorControlPanel[8];
								JC.setSelected(true);
							} catch (JposException je) {
								out.writeError("set "
										+ motorSpecialText[switchNo]
												+ "  to " + newState + " is not OK",
												je);
							}
							try {
								Thread.sleep(600);
							} catch (InterruptedException ie) {
							};

							synchronized (Sync) {
								System.out
								.println("wait for statusUpdateOcurred = 'true'");
								if (statusUpdateOcurred == false) {
									try {
										Thread.sleep(600);
									} catch (InterruptedException ie) {
									};
								} // end of if ()
								System.out
								.println("statusUpdateOcurred is 'true'");
								statusUpdateOcurred = false;
							} // end of synchronized

							System.out
							.println("statusUpdateOcurred after wait = '"
									+ statusUpdateOcurred + "'");

							try {
								// Go Rueckwaerts Motor 1 einschalten
								System.out
								.println("Switch Motor 1 'on'");
								jposToneIndicator.directIO(
										12,
										rq, onOff);
								JC = motorControlPanel[3];
								JC.setSelected(true);
							} catch (JposException je) {
								out.writeError("set "
										+ motorSpecialText[switchNo]
												+ "  to " + newState + " is not OK",
												je);
							}

							break;
						// Sends command 14 with the box state: ticked sends "1" for backward,
						// unticked "0" for forward.
						case 8:
							out.write("Direction Motor 1 switch");

							try {
								jposToneIndicator.directIO(command, rq, onOff);

							} catch (JposException je) {
								out.writeError("set "
										+ motorSpecialText[switchNo]
												+ "  to " + newState + " is not OK",
												je);
							}
							break;

						// Sends 22, the autostop-delay command, with the "1"/"0" string instead of
						// a number, then unticks the box.
						case 9: // generate ErrorEvent
							out.write("Uncorrect Command to generate an ErrorEvent");
							try {
								jposToneIndicator.directIO(22, rq, onOff);

							} catch (JposException je) {
								out.writeError("set "
										+ motorSpecialText[switchNo]
												+ "  to " + newState + " is not OK",
												je);
							}
							JC.setSelected(false);
							break;

						case 10:
							out.write("Uncorrect Command to generate an ErrorEvent");
							try {
								jposToneIndicator.directIO(22, rq, onOff);

							} catch (JposException je) {
								out.writeError("set "
										+ motorSpecialText[switchNo]
												+ "  to " + newState + " is not OK",
												je);
							}
							JC.setSelected(false);

							break;

						default:
							break;
						} // end of switch MotorSpecials xxx

						// Indices 0..4 send their table command here with onOff. The counter label
						// is kept locally: index 1 adds one and index 2 sets 0, so three clicks on
						// +1 after a reset show 3 without reading the device.
						if (switchNo < 5) {
							try {
								jposToneIndicator.directIO(command, rq, onOff);

							} catch (JposException je) {
								out.writeError("set "
										+ motorSpecialText[switchNo]
												+ "  to " + newState + " is not OK",
												je);
							}
							if (switchNo == 1) {
								articleCounter ++;
								Integer we = new Integer(articleCounter);
								lblArticleCounter.setText(we.toString());
							}
							else if (switchNo == 2) {
								articleCounter = 0;
								Integer we = new Integer(articleCounter);
								lblArticleCounter.setText(we.toString());
							}
						}
					}
				} else if (JC != null && JC.getName().startsWith("MEIs")) {
					// Builds "n,c" for command 11: n from the name after "MEIs", c the mode code
					// of the matching Choice for a ticked box, or "A" to switch off. MEIs5 ticked
					// with MEI_FLASH_ASYNC_ONE_HZ selected sends "5,6". The command goes out only
					// while the opened flag is set.
					int realNumber =1;
					int i = 0;
					String no = JC.getName();
					Integer number = new Integer(no.substring(4, no.length()));
					boolean selected = JC.isSelected();

					String onOff = "0"; // disable
					String s;
					if (number.intValue() > 2) {
						if (selected == false) {
							s = number + ",A"; // only disable
						} else {
							s = number + ","
							+ convertMEIFrequence(choiceField1);
						}
					} else {
						if (selected == false) {
							s = number + ",A"; // only disable
						} else {
							s = number + "," + convertMEIFrequence(choiceField); 
						}
					}

					JCheckBox jcb = new JCheckBox("");
					jcb = JC;
					jcb.setEnabled(true);
					
					if (getOpened()) {
						try {
							jposToneIndicator.directIO(11, rq,	s);
							// i is the position of the mode code in s: "5,6" has it at 2, a
							// two-digit "10,6" at 3, following name lengths 5 and 6.
							if (no.length() ==5) {
								i = 2;
							} else {
								i = 3;
							}
							if (number.intValue() >2) {
								// MEIs5 becomes realNumber 3 and the label meiS2Text[2], "MEI3".
								realNumber = number.intValue()-2;
								if (s.substring(i,i+1).startsWith("A")) {
									jcb.setText(meiS2Text[realNumber-1]);
								} else {
									jcb.setText(meiS2Text[realNumber-1] + " set 'on' is OK");
								}
							} else {
								// if MEI frequency only from A
								if (s.substring(i,i+1).startsWith("A")) {
									jcb.setText(meiS1Text[realNumber-1]);
								} else {
									jcb.setText(meiS1Text[realNumber-1] + " set 'on' is OK");
								}
							}
						} catch (JposException je) {
							out.writeError("set MEIs " + s + " to " + newState
									+ " is not OK", je);
							jcb.setText( "MEI set is not OK");
						}
					}

				}

				// test that nothing happens
				if (JC != null && JC.getName().equals(nameCHKBoxStateByte1)

				|| JC.getName().equals(nameCHKBoxStateByte2)
				|| JC.getName().equals(nameCHKBoxStateByte3)
				|| JC.getName().equals(nameCHKBoxStateByte4)
				|| JC.getName().equals(nameCHKBoxStateByte5)
				|| JC.getName().equals(nameCHKBoxStateByte6)
				|| JC.getName().equals(nameCHKBoxStateByte29)
				|| JC.getName().equals(nameCHKBoxStateByte35)
				|| JC.getName().equals(nameCHKBoxStateByte36)) {
					return;
				}
			}
		}                                              
	};

    /**
     * Handles Device Enabled and Print States. Enabling calls setDeviceEnabled(true); for the USB
     * name it then reads the state block, sets the local counter to 0 and sends 17, decodes,
     * unlocks the controls and shows the firmware version. Disabling calls setDeviceEnabled(false)
     * and greys the controls. wasError makes the change that follows a failure undo itself instead
     * of calling the device.
     */
    ItemListener enabledListener = new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
            Object src = e.getItemSelectable();
            JCheckBox JC = null;
            boolean newState;
            if (e.getStateChange() == ItemEvent.SELECTED)
                newState = true;
            else
                newState = false;
            if (src instanceof JCheckBox)
                JC = (JCheckBox) src;
            if (JC != null && JC == jchkboxDeviceEnabled) {
                // Ticking again after a failure while neither enabled nor claimed just unticks the
                // box.
                if (getEnabled() == false && newState && getClaimed() == false && wasError) {
                    jchkboxDeviceEnabled.setSelected(false);
                    return;
                }
                if (wasError) {
                    jchkboxDeviceEnabled.setSelected(false);
                    wasError = false;
                    return;
                }
                // Unticking while the enabled flag is already false does not touch the device.
                if (newState == true || getEnabled() == true) {
                    try {
                        jposToneIndicator.setDeviceEnabled(newState);
                        out.write("Device Enabled was successfully set to " + newState);
                        setEnabled(true);
                        wasError = false;
                    } catch (JposException je) {
                        out.writeError("setDeviceEnabled", newState, je);
                        setEnabled(false);
                        wasError = true;
                        // This fires the listener again with a deselect event while wasError is
                        // true; the nested call takes the wasError branch and clears it, so a
                        // later tick tries again.
                        JC.setSelected(false);
                    }
                    if (getEnabled() == false)
                        return;

                    // Other names rebuild the text state list from rq.
                    if (!openName.equals("WN_SpecialElectronicUSB")) {
                        initPinBoxes();
                        initStates();
                    } else if (openName.equals("WN_SpecialElectronicUSB")) {

                        if (newState == true) {
                            try {
                                // Read the state, then reset the device's article counter with 17
                                // and an empty string, matching the local counter set to 0.
                                jposToneIndicator.directIO(21, rq, selStateBytes);
                                articleCounter = 0;
                                jposToneIndicator.directIO(17, rq, "");
                            } catch (JposException e1) {
                                out.writeError("read state failed", e1);
                            }

                            initStatesUSB();
                            initPinBoxes();
                            // Each byte is written as two hex digits and a space, so bytes 0x01
                            // and 0x02 show as "01 .02 ".
                            lblFirmwareVersion.setText(transformFromByteArray(selStateBytes, 46, 1)
                                    + "."
                                    + transformFromByteArray(selStateBytes, 47, 1));
                            statusUpdateOcurred = false;
                            setEnabled(true);
                        } else {
                            // Disabling succeeded: the flag is cleared and the test controls are
                            // greyed.
                            statusUpdateOcurred = false;
                            setEnabled(false);
                            disableGUI();
                        }
                    }
                    refreshFrameContent();
                }
            }
            if (JC != null && JC == jchkboxShowState) {
                if (newState == true)
                    showState = true;
                else
                    showState = false;
            }
        }
    };
    // Inner class Action Listener
    ActionListener cseStateActionListener = new ActionListener() {
        // For boxes named after a state page, sets the selection to whether the model is armed at
        // the moment of the action.
        public void actionPerformed(ActionEvent e) {
            Object src = e.getSource();
            JCheckBox JC = null;
            if (src instanceof JCheckBox)
                JC = (JCheckBox) src;
            ButtonModel mm = JC.getModel();
            boolean oldState = mm.isArmed();
            if (JC != null && JC.getName().equals(nameCHKBoxStateByte1)
                    || JC.getName().equals(nameCHKBoxStateByte2)
                    || JC.getName().equals(nameCHKBoxStateByte3)
                    || JC.getName().equals(nameCHKBoxStateByte4)
                    || JC.getName().equals(nameCHKBoxStateByte5)
                    || JC.getName().equals(nameCHKBoxStateByte6)
                    || JC.getName().equals(nameCHKBoxStateByte29)
                    || JC.getName().equals(nameCHKBoxStateByte35)
                    || JC.getName().equals(nameCHKBoxStateByte36)) {
                if (oldState == false)
                    JC.getModel().setSelected(false);
                else if (oldState == true) {
                    JC.getModel().setSelected(true);
                }
            }
        }
    };

    /**
     * Maps the chosen test page to a state page: page 0 (stress tests) to the sensor page 3, pages
     * 1 and 2 to the byte 1..3 page 0.
     */
    ChangeListener cseTabbedListener = new ChangeListener() {
        public void stateChanged(ChangeEvent e) {
            int i = 0;
            Object src = e.getSource();
            JTabbedPane JT = null;
            if (src instanceof JTabbedPane) {
                JT = (JTabbedPane) src;
                i = JT.getSelectedIndex();
                JT = theStateTab;
                JT = theStateTab;
                if (i == 2) {
                    JT.setSelectedIndex(0);
                } else if (i == 1) {
                    JT.setSelectedIndex(0);
                } else if (i == 0) {
                    JT.setSelectedIndex(3);
                }
                return;
            }
        }
    };

    /**
     * The applet's ItemListener. For the two Choices it stores the selected mode name; an MEI
     * already lit keeps its old mode until its box is ticked again. DoorMagnet boxes, handled only
     * for non-USB names, send command 8 with "n,time" on select and are then unticked so they act
     * as buttons.
     */
    public void itemStateChanged(ItemEvent e) {
        Object src = e.getSource();
        src = e.getItemSelectable();
        Checkbox C = null;
        JCheckBox JC = null;
        Choice choice = null;


        if ((src instanceof Checkbox) || (src instanceof JCheckBox) ||
                (src instanceof Checkbox[])||
                (src instanceof JCheckBox[])||
                (src instanceof Choice)) {

            if (src instanceof Checkbox)
                C = (Checkbox) src;
            if (src instanceof JCheckBox)
                JC = (JCheckBox) src;

                    if( src instanceof Choice)
                choice = (Choice) src;

            boolean newState;
            if (e.getStateChange() == ItemEvent.SELECTED)
                newState = true;
            else
                newState = false;


            if (C == null && JC == null){
                if ( choice != null) {
                    if (choice == choiceFrequence) {
                        choiceField = choiceFrequence.getSelectedItem();
                    }
                    if (choice == choiceFrequence1) {
                        choiceField1 = choiceFrequence1.getSelectedItem();
                    }
                }
            }
            else
            if (C != null && C.getName().startsWith("DoorMagnet")){

                String no = C.getName();
                no = no.substring(no.length() - 1, no.length());
                System.out.println("DoorMagnet " + no + " state = " + newState);
                // A wait time outside 0..99999 replaces the switching time with "1"; text that is
                // not a number throws NumberFormatException here.
                int i = new Integer(txtfieldWaitTime.getText()).intValue();
                String time = null;
                if (i < 0 || i > 99999) {
                    time = "1";
                } else {
                    time = txtfieldSwitchingTime.getText();
                }
                no = no + "," + time;
                if (!openName.equals("WN_SpecialElectronicUSB")) {
                    try {
                        if (newState == true)
                            jposToneIndicator.directIO(8, rq, no);
                    } catch (JposException je) {
                        out.writeError("set OutputPin " + no + " to " + newState + " is not OK", je);
                    }
                    C.setState(false);
                }


            }
        }
    }

    /**
     * Registered on theOutputTab next to cseTabbedListener; nothing is needed here.
     */
    public void stateChanged(ChangeEvent e) {
    }

    /**
     * Handles AWT Buttons with the same actions as cseButtonListener inside one try, which writes
     * the codes and message of a JposException to the list and prints the stack trace of anything
     * else. Device calls here have no inner try, so the first failure skips the rest of that
     * action.
     */
    public void actionPerformed(ActionEvent e)  {
        try{
        Object src = e.getSource();
        if (!(src instanceof Button))
            return;
        Button C = (Button) e.getSource();
        if (C == buttonClearList) {

            Liste.removeAll();
            textArea.removeAll();
            if (! openName.equals("WN_SpecialElectronicUSB")) {
                stateField.removeAll();
            }
        }
        if (C == buttonOpen) {

            try {
                jposToneIndicator.open(txtfieldOpenName.getText());
                numberOfStatusUpdateEvents = 0;
                numberOfDataEvents = 0;
                numberOfErrorEvents = 0;
                setOpened(true);
            } catch (JposException je) {
                out.writeError("open", txtfieldOpenName.getText(), je);
                setOpened(false);
            }
            try {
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

        } else if (C == buttonClose) {
            out.write("Try to close ToneIndicator.");
            try {
                if (getEnabled() == true) {
                    jposToneIndicator.release();
                    setEnabled(false);
                    setClaimed(false);
                }
                jposToneIndicator.close();
                out.write("ToneIndicator close() was successful.");
                refreshFrameContent();
                setOpened(false);
            } catch (JposException je) {
                out.writeError("close", je);
            }
            // init field

            if (! openName.equals("WN_SpecialElectronicUSB")) {
                stateField.removeAll();
            }
        }
        if (C == buttonClaim) {
            out.write("Try to claim() ToneIndicator.");
            try {
                jposToneIndicator.claim(3000);
                out.write("ToneIndicator claim(3000) was successful.");
                setClaimed(true);
                refreshFrameContent();
            } catch (JposException je) {
                out.writeError("claim", je);
                setClaimed(false);
            }

        } else if (C == buttonRelease) {

            out.write("Try to release()  ToneIndicator.");

            // A failing release goes straight to the outer handler, so the flags and controls are
            // left as they were.
            jposToneIndicator.release();

            out.write("ToneIndicator release() was successful.");
            setEnabled(false);
            setClaimed(false);
            refreshFrameContent();
            if (openName.equals("WN_SpecialElectronicUSB")) {

                JCheckBox[] cbox=new  JCheckBox[18];
                for(int i=0; i<18;i++){
                    if( meiS[i] != null) {
                        cbox[i]=meiS[i];
                        cbox[i].setEnabled(false);
                        cbox[i].repaint();
                    }
                }
                JCheckBox jcb=null;
                jcb=jchkboxDeviceEnabled;
                jcb.setEnabled(false);
                jcb.setSelected(false);
                for( int i = 0; i < specialOutputText.length; i++){
                    jcb=specialOutputPanel[i];
                    jcb.setEnabled(false);
                }
                for( int i = 0; i < motorSpecialText.length; i++){
                    jcb=motorControlPanel[i];
                    jcb.setEnabled(false);
                }
                jcb.setEnabled(true);
            }
            if (! openName.equals("WN_SpecialElectronicUSB")) {
                stateField.removeAll();
            }
        } else if (C == buttonGetProps) {
            // Properties:
            out.write("Try to get all properties ()  of ToneIndicator .");

            out.write("BaseControl Properties and Capabilities:");
            out.write("getCheckHealthText:" + jposToneIndicator.getCheckHealthText());
            out.write("getClaimed:" + jposToneIndicator.getClaimed());
            out.write("getDeviceControlDescription:" + jposToneIndicator.getDeviceControlDescription());
            out.write("getDeviceControlVersion:" + jposToneIndicator.getDeviceControlVersion());
            out.write("getDeviceEnabled:" + jposToneIndicator.getDeviceEnabled());
            out.write("getDeviceServiceDescription:" + jposToneIndicator.getDeviceServiceDescription());
            out.write("getDeviceServiceVersion:" + jposToneIndicator.getDeviceServiceVersion());
            out.write("getFreezeEvents:" + jposToneIndicator.getFreezeEvents());
            out.write("getPhysicalDeviceDescription:" + jposToneIndicator.getPhysicalDeviceDescription());
            out.write("getPhysicalDeviceName:" + jposToneIndicator.getPhysicalDeviceName());
            out.write("getState:" + jposToneIndicator.getState());

            refreshFrameContent();
        } else if (C == buttonExit) {

            if (getOpened()) {
                out.write("Try to close ToneIndicator.");
                if (getEnabled() == true) {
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

            if (FatherFrame != null)
                FatherFrame.dispatchEvent(new WindowEvent(FatherFrame, WindowEvent.WINDOW_CLOSING));

        } else if (C == buttonAbout) {
            out.write("loading Aboutwindow in progress...");
            showAboutDialog();
            out.write("Aboutwindow was closed");
        } else if (C == buttonReadState) {

            jposToneIndicator.directIO(21, rq, selStateBytes);

            if (showState == true) {
                out.write("statusUpdateOccurred");
                out.write("01 02 03 04 05 06 07 08 09 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24");
                out.write(transformFromByteArray(selStateBytes, 0, 24));
                out.write("   ");
                out.write("25 26 27 28 29 30 31 32 33 34 35 36 37 38 39 40 41 42 43 44 45 46 47 48");
                out.write(transformFromByteArray(selStateBytes, 24, 24));
            }

            if (openName.equals("WN_SpecialElectronicUSB")) {
                    // Here initPinBoxes runs before initStatesUSB, so the MEI boxes follow the
                    // connection flags of the previous decode.
                    initPinBoxes();
                    initStatesUSB();
            }
        }
         }catch (Exception f) {
             System.out.println("caught Exception!");
            if (f instanceof JposException) {
                out.write("Original Exception: " + ((JposException) f).getOrigException());
                out.write("Error Code: " + ((JposException) f).getErrorCode());
                out.write("Extended Error Code: " + ((JposException) f).getErrorCodeExtended());
                out.write("Message: " + ((JposException) f).getMessage());
            }
            else
                 f.printStackTrace();
        }
     }


    /**
     * init buttons, choices, sliders, etc ...
     *  - pin box. labels..
     */
    protected void initPinBoxes() {

        // Unlocks test controls after enabling. Under the USB name the stress, special and motor
        // boxes and MEIs 1..2 are always unlocked; MEIs 3..10 and the second Choice only when
        // controlPanel1Connected, which initStatesUSB sets, so call order decides which read
        // applies. Nothing here disables a control; that is left to disableGUI.
        if (openName.equals("WN_SpecialElectronicUSB")) {

            // electronic
            JCheckBox jcb=null;
            int i=2;
            int  j=0;
            for( i=0; i < iScanTestText.length; i++){
                jcb=iScanTestPanel[i];
                jcb.setEnabled(true);
            }
            for( i=0; i < specialOutputText.length; i++){
                jcb=specialOutputPanel[i];
                jcb.setEnabled(true);
            }
            for( i=0; i < motorSpecialText.length; i++){
                jcb=motorControlPanel[i];
                jcb.setEnabled(true);
            }
            jcb=null;

            i=0;
            // The loop leaves i at 2, where the operator-panel MEIs start.
            for( i=0; i< 2; i++) { //max 18
                jcb=meiS[i];
                jcb.setEnabled(true);
                jcb.setVisible(true);
            }
            if( controlPanel1Connected){
                j=i;
                for( i=0; i< 8; i++){ //max 18
                    jcb=meiS[j];
                    jcb.setEnabled(true);
                    jcb.setVisible(true);
                    j++;
                }
                if( pMEI_ControlUnit1 != null)
                    pMEI_ControlUnit1.setVisible(true);
                choiceFrequence1.setEnabled(true);
            }

        }

        else if (openName.equals("WN_SpecialElectronic")) {
            // electronic.
            int    i_idx               = 0;

            String[] st=new String[] { "", "", "", "", "", ""};
            for( int i=6 ; i < 9; i++){
                st[i_idx] = new Integer( rq[i]).toString();
                i_idx++;
            }

            Checkbox cb = null;
            i_idx = 0;
            // rq[10..12] give the three door magnets: 79 opened and 67 closed, both enabled; 77
            // not present and disabled; any other value leaves the box unchanged.
            for( int i = 10 ; i < 13; i++){
                if( rq[i] == 79){
                    cb=doorMagnet[i_idx];
                    cb.setLabel(  "opened");
                    cb.setEnabled(true);
                }
                else if( rq[i] == 67) {
                    cb=doorMagnet[i_idx];
                    cb.setLabel(  "closed");
                    cb.setEnabled(true);
                }else  if( rq[i] == 77){
                    cb=doorMagnet[i_idx];
                    cb.setEnabled(false);
                    cb.setLabel(  "not present");
                }
                i_idx++;
            }
            if( cb != null)
                cb.repaint();

            JCheckBox jcb = null;
            i_idx = 0;
            // rq[42..44] give the output pins: 79 disabled as not connected, 65 enabled as
            // connected.
            for( int i = 42 ; i < 45; i++){
                if( rq[i] == 79){
                    jcb=outputPins[i_idx];
                    jcb.setText(  "not connected");
                    jcb.setEnabled(false);
                }
                else if( rq[i] == 65) {
                    jcb=outputPins[i_idx];
                    jcb.setText(  "connected");
                    jcb.setEnabled(true);
                }
                i_idx++;
            }
            if( cb != null)
                cb.repaint();


        }
    }

	/**
	 * Decodes selStateBytes into the state pages, the sensor page, the mirrored output and motor
	 * boxes, the local article counter and the flags the motor thread reads. Labels are rewritten
	 * from their text arrays plus a suffix, so they depend only on the current block; the article
	 * counter and the controls this method enables carry over, since it never disables anything.
	 */
	protected void initStatesUSB() {

		// The autostop delay is unlocked whenever a state is decoded.
		autostopDelaySpinner.setEnabled(true);

		// Bit 0x01 of state byte 29 marks control panel 1; only then are the tone controls and
		// Cold Reboot unlocked.
		if ((selStateBytes[28] & 0x01) > 0) {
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

		} else { // not connected
			controlPanel1Connected = false;
		}
		if ((selStateBytes[28] & 0x02) > 0) {
			controlPanel2Connected = true;
		} else { // not connected
			controlPanel2Connected = false;
		}

		if ((selStateBytes[28] & 0x04) > 0) {
			externalControlUnitConnected = true;
		} else { // not connected
			externalControlUnitConnected = false;
		}
		if ((selStateBytes[28] & 0x08) > 0) {
			integratedControlUnit_OperatorPanelConnected = true;
		} else { // not connected
			integratedControlUnit_OperatorPanelConnected = false;
		}

		// Keeps a copy of the 36 bytes decoded here.
		System.arraycopy(selStateBytes, 0, lastSelStateBytes, 0, 36);

		// Unsigned sum of bytes 46 and 47. Nonzero also rewrites sensor texts 2 and 5 and text 3
		// of byte 1 in place, so those stay changed for the rest of the run even if a later read
		// reports 0.
		cseFirmwareVersion = (selStateBytes[46] & 0xff)
				+ (selStateBytes[47] & 0xff);
		if (cseFirmwareVersion > 0) {
			labelCSEUSBVersion
					.setText("<html><font color='#0000FF'>(belt control available)</font></html>");
			txtStateIscan[2] = "Hardtag sensor (X4,09) ";
			txtStateIscanToolTipText[2] = "X4 Pin 09 (Byte 5, Bit 6)";
			lblIscanStates[2].setToolTipText(txtStateIscanToolTipText[2]);

			txtStateByte1[3] = "externer SOP-Schalter/Taster (Hardtag sensor)";
			txtStateByte1ToolTipText[3] = "X04 Pin 9";

			txtStateIscan[5] = "Proxy sensor (X3,05) ";
			txtStateIscanToolTipText[5] = "X3 Pin 05 (Byte 1, Bit 5)";
			lblIscanStates[5].setToolTipText(txtStateIscanToolTipText[5]);

		}
		// Label i follows bit 1<<i. Bits 0x01, 0x04 and 0x08 update the label at the loop index;
		// bit 0x02 writes sensor label 0 and Byte 1 label 0; 0x10, 0x20 and 0x80 write sensor
		// labels 1, 2, 3 and Byte 1 labels 4, 5, 7; bit 0x40 writes nothing.
		int bit1 = 0x01;
		for (int i = 0; i < txtStateByte1.length; i++) {
			if (bit1 == 0x01) {
				if ((selStateBytes[0] & bit1) > 0) {
					lblStateByte1[i].setText(txtStateByte1[i] + " selected");
				} else {
					lblStateByte1[i].setText(txtStateByte1[i]);
				}
			}
			if (bit1 == 0x02) {
				if ((selStateBytes[0] & bit1) > 0) {
					lblIscanStates[0]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[0]
									+ "</font><font color='#FF0000'> selected</font></html>");

					lblStateByte1[0].setText(txtStateByte1[0] + " selected");
				} else {
					lblIscanStates[0]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[0] + "</font></html>");
					lblStateByte1[0].setText(txtStateByte1[0]);
				}
			}
			if (bit1 == 0x04) {
				if ((selStateBytes[0] & bit1) > 0) {
					lblStateByte1[i].setText(txtStateByte1[i] + " selected");
				} else {
					lblStateByte1[i].setText(txtStateByte1[i]);
				}
			}
			if (bit1 == 0x08) {
				if ((selStateBytes[0] & bit1) > 0) {
					lblStateByte1[i].setText(txtStateByte1[i] + " selected");
				} else {
					lblStateByte1[i].setText(txtStateByte1[i]);
				}
			}
			if (bit1 == 0x10) {
				if ((selStateBytes[0] & bit1) > 0) {
					lblIscanStates[1]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[1]
									+ "</font><font color='#FF0000'> selected</font></html>");
					lblStateByte1[4].setText(txtStateByte1[4] + " selected");
				} else {
					lblIscanStates[1].setText(txtStateIscan[1]);
					lblStateByte1[4].setText(txtStateByte1[4]);
				}
			}
			if (bit1 == 0x20) {
				if ((selStateBytes[0] & bit1) > 0) {
					lblIscanStates[2]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[2]
									+ "</font><font color='#FF0000'> selected</font></html>");
					lblStateByte1[5].setText(txtStateByte1[5] + " selected");
				} else {
					lblIscanStates[2].setText(txtStateIscan[2]);
					lblStateByte1[5].setText(txtStateByte1[5]);
				}
			}
			if (bit1 == 0x80) {
				if ((selStateBytes[0] & bit1) > 0) {
					lblIscanStates[3]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[3]
									+ "</font><font color='#FF0000'> selected</font></html>");
					lblStateByte1[7].setText(txtStateByte1[7] + " selected");
				} else {
					lblIscanStates[3].setText(txtStateIscan[3]);
					lblStateByte1[7].setText(txtStateByte1[7]);
				}
			}
			bit1 <<= 1;
		}
		bit1 = 0x01;

		// Label i follows bit 1<<i: a byte of 0x05 marks labels 0 and 2 selected.
		for (int i = 0; i < txtStateByte2.length; i++) {
			if ((selStateBytes[1] & bit1) > 0) {
				lblStateByte2[i].setText(txtStateByte2[i] + " selected");

			} else {
				lblStateByte2[i].setText(txtStateByte2[i]);
			}
			bit1 <<= 1;
		}

		bit1 = 0x01;
		for (int i = 0; i < txtStateByte3.length; i++) {
			if ((selStateBytes[2] & bit1) > 0) {
				lblStateByte3[i].setText(txtStateByte3[i] + " selected");
			} else {
				lblStateByte3[i].setText(txtStateByte3[i]);
			}
			bit1 <<= 1;
		}

		bit1 = 0x01;
		// Bit 0x80 always drives sensor label 4; bit 0x20 drives sensor label 2 only with nonzero
		// firmware, replacing what byte 1 wrote earlier in this call.
		for (int i = 0; i < txtStateByte5.length; i++) {
			if ((selStateBytes[4] & bit1) > 0) {
				lblStateByte5[i].setText(txtStateByte5[i] + " selected");

				// hardtag sensor present
				if (cseFirmwareVersion > 0 && bit1 == 0x20) {
					lblIscanStates[2]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[2]
									+ "</font><font color='#FF0000'> selected</font></html>");
				}
				if (bit1 == 0x80) {
					lblIscanStates[4]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[4]
									+ "</font><font color='#FF0000'> selected</font></html>");
				}
			} else if ((selStateBytes[4] & bit1) == 0) {
				lblStateByte5[i].setText(txtStateByte5[i]);

				// hardtag sensor not present
				if (cseFirmwareVersion > 0 && bit1 == 0x20) {
					lblIscanStates[2].setText("<html><font color='#000000'>"
							+ txtStateIscan[2] + "</font></html>");
				}
				if (bit1 == 0x80) {
					lblIscanStates[4].setText(txtStateIscan[4]);
				}
			}
			bit1 <<= 1;
		}

		bit1 = 0x01;
		// Label i follows bit 1<<i of selStateBytes[5].
		for (int i = 0; i < txtStateByte6.length; i++) {
			if ((selStateBytes[5] & bit1) > 0) {
				lblStateByte6[i].setText(txtStateByte6[i] + " selected");
			} else {
				lblStateByte6[i].setText(txtStateByte6[i]);
			}
			bit1 <<= 1;
		}
		bit1 = 0x01;

		for (int i = 0; i < txtStateByte7.length; i++) {
			if ((selStateBytes[6] & bit1) > 0) {
				lblStateByte7[i].setText(txtStateByte7[i] + " selected");

			} else {
				lblStateByte7[i].setText(txtStateByte7[i]);
			}

			if (bit1 == 0x02) {
				if ((selStateBytes[6] & bit1) > 0) {
					// setSelected does not fire a box's ActionListener, so mirroring the device
					// state never sends a command back.
					specialOutputPanel[0].setSelected(true);
					lblIscanStates[17]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[17]
									+ "</font><font color='#FF0000'> selected</font></html>");
					lblStateByte7[1].setText(txtStateByte7[1] + " selected");
				} else {
					specialOutputPanel[0].setSelected(false);
					lblIscanStates[17].setText("<html><font color='#000000'>"
							+ txtStateIscan[17] + "</font></html>");
					lblStateByte7[1].setText(txtStateByte7[1]);
				}
			}
			if (bit1 == 0x04) {
				if ((selStateBytes[6] & bit1) > 0) {
					specialOutputPanel[1].setSelected(true);
					lblIscanStates[18]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[18]
									+ "</font><font color='#FF0000'> selected</font></html>");
					lblStateByte7[2].setText(txtStateByte7[2] + " selected");
				} else {
					specialOutputPanel[1].setSelected(false);
					lblIscanStates[18]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[18] + "</font></html>");
					lblStateByte7[2].setText(txtStateByte7[2]);
				}

			}
			if (bit1 == 0x08) {
				if ((selStateBytes[6] & bit1) > 0) {
					specialOutputPanel[2].setSelected(true);
					lblIscanStates[19]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[19]
									+ "</font><font color='#FF0000'> selected</font></html>");
					lblStateByte7[3].setText(txtStateByte7[3] + " selected");
				} else {
					specialOutputPanel[2].setSelected(false);
					lblIscanStates[19]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[19] + "</font></html>");
					lblStateByte7[3].setText(txtStateByte7[3]);
				}

			}

			bit1 <<= 1;
		}

		bit1 = 0x01;
		// Bit 0x04 drives sensor label 5 only while the firmware is 0; bits 0x20..0x80 drive
		// sensor labels 7..9; every bit also marks its Byte 8 label.
		for (int i = 0; i < txtStateByte8.length; i++) {
			// without hardtag sensor the proxy sensor state comes from byte 8
			if (bit1 == 0x04 && cseFirmwareVersion == 0) {
				if ((selStateBytes[7] & bit1) > 0) {
					lblIscanStates[5]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[5]
									+ "</font><font color='#FF0000'> selected</font></html>");
				} else if ((selStateBytes[7] & bit1) == 0) {
					lblIscanStates[5].setText(txtStateIscan[5]);
				}
			}

			if (bit1 == 0x20) {
				if ((selStateBytes[7] & bit1) > 0) {
					lblIscanStates[7]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[7]
									+ "</font><font color='#FF0000'> selected</font></html>");
				} else if ((selStateBytes[7] & bit1) == 0) {
					lblIscanStates[7].setText(txtStateIscan[7]);
				}
			}
			if (bit1 == 0x40) {
				if ((selStateBytes[7] & bit1) > 0) {
					lblIscanStates[8]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[8]
									+ "</font><font color='#FF0000'> selected</font></html>");
				} else if ((selStateBytes[7] & bit1) == 0) {
					lblIscanStates[8].setText(txtStateIscan[8]);
				}
			}

			if (bit1 == 0x80) {
				if ((selStateBytes[7] & bit1) > 0) {
					lblIscanStates[9]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[9]
									+ "</font><font color='#FF0000'> selected</font></html>");
				} else if ((selStateBytes[7] & bit1) == 0) {
					lblIscanStates[9].setText(txtStateIscan[9]);
				}
			}
			if ((selStateBytes[7] & bit1) > 0) {
				lblStateByte8[i].setText(txtStateByte8[i] + " selected");
			} else {
				lblStateByte8[i].setText(txtStateByte8[i]);
			}
			bit1 <<= 1;
		}

		bit1 = 0x01;
		// Uses the length of the byte 8 texts, also 8, as the bound. Bit 0x08 sets scharcoBoxState
		// and appends "a life" or "out" to sensor label 10.
		for (int i = 0; i < txtStateByte8.length; i++) {
			if ((selStateBytes[8] & bit1) > 0) {
				lblStateByte9[i].setText(txtStateByte9[i] + " geschaltet");
				// Iscan label 10 shows the box state from bit 0x08 of byte 9 as "a life" or "out".
				if (bit1 == 0x08) {

					lblIscanStates[10]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[10]
									+ "</font><font color='#FF0000'>a life</font></html>");
					scharcoBoxState = true;
				}
			} else if ((selStateBytes[8] & bit1) == 0) {
				lblStateByte9[i].setText(txtStateByte9[i]);
				if (bit1 == 0x08) {

					lblIscanStates[10]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[10]
									+ "</font><font color='#FF0000'>out</font></html>");
					scharcoBoxState = false;
				}
			}
			bit1 <<= 1;
		}
		bit1 = 0x01;
		// Six labels, bits 0x01..0x20; bit 0x10 at i = 4 decides securityFlapsState and appends
		// "open" or "closed" to sensor label 11.
		for (int i = 0; i < txtStateByte11.length; i++) {
			if ((selStateBytes[10] & bit1) > 0) {
				lblStateByte11[i].setText(txtStateByte11[i] + " geschaltet");
				// The sense is inverted here: a set bit means the flaps are open and
				// securityFlapsState becomes false. Iscan label 11 is written at this point.
				if (bit1 == 0x10) {

					lblIscanStates[11]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[11]
									+ "</font><font color='#FF0000'>open</font></html>");
					securityFlapsState = false;
				}
			} else if ((selStateBytes[10] & bit1) == 0) {
				lblStateByte11[i].setText(txtStateByte11[i]);
				if (bit1 == 0x10) {
					lblIscanStates[11]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[11]
									+ "</font><font color='#FF0000'>closed</font></html>");
					securityFlapsState = true;
				}
			}
			bit1 <<= 1;
		}

		String s = "";
		// Index 26 is the error byte that convertErrorCode also reads at the end of this method.
		if (selStateBytes[26] > 0) {
			switch (selStateBytes[26]) {
			case -1:
				s = "no error";
				break;
			case 0x01:
				s = "Command is busy";
				break;
			case 0x02:
				s = "last Command is invalid";
				break;
			case 0x03:
				s = "last Command is not in range";
				break;
			case 0x04:
				s = "Command not yet implemented";
				break;
			default:
				break;
			}
		}
		JCheckBox jcb2 = null;

		// Starts at bit 0x04, so i = 0 handles 0x04 and i = 1 handles 0x08.
		bit1 = 0x04;
		for (int i = 0; i < txtStateByte30.length; i++) {
			if (bit1 == 0x04) {
				if ((selStateBytes[29] & bit1) > 0) {
					lblStateByte30[0].setText("Power up occured");
					lblStateByte30[0].setForeground(Color.RED);
					stateBelt1 = true;

				} else {
					lblStateByte30[0].setText("Normal operation");
					lblStateByte30[0].setForeground(Color.BLACK);
				}
			}
			if (bit1 == 0x08) {
				s = txtStateByte30[1];
				if ((selStateBytes[29] & bit1) > 0) {
					lblStateByte30[1].setText(s + " Invalid");
					lblStateByte30[1].setForeground(Color.RED);

				} else {
					lblStateByte30[1].setText(s + " OK");
					lblStateByte30[1].setForeground(Color.BLACK);
				}
			}

			bit1 <<= 1;
		}

		bit1 = 0x01;
		// A set bit shows " present", a clear one " not present".
		for (int i = 0; i < txtStateByte31.length; i++) {
			if ((selStateBytes[30] & bit1) > 0) {

				lblStateByte31[i].setText(txtStateByte31[i] + " present");
			} else {
				lblStateByte31[i].setText(txtStateByte31[i] + " not present");
			}
			bit1 <<= 1;
		}

		bit1 = 0x01;
		// Bits 0x01..0x04 are the flaps (open or closed), 0x08 the light curtain, 0x10 and 0x20
		// the barrier positions.
		for (int i = 0; i < txtStateByte32.length; i++) {
			if (bit1 == 0x01) {
				if ((selStateBytes[31] & bit1) > 0) {
					lblStateByte32[0].setText(txtStateByte32[0] + "open");
					stateBelt1 = true;
				} else {
					lblStateByte32[0].setText(txtStateByte32[0] + "closed");
				}
			}
			if (bit1 == 0x02) {
				if ((selStateBytes[31] & bit1) > 0) {

					lblStateByte32[1].setText(txtStateByte32[1] + "open");
				} else {
					lblStateByte32[1].setText(txtStateByte32[1] + " closed");
				}
			}
			if (bit1 == 0x04) {
				if ((selStateBytes[31] & bit1) > 0) {

					lblStateByte32[2].setText(txtStateByte32[2] + "open");
				} else {
					lblStateByte32[2].setText(txtStateByte32[2] + " closed");
				}
			}
			if (bit1 == 0x08) {
				if ((selStateBytes[31] & bit1) > 0) {

					lblStateByte32[3].setText(txtStateByte32[3]
							+ "Item throw through");
				} else {
					lblStateByte32[3].setText(txtStateByte32[3]
							+ "Item not throw through");
				}
			}
			if (bit1 == 0x10) {
				if ((selStateBytes[31] & bit1) > 0) {

					lblStateByte32[4].setText(txtStateByte32[4]
							+ "Barrier at top position");
					directionBelt1 = true;
				} else {
					lblStateByte32[4].setText(txtStateByte32[4]
							+ "Barrier not at top position");
				}
			}
			if (bit1 == 0x20) {
				if ((selStateBytes[31] & bit1) > 0) {

					lblStateByte32[5].setText(txtStateByte32[5]
							+ "Barrier at bottom position");
					directionBelt2 = true;
				} else {
					lblStateByte32[5].setText(txtStateByte32[5]
							+ "Barrier not at bottom position");
				}

			}
			bit1 <<= 1;
		}

		bit1 = 0x01;
		// The belt bits also set the Motor 1 and Motor 2 boxes (indices 3 and 4), the same boxes
		// the motor sequences tick.
		for (int i = 0; i < txtStateByte33.length; i++) {

			if (bit1 == 0x01) {
				if ((selStateBytes[32] & bit1) > 0) {
					lblStateByte33[0].setText(txtStateByte33[0] + "running");
					jcb2 = motorControlPanel[3];
					jcb2.setSelected(true);
					stateBelt1 = true;
				} else {
					lblStateByte33[0].setText(txtStateByte33[0]
							+ "not running");
					stateBelt1 = false;
					jcb2 = motorControlPanel[3];
					jcb2.setSelected(false);
				}
			}
			if (bit1 == 0x02) {
				s = txtStateByte33[1];
				if ((selStateBytes[32] & bit1) > 0) {
					lblStateByte33[1].setText(txtStateByte33[1] + "running");
					jcb2 = motorControlPanel[4];
					jcb2.setSelected(true);
					stateBelt2 = true;
				} else {
					lblStateByte33[1].setText(txtStateByte33[1]
							+ "not running");
					stateBelt2 = false;
					jcb2 = motorControlPanel[4];
					jcb2.setSelected(false);
				}
			}

			if (bit1 == 0x04) {
				if ((selStateBytes[32] & bit1) > 0) {
					lblStateByte33[2].setText(txtStateByte33[2] + "running");
					stateBarrierMotor = true;
				} else {
					lblStateByte33[2]
							.setText(txtStateByte33[2] + "not running");
					stateBarrierMotor = false;
				}
			}
			if (bit1 == 0x08) {
				if ((selStateBytes[32] & bit1) > 0) {
					lblStateByte33[3].setText(txtStateByte33[3] + "running");
					stateReserveMotor = true;
				} else {
					lblStateByte33[3]
							.setText(txtStateByte33[3] + "not running");
					stateReserveMotor = false;
				}
			}
			if (bit1 == 0x10) {
				if ((selStateBytes[32] & bit1) > 0) {
					lblStateByte33[4].setText(txtStateByte33[4] + "forward");
					directionBelt1 = true;
				} else {
					lblStateByte33[4].setText(txtStateByte33[4] + "backward");
					directionBelt1 = false;
				}
			}
			if (bit1 == 0x20) {
				if ((selStateBytes[32] & bit1) > 0) {
					lblStateByte33[5].setText(txtStateByte33[5] + "forward");
					directionBelt2 = true;
				} else {
					lblStateByte33[5].setText(txtStateByte33[5] + "backward");
					directionBelt2 = false;
				}
			}
			if (bit1 == 0x40) {
				if ((selStateBytes[32] & bit1) > 0) {
					lblStateByte33[6].setText(txtStateByte33[6] + " upward");
					directionBarrierMotor = true;
				} else {
					lblStateByte33[6].setText(txtStateByte33[6] + "downward");
					directionBarrierMotor = false;
				}
			}

			if (bit1 == 0x80) {
				if ((selStateBytes[32] & bit1) > 0) {
					lblStateByte33[7].setText(txtStateByte33[7] + " forward");
					directionReserveMotor = true;
				} else {
					lblStateByte33[7].setText(txtStateByte33[7] + "backward");
					directionReserveMotor = false;
				}
			}

			bit1 <<= 1;
		}

		bit1 = 0x01;
		// The bound uses the byte 33 texts, which have the same eight entries as byte 34.
		for (int i = 0; i < txtStateByte33.length; i++) {

			if (bit1 == 0x01) {
				if ((selStateBytes[33] & bit1) > 0) {
					lblStateByte34[0].setText(txtStateByte34[0]
							+ "overheating");
				} else {
					lblStateByte34[0].setText(txtStateByte34[0] + "Temp. OK");
				}
			}
			if (bit1 == 0x02) {
				if ((selStateBytes[33] & bit1) > 0) {
					lblStateByte34[1].setText(txtStateByte34[1]
							+ "overheating");
				} else {
					lblStateByte34[1].setText(txtStateByte34[1] + "Temp. OK");
				}
			}

			if (bit1 == 0x04) {
				if ((selStateBytes[33] & bit1) > 0) {
					lblStateByte34[2]
							.setText(txtStateByte34[2] + "overheating");
				} else {
					lblStateByte34[2].setText(txtStateByte34[2] + "Temp. OK");
				}
			}

			if (bit1 == 0x08) {
				if ((selStateBytes[33] & bit1) > 0) {
					lblStateByte34[3]
							.setText(txtStateByte34[3] + "overheating");
				} else {
					lblStateByte34[3].setText(txtStateByte34[3] + "Temp. OK");
				}
			}

			if (bit1 == 0x10) {
				if ((selStateBytes[33] & bit1) > 0) {
					lblStateByte34[4].setText(txtStateByte34[4] + "Fuse defect");
				} else {
					lblStateByte34[4].setText(txtStateByte34[4] + "Fuse OK");
				}
			}
			if (bit1 == 0x20) {
				if ((selStateBytes[33] & bit1) > 0) {
					lblStateByte34[5].setText(txtStateByte34[5] + "Fuse defect");
				} else {
					lblStateByte34[5].setText(txtStateByte34[5] + "Fuse OK");
				}
			}
			if (bit1 == 0x40) {
				if ((selStateBytes[33] & bit1) > 0) {
					lblStateByte34[6].setText(txtStateByte34[6] + "Fuse defect");
				} else {
					lblStateByte34[6].setText(txtStateByte34[6] + "Fuse OK");
				}
			}

			if (bit1 == 0x80) {
				if ((selStateBytes[33] & bit1) > 0) {
					lblStateByte34[7].setText(txtStateByte34[7] + " Fuse defect");
				} else {
					lblStateByte34[7].setText(txtStateByte34[7] + "Fuse OK");
				}
			}
			bit1 <<= 1;
		}

		bit1 = 0x01;
		// Each decode with bit 0x80 set lowers the local counter by one, so two decodes of the
		// same block count down twice.
		for (int i = 0; i < txtStateByte35.length; i++) {

			if (bit1 == 0x80) {
				if ((selStateBytes[34] & bit1) > 0) {
					articleCounter--;
					Integer we = new Integer(articleCounter);
					lblArticleCounter.setText(we.toString());
				}
			}
			if ((selStateBytes[34] & bit1) > 0) {
				lblStateByte35[i].setText(txtStateByte35[i] + "occurred");
			} else {
				lblStateByte35[i].setText(txtStateByte35[i] + "not occurred");
			}
			bit1 <<= 1;
		}

		bit1 = 0x01;
		// Label i follows bit 1<<i of selStateBytes[35].
		for (int i = 0; i < txtStateByte36.length; i++) {
			if ((selStateBytes[35] & bit1) > 0) {
				lblStateByte36[i].setText(txtStateByte36[i] + "occurred");
			} else {
				lblStateByte36[i].setText(txtStateByte36[i] + "not occurred");
			}
			bit1 <<= 1;
		}
		s = convertErrorCode(selStateBytes[26]);

	}

	/**
	 * convert hexadecimal jpos error code into string
	 * 
	 */
	protected String convertErrorCode(byte code) {
		// Maps the error byte to text; (byte) 0xFF, seen as -1, is "no error", and any code other
		// than 0x01..0x07 and 0xFF gives an empty string.
		String answer = "";

		switch (code) {
		case (byte) 0xFF:
			answer = "no error";
			break;
		case (byte) 0x01:
			answer = "command is busy";
			break;
		case (byte) 0x02:
			answer = "command is invalid";
			break;
		case (byte) 0x03:
			answer = "command parameter is invalid";
			break;
		case (byte) 0x04:
			answer = "error self test";
			break;
		case (byte) 0x05:
			answer = "write flash error";
			break;
		case (byte) 0x06:
			answer = "load security error";
			break;
		case (byte) 0x07:
			answer = "no transport key loaded";
			break;

		default:
			break;
		}
		return answer;
	}

	/**
	 * map an MEI flash mode name to its one-character device code
	 */
	protected String convertMEIFrequence(String text) {
		// Tested with startsWith in this order; no name begins with an earlier one, so each Choice
		// entry reaches its own branch. An unknown text returns null, which string concatenation
		// would send as "n,null".
		String flash = null;
		if (text.startsWith("MEI_FLASH_SYNC_ONE_HALF_HZ")) {
			flash = "1";
		} else if (text.startsWith("MEI_FLASH_SYNC_ONE_HZ")) {
			flash = "2";
		} else if (text.startsWith("MEI_FLASH_SYNC_TWO_HZ")) {
			flash = "3";
		} else if (text.startsWith("MEI_FLASH_SYNC_FOUR_HZ")) {
			flash = "4";
		} else if (text.startsWith("MEI_FLASH_ASYNC_ONE_HALF_HZ")) {
			flash = "5";
		} else if (text.startsWith("MEI_FLASH_ASYNC_ONE_HZ")) {
			flash = "6";
		} else if (text.startsWith("MEI_FLASH_ASYNC_TWO_HZ")) {
			flash = "7";
		} else if (text.startsWith("MEI_FLASH_ASYNC_FOUR_HZ")) {
			flash = "8";
		} else if (text.startsWith("MEI_CONSTANT_ON")) {
			flash = "9";
		} else if (text.startsWith("MEI_CONSTANT_OFF")) {
			flash = "A";
		}

		return flash;
	}

	/**
	 * initialize status of the device, all state information is returned
	 * in the parameter "int[] rq" of write directIO() methods
	 * 
	 */
	protected void initStates() {
		// Text decode for non-USB names. Each rq value from 48 to 122 is looked up in BaseTable at
		// value minus 48 and the pieces are joined; fixed positions 13..52 of that text then
		// become lines of stateField. A value outside the range repeats the previous piece, or
		// adds nothing before the first one, which moves later positions; text shorter than 53
		// characters makes substring throw StringIndexOutOfBoundsException.
		int x = 0;
		String st = "";
		String s = "";

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < rq.length; i++) {
			if (rq[i] > 47 && rq[i] < 123) {
				st = BaseTable[rq[i] - 48];
			}
			sb.append(st);
		}

		x = 0;
		// Positions 13..15 use the first three prefixes; "O" reads "not active" at 15 and "not
		// pressed" at 13 and 14.
		for (int i = 13; i < 16; i++) {
			s = sb.substring(i, i + 1);
			if (s.equals("M")) {
				s = "not present";
			} else if (s.equals("O")) {
				if (i == 15) {
					s = "not active";
				} else {
					s = "not pressed";
				}
			} else if (s.equals("C")) {
				s = "pressed";
			} else if (s.equals("N")) {
				s = "present";
			} else if (s.equals("R")) {
				s = "with reserve";
			}
			st = textState14_17[x] + s;
			stateField.add(st);
			x++;
		}
		// Position 16 gives the fourth prefix (Push Button).
		s = sb.substring(16, 17);
		if (s.equals("A")) {
			s = "pressed";
		} else if (s.equals("O")) {
			s = "not pressed";
		}
		st = textState14_17[3] + s;
		stateField.add(st);

		x = 0;
		for (int i = 17; i < 21; i++) {
			s = sb.substring(i, i + 1);
			if (s.equals("A")) {
				s = "pressed";
			} else if (s.equals("O")) {
				s = "not pressed";
			}
			st = textState18_21[x] + s;
			stateField.add(st);
			x++;
		}

		x = 0;
		for (int i = 21; i < 25; i++) {
			s = sb.substring(i, i + 1);
			if (s.equals("A")) {
				s = "connected";
			} else if (s.equals("O")) {
				s = "not connected";
			}
			st = textState22_25[x] + s;
			stateField.add(st);
			x++;
		}

		x = 0;
		for (int i = 25; i < 29; i++) {
			s = sb.substring(i, i + 1);
			if (s.equals("A")) {
				s = "connected";
			} else if (s.equals("O")) {
				s = "not connected";
			}
			st = textState26_29[x] + s;
			stateField.add(st);
			x++;
		}

		x = 0;
		s = sb.substring(29, 30);
		if (s.equals("A")) {
			s = "switch on";
		} else if (s.equals("O")) {
			s = "switch off";
		} else if (s.equals("D")) {
			s = "switch on permanent";
		}
		st = textState30_34[0] + s;
		stateField.add(st);

		s = sb.substring(30, 31);
		if (s.equals("A")) {
			s = "switch on";
		} else if (s.equals("O")) {
			s = "switch off";
		} else if (s.equals("D")) {
			s = "defectiv";
		}
		st = textState30_34[1] + s;
		stateField.add(st);

		s = sb.substring(31, 32);
		if (s.equals("M")) {
			s = "not present";
		} else if (s.equals("O")) {
			s = "not active";
		} else if (s.equals("A")) {
			s = "active";
		}
		st = textState30_34[2] + s;
		stateField.add(st);

		s = sb.substring(32, 33);
		if (s.equals("M")) {
			s = "not present";
		} else if (s.equals("O")) {
			s = "error";
		} else if (s.equals("A")) {
			s = "OK";
		}
		st = textState30_34[3] + s;
		stateField.add(st);

		s = sb.substring(33, 34);
		if (s.equals("M")) {
			s = "not active";
		} else if (s.equals("G")) {
			s = "active";
		} else if (s.equals("I")) {
			s = "active with M3 signal";
		} else if (s.equals("J")) {
			s = "active with M5 signal";
		}
		st = textState30_34[4] + s;
		stateField.add(st);

		// Positions 34..35 and 36..37 are printed as they stand around the slash.
		st = textState35_38[0] + sb.substring(34, 36) + textState35_38[1]
				+ sb.substring(36, 38);
		stateField.add(st);

		x = 0;
		for (int i = 38; i < 40; i++) {
			s = sb.substring(i, i + 1);

			st = textState39_40[x] + s;
			stateField.add(st);
			x++;
		}

		s = sb.substring(40, 41);
		if (s.equals("K")) {
			s = "switch off cold start";
		} else if (s.equals("E")) {
			s = "power off detect";
		}
		st = textState41_42[0] + s;
		stateField.add(st);

		s = sb.substring(41, 42);
		if (s.equals("O")) {
			s = "no power off";
		} else if (s.equals("A")) {
			s = "power off detect";
		}
		st = textState41_42[1] + s;
		stateField.add(st);

		x = 0;
		for (int i = 42; i < 45; i++) {
			s = sb.substring(i, i + 1);
			if (s.equals("A")) {
				s = "connected";
			} else if (s.equals("O")) {
				s = "not connected";
			}
			st = textState43_45[x] + s;
			stateField.add(st);
			x++;
		}

		s = sb.substring(45, 46);
		if (s.equals("M")) {
			s = "from automatic";
		} else if (s.equals("N")) {
			s = "from SEL";
		}
		st = "Power Failure Control: " + s;
		stateField.add(st);

		s = sb.substring(46, 47);
		if (s.equals("O")) {
			s = "without sound";
		} else if (s.equals("A")) {
			s = "with sound";
		}
		st = "Sound State: " + s;
		stateField.add(st);

		// Anything but "X" is printed as the last sound.
		s = sb.substring(47, 48);
		if (s.equals("X")) {
			s = "no sound";
		} else {
			s = "last sound=" + sb.substring(47, 48);
		}
		st = "Sound Tone: " + s;
		stateField.add(st);

		s = sb.substring(48, 49);
		if (s.equals("O")) {
			s = "normal mode";
		} else {
			s = "there was a restart";
		}
		st = "State SEL: " + s;
		stateField.add(st);

		// Positions 49..52 form the four-character firmware ID.
		st = "Firmware ID: " + sb.substring(49, 50) + sb.substring(50, 51)
				+ sb.substring(51, 52) + sb.substring(52, 53);
		stateField.add(st);

	}

	/**
	 * show about dialog
	 * 
	 */
	public void showAboutDialog() {

		// The dialog is modal, so show() returns only after it is closed, which is why callers log
		// "was closed" right after.
		if (FatherFrame != null) {
			AboutDialog aboutDialog = new AboutDialog(FatherFrame,
					"About ....", true);

			String AboutText = "You may use or modify this software, provided the copyright notice\n"
					+ " below is maintained and not changed.\n\n"
					+ " This software is provided in the hope that it will be useful, but WITHOUT\n"
					+ "ANY WARRANTY; without even the implied warranty of MERCHANTIBILITY\n"
					+ "or FITNESS FOR A PARTICULAR PURPOSE.\n\n"
					+ " Copyright (c) by Sample Vendor Corp 2006\n\n";
			aboutDialog.setAboutText(AboutText);
			aboutDialog.build();
			aboutDialog.pack();
			aboutDialog.show();
		}
	}

	/**
	 * utility for converting byte array to visible HEX string
	 */
	protected static String transformFromByteArray(byte[] data, int offset,
			int len) {
		// Writes each byte in data[offset .. offset+len-1] as two lower-case hex digits and a
		// space: -1 gives "ff ", 10 gives "0a ". len 0 gives an empty string, null data gives
		// "<null>", and a range past the end throws ArrayIndexOutOfBoundsException.
		StringBuffer sb = new StringBuffer();
		if (data == null)
			return "<null>";

		for (int i = offset; i < offset + len; i++) {
			int val = data[i];
			val = val & 0x000000FF;
			String s = Integer.toHexString(val);
			if (s.length() == 1)
				sb.append("0");
			sb.append(s);
			sb.append(" ");

		}

		return sb.toString();
	}

	/**
	 * Every status update re-reads the state block with directIO 20, raises statusUpdateOcurred
	 * for the motor waits, optionally dumps the block, and re-decodes it, so the GUI follows the
	 * device without polling. Here initPinBoxes runs before initStatesUSB, using the previous
	 * connection flags.
	 */
	public void statusUpdateOccurred(StatusUpdateEvent e) {
		numberOfStatusUpdateEvents++;
		int stateInt = e.getStatus();
		String stateString = null;
		// The name is only used in the message of a failed state read.
		if (stateInt == 1) {
			stateString = "CLOSED";
		} else if (stateInt == 2) {
			stateString = "IDLE";
		} else if (stateInt == 3) {
			stateString = "BUSY";
		} else if (stateInt == 4) {
			stateString = "HARDWARE ERROR";
		} else if (stateInt == 2) {
			stateString = "new state";
		} else {
			stateString = "UNKNOWN";
		}

		try {

			jposToneIndicator.directIO(20, rq, selStateBytes);

		} catch (JposException je) {
			out.writeError("JposException at statusUpdateOccurred: "
					+ stateString, je);
		}
		// Blocks while a motor wait holds Sync, so the flag is raised only after that wait ends.
		synchronized (Sync) {
			statusUpdateOcurred = true;
		}
		if (showState) {
			out.write("statusUpdateOccurred; number of StatusUpdate Events="
					+ numberOfStatusUpdateEvents);

			out
					.write("01 02 03 04 05 06 07 08 09 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24");
			out.write(transformFromByteArray(selStateBytes, 0, 24));
			out.write("   ");
			out
					.write("25 26 27 28 29 30 31 32 33 34 35 36 37 38 39 40 41 42 43 44 45 46 47 48");
			out.write(transformFromByteArray(selStateBytes, 24, 24));

		}

		initPinBoxes();
		initStatesUSB();
		refreshFrameContent();

	}

	/**
	 * Copies the event's byte[] into the start of the state block and re-decodes it. A 20-byte
	 * object replaces indices 0..19 and leaves the rest from the previous read; an object that is
	 * not a byte[] throws ClassCastException, which is not caught here.
	 */
	public void directIOOccurred(DirectIOEvent e) {
		out.write("directIOOccurred");

		try {

			selState = jposToneIndicator.getCheckHealthText();
			Object o = e.getObject();
			// Copies the first 36 bytes of the event object, or all of a shorter one.
			int len = Math.min(36, ((byte[]) o).length);
			System.arraycopy(o, 0, selStateBytes, 0, len);
			out
					.write("direct IO Event Object= "
							+ transformFromByteArray(selStateBytes, 0, len));

		} catch (jpos.JposException e1) {
			e1.printStackTrace();
		}
		initPinBoxes();
		initStatesUSB();
		refreshFrameContent();

	}

	/**
	 * Counts and logs the event; the health text is fetched for the extra detail.
	 */
	public void outputCompleteOccurred(OutputCompleteEvent e) {
		numberOfOutputCompleteEvents++;

		out.write("OUTPUT COMPLETE EVENT ID= " + e.getOutputID());
		out.write("OUTPUT COMPLETE EVENT SOURCE= " + e.getSource());

		/* For Extended Event Information */
		try {
			out.write("OUTPUT COMPLETE EVENT Text= "
					+ jposToneIndicator.getCheckHealthText());
		} catch (JposException e1) {
			e1.printStackTrace();
		}

		refreshFrameContent();

	}

	/**
	 * Counts and logs; locus 2 and 3 get texts, anything else "unknown". The error response is not
	 * changed, so the service's default stands.
	 */
	public void errorOccurred(ErrorEvent e) {
		numberOfErrorEvents++;

		String errorLocus = "unknown";
		if (e.getErrorLocus() == 2) {
			errorLocus = "Command not valid";

		} else if (e.getErrorLocus() == 3) {
			errorLocus = "Command parameter not valid";

		}

		out.write("error locus= " + errorLocus + " / "
				+ "error Response= " + e.getErrorResponse());

	}

	/**
	 * Applet entry: OPENNAME replaces the default name, SIMPLETESTMODE of "1" or "on" in any case
	 * picks simple mode, and PORT is handed with the open name to
	 * JposEntryAdditionalSettingsPanel.setCOMPortInJposEntry. These must come before buildSwing,
	 * which reads the mode and the name.
	 */
	@Override
	public void init() {
		System.out.println("init() called.");

		openName = "WN_SpecialElectronicUSB";
		String s = getParameter("OPENNAME");
		if (s != null)
			openName = s;

		s = getParameter("SIMPLETESTMODE");
		if (s != null) {
			if (s.equals("1") || s.equalsIgnoreCase("on"))
				simpleTestMode = true;
		}

		s = getParameter("PORT");
		if (s != null) {
			JposEntryAdditionalSettingsPanel.setCOMPortInJposEntry(openName, s);

		}

		buildSwing();

		refreshFrameContent();

	}

	@Override
	public void start() {
		// Goes through super because this class's setEnabled only sets the device flag.
		super.setEnabled(true);

	}

	/**
	 * A failing close is ignored, and setEnabled here only clears the device flag; the applet
	 * component keeps its state.
	 */
	@Override
	public void stop() {
		// state 1 = closed
		if (jposToneIndicator.getState() != 1) {
			try {
				jposToneIndicator.close();

			} catch (JposException e) {
			}
		}

		setEnabled(false);

	}

	@Override
	public void destroy() {
		// Same close as stop(), for the applet's teardown.
		System.out.println("destroy() called.");
		// state 1 = closed
		if (jposToneIndicator.getState() != 1) {
			try {
				jposToneIndicator.close();

			} catch (JposException e) {
			}
		}
	}

	/**
	 * Returns the weight as text, or null when no scale test is active or the read fails within
	 * 2000 ms. The motor sequences light green for a weight and red for null.
	 */
	public String readWeight() {
		String ret = null;
		if (withScale == true) {
			try {
				jposScale.readWeight(plastWeight, 2000);
				out.write("Scale readWeight() was successful: lastWeight="
						+ plastWeight[0]);
				Integer we = new Integer(plastWeight[0]);
				lblScaleWeight.setText(we.toString());

				ret = we.toString();
			} catch (JposException je) {
				out.writeError("readWeight is not OK", je);
			}
		}
		return ret;
	}

	/**
	 * Sends the given command, 12 or 13 from the motor thread, with "1" or "0"; failures are only
	 * logged.
	 */
	public void motorOnOff(int motorNumber, String onOff) {

		try {

			jposToneIndicator.directIO(motorNumber, rq, onOff);

		} catch (JposException je) {
			out.writeError("set Motor " + motorNumber + " on is not OK", je);

		}

	}

	/**
	 * Command 14: "0" forward, "1" backward, as the motor sequences use it.
	 */
	public void motor1Direction(String direction) {
		try {

			jposToneIndicator.directIO(14, rq, direction);

		} catch (JposException je) {
			out.writeError("set Motor 1 direction is not OK", je);

		}
	}

	/**
	 * Resets the device counter with 17 and "0"; the local counter and its label are left alone.
	 */
	public void articleCounterReset() {
		try {

			jposToneIndicator.directIO(17, rq, "0");

		} catch (JposException je) {
			out.writeError("Article counter reset is not OK", je);

		}
	}

	/**
	 * Increments the device counter with 16 and "0"; the local counter and its label are left
	 * alone.
	 */
	public void articleCounterIncrement() {
		try {

			jposToneIndicator.directIO(16, rq, "0");

		} catch (JposException je) {
			out.writeError("Article counter increment is not OK", je);

		}
	}

	/**
	 * Joins number and state directly, so callers include the comma: "3" and ",9" send "3,9".
	 */
	public void setMEIs(String no, String state) {
		try {

			jposToneIndicator.directIO(11, rq, no + state);

		} catch (JposException je) {
			out.writeError("set MEIs " + no + " to " + state + " is not OK",
					je);
		}
	}

	/**
	 * The number is the command itself: 8, 9 and 10 from the light and motor threads.
	 */
	public void setPoleLight(int no, String state) {
		try {

			jposToneIndicator.directIO(no, rq, state);

		} catch (JposException je) {
			out.writeError("set Pole Ligh " + no + " to " + state
					+ " is not OK", je);
		}
	}

	/**
	 * Greys the test controls after disabling, closing or releasing. Unticking Device Enabled
	 * fires enabledListener; every caller clears the enabled flag first, so that nested call does
	 * not touch the device.
	 */
	private void disableGUI() {

		JCheckBox[] cbox = (JCheckBox[]) Array.newInstance(
				new JCheckBox().getClass(), 18);

		for (int i = 0; i < 18; i++) {
			if (meiS[i] != null) {
				cbox[i] = meiS[i];
				cbox[i].setEnabled(false);
				cbox[i].repaint();
			}
		}

		JCheckBox jcb = null;

		// Set enabled to false
		jcb = jchkboxDeviceEnabled;
		jcb.setSelected(false);

		// Disables all other Buttons except Enabled Button, since the
		// device is not enabled
		for (int i = 0; i < specialOutputText.length; i++) {
			jcb = specialOutputPanel[i];

			jcb.setEnabled(false);
		}

		for (int i = 0; i < motorSpecialText.length; i++) {
			jcb = motorControlPanel[i];

			jcb.setEnabled(false);
		}
		for (int i = 0; i < iScanTestText.length; i++) {
			jcb = iScanTestPanel[i];

			jcb.setEnabled(false);
		}

		// Device Enabled stays clickable so the device can be enabled again.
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
	 * Close Device
	 */
	private void closeSEL() {
		// Release, clear the enabled flag, close. A failing release skips close and clears only
		// the opened flag.
		try {

			// close
			out.write("Close : '" + openName + "'");

			// release
			jposToneIndicator.release();

			// disable before closing
			setEnabled(false);

			jposToneIndicator.close();

			setOpened(false);

		} catch (JposException je) {
			out.writeError("open", openName, je);
			setOpened(false);
		}
	}

	/**
	 * Loops MEI and pole-light patterns until stopped. It tests threadShouldFinish and the
	 * interrupt status; every device call goes through setMEIs and setPoleLight, which log
	 * failures and go on.
	 */
	class SpecialElectronicThreadBlinkingLights extends Thread
	{
		/**
		 * First MEI number of each pattern; the loops walk MEIs 3..10.
		 */
		int n = 3;
		int loopCount = 0;
		String no;
		String state;
		String onOff;
		Integer number;
		boolean threadShouldFinish = false;

		public boolean getThreadShouldFinish()
		{
			return threadShouldFinish;
		}

		public void run() {
			// One pass sleeps about 29.8 s: three 4 s pauses after the MEI patterns, three 3 s
			// pauses after pole-light steps, 4.8 s of green flashing and a final 4 s.
			while(true && !threadShouldFinish && !isInterrupted())
			{
				//	Test Media Entry Indicators
				loopCount++;
				out.write(" ");
				out.write("___________" + loopCount + ". loop___________");
				n = 3;
				number = new Integer(n);
				no = number.toString();
				state = ",9";
				out.write(" ");
				out.write("Test Media Entry Indicators");
				// Mode ",9" is the code convertMEIFrequence gives MEI_CONSTANT_ON.
				for (int i=0; i < 8; i++){
					out.write("set MEIs " + no + " on");
					setMEIs(no, state);
					number = new Integer(++n);
					no = number.toString();
				}
				if (isInterrupted()) break;
				try
				{
					if (isInterrupted()) return;
					sleep(4000);
				}
				catch (InterruptedException ie)
				{
					// interrupt() restores the status the exception cleared, so the next check
					// leaves the loop.
					interrupt();
				}

				if (isInterrupted()) break;
				n = 3;
				number = new Integer(n);
				no = number.toString();
				// ",A" switches each MEI off.
				state = ",A";
				for (int i=0; i < 8; i++){
					out.write("set MEIs " + no + " off");
					setMEIs(no, state);
					number = new Integer(++n);
					no = number.toString();
				}
				if (isInterrupted()) break;

				try
				{
					if (isInterrupted()) return;
					sleep(4000);
				}
				catch (InterruptedException ie)
				{
					interrupt();
				}
				if (isInterrupted()) break;
				n = 3;
				number = new Integer(n);
				no = number.toString();
				// ",7" is the code for MEI_FLASH_ASYNC_TWO_HZ.
				state = ",7";
				for (int i=0; i < 8; i++){
					out.write("set MEIs " + no + " blinking");
					setMEIs(no, state);
					number = new Integer(++n);
					no = number.toString();
				}
				if (isInterrupted()) break;
				try
				{
					if (isInterrupted()) return;
					sleep(4000);
				}
				catch (InterruptedException ie)
				{
					interrupt();
				}
				if (isInterrupted()) break;
				//	Test Pole lights
				out.write(" ");
				out.write("Test Pole lights");
				out.write("set Pole light red on");
				// Commands 8, 9 and 10 are the red, yellow and green pole lights, as the log lines
				// name them.
				setPoleLight(8, "1");
				out.write("set Pole light yellow on");
				setPoleLight(9, "1");
				out.write("set Pole light green on");
				setPoleLight(10, "1");

				if (isInterrupted()) break;
				try
				{
					if (isInterrupted()) return;
					sleep(3000);
				}
				catch (InterruptedException ie)
				{
					interrupt();
				}
				if (isInterrupted()) break;
				out.write("set Pole light green off");
				setPoleLight(10, "0");
				out.write("set Pole light red off");
				setPoleLight(8, "0");
				out.write("set Pole light yellow off");
				setPoleLight(9, "0");
				if (isInterrupted()) break;
				try
				{
					if (isInterrupted()) return;
					sleep(3000);
				}
				catch (InterruptedException ie)
				{
					interrupt();
				}
				if (isInterrupted()) break;
				out.write("set Pole light yellow on");
				setPoleLight(9, "1");
				out.write("set Pole light green on");
				setPoleLight(10, "1");
				out.write("set Pole light red on");
				setPoleLight(8, "1");
				if (isInterrupted()) break;
				try
				{
					if (isInterrupted()) return;
					sleep(3000);
				}
				catch (InterruptedException ie)
				{
					interrupt();
				}
				if (isInterrupted()) break;
				out.write("set Pole light yellow off");
				setPoleLight(9, "0");
				out.write("set Pole light green off");
				setPoleLight(10, "0");
				out.write("set Pole light red off");
				setPoleLight(8, "0");

				//	Flash green 
				for (int j=0; j<12; j++)
				{
					// Twelve on/off cycles of 200 ms each way: 4.8 s.
					setPoleLight(10, "1");
					try
					{ Thread.sleep(200); } catch ( InterruptedException ie ) {}
					setPoleLight(10, "0");
					try
					{ Thread.sleep(200); } catch ( InterruptedException ie ) {}
				}

				if (isInterrupted()) break;

				if (isInterrupted()) break;

				try
				{
					if (isInterrupted()) return;
					sleep(4000);
				}
				catch (InterruptedException ie)
				{
					interrupt();
				}
				if (isInterrupted()) break;
			}
		} // run
	} // ebd thread blinking LIGHTS

    /**
     * Runs one motor test chosen by testNo before start(): "1" the belt sequence, "2" the same
     * with counter reset and increment. Before each motor step it checks scharcoBoxState and
     * securityFlapsState; if either reports a stop it sets threadShouldFinish, in full mode
     * unticks its stress-test box, and leaves at the next loop test.
     */
    class SpecialElectronicThreadMotorTests extends Thread {
        String weight = null;
        boolean threadShouldFinish = false;
        String testNo = "1";
        int loopCount = 0;
        Integer no;
        JCheckBox jcb = null;

        @Override
        public void run(){
        // testNo is parsed once; changing it later does not change the case.
        no = new Integer(testNo);

        while (!threadShouldFinish) {
            // Any other number takes default, which only re-tests the flag.
            switch (no) {
                // One pass: both motors off, motor 2 on, forward, motor 1 on, 5 s, backward,
                // forward, 2 s, both off, 60 s. Fixed sleeps sum to 67.6 s, plus up to 3.6 s of
                // status waits.
                case 1:
                    out.write("Switch Motor 1 'off'");
                    motorOnOff(12, "0");
                    out.write("Switch Motor 2 'off'");
                    motorOnOff(13, "0");

                    if (isInterrupted()) continue;
                    if (!scharcoBoxState || !securityFlapsState){

                        if (!scharcoBoxState){out.write("scharco Box is out");}
                        else if (!securityFlapsState){out.write("security flaps are open");}

                        testNo = "0";
                        threadShouldFinish = true;
                        if (!simpleTestMode){
                            jcb = iScanTestPanel[1];
                            jcb.setSelected(false);
                        }
                        continue;
                    }

                    out.write("Switch Motor 2 'on'");
                    motorOnOff(13, "1");

                    if (isInterrupted()) continue;
                    try{
                        if (isInterrupted()) continue;
                        Thread.sleep(500);
                        // bit 1 of state byte 32: belt 2 running
                        if ((selStateBytes[32] & 0x02) > 0) out.write("Status: belt 2 is running");
                    }
                    catch (InterruptedException ie){interrupt();}
                    if (isInterrupted()) continue;

                    out.write("Set Motor direction to 'forward'");
                    motor1Direction("0");
                    if (isInterrupted()) continue;
                    try{
                        if (isInterrupted()) continue;
                        Thread.sleep(100);
                        // bit 4 of state byte 32: belt 1 direction forward
                        if ((selStateBytes[32] & 0x10) > 0) out.write("Status: Direction belt 1 is forward");
                    }
                    catch (InterruptedException ie){interrupt();}

                    if (!scharcoBoxState || !securityFlapsState){

                        if (!scharcoBoxState){out.write("scharco Box is out");}
                        else if (!securityFlapsState){out.write("security flaps are open");}

                        testNo = "0";
                        threadShouldFinish = true;
                        jcb = iScanTestPanel[1];
                        jcb.setSelected(false);
                        continue;
                    }

                    out.write("Switch Motor 1 'on'");
                    motorOnOff(12, "1");

                    weight = readWeight();

                    if(bl == null && weight != null){
                        if(weight != null){
                            out.write("set Pole light green on");
                            setPoleLight(10,"1");
                        }
                        else{   out.write("set Pole light red on");
                                setPoleLight(8,"1");
                        }
                    }
                    // give a pending status update a moment to arrive
                    synchronized (Sync) {
                        if (!statusUpdateOcurred){
                            try {
                                Thread.sleep(600);
                            } catch (InterruptedException e) {
                            }
                        }
                        statusUpdateOcurred = false;
                    }
                    if (isInterrupted()) continue;
                    try{
                        if (isInterrupted()) continue;
                        Thread.sleep(5000);
                    }
                    catch (InterruptedException ie){interrupt();}


                    if (!scharcoBoxState || !securityFlapsState){

                        if (!scharcoBoxState){out.write("scharco Box is out");}
                        else if (!securityFlapsState){out.write("security flaps are open");}

                        testNo = "0";
                        threadShouldFinish = true;
                        jcb = iScanTestPanel[1];
                        jcb.setSelected(false);
                        continue;
                    }

                    try{
                        out.write("Set Motor direction 'backward'");
                        jposToneIndicator.directIO(   14,   rq,    "1");
                        weight = readWeight();
                    }
                    catch (JposException je){ out.writeError("Set Motor direction 'backward' is not OK", je);}

                    if(bl == null){
                        if(weight != null){
                            out.write("set Pole light green on");
                            setPoleLight(10,"1");
                        }
                        else{   out.write("set Pole light red on");
                                setPoleLight(8,"1");
                        }
                    }
                    synchronized (Sync) {
                        if (!statusUpdateOcurred){
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                            }
                        }
                        statusUpdateOcurred = false;
                    }
                    if (isInterrupted()) continue;
                    if(bl == null) {
                        out.write("set Pole light green off");
                        setPoleLight(10,"0");
                        out.write("set Pole light red off");
                        setPoleLight(8,"0");
                    }

                    if (!scharcoBoxState || !securityFlapsState){

                        if (!scharcoBoxState){out.write("scharco Box is out");}
                        else if (!securityFlapsState){out.write("security flaps are open");}

                        testNo = "0";
                        threadShouldFinish = true;
                        jcb = iScanTestPanel[1];
                        jcb.setSelected(false);
                        continue;
                    }

                    try{
                        out.write("Set Motor direction 'forward'");
                        jposToneIndicator.directIO(   14,   rq,    "0");
                        readWeight();
                    }
                    catch (JposException je){ out.writeError("Set Motor direction 'forward' is not OK", je);}

                    try{
                        if (isInterrupted()) continue;
                        Thread.sleep(2000);
                    }
                    catch (InterruptedException ie){interrupt();}

                    if (isInterrupted()) continue;
                    out.write("Switch Motor 1 'off'");
                    motorOnOff(12, "0");

                    out.write("Switch Motor 2 'off'");
                    motorOnOff(13, "0");
                    if (isInterrupted()) continue;

                    if(bl == null) {
                        out.write("set Pole light green off");
                        setPoleLight(10,"0");
                        out.write("set Pole light red off");
                        setPoleLight(8,"0");
                    }
                    if (isInterrupted()) continue;

                    out.write("*** Wait 60 sec!!! ***");
                    try{
                        if (isInterrupted()) continue;
                        sleep(60000);
                    }
                    catch (InterruptedException ie){interrupt();}
                    continue;
                case 2:
                {
                    loopCount++;

                    out.write(" ");
                    out.write("___________" + loopCount +". loop___________");
                    motorOnOff(12, "0");
                    motorOnOff(13, "0");
                    if (isInterrupted()) continue;
                    out.write("Article counter reset");
                    articleCounterReset();
                    out.write("Article counter increment");
                    articleCounterIncrement();


                    if (!scharcoBoxState || !securityFlapsState){
                        if (!scharcoBoxState){out.write("scharco Box is out");}
                        else if (!securityFlapsState){out.write("security flaps are open");}

                        testNo = "0";
                        threadShouldFinish = true;

                        if (!simpleTestMode){
                            jcb = iScanTestPanel[2];
                            jcb.setSelected(false);
                            continue;
                        }
                        Button but1 = new Button();
                        but1 = buttonSimpleTestBelt;
                        Button but2 = new Button();
                        but2 = buttonSimpleTestLights;
                        but1.setLabel("Test the belt");
                        but1.setName("startBelt");
                        closeSEL();
                        but2.setEnabled(true);
                        out.write("motor test stopped with errors");
                        out.write("------------------------------------");
                        continue;
                    }
                    out.write("Switch Motor 2 'on'");
                    motorOnOff(13, "1");

                    if (isInterrupted()) continue;
                    try{
                        if (isInterrupted()) continue;
                        Thread.sleep(500);
                    }
                    catch (InterruptedException ie){interrupt();}
                    if (isInterrupted()) continue;
                    synchronized (Sync) {
                        if (!statusUpdateOcurred){
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                            }
                        }
                        statusUpdateOcurred = false;
                    }
                    if (isInterrupted()) continue;

                    out.write("Set Motor direction 'forward'");
                    motor1Direction("0");
                    if (isInterrupted()) continue;
                    try{
                        if (isInterrupted()) continue;
                        Thread.sleep(100);
                    }
                    catch (InterruptedException ie){interrupt();}
                    if (isInterrupted()) continue;
                    if (!scharcoBoxState || !securityFlapsState){
                        if (!scharcoBoxState){out.write("scharco Box is out");}
                        else if (!securityFlapsState){out.write("security flaps are open");}

                        testNo = "0";
                        threadShouldFinish = true;
                        if (!simpleTestMode){
                            jcb = iScanTestPanel[2];
                            jcb.setSelected(false);
                        }
                        continue;
                    }
                    out.write("Switch Motor 1 'on'");
                    motorOnOff(12, "1");

                    weight = readWeight();

                    if(bl == null && weight != null){
                        if(weight != null){
                            out.write("set Pole light green on");
                            setPoleLight(10,"1");
                        }
                        else{   out.write("set Pole light red on");
                                setPoleLight(8,"1");
                        }
                    }
                    synchronized (Sync) {
                        if (!statusUpdateOcurred){
                            try {
                                Thread.sleep(600);
                            } catch (InterruptedException e) {
                            }
                        }
                        statusUpdateOcurred = false;
                    }
                    if (isInterrupted()) continue;

                    try{
                        if (isInterrupted()) continue;
                        Thread.sleep(3000);
                    }
                    catch (InterruptedException ie){interrupt();}
                    if (isInterrupted()) continue;

                    if(bl == null) {
                        out.write("set Pole light green off");
                        setPoleLight(10,"0");
                        out.write("set Pole light red off");
                        setPoleLight(8,"0");
                    }
                    if (!scharcoBoxState || !securityFlapsState){
                        if (!scharcoBoxState){out.write("scharco Box is out");}
                        else if (!securityFlapsState){out.write("security flaps are open");}

                        testNo = "0";
                        threadShouldFinish = true;
                        if (!simpleTestMode){
                            jcb = iScanTestPanel[2];
                            jcb.setSelected(false);
                        }
                        continue;
                    }

                    try{
                        out.write("Set Motor direction 'backward'");
                        jposToneIndicator.directIO(   14,   rq,    "1");
                        weight = readWeight();
                    }
                    catch (JposException je){ out.writeError("Set Motor direction 'backward' is not OK", je);}

                    if(bl == null) {
                        if(weight != null){
                            out.write("set Pole light green on");
                            setPoleLight(10,"1");
                        }
                        else{   out.write("set Pole light red on");
                            setPoleLight(8,"1");
                        }
                    }
                    synchronized (Sync) {
                        if (!statusUpdateOcurred){
                            try {
                                Thread.sleep(600);
                            } catch (InterruptedException e) {
                            }
                        }
                        statusUpdateOcurred = false;
                    }
                    if (isInterrupted()) continue;
                    try{
                        if (isInterrupted()) continue;
                        Thread.sleep(2000);
                    }
                    catch (InterruptedException ie){interrupt();}

                    if (isInterrupted()) continue;
                    if(bl == null) {
                        out.write("set Pole light green off");
                        setPoleLight(10,"0");
                        out.write("set Pole light red off");
                        setPoleLight(8,"0");
                    }
                    if (!scharcoBoxState || !securityFlapsState){
                        if (!scharcoBoxState){out.write("scharco Box is out");}
                        else if (!securityFlapsState){out.write("security flaps are open");}

                        testNo = "0";
                        threadShouldFinish = true;
                        if (!simpleTestMode){
                            jcb = iScanTestPanel[2];
                            jcb.setSelected(false);
                        }
                        continue;
                    }

                    try{
                        out.write("Set Motor direction 'forward'");
                        jposToneIndicator.directIO(   14,   rq,    "0");
                        readWeight();
                    }
                    catch (JposException je){ out.writeError("Set Motor direction 'forward' is not OK", je);}

                    try{
                        if (isInterrupted()) continue;
                        Thread.sleep(4000);
                    }
                    catch (InterruptedException ie){interrupt();}
                    if (isInterrupted()) continue;

                    out.write("Switch Motor 1 'off'");
                    motorOnOff(12, "0");
                    out.write("Switch Motor 2 'off'");
                    motorOnOff(13, "0");
                    if (isInterrupted()) continue;

                    try{
                        if (isInterrupted()) continue;
                        Thread.sleep(2000);
                    }
                    catch (InterruptedException ie){interrupt();}

                    if(bl == null) {
                        if(weight != null){
                            out.write("set Pole light green on");
                            setPoleLight(10,"1");
                        }
                        else{   out.write("set Pole light red on");
                            setPoleLight(8,"1");
                        }
                    }
                    out.write("*** Wait 60 sec!!! ***");
                    try{
                        if (isInterrupted()) continue;
                        sleep(60000);
                    }
                    catch (InterruptedException ie){interrupt();}
                    continue;
                }
                default:
                    continue;
            }
        }
     }

		public boolean getThreadShouldFinish()
		{
			return threadShouldFinish;
		}

        public void setTestNo(String no) {
            testNo = no;
        }

	} // end thread motor test

    /**
     * This is the main routine for the test program. It creates the frame,
     * places the test bean in it and waits until the frame is closed.
     *
     * @param args
     *            Options for geometry: -geometry WxH+X+Y, optionally followed
     *            by -s, -f and the open name
     */
    public static void main(String args[]) {

        Frame frm = new Frame(); // create the frame
        // get the icon
        URL icon1URL = SpecialElectronicUSBTest.class
                .getResource("/beetlejpos.gif");
        // is it available
        if (icon1URL != null) {
            // yes - load the icon
            frm.setIconImage(Toolkit.getDefaultToolkit().getImage(icon1URL));
        }

        Rectangle WindowBounds = new Rectangle(1, 1, 900, 800);
        int argIdx = checkGeometry(args, WindowBounds); // check if location was
        // passed in

        String version = "1.13";
        // append the revision number
        int i = "$Revision: 9900 $".indexOf(' ');
        int j = "$Revision: 9900 $".lastIndexOf(' ');
        if (i >= 0 && j > i) {
            version += "." + "$Revision: 9900 $".substring(i, j).trim();
        }

        // append the date of the last change
        i = "$LastChangedDate:: 2012-09-10 17:48:35#$".indexOf(' ');
        j = "$LastChangedDate:: 2012-09-10 17:48:35#$".lastIndexOf(' ');
        if (i >= 0 && j > i) {
            version += " from " + "$LastChangedDate:: 2012-09-10 17:48:35#$".substring(i, j).trim();
        }

        // Instantiate the bean
        SpecialElectronicUSBTest device = new SpecialElectronicUSBTest(frm);
        // set up a window listener
        class MyWindowAdapter extends WindowAdapter {
            Frame frm;

            SpecialElectronicUSBTest tst;

            public MyWindowAdapter(Frame frm, SpecialElectronicUSBTest tst) {
                this.frm = frm;
                this.tst = tst;
            }

            @Override
            public void windowClosing(WindowEvent e) {
                tst.stop(); // if running
                frm.dispose(); // kill the frame
                synchronized (frm) {
                    frm.notify(); // release the main thread
                }
                if (!tst.startedFromAnotherFrame) {
                    System.exit(0); // just in case ... else do not quit
                }
            }
        }
        ;

        MyWindowAdapter listener = new MyWindowAdapter(frm, device);
        frm.addWindowListener(listener); // add listener
        String simpleTest = "-s";

        if (argIdx < args.length && args[argIdx].equals(simpleTest)) {
            WindowBounds = new Rectangle(1, 1, 1024, 800);
            argIdx = CommonTest.checkGeometry(args, WindowBounds); // check if
            // location
            // was passed in
            device.simpleTestMode = true;
            argIdx++;
        }

        if (argIdx < args.length && args[argIdx].equals("-f")) {
            WindowBounds = new Rectangle(1, 1, 1024, 760);
            argIdx = CommonTest.checkGeometry(args, WindowBounds); // check if
            // location
            // was passed in
            device.startedFromAnotherFrame = true;
            argIdx++;
        }

        if (argIdx < args.length) {
            device.openName = args[argIdx];
        } else {
            device.openName = "WN_SpecialElectronicUSB";
        }

        if (WindowBounds == null) {
            WindowBounds = new Rectangle(1, 1, 1024, 760);
            argIdx = CommonTest.checkGeometry(args, WindowBounds); // check if
            // location
            // was
            // passed
            // in
        }

        frm.setTitle("JavaPOS - SpecialElectronicUSBTest (tmp) Version " + version);

        device.buildSwing();

        System.out.println("OpenName is '" + device.openName + "'");

        frm.add("Center", device); // add just placed bean
        frm.setBounds(WindowBounds); // set the windows bounds
        frm.setVisible(true); // make it visible
        synchronized (frm) {
            try {
                frm.wait(); // sleep as long as don't get the notification
            } catch (InterruptedException e) {
            }
        }

    }

    /**
     * Checks for the specification of the window bounds from commandline.
     * Currently only geometry is supported.
     *
     * @param args
     *            The command line arguments
     * @param WindowParams
     *            The default and returned Bounds
     * @return The number of args used (by matching)
     */
    public static int checkGeometry(String[] args, Rectangle WindowParams) {

        if (args.length < 1) {
            return 0;
        }
        if (!args[0].equals("-geometry")) {
            return 0;
        }
        // no geometry value follows the option
        if (args.length < 2) {
            return 0;
        }

        String geometry = args[1];
        String heightText = null;
        String widthText = null;
        String xText = null;
        String yText = null;

        int i;
        i = geometry.indexOf('x');
        if (i >= 0) {
            if (i > 0) {
                widthText = geometry.substring(0, i);
            }
            geometry = geometry.substring(i + 1);
        }
        i = geometry.indexOf('+');
        if (i < 0) {
            i = geometry.indexOf('-');
        }
        if (i > 0) {
            heightText = geometry.substring(0, i);
            geometry = geometry.substring(i + 1);
        } else {
            heightText = geometry;
            geometry = null;
        }

        if (geometry != null) {
            i = geometry.indexOf('+');
            if (i < 0) {
                i = geometry.indexOf('-');
            }
            if (i > 0) {
                xText = geometry.substring(0, i);
                yText = geometry.substring(i + 1);
            } else {
                xText = geometry;
            }
        }

        if (widthText != null) {
            try {
                WindowParams.width = Integer.parseInt(widthText, 10);
            } catch (NumberFormatException e) {
            }
        }
        if (heightText != null) {
            try {
                WindowParams.height = Integer.parseInt(heightText, 10);
            } catch (NumberFormatException e) {
            }
        }
        if (xText != null) {
            try {
                WindowParams.x = Integer.parseInt(xText, 10);
            } catch (NumberFormatException e) {
            }
        }
        if (yText != null) {
            try {
                WindowParams.y = Integer.parseInt(yText, 10);
            } catch (NumberFormatException e) {
            }
        }
        System.out
                .println("WNSpecialElectronicUSBTest:geometry is =" + WindowParams);
        return 2;
    }

    public boolean getClaimed() {
        return isClaimed;
    }

    public void setClaimed(boolean isClaimed) {
        this.isClaimed = isClaimed;
    }

    /**
     * @return Returns the isEnabled.
     */
    public boolean getEnabled() {
        return isEnabled;
    }

    /**
     * @param isEnabled
     *            The isEnabled to set.
     */
    @Override
    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public boolean getOpened() {
        return isOpened;
    }

    public void setOpened(boolean isOpened) {
        this.isOpened = isOpened;
    }
} // end public class SpecialElectronicUSBTest extends Applet
