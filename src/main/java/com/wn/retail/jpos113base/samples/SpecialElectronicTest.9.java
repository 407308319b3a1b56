package com.wn.retail.jpos113base.samples;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import javax.swing.ButtonModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jpos.JposException;
import jpos.ToneIndicator;
import jpos.events.DirectIOListener;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateListener;

// Test applet for the special electronic, driven through a ToneIndicator control.
public class SpecialElectronicTest extends Applet implements DirectIOListener, ErrorListener, StatusUpdateListener,
    OutputCompleteListener, ItemListener, ActionListener, ChangeListener
{
  /**
   * Every device call in this class goes through this one ToneIndicator control, including the
   * directIO calls that read the state bytes.
   */
  ToneIndicator jposToneIndicator = new ToneIndicator();
  /**
   * Set when setDeviceEnabled fails. While it is set, the next toggle of the DeviceEnabled box
   * only unchecks the box and does not call the device.
   */
  private boolean wasError = false;
  private int articleCounter = 0;

  private Frame FatherFrame;
  private JTabbedPane theStateTab = new JTabbedPane();;

  /**
   * Filled by directIO 21. Only indices 0 to 47 are ever read back: showStateBytes prints 0 to 47,
   * and the firmware label uses bytes 46 and 47.
   */
  private byte[] selStateBytes = new byte[64];
  private MessageWriter out = null;
  private boolean statusUpdateOcurred = false;
  private boolean controlPanel1Connected;
  private boolean showState = false;
  private int numberOfStatusUpdateEvents = 0;
  private int rq[] = new int[100];

  //list area
  List Liste;

  //add JLabel fields
  JLabel lblFirmwareVersion;

  String[] iScanTestText = { "Set all lights", "Start Motor 2 + Motor 1", "Start Motor 2+1 + Article Counter incr." };
  /**
   * Each checkbox array is sized from its text array, and the init and release loops index both by
   * the text length, so the two arrays must stay the same length.
   */
  JCheckBox[] iScanTestPanel = new  JCheckBox[iScanTestText.length];
  

  // Items of the "Special Output" panel
  String[]  specialOutputText       =  { "Pole light red", "Pole light yellow", "Pole light green", "Pole light white"};
  JCheckBox[] specialOutputPanel = new  JCheckBox[specialOutputText.length];

  String[]  specialMEIOutputText       =  { "MEI BIM", "MEI COININ", "MEI COINOUT", "MEI BON", "MEI PIN", "MEI TICKETIN", "MEI AZM" };
  JCheckBox[] specialMEIOutputPanel = new  JCheckBox[specialMEIOutputText.length];  


  ////////////////////////////////////////////////////////////////////////////////////
  //
  //add items of "Special Green Spot" panel 
  //
  String[]  specialGreenSpotText = { "Customer Green Spot", "Cashier Green Spot" } ;
  JCheckBox[] specialGreenSpotPanel = new  JCheckBox[specialGreenSpotText.length];

  ////////////////////////////////////////////////////////////////////////////////////
  //
  //add items of "Special Color Spot" panel 
  //
  String[]  specialColorSpotText = { "All Off", "Green", "Red", "Orange" } ;
  JCheckBox[] specialColorSpotPanel = new  JCheckBox[specialColorSpotText.length];

  ////////////////////////////////////////////////////////////////////////////////////
  //
  //add items of "Special Flash Spot" panel 
  //
  String[]  specialFlashSpotText = { "CONSTANT_ON", "CONSTANT_OFF", "FLASH_HALF_HZ", "FLASH_ONE_HZ", "FLASH_TWO_HZ", "FLASH_FOUR_HZ" };
  JCheckBox[] specialFlashSpotPanel = new  JCheckBox[specialFlashSpotText.length];


  ////////////////////////////////////////////////////////////////////////////////////
  //
  //add items of "Motor Control" panel 
  //
  JCheckBox[] motorControlPanel = new  JCheckBox[motorSpecialText.length];


  JPanel pMEI_ControlUnit1;
  

  /**
   * These names are compared in cseStateActionListener, so the state byte checkboxes must be given
   * exactly these names with setName.
   */
  String nameCHKBoxStateByte1 = "chkBoxStateByte1";
  String nameCHKBoxStateByte2 = "chkBoxStateByte2";
  String nameCHKBoxStateByte3 = "chkBoxStateByte3";
  String nameCHKBoxStateByte4 = "chkBoxStateByte4";
  String nameCHKBoxStateByte5 = "chkBoxStateByte5";
  String nameCHKBoxStateByte6 = "chkBoxStateByte6";
  String nameCHKBoxStateByte29 = "chkBoxStateByte29";
  String nameCHKBoxStateByte35 = "chkBoxStateByte35";
  String nameCHKBoxStateByte36 = "chkBoxStateByte36";
  
  TextField txtfieldWaitTime; 
  TextField txtfieldOpenName;
  TextField txtfieldSwitchingTime;
  Button   buttonClearList;
  Button   buttonOpen; 
  Button   buttonClose; 
  Button   buttonClaim;
  Button   buttonRelease;
  Button   buttonAbout;
  Button   buttonExit;
  Button   buttonGetProps;
  Button   buttonReadState;
  
  //////////////////////////
  Choice   choiceFrequence;
  String   choiceField;  
  Choice   choiceFrequence1;
  String   choiceField1;
  Choice   choiceFrequence2;
  String   choiceField2;

  // Genutzte JCheckBoxes
  JCheckBox  jchkboxDeviceEnabled;
  JCheckBox  jchkboxAsyncMode;
  JCheckBox  jchkboxShowState;
  JCheckBox jchkboxPowerNotify;
  //  
  JCheckBox[] meiS =  new JCheckBox[18];

  

  /*
   * add Listener
   */

  // State - event handler 
  ItemListener enabledListener = new ItemListener()
  {
    // Handles the DeviceEnabled, PowerNotify, ShowState and AsyncMode boxes. Each one is matched
    // by identity, so a box can only hit its own branch.
    public void itemStateChanged( ItemEvent e )
    {
      Object    src  = e.getItemSelectable();
      JCheckBox JC   = null;
      boolean   newState;
      
      if ( e.getStateChange() == ItemEvent.SELECTED )
        newState = true;
      else
        newState = false;

      if ( src instanceof JCheckBox )
        JC = (JCheckBox)src;
    
      if (JC != null && JC == jchkboxDeviceEnabled)      // DeviceEnabled
      {
        // Checking the box while the device is neither enabled nor claimed, after an earlier
        // failure, only reverts the box.
        if ( !getEnabled() && newState && !getClaimed() && wasError)
        {
          jchkboxDeviceEnabled.setSelected(false);
          return;
        }

        // reenabling failed - reset checkbox
        if (wasError)
        {
          jchkboxDeviceEnabled.setSelected(false);
          wasError = false;
          return;
        }

        // Unchecking while not enabled would send a disable the device does not need.
        if (!newState && !getEnabled()) 
          // nothing to do
          return;

        try
        {    
           jposToneIndicator.setDeviceEnabled(newState);
           out.write("Device Enabled was successfully set to " + newState);
           setEnabled(true);
           wasError = false;
        }
        catch (JposException je)
        {
            out.writeError("setDeviceEnabled", newState, je);
            setEnabled(false);
            wasError = true;
            // Unchecking here fires this listener again as a deselect while wasError is set, so
            // that nested call takes the wasError branch and returns without calling the device.
            JC.setSelected(false);
        }

        // After a failed enable, stop here so the state read and GUI init below do not run against
        // a device that is not enabled.
        if (!getEnabled()) return;


        //unchecking means it gets unselected !!
        if(newState == true)
        { 
          // A failure in either directIO call is only logged. The init calls below still run on
          // whatever selStateBytes held before.
          try{
            //initialisieren lesen d. Zustandes 
            jposToneIndicator.directIO(21,rq, selStateBytes);
            articleCounter = 0;
	        jposToneIndicator.directIO(17,rq, "");

          }catch(JposException e1){
            out.writeError("read state failed",e1);
          }
    
          initStatesUSB();
          initPinBoxes(); 
			// The label is built from the one-byte renderings of bytes 46 and 47, joined by a dot.
			lblFirmwareVersion.setText(transformFromByteArray(selStateBytes,46,1) +"."+transformFromByteArray(selStateBytes,47,1));

            //unlock state byte action
            //initial do once
            {             
              statusUpdateOcurred = false; 
              setEnabled(true);
            }//ENDE unlock state byte action
        }else{
          //needed initialize of value for status update occurred
          statusUpdateOcurred = false;
          setEnabled(false);
          //set checkboxes or buttons disabled
          disableGUI();
        }

        //control repaint, dependent effekt !
        refreshFrameContent();
      }

      // PowerNotify
      if(JC != null && JC == jchkboxPowerNotify)      
      {
        // While the control is closed, unchecking has nothing to undo, so no call is made.
        if(!newState && jposToneIndicator.getState() == jpos.JposConst.JPOS_S_CLOSED) 
          // nothing to do - jpos not open yet
          return;

        out.write("set PowerNotify to " + newState);
        try
        {  
          // Aufruf der jpos-Methode setPowerNotify
          jposToneIndicator.setPowerNotify(newState ? jpos.JposConst.JPOS_PN_ENABLED : jpos.JposConst.JPOS_PN_DISABLED);
          out.write("PowerNotify was successfully set to " + newState);
        }
        catch(JposException je)
        {
          out.writeError("setPowerNotify", newState ? "JPOS_PN_ENABLED" : "JPOS_PN_DISABLED", je);
        }

        refreshFrameContent();
      }
 
      //show state bytes in the log
      if (JC != null && JC == jchkboxShowState)
      {    
        if(newState == true)
        {
          showState = true;
        }else
        {
          showState = false;
        }
      }        

      // AsyncMode
      if(JC != null && JC == jchkboxAsyncMode)
      {
        // Same guard as PowerNotify: unchecking while closed makes no device call.
        if(!newState && jposToneIndicator.getState() == jpos.JposConst.JPOS_S_CLOSED) 
          // nothing to do - jpos not open yet
          return;

        out.write("set AsyncMode to " + newState);
        try
        {    
          // Aufruf der jpos-Methode setAsyncMode
          jposToneIndicator.setAsyncMode(newState);
          out.write("AsyncMode was successfully set to " + newState);
        }
        catch(JposException je)
        {
          out.writeError("setAsyncMode", newState, je);
        }

        refreshFrameContent();
      }

      return;
    }
  };


  //listen to the selection events of the state byte check boxes
  //and keep their selection tied to the armed state
  ActionListener cseStateActionListener = new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        Object    src  = e.getSource();

        JCheckBox JC   = null;

        if ( src instanceof JCheckBox )
          JC = (JCheckBox)src;
          
        //keep old state !
        ButtonModel mm = JC.getModel();
        boolean oldState = mm.isArmed();

        if ( JC != null && JC.getName().equals(nameCHKBoxStateByte1)
                        || JC.getName().equals(nameCHKBoxStateByte2)
                        || JC.getName().equals(nameCHKBoxStateByte3)
                        || JC.getName().equals(nameCHKBoxStateByte4)
                        || JC.getName().equals(nameCHKBoxStateByte5)
                        || JC.getName().equals(nameCHKBoxStateByte6)
            || JC.getName().equals(nameCHKBoxStateByte29)
            || JC.getName().equals(nameCHKBoxStateByte35) 
            || JC.getName().equals(nameCHKBoxStateByte36) 
            )     
        {
          if (!oldState)
          {
            //rest
            JC.getModel().setSelected(false);
          }else if (oldState)
          {
            JC.getModel().setSelected(true);
          }
        }        
      
      }
    };



  //listen to the changes in the Tab
  //redirects the selection of the state tab depending on the selected index
  ChangeListener cseTabbedListener = new ChangeListener()
    {
      // Any selection of index 0, 1 or 2 in the source pane moves theStateTab: 1 and 2 go to 0,
      // and 0 goes to 3. theStateTab therefore needs at least four tabs. If this listener is
      // attached to theStateTab itself, each setSelectedIndex re-enters it, so 2 goes to 0 and
      // then on to 3.
      public void stateChanged(ChangeEvent e)
      {
        int i = 0;
        Object    src  = e.getSource();
        JTabbedPane JT   = null;

        if ( src instanceof JTabbedPane )
        {
          JT = (JTabbedPane)src;
          i = JT.getSelectedIndex();
          JT = theStateTab;
          JT = theStateTab;
          if (i == 2)
          {
            JT.setSelectedIndex(0);
          } 
          else if (i == 1)
          {
            JT.setSelectedIndex(0);
          }
          else if (i == 0)
          {
            JT.setSelectedIndex(3);
          }
          return;
        }
      }
    };


  /************** Button state listener                   : not used ! *********************************/
  //----------------------------------------------------------------

  public void stateChanged(ChangeEvent e)
  {
  }
  
  /**
   * Choice selections are copied into choiceField, choiceField1 and choiceField2. AWT checkboxes
   * whose names start with "DoorMagnet" are handled below.
   */
  public void itemStateChanged( ItemEvent e )
  {
    Object    src  = e.getSource();
    src = e.getItemSelectable();
    Checkbox C = null;
    JCheckBox JC = null;
    Choice choice = null;

    if (!(src instanceof Checkbox) && 
           (src instanceof JCheckBox) && 	 
           (src instanceof Checkbox[]) && 	 
           (src instanceof JCheckBox[]) && 
           !(src instanceof Choice)) return;
	
    if ( src instanceof Checkbox  ) C = (Checkbox)src;
    if ( src instanceof JCheckBox ) JC = (JCheckBox)src;    
    if ( src instanceof Choice    ) choice = (Choice)src;
    
    boolean   newState;

    if ( e.getStateChange() == ItemEvent.SELECTED )
      newState = true;
    else
      newState = false;


    if (C == null && JC == null)
    {
      if (choice != null)
      {
      /*change frequence field  for motor*/
      if (choice == choiceFrequence)
      {
        choiceField =  choiceFrequence.getSelectedItem();
      }
      /*change frequence field  for motor1*/
      if (choice == choiceFrequence1)
      {
        choiceField1 =  choiceFrequence1.getSelectedItem();
      }
      /*change frequence field  for motor2*/
      if (choice == choiceFrequence2)
      {
        choiceField2 =  choiceFrequence2.getSelectedItem();
      }
      }
    }
    else
    {
      if (C != null)
      {
        //--Beginn Special JTR Option : Door Magnet
        //--Door Magnets
        if(C.getName().startsWith("DoorMagnet"))
        {
          String no = C.getName();
          // The magnet number is the last character of the name, so "DoorMagnet3" gives "3". Only
          // a single-digit suffix survives this step.
          no = no.substring(no.length()-1, no.length());

          System.out.println("DoorMagnet "+no+" state = "+newState);

          // new Integer throws NumberFormatException when the wait time field is not numeric.
          // Nothing here catches it.
          int i = new Integer(txtfieldWaitTime.getText()).intValue();
          String time = null;
        
          if(i < 0 && i > 99999) time = "1";
          else                   time = txtfieldSwitchingTime.getText();

          // For example, magnet "3" with a switching time of "500" gives "3,500".
          no = no+","+time;
        }
        //--Ende Special JTR Option : Door Magnet
      }
    }
  }

 
  /************** Button listener                   ******************************************************************************/
  //--------------------------------------------------------
  public void actionPerformed(ActionEvent e)
  {
    // Only Button sources are handled. Any JposException from a call without its own try (release,
    // the property reads, directIO) ends in the catch at the bottom, which logs its codes.
    try
    {
          Object src = e.getSource();
          Button  C  = null;

          if(!( src instanceof Button))
            return;

          C = (Button)src;

        if(C == (buttonClearList))
        {
          Liste.removeAll();
        }

        if(C == (buttonOpen))
        { // OPEN
          try
          {
             jposToneIndicator.open(txtfieldOpenName.getText());
             // The status update count restarts with every successful open.
             numberOfStatusUpdateEvents = 0;
             setOpened(true);   
          }
          catch(JposException je)
          {
             out.writeError("open", txtfieldOpenName.getText(), je);
             setOpened(false);  
          }
          // This runs even when open failed. The control description and version can be read while
          // closed, and the service properties are read only when the state is not closed.
          try
          {
            out.write("------------- Open called: -------------");
            out.write("DC Descr    : '" + jposToneIndicator.getDeviceControlDescription());
            out.write("DC Vers     : "  + jposToneIndicator.getDeviceControlVersion());
            // deviceservicedescription is not valid when state is JPOS_S_CLOSED
            if (jposToneIndicator.getState() != jpos.JposConst.JPOS_S_CLOSED)
            {
              out.write("DS Descr    : '" + jposToneIndicator.getDeviceServiceDescription());
              out.write("DS DevDescr : '" + jposToneIndicator.getPhysicalDeviceDescription());
              out.write("DS DevName  : '" + jposToneIndicator.getPhysicalDeviceName());
              out.write("DS Vers     : "  + jposToneIndicator.getDeviceServiceVersion());
            }
            refreshFrameContent();
          }
          catch(JposException je)
          {
            out.writeErrorDescription("getting properties", je);
          }
        // Close Button
        }
        else if(C == (buttonClose))
        {
          out.write("Try to close ToneIndicator.");
          try
          {
            // Release is called only when the enabled flag is set. The enabled and claimed flags
            // are cleared only after release returns.
            if(getEnabled()) { 
              jposToneIndicator.release();
              setEnabled(false);
              setClaimed(false);
            }
            jposToneIndicator.close();
            out.write("ToneIndicator close() was successful.");
            refreshFrameContent();
            // If close throws, the opened flag stays set and the error is logged.
            setOpened(false);
            
          }
          catch(JposException je)
          {
            out.writeError("close", je);
          }
        // Claim Button
        }
        else if(C == (buttonClaim))
        {
          out.write("Try to claim() ToneIndicator.");
          try
          {
            // claim jposToneIndicator with a timeout of 3 secs and save result
            jposToneIndicator.claim(3000);
            out.write("ToneIndicator claim(3000) was successful.");
            setClaimed(true);
            refreshFrameContent();           
          }
          catch(JposException je)
          { 
            out.writeError("claim", je);
            setClaimed(false);
          }
        // Release Button
        }
        else if(C == (buttonRelease))
        {
          out.write("Try to release()  ToneIndicator.");
          // This release has no try of its own. A failure jumps to the outer catch, so the flags
          // and the GUI below stay as they were.
          jposToneIndicator.release();
          out.write("ToneIndicator release() was successful.");
          setEnabled(false);
          setClaimed(false);
        // Release Button --enabled
          refreshFrameContent();
            
          // Null entries in meiS are skipped, so a partly built MEI panel can still be disabled.
          JCheckBox cbox[]= new  JCheckBox[18];
          for(int i=0;i< 18;i++)
          {
            if(meiS[i] != null){
              cbox[i] = meiS[i];
              cbox[i].setEnabled(false);
              cbox[i].repaint();
            }
          }
          JCheckBox jcb = null;
          jcb = jchkboxDeviceEnabled;
          jcb.setEnabled(false);
          jcb.setSelected(false);

          // Items of the "Special Output" panel
          for (int i = 0; i <specialOutputText.length; i++)
                {   
              jcb = specialOutputPanel[i];
                    jcb.setEnabled(false);
                }

          for (int i = 0; i < motorSpecialText.length; i++)
          {   
            jcb = motorControlPanel[i];
            jcb.setEnabled(false);
          }

          for (int i = 0; i < specialGreenSpotText.length; i++)
          {   
            jcb = specialGreenSpotPanel[i];
            jcb.setEnabled(false);
            specialGreenSpotPanel[i].setSelected(false);
          }
        
          for (int i = 0; i < specialColorSpotText.length; i++)
          {   
            jcb = specialColorSpotPanel[i];
            jcb.setEnabled(false);
            specialColorSpotPanel[i].setSelected(false);
          }
        
          for (int i = 0; i < specialFlashSpotText.length; i++)
          {   
            jcb = specialFlashSpotPanel[i];
            jcb.setEnabled(false);
            specialFlashSpotPanel[i].setSelected(false);
          }
        
          jcb.setEnabled(true);
        // getProps Button
        }
        else if(C == buttonGetProps)
        {   
          out.write("Try to get all properties ()  of ToneIndicator .");
          out.write("BaseControl Properties and Capabilities:");
          out.write("getCheckHealthText:"            +  jposToneIndicator.getCheckHealthText());
          out.write("getClaimed:"                    +  jposToneIndicator.getClaimed());
          out.write("getDeviceControlDescription:"   +  jposToneIndicator.getDeviceControlDescription());
          out.write("getDeviceControlVersion:"              +  jposToneIndicator.getDeviceControlVersion());
          out.write("getDeviceEnabled:"                    +  jposToneIndicator.getDeviceEnabled());
          out.write("getDeviceServiceDescription:"                +  jposToneIndicator.getDeviceServiceDescription());
          out.write("getDeviceServiceVersion:"               +  jposToneIndicator.getDeviceServiceVersion());
          out.write("getFreezeEvents:"      +  jposToneIndicator.getFreezeEvents());
          out.write("getPhysicalDeviceDescription:"    +  jposToneIndicator.getPhysicalDeviceDescription());
          out.write("getPhysicalDeviceName:"           +  jposToneIndicator.getPhysicalDeviceName());
          out.write("getPowerNotify:" + jposToneIndicator.getPowerNotify());
          out.write("getPowerState:" + jposToneIndicator.getPowerState());
          out.write("getState:" + jposToneIndicator.getState());
          refreshFrameContent();
        // Exit Button 
        }
        else if(C == (buttonExit))
        {
          // Close only what was opened. The same release-then-close order as the Close button is
          // used.
          if (getOpened())
            {
                out.write("Try to close ToneIndicator.");
                if(getEnabled()) { 
                    jposToneIndicator.release();
               		setEnabled(false);
              		setClaimed(false);
          		}
                jposToneIndicator.close();
                out.write("ToneIndicator close() was successful.");
                refreshFrameContent();
                setOpened(false);   		
            }
            

          out.write("------------- EXIT called -------------");
          // if applet and closed, the FatherFrame is == null
          if (FatherFrame != null)
            FatherFrame.dispatchEvent(new WindowEvent(FatherFrame, WindowEvent.WINDOW_CLOSING));
        // About Button
        }
        else if(C == (buttonAbout))
        { 
          out.write("loading Aboutwindow in progress...");
          showAboutDialog();
          out.write("Aboutwindow was closed");
        }
        //read the state bytes
        else if(C == (buttonReadState))
        {
          // Reads the state bytes on demand. The log line carries no status update count, then the
          // GUI is rebuilt from the new bytes.
          jposToneIndicator.directIO( 21, rq, selStateBytes );
          showStateBytes(false);   
          
          initPinBoxes();
          initStatesUSB();
          
         }
  }
  catch (Exception f)
  {
        // JposExceptions are logged with both error codes and the original exception. Any other
        // exception only prints its stack trace.
        System.out.println("caught Exception!");
        if(f instanceof JposException)
        {
            out.write("Original Exception: " + ((JposException)f).getOrigException());
            out.write("Error Code: "         + ((JposException)f).getErrorCode());
            out.write("Extended Error Code: "+ ((JposException)f).getErrorCodeExtended());
            out.write("Message: " + ((JposException)f).getMessage());
        }
        else
            f.printStackTrace();
  }
                
}


  /**
   * Logs nothing unless the ShowState box is checked. Bytes 0 to 23 and 24 to 47 are each printed
   * under a row of their indices, and bytes 48 to 63 are never shown. Passing true adds the
   * running status update count.
   */
  protected void showStateBytes( boolean withNumberOfSUEs )
  {
    // print the new state bytes into the log if state bytes should be visible
    if( showState )
    {
      if( !withNumberOfSUEs )
        out.write("statusUpdateOccurred");
      else
        out.write("statusUpdateOccurred; number of StatusUpdate Events=" + numberOfStatusUpdateEvents);
  
      out.write("00 01 02 03 04 05 06 07 08 09 10 11 12 13 14 15 16 17 18 19 20 21 22 23");
      out.write( transformFromByteArray(selStateBytes,0,24));
      out.write("   ");
      out.write("24 25 26 27 28 29 30 31 32 33 34 35 36 37 38 39 40 41 42 43 44 45 46 47");
      out.write( transformFromByteArray(selStateBytes,24,24));
    }
  }
 
  
  /**
   * Enables every output panel. Only the green spot, color spot and flash spot boxes are also
   * unchecked; the other boxes keep their selection.
   */
  protected void initPinBoxes()
  {
    JCheckBox jcb = null;
    
    int i = 0;
    int j = 0;
  
    // Check Boxes Init
    for (i = 0; i < iScanTestText.length; i++)
    {   
      jcb = iScanTestPanel[i];
      jcb.setEnabled(true);
    }
    //--------------------------------------------------------------------
      // Items of the "Special Output" panel
  for (i = 0; i <specialOutputText.length; i++)
    {   
      jcb = specialOutputPanel[i];
    	jcb.setEnabled(true);
    }

  for (i = 0; i <specialMEIOutputText.length; i++)
    {   
      jcb = specialMEIOutputPanel[i];
    	jcb.setEnabled(true);
    }

  for (i = 0; i < motorSpecialText.length; i++)
    {   
        jcb = motorControlPanel[i];
      jcb.setEnabled(true);
    }

    for (i = 0; i < specialGreenSpotText.length; i++)
    {   
      jcb = specialGreenSpotPanel[i];
      jcb.setEnabled(true);
      specialGreenSpotPanel[i].setSelected(false);
    }
    for (i = 0; i < specialColorSpotText.length; i++)
    {   
      jcb = specialColorSpotPanel[i];
      jcb.setEnabled(true);
      specialColorSpotPanel[i].setSelected(false);
    }
    for (i = 0; i < specialFlashSpotText.length; i++)
    {   
      jcb = specialFlashSpotPanel[i];
      jcb.setEnabled(true);
      specialFlashSpotPanel[i].setSelected(false);
    }
    jcb = null;
  
    ///MEI Panel
    i = 0;
    //first entry layout always visible
    for(i=0;i< 2;i++){
      jcb = meiS[i];
      jcb.setEnabled(true);
      jcb.setVisible(true);
    }
    if(controlPanel1Connected){
      //second panel, continues after the first entries
      j = i;
      for(i=0;i< 8;i++){
        jcb = meiS[j];
        jcb.setEnabled(true);
        jcb.setVisible(true);
        j++;
      }
      /*only if MEI Control Unit to display*/
      if(pMEI_ControlUnit1 != null){
        pMEI_ControlUnit1.setVisible(true);
      }
      // The two frequency choices for motor 1 and motor 2 are enabled only together with control
      // panel 1.
      choiceFrequence1.setEnabled(true);
      choiceFrequence2.setEnabled(true);
    }
  }

}
