/*
 * Builds the Swing panel shared by the JavaPOS device test frames and turns its buttons and check
 * boxes into calls on the control returned by an IForJposCommonTest. Each handler logs through the
 * MessageWriterJpos, calls the device, lets the IForJposCommonTest run its own follow-up action,
 * and then calls refreshFrameContent. refreshFrameContent reads the device state back into the
 * widgets, and the inRefresh counter stops the item listeners from sending those programmatic
 * changes back to the device. btn_open records the service version and the statistics and firmware
 * capabilities, and later refreshes use them to enable or grey out buttons. The order of calls
 * matters: setMessageWriter before buildCommon, because buildCommon fetches every tooltip from the
 * writer, and buildCommon before any handler or refresh, because those use the widgets it creates.
 * A static helper turns backslash escapes in a string into raw bytes.
 */
package com.wn.retail.jpos113base.swingsamples;

import com.wn.retail.awt.WeightGridLayoutS;
import com.wn.retail.swing.JFramePanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import jpos.BaseControl;
import jpos.JposConst;
import jpos.JposException;

/**
 * shared part for the frames of default JPOS devices.
 */
public class CommonJposTest extends CommonTest
{

    /** version number of the product */
    public static final String VERSION = "1.13";

    /** revision number of the product (subversion) */
    public static final String SVN_REVISION = "$Revision: 17412 $";

    /** date of the last change (subversion) */
    public static final String SVN_DATE = "$LastChangedDate:: 2014-08-22 14:10:33#$";

    /**
     * name of the application
     */
    public static final String PRG_NAME = "swingsamples.CommonJposTest";

    /** if the GUI supports input ( DataEvent processing) */
    private boolean supportsDataInputModel = false;

    /** if the GUI supports output (Transactions, RitchText printing) */
    private boolean supportsOutputModel = false;

    /** If the JPOS device supports intelligent power management (with AC , UPS, PowerBoard etc.) */
    private boolean supportsPowerStateModel = true;

    /** If the JPOS device supports auto disable after an Data Event occurs */
    private boolean supportsAutoDisable = true;

    /** If the JPOS device supports using by multiple apps -> MSR, CashDrawer, MICR */
    private boolean supportsSharableModel = false;

    /** If the JPOS device supports device information reporting model. From Version 1008*/
    private boolean supportsDeviceInformationReportingModel = true;

    /** If the JPOS device supports firmware update model. From Version 1009*/
    private boolean supportsUpdateFirmwareDeviceModel = true;

    /** If the JPOS device supports method clear input properties. From Version 1010*/
    private boolean supportsClearInputProperties = false;

    /** reference to the JPOS device object*/
    protected IForJposCommonTest tstPrg = null;

    /** Message Writer to show errors and trace messages */
    protected MessageWriterJpos outMsg = null;

    /** Flag counting entering in the times to prevent rekursing */
    protected int inRefresh = 0;

    /* GUI Controls of the default */
    private JButton btnOpen;
    /**
     * Created in buildCommon. refreshFrameContent borrows its background colour to restore
     * btnClearInputProperties after that button was greyed.
     */
    private JButton btnClaim;
    private JButton btnRelease;
    private JButton btnClose;
    /**
     * Only created when the data input model is supported, so it stays null otherwise.
     */
    private JButton btnClearInput;
    /**
     * Only created when the output model is supported, so it stays null otherwise.
     */
    private JButton btnClearOutput;
    private JButton btnCheckHealth;

    /**
     * Filled and added as a tab by buildCommon only when the device information reporting model is
     * supported.
     */
    private JPanel statisticsPanel = new JPanel();

    /**
     * Filled and added as a tab only with firmware update support, and also passed as the parent
     * of the file chooser dialog.
     */
    private final JPanel firmwarePanel = new JPanel();
    /**
     * Exists only when both the data input model and clearInputProperties are supported, which is
     * the same nesting refreshFrameContent checks before touching it.
     */
    private JButton btnClearInputProperties;
    private JButton buttonBrowseFirmwareFile;
    private JButton buttonCompareFirmwareVersion;
    private JButton buttonUpdateFirmware;
    /**
     * Its text must contain an '=' because setJSimpleFieldState rewrites only what follows that
     * sign.
     */
    private JLabel lblCapUpdateFirmware;
    private JLabel lblCapCompareFirmwareVersion;
    
    /**
     * The enabled state of these three buttons follows the statistics capability fields while the
     * device is open, and they are enabled again when it is closed.
     */
    private JButton buttonRetrieveStatistics;
	private JButton buttonUpdateStatistics;
	private JButton buttonResetStatistics;
	private JLabel lblCapUpdateStatistics;
	private JLabel lblCapStatisticsReporting;
	/**
	 * Holds the path that compareFirmwareVersion and updateFirmware send unchanged. The user types
	 * it, or the Browse button fills it.
	 */
	private JTextField txtfieldFirmwareFileName;
	/**
	 * Serves as both input and output of retrieveStatistics: its text is sent, and whatever the
	 * call leaves in the holder array replaces it.
	 */
	private JTextArea txtAreaRetrieveStatsBuffer;
	/**
	 * Read by both resetStatistics and updateStatistics. Neither call writes anything back into
	 * it.
	 */
	private JTextArea txtAreaResetOrUpdateStatsBuffer;
    private JScrollPane spTxtAreaRetrieveStatsBuffer;
    private JScrollPane spTxtAreaResetOrUpdateStatsBuffer;

    /**
     * One chooser per panel, so a second Browse reopens the dialog in the directory used last
     * time.
     */
    private final JFileChooser fc = new JFileChooser();

    private JButton buttonGetProp;
    /**
     * Prefilled from tstPrg.getOpenName() in buildCommon. btn_open reads it at click time, so
     * edits made before opening take effect.
     */
    private JTextField txtfieldOpenName; // not null
    /**
     * Starts at 1000. btn_claim rewrites it to the parsed number whenever the typed text differs
     * from that number's string form.
     */
    private JTextField txtfieldClaimTimeout; // not null
    private JTextField txtfieldState; // not null
    /**
     * btn_checkHealth maps the selected entry by its leading letters, so entries must keep the
     * INTERN, EX and INTERAC prefixes.
     */
    private JComboBox chcCheckHealth; // not null
    private JCheckBox chkboxDeviceEnabled; // not null
    private JCheckBox chkboxFreezeEvents; // not null
    private JCheckBox chkboxDataEventEnabled; // not null
    private JCheckBox chkboxAutoDisable; // not null

    /**
     * Only read by getAutoDataEventEnabled. No listener here sends its state to the device.
     */
    private JCheckBox chkboxAutomaticDataEventEnabled; // not null
    private JCheckBox chkboxPowerNotify; // not null

    /**
     * Set by btn_open from DeviceServiceVersion and cleared by btn_close. They gate the capability
     * reads in btn_GetProperties and the greying of the statistics, firmware and
     * clearInputProperties buttons in refreshFrameContent.
     */
    private boolean dsVersionSuperiorTo1008 = false;
    private boolean dsVersionSuperiorTo1009 = false;
    private boolean dsVersionSuperiorTo1010 = false;

    /**
     * Read in btn_open, read again by btn_GetProperties, and reset by btn_close. A failed read
     * leaves false, and refreshFrameContent enables the firmware buttons from these values.
     */
    private boolean capUpdateFirmware =false;
    private boolean capCompareFirmwareVersion =false;
    
    /**
     * Same life cycle as the firmware capability fields. capUpdateStatistics drives both the reset
     * and update buttons, and capStatisticsReporting drives retrieve.
     */
    private boolean capStatisticsReporting =false;
    private boolean capUpdateStatistics =false;

    
    /**
     * @return true if Common Jpos Test is in automatic DataEventEnabled mode
     */
    public boolean getAutoDataEventEnabled()
    {
        // The automatic check box is only built with the data input model, so this guard also
        // keeps the read below away from a null field.
        if (!supportsDataInputModel)
        {
            // there is no DataEventEnabling. Return here
            return false;
        }
        return chkboxAutomaticDataEventEnabled.isSelected();
    }

    public void setMessageWriter(MessageWriterJpos outMsg)
    {
        // Must be set before buildCommon, which asks the writer for every tooltip, and before any
        // handler runs, since all of them log through it.
        this.outMsg = outMsg;
    }


    /**
     * constructor with header
     */
    public CommonJposTest(IForJposCommonTest tstPrg, boolean deviceSupportsDataInputModel, boolean deviceSupportsOutputModel, boolean deviceSupportsPowerStateModel, boolean deviceSupportsAutoDisable)
    {
        // Flags not passed here keep their field defaults: not sharable and no
        // clearInputProperties, but device information reporting and firmware update both on.
        // buildCommon therefore adds the statistics and firmware tabs for callers of this
        // constructor.
        supportsDataInputModel = deviceSupportsDataInputModel;
        supportsOutputModel = deviceSupportsOutputModel;
        supportsPowerStateModel = deviceSupportsPowerStateModel;
        supportsAutoDisable = deviceSupportsAutoDisable;
        this.tstPrg = tstPrg;
    }

    /**
     * constructor with header
     */
    public CommonJposTest(IForJposCommonTest tstPrg, boolean deviceSupportsDataInputModel, boolean deviceSupportsOutputModel, boolean deviceSupportsPowerStateModel, boolean deviceSupportsAutoDisable,
            boolean deviceSupportsSharableModel)
    {
        // Like the first constructor but also sets the sharable flag. With that flag,
        // refreshFrameContent shows DeviceEnabled from the device even when the control is not
        // claimed.
        supportsDataInputModel = deviceSupportsDataInputModel;
        supportsOutputModel = deviceSupportsOutputModel;
        supportsPowerStateModel = deviceSupportsPowerStateModel;
        supportsAutoDisable = deviceSupportsAutoDisable;
        supportsSharableModel = deviceSupportsSharableModel;
        this.tstPrg = tstPrg;
    }

    /**
     * constructor with header
     */
    public CommonJposTest(IForJposCommonTest tstPrg, boolean deviceSupportsDataInputModel, boolean deviceSupportsOutputModel, boolean deviceSupportsPowerStateModel, boolean deviceSupportsAutoDisable,
            boolean deviceSupportsInformationReportingModel, boolean deviceSupportsFirmwareUpdateModel, boolean deviceSupportsClearInputProperties)
    {
        // Sets the statistics, firmware and clearInputProperties flags explicitly.
        // supportsSharableModel keeps its default false, so DeviceEnabled is shown only while
        // claimed.
        supportsDataInputModel = deviceSupportsDataInputModel;
        supportsOutputModel = deviceSupportsOutputModel;
        supportsPowerStateModel = deviceSupportsPowerStateModel;
        supportsAutoDisable = deviceSupportsAutoDisable;
        supportsDeviceInformationReportingModel = deviceSupportsInformationReportingModel;
        supportsUpdateFirmwareDeviceModel = deviceSupportsFirmwareUpdateModel;   
        supportsClearInputProperties = deviceSupportsClearInputProperties;
        this.tstPrg = tstPrg;
    }

    /***********************************************************************************/

    /**
     * initialization of the part of the GUI that is the same for common JPOS devices
     */
    public JPanel buildCommon()
    {

        // instance of 'this' JPanel
        JPanel commonPanel = new JPanel();

        // Widgets are placed with WeightGridLayoutS constraint strings. In this panel the x values
        // used below run from 0 to 3 and the y values from 0 to 5.
        WeightGridLayoutS wgl = new WeightGridLayoutS(4, 6);
        commonPanel.setLayout(wgl);

        commonPanel.setBackground(Color.lightGray);

        // Reused for each titled group box, and each one is added to commonPanel before p is
        // replaced.
        JFramePanel p = null;
        
        // Holds the tab pane and is returned only when at least one optional tab exists.
        JPanel resultPanel = new JPanel();
        resultPanel.setLayout(new WeightGridLayoutS(1, 1));
        
        JTabbedPane commonTab= new JTabbedPane();

        p = new JFramePanel(new WeightGridLayoutS(1, 2));
        p.setTitle("OPEN w. name");
        btnOpen = new JButton("open");
        // The field is static, so the panel built last sets it for all instances.
        // refreshFrameContent uses it to paint statistics and firmware buttons active again when
        // the device is closed.
        activeColorButton = btnOpen.getBackground();

        p.add(btnOpen, "x=0 y=0 xs=1 ys=1 ia=2");
        txtfieldOpenName = new JTextField("", 5);
        p.add(txtfieldOpenName, "x=0 y=1");
        commonPanel.add(p, "x=0 y=0 xs=1 ys=2 ia=2");

        // Needs tstPrg to be non-null, which holds as long as the constructor got a non-null
        // argument.
        txtfieldOpenName.setText(tstPrg.getOpenName());

        // add the tooltip text
        btnOpen.setToolTipText(outMsg.getToolTipText("Common.open"));
        // Listener call the appropriate procedure
        btnOpen.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                btn_open();
            }
        });

        // Close
        btnClose = new JButton("close");
        btnClose.setToolTipText(outMsg.getToolTipText("Common.close"));
        btnClose.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                btn_close();
            }
        });
        // Close sits under the open group, and release sits under claim.
        commonPanel.add(btnClose, "x=0 y=2 xs=1 ys=1 ia=2");;

        p = new JFramePanel(new WeightGridLayoutS(1, 2));
        p.setTitle("claim w. timeout");
        btnClaim = new JButton("claim");
        btnClaim.setToolTipText(outMsg.getToolTipText("Common.claim"));
        p.add(btnClaim, "x=0 y=0 xs=1 ys=1 ia=2");
        // The initial 1000 matches the fallback value that btn_claim passes to string2Int.
        txtfieldClaimTimeout = new JTextField("1000", 5);
        p.add(txtfieldClaimTimeout, "x=0 y=1");
        commonPanel.add(p, "x=1 y=0 xs=1 ys=2 ia=2");
        btnClaim.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                btn_claim();
            }
        });
        // Release
        btnRelease = new JButton("release");
        btnRelease.setToolTipText(outMsg.getToolTipText("Common.release"));
        btnRelease.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                btn_release();
            }
        });
        commonPanel.add(btnRelease, "x=1 y=2 xs=1 ys=1 ia=2");;

        // CheckHealth
        p = new JFramePanel(new WeightGridLayoutS(1, 2));
        p.setTitle("CheckHealth");
        btnCheckHealth = new JButton("checkHealth");
        btnCheckHealth.setToolTipText(outMsg.getToolTipText("Common.checkHealth"));
        p.add(btnCheckHealth, "x=0 y=0 xs=1 ys=1 ia=2");
        // With these three strings, btn_checkHealth always finds a match, because INTERACTIVE
        // fails the INTERN test at its sixth letter and falls through to INTERAC.
        chcCheckHealth = new JComboBox(new String[] { "INTERNAL", "EXTERNAL", "INTERACTIVE" });
        p.add(chcCheckHealth, "x=0 y=1");
        commonPanel.add(p, "x=3 y=0 xs=1 ys=3 ia=2");
        btnCheckHealth.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                btn_checkHealth();
            }
        });

        // CheckBox DeviceEnabled
        chkboxDeviceEnabled = new JCheckBox("DeviceEnabled", false);
        chkboxDeviceEnabled.setToolTipText(outMsg.getToolTipText("Common.setDeviceEnabled"));
        // Item listeners also fire when refreshFrameContent calls setSelected. The handler returns
        // at once while inRefresh is positive, so those changes are not sent back to the device.
        chkboxDeviceEnabled.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                chkbox_DeviceEnabled(e);
            }
        });
        commonPanel.add(chkboxDeviceEnabled, "x=2 y=0 xs=1 ys=1 ia=2");

        // CheckBox FreezeEvents
        chkboxFreezeEvents = new JCheckBox("FreezeEvents", false);
        chkboxFreezeEvents.setToolTipText(outMsg.getToolTipText("Common.setFreezeEvents"));
        chkboxFreezeEvents.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                chkbox_FreezeEvents(e);
            }
        });
        commonPanel.add(chkboxFreezeEvents, "x=2 y=2 xs=1 ys=1 ia=2");

        // Input-only widgets are created under this flag. refreshFrameContent and
        // btn_GetProperties test the same flag before using them, since the fields stay null
        // otherwise.
        if (supportsDataInputModel)
        {
            // CheckBox DataEventEnabled
            chkboxDataEventEnabled = new JCheckBox("DataEventEnabled", false);
            chkboxDataEventEnabled.setToolTipText(outMsg.getToolTipText("Common.setDataEventEnabled"));
            chkboxDataEventEnabled.addItemListener(new ItemListener()
            {
                public void itemStateChanged(ItemEvent e)
                {
                    chkbox_DataEventEnabled(e);
                }
            });
            commonPanel.add(chkboxDataEventEnabled, "x=2 y=1 xs=1 ys=1 ia=2");

            // CheckBox enable DataEventEnabled again automatically
            chkboxAutomaticDataEventEnabled = new JCheckBox("enable automatically DataEventEnabled", true);
            chkboxAutomaticDataEventEnabled.setForeground(nonJposButtonsColor);
            commonPanel.add(chkboxAutomaticDataEventEnabled, "x=0 y=3 xs=2 ys=1 ia=2");
            // add the tooltip text
            chkboxAutomaticDataEventEnabled.setToolTipText(outMsg.getToolTipText("Test.setAutoDataEnable"));

            // AutoDisable is nested under the data input flag, so the check box exists only when a
            // device has both.
            if (supportsAutoDisable)
            {
                // CheckBox AutoDisable
                chkboxAutoDisable = new JCheckBox("AutoDisable", false);
                chkboxAutoDisable.setToolTipText(outMsg.getToolTipText("Common.setAutoDisable"));
                chkboxAutoDisable.addItemListener(new ItemListener()
                {
                    public void itemStateChanged(ItemEvent e)
                    {
                        chkbox_AutoDisable(e);
                    }
                });
                commonPanel.add(chkboxAutoDisable, "x=0 y=4 xs=1 ys=1 ia=2");
            }

            // ClearInput
            btnClearInput = new JButton("clearInput");
            btnClearInput.setToolTipText(outMsg.getToolTipText("Common.clearInput"));
            btnClearInput.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    btn_clearInput();
                }
            });
            commonPanel.add(btnClearInput, "x=1 y=4 xs=1 ys=1 ia=2");
            
            // ClearInputProperties
            if (supportsClearInputProperties)
            {
            	// Created only inside the data input branch, which is the same nesting
            	// refreshFrameContent relies on when it recolours this button.
            	btnClearInputProperties = new JButton("clearInputProperties");
            	btnClearInputProperties.setToolTipText(outMsg.getToolTipText("Common.clearInputProperties"));
            	btnClearInputProperties.addActionListener(new ActionListener()
            	{
            		public void actionPerformed(ActionEvent e)
            		{
            			btn_clearInputProperties();
            		}
            	});
            	commonPanel.add(btnClearInputProperties, "x=2 y=4 xs=1 ys=1 ia=2");
            }
            
        }

        // clearOutput is offered only for devices built with the output model.
        if (supportsOutputModel)
        {
            // ClearOutput
            btnClearOutput = new JButton("clearOutput");
            btnClearOutput.setToolTipText(outMsg.getToolTipText("Common.clearOutput"));
            btnClearOutput.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    btn_clearOutput();
                }
            });
            commonPanel.add(btnClearOutput, "x=3 y=4 xs=1 ys=1 ia=2");
        }

        // Without the power state model, chkboxPowerNotify stays null. refreshFrameContent checks
        // the same flag first.
        if (supportsPowerStateModel)
        {
            // CheckBox Power Notify
            chkboxPowerNotify = new JCheckBox("PowerNotify", false);
            chkboxPowerNotify.setToolTipText(outMsg.getToolTipText("Common.setPowerNotify"));
            chkboxPowerNotify.addItemListener(new ItemListener()
            {
                public void itemStateChanged(ItemEvent e)
                {
                    chkbox_PowerNotify(e);
                }
            });
            commonPanel.add(chkboxPowerNotify, "x=2 y=3 xs=1 ys=1 ia=2");
        }

        // "Get all props" Button of Common properties
        buttonGetProp = new JButton("Get Properties");
        buttonGetProp.setForeground(nonJposButtonsColor);
        buttonGetProp.setToolTipText(outMsg.getToolTipText("Test.getCommonProperties"));
        buttonGetProp.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                btn_GetProperties();
            }
        });
        commonPanel.add(buttonGetProp, "x=0 y=5 xs=2 ys=1 ia=2");

        // The state field is read-only. Only refreshFrameContent writes it, from getState.
        JPanel p1 = new JPanel(new WeightGridLayoutS(3, 1));
        p1.add(new JLabel("State:"), "x=0 y=0 xs=1 ys=1 ia=2");
        txtfieldState = new JTextField("Closed");
        txtfieldState.setEditable(false);
        txtfieldState.setBackground(Color.white);
        p1.add(txtfieldState, "x=1 y=0 xs=2 ys=1 ia=2");
        commonPanel.add(p1, "x=3 y=5 xs=1 ys=1 ia=2");

        // add the other common panel to layout
        commonTab.add("General methods", commonPanel);
        
        // Statistics widgets exist only under this flag. refreshFrameContent touches them under
        // the same flag.
        if (supportsDeviceInformationReportingModel)
        {
        	statisticsPanel.setBackground(Color.lightGray);; 
            statisticsPanel.setLayout(new WeightGridLayoutS(6,8)); 
            
            statisticsPanel.add(new JLabel("<html>statisticsBuffer: <br>(in/out)</html>"), "x=0 y=0 xs=1 ys=2 ia=2");
            txtAreaRetrieveStatsBuffer = new JTextArea(5, 10);
            spTxtAreaRetrieveStatsBuffer = new JScrollPane(txtAreaRetrieveStatsBuffer);
            // The scroll bar is always shown, so the layout does not shift when the buffer grows.
            spTxtAreaRetrieveStatsBuffer.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);            	
            statisticsPanel.add(spTxtAreaRetrieveStatsBuffer, "x=1 y=0 xs=3 ys=4 ia=5");
            
            lblCapStatisticsReporting = new JLabel("CapStatisticsReporting = ");
            statisticsPanel.add(lblCapStatisticsReporting, "x=4 y=1 xs=2 ys=1 ia=2");

            buttonRetrieveStatistics = new JButton("retrieveStatistics");
            buttonRetrieveStatistics.setToolTipText(outMsg.getToolTipText("Common.retrieveStatistics"));
            buttonRetrieveStatistics.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    btn_retrieveStatistics();
                }
            });
            statisticsPanel.add(buttonRetrieveStatistics, "x=4 y=2 xs=2 ys=1 ia=2");
            
            statisticsPanel.add(new JSeparator(SwingConstants.HORIZONTAL), "x=0 y=4 xs=6 ys=1 ia=0");
            
            statisticsPanel.add(new JLabel("<html>statisticsBuffer: <br>(in)</html>"), "x=0 y=4 xs=1 ys=2 ia=2");
            // The lower text area feeds reset and update, while the upper one is for retrieve.
            txtAreaResetOrUpdateStatsBuffer = new JTextArea(5, 10);
            spTxtAreaResetOrUpdateStatsBuffer = new JScrollPane(txtAreaResetOrUpdateStatsBuffer);
            spTxtAreaResetOrUpdateStatsBuffer.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);            	
            statisticsPanel.add(spTxtAreaResetOrUpdateStatsBuffer, "x=1 y=4 xs=3 ys=4 ia=5");

            lblCapUpdateStatistics = new JLabel("CapUpdateStatistics = ");
            statisticsPanel.add(lblCapUpdateStatistics, "x=4 y=4 xs=2 ys=1 ia=2");

            buttonUpdateStatistics = new JButton("updateStatistics");
            buttonUpdateStatistics.setToolTipText(outMsg.getToolTipText("Common.updateStatistics"));
            buttonUpdateStatistics.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    btn_updateStatistics();
                }
            });
            statisticsPanel.add(buttonUpdateStatistics, "x=4 y=5 xs=2 ys=1 ia=2");

            buttonResetStatistics = new JButton("resetStatistics");
            buttonResetStatistics.setToolTipText(outMsg.getToolTipText("Common.resetStatistics"));
            buttonResetStatistics.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    btn_resetStatistics();
                }
            });
            statisticsPanel.add(buttonResetStatistics, "x=4 y=6 xs=2 ys=1 ia=2");
            
            commonTab.add("Statistics methods", statisticsPanel);
            
        }

        // Firmware widgets exist only under this flag. refreshFrameContent touches them under the
        // same flag.
        if (supportsUpdateFirmwareDeviceModel)
        {
        	firmwarePanel.setBackground(Color.lightGray);; 
            firmwarePanel.setLayout(new WeightGridLayoutS(8,5)); 
            
            firmwarePanel.add(new JLabel("firmwareFileName: "), "x=0 y=1 xs=2 ys=1 ia=2");

            txtfieldFirmwareFileName = new JTextField();
          	firmwarePanel.add(txtfieldFirmwareFileName, "x=2 y=1 xs=4 ys=1 ia=2");
            
            lblCapCompareFirmwareVersion = new JLabel("CapCompareFirmwareVersion = ");
            lblCapCompareFirmwareVersion.setBackground(firmwarePanel.getBackground());
            // setJSimpleFieldState keeps the text up to '=' and appends the value, giving
            // "CapCompareFirmwareVersion = unknown" until a device is open.
            setJSimpleFieldState(lblCapCompareFirmwareVersion, "unknown");
            firmwarePanel.add(lblCapCompareFirmwareVersion, "x=1 y=3 xs=5 ys=1 ia=2");
            
            lblCapUpdateFirmware = new JLabel("CapUpdateFirmware = ");
            lblCapUpdateFirmware.setBackground(firmwarePanel.getBackground());
            setJSimpleFieldState(lblCapUpdateFirmware, "unknown");
            firmwarePanel.add(lblCapCompareFirmwareVersion, "x=1 y=3 xs=5 ys=1 ia=2");
            firmwarePanel.add(lblCapUpdateFirmware, "x=1 y=4 xs=5 ys=1 ia=2");
            
            buttonBrowseFirmwareFile = new JButton("Browse");
            buttonBrowseFirmwareFile.setForeground(nonJposButtonsColor);
            buttonBrowseFirmwareFile.addActionListener(new ActionListener()
            	{
                public void actionPerformed(ActionEvent e)
                {
                		// The panel is the dialog parent, so the chooser is positioned relative to
                		// the firmware tab.
                		btn_browseFirmwareFile(firmwarePanel);
                }
            });
            firmwarePanel.add(buttonBrowseFirmwareFile, "x=6 y=1 xs=2 ys=1 ia=2");

            buttonCompareFirmwareVersion = new JButton("compareFirmwareVersion");
            buttonCompareFirmwareVersion.setToolTipText(outMsg.getToolTipText("Common.compareFirmwareVersion"));
            buttonCompareFirmwareVersion.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    btn_compareFirmwareVersion();
                }
            });
            firmwarePanel.add(buttonCompareFirmwareVersion, "x=5 y=3 xs=3 ys=1 ia=2");

            buttonUpdateFirmware = new JButton("updateFirmware");
            buttonUpdateFirmware.setToolTipText(outMsg.getToolTipText("Common.updateFirmware"));
            buttonUpdateFirmware.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    btn_updateFirmware();
                }
            });

            firmwarePanel.add(buttonUpdateFirmware, "x=5 y=4 xs=3 ys=1 ia=2");
            
            commonTab.add("Firmware methods", firmwarePanel);
            
        }
        
        // The general panel was added to commonTab above, so this one pane carries all tabs.
        resultPanel.add(commonTab, "x=0 y=0 xs=1 ys=1 ia=0");

        // With neither optional tab, the caller gets the general panel itself instead of a pane
        // with a single tab. Otherwise it gets the panel holding the tab pane.
        if (!supportsUpdateFirmwareDeviceModel && !supportsDeviceInformationReportingModel)
        	return commonPanel;
        else 
        	return resultPanel;

    } // method buildCommon()

    /*****************************************************************************
     * Button call functions
     * 
     *****************************************************************************/

    /**
     * open button call procedure
     */
    void btn_open()
    {
        // Records whether open() itself returned normally. The property block below runs either
        // way, and getState tells it whether service-side properties can be read.
        boolean successful = false;
        // open the JPOS device
        BaseControl ctl = tstPrg.getJposControl();

        // Returns while a refresh is in progress, so a click delivered during refreshFrameContent
        // does not reopen the device.
        if (inRefresh > 0)
        {
            return;
        }

        try
        {
            outMsg.write(1, "Try to open() "
                    + tstPrg.getDeviceClassName() + " with name '" + txtfieldOpenName.getText() + "'");
            // The name is taken from the text field at click time, so the name prefilled by
            // buildCommon can be changed before opening.
            ctl.open(txtfieldOpenName.getText());
            successful = true;
            outMsg.write(1, tstPrg.getDeviceClassName() + " was successfully opened");
        }
        catch (JposException je)
        {
            outMsg.writeError("open", txtfieldOpenName.getText(), je);
        }

        // if the device was successfully opened
        try
        {
            // Runs even after a failed open. The control-side description and version are always
            // printed, and the state read next decides whether anything is asked of the service.
            outMsg.write("DeviceControlDescription : '" + ctl.getDeviceControlDescription());
            outMsg.write("DeviceControlVersion     : " + ctl.getDeviceControlVersion());
            
            int h = ctl.getState(); // get JPOS State

            outMsg.write(
                    "State                    : " + MessageWriterJpos.getJposStateText(h) + " ("
                            + h + ")");
            // if open was really successful
            if (h != JposConst.JPOS_S_CLOSED)
            {
                // The version is compared with 1008000, 1009000 and 1010000. A service reporting
                // 1009000 sets the 1008 and 1009 flags and reads all four capabilities, but leaves
                // the 1010 flag false, so refreshFrameContent greys btnClearInputProperties.
                int dsVersion = ctl.getDeviceServiceVersion();
                outMsg.write("DeviceServiceDescription : '" + ctl.getDeviceServiceDescription() + "'");
                outMsg.write("PhysicalDeviceDescription: '" + ctl.getPhysicalDeviceDescription() + "'");
                outMsg.write("PhysicalDeviceName       : '" + ctl.getPhysicalDeviceName() + "'");
                outMsg.write("DeviceServiceVersion     : " + dsVersion); 
                
                if (dsVersion >= 1008000) 
                {
                    this.dsVersionSuperiorTo1008 = true ;
                    try
                    {
                        // Each capability is read in its own try, so a getter that fails leaves
                        // only that field false while the others still load.
                        capUpdateStatistics=invokeRetBoolean(ctl, "getCapUpdateStatistics");
                    }
                    catch (Exception je)
                    {
                        // ignored, the capability stays false
                    }
                    try
                    {
                        capStatisticsReporting=invokeRetBoolean(ctl, "getCapStatisticsReporting");
                    }
                    catch (Exception je)
                    {
                        // ignored, the capability stays false
                    }
                	if (dsVersion >= 1009000) 
                	{
                        this.dsVersionSuperiorTo1009 = true ;
                        try
                        {
                            capUpdateFirmware=invokeRetBoolean(ctl, "getCapUpdateFirmware");
                        }
                        catch (Exception je)
                        {
                            // ignored, the capability stays false
                        }
                        try
                        {
                            capCompareFirmwareVersion=invokeRetBoolean(ctl, "getCapCompareFirmwareVersion");
                        }
                        catch (Exception je)
                        {
                            // ignored, the capability stays false
                        }
                                                	
                        if (dsVersion >= 1010000) 
                        {
                            this.dsVersionSuperiorTo1010 = true ;
                        }
                	}
                }
            }
        }
        catch (JposException je)
        {
            // A failure here returns before doActionOpen and refreshFrameContent run, so the
            // widgets keep their previous state until another action refreshes them.
            outMsg.writeErrorDescription("getting properties", je);
            return;
        }
        // in case of success within the open call by means of a callback
        if (successful)
        {
            // Only after open() itself succeeded. A failed open skips the subclass hook but still
            // reaches the refresh below, provided the property reads did not throw.
            tstPrg.doActionOpen(); // do an additional action in the
            // derived classes
        }
        refreshFrameContent(tstPrg, outMsg);
    }

    /**
     * close button call procedure
     */
    void btn_close()
    {
        BaseControl ctl;
        // The message is written before the control is fetched, so the attempt is logged even if
        // the call fails.
        outMsg.write(1, "Try to close() " + tstPrg.getDeviceClassName());
        try
        {
            ctl = tstPrg.getJposControl();
            ctl.close();
            outMsg.write(1, tstPrg.getDeviceClassName() + " was successfully closed");
        }
        catch (JposException je)
        {
            outMsg.writeError("close", je);
        }
        
        // Cleared even when close() threw. After the device is opened again, the buttons stay
        // greyed until btn_open has read the service version and capabilities.
        dsVersionSuperiorTo1008 = false ;
        dsVersionSuperiorTo1009 = false ;
        dsVersionSuperiorTo1010 = false ;
        capUpdateStatistics = false ;
        capUpdateFirmware = false ;
        capStatisticsReporting = false ;
        capCompareFirmwareVersion = false ;

        // Runs whether or not close() succeeded, and the refresh then shows the real state from
        // getState.
        tstPrg.doActionClose();
        refreshFrameContent(tstPrg, outMsg);
    }

    /**
     * "Claim" button call procedure
     */
    void btn_claim()
    {
        try
        {
            outMsg.write(1, "Try to claim()  " + tstPrg.getDeviceClassName());
            // check if the predefined timeout has a valid value
            if (txtfieldClaimTimeout.getText().compareTo("" + CommonTest.string2Int(txtfieldClaimTimeout.getText(), 1000)) != 0)
            {
                txtfieldClaimTimeout.setText("" + CommonTest.string2Int(txtfieldClaimTimeout.getText(), 1000));
            }
            // attempt to claim the device
            tstPrg.getJposControl().claim(CommonTest.string2Int(txtfieldClaimTimeout.getText(), 1000));
            // Reached only when claim returned normally, because a JposException jumps straight to
            // the catch.
            tstPrg.doActionClaim(); // do an additional action in the
            // derived classes

            outMsg.write(1, tstPrg.getDeviceClassName() + " was successfully claimed.");
        }
        catch (JposException je)
        {
            outMsg.writeError("claim", je);
        }
        refreshFrameContent(tstPrg, outMsg);
    }

    /**
     * "Release" button call procedure
     */
    void btn_release()
    {
        try
        {
            outMsg.write(1, "Try to release() " + tstPrg.getDeviceClassName());
            // release comes first, and doActionRelease runs only if it did not throw.
            tstPrg.getJposControl().release();
            tstPrg.doActionRelease(); // do an additional action in the derived
            // classes
            outMsg.write(1, tstPrg.getDeviceClassName() + " was successfully released.");
        }
        catch (JposException je)
        {
            outMsg.writeError("release", je);
        }
        refreshFrameContent(tstPrg, outMsg);
    }

    /**
     * "Check Health" button call procedure
     */
    void btn_checkHealth()
    {
        // The combo box only holds strings, so the cast holds for every selection.
        String s = (String) chcCheckHealth.getSelectedItem();
        // Stays 0 if the selected text matches none of the prefixes below.
        int what = 0;
        // The order of the tests matters only in principle: INTERNAL is tested first, and
        // INTERACTIVE cannot match INTERN because its sixth letter is A.
        if (s.startsWith("INTERN"))
        {
            what = JposConst.JPOS_CH_INTERNAL;
        }
        else if (s.startsWith("EX"))
        {
            what = JposConst.JPOS_CH_EXTERNAL;
        }
        else if (s.startsWith("INTERAC"))
        {
            what = JposConst.JPOS_CH_INTERACTIVE;
        }
        outMsg.write(1, "Try to call checkHealth(" + s + "=" + what + "):");
        try
        {
            tstPrg.getJposControl().checkHealth(what);

            // CheckHealthText is fetched only after a successful checkHealth, so the text logged
            // belongs to this run.
            outMsg.write(1, "checkHealth() was successful, checkHealthText is \""
                    + tstPrg.getJposControl().getCheckHealthText() + "\"");
        }
        catch (JposException je)
        {
            outMsg.writeError("checkHealth", je);
        }
        refreshFrameContent(tstPrg, outMsg);
    }

    /**
     * clearInput button call procedure
     */
    void btn_clearInput()
    {
        outMsg.write(1, "Try to clearInput() " + tstPrg.getDeviceClassName());
        try
        {
            // Called by name with no arguments through invokeRet rather than on BaseControl. A
            // JposException raised by the device goes to writeError, and any other exception on
            // the call path goes to writeErrorInvokeRefect.
            invokeRet(tstPrg.getJposControl(), "clearInput", null);
            tstPrg.doActionClearInput(); // do an additional action in the derived classes
            outMsg.write(1, "ClearInput was successful.");
        }
        catch (JposException je)
        {
            outMsg.writeError("clearInput", je);
        }
        catch (Exception exc)
        {
            outMsg.writeErrorInvokeRefect("clearInput", null, exc);
        }
        refreshFrameContent(tstPrg, outMsg);
    }

    /**
     * clearInputProperties button call procedure
     */
    void btn_clearInputProperties()
    {
        outMsg.write(1, "Try to clearInputProperties() " + tstPrg.getDeviceClassName());
        try
        {
            // Same name-based call as clearInput. The subclass hook runs only when the call
            // completed without an exception.
            invokeRet(tstPrg.getJposControl(), "clearInputProperties", null);
            tstPrg.doActionClearInputProperties(); // do an additional action in the derived classes
            outMsg.write(1, "ClearInputProperties was successful.");
        }
        catch (JposException je)
        {
            outMsg.writeError("clearInputProperties", je);
        }
        catch (Exception exc)
        {
            outMsg.writeErrorInvokeRefect("clearInputProperties", null, exc);
        }
        refreshFrameContent(tstPrg, outMsg);
    }

    /**
     * button call procedure to browse firmware file name 
     */
    void btn_browseFirmwareFile(Component comp)
    {
        // Only an approved choice changes the field. Cancel or closing the dialog leaves the
        // previous path in place.
        int returnVal = fc.showOpenDialog(comp);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            txtfieldFirmwareFileName.setText(file.getAbsolutePath());
        }
    }

    /**
     * "compareFirmwareVersion" button call procedure
     */
    void btn_compareFirmwareVersion()
    {
        outMsg.write(1, "Try to compareFirmwareVersion() " + tstPrg.getDeviceClassName());
        try
        {
            String firmwareFileName = txtfieldFirmwareFileName.getText();
            // A one-element array serves as the output parameter. If the call returns without
            // storing into it, the logged result is -1.
            int[] result = new int[] {-1};
            // The argument array holds the file name string and the int array, in that order, as
            // one varargs bundle for invokeRet.
            invokeRet(tstPrg.getJposControl(), "compareFirmwareVersion", new Object[] {firmwareFileName, result});
            outMsg.write(0, "compareFirmwareVersion() returns: " + result[0]);
            outMsg.write(1, "compareFirmwareVersion was successful.");
        }
        catch (JposException je)
        {
            outMsg.writeError("compareFirmwareVersion", je);
        }
        catch (Exception exc)
        {
            outMsg.writeErrorInvokeRefect("compareFirmwareVersion", null, exc);
        }
        refreshFrameContent(tstPrg, outMsg);
    }

    /**
     * "updateFirmware" button call procedure
     */
    void btn_updateFirmware()
    {
        outMsg.write(1, "Try to updateFirmware() " + tstPrg.getDeviceClassName());
        try
        {
            String firmwareFileName = txtfieldFirmwareFileName.getText();
            // The path goes out exactly as typed, including an empty string when the field was
            // never filled.
            invokeRet(tstPrg.getJposControl(), "updateFirmware", new Object[] {firmwareFileName});
            outMsg.write(1, "updateFirmware was successful.");
        }
        catch (JposException je)
        {
            outMsg.writeError("updateFirmware", je);
        }
        catch (Exception exc)
        {
            outMsg.writeErrorInvokeRefect("updateFirmware", null, exc);
        }
        refreshFrameContent(tstPrg, outMsg);
    }

   
    /**
     * "resetStatistics" button call procedure
     */
    void btn_resetStatistics()
    {
        outMsg.write(1, "Try to resetStatistics() " + tstPrg.getDeviceClassName());
        try
        {
            // Reset and update both take their text from the lower area, so the same buffer can be
            // tried with either call.
            String statisticsBuffer = txtAreaResetOrUpdateStatsBuffer.getText();
            invokeRet(tstPrg.getJposControl(), "resetStatistics", new Object[] {statisticsBuffer});
            outMsg.write(1, "resetStatistics was successful.");
        }
        catch (JposException je)
        {
            outMsg.writeError("resetStatistics", je);
        }
        catch (Exception exc)
        {
            outMsg.writeErrorInvokeRefect("resetStatistics", null, exc);
        }
        refreshFrameContent(tstPrg, outMsg);
    }

    /**
     * "retrieveStatistics" button call procedure
     */
    void btn_retrieveStatistics()
    {
        outMsg.write(1, "Try to retrieveStatistics() " + tstPrg.getDeviceClassName());
        try
        {
            // The text goes in as element 0 of a one-element array, and the call may replace that
            // element. If it leaves the element alone, the area ends up showing its own input
            // again.
            String[] statisticsBuffer=new String[] {txtAreaRetrieveStatsBuffer.getText()};
            invokeRet(tstPrg.getJposControl(), "retrieveStatistics", new Object[] {statisticsBuffer});
            // Written back before the success message, so the area shows the returned buffer even
            // though nothing else is logged about it.
            txtAreaRetrieveStatsBuffer.setText(statisticsBuffer[0]);
            outMsg.write(1, "retrieveStatistics was successful.");
        }
        catch (JposException je)
        {
            outMsg.writeError("retrieveStatistics", je);
        }
        catch (Exception exc)
        {
            outMsg.writeErrorInvokeRefect("retrieveStatistics", null, exc);
        }
        refreshFrameContent(tstPrg, outMsg);
    }

    /**
     * "updateStatistics" button call procedure
     */
    void btn_updateStatistics()
    {
        outMsg.write(1, "Try to updateStatistics() " + tstPrg.getDeviceClassName());
        try
        {
            String statisticsBuffer=txtAreaResetOrUpdateStatsBuffer.getText();
            invokeRet(tstPrg.getJposControl(), "updateStatistics", new Object[] {statisticsBuffer});
            outMsg.write(1, "updateStatistics was successful.");
        }
        catch (JposException je)
        {
            outMsg.writeError("updateStatistics", je);
        }
        catch (Exception exc)
        {
            outMsg.writeErrorInvokeRefect("updateStatistics", null, exc);
        }
        refreshFrameContent(tstPrg, outMsg);
    }

    /**
     * clearOutput button call procedure
     */
    void btn_clearOutput()
    {
        outMsg.write(1, "Try to clearOutput() " + tstPrg.getDeviceClassName());
        try
        {
            // The subclass hook runs only after a successful clearOutput, and the refresh follows
            // in every case.
            invokeRet(tstPrg.getJposControl(), "clearOutput", null);
            tstPrg.doActionClearOutput(); // do an additional action in the derived classes
            outMsg.write(1, "ClearOutput was successful.");
        }
        catch (JposException je)
        {
            outMsg.writeError("clearOutput", je);
        }
        catch (Exception exc)
        {
            outMsg.writeErrorInvokeRefect("clearOutput", null, exc);
        }
        refreshFrameContent(tstPrg, outMsg);
    }

    /**
     * setDeviceEnabled property is enqueued procedure
     */
    void chkbox_DeviceEnabled(ItemEvent e)
    {
        // Skips the device call while refreshFrameContent is updating the check box. Otherwise
        // every refresh would write the value it had just read back to the device.
        if (inRefresh > 0)
        {
            return;
        }
        // The new check state comes from the event, so SELECTED means enable and DESELECTED means
        // disable.
        boolean TheState = (e.getStateChange() == ItemEvent.SELECTED);

        outMsg.write(1, "set DeviceEnabled to " + TheState);
        try
        {
            tstPrg.getJposControl().setDeviceEnabled(TheState);
            outMsg.write(1, "DeviceEnabled was successfully set to " + TheState);

            // The subclass hook gets the requested state, and it runs only if setDeviceEnabled did
            // not throw.
            tstPrg.doActionSetDeviceEnabled(TheState);
        }
        catch (JposException je)
        {
            outMsg.writeError("setDeviceEnabled", "" + TheState, je);
        }
        refreshFrameContent(tstPrg, outMsg);
    }

    /**
     * setAutoDisable property is enqueued procedure
     */
    void chkbox_AutoDisable(ItemEvent e)
    {
        if (inRefresh > 0)
        {
            return;
        }
        boolean TheState = (e.getStateChange() == ItemEvent.SELECTED);

        outMsg.write(1, "set AutoDisable to " + TheState);
        try
        {
            // AutoDisable is set through the name-based helper with the boolean from the event.
            invokeSetBoolean(tstPrg.getJposControl(), "setAutoDisable", TheState);
            outMsg.write(1, "AutoDisable was successfully set to " + TheState);
        }
        catch (JposException je)
        {
            outMsg.writeError("setAutoDisable", "" + TheState, je);
        }
        catch (Exception exc)
        {
            outMsg.writeErrorInvokeRefect("setAutoDisable", null, exc);
        }
        refreshFrameContent(tstPrg, outMsg);
    }

    /**
     * setFreezeEvents property is enqueued procedure
     */
    void chkbox_FreezeEvents(ItemEvent e)
    {
        if (inRefresh > 0)
        {
            return;
        }
        boolean TheState = (e.getStateChange() == ItemEvent.SELECTED);

        outMsg.write(1, "set FreezeEvents to " + TheState);
        try
        {
            // FreezeEvents is called on BaseControl directly, so only a JposException can be
            // expected here.
            tstPrg.getJposControl().setFreezeEvents(TheState);
            outMsg.write(1, "FreezeEvents was successfully set to " + TheState);
        }
        catch (JposException je)
        {
            outMsg.writeError("setFreezeEvents", "" + TheState, je);
        }
        refreshFrameContent(tstPrg, outMsg);
    }

    /**
     * setDataEventEnabled property is enqueued procedure
     */
    void chkbox_DataEventEnabled(ItemEvent e)
    {
        if (inRefresh > 0)
        {
            return;
        }
        boolean TheState = (e.getStateChange() == ItemEvent.SELECTED);

        outMsg.write(1, "set DataEventEnabled to " + TheState);
        try
        {
            // Like AutoDisable, DataEventEnabled is set by name through invokeSetBoolean.
            invokeSetBoolean(tstPrg.getJposControl(), "setDataEventEnabled", TheState);
            outMsg.write(1, "DataEventEnabled was successfully set to " + TheState);
        }
        catch (JposException je)
        {
            outMsg.writeError("setDataEventEnabled", "" + TheState, je);
        }
        catch (Exception exc)
        {
            outMsg.writeErrorInvokeRefect("setDataEventEnabled", "" + TheState, exc);
        }
        refreshFrameContent(tstPrg, outMsg);
    }

    /**
     * setPowerNotify property is enqueued procedure
     */
    void chkbox_PowerNotify(ItemEvent e)
    {
        if (inRefresh > 0)
        {
            return;
        }

        boolean NewState = (e.getStateChange() == ItemEvent.SELECTED);

        outMsg.write(1, "set PowerNotify to " + NewState);
        try
        {
            // The literals 1 and 0 are the values that the error text below labels JPOS_PN_ENABLED
            // and JPOS_PN_DISABLED.
            invokeSetInt(tstPrg.getJposControl(), "setPowerNotify", NewState ? 1 : 0);
            outMsg.write(1, "PowerNotify was successfully set to " + NewState);
        }
        catch (JposException je)
        {
            outMsg.writeError("setPowerNotify", NewState ? "JPOS_PN_ENABLED" : "JPOS_PN_DISABLED", je);
        }
        catch (Exception exc)
        {
            outMsg.writeErrorInvokeRefect("setPowerNotify", null, exc);
        }
        refreshFrameContent(tstPrg, outMsg);
    }

    /**
     * "Get all props" button call procedure
     */
    void btn_GetProperties()
    {
        // Becomes true once the state is seen as not closed. It alone decides whether the subclass
        // lists its specific properties at the end.
        boolean isOpen = false;
        BaseControl ctl = tstPrg.getJposControl();

        String str = "";

        outMsg.write(1, "Try to get all properties of " + tstPrg.getDeviceClassName());

        // the common properties
        outMsg.write(1, "common properties:");
        try
        {
            // v is reused in turn for State, CapPowerReporting, PowerNotify and PowerState, so
            // each use reads it right after its own assignment.
            int v;
            outMsg.write("DeviceControlDescription : '" + ctl.getDeviceControlDescription());
            outMsg.write("DeviceControlVersion     : " + ctl.getDeviceControlVersion());

            // The assignment inside the expression sets v to the state before the closed test that
            // follows.
            outMsg.write("State                    : "
                            + MessageWriterJpos.getJposStateText(v = ctl.getState()) + "(" + v
                            + ")");

            if (v == JposConst.JPOS_S_CLOSED)
            {
                outMsg.write("--- device closed ----");
            }
            else
            // still open
            {
                isOpen = true;

                outMsg.write("DeviceServiceDescription : '" + ctl.getDeviceServiceDescription()
                        + "'");
                outMsg.write("PhysicalDeviceDescription: '" + ctl.getPhysicalDeviceDescription()
                        + "'");
                outMsg.write("PhysicalDeviceName       : '" + ctl.getPhysicalDeviceName() + "'");

                outMsg.write("DeviceServiceVersion     : " + ctl.getDeviceServiceVersion());
                outMsg.write("Claimed                  : " + ctl.getClaimed());
                outMsg.write("DeviceEnabled            : " + ctl.getDeviceEnabled());

                if (supportsAutoDisable)
                {
                    outMsg.write("AutoDisable              : " + invokeRetBoolean(ctl, "getAutoDisable"));
                }

                // CapPowerReporting is read whenever the device is open, whether or not
                // supportsPowerStateModel is set.
                v = invokeRetInt(ctl, "getCapPowerReporting");

                outMsg.write("CapPowerReporting        : "
                                + MessageWriterJpos.getJposPowerReportingText(v) + " ("
                                + v + ")");

                outMsg.write("CheckHealthText          : '" + ctl.getCheckHealthText() + "'");

                if (supportsDataInputModel)
                {
                    outMsg.write("DataCount                : " + invokeRetInt(ctl, "getDataCount"));
                    outMsg.write("DataEventEnabled         : " + invokeRetBoolean(ctl, "getDataEventEnabled"));
                }

                outMsg.write("FreezeEvents             : " + ctl.getFreezeEvents());

                if (supportsOutputModel)
                {
                    outMsg.write("OutputID                 : " + invokeRetInt(ctl, "getOutputID"));
                }

                str = "";
                // Values other than the two constants are shown as "?? UNKNOWN" together with the
                // raw number.
                switch (v = invokeRetInt(ctl, "getPowerNotify"))
                {
                case JposConst.JPOS_PN_DISABLED:
                    str = "JPOS_PN_DISABLED";
                    break;
                case JposConst.JPOS_PN_ENABLED:
                    str = "JPOS_PN_ENABLED";
                    break;
                default:
                    str = "?? UNKNOWN";
                }
                outMsg.write("PowerNotify              : " + str + " (" + v + ")");

                str = "";
                v = invokeRetInt(ctl, "getPowerState");

                outMsg.write("PowerState               : " + MessageWriterJpos.getJposPowerStateText(v));

                // The flags come from btn_open and are cleared by btn_close. While they are false,
                // these capabilities are neither printed nor refreshed.
                if (supportsDeviceInformationReportingModel && dsVersionSuperiorTo1008)
                {
                    try
                    {
                        // Overwrites the capability fields, so the refresh at the end of this
                        // method enables the buttons from the freshest values.
                        capStatisticsReporting=invokeRetBoolean(ctl, "getCapStatisticsReporting");
                        outMsg.write("CapStatisticsReporting   : "+capStatisticsReporting);
                        capUpdateStatistics=invokeRetBoolean(ctl, "getCapUpdateStatistics");
                        outMsg.write("CapUpdateStatistics      : "+capUpdateStatistics);
                    }
                    catch (Exception exc)
                    {
                        outMsg.writeErrorInvokeRefect("gettting statistics capabilities", null, exc);
                    }
                }

                if (supportsUpdateFirmwareDeviceModel && dsVersionSuperiorTo1009)
                {
                    try
                    {
                        capUpdateFirmware=invokeRetBoolean(ctl, "getCapUpdateFirmware");
                        outMsg.write("CapUpdateFirmware        : "+capUpdateFirmware);

                        capCompareFirmwareVersion=invokeRetBoolean(ctl, "getCapCompareFirmwareVersion");
                        outMsg.write("CapCompareFirmwareVersion: "+capCompareFirmwareVersion);
                    }
                    catch (Exception exc)
                    {
                        outMsg.writeErrorInvokeRefect("gettting firmware update capabilities", null, exc);
                    }
                }

            }
        }
        catch (JposException je)
        {
            // Any failure ends the listing at that point. isOpen may already be true, so the
            // specific properties are still requested below.
            outMsg.writeErrorDescription("getting properties", je);
        }
        catch (Exception exc)
        {
            outMsg.writeErrorInvokeRefect("", null, exc);
        }

        // A device that is closed, or whose state could not be read, skips the subclass listing
        // but is still refreshed.
        if (isOpen)
        {
            // specific properties will only be fetched, if device is open
            outMsg.write(1, "specific properties:");
            tstPrg.doGetSpecificProperties();
        }
        refreshFrameContent(tstPrg, outMsg);
    }

    /*****************************************************************************
     * Generaly used methods
     * 
     *****************************************************************************/

    /**
     * refresh the current frame content some specific refreshes will be additionaly done by the Derived
     * Class
     */
    public void refreshFrameContent(IForJposCommonTest tstPrg, MessageWriterJpos outMsg)
    {
        // Uses the parameters, not the fields of the same names. Every caller in this class passes
        // the fields themselves.
        BaseControl jposCtl = tstPrg.getJposControl();
        // Every exit from this method below decrements the counter again. Handlers test for a
        // value above zero, so nested refreshes still block them.
        synchronized (this) { inRefresh++; } // this prevents the rekursive call of event call backs
        // (ChangedEven by set calls)

        int state = jposCtl.getState();
        boolean isClaimed = false;

        // States outside these four cases leave the text field unchanged.
        switch (state)
        {
        case JposConst.JPOS_S_CLOSED:
            txtfieldState.setText("Closed");
            break;
        case JposConst.JPOS_S_IDLE:
            txtfieldState.setText("Idle");
            break;
        case JposConst.JPOS_S_BUSY:
            txtfieldState.setText("Busy");
            break;
        case JposConst.JPOS_S_ERROR:
            txtfieldState.setText("Error");
            break;
        }
        // if the device is not open, don't try to get the values from JPOS
        // device
        if (state == JposConst.JPOS_S_CLOSED)
        {
            // These setSelected calls fire the item listeners, which return at once because
            // inRefresh is positive.
            chkboxDeviceEnabled.setSelected(false);
            chkboxFreezeEvents.setSelected(false);

            if (supportsDataInputModel)
            {
                chkboxDataEventEnabled.setSelected(false);

                if (supportsAutoDisable)
                {
                    chkboxAutoDisable.setSelected(false);
                }
                if (supportsClearInputProperties)
                {
                	// Undoes the grey that the open branch applies when the service version is
                	// below 1010000.
                	btnClearInputProperties.setBackground(btnClaim.getBackground()); // restore the default button color
                }
            }

            if (supportsPowerStateModel)
            {
                chkboxPowerNotify.setSelected(false);
            }
            
            if (supportsDeviceInformationReportingModel)
            {
                // While closed, all statistics and firmware buttons are enabled and shown active.
                // The capability labels read unknown because there is no service to ask.
                buttonRetrieveStatistics.setBackground(activeColorButton); // set to active
                buttonResetStatistics.setBackground(activeColorButton); // set to active
                buttonUpdateStatistics.setBackground(activeColorButton); // set to active
                buttonResetStatistics.setEnabled(true);
                buttonUpdateStatistics.setEnabled(true);
                buttonRetrieveStatistics.setEnabled(true); // set to active
                setJSimpleFieldState(lblCapStatisticsReporting,"unknown");
                setJSimpleFieldState(lblCapUpdateStatistics,"unknown");
            }
            
            if (supportsUpdateFirmwareDeviceModel)
            {
                buttonCompareFirmwareVersion.setBackground(activeColorButton); // set to active
                buttonCompareFirmwareVersion.setEnabled(true); // set to active
                buttonUpdateFirmware.setBackground(activeColorButton); // set to active
                buttonUpdateFirmware.setEnabled(true); // set to active
                buttonBrowseFirmwareFile.setBackground(activeColorButton); // set to active
                
                setJSimpleFieldState(lblCapUpdateFirmware,"unknown");
                
                if (supportsDeviceInformationReportingModel)
                {
                    buttonResetStatistics.setEnabled(true);
                    buttonUpdateStatistics.setEnabled(true);
                    buttonRetrieveStatistics.setEnabled(true); // set to active
                }
                buttonUpdateFirmware.setEnabled(true); // set to active
                buttonCompareFirmwareVersion.setEnabled(true); // set to active

                setJSimpleFieldState(lblCapCompareFirmwareVersion,"unknown");
                if (supportsDeviceInformationReportingModel)
                {
                    setJSimpleFieldState(lblCapStatisticsReporting,"unknown");
                    setJSimpleFieldState(lblCapUpdateStatistics,"unknown");
                }
            }
            
            // The subclass gets its refresh in the closed case too, before the counter drops.
            tstPrg.refreshFrameContentSpecific(outMsg);

            // Decremented before the early return, so the open path below never runs with a
            // leftover count.
            synchronized (this) { inRefresh--; } // restore the state
            return;
        }
        try
        {
            // If getClaimed throws, the capability-based enabling in this try is skipped as well,
            // and isClaimed stays false, so the non-sharable branch below unchecks DeviceEnabled.
            isClaimed = jposCtl.getClaimed();
            
            if (supportsUpdateFirmwareDeviceModel)
            {
                // For example, capUpdateFirmware false gives the label "CapUpdateFirmware = false"
                // and disables the updateFirmware button.
                setJSimpleFieldState(lblCapUpdateFirmware,""+capUpdateFirmware);
                buttonUpdateFirmware.setEnabled(capUpdateFirmware);
                setJSimpleFieldState(lblCapCompareFirmwareVersion,""+capCompareFirmwareVersion);
                buttonCompareFirmwareVersion.setEnabled(capCompareFirmwareVersion);
            }
            if (supportsDeviceInformationReportingModel)
            {
                setJSimpleFieldState(lblCapStatisticsReporting,""+capStatisticsReporting);
                buttonRetrieveStatistics.setEnabled(capStatisticsReporting);
                setJSimpleFieldState(lblCapUpdateStatistics,""+capUpdateStatistics);
                buttonResetStatistics.setEnabled(capUpdateStatistics);
                buttonUpdateStatistics.setEnabled(capUpdateStatistics);
            }

        }
        catch (JposException je)
        {
            outMsg.writeError("getClaimed", je);
        }

        // mark if the Device is Enabled
        if (this.supportsSharableModel)
        {
            try
            {
                // A sharable device may be enabled without being claimed, so the value is read
                // every time.
                chkboxDeviceEnabled.setSelected(jposCtl.getDeviceEnabled());
            }
            catch (JposException je)
            {
                outMsg.writeError("getDeviceEnabled", je);
                chkboxDeviceEnabled.setSelected(false);
            }
        }
        else
        {
            // normal behaviour
            try
            {
                // Without the sharable model, DeviceEnabled is read only while claimed. Otherwise
                // the box is unchecked without asking the device.
                if (isClaimed)
                {
                    chkboxDeviceEnabled.setSelected(jposCtl.getDeviceEnabled());
                }
                else
                {
                    chkboxDeviceEnabled.setSelected(false);
                }
            }
            catch (JposException je)
            {
                outMsg.writeError("getDeviceEnabled", je);
                chkboxDeviceEnabled.setSelected(false);
            }
        }

        try
        {
            // A failed read unchecks the box, so the display errs towards events not frozen.
            chkboxFreezeEvents.setSelected(jposCtl.getFreezeEvents());
        }
        catch (JposException je)
        {
            outMsg.writeError("getFreezeEvents", je);
            chkboxFreezeEvents.setSelected(false);
        }

        if (this.supportsDataInputModel)
        {
            try
            {
                // A JposException unchecks the box, while any other exception only logs and leaves
                // the previous check state.
                chkboxDataEventEnabled.setSelected(invokeRetBoolean(jposCtl, "getDataEventEnabled"));
            }
            catch (JposException je)
            {
                outMsg.writeError("getDataEventEnabled", je);
                chkboxDataEventEnabled.setSelected(false);
            }
            catch (Exception exc)
            {
                outMsg.writeErrorInvokeRefect("getDataEventEnabled", null, exc);
            }

            if (supportsAutoDisable)
            {
                try
                {
                    chkboxAutoDisable.setSelected(invokeRetBoolean(jposCtl, "getAutoDisable"));
                }
                catch (JposException je)
                {
                    outMsg.writeError("getAutoDisable", je);
                    chkboxAutoDisable.setSelected(false);
                }
                catch (Exception exc)
                {
                    outMsg.writeErrorInvokeRefect("getAutoDisable", null, exc);
                    chkboxAutoDisable.setSelected(false);
                }
            }
            // Only the colour changes. The button stays enabled, and clicking it still attempts
            // the call on an older service.
            if (supportsClearInputProperties && !dsVersionSuperiorTo1010)
            {
            		btnClearInputProperties.setBackground(Color.gray); // set to inactive
            }
            
        }

        if (this.supportsPowerStateModel)
        {
            try
            {
                // Checked only for JPOS_PN_ENABLED, so every other value leaves the box unchecked.
                chkboxPowerNotify.setSelected(invokeRetInt(jposCtl, "getPowerNotify") == JposConst.JPOS_PN_ENABLED);
            }
            catch (JposException je)
            {
                outMsg.writeError("getPowerNotify", je);
                chkboxPowerNotify.setSelected(false);
            }
            catch (Exception exc)
            {
                outMsg.writeErrorInvokeRefect("getPowerNotify", null, exc);
                chkboxPowerNotify.setSelected(false);
            }
        }

        // Only the colour is set here. Whether these buttons are enabled follows the capability
        // fields set earlier in this method.
        if (this.supportsDeviceInformationReportingModel && !dsVersionSuperiorTo1008)
        {
            buttonRetrieveStatistics.setBackground(inactiveColorButton); // set to inactive
            buttonResetStatistics.setBackground(inactiveColorButton); // set to inactive
            buttonUpdateStatistics.setBackground(inactiveColorButton); // set to inactive
        }

        // Browse is greyed together with the firmware calls, although it only opens the file
        // chooser and stays clickable.
        if (this.supportsUpdateFirmwareDeviceModel && !dsVersionSuperiorTo1009)
        {
            buttonCompareFirmwareVersion.setBackground(inactiveColorButton); // set to inactive
            buttonUpdateFirmware.setBackground(inactiveColorButton); // set to inactive
            buttonBrowseFirmwareFile.setBackground(inactiveColorButton); // set to inactive
            
        }

        // The subclass refresh runs last, after the common widgets have settled, and the counter
        // is still raised while it runs.
        tstPrg.refreshFrameContentSpecific(outMsg);
        synchronized (this) { inRefresh--; }
    }

    /** Color of an active button. All give same values, so do with one button only */
    private static Color activeColorButton;

    /** Color of an inactive button. All give same values, so do with one button only */
    private static Color inactiveColorButton = Color.gray;

    /** Sets state of a JSimple LABEL to given value */
    public static void setJSimpleFieldState(JLabel t, String state)
    {
        // Looks for the first '='. A label without one is left unchanged.
        int pos = t.getText().indexOf('=');
        if (pos < 0)
            return;

        // Keeps everything up to and including '=', then adds a space and the new value. For
        // "CapUpdateFirmware = unknown" with "true", the result is "CapUpdateFirmware = true", so
        // repeated calls do not pile up values.
        t.setText(t.getText().substring(0, pos + 1) + " " + state);
    }

    /**
     * Translates the JVM string to byte array, resolving backslash escape sequences.
     */
    static int translateWriteString(String str, byte[] bdest)
    {
        // Copies str into bdest and turns backslash escapes into single bytes. It returns the
        // number of bytes written. Each escape yields fewer bytes than its source text, so the
        // output is never longer than the bytes read. bdest must hold str.getBytes().length bytes.
        // An empty string returns 0 and leaves bdest untouched.
        int IsEscMode = 0;
        // IsEscMode is 0 while copying, 1 after a backslash, 2 after \x while waiting for the
        // first hex digit, and 3 while waiting for the second. EscValue collects the hex value.
        int EscValue = 0;
        int i, j, count;

        // count starts as the character count. For a non-empty string it is replaced by the number
        // of bytes written.
        count = str.length();

        if (count > 0)
        {
            // getBytes uses the platform default charset, so a non-ASCII character may become
            // several bytes, and the loop walks bytes rather than characters.
            byte[] bsrc = str.getBytes();

            j = 0;
            for (i = 0; i < bsrc.length; ++i)
            {
                // A backslash only starts an escape in mode 0. With a doubled backslash, the
                // second one lands in the unknown-escape branch and writes a single backslash
                // byte.
                if (IsEscMode == 0 && bsrc[i] == '\\')
                {
                    ++IsEscMode;
                }
                else if (IsEscMode == 1)
                {
                    // Each recognised letter writes exactly one byte and returns to mode 0, so the
                    // two-byte source sequence becomes one output byte.
                    if (bsrc[i] == 'n')
                    {
                        bdest[j++] = '\n';
                        IsEscMode = 0;
                    }
                    else if (bsrc[i] == 'f')
                    {
                        bdest[j++] = (byte) '\f';
                        IsEscMode = 0;
                    }
                    else if (bsrc[i] == 'a')
                    {
                        bdest[j++] = (byte) 0x06;
                        IsEscMode = 0;
                    }
                    else if (bsrc[i] == 'r')
                    {
                        bdest[j++] = '\r';
                        IsEscMode = 0;
                    }
                    else if (bsrc[i] == 'e')
                    {
                        bdest[j++] = (byte) 0x1b;
                        IsEscMode = 0;
                    }
                    else if (bsrc[i] == 'd')
                    {
                        bdest[j++] = (byte) 0x10;
                        IsEscMode = 0;
                    }
                    else if (bsrc[i] == 'g')
                    {
                        bdest[j++] = (byte) 0x1d;
                        IsEscMode = 0;
                    }
                    else if (bsrc[i] == 'o')
                    {
                        bdest[j++] = (byte) 0x04;
                        IsEscMode = 0;
                    }
                    else if (bsrc[i] == 'q')
                    {
                        bdest[j++] = (byte) 0x05;
                        IsEscMode = 0;
                    }
                    else if (bsrc[i] == 'x')
                    {
                        // \x consumes no output yet and moves on to read hex digits.
                        ++IsEscMode;
                    }
                    else
                    {
                        // unknown escape: write the char itself
                        bdest[j++] = bsrc[i];
                        IsEscMode = 0;
                    }

                }
                else if (IsEscMode == 2)
                {
                    // The first hex digit is taken from the ranges 0-9, a-f or A-F. For "\x4A",
                    // '4' gives EscValue 4 and moves to mode 3.
                    EscValue = 0;
                    if (bsrc[i] <= '9' && bsrc[i] >= '0')
                    {
                        EscValue = bsrc[i] - '0';
                    }
                    else if (bsrc[i] <= 'f' && bsrc[i] >= 'a')
                    {
                        EscValue = bsrc[i] + 10 - 'a';
                    }
                    else if (bsrc[i] <= 'F' && bsrc[i] >= 'A')
                    {
                        EscValue = bsrc[i] + 10 - 'A';
                    }
                    else
                    {
                        // write Esc char
                        bdest[j++] = (byte) '\\';
                        // For an invalid first digit, backslash and 'x' are written and the
                        // offending byte is dropped by the continue. "\xg" is 3 bytes in and 2
                        // bytes out.
                        bdest[j++] = 'x';
                        IsEscMode = 0;
                        continue;
                    }
                    ++IsEscMode;
                }
                else if (IsEscMode >= 3)
                {
                    // The second digit is added after shifting the first by 16. For "\x4A", 4*16 +
                    // 10 = 74, written as a single byte.
                    EscValue *= 16;
                    if (bsrc[i] <= '9' && bsrc[i] >= '0')
                    {
                        EscValue += bsrc[i] - '0';
                    }
                    else if (bsrc[i] <= 'f' && bsrc[i] >= 'a')
                    {
                        EscValue += bsrc[i] + 10 - 'a';
                    }
                    else if (bsrc[i] <= 'F' && bsrc[i] >= 'A')
                    {
                        EscValue += bsrc[i] + 10 - 'A';
                    }
                    else
                    {
                        // write Esc char
                        bdest[j++] = (byte) '\\';
                        // For an invalid second digit, backslash, 'x' and '?' are written in place
                        // of the four source bytes, and both digit bytes are lost.
                        bdest[j++] = 'x';
                        bdest[j++] = '?';
                        IsEscMode = 0;
                        continue;
                    }
                    // The cast keeps the low 8 bits, so "\xff" gives 255, stored as byte -1.
                    bdest[j++] = (byte) EscValue;

                    // Prints each decoded value to standard output, which is separate from the
                    // MessageWriterJpos log.
                    System.out.println("EscValue is " + EscValue);

                    IsEscMode = 0;
                }
                else
                    bdest[j++] = bsrc[i];
            }
            // Escapes left open at the end of the string write nothing. A trailing backslash, or
            // \x without digits, is dropped from the result.
            count = j;
        }
        // Returns the number of valid bytes in bdest, which may be fewer than the length of the
        // array.
        return (count);
    } // method translateWriteString()

} // public class CommonJposTest
