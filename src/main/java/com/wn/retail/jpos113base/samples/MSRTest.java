/*
 * Builds an AWT test panel for a JavaPOS magnetic stripe reader that runs either as an applet,
 * where init reads the OPENNAME and SIMPLETESTMODE parameters, or as a standalone frame started
 * from main. build creates every control and then registers the instance as data, error, directIO
 * and status listener on the shared MSR object. Button clicks go through actionPerformed to open,
 * claim, release, close, clearInput and directIO calls. Checkbox and choice changes go through
 * itemStateChanged and write device properties. Property changes, device calls and device events
 * finish by calling refreshFrameContent, which reads the properties back into the fields. All text
 * output goes through the MessageWriter that build creates, so build must run before any handler
 * or refresh.
 */
package com.wn.retail.jpos113base.samples;

import com.wn.retail.awt.FramePanel;
import com.wn.retail.awt.WeightGridConstraints;
import com.wn.retail.awt.WeightGridLayout;

import java.applet.Applet;
import java.awt.Button;
import java.awt.CardLayout;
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
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import jpos.JposConst;
import jpos.JposException;
import jpos.MSR;
import jpos.MSRConst;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * The class represents the test program for the JPOS - MSR device class. <br>
 * It runs as applet (parameters OPENNAME and SIMPLETESTMODE) or as application.
 */

public class MSRTest extends Applet implements ItemListener, ActionListener,
                                        DataListener, DirectIOListener, ErrorListener, StatusUpdateListener, TextListener, MSRConst, JposConst
{
    private static final long serialVersionUID = 1L;

    /**
     * Base version for the frame title; main appends the revision number and the date taken from
     * the two keyword strings below when they contain spaces.
     */
    public static final String  VERSION = "1.7";

    /**
     * main keeps the text between the first and the last space, so this string adds ".6951" to the
     * version in the title.
     */
    public static final String  SVN_REVISION    = "$Revision: 6951 $";
    /**
     * main keeps the text between the first and the last space of this string and appends it to
     * the title after " from ".
     */
    public static final String  SVN_DATE        = "$LastChangedDate:: 2011-10-31 19:42:08#$";
    
    public static final String  PRG_NAME = "MagneticStripeCardReaderTest";

    // -------------- object variables ---------------------------
    MSR     jposMSR         = new MSR();
    /**
     * Created in build on top of the message list; it stays null until build has run, so no
     * handler or refresh may be triggered before then.
     */
    private MessageWriter   out             = null;

    /**
     * Set by init from the SIMPLETESTMODE parameter or by main from "-s". It must be set before
     * build, because build reads it to decide which components go directly onto the applet.
     */
    private boolean simpleTestMode              = false;
    /**
     * Set only by main from "-f"; the window adapter reads it to choose between ending the JVM and
     * just disposing the frame.
     */
    private boolean startedFromAnotherFrame     = false;

    /**
     * Starts as the applet itself. In simple test mode build replaces it with a new Panel, so the
     * full control set is laid out on that panel while only the components passed to the applet's
     * own add calls land on the applet.
     */
    private Panel thisPanel                     = this;
    
    /**
     * These three counters are raised by the matching listener methods and set back to zero only
     * after a call to open returns without an exception.
     */
    int numberOfStatusUpdateEvents = 0;
    int numberOfDataEvents = 0;
    int numberOfErrorEvents = 0;
 
    /**
     * Null when the applet container uses the no-argument constructor. In that case build disables
     * Exit and About, and showAboutDialog does nothing.
     */
    private Frame FatherFrame;         // Keep this frame for exit
    /**
     * Defaults to "msr1" in init and main. It fills the open text field and labels the simple-mode
     * test button, and SimpleTestMode receives this value rather than the text field's content.
     */
    public String openName;
    
    
    /**
     * The applet container uses this constructor; passing null marks the instance as running
     * without an owning frame.
     */
    public MSRTest()
    {
        this(null);
    }
    
    /**
     * Used by main; the frame is kept so the Exit button can post a closing event to it and the
     * About dialog has an owner.
     */
    public MSRTest( Frame Frm ) 
    {
        FatherFrame = Frm;
    }


    //---------------Deklaration components-------------------------
    private CardLayout  cardDeck        = new CardLayout();
    /**
     * Holds four cards keyed by the names passed to add in build; cardDeck.show must use exactly
     * the same names, or the switch has no visible effect.
     */
    private Panel       Tabsetpanel     = new Panel();
    
    private CardLayout  cardDeckDirectIO        = new CardLayout();
    /**
     * A second, nested deck inside the DirectIO card that switches between the 7816 panel and the
     * command-list panel.
     */
    private Panel       TabsetpanelDirectIO     = new Panel();

    /**
     * One shared constraints object. Each add call in build is preceded by a fresh
     * setIndividualConstraints call on it, so the order of those calls decides the cell of every
     * component.
     */
    WeightGridConstraints   wgConstraints   = new WeightGridConstraints();
    WeightGridConstraints   wgConstraints2  = new WeightGridConstraints(); 
    
    // List field in order to display the incoming commands
    List                Liste;
    //    ---------- Buttons ------------
    Button buttonTestAll;          // test all -> only in simple test mode
    Button buttonOpen;             // Open Button
    Label  labelOpen;              // Open Label
    TextField txtfieldOpen;        // Open Open Name field
    Button buttonClaim;            // Claim Button
    Button buttonRelease;          // Release Button
    Button buttonClose;            // Close
    Button buttonExit;             // button exit
    Button buttonClearList;        // Clears the List
    Button buttonGet;              // shwow all Properties
    Button buttonClearInput;       // clearInput button
    Checkbox chkboxDeviceEnabled;  // Device enabled
    Checkbox chkboxFreezeEvents;   // Freeze events
    Checkbox chkboxDataEventEnabled; // Data event enabled
    Checkbox chkboxADataEventEnabled;// Auto Data event enabled
    Checkbox chkboxAutoDisable;    // auto disable option
    Label    labelDataCount;       // DataCount label
    TextField txtfieldDataCount;   // DataCount field
    Label    labelState;           // State label
    TextField txtfieldState;       // State field
    Panel    panelgrid,panelDataCount,panelState,panelAbout; // Panels for layout reasons
    Button buttonReadWrite;        // Button ReadWrite
    FramePanel ReadWritePropsPanel;// Ramed Panel for ReadWrite Properties
    FramePanel ReadWritePropsFramePanel;
    FramePanel directIOFramePanel;
    Label labelPleaseEnter, labelTracks1, labelTracks3; // labels
    /**
     * choiceTrackRead lists 0 to 15, and itemStateChanged writes any non-zero pick to
     * TracksToRead. directIOChoice is filled on open with the command descriptions reported by the
     * service.
     */
    Choice  choiceTrackRead,directIOChoice;                  // ChoiceMenu for reading Tracks 
    Checkbox chkboxTransmitSentinels, // Settings for MSR properties
             chkboxDecodeData,
             chkboxErrorRep,
             chkboxParseDecodeData,
             chkboxPowerNotify,
             chkboxContinueInput;
    Button buttonChkHealth,   // check health for complete device
           buttonAbout,       // about button
           buttonOK;          // OK Button
    
    // Declaration of checkbox group
    Checkbox
        chkboxgroupInternal,  
        chkboxgroupExternal,
        chkboxgroupInterActive;

    //------- END Declaration of components -------------------------
  
    
     public void closeStatus()
    {
        // close 
        chkboxDeviceEnabled  .setState(false);
        // Puts every property checkbox and every data field back to its unset state without
        // calling the device. It runs after a successful close and whenever a refresh finds the
        // device closed.
        txtfieldDataCount.setText("0");
        chkboxFreezeEvents   .setState(false);
        chkboxDataEventEnabled.setState(false);
        chkboxErrorRep       .setState(false);
        chkboxTransmitSentinels.setState(false);
        chkboxParseDecodeData.setState(false);
        chkboxDecodeData     .setState(false);
        chkboxAutoDisable    .setState(false);
        chkboxPowerNotify    .setState(false);
        chkboxContinueInput.setState(false);
        chkboxCapISO.setState(false);
        chkboxCapJISOne.setState(false);
        chkboxCapJISTwo.setState(false);
        chkboxCapTransmitSentinels.setState(false);
        chkboxADataEventEnabled.setState(false);
        txtfieldAccountNumber.setText("");
        txtfieldMiddleInitial.setText("");
        txtfieldSuffix.setText("");
        txtfieldExpirationDate.setText("");
        txtfieldFirstName.setText("");
        txtfieldServiceCode.setText("");
        txtfieldSurName.setText("");
        txtfieldTitle.setText("");
        txtfieldTrack1Data.setText("");
        txtfieldTrack2Data.setText("");
        txtfieldTrack3Data.setText("");
        txtfieldTrack4Data.setText("");
        txtfieldTrack1DisData.setText("");
        txtfieldTrack2DisData.setText("");

    }


    // refreshes all the fields of the panel
    public void refreshFrameContent()
    {
        // A JposException from any getter ends the whole refresh at that point and logs "cannot
        // access property". Fields that come after the failing getter keep their previous values.
        try
        {
           
            //set the correct value for your state
            switch(jposMSR.getState())
            {
            // The case values are the JavaPOS state codes for closed, idle, busy and error; any
            // other value leaves the state field unchanged.
            case 1:txtfieldState.setText("Closed");break;
            case 2:txtfieldState.setText("Idle");break;
            case 3:txtfieldState.setText("Busy");break;
            case 4:txtfieldState.setText("Error");break;
            }
            
            // The state is read a second time here. Only the closed state, code 1, skips the
            // property reads, since the getters below need an open device.
            if( jposMSR.getState() != 1) // != closed
            {
                int          Count = 0;
                // DataCount is read only while the device is claimed; when it is not claimed, the
                // field keeps whatever it showed before.
                if(jposMSR.getClaimed())
                {
                    Count = jposMSR.getDataCount();
                    txtfieldDataCount.setText(""+Count);
                }
                
                //   --------------- Right side of the Frame ------------------ 
                chkboxDeviceEnabled.setState(jposMSR.getDeviceEnabled());
                // Setting the state of an AWT Checkbox in code fires no ItemEvent, so mirroring
                // device values here never loops back into itemStateChanged and never writes a
                // property back.
                chkboxFreezeEvents.setState(jposMSR.getFreezeEvents());
                chkboxDataEventEnabled.setState(jposMSR.getDataEventEnabled());
                // The box is ticked only for MSR_ERT_TRACK and cleared for any other value.
                // itemStateChanged maps the box the opposite way, writing TRACK when ticked and
                // CARD when cleared.
                boolean temp = jposMSR.getErrorReportingType() == MSR_ERT_TRACK ? true : false;
                chkboxErrorRep.setState(temp);
                chkboxParseDecodeData.setState(jposMSR.getParseDecodeData());
                chkboxTransmitSentinels.setState(jposMSR.getTransmitSentinels());
                chkboxDecodeData.setState(jposMSR.getDecodeData());
                chkboxAutoDisable.setState(jposMSR.getAutoDisable());
                // Ticked only when PowerNotify equals JPOS_PN_ENABLED; JPOS_PN_DISABLED or any
                // other value clears it.
                chkboxPowerNotify.setState(jposMSR.getPowerNotify() == JPOS_PN_ENABLED);
                
                // The capabilities
                chkboxCapISO.setState(jposMSR.getCapISO());
                // The capability boxes are display-only. They have no item listener, so a user
                // click changes nothing on the device until the next refresh overwrites it.
                chkboxCapJISOne.setState(jposMSR.getCapJISOne());
                chkboxCapJISTwo.setState(jposMSR.getCapJISTwo());
                chkboxCapTransmitSentinels.setState(jposMSR.getCapTransmitSentinels());
                
                
                //  TrackData + Decoded Trackdata Panel
                txtfieldAccountNumber.setText(jposMSR.getAccountNumber());
                txtfieldMiddleInitial.setText(jposMSR.getMiddleInitial());
                txtfieldSuffix.setText(jposMSR.getSuffix());
                txtfieldExpirationDate.setText(jposMSR.getExpirationDate());
                txtfieldFirstName.setText(jposMSR.getFirstName());
                txtfieldServiceCode.setText(jposMSR.getServiceCode());
                txtfieldSurName.setText(jposMSR.getSurname());
                txtfieldTitle.setText(jposMSR.getTitle());
                // With DecodeData on, the track bytes are shown as text using the platform default
                // charset. With it off, they are shown as hex, for example bytes 0x3B,0x31 become
                // "3b 31 ".
                boolean decode = jposMSR.getDecodeData();
                if(decode)
                {
                    txtfieldTrack1Data.setText(new String(jposMSR.getTrack1Data()));
                    txtfieldTrack2Data.setText(new String(jposMSR.getTrack2Data()));
                    txtfieldTrack3Data.setText(new String(jposMSR.getTrack3Data()));
                    txtfieldTrack4Data.setText(new String(jposMSR.getTrack4Data()));
                }else
                {
                    txtfieldTrack1Data.setText(ByteArrToHexString(jposMSR.getTrack1Data()));
                    txtfieldTrack2Data.setText(ByteArrToHexString(jposMSR.getTrack2Data()));
                    txtfieldTrack3Data.setText(ByteArrToHexString(jposMSR.getTrack3Data()));
                    txtfieldTrack4Data.setText(ByteArrToHexString(jposMSR.getTrack4Data()));
                }
                
                // Discretionary data is always shown as hex, whatever the DecodeData setting is.
                txtfieldTrack1DisData.setText(ByteArrToHexString(jposMSR.getTrack1DiscretionaryData()));
                txtfieldTrack2DisData.setText(ByteArrToHexString(jposMSR.getTrack2DiscretionaryData()));
               
                
            }
            else // -- closed --- Frame designed for Closed device
            {
                // For a closed device the fields are blanked instead of read, because reading
                // properties of a closed device would throw.
                closeStatus();
            }
            
        }catch(JposException je) { out.writeErrorDescription("cannot access property",je); }
    }
    

// ------------- Test variables -------------------
    int checkLevel = 1;
    /**
     * Set by the ContinueInput checkbox and forced to true after each open. errorOccurred reads it
     * to pick between the continue-input and clear responses.
     */
    boolean ContinueInput;
    
    
// ------------- Second Tab --------------------------------------------------------
    //------------  Declaration Components second Tab  ------------------------------
    
    Button buttonTrackData;              // Button GetTrackData
    FramePanel TrackDataPanel,           // Framed Panel for
               TrackInfopanel;           // the Button and the trackinformation
    
    /**
     * None of these boxes gets an item listener in build, so they only reflect capabilities read
     * by refreshFrameContent.
     */
    Checkbox chkboxCapISO,                // Capability Settings
             chkboxCapJISOne,
             chkboxCapJISTwo,
             chkboxCapTransmitSentinels;
    
    // Labels
    Label 
        labelTrack1Data,
        labelTrack2Data,
        labelTrack3Data,
        labelTrack4Data,
        labelTrack1DisData,
        labelTrack2DisData;
    
    //TextFields
    TextField
        txtfieldTrack1Data,
        txtfieldTrack2Data,
        txtfieldTrack3Data,
        txtfieldTrack4Data,
        txtfieldTrack1DisData,
        txtfieldTrack2DisData;
    
    //------------  END Declaration Components second Tab  --------------------------
    

//-------------  Third Tab ---------------------------------------------------------
    
    //------------  Declaration Components third Tab  ------------------------------
    
    Button buttonTrackDataDec;  // Button for deoding the trackdata
    FramePanel TrackDataDecPanel; // Framed pane for, button and the rest of third tab
    
    //Labels
    Label
        labelAccountNumber,
        labelMiddleInitial,
        labelSuffix,
        labelExiprationDate,
        labelFirstName,
        labelServiceCode,
        labelSurName,
        labelTitle;
    
    //TextFields
    TextField 
        txtfieldAccountNumber,
        txtfieldMiddleInitial,
        txtfieldSuffix,
        txtfieldExpirationDate,
        txtfieldFirstName,
        txtfieldServiceCode,
        txtfieldSurName,
        txtfieldTitle;
    
    //------------  END Declaration Components third Tab ----------------------------

//-------------  4th Tab -------------------------------------------------------
    
    //------------  Declaration Components 4th Tab ----------------------------
    
    // Buttons and other needed fields
    Button buttonDirectIO;
    /**
     * The send button of the command-list panel. Its enabled state is managed together by
     * MyDocumentListener, textValueChanged, the directIOChoice handler, open and
     * resetDirectIOFields.
     */
    Button buttonDirectIO_send;
    Button buttonDirectIOGetStatus;
    Button buttonDirectIOReadData;
    Button buttonDirectIOWriteData;
    /**
     * Choosing an entry here fills the data and count fields of the writeData area with a
     * ready-made request; the empty entry resets them to "" and "0".
     */
    Choice choiceDirectIOWriteDataExamples;
    TextField txtfieldDirectIOWriteDataCount;
    /**
     * Holds \xhh escapes, which convertDirectIOString turns into characters when the writeData
     * button is pressed.
     */
    TextField txtfieldDirectIOWriteDataData;
        
    FramePanel DirectIOPanel;
    Button buttonDirectIO7816;
    Button buttonDirectIOV2X;
    FramePanel DirectIO7816Panel;
    FramePanel DirectIOV2XPanel;
    
    // Special TextField, as user should not be allowed to enter invalid directIO data
    JTextField txtfieldDirectIOData;
    // Read only field
    TextField txtfieldDirectIOCmdNumber;
    
    /**
     * Shows the bytes the service leaves in object[0] after a send, as hex followed by the byte
     * count in parentheses.
     */
    TextArea        txtAreaDirectIOResponse;
    
    Label labelDirectIOCmdTimeout;
    /**
     * Visible only for the two "...with specified timeout..." commands. The send handler parses it
     * only while it is visible and otherwise sends a timeout of 0.
     */
    TextField txtfieldDirectIOCmdTimeout;
    
    Label labelDirectIOICM330_LEDBlinkFreq;
    /**
     * Shown only for "Turn red/green/yellow LED on" commands. Its selected index, from 0 to 6,
     * replaces the timeout in object[1] when sending.
     */
    Choice choiceDirectIOICM330_LEDBlinkFreq;
    
    /**
     * Parallel to the entries of directIOChoice: index i of the choice maps to commandsList[i]. It
     * is filled on open from the list returned by directIO 999 and set to null by
     * resetDirectIOFields on close.
     */
    private int[] commandsList;
    
    //------------  END Declaration Components 4th Tab -------------------------

    
    //************************ End Declaration Components *****************************************
   
    

    //*------------------------ Build the Frame --------------------------------------------------*
    
    public void build()
    {

        // Grid of 4 columns by 17 rows for the main panel. The tab area spans columns 0 to 2, the
        // device controls sit in column 3, and the message list takes the bottom rows.
        WeightGridLayout wgl = new WeightGridLayout(4, 17);
        
        // In simple test mode the applet gets its own 4 by 10 grid holding only test-all, exit,
        // clear-list, about and the message list. Everything else is placed on the new separate
        // panel.
        if(simpleTestMode)
        {
            thisPanel = new Panel();

            WeightGridLayout wgl2 = new WeightGridLayout(4, 10);
            setLayout(wgl2);
            setBackground(Color.lightGray);
            
            buttonTestAll = new Button("Test "+openName);
            buttonTestAll.setBackground(Color.blue);
            add(buttonTestAll, wgConstraints.setIndividualConstraints(1,0,1,1));      
            buttonTestAll.addActionListener(this);
           
        }
        
        thisPanel.setLayout(wgl);
        thisPanel.setBackground(Color.lightGray);
        wgConstraints.setIndividualConstraints(0,0,1,1,3,3);
        

        //************************ Upper Panel with Buttons ************************************
        WeightGridLayout    wgl3    = new WeightGridLayout(4, 1);
        Panel               buttonPanel= new Panel();
               
        buttonPanel.setLayout(wgl3);
        // The four buttons in this top row switch the card shown in Tabsetpanel below them.
        thisPanel.add(buttonPanel, wgConstraints.setIndividualConstraints(0,0,3,1));
        
        // actionPerformed identifies each button by reference, not by label, so changing a label
        // text does not affect dispatch.
        buttonReadWrite = new Button("ReadWriteProps");     // Button for lower Panel
        buttonPanel.add( buttonReadWrite , wgConstraints2.setIndividualConstraints( 0,0 )) ;
        buttonReadWrite.addActionListener(this);
        
        buttonTrackData = new Button("TrackData");           // Button for trackdata
        buttonPanel.add(buttonTrackData,  wgConstraints2.setIndividualConstraints( 1,0 ));
        buttonTrackData.addActionListener(this);

        buttonTrackDataDec= new Button("TrackData - decoded");
        buttonPanel.add(buttonTrackDataDec,  wgConstraints2.setIndividualConstraints( 2,0 ));
        buttonTrackDataDec.addActionListener(this);
        
        buttonDirectIO= new Button("DirectIO");
        buttonPanel.add(buttonDirectIO,  wgConstraints2.setIndividualConstraints( 3,0 ));
        buttonDirectIO.addActionListener(this);


        // ---------- Button Open---------------------------------------- 
        buttonOpen = new Button("Open");
        thisPanel.add(buttonOpen  ,  wgConstraints.setIndividualConstraints(  3,0,1,1));
        buttonOpen.addActionListener(this);

        // ----------- Open  TextField and Label ----------------------------
        Panel           panelOpen = new Panel(new GridLayout(1, 2));
        labelOpen = new Label("OpenName:");
        panelOpen.add(labelOpen);
        // Preloaded with openName. The open handler reads the field when Open is clicked, so a
        // user edit takes effect on the next open.
        txtfieldOpen = new TextField(openName,7);
        txtfieldOpen.setBackground(Color.white);
        panelOpen  .add(txtfieldOpen);
        thisPanel.add(panelOpen  ,   wgConstraints.setIndividualConstraints(3,1));

        // --------- Claim and Relase Buttons -------------------
        Panel           panelClaim = new Panel(new GridLayout(1, 2, 5, 5));
        thisPanel.add(panelClaim, wgConstraints.setIndividualConstraints(  3,2));
        
        // The label matches the claim(1000) call in actionPerformed, which waits up to 1000 ms for
        // exclusive access.
        buttonClaim = new Button("Claim(1000)");
        // panelClaim uses a GridLayout, which does not use non-string constraints, so the buttons
        // fill its two cells in add order. The call still changes the shared constraints object.
        panelClaim.add(buttonClaim, wgConstraints.setIndividualConstraints(0, 0));
        buttonClaim.addActionListener(this);

        buttonRelease = new Button("Release()");
        panelClaim.add(buttonRelease, wgConstraints.setIndividualConstraints(0, 1));
        buttonRelease.addActionListener(this);

        // ----- Properties ----------------------------------------------
        // ------ Device Enabled ---------------------------------
        chkboxDeviceEnabled = new Checkbox("Device Enabled", false);
        // All property checkboxes register this instance; itemStateChanged tells them apart by
        // comparing the event source reference.
        thisPanel.add(chkboxDeviceEnabled, wgConstraints.setIndividualConstraints(  3, 4));
        chkboxDeviceEnabled.addItemListener(this);
        
        // ----- DataEvent Enabled  -------------------------------
        chkboxDataEventEnabled = new Checkbox("DataEventEnabled", false);
        thisPanel.add(chkboxDataEventEnabled, wgConstraints.setIndividualConstraints(  3, 5));
        chkboxDataEventEnabled.addItemListener(this);
        
        //  Auto Data Event Enabled ------------------------------
        chkboxADataEventEnabled = new Checkbox("AutoDataEventEnabled", false);
        // Not a device property, only a local flag. dataOccurred reads its state after each data
        // event to turn DataEventEnabled back on.
        thisPanel.add(chkboxADataEventEnabled, wgConstraints.setIndividualConstraints(  3, 6));
        chkboxADataEventEnabled.addItemListener(this);

        // ------ Freeze Events -----------------------------------
        chkboxFreezeEvents = new Checkbox("Freeze Events", false);
        thisPanel.add(chkboxFreezeEvents, wgConstraints.setIndividualConstraints(  3, 7));
        chkboxFreezeEvents.addItemListener(this);
        
        // ------  Data Count  ------------------------------
        Panel panelDataCount = new Panel(new FlowLayout(FlowLayout.LEFT));  // left oriented FlowLayout
        labelDataCount = new Label("DataCount:");
        panelDataCount.add(labelDataCount);
        txtfieldDataCount = new TextField("0",2);
        txtfieldDataCount.setBackground(Color.white);
        panelDataCount.add(txtfieldDataCount);
        thisPanel.add(panelDataCount, wgConstraints.setIndividualConstraints(  3, 8));
        
        // -------State -----------------------------------------
        // FLowlayout lefts will be used in order to align the labels and 
        // Textfields on the left side
        panelState = new Panel(new FlowLayout(FlowLayout.LEFT));
        labelState = new Label("State :");
        panelState.add(labelState);
        // Starts as "Closed" to match a device that has not been opened yet; refreshFrameContent
        // overwrites it from getState.
        txtfieldState = new TextField("Closed",7);
        txtfieldState.setBackground(Color.white);
        panelState.add(txtfieldState);
        thisPanel.add(panelState, wgConstraints.setIndividualConstraints(  3, 9));
        
        // -------- Button Close -----------------------
        buttonClose= new Button("Close");
        buttonClose.addActionListener(this);
        thisPanel.add(buttonClose,  wgConstraints.setIndividualConstraints(  3, 3));

        // ---- Button Exit --------------------------------------------
        buttonExit= new Button("Exit program");
        if( simpleTestMode )
            add(buttonExit,  wgConstraints.setIndividualConstraints(  3, 0, 1, 1));
        else
        {
            buttonExit.setFont( new Font("",Font.BOLD,12));
            thisPanel.add(buttonExit,  wgConstraints.setIndividualConstraints(  3, 10));
        }
        buttonExit.addActionListener(this);
        // Without an owning frame, Exit would have nothing to post its closing event to, so the
        // button is disabled.
        if(FatherFrame == null)                 // started as applet: no Exit Button
            buttonExit.setEnabled(false);
        

        // ----------  Button Get and Button ClearList -----------
        Panel panelClear = new Panel(new GridLayout(1,2,5,5));
        buttonGet = new Button("Get Prop.");
        buttonGet.addActionListener(this);
        panelClear.add(buttonGet);
        buttonClearList= new Button("Clear List");
        // In simple test mode Clear List goes onto the applet's own grid, which leaves the Get
        // button alone in panelClear.
        if(simpleTestMode)
            add(buttonClearList, wgConstraints.setIndividualConstraints(  0, 0, 1, 1));
        else
            panelClear.add(buttonClearList );
        buttonClearList.addActionListener(this);
        thisPanel.add(panelClear,  wgConstraints.setIndividualConstraints(  3, 11));
                      
        // --------- Button Clear Input -----------------------
        buttonClearInput = new Button("Clear Input & Text");
        buttonClearInput.addActionListener(this);
        thisPanel.add(buttonClearInput, wgConstraints.setIndividualConstraints(  3, 12));
        
        //---------------- Liste to display the incoming commands -----------------
        Liste = new List(9, true);
        // From this line on, out is usable. The CheckHealthTest panel created below also receives
        // it, together with the MSR object.
        out = new MessageWriter(Liste, "MSR");
        if(simpleTestMode)
        {
            Liste.setFont(new Font("Courier",Font.PLAIN,14));
            add(Liste  , wgConstraints.setIndividualConstraints(  0,1,4,9));
        }
        else
        {
            Liste.setFont(new Font("Courier",Font.PLAIN,11));
            thisPanel.add(Liste  , wgConstraints.setIndividualConstraints(  0,13,4,4));
        }

        //---------------------------------------------------------------------------
        //**************************** Tabsetpanel *************************************
        
        //----------------------------- First Tab ----------------------------------------
        //Initialize panel and the cardlayout in the Tabsetpanel
        Tabsetpanel.setLayout(cardDeck);
        TabsetpanelDirectIO.setLayout(cardDeckDirectIO);
        
        // -------------------- ReadWritePropsPanel -----------------------------------
        ReadWritePropsPanel = new FramePanel(new WeightGridLayout(3, 10));
        ReadWritePropsPanel.setTitle("ReadWritePropsPanel");
        
        //Initialize gridlayout
        wgConstraints.sizeType = 0;
        
        // select the tracks    
        ReadWritePropsFramePanel = new FramePanel(new WeightGridLayout(6, 2));
        ReadWritePropsFramePanel.setTitle("please enter the track selection:");
        
        // ----- Panel containing Tracks to read Labels and choicebox -------------
        ReadWritePropsPanel.add(ReadWritePropsFramePanel, wgConstraints.setIndividualConstraints(0,0,3,4));
        // TracksToRead is a bit set: 1, 2 and 4 select tracks 1, 2 and 3, and sums combine them,
        // for example 6 reads tracks 2 and 3.
        labelTracks1 = new Label("track1=1, track2=2, track3=4,track1+track2=3, track2+track3=6");
        ReadWritePropsFramePanel .add( labelTracks1, wgConstraints.setIndividualConstraints( 0,0,6,1));
        labelTracks3 = new Label("track1...track3=7 [Tracks To Read]");
        ReadWritePropsFramePanel .add( labelTracks3, wgConstraints.setIndividualConstraints( 0,1,3,1));
        choiceTrackRead = new Choice();
        // Offers 0 to 15. itemStateChanged ignores 0 and passes values from 8 to 15 to
        // setTracksToRead as chosen.
        for(int i= 0 ; i < 16 ; i++)
            choiceTrackRead.add(Integer.toString(i));
        ReadWritePropsFramePanel.add(choiceTrackRead , wgConstraints.setIndividualConstraints( 3,1,1,1));
        choiceTrackRead.addItemListener(this);
        //--------------- END Panel containing Tracks to Read Labels and choice box  -------------
        
        // ---------------- CheckHealthTest ------------------------------------
        ReadWritePropsPanel.add(new CheckHealthTest(jposMSR,out),
                                       wgConstraints.setIndividualConstraints(  0,4, 1, 2));
        
        // ----------------- button About     --------------------------------------------
        buttonAbout = new Button("About");
        if(simpleTestMode)
            add(buttonAbout, wgConstraints.setIndividualConstraints(  2, 0, 1, 1));
        else
            ReadWritePropsPanel.add(buttonAbout , wgConstraints.setIndividualConstraints(  1,5, 1, 1));

  
        buttonAbout.addActionListener(this);
        // Disabled without an owning frame, because showAboutDialog needs a frame as the dialog's
        // owner.
        if(FatherFrame == null)                 // started as applet: no About-Button
            buttonAbout.setEnabled(false);
       
        // ------------------ TransmitSentinels -------------------------------------------------
        chkboxTransmitSentinels = new Checkbox("TransmitSentinels", false);
        wgConstraints.sizeType = 0;
        chkboxTransmitSentinels.addItemListener(this);
        ReadWritePropsPanel.add(chkboxTransmitSentinels , wgConstraints.setIndividualConstraints(  2, 5, 1, 1 ));
        
        
        // ----------------- Checkbox PowerNotify
        chkboxPowerNotify = new Checkbox("PowerNotify", false);
        chkboxPowerNotify.addItemListener(this);
        ReadWritePropsPanel.add(chkboxPowerNotify, wgConstraints.setIndividualConstraints(  0, 6, 1, 1));
        
        // --------------- Checkbox Autodisable
        chkboxAutoDisable = new Checkbox("AutoDisable", false);
        chkboxAutoDisable.addItemListener(this);
        ReadWritePropsPanel.add( chkboxAutoDisable, wgConstraints.setIndividualConstraints(  0,7,1,1));
        
        // ----------- Checkbox DecodeData ---------------------------------------
        chkboxDecodeData = new Checkbox("DecodeData", false);
        chkboxDecodeData.addItemListener(this);    
        ReadWritePropsPanel.add( chkboxDecodeData, wgConstraints.setIndividualConstraints(  1, 6, 1, 1));
        
        // ----- Checkbox ParseDecodeData -------------------------------------------
        chkboxParseDecodeData = new Checkbox("ParseDecodeData", false);
        chkboxParseDecodeData.addItemListener(this);
        ReadWritePropsPanel.add( chkboxParseDecodeData, wgConstraints.setIndividualConstraints(  2, 6, 1, 1 ));

        // ------- Checkbox ErrorRep --------------------------------------------------
        chkboxErrorRep = new Checkbox("ErrRep(TypeTrack)", false);
        chkboxErrorRep.addItemListener(this);
        ReadWritePropsPanel.add( chkboxErrorRep, wgConstraints.setIndividualConstraints(  1, 7, 1, 1 ));

        // ------------ Checkbox Continue Input --------------------------------------------
        chkboxContinueInput = new Checkbox("ContinueInput", false);
        chkboxContinueInput.addItemListener(this);
        // The ContinueInput box only changes the local ContinueInput flag; no device property is
        // written for it.
        ReadWritePropsPanel.add( chkboxContinueInput, wgConstraints.setIndividualConstraints(  2, 7, 1, 1 ));
        //----------------------- END ReadWritePropsPanel -----------------------------------------------------
        
        
        //---------------------- TrackDataPanel --------------------------------------------------------------- 
        FramePanel TrackDataPanel = new FramePanel(new WeightGridLayout(4, 7));
        // A local FramePanel that shadows the field of the same name; this local instance is the
        // one added to the card deck.
        TrackDataPanel.setTitle("TrackData (all READONLY;  modification has no effect)");

        wgConstraints.sizeType = 0;
        
        // Checkboxes containin Capability information ------------------------------
        chkboxCapISO = new Checkbox("CapISO", false);
        TrackDataPanel.add(chkboxCapISO, wgConstraints.setIndividualConstraints(  0,0,1,1));

        chkboxCapJISOne = new Checkbox("CapJISOne", false);
        TrackDataPanel.add(chkboxCapJISOne, wgConstraints.setIndividualConstraints(  1,0,1,1));
        
        chkboxCapJISTwo = new Checkbox("CapJISTwo", false);
        TrackDataPanel.add(chkboxCapJISTwo, wgConstraints.setIndividualConstraints(  2,0,1,1));
        
        chkboxCapTransmitSentinels = new Checkbox("CapTransSentinels", false);
        TrackDataPanel.add(chkboxCapTransmitSentinels, wgConstraints.setIndividualConstraints(  3,0,1,1));
        
        // ------------ Panel containing all the track information ----------------
        TrackInfopanel = new FramePanel( new WeightGridLayout(5, 6));
        TrackInfopanel.setTitle("TrackInfo");
        TrackDataPanel.add(TrackInfopanel, wgConstraints.setIndividualConstraints(  0,1,4,6));
        
        //Labels
        labelTrack1Data = new Label("Track1Data");
        TrackInfopanel.add(labelTrack1Data, wgConstraints.setIndividualConstraints(  0,0,1,1));
        labelTrack1DisData = new Label("Track1DiscretionaryData");
        TrackInfopanel.add(labelTrack1DisData, wgConstraints.setIndividualConstraints(  0,1,2,1));
        labelTrack2Data = new Label("Track2Data");
        TrackInfopanel.add(labelTrack2Data, wgConstraints.setIndividualConstraints(  0,2,1,1));
        labelTrack2DisData = new Label("Track2DiscretionaryData");
        TrackInfopanel.add(labelTrack2DisData, wgConstraints.setIndividualConstraints(  0,3,2,1));
        labelTrack3Data = new Label("Track3Data");
        TrackInfopanel.add(labelTrack3Data, wgConstraints.setIndividualConstraints(  0,4,1,1));
        labelTrack4Data = new Label("Track4Data");
        TrackInfopanel.add(labelTrack4Data, wgConstraints.setIndividualConstraints(  0,5,1,1));
        
        // A second constraints object, built from wgConstraints. The track and decoded-data text
        // fields below take their cells from it, while the labels keep using wgConstraints.
        WeightGridConstraints  wgConstraintsSmall = new WeightGridConstraints(wgConstraints); 
                
        //TextFields
        txtfieldTrack1Data = new TextField("",100);
        txtfieldTrack1Data.setBackground(Color.white);
        TrackInfopanel.add(txtfieldTrack1Data, wgConstraintsSmall.setIndividualConstraints(  1,0,4,1,0,0));
        txtfieldTrack1DisData = new TextField("",50);
        txtfieldTrack1DisData.setBackground(Color.white);
        TrackInfopanel.add(txtfieldTrack1DisData, wgConstraintsSmall.setIndividualConstraints(  2,1,3,1));
        txtfieldTrack2Data = new TextField("",100);
        txtfieldTrack2Data.setBackground(Color.white);
        TrackInfopanel.add(txtfieldTrack2Data, wgConstraintsSmall.setIndividualConstraints(  1,2,4,1));
        txtfieldTrack2DisData = new TextField("",50);
        txtfieldTrack2DisData.setBackground(Color.white);
        TrackInfopanel.add(txtfieldTrack2DisData, wgConstraintsSmall.setIndividualConstraints(  2,3,3,1));
        txtfieldTrack3Data = new TextField("",100);
        txtfieldTrack3Data.setBackground(Color.white);
        TrackInfopanel.add(txtfieldTrack3Data, wgConstraintsSmall.setIndividualConstraints(  1,4,4,1));
        txtfieldTrack4Data = new TextField("",100);
        txtfieldTrack4Data.setBackground(Color.white);
        TrackInfopanel.add(txtfieldTrack4Data, wgConstraintsSmall.setIndividualConstraints(  1,5,4,1));
        
        //------------------ END TrackInfoPanel ---------------------------------------------------------------
        
        //-------------------- TrackDataDecPanel ------------------------------------------------------------------
        TrackDataDecPanel = new FramePanel(new WeightGridLayout(3, 8));
        // Like the track panel, these fields are only filled by refreshFrameContent; editing them
        // changes nothing on the device.
        TrackDataDecPanel.setTitle("TrackData - decoded (all READONLY;  modification has no effect)");

        wgConstraints.sizeType = 0;

        // Labels
        labelAccountNumber = new Label("AccountNumber");
        TrackDataDecPanel.add(labelAccountNumber, wgConstraints.setIndividualConstraints(  0,0,1,1));
        labelExiprationDate = new Label("ExiprationDate");
        TrackDataDecPanel.add(labelExiprationDate, wgConstraints.setIndividualConstraints(  0,1,1,1));
        labelServiceCode = new Label("ServiceCode");
        TrackDataDecPanel.add(labelServiceCode, wgConstraints.setIndividualConstraints(  0,2,1,1));
        labelTitle = new Label("Title");
        TrackDataDecPanel.add(labelTitle, wgConstraints.setIndividualConstraints(  0,3,1,1));
        labelSurName = new Label("SurName");
        TrackDataDecPanel.add(labelSurName, wgConstraints.setIndividualConstraints(  0,4,1,1));
        labelFirstName = new Label("FirstName");
        TrackDataDecPanel.add(labelFirstName, wgConstraints.setIndividualConstraints(  0,5,1,1));
        labelMiddleInitial = new Label("MiddleInitial");
        TrackDataDecPanel.add(labelMiddleInitial, wgConstraints.setIndividualConstraints(  0,6,1,1));
        labelSuffix = new Label("Suffix");
        TrackDataDecPanel.add(labelSuffix, wgConstraints.setIndividualConstraints(  0,7,1,1));
         
        //TextFields
        txtfieldAccountNumber = new TextField("",50);
        txtfieldAccountNumber.setBackground(Color.white);
        TrackDataDecPanel.add(txtfieldAccountNumber, wgConstraintsSmall.setIndividualConstraints(  1,0,2,1));
        txtfieldExpirationDate = new TextField("",50);
        txtfieldExpirationDate.setBackground(Color.white);
        TrackDataDecPanel.add(txtfieldExpirationDate, wgConstraintsSmall.setIndividualConstraints(  1,1,2,1));
        txtfieldServiceCode = new TextField("",50);
        txtfieldServiceCode.setBackground(Color.white);
        TrackDataDecPanel.add(txtfieldServiceCode, wgConstraintsSmall.setIndividualConstraints(  1,2,2,1));
        txtfieldTitle = new TextField("",50);
        txtfieldTitle.setBackground(Color.white);
        TrackDataDecPanel.add(txtfieldTitle, wgConstraintsSmall.setIndividualConstraints(  1,3,2,1));
        txtfieldSurName = new TextField("",50);
        txtfieldSurName.setBackground(Color.white);
        TrackDataDecPanel.add(txtfieldSurName, wgConstraintsSmall.setIndividualConstraints(  1,4,2,1));
        txtfieldFirstName = new TextField("",50);
        txtfieldFirstName.setBackground(Color.white);
        TrackDataDecPanel.add(txtfieldFirstName, wgConstraintsSmall.setIndividualConstraints(  1,5,2,1));
        txtfieldMiddleInitial = new TextField("",50);
        txtfieldMiddleInitial.setBackground(Color.white);
        TrackDataDecPanel.add(txtfieldMiddleInitial, wgConstraintsSmall.setIndividualConstraints(  1,6,2,1));
        txtfieldSuffix = new TextField("",50);
        txtfieldSuffix.setBackground(Color.white);
        TrackDataDecPanel.add(txtfieldSuffix, wgConstraintsSmall.setIndividualConstraints(  1,7,2,1));
    
        //------------------------ END TrackDataDecPanel --------------------------------------------------------- 
        
        //------------------------ DirectIOPanel using a WeightGridLayout -------------------------------------------
        
        DirectIOPanel = new FramePanel(new WeightGridLayout(6, 9));
        
        wgConstraints.sizeType = 0;
        
        buttonDirectIO7816 = new Button("directIO's-MSR7816");
        buttonDirectIOV2X = new Button("directIO's-MSR");
        buttonDirectIO7816.addActionListener(this);
        buttonDirectIOV2X.addActionListener(this);
        // These two buttons switch the nested DirectIO deck between the 7816 panel and the
        // command-list panel.
        DirectIOPanel.add(buttonDirectIO7816, wgConstraints.setIndividualConstraints(  1,0,2,1));
        DirectIOPanel.add(buttonDirectIOV2X, wgConstraints.setIndividualConstraints(  3,0,2,1));
        
        
        //************************ DirectIO 7816 Panel ********************************************************
        DirectIO7816Panel = new FramePanel(new WeightGridLayout(6, 7));
        DirectIO7816Panel.setTitle("directIO commands of Swipe And Park Reader 7816");

        wgConstraints.sizeType = 0;
        
        // ----------------------- Internal panel ----------
        FramePanel pnlStatus = new FramePanel(new WeightGridLayout(6, 2));
        FramePanel pnlRead = new FramePanel(new WeightGridLayout(6, 2));
        FramePanel pnlWrite = new FramePanel(new WeightGridLayout(6, 3));
        
        pnlStatus.setTitle("GET STATUS");
        pnlRead.setTitle("READ DATA");
        pnlWrite.setTitle("WRITE DATA");
        
        // The 7816 panel is split into three framed areas. Their buttons send fixed directIO
        // numbers 1, 2 and 3 from actionPerformed.
        DirectIO7816Panel.add(pnlStatus, wgConstraints.setIndividualConstraints(  0, 0, 6, 2));
        DirectIO7816Panel.add(pnlRead, wgConstraints.setIndividualConstraints(  0, 2, 6, 2));
        DirectIO7816Panel.add(pnlWrite, wgConstraints.setIndividualConstraints(  0, 4, 6, 3));
        
        // ----------------------- Entries ------------------
        
        buttonDirectIOGetStatus = new Button("1 = getStatus");
        buttonDirectIOGetStatus.addActionListener(this);
        
        pnlStatus.add(buttonDirectIOGetStatus, wgConstraints.setIndividualConstraints(  5,0, 1, 2));
        
        // ***************************************************
        
        buttonDirectIOReadData = new Button("2 = readData");
        buttonDirectIOReadData.addActionListener(this);
        pnlRead.add(buttonDirectIOReadData, wgConstraints.setIndividualConstraints(  5, 0, 1, 2));
        
        // ***************************************************
        
        choiceDirectIOWriteDataExamples = new Choice();
        // Add items for the Choice component
        choiceDirectIOWriteDataExamples.add("");
        // Each non-empty entry prefills both the data and the count field in itemStateChanged; the
        // entries are matched there by their exact text.
        choiceDirectIOWriteDataExamples.add("reset device and get status");
        choiceDirectIOWriteDataExamples.add("read I\u00b2C-card");
        choiceDirectIOWriteDataExamples.add("select MF of an EMV-card");
        choiceDirectIOWriteDataExamples.addItemListener(this);
        
        txtfieldDirectIOWriteDataData = new TextField("", 50);
        
        txtfieldDirectIOWriteDataCount = new TextField("0", 5);
        
        buttonDirectIOWriteData = new Button("3 = writeData");
        buttonDirectIOWriteData.addActionListener(this);
        
        pnlWrite.add(new Label("Examples:"), wgConstraints.setIndividualConstraints(  0, 0, 1, 1));
        pnlWrite.add(choiceDirectIOWriteDataExamples, wgConstraints.setIndividualConstraints(  1,0, 4, 1));
        pnlWrite.add(new Label("String:"), wgConstraints.setIndividualConstraints(  0, 1, 1, 1));
        pnlWrite.add(txtfieldDirectIOWriteDataData, wgConstraints.setIndividualConstraints(  1,1, 4, 1));
        pnlWrite.add( new Label( "Count:" ), wgConstraints.setIndividualConstraints( 0,2,1,1 ) );
        pnlWrite.add(txtfieldDirectIOWriteDataCount, wgConstraints.setIndividualConstraints(  1,2, 1, 1));
        pnlWrite.add(buttonDirectIOWriteData, wgConstraints.setIndividualConstraints( 5,0,1,2 ));
        
        
        //************************ DirectIO V2X Panel ********************************************************
        
        buttonDirectIO_send = new Button("send");
        // Disabled until a command is chosen, or until data and, where needed, a timeout have been
        // entered.
        buttonDirectIO_send.setEnabled(false);
        buttonDirectIO_send.addActionListener(this);
        
        DirectIOV2XPanel=new FramePanel(new WeightGridLayout(6,7));
        DirectIOV2XPanel.setTitle("directIO commands of Hitachi-Omron V2X / Nidec Sankyo ICM330");
        
        // List of direct IO commands
        directIOChoice = new Choice();
        // Left empty here and filled on open; its item handler looks up the command number and
        // sets which other controls are editable and visible.
        directIOChoice.addItemListener(this);

        DirectIOV2XPanel.add(new Label("Commands:"), wgConstraints.setIndividualConstraints(  0, 0, 1, 1));
        DirectIOV2XPanel.add(directIOChoice, wgConstraints.setIndividualConstraints(  1,0, 4, 1));
        
        choiceDirectIOICM330_LEDBlinkFreq = new Choice();
        choiceDirectIOICM330_LEDBlinkFreq.add("No blinking");
        choiceDirectIOICM330_LEDBlinkFreq.add("0.125 Hz (4 sec on, 4 sec off)");
        choiceDirectIOICM330_LEDBlinkFreq.add("0.25 Hz (2 sec on, 2 sec off)");
        choiceDirectIOICM330_LEDBlinkFreq.add("0.5 Hz (1 sec on, 1 sec off)");
        choiceDirectIOICM330_LEDBlinkFreq.add("1 Hz (0.5 sec on, 0.5 sec off)");
        choiceDirectIOICM330_LEDBlinkFreq.add("2 Hz (0.25 sec on, 0.25 sec off)");
        choiceDirectIOICM330_LEDBlinkFreq.add("4 Hz (0.125 sec on, 0.125 sec off)");
        
        
        labelDirectIOICM330_LEDBlinkFreq = new Label("LED blinking frequency:");
        
        DirectIOV2XPanel.add(labelDirectIOICM330_LEDBlinkFreq, wgConstraints.setIndividualConstraints(  1, 2, 2, 1));
        DirectIOV2XPanel.add(choiceDirectIOICM330_LEDBlinkFreq, wgConstraints.setIndividualConstraints(  3, 2, 3, 1));
        // The LED frequency controls start hidden; the send handler uses the LED choice only while
        // it is visible.
        choiceDirectIOICM330_LEDBlinkFreq.setVisible( false );
        labelDirectIOICM330_LEDBlinkFreq.setVisible( false );
        
        // Starts read-only. The directIOChoice handler makes it editable only for the two "Send
        // command..." entries, and the document listener re-checks the send button on each text
        // change.
        txtfieldDirectIOData = new JTextField(10);
        txtfieldDirectIOData.setEditable(false);
        txtfieldDirectIOData.getDocument().addDocumentListener(
                new MyDocumentListener("Text Field") );

        txtfieldDirectIOCmdNumber = new TextField(5);
        // The tooltip describes the escape format that translateWriteString parses when the send
        // button is pressed; both '/' and '\' start an escape.
        txtfieldDirectIOData.setToolTipText("<html><p><b><u>Command format:</u></b><br><br>" +
                                            "Use '/' or '\\' followed by 'x' and the hexadecimal value.<br>" +
                                            "This should be in the form:<ul>" +
                                            "<li><code>/x02/x00/x[etc...]</code></li>" +
                                            "<li><code>\\x02\\x00\\x[etc...]</code></li></ul></p></html>");
        // Read-only; it shows commandsList for the selected entry, and the send handler parses its
        // text as the directIO command number.
        txtfieldDirectIOCmdNumber.setEditable(false);
        DirectIOV2XPanel.add( txtfieldDirectIOCmdNumber, wgConstraints.setIndividualConstraints(1, 3, 1, 1) );
        
        labelDirectIOCmdTimeout = new Label("Timeout (in ms):");
        txtfieldDirectIOCmdTimeout = new TextField(5);
        labelDirectIOCmdTimeout.setVisible( false );
        txtfieldDirectIOCmdTimeout.setVisible( false );
        DirectIOV2XPanel.add(labelDirectIOCmdTimeout, wgConstraints.setIndividualConstraints(  3, 3, 2, 1));
        DirectIOV2XPanel.add(txtfieldDirectIOCmdTimeout, wgConstraints.setIndividualConstraints(  5, 3, 1, 1));
        
        // ***************************************************
        
        DirectIOV2XPanel.add(new Label("String:"), wgConstraints.setIndividualConstraints(  0, 1, 1, 1));
        DirectIOV2XPanel.add(txtfieldDirectIOData, wgConstraints.setIndividualConstraints(  1, 1, 4, 1));
        
        DirectIOV2XPanel.add(buttonDirectIO_send, wgConstraints.setIndividualConstraints( 5,0,1,2 ));
        
        // Three rows with a vertical scrollbar only, so long hex responses wrap instead of
        // scrolling sideways.
        txtAreaDirectIOResponse =new TextArea("",3,10,TextArea.SCROLLBARS_VERTICAL_ONLY);
        txtAreaDirectIOResponse.setEditable(false);
        DirectIOV2XPanel.add(new Label("Response:"), wgConstraints.setIndividualConstraints(  0,4,1,1));
        DirectIOV2XPanel.add(txtAreaDirectIOResponse, wgConstraints.setIndividualConstraints(  1, 4, 5, 3 ));
        
        //------------------------ END DirectIOPanel --------------------------------------------------------- 
        
        //------------------------ Building the Tabsetpanel with cardLayout ---------------------------------------
        TabsetpanelDirectIO.add("DirectIO7816Panel", DirectIO7816Panel);
        TabsetpanelDirectIO.add("DirectIOV2XPanel", DirectIOV2XPanel);
        
        // The nested deck fills the lower part of the DirectIO card below the two switch buttons.
        DirectIOPanel.add(TabsetpanelDirectIO, wgConstraints.setIndividualConstraints(  0, 2, 6, 7));
        //------------------------ End DirectIOPanel --------------------------------------------------------- 
        
      
        //------------------------ Building the Tabsetpanel with cardLayout ---------------------------------------
 
        Tabsetpanel.add("ReadWritePropsPanel", ReadWritePropsPanel);
        Tabsetpanel.add("TrackDataPanel", TrackDataPanel);
        Tabsetpanel.add("TrackDataDecPanel", TrackDataDecPanel);
        Tabsetpanel.add("DirectIOPanel", DirectIOPanel);
        
        // The tab deck takes columns 0 to 2 and rows 1 to 12, beside the device controls in column
        // 3.
        thisPanel.add(Tabsetpanel, wgConstraints.setIndividualConstraints(  0, 1, 3, 12));
        //------------------------- END Tabsetpanel ------------------------------------------------------------
        
        
        // Listener for the MSR
        jposMSR.addDataListener(this);
        // Listeners are registered only at the end of build, so device events are delivered to
        // this instance only after all fields they touch exist.
        jposMSR.addErrorListener(this);
        jposMSR.addDirectIOListener(this);
        jposMSR.addStatusUpdateListener(this);
    }
    
    // enables the send button when directIO data has been entered
    class MyDocumentListener implements DocumentListener
    {
        /**
         * The source argument is not stored; the listener reads the shared send button and timeout
         * field directly.
         */
        public MyDocumentListener( String source ) 
        {
        }
        
        public void insertUpdate( DocumentEvent e ) 
        {
            // Both insertions and removals change the text length, so both re-check the send
            // button; changedUpdate concerns attributes only and does nothing.
            update( e );
        }
        public void removeUpdate( DocumentEvent e ) 
        {
            update( e );
        }
        public void changedUpdate( DocumentEvent e ) 
        {
        }
        /**
         * Non-empty data enables send when the timeout field is hidden, or when it is visible and
         * not empty. Empty data disables send. Non-empty data with a visible but empty timeout
         * leaves the button as it was.
         */
        public void update( DocumentEvent e ) 
        {
            Document doc = e.getDocument();
            if( doc.getLength() > 0 )
            {
                if( txtfieldDirectIOCmdTimeout.isVisible() ) 
                {
                    if( txtfieldDirectIOCmdTimeout.getText().length() > 0 ) 
                    {
                        buttonDirectIO_send.setEnabled(true);
                    }
                    
                } 
                else 
                {
                    buttonDirectIO_send.setEnabled(true);
                }
            }
            else
            {
                buttonDirectIO_send.setEnabled(false);
            }
        }
    }

    /**
     * Registered only on the timeout field, and only while a timeout command is selected; the
     * source check lets it ignore any other text component.
     */
    public void textValueChanged(TextEvent e)
    {
        // For simplicity
        Object  src = e.getSource();

        //Return if not TextField
        if (!(src instanceof TextField))
        {
            
        } //endif
        else
        {
            //Declare TextField instance
            TextField T = (TextField) src;
            if( T == txtfieldDirectIOCmdTimeout ) 
            {
                // For "Send command with specified timeout..." both timeout and data must be
                // non-empty to enable send. Clearing the timeout disables it, while a timeout with
                // empty data leaves it unchanged.
                if( directIOChoice.getSelectedItem().compareTo("Send command with specified timeout...") == 0)
                {
                    if( T.getText().length() > 0 )
                    {
                        if( txtfieldDirectIOData.getText().length() > 0) 
                        {
                            buttonDirectIO_send.setEnabled(true);
                        }
                    }
                    else
                        buttonDirectIO_send.setEnabled(false);
                }
                else
                    if( directIOChoice.getSelectedItem().compareTo("Set insertion permission with specified timeout...") == 0 )
                    {
                        // For the insertion-permission command the data field is locked, so the
                        // timeout alone decides whether send is enabled.
                        if( T.getText().length() > 0 )
                        {
                            buttonDirectIO_send.setEnabled(true);
                        }
                        else
                            buttonDirectIO_send.setEnabled(false);
                    }
            }
        }
    }
    
    //-----------------------itemStateChanged -------------------------------------------
    // ****************************************************************************************************
    //  Button event handler for Checkboxes (Checkbox)
    // ****************************************************************************************************
    /**
    * ItemListener required for grouped CheckboxMenuButtons.
    *
    * @param e ItemEvent
    */
   public void itemStateChanged(ItemEvent e)
   {
       // For simplicity
       Object  src = e.getSource();

       // Choices are handled first and the method returns after them; the checkbox handling below
       // runs only for Checkbox sources.
       if (src instanceof Choice)
       {
            Choice C = (Choice) src;
            if(src == choiceTrackRead)
            {
                int StrtoInttemp = 0;
                try
                {
                    // The label text is parsed back into a number, and 0 is skipped so
                    // TracksToRead keeps its previous value. JposException and
                    // NumberFormatException are both dropped without a message, and the choice
                    // keeps showing the new pick.
                    StrtoInttemp = Integer.parseInt(choiceTrackRead.getSelectedItem()); 
                    if(StrtoInttemp != 0)           // Tracks To read must unequal 0
                        jposMSR.setTracksToRead(StrtoInttemp); // set the value for Tracks to read
                }catch(JposException e1){}
                catch (NumberFormatException e1){ }
                
            }
            else if( src == choiceDirectIOWriteDataExamples ) 
                {
                    String S = choiceDirectIOWriteDataExamples.getSelectedItem();
                    if( S.compareTo("") == 0 )
                    {
                        txtfieldDirectIOWriteDataCount.setText( "0" );
                        txtfieldDirectIOWriteDataData.setText( "" );
                    }
                    else if( S.compareTo("reset device and get status") == 0 )
                    {
                        // The example strings use \xhh escapes, which convertDirectIOString turns
                        // into characters when writeData is pressed. The count field goes out as
                        // an Integer beside the data.
                        txtfieldDirectIOWriteDataCount.setText( "-1" );
                        txtfieldDirectIOWriteDataData.setText("\\x00\\x00\\x04\\xD0\\x00\\x00\\x00\\xD4\\x00\\x00\\x04\\xD0\\x60\\x1D\\x00\\xA9");
                    }
                    else if( S.compareTo( "read I\u00b2C-card" ) == 0 )
                    {
                        txtfieldDirectIOWriteDataCount.setText( "9" );
                        txtfieldDirectIOWriteDataData.setText( "\\x00\\x00\\x05\\xD1\\x20\\x00\\x00\\xFC\\x08" );
                    }
                    else if( S.compareTo( "select MF of an EMV-card" ) == 0 )
                    {
                        txtfieldDirectIOWriteDataCount.setText( "9" );
                        txtfieldDirectIOWriteDataData.setText( "\\x10\\x00\\x05\\x00\\xA4\\x00\\x00\\x00\\xB1" );
                    }
                }
            else if( C == directIOChoice )
                {
                    String S =  directIOChoice.getSelectedItem();
                    // Works because open adds the descriptions to the choice in the same order as
                    // it copies their ids into commandsList, so index i refers to the same command
                    // in both.
                    txtfieldDirectIOCmdNumber.setText("" + commandsList[directIOChoice.getSelectedIndex()]);
                    // Only the two "Send command..." entries take user data. Every other entry is
                    // a fixed command whose data field stays locked.
                    if(  S.compareTo("Send command...") != 0 && S.compareTo("Send command with specified timeout...") != 0 )
                    {
                        if( S.compareTo("Set insertion permission with specified timeout...") == 0 )
                        {
                            // The insertion-permission command needs only a timeout. Data entry is
                            // locked, and send starts enabled only if a timeout is already
                            // present.
                            labelDirectIOCmdTimeout.setVisible( true );
                            txtfieldDirectIOCmdTimeout.setVisible( true );
                            txtfieldDirectIOCmdTimeout.addTextListener( this );
                            txtfieldDirectIOData.setEditable( false );
                            txtfieldDirectIOData.removeActionListener( this );
                            if( txtfieldDirectIOCmdTimeout.getText().length() == 0 )
                                buttonDirectIO_send.setEnabled(false);
                            else
                                buttonDirectIO_send.setEnabled(true);
                        }
                        /*
                         * ************************************************************************************************************** 
                         * ICM330 code
                         * ************************************************************************************************************** 
                         */
                        else if( S.matches( "^Turn (red|green|yellow) LED on$" ) )
                        {
                            // The LED commands only reveal the frequency choice. Data editability,
                            // the send button and the timeout field are left as the previous
                            // selection set them.
                            labelDirectIOICM330_LEDBlinkFreq.setVisible( true );
                            choiceDirectIOICM330_LEDBlinkFreq.setVisible( true );
                        }
                        /*
                         * ************************************************************************************************************** 
                         */
                        else 
                        {
                            // Fixed commands can be sent at once. Hiding the timeout and LED
                            // controls also keeps the send handler from reading them, since it
                            // checks isVisible first.
                            txtfieldDirectIOData.setEditable( false );
                            buttonDirectIO_send.setEnabled(true);
                            txtfieldDirectIOData.removeActionListener( this );
                            labelDirectIOCmdTimeout.setVisible( false );
                            txtfieldDirectIOCmdTimeout.setVisible( false );
                            txtfieldDirectIOCmdTimeout.removeTextListener( this );
                            /*
                             * ************************************************************************************************************** 
                             * ICM330 code
                             * ************************************************************************************************************** 
                             */
                            labelDirectIOICM330_LEDBlinkFreq.setVisible( false );
                            choiceDirectIOICM330_LEDBlinkFreq.setVisible( false );
                            /*
                             * ************************************************************************************************************** 
                             */
                        }
                    }
                    else
                    {
                        // Both "Send command..." entries make the data field editable, and send is
                        // enabled only while it already holds text.
                        txtfieldDirectIOData.setEditable( true );
                        txtfieldDirectIOData.addActionListener( this );
                        if( txtfieldDirectIOData.getText().length() == 0 ) 
                        {
                            buttonDirectIO_send.setEnabled(false);
                        }
                        else
                        {
                            buttonDirectIO_send.setEnabled(true);
                        }
                        // Only the timeout variant shows the timeout field and attaches
                        // textValueChanged to it; the plain variant hides it and detaches the
                        // listener.
                        if( S.compareTo("Send command with specified timeout...") == 0 )
                        {
                            labelDirectIOCmdTimeout.setVisible( true );
                            txtfieldDirectIOCmdTimeout.setVisible( true );
                            txtfieldDirectIOCmdTimeout.addTextListener( this );
                        }
                        else 
                        {
                            labelDirectIOCmdTimeout.setVisible( false );
                            txtfieldDirectIOCmdTimeout.setVisible( false );
                            txtfieldDirectIOCmdTimeout.removeTextListener(this);
                        }
                    }
                }
            return;
       }else
        if (!(src instanceof Checkbox))
        {
            return;
        } 
       
        
        //Test the source
       
        Checkbox C = (Checkbox) src;

        // Derived from the event rather than from the checkbox, so it matches the state change the
        // user just made.
        boolean NewState;
        // Both CheckboxMenuItems and normal Checkbox listati
        if (e.getStateChange() == ItemEvent.SELECTED)
            NewState = true;
        else
            NewState = false;
        
            // Each branch tries the setter, logs success or the error, and then refreshes. After a
            // failed setter, the refresh puts the checkbox back to the value the device reports.
            if( C == chkboxDeviceEnabled)
            {
                //   -------------- Device Enabled Checkbox ---------------------
                try
                {
                    jposMSR.setDeviceEnabled(NewState);
                    out.write("Device Enabled was successfully set to "+NewState);
                }
                catch(JposException je) { out.writeError("setDeviceEnabled",NewState,je); }
            
                refreshFrameContent();
            }
            else
            if( C == chkboxFreezeEvents)
            {
                //   ----------------- Freeze Events --------------------------------------
                try
                {
                    jposMSR.setFreezeEvents(NewState);
                    out.write("Freeze Events was successfully set to "+NewState);
                }
                catch(JposException je) { out.writeError("setFreezeEvents",NewState,je); }
        
                refreshFrameContent();
            
            }
            else
            if(C == chkboxDataEventEnabled)
            {
                //   ------------- Data Event Enabled ---------------------------------------
                try
                {
                    jposMSR.setDataEventEnabled(NewState);
                    out.write("Data Event Enabled was successfully set to "+NewState);
                }
                catch(JposException je) { out.writeError("setDataEventEnabled",NewState,je); }
        
                refreshFrameContent();
                
            }
            else
            if( C == chkboxADataEventEnabled)
            {
                //  -------------- Auto Data Event Enabled ----------------------------------------
                if (e.getStateChange() == ItemEvent.SELECTED)
                { 
                    // again true set ddata event enaled
                    out.write("Auto Data Event Enabled was successfully set to true");
                    // Ticking the auto box also sets DataEventEnabled at once. Unticking it only
                    // logs, leaving DataEventEnabled as it is until the next data event.
                    try
                    {
                        jposMSR.setDataEventEnabled(true);
                    }
                    catch(JposException je) { out.writeError("setDataEventEnabled",true,je); }
                    refreshFrameContent();
                }else out.write("Auto Data Event Enabled was successfully set to "+false);
            }
            else
            if( C == chkboxDecodeData)
            {
                //  ----------------- DecodeData -----------------------------------------------------
                try
                {
                    jposMSR.setDecodeData(NewState);
                    out.write("DecodeData was successfully set to "+NewState);
                }
                catch(JposException je) { out.writeError("setDecodeData",NewState,je); }
        
                refreshFrameContent();
           }
           else
           if( C == chkboxParseDecodeData)
            {
                //   ------------------- ParseDecodeData ----------------------------------------------
                try
                {
                    jposMSR.setParseDecodeData(NewState);
                    out.write("Parse Decode Data was successfully set to "+NewState);
                }
                catch(JposException je) { out.writeError("setParseDecodeData",NewState,je); }
        
                refreshFrameContent();
            }
           else
            if( C == chkboxErrorRep)
            {
               //  -------------------- Error Reporting Type ----------------------------------------------
                 //ErrorReporting type as boolean, we neeed a int value
                int     ErrorRepflag;
                String  ErrorRepName;
                // The checkbox is two-valued, so ticked maps to MSR_ERT_TRACK and cleared maps to
                // MSR_ERT_CARD; refreshFrameContent maps the same way in reverse.
                if (NewState)
                {
                    ErrorRepflag = MSR_ERT_TRACK;
                    ErrorRepName = "MSR_ERT_TRACK";
                }
                else
                {
                    ErrorRepflag = MSR_ERT_CARD;
                    ErrorRepName = "MSR_ERT_CARD";
                }
        
                //setting the boolean flag
                try
                {
                    jposMSR.setErrorReportingType(ErrorRepflag);
                    out.write("Reporting Type was successfully set to  " + ErrorRepflag + " = " + ErrorRepName);
                }
                catch(JposException je) { out.writeError("setErrorReportingType",NewState,je); }
        
                refreshFrameContent();
            }
            else
            if( C == chkboxContinueInput)
            {
                
                // -------------- ContinueInput flag --------------------------------------------------------
                if (NewState)
                    ContinueInput = true;
                else
                    ContinueInput = false;
                // Only the local flag changes here; the refresh that follows reads no
                // ContinueInput value from the device.
                out.write("ContinueInput was successfully set to " + NewState);
                refreshFrameContent();
            }
            else
            if( C == chkboxAutoDisable)
            {
                //  --------------------- AutoDisable ----------------------------------------------
                try
                {
                    jposMSR.setAutoDisable(NewState);
                    out.write("Auto Disable was successfully set to " + NewState);
                }
                catch(JposException je) { out.writeError("setAutoDisable",NewState,je); }
        
                refreshFrameContent();
            }
            else
            if( C == chkboxPowerNotify)
            {
                //  ---------------------- PowerNotify ----------------------------------------------
                try
                {
                    // The boolean box maps to JPOS_PN_ENABLED or JPOS_PN_DISABLED, the two values
                    // refreshFrameContent tells apart.
                    jposMSR.setPowerNotify(NewState ? JPOS_PN_ENABLED : JPOS_PN_DISABLED);
                    out.write("PowerNotify was successfully set to " + (NewState ? "JPOS_PN_ENABLED" : "JPOS_PN_DISABLED"));
                }
                catch(JposException je) { out.writeError("setPowerNotify",NewState ? "JPOS_PN_ENABLED" : "JPOS_PN_DISABLED",je); }
        
                refreshFrameContent();
            }
            else
            if( C == chkboxTransmitSentinels)
            {
                // --------------------- TransmiteSentinels ----------------------------------------------
                try
                {
                    jposMSR.setTransmitSentinels(NewState);
                    out.write("TransmitSentinels was successfully set to " + NewState);
                }
                catch(JposException je) { out.writeError("setTransmitSentinels",NewState,je); }
        
                refreshFrameContent();
            }
        
    }
    
    //******************************** actionPerformed ********************************************
    /**
    * Process corresponding MSR actions for buttons
    * @param e ActionEvent
    */


    public void actionPerformed(ActionEvent e)
    {
        Object  src = e.getSource();
        // Only Buttons are handled, so action events from the editable directIO JTextField return
        // here without doing anything.
        if (!(src instanceof Button))
            return;
       
        Button B1 = (Button) src;

        if( B1 == buttonOpen)
        {
            // ----------------------------- OPEN ----------------------------------------
        
            // Calling MSR.open and displaying the static data of the device.
            String openNameStr = txtfieldOpen.getText();
        
            try
            {
                out.write("Try to open()  MSR." );
                jposMSR.open(openNameStr);
                // The event counters are reset only when open returns normally; a failed open
                // keeps the old counts.
                numberOfStatusUpdateEvents = 0;
                numberOfDataEvents = 0;
                numberOfErrorEvents = 0;
            }
            catch(JposException je)
            {
                out.writeError("open", openNameStr, je);
            }
        
            // This block runs even after a failed open. It always logs the control description and
            // version, and adds the service details only when the state is no longer closed.
            try
            {
                out.write("------------- Open called: -------------");
                out.write("DC Descr    : '" + jposMSR.getDeviceControlDescription() );
                out.write("DC Vers     : " + jposMSR.getDeviceControlVersion() );
                if( jposMSR.getState() != JPOS_S_CLOSED)
                {
                    // a successful open
                    out.write("DS Descr    : '" + jposMSR.getDeviceServiceDescription() );
                    out.write("DS DevDescr : '" + jposMSR.getPhysicalDeviceDescription() );
                    out.write("DS DevName  : '" + jposMSR.getPhysicalDeviceName() );
                    out.write("DS Vers     : " + jposMSR.getDeviceServiceVersion() );
                    out.write("open(\"" + openNameStr + "\") was successful." );
                }choiceTrackRead.select(7);
                // Choice.select fires no ItemEvent, so selecting index 7, shown as "7", does not
                // call setTracksToRead. ContinueInput is checked and its flag set true, even after
                // a failed open.
                chkboxContinueInput.setState(true);
                ContinueInput = true;
                
                refreshFrameContent();
        
            }
            catch(JposException je) { out.writeError("open", openNameStr, je);}
            // directIO 999 is expected to return an int[] of command ids in object[0] and a
            // String[] of descriptions in object[1]. Any other shape, or a JposException, logs
            // that no commands are available.
            try
            {
                // get the available Direct IO Commands
                Object[] object = new Object[2];
                jposMSR.directIO( 999, null, object );
                if( object[0] instanceof int[] && object[1] instanceof String[] )
                {
                    if( object[0] == null || object[1] == null )
                    {
                        out.write("No directIO commands available");
                    } 
                    else 
                    {
                        int[] cmdIDList = (int[])object[0];
                        String[] cmdDescList = (String[])object[1];
                        for( int i = 0; i < cmdIDList.length; i++ ) 
                        {
                            directIOChoice.add(cmdDescList[i]);
                            out.write("Command " + cmdIDList[i] + ": " + cmdDescList[i]);
                        }
                        out.write("Read " + cmdIDList.length + " Direct IO Commands");
                        // An AWT Choice selects its first added item, so the first id is shown and
                        // send is enabled, unless that first entry is the insertion-permission
                        // command, which waits for a timeout.
                        txtfieldDirectIOCmdNumber.setText("" + cmdIDList[0]);
                        buttonDirectIO_send.setEnabled(true);
                        if( directIOChoice.getSelectedItem().compareTo("Set insertion permission with specified timeout...") == 0 )
                        {
                            labelDirectIOCmdTimeout.setVisible( true );
                            txtfieldDirectIOCmdTimeout.setVisible( true );
                            txtfieldDirectIOCmdTimeout.addTextListener( this );
                            buttonDirectIO_send.setEnabled(false);
                        }
                        // Copied into commandsList so that the directIOChoice handler can map a
                        // selected index to its command number.
                        commandsList = new int[cmdIDList.length];
                        System.arraycopy( cmdIDList, 0, commandsList, 0, cmdIDList.length );
                    }
                } 
                else
                {
                    out.write("No directIO commands available");
                }
            } 
            catch(JposException je) 
            {
                out.write("No directIO commands available");
            }
            
        }    // Open Button
        else
        if(B1==buttonClaim)
        {
            // ----------------------------- CLAIM ------------------------------------------------
            try
            {
                out.write("Try to claim()  MSR." );
                // Waits up to 1000 ms for exclusive access; the refresh then shows the DataCount,
                // which is read only while the device is claimed.
                jposMSR.claim(1000);

                refreshFrameContent();
            
                out.write("Claim was successful");
            }
            catch(JposException je)
            {
                out.writeError("claim", je);
            }
        }  // Claim Button
        else
        if(B1 == buttonRelease)
        {
            // -------------------------- RELEASE ----------------------------------------
            try
            {
                out.write("Try to release()  MSR." );
                jposMSR.release();
                // Unticked before the refresh; if the refresh can read DeviceEnabled, the box
                // shows the device value anyway.
                chkboxDeviceEnabled.setState(false);        // Checkbox deselect
                refreshFrameContent();
          
                out.write("Release was successful");
            }
            catch(JposException je)
            {
                out.writeError("release", je);
            }
        
        } //  Release Button
        else
        if(B1 == buttonClose)
        {
            // ------------------- CLOSE ---------------------------------
            out.write("Try to close() MSR.");

            try
            {
                // If close throws, none of the steps below run, and the fields keep their
                // open-state content.
                jposMSR.close();

                closeStatus();
                
                // Empties the command list and the directIO fields, so the next open fills
                // directIOChoice from a clean state.
                resetDirectIOFields();
                
                // The state now reads closed, so this refresh shows "Closed" and calls closeStatus
                // a second time.
                refreshFrameContent();
            
                out.write("Close was successful");
            }
            catch(JposException je) { out.writeError("close", je); }
        }else     //Close Button
        if(B1 == buttonClearList )
        {
            // --------------------- ClearList ---------------------
            Liste.removeAll();
        } else //buttonClearList
        if(B1 == buttonGet)
        {
            // ------------------------- Get ----------------------------------------------
            out.write("Try to get all properties ()  of MSR .");
            try
            {
                out.write("DC Descr    : '" + jposMSR.getDeviceControlDescription() );
                out.write("DC Vers     : " + jposMSR.getDeviceControlVersion() );
                out.write("State       : " + jposMSR.getState());
                // Every property beyond the descriptions needs an open device, so a closed device
                // gets only a marker line.
                if( jposMSR.getState() == JPOS_S_CLOSED)
                {
                    out.write("--- device closed ----");
                }
                else
                {
                    // -- device opend -- 
                    out.write("DS Descr    : '" + jposMSR.getDeviceServiceDescription() );
                    out.write("DS DevDescr : '" + jposMSR.getPhysicalDeviceDescription() );
                    out.write("DS DevName  : '" + jposMSR.getPhysicalDeviceName() );
                    out.write("DS Vers     : " + jposMSR.getDeviceServiceVersion() );
                    out.write("Claimed               :" + jposMSR.getClaimed());
                    out.write("DeviceEnabled         :" + jposMSR.getDeviceEnabled());
                    out.write("DataEventEnabled      :" + jposMSR.getDataEventEnabled());
                    out.write("AutoDisable           :" + jposMSR.getAutoDisable());
                    out.write("DataCount             :" + jposMSR.getDataCount());
                    out.write("FreezeEvents          :" + jposMSR.getFreezeEvents());
                    
                    //capability reporting
                    String str = "";
                    // Codes outside the three known power-reporting values print as "??" instead
                    // of throwing.
                    switch(jposMSR.getCapPowerReporting())
                    {
                    case JPOS_PR_NONE: str = "NONE";break;
                    case JPOS_PR_STANDARD: str = "STANDARD";break;
                    case JPOS_PR_ADVANCED: str = "ADVANCED";break;
                    default: str = "??";break;
                    }
                    out.write("CapPowerReporting    : " + str);
                    //power notify
                    str = "";
                    switch(jposMSR.getPowerNotify())
                    {
                    case JPOS_PN_DISABLED: str = "DISABLED";break;
                    case JPOS_PN_ENABLED: str = "ENABLED";break;
                    default: str = "??";break;
                    }
                    out.write("PowerNotify          : " + str);
                    //power state
                    str = "";
                    switch(jposMSR.getPowerState())
                    {
                    case JPOS_PS_UNKNOWN: str = "UNKNOWN";break;
                    case JPOS_PS_ONLINE: str = "ONLINE";break;
                    case JPOS_PS_OFF: str = "OFF";break;
                    case JPOS_PS_OFFLINE: str = "OFFLINE";break;
                    case JPOS_PS_OFF_OFFLINE: str = "OFF/OFFLINE";break;
                    default: str = "??";break;
                    }
                    out.write("PowerState           : " + str);
                    out.write("CheckHealthText      : " + jposMSR.getCheckHealthText());
                    out.write("TransmitSentinels    : " + jposMSR.getTransmitSentinels());
                
                }
                refreshFrameContent();
            }
            catch(JposException je)
            {
                out.writeErrorDescription("getting properties",je);
            }
        
        }else //  Get Button
        if(B1 == buttonClearInput)
        {
            // --------------- CLEAR INPUT ----------------------------------
            try
            {
                // The text fields below are cleared even when clearInput fails, because clearing
                // happens after the try.
                jposMSR.clearInput();
                out.write("clearInput was successful." );
            }
            catch(JposException je) {out.writeError("clearInput", je); }
            

            // *-------- Methods to refresh the Frame with all inputfields --------------------------* 
            //Refresh Track Data Textfields
            txtfieldAccountNumber.setText("");
            txtfieldMiddleInitial.setText("");
            txtfieldSuffix.setText("");
            txtfieldExpirationDate.setText("");
            txtfieldFirstName.setText("");
            txtfieldServiceCode.setText("");
            txtfieldSurName.setText("");
            txtfieldTitle.setText("");
            txtfieldTrack1Data.setText("");
            txtfieldTrack2Data.setText("");
            txtfieldTrack3Data.setText("");
            txtfieldTrack4Data.setText("");
            txtfieldTrack1DisData.setText("");
            txtfieldTrack2DisData.setText("");

            //Refresh directIO Textfields
            txtfieldDirectIOData.setText("");
            // Only the directIO data and response are cleared here; the command choice and command
            // number stay as they are.
            txtAreaDirectIOResponse.setText("");
        
            // *---------------------------------------------------------------------------------------*
        
        } else //  buttonClearInput
           
        if(B1 == buttonAbout)
        {
            // show the about dialog
            out.write("loading Aboutwindow in progress...");
            // AboutDialog is created with true as its third argument; the second log line is
            // written once showAboutDialog returns.
            showAboutDialog();
            out.write("Aboutwindow was closed");
        
        }else //buttsonAbout
        if( B1 == buttonExit)
        {
           // ------------------ EXIT ------------------------------------------------------
           // Sends a window closing event to the father frame, whose listener
           // takes care of a clean exit
        
           if(FatherFrame != null)
               FatherFrame.dispatchEvent( new WindowEvent(FatherFrame, WindowEvent.WINDOW_CLOSING));   

        }else //  EXIT -Button
        // now switch the layout to the selected panel
        if(B1 == buttonReadWrite || B1 == buttonTrackData || B1 == buttonTrackDataDec || B1 == buttonDirectIO)
        {
            // *********************** Switch between the different Tabs ***********************************************
            if( B1 == buttonReadWrite)
                cardDeck.show(Tabsetpanel, "ReadWritePropsPanel");
            else if( B1 == buttonTrackData)
                cardDeck.show(Tabsetpanel, "TrackDataPanel");
            else if(B1 == buttonDirectIO)
                cardDeck.show(Tabsetpanel, "DirectIOPanel");
            else
                cardDeck.show(Tabsetpanel, "TrackDataDecPanel");
// *********************************************************************************************************************
        }else
        if(B1 == buttonDirectIO7816 || B1 == buttonDirectIOV2X)    
        {
            // *********************** Switch between the different Tabs from directIO Panel ***********************************************
            if(B1 == buttonDirectIO7816)
                cardDeckDirectIO.show(TabsetpanelDirectIO, "DirectIO7816Panel");
            else
                cardDeckDirectIO.show(TabsetpanelDirectIO, "DirectIOV2XPanel");
            // *********************************************************************************************************************
        }else
        if( B1 == buttonTestAll)    // only in simpletest mode present
        {
            // ------------------------------- ALL TEST ---------------------------------
            SimpleTestMode t = new SimpleTestMode(openName,out,this);
            // The simple test receives openName as given at start-up, not the current content of
            // the open text field.
            t.doTest();
        }else 
        if( B1 == buttonDirectIO_send) 
        {
            // The command number comes from the read-only field that the choice handler fills from
            // commandsList.
            int command = Integer.parseInt(txtfieldDirectIOCmdNumber.getText());
            txtAreaDirectIOResponse.setText("");
            // A 12-byte zero buffer is what gets sent when the data branch below is not taken.
            byte[] commandBuffer = new byte[12];
            Integer commandTimeout = new Integer(0);
            Integer LEDBlinkingFrequency = new Integer(0);
            if( txtfieldDirectIOData.getText() != "" ) 
            {
                // Escapes are parsed into a 128-byte scratch buffer and trimmed to the returned
                // length, for example "/x02/x00" gives the two bytes 0x02, 0x00.
                byte[] copyBuffer = new byte[128];
                int dLength = translateWriteString(txtfieldDirectIOData.getText(), copyBuffer );
                commandBuffer = new byte[dLength];
                System.arraycopy( copyBuffer, 0, commandBuffer, 0, dLength );
            }
            // A timeout is parsed only while its field is visible; otherwise the Integer 0 goes
            // out in object[1].
            if( txtfieldDirectIOCmdTimeout.isVisible() ) 
            {
                commandTimeout = new Integer(Integer.parseInt(txtfieldDirectIOCmdTimeout.getText()));
            }
            try
            {
                // object[0] carries the command bytes and object[1] the timeout, or the LED index
                // below. The service may replace either entry with its results, which are read
                // back after the call.
                Object[] object = new Object[2];
                object[0] = commandBuffer;
                object[1] = commandTimeout;
                out.write( "Sending direct command: " + command + " (" + directIOChoice.getSelectedItem() + ")" );
                /*
                 * ************************************************************************************************************** 
                 * ICM330 code
                 * ************************************************************************************************************** 
                 */
                if( choiceDirectIOICM330_LEDBlinkFreq.isVisible() )
                {
                    LEDBlinkingFrequency = new Integer(choiceDirectIOICM330_LEDBlinkFreq.getSelectedIndex());
                    object[1] = LEDBlinkingFrequency;
                }
                /*
                 * ************************************************************************************************************** 
                 */
                jposMSR.directIO(command,null,object);
                // A String or Integer left in object[1] is logged, and a byte[] in object[0] goes
                // to the response area as hex plus length. If the service leaves the sent buffer
                // in place, that buffer is shown.
                if( object[1] instanceof String) 
                {
                    String response = "";
                    response = (String)object[1];
                    out.write( response );
                } 
                else if( object[1] instanceof Integer ) {
                    Integer responseIntegerValue = (Integer)object[1];
                    out.write( "" + responseIntegerValue.intValue() );
                }
                if( object[0] instanceof byte[] ) 
                {
                    byte[] responseBytes = (byte[])object[0];
                    txtAreaDirectIOResponse.setText( ByteArrToHexString( responseBytes ) + " (" + responseBytes.length + ")" );
                }
                refreshFrameContent();
            }
            catch(JposException je)
            {
                out.writeError("directIO (cmd=" + command + ")", je);
                return;
            }
        }else 
        if( B1 == buttonDirectIOGetStatus || B1 == buttonDirectIOReadData || B1 == buttonDirectIOWriteData)
        {
            // The 7816 panel sends fixed command numbers 1, 2 and 3, each with its own layout of
            // the two-element object array.
            int command = 0;
            Object[] object = new Object[2];
            
            if( B1 == buttonDirectIOGetStatus ) 
                command = 1; 
            else if( B1 == buttonDirectIOReadData ) 
                {
                    // readData passes the Integer 0 and a one-element String array, whose slot is
                    // read back below as the received data.
                    command = 2;
                    object[0] = new Integer(0);
                    object[1] = new String[1];
                }
            else if(B1 == buttonDirectIOWriteData)
            {
                command = 3;
                try
                {
                    // String2Int turns a non-numeric count into 0. Any exception from building the
                    // request logs one message and stops before directIO is called.
                    int count = String2Int(txtfieldDirectIOWriteDataCount.getText());
                    object[0] = new Integer(count);
                    object[1] = new String(convertDirectIOString(txtfieldDirectIOWriteDataData.getText()));
                }
                catch (Exception ee)
                {
                    out.write("writeData: invalid String or Count!");
                    return;
                }
            }
            try
            {
                // A failing directIO logs the command number and returns, so no result is read
                // from the object array.
                jposMSR.directIO(command,null,object);
            }
            catch(JposException je)
            {
                out.writeError("directIO (cmd=" + command + ")", je);
                return;
            }
        
            if(B1 == buttonDirectIOGetStatus)
            {
                // Expects an Integer status in object[0] and an Integer low-level status in
                // object[1]. Codes from -1 to 4 get a text line, and other codes print only the
                // low-level line.
                Integer iStatus = (Integer)object[0];
                switch(iStatus.intValue())
                {
                    case -1: out.write("getStatus returned -1: can not get Status"); break;
                    case 0: out.write("getStatus returned 0: no card in slot"); break;
                    case 1: out.write("getStatus returned 1: card in slot"); break;
                    case 2: out.write("getStatus returned 2: card in slot (EMV / asynchronous card)"); break;
                    case 3: out.write("getStatus returned 3: card in slot (synchronous card, SLE442 etc...)"); break;
                    case 4: out.write("getStatus returned 4: card in slot (I\u00b2C card, ST14C02 etc...)"); break;
                }
                // Printed in hex without padding, for example 31 prints as "0x1f".
                out.write("getStatus: low level Status = 0x"+Integer.toHexString(((Integer)object[1]).intValue()));
                
            }else
            if(B1 == buttonDirectIOReadData )
            {
                String[] returnedString = (String[])object[1];
                // Compares the first slot of the returned array with the empty string to decide
                // whether anything was received.
                if(returnedString[0].compareTo("") == 0)
                {
                    out.write("readData: received nothing.");
                }else
                {
                    out.write("readData returned: "+returnedString[0]+"");
                    // The same data is logged twice, first as text and then byte by byte in hex,
                    // for example "A" also appears as " 0x41".
                    out.write("readData returned: "+convertString2HexString(returnedString[0])+"");
                }
            }
            else
            if( B1 == buttonDirectIOWriteData)
            {
                out.write("writeData: done.");
            }
            
        }
    }
    
    // helper for directIO
    public String convertString2HexString(String S1)
    {
        // Turns each character's low byte into " 0x" plus two hex digits, for example "A\n" gives
        // " 0x41 0x0a". Characters above 0xFF lose their high byte.
        StringBuffer S2 = new StringBuffer();
        for(int i0 = 0; i0 < S1.length();i0++)
        {
            // The "0000" prefix guarantees at least two digits, so the last two characters are
            // always a padded byte, for example 0x7 becomes "07".
            String S = "0000" + Integer.toHexString(S1.charAt(i0) & 0x00ff);
            S2.append(" 0x" + S.substring(S.length()-2));
        }
        return S2.toString();
    }

    // helper for directIO
    public String convertDirectIOString(String S)
    {
        // Replaces each \xhh with the character of that value and copies all other text unchanged;
        // only a backslash starts an escape here, unlike translateWriteString.
        StringBuffer S1 = new StringBuffer();
        for(int i = 0; i < S.length(); i++)
        {
            char cc = S.charAt(i);
            if(cc == '\\')
            {
                // An escape needs three characters after the backslash, so a trailing "\x4" is
                // copied literally.
                if(i+3 >= S.length())
                {
                    S1.append(cc);     // not enough characters
                }else
                {
                    char cc1 = S.charAt(i+1);
                    char cc2 = S.charAt(i+2);
                    char cc3 = S.charAt(i+3);
                    int val = 0;
                    // Only a lowercase 'x' followed by two hex digits in either case forms an
                    // escape; anything else leaves the backslash in place as plain text.
                    if(cc1 == 'x' && 
                       ((cc2 >= '0' && cc2 <= '9') || (cc2 >= 'a' && cc2 <= 'f') || (cc2 >= 'A' && cc2 <= 'F')) &&
                       ((cc3 >= '0' && cc3 <= '9') || (cc3 >= 'a' && cc3 <= 'f') || (cc3 >= 'A' && cc3 <= 'F'))
                        )
                    {
                        // ok, it was an 'escape' \xhh
                        if(cc2 >= '0' && cc2 <= '9')val= cc2 - '0';
                        else
                            if(cc2 >= 'a' && cc2 <= 'f')val = cc2 + 10 - 'a';
                            else
                                if(cc2 >= 'A' && cc2 <= 'F')val = cc2 + 10 - 'A';
                    
                        // The first digit is the high nibble, for example "\x4A" gives 4*16 + 10 =
                        // 74, the character 'J'.
                        val *= 16;
                    
                        if(cc3 >= '0' && cc3 <= '9')val += cc3 - '0';
                        else
                            if(cc3 >= 'a' && cc3 <= 'f')val += cc3 + 10 - 'a';
                            else
                                if(cc3 >= 'A' && cc3 <= 'F')val += cc3 + 10 - 'A';
                
                        S1.append((char)val);
                    
                        // Skips the 'x' and both digits; the loop increment then steps past the
                        // whole four-character escape.
                        i +=3;
                    }else
                        S1.append(cc);     // no valid escape sequence
                    
                }
            }else
                S1.append(cc);
        }
        
        return S1.toString();
    }
    
    // Helper for about method
    public void showAboutDialog()
    {
        // Without an owning frame no dialog is shown, which matches the About button being
        // disabled in that case.
        if(FatherFrame != null)
        { 
            AboutDialog  A = new AboutDialog(FatherFrame, "About ....", true);
            String AboutText =  
                "You may use or modify this software, provided the copyright notice\n" + 
                " below is maintained and not changed.\n\n" + 
                " This software is provided in the hope that it will be useful, but WITHOUT\n"+ 
                "ANY WARRANTY; without even the implied warranty of MERCHANTIBILITY\n" + 
                "or FITNESS FOR A PARTICULAR PURPOSE.\n\n" + 
                " Copyright (c) by Example Corp 1997,1998,1999,2000\n\n";
            A.setAboutText(AboutText);
            A.build();
            A.pack();
            A.show();
        }
    }

    // ============================ DataListener ============================================
    /** 
    * listens for type DataEvent, occurs when some data is read on the MSR
    *
    * @param e DataEvent
    **/
   
    public void dataOccurred( DataEvent e )
    {
        // The event status packs three track lengths, one per byte from the lowest. For example
        // 7022671 splits into 79, 40 and 107.
        int[] TrackLen = new int[3];
        
        numberOfDataEvents++;
        
        // retrive the status data of the track 
        TrackLen[0] = e.getStatus() & 0x000000ff;                 
        // Integer division by 256 shifts down one byte for a non-negative status before the mask
        // keeps that byte.
        TrackLen[1] = (e.getStatus()/256) & 0x000000ff;
        TrackLen[2] = (e.getStatus()/256/256) & 0x000000ff;
        
        out.write("---------ENTER: MSR_DataEvent found Status: " + e.getStatus() + " ; Lengths of Tracks are: " + TrackLen[0] + " , " + TrackLen[1] + " , " + TrackLen[2] + " . ");

        try
        {
            // Only tracks 1 to 3 are logged, decoded with the platform default charset; the full
            // track view comes from the refresh at the end.
            out.write("Track1: " + new String(jposMSR.getTrack1Data()));
            out.write("Track2: " + new String(jposMSR.getTrack2Data()));
            out.write("Track3: " + new String(jposMSR.getTrack3Data()));
        } 
        catch(JposException je) { out.writeErrorDescription("getting properties",je); }
        
        // t is fixed at 1, so the handler always pauses one millisecond before logging its leave
        // line.
        int t = 1;
        if( t > 0 )
            try
            {
                Thread.sleep(t);
            }catch( InterruptedException e1 ){}
        
        out.write("---------LEAVE: MSR_DataEvent Status is: " + e.getStatus() + "(" + TrackLen[0] + "," + TrackLen[1] + "," + TrackLen[2] + ")");
        // JavaPOS turns DataEventEnabled off when it delivers a DataEvent, so the auto box turns
        // it back on to receive the next swipe without a click.
        if( chkboxADataEventEnabled.getState() )
        {
            try
            {
                jposMSR.setDataEventEnabled(true);
            }
            catch(JposException je3)
            {
                out.writeError("setDataEventEnabled", true, je3);
            }
        }
        refreshFrameContent();
    }


    
    //============================= ErrorListener ========================================
    /**
    * listens for MSRErrorEvent-s.
    *
    * @param e
    */
      public void errorOccurred( ErrorEvent e )
    {
        // The full event is logged first, and then the current error reporting type adds a hint
        // about whether track properties may hold data.
        numberOfErrorEvents++;
        
        // Show the complete message in the MessageWriter
        out.writeErrorEvent( "Read error on MSR", e);

       
        try
        {
            String Errortyp;
            if( jposMSR.getErrorReportingType() == MSR_ERT_CARD)
                Errortyp = "MSR_ERT_CARD";
            else
                Errortyp = "MSR_ERT_TRACK ;   ...some data properties may be available";
            out.write("ERROR: Read error on MSR; Error Reporting Type is " + Errortyp );
        }
        catch(JposException je)
        {
            out.writeError("getErrorReportingType", je);
        }

        // set the desired ErrorResponse
        if( ContinueInput && e.getErrorLocus() == JPOS_EL_INPUT_DATA )
        {
            // The continue-input response is requested only when the user asked for it and the
            // error concerns input data; every other error gets the clear response.
            e.setErrorResponse(JPOS_ER_CONTINUEINPUT);
        } 
        else 
        {
            e.setErrorResponse(JPOS_ER_CLEAR);
        }
        
        // activate DataEventEnabled
        try
        {
            // DataEventEnabled is turned back on after every error, whatever the state of the auto
            // box.
            jposMSR.setDataEventEnabled(true);
        }
        catch(JposException je3)
        {
            out.writeError("setDataEventEnabled", true, je3);
        }
        refreshFrameContent();
    }

    //    ================ DirectIOListener  ======================================
    /**
     * listens for DirectEvent-s
     * @param e the DirectEvent
     */
    public void directIOOccurred( DirectIOEvent e )
    {
        // The event is only logged and the fields refreshed; its data is not otherwise handled
        // here.
        out.writeDirectIOEvent( e );
        refreshFrameContent();
    }
    
    //    ========= StatusUpdateListener ================
    /**
     * listens for StatusUpdateEvent-s
     * @param e the StatusUpdateEvent
     */
    public void statusUpdateOccurred( StatusUpdateEvent e )
    {
        // Status updates, for example power changes when PowerNotify is on, are counted, logged
        // and followed by a refresh.
        numberOfStatusUpdateEvents++;
        out.writeStatusUpdateEvent( e );
        refreshFrameContent();
    }
        
    //******************************************************************************************
    private static String ByteArrToHexString( byte[] ba)
    {
        // Writes each byte as two lowercase hex digits plus a space, for example {(byte)0xA5,
        // 0x07} gives "a5 07 ". An empty array gives "".
        StringBuffer    SB = new StringBuffer();
        
        for( int i=0 ; i < ba.length ; i++)
        {
            byte    ch = ba[i];
            
            // The mask turns negative bytes into 0 to 255, so 0xA5 prints as "a5" instead of a
            // sign-extended value.
            String  S1 = Integer.toHexString(ch & 0x000000ff);
            if( S1.length() == 1)
                SB.append('0');
            SB.append(S1);
            SB.append(' ');
        }
        
        return SB.toString();
    }
    
    
    //******************************************************************
    private static int  String2Int( String s)
    {
        // Returns the parsed value or 0 when parsing fails, for example "-1" gives -1 and "abc"
        // gives 0. Integer.parseInt also throws NumberFormatException for null, so null gives 0 as
        // well.
        int i = 0;
        try
        {
         i = Integer.parseInt(s);
        }catch(NumberFormatException e) {}
        
        return i;       
    }
    

    
// ************************************************************************************************************************************
// Helpers for direct I/O calls

/**
  * Convert a bytes array to a printable string that show hex format
  * @return The string to pring.
  */
public static String getHexStringOfBytesArray(byte[] bs, int dLength)
{   StringBuffer ret = new StringBuffer(dLength);
    // The result starts with "0" and each byte adds "x" plus two hex digits, for example {0x1B,
    // 0x40} with length 2 gives "0x1bx40". dLength must not exceed the array length.
    ret.append("0");
    for(int i = 0; i < dLength; i++)
    {   String hex = Integer.toHexString(0x0100 + (bs[i] & 0x00FF)).substring(1);
        ret.append("x");
        // Adding 0x100 always gives three hex digits, for example 0x1B becomes "11b" and then "1b"
        // after substring(1), so the padding check adds nothing.
        ret.append((hex.length() < 2 ? "0" : "") + hex);
    }
    return ret.toString();
}

    //-------------------------------------------------------------------------
// Translates the escape sequences of str into bdest and returns the number of bytes written
private static int translateWriteString(String str, byte[] bdest)
{

    int         i, j;
    byte        bsrc[];
    // The escape state is 0 for plain text, 1 after '\' or '/', 2 after "\x" or "/x", and 3 after
    // the first hex digit. EscValue collects the hex value while in states 2 and 3.
    int         IsEscMode = 0;
    int         EscValue = 0;

    // The loop runs over the bytes from getBytes(). Output is never longer than the input, so a
    // 128-byte string fits the 128-byte buffer used by the send button.
    int count = str.length();
    // An empty string writes nothing and returns 0. The loop works on the platform-charset bytes
    // of the string, not on its characters.
    if(count > 0)
    {   bsrc = str.getBytes();
        // For example "/x02/x00" passes through states 1, 2 and 3 twice and writes 0x02 and 0x00,
        // returning 2. A single-letter escape such as "\n" writes 0x0a.
        for(i = 0, j = 0; i < bsrc.length; i++)
        {   if(IsEscMode == 0 && (bsrc[i] == '\\' || bsrc[i] == '/'))
            {   IsEscMode++;
            }
            else
            if(IsEscMode == 1)
            /* the character after '\' or '/' (backslash or slash) */
            {   if(bsrc[i] == 'n')
                {   bdest[j++] = (byte)0x0a;
                    IsEscMode = 0;
                }   else
                if(bsrc[i] == 'f')
                {   bdest[j++] = (byte)0x0c;
                    IsEscMode = 0;
                }   else
                if(bsrc[i] == 'a')
                {   bdest[j++] = (byte)0x06;
                    IsEscMode = 0;
                }   else
                if(bsrc[i] == 'r')
                {   bdest[j++] = (byte)0x0d;
                    IsEscMode = 0;
                }   else
                if(bsrc[i] == 'e')
                {   bdest[j++] = (byte)0x1b;
                    IsEscMode = 0;
                }   else
                if(bsrc[i] == 'd')
                {   bdest[j++] = (byte)0x10;
                    IsEscMode = 0;
                }   else
                if(bsrc[i] == 'g')      // <GS>
                {   bdest[j++] = (byte)0x1d;
                    IsEscMode = 0;
                }   else
                if(bsrc[i] == 'o')      // <EOT>
                {   bdest[j++] = (byte)0x04;
                    IsEscMode = 0;
                }   else
                if(bsrc[i] == 'q')      // <ENQ>
                {   bdest[j++] = (byte)0x05;
                    IsEscMode = 0;
                }   else
                if(bsrc[i] == 'x')
                {   IsEscMode++;
                }   else    // put all unknown Esc seq. as single byte
                {   bdest[j++] = bsrc[i];
                    IsEscMode = 0;
                }
            }
            else
            if(IsEscMode == 2)
            /* hex first digit */
            {   EscValue = 0;
                // In state 2 a non-hex byte writes the two bytes '\' and 'x' and is itself
                // dropped, for example "\xZ1" gives the bytes '\', 'x', '1'.
                if( bsrc[i] <= (byte)'9' &&
                    bsrc[i] >= (byte)'0')
                {   EscValue = (bsrc[i] - (byte)'0');
                }   else
                if( bsrc[i] <= (byte)'f' &&
                    bsrc[i] >= (byte)'a')
                {   EscValue = (bsrc[i] + 10 - (byte)'a');
                }   else
                if( bsrc[i] <= (byte)'F' &&
                    bsrc[i] >= (byte)'A')
                {   EscValue = (bsrc[i] + 10 - (byte)'A');
                }   else    // put not hex digit seq. as single bytes
                {   bdest[j++] = (byte)'\\';
                    bdest[j++] = (byte)'x';
                    IsEscMode = 0;
                    continue;
                }
                // State 3 waits for the second digit; if the string ends here, the unfinished
                // escape writes nothing.
                IsEscMode ++;
            }
            else
            if(IsEscMode >= 3)
            /* hex second digit */
            {   EscValue *= 16;
                if( bsrc[i] <= (byte)'9' &&
                    bsrc[i] >= (byte)'0')
                {   EscValue += (bsrc[i] - (byte)'0');
                }   else
                if( bsrc[i] <= (byte)'f' &&
                    bsrc[i] >= (byte)'a')
                {   EscValue += (bsrc[i] + 10 - (byte)'a');
                }   else
                if( bsrc[i] <= (byte)'F' &&
                    bsrc[i] >= (byte)'A')
                {   EscValue += (bsrc[i] + 10 - (byte)'A');
                }   else    // put not hex digit seq. as single bytes
                {   bdest[j++] = (byte)'\\';
                    // A bad second digit writes '\', 'x', '?' and drops both the first digit and
                    // the bad byte.
                    bdest[j++] = (byte)'x';
                    bdest[j++] = (byte)'?';
                    IsEscMode = 0;
                    continue;
                }
                // The value ranges from 0 to 255 and is cast to a signed byte, for example "\xD4"
                // gives 13*16 + 4 = 212, stored as -44.
                bdest[j++] = (byte)EscValue;
                IsEscMode = 0;
            }
            else
            {   bdest[j++] = bsrc[i];
            }
        }
        // j counts the bytes written, which the send handler uses to trim its scratch buffer.
        count = j;      /* length of destination byte array */
    }
    else
    {   count = 0;
    }
        
    return count;
}
    //-------------------------------------------------------------------------
    
    private void resetDirectIOFields() 
    {
        // Called from the close handler. It empties the command choice and commandsList together
        // so their indexes stay aligned, and detaches the listeners that the choice handler
        // attached.
        directIOChoice.removeAll();
        txtfieldDirectIOData.setText("");
        txtfieldDirectIOData.setEditable(false);
        txtfieldDirectIOCmdNumber.setText("");
        txtAreaDirectIOResponse.setText("");
        txtfieldDirectIOCmdTimeout.setText("");
        labelDirectIOCmdTimeout.setVisible(false);
        txtfieldDirectIOCmdTimeout.setVisible(false);
        commandsList = null;
        txtfieldDirectIOData.removeActionListener(this);
        txtfieldDirectIOCmdTimeout.removeTextListener(this);
        buttonDirectIO_send.setEnabled(false);
        /*
         * ************************************************************************************************************** 
         * ICM330 code
         * ************************************************************************************************************** 
         */
        labelDirectIOICM330_LEDBlinkFreq.setVisible( false );
        choiceDirectIOICM330_LEDBlinkFreq.setVisible( false );
        /*
         * ************************************************************************************************************** 
         */
    }

    //---- Applet: init ------------------------------------------------    
    public void init()
    {
        // Applet path: the open name defaults to "msr1" unless OPENNAME is given, and
        // SIMPLETESTMODE "1" or "on", in any case, turns on simple mode before build reads it.
        System.out.println("init() called.");
        
        // get the openname parameter
        openName = "msr1";
        String s = getParameter("OPENNAME");
        if(s != null)
            openName = s;       // change the openname
        
        // simpletestmode
        s = getParameter("SIMPLETESTMODE");
        if(s != null)
        {
            if(s.equals("1") || s.equalsIgnoreCase("on"))
            {
                simpleTestMode = true;
            }
        }
        
        // Build the Frame
        build();
    }
    
    //---- Applet: start -----------------------------------------------
    public void start()
    {
        // The applet is only re-enabled here; the device stays in whatever state stop or the user
        // left it.
        System.out.println("start() called.");
        setEnabled(true);
    }
    
    //---- Applet: stop ------------------------------------------------
    public void stop()
    {
        System.out.println("stop() called.");
        // Closing in stop releases the device when the browser leaves the page; close errors are
        // dropped because the applet is being disabled anyway.
        if(jposMSR.getState() != JPOS_S_CLOSED) 
        {
            try
            {
                jposMSR.close();
            } 
            catch(JposException e) {}
        }
        setEnabled(false);
    }
    
    //---- Applet: destroy ---------------------------------------------
    public void destroy()
    {
        System.out.println("destroy() called.");
        // Closes the device only when it is still open, since stop may already have closed it.
        if(jposMSR.getState() != JPOS_S_CLOSED) 
        {
            try
            {
                jposMSR.close();
            } 
            catch(JposException e){}
        }
    }

    
    /** 
    * The applications main method. <br>
    * Arguments: optional geometry, then optional -s (simple test mode), optional -f (started from another frame)
    * and the optional open name.
    *
    * @param Args Commandline parameter of main
    **/
    public static void main(String[] Args)
    {  
        // call the common checkGeometry method and 
        // get position parameter for the frame
        Rectangle   WindowBounds = new Rectangle(20, 5, 750, 650);
        // The geometry helper fills WindowBounds, and its result is used as the index of the next
        // argument to inspect.
        int ArgIdx = CommonTest.checkGeometry( Args, WindowBounds );
        
        // Pick out the revision number from the SVN revision string 
        // and append it to the version string if available. 
        String V = VERSION;
        // Takes the text between the first and the last space of the revision keyword and appends
        // it after a dot.
        int i = SVN_REVISION.indexOf(' ');
        int j = SVN_REVISION.lastIndexOf(' ');
        if( i >= 0 && j > i ) 
        {
            V += '.' + SVN_REVISION.substring( i, j ).trim();
        }

        // pick out the date from the SVN date string if available
        i = SVN_DATE.indexOf(' ');
        // Same extraction for the date keyword; nothing is appended if the string holds fewer than
        // two spaces.
        j = SVN_DATE.lastIndexOf(' ');
        if( i >= 0 && j > i ) 
        {
            V += " from " + SVN_DATE.substring( i, j ).trim();
        }
        
        Frame   frm = new Frame("JavaPOS.....MSR - Test program for JPOS.MSR, version "+V);
        // The icon is set only when the image resource is on the classpath; otherwise the frame
        // keeps its default icon.
        if (MSRTest.class.getResource("/beetlejpos.gif") != null)
            frm.setIconImage(Toolkit.getDefaultToolkit().getImage
            (MSRTest.class.getResource("/beetlejpos.gif")));
        MSRTest  JDevice = new MSRTest(frm);

        // Handle windows events
        // E.g. exit on closing the main window
        class MyWindowAdapter extends WindowAdapter
        {
            Frame frm; MSRTest tst;
            public MyWindowAdapter( Frame frm, MSRTest tst) {this.frm=frm; this.tst=tst; }
            
            /**
             * Closes the device through stop, disposes the frame and wakes the main thread waiting
             * on the frame. Then it ends the JVM unless "-f" was given.
             */
            public void windowClosing(WindowEvent e)
            {
                tst.stop();
                frm.dispose();
                // notify must be called while holding the frame's monitor, which is the same
                // monitor main waits on.
                synchronized (frm)
                {
                    frm.notify();
                }
                if(!tst.startedFromAnotherFrame)
                {
                    //Frame is top level -> terminate system otherwise just dispose frame
                    System.exit(0);
                }
            }
        }
        MyWindowAdapter   l = new MyWindowAdapter( frm, JDevice);
        frm.addWindowListener(l);
        
        
        // Flags are read in a fixed order, first "-s" and then "-f". For "-f -s x" the "-s" check
        // fails, "-f" is taken, and "-s" then becomes the open name.
        if( ArgIdx < Args.length && Args[ArgIdx].equals("-s"))
        {
            JDevice.simpleTestMode = true;
            ArgIdx++;
        }
        
        if( ArgIdx < Args.length && Args[ArgIdx].equals("-f"))
        {
            JDevice.startedFromAnotherFrame = true;
            ArgIdx++;
        }

        // The first remaining argument, if any, replaces the default open name.
        JDevice.openName = "msr1";
        if( ArgIdx < Args.length)
            JDevice.openName = Args[ArgIdx];
        
        System.out.println("OpenName is '" + JDevice.openName + "'");

        // build must come after the flag and open-name parsing, since it reads simpleTestMode and
        // openName. The refresh then sets up the initial closed-state fields.
        JDevice.build();
        JDevice.refreshFrameContent();
        
        // "Center" is the region name for the frame's default BorderLayout.
        frm.add("Center", JDevice);
        
        frm.setBounds(WindowBounds);
        frm.show();
        
        // main blocks on the frame's monitor until windowClosing calls notify, so with "-f" it
        // returns after the window closes instead of ending the JVM.
        synchronized (frm)
        {
            try
            {
                frm.wait();
            }catch(InterruptedException e1) {}
            
        }
    }
}
