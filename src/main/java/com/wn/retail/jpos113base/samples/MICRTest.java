/*
 * An AWT applet, also runnable as a stand-alone window through main, that drives one JavaPOS MICR
 * device from buttons and checkboxes, writes every call and its outcome to a message list, and
 * mirrors the device properties in text fields. The configuration (open name and simple test mode)
 * must be set first, by init from applet parameters or by main from command-line arguments, and
 * only then may build run. build creates every component and finally registers this object as the
 * device's event listener. Each GUI or device event handler calls the MICR control, logs through
 * the MessageWriter, then calls refreshFrameContent and often refreshProps to re-read the device
 * properties. ErrorResponseState is shared between the ErrorResponse checkbox and errorOccurred,
 * and stop or destroy close the device when it is still open.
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
import jpos.MICR;
import jpos.MICRConst;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * Implementing MICRConst and JposConst lets the device constants be used unqualified, and
 * implementing the listener interfaces lets this single instance receive both the GUI events and
 * the device events.
 */
public class MICRTest extends Applet implements MICRConst, JposConst,
  DataListener,DirectIOListener, ErrorListener, StatusUpdateListener,ItemListener,ActionListener
{
  public final static String VERSION      = "1.7";
  /**
   * main appends the text between the first and last space of this keyword string, and of
   * SVN_DATE, to the version shown in the window title.
   */
  public final static String SVN_REVISION = "$Revision: 2204 $";
  public final static String SVN_DATE     = "$LastChangedDate:: 2010-05-06 14:04:45#$";
  public final static String PRG_NAME = "MICRTest";


  /**
   * The single device control that every handler works on; build registers this object with it for
   * status, data, error and direct I/O events.
   */
  MICR jposMICR = new MICR();
  /**
   * Created in build, so any method that logs, including refreshProps and every handler, needs
   * build to have run first.
   */
  private MessageWriter out=null;
  private boolean simpleTestMode = false; // if true, another user-interface will be displayed
  private boolean startedFromAnotherFrame = false; // if true, closing the window does not exit the program
  /**
   * Defaults to the applet itself; in simple test mode build replaces it with a new Panel that is
   * not added to the applet, so the full set of controls still exists for the refresh methods
   * while only the components added directly to the applet are visible.
   */
  private Panel thisPanel = this;

  /**
   * Event counters, reset to zero each time open succeeds and incremented by the matching event
   * handler.
   */
  int numberOfStatusUpdateEvents=0;
  int numberOfDataEvents=0;
  int numberOfErrorEvents=0;

  /**
   * Window that hosts the panel when started through main; it is null for the no-argument
   * constructor, which disables the About and Exit buttons.
   */
  private Frame FatherFrame;

/****************************************/
public String  openName;
public int Station;
/**
 * A one-character string holding the escape control character.
 */
public final static String ESC = ((char)0x1b)+"";
/****************************************/
public String Text;
public int    Zaehler;
public boolean State;
/**
 * Chooses the reply to device error events: true answers RETRY, false (the default) answers CLEAR;
 * it is written by the ErrorResponse checkbox and by errorOccurred.
 */
public boolean ErrorResponseState;

  /**
   * Constructor used when the class runs as an applet; with no host frame, the About and Exit
   * features stay disabled.
   */
  public MICRTest() {
  this(null);
  }

  public MICRTest(Frame Frm) {
    FatherFrame=Frm;
  }

  /**
   * One constraints object is reused for every add in build, so values assigned directly on it,
   * such as sizeType, stay in effect for the adds that follow.
   */
  WeightGridConstraints  wgConstraints = new WeightGridConstraints();
  /************ definition of buttons, textfields etc. ***************/
  Button buttonTestAll,
    buttonAbout,buttonOpen, buttonExit, buttonClearList, buttonClose, buttonClaim,
    buttonBeginInsertion, buttonEndInsertion, buttonBeginRemoval,
    buttonEndRemoval, buttonRelease, buttonClearInput,buttonGet;

  /**
   * The property fields are filled by refreshFrameContent; the timeout fields must hold decimal
   * integers when their buttons are pressed.
   */
  TextField txtfieldClaimTime,txtfieldOpenName, txtfieldState,
    txtfieldBeginInsertionTime,txtfieldBeginRemovalTime,
    txtfieldRawData, txtfieldAccountNumber, txtfieldAmount,
          txtfieldBankNumber, txtfieldEPC,txtfieldSerialNumber, txtfieldTransitNumber,
          txtfieldCheckType, txtfieldCountryCode;


  Checkbox chkboxDeviceEnabled,chkboxDataEventEnabled,
    chkboxFreezeEvents,chkboxPowerNotify,
          chkboxErrorResponse, chkboxCapValidationDevice;
  /**
   * The message list that the MessageWriter writes into; the Clear MessageList button empties it.
   */
  List    Liste;

  Panel
    paneltextfields,
    panelcheckbox,
    panelButtons;

  FramePanel
    panelMessages,
    panelProperties;

  /**
   * The choice's index 0 and 1 select the cards named "p1" and "p2" of pWhichLayout.
   */
  Choice    choiceWhichLayout;
  CardLayout crdWhichLayout;
  Panel     pWhichLayout;

/**
 * Copies the device properties into the checkboxes and fields; when the device is closed it blanks
 * them instead, because JavaPOS property getters fail on a closed device.
 */
public   void refreshFrameContent(){
  // Any JposException ends the update silently at the failing getter, so the fields after it keep
  // their previous text and the ErrorResponse box is not updated either.
  try{
        if ( jposMICR.getState() == JPOS_S_CLOSED )
        {
          chkboxDeviceEnabled.setState(false);
          chkboxDataEventEnabled.setState(false);
          chkboxPowerNotify.setState(false);
          chkboxFreezeEvents.setState(false);

          txtfieldRawData.setText("");
          txtfieldAccountNumber.setText("");
          txtfieldAmount.setText("");
          txtfieldBankNumber.setText("");
          txtfieldEPC.setText("");
          txtfieldSerialNumber.setText("");
          txtfieldTransitNumber.setText("");
          txtfieldCheckType.setText("");
          txtfieldCountryCode.setText("");
          chkboxCapValidationDevice.setState(false);
        } else {
          // DeviceEnabled is read only while the device is claimed; an opened but unclaimed device
          // is shown as not enabled.
          if (jposMICR.getClaimed()) chkboxDeviceEnabled.setState(jposMICR.getDeviceEnabled());
          else chkboxDeviceEnabled.setState(false);
          chkboxDataEventEnabled.setState(jposMICR.getDataEventEnabled());

          // Only JPOS_PN_ENABLED ticks the box; disabled and any other value leave it unticked.
          switch (jposMICR.getPowerNotify()) {
                case JPOS_PN_DISABLED: chkboxPowerNotify.setState(false); break;
                case JPOS_PN_ENABLED:  chkboxPowerNotify.setState(true); break;
                default:               chkboxPowerNotify.setState(false); break;
          }

          txtfieldRawData.setText(jposMICR.getRawData());
          txtfieldAccountNumber.setText(jposMICR.getAccountNumber());
          txtfieldAmount.setText(jposMICR.getAmount());
          txtfieldBankNumber.setText(jposMICR.getBankNumber());
          txtfieldEPC.setText(jposMICR.getEPC());
          txtfieldSerialNumber.setText(jposMICR.getSerialNumber());
          txtfieldTransitNumber.setText(jposMICR.getTransitNumber());
          // Known check-type codes are shown by constant name, and any other code as "??"; the
          // country code below is handled the same way.
          switch(jposMICR.getCheckType()){
                case MICR_CT_PERSONAL:               txtfieldCheckType.setText("CT_PERSONAL");    break;
                case MICR_CT_BUSINESS:         txtfieldCheckType.setText("CT_BUSINESS");  break;
                case MICR_CT_UNKNOWN:        txtfieldCheckType.setText("CT_UNKNOWN");  break;
                default:        txtfieldCheckType.setText("??");	 break;
          }
          switch(jposMICR.getCountryCode()){
                case MICR_CC_USA:        txtfieldCountryCode.setText("CC_USA");     break;
                case MICR_CC_CANADA:        txtfieldCountryCode.setText("CC_CANADA");     break;
                case MICR_CC_MEXICO:        txtfieldCountryCode.setText("CC_MEXICO");     break;
                case MICR_CC_UNKNOWN:        txtfieldCountryCode.setText("CC_UNKNOWN");     break;
                default:      txtfieldCountryCode.setText("??");      break;
          }
          // The FreezeEvents box is reset only in the closed branch; while the device is open it
          // keeps whatever the user last set.
          chkboxCapValidationDevice.setState(jposMICR.getCapValidationDevice());

        }
        // Restores the checkbox from ErrorResponseState so it matches what errorOccurred will
        // answer.
        if ( ErrorResponseState == true ) chkboxErrorResponse.setState(true);
        else chkboxErrorResponse.setState(false);

  }catch ( JposException e ){};
}

/*   Show the current device state
  ***************************************/
public void refreshProps(){
    // Sets the State field to the name of the current device state; a state other than the four
    // tested leaves the previous text, and a failing getter is logged rather than thrown.
    try {
        if( jposMICR.getState() == JPOS_S_CLOSED )
        {
                txtfieldState.setText("CLOSED");
        }
        else
        {
                  if(jposMICR.getState() == JPOS_S_IDLE)     txtfieldState.setText("IDLE");
                  else if(jposMICR.getState() == JPOS_S_ERROR) txtfieldState.setText("ERROR");
                  else if(jposMICR.getState() == JPOS_S_BUSY)  txtfieldState.setText("BUSY");
                  if (jposMICR.getClaimed() && jposMICR.getDeviceEnabled())
                  {
                  }
        }
  }
  catch (JposException je)
  {
    out.writeErrorDescription("getting properties (refreshProps)",je);
  }
}

  /**
   * Builds the whole user interface and then subscribes to device events; it must run once, after
   * openName and simpleTestMode are set, because the open-name field and the layout choice depend
   * on them.
   */
  public void build()
  {
    WeightGridLayout wgl = new WeightGridLayout(5,15);
    // Simple mode gives the applet its own layout with a Test button, moves the full control set
    // onto a separate panel, and places the list, Clear, About and Exit directly on the applet.
    if (simpleTestMode) {
      thisPanel = new Panel();
      WeightGridLayout wgl2 = new WeightGridLayout(4,10);
        setLayout(wgl2);
        setBackground( Color.lightGray );

        buttonTestAll  = new Button("Test "+openName);
        buttonTestAll.setBackground( Color.blue);
        this.add(buttonTestAll, wgConstraints.setIndividualConstraints(1,0,1,1));
        buttonTestAll.addActionListener(this);
    }
    thisPanel.setLayout( wgl );
    thisPanel.setBackground( Color.lightGray );

    /** Creating a very large panel,**/
    /**  and a panel with a card-layout, that can be switched by a choice ****/
    wgConstraints.setIndividualConstraints(0,0,1,1,3,3);

    // The order of the two items matters, because itemStateChanged maps index 0 to card "p1" and
    // index 1 to card "p2".
    choiceWhichLayout = new Choice();
    choiceWhichLayout.add("    common methods");
    choiceWhichLayout.add("additional methods");
    thisPanel.add(choiceWhichLayout, wgConstraints.setIndividualConstraints(2, 0, 1, 1));
    choiceWhichLayout.addItemListener(this);

    pWhichLayout      = new Panel();
    /* this panel is the one with the card-layout */

    FramePanel p1= new FramePanel(new WeightGridLayout(3,6));
    p1.setTitle("common methods");
    FramePanel p2= new FramePanel(new WeightGridLayout(3,5));
    p2.setTitle("additional methods");
    // The card names given below must match the names passed to show in itemStateChanged.
    pWhichLayout.setLayout(crdWhichLayout = new CardLayout());

    pWhichLayout.add(p1,"p1");
    pWhichLayout.add(p2,"p2");
    crdWhichLayout.show(pWhichLayout,"p1"); //call the first one

    thisPanel.add(pWhichLayout, wgConstraints.setIndividualConstraints(0,0,2,7));

    /* Panel 1: common Methods */
    buttonOpen     = new Button("Open");
    p1.add(buttonOpen, wgConstraints.setIndividualConstraints(0, 0, 1, 1));
    buttonOpen.addActionListener(this);
    p1.add(new Label("openname:"),wgConstraints.setIndividualConstraints(1,0,1,1));
    // Starts with openName, which is why init and main set openName before build.
    txtfieldOpenName = new TextField(openName,6);
    p1.add(txtfieldOpenName,wgConstraints.setIndividualConstraints(2,0,1,1));

    buttonClaim = new Button("Claim");
    p1.add(buttonClaim, wgConstraints.setIndividualConstraints(0, 1, 1, 1));
    buttonClaim.addActionListener(this);
    p1.add(new Label("timeout:"),wgConstraints.setIndividualConstraints(1,1,1,1));
    // JavaPOS timeouts are in milliseconds, so the default claim waits one second.
    txtfieldClaimTime = new TextField("1000",6);
    p1.add(txtfieldClaimTime,wgConstraints.setIndividualConstraints(2,1,1,1));

    buttonRelease   = new Button("Release");
    p1.add(buttonRelease, wgConstraints.setIndividualConstraints(0, 2, 1, 1));
    buttonRelease.addActionListener(this);

    buttonClose= new Button("Close");
    p1.add(buttonClose, wgConstraints.setIndividualConstraints(0, 3, 1, 1));
    buttonClose.addActionListener(this);

    // Each property checkbox calls the matching device setter from itemStateChanged and is then
    // corrected by refreshFrameContent to the value the device really holds.
    chkboxDeviceEnabled = new Checkbox("DeviceEnabled", false);
    p1.add(chkboxDeviceEnabled, wgConstraints.setIndividualConstraints(1, 2, 2, 1));
    chkboxDeviceEnabled.addItemListener(this);

    chkboxFreezeEvents = new Checkbox("FreezeEvents", false);
    p1.add(chkboxFreezeEvents, wgConstraints.setIndividualConstraints(1, 3, 2, 1));
    chkboxFreezeEvents.addItemListener(this);

    chkboxPowerNotify = new Checkbox("PowerNotify ", false);
    p1.add(chkboxPowerNotify, wgConstraints.setIndividualConstraints(1, 4, 2, 1));
    chkboxPowerNotify.addItemListener(this);

    /* Panel 2: additional Methods */
    buttonClearInput = new Button("Clear Input");
    p2.add(buttonClearInput, wgConstraints.setIndividualConstraints(0, 0, 1, 1));
    buttonClearInput.addActionListener(this);

    buttonBeginInsertion = new Button("BeginInsertion");
    p2.add(buttonBeginInsertion, wgConstraints.setIndividualConstraints(0, 1, 1, 1));
    buttonBeginInsertion.addActionListener(this);
    p2.add(new Label("timeout:"),wgConstraints.setIndividualConstraints(1,1,1,1));
    // Default of five seconds for beginInsertion; the removal timeout below uses the same default.
    txtfieldBeginInsertionTime = new TextField("5000",6);
    p2.add(txtfieldBeginInsertionTime,wgConstraints.setIndividualConstraints(2,1,1,1));

    buttonEndInsertion       = new Button("EndInsertion");
    p2.add(buttonEndInsertion, wgConstraints.setIndividualConstraints(0, 2, 1, 1));
    buttonEndInsertion.addActionListener(this);

    buttonBeginRemoval = new Button("BeginRemoval");
    p2.add(buttonBeginRemoval, wgConstraints.setIndividualConstraints(0, 3, 1, 1));
    buttonBeginRemoval.addActionListener(this);

    p2.add(new Label("timeout:"),wgConstraints.setIndividualConstraints(1,3,1,1));
    txtfieldBeginRemovalTime = new TextField("5000",6);
    p2.add(txtfieldBeginRemovalTime,wgConstraints.setIndividualConstraints(2,3,1,1));

    buttonEndRemoval = new Button("EndRemoval");
    p2.add(buttonEndRemoval, wgConstraints.setIndividualConstraints(0, 4, 1, 1));
    buttonEndRemoval.addActionListener(this);


    chkboxDataEventEnabled = new Checkbox("DataEventEnabled", false);
    p2.add(chkboxDataEventEnabled, wgConstraints.setIndividualConstraints(1, 4, 2, 1));
    chkboxDataEventEnabled.addItemListener(this);

    // This box does not touch the device; it only sets ErrorResponseState, which errorOccurred
    // reads.
    chkboxErrorResponse = new Checkbox("ErrorResponse Retry", false);
    p2.add(chkboxErrorResponse, wgConstraints.setIndividualConstraints(1, 0, 2, 1));
    chkboxErrorResponse.addItemListener(this);

    buttonClearList  = new Button("Clear MessageList");
    // In simple mode the Clear, About and Exit buttons share row 0 of the applet with the Test
    // button in column 1.
    if ( simpleTestMode ) add(buttonClearList, wgConstraints.setIndividualConstraints(0, 0, 1, 1));//for testing
    else thisPanel.add(buttonClearList, wgConstraints.setIndividualConstraints(2, 6, 1, 1));
    buttonClearList.addActionListener(this);


    buttonAbout = new Button("About");
    if ( simpleTestMode ) add(buttonAbout, wgConstraints.setIndividualConstraints(2, 0, 1, 1));//for testing
    else thisPanel.add(buttonAbout, wgConstraints.setIndividualConstraints(2,5,1,1 ));
    buttonAbout.addActionListener(this);
    // About and Exit both act on FatherFrame, so they are disabled when there is none.
    if (FatherFrame==null) buttonAbout.setEnabled(false);

    buttonExit = new Button("Exit program");
    if ( simpleTestMode ) add(buttonExit, wgConstraints.setIndividualConstraints(3, 0, 1, 1));//for testing
    else {
      buttonExit.setFont(new Font("",Font.BOLD,12));
      thisPanel.add(buttonExit, wgConstraints.setIndividualConstraints(3,5,1,2));
    }
    buttonExit.addActionListener(this);
    if (FatherFrame==null) buttonExit.setEnabled(false);


/************************************************************************
        Panel "Panelmessages"
************************************************************************/
        panelMessages = new FramePanel(new GridLayout(1,1));
        panelMessages.setTitle("Messages & MICR Events");

        // Ten visible rows with single selection; the writer created next logs into this list, so
        // out exists only from this point on.
        Liste = new List(10,false);
        out = new MessageWriter(Liste,"MICR");

        // In simple mode the list goes directly onto the applet, and the messages panel is still
        // added to thisPanel but stays empty.
        if (simpleTestMode) {
          Liste.setFont(new Font("Courier",Font.PLAIN,14));
          add(Liste, wgConstraints.setIndividualConstraints(0, 1, 4, 9));

        }
        else {
          Liste.setFont(new Font("Arial",Font.PLAIN,11));
          panelMessages.add(Liste);
        }
        thisPanel.add(panelMessages, wgConstraints.setIndividualConstraints(0, 7, 4, 8));
        Liste.setEnabled(true);




/************************************************************************
        Panel "panelProperties"
************************************************************************/
        panelProperties = new FramePanel(new WeightGridLayout(1, 18));
        panelProperties.setTitle("MICR Properties");
        // Changing sizeType on the shared constraints affects every add that follows.
        wgConstraints.sizeType=0;
        wgConstraints.setIndividualConstraints(0, 0, 1, 1,1,1);
        thisPanel.add(panelProperties, wgConstraints.
                      setIndividualConstraints(4, 0, 1, 15,0,0));
        panelProperties.add(new Label("RawData:",Label.LEFT), wgConstraints.
                            setIndividualConstraints(0, 0, 1, 1));
        panelProperties.add(txtfieldRawData = new TextField("",13),
                            wgConstraints.setIndividualConstraints(0, 1, 1, 1));

        panelProperties.add(new Label("AccountNumber:",Label.LEFT), wgConstraints.
                            setIndividualConstraints(0, 2, 1, 1));
        panelProperties.add(txtfieldAccountNumber = new TextField("",13),
                            wgConstraints.setIndividualConstraints(0, 3, 1, 1));

         panelProperties.add(new Label("Amount:",Label.LEFT), wgConstraints.
                            setIndividualConstraints(0, 4, 1, 1));
        panelProperties.add(txtfieldAmount = new TextField("",13),
                            wgConstraints.setIndividualConstraints(0, 5, 1, 1));

          panelProperties.add(new Label("BankNumber:",Label.LEFT), wgConstraints.
                            setIndividualConstraints(0, 6, 1, 1));
        panelProperties.add(txtfieldBankNumber = new TextField("",13),
                            wgConstraints.setIndividualConstraints(0, 7, 1, 1));
          panelProperties.add(new Label("EPC:",Label.LEFT), wgConstraints.
                            setIndividualConstraints(0, 8, 1, 1));
        panelProperties.add(txtfieldEPC = new TextField("",13),
                            wgConstraints.setIndividualConstraints(0, 9, 1, 1));

        panelProperties.add(new Label("SerialNumber:",Label.LEFT), wgConstraints.
                            setIndividualConstraints(0, 10, 1, 1));
        panelProperties.add(txtfieldSerialNumber = new TextField("",13),wgConstraints.setIndividualConstraints(0, 11,
                               1, 1));
         panelProperties.add(new Label("TransitNumber:",Label.LEFT), wgConstraints.
                            setIndividualConstraints(0, 12, 1, 1));
        panelProperties.add(txtfieldTransitNumber = new TextField("",13),
                            wgConstraints.setIndividualConstraints(0, 13, 1, 1));
        panelProperties.add(new Label("CheckType:",Label.LEFT), wgConstraints.
                            setIndividualConstraints(0, 14, 1, 1));
        panelProperties.add(txtfieldCheckType = new TextField("",13),
                            wgConstraints.setIndividualConstraints(0, 15, 1, 1));
        panelProperties.add(new Label("CountryCode:",Label.LEFT), wgConstraints.
                            setIndividualConstraints(0, 16, 1, 1));
        panelProperties.add(txtfieldCountryCode = new TextField("",13),
                            wgConstraints.setIndividualConstraints(0, 17, 1, 1));
        // This checkbox has no listener; it only displays CapValidationDevice as set by
        // refreshFrameContent.
        thisPanel.add(chkboxCapValidationDevice = new Checkbox("CapValidationDevice"), wgConstraints.
                      setIndividualConstraints(3, 0, 1, 1,2,2));
        thisPanel.add(new Label("State:",Label.LEFT),wgConstraints.
                      setIndividualConstraints(3, 1, 1, 1));
        thisPanel.add(txtfieldState = new TextField("",13), wgConstraints.
                      setIndividualConstraints(3, 2, 1, 1));

         buttonGet = new Button("Get properties");
        thisPanel.add(buttonGet, wgConstraints.setIndividualConstraints(3, 3, 1, 1));
        buttonGet.addActionListener(this);

        wgConstraints.sizeType = 0;
        wgConstraints.alignType = 5;
        // The listeners are attached last, because the handlers use out and the fields created
        // above.
        jposMICR.addStatusUpdateListener(this);
        jposMICR.addDataListener(this);
        jposMICR.addErrorListener(this);
        jposMICR.addDirectIOListener(this);
}

  /*************************************************************************
           Interface ItemListener methods
  *************************************************************************/
  public void itemStateChanged(ItemEvent e) {
    // Switches the card panel for the choice, and otherwise calls the device setter that belongs
    // to the checkbox, logging the call and its outcome.
    Object src = e.getSource();

    if (src instanceof Choice) {
      if (src == choiceWhichLayout) {
        // For example, selecting "additional methods" gives index 1 and shows card "p2".
        int i = choiceWhichLayout.getSelectedIndex();
        System.out.println("choiceWhichLayout, i=" + i);
        if (i==0)
          crdWhichLayout.show(pWhichLayout, "p1");
        else if (i==1)
          crdWhichLayout.show(pWhichLayout,"p2");
      }
      return;
    }

    else if (src instanceof Checkbox)
    {
      Checkbox C= (Checkbox) src;
      // The new value comes from the event: SELECTED means true and DESELECTED means false.
      boolean NewState=false;
      if (e.getStateChange()==ItemEvent.SELECTED)
        NewState=true;

      // The refresh after the call puts the box back to the device's real value; for example, if
      // setDeviceEnabled(true) fails on an unclaimed device, refreshFrameContent shows the box
      // unticked again.
      if (C==chkboxDeviceEnabled) {
        out.write("set DeviceEnabled to "+NewState);
        try
        {
          jposMICR.setDeviceEnabled(NewState);
          out.write("Device Enabled was successfully set to "+NewState);
        }
        catch(JposException je){
          out.writeError("setDeviceEnabled",NewState,je);
        }
        refreshFrameContent();
        refreshProps();
      }
        else if (C==chkboxDataEventEnabled) {
        out.write("set DataEventEnabled to "+NewState);
        try
        {
          jposMICR.setDataEventEnabled(NewState);
          out.write("DataEvent Enabled was successfully set to "+NewState);
        }
        catch(JposException je){
          out.writeError("setDataEventEnabled",NewState,je);
        }
        refreshFrameContent();
        refreshProps();
      }

      else if (C==chkboxFreezeEvents) {
        out.write("set FreezeEvents to "+NewState);
        try
        {
          jposMICR.setFreezeEvents(NewState);
          out.write("FreezeEvents was successfully set to "+NewState);
        }
        catch(JposException je){
          out.writeError("setFreezeEvents",NewState,je);
        }
        // Only the frame content is refreshed here, because FreezeEvents does not change the state
        // shown by refreshProps; PowerNotify and release below do the same.
        refreshFrameContent();
      }
        else if (C==chkboxPowerNotify) {
        out.write("set PowerNotify to "+NewState);
        try
        {
          // Maps the checkbox to the two PowerNotify constants: ticked gives JPOS_PN_ENABLED and
          // unticked gives JPOS_PN_DISABLED.
          jposMICR.setPowerNotify(NewState?JPOS_PN_ENABLED:JPOS_PN_DISABLED);
          out.write("PowerNotify was successfully set to "+NewState);
        }
        catch(JposException je){
          out.writeError("setPowerNotify",NewState?"JPOS_PN_ENABLED":"JPOS_PN_DISABLED",je);
        }
        refreshFrameContent();
      }

      else if (C==chkboxErrorResponse) {
          String Text ="";
          // Reads the box itself and stores the choice in ErrorResponseState; the local Text
          // shadows the field of the same name.
          if (chkboxErrorResponse.getState()) { /* value is retry */
            ErrorResponseState=true;
            Text = "RETRY";
          }
          else{       /* value is clear */
            ErrorResponseState=false;
            Text = "CLEAR";
          }
          refreshFrameContent();
          out.write("ErrorResponse was set to "+Text);
      }
    }
  } //itemStateChanged


 /*************************************************************************
           Interface ActionListener methods
  *************************************************************************/

  public void actionPerformed(ActionEvent e)
  {
    // Finds the pressed button by object identity; events from anything other than a Button are
    // ignored.
    Object src = e.getSource();
    if (! (src instanceof Button))
      return;
    Button C= (Button) src;


    if (C==buttonClearList)
    {
      // Clears only the on-screen log; the device is not called.
      Liste.removeAll();
    }
    else if (C==buttonClearInput)
    {
      out.write("calling MICR.clearInput()");
      try
      {
        jposMICR.clearInput();
        out.write("Clear Output was successful");
      }
      catch (JposException je)
      {
        out.writeError("clearInput",je);
      }
      refreshFrameContent();
      refreshProps();

    }
    else if (C==buttonClose)
    {
      out.write("calling MICR.close()");
      try
      {
        jposMICR.close();
        out.write("MICR was successfully closed");
      }
      catch (JposException je)
      {
        out.writeError("close",je);
      }

    }
    else if (C==buttonExit)
    {
      // Sends WINDOW_CLOSING to the frame, so MyWindowAdapter stops the device and ends the
      // program exactly as closing the window would.
      if (FatherFrame!=null) FatherFrame.dispatchEvent(
        new WindowEvent(FatherFrame, WindowEvent.WINDOW_CLOSING));
    }
    else if (C==buttonAbout)
    {
      out.write("loading Aboutwindow in progress...");
     showAboutDialog();
      out.write("Aboutwindow was successfully closed");
    }

      else if (C==buttonGet)
      {
        // Refreshes first, so the log lists the values just read, or the previous ones where a
        // getter failed.
        refreshFrameContent();
        refreshProps();
        out.write("Properties:----------------------");
        out.write("RawData       : "+txtfieldRawData.getText());
        out.write("AccountNumber : "+txtfieldAccountNumber.getText());
        out.write("Amount        : "+txtfieldAmount.getText());
        out.write("BankNumber    : "+txtfieldBankNumber.getText());
        out.write("EPC           : "+txtfieldEPC.getText());
        out.write("SerialNumber  : "+txtfieldSerialNumber.getText());
        out.write("TransitNumber : "+txtfieldTransitNumber.getText());
        out.write("CheckType     : "+txtfieldCheckType.getText());
        out.write("CountryCode   : "+txtfieldCountryCode.getText());
        out.write("CapValidationDevice: "+chkboxCapValidationDevice.getState());

      }

      else if (C==buttonOpen)
      {
          // The open name comes from the text field, not from openName, so it can be edited before
          // pressing Open.
          String Name=txtfieldOpenName.getText();
          out.write("calling MICR.open("+Name+"):");
          try
          {
            jposMICR.open(Name);
            // The counters are reset only when open succeeds; a failed open skips these lines.
            numberOfStatusUpdateEvents=0;
            numberOfDataEvents=0;
            numberOfErrorEvents=0;
          }
          catch (JposException je1)
          {
            out.writeError("open",Name,je1);
          }
          try
          {
             out.write("------------- Open called: -------------");
             // The device-control description and version are logged even when open failed; the
             // service-side properties are logged only if the state shows the device opened.
             out.write("DC Descr    : "+jposMICR.getDeviceControlDescription());
             out.write("DC Vers     : "+jposMICR.getDeviceControlVersion());
             if (jposMICR.getState()!=JPOS_S_CLOSED)
             {
                     out.write("DS Descr    : "+jposMICR.getDeviceServiceDescription());
                     out.write("DS DevDescr : "+jposMICR.getPhysicalDeviceDescription());
                     out.write("DS DevName  : "+jposMICR.getPhysicalDeviceName());
                     out.write("DS Vers     : "+jposMICR.getDeviceServiceVersion());
                     out.write("MICR was successfully opened");
             }
          }
          catch(JposException je2){
            out.writeErrorDescription("getting properties",je2);
          }
         }
      else if (C==buttonClaim)
      {
        // The field must hold a decimal integer, otherwise the Integer constructor throws
        // NumberFormatException before claim is reached; the insertion and removal timeouts follow
        // the same rule.
        int Timeout =new Integer(txtfieldClaimTime.getText()).intValue();
        out.write("calling MICR.claim("+Timeout+"):");
        try
        {
          jposMICR.claim(Timeout);
          out.write("MICR was successfully claimed");
        }
        catch ( JposException je1 )
        {
          out.writeError("claim",je1);
        }
        refreshFrameContent();
        refreshProps();
}
      else if (C==buttonRelease)
      {
        out.write("calling MICR.release()");
        try
        {
                jposMICR.release();
                out.write("MICR was successfully released");
        }
        catch(JposException je){
          out.writeError("release",je);
        }
        refreshFrameContent();
   }
      else if (C==buttonBeginInsertion)
      {
        int Timeout =new Integer(txtfieldBeginInsertionTime.getText()).intValue();
        out.write("calling MICR.beginInsertion("+Timeout+"):");

          try
          {
             jposMICR.beginInsertion(Timeout);
             out.write("MICR.beginInsertion was successful");
          }
          catch (JposException je){
            out.writeError("beginInsertion",je);
        }
        refreshFrameContent();
        refreshProps();
      }

      else if (C==buttonEndInsertion)
      {
          out.write("calling MICR.endInsertion():");

          try
          {
              jposMICR.endInsertion();
              out.write("MICR.endInsertion was successful");
          }
          catch(JposException je){
            out.writeError("endInsertion",je);
        }
        refreshFrameContent();
        refreshProps();

      }

   else if (C==buttonBeginRemoval)
      {
        int Timeout =new Integer(txtfieldBeginRemovalTime.getText()).intValue();
        out.write("calling MICR.beginRemoval("+Timeout+"):");
          try
          {
             jposMICR.beginRemoval(Timeout);
             out.write("MICR.beginRemoval was successful");
          }
          catch (JposException je){
            out.writeError("beginRemoval",je);
        }
        refreshFrameContent();
        refreshProps();
      }

      else if (C==buttonEndRemoval)
      {
          out.write("calling MICR.endRemoval():");

          try
          {
              jposMICR.endRemoval();
              out.write("MICR.endRemoval was successful");
          }
          catch(JposException je){
            out.writeError("endRemoval",je);
        }
        refreshFrameContent();
        refreshProps();

      }

      else if (C==buttonTestAll){
      // Runs the test for openName on the event thread, logging through the same writer and
      // passing this instance.
      SimpleTestMode t = new SimpleTestMode(openName, out, this);
      t.doTest();
    }
  }


/**
 * Shows the About dialog with the license text; it does nothing without a host frame.
 */
public void showAboutDialog(){
  if (FatherFrame!=null)
  {
    AboutDialog A = new AboutDialog(FatherFrame, "About ....", true);
    String AboutText = "You may use or modify this software, provided the copyright notice\n"+
" below is maintained and not changed.\n\n"+
" This software is provided in the hope that it will be useful, but WITHOUT\n"+
"ANY WARRANTY; without even the implied warranty of MERCHANTIBILITY\n"+
"or FITNESS FOR A PARTICULAR PURPOSE.\n\n"+
" Copyright (c) by Example Vendor Corp 1997,1998,1999,2000,2001\n\n";
      A.setAboutText(AboutText);
      A.build();
      A.pack();
      A.show();
    }
} /* about */


 /*************************************************************************
           Interface StatusUpdateListener methods
  *************************************************************************/

    public void statusUpdateOccurred(StatusUpdateEvent e)
    {
        // Counts and logs the event, then refreshes, so changes such as a new power state or
        // device state show at once.
        numberOfStatusUpdateEvents++;
        out.writeStatusUpdateEvent(e);
        refreshFrameContent();
        refreshProps();
    }

      /**
       * Logs the direct I/O event and refreshes the properties, because the device may have
       * changed them.
       */
      public void directIOOccurred(DirectIOEvent e) {
        out.writeDirectIOEvent(e);
        refreshFrameContent();
        refreshProps();
  }

/**
 * Answers each device error with the reply chosen by ErrorResponseState: RETRY when it is true,
 * CLEAR otherwise.
 */
public  void errorOccurred(ErrorEvent e){
    numberOfErrorEvents++;
    out.writeErrorEvent("Error on MICR",e);

        if (ErrorResponseState==true) { /* value is retry */
          Text = "RETRY";
          e.setErrorResponse(JPOS_ER_RETRY);
        }
        else { /* value is clear */
          Text = "CLEAR";
          e.setErrorResponse(JPOS_ER_CLEAR);
        }
        out.write("    ErrorEvent in printing; ErrorResponse = "+Text);

      // Reads the reply back from the event so that ErrorResponseState matches what the event now
      // holds.
      if (e.getErrorResponse()==JPOS_ER_RETRY) ErrorResponseState = true;
      else ErrorResponseState = false;
      refreshProps();

  }

      /**
       * Logs the status of the data event; the refresh then shows the new RawData, AccountNumber
       * and other fields, and also unticks DataEventEnabled, which JavaPOS clears when it delivers
       * a DataEvent.
       */
      public  void  dataOccurred(DataEvent e){
        numberOfDataEvents++;
        out.write("DATA: data "+e.getStatus()+" received");
        refreshFrameContent();
        refreshProps();

      }

    /**
     * Applet entry point: reads OPENNAME (default "micr1"), SIMPLETESTMODE ("1" or "on" in any
     * case) and PORT, then builds and fills the UI.
     */
    public void init()
    {
       System.out.println("init() called.");
      openName="micr1";
      String s=getParameter("OPENNAME");
      if (s != null) openName = s;
      s=getParameter("SIMPLETESTMODE");
      if (s != null) {
        if (s.equals("1") || s.equalsIgnoreCase("on")) simpleTestMode = true;
      }
      // PORT is applied to the JavaPOS entry named by openName, so OPENNAME has to be read first.
      s=getParameter("PORT");
      if (s != null)JposEntryAdditionalSettingsPanel.setCOMPortInJposEntry(openName,s);
      build();
      refreshFrameContent();
    }

    public void start()
    {
      System.out.println("start() called.");
      setEnabled(true);

    }


    /**
     * Closes the device if it is open, ignoring any failure, and disables the panel; windowClosing
     * calls this too before disposing the frame.
     */
    public void stop()
    {
        System.out.println("stop() called.");
        if (jposMICR.getState()!=JPOS_S_CLOSED) try {jposMICR.close();} catch ( JposException e){};
        setEnabled(false);
    }

    /**
     * Closes the device again in case stop did not run or the device was reopened.
     */
    public void destroy()
    {
        System.out.println("destroy() called.");
        if (jposMICR.getState()!=JPOS_S_CLOSED) try {jposMICR.close();} catch ( JposException e){};
    }


    /**
     * Runs the panel in its own frame, parses the arguments, then blocks the main thread until the
     * window is closed.
     */
    public static void main(String[] Args){
  /*** framework to run the panel as an application ***/
        Rectangle WindowBounds = new Rectangle(1,1,800,500); // default position for window
     // The returned index is where parsing of the remaining arguments continues.
     int ArgIdx = CommonTest.checkGeometry(Args, WindowBounds);

        String V = VERSION;
        // For a keyword of the form "$Key: value $", the text between the first and last space,
        // trimmed, is appended to VERSION; a string without two separate spaces adds nothing.
        int i = SVN_REVISION.indexOf(' ');
        int j = SVN_REVISION.lastIndexOf(' ');
        if (i>=0 && j>i)
          V = V +"."+ SVN_REVISION.substring(i,j).trim();
        i = SVN_DATE.indexOf(' ');
        j = SVN_DATE.lastIndexOf(' ');
        if (i>=0 && j>i)
          V = V +" from "+ SVN_DATE.substring(i,j).trim();
      final Frame frm = new Frame("JavaPOS.....MICRTest - Test program for JPOS.MICR, version "+V);
      // The icon is set only when the image resource is found on the classpath.
      if ( MICRTest.class.getResource("/beetlejpos.gif") != null )
         frm.setIconImage(Toolkit.getDefaultToolkit().getImage(MICRTest.class.getResource("/beetlejpos.gif")));
      final MICRTest JDevice = new MICRTest(frm);


     // Local listener that links the frame's closing to the device shutdown and to the wait at the
     // end of main.
     class MyWindowAdapter extends WindowAdapter
      {
        Frame frm;
        MICRTest tst;

        public MyWindowAdapter(Frame frm, MICRTest tst)
        {
          super();
          this.frm=frm;
          this.tst=tst;
        }

        /**
         * Stops the device, disposes the frame, wakes the waiting main thread, and exits the JVM
         * unless the program was started with -f.
         */
        public void windowClosing(WindowEvent e) {
          tst.stop();
          frm.dispose();
          // The notify must hold the frame's monitor; it releases the frm.wait() at the end of
          // main.
          synchronized(frm){frm.notify();}
          if (! tst.startedFromAnotherFrame)
             System.exit(0);

        }
      }

      MyWindowAdapter l = new MyWindowAdapter(frm, JDevice);
      frm.addWindowListener(l);

      // The options are recognized only in the order -s, then -f, then the open name; for example
      // "-s -f micr2" sets both flags and the open name micr2, while "-f -s" sets only -f and
      // takes "-s" as the open name.
      if (ArgIdx < Args.length && Args[ArgIdx].equals("-s")) {
        JDevice.simpleTestMode = true;
        ArgIdx++;
      }
      if (ArgIdx < Args.length && Args[ArgIdx].equals("-f")) {
        JDevice.startedFromAnotherFrame = true;
        ArgIdx++;
      }

      JDevice.openName="micr1";
      if (ArgIdx<Args.length) JDevice.openName = Args[ArgIdx];
      System.out.println("OpenName is '"+JDevice.openName+"'");
      // build runs only after the flags and openName are set, because it depends on both.
      JDevice.build();
      JDevice.refreshFrameContent();
      frm.add("Center",JDevice);
      frm.setBounds(WindowBounds);
      frm.show();

      // Keeps main alive until windowClosing notifies; with -f the method then returns to its
      // caller instead of the JVM exiting.
      synchronized(frm) {
        try {frm.wait();} catch ( InterruptedException e){}
      }
  }
} // class MICRTest
