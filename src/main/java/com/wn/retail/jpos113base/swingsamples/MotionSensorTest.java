/*
 * Provides a test window for a JavaPOS MotionSensor device that runs either as an applet or
 * standalone through main. In the normal mode, build lays out a tab of common methods from
 * CommonJposTest, a tab of motion-sensor controls and a DirectIO expert tab above a shared output
 * list; in simple mode a MotionSensorSimpleTest supplies the whole GUI instead. Button handlers
 * call the device, and failures are written through the MessageWriterJpos. Device events and
 * button actions call refreshFrameContent, which hands off to the common test. Standalone runs
 * block main on the frame's monitor until the window-closing handler stops the test and notifies
 * it.
 */
package com.wn.retail.jpos113base.swingsamples;

import com.wn.retail.awt.WeightGridLayoutS;
import com.wn.retail.swing.JFramePanel;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.List;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import jpos.BaseControl;
import jpos.JposConst;
import jpos.JposException;
import jpos.MotionSensor;
import jpos.MotionSensorConst;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 <I> MotionSensor test 
 */
public class MotionSensorTest extends Applet implements JposConst, DirectIOListener, StatusUpdateListener, IForJposCommonTest
 , MotionSensorConst 
{
	private static final long serialVersionUID = 1L;
	/** the version of this program */
    public final static String VERSION = "1.13";
    /** SVN property, the last changed revision */
    public final static String SVN_REVISION = "$Revision: 10542 $";
    /** SVN property, when the file was last changed */
	public final static String SVN_DATE = "$LastChangedDate:: 2012-11-28 18:09:31#$";     
    /** name of the class */
    public final static String PRG_NAME = "swingsamples.MotionSensorTest";

    /** device to test */
    MotionSensor jposDev = new MotionSensor();
    /** holds the text and info show on the right side of the frame. And also writes data to output. */
    private MessageWriterJpos out = null;
    /** Set to 'true' if only the simple, small test window should show up.*/
    private boolean simpleTestMode = false;
    /** Set to 'true' if jcomponents is to be started from another Frame (in contrast to in a String run). */
    private boolean startedFromAnotherFrame = false;
    /** Reference to a simple Test object,
     * that is only created if simpleTestMode is set to 'true'. */
    private ISimpleTest simpleTest = null; 
 
    
    /**
     * Event counters; only the status-update count is advanced in the code here, by
     * statusUpdateOccurred.
     */
    int numberOfStatusUpdateEvents = 0;
    int numberOfDataEvents = 0;
    int numberOfErrorEvents = 0;    
    
    /** common JavaPos methods for all Devices. */
    CommonJposTest commonTest = new CommonJposTest(this, false, false, true, false, true);
    /**
     * Frame that hosts the panel when run from main; null when created by the applet runtime,
     * which disables the About and Exit buttons and makes the dialogs do nothing.
     */
    private Frame FatherFrame;


    /** logical device name to open, from the command line or the applet parameter */
    public String openName;

    // constructor -------------------------------------------------------------
    public MotionSensorTest() { this (null); } // end Constructor

    /**
     * Only stores the host frame; no components exist until build runs.
     */
    public MotionSensorTest(Frame frm){
    	FatherFrame = frm;
    	System.out.println(">> MotionSensorTest >>");
    } // end Constructor

    public String getOpenName()
    {
        return openName;
    }    // ----------------------------------------------------------------------------------------
    public String getDeviceClassName()
    {
        return "MotionSensor";
    }  // ----------------------------------------------------------------------------------------
    public BaseControl getJposControl()
    {
        return jposDev;
    }    // ----------------------------------------------------------------------------------------

	/**
	 * Read by no code in this class.
	 */
	public boolean withListPrint = true;

    // other graphic-components (not included in build-function)
    List Liste;  //AWT
    /**
     * Backing vector for jListe and the list the output writer appends to; clearing and the Output
     * window both work on this same vector.
     */
    Vector outListe = new Vector(); 
    JList jListe = new JList(outListe);  // swing

    JScrollPane scrListe;

    JLabel labelWaitTime;
    JTextField txtfieldWaitTime;
    Panel panelchkboxes3;



    /** This method updates all visual components. Is called after a action performed on it.
     * The JavaPOS-Control stays the same and is connected with this Dialog.
     */
    // ----------------------------------------------------------------------------------------
    public void refreshFrameContent()
    { 
        // In simple mode the message writer is never created by build, so the common refresh is
        // skipped entirely.
        if (!simpleTestMode) {
            commonTest.refreshFrameContent(this, out);
        }
    } // EOP refreshFrameContent (specific)
    // ----------------------------------------------------------------------------------------
    /** This method updates specific parts of this frames visual components.
     * Is called after an action performed is done on it.
     */
    public void refreshFrameContentSpecific(MessageWriterJpos out)
    {
        // Reads live device values back into the controls. Timeout and Motion are read only while
        // the device is open and enabled, each in its own try so a failing getter does not stop
        // the other. While the device is closed the Motion box is disabled.
        inRefresh++;
        boolean isEnabled = false;
        if (jposDev.getState() != JposConst.JPOS_S_CLOSED)
        {
            try { isEnabled = jposDev.getDeviceEnabled(); } catch (JposException je) { out.writeError("getDeviceEnabled", je); }
            if (isEnabled)
            {
                try {
                    txtfieldSetTimeout.setText("" + jposDev.getTimeout());
                } catch (JposException je) { out.writeError("getTimeout", je); }
                try {
                    chkMotion.setSelected(jposDev.getMotion());  
                } catch (JposException je) { out.writeError("getMotion", je); }
            }
        } else {
            chkMotion.setEnabled(false);
        }
    } // refreshFrameContentSpecific
//------------------------------------------------------------------------------------


    /** Called after the device was opened; does the device specific things. */
    // ----------------------------------------------------------------------------------------
    public void doActionOpen()
    {
        // The DirectIO panel is prepared only after the device is opened; the remaining doAction
        // hooks need no device-specific work here.
        panelExpertDirectIO.initDirectIO();
    } // doActionOpen
    
    // ----------------------------------------------------------------------------------------
    public void doActionClose()
    {} // doActionClose

    public void doActionClaim()
    {} // doActionClaim

    public void doActionRelease()
    {} // doActionRelease

    public void doActionSetDeviceEnabled(boolean enable)
    {} // doActionSetDeviceEnabled

    public void doActionClearOutput()
    {} // doActionClearOutput

    public void doActionClearInput()
    {} // doActionCleaInput

    public void doActionClearInputProperties()
    {} // doActionClearInputProperties

    /**
     * Appends the MotionSensor-specific properties to the output; each getter is guarded
     * separately, so an exception on Motion still lets Timeout be written.
     */
    public void doGetSpecificProperties() {
        try {
            out.write("Motion                 :  " + jposDev.getMotion());  
        } catch (JposException je) { out.writeError("getMotion", je); }
        try {
            out.write("Timeout                :  " + jposDev.getTimeout());  
        } catch (JposException je) { out.writeError("getTimeout", je); }
    }

//JComponents --------------------------------------------------------------------------------------
    // panels for visual output
    private JButton btnExit;
    private JButton btnOutputTo;    
    private JButton btnAbout;    
    private JButton btnClearList;




    private JFramePanel pnlMotionSensorBasics;



    private DirectIOExpertTestPanel panelExpertDirectIO;

    /**
     * Maps combo-box indexes to DirectIO command numbers; while it is null, cmb_DirectIOSelection
     * returns at once.
     */
    private int[] commandsList = null;

    private JTextField txtfieldDirectIOCmdNumber;



    private JComboBox cmbDirectIOCmd;

    private JTextField txtfieldTimeoutWaitForMotion;



    private JTextField txtfieldSetTimeout;



    /** 
     * Value incremented each time refreshFrameContentSpecific() is entered. */
    private int inRefresh;



    private JCheckBox chkMotion;

    private JButton btnsetTimeout;

    private JButton btnWaitForMotion;

    private JLabel lblSetTimeout;

    private JLabel lblTimeoutWaitForMotion;

    private Panel pnlEmpty;

    private JFramePanel pnlWaitForMotion;



    // ----------------------------------------------------------------------------------------
    public void build()
    {
        // Two layouts share this method: simple mode delegates the GUI to MotionSensorSimpleTest
        // and only wires its exit button, while the normal branch builds everything below. The
        // device listeners are registered only in the normal branch.
        JButton exitButton = null;
    	if (simpleTestMode) {
         simpleTest = new MotionSensorSimpleTest();
         this.setLayout(new WeightGridLayoutS(1,1));
         this.add(simpleTest.setupGUI(FatherFrame, "MotionSensor", outListe, openName), "x=0 y=0 xs=1 ys=1 ia=5");
         // set the common JavaPOS methods
         commonTest.setMessageWriter(out);
         exitButton = simpleTest.getExitButton();
         exitButton.addActionListener(new ActionListener() 
         {
            public void actionPerformed(ActionEvent e) { btnExitDone();}
         });
         //- simple test //
        } else {
        	//+ normal test//////////////////////////////////////////////////////////////////////// 
            // ------------- normal frame of JCL MotionSensor ---------------------                                
            // create function-buttons
            // and the combo-box
            cmbDirectIOCmd = new JComboBox();
            cmbDirectIOCmd.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {cmb_DirectIOSelection(); } } );

            // Create the result window
            out = new MessageWriterJpos(jListe, outListe, "MotionSensor");
            // set the common JavaPos methods
            commonTest.setMessageWriter(out);
            // create tab-widget for the different functionality to test

            JTabbedPane theTab = new JTabbedPane();
            theTab.add ("common methods",commonTest.buildCommon());
            //+ general + special PANEL (not in tab) + General Toolset
            JPanel p = new JPanel(new WeightGridLayoutS(4, 10));
            // create buttons for misc work (as exit ...)
            btnClearList= new JButton ("Clear List");
            btnClearList.setForeground(CommonTest.nonJposButtonsColor);
            p.add (btnClearList, "x=0 y=0 xs=1 ys=2 ia=5");
            btnClearList.addActionListener(new ActionListener() 
               {public void actionPerformed(ActionEvent e) { btnClearListDone();}});

            btnAbout = new JButton ("About");
            btnAbout.setForeground(CommonTest.nonJposButtonsColor);
            p.add (btnAbout, "x=1 y=0");
            // Without a host frame there is nothing to show an About dialog over or to close, so
            // About and Exit stay disabled.
            if (FatherFrame == null) btnAbout.setEnabled(false);
            btnAbout.addActionListener(new ActionListener() 
               {public void actionPerformed(ActionEvent e) { btnAboutDone();}});

            
            btnOutputTo = new JButton ("Output To...");
            btnOutputTo.setForeground(CommonTest.nonJposButtonsColor);
            p.add (btnOutputTo, "x=2 y=0");
            btnOutputTo.addActionListener(new ActionListener() 
               {public void actionPerformed(ActionEvent e) { btn_OutputTo();}});

            btnExit = new JButton ("Exit program");
            btnExit.setForeground(CommonTest.nonJposButtonsColor);
            btnExit.setFont(new Font("",Font.BOLD,12));
            p.add (btnExit, "x=3 y=0");
            if (FatherFrame == null) btnExit.setEnabled(false);

            btnExit.addActionListener(new ActionListener() 
               {public void actionPerformed(ActionEvent e) { btnExitDone();}});

            // Create scrolling text area for output window
            jListe.setFont( new Font("Courier New",Font.BOLD,12));
            scrListe = new JScrollPane (jListe,
                   JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                   JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            p.add(scrListe, "x=0 y=2 xs=4 ys=8");
            //- general frame elements //-------------------------------------------
            
  
            
            // split to tabbed and resultarea
            JSplitPane splp = new JSplitPane(JSplitPane.VERTICAL_SPLIT, theTab, p); 
            // The minimum sizes keep the split divider from collapsing either half;
            // resetToPreferredSizes then places the divider from the preferred sizes.
            theTab.setMinimumSize(new Dimension(400,300));
            p.setMinimumSize(new Dimension(400,200));
            splp.setContinuousLayout(true);
            splp.resetToPreferredSizes();
            
            this.setLayout(new WeightGridLayoutS(1,1));
            this.add(splp, "x=0 y=0 xs=1 ys=1 ia=2");

            //- frame elements
            //+ work frame
            pnlMotionSensorBasics = new JFramePanel(); 
            pnlMotionSensorBasics.setLayout(new WeightGridLayoutS(20,20));
            theTab.add(pnlMotionSensorBasics, "MotionSensorBasics");

            // A grey filler panel occupies the lower half of the basics tab so the controls above
            // stay in the upper half.
            pnlEmpty = new Panel();
            pnlEmpty.setLayout(new WeightGridLayoutS(20,20));
            pnlMotionSensorBasics.add(pnlEmpty, "x=0 y=10 xs=20 ys=10 ia=1");
            pnlEmpty.setBackground(Color.LIGHT_GRAY);
            
            
            
            
            pnlWaitForMotion  = new JFramePanel();
            pnlWaitForMotion.setTitle("WaitForMotion");
            pnlWaitForMotion.setLayout(new WeightGridLayoutS(20,20));
            pnlMotionSensorBasics.add(pnlWaitForMotion, "x=10 y=0 xs=10 ys=10 ia=1");

            
            panelExpertDirectIO = new DirectIOExpertTestPanel(jposDev, out);
            panelExpertDirectIO.build();
            theTab.add("Expert DirectIO commands", panelExpertDirectIO);
            
            chkMotion = new JCheckBox();
            chkMotion.setToolTipText(out.getToolTipText("MS.Motion"));
            chkMotion.setText("Motion");
            chkMotion.setBackground(Color.LIGHT_GRAY);
            pnlMotionSensorBasics.add(chkMotion, "x=0 y=0 xs=10 ys=4 ia=1");
            // The Motion box only displays the value read back in refreshFrameContentSpecific and
            // is not meant for input.
            chkMotion.setEnabled(false);

            txtfieldSetTimeout = new JTextField("");
            pnlMotionSensorBasics.add(txtfieldSetTimeout, "x=5 y=4 xs=5 ys=6 ia=1");

            btnsetTimeout = new JButton("setTimeout");
            btnsetTimeout.setToolTipText(out.getToolTipText("MS.Timeout"));
            btnsetTimeout.addActionListener(new ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent ae) {
                    btn_setTimeout();
                }
            });
            pnlMotionSensorBasics.add(btnsetTimeout, "x=0 y=4 xs=5 ys=6 ia=1");

            // Default waitForMotion timeout, as text parsed on each click.
            txtfieldTimeoutWaitForMotion = new JTextField("5000");
            pnlWaitForMotion.add(txtfieldTimeoutWaitForMotion, "x=0 y=0 xs=20 ys=10 ia=1");

            btnWaitForMotion = new JButton("waitForMotion");
            btnWaitForMotion.setToolTipText(out.getToolTipText("MS.WaitForMotion"));
            btnWaitForMotion.addActionListener(new ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent ae) {
                    btn_waitForMotion();
                }
            });
            pnlWaitForMotion.add(btnWaitForMotion, "x=0 y=10 xs=20 ys=10 ia=1");



            
            //- JavaPOS Frame Elements
            jposDev.addDirectIOListener(this);
            jposDev.addStatusUpdateListener(this);
            //
            if (!simpleTestMode) {
            	theTab.setSelectedIndex(0);
            }

        	//-normal test ///////////////////////////////////////
        } // end else not simpleTestMode

       
    } // BUILD


	/**
	 * Copies the command number matching the selected combo entry into the command-number field.
	 * The label text after " - " is taken when present, otherwise the whole entry text, and the
	 * frame is then refreshed.
	 */
	protected void cmb_DirectIOSelection()
	{
        String selectedText = "";
        if (commandsList == null) {
            // no normal selectable line is clicked...
            return;
        }
        if (commandsList.length >= cmbDirectIOCmd.getSelectedIndex()) {
            txtfieldDirectIOCmdNumber.setText(  commandsList[cmbDirectIOCmd.getSelectedIndex()]+"");
            String tmpStrArray[] = cmbDirectIOCmd.getSelectedItem().toString().split(" - ");
            if (tmpStrArray.length > 1) { 
                selectedText =tmpStrArray[1];
            } else {
                selectedText = cmbDirectIOCmd.getSelectedItem().toString();
            } 
        }
        refreshFrameContent();
    } // cmb_Selection




    
//JComponent events ---------------------------------------------------------------------------------------- 
	    
    // Button events    
	    
    public void btnXXXDone() { out.writeErrorDescription("XXX: not yet implemented in test program.!!!"); }
        
    /**
     * An AWT list, if present, is cleared instead of the vector. Otherwise the shared vector is
     * emptied and handed back to jListe so the view shows the empty data.
     */
    void btnClearListDone() {
    	if (Liste != null)
    		Liste.removeAll ();
    	else
    		if (outListe != null){ 
    	        outListe.removeAllElements();
    			jListe.setListData(outListe);
    	    	}
    }
    
    // ----------------------------------------------------------------------------------------
    void btnAboutDone()
    {
    	// The progress message is written before the null check, so in applet mode it appears even
    	// though no dialog opens.
    	out.write("loading Aboutwindow in progress...");
    	if (FatherFrame == null) {return;}
    	
    	AboutDialog.showAboutDialog(FatherFrame);

		out.write("Aboutwindow was successfully closed");
        
    }
    
    void btnExitDone()
    {
        if (FatherFrame != null){
            // Sending WINDOW_CLOSING runs the same MyWindowAdapter path as closing the window by
            // hand: stop, dispose, notify and possibly exit.
            FatherFrame.dispatchEvent(new WindowEvent(FatherFrame,WindowEvent.WINDOW_CLOSING) );
        }
    }
    // ----------------------------------------------------------------------------------------
    protected void btn_OutputTo()
    {
    	out.write("loading OutputWindow in progress...");
    	
    	// With a null frame the dialog method does nothing, yet both messages are still written.
    	OutputDialog.showAboutDialog(FatherFrame, outListe); 
    	
		out.write("OutputWindow was successfully closed");
        
    }// ----------------------------------------------------------------------------------------
    
    /**
     * The timeout text is parsed on each click; a non-numeric value such as "5s" is reported as a
     * parse error without calling the device. The call runs on the Swing event thread, so the
     * window is unresponsive until the device returns.
     */
    protected void btn_waitForMotion() {
        try {
            jposDev.waitForMotion(Integer.parseInt(txtfieldTimeoutWaitForMotion.getText()));
        } catch ( NumberFormatException nfe) {
            out.writeErrorDescription(" timeout parameter for waitForMotion() is not a parsable String!"); 
        } catch (JposException je) {
            out.writeError("waitForMotion", je);
        }

    } // btn_waitForMotion

    /**
     * Same parsing rule as btn_waitForMotion; the new value shows in the field again on the next
     * refresh while the device is enabled.
     */
    protected void btn_setTimeout() {
        try {
            jposDev.setTimeout(Integer.parseInt(txtfieldSetTimeout.getText()));
        } catch ( NumberFormatException nfe) {
            out.writeErrorDescription(" timeout parameter for setTimeout() is not a parsable String!"); 
        } catch (JposException je) {
            out.writeError("setTimeout", je);
        }
    } // btn_setTimeout
    
    // Checkbox and Combobox events    
     void chkboxXXXDone(ItemEvent e) { out.writeErrorDescription("XXX: not yet implemented in test program.!!!"); }
    void comboBoxXXXDone(ActionEvent e) { out.writeErrorDescription("XXX: not yet implemented in test program.!!!"); }

    @Override
    public void directIOOccurred(DirectIOEvent e) {
        out.writeDirectIOEvent(e);
        refreshFrameContent();
    }
    @Override
    public void statusUpdateOccurred(StatusUpdateEvent e) {
        numberOfStatusUpdateEvents++;
        out.writeStatusUpdateEvent(e);
        refreshFrameContent();
    }

    
//-JComponent events ----------------------------------------------------------------------------------------

    private static String Int2Hex(int x)
    {
        // Left-pads the hex form to at least 8 digits and keeps the last 8, e.g. 255 becomes
        // "000000ff" and -1 stays "ffffffff".
        String s = "00000000" + Integer.toHexString(x);
        int l = s.length();
        return s.substring(l-8);
    } // end Int2Hex

    // -------------------------------------------------------------------------
    @Override
	public void init()
    {
        // Applet entry: OPENNAME overrides the default logical name, and SIMPLETESTMODE set to "1"
        // or "on" (any case) selects simple mode. Both must be read before build, which branches
        // on the mode.
        CommonTest.dbg("init() called.");
        openName = "WN_MotionSensor";  // default name
        String s;
        s = getParameter("OPENNAME");
        if (s != null) {
            openName = s;
        }
        s = getParameter("SIMPLETESTMODE");
        if (s != null  && (s.equals("1")  ||  s.equalsIgnoreCase("on"))) {
            simpleTestMode = true;
        }
        build();
        refreshFrameContent();
    } // end init()

    @Override
	public void start() {
        CommonTest.dbg("start() called.");
        // Re-enables the panel that stop disabled.
        setEnabled(true);
    } // end start

    // -------------------------------------------------------------------------

    /** Applet will be stopped: closes the device if it is open. */
    @Override
	public void stop() {
        CommonTest.dbg("stop() called.");
        // Closing on stop releases the device when the page is left or the window closes; close
        // errors are ignored because the test is shutting down anyway.
        if (jposDev.getState() != JposConst.JPOS_S_CLOSED) {
            try {
                jposDev.close();
            } catch (JposException e) { }
        }
        setEnabled(false);
    } // end stop

    // -------------------------------------------------------------------------

    /** Applet will be destroyed: closes the device if it is open. */
    @Override
	public void destroy() {
        CommonTest.dbg("destroy() called.");
        // Same close as in stop, for the case where destroy is reached without an open device
        // being closed first.
        if (jposDev.getState() != JposConst.JPOS_S_CLOSED) {
            try {
                jposDev.close();
            } catch (JposException e) { }
        }
    } // end destroy

    // -------------------------------------------------------------------------

    /**
     * standalone call of this program.
     * @param args Array of parameters passed to the application via the command line:
     * the window geometry, optional -s (simple test mode), optional -f (started from
     * another frame) and the open name.
     */
    
    public static void main(String args[])
    {
		// Default window bounds; checkGeometry may replace them from the leading arguments and
		// returns the index of the first argument it did not consume.
		Rectangle WindowBounds = new Rectangle(1, 1, 640, 500);

        int ArgIdx = CommonJposTest.checkGeometry(args, WindowBounds);

        String version = VERSION;
        // Appends the text between the first and last space of each SVN keyword, e.g. "$Revision:
        // 10542 $" adds ".10542" to give "1.13.10542". Strings without two distinct spaces are
        // skipped.
        int spaceIdx = SVN_REVISION.indexOf(' ');
        int lastSpaceIdx = SVN_REVISION.lastIndexOf(' ');
        if ((spaceIdx >= 0) && (lastSpaceIdx > spaceIdx)) {
        	version += "." + SVN_REVISION.substring(spaceIdx, lastSpaceIdx).trim();
        }
        spaceIdx = SVN_DATE.indexOf(' ');
        lastSpaceIdx = SVN_DATE.lastIndexOf(' ');
        if ((spaceIdx >= 0) && (lastSpaceIdx > spaceIdx)) {
        	version += " from " + SVN_DATE.substring(spaceIdx, lastSpaceIdx).trim();
        }
        Frame frm = new java.awt.Frame("JavaPOS.....MotionSensor - Test program for JPOS.MotionSensor, version " + version);
        final MotionSensorTest JDevice = new MotionSensorTest(frm);

        // Window-closing handler: stops the test (closing the device), disposes the frame and
        // wakes main, which waits on the same frame monitor. The process exits only when not
        // started from another frame.
        class MyWindowAdapter extends WindowAdapter {
            private Frame frm;
            private MotionSensorTest tst;
            public MyWindowAdapter(Frame frm, MotionSensorTest tst) {

                this.frm = frm;
                this.tst = tst;
            }
            @Override
			public void windowClosing(WindowEvent e) {
                tst.stop();
                frm.dispose();
                synchronized (frm) {
                    frm.notify();
                }
                if (!tst.startedFromAnotherFrame) {
                    System.exit(0);
                }
            }
        }
        MyWindowAdapter listener = new MyWindowAdapter(frm, JDevice);
        frm.addWindowListener(listener);
        // Flags are read in a fixed order after the geometry: -s must come before -f, and the
        // first remaining argument becomes the open name.
        if ((ArgIdx < args.length) && (args[ArgIdx].equals("-s"))) {
            JDevice.simpleTestMode = true;
            ArgIdx ++;
        }
        if ((ArgIdx < args.length) && (args[ArgIdx].equals("-f"))) {
            JDevice.startedFromAnotherFrame = true;
            ArgIdx ++;
        }
        JDevice.openName = "WN_MotionSensor";  // default name
        if (ArgIdx < args.length) {
            JDevice.openName = args[ArgIdx];
        }
        System.out.println("OpenName is '" + JDevice.openName + "'");
        // build must follow the flag parsing because it branches on simpleTestMode.
        JDevice.build();
        JDevice.refreshFrameContent();    
        frm.add("Center", JDevice);
        frm.setBounds(WindowBounds);
        frm.show();
        // Keeps main alive until windowClosing calls notify on the frame; an interrupt also lets
        // main return.
        synchronized (frm) {
            try {
                frm.wait();
            } catch (InterruptedException ie) { }
        }
    } // EOP main
    ///////////////////////////////////////////////////////////////////////
    
    
} // EOC MotionSenserTest
