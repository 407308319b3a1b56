/*
 * Provides a Swing test console for a JavaPOS CashChanger control that runs either as an applet
 * (init, start, stop, destroy) or standalone through main, which reads flags and the open name and
 * then blocks until the window closes. build() creates the tabs and the message writer, so it must
 * run before refreshFrameContent and before any button handler writes output. Button handlers call
 * the control, log the outcome, and refresh the GUI; refreshFrameContent hands the generic part to
 * CommonJposTest and fills the device fields in refreshFrameContentSpecific. When doActionOpen
 * finds the service class on the security checklist, selected operations go through
 * secureTransaction. That method shows a modal dialog whose thread polls the safe door through
 * directIO until the door has been opened and then closed, and only then grants a timed window
 * that many handlers extend. The listeners registered in build() log data, directIO and status
 * update events, and each one refreshes the GUI.
 */
package com.wn.retail.jpos113base.swingsamples;

import com.wn.retail.awt.WeightGridLayoutS;
import com.wn.retail.jpos113base.utils.JposConstDescriptionHelper;
import com.wn.retail.jpos113base.utils.ReflectionHelper;
import com.wn.retail.jpos113base.utils.SwingWorker;
import com.wn.retail.swing.JFramePanel;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.List;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jpos.BaseControl;
import jpos.CashChanger;
import jpos.CashChangerConst;
import jpos.JposConst;
import jpos.JposException;
import jpos.config.JposEntry;
import jpos.config.JposEntryRegistry;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;
import jpos.loader.JposServiceLoader;
import jpos.loader.JposServiceManager;

/**
* Test program for the JavaPOS device class CashChanger.
* The open name of the Jpos service can be given as program argument.
*/
public class CashChangerTest extends Applet implements JposConst, CashChangerConst, DataListener, DirectIOListener, ErrorListener, ActionListener,
StatusUpdateListener, IForJposCommonTest
{ 	
	private static final long serialVersionUID = 1L;

	/**
	 * Base of the version text in the frame title; main appends the revision number and the change
	 * date taken from the two keyword strings below.
	 */
	public final static String VERSION = "1.13";
	
	/**
	 * main takes the text between the first and the last space and trims it: here index 10 to 16
	 * gives " 18559", trimmed to "18559", so the title version becomes "1.13.18559".
	 */
	public static final String SVN_REVISION = "$Revision: 18559 $";
	/**
	 * main applies the same first-space to last-space cut to this string and appends the result
	 * after " from ".
	 */
	public static final String SVN_DATE     = "$LastChangedDate:: 2014-10-24 15:37:49#$";
	
	/** the name of this program */
	public static final String PRG_NAME = "swingsamples.CashChangerTest";
	
	/** the jpos service object, which is associated with this test program */
	CashChanger jposDev = new CashChanger();
	
	/**
	 * Writer for the output list, created in build() and used by almost every handler for logging;
	 * build() leaves it unset when it takes the simple test mode path.
	 */
	private MessageWriterJpos out=null;
	/**
	 * Flag, whether reduced functionality is desired in gui
	 */
	private boolean simpleTestMode = false;
	
	/**
	 * Flag, whether this test is started with another frame
	 */
	private boolean startedFromAnotherFrame = false;
	
	/**
	 * Flag, whether this test  autorun is started
	 */
	private boolean autorun = false;
	
	/** nesting counter, greater than 0 while the GUI is being refreshed */
	private int inRefresh = 0;
	
	/** whether for device under test the transactions are to be secured */
	private boolean deviceInSecurityChecklist = false;
	
	/** whether the transactions are currently secured */
    private volatile boolean transactionIsSecured = true;
	
	/** checklist to control transactions */
	private static String deviceSecurityChecklist[] = {
		"com.alvozo.jposrcm.cdr.icash.CashChangerAP"
		, "com.alvozo.jpos.changer.rm3.CashChangerAP"
	};
    
    /** duration of secured transaction */
    static private int securedTransactionDuration = 1000 * 60 * 60;
		    
    /** timestamp when end this transaction secured */
    private long endTransactionSecuredTime;

	// Holds, whether the device under test is an F53 CashChanger
	static private boolean isF53 = false;
		
	/**
	 * Event numbers of the F53 directIO events, read by reflection in doActionOpen only when the
	 * service class is the F53 one; directIOOccurred compares incoming event numbers against them,
	 * and they stay 0 when reflection yields nothing.
	 */
	static private int dioeConstF53CassetteOk = 0;
	static private int dioeConstF53CassetteRemoved = 0;
	static private int dioeConstF53ExitTrayEmpty = 0;
	static private int dioeConstF53ExitTrayHasBills = 0;
	static private int dioeConstF53ErrorRegistersChanged = 0;

    
    /**
     * Length of both the data and the object arrays that btn_directIO builds for the general
     * directIO tab; text tokens beyond this count are not read.
     */
    private static final int DIRECTIO_MAX_ARR = 50;
	
	/**
	 * Created only on the simple test mode path of build(), which also wires its exit button and,
	 * with autorun, its endless test loop.
	 */
	private ISimpleTest simpleTest = null;
	
	// event counters
	int numberOfStatusUpdateEvents=0;
	/**
	 * The three event counters are zeroed in doActionOpen and each is incremented by its matching
	 * listener method.
	 */
	int numberOfDataEvents=0;
	int numberOfErrorEvents=0;

	/**
	 * Shared helper that builds the "common methods" tab and does the generic part of a GUI
	 * refresh; it receives this object as its callback and gets its message writer from build().
	 */
	CommonJposTest commonTest = new CommonJposTest(this, true, false, true, false);  
	
	/// parent frame of this test frame
	private Frame FatherFrame;
 
	/** the logical device name, specifying which entry in the jpos.xml should be used for the open call
	 */
	public String openName;
	
	/**
	 * Public flag set to true here and not read anywhere in the code shown.
	 */
	public boolean withListPrint=true;
	
	/**
	 * Flag whether the version of used Device Service is superior or equal to 1.11
	 * 
	 * If it is true then there are some changes in the tabs: 
	 * - RealTimeDate support is available on "CashChanger Basics"
	 * - buttonAdjustCashCounts displays that adjustCashCount is allowed
	 */
	private boolean dsVersionSuperiorTo1011 = false;
	
	/**
	 * Default background of the adjustCashCounts button, captured in build() right after the
	 * button is created and restored whenever the device is closed; being static, it is shared by
	 * all instances.
	 */
	private static Color activeColorButton;
	
	/**
	 * Background used to grey out the adjustCashCounts button when the device service version is
	 * below the threshold; the button stays clickable, only its colour changes.
	 */
	private static Color inactiveColorButton = Color.gray;
	
	/**
	 * Components of the CashChanger Basics and CashChanger Methods tabs
	 */
	 private JCheckBox chkboxAsyncMode = null;
	 private JCheckBox chkboxRealTimeDataEvent = null;
	 /**
	  * Frame holding the adjustCashCounts text field and button on the methods tab.
	  */
	 private JFramePanel panelAdjustCashCounts;
	 private	JButton buttonAdjustCashCounts;
	 
	/**
	 * AWT list field that nothing in the code shown assigns or reads.
	 */
	List Liste;
	
 	/** 
 	* construct the test without parent frame
 	*/
 	public CashChangerTest() 
 	{
 		// A null parent frame disables the About and Exit buttons in build() and makes
 		// CheckSecurityDialog centre on the screen instead of on a frame.
 		this(null);
 	}
 	/**	
 	* @param Frm the parent frame of this test
 	*/
 	public CashChangerTest(Frame Frm) 
 	{ 	
  		// Stored parent frame, used by the About, Output and Exit handlers and as owner of the
  		// security dialog.
  		FatherFrame=Frm;
  		// Logs the duration in effect; the static initializer below has already run at class
  		// initialization, so a system property override is already visible here.
  		CommonTest.dbg(this.getClass().getName() + ": securedTransactionDuration=" + CashChangerTest.securedTransactionDuration);		
	}
 	
 	static {
        // read in millisecond from system property
        try {
            // Reads the duration in milliseconds. An unset property yields null, and
            // Integer.parseInt(null) throws NumberFormatException just as non-numeric text does,
            // so in both cases the catch keeps the default 1000*60*60 = 3,600,000 ms, one hour.
            String s = System.getProperty("CashChangerTest.SecuredTransactions.duration");
            CashChangerTest.securedTransactionDuration = Integer.parseInt(s);
        } catch  (NumberFormatException e) {
        	
        }
    }
    
 	/**
 	 * Modal dialog that secureTransaction shows to make the user open and close the safe door.
 	 * show() builds the layout, starts a SwingWorker that runs the door-polling thread, and then
 	 * blocks in the modal show until the dialog is disposed. The outcome is not returned: the
 	 * polling thread sets the outer transactionIsSecured and endTransactionSecuredTime fields, and
 	 * secureTransaction reads them after show() returns.
 	 */
 	class CheckSecurityDialog extends JDialog implements ActionListener, WindowListener {
		private static final long serialVersionUID = 1L;
		
		String title = "Check Security...";
		/**
		 * Default message; secureTransaction replaces it through setSecureText before show(), and
		 * build() copies whatever is current into the text area.
		 */
		String secureText = "This device must be secured: please..";
		Frame parent = null;
		JButton btnCancel;
		JButton btnOK;
		/**
		 * Placeholder instance; build() replaces it with the area that is actually displayed,
		 * which the polling thread then appends to.
		 */
		JTextArea secureTextArea = new JTextArea();

		/**
		 * Set only by the one-argument constructor; the three-argument constructor that
		 * secureTransaction uses leaves it null.
		 */
		CashChangerTest test = null;
		/**
		 * Assigned in checkSafeDoor; the Cancel handler reads it to stop the polling and wait for
		 * the thread to end.
		 */
		SecureTransactionThread secureTThread = null;
		
	    /**
	     * Two-phase poll of the safe door: it first waits until the door reports open, then until
	     * it reports closed, and only the second phase can mark the transaction secured.
	     */
	    class SecureTransactionThread extends Thread	    {
	        /**
	         * Volatile so that the Cancel handler, running on the event thread, sets a value the
	         * polling loops see on their next check.
	         */
	        volatile boolean shouldFinish = false;
	        
	        /**
	         * Appends a dot per poll so the user sees progress. Any JposException ends both
	         * phases, and the outcome is judged at the end from transactionIsSecured, which only
	         * the closing phase sets to true.
	         */
	        public void run() {
			    // directIO command querying the safe door status
			    int cmd = 16;
			    // No int data is sent with the door query; the request and the reply both travel
			    // in obj[0].
			    int[] data = null;
			    // A single-element array is reused for every poll, so obj[0] is set again to the
			    // request string before each call, because the previous reply has overwritten it.
			    Object[] obj = new Object[1];
			    boolean doorOpened = false;
			    
			    try 	{
					secureTextArea.append("\nWait for safe door to be opened...\n");
					gotoLastLine(secureTextArea);
				
					while (!shouldFinish) {
					    secureTextArea.append(".");
			
					    try {
						    // Rechecked inside the loop so a cancel that arrives during the last
						    // sleep stops the loop before another directIO call.
						    if (!shouldFinish) {
								obj[0] = new String("loc_safedooropen");
								
								jposDev.directIO(cmd, data, obj);
					
								// The reply is compared as text and ignoring case; anything other
								// than "true" counts as still closed, so the door is polled about
								// once per second plus the time the call takes.
								if (obj[0].toString().compareToIgnoreCase("true") != 0) {
								    // This sleep is not cut short by the notify from Cancel, so a
								    // cancel takes effect only after the sleep ends and the loop
								    // condition is checked again.
								    Thread.sleep(1000);
								    continue;
								}
								
							    secureTextArea.append("OK: door has been opened!\n");
							    gotoLastLine(secureTextArea);
					
							    // open event received: leave loop 
							    doorOpened = true;
							    break;
						    }
						}	catch  (InterruptedException e) {
						    e.printStackTrace();
						}
			    	}
			
					// tell the user to close the door if door has been opened
					if (doorOpened) {
					    // Second phase: the transaction is not secured until the door has been
					    // closed again.
					    secureTextArea.append("\n\nNow, please close the safe door...\nWait for safe door to be closed...\n");
					    gotoLastLine(secureTextArea);
			
						while (!shouldFinish) {
						    secureTextArea.append(".");
				
						    try {
							    // Checked again after appending the dot, so a cancel during the
							    // sleep leaves at once instead of making one more device call.
							    if (shouldFinish)
								    break;
					
								obj[0] = new String("loc_safedooropen");
									
								jposDev.directIO(cmd, data, obj);

								// Only an exact "false", ignoring case, ends this phase; any other
								// reply, including an unexpected text, keeps polling.
								if (obj[0].toString().compareToIgnoreCase("false") == 0) {
								    secureTextArea.append("OK: door has been closed!\n");
								    gotoLastLine(secureTextArea);
						            // This is the only place in the shown code that grants the
						            // secured state; it writes the outer field, which
						            // secureTransaction reads once the modal dialog returns.
						            transactionIsSecured = true;
							        break;
							    }
									
						        Thread.sleep(1000);
							}
							catch  (InterruptedException e) {
							    e.printStackTrace();
							}
				        }
			    	}
		    	}
		    	catch  (JposException je) {
		    		// A failure in either phase leaves transactionIsSecured false, so the summary
		    		// below reports FAILURE after this message.
		    		out.write(2, "An unexpected error occurred while retrieving the safe door status: errorCode=" 
			    				+ je.getErrorCode() 
			    				+ ", errorCodeExtended=" + je.getErrorCodeExtended()
			    				+ ", message=" + je.getMessage());
		    	}
	
			    // Reports a cancel; the result below still depends only on whether the closing
			    // phase completed.
			    if (shouldFinish) {
			    	out.write(2, "Operation cancelled by the user...");
			    }

			    if (transactionIsSecured) {
					secureTextArea.append("\n\nSUCCESS: Transaction is now secured");
					// The secured window starts now: with the default duration, a success at time
					// t expires at t + 3,600,000 ms, and handlers that run before then push the
					// deadline forward.
					endTransactionSecuredTime  = System.currentTimeMillis() + securedTransactionDuration;
			    } 
			    else {
					secureTextArea.append("\n\nFAILURE: Transaction is not secured" );
				}
                gotoLastLine(secureTextArea);
			}
	    }
		
		/**
		 * Sets only the test reference; no owner frame is passed to JDialog and no window listener
		 * is registered.
		 */
		public CheckSecurityDialog(CashChangerTest t)
		{
			this.test		= t;
		}
		
		public void windowOpened(WindowEvent e) {

		}

		/**
		 * Disposing a modal dialog makes its blocked show() call return, so control goes back to
		 * secureTransaction.
		 */
		public void windowClosing(WindowEvent e) {
			dispose();
		}

		public void windowClosed(WindowEvent e) {

		}

		public void windowIconified(WindowEvent e) {

		}

		public void windowDeiconified(WindowEvent e) {

		}

		public void windowActivated(WindowEvent e) {

		}

		public void windowDeactivated(WindowEvent e) {

		}

		/**
		 * Both buttons end the dialog. Cancel first stops the polling thread and waits for it on
		 * the event thread, so the GUI can stay blocked for up to one sleep period plus one
		 * directIO call.
		 */
		public void actionPerformed(ActionEvent e) {
			JButton src = (JButton) e.getSource();

			if (src == btnCancel) {
				if (secureTThread != null) {
				    secureTThread.shouldFinish = true;
				    
				    // notify may only be called while holding the object's monitor; without this
				    // block it would throw IllegalMonitorStateException.
				    synchronized (secureTThread) {
					    secureTThread.notify();
					}

				    try {
						secureTThread.join();
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
				dispose();
			}
			else if (src == btnOK) {
				dispose();
			}
		}

		/**
		 * Constructor used by secureTransaction; it registers the dialog as its own window
		 * listener so that windowClosing can dispose it.
		 */
		public CheckSecurityDialog(Frame parent, String title, boolean modal) {
			super(parent, title, modal);
			this.addWindowListener(this);

			this.parent = parent;
		}

		/**
		 * Must be called before show(), because build() copies secureText into the text area only
		 * once.
		 */
		public void setSecureText(String s) {
			this.secureText = s;
		}

		/**
		 * Lays out the buttons and the message area and centres the dialog; show() calls it each
		 * time, so components are created anew on every show.
		 */
		private void build() {
			getContentPane().setLayout(new BorderLayout());
			this.setFont(new Font("Arial", Font.BOLD, 12));

			btnOK = new JButton("OK");
			// Disabled until polling has ended, so the user can only cancel while the door check
			// is running.
			btnOK.setEnabled(false);
			btnOK.addActionListener(this);
			btnCancel = new JButton("Cancel");
			btnCancel.addActionListener(this);
			Panel p = new Panel();
			p.setLayout(new FlowLayout(FlowLayout.CENTER));
			p.add(btnOK);
			p.add(btnCancel);
			getContentPane().add(p, BorderLayout.SOUTH);

			// secure text
			secureTextArea = new JTextArea(secureText + "\n");
			secureTextArea.setEditable(false);
			secureTextArea.setLineWrap(true);
			secureTextArea.setWrapStyleWord(true);
			// Uses the outer chosenFont, which the outer build() sets, so the outer GUI must have
			// been built before this dialog appears.
			secureTextArea.setFont(new Font(chosenFont, Font.PLAIN, 12));
			JPanel p1 = new JPanel();
			p1.setLayout(new BorderLayout());

			p1.add(new JScrollPane(secureTextArea,
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					JScrollPane.HORIZONTAL_SCROLLBAR_NEVER), BorderLayout.CENTER);

			getContentPane().add(p1, BorderLayout.CENTER);

			// The size is set before the bounds are read, so R1 holds the 400x200 size that the
			// centring below uses.
			setSize(400, 200);
			Rectangle R1 = this.getBounds();

			Rectangle R = (parent != null) ? parent.getBounds() : new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
			// Centres the dialog on the parent, or on the screen without one, and clamps it to at least 1, 1. A parent at 100,100
			// sized 640x500 with this 400x200 dialog gives x = 100 + 320 - 200 = 220 and y = 100 +
			// 250 - 100 = 250.
			int x = R.x + ((R.width / 2) - (R1.width / 2));
			int y = R.y + ((R.height / 2) - (R1.height / 2));
			if (x < 1)
				x = 1;
			if (y < 1)
				y = 1;
			this.setLocation(x, y);
		}

		/**
		 * The polling runs on its own thread, and the calling thread, which is the SwingWorker
		 * thread started in show(), waits for it. It returns only when polling has ended.
		 */
		private void checkSafeDoor() {
		    secureTThread = new SecureTransactionThread();
		    secureTThread.start();
		    try {
		        secureTThread.join();
		    } catch (InterruptedException e) {
		        e.printStackTrace();
		    }
		}

		/**
		 * Moves the caret to the end of the text so the scroll pane follows the newest output; the
		 * polling thread calls it after each status message.
		 */
		private void gotoLastLine(JTextArea jt) {
			String s = jt.getText();
			jt.setCaretPosition(s.length());
		}

		/**
		 * Builds the dialog, starts the background check, and then blocks in the modal show until
		 * dispose() is called by OK, Cancel or window closing.
		 */
		public void show() {
			build();

			// construct() holds the waiting checkSafeDoor call, so the thread that shows the
			// dialog is not the one waiting on the door; finished() then enables OK and disables
			// Cancel.
			SwingWorker sWorker = new SwingWorker() {
				public Object construct() {
					checkSafeDoor();
					return null;
				}

				public void finished() {
					btnOK.setEnabled(true);
					btnCancel.setEnabled(false);
				}
			};

			// Must start before super.show(), because a modal show does not return until the
			// dialog is disposed, and the polling would otherwise never begin.
			sWorker.start();

			super.show();
		}
	};
	
	
	
 	//		///////////////////////////////////////////////////////////////////////////////
 	// space for user variables
 	//		///////////////////////////////////////////////////////////////////////////////
	Vector outListe = new Vector();
	
	/**
	 * Backing model of jListe; MessageWriterJpos writes into that list, and btnClearListDone
	 * empties it.
	 */
	private final DefaultListModel model = new DefaultListModel();
	
	JList jListe;
	
	JScrollPane scrListe;
	
	/**
	 * Read-only mirrors of device properties, filled by refreshFrameContentSpecific and
	 * doGetSpecificPropertiesInternal; "???" marks a closed device or a getter that threw.
	 */
	JTextField txtfieldCurrencyCodeList;
	JTextField txtfieldCurrencyCode;
	JTextField txtfieldDeviceExits;
	JTextField txtfieldExitCashList;
	/** textfield showing and modifying the current exit slot */
	JTextField txtfieldCurrentExit;
	JTextField txtfieldFullStatus;
	JTextField txtfieldDeviceStatus;
	JTextField txtfieldDepositStatus;
	JTextField txtfieldCurrencyCashList;
	/**
	 * Input fields whose raw text is passed to adjustCashCounts and dispenseCash; the
	 * dispenseChange field is parsed to an int with 0 as fallback.
	 */
	JTextField txtfieldAdjustCashCounts;
	JTextField txtfieldDispenseCashCounts;
	JTextField txtfieldDispenseChangeCashCounts;
	/**
	 * Free-form inputs of the general directIO tab: data as integers split on commas or
	 * whitespace, objects as strings split on commas only.
	 */
	JTextField txtfieldDirectIOData;
	JTextField txtfieldDirectIOObject;
	/**
	 * Editable command list of the general directIO tab, refilled by doActionOpen from the
	 * command-list query; btn_directIO reads the leading number of the chosen or typed item.
	 */
	JComboBox chcDirectIO = null;
	
    /** list with DirectIO commands of iCashxx */
	JComboBox chcDirectIO_iCashxx = null;
	
    /** value of the data[0] parameter for the DirectIO command for iCashxx*/
	JTextField txtfieldDirectIOData_iCashxx;

    /** value of the obj[0] parameter for the DirectIO command for iCashxx*/
	JTextField txtfieldDirectIOObject_iCashxx;
	/**
	 * Five helper panels that share one grid cell of the iCashxx tab; comboBox_directIO_iCashxx
	 * makes at most one of them visible, depending on the selected command.
	 */
	JPanel panelEnableOverflowDirectIO;
   	JPanel panelDeviceLockDirectIO;
	JPanel panelWaitForNoteRemovalDirectIO;
	JPanel panelDispenseDepositLockDirectIO;
	JPanel panelDeviceSoftlockDirectIO;
	/**
	 * Selected state means data[0] "0" and cleared means "1"; the same mapping is applied both
	 * when toggled and when command 4 is selected.
	 */
	JCheckBox chkbox_enableOverflow;
	
	/** description of the data[0] parameter for the DirectIO command for iCashxx*/
	JLabel labelDirectIODataDesc;
    
	/** description of the obj[0] parameter for the DirectIO command for iCashxx*/
	JLabel labelDirectIOObjDesc;

	/**
	 * Radio groups whose selected button's action command becomes the data[0] text for commands
	 * 24, 34, 38 and 52 respectively.
	 */
	ButtonGroup btngroupDirectIODeviceLock;
	ButtonGroup btngroupDirectIOWaitForNoteRemoval;
	ButtonGroup btngroupDirectIODispenseDepositLock;
	ButtonGroup btngroupDirectIODeviceSoftlock;
	
	/**
	 * btn_endDeposit maps these labels to the literal values 1, 2 and 3 for endDeposit.
	 */
	JComboBox chcEndDeposit = new JComboBox(new String[] { "DEPOSIT_CHANGE", "DEPOSIT_NOCHANGE", "DEPOSIT_REPAY" } );
    /**
     * btn_pauseDeposit maps index 0 to CHAN_DEPOSIT_PAUSE and index 1 to CHAN_DEPOSIT_RESTART.
     */
    JComboBox chcPauseDeposit = new JComboBox(new String[] {"DEPOSIT_PAUSE", "DEPOSIT_RESTART"} );
	
	JComboBox choicePOSKeyDataMode;
	JFramePanel panelKeyData;
	/**
	 * Preferred monospaced families; build() uses the first installed family that appears in this
	 * vector.
	 */
	Vector MonospacedFontsNames;
	/**
	 * Font family for the output list and the security dialog, "Courier" when none of the
	 * preferred families is installed.
	 */
	String chosenFont;
	
	/**
	 * Created in build() with the control and writer; doActionOpen calls its initDirectIO before
	 * querying the command lists.
	 */
	DirectIOExpertTestPanel panelExpertDirectIO;

	/** selectors for doGetSpecificPropertiesInternal() */
	public static final int GET_ALL_PROPS = 1;
	/**
	 * Selectors for doGetSpecificPropertiesInternal; several checks there compare against the
	 * literal 1, which equals GET_ALL_PROPS.
	 */
	public static final int GET_ASYNC_PROPS = 2;
	public static final int GET_CAP_PROPS = 3;
	public static final int GET_DEPOSIT_PROPS = 4;
	
	//		///////////////////////////////////////////////////////////////////////////////
 	//		///////////////////////////////////////////////////////////////////////////////
 
	//#############################################################
	// Start of the implemented methods of IForJposCommonTest interface
	//#############################################################
	
 	/**
 	* get the device class name (without package)
 	*/
	public String getDeviceClassName()
	{
		return "CashChanger";
	}
	
	/**
	 * get the JposControl of this test
	 */
	public BaseControl getJposControl()
	{
		return jposDev;
	}
	
	/**
	 * get the used OpenName for open() call
	 */
	public String getOpenName()
	{
		return openName;
	}
	
	/** refresh all buttons and labels and so on inside the gui 
	 * to avoid the interaction between the buttons and the refresh a field inRefresh 
	 * is incremented / decremented during the refresh
	 */
	public void refreshFrameContent() 
	{
		// Incremented under the object lock for the whole refresh, so item listeners fired by
		// setSelected calls during the refresh see it above zero and do not call the device.
		synchronized (this) { inRefresh++; }
		
		if(!simpleTestMode) {
			// In simple test mode nothing is refreshed, because the full GUI fields were never
			// created.
			commonTest.refreshFrameContent(this, out);
		}
		synchronized (this) { inRefresh--; }
		
	}
	
	/**
	 * Fills the device-specific fields. With the device closed, every property field gets "???";
	 * otherwise each getter is tried on its own, so one failing property only blanks its own
	 * field.
	 */
	public void refreshFrameContentSpecific(MessageWriterJpos out) 
	{
		// Closed device: the fields are reset and both version-dependent controls are restored to
		// their default look, since the version is unknown until the next open.
		if(jposDev.getState() == JPOS_S_CLOSED)
		{
			chkboxAsyncMode.setSelected(false);
			txtfieldCurrencyCodeList.setText("???");
			txtfieldCurrencyCashList.setText("???");
			txtfieldExitCashList.setText("???");
			txtfieldCurrencyCode.setText("???");
			txtfieldDeviceExits.setText("???");
			txtfieldCurrentExit.setText("???");
			txtfieldFullStatus.setText("???");
			txtfieldDeviceStatus.setText("???");
			txtfieldDepositStatus.setText("???");
			
			chkboxRealTimeDataEvent.setEnabled(true);
			chkboxRealTimeDataEvent.setSelected(false);
			buttonAdjustCashCounts.setBackground(activeColorButton);
		}
		else
		{
			// Stays false if the getter throws, which causes the three status fields below to be
			// skipped.
			boolean isEnabled = false;

			try {
				isEnabled = jposDev.getDeviceEnabled();
			}
			catch (JposException je) {
			}
			
			// With a service below the version threshold, the RealTimeData checkbox is disabled
			// and the adjust button greyed.
			if(!dsVersionSuperiorTo1011)
			{
				chkboxRealTimeDataEvent.setEnabled(false);
				buttonAdjustCashCounts.setBackground(inactiveColorButton);
			}

			try{
				// setSelected fires the checkbox's item listener; the listener calls setAsyncMode
				// only when inRefresh is zero.
				chkboxAsyncMode.setSelected(jposDev.getAsyncMode());
			}
			catch(JposException je) {
				chkboxAsyncMode.setSelected(false);
			}

			try{
				txtfieldCurrencyCodeList.setText(jposDev.getCurrencyCodeList());
			}
			catch(JposException je) {
				txtfieldCurrencyCodeList.setText("???");
			}
			try{
				txtfieldCurrencyCashList.setText(jposDev.getCurrencyCashList());
			}
			catch(JposException je) {
				txtfieldCurrencyCashList.setText("???");
			}
			try{
				txtfieldExitCashList.setText(jposDev.getExitCashList());
			}
			catch(JposException je) {
				txtfieldExitCashList.setText("???");
			}
			try{
				// String concatenation turns a null currency code into the text "null" rather than
				// throwing.
				txtfieldCurrencyCode.setText(""+jposDev.getCurrencyCode());
			}
			catch(JposException je) {
				txtfieldCurrencyCode.setText("???");
			}
			try{
				txtfieldDeviceExits.setText(""+jposDev.getDeviceExits());
			}
			catch(JposException je) {
				txtfieldDeviceExits.setText("???");
			}
			try{
				txtfieldCurrentExit.setText(""+jposDev.getCurrentExit());
			}
			catch(JposException je) {
				txtfieldCurrentExit.setText("???");
			}

			// FullStatus, DeviceStatus and DepositStatus are read only while the device is
			// enabled; otherwise they keep their last shown text.
			if (isEnabled) {
				try{
					int iVal = jposDev.getFullStatus();
					txtfieldFullStatus.setText(JposConstDescriptionHelper.getCashChangerConstDescription("FullStatus",iVal));
				}
				catch(JposException je) {
					txtfieldFullStatus.setText("???");
				}
				try{
					int iVal = jposDev.getDeviceStatus();
					txtfieldDeviceStatus.setText(JposConstDescriptionHelper.getCashChangerConstDescription("DeviceStatus",iVal));
				}
				catch(JposException je) {
					txtfieldDeviceStatus.setText("???");
				}
				try{
					int iVal = jposDev.getDepositStatus();
					txtfieldDepositStatus.setText(JposConstDescriptionHelper.getCashChangerConstDescription("DepositStatus",iVal));
				}
				catch(JposException je) {
					txtfieldDepositStatus.setText("???");
				}
				if(dsVersionSuperiorTo1011) {
					try {
						chkboxRealTimeDataEvent.setSelected(jposDev.getRealTimeDataEnabled());
					} catch(JposException je)	{
						chkboxRealTimeDataEvent.setSelected(false);
					}
				}
			}
			else { //!isEnabled
				// A disabled device shows RealTimeData as off regardless of the service's value.
				chkboxRealTimeDataEvent.setSelected(false);
			}
		}
	}
	
	/**
	 * Runs after open: it resets the counters, records the service version, decides from the
	 * registry whether transactions need securing, reads the F53 event constants, and fills the
	 * general directIO command list.
	 */
	public void doActionOpen()
 	{
		numberOfStatusUpdateEvents=0;
		numberOfDataEvents=0;
		numberOfErrorEvents=0;
		int i = 0;
		
		try {
            int dsVersion = jposDev.getDeviceServiceVersion();
            // The version is compared as one integer; a value of 1011000 or more enables the later
            // properties and the RealTimeData controls. If the getter fails, the flag keeps its
            // previous value, which doActionClose resets to false.
            dsVersionSuperiorTo1011 = (dsVersion >= 1011000);
		}
		catch (JposException je) {
			out.writeError("getDeviceServiceVersion", je);
		}
         
		// check, whether this transaction is to be secured or not
		JposServiceManager jposServiceManager = JposServiceLoader.getManager();
		JposEntryRegistry registry = jposServiceManager.getEntryRegistry();
		// Looks up the configuration entry for the open name, so the flags below depend on the
		// registry and not on the running service object.
		JposEntry jposEntry = registry.getJposEntry(openName);

		StringBuffer dsName = new StringBuffer(jposEntry.getPropertyValue("serviceClass").toString());
		// Deletes everything up to and including the first space: "x com.a.B" becomes "com.a.B".
		// Without a space, indexOf gives -1 and delete(0, 0) keeps the whole name.
		dsName.delete(0, dsName.indexOf(" ") + 1);
		
		// An exact match with a checklist entry requires securing, and transactionIsSecured starts
		// false until the door dialog succeeds.
		for(int j=0; j < deviceSecurityChecklist.length; j++)
		{
			if (deviceSecurityChecklist[j].compareTo(dsName.toString()) == 0)
			{
				deviceInSecurityChecklist     = true;
				transactionIsSecured          = false;
				break;
			}
		}
		// start WN special handling 
	    if (!deviceInSecurityChecklist && dsName.toString().toLowerCase().indexOf("cashchangerap") >= 0) {
	    	deviceInSecurityChecklist = true;
	    	transactionIsSecured = false;
	    }
	    
	    // Only this exact class name turns on F53 event decoding in directIOOccurred.
	    if (dsName.toString().compareTo("com.wn.retail.jpos113.f53.CashChangerF53") == 0)
	    {
	    	isF53 = true;
	    	String strDIOEConstValue;
		    // Each constant is read as text through reflection; a null result leaves the previous
		    // value, which is 0 unless an earlier open set it.
		    strDIOEConstValue = ReflectionHelper.getReflectStaticFieldIntValue("com.wn.retail.jpos113.f53.IWNCashChangerF53Const",	"DIRECTIO_EVENT_CASSETTE_OK");
		    if (strDIOEConstValue != null)
		    {
		    	dioeConstF53CassetteOk = Integer.parseInt(strDIOEConstValue);
		    }
		    strDIOEConstValue = ReflectionHelper.getReflectStaticFieldIntValue("com.wn.retail.jpos113.f53.IWNCashChangerF53Const",	"DIRECTIO_EVENT_CASSETTE_REMOVED");
		    if (strDIOEConstValue != null)
		    {
		    	dioeConstF53CassetteRemoved = Integer.parseInt(strDIOEConstValue);
		    }
		    strDIOEConstValue = ReflectionHelper.getReflectStaticFieldIntValue("com.wn.retail.jpos113.f53.IWNCashChangerF53Const",	"DIRECTIO_EVENT_EXIT_TRAY_EMPTY");
		    if (strDIOEConstValue != null)
		    {
		    	dioeConstF53ExitTrayEmpty = Integer.parseInt(strDIOEConstValue);
		    }
		    strDIOEConstValue = ReflectionHelper.getReflectStaticFieldIntValue("com.wn.retail.jpos113.f53.IWNCashChangerF53Const",	"DIRECTIO_EVENT_EXIT_TRAY_HAS_BILLS");
		    if (strDIOEConstValue != null)
		    {
		    	dioeConstF53ExitTrayHasBills = Integer.parseInt(strDIOEConstValue);
		    }
		    strDIOEConstValue = ReflectionHelper.getReflectStaticFieldIntValue("com.wn.retail.jpos113.f53.IWNCashChangerF53Const",	"DIRECTIO_EVENT_ERROR_REGISTERS_CHANGED");
		    if (strDIOEConstValue != null)
		    {
		    	dioeConstF53ErrorRegistersChanged = Integer.parseInt(strDIOEConstValue);
		    }
	    }
	    // end WN special handling 
			
		// add device/device service specific DirectIO commands to the list
		panelExpertDirectIO.initDirectIO();
		
		Object[] obj = new Object[2];
		String [] cmds = null;
		try {
			// Command-list query, first in the format that returns the names as a String array in
			// obj[1].
			jposDev.directIO(999, null, obj);

			cmds = (String[]) obj[1];
		}
		catch (JposException je) {
			// Fallback to the older format: 100 name slots in the object array and 100 ints, with
			// unused names left null.
			out.write("Note: directIO: query command list: new format not supported:" + je.getMessage());
			
			final String[] cmds_old = new String[100];
			final int[] data_old    = new int[100];

			for (i = 0; i < cmds_old.length; i++) {
				cmds_old[i] = null;
			}

			for (i = 0; i < data_old.length; i++) {
				data_old[i] = 0;
			}

			try {
				jposDev.directIO(999, data_old, cmds_old);

				cmds = cmds_old;
			}
			catch (JposException je2) {
				out.write("Note: directIO: query command list: old format not supported:" + je2.getMessage());
				// When both formats fail, the method returns before removeAllItems, so the combo
				// box keeps the entries from any earlier open.
				return;
			}
		}

		chcDirectIO.removeAllItems();
		
		if (cmds != null) {
			// Stops at the first null, so an old-format reply with seven names in its 100 slots
			// yields seven items.
			for (i = 0; (i < cmds.length) && cmds[i] != null; i++) {
				chcDirectIO.addItem(cmds[i]);
			}
		}
	}
	
	public void doActionClaim()
 	{
 	}

	
	public void doActionRelease()
 	{
 	}
	
	/**
	 * Enabling asks for the iCashxx command list and numbers it; disabling clears the list and the
	 * fields, and for checklist devices withdraws the secured state so it must be regained after
	 * the next enable.
	 */
	public void doActionSetDeviceEnabled(boolean enable)
	{
		if (enable) {
			// add device/device service specific DirectIO commands to the list

			String[] cmds = new String[100];
			// data[0] starts at 1 and is read back after the call as the number of valid names.
			int[] data = new int[]{1};
			boolean hasError = false;
			try{
				jposDev.directIO(999, data, cmds);				
			}catch(Exception e) {
				// Any exception counts as failure here, including unchecked ones such as a cast
				// error inside the service.
				hasError = true;
			}
			if (hasError) {
				cmds = null;
				
				// Second attempt with the format that puts a String array into obj[1]; a cast
				// failure is caught and reported separately below.
				Object[] obj = new Object[2];
				try {
					jposDev.directIO(999, data, obj);

					cmds = (String[]) obj[1];
				}
				catch (JposException je) {
					out.write("Note: directIO: query command list for iCashxx not supported:" + je.getMessage());
				}
				catch (ClassCastException cce) {
					out.write("Note: directIO: query command list for iCashxx not supported");
				}
				
			}
			
			chcDirectIO_iCashxx.removeAllItems();

			if (cmds != null) {
					if (hasError) {
							// Names from the second format are added as they are, without numbers
							// and without a null check.
							for (int i = 0; i < cmds.length; i++)	{
								chcDirectIO_iCashxx.addItem(cmds[i]);
							}
							
					}
					else {
						// The first format numbers items from 1: a reply with data[0] = 3 and
						// names A, B, C gives "1 - A", "2 - B" and "3 - C", and those leading
						// numbers are what btn_directIO and comboBox_directIO_iCashxx later parse
						// as the command.
						for (int i = 0; i < data[0] && cmds[i] != null; i++){
							chcDirectIO_iCashxx.addItem(i+1 + " - " + cmds[i]);// commands are numbered from 1
						}
					}
			}
		}
		else {
			chcDirectIO_iCashxx.removeAllItems();
			
			resetDirectIOFields_iCashxx();
			
			if (deviceInSecurityChecklist) {
				// Disabling the device ends any secured window for a checklist device.
				transactionIsSecured = false;
			}
		}

	}
	
	/**
	 * Resets the per-open flags, so the next doActionOpen evaluates security and version from
	 * scratch.
	 */
	public void doActionClose()
 	{
 		deviceInSecurityChecklist = false;
		transactionIsSecured = true;
		dsVersionSuperiorTo1011 = false;
	}
	
	public void doActionClearOutput()
 	{
 	}
	
	public void doActionClearInput()
 	{
 	}
	
	public void doActionClearInputProperties()
 	{
 	}
	  
	public void doGetSpecificProperties()
	{
		doGetSpecificPropertiesInternal(GET_ALL_PROPS);
	}
	
	/**
	 * get this/these properties
	 *      value<br>
	 * <ul>
	 * <li>1 = all properties</li>
	 * <li>2 = "AsyncMode+AsyncResult" properties only</li>
	 * <li>3 = capabilities only</li>
	 * <li>4 = deposit properties only</li>
	 *    </ul>
	 */
	private void doGetSpecificPropertiesInternal(int value) {
		// Logs the selected property group and updates the matching GUI fields; each getter has
		// its own try, so one failure is logged at level 2 and the rest still run.
		boolean bVal = false;
		String  sVal="";
		int     iVal=0;
		
		// The literal 1 here and in the later checks equals GET_ALL_PROPS.
		if(value==GET_ASYNC_PROPS || value==1)
		{
			try{
				// Reset before the call, so a failing getter leaves false, and the checkbox below
				// is then cleared.
				bVal=false;
				bVal=jposDev.getAsyncMode();
				out.write("AsyncMode                : "+bVal);
			}
			catch(JposException je) {
				out.write(2,"AsyncMode                : JposException("+je.getErrorCode()+", "+je.getErrorCodeExtended()+",\""+je.getMessage()+"\")");
			}
			// Bracketed by inRefresh so the setSelected call does not feed back into setAsyncMode
			// through the item listener.
			synchronized (this) { inRefresh++; }
			chkboxAsyncMode.setSelected(bVal);
			synchronized (this) { inRefresh--; }
			
			
			try{
				iVal=jposDev.getAsyncResultCode();
				out.write("AsyncResultCode          : "+JposConstDescriptionHelper.getCommonConstDescription("errorCode",iVal)+" ("+iVal+")");
			}
			catch(JposException je) {
				out.write(2,"AsyncResultCode          : JposException("+je.getErrorCode()+", "+je.getErrorCodeExtended()+",\""+je.getMessage()+"\")");
			}
			try{
				iVal=jposDev.getAsyncResultCodeExtended();
				out.write("AsyncResultCodeExtended  : "+JposConstDescriptionHelper.getCashChangerConstDescription("AsyncResultCodeExtended",iVal)+" ("+iVal+")");
			}
			catch(JposException je) {
				out.write(2,"AsyncResultCodeExtended  : JposException("+je.getErrorCode()+", "+je.getErrorCodeExtended()+",\""+je.getMessage()+"\")");
			}
		}
		
		if(value==GET_CAP_PROPS || value==1)
		{
			try{
				out.write("CapDeposit               : "+jposDev.getCapDeposit());
			}
			catch(JposException je) {
				out.write(2,"CapDeposit               : JposException("+je.getErrorCode()+", "+je.getErrorCodeExtended()+",\""+je.getMessage()+"\")");
			}
			try{
				out.write("CapDepositDataEvent      : "+jposDev.getCapDepositDataEvent());
			}
			catch(JposException je) {
				out.write(2,"CapDepositDataEvent      : JposException("+je.getErrorCode()+", "+je.getErrorCodeExtended()+",\""+je.getMessage()+"\")");
			}
			try{
				out.write("CapDiscrepancy           : "+jposDev.getCapDiscrepancy());
			}
			catch(JposException je) {
				out.write(2,"CapDiscrepancy           : JposException("+je.getErrorCode()+", "+je.getErrorCodeExtended()+",\""+je.getMessage()+"\")");
			}
			try{
				out.write("CapEmptySensor           : "+jposDev.getCapEmptySensor());
			}
			catch(JposException je) {
				out.write(2,"CapEmptySensor           : JposException("+je.getErrorCode()+", "+je.getErrorCodeExtended()+",\""+je.getMessage()+"\")");
			}
			try{
				out.write("CapFullSensor            : "+jposDev.getCapFullSensor());
			}
			catch(JposException je) {
				out.write(2,"CapFullSensor            : JposException("+je.getErrorCode()+", "+je.getErrorCodeExtended()+",\""+je.getMessage()+"\")");
			}
			try{
				out.write("CapNearEmptySensor       : "+jposDev.getCapNearEmptySensor());
			}
			catch(JposException je) {
				out.write(2,"CapNearEmptySensor       : JposException("+je.getErrorCode()+", "+je.getErrorCodeExtended()+",\""+je.getMessage()+"\")");
			}
			try{
				out.write("CapNearFullSensor        : "+jposDev.getCapNearFullSensor());
			}
			catch(JposException je) {
				out.write(2,"CapNearFullSensor        : JposException("+je.getErrorCode()+", "+je.getErrorCodeExtended()+",\""+je.getMessage()+"\")");
			}
			try{
				out.write("CapPauseDeposit          : "+jposDev.getCapPauseDeposit());
			}
			catch(JposException je) {
				out.write(2,"CapPauseDeposit          : JposException("+je.getErrorCode()+", "+je.getErrorCodeExtended()+",\""+je.getMessage()+"\")");
			}
			try{
				out.write("CapRepayDeposit          : "+jposDev.getCapRepayDeposit());
			}
			catch(JposException je) {
				out.write(2,"CapRepayDeposit          : JposException("+je.getErrorCode()+", "+je.getErrorCodeExtended()+",\""+je.getMessage()+"\")");
			}
			// The jam sensor and real-time data capabilities are only asked for when the service
			// version is at or above the threshold.
			if(dsVersionSuperiorTo1011)
			{
				try {
					out.write("CapJamSensor             : "+jposDev.getCapJamSensor());
				}
				catch (JposException je) {
					out.write(2,"CapJamSensor             : JposException(" + je.getErrorCode() + ", "+je.getErrorCodeExtended()+",\"" + je.getMessage() + "\")");
				}
				try {
					out.write("CapRealTimeData          : "+jposDev.getCapRealTimeData());
				}
				catch (JposException je) {
					out.write(2,"CapRealTimeData          : JposException(" + je.getErrorCode() + ", "+je.getErrorCodeExtended()+",\"" + je.getMessage() + "\")");
				}
			}
		}

		if(value==1)
		{
			try{
				sVal = jposDev.getCurrencyCashList();
				// A null property is shown as "<null>" in both the field and the log, which sets
				// it apart from the "???" shown for a getter that threw.
				if (sVal == null)
					sVal = "<null>";
				txtfieldCurrencyCashList.setText(sVal);
				out.write("CurrencyCashList         : \""+sVal+"\"");
			}
			catch(JposException je) {
				txtfieldCurrencyCashList.setText("???");
				out.write(2,"CurrencyCashList         : JposException("+je.getErrorCode()+", "+je.getErrorCodeExtended()+",\""+je.getMessage()+"\")");
			}
			try{
				sVal = jposDev.getCurrencyCode();
				if (sVal == null)
					sVal = "<null>";
				txtfieldCurrencyCode.setText(sVal);
				out.write("CurrencyCode             : \""+sVal+"\"");
			}
			catch(JposException je) {
				txtfieldCurrencyCode.setText("???");
				out.write(2,"CurrencyCode             : JposException("+je.getErrorCode()+", "+je.getErrorCodeExtended()+",\""+je.getMessage()+"\")");
			}
			try{
				sVal = jposDev.getCurrencyCodeList();
				if (sVal == null)
					sVal = "<null>";
				txtfieldCurrencyCodeList.setText(sVal);
				out.write("CurrencyCodeList         : \""+sVal+"\"");
			}
			catch(JposException je) {
				txtfieldCurrencyCodeList.setText("???");
				out.write(2,"CurrencyCodeList         : JposException("+je.getErrorCode()+", "+je.getErrorCodeExtended()+",\""+je.getMessage()+"\")");
			}
			try{
			    iVal = jposDev.getCurrentExit();
				txtfieldCurrentExit.setText(""+iVal);
				out.write("CurrentExit              : "+iVal);
			}
			catch(JposException je) {
				txtfieldCurrentExit.setText("???");
				out.write(2,"CurrentExit              : JposException("+je.getErrorCode()+", "+je.getErrorCodeExtended()+",\""+je.getMessage()+"\")");
			}
			
			// The 1.11 multi-service properties are read only when the version flag is set, here
			// and in the block further down.
			if(dsVersionSuperiorTo1011)
			{
				try{
					out.write("CurrentService           : "+jposDev.getCurrentService());
				}
				catch(JposException je) {
					out.write(2,"CurrentService           : JposException("+je.getErrorCode()+", "+je.getErrorCodeExtended()+",\""+je.getMessage()+"\")");
				}
			}
		}
		
		// Deposit properties are logged for both the all-properties and the deposit-only selector;
		// only DepositStatus also updates a GUI field.
		if(value==1 || value==GET_DEPOSIT_PROPS)
		{
			try{
				iVal = jposDev.getDepositAmount();
				out.write("DepositAmount            : "+iVal);
			}
			catch(JposException je) {
				out.write(2,"DepositAmount            : JposException("+je.getErrorCode()+", "+je.getErrorCodeExtended()+",\""+je.getMessage()+"\")");
			}
			try{
				sVal = jposDev.getDepositCashList();
				if (sVal == null)
					sVal = "<null>";
				out.write("DepositCashList          : \""+sVal+"\"");
			}
			catch(JposException je) {
				out.write(2,"DepositCashList          : JposException("+je.getErrorCode()+", "+je.getErrorCodeExtended()+",\""+je.getMessage()+"\")");
			}
			try{
				sVal = jposDev.getDepositCodeList();
				if (sVal == null)
					sVal = "<null>";
				out.write("DepositCodeList          : \""+sVal+"\"");
			}
			catch(JposException je) {
				out.write(2,"DepositCodeList          : JposException("+je.getErrorCode()+", "+je.getErrorCodeExtended()+",\""+je.getMessage()+"\")");
			}
			try{
				sVal = jposDev.getDepositCounts();
				if (sVal == null)
					sVal = "<null>";
				out.write("DepositCounts            : \""+sVal+"\"");
			}
			catch(JposException je) {
				out.write(2,"DepositCounts            : JposException("+je.getErrorCode()+", "+je.getErrorCodeExtended()+",\""+je.getMessage()+"\")");
			}
			try{
				iVal = jposDev.getDepositStatus();
				txtfieldDepositStatus.setText(JposConstDescriptionHelper.getCashChangerConstDescription("DepositStatus",iVal));
				out.write("DepositStatus            : "+JposConstDescriptionHelper.getCashChangerConstDescription("DepositStatus",iVal));
			}
			catch(JposException je) {
				txtfieldDepositStatus.setText("???");
				out.write(2,"DepositStatus            : JposException("+je.getErrorCode()+", "+je.getErrorCodeExtended()+",\""+je.getMessage()+"\")");
			}
		}

		if(value==1)
		{
			try{
				iVal = jposDev.getDeviceExits();
				txtfieldDeviceExits.setText(""+iVal);
				out.write("DeviceExits              : "+iVal);
			}
			catch(JposException je) {
				txtfieldDeviceExits.setText("???");
				out.write(2,"DeviceExits              : JposException("+je.getErrorCode()+", "+je.getErrorCodeExtended()+",\""+je.getMessage()+"\")");
			}
			try{
				iVal = jposDev.getDeviceStatus();
				txtfieldDeviceStatus.setText(JposConstDescriptionHelper.getCashChangerConstDescription("DeviceStatus",iVal));
				out.write("DeviceStatus             : "+JposConstDescriptionHelper.getCashChangerConstDescription("DeviceStatus",iVal));
			}
			catch(JposException je) {
				txtfieldDeviceStatus.setText("???");
				out.write(2,"DeviceStatus             : JposException("+je.getErrorCode()+", "+je.getErrorCodeExtended()+",\""+je.getMessage()+"\")");
			}
			try{
				sVal = jposDev.getExitCashList();
				if (sVal == null)
					sVal = "<null>";
				txtfieldExitCashList.setText(sVal);
				out.write("ExitCashList             : \""+sVal+"\"");
			}
			catch(JposException je) {
				txtfieldExitCashList.setText("???");
				out.write(2,"ExitCashList             : JposException("+je.getErrorCode()+", "+je.getErrorCodeExtended()+",\""+je.getMessage()+"\")");
			}
			try{
				iVal = jposDev.getFullStatus();
				txtfieldFullStatus.setText(JposConstDescriptionHelper.getCashChangerConstDescription("FullStatus",iVal));
				out.write("FullStatus               : "+JposConstDescriptionHelper.getCashChangerConstDescription("FullStatus",iVal));
			}
			catch(JposException je) {
				txtfieldFullStatus.setText("???");
				out.write(2,"FullStatus               : JposException("+je.getErrorCode()+", "+je.getErrorCodeExtended()+",\""+je.getMessage()+"\")");
			}
			
			if(dsVersionSuperiorTo1011)
			{
				try{
					out.write("RealTimeDataEnabled      : "+jposDev.getRealTimeDataEnabled());
				}
				catch(JposException je) {
					out.write(2,"RealTimeDataEnabled      : JposException("+je.getErrorCode()+", "+je.getErrorCodeExtended()+",\""+je.getMessage()+"\")");
				}
				try{
					out.write("ServiceCount             : "+jposDev.getServiceCount());
				}
				catch(JposException je) {
					out.write(2,"ServiceCount             : JposException("+je.getErrorCode()+", "+je.getErrorCodeExtended()+",\""+je.getMessage()+"\")");
				}
				try{
					out.write("ServiceIndex             : "+jposDev.getServiceIndex());
				}
				catch(JposException je) {
					out.write(2,"ServiceIndex             : JposException("+je.getErrorCode()+", "+je.getErrorCodeExtended()+",\""+je.getMessage()+"\")");
				}
			}
		}
	}
	
 	//		///////////////////////////////////////////////////////////////////////////////
 	//		///////////////////////////////////////////////////////////////////////////////
 
 	//#############################################################
 	//End of the implemented methods of IForJposCommonTest interface
 	//#############################################################
 
 	//	     ///////////////////////////////////////////////////////////////////////////////
 	//		///////////////////////////////////////////////////////////////////////////////
 	//#############################################################
 	//definition of customer spezific methods are define here
 	//#############################################################
 	//		///////////////////////////////////////////////////////////////////////////////
 	//	     ///////////////////////////////////////////////////////////////////////////////
 	
 	/**
 	* build the JPOS device spezific buttons
 	*/
 	public void build()
 	{
 		// Builds either the simple test GUI or the full tabbed GUI, then registers the listeners.
 		// All the fields that refresh and the handlers use are created here, so it must run once
 		// before refreshFrameContent.
 		JTabbedPane theTab = null;
 		JPanel p = null;
 		JPanel p1 = null;
 		JPanel p11 = null;
 		JPanel p12 = null;
 		JPanel p13 = null;
 		String T = null;
 		String T1 = null;
 		String T2 = null;
 		String T3 = null;
 		String T4 = null;
 		String T5 = null;
 		String T6 = null;
 		String T7 = null;
 		String T8 = null;
 		JButton B = null;
 
 		int y = 0;
 
 		int y1;
 		int y2;
 
 		jListe=new JList(model);
 		
 		MonospacedFontsNames = new Vector();
 		MonospacedFontsNames.add("Courier New");
 		MonospacedFontsNames.add("Monospace");
 		MonospacedFontsNames.add("Monospaced");

 		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
 		String[] fontNames = ge.getAvailableFontFamilyNames();
 		// The first installed family found in the environment's own order that is one of the three
 		// preferred names wins; "Courier" is kept when none of them is installed.
 		chosenFont="Courier";
 		for(int i=0; i<fontNames.length; i++)
 		{
 			if (MonospacedFontsNames.contains(fontNames[i]))
 			{
 				chosenFont=fontNames[i];
 				break;
 			}
 		}
 		
 		// Simple test mode uses the separate simple GUI and returns early: no tabs, no listeners
 		// on the control, and out stays unset.
 		if(simpleTestMode) {
			simpleTest = new CashChangerSimpleTest();
			setLayout(new WeightGridLayoutS(1, 1));
			add(simpleTest.setupGUI(FatherFrame, "CashChanger", outListe, openName), "x=0 y=0 xs=1 ys=1 ia=5");
			// out has not been created on this path, so the helper is given the current, unset
			// writer.
			commonTest.setMessageWriter(out);
			
			B = simpleTest.getExitButton();
			
			B.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					btnExitDone();
				}
			});
			
			// With autorun, a thread that never ends keeps enabling endless mode and running the
			// simple test again.
			if(autorun) {
				Thread t = new Thread(new Runnable() {
					public void run() {
						while(true) {
							((CashChangerSimpleTest)simpleTest).setEndlessTestEnabled(true);
							simpleTest.doTest();
						}
					}
				});
				t.start();
			}
			return;
		} 
		
		// Created before the tabs because the tooltip lookups below go through out.
		out=new MessageWriterJpos(jListe, null, "CashChanger");
		commonTest.setMessageWriter(out);
		
 		///////////////////////////////////////////////////////////////////////////////
 		// controls for all devices
 		///////////////////////////////////////////////////////////////////////////////
 		theTab = new JTabbedPane();
 		theTab.add("common methods", commonTest.buildCommon());
 		
 		p = new JPanel(new WeightGridLayoutS(4, 10));
 		
 		B = new JButton("Clear List");
 		B.setForeground(CommonTest.nonJposButtonsColor);
 		p.add(B, "x=0 y=0 xs=1 ys=2 ia=5");
 		B.addActionListener(new ActionListener() {
 			public void actionPerformed(ActionEvent e)
 			{
 				btnClearListDone();
 			}
 		});
 		B = new JButton("About");
 		B.setForeground(CommonTest.nonJposButtonsColor);
 		p.add(B, "x=1 y=0");
 		// Without a parent frame, About and Exit have nothing to act on, so they are disabled.
 		if (FatherFrame == null)
 			B.setEnabled(false);
 		B.addActionListener(new ActionListener() {
 			public void actionPerformed(ActionEvent e)
 			{
 				btnAboutDone();
 			}
 		});
 		
 		JButton buttonOutputTo = new JButton("Output To...");
 		buttonOutputTo.setForeground(CommonTest.nonJposButtonsColor);
 		p.add(buttonOutputTo, "x=2 y=0");
 		buttonOutputTo.addActionListener(new ActionListener() {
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
 		B.addActionListener(new ActionListener() {
 			public void actionPerformed(ActionEvent e)
 			{
 				btnExitDone();
 			}
 		});
 
 		jListe.setFont(new Font(chosenFont, Font.BOLD, 12));
 		p.add(scrListe = new JScrollPane(jListe,
 				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
 				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED), "x=0 y=2 xs=4 ys=8");
 
 		// The tabs sit above the output list; the minimum sizes bound how far the divider can
 		// move.
 		JSplitPane splp = new JSplitPane(JSplitPane.VERTICAL_SPLIT, theTab, p);
 		theTab.setMinimumSize(new Dimension(400, 250));
 		p.setMinimumSize(new Dimension(400, 200));
 		splp.setContinuousLayout(true);
 		splp.resetToPreferredSizes();
 
 		setLayout(new WeightGridLayoutS(1, 1));
 		add(splp, "x=0 y=0 xs=1 ys=1 ia=2");
 
 		///////////////////////////////////////////////////////////////////////////////
 		// cash changer specific part
 		///////////////////////////////////////////////////////////////////////////////
 		y = -1;
 		p1 = new JPanel();
 		p1.setLayout(new WeightGridLayoutS(4, 5));
 		p1.setBackground(Color.lightGray);
 		theTab.add("CashChanger Basics", p1);
 
 		////////////////////////////////
 		// new line (- AsyncMode, RealTimeDataEvent, ...)
 		////////////////////////////////
 		y++;
 		
 		chkboxAsyncMode = new JCheckBox("AsyncMode", false);
 		p1.add(chkboxAsyncMode, "x=0 y=" + y + " xs=2 ys=1");
 
 		// Every change, including the setSelected calls made during a refresh, reaches
 		// chkboxSetAsyncMode, which does nothing while inRefresh is above zero.
 		chkboxAsyncMode.addItemListener(new ItemListener() {
 				public void itemStateChanged(ItemEvent e) {
 					chkboxSetAsyncMode(e);
 				}
 			});
 		
 		// RealTimeDataEvent support
 		chkboxRealTimeDataEvent = new JCheckBox("RealTimeDataEvent", false);
 		p1.add(chkboxRealTimeDataEvent, "x=2 y=" + y + " xs=2 ys=1");
 		chkboxRealTimeDataEvent.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				chkboxRealTimeDataEvent(e);
			}
		});
 
 		////////////////////////////////
 		// new line (- "Show Async result", ...)
 		////////////////////////////////
 		y++;
 		
 		B = new JButton("Show Async result");
 		B.setForeground(CommonTest.nonJposButtonsColor);
 		B.addActionListener(new ActionListener() {
 			public void actionPerformed(ActionEvent e)
 			{
 				btn_ShowAsyncResult();
 			}
 		});
 		p1.add(B, "x=0 y=" + y + " xs=1 ys=1 ia=2");
 		
 		
 		
 		B = new JButton("Show Capabilities");
 		B.setForeground(CommonTest.nonJposButtonsColor);
 		B.addActionListener(new ActionListener() {
 			public void actionPerformed(ActionEvent e)
 			{
 				btn_GetCapabilities();
 			}
 		});
 		p1.add(B, "x=1 y=" + y + " xs=1 ys=1 ia=2");
        
        B = new JButton("Show All Properties");
        B.setForeground(CommonTest.nonJposButtonsColor);
        B.addActionListener(new ActionListener() {
 			public void actionPerformed(ActionEvent e)
 			{
 				btn_GetAllProperties();
 			}
 		});
		p1.add(B, "x=2 y=" + y + " xs=2 ys=1 ia=2");

 		////////////////////////////////
 		// new line (- FullStatus, ...)
 		////////////////////////////////
 		
 		y++;
 		T = out.getToolTipText("CashChanger.FullStatus");
 		JFramePanel p2 = new JFramePanel(new WeightGridLayoutS(1, 1));
 		p2.setTitle("FullStatus");
 		p2.setToolTipText(T);
 		txtfieldFullStatus = new JTextField("", 5);
 		txtfieldFullStatus.setEditable(false);
 		txtfieldFullStatus.setBackground(Color.white);
 		txtfieldFullStatus.setToolTipText(T);
 		p2.add(txtfieldFullStatus, "x=0 y=0 xs=1 ys=1 ia=0");
 		p1.add(p2, "x=0 y=" + y + " xs=1 ys=1 ia=2");
 
 		T1 = out.getToolTipText("CashChanger.CurrencyCodeList");
 		JFramePanel p21 = new JFramePanel(new WeightGridLayoutS(1, 1));
 		p21.setTitle("CurrencyCodeList");
 		p21.setToolTipText(T1);
 		// The initial texts are placeholders that the first refresh overwrites with property
 		// values or "???".
 		txtfieldCurrencyCodeList = new JTextField("1", 5);
 		txtfieldCurrencyCodeList.setEditable(false);
 		txtfieldCurrencyCodeList.setBackground(Color.white);
 		p21.add(txtfieldCurrencyCodeList, "x=0 y=0 xs=1 ys=1 ia=0");
 		txtfieldCurrencyCodeList.setToolTipText(T1);
 		p1.add(p21, "x=1 y=" + y + " xs=2 ys=1 ia=2");
 
 		T2 = out.getToolTipText("CashChanger.CurrencyCode");
 		JFramePanel p22 = new JFramePanel(new WeightGridLayoutS(2, 1));
 		p22.setTitle("CurrencyCode");
 		p22.setToolTipText(T2);
 		txtfieldCurrencyCode = new JTextField("", 5);
 		txtfieldCurrencyCode.setToolTipText(T2);
 		p22.add(txtfieldCurrencyCode, "x=0 y=0 xs=1 ys=1 ia=0");
 		
 		B = new JButton("Set");
 		p22.add(B, "x=1 y=0");
 		B.addActionListener(new ActionListener() {
 			public void actionPerformed(ActionEvent e)
 			{
 				btnSetCurrencyCode();
 			}
 		});
 		p1.add(p22, "x=3 y=" + y + " xs=1 ys=1 ia=2");
 		
 		////////////////////////////////
 		// new line
 		////////////////////////////////
 		y++;
 		T3 = out.getToolTipText("CashChanger.DeviceStatus");
 		JFramePanel p23 = new JFramePanel(new WeightGridLayoutS(1, 1));
 		p23.setTitle("DeviceStatus");
 		p23.setToolTipText(T3);
 		txtfieldDeviceStatus = new JTextField("", 5);
 		txtfieldDeviceStatus.setToolTipText(T3);
 		txtfieldDeviceStatus.setEditable(false);
 		txtfieldDeviceStatus.setBackground(Color.white);
 		p23.add(txtfieldDeviceStatus, "x=0 y=0 xs=1 ys=1 ia=0");
 		p1.add(p23, "x=0 y=" + y + " xs=1 ys=1 ia=2");
 		
 		T4 = out.getToolTipText("CashChanger.CurrencyCashList");
 		JFramePanel p24 = new JFramePanel(new WeightGridLayoutS(1, 1));
 		p24.setTitle("CurrencyCashList");
 		p24.setToolTipText(T4);
 		txtfieldCurrencyCashList = new JTextField("1", 5);
 		txtfieldCurrencyCashList.setToolTipText(T4);
 		txtfieldCurrencyCashList.setEditable(false);
 		txtfieldCurrencyCashList.setBackground(Color.white);
 		p24.add(txtfieldCurrencyCashList, "x=0 y=0 xs=1 ys=1 ia=0");
 		p1.add(p24, "x=1 y=" + y + " xs=2 ys=1 ia=2");
 		
 		T5 = out.getToolTipText("CashChanger.DeviceExits");
 		JFramePanel p25 = new JFramePanel(new WeightGridLayoutS(1, 1));
 		p25.setTitle("DeviceExits");
 		p25.setToolTipText(T5);
 		txtfieldDeviceExits = new JTextField("1", 5);
 		txtfieldDeviceExits.setEditable(false);
 		txtfieldDeviceExits.setBackground(Color.white);
 		txtfieldDeviceExits.setToolTipText(T5);
 		p25.add(txtfieldDeviceExits, "x=0 y=0 xs=1 ys=1 ia=0");
 		p1.add(p25, "x=3 y=" + y + " xs=1 ys=1 ia=2");
 		
 		////////////////////////////////
 		// new line
 		////////////////////////////////
 		y++;
 		T6 = out.getToolTipText("CashChanger.DepositStatus");
 		JFramePanel p26 = new JFramePanel(new WeightGridLayoutS(1, 1));
 		p26.setTitle("DepositStatus");
 		p26.setToolTipText(T6);
 		txtfieldDepositStatus = new JTextField("", 5);
 		txtfieldDepositStatus.setToolTipText(T6);
 		txtfieldDepositStatus.setEditable(false);
 		txtfieldDepositStatus.setBackground(Color.white);
 		p26.add(txtfieldDepositStatus, "x=0 y=0 xs=1 ys=1 ia=0");
 		p1.add(p26, "x=0 y=" + y + " xs=1 ys=1 ia=2");
 		
 		T7 = out.getToolTipText("CashChanger.ExitCashList");
 		JFramePanel p27 = new JFramePanel(new WeightGridLayoutS(1, 1));
 		p27.setTitle("ExitCashList");
 		p27.setToolTipText(T7);
 		txtfieldExitCashList = new JTextField("1", 5);
 		txtfieldExitCashList.setEditable(false);
 		txtfieldExitCashList.setBackground(Color.white);
 		p27.add(txtfieldExitCashList, "x=0 y=0 xs=1 ys=1 ia=0");
 		txtfieldExitCashList.setToolTipText(T7);
 		p1.add(p27, "x=1 y=" + y + " xs=2 ys=1 ia=2");
 		
 		T8 = out.getToolTipText("CashChanger.CurrentExit");
 		JFramePanel p28 = new JFramePanel(new WeightGridLayoutS(2, 1));
 		p28.setTitle("CurrentExit");
 		p28.setToolTipText(T8);
 		// The initial text is overwritten by the first refresh; btnSetCurrentExit parses it as an
 		// int, falling back to 1.
 		txtfieldCurrentExit = new JTextField("3000", 5);
 		p28.add(txtfieldCurrentExit, "x=0 y=0 xs=1 ys=1 ia=0");
 		txtfieldCurrentExit.setToolTipText(T8);
 		
 		B = new JButton("Set");
 		p28.add(B, "x=1 y=0");
 		B.addActionListener(new ActionListener() {
 			public void actionPerformed(ActionEvent e)
 			{
 				btnSetCurrentExit();
 			}
 		});
 		p1.add(p28, "x=3 y=" + y + " xs=1 ys=1 ia=2");
 		
 		
 		///////////////////////////////////////////////////////////////////////////////
 		// cash changer methods part
 		///////////////////////////////////////////////////////////////////////////////
 		p11 = new JPanel();
 		p11.setLayout(new WeightGridLayoutS(9, 7));
 		p11.setBackground(Color.lightGray);
 		theTab.add("CashChanger Methods", p11);
 
 		B = new JButton("beginDeposit");
 		B.setToolTipText(out.getToolTipText("CashChanger.beginDeposit"));
 		B.addActionListener(new ActionListener() {
 			public void actionPerformed(ActionEvent e)
 			{
 				btn_beginDeposit();
 			}
 		});
 		p11.add(B, "x=0 y=0 xs=4 ys=1 ia=2");
 		
         B = new JButton("pauseDeposit");
 		B.setToolTipText(out.getToolTipText("CashChanger.pauseDeposit"));
         B.addActionListener(new ActionListener() {
 					public void actionPerformed(ActionEvent e)
 					{
 						// The selected index of the choice box is passed on and mapped to the
 						// pause or restart constant.
 						btn_pauseDeposit(chcPauseDeposit.getSelectedIndex());
 					}
 				});
         p11.add(B, "x=0 y=1 xs=2 ys=1 ia=2");
         chcPauseDeposit.setToolTipText(out.getToolTipText("CashChanger.pauseDeposit"));
         p11.add(chcPauseDeposit, "x=2 y=1 xs=2 ys=1 ia=2");
         
 		B = new JButton("fixDeposit");
 		B.setToolTipText(out.getToolTipText("CashChanger.fixDeposit"));
 		B.addActionListener(new ActionListener() {
 			public void actionPerformed(ActionEvent e)
 			{
 				btn_fixDeposit();
 			}
 		});
 		p11.add(B, "x=0 y=2 xs=4 ys=1 ia=2");
 		
 		B = new JButton("endDeposit");
 		B.setToolTipText(out.getToolTipText("CashChanger.endDeposit"));
         B.addActionListener(new ActionListener() {
 					public void actionPerformed(ActionEvent e)
 					{
 						btn_endDeposit();
 					}
 				});
         p11.add(B, "x=0 y=3 xs=2 ys=1 ia=2");
         chcEndDeposit.setToolTipText(out.getToolTipText("CashChanger.endDeposit"));
         p11.add(chcEndDeposit, "x=2 y=3 xs=2 ys=1 ia=2");
 		
 		
 		B = new JButton("Get Deposit Props");
 		B.setToolTipText(out.getToolTipText("CashChanger._getdepositProps"));
 		B.setForeground(CommonTest.nonJposButtonsColor);
 		B.addActionListener(new ActionListener() {
 			public void actionPerformed(ActionEvent e)
 			{
 				btn_GetDepositProperties();
 			}
 		});
 		p11.add(B, "x=0 y=6 xs=4 ys=1 ia=2");
 
 		// dispenseCash row: the field's raw text is passed on as the cashCounts string.
 		JFramePanel fp1 = new JFramePanel();
 		fp1.setLayout(new WeightGridLayoutS(2, 2));
 		p11.add(fp1, "x=4 y=0 xs=5 ys=2 ia=2");
 		B = new JButton("dispenseCash");
 		B.setToolTipText(out.getToolTipText("CashChanger.dispenseCash"));
 		B.addActionListener(new ActionListener() {
 			public void actionPerformed(ActionEvent e)
 			{
 				btn_dispenseCash();
 			}
 		});
 		txtfieldDispenseCashCounts = new JTextField("");
 		txtfieldDispenseCashCounts.setToolTipText(out.getToolTipText("CashChanger.dispenseCashTextField"));
 		fp1.add(new JLabel("cashCounts:"), "x=0 y=0 xs=1 ys=1");
 		fp1.add(txtfieldDispenseCashCounts, "x=0 y=1 xs=1 ys=1");
 		fp1.add(B, "x=1 y=0 xs=1 ys=2");
 		
 		JFramePanel fp2 = new JFramePanel();
 		fp2.setLayout(new WeightGridLayoutS(2, 2));
 		p11.add(fp2, "x=4 y=2 xs=5 ys=2 ia=2");
 		B = new JButton("dispenseChange");
 		B.setToolTipText(out.getToolTipText("CashChanger.dispenseChange"));
 		B.addActionListener(new ActionListener() {
 			public void actionPerformed(ActionEvent e)
 			{
 				btn_dispenseChange();
 			}
 		});
 		txtfieldDispenseChangeCashCounts = new JTextField("");
 		txtfieldDispenseChangeCashCounts.setToolTipText(out.getToolTipText("CashChanger.dispenseChangeTextField"));
 		fp2.add(new JLabel("amount:"), "x=0 y=0 xs=1 ys=1");
 		fp2.add(txtfieldDispenseChangeCashCounts, "x=0 y=1 xs=1 ys=1");
 		fp2.add(B, "x=1 y=0 xs=1 ys=2");
 		
 		B = new JButton("readCashCounts");
 		B.setToolTipText(out.getToolTipText("CashChanger.readCashCount"));
 		B.addActionListener(new ActionListener() {
 			public void actionPerformed(ActionEvent e)
 			{
 				btn_readCashCounts();
 			}
 		});
 		p11.add(B, "x=4 y=6 xs=5 ys=1 ia=2");
 		
 		// adjustCashCounts row; refreshFrameContentSpecific greys its button when the service is
 		// below the version threshold.
 		panelAdjustCashCounts = new JFramePanel();
		panelAdjustCashCounts.setLayout(new WeightGridLayoutS(2, 2));
		p11.add(panelAdjustCashCounts, "x=4 y=4 xs=5 ys=2 ia=2");
		
		panelAdjustCashCounts.add(new JLabel("cashCounts:"), "x=0 y=0 xs=1 ys=1");
		
		txtfieldAdjustCashCounts = new JTextField("");
		txtfieldAdjustCashCounts.setToolTipText(out.getToolTipText("CashChanger.adjustCashCountsTextField"));
		panelAdjustCashCounts.add(txtfieldAdjustCashCounts, "x=0 y=1 xs=1 ys=1");

		buttonAdjustCashCounts = new JButton("adjustCashCounts");
		buttonAdjustCashCounts.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				btn_adjustCashCounts();
			}
		});
		panelAdjustCashCounts.add(buttonAdjustCashCounts, "x=1 y=0 xs=1 ys=2");
		buttonAdjustCashCounts.setToolTipText(out.getToolTipText("CashChanger.adjustCashCounts"));
		// Captured after construction so that refreshes can restore the look default for this
		// platform.
		activeColorButton = buttonAdjustCashCounts.getBackground();
		

 		///////////////////////////////////////////////////////////////////////////////
 		// cash changer direct specific part
 		///////////////////////////////////////////////////////////////////////////////
 		y1 = -1;
 		// General directIO tab: one command plus comma-separated int data and string objects, sent
 		// only after securing.
 		p12 = new JFramePanel();
 		p12.setLayout(new WeightGridLayoutS(3, 6));
 		p12.setBackground(Color.lightGray);
 		theTab.add("DirectIO's Telequip Expr.", p12);
 
 		y1++;
 
 		B = new JButton("directIO");
 		B.addActionListener(new ActionListener() {
 			public void actionPerformed(ActionEvent e)
 			{
 				btn_directIO(0);
 			}
 		});
 		p12.add(B, "x=0 y=" + y1 + " xs=1 ys=1 ia=2");
 		B.setToolTipText(out.getToolTipText("CashChanger.directIO"));
		
		chcDirectIO = new JComboBox();
		p12.add(chcDirectIO, "x=1 y=" + y1 + " xs=2 ys=1 ia=2");
		chcDirectIO.setToolTipText(out.getToolTipText("CashChanger.directIO_Command"));
		// Editable, so a command can also be typed; only the first token of the text is parsed as
		// the command number.
		chcDirectIO.setEditable(true);
		
		y1++;
		p12.add(new JLabel("Data for DirectIO", JLabel.RIGHT), "x=0 y=" + y1 + " xs=1 ys=1 ia=2");
		
		// create a TextField to modify the data of a DirectIO-Call
		txtfieldDirectIOData = new JTextField("100,24,12,13,14,15,16,17,5000");
		p12.add(txtfieldDirectIOData, "x=1 y=" + y1 + " xs=2 ys=1 ia=2");
		txtfieldDirectIOData.setToolTipText(out.getToolTipText("CashChanger.directIO_TextfieldData"));

		y1++;
		p12.add(new JLabel("Object for DirectIO", JLabel.RIGHT), "x=0 y=" + y1 + " xs=1 ys=1 ia=2");
		
		// create a TextField to modify the object of a DirectIO-Call
		txtfieldDirectIOObject = new JTextField("");
		p12.add(txtfieldDirectIOObject, "x=1 y=" + y1 + " xs=2 ys=1 ia=2");
		txtfieldDirectIOObject.setToolTipText(out.getToolTipText("CashChanger.directIO_TextfieldObj"));
		

		///////////////////////////////////////////////////////////////////////////////
		// cash changer iCashxx direct specific part
		///////////////////////////////////////////////////////////////////////////////
		y2 = -1;
 		// iCashxx tab: a single data[0] int and a single obj[0] value per call, with labels and
 		// defaults set per command.
 		p13 = new JFramePanel();
   
 		p13.setLayout(new WeightGridLayoutS(7, 7));
 		
 		p13.setBackground(Color.lightGray);
 		theTab.add("DirectIO's iCashxx", p13);

  		y2++;
  		p13.add(new JLabel("<html><i>This tab panel is for testing directIO commands of iCashxx and Cineo devices</i></html>"), "x=0 y=" + y2 + " xs=6 ys=1 ia=2");
 
 		y2++;

 		B = new JButton("directIO");
 		B.addActionListener(new ActionListener() {
 			public void actionPerformed(ActionEvent e)
 			{
 				btn_directIO(1);
 			}
 		});
 		p13.add(B, "x=0 y=" + y2 + " xs=3 ys=1 ia=2");
 		B.setToolTipText(out.getToolTipText("CashChanger.directIO"));

 		chcDirectIO_iCashxx = new JComboBox();
 		p13.add(chcDirectIO_iCashxx, "x=3 y=" + y2 + " xs=4 ys=1 ia=2");
 		chcDirectIO_iCashxx.setToolTipText(out.getToolTipText("CashChanger.directIO_Command"));
 		chcDirectIO_iCashxx.setEditable(true);
 		// Selecting a command relabels the two fields, presets data[0] and shows the matching
 		// helper panel.
 		chcDirectIO_iCashxx.addActionListener(new ActionListener() {
 			public void actionPerformed(ActionEvent e)
 			{
 				comboBox_directIO_iCashxx();
 			}
 		});
		
 		y2++;

 		labelDirectIODataDesc = new JLabel("", JLabel.RIGHT);
  		p13.add(labelDirectIODataDesc , "x=0 y=" + y2 + " xs=2 ys=1 ia=2");
  		p13.add(new JLabel("data[0]:", JLabel.RIGHT), "x=2 y=" + y2 + " xs=1 ys=1 ia=2");
  
  		// create a TextField to modify the data of a DirectIO-Call
  		txtfieldDirectIOData_iCashxx = new JTextField();
  		p13.add(txtfieldDirectIOData_iCashxx, "x=3 y=" + y2 + " xs=4 ys=1 ia=2");
  		txtfieldDirectIOData_iCashxx.setToolTipText(out.getToolTipText("CashChanger.directIO_TextfieldData"));

 		y2++;

 		labelDirectIOObjDesc = new JLabel("", JLabel.RIGHT);
  		p13.add(labelDirectIOObjDesc, "x=0 y=" + y2 + " xs=2 ys=1 ia=2");
  		p13.add(new JLabel("object[0]:", JLabel.RIGHT), "x=2 y=" + y2 + " xs=1 ys=1 ia=2");
  		
  
  		// create a TextField to modify the object of a DirectIO-Call
  		txtfieldDirectIOObject_iCashxx = new JTextField("");
  		p13.add(txtfieldDirectIOObject_iCashxx, "x=3 y=" + y2 + " xs=4 ys=1 ia=2");
  		txtfieldDirectIOObject_iCashxx.setToolTipText(out.getToolTipText("CashChanger.directIO_TextfieldObj"));
  		
  		y2++;
  		
  		//panel to enable/disable the overflow usage
  		panelEnableOverflowDirectIO = buildPanelOverflowUsage();
  		panelEnableOverflowDirectIO.setVisible(false);
  		p13.add(panelEnableOverflowDirectIO, "x=0 y=" + y2 + " xs=7 ys=3 ia=2");
 
  		//panel to set lock status for device externally
  		panelDeviceLockDirectIO = buildPanelDeviceLock();
 		panelDeviceLockDirectIO.setVisible(false);
 		p13.add(panelDeviceLockDirectIO, "x=0 y=" + y2 + " xs=7 ys=3 ia=2");
 
 		//panel for explicitly enabling/disabling the wait for note removal
 		panelWaitForNoteRemovalDirectIO = buildPanelWaitForNoteRemoval();
 		panelWaitForNoteRemovalDirectIO.setVisible(false);
 		p13.add(panelWaitForNoteRemovalDirectIO, "x=0 y=" + y2 + " xs=7 ys=3 ia=2");
 		
 		//panel to set deposit/dispense lock status for device externally
 		panelDispenseDepositLockDirectIO = buildPanelDispenseDepositLock();
 		panelDispenseDepositLockDirectIO.setVisible(false);
 		p13.add(panelDispenseDepositLockDirectIO, "x=0 y=" + y2 + " xs=7 ys=3 ia=2");
 		
 		//panel to set softlock status for Cineo devices externally
 		panelDeviceSoftlockDirectIO = buildPanelDeviceSoftlock();
 		panelDeviceSoftlockDirectIO.setVisible(false);
 		p13.add(panelDeviceSoftlockDirectIO, "x=0 y=" + y2 + " xs=7 ys=3 ia=2");
 		
 		///////////////////////////////////////////////////////////////////////////////
 		//Tab for the expert directIO commands
 		///////////////////////////////////////////////////////////////////////////////
 		panelExpertDirectIO = new DirectIOExpertTestPanel(jposDev, out);
 		// The expert tab is built on the same control and writer, and doActionOpen initializes its
 		// command list.
 		panelExpertDirectIO.build();
 		theTab.add("Expert DirectIO commands", panelExpertDirectIO);
 		
		
 		///////////////////////////////////////////////////////////////////////////////
		
 		jposDev.addDataListener(this);
 		jposDev.addDirectIOListener(this);
 		// refresh the status on status update events
 		jposDev.addStatusUpdateListener(this);
 
 		if(!simpleTestMode) {
 			// Replaces the writer created earlier with a new one on the same list and hands it to
 			// commonTest; the tooltips above were read through the earlier writer.
 			out=new MessageWriterJpos(jListe, null, "CashChanger");
 			commonTest.setMessageWriter(out);
 			
 			theTab.setSelectedIndex(0);
 		}
 	}
 	
 	/**
 	 * A checkbox that keeps data[0] in step with its state: selected gives "0", cleared gives "1",
 	 * and its label changes to match.
 	 */
 	private JPanel buildPanelOverflowUsage() {
 		JPanel resultPanel = new JPanel();
 		resultPanel.setLayout(new WeightGridLayoutS(1, 1));
 		 
 		chkbox_enableOverflow = new JCheckBox("Enable overflow usage");
 		chkbox_enableOverflow.setSelected(true);
 		chkbox_enableOverflow.addActionListener(new ActionListener() {
 			public void actionPerformed(ActionEvent e)
 			{
 				if(chkbox_enableOverflow.isSelected()){
 					chkbox_enableOverflow.setText("Enable overflow usage");
 					txtfieldDirectIOData_iCashxx.setText("0");
 				}else{
 					chkbox_enableOverflow.setText("Disable overflow usage");
 					txtfieldDirectIOData_iCashxx.setText("1");
 				}
 			}
 		});
 		resultPanel.add(chkbox_enableOverflow, "x=0 y=0 xs=1 ys=1 ia=2");
 		return resultPanel;
 	}
 	
 	/**
 	 * Three radio buttons whose action commands "0", "1" and "2" are copied into the data[0] field
 	 * by actionPerformed; "2" is the read case that btn_directIO handles specially for command 24.
 	 */
 	private JPanel buildPanelDeviceLock() {
 		JPanel resultPanel = new JPanel();
 		resultPanel.setLayout(new WeightGridLayoutS(1, 3));
 		 
 		JRadioButton radiobtnRelease = new JRadioButton("release device");  
 		JRadioButton radiobtnLock = new JRadioButton("lock device"); 
 		JRadioButton radiobtnRead = new JRadioButton("read status"); 
 
 		radiobtnRelease.setActionCommand("0");
 		radiobtnLock.setActionCommand("1");
 		radiobtnRead.setActionCommand("2");
 		
 		radiobtnRelease.addActionListener(this);
 		radiobtnLock.addActionListener(this);
 		radiobtnRead.addActionListener(this);
 		
 		resultPanel.add(radiobtnRelease, "x=0 y=0 xs=1 ys=1 ia=2");
 		resultPanel.add(radiobtnLock, "x=0 y=1 xs=1 ys=1 ia=2");
 		resultPanel.add(radiobtnRead, "x=0 y=2 xs=1 ys=1 ia=2");
 		
         //Group the radio buttons.
 		btngroupDirectIODeviceLock = new ButtonGroup();
 		btngroupDirectIODeviceLock.add(radiobtnRelease);
 		btngroupDirectIODeviceLock.add(radiobtnLock);
 		btngroupDirectIODeviceLock.add(radiobtnRead);
         
         //Select the read radio button by default.
         radiobtnRead.setSelected(true);
 		
 		return resultPanel;
 	}
 	
 	/**
 	 * Wait, no-wait and configuration choices map to data[0] values "0", "1" and "2".
 	 */
 	private JPanel buildPanelWaitForNoteRemoval() {
 		JPanel resultPanel = new JPanel();
 		resultPanel.setLayout(new WeightGridLayoutS(1, 3));
 		 
 		JRadioButton radiobtnWait = new JRadioButton("Wait until banknotes have been removed");  
 		JRadioButton radiobtnNoWait = new JRadioButton("Do not wait for removal"); 
 		JRadioButton radiobtnConfig = new JRadioButton("Behavior is regulated by configuration parameter (default)"); 
 
 		radiobtnWait.setActionCommand("0");
 		radiobtnNoWait.setActionCommand("1");
 		radiobtnConfig.setActionCommand("2");
 		
 		radiobtnWait.addActionListener(this);
 		radiobtnNoWait.addActionListener(this);
 		radiobtnConfig.addActionListener(this);
 		
 		resultPanel.add(radiobtnWait, "x=0 y=0 xs=1 ys=1 ia=2");
 		resultPanel.add(radiobtnNoWait, "x=0 y=1 xs=1 ys=1 ia=2");
 		resultPanel.add(radiobtnConfig, "x=0 y=2 xs=1 ys=1 ia=2");
 		
         //Group the radio buttons.
 		btngroupDirectIOWaitForNoteRemoval = new ButtonGroup();
 		btngroupDirectIOWaitForNoteRemoval.add(radiobtnWait);
 		btngroupDirectIOWaitForNoteRemoval.add(radiobtnNoWait);
 		btngroupDirectIOWaitForNoteRemoval.add(radiobtnConfig);
         
         //Select the configuration radio button by default.
 		radiobtnConfig.setSelected(true);
 		
 		return resultPanel;
 	}
 	
 	/**
 	 * Six choices in one group: "0" to "2" act on the dispense lock and "3" to "5" on the deposit
 	 * lock; "2" and "5" are the read cases that btn_directIO reports as lock states.
 	 */
 	private JPanel buildPanelDispenseDepositLock() {
 		JPanel resultPanel = new JPanel();
 		
 		resultPanel.setLayout(new WeightGridLayoutS(2, 3));
 		 
 		JRadioButton radiobtnResetDispense = new JRadioButton("Reset dispense lock");  
 		JRadioButton radiobtnSetDispense = new JRadioButton("Set dispense lock"); 
 		JRadioButton radiobtnReadDispense = new JRadioButton("Read status of dispense lock");
 		JRadioButton radiobtnResetDeposit = new JRadioButton("Reset deposit lock");  
 		JRadioButton radiobtnSetDeposit = new JRadioButton("Set deposit lock"); 
 		JRadioButton radiobtnReadDeposit = new JRadioButton("Read status of deposit lock");

 		radiobtnResetDispense.setActionCommand("0");
 		radiobtnSetDispense.setActionCommand("1");
 		radiobtnReadDispense.setActionCommand("2");
 		radiobtnResetDeposit.setActionCommand("3");
 		radiobtnSetDeposit.setActionCommand("4");
 		radiobtnReadDeposit.setActionCommand("5");
 		
 		radiobtnResetDispense.addActionListener(this);
 		radiobtnSetDispense.addActionListener(this);
 		radiobtnReadDispense.addActionListener(this);
 		radiobtnResetDeposit.addActionListener(this);
 		radiobtnSetDeposit.addActionListener(this);
 		radiobtnReadDeposit.addActionListener(this);
 		
 		resultPanel.add(radiobtnResetDispense, "x=0 y=0 xs=1 ys=1 ia=2");
 		resultPanel.add(radiobtnSetDispense, "x=0 y=1 xs=1 ys=1 ia=2");
 		resultPanel.add(radiobtnReadDispense, "x=0 y=2 xs=1 ys=1 ia=2");
 		resultPanel.add(radiobtnResetDeposit, "x=1 y=0 xs=1 ys=1 ia=2");
 		resultPanel.add(radiobtnSetDeposit, "x=1 y=1 xs=1 ys=1 ia=2");
 		resultPanel.add(radiobtnReadDeposit, "x=1 y=2 xs=1 ys=1 ia=2");

 		
         //Group the radio buttons.
 		btngroupDirectIODispenseDepositLock = new ButtonGroup();
 		btngroupDirectIODispenseDepositLock.add(radiobtnResetDispense);
 		btngroupDirectIODispenseDepositLock.add(radiobtnSetDispense);
 		btngroupDirectIODispenseDepositLock.add(radiobtnReadDispense);
 		btngroupDirectIODispenseDepositLock.add(radiobtnResetDeposit);
 		btngroupDirectIODispenseDepositLock.add(radiobtnSetDeposit);
 		btngroupDirectIODispenseDepositLock.add(radiobtnReadDeposit);

 		
         //Select the read dispense lock radio button by default.
 		radiobtnReadDispense.setSelected(true);
 		
 		return resultPanel;
 	}
 	
 	/**
 	 * Softlock choices map to data[0] values "0", "1" and "2".
 	 */
 	private JPanel buildPanelDeviceSoftlock() {
 		JPanel resultPanel = new JPanel();
 		resultPanel.setLayout(new WeightGridLayoutS(1, 3));
 		 
 		JRadioButton radiobtnDisable = new JRadioButton("Disable Softlock");  
 		JRadioButton radiobtnEnable = new JRadioButton("Enable Softlock"); 
 		JRadioButton radiobtnQuery = new JRadioButton("Query Softlock status"); 
 

 		radiobtnDisable.setActionCommand("0");
 		radiobtnEnable.setActionCommand("1");
 		radiobtnQuery.setActionCommand("2");
 		
 		radiobtnDisable.addActionListener(this);
 		radiobtnEnable.addActionListener(this);
 		radiobtnQuery.addActionListener(this);
 		
 		resultPanel.add(radiobtnDisable, "x=0 y=0 xs=1 ys=1 ia=2");
 		resultPanel.add(radiobtnEnable, "x=0 y=1 xs=1 ys=1 ia=2");
 		resultPanel.add(radiobtnQuery, "x=0 y=2 xs=1 ys=1 ia=2");
 		
         //Group the radio buttons.
 		btngroupDirectIODeviceSoftlock = new ButtonGroup();
 		btngroupDirectIODeviceSoftlock.add(radiobtnDisable);
 		btngroupDirectIODeviceSoftlock.add(radiobtnEnable);
 		btngroupDirectIODeviceSoftlock.add(radiobtnQuery);
         
         //Select the query radio button by default.
 		radiobtnQuery.setSelected(true);
 		
 		return resultPanel;
 	}
 	
 	/**
 	 * Type 0 uses the general tab and type 1 the iCashxx tab. Only iCashxx command 52 is sent
 	 * without secureTransaction; every other call goes through the securing check first and is
 	 * skipped when securing fails.
 	 */
 	public void btn_directIO(int directIOType)
 	{
 		boolean directIOSent = false;
 		int i;
 		
 		try {
			if (directIOType == 1) {
 				String sCmd = (String) chcDirectIO_iCashxx.getSelectedItem();

 				// An empty selection returns here without calling refreshFrameContent.
 				if (sCmd == null || sCmd.compareTo("") == 0)
	   			{
	    			out.write(2, "Cannot call directIO(): no command selected");
	    			return;
	    		}
	
				int cmd = -1;
				// The command is the first token split on hyphen, space or tab, so "12 - name"
				// gives 12; text that is not a number becomes the fallback -1.
				StringTokenizer st = new StringTokenizer(sCmd, "- \t");
				
				if (st.hasMoreTokens())	{
					cmd = CommonTest.string2Int(st.nextToken(), -1);
				}
			
			    int[] directIOData = new int[1];
			    Object[] directIOObj = new Object[1];
				directIOObj[0] = new String[1]; 
				// data[0] comes from the text field, with 0 as the fallback when it is not a
				// number.
				directIOData[0] = CommonTest.string2Int(txtfieldDirectIOData_iCashxx.getText(), 0);

				// this command is sent without securing the transaction
				if (cmd == 52) {
					directIOObj[0] = txtfieldDirectIOObject_iCashxx.getText();

					out.write(1, "Try to directIO(cmd=" + cmd + ",...) " + getDeviceClassName());
					out.write(" data[0]: " + directIOData[0]);
					out.write(" obj[0] : " + directIOObj[0]);
					
					// call method to be tested
					jposDev.directIO(cmd, directIOData, directIOObj);
					
					// report result
					out.write(1, getDeviceClassName()
									+ " directIO(cmd=" + cmd + ",...) was successful; Result:");

					out.write(" data[0] = " + directIOData[0]);
					
					if (directIOObj == null) {
						out.write(" obj = null");
					}
					else {
						out.write(" obj[0] = " + directIOObj[0]);
					}

					// Marks the call as done so the secured path below is skipped for command 52.
					directIOSent = true;
				}
			}
		
			if (!directIOSent) {
				// May block in the modal door dialog; the flag read on the next line is the
				// outcome.
				secureTransaction();
				
				if (transactionIsSecured) {
					if (directIOType == 0) {
						String sCmd = (String) chcDirectIO.getSelectedItem();
	
						if (sCmd == null || sCmd.compareTo("") == 0)
		    			{
			    			out.write(2, "Cannot call directIO(): no command selected");
			    			return;
			    		}
                    
				        int[] directData = new int[DIRECTIO_MAX_ARR];
				        Object[] directObj = new Object[DIRECTIO_MAX_ARR];
	
						int cmd = -1;
						StringTokenizer st = new StringTokenizer(sCmd, "- \t");
						
						if (st.hasMoreTokens())	{
							cmd = CommonTest.string2Int(st.nextToken(), -1);
						}
						
						// directData
						st = new StringTokenizer(txtfieldDirectIOData.getText(), ", \t");
	
						int val;
							
						// Reads up to 50 ints: "100,24,12" gives data[0..2] = 100, 24, 12 and
						// dataMax = 3, while the remaining slots stay 0 and are still sent.
						for (i = 0; i < directData.length && st.hasMoreTokens(); i++)
						{
							val = CommonTest.string2Int(st.nextToken(), 0);
							directData[i] = val;
						}
						
						int dataMax = i;
						
						// directObj
						st = new StringTokenizer(txtfieldDirectIOObject.getText(), ",");
						
						for (i = 0; i < directObj.length && st.hasMoreTokens(); i++) {
							directObj[i] = st.nextToken();
						}
	
						int objMax = i;
		
						out.write(1, "Try to directIO(cmd=" + cmd + ",...) " + getDeviceClassName());
						out.write(" data[" + dataMax + "]:");
							
						for (i = 0; i < dataMax; i++) {
							out.write("   data[" + i + "] = " + directData[i]);
						}
			
						if (directObj == null) {
							out.write(" obj = null");
						}
				        else {
				        	out.write(" obj[" + objMax + "]:");
					        
				        	for (i = 0; i < objMax; i++) {
				        		out.write("   obj[" + i + "] = \"" + directObj[i] + "\"");
				        	}
						}
	
						// call method to be tested
						jposDev.directIO(cmd, directData, directObj);
						
						// report result
						out.write(1, getDeviceClassName()
										+ " directIO() was successful; Result:");
	
						out.write(" data[" + dataMax + "]:");
							
						for (i = 0; i < dataMax; i++) {
							out.write("   data[" + i + "] = " + directData[i]);
						}
	
						if (directObj == null) {
							out.write(" obj = null");
						}
				        else {
				        	out.write(" obj[" + objMax + "]:");
					        
				        	for (i = 0; i < objMax; i++) {
				        		out.write("   obj[" + i + "] = \"" + directObj[i] + "\"");
				        	}
						}
				        
					    // if the returned objects are an int array and an object array,
					    // show their elements pairwise
					    if (directObj[0] instanceof int[] && directObj[1] instanceof Object[]) {
					        int[] o_i = (int[])directObj[0];
					        Object[] o_o = (Object[])directObj[1];
					        
					        for (i = 0; i < o_i.length && i < o_o.length; i++) {
					            out.write("   obj[0][" + i + "]=" + o_i[i] + "; obj[1][" + i + "]=" + o_o[i] + "\"" );
					        }
					    }
					}
					else if (directIOType == 1) {
						String sCmd = (String) chcDirectIO_iCashxx.getSelectedItem();
						
						if (sCmd == null || sCmd.compareTo("") == 0) {
			    			out.write(2, "Cannot call directIO(): no command selected");
			    			return;
						}
                    
						int cmd = -1;
						StringTokenizer st = new StringTokenizer(sCmd, "- \t");
						
						if (st.hasMoreTokens()) {
							cmd = CommonTest.string2Int(st.nextToken(), -1);
						}

					    int[] directIOData = new int[1];
					    Object[] directIOObj = new Object[1];
						directIOObj[0] = new String[1]; 
						directIOData[0] = CommonTest.string2Int(txtfieldDirectIOData_iCashxx.getText(), 0);

						boolean getDeviceLockStatus = false;
						boolean getUnitLockStatus = false;
						
						// directIOObj
						if(cmd == 7){
							// Command 7 sends a Date built from the field text with the
							// Date(String) constructor.
							directIOObj[0] = new Date(txtfieldDirectIOObject_iCashxx.getText());
						}else if (cmd == 24){ //lock devices
							// data[0] = 2 is the "read status" choice of the device-lock radios;
							// in that case an Integer is sent so the service can return the state
							// in its place.
							getDeviceLockStatus = (directIOData[0] == 2);
							
							if(getDeviceLockStatus){ //when reading the lock status pass an Integer
								directIOObj[0] = new Integer(0);
							}else{ //when not reading lock status set text 
								directIOObj[0] = txtfieldDirectIOObject_iCashxx.getText();
							}
						}else if (cmd == 38){ //lock deposit/dispense
							// Values 2 and 5 are the two read choices of the dispense and deposit
							// lock radios, so the reply is shown as a lock state.
							getUnitLockStatus = ((directIOData[0] == 2) || (directIOData[0] == 5));
							
							directIOObj[0] = txtfieldDirectIOObject_iCashxx.getText();
						}else	{
							directIOObj[0] = txtfieldDirectIOObject_iCashxx.getText();
						}
	
						out.write(1, "Try to directIO(cmd=" + cmd + ",...) " + getDeviceClassName());
						out.write(" data[0]: " + directIOData[0]);
						out.write(" obj[0] : " + directIOObj[0]);
						
						// call method to be tested
						jposDev.directIO(cmd, directIOData, directIOObj);
						
						// report result
						out.write(1, getDeviceClassName()
										+ " directIO(cmd=" + cmd + ",...) was successful; Result:");
	
						out.write(" data[0] = " + directIOData[0]);


						if (directIOObj == null) {
							out.write(" obj = null");
						}
						else if(getDeviceLockStatus){
							// The reply text "0" or "1" is decoded into a lock state; any other
							// text is reported as unknown.
							if(directIOObj[0].toString().equals("0")){
								out.write(" obj[0] : " + directIOObj[0] + " (device released)");
							}else if(directIOObj[0].toString().equals("1")){
								out.write(" obj[0] : " + directIOObj[0] + " (device locked)");
							}else{
								out.write(" obj[0] : " + directIOObj[0] + " (unknown state)");
							}
						}else if(getUnitLockStatus){
							if(directIOObj[0].toString().equals("0")){
								out.write(" obj[0] : " + directIOObj[0] + " (unit not locked)");
							}else if(directIOObj[0].toString().equals("1")){
								out.write(" obj[0] : " + directIOObj[0] + " (unit locked)");
							}else{
								out.write(" obj[0] : " + directIOObj[0] + " (unknown state)");
							}
						}else if(cmd == 19){
							int eventMask = 0;
							// The reply is parsed as a decimal int and also shown in hex, so "18"
							// is printed as "18 (0x12)".
							eventMask = Integer.parseInt(directIOObj[0].toString());
							out.write(" obj[0] = " + directIOObj[0] + " (0x" + Integer.toHexString(eventMask) + ")");
						}else{
							out.write(" obj[0] = " + directIOObj[0]);
						}						
					}
				}
			}
                
 		}
 		catch(JposException je){
			out.writeError("directIO", je);
		}
 		// Reached after a successful call or a JposException; the early returns for an empty
 		// command skip it.
 		refreshFrameContent();
 	}

	
	/**
	 * Starting a deposit requires securing; a refused transaction returns without a call or a
	 * refresh.
	 */
	public void btn_beginDeposit()
	{
		secureTransaction();

		if (transactionIsSecured) {
			try {
				out.write(1, "Try to beginDeposit() " + getDeviceClassName());
				
				jposDev.beginDeposit();
				
				out.write(1, getDeviceClassName() + " beginDeposit() was successful.");
			}
			catch(JposException je){
				out.writeError("beginDeposit", je);
			}
			refreshFrameContent();
		}
	}
	
	public void btn_endDeposit()
	{
	    // No securing dialog here: a still-valid secured window is only pushed forward, so a call
	    // at time t before the deadline sets it to t plus the duration.
	    if (transactionIsSecured && System.currentTimeMillis() <= endTransactionSecuredTime) {
	        endTransactionSecuredTime = System.currentTimeMillis() + securedTransactionDuration;
	    }
	    
		try {
				int success = 0;
				String sSuccess = (String) chcEndDeposit.getSelectedItem();

				// Each label maps to the literal 1, 2 or 3; text that matches none of them leaves
				// 0, which is passed on unchanged.
				if (sSuccess.indexOf("DEPOSIT_CHANGE") >= 0) {
				    success = 1;					
				} else if (sSuccess.indexOf("DEPOSIT_NOCHANGE") >= 0) {
				    success = 2;					
				} else if (sSuccess.indexOf("DEPOSIT_REPAY") >= 0) {
				    success = 3;					
				}
			
				out.write(1, "Try to endDeposit(success=" + sSuccess+ "(" + success + ") ) " + getDeviceClassName());
				
				jposDev.endDeposit(success);
				
				out.write(1, getDeviceClassName() + " endDeposit() was successful.");
		}
		catch(JposException je){
			out.writeError("endDeposit", je);
		}
		refreshFrameContent();
	}
	
	public void btn_fixDeposit()
	{
	    if (transactionIsSecured && System.currentTimeMillis() <= endTransactionSecuredTime) {
	        endTransactionSecuredTime = System.currentTimeMillis() + securedTransactionDuration;
	    }
	    
		try {
				out.write(1, "Try to fixDeposit() " + getDeviceClassName());
				
				jposDev.fixDeposit();
				
				out.write(1, getDeviceClassName() + " fixDeposit() was successful.");
		}
		catch(JposException je){
			out.writeError("fixDeposit", je);
		}
		refreshFrameContent();
	}
	
	public void btn_pauseDeposit(int what)
	{
		// Stays 0 when the index is neither 0 nor 1, for example -1 with no selection, and 0 is
		// then passed to pauseDeposit.
		int p = 0;
		
		if (transactionIsSecured && System.currentTimeMillis() <= endTransactionSecuredTime) {
			endTransactionSecuredTime = System.currentTimeMillis() + securedTransactionDuration;
		}
		
		try {
			String sWhat = "";
			
			if (what == 0) {
				p = CHAN_DEPOSIT_PAUSE;
				sWhat = "CHAN_DEPOSIT_PAUSE";
			}
			else if (what == 1){
				p = CHAN_DEPOSIT_RESTART;
				sWhat = "CHAN_DEPOSIT_RESTART";
			}
			
			out.write(1, "Try to pauseDeposit(success=" + sWhat + "(" + p + ") ) " + getDeviceClassName());
			
			jposDev.pauseDeposit(p);
			
			out.write(1, getDeviceClassName() + " pauseDeposit() was successful.");
		}
		catch(JposException je) {
			out.writeError("pauseDeposit", je);
		}
		refreshFrameContent();
	}
	
	public void btn_readCashCounts()
	{
		secureTransaction();

		if (transactionIsSecured) {
			// Fifty slots are passed in; cashCounts[1] is set to null so the code can tell whether
			// the service filled more than the first element.
			boolean[] discrepancy = new boolean[50];
			String[] cashCounts = new String[50];
	
			cashCounts[1] = null;
			
			try {
				//----------------------------------------------------------------
				// call the method to test
				//----------------------------------------------------------------
				out.write(1, "Try to readCashCounts(..., discrepancy = "
									+ discrepancy[0]
									+ ")  " + getDeviceClassName());
				
				jposDev.readCashCounts(cashCounts, discrepancy);
				
				out.write("   Note: ExitCashList= \"" + jposDev.getExitCashList() + "\"");
				out.write("    #,  discrepancy, CashCount....");
				out.write("    0,  " + discrepancy[0] + ", \"" + cashCounts[0] + "\"");
				
			    // Extra elements are printed until the first null or empty one, and a note is
			    // added that the service filled more than element 0.
			    if (cashCounts[1] != null) {
			        for (int i = 1; i < cashCounts.length
			                        && cashCounts[i] != null
			                        && cashCounts[i].length() != 0; i++
			        ) {
			            out.write("    " + i + ",  " + discrepancy[i] + ", \"" + cashCounts[i] + "\"");
			        }
			    
			        out.write("NOTE: regarding readCashCounts() the device service is not conform to JavaPOS!");
			    }
	
			    out.write(1, getDeviceClassName() + " readCashCounts() was successful.");
			}
			catch(JposException je){
				out.writeError("readCashCounts", je);
			}
			
			refreshFrameContent();
		}
	}
	
	public void btn_adjustCashCounts()
	{
		// Unlike the other guarded actions, this one refreshes the GUI once more even when
		// securing was refused.
		secureTransaction();
		
		if (transactionIsSecured) {
			try {
				String cashCounts = txtfieldAdjustCashCounts.getText();
				
				out.write(1, "Try to adjustCashCounts(cashCounts=" + "\"" + cashCounts + "\")  " + getDeviceClassName());
				
				jposDev.adjustCashCounts(cashCounts);
				out.write(1, getDeviceClassName() + " adjustCashCounts() was successful.");
			}
			catch(JposException je){
				out.writeError("adjustCashCounts", je);
			}
			refreshFrameContent();
		}
		refreshFrameContent();
	}
	
	public void btn_dispenseCash()
	{
		secureTransaction();
		
		if (transactionIsSecured) {
			try {
				String cashCounts = txtfieldDispenseCashCounts.getText();
				
				out.write(1, "Try to dispenseCash(cashCounts=" + "\"" + cashCounts + "\")  " + getDeviceClassName());
				
				jposDev.dispenseCash(cashCounts);
				out.write(1, getDeviceClassName() + " dispenseCash() was successful.");
			}
			catch(JposException je){
				out.writeError("dispenseCash", je);
			}
			refreshFrameContent();
		}
	}
	
	public void btn_dispenseChange()
	{
		secureTransaction();
		
		if (transactionIsSecured) {
			try {
				// Text that is not a number becomes 0, and that 0 is sent as the amount.
				int amount = CommonTest.string2Int(txtfieldDispenseChangeCashCounts.getText(), 0);
				
				out.write(1, "Try to dispenseChange(amount=" + amount  + ")  " + getDeviceClassName());
				
				jposDev.dispenseChange(amount);
				
				out.write(1, getDeviceClassName() + " dispenseChange() was successful.");
			}
			catch(JposException je){
				out.writeError("dispenseChange", je);
			}
			refreshFrameContent();
		}
	}
	
	
	public void btn_GetDepositProperties()
	{
	    // Read-only actions do not ask for securing; they only push forward a window that is still
	    // valid.
	    if (transactionIsSecured && System.currentTimeMillis() <= endTransactionSecuredTime) {
	        endTransactionSecuredTime = System.currentTimeMillis() + securedTransactionDuration;
	    }
	    
		out.write(1,"Get Deposit Properties...");

		doGetSpecificPropertiesInternal(GET_DEPOSIT_PROPS);
		
		out.write(1,"Get Deposit Properties done.");
		
	}
	
	public void btn_GetAllProperties()
	{
	    if (transactionIsSecured && System.currentTimeMillis() <= endTransactionSecuredTime) {
	        endTransactionSecuredTime = System.currentTimeMillis() + securedTransactionDuration;
	    }
	    
		out.write(1,"Get all properties...");

		doGetSpecificPropertiesInternal(GET_ALL_PROPS);
		
		out.write(1,"Get all properties: done.");
	}
	
	public void btn_GetCapabilities()
	{
	    if (transactionIsSecured && System.currentTimeMillis() <= endTransactionSecuredTime) {
	        endTransactionSecuredTime = System.currentTimeMillis() + securedTransactionDuration;
	    }
	    
		out.write(1,"Get all capabilities...");

		doGetSpecificPropertiesInternal(GET_CAP_PROPS);
		
		out.write(1,"Get all capabilities: done.");
	}
	
	public void btn_ShowAsyncResult()
	{
	    if (transactionIsSecured && System.currentTimeMillis() <= endTransactionSecuredTime) {
	        endTransactionSecuredTime = System.currentTimeMillis() + securedTransactionDuration;
	    }
	    
		out.write(1,"Show AsyncResult...");

		doGetSpecificPropertiesInternal(GET_ASYNC_PROPS);
		
		out.write(1,"Show AsyncResult: done.");
	    refreshFrameContent();
	}
	
	/**
	 * set the CurrentExit property
	 */
	public void btnSetCurrentExit()
	{
	    if (transactionIsSecured && System.currentTimeMillis() <= endTransactionSecuredTime) {
	        endTransactionSecuredTime = System.currentTimeMillis() + securedTransactionDuration;
	    }
	    
		int val;

		// Text that is not a number falls back to 1, and the field is rewritten with the value
		// actually sent, so "abc" shows as "1".
		val = CommonTest.string2Int(txtfieldCurrentExit.getText(), 1);

		txtfieldCurrentExit.setText("" + val);

		try {
			out.write(1, "Try to setCurrentExit(" + val + ") " + getDeviceClassName());
			
			jposDev.setCurrentExit(val);
			
			out.write(1, getDeviceClassName() + " setCurrentExit() was successful.");
		}
		catch(JposException je){
			out.writeError("setCurrentExit", je);
		}
		refreshFrameContent();
	}
	
	/**
	 * set the CurrencyCode property
	 */
	public void btnSetCurrencyCode()
	{
	    if (transactionIsSecured && System.currentTimeMillis() <= endTransactionSecuredTime) {
	        endTransactionSecuredTime = System.currentTimeMillis() + securedTransactionDuration;
	    }
	    
		String val;

		val = txtfieldCurrencyCode.getText();
		try {
			out.write(1, "Try to setCurrencyCode(\"" + val + "\") " + getDeviceClassName());
			
			jposDev.setCurrencyCode(val);
			
			out.write(1, getDeviceClassName() + " setCurrencyCode() was successful.");
		}
		catch(JposException je){
			out.writeError("setCurrencyCode", je);
		}
		refreshFrameContent();
	}

	///////////////////////////////////////////////////////////////////////////////
	// space for user methods
	///////////////////////////////////////////////////////////////////////////////
	
	void btnClearListDone()
	{
	    if (transactionIsSecured && System.currentTimeMillis() <= endTransactionSecuredTime) {
	        endTransactionSecuredTime = System.currentTimeMillis() + securedTransactionDuration;
	    }
	    
		// Empties the shared list model, which clears the output pane of the full GUI.
		model.removeAllElements();
		
	}
	
	/**
	 *  If Exit Button pressed, end the program 
	 */
	void btnExitDone()
	{
		// Sends a closing event to the frame so that the window adapter in main closes the device
		// and, unless started from another frame, exits.
		if (FatherFrame != null)
  			FatherFrame.dispatchEvent(new WindowEvent(FatherFrame, WindowEvent.WINDOW_CLOSING));
	}
	
	void btnAboutDone()
	{
	    if (transactionIsSecured && System.currentTimeMillis() <= endTransactionSecuredTime) {
	        endTransactionSecuredTime = System.currentTimeMillis() + securedTransactionDuration;
	    }
	    
		 out.write("loading Aboutwindow in progress...");
		
		 if (FatherFrame == null)
  				return;
  		  
		 // Blocks until the About dialog is closed, so the second message appears only afterwards.
		 AboutDialog.showAboutDialog(FatherFrame);
		 
		 out.write("Aboutwindow was successfully closed");
	}
	
	void btnOutputToDone(){
		 out.write("loading OutputWindow in progress...");
		
		 if (FatherFrame == null)
 				return;
 		  
		 OutputDialog.showAboutDialog(FatherFrame, jListe);
		 
		 out.write("OutputWindow was successfully closed");
		
	}
	
	/**
	 * Set async mode in jpos device
	 * @param e ItemEvent
	 */
	void chkboxSetAsyncMode(ItemEvent e)
	{
	    if (transactionIsSecured && System.currentTimeMillis() <= endTransactionSecuredTime) {
	        endTransactionSecuredTime = System.currentTimeMillis() + securedTransactionDuration;
	    }
	    
		// Changes made by refresh code are ignored here, so only user clicks reach setAsyncMode.
		if (inRefresh > 0)
			return;

		boolean TheState = e.getStateChange() == ItemEvent.SELECTED;
		
		try {
			jposDev.setAsyncMode(TheState);
			
			out.write("AsyncMode was successfully set to " + (TheState));
		}
		catch(JposException je) {
			out.writeError("setAsyncMode", "" + TheState, je);
		}
		refreshFrameContent();
	}
	
	void chkboxRealTimeDataEvent(ItemEvent e)
	{
	    if (transactionIsSecured && System.currentTimeMillis() <= endTransactionSecuredTime) {
	        endTransactionSecuredTime = System.currentTimeMillis() + securedTransactionDuration;
	    }
	    
		if (inRefresh > 0)
			return;

		boolean TheState = e.getStateChange() == ItemEvent.SELECTED;
		
		try {
			// The property is set only when the device is open, claimed and enabled; otherwise the
			// click does nothing and the following refresh puts the checkbox back.
			if(jposDev.getState() != JPOS_S_CLOSED && jposDev.getClaimed() && jposDev.getDeviceEnabled())
			{
				jposDev.setRealTimeDataEnabled(TheState);
				
				out.write("setRealTimeDataEnabled was successfully set to " + (TheState));
			}
		}
		catch(JposException je) {
			out.writeError("setRealTimeDataEnabled", "" + TheState, je);
		}
		refreshFrameContent();
	}
	
    void comboBox_directIO_iCashxx()
    {
        if (transactionIsSecured && System.currentTimeMillis() <= endTransactionSecuredTime) {
            endTransactionSecuredTime = System.currentTimeMillis() + securedTransactionDuration;
        }
        
    	// removeAllItems on the combo box fires action events too, so an empty list returns here.
    	if (chcDirectIO_iCashxx.getItemCount() == 0) {
    		return;
    	}
    	
        String selectedCmd = chcDirectIO_iCashxx.getSelectedItem().toString();
        char separator;

        // Both a hyphen and an en dash are accepted as separators; an item without either, such as
        // a name from the second list format, leaves the fields unchanged.
        if (selectedCmd.indexOf('-') >= 0) {
        	separator = '-';
        }
        else if (selectedCmd.indexOf('\u2013') >= 0) {
        	separator = '\u2013';
        } 
        else {
        	return;
        }
        
        int directIOCMD = 0;
        
        try
        {
        	// The text before the separator is the command number, so "24 - x" gives 24; a
        	// non-number leaves the fields unchanged.
        	directIOCMD = Integer.parseInt(selectedCmd.substring(0, selectedCmd.indexOf(separator)).trim());
        }
        catch(NumberFormatException nfe)
        {
        	return;
        }

        String labelDirectIODataDescText = "";
        String labelDirectIOObjDescText = "";
        String txtfieldDirectIOData_iCashxxText = "";
        String txtfieldDirectIOObject_iCashxxText = "";
        boolean txtfieldDirectIOData_iCashxxEnabled = false;
        boolean txtfieldDirectIOObject_iCashxxEnabled = false;
        boolean panelEnableOverflowDirectIOVisible = false;
    	boolean panelDeviceLockDirectIOVisible = false;
    	boolean panelWaitForNoteRemovalDirectIOVisible = false;
    	boolean panelDispenseDepositLockDirectIOVisible = false;
    	boolean panelDeviceSoftlockDirectIOVisible = false;
        
       	// Each command chooses the label texts, the preset data text, which fields may be edited,
       	// and which helper panel is shown; a number outside these cases resets everything to
       	// editable and empty.
       	switch (directIOCMD) {
            case 1:
            case 2:
            case 5:
            case 12:
            case 13:
            case 19:
            case 20:
            case 21:
            case 28: {
            	txtfieldDirectIOData_iCashxxText = "1"; //reserved
            	labelDirectIOObjDescText = "res";
            	break;
            }
            
            case 3:
            case 6:
            case 9: {
            	//no parameters
            	break;
            }
            
            case 4: {
             	labelDirectIODataDescText = "mode";
           		
            	// Keeps the preset in step with the overflow checkbox, using the same mapping as
            	// its own listener.
            	if(chkbox_enableOverflow.isSelected()){
            		txtfieldDirectIOData_iCashxxText = "0"; 
            	}else{
            		txtfieldDirectIOData_iCashxxText = "1"; 
            	}
            	
            	panelEnableOverflowDirectIOVisible = true;
 
            	break;
            }
            
            case 7: {
            	labelDirectIOObjDescText = "date";
            	txtfieldDirectIOObject_iCashxxEnabled = true;
            	break;
            }
            
            case 8: {
             	txtfieldDirectIOData_iCashxxText = "1"; //reserved
             	labelDirectIOObjDescText = "date";
            	break;
            }
            
            case 10: {
                labelDirectIODataDescText = "exit";
            	txtfieldDirectIOData_iCashxxEnabled = true;
            	break;
            }
            
            case 11: {
                labelDirectIODataDescText = "index";
            	txtfieldDirectIOData_iCashxxEnabled = true;
            	break;
            }
            
            case 14:
            case 15: {
            	labelDirectIOObjDescText = "thresholds";
            	txtfieldDirectIOObject_iCashxxEnabled = true;
            	break;
            }
            
            case 16:
            case 37: {
            	labelDirectIOObjDescText = "name";
            	txtfieldDirectIOObject_iCashxxEnabled = true;
            	break;
            }
            
            case 17: {
            	labelDirectIODataDescText = "duration";
            	txtfieldDirectIOData_iCashxxEnabled = true;
            	break;
            }
            
            case 18: {
            	labelDirectIODataDescText = "mask";
            	txtfieldDirectIOData_iCashxxEnabled = true;
            	break;
            }

            case 22: {
            	labelDirectIOObjDescText = "id";
            	txtfieldDirectIOObject_iCashxxEnabled = true;
            	break;
            }
            
            case 23: {
            	labelDirectIODataDescText = "index";
            	txtfieldDirectIOData_iCashxxEnabled = true;
            	labelDirectIOObjDescText = "area";
            	txtfieldDirectIOObject_iCashxxEnabled = true;
            	break;
            }
            
            case 24: {
            	labelDirectIODataDescText = "flag";
            	// data[0] is preset from the radio button currently selected, so the last chosen
            	// action stays in force.
            	txtfieldDirectIOData_iCashxxText =  getSelectedButtonText(btngroupDirectIODeviceLock);
            	panelDeviceLockDirectIOVisible = true;
            	break;
            }
            
            case 25: {
            	labelDirectIODataDescText = "mode";
            	txtfieldDirectIOData_iCashxxEnabled = true;
            	labelDirectIOObjDescText = "delta";
            	break;
            }
            
            case 26: {
            	labelDirectIODataDescText = "n";
            	txtfieldDirectIOData_iCashxxEnabled = true;
            	labelDirectIOObjDescText = "src:dst";
            	txtfieldDirectIOObject_iCashxxEnabled = true;
            	break;
            }
            
            case 29: {
            	labelDirectIODataDescText = "mod";
            	txtfieldDirectIOData_iCashxxEnabled = true;
            	labelDirectIOObjDescText = "area";
            	txtfieldDirectIOObject_iCashxxEnabled = true;
            	break;
            }
            
            case 31:
            case 33:
            case 35:
            case 39:
            case 41:
            case 49: {
            	labelDirectIOObjDescText = "area";
            	txtfieldDirectIOObject_iCashxxEnabled = true; 
              	break;
            }
            
            case 32: {
            	labelDirectIOObjDescText = "area:category:fitness:maculation";
            	txtfieldDirectIOObject_iCashxxEnabled = true; 
            	break;
            }
            
            case 34: {
            	labelDirectIODataDescText = "flag";
            	panelWaitForNoteRemovalDirectIOVisible = true;
            	txtfieldDirectIOData_iCashxxText = getSelectedButtonText(btngroupDirectIOWaitForNoteRemoval);
            	break;
            }
            
            case 38: {
            	labelDirectIODataDescText = "flag";
            	labelDirectIOObjDescText = "area";
            	txtfieldDirectIOObject_iCashxxEnabled = true;
            	panelDispenseDepositLockDirectIOVisible = true;
            	txtfieldDirectIOData_iCashxxText = getSelectedButtonText(btngroupDirectIODispenseDepositLock);
            	break;
            }
            
            case 46: {
            	labelDirectIOObjDescText = "amount";
            	txtfieldDirectIOObject_iCashxxEnabled = true;
            	break;
            }
           
            case 50: {
            	labelDirectIOObjDescText = "limit:items";
            	txtfieldDirectIOObject_iCashxxEnabled = true;
               	break;
            }

            case 51: {
            	labelDirectIODataDescText = "opt";
            	txtfieldDirectIOData_iCashxxEnabled = true;
            	labelDirectIOObjDescText = "value";
            	txtfieldDirectIOObject_iCashxxEnabled = true;
               	break;
            }
            
            case 52: {
            	labelDirectIODataDescText = "mod";
               	labelDirectIOObjDescText = "ins:fors";
            	txtfieldDirectIOObject_iCashxxEnabled = true;
            	panelDeviceSoftlockDirectIOVisible = true;
            	txtfieldDirectIOData_iCashxxText = getSelectedButtonText(btngroupDirectIODeviceSoftlock);
            	break;
            }
            
            default: {
            	resetDirectIOFields_iCashxx();
            	return;
            }
        }
        
	   	// The descriptions are shown in italics through HTML label text; an empty description
	   	// gives an empty label.
	   	labelDirectIODataDesc.setText("<html><i>" + labelDirectIODataDescText + "</i></html>");
  		labelDirectIODataDesc.setToolTipText("<html><i>" + labelDirectIODataDescText + "</i></html>");
  		
        txtfieldDirectIOData_iCashxx.setText(txtfieldDirectIOData_iCashxxText);
        txtfieldDirectIOData_iCashxx.setEnabled(txtfieldDirectIOData_iCashxxEnabled);

	   	labelDirectIOObjDesc.setText("<html><i>" + labelDirectIOObjDescText + "</i></html>");
  		labelDirectIOObjDesc.setToolTipText("<html><i>" + labelDirectIOObjDescText + "</i></html>");
  		
  		txtfieldDirectIOObject_iCashxx.setText(txtfieldDirectIOObject_iCashxxText);
        txtfieldDirectIOObject_iCashxx.setEnabled(txtfieldDirectIOObject_iCashxxEnabled);
        
       	panelEnableOverflowDirectIO.setVisible(panelEnableOverflowDirectIOVisible);
        panelDeviceLockDirectIO.setVisible(panelDeviceLockDirectIOVisible);
        panelWaitForNoteRemovalDirectIO.setVisible(panelWaitForNoteRemovalDirectIOVisible);
        panelDispenseDepositLockDirectIO.setVisible(panelDispenseDepositLockDirectIOVisible);
        panelDeviceSoftlockDirectIO.setVisible(panelDeviceSoftlockDirectIOVisible);
   }
    
    /**
     * Returns the action command of the selected button, or "" when none is selected.
     */
    private String getSelectedButtonText(ButtonGroup buttonGroup) {
        for (Enumeration buttons = buttonGroup.getElements(); buttons.hasMoreElements();) {
        	AbstractButton button = (AbstractButton) buttons.nextElement();

            if (button.isSelected()) {
                return button.getActionCommand();
            }
        }

        return "";
    }
    
    /**
     * Returns the iCashxx tab to its neutral state: both fields empty and editable, all helper
     * panels hidden, and no descriptions.
     */
    private void resetDirectIOFields_iCashxx()
    {
    	txtfieldDirectIOData_iCashxx.setText("");
 		txtfieldDirectIOObject_iCashxx.setText("");
 		txtfieldDirectIOData_iCashxx.setEnabled(true);
 		txtfieldDirectIOObject_iCashxx.setEnabled(true);
 		panelEnableOverflowDirectIO.setVisible(false);
 		panelDeviceLockDirectIO.setVisible(false);
 		panelDeviceSoftlockDirectIO.setVisible(false);
 		panelDispenseDepositLockDirectIO.setVisible(false);
 		panelWaitForNoteRemovalDirectIO.setVisible(false);
 		labelDirectIODataDesc.setText("");
 		labelDirectIOObjDesc.setText("");
    }
    
	/**
	 * Gate for guarded operations; it does nothing for devices off the checklist. A secured window
	 * still valid at call time t is extended to t plus the duration, while an expired one is
	 * revoked and the door dialog shown again. Callers then read transactionIsSecured.
	 */
	private void secureTransaction()
	{
		String dialogText = "This operation is only allowed with authorized access.\nPlease open the safebox door...";
		
		if (deviceInSecurityChecklist) {
			if (transactionIsSecured) {
				// check, whether transaction secured is expired
			    if (System.currentTimeMillis() > endTransactionSecuredTime) {
	                transactionIsSecured = false;
	                dialogText = "Transaction is no longer secured.\nPlease resecure the transaction by opening the safebox door...";
			    } else {
			        endTransactionSecuredTime = System.currentTimeMillis() + securedTransactionDuration;
			    }
			}

			if (!transactionIsSecured) {
				CheckSecurityDialog csd = new CheckSecurityDialog(FatherFrame,
						"Check transaction security...", true);
				csd.setSecureText(dialogText);
				// The modal show blocks until the dialog is disposed, so the check below sees the
				// result of the door polling.
				csd.show();
			}

			if (transactionIsSecured) {
				out.write(0, "Transaction is secured: operation will continue...");
			}
			else {
				out.write(2, "Transaction is not secured: operation is not permitted!");
			}
		}
	}
	
	/**
	 * Masking with 0xFF removes sign extension, so -1 gives "0xFF" and 10 gives "0x0A"; one-digit
	 * results get a leading zero.
	 */
	private static String byteToHexString(byte b) {
		String ret = Integer.toHexString(0xFF & b).toUpperCase();
        return ret.length() == 1 ? ("0x0" + ret) : ("0x" + ret);
	}

	/**
	 * Formats at most maxLen bytes: {1, -1} with maxLen 5 gives "[ 0x01 0xFF]", and null gives
	 * "[null]".
	 */
	private static String byteArrayToHexString(byte[] b, int maxLen) {
		if (b == null) {
			return "[null]";
		}
		
		StringBuffer sb = new StringBuffer().append("[");
        for (int i = 0; i < b.length && i < maxLen; i++) {
            sb.append(" ").append(byteToHexString(b[i]));
        }
        return sb.append("]").toString();
	}
	 
	/**
	 * Logs the event status and DataCount, then re-enables data events when the common tab's auto
	 * option is on, because otherwise no further data event would be delivered.
	 */
	public  void dataOccurred(DataEvent e)
	{
		numberOfDataEvents++;
		int dataCount = 0;
		
		try	{
			dataCount = jposDev.getDataCount();
		}
		catch(JposException je){
			out.writeError("getDataCount", je);
		}

		out.write("Enter DataEvent; denom is "+e.getStatus()+"; dataCount is "+dataCount);
		
		// optional delay inside the event handler (disabled)
		int t = 0;
		if (t > 0) {
			try {
				Thread.sleep(t);
			}
			catch(InterruptedException e1) {}
		}
		
		if (commonTest.getAutoDataEventEnabled()) {
			try
			{
				jposDev.setDataEventEnabled(true);
			}
			catch(JposException je3)
			{
				out.writeError("setDataEventEnabled", "true", je3);
			}
		}

		out.write("Leave DataEvent...");

		
		refreshFrameContent();
	}
	
	public void errorOccurred( ErrorEvent e )
	{
		numberOfErrorEvents++;
		// Counts and logs the event, then refreshes the GUI.
		out.writeErrorEvent( "ErrorEvent (should not happen!)" , e );
		refreshFrameContent();
	}
	
	public void directIOOccurred(DirectIOEvent e)
	{
		// For F53 services the event number is matched against the constants read at open, and the
		// cassette events append the event data; an unmatched number is logged with an empty
		// description.
		if (isF53) {
			String str = null;
		
			if ((e.getEventNumber() == dioeConstF53CassetteOk)) {
				str = "DIRECTIO_EVENT_CASSETTE_OK cassette" + e.getData();
			}
			else if ((e.getEventNumber() == dioeConstF53CassetteRemoved)) {
				str = "DIRECTIO_EVENT_CASSETTE_REMOVED cassette" + e.getData();
			}
			else if ((e.getEventNumber() == dioeConstF53ExitTrayEmpty)) {
				str = "DIRECTIO_EVENT_EXIT_TRAY_EMPTY";
			}
			else if ((e.getEventNumber() == dioeConstF53ExitTrayHasBills)) {
				str = "DIRECTIO_EVENT_EXIT_TRAY_HAS_BILLS";
			}
			else if ((e.getEventNumber() == dioeConstF53ErrorRegistersChanged)) {
				str = "DIRECTIO_EVENT_ERROR_REGISTERS_CHANGED";
			}
			
			out.writeDirectIOEvent((str == null) ? "" : str, e);
		}
		else {
			out.writeDirectIOEvent(e);
		}
		
		refreshFrameContent();
	}
	
	/**
	 * handle the StatusUpdate events
	 * @param e StatusUpdateEvent
	 */
	public void statusUpdateOccurred(StatusUpdateEvent e)
	{
		// Known CHAN status codes get a readable description; any other code is logged by the
		// writer's plain form.
		numberOfStatusUpdateEvents++;
		
		String s="";
		
		switch(e.getStatus())
		{
			case CHAN_STATUS_ASYNC:
				s="CHAN_STATUS_ASYNC";
				break;
			case CHAN_STATUS_EMPTY:
				s="CHAN_STATUS_EMPTY (some cash slots are empty)";
				break;
			case CHAN_STATUS_NEAREMPTY:
				s="CHAN_STATUS_NEAREMPTY (some cash slots are nearly empty)";
				break;
			case CHAN_STATUS_EMPTYOK:
				s="CHAN_STATUS_EMPTYOK (no cash slots are neither empty nor nearly empty)";
				break;
			case CHAN_STATUS_FULL:
				s="CHAN_STATUS_FULL (some cash slots are full)";
				break;
			case CHAN_STATUS_NEARFULL:
				s="CHAN_STATUS_NEARFULL (some cash slots are nearly full)";
				break;
			case CHAN_STATUS_FULLOK:
				s="CHAN_STATUS_FULLOK (no cash slots are neither full nor nearly full)";
				break;
			case CHAN_STATUS_JAM:
				s="CHAN_STATUS_JAM (a mechanical fault has occurred)";
				break;
			case CHAN_STATUS_JAMOK:
				s="CHAN_STATUS_JAMOK (a mechanical fault has recovered)";
				break;

			default:
		}        			
		
		// Identity comparison is enough here, because s holds either the literal "" or one of the
		// literals above, and Java interns string literals.
		if(s=="")
		{
			out.writeStatusUpdateEvent(e);
		}
		else
		{
			out.writeStatusUpdateEvent(s, e);
		}
		
		refreshFrameContent();
	}

	/**
	 * handle the selection of a RadioButton
	 * @param e ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		// Shared by all the helper panel radio buttons: the selected button's action command
		// becomes the data[0] text for the next iCashxx call.
		Object src = e.getSource();
		
		if(src instanceof JRadioButton){
			txtfieldDirectIOData_iCashxx.setText(e.getActionCommand());
		}
		
	}
 	
	/** 
	 * application as applet
	 */
	public void init()
	{
        CommonTest.dbg("init() called.");
        
        // evaluate the open name
		openName = "WN_CoinChanger";
		String s = this.getParameter("OPENNAME");
		
		if( s != null)
			openName = s;
			
        s = this.getParameter("SIMPLETESTMODE");
		
		// "1" or "on", ignoring case, selects the simple GUI before build() runs.
		if( s != null && (s.equals("1") || s.equalsIgnoreCase("on")))
			simpleTestMode = true;
			
		build();
		refreshFrameContent();
	}
	
	/** 
	 * start the program, do nothing else
	 */
	public void start()
	{
		CommonTest.dbg("start() called.");
		setEnabled(true);
	}
	
	/** 
	 * stop the program and do everything which was not yet done
	 */
	public void stop()
	{
		CommonTest.dbg("stop() called.");
		
		// Closes an open device; close failures are ignored so that stop always goes on to disable
		// the applet.
		if(jposDev.getState() != JPOS_S_CLOSED)
		{
			try{
				jposDev.close();
			}
			catch(JposException e) {}
		}
		setEnabled(false);
	}
	
	/** 
	 * destroy the program, stop is called before
	 */
	public void destroy()
	{
		CommonTest.dbg("destroy() called.");
		
		if(jposDev.getState() != JPOS_S_CLOSED)
		{
			try{
				jposDev.close();
			}
			catch(JposException e) {}
		}
	}
	
 	/** 
 	* application as application
 	*/
	public static void main(String[] Args)
	{
		// Default window bounds, which checkGeometry may change from the arguments; it returns the
		// index from which the remaining arguments are read.
		Rectangle   WindowBounds = new Rectangle(1, 1, 640, 500);
		String      V = CashChangerTest.VERSION;
		
		int ArgIdx = CommonJposTest.checkGeometry(Args, WindowBounds);
		
		//Version constants
		int i = SVN_REVISION.indexOf(' ');
		int j = SVN_REVISION.lastIndexOf(' ');
		
		// The revision is appended only when the string holds two separate spaces with text
		// between them.
		if (i >= 0 && j > i) {
			V += "." + CashChangerTest.SVN_REVISION.substring(i, j).trim();
		}

		i = SVN_DATE.indexOf(' ');
		j = SVN_DATE.lastIndexOf(' ');
		
		if (i >= 0 && j > i) {
			V += " from " + CashChangerTest.SVN_DATE.substring(i, j).trim();
		}
				
		Frame	frm = new Frame("JavaPOS.....CashChanger - Test program for JPOS.CashChanger, version " + V);

		// The icon is set only when the image resource is found on the class path.
		if(CashChangerTest.class.getResource("/beetlejpos.gif") != null) {
			frm.setIconImage(Toolkit.getDefaultToolkit().getImage(CashChangerTest.class.getResource("/beetlejpos.gif")));
		}
			
		final CashChangerTest JDevice = new CashChangerTest(frm);
		{
			// Handles the frame's closing event: it closes the device, disposes the frame, wakes
			// the main thread, and ends the JVM unless -f was given.
			class MyWindowAdapter extends WindowAdapter {
				Frame frm;
				CashChangerTest tst;
				
				public MyWindowAdapter(Frame frm, CashChangerTest tst) {
					this.frm =frm;
					this.tst =tst;
 				}
				
				public void windowClosing(WindowEvent e) {
				    tst.stop();
					frm.dispose();
					
					// Wakes the main thread waiting on the frame below; notify must run while
					// holding the frame's monitor.
					synchronized (frm) {
						frm.notify();
					}
					
					// window closed by close box or Exit button
					if(!tst.startedFromAnotherFrame)
						System.exit(0);
				}
			};
			
			MyWindowAdapter l = new MyWindowAdapter(frm, JDevice);
			
			frm.addWindowListener(l);
			
			// The flags are checked in fixed order, -s, then -f, then -a, followed by the open
			// name: with "-f -s X", -s is not recognized after -f, so the open name becomes "-s".
			if(ArgIdx < Args.length && Args[ArgIdx].equals("-s")) {
				JDevice.simpleTestMode = true;
				ArgIdx++;
			}
			
			if(ArgIdx < Args.length && Args[ArgIdx].equals("-f"))
			{
				JDevice.startedFromAnotherFrame = true;
				ArgIdx++;
			}
			
			if (ArgIdx < Args.length && Args[ArgIdx].equals("-a")) {
				JDevice.autorun = true;
				ArgIdx++;
			}
			
			// the next parameter is the open name for jpos
			JDevice.openName = "WN_CoinChanger";
			
			// The default open name is replaced by the next argument that is not a flag, if there
			// is one.
			if (ArgIdx < Args.length) {
				JDevice.openName = Args[ArgIdx];
			}
			
			System.out.println("OpenName is '" + JDevice.openName + "'");
			// The GUI is built before the refresh and before the component is added to the frame,
			// because both need the fields that build() creates.
			JDevice.build();
			JDevice.refreshFrameContent();
			frm.add("Center", JDevice);
			frm.setBounds(WindowBounds);
			frm.show();
			
			// Keeps main alive until windowClosing calls notify; if the program was started with
			// -f, the JVM then goes on without System.exit.
			synchronized (frm) {
				try {
					frm.wait();
				}
				catch(InterruptedException _e) {}
			}
		}
	}
	
}
