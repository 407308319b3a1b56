package com.wn.retail.jpos113base.swingsamples;

import com.wn.retail.awt.WeightGridLayoutS;
import com.wn.retail.jpos113base.utils.SwingWorker;
import com.wn.retail.swing.JFramePanel;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.List;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.util.Properties;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import jpos.BaseControl;
import jpos.CashDrawer;
import jpos.CashDrawerConst;
import jpos.JposConst;
import jpos.JposException;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * Swing based sample program for class CashDrawer - the layout of this is basically simple test layout 
 * for the CashDrawer device class,
 * but it makes more detailed tests for the DirectIO method and the Properties possible. <br>
 * So this package represents the so-called 'expert' test.<br> <br>
 * 
 * @see  CommonJposTest
 * @see  DirectIOExpertTestPanel
 * @see  CashDrawerSimpleTest
 *  
 */
public class CashDrawerTest extends Applet
                implements	CashDrawerConst, JposConst, StatusUpdateListener, IForJposCommonTest, DirectIOListener
{
        private static final long serialVersionUID = 1L;
    public static final String VERSION 		= "1.13";
    public static final String SVN_REVISION = "$Revision: 14323 $";
    public static final String SVN_DATE 	= "$LastChangedDate:: 2013-12-20 13:46:15#$";
    public static final String PRG_NAME 	= "swingsamples.CashDrawerTest";


    // Declare the device
    CashDrawer jposDev = new CashDrawer();

	/** JavaPOS Message writer to the main dialog  */
	private MessageWriterJpos out = null;
	/** for Applet: Flag to immediately start into SimpleTestPanel to prevent from showing
	    all the Tabpages etc. You normally use this when you do not need to do the more
	    complex and 'expert' tests */
	private boolean simpleTestMode  	= false;
	/** Flag to mark, that the CashDrawerTest was started from another Frame, NOT from a 'real' 
	    java programm. Therefore the CashDrawerTest should not terminate the whole java 
	    programm, when its Frame is closed */
	private boolean startedFromAnotherFrame  	= false;
    /** the current level of refreshFrameContent() calls, 0=none.
     *  With this, we can check, if we are within a refreshFrameContent...() call. */
    private int inRefresh = 0;
    /** a chosen fontcolor for the non-JavaPOS-buttons f.i. clear-list, about etc */
    static Color nonJposButtonsColor = Color.blue;

    /** Interface proxy for the Simple User Test Panel. This is a null object in Expert modus. */
    private ISimpleTest simpleTest = null;
	
    /** statistics counter: number of StatusUpdate Events  */
    int     numberOfStatusUpdateEvents = 0;
    /** statistics counter: number of Data Events  */
    int     numberOfDataEvents        = 0;
    /** statistics counter: number of Error Events  */
    int     numberOfErrorEvents         = 0;
    /** common functions for all JPOS Tests  */
    CommonJposTest commonTest  = new CommonJposTest(this, false,false,true,false,true);
    /** parent Frame of this test program, null when loaded as Applet */
    private Frame FatherFrame; 
    /** background worker for the showcase drawer manipulation detection */
    SwingWorker worker;
    
    SimpleDialogWindow manipulationFraudDialog = null;

    /**
     * Enables the drawer monitoring worker and the unexpected-open alarm; set from
     * "jartpack.showcase".
     */
    boolean showCaseVersion = false;
    
    
    /**
     * Values in milliseconds, added to System.currentTimeMillis(). Both fields are static, so
     * every constructor call overwrites them for all instances from the properties file. The
     * current value is the fallback when a key is absent.
     */
    private static int waitForDrawerToOpen = 3000; // timeout for cash drawer manipulation detection
    private static int waitForDrawerToClose = 30000;
    
    /**
     * Set after a successful openDrawer(). Cleared by a close event, release, close and disable.
     */
    private boolean openDrawerCalled = false;
    
    /**
     * Written by the JavaPOS event thread in statusUpdateOccurred() and polled by the SwingWorker
     * in btn_openDrawer(). Volatile makes each write visible to the polling loop without locking.
     */
    private volatile boolean drawerIsOpened = false;

    /** the JavaPOS OpenName of the device */
    public String openName;
    
    /** By default, the empty constructor is assumed when loaded as Applet. */
    public CashDrawerTest()
    {
		this(null);
    }

    /** alternative Constructor to pass-in the FatherFrame */
    public CashDrawerTest(Frame Frm)
    {
		FatherFrame = Frm;
		String filename = "samples.properties";

		try {
			Properties prgSettings = new Properties();

			CommonTest.dbg(getClass().getName()+": trying to read '"+filename+"' as SystemResource.");
			InputStream in = CommonTest.getPropertiesStream(filename);
			// With no properties stream, prgSettings stays empty and every getProperty falls back
			// to its default.
			if(in != null)
			{
				CommonTest.dbg(getClass().getName()+": reading '"+filename);
				prgSettings.load(in);
				in.close();
			}
			else
				CommonTest.dbg(getClass().getName()+": could not read '"+filename);

			// Only the exact text "true" (any case) enables showcase mode; every other value
			// leaves it false.
			String propertyString = prgSettings.getProperty("jartpack.showcase", "false");
			if (propertyString.compareToIgnoreCase("true") == 0)
				showCaseVersion = true;
			
			propertyString = prgSettings.getProperty("jartpack.showcase.cashdrawertest.timeout_opendrawer",
					""+waitForDrawerToOpen);
			// A non-numeric value throws NumberFormatException into the catch below. The settings
			// read before it stay applied, and those after it keep their defaults. A bad open
			// timeout therefore also skips the close timeout.
			waitForDrawerToOpen = Integer.parseInt(propertyString);
			
			propertyString = prgSettings.getProperty("jartpack.showcase.cashdrawertest.timeout_reclosedrawer",
					""+waitForDrawerToClose);
			waitForDrawerToClose = Integer.parseInt(propertyString);
		} catch(Exception e) {
			CommonTest.dbg(getClass().getName()+": could not read '"+filename+"':error:  "+e.getMessage());
		}
    }
    

    /** @return the JOpos OpenName property */
	public String getOpenName()
	{
		return openName;
	}

	/** @return the JavaPOS device class name of this test */
	public String getDeviceClassName()
	{
		return "CashDrawer";
	}
    

	/** This function is a need for the IForJposCommonTest interface */
 	public BaseControl getJposControl()
	{
		return jposDev;
	}
 
	
	/** When running in an Applet, this function is called once by Applet Framework
	 *  after creating the Applet object. For this device, we extend the basic Applet setup:
	 *  We allow the parameter "SIMPLETESTMODE" to inhibit some visual stuff and make
	 *  the applet GUI more simple and clearer
	 */
    public void init()
    {
		CommonTest.dbg("init() called.");
		// Default open name, replaced by the OPENNAME applet parameter when given.
		openName = "WN_CD1_PORT";
		String s = getParameter("OPENNAME");
		if (s != null)
			openName = s;
		s = getParameter("SIMPLETESTMODE");
		// SIMPLETESTMODE accepts "1" or "on" (any case); any other value keeps the expert layout.
		if (s != null && (s.equals("1") || s.equalsIgnoreCase("on")))
		   simpleTestMode = true;
		build();
		refreshFrameContent();
    }
    
    /** When running in an Applet, this function is called at least once by Applet Framework
	 *  after calling init(), but might also be called a second time when Browser goes
	 *  forward and back thru the page history.
	 */
    public void start()
    {
		CommonTest.dbg("start() called.");
		setEnabled(true);
    }

    /** When running in an Applet, this function is called at least once by Applet Framework
	 *  after calling 'start', but might also be called a second time when Browser goes
	 *  forward and back thru the page history.
	 */
    public void stop()
    {
		CommonTest.dbg("stop() called.");
		// Closes the device only if it is not already closed; close errors are ignored so stopping
		// always completes.
		if(jposDev.getState() != JPOS_S_CLOSED)
			try { jposDev.close(); } catch( JposException e) { }
		setEnabled(false);
    }

    /** When running in an Applet, this function is called by Applet Framework
	 *  when the Applet is discarded.
	 */
    public void destroy()
    {
		CommonTest.dbg("destroy() called.");
		if(jposDev.getState() != JPOS_S_CLOSED)
	    	try { jposDev.close(); } catch( JposException e) { }
    }

	/** When running in standalone application mode, this function is the mainprogram. */
    @SuppressWarnings("serial")
	public static void main(String[] Args)
    {
		Rectangle WindowBounds = new Rectangle(1, 1, 640, 500);
		int ArgIdx = CommonJposTest.checkGeometry(Args, WindowBounds);
		String V = VERSION;
		// Takes the text between the first and last space of the keyword string. For example,
		// "$Revision: 14323 $" gives "14323", so V becomes "1.13.14323". Without two spaces
		// nothing is appended.
		int i = SVN_REVISION.indexOf(' ');
		int j = SVN_REVISION.lastIndexOf(' ');
		if(i >= 0 && j > i)
			V += "."+SVN_REVISION.substring(i,j).trim();
		// Same rule for the date keyword: the part after its last space is dropped.
		i = SVN_DATE.indexOf(' ');
		j = SVN_DATE.lastIndexOf(' ');
		if(i >= 0 && j > i)
			V += " from "+SVN_DATE.substring(i,j).trim();
		Frame frm = new Frame("JavaPOS.....CashDrawer - Test program for JPOS.CashDrawer, version "+V);
		//Set the window's icon image
		if(CashDrawerTest.class.getResource("/beetlejpos.gif") != null)
		   frm.setIconImage(Toolkit.getDefaultToolkit().getImage(CashDrawerTest.class.getResource("/beetlejpos.gif")));

		// Am besten immer zum Anfang aufrufen !
		final CashDrawerTest JDevice = new CashDrawerTest(frm);
		class MyWindowAdapter extends WindowAdapter
		{
		    Frame frm;
		    CashDrawerTest tst;
		    public MyWindowAdapter(Frame frm, CashDrawerTest tst)
		    {
				this.frm = frm;
				this.tst = tst;
		    }
		    /**
		     * Closes the device, disposes the frame and wakes main() waiting on frm. It exits the
		     * VM only when not started with -f.
		     */
		    public void windowClosing(WindowEvent e)
		    {
				tst.stop();
				frm.dispose();
				synchronized(frm)
				{
				    frm.notify();
				}
				if(!tst.startedFromAnotherFrame)
				    System.exit(0);
		    }
		};
		MyWindowAdapter l = new MyWindowAdapter(frm, JDevice);
		frm.addWindowListener(l);
		// Bevor man build() aufrufen kann, muss der OpenName definiert sein.
		if(ArgIdx < Args.length && Args[ArgIdx].equals("-s"))
		{
		    JDevice.simpleTestMode = true;
		    ArgIdx++;
		}
		if(ArgIdx < Args.length && Args[ArgIdx].equals("-f"))
		{
		    JDevice.startedFromAnotherFrame = true;
		    ArgIdx++;
		}
		// Aufbau der GUI auch ohne dass OpenName schon bekannt ist !
		JDevice.openName = "WN_CD1_PORT";
		if(ArgIdx < Args.length)
		    JDevice.openName = Args[ArgIdx];
		System.out.println("OpenName is '"+JDevice.openName+"'");
		// openName and simpleTestMode must be set first, because build() hands openName to the
		// simple GUI and branches on simpleTestMode.
		JDevice.build();

		JDevice.refreshFrameContent();
	
		frm.add("Center", JDevice);
		frm.setBounds(WindowBounds);
		frm.show();
		// Blocks the main thread until windowClosing() notifies on frm. With -f, main() then
		// returns to its caller instead of the VM exiting.
		synchronized(frm)
		{
		    try
		    {
		    	frm.wait();
		    }
		    catch(InterruptedException e) { }
		}

    }
  

 
    /** update visible field contents  
     *  Handles Button statuses and Referesh of the Main Window. This is a callback from commonTest */
    private void refreshFrameContent()
    {
    	// Nesting depth of refresh calls; callbacks from commonTest can check whether a refresh is
    	// running.
    	inRefresh++;
    	// In simple mode out is null and no common GUI is built, so the refresh is skipped.
    	if(!simpleTestMode) // In Simpletest-Mode, Common Test has no GUI !
    		commonTest.refreshFrameContent(this, out);
    	inRefresh--;
    }

    /** update visible field CashDrawer specific contents 
     * This is a callback from CommonTest.refreshFrameContent()  */
    public void refreshFrameContentSpecific(MessageWriterJpos out)
    {
    	// A closed device shows all three properties as unchecked.
    	if(jposDev.getState() == JPOS_S_CLOSED)
    	{
	    	// Normal JPOS_S_CLOSED status...
		    chkCapStatus.setSelected(false);
		    chkCapStatusMultiDrawerDetect.setSelected(false);
		    chkDrawerOpened.setSelected(false);
    	}
	    else // while System.IDLE, System.BUSY, System.ERROR, ...
	    {
	    	// If getDeviceEnabled() fails, isEnabled stays false and DrawerOpened is not read.
	    	boolean	isEnabled = false;
	    	try {
				isEnabled = jposDev.getDeviceEnabled();
			}
	    	catch(JposException je) {out.writeError("getDeviceEnabled", je); }

	    	try {
		    	chkCapStatus.setSelected(jposDev.getCapStatus());
			}
	    	catch(JposException je) {out.writeError("getCapStatus", je); }
	    	
	    	try {
		    	chkCapStatusMultiDrawerDetect.setSelected(jposDev.getCapStatusMultiDrawerDetect());
			}
	    	catch(JposException je) {out.writeError("getCapStatusMultiDrawerDetect", je); }

	    	// DrawerOpened is queried only while enabled. Otherwise the checkbox keeps its last
	    	// value.
	    	if(isEnabled == true) 
		    	try {
			    	chkDrawerOpened.setSelected(jposDev.getDrawerOpened());
				}
		    	catch(JposException je) {out.writeError("getDrawerOpened", je); }
		}
    }

    public void doActionClaim()
    {}
    
    public void doActionRelease()
    {
    	// Closes a visible fraud alarm and clears openDrawerCalled. Any later open event without a
    	// new openDrawer() counts as unexpected. Requires the dialog created at the end of
    	// build().
    	manipulationFraudDialog.dispatchEvent(new WindowEvent(manipulationFraudDialog, WindowEvent.WINDOW_CLOSING));
    	openDrawerCalled = false;
    }

    public void doActionClearInput()
    {}
    
    public void doActionClearInputProperties()
    {}
    
    public void doActionClearOutput()
    {}
    
    public void doActionClose()
    {
    	// Same reset as release: the alarm is closed and the open request is forgotten.
    	manipulationFraudDialog.dispatchEvent(new WindowEvent(manipulationFraudDialog, WindowEvent.WINDOW_CLOSING));
    	openDrawerCalled = false;
    }

    public void doActionOpen()
    {
	    // set information to the Direct I/O tab, so that it knows about the current jposDev and out objects
	    panelExpertDirectIO.initDirectIO();
	    
	    // The dialog is reconfigured on every open, so its title follows the open name actually
	    // used.
	    manipulationFraudDialog.setTitle(getOpenName());
	    manipulationFraudDialog.setFontMainText(new Font( "Serif", Font.PLAIN, 80 ));
	    manipulationFraudDialog.setFontCaptionText(new Font( "Serif", Font.PLAIN, 20 ));
	    manipulationFraudDialog.setText("<html><blink><font color='red'>FRAUD ALARM</font></blink></html>");
	    manipulationFraudDialog.setCaption(" ", -1);
	    manipulationFraudDialog.resetLocation();
    }
    
    public void doActionSetDeviceEnabled(boolean enable)
    {
    	// Only disabling resets the alarm state; enabling changes nothing here.
    	if(enable == false)
    	{
	    	manipulationFraudDialog.dispatchEvent(new WindowEvent(manipulationFraudDialog, WindowEvent.WINDOW_CLOSING));
	    	openDrawerCalled = false;
    	}
    }
    
    public void doGetSpecificProperties()
    {
    	try {
	     	out.write("CapStatus                             :"+jposDev.getCapStatus());
    	} 
	    catch(JposException je) {  out.writeError("getCapStatus", je); } 
	    
		try {
	     	out.write("Drawer Opened                         :"+jposDev.getDrawerOpened());
		} 
		catch(JposException je) {  out.writeError("getDrawerOpened", je); }
		
		try {
	     	out.write("CapStatusMultiDrawerDetect            :"+jposDev.getCapStatusMultiDrawerDetect());
		} 
		catch(JposException je) {  out.writeError("getCapStatusMultiDrawerDetect", je); }
    }


	//=========================================================
    //Member for the Gui-Components/Events
    private JCheckBox chkDrawerOpened;
    private JCheckBox chkCapStatusMultiDrawerDetect;
    private JCheckBox chkCapStatus;
    private JButton btnOpenDrawer;
    private JButton btnWaitForDrawerClose;
    private JTextField txtfieldBeepFrequency;
    private JTextField txtfieldBeepDuration;
    private JTextField txtfieldBeepTimeout;
    private JTextField txtfieldBeepDelay;
    private JPanel pnlProps;
    private JLabel lblBeepTimeout;
    private JLabel lblBeepFrequency;
    private JLabel lblBeepDuration;
    private JLabel lblBeepDelay;
    private JFramePanel pnlWaitForDrawerClose;
    private JFramePanel pnlOpenDrawer;
    
    private JFramePanel tabCashdrawerPropsMethods; // the tab panel for the Cashdrawer specific tab
    
    private JButton btnOutputTo;
    private JButton btnExit;
    private JButton btnaAbout;
    private JButton btnClearList;

    public boolean withListPrint = true;
    private final DefaultListModel model = new DefaultListModel();
    List Liste; // Irgendwer braucht irgendwann mal immer ein Java 1.0 java.awt.List !
    /** output list handed to the simple test GUI */
    Vector outListe = new Vector();
    
    /** in the middle of the window: list for receipt-like messages */
    JList jListe;
    JScrollPane scrListe;

    /** names of monospaced fonts preferred for the message list */
    private Vector MonospacedFontsNames; 
    /** chosenFont: the font used by the message list */
    String chosenFont ;

 	/** Panel for extended Direct I/O detabilities and command constructions etc */
    DirectIOExpertTestPanel	panelExpertDirectIO;


    /** Build up Graphical user interface: setup and group all components */
    public void build()
    {
		JTabbedPane theTab = null;
		
		JButton B   = null;
		
	        jListe = new JList(model);
	
	        // Check if we got any Monospaced fontsfor the JList font...
	        MonospacedFontsNames = new Vector();
	        MonospacedFontsNames.add("Courier New");
	        MonospacedFontsNames.add("Monospace");
	        MonospacedFontsNames.add("Monospaced");
	        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
	        String[] fontNames = ge.getAvailableFontFamilyNames();
	        chosenFont = "Courier";
	        // Picks whichever of the three names comes first in the system's font list, not the
	        // first in MonospacedFontsNames. Falls back to "Courier" when none is installed.
	        for (int i = 0; i < fontNames.length; i++) {
	                if(MonospacedFontsNames.contains(fontNames[i])) {
	                	// yes, we got a monospaced font:
	                	chosenFont = fontNames[i];
	                	break;
	                }
			} 
	        
	        
		// ### BEGIN OF Simple Version #######################################################
		// Simple version of this display does only simple testing, but does not allow
		// to change this and that parameter (see CashDrawerSimpleTest.java)
		if(simpleTestMode)
		{
			simpleTest = new CashDrawerSimpleTest();
		    setLayout(new WeightGridLayoutS(1, 1));
		    
		    // add the simple GUI to the master setup
		    add(simpleTest.setupGUI(FatherFrame, getDeviceClassName(), outListe, openName), "x=0 y=0 xs=1 ys=1 ia=5");
		    commonTest.setMessageWriter(out);
		    
		    B = simpleTest.getExitButton();
		    B.addActionListener
		 	(
				new ActionListener()
				{
				    public void actionPerformed(ActionEvent e)
				    {
						btn_ExitDone();
				    }
				}
			 );

		    return;
		}
		// ### END OF Simple Version #######################################################

		// ### BEGIN OF AUSFÜHRLICHE Version ##################################################
		out = new MessageWriterJpos(jListe, null, getDeviceClassName()); // standard version
		commonTest.setMessageWriter(out);
		
		// Tab für common functions
		theTab = new JTabbedPane();
			theTab.add("common methods", commonTest.buildCommon());
			tabCashdrawerPropsMethods = new JFramePanel();
			tabCashdrawerPropsMethods.setLayout( new WeightGridLayoutS( 20, 20 ));
			theTab.add(tabCashdrawerPropsMethods, "CashDrawer Basics");

		// Buttons for common stuff
	    JPanel p = new JPanel( new WeightGridLayoutS( 4, 10 ));

		    btnClearList = new JButton("Clear List");
		    btnClearList.setForeground(nonJposButtonsColor);
		    p.add(btnClearList, "x=0 y=0 xs=1 ys=2 ia=5" );
		    btnClearList.addActionListener
			(
					new ActionListener()
					{
			    	    public void actionPerformed(ActionEvent e)
			    	    {
			    	            btn_ClearListDone();
			    	    }
					}
			);
				btnaAbout = new JButton("About");
				btnaAbout.setForeground(nonJposButtonsColor);
				p.add(btnaAbout, "x=1 y=0");
				// About and Exit need a parent frame, so they are disabled when loaded as Applet.
				if(FatherFrame == null)
				    btnaAbout.setEnabled(false);
				btnaAbout.addActionListener
					(
					new ActionListener()
					{
					    public void actionPerformed(ActionEvent e)
					    {
							btn_AboutDone();
					    }
					}
			    ); 
				    
				// Output-Window Button
				btnOutputTo = new JButton("Output To...");
				btnOutputTo.setForeground(CommonTest.nonJposButtonsColor);
				p.add(btnOutputTo, "x=2 y=0");
				btnOutputTo.addActionListener
				(
						new ActionListener()
						{
					        public void actionPerformed(ActionEvent e)
					        {
					            btn_OutputTo();
					        }
						}
				); 
					    
				btnExit = new JButton("Exit program");
				btnExit.setForeground(nonJposButtonsColor);
				btnExit.setFont(new Font("", Font.BOLD, 12 ));
				p.add(btnExit, "x=3 y=0");
				// Exit works only by sending WINDOW_CLOSING to FatherFrame, so it is useless
				// without one.
				if(FatherFrame == null)
				    btnExit.setEnabled(false);
				btnExit.addActionListener
					(
					 new ActionListener()
					 {
					     public void actionPerformed(ActionEvent e)
					     {
					    	 btn_ExitDone();
					     }
					 }
				);


		// Main display window for the receipt messages and other stuff
	
	    jListe.setFont(new Font( chosenFont, Font.BOLD, 12 ));
	    p.add(scrListe = new JScrollPane(jListe, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
			    JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED), "x=0 y=2 xs=4 ys=8");
	    JSplitPane splp = new JSplitPane(JSplitPane.VERTICAL_SPLIT, theTab, p);
	    theTab.setMinimumSize(new Dimension(400, 300));
	    p.setMinimumSize(new Dimension(400, 200));
	    splp.setContinuousLayout(true);
	    splp.resetToPreferredSizes();
	    setLayout( new WeightGridLayoutS( 1, 1 ));
	    add(splp, "x=0 y=0 xs=1 ys=1 ia=2");

	    // initialize panel for Expert Direct IO
        panelExpertDirectIO = new DirectIOExpertTestPanel(jposDev, out);
        panelExpertDirectIO.build();
        theTab.add("Expert DirectIO commands", panelExpertDirectIO);

	    // JavaPOS specific code ---------------------------
	    jposDev.addStatusUpdateListener(this);
	    jposDev.addDirectIOListener(this);	
	        
	    pnlProps = new JPanel();
	    pnlProps.setLayout( new WeightGridLayoutS( 10, 9 ));
	    tabCashdrawerPropsMethods.add(pnlProps, "x=0 y=0 xs=20 ys=10 ia=1");
	    pnlProps.setBackground(Color.LIGHT_GRAY);
	    {
	        chkCapStatus = new JCheckBox();
	        chkCapStatus.setToolTipText(out.getToolTipText("CashDrawer.CapStatus"));
	        chkCapStatus.setText("Cap Status");
	        // Display only: these checkboxes are set by refreshFrameContentSpecific(), not by the
	        // user.
	        chkCapStatus.setEnabled(false);
	        pnlProps.add(chkCapStatus, "x=0 y=6 xs=10 ys=3 ia=1");
	    }
	    {
	        chkCapStatusMultiDrawerDetect = new JCheckBox();
	        chkCapStatusMultiDrawerDetect.setToolTipText(out.getToolTipText("CashDrawer.CapStatusMultiDrawerDetect"));
	        chkCapStatusMultiDrawerDetect.setText("CapStatusMultiDrawerDetect");
	        chkCapStatusMultiDrawerDetect.setEnabled(false);
	        pnlProps.add(chkCapStatusMultiDrawerDetect, "x=0 y=3 xs=10 ys=3 ia=1");
	    }
	    {
	        chkDrawerOpened = new JCheckBox();
	        chkDrawerOpened.setToolTipText(out.getToolTipText("CashDrawer.DrawerOpened"));
	        chkDrawerOpened.setText("Drawer Opened");
	        chkDrawerOpened.setEnabled(false);
	        pnlProps.add(chkDrawerOpened, "x=0 y=0 xs=10 ys=3 ia=1");
	    }

	    btnOpenDrawer = new JButton("OpenDrawer");
	    btnOpenDrawer.setToolTipText(out.getToolTipText("CashDrawer.OpenDrawer"));
	    btnOpenDrawer.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e ) { btn_openDrawer(); } });
	    pnlOpenDrawer = new JFramePanel();
	    pnlOpenDrawer.setLayout( new WeightGridLayoutS( 10, 10 ));
	    tabCashdrawerPropsMethods.add(pnlOpenDrawer, "x=14 y=10 xs=6 ys=10 ia=1");
	    pnlOpenDrawer.setTitle("OpenDrawer");
	    pnlOpenDrawer.add(btnOpenDrawer,"x=0 y=0 xs=10 ys=10 ia=1");    
	    
	    pnlWaitForDrawerClose = new JFramePanel();
	    pnlWaitForDrawerClose.setLayout( new WeightGridLayoutS( 10, 10 ));
	    tabCashdrawerPropsMethods.add(pnlWaitForDrawerClose, "x=0 y=10 xs=14 ys=10 ia=1");
	    pnlWaitForDrawerClose.setTitle("WaitForDrawerClose");
	    {
	        btnWaitForDrawerClose = new JButton("WaitForDrawerClose");
	        btnWaitForDrawerClose.setToolTipText(out.getToolTipText("CashDrawer.WaitForDrawerClose"));
	        btnWaitForDrawerClose.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e ) { btn_waitForDrawerClose(); } });
	        pnlWaitForDrawerClose.add(btnWaitForDrawerClose, "x=0 y=6 xs=10 ys=4 ia=1");
	    }
	    {
	        // Default 1000 for each waitForDrawerClose() parameter; the fields are parsed only
	        // when the button is pressed.
	        txtfieldBeepTimeout = new JTextField("1000");
	        pnlWaitForDrawerClose.add(txtfieldBeepTimeout, "x=3 y=0 xs=2 ys=3 ia=1");
	        lblBeepTimeout = new JLabel("BeepTimeout :");
	        pnlWaitForDrawerClose.add(lblBeepTimeout, "x=0 y=0 xs=2 ys=3 ia=1");
	    }
	    {
	        txtfieldBeepFrequency = new JTextField("1000");
	        pnlWaitForDrawerClose.add(txtfieldBeepFrequency, "x=3 y=3 xs=2 ys=3 ia=1");
	        lblBeepFrequency = new JLabel("BeepFrequency :");
	        pnlWaitForDrawerClose.add(lblBeepFrequency, "x=0 y=3 xs=5 ys=3 ia=1");
	    }
	    {
	        txtfieldBeepDuration = new JTextField("1000");
	        pnlWaitForDrawerClose.add(txtfieldBeepDuration, "x=8 y=0 xs=2 ys=3 ia=1");
	        lblBeepDuration = new JLabel("BeepDuration :");
	        pnlWaitForDrawerClose.add(lblBeepDuration, "x=6 y=0 xs=3 ys=3 ia=1");
	    }
	    {
	        txtfieldBeepDelay = new JTextField("1000");
	        pnlWaitForDrawerClose.add(txtfieldBeepDelay, "x=8 y=3 xs=2 ys=3 ia=1");
	        lblBeepDelay = new JLabel("BeepDelay :");
	        pnlWaitForDrawerClose.add(lblBeepDelay, "x=6 y=3 xs=3 ys=3 ia=1");
	    }
	    // JavaPOS specific code ende ----------------------

	    // initialize fraud detection dialog
	    manipulationFraudDialog = new SimpleDialogWindow(FatherFrame);
	    manipulationFraudDialog.build();	    
    }

    
 // =================================== BUTTON CALLBACKS ================================================   

    /** called after the AboutButton is pressed (see build()) */
    protected void btn_AboutDone()
    {
		out.write("loading Aboutwindow in progress...");
		if(FatherFrame == null)
		    return;
		AboutDialog.showAboutDialog(FatherFrame);
		out.write("Aboutwindow was successfully closed");
    }
    
	/** called after the OutputToButton is pressed (see build()) */
	protected void btn_OutputTo()
	{
		out.write("loading OutputWindow in progress...");
		OutputDialog.showAboutDialog(FatherFrame, jListe);
		out.write("OutputWindow was successfully closed");
	}
	
    /** called after the Clear-List-Button is pressed (see build()) */
    protected void btn_ClearListDone()
    {
    		model.removeAllElements();
    }
    
    /* called after the Exit-Button is pressed (see build()) */
    private void btn_ExitDone()
    {
	// Routes through the frame's window listener so the device is closed before disposal and exit.
	if(FatherFrame != null)
	    FatherFrame.dispatchEvent(new WindowEvent(FatherFrame, WindowEvent.WINDOW_CLOSING));
    }

    protected void btn_openDrawer() 
    { 
        try {
            out.write( 1, "Try to openDrawer()" );
            jposDev.openDrawer();
            
            // Set only after openDrawer() returned without exception. A failed call leaves the
            // flag unchanged and starts no worker.
            openDrawerCalled = true;
            
            if(showCaseVersion)
            {
            	// A new worker is started on every successful click while in showcase mode. Each
            	// worker reports at most one fraud caption.
            	worker = new SwingWorker() {
                    public Object construct() {
            			return doWork();
            		}
            		
                    public String doWork() {

                    	// let the timeout be according properties file value
                    	long endTime = System.currentTimeMillis() + waitForDrawerToOpen;

                    	// then wait until that time for opening of drawer,
                    	// if success then the drawerIsOpened is set to true.
                    	while(System.currentTimeMillis() <= endTime && drawerIsOpened == false)
                    	{
                    		try {
								Thread.sleep(100);
							} catch (InterruptedException e) {e.printStackTrace(); break;}
                    	}
                    	
                    	if(drawerIsOpened == false)
                    	{
                    		manipulationFraudDialog.setCaption("Cash Drawer did not open", -1);
                    		manipulationFraudDialog.setVisible(true);
                    		return "fraud";
                    	}
                    	    
                    	// drawer opened, now wait until closed again
                    	endTime = System.currentTimeMillis() + waitForDrawerToClose;
                    	// Closing wait, polled every 100 ms. With 30000 ms this is about 300
                    	// checks. It ends early when DRAWERCLOSED clears drawerIsOpened.
                    	while(System.currentTimeMillis() <= endTime && drawerIsOpened == true)
                    	{
                    		try {
								Thread.sleep(100);
							} catch (InterruptedException e) {e.printStackTrace(); break;}
                    	}
                    	
                    	if(drawerIsOpened == true)
                    	{
                    		manipulationFraudDialog.setCaption("Cash Drawer still open", -1);
                    		manipulationFraudDialog.setVisible(true);
                    		return "fraud";
                    	}
                        return "ok";
            		}
                };
                worker.start();
            }
	            
            out.write( 1, "openDrawer() was successful" );
        } 
        catch( JposException je )      { out.writeError( "openDrawer", je ); }
        refreshFrameContent();
    }
    
    protected void btn_waitForDrawerClose()
    {
        try {
            out.write( 1, "Try to call waitForDrawerClose()" );
            // Argument order is timeout, frequency, duration, delay. One unparsable field aborts
            // the call before the device is touched.
            jposDev.waitForDrawerClose(Integer.parseInt(txtfieldBeepTimeout.getText()), Integer.parseInt(txtfieldBeepFrequency.getText()), Integer.parseInt(txtfieldBeepDuration.getText()), Integer.parseInt(txtfieldBeepDelay.getText()));
            out.write( 1, "waitForDrawerClose() was successful" );
        } 
        catch(NumberFormatException nfe) { out.writeErrorDescription("one of the parameters for waitForDrawerClose() is not a parsable String!"); }
        catch(JposException je)          { out.writeError("waitForDrawerClose", je); }
        // ---------- call refresh -----------------------
        refreshFrameContent();
    }
////////////////////////////////////////////////////////////////////////////////////
// ----------------------- JavaPOS callback events ------------------------------- 
////////////////////////////////////////////////////////////////////////////////////
    
    public void directIOOccurred( DirectIOEvent e )
    { 
        out.writeDirectIOEvent(e);
        refreshFrameContent();
    }
    
    public void statusUpdateOccurred(StatusUpdateEvent e)
    {
        String s = null;
        switch(e.getStatus())
        {
            // A close event ends the monitored cycle: it clears the open flag that the worker
            // polls and the openDrawerCalled flag.
            case CASH_SUE_DRAWERCLOSED:
            	s = "DRAWERCLOSED";
            	openDrawerCalled = false;
            	drawerIsOpened = false;
            	break;
            // Only drawerIsOpened is set here. openDrawerCalled is left as it is, so the fraud
            // check below can tell a requested open from an unrequested one.
            case CASH_SUE_DRAWEROPEN:
            	s = "DRAWEROPEN"; 
            	drawerIsOpened = true;
            	break;
       		// Other status values leave s null and change no flags, but they are still counted and
       		// written out.
       		default: break;
        }
        // show information about the event to the user ...
        numberOfStatusUpdateEvents++;
        out.writeStatusUpdateEvent(s, e);
        // ---------- call refresh -----------------------
        refreshFrameContent();
        //show dialog if drawer is opened unexpectedly
        if(showCaseVersion && (drawerIsOpened == true) && openDrawerCalled == false)
        {
        	manipulationFraudDialog.setCaption("Cash Drawer unexpectedly opened", -1);
        	manipulationFraudDialog.show();
        }
    }

}
