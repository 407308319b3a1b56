/*
 * Drives a JavaPOS ToneIndicator from an interactive AWT test panel that runs either as an applet
 * or as a standalone window. init (applet) or main (standalone) sets the open name and mode flags,
 * then calls build to create the widgets and register this object as listener on every button,
 * checkbox and device event stream, and then refreshFrameContent to sync the checkboxes with the
 * device. From then on actionPerformed and itemStateChanged turn each click into one ToneIndicator
 * call, log success or the JposException through the MessageWriter, and call refreshFrameContent
 * again so the widgets show the real device state. Device events are logged and partly counted the
 * same way, and stop, destroy or the window-closing handler close the device when the program
 * ends.
 */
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
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.ScrollPane;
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
import jpos.ToneIndicator;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteEvent;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * Implementing JposConst lets the code use JPOS_S_CLOSED and the PowerNotify constants
 * unqualified; the four device listener interfaces plus the AWT ones make this single object the
 * target of every widget and device event.
 */
public class ToneIndicatorTest extends Applet implements JposConst, ItemListener, ActionListener,
	OutputCompleteListener, DirectIOListener, ErrorListener, StatusUpdateListener
	{
	/**
	 * VERSION, the number taken from SVN_REVISION and the text taken from SVN_DATE are joined in
	 * main to form the version shown in the standalone window title.
	 */
	public static final String VERSION = "1.7";
	/**
	 * main keeps the text between the first and the last space, so '$Revision: 2204 $' yields
	 * '2204' and the title version becomes '1.7.2204'.
	 */
	public final static String SVN_REVISION = "$Revision: 2204 $";
	/**
	 * Parsed like SVN_REVISION: the text between its first and last space is appended to the
	 * version after ' from '.
	 */
	public final static String SVN_DATE = "$LastChangedDate:: 2010-05-06 14:04:45#$";
	public static final String PRG_NAME = "ToneIndicatorTest";
	

	/**
	 * The one device control that all buttons, checkboxes and property dumps work on; it starts
	 * closed, which is why refreshFrameContent and the property dumps check getState before
	 * reading service properties.
	 */
	ToneIndicator jposToneIndicator = new ToneIndicator();
	/**
	 * Created in build; refreshFrameContent and every handler log through it, so build must run
	 * before any of them is called.
	 */
	private MessageWriter out = null;

	/**
	 * Set from the SIMPLETESTMODE applet parameter or the -s argument and read only by build, so
	 * it has to be set before build runs.
	 */
	private boolean simpleTestMode = false;
	/**
	 * Set by the -f argument; when true, closing the window disposes the frame and wakes main but
	 * does not call System.exit.
	 */
	private boolean startedFromAnotherFrame = false;
	/**
	 * Starts as the applet itself; build replaces it with a separate panel in simple test mode.
	 */
	private Panel thisPanel = this;

	/**
	 * Event counters, reset after a successful open and incremented by the matching event
	 * handlers; directIO events are not counted.
	 */
	int numberOfStatusUpdateEvents = 0;
	int numberOfErrorEvents = 0;
	int numberOfOutputCompleteEvents = 0;

	/**
	 * Also gates About and Exit: build disables both buttons and showAboutDialog shows nothing
	 * while this is null.
	 */
	private Frame FatherFrame; // null, wenn als Applet ohne eigenes Fenster gestartet
	/**
	 * Logical device name given to open; init or main set it before build, which uses it as the
	 * open-name field default and in the test button label.
	 */
	public String openName; // openName im Connect


/**
 *  Konstruktor
 */
	public ToneIndicatorTest()
		{
		// FatherFrame stays null here, so build later disables the About and Exit buttons.
		this(null); // ohne Vaterfenster
		}

/**
 *  Konstruktor
 */
	public ToneIndicatorTest(Frame Frm)
		{
		FatherFrame = Frm;
		}

	/**
	 * A single constraints object, set again by setIndividualConstraints in each add call, so
	 * every add gets the cell named in its own call.
	 */
	WeightGridConstraints wgConstraints = new WeightGridConstraints();
	/**
	 * Log list filled through the MessageWriter; Clear List empties it directly.
	 */
	java.awt.List Liste;
	Label labelWaitTime;

	FramePanel panelSoundNumberOfCycles;
	FramePanel panelSoundInterSoundWait;
	FramePanel panelTonePitches;
	FramePanel panelToneDurations;
	FramePanel panelInterToneWait;

	/**
	 * Values the Set buttons send to the device; refreshFrameContent resets them to 0 whenever the
	 * device is open but disabled.
	 */
	TextField txtfieldTone1Pitch;
	TextField txtfieldTone2Pitch;
	TextField txtfieldTone1Duration;
	TextField txtfieldTone2Duration;
	TextField txtfieldInterToneWait;
	
	/**
	 * Milliseconds errorOccurred sleeps after logging an error; the text is read again on each
	 * error event.
	 */
	TextField txtfieldWaitTime;
	TextField txtfieldOpenName;
	TextField txtfieldClaimTimeout;
	TextField txtfieldSoundNumberOfCycles;
	TextField txtfieldSoundInterSoundWait;
	TextField txtfieldDirectIOObject;

	Button buttonTestAll;
	Button buttonOpen;
	Button buttonClose;
	Button buttonClaim;
	Button buttonRelease;
	Button buttonSound;
	Button buttonSoundImmediate;
	Button buttonClearOutput;
	Button buttonClearList;
	Button buttonAbout;
	Button buttonExit;
	Button buttonGetProps;
	Button buttonDirectIO;
	Button setT1P;
	Button setT2P;
	Button setT1D;
	Button setT2D;
	Button setITW;

	Checkbox chkboxDeviceEnabled;
	Checkbox chkboxFreezeEvents;
	Checkbox chkboxPowerNotify;
	Checkbox chkboxAsyncMode;

	/**
	 * Holds the single entry 0; actionPerformed parses the selection as decimal, or as hex when it
	 * starts with 0x.
	 */
	Choice choiceDirectIOCmd;
	
	
	/**
	 * Copies device state into the widgets: when closed, all four checkboxes are cleared; when
	 * open, each mirrors its device property, and if the device is disabled the sound and tone
	 * fields are reset to their defaults (1 cycle, everything else 0). Checkbox.setState does not
	 * fire ItemEvents, so calling this from itemStateChanged does not re-enter that handler. If a
	 * property read throws, the error is logged and the widgets not yet updated keep their old
	 * values.
	 */
	public void refreshFrameContent()
	{
		try {
		if (jposToneIndicator.getState()==JPOS_S_CLOSED){
		  chkboxDeviceEnabled.setState(false);
		  chkboxFreezeEvents.setState(false);
		  chkboxPowerNotify.setState(false);
		  chkboxAsyncMode.setState(false);
	   	} else {
	   	chkboxDeviceEnabled.setState(jposToneIndicator.getDeviceEnabled());
	   	chkboxFreezeEvents.setState(jposToneIndicator.getFreezeEvents());
	   	// Only JPOS_PN_ENABLED ticks the box; any other PowerNotify value clears it.
	   	chkboxPowerNotify.setState((jposToneIndicator.getPowerNotify()==JPOS_PN_ENABLED?true:false));
	   	chkboxAsyncMode.setState (jposToneIndicator.getAsyncMode());
	   	
	   	// Because this runs on every refresh, values typed into the tone and sound fields are
	   	// overwritten after each click while the device stays disabled.
	   	if (jposToneIndicator.getDeviceEnabled()==false){ // device disabled
	   	  txtfieldSoundNumberOfCycles.setText("1");
		  txtfieldSoundInterSoundWait.setText("0");
		  txtfieldTone1Pitch.setText("0");
		  txtfieldTone2Pitch.setText("0");
		  txtfieldTone1Duration.setText("0");
		  txtfieldTone2Duration.setText("0");
		  txtfieldInterToneWait.setText("0");
	   	}
	  }
		 } catch (JposException je){
			out.writeErrorDescription("getting properties",je);
	}
	}	
/**
 * Aufbau des Anwendungsfensters
 */
	public void build()
		{
		// Builds every control and registers listeners; it must run once, before
		// refreshFrameContent, because that method and all handlers use the fields created here.
		// With useScrollPane false, currentFrame is thisPanel and no scroll pane is made.
		boolean useScrollPane = false;
		// In simple test mode the applet itself gets a 4x10 grid holding only the test button,
		// Clear List, About, Exit and the log list, while the full control set built below goes
		// onto the new thisPanel, which this method never adds to the applet.
		if ( simpleTestMode ) {
			thisPanel = new Panel();
			WeightGridLayout wgl2 = new WeightGridLayout(4, 10);
			setLayout(wgl2);
			setBackground(Color.lightGray);
	
			buttonTestAll = new Button("Test " + openName);
			buttonTestAll.setBackground(Color.blue);
			add(buttonTestAll,
			 wgConstraints.setIndividualConstraints(1, 0, 1, 1));
			buttonTestAll.addActionListener(this);
		}
		
		Panel currentFrame = null;
		if (useScrollPane)
			{
			thisPanel.setLayout(new BorderLayout());

			ScrollPane SP = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
			thisPanel.add(SP);

			currentFrame = new Panel();
			SP.add(currentFrame);
			}
		else
			{
			currentFrame = thisPanel;
			}

		// The grid that the cell arguments of the following currentFrame add calls refer to.
		WeightGridLayout wgl = new WeightGridLayout(7, 18);

		currentFrame.setLayout(wgl);
		currentFrame.setBackground(Color.lightGray);

		wgConstraints.setIndividualConstraints(0, 0, 1, 1, 3, 3);

		FramePanel panelchkboxes = new FramePanel(new WeightGridLayout(2, 9));
		    panelchkboxes.setTitle("Properties");

		// panelRight gathers the wait-time row and the Properties frame into one cell of the main
		// grid.
		Panel panelRight = new Panel(new WeightGridLayout(2, 5));
		panelRight.add(panelchkboxes,
			 wgConstraints.setIndividualConstraints(0, 1, 2, 4));
			 
		currentFrame.add(panelRight,
			 wgConstraints.setIndividualConstraints(4, 0, 3, 10)); 

		// Device control connect functions
		buttonOpen = new Button("Open with name:");
		  currentFrame.add(buttonOpen,
			 wgConstraints.setIndividualConstraints(0, 0, 1, 1));
		buttonOpen.addActionListener(this);
		
		txtfieldOpenName = new TextField(openName, 5);
		       	txtfieldOpenName.setBackground(Color.white);
      	currentFrame.add(txtfieldOpenName,
			 wgConstraints.setIndividualConstraints(1, 0, 1, 1));
	
		buttonClaim = new Button("Claim :");
		currentFrame.add(buttonClaim,
			 wgConstraints.setIndividualConstraints(0, 1));
		buttonClaim.addActionListener(this);
		
	    txtfieldClaimTimeout = new TextField("2000", 5);
		    txtfieldClaimTimeout.setBackground(Color.white);
	    currentFrame.add(txtfieldClaimTimeout,
			 wgConstraints.setIndividualConstraints(1, 1, 1, 1));
			 
		buttonRelease = new Button("Release");
		currentFrame.add(buttonRelease,
			 wgConstraints.setIndividualConstraints(2, 1));
		buttonRelease.addActionListener(this);
		
		buttonClose = new Button("Close");
		currentFrame.add(buttonClose,
			 wgConstraints.setIndividualConstraints(2, 0));
		buttonClose.addActionListener(this);
		
		buttonClearList = new Button("Clear List");
		// In simple mode Clear List, About and Exit are placed on the applet so they stay visible;
		// the other buttons stay on the panel that is not shown.
		if ( simpleTestMode )
			add(buttonClearList, wgConstraints.setIndividualConstraints(0, 0, 1, 1));
		else
			currentFrame.add(buttonClearList,
			wgConstraints.setIndividualConstraints(3, 0));
		buttonClearList.addActionListener(this);

		buttonClearOutput = new Button("ClearOutput");
		currentFrame.add(buttonClearOutput,
			  wgConstraints.setIndividualConstraints(3, 1));
		buttonClearOutput.addActionListener(this);

		buttonGetProps = new Button("Get properties");
		currentFrame.add(buttonGetProps, wgConstraints.setIndividualConstraints(3, 2));
		buttonGetProps.addActionListener(this);

		buttonAbout = new Button("About");
		if ( simpleTestMode )
			add(buttonAbout, wgConstraints.setIndividualConstraints(2, 0, 1, 1));
		else
			currentFrame.add(buttonAbout, wgConstraints.setIndividualConstraints(0, 9));
		buttonAbout.addActionListener(this);
		// Without a father frame there is no window to close and no dialog owner, so About and
		// Exit are disabled.
		if (FatherFrame == null) buttonAbout.setEnabled(false);

		buttonExit = new Button("Exit program");
		if ( simpleTestMode )
			add(buttonExit, wgConstraints.setIndividualConstraints(3, 0, 1, 1));
		else
			{
			currentFrame.add(buttonExit, wgConstraints.setIndividualConstraints(1, 8, 3, 2));
			buttonExit.setFont(new Font("", Font.BOLD, 12));
			}
		buttonExit.addActionListener(this);
		if (FatherFrame == null) buttonExit.setEnabled(false);

		buttonSoundImmediate = new Button("SoundImmediate");
		currentFrame.add(buttonSoundImmediate, wgConstraints.setIndividualConstraints(0, 3, 1, 2));
		buttonSoundImmediate.addActionListener(this);
		
		buttonSound = new Button("Sound :");
		currentFrame.add(buttonSound, wgConstraints.setIndividualConstraints(0, 5, 1, 2));
		buttonSound.addActionListener(this);
		
		panelSoundNumberOfCycles = new FramePanel (new WeightGridLayout(1,2));
		panelSoundNumberOfCycles.setTitle("Number of cycles");
		
		// The defaults of 1 cycle and 0 ms wait equal the values refreshFrameContent restores for
		// a disabled device.
		txtfieldSoundNumberOfCycles = new TextField("1", 7);
		    txtfieldSoundNumberOfCycles.setBackground(Color.white);
		panelSoundNumberOfCycles.add(txtfieldSoundNumberOfCycles, wgConstraints.setIndividualConstraints(0, 0, 1, 2));
		currentFrame.add(panelSoundNumberOfCycles, wgConstraints.setIndividualConstraints(1, 5, 1, 2));

		panelSoundInterSoundWait = new FramePanel (new WeightGridLayout(1,2));
		panelSoundInterSoundWait.setTitle("InterSoundWait");

		txtfieldSoundInterSoundWait = new TextField("0", 7);
		    txtfieldSoundInterSoundWait.setBackground(Color.white);
		panelSoundInterSoundWait.add(txtfieldSoundInterSoundWait, wgConstraints.setIndividualConstraints(0, 0, 1, 2));
		currentFrame.add(panelSoundInterSoundWait, wgConstraints.setIndividualConstraints(2, 5, 1, 2));


		// DirectIO
		buttonDirectIO = new Button("DirectIO :");
		currentFrame.add(buttonDirectIO, wgConstraints.setIndividualConstraints(0, 7, 1, 1));
		buttonDirectIO.addActionListener(this);

		choiceDirectIOCmd = new Choice();
		// Choice 0
		choiceDirectIOCmd.add("0");
		currentFrame.add(choiceDirectIOCmd, wgConstraints.setIndividualConstraints(1, 7, 1, 1));

		// Free text passed through convertDirectIOString, so escapes such as \n or \x41 can be
		// typed instead of raw control bytes.
		txtfieldDirectIOObject = new TextField("", 8);
		    txtfieldDirectIOObject.setBackground(Color.white);
		currentFrame.add(txtfieldDirectIOObject, wgConstraints.setIndividualConstraints(2, 7, 1, 1));
		

		// 1. Row
		chkboxDeviceEnabled = new Checkbox("Device Enabled", false);
		panelchkboxes.add(chkboxDeviceEnabled, wgConstraints.setIndividualConstraints(0, 0, 1, 1));
		chkboxDeviceEnabled.addItemListener(this);

		chkboxFreezeEvents = new Checkbox("Freeze Events", false);
		panelchkboxes.add(chkboxFreezeEvents, wgConstraints.setIndividualConstraints(1, 0, 1, 1));
		chkboxFreezeEvents.addItemListener(this);

		// second Row
		chkboxAsyncMode = new Checkbox("AsyncMode", true);
		panelchkboxes.add(chkboxAsyncMode,wgConstraints.setIndividualConstraints(0, 1, 1, 1));
		chkboxAsyncMode.addItemListener(this);

		chkboxPowerNotify = new Checkbox("PwNotfy=JPOS_PN_ENABLED", true);
		panelchkboxes.add(chkboxPowerNotify,wgConstraints.setIndividualConstraints(0, 2, 2, 1));
		chkboxPowerNotify.addItemListener(this);

		
		
        //-------------- more fields for checkboxes -----------------
		// --------------- Output ---------------------------------------
			// TonePitches (frequency)
		    panelTonePitches  = new FramePanel(new WeightGridLayout(2,2));
		    panelTonePitches.setTitle("Tone pitches (frequency)");
		    txtfieldTone1Pitch  = new TextField("0",7);
		    txtfieldTone2Pitch  = new TextField("0",7);

		    panelTonePitches.add(txtfieldTone1Pitch,wgConstraints.setIndividualConstraints(0, 0, 1, 1));
		    panelTonePitches.add(txtfieldTone2Pitch,wgConstraints.setIndividualConstraints(1, 0, 1, 1));

		    setT1P  = new Button("Set T1Pitch");
		    setT2P  = new Button("Set T2Pitch");
		    panelTonePitches.add(setT1P,wgConstraints.setIndividualConstraints(0, 1, 1, 1));
		    panelTonePitches.add(setT2P,wgConstraints.setIndividualConstraints(1, 1, 1, 1));
		    setT1P.addActionListener(this);
		    setT2P.addActionListener(this);

		    panelchkboxes.add(panelTonePitches,wgConstraints.setIndividualConstraints(0,3,1,3));


		    // ToneDurations 
		    panelToneDurations  = new FramePanel(new WeightGridLayout(2,2));
		    panelToneDurations.setTitle("Tone durations [in ms]");
		    txtfieldTone1Duration  = new TextField("0",7);
		    txtfieldTone2Duration  = new TextField("0",7);
		    panelToneDurations.add(txtfieldTone1Duration,wgConstraints.setIndividualConstraints(0, 0, 1, 1));
		    panelToneDurations.add(txtfieldTone2Duration,wgConstraints.setIndividualConstraints(1, 0, 1, 1));

		    setT1D  = new Button("Set T1Durat");
		    setT2D  = new Button("Set T2Durat");
		    panelToneDurations.add(setT1D,wgConstraints.setIndividualConstraints(0, 1, 1, 1));
		    panelToneDurations.add(setT2D,wgConstraints.setIndividualConstraints(1, 1, 1, 1));
		    setT1D.addActionListener(this);
		    setT2D.addActionListener(this);

		    panelchkboxes.add(panelToneDurations,wgConstraints.setIndividualConstraints(1,3,1,3));


		    // InterToneWait
		    panelInterToneWait  = new FramePanel(new WeightGridLayout(1,2));
		    panelInterToneWait.setTitle("InterToneWait [in ms]");
		    txtfieldInterToneWait  = new TextField("0",7);
		    panelInterToneWait.add(txtfieldInterToneWait,wgConstraints.setIndividualConstraints(0, 0, 1, 1));
		    setITW  = new Button("Set InterToneWait");
		    panelInterToneWait.add(setITW,wgConstraints.setIndividualConstraints(0, 1, 1, 1));
		    setITW.addActionListener(this);
		    panelchkboxes.add(panelInterToneWait,wgConstraints.setIndividualConstraints(0,6,1,3));


		// Protokollausgabe
		    Liste = new java.awt.List(8, true);
		    out = new MessageWriter(Liste,"ToneIndicator");
		if ( simpleTestMode ) {
			Liste.setFont(new Font("Courier", Font.PLAIN, 14));
			add(Liste, wgConstraints.setIndividualConstraints(0, 1, 4, 9));
		} else {
			Liste.setFont(new Font("Courier", Font.PLAIN, 11));
			currentFrame.add(Liste, wgConstraints.setIndividualConstraints(0, 10, 7, 8));
		}

		// Einstellungen für Warten in Event-Methoden
		Panel panelWaitTime = new Panel(new FlowLayout());
		    labelWaitTime = new Label("Wait Time in Event function [in ms]:");
		panelWaitTime.add(labelWaitTime);
			txtfieldWaitTime = new TextField("0", 5);
		panelWaitTime.add(txtfieldWaitTime);
		    txtfieldWaitTime.setEnabled(true);
		    txtfieldWaitTime.setBackground(Color.white);
		panelRight.add(panelWaitTime, wgConstraints.setIndividualConstraints(0, 0, 2, 1));

		// Listeners anmelden für Events
		jposToneIndicator.addErrorListener(this);
		jposToneIndicator.addStatusUpdateListener(this);
		jposToneIndicator.addDirectIOListener(this);
		jposToneIndicator.addOutputCompleteListener(this);

		if (useScrollPane)
			{
			currentFrame.setSize(650, 500);
			currentFrame.setLayout(null);
			}

		currentFrame.doLayout();
		}


	public void itemStateChanged(ItemEvent e)
		{
		// Each checkbox maps to one device setter taking the new checked state. Whether the call
		// succeeds or throws, refreshFrameContent runs afterwards, so a rejected change is undone
		// on screen; for example ticking Device Enabled on a closed device logs the error and the
		// box is cleared again.
		Object src = e.getSource(); // Checkbox im Mode (ON/OFF)
		if (src instanceof Checkbox == false) return;
		Checkbox C = (Checkbox)src;
		boolean NewState;
		if (e.getStateChange() == ItemEvent.SELECTED) NewState = true;
		else NewState = false;
		// The four checks are separate ifs, but a source matches at most one of them.
		if (C == chkboxDeviceEnabled)
			{
			   try
			   {
			   jposToneIndicator.setDeviceEnabled(NewState);
			   out.write("Device Enabled was successfully set to "+ NewState);
			  }
			  catch (JposException je)
			  {
				out.writeError("setDeviceEnabled",NewState,je);
			  }
			   refreshFrameContent();
		    }
			

		if (C == chkboxFreezeEvents)
		    {
			   try
			   {
			   jposToneIndicator.setFreezeEvents(NewState);
			   out.write("Freeze Events was successfully set to "+ NewState);
			  } 
			  catch (JposException je)
			  {
				out.writeError("setFreezeEvents",NewState,je);
			  }  
			  refreshFrameContent();
			}

		if (C == chkboxPowerNotify)
		    {
			try
			{
			// Ticked means JPOS_PN_ENABLED, unticked JPOS_PN_DISABLED; the log shows the constant
			// name rather than the boolean.
			jposToneIndicator.setPowerNotify(NewState?JPOS_PN_ENABLED:JPOS_PN_DISABLED);
			out.write("PowerNotify was successfully set to "+ ((NewState)?"JPOS_PN_ENABLED":"JPOS_PN_DISABLED"));
			} catch (JposException je)
			{
				out.writeError("setPowerNotify",(NewState)?"JPOS_PN_ENABLED":"JPOS_PN_DISABLED",je);
			}
			refreshFrameContent();
		    }


		if (C == chkboxAsyncMode)
		      {
			  try
			   {
			   jposToneIndicator.setAsyncMode(NewState);
			   out.write("AsyncMode was successfully set to "+ NewState);
			   }
			  catch (JposException je)
			  {
				out.writeError("setAsyncMode",NewState,je);
			  }   
			  refreshFrameContent();
		}
}		



/**
 * wird aufgerufen, wenn der Bediener einen der Buttons angeklickt hat
 */
	public void actionPerformed(ActionEvent e)
		{
		// Dispatches on the clicked button by identity. Branches that reach the device log an
		// attempt, make one ToneIndicator call, log success or the JposException and refresh the
		// widgets; Clear List, Exit and About make no device call.
		Object src = e.getSource();
		if (src instanceof Button == false) return;
		Button C = (Button)src;
		if (C == buttonOpen)
			{
		      try
			    {
					// The counters are reset only when open succeeds; a failed open skips them but
					// still falls through to the property dump below.
					jposToneIndicator.open(txtfieldOpenName.getText());
					numberOfStatusUpdateEvents = 0;
					numberOfErrorEvents = 0;
					numberOfOutputCompleteEvents = 0;
				}
		      catch (JposException je)
			    {
					out.writeError("open",txtfieldOpenName.getText(),je);
			  	}

				// ab hier Ausgabe der Geräteeigenschaften
				try {
				  // Runs after both a successful and a failed open: control description and
				  // version are logged in every case, service details only if the device left the
				  // closed state, which is also the only place the success message is written.
				  out.write("------------- Open called: -------------");
				  out.write("DC Descr    : '" + jposToneIndicator.getDeviceControlDescription());
				  out.write("DC Vers     : " + jposToneIndicator.getDeviceControlVersion());
				 
				if (jposToneIndicator.getState()==JPOS_S_CLOSED)
				{
				} else {
				  out.write("DS Descr    : '" + jposToneIndicator.getDeviceServiceDescription());
				  out.write("DS DevDescr : '" + jposToneIndicator.getPhysicalDeviceDescription());
				  out.write("DS DevName  : '" + jposToneIndicator.getPhysicalDeviceName());
				  out.write("DS Vers     : " + jposToneIndicator.getDeviceServiceVersion());
				  out.write("ToneIndicator open('"+ txtfieldOpenName.getText() +"') was successful.");
				}
				refreshFrameContent();
				}
				catch (JposException je)
				{
					out.writeErrorDescription("getting properties",je);
				}
				} else if (C == buttonClose)
				{
				out.write("Try to close ToneIndicator.");
					try {
					jposToneIndicator.close();
					out.write("ToneIndicator close() was successful.");
					refreshFrameContent();
				      } catch (JposException je){
						out.writeError("close",je);}
			} else if (C ==  buttonClaim)
				{
				// Timeout in milliseconds, default 2000; text that is not a decimal integer makes
				// the Integer constructor throw NumberFormatException before claim is reached.
				int timeout = new Integer(txtfieldClaimTimeout.getText()).intValue();
				out.write("Try to claim ToneIndicator with timeout="+timeout);
				try {
					jposToneIndicator.claim(timeout);
					out.write("ToneIndicator claim() was successful.");
					refreshFrameContent();
				} catch (JposException je){
					out.writeError("claim",je);
					}
			} else if (C == buttonRelease)
				{
				out.write("Try to release() ToneIndicator.");
				try {
					jposToneIndicator.release();
					out.write("ToneIndicator release() was successful.");
					refreshFrameContent();
				} catch (JposException je){
					out.writeError("release",je);
				}
			} else if (C == buttonClearOutput)
			{
				out.write("Try to clearOutput() ToneIndicator.");
				try {
					jposToneIndicator.clearOutput();
					out.write("ToneIndicator clearOutput() was successful.");
					refreshFrameContent();
				} catch (JposException je)
				{
					out.writeError("clearOutput",je);
				}
			} 
			// DirectIO
				else if (C == buttonDirectIO)
		{

		// The selected command is parsed as hex after a 0x prefix and as decimal otherwise, so
		// '0x1F' gives 31 and '12' gives 12; a NumberFormatException is ignored and leaves the
		// command at 0.
		String Scmd  = choiceDirectIOCmd.getSelectedItem();
			int    Icmd = 0;
			try {
			if (Scmd.startsWith("0x")) Icmd = Integer.parseInt (Scmd.substring(2),16);
			else                       Icmd = Integer.parseInt (Scmd,10);
		} catch (NumberFormatException e1) {
		}
			String SString = txtfieldDirectIOObject.getText();
			// Escapes are resolved first, and the log shows the converted text as hex bytes, so
			// input 'A\n' is logged as ' 0x41 0x0a'.
			String SStringConverted = convertDirectIOString(SString);
		out.write("Try to call directIO("+Icmd+", null, \""+convertString2HexString(SStringConverted)+"\"):");

		try {
		      // The int array argument is passed as null and the converted string is passed as the
		      // object argument.
		      jposToneIndicator.directIO(Icmd, null ,  SStringConverted);
		      out.write("ToneIndicator.directIO() was successful.");

		      refreshFrameContent();
		} catch (JposException je)
		{
		   		out.writeError("directIO",Integer.toString(Icmd),je);
		    }


			} else if (C == buttonSound)
			{
				// Both fields are parsed before the log line, so text that is not a decimal
				// integer stops the branch before sound is called.
				int numberOfCycles = new Integer(txtfieldSoundNumberOfCycles.getText()).intValue();
				int interSoundWait = new Integer(txtfieldSoundInterSoundWait.getText()).intValue();
				out.write("Try to sound() ToneIndicator with numberOfCycles="+numberOfCycles+" and interSoundWait="+interSoundWait);
				try {
					jposToneIndicator.sound(numberOfCycles, interSoundWait);
					out.write("ToneIndicator sound() was successful.");
					refreshFrameContent();
				} catch (JposException je)
				{
		 			out.writeError("sound",je);
				}
			} else if (C == buttonSoundImmediate)
			{
			out.write("Try to soundImmediate() ToneIndicator");
				try {
					jposToneIndicator.soundImmediate();
					out.write("ToneIndicator soundImmediate() was successful.");
					refreshFrameContent();
				    } catch (JposException je)
				    {
					out.writeError("soundImmediate",je);
				    }
			} else if (C == buttonClearList)
			{
				// Clears only the on-screen log; the device is not touched.
				Liste.removeAll();
			} else if (C == buttonGetProps)
			{
				out.write("Try to get all properties ()  of ToneIndicator .");
				try {
						 // State is logged first and then decides whether service properties can
						 // be read; the first getter that throws ends the dump and the error is
						 // logged.
						 out.write("State : "+ jposToneIndicator.getState());
						 out.write("DC Descr    : '" + jposToneIndicator.getDeviceControlDescription());
						 out.write("DC Vers     : " + jposToneIndicator.getDeviceControlVersion());
						   if (jposToneIndicator.getState()==JPOS_S_CLOSED)
							 {
								out.write("--- device closed ----");
							  } else {
							 out.write("DS Descr    : '" + jposToneIndicator.getDeviceServiceDescription());
							 out.write("DS DevDescr : '" + jposToneIndicator.getPhysicalDeviceDescription());
							 out.write("DS DevName  : '" + jposToneIndicator.getPhysicalDeviceName());
							 out.write("DS Vers     : " + jposToneIndicator.getDeviceServiceVersion());

							 out.write("CapPowerReporting     :"+jposToneIndicator.getCapPowerReporting());

							 out.write("CheckHealthText       :"+jposToneIndicator.getCheckHealthText());
							 out.write("Claimed               :"+jposToneIndicator.getClaimed());
							 out.write("DeviceEnabled         :"+jposToneIndicator.getDeviceEnabled());
							 out.write("FreezeEvents          :"+jposToneIndicator.getFreezeEvents());
							 out.write("OutputID              :"+jposToneIndicator.getOutputID());
							 out.write("PowerNotify           :"+jposToneIndicator.getPowerNotify());
							 out.write("PowerState            :"+jposToneIndicator.getPowerState());
							 
							 out.write("AsyncMode             : "+jposToneIndicator.getAsyncMode());
							 out.write("CapPitch              : "+jposToneIndicator.getCapPitch());
							 out.write("CapVolume             : "+jposToneIndicator.getCapVolume());
							 
							 out.write("Tone1Pitch            : "+jposToneIndicator.getTone1Pitch());
							 out.write("Tone1Volume           : "+jposToneIndicator.getTone1Volume());
							 out.write("Tone1Duration         : "+jposToneIndicator.getTone1Duration());
							 out.write("Tone2Pitch            : "+jposToneIndicator.getTone2Pitch());
							 out.write("Tone2Volume           : "+jposToneIndicator.getTone2Volume());
							 out.write("Tone2Duration         : "+jposToneIndicator.getTone2Duration());
							 out.write("InterToneWait         : "+jposToneIndicator.getInterToneWait());											 
							}							 
						refreshFrameContent();
						} catch (JposException je)
						{
				  		  out.writeErrorDescription("getting properties",je);
						}
			} else if (C == buttonExit)
			{
			   // Sends WINDOW_CLOSING to the frame so Exit takes the same path as the window's
			   // close box; in main that listener calls stop, which closes the device, and
			   // disposes the frame.
			   if (FatherFrame != null) FatherFrame.dispatchEvent(new WindowEvent(FatherFrame, WindowEvent.WINDOW_CLOSING));
			} else if (C == buttonAbout)
			{
				// The log line after showAboutDialog is written once that call returns.
				out.write("loading Aboutwindow in progress...");
				showAboutDialog();
				out.write("Aboutwindow was closed");
			 } else if  (C == setT1P) {
				// Each Set button parses one field and calls the matching setter; no success
				// message is written, and the following refresh may reset the field to 0 if the
				// device is disabled.
				int x = new Integer (txtfieldTone1Pitch.getText()).intValue();
				out.write("calling ToneIndicator.setTone1Pitch(="+x+"):");
				try {
			      jposToneIndicator.setTone1Pitch(x);
			      refreshFrameContent();
				} catch (JposException je)
				{
					out.writeError("setTone1Pitch()",je);
				}
	
		} else if  (C == setT2P) {
				int x = new Integer (txtfieldTone2Pitch.getText()).intValue() ;
				out.write("calling ToneIndicator.setTone2Pitch(="+x+"):");
				try {
				jposToneIndicator.setTone2Pitch(x);
				refreshFrameContent();
		      } catch (JposException je)
				{
					out.writeError("setTone2Pitch()",je);
				}
	   } else if  (C == setT1D) {
				int x = new Integer (txtfieldTone1Duration.getText()).intValue() ;
				out.write("calling ToneIndicator.setTone1Duration(="+x+"):");
				try {
				jposToneIndicator.setTone1Duration(x);
				refreshFrameContent();
		       } catch (JposException je)
				{
					out.writeError("setTone1Duration()",je);
				}
      } else if  (C == setT2D) {
				int x = new Integer (txtfieldTone2Duration.getText()).intValue() ;
				out.write("calling ToneIndicator.setTone2Duration(="+x+"):");
				try {
				jposToneIndicator.setTone2Duration(x);
				refreshFrameContent();
		       } catch (JposException je)
				{
					out.writeError("setTone2Duration()",je);
				}
      } else if  (C == setITW) {
				int x = new Integer (txtfieldInterToneWait.getText()).intValue() ;
				out.write("calling ToneIndicator.setInterToneWait(="+x+"):");
				try {
				jposToneIndicator.setInterToneWait(x);
				refreshFrameContent();
		      } catch (JposException je)
				{
					out.writeError("setInterToneWait()",je);
				}
     
			} else  if  (C == buttonTestAll) {
			       // Hands the open name, the shared writer and this applet to SimpleTestMode and
			       // runs doTest directly inside the button handler.
			       SimpleTestMode t = new SimpleTestMode(openName, out, this);
			       t.doTest();
			}
		}


/**
 * Wird aufgerufen, wenn der Event eintritt.
 */
	public void errorOccurred(ErrorEvent e)
		{
		// Counts and logs the error event, refreshes the widgets, then sleeps on the delivering
		// thread for the Wait Time field's milliseconds, so 500 holds that thread for half a
		// second; 0 or less skips the sleep and an interruption ends it early. This is the only
		// event handler that reads the wait time.
		numberOfErrorEvents++;
		out.writeErrorEvent("error on ToneIndicator", e);
		refreshFrameContent();
		int i = new Integer(txtfieldWaitTime.getText()).intValue();
		if (i > 0)
			{
			try
				{
				Thread.sleep(i);
				}
			catch (InterruptedException ie)
				{
				}
			}
		}

	public void outputCompleteOccurred (OutputCompleteEvent e)
		{
	    	// The logged output ID can be compared with the OutputID property shown by Get
	    	// properties.
	    	numberOfOutputCompleteEvents++;
	    	out.write("OUTPUT COMPLETE EVENT ID= "+e.getOutputID());
	    	refreshFrameContent();
			}

	public void directIOOccurred(DirectIOEvent e)
		{
		// DirectIO events are logged and trigger a refresh but have no counter.
		out.writeDirectIOEvent( e);
		refreshFrameContent();
		}

/**
 * Wird aufgerufen, wenn der Event eintritt.
 */
	public void statusUpdateOccurred(StatusUpdateEvent e)
		{
		// Each status update is counted and logged before the widgets are refreshed.
		numberOfStatusUpdateEvents++;
		out.writeStatusUpdateEvent(e);
		refreshFrameContent();
		}

/**
 * Zeigt das AboutFenster an des Programms an.
 */
	public void showAboutDialog()
			{
			// The father frame is needed as the dialog owner, so nothing is shown when running as
			// a plain applet; the dialog is built and packed before it is shown.
			if (FatherFrame != null)
			{
			AboutDialog A = new AboutDialog(FatherFrame, "About ....", true);
			String AboutText =
				"You may use or modify this software, provided the copyright notice\n "
				+"below is maintained and not changed.\n\n "
				+"This software is provided in the hope that it will be useful,"
				+" but WITHOUT\n"
				+"ANY WARRANTY; without even the implied warranty of MERCHANTIBILITY\n"
				+"or FITNESS FOR A PARTICULAR PURPOSE.\n\n"
				+" Copyright (c) by Example Vendor GmbH & CO KG 2004\n\n";
			A.setAboutText(AboutText);
			A.build();
			A.pack();
			A.show();
				}
		}

	/**
	 * Renders each char as ' 0x' plus two lowercase hex digits of its low byte: '0000' is prefixed
	 * before taking the last two characters, so 0x7 becomes '07', and the 0xFF mask drops higher
	 * bits, so U+0141 prints as 0x41. An empty input gives an empty string.
	 */
	public String convertString2HexString(String S1)
	{
		  StringBuffer S2 = new StringBuffer();

		for (int i0=0; i0<S1.length(); i0++)
		{
   	       String S = "0000"+Integer.toHexString(S1.charAt(i0) & 0xFF);
   	       S2.append(" 0x"+S.substring(S.length()-2));
		}
		return S2.toString();
	}

	/**
	 * Konvertierung des Strings mit Escapezeichen für DirectIO
	 */
	public String convertDirectIOString(String S)
	{
			// Single-pass state machine: plain characters are copied, a backslash enters escape
			// mode, and the next character picks a control code from the table below or, after x,
			// two hex digits form one char. Example '\x4A': backslash sets mode 1, x sets mode 2,
			// '4' sets EscValue to 4 and mode 3, 'A' gives 4*16+10 = 74, appended as char 74.
			StringBuffer S1 = new StringBuffer();
			int    IsEscMode=0; // 0: kein Escape, 1: nächstes char Escape, 2: nächstes Char HexEscape-1, 3: nächstes Char HexEscape-2
			int    EscValue=0;
			for (int i=0; i<S.length(); i++)
			{
			char cc = S.charAt(i);
			// A backslash read in mode 1 falls into the unknown-escape branch and is copied, so
			// '\\' yields one backslash; a backslash at the very end of S leaves mode 1 and
			// appends nothing.
			if ((IsEscMode == 0) && (cc == '\\'))
			{
				IsEscMode++;
			} else if (IsEscMode == 1) // Escape war eben eingelesen
			{
				if       (cc == 'n') { S1.append('\n'); IsEscMode=0; }
				else  if (cc == 'f') { S1.append((char)0x0C);   IsEscMode=0; } //FF
				else  if (cc == 'a') { S1.append((char)0x06);   IsEscMode=0; } // ACK
				else  if (cc == 'r') { S1.append((char)0x0D);   IsEscMode=0; } //CR
				else  if (cc == 'e') { S1.append((char)0x1B);   IsEscMode=0; } // ESC
				else  if (cc == 'd') { S1.append((char)0x10);   IsEscMode=0; } // DLE
				else  if (cc == 'g') { S1.append((char)0x1D);   IsEscMode=0; } // GS
				else  if (cc == 'o') { S1.append((char)0x04);   IsEscMode=0; } // EOT
				else  if (cc == 'q') { S1.append((char)0x05);   IsEscMode=0; } // ENQ
				else  if (cc == 'x') { IsEscMode++; } // es folgen zwei Hex-Zeichen
				else                 {S1.append(cc); IsEscMode=0; } // unbekannter Escape
			} else if ((IsEscMode == 2) || (IsEscMode == 3))
			{ // HexChar einlesen
				// Mode 2 starts a new value; mode 3 shifts the first digit up by one hex place
				// before adding the second.
				if (IsEscMode == 2) EscValue = 0;
				else                EscValue *= 16;
				if ((cc <='9') && (cc >='0')) EscValue += cc - '0';
				else if ((cc <='f') && (cc >='a')) EscValue += cc + 10 - 'a';
				else if ((cc <='F') && (cc >='A')) EscValue += cc + 10 - 'A';
				else { S1.append('\\'); S1.append('x');
					   // A non-hex character aborts the escape: the text '\x' is written back,
					   // plus '?' when one digit was already read, and the offending character
					   // itself is dropped by the continue, so '\x4z' becomes '\x?'.
					   if (IsEscMode == 3) S1.append('?');
					   IsEscMode=0;
					   continue;
				}
				if (IsEscMode == 3) { S1.append((char)EscValue); IsEscMode=0; } // fertig
				else IsEscMode++; // nächstes Char
			} else
			{
				S1.append(cc);
			}
			}
			return S1.toString();
	}

	/** wird aufgerufen, wenn das Applet erzeugt wurde</BR>
	    liest die Property OPENNAME der Htmlseite, die das Applet aufruft, fuer openName aus
	 */
	public void init ()
		{
		// Applet entry: uses a fixed default open name unless OPENNAME is given, turns on simple
		// mode for SIMPLETESTMODE=1 or on (any case), writes an optional PORT into the JposEntry,
		// then builds the widgets and does the first refresh.
		System.out.println("init() called.");
		openName = "WN_ToneIndicator";
		String s = this.getParameter("OPENNAME");
		if (s != null)
			{
			openName = s;
			}

		// Set SimpleTestMode if in HTML-Page is stated SIMPLETESTMODE=1 or SIMPLETESTMODE=on
		s = this.getParameter("SIMPLETESTMODE");
		if (s != null && (s.equals("1") || s.equalsIgnoreCase("on")) )
			simpleTestMode = true;

		// Port im JposEntry setzen
		s = getParameter("PORT");
		if (s != null)
			{
			// Runs after OPENNAME has been read, so the port is written to the entry for the name
			// that open will use.
			JposEntryAdditionalSettingsPanel.setCOMPortInJposEntry(openName, s);
			}

		build();
		refreshFrameContent();
		}

	/** wird nach
	    Applet.init() <br>
	    aufgerufen
	    */
	public void start ()
		{
		System.out.println("start() called.");
		// Re-enables the panel that stop disabled.
		setEnabled(true);
		}

	/** wird aufgerufen, wenn Applet nicht mehr sichtbar (z.B. beim Wechsel des Browserfensters)
	    geschlossen wird. Dient zum Freigeben von exklusiven Resourcen
	 */
	public void stop ()
		{
		System.out.println("stop() called.");
		// Closes the device when the applet stops or, in standalone mode, when the window closes;
		// a close error is swallowed and the panel is disabled anyway.
		if (jposToneIndicator.getState() != JposConst.JPOS_S_CLOSED)
			{
			try {	jposToneIndicator.close(); }
			catch (JposException je) { }
			}
		setEnabled(false);
		}

	public void destroy ()
		{
		System.out.println("destroy() called.");
		// Same close as in stop, for a device that was opened again after stop or is still open at
		// teardown.
		if (jposToneIndicator.getState() != JposConst.JPOS_S_CLOSED)
			{
			try {	jposToneIndicator.close(); }
			catch (JposException je) { }
			}
		}

		// als eigenständiges Programm
	public static void main(String[] Args)
		{
		// Standalone entry: default window position and size, which CommonTest.checkGeometry may
		// change; its returned index is where the remaining arguments are read from.
		Rectangle WindowBounds = new Rectangle(1, 1, 750, 550); // oben links und Groesse der Application

		int ArgIdx = CommonTest.checkGeometry (Args, WindowBounds);

			// Versionsnummer ermitteln und anzeigen
		String V = VERSION;
		// Takes the text between the first and last space of the revision keyword; if there are
		// not two distinct spaces, nothing is appended.
		int i = SVN_REVISION.indexOf(' ');
		int j = SVN_REVISION.lastIndexOf(' ');
		if (i >= 0 && j > i)
			{
			V += "."+SVN_REVISION.substring(i, j).trim();
			}
		// The date keyword is trimmed the same way and appended after ' from ', again only if it
		// has two distinct spaces.
		i = SVN_DATE.indexOf(' ');
		j = SVN_DATE.lastIndexOf(' ');
		if (i >= 0 && j > i)
			{
			V += " from " + SVN_DATE.substring(i, j).trim();
			}

		Frame frm = new Frame("JavaPOS.....ToneIdicator - Test program for "
			+ "JPOS.ToneIdicator, version " + V);
			// The window icon is set only if that image resource is found on the classpath.
			if (ToneIndicatorTest.class.getResource("/beetlejpos.gif") != null)
				{
				frm.setIconImage(Toolkit.getDefaultToolkit().getImage(ToneIndicatorTest.class.getResource("/beetlejpos.gif")));
				}

		ToneIndicatorTest JDevice = new ToneIndicatorTest(frm);

		class MyWindowAdapter extends WindowAdapter
			{
			Frame frm;
			ToneIndicatorTest tst;
			public MyWindowAdapter(Frame frm, ToneIndicatorTest tst)
				{
				this.frm = frm;
				this.tst = tst;
				}

			public void windowClosing(WindowEvent e)
				{ // Schliessen des Frames, wenn das aktuelle Window geschlossen wird
				// stop closes the device before the frame is disposed; notify then wakes main,
				// which is blocked in frm.wait.
				tst.stop();
				frm.dispose();
				synchronized(frm)
					{ frm.notify(); }
				// Exits the JVM unless -f was given, in which case main simply returns after the
				// wait.
				if (!tst.startedFromAnotherFrame) System.exit(0);
				}
			}

		MyWindowAdapter l = new MyWindowAdapter(frm, JDevice);
		frm.addWindowListener(l);

		// Options are positional after the geometry arguments: -s must precede -f, and the next
		// argument, if any, is the open name; '-s -f Dev' sets both flags and the name, while '-f
		// -s' sets only -f and takes '-s' as the open name.
		if (ArgIdx < Args.length && Args[ArgIdx].equals("-s"))
			{
			JDevice.simpleTestMode = true;
			++ArgIdx;
			}

		if (ArgIdx < Args.length && Args[ArgIdx].equals("-f"))
			{
			JDevice.startedFromAnotherFrame = true;
			++ArgIdx;
			}

		JDevice.openName = "WN_ToneIndicator"; // OpenName im Connect
		if(ArgIdx < Args.length)
			{
			JDevice.openName = Args[ArgIdx]; // OpenName aus den Programmparametern
			}
		System.out.println("OpenName is '" +JDevice.openName+ "'");

		// Same order as init: build first, then the refresh, which needs the widgets and writer
		// build creates.
		JDevice.build(); // Frame bauen
		JDevice.refreshFrameContent();

		frm.add("Center", JDevice);
		frm.setBounds(WindowBounds);
		frm.show();
		// Keeps main blocked until the window listener calls notify on the same frame object, so
		// the method returns only after the window has closed.
		synchronized(frm)
			{
			try
				{
				frm.wait();
				}
			catch (InterruptedException ie)
				{
				}
			}
		}
	}
