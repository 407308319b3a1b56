package com.wn.retail.jpos113base.swingsamples;

import com.wn.retail.awt.WeightGridLayoutS;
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
import java.awt.event.ItemEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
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
import jpos.Lights;
import jpos.LightsConst;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

//-----------------------------------------------------------------------------
//
//	Test program for JavaPOS.....Lights
//
//	This testprogram should help to test the Lights control using its JavaPOS interface
//	The test program is designed using Swing components
//
//----------------------------------------------------------------------------

/**
 * This is a testprogram for the JPOS Lights device implementation.
 */
public class LightsTest extends Applet implements LightsConst, JposConst, DirectIOListener, StatusUpdateListener, IForJposCommonTest {
    private static final long serialVersionUID = 1L;
	public static final String VERSION = "1.13";
	public static final String SVN_REVISION = "$Revision: 10542 $";
	public static final String SVN_DATE = "$LastChangedDate:: 2012-11-28 18:09:31#$";
	public static final String PRG_NAME = "swingsamples.LightsTest";

	Lights jposDev = new Lights();	// JavaPOS jposDev device
	private MessageWriterJpos out = null;

	private boolean simpleTestMode = false;					/*  No normal JPOS full test but a simple test is running
														 */
	private boolean startedFromAnotherFrame = false;		/*  This application is started from another application and the frame is owned
														by the calling application. Thus the frame must not be removed when another frame is closed.
														 */
	private int inRefresh = 0;									// !=0 when inside a frame refresh, To prevent recursive calls

	private ISimpleTest simpleTest = null;					// interface or if we are in simple test mode this the real instance to the simple test program remote object

	int numberOfStatusUpdateEvents = 0;						// number of received status update events



	CommonJposTest commonTest = new CommonJposTest(this, false, false,
										true, false, true, true, false);


	//------------------------------------------------------------------

	public String getOpenName(){
		return openName;
	}

	public String getDeviceClassName(){
		return "Lights";
	}

	public BaseControl getJposControl(){
		return jposDev;
	}

    /**
     * Refreshes the test window.
     */
	public void refreshFrameContent(){
		// The counter tracks the refresh nesting depth. The paired increment and decrement bring
		// it back to 0 outside a refresh.
		inRefresh++;
		// In simple mode the common panel is not built, so only the counter changes.
		if (!simpleTestMode) commonTest.refreshFrameContent (this, out);
		inRefresh--;
	}
    @Override
	public void refreshFrameContentSpecific (MessageWriterJpos out){
		inRefresh++;
		if (jposDev.getState() != JPOS_S_IDLE) {};
		inRefresh--;
	}

    @Override
    public void doActionOpen()  {
        // The status update count starts again from zero for each open.
        numberOfStatusUpdateEvents = 0;
        cmbLightNumber.removeAllItems();
        cmbColor.removeAllItems();
        cmbAlarm.removeAllItems();

        try {
            int maxLights = jposDev.getMaxLights ();

            // Light numbers are offered from 1 to maxLights, so a value of 0 or less leaves the
            // combo empty.
            for (int i = 1 ; i <= maxLights; i++) {
                cmbLightNumber.addItem("" + i);
            }
        }
        catch(JposException je){
			out.writeError  ("getMaxLights", je);
       }

        try {
            // If getCapColor throws, v_colors keeps its previous value and no color entries are
            // added.
            v_colors = getCapColorList (jposDev.getCapColor());
            for(int i = 0; i < v_colors.size(); i++)
            {
            	cmbColor.addItem(v_colors.get(i).toString());
            }
        }
        catch(JposException je){
			out.writeError  ("getCapColor", je);
        }

        try {
            v_alarms = getCapAlarmList (jposDev.getCapAlarm());
            for(int i = 0; i < v_alarms.size(); i++)
            {
            	cmbAlarm.addItem(v_alarms.get(i).toString());
            }
        }
        catch(JposException je){
			out.writeError  ("getCapAlarm", je);
        }
        panelExpertDirectIO.initDirectIO();        
        
    }
    
    @Override
    public void doActionClaim() { }

    @Override
    public void doActionRelease() { }

    @Override
    public void doActionSetDeviceEnabled(boolean enable) { }

    @Override
    public void doActionClose() { }

    @Override
    public void doActionClearInput() { }

    @Override
    public void doActionClearInputProperties() { }

    @Override
    public void doActionClearOutput() { }

	public void doGetSpecificProperties() {
		if (jposDev.getState() != JPOS_S_CLOSED) {
			// Each property is read in its own try block, so one failing getter does not hide the
			// others.
			try {
				String capAlarmList = "";
				for(int i = 0; v_alarms != null && i < v_alarms.size(); i++) {
					// Entries are built as "value - name", so cutting three characters past the "
					// - " separator leaves just the name, e.g. "16 - LGT_ALARM_SLOW" gives
					// "LGT_ALARM_SLOW".
					int seperatorIdx = v_alarms.get(i).toString().indexOf(" - ");
					String elem = v_alarms.get(i).toString().substring(seperatorIdx + 3);
					capAlarmList = capAlarmList + elem;
					// The comma is added only between entries, never after the last one.
					if (i + 1 < v_alarms.size()) {
						capAlarmList = capAlarmList + ", ";
					}
				}
				
				// Prints the names followed by the raw bit mask, e.g. a mask of 17 prints
				// "LGT_ALARM_NOALARM, LGT_ALARM_SLOW (17)".
				out.write ("CapAlarm                 : " 
					+ capAlarmList + " (" + jposDev.getCapAlarm() +")");
			}
			catch(JposException je) {
				out.writeError  ("getCapAlarm()", je);
			}
			try {
				out.write ("CapBlink                 : " + jposDev.getCapBlink());
			}
			catch(JposException je) {
				out.writeError  ("getCapBlink()", je);
			}
			try {
				String capColorList = "";
				for(int i = 0; i < v_colors.size(); i++) {
					int seperatorIdx = v_colors.get(i).toString().indexOf(" - ");
					String elem = v_colors.get(i).toString().substring(seperatorIdx + 3);
					capColorList = capColorList + elem;
					if (i + 1 < v_colors.size()) {
						capColorList = capColorList + ", ";
					}
				}
				
				out.write ("CapColor                 : " 
					+ capColorList + " (" + jposDev.getCapColor() +")");
			}
			catch(JposException je) {
				out.writeError  ("getCapColor()", je);
			}
			try {
				out.write ("MaxLights                : " + jposDev.getMaxLights());
			}
			catch(JposException je) {
				out.writeError  ("getMaxLights()", je);
			}

		}
	}

	/**
	 * Retrieves list containing Descriptions for all color values set in parameter capColor
	 *
	 * @param capColor - capability number for color definitions
	 *
	 * @return - vector containing strings with Descriptions
	 */
	private Vector getCapColorList(int capColor) {
		// Each set bit adds one "value - name" entry in ascending bit order, and btn_switchOn
		// parses the leading value back. For example, 65537 gives "1 - LGT_COLOR_PRIMARY" and
		// "65536 - LGT_COLOR_CUSTOM1". Bits not tested here are ignored, and 0 gives an empty
		// vector.
		Vector result = new Vector();
		if ((capColor & 1) != 0)       result.add("1 - LGT_COLOR_PRIMARY");
		if ((capColor & 65536) != 0)   result.add("65536 - LGT_COLOR_CUSTOM1");
		if ((capColor & 131072) != 0)  result.add("131072 - LGT_COLOR_CUSTOM2");
		if ((capColor & 262144) != 0)  result.add("262144 - LGT_COLOR_CUSTOM3");
		if ((capColor & 524288) != 0)  result.add("524288 - LGT_COLOR_CUSTOM4");
		if ((capColor & 1048576) != 0) result.add("1048576 - LGT_COLOR_CUSTOM5");
		return result;
	}

	/**
	 * Retrieves list containing Descriptions for all alarm values set in parameter capAlarm
	 *
	 * @param capAlarm - capability number for alarm definitions
	 *
	 * @return - vector containing strings with Descriptions
	 */
	private Vector getCapAlarmList(int capAlarm) {
		// Works the same way as the color list. For example, 17 gives "1 - LGT_ALARM_NOALARM" and
		// "16 - LGT_ALARM_SLOW", and 0 gives an empty vector.
		Vector result = new Vector();
		if ((capAlarm & 1) != 0)     result.add("1 - LGT_ALARM_NOALARM");
		if ((capAlarm & 16) != 0)    result.add("16 - LGT_ALARM_SLOW");
		if ((capAlarm & 32) != 0)    result.add("32 - LGT_ALARM_MEDIUM");
		if ((capAlarm & 64) != 0)    result.add("64 - LGT_ALARM_FAST");
		if ((capAlarm & 65536) != 0) result.add("65536 - LGT_ALARM_CUSTOM1");
		if ((capAlarm & 131072) != 0)result.add("131072 - LGT_ALARM_CUSTOM2");
		return result;
	}

	//------------------------------------------------------------------
	// Panels which will be used frequently
	//------------------------------------------------------------------
	public boolean withListPrint=true;
	List Liste;
	Vector outListe = new Vector();
	private final DefaultListModel model = new DefaultListModel();

	JList jListe;
	JScrollPane scrListe;
    JTextField txtfieldBlinkOnCycle;
    JTextField txtfieldBlinkOffCycle;
    JComboBox cmbLightNumber;
    JComboBox cmbColor;
    JComboBox cmbAlarm;

    DirectIOExpertTestPanel panelExpertDirectIO;

    // supported alarm and color descriptions ("value - name"), filled on open
    Vector v_alarms = null;
    Vector v_colors = null;


    //------------------------------------------------------------------
	// Frame stuff...
	//------------------------------------------------------------------

	private Frame FatherFrame;

	/**
	 * Creates a new instance.
	 */
	public LightsTest() {
		this(null) ;
	}

	/**
	 * Creates a new instance.
	 *
	 * @param Frm The frame this devicetest belongs to.
	 */
	public LightsTest (Frame Frm) {
		FatherFrame = Frm;
	}

    String chosenFont;
    Vector MonospacedFontsNames;

	/**
	 * Builds up the GUI in the test window, or builds up a simpler GUI if a
	 * simple test is requested.
	 *
	 * @see ISimpleTest
	 */
	public void build(){
		JTabbedPane theTab = null;
		JButton B = null;

		JPanel 	p ,		 				// Hilfspanel
				p1		;				// Hilfspanel für kompakte Basics

		jListe = new JList(model);

		MonospacedFontsNames = new Vector();
		MonospacedFontsNames.add ("Courier New");
		MonospacedFontsNames.add ("Monospace");
		MonospacedFontsNames.add ("Monospaced");
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		String[] fontNames = ge.getAvailableFontFamilyNames ();
		chosenFont = "Courier";
		// The first family reported by the environment that appears in the list wins, so the
		// environment's order decides, not the list's order. "Courier" is used when none of them
		// match.
		for (int i = 0; i < fontNames.length; i++){
			if (MonospacedFontsNames.contains (fontNames[i])){
				chosenFont = fontNames[i];
				break;
			}
		}


		// Simple mode returns before the Basics and DirectIO panels are built and before the
		// device listeners are registered, so those fields stay null in that mode.
		if (simpleTestMode){																// __________ in the simple mode we will use more simpler GUI __________________________________________________________
			// initialize the simpler test environment
			simpleTest = new LightsSimpleTest();
			setLayout(new WeightGridLayoutS(1,1));								// Visible area of the applet
			add(simpleTest.setupGUI (this.FatherFrame, "Lights", outListe, openName), "x=0 y=0 xs=1 ys=1 ia=5");

			commonTest.setMessageWriter (out);

			B = simpleTest.getExitButton ();
			B.addActionListener(new ActionListener(){
			   public void actionPerformed(ActionEvent e)	{btnExitDone();}});

			return;
		}

		// A writer must exist before the tooltip lookups below, which call out.getToolTipText.
		out = new MessageWriterJpos(jListe, null, "Lights");
		commonTest.setMessageWriter (out);


		theTab = new JTabbedPane();
		theTab.add("common methods", commonTest.buildCommon());

		//------------------------------------------------------------------
		// Panel for For Common Buttons
		//------------------------------------------------------------------
		p = new JPanel(new WeightGridLayoutS(4,10));

		B = new JButton("Clear List");
		B.setForeground(CommonTest.nonJposButtonsColor);
		p.add(B, "x=0 y=0 xs=1 ys=2 ia=5");
			B.addActionListener(new ActionListener(){
			   public void actionPerformed(ActionEvent e) {btnClearListDone();}});


		B = new JButton("About");
		B.setForeground(CommonTest.nonJposButtonsColor);
		p.add(B, "x=1 y=0");
		// About and Exit both act on the parent frame, so they are disabled when there is none, as
		// when running as a plain applet.
		if (FatherFrame == null) B.setEnabled(false);
			B.addActionListener(new ActionListener(){
			   public void actionPerformed(ActionEvent e) {btnAboutDone();}});


		B = new JButton("Output To...");
		B.setForeground(CommonTest.nonJposButtonsColor);
		p.add(B, "x=2 y=0");
			B.addActionListener(new ActionListener(){
			   public void actionPerformed(ActionEvent e) {btnOutputToDone();}});

		B = new JButton("Exit program");
		B.setForeground(CommonTest.nonJposButtonsColor);
		p.add(B, "x=3 y=0");
		// Without a parent frame, btnExitDone would do nothing.
		if (FatherFrame == null) B.setEnabled(false);
			B.addActionListener(new ActionListener(){
			   public void actionPerformed(ActionEvent e) {btnExitDone();}});


		jListe.setFont(new Font(chosenFont, Font.BOLD, 12));
		p.add(scrListe = new JScrollPane(jListe, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED , JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED),
			"x=0 y=2 xs=4 ys=8");


		//------------------------------------------------------------------
		// Some necessary stuff for the Main panel
		//------------------------------------------------------------------
		JSplitPane splp = new JSplitPane(JSplitPane.VERTICAL_SPLIT, theTab, p);
		// Minimum sizes stop the split pane from collapsing either the tabs or the output list.
		theTab.setMinimumSize(new Dimension(400, 300));
		p.setMinimumSize(new Dimension(400, 200));
		splp.setContinuousLayout(true);
		splp.resetToPreferredSizes();

		//--------------------------------------------------------------------------
		// Layout for Mainpanel
		//--------------------------------------------------------------------------
		setLayout(new WeightGridLayoutS(1,1));								// Visible area of the applet
		add(splp, "x=0 y=0 xs=1 ys=1 ia=2");

		//------------------------------------------------------------------
		// Panel for Basics
		//------------------------------------------------------------------
		p1 = new JFramePanel(new WeightGridLayoutS(5,6));					// compact JPanel
		p1.setBackground(Color.lightGray);
		p1.add(new JLabel("LightNumber: "), "x=0 y=0 xs=1 ys=1 ia=2");
		cmbLightNumber = new JComboBox();
		cmbLightNumber.setToolTipText(out.getToolTipText("Lights.lightNumber"));
		p1.add(cmbLightNumber, "x=1 y=0 xs=2 ys=1 ia=2");

		p1.add(new JLabel("BlinkOnCycle: "), "x=0 y=1 xs=1 ys=1 ia=2");
		txtfieldBlinkOnCycle = new JTextField();
		txtfieldBlinkOnCycle.setToolTipText(out.getToolTipText("Lights.blinkOnCycle"));
		p1.add(txtfieldBlinkOnCycle, "x=1 y=1 xs=2 ys=1 ia=2");

		p1.add(new JLabel("BlinkOffCycle: "), "x=0 y=2 xs=1 ys=1 ia=2");
		txtfieldBlinkOffCycle = new JTextField();
		txtfieldBlinkOffCycle.setToolTipText(out.getToolTipText("Lights.blinkOffCycle"));
		p1.add(txtfieldBlinkOffCycle, "x=1 y=2 xs=2 ys=1 ia=2");

		p1.add(new JLabel("Color: "), "x=0 y=3 xs=1 ys=1 ia=2");
		cmbColor = new JComboBox();
		cmbColor.setToolTipText(out.getToolTipText("Lights.color"));
		p1.add(cmbColor, "x=1 y=3 xs=2 ys=1 ia=2");

		p1.add(new JLabel("Alarm: "), "x=0 y=4 xs=1 ys=1 ia=2");
		cmbAlarm = new JComboBox();
		cmbAlarm.setToolTipText(out.getToolTipText("Lights.alarm"));
		p1.add(cmbAlarm, "x=1 y=4 xs=2 ys=1 ia=2");
		

		B = new JButton("switchOn");
		B.setToolTipText(out.getToolTipText("Lights.switchOn"));
	    B.addActionListener(new ActionListener(){
           	public void actionPerformed(ActionEvent e) {btn_switchOn();}});
	    p1.add(B, "x=3 y=0 xs=1 ys=1 ia=2");

		B = new JButton("switchOff");
		B.setToolTipText(out.getToolTipText("Lights.switchOff"));
	    B.addActionListener(new ActionListener(){
           	public void actionPerformed(ActionEvent e) {btn_switchOff();}});
	    p1.add(B, "x=4 y=0 xs=1 ys=1 ia=2");

		theTab.add("Lights Basics", p1);



		panelExpertDirectIO = new DirectIOExpertTestPanel (jposDev, out);
		panelExpertDirectIO.build ();
		theTab.add("Expert DirectIO commands", panelExpertDirectIO);

		// Listeners are registered once, here. Each event writes to out and then refreshes the
		// window.
		jposDev.addDirectIOListener(this);
		jposDev.addStatusUpdateListener(this);

		// Simple mode has already returned above, so this block always runs. It replaces the
		// writer with one labeled "Lights", while the DirectIO panel keeps the writer it was built
		// with.
		if (!simpleTestMode){
			out = new MessageWriterJpos(jListe, null, "Lights");
			commonTest.setMessageWriter (out);

			theTab.setSelectedIndex(0);									// set focus on first tabulator  (Methods)
		}
	}

	//------------------------------------------------------------------
	//
	// User interface (mainly of the Basics tabulator, the other actions are in the CommonTest class)
	//
	//------------------------------------------------------------------

	public void btnXXXDone() {
    	out.writeErrorDescription ("XXX: not yet implemented in test program.!!!");

	}


	void btnAboutDone() {
		out.write ("loading Aboutwindow in progress...");
		if (FatherFrame == null) return;
		AboutDialog.showAboutDialog (FatherFrame);
		out.write ("Aboutwindow was successfully closed");
	}

	void btnClearListDone() {
		model.removeAllElements();
	}

	void btnOutputToDone() {
		out.write ("loading OutputWindow in progress...");
		if (FatherFrame == null) return;
		OutputDialog.showAboutDialog (FatherFrame, jListe);
		out.write ("OutputWindow was successfully closed");
	}

    void btnExitDone() {
		if (FatherFrame != null)
			FatherFrame.dispatchEvent(new WindowEvent(FatherFrame, WindowEvent.WINDOW_CLOSING));
    }

    //------------------------------------------------------------------
	//
	// User interface of the Basics tabulator. For the other actions are in the CommonTest class !
	//
	//------------------------------------------------------------------

	void btn_switchOff() {
    	// An empty combo yields null, and null + "" is "null", not "". That makes parseInt throw,
    	// so the warning is written and light 1 is used.
    	int lightNumber = 1;

    	try{
    	String cmbContent = cmbLightNumber.getSelectedItem() + "";
    	if(!cmbContent.equalsIgnoreCase("")) lightNumber = Integer.parseInt(cmbContent);
    	}catch(NumberFormatException nfe){
    		out.write(0, "WARNING: lightNumber should be an int value! LightNumber will be set to default value 1.");
    	}


   		try {jposDev.switchOff (lightNumber);}
   			catch(JposException je){
			out.writeError  ("switchOff", "" + lightNumber, je);
   			}
	}

	void btn_switchOn() {
    	// These defaults apply when a field fails to parse: light 1, no blinking (0/0), color 1
    	// (primary) and alarm 1 (no alarm).
    	int lightNumber = 1, blinkOnCycle = 0, blinkOffCycle = 0, color = 1, alarm = 1;

    	try{
    	String cmbContent = cmbLightNumber.getSelectedItem() + "";
    	if(!cmbContent.equalsIgnoreCase("")) lightNumber = Integer.parseInt(cmbContent);
    	}catch(NumberFormatException nfe){
    		out.write(0, "WARNING: lightNumber should be an int value! LightNumber will be set to default value 1.");
    	}

    	try{
        	// An empty text field also throws NumberFormatException and falls back to 0.
        	blinkOnCycle = Integer.parseInt(txtfieldBlinkOnCycle.getText());
    	}catch(NumberFormatException nfe){
    		out.write(0, "WARNING: BlinkOnCycle should be an int value! BlinkOnCycle will be set to default value 0.");
    	}

    	try{
    		blinkOffCycle = Integer.parseInt(txtfieldBlinkOffCycle.getText());
    	}catch(NumberFormatException nfe){
    		out.write(0, "WARNING: BlinkOffCycle should be an int value! BlinkOffCycle will be set to default value 0.");
    	}


    	String cmbContent;
    	String[] tmpArray;

    	try{
    		cmbContent = cmbColor.getSelectedItem() + "";
    		// Only the numeric prefix is sent, e.g. "65536 - LGT_COLOR_CUSTOM1" yields 65536. An
    		// empty combo gives "null", which fails to parse and keeps the default.
    		tmpArray = cmbContent.split(" - ");
        	color = Integer.parseInt(tmpArray[0]);
    	}catch(NumberFormatException nfe){
    		out.write(0, "WARNING: Color should be an int value! Color will be set to default value 1 (COLOR_PRIMARY).");
    	}

    	try{
    		cmbContent = cmbAlarm.getSelectedItem() + "";
    		tmpArray = cmbContent.split(" - ");
        	alarm = Integer.parseInt(tmpArray[0]);
    	}catch(NumberFormatException nfe){
    		out.write(0, "WARNING: Alarm should be an int value! Alarm will be set to default value 1 (ALARM_NOALARM).");
    	}

   		// The argument order follows Lights.switchOn: lightNumber, blinkOnCycle, blinkOffCycle,
   		// color, alarm.
   		try{jposDev.switchOn (lightNumber, blinkOnCycle, blinkOffCycle, color, alarm);}
			catch(JposException je){
			out.writeError  ("switchOn", "" + lightNumber + "," + blinkOnCycle  + "," + blinkOffCycle   + "," +
						color + "," + alarm, je	);
   			}
	}



	//------------------------------------------------------------------
	//
	// Funktionen die <nicht> durch einen Button angestoßen wurden
	//
	//------------------------------------------------------------------
    void chkboxXXXDone(ItemEvent e) {
    	out.writeErrorDescription ("XXX: not yet implemented in test program.!!!");
    }
    void comboBoxXXXDone(ActionEvent e) {
    	out.writeErrorDescription ("XXX: not yet implemented in test program.!!!");
    }

    //------------------------------------------------------------------
	//
	// Events
	//
	//------------------------------------------------------------------

	/**
	 * Event function which prints out the directIO event in the testwindow.
	 *
	 * @param e the event parameter itself.
	 */
	public void directIOOccurred(DirectIOEvent e) {
		out.writeDirectIOEvent(e);
		refreshFrameContent();
	}

	/**
	 * Event function which prints out the statusUpdate event in the testwindow.
	 *
	 * @param e the event parameter itself.
	 */
	public void statusUpdateOccurred(StatusUpdateEvent e) {
		numberOfStatusUpdateEvents++;
		out.writeStatusUpdateEvent(e);
		refreshFrameContent();
	}



	//------------------------------------------------------------------
	// Applet interface
	//------------------------------------------------------------------

	public String openName;

	/**
	 * Init function of a standalone applet.
	 */
	public void init(){
		CommonTest.dbg ("init() called.");
		openName = "WN_Lights";
		// The OPENNAME applet parameter overrides the default open name.
		String s = getParameter ("OPENNAME");
		if (s != null) openName = s;

		s = getParameter("SIMPLETESTMODE");
		// SIMPLETESTMODE accepts "1" or "on" in any case, and any other value keeps full mode. It
		// must be read before build(), which branches on it.
		if (s != null && (s.equals("1") || s.equalsIgnoreCase("on"))){
			simpleTestMode = true;
		}

		build();
		refreshFrameContent();
	}

	/**
	 * Start function of a standalone applet, which set enabled the applet.
	 */
	public void start(){
		CommonTest.dbg ("start() called.");
		setEnabled(true);
	}

	/**
	 * Stop function of a standalone applet. Closes the jposDevice.
	 */
	public void stop(){
		CommonTest.dbg ("stop() called.");
		// Close errors are swallowed so that stop, and the window close that calls it, always goes
		// on to disable the applet.
		if (jposDev.getState() != JPOS_S_CLOSED) try {jposDev.close();} catch (JposException e) {};
		setEnabled (false);
	}

	/**
	 * Destroy function of a standalone applet, which closes the jposDevice.
	 */
	public void destroy(){
		CommonTest.dbg ("destroy() called.");
		if (jposDev.getState() != JPOS_S_CLOSED)
			try {jposDev.close();} catch (JposException e) {}
	}

	//------------------------------------------------------------------

	/**
	 * Test program start method as frame.<br>
	 * The following geometry arguments are allowed: -g x y<br>
	 * -s means that just a simple GUI should be setup like the other JPOS tests
	 * -f means that the test is started from another frame
	 */
	public static void main(String[] Args) {
		// The default window is 640x500 at (1,1). checkGeometry may change it and returns the
		// index of the first argument it did not consume.
		Rectangle WindowBounds = new Rectangle(1, 1, 640, 500);
		int ArgIdx = CommonJposTest.checkGeometry (Args, WindowBounds);

		String V = VERSION;
		// The revision number is taken from between the first and last space, so "$Revision: 10542
		// $" gives "10542" and the title shows "1.13.10542".
		int i = SVN_REVISION.indexOf ((int)' ');						// try to show also the revision number
		int j = SVN_REVISION.lastIndexOf ((int)' ');
		if (i >= 0 && j > i) V += "." + SVN_REVISION.substring(i, j).trim();
		i = SVN_DATE.indexOf ((int)' ');						// try to show also the date of this version
		j = SVN_DATE.lastIndexOf ((int)' ');
		if (i >= 0 && j > i) V += " from " + SVN_DATE.substring(i, j).trim();
		Frame frm = new Frame("JavaPOS.....Lights - Test program for JPOS.Lights, version " + V);
		// The icon is set only when the image resource is found on the classpath.
		if (LightsTest.class.getResource ("/beetlejpos.gif") != null) frm.setIconImage(Toolkit.getDefaultToolkit().getImage(LightsTest.class.getResource ("/beetlejpos.gif")));

		final LightsTest JDevice = new LightsTest(frm);

		class MyWindowAdapter extends WindowAdapter {
			Frame frm;
			LightsTest tst;

			public MyWindowAdapter(Frame frm, LightsTest tst) {
				super();
				this.frm = frm;
				this.tst = tst;
			}

			@Override
			public void windowClosing(WindowEvent e) {
				// The device is closed before the frame is disposed.
				tst.stop();
				frm.dispose();
				// This wakes the main thread, which is waiting on the same frame at the end of
				// main.
				synchronized(frm) {frm.notify();}
				// The JVM exits only when running standalone. When started from another frame, the
				// caller's application keeps running.
				if (!tst.startedFromAnotherFrame) System.exit(0);
			}
		}

		MyWindowAdapter l = new MyWindowAdapter(frm, JDevice);

		frm.addWindowListener(l);
		// The flags are recognized only in this order: -s, then -f, then an optional open name. A
		// flag given out of order is taken as the open name.
		if (ArgIdx < Args.length && Args[ArgIdx].equals("-s")) {JDevice.simpleTestMode = true;ArgIdx++;}
		if (ArgIdx < Args.length && Args[ArgIdx].equals("-f")) {JDevice.startedFromAnotherFrame = true;ArgIdx++;}

		// perform test on simply JavaPOS Lights
		JDevice.openName = "WN_Lights";
		if (ArgIdx < Args.length) JDevice.openName = Args[ArgIdx];
		System.out.println ("OpenName is '" + JDevice.openName + "'");

		// The GUI must be built before the applet is added to the frame and shown.
		JDevice.build();
		JDevice.refreshFrameContent();
		frm.add("Center", JDevice);
		frm.setBounds(WindowBounds);
		frm.show();
		// main blocks here until windowClosing calls notify.
		synchronized(frm) {
			try {frm.wait();} catch (InterruptedException e) {}
		}
	}



}
