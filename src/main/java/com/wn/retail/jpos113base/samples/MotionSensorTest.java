/*
 * Builds an AWT test panel for a JavaPOS MotionSensor control that runs either as an applet (init
 * reads its parameters) or standalone through main, which wraps it in a Frame. build() lays out
 * the buttons, checkboxes and message list, and registers this object as the listener for every
 * button and checkbox and for status-update and direct-IO events from the control. Button presses
 * (actionPerformed) and checkbox changes (itemStateChanged) call the control and log the outcome
 * through the MessageWriter. After most calls, refreshFrameContent re-reads the device properties
 * so the checkboxes match the control. build() must run before any handler or refresh, because
 * those use the widgets and the writer it creates; stopping the applet or closing the window
 * closes the device if it is open.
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
import jpos.MotionSensor;
import jpos.MotionSensorConst;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * Implements the JavaPOS constant interfaces so the state and power-notify constants can be used
 * unqualified, and serves as the listener for its own widgets and for the device's events.
 */
public class MotionSensorTest extends Applet
	implements  MotionSensorConst, JposConst, DirectIOListener, ErrorListener, StatusUpdateListener, ItemListener, ActionListener
{

// Fields
//
// version number
    static public final String	VERSION		= "1.7";
    /**
     * main takes the text between the first and last space of this string and of SVN_DATE, trims
     * it and appends it to VERSION in the window title; for example, "$Revision: 2204 $" yields
     * "2204", giving "1.7.2204".
     */
    static public final String	SVN_REVISION	= "$Revision: 2204 $";
    static public final String	SVN_DATE 	= "$LastChangedDate:: 2010-05-06 14:04:45#$";
    static public final String	PRG_NAME	= "MotionSensorTest";

   

    /**
     * The single control shared by every handler, by the CheckHealthTest panel and by
     * stop/destroy; it is created with the object, but open() happens only when the Open button is
     * pressed.
     */
    MotionSensor	jposMotionSensor	= new MotionSensor();		// control object for JavaPOS
    /**
     * Stays null until build() creates it; every handler logs through it, so handlers need build()
     * to have run first.
     */
    private MessageWriter	out			= null;						// Window output object
    /**
     * Set from the SIMPLETESTMODE parameter or the -s option; it must be set before build(), which
     * reads it to choose the layout.
     */
    private boolean			simpleTestMode = false;
    /**
     * Set by the -f option; when true, closing the window does not call System.exit, so a program
     * that launched this frame keeps running.
     */
    private boolean         startedFromAnotherFrame = false;

    /**
     * Starts as the applet itself; in simple test mode build() replaces it with a new Panel that
     * is never added to the applet, so only the widgets added directly to the applet (Test, Clear
     * List, About, Exit and the list) are shown.
     */
    private Panel			thisPanel	= this;

    // 	 number of events since open
    int				numberOfStatusUpdateEvents =0;
    int				numberOfDataEvents         =0;
    int				numberOfErrorEvents        =0;
    
    /**
     * Null when the no-argument constructor is used; build() then disables About and Exit, and
     * showAboutDialog does nothing.
     */
    private Frame  		FatherFrame;
    
    
    /**
     * Used when an applet host creates the panel; no frame is attached.
     */
    public MotionSensorTest()
    {
	this(null);
    }
    
    /**
     * frm is the window that holds the panel; it parents the About dialog and receives the closing
     * event sent by Exit.
     */
    public MotionSensorTest(Frame frm)
    {
	FatherFrame = frm;
    }

    // Components
    WeightGridConstraints wgConstraints = new WeightGridConstraints();

    /**
     * Multi-select list showing 10 rows that the MessageWriter writes into; Clear List empties it
     * directly.
     */
    List					Liste;

    // simple components
    // Labels
	Label labelWaitTime;

    // TextFields
	TextField txtfieldWaitTime;
	/**
	 * Holds the logical device name passed to open(); build() fills it from openName, so openName
	 * must be set before build(), and editing the field changes what the next Open opens.
	 */
	TextField txtfieldOpenName;

    // Buttons
	Button      buttonTestAll;

	Button      buttonOpen;
	Button      buttonClose;										   
	Button      buttonClaim;
	Button      buttonRelease;
	Button      buttonClearList;
	Button      buttonWaitForMotion;
	Button      buttonSetTimeout;
	Button      buttonAbout;
	Button      buttonExit;
	Button      buttonGetProps;

    // CheckBoxes
	Checkbox      chkboxDeviceEnabled;
	Checkbox      chkboxFreezeEvents;
	Checkbox 	  chkboxPowerNotify;

    // Panels
	FramePanel 	  panelSetTimeout;
	/**
	 * Must hold a decimal int when Set is pressed; it is reset to "0" when the device is closed
	 * and after every device-enable change.
	 */
	TextField     txtfieldSetTimeout;
    
    // ---------------- Object Methoden ------------------------- 

    public void refreshFrameContent()
    {
	
	// With the device closed, the checkboxes are cleared without reading any property; otherwise
	// each one takes the device's value. A getter that throws is logged and leaves the remaining
	// checkboxes unchanged. Checkbox.setState fires no ItemEvent, so this never loops back into
	// itemStateChanged.
	try
	{
	    
	    if (jposMotionSensor.getState() == JPOS_S_CLOSED)
	    {
		chkboxDeviceEnabled.setState(false);
		chkboxFreezeEvents.setState(false);
	        chkboxPowerNotify.setState(false);
		txtfieldSetTimeout.setText("0");
	    }
	    else
	    {
		chkboxDeviceEnabled.setState(jposMotionSensor.getDeviceEnabled());
		chkboxFreezeEvents.setState(jposMotionSensor.getFreezeEvents());
		// Ticked only when PowerNotify equals JPOS_PN_ENABLED.
		chkboxPowerNotify.setState(jposMotionSensor.getPowerNotify() == JPOS_PN_ENABLED);
	    }
	} catch(JposException je) {
	    out.writeError(je);
	}
    }	    
    
    /**
     * Lays out all widgets and registers the listeners. Call it once, after openName and
     * simpleTestMode are set, because it reads both and adds the device listeners again on every
     * call.
     */
    public void build()
    {
        
        WeightGridLayout wgl = new WeightGridLayout(4, 9);
        // In simple test mode the applet gets its own grid with a Test button on top, while the
        // full control set goes onto the separate thisPanel.
        if (simpleTestMode)
        {
            thisPanel = new Panel();
            WeightGridLayout wgl2 = new WeightGridLayout(4, 10);
            setLayout(wgl2);
            setBackground(Color.lightGray);
            buttonTestAll = new Button("Test " + openName);
            buttonTestAll.setBackground(Color.blue);            
            add(buttonTestAll,      wgConstraints.setIndividualConstraints(1,0,1,1));
            buttonTestAll.addActionListener(this);
        }
        
        thisPanel.setLayout(wgl);
        thisPanel.setBackground(Color.lightGray);

	
	// Panel for Checkboxes
	wgConstraints.setIndividualConstraints(0,0,1,1,3,3);
        FramePanel panelchkboxes = new FramePanel(new WeightGridLayout(2,3));
	panelchkboxes.setTitle("Properties");
	
	
        
        Panel panelRight = new Panel(new WeightGridLayout(2,5));
        panelRight.add(panelchkboxes,      wgConstraints.setIndividualConstraints(0,3,2,2));
        
        
        thisPanel.add(panelRight,     wgConstraints.setIndividualConstraints(2,0,2,6));
        
        
        
	// button and checkboxes panel

	
	buttonOpen = new Button("Open");
	thisPanel.add(buttonOpen,      wgConstraints.setIndividualConstraints(0,0,1,1));
	buttonOpen.addActionListener(this);
    
	buttonClaim = new Button("Claim");
	thisPanel.add(buttonClaim,      wgConstraints.setIndividualConstraints(0,1));
	buttonClaim.addActionListener(this);

	buttonRelease = new Button("Release");
	thisPanel.add(buttonRelease,      wgConstraints.setIndividualConstraints(0,2));
	buttonRelease.addActionListener(this);

	buttonClose = new Button("Close");
	thisPanel.add(buttonClose,      wgConstraints.setIndividualConstraints(0,3));
	buttonClose.addActionListener(this);


	buttonClearList = new Button("Clear List");
        // In simple mode Clear List, About and Exit are placed on the applet itself so they stay
        // visible.
        if (simpleTestMode)
            add(buttonClearList,      wgConstraints.setIndividualConstraints(0,0,1,1));
        else
            thisPanel.add(buttonClearList,      wgConstraints.setIndividualConstraints(1,0));
	buttonClearList.addActionListener(this);
    
	buttonGetProps = new Button("Get properties");
	thisPanel.add(buttonGetProps,      wgConstraints.setIndividualConstraints(1,1));
	buttonGetProps.addActionListener(this);

	buttonAbout = new Button("About");
        if (simpleTestMode)
            add(buttonAbout,      wgConstraints.setIndividualConstraints(2,0,1,1));
        else
            thisPanel.add(buttonAbout,      wgConstraints.setIndividualConstraints(1,2));
	buttonAbout.addActionListener(this);

	// Without a frame there is no parent for the About dialog, so the button is disabled.
	if (FatherFrame == null) buttonAbout.setEnabled(false);

        buttonWaitForMotion = new Button("WaitForMotion");
	thisPanel.add(buttonWaitForMotion,      wgConstraints.setIndividualConstraints(1,3));
	buttonWaitForMotion.addActionListener(this);

	buttonExit = new Button("Exit program");
        if (simpleTestMode)
            add(buttonExit,      wgConstraints.setIndividualConstraints(3,0,1,1));
        else
        {
            thisPanel.add(buttonExit,        wgConstraints.setIndividualConstraints(1,5,1,1));
            buttonExit.setFont(new Font("", Font.BOLD, 12));
        }
	buttonExit.addActionListener(this);

	// Exit is disabled without a frame, since there is no window to send the closing event to.
	if (FatherFrame == null) buttonExit.setEnabled(false);

     


	// checkboxes on Panel
    
	chkboxDeviceEnabled = new Checkbox("Device Enabled", false);
	panelchkboxes.add(chkboxDeviceEnabled, wgConstraints.setIndividualConstraints(0,1,1,1));
	chkboxDeviceEnabled.addItemListener(this);
    
	chkboxFreezeEvents = new Checkbox("Freeze Events", false);
	panelchkboxes.add(chkboxFreezeEvents, wgConstraints.setIndividualConstraints(0,2,1,1));
	chkboxFreezeEvents.addItemListener(this);

	// Created ticked, but the refreshFrameContent call that follows build() in init and main
	// unticks it while the device is closed.
	chkboxPowerNotify = new Checkbox("PowerNotify = JPOS_PN_ENABLED", true);
	panelchkboxes.add(chkboxPowerNotify, wgConstraints.setIndividualConstraints(0,0,2,1));
	chkboxPowerNotify.addItemListener(this);

   // Panel for setTimeout

	panelSetTimeout = new FramePanel(new WeightGridLayout(1,2));
	panelSetTimeout.setTitle("SetTimeout");

	txtfieldSetTimeout	 = new TextField("0", 7);
	panelSetTimeout.add(txtfieldSetTimeout,     wgConstraints.setIndividualConstraints(0,0,1,1));

	buttonSetTimeout	 = new Button("Set");	
	panelSetTimeout.add(buttonSetTimeout,     wgConstraints.setIndividualConstraints(0,1,1,1));
	buttonSetTimeout.addActionListener(this);
    
	panelchkboxes.add(panelSetTimeout, wgConstraints.setIndividualConstraints(1,1,1,2));
	
    // command - list
    //
	Liste = new List(10, true);
	// Every logging call in this class depends on this line having run.
	out = new MessageWriter(Liste,"MotionSensor");	
        if (simpleTestMode)
        {
            Liste.setFont(new Font("Courier", Font.PLAIN, 14));
            add(Liste,    wgConstraints.setIndividualConstraints(0,1,4,9));
        }
        else
        {
            Liste.setFont(new Font("Courier", Font.PLAIN, 11));
            thisPanel.add(Liste,    wgConstraints.setIndividualConstraints(0,6,4,3));
	}		    
	
	// The health-check panel shares this class's control and writer, so its output appears in the
	// same list.
	thisPanel.add(new CheckHealthTest(jposMotionSensor, out), wgConstraints.setIndividualConstraints(0,4,1,2));

	
	// Panel to display OpenName
	FramePanel panelOpenName = new FramePanel(new GridLayout(1,1));
	panelOpenName.setTitle("openName");

	// Copies openName as it is when build() runs; later changes to openName do not update the
	// field.
	txtfieldOpenName = new TextField(openName,5);
	txtfieldOpenName.setBackground(Color.white);
	panelOpenName.add(txtfieldOpenName);
	panelRight.add(panelOpenName, wgConstraints.setIndividualConstraints(0,0,2,2));

	// Panel for wait time in event functions
	Panel panelWaitTime = new Panel(new FlowLayout());

	labelWaitTime     = new Label("Wait Time in Event function [in ms]:"   );
	panelWaitTime.add(labelWaitTime);

	txtfieldWaitTime  = new TextField("0", 5);
	panelWaitTime.add(txtfieldWaitTime);
	txtfieldWaitTime.setEnabled(true);
	txtfieldWaitTime.setBackground(Color.white);

	panelRight.add(panelWaitTime, wgConstraints.setIndividualConstraints(0,2,2,1));


	
	//register Listener to jposMotionSensor
	jposMotionSensor.addStatusUpdateListener(this);
	jposMotionSensor.addDirectIOListener(this);

    }
    
    
	    
//---------------------------------------------------------------------------------------- 





    public void itemStateChanged(ItemEvent e)
    {
	// Only checkbox events are handled; the new state comes from the event's state change.
	Object src = e.getSource();
    
	if (!(src instanceof Checkbox)) return;
    
	Checkbox chk = (Checkbox)src;
	boolean NewState;
	if (e.getStateChange() == ItemEvent.SELECTED) NewState = true;
	else NewState = false;
       
	// DeviceEnables : --------------------------
	if (chk == chkboxDeviceEnabled)
	{
	    try
	    {
		// When the call fails, the error is logged and the following refreshFrameContent sets the
		// checkbox back to the device's actual value, so a rejected change is undone in the UI.
		jposMotionSensor.setDeviceEnabled(NewState);
		out.write("Device Enabled was successfully set to "+NewState);
	    } 
	    catch(JposException je)
	    {
		out.writeError("setDeviceEnabled", NewState, je);	
	    }
	    refreshFrameContent();
	    // Resets the timeout field to "0" after every enable or disable, whatever the device's
	    // Timeout holds.
	    txtfieldSetTimeout.setText("0");
	}
	// Freeze Events : --------------------------
	else if (chk == chkboxFreezeEvents)
	{
	    try
	    {
		jposMotionSensor.setFreezeEvents(NewState);
		out.write("Freeze Events was successfully set to "+NewState);
	    } 
	    catch(JposException je)
	    {
		out.writeError("setFreezeEvents", NewState, je);	
	    }
	    refreshFrameContent();
	}
	// PowerNotify : --------------------------
	else
	if (chk == chkboxPowerNotify)
	{
	    try
	    {
		// A tick maps to JPOS_PN_ENABLED and an untick to JPOS_PN_DISABLED.
		jposMotionSensor.setPowerNotify(NewState ? JPOS_PN_ENABLED : JPOS_PN_DISABLED);
		out.write("PowerNotify was successfully set to "+(NewState ? "JPOS_PN_ENABLED" : "JPOS_PN_DISABLED"));
	    } 
	    catch(JposException je)
	    {
		out.writeError("setPowerNotify", NewState ? "JPOS_PN_ENABLED" : "JPOS_PN_DISABLED", je);
	    }
	    refreshFrameContent();
	}
    }

//----------------------------------------------------------------------------------------






    public   void actionPerformed(ActionEvent evt)
    {
	int x;

	SimpleTestMode test;

	Object src = evt.getSource();
     
	if (!(src instanceof Button)) return;

	// Each branch compares the source against a button field by identity, so only buttons created
	// by build() are recognised.
	Button btn = (Button)src;
    
	if ( btn == buttonOpen )
	{    
	    try
	    {
		// The event counters are reset only when open() returns normally; a failed open is logged
		// and the property dump below still runs.
		jposMotionSensor.open(txtfieldOpenName.getText());
		numberOfStatusUpdateEvents =0;
		numberOfDataEvents         =0;
		numberOfErrorEvents        =0;
	    }
	    catch(JposException je)
	    {
		out.writeError("open", txtfieldOpenName.getText(), je);
	    }
	    // Runs even after a failed open, printing the control's own description and version; the
	    // service-side properties are read only when the state is no longer closed.
	    try
	    {
		out.write("------------- Open called: -------------");
		out.write("DC Descr    : '"+jposMotionSensor.getDeviceControlDescription());
		out.write("DC Vers     : "+jposMotionSensor.getDeviceControlVersion());
		
		if (jposMotionSensor.getState() != JPOS_S_CLOSED)
		{
		out.write("DS Descr    : '"+jposMotionSensor.getDeviceServiceDescription());
		out.write("DS DevDescr : '"+jposMotionSensor.getPhysicalDeviceDescription());
		out.write("DS DevName  : '"+jposMotionSensor.getPhysicalDeviceName());
		out.write("DS Vers     : "+jposMotionSensor.getDeviceServiceVersion());
		}
	   
		refreshFrameContent();
		
	    } catch(JposException je) {
		out.writeErrorDescription("getting properties", je);
	    }
	}	    

	else if (  btn == buttonClose )
	{
	    out.write("Try to close "+"MotionSensor.");
	    try
	    {
		jposMotionSensor.close();
		out.write("MotionSensor close() was successful.");
		refreshFrameContent();
	    } catch(JposException je)
	    {
		out.writeError("close", je);
	    }
	}

	else if ( btn == buttonClaim )
	{
	    out.write("Try to claim() "+"MotionSensor.");
	    try
	    {
		// Waits up to 3000 ms to gain exclusive access.
		jposMotionSensor.claim(3000);
		out.write("MotionSensor claim(3000) was successful.");
		refreshFrameContent();
	    } catch(JposException je)
	    {
		out.writeError("claim", je);
	}
	}    

	else if ( btn == buttonRelease )
	{
	    out.write("Try to release() "+" MotionSensor.");
	    try
	    {
		jposMotionSensor.release();
		out.write("MotionSensor release() was successful.");
		refreshFrameContent();
	    } catch(JposException je)
	    {
		out.writeError("release", je);
	    }
	}

	else if ( btn == buttonClearList )
	{
	    Liste.removeAll();
	}    

	else if ( btn == buttonGetProps )
	{
	    out.write("Try to get all properties ()"+" of MotionSensor .");
	    try
	    {
		// The state is printed as its raw int value.
		out.write("State : "+  jposMotionSensor.getState());
		out.write("DC Descr    : '"+jposMotionSensor.getDeviceControlDescription());
		out.write("DC Vers     : "+jposMotionSensor.getDeviceControlVersion());

		if (jposMotionSensor.getState() == JPOS_S_CLOSED)
		{
		    out.write("--- device closed ----");	
		} else {
		    out.write("DS Descr    : '"+jposMotionSensor.getDeviceServiceDescription());
		    out.write("DS DevDescr : '"+jposMotionSensor.getPhysicalDeviceDescription());
		    out.write("DS DevName  : '"+jposMotionSensor.getPhysicalDeviceName());
		    out.write("DS Vers     : "+jposMotionSensor.getDeviceServiceVersion());

		    out.write("Claimed               :" + jposMotionSensor.getClaimed());

		    out.write("FreezeEvents          :" + jposMotionSensor.getFreezeEvents());
		    out.write("CapPowerReporting     :" + jposMotionSensor.getCapPowerReporting());
		    out.write("PowerNotify           :" + jposMotionSensor.getPowerNotify());
		    out.write("PowerState            :" + jposMotionSensor.getPowerState());
		    out.write("DeviceEnabled         :" + jposMotionSensor.getDeviceEnabled());
		    out.write("Motion                :" + jposMotionSensor.getMotion());
		    out.write("Timeout               :" + jposMotionSensor.getTimeout());

		}
		// Refreshes so the checkboxes agree with the values just printed.
		refreshFrameContent();
	    } catch(JposException je)
	    {
		out.writeErrorDescription("cannot get all properties for MotionSensor", je);
	    }

	}
	else if ( btn == buttonExit )
	{
	    // Sends WINDOW_CLOSING so the close-box path runs: the window adapter in main calls stop()
	    // (closing the device), disposes the frame and exits unless -f was given.
	    if (FatherFrame != null)
                FatherFrame.dispatchEvent(new WindowEvent(FatherFrame, WindowEvent.WINDOW_CLOSING));
	}
	else if ( btn == buttonAbout)
	{
   	    out.write("loading Aboutwindow in progress...");
	    showAboutDialog();
	    out.write("Aboutwindow was closed");
        }
	else if (btn == buttonWaitForMotion)
	{
		    try
		    {
			out.write("waitForMotion(5000) starting ...");
			// Runs on the AWT event thread, so the window does not respond until the call returns.
			jposMotionSensor.waitForMotion(5000);
			out.write("waitForMotion was succesful");
				}
		    catch (JposException je)
				   {out.writeError("waitForMotion", je);}	     	 
        } 
	else if ( btn == buttonSetTimeout)
	{
	    // The text must parse as a decimal int, for example "500"; other text is reported and no
	    // timeout is set.
	    try
	    {
		// For example, "250" gives 250, while " 250" or "2.5" throws NumberFormatException and the
		// method returns before any device call.
		x = new Integer (txtfieldSetTimeout.getText()).intValue();
	    }
	    catch (NumberFormatException nfe)
	    {
		out.write("SetTimeout: invalid number '" + txtfieldSetTimeout.getText() + "'");
		return;
	    }
	    
	    out.write("calling MotionSensor.setTimeout("+x+"):");
	    try 
	    {
		jposMotionSensor.setTimeout(x);
		// Refreshes only after setTimeout succeeds.
		refreshFrameContent();
	    }
	    catch (JposException je)
	    {
		out.writeError("SetTimeout", je);
	    }
	}
	else if (btn == buttonTestAll)
	{
	    // The test uses the openName field, not the current contents of the openName text box.
	    test = new SimpleTestMode(openName, out, this);
	    test.doTest();
	}
    }

    /**
     * Shows an About dialog parented to FatherFrame; without a frame, nothing happens.
     */
    public void showAboutDialog()
    {
	if (FatherFrame != null)
        {
            AboutDialog  aboutDialog = new AboutDialog(FatherFrame, "About ....", true);
            String AboutText =  "You may use or modify this software, provided the copyright notice\n"
                + " below is maintained and not changed.\n\n"
                + " This software is provided in the hope that it will be useful, but WITHOUT\n"
                + "ANY WARRANTY; without even the implied warranty of MERCHANTIBILITY\n"
                + "or FITNESS FOR A PARTICULAR PURPOSE.\n\n"
                + " Copyright (c) by Sample Vendor Ltd 1997,1998,1999,2000,2001\n\n";
            aboutDialog.setAboutText(AboutText);
            aboutDialog.build();
            aboutDialog.pack();
            aboutDialog.show();
        }
    }
    
    
    //----------------------------------------------------------------------------------------
    
    
    public void statusUpdateOccurred(StatusUpdateEvent e)
    {

	String StateString;
	// Counts every status update, whatever its value.
	numberOfStatusUpdateEvents ++;
 
	int StateInt = e.getStatus();

	// Statuses 1 and 2 get a readable label; any other value is still logged, marked as undefined,
	// rather than being dropped.
	switch (StateInt)
	{
	    case 1:	// motion present
	    {
		StateString = "MOTION PRESENT";
		break;
	    }
	    case 2:	// motion absent
	    {
		StateString = "MOTION ABSENT";
		break;
	    }
	    default:
	    {
		StateString = "Undefined Status: Error";
		break;
	    }
	   
	}
	out.writeStatusUpdateEvent("(" + StateString + ")", e);
	// Re-reads the properties after each event so the checkboxes follow any change on the device.
	refreshFrameContent();
    }

    //----------------------------------------------------------------------------------------

    public void directIOOccurred(DirectIOEvent e)
    {		
		 
	out.writeDirectIOEvent(e);
	refreshFrameContent();
    }
    
    public void errorOccurred(ErrorEvent e)
    {
	// Counts and logs the error, then refreshes the checkboxes.
	numberOfErrorEvents ++;
	out.writeErrorEvent("error on MotionSensor", e);
	refreshFrameContent();
    }

    // ----------------- Appletmethods ------------------
    public String openName;
    
    /**
     * Applet entry point: reads OPENNAME (default "MotionSensor1"), SIMPLETESTMODE ("1" or "on" in
     * any case) and PORT before building the UI, because build() uses openName and simpleTestMode.
     */
    public void init() 
    {
        System.out.println("init() called.");
        openName = "MotionSensor1";
        String s = getParameter("OPENNAME");
        if (s != null)
            openName = s;
        s = getParameter("SIMPLETESTMODE");
        if (s != null && (s.equals("1") || s.equalsIgnoreCase("on")))
            simpleTestMode = true;
        // When PORT is given, it is written into the JposEntry for openName before any open can
        // happen.
        s = getParameter("PORT");   // ok for RS232
        if (s != null)
            JposEntryAdditionalSettingsPanel.setCOMPortInJposEntry(openName, s);
        
       
        
        //init gui
        build();
	refreshFrameContent();
    }
    
    /**
     * @see java.applet.Applet#start()
     */
    public void start()
    {
        System.out.println("start() called.");
        
        
        // Re-enables the panel that stop() disabled.
        setEnabled(true);
    }
    
    /**
     * @see java.applet.Applet#stop()
     */
    public void stop()
    {	
        System.out.println("stop() called.");
        // Closes an open device when the applet stops; a failing close is ignored, and the panel
        // is disabled either way.
        if (jposMotionSensor.getState() != JPOS_S_CLOSED)
        {
            try
            {
                jposMotionSensor.close();
            }
            catch (JposException e)
            {
            }
        }
        setEnabled(false);
    }
    
    /**
     * @see java.applet.Applet#destroy()
     */
    public void destroy()
    {	
        System.out.println("destroy() called.");
        // Closes the device if it is still open; failures are ignored.
        if (jposMotionSensor.getState() != JPOS_S_CLOSED)
        {
            try
            {
                jposMotionSensor.close();
            }
            catch (JposException e)
            {
            }
        }
    }       
    
    
    // --------------main----------------
    public static void main(String[] Args)
    {
        // Default window is 640x500 at (1,1); checkGeometry receives these bounds and returns the
        // index where the remaining arguments start.
        Rectangle WindowBounds = new Rectangle(1, 1, 640, 500);	
        int ArgIdx = CommonTest.checkGeometry(Args,WindowBounds);

	String version = VERSION;
	// Each keyword string contributes its text between the first and last space, trimmed; if a
	// string has fewer than two spaces, nothing is appended.
	int i = SVN_REVISION.indexOf(' ');
	int j = SVN_REVISION.lastIndexOf(' ');
	if (i>=0 && j>i)
	    version += "." + SVN_REVISION.substring(i,j).trim();
	i = SVN_DATE.indexOf(' ');
	j = SVN_DATE.lastIndexOf(' ');
	if (i>=0 && j>i)
	    version += " from " + SVN_DATE.substring(i,j).trim();
	Frame frm = new Frame("JavaPOS.....MotionSensor - Test program for JPOS.MotionSensor, version " + version);
        // Icon
        if ( MotionSensorTest.class.getResource("/beetlejpos.gif") != null)
            frm.setIconImage( Toolkit.getDefaultToolkit().getImage( MotionSensorTest.class.getResource("/beetlejpos.gif") ) );
	MotionSensorTest JDevice = new MotionSensorTest(frm);
    	

	// Handles the close box; it is also the path that the Exit button triggers.
	class MyWindowAdapter extends WindowAdapter
	    {
		Frame frm;
		MotionSensorTest tst;
		
		public MyWindowAdapter(Frame frm, MotionSensorTest tst)
		{
		    this.frm = frm;
		    this.tst = tst;
		}
		public void windowClosing(WindowEvent e)
		{
		    // stop() closes the device before the frame is disposed; notify then wakes the main
		    // thread waiting on frm.
		    tst.stop();
		    frm.dispose();
		    synchronized(frm)
		    { frm.notify();
		    }
	            // The JVM exits only when this frame was not started from another frame (-f).
	            if (!tst.startedFromAnotherFrame) System.exit(0);
		}
	    }
	MyWindowAdapter l = new MyWindowAdapter(frm,JDevice);
	frm.addWindowListener(l);
	
	// Option order is fixed: -s must come before -f, and the next argument becomes the open name.
	// For example, "-f -s X" consumes -f and then takes "-s" as the open name.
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
	JDevice.openName = "MotionSensor1";
	if (ArgIdx < Args.length)
	{
	    JDevice.openName = Args[ArgIdx];
	}
        
	System.out.println("OpenName is '"+JDevice.openName+"'");
           
	// Builds only after openName and simpleTestMode are final, because build() reads both.
	JDevice.build();
	JDevice.refreshFrameContent();
	frm.add("Center",JDevice);
	
	frm.setBounds(WindowBounds);		 
	
	frm.show();
	// main blocks here until windowClosing notifies frm; with -f, the thread then returns instead
	// of exiting.
	synchronized(frm)
	    {
		try
		    { frm.wait(); }
		catch(InterruptedException e)
		    { }
	    }    
    }
    
}
