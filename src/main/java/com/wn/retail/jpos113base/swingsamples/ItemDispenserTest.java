/*
 * A Swing test panel for a JavaPOS ItemDispenser that runs as an applet or, through main, in its
 * own frame. build creates the tabs (common methods from CommonJposTest, dispenser basics,
 * bagging-area directIO, expert directIO) and registers this object as the device's directIO and
 * status-update listener and as the method buttons' action listener. The IForJposCommonTest hooks
 * (doActionOpen, doActionClose, doGetSpecificProperties, refreshFrameContentSpecific) cache
 * capabilities and MaxSlots in fields that the refresh shows. They also fill a slot model shared
 * by three combo boxes and a directIO command list, and for one service class they resolve event
 * numbers so directIOOccurred can label events. build must run before any hook, because the hooks
 * use the components and the writer it creates.
 */
package com.wn.retail.jpos113base.swingsamples;

import com.wn.retail.awt.WeightGridLayoutS;
import com.wn.retail.jpos113base.utils.JposConstDescriptionHelper;
import com.wn.retail.jpos113base.utils.ReflectionHelper;
import com.wn.retail.jpos113base.utils.SwingWorker;
import com.wn.retail.swing.JFramePanel;
import com.wn.retail.swing.JWNIntComboBox;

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
import java.io.File;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileFilter;

import jpos.BaseControl;
import jpos.ItemDispenser;
import jpos.ItemDispenserConst;
import jpos.JposConst;
import jpos.JposException;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 *  Test- Program for JavaPOS Interface JavaPOS.ItemDispenser
 */
public class ItemDispenserTest extends Applet implements ItemDispenserConst, JposConst, DirectIOListener, StatusUpdateListener, IForJposCommonTest, ActionListener {

	private static final long serialVersionUID = 1L;
	
    public static final String VERSION     = "1.13";
    /**
     * main appends the text between the first and last space of this keyword to VERSION in the
     * frame title.
     */
    public static final String SVN_REVISION = "$Revision: 8010 $";
    public static final String SVN_DATE     = "$LastChangedDate:: 2012-01-31 09:46:51#$";
    public static final String PRG_NAME    = "swingsamples.ItemDispenserTest";

    static java.awt.Color  nonJposButtonsColor          = java.awt.Color.blue;  // Buttons that call a non-JavaPOS command
   
    SwingWorker worker;
    
    // This is the Device itself
    ItemDispenser jposDev = new ItemDispenser();
    
    // Anything we print goes here
    private MessageWriterJpos out         = null;
    
    /**
     * Set by init from SIMPLETESTMODE or by main from -s, in both cases before build; when true,
     * build shows only the simple test panel and returns early, and refreshFrameContent skips the
     * common refresh.
     */
    private boolean simpleTestMode = false;

    /**
     * Set by main from -f; when true, closing the window disposes the frame and releases main's
     * wait without calling System.exit.
     */
    private boolean startedFromAnotherFrame = false;

    private ISimpleTest simpleTest = null;
    
    /**
     * Incremented by statusUpdateOccurred for every status update event received.
     */
    int numberOfStatusUpdateEvents = 0;

    /**
     * Used as the open name by init and main when no OPENNAME parameter or open-name argument is
     * given.
     */
    private static String defaultOpenname = "WN_ACO_Bagging_Area";

	/**
	 * Set true in doActionOpen only when the opened entry's service class matches exactly; it
	 * makes directIOOccurred write labelled texts instead of the generic event output.
	 */
	private boolean isBaggingArea = false;
	/**
	 * Event numbers looked up by reflection in doActionOpen. They are static, so all instances
	 * share them, and a constant that cannot be resolved keeps whatever value it had before.
	 */
	private static int dioeConstBaggingAreaCapacityStatus;
	private static int dioeConstBaggingAreaActive;
	private static int dioeConstBaggingAreaProximitySensorFree;
	private static int dioeConstBaggingAreaProximitySensorCovered;
	private static int dioeConstBaggingAreaMotorUnlocked;
	private static int dioeConstBaggingAreaMotorLocked;
	private static int dioeConstBaggingAreaEmergencyStopReleased;
	private static int dioeConstBaggingAreaEmergencyStopPressed;
	private static int dioeConstBaggingAreaSecurityFlapClosed;
	private static int dioeConstBaggingAreaSecurityFlapOpened;
	private static int dioeConstBaggingAreaTempOk;
	private static int dioeConstBaggingAreaTempOverheating;
	
	
    /**
     * Capability cache filled by doActionOpen and doGetSpecificProperties and reset by
     * doActionClose; refreshFrameContentSpecific shows these values instead of asking the device
     * again.
     */
    private boolean capEmptySensor = false;
    private boolean capIndividualSlotStatus = false;
    private boolean capJamSensor = false;
    private boolean capNearEmptySensor = false;
    private int maxSlots = 0;
    /**
     * Nesting depth of the refresh methods: each increments it on entry and decrements it on exit,
     * so it is above zero only while a refresh runs.
     */
    private int inRefresh = 0;
    
    /**
     * Built with this object as its IForJposCommonTest; build puts its common-methods panel in the
     * first tab and hands it the message writer.
     */
    CommonJposTest commonTest = new CommonJposTest( this, false, false, true, false, true, true, false /* with events */ );

    // The Frame we run in, may be standalone or draw with other 
    // controls from other devices Tests to one Frame
    private Frame FatherFrame;
    
    private javax.swing.JButton     btnOutputTo         ;
    private javax.swing.JButton     btnClearList        ;
    private javax.swing.JButton     btnAbout            ;
    private javax.swing.JButton     btnExit             ;

    private JButton    bAdjustItemCount    ;
    private JButton    bDispenseItem       ;
    private JButton    bReadItemCount      ;

    private JCheckBox  chkCapEmptySensor            ;
    private JCheckBox  chkCapIndividualSlotStatus   ;
    private JCheckBox  chkCapJamSensor              ;
    private JCheckBox  chkCapNearEmptySensor        ;
    private JCheckBox  chkEnableManualMode        ;

    private javax.swing.JTextField txtfDispenserStatus                          ;
    private javax.swing.JTextField txtfMaxSlots                                  ;
    private javax.swing.JTextField txtfAdjustItemCount                          ;
    private javax.swing.JTextField txtfDispenseItem                             ;
    private javax.swing.JTextField txtfReadItemCount                            ;
    private javax.swing.JTextField txtfDirectIOBaggingArea_Data                             ;
    private javax.swing.JTextField txtfDirectIOBaggingArea_Object                             ;
    private javax.swing.JTextField txtfDirectIOBaggingArea_GetCapacityResult;
    private javax.swing.JTextField txtfDirectIOBaggingArea_GetStateResult;

    private JWNIntComboBox       cmbSlotNumber           ;
    private JWNIntComboBox       cmbDirectIOBaggingArea ;
    private JWNIntComboBox       cmbDirectIOBaggingArea_SlotNumber ; 
    private JWNIntComboBox       cmbDirectIOBaggingArea_SlotNumber_2 ; 
    private JLabel       lblDirectIOBaggingArea_DataDesc ;
    private JLabel       lblDirectIOObjDesc ;
    
    private JPanel pnlDirectIOBaggingArea_ManualMode;
    private JPanel pnlDirectIOBaggingArea_GetState;
    private JPanel pnlDirectIOBaggingArea_GetCapacity;
    
    /**
     * Model of cmbSlotNumber, also set on both bagging-area slot combos, so filling or clearing it
     * updates all three and they share one selection.
     */
    private DefaultComboBoxModel cmbModelSlotNumber;
    
    /**
     * Records which helper panel the chosen directIO command shows; actionPerformed sets these
     * flags, and the slot combo listeners read them so a combo on a hidden panel never writes the
     * data field.
     */
    private boolean pnlDirectIOBaggingArea_ManualMode_isVisible = false;
    private boolean pnlDirectIOBaggingArea_GetState_isVisible = false;
    private boolean pnlDirectIOBaggingArea_GetCapacity_isVisible = false;

    // The name with which the test should be opened:
    public  String openName ;

    /**
     * Constructs an instance of ItemDispenserTest without a father frame.
     */
    public ItemDispenserTest ()
    {
        this(null);
    }
    
    /**
     *   Constructs an instance of ItemDispenserTest. The FatherFrame is
     *   used as parent for dialogs.
     *   @param Frm  Father Frame
     */
    public ItemDispenserTest (Frame Frm)
    {
        // A null frame disables the About and Exit buttons in build and makes btn_ExitDone do
        // nothing.
        FatherFrame = Frm;
    }    
    
    //----------------------------------------------------------------
    // Infrastructure
    //----------------------------------------------------------------
    // is true, when the Test Prints List Data
    public boolean withListPrint = true;        

    // The List itself      
    List    Liste;

    // This collection contains the Output  Text lines
    Vector  outListe = new Vector();
    
    /**
     * Backs jListe; the Clear List button empties it, while outListe is left untouched.
     */
    private final DefaultListModel model = new DefaultListModel();

    // Outputs
    JList jListe;

    JScrollPane scrListe;

    // Line end
    public  static final  String CR         = "\n";
    public  static final  String LF         = Integer.toBinaryString(10);   // Just a hack.
    
    // Mono Space font candidates for the output list
    Vector MonospacedFontsNames;
    /**
     * Set by build to the first installed monospaced candidate, or Courier when none is installed.
     */
    String chosenFont;

    /**
     * Created in build; doActionOpen calls initDirectIO on it, so build must have run before the
     * device is opened.
     */
    DirectIOExpertTestPanel panelExpertDirectIO;
    
    /**
     * @see com.wn.retail.jpos113base.swingsamples.IForJposCommonTest#getOpenName()
     */
 	public String getOpenName() {
		return openName;
	}

    /**
     *  Returns the JavaPOS device class name of this test.
     */
    public String getDeviceClassName()
    {
        // Also used as the device name in the directIO log lines of btn_DirectIO.
        return "ItemDispenser";
    }
    
    /**
     * 
     * @see com.wn.retail.jpos113base.swingsamples.IForJposCommonTest#getJposControl()
     */
    public BaseControl getJposControl() {
    	return jposDev;
    }

    /**
      * liest viele Werte vom Device und zeigt sie im Frame an.
     */
    public void refreshFrameContent()
    {
        inRefresh++;
        // In simple test mode nothing is refreshed, because the common panel and the specific
        // controls are never built.
        if( ! simpleTestMode )
            commonTest.refreshFrameContent( this, out );
        inRefresh--;
    }
    
    public void refreshFrameContentSpecific( MessageWriterJpos out )
    {
        inRefresh++;
        
        // Nothing is updated for a closed device, so the fields keep what doActionClose left in
        // them.
        if (jposDev.getState() != JposConst.JPOS_S_CLOSED)
        {
            boolean isClaimed = false;
            
            // A failing getClaimed counts as not claimed, which then also skips the
            // DispenserStatus read.
            try { isClaimed = jposDev.getClaimed(); } catch (JposException e) { }
            
            // Set Capability Properties to checked correspondingly
            chkCapEmptySensor.setSelected( capEmptySensor );
            chkCapNearEmptySensor.setSelected( capNearEmptySensor );
            chkCapJamSensor.setSelected( capJamSensor );
            chkCapIndividualSlotStatus.setSelected( capIndividualSlotStatus );

            // Set readonly properties
            txtfMaxSlots.setText( maxSlots + "" );
            
            boolean isEnabled = false;
            // DeviceEnabled is only asked of a claimed device, and any error counts as disabled.
            if( isClaimed )
            {
                try   {isEnabled = jposDev.getDeviceEnabled() ; } catch (JposException e) { isEnabled = false;}
            }        
            
            // DispenserStatus is read only while enabled; a value v is shown as the helper's
            // description followed by "(v)", and "???" appears if the read throws. When the device
            // is not enabled, the field keeps its last text.
            if( isEnabled )
            {
                try {
                    int value = jposDev.getDispenserStatus();
                    txtfDispenserStatus.setText( JposConstDescriptionHelper.getItemDispenserConstDescription("dispenserStatus", value) + " (" + value + ")" );
                    
                } catch (JposException je) { 
                    txtfDispenserStatus.setText( "???" );
                }
            }
        }

        inRefresh--;
    }

    
    /**
     * @see com.wn.retail.jpos113base.swingsamples.IForJposCommonTest#doActionOpen()
     */
    public void doActionOpen() {
    	// init functionality for DirectIO calls
        panelExpertDirectIO.initDirectIO();
		
        // The combos are filled before the capability reads; the slot combo reads getMaxSlots on
        // its own rather than using the maxSlots field, which is only set a few lines below.
        populateSlotNumberCombo();
        // fill DirectIO combo box
        populateDirectIOBaggingAreaCombo();

        // Each property is read in its own try block, so one failing getter is logged and the
        // others still run; a failure leaves that field at its earlier value, which is false or 0
        // after doActionClose.
        try { capEmptySensor = jposDev.getCapEmptySensor(); }
        catch( JposException je ) { out.writeError( "getCapEmptySensor", je ); }
        try { capNearEmptySensor = jposDev.getCapNearEmptySensor(); }
        catch( JposException je ) { out.writeError( "getCapNearEmptySensor", je ); }
        try { capJamSensor = jposDev.getCapJamSensor(); }
        catch( JposException je ) { out.writeError( "getCapJamSensor", je ); }
        try { capIndividualSlotStatus = jposDev.getCapIndividualSlotStatus(); }
        catch( JposException je ) { out.writeError( "getCapIndividualSlotStatus", je ); }
        try { maxSlots = jposDev.getMaxSlots(); }
        catch( JposException je ) { out.writeError( "getMaxSlots", je ); }

        // check if the device is running on a bagging area
	    StringBuffer dsName = new StringBuffer(jpos.loader.JposServiceLoader.getManager().getEntryRegistry().getJposEntry(openName).getPropertyValue("serviceClass").toString());
	    // The opened entry's serviceClass, as CashChangerTest reads it; deleting through a first
	    // space (none in a plain class name) leaves "com.wn.retail.jpos113.WNBaggingArea". Only an
	    // exact match of that name switches on the bagging-area event texts.
	    dsName.delete(0,dsName.indexOf(" ")+1);
	    if( dsName.toString().compareTo("com.wn.retail.jpos113.WNBaggingArea")==0 ) 
	    {
	    	// Twelve event numbers are now looked up by constant name. A null result leaves that
	    	// field unchanged, and a non-numeric string would make Integer.parseInt throw
	    	// NumberFormatException out of doActionOpen.
	    	isBaggingArea=true;
	    	// retrieve directIOEvent-Consts
			String strDIOEConstValue = null;
	
	    	strDIOEConstValue = ReflectionHelper.getReflectStaticFieldIntValue("com.wn.retail.jpos113.IWNBaggingAreaConst", 
	    			"DIRECTIO_EVENT_BAGGING_BAY_CAPACITY_STATUS");
			if( strDIOEConstValue != null) {
				dioeConstBaggingAreaCapacityStatus=Integer.parseInt(strDIOEConstValue);
			}
	    	
	    	strDIOEConstValue = ReflectionHelper.getReflectStaticFieldIntValue("com.wn.retail.jpos113.IWNBaggingAreaConst", 
    			"DIRECTIO_EVENT_SELECTED_BAGGING_BAY_ACTIVE");
			if( strDIOEConstValue != null ) {
				dioeConstBaggingAreaActive=Integer.parseInt(strDIOEConstValue);
			}
	
			strDIOEConstValue = ReflectionHelper.getReflectStaticFieldIntValue("com.wn.retail.jpos113.IWNBaggingAreaConst", 
			"DIRECTIO_EVENT_BAGGING_BAY_PROXIMITY_SENSOR_FREE");
			if( strDIOEConstValue != null ) {
				dioeConstBaggingAreaProximitySensorFree=Integer.parseInt(strDIOEConstValue);
			}

			strDIOEConstValue = ReflectionHelper.getReflectStaticFieldIntValue("com.wn.retail.jpos113.IWNBaggingAreaConst", 
			"DIRECTIO_EVENT_BAGGING_BAY_PROXIMITY_SENSOR_COVERED");
			if( strDIOEConstValue != null ) {
				dioeConstBaggingAreaProximitySensorCovered=Integer.parseInt(strDIOEConstValue);
			}

			strDIOEConstValue = ReflectionHelper.getReflectStaticFieldIntValue("com.wn.retail.jpos113.IWNBaggingAreaConst", 
			"DIRECTIO_EVENT_BAGGING_AREA_MOTOR_UNLOCKED");
			if( strDIOEConstValue != null ) {
				dioeConstBaggingAreaMotorUnlocked=Integer.parseInt(strDIOEConstValue);
			}

			strDIOEConstValue = ReflectionHelper.getReflectStaticFieldIntValue("com.wn.retail.jpos113.IWNBaggingAreaConst", 
			"DIRECTIO_EVENT_BAGGING_AREA_MOTOR_LOCKED");
			if( strDIOEConstValue != null ) {
				dioeConstBaggingAreaMotorLocked=Integer.parseInt(strDIOEConstValue);
			}
				
			strDIOEConstValue = ReflectionHelper.getReflectStaticFieldIntValue("com.wn.retail.jpos113.IWNBaggingAreaConst", 
			"DIRECTIO_EVENT_BAGGING_AREA_EMERGENCY_STOP_RELEASED");
			if( strDIOEConstValue != null ) {
				dioeConstBaggingAreaEmergencyStopReleased=Integer.parseInt(strDIOEConstValue);
			}
			
			strDIOEConstValue = ReflectionHelper.getReflectStaticFieldIntValue("com.wn.retail.jpos113.IWNBaggingAreaConst", 
			"DIRECTIO_EVENT_BAGGING_AREA_EMERGENCY_STOP_PRESSED");
			if( strDIOEConstValue != null ) {
				dioeConstBaggingAreaEmergencyStopPressed=Integer.parseInt(strDIOEConstValue);
			}
			
			strDIOEConstValue = ReflectionHelper.getReflectStaticFieldIntValue("com.wn.retail.jpos113.IWNBaggingAreaConst", 
			"DIRECTIO_EVENT_BAGGING_AREA_SECURITY_FLAP_CLOSED");
			if( strDIOEConstValue != null ) {
				dioeConstBaggingAreaSecurityFlapClosed=Integer.parseInt(strDIOEConstValue);
			}
			
			strDIOEConstValue = ReflectionHelper.getReflectStaticFieldIntValue("com.wn.retail.jpos113.IWNBaggingAreaConst", 
			"DIRECTIO_EVENT_BAGGING_AREA_SECURITY_FLAP_OPENED");
			if( strDIOEConstValue != null ) {
				dioeConstBaggingAreaSecurityFlapOpened=Integer.parseInt(strDIOEConstValue);
			}
			
			strDIOEConstValue = ReflectionHelper.getReflectStaticFieldIntValue("com.wn.retail.jpos113.IWNBaggingAreaConst", 
			"DIRECTIO_EVENT_BAGGING_BAY_MOTOR_TEMP_OK");
			if( strDIOEConstValue != null ) {
				dioeConstBaggingAreaTempOk=Integer.parseInt(strDIOEConstValue);
			}
			
			strDIOEConstValue = ReflectionHelper.getReflectStaticFieldIntValue("com.wn.retail.jpos113.IWNBaggingAreaConst", 
			"DIRECTIO_EVENT_BAGGING_BAY_MOTOR_TEMP_OVERHEATING");
			if( strDIOEConstValue != null ) {
				dioeConstBaggingAreaTempOverheating=Integer.parseInt(strDIOEConstValue);
			}		
	    }
		 
    }


	/**
	 * @see com.wn.retail.jpos113base.swingsamples.IForJposCommonTest#doActionClaim()
	 */
	public void doActionClaim() {
	}
	
	/**
	 * @see com.wn.retail.jpos113base.swingsamples.IForJposCommonTest#doActionRelease()
	 */
	public void doActionRelease() {
	}
	
	/**
	 * @see com.wn.retail.jpos113base.swingsamples.IForJposCommonTest#doActionSetDeviceEnabled(boolean)
	 */
	public void doActionSetDeviceEnabled(boolean enable) {
	}

	/**
	 * @see com.wn.retail.jpos113base.swingsamples.IForJposCommonTest#doActionClose()
	 */
	public void doActionClose() {
        // Clearing the shared model empties all three slot combos; without this, the next
        // doActionOpen would append a second run of 1 to MaxSlots.
        cmbModelSlotNumber.removeAllElements();
		// Emptied here as well, so that populateDirectIOBaggingAreaCombo does not add the command
		// list a second time on reopen.
		cmbDirectIOBaggingArea.removeAllItems();
        chkCapEmptySensor.setSelected( false );
        chkCapNearEmptySensor.setSelected( false );
        chkCapJamSensor.setSelected( false );
        chkCapIndividualSlotStatus.setSelected( false );
        txtfMaxSlots.setText( "" );
        txtfDispenserStatus.setText( "" );
        // Resets the caches so a later refresh or open starts from false and 0.
        capEmptySensor = false;
        capIndividualSlotStatus = false;
        capJamSensor = false;
        capNearEmptySensor = false;
        maxSlots = 0;
	}

	/**
	 * @see com.wn.retail.jpos113base.swingsamples.IForJposCommonTest#doActionClearOutput()
	 */
	public void doActionClearOutput() {
	}

	/**
	 * @see com.wn.retail.jpos113base.swingsamples.IForJposCommonTest#doActionClearInput()
	 */
	public void doActionClearInput() {
	}

	/**
	 * @see com.wn.retail.jpos113base.swingsamples.IForJposCommonTest#doActionClearInputProperties()
	 */
	public void doActionClearInputProperties() {
	}

	/**
	 * @see com.wn.retail.jpos113base.swingsamples.IForJposCommonTest#doGetSpecificProperties()
	 */
	public void doGetSpecificProperties() {
        // Unlike doActionOpen, each value is also written to the output list, and DispenserStatus
        // is read without checking claimed or enabled; any failure is logged with the getter's
        // name.
        try {
            capEmptySensor = jposDev.getCapEmptySensor();
            out.write( "  CapEmptySensor          :  " + capEmptySensor );
        } catch( JposException je ) { out.writeError( "getCapEmptySensor", je ); }
        try {
            capNearEmptySensor = jposDev.getCapNearEmptySensor();
            out.write( "  CapNearEmptySensor      :  " + capNearEmptySensor );
        } catch( JposException je ) { out.writeError( "getCapNearEmptySensor", je ); }
        try { 
        	capJamSensor = jposDev.getCapJamSensor();
            out.write( "  CapJamSensor            :  " + capJamSensor );
        } catch( JposException je ) { out.writeError( "getCapJamSensor", je ); }
        try {
            capIndividualSlotStatus = jposDev.getCapIndividualSlotStatus();
            out.write( "  CapIndividualSlotStatus :  " + capIndividualSlotStatus );
        } catch( JposException je ) { out.writeError( "getCapIndividualSlotStatus", je ); }
        try {
            maxSlots = jposDev.getMaxSlots();
            out.write( "  MaxSlots                :  " + maxSlots );
        } catch( JposException je ) { out.writeError( "getMaxSlots", je ); }
        try {
            int value = jposDev.getDispenserStatus();
            out.write( "  DispenserStatus         :  " + JposConstDescriptionHelper.getItemDispenserConstDescription("dispenserStatus", value) + " (" + value + ")" );
        } catch( JposException je ) { out.writeError( "getDispenserStatus", je ); }
	}

    /**
     *  Creates the complete layout and all components
     */
    public void build()
    {
        JTabbedPane theTab   = null;
        JButton b=null;
        // The list and its model exist in both modes; only full mode wraps them in a scroll pane.
        jListe    = new JList(model);

        // Zu benutzende Schriftart definieren ----------------------
        MonospacedFontsNames = new Vector();
        // The installed families are scanned in the order the graphics environment lists them, and
        // the first one that is among these candidates is chosen; if none matches, Courier stays.
        MonospacedFontsNames.add("Courier New");
        MonospacedFontsNames.add("Monospace");  
        MonospacedFontsNames.add("Monospaced");       

        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String[] fontNames = ge.getAvailableFontFamilyNames();

        chosenFont = "Courier";

        for (int i=0; i < fontNames.length; i++)
        {
            if ( MonospacedFontsNames.contains(fontNames[i]) )
            {
                chosenFont = fontNames[i];
                break;
            }
        }
        
        if( simpleTestMode )
        {
            // Simple mode gives the whole applet area to ItemDispenserSimpleTest and returns, so
            // no tab, checkbox, text field or combo of this class is created; out has not been
            // assigned by this point.
            simpleTest = new ItemDispenserSimpleTest();
            
            setLayout( new WeightGridLayoutS(1, 1) );
            
            add( simpleTest.setupGUI(FatherFrame, "ItemDispenser", outListe, openName) ,
                    "x=0 y=0 xs=1 ys=1 ia=5" );
            
            commonTest.setMessageWriter( out );
  
            // The simple panel's exit button is wired to the same exit path as the full panel's
            // Exit button.
            b = simpleTest.getExitButton();
            b.addActionListener(new ActionListener(){
            public  void actionPerformed( ActionEvent e ){
                btn_ExitDone();
            } } );
            
            return;
        } else {

	        // The writer is created before the components, because the tooltips below are fetched
	        // through it.
	        out = new MessageWriterJpos(jListe, null, "ItemDispenser") ;
	        commonTest.setMessageWriter( out );
	
	        theTab  = new JTabbedPane();
	
	        theTab.add( "common methods", commonTest.buildCommon( ) );
	        
	              JPanel p = new JPanel( new WeightGridLayoutS(4, 10) );
	
	              btnClearList    = new javax.swing.JButton    ("Clear List");   btnClearList.setForeground( CommonTest.nonJposButtonsColor );      p.add (btnClearList   , "x=0 y=0 xs=1 ys=2 ia=5"  );   btnClearList .addActionListener(new ActionListener(){
	              public  void actionPerformed( ActionEvent e ){
	                btnClearListDone();
	              }}
	             );
	
	               btnAbout = new javax.swing.JButton("About");
	               btnAbout.setForeground(CommonTest.nonJposButtonsColor);
	               p.add(btnAbout, "x=1 y=0");
	               // The About dialog needs a parent frame, so an applet without one gets the
	               // button disabled.
	               if (FatherFrame == null ) btnAbout.setEnabled(false);
	               btnAbout.addActionListener(new ActionListener(){
		               public  void actionPerformed( ActionEvent e )
		               {
		                 btn_AboutDone();
		               }
	               });
	
	              btnOutputTo     = new javax.swing.JButton    ("Output To...");    btnOutputTo    .setForeground( CommonTest.nonJposButtonsColor );      p.add (btnOutputTo    , "x=2 y=0"  );   btnOutputTo    .addActionListener(new ActionListener(){
		              public  void actionPerformed( ActionEvent e )
		              {
		                btn_OutputTo();
		              }
		             });
	
                      // Exit is disabled without a frame because btn_ExitDone sends its closing
                      // event to that frame.
                      btnExit         = new javax.swing.JButton    ("Exit program");    btnExit        .setForeground( CommonTest.nonJposButtonsColor );    btnExit      .setFont(new Font("", Font.BOLD, 12));    p.add( btnExit        , "x=3 y=0" ); if (FatherFrame == null) btnExit.setEnabled(false); btnExit        .addActionListener(new ActionListener(){
                      public  void actionPerformed( ActionEvent e )
                      {
                        btn_ExitDone();
                      }});
	
	               // Uses the font chosen above, which is monospaced when one of the candidates is
	               // installed.
	               jListe.setFont(new Font(chosenFont, Font.BOLD, 12));
	               p.add( scrListe = new JScrollPane (jListe, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED ),"x=0 y=2 xs=4 ys=8" );
	
	    // Vertical split with the tabs on top and the buttons and output list below; the minimum
	    // sizes limit how far the divider can move.
	    JSplitPane  splp = new JSplitPane( JSplitPane.VERTICAL_SPLIT, theTab, p );
	    theTab.setMinimumSize( new Dimension(400,300) );
	    p.setMinimumSize( new Dimension(400,200) );
	    splp.setContinuousLayout(true);
	    splp.resetToPreferredSizes();
	
	    setLayout( new WeightGridLayoutS(1, 1) );
	
	    add( splp, "x=0 y=0 xs=1 ys=1 ia=2" );
	
	    //=================================================================
	
	    
	    //--------------------- Slots ---------------------------------------------------------
	    
	    JPanel p1 = new JPanel();
	
	    p1.setLayout( new WeightGridLayoutS(3, 6) );
	    p1.setBackground( java.awt.Color.lightGray );
	    theTab.add( "ItemDispenser Basics", p1 );
	

	    JFramePanel p2  = new JFramePanel (new WeightGridLayoutS(1, 1));
	    p2.setTitle("MaxSlots (READONLY)" );
	    txtfMaxSlots  = new javax.swing.JTextField(5);
	    // MaxSlots is read-only, so the field only displays the cached value that refresh puts
	    // here.
	    txtfMaxSlots.setEditable(false);
	    txtfMaxSlots.setBackground( java.awt.Color.white );
	    txtfMaxSlots.setToolTipText( out.getToolTipText("ItemDispenser.MaxSlots") );
	    p2.add (txtfMaxSlots, "x=0 y=0 xs=1 ys=1 ia=2");        
	    p1.add( p2, "x=0 y=0 xs=1 ys=1 ia=2");
	        
	    
	    chkCapEmptySensor = new JCheckBox ("CapEmptySensor", false);
	    // Capability checkboxes are display-only; refreshFrameContentSpecific sets them and
	    // doActionClose clears them.
	    chkCapEmptySensor.setEnabled( false );
	    chkCapEmptySensor.setToolTipText( out.getToolTipText("ItemDispenser.CapEmptySensor") );
	    p1.add( chkCapEmptySensor ,"x=0 y=1 xs=1 ys=1 ia=2");
	    
	    chkCapNearEmptySensor = new JCheckBox ("CapNearEmptySensor", false);
	    chkCapNearEmptySensor.setEnabled( false );
	    chkCapNearEmptySensor.setToolTipText( out.getToolTipText("ItemDispenser.CapNearEmptySensor") );
	    p1.add( chkCapNearEmptySensor ,"x=0 y=2 xs=1 ys=1 ia=2");
	    
	    chkCapJamSensor = new JCheckBox ("CapJamSensor", false);
	    chkCapJamSensor.setEnabled( false );
	    chkCapJamSensor.setToolTipText( out.getToolTipText("ItemDispenser.CapJamSensor") );
	    p1.add( chkCapJamSensor ,"x=0 y=3 xs=1 ys=1 ia=2");
	
	    chkCapIndividualSlotStatus = new JCheckBox ("CapIndividualSlotStatus", false);
	    chkCapIndividualSlotStatus.setEnabled( false );
	    chkCapIndividualSlotStatus.setToolTipText( out.getToolTipText("ItemDispenser.CapIndividualSlotStatus") );
	    p1.add( chkCapIndividualSlotStatus ,"x=0 y=4 xs=1 ys=1 ia=2");
	      
	    p2 = new JFramePanel (new WeightGridLayoutS(1, 1));
	    p2.setTitle("DispenserStatus (READONLY)" );
	    txtfDispenserStatus  = new javax.swing.JTextField(5);
	    // Display-only; refresh writes the described status here only while the device is claimed
	    // and enabled.
	    txtfDispenserStatus.setEditable(false);
	    txtfDispenserStatus.setBackground( java.awt.Color.white );
	    txtfDispenserStatus.setToolTipText( out.getToolTipText("ItemDispenser.DispenserStatus") );
	    p2.add (txtfDispenserStatus, "x=0 y=0 xs=1 ys=1 ia=2");        
	    p1.add( p2, "x=0 y=5 xs=1 ys=1 ia=2");
	    
	    JFramePanel p21  = new JFramePanel (new WeightGridLayoutS(2, 1));
        p21.setTitle("Slot Selection" );
        p21.add (new JLabel ("Select slot number:"), "x=0 y=0 xs=1 ys=1 ia=2");            
        cmbSlotNumber    = new JWNIntComboBox  (  );
        // This model is also given to the two bagging-area slot combos further down, so all three
        // show the same slots.
        cmbModelSlotNumber = (DefaultComboBoxModel) cmbSlotNumber.getModel();
        // filled in populateSlotNumberCombo after the device has been opened
        p21.add (cmbSlotNumber, "x=1 y=0 xs=1 ys=1 ia=2");        
        p1.add( p21, "x=1 y=0 xs=2 ys=1 ia=2");
        
        
	    JPanel pMethods = new JPanel( new WeightGridLayoutS(1, 3) );
	    p1.add(pMethods, "x=1 y=1 xs=2 ys=5 ia=0");
	    

	    
	    p21  = new JFramePanel (new WeightGridLayoutS(3, 1));
        p21.setTitle("adjustItemCount" );
        p21.add (new JLabel ("itemCount:"), "x=0 y=0 xs=1 ys=1 ia=2");            
        txtfAdjustItemCount = new javax.swing.JTextField( 5 );
        txtfAdjustItemCount.setBackground( java.awt.Color.white );
        p21.add (txtfAdjustItemCount, "x=1 y=0 xs=1 ys=1 ia=2");        
        bAdjustItemCount   = new JButton("adjustItemCount");                
        // The three method buttons report to actionPerformed, which tells them apart by their
        // label, the default action command of a JButton.
        bAdjustItemCount.addActionListener( this );
        bAdjustItemCount.setToolTipText(out.getToolTipText( "ItemDispenser.adjustItemCount") );
        p21.add (bAdjustItemCount, "x=2 y=0 xs=1 ys=1 ia=2"); 
        pMethods.add( p21, "x=0 y=0 xs=1 ys=1 ia=2" );
        
	    
	    p21 = new JFramePanel(new WeightGridLayoutS(3, 1));
	    p21.setTitle("readItemCount" );
	    p21.add (new JLabel ("itemCount:"), "x=0 y=0 xs=1 ys=1 ia=2");            
	    txtfReadItemCount = new javax.swing.JTextField( 5 );
	    txtfReadItemCount.setBackground( java.awt.Color.white );
	    p21.add (txtfReadItemCount, "x=1 y=0 xs=1 ys=1 ia=2");        
	    bReadItemCount   = new JButton("readItemCount");                
	    bReadItemCount.addActionListener( this );
	    bReadItemCount.setToolTipText(out.getToolTipText( "ItemDispenser.readItemCount") );
	    p21.add (bReadItemCount, "x=2 y=0 xs=1 ys=1 ia=2"); 
	    pMethods.add( p21, "x=0 y=1 xs=1 ys=1 ia=2" );
	    
	           
	    p21 = new JFramePanel(new WeightGridLayoutS(3, 1));
	    p21.setTitle("dispenseItem" );
	    p21.add (new JLabel ("numItem:"), "x=0 y=0 xs=1 ys=1 ia=2");            
	    txtfDispenseItem = new javax.swing.JTextField( 5 );
	    txtfDispenseItem.setBackground( java.awt.Color.white );
	    p21.add (txtfDispenseItem, "x=1 y=0 xs=1 ys=1 ia=2");        
	    bDispenseItem   = new JButton("dispenseItem");                
	    bDispenseItem.addActionListener( this );
	    bDispenseItem.setToolTipText(out.getToolTipText( "ItemDispenser.dispenseItem") );
	    p21.add (bDispenseItem, "x=2 y=0 xs=1 ys=1 ia=2"); 
	    pMethods.add( p21, "x=0 y=2 xs=1 ys=1 ia=2" );
	    
        // DirectIO tab for the bagging area
	    p1 = new JPanel();
	    p1.setLayout( new WeightGridLayoutS(6, 7) );
	    p1.setBackground( java.awt.Color.lightGray );
        // Row counter: each y++ moves the following controls to the next grid row, so a row can be
        // inserted without renumbering the others.
        int y=-1;
	    final String infoBaggingArea="<html><i>This tab panel is for testing directIO commands of the Bagging Area Dispatcher for ACO TunnelScanner</i></html>";
	    theTab.add( "DirectIO's Bagging Area", p1 );
			
	    y++;
	    p1.add (new JLabel (infoBaggingArea), "x=0 y=" + y + " xs=6 ys=1 ia=2");
			
	    // DirectIONo of BaggingArea Command Box
	    y++;
	    // Its label "directIO" is the action command that actionPerformed routes to btn_DirectIO.
	    b=new JButton("directIO");
	    b.addActionListener(this);
	    p1.add (b, "x=0 y=" + y + " xs=2 ys=1 ia=2");
		
	    cmbDirectIOBaggingArea = new JWNIntComboBox();
	    p1.add(cmbDirectIOBaggingArea, "x=2 y=" + y + " xs=4 ys=1 ia=2");
	    // Editable, so a command number can be typed in; the action command starting with an
	    // underscore routes selection changes to the panel-switching branch of actionPerformed.
	    cmbDirectIOBaggingArea.setEditable(true);
	    cmbDirectIOBaggingArea.setActionCommand("_selectDirectIOBaggingArea");
	    cmbDirectIOBaggingArea.addActionListener(this);
	    // gets filled within doActionOpen, see populateDirectIOBaggingAreaCombo
		
	    y++;
	    lblDirectIOBaggingArea_DataDesc = new JLabel("", SwingConstants.RIGHT);
	    p1.add(lblDirectIOBaggingArea_DataDesc, "x=0 y=" + y + " xs=1 ys=1 ia=2");		
        p1.add (new JLabel("data[0]:", SwingConstants.RIGHT), "x=1 y=" + y + " xs=1 ys=1 ia=2");		 
		
	    txtfDirectIOBaggingArea_Data  = new JTextField();
	    p1.add (txtfDirectIOBaggingArea_Data, "x=2 y=" + y + " xs=4 ys=1 ia=2");		
		
	    y++;
	    lblDirectIOObjDesc = new JLabel("", SwingConstants.RIGHT);
	    p1.add (lblDirectIOObjDesc, "x=0 y=" + y + " xs=1 ys=1 ia=2" );	
	    p1.add (new JLabel("object[0]:", SwingConstants.RIGHT), "x=1 y=" + y + " xs=1 ys=1 ia=2" );		 
		
	    txtfDirectIOBaggingArea_Object  = new JTextField("");
	    p1.add (txtfDirectIOBaggingArea_Object, "x=2 y=" + y + " xs=4 ys=1 ia=2");		  
				
	    y++;
        // 1st panel shown according to the selected command, sets txtfDirectIOBaggingArea_Data for the manual mode;
	    // the following panels share the same row
	    pnlDirectIOBaggingArea_ManualMode = new JPanel();
	    pnlDirectIOBaggingArea_ManualMode.setLayout(new WeightGridLayoutS(1, 1));
	    chkEnableManualMode=new JCheckBox("Enable manual mode");
	    chkEnableManualMode.setSelected(false);
	    // Writes data[0] as "1" when ticked and "0" when not, and relabels the box;
	    // actionPerformed shows this panel for command 5.
	    chkEnableManualMode.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
	    		if( chkEnableManualMode.isSelected() ) {
	    			chkEnableManualMode.setText("Enable manual mode");
    				txtfDirectIOBaggingArea_Data.setText("1");
	    		} else {
	    			chkEnableManualMode.setText("Disable manual mode (in automatic mode)");
    				txtfDirectIOBaggingArea_Data.setText("0");
	    		}
	    	}
	    });
	    
	    pnlDirectIOBaggingArea_ManualMode.add (
    				chkEnableManualMode, "x=0 y=0 xs=1 ys=1 ia=2");
	    pnlDirectIOBaggingArea_ManualMode.setVisible(false);
	    p1.add (pnlDirectIOBaggingArea_ManualMode, "x=2 y=" + y + " xs=4 ys=3 ia=2");
	    
        // 2nd panel shown according to the selected command, sets txtfDirectIOBaggingArea_Data with the bagging area number
	    pnlDirectIOBaggingArea_GetState = new JPanel();
	    pnlDirectIOBaggingArea_GetState.setLayout(new WeightGridLayoutS(3, 2));
		    
	    cmbDirectIOBaggingArea_SlotNumber = new JWNIntComboBox();
	    // Shares the slot model, so it offers exactly the slots read at open.
	    cmbDirectIOBaggingArea_SlotNumber.setModel(cmbModelSlotNumber);
		cmbDirectIOBaggingArea_SlotNumber.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The selected slot goes into data[0] only while the GetState panel is shown.
				if( pnlDirectIOBaggingArea_GetState_isVisible )
				    txtfDirectIOBaggingArea_Data.setText(cmbDirectIOBaggingArea_SlotNumber.getSelectedItemStringValue());
			} });
		pnlDirectIOBaggingArea_GetState.add (new JLabel ("Bagging Area number: "), "x=0 y=0 xs=1 ys=1 ia=2");
		pnlDirectIOBaggingArea_GetState.add (cmbDirectIOBaggingArea_SlotNumber, "x=1 y=0 xs=2 ys=1 ia=2");
		pnlDirectIOBaggingArea_GetState.add (new JLabel ("State: "), "x=0 y=1 xs=1 ys=1 ia=2");

		txtfDirectIOBaggingArea_GetStateResult  = new JTextField();
		// Disabled because it only displays results; btn_DirectIO fills it after a command 2 call.
		txtfDirectIOBaggingArea_GetStateResult.setEnabled(false);
		pnlDirectIOBaggingArea_GetState.add (txtfDirectIOBaggingArea_GetStateResult, "x=1 y=1 xs=2 ys=1 ia=2");
		
	    pnlDirectIOBaggingArea_GetState.setVisible(false);
	    p1.add (pnlDirectIOBaggingArea_GetState, "x=2 y=" + y + " xs=4 ys=3 ia=2");
	    
        // 3rd panel shown according to the selected command, sets txtfDirectIOBaggingArea_Data with the bagging area number
	    pnlDirectIOBaggingArea_GetCapacity = new JPanel();
	    pnlDirectIOBaggingArea_GetCapacity.setLayout(new WeightGridLayoutS(3, 2));
	    
	    cmbDirectIOBaggingArea_SlotNumber_2 = new JWNIntComboBox();
	    cmbDirectIOBaggingArea_SlotNumber_2.setModel(cmbModelSlotNumber);
		cmbDirectIOBaggingArea_SlotNumber_2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			    // The same guard applies for the GetCapacity panel.
			    if( pnlDirectIOBaggingArea_GetCapacity_isVisible )
			    	txtfDirectIOBaggingArea_Data.setText(cmbDirectIOBaggingArea_SlotNumber_2.getSelectedItemStringValue());
				
			}
		});
		pnlDirectIOBaggingArea_GetCapacity.add (new JLabel ("Bagging Area number: "), "x=0 y=0 xs=1 ys=1 ia=2");
		pnlDirectIOBaggingArea_GetCapacity.add (cmbDirectIOBaggingArea_SlotNumber_2, "x=1 y=0 xs=2 ys=1 ia=2");

		pnlDirectIOBaggingArea_GetCapacity.add (new JLabel ("Capacity: "), "x=0 y=1 xs=1 ys=1 ia=2");

		txtfDirectIOBaggingArea_GetCapacityResult  = new JTextField();
		// Display only; btn_DirectIO fills it after a command 3 call.
		txtfDirectIOBaggingArea_GetCapacityResult.setEnabled(false);
		pnlDirectIOBaggingArea_GetCapacity.add (txtfDirectIOBaggingArea_GetCapacityResult, "x=1 y=1 xs=2 ys=1 ia=2");
		
		pnlDirectIOBaggingArea_GetCapacity.setVisible(false);
	    p1.add (pnlDirectIOBaggingArea_GetCapacity, "x=2 y=" + y + " xs=4 ys=3 ia=2");
	    
	    // Receives the device and the writer that is current at this point.
	    panelExpertDirectIO = new DirectIOExpertTestPanel (jposDev, out);
	    panelExpertDirectIO.build();

        theTab.add( "Expert DirectIO commands", panelExpertDirectIO );
			
		//======================== Listeners ===================================	    
	    jposDev.addDirectIOListener( this );
	    // Listeners are added only after all components exist, because the handlers write through
	    // out.
	    jposDev.addStatusUpdateListener( this );
	    
	    if( ! simpleTestMode )
		{
	        // This writer also collects the lines in outListe and becomes commonTest's writer; the
	        // field is replaced again just below by one without outListe, so the common tab and
	        // this class log through different writer objects.
	        out = new MessageWriterJpos(jListe, outListe, "ItemDispenser") ;
			commonTest.setMessageWriter( out );
		}
	
	    // Select the first tab
	    if( ! simpleTestMode )
		{
	        out = new MessageWriterJpos(jListe, null, "ItemDispenser") ;
	        // Starts on the common-methods tab.
	        theTab.setSelectedIndex( 0 );
		}
        } 
	     
    }

/*          BUTTON HANDLING      */

    protected void btn_AboutDone ()
    {
        out.write("loading Aboutwindow in progress...");

        // Without a frame the dialog has no parent, so only the first message is written.
        if (FatherFrame == null )      {return;  }

        AboutDialog.showAboutDialog( FatherFrame );

        out.write("Aboutwindow was successfully closed");
    }

    protected void btnClearListDone ()
    {
        model.removeAllElements();

    }

    protected void btn_ExitDone ()
    {
        // Sends WINDOW_CLOSING so that the frame's window listeners run the normal shutdown; under
        // main that stops the device, disposes the frame, wakes main and may exit.
        if( FatherFrame != null )
            FatherFrame.dispatchEvent(new WindowEvent(FatherFrame, WindowEvent.WINDOW_CLOSING));

    }

    protected void btn_OutputTo ()
    {
        out.write("loading OutputWindow in progress...");

        OutputDialog.showAboutDialog( FatherFrame, jListe );

        out.write("OutputWindow was successfully closed");
    }

    protected void  btn_AdjustItemCount( int slot )
    {
        String method = "adjustItemCount";
        
        try {
            // The count is parsed first, so text that is not a number logs a parse message and the
            // device is never called; the slot comes from cmbSlotNumber through actionPerformed.
            int itemCount = Integer.parseInt( txtfAdjustItemCount.getText() );
            out.write( "Trying to call " + method + "(" + itemCount + "," + slot + ")..." );
            jposDev.adjustItemCount( itemCount, slot );
            out.write( 1, method + "() was successful" );
            
        } catch( NumberFormatException nfe ) {
            out.writeErrorDescription( "Could not parse itemCount='" + txtfAdjustItemCount.getText() + "'" );
        } catch( JposException je ) {
            out.writeError( method, txtfAdjustItemCount.getText() + "," + slot, je );
        }
    }
    
    protected void  btn_ReadItemCount( int slot )
    {
        String method = "readItemCount";
        // One-element array into which the device writes the count; the text shown in the "Trying"
        // line is the field's previous content.
        int itemCount[] = new int[1];
        
        try {
            out.write( "Trying to call " + method + "(" + txtfReadItemCount.getText() + "," + slot + ")..." );
            jposDev.readItemCount( itemCount, slot );
            // For example, if the device stores 12 in itemCount[0], the field then shows "12".
            txtfReadItemCount.setText( itemCount[0] + "" );
            out.write( 1, method + "() was successful" );
            
        } catch( JposException je ) {
            out.writeError( method, txtfReadItemCount.getText() + "," + slot, je );
        }
    }
    
    protected void  btn_DispenseItem( int slot )
    {
        String method = "dispenseItem";
        int itemCount[] = new int[1];
        
        try {
            // numItem travels in and out through a one-element array; after the call, whatever
            // itemCount[0] holds is written back to the field, and on a parse failure nothing is
            // sent.
            itemCount[0] = Integer.parseInt( txtfDispenseItem.getText() );
            out.write( "Trying to call " + method + "(" + itemCount[0] + "," + slot + ")..." );
            jposDev.dispenseItem( itemCount, slot );
            txtfDispenseItem.setText(itemCount[0] + "");
            out.write( 1, method + "() was successful" );
            
        } catch( NumberFormatException nfe ) {
            out.writeErrorDescription( "Could not parse itemCount='" + txtfDispenseItem.getText() + "'" );
        } catch (JposException e) {
            out.writeError(method, itemCount[0] + "," + slot, e);
        }
    }
    
	/* DirectIO button handling - the commands need different parameters */
    protected void btn_DirectIO() 
	{
	    try {
	    	// obtain directIO command from JWNIntComboBox cmbDirectIOBaggingArea
	    	String sCmd = cmbDirectIOBaggingArea.getSelectedItemStringValue();
	    	// An empty or null selection stops here, before any device call.
	    	if( sCmd==null 
	    			|| sCmd.compareTo("")==0 ) {
	    		out.write(2, "Cannot call directIO(): no command selected");
	    		return;
	    	}
	    	// The method name is spelled as JWNIntComboBox declares it.
	    	int cmd = cmbDirectIOBaggingArea.getSeletectedItemIntValue();
				    	
	    	int[] directIOData = new int[1];
	    	Object[] directIOObj = new Object[1];
	
	    	// Text that CommonTest.string2Int cannot convert becomes its default, 0.
	    	directIOData[0] = CommonTest.string2Int(txtfDirectIOBaggingArea_Data.getText(), 0 /* defaultValue */);
			// Command 1 sends no object array at all; commands 2 and 3 send one Integer slot that
			// is read back afterwards; any other command sends a one-element array holding null.
			if( cmd == 1 ) {
				directIOObj = null;
			} else if( cmd == 2 ) {
				// commands 2 and 3 return a java.lang.Integer in obj[0]
				directIOObj[0] = new Integer( 0 );
			} else if( cmd == 3 ) { 
				directIOObj[0] = new Integer( 0 );
			}
	    	
	        out.write( 1, "Try to directIO(cmd=" + cmd + ",...) " + getDeviceClassName() );
	
	        out.write( " data[0]: " + directIOData[0] );
	        // A null array is printed as "null" rather than dereferenced.
	        out.write( " obj[0] : " + (directIOObj == null ? "null" : (directIOObj[0])) );
	        
	        jposDev.directIO( cmd, directIOData, directIOObj );
	        
	        out.write( 1, getDeviceClassName() + " directIO(cmd=" + cmd + ",...) was successful; Result:" );
	        out.write(" data[0] = " + directIOData[0]);
	
	        if( directIOObj == null )
	        	out.write(" obj = null");
	        else {
	        	// For commands 2 and 3, obj[0] is cast to Integer after the call; a value of
	        	// another type would throw ClassCastException, which the JposException handler
	        	// does not catch.
	        	if( cmd == 2 ) {
	        		Integer result = ((Integer) directIOObj[0]);
					out.write(" obj[0] = " + result.intValue() );
					txtfDirectIOBaggingArea_GetStateResult.setText(""+result.intValue());
	        	} else if( cmd == 3 ) {
	        		Integer result = ((Integer) directIOObj[0]);
					out.write(" obj[0] = " + result.intValue() );
					txtfDirectIOBaggingArea_GetCapacityResult.setText(""+result.intValue());
	        	} else {
		        		out.write(" obj[0] = " + (directIOObj[0]) );
	        	}
	        	
	        }
	        
	    } catch (JposException e) {
	       out.writeError("directIO", e);
	    }
	    
	}

    private void populateSlotNumberCombo()
    {
        try {
            // Appends Integer 1 through MaxSlots, so MaxSlots 3 gives 1, 2, 3 and MaxSlots 0 adds
            // nothing; the model must be empty first, as it is after build or doActionClose, and
            // the first element added becomes the selection.
            int maxSlotNumber = jposDev.getMaxSlots();
            for( int i = 1; i <= maxSlotNumber; i++ )
                cmbModelSlotNumber.addElement(new Integer(i));
            
        } catch( JposException je ) {
            out.writeError( "getMaxSlots", je );
        }
    }

    private void populateDirectIOBaggingAreaCombo() {
		// Command 999 gets no data array and an object array holding a parallel int array of
		// command numbers and a String array of texts; the service may replace either one, so both
		// are read back from obj after the call.
		Object[] obj = new Object[2];
		int[] data = new int[100];
		String[] cmds = new String[100];

		obj[0] = data;
		obj[1] = cmds;

		try {
			// call directIO to retrieve Bagging Area communication command list
			jposDev.directIO( 999,null,obj );
		} catch (JposException e) {
				// The failure goes to the console, not to out, and the combo stays empty.
				System.out.println("Note: directIO 999 not supported:" + e.getMessage());
			// the combo just remains empty
			return;
		}
		
		data =  (int[]) obj[0];
		cmds = (String[]) obj[1];

		String cmdText = null;
	    int pos = -1;

	    for(int i=0; i<cmds.length; i++) {
	    	cmdText = cmds[i];
			// The list ends at the first null text or zero number, so the entries after it are
			// ignored; a full list of 100 ends with the loop.
			if ( cmds[i] == null || data[i] == 0 ) {
				return;
			}
		    // strip a leading "<number>=" from the command text
		    pos = cmdText.indexOf('=');
		    if( pos >= 0 ) {
		    	String sNo = cmdText.substring(0, pos).trim();
		    	int iNo = -1;
				try {
					iNo = Integer.parseInt(sNo);
				}catch( NumberFormatException e ) {
				}
				if( iNo >= 0 ) { 
					cmdText = cmdText.substring(pos + 1).trim();
				}
		    }
	        
	    	// The item shows the number and the text, and stores the number as the int value that
	    	// btn_DirectIO and actionPerformed read back.
	    	cmbDirectIOBaggingArea.addItem(""+data[i]+" - " + cmdText,data[i]);
	    }   	
    }

	// Handles the method buttons and the DirectIO commands combo box
//---------------------------------------------------------------------------
    public void actionPerformed( ActionEvent ae )
    {
           String actionCommand = ae.getActionCommand();
           // The slot is read for every event, also for those that do not use it.
           int slotNumber = cmbSlotNumber.getSeletectedItemIntValue();
           
           // Button labels are compared ignoring case.
           if( actionCommand.compareToIgnoreCase("adjustItemCount") == 0 ) {
                  btn_AdjustItemCount( slotNumber  );
           } else if( actionCommand.compareToIgnoreCase("readItemCount") == 0 ) {
               btn_ReadItemCount( slotNumber  );
           } else if( actionCommand.compareToIgnoreCase("dispenseItem") == 0 ) {
               btn_DispenseItem( slotNumber  );
           } else if( actionCommand.compareToIgnoreCase("directIO") == 0 ) {
        	   btn_DirectIO();
           }
           
		   // control handling for DirectIO commands combo box
		   else if( actionCommand.startsWith("_") ) {
		   	    // selected DirectIO command changed, show the matching helper panel
		   		if(actionCommand.compareTo("_selectDirectIOBaggingArea") == 0){
				   // Commands 2 and 3 copy the selected slot into data[0] and show their panel; 5
				   // copies the manual-mode box as 1 or 0; any other command hides all three
				   // panels and leaves data[0] as it is. Both slot combos share one model, so
				   // reading the first also serves command 3.
				   switch( cmbDirectIOBaggingArea.getSeletectedItemIntValue() ) {
	               case 2: {
	            	txtfDirectIOBaggingArea_Data.setText(cmbDirectIOBaggingArea_SlotNumber.getSelectedItemStringValue());
	            	pnlDirectIOBaggingArea_GetState_isVisible=true;
	                pnlDirectIOBaggingArea_GetCapacity_isVisible=false;
	                pnlDirectIOBaggingArea_ManualMode_isVisible=false;
	               } break;
		   			
	               case 3: {
		            	txtfDirectIOBaggingArea_Data.setText(cmbDirectIOBaggingArea_SlotNumber.getSelectedItemStringValue());
			         pnlDirectIOBaggingArea_GetCapacity_isVisible=true;
		             pnlDirectIOBaggingArea_GetState_isVisible=false;
		             pnlDirectIOBaggingArea_ManualMode_isVisible=false;
	               } break;

	               case 5: {
		            	txtfDirectIOBaggingArea_Data.setText(chkEnableManualMode.isSelected() ? "1" : "0");
			         pnlDirectIOBaggingArea_ManualMode_isVisible=true;
		             pnlDirectIOBaggingArea_GetState_isVisible=false;
		             pnlDirectIOBaggingArea_GetCapacity_isVisible=false;
	               } break;
	               
	               default: { 
	                pnlDirectIOBaggingArea_GetState_isVisible=false;
	                pnlDirectIOBaggingArea_GetCapacity_isVisible=false;
	                pnlDirectIOBaggingArea_ManualMode_isVisible=false;
	               }
			   }
			   // Visibility is applied after the switch, so all three panels are updated together
			   // from the flags.
			   pnlDirectIOBaggingArea_GetState.setVisible( pnlDirectIOBaggingArea_GetState_isVisible);
               pnlDirectIOBaggingArea_GetCapacity.setVisible( pnlDirectIOBaggingArea_GetCapacity_isVisible);
               pnlDirectIOBaggingArea_ManualMode.setVisible( pnlDirectIOBaggingArea_ManualMode_isVisible);
	      		}
        } else {
               // Reached only for commands that match no button and do not start with an
               // underscore; an underscore command other than the combo's is silently ignored.
               out.writeErrorDescription( "Internal error: unknown command!" );
           }
    }

public void directIOOccurred(DirectIOEvent e) {
    	
	// bagging area devices get descriptive texts for their directIO events
    	if( isBaggingArea ) 
    	{
    		String str = null;
    		
    		// The numbers are compared in this order and the first match wins, so if two constants
    		// hold the same number, the earlier text is used; the event data is appended directly,
    		// for example data 2 gives "...slot2".
    		if ( e.getEventNumber() == dioeConstBaggingAreaActive){
    			str = "DIRECTIO_EVENT_SELECTED_BAGGING_AREA_ACTIVE slot" + e.getData();
			} else if ( e.getEventNumber() == dioeConstBaggingAreaCapacityStatus){
    			str = "DIRECTIO_EVENT_BAGGING_AREA_CAPACITY_STATUS slot" + e.getData();
			} else if ( e.getEventNumber() == dioeConstBaggingAreaProximitySensorFree){
    			str = "DIRECTIO_EVENT_BAGGING_AREA_PROXIMITY_SENSOR_FREE slot" + e.getData();
			}  else if ( e.getEventNumber() == dioeConstBaggingAreaProximitySensorCovered){
    			str = "DIRECTIO_EVENT_BAGGING_AREA_PROXIMITY_SENSOR_COVERED slot" + e.getData();
			} else if ( e.getEventNumber() == dioeConstBaggingAreaMotorUnlocked){
    			str = "DIRECTIO_EVENT_BAGGING_AREA_MOTOR_UNLOCKED";
			} else if ( e.getEventNumber() == dioeConstBaggingAreaMotorLocked){
    			str = "DIRECTIO_EVENT_BAGGING_AREA_MOTOR_LOCKED";
			} else if ( e.getEventNumber() == dioeConstBaggingAreaEmergencyStopReleased){
    			str = "DIRECTIO_EVENT_BAGGING_AREA_EMERGENCY_STOP_RELEASED type" + e.getData();
			} else if ( e.getEventNumber() == dioeConstBaggingAreaEmergencyStopPressed){
    			str = "DIRECTIO_EVENT_BAGGING_AREA_EMERGENCY_STOP_PRESSED type" + e.getData();
			} else if ( e.getEventNumber() == dioeConstBaggingAreaSecurityFlapClosed){
    			str = "DIRECTIO_EVENT_BAGGING_AREA_SECURITY_FLAP_CLOSED index" + e.getData();
			} else if ( e.getEventNumber() == dioeConstBaggingAreaSecurityFlapOpened){
    			str = "DIRECTIO_EVENT_BAGGING_AREA_SECURITY_FLAP_OPENED index" + e.getData();
			} else if ( e.getEventNumber() == dioeConstBaggingAreaTempOk){
    			str = "DIRECTIO_EVENT_BAGGING_AREA_MOTOR_TEMP_OK slot" + e.getData();
			} else if ( e.getEventNumber() == dioeConstBaggingAreaTempOverheating){
    			str = "DIRECTIO_EVENT_BAGGING_AREA_MOTOR_TEMP_OVERHEATING slot" + e.getData();
			}
    		
    		// An unmatched event number gets an empty description.
    		out.writeDirectIOEvent( str == null ? "" : str , e );
    	}
    	else {
	        // Other services get the writer's default formatting.
	        out.writeDirectIOEvent( e );
	    } 
    }

public void statusUpdateOccurred( StatusUpdateEvent e )
{
    String str = null;

    numberOfStatusUpdateEvents++;    	
    int statusUpdate = e.getStatus();

    // A null description from the helper is replaced by an empty string.
    str = JposConstDescriptionHelper.getItemDispenserConstDescription("statusUpdateEvent",statusUpdate);
    
    out.writeStatusUpdateEvent( (str == null ? "" : str), e );
}


    public void init()
    {
        CommonTest.dbg ("init() called.");
        // The default open name applies unless the OPENNAME applet parameter is present.
        openName = defaultOpenname;

        String s = getParameter("OPENNAME");

        if (s != null)
        {
            openName = s;
        }
        
        s = getParameter("SIMPLETESTMODE");
        // "1" or "on" in any letter case turns simple mode on; any other value keeps the full
        // mode.
        if( s != null && ( s.equals("1") || s.equalsIgnoreCase("on") ) )
        {
            simpleTestMode = true;
        }
            
        // build runs after both parameters are read, because the mode decides the whole layout.
        build( );
    }

    public void start()
    {
        CommonTest.dbg ("start() called.");
        setEnabled(true);
    }
    
    public void stop()
    {
        CommonTest.dbg ("stop() called.");
        // Close errors are ignored so that stop still disables the applet; windowClosing in main
        // also calls stop.
        if( jposDev.getState() != JPOS_S_CLOSED )
        {
             try { jposDev.close(); } catch( JposException je ) { }
        }
        setEnabled(false);
    }

    public void destroy()
    {
        CommonTest.dbg("destroy() called.");
        if( jposDev.getState() != JPOS_S_CLOSED )
        {
             // Closes again only if the device is still open.
             try { jposDev.close(); } catch( JposException je ) { }
        }
    }

    /**
    * Main Methode fuer das StandAlone-Programm
    */
   public static void main (String [] Args) 
   {
       Rectangle WindowBounds = new Rectangle(1, 1, 640, 500);
       // The default bounds may be changed by checkGeometry, which returns the index of the first
       // argument it did not consume.
       int ArgIdx = CommonJposTest.checkGeometry(Args, WindowBounds);
       int i,j;
       String V = VERSION;

       // For example, "$Revision: 42 $" has its first space at 10 and its last at 13, so
       // substring(10, 13) trimmed gives "42" and V becomes "1.13.42"; with no such pair of spaces
       // nothing is appended.
       i = SVN_REVISION.indexOf(' ');
       j = SVN_REVISION.lastIndexOf(' ');
       if( i>=0 && j>i ) V += "." + SVN_REVISION.substring(i, j).trim();
       // In the same way, the text between the first and last space of the date keyword is
       // appended after " from ".
       i = SVN_DATE.indexOf(' ');
       j = SVN_DATE.lastIndexOf(' ');
       if( i>=0 && j>i ) V += " from " + SVN_DATE.substring(i, j).trim();

       Frame frm = new Frame ("JavaPOS ItemDispenser - Test program for JPOS.ItemDispenser, version " + V );
       // The icon is set only when the resource is found on the class path.
       if (ItemDispenserTest.class.getResource("/beetlejpos.gif") != null)
       {
           frm.setIconImage(Toolkit.getDefaultToolkit().getImage( ItemDispenserTest.class.getResource("/beetlejpos.gif")));
       }
       
       ItemDispenserTest JDevice = new ItemDispenserTest (frm);

       class MyWindowAdapter extends WindowAdapter
       {
           Frame frm;
           ItemDispenserTest tst;
           public MyWindowAdapter(Frame frm, ItemDispenserTest t)
           {
               this.frm = frm;
               tst = t;
           }
           /**
            * The order matters: stop closes the device, dispose frees the frame, notify wakes
            * main's wait, and the JVM exits unless -f was given.
            */
           public void windowClosing (WindowEvent e)
           {
   		         tst.stop( );
               frm.dispose();
               synchronized( frm ){ frm.notify(); } 
   		         if( !tst.startedFromAnotherFrame )
                   System.exit(0);
           }
       } 

       MyWindowAdapter l = new MyWindowAdapter (frm, JDevice);

       frm.addWindowListener (l);
       
       // Options are positional, -s and then -f, right after the geometry arguments; "-f -s name"
       // sets only -f and makes "-s" the open name.
       if( ArgIdx<Args.length && Args[ArgIdx].equals("-s" )  )
       {
            JDevice.simpleTestMode = true;
            ArgIdx++;
       }
       if( ArgIdx<Args.length && Args[ArgIdx].equals("-f" )  )
       {
            JDevice.startedFromAnotherFrame = true;
            ArgIdx++;
       }
       
       JDevice.openName = defaultOpenname;
       // Only the first remaining argument is used as the open name; any further arguments are
       // ignored.
       if (ArgIdx < Args.length)
           JDevice.openName = Args[ArgIdx];      
       System.out.println( "OpenName is '" +  JDevice.openName + "'" );
           
       // build runs after openName and the mode are set, because both shape the panel.
       JDevice.build();
           
       frm.add ("Center", JDevice);
       frm.setBounds (WindowBounds);       
       frm.show ();
              
       // main returns only after windowClosing notifies on the frame.
       synchronized( frm ){ try { frm.wait();	} catch( InterruptedException ie ) { } } 
   } 

	/**
	 * A file filter that accepts a file when its name ends with any of the given extensions,
	 * compared in lower case.
	 */
	class FileNameExtensionFilter extends FileFilter {
		String description;
		String ext[];
		public FileNameExtensionFilter(String desc, String ext1) {
			description = desc;
			ext = new String[1];
			ext[0] = ext1;
		}
		public FileNameExtensionFilter(String desc, String ext1, String ext2, String ext3) {
			description = desc;
			ext = new String[3];
			ext[0] = ext1;
			ext[1] = ext2;
			ext[2] = ext3;
		}
		public FileNameExtensionFilter(String desc, String [] extensions) {
			description = desc;
			ext = new String[extensions.length];
			// The array is copied, so later changes to the caller's array do not alter the filter.
			System.arraycopy(extensions, 0, ext, 0, extensions.length);
		}
		
		public boolean accept(File f) {
			String n = f.getName().toLowerCase();
			for (int i = 0; i < ext.length; i++) {
				// Plain suffix test: with extension ".txt", "Notes.TXT" is accepted; an extension
				// without a dot also matches names that merely end in those letters.
				if (n.endsWith(ext[i].toLowerCase())) { 
					return true; 
				}
			}
			return false;
		}

	    public String getDescription() {
	        return description;
	    }
	}

}
