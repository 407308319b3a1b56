/*
 * Provides a Swing test panel for a JavaPOS Keylock that runs either as an applet or in its own
 * window from main. build() assembles either a simple-test view or a tabbed view; the tabbed view
 * holds the shared common-methods tab, a Keylock property tab with a waitForKeylockChange control
 * and a DirectIO tab, all logging into one list through a MessageWriterJpos. The doAction hooks,
 * named for device lifecycle actions, set per-session flags: service version at least 1.11,
 * electronic key type, and a device picked out by its physical description. Those flags later
 * decide what refreshFrameContentSpecific shows and what the event listeners log. Each DirectIO or
 * status update event is logged and then triggers a refresh of the displayed properties.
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

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

import jpos.BaseControl;
import jpos.JposConst;
import jpos.JposException;
import jpos.Keylock;
import jpos.KeylockConst;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

@SuppressWarnings("deprecation")
public class KeylockTest extends Applet implements KeylockConst, JposConst, DirectIOListener, StatusUpdateListener, IForJposCommonTest {

	private static final long serialVersionUID = 1L;

	public static final String VERSION = "1.13";
	public static final String SVN_REVISION = "$Revision: 11702 $";
	public static final String SVN_DATE = "$LastChangedDate:: 2013-06-07 09:00:47#$";
	public static final String PRG_NAME = "swingsamples.KeylockTest";

	/**
	 * The single Keylock control behind every property read, method call and listener registration
	 * in this class; getJposControl exposes it to the shared test code.
	 */
	Keylock jposDev = new Keylock();

	private MessageWriterJpos out = null;
	/**
	 * Set by the SIMPLETESTMODE applet parameter or the -s argument; it must be set before
	 * build(), which then builds only the simple-test view and returns early.
	 */
	private boolean simpleTestMode = false;
	/**
	 * Set by -f; when true, closing the window disposes the frame without calling System.exit.
	 */
	private boolean startedFromAnotherFrame = false;
	/**
	 * Set by -a; in simple test mode build() then starts a thread that calls doTest in an endless
	 * loop.
	 */
	private boolean autorun = false;
	private int inRefresh = 0;
	private ISimpleTest simpleTest = null;
	/**
	 * Reset to zero in doActionOpen and incremented once per status update event.
	 */
	int numberOfStatusUpdateEvents = 0;
	
	/**
	 * True only when the physical device description contains both marker words checked in
	 * doActionOpen; it switches key number reporting to the DirectIO paths.
	 */
	private boolean olitronicElectronicKeylock = false;

	CommonJposTest commonTest = new CommonJposTest(this, false, false, true, false, true);
	/**
	 * Parent window; when null, About and Exit are disabled and their handlers return without
	 * doing anything.
	 */
	private Frame FatherFrame;
	public String openName;

	public KeylockTest () {
		this (null);
	}

	public KeylockTest (Frame Frm) {
		FatherFrame = Frm;
	}
	
	/**
	 * Backs the JList log view; btnClearListDone empties it.
	 */
	public boolean withListPrint = true;

	/**
	 * True when the service reported a version of at least 1.11, using the JavaPOS encoding
	 * major*1000000 + minor*1000 + build, so 1.11.0 is 1011000.
	 */
	private boolean dsVersionSuperiorTo1011 = false;
	
	/**
	 * Only evaluated when the service is at least 1.11; together with the version flag it decides
	 * whether status updates print ElectronicKeyValue.
	 */
	private boolean isElectronicKeylock = false;


	List Liste;
	/**
	 * Handed to the simple-test view in build(); the full view logs through model instead.
	 */
	Vector<String> outListe = new Vector<String> ();
	private final DefaultListModel model = new DefaultListModel ();
	JList jListe;
	JScrollPane scrListe;


	JFramePanel panelCapKeylockType, panelElectronicKeyValue, panelWaitForKeylockChange;
	JComboBox cmbWaitForKeyPosition, cmbWaitForTimeout; 
	JTextField txtfieldPositionCount, txtfieldKeyPosition, txtfieldElectronicKeyValue;
	JRadioButton radiobtnKeylockTypeStandard, radiobtnKeylockTypeElectronic; 
	ButtonGroup btngroupKeylockType;
	
	Vector MonospacedFontsNames;
	String chosenFont;
	
	DirectIOExpertTestPanel panelExpertDirectIO;
	
	public String getOpenName () {
		return openName;
	}

	public String getDeviceClassName () {
		return "Keylock";
	}

	public BaseControl getJposControl () {
		return jposDev;
	}

	/**
	 * Delegates the refresh to the shared common test helper unless simple test mode is active, in
	 * which case nothing is refreshed here.
	 */
	public void refreshFrameContent () {
		inRefresh++;
		if (! simpleTestMode)
			commonTest.refreshFrameContent (this, out);
		inRefresh--;
	}

	public void refreshFrameContentSpecific (MessageWriterJpos out) {
		// A closed device shows empty fields and the normal titles and background; the background
		// is copied from the wait panel so it drops the gray set for pre-1.11 services.
		if (jposDev.getState () == JPOS_S_CLOSED) {
			txtfieldElectronicKeyValue.setText ("");
			txtfieldKeyPosition.setText ("");
			txtfieldPositionCount.setText ("");
			panelCapKeylockType.setTitle("CapKeylockType (READONLY)");
			panelElectronicKeyValue.setTitle("ElectronicKeyValue (READONLY)");
			
			panelCapKeylockType.setBackground(panelWaitForKeylockChange.getBackground());
			panelElectronicKeyValue.setBackground(panelWaitForKeylockChange.getBackground());
		} else {
			// CapKeylockType is only read for 1.11 services; any other value than standard selects
			// the electronic radio button, and a read error leaves the previous selection.
			if (dsVersionSuperiorTo1011) {
				try {
					if (jposDev.getCapKeylockType() == LOCK_KT_STANDARD)
						radiobtnKeylockTypeStandard.setSelected(true);
					else
						radiobtnKeylockTypeElectronic.setSelected(true);
				} catch (JposException e) {
				}
			}
			else {
				panelCapKeylockType.setTitle("CapKeylockType - Unused (must be 1.11 compliant)");
				panelElectronicKeyValue.setTitle("ElectronicKeyValue - Unused (must be 1.11 compliant)");
				panelCapKeylockType.setBackground(Color.gray);
				panelElectronicKeyValue.setBackground(Color.gray);				
			}
			
			// PositionCount is read whenever the device is not closed, while KeyPosition and
			// ElectronicKeyValue are only read once getDeviceEnabled returns true; if that check
			// itself throws, the fields keep their old text.
			try {
				txtfieldPositionCount.setText ("" + jposDev.getPositionCount ());
			} catch (JposException je) {
				txtfieldPositionCount.setText ("???");
			}

			try {
				if (jposDev.getDeviceEnabled ()) {
					try {
						txtfieldKeyPosition.setText ("" + jposDev.getKeyPosition ());
					} catch (JposException e) {txtfieldKeyPosition.setText ("???");}
					if (dsVersionSuperiorTo1011) {
						try {
							// Shown as space-separated lowercase hex bytes, for example bytes 0x0A
							// and 0xF0 appear as "a f0 ".
							txtfieldElectronicKeyValue.setText (getByteArrayAsHexString(jposDev.getElectronicKeyValue ()));
						} catch (JposException e) {txtfieldElectronicKeyValue.setText ("???");}
					}
				}
			} catch (JposException e) {}
		}
	}

	public void doActionOpen () {
		// Resets per-session state before re-reading it from the service, so flags from an earlier
		// device do not carry over.
		numberOfStatusUpdateEvents = 0;
		panelExpertDirectIO.initDirectIO();
		olitronicElectronicKeylock = false;

		try {
			// If this read fails the flag keeps its current value, which doActionClose sets back
			// to false.
			dsVersionSuperiorTo1011 = (jposDev.getDeviceServiceVersion () >= 1011000);
		} catch (JposException je) {
			out.writeError ("getDeviceServiceVersion", je);
		}
		
		// CapKeylockType is only queried for 1.11 services, matching the "must be 1.11 compliant"
		// titles used in the refresh.
		if (dsVersionSuperiorTo1011) {
			try {
				isElectronicKeylock = (jposDev.getCapKeylockType() == LOCK_KT_ELECTRONIC);
			} catch (JposException je) {
				out.writeError ("getCapKeylockType", je);
			}
		}
		
		// an OLITRONIC ICS device delivers its key number via directIO
		try {
			// Upper-casing makes the match case-insensitive; both substrings must be present to
			// set the flag.
			String pDD = jposDev.getPhysicalDeviceDescription ().toUpperCase ();
			if ((pDD.indexOf ("OLITRONIC") >= 0) 
					&& (pDD.indexOf ("ICS") >= 0))	
				olitronicElectronicKeylock = true;
		} catch (JposException je) {
			out.writeError ("getPhysicalDeviceDescription", je);
		}

		
		
	}

	public void doActionClaim () {
		
	}

	public void doActionRelease () {
		
	}

	public void doActionSetDeviceEnabled (boolean enable) {
			

	}

	/**
	 * Clears all three device flags so the next open starts from false.
	 */
	public void doActionClose () {
		olitronicElectronicKeylock = false;
		dsVersionSuperiorTo1011 = false;
		isElectronicKeylock = false;
	}

	public void doActionClearOutput () {
		
	}

	public void doActionClearInput () {
		
	}

	public void doActionClearInputProperties () {
		
	}

	/**
	 * Writes the Keylock-specific properties to the log; the two 1.11 properties are only
	 * requested when the version flag is set, and each read logs its own error without stopping
	 * the others.
	 */
	public void doGetSpecificProperties () {
		int value;
		if (dsVersionSuperiorTo1011) {
			try {
				// The assignment inside the call captures the raw value so the line shows both its
				// description and the number, for example "... (1)".
				out.write ("CapKeylockType           :  " + JposConstDescriptionHelper.getKeylockConstDescription ("keylockType", (value = jposDev.getCapKeylockType ())) + " (" + value + ")");
			} catch (JposException je) {out.writeError ("getCapKeylockType", je);}
			try {
				out.write ("ElectronicKeyValue       :  " + getByteArrayAsHexString (jposDev.getElectronicKeyValue ()));
			} catch (JposException je) {out.writeError ("getElectronicKeyValue", je);}
		}
		try {
			out.write ("KeyPosition              :  " + jposDev.getKeyPosition ());
		} catch (JposException je) {out.writeError ("getKeyPosition", je);}
		try {
			out.write ("PositionCount            :  " + jposDev.getPositionCount ());
		} catch (JposException je) {out.writeError ("getPositionCount", je);}
	}

	/**
	 * Builds the user interface; openName and simpleTestMode must be set first because both are
	 * read here.
	 */
	public void build () {
		JTabbedPane theTab = null;
		JButton B = null;

		jListe = new JList (model);
		MonospacedFontsNames = new Vector();
		MonospacedFontsNames.add("Courier New");
		MonospacedFontsNames.add("Monospace");
		MonospacedFontsNames.add("Monospaced");
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		String fontNames[] = ge.getAvailableFontFamilyNames();
		chosenFont = "Courier";
		// Takes the first installed font family, in the environment's listing order, that is in
		// the preferred monospaced list; if none matches, "Courier" is kept.
		for (int i = 0; i < fontNames.length; i++) {
			if (MonospacedFontsNames.contains(fontNames[i])) {
				chosenFont = fontNames[i];
				break;
			}
		}
		
		// Simple mode returns before the tabbed view exists, so the tab widgets and DirectIO panel
		// are not created and the device listeners are not registered.
		if (simpleTestMode) {
			simpleTest = new KeylockSimpleTest ();
			setLayout (new WeightGridLayoutS (1, 1));
			add (simpleTest.setupGUI (FatherFrame, "Keylock", outListe, openName), "x=0 y=0 xs=1 ys=1 ia=5");
			commonTest.setMessageWriter (out);
			B = simpleTest.getExitButton ();
			B.addActionListener (new ActionListener () {
				public void actionPerformed (ActionEvent e) {
					btnExitDone ();
				}
			});
			if (autorun) {
				Thread t = new Thread (new Runnable () {
					public void run () {
						while (true) {
							simpleTest.doTest ();
						}
					}
				});
				t.start ();
			}
			return;
		}

		
		// The message writer is created before the property panels because their tooltips are
		// fetched from it.
		out = new MessageWriterJpos(jListe, null, "Keylock");
		commonTest.setMessageWriter (out);

		theTab = new JTabbedPane ();
		theTab.add ("common methods", commonTest.buildCommon());

		
		JPanel p = new JPanel(new WeightGridLayoutS (4, 10));
		B = new JButton("Clear List");
		B.setForeground (CommonTest.nonJposButtonsColor);
		p.add (B, "x=0 y=0 xs=1 ys=2 ia=5");
		B.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnClearListDone();
			}
		});

		B = new JButton("About");
		B.setForeground (CommonTest.nonJposButtonsColor);
		p.add(B, "x=1 y=0");
		if (FatherFrame == null) B.setEnabled(false);
		B.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnAboutDone();
			}
		});

		JButton buttonOutputTo = new JButton("Output To...");
		buttonOutputTo.setForeground (CommonTest.nonJposButtonsColor);
		p.add(buttonOutputTo, "x=2 y=0");
		buttonOutputTo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnOutputToDone();
			}
		});

		B = new JButton("Exit program");
		B.setForeground (CommonTest.nonJposButtonsColor);
		p.add(B, "x=3 y=0");
		if (FatherFrame == null) B.setEnabled(false);
		B.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnExitDone();
			}
		});

		jListe.setFont(new Font(chosenFont, Font.BOLD, 12));
		p.add(scrListe = new JScrollPane(jListe, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED), "x=0 y=2 xs=4 ys=8");

		
		// The tabs sit above the button and log panel; the minimum sizes limit how far the divider
		// can be dragged.
		JSplitPane splp = new JSplitPane (JSplitPane.VERTICAL_SPLIT, theTab, p);

		theTab.setMinimumSize (new Dimension (400, 300));
		p.setMinimumSize (new Dimension (400, 200));
		splp.setContinuousLayout(true);
		splp.resetToPreferredSizes();

		setLayout(new WeightGridLayoutS(1, 1));
		add(splp, "x=0 y=0 xs=1 ys=1 ia=2");
		
		
		
		JPanel p1 = new JPanel ();
		p1.setLayout (new WeightGridLayoutS (2, 4));
		p1.setBackground (Color.lightGray);

		theTab.add ("Keylock Basics", p1);
		
		
		JFramePanel p2 = new JFramePanel(new WeightGridLayoutS(1, 1));
		p2.setTitle ("PositionCount (READONLY)");
		txtfieldPositionCount = new JTextField(5);
		txtfieldPositionCount.setEditable(false);
		txtfieldPositionCount.setBackground(Color.white);
		txtfieldPositionCount.setToolTipText (out.getToolTipText("Keylock.PositionCount"));
		p2.add(txtfieldPositionCount, "x=0 y=0 xs=1 ys=1 ia=2");
		p1.add (p2, "x=0 y=0 xs=1 ys=1 ia=2");
		
		p2 = new JFramePanel(new WeightGridLayoutS(1, 1));
		p2.setTitle ("KeyPosition (READONLY)");
		txtfieldKeyPosition = new JTextField(5);
		txtfieldKeyPosition.setEditable(false);
		txtfieldKeyPosition.setBackground(Color.white);
		txtfieldKeyPosition.setToolTipText(out.getToolTipText ("Keylock.KeyPosition"));
		p2.add (txtfieldKeyPosition, "x=0 y=0 xs=1 ys=1 ia=2");
		p1.add (p2, "x=0 y=1 xs=1 ys=1 ia=2");

		panelCapKeylockType = new JFramePanel(new WeightGridLayoutS (1, 2));
		panelCapKeylockType.setTitle ("CapKeylockType (READONLY)");
		panelCapKeylockType.setToolTipText(out.getToolTipText ("Keylock.CapKeylockType"));
		radiobtnKeylockTypeStandard = new JRadioButton ("LOCK_KT_STANDARD");
		radiobtnKeylockTypeStandard.setEnabled(false);
		panelCapKeylockType.add (radiobtnKeylockTypeStandard, "x=0 y=0 xs=1 ys=1 ia=2");
		radiobtnKeylockTypeElectronic = new JRadioButton ("LOCK_KT_ELECTRONIC");
		radiobtnKeylockTypeElectronic.setEnabled(false);
		btngroupKeylockType = new ButtonGroup ();
		btngroupKeylockType.add (radiobtnKeylockTypeElectronic);
		btngroupKeylockType.add (radiobtnKeylockTypeStandard);
		panelCapKeylockType.add (radiobtnKeylockTypeElectronic, "x=0 y=1 xs=1 ys=1 ia=2");
		p1.add (panelCapKeylockType, "x=0 y=2 xs=1 ys=1 ia=2");

		panelElectronicKeyValue = new JFramePanel (new WeightGridLayoutS (1, 1));
		panelElectronicKeyValue.setTitle ("ElectronicKeyValue (READONLY)");
		txtfieldElectronicKeyValue = new JTextField (5);
		txtfieldElectronicKeyValue.setEditable(false);
		txtfieldElectronicKeyValue.setBackground(Color.white);
		txtfieldElectronicKeyValue.setToolTipText(out.getToolTipText ("Keylock.ElectronicKeyValue"));
		panelElectronicKeyValue.add (txtfieldElectronicKeyValue, "x=0 y=0 xs=1 ys=1 ia=2");
		p1.add (panelElectronicKeyValue, "x=0 y=3 xs=1 ys=1 ia=2");

		panelWaitForKeylockChange = new JFramePanel(new WeightGridLayoutS(3, 3));
		panelWaitForKeylockChange.setTitle("WaitForKeylockChange");
		
		panelWaitForKeylockChange.add (new JLabel ("KeyPosition: "), "x=0 y=0 xs=1 ys=1 ia=2");
		cmbWaitForKeyPosition = new JComboBox ();
		
		// Item index equals the key position value passed to waitForKeylockChange, so index 0 is
		// LOCK_KP_ANY and 4 to 7 are plain position numbers.
		cmbWaitForKeyPosition.addItem("0 - LOCK_KP_ANY");
		cmbWaitForKeyPosition.addItem("1 - LOCK_KP_LOCK");
		cmbWaitForKeyPosition.addItem("2 - LOCK_KP_NORM");
		cmbWaitForKeyPosition.addItem("3 - LOCK_KP_SUPR");
		cmbWaitForKeyPosition.addItem("4");
		cmbWaitForKeyPosition.addItem("5");
		cmbWaitForKeyPosition.addItem("6");
		cmbWaitForKeyPosition.addItem("7");
		
		panelWaitForKeylockChange.add (cmbWaitForKeyPosition, "x=1 y=0 xs=2 ys=1 ia=2");
	
		panelWaitForKeylockChange.add (new JLabel ("Timeout (ms): "), "x=0 y=1 xs=1 ys=1 ia=2");
		cmbWaitForTimeout = new JComboBox ();
		
		// Items are "-1", then 0 to 10000 in steps of 1000 (eleven values); -1 is JPOS_FOREVER in
		// JavaPOS.
		cmbWaitForTimeout.addItem("-1");
		for (int i = 0; i < 10001; i += 1000)
			cmbWaitForTimeout.addItem("" + i);
		
		// Index 2 is "1000", so the preselected timeout is one second.
		cmbWaitForTimeout.setSelectedIndex(2);
		panelWaitForKeylockChange.add (cmbWaitForTimeout, "x=1 y=1 xs=2 ys=1 ia=2");
		
		B = new JButton("waitForKeylockChange");
		B.addActionListener (new ActionListener () {
			public void actionPerformed (ActionEvent e) {
				btnWaitForKeylockChange();
			}
		});
		B.setToolTipText (out.getToolTipText("Keylock.waitForKeylockChange"));
		panelWaitForKeylockChange.add(B, "x=0 y=2 xs=3 ys=1 ia=2");
		p1.add(panelWaitForKeylockChange, "x=1 y=0 xs=1 ys=2 ia=2");
		
		
		
		panelExpertDirectIO = new DirectIOExpertTestPanel (jposDev, out);
		panelExpertDirectIO.build();
		theTab.add("Expert DirectIO commands", panelExpertDirectIO);
		
		
		// The device reports events to directIOOccurred and statusUpdateOccurred on this object.
		jposDev.addDirectIOListener (this);
		jposDev.addStatusUpdateListener (this);

	
		if (! simpleTestMode) {
			out = new MessageWriterJpos (jListe, null, "Keylock");
			commonTest.setMessageWriter (out);
		}
		
		if (! simpleTestMode) theTab.setSelectedIndex (0); 
	}

	void btnClearListDone () {
		model.removeAllElements();
	}

	void btnAboutDone () {
		out.write ("loading Aboutwindow in progress...");
		if (FatherFrame == null) return;
		AboutDialog.showAboutDialog(FatherFrame);
		out.write ("Aboutwindow was successfully closed");
	}

	void btnOutputToDone() {
		out.write ("loading OutputWindow in progress...");
		if (FatherFrame == null) return;
		OutputDialog.showAboutDialog(FatherFrame, jListe);
		out.write ("OutputWindow was successfully closed");
	}

	void btnExitDone () {
		if (FatherFrame != null)
			FatherFrame.dispatchEvent (new WindowEvent (FatherFrame, WindowEvent.WINDOW_CLOSING));
	}

	/**
	 * Runs from the button listener, so the window waits while the blocking JavaPOS call waits for
	 * a key change or the timeout.
	 */
	void btnWaitForKeylockChange() {
		int timeout = 1000;
		int keypos = cmbWaitForKeyPosition.getSelectedIndex();
		
		try {
			// If the selected text does not parse, the 1000 ms default is kept and a message is
			// logged.
			timeout = Integer.parseInt(cmbWaitForTimeout.getSelectedItem().toString());
		} catch (NumberFormatException nfe) {
			out.writeErrorDescription ("Given timeout is not a parsable String! (Default timeout value " + timeout + " will be used)");
		}
		
		try {
			jposDev.waitForKeylockChange(keypos, timeout);
		} catch (JposException je) {
			out.writeError ("waitForKeylockChange", je);
		}

	}
	
	/**
	 * For the flagged device, events whose data is 0 or 1 carry the key number as an int array of
	 * at least six entries; other events and other devices get the generic log line.
	 */
	public void directIOOccurred (DirectIOEvent e) {
		if (olitronicElectronicKeylock) {
			if (e.getData() <= 1) {
				int[] keyNumber = new int[6];
				try {
					keyNumber = (int[]) e.getObject();
					// Each entry is masked to its low byte before hex output, so an entry of 300
					// prints as "2c".
					out.writeDirectIOEvent ("DirectIOEvent: Keylock number: " + 
							Integer.toHexString(keyNumber[0] & 0xFF) + " " +
							Integer.toHexString(keyNumber[1] & 0xFF) + " " +
							Integer.toHexString(keyNumber[2] & 0xFF) + " " +
							Integer.toHexString(keyNumber[3] & 0xFF) + " " +
							Integer.toHexString(keyNumber[4] & 0xFF) + " " +
							Integer.toHexString(keyNumber[5] & 0xFF), e);
				} catch (ClassCastException cce) {
					out.write ("ClassCastException: Object of directIOEvent should be an array of int!");
				}
			}
			else {
				out.writeDirectIOEvent (e);			
			}
		}
		else {
			out.writeDirectIOEvent (e);
		}
		
	
		refreshFrameContent();
	}

	/**
	 * Status values of 2000 and above, which include the JavaPOS power-state codes, are logged
	 * as-is; lower values are treated as key position changes and followed by a read of
	 * KeyPosition.
	 */
	public void statusUpdateOccurred (StatusUpdateEvent e) {
		numberOfStatusUpdateEvents++;
		
		if (e.getStatus() >= 2000) {
			out.writeStatusUpdateEvent (e);
		} else {
			try {
				out.writeStatusUpdateEvent ("KeyStatusUpdateEvent found KeyPosition = " + jposDev.getKeyPosition() +", event Status = ", e);
			} catch (JposException je) {
				out.writeError("getKeyPosition", je);
			}
			// A 1.11 electronic keylock reports its key through ElectronicKeyValue; otherwise the
			// flagged device is asked through DirectIO.
			if (dsVersionSuperiorTo1011 && isElectronicKeylock) {
				try {
					out.write ("ElectronicKeyValue: " + getByteArrayAsHexString (jposDev.getElectronicKeyValue ()));
				} catch (JposException je) {
					out.writeError("getElectronicKeyValue", je);
				}
			}
			else if (olitronicElectronicKeylock) {
				int keyNumber[] = new int[6];
				
				// directIO command 1 reads the current key number
				try {
					// The service fills the six-entry buffer; if the call throws, the buffer keeps
					// its zeros and "0 0 0 0 0 0" is printed.
					jposDev.directIO(1, keyNumber, null);
				} catch (JposException e1) {
					out.writeError ("directIO no.1; JposException: " + e1.getMessage (), e1);
				}
				out.write ("Current OLITRONIC key number: " + 
						Integer.toHexString(keyNumber[0] & 0xFF) + " " +
						Integer.toHexString(keyNumber[1] & 0xFF) + " " +
						Integer.toHexString(keyNumber[2] & 0xFF) + " " +
						Integer.toHexString(keyNumber[3] & 0xFF) + " " +
						Integer.toHexString(keyNumber[4] & 0xFF) + " " +
						Integer.toHexString(keyNumber[5] & 0xFF));
			}
		}
		
		refreshFrameContent ();
	}
	
	/**
	 * Converts bytes to lowercase hex without zero padding, each followed by a space, so -1 gives
	 * "ff " and a null or empty array gives "".
	 */
	private static String getByteArrayAsHexString(byte[] byteArr) {
		String result = "";
		int b;
		if (byteArr == null) {
			return "";
		} else {
			for (int i = 0; i < byteArr.length; i++) {
				b = byteArr[i];
				if (b < 0) {
					b = b & 0x000000FF;
				}
				result += Integer.toHexString(b & 0xFF) + " ";
			}
		}
		return result;
	}
		
	/**
	 * Applet entry point: the open name defaults to "WN_KL" unless OPENNAME is given, and
	 * SIMPLETESTMODE accepts "1" or "on" in any case; build must run before the refresh, which
	 * needs the widgets.
	 */
	public void init() {
		CommonTest.dbg("init() called.");
		openName = "WN_KL";
		String s = getParameter("OPENNAME");
		if (s != null) openName = s;
		s = getParameter("SIMPLETESTMODE");
		if (s != null && (s.equals("1") || s.equalsIgnoreCase("on"))) 
			simpleTestMode = true;
		build();
		refreshFrameContent();
	}

	public void start() {
		CommonTest.dbg("start() called.");
		setEnabled (true);
	}

	/**
	 * Closes the device if it is open and ignores close errors, then disables the applet; the
	 * window closing handler in main also calls this.
	 */
	public void stop() {
		CommonTest.dbg("stop() called.");
		if (jposDev.getState() != JPOS_S_CLOSED) {
			try {jposDev.close();
			} catch (JposException e) {}
		}
		setEnabled (false);
	}

	/**
	 * Only closes the device if it is still open, ignoring close errors.
	 */
	public void destroy() {
		CommonTest.dbg("destroy() called.");
		if (jposDev.getState() != JPOS_S_CLOSED) {
			try {jposDev.close();
			} catch (JposException e) {}
		}
	}

	public static void main (String[] Args) {
		Rectangle WindowBounds = new Rectangle (1, 1, 640, 500);
		// The returned index points to the first argument after the geometry options; the options
		// after it are matched only in the order -s, -f, -a.
		int ArgIdx = CommonJposTest.checkGeometry (Args, WindowBounds);
		
		String V = VERSION;
		// Keeps the text between the first and last space of each keyword string; for the revision
		// string that is the number, appended after a dot to VERSION.
		int i = SVN_REVISION.indexOf (' ');
		int j = SVN_REVISION.lastIndexOf (' ');
		if (i >= 0 && j > i)
			V = V + "." + SVN_REVISION.substring (i, j).trim();
		i = SVN_DATE.indexOf (' ');
		j = SVN_DATE.lastIndexOf (' ');
		if (i >= 0 && j > i)
			V = V + " from " + SVN_DATE.substring (i, j).trim();
		
		
		Frame frm = new Frame ("JavaPOS.....Keylock - Test program for JPOS.Keylock, version " + V);
		if ( KeylockTest.class.getResource ("/beetlejpos.gif") != null ){
			frm.setIconImage( Toolkit.getDefaultToolkit().getImage( KeylockTest.class.getResource ("/beetlejpos.gif") ) ); 
		}
		
		KeylockTest JDevice = new KeylockTest (frm);
		
		class MyWindowAdapter extends WindowAdapter {
			Frame frm;
			KeylockTest tst;
			public MyWindowAdapter (Frame frm, KeylockTest tst)
				{this.frm = frm;
				this.tst = tst;}
			/**
			 * Closes the device, disposes the frame, then wakes main, which is waiting on the
			 * frame's monitor, before exiting the process unless started with -f.
			 */
			public void windowClosing (WindowEvent e)
				{tst.stop ();
				frm.dispose ();
				synchronized (frm) {frm.notify ();}
				if (! tst.startedFromAnotherFrame) System.exit (0);}
		};

		MyWindowAdapter l = new MyWindowAdapter (frm, JDevice);
		frm.addWindowListener (l);

		// Flags are matched in order, so for "-a -s X" only -a is recognised and "-s" becomes the
		// open name, while X is ignored.
		if (ArgIdx < Args.length && Args[ArgIdx].equals ("-s")) {
			JDevice.simpleTestMode = true;
			ArgIdx++;
		}
		if (ArgIdx < Args.length && Args[ArgIdx].equals ("-f")) {
			JDevice.startedFromAnotherFrame = true;
			ArgIdx++;
		}
		if (ArgIdx < Args.length && Args[ArgIdx].equals ("-a")) {
			JDevice.autorun = true;
			ArgIdx++;
		}
		JDevice.openName = "WN_KL";
		// The first argument left after the flags becomes the open name; otherwise "WN_KL" is
		// used.
		if (ArgIdx < Args.length) JDevice.openName = Args[ArgIdx];
		System.out.println("OpenName is '" + JDevice.openName + '\'');
		
		JDevice.build ();
		JDevice.refreshFrameContent ();
		
		frm.add ("Center", JDevice);
		frm.setBounds (WindowBounds);
		frm.show ();
		// Keeps main from returning until the window closing handler calls notify on the frame.
		synchronized (frm) {
			try {
				frm.wait ();
			} catch (java.lang.InterruptedException e) {}
		}
	}
}
