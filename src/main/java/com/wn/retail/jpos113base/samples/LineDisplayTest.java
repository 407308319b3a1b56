/*
 * Runs an AWT test window for a JavaPOS LineDisplay control. main reads the options, builds the
 * panel and waits until the window closes. Button and checkbox handlers call open, claim, release,
 * close, setDeviceEnabled, displayTextAt and the property getters, and log each result through a
 * MessageWriter into the list. The device, the widgets and that writer are shared fields: build
 * has to run after openName is set and before refreshFrameContent or any handler, since it creates
 * the writer and the checkbox both use. Only status updates are listened for; each is logged and
 * resyncs the Device Enabled checkbox, and closing the window closes the device before the frame
 * is freed.
 */
package com.wn.retail.jpos113base.samples;

import com.wn.retail.awt.FramePanel;
import com.wn.retail.awt.WeightGridConstraints;
import com.wn.retail.awt.WeightGridLayout;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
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
import java.net.URL;

import jpos.JposConst;
import jpos.JposException;
import jpos.LineDisplay;
import jpos.LineDisplayConst;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * LineDisplayTest is used to demonstrate the capabilities of a device class: it shows a text at
 * the given row (X) and column (Y).
 */
@SuppressWarnings("serial")
public class LineDisplayTest
    extends Applet
    implements LineDisplayConst
              ,JposConst
              ,StatusUpdateListener, ItemListener, ActionListener
{

    public static final String VERSION      = "1.7";

  /**
   * A single control instance lives as long as the window; the buttons open and close it
   * repeatedly, and build passes this same object to CheckHealthTest, so both work on one shared
   * device state.
   */
  LineDisplay       jposLineDisplay        = new LineDisplay()  ;
  /**
   * Null until build creates it, so logging works only after build has run.
   */
  private MessageWriter out = null;

  /**
   * Filled in by main from the -s option before build; it decides whether the device controls land
   * on the visible applet or on the hidden panel.
   */
  private boolean simpleTestMode = false;
  /**
   * Filled in by main from the -f option; when true, closing the window only releases the waiting
   * main call instead of exiting the JVM.
   */
  private boolean startedFromAnotherFrame = false;

  /**
   * The applet itself, or in simple test mode a Panel that is never shown (see CashDrawerTest).
   */
  private Panel thisPanel = this;

  /**
   * A LineDisplay sends no ErrorEvents, so this stays 0 after open; SimpleTestMode checks it.
   */
  int  numberOfErrorEvents = 0;

  /**
   * Parent frame from the constructor; if it is null, build greys out About and Exit, and neither
   * handler acts.
   */
  private java.awt.Frame FatherFrame;

  /**
   * Logical device name; build copies it into the openName text field, and the Test button uses it
   * directly, while Open reads the field, so edits in the field change only what Open opens.
   */
  public String openName;

  public LineDisplayTest( java.awt.Frame Frm )
  {
    FatherFrame = Frm;
  }

  WeightGridConstraints wgConstraints=new WeightGridConstraints();

  /**
   * The list the writer is bound to; Clear List empties it directly.
   */
  List           Liste;

  TextField      txtfieldOpenName;
  /**
   * Text sent by the displayTextAt button; it starts as "Hello" and is passed unchanged, including
   * any spaces.
   */
  TextField      txtfieldDisplayTextAtData;
  /**
   * Holds the row value, parsed after trimming.
   */
  TextField      txtfieldDisplayTextAtX;
  /**
   * Holds the column value, parsed after trimming.
   */
  TextField      txtfieldDisplayTextAtY;

  Button         buttonTestAll;
  Button         buttonOpen;
  Button         buttonClose;
  Button         buttonClaim;
  Button         buttonRelease;
  Button         buttonClearList;
  Button         btnDisplayTextAt;
  Button         buttonAbout;
  Button         buttonExit;
  Button         buttonGetProps;

  Checkbox       chkboxDeviceEnabled;


    //**********************************************
    //** set Field Values in frame
    //**********************************************
    public void  refreshFrameContent()
    {
      // A closed control is reported as disabled from getState alone; otherwise the box follows
      // getDeviceEnabled, and an exception there is only logged, leaving the box as it was.
      try {
          if (jposLineDisplay.getState() == JposConst.JPOS_S_CLOSED) {
              chkboxDeviceEnabled.setState(false);
          }
          else {
              chkboxDeviceEnabled.setState(jposLineDisplay.getDeviceEnabled());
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
    WeightGridLayout  wgl=new WeightGridLayout(4,10);

    // In simple mode the applet builds its own layout with Test, Clear List, About, Exit and the
    // list, and all other widgets, including the displayTextAt panel, go onto a new Panel that is
    // never added to anything and so is never shown.
    if (simpleTestMode)
    {
        thisPanel=new Panel();

        WeightGridLayout  wgl2=new WeightGridLayout(4,10);
        this.setLayout(wgl2);

        this.setBackground(java.awt.Color.lightGray);
        // The caption takes openName at build time, which is why main assigns it first.
        buttonTestAll  = new Button("Test " + openName);
        buttonTestAll.setBackground(Color.blue);
        add(buttonTestAll, wgConstraints.setIndividualConstraints
          ( 1, 0, 1, 1));
        buttonTestAll.addActionListener(this);
    }

    thisPanel.setLayout(wgl);

    thisPanel.setBackground(java.awt.Color.lightGray);

    wgConstraints.setIndividualConstraints(0,0,1,1, 3,3);

    Panel panelRight = new Panel( new WeightGridLayout( 2,7 ) );
    // The right-hand panel holds the openName field, the Properties box and the displayTextAt
    // inputs.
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
    // Apart from Test, only Clear List, About and Exit sit on the visible applet in simple mode;
    // otherwise they join the device buttons on thisPanel.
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

    buttonAbout  = new Button("About");
    if (simpleTestMode)
      add(buttonAbout,wgConstraints.setIndividualConstraints( 2, 0, 1, 1));
    else
      thisPanel.add(buttonAbout
                ,wgConstraints.setIndividualConstraints( 1,2 ));
    buttonAbout.addActionListener(this);
    // With no parent frame there is neither a dialog owner nor a window to close, so both buttons
    // are disabled.
    if( FatherFrame==null )
      buttonAbout.setEnabled( false );

    buttonExit  = new Button("Exit program");
    if (simpleTestMode)
      add( buttonExit ,wgConstraints.setIndividualConstraints( 3, 0, 1, 1));
    else
    {
        thisPanel.add( buttonExit
                      ,wgConstraints.setIndividualConstraints( 0,6, 1, 1 ));
        buttonExit.setFont(new Font("",Font.BOLD, 12));
    }
    buttonExit.addActionListener(this);
    if( FatherFrame==null )
        buttonExit.setEnabled( false );

    //**************************************************************************
    //** Checkboxes
    //**************************************************************************
    FramePanel  panelchkboxes = new FramePanel( new WeightGridLayout( 2,1 ) );
    panelchkboxes.setTitle( "Properties" );
    panelRight.add(panelchkboxes
                  ,wgConstraints.setIndividualConstraints( 0, 1, 2, 1 ));

    // Starts unticked; refreshFrameContent sets it from the device, and its item events call
    // setDeviceEnabled.
    chkboxDeviceEnabled = new Checkbox( "Device Enabled",false );
    panelchkboxes.add( chkboxDeviceEnabled
                      ,wgConstraints.setIndividualConstraints( 0, 0, 1, 1 ));
    chkboxDeviceEnabled.addItemListener( this );

    //**************************************************************************
    //** displayTextAt
    //**************************************************************************
    btnDisplayTextAt  = new Button("displayTextAt");
    // Placed on thisPanel with the other function buttons, while its three inputs sit in the
    // right-hand panel.
    thisPanel.add(btnDisplayTextAt, wgConstraints.setIndividualConstraints
                  (1, 3));
    btnDisplayTextAt.addActionListener(this);

    // Three rows of label and field, for text, row and column.
    FramePanel  panelDisplayTextAt = new FramePanel( new GridLayout( 3,2 ) );
    panelDisplayTextAt.setTitle( "displayTextAt" );
    panelDisplayTextAt.add( new Label( "Text:" ) );
    txtfieldDisplayTextAtData = new TextField( "Hello", 20 );
    txtfieldDisplayTextAtData.setBackground( Color.white );
    panelDisplayTextAt.add( txtfieldDisplayTextAtData );
    panelDisplayTextAt.add( new Label( "Row (X):" ) );
    txtfieldDisplayTextAtX = new TextField( "0", 3 );
    txtfieldDisplayTextAtX.setBackground( Color.white );
    panelDisplayTextAt.add( txtfieldDisplayTextAtX );
    panelDisplayTextAt.add( new Label( "Column (Y):" ) );
    txtfieldDisplayTextAtY = new TextField( "0", 3 );
    txtfieldDisplayTextAtY.setBackground( Color.white );
    panelDisplayTextAt.add( txtfieldDisplayTextAtY );
    panelRight.add( panelDisplayTextAt
                    , wgConstraints.setIndividualConstraints( 0,2, 2,3 ) );

    //**************************************************************************
    //** Liste
    //**************************************************************************

    Liste=new List(10,true);
    // The writer exists only from this point on, once its list has been created.
    out = new MessageWriter(Liste, "LineDisplay");

    if (simpleTestMode)
    {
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
    thisPanel.add(new CheckHealthTest(jposLineDisplay,out),wgConstraints.setIndividualConstraints( 0,4,1,2 ));

      //**************************************************************************
      //** Name of concurrent object to open
      //**************************************************************************
      FramePanel  panelOpenName = new FramePanel( new GridLayout( 1,1 ) );
      panelOpenName.setTitle( "openName" );
      txtfieldOpenName = new TextField( openName,5 );
      txtfieldOpenName.setBackground( Color.white );
      panelOpenName.add(txtfieldOpenName);
      panelRight.add( panelOpenName
                      , wgConstraints.setIndividualConstraints( 0,0, 2,1 ) );

    // Registered last in build, when out already exists, so each status event can be logged; no
    // error listener is added here.
    jposLineDisplay.addStatusUpdateListener(this);

  }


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
        // A failure here is logged with the requested value, and the refresh that follows resets
        // the box to the real state.
        jposLineDisplay.setDeviceEnabled( NewState );
        out.write( "Device Enabled was successfully set to " + NewState );
      }
      catch( JposException je )
      {
        out.writeError( "setDeviceEnabled", NewState, je );
      }
      // Runs on success and failure alike: if enabling throws, getDeviceEnabled still gives false
      // and the box unticks itself after the error is logged.
      refreshFrameContent();
    }

  }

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
                // Opens the name typed in the field at click time.
                jposLineDisplay.open( txtfieldOpenName.getText() );
                // The counter is reset only when open returns normally; a failed open leaves it
                // unchanged.
                numberOfErrorEvents        = 0 ;
            } catch ( JposException je )
            {
                out.writeError( "open", txtfieldOpenName.getText(), je );
            }
            // Runs even after a failed open: the control description and version always print, and
            // the service lines need a state other than closed.
            try
            {
                out.write( "------------- Open called: -------------" );
                out.write( "DC Descr    : '"+jposLineDisplay.getDeviceControlDescription() );
                out.write( "DC Vers     : "+jposLineDisplay.getDeviceControlVersion() );
                if( jposLineDisplay.getState() != JposConst.JPOS_S_CLOSED )
                {
                    out.write( "DS Descr    : '"+jposLineDisplay.getDeviceServiceDescription() );
                    out.write( "DS DevDescr : '"+jposLineDisplay.getPhysicalDeviceDescription() );
                    out.write( "DS DevName  : '"+jposLineDisplay.getPhysicalDeviceName() );
                    out.write( "DS Vers     : "+jposLineDisplay.getDeviceServiceVersion() );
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
            out.write( "Try to close LineDisplay." );
            try
            {
                jposLineDisplay.close();
                out.write( "LineDisplay close() was successful." );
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
            out.write( "Try to claim() LineDisplay." );
            try
            {
                // Waits at most 3000 ms for exclusive access before claim throws.
                jposLineDisplay.claim(3000);
                out.write( "LineDisplay claim(3000) was successful." );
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
            out.write( "Try to release()  LineDisplay." );
            try
            {
                jposLineDisplay.release();
                out.write( "LineDisplay release() was successful." );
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
            Liste.removeAll();
        }
        else
        if( C == btnDisplayTextAt )
        {
            // A row or column that is no number throws NumberFormatException, as in the other
            // samples.
            int row = Integer.parseInt( txtfieldDisplayTextAtX.getText().trim() );
            // Parsing happens before the try, so the JposException handler below never sees a bad
            // number.
            int column = Integer.parseInt( txtfieldDisplayTextAtY.getText().trim() );
            try
            {
                // For example, text "Hello" with row field "1" and column field " 5 " calls
                // displayTextAt(1, 5, "Hello", DISP_DT_NORMAL) and logs "displayTextAt(1, 5) was
                // successful."; DISP_DT_NORMAL is reachable unqualified because the class
                // implements LineDisplayConst.
                jposLineDisplay.displayTextAt( row, column, txtfieldDisplayTextAtData.getText(), DISP_DT_NORMAL );
                out.write( "displayTextAt(" + row + ", " + column + ") was successful." );
            }
            catch ( JposException je )
            {
                // The error entry names the row and column joined as "1, 5" but not the text.
                out.writeError( "displayTextAt", row + ", " + column, je );
            }
        }
        else
        if( C == buttonGetProps )
        {
            out.write( "Try to get all properties ()  of LineDisplay ." );
            try
            {
              // State is written as its raw integer constant.
              out.write("State : "+jposLineDisplay.getState());
              out.write( "DC Descr    : '"+jposLineDisplay.getDeviceControlDescription() );
              out.write( "DC Vers     : "+jposLineDisplay.getDeviceControlVersion() );
              // With the control closed there is no service to ask, so only control-side values
              // are listed.
              if( jposLineDisplay.getState() == JposConst.JPOS_S_CLOSED )
              {
                out.write( "--- device closed ----" );
              }
              else
              {
                out.write( "DS Descr    : '"+jposLineDisplay.getDeviceServiceDescription() );
                out.write( "DS DevDescr : '"+jposLineDisplay.getPhysicalDeviceDescription() );
                out.write( "DS DevName  : '"+jposLineDisplay.getPhysicalDeviceName() );
                out.write( "DS Vers     : "+jposLineDisplay.getDeviceServiceVersion() );
                out.write( "Claimed               :"+ jposLineDisplay.getClaimed() );
                out.write( "DeviceEnabled         :"+ jposLineDisplay.getDeviceEnabled() );
                out.write( "PowerState            :"+ jposLineDisplay.getPowerState() );
                // DeviceRows and DeviceColumns give the display's size, the range the row and
                // column fields should stay within.
                out.write( "DeviceRows            :"+ jposLineDisplay.getDeviceRows() );
                out.write( "DeviceColumns         :"+ jposLineDisplay.getDeviceColumns() );
              }
              // Reached only if every getter succeeded; the first getter that throws skips the
              // remaining lines and this refresh.
              refreshFrameContent();
            }
            catch ( JposException je )
            {
              out.writeErrorDescription( "cannot get all properties for LineDisplay", je );
            }
        }
        else
        if( C == buttonExit )
        {
            // Sending WINDOW_CLOSING makes Exit follow the same windowClosing path as the close
            // box: stop, dispose, notify main and, without -f, exit.
            if (FatherFrame!=null)
                FatherFrame.dispatchEvent( new WindowEvent( FatherFrame, WindowEvent.WINDOW_CLOSING) );
        }
        else
        if( C == buttonAbout )
        {
            out.write( "loading Aboutwindow in progress..." );
            showAboutDialog();
            out.write( "Aboutwindow was closed" );
        }
        else
        if( C == buttonTestAll )
        {
            // The automatic test receives openName as set at startup, not the text field's current
            // value.
            SimpleTestMode t=new SimpleTestMode(openName,out, this);
            t.doTest();
        }
    }

  //**********************************************************************
  //** AboutWindow
  //**********************************************************************
    public void showAboutDialog()
    {

        // No parent frame means no owner for the dialog, so nothing is shown.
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
       // Logs the update, then re-reads the enabled state into the checkbox.
       out.writeStatusUpdateEvent(e);
       refreshFrameContent();
     }


  //******************************************************************************
  //* applet method
  //******************************************************************************

   public void stop()
   {
     System.out.println("stop() called.");
     // Only a control that is not closed is closed; an exception from close is swallowed so
     // shutdown goes on, and the applet is then disabled.
     if (jposLineDisplay.getState()!=JposConst.JPOS_S_CLOSED)
     {
       try {jposLineDisplay.close();} catch ( JposException e ){}
     }
     setEnabled( false );
   }


    /**
     *
     * main
     */
    public static void main( String[] Args )
    {
        // Default bounds, passed with the arguments to CommonTest.checkGeometry and applied later
        // by setBounds; the returned index marks where option parsing starts.
        Rectangle WindowBounds=new Rectangle( 1,1,640,500 );

        int ArgIdx= CommonTest.checkGeometry(Args,WindowBounds);

        Frame frm=new Frame("JavaPOS.....LineDisplay - Test program for JPOS.LineDisplay, version " + VERSION);

        // The leading slash looks the icon up at the classpath root; if it is missing the frame
        // keeps its default icon.
        URL cl = LineDisplayTest.class.getResource( "/beetlejpos.gif" );
        if( cl != null )
        {
            frm.setIconImage( Toolkit.getDefaultToolkit().getImage( cl ) );
        }

        LineDisplayTest JDevice=new LineDisplayTest(frm);

        // Local adapter holding the frame and test object, so windowClosing can stop the device,
        // free the frame and wake main.
        class MyWindowAdapter
        extends WindowAdapter
        {
            Frame frm;
            LineDisplayTest tst;

            public MyWindowAdapter( Frame frm, LineDisplayTest tst )
            {
                this.frm=frm;
                this.tst=tst;
            }
            public void windowClosing( WindowEvent e)
            {
                tst.stop();
                frm.dispose();
                // notify must hold the frame's monitor, the same one main waits on.
                synchronized( frm )
                {
                    frm.notify();
                }
                // With -f the JVM is not exited, so the launching program continues once main
                // returns.
                if( ! tst.startedFromAnotherFrame )
                    System.exit(0);
            }
        }

        MyWindowAdapter l=new MyWindowAdapter( frm,JDevice );
        frm.addWindowListener( l );

        // Options in the order -s, -f, open name, as in the other samples.
        if( ArgIdx<Args.length && Args[ArgIdx].equals("-s") )
        {
            // If checkGeometry returns 0 for "-s -f MyName", this sets simple mode, -f is accepted
            // next, ArgIdx reaches 2 and openName becomes "MyName"; with "-f -s" the -s check
            // fails, -f is taken, and "-s" becomes the open name.
            JDevice.simpleTestMode=true;
            ArgIdx++;
        }
        if( ArgIdx<Args.length && Args[ArgIdx].equals("-f") )
        {
            JDevice.startedFromAnotherFrame=true;
            ArgIdx++;
        }

        // Default logical name, used when no argument is left after the options.
        JDevice.openName="WN_BA63_COM";
        if( ArgIdx < Args.length )
        {
            JDevice.openName = Args[ ArgIdx ];
        }
        System.out.println( "OpenName is '" + JDevice.openName + "'" );
        // build reads openName, and refreshFrameContent needs the checkbox and writer created by
        // build, so the order is fixed.
        JDevice.build();
        JDevice.refreshFrameContent();

        // A Frame uses BorderLayout by default, so the applet occupies the centre.
        frm.add("Center",JDevice);

        frm.setBounds( WindowBounds );

        frm.show();

        // Parks main until windowClosing notifies on the same frame; an interrupt just ends main.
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
