/*
 * Interactive AWT tester for a JavaPOS POSKeyboard device. It runs either as an applet through
 * init/start/stop/destroy, or as a standalone window through main. build() lays out the buttons,
 * checkboxes and Choice, registers this object as listener on both the widgets and the device, and
 * creates the MessageWriter that logs into the event list. The button and item handlers call
 * device methods such as open, claim, the property setters and directIO, and log each outcome;
 * most of them, and every device event callback, then call refreshFrameContent, which reads the
 * device properties back into the controls. build must run before refreshFrameContent or any
 * handler, because those use the widgets and the writer that build creates.
 */
package com.wn.retail.jpos113base.samples;

import com.wn.retail.awt.FramePanel;
import com.wn.retail.awt.WeightGridConstraints;
import com.wn.retail.awt.WeightGridLayout;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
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

import jpos.JposConst;
import jpos.JposException;
import jpos.POSKeyboard;
import jpos.POSKeyboardConst;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * Serves as the applet panel and as the listener for its own widgets and for all four JavaPOS
 * event types of the one keyboard control it owns.
 */
public class POSKeyboardTest extends java.applet.Applet
 implements POSKeyboardConst, JposConst,
            ItemListener, ActionListener,
            DataListener, DirectIOListener, ErrorListener, StatusUpdateListener

{
 public final static String VERSION       = "1.7";
 /**
  * main takes the text between the first and last space of this keyword string and appends it to
  * VERSION for the window title; for "$Revision: 12 $" that gives "12".
  */
 public final static String SVN_REVISION  = "$Revision: 2204 $";
 /**
  * main takes the text between the first and last space of this string and appends it after " from
  * " in the window title.
  */
 public final static String SVN_DATE      = "$LastChangedDate:: 2010-05-06 14:04:45#$";
 public final static String PRG_NAME = "POSKeyboardTest";

 /**
  * Device control driven by the whole tester; build registers this object's four event listeners
  * on it, and stop and destroy close it if it is still open.
  */
 POSKeyboard          jposKeyboard     = new POSKeyboard();               // Object, which is represented the JavaPOS Keyboard

 /**
  * Created in build around the event list; every handler logs through it, so no handler may run
  * before build.
  */
 private MessageWriter out = null;                   // Logger Object
 /**
  * Set by the SIMPLETESTMODE applet parameter or the -s argument; it must be set before build,
  * which chooses the layout from it.
  */
 private boolean simpleTestMode = false;             // Simple Mode without extra Buttons
 /**
  * Set by the -f argument; when true, closing the window only disposes the frame and does not call
  * System.exit.
  */
 private boolean startedFromAnotherFrame = false;           //  is started from another frame
 /**
  * Container that receives the detailed controls; it is the applet itself unless build replaces it
  * in simple mode.
  */
 private Panel thisPanel = this;

 /**
  * Event counters, each incremented in its event callback and reset to zero after a successful
  * open.
  */
 int numberOfStatusUpdateEvents = 0;
 int numberOfDataEvents = 0;
 int numberOfErrorEvents = 0;
//--------------------------------------------------
// variables to manage the Choice elements
//--------------------------------------------------
 private boolean ChoiceSelectWithinItemStateChangedCalled = false;

//--------------------------------------------------
// construktor
//--------------------------------------------------
 private Frame FatherFrame;

 /**
  * Logical device name passed to open; it defaults to "keyboard1" and can be replaced by an applet
  * parameter or a command line argument.
  */
 public String openName;

 /**
  * Applet constructor; with no owner frame, Exit and About stay disabled.
  */
 public POSKeyboardTest()
 {
   this (null);
 }
 public POSKeyboardTest(Frame Frm)
 {
   FatherFrame=Frm;
 }

 /**
  * Read in dataOccurred: when true, each data event also logs the modifier and lock key states
  * fetched with directIO 3.
  */
 public boolean withListPrint = true;

 /**
  * One constraints object reused for every add call in build; each setIndividualConstraints call
  * supplies the placement for that add.
  */
 WeightGridConstraints wgConstraints = new WeightGridConstraints();
//--------------------------------------------------
// elements
//--------------------------------------------------
 java.awt.List    Liste;                             // Event Liste
 Button           buttonTestAll;                     // Button for Test all functions in Simple Mode
 Button           buttonOpen;                        // Button for opening the device
 Button           buttonClaim;                       // Button for claiming the device
 Button           buttonClose;                       // Button for closing the device
 Button           buttonRelease;                     // Button for releasing the device
 Button           buttonClearList;                   // Button for clear the event list
 Button           buttonGetProp;                     // Button for updating all device properties in event list
 Button           buttonClearInput;
 Button           buttonAbout;                       // Button to call the about window
 Button           buttonExit;                        // Button to close the program

 Label            labelWaitTime;                      // Elemnt to wait ones after data event (for special functions
 TextField        txtfieldWaitTime;                   // Edit field for the waitTime
 TextField        txtfieldOpenName;                   // Edit filed for the open name

 Panel            panelchkboxes3;
 Checkbox         chkboxDeviceEnabled;                // Checkbox to set the DeviceEnabled property
 Checkbox         chkboxFreezeEvents;                 // Checkbox to set the FreezeEvents property
 Checkbox         chkboxDataEventEnabled;             // Checkbox to set the DataEventEnable property
 Checkbox         chkboxWithDoEvents;                 // Checkbox to handle with doEvents
 Checkbox         chkboxAutoDisable;                  // Checkbox to set the Auto Disable property
 /**
  * Read in every dataOccurred; when checked, DataEventEnabled is set back to true after each
  * event.
  */
 Checkbox         chkboxADataEventEnabled;            // Checkbox to re-enable DataEventEnabled automatically after each data event
 /**
  * Despite its name, checking it turns on the extended listing; its state is copied into
  * withListPrint.
  */
 Checkbox         chkboxwithoutListPrint;             // Checkbox to print the event data
 CheckboxGroup    chkboxEventType;                    // Group of the EventType check boxes
 Checkbox         chkboxEventTypeDown;                // Checkbox to set the EventType property
 Checkbox         chkboxEventTypeDownUp;              // Checkbox to set the EventType property

 /**
  * Item i stands for posKeyDataMode i; the selection is synced from directIO 1 after open and sent
  * with directIO 2 when the user changes it.
  */
 Choice           choicePOSKeyDataMode;               // Choice to set the posKeyDataMode via directIO

 FramePanel       panelKeyData;                       // Frame panel for KeyData Edit field
 TextField        txtfieldKeyData;                    // Edit field for KeyData


 //--------------------------------------------------
 // RefreshFrameContent
 //--------------------------------------------------
 public void refreshFrameContent()
  {
    // Both strings are built only from a successfully read POSKeyData value.
    String StringTemp="";
    String HexStringTemp="";

      // When the device is closed no properties are read; the controls go back to their defaults
      // and the method returns.
      if (jposKeyboard.getState()==JPOS_S_CLOSED)
        {
          // device closed: reset the controls
          chkboxDeviceEnabled.setState(false);
          chkboxFreezeEvents.setState(false);
          chkboxDataEventEnabled.setState(false);
          chkboxAutoDisable.setState(false);
          // EventType Down and Down/Up share a CheckboxGroup, so checking Down clears Down/Up.
          chkboxEventTypeDown.setState(true);

          txtfieldKeyData.setText("?");
          return;
        }

      try {
            // On a read error the checkbox is cleared, which shows the property as off.
            chkboxDeviceEnabled.setState(jposKeyboard.getDeviceEnabled());
          }
      catch(JposException je)  { out.writeError("getDeviceEnabled",je); chkboxDeviceEnabled.setState(false); };


      try {
            chkboxFreezeEvents.setState(jposKeyboard.getFreezeEvents());
          }
      catch(JposException je)  { out.writeError("getFreezeEvents",je); chkboxFreezeEvents.setState(false);  };


      try {
            chkboxDataEventEnabled.setState(jposKeyboard.getDataEventEnabled());
          }
      catch(JposException je)  { out.writeError("getDataEventEnabled",je); chkboxDataEventEnabled.setState(false); };


      try {
            chkboxAutoDisable.setState(jposKeyboard.getAutoDisable());
          }
      catch(JposException je)  { out.writeError("getAutoDisable",je);  chkboxAutoDisable.setState(false); };



      try {
            // Any value other than KBD_ET_DOWN_UP is shown as Down; on an error the radio buttons
            // are left as they are.
            if (jposKeyboard.getEventTypes()==POSKeyboardConst.KBD_ET_DOWN_UP)
              chkboxEventTypeDownUp.setState(true);
            else
              chkboxEventTypeDown.setState(true);
          }
          catch(JposException je)  { out.writeError("getEventTypes",je); };


       try {
          // Shown in decimal and hex; for example, a key code of 65 appears as "65 = $41".
          int KD= jposKeyboard.getPOSKeyData();

          // write String
          StringTemp = new String (String.valueOf(KD) );

          //write HexString
          HexStringTemp=Integer.toHexString(KD);
          txtfieldKeyData.setText(StringTemp+" = $"+HexStringTemp);
          }
      catch(JposException je)   { out.writeError("getPOSKeyData",je); };

  } // end of RefreshFrameContent


//--------------------------------------------------
// build
// This method is called on start
//--------------------------------------------------
 public void build()
  {

    // Grid of 4 columns by 14 rows for the detailed controls.
    WeightGridLayout wgl = new WeightGridLayout( 4, 14 );



    //--------------------------------------------------
    // with this Button you can start all tests
    //--------------------------------------------------
     if (simpleTestMode==true)
     {
       thisPanel = new Panel();
       WeightGridLayout wgl2 = new WeightGridLayout(4, 10);
       setLayout(wgl2);
       setBackground(Color.lightGray);

       buttonTestAll = new Button("Test "+openName);
       buttonTestAll.setBackground(Color.blue);
       add(buttonTestAll,wgConstraints.setIndividualConstraints( 1, 0, 1, 1 ));
       buttonTestAll.addActionListener(this);
     }

    //--------------------------------------------------
    // with this Button you can can open a device
    //--------------------------------------------------
     thisPanel.setLayout( wgl );
     thisPanel.setBackground( Color.lightGray );

     // Sets the base constraints first; the later two-argument calls only pass column and row.
     wgConstraints.setIndividualConstraints( 0, 0, 1, 1, 5, 5 );
     buttonOpen = new Button( "open" );
     thisPanel.add( buttonOpen,wgConstraints.setIndividualConstraints( 0, 0) );
     buttonOpen.addActionListener( this );

     FramePanel panelOpenName = new FramePanel(new BorderLayout());
     panelOpenName.setTitle("openName");
     // The name typed here, not the openName field, is what the Open button passes to open().
     txtfieldOpenName = new TextField(openName,5);
     txtfieldOpenName.setText(openName);
     panelOpenName.add(txtfieldOpenName);
     thisPanel.add(panelOpenName,wgConstraints.setIndividualConstraints( 0, 1, 1, 2 ));



    //--------------------------------------------------
    // with this Button you can can claim a device
    //--------------------------------------------------
     buttonClaim = new Button("Claim");
     buttonClaim.addActionListener( this );
     thisPanel.add(buttonClaim,wgConstraints.setIndividualConstraints( 0, 3, 1, 1 ) );



     buttonClearInput = new Button("ClearInput");
     buttonClearInput.addActionListener( this );
     thisPanel.add(buttonClearInput,wgConstraints.setIndividualConstraints( 0, 4 ) );



    //--------------------------------------------------
    // with this Button you can can realease a device
    //--------------------------------------------------
     buttonRelease = new Button("Release");
     buttonRelease.addActionListener( this );
     thisPanel.add(buttonRelease,wgConstraints.setIndividualConstraints( 0, 5) );

    //-------------------------------------------
    // with this Button you can can close a device
    //--------------------------------------------
     buttonClose = new Button("Close");
     buttonClose.addActionListener( this );
     thisPanel.add(buttonClose,wgConstraints.setIndividualConstraints( 0, 6 ) );

     labelWaitTime  = new Label("Wait Time in Event funktion [in ms]:");
     labelWaitTime.setFont(new Font("",Font.BOLD,10));
     thisPanel.add(labelWaitTime,wgConstraints.setIndividualConstraints( 2, 0 ) );

     // Milliseconds that dataOccurred sleeps inside each data event; text that does not parse as
     // an integer counts as zero.
     txtfieldWaitTime = new TextField("0",4);
     txtfieldWaitTime.setFont(new Font("",Font.BOLD,10));
     thisPanel.add(txtfieldWaitTime,wgConstraints.setIndividualConstraints( 3, 0 ) );


    //--------------------------------------------------
    // with this Check Box you can can set the
    // device enabled property
    //--------------------------------------------------
     chkboxDeviceEnabled = new Checkbox("Device Enabled",false);
     chkboxDeviceEnabled.addItemListener( this );
     thisPanel.add(chkboxDeviceEnabled,wgConstraints.setIndividualConstraints( 1, 1) );


    //--------------------------------------------------
    // with this Check Box you can can set the
    //  DataEventEnabled property
    //--------------------------------------------------
     chkboxDataEventEnabled = new Checkbox("DataEventEnabled",false);
     chkboxDataEventEnabled.addItemListener( this );
     thisPanel.add(chkboxDataEventEnabled,wgConstraints.setIndividualConstraints( 1, 2) );

    //--------------------------------------------------
    // with this Check Box you can can set the
    // FreezeEvents property
    //--------------------------------------------------
     chkboxFreezeEvents = new Checkbox("Freeze Events",false);
     chkboxFreezeEvents.addItemListener( this );
     thisPanel.add(chkboxFreezeEvents,wgConstraints.setIndividualConstraints( 1, 0) );


    //--------------------------------------------------
    // with this Check Box you can set the
    // With Do Events Property
    // this property is handled only in the Tester
    //--------------------------------------------------
     chkboxWithDoEvents = new Checkbox("WithDoEvents",true);
     chkboxWithDoEvents.addItemListener( this );
     thisPanel.add(chkboxWithDoEvents,wgConstraints.setIndividualConstraints( 1, 3 ) );


    //--------------------------------------------------
    // with this Check Box you set the
    // AutoDisable property
    //--------------------------------------------------
     chkboxAutoDisable = new Checkbox("AutoDisable",false);
     chkboxAutoDisable.addItemListener( this );
     thisPanel.add(chkboxAutoDisable,wgConstraints.setIndividualConstraints( 1, 4) );


    //--------------------------------------------------
    // with this Check Box you set the
    // AutoDataEventEnabled in the Tester
    //--------------------------------------------------
     chkboxADataEventEnabled = new Checkbox("AutomaticDataEventEnabled",true);
     chkboxADataEventEnabled.addItemListener( this );
     thisPanel.add(chkboxADataEventEnabled,wgConstraints.setIndividualConstraints( 1, 5) );


    //--------------------------------------------------
    // with this two Check Boxes you can set the
    // EventType property
    //--------------------------------------------------

     chkboxEventType = new CheckboxGroup();
     // Down starts selected, which matches the reset that refreshFrameContent applies when the
     // device is closed.
     chkboxEventTypeDown  = new Checkbox("EventType Down",chkboxEventType,true);
     chkboxEventTypeDown.addItemListener( this );
     thisPanel.add(chkboxEventTypeDown,wgConstraints.setIndividualConstraints(2 , 2 ) );

     chkboxEventTypeDownUp   = new Checkbox("EventType Down/Up",chkboxEventType,false);
     chkboxEventTypeDownUp.addItemListener( this );
     thisPanel.add(chkboxEventTypeDownUp,wgConstraints.setIndividualConstraints(2 , 3 ) );



     // The item order must match the mode numbers: item i is sent as mode i by directIO 2, and the
     // match after a read of mode n looks for the digit n in the item text.
     choicePOSKeyDataMode = new Choice();
     choicePOSKeyDataMode.add("posKeyDataMode 0");
     choicePOSKeyDataMode.add("posKeyDataMode 1");
     choicePOSKeyDataMode.add("posKeyDataMode 2");
     choicePOSKeyDataMode.add("posKeyDataMode 3");

     choicePOSKeyDataMode.addItemListener(this);
     thisPanel.add(choicePOSKeyDataMode,wgConstraints.setIndividualConstraints(2 , 1 ));

     panelKeyData = new FramePanel(new GridLayout(1,1));
     panelKeyData.setTitle("POSKeyData");

     txtfieldKeyData  = new TextField("",10);
     panelKeyData.add(txtfieldKeyData);

     // Display only; refreshFrameContent fills it, and ClearInput blanks it.
     txtfieldKeyData.setEnabled(false);
     thisPanel.add(panelKeyData,wgConstraints.setIndividualConstraints(2 , 5 ,1,2) );

     // ----------------------------------------------------------------------

     buttonExit = new Button ("Exit program");
     // In simple mode Exit sits on the applet's own top row; otherwise it goes into the detailed
     // panel.
     if (simpleTestMode)
        add(buttonExit,wgConstraints.setIndividualConstraints(3,0,1,1));
     else
       {
         buttonExit.setFont(new Font("",Font.BOLD,12));
         thisPanel.add(buttonExit,wgConstraints.setIndividualConstraints(1,6,1,1));
       }
     buttonExit.addActionListener(this);
     // Exit works by sending a window-closing event to the owner frame, so it has no effect
     // without one.
     if (FatherFrame==null) {
          buttonExit.setEnabled(false);
     }

    //--------------------------------------------------
    // with this Button you can get a New List
    // with all device properties
    //--------------------------------------------------
     buttonGetProp = new Button("Get Properties");
     buttonGetProp.addActionListener( this );
     thisPanel.add(buttonGetProp,wgConstraints.setIndividualConstraints(3 ,1 ) );

    //--------------------------------------------------
    // with this Button you can clear the list
    //--------------------------------------------------
     buttonClearList = new Button("Clear List");
     if (simpleTestMode)
        add(buttonClearList,wgConstraints.setIndividualConstraints(0,0,1,1));
     else
         thisPanel.add(buttonClearList ,wgConstraints.setIndividualConstraints(3 , 2) );

     buttonClearList.addActionListener( this );

    //--------------------------------------------------
    // with this Button you can open the about dialog
    //--------------------------------------------------
     buttonAbout = new Button("About");
     if (simpleTestMode)
        add(buttonAbout,wgConstraints.setIndividualConstraints(2,0,1,1) );
     else
         thisPanel.add(buttonAbout ,wgConstraints.setIndividualConstraints( 3, 3) );

     buttonAbout.addActionListener( this );
     // The About dialog needs an owner frame, so the button is disabled when running as an applet.
     if (FatherFrame==null) {
          buttonAbout.setEnabled(false);
     }


     chkboxwithoutListPrint = new Checkbox("Extended Event Info",true);
     chkboxwithoutListPrint.addItemListener( this );
     thisPanel.add(chkboxwithoutListPrint ,wgConstraints.setIndividualConstraints(3, 4 ) );

     // All four device listeners point to this object, whose callbacks write to out; out is
     // created only a few lines below, so no device event can arrive before it, because the device
     // is not open yet.
     jposKeyboard.addDataListener(this);
     jposKeyboard.addErrorListener(this);
     jposKeyboard.addDirectIOListener(this);
     jposKeyboard.addStatusUpdateListener(this);

     // A 15-row list with multiple selection; MessageWriter appends every log line to it, and
     // Clear List empties it.
     Liste = new java.awt.List(15,true);
     out = new MessageWriter(Liste,"POSKeyboard");

     if (simpleTestMode) {
        Liste.setFont(new Font("Courier",Font.PLAIN,14));
        add(Liste,wgConstraints.setIndividualConstraints(0,1,4,9));
        }
     else {
          Liste.setFont(new Font("Courier",Font.PLAIN,11));
          thisPanel.add( Liste  , wgConstraints.setIndividualConstraints(0 , 7 ,4,7) );
          }
     // Adds a CheckHealthTest component that shares the same device and writer.
     thisPanel.add(new CheckHealthTest(jposKeyboard,out),wgConstraints.setIndividualConstraints(3,5,1,2));

  } // End of Build


//--------------------------------------------------
// actionPerformed
// all Button actions are proofed and handled
//--------------------------------------------------

  public void actionPerformed( ActionEvent e )
  {
    Object src = e.getSource();
    // Non-button sources are ignored; every handler below relies on the cast to Button.
    if (!(src instanceof Button))
      return;
    Button B = (Button)src;
    if (B == buttonOpen)                    // Open
      {
    //--------------------------------------------------
    // keyboard open
    //--------------------------------------------------
          try
              {
               out.write("Try to open()  POSKeyboard.");
               // The counters are reset only when open succeeds; a failed open leaves them
               // unchanged, and the property dump below still runs.
               jposKeyboard.open(txtfieldOpenName.getText());
               numberOfStatusUpdateEvents = 0;
               numberOfDataEvents = 0;
               numberOfErrorEvents = 0;
              }

          catch(JposException je)
              {
                out.writeError("open",txtfieldOpenName.getText(),je);
              }
     try
         {
        //--------------------------
        // writing the properties
        //--------------------------

           out.write("------------- Open called: -------------");
           // Device control description and version can be read even when open failed; the service
           // and physical device properties are read only when the device is no longer closed.
           out.write("DC Descr    : '"+jposKeyboard.getDeviceControlDescription()+"'");
           out.write("DC Vers     : "+jposKeyboard.getDeviceControlVersion()+"'");

           if (jposKeyboard.getState() != JPOS_S_CLOSED)
             {
              out.write("DS Descr    : '"+jposKeyboard.getDeviceServiceDescription()+"'");
              out.write("DS DevDescr : '"+jposKeyboard.getPhysicalDeviceDescription()+"'");
              out.write("DS DevName  : '"+jposKeyboard.getPhysicalDeviceName()+"'");
              out.write("DS Vers     : "+jposKeyboard.getDeviceServiceVersion()+"'");

              out.write ("POSKeyboard Open was successful");
             }
         }
     catch(JposException je)  { out.writeErrorDescription("getting properties",je); return; };
     int TheMode=0;
     try
         {
          // One 5-element buffer serves both directIO 1, which uses index 0, and directIO 4, which
          // uses indexes 0 to 3.
          int [] iArray= new int[5];
          // directIO 1: get the posKeyDataMode
          jposKeyboard.directIO(1, iArray, null);

          TheMode=iArray[0];
          out.write("posKeyDataMode = " + TheMode );
          String no = "" + iArray[0];
          // Chooses the item whose text contains the mode number after its first character; for
          // mode 2, "posKeyDataMode 2".indexOf("2") is 15, so item 2 is selected. A mode with no
          // matching item leaves the selection unchanged.
          for(int i=0; i<choicePOSKeyDataMode.getItemCount();i++)
             {
               if(choicePOSKeyDataMode.getItem(i).indexOf(no)>0)
                 {
                  choicePOSKeyDataMode.select(i);
                  break;
                 }
              }

          // directIO 4: get the configured lock keys
          jposKeyboard.directIO(4, iArray, null);
          // Each lock key code is printed in hex, and 0 means not defined.
          out.write("Config data are (0=not defined): shiftLockKey=0x" +Integer.toHexString(iArray[0]) +
                                    ", numLockKey=0x"     +Integer.toHexString(iArray[1]) +
                                    ", controlLockKey=0x" +Integer.toHexString(iArray[2]) +
                                    ", altLockKey=0x"     +Integer.toHexString(iArray[3]));
        }
    catch(JposException je) { out.writeError("directIO","1 or 4",je); };


    // Syncs the checkboxes with the freshly opened device, or resets them if open failed.
    refreshFrameContent();
  } // End of Action open
//--------------------------------------------------
// Claim
//--------------------------------------------------
 else if (B == buttonClaim)
  {
    try
        {
          out.write("Try to claim()  POSKeyboard.");
          // Waits up to 1000 ms for exclusive access.
          jposKeyboard.claim(1000);
          out.write("POSKeyboard was successfully claimed.");
        }
    catch (JposException je) { out.writeError("claim",je); };

    refreshFrameContent();
  }
//--------------------------------------------------
// Release
//--------------------------------------------------
 else if (B == buttonRelease)
  {
  try
   {
     out.write("Try to release() POSKeyboard.");
     jposKeyboard.release();
     out.write("Keyboard was successfully released.");
   }
   catch (JposException je) { out.writeError("release",je); };
     refreshFrameContent();
  }
//--------------------------------------------------
// Close
//--------------------------------------------------
 else if (B == buttonClose)
  {
     out.write("Try to close() POSKeyboard.");
     // After close, the refresh below resets the controls through its closed-state branch.
     try { jposKeyboard.close(); out.write("Keyboard was successfully closed"); } catch (JposException je) { out.writeError("close",je); };
     refreshFrameContent();
  }
//--------------------------------------------------
// Get Properties
//--------------------------------------------------
 else if (B == buttonGetProp)
  {
     out.write("Try to get all properties ()  of POSKeyboard .");
     try
         {
           out.write("DC Descr    : '"+jposKeyboard.getDeviceControlDescription());
           out.write("DC Vers     : "+jposKeyboard.getDeviceControlVersion());
           // State is logged before the closed check, so a closed device still shows its state
           // value.
           out.write("State       : "+jposKeyboard.getState());

           if (jposKeyboard.getState() == JPOS_S_CLOSED)
              out.write("--- device closed ----");
           else
            {

        // interessting properties
        //============================================================

           out.write("DS Descr    : '"+jposKeyboard.getDeviceServiceDescription());
           out.write("DS DevDescr : '"+jposKeyboard.getPhysicalDeviceDescription());
           out.write("DS DevName  : '"+jposKeyboard.getPhysicalDeviceName());
           out.write("DS Vers     : "+jposKeyboard.getDeviceServiceVersion());
           out.write("Claimed              : "+jposKeyboard.getClaimed());
           out.write("DeviceEnabled         :"+jposKeyboard.getDeviceEnabled());
           out.write("DataEventEnabled      :"+jposKeyboard.getDataEventEnabled());
           out.write("AutoDisable           :"+jposKeyboard.getAutoDisable());
           out.write("DataCount             :"+jposKeyboard.getDataCount());
           out.write("FreezeEvents          :"+jposKeyboard.getFreezeEvents());
           out.write("CapKeyUp              :"+jposKeyboard.getCapKeyUp());


           String str ="";
           // Unknown EventTypes values are shown as DOWN.
           switch(jposKeyboard.getEventTypes())
            {
             case KBD_ET_DOWN_UP                     : str="DOWN_UP"; break;
             case KBD_ET_DOWN                        :
             default : str="DOWN"; break;
            }
           out.write("EventTypes              : "+str);

           // Any value other than KBD_KET_KEYDOWN is reported as key up.
           if (jposKeyboard.getPOSKeyEventType()==KBD_KET_KEYDOWN) str="KBD_KET_KEYDOWN";
            else str="KBD_KET_KEYUP";
           out.write("POSKeyEventType         : "+str);

           out.write("POSKeyData              : 0x"+Int2Hex(jposKeyboard.getPOSKeyData()));

           // Power values outside the listed constants fall through to the default label; the same
           // holds for the two switches below.
           switch(jposKeyboard.getCapPowerReporting())
           {
            case JPOS_PR_STANDARD  : str= "STANDARS"; break;
            case JPOS_PR_ADVANCED  : str= "ADVANCED"; break;
            case JPOS_PR_NONE :
            default                : str= "NONE"; break;
           }
           out.write("CapPowerReporting    : "+str);

           str="";
           switch (jposKeyboard.getPowerNotify())
              {
               case JPOS_PN_ENABLED  : str = "ENABLED"; break;
               case JPOS_PN_DISABLED :
               default               : str= "DISABLED"; break;
             } // end of switch_power_Notify

           out.write("PowerNotify          : "+str);

           str="";
           switch(jposKeyboard.getPowerState())
           {
                 case JPOS_PS_ONLINE     : str= "ONLINE"; break;
                 case JPOS_PS_OFF        : str= "OFF"; break;
                 case JPOS_PS_OFFLINE    : str= "OFFLINE"; break;
                 case JPOS_PS_OFF_OFFLINE: str= "OFF/OFFLINE"; break;
                 default                 : str= "UNKNOWN";
           } // end of Switch


           out.write("PowerState           : "+str);



            } // end of get Properties

         // Runs only if every getter above succeeded; the first exception jumps straight to the
         // catch and skips the refresh.
         refreshFrameContent();

       }
    catch (JposException je) { out.writeErrorDescription("getting properties",je); };
  } // end of GetProperties

//--------------------------------------------------
// Clearlist
//--------------------------------------------------
 else if (B==buttonClearList)
  Liste.removeAll();

  else if (B == buttonClearInput)
  {
     out.write("Try to clearInput()  POSKeyboard.");
      // The key data field is blanked only when clearInput succeeds.
      try { jposKeyboard.clearInput(); txtfieldKeyData.setText(""); out.write("ClearInput succeed");}
      catch (JposException je) { out.writeError("clearInput",je); };
  }
//--------------------------------------------------
// call AboutDialog
//--------------------------------------------------

  else if (B == buttonAbout)
        {
          out.write("loading Aboutwindow in progress...");
          // showAboutDialog builds a modal dialog, so this line runs only after the dialog is
          // closed.
          showAboutDialog();
          out.write("Aboutwindow was successfully closed");
        }
  else if (B==buttonExit)
   {
   // The resulting windowClosing call stops the tester, disposes the frame, wakes main and may
   // exit the JVM.
   if (FatherFrame!=null) FatherFrame.dispatchEvent(new WindowEvent(FatherFrame,WindowEvent.WINDOW_CLOSING));
   }
   else if(B == buttonTestAll)
        {
          // This button exists only in simple mode; the test object gets the open name, the writer
          // and this tester.
          SimpleTestMode t = new SimpleTestMode(openName,out,this );
          t.doTest();
        }
  return;
  }  // end of action Perfomed

//--------------------------------------------------
// ItemStateChanged
//--------------------------------------------------
public void itemStateChanged(ItemEvent e )
 {   Object src = e.getSource();
     if (src instanceof Checkbox )
       {
         Checkbox C = (Checkbox)src;
         // SELECTED means checked, so a box being checked gives true and a box being cleared gives
         // false.
         boolean TheState = (e.getStateChange() == e.SELECTED)?true:false;

     //--------------------------------------------------
     // with this Check Box you can set the
     // DeviceEnabled property
     //--------------------------------------------------
        if (C == chkboxDeviceEnabled)
             {
                 try { jposKeyboard.setDeviceEnabled(TheState);
                       out.write("Device Enabled was successfully set to "+ TheState); }
                 catch (JposException je) { out.writeError("setDeviceEnabled",TheState,je);  };
                 refreshFrameContent();
             } // end of CheckBox Device Enabled
     //--------------------------------------------------
     // with this Check Box you can set the
     // FreezeEvents Property
     //--------------------------------------------------
         else if (C == chkboxFreezeEvents)
             {
               try { jposKeyboard.setFreezeEvents(TheState);
                     out.write("Freeze Events was successfully set to "+ TheState); }
               catch (JposException je) { out.writeError("setDeviceEnabled",TheState,je); };
               refreshFrameContent();
             } // end of CheckBox Freeze Events
     //--------------------------------------------------
     // with this Check Box you can set the
     // DataEventEnabled property
     //--------------------------------------------------
         else if (C == chkboxDataEventEnabled)
            {
                try { jposKeyboard.setDataEventEnabled(TheState);
                      out.write("Data Event Enabled was successfully set to "+ TheState); }
                catch (JposException je) { out.writeError("setDataEventEnabled",TheState,je);  };
                refreshFrameContent();
            } // end of CheckBox DataEventEnabled
     //--------------------------------------------------
     // with this Check Box you can set the
     // With DoEvents Property
     // this property is only handled in the Tester
     //--------------------------------------------------
         else if (C == chkboxWithDoEvents)
             {
                // Tester-only option: the change is just logged.
                out.write("With Do Event was successfully set to "+ TheState);
             }
     //--------------------------------------------------
     // with this Check Box you can set the
     // AutoDisable property
     //--------------------------------------------------

         else if (C == chkboxAutoDisable)
             {
               try { jposKeyboard.setAutoDisable(TheState);
                     out.write("Auto Disable was successully set to "+ TheState); }
               catch(JposException je) { out.writeError("setAutoDisable",TheState,je); };
               refreshFrameContent();
             } // end of CheckBox AutoDisable

     //--------------------------------------------------
     // with this Check Box you can set the
     // AutoDataEventEnabled in the Tester
     //--------------------------------------------------
         else if (C==chkboxADataEventEnabled)
              { out.write("Auto Data Event Enabled was successfully set to "+ TheState);}


         else  if ((C==chkboxEventTypeDown)|| (C==chkboxEventTypeDownUp))
              {
              int EventTypeflag = 0;
              String EventTypeName="";

              // Only the radio button that fired decides the value, DOWN_UP or DOWN, sent to
              // setEventTypes.
              if(C==chkboxEventTypeDownUp)  { EventTypeflag=KBD_ET_DOWN_UP; EventTypeName="KBD_ET_DOWN_UP"; }
              else if (C==chkboxEventTypeDown)   { EventTypeflag=KBD_ET_DOWN; EventTypeName="KBD_ET_DOWN"; }
              try {
                      jposKeyboard.setEventTypes(EventTypeflag);
                      out.write("EventType Down/Up was successfully set to "+ EventTypeflag+ " : "+EventTypeName);
                  }
              catch(JposException je) { out.writeError("setEventTypes",TheState,je); };
              refreshFrameContent();
              } // end of CheckBox EventTypes
     //--------------------------------------------------
     // with this Check Box you can set the
     // Number of printed events
     // only EventCount or with detail information
     //--------------------------------------------------
         else if (C==chkboxwithoutListPrint)
             {
              // The label shows which listing mode is active; withListPrint is what dataOccurred
              // reads.
              if (TheState) chkboxwithoutListPrint.setLabel("Extended Event Info");
              else  chkboxwithoutListPrint.setLabel("Simple Event Info");
              withListPrint=TheState;
              refreshFrameContent();
             } // end of else with_print Check Box

 else if (C == chkboxFreezeEvents)
     {
       try { jposKeyboard.setFreezeEvents(TheState);
             out.write("Freeze Events was successfully set to "+ TheState); }
       catch (JposException je) { out.writeError("setFreezeEvents",TheState,je); };
       refreshFrameContent();
     } // end of CheckBox Freeze Events
 else if (C == chkboxDataEventEnabled)
    {
        try { jposKeyboard.setDataEventEnabled(TheState);
              out.write("Data Event Enabled was successfully set to "+ TheState); }
        catch (JposException je) { out.writeError("setDataEventEnabled",TheState,je);  };
        refreshFrameContent();
    } // end of CheckBox DataEventEnabled
 else if (C == chkboxWithDoEvents)
     {
        out.write("With Do Event was successfully set to "+ TheState);
     }
 else if (C == chkboxAutoDisable)
     {
       try { jposKeyboard.setAutoDisable(TheState);
             out.write("Auto Disable was successully set to "+ TheState); }
       catch(JposException je) { out.writeError("setAutoDisable",TheState,je); };
       refreshFrameContent();
     } // end of CheckBox AutoDisable
 else if (C==chkboxADataEventEnabled)
    { out.write("Auto Data Event Enabled was successfully set to "+ TheState);}





       } // ende if CheckBox
    else  if ((src instanceof Choice))
       {
          Choice C = (Choice)src;
      //--------------------------------------------------
      // work with the POSKeyData
      //--------------------------------------------------
          if (C == choicePOSKeyDataMode)
            {
               if ( !choicePOSKeyDataMode.isFocusOwner() )
                 {
                    ChoiceSelectWithinItemStateChangedCalled =false;
                    return;
                  }

               // ignore the change caused by select() below
               if (choicePOSKeyDataMode.isFocusOwner())
                        if (ChoiceSelectWithinItemStateChangedCalled == true)
                          {
                            ChoiceSelectWithinItemStateChangedCalled = false;
                            return;
                          }

                try
                  {
                   int[] iArray = new int[1];
                   // The selected index is used directly as the mode number, so item order must
                   // equal mode order.
                   iArray[0]= C.getSelectedIndex();
                   // directIO 2: set the posKeyDataMode
                   jposKeyboard.directIO(2, iArray, null);
                   out.write("posKeyDataMode was successfully set to " + C.getSelectedIndex());
                  }
                catch(JposException je)
                  {
                    out.writeError("directIO","2 -set posKeyDataMode", je);
                    try
                      {
                       // On failure, the current mode is read back with directIO 1 and the Choice
                       // is reselected with the same digit match used after open; if that read
                       // also fails, the wrong selection stays in place.
                       int[] iArray = new int[5];
                       jposKeyboard.directIO(1, iArray, null);
                       String no = "" + iArray[0];
                       for(int i=0; i<choicePOSKeyDataMode.getItemCount();i++)
                         {
                          if(choicePOSKeyDataMode.getItem(i).indexOf(no)>0)
                             {
                              ChoiceSelectWithinItemStateChangedCalled =true;
                              choicePOSKeyDataMode.select(i);
                              break;
                            }
                          }
                      }
                    catch(JposException je1){}; // damit ist die alte Auswahl wieder gesetzt

                  }

                refreshFrameContent();
             }

       } // end of Choice
// end of ItemStateChanged
 }

//--------------------------------------------------
// DataListener.dataOccurred
// this Method handles the incoming key data events
//--------------------------------------------------

public void dataOccurred(DataEvent e)
{  numberOfDataEvents++;
   // write the key data in the list
   String tempPOSKeyEventType="??";
   // "??" stays in the log line when the matching getter fails.
   String hexString="??";
   int dataCount=0;



  try { hexString=Int2Hex(jposKeyboard.getPOSKeyData());}
  catch(JposException je) { out.writeError("getPOSKeyData",je);};

   try { if (jposKeyboard.getPOSKeyEventType()==KBD_KET_KEYDOWN) tempPOSKeyEventType="KBD_KET_KEYDOWN";
              else tempPOSKeyEventType="KBD_KET_KEYUP";
            }
   catch(JposException je) { out.writeError("getPOSKeyEventType",je);};

   try  {
          dataCount=jposKeyboard.getDataCount();
        }
   catch(JposException je) { out.writeError("getDataCount",je);};

  out.write("Enter DataEvent; 0x"+hexString+"; KET = "+tempPOSKeyEventType+"; dataCount= "+dataCount );

  //-- extra wait -----------------
  int t = 0;
  // Non-numeric text gives zero; a zero or negative result skips the sleep, and an interrupted
  // sleep just ends early.
  try { t = new Integer(txtfieldWaitTime.getText()).intValue(); }
  catch (NumberFormatException nfe) { t = 0; }
  if(t>0)
    {
     try { Thread.sleep(t);
         }
     catch (InterruptedException ie) {};
    }

   // Reads POSKeyData again after the wait; the new value goes only into hexString and is not
   // logged.
   try { hexString=Int2Hex(jposKeyboard.getPOSKeyData());}
  catch(JposException je) { out.writeError("getPOSKeyData",je);};

  // AutoDataEventEnabled handling
  if (chkboxADataEventEnabled.getState())  try { jposKeyboard.setDataEventEnabled(true); }
                      catch (JposException je) { out.writeError("setDataEventEnabled",true,je);  };


 if (withListPrint)
    {
       String state="";
       // The order of the names must match the order of the entries that directIO 3 fills, one int
       // for each name.
       String[] theStateName = {"SHIFT", "CTRL", "ALT", "SHIFT LOCK", "NUM LOCK", "CTRL LOCK","ALT LOCK"};
       try
         {
          int[] iArray = new int[theStateName.length];
          // directIO 3: get the state of the modifier and lock keys
          jposKeyboard.directIO(3, iArray, null);
          // Builds a line such as "SHIFT= ON   CTRL= OFF   ..."; an entry equal to 0 prints ON,
          // and any other value prints OFF.
          for (int i=0; i<theStateName.length; i++)
            {
             state +=theStateName[i] + "= ";
             state +=(iArray[i]==0 ? "ON   ":"OFF   ");
            }
         }
       catch(JposException je)   { out.writeError("directIO","1 - get theState",je); };

       out.write(state);
    }
 out.write("Leave DataEvent...");
 // Refreshes the controls so the key data field shows the code just received.
 refreshFrameContent();
}


//--------------------------------------------------
// ErrorListener.errorOccurred
//--------------------------------------------------
public void errorOccurred(ErrorEvent e)
  {
    // Counts and logs the error event; the code does not set an error response on it.
    numberOfErrorEvents++;
    out.writeErrorEvent("Keyboard error",e);
    refreshFrameContent();
  }

//--------------------------------------------------
// DirectIOListener.DirectIOOccured
//--------------------------------------------------
public void directIOOccurred(DirectIOEvent e)
 {
   // Logs the event through the writer and then refreshes the controls.
   out.writeDirectIOEvent(e);
   refreshFrameContent();
 }

//--------------------------------------------------
// StatusUpdateListener.StatusUpdateOccurred
//--------------------------------------------------
public void statusUpdateOccurred(StatusUpdateEvent e)
  {
        // Counts and logs the status update, then refreshes, since power or state changes may
        // alter the properties shown.
        numberOfStatusUpdateEvents++;
        out.writeStatusUpdateEvent(e);
        refreshFrameContent();
  } // end of statusUpdateOccurred


//--------------------------------------------------
// returns x as hex string with 8 digits
//--------------------------------------------------
private String Int2Hex (int x)
    { String s = "00000000"+Integer.toHexString(x);
      int l = s.length();
      return s.substring(l-8);
    }


 /**
  * Opens a modal About dialog owned by FatherFrame; with no owner frame it does nothing.
  */
 public void showAboutDialog ()
    {
    if (FatherFrame!=null)
     {
      AboutDialog A = new AboutDialog(FatherFrame,"About ....",true);

      String AboutText="You may use or modify this software, provided the copyright notice\n below is maintained and not changed.\n\n This software is provided in the hope that it will be useful, but WITHOUT\nANY WARRANTY; without even the implied warranty of MERCHANTIBILITY\nor FITNESS FOR A PARTICULAR PURPOSE.\n\n Copyright (c) by Example Devices Inc. 1997,1998,1999,2000,2001\n\n";

      A.setAboutText(AboutText);

      A.build();
      A.pack();
      A.show();
    }
  }
//--------------------------------------------------
// the init-method that builds up the applet
//--------------------------------------------------

 public void init()
 {
    if (CommonTest.debug) System.out.println("init() called.");
    String s;
    // Default open name when the OPENNAME parameter is absent.
    openName = "keyboard1";

    s = getParameter("OPENNAME");
    if (s != null) openName = s;

    s = getParameter("SIMPLETESTMODE");
    // Simple mode is turned on only by "1" or by "on" in any letter case.
    if ((s != null) && (s.equals("1") || s.equalsIgnoreCase("on"))) simpleTestMode = true;

    s = getParameter("PORT");
    // Runs after openName is settled, because the port setting is stored for that device name.
    if (s != null) JposEntryAdditionalSettingsPanel.setCOMPortInJposEntry( openName, s);

    build();
    refreshFrameContent();
 }

  public void start()
  {
    if (CommonTest.debug) System.out.println("start() called.");
    // Re-enables the applet panel that stop disabled.
    setEnabled(true);
  }

  public void stop()
  {
    if (CommonTest.debug) System.out.println("stop() called.");

    // Closes an open device when the applet is stopped; a close failure is ignored. windowClosing
    // in main also calls this method.
    if ( jposKeyboard.getState() != JposConst.JPOS_S_CLOSED) try { jposKeyboard.close(); } catch ( JposException e) {};
    setEnabled( false);
  }

  public void destroy()
  {
    if (CommonTest.debug) System.out.println("destroy() called.");

    // Closes the device again only if stop left it open; errors are ignored.
    if ( jposKeyboard.getState() != JposConst.JPOS_S_CLOSED) try { jposKeyboard.close(); } catch ( JposException e) {};
  }

//--------------------------------------------------
// the main-method that builds up a Frame
//--------------------------------------------------
  public static void main(String[] Args )
  {
     Rectangle WindowBounds =  new Rectangle(1,1,640,500);  // default size of Applet window
     // The returned index is where the option arguments start, and it may adjust WindowBounds in
     // place.
     int ArgIdx = CommonTest.checkGeometry( Args, WindowBounds);

     String V = VERSION;
     int i = SVN_REVISION.indexOf( ' ');
     int j = SVN_REVISION.lastIndexOf( ' ');
     // The revision is added only when the string holds two distinct spaces; otherwise the title
     // shows VERSION alone.
     if ( (i >= 0) && (j > i) ) V += "." + SVN_REVISION.substring( i, j).trim();

     i = SVN_DATE.indexOf( ' ');
     j = SVN_DATE.lastIndexOf( ' ');
     if ( (i >= 0) && (j > i) ) V = V + " from " + SVN_DATE.substring( i, j).trim();

     Frame frm  = new Frame("JavaPOS.....POSKeyboard - Test program for JPOS.POSKeyboard, version " + V);
     // The icon is set only if the image resource is found on the classpath.
     if ( POSKeyboardTest.class.getResource( "/beetlejpos.gif") != null) frm.setIconImage( Toolkit.getDefaultToolkit().getImage( POSKeyboardTest.class.getResource( "/beetlejpos.gif")));

     // Passing the frame enables the Exit and About buttons.
     final POSKeyboardTest JDevice    = new POSKeyboardTest(frm);


//------------------------------------------------------------------------------------
   class MyWindowAdapter extends WindowAdapter
    { Frame frm;
      POSKeyboardTest tst;

      public MyWindowAdapter (Frame frm, POSKeyboardTest tst)
      { super();
        this.frm=frm;
        this.tst=tst;
      }

      /**
       * Runs for a user close and for the Exit button. It stops the tester, which closes the
       * device, disposes the frame, and wakes the main thread waiting on frm. The JVM exits unless
       * -f was given.
       */
      public void windowClosing( WindowEvent e)
            {   tst.stop();
                frm.dispose();

                // notify needs the frame's monitor; it releases the wait at the end of main.
                synchronized (frm)
                   {
                     frm.notify();
                   }

                if (tst.startedFromAnotherFrame == false) System.exit(0);
            }
     };

     MyWindowAdapter l   = new MyWindowAdapter(frm,JDevice);
// ----------------------------------------------------------------------------------------

     frm.addWindowListener(l);

      // get arguments for start (only if also ArgIdx is set)
      //------------------------------------------------------
      if (ArgIdx<Args.length && Args[ArgIdx].equals("-s") )
        {
         JDevice.simpleTestMode= true;
         ArgIdx ++;
        }
      if (ArgIdx<Args.length && Args[ArgIdx].equals("-f") )
        {
         JDevice.startedFromAnotherFrame=true;
         ArgIdx ++;
        }

      // Set here and not in init, because main never calls init.
      JDevice.openName = "keyboard1";
      if (ArgIdx<Args.length) JDevice.openName= Args[ArgIdx];
      System.out.println("OpenName is '"+JDevice.openName+"'");



      // Build, then refresh, with the tester not yet added to the frame: refresh needs the widgets
      // that build creates.
      JDevice.build();

      JDevice.refreshFrameContent();

      frm.add("Center",JDevice);
      frm.setBounds( WindowBounds);
      frm.show();
      // Keeps main alive until windowClosing calls notify on the same frame; with -f, main then
      // returns to its caller without exiting the JVM.
      synchronized (frm)
        {
         try { frm.wait(); } catch (InterruptedException e) {};
        }
  }
} // end of public class
