package com.wn.retail.jpos113base.samples;

import com.wn.retail.awt.FramePanel;
import com.wn.retail.awt.WeightGridConstraints;
import com.wn.retail.awt.WeightGridLayout;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.lang.reflect.Array;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;
import jpos.ToneIndicator;
import jpos.events.DirectIOListener;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateListener;

/**
 * Applet that drives one JavaPOS ToneIndicator and shows the state bytes of the special
 * electronic. It receives device events (direct IO, error, status update, output complete) and UI
 * events (items, actions, spinner changes) itself. buildSwing lays out either a small simple-test
 * screen or the full test frame, depending on simpleTestMode.
 */
public class SpecialElectronicUSBTest extends Applet implements DirectIOListener, ErrorListener, StatusUpdateListener, OutputCompleteListener, ItemListener, ActionListener, ChangeListener
{
  /**
   * The single control instance. Its status update and error listeners are attached at the end of
   * buildSwing.
   */
  ToneIndicator jposToneIndicator = new ToneIndicator();
  
  
  /**
   * Starts as the applet itself, so in full mode everything added to thisPanel lands on the
   * applet. Simple mode adds its widgets through the applet's own add instead.
   */
  private Panel               thisPanel = this;
  private Frame               FatherFrame;
  private JTextArea           textArea;
  private JScrollPane         scrollPane;
  private JTabbedPane         theOutputTab       = new JTabbedPane();
  private JTabbedPane         theStateTab        = new JTabbedPane();
  
  private JSpinner duration1Spinner = null;
  private JSpinner duration2Spinner = null;
  
  private JSpinner volume1Spinner = null;
  private JSpinner interToneWaitSpinner = null;
  private JSpinner numberOfCyclesSpinner = null;
  private JSpinner interSoundWaitSpinner = null;
  private JSpinner volume2Spinner = null;

  private JSpinner pitch1Spinner = null;
  private JSpinner pitch2Spinner = null;
  private JSpinner autostopDelaySpinner = null;

  private SpinnerNumberModel duration1NumberModel = null;
  private SpinnerNumberModel duration2NumberModel = null;
  private SpinnerNumberModel volume1NumberModel = null;
  private SpinnerNumberModel interToneWaitNumberModel = null;
  private SpinnerNumberModel interSoundWaitNumberModel = null;
  private SpinnerNumberModel numberOfCyclesNumberModel = null;
  private SpinnerNumberModel volume2NumberModel = null;
  private SpinnerNumberModel pitch1NumberModel = null;
  private SpinnerNumberModel pitch2NumberModel = null;
  private SpinnerNumberModel autostopDelayNumberModel = null;

  
  private int myVolume1 = 0;
  private int myFrequency1 = 0;
  private int myDuration1 = 0;
  private int myVolume2 = 0;
  private int myFrequency2 = 0;
  private int myDuration2 = 0;
  private int myNumberOfCycles = 0;
  private int myInterSoundWait = 0;
  private int myAutostopDelayTime = 0;
  
  private byte[] lastSelStateBytes = new byte[100];
  
  /**
   * Created in buildSwing and null until then, so nothing may write to it before the screen is
   * built.
   */
  private MessageWriter  out = null;
  /**
   * Read by buildSwing only. Set it before that call; changing it afterwards does not rebuild the
   * screen.
   */
  private boolean        simpleTestMode = false;
  
  /**
   * Initial text of the Open Name field, read only when buildSwing runs.
   */
  public  String               openName;
  /**
   * One constraints object is reused for every add in this class, so each add passes a full new
   * set of cells.
   */
  WeightGridConstraints wgConstraints = new WeightGridConstraints();
  
  /**
   * Message list that out writes into; created in buildSwing.
   */
  List Liste;
  JLabel labelCSEUSBVersion;
  
  JLabel    lblFirmwareVersion;
  JLabel    lblScaleWeight;
  JLabel    lblArticleCounter;
  
  //--------------------------------------------------------------------------- 

  String[] iScanTestText = 
                      { "Set all lights", 
                        
                        "Start Motor 2 + Motor 1", 
                        "Start Motor 2+1 + Article Counter incr.", 
                      
                      };
  /**
   * Sized from iScanTestText.length, so iScanTestText must stay declared above, because instance
   * initializers run in textual order. The slots hold null until buildSwing fills them.
   */
  JCheckBox[] iScanTestPanel        = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), iScanTestText.length);
  
  //--------------------------------------------------------------------------- 

  String[] specialOutputText = 
                      { "Pole light red", 
                        "Pole light yellow", 
                        "Pole light green", 
                        "Pole light white", 

                      };
  JCheckBox[] specialOutputPanel   = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), specialOutputText.length);
  
  //--------------------------------------------------------------------------- 
  JCheckBox[] motorControlPanel   = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), motorSpecialText.length);
  //--------------------------------------------------------------------------- 
  
  
  JPanel         panelScaleWeight;
  JPanel         panelArticleCounter;

  FramePanel     panelStateIscan;
  
  FramePanel     panelStateByte1;
  FramePanel     panelStateByte2;
  FramePanel     panelStateByte3;
  FramePanel     panelStateByte5;
  FramePanel     panelStateByte6;
  FramePanel     panelStateByte7;
  FramePanel     panelStateByte8;
  FramePanel     panelStateByte9;
  FramePanel     panelStateByte10;
  FramePanel     panelStateByte11;
  FramePanel     panelStateByte12;

  FramePanel     panelStateByte30;
  FramePanel     panelStateByte31;
  FramePanel     panelStateByte32;
  FramePanel     panelStateByte33;
  FramePanel     panelStateByte34;
  FramePanel     panelStateByte35;
  FramePanel     panelStateByte36;
  Panel          panelIscanStates;
  
  //------------------------------------------------
  JLabel[]      lblIscanStates = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateIscan.length);
  
  //------------------------------------------------
  JLabel[]      lblStateByte1 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte1.length);
  /**
   * Read in step with txtStateByte1 in the label loop. It needs at least as many entries as
   * txtStateByte1, or that loop throws ArrayIndexOutOfBoundsException.
   */
  String [] txtStateByte1ToolTipText = { "X03 Pin Pin 7",
                                         "X16 Pin Pin 1",
                                         "+5V, +12V, +24V",
                                         "X04 Pin 9",
                                         "X03 Pin 3",
                                         "X03 Pin 5",
                                         "X07 Pin 11",
                                         "X15 Pin 01",
    
                                    };
  /**
   * Every label of state byte 1 gets this same name, so the name marks the group, not a single
   * label.
   */
  String nameCHKBoxStateByte1 = "chkBoxStateByte1";

  //------------------------------------------------
  JLabel[] lblStateByte2 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte2.length);
  String nameCHKBoxStateByte2 = "chkBoxStateByte2";

  //------------------------------------------------
  JLabel[] lblStateByte3 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte3.length);
  String nameCHKBoxStateByte3 = "chkBoxStateByte3";
  
  //-------------------------------------------------
  
  String choiceField;
  
  //-------------------------------------------------
  public void buildSwing()
  {
    // Builds the whole screen. It reads simpleTestMode, FatherFrame and openName, so those must be
    // set before the call. Liste and out are created first because the simple branch writes to the
    // list at once. Grid cells below are given as column, row, width, height.
    int row         = 0;
    int internRow   = 0;
    
    int i          = 0;
    int numOfTexts = 0;
    int j          = 0;
    int k          = 0;
    
    // places
    int panelMiddleLength    = 20;
    // Each state page grid has six rows more than completeState1_4Len.
    int panelStateLength     = completeState1_4Len + 6;
    
    int panelButtonWidth     = 1;
    int panelWidth           = 2;
    int panelStateWidth      = 3;
    
    // 36 rows = panelMiddleLength 20 for the upper panels + listLength 16 for the list placed at
    // row 20. The state tabs span all 36 rows.
    int  thisPanelLength     = 36;
        
    String toolTip           = null;
    
    int listLength           = 16;

    // In simple mode the list shows 10 visible rows and allows multiple selection; otherwise the
    // AWT defaults apply.
    if (simpleTestMode)
         Liste = new List(10, true);
    else Liste = new List();
    
    // out writes into Liste, so Liste must exist first. Every later out.write, including the start
    // hints at the end, lands in this list.
    out     = new MessageWriter(Liste, "ToneIndicator");

    if (simpleTestMode)
    { 
      //--------------------------
      // Simple test mode
      //--------------------------
      thisPanel = new Panel();
      
      // Simple mode uses a 5 x 12 grid on the applet itself. Five buttons run across row 0, and
      // the list fills rows 1 to 11 across panelWidth + panelStateWidth = 5 columns.
      WeightGridLayout wgl2 = new WeightGridLayout(1+1+3, 12);
      setLayout(wgl2);
      setBackground(Color.lightGray);
      
      // All simple-mode buttons share cseButtonTestAllListener. The light and belt buttons carry
      // the names startLights and startBelt.
      buttonClearList = new Button("Clear List");
      add(buttonClearList,wgConstraints.setIndividualConstraints(0, 0,1 , 1));
      buttonClearList.addActionListener(cseButtonTestAllListener);

      buttonSimpleTestLights = new Button("Test all lights");
      buttonSimpleTestLights.setName("startLights"); 
      buttonSimpleTestLights.setBackground(Color.blue);
      buttonSimpleTestLights.setForeground(Color.white);
      buttonSimpleTestLights.setFont(new Font("Arial",Font.BOLD,16));
      add(buttonSimpleTestLights,wgConstraints.setIndividualConstraints(1, 0, 1, 1));
      buttonSimpleTestLights.addActionListener(cseButtonTestAllListener);
      
      buttonSimpleTestBelt = new Button("Test the belt");
      buttonSimpleTestBelt.setName("startBelt"); 
      buttonSimpleTestBelt.setBackground(Color.blue);
      buttonSimpleTestBelt.setForeground(Color.white);
      buttonSimpleTestBelt.setFont(new Font("Arial",Font.BOLD,16));
      buttonSimpleTestBelt.setEnabled(true);
      add(buttonSimpleTestBelt,wgConstraints.setIndividualConstraints(2, 0, 1, 1));
      buttonSimpleTestBelt.addActionListener(cseButtonTestAllListener);
      
      
      buttonAbout = new Button("About");
      add(buttonAbout,wgConstraints.setIndividualConstraints(3, 0, 1, 1));
      buttonAbout.addActionListener(cseButtonTestAllListener);

      buttonExit = new Button("Exit program");
      add(buttonExit,wgConstraints.setIndividualConstraints(4, 0, 1, 1));
      buttonExit.addActionListener(cseButtonTestAllListener);

      
      Liste.setFont(new Font("Courier", Font.PLAIN, 14));
      add(Liste, wgConstraints.setIndividualConstraints(0, 1, panelWidth + panelStateWidth, 11));
      
      out.write("Test Special Electronic USB");
      out.write(" ");
      
      // Simple mode stops here. The tabs, spinners, check boxes and JButtons of the full layout
      // are never created and stay null, and no listener is added to jposToneIndicator.
      return;
    }
    
    //--------------------------
    // JPOS-Test Program
    //--------------------------
    JPanel pTabbedSELState = new JPanel();
    pTabbedSELState.setLayout(new WeightGridLayout(panelStateWidth, panelStateLength));
    
    // This is the complete JPOS-Test Frame
    WeightGridLayout eGridLayout2  = new WeightGridLayout(panelButtonWidth+panelWidth+panelWidth+panelStateWidth, thisPanelLength);
    
    // this Panel has the complete content
    thisPanel.setLayout(eGridLayout2);
    thisPanel.setBackground(Color.lightGray);
    wgConstraints.setIndividualConstraints(0,0,1,1,2,2);
    
    //--------------------------------------------------------------------------------------------
    // Panels for buttons, properties, outputs and states
    //--------------------------------------------------------------------------------------------
    Panel      panelButtons    = new Panel(new WeightGridLayout(panelWidth, panelMiddleLength));
    Panel      panelProperties = new Panel(new WeightGridLayout(panelWidth, panelMiddleLength));

    // panelIscanTest, panelSELOutput and panelSpecialOutput become the three pages of
    // theOutputTab, each 2 columns by 20 rows.
    Panel      panelSELOutput  = new Panel(new WeightGridLayout(panelWidth, panelMiddleLength));
    Panel      panelSpecialOutput  = new Panel(new WeightGridLayout(panelWidth, panelMiddleLength));
    Panel      panelIscanTest   = new Panel(new WeightGridLayout(panelWidth, panelMiddleLength));
    
    // Kept in a field; it becomes the last page of theStateTab.
    panelIscanStates = new Panel(new WeightGridLayout(panelStateWidth, panelStateLength));

    // panelSELState1_4 holds state bytes 1 to 3, panelSELState5_8 bytes 5 to 8, and
    // panelSELState9_12 bytes 9 to 12.
    Panel      panelSELState1_4  = new Panel(new WeightGridLayout(panelStateWidth, panelStateLength));
    Panel      panelSELState5_8  = new Panel(new WeightGridLayout(panelStateWidth, panelStateLength));
    Panel      panelSELState9_12  = new Panel(new WeightGridLayout(panelStateWidth, panelStateLength));
    
    Panel      panelSELState30_34  = new Panel(new WeightGridLayout(panelStateWidth, panelStateLength));
    Panel      panelSELState34_36  = new Panel(new WeightGridLayout(panelStateWidth, panelStateLength));
    
    
    
    // The frame grid is 1 + 2 + 2 + 3 = 8 columns by 36 rows. Buttons take column 0, properties
    // columns 1 and 2, output tabs columns 3 and 4, and state tabs columns 5 to 7. Rows 0 to 19
    // hold the upper panels and rows 20 to 35 the message list.
    thisPanel.add(panelButtons, wgConstraints.setIndividualConstraints(0, 0, panelButtonWidth, panelMiddleLength));
    thisPanel.add(panelProperties, wgConstraints.setIndividualConstraints(panelButtonWidth, 0, panelWidth, panelMiddleLength));
    //---------------------------------------------------------------
    // panelButtons
    //---------------------------------------------------------------
    btnOpen        = new JButton("Open");
    // Buttons are stacked two rows each: Open 0-1, Claim 2-3, Release 4-5, Close 6-7, Get
    // properties 8-9 and Read State 10-11. Exit takes four rows, 12 to 15.
    panelButtons.add(btnOpen,wgConstraints.setIndividualConstraints(0, 0, 2 , 2));
    btnOpen.addActionListener(cseButtonListener);
    
    btnClaim        = new JButton("Claim");
    panelButtons.add(btnClaim,wgConstraints.setIndividualConstraints(0, 2, 2 , 2));
    btnClaim.addActionListener(cseButtonListener);
    
    btnRelease        = new JButton("Release");
    panelButtons.add(btnRelease,wgConstraints.setIndividualConstraints(0, 4, 2 , 2));
    btnRelease.addActionListener(cseButtonListener);
    
    btnClose          = new JButton("Close");
    panelButtons.add(btnClose,wgConstraints.setIndividualConstraints(0, 6, 2 , 2));
    btnClose.addActionListener(cseButtonListener);
    
    
    btnGetProps     = new JButton("Get properties");
    panelButtons.add(btnGetProps,wgConstraints.setIndividualConstraints(0, 8, 2 , 2));
    btnGetProps.addActionListener(cseButtonListener);
    
    btnReadState       = new JButton("Read State");
    panelButtons.add(btnReadState, wgConstraints.setIndividualConstraints(0, 10, 2, 2));
    btnReadState.addActionListener(cseButtonListener);
    
    btnExit          = new JButton("Exit program");
    panelButtons.add(btnExit, wgConstraints.setIndividualConstraints(0, 12, 2, 4));
    btnExit.setFont(new java.awt.Font("",java.awt.Font.BOLD,12));
    btnExit.addActionListener(cseButtonListener);
    
    
    if (FatherFrame == null)
    {
      buttonExit.setEnabled(false);
    }
    
    
    //---------------------------------------------------------------
    // panelProperties for openName
    //---------------------------------------------------------------
    JPanel pOpenName = new JPanel(new WeightGridLayout(2, panelWidth));
    
    Border blackline = BorderFactory.createLineBorder(Color.black);
    TitledBorder title = BorderFactory.createTitledBorder(blackline,"Open Name");
    title.setTitleJustification(TitledBorder.LEFT);
    pOpenName.setBorder(title);
    
    txtfieldOpenName = new TextField(openName, 30);
    txtfieldOpenName.setBackground(Color.white);
    pOpenName.add(txtfieldOpenName, wgConstraints.setIndividualConstraints(0,0,panelWidth,2));
    // Open Name takes rows 0 to 2 of the properties column, and the Properties box rows 3 to 7
    // (propertiesLength + 1).
    panelProperties.add(pOpenName, wgConstraints.setIndividualConstraints(0, 0, panelWidth, 3));

    int propertiesLength = 4;

    //---------------------------------------------------------------
    // panelProperties for Properties
    //---------------------------------------------------------------
    JPanel pchkBoxes = new JPanel(new WeightGridLayout(2,propertiesLength));
    
    title = BorderFactory.createTitledBorder(blackline,"Properties");
    title.setTitleJustification(TitledBorder.LEFT);
    pchkBoxes.setBorder(title);
    panelProperties.add(pchkBoxes, wgConstraints.setIndividualConstraints(0,3,panelWidth,propertiesLength+1));
    
    jchkboxDeviceEnabled = new JCheckBox("Device Enabled");
    jchkboxDeviceEnabled.setFont(new java.awt.Font("Arial",java.awt.Font.PLAIN,16));
    pchkBoxes.add(jchkboxDeviceEnabled, wgConstraints.setIndividualConstraints(0,0,2,1));
    jchkboxDeviceEnabled.setEnabled(true);
    jchkboxDeviceEnabled.addItemListener(enabledListener);
    
    jchkboxShowState = new JCheckBox("Print States");
    jchkboxShowState.setFont(new java.awt.Font("Arial",java.awt.Font.PLAIN,12));
    pchkBoxes.add(jchkboxShowState, wgConstraints.setIndividualConstraints(0,2,1,1));
    jchkboxShowState.setEnabled(true);
    jchkboxShowState.addItemListener(enabledListener);

    //------------------------------------------------------------------
    int outputPinsLength = 4;
    FramePanel panelOutputPins    = new FramePanel(new WeightGridLayout(1,panelWidth));

    panelOutputPins.setTitle("Reserve Output");

    btnSoundImmediate = new JButton("SoundImmediate");
    btnSoundImmediate.addActionListener(cseButtonListener);
    btnSoundImmediate.setName("soundimmediate");
    btnSoundImmediate.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>"
                                    +"Sound the hardware tone generator once, synchronously.<br>"
                                    +"Both tone-1 and tone-2 are sounded<br>using <b>InterToneWait</b>.</font></html>");
    // Row 8 = propertiesLength 4 + outputPinsLength 4. SoundImmediate fills column 0 and Sound
    // column 1 of rows 8 and 9.
    panelProperties.add(btnSoundImmediate, wgConstraints.setIndividualConstraints(0,propertiesLength+outputPinsLength,1,2) );

    
    btnSound = new JButton("Sound");
    btnSound.addActionListener(cseButtonListener);
    btnSound.setName("sound");
    btnSound.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>"
                           +"The duration of this method is:<br>"
        +"<b>Duration 1</b> property +<br>"
        +"<b>InterToneWait</b> property +<br>"
        +"<b>Duration 2</b> property +<br>"
        +"<i>interSoundWait</i> parameter "
        +"(exept on the last tone cycle)</font></html>");
    panelProperties.add(btnSound, wgConstraints.setIndividualConstraints(1,propertiesLength+outputPinsLength,1,2) );
    // Both sound buttons start disabled, like every spinner and output check box below; nothing in
    // this method enables them.
    btnSound.setEnabled(false);
    btnSoundImmediate.setEnabled(false);
    
    //------------------------------------------------------------------
    
    int errorCSELength   = 3; 
    // Three columns: the version text in column 0 and labelCSEUSBVersion across columns 1 and 2.
    JPanel labelCSEUSBFirmwareVersion = new JPanel(new WeightGridLayout(3,2));
    
    title = BorderFactory.createTitledBorder(blackline,"Firmware Version");
    title.setTitleJustification(TitledBorder.LEFT);
    labelCSEUSBFirmwareVersion.setBorder(title);
    labelCSEUSBFirmwareVersion.setFont(new java.awt.Font("Arial",java.awt.Font.PLAIN,12));
    lblFirmwareVersion =  new JLabel("?.?");

    
    labelCSEUSBFirmwareVersion.add(lblFirmwareVersion, wgConstraints.setIndividualConstraints(0,0,1,2));

    labelCSEUSBVersion =  new JLabel(" ");
    labelCSEUSBFirmwareVersion.add(labelCSEUSBVersion, wgConstraints.setIndividualConstraints(1,0,2,2));

    // This placement at rows 13 to 15 (3 + 4 + 4 + 2) does not last. The same panel is added again
    // further down at row 11 (3 + 4 + 4), and AWT moves a component that is added a second time,
    // so it ends up in rows 11 to 13.
    panelProperties.add(labelCSEUSBFirmwareVersion, wgConstraints.setIndividualConstraints( 
                                  0, errorCSELength+propertiesLength+outputPinsLength+2, panelWidth, errorCSELength ));
    
    btnAbout = new JButton("About");
    btnAbout.addActionListener(cseButtonListener);
    if (FatherFrame == null) btnAbout.setEnabled(false);
    // About and Clear List share rows 14 and 15. The scale weight and article counter boxes take
    // rows 16 to 19, which fills the 20 rows of the column.
    panelProperties.add(btnAbout, wgConstraints.setIndividualConstraints(0, 14, 1, 2));
    
    //------------------------------------------------------------------
    
    btnClearList = new JButton("Clear List");
    panelProperties.add(btnClearList, wgConstraints.setIndividualConstraints(1, 14, 1, 2));
    btnClearList.addActionListener(cseButtonListener);
    
    //------------------------------------------------------------------
    panelScaleWeight = new JPanel(new WeightGridLayout(2,2));
    title = BorderFactory.createTitledBorder(blackline,"Scale Weight");
    title.setTitleJustification(TitledBorder.LEFT);
    panelScaleWeight.setBorder(title);
    panelScaleWeight.setFont(new java.awt.Font("Arial",java.awt.Font.PLAIN,12));
    lblScaleWeight =  new JLabel("xxxx", JLabel.CENTER);
    lblScaleWeight.setFont(new java.awt.Font("Arial",
                            java.awt.Font.BOLD,18));
    lblScaleWeight.setForeground(Color.RED);    
    panelScaleWeight.add(lblScaleWeight, wgConstraints.setIndividualConstraints(0,0,1,2));

    panelProperties.add(panelScaleWeight, wgConstraints.setIndividualConstraints( 
                                  0, 16, 1, 4 ));
    
    panelScaleWeight.setVisible(true);

    //------------------------------------------------------------------
    panelArticleCounter = new JPanel(new WeightGridLayout(2,2));
    title = BorderFactory.createTitledBorder(blackline,"Article Counter");
    title.setTitleJustification(TitledBorder.LEFT);
    panelArticleCounter.setBorder(title);
    panelArticleCounter.setFont(new java.awt.Font("Arial",java.awt.Font.PLAIN,12));
    lblArticleCounter =  new JLabel("0", JLabel.CENTER);
    lblArticleCounter.setFont(new java.awt.Font("Arial",
                            java.awt.Font.BOLD,18));
    lblArticleCounter.setForeground(Color.RED);    
    panelArticleCounter.add(lblArticleCounter, wgConstraints.setIndividualConstraints(0,0,1,2));

    panelProperties.add(panelArticleCounter, wgConstraints.setIndividualConstraints( 
                                  1, 16, 1, 4 ));
    panelScaleWeight.setVisible(true);
    
    //------------------------------------------------------------------
    // Message list
    //------------------------------------------------------------------
    
    Integer numberMEI =new Integer(0);
    // numberMEI and no only build the one-based check box names in the MEI loops below.
    String no = new String("  ");
    
    textArea = new JTextArea(listLength, 30);

    scrollPane = new JScrollPane(textArea);

    Liste.setFont(new Font("Courier", Font.PLAIN, 11));

    // The list sits at row 20 for 16 rows across columns 0 to 4. It runs under the buttons,
    // properties and output tabs, but not under the state tabs.
    thisPanel.add(Liste, wgConstraints.setIndividualConstraints(0, panelMiddleLength, 5, listLength));
    
    //------------------------------------------------------------------
    //Panel for iScan test
    //------------------------------------------------------------------
    
    FramePanel panelIscan = new FramePanel(new WeightGridLayout(panelWidth,iScanTestText.length));
    panelIscan.setTitle("iScan Stress Test");
    
    // The iScan box gets texts + 2 rows, 5 for three texts, so its title and border fit. The tone
    // panel therefore starts at row 5.
    panelIscanTest.add(panelIscan, wgConstraints.setIndividualConstraints(0, 0, panelWidth,iScanTestText.length+2));
    
    for (i = 0; i < iScanTestText.length; i++)
    {
      iScanTestPanel[i] = new JCheckBox("", false);
      panelIscan.add(iScanTestPanel[i], wgConstraints.setIndividualConstraints(0, i, panelWidth, 1));

      iScanTestPanel[i].setText(iScanTestText[i]);
      iScanTestPanel[i].setEnabled(false);
      // Only a box whose text is exactly "Show States" starts checked. None of the three texts
      // above matches, so all start cleared.
      if (iScanTestPanel[i].getText().equals("Show States"))
      {
        iScanTestPanel[i].setSelected(true);
      }
      else
      {
        iScanTestPanel[i].setSelected(false);
      }
      iScanTestPanel[i].setVisible(true);
      
      // iScanTestToolTipText is read in step with iScanTestText and needs at least as many
      // entries.
      iScanTestPanel[i].setToolTipText(iScanTestToolTipText[i]);

      iScanTestPanel[i].addActionListener(cseIscanListener);
      // Names are one-based, so index 0 becomes iScanTest1.
      iScanTestPanel[i].setName("iScanTest"+(new Integer(i+1)).toString());
    }
    
    //------------------------------------------------------------------
    // Tone Indicator
    //------------------------------------------------------------------
    FramePanel panelTone = new FramePanel(new WeightGridLayout(panelWidth+2,12));
    panelTone.setTitle("Tone Indicator");
    
    JLabel labelVolume = new JLabel("Volume 1 & 2", JLabel.CENTER);
    labelVolume.setFont(new java.awt.Font("Arial",java.awt.Font.PLAIN,12));
    labelVolume.setAlignmentX(0.5f);
    panelTone.add(labelVolume, wgConstraints.setIndividualConstraints(0, 0, 2, 1));    
    
    // volume
    volume1NumberModel = new SpinnerNumberModel(4, 0, 8, 1);
    // Volume is limited to 0 to 8 and starts at 4; myVolume1 is set to the same start value below.
    volume1Spinner = new JSpinner(volume1NumberModel);
    volume1Spinner.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 10));
    volume1Spinner.setName("Volume1");
    volume1Spinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>"
                                 +"Hold the volume of the first tone.<br>"
                                 +"Where 0 is silent and 8 is maximum.</font></html>");
    
    volume1Spinner.setEnabled(false);
    
    // tone1StateChanged serves volume 1, pitch 1, duration 1, InterToneWait, InterSoundWait and
    // NumOfCycles. tone2StateChanged serves volume 2, pitch 2 and duration 2. Each spinner has its
    // own name.
    volume1Spinner.addChangeListener(tone1StateChanged);
    panelTone.add(volume1Spinner, wgConstraints.setIndividualConstraints(0,1,1,2));    
    
    myVolume1 = 4;
    //---------------------------------
    // inter tone wait
    JLabel labelInterToneWait   = new JLabel("InterToneWait", JLabel.CENTER);
    labelInterToneWait.setFont(new java.awt.Font("Arial",java.awt.Font.PLAIN,12));
    labelInterToneWait.setAlignmentX(0.5f);
    panelTone.add(labelInterToneWait, wgConstraints.setIndividualConstraints(2, 0, 2, 1));
    
    // InterToneWait runs from 1 to 65535 and starts at 100. Unlike the durations, 0 is outside its
    // range.
    interToneWaitNumberModel = new SpinnerNumberModel( 100, 1, 65535, 1);
    interToneWaitSpinner = new JSpinner(interToneWaitNumberModel);
    interToneWaitSpinner.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 10));
    interToneWaitSpinner.setName("interToneWait");
    interToneWaitSpinner.setEnabled(false);
    interToneWaitSpinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>"
                                       +"Hold the number of milliseconds<br>"
        +"between tone-1 and tone-2.<br>"
        +"If a gap is required after tone-2<br>"
        +"but before a repeat of tone-1,<br>"
        +"then set the <b>sound</b> parameter<br>"
        +"<i>interSoundWait</i></font></html>");
    interToneWaitSpinner.addChangeListener(tone1StateChanged);
    
    panelTone.add(interToneWaitSpinner, wgConstraints.setIndividualConstraints(2, 1, 2, 2));
    myVolume1 = 4;
    //-------------------------------------------------
    // Volume of the second tone
    volume2NumberModel = new SpinnerNumberModel(4, 0, 8, 1);
    volume2Spinner = new JSpinner(volume2NumberModel);
    volume2Spinner.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 10));
    volume2Spinner.setName("Volume2");
    volume2Spinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>"
                                 +"Hold the volume of the second tone.<br>"
                                 +"Where 0 is silent and 8 is maximum.</font></html>");
    volume2Spinner.setEnabled(false);
    
    volume2Spinner.addChangeListener(tone2StateChanged);
    // Volume 2 sits in column 1, between volume 1 in column 0 and InterToneWait in columns 2 and
    // 3. The pitch and duration rows use the same column split.
    panelTone.add(volume2Spinner, wgConstraints.setIndividualConstraints(1,1,1,2));    
    myVolume2 = 4;

    //-------------------------------------------------
    
    JLabel sliderLabelFrequency = new JLabel("Pitch 1 & 2", JLabel.CENTER);
    sliderLabelFrequency.setFont(new java.awt.Font("Arial",java.awt.Font.PLAIN,12));
    sliderLabelFrequency.setAlignmentX(0.5f);
    panelTone.add(sliderLabelFrequency, wgConstraints.setIndividualConstraints(0,4,2,1));
    //-------------------------------------------------
    
    pitch1NumberModel = new SpinnerNumberModel(4, 1, 8, 1);
    // Pitch is limited to 1 to 8 and starts at 4; 0 is outside the model.
    pitch1Spinner = new JSpinner(pitch1NumberModel);
    pitch1Spinner.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 10));
    pitch1Spinner.setName("Pitch1");
    pitch1Spinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>"
                                 +"Hold the frequency of the first tone in hertz.<br>"
                                 +"Where 0 is silent and 8 is maximum.</font></html>");

    pitch1Spinner.setEnabled(false);
    
    pitch1Spinner.addChangeListener(tone1StateChanged);
    panelTone.add(pitch1Spinner, wgConstraints.setIndividualConstraints(0,5,1,2));

    myFrequency1 = 4;

    //-------------------------------------------------
    // inter sound wait
    JLabel  labelsoundWait = new JLabel("InterSoundWait", JLabel.CENTER);
    labelsoundWait.setFont(new java.awt.Font("Arial",java.awt.Font.PLAIN,12));
    labelsoundWait.setAlignmentX(0.5f);
    panelTone.add(labelsoundWait, wgConstraints.setIndividualConstraints(2, 4, 2, 1));
    
    interSoundWaitNumberModel = new SpinnerNumberModel( 100, 1, 65535, 1);
    interSoundWaitSpinner = new JSpinner(interSoundWaitNumberModel);
    interSoundWaitSpinner.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 10));
    interSoundWaitSpinner.setName("interSoundWait");
    interSoundWaitSpinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>"
                                        +"pause for this milliseconds<br>"
        +"before repeating the tone cycle<br>"
        +"(before playing tone-1 again)</font></html>");
    interSoundWaitSpinner.setEnabled(false);
    
    interSoundWaitSpinner.addChangeListener(tone1StateChanged);
    panelTone.add(interSoundWaitSpinner, wgConstraints.setIndividualConstraints(2,5,2,2));
    myInterSoundWait = 4;
    
    pitch2NumberModel = new SpinnerNumberModel(4, 1, 8, 1);
    pitch2Spinner = new JSpinner(pitch2NumberModel);
    pitch2Spinner.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 10));
    pitch2Spinner.setName("Pitch2");
    pitch2Spinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>"
                                 +"Hold the frequency of the second tone in hertz.<br>"
                                 +"Where 0 is silent and 8 is maximum.</font></html>");

    pitch2Spinner.setEnabled(false);
    
    pitch2Spinner.addChangeListener(tone2StateChanged);
    panelTone.add(pitch2Spinner, wgConstraints.setIndividualConstraints(1,5,1,2));
    myFrequency2 = 4;
    //-------------------------------------------------
    
    JLabel spinnerLabelDuration = new JLabel("Duration 1 & 2", JLabel.CENTER);
    spinnerLabelDuration.setFont(new java.awt.Font("Arial",java.awt.Font.PLAIN,12));
    spinnerLabelDuration.setAlignmentX(0.5f);
    panelTone.add(spinnerLabelDuration, wgConstraints.setIndividualConstraints(0, 8, 2, 1));    
    //---------------------------------
    duration1NumberModel = new SpinnerNumberModel(100, 0, 65535, 1);
    // Durations allow 0 to 65535 and start at 100. The tooltip gives 65535 as permanent sound and
    // 0 as stop.
    duration1Spinner = new JSpinner(duration1NumberModel);
    duration1Spinner.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 10));
    duration1Spinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>"
                                   +"The value <b>65535</b> set the duration to sound permanent.<br>"
                                   +"The value <b>0</b> stop the sound immediately.</font></html>");
    duration1Spinner.setName("Duration1");
    
    duration1Spinner.addChangeListener(tone1StateChanged);
    
    duration1Spinner.setEnabled(false);
    
    panelTone.add(duration1Spinner, wgConstraints.setIndividualConstraints(0,9,1,2));

    myDuration1 = 10;
    
    //---------------------------------
    // number of cycles
    JLabel labelNumOfCycles   = new JLabel("NumOfCycles", JLabel.CENTER);
    labelNumOfCycles.setFont(new java.awt.Font("Arial",java.awt.Font.PLAIN,12));
    labelNumOfCycles.setAlignmentX(0.5f);
    panelTone.add(labelNumOfCycles, wgConstraints.setIndividualConstraints(2, 8, 2, 1));
    
    
    // Cycles run from 1 to 65535 and start at 100, so zero cycles cannot be entered.
    numberOfCyclesNumberModel = new SpinnerNumberModel( 100, 1, 65535, 1);
    numberOfCyclesSpinner = new JSpinner(numberOfCyclesNumberModel);
    numberOfCyclesSpinner.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 10));
    numberOfCyclesSpinner.setName("numberOfCycles");
    numberOfCyclesSpinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>"
                                        +"The number of cycles to sound the indicator device.</font></html>");
    numberOfCyclesSpinner.setEnabled(false);
    
    numberOfCyclesSpinner.addChangeListener(tone1StateChanged);
    panelTone.add(numberOfCyclesSpinner, wgConstraints.setIndividualConstraints(2,9,2,2));

    myNumberOfCycles = 4;
    //---------------------------------
    // duration of the second tone
    duration2NumberModel = new SpinnerNumberModel(100, 0, 65535, 1);
    duration2Spinner = new JSpinner(duration2NumberModel);
    duration2Spinner.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 10));
    duration2Spinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>"
                                   +"The value <b>65535</b> set the duration to sound permanent.<br>"
                                   +"The value <b>0</b> stop the sound immediately.</font></html>");    
    duration2Spinner.setName("Duration2");
    
    duration2Spinner.addChangeListener(tone2StateChanged);
    duration2Spinner.setEnabled(false);
    
    panelTone.add(duration2Spinner, wgConstraints.setIndividualConstraints(1,9,1,2));
    myDuration2 = 10;
    //-------------------------------------------------
    
    panelIscanTest.add(panelTone, wgConstraints.setIndividualConstraints(0, iScanTestText.length+2, panelWidth, 12));
    
    //------------------------------------------------------------------
    panelProperties.add(labelCSEUSBFirmwareVersion, wgConstraints.setIndividualConstraints( 
        0, errorCSELength+propertiesLength+outputPinsLength, panelWidth, errorCSELength ));

    //------------------------------------------------------------------
    // JPanel for specials in SpecialOutput
    //------------------------------------------------------------------
    FramePanel panelSpecials    = new FramePanel(new WeightGridLayout(panelWidth,specialOutputText.length));
    panelSpecials.setTitle("Special outputs");
    
    // The specials box gets specialOutputText.length + 2 rows, 6 for four texts, so the motor box
    // below starts at row 6.
    panelSpecialOutput.add(panelSpecials, wgConstraints.setIndividualConstraints(0, 0, panelWidth,specialOutputText.length+2));

    for (i = 0; i < specialOutputText.length; i++)
    {
      specialOutputPanel[i] = new JCheckBox("", false);
      panelSpecials.add(specialOutputPanel[i], wgConstraints.setIndividualConstraints(0, i, panelWidth, 1));

      specialOutputPanel[i].setText(specialOutputText[i]);
      specialOutputPanel[i].setEnabled(false);
      
      specialOutputPanel[i].setVisible(true);
      
      // specialOutputToolTipText needs at least as many entries as specialOutputText, and
      // motorSpecialToolTipText likewise for motorSpecialText below.
      specialOutputPanel[i].setToolTipText(specialOutputToolTipText[i]);

      // Check boxes are wired as action sources, so a click reaches cseActionListener as an
      // ActionEvent. A call to setSelected does not fire an action event.
      specialOutputPanel[i].addActionListener(cseActionListener);
      // One-based names SpecialSwitch1 to SpecialSwitch4. The motor boxes are named MotorSpecials1
      // upward.
      specialOutputPanel[i].setName("SpecialSwitch"+(new Integer(i+1)).toString());
    }
    
    //------------------------------------------------------------------
    //JPanel for motor in SpecialOutput
    //------------------------------------------------------------------
    FramePanel panelMotor = new FramePanel(new WeightGridLayout(panelWidth,motorSpecialText.length));
    panelMotor.setTitle("Motor control");
    
    panelSpecialOutput.add(panelMotor, wgConstraints.setIndividualConstraints(0, specialOutputText.length+2, 
                                                                              panelWidth, motorSpecialText.length+2));

    for (i = 0; i < motorSpecialText.length; i++)
    {
      motorControlPanel[i] = new JCheckBox("", false);
      panelMotor.add(motorControlPanel[i], wgConstraints.setIndividualConstraints(0, i, panelWidth, 1));

      motorControlPanel[i].setText(motorSpecialText[i]);
      motorControlPanel[i].setEnabled(false);
      
      motorControlPanel[i].setVisible(true);
      
      motorControlPanel[i].setToolTipText(motorSpecialToolTipText[i]);

      motorControlPanel[i].addActionListener(cseActionListener);
      motorControlPanel[i].setName("MotorSpecials"+(new Integer(i+1)).toString());
    }
    
    //------------------------------------------------------------------
    // autoStopDelay
    //------------------------------------------------------------------
    FramePanel panelAutostopDelay = new FramePanel(new WeightGridLayout(panelWidth,2));
    panelAutostopDelay.setTitle("Autostop Delay Time and Reboot");
    
    // Autostop delay runs from 1 to 256, starts at 50, and has its own listener,
    // autostopDelayChanged.
    autostopDelayNumberModel = new SpinnerNumberModel( 50, 1, 256, 1);
    autostopDelaySpinner = new JSpinner(autostopDelayNumberModel);
    autostopDelaySpinner.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 10));
    autostopDelaySpinner.setName("autostopDelay");
    autostopDelaySpinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>"
                                       +"delay time for the photo sensor<br>"
        +"to fumble the second time</font></html>");
    autostopDelaySpinner.setEnabled(false);
    
    autostopDelaySpinner.addChangeListener(autostopDelayChanged);
    panelAutostopDelay.add(autostopDelaySpinner, wgConstraints.setIndividualConstraints(0, 0, 1, 2));
    // The row comes from i as the motor loop left it, so i equals motorSpecialText.length here.
    // Specials fill rows 0 to 5 (4 texts + 2), and the motor box starts at row 6 and spans length
    // + 2 rows, so length + 7 is the first free row. With 3 motor texts the autostop box sits at
    // rows 10 to 12. Any code placed between the loop and this line that changes i moves the box.
    panelSpecialOutput.add(panelAutostopDelay, wgConstraints.setIndividualConstraints(0, i+7, panelWidth, 3));
    
    myAutostopDelayTime = 4;

    // Cold Reboot shares the autostop box in column 1, beside the spinner, and starts disabled.
    btnColdReboot = new JButton("Cold Reboot");
    panelAutostopDelay.add(btnColdReboot, wgConstraints.setIndividualConstraints(1, 0, 1, 2));
    btnColdReboot.addActionListener(cseButtonListener);
    btnColdReboot.setEnabled(false);
    
    
    //------------------------------------------------------------------
    // Panel for MEIs
    //------------------------------------------------------------------
    int panelMEICSEPosition = 0;
    int panelMEICSEHeight   = 4;
    int panelMEIs2Height    = 16;
    // 18 = CSE height 4 + operator panel height 16 - 2.
    int panelMEIsHeight    = panelMEICSEHeight+panelMEIs2Height-2;
    
    panelMEIs   = new FramePanel(new WeightGridLayout(panelWidth,panelMEIsHeight));
    panelMEIs.setTitle("Media Entry Indicators");
    panelMEIs.setFont(new java.awt.Font("Arial",java.awt.Font.BOLD,12));
    
    panelMEICSE = new FramePanel(new WeightGridLayout(panelWidth, panelMEICSEHeight));
    panelMEICSE.setTitle("MEI 1 + 2 at CSE");
    panelMEICSE.setFont(new java.awt.Font("Arial",java.awt.Font.PLAIN,12));
    panelMEICSE.setVisible(true);
    
    // Both Choices list the same nine mode names. AWT selects the first item added,
    // MEI_FLASH_SYNC_ONE_HALF_HZ, until the user picks another.
    choiceFrequence = new Choice();
    choiceFrequence.setFont(new java.awt.Font("Arial",java.awt.Font.PLAIN,12));
    choiceFrequence.add("MEI_FLASH_SYNC_ONE_HALF_HZ");
    choiceFrequence.add("MEI_FLASH_SYNC_ONE_HZ");
    choiceFrequence.add("MEI_FLASH_SYNC_TWO_HZ");
    choiceFrequence.add("MEI_FLASH_SYNC_FOUR_HZ");
    choiceFrequence.add("MEI_FLASH_ASYNC_ONE_HALF_HZ");
    choiceFrequence.add("MEI_FLASH_ASYNC_ONE_HZ");
    choiceFrequence.add("MEI_FLASH_ASYNC_TWO_HZ");
    choiceFrequence.add("MEI_FLASH_ASYNC_FOUR_HZ");
    choiceFrequence.add("MEI_CONSTANT_ON");
    
    // Both Choices report to this applet's itemStateChanged, which receives events from either of
    // them.
    choiceFrequence.addItemListener(this);
    // Starting mode name for the CSE indicators, set apart from the Choice selection.
    choiceField = "MEI_FLASH_ASYNC_ONE_HZ";
    choiceFrequence.setVisible(true);
    
    panelMEICSE.add(choiceFrequence, wgConstraints.setIndividualConstraints(0, 0, 2, 2));
    
    panelMEIs.add(panelMEICSE, wgConstraints.setIndividualConstraints(0, panelMEICSEPosition, panelWidth, panelMEICSEHeight+2));
    
    // MEIs 1 and 2 fill rows 2 and 3 of the CSE box, below the Choice in rows 0 and 1. meiS needs
    // at least ten slots, indices 0 to 9, across both loops.
    for (i = 0; i < 2; i++)
    {
      meiS[i] = new JCheckBox("", false);
      panelMEICSE.add(meiS[i], wgConstraints.setIndividualConstraints(0, i+2, 2, 1));
      
      numberMEI = new Integer(i+1);
      no        = numberMEI.toString();
      
      meiS[i].setText(meiS1Text[i]);
      meiS[i].setEnabled(false);
      meiS[i].setVisible(true);
      
      meiS[i].setToolTipText(meiS1ToolTipText[i]);
      meiS[i].addActionListener(cseActionListener);
      meiS[i].setName("MEIs"+no);
    }
    
    panelMEI_ControlUnit1 = new FramePanel(new WeightGridLayout(panelWidth,panelMEIs2Height));
    panelMEI_ControlUnit1.setTitle("MEI 1 - 8 at operator panel 1");
    
    choiceFrequence1 = new Choice();
    choiceFrequence1.setFont(new java.awt.Font("Arial",java.awt.Font.PLAIN,12));
    
    choiceFrequence1.add("MEI_FLASH_SYNC_ONE_HALF_HZ");
    choiceFrequence1.add("MEI_FLASH_SYNC_ONE_HZ");
    choiceFrequence1.add("MEI_FLASH_SYNC_TWO_HZ");
    choiceFrequence1.add("MEI_FLASH_SYNC_FOUR_HZ");
    choiceFrequence1.add("MEI_FLASH_ASYNC_ONE_HALF_HZ");
    choiceFrequence1.add("MEI_FLASH_ASYNC_ONE_HZ");
    choiceFrequence1.add("MEI_FLASH_ASYNC_TWO_HZ");
    choiceFrequence1.add("MEI_FLASH_ASYNC_FOUR_HZ");
    choiceFrequence1.add("MEI_CONSTANT_ON");
    
    choiceFrequence1.addItemListener(this);
    choiceField1 = "MEI_FLASH_ASYNC_ONE_HZ";
    // Unlike the CSE Choice, this one starts disabled.
    choiceFrequence1.setEnabled(false);
    
    panelMEI_ControlUnit1.add(choiceFrequence1, wgConstraints.setIndividualConstraints(0, 0, 2, 2));
    
    panelMEI_ControlUnit1.setTitle("MEI 1 - 8 at operator panel 1");
    panelMEI_ControlUnit1.setFont(new java.awt.Font("Arial",java.awt.Font.PLAIN,12));
    
    // The operator panel box starts below the CSE box, at row 0 + 4 + 2 = 6.
    panelMEIs.add(panelMEI_ControlUnit1, wgConstraints.setIndividualConstraints(0, panelMEICSEPosition + panelMEICSEHeight+2, panelWidth,
                                                                                panelMEIs2Height+3));
    
    //---------------------
    j = 2;
    // j continues from 2, so the eight operator panel boxes fill meiS[2] to meiS[9] and are named
    // MEIs3 to MEIs10. k = 2 keeps rows 0 and 1 free for the Choice, so the boxes use rows 2 to 9.
    // Texts and tooltips are read by i, from 0 to 7.
    k= 2;
    for (i = 0; i < 8; i++)
    {
      meiS[j] = new JCheckBox("", false);
      panelMEI_ControlUnit1.add(meiS[j], wgConstraints.setIndividualConstraints(0, k+i, panelWidth, 1));
      
      numberMEI = new Integer(j+1);
      no        = numberMEI.toString();
      
      meiS[j].setText(meiS2Text[i]);
      meiS[j].setToolTipText(meiS2TText[i]);
      
      meiS[j].setEnabled(false);
      meiS[j].setVisible(true);
      meiS[j].addActionListener(cseActionListener);
      meiS[j].setName("MEIs"+no);
      
      j = j+1;
    }
    
    // panelMEIs gets 4 + 16 = 20 rows of its page.
    panelSELOutput.add(panelMEIs, wgConstraints.setIndividualConstraints( 0, 0, panelWidth, 
                                  panelMEICSEHeight+panelMEIs2Height ));
    
    //---------------------------
    // TabbedPanel
    //---------------------------
    toolTip = "<html><font size='4' face='Arial, Helvetica, sans-serif'>"
              +"Set Pole lights and MEIs continuously<br>"
              +"automatic Motor Control sequences<br>"
              +"Test the Signal Tone if<br>a loudspeaker is connected"
              +" at Operator Panel 1</font></html>";
    // Tab order fixes the indices: 0 is iScan tests, 1 Media Entry Indicators, 2 Special outputs.
    theOutputTab.addTab("<html><font color='#FF0000' face='Arial, Helvetica, sans-serif'>"
                            +"iScan Tests</font></html>", 
                            null, panelIscanTest, toolTip);
    panelIscanTest.setName("ISCAN");

    toolTip = "<html><font size='4' face='Arial, Helvetica, sans-serif'>"
            +"Media Entry Indicators at Central Special Electronic and<br>"
            +"Media Entry Indicators at Operator Panel 1</font></html>";
    theOutputTab.addTab("<html><font color='#0000FF' face='Arial, Helvetica, sans-serif'>"
                            +"Media Entry Indicators Tests</font></html>",
                            null,panelSELOutput,toolTip);
    
    toolTip = "<html><font size='4' face='Arial, Helvetica, sans-serif'>"
                      +"Set Pole lights and<br>special Motor Control Features</font></html>";
    theOutputTab.addTab("<html><font color='#009900' face='Arial, Helvetica, sans-serif'>"
                            +"Special Outputs Tests</font></html>",
                            null,panelSpecialOutput,toolTip);
    
    // Two listeners watch tab changes: cseTabbedListener, added here, and the applet itself, added
    // after the selection calls.
    theOutputTab.addChangeListener(cseTabbedListener);
     
    
    // The first tab added is already selected, so these calls leave index 0 in place. A selection
    // model fires a change only when the index differs, so no tab listener is triggered while
    // building.
    i = theOutputTab.getSelectedIndex();
    theOutputTab.setSelectedIndex(i);
    theOutputTab.setSelectedComponent(panelIscanTest);
    // 1 is SwingConstants.TOP.
    theOutputTab.setTabPlacement(1);
    theOutputTab.addChangeListener(this);
    
    // Output tabs occupy columns 3 and 4 (panelButtonWidth + panelWidth) in rows 0 to 19.
    thisPanel.add(theOutputTab, wgConstraints.setIndividualConstraints(panelButtonWidth+panelWidth, 0, panelWidth, panelMiddleLength));

    //------------------------------------------------------------------
    // State panels
    //------------------------------------------------------------------
    
    // ISCAN
    row           = 0;
    internRow     = 0;
    
    numOfTexts = txtStateIscan.length;
    
    panelStateIscan = new FramePanel(new WeightGridLayout(3,numOfTexts));
    panelStateIscan.setTitle("iScan sensors and states");
    panelStateIscan.setForeground(Color.RED);
    
    // Each state frame gets numOfTexts + 1 rows, the extra one for its title.
    panelIscanStates.add(panelStateIscan, wgConstraints.setIndividualConstraints(0, row, panelStateWidth, numOfTexts+1));
    
    for (i = 0; i < txtStateIscan.length; i++)
    {
      lblIscanStates[i] = new JLabel(txtStateIscan[i]);
      panelStateIscan.add(lblIscanStates[i], wgConstraints.setIndividualConstraints(0, internRow, panelStateWidth, 1));
      
      // txtStateIscanToolTipText is read in step with txtStateIscan and needs at least as many
      // entries. The same holds for every tooltip array of the state bytes below.
      lblIscanStates[i].setToolTipText(txtStateIscanToolTipText[i]);
      
      row++;
      internRow++;
    }
    
    // Byte 1
    row           = 0;
    internRow     = 0;
    
    numOfTexts = txtStateByte1.length;
    
    panelStateByte1 = new FramePanel(new WeightGridLayout(3,numOfTexts));
    panelStateByte1.setTitle("State Byte 1");
    // Each state block sits at the current row and spans numOfTexts + 1 rows, one extra for the
    // frame title. The loop advances row once per label, and the row++ before the next block
    // covers the title row. With 8 labels, byte 1 takes rows 0 to 8 and byte 2 starts at row 9.
    panelSELState1_4.add(panelStateByte1, wgConstraints.setIndividualConstraints(0, row, panelStateWidth, numOfTexts+1));
    
    for (i = 0; i < txtStateByte1.length; i++)
    {
      lblStateByte1[i] = new JLabel(txtStateByte1[i]);
      
      lblStateByte1[i].setName(nameCHKBoxStateByte1);
      lblStateByte1[i].setToolTipText(txtStateByte1ToolTipText[i]);
      
      panelStateByte1.add(lblStateByte1[i], wgConstraints.setIndividualConstraints(0, internRow, panelStateWidth, 1));
      
      row++;
      internRow++;
    }
    
    // Byte 2
    row++;
    internRow = 0;
    
    numOfTexts = txtStateByte2.length;
    
    panelStateByte2 = new FramePanel(new WeightGridLayout(3,numOfTexts));
    panelStateByte2.setTitle("State Byte 2");
    panelSELState1_4.add(panelStateByte2, wgConstraints.setIndividualConstraints(0, row, panelStateWidth, numOfTexts+1));
    
    for (i = 0; i < txtStateByte2.length; i++)
    {
      lblStateByte2[i] = new JLabel(txtStateByte2[i]);
      
      lblStateByte2[i].setName(nameCHKBoxStateByte2);
      
      panelStateByte2.add(lblStateByte2[i], wgConstraints.setIndividualConstraints(0, internRow, panelStateWidth, 1));
      
      row++;
      internRow++;
    }
    
    // Byte 3
    row++;
    internRow = 0;
    
    numOfTexts = txtStateByte3.length;
    
    panelStateByte3 = new FramePanel(new WeightGridLayout(3,numOfTexts));
    panelStateByte3.setTitle("State Byte 3");
    panelSELState1_4.add(panelStateByte3, wgConstraints.setIndividualConstraints(0, row, panelStateWidth, numOfTexts+1));
    
    for (i = 0; i < txtStateByte3.length; i++)
    {
      lblStateByte3[i] = new JLabel(txtStateByte3[i]);
      
      lblStateByte3[i].setName(nameCHKBoxStateByte3);
      
      panelStateByte3.add(lblStateByte3[i], wgConstraints.setIndividualConstraints(0, internRow, panelStateWidth, 1));
      
      row++;
      internRow++;
    }
    
    
    // Byte 5
    row           = 0;
    // row goes back to 0 because byte 5 opens a new page. Bytes 9, 30 and 34 do the same.
    internRow     = 0;
    
    numOfTexts = txtStateByte5.length;
    
    panelStateByte5 = new FramePanel(new WeightGridLayout(3,numOfTexts));
    panelStateByte5.setTitle("State Byte 5");
    panelSELState5_8.add(panelStateByte5, wgConstraints.setIndividualConstraints(0, row, panelStateWidth, numOfTexts+1));
    
    for (i = 0; i < txtStateByte5.length; i++)
    {
      lblStateByte5[i] = new JLabel(txtStateByte5[i]);
      lblStateByte5[i].setName(nameCHKBoxStateByte5);
      
      lblStateByte5[i].setToolTipText(txtStateByte5ToolTipText[i]);
      
      panelStateByte5.add(lblStateByte5[i], wgConstraints.setIndividualConstraints(0, internRow, panelStateWidth, 1));
      
      row++;
      internRow++;
    }
    
    // Byte 6
    row++;
    internRow = 0;
    
    numOfTexts = txtStateByte6.length;
    
    panelStateByte6 = new FramePanel(new WeightGridLayout(3,numOfTexts));
    panelStateByte6.setTitle("State Byte 6");
    panelSELState5_8.add(panelStateByte6, wgConstraints.setIndividualConstraints(0, row, panelStateWidth, numOfTexts+1));
    
    for (i = 0; i < txtStateByte6.length; i++)
    {
      lblStateByte6[i] = new JLabel(txtStateByte6[i]);
      
      lblStateByte6[i].setName(nameCHKBoxStateByte6);
      lblStateByte6[i].setToolTipText(txtStateByte6ToolTipText[i]);
      
      panelStateByte6.add(lblStateByte6[i], wgConstraints.setIndividualConstraints(0, internRow, panelStateWidth, 1));
      
      row++;
      internRow++;
    }
    
    // Byte 7
    row++;
    internRow = 0;
    
    numOfTexts = txtStateByte7.length;
    
    panelStateByte7 = new FramePanel(new WeightGridLayout(3,numOfTexts));
    panelStateByte7.setTitle("State Byte 7");
    panelSELState5_8.add(panelStateByte7, wgConstraints.setIndividualConstraints(0, row, panelStateWidth, numOfTexts+1));
    
    for (i = 0; i < txtStateByte7.length; i++)
    {
      lblStateByte7[i] = new JLabel(txtStateByte7[i]);
      lblStateByte7[i].setName(nameCHKBoxStateByte7);
      
      lblStateByte7[i].setToolTipText(txtStateByte7ToolTipText[i]);
      
      panelStateByte7.add(lblStateByte7[i], wgConstraints.setIndividualConstraints(0, internRow, panelStateWidth, 1));
      
      row++;
      internRow++;
    }
    
    
    // Byte 8
    row++;
    internRow = 0;
    
    numOfTexts = txtStateByte8.length;
    
    panelStateByte8 = new FramePanel(new WeightGridLayout(3,numOfTexts));
    panelStateByte8.setTitle("State Byte 8");
    panelSELState5_8.add(panelStateByte8, wgConstraints.setIndividualConstraints(0, row,  panelStateWidth, numOfTexts+1));
    
    for (i = 0; i < txtStateByte8.length; i++)
    {
      lblStateByte8[i] = new JLabel(txtStateByte8[i]);
      
      lblStateByte8[i].setName(nameCHKBoxStateByte8);
      lblStateByte8[i].setToolTipText(txtStateByte8ToolTipText[i]);
      
      panelStateByte8.add(lblStateByte8[i], wgConstraints.setIndividualConstraints(0, internRow, panelStateWidth, 1));
      
      row++;
      internRow++;
    }
    
    // Byte 9
    row           = 0;
    internRow     = 0;
    
    numOfTexts = txtStateByte9.length;
    
    panelStateByte9 = new FramePanel(new WeightGridLayout(3,numOfTexts));
    panelStateByte9.setTitle("State Byte 9");
    panelSELState9_12.add(panelStateByte9, wgConstraints.setIndividualConstraints(0, row, panelStateWidth, numOfTexts+1));
    
    for (i = 0; i < txtStateByte9.length; i++)
    {
      lblStateByte9[i] = new JLabel(txtStateByte9[i]);
      lblStateByte9[i].setName(nameCHKBoxStateByte9);
      
      lblStateByte9[i].setToolTipText(txtStateByte9ToolTipText[i]);
      
      panelStateByte9.add(lblStateByte9[i], wgConstraints.setIndividualConstraints(0, internRow, panelStateWidth, 1));
      
      row++;
      internRow++;
    }
    
    // Byte 10
    row++;
    internRow = 0;
    
    numOfTexts = txtStateByte10.length;
    
    panelStateByte10 = new FramePanel(new WeightGridLayout(3,numOfTexts));
    panelStateByte10.setTitle("State Byte 10");
    panelSELState9_12.add(panelStateByte10, wgConstraints.setIndividualConstraints(0, row, panelStateWidth, numOfTexts+1));
    
    for (i = 0; i < txtStateByte10.length; i++)
    {
      lblStateByte10[i] = new JLabel(txtStateByte10[i]);
      
      lblStateByte10[i].setName(nameCHKBoxStateByte10);
      lblStateByte10[i].setToolTipText(txtStateByte10ToolTipText[i]);
      
      panelStateByte10.add(lblStateByte10[i], wgConstraints.setIndividualConstraints(0, internRow, panelStateWidth, 1));
      
      row++;
      internRow++;
    }
    
    // Byte 11
    row++;
    internRow = 0;
    
    numOfTexts = txtStateByte11.length;
    
    panelStateByte11 = new FramePanel(new WeightGridLayout(3,numOfTexts));
    panelStateByte11.setTitle("State Byte 11");
    panelSELState9_12.add(panelStateByte11, wgConstraints.setIndividualConstraints(0, row, panelStateWidth, numOfTexts+1));
    
    for (i = 0; i < txtStateByte11.length; i++)
    {
      lblStateByte11[i] = new JLabel(txtStateByte11[i]);
      lblStateByte11[i].setName(nameCHKBoxStateByte11);
      
      lblStateByte11[i].setToolTipText(txtStateByte11ToolTipText[i]);
      
      panelStateByte11.add(lblStateByte11[i], wgConstraints.setIndividualConstraints(0, internRow, panelStateWidth, 1));
      
      row++;
      internRow++;
    }
    
    
    // Byte 12
    row++;
    internRow = 0;
    
    numOfTexts = txtStateByte12.length;
    
    panelStateByte12 = new FramePanel(new WeightGridLayout(3,numOfTexts));
    panelStateByte12.setTitle("State Byte 12");
    panelSELState9_12.add(panelStateByte12, wgConstraints.setIndividualConstraints(0, row,  panelStateWidth, numOfTexts+1));
    
    for (i = 0; i < txtStateByte12.length; i++)
    {
      lblStateByte12[i] = new JLabel(txtStateByte12[i]);
      
      lblStateByte12[i].setName(nameCHKBoxStateByte12);
      lblStateByte12[i].setToolTipText(txtStateByte12ToolTipText[i]);
      
      panelStateByte12.add(lblStateByte12[i], wgConstraints.setIndividualConstraints(0, internRow, panelStateWidth, 1));
      
      row++;
      internRow++;
    }
    
// State Byte 30
    row           = 0;
    internRow     = 0;
    
    numOfTexts = txtStateByte30.length;

    panelStateByte30 = new FramePanel(new WeightGridLayout(3,numOfTexts));
    panelStateByte30.setTitle("State Byte 30");
    panelStateByte30.setForeground(Color.BLUE);
    
    panelSELState30_34.add(panelStateByte30, wgConstraints.setIndividualConstraints(0, row, panelStateWidth, numOfTexts+1));
    
    for (i = 0; i < txtStateByte30.length; i++)
    {
      lblStateByte30[i] = new JLabel(txtStateByte30[i]);
      
      lblStateByte30[i].setName(nameCHKBoxStateByte30);

      lblStateByte30[i].setToolTipText(txtStateByte30ToolTipText[i]);

      panelStateByte30.add(lblStateByte30[i], wgConstraints.setIndividualConstraints(0, internRow, panelStateWidth, 1));
      
      row++;
      internRow++;
    }


    // State Byte 31
    row++;
    internRow = 0;
    
    numOfTexts = txtStateByte31.length;

    panelStateByte31 = new FramePanel(new WeightGridLayout(3,numOfTexts));
    panelStateByte31.setTitle("State Byte 31");
    panelStateByte31.setForeground(Color.BLUE);
    
    panelSELState30_34.add(panelStateByte31, wgConstraints.setIndividualConstraints(0, row, panelStateWidth, numOfTexts+1));
    
    for (i = 0; i < txtStateByte31.length; i++)
    {
      lblStateByte31[i] = new JLabel(txtStateByte31[i]);
      
      lblStateByte31[i].setName(nameCHKBoxStateByte31);

      lblStateByte31[i].setToolTipText(txtStateByte31ToolTipText[i]);

      panelStateByte31.add(lblStateByte31[i], wgConstraints.setIndividualConstraints(0, internRow, panelStateWidth, 1));
      
      row++;
      internRow++;
    }


    // State Byte 32
    row++;
    internRow = 0;
    
    numOfTexts = txtStateByte32.length;

    panelStateByte32 = new FramePanel(new WeightGridLayout(3,numOfTexts));
    panelStateByte32.setTitle("State Byte 32");
    panelStateByte32.setForeground(Color.BLUE);
    
    panelSELState30_34.add(panelStateByte32, wgConstraints.setIndividualConstraints(0, row, panelStateWidth, numOfTexts+1));
    
    for (i = 0; i < txtStateByte32.length; i++)
    {
      lblStateByte32[i] = new JLabel(txtStateByte32[i]);
      
      lblStateByte32[i].setName(nameCHKBoxStateByte32);

      lblStateByte32[i].setToolTipText(txtStateByte32ToolTipText[i]);

      panelStateByte32.add(lblStateByte32[i], wgConstraints.setIndividualConstraints(0, internRow, panelStateWidth, 1));
      
      row++;
      internRow++;
    }


    // State Byte 33
    row++;
    internRow = 0;
    
    numOfTexts = txtStateByte33.length;

    panelStateByte33 = new FramePanel(new WeightGridLayout(3,numOfTexts));
    panelStateByte33.setTitle("State Byte 33");
    panelStateByte33.setForeground(Color.BLUE);
    
    panelSELState30_34.add(panelStateByte33, wgConstraints.setIndividualConstraints(0, row, panelStateWidth, numOfTexts+1));
    
    for (i = 0; i < txtStateByte33.length; i++)
    {
      lblStateByte33[i] = new JLabel(txtStateByte33[i]);
      
      lblStateByte33[i].setName(nameCHKBoxStateByte33);

      lblStateByte33[i].setToolTipText(txtStateByte33ToolTipText[i]);

      panelStateByte33.add(lblStateByte33[i], wgConstraints.setIndividualConstraints(0, internRow, panelStateWidth, 1));
      
      row++;
      internRow++;
    }

    //--------------------------------------------------------------------------------
    // And the second page - panel
    //--------------------------------------------------------------------------------

    // State Byte 34
    row           = 0;
    internRow     = 0;
    
    numOfTexts = txtStateByte34.length;

    panelStateByte34 = new FramePanel(new WeightGridLayout(3,numOfTexts));
    panelStateByte34.setTitle("State Byte 34");
    panelSELState34_36.add(panelStateByte34, wgConstraints.setIndividualConstraints(0, row, panelStateWidth, numOfTexts+1));
    
    for (i = 0; i < txtStateByte34.length; i++)
    {
      lblStateByte34[i] = new JLabel(txtStateByte34[i]);
      panelStateByte34.setForeground(Color.BLUE);
      
      lblStateByte34[i].setName(nameCHKBoxStateByte34);

      lblStateByte34[i].setToolTipText(txtStateByte34ToolTipText[i]);

      panelStateByte34.add(lblStateByte34[i], wgConstraints.setIndividualConstraints(0, internRow, panelStateWidth, 1));
      
      row++;
      internRow++;
    }


    // State Byte 35
    row++;
    internRow = 0;
    
    numOfTexts = txtStateByte35.length;

    panelStateByte35 = new FramePanel(new WeightGridLayout(3,numOfTexts));
    panelStateByte35.setTitle("State Byte 35");
    panelSELState34_36.add(panelStateByte35, wgConstraints.setIndividualConstraints(0, row, panelStateWidth, numOfTexts+1));
    
    for (i = 0; i < txtStateByte35.length; i++)
    {
      lblStateByte35[i] = new JLabel(txtStateByte35[i]);
      
      lblStateByte35[i].setName(nameCHKBoxStateByte35);
      panelStateByte35.setForeground(Color.BLUE);

      lblStateByte35[i].setToolTipText(txtStateByte35ToolTipText[i]);

      panelStateByte35.add(lblStateByte35[i], wgConstraints.setIndividualConstraints(0, internRow, panelStateWidth, 1));
      
      row++;
      internRow++;
    }


    // State Byte 36
    row++;
    internRow = 0;
    
    numOfTexts = txtStateByte36.length;

    panelStateByte36 = new FramePanel(new WeightGridLayout(3,numOfTexts));
    panelStateByte36.setTitle("State Byte 36");
    panelSELState34_36.add(panelStateByte36, wgConstraints.setIndividualConstraints(0, row, panelStateWidth, numOfTexts+1));
    
    for (i = 0; i < txtStateByte36.length; i++)
    {
      lblStateByte36[i] = new JLabel(txtStateByte36[i]);
      panelStateByte36.setForeground(Color.BLUE);

      lblStateByte36[i].setName(nameCHKBoxStateByte36);

      lblStateByte36[i].setToolTipText(txtStateByte36ToolTipText[i]);

      panelStateByte36.add(lblStateByte36[i], wgConstraints.setIndividualConstraints(0, internRow, panelStateWidth, 1));
      
      row++;
      internRow++;
    }

    
    toolTip = "<html><font size='4' face='Arial, Helvetica, sans-serif'>"
            +"Byte 1 = Switch Status<br>"
            +"Byte 2 = General Flags<br>"
      +"Byte 3 = External Control Unit Button Status</font></html>";
    
    // The tab titled bytes 1 - 3 shows panelSELState1_4, which holds exactly bytes 1, 2 and 3.
    theStateTab.addTab("State Byte 1 - 3", null, panelSELState1_4, toolTip);
    
    toolTip = "<html><font size='4' face='Arial, Helvetica, sans-serif'>"
            +"Byte 5 = General I/O Status<br>"
            +"Byte 6 = Power Device Fan Status<br>"
      +"Byte 7 = Power Distributor Status<br>"
      +"Byte 8 = Lights Status Central</font></html>";

    theStateTab.addTab("State Byte 5 - 8", null, panelSELState5_8, toolTip);
    
    toolTip = "<html><font size='4' face='Arial, Helvetica, sans-serif'>"
             +"Byte 9 = Lights Status Control Panel 1<br>"
             +"Byte 10 = Lights Status Control Panel 2<br>"
             +"Byte 11 = Control Panel 1 Status<br>"
             +"Byte 12 = Control Panel 2 Status</font></html>";
    
    theStateTab.addTab("State Byte 9 - 12", null, panelSELState9_12, toolTip);

    toolTip = "<html><font size='4' face='Arial, Helvetica, sans-serif'>"
        +"Sensors, Belt sensor and Pole Light status</font></html>";

    // Pages in order: bytes 1-3, 5-8, 9-12, then iScan states at index 3.
    theStateTab.addTab("iScan and belt States", null, panelIscanStates, toolTip);

    i = theStateTab.getSelectedIndex();
    theStateTab.setSelectedIndex(i);
    // Unlike the output tabs, this does change the selection, from index 0 to the iScan page. No
    // change listener is added to theStateTab here.
    theStateTab.setSelectedComponent(panelIscanStates);
    theStateTab.setTabPlacement(1);

    // State tabs take columns 5 to 7 (1 + 2 + 2) over all 36 rows.
    thisPanel.add(theStateTab, wgConstraints.setIndividualConstraints(panelButtonWidth+panelWidth+panelWidth, 0, panelStateWidth, thisPanelLength));
    
    // Only status update and error listeners are added to the control here.
    jposToneIndicator.addStatusUpdateListener(this);
    jposToneIndicator.addErrorListener(this);
    
    j=0;
    // Java already zero-fills a new array; this loop also resets the state bytes to zero if
    // buildSwing runs again.
    for(i = 0;i<lastSelStateBytes.length;i++)
    { 
      lastSelStateBytes[i] = 0;
    }
    // Simple mode returned above, so this condition is always true when reached. The numbered
    // hints go to the message list.
    if (! simpleTestMode)
    {
      out.write("1. press 'Open'");
      out.write("2. press 'Claim'");
      out.write("3. select 'Device Enabled'");
      out.write("");
    }
  }
}
