/*
 * Builds an AWT applet panel that drives one JavaPOS POSPrinter through buttons, checkboxes and a
 * print choice, and logs results into a scrolling list through a MessageWriter. main creates a
 * frame, reads the -s, -f and open-name arguments into fields, and then calls build before
 * refreshFrameContent, because build creates both the checkboxes that the refresh writes and the
 * writer that errors go to. Button clicks and checkbox changes arrive in actionPerformed and
 * itemStateChanged, which call the printer and then read DeviceEnabled and AsyncMode back into the
 * checkboxes. The printer's status, error and output-complete events also log and refresh. The
 * main thread blocks on the frame's monitor until the window-closing handler closes the device and
 * notifies it.
 */
package com.wn.retail.jpos113base.samples;

import com.wn.retail.awt.FramePanel;
import com.wn.retail.awt.WeightGridConstraints;
import com.wn.retail.awt.WeightGridLayout;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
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
import java.net.URL;

import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinter;
import jpos.POSPrinterConst;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteEvent;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * POSPrinterTest is used to demonstrate the capabilities of a device class: it prints the job
 * chosen in choiceWhichPrint on the station chosen by the station checkboxes.
 */
@SuppressWarnings("serial")
public class POSPrinterTest
    extends Applet
    implements POSPrinterConst
              ,JposConst
              ,ErrorListener
              ,OutputCompleteListener
              ,StatusUpdateListener, ItemListener, ActionListener
{

    public static final String VERSION      = "1.7";

  /**
   * Single device object shared by the UI handlers, the event callbacks, the CheckHealthTest panel
   * and stop(). It starts closed, so Open has to succeed before claim, enable or print calls can
   * work.
   */
  POSPrinter       jposPOSPrinter        = new POSPrinter()  ;
  /**
   * Created only in build(). Any handler or event that writes before build() has run would find it
   * null, so build() must come first.
   */
  private MessageWriter out = null;

  /**
   * Set from the -s argument before build(). It makes build() put only the Test, Clear List, About
   * and Exit buttons and the list on the applet itself.
   */
  private boolean simpleTestMode = false;
  /**
   * Set from -f. When true, the window-closing handler disposes the frame but does not call
   * System.exit.
   */
  private boolean startedFromAnotherFrame = false;

  /**
   * The applet itself, or in simple test mode a Panel that is never shown (see CashDrawerTest).
   */
  private Panel thisPanel = this;

  /**
   * Reset only when open succeeds and raised by each StatusUpdateEvent.
   */
  int  numberOfStatusUpdateEvents = 0;
  /**
   * Raised by each ErrorEvent and also when printNormal throws in the print button handler.
   */
  int  numberOfErrorEvents = 0;

  /**
   * Frame holding the applet. When it is null, build() disables About and Exit, and
   * showAboutDialog does nothing.
   */
  private java.awt.Frame FatherFrame;

  /**
   * Logical device name. main gives it a default that the last argument can override, and it seeds
   * the text field and the simple test. Open reads the text field instead, so edits made there
   * take effect on Open.
   */
  public String openName;

  /**
   * Only stores the frame; no components exist until build() runs.
   */
  public POSPrinterTest( java.awt.Frame Frm )
  {
    FatherFrame = Frm;
  }

  /**
   * Shared by all layout calls in build(); each add passes the result of a
   * setIndividualConstraints call on this one object.
   */
  WeightGridConstraints wgConstraints=new WeightGridConstraints();

  /**
   * Display target of the MessageWriter; Clear List empties it directly without going through the
   * writer.
   */
  List           Liste;

  TextField      txtfieldOpenName;

  Button         buttonTestAll;
  Button         buttonOpen;
  Button         buttonClose;
  Button         buttonClaim;
  Button         buttonRelease;
  Button         buttonClearList;
  Button         buttonClearOutput;
  Button         buttonWhichPrint;
  Button         buttonLineFeed;
  Button         buttonCutPaper;
  Button         buttonAbout;
  Button         buttonExit;
  Button         buttonGetProps;

  Choice         choiceWhichPrint;

  Checkbox       chkboxDeviceEnabled;
  Checkbox       chkboxAsyncMode;
  Checkbox       chkboxWithListBoxOutput;

  /**
   * Makes the three station boxes mutually exclusive; getStation maps the selected one to a
   * station constant.
   */
  CheckboxGroup  chkboxgroupStation;
  Checkbox       chkboxgroupReceipt;
  Checkbox       chkboxgroupJournal;
  Checkbox       chkboxgroupSlip;


    //**********************************************
    //** set Field Values in frame
    //**********************************************
    public void  refreshFrameContent()
    {
      // When closed, the boxes are forced off without asking the device. Otherwise a getter can
      // throw, and the first failure skips the remaining setState and is logged through out.
      try {
          if (jposPOSPrinter.getState() == JposConst.JPOS_S_CLOSED) {
              chkboxDeviceEnabled.setState(false);
              chkboxAsyncMode.setState(false);
          }
          else {
              chkboxDeviceEnabled.setState(jposPOSPrinter.getDeviceEnabled());
              chkboxAsyncMode.setState(jposPOSPrinter.getAsyncMode());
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
    // Layout for thisPanel, which in normal mode is the applet itself, so this is the main grid.
    WeightGridLayout  wgl=new WeightGridLayout(4,10);

    if (simpleTestMode)
    {
        // In simple mode the full control set is still built into this separate panel, so every
        // field the handlers use is non-null. The applet gets its own grid with the Test button in
        // the top row.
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

    // Right part of the grid with its own 2 by 7 grid; the open name, properties, station and
    // print panels below fill its rows 0, 1-2, 3-4 and 5-6.
    Panel panelRight = new Panel( new WeightGridLayout( 2,7 ) );
    thisPanel.add(panelRight
                  ,wgConstraints.setIndividualConstraints( 2, 0, 2, 7 ));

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
    // In simple mode Clear List goes on the applet, next to Test, About and Exit in the top row.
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

    buttonClearOutput  = new Button("Clear Output");
    thisPanel.add(buttonClearOutput, wgConstraints.setIndividualConstraints
                  (1, 3));
    buttonClearOutput.addActionListener(this);

    buttonLineFeed  = new Button("Line Feed");
    thisPanel.add(buttonLineFeed, wgConstraints.setIndividualConstraints
                  (1, 4));
    buttonLineFeed.addActionListener(this);

    buttonCutPaper  = new Button("Cut Paper");
    thisPanel.add(buttonCutPaper, wgConstraints.setIndividualConstraints
                  (1, 5));
    buttonCutPaper.addActionListener(this);

    buttonAbout  = new Button("About");
    if (simpleTestMode)
      add(buttonAbout,wgConstraints.setIndividualConstraints( 2, 0, 1, 1));
    else
      thisPanel.add(buttonAbout
                ,wgConstraints.setIndividualConstraints( 1,2 ));
    buttonAbout.addActionListener(this);
    // Without a father frame there is no frame to close and no owner for the dialog, so About is
    // disabled, and Exit below likewise.
    if( FatherFrame==null )
      buttonAbout.setEnabled( false );

    buttonExit  = new Button("Exit program");
    if (simpleTestMode)
      add( buttonExit ,wgConstraints.setIndividualConstraints( 3, 0, 1, 1));
    else
    {
        thisPanel.add( buttonExit
                      ,wgConstraints.setIndividualConstraints( 0,6, 1, 1 ));
        // The bold font is set only in normal mode.
        buttonExit.setFont(new Font("",Font.BOLD, 12));
    }
    buttonExit.addActionListener(this);
    if( FatherFrame==null )
        buttonExit.setEnabled( false );

    //**************************************************************************
    //** Checkboxes
    //**************************************************************************
    FramePanel  panelchkboxes = new FramePanel( new WeightGridLayout( 2,2 ) );
    panelchkboxes.setTitle( "Properties" );
    panelRight.add(panelchkboxes
                  ,wgConstraints.setIndividualConstraints( 0, 1, 2, 2 ));

    chkboxDeviceEnabled = new Checkbox( "Device Enabled",false );
    panelchkboxes.add( chkboxDeviceEnabled
                      ,wgConstraints.setIndividualConstraints( 0, 0, 1, 1 ));
    chkboxDeviceEnabled.addItemListener( this );

    chkboxAsyncMode = new Checkbox( "AsyncMode",false );
    panelchkboxes.add( chkboxAsyncMode
                      ,wgConstraints.setIndividualConstraints( 1, 0, 1, 1 ));
    chkboxAsyncMode.addItemListener( this );

    // Read when printing: a checked box also writes the printed text to the list.
    chkboxWithListBoxOutput = new Checkbox( "Printed text into list",true );
    panelchkboxes.add( chkboxWithListBoxOutput
                      ,wgConstraints.setIndividualConstraints( 0, 1, 2, 1 ));

    //**************************************************************************
    //** Station: read when printing
    //**************************************************************************
    FramePanel  panelStation = new FramePanel( new GridLayout( 1,3 ) );
    panelStation.setTitle( "Station" );
    chkboxgroupStation = new CheckboxGroup();
    // Receipt starts selected, which also matches the fallback in getStation.
    chkboxgroupReceipt = new Checkbox( "Receipt", chkboxgroupStation, true );
    chkboxgroupJournal = new Checkbox( "Journal", chkboxgroupStation, false );
    chkboxgroupSlip    = new Checkbox( "Slip", chkboxgroupStation, false );
    panelStation.add( chkboxgroupReceipt );
    panelStation.add( chkboxgroupJournal );
    panelStation.add( chkboxgroupSlip );
    panelRight.add( panelStation
                    , wgConstraints.setIndividualConstraints( 0,3, 2,2 ) );

    //**************************************************************************
    //** print jobs
    //**************************************************************************
    FramePanel  panelPrint = new FramePanel( new GridLayout( 1,2 ) );
    panelPrint.setTitle( "Print" );
    choiceWhichPrint = new Choice();
    // Item indexes 0 and 1 select the jobs in actionPerformed. An item added here needs its own
    // branch there, or it prints the 1-line text.
    choiceWhichPrint.add( "1 line" );
    choiceWhichPrint.add( "10 lines" );
    panelPrint.add( choiceWhichPrint );
    buttonWhichPrint  = new Button("Do selected print");
    panelPrint.add( buttonWhichPrint );
    buttonWhichPrint.addActionListener(this);
    panelRight.add( panelPrint
                    , wgConstraints.setIndividualConstraints( 0,5, 2,2 ) );

    //**************************************************************************
    //** Liste
    //**************************************************************************

    Liste=new List(10,true);
    // From here on, status lines, results and errors from the handlers and events go through this
    // writer into the list.
    out = new MessageWriter(Liste, "POSPrinter");

    if (simpleTestMode)
    {
        // Larger font in simple mode, where the list fills rows 1 to 9 of the applet's own grid.
        Liste.setFont(new Font("Courier", Font.PLAIN, 14));
        add(Liste,wgConstraints.setIndividualConstraints( 0,1,4,9 ));
    }
    else
    {
        Liste.setFont(new Font("Courier", Font.PLAIN, 11));
        thisPanel.add(Liste,wgConstraints.setIndividualConstraints( 0,7,4,3 ));
    }

    //**************************************************************************
    //** CheckHealthTest
    //**************************************************************************
    thisPanel.add(new CheckHealthTest(jposPOSPrinter,out),wgConstraints.setIndividualConstraints( 0,4,1,2 ));

      //**************************************************************************
      //** Name of concurrent object to open
      //**************************************************************************
      FramePanel  panelOpenName = new FramePanel( new GridLayout( 1,1 ) );
      panelOpenName.setTitle( "openName" );
      // Seeded from openName, which main must set before build(); five columns wide.
      txtfieldOpenName = new TextField( openName,5 );
      txtfieldOpenName.setBackground( Color.white );
      panelOpenName.add(txtfieldOpenName);
      panelRight.add( panelOpenName
                      , wgConstraints.setIndividualConstraints( 0,0, 2,1 ) );

    // Listeners are registered here, so events reach this object only after build() has run.
    jposPOSPrinter.addStatusUpdateListener(this);
    jposPOSPrinter.addErrorListener(this);
    jposPOSPrinter.addOutputCompleteListener(this);

  }


    public void itemStateChanged( ItemEvent e )
    {
    Object src = e.getSource();
    if( ! ( src instanceof Checkbox ) )
      return;
    Checkbox C = (Checkbox)src;
    // **********************************************
    boolean NewState;
    // Converts the AWT event into the boolean passed to the setter and logged.
    if (e.getStateChange()==ItemEvent.SELECTED )
      NewState = true;
    else
      NewState = false;

    // Only these two boxes register this listener. The station and list-output boxes are read at
    // print time instead.
    if( C == chkboxDeviceEnabled )
    {
      try
      {
        jposPOSPrinter.setDeviceEnabled( NewState );
        out.write( "Device Enabled was successfully set to " + NewState );
      }
      catch( JposException je )
      {
        out.writeError( "setDeviceEnabled", NewState, je );
      }
      // Reads the device state back, so a rejected change is undone on screen.
      refreshFrameContent();
    }

    else
    if( C == chkboxAsyncMode )
    {
      try
      {
        jposPOSPrinter.setAsyncMode( NewState );
        out.write( "AsyncMode was successfully set to " + NewState );
      }
      catch( JposException je )
      {
        out.writeError( "setAsyncMode", NewState, je );
      }
      refreshFrameContent();
    }
  }

    /**
     * The station whose checkbox is selected.
     */
    int getStation()
    {
        // Any other selection, including null when nothing is selected, falls back to the receipt
        // station.
        Checkbox C = chkboxgroupStation.getSelectedCheckbox();
        if( C == chkboxgroupJournal )
            return PTR_S_JOURNAL;
        if( C == chkboxgroupSlip )
            return PTR_S_SLIP;
        return PTR_S_RECEIPT;
    }

    public void actionPerformed( ActionEvent e )
    {
        Object src = e.getSource();
        // Only buttons register this listener; other sources are ignored.
        if( ! ( src instanceof Button ) )
            return;
        Button C = (Button)src;
        // **********************************************

        if( C == buttonOpen )

        {
            try {
                // Uses the edited text field, not openName. The event counters are reset only if
                // open succeeds.
                jposPOSPrinter.open( txtfieldOpenName.getText() );
                numberOfStatusUpdateEvents = 0 ;
                numberOfErrorEvents        = 0 ;
            } catch ( JposException je )
            {
                out.writeError( "open", txtfieldOpenName.getText(), je );
            }
            // Runs even if open failed. The control description and version are read in any state,
            // and the service and device details only once the state is no longer closed.
            try
            {
                out.write( "------------- Open called: -------------" );
                out.write( "DC Descr    : '"+jposPOSPrinter.getDeviceControlDescription() );
                out.write( "DC Vers     : "+jposPOSPrinter.getDeviceControlVersion() );
                if( jposPOSPrinter.getState() != JposConst.JPOS_S_CLOSED )
                {
                    out.write( "DS Descr    : '"+jposPOSPrinter.getDeviceServiceDescription() );
                    out.write( "DS DevDescr : '"+jposPOSPrinter.getPhysicalDeviceDescription() );
                    out.write( "DS DevName  : '"+jposPOSPrinter.getPhysicalDeviceName() );
                    out.write( "DS Vers     : "+jposPOSPrinter.getDeviceServiceVersion() );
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
            out.write( "Try to close POSPrinter." );
            try
            {
                jposPOSPrinter.close();
                out.write( "POSPrinter close() was successful." );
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
            out.write( "Try to claim() POSPrinter." );
            try
            {
                // Waits up to 3000 ms for exclusive access.
                jposPOSPrinter.claim(3000);
                out.write( "POSPrinter claim(3000) was successful." );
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
            out.write( "Try to release()  POSPrinter." );
            try
            {
                jposPOSPrinter.release();
                out.write( "POSPrinter release() was successful." );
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
            // Local only: clears the log without touching the device.
            Liste.removeAll();
        }
        else
        if( C == buttonClearOutput )
        {
            try
            {
                jposPOSPrinter.clearOutput();
                out.write( "POSPrinter clearOutput() was successful." );
            }
            catch ( JposException je )
            {
                out.writeError( "clearOutput", je );
            }
        }
        else
        if( C == buttonWhichPrint )
        {
            // Job 0 prints one line, job 1 ten lines, each with a single printNormal call.
            String text = "POSPrinterTest: 1 line\n";
            // Index 1 builds ten lines, '1 :Apples … 1,99' through '10 :Apples … 1,99', each
            // ending in a newline; the two-digit 10 shifts its line one column right. Any other
            // index keeps the one-line text.
            if( choiceWhichPrint.getSelectedIndex() == 1 )
            {
                text = "";
                for( int i = 1; i <= 10; i++ )
                    text += i + " :Apples                 1,99\n";
            }
            try
            {
                // The station is read at click time. In async mode, success here only means the
                // job was accepted, and completion arrives later as an OutputCompleteEvent.
                jposPOSPrinter.printNormal( getStation(), text );
                out.write( "printNormal of " + choiceWhichPrint.getSelectedItem() + " on "
                           + chkboxgroupStation.getSelectedCheckbox().getLabel() + " was successful." );
                // Echoes the exact printed text into the list only while that checkbox is checked.
                if( chkboxWithListBoxOutput.getState() )
                    out.write( text );
            }
            catch ( JposException je )
            {
                // A thrown printNormal failure is counted together with ErrorEvents.
                numberOfErrorEvents++;
                out.writeError( "printNormal", choiceWhichPrint.getSelectedItem(), je );
            }
        }
        else
        if( C == buttonLineFeed )
        {
            try
            {
                // A single newline on the selected station acts as a line feed.
                jposPOSPrinter.printNormal( getStation(), "\n" );
                out.write( "Line Feed was successful." );
            }
            catch ( JposException je )
            {
                out.writeError( "printNormal", "\\n", je );
            }
        }
        else
        if( C == buttonCutPaper )
        {
            try
            {
                // Asks for a 100 percent cut, whichever station is selected in the UI.
                jposPOSPrinter.cutPaper( 100 );
                out.write( "cutPaper(100) was successful." );
            }
            catch ( JposException je )
            {
                out.writeError( "cutPaper", "100", je );
            }
        }
        else
        if( C == buttonGetProps )
        {
            out.write( "Try to get all properties ()  of POSPrinter ." );
            try
            {
              // The helper turns the numeric state into readable text.
              out.write("State : "+POSPrinterTestHelper.getStateString(jposPOSPrinter.getState()));
              out.write( "DC Descr    : '"+jposPOSPrinter.getDeviceControlDescription() );
              out.write( "DC Vers     : "+jposPOSPrinter.getDeviceControlVersion() );
              // For a closed device only control-level properties are listed; the service, device
              // and capability properties are read only once opened.
              if( jposPOSPrinter.getState() == JposConst.JPOS_S_CLOSED )
              {
                out.write( "--- device closed ----" );
              }
              else
              {
                out.write( "DS Descr    : '"+jposPOSPrinter.getDeviceServiceDescription() );
                out.write( "DS DevDescr : '"+jposPOSPrinter.getPhysicalDeviceDescription() );
                out.write( "DS DevName  : '"+jposPOSPrinter.getPhysicalDeviceName() );
                out.write( "DS Vers     : "+jposPOSPrinter.getDeviceServiceVersion() );
                out.write( "Claimed               :"+ jposPOSPrinter.getClaimed() );
                out.write( "DeviceEnabled         :"+ jposPOSPrinter.getDeviceEnabled() );
                out.write( "AsyncMode             :"+ jposPOSPrinter.getAsyncMode() );
                out.write( "OutputID              :"+ jposPOSPrinter.getOutputID() );
                out.write( "PowerState            :"+ jposPOSPrinter.getPowerState() );
                out.write( "CapRecPresent         :"+ jposPOSPrinter.getCapRecPresent() );
                out.write( "CapJrnPresent         :"+ jposPOSPrinter.getCapJrnPresent() );
                out.write( "CapSlpPresent         :"+ jposPOSPrinter.getCapSlpPresent() );
                out.write( "CapRecPapercut        :"+ jposPOSPrinter.getCapRecPapercut() );
                // The helpers turn the numeric capability and rotation values into readable text.
                out.write( "CapRecCartridgeSensor :"+ POSPrinterTestHelper.getCapCartridgeSensorString(jposPOSPrinter.getCapRecCartridgeSensor()) );
                out.write( "CapRecColor           :"+ POSPrinterTestHelper.getCapColorString(jposPOSPrinter.getCapRecColor()) );
                out.write( "CapRecMarkFeed        :"+ POSPrinterTestHelper.getCapMarkFeedString(jposPOSPrinter.getCapRecMarkFeed()) );
                out.write( "RotateSpecial         :"+ POSPrinterTestHelper.getRotateSpecialString(jposPOSPrinter.getRotateSpecial()) );
              }
              refreshFrameContent();
            }
            catch ( JposException je )
            {
              out.writeErrorDescription( "cannot get all properties for POSPrinter", je );
            }
        }
        else
        if( C == buttonExit )
        {
            // Sends a closing event instead of exiting directly, so the frame's window adapter
            // runs stop(), disposes the frame and decides on System.exit.
            if (FatherFrame!=null)
                FatherFrame.dispatchEvent( new WindowEvent( FatherFrame, WindowEvent.WINDOW_CLOSING) );
        }
        else
        if( C == buttonAbout )
        {
            out.write( "loading Aboutwindow in progress..." );
            // The dialog is created modal, so show() blocks and the second message is written only
            // after the dialog closes.
            showAboutDialog();
            out.write( "Aboutwindow was closed" );
        }
        else
        if( C == buttonTestAll )
        {
            // Runs the automated test with openName and this writer, not with the edited text
            // field.
            SimpleTestMode t=new SimpleTestMode(openName,out, this);
            t.doTest();
        }
    }

  //**********************************************************************
  //** AboutWindow
  //**********************************************************************
    public void showAboutDialog()
    {

        if( FatherFrame != null )
        {
            // Modal dialog owned by the father frame.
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
       // Counts the event, logs it through the writer and reads DeviceEnabled and AsyncMode back,
       // since a status change may come with new settings.
       numberOfStatusUpdateEvents++;
       out.writeStatusUpdateEvent(e);
       refreshFrameContent();
     }

     public void outputCompleteOccurred(OutputCompleteEvent e)
     {
       // The ID corresponds to the OutputID property that can be read after an async print is
       // accepted.
       out.write("OUTPUT COMPLETE EVENT ID= "+e.getOutputID());
       refreshFrameContent();
     }

      public void errorOccurred(ErrorEvent e)
    {
    // Counts the event, logs it and refreshes the checkboxes.
    numberOfErrorEvents++;
    out.writeErrorEvent( "error on POSPrinter", e );
    refreshFrameContent();
    }

  //******************************************************************************
  //* applet method
  //******************************************************************************

   public void stop()
   {
     System.out.println("stop() called.");
     // Closes only an open device. Exceptions are dropped so that stop() always reaches
     // setEnabled(false).
     if (jposPOSPrinter.getState()!=JposConst.JPOS_S_CLOSED)
     {
       try {jposPOSPrinter.close();} catch ( JposException e ){}
     }
     setEnabled( false );
   }


    /**
     *
     * main
     */
    public static void main( String[] Args )
    {
        // Default window bounds, passed with the arguments to checkGeometry. The returned index is
        // where the option parsing below starts.
        Rectangle WindowBounds=new Rectangle( 1,1,750,550 );

        int ArgIdx= CommonTest.checkGeometry(Args,WindowBounds);

        Frame frm=new Frame("JavaPOS.....POSPrinter - Test program for JPOS.POSPrinter, version " + VERSION);

        // The icon is loaded from the classpath root and is skipped if the resource is absent.
        URL cl = POSPrinterTest.class.getResource( "/beetlejpos.gif" );
        if( cl != null )
        {
            frm.setIconImage( Toolkit.getDefaultToolkit().getImage( cl ) );
        }

        POSPrinterTest JDevice=new POSPrinterTest(frm);

        // Local adapter holding the frame and the applet so windowClosing can reach both.
        class MyWindowAdapter
        extends WindowAdapter
        {
            Frame frm;
            POSPrinterTest tst;

            public MyWindowAdapter( Frame frm, POSPrinterTest tst )
            {
                this.frm=frm;
                this.tst=tst;
            }
            public void windowClosing( WindowEvent e)
            {
                // Closes the device first, then disposes the frame. The notify wakes main, which
                // waits on the same frame at the end, and the JVM exits unless -f was given.
                tst.stop();
                frm.dispose();
                synchronized( frm )
                {
                    frm.notify();
                }
                if( ! tst.startedFromAnotherFrame )
                    System.exit(0);
            }
        }

        MyWindowAdapter l=new MyWindowAdapter( frm,JDevice );
        frm.addWindowListener( l );

        // Options in the order -s, -f, open name, as in the other samples.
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

        // Default name, replaced by the next argument if present. With the arguments "-s
        // MyPrinter" and option parsing starting at index 0, simpleTestMode becomes true and
        // openName becomes MyPrinter.
        JDevice.openName="WN_ND77_COM";
        if( ArgIdx < Args.length )
        {
            JDevice.openName = Args[ ArgIdx ];
        }
        System.out.println( "OpenName is '" + JDevice.openName + "'" );
        // build() must run before refreshFrameContent, which writes the checkboxes it creates.
        JDevice.build();
        JDevice.refreshFrameContent();

        // Adds the applet to the center of the frame's default border layout.
        frm.add("Center",JDevice);

        frm.setBounds( WindowBounds );

        frm.show();

        // Keeps main alive until windowClosing calls notify on the same monitor; an interrupt just
        // returns.
        synchronized( frm )
        {
            try
            {
                frm.wait();
            }
            catch( InterruptedException e )
            {
                return;
            }
        }
    }
}
