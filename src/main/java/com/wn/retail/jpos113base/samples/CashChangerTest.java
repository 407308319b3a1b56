/*
 * Provides an AWT test panel for a JavaPOS CashChanger control, run either as an applet or in its
 * own window from main. build lays out the buttons, property checkboxes, deposit, dispense and
 * direct IO panels, and registers the status, data and direct IO listeners. actionPerformed and
 * itemStateChanged turn clicks into control calls and log each result through a MessageWriter into
 * the message list. refreshFrameContent reads the control's state back into the checkboxes after
 * most calls and events, so the boxes show the device rather than the last click. build must run
 * before any handler or refreshFrameContent, because it creates the writer and widgets they use;
 * main and init both call build and then refreshFrameContent.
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
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import jpos.CashChanger;
import jpos.CashChangerConst;
import jpos.JposConst;
import jpos.JposException;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

//=================================================================
// class CashChangerTest
/**
 * CashChangerTest is a Java demo program which uses the JavaPOS
 * CashChanger interface.
 * This program shows the results of different Java/JavaPOS calls
 * in a message list.
 * <P>With the button [About] you may request an information dialog.
 * The button [Exit program] closes this program.
 * <P>This test program may be started as an application or as
 * an applet.
 * <P>Errors created in calling the device are written to the message list.
 *
 * @see com.wn.retail.awt.WeightGridLayout
 * @see com.wn.retail.awt.FramePanel
 */
//=================================================================
public class CashChangerTest extends Applet
       implements CashChangerConst, JposConst, DirectIOListener, ErrorListener, StatusUpdateListener,
                    ItemListener, ActionListener, DataListener
{

    public static final String VERSION     = "1.7";
    /**
     * main takes the text between the first and last space of this keyword string and appends it
     * to the version shown in the window title.
     */
    public static final String SVN_REVISION = "$Revision: 2204 $";
    /**
     * main takes the part between the first and last space of this string and shows it after the
     * word from in the window title.
     */
    public static final String SVN_DATE     = "$LastChangedDate:: 2010-05-06 14:04:45#$";

  /** name of this program */
  public static final String PRG_NAME = "CashChangerTest";

  /**
   * The JavaPOS Control which handles with a Device.
   */
  CashChanger jposCashChanger = new CashChanger();

  /**
   * Created in build and null until then, so every handler that logs depends on build having run
   * first.
   */
  private MessageWriter out = null;

  /**
   * Normal mode would be used (all windows and controls are shown)
   * Or the simple mode (only controls and a textfield for the log are shown)
   */
  private boolean simpleTestMode = false;
  /**
   * Set by the -f option in main; when true, closing the window disposes the frame without calling
   * System.exit.
   */
  private boolean startedFromAnotherFrame = false;

  /** to add gui components */
  private Panel thisPanel = this;

  private int depositAmount = 0;

    /**
     * Event counters, set to zero after each successful open; statusUpdateOccurred and
     * errorOccurred each increment their own counter.
     */
    int numberOfStatusUpdateEvents = 0;
    int numberOfDataEvents = 0;
    int numberOfErrorEvents = 0;

  /**
   * The Frame in which our Applet is running
   */
  private Frame FatherFrame;

  /**
   * name of the JavaPOS Device.
   */
  public String openName;

  /**
   * A Layout set.
   */
  WeightGridConstraints wgConstraints = new WeightGridConstraints();

  /**
   * The List to print messages to
   */
  List Liste;
  /**
   * Label to show IdleTime
   */
  Label labelWaitTime;
  /**
   * TextField to input the IdleTime
   */
  TextField txtfieldWaitTime;
  /**
   * text field to input the Device name
   */
  TextField txtfieldOpenName;
  /**
   * text field to input the amount(some cents) to dispense
   */
  TextField fieldDispenseChange;

  /**
   * Its text is passed unchanged to dispenseCash, except the exact word test, which starts a
   * Tester thread instead.
   */
  TextField fieldDispenseCash;

  /**
   * Label in which information about the
   * amount of deposited money is shown.
   */
  Label labelDepositAmount;

  /**
   * Label in which information about the
   * coins of deposited money is shown.
   */
  Label labelDepositCounts;

  /**
   * All buttons on our Applet
   */
  Button buttonTestAll, buttonClearList,
         buttonOpen, buttonClose, buttonClaim,
         buttonRelease, buttonBeginDeposit, buttonPauseDeposit,
         buttonContinueDeposit, buttonFixDeposit, buttonEndDeposit,
         buttonEndDepositReject, buttonCheckHealth, buttonReadCashCounts,
         buttonDispenseChange, buttonDispenseCash,

         buttonDirectIO,
         buttonAbout, buttonExit,
         buttonGetProps;

  /**
   * The ToogleButtons
   * of our applet
   */
  Checkbox chkboxDeviceEnabled, chkboxFreezeEvents, chkboxPowerNotify;

  /**
   * A TextField for input of directIO data.
   */
  TextField ioData;

  /**
   * List of all Commands for the Direct IO function supported by the appointed device driver.
   */
  Choice directIOChoice = new Choice ();

  /**
   * A simple Thread which repeatedly dispenses change
   */
  class Tester extends Thread{
      /**
       * Amount passed to dispenseChange on every pass; the constructor replaces it with the system
       * property named value when that property parses as an int.
       */
      int mon = 338;
      /**
       * Calls dispenseChange in a loop with no exit condition, so the thread keeps dispensing
       * until the JVM exits; each failure is printed to the console and the next call follows at
       * once.
       */
      @Override
    public void run ()
  {
    while(true)
    {
        try {
            jposCashChanger.dispenseChange(mon);
        }
            catch (Exception e) {
                System.out.println("Testprogramm: "+e);
            }

  }
  }
    /**
     * When the property is missing or not an integer, parseInt throws, the default of 338 is kept,
     * and that value is reported on the console.
     */
    public Tester ()
    {
        try
        {
         mon = Integer.parseInt (System.getProperty("value"));
        }
        catch (Exception e)
        {
            System.out.println ("Nehme "+mon+" als Testwert");
        }
    }
}

  /**
   * Defaultconstructor
   */
  public CashChangerTest ()
  {
    // Passes no parent frame, which is the applet case; build then disables the About and Exit
    // buttons.
    this(null);
  }

  /**
   * Constructor to create an applet to include in an java programm window.
   * The parameter here shall be the Frame in which this program is included.
   *
   * @param Frm       Frame of Window, in which this program is embedded.
   */
  public CashChangerTest (Frame Frm)
  {
    // Used as the owner of the About dialog and as the target of the Exit button's window closing
    // event; null disables both buttons.
    FatherFrame = Frm;
  }

  /** Refresh the content of the jpos device frame.
   */
  public void refreshFrameContent ()
  {
      // When the device is closed, no property is queried and all three boxes are cleared.
      // Otherwise each box is set from its matching property, with PowerNotify ticked only for
      // JPOS_PN_ENABLED. A read that throws is written to the list, and the boxes after it keep
      // their old state.
      try
      {
          if (jposCashChanger.getState() == JPOS_S_CLOSED)
          {
              chkboxDeviceEnabled.setState(false);
              chkboxFreezeEvents.setState(false);
              chkboxPowerNotify.setState(false);
          }
          else
          {
              chkboxDeviceEnabled.setState(jposCashChanger.getDeviceEnabled());
              chkboxFreezeEvents.setState(jposCashChanger.getFreezeEvents());
              chkboxPowerNotify.setState(jposCashChanger.getPowerNotify() ==
                                         JPOS_PN_ENABLED);
          }
      }
      catch(JposException je)
      {
          out.writeError(je);
      }
  }

  /**
   * Build the Interface: buttons, property checkboxes, deposit and
   * direct IO panels and the message list.
   */
  public void build ()
  {
      FramePanel panelchkboxes;

      // Here we use the WeightGridLayout (WGL) to place
      // the basic elements in rows and columns.

      WeightGridLayout wgl = new WeightGridLayout (7,9);
      WeightGridLayout wgl2;
      FramePanel jposDeviceButtons; // Panel for managing buttons
      FramePanel panelIO;


      // In simple mode thisPanel becomes a fresh Panel that is never added to the applet, so
      // everything placed on thisPanel below is built but not shown. Only the components passed
      // straight to add appear, in a 4 by 10 grid: Test, Clear List, About, Exit and the message
      // list.
      if (simpleTestMode)
      {
          thisPanel = new Panel(); // No other Definition here...
          wgl2  = new WeightGridLayout (4,10);
          setLayout(wgl2);
          setBackground (Color.lightGray);
          // The label and the automated test both use the openName field as it stands when build
          // runs, not the text typed later into the open name field.
          buttonTestAll = new Button ("Test " + openName);
          buttonTestAll.setBackground(Color.blue);
          add (buttonTestAll,
          wgConstraints.setIndividualConstraints (1,0,1,1));
          buttonTestAll.addActionListener (this);

          buttonClearList = new Button ("Clear List");
          add (buttonClearList,
          wgConstraints.setIndividualConstraints (0,0,1,1));
          buttonClearList.addActionListener (this);
      }

      // Hier wird nun das allgemeine Layout zu verwenden

      thisPanel.setLayout (wgl);
      thisPanel.setBackground (Color.lightGray);
      // first some checkboxes
      wgConstraints.setIndividualConstraints (0,0,1,1,3,3);

      panelchkboxes = new FramePanel(new WeightGridLayout(2,3));
      panelchkboxes.setTitle ("Properties");

      // first some Panel for text
      Panel panelRight = new Panel(new WeightGridLayout(2,5));
      panelchkboxes.setTitle ("Properties");
      panelRight.add(panelchkboxes,
                             wgConstraints.setIndividualConstraints (0,3,2,2));

      // panelRight holds the open name field, the wait time row and the property checkboxes, all
      // filled in further down this method.
      thisPanel.add (panelRight,
                     wgConstraints.setIndividualConstraints (2,0,2,6));

      buttonOpen = new Button ("Open");
      thisPanel.add (buttonOpen,
                     wgConstraints.setIndividualConstraints (0,0,1,1));
      buttonOpen.addActionListener (this);

      buttonClaim = new Button ("Claim");
      thisPanel.add (buttonClaim,
                     wgConstraints.setIndividualConstraints (0,1));
      buttonClaim.addActionListener (this);

      buttonRelease = new Button ("Release");
      thisPanel.add (buttonRelease,
                     wgConstraints.setIndividualConstraints (0,2));
      buttonRelease.addActionListener (this);

      buttonClose = new Button ("Close");
      thisPanel.add (buttonClose,
                     wgConstraints.setIndividualConstraints (0,3));
      buttonClose.addActionListener (this);

      buttonAbout = new Button ("About");

      if (simpleTestMode)
      {
          add (buttonAbout, wgConstraints.setIndividualConstraints (2,0,1,1));
      }
      else
      {
          thisPanel.add (buttonAbout,
                         wgConstraints.setIndividualConstraints (0,4));
      }
      buttonAbout.addActionListener (this);
      // Without a parent frame there is no owner for the dialog, so About stays disabled.
      if (FatherFrame == null) buttonAbout.setEnabled (false);

      buttonGetProps = new Button ("Get properties");
      thisPanel.add (buttonGetProps,
                     wgConstraints.setIndividualConstraints (1,0));
      buttonGetProps.addActionListener (this);

      // Two-column grid for the deposit, health, cash count and dispense controls; its last two
      // rows hold the deposited money panel.
      jposDeviceButtons = new FramePanel(new WeightGridLayout(2,9));
      ((FramePanel)jposDeviceButtons).setTitle ("Jpos API");

      buttonBeginDeposit = new Button ("BeginDeposit");
      jposDeviceButtons.add (buttonBeginDeposit,wgConstraints.setIndividualConstraints (0,0,1,1));
      buttonBeginDeposit.addActionListener (this);

      buttonPauseDeposit = new Button ("PauseDeposit");
      jposDeviceButtons.add (buttonPauseDeposit,wgConstraints.setIndividualConstraints (0,1,1,1));
      buttonPauseDeposit.addActionListener (this);

      buttonContinueDeposit = new Button ("ContinueDeposit");
      jposDeviceButtons.add (buttonContinueDeposit,wgConstraints.setIndividualConstraints (0,2,1,1));
      buttonContinueDeposit.addActionListener (this);

      buttonFixDeposit = new Button ("FixDeposit");
      jposDeviceButtons.add (buttonFixDeposit,wgConstraints.setIndividualConstraints (0,3,1,1));
      buttonFixDeposit.addActionListener (this);

      buttonEndDeposit = new Button ("EndDeposit");
      jposDeviceButtons.add (buttonEndDeposit,wgConstraints.setIndividualConstraints (0,4,1,1));
      buttonEndDeposit.addActionListener (this);

      buttonEndDepositReject = new Button ("EndDepositReject");
      jposDeviceButtons.add (buttonEndDepositReject,wgConstraints.setIndividualConstraints (0,5,1,1));
      buttonEndDepositReject.addActionListener (this);

      buttonCheckHealth = new Button ("CheckHealth");
      jposDeviceButtons.add (buttonCheckHealth,wgConstraints.setIndividualConstraints (0,6,1,1));
      buttonCheckHealth.addActionListener (this);

      buttonReadCashCounts = new Button ("ReadCashCounts");
      jposDeviceButtons.add (buttonReadCashCounts,wgConstraints.setIndividualConstraints (1,0,1,1));
      buttonReadCashCounts.addActionListener (this);

      FramePanel panelDispenseChange = new FramePanel(new WeightGridLayout(1,2));
      panelDispenseChange.setTitle("Dispense Change");
      // Amount in whole cents as text; the DispenseChange branch parses it with Integer.parseInt.
      fieldDispenseChange = new TextField(4);
      fieldDispenseChange.setBackground(Color.white);
      ((FramePanel)panelDispenseChange).add(fieldDispenseChange,wgConstraints.setIndividualConstraints (0,0,1, 1));
      buttonDispenseChange = new Button("DispenseChange");
      ((FramePanel)panelDispenseChange).add (buttonDispenseChange,wgConstraints.setIndividualConstraints (0,1,1,1));
      jposDeviceButtons.add(panelDispenseChange,wgConstraints.setIndividualConstraints(1,2,1,2));
      buttonDispenseChange.addActionListener (this);
      FramePanel panelDispenseCash = new FramePanel(new WeightGridLayout(1,2));
      panelDispenseCash.setTitle("Dispense Cash");
      fieldDispenseCash = new TextField(4);
      fieldDispenseCash.setBackground(Color.white);
      ((FramePanel)panelDispenseCash).add(fieldDispenseCash,wgConstraints.setIndividualConstraints (0,0,1, 1));
      buttonDispenseCash = new Button("DispenseCash");
      ((FramePanel)panelDispenseCash).add (buttonDispenseCash,wgConstraints.setIndividualConstraints (0,1,1,1));
      jposDeviceButtons.add(panelDispenseCash,wgConstraints.setIndividualConstraints(1,4,1,2));
      buttonDispenseCash.addActionListener (this);

      // These labels are updated after beginDeposit, after fixDeposit and on every data event.
      FramePanel panelDeposit = new FramePanel(new WeightGridLayout(2,2));
      panelDeposit.setTitle("Deposited Money");
      labelDepositAmount = new Label ();
      labelDepositAmount.setBackground (Color.white);
      ((FramePanel)panelDeposit).add (labelDepositAmount,wgConstraints.setIndividualConstraints (0,0,2,1));
      labelDepositCounts = new Label ();
      labelDepositCounts.setBackground (Color.white);
      labelDepositCounts.setFont (new Font("",Font.BOLD, 10));
      ((FramePanel)panelDeposit).add (labelDepositCounts,wgConstraints.setIndividualConstraints (0,1,2,1));

      jposDeviceButtons.add(panelDeposit,wgConstraints.setIndividualConstraints(0,7,2,2));

      thisPanel.add (jposDeviceButtons,
                     wgConstraints.setIndividualConstraints (4,0,2,9));

      //         ###################################
      // now the Direct IO panel
      //         ###################################

      panelIO = new FramePanel(new WeightGridLayout(1,3));
      panelIO.setTitle("Direct IO");
      // The Choice reports item events to this panel as well, but itemStateChanged returns at once
      // for any source that is not a Checkbox. Selecting a command therefore only changes what the
      // Direct IO button sends.
      directIOChoice.addItemListener (this);
      buttonDirectIO = new Button("Direct IO");
      buttonDirectIO.setFont(new Font ("",Font.BOLD, 12));
      buttonDirectIO.addActionListener(this);
      ((FramePanel)panelIO).add (buttonDirectIO,
                                       wgConstraints.setIndividualConstraints (0,0,1,1));
      ((FramePanel)panelIO).add (directIOChoice,
                                   wgConstraints.setIndividualConstraints (0,1,1,1));
      // The text is either parsed as one integer or sent byte by byte; see the Direct IO branch of
      // actionPerformed.
      ioData = new TextField(10);
      ((FramePanel)panelIO).add (ioData,
                                    wgConstraints.setIndividualConstraints (0,2,1,1));
      thisPanel.add (panelIO,wgConstraints.setIndividualConstraints (6,0,1,2));

      //         ###################################
      // Button to Exitprogramm
      //         ###################################

      buttonExit = new Button ("Exit program");
      if (simpleTestMode)
      {
          add (buttonExit, wgConstraints.setIndividualConstraints (3, 0, 1, 1));
      }
      else
      {
          thisPanel.add (buttonExit,
                         wgConstraints.setIndividualConstraints (0, 5, 2, 1));
          buttonExit.setFont (new Font ("", Font.BOLD, 12));
      }
      buttonExit.addActionListener (this);
      // Exit works only through the parent frame's window listener, so it is disabled when there
      // is no parent frame.
      if (FatherFrame == null) buttonExit.setEnabled (false);

      //         ###################################
      // or by the way the chkboxes
      //         ###################################

      chkboxDeviceEnabled = new Checkbox("Device Enabled", false);
      ((FramePanel)panelchkboxes).add (chkboxDeviceEnabled,wgConstraints.setIndividualConstraints (0,1,2,1));
      chkboxDeviceEnabled.addItemListener (this);

      chkboxFreezeEvents = new Checkbox("Freeze Events", false);
      ((FramePanel)panelchkboxes).add(chkboxFreezeEvents,wgConstraints.setIndividualConstraints (0,2,2,1));
      chkboxFreezeEvents.addItemListener (this);

      // Starts ticked, but refreshFrameContent, called right after build, clears it while the
      // device is closed.
      chkboxPowerNotify = new Checkbox("PowerNotify = JPOS_PN_ENABLED",true);
      ((FramePanel)panelchkboxes).add(chkboxPowerNotify,wgConstraints.setIndividualConstraints (0,0,2,1));
      chkboxPowerNotify.addItemListener (this);

      // Ten visible rows with multiple selection; the MessageWriter writes every log line into
      // this list.
      Liste = new List(10,true);
      out = new MessageWriter (Liste,"CashChanger");

      if (simpleTestMode)
      {
          Liste.setFont (new Font("Courier",Font.PLAIN,14));
          add (Liste, wgConstraints.setIndividualConstraints (0, 1, 4, 9));
      }
      else
      {
          Liste.setFont (new Font("Courier",Font.PLAIN,11));
          thisPanel.add (Liste,wgConstraints.setIndividualConstraints (0,6,4,3));
      }

      //         ###################################
      // und ein Panel fuer den Devicenamen
      //         ###################################

      FramePanel panelOpenName = new FramePanel(new GridLayout(1,1));
      ((FramePanel)panelOpenName).setTitle ("openName");

      // Prefilled with openName; the Open button uses whatever text the field holds at the moment
      // of the click.
      txtfieldOpenName = new TextField(openName,5);
      txtfieldOpenName.setBackground (Color.white);
      ((FramePanel)panelOpenName).add (txtfieldOpenName);
      panelRight.add (panelOpenName,
                      wgConstraints.setIndividualConstraints (0,0,2,2));


      //         ###############################################
      // Eingabefeld fuer die Idle-Time in der Eventfunktion
      //         ###############################################

      Panel panelWaitTime = new Panel(new FlowLayout());
      labelWaitTime = new Label ("Wait Time in Event function [in ms]:");
      panelWaitTime.add (labelWaitTime);

      txtfieldWaitTime = new TextField ("0",5);
      panelWaitTime.add (txtfieldWaitTime);
      txtfieldWaitTime.setEnabled (true);
      txtfieldWaitTime.setBackground (Color.white);
      panelRight.add (panelWaitTime,
                      wgConstraints.setIndividualConstraints (0,2,2,1));

      //         ###################################
      // Then we register our listeners
      //         ###################################

      jposCashChanger.addStatusUpdateListener (this);
      // Status, data and direct IO events reach this panel only through these registrations, made
      // after the writer and widgets that the handlers use exist.
      jposCashChanger.addDataListener(this);
    jposCashChanger.addDirectIOListener(this);

  }

  /**
   * Method of the ItemListener interface.
   * If a CheckBox changed its State, then this will be the
   * result here.
   *
   * @param e ie the Eventobject.
   * @see java.awt.event.ItemListener#itemStateChanged
   * @see java.awt.event.ItemEvent
   */
    @Override
  public void itemStateChanged(ItemEvent e)
  {


      // Only Checkbox sources are handled; events from the direct IO Choice end here.
      Object src =  e.getSource ();
      if ( ! (src instanceof Checkbox)) return;
      Checkbox C = (Checkbox) src;

      boolean NewState;
      if ( e.getStateChange () == e.SELECTED )
      {
          NewState = true;
      }
      else
      {
          NewState = false;
      }
      // Enabling the device also fills the direct IO Choice: first a placeholder entry, then the
      // names the service returns for command 999. Choice index k therefore refers to the k-th
      // listed command, counting from 1. Disabling the device empties the Choice.
      if ( C == chkboxDeviceEnabled ) // changed Device Enabled
      {
          try
          {
              jposCashChanger.setDeviceEnabled (NewState);
              out.write ("Device Enabled was successfully set to " + NewState);
              if (NewState)
              {
                  try
                  {
                    directIOChoice.add("Select IO Command");
                    // One-element array that the service writes the command count into; the names
                    // array has room for 30 entries.
                    int [] cmdCount = new int[1];
                    String [] cmds =new String[30];
                    jposCashChanger.directIO(999,cmdCount,cmds);
                    for (int i=0;i < cmdCount[0]; i++)
                        {
                            directIOChoice.add(cmds[i]);
                            out.write ("Command "+(i+1)+": " + cmds[i]);
                        }
                    out.write("Read " + cmdCount[0] + " Direct IO Commands");
                  }

                  catch(JposException je)
                  {
                      out.write("Error while reading direct IO Commands: " + je);
                  }
              }
              else
              {
                  directIOChoice.removeAll();
              }

          }
          catch (JposException je)
          {
              out.writeError ("setDeviceEnabled",NewState,je);
          }
          // Re-reading the device makes a failed set snap the box back. For example, ticking
          // Device Enabled while the device is closed throws; the refresh then finds JPOS_S_CLOSED
          // and unticks the box.
          refreshFrameContent();
          return;
      }
      if ( C == chkboxFreezeEvents ) // changed Freezeevents
      {
          try
          {
              jposCashChanger.setFreezeEvents (NewState);
              out.write ("Freeze Events was successfully set to " + NewState);
          }
          catch (JposException je)
          {
              out.writeError ("setFreezeEvents",NewState,je);
          }
          refreshFrameContent();
          return;
      }
      if ( C == chkboxPowerNotify ) // changed PowerNotify
      {
          try
          {
              jposCashChanger.setPowerNotify (NewState ? JPOS_PN_ENABLED: JPOS_PN_DISABLED);
              out.write("PowerNotify was successfully set to " +
                        (NewState ? "JPOS_PN_ENABLED": "JPOS_PN_DISABLED"));
          }
          catch (JposException je)
          {
              out.writeError("setPowerNotify",
                             (NewState ? "JPOS_PN_ENABLED": "JPOS_PN_DISABLED") ,
                             je);
          }
          // Same resync as for the other two boxes, so a rejected PowerNotify value leaves the box
          // showing the device's actual setting.
          refreshFrameContent();
          return;
      }
  }

  /**
   * Here we handle the behavior of the button.
   * For each button shall be added here a case
   *
   * @param e ie the Event
   * @see java.awt.event.ActionListener#actionPerformed
   */
    @Override
  public void actionPerformed (ActionEvent e)
  {


    // All buttons run inside one try. Branches without their own catch, such as the deposit and
    // dispense ones, end in the catch at the bottom, which logs the details of a JposException to
    // the list and prints the stack trace of any other exception.
    Object src =  e.getSource ();
    if ( ! (src instanceof Button)) return;
    try {
        Button C = (Button) src;

        if ( C == buttonOpen )
        {
            try
            {
                // Opens by the name currently in the text field, then resets the event counters
                // and turns on data events; a failure to enable data events is only printed to the
                // console.
                jposCashChanger.open(txtfieldOpenName.getText());
                numberOfStatusUpdateEvents=0;
                numberOfDataEvents=0;
                numberOfErrorEvents=0;

                 try {
                   jposCashChanger.setDataEventEnabled (true);
                 }
                 catch (Exception f)
                 {
                   f.printStackTrace();
                 }

            }
            catch (JposException je)
            {
                out.writeError ("open",txtfieldOpenName.getText(),je);
            }

            // Runs even when open failed: the control's own description and version are read in
            // any case, and the service details only once the state is no longer closed.
            try
            {
                // and now call the other properties
                out.write ("------------- Open called: -------------");

                out.write ("DC Descr    : '" +
                           jposCashChanger.getDeviceControlDescription());
                out.write ("DC Vers     : " +
                           jposCashChanger.getDeviceControlVersion());
                if (jposCashChanger.getState() != JPOS_S_CLOSED)
                {
                    out.write ("DS Descr    : '" +
                               jposCashChanger.getDeviceServiceDescription());
                    out.write("DS DevDescr : '" +
                              jposCashChanger.getPhysicalDeviceDescription());
                    out.write ("DS DevName  : '" +
                               jposCashChanger.getPhysicalDeviceName());
                    out.write ("DS Vers     : " +
                               jposCashChanger.getDeviceServiceVersion());
                }
                refreshFrameContent();

            }
            catch (JposException je)
            {
                out.writeErrorDescription ("getting properties",je);
            }
        }

        //             *********************************************
        // Sending data for direct IO
        //             *********************************************
        if (C==buttonDirectIO)
        {
            try
            {
                // The Choice index is sent as the command. Index 0 is the placeholder, so the
                // first listed command goes out as 1. While the Choice is empty after a disable or
                // a close, getSelectedIndex returns -1.
                int command =  directIOChoice.getSelectedIndex();
                byte[] data = new byte[100];
                // The text bytes are copied into a zero-filled 100-byte buffer; text longer than
                // that makes arraycopy throw, and the exception ends in the outer catch.
                byte[] cmdData = this.ioData.getText().getBytes();

                System.arraycopy(cmdData, 0, data, 0, cmdData.length);
                int[] dataInt = new int[data.length]; // anything big enough.

                // If the whole text is an integer, only dataInt[0] carries it and the rest stay 0.
                // Otherwise each buffer byte is widened into dataInt; with an ASCII charset, AB
                // gives 65 and 66 followed by zeros.
                try
                {
                    dataInt[0] = Integer.parseInt(new String(ioData.getText() ));
                }
                catch (Exception g)
                {
                    for(int i=0;i < data.length; i++)
                    {
                        dataInt[i] = data[i];
                    }
                }

                out.write ("Sending direct command: " + command + " with data: " + ioData.getText());

                // Ten object slots are offered to the service; only object[0] is logged
                // afterwards.
                Object[] object = new Object [10];

                jposCashChanger.directIO(command,dataInt,object);

                // Each int is narrowed back to a byte for display, so larger values wrap; for
                // example, 300 becomes 44.
                for(int i=0;i < data.length; i++)
                {
                        data[i] = (byte) dataInt[i];
                }

                out.write ("Resulting data:"+ new String(data));
                out.write ("Resulting object:"+ object[0]);
                out.write ("Resulting dataint:"+ dataInt[0]);

            }
            catch (JposException je)
            {
                out.writeError ("Error during directIO",je);
            }

        }

        //             *********************************************
        // Close the device
        //             *********************************************
        else if ( C == buttonClose )
        {
            out.write ("Try to close CashChanger.");
            try
            {
                // After a successful close the Choice is emptied, as disabling does; a failed
                // close leaves it filled.
                jposCashChanger.close ();
                out.write ("CashChanger close() was successful.");
                directIOChoice.removeAll();

                refreshFrameContent();
            }
            catch (JposException je)
            {
                out.writeError ("close",je);
            }
        }

        else if ( C == buttonClaim )
        {
            out.write ("Try to claim() CashChanger.");
            try
            {
                // Waits up to 3000 ms for exclusive access, as the claim timeout in JavaPOS is
                // given in milliseconds.
                jposCashChanger.claim (3000);
                out.write ("CashChanger claim(3000) was successful.");
                refreshFrameContent();
            }
            catch (JposException je)
            {
                out.writeError ("claim",je);
            }
        }

        //             *********************************************
        // Releasing of the device
        //             *********************************************
        else if ( C == buttonRelease )
        {
            out.write ("Try to release()  CashChanger.");
            try
            {
                jposCashChanger.release ();
                out.write ("CashChanger release() was successful.");
                refreshFrameContent();
            }
            catch (JposException je)
            {
                out.writeError ("release",je);
            }
        }

        //             *********************************************
        // Get Props
        //             *********************************************
        else if ( C == buttonGetProps )
        {
            out.write ("Try to get all properties ()  of CashChanger .");

            // All reads share one try, so the first getter that throws ends the listing.
            // getFullStatus alone has its own catch, so its failure is logged and the listing goes
            // on.
            try
            {
                out.write("BaseControl Properties and Capabilities:");
                out.write ("getCheckHealthText:"+jposCashChanger.getCheckHealthText());
                out.write ("getClaimed:"+jposCashChanger.getClaimed());
                out.write ("getDeviceControlDescription:"+jposCashChanger.getDeviceControlDescription());
                out.write ("getDeviceControlVersion:"+jposCashChanger.getDeviceControlVersion());
                out.write ("getDeviceEnabled:"+jposCashChanger.getDeviceEnabled());
                out.write ("getDeviceServiceDescription:"+jposCashChanger.getDeviceServiceDescription());
                out.write ("getDeviceServiceVersion:"+jposCashChanger.getDeviceServiceVersion());
                out.write ("getFreezeEvents:"+jposCashChanger.getFreezeEvents());
                out.write ("getPhysicalDeviceDescription:"+jposCashChanger.getPhysicalDeviceDescription());
                out.write ("getPhysicalDeviceName:"+jposCashChanger.getPhysicalDeviceName());
                out.write ("getState:"+jposCashChanger.getState());

                out.write("CashChanger Properties and Capabilities:");
                out.write ("getCapDiscrepancy:" + jposCashChanger.getCapDiscrepancy());
                out.write ("getCapEmptySensor:" + jposCashChanger.getCapEmptySensor());
                out.write ("getCapFullSensor:" + jposCashChanger.getCapFullSensor());
                out.write ("getCapNearEmptySensor:" + jposCashChanger.getCapNearEmptySensor());
                out.write ("getCapNearFullSensor:" + jposCashChanger.getCapNearFullSensor());
                out.write ("getAsyncMode:" + jposCashChanger.getAsyncMode());
                out.write ("getAsyncResultCode:" + jposCashChanger.getAsyncResultCode());
                out.write ("getAsyncResultCodeExtended:" + jposCashChanger.getAsyncResultCodeExtended());
                out.write ("getCurrencyCashList:" + jposCashChanger.getCurrencyCashList());
                out.write ("getCurrencyCode:" + jposCashChanger.getCurrencyCode());
                out.write ("getCurrencyCodeList:" + jposCashChanger.getCurrencyCodeList());
                out.write ("getCurrentExit:" + jposCashChanger.getCurrentExit());
                out.write ("getDeviceExits:" + jposCashChanger.getDeviceExits());
                out.write ("getDeviceStatus:" + jposCashChanger.getDeviceStatus());
                out.write ("getExitCashList:" + jposCashChanger.getExitCashList());
                try
                {
                    out.write ("getFullStatus:" + jposCashChanger.getFullStatus());
                }
                catch (Exception f)
                {
                    out.write(f.toString());
                }
                out.write("getCapPowerReporting:" + jposCashChanger.getCapPowerReporting());
                out.write ("getPowerNotify:" + jposCashChanger.getPowerNotify());
                out.write ("getPowerState:" + jposCashChanger.getPowerState());
                out.write ("getCapDeposit:" + jposCashChanger.getCapDeposit());
                out.write ("getCapDepositDataEvent:" + jposCashChanger.getCapDepositDataEvent());
                out.write ("getCapPauseDeposit:" + jposCashChanger.getCapPauseDeposit());
                out.write ("getCapRepayDeposit:" + jposCashChanger.getCapRepayDeposit());
                out.write ("getDataCount:" + jposCashChanger.getDataCount());
                out.write ("getDataEventEnabled:" + jposCashChanger.getDataEventEnabled());
                out.write ("getDepositAmount:" + jposCashChanger.getDepositAmount());
                out.write ("getDepositCashList:" + jposCashChanger.getDepositCashList());
                out.write ("getDepositCodeList:" + jposCashChanger.getDepositCodeList());
                out.write ("getDepositCounts:" + jposCashChanger.getDepositCounts());
                out.write("getDepositStatus:"+jposCashChanger.getDepositStatus());

                refreshFrameContent();
            }
            catch (JposException je)
            {
                out.writeErrorDescription("cannot get all properties for CashChanger",je);
            }
        }

        //             *********************************************
        // Exitprogramm
        //             *********************************************
        else if ( C == buttonExit )
        {
            // Sends WINDOW_CLOSING to the parent frame. When started from main, MyWindowAdapter
            // then closes the device, disposes the frame, wakes main and may exit.
            if (FatherFrame != null)
                FatherFrame.dispatchEvent(
                    new WindowEvent(FatherFrame,
                                    WindowEvent.WINDOW_CLOSING));
        }

        //             *********************************************
        // Request # About-Panel
        //             *********************************************
        else if ( C == buttonAbout )
        {
            out.write("loading Aboutwindow in progress...");
            showAboutDialog();
            out.write("Aboutwindow was closed");
        }

        else if ( C == buttonClearList )
        {
            Liste.removeAll();
        }

        else if (C == buttonTestAll)
        {
            // Runs the automated test against the openName field set at startup; it writes its
            // output through this panel's writer.
            SimpleTestMode t = new SimpleTestMode (openName,out,this);
            t.doTest();

        }
        else if (C == buttonBeginDeposit)
        {
            out.write("Begin Deposit...");
            // There is no catch of its own here, so a failing beginDeposit goes to the outer catch
            // and the label update below is skipped.
            jposCashChanger.beginDeposit();
            try
            {
                int depositAmount = jposCashChanger.getDepositAmount();
                labelDepositAmount.setText ("" + depositAmount);
                String depositCounts = jposCashChanger.getDepositCounts();
                labelDepositCounts.setText (depositCounts);
                refreshFrameContent();
            }
            catch (Exception f)
            {
              out.write(f.toString());
            }

        }
        else if (C == buttonPauseDeposit)
        {
            // Pause and continue both call pauseDeposit and differ only in the literal code
            // passed; failures go to the outer catch.
            out.write("Pause Deposit...");
            jposCashChanger.pauseDeposit(11); // pause
        }
        else if (C == buttonContinueDeposit)
        {
            out.write("Continue Deposit...");
            jposCashChanger.pauseDeposit (12); // restart
        }
        else if (C == buttonFixDeposit)
        {
            out.write("Fix Deposit...");
            // The labels are refreshed only after fixDeposit succeeds; amount and counts are read
            // the same way as after beginDeposit.
            jposCashChanger.fixDeposit();
            int depositAmount = jposCashChanger.getDepositAmount();
            labelDepositAmount.setText ("" + depositAmount);
            String depositCounts = jposCashChanger.getDepositCounts();
            labelDepositCounts.setText (depositCounts);
        }
        else if (C == buttonEndDeposit)
        {
            // Ending with and without reject differ only in the literal passed to endDeposit;
            // neither branch refreshes the deposit labels.
            out.write("End Deposit...");
            jposCashChanger.endDeposit(1); // deposit with change
        }
        else if (C == buttonEndDepositReject)
        {
            out.write("End Deposit with Reject...");
            jposCashChanger.endDeposit(3); // repay the deposit
        }
        else if (C == buttonCheckHealth)
        {
            out.write("Check Health ...");
            // Runs the internal health check, then reads the service's text result from the
            // CheckHealthText property.
            jposCashChanger.checkHealth(JPOS_CH_INTERNAL);
            String result = jposCashChanger.getCheckHealthText();
            out.write("Check Health result = " + result);
        }
        else if (C == buttonReadCashCounts)
        {
            out.write("Read Cash Counts ...");

            // Seventeen slots are offered. The loop prints only the entries the service filled,
            // skipping nulls, each with the discrepancy flag of the same index.
            String[] cashCounts = new String[17];
            boolean[] discrepancy = new boolean[17];

            jposCashChanger.readCashCounts(cashCounts, discrepancy);

            out.write("Got counters ...");

            for (int i=0; i < 17; i++)
            {
               if (cashCounts[i] != null)
                 out.write(cashCounts[i]+ ", Discrepancy: "+ discrepancy[i]);
            }
        }

        else if (C == buttonDispenseChange)
        {
          // Non-numeric text makes parseInt throw NumberFormatException; the outer catch prints it
          // to the console, not to the list.
          int amount = Integer.parseInt(fieldDispenseChange.getText());
          out.write("Dispensing ("+amount+" Cents) ...");
          jposCashChanger.dispenseChange(amount);
        }
    else if (C == buttonDispenseCash)
    {
        String toDispense = fieldDispenseCash.getText();
        // Only the exact, case-sensitive text test starts a Tester. Each click starts another
        // thread, each dispensing in its own endless loop.
        if (toDispense.equals("test"))
        {
            out.write ("Starting Test");
            Tester t= new Tester ();
            t.start();

        }
        else
        {
            out.write ("Dispensing "+toDispense);
            jposCashChanger.dispenseCash(toDispense);

        }
    }
    }//try
    catch (Exception f)
    {
        // Fields of a JposException are written to the list; any other exception reaches only the
        // console.
        System.out.println ("caught Exception!");
          if (f instanceof JposException) {
            out.write("Original Exception: "+((JposException)f).getOrigException());
            out.write("Error Code: "+((JposException)f).getErrorCode());
            out.write("Extended Error Code: "+((JposException)f).getErrorCodeExtended());
            out.write("Message: "+((JposException)f).getMessage());
        } else {
            f.printStackTrace();
        }
    }
  }

  /**
   * Shows the About dialog, if a parent frame exists.
   *
   * @see AboutDialog
   */
  public void showAboutDialog ()
  {
      // The dialog needs the parent frame as its owner; without one nothing is shown, though the
      // caller still logs its before and after lines.
      if ( FatherFrame != null )
      {
          // The dialog gets the parent frame and the fixed notice text, and is then built, packed
          // and shown.
          AboutDialog A = new AboutDialog (FatherFrame,
                                           "About ....",
                                           true);
          String AboutText =
              "You may use or modify this software, provided the copyright notice\n"+
              " below is maintained and not changed.\n\n"+
              " This software is provided in the hope that it will be useful, but WITHOUT\n"+
              "ANY WARRANTY; without even the implied warranty of MERCHANTIBILITY\n"+
              "or FITNESS FOR A PARTICULAR PURPOSE.\n\n"+
              " Copyright (c) by Example Corp 1997,1998,1999,2000,2001\n\n";
          A.setAboutText (AboutText);
          A.build();
          A.pack();
          A.show();
      }

  }

  // here are now all the Implements for the listeners interfaces ...

  /**
   * StatusUpdateListener - writes the status update to the message list
   *
   * @see jpos.events.StatusUpdateEvent
   */
  public void statusUpdateOccurred(StatusUpdateEvent e)
  {
        // Counts the event, names status codes 1 to 4, labels any other code UNKNOWN, logs it and
        // then resyncs the checkboxes.
        numberOfStatusUpdateEvents++;

      int StateInt = e.getStatus();
      String StateString;
      if ( StateInt == 1 )
          StateString = "CLOSED";
      else if(StateInt == 2)
          StateString = "OKIDO";
      else if(StateInt == 3)
          StateString = "BUSY";
      else if(StateInt == 4)
          StateString = "HARDWARE ERROR";
      else
          StateString = "UNKNOWN";

      out.writeStatusUpdateEvent("(" + StateString + ")", e);

      refreshFrameContent();
  }

  /**
   * DirectIOListener
   *
   * @param e ie the event
   *
   * @see jpos.events.DirectIOEvent
   *
   */
  public void directIOOccurred(DirectIOEvent e)
  {
    // Logs the event and resyncs the checkboxes.
    out.writeDirectIOEvent(e);
    refreshFrameContent();
  }

  /**
   * ErrorListener
   *
   * @param e ie the event
   * @see jpos.events.ErrorEvent
   *
   */
  public void errorOccurred(ErrorEvent e)
  {
    // Counts the event before logging it and resyncing the checkboxes.
    numberOfErrorEvents++;

    out.writeErrorEvent ("error on CashChanger",e);
    refreshFrameContent();
  }

  /**
   * On a Data Event, import data and reset the label
   *
   * @param e ie the event
   * @see jpos.events.DataEvent
   *
   */
    @Override
  public void dataOccurred(DataEvent e)
  {
    // Reads amount and counts between pauseDeposit(11) and pauseDeposit(12). A failed pause or
    // resume is printed to the console and does not stop the reads. A failed read skips the resume
    // and is logged to the list.
    out.write("New Data Event: "+e.getStatus());
    try
    {

      try
      {
          jposCashChanger.pauseDeposit(11); // pause
      }
      catch (Exception g)
      {
          System.out.println (g);
      }

      int depositAmount = jposCashChanger.getDepositAmount();
      labelDepositAmount.setText ("" + depositAmount);
      String depositCounts = jposCashChanger.getDepositCounts();
      labelDepositCounts.setText (depositCounts);
      try
      {
          jposCashChanger.pauseDeposit (12); // restart
      }
      catch (Exception g)
      {
          System.out.println (g);
      }
    }
    catch (Exception f)
    {
        out.write(f.toString());
    }
    refreshFrameContent();


  }


  // Now the Applet-Methods ...

  /**
   * Applet init() - Here we read the applet parameter values
   * (OPENNAME, SIMPLETESTMODE and PORT) and initialisize the build
   */
    @Override
  public void init ()
  {
      System.out.println ("init() called.");
      // Default name, replaced by the OPENNAME parameter when present; it must be set before the
      // PORT parameter is handled, because PORT is applied to the entry of this name.
      this.openName = "CashChanger1";
      String s;

      s = getParameter ("OPENNAME");
      if (s != null)
      {
          this.openName = s;
      }

      s = getParameter ("SIMPLETESTMODE");
      // SIMPLETESTMODE switches simple mode on for 1, or for on in any case; any other value keeps
      // normal mode.
      if (s != null && (s.equals("1") || s.equalsIgnoreCase("on")))
      {
          this.simpleTestMode = true;
      }

      s = getParameter ("PORT");
      if (s != null)
      {
          // Passes openName and the PORT value to the entry settings helper before build runs.
          JposEntryAdditionalSettingsPanel.setCOMPortInJposEntry(openName,s);
      }

      // Same order as main: build creates the writer and widgets, then refresh syncs the
      // checkboxes.
      build();
      refreshFrameContent();
  }

    @Override
  public void start ()
  {
      System.out.println ("start() called.");
      // Re-enables the panel that stop disabled.
      setEnabled (true);
  }

    @Override
  public void stop ()
  {
      System.out.println ("stop() called.");
      // Closes the device if it is not closed, ignoring errors from close, then disables the
      // panel; windowClosing in main also calls this method.
      if (jposCashChanger.getState() != JPOS_S_CLOSED)
      {
          try
          {
              jposCashChanger.close();
          }
          catch (JposException e){}
      }
      setEnabled (false);
  }

    @Override
  public void destroy ()
  {
      System.out.println ("destroy() called.");

      // normally, CashChangerTest should not hold any datamembers
      // which needs explicit cleanup in destroy(), but to leave no references
      // to a JavaPOS device after this, we close it.
      if (jposCashChanger.getState() != JPOS_S_CLOSED)
      {
          try
          {
              jposCashChanger.close();
          }
          catch (JposException e){}
      }
  }
  // Everything to deliver this as a java programm ...

  /**
   * The main Method which creates a Frame to allows us to run CashChangerTest as an
   * application.
   * <P> The following syntax is used by the main function:
   * <PRE>
   * CashChangerTest [ geometry ] [ -s ] [ -f ] [ openname ]
   * </PRE>
   * WHERE
   * <P>-s uses the simplified test mode (only some elements are shown),
   * <P>-f marks the program as started from another frame (no System.exit on close),
   * <P>and [ openname ] is the JavaPOS name for a CashChanger (default 'CashChanger1').
   * With the [ geometry ] you may set the dimension and top-left position
   * of the programm on screen.
   *
   * @param Args are parameters for geometry, options and openName (see above).
   */
  public static void main(String[] Args)
  {
    // Default bounds are handed to checkGeometry; the index it returns is where -s, -f and the
    // open name are looked for.
    Rectangle WindowBounds = new Rectangle (1,1,950,500);
    int ArgIdx = CommonTest.checkGeometry (Args,WindowBounds);

    // Set version string
    String V = "1.5";
    // Appends the text between the first and last space of SVN_REVISION. The checks need two
    // distinct spaces, so a string with one space or none adds nothing. For example, $Revision:
    // 2204 $ gives " 2204", trimmed to 2204, so V becomes 1.5.2204.
    int i = CashChangerTest.SVN_REVISION.indexOf(' ');
    int j = CashChangerTest.SVN_REVISION.lastIndexOf(' ');
    if (i >= 0 && j > i) {
      V += "." + CashChangerTest.SVN_REVISION.substring(i, j).trim();
    }
    // The same extraction on SVN_DATE; the result is appended after the word from.
    i = CashChangerTest.SVN_DATE.indexOf(' ');
    j = CashChangerTest.SVN_DATE.lastIndexOf(' ');
    if (i >= 0 && j > i) {
      V += " from " + CashChangerTest.SVN_DATE.substring(i, j).trim();
    }

    Frame frm = new Frame ("Java Vend - Test for CashChanger, version " + V);

    // The icon is set only when the resource exists on the classpath.
    if (CashChangerTest.class.getResource("/beetlejpos.gif") != null) {

      java.awt.Image iconImage =
          java.awt.Toolkit.getDefaultToolkit().getImage(
              CashChangerTest.class.
          getResource("/beetlejpos.gif"));

      frm.setIconImage(iconImage);
    }

      CashChangerTest JDevice = new CashChangerTest (frm);

      // On closing, this adapter closes the device through stop, disposes the frame, wakes the
      // main thread waiting on the frame, and exits unless -f was given.
      class MyWindowAdapter extends WindowAdapter
      {
          Frame frm;
          CashChangerTest tst;
          @Override
        public void windowClosing(WindowEvent e)
          {
              tst.stop ();
              frm.dispose ();
              // notify must hold the frame's monitor; it ends the wait at the bottom of main.
              synchronized (frm)
              {
                  frm.notify();
              }
              if (! tst.startedFromAnotherFrame) System.exit (0);
          }
          public MyWindowAdapter (Frame frm, CashChangerTest tst)
          {this.frm = frm; this.tst = tst;}
      }
      MyWindowAdapter l = new MyWindowAdapter (frm, JDevice);
      frm.addWindowListener (l);
      // Options are matched only in the order -s then -f. With -f -s, -s is not matched at first,
      // -f is taken, and -s becomes the open name.
      if (ArgIdx < Args.length && Args[ArgIdx].equals("-s"))
      {
          JDevice.simpleTestMode = true;
          ArgIdx++;
      }
      if (ArgIdx < Args.length && Args[ArgIdx].equals("-f"))
      {
          JDevice.startedFromAnotherFrame = true;
          ArgIdx++;
      }

      JDevice.openName = "CashChanger1";
      // The first argument left after the options becomes openName; any arguments after it are
      // ignored.
      if (ArgIdx < Args.length)
          JDevice.openName = Args[ArgIdx];
      System.out.println ("OpenName is '" + JDevice.openName+"'");
      // build must come before refreshFrameContent, which uses the checkboxes and writer that
      // build creates.
      JDevice.build ();
      JDevice.refreshFrameContent();
      // Adds the panel at the centre of the frame, then applies the bounds and shows the frame.
      frm.add ("Center", JDevice);
      frm.setBounds (WindowBounds);
      frm.show();
      // Blocks the main thread on the frame's monitor until windowClosing calls notify; an
      // interrupt ends the wait silently.
      synchronized (frm)
      {
          try {
              frm.wait ();
          } catch (InterruptedException e1) {
          } // Keep main alive...
      }
  }
}
