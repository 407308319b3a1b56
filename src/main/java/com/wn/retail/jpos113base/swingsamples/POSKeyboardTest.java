/*
 * Swing test program for a JavaPOS POSKeyboard that runs as an applet (init/start/stop/destroy) or
 * as a standalone frame via main. Both entry paths set openName and simpleTestMode, then call
 * build and refreshFrameContent. In full mode, build creates the message writer and the tabs and
 * registers this object as the device's data, error, direct-IO and status listener. Device events
 * and combo box choices are logged through out and end in refreshFrameContent, which copies device
 * state back into the controls. The inRefresh counter keeps those copied-back selections from
 * being sent to the device again as new settings.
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
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import jpos.BaseControl;
import jpos.JposConst;
import jpos.JposException;
import jpos.POSKeyboard;
import jpos.POSKeyboardConst;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

public class POSKeyboardTest extends Applet implements POSKeyboardConst, JposConst, ActionListener, DataListener,
   DirectIOListener, ErrorListener, StatusUpdateListener, IForJposCommonTest
{

   private static final long serialVersionUID = 1L;

   public static final String VERSION = "1.13";

   public static final String SVN_REVISION = "$Revision: 10542 $";

   public static final String SVN_DATE = "$LastChangedDate:: 2012-11-28 18:09:31#$";

   public static final String PRG_NAME = "swingsamples.POSKeyboardTest";

   /**
    * Device control shared with CommonJposTest through getJposControl; all reads, directIO calls
    * and listener registrations in this class go through it.
    */
   POSKeyboard jposKeyboard = new POSKeyboard();

   /**
    * Stays null in simple test mode, because only the full-mode branch of build creates the
    * writer.
    */
   private MessageWriterJpos out = null;

   /**
    * Chosen by the SIMPLETESTMODE applet parameter or the -s argument; it must be set before
    * build, which reads it to choose the layout.
    */
   private boolean simpleTestMode = false;

   /**
    * Set by the -f argument; when true, closing the window disposes the frame and wakes main but
    * does not call System.exit.
    */
   private boolean startedFromAnotherFrame = false;

   private JPanel thisPanel;

   private ISimpleTest simpleTest = null;

   /**
    * Reset to zero by doActionOpen; each matching event handler increments one of these.
    */
   int numberOfStatusUpdateEvents = 0;
   int numberOfDataEvents = 0;
   int numberOfErrorEvents = 0;
   /**
    * Nesting counter for refreshes, raised and lowered under the object lock. While it is
    * positive, the POSKeyDataMode and EventTypes combo handlers return at once. A counter is used
    * instead of a flag so that an inner refresh ending does not clear the guard of an outer one
    * that is still running.
    */
   private volatile int inRefresh = 0;

   /**
    * Provides the "common methods" tab, shared refresh logic and the auto data event setting that
    * dataOccurred reads.
    */
   CommonJposTest commonTest = new CommonJposTest(this, true, false, true, true);

   /**
    * Null when the class runs as an applet; the About and Exit buttons need it and are disabled in
    * that case.
    */
   private Frame FatherFrame;
   public String openName;

   /**
    * Applet constructor with no owning frame.
    */
   public POSKeyboardTest()
   {
      this(null);
   }

   /**
    * Used by main, which passes the frame that will hold this panel and be closed through the Exit
    * button.
    */
   public POSKeyboardTest(Frame Frm)
   {
      FatherFrame = Frm;
   }

   /**
    * application of non JPOS specific functionality<br>
    * flag shows, if the shift, control, alt and lock key states should
    * be printed in the data event or not
    */
   public boolean withListPrint = false;
   /**
    * non JPOS specific functionality<br>
    * controls the number of byte from POSKeyData to transform to ASCII-key
    */
   private int asciiByteNumber = 0;
   /** the value of key data */
   private static int keyData = 0;
   /** the value of ASCII-char */
   private static int asciiChar = keyData;
   /** the output list */
   Vector outListe = new Vector();
   /** the list view of the output */
   JList jListe = new JList(outListe);
   /** list scroll pane */
   JScrollPane scrListe;

   /** the Button to CLEAR the list */
   JButton buttonClearList;
   /** the Button to open the AboutDialog */
   JButton buttonAbout;
   /** the Button to exit the program */
   JButton buttonExit;

   /**
    * Read on every data event as a delay in milliseconds; text that does not parse is reset to
    * "0".
    */
   JTextField txtfieldWaitTime;
   JTextField txtfieldKeyData;
   JTextField txtfieldASCIIKey;

   /**
    * Item order matters: the selected index is sent as the mode value, so item i must stand for
    * mode i.
    */
   JComboBox choicePOSKeyDataMode;
   JComboBox choiceEventTypes;
   JComboBox choiceEventInfo;
   JComboBox choiceASCIIByte;

   JFramePanel panelKeyData; // POSKeyData
   JFramePanel panelEventType;
   JFramePanel posKeyDataMode;
   JFramePanel EventWaitTime;
   JFramePanel panelEventInfo;
   JFramePanel panelASCIIKey;

   /**
    * Created in build with the device and the writer; doActionOpen calls initDirectIO on it, so
    * build must run before an open.
    */
   DirectIOExpertTestPanel panelExpertDirectIO;

   Vector MonospacedFontsNames;

   String chosenFont;

   /**
    * Opens with this logical name; the default is "keyboard1" unless the applet parameter or
    * command line gives another.
    */
   public String getOpenName()
   {
      return openName;
   }

   public String getDeviceClassName()
   {
      return "POSKeyboard";
   }

   /**
    * Returns the same control object that the listeners are registered on, so common operations
    * and events act on one device.
    */
   public BaseControl getJposControl()
   {
      return (jposKeyboard);
   }

   /**
    * Ends every event handler and combo action so that the UI follows the device state. In simple
    * test mode it only moves the counter, because the common test part is not used there.
    */
   public void refreshFrameContent()
   {
      synchronized (this)
      {
         inRefresh++;
      }

      // commonTest receives this object, so it can call back into the specific refresh below.
      if (simpleTestMode == false)
         commonTest.refreshFrameContent(this, out);

      synchronized (this)
      {
         inRefresh--;
      }
   }

   /**
    * Copies the device's EventTypes setting and the last stored keyData into the controls. It is
    * skipped entirely while the device is closed, because the property reads need an opened
    * device.
    */
   public void refreshFrameContentSpecific(MessageWriterJpos out)
   {
      String StringTemp = "";
      String HexStringTemp = "";

      synchronized (this)
      {
         inRefresh++;
      }

      // JPOS_S_CLOSED is the JavaPOS state value for a closed control.
      if (jposKeyboard.getState() != JPOS_S_CLOSED)
      {
         // EventTypes
         try
         {
            // If EventTypes is DOWN_UP, index 1 is selected; any other value or a failed read
            // selects index 0, Key Down.
            int ET = jposKeyboard.getEventTypes();

            if (ET == KBD_ET_DOWN_UP)
               choiceEventTypes.setSelectedIndex(1);
            else
               choiceEventTypes.setSelectedIndex(0); // KBD_ET_DOWN
         }
         catch (JposException je)
         {
            choiceEventTypes.setSelectedIndex(0); // KBD_ET_DOWN
         }

         // Key Data
         StringTemp = new String(String.valueOf(keyData));
         // Shows decimal and hex together; for example, keyData 65 gives "65 = 0x41".
         HexStringTemp = Integer.toHexString(keyData);
         txtfieldKeyData.setText(StringTemp + " = 0x" + HexStringTemp);

         // ASCII Byte
         switch (asciiByteNumber)
         {
            // asciiByteNumber comes from the choiceASCIIByte index, 0 to 3, and picks one byte of
            // keyData. For example, with keyData 0x00004142, case 0 gives 0x42 and case 1 gives
            // 0x41.
            case 0:
               asciiChar = (keyData & 0x000000FF);
               break;
            case 1:
               asciiChar = (keyData & 0x0000FF00) >> 8;
               break;
            case 2:
               asciiChar = (keyData & 0x00FF0000) >> 16;
               break;
            case 3:
               // The unsigned shift keeps the top byte in the range 0 to 255; a signed shift would
               // sign-extend 0xFF000000 to a negative number.
               asciiChar = (keyData & 0xFF000000) >>> 24;
               break;
            // No other index can come from the four-item combo; asciiChar would then keep its
            // previous value.
            default:
         }
         // The result is cast to char and shown as a one-character text.
         txtfieldASCIIKey.setText("" + (char) asciiChar);
      }
      synchronized (this)
      {
         inRefresh--;
      }
   }

   /**
    * Hook called after an open. It clears the event counters, reads the current data mode through
    * directIO command 1 and selects the matching combo item, then logs the lock-key configuration
    * from directIO command 4.
    */
   public void doActionOpen()
   {
      int TheMode = 0; // the mode of posKeyDataMode
      // The expert panel is set up again for each open.
      panelExpertDirectIO.initDirectIO();

      numberOfStatusUpdateEvents = 0;
      numberOfDataEvents = 0;
      numberOfErrorEvents = 0;

      // GET POSKeyDataMode
      int[] iArray = new int[5];

      try
      {
         // The code reads iArray[0] as the current posKeyDataMode after this call; the array has 5
         // elements so it can be reused for command 4 below.
         jposKeyboard.directIO(1, iArray, null);
         TheMode = iArray[0];

         out.write("posKeyDataMode = " + TheMode);

         // Set the Mode
         String no = "" + iArray[0];
         // Finds the item whose text contains the mode digit after its first character. For
         // example, mode 2 matches "posKeyDataMode 2", where "2" is found at index 15. A value
         // with no matching item leaves the selection as it was.
         for (int i = 0; i < choicePOSKeyDataMode.getItemCount(); i++)
         {
            if (((String) choicePOSKeyDataMode.getItemAt(i)).indexOf(no) > 0)
            {
               choicePOSKeyDataMode.setSelectedIndex(i);
               break;
            }
         }
      }
      catch (JposException je)
      {
         out.writeError("", "1 or 4", je);
      }

      // GET Config data
      try
      {
         // iArray still holds values from command 1; the log below reads elements 0 to 3 after
         // this call.
         jposKeyboard.directIO(4, iArray, null);

         // The log text itself says a value of 0 means the key is not defined.
         out.write("Config data are (0=not defined): shiftLockKey=0x"
            + Integer.toHexString(iArray[0])
            + ", numLockKey=0x"
            + Integer.toHexString(iArray[1])
            + ", controlLockKey=0x"
            + Integer.toHexString(iArray[2])
            + ", altLockKey=0x"
            + Integer.toHexString(iArray[3]));
      }
      catch (JposException je)
      {
         // ignore exception
      }
   }

   public void doActionClaim()
   {
   }

   public void doActionRelease()
   {
   }

   public void doActionSetDeviceEnabled(boolean enable)
   {
   }

   public void doActionClose()
   {
   }

   public void doActionClearOutput()
   {
   }

   /**
    * Only the key data display is cleared; the list of messages stays.
    */
   public void doActionClearInput()
   {
      txtfieldKeyData.setText("");
   }

   public void doActionClearInputProperties()
   {
   }

   /**
    * Logs the four POSKeyboard properties. Each read has its own try block, so one failing
    * property does not stop the others from being logged.
    */
   public void doGetSpecificProperties()
   {
      // General Properties
      // CapKeyUp
      try
      {
         out.write("CapKeyUp                 : " + jposKeyboard.getCapKeyUp());
      }
      catch (JposException je)
      {
         out.writeError("getCapKeyUp", je);
      }

      // EventTypes
      try
      {
         int value;
         // The value is stored while it is being passed to the description helper, so the raw
         // number can be printed in parentheses after the text.
         out.write("EventTypes               : "
            + JposConstDescriptionHelper.getPOSKeyboardConstDescription("eventTypes", value = jposKeyboard.getEventTypes())
            + " ("
            + value
            + ")");
      }
      catch (JposException je)
      {
         out.writeError("getEventTypes", je);
      }

      // POSKeyData
      try
      {
         // Printed as 8 hex digits through Int2Hex.
         out.write("POSKeyData               : " + Int2Hex(jposKeyboard.getPOSKeyData()));
      }
      catch (JposException je)
      {
         out.writeError("getPOSKeyData", je);
      }

      // POSKeyEventType
      try
      {
         int value;
         out.write("POSKeyEventType          : "
            + JposConstDescriptionHelper.getPOSKeyboardConstDescription("posKeyEventType", value = jposKeyboard.getPOSKeyEventType())
            + " ("
            + value
            + ")");
      }
      catch (JposException je)
      {
         out.writeError("getPOSKeyEventType", je);
      }

   }

   /**
    * Builds the UI for one of two modes. Simple test mode hands the whole panel to
    * POSKeyboardSimpleTest and wires only its Exit button. Full mode builds the writer, three
    * tabs, the button row with the output list, and the specific controls, then registers the
    * device listeners. Call it once, before refreshFrameContent.
    */
   public void build()
   {
      JTabbedPane theTab = null;

      // This branch returns before the listeners are registered, so this class gets no device
      // events in simple test mode.
      if (simpleTestMode)
      {
         simpleTest = new POSKeyboardSimpleTest();

         setLayout(new WeightGridLayoutS(1, 1));
         add(simpleTest.setupGUI(FatherFrame, "POSKeyboard", outListe, openName), "x=0 y=0 xs=1 ys=1 ia=5");

         // out is still null here, because the writer is only created in the full-mode branch.
         commonTest.setMessageWriter(out);
         // save the Exit button for action handling
         buttonExit = simpleTest.getExitButton();
         // The simple test supplies its own Exit button; adding this listener routes it to the
         // same close path through FatherFrame.
         buttonExit.addActionListener(this);
         return;
      }

      // init out stream
      out = new MessageWriterJpos(jListe, outListe, "POSKeyboard");
      commonTest.setMessageWriter(out);

      // Keyboard tab
      thisPanel = new JFramePanel();
      thisPanel.setLayout(new WeightGridLayoutS(3, 8)); // 3 Columns x 8 Rows
      thisPanel.setBackground(Color.lightGray);

      // tabpane
      theTab = new JTabbedPane();
      // Tab order matters: index 0, the common methods tab, is selected at the end of build.
      theTab.add("common methods", commonTest.buildCommon());
      theTab.add("POSKeyboard specifics", thisPanel);

      // Buttons (+List)
      JPanel p = new JPanel(new WeightGridLayoutS(4, 10));

      buttonClearList = new JButton("Clear List"); // CLear Button
      buttonClearList.setForeground(CommonTest.nonJposButtonsColor);
      p.add(buttonClearList, "x=0 y=0 xs=1 ys=2 ia=5");

      buttonAbout = new JButton("About"); // About Button
      buttonAbout.setForeground(CommonTest.nonJposButtonsColor);
      p.add(buttonAbout, "x=1 y=0");

      // Kept as a local variable, so actionPerformed finds this button by its text and not by a
      // field.
      JButton buttonOutputTo = new JButton("Output To..."); // Output redirect
      buttonOutputTo.setForeground(CommonTest.nonJposButtonsColor);
      p.add(buttonOutputTo, "x=2 y=0");
      buttonOutputTo.addActionListener(this);

      buttonExit = new JButton("Exit program"); // Exit Button
      buttonExit.setForeground(CommonTest.nonJposButtonsColor);
      p.add(buttonExit, "x=3 y=0");

      // A monospaced font keeps the padded property columns from doGetSpecificProperties lined up.
      jListe.setFont(new Font("Courier New", Font.BOLD, 12));
      p.add((scrListe = new JScrollPane(jListe, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED)), "x=0 y=2 xs=4 ys=8");

      // Button row and list go below the tabs; the minimum sizes limit how far the divider can
      // squeeze either part.
      JSplitPane splp = new JSplitPane(JSplitPane.VERTICAL_SPLIT, theTab, p);
      theTab.setMinimumSize(new Dimension(400, 300));
      p.setMinimumSize(new Dimension(400, 200));
      splp.setContinuousLayout(true);
      splp.resetToPreferredSizes();

      setLayout(new WeightGridLayoutS(1, 1));
      add(splp, "x=0 y=0 xs=1 ys=1 ia=2");

      buttonClearList.addActionListener(this);
      buttonAbout.addActionListener(this);
      // Both About and Exit need the owning frame, so they are disabled when running as an applet.
      if (FatherFrame == null)
         buttonAbout.setEnabled(false);
      buttonExit.addActionListener(this);
      if (FatherFrame == null)
         buttonExit.setEnabled(false);

      // Event Types
      panelEventType = new JFramePanel(new GridLayout(1, 1));
      panelEventType.setTitle("EventTypes");
      // Index 0 stands for KBD_ET_DOWN and index 1 for KBD_ET_DOWN_UP, both when setting and when
      // refreshing.
      choiceEventTypes = new JComboBox(new String[] { "Key Down", "Key Down / Up" });
      choiceEventTypes.addActionListener(this);
      panelEventType.add(choiceEventTypes);
      thisPanel.add(panelEventType, "x=0 y=0 xs=1 ys=2 ia=2");

      // PosKeyDataMode
      posKeyDataMode = new JFramePanel(new GridLayout(1, 1));
      posKeyDataMode.setTitle("PosKeyDataMode");
      // Item texts end in their mode digit, which the lookup in doActionOpen and actionPerformed
      // relies on.
      choicePOSKeyDataMode = new JComboBox(new String[] { "posKeyDataMode 0", "posKeyDataMode 1", "posKeyDataMode 2", "posKeyDataMode 3", "posKeyDataMode 4" });
      choicePOSKeyDataMode.addActionListener(this);
      posKeyDataMode.add(choicePOSKeyDataMode);
      thisPanel.add(posKeyDataMode, "x=2 y=2 xs=1 ys=2 ia=2");

      // non Jpos specific funktions
      // choice of events information
      panelEventInfo = new JFramePanel(new GridLayout(1, 1));
      panelEventInfo.setTitle("EventInfo");
      // "extended" sets withListPrint, which adds a line of key states to each data event.
      choiceEventInfo = new JComboBox(new String[] { "simple", "extended" });
      choiceEventInfo.addActionListener(this);
      panelEventInfo.add(choiceEventInfo);
      thisPanel.add(panelEventInfo, "x=0 y=4 xs=1 ys=2 ia=2");

      // Key data
      panelKeyData = new JFramePanel(new GridLayout(1, 1)); // POSKeyData
      panelKeyData.setTitle("POSKeyData");
      txtfieldKeyData = new JTextField("", 10);
      panelKeyData.add(txtfieldKeyData);
      txtfieldKeyData.setEditable(false);
      txtfieldKeyData.setBackground(Color.white);
      thisPanel.add(panelKeyData, "x=1 y=4 xs=1 ys=2 ia=2");

      // pane with ASCII-key (non JPOS functionality)
      panelASCIIKey = new JFramePanel(new WeightGridLayoutS(1, 2));
      panelASCIIKey.setTitle("ASCII Char (non JPOS property)");

      txtfieldASCIIKey = new JTextField("", 10);
      txtfieldASCIIKey.setEditable(false);
      txtfieldASCIIKey.setBackground(Color.white);
      panelASCIIKey.add(txtfieldASCIIKey, "x=0 y=1 xs=1 ys=1 ia=2");

      // The selected index, 0 to 3, becomes asciiByteNumber.
      choiceASCIIByte = new JComboBox(new String[] { "Convert 1st byte", "Convert 2nd byte", "Convert 3rd byte", "Convert 4th byte" });
      choiceASCIIByte.addActionListener(this);
      panelASCIIKey.add(choiceASCIIByte, "x=0 y=0 xs=1 ys=1 ia=2");

      thisPanel.add(panelASCIIKey, "x=2 y=4 xs=1 ys=4 ia=2");

      // Wait time field (Non JPOS specific)
      EventWaitTime = new JFramePanel(new GridLayout(1, 1));
      EventWaitTime.setTitle("Wait Time in Event funktion [ms]");
      // Starts at "0", meaning no delay in dataOccurred.
      txtfieldWaitTime = new JTextField("0", 4);
      EventWaitTime.add(txtfieldWaitTime);
      thisPanel.add(EventWaitTime, "x=2 y=0 xs=1 ys=2 ia=2");
      // Direct io tab
      panelExpertDirectIO = new DirectIOExpertTestPanel(jposKeyboard, out);
      panelExpertDirectIO.build();
      theTab.add("Expert DirectIO commands", panelExpertDirectIO);

      // register listeners
      jposKeyboard.addDataListener(this);
      jposKeyboard.addErrorListener(this);
      jposKeyboard.addDirectIOListener(this);
      jposKeyboard.addStatusUpdateListener(this);

      thisPanel.validate();

      thisPanel.doLayout();

      // Always true at this point, because simple test mode returned earlier.
      if (simpleTestMode == false)
         theTab.setSelectedIndex(0);
   }

   /**
    * Handles both the buttons and the combo boxes. Buttons are told apart by identity, except
    * "Output To...", which is matched by its text. Combo actions change the device or the local
    * display options and then refresh.
    */
   public void actionPerformed(ActionEvent e)
   {
      Object src = e.getSource();
      if (src instanceof JButton)
      {
         JButton button = (JButton) src;
         // Clearing the vector alone does not update the view, so the list data is set again.
         if (button == buttonClearList)
         {
            if (outListe != null)
            {
               outListe.removeAllElements();
               jListe.setListData(outListe);
            }
         }
         else if (button == buttonAbout)
         {
            out.write("loading Aboutwindow in progress...");
            AboutDialog.showAboutDialog(FatherFrame);
            out.write("Aboutwindow was successfully closed");
         }
         else if (button == buttonExit)
         {
            // Sends a closing event to the frame, so Exit runs the same window listener code as
            // closing the window.
            if (FatherFrame != null)
               FatherFrame.dispatchEvent(new WindowEvent(FatherFrame, WindowEvent.WINDOW_CLOSING));
         }
         else if (button.getText().compareTo("Output To...") == 0)
         {
            // Shows the output dialog with the current message list.
            out.write("loading OutputWindow in progress...");
            OutputDialog.showAboutDialog(FatherFrame, outListe);
            out.write("OutputWindow was successfully closed");
         }
      }
      else if (src instanceof JComboBox)
      {
         JComboBox combo = (JComboBox) src;
         if (combo == choicePOSKeyDataMode)
         {
            // Selections made while refreshing are only a display of the device state and must not
            // be sent back.
            if (inRefresh > 0)
               return; // value is being set by a refresh

            // SET POSKeyDataMode
            try
            {
               int[] iArray = new int[1];
               // The combo index is the mode number sent with directIO command 2; for example,
               // "posKeyDataMode 3" sends 3.
               iArray[0] = combo.getSelectedIndex(); // posKeyDataMode = index of
               // choice
               jposKeyboard.directIO(2, iArray, null);

               out.write(1, "posKeyDataMode was successfully set to " + combo.getSelectedIndex());
            }
            catch (JposException je)
            {
               // When setting fails, the combo is reset to the mode read back through command 1,
               // or to index 0 if that read also fails.
               out.writeError("directIO", "2 -set posKeyDataMode", je);

               // get old PosKeyDataMode and set combo box to old item
               try
               {
                  // Same digit lookup as in doActionOpen.
                  int[] iArray = new int[5];
                  jposKeyboard.directIO(1, iArray, null);

                  // Set the Mode
                  String no = "" + iArray[0];
                  for (int i = 0; i < choicePOSKeyDataMode.getItemCount(); i++)
                  {
                     if (((String) choicePOSKeyDataMode.getItemAt(i)).indexOf(no) > 0)
                     {
                        choicePOSKeyDataMode.setSelectedIndex(i);
                        break;
                     }
                  }
               }
               catch (JposException je2)
               {
                  choicePOSKeyDataMode.setSelectedIndex(0);
               }
            }

            refreshFrameContent();
         }
         else if (combo == choiceEventTypes)
         {
            // Same refresh guard as for the data mode combo.
            if (inRefresh > 0)
               return; // value is being set by a refresh

            int EventTypeflag = 0;
            String EventTypeName = "";

            // Index 0 sets KBD_ET_DOWN; any other index sets KBD_ET_DOWN_UP.
            if (combo.getSelectedIndex() == 0)
            {
               EventTypeflag = KBD_ET_DOWN;
               EventTypeName = "KBD_ET_DOWN";
            }
            else
            {
               EventTypeflag = KBD_ET_DOWN_UP;
               EventTypeName = "KBD_ET_DOWN_UP";
            }

            try
            {
               jposKeyboard.setEventTypes(EventTypeflag);
               out.write(1, "EventType Down/Up was successfully set to " + EventTypeflag + " : " + EventTypeName);
            }
            catch (JposException je)
            {
               out.writeError("setEventTypes", "" + EventTypeName, je);
            }
            refreshFrameContent();
         }
         else if (combo == choiceEventInfo)
         {
            // Only a local display option; nothing is sent to the device.
            if (combo.getSelectedIndex() == 0)
               withListPrint = false;
            else
               withListPrint = true;
            refreshFrameContent();
         }
         else if (combo == choiceASCIIByte)
         {
            // Only changes which byte is converted; the refresh then redraws the character from
            // the stored keyData.
            asciiByteNumber = combo.getSelectedIndex();
            refreshFrameContent();
         }

      }
   }

   /**
    * Runs on each data event. It reads POSKeyData, POSKeyEventType and DataCount, converts the
    * chosen byte to a character, and logs everything. It then waits the configured time, enables
    * data events again if auto mode is on, logs key states in extended mode, and refreshes. On any
    * failed read the default "??" or 0 is logged instead.
    */
   public void dataOccurred(DataEvent e)
   {
      numberOfDataEvents++;
      String tempPOSKeyEventType = "??"; //default value
      String hexString = "??";
      int dataCount = 0;

      // Get POSKeyData from jposKeyboard
      try
      {
         // keyData is static, so the value is shared by every instance and is what
         // refreshFrameContentSpecific later shows. If this read fails, the previous key stays
         // stored.
         keyData = jposKeyboard.getPOSKeyData();
         hexString = Int2Hex(keyData); // convert int in hex and write it
      }
      catch (JposException je)
      {
         out.writeError("getPOSKeyData", je);
      }

      // Get POS KeyEventType from jposKeyboard
      try
      {
         // The numeric event type is turned into readable text by the helper.
         tempPOSKeyEventType = JposConstDescriptionHelper.getPOSKeyboardConstDescription("posKeyEventType",
            jposKeyboard.getPOSKeyEventType());
      }
      catch (JposException je)
      {
         out.writeError("getPOSKeyEventType", je);
      }

      try
      {
         // DataCount is read after the key data, so the number it logs is the value at that point.
         dataCount = jposKeyboard.getDataCount();
      }
      catch (JposException je)
      {
         out.writeError("getDataCount", je);
      }

      // Same byte choice as in refreshFrameContentSpecific, so the log and the text field show the
      // same character.
      switch (asciiByteNumber)
      {
         case 0:
            asciiChar = (keyData & 0x000000FF);
            break;
         case 1:
            asciiChar = (keyData & 0x0000FF00) >> 8;
            break;
         case 2:
            asciiChar = (keyData & 0x00FF0000) >> 16;
            break;
         case 3:
            asciiChar = (keyData & 0xFF000000) >>> 24;
            break;
         default:
      }

      out.write("Enter DataEvent; 0x"
         + hexString
         + "; KET = "
         + tempPOSKeyEventType
         + "; dataCount= "
         + dataCount);

      out.write("Converted ASCII key: " + ((char) asciiChar));

      int t = 0;
      try
      {
         // An empty or non-numeric entry throws here, so t stays 0 and the field is reset.
         t = new Integer(txtfieldWaitTime.getText()).intValue();
      }
      catch (NumberFormatException nfe)
      {
         txtfieldWaitTime.setText("0");
      }

      // Only positive delays sleep; zero and negative values continue at once, and an interrupt
      // ends the wait early.
      if (t > 0) // if wait time is set wait the time
      {
         try
         {
            Thread.sleep(t);
         }
         catch (InterruptedException e1)
         {
            // do nothing
         }
      }

      // JavaPOS turns DataEventEnabled off when it delivers a data event, so in auto mode it is
      // turned on again here. Because this comes after the sleep, the configured wait also delays
      // the next event.
      if (commonTest.getAutoDataEventEnabled())
      {
         try
         {
            jposKeyboard.setDataEventEnabled(true);
         }
         catch (JposException je3)
         {
            out.writeError("setDataEventEnabled", "true", je3);
         }
      }

      // Information of shift/lock keys at certain time
      if (withListPrint)
      {
         String state = "";
         // The code expects the 7 values of directIO command 3 in this order, one per name.
         String[] theStateName = { "SHIFT", "CTRL", "ALT", "SHIFT LOCK", "NUM LOCK", "CTRL LOCK", "ALT LOCK" };
         int[] theState = null;

         try
         {
            theState = new int[theStateName.length]; // 7 Fields
            jposKeyboard.directIO(3, theState, null);

            for (int i = 0; i < theStateName.length; i++)
            {
               state = state + theStateName[i] + "= ";
               // Each value of 0 is printed as ON, and any other value as OFF.
               state = state + ((theState[i] == 0) ? "ON   " : "OFF   ");
            }
         }
         catch (JposException je)
         {
            out.writeError("directIO", "1 - get theState", je);
         }

         out.write(state);
      }
      out.write("Leave DataEvent...");

      // Shows the new keyData and ASCII character in the specific tab.
      refreshFrameContent();
   }

   /**
    * Counts and logs the error event, then refreshes the UI.
    */
   public void errorOccurred(ErrorEvent e)
   {
      numberOfErrorEvents++;
      out.writeErrorEvent("Keyboard error", e);
      refreshFrameContent();
   }

   /**
    * Logs the event; it does not change the counters.
    */
   public void directIOOccurred(DirectIOEvent e)
   {
      out.writeDirectIOEvent(e);
      refreshFrameContent();
   }

   /**
    * Counts and logs the status update, then refreshes.
    */
   public void statusUpdateOccurred(StatusUpdateEvent e)
   {
      numberOfStatusUpdateEvents++;
      out.writeStatusUpdateEvent(e);
      refreshFrameContent();
   }

   // Helpfunction
   // Create an 8 digit hex string from the value
   private static String Int2Hex(int x)
   {
      // Pads to at least 8 digits and keeps the last 8. For example, 0x1A gives "000000001a" and
      // then "0000001a". A negative value already has 8 hex digits, so the padding is cut off
      // whole.
      String s = "00000000" + Integer.toHexString(x);
      int l = s.length();
      return s.substring(l - 8);
   }

   /**
    * Applet entry point: reads the parameters first, because build depends on simpleTestMode and
    * openName.
    */
   public void init()
   {
      CommonTest.dbg("init() called.");

      openName = "keyboard1";
      // Without an OPENNAME parameter the default name is kept.
      String s = getParameter("OPENNAME");
      if (s != null)
         openName = s;

      // Only "1" or "on", in any case, turns on simple test mode.
      s = getParameter("SIMPLETESTMODE");
      if (s != null)
         if (s.equals("1") || s.equalsIgnoreCase("on"))
            simpleTestMode = true;

      build();
      refreshFrameContent();
   }

   /**
    * Only turns the applet panel on again; it does not reopen the device closed by stop.
    */
   public void start()
   {
      CommonTest.dbg("start() called.");
      setEnabled(true);
   }

   /**
    * Closes the device if it is not closed, ignoring failures, and disables the panel. The frame's
    * close handler also calls it.
    */
   public void stop()
   {
      CommonTest.dbg("stop() called.");
      // A close failure is ignored, so shutdown continues.
      if (jposKeyboard.getState() != JPOS_S_CLOSED)
         try
         {
            jposKeyboard.close();
         }
         catch (JposException e)
         {
            // ignore exception
         }
      setEnabled(false);

   }

   /**
    * Same close as stop, without disabling the panel.
    */
   public void destroy()
   {
      CommonTest.dbg("destroy() called.");
      if (jposKeyboard.getState() != JPOS_S_CLOSED)
         try
         {
            jposKeyboard.close();
         }
         catch (JposException e)
         {
            // ignore exception
         }
   }

   /**
    * Standalone start. The argument order is fixed: geometry options, then optional -s, then
    * optional -f, then an optional open name. An argument out of this order is taken as the open
    * name. main then blocks until the window listener notifies the frame.
    */
   public static void main(String[] Args)
   {
      Rectangle WindowBounds = new Rectangle(1, 1, 640, 500);
      // Returns the index of the first argument after the geometry options; WindowBounds keeps
      // 640x500 at (1,1) unless they change it.
      int ArgIdx = CommonJposTest.checkGeometry(Args, WindowBounds);
      String V = VERSION;

      // Takes the text between the first and last space of each keyword string, if there is one,
      // and appends it to VERSION in the title.
      int i = SVN_REVISION.indexOf(' ');
      int j = SVN_REVISION.lastIndexOf(' ');
      if ((i >= 0) && (j > i))
         V += "." + SVN_REVISION.substring(i, j).trim();
      i = SVN_DATE.indexOf(' ');
      j = SVN_DATE.lastIndexOf(' ');
      if ((i >= 0) && (j > i))
         V += " from " + SVN_DATE.substring(i, j).trim();

      Frame frm = new Frame("JavaPOS.....POSKeyboard - Test program for JPOS.POSKeyboard, version " + V);
      // The icon is set only when the image resource is found on the class path.
      if (POSKeyboardTest.class.getResource("/beetlejpos.gif") != null)
         frm.setIconImage(Toolkit.getDefaultToolkit().getImage(POSKeyboardTest.class.getResource("/beetlejpos.gif")));
      POSKeyboardTest JDevice = new POSKeyboardTest(frm);

      // Close handler: aborts a running simple test, closes the device through stop, disposes the
      // frame, and wakes the waiting main thread.
      class MyWindowAdapter extends WindowAdapter
      {
         Frame frm;
         POSKeyboardTest tst;

         public MyWindowAdapter(Frame frm, POSKeyboardTest tst)
         {
            this.frm = frm;
            this.tst = tst;
         }

         public void windowClosing(WindowEvent e)
         {
            // simpleTest exists only in simple test mode, so it is only used then.
            if (tst.simpleTestMode)
               tst.simpleTest.abortTest();
            tst.stop();
            frm.dispose();
            // The notify must hold the frame's lock; it releases the wait at the end of main.
            synchronized (frm)
            {
               frm.notify();
            }
            // When started from another frame, the JVM keeps running and only this window goes
            // away.
            if (!tst.startedFromAnotherFrame)
               System.exit(0);
         }
      }
      MyWindowAdapter l = new MyWindowAdapter(frm, JDevice);
      frm.addWindowListener(l);

      // -s must come directly after the geometry options; it is checked before -f.
      if ((ArgIdx < Args.length) && Args[ArgIdx].equals("-s"))
      {
         JDevice.simpleTestMode = true;
         ArgIdx++;
      }

      if ((ArgIdx < Args.length) && Args[ArgIdx].equals("-f"))
      {
         JDevice.startedFromAnotherFrame = true;
         ArgIdx++;
      }

      // Default open name, replaced by the next remaining argument if one is present.
      JDevice.openName = "keyboard1";

      if (ArgIdx < Args.length)
         JDevice.openName = Args[ArgIdx];
      System.out.println("OpenName is '" + JDevice.openName + "'");

      // simpleTestMode and openName must be set before build, which reads both.
      JDevice.build();
      JDevice.refreshFrameContent();

      frm.add("Center", JDevice);
      frm.setBounds(WindowBounds);
      frm.show();

      // Keeps main alive until the window listener calls notify on the frame; an interrupt also
      // ends the wait.
      synchronized (frm)
      {
         try
         {
            frm.wait();
         }
         catch (InterruptedException e)
         {
            // ignore exception
         }
      }
   }

} // POSKeyboard test main class
