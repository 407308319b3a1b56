/*
 * Interactive AWT tester for a JavaPOS POSPower device, usable as an applet or as a standalone
 * frame started from main. Either init or main sets openName and simpleTestMode, then calls build
 * to create the controls, the MessageWriter output list and the listener registrations, and then
 * calls refreshFrameContent. Button clicks and checkbox changes go through actionPerformed and
 * itemStateChanged, which call the shared POSPower control and log each outcome to the list.
 * Device events arrive in the listener callbacks, which log them, resync the checkboxes and may
 * pause for a user-given delay. The output writer is only created inside build, so build must run
 * before any handler or refresh.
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

import jpos.JposConst;
import jpos.JposException;
import jpos.POSPower;
import jpos.POSPowerConst;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * This class tests the Power Service of JavaPOS
 * <p>
 *
 * @see jpos.JposConst
 */
public class POSPowerTest extends Applet implements POSPowerConst, JposConst,
                                                      DirectIOListener, ErrorListener, StatusUpdateListener, ItemListener, ActionListener
{

  public static final String VERSION = "1.7";
  /**
   * main shows the text between the first and last space of this keyword string as part of the
   * version in the frame title.
   */
  public static final String SVN_REVISION = "$Revision: 2204 $";
  public static final String SVN_DATE =
                "$LastChangedDate:: 2010-05-06 14:04:45#$";

  public static final String PRG_NAME = "POSPowerTest";

  /**
   * One device control shared by every handler; its state decides whether the service properties
   * may be read.
   */
  POSPower jposPOSPower = new POSPower();

  /**
   * Set in build, so any earlier refreshFrameContent that hits an exception would fail on null.
   */
  private MessageWriter out = null;
  /**
   * Read by build to pick the layout, so it must be set before build runs.
   */
  private boolean simpleTestMode = false;
  /**
   * When true, closing the window disposes the frame without System.exit, and main returns after
   * its wait.
   */
  private boolean startedFromAnotherFrame = false;
  /**
   * Container for the normal controls; build swaps it for a new Panel in simple test mode.
   */
  private Panel thisPanel = this;

  /**
   * counts the number of StatusUpdateEvents
   */
  int numberOfStatusUpdateEvents = 0;
  /**
   * Reset together with the other counters after a successful open.
   */
  int numberOfDataEvents = 0;
  int numberOfErrorEvents = 0;

  /**
   * Null when running as an applet, which disables the About and Exit buttons.
   */
  private java.awt.Frame FatherFrame;

  public POSPowerTest ()
  {
    // Applet form: with no parent frame, About and Exit stay disabled.
    this( null );
  }

  public POSPowerTest ( java.awt.Frame Frm )
  {
    FatherFrame = Frm;
  }

  /**
   * One constraints object reused for every add; each add call gets the value that
   * setIndividualConstraints returns.
   */
  WeightGridConstraints wgConstraints = new WeightGridConstraints();

  List Liste;
  Label labelWaitTime;
  TextField txtfieldWaitTime;
  TextField txtfieldOpenName;
  Button buttonTestAll;
  Button buttonOpen;
  Button buttonClose;
  Button buttonClaim;
  Button buttonRelease;
  Button buttonClearList;
  Button buttonshutdownPOS;
  Button buttonCheckHealth;
  Button buttonAbout;
  Button buttonExit;
  Button buttonGetProps;
  Checkbox chkboxDeviceEnabled;
  Checkbox chkboxFreezeEvents;
  Checkbox chkboxPowerNotify;

  /**
   * refresh content
   */
  public void refreshFrameContent ()
  {
    // Syncs the three checkboxes with the device; AWT setState does not fire item events, so this
    // cannot loop back into itemStateChanged.
    try
    {
      // A closed device shows everything unchecked without querying properties, because reading
      // them needs an open device.
      if (jposPOSPower.getState () == JPOS_S_CLOSED)
      {
        chkboxDeviceEnabled.setState (false);
        chkboxFreezeEvents.setState (false);
        chkboxPowerNotify.setState (false);
      }
      else
      {
        chkboxDeviceEnabled.setState( jposPOSPower.getDeviceEnabled () );
        chkboxFreezeEvents.setState( jposPOSPower.getFreezeEvents () );
        // Only JPOS_PN_ENABLED counts as checked; any other PowerNotify value shows as unchecked.
        chkboxPowerNotify.setState( jposPOSPower.getPowerNotify () == JPOS_PN_ENABLED );
      }
    }
    catch (JposException je)
    {
      // One failing getter stops the rest, so some checkboxes may keep stale states.
      out.writeErrorDescription( "getting properties", je );
    }
  }

  /**
   * Build the main Frame
   */

  public void build ()
  {
    // In simple test mode the applet itself gets a 4 by 10 grid with a Test button, and Clear
    // List, About, Exit and the list are added straight to the applet, not to thisPanel.
    if (simpleTestMode)
    {

      thisPanel = new Panel();
      WeightGridLayout wgl2 = new WeightGridLayout (4, 10);
      setLayout (wgl2);
      setBackground (java.awt.Color.lightGray);

      // Label uses openName, so openName must be set before build.
      buttonTestAll = new Button ("Test " + openName);
      buttonTestAll.setBackground (java.awt.Color.blue);
      add (buttonTestAll, wgConstraints.setIndividualConstraints (1, 0, 1, 1));
      buttonTestAll.addActionListener (this);
    }

    // Normal layout: a 4 by 9 grid with button columns 0 and 1 on the left and the right-hand
    // panel spanning columns 2 to 3.
    WeightGridLayout wgl = new WeightGridLayout (4, 9);
    thisPanel.setLayout (wgl);
    thisPanel.setBackground (java.awt.Color.lightGray);

    // Panels
    // --------------------------------------------------------------------
    // panel for the checkboxes
    wgConstraints.setIndividualConstraints (0, 0, 1, 1, 3, 3);

    FramePanel panelchkboxes = new FramePanel( new WeightGridLayout (2, 3));
    panelchkboxes.setTitle ("Properties");

    // Right-hand column stacks openName (rows 0 to 1), the wait time (row 2) and the properties
    // checkboxes (rows 3 to 4).
    Panel panelRight = new Panel ( new WeightGridLayout (2, 5) );
    panelchkboxes.setTitle ("Properties");
    panelRight.add (panelchkboxes, wgConstraints.setIndividualConstraints (0, 3,2,2));
    thisPanel.add ( panelRight, wgConstraints.setIndividualConstraints (2, 0,2,6) );

    // first column
    buttonOpen = new Button ("Open ");
    thisPanel.add (buttonOpen, wgConstraints.setIndividualConstraints (0, 0, 1, 1));
    buttonOpen.addActionListener (this);

    buttonClaim = new Button ("Claim");
    thisPanel.add (buttonClaim, wgConstraints.setIndividualConstraints (0, 1));
    buttonClaim.addActionListener (this);

    buttonRelease = new Button ("Release");
    thisPanel.add (buttonRelease,wgConstraints.setIndividualConstraints (0, 2));
    buttonRelease.addActionListener (this);

    buttonClose = new Button ("Close");
    thisPanel.add (buttonClose, wgConstraints.setIndividualConstraints (0, 3));
    buttonClose.addActionListener (this);

    // second column
    buttonClearList = new Button ("Clear List");
    if (simpleTestMode)
      add (buttonClearList,
         wgConstraints.setIndividualConstraints (0, 0, 1, 1));
    else
      thisPanel.add (buttonClearList,
         wgConstraints.setIndividualConstraints (1, 0));
    buttonClearList.addActionListener (this);

    buttonAbout = new Button ("About");
    if (simpleTestMode)
      add (buttonAbout,
         wgConstraints.setIndividualConstraints (2, 0, 1, 1));
    else
      thisPanel.add (buttonAbout,
         wgConstraints.setIndividualConstraints (1, 1));

    buttonAbout.addActionListener (this);
    // Without a parent frame there is no dialog owner for the About box.
    if (FatherFrame == null)
      buttonAbout.setEnabled (false);

    buttonGetProps = new Button ("Get properties");
    thisPanel.add (buttonGetProps,
                   wgConstraints.setIndividualConstraints (1, 2));
    buttonGetProps.addActionListener (this);

    buttonCheckHealth= new Button ("CheckHealth");
    thisPanel.add (buttonCheckHealth,
                   wgConstraints.setIndividualConstraints (1, 3));
    buttonCheckHealth.addActionListener (this);
    if (FatherFrame == null)
    buttonAbout.setEnabled (false);

    buttonshutdownPOS = new Button ("ShutdownPOS");
    thisPanel.add (buttonshutdownPOS,
                   wgConstraints.setIndividualConstraints (1, 4));
    buttonshutdownPOS.addActionListener (this);

    // exit button
    buttonExit = new Button ("Exit program");
    if (simpleTestMode)
      add (buttonExit, wgConstraints.setIndividualConstraints (3, 0, 1, 1));
    else
    {
      thisPanel.add (buttonExit, wgConstraints.setIndividualConstraints (0, 5, 2, 1));
      buttonExit.setFont (new java.awt.Font ("", java.awt.Font.BOLD, 12));
    }
    buttonExit.addActionListener (this);
    // Exit works by sending a closing event to the parent frame, so it is disabled without one.
    if (FatherFrame == null)
       buttonExit.setEnabled (false);

    // CheckBoxes at left bottom...
    chkboxDeviceEnabled = new Checkbox ("Device Enabled", false);
    panelchkboxes.add (chkboxDeviceEnabled, wgConstraints.setIndividualConstraints (0, 1, 1, 1));
    chkboxDeviceEnabled.addItemListener (this);

    chkboxFreezeEvents = new Checkbox ("Freeze Events", false);
    panelchkboxes.add (chkboxFreezeEvents, wgConstraints.setIndividualConstraints (0, 2, 1, 1));
    chkboxFreezeEvents.addItemListener (this);

    chkboxPowerNotify = new Checkbox ( "PowerNotify", false);
    panelchkboxes.add (chkboxPowerNotify, wgConstraints.setIndividualConstraints (0, 0, 1, 1));
    chkboxPowerNotify.addItemListener (this);

    // Ten visible rows with multiple selection; MessageWriter appends all output here.
    Liste = new List (10, true);
    out = new MessageWriter (Liste, "POSPower");

    // Larger font and full-width placement below the buttons in simple mode; otherwise a 4 by 3
    // block from row 6.
    if (simpleTestMode)
    {
      Liste.setFont (new java.awt.Font ("Courier",java.awt.Font.PLAIN,14));
      add (Liste, wgConstraints.setIndividualConstraints (0, 1, 4, 9));
    }
    else
    {
      Liste.setFont (new java.awt.Font ("Courier",java.awt.Font.PLAIN,11));
      thisPanel.add (Liste,
                     wgConstraints.setIndividualConstraints (0, 6, 4, 3));
    }

    FramePanel panelOpenName = new FramePanel( new GridLayout( 1,1 ));
    panelOpenName.setTitle ("openName");
    // Pre-filled with openName; Open reads this field, so the user can edit the name before
    // opening.
    txtfieldOpenName = new TextField (openName, 5 );
    txtfieldOpenName.setBackground (java.awt.Color.white);
    panelOpenName.add (txtfieldOpenName);
    panelRight.add (panelOpenName,
                    wgConstraints.setIndividualConstraints (0, 0,2,2));

    // wait time between Events
    Panel panelWaitTime = new Panel (new FlowLayout ());
    labelWaitTime = new Label ( "Wait Time in Event function [in ms]:" );
    panelWaitTime.add ( labelWaitTime );
    // Text "0" means no pause in the event callbacks; see the parsing in those callbacks.
    txtfieldWaitTime = new TextField ("0", 5 );
    panelWaitTime.add (txtfieldWaitTime);
    txtfieldWaitTime.setEnabled (true);
    txtfieldWaitTime.setBackground (java.awt.Color.white);
    panelRight.add ( panelWaitTime,
                    wgConstraints.setIndividualConstraints (0, 2,2,1));

    // Registered once per build; calling build twice would register this object twice and log each
    // event twice.
    jposPOSPower.addStatusUpdateListener (this);
    jposPOSPower.addDirectIOListener (this);
  }

  /**
   * support routine for the check boxes
   */
  public void itemStateChanged (java.awt.event.ItemEvent e)
  {
    // Handles only checkboxes; other sources are ignored.
    Object src = e.getSource ();
    if ( ! (src instanceof Checkbox))
      return;
    Checkbox C = (Checkbox) src;
    boolean NewState;
    if (e.getStateChange () == e.SELECTED)
      NewState = true;
    else
      NewState = false;

    // Each branch tries the setter, logs the success or the exception, then refreshes so the
    // checkbox shows the real device value even when the set failed.
    if ( C == chkboxDeviceEnabled )
    {
      try
      {
        jposPOSPower.setDeviceEnabled( NewState );
        out.write ("Device Enabled was successfully set to " + NewState);
      }
      catch( jpos.JposException je )
      {
        out.writeError ("setDeviceEnabled", NewState, je);
      }
      refreshFrameContent ();
    }
    else if (C==chkboxFreezeEvents)
    {
      try
      {
        jposPOSPower.setFreezeEvents (NewState);
        out.write ("Freeze Events was successfully set to " + NewState);
      }
      catch (JposException je)
      {
        out.writeError( "setFreezeEvents", NewState, je );
      }
      refreshFrameContent();
    }
    else if (C == chkboxPowerNotify)
    {
      out.write("set PowerNotify to " + NewState );
      try
      {
        // Maps checked to JPOS_PN_ENABLED and unchecked to JPOS_PN_DISABLED; the device usually
        // rejects this change while enabled, and the refresh then unchecks the box again.
        jposPOSPower.setPowerNotify( NewState ? JPOS_PN_ENABLED : JPOS_PN_DISABLED );
        out.write ("PowerNotify was successfully set to " + (NewState ? "JPOS_PN_ENABLED" : "JPOS_PN_DISABLED"));
      }
      catch( jpos.JposException je )
      {
        out.writeError ("setPowerNotify", NewState ? "JPOS_PN_ENABLED" : "JPOS_PN_DISABLED", je);
      }
      refreshFrameContent(  );
    }
  }

  /**
   * Support routine to handle the actions on the Buttons
   */
  public void actionPerformed (java.awt.event.ActionEvent e)
  {
    // Buttons are matched by identity; a click on any other component is ignored.
    Object src = e.getSource ();
    if ( ! (src instanceof Button))
      return;
    Button C = (Button) src;
    if (C==(Button) buttonOpen)
    {
      try
      {
        // Counters reset only if open succeeds; the property dump below still runs after a failed
        // open.
        jposPOSPower.open (txtfieldOpenName.getText ());
        numberOfStatusUpdateEvents = 0;
        numberOfDataEvents = 0;
        numberOfErrorEvents = 0;
      }
      catch (JposException je)
      {
        out.writeError ("open", txtfieldOpenName.getText (), je);
      }
      try
      {
        out.write("------------- Open called: -------------");
        out.write("DC Descr    : '" + jposPOSPower.getDeviceControlDescription ());
        out.write("DC Vers     : " + jposPOSPower.getDeviceControlVersion ());
        // Device service properties are read only when open succeeded; the control's own
        // description and version can be read while closed.
        if (jposPOSPower.getState () != JPOS_S_CLOSED)
        {
          out.write("DS Descr    : '" + jposPOSPower.getDeviceServiceDescription());
          out.write("DS DevDescr : '" + jposPOSPower.getPhysicalDeviceDescription());
          out.write("DS DevName  : '" + jposPOSPower.getPhysicalDeviceName());
          out.write("DS Vers     : " + jposPOSPower.getDeviceServiceVersion());
        }
        refreshFrameContent ();
      }
      catch (JposException je)
      {
        out.writeErrorDescription( "getting properties", je );
      }
    }
    else if (C==(Button) buttonClose)
    {
      out.write ("Try to close POSPower.");
      try
      {
        jposPOSPower.close();
        out.write ("POSPower close() was successful.");
        refreshFrameContent();
      }
      catch (JposException je)
      {
        out.writeError ("close", je);
      }
    }
    else if (C==(Button) buttonClaim)
    {
      out.write ("Try to claim() POSPower.");
      try
      {
        // Waits up to 3000 ms for exclusive access before claim throws.
        jposPOSPower.claim( 3000 );
        out.write ("POSPower claim(3000) was successful.");
        refreshFrameContent();
      }
      catch (JposException je)
      {
        out.writeError ("claim", je);
      }
    }
    else if (C==(Button) buttonRelease)
    {
      out.write ("Try to release()  POSPower.");
      try
      {
        jposPOSPower.release();
        out.write ("POSPower release() was successful.");
        refreshFrameContent();
      }
      catch (JposException je)
      {
        out.writeError ("release", je);
      }
    }
    else if (C==(Button) buttonClearList)
    {
      Liste.removeAll ();
    }
    else if (C==(Button) buttonGetProps)
    {
      out.write ("Try to get all properties ()  of POSPower.");
      try
      {
        // State prints as its numeric JposConst value.
        out.write("State : " + jposPOSPower.getState() );
        out.write("DC Descr    : '" + jposPOSPower.getDeviceControlDescription ());
        out.write("DC Vers     : " + jposPOSPower.getDeviceControlVersion ());
        // Closed device: only state and control data are printed, since the remaining getters need
        // an open device.
        if ( jposPOSPower.getState() == JPOS_S_CLOSED )
          out.write("--- device closed ----");
        else
        {
          out.write("DS Descr    : '" + jposPOSPower.getDeviceServiceDescription());
          out.write("DS DevDescr : '" + jposPOSPower.getPhysicalDeviceDescription());
          out.write("DS DevName  : '" + jposPOSPower.getPhysicalDeviceName());
          out.write("DS Vers     : " + jposPOSPower.getDeviceServiceVersion());

          out.write("Claimed               :"+ jposPOSPower.getClaimed());
          out.write("FreezeEvents          :"+ jposPOSPower.getFreezeEvents());
          out.write("CapPowerReporting     :"+ jposPOSPower.getCapPowerReporting());
          out.write("CheckHealthText       : "+ jposPOSPower.getCheckHealthText());
          out.write("PowerNotify           :"+ jposPOSPower.getPowerNotify());
          out.write("PowerState            :"+ jposPOSPower.getPowerState());

          out.write("CapFanAlarm           :"+ jposPOSPower.getCapFanAlarm());
          out.write("CapHeatAlarm          :"+ jposPOSPower.getCapHeatAlarm());
          out.write("CapQuickCharge        :"+ jposPOSPower.getCapQuickCharge());
          out.write("CapShutdownPOS        :"+ jposPOSPower.getCapShutdownPOS());
          out.write("CapUPSChargeState     :"+ jposPOSPower.getCapUPSChargeState());
          out.write("DeviceEnabled         :"+ jposPOSPower.getDeviceEnabled());
          out.write("EnforcedShutdownDelayTime :"+ jposPOSPower.getEnforcedShutdownDelayTime());
          out.write("PowerFailDelayTime    :"+ jposPOSPower.getPowerFailDelayTime());
          out.write("QuickChargeMode       :"+ jposPOSPower.getQuickChargeMode());
          out.write("QuickChargeTime       :"+ jposPOSPower.getQuickChargeTime());
          out.write("UPSChargeState        :"+ jposPOSPower.getUPSChargeState());
        }
        refreshFrameContent ();
      }
      catch (JposException je)
      {
        out.writeErrorDescription( "getting properties", je );
      }
    }
    else if (C==(Button) buttonExit)
    {
      // The frame's MyWindowAdapter then stops the tester, disposes the frame and may exit the
      // JVM.
      if ( FatherFrame != null )
       FatherFrame.dispatchEvent( new WindowEvent( FatherFrame, WindowEvent.WINDOW_CLOSING) );
    }
    else if (C==(Button) buttonAbout )
    {
      out.write("loading Aboutwindow in progress...");
      // The log line after this call is written as soon as showAboutDialog returns.
      showAboutDialog ();
      out.write("Aboutwindow was closed");
    }
    else if (C==(Button) buttonCheckHealth )
    {
      try
      {
        out.write ("Try to call checkHealth(1) POSPower.");
        // Level 1 equals JPOS_CH_INTERNAL; the result is read back from CheckHealthText.
        jposPOSPower.checkHealth( 1 );
        out.write ("Check health of POSPower: " + jposPOSPower.getCheckHealthText ());
      }
      catch (JposException je)
      {
        out.writeError ("checkHealth", je);
      }
    }
    else if (C==(Button) buttonshutdownPOS )
    {
      try
      {
        out.write ("Try to call shutdownPOS() POSPower.");
        // Asks the service to shut down the POS system; any refusal or unsupported capability
        // comes back as a JposException and is logged.
        jposPOSPower.shutdownPOS();
        out.write ("shutdownPOS was succesful");
      }
      catch (JposException je)
      {
        out.writeError("shutdownPOS", je);
      }
    }
    else if (C==(Button) buttonTestAll)
    {
      // Only in simple test mode, where buttonTestAll exists; the test writes through the same
      // output list and gets this tester.
      SimpleTestMode t = new SimpleTestMode (openName, out, this );
      t.doTest ();
    }
  }

  public void showAboutDialog() {
    // Does nothing without a parent frame, which the About button being disabled already ensures.
    if ( FatherFrame != null ) {
      AboutDialog A = new AboutDialog( FatherFrame, "About ....", true );
      String AboutText =
              "You may use or modify this software, provided the copyright notice\n" +
              " below is maintained and not changed.\n\n" +
              " This software is provided in the hope that it will be useful, but WITHOUT\n"+
              "ANY WARRANTY; without even the implied warranty of MERCHANTIBILITY\n" +
              "or FITNESS FOR A PARTICULAR PURPOSE.\n\n" +
              " Copyright (c) by Example Vendor Corp 1997-2001\n\n";
      A.setAboutText (AboutText);
      A.build();
      A.pack();
      A.show ();
    }
  }


  /**
   * Device name passed to open; defaults to power1 in both init and main unless a parameter or
   * argument overrides it.
   */
  public String openName;



/**
 * DirectI/O event
 */
public void directIOOccurred( jpos.events.DirectIOEvent e )
{
  // DirectIO events are logged and resync the checkboxes but do not change any counter.
  out.writeDirectIOEvent (e);

  refreshFrameContent ();

  // wait time between events ?
  int i = -1;
  try
  {
    // Wait time parsing: "250" sleeps 250 ms, while empty or non-numeric text gives -1 and "0" or
    // negatives skip the sleep.
    i = new Integer ( txtfieldWaitTime.getText() ).intValue();
  }
  catch (NumberFormatException e1)
  {
    i = -1;
  }
  if (i>0)
  {
    try
    {
      // Sleeps on the thread delivering the event, so later events from the service are delayed
      // for this long.
      Thread.sleep( i );
    }
    catch (InterruptedException e1){} // ignore
  }
}



/**
 * StatusUpdate event
 */
public void statusUpdateOccurred( jpos.events.StatusUpdateEvent e )
{
  // Counted before logging; the count is reset to zero by a successful open.
  numberOfStatusUpdateEvents++;
  out.writeStatusUpdateEvent (e);

  refreshFrameContent ();

  // wait time between events ?
  int i = -1;
  try
  {
    // Same parsing as in directIOOccurred: only a positive whole number causes a pause.
    i = new Integer ( txtfieldWaitTime.getText() ).intValue();
  }
  catch (NumberFormatException e1)
  {
    i = -1;
  }
  // An interrupted sleep just ends the pause early.
  if (i>0)
  {
    try
    {
      Thread.sleep( i );
    }
    catch (InterruptedException e1)
    {
    }
  }
}

/**
 * Error event
 */
public void errorOccurred( jpos.events.ErrorEvent e )
{
  // errorOccurred only runs if this object is added as an error listener; build registers only
  // status update and DirectIO listeners.
  numberOfErrorEvents++;

  out.writeErrorEvent (e);

  refreshFrameContent ();

  // wait time between events ?
  int i = -1;
  try
  {
    // Same wait-time parsing and pause as the other event callbacks.
    i = new Integer ( txtfieldWaitTime.getText() ).intValue();
  }
  catch (NumberFormatException e1)
  {
    i = -1;
  }
  if (i>0)
  {
    try
    {
      Thread.sleep( i );
    }
    catch (InterruptedException e1){} // ignore
  }
}


/**
 * Override Applet methods
 */
public void init ()
{
  // Applet entry point: reads parameters, then builds, in that order, because build depends on
  // openName and simpleTestMode.
  System.out.println ("init() called.");

  openName = "power1";
  // OPENNAME overrides the default device name.
  String s = getParameter ("OPENNAME");
  if (s != null)
  {
    openName = s;
  }

  // if simple Mode ?
  s = getParameter ("SIMPLETESTMODE");
  // Simple mode is turned on by "1" or "on" in any case; any other value, or no value, leaves
  // normal mode.
  if (s != null &&  (s.equals ("1") || s.equalsIgnoreCase ("on")))
  {
    simpleTestMode = true;
  }

  // set COM port from applet parameter ?
  s = getParameter ("PORT");
  if (s != null)
  {
    // Stores the given port in the device entry for openName before any open, so the next open
    // uses it.
    JposEntryAdditionalSettingsPanel.setCOMPortInJposEntry (openName, s);
  }

  build ();
  refreshFrameContent ();
}

public void start ()
{
  // Re-enables the panel after stop disabled it.
  System.out.println ("start() called.");
  setEnabled ( true );
}

public void stop ()
{
  System.out.println ("stop() called.");
  // Closes the device when the applet stops; close errors are ignored so shutdown always
  // continues.
  if (jposPOSPower.getState () != JPOS_S_CLOSED)
  {
    try
    {
      jposPOSPower.close ();
    }
    catch (jpos.JposException e)
    {
    }
  }

  // Disables the panel so no button works until start runs again.
  setEnabled ( false );
}

public void destroy ()
{
  System.out.println ("destroy() called.");

  // Same close as stop, in case destroy runs without a prior stop.
  if (jposPOSPower.getState () != JPOS_S_CLOSED)
  {
    try
    {
      jposPOSPower.close ();
    }
    catch (jpos.JposException e)
    {
    }
  }
}

public static void main (String[] Args)
{

  // Default window bounds; checkGeometry may change them from the arguments.
  java.awt.Rectangle WindowBounds = new java.awt.Rectangle (1, 1, 640, 500);

  int i, j;
  // Returns the index of the first argument left for this method to read.
  int ArgIdx = CommonTest.checkGeometry (Args, WindowBounds);

  String V = VERSION;
  // For the revision keyword, the text between the first and last space becomes e.g. " 2204",
  // trimmed to "2204", giving "1.7.2204".
  i = SVN_REVISION.indexOf (' ');
  j = SVN_REVISION.lastIndexOf (' ');
  // Both indices must exist and differ; otherwise the keyword text is left out.
  if (i >= 0 && j > i)
    V += "." + SVN_REVISION.substring (i, j).trim ();

  // Same extraction for the date keyword, dropping the text after its last space.
  i = SVN_DATE.indexOf (' ');
  j = SVN_DATE.lastIndexOf (' ');
  if (i >= 0 && j > i)
    V +=  " from " + SVN_DATE.substring (i, j).trim ();

  java.awt.Frame frm = new java.awt.Frame (
       "JavaPOS.....POSPower - Test program for JPOS.POSPower, version " + V);

  // Sets the icon only if the image is on the classpath.
  java.net.URL url = POSPowerTest.class.getResource ("/beetlejpos.gif");
  if (url != null)
  {
    frm.setIconImage ( Toolkit.getDefaultToolkit().getImage (url));
  }

  // Passing the frame enables the About and Exit buttons.
  POSPowerTest JDevice = new POSPowerTest(frm);

  // Closes the tester when the window closes, from the title bar or from the Exit button.
  class MyWindowAdapter extends WindowAdapter
  {
    java.awt.Frame frm;
    POSPowerTest tst;
    public MyWindowAdapter(java.awt.Frame frm,POSPowerTest b)
    {
      this.frm = frm;
      this.tst = b;
    }
    /**
     * Order matters: stop closes the device, dispose frees the frame, notify releases main's wait,
     * and only then the JVM may exit.
     */
    public void windowClosing(WindowEvent e)
    {
      tst.stop();
      frm.dispose();
      // notify needs the frame's monitor, the same one main waits on.
      synchronized (frm)
      {
        frm.notify();
      }
      // With -f the JVM keeps running for the caller that opened this window.
      if (!tst.startedFromAnotherFrame)
        System.exit(0);
    }
  }
  MyWindowAdapter l = new MyWindowAdapter(frm,JDevice);
  frm.addWindowListener (l);

  // Options are checked in fixed order: geometry, then -s, then -f, then the open name; "-f -s
  // name" skips -s, sets -f, then takes "-s" as the open name.
  if (ArgIdx < Args.length && Args[ArgIdx].equals ("-s"))
  {
    JDevice.simpleTestMode = true;
    ArgIdx++;
  }

  if (ArgIdx < Args.length && Args[ArgIdx].equals ("-f"))
  {
    JDevice.startedFromAnotherFrame = true;
    ArgIdx++;
  }

  // Any argument left after the options becomes the open name; more arguments are ignored.
  JDevice.openName = "power1";
  if (ArgIdx < Args.length)
    JDevice.openName = Args[ArgIdx];
  System.out.println ("OpenName is '" + JDevice.openName + "'");

  // Build after the flags are set, since simple mode changes the layout.
  JDevice.build ();
  JDevice.refreshFrameContent ();


  // Added under the frame's BorderLayout center so the tester fills the window.
  frm.add ("Center", JDevice );
  frm.setBounds ( WindowBounds );
  frm.show ();

  // wait until the frame has been closed
  synchronized (frm)
  {
    try
    {
      // Blocks main until windowClosing calls notify; without it main would return right after
      // showing the frame.
      frm.wait ();
    }
    catch (java.lang.InterruptedException e)
    {
    }
  }

}

}
