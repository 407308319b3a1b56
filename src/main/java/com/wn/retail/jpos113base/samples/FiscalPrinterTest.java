/*
 * Runs an AWT test window for a JavaPOS FiscalPrinter control. main parses the options, builds the
 * panel and then blocks until the window closes. Button and checkbox handlers call open, claim,
 * release, close, setDeviceEnabled and the property getters, and log each outcome through a
 * MessageWriter into the list. The device object, the widgets and that writer are shared fields,
 * so build must run after openName is set and before refreshFrameContent or any handler, because
 * build creates the writer and the checkbox they use. Status and error events are logged and
 * resync the Device Enabled checkbox, and closing the window closes the device before the frame is
 * disposed.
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
import jpos.FiscalPrinter;
import jpos.FiscalPrinterConst;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * FiscalPrinterTest is used to demonstrate the capabilities of a device class: open, claim,
 * enable, checkHealth, properties, release and close.
 */
@SuppressWarnings("serial")
public class FiscalPrinterTest
    extends Applet
    implements FiscalPrinterConst
              ,JposConst
              ,ErrorListener
              ,StatusUpdateListener, ItemListener, ActionListener
{

    public static final String VERSION      = "1.7";

  /**
   * One control instance serves the whole window: the buttons open and close it repeatedly, and
   * build hands this same object to CheckHealthTest, so the health checks act on whatever state
   * the buttons have left it in.
   */
  FiscalPrinter       jposFiscalPrinter        = new FiscalPrinter()  ;
  /**
   * Stays null until build creates the writer, so every logging path depends on build having run
   * first.
   */
  private MessageWriter out = null;

  /**
   * Set by main from the -s option before build runs; it decides which widgets go onto the visible
   * applet and which go onto the hidden panel.
   */
  private boolean simpleTestMode = false;
  /**
   * Set by main from the -f option; when true, closing the window only wakes the waiting main call
   * and does not end the whole JVM.
   */
  private boolean startedFromAnotherFrame = false;

  /**
   * The applet itself, or in simple test mode a Panel that is never shown (see CashDrawerTest).
   */
  private Panel thisPanel = this;

  /**
   * Parent frame passed to the constructor; when it is null, build disables About and Exit and
   * both handlers do nothing.
   */
  private java.awt.Frame FatherFrame;

  /**
   * Logical device name; build copies it into the openName text field and the Test button passes
   * it to SimpleTestMode, while the Open button reads the text field, so later edits in the field
   * affect only Open.
   */
  public String openName;

  public FiscalPrinterTest( java.awt.Frame Frm )
  {
    FatherFrame = Frm;
  }

  WeightGridConstraints wgConstraints=new WeightGridConstraints();

  /**
   * Log list that the writer is built on; Clear List empties it directly.
   */
  List           Liste;

  TextField      txtfieldOpenName;

  Button         buttonTestAll;
  Button         buttonOpen;
  Button         buttonClose;
  Button         buttonClaim;
  Button         buttonRelease;
  Button         buttonClearList;
  Button         buttonAbout;
  Button         buttonExit;
  Button         buttonGetProps;

  Checkbox       chkboxDeviceEnabled;


    //**********************************************
    //** set Field Values in frame
    //**********************************************
    public void  refreshFrameContent()
    {
      // For a closed control only getState is consulted and the box is unticked; otherwise the box
      // mirrors getDeviceEnabled, and if that throws the exception is just logged and the box
      // keeps its previous state.
      try {
          if (jposFiscalPrinter.getState() == JposConst.JPOS_S_CLOSED) {
              chkboxDeviceEnabled.setState(false);
          }
          else {
              chkboxDeviceEnabled.setState(jposFiscalPrinter.getDeviceEnabled());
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

    // In simple mode the applet gets its own layout holding Test, Clear List, About, Exit and the
    // list, and every other widget goes onto a fresh Panel that is never added anywhere, so Open,
    // Claim, Release, Close, the properties and the health check are built but never seen.
    if (simpleTestMode)
    {
        thisPanel=new Panel();

        WeightGridLayout  wgl2=new WeightGridLayout(4,10);
        this.setLayout(wgl2);

        this.setBackground(java.awt.Color.lightGray);
        // The label uses openName as it is at build time, which is why main sets it before calling
        // build.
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
    // The right-hand panel collects the openName field and the Properties box.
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
    // Besides Test, Clear List, About and Exit are the only buttons placed on the visible applet
    // in simple mode; in normal mode they share thisPanel with the device buttons.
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
    // Without a parent frame there is no dialog owner and no window to close, so both buttons are
    // greyed out.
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

    // Starts unticked; refreshFrameContent later sets it from the device, and its item events
    // drive setDeviceEnabled.
    chkboxDeviceEnabled = new Checkbox( "Device Enabled",false );
    panelchkboxes.add( chkboxDeviceEnabled
                      ,wgConstraints.setIndividualConstraints( 0, 0, 1, 1 ));
    chkboxDeviceEnabled.addItemListener( this );

    //**************************************************************************
    //** Liste
    //**************************************************************************

    Liste=new List(10,true);
    // The writer is created only here, after the list it writes to exists.
    out = new MessageWriter(Liste, "FiscalPrinter");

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
    thisPanel.add(new CheckHealthTest(jposFiscalPrinter,out),wgConstraints.setIndividualConstraints( 0,4,1,2 ));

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

    // Listeners are registered at the end of build, after out exists, so each event the control
    // delivers can be logged.
    jposFiscalPrinter.addStatusUpdateListener(this);
    jposFiscalPrinter.addErrorListener(this);

  }


    public void itemStateChanged( ItemEvent e )
    {
    Object src = e.getSource();
    if( ! ( src instanceof Checkbox ) )
      return;
    Checkbox C = (Checkbox)src;
    // **********************************************
    boolean NewState;
    // Translates the checkbox transition into the value passed to setDeviceEnabled.
    if (e.getStateChange()==ItemEvent.SELECTED )
      NewState = true;
    else
      NewState = false;

    if( C == chkboxDeviceEnabled )
    {
      try
      {
        jposFiscalPrinter.setDeviceEnabled( NewState );
        out.write( "Device Enabled was successfully set to " + NewState );
      }
      catch( JposException je )
      {
        out.writeError( "setDeviceEnabled", NewState, je );
      }
      // Runs after success and failure alike, so the box always ends up showing what the device
      // reports: if setDeviceEnabled(true) throws, getDeviceEnabled still answers false and the
      // box is unticked again after the error is logged.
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
                // Uses the text typed in the field at click time, not the openName field.
                jposFiscalPrinter.open( txtfieldOpenName.getText() );
            } catch ( JposException je )
            {
                out.writeError( "open", txtfieldOpenName.getText(), je );
            }
            // This block runs whether or not open succeeded: the control's own description and
            // version are always printed, while the service lines need a non-closed state and are
            // skipped after a failed open.
            try
            {
                out.write( "------------- Open called: -------------" );
                out.write( "DC Descr    : '"+jposFiscalPrinter.getDeviceControlDescription() );
                out.write( "DC Vers     : "+jposFiscalPrinter.getDeviceControlVersion() );
                if( jposFiscalPrinter.getState() != JposConst.JPOS_S_CLOSED )
                {
                    out.write( "DS Descr    : '"+jposFiscalPrinter.getDeviceServiceDescription() );
                    out.write( "DS DevDescr : '"+jposFiscalPrinter.getPhysicalDeviceDescription() );
                    out.write( "DS DevName  : '"+jposFiscalPrinter.getPhysicalDeviceName() );
                    out.write( "DS Vers     : "+jposFiscalPrinter.getDeviceServiceVersion() );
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
            out.write( "Try to close FiscalPrinter." );
            try
            {
                jposFiscalPrinter.close();
                out.write( "FiscalPrinter close() was successful." );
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
            out.write( "Try to claim() FiscalPrinter." );
            try
            {
                // Waits at most 3000 ms for exclusive access before claim throws.
                jposFiscalPrinter.claim(3000);
                out.write( "FiscalPrinter claim(3000) was successful." );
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
            out.write( "Try to release()  FiscalPrinter." );
            try
            {
                jposFiscalPrinter.release();
                out.write( "FiscalPrinter release() was successful." );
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
        if( C == buttonGetProps )
        {
            out.write( "Try to get all properties ()  of FiscalPrinter ." );
            try
            {
              // State is printed as its raw integer constant.
              out.write("State : "+jposFiscalPrinter.getState());
              out.write( "DC Descr    : '"+jposFiscalPrinter.getDeviceControlDescription() );
              out.write( "DC Vers     : "+jposFiscalPrinter.getDeviceControlVersion() );
              // A closed control has no service behind it, so only the control-side values are
              // read in that case.
              if( jposFiscalPrinter.getState() == JposConst.JPOS_S_CLOSED )
              {
                out.write( "--- device closed ----" );
              }
              else
              {
                out.write( "DS Descr    : '"+jposFiscalPrinter.getDeviceServiceDescription() );
                out.write( "DS DevDescr : '"+jposFiscalPrinter.getPhysicalDeviceDescription() );
                out.write( "DS DevName  : '"+jposFiscalPrinter.getPhysicalDeviceName() );
                out.write( "DS Vers     : "+jposFiscalPrinter.getDeviceServiceVersion() );
                out.write( "Claimed               :"+ jposFiscalPrinter.getClaimed() );
                out.write( "DeviceEnabled         :"+ jposFiscalPrinter.getDeviceEnabled() );
                out.write( "PowerState            :"+ jposFiscalPrinter.getPowerState() );
                out.write( "PrinterState          :"+ jposFiscalPrinter.getPrinterState() );
                out.write( "DayOpened             :"+ jposFiscalPrinter.getDayOpened() );
              }
              // Reached only when every getter succeeded; the first getter that throws skips the
              // remaining lines and this refresh.
              refreshFrameContent();
            }
            catch ( JposException je )
            {
              out.writeErrorDescription( "cannot get all properties for FiscalPrinter", je );
            }
        }
        else
        if( C == buttonExit )
        {
            // Posting WINDOW_CLOSING routes Exit through the same windowClosing handler as the
            // frame's close box, so stop, dispose and the notify of main happen just as when the
            // window is closed.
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
            // Runs the automatic test with openName as it was set at startup, not with the text
            // field's current content.
            SimpleTestMode t=new SimpleTestMode(openName,out, this);
            t.doTest();
        }
    }

  //**********************************************************************
  //** AboutWindow
  //**********************************************************************
    public void showAboutDialog()
    {

        // With no parent frame there is no owner for the dialog, so nothing is shown.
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
       // Each status change is logged and then the checkbox is resynced from the device.
       out.writeStatusUpdateEvent(e);
       refreshFrameContent();
     }

      public void errorOccurred(ErrorEvent e)
    {
    // Logged under a fixed label, followed by the same checkbox resync as for status updates.
    out.writeErrorEvent( "error on FiscalPrinter", e );
    refreshFrameContent();
    }


  //******************************************************************************
  //* applet method
  //******************************************************************************

   public void stop()
   {
     System.out.println("stop() called.");
     // Only a control that is not closed gets closed; any exception from close is ignored so
     // shutdown continues, and the applet is then disabled.
     if (jposFiscalPrinter.getState()!=JposConst.JPOS_S_CLOSED)
     {
       try {jposFiscalPrinter.close();} catch ( JposException e ){}
     }
     setEnabled( false );
   }


    /**
     *
     * main
     */
    public static void main( String[] Args )
    {
        // Default bounds, handed to CommonTest.checkGeometry together with the arguments and
        // applied later with setBounds; the returned index is where option parsing continues.
        Rectangle WindowBounds=new Rectangle( 1,1,640,500 );

        int ArgIdx= CommonTest.checkGeometry(Args,WindowBounds);

        Frame frm=new Frame("JavaPOS.....FiscalPrinter - Test program for JPOS.FiscalPrinter, version " + VERSION);

        // The leading slash resolves the icon from the classpath root; when it is absent the frame
        // keeps its default icon.
        URL cl = FiscalPrinterTest.class.getResource( "/beetlejpos.gif" );
        if( cl != null )
        {
            frm.setIconImage( Toolkit.getDefaultToolkit().getImage( cl ) );
        }

        FiscalPrinterTest JDevice=new FiscalPrinterTest(frm);

        // Local adapter that keeps the frame and the test object, so windowClosing can stop the
        // device, free the frame and wake main.
        class MyWindowAdapter
        extends WindowAdapter
        {
            Frame frm;
            FiscalPrinterTest tst;

            public MyWindowAdapter( Frame frm, FiscalPrinterTest tst )
            {
                this.frm=frm;
                this.tst=tst;
            }
            public void windowClosing( WindowEvent e)
            {
                tst.stop();
                frm.dispose();
                // notify needs the frame's monitor, the same one main waits on.
                synchronized( frm )
                {
                    frm.notify();
                }
                // With -f the JVM stays up, so the program that launched this window keeps running
                // after main returns.
                if( ! tst.startedFromAnotherFrame )
                    System.exit(0);
            }
        }

        MyWindowAdapter l=new MyWindowAdapter( frm,JDevice );
        frm.addWindowListener( l );

        // Options in the order -s, -f, open name, as in the other samples.
        if( ArgIdx<Args.length && Args[ArgIdx].equals("-s") )
        {
            // For example, if checkGeometry returns 0 for the arguments "-s MyName", this sets
            // simple mode, ArgIdx becomes 1 and openName becomes "MyName"; given "-f -s" instead,
            // the -s check fails first, -f is accepted, and "-s" is then taken as the open name.
            JDevice.simpleTestMode=true;
            ArgIdx++;
        }
        if( ArgIdx<Args.length && Args[ArgIdx].equals("-f") )
        {
            JDevice.startedFromAnotherFrame=true;
            ArgIdx++;
        }

        // Default logical name, used when no argument remains after the options.
        JDevice.openName="WN_FPTR_ND77_COM";
        if( ArgIdx < Args.length )
        {
            JDevice.openName = Args[ ArgIdx ];
        }
        System.out.println( "OpenName is '" + JDevice.openName + "'" );
        // build reads openName, and refreshFrameContent needs the checkbox and writer that build
        // creates, hence this order.
        JDevice.build();
        JDevice.refreshFrameContent();

        // A Frame lays out with BorderLayout by default, so the applet fills the centre.
        frm.add("Center",JDevice);

        frm.setBounds( WindowBounds );

        frm.show();

        // Blocks main until windowClosing calls notify on the same frame; an interrupt simply ends
        // main.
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
