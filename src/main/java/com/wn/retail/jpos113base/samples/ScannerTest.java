/*
 * Provides an interactive test screen for a JavaPOS Scanner device that runs either as an applet
 * or, through main, in its own window. build creates the buttons, property checkboxes and the
 * message list, and registers this object as the scanner's data, status, error and direct-IO
 * listener. Button and checkbox handlers call the shared Scanner control, write the outcome
 * through a MessageWriter, and then call refreshFrameContent so the checkboxes show the device's
 * real property values. The event callbacks count events, print scan data as text and optionally
 * hex, and can re-enable data events after each delivery. build must run after openName is set and
 * before any refresh or handler call, because it creates the controls and the writer they use.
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
import jpos.Scanner;
import jpos.ScannerConst;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/** 
 * Scanner test program 
 *
 */
public class ScannerTest extends Applet implements ScannerConst, JposConst,
                                                   ItemListener, ActionListener,
                                                   DataListener,DirectIOListener,
                                                   ErrorListener, StatusUpdateListener
{

    public static final String VERSION         = "1.7";
    public static final String SVN_REVISION    = "$Revision: 2204 $";
    public static final String SVN_DATE        = "$LastChangedDate:: 2010-05-06 14:04:45#$";
    public static final String PRG_NAME        = "ScannerTest";

    /**
     * The single Scanner control that every handler, the health-check panel and the simple test
     * share; it starts closed.
     */
    Scanner jposScanner = new Scanner();
    /**
     * Stays null until build runs, so no handler or refresh may be called before build.
     */
    private MessageWriter out = null;

    /**
     * Set by init from the SIMPLETESTMODE parameter or by main from "-s"; it must be set before
     * build, which reads it to choose the layout.
     */
    private boolean simpleTestMode            = false;
    /**
     * When true, closing the window disposes it and wakes main but does not end the VM.
     */
    private boolean startedFromAnotherFrame   = false;

    /**
     * Defaults to the applet itself; in simple test mode build replaces it with a separate panel.
     */
    private Panel thisPanel=this;
    /**
     * Reset to zero only after a successful open, and incremented by the matching event callbacks.
     */
    int numberOfStatusUpdateEvents = 0;
    int numberOfDataEvents = 0;
    int numberOfErrorEvents = 0;
    
    /**
     * Null when the applet runs without a frame; then About and Exit are disabled, and
     * showAboutDialog does nothing.
     */
    private Frame FatherFrame;
    /**
     * Logical device name passed to open; it is copied into the text field in build, but later
     * opens read the text field, not this field.
     */
    public String openName;

    public ScannerTest()
    {
        // Used by the applet runtime; no frame is available, so frame-dependent features are off.
        this(null); 
    }
    
    public ScannerTest(Frame Frm)
    {
        FatherFrame = Frm;
    }

    /**
     * Starts at 1, is reset to 1 after each successful claim, and is raised by one on each
     * GetScanData call.
     */
    public int datacount = 1;
    
    /**
     * Synchronises the six device-property checkboxes with the scanner. Auto Data Enabled, Show as
     * HEX and Get scanData are local options and are never changed here.
     */
    public void refreshFrameContent()
    {
        try
        {
            // In the closed state the property getters are not valid, so the boxes are cleared
            // instead of queried.
            if (jposScanner.getState()==JPOS_S_CLOSED)
            {
                //- State is CLOSED -> simply initialize all checkboxes with "false"
                chkboxDeviceEnabled.setState(false);
                chkboxFreezeEvents.setState(false);
                chkboxDataEventEnabled.setState(false);
                chkboxPowerNotify.setState(false);
                chkboxAutoDisable.setState(false);
                chkboxDecodeData.setState(false);
            }
            else
            {
               //- State is not CLOSED - set all checkboxes to the "get" values of the valid properties.
                chkboxDeviceEnabled.setState(jposScanner.getDeviceEnabled());
                chkboxFreezeEvents.setState(jposScanner.getFreezeEvents());
                chkboxDataEventEnabled.setState(jposScanner.getDataEventEnabled());
                // PowerNotify is an int, so the box is ticked only for JPOS_PN_ENABLED.
                chkboxPowerNotify.setState(jposScanner.getPowerNotify() == JPOS_PN_ENABLED);
                chkboxAutoDisable.setState(jposScanner.getAutoDisable());
                chkboxDecodeData.setState(jposScanner.getDecodeData());
            }
        }
        catch (JposException je)
        {
            // The first failing getter ends the update, so later checkboxes keep their old state.
            out.writeErrorDescription("getting properties", je);
        }
    }


    /**
     * Must be called exactly once before refreshFrameContent, because it creates the checkboxes,
     * the list and the MessageWriter. It also reads openName for the test button and the text
     * field.
     */
    public void build()
    {
        // Simple mode puts a Test button and the list directly on the applet, and the main
        // controls go onto a separate panel.
        if (simpleTestMode)
        {
            thisPanel=new Panel();
            WeightGridLayout wgl2=new WeightGridLayout(4,10);
            setLayout(wgl2);
            setBackground(Color.lightGray);

            buttonTestAll = new Button("Test "+openName);
            buttonTestAll.setBackground(Color.blue);
            add(buttonTestAll,
                wgConstraints.setIndividualConstraints(1,0,1,1));
            buttonTestAll.addActionListener(this);
        }

        WeightGridLayout wgl=new WeightGridLayout(4,11);
        thisPanel.setLayout(wgl);
        thisPanel.setBackground(Color.lightGray);

        wgConstraints.setIndividualConstraints(0,0,1,1,3,3);

        //---- Panel with last checkboxes etc.
        FramePanel panelchkboxes=new FramePanel(new WeightGridLayout(2,6));
        panelchkboxes.setTitle("Properties");
        Panel panelRight = new Panel(new WeightGridLayout(2,5));
         panelchkboxes.setTitle("Properties");
        panelRight.add(panelchkboxes,wgConstraints.setIndividualConstraints(0,2,2,3));
        thisPanel.add(panelRight,wgConstraints.setIndividualConstraints(2,0,2,6));
 
        //---- first column buttons ...
        buttonOpen=new Button("Open");
        thisPanel.add(buttonOpen,wgConstraints.setIndividualConstraints(0,0,1,1));
        buttonOpen.addActionListener(this);

        buttonClaim=new Button("Claim");
        thisPanel.add(buttonClaim,wgConstraints.setIndividualConstraints(0,1));
        buttonClaim.addActionListener(this);

        buttonRelease=new Button("Release");
        thisPanel.add(buttonRelease,wgConstraints.setIndividualConstraints(0,2));
        buttonRelease.addActionListener(this);

        buttonClose=new Button("Close");
        thisPanel.add(buttonClose,wgConstraints.setIndividualConstraints(0,3));
        buttonClose.addActionListener(this);

        //---- second column buttons ...
        buttonClearList=new Button("Clear List");
        // In simple mode Clear List, About and Exit share row 0 of the applet with the Test
        // button, in columns 0, 2 and 3 around Test in column 1.
        if (simpleTestMode) add(buttonClearList,wgConstraints.setIndividualConstraints(0,0,1,1));
        else                thisPanel.add(buttonClearList,wgConstraints.setIndividualConstraints(1,1));
        buttonClearList.addActionListener(this);

        buttonClearInput=new Button("ClearInput");
        thisPanel.add(buttonClearInput,wgConstraints.setIndividualConstraints(1,0));
        buttonClearInput.addActionListener(this);

        buttonGetProps=new Button("Get properties");
        thisPanel.add(buttonGetProps,wgConstraints.setIndividualConstraints(1,2));
        buttonGetProps.addActionListener(this);

        buttonAbout=new Button("About");
        if (simpleTestMode) add(buttonAbout,wgConstraints.setIndividualConstraints(2,0,1,1));
        else                thisPanel.add(buttonAbout,wgConstraints.setIndividualConstraints(1,3));
        buttonAbout.addActionListener(this);
        // Without a frame there is nothing to own the dialog or receive the close event.
        if (FatherFrame==null)  buttonAbout.setEnabled(false);

        buttonExit=new Button("Exit program");
        if (simpleTestMode) add(buttonExit,wgConstraints.setIndividualConstraints(3,0,1,1));
        else
        {
            thisPanel.add(buttonExit,wgConstraints.setIndividualConstraints(1,4,1,2));
            buttonExit.setFont(new Font("",Font.BOLD,12));
        }
        buttonExit.addActionListener(this);
        if (FatherFrame==null)  buttonExit.setEnabled(false);

        //---- checkboxes ...
        chkboxDeviceEnabled=new Checkbox("Device Enabled",false);
        panelchkboxes.add(chkboxDeviceEnabled,wgConstraints.setIndividualConstraints(0,0,1,1));
        chkboxDeviceEnabled.addItemListener(this);

        chkboxFreezeEvents=new Checkbox("Freeze Events",false);
        panelchkboxes.add(chkboxFreezeEvents,wgConstraints.setIndividualConstraints(1,0,1,1));
        chkboxFreezeEvents.addItemListener(this);

        chkboxDataEventEnabled=new Checkbox("Data Event Enabled",false);
        panelchkboxes.add(chkboxDataEventEnabled,wgConstraints.setIndividualConstraints(0,1,1,1));
        chkboxDataEventEnabled.addItemListener(this);

        // Starts ticked and is controlled only by the user; dataOccurred and the Get scanData
        // handler read it to decide whether to turn data events back on.
        chkboxAutoDataEnabled=new Checkbox("Auto Data Enabled",true);
        panelchkboxes.add(chkboxAutoDataEnabled,wgConstraints.setIndividualConstraints(1,1,1,1));
        chkboxAutoDataEnabled.addItemListener(this);

        chkboxPowerNotify=new Checkbox("PowerNotify = JPOS_PN_ENABLED",true);
        panelchkboxes.add(chkboxPowerNotify,wgConstraints.setIndividualConstraints(0,2,1,1));
        chkboxPowerNotify.addItemListener(this);

        chkboxAutoDisable=new Checkbox("AutoDisable",true);
        panelchkboxes.add(chkboxAutoDisable,wgConstraints.setIndividualConstraints(1,2,1,1));
        chkboxAutoDisable.addItemListener(this);

        chkboxDecodeData=new Checkbox("DecodeData",true);
        panelchkboxes.add(chkboxDecodeData,wgConstraints.setIndividualConstraints(0,3,1,1));
        chkboxDecodeData.addItemListener(this);

        chkboxShowAsHexValues=new Checkbox("Show Scan data as HEX",true);
        panelchkboxes.add(chkboxShowAsHexValues,wgConstraints.setIndividualConstraints(1,3,1,1));
        chkboxShowAsHexValues.addItemListener(this);

        chkboxGetscanData=new Checkbox("Get scanData",false);
        panelchkboxes.add(chkboxGetscanData,wgConstraints.setIndividualConstraints(0,4,1,1));
        chkboxGetscanData.addItemListener(this);

        // Ten visible rows with multiple selection; the MessageWriter appends every message here,
        // and Clear List empties it.
        Liste=new List(10,true);
        out = new MessageWriter(Liste,"Scanner");
        if (simpleTestMode)
        {
            Liste.setFont(new Font("Courier", Font.PLAIN, 14));
            add(Liste,wgConstraints.setIndividualConstraints(0,1,4,9));
        }
        else
        {
            Liste.setFont(new Font("Courier", Font.PLAIN, 11));
            thisPanel.add(Liste,wgConstraints.setIndividualConstraints(0,6,4,5));
        }
        
        // The health-check panel gets the same scanner and writer, so its results appear in the
        // same list.
        thisPanel.add(new CheckHealthTest(jposScanner,out),wgConstraints.setIndividualConstraints(0,4,1,2));

//----------------- Panel with openname -------------------------------------
        FramePanel panelOpenName=new FramePanel(new GridLayout(1,1));
        panelOpenName.setTitle("openName");
        txtfieldOpenName=new TextField(openName,5);
        txtfieldOpenName.setBackground(Color.white);
        panelOpenName.add(txtfieldOpenName);
        panelRight.add(panelOpenName,wgConstraints.setIndividualConstraints(0,0,1,1));

//----------------- Panel with waittime in event function -------------------------------------
        Panel panelWaitTime=new Panel(new FlowLayout());
        labelWaitTime=new Label("Wait Time in Event function [in ms]:");
        panelWaitTime.add(labelWaitTime);
        // Read again on every data event, so a change applies to the next event without
        // restarting.
        txtfieldWaitTime=new TextField("0",5);
        panelWaitTime.add(txtfieldWaitTime);
        txtfieldWaitTime.setEnabled(true);
        txtfieldWaitTime.setBackground(Color.white);
        panelRight.add(panelWaitTime,wgConstraints.setIndividualConstraints(0,1,2,1));


//------------------------- Init Scanner listener-----------------------------
        jposScanner.addDataListener(this);                      // Scanner DataEvent
        jposScanner.addStatusUpdateListener(this);                // Scanner StatusUpdate events
        jposScanner.addErrorListener(this);
        jposScanner.addDirectIOListener(this);
        
    }

    WeightGridConstraints wgConstraints=new WeightGridConstraints();
    List Liste;

    Label labelWaitTime;
    TextField txtfieldWaitTime;
    TextField txtfieldOpenName;

    Button buttonTestAll=null,
           buttonOpen,buttonClose,buttonClaim,buttonRelease,
           buttonClearInput,buttonClearList,
           buttonAbout,buttonExit,buttonGetProps;

    Checkbox chkboxDeviceEnabled,
             chkboxFreezeEvents,chkboxDataEventEnabled,    
             chkboxAutoDataEnabled,
             chkboxPowerNotify,
             chkboxAutoDisable,   
             chkboxDecodeData,
             chkboxShowAsHexValues,
             chkboxGetscanData;
            
    /**
     * Records whether the Get scanData box is ticked; it is set in itemStateChanged.
     */
    private boolean GetscanDataflag = false;

    /** 
     * if  ItemEvents are fired, the program sets the property to the new
     * checkbox value and writes the result or the error to the list.
     * Afterwards the checkboxes are refreshed from the properties.
     *
     */
    @Override
    public void itemStateChanged(ItemEvent e)
    {
        Object src = e.getSource();
        // Only checkboxes register this listener, so any other source is ignored.
        if ( ! (src instanceof Checkbox))  return;
        Checkbox C = (Checkbox)src;
        boolean NewState;

        // DESELECTED and any other change both mean false.
        if (e.getStateChange()==ItemEvent.SELECTED)   NewState=true;
        else                                          NewState=false;

        if (C == chkboxDeviceEnabled)
        {
            try
            {
                jposScanner.setDeviceEnabled(NewState);
                out.write("DeviceEnabled was successfully set to "+NewState);
            }
            catch (JposException je)
            {
                out.writeError("setDeviceEnabled", NewState, je);
            }
            // Refreshing after both success and failure makes a rejected change visibly snap back
            // to the device's actual value.
            refreshFrameContent();
        }
        else if (C == chkboxFreezeEvents)
        {
            try
            {
                jposScanner.setFreezeEvents(NewState);
                out.write("FreezeEvents was successfully set to "+NewState);
            }
            catch (JposException je)
            {
                out.writeError("setFreezeEvents", NewState, je);
            }
            refreshFrameContent();
        }
        else if (C == chkboxDataEventEnabled)
        {
            try
            {
                jposScanner.setDataEventEnabled(NewState);
                out.write("DataEventEnabled was successfully set to "+NewState);
            }
            catch (JposException je)
            {
                out.writeError("setDataEventEnabled", NewState, je);
            }
            refreshFrameContent();
        }
        else if (C == chkboxPowerNotify)
        {
            try
            {
            	// The boolean checkbox is mapped to the int constants: ticked gives
            	// JPOS_PN_ENABLED and unticked gives JPOS_PN_DISABLED.
            	jposScanner.setPowerNotify(NewState ? JPOS_PN_ENABLED : JPOS_PN_DISABLED);
                out.write("PowerNotify was successfully set to "+(NewState ? "JPOS_PN_ENABLED" : "JPOS_PN_DISABLED"));
            }
            catch (JposException je)
            {
                out.writeError("setPowerNotify", NewState ? "JPOS_PN_ENABLED" : "JPOS_PN_DISABLED", je);
            }
            refreshFrameContent();
        }
        else if (C == chkboxAutoDisable)
        {
            try
            {
                jposScanner.setAutoDisable(NewState);
                out.write("AutoDisable was successfully set to "+NewState);
            }
            catch (JposException je)
            {
                out.writeError("setAutoDisable", NewState, je);
            }
            refreshFrameContent();
        }
        else if (C == chkboxDecodeData)
        {
            try
            {
                jposScanner.setDecodeData(NewState);
                out.write("DecodeData was successfully set to "+NewState);
            }
            catch (JposException je)
            {
                out.writeError("setDecodeData", NewState, je);
            }
            refreshFrameContent();
        }
        else if (C == chkboxGetscanData)
        {
        	// Stays 0 when getDataCount fails, so the message then reads "get 0 time ScanData".
        	int i = 0;
        	if ( NewState)
        	{
            	GetscanDataflag = true;
                try
                {
                	i = jposScanner.getDataCount();
                }
                catch (JposException je)
                {
                    out.writeError("getDataCount", je);
                }
                out.write("get "+i+" time ScanData");
                // Reads the current scan data right away, whether or not getDataCount failed.
                GetScanData();

                // Turns data events back on only if they are off, so further scans are delivered
                // without the user ticking the box again.
                if ( chkboxAutoDataEnabled.getState() )
                {
                	try
                	{
                		if ( jposScanner.getDataEventEnabled() == false )
                		{
                			out.write( "set DataEventEnabled = true" );
                			jposScanner.setDataEventEnabled(true);
                		}
                	}
                    catch (JposException je)
                    {
                    	out.writeError("setDataEventEnabled", NewState, je);
                    }
                }
        	}
        	else
        	{
            	// Unticking only clears the flag; no device call is made.
            	GetscanDataflag = false;
        	}
        }
    }



    /** This method handles the ActionEvents for the buttons ...
      *
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Only buttons register this listener; any other source is ignored.
        Object src = e.getSource();
        if ( ! (src instanceof Button))  return;
        Button C = (Button)src;

        if (C == buttonOpen)
        {
            try
            {
                out.write("Try to open Scanner.");
                // The name comes from the text field, so edits there take effect on the next open.
                jposScanner.open(txtfieldOpenName.getText());
                // These lines are skipped when open throws, so a failed open keeps the old counts.
                numberOfStatusUpdateEvents = 0;
                numberOfDataEvents = 0;
                numberOfErrorEvents = 0;
            }
            catch (JposException je)
            {
                out.writeError("open",txtfieldOpenName.getText(),je);
            }
            // Runs even after a failed open: the control description and version can be read while
            // closed, and the service details are printed only when the state shows the device is
            // open.
            try
            {
                out.write("------------- Open called: -------------");
                out.write("DS Descr    : '" + jposScanner.getDeviceControlDescription());
                out.write("DS Vers     : " + jposScanner.getDeviceControlVersion());
                if (jposScanner.getState() != JPOS_S_CLOSED) {
                    out.write("DS Descr    : '" + jposScanner.getDeviceServiceDescription());
                    out.write("DS DevDescr : '" + jposScanner.getPhysicalDeviceDescription());
                    out.write("DS DevName  : '" + jposScanner.getPhysicalDeviceName());
                    out.write("DS Vers     : " + jposScanner.getDeviceServiceVersion());
                    out.write("Scanner open('"+txtfieldOpenName.getText()+"') was successful.");
                }
                refreshFrameContent();
            }
            catch (JposException je)
            {
                out.writeErrorDescription("getting properties", je);
            }
        }
        else if (C == buttonClose)
        {
            out.write("Try to close Scanner.");
            try
            {
                jposScanner.close();
                out.write("Scanner close() was successful.");
                refreshFrameContent();
            }
            catch (JposException je)
            {
                out.writeError("close",je);
            }
        }
        else if (C == buttonClaim)
        {
            out.write("Try to claim Scanner.");
            try
            {
                // The claim waits at most 3000 ms for exclusive access before failing.
                jposScanner.claim(3000);
                out.write("Scanner claim(3000) was successful.");
                // Restarts the GetScanData counter for the new claim session.
                datacount =1;
                refreshFrameContent();
            }
            catch (JposException je)
            {
                out.writeError("claim",Integer.toString(3000),je);
            }
        }
        else if (C == buttonRelease)
        {
            out.write("Try to release()  Scanner.");
            try
            {
                jposScanner.release();
                out.write("Scanner release() was successful.");
                refreshFrameContent();
            }
            catch (JposException je)
            {
                out.writeError("release",je);
            }
        }
        else if (C == buttonClearInput)
        {
            out.write("Try to clearInput()  Scanner.");
            try
            {
                jposScanner.clearInput();
                out.write("Scanner clearInput() was successful.");
                refreshFrameContent();
            }
            catch (JposException je)
            {
                out.writeError("clearInput",je);
            }
        }
        else if (C == buttonClearList)
        {
            // Clears only the message list; no device call is made.
            Liste.removeAll();
        }
        else if (C == buttonGetProps)
        {
	        out.write("Try to get all properties ()  of Scanner .");
	        try
	        {
	            out.write("State : "+jposScanner.getState());
	            out.write("DS Descr    : '"+jposScanner.getDeviceControlDescription());
	            out.write("DS Vers     : "+jposScanner.getDeviceControlVersion());
	
	            // The service and device properties below may be read only while the device is
	            // open, so the closed state prints a marker instead.
	            if (jposScanner.getState()==JPOS_S_CLOSED)
	                 out.write("--- device closed ----");
	            else
	            {
	                out.write("DS Descr    : '"+jposScanner.getDeviceServiceDescription());
	                out.write("DS DevDescr : '"+jposScanner.getPhysicalDeviceDescription());
	                out.write("DS DevName  : '"+jposScanner.getPhysicalDeviceName());
	                out.write("DS Vers     : "+jposScanner.getDeviceServiceVersion());
	                out.write("DataCount             :"+jposScanner.getDataCount());
	                out.write("DecodeData            :"+jposScanner.getDecodeData());
	                // Bytes are turned into text with the platform default charset, so non-text
	                // barcode bytes may print oddly; the hex view in dataOccurred shows the exact
	                // bytes.
	                out.write("ScanData     : \""+new String(jposScanner.getScanData())+"\"");
	                out.write("ScanDataLabel: \""+new String(jposScanner.getScanDataLabel())+"\"");
	                out.write("ScanDataType : "+jposScanner.getScanDataType());
	                out.write("DataEventEnabled      :"+jposScanner.getDataEventEnabled());
	                out.write("AutoDisable           :"+jposScanner.getAutoDisable());
	                out.write("Claimed               :"+jposScanner.getClaimed());
	                out.write("FreezeEvents          :"+jposScanner.getFreezeEvents());
	                out.write("CapPowerReporting     :"+jposScanner.getCapPowerReporting());
	                out.write("PowerNotify           :"+jposScanner.getPowerNotify());
	                out.write("PowerState            :"+jposScanner.getPowerState());
	                out.write("DeviceEnabled         :"+jposScanner.getDeviceEnabled());
	            }
	            refreshFrameContent();
	        }
	        catch (JposException je)
	        {
	            out.writeErrorDescription("getting properties", je);
	        }
        }
        else if (C == buttonExit)
        {
        	if (FatherFrame!=null)
        	{
                // A synthetic closing event sends Exit through the same handler as the window's
                // close box.
                FatherFrame.dispatchEvent(new WindowEvent(FatherFrame,
                                            WindowEvent.WINDOW_CLOSING));
                // see WindowAdapter in main(...)
            }
        }
        else if (C == buttonAbout)
        {
            out.write("loading Aboutwindow in progress...");
            // AboutDialog is created as modal, so the next message is written only after the
            // dialog is dismissed.
            showAboutDialog();
            out.write("Aboutwindow was closed");
        }
        else if (C == buttonTestAll)
        {
           // Runs the automated sequence for the configured openName; the open name is taken from
           // the field, not the text box.
           SimpleTestMode t = new SimpleTestMode(openName,out,this);
           t.doTest();
        }

    }
    /** Event gets fired when a Scannerdata Event occurs; writes the scan data,
      * its type and label to the list.
     */
    public void dataOccurred(DataEvent e)
    {
        // Counted before any processing, so an event is counted even if reading its data fails.
        numberOfDataEvents++;
        out.write("SCANNER DATAEVENT (Status="+e.getStatus()+") received.---------");

        int i;
        try
        {
            // A blank or non-numeric wait time falls back to 0; for example "abc" gives 0, and
            // "250" gives a 250 ms pause.
            i = new Integer(txtfieldWaitTime.getText()).intValue();
        }
        catch (NumberFormatException nfe)
        {
            i = 0;
        }
        // Zero or negative values skip the pause. The sleep blocks the thread delivering the event
        // for that time, which simulates a slow application.
        if ( i > 0 )
        {
            try
            {
                Thread.sleep(i);
            }
            catch (InterruptedException e1)
            {}
        }

	        try
	        {
	            byte[] b=null;
	            StringBuffer SB=null;
	            b = jposScanner.getScanData();
	            // If getScanData throws, the type and label below are skipped and only the error
	            // is written.
	            out.write("ScanData      (len="+b.length+") ='"+new String(b)+"'");
	            if (chkboxShowAsHexValues.getState())
	            {
	                SB = new StringBuffer();
	                for (int i0=0; i0<b.length; i0++)
	                {
	                    // Masking with 0xFF makes the byte unsigned, and the padded string keeps
	                    // its last two hex digits. For example, byte -1 gives "ff" and prints "
	                    // 0xff", and byte 10 gives "0000a" and prints " 0x0a".
	                    String S = "0000"+Integer.toHexString(b[i0]&0xFF);
	                    SB.append(" 0x"+S.substring(S.length()-2));
	                } 
	                out.write("ScanData as HEX = "+SB);
	            }
	            
	            // Prints both the numeric type and its constant name; any value not listed in
	            // getLabelName shows as SCAN_SDT_UNKNOWN.
	            out.write("ScanDataType  = " + jposScanner.getScanDataType()+":"+getLabelName(jposScanner.getScanDataType()));
	    
	            b=jposScanner.getScanDataLabel();
	            out.write("ScanDataLabel (len="+b.length+") ='"+new String(b)+"'");
	            if (chkboxShowAsHexValues.getState())
	            {
	                SB = new StringBuffer();
	                for (int i0=0; i0<b.length; i0++)
	                {
	                    String S = "0000"+Integer.toHexString(b[i0]&0xFF);
	                    SB.append(" 0x"+S.substring(S.length()-2));
	                }
	                out.write("ScanDataLabel as HEX= "+SB);
	            }
	        }
	        catch (JposException je)
	        {
	            out.writeError("getScanData",je);
	        }
        
        // JavaPOS clears DataEventEnabled when it delivers a data event, so it is set again here
        // to keep receiving scans without manual re-enabling.
        if (chkboxAutoDataEnabled.getState ())
        {
            try
            {
                jposScanner.setDataEventEnabled(true);
            }
            catch (JposException je)
            {
                out.writeError("setDataEventEnabled",true,je);
            }
        }
        // Refreshing updates the Data Event Enabled box, which changes both on delivery and on the
        // re-enable above.
        refreshFrameContent();
    }
    public void directIOOccurred(DirectIOEvent e)
    {
        // Direct-IO events are logged but not counted.
        out.writeDirectIOEvent(e);
        refreshFrameContent();
    }

    public void statusUpdateOccurred(StatusUpdateEvent e)
    {
        // Power and status changes can alter the properties shown, hence the refresh below.
        numberOfStatusUpdateEvents++;
        out.writeStatusUpdateEvent(e);
        refreshFrameContent();
    }


    public void errorOccurred(ErrorEvent e)
    {
        // An error event is counted and logged, and the checkboxes are refreshed so that any
        // property change is visible.
        numberOfErrorEvents++;
        out.writeErrorEvent("Read error on Scanner",e);
        refreshFrameContent();
    }

    public void showAboutDialog()
    {
        // The dialog needs a frame as its owner, so the applet-only case does nothing.
        if (FatherFrame != null)
        {
            AboutDialog A = new AboutDialog(FatherFrame, "About ....", true);

            String AboutText =
                              "You may use or modify this software, provided the copyright notice\n"+
                              " below is maintained and not changed.\n\n"+
                              " This software is provided in the hope that it will be useful, but WITHOUT\n"+
                              "ANY WARRANTY; without even the implied warranty of MERCHANTIBILITY\n"+
                              "or FITNESS FOR A PARTICULAR PURPOSE.\n\n"+
                              " Copyright (c) by Example Retail Systems GmbH 1997,1998,1999,2000,2001\n\n";

            A.setAboutText(AboutText);
            A.build();
            A.pack();
            A.show();
       }
    }

    /**
 * get labelname  
 *
 * @param <code>scandatatype</code>  
 * @return <code>String</code> label 
     */
    String getLabelName ( int scandatatype)
    {
        // Every case and the default overwrite this, so the initial value is never returned.
        String ScanDataType = "??";
        switch (scandatatype)
        {
            case SCAN_SDT_UPCA    : ScanDataType = "SCAN_SDT_UPCA"; break;
               case SCAN_SDT_UPCE    : ScanDataType = "SCAN_SDT_UPCE"; break;
               case SCAN_SDT_EAN8    : ScanDataType = "SCAN_SDT_EAN8"; break;
               case SCAN_SDT_EAN13   : ScanDataType = "SCAN_SDT_EAN13"; break;
               case SCAN_SDT_TF      : ScanDataType = "SCAN_SDT_TF"; break;
               case SCAN_SDT_ITF     : ScanDataType = "SCAN_SDT_ITF"; break;
               case SCAN_SDT_Codabar : ScanDataType = "SCAN_SDT_Codabar"; break;
               case SCAN_SDT_Code39  : ScanDataType = "SCAN_SDT_Code39"; break;
               case SCAN_SDT_Code93  : ScanDataType = "SCAN_SDT_Code93"; break;
               case SCAN_SDT_Code128 : ScanDataType = "SCAN_SDT_Code128"; break;
               case SCAN_SDT_UPCA_S  : ScanDataType = "SCAN_SDT_UPCA_S"; break;
               case SCAN_SDT_UPCE_S  : ScanDataType = "SCAN_SDT_UPCE_S"; break;
               case SCAN_SDT_UPCD1   : ScanDataType = "SCAN_SDT_UPCD1"; break;
               case SCAN_SDT_UPCD2   : ScanDataType = "SCAN_SDT_UPCD2"; break;
               case SCAN_SDT_UPCD3   : ScanDataType = "SCAN_SDT_UPCD3"; break;
               case SCAN_SDT_UPCD4   : ScanDataType = "SCAN_SDT_UPCD4"; break;
               case SCAN_SDT_EAN8_S  : ScanDataType = "SCAN_SDT_EAN8_S"; break;
               case SCAN_SDT_EAN13_S : ScanDataType = "SCAN_SDT_EAN13_S"; break;
               case SCAN_SDT_EAN128  : ScanDataType = "SCAN_SDT_EAN128"; break;
               case SCAN_SDT_OCRA    : ScanDataType = "SCAN_SDT_OCRA"; break;
               case SCAN_SDT_OCRB    : ScanDataType = "SCAN_SDT_OCRB"; break;
               case SCAN_SDT_PDF417  : ScanDataType = "SCAN_SDT_PDF417"; break;
               case SCAN_SDT_MAXICODE: ScanDataType = "SCAN_SDT_MAXICODE"; break;
               case SCAN_SDT_OTHER   : ScanDataType = "SCAN_SDT_OTHER"; break;
           // Any type not listed above, including vendor-specific values, maps to this name.
           default               : ScanDataType = "SCAN_SDT_UNKNOWN"; break;
        }
        return ScanDataType;
    }
    
    /**
 * get Scandata  
 *
 * 
     */
    public void GetScanData()
    {
        // Prints the current scan data, and the type and label when DecodeData is ticked. It is
        // called from the Get scanData checkbox rather than from a data event.
        int scandatatype = 0;
        
        try 
        {
        	// Incremented before the read, so a failing getScanData still raises the counter.
        	datacount++;
        	out.write("ScanData is '"+new String(jposScanner.getScanData( ))+"'");
        } 
        catch (JposException je)
        {
            out.writeError("getScanData",je);
        }
        // Uses the checkbox, which refreshFrameContent keeps equal to the device's DecodeData
        // property after each change. Type and label are read only when it is ticked.
        if (chkboxDecodeData.getState())
        {
        	try 
        	{
        		scandatatype = jposScanner.getScanDataType();	
        		String ScanDataType = getLabelName (scandatatype);
        		out.write("ScanDataType is '"+ScanDataType+"'");
        	    out.write("ScanDataLabel '"+new String(jposScanner.getScanDataLabel())+"'");
        	} catch (JposException je)
        	{
        	    out.writeError("getScanDataLabel/Type",je);
        	}
        }
    }


    /** Overwrite init-Method of Applet ....
      *
      *
     */
    @Override
    public void init()
    {
        System.out.println("init() called.");
        // Default logical name, overridden by the OPENNAME applet parameter.
        openName="scanner1";

        String s=getParameter("OPENNAME");
        if (s!=null) openName=s;

        s=getParameter("SIMPLETESTMODE");
        if (s!=null)
        {
            // Only "1" or "on" in any case turns on simple mode; any other value leaves it off.
            if (s.equals("1") || s.equalsIgnoreCase("on"))
                simpleTestMode=true;
        }

        s=getParameter("PORT");
        if (s!=null)
        {
            // Writes the port into the JPOS entry for openName before build and before any open,
            // so the first open already uses it.
            JposEntryAdditionalSettingsPanel.setCOMPortInJposEntry(openName,s);
        }

        // build must come before refreshFrameContent, because the refresh needs the checkboxes and
        // the writer.
        build();
        refreshFrameContent();
    }


    /** Overwrite start-Method of Applet ....
      *
     */
    @Override
    public void start() 
    {
        System.out.println("start() called.");
        // Re-enables the applet's controls after stop disabled them.
        setEnabled(true);
    }


    /** Overwrite stop-Method of Applet ....
      *
     */
    @Override
    public void stop()
    {
        System.out.println("stop() called.");
        // Any open device is closed, and close errors are ignored so the applet can always stop;
        // claimed or enabled state is not released separately first.
        if (jposScanner.getState()!=JPOS_S_CLOSED)
            try { jposScanner.close(); } catch (JposException e) {}
        // Disables input until start is called again.
        setEnabled(false);
    }



    /** Overwrite destroy-Method of Applet ....
      *
     */
    @Override
    public void destroy()
    {
        System.out.println("destroy() called.");
        // Same best-effort close as stop, for when destroy is reached without a preceding stop.
        if (jposScanner.getState()!=JPOS_S_CLOSED)
            try { jposScanner.close(); } catch (JposException e) {}
    }



    /**
      * this Test program can be called via command line as an application
      * in its own frame.
      *
      * Options: "-s" for simple test mode, "-f" if started from another frame
      * (then closing the window does not exit the VM), followed by the open name.
 */
    public static void main(String Args[])
    {
        // Default window of 640 by 500 at position (1,1); checkGeometry may change it from the
        // arguments.
        Rectangle WindowBounds = new Rectangle(1,1,640,500);
        // The returned value is used as the index of the first argument after the geometry
        // options, so -s, -f and the open name are read from there.
        int ArgIdx = CommonTest.checkGeometry(Args,WindowBounds);

        String V=VERSION;
        // Keeps the text between the first and last space of the keyword string, trimmed; for
        // example "$Rev: 12 $" gives "12". If there are fewer than two spaces, the string adds
        // nothing to the title.
        int i = SVN_REVISION.indexOf(' ');
        int j = SVN_REVISION.lastIndexOf(' ');
        if (i>=0 && j>i) V+="."+SVN_REVISION.substring(i,j).trim();

        i = SVN_DATE.indexOf(' ');
        j = SVN_DATE.lastIndexOf(' ');
        if (i>=0 && j>i) V+=" from "+SVN_DATE.substring(i,j).trim();


        Frame frm = new Frame("JavaPOS.....Scanner - Test program for JPOS.Scanner, version "+V);
        // The icon is set only when the image resource is on the classpath; otherwise the default
        // icon is kept.
        if (ScannerTest.class.getResource("/beetlejpos.gif")!=null)
            frm.setIconImage(Toolkit.getDefaultToolkit().getImage(ScannerTest.class.getResource("/beetlejpos.gif")));
        ScannerTest JDevice = new ScannerTest(frm);

        // Closing handler for the window; it holds the frame and the test object so it can stop
        // the device and release main.
        class MyWindowAdapter extends WindowAdapter
        {
            Frame frm;
            ScannerTest tst;

            public MyWindowAdapter(Frame frm, ScannerTest tst)
            {
                this.frm = frm;
                this.tst = tst;
            }

            @Override
            public void windowClosing(WindowEvent e)
            {
                // stop runs first so the scanner is closed before the window goes away.
                tst.stop();
                frm.dispose();
                // Wakes main, which is blocked in frm.wait() on the same monitor.
                synchronized (frm) { frm.notify();}
                // When started from another frame, main simply returns after the notify and the VM
                // keeps running.
                if (!tst.startedFromAnotherFrame) System.exit(0);
            }
        }

        // Handle CloseWindow ...
        MyWindowAdapter l = new MyWindowAdapter(frm, JDevice);
        frm.addWindowListener(l);
        // The options are checked in a fixed order: -s must come before -f, and the next argument,
        // if any, is taken as the open name.
        if (ArgIdx<Args.length && Args[ArgIdx].equals("-s"))    // simple test mode ....
        {
            JDevice.simpleTestMode=true;
            ArgIdx++;
        }
        if (ArgIdx<Args.length && Args[ArgIdx].equals("-f"))    // started from another frame ....
        {
            JDevice.startedFromAnotherFrame=true;
            ArgIdx++;
        }
        // Default open name when no argument is left after the options.
        JDevice.openName="scanner1";
        if (ArgIdx<Args.length)
            JDevice.openName = Args[ArgIdx];

        System.out.println("OpenName is '"+JDevice.openName+"'");

        // build runs only after the mode flags and openName are set, because it reads them.
        JDevice.build();
        JDevice.refreshFrameContent();
        frm.add("Center", JDevice);
        frm.setBounds(WindowBounds);

        frm.show();
        // Blocks main until windowClosing calls notify on the frame, so main returns only once the
        // window has closed.
        synchronized (frm)
        {
            try { frm.wait(); } catch (InterruptedException e) { }
        }
    }
}
