/*
 * Runs a JavaPOS Scale test bench, either as an applet or as a standalone window started from
 * main. build() creates the whole UI first: a "simple" panel supplied by an ISimpleTest, or a
 * tabbed layout with the shared common tab, a scale-specific tab and an expert DirectIO tab above
 * a scrolling log list. Buttons and checkboxes call the Scale control and report through
 * MessageWriterJpos; device events are logged, counted and followed by a refresh.
 * refreshFrameContent raises the shared inRefresh counter while it runs, so checkbox listeners
 * that fire during a refresh return early and do not write the values back to the device.
 */
package com.wn.retail.jpos113base.swingsamples;

import com.wn.retail.awt.WeightGridLayoutS;
import com.wn.retail.jpos113base.utils.JposConstDescriptionHelper;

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
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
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
import jpos.Scale;
import jpos.ScaleConst;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * Test program for the JavaPOS Scale device (ScaleTest).
 * Can be run as an applet or standalone via main().
 */
public class ScaleTest extends Applet implements ScaleConst, JposConst, DataListener, DirectIOListener, ErrorListener, StatusUpdateListener, IForJposCommonTest
{
  private static final long serialVersionUID = 1L;
  // Constants
  /**
   * The version number. When started, this number is shown in the title of the main window.
   */
  public static final String VERSION = "1.13";
  /**
   * main appends the text between the first and the last space of this keyword string to the
   * version shown in the window title.
   */
  public static final String SVN_REVISION = "$Revision: 11702 $"; // $NON-NLS-1$
  /**
   * main appends the text between the first and the last space of this string to the title, after
   * the word "from".
   */
  public static final String SVN_DATE = "$LastChangedDate:: 2013-06-07 09:00:47#$"; // $NON-NLS-1$
  /**
   * The program-name.
   */
  public static final String PRG_NAME = "swingsamples.ScaleTest";
  /**
   * The JavaPOS-device This variable is of the type "Scale"
   */
  Scale jposDev = new Scale();
  /**
   * shows where messages are sent to.
   */
  private MessageWriterJpos out = null;
  /**
   * Set from the SIMPLETESTMODE applet parameter or the -s argument; build() then shows only the
   * ISimpleTest panel and returns before the tabbed UI and device listeners are set up.
   */
  private boolean simpleTestMode = false;
  /**
   * Set by -f; when true, closing the window disposes the frame without calling System.exit, and
   * main returns once it is woken.
   */
  private boolean startedFromAnotherFrame = false;
  /**
   * Set by -a and only read in simple mode, where it starts a thread that calls doTest in an
   * endless loop.
   */
  private boolean autorun = false;
  /**
   * Nesting depth of refreshFrameContent; the checkbox handlers return immediately while it is
   * above zero, because setSelected calls made during a refresh also fire their item listeners.
   */
  private int inRefresh = 0;
  /**
   * One-element output array for readWeight; btn_readWeight zeroes it before each call and
   * dataOccurred overwrites it with the event status.
   */
  private int[] readWeigthWeight = new int[1];
  private ISimpleTest simpleTest = null;
  /**
   * Counter for the number of occurred StatusUpdateEvents
   */
  int numberOfStatusUpdateEvents = 0;
  /**
   * Counter for the number of occurred DataEvents
   */
  int numberOfDataEvents = 0;
  /**
   * Counter for the number of occurred ErrorEvents
   */
  int numberOfErrorEvents = 0;
  /**
   * In this Testprogram we use the class "CommonJposTest" for handling common functions such as Open, Claim, Close, Properties get/set
   */
  CommonJposTest commonTest = new CommonJposTest(this, true, false, true, true, true, true, false);

  /**
   * Null when run as an applet; About and Exit are then disabled, and their handlers return
   * without acting.
   */
  private Frame FatherFrame;
  /**
   * Logical device name, "WN_SCALE" unless the OPENNAME parameter or the last command-line
   * argument overrides it.
   */
  public String openName;

  /**
   * Part of IForJposCommonTest; hands the configured logical name to the shared test logic.
   */
  @Override
  public String getOpenName()
  {
    return openName;
  }

  @Override
  public String getDeviceClassName()
  {
    return "Scale";
  }

  /**
   * Exposes the Scale instance as a BaseControl so the shared common tab can drive open, claim,
   * enable and close on it.
   */
  @Override
  public BaseControl getJposControl()
  {
    return jposDev;
  }

  /**
   * Applet entry: without a frame, the About and Exit buttons stay disabled.
   */
  public ScaleTest()
  {
    this(null);
  }

  public ScaleTest(Frame Frm)
  {
    FatherFrame = Frm;
  }

  public boolean withListPrint = true;
  /**
   * Set in doActionOpen from the service version in the JavaPOS encoding
   * major*1000000+minor*1000+build, e.g. 1013000 is 1.13.0 and sets both flags; they gate
   * properties that older services lack.
   */
  private boolean dsVersionSuperiorTo1009 = false;
  private boolean dsVersionSuperiorTo1013 = false;
  // Members
  List Liste;

  /**
   * Passed to the simple test panel in simple mode; the tabbed UI logs through model instead.
   */
  Vector outListe = new Vector();
  /**
   * Backs jListe, which MessageWriterJpos writes to; Clear List empties it.
   */
  private final DefaultListModel model = new DefaultListModel();
  JList jListe;
  JScrollPane scrListe;
  JLabel labelWaitTime;
  JTextField txtfieldSetUnitPrice;
  JTextField txtfieldSetTareWeight;
  JTextField txtfieldDisplayText;
  JTextField txtfieldDirectIO;
  JTextField txtfieldReadWeightTimeout;
  JTextField txtfieldWaitTimeEvent;
  JComboBox chcDirectIO;
  JCheckBox chkAsyncMode;
  JCheckBox chkStatusNotify;
  JCheckBox chkZeroValid;
  Vector MonospacedFontsNames;
  String chosenFont;
  /**
   * "expert panel" for DirectIO functions.
   */
  DirectIOExpertTestPanel panelExpertDirectIO;
  
  /**
   * Selectors for doGetSpecificPropertiesInternal: everything, capabilities only, or plain
   * properties only.
   */
  public static final int GET_ALL_PROPS = 1;
  public static final int GET_CAP_PROPS = 2;
  public static final int GET_PROPS = 3;

  /**
   * Counter updates are synchronized because event callbacks can call this method as well as the
   * UI; the counter stays raised for the whole delegated refresh so checkbox handlers ignore the
   * programmatic changes.
   */
  public void refreshFrameContent()
  {
    synchronized (this)
    {
      inRefresh++;
    }
    if (!simpleTestMode)
    {
      commonTest.refreshFrameContent(this, out);
    }
    synchronized (this)
    {
      inRefresh--;
    }
  }

  
  /**
   * Mirrors the device state into the three checkboxes. When the device is open, each property is
   * read in its own try, and a failed read shows the box unchecked; a service too old for
   * StatusNotify (below 1.9) or ZeroValid (below 1.13) gets that box disabled. When the device is
   * closed, every box is reset to unchecked and re-enabled.
   */
  @Override
  public void refreshFrameContentSpecific(MessageWriterJpos out)
  {
    // checkboxes enable/disable
    if (jposDev.getState() != JPOS_S_CLOSED)
    {
      try
      {
        chkAsyncMode.setSelected(jposDev.getAsyncMode());
      }
      catch (JposException e)
      {
        chkAsyncMode.setSelected(false);
      }
      if (dsVersionSuperiorTo1009)
      {
        try
        {
          // Only SCAL_SN_ENABLED shows as checked; any other value leaves the box clear.
          if (jposDev.getStatusNotify() == SCAL_SN_ENABLED)
          {
            chkStatusNotify.setSelected(true);
          }
          else
          {
            chkStatusNotify.setSelected(false);
          }
        }
        catch (JposException e)
        {
          chkStatusNotify.setSelected(false);
        }
      }
      else
      {
        chkStatusNotify.setEnabled(false);
      }
      if (dsVersionSuperiorTo1013)
      {
        try
        {
          chkZeroValid.setSelected(jposDev.getZeroValid());
        }
        catch (JposException e)
        {
          chkZeroValid.setSelected(false);
        }
      }
      else
      {
        chkZeroValid.setEnabled(false);
      }
    }
    else
    {
      chkAsyncMode.setSelected(false);
      chkStatusNotify.setEnabled(true); // XXXX Enable/disable is different
      // before 1.9 and after 1.8
      chkStatusNotify.setSelected(false);
      chkZeroValid.setEnabled(true); // XXXX Enable/disable is different
      // before 1.13 and after 1.12
      chkZeroValid.setSelected(false);
    }
  }

  /**
   * Resets the expert panel and the event counters, then derives the version flags. If the version
   * read fails, the flags keep their previous values, which doActionClose resets to false.
   */
  @Override
  public void doActionOpen()
  {
    panelExpertDirectIO.initDirectIO();
    numberOfStatusUpdateEvents = 0;
    numberOfDataEvents = 0;
    numberOfErrorEvents = 0;
    try
    {
      int dsVersion = jposDev.getDeviceServiceVersion();
      dsVersionSuperiorTo1009 = dsVersion >= 1009000;
      dsVersionSuperiorTo1013 = dsVersion >= 1013000;
    }
    catch (JposException je)
    {
      out.writeError("getDeviceServiceVersion", je);
    }
  }

  /**
   * Claim, release, enable and the clear actions need no scale-specific work, so these hooks stay
   * empty.
   */
  @Override
  public void doActionClaim()
  {
  }

  @Override
  public void doActionRelease()
  {
  }

  @Override
  public void doActionSetDeviceEnabled(boolean enable)
  {
  }

  /**
   * Clears the version flags so the next open re-evaluates them against whatever service it gets.
   */
  @Override
  public void doActionClose()
  {
    dsVersionSuperiorTo1009 = false;
    dsVersionSuperiorTo1013 = false;
  }

  @Override
  public void doActionClearOutput()
  {

  }

  @Override
  public void doActionClearInput()
  {
  }

  @Override
  public void doActionClearInputProperties()
  {

  }

  @Override
  public void doGetSpecificProperties()
  {
    doGetSpecificPropertiesInternal(GET_ALL_PROPS);    
  }
  
  // what: GET_ALL_PROPS, GET_CAP_PROPS (capabilities only) or GET_PROPS (properties only)
  private void doGetSpecificPropertiesInternal(int what)
  {
    if ((what == GET_ALL_PROPS) || (what == GET_CAP_PROPS))
    {
      try
      {
        out.write("  CapDisplay             :  " + jposDev.getCapDisplay());
      }
      catch (JposException je)
      {
        out.writeError("getCapDisplay", je);
      }
      try
      {
        out.write("  CapDisplayText         :  " + jposDev.getCapDisplayText());
      }
      catch (JposException je)
      {
        out.writeError("getCapDisplayText", je);
      }
      try
      {
        out.write("  CapPriceCalculating    :  " + jposDev.getCapPriceCalculating());
      }
      catch (JposException je)
      {
        out.writeError("getCapPriceCalculating", je);
      }
      // CapStatusUpdate is queried only from 1.9 services on, matching the StatusNotify checkbox
      // gating.
      if (dsVersionSuperiorTo1009)
      {
        try
        {
          out.write("  CapStatusUpdate        :  " + jposDev.getCapStatusUpdate());
        }
        catch (JposException je)
        {
          out.writeError("getCapStatusUpdate", je);
        }
      }
      try
      {
        out.write("  CapTareWeight          :  " + jposDev.getCapTareWeight());
      }
      catch (JposException je)
      {
        out.writeError("getCapTareWeight", je);
      }
      try
      {
        out.write("  CapZeroScale           :  " + jposDev.getCapZeroScale());
      }
      catch (JposException je)
      {
        out.writeError("getCapZeroScale", je);
      }
    }
    if ((what == GET_ALL_PROPS) || (what == GET_PROPS))
    {
      try
      {
        out.write("  AsyncMode              :  " + jposDev.getAsyncMode());
      }
      catch (JposException je)
      {
        out.writeError("getAsyncMode", je);
      }
      try
      {
        out.write("  MaxDisplayTextChars    :  " + jposDev.getMaxDisplayTextChars());
      }
      catch (JposException je)
      {
        out.writeError("getMaxDisplayTextChars", je);
      }
      try
      {
        out.write("  MaximumWeight          :  " + jposDev.getMaximumWeight());
      }
      catch (JposException je)
      {
        out.writeError("getMaximumWeight", je);
      }
      try
      {
        out.write("  SalesPrice             :  " + jposDev.getSalesPrice());
      }
      catch (JposException je)
      {
        out.writeError("getSalesPrice", je);
      }
      // ScaleLiveWeight and StatusNotify are likewise queried only from 1.9 on.
      if (dsVersionSuperiorTo1009)
      {
        try
        {
          out.write("  ScaleLiveWeight        :  " + jposDev.getScaleLiveWeight());
        }
        catch (JposException je)
        {
          out.writeError("getScaleLiveWeight", je);
        }
        try
        {
          out.write("  StatusNotify           :  " + jposDev.getStatusNotify());
        }
        catch (JposException je)
        {
          out.writeError("getStatusNotify", je);
        }
      }
      try
      {
        out.write("  TareWeight             :  " + jposDev.getTareWeight());
      }
      catch (JposException je)
      {
        out.writeError("getTareWeight", je);
      }
      try
      {
        out.write("  UnitPrice              :  " + jposDev.getUnitPrice());
      }
      catch (JposException je)
      {
        out.writeError("getUnitPrice", je);
      }
      try
      {
        int value;
        // The value is captured inside the expression so the line shows the description followed
        // by the raw code in parentheses.
        out.write("  WeightUnit             :  " + JposConstDescriptionHelper.getScaleConstDescription("weightUnit", (value = jposDev.getWeightUnit())) + " ("
            + value + ")");
      }
      catch (JposException je)
      {
        out.writeError("getWeightUnit", je);
      }
      // ZeroValid is queried only from 1.13 on.
      if (dsVersionSuperiorTo1013)
      {
        try
        {
          out.write("  ZeroValid              :  " + jposDev.getZeroValid());
        }
        catch (JposException je)
        {
          out.writeError("getZeroValid", je);
        }
      }
    }
  }

  /**
   * Must run before refreshFrameContent, since the refresh touches the checkboxes created here.
   */
  public void build()
  {
    JTabbedPane theTab = null;

    JButton B = null;
    jListe = new JList(model);

    // Takes the first installed font family, in the order the environment lists them, that appears
    // in this list; "Courier" is used if none matches.
    MonospacedFontsNames = new Vector();
    MonospacedFontsNames.add("Courier New");
    MonospacedFontsNames.add("Monospace");
    MonospacedFontsNames.add("Monospaced");
    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    String[] fontNames = ge.getAvailableFontFamilyNames();
    chosenFont = "Courier";
    for (int i = 0; i < fontNames.length; i++)
    {
      if (MonospacedFontsNames.contains(fontNames[i]))
      {
        chosenFont = fontNames[i];
        break;
      }
    }

    // Simple mode replaces the whole UI with the ISimpleTest panel and wires its exit button to
    // the normal exit path.
    if (simpleTestMode)
    {
      simpleTest = new ScaleSimpleTest();

      setLayout(new WeightGridLayoutS(1, 1));
      add(simpleTest.setupGUI(FatherFrame, "Scale", outListe, openName), "x=0 y=0 xs=1 ys=1 ia=5");

      commonTest.setMessageWriter(out);

      B = simpleTest.getExitButton();
      B.addActionListener(new ActionListener()
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          btnExitDone();
        }
      });

      if (autorun)
      {
        // Runs doTest back to back on its own thread, with no stop condition, until the process
        // exits.
        Thread t = new Thread(new Runnable()
        {
          @Override
          public void run()
          {
            while (true)
            {
              simpleTest.doTest();
            }
          }
        } );
        t.start();
      }
      // Returning here means the scale tab, the expert panel and the device listener registrations
      // below are not set up in simple mode.
      return;
    }

    // Erzeuge MessageWriter und CommonTest
    out = new MessageWriterJpos(jListe, null, "Scale");
    commonTest.setMessageWriter(out);

    theTab = new JTabbedPane();
    theTab.add("common methods", commonTest.buildCommon());

    // WeightGridLayoutS takes column and row counts; the constraint strings give cell x/y, spans
    // xs/ys and an ia option.
    JPanel p = new JPanel(new WeightGridLayoutS(4, 10));
    B = new JButton("Clear List");
    B.setForeground(CommonTest.nonJposButtonsColor);
    p.add(B, "x=0 y=0 xs=1 ys=2 ia=5");
    B.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        btnClearListDone();
      }
    });

    B = new JButton("About");
    B.setForeground(CommonTest.nonJposButtonsColor);
    p.add(B, "x=1 y=0");
    // Without a parent frame there is nothing to attach the dialog to.
    if (FatherFrame == null)
      B.setEnabled(false);
    B.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        btnAboutDone();
      }
    });

    JButton buttonOutputTo = new JButton("Output To...");
    buttonOutputTo.setForeground(CommonTest.nonJposButtonsColor);
    p.add(buttonOutputTo, "x=2 y=0");
    buttonOutputTo.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        btnOutputToDone();
      }
    });

    B = new JButton("Exit program");
    B.setForeground(CommonTest.nonJposButtonsColor);
    p.add(B, "x=3 y=0");
    if (FatherFrame == null)
      B.setEnabled(false);
    B.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        btnExitDone();
      }
    });

    // Style 1 is Font.BOLD.
    jListe.setFont(new Font(chosenFont, 1, 12));
    p.add(scrListe = new JScrollPane(jListe, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED), "x=0 y=2 xs=4 ys=8");

    // Tabs go in the upper half and the log panel in the lower half; the minimum sizes limit how
    // far the divider can be dragged.
    JSplitPane splp = new JSplitPane(JSplitPane.VERTICAL_SPLIT, theTab, p);

    theTab.setMinimumSize(new Dimension(400, 300));
    p.setMinimumSize(new Dimension(400, 200));
    splp.setContinuousLayout(true);
    splp.resetToPreferredSizes();

    this.setLayout(new WeightGridLayoutS(1, 1));
    this.add(splp, "x=0 y=0 xs=1 ys=1 ia=2");

    JPanel p1 = new JPanel();
    p1.setLayout(new WeightGridLayoutS(3, 7));
    p1.setBackground(Color.lightGray);

    theTab.add("Scale Basics", p1);

    // Scale-specific controls; each text field sits next to the button that reads it.
    B = new JButton("Get Scale Properties");
    B.setForeground(CommonTest.nonJposButtonsColor);
    B.setToolTipText(out.getToolTipText("Scale.getProps"));
    B.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        btn_GetScaleProperties();
      }
    });
    p1.add(B, "x=1 y=0 xs=1 ys=1 ia=2");

    B = new JButton("Get Scale Caps");
    B.setForeground(CommonTest.nonJposButtonsColor);
    B.setToolTipText(out.getToolTipText("Scale.getCaps"));
    B.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        btn_GetScaleCaps();
      }
    });
    p1.add(B, "x=2 y=0 xs=1 ys=1 ia=2");

    // The three checkboxes write to the device when toggled; refreshFrameContentSpecific sets them
    // back from the device afterwards.
    chkAsyncMode = new JCheckBox("AsyncMode", false);
    p1.add(chkAsyncMode, "x=0 y=0 xs=1 ys=1");
    chkAsyncMode.addItemListener(new ItemListener()
    {
      @Override
      public void itemStateChanged(ItemEvent e)
      {
        chkboxSetAsyncMode(e);
      }
    });
    chkAsyncMode.setToolTipText(out.getToolTipText("Scale.setAsyncMode"));

    chkStatusNotify = new JCheckBox("StatusNotify", false);
    p1.add(chkStatusNotify, "x=2 y=1 xs=1 ys=1");
    chkStatusNotify.addItemListener(new ItemListener()
    {
      @Override
      public void itemStateChanged(ItemEvent e)
      {
        chkboxSetStatusNotify(e);
      }
    });
    chkStatusNotify.setToolTipText(out.getToolTipText("Scale.setStatusNotify"));

    chkZeroValid = new JCheckBox("ZeroValid", false);
    p1.add(chkZeroValid, "x=2 y=2 xs=1 ys=1");
    chkZeroValid.addItemListener(new ItemListener()
    {
      @Override
      public void itemStateChanged(ItemEvent e)
      {
        chkboxSetZeroValid(e);
      }
    });
    chkZeroValid.setToolTipText(out.getToolTipText("Scale.setZeroValid"));

    B = new JButton("setUnitPrice");
    B.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        btn_setUnitPrice();
      }
    });
    p1.add(B, "x=0 y=1 xs=1 ys=1 ia=2");
    B.setToolTipText(out.getToolTipText("Scale.setUnitPrice"));
    // Unit price in currency units with four implied decimals, so 1000 is logged as 0.1000.
    txtfieldSetUnitPrice = new JTextField("1000");
    p1.add(txtfieldSetUnitPrice, "x=1 y=1 xs=1 ys=1 ia=2");
    txtfieldSetUnitPrice.setToolTipText(out.getToolTipText("Scale.setUnitPriceTextField"));

    B = new JButton("setTareWeight");
    B.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        btn_setTareWeight();
      }
    });
    p1.add(B, "x=0 y=2 xs=1 ys=1 ia=2");
    B.setToolTipText(out.getToolTipText("Scale.setTareWeight"));
    // Tare weight with three implied decimals in the log, so 1500 would be logged as 1.500.
    txtfieldSetTareWeight = new JTextField("0");
    p1.add(txtfieldSetTareWeight, "x=1 y=2 xs=1 ys=1 ia=2");
    txtfieldSetTareWeight.setToolTipText(out.getToolTipText("Scale.setTareWeightTextField"));

    B = new JButton("readWeight");
    B.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        btn_readWeight();
      }
    });
    p1.add(B, "x=0 y=3 xs=1 ys=1 ia=2");
    B.setToolTipText(out.getToolTipText("Scale.readWeight"));
    // Timeout in milliseconds for readWeight.
    txtfieldReadWeightTimeout = new JTextField("5000");
    txtfieldReadWeightTimeout.setToolTipText(out.getToolTipText("Scale.readWeightTextField"));
    p1.add(txtfieldReadWeightTimeout, "x=1 y=3 xs=1 ys=1 ia=2");

    B = new JButton("zeroScale");
    B.setToolTipText(out.getToolTipText("Scale.zeroScale"));
    B.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        btn_zeroScale();
      }
    });
    p1.add(B, "x=2 y=4 xs=1 ys=1 ia=2");

    B = new JButton("displayText");
    B.setToolTipText(out.getToolTipText("Scale.displayText"));
    B.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        btn_displayText();
      }
    });
    p1.add(B, "x=0 y=4 xs=1 ys=1 ia=2");
    txtfieldDisplayText = new JTextField("Hello world.");
    txtfieldDisplayText.setToolTipText(out.getToolTipText("Scale.displayTextTextField"));
    p1.add(txtfieldDisplayText, "x=1 y=4 xs=1 ys=1 ia=2");

    B = new JButton("directIO");
    B.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        btn_directIO();
      }
    });
    p1.add(B, "x=0 y=5 xs=1 ys=1 ia=2");
    // The number before the first '-' in each entry is the command code that btn_directIO extracts
    // and sends.
    chcDirectIO = new JComboBox<String>(new String[] { "1 - Inquiry MT-SICS level and versions", "2 - Inquiry of balance data", "3 - tare the scale",
        "4 - Inquiry of balance SW version...", "5 - Inquiry of serial number", "8 - Enable fast readweight mode", "9 - Disable fast readweight mode",
        "10 - Enable send weight value immediately and repeat", "11 - Disable send weight value immediately and repeat", "0x80 - display article",
        "0x81 - reset display", });

    p1.add(chcDirectIO, "x=1 y=5 xs=1 ys=1 ia=2");
    txtfieldDirectIO = new JTextField("");
    p1.add(txtfieldDirectIO, "x=2 y=5 xs=1 ys=1 ia=2");

    JLabel lab = new JLabel("Wait time in event function [in ms]");
    lab.setHorizontalAlignment(JTextField.RIGHT);
    p1.add(lab, "x=0 y=6 xs=2 ys=1 ia=2");
    // Milliseconds that the data and error handlers sleep before re-enabling events; 0 disables
    // the wait.
    txtfieldWaitTimeEvent = new JTextField("0");
    txtfieldWaitTimeEvent.setToolTipText(out.getToolTipText("Scale.waitTimeEventTextTextField"));
    p1.add(txtfieldWaitTimeEvent, "x=2 y=6 xs=1 ys=1 ia=2");

    // The expert panel gets the same device and the writer current at this point.
    panelExpertDirectIO = new DirectIOExpertTestPanel(jposDev, out);
    panelExpertDirectIO.build();
    theTab.add("Expert DirectIO commands", panelExpertDirectIO);

    // This object receives all four event types; each handler logs and then refreshes the frame.
    jposDev.addDataListener(this);
    jposDev.addErrorListener(this);
    jposDev.addDirectIOListener(this);
    jposDev.addStatusUpdateListener(this);

    // Simple mode returned earlier, so this block always runs here: it installs a new writer bound
    // to the same list and selects the common methods tab.
    if (!simpleTestMode)
    {
      out = new MessageWriterJpos(jListe, null, "Scale");
      commonTest.setMessageWriter(out);
      theTab.setSelectedIndex(0);
    }
  }

  /**
   * Reads the price, passing 1000 as string2Int's default, and logs it as fixed point with four
   * decimals, e.g. 12345 becomes "1.2345". It refreshes afterwards whether or not the call
   * succeeded.
   */
  public void btn_setUnitPrice()
  {
    try
    {
      int val = CommonTest.string2Int(txtfieldSetUnitPrice.getText(), 1000);
      out.write(1, "Try to setUnitPrice(" + (val / 10000) + "." + String.format("%04d", val % 10000) + ")...");
      jposDev.setUnitPrice(val);
      out.write(" setUnitPrice() successful.");
    }
    catch (JposException je)
    {
      out.writeError("setUnitPrice", je);
    }
    refreshFrameContent();
  }

  public void btn_setTareWeight()
  {
    try
    {
      // 1000 is string2Int's default here, not the field's initial "0"; the log uses three
      // decimals, e.g. 2500 becomes "2.500".
      int val = CommonTest.string2Int(txtfieldSetTareWeight.getText(), 1000);
      out.write(1, "Try to setTareWeight(" + (val / 1000) + "." + String.format("%03d", val % 1000) + ")...");
      jposDev.setTareWeight(val);
      out.write(1, " setTareWeight() successful.");
    }
    catch (JposException je)
    {
      out.writeError("setTareWeight", je);
    }
    refreshFrameContent();
  }

  /**
   * In synchronous mode readWeight fills the array before returning and the weight is logged here.
   * In async mode the call returns at once and the weight is logged by dataOccurred; AsyncMode is
   * read after the call to choose which applies.
   */
  public void btn_readWeight()
  {
    try
    {
      int val = CommonTest.string2Int(txtfieldReadWeightTimeout.getText(), 1000);
      readWeigthWeight[0] = 0; // reset.
      out.write(1, "Try to readWeight(" + val + ")...");
      jposDev.readWeight(readWeigthWeight, val);
      if (!jposDev.getAsyncMode())
        out.write(1, " readWeight() successful, weight is " + readWeigthWeight[0] + ", Asyncmode is " + jposDev.getAsyncMode());
    }
    catch (JposException je)
    {
      out.writeError("readWeight", je);
    }
    refreshFrameContent();
  }

  /**
   * Sends the field text unchanged, quotes included, and logs the quoted text first.
   */
  public void btn_displayText()
  {
    try
    {
      String val = txtfieldDisplayText.getText();
      out.write(1, "Try to displayText(\"" + val + "\")...");
      jposDev.displayText(val);
      out.write(1, " displayText() successful.");
    }
    catch (JposException je)
    {
      out.writeError("displayText", je);
    }
    refreshFrameContent();
  }

  public void btn_zeroScale()
  {
    try
    {
      // zeroScale takes no arguments; success and failure are both logged and followed by a
      // refresh.
      out.write(1, "Try to zeroScale()");
      jposDev.zeroScale();
      out.write(1, " zeroScale() successful.");
    }
    catch (JposException je)
    {
      out.writeError("zeroScale", je);
    }
    refreshFrameContent();
  }

  /**
   * Derives the command code from the selected entry: the text before the first '-', or else
   * before the first space, trimmed and parsed with default 0. For example "10 - Enable send
   * weight..." yields 10. The call passes no data and a one-element string array for the result.
   */
  public void btn_directIO()
  {
    try
    {
      // the selected command
      int cmd = 0;
      String[] strArrVal = new String[1];
      String s = (String) chcDirectIO.getSelectedItem();
      int pos = s.indexOf('-');
      if (pos > 0)
      {
        s = s.substring(0, pos).trim();
      }
      else
      {
        pos = s.indexOf(' ');
        if (pos > 0)
        {
          s = s.substring(0, pos).trim();
        }
      }
      cmd = CommonTest.string2Int(s, 0);
      // strArrVal[0] is still null at this point, so the log shows obj = "null".
      out.write(1, "Try to directIO(cmd = " + cmd + ",..,obj = \"" + strArrVal[0] + "\")");
      jposDev.directIO(cmd, null, strArrVal);
      // Only these command codes show their returned string in the text field; the others leave it
      // unchanged.
      if ((cmd == 1) || (cmd == 2) || (cmd == 4) || (cmd == 5))
        txtfieldDirectIO.setText(strArrVal[0]);
      out.write(1, " directIO() successful!");
    }
    catch (JposException je)
    {
      out.writeError("directIO", je);
    }
    refreshFrameContent();
  }

  /**
   * Lists only the non-capability properties, between start and done lines.
   */
  public void btn_GetScaleProperties()
  {
    out.write(1, "Get Scale specific properties...");
    doGetSpecificPropertiesInternal(GET_PROPS);
    out.write(1, "Get Scale specific properties: done.");
  }

  /**
   * Lists only the Cap* values.
   */
  public void btn_GetScaleCaps()
  {
    out.write(1, "Get Scale specific capabilities...");
    doGetSpecificPropertiesInternal(GET_CAP_PROPS);
    out.write(1, "Get Scale specific capabilities: done.");
  }

  // ----------------- Button methods --------------------------------

  void btnClearListDone()
  {
    // Empties the visible log; output already sent elsewhere through "Output To..." is unaffected.
    model.removeAllElements();
  }

  void btnAboutDone()
  {
    // The "loading" line is written even when the method then returns without a frame.
    out.write("loading Aboutwindow in progress...");
    if (FatherFrame == null)
      return;
    AboutDialog.showAboutDialog(FatherFrame);
    out.write("Aboutwindow was successfully closed");
  }

  void btnOutputToDone()
  {
    out.write("loading OutputWindow in progress...");
    if (FatherFrame == null)
      return;
    OutputDialog.showAboutDialog(FatherFrame, jListe);
    out.write("OutputWindow was successfully closed");
  }

  void btnExitDone()
  {
    // Sends a closing event instead of exiting directly, so the window adapter in main runs its
    // shutdown steps.
    if (FatherFrame != null)
      FatherFrame.dispatchEvent(new WindowEvent(FatherFrame, WindowEvent.WINDOW_CLOSING));
  }

  // ----------------- Checkbox methods --------------------------------

  void chkboxSetAsyncMode(ItemEvent e)
  {
    // Skips changes made by a refresh; otherwise setting the box from the device would write the
    // same value back.
    if (inRefresh > 0)
      return;
    boolean TheState = (e.getStateChange() == ItemEvent.SELECTED);
    try
    {
      // On a closed device the toggle is not sent; the refresh that follows resets the box to
      // unchecked.
      if (jposDev.getState() != JPOS_S_CLOSED)
      {
        jposDev.setAsyncMode(TheState);
        out.write("AsyncMode was successfully set to " + TheState);
      }
    }
    catch (JposException je)
    {
      out.writeError("setAsyncMode", "" + TheState, je);
    }
    refreshFrameContent();
  }

  void chkboxSetStatusNotify(ItemEvent e)
  {
    // Same refresh guard as the AsyncMode handler.
    if (inRefresh > 0)
      return;
    boolean TheState = (e.getStateChange() == ItemEvent.SELECTED);
    try
    {
      // Maps the checkbox to SCAL_SN_ENABLED or SCAL_SN_DISABLED. Unlike AsyncMode, no device
      // state check is made first.
      if (TheState)
      {
        jposDev.setStatusNotify(SCAL_SN_ENABLED);
      }
      else
      {
        jposDev.setStatusNotify(SCAL_SN_DISABLED);
      }
      out.write("StatusNotify was successfully set to " + TheState);
    }
    catch (JposException je)
    {
      out.writeError("setStatusNotify", "" + TheState, je);
    }
    refreshFrameContent();
  }

  void chkboxSetZeroValid(ItemEvent e)
  {
    // Same refresh guard; the new state is passed to setZeroValid directly.
    if (inRefresh > 0)
      return;
    boolean TheState = (e.getStateChange() == ItemEvent.SELECTED);
    try
    {
      jposDev.setZeroValid(TheState);
      out.write("ZeroValid was successfully set to " + TheState);
    }
    catch (JposException je)
    {
      out.writeError("setZeroValid", "" + TheState, je);
    }
    refreshFrameContent();
  }

  // ----------------- Interface DataListener-------------------------------
  public void dataOccurred(DataEvent e)
  {
    // For an asynchronous readWeight the weight arrives in the event status, which is copied into
    // the shared result array and logged.
    out.write("---------Scale DataEvent start");
    numberOfDataEvents++;

    readWeigthWeight[0] = e.getStatus();
    out.write(1, " DataEvent received : readWeight() successful, weight is " + readWeigthWeight[0]);

    // Wait some time after receiving the message
    int i = CommonTest.string2Int(txtfieldWaitTimeEvent.getText(), 0);
    // An optional delay lets slow event handling be tested; values of 0 or below skip it, and an
    // interrupt just ends the sleep early.
    if (i > 0)
    {
      try
      {
        Thread.sleep(i);
      }
      catch (InterruptedException e1)
      {
        // do nothing here
      }
    }

    // Auto-enable data event?
    if (commonTest.getAutoDataEventEnabled())
    {
      try
      {
        // JavaPOS clears DataEventEnabled when it delivers a data event, so this re-arms the next
        // event when the common tab's auto option is on.
        jposDev.setDataEventEnabled(true);
      }
      catch (JposException je)
      {
        out.writeError("setDataEventEnabled", "true", je);
      }
    }
    refreshFrameContent();
    out.write("---------Scale DataEvent end");
  }

  // ----------------- Interface ErrorListener-------------------------------
  public void errorOccurred(ErrorEvent e)
  {
    // Counts and logs the error event, then applies the same optional delay and auto re-enable as
    // the data handler.
    numberOfErrorEvents++;
    out.writeErrorEvent("ErrorEvent received: Scale error", e);

    // Wait some time after receiving the message
    int i = CommonTest.string2Int(txtfieldWaitTimeEvent.getText(), 0);
    if (i > 0)
    {
      try
      {
        Thread.sleep(i);
      }
      catch (InterruptedException e1)
      {
        // do nothing here
      }
    }
    // Auto-enable data event?
    if (commonTest.getAutoDataEventEnabled())
    {
      try
      {
        jposDev.setDataEventEnabled(true);
      }
      catch (JposException je)
      {
        out.writeError("setDataEventEnabled", "true", je);
      }
    }
    refreshFrameContent();
  }

  // ----------------- Interface DirectIOListener-------------------------------
  public void directIOOccurred(DirectIOEvent e)
  {
    // DirectIO events are only logged and followed by a refresh; nothing is counted.
    out.writeDirectIOEvent(e);
    refreshFrameContent();
  }

  // ----------------- Interface StatusUpdateListener-------------------------------
  public void statusUpdateOccurred(StatusUpdateEvent e)
  {
    // Counts the status update, logs it and refreshes so the checkboxes match the device.
    numberOfStatusUpdateEvents++;
    out.writeStatusUpdateEvent(e);
    refreshFrameContent();
  }

  // ----------------- Overwriting Applet-methods --------------------------

  /**
   * Is ausgeführt, wenn das Applet geladen wird.
   */
  @Override
  public void init()
  {
    // Reads OPENNAME and SIMPLETESTMODE ("1" or, ignoring case, "on") before build(), because
    // build() branches on simpleTestMode.
    CommonTest.dbg("init() called.");
    this.openName = "WN_SCALE";

    String s = getParameter("OPENNAME");
    if (s != null)
      this.openName = s;
    s = getParameter("SIMPLETESTMODE");
    if (s != null)
      if (s.equals("1") || s.equalsIgnoreCase("on"))
        this.simpleTestMode = true;
    build();
    refreshFrameContent();
  }

  /** Wird immer ausgeführt, wenn das Applet sichtbar wird (der HTML-Seite)
   */
  @Override
  public void start()
  {
    CommonTest.dbg("start() called.");
    // Re-enables the applet that stop() disabled.
    this.setEnabled(true);
  }

  /** Wird immer ausgeführt, wenn das Applet unsichtbar wird (der HTML-Seite)
   */
  @Override
  public void stop()
  {
    CommonTest.dbg("stop() called.");
    // Closes an open device and ignores a close failure; the window adapter also calls this on
    // exit.
    if (jposDev.getState() != JPOS_S_CLOSED)
    {
      try
      {
        jposDev.close();
      }
      catch (JposException e)
      {
      }
    }
    this.setEnabled(false);
  }

  /** Wird beim Beenden des Applets ausgeführt (der HTML-Seite)
   */
  @Override
  public void destroy()
  {
    // Same close-if-open logic as stop(), without disabling the component.
    CommonTest.dbg("destroy() called.");
    if (jposDev.getState() != JPOS_S_CLOSED)
    {
      try
      {
        jposDev.close();
      }
      catch (JposException e)
      {
      }
    }

  }

  // Entry point
  public static void main(String[] Args)
  {
    // initialize geometry settings
    Rectangle WindowBounds = new Rectangle(1, 1, 640, 500);

    // checkGeometry may fill WindowBounds from leading arguments; the returned index points at the
    // first argument it did not use.
    int ArgIdx = CommonJposTest.checkGeometry(Args, WindowBounds);

    String V = VERSION;
    // Example: for "$Revision: 42 $" the text between the spaces is "42", so ".42" is appended to
    // the version.
    int i = SVN_REVISION.indexOf(' ');
    int j = SVN_REVISION.lastIndexOf(' ');
    if (i >= 0 && j > i)
      V += "." + SVN_REVISION.substring(i, j).trim();

    i = SVN_DATE.indexOf(' ');
    j = SVN_DATE.lastIndexOf(' ');
    if (i >= 0 && j > i)
      V += " from " + SVN_DATE.substring(i, j).trim();

    Frame frm = new Frame("JavaPOS.....Scale - Test program for JPOS.Scale, version " + V);

    // The icon is set only when the image is on the classpath.
    if (ScaleTest.class.getResource("/beetlejpos.gif") != null)
      frm.setIconImage(Toolkit.getDefaultToolkit().getImage(ScaleTest.class.getResource("/beetlejpos.gif")));

    ScaleTest JDevice = new ScaleTest(frm);
    // On close, stops the test (closing the device), disposes the frame and wakes main's wait on
    // the frame monitor. It then exits the JVM unless -f was given.
    class MyWindowAdapter extends WindowAdapter
    {
      Frame frm;
      ScaleTest tst;

      public MyWindowAdapter(Frame frm, ScaleTest tst)
      {
        this.frm = frm;
        this.tst = tst;
      }

      @Override
      public void windowClosing(WindowEvent e)
      {
        tst.stop(); // try to close the jpos-task.
        this.frm.dispose();
        synchronized (this.frm)
        {
          this.frm.notify();
        }
        if (!tst.startedFromAnotherFrame)
          System.exit(0);
      }
    }
    MyWindowAdapter l = new MyWindowAdapter(frm, JDevice);

    frm.addWindowListener(l);

    // Flags are recognised only in the order -s, -f, -a, before the name. For example "-a -s" sets
    // autorun, and "-s" then becomes the open name.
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
    if (ArgIdx < Args.length && Args[ArgIdx].equals("-a"))
    {
      JDevice.autorun = true;
      ArgIdx++;
    }
    JDevice.openName = "WN_SCALE";
    // Any argument left after the flags is taken as the logical device name.
    if (ArgIdx < Args.length)
      JDevice.openName = Args[ArgIdx];
    System.out.println("OpenName is '" + JDevice.openName + "'");
  
    // The UI is built before the first refresh and before the panel is added to the frame.
    JDevice.build();
    JDevice.refreshFrameContent();
    frm.add("Center", JDevice);

    frm.setBounds(WindowBounds);
    frm.show();

    // Blocks the main thread until windowClosing calls notify on the frame; with -f the method
    // then returns instead of the JVM exiting.
    synchronized (frm)
    {
      try
      {
        frm.wait();
      }
      catch (InterruptedException e)
      {
      }
    }
  }
}
