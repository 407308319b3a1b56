package com.wn.retail.jpos113base.swingsamples;

import com.wn.retail.awt.WeightGridLayoutS;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Class is intented as a superclass for any test which shall be used
 * for the <em>SimpleTest</em> app. Classes, derived from CommonSimpleTest must only derive
 * from {@code ISimpleTest}.
 * <p>
 * Most functionalitiy of the functional test classes is realized here,
 * such as user-message-output and managing the test-thread. In detail, the abstract
 * base class realizes everything which manages the test thread.
 * <p>
 * <b><em>CommonSimpleTest is not tested for thread safeness, though several thread safe
 * methods have been implemented!</em></b><br>
 * @version $Revision: 17426 $, $Date:: 2014-08-22 15:44:20#$
 */

public abstract class CommonSimpleTest implements ISimpleTest
{

 // ********************************************************
 // public members
 // ********************************************************
	 public static final String SVN_REVISION ="$Revision: 17426 $";
	 public static final String SVN_DATE = "$LastChangedDate:: 2014-08-22 15:44:20#$";


 // ********************************************************
 // @see com.wn.retail.jpos113base.swingsamples.ISimpleTest
 // ********************************************************

  JButton buttonTestAll;
  JButton buttonAbout;
  JButton buttonExit;
  JButton buttonClearList;
  JList jListe;
  int testRun =0;
  Vector msgList;
  Frame fatherFrame;
  String openName;
  String devCat;
  
  // variables with output on list
  protected MessageWriter out;
  Vector MonospacedFontsNames;
  String chosenFont;


  /** flag to know if test shall be aborted */
  protected volatile boolean abortTest = false;


 /** test thread class - thread safeness not checked */
 class TestThread extends Thread {
	 CommonSimpleTest cst = null;
	 MessageWriterJpos out = null;
	 /**
	  * Set true before the thread is started and false at the end of run(). Exceptions from doTest are caught, so
	  * the reset is reached as long as the writes do not throw.
	  */
	 volatile boolean isRunning = false;
	 /** constructor of the TestThread
	  * @param cst the instance of the CommonSimpleTest class
	  * @param out the according MessageWriter instance for the device-category
	  * */
	 public TestThread(CommonSimpleTest cst, MessageWriterJpos out) {
		this.cst = cst;
		this.out = out;
	 }

	 public void run() {
		// disable the Button-Test-All-Functions
	   buttonTestAll.setEnabled(false);
	   isRunning = true;
	   cst.doWrite(
		 1,
		 out.getSimpleTestModeText("Common.txt1") + " " + devCat + ", '" + openName + "'");
	   // -1 stays if doTest throws, which leads to the internal-error message.
	   int ret = -1;
	   try {
		 ret = cst.doTest();
		}
	   catch (Exception e) { e.printStackTrace(); }
	   if (ret == 0) doWrite(3, out.getSimpleTestModeText ("Common.txt.ok"));
	   else if (ret == 1) doWrite(2, out.getSimpleTestModeText ("Common.txt.abort"));
	   else if (ret == 2) doWrite(2, out.getSimpleTestModeText ("Common.txt.failed"));
	   else doWrite(2, out.getSimpleTestModeText ("Common.txt.errorinternal"));

	   cst.doWrite(1, " ");
	   isRunning = false;
	   // anable the Button-Test-All-Functions
	   buttonTestAll.setEnabled(true);
	 }

 	/**
 	 * Forwards to the cst handed to the constructor, not to the enclosing instance. btn_RunTest
 	 * passes this, so the two are the same.
 	 */
 	void doWrite (int type, String m) {
 	  cst.doWrite (type, m);
 	}

 }

  TestThread testThread = null;
  


/* ****************************
   public methods
 * **************************** */
  /**
   * Write a message to the message list.<br>
   * <em>This must be done via MessageWriter methods!</em>
   * */
  public void doWrite (String m) {
    out.write (m);
  }

  /**
   * Write a message with a certain message type to the message list.<br>
   * <em>This must be done via MessageWriter methods!</em>
   */
  public void doWrite (int type, String m) {
    out.write (type, m);
  }

  /**
   * Trigger a test abortion. The doTest() method must be implemented
   * to return with value TEST_FAILED. Implementation must be thread safe!.
   */
  public void abortTest() {
	  /* set the flag */
	  abortTest = true;
	  /* wait until the testThread dies...otherwise the JposException events could appear delayed */
	  if ((testThread != null) && testThread.isRunning)
	  {
	    // The join ends only when doTest returns, so doTest must poll abortTest. If the caller is
	    // interrupted, the wait ends early and abortTest stays true.
	    try {
		  testThread.join();
		}
		catch (InterruptedException ie) {}
	  }
  }

  /**************
   * methods to create GUI elements
   **************/
  /**
   * Setup the GUI elements for a specific device
   * @param paramFatherFrame the parent frame
   * @param paramDevCat name of the device category
   * @param paramMsgList a MessageList Vector with initial Elements
   * @param paramOpenName name with which the Device was opened
   * This method is called and executed in the Event-Dispatcher Thread!
   */
  public JPanel setupGUI (Frame paramFatherFrame, String paramDevCat, Vector paramMsgList, String paramOpenName)
  {
    fatherFrame = paramFatherFrame;
    msgList = paramMsgList;
    openName = paramOpenName;
    devCat = paramDevCat;

    JPanel thisPanel;
    // Test for a Pane
    thisPanel = new JPanel();
    // Test for Layout
    WeightGridLayoutS wgl2= new WeightGridLayoutS(8,10);
    thisPanel.setLayout(wgl2);
    // Setze Hintergrundfarbe auf Hellgrau
    thisPanel.setBackground( Color.lightGray );

    // Create Button - Test-All-Functions
    buttonTestAll = new JButton("TEST :  \"" + openName + "\"");
    buttonTestAll.setBackground  (new Color (0x8080FF));
    buttonTestAll.setBorderPainted(true);
    // The layout is 8 by 10. Row 0 holds Clear List in columns 0 to 1, this button in columns 2 to
    // 5 (x=2, xs=4), About in 6 and Exit in 7.
    thisPanel.add(buttonTestAll,  "x=2 y=0 xs=4 ys=1 ia=4");
    // Add ActionListener
    buttonTestAll.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent e) {
	    btn_RunTest();
	  }
    });


    // Create Button - Clear-List
    buttonClearList = new JButton("Clear List");
    thisPanel.add(buttonClearList,  "x=0 y=0 xs=2 ys=1");
    // Add ActionListener
    buttonClearList.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // msgList is the same Vector that was given to MessageWriterJpos, so this also empties the
        // writer's store. The JList model does not notice Vector changes, which is why setListData
        // is called after the clear.
        msgList.removeAllElements();
        jListe.setListData(msgList);
      }
    });

    // Create Button - About
    buttonAbout = new JButton("About");
    thisPanel.add(buttonAbout,  "x=6 y=0 xs=1 ys=1");
    // Add ActionListener
    buttonAbout.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
          // Exceptions from the dialog are dropped. The second line is written only when the
          // dialog returns normally.
          out.write("loading Aboutwindow in progress...");
          AboutDialog.showAboutDialog(fatherFrame);
           out.write("Aboutwindow was successfully closed");
        }
        catch (Exception ex) {
        }
      }
    });


    // Create Button - exit
    buttonExit   = new JButton("Exit");
    // No listener is attached here; getExitButton hands the button out for that.
    thisPanel.add(buttonExit,    "x=7 y=0 xs=1 ys=1");

    // put everything into the GUI:
    // create list first
    jListe = new JList<Object>(msgList);
    // btn_RunTest casts out to MessageWriterJpos, which relies on this assignment.
    out = new MessageWriterJpos(jListe, paramMsgList, paramOpenName);
    MonospacedFontsNames = new Vector();
    // try some monospaced font
    MonospacedFontsNames.add("Courier New");
    MonospacedFontsNames.add("Monospace");
    MonospacedFontsNames.add("Monospaced");
    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    String fontNames[] = ge.getAvailableFontFamilyNames();
    chosenFont = "Courier"; // fall back
    for (int i=0;i<fontNames.length;i++)
      if (MonospacedFontsNames.contains(fontNames[i])) {
        chosenFont = fontNames[i];
        break;
      }
    jListe.setFont(new Font(chosenFont, Font.BOLD, 12));

    // Message Area (Region - x=0 y=1)
    thisPanel.add(new JScrollPane( jListe, 20, 30), "x=0 y=1 xs=8 ys=9");

    return thisPanel;
  }

  /***********
   * methods to start the test
   ***********/
  /**
   * The GUI has a button which triggers a test.
   * This is the corresponding method; in case there
   * is already a running testThread, <em>only</em> a new
   * output in the List will be made and the method will return.
   * */
  public void btn_RunTest() {
    // A second click while a thread runs only writes a "running" line.
    if ((testThread != null) && testThread.isRunning) {
	  doWrite (
	    ((MessageWriterJpos)out).getSimpleTestModeText("Common.txt.running") + " " +
	    devCat + ", '" + openName + "'");
	  return;
    }
	testThread = new TestThread (this, (MessageWriterJpos) out);
	testThread.isRunning = true;
	testThread.start();
  }


  /* ****************************
   * methods set by ISimpleTest
   * **************************** */

  /**
   * The test must be implemented here!
   * @return
   * <ul>
   *   <li>0 - <em>ok</em></li>
   *   <li>1 - <em>aborted</em></li>
   *   <li>2 - <em>failed</em></li>
   *   <li>other - <em>internal error</em></li>
   * </ul>
   */
  public abstract int doTest ();

	/**
	 * Method to return the message list element (so it can be scrolled later on)
	 * @return the message list element
	 */
	public JList getMessageListElement() {
		// Null until setupGUI has run.
		return jListe;
	}

	/**
	 * Method to return the exit button. This is used from main to listen to clicks.
	 * @return the exit button.
	 */
	public JButton getExitButton() {
		return buttonExit;
	}
}
