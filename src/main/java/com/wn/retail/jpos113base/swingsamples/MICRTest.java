/*
 * Provides an interactive test window for one JavaPOS MICR control, runnable as an applet or
 * inside a standalone frame. build() assembles the widgets. These are a common-methods tab
 * delegated to CommonJposTest, a MICRBasics tab of display-only property fields with insertion and
 * removal buttons, a DirectIO tab, and a message list backed by a shared vector. In simple test
 * mode build() shows only the panel from MICRSimpleTest instead. The class registers itself as
 * data, error, DirectIO and status listener, and each device event handler and each insertion or
 * removal handler ends with refreshFrameContent, which hands this object to CommonJposTest.
 * simpleTestMode and openName must be set before build(), and build() must run before any refresh
 * or handler, since those use the widgets and the message writer it creates.
 */
package com.wn.retail.jpos113base.swingsamples;

import com.wn.retail.awt.WeightGridLayoutS;
import com.wn.retail.jpos113base.utils.JposConstDescriptionHelper;
import com.wn.retail.jpos113base.utils.SwingWorker;
import com.wn.retail.swing.JFramePanel;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.List;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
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
import jpos.MICR;
import jpos.MICRConst;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * Implements the JavaPOS listener interfaces itself so build() can register this object directly
 * on jposDev, and implements JposConst and MICRConst so the JPOS_S_, JPOS_ER_, MICR_CT_ and
 * MICR_CC_ constants are used unqualified.
 */
public class MICRTest extends Applet implements JposConst, DataListener, DirectIOListener, ErrorListener, StatusUpdateListener, IForJposCommonTest, MICRConst
{
	// ===========================================================================
	private static final long serialVersionUID = 1L;

	// Version information
	public static final String VERSION = "1.13";
	/**
	 * Expanded keyword strings; main() keeps only the text between the first and last space of
	 * each to extend VERSION in the frame title.
	 */
	public static final String SVN_REVISION = "$Revision: 10542 $";
	public static final String SVN_DATE = "$LastChangedDate:: 2012-11-28 18:09:31#$";

	public static final String PRG_NAME = "swingsamples.MICRTest";

	// ===========================================================================
	MICR jposDev = new MICR();

	// ===========================================================================
	private MessageWriterJpos out = null;

	/**
	 * Set from the SIMPLETESTMODE applet parameter or the -s argument; it must be set before
	 * build(), which picks the simple or full layout from it, and while true refreshFrameContent
	 * skips the common refresh.
	 */
	private boolean simpleTestMode = false;
	/**
	 * Set by the -f argument; when true, closing the window disposes the frame but does not end
	 * the JVM.
	 */
	private boolean startedFromAnotherFrame = false;

	/**
	 * Created in build() only in simple test mode and stays null otherwise.
	 */
	private ISimpleTest simpleTest = null;

	/**
	 * Counters raised once per status update event and once per data event.
	 */
	private int numberOfStatusUpdateEvents = 0;
	private int numberOfDataEvents = 0;

	/**
	 * Builds and refreshes the common-methods tab and is handed this object as its
	 * IForJposCommonTest; the boolean flags are passed through unchanged.
	 */
	CommonJposTest commonTest = new CommonJposTest(this, true, false, true, false);

	/**
	 * Host frame; null when the applet container creates the object, which disables the About and
	 * Exit buttons and makes btnExitDone do nothing.
	 */
	private Frame FatherFrame;

	/**
	 * Logical device name used to open jposDev; init() and main() give it a default and let a
	 * parameter or argument replace it.
	 */
	public String openName;

	@Override
	public String getOpenName()
	{
		return openName;
	}


	@Override
	public String getDeviceClassName() {
		return "MICR";
	}

	@Override
	public BaseControl getJposControl() {
		return jposDev;
	}


	public MICRTest()
	{
		this(null);
	}

	/**
	 * The frame passed here becomes the owner of the About and Output dialogs and the target of
	 * the Exit button's closing event.
	 */
	public MICRTest(Frame Frm)
	{
		FatherFrame = Frm;
	}

	public boolean withListPrint = true;

	/**
	 * AWT list cleared by btnClearListDone when set; when it is null the Swing list below is
	 * cleared instead.
	 */
	List Liste;
	/**
	 * Backing vector for jListe; the message writer, the simple test panel and the output dialog
	 * are all given this same vector.
	 */
	Vector outListe = new Vector();
	JList jListe = new JList(outListe);
	JScrollPane scrListe;

    private JButton btnExit;
    private JButton btnOutputTo;
    private JButton btnAbout;
    private JButton btnClearList;
    private JButton btnBeginInsertion;
    private JButton btnEndInsertion;
    private JButton btnBeginRemoval;
    private JButton btnEndRemoval;

    private JFramePanel pnlMICRBasics;
	private JTextField txtfieldBeginRemovalTimeout;
	private JTextField txtfieldCheckType;
	private JTextField txtfieldAmount;
	private JTextField txtfieldCountryCode;
	private JTextField txtfieldEPC;
	private JTextField txtfieldRawData;
	private JTextField txtfieldSerialNumber;
	private JTextField txtfieldTransitNumber;
	private JTextField txtfieldAccountNumber;
	private JTextField txtfieldBankNumber;
	private JTextField txtfieldBeginInsertionTimeout;


	/** for starting worker-threads in the operations */
	private SwingWorker worker;
	private JCheckBox chkCapValidationDevice;
	private JLabel lblAccountNumber ;
	private JLabel lblAmount;
	private JLabel lblBankNumber;
	private JLabel lblCheckType;
	private JLabel lblCountryCode;
	private JLabel lblEPC ;
	private JLabel lblRawData;
	private JLabel lblSerialNumber ;
	private JLabel lblTransitNumber ;
	private JFramePanel pnlBeginEndInsertion;
	private JFramePanel pnlBeginEndRemoval;



	/**
	 * Raised on entry to and lowered on exit from each refresh method, so it holds the number of
	 * refreshes in progress.
	 */
	private int inRefresh;
	/**
	 * Last raw values read by setCheckTypeString and setCountryCodeString, plus their display
	 * names; they persist between calls, so a failed read reuses the previous value.
	 */
	private int checkType;
	private int countryCode;
	private String checkTypeString;
	private String countryCodeString;
	/** The DirectIO panel  */
	private  DirectIOExpertTestPanel panelExpertDirectIO;
	/** save the status of the checkbox */
	private boolean ContinueInput;
	/**
	 * Mirrors the ContinueInput field; errorOccurred reads the field, not this checkbox.
	 */
	private JCheckBox chkContinueInput;


	/**
	 * Passes this object and the message writer to CommonJposTest for the shared part of the
	 * refresh; in simple test mode nothing is refreshed here.
	 */
	public void refreshFrameContent()
	{
		inRefresh++;
		if (!simpleTestMode)
			commonTest.refreshFrameContent(this, out);

		inRefresh--;
	}



	@Override
	public void refreshFrameContentSpecific(MessageWriterJpos out)
	{
		inRefresh++; // Protect against recursion if data/error/statistics events happen at any time

		    // Stays false when getDeviceEnabled throws, so a failed read leaves the data fields as
		    // they were.
		    boolean isEnabled = false;

		    // Open device: the capability is always read, and the data properties only when
		    // enabled, each in its own try so one failing property does not stop the rest. A
		    // closed device blanks every field; an open but disabled one keeps what was shown.
		    if(jposDev.getState() != JPOS_S_CLOSED)
			{
		    	try
				{
		    		chkCapValidationDevice.setSelected(jposDev.getCapValidationDevice());
				}
				catch(JposException je)
				{
					out.writeError("getCapValidationDevice", je);
				}

				try
				{
					isEnabled = jposDev.getDeviceEnabled();
				}
				catch(JposException je)
				{
					out.writeError("getDeviceEnabled", je);
				}

				if(isEnabled)
				{
					try{
						txtfieldAmount.setText(jposDev.getAmount());
					} catch(JposException je){
						out.writeError("getAmount", je);
					}

					try{
						txtfieldBankNumber.setText(jposDev.getBankNumber());
					} catch(JposException je){
						out.writeError("getBankNumber", je);
					}

					try{
						txtfieldAccountNumber.setText(jposDev.getAccountNumber());
					} catch(JposException je){
						out.writeError("getAccountNumber", je);
					}

					try{
						txtfieldEPC.setText(jposDev.getEPC());
					} catch(JposException je){
						out.writeError("getEPC", je);
					}

					try{
						txtfieldRawData.setText(jposDev.getRawData());
					} catch(JposException je){
						out.writeError("getRawData", je);
					}

					try{
						txtfieldTransitNumber.setText(jposDev.getTransitNumber());
					} catch(JposException je){
						out.writeError("getTransitNumber", je);
					}

					try{
						txtfieldSerialNumber.setText(jposDev.getSerialNumber());
					} catch(JposException je){
						out.writeError("getSerialNumber", je);
					}

					// CheckType and CountryCode are ints, so each is first turned into its
					// constant name before display.
					setCheckTypeString();
					txtfieldCheckType.setText(checkTypeString);

					setCountryCodeString();
					txtfieldCountryCode.setText(countryCodeString);


				}

			}


			else
			{
				txtfieldAmount.setText("");
				chkContinueInput.setSelected(false);
				txtfieldBankNumber.setText("") ;
				txtfieldAccountNumber.setText("") ;
				txtfieldEPC.setText("") ;
				txtfieldRawData.setText("") ;
				txtfieldTransitNumber.setText("");
				txtfieldCheckType.setText("");
				txtfieldCountryCode.setText("");
				txtfieldSerialNumber.setText("");
				chkCapValidationDevice.setSelected(false);
			}

		inRefresh--;
	}

	/**
	 * Reads CountryCode and maps it to its constant name. If the read throws, the previous
	 * countryCode, initially 0, is mapped again. A value matching none of the five listed
	 * constants yields an empty string.
	 */
	private void setCountryCodeString()
	{
		try
		{
		    countryCode = jposDev.getCountryCode();
		}
		catch(JposException je)
		{
		    out.writeError("getCountryCode", je);
		}
		switch(countryCode)
		{
		case MICR_CC_USA:
			countryCodeString = "MICR_CC_USA";
			break;

		case MICR_CC_CANADA:
			countryCodeString = "MICR_CC_CANADA";
			break;

		case MICR_CC_CMC7:
			countryCodeString = "MICR_CC_CMC7";
			break;

		case MICR_CC_MEXICO:
			countryCodeString = "MICR_CC_MEXICO";
			break;

		case MICR_CC_UNKNOWN:
			countryCodeString = "MICR_CC_UNKNOWN";
			break;

		default:
			countryCodeString="";
		}
	}

	/**
	 * Same pattern as setCountryCodeString for CheckType: a failed read reuses the last value, and
	 * a value other than the three listed constants shows as empty text.
	 */
	private void setCheckTypeString()
	{
		try
		{
			checkType = jposDev.getCheckType();
		}
		catch(JposException je)
		{
			out.writeError("getCheckType", je);
		}
		switch(checkType)
		{
		case MICR_CT_PERSONAL: checkTypeString = "MICR_CT_PERSONAL";
			break;

		case MICR_CT_BUSINESS: checkTypeString =  "MICR_CT_BUSINESS";
			break;

		case MICR_CT_UNKNOWN: checkTypeString = "MICR_CT_UNKNOWN";
			break;

		default:
			checkTypeString = "";

		}
	}

	/**
	 * Hook for the open action: turns ContinueInput on by default so errorOccurred may answer with
	 * JPOS_ER_CONTINUEINPUT, and prepares the DirectIO panel for the device.
	 */
	@Override
	public void doActionOpen()
	{
		ContinueInput = true;
		chkContinueInput.setSelected(true);
		panelExpertDirectIO.initDirectIO();
	}


	/**
	 * The remaining common-action hooks need no MICR-specific work.
	 */
	@Override
	public void doActionClose()
	{
	}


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


	@Override
	public void doActionClearOutput()
	{
	}


	@Override
	public void doActionClearInput()
	{
	}


	/**
	 * Blanks the displayed data fields without touching the device; the ContinueInput and
	 * capability checkboxes keep their state.
	 */
	@Override
	public void doActionClearInputProperties()
	{
		txtfieldAmount.setText("");
		txtfieldBankNumber.setText("") ;
		txtfieldAccountNumber.setText("") ;
		txtfieldEPC.setText("") ;
		txtfieldRawData.setText("") ;
		txtfieldTransitNumber.setText("");
		txtfieldCheckType.setText("");
		txtfieldCountryCode.setText("");
		txtfieldSerialNumber.setText("");
	}


	/**
	 * Writes each MICR property to the message list as one aligned line; each getter has its own
	 * try, so a failing property is logged and the others still print.
	 */
	@Override
	public void doGetSpecificProperties()
	{
		try{
			out.write("AccountNumber                :  " + jposDev.getAccountNumber() );
		} catch(JposException je){
			out.writeError("getAccountNumber", je);
		}

		try{
			out.write("Amount                    :  " + jposDev.getAmount() );
		} catch(JposException je){
			out.writeError("getAmount", je);
		}

		try{
			out.write("BankNumber                :  " + jposDev.getBankNumber() );
		} catch(JposException je){
			out.writeError("getBankNumber", je);
		}

		try{
			out.write("CapValidationDevice       :  " + jposDev.getCapValidationDevice() );
		} catch(JposException je){
			out.writeError("getCapValidationDevice", je);
		}

		try{
			out.write("CheckType                 :  " + jposDev.getCheckType() );
		} catch(JposException je){
			out.writeError("getCapValidationDevice", je);
		}

		try{
			out.write("CountryCode               :  " + jposDev.getCountryCode() );
		} catch(JposException je){
			out.writeError("getCountryCode", je);
		}

		try{
			out.write("EPC                       :  " + jposDev.getEPC() );
		} catch(JposException je){
			out.writeError("getEPC", je);
		}

		try{
			out.write("RawData                   :  " + jposDev.getRawData() );
		} catch(JposException je){
			out.writeError("getRawData", je);
		}

		try{
			out.write("SerialNumber              :  " + jposDev.getSerialNumber() );
		} catch(JposException je){
			out.writeError("getSerialNumber", je);
		}

		try{
			out.write("TransitNumber             :  " + jposDev.getTransitNumber() );
		} catch(JposException je){
			out.writeError("getTransitNumber", je);
		}
	}


	public void build()
	{
		JTabbedPane theTab = null;
		JButton exitButton  = null;


		// Simple test mode: only the MICRSimpleTest panel is added, sharing the message vector,
		// and the method returns before out, the tabs or any device listener are set up.
		if(simpleTestMode)
		{
			simpleTest = new MICRSimpleTest();
			setLayout(new WeightGridLayoutS(1, 1));
			add(simpleTest.setupGUI(FatherFrame, "MICR", outListe, openName), "x=0 y=0 xs=1 ys=1 ia=5");
			commonTest.setMessageWriter(out);

			//add the listeners for the button exit
			exitButton = simpleTest.getExitButton();
			// The simple panel's exit button goes through btnExitDone, the same closing path as
			// the full window.
			exitButton.addActionListener( new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					btnExitDone();
				}
			});
			return;
		}

		// Make JLists for Out/Err display
		out = new MessageWriterJpos(jListe, outListe, "MICR");
		// The writer must exist before the panels and tooltips below, which take it or call
		// out.getToolTipText.
		commonTest.setMessageWriter(out);

		theTab = new JTabbedPane();
		theTab.add("common methods", commonTest.buildCommon());

		//=======================
		JPanel controlPanel = new JPanel(new WeightGridLayoutS(4, 10));
		//=======================

		btnClearList = new JButton("Clear List");
		btnClearList.setForeground(CommonTest.nonJposButtonsColor);
		controlPanel.add(btnClearList, "x=0 y=0 xs=1 ys=2 ia=5");
		btnClearList.addActionListener( new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					btnClearListDone();
				}
			});

		// Make Aboutbutton
		btnAbout = new JButton("About");
		btnAbout.setForeground(CommonTest.nonJposButtonsColor);
		controlPanel.add(btnAbout, "x=1 y=0");
		// Without a host frame the About dialog has no owner, so the button is disabled.
		if(FatherFrame == null)
			btnAbout.setEnabled(false);
		btnAbout.addActionListener(new ActionListener()
			{
					public void actionPerformed(ActionEvent e)
					{
						btnAboutDone();
					}
			});

		btnOutputTo = new JButton("Output To...");
		btnOutputTo.setForeground(CommonTest.nonJposButtonsColor);
		controlPanel.add(btnOutputTo, "x=2 y=0");
		btnOutputTo.addActionListener(new ActionListener()
			{
					public void actionPerformed(ActionEvent e)
					{
						btn_OutputTo();
					}
			});

        btnExit = new JButton("Exit program");
        btnExit.setForeground(CommonTest.nonJposButtonsColor);
        btnExit.setFont(new Font("", Font.BOLD, 12));

		controlPanel.add(btnExit, "x=3 y=0");
		// Exit works by sending a closing event to the host frame, so it is disabled when there is
		// none.
		if(FatherFrame == null)
			btnExit.setEnabled(false);
		btnExit.addActionListener(new ActionListener()
			{
					public void actionPerformed(ActionEvent e)
					{
						btnExitDone();
					}
			});

		// A monospaced font keeps the padded property columns from doGetSpecificProperties
		// aligned.
		jListe.setFont(new Font("Courier New", Font.BOLD, 12));
		controlPanel.add(scrListe = new JScrollPane(jListe, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED), "x=0 y=2 xs=4 ys=8");

		//=======================
		JSplitPane splp = new JSplitPane(javax.swing.JSplitPane.VERTICAL_SPLIT, theTab, controlPanel);
		//=======================
		theTab.setMinimumSize(new Dimension(400, 300));
		// Minimum sizes stop the split divider from collapsing either the tabs or the message
		// area.
		controlPanel.setMinimumSize(new Dimension(400, 200));
		splp.setContinuousLayout(true);
		splp.resetToPreferredSizes();

		// The applet itself holds only the split pane, filling its single grid cell.
		setLayout(new WeightGridLayoutS(1, 1));
		add(splp, "x=0 y=0 xs=1 ys=1 ia=2");

		//Creation of the Tab panel for the specific MICR tests
		pnlMICRBasics = new JFramePanel();
		pnlMICRBasics.setLayout( new WeightGridLayoutS(20,20));
		theTab.addTab("MICRBasics", pnlMICRBasics);

		//the directIO expert panel
		panelExpertDirectIO= new DirectIOExpertTestPanel(jposDev, out);
		// The DirectIO panel shares jposDev and out; doActionOpen later calls its initDirectIO
		// once the device is open.
		panelExpertDirectIO.build();
		theTab.add("Expert DirectIO commands",panelExpertDirectIO);

		//  Panel MICRBasics
		chkCapValidationDevice = new JCheckBox("CapValidationDevice");
		chkCapValidationDevice.setBackground(Color.LIGHT_GRAY);
		// The capability is read-only, so the checkbox only displays the value set by
		// refreshFrameContentSpecific.
		chkCapValidationDevice.setEnabled(false);
		chkCapValidationDevice.setToolTipText(out.getToolTipText("MICR.CapValidationDevice"));
		pnlMICRBasics.add(chkCapValidationDevice, "x=0 y=0 xs=5 ys=2 ia=1");

		chkContinueInput= new JCheckBox("ContinueInput");
		chkContinueInput.setToolTipText(out.getToolTipText("MSR.ContinueInput"));
		// Copies the checkbox into ContinueInput, which errorOccurred reads when choosing its
		// error response, then logs the change and refreshes.
		chkContinueInput.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent e) {
				ContinueInput = chkContinueInput.isSelected();
				out.write("ContinueInput was successfully set to "+ ContinueInput);
				refreshFrameContent();

			}

	});
		pnlMICRBasics.add(chkContinueInput,  "x=5 y=0 xs=5 ys=2 ia=1");

		lblAccountNumber = new JLabel("AccountNumber :");
		pnlMICRBasics.add(lblAccountNumber, "x=0 y=2 xs=4 ys=2 ia=1");

		txtfieldAccountNumber = new JTextField();
		// The data fields are disabled or non-editable: they only show values filled in by
		// refreshFrameContentSpecific.
		txtfieldAccountNumber.setEnabled(false);
		txtfieldAccountNumber.setToolTipText(out.getToolTipText("MICR.AccountNumber"));
		pnlMICRBasics.add(txtfieldAccountNumber, "x=4 y=2 xs=6 ys=2 ia=1");

		lblBankNumber= new JLabel("BankNumber :");
		pnlMICRBasics.add(lblBankNumber, "x=0 y=4 xs=4 ys=2 ia=1");

		txtfieldBankNumber = new JTextField();
		txtfieldBankNumber.setToolTipText(out.getToolTipText("MICR.BankNumber"));
		txtfieldBankNumber.setEnabled(false);
		pnlMICRBasics.add(txtfieldBankNumber, "x=4 y=4 xs=6 ys=2 ia=1");

		lblCheckType = new JLabel("CheckType :");
		pnlMICRBasics.add(lblCheckType, "x=0 y=6 xs=4 ys=2 ia=1");

		txtfieldCheckType= new JTextField();
		txtfieldCheckType.setEnabled(false);
		txtfieldCheckType.setToolTipText(out.getToolTipText("MICR.CheckType"));
		pnlMICRBasics.add(txtfieldCheckType, "x=4 y=6 xs=6 ys=2 ia=1");

		lblAmount= new JLabel("Amount :");
		pnlMICRBasics.add(lblAmount, "x=0 y=8 xs=4 ys=2 ia=1");

		txtfieldAmount = new JTextField();
		txtfieldAmount.setToolTipText(out.getToolTipText("MICR.Amount"));
		pnlMICRBasics.add(txtfieldAmount, "x=4 y=8 xs=6 ys=2 ia=1");
		txtfieldAmount.setEnabled(false);

		lblCountryCode= new JLabel("CountryCode :");
		pnlMICRBasics.add(lblCountryCode, "x=0 y=10 xs=4 ys=2 ia=1");

		txtfieldCountryCode = new JTextField();
		txtfieldCountryCode.setToolTipText(out.getToolTipText("MICR.CountryCode"));
		txtfieldCountryCode.setEnabled(false);
		pnlMICRBasics.add(txtfieldCountryCode, "x=4 y=10 xs=6 ys=2 ia=1");

		lblEPC= new JLabel("EPC :");
		pnlMICRBasics.add(lblEPC, "x=0 y=12 xs=4 ys=2 ia=1");

		txtfieldEPC = new JTextField();
		txtfieldEPC.setToolTipText(out.getToolTipText("MICR.EPC"));
		txtfieldEPC.setEnabled(false);
		pnlMICRBasics.add(txtfieldEPC, "x=4 y=12 xs=6 ys=2 ia=1");

		lblRawData= new JLabel("RawData :");
		pnlMICRBasics.add(lblRawData, "x=0 y=14 xs=4 ys=2 ia=1");

		txtfieldRawData = new JTextField();
		// RawData is made non-editable rather than disabled, so its text can still be selected and
		// copied.
		txtfieldRawData.setEditable(false);
		txtfieldRawData.setToolTipText(out.getToolTipText("MICR.RawData"));
		pnlMICRBasics.add(txtfieldRawData, "x=4 y=14 xs=6 ys=2 ia=1");

		lblSerialNumber = new JLabel("SerialNumber :");
		pnlMICRBasics.add(lblSerialNumber, "x=0 y=16 xs=4 ys=2 ia=1");

		txtfieldSerialNumber = new JTextField();
		txtfieldSerialNumber.setToolTipText(out.getToolTipText("MICR.SerialNumber"));
		txtfieldSerialNumber.setEnabled(false);
		pnlMICRBasics.add(txtfieldSerialNumber, "x=4 y=16 xs=6 ys=2 ia=1");

		lblTransitNumber = new JLabel("TransitNumber :");
		pnlMICRBasics.add(lblTransitNumber, "x=0 y=18 xs=4 ys=2 ia=1");

		txtfieldTransitNumber = new JTextField();
		txtfieldTransitNumber.setToolTipText(out.getToolTipText("MICR.TransitNumber"));
		txtfieldTransitNumber.setEnabled(false);
		pnlMICRBasics.add(txtfieldTransitNumber, "x=4 y=18 xs=6 ys=2 ia=1");

		pnlBeginEndInsertion = new JFramePanel();
		pnlBeginEndInsertion.setTitle("beig/end Insertion");
		pnlBeginEndInsertion.setLayout(new WeightGridLayoutS(20, 20));
		pnlMICRBasics.add(pnlBeginEndInsertion, "x=10 y=0 xs=10 ys=10 ia=1");

		pnlBeginEndRemoval = new JFramePanel();
		pnlBeginEndRemoval.setTitle("begin/end Removal");
		pnlBeginEndRemoval.setLayout(new  WeightGridLayoutS(20,20));
		pnlMICRBasics.add(pnlBeginEndRemoval, "x=10 y=10 xs=10 ys=10 ia=1");

		// Timeouts in milliseconds for beginInsertion and beginRemoval, defaulting to 10000; text
		// that does not parse as an int is reported and the device call is skipped.
		txtfieldBeginInsertionTimeout = new JTextField("10000");
		pnlBeginEndInsertion.add(txtfieldBeginInsertionTimeout, "x=0 y=10 xs=9 ys=10 ia=1");

		txtfieldBeginRemovalTimeout = new JTextField("10000");
		pnlBeginEndRemoval.add(txtfieldBeginRemovalTimeout, "x=0 y=10 xs=9 ys=10 ia=1");

		btnBeginInsertion = new JButton("beginInsertion");
		btnBeginInsertion.setToolTipText(out.getToolTipText("MICR.BeginInsertion"));

		btnEndInsertion = new JButton("endInsertion");
		btnEndInsertion.setToolTipText(out.getToolTipText("MICR.EndInsertion"));

		btnBeginRemoval = new JButton("beginRemoval");
		btnBeginRemoval.setToolTipText(out.getToolTipText("MICR.BeginRemoval"));

		btnEndRemoval = new JButton("endRemoval");
		btnEndRemoval.setToolTipText(out.getToolTipText("MICR.EndRemoval"));

		// The begin buttons sit above their timeout fields; each end button spans the full panel
		// height beside them.
		pnlBeginEndInsertion.add(btnBeginInsertion, "x=0 y=0 xs=9 ys=10 ia=1");
		btnBeginInsertion.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btn_beginInsertion();
			}
		});

		pnlBeginEndInsertion.add(btnEndInsertion, "x=9 y=0 xs=11 ys=20 ia=1");
		btnEndInsertion.addActionListener( new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					btn_endInsertion();
				}
		});


		pnlBeginEndRemoval.add(btnBeginRemoval, "x=0 y=0 xs=9 ys=10 ia=1");
		btnBeginRemoval.addActionListener( new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					btn_beginRemoval();
				}
			});

		pnlBeginEndRemoval.add(btnEndRemoval, "x=9 y=0 xs=11 ys=20 ia=1");
		btnEndRemoval.addActionListener( new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					btn_endRemoval();
				}
		});
		//  listener to MICR
		jposDev.addDataListener(this);
		// Listeners are added last, after every field that refreshFrameContentSpecific touches has
		// been created.
		jposDev.addErrorListener(this);
		jposDev.addDirectIOListener(this);
		jposDev.addStatusUpdateListener(this);

		// Opens on the common-methods tab, where the device is opened and enabled.
		if(!simpleTestMode) theTab.setSelectedIndex(0);

}



	//=========================================
	void btnAboutDone()
	{
		// The progress line is written before the frame check, so it appears even when no dialog
		// can open.
		out.write("loading Aboutwindow in progress...");
		if(FatherFrame == null) return;
		AboutDialog.showAboutDialog(FatherFrame);
		out.write("Aboutwindow was successfully closed");
	}

	//=========================================
	void btnClearListDone()
	{
		// Only one list is cleared: the AWT list if one is set, otherwise the shared vector.
		if (Liste != null)
			Liste.removeAll();
		else
		if(outListe != null)
		{
			outListe.removeAllElements();
			// setListData is called again so the JList shows the emptied vector.
			jListe.setListData(outListe);
		}
	}

	//=========================================
	void btnExitDone()
	{
		// Sends WINDOW_CLOSING so the host frame's window listener runs the same shutdown as the
		// close box; standalone, that stops the device, disposes the frame and may exit.
		if(FatherFrame != null)
			FatherFrame.dispatchEvent(new WindowEvent(FatherFrame, WindowEvent.WINDOW_CLOSING));
	}

	//=========================================
	protected void btn_OutputTo()
	{
		out.write("loading OutputWindow in progress...");
		// The dialog receives the shared vector, so it works on every message written so far.
		OutputDialog.showAboutDialog(FatherFrame, outListe);
		out.write("OutputWindow was successfully closed");
	}


	protected void btn_beginInsertion()
	{
		out.write(1,"Try to call beginInsertion()");
		out.write("TODO : Insert a check");


		// beginInsertion waits up to its timeout, so it runs on a SwingWorker thread and the
		// window stays responsive; each click replaces the worker field with a new worker.
		worker = new SwingWorker()	{
			String status = "";

			@Override
			public Object construct()
			{
				return doWork();
			}

			public String doWork(){

				doBeginInsertion();

				status = "ok";

			return "ok";
			}

	};
	worker.start();
	}


	protected void btn_beginRemoval()
	{
		out.write(1,"Try to call beginRemoval()");

		try
		{
			out.write("TODO: Remove the check");
			// Unlike insertion, beginRemoval runs on the calling event thread, so the window waits
			// until the call returns or its timeout ends.
			int timeout = Integer.parseInt(txtfieldBeginRemovalTimeout.getText());
			jposDev.beginRemoval(timeout);
			out.write(1,"beginRemoval()was successful");
		}
		catch(NumberFormatException nfe)
		{
			out.writeErrorDescription("timeout parameter for beginRemoval() is not a parsable String!");
		}
		catch(JposException je)
		{
			out.writeError("beginRemoval", je);
		}
		// The refresh runs in every outcome, including a bad timeout or a device error.
		refreshFrameContent();
	}


	protected void btn_endInsertion()
	{
		try
		{
			out.write(1,"Try to call endIsertion()");
			// endInsertion runs on the event thread, then the frame is refreshed whether or not it
			// succeeded.
			jposDev.endInsertion();
			out.write(1,"endIsertion() was successful");
		}
		catch(JposException je)
		{
			out.writeError("endInsertion", je);
		}
		refreshFrameContent();
	}

	protected void btn_endRemoval()
	{
		try
		{
			out.write(1,"Try to call endRemoval()");
			// Same pattern as endInsertion: log, call, log or report the error, then refresh in
			// every case.
			jposDev.endRemoval();
			out.write(1,"endRemoval()was successful");
		}
		catch(JposException je)
		{
			out.writeError("endRemoval", je);
		}
		refreshFrameContent();
	}


	/**
	 * Runs on the worker thread. The timeout is parsed before any device call, so bad text logs an
	 * error and skips beginInsertion. The frame is refreshed in every case, here from outside the
	 * event thread.
	 */
	protected void doBeginInsertion()
	{
		try
		{
			int timeout = Integer.parseInt(txtfieldBeginInsertionTimeout.getText());
			out.write(1,"Try to call beginInsertion()");
			jposDev.beginInsertion(timeout);
			out.write(1," beginInsertion() was successful");

		}

		catch(NumberFormatException nfe)
		{
			out.writeErrorDescription("timeout parameter for beginInsertion is not a parsable String!");
		}
		catch(JposException je)
		{
			out.writeError("beginInsertion", je);
		}
		refreshFrameContent();
	}

	//--------------------------------------------------------------------------
	// START Methods from the several Java-extensions implemented for this Object

	public void dataOccurred(DataEvent e)
	{
		// New data only changes the displayed properties, so counting it and refreshing is all
		// that is needed.
		numberOfDataEvents++;
		refreshFrameContent();
	}

	public void errorOccurred(ErrorEvent e)
	{
		// Chooses the response before returning to the control: JPOS_ER_CONTINUEINPUT only when
		// ContinueInput is on and the error locus is 3, else JPOS_ER_CLEAR. Example: locus 3 with
		// the checkbox cleared gives JPOS_ER_CLEAR.
		out.writeErrorEvent("MICR error", e);

	    String text =null;

		//set on auto = 12 (Clear), or 13 (continueInput)?
        if (ContinueInput && e.getErrorLocus() == 3)
		{
        	e.setErrorResponse(JPOS_ER_CONTINUEINPUT);
        	text = "JPOS_ER_CONTINUEINPUT";
		}
        else
		{
        	e.setErrorResponse(JPOS_ER_CLEAR);
        	text = "JPOS_ER_CLEAR";
		}

		try{
				// DataEventEnabled is set true again after every error so later data is delivered;
				// a failure here is only logged.
				jposDev.setDataEventEnabled(true);
			}catch ( JposException je ){
				out.writeError("setDataEventEnabled", "true", je );
			}

		   out.write("ERROR: ErrorEvent in printing; ErrorResponse = " + text);

	    String str = null;

		   // Looks up a text for the extended error code; a null result is written as an empty
		   // prefix before the event details.
		   str = JposConstDescriptionHelper.getMICRConstDescription("errorCodeExtendedMICR", e.getErrorCodeExtended());//Print specific error
		    out.writeErrorEvent((str == null ? "" : str), e);

		refreshFrameContent();

	}

	public void directIOOccurred(DirectIOEvent e)
	{	out.writeDirectIOEvent(e);
		refreshFrameContent();
	}

	public void statusUpdateOccurred(StatusUpdateEvent e)
	{
		// Counts the update, logs it, then refreshes so any property change shows at once.
		numberOfStatusUpdateEvents++;
		out.writeStatusUpdateEvent(e);
		refreshFrameContent();
	}

	// END Methods from the several Java-extensions implemented for this Object
	//------------------------------------------------------------------------

	//==========================================
	//Methods from class Applet
	//==========================================
	@Override
	public void init()
	{
		// Applet entry. It defaults the open name, lets OPENNAME override it, and turns on simple
		// mode for a SIMPLETESTMODE of 1 or on in any letter case. It then builds and fills the
		// window. Both parameters must be read before build().
		CommonTest.dbg("init() called.");
		openName = "WN_MICR_TH320_USB";
		String s = getParameter("OPENNAME");
		if(s != null) openName = s;

		s = getParameter("SIMPLETESTMODE");
		if(s != null && (s.equals("1") || s.equalsIgnoreCase("on"))) simpleTestMode = true;

		build();
		refreshFrameContent();
	}

	@Override
	public void start()
	{
	  CommonTest.dbg("start() called.");
	  // Enabling the applet lets its components take input again after a stop().
	  setEnabled(true);
	}

	@Override
	public void stop()
	{
	  // Closes the device if it is open, ignoring close errors, so it is released when the applet
	  // stops or the standalone window closes.
	  CommonTest.dbg("stop() called.");
	  // Close the device when the applet is stopped
	  if(jposDev.getState() != JPOS_S_CLOSED)
	   try{
	     jposDev.close();
	   } catch( jpos.JposException e ) {
	   }
	  setEnabled(false);
	}

	@Override
	public void destroy()
	{
	  // Same close as stop(), for a container that destroys the applet without stopping it first.
	  CommonTest.dbg("destroy() called.");
	  if(jposDev.getState() != JPOS_S_CLOSED)
	    try{
	      jposDev.close();
	      } catch( jpos.JposException e ) { }
	}

	//==========================================
	// Standalone start
	//==========================================
		public static void main(String[] Args)
	{
		// Create a frame to host the test instance
		// Do it manually instead by inheriting, to demonstrate how
		// a JposTest could be included in any existing Java application
		Rectangle WindowBounds = new Rectangle(1, 1, 640, 500);
		// checkGeometry may consume leading geometry arguments into WindowBounds and returns the
		// index of the first argument it left.
		int ArgIdx = CommonJposTest.checkGeometry(Args, WindowBounds);

		String V = VERSION;
		// For "$Revision: 10542 $" the first space is at 10 and the last at 16, so the trimmed
		// substring is 10542 and V becomes 1.13.10542; without two distinct spaces V is left
		// unchanged.
		int i = SVN_REVISION.indexOf(' ');
		int j = SVN_REVISION.lastIndexOf(' ');

		if ((i>=0)&&(j>i)) V = V+"." + SVN_REVISION.substring(i,j).trim();

		// The date keyword is cut the same way, keeping only the text between its first and last
		// space.
		i = SVN_DATE.indexOf(' ');
		j = SVN_DATE.lastIndexOf(' ');

		if ((i>=0)&&(j>i)) V = V+" from "+SVN_DATE.substring(i,j).trim();

		final Frame frm = new Frame("JavaPOS.....MICR - Test program for JPOS.MICR version " + V);
		final MICRTest JDevice = new MICRTest(frm);
		// Local listener holding the frame and the test, so closing the window can stop the device
		// before the frame goes away.
		class MyWindowAdapter extends WindowAdapter
		{
			Frame frm;
			MICRTest tst;
			public MyWindowAdapter(Frame frm, MICRTest tst)
			{
				this.frm = frm;
				this.tst = tst;
			}

			@Override
			public void windowClosing(WindowEvent e)
			{
				tst.stop(); // Close the device before the frame goes away
				frm.dispose();
				// Wakes main(), which waits on this same frame's monitor after showing it.
				synchronized(frm)
				{
					frm.notify();
				}
				// Only a window not started from another frame ends the whole JVM.
				if(!tst.startedFromAnotherFrame) System.exit(0);
			}
		}

		MyWindowAdapter l = new MyWindowAdapter(frm, JDevice);
		frm.addWindowListener(l);

		// Options are positional and accepted only in this order: -s, then -f, then the open name.
		// Example: -s -f MyMICR sets both flags and the name, while -f -s takes -s as the open
		// name.
		if(ArgIdx < Args.length && Args[ArgIdx].equals("-s"))
		{
			JDevice.simpleTestMode = true;
			ArgIdx++;
		}

		if(ArgIdx < Args.length && Args[ArgIdx].equals("-f"))
		{
			JDevice.startedFromAnotherFrame = true;
			ArgIdx++;
		}

		JDevice.openName = "WN_MICR_TH320_USB";
		if(ArgIdx < Args.length)
			JDevice.openName = Args[ArgIdx];

		System.out.println("OpenName is '" + JDevice.openName + "'");

		// build() runs only after the flags and name are set, since it reads simpleTestMode and
		// openName.
		JDevice.build();
		JDevice.refreshFrameContent();

		frm.add("Center",JDevice);
		frm.setBounds(WindowBounds);
		frm.show();

		// synchronized(frm) stops the thread until the frame is closed
		synchronized(frm)
		{
			try
			{
				// Keeps main() from returning until windowClosing calls notify; with -f the JVM
				// keeps running after that.
				frm.wait();
			}
			catch(InterruptedException e) { }
		}

	}



}
