/*
 * Interactive tester for a JavaPOS CashDrawer that runs either as an applet or, through main,
 * inside its own frame. build creates the buttons, checkboxes and log list, and registers this
 * object as listener on the widgets and the control. Button and checkbox handlers call the
 * matching control method, log the outcome through a MessageWriter into the list, and then call
 * refreshFrameContent so the checkboxes match the device properties. main reads the options,
 * builds the panel into a frame and blocks on the frame's monitor until the window-closing handler
 * notifies it.
 */
package com.wn.retail.jpos113base.samples;

import com.wn.retail.awt.FramePanel;
import com.wn.retail.awt.WeightGridConstraints;
import com.wn.retail.awt.WeightGridLayout;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.FlowLayout;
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
import java.net.URL;

import jpos.CashDrawer;
import jpos.CashDrawerConst;
import jpos.JposConst;
import jpos.JposException;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * CashDrawerTest is used to demonstrate the capabilities of a device class
 */
@SuppressWarnings("serial")
public class CashDrawerTest
    extends Applet
    implements CashDrawerConst
              ,JposConst
              ,DirectIOListener
              ,ErrorListener
              ,StatusUpdateListener, ItemListener, ActionListener
{

  /**
   * Version control block of CashDrawerTest
   */
    public static final String VERSION      = "1.7";
    /**
     * main appends the text between the first and last space of this string, and of SVN_DATE, to
     * VERSION for the window title.
     */
    public static final String SVN_REVISION = "$Revision: 2204 $";
    public static final String SVN_DATE     = "$LastChangedDate:: 2010-05-06 14:04:45#$";
    public static final String PRG_NAME     = "CashDrawerTest";
    
  /**
   * The single control object that every handler, the CheckHealthTest panel and SimpleTestMode
   * use. Under JavaPOS it must be opened before it is claimed, and claimed before it is enabled.
   */
  CashDrawer       jposCashDrawer        = new CashDrawer()  ;
  /**
   * Created in build; every handler logs through it, so none may run before build.
   */
  private MessageWriter out = null;

  /**
   * Set from the SIMPLETESTMODE parameter or the -s option. It must be set before build, which
   * lays out the panel differently when it is true.
   */
  private boolean simpleTestMode = false;
  /**
   * Set by -f; the frame's closing handler then disposes the frame without calling System.exit.
   */
  private boolean startedFromAnotherFrame = false;

  /**
   * Starts as the applet itself. In simple mode build replaces it with a new Panel that is never
   * added to the applet, so only the components added directly to the applet are shown.
   */
  private Panel thisPanel = this;

  /**
   * Reset to zero only after a successful open; the status-update and error handlers increment
   * their counters.
   */
  int  numberOfStatusUpdateEvents = 0;
  int  numberOfDataEvents = 0;
  int  numberOfErrorEvents = 0;

  /**
   * Null when running as an applet, which disables About and Exit and makes showAboutDialog do
   * nothing.
   */
  private java.awt.Frame FatherFrame;

  /**
   * Logical device name, "drawer1" unless a parameter or argument overrides it. It seeds the name
   * text field, but open reads the text field, so edits there take effect.
   */
  public String openName;

  public CashDrawerTest()
  {
    this(null);
  }

  public CashDrawerTest( java.awt.Frame Frm )
  {
    FatherFrame = Frm;
  }

  /**
   * One constraints object is reused for every add; each setIndividualConstraints call
   * reconfigures it and passes it straight to add.
   */
  WeightGridConstraints wgConstraints=new WeightGridConstraints();

  List           Liste;

  Label          labelWaitTime;
  TextField      txtfieldWaitTime;
  TextField      txtfieldOpenName;

  Button         buttonTestAll;
  Button         buttonOpen;
  Button         buttonClose;
  Button         buttonClaim;
  Button         buttonRelease;
  Button         buttonClearList;
  Button         buttonOpenDrawer;
  Button         buttonWaitDrawer;
  Button         buttonAbout;
  Button         buttonExit;
  Button         buttonGetProps;

  Checkbox       chkboxDeviceEnabled;
  Checkbox       chkboxFreezeEvents;
  Checkbox       chkboxPowerNotify;


    //**********************************************
    //** set Field Values in frame
    //**********************************************
    public void  refreshFrameContent()
    {
      // Requires build to have created the checkboxes. A closed device has no readable properties,
      // so all boxes are cleared. AWT's setState fires no ItemEvent, so this refresh does not call
      // back into itemStateChanged.
      try {
          if (jposCashDrawer.getState() == JposConst.JPOS_S_CLOSED) {
              chkboxDeviceEnabled.setState(false);
              chkboxFreezeEvents.setState(false);
              chkboxPowerNotify.setState(false);
          }
          else {
              chkboxDeviceEnabled.setState(jposCashDrawer.getDeviceEnabled());
              chkboxFreezeEvents.setState(jposCashDrawer.getFreezeEvents());
              // Checked only when PowerNotify equals JPOS_PN_ENABLED; any other value shows as
              // unchecked.
              chkboxPowerNotify.setState(jposCashDrawer.getPowerNotify() == JposConst.JPOS_PN_ENABLED);
          }
      }
      catch( JposException je )
      {
        out.writeError( je );
      }
    }

  /**
   * build main frame
   */
  public void build()
  {
    WeightGridLayout  wgl=new WeightGridLayout(4,9);

    // In simple mode only the Test button, Clear List, About, Exit and the list go directly onto
    // the applet.
    if (simpleTestMode)
    {
        thisPanel=new Panel();

        WeightGridLayout  wgl2=new WeightGridLayout(4,10);
        this.setLayout(wgl2);

        this.setBackground(java.awt.Color.lightGray);
        buttonTestAll  = new Button("Test " + openName);
        buttonTestAll.setBackground(Color.blue);
        add(buttonTestAll, wgConstraints.setIndividualConstraints
          ( 1, 0, 1, 1));
        buttonTestAll.addActionListener(this);
    }

    thisPanel.setLayout(wgl);

    thisPanel.setBackground(java.awt.Color.lightGray);

    wgConstraints.setIndividualConstraints(0,0,1,1, 3,3);

    //**************************************************************************
    //** Checkboxes
    //**************************************************************************
    FramePanel  panelchkboxes = new FramePanel( new WeightGridLayout( 2,3 ) );
    panelchkboxes.setTitle( "Properties" );

    Panel panelRight = new Panel( new WeightGridLayout( 2,5 ) );
    panelchkboxes.setTitle( "Properties" );
    panelRight.add(panelchkboxes
                  ,wgConstraints.setIndividualConstraints( 0, 3, 2, 2 ));
    thisPanel.add(panelRight
                  ,wgConstraints.setIndividualConstraints( 2, 0, 2, 6 ));




    //****************************************************************************
    //** functions category
    //****************************************************************************

    buttonOpen     = new Button("Open")   ;
    thisPanel.add( buttonOpen
              ,wgConstraints.setIndividualConstraints(0,0,1,1));
    buttonOpen.addActionListener(this);


    buttonClaim    = new Button("Claim");
    thisPanel.add( buttonClaim
              ,wgConstraints.setIndividualConstraints(0,1));
    buttonClaim.addActionListener(this);

    buttonRelease    = new Button("Release");
    thisPanel.add( buttonRelease
              ,wgConstraints.setIndividualConstraints(0,2));
    buttonRelease.addActionListener(this);

    buttonClose     = new Button("Close")   ;
    thisPanel.add( buttonClose
              ,wgConstraints.setIndividualConstraints(0,3));
    buttonClose.addActionListener(this);

    //****************************************************************************
    //** misc category
    //****************************************************************************

    buttonClearList= new Button("Clear List")   ;
    // Placed on the applet in simple mode so it stays visible, because thisPanel is not shown
    // there.
    if (simpleTestMode)
      add( buttonClearList
                ,wgConstraints.setIndividualConstraints( 0, 0, 1, 1));
    else
      thisPanel.add( buttonClearList
                ,wgConstraints.setIndividualConstraints( 1,0 ));
    buttonClearList.addActionListener(this);


      buttonGetProps  = new Button("Get properties");
      thisPanel.add(buttonGetProps, wgConstraints.setIndividualConstraints
                    (1, 1));
      buttonGetProps.addActionListener(this);

      buttonOpenDrawer  = new Button("OpenDrawer");
      thisPanel.add(buttonOpenDrawer, wgConstraints.setIndividualConstraints
                    (1, 3));
      buttonOpenDrawer.addActionListener(this);

      buttonWaitDrawer  = new Button("WaitForDrawerClose");
      thisPanel.add(buttonWaitDrawer, wgConstraints.setIndividualConstraints
                    (1, 4));
      buttonWaitDrawer.addActionListener(this);


    buttonAbout  = new Button("About");
    if (simpleTestMode)
      add(buttonAbout,wgConstraints.setIndividualConstraints( 2, 0, 1, 1));
    else
      thisPanel.add(buttonAbout
                ,wgConstraints.setIndividualConstraints( 1,2 ));
    buttonAbout.addActionListener(this);
    // About and Exit both need a parent frame, so they are disabled when running as an applet.
    if( FatherFrame==null )
      buttonAbout.setEnabled( false );


    buttonExit  = new Button("Exit program");
    if (simpleTestMode)
      add( buttonExit ,wgConstraints.setIndividualConstraints( 3, 0, 1, 1));
    else
    {
        thisPanel.add( buttonExit
                      ,wgConstraints.setIndividualConstraints( 1,5, 1, 1 ));
        buttonExit.setFont(new Font("",Font.BOLD, 12));
    }
    buttonExit.addActionListener(this);
    if( FatherFrame==null )
        buttonExit.setEnabled( false );


    //**************************************************************************
    //** Checkboxes
    //**************************************************************************

    chkboxDeviceEnabled = new Checkbox( "Device Enabled",false );
    panelchkboxes.add( chkboxDeviceEnabled
                      ,wgConstraints.setIndividualConstraints( 0, 1, 1, 1 ));
    chkboxDeviceEnabled.addItemListener( this );

    chkboxFreezeEvents = new Checkbox( "Freeze Events",false );
    panelchkboxes.add( chkboxFreezeEvents
                      ,wgConstraints.setIndividualConstraints( 0, 2, 1, 1 ));
    chkboxFreezeEvents.addItemListener( this );

    // Starts checked, but the refreshFrameContent call that follows build sets it from the device,
    // which is unchecked while the device is closed.
    chkboxPowerNotify = new Checkbox("PowerNotify = JPOS_PN_ENABLED", true);
    panelchkboxes.add( chkboxPowerNotify
                      ,wgConstraints.setIndividualConstraints( 0, 0, 2, 1 ));
    chkboxPowerNotify.addItemListener( this );


    //**************************************************************************
    //** Liste
    //**************************************************************************

    Liste=new List(10,true);
    // All log output, including the CheckHealthTest panel's, goes through this writer into the
    // list.
    out = new MessageWriter(Liste, "CashDrawer");

    if (simpleTestMode)
    {
        Liste.setFont(new Font("Courier", Font.PLAIN, 14));
        add(Liste,wgConstraints.setIndividualConstraints( 0,1,4,9 ));
    }
    else
    {
        Liste.setFont(new Font("Courier", Font.PLAIN, 11));
        thisPanel.add(Liste,wgConstraints.setIndividualConstraints( 0,6,4,3 ));
    }

    //**************************************************************************
    //** CheckHealthTest
    //**************************************************************************
    thisPanel.add(new CheckHealthTest(jposCashDrawer,out),wgConstraints.setIndividualConstraints( 0,4,1,2 ));

      //**************************************************************************
      //** Name of concurrent object to open
      //**************************************************************************
      FramePanel  panelOpenName = new FramePanel( new GridLayout( 1,1 ) );
      panelOpenName.setTitle( "openName" );
      txtfieldOpenName = new TextField( openName,5 );
      txtfieldOpenName.setBackground( Color.white );
      panelOpenName.add(txtfieldOpenName);
      panelRight.add( panelOpenName
                      , wgConstraints.setIndividualConstraints( 0,0, 2,2 ) );

      //**************************************************************************
      //** waiting time
      //**************************************************************************
      Panel  panelWaitTime = new Panel( new FlowLayout() );
      labelWaitTime   = new Label("Wait Time in Event function [in ms]:");
      panelWaitTime.add( labelWaitTime);
      txtfieldWaitTime = new TextField( "0",5 );
      panelWaitTime.add(txtfieldWaitTime);
      txtfieldWaitTime.setEnabled( true );
      txtfieldWaitTime.setBackground( Color.white );
      panelRight.add( panelWaitTime
                      , wgConstraints.setIndividualConstraints( 0,2, 2,1 ) );



    // Registered once per build, before any open, so events from the device service reach this
    // object.
    jposCashDrawer.addStatusUpdateListener(this);
    jposCashDrawer.addDirectIOListener(this);

  }


    /**
     * Takes the new state from the event, not from the checkbox. It applies that state to the
     * device, logs the result and then refreshes, so a rejected change reverts the box to the
     * device's real value.
     */
    public void itemStateChanged( ItemEvent e )
    {
    Object src = e.getSource();
    if( ! ( src instanceof Checkbox ) )
      return;
    Checkbox C = (Checkbox)src;
    // **********************************************
    boolean NewState;
    if (e.getStateChange()==ItemEvent.SELECTED )
      NewState = true;
    else
      NewState = false;

    if( C == chkboxDeviceEnabled )
    {
      try
      {
        jposCashDrawer.setDeviceEnabled( NewState );
        out.write( "Device Enabled was successfully set to " + NewState );
      }
      catch( JposException je )
      {
        out.writeError( "setDeviceEnabled", NewState, je );
      }
      // For example, enabling an unclaimed device throws; the refresh then reads DeviceEnabled as
      // false and unchecks the box.
      refreshFrameContent();
    }

    else
    if( C == chkboxFreezeEvents )
    {
      try
      {
        jposCashDrawer.setFreezeEvents( NewState );
        out.write( "Freeze Events was successfully set to " + NewState );
      }
      catch( JposException je )
      {
        out.writeError( "setFreezeEvents", NewState, je );
      }
      refreshFrameContent();
    }

    else

    if( C == chkboxPowerNotify )
    {
      try
      {
        jposCashDrawer.setPowerNotify( NewState ? ( JposConst.JPOS_PN_ENABLED )
                                                : JposConst.JPOS_PN_DISABLED );
        out.write( "PowerNotify was successfully set to "
                    +(NewState? "JPOS_PN_ENABLED" : "JPOS_PN_DISABLED"));
      }
      catch( JposException je )
      {
        out.writeError( "setPowerNotify", NewState? "JPOS_PN_ENABLED" : "JPOS_PN_DISABLED", je );
      }
      refreshFrameContent();
    }
  }

    /**
     * Finds the pressed button by comparing identity against the fields; a non-button source is
     * ignored.
     */
    public void actionPerformed( ActionEvent e )
    {
        Object src = e.getSource();
        if( ! ( src instanceof Button ) )
            return;
        Button C = (Button)src;
        // **********************************************
  
        if( C == buttonOpen )
  
        {
            try {
                // Uses the current text-field content. If open throws, the counter resets are
                // skipped.
                jposCashDrawer.open( txtfieldOpenName.getText() );
                numberOfStatusUpdateEvents = 0 ;
                numberOfDataEvents         = 0 ;
                numberOfErrorEvents        = 0 ;
            } catch ( JposException je )
            {
                out.writeError( "open", txtfieldOpenName.getText(), je );
            }
            // Runs even after a failed open. Control description and version are readable while
            // closed; service and device values are read only once the state is not closed.
            try
            {
                out.write( "------------- Open called: -------------" );
                out.write( "DC Descr    : '"+jposCashDrawer.getDeviceControlDescription() );
                out.write( "DC Vers     : "+jposCashDrawer.getDeviceControlVersion() );
                if( jposCashDrawer.getState() != JposConst.JPOS_S_CLOSED )
                {
                    out.write( "DS Descr    : '"+jposCashDrawer.getDeviceServiceDescription() );
                    out.write( "DS DevDescr : '"+jposCashDrawer.getPhysicalDeviceDescription() );
                    out.write( "DS DevName  : '"+jposCashDrawer.getPhysicalDeviceName() );
                    out.write( "DS Vers     : "+jposCashDrawer.getDeviceServiceVersion() );
                }
                refreshFrameContent();
            }
            catch ( JposException je )
            {
                out.writeErrorDescription( "getting properties", je );
            }
        }
        else
        if( C == buttonClose )
        {
            out.write( "Try to close CashDrawer." );
            try
            {
                jposCashDrawer.close();
                out.write( "CashDrawer close() was successful." );
                refreshFrameContent();
            }
            catch ( JposException je )
            {
                out.writeError( "close", je );
            }
        }
        else
        if( C == buttonClaim )
        {
            out.write( "Try to claim() CashDrawer." );
            try
            {
                // Waits up to 3000 ms for exclusive access.
                jposCashDrawer.claim(3000);
                out.write( "CashDrawer claim(3000) was successful." );
                refreshFrameContent();
            }
            catch ( JposException je )
            {
                out.writeError( "claim", je );
            }
        }
        else
        if( C == buttonRelease )
        {
            out.write( "Try to release()  CashDrawer." );
            try
            {
                jposCashDrawer.release();
                out.write( "CashDrawer release() was successful." );
                refreshFrameContent();
            }
            catch ( JposException je )
            {
                out.writeError( "release", je );
            }
        }
        else
        if( C == buttonClearList )
        {
            // Empties the log list directly, bypassing the writer.
            Liste.removeAll();
        }
        else
        if( C == buttonGetProps )
        {
            out.write( "Try to get all properties ()  of CashDrawer ." );
            try
            {
              out.write("State : "+jposCashDrawer.getState());
              out.write( "DC Descr    : '"+jposCashDrawer.getDeviceControlDescription() );
              out.write( "DC Vers     : "+jposCashDrawer.getDeviceControlVersion() );
              if( jposCashDrawer.getState() == JposConst.JPOS_S_CLOSED )
              {
                out.write( "--- device closed ----" );
              }
              else
              {
                out.write( "DS Descr    : '"+jposCashDrawer.getDeviceServiceDescription() );
                out.write( "DS DevDescr : '"+jposCashDrawer.getPhysicalDeviceDescription() );
                out.write( "DS DevName  : '"+jposCashDrawer.getPhysicalDeviceName() );
                out.write( "DS Vers     : "+jposCashDrawer.getDeviceServiceVersion() );
                out.write( "Claimed               :"+ jposCashDrawer.getClaimed() );
                out.write( "FreezeEvents          :"+ jposCashDrawer.getFreezeEvents() );
                out.write( "CapPowerReporting     :"+ jposCashDrawer.getCapPowerReporting() );
                out.write( "PowerNotify           :"+ jposCashDrawer.getPowerNotify() );
                out.write( "PowerState            :"+ jposCashDrawer.getPowerState() );
                out.write( "CapStatus             :"+ jposCashDrawer.getCapStatus() );
                out.write( "DeviceEnabled         :"+ jposCashDrawer.getDeviceEnabled() );
                out.write( "DrawerOpened          :"+ jposCashDrawer.getDrawerOpened() );
              }
              refreshFrameContent();
            }
            catch ( JposException je )
            {
              out.writeErrorDescription( "cannot get all properties for CashDrawer", je );
            }
        }
        else
        if( C == buttonExit )
        {
            // Posting WINDOW_CLOSING to the parent frame runs main's window adapter, which stops
            // the tester, disposes the frame, wakes main and may exit.
            if (FatherFrame!=null)
                FatherFrame.dispatchEvent( new WindowEvent( FatherFrame, WindowEvent.WINDOW_CLOSING) );
        }
        else
        if( C == buttonAbout )
        {
            out.write( "loading Aboutwindow in progress..." );
            // The dialog is modal, so showAboutDialog returns only after it closes, and the next
            // line is logged after that.
            showAboutDialog();
            out.write( "Aboutwindow was closed" );
        }

        else if( C == buttonOpenDrawer )
        {
            try
            {
                jposCashDrawer.openDrawer();
                out.write("OpenDrawer was succesful");
            }
            catch( JposException je )
            {
                out.writeError( "openDrawer", je );
            }
        }
        else if( C == buttonWaitDrawer )
        {
            try
            {
                // The JavaPOS call takes beep timeout, frequency, duration and delay, here 1000
                // each. It blocks the AWT event thread until the drawer closes.
                jposCashDrawer.waitForDrawerClose(1000, 1000, 1000, 1000);
                out.write("WaitForDrawerClose was succesfull");
            }
            catch( JposException je )
            {
                out.writeError( "waitForDrawerClose", je );
            }
        }
        else
        if( C == buttonTestAll )
        {
            // Gets the openName field, not the edited text-field value, together with the shared
            // writer.
            SimpleTestMode t=new SimpleTestMode(openName,out, this);
            t.doTest();
        }
    }

  //**********************************************************************
  //** AboutWindow
  //**********************************************************************
    public void showAboutDialog()
    {

        // Does nothing without a parent frame, because the dialog needs one for its owner and for
        // centring.
        if( FatherFrame != null )
        {
            AboutDialog A =  new AboutDialog(FatherFrame,"About ....",true);
            String AboutText=
                "You may use or modify this software, provided the copyright notice\n"
                +" below is maintained and not changed.\n"
                +"\n"
                +" This software is provided in the hope that it will be useful, but WITHOUT\n"
                +"ANY WARRANTY; without even the implied warranty of MERCHANTIBILITY\n"
                +"or FITNESS FOR A PARTICULAR PURPOSE.\n"
                +"\n"
                +" Copyright (c) by Example Vendor GmbH 1997,1998,1999,2000,2001\n"
                +"\n";

            A.setAboutText( AboutText );
            A.build();
            A.pack();

            A.show();
        }
    }

    //*****************************************************************
    //** methods for jpos interfaces
    //*****************************************************************
    
     public void statusUpdateOccurred(StatusUpdateEvent e)
     {
       // Counts every status update, whatever its code.
       numberOfStatusUpdateEvents++;
  
       int StateInt= e.getStatus();
       String StateString;
       // Drawer status codes are labelled OPEN or CLOSE; any other code, such as a power status,
       // is shown by its number.
       if( StateInt== CashDrawerConst.CASH_SUE_DRAWEROPEN)
           StateString= "OPEN";
       else if( StateInt== CashDrawerConst.CASH_SUE_DRAWERCLOSED)
           StateString= "CLOSE";
       else
           StateString= "STATUS " + StateInt;
       out.writeStatusUpdateEvent("("+StateString+")",e);
       // Refreshes after each event, since a status change can come with changed property values.
       refreshFrameContent();
     }
  
      public void directIOOccurred(DirectIOEvent e)
    {
        out.writeDirectIOEvent(e);
        refreshFrameContent();
    }
  
      public void errorOccurred(ErrorEvent e)
    {
    numberOfErrorEvents++;
    out.writeErrorEvent( "error on CashDrawer", e );
    refreshFrameContent();
    }

  //******************************************************************************
  //* applet method
  //******************************************************************************

   public void init()
   {
     // Applet path: parameters are read before build because openName and simpleTestMode affect
     // the layout.
     System.out.println("init() called.");

     openName = "drawer1";
     String s = getParameter( "OPENNAME" );
     if (s!=null)
       openName = s;
     s = getParameter( "SIMPLETESTMODE" );
     // Only "1" or "on", in any case, enables simple mode; any other value leaves it off.
     if (s!=null && (s.equals("1") || s.equalsIgnoreCase("on")))
       simpleTestMode = true;
     s = getParameter( "PORT" );
     
     if ( s != null ) {
         // When given, the port is written into the JposEntry for openName before anything can
         // open the device.
         JposEntryAdditionalSettingsPanel.setCOMPortInJposEntry(openName, s);
     }
     
     build();
     // Shows the initial closed state, which clears all checkboxes.
     refreshFrameContent();
   }

   public void start()
   {
     System.out.println("start() called.");
     setEnabled( true );
   }

   public void stop()
   {
     System.out.println("stop() called.");
     // Closes an open device and ignores any error. The frame's closing handler also calls this.
     if (jposCashDrawer.getState()!=JposConst.JPOS_S_CLOSED)
     {
       try {jposCashDrawer.close();} catch ( JposException e ){}
     }
     setEnabled( false );
   }

   public void destroy()
   {
     System.out.println("destroy() called.");
     // Same close-if-open step as stop, for when the applet is destroyed without a prior stop.
     if (jposCashDrawer.getState()!=JposConst.JPOS_S_CLOSED)
     {
       try {jposCashDrawer.close();} catch ( JposException e ){}
     }
   }


    /**
     *
     * main
     */
    public static void main( String[] Args )
    {
        // Default window bounds. checkGeometry may replace them and returns the index of the first
        // argument it did not consume.
        Rectangle WindowBounds=new Rectangle( 1,1,640,500 );
    
        int ArgIdx= CommonTest.checkGeometry(Args,WindowBounds);
    
        String V = VERSION;
        // For "$Revision: 2204 $" the first space is at 10 and the last at 15; substring(10,15)
        // trimmed gives "2204", so V becomes "1.7.2204". The date string is cut the same way.
        int i = SVN_REVISION.indexOf(' ');
        int j = SVN_REVISION.lastIndexOf(' ');
    
        if (i >= 0 && j > i)
        {
            V += "."+SVN_REVISION.substring(i, j).trim();
        }
        i = SVN_DATE.indexOf(' ');
        j = SVN_DATE.lastIndexOf(' ');
    
        if (i >= 0 && j > i)
        {
            V += " from " + SVN_DATE.substring(i,j).trim();
        }
        Frame frm=new Frame("JavaPOS.....CashDrawer - Test program for JPOS.CashDrawer, version " + V);
    
        // The icon is optional; when the resource is absent the default icon stays.
        URL cl = CashDrawerTest.class.getResource( "/beetlejpos.gif" );
        if( cl != null )
        {
            frm.setIconImage( Toolkit.getDefaultToolkit().getImage( cl ) );
        }
    
        CashDrawerTest JDevice=new CashDrawerTest(frm);
    
        // Local close handler holding the frame and the tester it must shut down.
        class MyWindowAdapter
        extends WindowAdapter
        {
            Frame frm;
            CashDrawerTest tst;
    
            public MyWindowAdapter( Frame frm, CashDrawerTest tst )
            {
                this.frm=frm;
                this.tst=tst;
            }
            public void windowClosing( WindowEvent e)
            {
                tst.stop();
                frm.dispose();
                // Wakes the main thread, which is waiting on the same frame monitor.
                synchronized( frm )
                {
                    frm.notify();
                }
                // Exits the VM only when not started with -f.
                if( ! tst.startedFromAnotherFrame )
                    System.exit(0);
            }
        }
    
        MyWindowAdapter l=new MyWindowAdapter( frm,JDevice );
        frm.addWindowListener( l );
    
        // Options are read in a fixed order: geometry, then -s, then -f, then the name. For
        // example, "-f -s" sets startedFromAnotherFrame and then takes "-s" as the device name.
        if( ArgIdx<Args.length && Args[ArgIdx].equals("-s") )
        {
            JDevice.simpleTestMode=true;
            ArgIdx++;
        }
        if( ArgIdx<Args.length && Args[ArgIdx].equals("-f") )
        {
            JDevice.startedFromAnotherFrame=true;
            ArgIdx++;
        }

        // Set directly here, because init, which sets the default for applets, is not called on
        // this path.
        JDevice.openName="drawer1";
        if( ArgIdx < Args.length )
        {
            JDevice.openName = Args[ ArgIdx ];
        }
        System.out.println( "OpenName is '" + JDevice.openName + "'" );
        JDevice.build();
        JDevice.refreshFrameContent();
    
        // Added after build and refreshFrameContent, so the frame shows the finished panel.
        frm.add("Center",JDevice);
    
        frm.setBounds( WindowBounds );
    
        frm.show();
    
        // Keeps main alive until the closing handler calls notify on the frame.
        synchronized( frm )
        {
            try
            {
                frm.wait();
            }
            catch( InterruptedException e )
            {
                // On interruption main simply returns, leaving the frame as it is.
                return;
            }
        }
    }
}
