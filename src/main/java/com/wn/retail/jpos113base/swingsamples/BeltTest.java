/*
 * A Swing test panel for a JavaPOS Belt control that runs either as an applet (init, start, stop,
 * destroy) or stand-alone through main, which wraps it in a Frame. build() creates the GUI in one
 * of two modes: simple mode hands the whole area to a BeltSimpleTest, and full mode builds tabs
 * for common methods, Belt properties, Belt methods and expert DirectIO commands above a message
 * list. Each button handler makes one Belt call, logs the attempt and the result through the
 * MessageWriterJpos in out, and then calls refreshFrameContent. openName and simpleTestMode must
 * be set before build(), and build() must run before any refresh, because it creates out and all
 * widgets and registers the event listeners.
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
import java.awt.GraphicsEnvironment;
import java.awt.List;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import jpos.Belt;
import jpos.JposConst;
import jpos.JposException;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * A Test program for belt implementation.
 */
public class BeltTest
      extends Applet
      implements JposConst, DirectIOListener, StatusUpdateListener, IForJposCommonTest
{
   public static final String VERSION = "1.13";
   /**
    * main takes the text between this string's first and last space and trims it: the first space
    * follows the colon and the last comes before the closing dollar, so "10542" is appended and
    * the title version becomes "1.13.10542".
    */
   public static final String SVN_REVISION = "$Revision: 10542 $";
   /**
    * main cuts this string the same way, between its first and last space, and appends the trimmed
    * text after " from " in the window title.
    */
   public static final String SVN_DATE = "$LastChangedDate:: 2012-11-28 18:09:31#$";
   public static final String PRG_NAME = "swingsamples.BeltTest"; //$NON-NLS-1$
   static Color nonJposButtonsColor = Color.blue;
   /**
    * Set only in simple mode by build(), which also takes the exit button from it.
    */
   private ISimpleTest simpleTest = null;
   /**
    * Incremented once per StatusUpdateEvent received by statusUpdateOccurred.
    */
   private int numberOfStatusUpdateEvents = 0;

   /**
    * Applet-hosted form: FatherFrame stays null, so build() disables the About and Exit buttons
    * and btnExitDone does nothing.
    */
   public BeltTest()
   {
      this(null);
   }

   /**
    * Used by main; the frame is the parent for the About and Output dialogs and the target of the
    * close event that btnExitDone posts.
    */
   public BeltTest(Frame Frm)
   {
      FatherFrame = Frm;
   }

   /**
    * Every device call in this class goes through this control, and getJposControl hands the same
    * instance to the common test.
    */
   Belt jposDev = new Belt();
   /**
    * Full mode creates this in build() so that it writes into jListe; before build() it is null,
    * and handlers and tooltips created in build() depend on it.
    */
   private MessageWriterJpos out = null;
   /**
    * Set from the SIMPLETESTMODE applet parameter or the -s argument before build(); it selects
    * the layout in build() and suppresses the common refresh.
    */
   private boolean simpleTestMode = false;
   /**
    * Set by the -f argument; when true, closing the window disposes the frame without ending the
    * JVM.
    */
   private boolean startedFromAnotherFrame = false;
   /**
    * Receives this instance as its callback object, so it can reach the device, open name and
    * device-specific hooks through the interface methods.
    */
   CommonJposTest commonTest = new CommonJposTest(this, false, false, true, false);

   private java.awt.Frame FatherFrame;

   private JFramePanel beltMethods;
   private JFramePanel beltProperties;

   JFramePanel commonproperties;

   private JPanel pnlEmpty;
   private JTextField txtfieldMoveBackward;
   private JTextField txtfieldMoveForward;
   /**
    * Logical device name, defaulted in init() and main and overridable by the OPENNAME parameter
    * or the last command-line argument; it reaches the common test through getOpenName and the
    * simple test through setupGUI.
    */
   public String openName;

   public boolean withListPrint = true;

   /**
    * Refresh the common and the device specific parts of the GUI.
    */
   private void refreshFrameContent()
   {
      // The counter is raised before and lowered after the common refresh, so it is nonzero only
      // while that refresh is in progress.
      inRefresh++;
      // In simple mode the full-mode widgets are never built, so the common refresh is skipped
      // entirely.
      if(!simpleTestMode)
         commonTest.refreshFrameContent(this, out);
      inRefresh--;
   }

   /**
    * Add here all actions which must be done before doing a claim
    * (beginInsertion/BeginRemoval for example)
    */
   @Override
   public void doActionClaim()
   {
   }

   /**
    * Add here all actions which must be done before doing a release
    * (endInsertion/endRemoval for example)
    */
   @Override
   public void doActionRelease()
   {
   }

   /**
    * Add here all actions which must be done before doing a clearInput()
    */
   @Override
   public void doActionClearInput()
   {
   }

   /**
    * Add here all actions which must be done before doing a clearOutput
    */
   @Override
   public void doActionClearOutput()
   {
   }

   /**
    * If your class contains other properties absolutely related to the specific device,
    * Write here all property controls which belong to a device and must be cleared after
    * closing a device.
    */
   @Override
   public void doActionClearInputProperties()
   {
   }

   /**
    * Name of this device class used in error message;
    * best the name of the hardware device
    */
   @Override
   public String getDeviceClassName()
   {
      return "Belt"; //$NON-NLS-1$
   }

   /**
    * @return A reference to the main class (in case of JposControl)
    * or one of the service classes (in case of a service) of this project.
    */
   @Override
   public BaseControl getJposControl()
   {
      return jposDev;
   }

   @Override
   public String getOpenName()
   {

      return openName;
   }

   /**
    * Refresh the UI with the specific device properties|Read properties from the OPos device and display them
    * within the GUI
    */
   @Override
   public void refreshFrameContentSpecific(MessageWriterJpos out)
   {
      // With the device open, the four AutoStop values are read into the widgets, each getter in
      // its own try block so that one failing property still lets the others update. With the
      // device closed, the widgets are blanked so that no stale values remain on screen.
      if(jposDev.getState() != JposConst.JPOS_S_CLOSED)
      {
         try
         {
            chkAutoStopBackward.setSelected(jposDev.getAutoStopBackward());
         }
         catch(JposException je)
         {
            out.writeError("getAutoStopBackward", je); //$NON-NLS-1$
         }
         try
         {
            chkAutoStopForward.setSelected(jposDev.getAutoStopForward());
         }
         catch(JposException je)
         {
            out.writeError("getAutoStopForward", je); //$NON-NLS-1$
         }
         try
         {
            // The int is turned into text here; the matching "set" button parses this same field
            // back into an int.
            txtfieldAutoStopForwardDelayTime.setText("" + //$NON-NLS-1$
                  jposDev.getAutoStopForwardDelayTime());
         }
         catch(JposException je)
         {
            out.writeError("getAutoStopForwardDelayTime", je); //$NON-NLS-1$
         }
         try
         {
            txtfieldAutoStopBackwardDelayTime.setText("" + //$NON-NLS-1$
                  jposDev.getAutoStopBackwardDelayTime());
         }
         catch(JposException je)
         {
            out.writeError("getAutoStopBackwardDelayTime", je); //$NON-NLS-1$
         }
      }
      else
      {
         chkAutoStopBackward.setSelected(false);
         chkAutoStopForward.setSelected(false);
         txtfieldAutoStopForwardDelayTime.setText(""); //$NON-NLS-1$
         txtfieldAutoStopBackwardDelayTime.setText(""); //$NON-NLS-1$
      }
   }

   @Override
   public void doActionClose()
   {
      // The command list is cleared first so that cmb_DirectIOSelection, which runs when the combo
      // selection changes, finds no list and returns early while the items are being removed.
      commandsList = null;
      cmbDirectIOCmd.removeAllItems();
   }

   @Override
   public void doActionOpen()
   {
      // Initialize the panel for expert DirectIO commands
      panelExpertDirectIO.initDirectIO();
   }

   @Override
   public void doActionSetDeviceEnabled(boolean enable)
   {
   }

   /**
    * Get all more specific properties for the currently selected switch type.
    */
   @Override
   public void doGetSpecificProperties()
   {
      // Each getter has its own try block, so a property the service rejects is logged through
      // writeErrorDescription and the remaining properties are still printed; the labels are
      // padded to one width so the values line up in the list.
      try
      {
         out.write("CapAutoStopBackward              :" + jposDev.getCapAutoStopBackward()); //$NON-NLS-1$
      }
      catch(JposException je)
      {
         out.writeErrorDescription("getCapAutoStopBackward()", je); //$NON-NLS-1$
      }
      try
      {
         out.write("CapAutoStopForward               :" + jposDev.getCapAutoStopForward()); //$NON-NLS-1$
      }
      catch(JposException je)
      {
         out.writeErrorDescription("getCapAutoStopForward()", je); //$NON-NLS-1$
      }
      try
      {
         out.write("CapAutoStopBackwardItemCount     :" //$NON-NLS-1$
                 + jposDev.getCapAutoStopBackwardItemCount());
      }
      catch(JposException je)
      {
         out.writeErrorDescription("getCapAutoStopBackwardItemCount()", //$NON-NLS-1$
                 je);
      }
      try
      {
         out.write("CapAutoStopForwardItemCount      :" //$NON-NLS-1$
                 + jposDev.getCapAutoStopForwardItemCount());
      }
      catch(JposException je)
      {
         out.writeErrorDescription("getCapAutoStopForwardItemCount()", je); //$NON-NLS-1$
      }
      try
      {
         out.write("CapLightBarrierBackward          :" //$NON-NLS-1$
                 + jposDev.getCapLightBarrierBackward());
      }
      catch(JposException je)
      {
         out.writeErrorDescription("getCapLightBarrierBackward()", je); //$NON-NLS-1$
      }
      try
      {
         out.write("CapLightBarrierForward           :" //$NON-NLS-1$
                 + jposDev.getCapLightBarrierForward());
      }
      catch(JposException je)
      {
         out.writeErrorDescription("getCapLightBarrierForward()", je); //$NON-NLS-1$
      }
      try
      {
         out.write("CapSpeedStepsForward             :" //$NON-NLS-1$
                 + jposDev.getCapSpeedStepsForward());
      }
      catch(JposException je)
      {
         out.writeErrorDescription("getCapSpeedStepsForward()", je); //$NON-NLS-1$
      }
      try
      {
         out.write("CapSpeedStepsBackward            :" //$NON-NLS-1$
                 + jposDev.getCapSpeedStepsBackward());
      }
      catch(JposException je)
      {
         out.writeErrorDescription("getCapSpeedStepsBackward()", je); //$NON-NLS-1$
      }
      try
      {
         out.write("CapMoveBackward                  :" //$NON-NLS-1$
                 + jposDev.getCapMoveBackward());
      }
      catch(JposException je)
      {
         out.writeErrorDescription("getCapMoveBackward()", je); //$NON-NLS-1$
      }
      try
      {
         out.write("AutoStopBackwardDelayTime        :" //$NON-NLS-1$
                 + jposDev.getAutoStopBackwardDelayTime());
      }
      catch(JposException je)
      {
         out.writeErrorDescription("getAutoStopBackwardDelayTime()", //$NON-NLS-1$
                 je);
      }
      try
      {
         out.write("AutoStopForwardDelayTime         :" //$NON-NLS-1$
                 + jposDev.getAutoStopForwardDelayTime());
      }
      catch(JposException je)
      {
         out.writeErrorDescription("getAutoStopForwardDelayTime()", je); //$NON-NLS-1$
      }
      try
      {
         out.write("AutoStopBackwardItemCount        :" //$NON-NLS-1$
                 + jposDev.getAutoStopBackwardItemCount());
      }
      catch(JposException je)
      {
         out.writeErrorDescription("getAutoStopBackwardItemCount()", je); //$NON-NLS-1$
      }
      try
      {
         out.write("AutoStopForwardItemCount         :" //$NON-NLS-1$
                 + jposDev.getAutoStopForwardItemCount());
      }
      catch(JposException je)
      {
         out.writeErrorDescription("getAutoStopForwardItemCount()", je); //$NON-NLS-1$
      }
      try
      {
         out.write("CapAutoStopBackward              :" //$NON-NLS-1$
                 + jposDev.getCapAutoStopBackward());
      }
      catch(JposException je)
      {
         out.writeErrorDescription("getCapAutoStopBackward()", je); //$NON-NLS-1$
      }
      try
      {
         out.write("AutoStopForwardDelayTime         :" //$NON-NLS-1$
                 + jposDev.getAutoStopForwardDelayTime());
      }
      catch(JposException je)
      {
         out.writeErrorDescription("getAutoStopForwardDelayTime()", je); //$NON-NLS-1$
      }
      try
      {
         out.write("CapSecurityFlapBackward          :" //$NON-NLS-1$
                 + jposDev.getCapSecurityFlapBackward());
      }
      catch(JposException je)
      {
         out.writeErrorDescription("getCapSecurityFlapBackward()", je); //$NON-NLS-1$
      }
      try
      {
         out.write("CapSecurityFlapForward           :" //$NON-NLS-1$
                 + jposDev.getCapSecurityFlapForward());
      }
      catch(JposException je)
      {
         out.writeErrorDescription("getCapSecurityFlapForward()", je); //$NON-NLS-1$
      }

      // get state properties
      try
      {
         out.write("LightBarrierBackwardInterrupted  :" //$NON-NLS-1$
                 + jposDev.getLightBarrierBackwardInterrupted());
      }
      catch(JposException je)
      {
         out.writeErrorDescription("getLightBarrierBackwardInterrupted()", //$NON-NLS-1$
                 je);
      }
      try
      {
         out.write("LightBarrierForwardInterrupted   :" //$NON-NLS-1$
                 + jposDev.getLightBarrierForwardInterrupted());
      }
      catch(JposException je)
      {
         out.writeErrorDescription("getLightBarrierForwardInterrupted()", //$NON-NLS-1$
                 je);
      }
      try
      {
         out.write("SecurityFlapBackwardOpened       :" //$NON-NLS-1$
                 + jposDev.getSecurityFlapBackwardOpened());
      }
      catch(JposException je)
      {
         out.writeErrorDescription("getSecurityFlapBackwardOpened()", je); //$NON-NLS-1$
      }
      try
      {
         out.write("SecurityFlapForwardOpened        :" //$NON-NLS-1$
                 + jposDev.getSecurityFlapForwardOpened());
      }
      catch(JposException je)
      {
         out.writeErrorDescription("getSecurityFlapForwardOpened()", je); //$NON-NLS-1$
      }
      try
      {
         // The numeric MotionStatus is passed through the description helper, so the list shows
         // its readable constant name instead of the raw number.
         out.write("MotionStatus                     :" //$NON-NLS-1$
                 + JposConstDescriptionHelper
                 .getBeltConstDescription(
                         "motionStatus", jposDev.getMotionStatus())); //$NON-NLS-1$
      }
      catch(JposException je)
      {
         out.writeErrorDescription("getMotionStatus()", je); //$NON-NLS-1$
      }
   }

   /**
    * Build up the user interface.
    */
   private void build()
   {
      JTabbedPane theTab = null;
      JButton B = null;

      // The list shows the shared model, so clearing the model in btnClearListDone empties what is
      // on screen.
      jListe = new JList(model);
      MonospacedFontsNames = new Vector();
      MonospacedFontsNames.add("Courier New");
      MonospacedFontsNames.add("Monospace");
      MonospacedFontsNames.add("Monospaced");

      // The installed font families are scanned in the order the graphics environment returns
      // them, and the first one that appears in MonospacedFontsNames wins. For example, a system
      // that offers only "Monospaced" yields "Monospaced"; if none match, "Courier" is used.
      GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
      String[] fontNames = ge.getAvailableFontFamilyNames();

      chosenFont = "Courier";
      for(int i = 0; i < fontNames.length; i++)
      {
         if(MonospacedFontsNames.contains(fontNames[i]))
         {
            chosenFont = fontNames[i];
            break;
         }
      }

      // Simple mode fills the applet with one cell holding the simple test's GUI, wires its exit
      // button and returns early, so none of the full-mode panels, listeners or fields below are
      // created.
      if(simpleTestMode)
      {
         simpleTest = new BeltSimpleTest();
         setLayout(new WeightGridLayoutS(1, 1));
         add(simpleTest.setupGUI(FatherFrame, "Belt", outListe, openName), "x=0 y=0 xs=1 ys=1 ia=5");
         commonTest.setMessageWriter(out);
         B = simpleTest.getExitButton();
         B.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               btnExitDone();
            }
         });
         return;
      }
      else
      {
         out = new MessageWriterJpos(jListe, null, "POSPrinter"); //$NON-NLS-1$
      }
      // The common test gets the writer before buildCommon() is called below.
      commonTest.setMessageWriter(out);

      theTab = new JTabbedPane();

      // Picking an entry runs cmb_DirectIOSelection, which copies the matching command number into
      // txtfieldDirectIOCmdNumber.
      cmbDirectIOCmd = new JComboBox();
      cmbDirectIOCmd.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            cmb_DirectIOSelection();
         }
      });
      txtfieldDirectIOCmdNumber = new JTextField();

      // prepare panel for Belt methods
      beltMethods = new JFramePanel();
      beltMethods.setLayout(new WeightGridLayoutS(10, 10));

      // prepare panel for Belt properties
      beltProperties = new JFramePanel();
      beltProperties.setLayout(new WeightGridLayoutS(20, 16));

      // The tab order is: common methods, properties, methods, and the expert DirectIO tab added
      // further down.
      theTab.add("common methods", commonTest.buildCommon());
      theTab.add(beltProperties, "Belt Properties");
      theTab.add(beltMethods, "Belt Methods");

      // panel for common parts.
      JPanel p = new JPanel(new WeightGridLayoutS(4, 10));
      B = new JButton("Clear List");
      B.setForeground(CommonTest.nonJposButtonsColor);
      p.add(B, "x=0 y=0 xs=1 ys=2 ia=5"); //$NON-NLS-1$
      B.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            btnClearListDone();
         }
      });

      B = new JButton("About");
      B.setForeground(CommonTest.nonJposButtonsColor);
      p.add(B, "x=1 y=0");
      // Both About and Exit need a parent frame, so they are disabled when the panel runs as an
      // applet.
      if(FatherFrame == null)
         B.setEnabled(false);
      B.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            btnAboutDone();
         }
      });
      btnOutputTo = new JButton("Output To...");
      btnOutputTo.setForeground(CommonTest.nonJposButtonsColor);
      p.add(btnOutputTo, "x=2 y=0");
      btnOutputTo.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            btn_OutputTo();
         }
      });
      B = new JButton("Exit program");
      B.setForeground(CommonTest.nonJposButtonsColor);
      B.setFont(new Font("", Font.BOLD, 12));
      p.add(B, "x=3 y=0");
      if(FatherFrame == null)
         B.setEnabled(false);
      B.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            btnExitDone();
         }
      });
      // Uses the monospaced family chosen above so that the padded property labels stay aligned.
      jListe.setFont(new Font(chosenFont, Font.BOLD, 12));
      p.add(scrListe = new JScrollPane(jListe,
              JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
              JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED),
              "x=0 y=2 xs=4 ys=8");
      // The tabs sit above the button and message area; the minimum sizes keep the divider from
      // collapsing either part below 400 by 300 and 400 by 200.
      JSplitPane splp = new JSplitPane(JSplitPane.VERTICAL_SPLIT, theTab, p);
      theTab.setMinimumSize(new Dimension(400, 300));
      p.setMinimumSize(new Dimension(400, 200));

      splp.setContinuousLayout(true);
      splp.resetToPreferredSizes();

      setLayout(new WeightGridLayoutS(1, 1));
      add(splp, "x=0 y=0 xs=1 ys=1 ia=2");

      /* panel for Expert DirectIO cmd */
      panelExpertDirectIO = new DirectIOExpertTestPanel(jposDev, out);
      panelExpertDirectIO.build();
      theTab.add("Expert DirectIO commands", panelExpertDirectIO);

      // Add this test program as a listener for JavaPOS events.
      jposDev.addDirectIOListener(this);
      jposDev.addStatusUpdateListener(this);


      pnlAutoStop = new JPanel();
      pnlAutoStop.setBackground(Color.lightGray);
      pnlAutoStop.setLayout(new WeightGridLayoutS(10, 10));


      beltProperties.add(pnlAutoStop, "x=0 y=0 xs=10 ys=10 ia=1");


      // Both checkboxes show the AutoStop values that refreshFrameContentSpecific reads from the
      // device.
      chkAutoStopBackward = new JCheckBox();


      pnlAutoStop.add(chkAutoStopBackward, "x=0 y=0 xs=10 ys=5 ia=1");
      chkAutoStopBackward.setToolTipText(out.getToolTipText("Belt.AutoStopBackward"));
      chkAutoStopBackward.setText("AutoStopBackward");



      chkAutoStopForward = new JCheckBox();


      pnlAutoStop.add(chkAutoStopForward, "x=0 y=5 xs=10 ys=5 ia=1");
      chkAutoStopForward.setToolTipText(out.getToolTipText("Belt.AutoStopForward"));
      chkAutoStopForward.setText("AutoStopForward");




      // Fills the lower half of the property grid below the AutoStop and delay-time panels.
      pnlEmpty = new JPanel();
      pnlEmpty.setBackground(Color.LIGHT_GRAY);
      beltProperties.add(pnlEmpty, "x=0 y=10 xs=20 ys=10 ia=1");


      pnlAutoStopForwardDelayTime = new JFramePanel();
      pnlAutoStopForwardDelayTime.setTitle("AutoStopForwardDelayTime");
      pnlAutoStopForwardDelayTime.setLayout(new WeightGridLayoutS(10, 10));
      beltProperties.add(pnlAutoStopForwardDelayTime, "x=10 y=0 xs=10 ys=5 ia=1");

      // Shows the current forward delay time after a refresh and supplies the value that the "set"
      // button parses.
      txtfieldAutoStopForwardDelayTime = new JTextField();
      pnlAutoStopForwardDelayTime.add(txtfieldAutoStopForwardDelayTime, "x=0 y=0 xs=5 ys=10 ia=1");

      btnAutoStopForwardDelayTime = new JButton("set");
      btnAutoStopForwardDelayTime.setToolTipText(out.getToolTipText("Belt.AutoStopForwardDelayTime"));
      btnAutoStopForwardDelayTime.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            btn_setAutoStopForwardDelayTime();
         }
      });
      pnlAutoStopForwardDelayTime.add(btnAutoStopForwardDelayTime, "x=5 y=0 xs=5 ys=10 ia=1");

      pnlAutoStopBackwardDelayTime = new JFramePanel();
      pnlAutoStopBackwardDelayTime.setTitle("AutoStopBackwardDelayTime");
      pnlAutoStopBackwardDelayTime.setLayout(new WeightGridLayoutS(10, 10));
      beltProperties.add(pnlAutoStopBackwardDelayTime, "x=10 y=5 xs=10 ys=5 ia=1");

      // Same role as the forward field, for the backward delay time.
      txtfieldAutoStopBackwardDelayTime = new JTextField();
      pnlAutoStopBackwardDelayTime.add(txtfieldAutoStopBackwardDelayTime, "x=0 y=0 xs=5 ys=10 ia=1");
      btnAutoStopBackwardDelayTime = new JButton("set");

      btnAutoStopBackwardDelayTime.setToolTipText(out.getToolTipText("Belt.AutoStopBackwardDelayTime"));
      btnAutoStopBackwardDelayTime.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            btn_setAutoStopBackwardDelayTime();
         }
      });
      pnlAutoStopBackwardDelayTime.add(btnAutoStopBackwardDelayTime, "x=5 y=0 xs=5 ys=10 ia=1");



      pnlresetItemCount = new JFramePanel();
      pnlresetItemCount.setTitle("resetItemCount");
      pnlresetItemCount.setLayout(new WeightGridLayoutS(10, 10));
      btnresetItemCount = new JButton("resetItemCount");
      beltMethods.add(pnlresetItemCount, "x=0 y=0 xs=5 ys=5 ia=1");


      pnlresetItemCount.add(btnresetItemCount, "x=0 y=5 xs=10 ys=5 ia=1");

      lbldirectionResetItemCount = new JLabel("Direction :");
      cmbdirectionResetItemCount = new JComboBox();
      // The blank first entry means nothing is selected yet; directionResetItemCount keeps its
      // initial 0 until the user picks an entry.
      cmbdirectionResetItemCount.addItem("");
      cmbdirectionResetItemCount.addItem("BELT_RIC_BACKWARD");
      cmbdirectionResetItemCount.addItem("BELT_RIC_FORWARD");
      cmbdirectionResetItemCount.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            // Choosing the backward entry stores 1 and any other choice, including the blank one,
            // stores 2; btn_resetItemCount passes the stored value to resetItemCount.
            if(cmbdirectionResetItemCount.getSelectedItem() == "BELT_RIC_BACKWARD")
               directionResetItemCount = 1;
            else
               directionResetItemCount = 2;
         }
      });
      pnlresetItemCount.add(cmbdirectionResetItemCount, "x=4 y=1 xs=6 ys=4 ia=1");
      pnlresetItemCount.add(lbldirectionResetItemCount, "x=0 y=1 xs=4 ys=4 ia=1");

      btnresetItemCount.setToolTipText(out.getToolTipText("Belt.ResetItemCount"));

      btnresetItemCount.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            btn_resetItemCount();
         }
      });



      pnladjustItemCount = new JFramePanel();
      pnladjustItemCount.setTitle("adjustItemCount");
      pnladjustItemCount.setLayout(new WeightGridLayoutS(10, 10));
      beltMethods.add(pnladjustItemCount, "x=0 y=5 xs=5 ys=5 ia=1");
      btnadjustItemCount = new JButton("adjustItemCount");
      btnadjustItemCount.setToolTipText(out.getToolTipText("Belt.AdjustItemCount"));
      pnladjustItemCount.add(btnadjustItemCount, "x=0 y=6 xs=10 ys=4 ia=1");
      btnadjustItemCount.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            btn_adjustItemCount();
         }
      });


      cmbdirectionAdjustItemCount = new JComboBox();
      cmbdirectionAdjustItemCount.addItem("");
      cmbdirectionAdjustItemCount.addItem("BELT_AIC_BACKWARD");
      cmbdirectionAdjustItemCount.addItem("BELT_AIC_FORWARD");
      cmbdirectionAdjustItemCount.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            // Same mapping as the reset combo box: the backward entry gives 1 and any other choice
            // gives 2, for use by btn_adjustItemCount.
            if(cmbdirectionAdjustItemCount.getSelectedItem() == "BELT_AIC_BACKWARD")
               directionAdjustCount = 1;
            else
               directionAdjustCount = 2;
         }
      });
      pnladjustItemCount.add(cmbdirectionAdjustItemCount, "x=4 y=0 xs=6 ys=3 ia=1");


      lbldirectionAdjustItemCount = new JLabel("Direction :");
      pnladjustItemCount.add(lbldirectionAdjustItemCount, "x=0 y=0 xs=4 ys=3 ia=1");

      // The count starts at 1 and is parsed only when adjustItemCount is pressed.
      txtfieldcountAdjustItemCount = new JTextField("1");
      pnladjustItemCount.add(txtfieldcountAdjustItemCount, "x=4 y=3 xs=6 ys=3 ia=1");
      lblcountAdjustItemCount = new JLabel("Count :");
      pnladjustItemCount.add(lblcountAdjustItemCount, "x=0 y=3 xs=4 ys=3 ia=1");



      pnlstopResetBelt = new JFramePanel();
      pnlstopResetBelt.setTitle("stop/resetBelt");
      pnlstopResetBelt.setLayout(new WeightGridLayoutS(10, 10));
      beltMethods.add(pnlstopResetBelt, "x=5 y=5 xs=5 ys=5 ia=1");

      btnstopBelt = new JButton("stopBelt");
      pnlstopResetBelt.add(btnstopBelt, "x=0 y=0 xs=10 ys=5 ia=1");
      btnstopBelt.setToolTipText(out.getToolTipText("Belt.StopBelt"));

      btnstopBelt.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            btn_stopBelt();
         }
      });

      btnresetBelt = new JButton("resetBelt");
      btnresetBelt.setToolTipText(out.getToolTipText("Belt.ResetBelt"));
      pnlstopResetBelt.add(btnresetBelt, "x=0 y=5 xs=10 ys=5 ia=1");
      btnresetBelt.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            btn_resetBelt();
         }
      });

      pnlmoveBelt = new JFramePanel();
      // The title shows the speed range the user is expected to enter; both speed fields start at
      // the maximum, 8.
      pnlmoveBelt.setTitle("moveBelt (Speed max=8- min=1])");
      pnlmoveBelt.setLayout(new WeightGridLayoutS(10, 10));
      beltMethods.add(pnlmoveBelt, "x=5 y=0 xs=5 ys=5 ia=1");

      btnmoveBackward = new JButton("moveBackward");
      pnlmoveBelt.add(btnmoveBackward, "x=5 y=5 xs=5 ys=5 ia=1");
      btnmoveBackward.setToolTipText(out.getToolTipText("Belt.MoveBackward"));
      btnmoveBackward.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            btn_moveBackward();
         }
      });
      // Parsed on each press of moveBackward; it is not checked against the range in the title.
      txtfieldMoveBackward = new JTextField("8");
      pnlmoveBelt.add(txtfieldMoveBackward, "x=0 y=5 xs=5 ys=5 ia=1");


      btnmoveForward = new JButton("moveForward");

      btnmoveForward.setToolTipText(out.getToolTipText("Belt.MoveForward"));

      txtfieldMoveForward = new JTextField("8");
      pnlmoveBelt.add(txtfieldMoveForward, "x=0 y=0 xs=5 ys=5 ia=1");

      pnlmoveBelt.add(btnmoveForward, "x=5 y=0 xs=5 ys=5 ia=1");


      btnmoveForward.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            btn_moveForward();
         }
      });
   }

   void btnAboutDone()
   {
      // The progress line is written even when there is no parent frame and the method returns
      // without a dialog.
      out.write("loading Aboutwindow in progress...");
      if(FatherFrame == null)
         return;
      AboutDialog.showAboutDialog(FatherFrame);
      out.write("Aboutwindow was successfully closed");
   }

   void btnClearListDone()
   {
      model.removeAllElements();
   }

   void btnExitDone()
   {
      // Posting WINDOW_CLOSING runs the frame's window listeners; under main this is
      // MyWindowAdapter, which stops the test, disposes the frame and may exit.
      if(FatherFrame != null)
         FatherFrame.dispatchEvent(new WindowEvent(FatherFrame, WindowEvent.WINDOW_CLOSING));
   }

   protected void btn_OutputTo()
   {
      out.write("loading OutputWindow in progress...");
      // The dialog receives jListe so it can work with the current list of messages.
      OutputDialog.showAboutDialog(FatherFrame, jListe);
      out.write("OutputWindow was successfully closed");

   }

   /**
    * The count is parsed inside the try block, before the device call, so text such as "abc"
    * raises NumberFormatException, the device is not called, and the refresh still runs.
    */
   protected void btn_adjustItemCount()
   {
      try
      {
         out.write(1, "Try to call adjustItemCount()");

         jposDev.adjustItemCount(
                 directionAdjustCount,
                 Integer.parseInt(txtfieldcountAdjustItemCount.getText()));


         out.write(1, "adjustItemCount() was successful");
      }
      catch(NumberFormatException nfe)
      {
         out.writeErrorDescription("adjustItemCount parameter for adjustItemCount() is not a parsable String!");
      }
      catch(JposException je)
      {
         out.writeErrorDescription("adjustItemCount", je); //$NON-NLS-1$
      }
      refreshFrameContent();
   }

   /**
    * A non-numeric speed is caught before the device call; a numeric one outside 1 to 8 is passed
    * on unchanged, and any JposException is logged.
    */
   protected void btn_moveBackward()
   {

      try
      {
         out.write(1, "Try to call moveBackward()");

         jposDev.moveBackward(
                 Integer.parseInt(txtfieldMoveBackward.getText()));

         out.write(1, "moveBackward() was successful");
      }
      catch(NumberFormatException nfe)
      {
         out.writeErrorDescription("moveBackward parameter for moveBackward() is not a parsable String!");
      }
      catch(JposException je)
      {
         out.writeErrorDescription("moveBackward", je); //$NON-NLS-1$
      }
      refreshFrameContent();


   }

   /**
    * Holds the last speed parsed by btn_moveForward.
    */
   private int speedForward;

   /**
    * Unlike the other handlers, parsing happens in a separate step that catches every exception
    * and returns without refreshing. For example " 5", with a leading space, fails to parse and
    * only "invalid String" is logged.
    */
   protected void btn_moveForward()
   {
      try
      {
         String speedString = txtfieldMoveForward.getText();
         speedForward = new Integer(speedString).intValue();
      }
      catch(Exception e)
      {
         out.writeErrorDescription("invalid String");
         return;
      }

      try
      {
         out.write(1, "Try to call moveForward()");

         jposDev.moveForward(speedForward);

         out.write(1, "moveForward() was successful");
      }
      catch(JposException je)
      {
         out.writeErrorDescription("moveForward", je); //$NON-NLS-1$
      }
      refreshFrameContent();
   }

   /**
    * A bad number is reported as unparsable, while a device rejection goes through writeError
    * rather than writeErrorDescription; either way the refresh afterwards shows the value the
    * device now holds.
    */
   protected void btn_setAutoStopBackwardDelayTime()
   {

      try
      {
         out.write(1, "Try to call setAutoStopBackwardDelayTime()");

         jposDev.setAutoStopBackwardDelayTime(
                 Integer.parseInt(txtfieldAutoStopBackwardDelayTime.getText()));


         out.write(1, "setAutoStopBackwardDelayTime() was successful");
      }
      catch(NumberFormatException nfe)
      {
         out.writeErrorDescription("AutoStopBackwardDelayTime parameter for setAutoStopBackwardDelayTime() is not a parsable String!");
      }
      catch(JposException je)
      {
         out.writeError("setAutoStopBackwardDelayTime", je); //$NON-NLS-1$
      }
      refreshFrameContent();


   }

   // -----------------------------------------------------------------------------------------------------


   protected void btn_setAutoStopForwardDelayTime()
   {

      try
      {
         out.write(1, "Try to call setAutoStopForwardDelayTime()");

         jposDev.setAutoStopForwardDelayTime(
                 Integer.parseInt(txtfieldAutoStopForwardDelayTime.getText()));
         out.write(1, "setAutoStopForwardDelayTime() was successful");
      }
      catch(NumberFormatException nfe)
      {
         out.writeErrorDescription("AutoStopForwardDelayTime parameter for setAutoStopForwardDelayTime() is not a parsable String!");
      }
      catch(JposException je)
      {
         out.writeError("setAutoStopForwardDelayTime", je); //$NON-NLS-1$
      }
      refreshFrameContent();


   }

   /**
    * Logs before and after the call; on a JposException the success line is skipped, and the
    * refresh runs in both cases.
    */
   protected void btn_resetBelt()
   {
      try
      {
         out.write(1, "Try to call resetBelt()");

         jposDev.resetBelt();

         out.write(1, "resetBelt() was successful");
      }
      catch(JposException je)
      {
         out.writeErrorDescription("resetBelt", je); //$NON-NLS-1$
      }
      refreshFrameContent();


   }

   /**
    * Uses the direction last stored by the reset combo box, which is 0 if no entry has been picked
    * yet.
    */
   protected void btn_resetItemCount()
   {
      try
      {
         out.write(1, "Try to call resetItemCount()");

         jposDev.resetItemCount(directionResetItemCount);

         out.write(1, "resetItemCount() was successful");
      }
      catch(JposException je)
      {
         out.writeErrorDescription("resetItemCount", je); //$NON-NLS-1$
      }
      refreshFrameContent();

   }

   /**
    * Same pattern as resetBelt: log, call, log, and refresh whether or not the call succeeded.
    */
   protected void btn_stopBelt()
   {

      try
      {
         out.write(1, "Try to call stopBelt()");

         jposDev.stopBelt();

         out.write(1, "stopBelt() was successful");
      }
      catch(JposException je)
      {
         out.writeErrorDescription("stopBelt", je); //$NON-NLS-1$
      }
      refreshFrameContent();
   }

   public void directIOOccurred(DirectIOEvent e)
   { //From DirectioListener
      String s = null;
      int Data = e.getEventNumber();
      switch(Data)
      {
         case 91:
            s = "BELT_DIRIO_EVENT_PROXY_OCCURRED";
            break;
         case 92:
            s = "BELT_DIRIO_EVENT_PROXY_FREE";
            break;
         case 93:
            s = "BELT_DIRIO_EVENT_MOTOR_LOCKED";
            break;
         case 94:
            s = "BELT_DIRIO_EVENT_MOTOR_NOT_LOCKED";
            break;
         case 95:
            s = "BELT_DIRIO_EVENT_ALIVE_POWER_PRESENT";
            break;
         default:
            break;
      }
      // Every event is logged whatever its number, and the refresh afterwards shows any property
      // change the event signalled.
      out.writeDirectIOEvent(e);
      refreshFrameContent();
   }

   /**
    * From StatusUpdateEvent.
    * Writes the event together with a human readable description of its status
    * to the result list.
    */
   public void statusUpdateOccurred(StatusUpdateEvent e)
   {
      // The status is translated with the description helper; if no description is found, an empty
      // string is passed so the writer never gets null.
      numberOfStatusUpdateEvents++;
      String s = null;
      int Data = e.getStatus();

      s = JposConstDescriptionHelper.getBeltConstDescription("StatusUpdateEvent", Data); //$NON-NLS-1$
      out.writeStatusUpdateEvent((s == null) ? "" : s, e); //$NON-NLS-1$
      refreshFrameContent();
   }

   public void cmb_DirectIOSelection()
   {
      String S = "";

      // commandsList is null before a device is opened and after doActionClose, so selections made
      // then are ignored.
      if(commandsList == null)      // check if combo box is build up before using
         return;

      if(commandsList.length >= cmbDirectIOCmd.getSelectedIndex())
      {
         // The selected index picks the command number from commandsList. The item text is split
         // on " - ", so "5 - Foo" gives "Foo", and text without that separator is used whole.
         txtfieldDirectIOCmdNumber.setText("" + commandsList[cmbDirectIOCmd.getSelectedIndex()]);
         String tmpStrArray[] = cmbDirectIOCmd.getSelectedItem().toString().split(" - ");
         if(tmpStrArray.length > 1)
            S = tmpStrArray[1];
         else
            S = cmbDirectIOCmd.getSelectedItem().toString();
      }
      refreshFrameContent();
   }

   // --- The following methods are specific for an applet or stand alone, if you modify them
   // consider the other style, too ---
   /**
    * Initialize the applet
    */
   @Override
   public void init()
   {
      // Both parameters are read before build(), because build() depends on simpleTestMode and
      // openName; "1" or "on" in any case turns on simple mode.
      CommonTest.dbg("init() called.");
      // defaults, can be changed by getParameter
      openName = "WN_BELT1_SPS"; //$NON-NLS-1$
      String s = getParameter("OPENNAME"); //$NON-NLS-1$
      if(s != null)
         openName = s;
      s = getParameter("SIMPLETESTMODE"); //$NON-NLS-1$
      if(s != null)
         if(s.equals("1") || s.equalsIgnoreCase("on"))  // simple test mode //$NON-NLS-1$ //$NON-NLS-2$
            simpleTestMode = true;

      build();
      refreshFrameContent();
   }

   @Override
   public void start()
   {
      CommonTest.dbg("start() called.");
      this.setEnabled(true);
   }

   @Override
   public void stop()
   {
      CommonTest.dbg("stop() called.");
      // An open device is closed and any JposException during the close is ignored, so stopping
      // always completes; MyWindowAdapter also calls this before disposing the frame.
      if(jposDev.getState() != JposConst.JPOS_S_CLOSED)
      {
         try
         {
            jposDev.close();
         }
         catch(JposException e)
         {
         }
      }
      this.setEnabled(false);
   }

   @Override
   public void destroy()
   {
      CommonTest.dbg("destroy() called.");
      // Repeats the close from stop() for hosts that call destroy without calling stop first; a
      // device already closed is skipped.
      if(jposDev.getState() != JposConst.JPOS_S_CLOSED)
      {
         try
         {
            jposDev.close();
         }
         catch(JposException e)
         {
         }
      }
   }

   /**
    * Used if BeltTest is used in a main method as stand alone
    * program.
    *
    * @param Args command line parameters
    */
   public static void main(String Args[])
   {
      // The default window is 640 by 500 at (1,1); checkGeometry may change these bounds and
      // returns the index of the first argument left to read.
      Rectangle WindowBounds = new Rectangle(1, 1, 640, 500);
      int ArgIdx = CommonJposTest.checkGeometry(Args, WindowBounds);
      String V = VERSION;

      // Both version suffixes are added only when the string has two distinct spaces, so a string
      // with fewer spaces leaves V unchanged.
      int i = SVN_REVISION.indexOf(' ');
      int j = SVN_REVISION.lastIndexOf(' ');
      if(i >= 0 && j > i)
         V += "." + SVN_REVISION.substring(i, j).trim(); //$NON-NLS-1$

      i = SVN_DATE.indexOf(' ');
      j = SVN_DATE.lastIndexOf(' ');

      if(i >= 0 && j > i)
         V += " from " + SVN_DATE.substring(i, j).trim(); //$NON-NLS-1$
      Frame frm = new Frame("JavaPOS.....Belt - Test program for JPOS.Belt, version " + V); //$NON-NLS-1$
      // The icon is set only when the resource is found on the classpath, so a missing image does
      // not stop startup.
      if(BeltTest.class.getResource("/beetlejpos.gif") != null) //$NON-NLS-1$
         frm.setIconImage(Toolkit.getDefaultToolkit().
                 getImage(BeltTest.class.getResource("/beetlejpos.gif"))); //$NON-NLS-1$

      final BeltTest JDevice = new BeltTest(frm);

      // On window close: stop the test, which closes the device; dispose the frame; wake the main
      // thread waiting on the frame; and end the JVM unless the program was started with -f.
      class MyWindowAdapter
              extends WindowAdapter
      {
         Frame frm;
         BeltTest tst;

         public MyWindowAdapter(Frame frm, BeltTest tst)
         {
            this.frm = frm;
            this.tst = tst;
         }

         @Override
         public void windowClosing(WindowEvent e)
         {
            tst.stop();
            frm.dispose();
            // notify needs the frame's monitor; it releases the wait at the end of main.
            synchronized(frm)
            {
               frm.notify();
            }
            if(tst.startedFromAnotherFrame == false)
               System.exit(0);
         }
      }
      MyWindowAdapter l = new MyWindowAdapter(frm, JDevice);
      frm.addWindowListener(l);

      // start the program with "-s" (simple mode swich) option on command line to get simple mode.
      if(ArgIdx < Args.length && Args[ArgIdx].equals("-s"))
      {
         JDevice.simpleTestMode = true;
         ArgIdx++;
      }
      // if opened from another frame then do not call System.exit(0) if
      // test program frame will be closed.
      if(ArgIdx < Args.length && Args[ArgIdx].equals("-f"))
      {
         JDevice.startedFromAnotherFrame = true;
         ArgIdx++;
      }

      JDevice.openName = "WN_BELT1_SPS"; //$NON-NLS-1$
      if(ArgIdx < Args.length)
         JDevice.openName = Args[ArgIdx];
      System.out.println("OpenName is '" + JDevice.openName + "'");
      // Runs after the mode flags and open name are final, because build() reads them.
      JDevice.build();
      JDevice.refreshFrameContent();

      frm.add("Center", JDevice); //$NON-NLS-1$
      frm.setBounds(WindowBounds);

      frm.show();

      // The main thread blocks here until MyWindowAdapter calls notify; with -f, main then returns
      // instead of the JVM exiting.
      synchronized(frm)
      {
         try
         {
            frm.wait();
         }
         catch(InterruptedException e)
         {
         }
      }
   }

   /**
    * These fields are assigned only by full-mode build(); in simple mode they stay null.
    */
   private JTextField txtfieldAutoStopForwardDelayTime;
   private JTextField txtfieldAutoStopBackwardDelayTime;
   private JTextField txtfieldcountAdjustItemCount;
   private JLabel lblcountAdjustItemCount;
   private JLabel lbldirectionAdjustItemCount;
   private JLabel lbldirectionResetItemCount;
   private JComboBox cmbdirectionAdjustItemCount;
   private JComboBox cmbdirectionResetItemCount;
   private JCheckBox chkAutoStopForward;
   private JCheckBox chkAutoStopBackward;
   private JButton btnmoveForward;
   private JButton btnmoveBackward;
   private JButton btnresetBelt;
   private JButton btnstopBelt;
   private JButton btnadjustItemCount;
   private JButton btnresetItemCount;
   private JButton btnAutoStopForwardDelayTime;
   private JButton btnAutoStopBackwardDelayTime;


   // -----------------------------------------------------------------------------------------------------

   private int[] commandsList = null;
   List Liste;
   /**
    * Handed to the simple test's setupGUI in simple mode.
    */
   Vector outListe = new Vector();
   /**
    * Backs jListe and is emptied by the Clear List button.
    */
   private final DefaultListModel model = new DefaultListModel();
   JList jListe;
   JScrollPane scrListe;
   DirectIOExpertTestPanel panelExpertDirectIO;
   /**
    * Candidate font families, of which build() uses the first that is installed.
    */
   Vector MonospacedFontsNames;
   private javax.swing.JComboBox cmbDirectIOCmd;
   private javax.swing.JTextField txtfieldDirectIOCmdNumber;
   private String chosenFont; // for font setting
   private JFramePanel pnlstopResetBelt;
   private JFramePanel pnlmoveBelt;
   private JFramePanel pnladjustItemCount;
   private JFramePanel pnlresetItemCount;
   private JFramePanel pnlAutoStopForwardDelayTime;
   private JFramePanel pnlAutoStopBackwardDelayTime;
   private JPanel pnlAutoStop;
   /**
    * Direction for resetItemCount: 0 until the combo box is used, then 1 for the backward entry or
    * 2 otherwise.
    */
   private int directionResetItemCount;
   /**
    * Direction for adjustItemCount, set by its combo box in the same way.
    */
   private int directionAdjustCount;
   // nesting depth of refreshFrameContent()
   private int inRefresh;

   private JButton btnOutputTo;
}
