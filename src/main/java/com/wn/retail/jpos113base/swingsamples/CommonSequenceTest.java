package com.wn.retail.jpos113base.swingsamples;

import com.wn.retail.awt.WeightGridLayoutS;
import com.wn.retail.jpos113base.utils.SwingWorker;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import jpos.JposException;
import jpos.events.DirectIOEvent;
import jpos.events.ErrorEvent;
import jpos.events.StatusUpdateEvent;

/**
 * Class is intended as a superclass for any test which shall be used
 * for the <em>SequenceTest</em> app. Classes, derived from CommonSequenceTest must only derive
 * from {@code ISequenceTest}.
 * <p>
 * Most functionality of the functional test classes is realized here,
 * such as user-message-output and managing the test-thread. In detail, the abstract
 * base class realizes everything which manages the test thread.
 * <p>
 * <b><em>CommonSequenceTest is not tested for thread safeness, though several thread safe
 * methods have been implemented!</em></b><br>
 * @version $Revision: 2204 $, $Date:: 2010-05-06 14:04:45#$
 */

public abstract class CommonSequenceTest implements ISequenceTest
{
 // ********************************************************
 // public members
 // ********************************************************
	 public static final String SVN_REVISION ="$Revision: 2204 $";
	 public static final String SVN_DATE = "$LastChangedDate:: 2010-05-06 14:04:45#$";
	 
 // ********************************************************
 // @see com.wn.retail.jpos113base.swingsamples.ISequenceTest
 // ********************************************************
  JList jListe;
  JLabel labelMsg;
  int testRun =0;
  Frame fatherFrame;
  String openName;
  String devCat;

  // variables with output on list
  MessageWriterJpos out;
  Vector MonospacedFontsNames;
  String chosenFont;

  /**
   * -1 until a run has finished; afterwards it holds the last value from doStartTest.
   */
  private int testResult = -1;
  
  SwingWorker worker = null;
  /** flag to know if test is currently running */
  protected volatile boolean isRunning = false;
  /**
   * The unit is milliseconds. setupGUI always replaces this value.
   */
  protected int WaitForUserAction=5000; //ms
  /** flag to know if test shall be aborted */
  protected volatile boolean abortTest = false;

  /**
   * Read once when the class loads. Boolean.getBoolean is true only if the system property equals
   * "true", ignoring case.
   */
  static boolean debug = Boolean.getBoolean("WNJavaPOS.SequenceTestsCenter.debug");

/* ****************************
   public methods
 * **************************** */
  /**
   * Write a message to the message list.<br>
   * <em>This must be done via MessageWriter methods!</em>
   * */
  public void doWrite (String m) {
    // out is only created in setupGUI, so this needs setupGUI to have run first.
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
  public synchronized void abortTest() {
	  // This only sets the flag, and it is volatile so the worker sees it. The run ends only when
	  // doTest polls abortTest and returns.
	  if (debug) System.out.println(SequenceTestsCenter.getCurrentTime() +
		        ": CommonSequenceTests.abortTest() for '" + devCat + "' called");
	  /* set the flag */
	  abortTest = true;
  }

  /**************
   * methods to create GUI elements
   **************/
  /**
   * Setup the GUI elements for a specific device
   * @param paramFatherFrame the parent frame
   * @param paramDevCat name of the device category
   * @param model the list model holding the messages
   * @param paramOpenName name with which the Device was opened
   * @param pLabelMsg label for messages to the user
   * @param secondsForWaitForUserAction wait time for user input; 5000 is used if not positive
   * This method is called and executed in the Event-Dispatcher Thread!
   */
  public void setupGUI (Frame paramFatherFrame, String paramDevCat, ListModel model, String paramOpenName, JLabel pLabelMsg, int secondsForWaitForUserAction)
  {
	  fatherFrame = paramFatherFrame;
    openName = paramOpenName;
    devCat = paramDevCat;
    labelMsg = pLabelMsg;
    // Any positive value is taken as it is; zero or a negative value falls back to 5000, the same
    // as the field's initial value.
    WaitForUserAction = (secondsForWaitForUserAction> 0 ? secondsForWaitForUserAction : 5000);
    if (debug) System.out.println(SequenceTestsCenter.getCurrentTime() +
	            ": CommonSequenceTests.setupGUI() for '" + devCat + "' called");
    JPanel thisPanel;
    // Test for a panel
    thisPanel = new JPanel();
    // Test for Layout
    WeightGridLayoutS wgl2= new WeightGridLayoutS(8,10);
    thisPanel.setLayout(wgl2);
    // Set Background to a Grey
    thisPanel.setBackground( Color.lightGray );

    // variables with output on list
    jListe = new JList<String>(model);
    // No message Vector is passed here: the entries live in the supplied ListModel, which the list
    // displays.
    out = new MessageWriterJpos(jListe, null, paramOpenName);
    MonospacedFontsNames = new Vector<String>();
    // try some monospaced font
    MonospacedFontsNames.add("Courier New");
    MonospacedFontsNames.add("Monospace");
    MonospacedFontsNames.add("Monospaced");
    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    String fontNames[] = ge.getAvailableFontFamilyNames();
    // The first installed family that is also in MonospacedFontsNames wins, in the order the
    // graphics environment returns them, not in the order added above. If none of the three names
    // is installed, "Courier" stays.
    chosenFont = "Courier"; // fall back
    for (int i=0;i<fontNames.length;i++)
      if (MonospacedFontsNames.contains(fontNames[i])) {
        chosenFont = fontNames[i];
        break;
      }
    jListe.setFont(new Font(chosenFont, Font.BOLD, 12));

    // put everything into the GUI:
    // Message Area (Region - x=0 y=1)
    thisPanel.add(new JScrollPane( jListe, 20, 30), "x=0 y=1 xs=8 ys=9");

  }

  /***********
   * methods to start the test
   ***********/
  /**
   * The GUI has a button which triggers a test.
   * This is the corresponding method; in case there
   * is already a running testThread, <em>only</em> a new
   * output in the List will be made and the method will return.
   * @param cst instance which implements the test
   * */
  public void startTest(CommonSequenceTest cst) {
	  if (debug) System.out.println(SequenceTestsCenter.getCurrentTime() +
		        ": CommonSequenceTests.startTest() for '" + devCat + "' called");
	  // A new run starts only if no worker exists yet or the last one has cleared isRunning.
	  // Otherwise only a "running" line is written.
	  if ((worker != null) && isRunning ) {
		    doWrite ( out.getSimpleTestModeText("Common.txt.running") + " " + devCat + ", '" + openName + "'");
		    if (debug) System.out.println(SequenceTestsCenter.getCurrentTime() +
			            ": CommonSequenceTests.startTest() for '" + devCat + "' already running!");
		    return;
	  }

	    // reset the abortTest-flag
	    abortTest = false;
	    isRunning = true;

	    // abortTest is cleared before the worker starts, so an abort from an earlier run cannot
	    // end this one at once. Each start replaces the worker reference.
	    worker = new SwingWorker() {
			public Object construct() {
				// isRunning is already set in startTest before the worker starts; it stays true
				// here until finished() clears it.
				isRunning = true;
				return doStartTest(cst, CommonSequenceTest.this.out);
			}

			public void finished() {
				// doStartTest always returns an Integer, so toString() gives a parseable number
				// such as "0" or "1". testResult keeps -1 until the first run completes.
				testResult = Integer.parseInt(get().toString());
				isRunning = false;
			}
		};
		worker.start();
  }

  /**
   * Write a message to the message label for user which will output in html formated text.
   * This method is thread save because of Runnable implementation.
   * @param msgText the relevant text for the user
   */
  protected void updateMessageUser(final String msgText)
  {
 	  Runnable doUpdateMessageUser = new Runnable() {
		 public void run() {
        	labelMsg.setText(SequenceTestsCenter.getHTMLTextForLabelMsgUser(msgText));
		 }
	  };
	  try {
		  // invokeAndWait must not be called on the event dispatch thread. Both exceptions are
		  // dropped, so the label may stay unchanged without notice. An interrupt that ends the
		  // wait is taken by the catch, and the thread's interrupted status is not set afterwards.
		  SwingUtilities.invokeAndWait(doUpdateMessageUser);
	  }
	  catch (InterruptedException ie) {}
	  catch (InvocationTargetException iv) {}
  }

  /**
   * Writes a message with INFO level directly on the message list.
   * This method uses <em>invokeAndWait</em>, which means that
   * its implementation waits for the return of the Runnable-run() method.
   * Please use only, if it is absolutely necessary to output something <b>now</b>.
   * This method is thread save because of Runnable implementation.
   * @param msgText text which is output.
   * @see #updateMessageList(String)
   * @see #updateMessageList(int, String)
   */
  protected void updateMessageListNow(final String msgText)
  {
 	  Runnable doUpdateMessageListNow = new Runnable() {
		 public void run() {
			out.write(msgText);
			// The repaint after the write makes the entry show before invokeAndWait returns to the
			// caller.
			jListe.repaint();
		 }
	  };
	  try {
		  // Same rules as in updateMessageUser: the caller must not be on the event thread, and
		  // failures are dropped.
		  SwingUtilities.invokeAndWait(doUpdateMessageListNow);
	  }
	  catch (InterruptedException ie) {}
	  catch (InvocationTargetException iv) {}
  }

  /**
   * Writes a message to the message list with a defined message type.
   * The method is thread safe (will be put and executed as Swing event).
   * @param msgType one of the available message types
   * @param msgText text which is output.
   * @see #updateMessageList(String)
   * @see #updateMessageListNow(String)
   */
  protected void updateMessageList(final int msgType, final String msgText)
  {
 	  Runnable doUpdateMessageList = new Runnable() {
		 public void run() {
			out.write (msgType, msgText);
		 }
	  };
	  // The write runs later on the event thread. Calls from one thread keep their order, because
	  // invokeLater and invokeAndWait share one queue.
	  SwingUtilities.invokeLater(doUpdateMessageList);
  }
  /**
   * Writes a message to the message list with INFO level.<br>
   * The method is thread safe (will be put and executed as Swing event).
   * @param msgText text which is output.
   * @see #updateMessageList(int, String)
   * @see #updateMessageListNow(String)
   */
  protected void updateMessageList(final String msgText)
  {
 	  Runnable doUpdateMessageList = new Runnable() {
		 public void run() {
			out.write (msgText);
		 }
	  };
	  SwingUtilities.invokeLater(doUpdateMessageList);
  }

  /**
   * Outputs a JposException to the message list with the appropriate methodname and parameter.
   * The method is thread safe (will be put and executed as Swing event).
   * @param methodName name of the method, which causes the error
   * @param methodValue string representation of the parameters used in the method, which causes this JposException
   * @param je the Jpos exception
   * @see #updateMessageListError(java.lang.String,jpos.JposException)
   * @see #updateMessageListErrorDescription(java.lang.String,jpos.JposException)
   * @see #updateMessageListErrorEvent(jpos.events.ErrorEvent)
   */
  protected void updateMessageListError(final String methodName, final String methodValue, final JposException je)
  {
	  // je is dereferenced here only when debug is on. Otherwise it is only handed to the writer
	  // on the event thread.
	  if (debug) System.out.println(SequenceTestsCenter.getCurrentTime() +
		        ": CommonSequenceTest.updateMessageListError(): " + methodName + "(" + methodValue + 
		        ") got JposException code=" + je.getErrorCode() +
		        ", extCode="+ je.getErrorCodeExtended() + 
		        ", message=" + je.getMessage());
 	  Runnable doUpdateMessageListError = new Runnable() {
		 public void run() {
			out.writeError(methodName, methodValue, je);
		 }
	  };
	  SwingUtilities.invokeLater(doUpdateMessageListError);
  }

  /**
   * Outputs a JposException to the message list with the appropriate methodname and parameter.
   * The method is thread safe (will be put and executed as Swing event).
   * @param methodName name of the method, which causes the error
   * @param je the Jpos exception
   * @see #updateMessageListError(java.lang.String,java.lang.String,jpos.JposException)
   * @see #updateMessageListErrorDescription(java.lang.String,jpos.JposException)
   * @see #updateMessageListErrorEvent(jpos.events.ErrorEvent)
   */
  protected void updateMessageListError(final String methodName, final JposException je)
  {
	  if (debug) System.out.println(SequenceTestsCenter.getCurrentTime() +
		        ": CommonSequenceTest.updateMessageListError(): " + methodName + 
		        "() got JposException code=" + je.getErrorCode() +
		        ", extCode="+ je.getErrorCodeExtended() + 
		        ", message=" + je.getMessage());
 	  Runnable doUpdateMessageListError = new Runnable() {
		 public void run() {
			out.writeError(methodName, je);
		 }
	  };
	  SwingUtilities.invokeLater(doUpdateMessageListError);
  }

  /**
   * Outputs a JposException with descriptive text to the message list.
   * The method is thread safe (will be put and executed as Swing event).
   * @param errDesc some descriptive text
   * @param je the Jpos exception
   * @see #updateMessageListError(java.lang.String,java.lang.String,jpos.JposException)
   * @see #updateMessageListError(java.lang.String,jpos.JposException)
   * @see #updateMessageListErrorEvent(jpos.events.ErrorEvent)
   */
  protected void updateMessageListErrorDescription(final String errDesc, final JposException je)
  {
	  if (debug) System.out.println(SequenceTestsCenter.getCurrentTime() +
		        ": CommonSequenceTest.updateMessageListError(): " + errDesc +
		        " got JposException code=" + je.getErrorCode() +
		        ", extCode="+ je.getErrorCodeExtended() + 
		        ", message=" + je.getMessage());
 	  Runnable doUpdateMessageListErrorDescription = new Runnable() {
		 public void run() {
			out.writeErrorDescription(errDesc, je);
		 }
	  };
	  SwingUtilities.invokeLater(doUpdateMessageListErrorDescription);
  }

  /**
   * Output an ErrorEvent to the message list.
   * The method is thread safe (will be put and executed as Swing event).
   * @param e the received Jpos Event
   * @see #updateMessageListError(java.lang.String,java.lang.String,jpos.JposException)
   * @see #updateMessageListError(java.lang.String,jpos.JposException)
   * @see #updateMessageListErrorEvent(java.lang.String,jpos.events.ErrorEvent)
   */
  protected void updateMessageListErrorEvent(final ErrorEvent e)
  {
 	  Runnable doUpdateMessageListErrorEvent = new Runnable() {
		 public void run() {
			out.writeErrorEvent(e);
		 }
	  };
	  SwingUtilities.invokeLater(doUpdateMessageListErrorEvent);
  }
  /**
   * Write an ErrorEvent with an additional descriptive text to the message list.
   * The method is thread safe (will be put and executed as Swing event).
   * @param errDesc some descriptive text
   * @param e the received Jpos Event
   * @see #updateMessageListError(java.lang.String,java.lang.String,jpos.JposException)
   * @see #updateMessageListError(java.lang.String,jpos.JposException)
   * @see #updateMessageListErrorEvent(jpos.events.ErrorEvent)
   */
  protected void updateMessageListErrorEvent(final String errDesc, final ErrorEvent e)
  {
 	  Runnable doUpdateMessageListErrorEvent = new Runnable() {
		 public void run() {
			out.writeErrorEvent(errDesc, e);
		 }
	  };
	  SwingUtilities.invokeLater(doUpdateMessageListErrorEvent);
  }

  /**
   * Output an StatusUpdateEvent to the message list.
   * The method is thread safe (will be put and executed as Swing event).
   * @param e the received Jpos Event
   * @see #updateMessageListStatusUpdateEvent(java.lang.String,jpos.events.StatusUpdateEvent)
   */
  protected void updateMessageListStatusUpdateEvent(final StatusUpdateEvent e)
  {
 	  Runnable doUpdateMessageListStatusUpdateEvent = new Runnable() {
		 public void run() {
			out.writeStatusUpdateEvent(e);
		 }
	  };
	  SwingUtilities.invokeLater(doUpdateMessageListStatusUpdateEvent);
  }
  /**
   * Write an StatusUpdateEvent with an additional descriptive text to the message list.
   * The method is thread safe (will be put and executed as Swing event).
   * @param desc some descriptive text
   * @param e the received Jpos Event
   * @see #updateMessageListStatusUpdateEvent(jpos.events.StatusUpdateEvent)
   */
  protected void updateMessageListStatusUpdateEvent(final String desc, final StatusUpdateEvent e)
  {
 	  Runnable doUpdateMessageListStatusUpdateEvent = new Runnable() {
		 public void run() {
			out.writeStatusUpdateEvent(desc, e);
		 }
	  };
	  SwingUtilities.invokeLater(doUpdateMessageListStatusUpdateEvent);
  }

  /**
   * Output an DirectIOEvent to the message list.
   * The method is thread safe (will be put and executed as Swing event).
   * @param e the received Jpos Event
   * @see #updateMessageListDirectIOEvent(java.lang.String,jpos.events.DirectIOEvent)
   */
  protected void updateMessageListDirectIOEvent(final DirectIOEvent e)
  {
 	  Runnable doUpdateMessageListDirectIOEvent = new Runnable() {
		 public void run() {
			out.writeDirectIOEvent(e);
		 }
	  };
	  SwingUtilities.invokeLater(doUpdateMessageListDirectIOEvent);
  }
  /**
   * Write an DirectIOEvent with an additional descriptive text to the message list.
   * The method is thread safe (will be put and executed as Swing event).
   * @param desc some descriptive text
   * @param e the received Jpos Event
   * @see #updateMessageListDirectIOEvent(jpos.events.DirectIOEvent)
   */
  protected void updateMessageListDirectIOEvent(final String desc, final DirectIOEvent e)
  {
 	  Runnable doUpdateMessageListDirectIOEvent = new Runnable() {
		 public void run() {
			out.writeDirectIOEvent(desc, e);
		 }
	  };
	  SwingUtilities.invokeLater(doUpdateMessageListDirectIOEvent);
  }


 /**
  * Runs the test.<br>
  * This method executes {@link #doTest()} and interprets the return value.
  * @param cst instance which implements the test
  * @param out message-writer for the current device
  * @return integer
  * <ul>
  *   <li>0 - <em>ok</em></li>
  *   <li>1 - <em>aborted</em> (also if the thread was interrupted)</li>
  *   <li>2 - <em>failed</em></li>
  *   <li>other - <em>internal error</em></li>
  * </ul>
  */
private Object doStartTest(CommonSequenceTest cst, MessageWriterJpos out) {
	if (debug) System.out.println(SequenceTestsCenter.getCurrentTime() +
	        ": CommonSequenceTests.doStartTest() for '" + devCat + "' called");
	try
	{
	  // Message type 1 opens the run. At the end, type 3 is used only for the ok result and type 2
	  // for every other result.
	  updateMessageList(
	    1, 
	    out.getSimpleTestModeText ("Common.txt1") + " " + devCat + ", '" + openName + "'");
	  // -1 stays if doTest throws, which is reported below as an internal error.
	  int ret = -1;
	  // Thread.interrupted() also clears the flag. An interrupt before the test means doTest is
	  // never called and 1 is returned.
	  if (Thread.interrupted()) throw new InterruptedException();
	  try {
	    ret = cst.doTest();
	  }
	  catch (Exception e) {
		// The stack trace goes to the error file rather than the message list. The run goes on and
		// reports with ret still at -1.
		StringWriter w=new StringWriter();
		e.printStackTrace(new PrintWriter(w));
		SequenceTestsCenter.writeToErrorFile("CommonSequenceTest.doStartTest(): Exception when executing doTest(): "+e.getMessage()+"\n"+w.toString());
	  }
	  // An interrupt during doTest overrides whatever it returned. The result is 1, and no result
	  // line or blank separator is written.
	  if (Thread.interrupted())
	  {
	   	if (debug) System.out.println(SequenceTestsCenter.getCurrentTime() +
			        ": CommonSequenceTests.doStartTest() for '" + devCat + "' thread interrupted");
	  	throw new InterruptedException ();
	  }
	  if (ret == 0) updateMessageList(3, out.getSimpleTestModeText ("Common.txt.ok"));
	  else if (ret == 1) updateMessageList(2, out.getSimpleTestModeText ("Common.txt.abort"));
	  else if (ret == 2) updateMessageList(2, out.getSimpleTestModeText ("Common.txt.failed"));
	  else updateMessageList(2, out.getSimpleTestModeText ("Common.txt.errorinternal"));
	  // The blank entry separates this run from the next one in the list.
	  updateMessageList(1, " ");
	  if (debug) System.out.println(SequenceTestsCenter.getCurrentTime() +
		        ": CommonSequenceTests.doStartTest() for '" + devCat + "' finished with ret='" + ret + "'");
	  return (new Integer(ret));
	}
	catch (InterruptedException ie)
	{
		// Same code as "aborted", so the result cannot tell an interrupt from an abort reported by
		// doTest.
		return (new Integer(1));
	}
  }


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
  @Override
public abstract int doTest ();

	/**
	 * Method to return the message list element (so it can be scrolled later on)
	 * @return the message list element
	 */
	public JList getMessageListElement() {
		return jListe;
	}
	
	/**
	 * Reads the volatile flag: true from startTest launching the worker until finished() has run.
	 */
	public boolean isTestThreadRunning(){
     return isRunning;	
	}

    /**
     * Returns -1 before any run has completed.
     */
    public int getTestResult() {
    	return testResult;
    }
	
}
