package com.wn.retail.jpos113base.samples;

import com.wn.retail.awt.FramePanel;
import com.wn.retail.awt.WeightGridConstraints;
import com.wn.retail.awt.WeightGridLayout;

import java.applet.Applet;
import java.awt.BorderLayout;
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
import jpos.Keylock;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * Program to test the JPOS.Keylock class
 * <P>The class JPOS.Keylock can be tested stand-alone or as a JavaBean
 * within an applet
 * When running as a SimpleBean within an applet (or stand-alone), the
 * parameters "OPENNAME" has to be set to the device name.
 */
public class KeylockTest extends Applet
	implements ItemListener, ActionListener, DirectIOListener,
		ErrorListener, StatusUpdateListener
{
  // Instance variables.....................................................

  /** Version for this JavaBean */
  public final static String VERSION    = "1.7";
  /**
   * main() appends the text between the first and last space of this string to VERSION. For
   * example, "$Revision: 2204 $" gives "2204", so the title shows version "1.7.2204".
   */
  public final static String SVN_REVISION = "$Revision: 2204 $";
  /**
   * main() takes the text between the first and last space of this string, so the trailing time
   * part and the closing "#$" are dropped. If there are fewer than two spaces, nothing is
   * appended.
   */
  public final static String SVN_DATE = "$LastChangedDate:: 2010-05-06 14:04:45#$";
  public final static String PRG_NAME   = "Keylocktest";

  /** the device instance used in this keylock test program */
  Keylock jposKeylock = new Keylock();

  /** the message writer handles all messages on the testscreen */
  private MessageWriter out = null;

  /** mode switch between simple test window and full test window*/
  private boolean simpleTestMode = false;

  /** if started as from anyother frame, the JDevice Testprogram should not exit the whole java synstem*/
  private boolean startedFromAnotherFrame = false;

  /**
   * marker if this Keylock device is a special product, three Dallas keys connected to an Olitronic sensor.
   */
  private boolean olitronicElectronicKeylock = false;

  /** this panel contains all major test buttons*/
  private Panel thisPanel = this;
  /** statistics on number of StatusUpdateEvent */
  int numberOfStatusUpdateEvents = 0;
  /** statistics on number of DataEvents */
  int numberOfDataEvents = 0;
  /** statistics on number of ErrorEvents */
  int numberOfErrorEvents = 0;
  /** statistics on number of DirectIOEvents */
  int numberOfDirectIOEvents = 0;


  // Instance variables for the SimpleBean Mechanism..............................

   /** Reference to the father frame, in case that keylock test is started within a frame */
  private Frame FatherFrame;

   /** choosen open name, in case the test starts from a tabbed test frame system */
  public String openName;
  /**
   * When non-null, this name takes precedence over the name typed in the OpenName field on the
   * open button.
   */
  public String openNameOfTabbedTestFrame = null;


  // Widgets .........................................................

  WeightGridConstraints wgConstraints = new WeightGridConstraints();
  Button buttonTestAll ;
  Button buttonAbout, buttonOpen;
  Button buttonClaim, buttonExit , buttonClearList, buttonRelease, buttonClose;
  Button buttonGet;
  TextField txtfieldKeyPosition;
  TextField txtfieldPositionCount;
  TextField txtfieldOpenName;
  Checkbox chkboxDeviceEnabled, chkboxFreezeEvents, chkboxPowerNotify;
  Choice choiceKeyPosition, choiceTimeout;
  Button buttonWaitKeyChange;
  List Liste;


  // Instance methods ..................................................


  /** Constructor using no Params.
   *  This is used if started as an applet */
  public KeylockTest()
    {
      // A null frame disables the Exit and About buttons in build().
      this( null);
    }

  /** Constructor using a Frame Param.
   *  This is used if started from within a Frame
   */
  public KeylockTest( Frame Frm)
    {
      FatherFrame = Frm;
    }


  /**
   * loads the device statuses from hardware and refreshes the frame according to the status
   */
  public void refreshFrameContent()
  {
    // This is called from init() before any open, so the closed state must be handled without
    // reading other properties. The widgets must already exist, which is why build() runs first.
    try
    {
      // Special consideration due to specification.................
      // If the Keylock is in State S_CLOSED returning a Jpos Exception

      if( jposKeylock.getState() == JposConst.JPOS_S_CLOSED)
      {
        chkboxDeviceEnabled.setState( false);
        chkboxFreezeEvents.setState( false);
        chkboxPowerNotify.setState( false );
        txtfieldPositionCount.setText("?");
        txtfieldKeyPosition.setText("?");
      }
      else
      {
        chkboxDeviceEnabled.setState( jposKeylock.getDeviceEnabled() );
        chkboxFreezeEvents.setState( jposKeylock.getFreezeEvents());
        chkboxPowerNotify.setState( jposKeylock.getPowerNotify()== JposConst.JPOS_PN_ENABLED  );
        txtfieldPositionCount.setText( String.valueOf( jposKeylock.getPositionCount()));

        // KeyPosition is read only while the device is enabled; otherwise "?" is shown.
        if( jposKeylock.getDeviceEnabled())
          txtfieldKeyPosition.setText( String.valueOf( jposKeylock.getKeyPosition()));
        else
          txtfieldKeyPosition.setText( "?");
      }
    }
    catch( JposException je)
    {
      out.writeErrorDescription("getting properties", je);
    }
  }


  /** Set up the Panel with Widgets */
  public void build()
    {

      WeightGridLayout   wgl  =  new WeightGridLayout( 4, 11);

      if( simpleTestMode)
      {
        // in simple Test mode we want to have the test button on top of
        // the test frame

        // within a simple test frame, the testbuttons are placed directly
        // on the frame and not beside the messages

        // keep current this object for the "add()" calls
        // and place newly created Panel onto new thisPanel
        thisPanel = new Panel();

        // the layout of the frame
        WeightGridLayout   wgl2  =  new WeightGridLayout( 4, 10);
        setLayout( wgl2);
        // set background color to default gray
        setBackground( Color.lightGray);

        // completly rebuild sample for top align

        buttonTestAll = new Button( "Test " + openName);
        buttonTestAll.setBackground( Color.blue);
        add( buttonTestAll, wgConstraints.setIndividualConstraints( 1, 0, 1, 1 ));
        buttonTestAll.addActionListener( this);
      }

      thisPanel.setLayout( wgl);
      thisPanel.setBackground( Color.lightGray);

      // Open and so on ---------------------------------------------------
      wgConstraints.setIndividualConstraints( 0, 0, 1, 1, 2, 2 );
      // sizeType and alignType are fields of the one shared wgConstraints object. Values set here
      // stay in force for every later add until they are reassigned.
      wgConstraints.sizeType = 0;

      buttonOpen = new Button("open");
      thisPanel.add( buttonOpen, wgConstraints.setIndividualConstraints( 0, 0));
      buttonOpen.addActionListener( this);

      FramePanel
      panelOpenName = new FramePanel( new GridLayout( 1, 1));
      panelOpenName.setTitle("OpenName");
      txtfieldOpenName = new TextField( openName, 8);
      panelOpenName.add( txtfieldOpenName);

      thisPanel.add( panelOpenName, wgConstraints.setIndividualConstraints( 1, 0, 1, 2, 0, 0 ));

      buttonClaim = new Button("claim()");
      thisPanel.add( buttonClaim, wgConstraints.setIndividualConstraints( 0, 1, 1, 1,
      5, 5 ));
      buttonClaim.addActionListener( this);

      buttonRelease = new Button("release()");
      thisPanel.add( buttonRelease, wgConstraints.setIndividualConstraints( 0, 2));
      buttonRelease.addActionListener( this);

      buttonClose = new Button("close()");
      thisPanel.add( buttonClose, wgConstraints.setIndividualConstraints( 0, 3));
      buttonClose.addActionListener( this);

      buttonExit = new Button("Exit program");
      if( simpleTestMode)
        add( buttonExit, wgConstraints.setIndividualConstraints( 3, 0, 1, 1 ));
      else
        thisPanel.add( buttonExit, wgConstraints.setIndividualConstraints( 0, 5));
      buttonExit.addActionListener( this);

      // enable or disable exit button (according to instance of FatherFrame)
      if( FatherFrame == null)
        buttonExit.setEnabled( false);



      // Special Keylock specific key position stuff ------------
      // Keyposition and waiKeyChange

      FramePanel framepanelKeyPosition = new FramePanel( new GridLayout( 2, 1));
      framepanelKeyPosition.setTitle("WaitKey & Timeout");

      thisPanel.add( framepanelKeyPosition, wgConstraints.setIndividualConstraints( 3, 0, 1, 2
      ));

      choiceKeyPosition = new Choice();
      // Offers key positions 0 to 7 for waitForKeylockChange.
      for( int i = 0; i< 8; i++)
      {
        choiceKeyPosition.add( Integer.toString(i));
      }
      framepanelKeyPosition.add( choiceKeyPosition, wgConstraints.setIndividualConstraints( 0, 0, 1, 1 ));

      choiceTimeout = new Choice();
      // Offers the timeouts 0, 1000, ... 10000 (11 entries).
      for( int i = 0; i< 11000; i=i+1000)
      {
        choiceTimeout.add( Integer.toString(i));
      }
      framepanelKeyPosition.add( choiceTimeout,
        wgConstraints.setIndividualConstraints( 0, 1, 1, 1) );
      // Index 1 preselects the 1000 timeout.
      choiceTimeout.select(1);

      buttonWaitKeyChange = new Button("WaitKeyChange()");
      thisPanel.add( buttonWaitKeyChange, wgConstraints.setIndividualConstraints( 2, 0, 1, 1));
      buttonWaitKeyChange.addActionListener( this);


      // The MessageWriter stuff.......................................................

      Liste = new List( 8, false);
      // out is created here. Any handler or refreshFrameContent error path that writes to it must
      // run after build().
      out =new MessageWriter( Liste, "Keylock");

      if( simpleTestMode)
      {
        Liste.setFont( new Font( "Courier", Font.PLAIN, 14));
        add( Liste, wgConstraints.setIndividualConstraints( 0, 1, 4, 9));
      }
      else
      {
        Liste.setFont( new Font( "Courier", Font.PLAIN, 11));
        thisPanel.add( Liste, wgConstraints.setIndividualConstraints( 0, 6, 4, 5 ));
      }

      // CheckHealth Stuff ...........................................


      thisPanel.add( new CheckHealthTest( jposKeylock, out),
          wgConstraints.setIndividualConstraints( 2, 1, 1, 2 ));

      // Checkboxes DeviceEnabled, FreezeEvents and PowerNotify .......

      chkboxDeviceEnabled = new Checkbox("Device Enabled", false);
      thisPanel.add( chkboxDeviceEnabled, wgConstraints.setIndividualConstraints( 1, 2, 1, 1));
      chkboxDeviceEnabled.addItemListener( this);

      chkboxFreezeEvents = new Checkbox("Freeze Events", false);
      thisPanel.add( chkboxFreezeEvents, wgConstraints.setIndividualConstraints( 1, 3, 1, 1));
      chkboxFreezeEvents.addItemListener( this);

      chkboxPowerNotify = new Checkbox("PowerNotify", false);
      thisPanel.add( chkboxPowerNotify, wgConstraints.setIndividualConstraints( 1, 4, 1, 1));
      chkboxPowerNotify.addItemListener( this);

      // other properties  ............................................

      FramePanel
      panelKeyPosition = new FramePanel( new BorderLayout());
      panelKeyPosition.setTitle("KeyPosition");

      txtfieldKeyPosition = new TextField("?", 4);
      panelKeyPosition.add( txtfieldKeyPosition);
      wgConstraints.sizeType = 0;
      wgConstraints.alignType = 4;
      thisPanel.add( panelKeyPosition, wgConstraints.setIndividualConstraints( 3, 2, 1, 2));


      FramePanel panelPositionCount = new FramePanel( new BorderLayout());
      panelPositionCount.setTitle("PositionCount");
      txtfieldPositionCount = new TextField("?", 4);
      panelPositionCount.add( txtfieldPositionCount);
      thisPanel.add( panelPositionCount, wgConstraints.setIndividualConstraints( 3, 4, 1, 2 ));

      wgConstraints.sizeType = 0;
      wgConstraints.alignType = 5;


      // Get all properties button
      buttonGet = new Button("Get Properties");
      thisPanel.add( buttonGet, wgConstraints.setIndividualConstraints( 0, 4, 1, 1));
      buttonGet.addActionListener( this);


      // AboutButton and ClearList  Button, its placed depending on the test mode
      buttonAbout = new Button("About");
      if( simpleTestMode)
        add( buttonAbout, wgConstraints.setIndividualConstraints( 2, 0, 1, 1 ));
      else
        thisPanel.add( buttonAbout, wgConstraints.setIndividualConstraints( 1, 5, 1, 1 ));
      buttonAbout.addActionListener( this);

      // enable or disable about button (according to instance of FatherFrame)
      if( FatherFrame == null)
        buttonAbout.setEnabled( false);

      buttonClearList = new Button("Clear List");
      if( simpleTestMode)
        add( buttonClearList, wgConstraints.setIndividualConstraints( 0, 0, 1, 1 ));
      else
        thisPanel.add( buttonClearList, wgConstraints.setIndividualConstraints( 2, 5, 1, 1 ));
      buttonClearList.addActionListener( this);

      // Listeners are registered only after out and all widgets exist, because every handler
      // writes to out and refreshes the widgets.
      jposKeylock.addStatusUpdateListener(this);
      jposKeylock.addDirectIOListener(this);
   }



  /** Calls all methods in this Keylock test program dependend on
   *  which Button is pushed on the Screen*/
  public void actionPerformed(ActionEvent e)
    {
      Object Src = e.getSource();
      if( !(Src instanceof Button))
        return;

      Button B =( Button)Src;


      if( B==buttonAbout)
      {
        // The second message is written only after showAboutDialog() returns.
        out.write("loading Aboutwindow in progress...");
        showAboutDialog();
        out.write("Aboutwindow was successfully closed");
      }

      else if( B==buttonOpen)
      {
        String openNameStr = null;
        if( openNameOfTabbedTestFrame!= null)
        {
          openNameStr = openNameOfTabbedTestFrame;
        }
        else
        {
          openNameStr = txtfieldOpenName.getText();
        }

        if( openNameStr!=null)
        {
          out.write("Try to open() Keylock: '"+openNameStr+"'");

          // evaluate the special keylock type from physical device description
          // e.g. 3 Dallas keys on olitronic mirror sensing
          olitronicElectronicKeylock = false;

          try
          {
            jposKeylock.open( openNameStr);

            // note: test the keylock info _after_ opening the device, because
            // after opening the device service it should return a valid name
            String pDD = jposKeylock.getPhysicalDeviceDescription().toUpperCase();
            if((pDD.indexOf("OLITRONIC") >= 0)
            && (pDD.indexOf("ICS") >= 0))
            {
              olitronicElectronicKeylock = true;
            }
            else
            {
              olitronicElectronicKeylock = false;
            }

            // zero statistics about events
            numberOfStatusUpdateEvents = 0;
            numberOfDataEvents = 0;
            numberOfErrorEvents = 0;
            numberOfDirectIOEvents = 0;
          }
          catch( JposException je)
          {
            out.writeError("open", openNameStr, je);
          }
          // The following block runs even when open() failed. The control description and version
          // can be read in the closed state; service properties are skipped then.
          System.out.println( "Openname is '" +openNameStr+"'");

          // Special consideration due to specification.................
          // If the keylock is in State S_CLOSED, getting any properties
          // returns a Jpos Exception
          try
          {
            // Special consideration due to specification....
            // In all StateS_CLOSED getting the Description properties
            // there is no JPOS Exception !!!!!!

            out.write( "DC Descr    : '"+ jposKeylock.getDeviceControlDescription());
            out.write( "DC Vers     : "+ jposKeylock.getDeviceControlVersion());
            if( jposKeylock.getState() != JposConst.JPOS_S_CLOSED)
            {
              out.write( "DS Descr    : '"+ jposKeylock.getDeviceServiceDescription());
              out.write( "DS DevDescr : '"+ jposKeylock.getPhysicalDeviceDescription());
              out.write( "DS DevName  : '"+ jposKeylock.getPhysicalDeviceName());
              out.write( "DS Vers     : "+ jposKeylock.getDeviceServiceVersion());
            }

            refreshFrameContent();
          }

          catch( JposException je)
          {
            out.writeErrorDescription("getting properties", je);
          }
        }
        else
        {
          out.write("Select an open name");
        }
      }

      else if( B==buttonClaim)
      {
        try
        {
          out.write("Try to claim() Keylock.");
          // Claim waits up to 3000 ms for exclusive access.
          jposKeylock.claim( 3000);
          refreshFrameContent();
          out.write("Claim was successful");
        }
        catch( JposException je)
        {
          out.writeError("claim", je);
        }
      }

      else if( B==buttonExit)
      {
        if( FatherFrame != null)
        {
          // Exit goes through WINDOW_CLOSING so the frame's window listener does the
          // stop/dispose/exit sequence. Without a father frame this does nothing, and the button
          // is disabled anyway.
          FatherFrame.dispatchEvent( new WindowEvent( FatherFrame, WindowEvent.WINDOW_CLOSING));
        }
      }

      else if( B==buttonClearList)
      {
        Liste.removeAll();
      }

      else if( B==buttonRelease)
      {
        out.write("Try to release() Keylock.");
        try
        {
          jposKeylock.release();
          refreshFrameContent();
          // setState on an AWT Checkbox does not fire an ItemEvent, so this only changes the
          // display. It does not call setDeviceEnabled.
          chkboxDeviceEnabled.setState( false);
          out.write("Release was successful");
        }
        catch( JposException je)
        {
          out.writeError("release", je);
        }
      }

      else if( B== buttonClose)
      {
        out.write("Try to close() Keylock.");

        try
        {
          // Properties are refreshed while the device is still open; after close() they would
          // throw. The widgets are then blanked by hand to the closed-state values.
          refreshFrameContent();
          jposKeylock.close();
          chkboxDeviceEnabled.setState( false);
          chkboxFreezeEvents.setState( false);
          chkboxPowerNotify.setState( false );
          txtfieldPositionCount.setText("?");
          txtfieldKeyPosition.setText("?");
          out.write("Close was successful");
        }
        catch( JposException je)
        {
          out.writeError("close", je);
        }
      }
      else if( B==buttonWaitKeyChange)
      {
         out.write("Wait for Keylock Change.");
         // Both choices contain only integer strings built in build(), so parseInt cannot fail
         // here.
         int keyPos = Integer.parseInt( choiceKeyPosition.getSelectedItem());
         int timeout= Integer.parseInt( choiceTimeout.getSelectedItem());

         try
        {
          refreshFrameContent();
          // This runs on the AWT event thread, so the whole window stops responding until the key
          // reaches keyPos or the selected timeout in milliseconds expires.
          jposKeylock.waitForKeylockChange( keyPos, timeout);
          out.write("Position of Keylock has Changed.");
        }

        catch( JposException je)
        {
          out.writeError("waitForKeylockChange", je);
        }
      }

      else if( B==buttonGet)
      {
        out.write("Try to get all properties ()  of Keylock .");

        try
        {
          // Special consideration due to specification....
          // In all Stateen S_CLOSED getting the Description properties
          // there is no JPOS Exception !!!!!!

          out.write( "DC Descr    : '"+ jposKeylock.getDeviceControlDescription());
          out.write( "DC Vers     : "+ jposKeylock.getDeviceControlVersion());

          // getState is valid in every state, including closed, so it is read before the closed
          // check.
          out.write( "State       : "+ jposKeylock.getState());

          if( jposKeylock.getState() == JposConst.JPOS_S_CLOSED)
          {
            out.write( "--- device closed ----");
          }

          else
          {
            out.write( "DS Descr    : '"+ jposKeylock.getDeviceServiceDescription());
            out.write( "DS DevDescr : '"+ jposKeylock.getPhysicalDeviceDescription());
            out.write( "DS DevName  : '"+ jposKeylock.getPhysicalDeviceName());
            out.write( "DS Vers     : "+ jposKeylock.getDeviceServiceVersion());

            out.write( "Claimed               :"+ jposKeylock.getClaimed());
            out.write( "DeviceEnabled         :"+ jposKeylock.getDeviceEnabled());
            out.write( "FreezeEvents          :"+ jposKeylock.getFreezeEvents());

            String str="";
            switch( jposKeylock.getCapPowerReporting())
            {
              case JposConst.JPOS_PR_NONE:    str="NONE";break;
              case JposConst.JPOS_PR_STANDARD:str="STANDARD";break;
              case JposConst.JPOS_PR_ADVANCED:str="ADVANCED";break;
              // Values outside the known constants are shown as "??" rather than failing.
              default: str = "??";
            }
            out.write( "CapPowerReporting    : "+str);

            str="";
            switch( jposKeylock.getPowerNotify())
            {
              case JposConst.JPOS_PN_DISABLED: str="DISABLED"; break;
              case JposConst.JPOS_PN_ENABLED:  str="ENABLED";  break;
              default: str = "??";
            }
            out.write( "PowerNotify          : "+str);

            str="";
            switch( jposKeylock.getPowerState())
            {
              case JposConst.JPOS_PS_UNKNOWN:    str="UNKNOWN";break;
              case JposConst.JPOS_PS_ONLINE:     str="ONLINE";  break;
              case JposConst.JPOS_PS_OFF:        str="OFF";     break;
              case JposConst.JPOS_PS_OFFLINE:    str="OFFLINE"; break;
              case JposConst.JPOS_PS_OFF_OFFLINE:str="OFF/OFFLINE"; break;
              default: str = "??";
            }
            out.write( "PowerState           : "+str);

            out.write( "CheckHealthText      : "+jposKeylock.getCheckHealthText());
          }

          refreshFrameContent();
        }
        catch( JposException je)
        {
          out.writeErrorDescription("getting properties", je);
        }
      }
      // testbutton within simple test mode
      else if( B== buttonTestAll)
      {
        // generate new class is most simple but essential interface,
        // now anyhing is dynamically initialized according to test values
        SimpleTestMode t = new SimpleTestMode( openName, out, this);
        t.doTest();
      }
    }


  /** Updates the current Keylock properties according to checkbox states */
  public void itemStateChanged( ItemEvent e)
    {
      Object Src = e.getSource();
      if( !(Src instanceof Checkbox))
        return;

      Checkbox C =( Checkbox)Src;

      if( C==chkboxDeviceEnabled)
      {
        boolean DeviceEnabledflag;
        // SELECTED maps to true; any other state change maps to false.
        if( e.getStateChange() == ItemEvent.SELECTED)
          DeviceEnabledflag=true;
        else
          DeviceEnabledflag=false;

        try
        {
          jposKeylock.setDeviceEnabled( DeviceEnabledflag);
          out.write( "DeviceEnables was successfully set to "+ DeviceEnabledflag);
        }
        catch( JposException je)
        {
          out.writeError("setDeviceEnabled", DeviceEnabledflag, je);
        }
        // The refresh runs after both success and failure. A checkbox whose setter threw is reset
        // to the device's actual value.
        refreshFrameContent();
      }

      else if( C==chkboxFreezeEvents)
      {
        boolean FreezeEventsflag;
        if( e.getStateChange() == ItemEvent.SELECTED)
          FreezeEventsflag=true;
        else
          FreezeEventsflag=false;

        try
        {
          jposKeylock.setFreezeEvents( FreezeEventsflag);
          out.write( "FreezeEvents was successfully set to "+ FreezeEventsflag);
        }
        catch( JposException je)
        {
          out.writeError("setFreezeEvents", FreezeEventsflag, je);
        }
        refreshFrameContent();
      }

      else if( C==chkboxPowerNotify)
      {
        boolean PowerNotifyflag;
        if( e.getStateChange() == ItemEvent.SELECTED)
          PowerNotifyflag=true;
        else
          PowerNotifyflag=false;

        try
        {
          jposKeylock.setPowerNotify( PowerNotifyflag ? JposConst.JPOS_PN_ENABLED : JposConst.JPOS_PN_DISABLED);
          out.write( "PowerNotify was successfully set to "+ ( PowerNotifyflag ? "JPOS_PN_ENABLED" : "JPOS_PN_DISABLED"));
        }
        catch( JposException je)
        {
          out.writeError("setPowerNotify", PowerNotifyflag ? "JPOS_PN_ENABLED" : "JPOS_PN_DISABLED", je);
        }
        refreshFrameContent();
      }
    }


  public void statusUpdateOccurred( StatusUpdateEvent e)
  {
    numberOfStatusUpdateEvents++;

    // status values from 2000 on are power state notifications, below are key positions
    if( e.getStatus() >= 2000)
    {
      out.writeStatusUpdateEvent( e);
    }
    else
    {
      try
      {
        out.write("ENTER: KeyStatusUpdateEvent found KeyPosition = "+ jposKeylock.getKeyPosition()
                   + ", event Status = " + e.getStatus());
      }
      catch( JposException je)
      {
        out.writeError("getKeyPosition", je);
      }

      // hold status update call
      int t = 1;
      if( t > 0)
      {
      try
      {
        Thread.sleep( t);
      }
      catch(java.lang.InterruptedException jle)
      {}
      }

      try
      {
        out.write("LEAVE: KeyStatusUpdateEvent found Status "+ jposKeylock.getKeyPosition());
      }
      catch( JposException je)
      {
        out.writeError("getKeyPosition", je);
      }
      // end of hold

      if (olitronicElectronicKeylock)
      {
        // directIO command 1 fills this six-element array. If the call throws, the zeros it was
        // created with are printed.
        int[] keyNumber = new int[6];
        try
        {
          jposKeylock.directIO( 1, keyNumber, null);
        }
        catch( JposException e1)
        {
          out.writeError("directIO no.1; JposException: " + e1.getMessage(), e1);
        }
        // Each entry is printed as its low byte in lower-case hex without padding. For example,
        // 0x1A3 prints "a3" and 5 prints "5".
        out.write("Current OLITRONIC key number: "
                  + Integer.toHexString(0xFF & keyNumber[0])
            + " " + Integer.toHexString(0xFF & keyNumber[1])
            + " " + Integer.toHexString(0xFF & keyNumber[2])
            + " " + Integer.toHexString(0xFF & keyNumber[3])
            + " " + Integer.toHexString(0xFF & keyNumber[4])
            + " " + Integer.toHexString(0xFF & keyNumber[5]));
      }

    }

    refreshFrameContent();
  }

  public void directIOOccurred( DirectIOEvent e)
  {
    numberOfDirectIOEvents++;

    if (olitronicElectronicKeylock)
    {
      // Only event data 0 or 1 is treated as carrying a key-number int array; all other values
      // fall back to the generic event output.
      if (e.getData() <= 1)
      {  // event data > 1 should not occur anyway
        int[] keyNumber = new int[6];
        try
        {
          // The preallocated array is replaced by the event's own object. A non-int[] object is
          // reported through the ClassCastException branch.
          keyNumber = (int[])e.getObject();
          out.writeDirectIOEvent("DirectIOEvent: Keylock number: "
                                 + Integer.toHexString(0xFF & keyNumber[0])
                      + " " + Integer.toHexString(0xFF & keyNumber[1])
                      + " " + Integer.toHexString(0xFF & keyNumber[2])
                      + " " + Integer.toHexString(0xFF & keyNumber[3])
                      + " " + Integer.toHexString(0xFF & keyNumber[4])
                      + " " + Integer.toHexString(0xFF & keyNumber[5]), e);
        }
        catch(ClassCastException cce)
        {
          out.write("ClassCastException: Object of directIOEvent should be an array of int!");
        }
      }
      else
      {
        out.writeDirectIOEvent(e);
      }
    }
    else
    {
      out.writeDirectIOEvent(e);
    }

    refreshFrameContent();
  }


  public void errorOccurred( ErrorEvent e)
  {
    numberOfErrorEvents++;
    out.writeErrorEvent("error on Keylock", e);
    refreshFrameContent();
  }



  // AboutDialog  *************************************************************

  /** Start the AboutDialog: Struktur des About Pannels :
    +----------------------------------------+
    | About ....  (Frame)                    |
    |                                        |
    | ------------------+--------------------|
    | About Text        |  (TextArea)        |
    |  ...              |                    |
    |  ...              |                    |
    | ------------------+--------------------|
    |             Ok    |  (right Button)    |
    |------------------------------     -----|
    */
  public void showAboutDialog()
    {
      if( FatherFrame != null)
      {
        AboutDialog A =new AboutDialog( FatherFrame, "About ....", true);
        String AboutText=
          "You may use or modify this software, provided the copyright notice\n"+
          " below is maintained and not changed.\n\n"+
          " This software is provided in the hope that it will be useful, but WITHOUT\n"+
          "ANY WARRANTY; without even the implied warranty of MERCHANTIBILITY\n"+
          "or FITNESS FOR A PARTICULAR PURPOSE.\n\n"+
          " Copyright (c) by Sample Vendor Corp. 2003, 2004\n\n";
        A.setAboutText( AboutText);
        A.build();
        A.pack();
        A.show();
     }
  }


// Applet and simple Bean functions *************************************


  /** Executed the very first time. Usally creating all necessary objects here. */
  public void init()
    {
      System.out.println("init() called.");

      // set the very first nominell value, if not performed in start()
      openName = "WN_KB1";
      // "WN_KB1" is used unless the OPENNAME parameter is present.
      String s = getParameter("OPENNAME");
      if( s != null)
        openName = s;

      // check if simple test mode is wanted
      s = getParameter("SIMPLETESTMODE");
      // SIMPLETESTMODE accepts exactly "1", or "on" in any case; anything else leaves the full
      // test window.
      if((s != null)
      && ((s.equals("1"))
        || (s.equalsIgnoreCase("on"))))
      {
        simpleTestMode = true;
      }

      // in case of a serial device, set the correct com port from applet parameter
      s = getParameter("PORT");
      if( s != null)
      {
        // The COM port is written into the entry for openName before build() and before any
        // open(), so open() sees it.
        JposEntryAdditionalSettingsPanel.setCOMPortInJposEntry(openName, s);
      }

      // Build visual objects only once in init(),
      // It's OK to display a text field even before start()
      build();
      // fill text field etc.
      refreshFrameContent();
    }

  /** called AFTER init() and initially the very first time. */
  public void start()
    {
      System.out.println( "start() called.");
      setEnabled( true);
      // reset to response to actionEvent and itemEvent again
    }

  /** called after start() and before destroy(); closes the device */
  public void stop()
    {
      System.out.println( "stop() called.");

      // Close errors are ignored so that stop() always reaches setEnabled(false). A closed device
      // is not closed again.
      if( jposKeylock.getState() != JposConst.JPOS_S_CLOSED)
      {  try { jposKeylock.close(); } catch( JposException e){}}

      setEnabled( false);
      // disable: don't response to actionEvent nor itemEvent
    }

  /** The very last function called before an applet is removed. */
  public void destroy()
    {
      System.out.println( "destroy() called.");

      // Same guarded close as stop(), for the case where stop() was not reached.
      if( jposKeylock.getState() != JposConst.JPOS_S_CLOSED)
      {  try { jposKeylock.close(); } catch( JposException e){}}
    }

  /**
   * Main method for the Keylock Test program outside an Applet
   * <P>
   * Accepted command line parameters, after optional geometry settings:
   * <OL>
   * <LI>-s for simple test mode (optional)
   * <LI>-f if started from another frame (optional)
   * <LI>open name of the device
   * </OL>
   *
   * This is a stand-alone program; no web browser is needed to start it.
   * <P>
   * The application can be terminated by closing the window.
   */
  public static void main( String [] Args)
  {
    // Default window bounds; checkGeometry may change them from the leading arguments, and the
    // returned index is where switch parsing starts.
    Rectangle WindowBounds = new Rectangle( 1, 1, 750, 600);

    int ArgIdx = CommonTest.checkGeometry( Args, WindowBounds);

    // compose the version information from Version, SVN revision and SVN file status
    String V = VERSION;
    int i = SVN_REVISION.indexOf( ' ');
    int j = SVN_REVISION.lastIndexOf( ' ');
    if(( i >= 0) && (j > i))
      V = V + "." + SVN_REVISION.substring(i, j).trim();
    i = SVN_DATE.indexOf( ' ');
    j = SVN_DATE.lastIndexOf( ' ');
    if(( i >= 0) && (j > i))
      V = V + " from " + SVN_DATE.substring(i, j).trim();

    // add version, SVN file status etc. into windows titlebar
    final Frame frm =
      new Frame("JavaPOS.....Keylock - Test program for JPOS.Keylock, version "+ V);

    // set the window icon, if available
    if(KeylockTest.class.getResource( "/beetlejpos.gif") != null)
      frm.setIconImage(Toolkit.getDefaultToolkit().getImage(KeylockTest.class.getResource( "/beetlejpos.gif")));

    // Passing the frame enables Exit and About and makes it the owner of the About dialog.
    final KeylockTest JDevice = new KeylockTest( frm);

    // set up closing via WindowListener
    class MyWindowAdapter extends WindowAdapter
    {
      Frame frm;
      KeylockTest tst;
      public MyWindowAdapter( Frame frm, KeylockTest tst)
      {
        this.frm = frm;
        this.tst = tst;
      }
      /**
       * The device is closed through stop() before the frame is disposed. notify wakes main() from
       * its wait. The JVM is ended only when this is not started from another frame.
       */
      public void windowClosing( WindowEvent e)
      {
        tst.stop();
        frm.dispose();
        synchronized( frm){ frm.notify();}
        // in case of a stand alone Java program, exit the system
        if( !tst.startedFromAnotherFrame)
          System.exit( 0);
      }
    }

    MyWindowAdapter l = new MyWindowAdapter( frm, JDevice);
    frm.addWindowListener( l);

    // parse arguments for command switches
    // -s for simple test of one jpos device
    if( ArgIdx < Args.length)
    {
      // Switches are only recognised in the order -s then -f. "-f -s NAME" sets
      // startedFromAnotherFrame and then takes "-s" as the open name.
      if( Args[ArgIdx].equals("-s"))
      {
        JDevice.simpleTestMode = true;
        ArgIdx++;
      }
    }

    // -f for JDeviceTest started from JDeviceTab
    if( ArgIdx < Args.length)
    {
      if( Args[ArgIdx].equals("-f"))
      {
        JDevice.startedFromAnotherFrame = true;
        ArgIdx++;
      }
    }

    // any non switch string is taken as open name to start with
    if( ArgIdx < Args.length && Args[ArgIdx]!= null)
    {
      // A non-switch argument becomes the open name; without one, "WN_KB1" is used, as in init().
      JDevice.openName =  Args[ArgIdx];
    }
    else
    {
      // no open name was given
      JDevice.openName =  "WN_KB1";
    }

    // init() is never called outside an applet, so the PORT and SIMPLETESTMODE parameters are not
    // read. build() must run after simpleTestMode is set from the arguments, because build()
    // branches on it.
    JDevice.build();
    frm.add( "Center", JDevice);

    frm.setBounds( WindowBounds);
    frm.show();
    // The main thread parks here until MyWindowAdapter.windowClosing() calls notify on the same
    // frame. With -f there is no System.exit, so main returns after that.
    synchronized( frm)
    {try{ frm.wait();}catch(InterruptedException e){}}
  }




}

///////////////////////////////////////////////////////////////////////////////
