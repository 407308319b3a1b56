/*
 * Interactive test program for a JavaPOS LineDisplay that runs either as an applet (init, start,
 * stop, destroy) or as a standalone frame through main. build creates either a compact simple-test
 * panel or a tabbed Swing GUI around one shared LineDisplay control. In the tabbed GUI each
 * button, checkbox or combo calls one LineDisplay method or property setter, logs the attempt and
 * the outcome through a MessageWriterJpos into the on-screen list, and then calls
 * refreshFrameContent so the widgets show the device's current properties. The doAction* hooks,
 * getJposControl and refreshFrameContentSpecific implement IForJposCommonTest for the
 * CommonJposTest object that receives this instance. State shared between handlers includes the
 * marquee flag, which makes later text output destroy the marquee window first, the character-set
 * arrays filled on open and cleared on close, and numeric parameters that combo listeners store in
 * fields for later button handlers.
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
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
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
import jpos.LineDisplay;
import jpos.LineDisplayConst;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * This class is the Test program for the JavaPOS (tm) class
 * "LineDisplay" - complete version
 */
public class LineDisplayTest extends Applet implements LineDisplayConst,
                                                                   JposConst,
                                                                   DirectIOListener,
                                                                   StatusUpdateListener,
                                                                   IForJposCommonTest
{
  private static final long serialVersionUID = 1L;

  public static final String VERSION = "1.13";
  /**
   * Keyword strings that main cuts apart to build the version text in the window title; only the
   * text between the first and the last space of each one is used.
   */
  public static final String SVN_REVISION = "$Revision: 12495 $";
  public static final String SVN_DATE = "$LastChangedDate:: 2013-08-08 11:01:13#$";
  public static final String PRG_NAME = "swingsamples.LineDisplayTest";

  /**
   * The single control used by every handler in this class; build registers this object as its
   * DirectIO and status-update listener, and stop and destroy close it when it is not already
   * closed. getJposControl hands out this same instance, so common open, claim and enable
   * operations act on it too.
   */
  LineDisplay jposDev = new LineDisplay();
  /**
   * Created in build only for the full GUI; in simple test mode it stays null, and
   * refreshFrameContent then does nothing.
   */
  private MessageWriterJpos out = null;              // a class for the output of responses

  private boolean simpleTestMode = false; //use alternate panel for enabling functions
  private boolean startedFromAnotherFrame = false; // set to true if test is started by using main(..) and stopped by Exit button which is existing anyway; don't call System.exit( 0 )
  private ISimpleTest        simpleTest = null;

  /**
   * Incremented once per StatusUpdateEvent in statusUpdateOccurred; nothing in this class resets
   * it.
   */
  int numberOfStatusUpdateEvents = 0;
  //this class contains common elements for all device test programs
  CommonJposTest commonTest = new CommonJposTest(this,
    false, false, true,
    false );
  /**
   * Frame that hosts the panel when started from main; null on the applet path, where build
   * disables About and Exit and btn_ExitDone has nothing to close.
   */
  private Frame FatherFrame;     /* reference to the main frame         */
  public String openName;        // the parameter OPENNAME is stored here during init

  public String getOpenName() { return openName; }

  /**
   * returns the internal name of the JavaPOS Device category, e.g. "Keylock",
   * "Printer", "Scanner", ...
   */
  public String getDeviceClassName() { return "LineDisplay"; }
  public BaseControl getJposControl() { return jposDev; }

  //additional elements
  public void refreshFrameContent() {

    // In simple test mode only the simple panel exists and out is null, so the common refresh is
    // not run.
    if ( ! simpleTestMode )
    {
      commonTest.refreshFrameContent( this, out );
    }
  }

  //additional elements
  public void refreshFrameContentSpecific(MessageWriterJpos out)
  {
    // Open device: each property is read in its own try so a property the service rejects shows
    // '???' in a text field, false in a checkbox or the blank first item in a combo, without
    // stopping the reads that follow. Closed device: text fields are reset to '0' and checkboxes
    // to false; combo selections are left as they are.
    if( jposDev.getState() != JPOS_S_CLOSED )
    {
      // The character-set combo is empty until populateCharSetCombo runs on open, and
      // setSelectedIndex on an empty combo would be out of range, so the lookup is skipped then.
      // getIndexValue turns the device value into its position in the parallel int array and
      // returns 0, the blank item, when the value is not listed or the array is null.
      if (cmbCharacterSet.getItemCount()>0){
      try{
        int value = jposDev.getCharacterSet();
        int idx = getIndexValue( characterSetListInt, value );
        cmbCharacterSet.setSelectedIndex( idx );
      }catch (JposException e){
        cmbCharacterSet.setSelectedIndex(0);
      }}
      // cursorTypeListInt is a fixed table whose positions match the combo items, so the returned
      // index selects the label for the device value; e.g. a device value of DISP_CT_BLOCK is
      // found at position 2 and selects 'DISP_CT_BLOCK'.
      if (cmbCursorType.getItemCount()>0){
      try{
        int value = jposDev.getCursorType();
        int idx = getIndexValue( cursorTypeListInt, value );
        cmbCursorType.setSelectedIndex( idx );
      }catch (JposException e){
        cmbCursorType.setSelectedIndex(0);
      }}
      try{
        chkCursorUpdate.setSelected( jposDev.getCursorUpdate());
      }catch (JposException e){
        chkCursorUpdate.setSelected( false );
      }
      try{
        chkMapCharacterSet.setSelected( jposDev.getMapCharacterSet() );
      }catch (JposException e){
        chkMapCharacterSet.setSelected( false );
      }

      // Numbers are shown through string concatenation, and the matching set buttons later parse
      // this same text back with Integer.parseInt, so what is shown here is what a click on 'set'
      // sends.
      try{
        txtfieldBlinkRate.setText( ""+jposDev.getBlinkRate() );
      }catch (JposException e){
        txtfieldBlinkRate.setText( "???" );
      }
      try{
        txtfieldCurrentWindow.setText( ""+jposDev.getCurrentWindow() );
      }catch (JposException e){
        txtfieldCurrentWindow.setText( "???" );
      }
      try{
        txtfieldCursorColumn.setText( ""+jposDev.getCursorColumn() );
      }catch (JposException e){
        txtfieldCursorColumn.setText( "???" );
      }
      try{
        txtfieldCursorRow.setText( ""+jposDev.getCursorRow() );
      }catch (JposException e){
        txtfieldCursorRow.setText( "???" );
      }
      try{
        txtfieldDevicebrightness.setText( ""+jposDev.getDeviceBrightness() );
      }catch (JposException e){
        txtfieldDevicebrightness.setText( "???" );
      }
      try{
        txtfieldInterCharacterWait.setText( ""+jposDev.getInterCharacterWait() );
      }catch (JposException e){
        txtfieldInterCharacterWait.setText( "???" );
      }
      try{
        txtfieldMarqueeRepeatWait.setText( ""+jposDev.getMarqueeRepeatWait() );
      }catch (JposException e){
        txtfieldMarqueeRepeatWait.setText( "???" );
      }
      // Same table lookup as for the cursor type; a device value that is not in
      // marqueeFormatListInt selects the blank first item.
      if (cmbMarqueeFormat.getItemCount()>0){
      try{
        int value = jposDev.getMarqueeFormat();
        int idx = getIndexValue( marqueeFormatListInt, value );
        cmbMarqueeFormat.setSelectedIndex( idx );
      }catch (JposException e){
        cmbMarqueeFormat.setSelectedIndex(0);
      }}
      if (cmbMarqueeType.getItemCount()>0){
      try{
        int value = jposDev.getMarqueeType();
        int idx = getIndexValue( marqueeTypeListInt, value );
        cmbMarqueeType.setSelectedIndex( idx );
      }catch (JposException e){
        cmbMarqueeType.setSelectedIndex(0);
      }}
      try{
        txtfieldMarqueeUnitWait.setText( ""+jposDev.getMarqueeUnitWait() );
      }catch (JposException e){
        txtfieldMarqueeUnitWait.setText( "???" );
      }
      try{
        txtfieldScreenMode.setText( ""+jposDev.getScreenMode() );
      }catch (JposException e){
        txtfieldScreenMode.setText( "???" );
      }

    }else{
      // A closed device has no readable properties, so the fields get neutral defaults instead of
      // stale values from the last session.
      chkCursorUpdate.setSelected(false);
      chkMapCharacterSet.setSelected(false);
      txtfieldBlinkRate.setText("0");
      txtfieldCurrentWindow.setText("0");
      txtfieldCursorColumn.setText("0");
      txtfieldCursorRow.setText("0");
      txtfieldDevicebrightness.setText( "0" );
      txtfieldInterCharacterWait.setText( "0" );
      txtfieldMarqueeRepeatWait.setText( "0" );
      txtfieldMarqueeUnitWait.setText( "0" );
      txtfieldScreenMode.setText( "0" );
    }
  }

  /**
   * Open hook: prepares the DirectIO panel and fills the character-set combo from the device's
   * CharacterSetList. panelExpertDirectIO is only created by the full GUI in build, so this hook
   * needs that path to have run.
   */
  public void doActionOpen(){
    panelExpertDirectIO.initDirectIO();
    populateCharSetCombo();
  }
  public void doActionClaim(){}
  /**
   * Release and disable only reset the marquee flag and do not call destroyWindow, so the next
   * text or clear button will not try to destroy a window.
   */
  public void doActionRelease(){
    marquee=false;
  }
  public void doActionSetDeviceEnabled(boolean enable){
    if (!enable){
      marquee=false;
    }
  }
  public void doActionClearInput(){}
  public void doActionClearInputProperties(){}
  /**
   * Close empties the character-set combo and drops its parallel arrays so the next open rebuilds
   * them for whichever device is opened; while the arrays are null, getIndexValue returns 0.
   */
  public void doActionClose(){
    cmbCharacterSet.removeAllItems();
    characterSetListInt = null;
    characterSetListStr = null;
    marquee=false;
  }
  public void doActionClearOutput(){}

  /**
   * Dumps every capability and then every property of the device to the output list, one line
   * each. Each getter has its own try, so a failing one writes an error entry and the remaining
   * ones still run.
   */
  public void doGetSpecificProperties()
  { // get all properties
    int value;

    // value is assigned inside the argument list so the same number can be printed after its
    // description without calling the getter twice, giving lines of the form 'CapBlink :
    // <description> (n)'.
    try{ out.write("CapBlink                 :"+
        JposConstDescriptionHelper.getLineDisplayConstDescription("capBlink", value = jposDev.getCapBlink()) + " (" + value + ")"); }
    catch(JposException je){ out.writeError( "getCapBlink",     je); }
    try{ out.write("CapBitmap                :"+jposDev.getCapBitmap()); }
    catch(JposException je){ out.writeError( "getCapBitmap",    je); }
    try{ out.write("CapBlinkRate             :"+jposDev.getCapBlinkRate()); }
    catch(JposException je){ out.writeError( "getCapBlinkRate",    je); }
    try{ out.write("CapBrightness            :"+jposDev.getCapBrightness()); }
    catch(JposException je){ out.writeError( "getCapBrightness",    je); }
    try{ out.write("CapCharacterSet          :"+
        JposConstDescriptionHelper.getLineDisplayConstDescription("capCharacterSet", value = jposDev.getCapCharacterSet()) + " (" + value + ")"); }
    catch(JposException je){ out.writeError( "getCapCharacterSet",    je); }
    try{ out.write("CapCursorType            :"+
        JposConstDescriptionHelper.getLineDisplayConstDescription("capCursorType", value = jposDev.getCapCursorType()) + " (" + value + ")"); }
    catch(JposException je){ out.writeError( "getCapCursorType",    je); }
    try{ out.write("CapCustomGlyph           :"+jposDev.getCapCustomGlyph()); }
    catch(JposException je){ out.writeError( "getCapCustomGlyph",    je); }
    try{ out.write("CapDescriptors           :"+jposDev.getCapDescriptors()); }
    catch(JposException je){ out.writeError( "getCapDescriptors",    je); }
    try{ out.write("CapHMarquee              :"+jposDev.getCapHMarquee()); }
    catch(JposException je){ out.writeError( "getCapHMarquee",    je); }
    try{ out.write("CapICharWait             :"+jposDev.getCapICharWait()); }
    catch(JposException je){ out.writeError( "getCapICharWait",    je); }
    try{ out.write("CapMapCharacterSet       :"+jposDev.getCapMapCharacterSet()); }
    catch(JposException je){ out.writeError( "getCapMapCharacterSet",    je); }
    try{ out.write("CapReadBack              :"+JposConstDescriptionHelper.getLineDisplayConstDescription("capReadBack", value = jposDev.getCapReadBack()) + " (" + value + ")"); }
    catch(JposException je){ out.writeError( "getCapReadBack",    je); }
    try{ out.write("CapReverse               :"+JposConstDescriptionHelper.getLineDisplayConstDescription("capReverse", value = jposDev.getCapReverse()) + " (" + value + ")"); }
    catch(JposException je){ out.writeError( "getCapReverse",    je); }
    try{ out.write("CapScreenMode            :"+jposDev.getCapScreenMode()); }
    catch(JposException je){ out.writeError( "getCapScreenMode",    je); }
    try{ out.write("CapVMarquee              :"+jposDev.getCapVMarquee()); }
    catch(JposException je){ out.writeError( "getCapVMarquee",    je); }

    //--------
    try{ out.write("BlinkRate                :"+jposDev.getBlinkRate()); }
    catch(JposException je){ out.writeError( "getBlinkRate",    je); }
    // Second group: current property values, after the capability group above; CharacterSet uses
    // the same description-plus-number form.
    try{ out.write("CharacterSet             :"+JposConstDescriptionHelper.getLineDisplayConstDescription("characterSet", value = jposDev.getCharacterSet()) + " (" + value + ")"); }
    catch(JposException je){ out.writeError( "getCharacterSet",    je); }
    try{ out.write("CharacterSetList         :"+jposDev.getCharacterSetList()); }
    catch(JposException je){ out.writeError( "getCharacterSetList",    je); }
    try{ out.write("Columns                  :"+jposDev.getColumns()); }
    catch(JposException je){ out.writeError( "getColumns",    je); }
    try{ out.write("CurrentWindow            :"+jposDev.getCurrentWindow()); }
    catch(JposException je){ out.writeError( "getCurrentWindow",    je); }
    try{ out.write("CursorColumn             :"+jposDev.getCursorColumn()); }
    catch(JposException je){ out.writeError( "getCursorColumn",    je); }
    try{ out.write("CursorRow                :"+jposDev.getCursorRow()); }
    catch(JposException je){ out.writeError( "getCursorRow",    je); }
    try{ out.write("CursorType               :"+jposDev.getCursorType()); }
    catch(JposException je){ out.writeError( "getCursorType",    je); }
    try{ out.write("CursorUpdate             :"+jposDev.getCursorUpdate()); }
    catch(JposException je){ out.writeError( "getCursorUpdate",    je); }
    try{ out.write("CustomGlyphList          :"+jposDev.getCustomGlyphList()); }
    catch(JposException je){ out.writeError( "getCustomGlyphList",    je); }
    try{ out.write("DeviceBrightness         :"+jposDev.getDeviceBrightness()); }
    catch(JposException je){ out.writeError( "getDeviceBrightness",    je); }
    try{ out.write("DeviceColumns            :"+jposDev.getDeviceColumns()); }
    catch(JposException je){ out.writeError( "getDeviceColumns",    je); }
    try{ out.write("DeviceDescriptors        :"+jposDev.getDeviceDescriptors()); }
    catch(JposException je){ out.writeError( "getDeviceDescriptors",    je); }
    try{ out.write("DeviceRows               :"+jposDev.getDeviceRows()); }
    catch(JposException je){ out.writeError( "getDeviceRows",    je); }
    try{ out.write("DeviceWindows      \t      :"+jposDev.getDeviceWindows()); }
    catch(JposException je){ out.writeError( "getDeviceWindows",    je); }
    try{ out.write("GlyphHeight              :"+jposDev.getGlyphHeight()); }
    catch(JposException je){ out.writeError( "getGlyphHeight",    je); }
    try{ out.write("GlyphWidth               :"+jposDev.getGlyphWidth()); }
    catch(JposException je){ out.writeError( "getGlyphWidth",    je); }
    try{ out.write("InterCharacterWait       :"+jposDev.getInterCharacterWait()); }
    catch(JposException je){ out.writeError( "getInterCharacterWait",    je); }
    try{ out.write("MapCharacterSet          :"+jposDev.getMapCharacterSet()); }
    catch(JposException je){ out.writeError( "getMapCharacterSet",    je); }
    try{ out.write("MarqueeFormat            :"+JposConstDescriptionHelper.getLineDisplayConstDescription("marqueeFormat", value = jposDev.getMarqueeFormat()) + " (" + value + ")"); }
    catch(JposException je){ out.writeError( "getMarqueeFormat",    je); }
    try{ out.write("MarqueeRepeatWait        :"+jposDev.getMarqueeRepeatWait()); }
    catch(JposException je){ out.writeError( "getMarqueeRepeatWait",    je); }
    try{ out.write("MarqueeType              :"+JposConstDescriptionHelper.getLineDisplayConstDescription("marqueeType", value = jposDev.getMarqueeType()) + " (" + value + ")"); }
    catch(JposException je){ out.writeError( "getMarqueeType",    je); }
    try{ out.write("MarqueeUnitWait          :"+jposDev.getMarqueeUnitWait()); }
    catch(JposException je){ out.writeError( "getMarqueeUnitWait",    je); }
    try{ out.write("MaximumX                 :"+jposDev.getMaximumX()); }
    catch(JposException je){ out.writeError( "getMaximumX",    je); }
    try{ out.write("MaximumY                 :"+jposDev.getMaximumY()); }
    catch(JposException je){ out.writeError( "getMaximumY",    je); }
    try{ out.write("Rows                     :"+jposDev.getRows()); }
    catch(JposException je){ out.writeError( "getRows",    je); }
    try{ out.write("ScreenMode               :"+jposDev.getScreenMode()); }
    catch(JposException je){ out.writeError( "getScreenMode",    je); }
    try{ out.write("ScreenModeList           :"+jposDev.getScreenModeList()); }
    catch(JposException je){ out.writeError( "getScreenModeList",    je); }

}


  //additional elements
  public LineDisplayTest()
  {
    // Applet path: no parent frame, so build disables About and Exit.
    this(null);
  }
  public LineDisplayTest(Frame frame)
  {
    // Kept for the About and Output dialogs and for btn_ExitDone; build reads it to decide whether
    // About and Exit are enabled, so it must be set before build runs.
    FatherFrame = frame;

  }

  public boolean withListPrint = true; // Printactions to list

  // combo boxes
  // add lists here
  private String[] characterSetListStr ;
  /**
   * Parallel to characterSetListStr and to the combo items: position 0 is the blank entry holding
   * -1, position i+1 holds the i-th entry of CharacterSetList. Both arrays are null until
   * populateCharSetCombo runs and again after doActionClose.
   */
  private int[] characterSetListInt ;
  /**
   * Labels shown in the cursor-type combo; each position matches cursorTypeListInt, which
   * btn_setCursorType and the refresh use to convert between combo index and property value.
   */
  private String[] cursorTypeListStr = {"", "DISP_CT_NONE", "DISP_CT_BLOCK", "DISP_CT_HALFBLOCK", "DISP_CT_UNDERLINE",
      "DISP_CT_REVERSE", "DISP_CT_BLINK", "DISP_CT_OTHER"};
  /**
   * Position 0 holds -1, which is what btn_setCursorType sends when the blank item is selected;
   * keep this array the same length and order as the label array when adding a type.
   */
  private int[] cursorTypeListInt = {-1, DISP_CT_NONE, DISP_CT_BLOCK, DISP_CT_HALFBLOCK, DISP_CT_UNDERLINE,
                                     DISP_CT_REVERSE, DISP_CT_BLINK, DISP_CT_OTHER};
  /**
   * Labels for the marquee-type combo, in the same order as marqueeTypeListInt.
   */
  private String[] marqueeTypeListStr = {"", "DISP_MT_NONE", "DISP_MT_INIT", "DISP_MT_UP", "DISP_MT_DOWN",
      "DISP_MT_LEFT", "DISP_MT_RIGHT"};
  /**
   * Index-to-value table for the marquee-type combo; the blank first item maps to -1, and
   * getIndexValue searches it during refresh.
   */
  private int[] marqueeTypeListInt = {-1, DISP_MT_NONE, DISP_MT_INIT, DISP_MT_UP, DISP_MT_DOWN, DISP_MT_LEFT,
                                      DISP_MT_RIGHT};
  /**
   * Labels for the marquee-format combo, parallel to marqueeFormatListInt.
   */
  private String[] marqueeFormatListStr = {"", "DISP_MF_WALK", "DISP_MF_PLACE"};
  /**
   * Index-to-value table for the marquee-format combo; blank maps to -1.
   */
  private int[] marqueeFormatListInt = {-1, DISP_MF_WALK, DISP_MF_PLACE};
  /**
   * Labels shared by both DisplayText and DisplayTextAt attribute combos.
   */
  private String[] displayTextAttributeListStr = {"", "DISP_DT_NORMAL", "DISP_DT_BLINK", "DISP_DT_REVERSE", "DISP_DT_BLINK_REVERSE"};
  /**
   * Index-to-value table for both attribute combos; e.g. index 3, 'DISP_DT_REVERSE', sends
   * DISP_DT_REVERSE, and the blank item sends -1.
   */
  private int[] displayTextAttributeListInt = {-1, DISP_DT_NORMAL, DISP_DT_BLINK, DISP_DT_REVERSE, DISP_DT_BLINK_REVERSE};

  List Liste;                    // list with all printed decisions and Output
  /**
   * Backing Vector for the output list; it is passed to MessageWriterJpos, to the simple test
   * panel and to OutputDialog, so all of them work on the same entries.
   */
  Vector outListe = new Vector();
  /**
   * The JList wraps the Vector directly and is not told when the Vector changes, so
   * btn_ClearListDone calls setListData after clearing it.
   */
  JList jListe = new JList( outListe );
  JScrollPane scrListe;
  static Color nonJposButtonsColor = Color.blue;       // color for buttons, which don't not call JposMethods

  /**
   * Built near the end of build with the same control and writer; doActionOpen calls initDirectIO
   * on it.
   */
  private DirectIOExpertTestPanel panelExpertDirectIO;
  /**
   * Absolute path of the last file picked in btn_selectFile, shared by both Browse buttons so the
   * next chooser starts there; null until a file has been approved.
   */
  private String lastDirectorySingleFile;

  /*GUI-components*/
  /*declarations*/
  private String SBfileName;
  private String glyph;
  private String DBfileName;

  private JPanel pnlLineDisplayBasics;
  private JPanel pnlLineDisplayProperties;
  private JTabbedPane pnlLineDisplayMethods;
  private JButton btnPrintLine1;
  private JButton btnPrintLine2;
  private JButton btnClearDisplay;
  private JButton btnPrintMarqueeLine2;
  private JButton btnPrintMarqueeLine1;
  private JButton btnCurrentWindow;
  private JButton btnCursorColumn;
  private JButton btnCursorRow;
  private JButton btnCursorType;
  private JButton btnMarqueeRepeatWait;
  private JButton btnMarqueeUnitWait;
  private JButton btnShowChars;
  private JButton btnScrollText;
  private JButton btnDisplayTextAt;
  private JButton btnDisplayText;
  private JButton btnCleartext;
  private JButton btnCreateWindow;
  private JButton btnDestroyWindow;
  private JButton btnClearDescriptors;
  private JButton btnSetBitmap;
  private JButton btnSetDescriptor;
  private JButton btnDefineGlyph;
  private JButton btnReadCharacterAtCursor;
  private JButton btnSBBrowse;
  private JButton btnDisplayBitmap;
  private JButton btnSetBlinkRate;
  private JButton btnSetDevicebrightness;
  private JButton btnSetInterCharacterWait;
  private JButton btnSetScreenMode;
  private JButton btnSetCharacterSet;
  private JButton btnMarqueeFormat;
  private JButton btnMarqueeType;
  private JButton btnDBBrowse;

  private JCheckBox chkCursorUpdate;
  private JCheckBox chkMapCharacterSet;

  private JTextField txtfieldCursorColumn;
  private JTextField txtfieldCursorRow;
  private JTextField txtfieldMarqueeUnitWait;
  private JTextField txtfieldMarqueeRepeatWait;
  private JTextField txtfieldBlinkRate;
  private JTextField txtfieldDevicebrightness;
  private JTextField txtfieldInterCharacterWait;
  private JTextField txtfieldScreenMode;
  private JTextField txtfieldCWWindowWidth;
  private JTextField txtfieldCWWindowHeight;
  private JTextField txtfieldCWViewPortWidth;
  private JTextField txtfieldCWViewPortHeight;
  private JTextField txtfieldCWViewPortColumn;
  private JTextField txtfieldCWViewPortRow;
  private JTextField txtfieldScrollTextUnits;
  private JTextField txtfieldSetDescrDescriptor;
  private JTextField txtfieldDisplayTextAtData;
  private JTextField txtfieldDisplayTextAtColumn;
  private JTextField txtfieldDisplayTextAtRow;
  private JTextField txtfieldSBFileName;
  private JTextField txtfieldSBBitmapNumber;
  private JTextField txtfieldGlyph;
  private JTextField txtfieldDisplayTextData;
  private JTextField txtfieldGlyphCode;
  private JTextField txtfieldInOutCursorData;
  private JTextField txtfieldDBFileName;
  private JTextField txtfieldWindow;
  private JTextField txtfieldCurrentWindow;

  private JLabel lblSBFileName;
  private JLabel lblSBBitmapNumber;
  private JLabel lblDBFileName;
  private JLabel lblDBWidth;
  private JLabel lblDBAlignmentX;
  private JLabel lblDBAlignmentY;

  private JComboBox cmbScrollTextDirection;
  private JComboBox cmbMarqueeFormat;
  private JComboBox cmbCursorType;
  private JComboBox cmbMarqueeType;
  private JComboBox cmbCharacterSet;
  private JComboBox cmbDBAlignmentY;
  private JComboBox cmbDBAlignmentX;
  private JComboBox cmbDBWidth;
  private JComboBox cmbSetDescrAttribute;
  private JComboBox cmbSBAlignmentY;
  private JComboBox cmbSBAlignmentX;
  private JComboBox cmbSBWidth;
  private JComboBox cmbDisplayTextAtattribute;
  private JComboBox cmbDisplayTextAttribute;

  private JLabel lblCWWindowWidth;
  private JLabel lblCWWindowHeight;
  private JLabel lblCWViewPortWidth;
  private JLabel lblCWViewPortHeight;
  private JLabel lblCWViewPortColumn;
  private JLabel lblCWViewPortRow;
  private JLabel lblScrollTextUnits;
  private JLabel lblScrollTextDirection;
  private JLabel lblDisplayTextAtAttribute;
  private JLabel lblDisplayTextAtData;
  private JLabel lblDisplayTextAtColumn;
  private JLabel lblDisplayTextAtRow;
  private JLabel lblDisplayTextAttribute;
  private JLabel lblDisplayTextData;
  private JLabel lblInOutCursorData;
  private JLabel lblGlyph;
  private JLabel lblGlyphCode;
  private JLabel lblSetDescrAttribute;
  private JLabel lblSetDescrDescriptor;
  private JLabel lblSBAlignmentY;
  private JLabel lblSBAlignmentX;
  private JLabel lblSBWidth;
  private JLabel lblRWWindow;

  private JPanel pnlDisplayScrollClearText;
  private JPanel pnlSetDisplayBitmap;
  private JPanel pnlOtherLineDisplayMethods;
  private JPanel pnlWindowMethods;

  /**
   * Numeric parameters chosen in combos: each combo's ItemListener stores its value here and the
   * setBitmap, displayBitmap, setDescriptor and scrollText handlers read them. They start at 0 and
   * change only when a selection changes, so an untouched combo behaves like its blank item.
   * glyphCode is instead set by btn_defineGlyph from its text field.
   */
  private int dbAlignmentY, dbAlignmentX, sbWidth, sbAlignmentY, sbAlignmentX,
        descrAttribute, scrollTextDirection, dbWidth, glyphCode;

  private int bitmapNumber;

  private JFramePanel pnlDisplayTextAt;
  private JFramePanel pnlDisplayText;
  private JFramePanel pnlRefreshWindow;
  private JFramePanel pnlDestroyWindow;
  private JFramePanel pnlCreateWindow;
  private JFramePanel pnlScrollText;
  private JFramePanel pnlSetBitmap;
  private JFramePanel pnlDisplayBitmap;
  private JFramePanel pnlSetClearDescriptor;
  private JFramePanel pnlDefineGlyph;
  private JFramePanel pnlReadCharacterAtCursor;

  /**
   * Filled by btn_defineGlyph from the Glyph field just before it is passed to defineGlyph.
   */
  private byte[] glyphByteArray;
  private JButton btnRefreshWindow;

  /**
   * True from the moment a marquee button creates its window until a text or clear button destroys
   * it, or until release, disable or close. While true, the PrintLine, marquee, clearDisplay and
   * clearText handlers call destroyWindow first.
   */
  private boolean marquee;

  /**
   * Builds the whole GUI and must run before refreshFrameContent; init and main both call it after
   * openName and simpleTestMode are set, because the choice of layout is made here.
   */
  public void build()
  {
    JTabbedPane theTab = null;

    JButton button = null;
    // Simple mode: only the simple test panel is shown and the method returns early, so out, the
    // tabs, the DirectIO panel and the device listeners are not set up in this mode.
    if ( simpleTestMode )
    {
      simpleTest = new LineDisplaySimpleTest();
      setLayout( new WeightGridLayoutS( 1, 1 ) );
      add( simpleTest.setupGUI( FatherFrame, "LineDisplay", outListe, openName ), "x=0 y=0 xs=1 ys=1 ia=5" );

      // setup data for commonTest
      commonTest.setMessageWriter( out );
      // connect the Exit button of the simple test
      button = simpleTest.getExitButton();
      // The simple panel's Exit button goes through btn_ExitDone, the same window-closing path as
      // the full GUI.
      button.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          btn_ExitDone();
        }
      });

      return;
    }

    // set up output for complete test
    out = new MessageWriterJpos( jListe, outListe, "LineDisplay" );
    commonTest.setMessageWriter( out );

    theTab = new JTabbedPane();
    // Tabs are added as common methods, properties, methods, basics and finally DirectIO; the end
    // of build selects index 0.
    theTab.add("common methods", commonTest.buildCommon( ) );

    pnlLineDisplayProperties = new JPanel(new WeightGridLayoutS(15, 5));
    theTab.addTab("LineDisplay Properties", pnlLineDisplayProperties);

    pnlLineDisplayMethods = new JTabbedPane();
    theTab.add("LineDisplay Methods", pnlLineDisplayMethods);

    pnlLineDisplayBasics = new JPanel();
    pnlLineDisplayBasics.setLayout( new WeightGridLayoutS(10, 12));
    theTab.add("LineDisplay Basics", pnlLineDisplayBasics);
    // Lower half of the split pane: the four control buttons in row 0 and the output list from row
    // 2 downward.
    JPanel buttonPanel = new JPanel(new WeightGridLayoutS(4, 10));

    button = new JButton("Clear List");           // clear the output list
    button.setForeground(nonJposButtonsColor);
    buttonPanel.add(button,"x=0 y=0 xs=1 ys=2 ia=5");
    button.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        btn_ClearListDone();
      }
    });

    button = new JButton("Output To...");
    button.setForeground(CommonTest.nonJposButtonsColor);
    buttonPanel.add(button,"x=2 y=0");
    button.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        btn_OutputTo();
      }
    });

    button = new JButton("About");
    button.setForeground(nonJposButtonsColor);
    buttonPanel.add(button,"x=1 y=0");
    // Without a parent frame there is nothing to show the About dialog over or to close, so About
    // here and Exit below are disabled.
    if (FatherFrame==null){button.setEnabled(false);}
    button.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        btn_AboutDone();
      }
    });

    button = new JButton("Exit program");              //  Exit
    button.setForeground(nonJposButtonsColor);
    button.setFont(new Font("",Font.BOLD,12));
    buttonPanel.add(button,"x=3 y=0");
    if (FatherFrame==null){button.setEnabled(false);}
    button.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        btn_ExitDone();
      }
    });

    //create List to show last call and status
    jListe.setFont( new Font("Courier New", Font.BOLD, 12));
    buttonPanel.add( scrListe = new JScrollPane( jListe, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED ), "x=0 y=2 xs=4 ys=8");

    // Vertical split with the tabs on top; the minimum sizes keep both halves usable when the
    // divider is dragged.
    JSplitPane splp = new JSplitPane(JSplitPane.VERTICAL_SPLIT, theTab, buttonPanel);
    theTab.setMinimumSize(new Dimension(400,300));
    buttonPanel.setMinimumSize(new Dimension(400,200));
    splp.setContinuousLayout(true);
    splp.resetToPreferredSizes();
    setLayout( new WeightGridLayoutS(1, 1) );
    this.add(splp,"x=0 y=0 xs=1 ys=1 ia=2");

    // Basics tab: six quick-action buttons on a 10-by-12 grid; each handler runs a fixed call
    // sequence described at its method.
    btnPrintLine1 = new JButton("PrintLine1");
    btnPrintLine1.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        btn_PrintLine1();
      }
    });
    btnPrintLine1.setForeground(nonJposButtonsColor);
    pnlLineDisplayBasics.add(btnPrintLine1, "x=0 y=0 xs=5 ys=4 ia=1");

    btnPrintLine2 = new JButton("PrintLine2");
    btnPrintLine2.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        btn_PrintLine2();
      }
    });
    btnPrintLine2.setForeground(nonJposButtonsColor);
    pnlLineDisplayBasics.add(btnPrintLine2, "x=0 y=4 xs=5 ys=4 ia=1");

    btnPrintMarqueeLine1 = new JButton("PrintMarqueeLine1");
    btnPrintMarqueeLine1.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        btn_printMarqueeLine1();
      }
    });
    btnPrintMarqueeLine1.setForeground(nonJposButtonsColor);
    pnlLineDisplayBasics.add(btnPrintMarqueeLine1, "x=5 y=0 xs=5 ys=4 ia=1");

    btnPrintMarqueeLine2 = new JButton("PrintMarqueeLine2");
    btnPrintMarqueeLine2.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        btn_printMarqueeLine2();
      }
    });
    btnPrintMarqueeLine2.setForeground(nonJposButtonsColor);
    pnlLineDisplayBasics.add(btnPrintMarqueeLine2, "x=5 y=4 xs=5 ys=4 ia=1");

    btnClearDisplay = new JButton("ClearDisplay");
    btnClearDisplay.setForeground(nonJposButtonsColor);
    pnlLineDisplayBasics.add(btnClearDisplay, "x=0 y=8 xs=5 ys=4 ia=1");
    btnClearDisplay.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        btn_clearDisplay();
      }
    });

    btnShowChars = new JButton("ShowChars");
    btnShowChars.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        btn_showChars();
      }
    });
    btnShowChars.setForeground(nonJposButtonsColor);
    pnlLineDisplayBasics.add(btnShowChars, "x=5 y=8 xs=5 ys=4 ia=1");

    // now the properties
    chkCursorUpdate = new JCheckBox();
    // A checkbox change is sent to the device at once; the refresh afterwards sets the box from
    // the device's actual value, so a rejected change flips it back.
    chkCursorUpdate.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        chk_cursorUpdate();
      }
    });
    chkCursorUpdate.setText("CursorUpdate");
    chkCursorUpdate.setToolTipText(out.getToolTipText("LD.CursorUpdate"));
    pnlLineDisplayProperties.add(chkCursorUpdate, "x=0 y=0 xs=5 ys=1 ia=2");

    chkMapCharacterSet = new JCheckBox();
    chkMapCharacterSet.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        chk_mapCharacterSet();
      }
    });
    chkMapCharacterSet.setToolTipText(out.getToolTipText("LD.MapCharacterSet"));
    chkMapCharacterSet.setText("MapCharacterSet");
    pnlLineDisplayProperties.add(chkMapCharacterSet, "x=5 y=0 xs=5 ys=1 ia=2");

    // Each property below gets a titled panel with an input (text field or combo) and a 'set'
    // button whose btn_set* handler reads that input at click time.
    JFramePanel panel = new JFramePanel();
    panel.setLayout( new WeightGridLayoutS(3, 1));
    ((JFramePanel)panel).setTitle("CursorColumn");
    pnlLineDisplayProperties.add(panel, "x=0 y=1 xs=5 ys=1 ia=2");

    txtfieldCursorColumn = new JTextField("0");
    panel.add(txtfieldCursorColumn, "x=0 y=0 xs=2 ys=1 ia=2");

    btnCursorColumn = new JButton("set");
    btnCursorColumn.setToolTipText(out.getToolTipText("LD.CursorColumn"));
    btnCursorColumn.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btn_setCursorColumn();
      }
    });
    panel.add(btnCursorColumn, "x=2 y=0 xs=1 ys=1 ia=2");

    panel = new JFramePanel();
    panel.setLayout( new WeightGridLayoutS(3, 1));
    ((JFramePanel)panel).setTitle("CursorRow");
    pnlLineDisplayProperties.add(panel, "x=0 y=2 xs=5 ys=1 ia=2");

    txtfieldCursorRow = new JTextField("0");
    panel.add(txtfieldCursorRow, "x=0 y=0 xs=2 ys=1 ia=2");

    btnCursorRow = new JButton("set");
    pnlLineDisplayProperties.add(btnCursorRow, "x=0 y=4 xs=3 ys=2 ia=1");
    btnCursorRow.setToolTipText(out.getToolTipText("LD.CursorRow"));
    btnCursorRow.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btn_setCursorRow();
      }
    });
    panel.add(btnCursorRow, "x=2 y=0 xs=1 ys=1 ia=2");

    panel = new JFramePanel();
    panel.setLayout( new WeightGridLayoutS(3, 1));
    ((JFramePanel)panel).setTitle("CursorType");
    pnlLineDisplayProperties.add(panel, "x=0 y=3 xs=5 ys=1 ia=2");

    // Items come from cursorTypeListStr, so combo index i corresponds to cursorTypeListInt[i].
    cmbCursorType = new javax.swing.JComboBox(cursorTypeListStr);
    panel.add(cmbCursorType, "x=0 y=0 xs=2 ys=1 ia=2");

    btnCursorType = new JButton("set");
    btnCursorType.setToolTipText(out.getToolTipText("LD.CursorType"));
    btnCursorType.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btn_setCursorType();
      }
    });
    panel.add(btnCursorType, "x=2 y=0 xs=1 ys=1 ia=2");

    panel = new JFramePanel();
    panel.setLayout( new WeightGridLayoutS(3, 1));
    ((JFramePanel)panel).setTitle("CurrentWindow");
    pnlLineDisplayProperties.add(panel, "x=0 y=4 xs=5 ys=1 ia=2");

    txtfieldCurrentWindow = new JTextField("0");
    panel.add(txtfieldCurrentWindow, "x=0 y=0 xs=2 ys=1 ia=2");

    btnCurrentWindow = new JButton("set");
    btnCurrentWindow.setToolTipText(out.getToolTipText("LD.CurrentWindow"));
    btnCurrentWindow.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btn_setCurrentWindow();
      }
    });
    panel.add(btnCurrentWindow, "x=2 y=0 xs=1 ys=1 ia=2");

    panel = new JFramePanel();
    panel.setLayout( new WeightGridLayoutS(3, 1));
    ((JFramePanel)panel).setTitle("MarqueeFormat");
    pnlLineDisplayProperties.add(panel, "x=5 y=1 xs=5 ys=1 ia=2");

    cmbMarqueeFormat = new JComboBox(marqueeFormatListStr);
    cmbMarqueeFormat.setToolTipText(out.getToolTipText("LD.MarqueeFormat"));
    panel.add(cmbMarqueeFormat, "x=0 y=0 xs=2 ys=1 ia=2");

    btnMarqueeFormat = new JButton("set");
    btnMarqueeFormat.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btn_setMarqueeFormat();
      }
    });
    btnMarqueeFormat.setToolTipText(out.getToolTipText("LD.MarqueeFormat"));
    panel.add(btnMarqueeFormat, "x=2 y=0 xs=1 ys=1 ia=2");

    panel = new JFramePanel();
    panel.setLayout( new WeightGridLayoutS(3, 1));
    ((JFramePanel)panel).setTitle("MarqueeRepeatWait");
    pnlLineDisplayProperties.add(panel, "x=5 y=2 xs=5 ys=1 ia=2");

    txtfieldMarqueeRepeatWait = new JTextField("0");
    panel.add(txtfieldMarqueeRepeatWait, "x=0 y=0 xs=2 ys=1 ia=2");

    btnMarqueeRepeatWait = new JButton("set");
    btnMarqueeRepeatWait.setToolTipText(out.getToolTipText("LD.MarqueeRepeatWait"));
    btnMarqueeRepeatWait.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btn_setMarqueeRepeatWait();
      }
    });
    panel.add(btnMarqueeRepeatWait, "x=2 y=0 xs=1 ys=1 ia=2");

    panel = new JFramePanel();
    panel.setLayout( new WeightGridLayoutS(3, 1));
    ((JFramePanel)panel).setTitle("MarqueeType");
    pnlLineDisplayProperties.add(panel, "x=5 y=3 xs=5 ys=1 ia=2");

    cmbMarqueeType = new JComboBox(marqueeTypeListStr);
    cmbMarqueeType.setToolTipText(out.getToolTipText("LD.MarqueeType"));
    panel.add(cmbMarqueeType, "x=0 y=0 xs=2 ys=1 ia=2");

    btnMarqueeType = new JButton("set");
    btnMarqueeType.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btn_setMarqueeType();
      }
    });
    btnMarqueeType.setToolTipText(out.getToolTipText("LD.MarqueeType"));
    panel.add(btnMarqueeType, "x=2 y=0 xs=1 ys=1 ia=2");

    panel = new JFramePanel();
    panel.setLayout( new WeightGridLayoutS(3, 1));
    ((JFramePanel)panel).setTitle("MarqueeUnitWait");
    pnlLineDisplayProperties.add(panel, "x=5 y=4 xs=5 ys=1 ia=2");

    txtfieldMarqueeUnitWait = new JTextField("0");
    panel.add(txtfieldMarqueeUnitWait, "x=0 y=0 xs=2 ys=1 ia=2");

    btnMarqueeUnitWait = new JButton("set");
    btnMarqueeUnitWait.setToolTipText(out.getToolTipText("LD.MarqueeUnitwait"));
    btnMarqueeUnitWait.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btn_setMarqueeUnitWait();
      }
    });
    panel.add(btnMarqueeUnitWait, "x=2 y=0 xs=1 ys=1 ia=2");

    panel = new JFramePanel();
    panel.setLayout( new WeightGridLayoutS(3, 1));
    ((JFramePanel)panel).setTitle("CharacterSet");
    pnlLineDisplayProperties.add(panel, "x=10 y=0 xs=5 ys=1 ia=2");

    // Starts empty; populateCharSetCombo fills it on open and doActionClose empties it.
    cmbCharacterSet = new javax.swing.JComboBox();
    panel.add(cmbCharacterSet, "x=0 y=0 xs=2 ys=1 ia=2");

    btnSetCharacterSet = new JButton("set");
    btnSetCharacterSet.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btn_setCharacterSet();
      }
    });
    btnSetCharacterSet.setToolTipText(out.getToolTipText("LD.SetCharacterSet"));
    panel.add(btnSetCharacterSet, "x=2 y=0 xs=1 ys=1 ia=2");

    panel = new JFramePanel();
    panel.setLayout( new WeightGridLayoutS(3, 1));
    ((JFramePanel)panel).setTitle("BlinkRate");
    pnlLineDisplayProperties.add(panel, "x=10 y=1 xs=5 ys=1 ia=2");

    txtfieldBlinkRate = new JTextField("0");
    panel.add(txtfieldBlinkRate, "x=0 y=0 xs=2 ys=1 ia=2");

    btnSetBlinkRate = new JButton("set");
    btnSetBlinkRate.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btn_setBlinkRate();
      }
    });
    btnSetBlinkRate.setToolTipText(out.getToolTipText("LD.BlinkRate"));
    panel.add(btnSetBlinkRate, "x=2 y=0 xs=1 ys=1 ia=2");

    panel = new JFramePanel();
    panel.setLayout( new WeightGridLayoutS(3, 1));
    ((JFramePanel)panel).setTitle("DeviceBrightness");
    pnlLineDisplayProperties.add(panel, "x=10 y=2 xs=5 ys=1 ia=2");

    txtfieldDevicebrightness = new JTextField("0");
    panel.add(txtfieldDevicebrightness, "x=0 y=0 xs=2 ys=1 ia=2");

    btnSetDevicebrightness = new JButton("set");
    btnSetDevicebrightness.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btn_setDeviceBrightness();
      }
    });
    btnSetDevicebrightness.setToolTipText(out.getToolTipText("LD.Devicebrightness"));
    panel.add(btnSetDevicebrightness, "x=2 y=0 xs=1 ys=1 ia=1");

    panel = new JFramePanel();
    panel.setLayout( new WeightGridLayoutS(3, 1));
    ((JFramePanel)panel).setTitle("InterCharacterWait");
    pnlLineDisplayProperties.add(panel, "x=10 y=3 xs=5 ys=1 ia=2");

    txtfieldInterCharacterWait = new JTextField("0");
    panel.add(txtfieldInterCharacterWait, "x=0 y=0 xs=2 ys=1 ia=2");

    btnSetInterCharacterWait = new JButton("set");
    btnSetInterCharacterWait.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btn_setInterCharacterWait();
      }
    });
    btnSetInterCharacterWait.setToolTipText(out.getToolTipText("LD.InterCharacterWait"));
    panel.add(btnSetInterCharacterWait, "x=2 y=0 xs=1 ys=1 ia=1");

    panel = new JFramePanel();
    panel.setLayout( new WeightGridLayoutS(3, 1));
    ((JFramePanel)panel).setTitle("ScreenMode");
    pnlLineDisplayProperties.add(panel, "x=10 y=4 xs=5 ys=1 ia=2");

    txtfieldScreenMode = new JTextField("0");
    panel.add(txtfieldScreenMode, "x=0 y=0 xs=2 ys=1 ia=2");

    btnSetScreenMode = new JButton("set");
    btnSetScreenMode.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btn_setScreenMode();
      }
    });
    btnSetScreenMode.setToolTipText(out.getToolTipText("LD.ScreenMode"));
    panel.add(btnSetScreenMode, "x=2 y=0 xs=1 ys=1 ia=1");

    // First page of the methods tab: DisplayTextAt, DisplayText and ScrollText panels plus a
    // ClearText button.
    pnlDisplayScrollClearText = new JPanel();
    pnlDisplayScrollClearText.setLayout( new WeightGridLayoutS(20, 20));
    pnlLineDisplayMethods.add("Display/Scroll/ClearText", pnlDisplayScrollClearText);

    pnlDisplayTextAt = new JFramePanel();
    pnlDisplayTextAt.setTitle("DisplayTextAt");
    pnlDisplayTextAt.setLayout( new WeightGridLayoutS(20, 12));
    pnlDisplayScrollClearText.add(pnlDisplayTextAt, "x=0 y=0 xs=10 ys=14 ia=1");

    pnlDisplayText = new JFramePanel();
    pnlDisplayText.setTitle("DisplayText");
    pnlDisplayText.setLayout( new WeightGridLayoutS(10, 10));
    pnlDisplayScrollClearText.add(pnlDisplayText, "x=10 y=0 xs=10 ys=10 ia=1");

    pnlScrollText = new JFramePanel();
    pnlScrollText.setTitle("ScrollText");
    pnlScrollText.setLayout( new WeightGridLayoutS(10, 10));
    pnlDisplayScrollClearText.add(pnlScrollText, "x=10 y=10 xs=10 ys=10 ia=1");

    // Preset sample text so DisplayText can be tried without typing.
    txtfieldDisplayTextData = new JTextField("Hello world..0ABCDEF");
    pnlDisplayText.add(txtfieldDisplayTextData, "x=2 y=6 xs=4 ys=4 ia=1");

    txtfieldScrollTextUnits = new JTextField("1");
    pnlScrollText.add(txtfieldScrollTextUnits, "x=2 y=6 xs=4 ys=4 ia=1");

    txtfieldDisplayTextAtRow = new JTextField("0");
    pnlDisplayTextAt.add(txtfieldDisplayTextAtRow, "x=17 y=1 xs=3 ys=3 ia=1");

    txtfieldDisplayTextAtColumn = new JTextField("0");
    pnlDisplayTextAt.add(txtfieldDisplayTextAtColumn, "x=17 y=4 xs=3 ys=3 ia=1");

    txtfieldDisplayTextAtData = new JTextField("Hello world..0ABCDEF");
    pnlDisplayTextAt.add(txtfieldDisplayTextAtData, "x=4 y=4 xs=8 ys=3 ia=1");

    // The items are added before the listener, so adding them does not run cmb_scrollTextDirection
    // and scrollTextDirection stays 0 until the user picks a direction.
    cmbScrollTextDirection = new JComboBox();
    pnlScrollText.add(cmbScrollTextDirection, "x=2 y=1 xs=4 ys=5 ia=1");
    cmbScrollTextDirection.addItem("");
    cmbScrollTextDirection.addItem("DISP_ST_UP");
    cmbScrollTextDirection.addItem("DISP_ST_DOWN");
    cmbScrollTextDirection.addItem("DISP_ST_LEFT");
    cmbScrollTextDirection.addItem("DISP_ST_RIGHT");
    cmbScrollTextDirection.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        cmb_scrollTextDirection();
      }
    });

    // Both attribute combos are built from displayTextAttributeListStr, so their indexes map
    // through displayTextAttributeListInt.
    cmbDisplayTextAtattribute = new javax.swing.JComboBox(displayTextAttributeListStr);
    pnlDisplayTextAt.add(cmbDisplayTextAtattribute, "x=4 y=1 xs=8 ys=3 ia=1");

    cmbDisplayTextAttribute = new javax.swing.JComboBox(displayTextAttributeListStr);
    pnlDisplayText.add(cmbDisplayTextAttribute, "x=2 y=1 xs=4 ys=5 ia=1");

    lblDisplayTextData = new JLabel("Data :");
    pnlDisplayText.add(lblDisplayTextData, "x=0 y=6 xs=2 ys=2 ia=1");

    lblDisplayTextAttribute = new JLabel("Attribute :");
    pnlDisplayText.add(lblDisplayTextAttribute, "x=0 y=2 xs=2 ys=2 ia=1");

    lblDisplayTextAtRow = new JLabel("Row :");
    pnlDisplayTextAt.add(lblDisplayTextAtRow, "x=13 y=1 xs=4 ys=3 ia=1");

    lblDisplayTextAtColumn = new JLabel("Column :");
    pnlDisplayTextAt.add(lblDisplayTextAtColumn, "x=13 y=4 xs=4 ys=2 ia=1");

    lblDisplayTextAtData = new JLabel("Data :");
    pnlDisplayTextAt.add(lblDisplayTextAtData, "x=0 y=4 xs=4 ys=2 ia=1");

    lblDisplayTextAtAttribute = new JLabel("Attribute :");
    pnlDisplayTextAt.add(lblDisplayTextAtAttribute, "x=0 y=1 xs=4 ys=2 ia=1");

    lblScrollTextDirection = new JLabel("Direction :");
    pnlScrollText.add(lblScrollTextDirection, "x=0 y=2 xs=2 ys=3 ia=1");

    lblScrollTextUnits = new JLabel("Units :");
    pnlScrollText.add(lblScrollTextUnits, "x=0 y=6 xs=2 ys=3 ia=1");

    btnCleartext = new JButton("ClearText");
    btnCleartext.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btn_clearText();
      }
    });
    pnlDisplayScrollClearText.add(btnCleartext, "x=0 y=14 xs=10 ys=6 ia=1");
    btnCleartext.setToolTipText(out.getToolTipText("LD.ClearText"));

    btnDisplayText = new JButton("DisplayText");
    btnDisplayText.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btn_displayText();
      }
    });
    btnDisplayText.setToolTipText(out.getToolTipText("LD.DisplayText"));
    pnlDisplayText.add(btnDisplayText, "x=6 y=1 xs=4 ys=9 ia=1");

    btnDisplayTextAt = new JButton("DisplayTextAt");
    pnlDisplayTextAt.add(btnDisplayTextAt, "x=0 y=7 xs=20 ys=5 ia=1");
    btnDisplayTextAt.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btn_displayTextAt();
      }
    });
    btnDisplayTextAt.setToolTipText(out.getToolTipText("LD.DisplayTextAt"));

    btnScrollText = new JButton("ScrollText");
    pnlScrollText.add(btnScrollText, "x=6 y=1 xs=4 ys=9 ia=1");
    btnScrollText.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btn_scrollText();
      }
    });
    btnScrollText.setToolTipText(out.getToolTipText("LD.ScrollText"));

    //pnlWindowMethods
    pnlWindowMethods = new JPanel();
    // WindowMethods page: createWindow on the left, destroyWindow and refreshWindow stacked on the
    // right.
    pnlWindowMethods.setLayout( new WeightGridLayoutS(20, 20));
    pnlLineDisplayMethods.add("WindowMethods", pnlWindowMethods);

    pnlCreateWindow = new JFramePanel();
    ((JFramePanel)pnlCreateWindow).setTitle("CreateWindow");
    pnlCreateWindow.setLayout( new WeightGridLayoutS(10, 10));

    pnlDestroyWindow = new JFramePanel();
    pnlDestroyWindow.setLayout( new WeightGridLayoutS(10, 10));
    pnlDestroyWindow.setTitle("DestroyWindow");

    pnlRefreshWindow = new JFramePanel();
    pnlRefreshWindow.setLayout( new WeightGridLayoutS(10, 10));
    pnlRefreshWindow.setTitle("RefreshWindow");

    pnlWindowMethods.add( pnlCreateWindow, "x=0 y=0 xs=13 ys=20 ia=1");
    pnlWindowMethods.add( pnlDestroyWindow, "x=13 y=0 xs=7 ys=10 ia=1");
    pnlWindowMethods.add( pnlRefreshWindow, "x=13 y=10 xs=7 ys=10 ia=1");

    // Defaults give a viewport at row 0, column 0, 2 rows by 20 columns, over a window of 2 rows
    // by 60 columns.
    txtfieldCWViewPortRow = new JTextField("0");
    pnlCreateWindow.add(txtfieldCWViewPortRow, "x=3 y=0 xs=2 ys=2 ia=1");

    txtfieldCWViewPortColumn = new JTextField("0");
    pnlCreateWindow.add(txtfieldCWViewPortColumn, "x=3 y=2 xs=2 ys=2 ia=1");

    txtfieldCWViewPortHeight = new JTextField("2");
    pnlCreateWindow.add(txtfieldCWViewPortHeight, "x=3 y=4 xs=2 ys=2 ia=1");

    txtfieldCWViewPortWidth = new JTextField("20");
    pnlCreateWindow.add(txtfieldCWViewPortWidth, "x=8 y=0 xs=2 ys=2 ia=1");

    txtfieldCWWindowHeight = new JTextField("2");
    pnlCreateWindow.add(txtfieldCWWindowHeight, "x=8 y=2 xs=2 ys=2 ia=1");

    txtfieldCWWindowWidth = new JTextField("60");
    pnlCreateWindow.add(txtfieldCWWindowWidth, "x=8 y=4 xs=2 ys=2 ia=1");

    txtfieldWindow = new JTextField("0");
    pnlRefreshWindow.add(txtfieldWindow, "x=4 y=1 xs=6 ys=4 ia=1");

    lblCWViewPortRow = new JLabel("ViewPortRow :");
    pnlCreateWindow.add(lblCWViewPortRow, "x=0 y=0 xs=3 ys=2 ia=1");

    lblCWViewPortColumn = new JLabel("ViewPortColumn :");
    pnlCreateWindow.add(lblCWViewPortColumn, "x=0 y=2 xs=3 ys=2 ia=1");

    lblCWViewPortHeight = new JLabel("ViewPortHeight :");
    pnlCreateWindow.add(lblCWViewPortHeight, "x=0 y=4 xs=3 ys=2 ia=1");

    lblCWViewPortWidth = new JLabel("ViewPortWidth :");
    pnlCreateWindow.add(lblCWViewPortWidth, "x=5 y=0 xs=3 ys=2 ia=1");

    lblCWWindowHeight = new JLabel("WindowHeight :");
    pnlCreateWindow.add(lblCWWindowHeight, "x=5 y=2 xs=3 ys=2 ia=1");

    lblCWWindowWidth = new JLabel("WindowWidth :");
    pnlCreateWindow.add(lblCWWindowWidth, "x=5 y=4 xs=3 ys=2 ia=1");

    lblRWWindow = new JLabel("Window :");
    pnlRefreshWindow.add(lblRWWindow, "x=0 y=0 xs=3 ys=5 ia=1");

    btnCreateWindow = new JButton("createWindow");
    btnCreateWindow.setToolTipText(out.getToolTipText("LD.CreateWindow"));
    pnlCreateWindow.add(btnCreateWindow, "x=0 y=6 xs=10 ys=4 ia=1");
    btnCreateWindow.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btn_createWindow();
      }
    });

    btnDestroyWindow = new JButton("destroyWindow");
    pnlDestroyWindow.add(btnDestroyWindow, "x=0 y=0 xs=10 ys=10 ia=1");

    btnRefreshWindow = new JButton("RefreshWindow");
    btnDestroyWindow.setToolTipText(out.getToolTipText("LD.DestroyWindow"));
    btnDestroyWindow.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btn_destroyWindow();
      }
    });

    btnRefreshWindow.setToolTipText(out.getToolTipText("LD.RefreshWindow"));
    btnRefreshWindow.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btn_refreshWindow();
      }
    });
    pnlRefreshWindow.add(btnRefreshWindow, "x=0 y=5 xs=10 ys=5 ia=1");

    //pnlSetDisplayBitmap
    pnlSetDisplayBitmap = new JPanel();
    // Set/Display Bitmap page: two panels with the same layout; their width and alignment combos
    // update the sb* and db* fields through listeners, and the buttons read those fields.
    pnlSetDisplayBitmap.setLayout( new WeightGridLayoutS(20, 20));
    pnlLineDisplayMethods.add("Set/Display Bitmap", pnlSetDisplayBitmap);

    pnlSetBitmap = new JFramePanel();
    pnlSetBitmap.setLayout( new WeightGridLayoutS(20, 20));
    ((JFramePanel)pnlSetBitmap).setTitle("setBitmap");
    pnlSetDisplayBitmap.add(pnlSetBitmap, "x=0 y=0 xs=10 ys=20 ia=1");

    pnlDisplayBitmap = new JFramePanel();
    pnlDisplayBitmap.setLayout( new WeightGridLayoutS(20, 20));
    ((JFramePanel)pnlDisplayBitmap).setTitle("displayBitmap");
    pnlSetDisplayBitmap.add(pnlDisplayBitmap, "x=10 y=0 xs=10 ys=20 ia=1");

    txtfieldDBFileName = new JTextField();
    pnlDisplayBitmap.add(txtfieldDBFileName, "x=5 y=0 xs=7 ys=4 ia=1");
    txtfieldSBFileName = new JTextField();
    pnlSetBitmap.add(txtfieldSBFileName, "x=5 y=0 xs=7 ys=4 ia=1");

    txtfieldSBBitmapNumber = new JTextField();
    pnlSetBitmap.add(txtfieldSBBitmapNumber, "x=5 y=4 xs=4 ys=4 ia=1");
    cmbDBWidth = new javax.swing.JComboBox();
    pnlDisplayBitmap.add(cmbDBWidth, "x=5 y=4 xs=15 ys=4 ia=1");
    cmbDBWidth.setToolTipText(out.getToolTipText("LD.DBWidth"));
    // Editable so a numeric width can be typed; cmb_dbWidth parses any text that is not one of the
    // two listed items.
    cmbDBWidth.setEditable(true);
    cmbDBWidth.addItem("");
    cmbDBWidth.addItem("DISP_BM_ASIS");
    cmbDBWidth.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        cmb_dbWidth();
      }
    });
    cmbDBAlignmentX = new javax.swing.JComboBox();
    pnlDisplayBitmap.add(cmbDBAlignmentX, "x=5 y=8 xs=15 ys=4 ia=1");
    cmbDBAlignmentX.setToolTipText(out.getToolTipText("LD.DBAlignmentX"));
    // Here the listener is registered before the items, so adding the first item selects it and
    // runs cmb_dbAlignmentX once, which sets 0, the same as the field's initial value.
    cmbDBAlignmentX.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        cmb_dbAlignmentX();
      }
    });
    cmbDBAlignmentX.setEditable(true);
    cmbDBAlignmentX.addItem("");
    cmbDBAlignmentX.addItem("DISP_BM_LEFT");
    cmbDBAlignmentX.addItem("DISP_BM_CENTER");
    cmbDBAlignmentX.addItem("DISP_BM_RIGHT");
    cmbDBAlignmentY = new javax.swing.JComboBox();
    cmbDBAlignmentY.setToolTipText(out.getToolTipText("LD.DBAlignmentY"));
    pnlDisplayBitmap.add(cmbDBAlignmentY, "x=5 y=12 xs=15 ys=4 ia=1");
    cmbDBAlignmentY.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        cmb_dbAlignmentY();
      }
    });
    cmbDBAlignmentY.setEditable(true);
    cmbDBAlignmentY.addItem("");
    cmbDBAlignmentY.addItem("DISP_BM_TOP");
    cmbDBAlignmentY.addItem("DISP_BM_CENTER");
    cmbDBAlignmentY.addItem("DISP_BM_BOTTOM");
    lblDBFileName = new JLabel("FileName :");
    pnlDisplayBitmap.add(lblDBFileName, "x=0 y=0 xs=5 ys=4 ia=1");
    lblDBWidth = new JLabel("Width :");
    pnlDisplayBitmap.add(lblDBWidth, "x=0 y=4 xs=5 ys=4 ia=1");
    lblDBAlignmentX = new JLabel("AlignmentX :");
    pnlDisplayBitmap.add(lblDBAlignmentX, "x=0 y=8 xs=5 ys=4 ia=1");
    lblDBAlignmentY = new JLabel("AlignmentY :");
    pnlDisplayBitmap.add(lblDBAlignmentY, "x=0 y=12 xs=5 ys=4 ia=1");

    lblSBFileName = new JLabel("FileName :");
    pnlSetBitmap.add(lblSBFileName, "x=0 y=0 xs=5 ys=4 ia=1");

    lblSBBitmapNumber = new JLabel("BitmapNr :");
    pnlSetBitmap.add(lblSBBitmapNumber, "x=0 y=4 xs=5 ys=4 ia=1");

    lblSBWidth = new JLabel("Width :");
    pnlSetBitmap.add(lblSBWidth, "x=9 y=4 xs=5 ys=4 ia=1");

    lblSBAlignmentX = new JLabel("AlignmentX :");
    pnlSetBitmap.add(lblSBAlignmentX, "x=0 y=8 xs=5 ys=4 ia=1");

    lblSBAlignmentY = new JLabel("AlignmentY :");
    pnlSetBitmap.add(lblSBAlignmentY, "x=0 y=12 xs=5 ys=4 ia=1");

    cmbSBWidth = new javax.swing.JComboBox();
    cmbSBWidth.setToolTipText(out.getToolTipText("LD.SBWidth"));
    pnlSetBitmap.add(cmbSBWidth, "x=12 y=4 xs=8 ys=4 ia=1");
    cmbSBWidth.setEditable(true);
    cmbSBWidth.addItem("");
    cmbSBWidth.addItem("DISP_BM_ASIS");
    cmbSBWidth.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        cmb_sbWidth();
      }
    });
    cmbSBAlignmentX = new javax.swing.JComboBox();
    pnlSetBitmap.add(cmbSBAlignmentX, "x=5 y=8 xs=15 ys=4 ia=1");
    cmbSBAlignmentX.setToolTipText(out.getToolTipText("LD.SBAlignmentX"));
    cmbSBAlignmentX.setEditable(true);
    cmbSBAlignmentX.addItem("");
    cmbSBAlignmentX.addItem("DISP_BM_LEFT");
    cmbSBAlignmentX.addItem("DISP_BM_CENTER");
    cmbSBAlignmentX.addItem("DISP_BM_RIGHT");
    cmbSBAlignmentX.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        cmb_sbAlignmentX();
      }
    });
    cmbSBAlignmentY = new javax.swing.JComboBox();
    cmbSBAlignmentY.setToolTipText(out.getToolTipText("LD.SBAlignmentY"));
    pnlSetBitmap.add(cmbSBAlignmentY, "x=5 y=12 xs=15 ys=4 ia=1");
    cmbSBAlignmentY.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        cmb_sbAlignmentY();
      }
    });
    cmbSBAlignmentY.setEditable(true);
    cmbSBAlignmentY.addItem("");
    cmbSBAlignmentY.addItem("DISP_BM_TOP");
    cmbSBAlignmentY.addItem("DISP_BM_CENTER");
    cmbSBAlignmentY.addItem("DISP_BM_BOTTOM");

    btnDisplayBitmap = new JButton("displayBitmap");
    pnlDisplayBitmap.add(btnDisplayBitmap, "x=0 y=16 xs=20 ys=4 ia=1");
    btnDisplayBitmap.setToolTipText(out.getToolTipText("LD.DisplayBitmap"));
    btnDisplayBitmap.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btn_displayBitmap();
      }
    });

    btnSetBitmap = new JButton("setBitmap");
    pnlSetBitmap.add(btnSetBitmap, "x=0 y=16 xs=20 ys=4 ia=1");
    btnSetBitmap.setToolTipText(out.getToolTipText("LD.SetBitmap"));
    btnSetBitmap.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btn_setBitmap();
      }
    });

    btnSBBrowse = new JButton("Browse");
    pnlSetBitmap.add(btnSBBrowse, "x=12 y=0 xs=8 ys=4 ia=1");
    // Both Browse buttons share btn_selectFile and differ only in the text field that receives the
    // path.
    btnSBBrowse.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btn_selectFile(txtfieldSBFileName);
      }
    });

    btnDBBrowse = new JButton("Browse");
    pnlDisplayBitmap.add(btnDBBrowse, "x=12 y=0 xs=8 ys=4 ia=1");
    btnDBBrowse.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btn_selectFile(txtfieldDBFileName);
      }
    });
    // pnl Other Methods
    pnlOtherLineDisplayMethods = new JPanel();
    pnlLineDisplayMethods.add("Other Methods", pnlOtherLineDisplayMethods);
    pnlOtherLineDisplayMethods.setLayout( new WeightGridLayoutS(20, 20));

    pnlSetClearDescriptor = new JFramePanel();
    pnlSetClearDescriptor.setLayout( new WeightGridLayoutS(20, 20));
    pnlSetClearDescriptor.setTitle("set/clearDescriptor");
    pnlOtherLineDisplayMethods.add(pnlSetClearDescriptor, "x=0 y=0 xs=10 ys=20 ia=1");

    pnlDefineGlyph = new JFramePanel();
    pnlDefineGlyph.setLayout( new WeightGridLayoutS(20, 10));
    pnlDefineGlyph.setTitle("defineGlyph");
    pnlOtherLineDisplayMethods.add(pnlDefineGlyph, "x=10 y=0 xs=10 ys=10 ia=1");

    pnlReadCharacterAtCursor = new JFramePanel();
    pnlReadCharacterAtCursor.setLayout( new WeightGridLayoutS(10, 10));
    pnlReadCharacterAtCursor.setTitle("readCharacterAtCursor");
    pnlOtherLineDisplayMethods.add(pnlReadCharacterAtCursor, "x=10 y=10 xs=10 ys=10 ia=1");

    txtfieldSetDescrDescriptor = new JTextField("0");
    pnlSetClearDescriptor.add(txtfieldSetDescrDescriptor, "x=6 y=2 xs=14 ys=3 ia=1");

    txtfieldGlyphCode = new JTextField();
    pnlDefineGlyph.add(txtfieldGlyphCode, "x=5 y=1 xs=5 ys=4 ia=1");

    txtfieldGlyph = new JTextField();
    pnlDefineGlyph.add(txtfieldGlyph, "x=15 y=1 xs=5 ys=4 ia=1");

    // Read-only output: btn_readCharacterAtCursor writes the returned code here.
    txtfieldInOutCursorData = new JTextField();
    txtfieldInOutCursorData.setEditable(false);
    pnlReadCharacterAtCursor.add(txtfieldInOutCursorData, "x=4 y=1 xs=6 ys=4 ia=1");


    lblSetDescrDescriptor = new JLabel("Descriptor :");
    pnlSetClearDescriptor.add(lblSetDescrDescriptor, "x=0 y=2 xs=6 ys=3 ia=1");

    lblSetDescrAttribute = new JLabel("Attribute :");
    pnlSetClearDescriptor.add(lblSetDescrAttribute, "x=0 y=5 xs=6 ys=3 ia=1");

    lblGlyphCode = new JLabel("GlyphCode :");
    pnlDefineGlyph.add(lblGlyphCode, "x=0 y=2 xs=5 ys=2 ia=1");

    lblGlyph = new JLabel("Glyph :");
    pnlDefineGlyph.add(lblGlyph, "x=11 y=2 xs=3 ys=2 ia=1");

    lblInOutCursorData = new JLabel("CursorData :");
    pnlReadCharacterAtCursor.add(lblInOutCursorData, "x=0 y=2 xs=3 ys=2 ia=1");

    btnClearDescriptors = new JButton("clearDescriptor");
    btnClearDescriptors.setToolTipText(out.getToolTipText("LD.ClearDescriptors"));
    pnlSetClearDescriptor.add(btnClearDescriptors, "x=0 y=14 xs=20 ys=6 ia=1");
    btnClearDescriptors.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btn_clearDescriptors();
      }
    });

    btnSetDescriptor = new JButton("setDescriptor");
    pnlSetClearDescriptor.add(btnSetDescriptor, "x=0 y=8 xs=20 ys=6 ia=1");
    btnSetDescriptor.setToolTipText(out.getToolTipText("LD.SetDescriptor"));
    btnSetDescriptor.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btn_setDescriptor();
      }
    });

    btnDefineGlyph = new JButton("defineGlyph");
    pnlDefineGlyph.add(btnDefineGlyph, "x=0 y=5 xs=20 ys=5 ia=1");
    btnDefineGlyph.setToolTipText(out.getToolTipText("LD.DefineGlyph"));
    btnDefineGlyph.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btn_defineGlyph();
      }
    });

    btnReadCharacterAtCursor = new JButton("readCharacterAtCursor");
    pnlReadCharacterAtCursor.add(btnReadCharacterAtCursor, "x=0 y=5 xs=10 ys=5 ia=1");
    btnReadCharacterAtCursor.setToolTipText(out.getToolTipText("LD.ReadCharacterAtCursor"));
    btnReadCharacterAtCursor.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btn_readCharacterAtCursor();
      }
    });

    // Items are added before the listener, so the initial selection does not run
    // cmb_setDescrAttribute and descrAttribute stays 0.
    cmbSetDescrAttribute = new javax.swing.JComboBox();
    pnlSetClearDescriptor.add(cmbSetDescrAttribute, "x=6 y=5 xs=14 ys=3 ia=1");
    cmbSetDescrAttribute.addItem("");
    cmbSetDescrAttribute.addItem("DISP_SD_ON");
    cmbSetDescrAttribute.addItem("DISP_SD_BLINK");
    cmbSetDescrAttribute.addItem("DISP_SD_OFF");
    cmbSetDescrAttribute.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        cmb_setDescrAttribute();
      }
    });

    // expert DirectIO
    panelExpertDirectIO = new DirectIOExpertTestPanel( jposDev, out );
    panelExpertDirectIO.build( );
    theTab.add( "Expert DirectIO commands", panelExpertDirectIO );

    // add as listener
    jposDev.addDirectIOListener( this );
    // Device events arrive at directIOOccurred and statusUpdateOccurred below; this registration
    // happens only on the full-GUI path.
    jposDev.addStatusUpdateListener( this );

    if ( !simpleTestMode )
      theTab.setSelectedIndex(0); // CommonMethods

  }

  //functions

  void btn_ClearListDone( )
  {
    // Liste is the AWT list and is cleared when set; otherwise the Vector behind the JList is
    // cleared and setListData gives the JList a fresh model so the empty list is shown.
    if ( Liste != null )
    {
      Liste.removeAll();
    } else
    if ( outListe != null )
    {
      outListe.removeAllElements();
      jListe.setListData( outListe );
    }
  }  //btn_ClearListDone

  protected void btn_OutputTo()
  {
    out.write( "loading OutputWindow in progress...");
    // The dialog gets the shared output Vector; the second log line is written once the call
    // returns.
    OutputDialog.showAboutDialog( FatherFrame, outListe );
    out.write( "OutputWindow was successfully closed");
  }

  void btn_AboutDone( )
  {
    out.write( "loading Aboutwindow in progress...");
    // The first log line is written even without a frame; then the method returns without a
    // dialog.
    if ( FatherFrame == null )
      return;
    AboutDialog.showAboutDialog( FatherFrame );
    out.write( "Aboutwindow was successfully closed");
  }

  void btn_ExitDone( )
  {
    // Sends WINDOW_CLOSING rather than closing directly, so MyWindowAdapter in main stops the
    // test, which closes the device, disposes the frame, wakes main and exits unless started with
    // -f.
    if ( FatherFrame != null )
      FatherFrame.dispatchEvent( new java.awt.event.WindowEvent( FatherFrame, WindowEvent.WINDOW_CLOSING ) );
  }

  //Action methods
  protected void btn_clearDescriptors()
  {
    // Every device action below follows the same pattern: log the attempt at level 1, call the
    // device, log success, report a JposException with writeError, then refresh the widgets so
    // changed properties show up.
    try{
      out.write( 1, "Try to call clearDescriptors()");
      jposDev.clearDescriptors();
      out.write( 1, "clearDescriptors() was successful");
    }catch( JposException je )
    {
      out.writeError( "clearDescriptors", je);
    }
    refreshFrameContent();
  }

  protected void btn_clearDisplay()
  {
    try{
      // If a marquee button created a window, it is destroyed first; the flag is reset only after
      // destroyWindow returns, and if that call throws, the flag stays true and the clear is
      // skipped.
      if(marquee){
        jposDev.destroyWindow();
        marquee=false;
      }
      // Logged as clearDisplay although the call is clearText; this button and ClearText differ
      // only in their log text.
      out.write( 1, "Try to call clearDisplay()");
      jposDev.clearText();
      out.write( 1, "clearDisplay() was successful");
    }catch( JposException je )
    {
      out.writeError( "clearDisplay", je);
    }
    refreshFrameContent();
  }

  protected void btn_clearText()
  {
    try{
      if(marquee){
        jposDev.destroyWindow();
        marquee=false;
      }

      out.write( 1, "Try to call clearText()");
      jposDev.clearText();
      out.write( 1, "clearText() was successful");
    }catch( JposException je )
    {
      out.writeError( "clearText", je);
    }
    refreshFrameContent();
  }

  protected void btn_createWindow()
  {
    try
    {
      out.write( 1, "Try to call createWindow()");
      // Arguments are in createWindow's order: viewport row, viewport column, viewport height,
      // viewport width, window height, window width. Parsing happens inside the argument list, so
      // one unparsable field stops the call before anything reaches the device.
      jposDev.createWindow( Integer.parseInt( txtfieldCWViewPortRow.getText()),
                            Integer.parseInt( txtfieldCWViewPortColumn.getText()),
                            Integer.parseInt( txtfieldCWViewPortHeight.getText()),
                            Integer.parseInt( txtfieldCWViewPortWidth.getText()),
                            Integer.parseInt( txtfieldCWWindowHeight.getText()),
                            Integer.parseInt( txtfieldCWWindowWidth.getText()));
      out.write( 1, "createWindow() was successful");
    }catch( NumberFormatException nfe)
    {
      out.writeErrorDescription( "one of the parameters for createWindow() is not a parsable String!");
      // A parse error returns before refreshFrameContent; only device errors fall through to the
      // refresh.
      return;
    }catch( JposException je )
    {
      out.writeError( "createWindow", je);
    }
    refreshFrameContent();
  }

  protected void btn_defineGlyph()
  {
    try
    {
      //test for valid strings
      glyphCode = Integer.parseInt( txtfieldGlyphCode.getText() );
      // The Glyph field is parsed as a decimal int and turned into an eight-digit lowercase hex
      // string, e.g. 255 gives '000000ff'; the characters of that string, encoded with the
      // platform charset, become the byte array sent to defineGlyph.
      glyph = Int2Hex( Integer.parseInt( txtfieldGlyph.getText() ) );
      glyphByteArray = glyph.getBytes( );
    }catch( Exception e)
    {
      // A parse error in either field ends here without calling the device and without a refresh.
      out.writeErrorDescription( "invalid string");
      return;
    }
    try
    {
      jposDev.defineGlyph( glyphCode, glyphByteArray);
    }catch( JposException je )
    {
      out.writeError( "defineGlyph", je);
    }
    refreshFrameContent();
  }

  protected void btn_destroyWindow()
  {
    try{
      out.write( 1, "Try to call destroyWindow()");
      jposDev.destroyWindow();
      out.write( 1, "destroyWindow() was successful");
    }catch( JposException je )
    {
      out.writeError( "destroyWindow", je);
    }
    refreshFrameContent();
  }

  protected void btn_displayBitmap()
  {
    try
    {
      //test for valid form
      DBfileName = txtfieldDBFileName.getText();
    }catch( Exception e)
    {
      out.writeErrorDescription( "invalid string");
      return;
    }
    try{
      out.write( 1, "Try to call displayBitmap()");
      // Width and alignments come from the fields set by the cmb_db* listeners, not from reading
      // the combos here; they stay 0 until a selection changes.
      jposDev.displayBitmap( DBfileName, dbWidth, dbAlignmentX, dbAlignmentY);
      out.write( 1, "displayBitmap() was successful");
    }catch( JposException je )
    {
      out.writeError( "displayBitmap", je);
    }
    refreshFrameContent();
  }

  protected void btn_displayText()
  {
    // The combo index maps to a value through displayTextAttributeListInt; the blank first item
    // sends -1, and e.g. index 3 sends DISP_DT_REVERSE.
    int attribute = displayTextAttributeListInt[ cmbDisplayTextAttribute.getSelectedIndex() ];
    String data = txtfieldDisplayTextData.getText();
    try{
      out.write( 1, "Try to call displayText('"+data+"', "+ attribute + ")");
      jposDev.displayText( data, attribute);
      out.write( 1, "displayText() was successful");
    }catch( JposException je )
    {
      // This writeError overload also logs the arguments that were passed.
      out.writeError( "displayText", "'"+data+"', "+ attribute, je);
    }
    refreshFrameContent();
  }

  protected void btn_displayTextAt()
  {
    int attribute = displayTextAttributeListInt[ cmbDisplayTextAtattribute.getSelectedIndex() ];
    String data = txtfieldDisplayTextAtData.getText();
    String row = txtfieldDisplayTextAtRow.getText();
    String col = txtfieldDisplayTextAtColumn.getText();
    try{
      out.write( 1, "Try to call displayTextAt("+row+", "+col+", '"+data+"', "+ attribute + ")");
      // Row and column are parsed only here, after the attempt is logged with the raw text; a
      // parse error is logged and, unlike createWindow, the refresh still runs.
      jposDev.displayTextAt( Integer.parseInt(row), Integer.parseInt(col), data, attribute);
      out.write( 1, "displayTextAt() was successful");
    }catch( NumberFormatException nfe )
    {
      out.writeErrorDescription( "one of the parameters for displayTextAt() is not a parsable String!");
    }catch( JposException je )
    {
      out.writeError( "displayTextAt", row+", "+col +", '"+data+"', "+ attribute, je);
    }
    refreshFrameContent();
  }

  /**
   * Writes the fixed sample text at row 0, column 0 with attribute 0, after removing any marquee
   * window so the text is not written into it.
   */
  protected void btn_PrintLine1()
  {
    try
    {
      if(marquee){
        jposDev.destroyWindow();
        marquee=false;
      }
      out.write( 1, "Try to call PrintLine1()");
      jposDev.displayTextAt(0,0,"Example Company",0);
      out.write( 1, "PrintLine1() was successful");
    }catch( JposException je )
    {
      out.writeError( "PrintLine1", je);
    }
    refreshFrameContent();
  }

  /**
   * Same as btn_PrintLine1 but at row 1.
   */
  protected void btn_PrintLine2()
  {
    try
    {
      if(marquee){
        jposDev.destroyWindow();
        marquee=false;
      }
      out.write( 1, "Try to call PrintLine2()");
      jposDev.displayTextAt(1,0,"Example Company",0);
      out.write( 1, "PrintLine2() was successful");
    }catch( JposException je )
    {
      out.writeError( "PrintLine2", je);
    }
    refreshFrameContent();
  }

  /**
   * Sets up a left-moving marquee on the top line: creates a 1-row, 20-column viewport at row 0
   * over a 1-by-70 window, writes the text while MarqueeType is DISP_MT_INIT, then switches to
   * DISP_MT_LEFT with 100 ms unit and repeat waits in walk format.
   */
  protected void btn_printMarqueeLine1()
  {
    try
    {
      if(marquee){
        jposDev.destroyWindow();
        marquee=false;
      }
      out.write( 1, "Try to call printMarqueeLine1()");
      jposDev.createWindow(0,0,1,20,1,70);
      // Set right after createWindow so that if a later step throws, the next text or clear button
      // still destroys this window.
      marquee=true;

      // In the JavaPOS marquee sequence, text displayed while the type is DISP_MT_INIT fills the
      // window, and setting a moving type afterwards starts the scrolling; keep this order.
      jposDev.setMarqueeType(DISP_MT_INIT);
      jposDev.displayTextAt(0,0,"Example Company",0);

      jposDev.setMarqueeType(DISP_MT_LEFT);
      jposDev.setMarqueeUnitWait(100);

      jposDev.setMarqueeFormat(DISP_MF_WALK);
      jposDev.setMarqueeRepeatWait(100);

      jposDev.setInterCharacterWait(0);
      out.write( 1, "printMarqueeLine1() was successful");
    }catch( JposException je )
    {
      out.writeError( "printMarqueeLine1", je);
    }
    refreshFrameContent();
  }

  protected void btn_printMarqueeLine2()
  {
    try
    {
      if(marquee){
        jposDev.destroyWindow();
        marquee=false;
      }
      out.write( 1, "Try to call printMarqueeLine2()");
      // Same sequence as btn_printMarqueeLine1 except the viewport starts at row 1.
      jposDev.createWindow(1,0,1,20,1,70);
      marquee=true;

      jposDev.setMarqueeType(DISP_MT_INIT);
      // Position 0,0 is inside the window just created, whose viewport sits at row 1, so the text
      // appears on the second line.
      jposDev.displayTextAt(0,0,"Example Company",0);

      jposDev.setMarqueeType(DISP_MT_LEFT);
      jposDev.setMarqueeUnitWait(100);

      jposDev.setMarqueeFormat(DISP_MF_WALK);
      jposDev.setMarqueeRepeatWait(100);

      jposDev.setInterCharacterWait(0);
      out.write( 1, "printMarqueeLine2() was successful");
    }catch( JposException je )
    {
      out.writeError( "printMarqueeLine2", je);
    }
    refreshFrameContent();
  }

  protected void btn_readCharacterAtCursor()
  {
    // One-element array receives the character code as an output parameter; on a JposException the
    // read-only field keeps its previous text.
    int[] aChar = { 0 };
    try{
      jposDev.readCharacterAtCursor( aChar);
      txtfieldInOutCursorData.setText(""+aChar[0]);
    }catch( JposException je )
    {
      out.writeError( "readCharacterAtCursor", je);
    }
    refreshFrameContent();
  }

  protected void btn_refreshWindow()
  {
    try{
      out.write( 1, "Try to call refreshWindow()");
      // The window number is parsed inside the call, so a bad field skips the device call and the
      // refresh.
      jposDev.refreshWindow( Integer.parseInt( txtfieldWindow.getText()));
      out.write( 1, "refreshWindow() was successful");
    }catch( NumberFormatException nfe)
    {
      out.writeErrorDescription( "window parameter for refreshWindow() is not a parsable String!");
      return;
    }catch( JposException je )
    {
      out.writeError( "refreshWindow", je);
    }
    refreshFrameContent();
  }

  protected void btn_scrollText()
  {
    try
    {
      out.write( 1, "Try to call scrollText()");
      // scrollTextDirection is the value last stored by cmb_scrollTextDirection, 0 until a
      // direction is picked; units are parsed from the field here.
      jposDev.scrollText( scrollTextDirection, Integer.parseInt( txtfieldScrollTextUnits.getText()));
      out.write( 1, "scrollText() was successful");
    }catch( NumberFormatException nfe )
    {
      out.writeErrorDescription( "units parameter for scrollText() is not a parsable String!");
      return;
    }catch( JposException je)
    {
      out.writeError( "scrollText", je);
    }
    refreshFrameContent();
  }

  /**
   * Opens a file chooser and, on approval, writes the absolute path of the chosen file into the
   * given field.
   */
  private void btn_selectFile( JTextField   txtfieldSelectFile)
  {
    JFileChooser chooser = new JFileChooser();
    if ( lastDirectorySingleFile != null )
      chooser.setCurrentDirectory(new File(lastDirectorySingleFile) );
    else
      chooser.setCurrentDirectory(new File(".") );
    // showDialog blocks until the user approves or cancels; the approved path is also kept as the
    // starting point for the next chooser, and since it names a file, JFileChooser opens its
    // parent directory.
    int returnVal = chooser.showDialog(this, "Open" );
    if ( returnVal  == JFileChooser.APPROVE_OPTION )
    {
      File file = chooser.getSelectedFile();
        //follow the path of the file for the next dialog
      lastDirectorySingleFile = file.getAbsolutePath();
      txtfieldSelectFile.setText( lastDirectorySingleFile );
    }
    // Only cancel is logged; an ERROR_OPTION result writes nothing.
    if ( returnVal == JFileChooser.CANCEL_OPTION )
    {
      out.write( "no file selected");
    }
  }

  protected void btn_setBitmap()
  {
    try
    {
      //test for valid strings
      SBfileName = txtfieldSBFileName.getText();
      // Only the bitmap number is parsed here; width and alignments come from the sb* fields set
      // by the combo listeners.
      bitmapNumber = Integer.parseInt( txtfieldSBBitmapNumber.getText());
      out.write( 1, "Try to call setBitmap()");
      jposDev.setBitmap( bitmapNumber, SBfileName, sbWidth, sbAlignmentX, sbAlignmentY);
      out.write( 1, "setBitmap() was successful");
    }catch( NumberFormatException nfe )
    {
      out.writeErrorDescription( " bitmapNumber parameter for setDescriptor() is not a parsable String!");
      return;
    }catch( JposException je )
    {
      out.writeError( "setBitmap", je);
    }
    refreshFrameContent();
  }

  protected void btn_setBlinkRate()
  {
    // The text is logged before parsing, so the log shows exactly what was typed; a parse error
    // logs a description and still refreshes, which puts the device's current value back into the
    // field when the device is open.
    String value = txtfieldBlinkRate.getText();
    try
    {
      out.write( 1, "Try to call setBlinkRate("+value+")");
      jposDev.setBlinkRate( Integer.parseInt( value));
      out.write( 1, "setBlinkRate() was successful");
    }catch( NumberFormatException nfe )
    {
      out.writeErrorDescription( "blinkRate parameter for setBlinkRate() is not a parsable String!");
    }catch( JposException je )
    {
      out.writeError( "setBlinkRate", value, je);
    }
    refreshFrameContent();
  }

  protected void btn_setCharacterSet()
  {
    // Combo items are either a raw CharacterSetList entry or 'description (number)'; for the
    // latter the number between the parentheses is taken, e.g. 'Label (12)' gives '12'. The blank
    // item and any text that does not parse both leave value at 0, and setCharacterSet is still
    // called with it.
    String charsetItem = (String) cmbCharacterSet.getSelectedItem();
    int value = 0; /*default*/
    if(charsetItem.indexOf('(')>=0){ // from table
     charsetItem = charsetItem.substring(charsetItem.indexOf('(')+1, charsetItem.indexOf(')'));
    }
    try{
      if(charsetItem == ""){
        value = 0;
      }else{
        value = Integer.parseInt(charsetItem);
      }
    }catch (NumberFormatException nfe) { out.writeErrorDescription("INTERNAL ERROR: characterSet parameter for setCharacterSet() is not a parsable String!"); }
    try
    {
      out.write( 1, "Try to call setCharacterSet("+value+")");
      jposDev.setCharacterSet( value);
      out.write( 1, "setCharacterSet() was successful");
    }catch( JposException je )
    {
      out.writeError( "setCharacterSet", ""+value, je);
    }
    refreshFrameContent();
  }

  protected void btn_setCurrentWindow()
  {
    String value = txtfieldCurrentWindow.getText();
    try
    {
      out.write( 1, "Try to call setCurrentWindow("+value+")");
      jposDev.setCurrentWindow( Integer.parseInt( value));
      out.write( 1, "setCurrentWindow() was successful");
    }catch( NumberFormatException nfe )
    {
      out.writeErrorDescription( "window parameter for setCurrentWindow() is not a parsable String!");
    }catch( JposException je )
    {
      out.writeError( "setCurrentWindow", value, je);
    }
    refreshFrameContent();
  }

  protected void btn_setCursorColumn()
  {
    String value = txtfieldCursorColumn.getText();
    try
    {
      out.write( 1, "Try to call setCursorColumn("+value+")");
      jposDev.setCursorColumn( Integer.parseInt( value));
      out.write( 1, "setCursorColumn() was successful");
    }catch( NumberFormatException nfe )
    {
      out.writeErrorDescription( "window parameter for setCursorColumn() is not a parsable String!");
    }catch( JposException je )
    {
      out.writeError( "setCursorColumn", value, je);
    }
    refreshFrameContent();
  }

  protected void btn_setCursorRow()
  {
    String value = txtfieldCursorRow.getText();
    try
    {
      out.write( 1, "Try to call setcursorRow("+value+")");
      jposDev.setCursorRow( Integer.parseInt( value));
      out.write( 1, "setcursorRow() was successful");
    }catch( NumberFormatException nfe )
    {
      out.writeErrorDescription( "window parameter for setcursorRow() is not a parsable String!");
    }catch( JposException je )
    {
      out.writeError( "setCursorRow", value, je);
    }
    refreshFrameContent();
  }

  protected void btn_setCursorType()
  {
    // The index of the selected label picks the value from cursorTypeListInt; the blank item sends
    // -1.
    int value = cursorTypeListInt[cmbCursorType.getSelectedIndex()];
    try
    {
      out.write( 1, "Try to call setCursorType("+value+")");
      jposDev.setCursorType( value);
      out.write( 1, "setCursorType() was successful");
    }catch( NumberFormatException nfe )
    {
      out.writeErrorDescription( "cursorType parameter for setCursorType() is not a parsable String!");
    }catch( JposException je )
    {
      out.writeError( "setCursorType", ""+value, je);
    }
    refreshFrameContent();
  }

  protected void btn_setDescriptor()
  {
    try
    {
      out.write( 1, "Try to call setDescriptor()");
      jposDev.setDescriptor( Integer.parseInt( txtfieldSetDescrDescriptor.getText()), descrAttribute);
      out.write( 1, "setDescriptor() was successful");
    }catch( NumberFormatException nfe )
    {
      out.writeErrorDescription( "descriptor parameter for setDescriptor() is not a parsable String!");
      return;
    }catch( JposException je )
    {
      out.writeError( "setDescriptor", je);
    }
    refreshFrameContent();
  }

  protected void btn_setDeviceBrightness()
  {
    String value = txtfieldDevicebrightness.getText();
    try
    {
      out.write( 1, "Try to call setDeviceBrightness("+value+")");
      jposDev.setDeviceBrightness( Integer.parseInt( value));
      out.write( 1, "setDeviceBrightness() was successful");
    }catch( NumberFormatException nfe )
    {
      out.writeErrorDescription( "DeviceBrightness parameter for setDeviceBrightness() is not a parsable String!");
    }catch( JposException je )
    {
      out.writeError( "setDeviceBrightness", value, je);
    }
    refreshFrameContent();
  }

  protected void btn_setInterCharacterWait()
  {
    String value = txtfieldInterCharacterWait.getText();
    try
    {
      out.write( 1, "Try to call setInterCharacterWait("+value+")");
      jposDev.setInterCharacterWait( Integer.parseInt( value));
      out.write( 1, "setInterCharacterWait() was successful");
    }catch( NumberFormatException nfe )
    {
      out.writeErrorDescription( "interCharacterWait parameter for setInterCharacterWait() is not a parsable String!");
    }catch( JposException je )
    {
      out.writeError( "setInterCharacterWait", value, je);
    }
    refreshFrameContent();
  }

  protected void btn_setMarqueeFormat()
  {
    // Same index-to-value mapping as the cursor type, through marqueeFormatListInt.
    int value = marqueeFormatListInt[cmbMarqueeFormat.getSelectedIndex()];
    try
    {
      out.write( 1, "Try to call setMarqueeFormat("+value+")");
      jposDev.setMarqueeFormat( value);
      out.write( 1, "setMarqueeFormat() was successful");
    }catch( JposException je )
    {
      out.writeError( "setMarqueeFormat", ""+value, je);
    }
    refreshFrameContent();
  }

  protected void btn_setMarqueeRepeatWait()
  {
    String value = txtfieldMarqueeRepeatWait.getText();
    try
    {
      out.write( 1, "Try to call setMarqueeRepeatWait("+value+")");
      jposDev.setMarqueeRepeatWait( Integer.parseInt( value));
      out.write( 1, "setMarqueeRepeatWait() was successful");
    }catch( NumberFormatException nfe )
    {
      out.writeErrorDescription( "marqueeRepeatWait parameter for setMarqueeRepeatWait() is not a parsable String!");
    }catch( JposException je )
    {
      out.writeError( "setMarqueeRepeatWait", value, je);
    }
    refreshFrameContent();
  }

  protected void btn_setMarqueeType()
  {
    // Same index-to-value mapping, through marqueeTypeListInt.
    int value = marqueeTypeListInt[cmbMarqueeType.getSelectedIndex()];
    try
    {
      out.write( 1, "Try to call setMarqueeType("+value+")");
      jposDev.setMarqueeType( value);
      out.write( 1, "setMarqueeType() was successful");
    }catch( JposException je )
    {
      out.writeError( "setMarqueeType", ""+value, je);
    }
    refreshFrameContent();
  }

  protected void btn_setMarqueeUnitWait()
  {
    String value = txtfieldMarqueeUnitWait.getText();
    try
    {
      out.write( 1, "Try to call setMarqueeUnitWait("+value+")");
      jposDev.setMarqueeUnitWait( Integer.parseInt( value));
      out.write( 1, "setMarqueeUnitWait() was successful");
    }catch( NumberFormatException nfe )
    {
      out.writeErrorDescription( "marqueeUnitWait parameter for setMarqueeRepeatWait() is not a parsable String!");
    }catch( JposException je )
    {
      out.writeError( "setMarqueeUnitWait", value, je);
    }
    refreshFrameContent();
  }

  protected void btn_setScreenMode()
  {
    String value = txtfieldScreenMode.getText();
    try
    {
      out.write( 1, "Try to call setScreenMode("+value+")");
      jposDev.setScreenMode( Integer.parseInt( value));
      out.write( 1, "setScreenMode() was successful");
    }catch( NumberFormatException nfe )
    {
      out.writeErrorDescription( "screenMode parameter for setScreenMode() is not a parsable String!");
    }catch( JposException je )
    {
      out.writeError( "setScreenMode", value, je);
    }
    refreshFrameContent();
  }

  // print chars supported by char set
  private void btn_showChars(){
    // Shows 16 consecutive character codes per click on the two display lines. MapCharacterSet is
    // switched off during output so the codes reach the device unmapped, and it is switched back
    // on afterwards if it was on; if it can't be read, nothing is displayed.
    boolean mappingWasEnabled;
    try{
      mappingWasEnabled = jposDev.getMapCharacterSet();
      if(mappingWasEnabled){
        jposDev.setMapCharacterSet(false);
      }
    }catch (JposException je){
      out.writeError( "showChars-getMapCharacterSet:", je);
      return;
    }
    try{
      // Wraps after the block starting at 0xF0: 0xF0 itself is not greater than 0xF0 and still
      // shows F0 to FF, the offset then becomes 0x100, and the next click starts again at 0x20.
      if(lastShowCharsOffset>0xf0){
        lastShowCharsOffset = 0x20;
      }
      // With offset 0x20, line1 is 'x20-27: ' followed by the eight characters 0x20 to 0x27, and
      // line2 is 'x28-2F: ' followed by 0x28 to 0x2F.
      String line1 = "x"+byteToHex(lastShowCharsOffset)+"-"+byteToHex(lastShowCharsOffset+7)+": "+getNext8Chars(lastShowCharsOffset);
      String line2 = "x"+byteToHex(lastShowCharsOffset+8)+"-"+byteToHex(lastShowCharsOffset+8+7)+": "+getNext8Chars(lastShowCharsOffset+8);

      out.write("  print:"+line1);
      jposDev.displayTextAt(0,0,line1,0);
      out.write("  print:"+line2);
      jposDev.displayTextAt(1,0,line2,0);
      // Advanced only when both lines were written; after a display error the same block is shown
      // on the next click.
      lastShowCharsOffset+=16;
    }catch (JposException je){
      out.writeError( "displayTextAt", je);
    }
    // Restoring mapping is attempted even after a display error; a failure to restore is ignored.
    try{
      if(mappingWasEnabled){
        jposDev.setMapCharacterSet(true);
      }
    }catch (JposException e) {}
    refreshFrameContent();
  }
  /**
   * Next code btn_showChars starts from; begins at 0x20 and returns there after the block starting
   * at 0xF0.
   */
  private int lastShowCharsOffset = 0x20;
  /**
   * Pads with two zeros and keeps the last two hex digits in upper case, e.g. 0x2f gives '002f'
   * and then '2F'; 0x100 masks to 0 and gives '00'.
   */
  private String byteToHex( int i){
    String ret = "00"+Integer.toHexString(i & 0xff);
    return ret.substring(ret.length()-2).toUpperCase();
  }
  /**
   * Builds eight characters whose codes are offset to offset+7, each int cast directly to a char.
   */
  private String getNext8Chars( int offset)
  {
    StringBuffer sb = new StringBuffer();
    for(int i=offset; i<offset+8; i++){
      sb.append( (char)(i & 0xffff) );
    }
    return sb.toString();
  }

  //checkboxes

  protected void chk_cursorUpdate(){
    // The new checkbox state is sent to the device; the refresh afterwards shows whether it was
    // accepted.
    boolean state = chkCursorUpdate.isSelected();
    try{
      out.write( 1, "Try to set cursorUpdate to "+state);
      jposDev.setCursorUpdate( state);
      out.write( 1, "cursorUpdate was successfully set to "+state);
    }catch( JposException je )
    {
      out.writeError( "setCursorUpdate", ""+state, je);
    }
    refreshFrameContent();
  }

  protected void chk_mapCharacterSet(){
    boolean state = chkMapCharacterSet.isSelected();
    try{
      out.write( 1, "Try to set mapCharacterSet to "+state);
      jposDev.setMapCharacterSet( state);
      out.write( 1, "mapCharacterSet was successfully set to "+state);
    }catch( JposException je )
    {
      out.writeError( "setMapCharacterSet", ""+state, je);
    }
    refreshFrameContent();
  }

  /**
   * Maps the selected label to the number btn_scrollText sends: blank gives 0 and the four
   * directions give 1 to 4 in list order.
   */
  protected void cmb_scrollTextDirection(){
    if (cmbScrollTextDirection.getSelectedItem() == "") {
      scrollTextDirection = 0;
    }else {
      if (cmbScrollTextDirection.getSelectedItem() == "DISP_ST_UP") {
        scrollTextDirection = 1;
      }else {
        if (cmbScrollTextDirection.getSelectedItem() == "DISP_ST_DOWN") {
          scrollTextDirection = 2;
        }else {
          if (cmbScrollTextDirection.getSelectedItem() == "DISP_ST_LEFT") {
            scrollTextDirection = 3;
          }else {
            if (cmbScrollTextDirection.getSelectedItem() == "DISP_ST_RIGHT") {
              scrollTextDirection = 4;
            }
          }
        }
      }
    }
  }


  /**
   * Blank gives 0, DISP_BM_ASIS gives -11, and any other text is parsed as a decimal width typed
   * into the editable combo.
   */
  protected void cmb_dbWidth(){
    if(cmbDBWidth.getSelectedItem() == ""){
      dbWidth = 0;
    } else if(cmbDBWidth.getSelectedItem() == "DISP_BM_ASIS"){
      dbWidth = -11;
    } else {
      dbWidth = Integer.parseInt((String)cmbDBWidth.getSelectedItem());
    }
  }

  /**
   * Blank gives 0; top, center and bottom give -1, -2 and -3; btn_setBitmap reads the result.
   */
  protected void cmb_sbAlignmentY(){
    if (cmbSBAlignmentY.getSelectedItem() == "") {
      sbAlignmentY = 0;
    }else {
      if (cmbSBAlignmentY.getSelectedItem() == "DISP_BM_TOP") {
        sbAlignmentY = -1;
      }else {
        if (cmbSBAlignmentY.getSelectedItem() == "DISP_BM_CENTER") {
          sbAlignmentY = -2;
        }else {
          if (cmbSBAlignmentY.getSelectedItem() == "DISP_BM_BOTTOM") {
            sbAlignmentY = -3;
          }
        }
      }
    }
  }

  /**
   * Blank gives 0; left, center and right give -1, -2 and -3 for btn_setBitmap.
   */
  protected void cmb_sbAlignmentX(){
    if (cmbSBAlignmentX.getSelectedItem() == "") {
      sbAlignmentX = 0;
    }else {
      if (cmbSBAlignmentX.getSelectedItem() == "DISP_BM_LEFT") {
        sbAlignmentX = -1;
      }else {
        if (cmbSBAlignmentX.getSelectedItem() == "DISP_BM_CENTER") {
          sbAlignmentX = -2;
        }else {
          if (cmbSBAlignmentX.getSelectedItem() == "DISP_BM_RIGHT") {
            sbAlignmentX = -3;
          }
        }
      }
    }
  }

  /**
   * Same mapping as cmb_dbWidth, stored in sbWidth for btn_setBitmap.
   */
  protected void cmb_sbWidth(){
    if (cmbSBWidth.getSelectedItem() == "") {
      sbWidth = 0;
    }else {
      if (cmbSBWidth.getSelectedItem() == "DISP_BM_ASIS") {
        sbWidth = -11;
      }else {
        sbWidth = Integer.parseInt((String)cmbSBWidth.getSelectedItem());
      }
    }
  }

  /**
   * Blank and DISP_SD_OFF both give 0, DISP_SD_ON gives 1 and DISP_SD_BLINK gives 2;
   * btn_setDescriptor reads the result.
   */
  protected void cmb_setDescrAttribute(){
    if (cmbSetDescrAttribute.getSelectedItem() == "") {
      descrAttribute = 0;
    }else {
      if (cmbSetDescrAttribute.getSelectedItem() == "DISP_SD_ON") {
        descrAttribute = 1;
      }else {
        if (cmbSetDescrAttribute.getSelectedItem() == "DISP_SD_BLINK") {
          descrAttribute = 2;
        }else {
          if (cmbSetDescrAttribute.getSelectedItem() == "DISP_SD_OFF") {
            descrAttribute = 0;
          }
        }
      }
    }
  }

  /**
   * Same mapping as cmb_sbAlignmentY, stored in dbAlignmentY for btn_displayBitmap.
   */
  protected void cmb_dbAlignmentY(){
    if (cmbDBAlignmentY.getSelectedItem() == "") {
      dbAlignmentY = 0;
    }else {
      if (cmbDBAlignmentY.getSelectedItem() == "DISP_BM_TOP") {
        dbAlignmentY = -1;
      }else {
        if (cmbDBAlignmentY.getSelectedItem() == "DISP_BM_CENTER") {
          dbAlignmentY = -2;
        }else {
          if (cmbDBAlignmentY.getSelectedItem() == "DISP_BM_BOTTOM") {
            dbAlignmentY = -3;
          }
        }
      }
    }
  }

  /**
   * Same mapping as cmb_sbAlignmentX, stored in dbAlignmentX for btn_displayBitmap.
   */
  protected void cmb_dbAlignmentX(){
    if (cmbDBAlignmentX.getSelectedItem() == "") {
      dbAlignmentX = 0;
    }else {
      if (cmbDBAlignmentX.getSelectedItem() == "DISP_BM_LEFT") {
        dbAlignmentX = -1;
      }else {
        if (cmbDBAlignmentX.getSelectedItem() == "DISP_BM_CENTER") {
          dbAlignmentX = -2;
        }else {
          if (cmbDBAlignmentX.getSelectedItem() == "DISP_BM_RIGHT") {
            dbAlignmentX = -3;
          }
        }
      }
    }
  }

  /**
   * Logs the event and refreshes the widgets, since the event may accompany property changes.
   */
  public void directIOOccurred( DirectIOEvent e)
  {
    out.writeDirectIOEvent( e);
    refreshFrameContent();
  }

  /**
   * Counts and logs each status update, then refreshes the widgets.
   */
  public void statusUpdateOccurred( StatusUpdateEvent e) {
    numberOfStatusUpdateEvents++;
    out.writeStatusUpdateEvent( e );
    refreshFrameContent();
}


  //Code for defineGlyph
  private static String Int2Hex(int x)
  {
        // Pads with eight zeros and keeps the last eight characters, giving a fixed-width
        // lowercase hex string; e.g. 4096 gives '000000001000' and then '00001000'. Negative
        // numbers already have eight digits from toHexString.
        String s = "00000000"+Integer.toHexString(x);
        int l = s.length();
        return s.substring(l-8);
  }

  // read character set list and populate combo box
  private void populateCharSetCombo(){
    // Fills the character-set combo and its two parallel arrays from the device's comma-separated
    // CharacterSetList; it needs an open device and is called by doActionOpen.
    try{
      // For a list '101,102' there are two entries, so both arrays get length 3, with position 0
      // as the blank entry.
      String[] charsetArray = jposDev.getCharacterSetList().split(",");
      characterSetListStr = new String[ charsetArray.length+1];
      characterSetListInt = new int [ charsetArray.length+1];
      characterSetListStr[0] = "";
      characterSetListInt [0] = -1;
      System.arraycopy( charsetArray, 0, characterSetListStr, 1, charsetArray.length );
      // Combo items are added in array order, so combo index i matches characterSetListInt[i],
      // which refreshFrameContentSpecific relies on.
      cmbCharacterSet.addItem("");
      for(int i=0; i< charsetArray.length; i++){
        try{
          int charsetValue = Integer.parseInt( charsetArray[i]);
          characterSetListInt [ i+1] = charsetValue;
          // need also the text combination:
          String charSetLabel = JposConstDescriptionHelper.getLineDisplayConstDescription("characterSet",charsetValue);
          // The label is rewritten as 'description (number)' only when the description differs
          // from the raw entry; btn_setCharacterSet takes the number back out of the parentheses.
          if ( charSetLabel.compareToIgnoreCase( charsetArray[i] ) !=0 ){
            characterSetListStr[ i+1] = charSetLabel+" ("+charsetValue+")";
          }
          cmbCharacterSet.addItem( characterSetListStr[ i+1]);
        }catch(NumberFormatException nfe){
          // A non-numeric entry is shown as it stands, and its int slot keeps the array default 0.
          cmbCharacterSet.addItem( charsetArray[i] );
        }
      }
    }catch (JposException je){
      // If the list can't be read, the combo stays empty and refreshFrameContentSpecific skips it.
      out.writeError("getCharacterSetList",je);
    }
  }


  /** search table for index of value */
  private int getIndexValue( int[] table, int value){
    // Linear search where the first match wins; a null table or no match gives 0, which selects
    // the blank item in every combo that uses it.
    if(table==null) return 0;
    for(int i=0; i<table.length; i++){
      if(table[i]==value){
        return i;
      }
    }
    return 0;
  }


  // Applet section Start, stop,init
  public void init()    // init
  {
    // Applet entry: sets a default openName, overrides it from the OPENNAME parameter, enables
    // simple mode when SIMPLETESTMODE is '1' or 'on' in any case, then builds and refreshes. Both
    // parameters are read before build because build chooses the layout.
    CommonTest.dbg( "init() called.");
    openName = "WN_BA66_USB";
    String s = getParameter("OPENNAME");
    if (s != null){
      openName = s;
    }
    s = getParameter("SIMPLETESTMODE");
    if (s != null && (s.equals("1") || s.equalsIgnoreCase("on"))){
      simpleTestMode = true;
    }

    build();
    refreshFrameContent();
  }

  public void start()   // Program start
  {
    CommonTest.dbg( "start() called.");
    // Re-enables the applet panel after stop disabled it.
    setEnabled( true );
  }

  public void stop()    // Program Stop
  {
    CommonTest.dbg( "stop() called.");
    // Closes the device if it is not closed and ignores any error, so the applet can always stop;
    // windowClosing in main also calls this.
    if( jposDev.getState() != JposConst.JPOS_S_CLOSED ) {
      try{ jposDev.close();} catch( JposException e ) {}
    }
    setEnabled( false );
  }

  public void destroy() // Program vernichtet
  {
    CommonTest.dbg( "destroy() called.");
    // Same close as in stop, for when the applet is destroyed without a prior stop having closed
    // the device.
    if( jposDev.getState() != JposConst.JPOS_S_CLOSED ) {
      try{ jposDev.close();} catch( JposException e ) {}
    }
  }


  // test tool is used as program with main
  public static void main(String args[])
  {

    // Default window bounds; checkGeometry may adjust them from the arguments, and its result is
    // used as the index of the next argument to read.
    Rectangle WindowBounds = new Rectangle( 1, 1, 640, 500);
    int ArgIdx = CommonJposTest.checkGeometry( args, WindowBounds);
    { // display version
      String version = VERSION;
      // The text between the first and the last space of the revision keyword is appended, e.g.
      // '$Revision: 12495 $' yields '12495' after trim, so the title reads '1.13.12495'; the date
      // keyword is treated the same way and appended after ' from '.
      int spaceIdx = SVN_REVISION.indexOf( ' ' );
      int lastSpaceIdx = SVN_REVISION.lastIndexOf( ' ' );
      if( spaceIdx >= 0 && lastSpaceIdx > spaceIdx ) {
         version += "." + SVN_REVISION.substring( spaceIdx, lastSpaceIdx ).trim();
      }
      spaceIdx = SVN_DATE.indexOf( ' ' );
      lastSpaceIdx = SVN_DATE.lastIndexOf( ' ' );
      if( spaceIdx >= 0 && lastSpaceIdx > spaceIdx ) {
         version += " from " + SVN_DATE.substring( spaceIdx, lastSpaceIdx ).trim();
      }

      final Frame frm = new Frame( "JavaPOS.....LineDisplay - Test program for JPOS.LineDisplay, version " + version);
      // The icon is set only when the image resource exists on the class path.
      if( LineDisplayTest.class.getResource( "/beetlejpos.gif" ) != null ) {
        frm.setIconImage( Toolkit.getDefaultToolkit().getImage( LineDisplayTest.class.getResource( "/beetlejpos.gif" )));
      }
      final LineDisplayTest JDevice = new LineDisplayTest( frm);
      // Closes the test when the frame's window is closed, including the WINDOW_CLOSING sent by
      // btn_ExitDone.
      class MyWindowAdapter extends WindowAdapter {
        Frame frm;
        LineDisplayTest tst;

        public MyWindowAdapter( Frame frm, LineDisplayTest tst ) {
          this.frm = frm; this.tst = tst;
        }

        public void windowClosing( WindowEvent e )
        {
          // Order matters: stop closes the device, dispose removes the frame, notify releases
          // main's wait, and only then does the JVM exit unless -f was given.
          tst.stop();
          frm.dispose();
          synchronized( frm ) { frm.notify(); }

          if ( ! tst.startedFromAnotherFrame )
            System.exit( 0 );
        }
      }
      MyWindowAdapter adapter = new MyWindowAdapter( frm, JDevice );
      frm.addWindowListener( adapter );

      // Optional flags must follow the geometry arguments in this order: -s for simple mode, then
      // -f; the next argument, if any, becomes the open name.
      if ( ArgIdx < args.length && args[ ArgIdx ].equals( "-s" ) ) {
        JDevice.simpleTestMode = true;
        ArgIdx++;
      }

      if ( ArgIdx < args.length && args[ ArgIdx ].equals( "-f" ) ) {
        JDevice.startedFromAnotherFrame = true;
        ArgIdx++;
      }

      JDevice.openName = "WN_BA66_USB";
      if ( ArgIdx < args.length )
        JDevice.openName = args[ ArgIdx ];
      System.out.println("OpenName is '" + JDevice.openName +"'");

      // build runs only after the flags and openName are set, because it reads simpleTestMode and
      // openName.
      JDevice.build();
      JDevice.refreshFrameContent();
      frm.add("Center", JDevice);
      frm.setBounds( WindowBounds);
      frm.show();

      // main blocks here until windowClosing calls notify, so with -f the call returns to the
      // starting code after the window closes instead of the JVM exiting.
      synchronized( frm ) { try{ frm.wait(); } catch( InterruptedException ie ) {} }
    }

  }
}
