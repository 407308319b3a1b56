package com.wn.retail.jpos113base.swingsamples;

import com.wn.retail.awt.WeightGridLayoutS;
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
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
import jpos.POSPower;
import jpos.POSPowerConst;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * POSPowerTest.java, class for testing JavaPOS device JavaPOS.POSPower.
 * 
 * <p>
 * This test bed demonstrates the functionality of the POSPower JavaPOS device
 * in Java under GUI conditions.
 * <p>
 * You can start the JavaPOS.POSPower testbed as a separate application or call
 * it from another application, e.g. from the CommonTest.
 * <p>
 * If started as a separate application, the test program accepts a parameter
 * that represents the openName that needs to be set in the service
 * configuration file.
 * <p>
 * The class implements the JavaApplets (public void init, start, stop, destroy)
 * so that you can start the test bed from some other application. You may pass
 * some parameters like the open name of the service port you want to use.
 * <p>
 * 
 * @see CommonJposTest
 * @see POSPowerSimpleTest
 */
@SuppressWarnings("deprecation")
public class POSPowerTest extends Applet implements JposConst,
		DirectIOListener,
		StatusUpdateListener, IForJposCommonTest, POSPowerConst {

	private static final long serialVersionUID = 1L;
	public static final String VERSION = "1.13";
	public static final String SVN_REVISION = "$Revision: 12097 $";
	public static final String SVN_DATE = "$LastChangedDate:: 2013-07-09 13:45:35#$";
	public static final String PRG_NAME = "swingsamples.POSPowerTest";

	POSPower jposDev = new POSPower();
	private MessageWriterJpos out = null;

	private boolean simpleTestMode = false;
	private boolean startedFromAnotherFrame = false;

	private POSPowerSimpleTest simpleTest = null;

	int numberOfStatusUpdateEvents = 0;
	int numberOfDataEvents = 0;
	int numberOfErrorEvents = 0;

	CommonJposTest commonTest = new CommonJposTest(this, false, false, true,
			false, true);

	private Frame FatherFrame;

	/**
	 * The openName that must be available in the service configuration file.
	 */
	public String openName;

	public boolean withListPrint = true;

	private final PropertyPanel pBatteryCapacityRemaning = new PropertyPanel("BatteryCapacityRemaining");

	private final PropertyPanel pBatteryCriticalLowThreshold = new PropertyPanel("BatteryCriticalLowThreshold");

	private final PropertyPanel pBatteryLowThreshold = new PropertyPanel("BatteryLowThreshold");

	private final PropertyPanel pEnforcedShutDownDelayTime = new PropertyPanel("EnforcedShutDownDelayTime");

	// GUI elements
	List Liste;
	Vector outListe = new Vector();
	JList jListe = new JList(outListe);
	JScrollPane scrListe;

	private JButton btnOutputTo;

	private JButton btnClearList;

	private JButton btnAbout;

	private JButton btnExit;

	private JButton btnRestartPOS;

	private JButton btnShutdownPOS;

	private JButton btnStandbyPOS;

	private JButton btnSuspendPOS;

	private JPanel pnlPOSPowerProperties;

	private JPanel pnlPOSPowerMethods;

	private JComboBox cmbReasonStandbyPOS;

	private JComboBox cmbReasonSuspendPOS;

	private JComboBox cmbDirectIOCmd;

	private boolean dsVersionSuperiorTo1009 = false;

	private AbstractButton txtfieldDirectIOCmdNumber;

	private int[] commandsList;

	private DirectIOExpertTestPanel panelExpertDirectIO;

	/**
	 * The order and wording of these entries drive getSelectedReason, which looks for the keywords
	 * REQUEST, ALLOW and DENY after the "Reason: " prefix.
	 */
	private String[] reasonStr = { "Reason: REQUEST", "Reason: ALLOW", "Reason: DENY" };

	public POSPowerTest() {
		this(null);
	}

	public POSPowerTest(Frame Frm) {
		FatherFrame = Frm;
	}

	@Override
	public String getOpenName() {
		return openName;
	}

	@Override
	public String getDeviceClassName() {
		return "POSPower";
	}

	@Override
	public BaseControl getJposControl() {
		return jposDev;
	}

	public void refreshFrameContent() {
		// In simple mode the long-version panels and writer are not built here, so the common
		// refresh is skipped.
		if (!simpleTestMode)
			commonTest.refreshFrameContent(this, out);
	} // refreshFrameContent

	private void getBatteryCapacityRemaining() {
		try {
			pBatteryCapacityRemaning.txtField.setText("" + jposDev.getBatteryCapacityRemaining());
		} catch (JposException je) {
			out.writeError("BatteryCapacityRemaining", je);
		}
	}

	private void getBatteryCriticallyLowThreshold() {
		try {
			pBatteryCriticalLowThreshold.txtField.setText("" + jposDev.getBatteryCriticallyLowThreshold());
		} catch (JposException je) {
			out.writeError("BatteryCriticallyLowThreshold", je);
		}
	}

	private void getBatteryLowThreshold() {
		try {
			pBatteryLowThreshold.txtField.setText("" + jposDev.getBatteryLowThreshold());
		} catch (JposException je) {
			out.writeError("BatteryLowThreshold", je);
		}
	}

	private void getEnforcedShutDownDelayTime() {
		try {
			pEnforcedShutDownDelayTime.txtField.setText("" + jposDev.getEnforcedShutdownDelayTime());
		} catch (JposException je) {
			out.writeError("EnforcedShutDownDelayTime", je);
		}
	}

	@Override
	public void refreshFrameContentSpecific(MessageWriterJpos out) {
		// Device properties are read only while the device is open. When it is closed, the text
		// fields are emptied so stale values are not shown.
		boolean isEnabled = false;
		if (jposDev.getState() != JposConst.JPOS_S_CLOSED) {
			// Each getter catches and logs its own error, so one failing property does not stop
			// the others from being refreshed.
			getBatteryCapacityRemaining();
			getBatteryCriticallyLowThreshold();
			getBatteryLowThreshold();
			getEnforcedShutDownDelayTime();
			try {
				isEnabled = jposDev.getDeviceEnabled();
			} catch (JposException je) {
				out.writeError("getDeviceEnabled", je);
			}
		}
		else {
			pBatteryCapacityRemaning.txtField.setText("");
			pBatteryCriticalLowThreshold.txtField.setText("");
			pBatteryLowThreshold.txtField.setText("");
			pEnforcedShutDownDelayTime.txtField.setText("");
		}
	} // refreshFrameContentSpecific

	/**
	 * Do all actions after a successful open call
	 * 
	 * @see doActionClose
	 */
	@Override
	public void doActionOpen() {
		// The DirectIO expert panel is initialised only after a successful open, because it
		// queries the open device.
		panelExpertDirectIO.initDirectIO();
		try {
			// Service versions are encoded as major * 1000000 + minor * 1000 + build, so 1009000
			// is 1.9.0 and 1.13.0 would be 1013000. If the call fails, the flag keeps the value it
			// had after the previous open.
			final int dsVersion = jposDev.getDeviceServiceVersion();
			dsVersionSuperiorTo1009 = (dsVersion >= 1009000);
		} catch (JposException je) {
			out.writeError("getDeviceServiceVersion", je);
		}
	}// doActionOpen

	/**
	 * Do all actions after a successful close call
	 * 
	 * @see doActionOpen
	 */
	@Override
	public void doActionClose() {
	}

	/**
	 * Do all actions after a successful claim call
	 * 
	 * @see doActionRelease
	 */
	@Override
	public void doActionClaim() {
	}

	/**
	 * Do all actions after a successful release call
	 * 
	 * @see doActionClaim
	 */
	@Override
	public void doActionRelease() {
	}

	/**
	 * Do all actions after a successful setDeviceEnabled(boolean value)
	 * 
	 * @param enable
	 */
	@Override
	public void doActionSetDeviceEnabled(boolean enable) {
	}

	/**
	 * Do all actions after a successful clearOutput call
	 * <p>
	 * do nothing per default - you might want to display GUI elements depending
	 * on the state DataCount, DataEventEnable in the test program
	 * 
	 */
	@Override
	public void doActionClearOutput() {
	}

	/**
	 * Do all actions after a successful clearInput call.
	 * <p>
	 * do nothing per default - you might want to display GUI elements depending
	 * on the state DataCount, DataEventEnable in the test program
	 * 
	 */
	@Override
	public void doActionClearInput() {
	}

	/**
	 * Do all actions after a successful clearInputProperties call.
	 * <p>
	 * do nothing per default - you might want to display GUI elements depending
	 * on the state DataCount, DataEventEnable in the test program
	 * 
	 */
	@Override
	public void doActionClearInputProperties() {
	}

	/**
	 * Get and display all JavaPOS.POSPower specific properties in a specific
	 * order.
	 * <p>
	 * This is called after "get device specific properties" in the Common
	 * panel, so if this implementation's rule is not to display some or all
	 * device specific properties in this method, this would override those
	 * values.
	 * <p>
	 * This could be an empty method if this module does nothing. But be sure it
	 * is implemented.
	 * @see CommonJposTest.btn_getDeviceSpecificProperties
	 */
	@Override
	public void doGetSpecificProperties() {
		// The Cap and battery properties gated by this flag only exist from version 1.9 on.
		// Reading them from an older service would fail, so they are skipped.
		if (dsVersionSuperiorTo1009) {
			try {
				out.write("CapBatteryCapacityRemaining               :  "
						+ jposDev.getCapBatteryCapacityRemaining());
			} catch (JposException je) {
				out.writeError("getCapBatteryCapacityRemaining", je);
			}
		}

		if (dsVersionSuperiorTo1009) {
			try {
				out.write("CapVariableBatteryCriticallyLowThreshold  :  "
						+ jposDev.getCapVariableBatteryCriticallyLowThreshold());
			} catch (JposException je) {
				out.writeError("getCapVariableBatteryCriticallyLowThreshold", je);
			}
		}

		if (dsVersionSuperiorTo1009) {
			try {
				out.write("CapVariableBatteryLowThreshold            :  "
						+ jposDev.getCapVariableBatteryLowThreshold());
			} catch (JposException je) {
				out.writeError("getCapVariableBatteryLowThreshold", je);
			}
		}

		if (dsVersionSuperiorTo1009) {
			try {
				out.write("CapRestartPOS                             :  " + jposDev.getCapRestartPOS());
			} catch (JposException je) {
				out.writeError("getCapRestartPOS", je);
			}
		}

		if (dsVersionSuperiorTo1009) {
			try {
				out.write("CapStandbyPOS                             :  " + jposDev.getCapStandbyPOS());
			} catch (JposException je) {
				out.writeError("getCapStandbyPOS", je);
			}
		}

		if (dsVersionSuperiorTo1009) {
			try {
				out.write("CapSuspendPOS                             :  " + jposDev.getCapSuspendPOS());
			} catch (JposException je) {
				out.writeError("getCapSuspendPOS", je);
			}
		}

		try {
			out.write("CapFanAlarm                               :  " + jposDev.getCapFanAlarm());
		} catch (JposException je) {
			out.writeError("getCapFanAlarm", je);
		}

		try {
			out.write("CapHeatAlarm                              :  " + jposDev.getCapHeatAlarm());
		} catch (JposException je) {
			out.writeError("getCapHeatAlarm", je);
		}

		try {
			out.write("CapQuickCharge                            :  " + jposDev.getCapQuickCharge());
		} catch (JposException je) {
			out.writeError("getCapQuickCharge", je);
		}

		try {
			out.write("CapShutdownPOS                            :  " + jposDev.getCapShutdownPOS());
		} catch (JposException je) {
			out.writeError("getCapShutdownPOS", je);
		}

		try {
			out.write("CapUPSChargeState                         :  "
					+ constToString("CapUPSChargeState", jposDev.getCapUPSChargeState()));
		} catch (JposException je) {
			out.writeError("getCapUPSChargeState", je);
		}

		// BatteryCapacityRemaining is read only when its Cap property reports support; otherwise
		// "not supported" is printed and the getter is never called.
		if (dsVersionSuperiorTo1009) {
			try {
				out.write("BatteryCapacityRemaining                  :  "
						+ (jposDev.getCapBatteryCapacityRemaining() ? ("" + jposDev.getBatteryCapacityRemaining())
								: "not supported"));
			} catch (JposException je) {
				out.writeError("getBatteryCapacityRemaining", je);
			}
		}

		if (dsVersionSuperiorTo1009) {
			try {
				out.write("BatteryCriticallyLowThreshold             :  " + jposDev.getBatteryCriticallyLowThreshold());
			} catch (JposException je) {
				out.writeError("getBatteryCriticallyLowThreshold", je);
			}
		}

		if (dsVersionSuperiorTo1009) {
			try {
				out.write("BatteryLowThreshold                       :  " + jposDev.getBatteryLowThreshold());
			} catch (JposException je) {
				out.writeError("getBatteryLowThreshold", je);
			}
		}

		if (dsVersionSuperiorTo1009) {
			try {
				out.write("PowerSource                               :  "
						+ constToString("PowerSource", jposDev.getPowerSource()));
			} catch (JposException je) {
				out.writeError("getPowerSource", je);
			}
		}

		try {
			out.write("EnforcedShutdownDelayTime                 :  " + jposDev.getEnforcedShutdownDelayTime());
		} catch (JposException je) {
			out.writeError("getEnforcedShutdownDelayTime", je);
		}

		try {
			out.write("PowerFailDelayTime                        :  " + jposDev.getPowerFailDelayTime());
		} catch (JposException je) {
			out.writeError("getPowerFailDelayTime", je);
		}

		try {
			out.write("QuickChargeMode                           :  " + jposDev.getQuickChargeMode());
		} catch (JposException je) {
			out.writeError("getQuickChargeMode", je);
		}

		try {
			out.write("QuickChargeTime                           :  " + jposDev.getQuickChargeTime());
		} catch (JposException je) {
			out.writeError("getQuickChargeTime", je);
		}

		try {
			out.write("UPSChargeState                            :  "
					+ constToString("UPSChargeState", jposDev.getUPSChargeState()));
		} catch (JposException je) {
			out.writeError("getUPSChargeState", je);
		}
	}

	/**
	 * Transform an int constant value to a String with the respective constant
	 * names defined in the spec for text display in this test program
	 * 
	 * @param method
	 *            the method this value was retrieved, because in some methods
	 *            (mostly Cap properties) more than one answer is possible
	 * @param value
	 *            value the property/method returned
	 * @return a String containing the int value plus the text
	 */
	private String constToString(String method, int value) {

		if (method.equals("CapUPSChargeState")) {
			// CapUPSChargeState is a bit mask, so several flags can be set at once; for example,
			// value 5 prints as "5 (PWR_UPS_FULL, PWR_UPS_LOW)". Names are listed in the order
			// FULL, LOW, WARNING, CRITICAL, not in bit order.
			final boolean capFull = ((value & 0x00000001) > 0);
			final boolean capLow = ((value & 0x00000004) > 0);
			final boolean capWarn = ((value & 0x00000002) > 0);
			final boolean capCrit = ((value & 0x00000008) > 0);
			// If none of the four bits is set, control falls through the PowerSource and
			// UPSChargeState checks, which cannot match this method name, and the bare number is
			// returned; for example, 0 prints as "0".
			if (capFull || capLow || capWarn || capCrit) {
				final StringBuffer sb = new StringBuffer(" (");
				if (capFull)
					sb.append("PWR_UPS_FULL");
				if (capLow) {
					// The buffer starts with " (", which is two characters, so a length above 2
					// means a name was already appended and a separator is needed.
					if (sb.length() > 2)
						sb.append(", ");
					sb.append("PWR_UPS_LOW");
				}
				if (capWarn) {
					if (sb.length() > 2)
						sb.append(", ");
					sb.append("PWR_UPS_WARNING");
				}
				if (capCrit) {
					if (sb.length() > 2)
						sb.append(", ");
					sb.append("PWR_UPS_CRITICAL");
				}
				sb.append(")");
				return (value + sb.toString());
			}
		}

		// Values outside 1..4 fall through and are printed without a name.
		if (method.equals("PowerSource")) {
			switch (value) {
			case 1:
				return (value + " (PWR_SOURCE_NA)");
			case 2:
				return (value + " (PWR_SOURCE_AC)");
			case 3:
				return (value + " (PWR_SOURCE_BATTERY)");
			case 4:
				return (value + " (PWR_SOURCE_BACKUP)");
			}
		}

		// Unlike the Cap property, UPSChargeState holds a single value, so a combined value such
		// as 3 matches no case and is printed as the bare number.
		if (method.equals("UPSChargeState")) {
			switch (value) {
			case 1:
				return (value + " (PWR_UPS_FULL)");
			case 2:
				return (value + " (PWR_UPS_WARNING)");
			case 4:
				return (value + " (PWR_UPS_LOW)");
			case 8:
				return (value + " (PWR_UPS_CRITICAL)");
			}
		}
		return "" + value;
	}

	public void build() {
		JTabbedPane theTab = null;
		JButton exitButton = null;

		// Simple mode builds only the simple test GUI and returns early. None of the property
		// panels or device listeners below are set up, and out is not created here.
		if (simpleTestMode) {
			simpleTest = new POSPowerSimpleTest();
			setLayout(new WeightGridLayoutS(1, 1));
			add(simpleTest.setupGUI(FatherFrame, "POSPower", outListe, openName), "x=0 y=0 xs=1 ys=1 ia=5");
			// set the common with which the common-part tab was contructed
			commonTest.setMessageWriter(out);

			exitButton = simpleTest.getExitButton();
			exitButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					btnExitDone();
				} // actionPerformed
			});
			return; // the rest is for long version
		} // simpleTestMode

		cmbDirectIOCmd = new JComboBox();
		cmbDirectIOCmd.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cmb_DirectIOSelection();
			}
		});

		// out must exist before setMessageWriter, buildCommon, the tooltip lookups and the
		// DirectIO expert panel below, because they all use it.
		out = new MessageWriterJpos(jListe, outListe, "POSPower");

		// set the common with which the common-part tab shall be contructed
		commonTest.setMessageWriter(out);

		// Begin Layout Definiton

		theTab = new JTabbedPane();

		theTab.add("common methods", commonTest.buildCommon());
		
		final JPanel buttonPanel = new JPanel(new WeightGridLayoutS(4, 10));
		pnlPOSPowerMethods = new JPanel();
		pnlPOSPowerProperties = new JFramePanel();
		pnlPOSPowerMethods.setLayout(new WeightGridLayoutS(20, 20));
		pnlPOSPowerProperties.setLayout(new WeightGridLayoutS(1, 5));
		theTab.add("POSPower Properties", pnlPOSPowerProperties);
		theTab.add("POSPower Methods", pnlPOSPowerMethods);

		// position 0 / 0
		btnClearList = new JButton("Clear List");
		btnClearList.setForeground(CommonTest.nonJposButtonsColor);
		buttonPanel.add(btnClearList, "x=0 y=0 xs=1 ys=2 ia=5");
		btnClearList.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnClearListDone();
			} // actionPerformed
		});

		btnAbout = new JButton("About");
		btnAbout.setForeground(CommonTest.nonJposButtonsColor);
		buttonPanel.add(btnAbout, "x=1 y=0");
		// Without a parent frame (applet use) there is nothing to show the About dialog on, so the
		// button is disabled.
		if (FatherFrame == null)
			btnAbout.setEnabled(false);
		btnAbout.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnAboutDone();
			} // actionPerformed
		});

		btnOutputTo = new JButton("Output To...");
		btnOutputTo.setForeground(CommonTest.nonJposButtonsColor);
		buttonPanel.add(btnOutputTo, "x=2 y=0");
		btnOutputTo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btn_OutputTo();
			}
		});

		btnExit = new JButton("Exit program");
		btnExit.setForeground(CommonTest.nonJposButtonsColor);
		btnExit.setFont(new Font("", Font.BOLD, 12));
		buttonPanel.add(btnExit, "x=3 y=0");
		// Exiting works by sending WINDOW_CLOSING to the parent frame, so the button is disabled
		// when no frame is present.
		if (FatherFrame == null)
			btnExit.setEnabled(false);
		btnExit.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnExitDone();
			} // actionPerformed
		});

		// for outListe
		jListe.setFont(new Font("Courier New", Font.BOLD, 12));
		buttonPanel.add(scrListe = new JScrollPane(jListe, 20, 30), "x=0 y=2 xs=4 ys=8");

		final JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, theTab, buttonPanel);
		theTab.setMinimumSize(new Dimension(400, 300));
		buttonPanel.setMinimumSize(new Dimension(400, 200));
		splitPane.setContinuousLayout(true);
		splitPane.resetToPreferredSizes();

		// put splitPane into an Applet...
		setLayout(new WeightGridLayoutS(1, 1));
		add(splitPane, "x=0 y=0 xs=1 ys=1 ia=2");

		// ////////////////////////////////////////////////////////////////////////////////////////////
		// field everyting!

		// Upper Part
		final JPanel backgroundPanel = new JFramePanel();
		backgroundPanel.setLayout(new WeightGridLayoutS(4, 6));

		backgroundPanel.setBackground(Color.lightGray);

		panelExpertDirectIO = new DirectIOExpertTestPanel(jposDev, out);
		panelExpertDirectIO.build();
		theTab.add("Expert DirectIO commands", panelExpertDirectIO);

		pBatteryCapacityRemaning.setToolTipText(out.getToolTipText("POSPower.BatteryCapacityRemaining"));
		pBatteryCapacityRemaning.showGetButtonAndAddListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				getBatteryCapacityRemaining();
			}
		});
		pnlPOSPowerProperties.add(pBatteryCapacityRemaning, "x=0 y=0 xs=1 ys=1 ia=1");

		pBatteryCriticalLowThreshold.setToolTipText(out.getToolTipText("POSPower.BatteryCriticallyLowThreshold"));
		pBatteryCriticalLowThreshold.showGetButtonAndAddListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				getBatteryCriticallyLowThreshold();
			}
		});
		pBatteryCriticalLowThreshold.showSetButtonAndAddListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btn_setBatteryCriticallyLowThreshold();
			}
		});
		pnlPOSPowerProperties.add(pBatteryCriticalLowThreshold, "x=0 y=1 xs=1 ys=1 ia=1");

		pBatteryLowThreshold.setToolTipText(out.getToolTipText("POSPower.BatteryLowThreshold"));
		pBatteryLowThreshold.showGetButtonAndAddListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				getBatteryLowThreshold();
			}
		});
		pBatteryLowThreshold.showSetButtonAndAddListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btn_setBatteryLowThreshold();
			}
		});
		pnlPOSPowerProperties.add(pBatteryLowThreshold, "x=0 y=2 xs=1 ys=1 ia=1");

		pEnforcedShutDownDelayTime.setToolTipText(out.getToolTipText("POSPower.EnforcedShutDownDelayTime"));
		pEnforcedShutDownDelayTime.showGetButtonAndAddListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				getEnforcedShutDownDelayTime();
			}
		});
		pEnforcedShutDownDelayTime.showSetButtonAndAddListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btn_setEnforcedShutdownDelayTime();
			}
		});
		pnlPOSPowerProperties.add(pEnforcedShutDownDelayTime, "x=0 y=3 xs=1 ys=1 ia=1");

		final JPanel pnlRestartShutdownPOS = new JFramePanel();
		pnlRestartShutdownPOS.setLayout(new WeightGridLayoutS(20, 40));
		pnlPOSPowerMethods.add(pnlRestartShutdownPOS, "x=0 y=0 xs=20 ys=20 ia=1");

		btnRestartPOS = new JButton("restartPOS");
		pnlRestartShutdownPOS.add(btnRestartPOS, "x=10 y=0 xs=10 ys=10 ia=3");
		btnRestartPOS.setToolTipText(out.getToolTipText("POSPower.RestartPOS"));
		btnRestartPOS.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btn_restartPOS();
			}
		});

		btnShutdownPOS = new JButton("shutdownPOS");
		pnlRestartShutdownPOS.add(btnShutdownPOS, "x=10 y=10 xs=10 ys=10 ia=3");
		btnShutdownPOS.setToolTipText(out.getToolTipText("POSPower.ShutdownPOS"));
		btnShutdownPOS.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btn_shutdownPOS();
			}
		});

		cmbReasonSuspendPOS = new JComboBox(reasonStr);
		pnlRestartShutdownPOS.add(cmbReasonSuspendPOS, "x=0 y=20 xs=10 ys=10 ia=3");
		btnSuspendPOS = new JButton("suspendPOS");
		pnlRestartShutdownPOS.add(btnSuspendPOS, "x=10 y=20 xs=10 ys=10 ia=3");
		btnSuspendPOS.setToolTipText(out.getToolTipText("POSPower.SuspendPOS"));
		btnSuspendPOS.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btn_suspendPOS();
			}
		});

		cmbReasonStandbyPOS = new JComboBox(reasonStr);
		pnlRestartShutdownPOS.add(cmbReasonStandbyPOS, "x=0 y=30 xs=10 ys=10 ia=3");
		btnStandbyPOS = new JButton("standbyPOS");
		pnlRestartShutdownPOS.add(btnStandbyPOS, "x=10 y=30 xs=10 ys=10 ia=3");
		btnStandbyPOS.setToolTipText(out.getToolTipText("POSPower.StandbyPOS"));
		btnStandbyPOS.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btn_standbyPOS();
			}
		});

		// The listeners are attached only in the long version. In simple mode this object receives
		// no DirectIO or status update events.
		jposDev.addDirectIOListener(this);
		jposDev.addStatusUpdateListener(this);

		if (!simpleTestMode)
			theTab.setSelectedIndex(0);
	} // build()

	void btnAboutDone() {
		out.write("loading Aboutwindow in progress...");
		if (FatherFrame == null) // program started as applet
			return;

		AboutDialog.showAboutDialog(FatherFrame);

		out.write("Aboutwindow was successfully closed");
	} // btnAboutDone

	// Clear Message-Listbox
	void btnClearListDone() {
		if (Liste != null)
			Liste.removeAll();
		else if (outListe != null) {
			// A JList built from a Vector is not told about changes to that Vector, so the list
			// data is set again to make the cleared list show.
			outListe.removeAllElements();
			jListe.setListData(outListe);
		}
	} // btnClearListDone

	void btnExitDone() {
		// Sending WINDOW_CLOSING runs the same path as closing the window by hand: stop, dispose,
		// notify, and possibly exit. As an applet there is no frame, so nothing happens.
		if (FatherFrame != null)
			FatherFrame.dispatchEvent(new WindowEvent(FatherFrame, WindowEvent.WINDOW_CLOSING));
	} // btnExitDone

	protected void btn_OutputTo() {
		out.write("loading OutputWindow in progress...");

		OutputDialog.showAboutDialog(FatherFrame, outListe);

		out.write("OutputWindow was successfully closed");
	}

	/**
	 * One labelled row for a single int property. The layout uses a 30-column grid: label 10, text
	 * field 10, set 5, get 5.
	 */
	private class PropertyPanel extends JPanel {
		private static final long serialVersionUID = -8207880674548974791L;

		private final JTextField txtField = new JTextField("");

		private final JButton btnSet = new JButton("set");

		private final JButton btnGet = new JButton("get");

		public PropertyPanel(String label) {
			setLayout(new WeightGridLayoutS(30, 30));

			add(new JLabel(label), "x=0 y=0 xs=10 ys=30 ia=3");
			add(txtField, "x=10 y=0 xs=10 ys=30 ia=3");
			add(btnSet, "x=20 y=0 xs=5 ys=30 ia=3");
			add(btnGet, "x=25 y=0 xs=5 ys=30 ia=3");

			// The field stays read-only and both buttons stay hidden until a listener is attached.
			// Read-only properties therefore show only a get button.
			txtField.setEditable(false);
			btnGet.setVisible(false);
			btnSet.setVisible(false);
		}

		public void showSetButtonAndAddListener(ActionListener al) {
			// The field becomes editable only when a setter is wired, because the set action
			// parses this text.
			txtField.setEditable(true);
			btnSet.setVisible(true);
			btnSet.addActionListener(al);
		}

		public void showGetButtonAndAddListener(ActionListener al) {
			btnGet.setVisible(true);
			btnGet.addActionListener(al);
		}
	}

	protected void btn_restartPOS() {
		try {
			out.write(1, "Try to call restartPOS()");
			jposDev.restartPOS();
			out.write(1, "restartPOS() was successful");
		} catch (JposException je) {
			out.writeError("restartPOS", je);
		}
	}

	protected void btn_setBatteryCriticallyLowThreshold() {
		try {
			out.write(1, "Try to call setBatteryCriticallyLowThreshold()");
			// Empty, non-numeric or out-of-range int text raises NumberFormatException before the
			// device is called. This is logged separately from device errors.
			jposDev.setBatteryCriticallyLowThreshold(Integer.parseInt(pBatteryCriticalLowThreshold.txtField.getText()));
			out.write(1, "setBatteryCriticallyLowThreshold() was successful");
		} catch (NumberFormatException nfe) {
			out.writeErrorDescription("batteryCriticallyLowThreshold parameter for setBatteryCriticallyLowThreshold() is not a parsable String!");
		} catch (JposException je) {
			out.writeError("setBatteryCriticallyLowThreshold", je);
		}
	}

	protected void btn_setBatteryLowThreshold() {
		try {
			out.write(1, "Try to call setBatteryLowThreshold()");
			// As with the other setters, text that cannot be parsed never reaches the device.
			jposDev.setBatteryLowThreshold(Integer.parseInt(pBatteryLowThreshold.txtField.getText()));
			out.write(1, "setBatteryLowThreshold() was successful");
		} catch (NumberFormatException nfe) {
			out.writeErrorDescription("batteryLowThreshold parameter for setBatteryLowThreshold() is not a parsable String!");
		} catch (JposException je) {
			out.writeError("setBatteryLowThreshold", je);
		}
	}

	protected void btn_setEnforcedShutdownDelayTime() {
		try {
			out.write(1, "Try to call setEnforcedShutdownDelayTime()");
			// As with the other setters, text that cannot be parsed never reaches the device.
			jposDev.setEnforcedShutdownDelayTime(Integer.parseInt(pEnforcedShutDownDelayTime.txtField.getText()));
			out.write(1, "setEnforcedShutdownDelayTime() was successful");
		} catch (NumberFormatException nfe) {
			out.writeErrorDescription("EnforcedShutdownDelayTime parameter for setEnforcedShutdownDelayTime() is not a parsable String!");
		} catch (JposException je) {
			out.writeError("setEnforcedShutdownDelayTime", je);
		}
	}

	protected void btn_shutdownPOS() {
		try {
			out.write(1, "Try to call shutdownPOS()");
			jposDev.shutdownPOS();
			out.write(1, "shutdownPOS() was successful");
		} catch (JposException je) {
			out.writeError("shutdownPOS", je);
		}
	}

	protected void btn_standbyPOS() {
		try {
			out.write(1, "Try to call standbyPOS()");
			jposDev.standbyPOS(getSelectedReason(cmbReasonStandbyPOS));
			out.write(1, "standbyPOS() was successful");
		} catch (JposException je) {
			out.writeError("standbyPos", je);
		}
	}

	protected void btn_suspendPOS() {
		try {
			out.write(1, "Try to call suspendPOS()");
			jposDev.suspendPOS(getSelectedReason(cmbReasonSuspendPOS));
			out.write(1, "suspendPOS() was successful");
		} catch (JposException je) {
			out.writeError("suspendPOS", je);
		}
	}

	// maps the selected combo box entry to the reason code: REQUEST=1, ALLOW=2, DENY=3
	private int getSelectedReason(JComboBox box) {
		// Every entry in reasonStr starts with "Reason: ", so a matched keyword is always found at
		// an index above 0. A result of 0 would mean the keyword began the text, and -1 means it
		// is missing.
		if (box.getSelectedItem().toString().indexOf("REQUEST") > 0)
			return 1;
		if (box.getSelectedItem().toString().indexOf("ALLOW") > 0)
			return 2;
		if (box.getSelectedItem().toString().indexOf("DENY") > 0)
			return 3;
		// Reached only if an entry matches none of the three keywords. The value -1 is then passed
		// unchanged to standbyPOS or suspendPOS.
		return -1;
	}

	// DIRECTIO SPECIFIC

	// action listener to comboBox
	protected void cmb_DirectIOSelection() {
		// Nothing is shown until a command list has been set.
		if (commandsList == null)
			return;
		if (commandsList.length >= cmbDirectIOCmd.getSelectedIndex())
			txtfieldDirectIOCmdNumber.setText("" + commandsList[cmbDirectIOCmd.getSelectedIndex()]);
	}

	// //////////////////// JavaPOS Event Listeners

	/**
	 * Posts output data, event number, and object to the message window when we
	 * receive an event.
	 */
	public void directIOOccurred(DirectIOEvent e) {
		out.writeDirectIOEvent(e);
		// Reread the properties after a DirectIO event, in case the command changed device state.
		refreshFrameContent();
	} // directIOOccurred

	/**
	 * Posts output data, event number, and object to the message window when we
	 * receive an event.
	 */
	public void statusUpdateOccurred(StatusUpdateEvent e) {
		// Unknown status codes are still counted and written, just without a symbolic name.
		numberOfStatusUpdateEvents++;
		String statusName = null;
		// Codes 11 to 28 are mapped to their PWR_SUE_ names for display only; the event is passed
		// on unchanged.
		switch (e.getStatus()) {
		case 11:
			statusName = "PWR_SUE_UPS_FULL";
			break;
		case 12:
			statusName = "PWR_SUE_UPS_WARNING";
			break;
		case 13:
			statusName = "PWR_SUE_UPS_LOW";
			break;
		case 14:
			statusName = "PWR_SUE_UPS_CRITICAL";
			break;
		case 15:
			statusName = "PWR_SUE_FAN_STOPPED";
			break;
		case 16:
			statusName = "PWR_SUE_FAN_RUNNING";
			break;
		case 17:
			statusName = "PWR_SUE_TEMPERATURE_HIGH";
			break;
		case 18:
			statusName = "PWR_SUE_TEMPERATURE_OK";
			break;
		case 19:
			statusName = "PWR_SUE_SHUTDOWN";
			break;
		case 20:
			statusName = "PWR_SUE_BAT_LOW";
			break;
		case 21:
			statusName = "PWR_SUE_BAT_CRITICAL";
			break;
		case 22:
			statusName = "PWR_SUE_BAT_CAPACITY_REMAINING";
			break;
		case 23:
			statusName = "PWR_SUE_RESTART";
			break;
		case 24:
			statusName = "PWR_SUE_STANDBY";
			break;
		case 25:
			statusName = "PWR_SUE_USER_STANDBY";
			break;
		case 26:
			statusName = "PWR_SUE_SUSPEND";
			break;
		case 27:
			statusName = "PWR_SUE_USER_SUSPEND";
			break;
		case 28:
			statusName = "PWR_SUE_PWR_SOURCE";
			break;
		}

		if (statusName == null)
			out.writeStatusUpdateEvent(e);
		else
			out.writeStatusUpdateEvent(statusName, e);
		// Status changes can alter battery or power properties, so the panels are reread after
		// every event.
		refreshFrameContent();
	} // statusUpdateOccurred

	/**
	 * This is for the applet part of the program
	 */
	@Override
	public void init() {
		CommonTest.dbg("init() called.");

		// This default open name is used when no OPENNAME parameter is given.
		openName = "WN_MPS1086_UPS";
		String paramValue = getParameter("OPENNAME");
		if (paramValue != null)
			openName = paramValue;

		paramValue = getParameter("SIMPLETESTMODE");
		// Simple mode is switched on by "1" or by "on" in any letter case; any other value leaves
		// it off.
		if (paramValue != null
				&& (paramValue.equals("1") || paramValue.equalsIgnoreCase("on")))
			simpleTestMode = true;

		// build() must run before refreshFrameContent, because the refresh writes into the panels
		// that build creates.
		build();
		refreshFrameContent();
	} // init

	/**
	 * This is for the applet part of the program
	 */
	@Override
	public void start() {
		CommonTest.dbg("start() called.");
		setEnabled(true);
	} // start

	/**
	 * This is for the applet part of the program
	 */
	@Override
	public void stop() {
		CommonTest.dbg("stop() called.");
		// close, if not closed yet....
		if (jposDev.getState() != JposConst.JPOS_S_CLOSED)
			try {
				jposDev.close();
			} catch (JposException e) { /* do nothing */
			}
		setEnabled(false);
	} // stop

	/**
	 * This is for the applet part of the program
	 */
	@Override
	public void destroy() {
		CommonTest.dbg("destroy() called.");
		// close the jpos device, if not closed yet....
		if (jposDev.getState() != JposConst.JPOS_S_CLOSED)
			try {
				jposDev.close();
			} catch (JposException e) {
				/* do nothing */}
	} // destroy

	/**
	 * Here's the main driver.
	 * 
	 * @param Args
	 *            geometry options for size and placement of the window,
	 *            optionally followed by -s, -f and the open name.
	 */
	public static void main(String[] Args) {
		final Rectangle WindowBounds = new Rectangle(1, 1, 640, 500);
		// The returned index is treated as the first argument after the geometry options; the
		// default bounds are 640 x 500 at (1, 1).
		int ArgIdx = CommonJposTest.checkGeometry(Args, WindowBounds);

		String version = VERSION;
		// This keeps the text between the first and last space of the keyword string, which drops
		// the "$Revision:" prefix and the trailing "$". For example, "$Revision: 12097 $" appends
		// ".12097" to the version.
		int firstSpace = SVN_REVISION.indexOf(' ');
		int lastSpace = SVN_REVISION.lastIndexOf(' ');
		if (firstSpace >= 0 && lastSpace > firstSpace)
			version += "." + SVN_REVISION.substring(firstSpace, lastSpace).trim();
		
		// The same cut on the date keyword keeps the text between the "::" marker and the last
		// space, so the trailing time token and "#$" are dropped.
		firstSpace = SVN_DATE.indexOf(' ');
		lastSpace = SVN_DATE.lastIndexOf(' ');
		if (firstSpace >= 0 && lastSpace > firstSpace)
			version += " from " + SVN_DATE.substring(firstSpace, lastSpace).trim();

		Frame frm = new Frame("JavaPOS.....POSPower - Test program for JPOS.POSPower, version " + version);
		// The icon is set only when the image resource is found, so a missing image does not stop
		// startup.
		if (POSPowerTest.class.getResource("/beetlejpos.gif") != null)
			frm.setIconImage(Toolkit.getDefaultToolkit().getImage(POSPowerTest.class.getResource("/beetlejpos.gif")));

		final POSPowerTest JDevice = new POSPowerTest(frm);

		// class for Events to necessary close program on e.g clicking Close
		// Icon
		class MyWindowAdapter extends WindowAdapter {
			Frame frm;

			POSPowerTest tst;

			public MyWindowAdapter(Frame frm, POSPowerTest tst) {
				super();
				this.frm = frm;
				this.tst = tst;
			}

			@Override
			public void windowClosing(WindowEvent e) {
				// stop() closes the device before the frame goes away. notify() then releases
				// main, which is blocked in frm.wait().
				tst.stop();
				frm.dispose();
				synchronized (frm) {
					frm.notify();
				}
				// When -f was given, a hosting application owns the JVM, so only the frame is
				// closed and the process is not ended.
				if (!tst.startedFromAnotherFrame)
					System.exit(0);
			} // windowClosing
		} // MyWindowAdapter

		MyWindowAdapter adapter = new MyWindowAdapter(frm, JDevice);
		frm.addWindowListener(adapter);
		// Options are positional: geometry first, then -s, then -f, then the open name. Given in a
		// different order, -f or -s is taken as the open name.
		if (ArgIdx < Args.length && Args[ArgIdx].equals("-s")) {
			JDevice.simpleTestMode = true;
			ArgIdx++;
		} // simple test mode
		if (ArgIdx < Args.length && Args[ArgIdx].equals("-f")) {
			JDevice.startedFromAnotherFrame = true;
			ArgIdx++;
		}
		JDevice.openName = "WN_MPS1086_UPS";
		// Only the first remaining argument is used as the open name; any further arguments are
		// ignored.
		if (ArgIdx < Args.length)
			JDevice.openName = Args[ArgIdx];

		System.out.println("OpenName is '" + JDevice.openName + "'");
		// simpleTestMode and openName must be set before build(), because build reads both.
		JDevice.build();

		JDevice.refreshFrameContent();

		frm.add("Center", JDevice);
		frm.setBounds(WindowBounds);
		frm.show();

		// wait until frame closed by user - released by adapter.
		synchronized (frm) {
			try {
				frm.wait();
			} catch (InterruptedException e) { /* do nothing */
			}
		}

	} // main

} // POSPowerTest
