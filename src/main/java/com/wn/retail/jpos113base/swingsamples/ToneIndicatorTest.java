/*
 * Runs an interactive test window, as an applet or as a standalone frame, for the one JavaPOS
 * ToneIndicator control held in jposDev. In full mode, build creates the Swing tabs and output
 * list and registers this object as the control's error, status-update, DirectIO and
 * output-complete listener. The shared CommonJposTest receives this object, which implements
 * IForJposCommonTest, and supplies the tab with the common device methods. Each button handler
 * parses its text field, calls one ToneIndicator setter or sound method, logs the outcome through
 * the MessageWriterJpos in out, and then calls refreshFrameContent so the fields show what the
 * device now reports. build must run before any refresh, because the refresh code writes into
 * widgets that build creates; init and main both keep that order.
 */
package com.wn.retail.jpos113base.swingsamples;

import com.wn.retail.awt.WeightGridLayoutS;
import com.wn.retail.jpos113base.utils.JposConstDescriptionHelper;
import com.wn.retail.swing.JFramePanel;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.List;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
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
import jpos.ToneIndicator;
import jpos.ToneIndicatorConst;
import jpos.events.DataEvent;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteEvent;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/*****************************************************************************************
  ToneIndicatorTest provides a test application for controlling a JavaPOS ToneIndicator.
 *****************************************************************************************/
public class ToneIndicatorTest extends Applet implements JposConst,
                                                                              ToneIndicatorConst,
                                                                              DirectIOListener, 
                                                                              ErrorListener, 
                                                                              StatusUpdateListener, 
                                                                              IForJposCommonTest, 
                                                                              OutputCompleteListener
{
  private static final long serialVersionUID = 1L;
  /**
   * main appends the text between the first and the last space of each keyword string to VERSION
   * to form the version shown in the window title.
   */
  public static final String VERSION = "1.13", SVN_REVISION ="$Revision: 15956 $",
      														SVN_DATE     ="$LastChangedDate:: 2014-05-27 09:10:20#$", 
      														PRG_NAME = "swingsamples.ToneIndicatorTest"; 
  
  /**
   * The single control instance that every handler, listener registration and close call works on.
   * It is created with the object, so getJposControl returns it even before build has run.
   */
  ToneIndicator jposDev = new ToneIndicator(); 
  /**
   * Stays null until build creates it in full mode. Handlers, listeners and
   * refreshFrameContentSpecific all write through it, so they depend on build having run first.
   */
  protected MessageWriterJpos out = null;
  /**
   * Set by init from the SIMPLETESTMODE parameter or by main from the -s option. build reads it to
   * pick the layout, and refreshFrameContent reads it to skip the shared refresh, so it must be
   * set before build.
   */
  private boolean simpleTestMode = false;
  /**
   * Set by main from the -f option. When true, closing the window only disposes it and wakes main,
   * instead of ending the JVM.
   */
  boolean startedFromAnotherFrame = false;
  
  private ISimpleTest simpleTest = null;
  /**
   * Counted up once per status-update event in statusUpdateOccurred; this class never resets it.
   */
  private int numberOfStatusUpdateEvents = 0;
  /**
   * Counted up once per error event in errorOccurred; this class never resets it.
   */
  private int numberOfErrorEvents = 0;
  
  /**
   * Built while the object is initialised, with this object as its callback target. build later
   * hands it the message writer through setMessageWriter.
   */
  CommonJposTest commonTest = new CommonJposTest(this, false, true, true, false);    
  
 /********************************************************************************************************
   * getOpenName()
   *******************************************************************************************************
   */
  public String getOpenName()
  { return openName;
  }
  
/********************************************************************************************************
  * getDeviceClassName()
  *******************************************************************************************************
  */
 public String getDeviceClassName()
 { return "ToneIndicator";
 }

 /********************************************************************************************************
  * getJposControl()
  *******************************************************************************************************
  */  
 public BaseControl getJposControl() 
 { return jposDev;
 }
 
  
  /*************************************************************************************************
    Constructor
   *************************************************************************************************/  
  protected Frame FatherFrame; 
	/**
	 * Without a frame, build disables the About and Exit buttons and btnExitDone does nothing.
	 * This is the path an applet takes.
	 */
	public ToneIndicatorTest()
	{ this(null);
	}
	/*************************************************************************************************
	 Constructor with Frame
	 *************************************************************************************************/	
  public ToneIndicatorTest(Frame Frm)
  {	
		// The owning frame is used as the parent for dialogs and as the target of the closing
		// event that btnExitDone sends.
		FatherFrame = Frm; 
  }
  
	/*************************************************************************************************
    Basisobject fuer alle noetigen swing GUIS 
   *************************************************************************************************/
	public boolean withListPrint=true; 
	/**
	 * When this is non-null, btnClearListDone clears it instead of the Swing output list.
	 */
	List Liste; 
	/**
	 * Backing store for the output list. The same vector is passed to the simple-test GUI and to
	 * OutputDialog, so all of them show the same lines.
	 */
	Vector outListe = new Vector(); 
	/**
	 * The JList is built over outListe, which is why clearing the vector is followed by
	 * setListData to redisplay it.
	 */
	JList jListe = new JList(outListe);
	JScrollPane scrListe; 
	JLabel labelWaitTime;
	JTextField txtfieldWaitTime;
	private DirectIOExpertTestPanel panelExpertDirectIO;
	private JComboBox cmbDirectIOCmd;
	private JFramePanel pnlToneIndicatorProps; 
	private JFramePanel pnlToneIndicatorMethods;
	private JFramePanel pnlSoundSound; 
	private JFramePanel pnlSoundSoundImmediate;
	/**
	 * cmb_DirectIOSelection returns at once while this is null. When set, its entries must line up
	 * with the positions in cmbDirectIOCmd.
	 */
	private int[] commandsList;
	
	private JCheckBox    chkAsyncMode;
	private JButton      btnSetMelodyType;
	private JButton      btnSetMelodyVolume;
	private JButton      btnSetTone1Duration;
	private JButton      btnSetTone2Duration;
	private JButton      btnSetTone1Pitch;
	private JButton      btnSetTone2Pitch;
	private JButton      btnSetTone1Volume;
	private JButton      btnSetTone2Volume;
	private JButton      btnSound;
	private JButton      btnSoundImmediate; 
	private JButton      btnSetInterToneWait; 
	private JTextField   txtNumberOfCycles;
	private JTextField   txtfieldsetMelodyVolume;
	private JTextField   txtfieldInterSoundWait;
	private JTextField   txtfieldSetInterTonewait;
	private JTextField   txtfieldsetTone1Duration;
	private JTextField   txtfieldsetTone2Duration;
	private JTextField   txtfieldSetTone1Pitch;
	private JTextField   txtfieldSetTone2Pitch;
	private JTextField   txtfieldDirectIOCmdNumber;
	private JTextField   txtfieldSetTone1Volume;
	private JTextField   txtfieldSetTone2Volume;
	private JLabel       lblNumberOfCycles;
	private JLabel       lblInterSoundWait;	
	private JComboBox    cmbSetMelodyType;
	/**
	 * The code sent by btn_setMelodyType. cmb_setMelodyType updates it from the combo box, also
	 * when a refresh changes the selection. It starts at 0 until the combo fires its first event.
	 */
	private int          melodyType;
	/**
	 * Raised on entry and lowered on exit of both refresh methods, so it is nonzero while a
	 * refresh is running.
	 */
	private int          inRefresh;
	private JPanel       pnlempty;
  /**
   * Set from the device service version in doActionOpen and reset when a refresh finds the device
   * closed. It decides whether the melody properties are read, printed and shown as active.
   */
  private boolean      dsVersionSuperiorTo1013 = false;
  /**
   * Mirrors the last AsyncMode value that was read from or accepted by the device. It only picks
   * the "asynchronous" or "synchronous" wording in the sound log lines.
   */
  private boolean 		 toneIndicatorAsyncMode = true;
	
	
	
  private JButton btnClearList;
	private JButton btnExit;
  private JButton btnAbout;
  private JButton btnOutputTo;
  /**
   * Parallel to melodyTypeListInt: combo index i sends melodyTypeListInt[i]. For example,
   * "TONE_MT_TYPE2" sits at index 3 and maps to 2. The blank first entry maps to -1.
   */
  private String[] melodyTypeListString = {"", "TONE_MT_NONE", "TONE_MT_TYPE1", "TONE_MT_TYPE2","TONE_MT_TYPE3", "TONE_MT_TYPE4", "TONE_MT_TYPE5"};
  private int[]    melodyTypeListInt    = {-1 , 0	      ,    1,               2                ,3               , 4              ,5};


  private JCheckBox chkErrorResponse;
  /**
   * Null until chk_errorResponse first runs. After that it holds "CLEAR" when the box is checked
   * and "RETRY" when it is not, and errorOccurred turns it into the event's error response.
   */
  private String errorResponseState;
  private JFramePanel pnlSetMelody;
  private JFramePanel pnlSetMelodyVolume;
  private JFramePanel pnlSetInterToneWait;
	private JFramePanel panelTone1;
	private JFramePanel panelTone2;
  /**
   * Never assigned, so it stays null. Swing's setBackground(null) then lets the button fall back
   * to its default background, while inactiveColorButton greys it out.
   */
  private static Color activeColorButton;
  private static Color inactiveColorButton = Color.gray;

  
  
  protected JTabbedPane theTab = null;    
  public String openName;
  /********************************************************************************************************
   * refreshFrameContent()
   *******************************************************************************************************
   */ 
  public void refreshFrameContent()
  {
    // In simple test mode no shared refresh is done, which matters because the full-mode widgets
    // do not exist there.
    inRefresh++;
    if (!simpleTestMode)
    {
      commonTest.refreshFrameContent(this, out);
    }
    inRefresh--;
  }  
  
/*************************************************************************************************
 Aktualisiert die Frame-Oberflaeche (Werte)
*************************************************************************************************/
  public void refreshFrameContentSpecific(MessageWriterJpos out)
  {
  	inRefresh++;
  	
  	// Any state other than closed counts as open, so properties are read even before claim or
  	// enable; getters the device rejects only produce logged errors.
  	if (jposDev.getState() != JposConst.JPOS_S_CLOSED)
    { 
  		// setSelected fires the checkbox's item listener when the state changes, so chk_asyncMode
  		// runs and sends the value just read back to the device with setAsyncMode.
  		try {toneIndicatorAsyncMode = jposDev.getAsyncMode(); chkAsyncMode.setSelected(toneIndicatorAsyncMode);}
 		  catch(JposException je) { out.writeError("getAsyncMode", je);}
 		  
  		// Each getter has its own try block, so one failing property is logged and the remaining
  		// fields are still filled in.
  		try {txtfieldsetTone1Duration.setText("" + jposDev.getTone1Duration());}
      catch(JposException je) { out.writeError("getTone1Duration", je);}
      
  		try {txtfieldsetTone2Duration.setText("" + jposDev.getTone2Duration());}
      catch(JposException je) { out.writeError("getTone2Duration", je);}
      
  		try {txtfieldSetInterTonewait.setText(""+ jposDev.getInterToneWait());}
      catch(JposException je) { out.writeError("getInterToneWait", je);} 
      
  		try {txtfieldSetTone1Pitch.setText("" + jposDev.getTone1Pitch());}
      catch(JposException je) { out.writeError("getTone1Pitch", je);}	
      
  		try {txtfieldSetTone2Pitch.setText("" + jposDev.getTone2Pitch());}
      catch(JposException je) { out.writeError("getTone2Pitch", je);}
      
  		try {txtfieldSetTone1Volume.setText("" + jposDev.getTone1Volume());}
      catch(JposException je) { out.writeError("getTone1Volume", je);}
      
  		try {txtfieldSetTone2Volume.setText("" + jposDev.getTone2Volume());}
      catch(JposException je) { out.writeError("getTone2Volume", je);}  

  		// The melody properties are only read when the service reports version 1.13 or later.
  		if (dsVersionSuperiorTo1013)
  		{
    		btnSetMelodyType.setBackground(activeColorButton);
    		btnSetMelodyVolume.setBackground(activeColorButton);
    		
  			try {
  			  int value = jposDev.getMelodyType();
          // The device value is mapped back to a combo position. For example, MelodyType 3 is
          // found at index 4 ("TONE_MT_TYPE3"). Setting that index fires the combo's action
          // listener, so melodyType becomes 3 as well.
          int idx = getIndexValue(melodyTypeListInt, value);
          cmbSetMelodyType.setSelectedIndex(idx);
        }
        catch(JposException e){ cmbSetMelodyType.setSelectedIndex(0); out.writeError("getMelodyType", e);}
      
  			try {txtfieldsetMelodyVolume.setText("" + jposDev.getMelodyVolume());}
        catch(JposException je) { out.writeError("getMelodyVolume", je);}
    	}
  		else 
  		{ 
        // For older services the two melody buttons are only greyed out. They stay enabled, so
        // pressing them still calls the device.
        btnSetMelodyType.setBackground(inactiveColorButton);
        btnSetMelodyVolume.setBackground(inactiveColorButton);
      }
    }
    else  // device is closed => clear all properties
    { 
      // The flag is cleared so that the next open must read the service version again before the
      // melody properties are touched.
      dsVersionSuperiorTo1013 = false;
      // These calls fire the item listeners whenever the state actually changes. Unchecking the
      // error-response box therefore sets errorResponseState to "RETRY".
      chkAsyncMode.setSelected(false);
      chkErrorResponse.setSelected(false);        
      
      // Index 0 is the blank entry, so this also sets melodyType to -1 through the combo listener.
      cmbSetMelodyType.setSelectedIndex(0);
      txtfieldsetMelodyVolume.setText("");      
      
      txtfieldsetTone1Duration.setText("");
      txtfieldsetTone2Duration.setText("");
      txtfieldSetInterTonewait.setText("");
      txtfieldSetTone1Pitch.setText("");
      txtfieldSetTone2Pitch.setText("");
      txtfieldSetTone1Volume.setText("");
      txtfieldSetTone2Volume.setText("");
  		
      // While closed, the melody buttons get their normal colour back, since the service version
      // is unknown until the next open.
      btnSetMelodyType.setBackground(activeColorButton);
      btnSetMelodyVolume.setBackground(activeColorButton);
  				 		
    }
    inRefresh--;
  }

 /********************************************************************************************************
  * doActionOpen()
  *******************************************************************************************************
  */  
  public void doActionOpen()
  {
    // The DirectIO expert panel is prepared for the newly opened device before the version check
    // and refresh.
    panelExpertDirectIO.initDirectIO();
    
    try
    {
      // JavaPOS encodes versions as major*1000000 + minor*1000 + build. A 1.13.0 service reports
      // 1013000 and passes the check; 1.12.5 reports 1012005 and fails it.
      int dsVersion = jposDev.getDeviceServiceVersion();
      dsVersionSuperiorTo1013 = (dsVersion >= 1013000) ? true : false;
    } 
    catch (JposException je)
    { out.writeError("getDeviceServiceVersion", je);
    }
    
    // Refreshing after the flag is set lets the same pass already read the melody properties.
    refreshFrameContent();
  }

 /********************************************************************************************************
  * doActionClose()
  *******************************************************************************************************
  */  
  public void       doActionClose()
  {
  }

 /********************************************************************************************************
  * doActionClaim()
  *******************************************************************************************************
  */  
  public void       doActionClaim()
  {
  }

 /********************************************************************************************************
  * doActionRelease()
  *******************************************************************************************************
  */  
  public void       doActionRelease()                                        
  {
  }

 /********************************************************************************************************
  * doActionSetDeviceEnabled()
  *******************************************************************************************************
  */  
  public void       doActionSetDeviceEnabled(boolean enable)                                                
  {
  }

 /********************************************************************************************************
  * doActionClearOutput()
  *******************************************************************************************************
  */  
	public void       doActionClearOutput()
  {
  }

 /********************************************************************************************************
  * doActionClearInput()
  *******************************************************************************************************
  */  
  public void       doActionClearInput()
  {
  }

 /********************************************************************************************************
  * doActionClearInputProperties()
  *******************************************************************************************************
  */  
  public void       doActionClearInputProperties()
  {
  }

 /********************************************************************************************************
  * doGetSpecificProperties()
  *******************************************************************************************************
  */  
  public void       doGetSpecificProperties()
  {
  	// Each property has its own try block so that one unsupported getter does not hide the rest.
  	// The labels are padded to a common width so the values line up in the monospaced list.
  	try {out.write("CapPitch                 :  " + jposDev.getCapPitch());}
    catch(JposException je) { out.writeError("getCapPitch", je);}
    
  	try {out.write("CapVolume                :  " + jposDev.getCapVolume());}
    catch(JposException je) { out.writeError("getCapVolume", je);}
    
  	try {out.write("AsyncMode                :  " + jposDev.getAsyncMode());}
    catch(JposException je) { out.writeError("getAsyncMode", je);}
        
  	try {out.write("InterToneWait            :  " + jposDev.getInterToneWait());}
    catch(JposException je) { out.writeError("getInterToneWait", je);}        
    
    
  	try {out.write("Tone1Duration            :  " + jposDev.getTone1Duration());}
    catch(JposException je) { out.writeError("getTone1Duration", je);}        
    
  	try {out.write("Tone2Duration            :  " + jposDev.getTone2Duration());}
    catch(JposException je) { out.writeError("getTone2Duration", je);}        
    
  	try {out.write("Tone1Pitch               :  " + jposDev.getTone1Pitch());}
    catch(JposException je) { out.writeError("getTone1Pitch", je);}        
    
  	try {out.write("Tone2Pitch               :  " + jposDev.getTone2Pitch());}
    catch(JposException je) { out.writeError("getTone2Pitch", je);}        

  	try {out.write("Tone1Volume              :  " + jposDev.getTone1Volume());}
    catch(JposException je) { out.writeError("getTone1Volume", je);}        
    
  	try {out.write("Tone2Volume              :  " + jposDev.getTone2Volume());}
    catch(JposException je) { out.writeError("getTone2Volume", je);}        

		// CapMelody, MelodyType and MelodyVolume are only queried for services of version 1.13 or
		// later, matching the flag set in doActionOpen.
		if (dsVersionSuperiorTo1013)
		{
  		try {out.write("CapMelody                :  " + jposDev.getCapMelody());}
      catch(JposException je) { out.writeError("getCapMelody", je);}
		
  		try {out.write("MelodyType               :  " + jposDev.getMelodyType());}
      catch(JposException je) { out.writeError("getMelodyType", je);}
			
  		try {out.write("MelodyVolume             :  " + jposDev.getMelodyVolume());}
      catch(JposException je) { out.writeError("getMelodyVolume", je);}
		}
  }

  /********************************************************************************************************
   * build()
   *******************************************************************************************************
   */
  public void build()
  {
    JButton exitButton = null;
    if (simpleTestMode) 
    { 
      // In simple mode the whole applet area is handed to the simple-test GUI, which shares
      // outListe and the open name.
      simpleTest = new ToneIndicatorSimpleTest();
      setLayout(new WeightGridLayoutS(1, 1));
      this.add(simpleTest.setupGUI(FatherFrame, "ToneIndicator", outListe, openName), "x=0 y=0 xs=1 ys=1 ia=5");
      commonTest.setMessageWriter(out);
      
      exitButton = simpleTest.getExitButton();
      exitButton.addActionListener(new ActionListener()
      { public void actionPerformed(ActionEvent e) { btnExitDone(); }              
      });
      
      // Returning here skips the tabs, the output list and the device listener registration, so
      // none of the full-mode handlers run in this mode.
      return;
    }
    
  	// The DirectIO combo and number field are created first; cmb_DirectIOSelection writes into the
  	// number field.
  	cmbDirectIOCmd = new JComboBox();
    cmbDirectIOCmd.addActionListener(new ActionListener() 
    {	public void actionPerformed(ActionEvent e)
       { cmb_DirectIOSelection();	}				
		});
    txtfieldDirectIOCmdNumber = new JTextField();
    
    // The writer must exist before the rest of build, because every tooltip below is looked up
    // through out.getToolTipText.
    out = new MessageWriterJpos(jListe, outListe, "ToneIndicator"); 
    commonTest.setMessageWriter(out);
    
    
    theTab = new JTabbedPane();
    // The common-methods tab is added first, so it is index 0, the tab selected further down.
    theTab.add("common methods", commonTest.buildCommon());     
    
    
    // Buttons and output list below the tabs
    JPanel p = new JPanel(new WeightGridLayoutS(4,10));    
    btnClearList = new JButton("Clear List");
    btnClearList.setForeground(CommonTest.nonJposButtonsColor);
    p.add(btnClearList, "x=0 y=0 xs=1 ys=2 ia=5");
    btnClearList.addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent e) { btnClearListDone(); }              
    });    
    
    btnOutputTo = new JButton("Output To...");
    btnOutputTo.setForeground(CommonTest.nonJposButtonsColor);
    p.add(btnOutputTo, "x=2 y=0");
    btnOutputTo.addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent e) { btn_OutputTo(); }              
    });    
    
    btnAbout = new JButton("About");
    btnAbout.setForeground(CommonTest.nonJposButtonsColor);
    p.add(btnAbout, "x=1 y=0");
    // About needs a parent frame for its dialog, so it is disabled when running as an applet.
    if (FatherFrame == null) btnAbout.setEnabled(false);
    btnAbout.addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent e) { btnAboutDone(); }              
    }); 
    
    btnExit = new JButton("Exit program");
    btnExit.setForeground(CommonTest.nonJposButtonsColor);
    btnExit.setFont(new Font("", Font.BOLD, 12));
    p.add(btnExit, "x=3 y=0");
    // Exit works by sending a closing event to the frame, so it is disabled when there is none.
    if (FatherFrame == null) btnExit.setEnabled(false);
    btnExit.addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent e) { btnExitDone(); }              
    });                 

    jListe.setFont(new Font("Courier New", Font.BOLD, 12));
    // The output list spans all four columns below the button row and scrolls in both directions
    // as it grows.
    p.add(scrListe = new JScrollPane(jListe, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED), "x=0 y=2 xs=4 ys=8");
    
    // The split pane puts the tabs above the button and output panel. The minimum sizes limit how
    // far the divider can be dragged.
    JSplitPane splp = new JSplitPane(JSplitPane.VERTICAL_SPLIT, theTab , p );
    theTab.setMinimumSize(new Dimension(400,300));
    p.setMinimumSize(new Dimension(400,200));
    splp.setContinuousLayout(true);
    splp.resetToPreferredSizes();     

    setLayout(new WeightGridLayoutS(1, 1));
    this.add(splp, "x=0 y=0 xs=1 ys=1 ia=2");
    
    pnlToneIndicatorProps = new JFramePanel();
    pnlToneIndicatorProps.setLayout(new WeightGridLayoutS(20, 20));
    pnlToneIndicatorMethods = new JFramePanel();
    pnlToneIndicatorMethods.setLayout(new WeightGridLayoutS(20, 20));
    theTab.add("ToneIndicator Properties", pnlToneIndicatorProps);
    theTab.add("ToneIndicator Methods", pnlToneIndicatorMethods);
    // The expert panel gets the same control and writer, so its DirectIO calls act on the same
    // device and log to the same list.
    panelExpertDirectIO = new DirectIOExpertTestPanel(jposDev, out);
    panelExpertDirectIO.build();    
    theTab.add("Expert DirectIO commands", panelExpertDirectIO);
    
    // The listeners are registered once per build, so events from any later open of jposDev arrive
    // here.
    jposDev.addOutputCompleteListener(this);
    jposDev.addErrorListener(this);
    jposDev.addDirectIOListener(this);
    jposDev.addStatusUpdateListener(this);
    
    if (!simpleTestMode)
    { 
      theTab.setSelectedIndex(0);
    }
    
    // The item listener fires on user clicks and on the programmatic setSelected calls made during
    // refresh.
    chkAsyncMode = new JCheckBox("AsyncMode");
    chkAsyncMode.setToolTipText(out.getToolTipText("TI.AsyncMode"));
    chkAsyncMode.setBackground(Color.lightGray);
    pnlToneIndicatorProps.add(chkAsyncMode, "x=0 y=0 xs=5 ys=4 ia=1");
    chkAsyncMode.addItemListener(new ItemListener() 
    {	public void itemStateChanged(ItemEvent e)
      { chk_asyncMode();	}				
    });            
    
    // Checked means CLEAR and unchecked means RETRY; errorOccurred applies this to every error
    // event.
    chkErrorResponse = new JCheckBox("Clear");
    chkErrorResponse.setToolTipText(out.getToolTipText("TI.ErrorResponse"));
    chkErrorResponse.setBackground(Color.lightGray);
    pnlToneIndicatorProps.add(chkErrorResponse, "x=5 y=0 xs=5 ys=4 ia=1");
    chkErrorResponse.addItemListener(new ItemListener() 
    {	public void itemStateChanged(ItemEvent e)
      { chk_errorResponse();	}				
    });            
    
    
    
    
    
   pnlSetMelody = new JFramePanel(new WeightGridLayoutS(10, 10));
    pnlSetMelody.setTitle("setMelody");
    pnlToneIndicatorProps.add(pnlSetMelody, "x=10 y=0 xs=10 ys=4 ia=1");
 		
    // The combo is built straight from melodyTypeListString, so its positions match
    // melodyTypeListInt one to one.
    cmbSetMelodyType = new JComboBox(melodyTypeListString);
    pnlSetMelody.add(cmbSetMelodyType, "x=0 y=0 xs=5 ys=10 ia=1");
    cmbSetMelodyType.addActionListener(new ActionListener() 
    {	public void actionPerformed(ActionEvent e)
       { cmb_setMelodyType();	}				
		});

    btnSetMelodyType = new JButton("set");
    btnSetMelodyType.setToolTipText(out.getToolTipText("TI.SetMelodyType"));    
    pnlSetMelody.add(btnSetMelodyType, "x=5 y=0 xs=5 ys=10 ia=1");
    btnSetMelodyType.addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent e) { btn_setMelodyType(); }              
    });   
    
    
    
    pnlSetMelodyVolume = new JFramePanel(new WeightGridLayoutS(10, 10));
    pnlSetMelodyVolume.setTitle("setMelodyVolume");
    pnlToneIndicatorProps.add(pnlSetMelodyVolume, "x=10 y=4 xs=10 ys=4 ia=1");

    btnSetMelodyVolume = new JButton("set");
    btnSetMelodyVolume.setToolTipText(out.getToolTipText("TI.SetMelodyVolume"));
    pnlSetMelodyVolume.add(btnSetMelodyVolume, "x=5 y=0 xs=5 ys=10 ia=1");
    btnSetMelodyVolume.addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent e) { btn_setMelodyVolume(); }
    });
    
    // Start value only; while the device is open on 1.13 or later, a refresh replaces it with the
    // device's MelodyVolume.
    txtfieldsetMelodyVolume = new JTextField("50");
    pnlSetMelodyVolume.add(txtfieldsetMelodyVolume, "x=0 y=0 xs=5 ys=10 ia=1");

    
    
    pnlSetInterToneWait = new JFramePanel(new WeightGridLayoutS(10, 10));
    pnlSetInterToneWait.setTitle("setInterToneWait");
    pnlToneIndicatorProps.add(pnlSetInterToneWait, "x=0 y=4 xs=10 ys=4 ia=1");    
    
    btnSetInterToneWait = new JButton("set");
    btnSetInterToneWait.setToolTipText(out.getToolTipText("TI.SetInterToneWait"));
    pnlSetInterToneWait.add(btnSetInterToneWait, "x=5 y=0 xs=5 ys=10 ia=1");    
    btnSetInterToneWait.addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent e) { btn_setInterToneWait(); }
    });
    
    // Start value only; while the device is open, a refresh overwrites it with the device's
    // InterToneWait.
    txtfieldSetInterTonewait = new JTextField("100");
    pnlSetInterToneWait.add(txtfieldSetInterTonewait, "x=0 y=0 xs=5 ys=10 ia=1");          
    
    
    
    
    
    panelTone1 = new JFramePanel(new WeightGridLayoutS(20, 3));
    panelTone1.setTitle("Tone 1");    
    
  	btnSetTone1Pitch    = new JButton("setTone1Pitch");
  	btnSetTone1Pitch.setToolTipText(out.getToolTipText("TI.SetTone1Pitch"));
  	btnSetTone1Pitch.addActionListener(new ActionListener()
    {	public void actionPerformed(ActionEvent e)
       { btn_setTone1Pitch(); }
    });            

  	btnSetTone1Duration = new JButton("setTone1Duration");
  	btnSetTone1Duration.setToolTipText(out.getToolTipText("TI.SetTone1Duration"));
  	btnSetTone1Duration.addActionListener(new ActionListener()
    {	public void actionPerformed(ActionEvent e)
       { btn_setTone1Duration(); }
    });            
    
  	btnSetTone1Volume   = new JButton("setTone1Volume");
  	btnSetTone1Volume.setToolTipText(out.getToolTipText("TI.SetTone1Volume"));
  	btnSetTone1Volume.addActionListener(new ActionListener()
    {	public void actionPerformed(ActionEvent e)
       { btn_setTone1Volume(); }
    });            
    
  	// These zeros are placeholders; an open device's refresh replaces them, and a closed-device
  	// refresh empties them.
  	txtfieldSetTone1Pitch    = new JTextField("0");
  	txtfieldsetTone1Duration = new JTextField("0");
  	txtfieldSetTone1Volume   = new JTextField("0");

  	panelTone1.add(txtfieldSetTone1Pitch,"x=0 y=0 xs=10 ys=1 ia=2");           
  	panelTone1.add(txtfieldsetTone1Duration,"x=0 y=1 xs=10 ys=1 ia=2");           
  	panelTone1.add(txtfieldSetTone1Volume,"x=0 y=2 xs=10 ys=1 ia=2");           
  	panelTone1.add(btnSetTone1Pitch,"x=10 y=0 xs=10 ys=1 ia=2");           
  	panelTone1.add(btnSetTone1Duration,"x=10 y=1 xs=10 ys=1 ia=2");           
  	panelTone1.add(btnSetTone1Volume,"x=10 y=2 xs=10 ys=1 ia=2");           

    pnlToneIndicatorProps.add(panelTone1, "x=0 y=8 xs=10 ys=12 ia=1");    
    
    
    
    
    
    
    panelTone2 = new JFramePanel(new WeightGridLayoutS(20, 3));
    panelTone2.setTitle("Tone 2");    

    
  	btnSetTone2Pitch    = new JButton("setTone2Pitch");
  	btnSetTone2Pitch.setToolTipText(out.getToolTipText("TI.SetTone2Pitch"));
  	btnSetTone2Pitch.addActionListener(new ActionListener()
    {	public void actionPerformed(ActionEvent e)
       { btn_setTone2Pitch(); }
    });            

  	btnSetTone2Duration = new JButton("setTone2Duration");
  	btnSetTone2Duration.setToolTipText(out.getToolTipText("TI.SetTone2Duration"));
  	btnSetTone2Duration.addActionListener(new ActionListener()
    {	public void actionPerformed(ActionEvent e)
       { btn_setTone2Duration(); }
    });            
    
  	btnSetTone2Volume   = new JButton("setTone2Volume");
  	btnSetTone2Volume.setToolTipText(out.getToolTipText("TI.SetTone2Volume"));
  	btnSetTone2Volume.addActionListener(new ActionListener()
    {	public void actionPerformed(ActionEvent e)
       { btn_setTone2Volume(); }
    });            

    
  	txtfieldSetTone2Pitch    = new JTextField("0");
  	txtfieldsetTone2Duration = new JTextField("0");
  	txtfieldSetTone2Volume   = new JTextField("0");
  	
  	panelTone2.add(txtfieldSetTone2Pitch,"x=0 y=0 xs=10 ys=1 ia=2");           
  	panelTone2.add(txtfieldsetTone2Duration,"x=0 y=1 xs=10 ys=1 ia=2");           
  	panelTone2.add(txtfieldSetTone2Volume,"x=0 y=2 xs=10 ys=1 ia=2");           
  	panelTone2.add(btnSetTone2Pitch,"x=10 y=0 xs=10 ys=1 ia=2");           
  	panelTone2.add(btnSetTone2Duration,"x=10 y=1 xs=10 ys=1 ia=2");           
  	panelTone2.add(btnSetTone2Volume,"x=10 y=2 xs=10 ys=1 ia=2");           

    pnlToneIndicatorProps.add(panelTone2, "x=10 y=8 xs=10 ys=12 ia=1");    
    
    
    // The grey panel fills the lower half of the methods tab, so the two sound panels keep the top
    // half.
    pnlempty = new JPanel();
    pnlempty.setLayout(new WeightGridLayoutS(20, 20));
    pnlempty.setBackground(Color.LIGHT_GRAY);
    pnlToneIndicatorMethods.add(pnlempty, "x=0 y=10 xs=20 ys=10 ia=1"); 
    
    pnlSoundSound = new JFramePanel();
    pnlSoundSound.setLayout(new WeightGridLayoutS(20, 20));
    pnlSoundSound.setTitle("sound");
    pnlToneIndicatorMethods.add(pnlSoundSound, "x=0 y=0 xs=12 ys=10 ia=1");
    
    pnlSoundSoundImmediate = new JFramePanel();
    pnlSoundSoundImmediate.setLayout(new WeightGridLayoutS(20, 20));
    pnlSoundSoundImmediate.setTitle("soundImmediate");
    pnlToneIndicatorMethods.add(pnlSoundSoundImmediate, "x=12 y=0 xs=8 ys=10 ia=1");
       
    lblNumberOfCycles = new JLabel("NumberOfCycles :");
    pnlSoundSound.add(lblNumberOfCycles, "x=0 y=0 xs=7 ys=10 ia=1");
    // Read on every click of the sound button, together with the InterSoundWait field below.
    txtNumberOfCycles = new JTextField("1");
    pnlSoundSound.add(txtNumberOfCycles, "x=7 y=0 xs=5 ys=10 ia=1");
    txtNumberOfCycles.setEditable(true);
    
	  lblInterSoundWait = new JLabel("InterSoundWait :");
    pnlSoundSound.add(lblInterSoundWait, "x=0 y=10 xs=7 ys=10 ia=1");
    txtfieldInterSoundWait = new JTextField("100");
    pnlSoundSound.add(txtfieldInterSoundWait, "x=7 y=10 xs=5 ys=10 ia=1");
		btnSound = new JButton("sound");
    btnSound.setToolTipText(out.getToolTipText("TI.Sound"));
		pnlSoundSound.add(btnSound, "x=12 y=0 xs=8 ys=20 ia=1");	
		btnSound.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) { btn_sound();
			}
		});
		
		btnSoundImmediate = new JButton("soundeImmediate");
    btnSoundImmediate.setToolTipText(out.getToolTipText("TI.SoundImmediate"));
		pnlSoundSoundImmediate.add(btnSoundImmediate, "x=0 y=0 xs=20 ys=20 ia=1");			
		btnSoundImmediate.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) { btn_soundImmediate();
			}
		});
		}
	/*************************************************************************************************
	Handlerroutine for Button: btnAbout
	*************************************************************************************************/		
	void btnAboutDone()
	{
    // Without a frame, this first message is still written, but no dialog opens and no closing
    // message follows.
    out.write("loading Aboutwindow in progress...");
    
    if (FatherFrame == null) return;
    AboutDialog.showAboutDialog(FatherFrame);
    out.write("Aboutwindow was successfully closed");
	} 
	
	/*************************************************************************************************
	Handlerroutine for Button: btnClearListDone
	*************************************************************************************************/	 				 	
  void btnClearListDone()
  {
    // Only one list is cleared. When the Swing list is used, the vector is emptied and set again
    // so the JList redraws.
    if (Liste != null)
      Liste.removeAll(); 
    else
      if (outListe != null) {outListe.removeAllElements(); jListe.setListData(outListe); }
  } 	
  
	/*************************************************************************************************
  Handlerroutine for Button: btnExit
	*************************************************************************************************/			
 	void btnExitDone()
 	{
 		// The closing event runs the frame's window listener, which in main stops the test,
 		// disposes the frame, wakes main and may exit.
 		if (FatherFrame != null)
       FatherFrame.dispatchEvent(new WindowEvent(FatherFrame, WindowEvent.WINDOW_CLOSING));
  }
  /*************************************************************************************************
     Handlerroutine for Button: btnOutputTo
    *************************************************************************************************/   
  protected void btn_OutputTo()
  {
    out.write("loading OutputWindow in progress...");
    // outListe is handed over so the dialog can work with the collected lines. FatherFrame may be
    // null here.
    OutputDialog.showAboutDialog(FatherFrame, outListe);
    out.write("OutputWindow was successfully closed");
  }  
 	
  /*************************************************************************************************
  Handlerroutine for Button: btnSetInterToneWait
  *************************************************************************************************/
  protected void btn_setInterToneWait()
  {
    try
    {
      // A non-numeric entry skips the device call; the refresh below still runs and puts the
      // device's value back into the field.
      int interToneWait = Integer.parseInt(txtfieldSetInterTonewait.getText());
      jposDev.setInterToneWait(interToneWait);
    }
    catch (NumberFormatException nfe)
    { out.writeErrorDescription("interTonewait parameter for setInterToneWait() is not a parsable String!");
    }
    catch(JposException je)
    { out.writeError("setInterToneWait", je);
    }
    // Re-reading after every attempt, whether it succeeded or not, makes the field show what the
    // device reports rather than what was typed.
    refreshFrameContent();
  }
 	/*************************************************************************************************
 Handlerroutine for Button: btnSetMelodyType
 *************************************************************************************************/
 protected void btn_setMelodyType()
 {
   try
   {
     out.write(1, "Try to call setMelodyType()");    
     // The code comes from the combo box, not from a text field. With the blank entry selected, -1
     // is sent.
     jposDev.setMelodyType(melodyType);
     out.write(1, "setMelodyType() was successful");
   }
   catch(JposException je)
   { out.writeError("setMelodyType", je);
   }
   refreshFrameContent();
 } 
 
 
 /*************************************************************************************************
 Handlerroutine for Button: btnSetMelodyVolume
 *************************************************************************************************/
 protected void btn_setMelodyVolume()
 {
   try
   {
     // Parsing happens before the log line, so a bad entry produces only the parse error and no
     // device call.
     int melodyVolume = Integer.parseInt(txtfieldsetMelodyVolume.getText());
     out.write(1, "Try to call setMelodyVolume(" + melodyVolume + ")");    
     
     jposDev.setMelodyVolume(melodyVolume);
     out.write(1, "setMelodyVolume() was successful");
   }
   catch (NumberFormatException nfe)
   { out.writeErrorDescription("MelodyVolume parameter for setMelodyVolume() is not a parsable String!");
   }
   catch(JposException je)
   { out.writeError("setMelodyVolume", je);
   }
   refreshFrameContent();
 } 
 
 
 /*************************************************************************************************
 Handlerroutine for Button: btnSound
 *************************************************************************************************/
 protected void btn_sound()
 {
   try
   {
   	// Both fields are parsed before anything is written or sent. A failure in either one skips the
   	// sound call and ends in the NumberFormatException branch.
   	int interSoundWait = Integer.parseInt(txtfieldInterSoundWait.getText());
   	int numberOfCycles = Integer.parseInt(txtNumberOfCycles.getText());
    // The wording comes from the cached mode, so it shows the last mode read from or accepted by
    // the device.
    out.write(1, "Try to call " + (toneIndicatorAsyncMode ? "asynchronous" : "synchronous") + " sound(" + numberOfCycles + "," + interSoundWait + ")");
    jposDev.sound(numberOfCycles, interSoundWait);
    out.write(1, "sound() was successful");
   }
   catch (NumberFormatException nfe)
   { out.writeErrorDescription("interSoundWait parameter for sound() is not a parsable String!");
   }
   catch(JposException je)
   { out.writeError("sound", je);
   }
   refreshFrameContent();
 }
 /*************************************************************************************************
 Handlerroutine for Button: btnSoundImmediate
 *************************************************************************************************/
 protected void btn_soundImmediate()
 {
   try
   {
    out.write(1, "Try to call " + (toneIndicatorAsyncMode ? "asynchronous" : "synchronous") + " soundImmediate()");
    // soundImmediate takes no parameters; it uses the tone properties already set on the device.
    jposDev.soundImmediate();
    out.write(1, "soundImmediate() was successful");
   }
   catch(JposException je)
   { out.writeError("soundImmediate", je);
   }
   refreshFrameContent();
 } 	

 /*************************************************************************************************
 Handlerroutine for Button: btnSetTone1Duration
 *************************************************************************************************/
 protected void btn_setTone1Duration()
 {
   try
   {
   	// Same parse, log, call, refresh order as the other property setters; the duration is passed
   	// through unchanged.
   	int toneDuration = Integer.parseInt(txtfieldsetTone1Duration.getText());
    out.write(1, "Try to call setTone1Duration(" + toneDuration + ")");
    jposDev.setTone1Duration(toneDuration);
    out.write(1, "setTone1Duration() was successful");
   }
   catch (NumberFormatException nfe)
   { out.writeErrorDescription("tone1Duration parameter for setTone1Duration() is not a parsable String!");
   }
   catch(JposException je)
   { out.writeError("setTone1Duration", je);
   }
   refreshFrameContent();
 }

 /*************************************************************************************************
 Handlerroutine for Button: btnSetTone2Duration
 *************************************************************************************************/
 protected void btn_setTone2Duration()
 {
   try
   {
    int toneDuration = Integer.parseInt(txtfieldsetTone2Duration.getText());
    out.write(1, "Try to call setTone2Duration(" + toneDuration + ")");    
    jposDev.setTone2Duration(toneDuration);
    out.write(1, "setTone2Duration() was successful");
   }
   catch (NumberFormatException nfe)
   { out.writeErrorDescription("tone2Duration parameter for setTone2Duration() is not a parsable String!");
   }
   catch(JposException je)
   { out.writeError("setTone2Duration", je);
   }
   refreshFrameContent();
 }

 /*************************************************************************************************
  Handlerroutine for Button: btnSetTone1Pitch
 *************************************************************************************************/
 protected void btn_setTone1Pitch()
 {
   try
   {
   	// The pitch is passed through unchanged; whether it is accepted is up to the device, and a
   	// rejection arrives as a JposException.
   	int tonePitch = Integer.parseInt(txtfieldSetTone1Pitch.getText());
    out.write(1, "Try to call setTone1Pitch(" + tonePitch + ")");
    
    jposDev.setTone1Pitch(tonePitch);
    out.write(1, "setTone1Pitch() was successful");
   }
   catch (NumberFormatException nfe)
   { out.writeErrorDescription("Tone1Pitch parameter for setTone1Pitch() is not a parsable String!");
   }
   catch(JposException je)
   { out.writeError("setTone1Pitch", je);
   }
   refreshFrameContent();
 }

 /*************************************************************************************************
  Handlerroutine for Button: btnSetTone2Pitch
 *************************************************************************************************/
 protected void btn_setTone2Pitch()
 {
   try
   {
   	int tonePitch = Integer.parseInt(txtfieldSetTone2Pitch.getText());
    out.write(1, "Try to call setTone2Pitch(" + tonePitch + ")");
    
    jposDev.setTone2Pitch(tonePitch);
    out.write(1, "setTone2Pitch() was successful");
   }
   catch (NumberFormatException nfe)
   { out.writeErrorDescription("Tone2Pitch parameter for setTone2Pitch() is not a parsable String!");
   }
   catch(JposException je)
   { out.writeError("setTone2Pitch", je);
   }
   refreshFrameContent();
 } 	

 /*************************************************************************************************
  Handlerroutine for Button: btnSetTone1Volume
 *************************************************************************************************/
 protected void btn_setTone1Volume()
 {
   try
   {
   	// Same pattern for the volume; the refresh afterwards shows the volume the device reports.
   	int toneVolume = Integer.parseInt(txtfieldSetTone1Volume.getText());
    out.write(1, "Try to call setTone1Volume(" + toneVolume + ")");
    jposDev.setTone1Volume(toneVolume);
    out.write(1, "setTone1Volume() was successful");
   }
   catch (NumberFormatException nfe)
   { out.writeErrorDescription("Tone1Volume parameter for setTone1Volume() is not a parsable String!");
   }
   catch(JposException je)
   { out.writeError("setTone1Volume", je);
   }
   refreshFrameContent();
 }

 /*************************************************************************************************
  Handlerroutine for Button: btnSetTone2Volume
 *************************************************************************************************/
 protected void btn_setTone2Volume()
 {
   try
   {
   	int toneVolume = Integer.parseInt(txtfieldSetTone2Volume.getText());
    out.write(1, "Try to call setTone2Volume(" + toneVolume + ")");
    jposDev.setTone2Volume(toneVolume);
    out.write(1, "setTone2Volume() was successful");
   }
   catch (NumberFormatException nfe)
   { out.writeErrorDescription("Tone2Volume parameter for setTone2Volume() is not a parsable String!");
   }
   catch(JposException je)
   { out.writeError("setTone2Volume", je);
   }
   refreshFrameContent();
 }

 /*************************************************************************************************
  * Handle the chekbox to change AsyncMode
  *************************************************************************************************/       
  protected void chk_asyncMode()
  {
  	try
  	{
    	out.write(1, "Try to call setAsyncMode(" + chkAsyncMode.isSelected() + ")");
    	// The cached mode is only updated after setAsyncMode returns. If the call fails, the
    	// checkbox stays changed but the log wording keeps the previous mode until the next
    	// refresh reads it back.
    	jposDev.setAsyncMode(chkAsyncMode.isSelected());
    	toneIndicatorAsyncMode = chkAsyncMode.isSelected();
    	out.write(1, "setAsyncMode(" + chkAsyncMode.isSelected() + ") was successful");
  	}
  	catch (JposException je)
  	{ out.writeError("setAsyncMode", je);
  	}    
  }  
  
 /*************************************************************************************************
  * Handle the chekbox for specifying the error response
  *************************************************************************************************/        
  protected void chk_errorResponse()
  {
    // The error response is only stored here; nothing is sent to the device until an error event
    // arrives.
    if (chkErrorResponse.isSelected())  
      errorResponseState = "CLEAR";
    else  
      errorResponseState = "RETRY";

  	out.write(1, "errorResponse was set to " + errorResponseState);
  }

  /**************************************************************************************************
  * Handle the combos for the DirectIO functionality
  ***************************************************************************************************/
  protected void cmb_DirectIOSelection()
  { 
    String S = "";
    String[] tmpStrArray;
    
    // Nothing happens until a command list has been provided.
    if (commandsList == null) return;
    if (commandsList.length >= cmbDirectIOCmd.getSelectedIndex())
    {
      // The selected combo position indexes commandsList, so the two must be kept in the same
      // order.
      txtfieldDirectIOCmdNumber.setText("" + commandsList[cmbDirectIOCmd.getSelectedIndex()]);
      // An entry such as "17 - Beep" splits into a number part and a text part, and the text after
      // the first " - " is taken. An entry without the separator is taken whole.
      tmpStrArray = cmbDirectIOCmd.getSelectedItem().toString().split(" - ");
      if (tmpStrArray.length > 1)
        S = tmpStrArray[1];
      else
        S = cmbDirectIOCmd.getSelectedItem().toString();
    }
  }
  
  /**************************************************************************************************
   * Handle changing melody type
   ***************************************************************************************************/
  protected void cmb_setMelodyType()
  { 
    // The position is mapped through the parallel int array. For example, index 6
    // ("TONE_MT_TYPE5") gives 5, and index 0 gives -1.
    int idx = cmbSetMelodyType.getSelectedIndex();
    melodyType = melodyTypeListInt[idx];
  }
  
  /**************************************************************************************************
	*  ErrorListener
	***************************************************************************************************/
	public void errorOccurred(ErrorEvent e)
	{ numberOfErrorEvents++;

    String text = null;
    
    // The event is logged before the response is chosen, so the list shows the raw event first.
    out.writeErrorEvent("Printer error", e);

		// "CLEAR" and "RETRY" map to the JavaPOS error-response constants that the control acts on
		// once this listener returns.
		if (errorResponseState == "")
		{ e.setErrorResponse(0);
      text = "";
		}
		else if (errorResponseState == "RETRY")
		{ e.setErrorResponse(JposConst.JPOS_ER_RETRY);
      text = "RETRY";
		}
		else if (errorResponseState == "CLEAR")
		{ e.setErrorResponse(JposConst.JPOS_ER_CLEAR);
      text = "CLEAR";
		}
		out.write("ErrorResponse = " + text);
    
    String str = null;
    int    error = e.getErrorCode();
    
    // The helper turns the error code into a text description. When it returns null, an empty
    // label is written instead.
    str = JposConstDescriptionHelper.getCommonConstDescription("errorCode", error);
    out.writeErrorEvent(str == null ? "" : str, e);
	 
    // A refresh after the error lets the fields show any property changes that came with it.
    refreshFrameContent();
	}
	 
  /**************************************************************************************************
  * DirectIOListener
  **************************************************************************************************/  
  public void directIOOccurred(DirectIOEvent e)
  {
    // The DirectIO event is only logged; its data is not changed here before the refresh.
    out.writeDirectIOEvent(e);
    refreshFrameContent();
  }  
  
  /**************************************************************************************************
  * StatusUpdateListener
  **************************************************************************************************/  
  public void statusUpdateOccurred(StatusUpdateEvent e)
  {
    // The status-update event is logged, and the following refresh picks up any property change it
    // signals.
    numberOfStatusUpdateEvents++;
    out.writeStatusUpdateEvent(e);
    refreshFrameContent();
  }  
  
  /**************************************************************************************************
   * ReturnIndex of element in the int array
  **************************************************************************************************/
  private int getIndexValue(int[] table, int value)
  { int i;
    // A linear search that returns the first matching position. Any value not in the table gives
    // 0, the blank combo entry.
    for (i = 0; i < table.length; i++)
    {
      if (table[i] == value) return i;
    }
    return 0;
  }
/*****************************************************************************************
  Besonderheiten einer Java Swing Anwendung
* ***************************************************************************************/    
  @Override
	public void init()
	{  CommonTest.dbg("init() called.");
     // Default open name, used unless the applet's OPENNAME parameter is given.
     openName = "WN_ToneIndicator";
		 String s = getParameter("OPENNAME");
		 if (s != null)
		 {
			 openName=s;  
		 }
			  		
		 s = getParameter("SIMPLETESTMODE");
		 if (s != null)
		 {
			 // Only "1" or "on", in any letter case, turns simple mode on; any other value leaves
			 // it off.
			 if (s.equals("1") || s.equalsIgnoreCase("on"))
			 {
				 simpleTestMode = true;
			 }
		 }
			   
	   // Both mode flags are settled before build, and build must come before the refresh, which
	   // writes into its widgets.
	   build();
	   refreshFrameContent();
	}
	
  @Override
	public void start()
	{ CommonTest.dbg("start() called.");
		setEnabled(true);
	}
  /*****************************************************************************************
  * Wenn das Applet nicht mehr angezeigt wird
  *****************************************************************************************
  */  
  @Override
	public void stop()
	{ CommonTest.dbg("stop() called.");
	  // Closing when the applet is hidden frees the device; a failure to close is ignored so that
	  // disabling still happens. windowClosing in main also calls this.
	  if (jposDev.getState() != JposConst.JPOS_S_CLOSED)
    { 
      try {jposDev.close();} catch(JposException je) {}
    }
    setEnabled(false);
	}
  /*****************************************************************************************
  * Wenn das Applet destroyed wird
  *****************************************************************************************
  */  
  @Override
	public void destroy()
	{ CommonTest.dbg("destroy() called.");
    // The same close as in stop, for the case where destroy is reached while the device is still
    // open.
    if (jposDev.getState() != JposConst.JPOS_S_CLOSED)
    { try {jposDev.close();} catch(JposException je) {}
    }
	}
  /*****************************************************************************************
  * derCommon Test eigentliche Programm
  *****************************************************************************************
  */

 public static void main(String[] Args)
 { int ArgIdx;
   // Default window bounds, which checkGeometry may replace from the command line.
   Rectangle WindowBounds = new Rectangle(1,1,640,500);
   
   // ArgIdx is the position from which the options below are read.
   ArgIdx = CommonJposTest.checkGeometry(Args, WindowBounds);
   
   // set final version string
   String V = VERSION;
   // For a keyword string like "$Revision: 42 $", the text between the first and last space is
   // "42", so V becomes "1.13.42".
   int i = SVN_REVISION.indexOf(' ');
   int j = SVN_REVISION.lastIndexOf(' ');
   if (i >= 0 && j > i)
     V += "." + SVN_REVISION.substring(i,j).trim();
   
   // The same cut for the date keyword: only the part between the first and last space is
   // appended, after " from ".
   i = SVN_DATE.indexOf(' ');
   j = SVN_DATE.lastIndexOf(' ');
   if (i >= 0 && j > i)
     V += " from " + SVN_DATE.substring(i,j).trim();
   
   
   Frame frm = new Frame("JavaPOS.....ToneIndicator - Test program for JPOS.ToneIndicator, version " + V);
   // The icon is only set when the image resource is on the classpath.
   if (ToneIndicatorTest.class.getResource("/beetlejpos.gif") != null)
     frm.setIconImage(Toolkit.getDefaultToolkit().getImage(ToneIndicatorTest.class.getResource("/beetlejpos.gif")));

   ToneIndicatorTest JDevice = new ToneIndicatorTest(frm);
   
   // The adapter keeps the frame and test object so that closing can stop the device before
   // disposing and waking main.
   class MyWindowAdapter extends WindowAdapter
   {
     Frame frm;
     ToneIndicatorTest tst;
     public MyWindowAdapter(Frame frm, ToneIndicatorTest tst)
     {
       this.frm = frm ;
       this.tst = tst ;
     }
	   public void windowClosing(WindowEvent e)
	   {
       // stop runs first so that an open device is closed before the frame goes away.
       tst.stop();
       frm.dispose();
       
       // The notify releases main, which is blocked in frm.wait() below.
       synchronized(frm)
       { frm.notify();
       }
       // A test launched from another frame must not end the shared JVM, so only a standalone run
       // exits here.
       if (!tst.startedFromAnotherFrame)
         System.exit(0);
	   }
   }
   MyWindowAdapter l = new MyWindowAdapter(frm, JDevice);
   frm.addWindowListener(l);

   // The options are positional: -s must come before -f, and any argument left after them is taken
   // as the open name. For example, "-s MyDev" gives simple mode and open name "MyDev", while "-f
   // -s" takes "-s" as the open name.
   if (ArgIdx < Args.length)
     if (Args[ArgIdx].equals("-s"))
     { JDevice.simpleTestMode = true;
       ArgIdx++;
     }
   if (ArgIdx < Args.length)
     if (Args[ArgIdx].equals("-f"))
     { JDevice.startedFromAnotherFrame = true;
       ArgIdx++;
     }
   
   JDevice.openName = "WN_ToneIndicator";
   if (ArgIdx < Args.length)
     JDevice.openName = Args[ArgIdx];
   System.out.println("OpenName is '" + JDevice.openName + "'");
	 
   
   // As in init, build runs only after the mode and open name are final, and the refresh follows
   // it.
   JDevice.build();
   JDevice.refreshFrameContent();
   
	 frm.add("Center", JDevice);
	 frm.setBounds(WindowBounds);
   frm.show(); 
   
   // main blocks here until windowClosing calls notify. An interrupt also ends the wait, after
   // which main returns.
   synchronized(frm)
   {
     try
     { frm.wait(); }
     catch (InterruptedException e1)
     { }
   }
 }

  /**
   * The body is empty, so any data event passed here is ignored.
   */
  public void dataOccurred(DataEvent e)
  {
    
  }

  public void outputCompleteOccurred(OutputCompleteEvent e)
  {
    // Only the output ID is logged; no refresh follows this event.
    out.write("OUTPUT COMPLETE EVENT ID= " + e.getOutputID());
  }
 }
