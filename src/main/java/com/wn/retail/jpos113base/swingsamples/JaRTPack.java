package com.wn.retail.jpos113base.swingsamples;

import com.wn.retail.awt.WeightGridLayoutS;
import com.wn.retail.swing.JFramePanel;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ToolTipManager;

import jpos.config.JposEntry;
import jpos.config.JposEntryRegistry;
import jpos.loader.JposServiceLoader;
import jpos.loader.JposServiceManager;

/**
 * This class provides a User Interface to select and use the several
 * devices of a POS System via the POS Service (JavaPOS). It shows
 * how to use the jpos interfaces in order to build an application
 * for retail devices.
 * <br>This class provides:
 * - the interface to choose which class to open
 * - the configuration of a session to access a JXFS device
 * 		an access to the test program provided for each class
 */

@SuppressWarnings("deprecation")
public class JaRTPack extends Applet implements ItemListener, Runnable {
    /**
     * main appends the text between the first and last space of this string to the version shown
     * in the frame title.
     */
    public static final String SVN_REVISION = "$Revision: 17868 $";			// to be used with Subversion
    public static final String SVN_DATE = "$LastChangedDate:: 2014-09-16 14:40:03 #$";
    /**
     * Frame that hosts this panel when started through main; it is null when the applet
     * constructor is used, and then exit, error dialogs and the hiding or restoring of the window
     * in run all skip the frame.
     */
    private Frame FatherFrame;
    /**
     * Set by main to the argument that follows -geometry on the command line.
     */
    String geometryString = null;

    /**
     * Base of the version text in the standalone window title; main may append revision and date
     * parts to it.
     */
    public static final String VERSION = "1.13";

    // Section of fonts used ---------------------------------------------------
    static Font fontNormal12   = new Font("Arial", Font.BOLD,  12);
    static Font fontNormal     = new Font("Arial", Font.BOLD,  14);
    static Font fontNormalP    = new Font("Arial", Font.PLAIN, 14);
    /**
     * Used for the About, Reset and Exit buttons; build sets fontNormal as the panel's own font.
     */
    static Font fontExit       = new Font("Arial", Font.BOLD,  16);

    /**
     * Property names looked up in each JposEntry to find the test class for extended (expert) and
     * simple mode.
     */
    public static final String TEST_PROGRAM_NAME_EXPERT = "testprogram";
    public static final String TEST_PROGRAM_NAME_SIMPLE = "testprogramsimple";

    /**
     * Test class launched instead of the entry's own test program when the hub category, which is
     * always the first check box when present, is selected.
     */
    public static final String TEST_PROGRAM_NAME_UDM_POSDEVICEHUB = "com.wn.retail.jpos.udm.devicehub.swingsamples.POSDeviceHubTest";

    /**
     * Bounds computed by main from the defaults and the geometry arguments; run resets the frame
     * to them when a test program has moved or resized the frame.
     */
    private static Rectangle initialWindowBounds = null;

    /**
     * Fixed snapshot of one registry entry's properties, with empty strings used for properties
     * the entry lacks.
     */
    class JaRTPackJPOSEntry {
        private String deviceClass;
        private String name;
        private String description;
        private String serviceClass;
        private String vendorName;
        private String testSimpleProgram;
        private String testExpertProgram;
        private String lastModifiedTime;

        /**
         * The expert program comes before the simple one in the parameter list;
         * initJaRTPackJPOSEntry passes testPrgE and then testPrgS to match this order.
         */
        JaRTPackJPOSEntry(String deviceClass, String name, String description, String serviceClass,
                              String vendorName, String testExpertProgram, String testSimpleProgram, String lastModifiedTime)
        {
            this.deviceClass = deviceClass;
            this.name = name;
            this.description = description;
            this.serviceClass = serviceClass;
            this.vendorName = vendorName;
            this.testExpertProgram = testExpertProgram;
            this.testSimpleProgram = testSimpleProgram;
            this.lastModifiedTime = lastModifiedTime;
        }

        String getName()     { return name; }
        String getDeviceClass() { return deviceClass; }
        String getDescription() { return description; }
        String getServiceClass() { return serviceClass; }
        String getVendorName()  { return vendorName;  }
        String getTestExpertProgram() { return testExpertProgram; }
        String getTestSimpleProgram() { return testSimpleProgram;  }
        String getLastModifiedTime()  { return lastModifiedTime;  }
    }

    /**
     * Filled by initJaRTPackJPOSEntry with the usable entries sorted ascending by logical name; it
     * stays null when the JavaPOS classes cannot be loaded.
     */
    JaRTPackJPOSEntry jaRTPackJPOSEntry[] = null;

    /**
     * Pairs a category name with the open name to preselect in the combo; itemStateChanged
     * overwrites defaultName each time the user picks a name, so returning to a category restores
     * the last choice.
     */
    class DeviceCategories {
        String className;
        String defaultName;

        public DeviceCategories(String className, String defaultName) {
            this.className = className;
            this.defaultName = defaultName;
        }
    }

    //names of the device classes are read at start and never changed
    DeviceCategories deviceCategories[] = new DeviceCategories[0];
    /**
     * Maps open name to entry for the currently selected category only; it is cleared and refilled
     * on each category selection and read by actualizeGUI.
     */
    Hashtable actualDeviceServices = new Hashtable();
    /**
     * An empty string means that no category is chosen, and btnSubmitDone then refuses to launch;
     * it is set on category selection and cleared by reset.
     */
    String actualDeviceClass = "";
    /**
     * Handshake between a Submit handler and run: 0 idle, 1 JavaPOS launch, 2 JXFS launch. The
     * handler sets it before starting the thread, and run resets it to 0 right before invoking the
     * test main or on any failure.
     */
    int submitWhat = 0;
    /**
     * Index 0 holds the simple and index 1 the expert test class name, chosen by the state of the
     * extended-test box.
     */
    String[] strTestProgramName = new String[2];

    JLabel labelVendor;
    JLabel labelDescription;
    JLabel labelTestprogram;
    JFramePanel panelSubmit;
    JPanel panelPOSDevice;

    //GUI elements
    ImageIcon iiBallSelected     = null;             //display selected device class button
    ImageIcon iiBallNotSelected  = null;             //display unselected device class button

    /**
     * Makes the category boxes mutually exclusive; the hidden extra box is also in the group, so
     * selecting it is how reset deselects every visible category.
     */
    ButtonGroup chkboxgrpDeviceClasses = null;                      // to have it mutually exclusive
    JCheckBox chkboxExtendedTest;
    JCheckBox chkboxInBackground;
    JCheckBox chkboxTrace;

    /**
     * Has one slot per category plus a final hidden slot at index deviceCategories.length that is
     * used for reset.
     */
    JCheckBox[] chkboxPOSDevice = null;
    /**
     * Lists the open names of the selected category; its item events go to itemStateChanged.
     */
    JComboBox choiceDeviceService;

    JTextField txtfldJxfsRepositoryDir;
    JTextField txtfldJxfsApplName;
    JTextField txtfldJxfsWorkstationName;
    /**
     * Editable, so other service manager class names can be typed in; the selected text becomes
     * the first field of the JXFS open parameter string built in run.
     */
    JComboBox choiceJxfsSDName
            = new JComboBox(new String[] { 		// add here other Service Manager libraries if available or wanted
                                                   "com.jxfs.forum.communication.local.SpecificDeviceManagerLOCAL",
                                                   "com.jxfs.forum.communication.rmi.SpecificDeviceManagerRMI",
                                           }
    );

    /**
     * Loaded in the constructor from samples.properties and empty if the file is missing; main
     * reads the window title and JXFS defaults from it.
     */
    Properties prgSettings = new Properties();
    /**
     * Created only when JavaPOS is present; reset and actualizeGUI call it only on paths that need
     * JavaPOS.
     */
    JposEntryAdditionalSettingsPanel jposEntryAdditionalSettingsPanel = null;

    /**
     * Applet entry: with no frame, the frame-related steps elsewhere are skipped.
     */
    public JaRTPack() {
        this((Frame)null);
    }

    /**
     * Only loads the settings; no components exist until build is called, by init in applet mode
     * or by main in standalone mode.
     */
    public JaRTPack( Frame fatherFrame) {
        FatherFrame = fatherFrame;
        String filename = "samples.properties";
        try {
            CommonTest.dbg(getClass().getName() + ": trying to read '" +  filename + "' as SystemResource.");
            // A null stream leaves prgSettings empty; any exception while loading is logged and
            // swallowed, so a bad file never stops start-up.
            InputStream in = CommonTest.getPropertiesStream(filename);
            if (in != null) {
                CommonTest.dbg(getClass().getName() + ": reading '" + filename);
                prgSettings.load(in);
                in.close();
            } else {
                CommonTest.dbg(getClass().getName() +
                        ": could not read '" + filename);
            }
        } catch(Exception e) {
            CommonTest.dbg(getClass().getName() + ": could not read '" +  filename + "':error:  " +  e.getMessage());
        }
    }

    /***************************** Methods of Class JaRTPack */

    /** build the screen and and so on... */

    public void build() {
        // Decides whether the category boxes, the combo and the JavaPOS Submit button are enabled.
        boolean hasJPOS = jposExists();

        // Must come before the check box loop because it replaces the empty deviceCategories array
        // that sizes the loop.
        initJaRTPackJPOSEntry();

        byte[]  baSelectedBytes	= null;
        byte[]  baNotSelected = null;
        // Image bytes come from resources through CommonTest and become the check box icons below.
        baSelectedBytes = CommonTest.getFileContentAsResource("ball2.gif");
        baNotSelected = CommonTest.getFileContentAsResource("ball1.gif");
        iiBallSelected    = new ImageIcon(baSelectedBytes, "Enabled");
        iiBallNotSelected = new ImageIcon(baNotSelected, "Disabled");

        int count = deviceCategories.length;
        JButton button = null;
        //1 more element for invisible reset checkbox
        chkboxPOSDevice = new JCheckBox[count+1];

        // Top-level grid with 6 columns and 10 rows; each component added below is placed by the
        // cell and span values in its constraint string.
        WeightGridLayoutS wgl = new WeightGridLayoutS(6,10);
        setLayout(wgl);
        setBackground(Color.lightGray);

        // One column with one row for each category, so each category box gets its own row inside
        // the scroll pane.
        panelPOSDevice = new JPanel(new WeightGridLayoutS(1, count));
        this.setFont(fontNormal);

        chkboxgrpDeviceClasses = new ButtonGroup();
        for(int i = 0; i < count; i++) {
            // The box text must equal the category name, because itemStateChanged reads the text
            // back to find the category.
            chkboxPOSDevice[i] = new JCheckBox(deviceCategories[i].className, false);
            chkboxPOSDevice[i].setIcon(iiBallSelected);
            chkboxPOSDevice[i].setSelectedIcon(iiBallNotSelected);
            chkboxgrpDeviceClasses.add(chkboxPOSDevice[i]);
            panelPOSDevice.add(chkboxPOSDevice[i], "x=0 y="+i+" xs=1 ys=1 ia=1");

            chkboxPOSDevice[i].addItemListener(this);
            // Without JavaPOS the boxes are shown but cannot be selected.
            chkboxPOSDevice[i].setEnabled(hasJPOS);
            chkboxPOSDevice[i].setToolTipText("<html>" +
                    "Select here the JavaPOS device category of the device<br>" +
                    " to be tested.");
        }

        // Hidden reset box at index count; it is never shown but belongs to the group so that
        // selecting it clears the visible selection.
        chkboxPOSDevice[count] = new JCheckBox("", false);
        chkboxPOSDevice[count].setVisible(false);
        chkboxgrpDeviceClasses.add(chkboxPOSDevice[count]);

        JFramePanel devicePanel = new JFramePanel();
        devicePanel.setLayout(new WeightGridLayoutS(1, 1));
        JScrollPane sp = null;
        devicePanel.add(sp = new JScrollPane(panelPOSDevice,
                                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER
                          ), "x=0 y=0 xs=1 ys=1");

        // 20*3/2 = 30 pixels per scroll step.
        sp.getVerticalScrollBar().setUnitIncrement(20*3/2);

        // The scrollable category list takes the upper-left part of the grid.
        add(devicePanel, "x=0 y=0 xs=3 ys=5 ia=5");
        devicePanel.setTitle("POS Devices (JavaPOS, possibly OPOS via CallGate)");

        // The About, Reset and Exit buttons share the fontExit font and only forward to their
        // handler methods.
        button = new JButton("About");
        button.setFont(fontExit);
        add(button, "x=5 y=0 xs=1 ys=2 ia=5");
        button.addActionListener(new ActionListener() {
                                     public void actionPerformed(ActionEvent e) {
                                         btnAboutDone();
                                     }
                                 }
                                );


        button = new JButton("Reset");
        add(button, "x=3 y=0 xs=1 ys=2");
        button.setFont(fontExit);
        button.addActionListener(new ActionListener() {
                                     public void actionPerformed(ActionEvent e) {
                                         btnResetDone();
                                     }
                                 }
                                );

        button = new JButton("Exit");
        add(button, "x=4 y=0");
        button.setFont(fontExit);
        button.addActionListener(new ActionListener() {
                                     public void actionPerformed(ActionEvent e) {
                                         btnExitDone();
                                     }
                                 }
                                );
        //-------------
        boolean hasJXFS = jxfsExists();
        // The JXFS fields are enabled only when jxfsExists finds the JXFS control class.
        JFramePanel jxfsPanel = new JFramePanel(new WeightGridLayoutS(3, 5), 1);
        jxfsPanel.setTitle("Financial Devices (JXFS)");
        add(jxfsPanel, "x=3 y=2 xs=3 ys=3 ia=2");

        // Hard-coded default; main replaces it with jartpack.jxfs.repositoryDir when that property
        // is set.
        txtfldJxfsRepositoryDir = new JTextField("C:/Retail/Software/jxfs/wn/conf", 80);
        txtfldJxfsRepositoryDir.setEnabled(hasJXFS);
        txtfldJxfsRepositoryDir.setToolTipText("" +
                "<html>" +
                "Name of subdirectory where the JXFS <b>Read.repository</b> is located.<br>" +
                "Note: The name Read.repository is fix.");

        jxfsPanel.add(txtfldJxfsRepositoryDir, "x=1 y=0 xs=2 ys=1 ia=2");
        jxfsPanel.add(new JLabel("Repository directory:"), "x=0 y=0 xs=1 ys=1 ia=2");

        txtfldJxfsApplName = new JTextField("JxfsTestPrg", 40);
        txtfldJxfsApplName.setToolTipText("Name of Testprogram as used in the JXFS Repository.");
        txtfldJxfsApplName.setEnabled(hasJXFS);
        jxfsPanel.add(txtfldJxfsApplName, "x=1 y=1 xs=2 ys=1 ia=2");
        jxfsPanel.add(new JLabel("Testprogram:"), "x=0 y=1 xs=1 ys=1 ia=2");

        choiceJxfsSDName.setToolTipText("Name of Service Manager - either local or remote.");
        // Editable, so main can set a service manager name from the settings that is not in the
        // list.
        choiceJxfsSDName.setEditable(true);
        choiceJxfsSDName.setEnabled(hasJXFS);

        txtfldJxfsWorkstationName = new JTextField("workstation", 40);
        txtfldJxfsWorkstationName.setToolTipText("Name of Workstation  as used in the JXFS Repository.");
        jxfsPanel.add(txtfldJxfsWorkstationName, "x=1 y=2 xs=2 ys=1 ia=2");
        jxfsPanel.add(new JLabel("Workstation:"), "x=0 y=2 xs=1 ys=1 ia=2");
        txtfldJxfsWorkstationName.setEnabled(hasJXFS);


        jxfsPanel.add(choiceJxfsSDName, "x=0 y=3 xs=3 ys=1 ia=2");

        button = new JButton("Submit");
        button.setToolTipText("Press here to start the JXFS testprogram with specified directoy of Repostory");
        button.setEnabled(hasJXFS);
        jxfsPanel.add(button, "x=0 y=4 xs=3 ys=1 ia=2");
        button.addActionListener(new ActionListener() {
                                     public void actionPerformed(ActionEvent e) {
                                         btnSubmitJXFSDone();
                                     }
                                 }
                                );
        //-------------------
        panelSubmit = new JFramePanel(new WeightGridLayoutS(4, 6), 1, 1, 1, 5, 8, 2);
        // Holds the open-name combo, the mode boxes, the entry labels, the extra settings panel
        // and the JavaPOS Submit button.
        panelSubmit.setTitle("Choose a JavaPOS device");

        // Starts empty; itemStateChanged fills it when a category is selected.
        choiceDeviceService = new JComboBox();
        panelSubmit.add(choiceDeviceService, "x=0 y=0 xs=2 ys=1 ia=5");
        choiceDeviceService.setEditable(false);
        choiceDeviceService.addItemListener(this);
        choiceDeviceService.setToolTipText("<html>" +
                "Select here the open name of the JavaPOS device<br>" +
                "after the device category has been selected.");
        choiceDeviceService.setEnabled(hasJPOS);


        panelSubmit.add(labelVendor = new JLabel(""), "x=0 y=1 xs=2 ys=1");
        panelSubmit.add(labelTestprogram = new JLabel(""), "x=0 y=3 xs=4 ys=1");

        panelSubmit.add(labelDescription = new JLabel(""), "x=0 y=4 xs=4 ys=1");

        //chkboxExtendedTest
        chkboxExtendedTest = new JCheckBox("Extended Test", false);
        // setIcon gives the look of the unselected state and setSelectedIcon the look of the
        // selected state.
        chkboxExtendedTest.setIcon(iiBallSelected);
        chkboxExtendedTest.setSelectedIcon(iiBallNotSelected);
        chkboxExtendedTest.setToolTipText("Allows to select the mode. Do not select for Simple TestMode");
        panelSubmit.add(chkboxExtendedTest, "x=2 y=0 xs=1 ys=1 ia=1");
        // Toggling this box switches the test class label between the simple and expert names in
        // itemStateChanged.
        chkboxExtendedTest.addItemListener(this);

        //chkboxInBackground
        chkboxInBackground = new JCheckBox("Open in new Window", false);
        chkboxInBackground.setIcon(iiBallSelected);
        chkboxInBackground.setSelectedIcon(iiBallNotSelected);
        chkboxInBackground.setToolTipText("Starts the test program in background. Multiple starts of testprograms are possible");
        panelSubmit.add(chkboxInBackground, "x=2 y=1 xs=2 ys=1 ia=1");
        // Its listener does nothing for this box; run reads its state to decide whether to hide
        // the main frame.
        chkboxInBackground.addItemListener(this);

        //chkboxTrace
        chkboxTrace = new JCheckBox("Temporary Trace", false);
        chkboxTrace.setIcon(iiBallSelected);
        chkboxTrace.setSelectedIcon(iiBallNotSelected);
        chkboxTrace.setToolTipText("Select to show temporary Device Controls Trace to stdout");
        // No listener; btnSubmitDone reads it only when Submit is pressed.
        panelSubmit.add(chkboxTrace, "x=3 y=0 xs=1 ys=1");

        if(hasJPOS) {
            //don't call addItemListener() on this; will be handled explicitly!
            jposEntryAdditionalSettingsPanel = new JposEntryAdditionalSettingsPanel();
            // Built before selectOpenName is called, so the panel starts with no open name
            // selected.
            jposEntryAdditionalSettingsPanel.build();

            jposEntryAdditionalSettingsPanel.selectOpenName("");
            panelSubmit.add(jposEntryAdditionalSettingsPanel, "x=2 y=2 xs=2 ys=1 il=5 ir=5 it=2 ib=2");
        }

        //btnSubmit
        button = new JButton("Submit");
        // Disabled without JavaPOS, so btnSubmitDone and the JavaPOS branch of run are reached
        // only when the JavaPOS classes are present.
        button.setToolTipText("Press here to execute the JavaPOS test program");
        button.setEnabled(hasJPOS);

        panelSubmit.add(button, "x=0 y=5 xs=4 ys=1 ia=2");
        button.addActionListener(new ActionListener() {
                                     public void actionPerformed(ActionEvent e) {
                                         btnSubmitDone();
                                     }
                                 }
                                );
        add(panelSubmit, "x=0 y=5 xs=6 ys=5 ia=5");

        // Tooltips stay visible until the pointer leaves and reappear with no delay.
        ToolTipManager ttm = ToolTipManager.sharedInstance();
        ttm.setDismissDelay(Integer.MAX_VALUE);
        ttm.setReshowDelay(0);
    }

    /**
     * Presence test by loading a JXFS control class; only ClassNotFoundException counts as absent.
     */
    public boolean jxfsExists() {
        try {
            Class.forName("com.jxfs.control.cdr.JxfsCashRecycler");
            return(true);
        } catch (ClassNotFoundException e) {
            return(false);
        }
    }

    /**
     * Both the device control and the service loader classes must load for JavaPOS to count as
     * present.
     */
    public boolean jposExists() {
        try {
            Class.forName("jpos.POSPrinter");
            Class.forName("jpos.loader.JposServiceLoader");
            return(true);
        } catch (ClassNotFoundException e) {
            return(false);
        }
    }

    /**
     * When this client interface loads, an extra hub category is put first in the list and run
     * switches to the hub test program for it.
     */
    public boolean udmPdhExists() {
        try {
            Class.forName("com.wn.retail.jpos.udm.devicehub.client.IPOSDeviceHub");
            return(true);
        } catch (ClassNotFoundException e) {
            return(false);
        }
    }

    /** check for button "EXIT" pressed ----------------------------------------
    */
    void btnExitDone() {
        // Disposes the frame, if any, and then ends the JVM in both modes.
        if (FatherFrame != null) FatherFrame.dispose();
        System.exit(0);
    }

    /** check for button "RESET" pressed
            remove all information from the actual issue.
    */

    void btnResetDone() {
        //formally mark "reset" radiobox - in a valid state
        chkboxPOSDevice[deviceCategories.length].setSelected(true);
        // Moves focus back to the first box; with no categories, index 0 is the hidden box.
        chkboxPOSDevice[0].requestFocus();

        chkboxExtendedTest.setSelected(false);
        chkboxInBackground.setSelected(false);
        chkboxTrace.setSelected(false);
        // The reset box is selected first, so any item event fired here finds an empty category
        // text and overwrites no cached default, and actualizeGUI sees no items and changes
        // nothing.
        choiceDeviceService.removeAllItems();
        // The settings panel exists only when JavaPOS is present, hence the same check here.
        if(jposExists())
            jposEntryAdditionalSettingsPanel.selectOpenName("");
        labelVendor.setText("");
        labelDescription.setText("");
        labelTestprogram.setText("");
        // Emptied names stop the extended-test toggle from writing a label, since itemStateChanged
        // skips empty names.
        strTestProgramName[0] = "";
        strTestProgramName[1] = "";
        // With an empty device class, btnSubmitDone shows its error instead of launching.
        actualDeviceClass = "";

    }

    /** show About window
    */

    void btnAboutDone() {
        // Blocks until the About dialog is closed, as the second message shows.
        CommonTest.msg("loading Aboutwindow in progress...");
        AboutDialog.showAboutDialog(FatherFrame);
        CommonTest.msg("Aboutwindow was successfully closed");
    }

    /** check for Submit pressed
            the Testprogram named in labelTestprogram is called.
    */

    void btnSubmitDone() {
        // No category chosen: btnSubmitDone shows the error, which appears only when a frame
        // exists, and returns without starting a thread.
        if (actualDeviceClass.equals("")) {
            // device class must be selected
            showErrorDialog( "No Device Service selected", "Please choose:\n\n1) a Device Class (\"POS devices (JavaPOS)\"\n\nand\n\n2) a Device Service (\"Choose a JavaPOS device\")");
            return;
        }
        //----
        //dynamic class loading of Trace class

        String[] className = {"com.wn.retail.util.trace.Trace", "com.wn.retail.jpos.trace.Trace", "com.wn.retail.jpos113base.trace.Trace"};	// first is plain test trace, next is JPOS trace, next is jpos113base trace
        // Static method looked up by name on each trace class below.
        String  methodName = "setTraceEnabled";
        Object[] parameters = new Object[2];
        // The trace key is prefixed with DC-, e.g. category POSPrinter gives DC-POSPrinter.
        parameters[0] = "DC-" + actualDeviceClass;	// try to enable Trace for the current device class (if it exists).
        // The box state is passed either way, so an unchecked box turns the trace off rather than
        // leaving it unchanged.
        parameters[1] =  new  Boolean(chkboxTrace.isSelected());

        CommonTest.dbg(getClass().getName()+":NOTE :----- Submit Button pressed.");

        // Each trace class is tried on its own; every failure is logged and ignored, so missing
        // trace classes never stop the launch.
        for ( int i=0; i < className.length; i++ ){
            try {
                Class theClass = Class.forName( className[i] );

                Method[] methods = theClass.getMethods();
                Method mfound = null;
                // Takes the first public method with the right name whatever its parameters;
                // invoke with a null target then needs a static method that accepts a String and a
                // Boolean, otherwise the exception is logged by the generic catch.
                for ( int j=0; j < methods.length; j++ ){
                    if ( methods[j].getName().equals( methodName ) ) {
                        mfound = methods[j];
                        break;
                    }
                }
                if ( mfound == null ) {
                    CommonTest.dbg(getClass().getName()+
                            ":ERROR "
                                    + "in accessing WN-Trace class; "
                                    + "method '" + methodName + "' "
                                    + "in class1 '" + className[i] + "'"
                                    + " not found, ignored "
                    );
                } else {
                    CommonTest.dbg(getClass().getName()+":invoking method " + methodName + " of class " + className[i]);
                    mfound.invoke(null, parameters);
                }

            } catch (ClassNotFoundException clnf1) {
                CommonTest.dbg(getClass().getName()+
                        ":ERROR "
                                + "in accessing WN-Trace class; "
                                + "class not found"
                                + " (" + clnf1.getMessage() + ")"
                                + "; ignored"
                );
            } catch (NoSuchMethodError nsm1) {
                CommonTest.dbg(getClass().getName()+
                        ":ERROR "
                                + "in accessing WN-Trace class; "
                                + "method not found"
                                + " (" + nsm1.getMessage() + ")"
                                + "; ignored"
                );
            } catch (Exception e1) {
                CommonTest.dbg(getClass().getName()+
                        ":ERROR "
                                + "in accessing WN-Trace class; "
                                + "exception"
                                + " (" + e1.getMessage() + ")"
                                + "; ignored"
                );
            }
        }
        //---- end of dynamic class loading

        submitWhat = 1;
        // run works on its own thread while this handler polls every 500 ms; the loop ends when
        // run clears submitWhat just before calling the test main, or when the thread dies, so a
        // long-running test main does not keep this handler waiting.
        Thread thread = new Thread(this);
        thread.start();
        while (submitWhat != 0 && thread.isAlive()) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {}
        }
    }

    void btnSubmitJXFSDone() {
        // Unlike the JavaPOS handler, this one waits at most 20 polls of 500 ms, so about 10
        // seconds, even if run has not finished.
        int cnt = 20;
        submitWhat = 2;
        Thread thread = new Thread(this);
        thread.start();
        while (submitWhat != 0 && cnt-- > 0) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {}
        }
    }

    /** check for device input events
    */
    public void itemStateChanged(ItemEvent e) {
        // Handles events from two sources: the open-name combo, and the check boxes that register
        // this listener.
        Object src = e.getSource();

        // Only choiceDeviceService registers this listener among the combos, so the combo branch
        // returns before the check box cast.
        if(src instanceof JComboBox) {
            //it must be 'choiceDeviceService'!
            JComboBox combo = (JComboBox)src;

            if(combo == choiceDeviceService) {
                String devCatName = "";
                int i;

                //get the actually selected category's text
                for(i = 0; i < chkboxPOSDevice.length; i++) {
                    if(chkboxPOSDevice[i].isSelected()) {
                        devCatName = chkboxPOSDevice[i].getText();
                        break;
                    }
                }

                //set our cache with the openName just selected!
                CommonTest.dbg("Setting openname of devCat '" + devCatName + "' to:");
                // An empty name, because nothing or only the reset box is selected, skips the
                // cache update.
                if(devCatName.length() > 0) {
                    for(i = 0; i < deviceCategories.length; i++) {
                        if(devCatName.equals(deviceCategories[i].className)) {
                            // Caches the current selection as the category default, so leaving and
                            // reselecting the category restores it.
                            deviceCategories[i].defaultName = (String)choiceDeviceService.getSelectedItem();
                            CommonTest.dbg("\t'" + deviceCategories[i].defaultName + "'");
                            break;
                        }
                    }
                }


                // Refreshes the labels for the newly selected open name.
                actualizeGUI();
                return;
            }
        } else {
            // Events from any other source are ignored.
            if(!(src instanceof JCheckBox)) {
                return;
            }
        }


        JCheckBox checkBox = (JCheckBox)src;
        // A deselect event of one box and a select event of another both arrive; only the select
        // event of a visible category box is acted on.
        boolean stateSelected = (e.getStateChange() == ItemEvent.SELECTED);

        boolean found = false;
        int idx = -1;
        int i;
        // Loops over the visible boxes only, so the hidden reset box never counts as a category.
        for (i = 0; i < deviceCategories.length; i++) {
            if (checkBox == chkboxPOSDevice[i]) {
                if (stateSelected == true) {
                    found = true;
                    idx = i;
                    break;
                }
            }
        }
        if (found) {
            actualDeviceServices.clear();
            // Taken first: the combo's own item events below overwrite the category's defaultName.
            String defaultName = deviceCategories[idx].defaultName;
            // Emptying the combo and adding items below fire combo events that run the caching
            // branch above and overwrite defaultName.
            choiceDeviceService.removeAllItems();

            //both are just caches of the actually selected category elems
            //otherwise it's *very* hard to find the actual data...
            actualDeviceClass = deviceCategories[idx].className;
            // Since the entries are sorted by name, the combo lists open names in ascending order;
            // i equals idx here because the loop broke at idx.
            for ( int j=0 ; j < jaRTPackJPOSEntry.length; j++ ){
                if( jaRTPackJPOSEntry[j].getDeviceClass().equals(deviceCategories[i].className)) {
                    actualDeviceServices.put( jaRTPackJPOSEntry[j].getName(), jaRTPackJPOSEntry[j]);
                    choiceDeviceService.addItem(jaRTPackJPOSEntry[j].getName());
                }
            }

            // Adding to an empty combo selects the first item, so if the default is not among the
            // names, the first name stays selected; e.g. items A, B with default B ends with B
            // selected.
            for(int j = 0; j < choiceDeviceService.getItemCount(); j++) {
                if(defaultName.equals(choiceDeviceService.getItemAt(j))) {
                    choiceDeviceService.setSelectedIndex(j);
                    break;
                }
            }


            actualizeGUI();
        } else {
            // Switches the label to the expert name (index 1) when the box is checked, or the
            // simple name (index 0) when unchecked; null or empty names, as before any device is
            // chosen, leave the label unchanged.
            if(checkBox == (JCheckBox)chkboxExtendedTest
                    && strTestProgramName[(stateSelected)?1:0] != null
                    && strTestProgramName[(stateSelected)?1:0].length()>0 ) {
                labelTestprogram.setText("Test class: " + strTestProgramName[(stateSelected)?1:0] );
            }
        }
    }

    /**
     * Fills the vendor, test class and description labels from the entry of the selected open
     * name; it does nothing when the combo is empty or the name is not in actualDeviceServices.
     */
    public void actualizeGUI() {
        JaRTPackJPOSEntry e = null;
        if(choiceDeviceService.getItemCount() > 0 && choiceDeviceService.getSelectedItem() != null) {
            e = (JaRTPackJPOSEntry)actualDeviceServices.get(choiceDeviceService.getSelectedItem() );
        }

        if(e != null) {
            if( e.getVendorName() != null ) {
                labelVendor.setText("Vendor: " + e.getVendorName() );
            } else {
                labelVendor.setText("");
            }

            String t = e.getTestSimpleProgram();
            // A null test name is shown as not defined.
            strTestProgramName[0] = (t == null) ? "not defined" : t;

            t = e.getTestExpertProgram();
            strTestProgramName[1] = (t == null) ? "not defined" : t;

            // The label follows the extended-test box, the same way the toggle branch of
            // itemStateChanged does.
            labelTestprogram.setText("Test class: " + strTestProgramName[(chkboxExtendedTest.isSelected())?1:0] );

            labelDescription.setText(e.getDescription() );

            // Entries exist only when JavaPOS is present, so the settings panel was created in
            // build.
            jposEntryAdditionalSettingsPanel.selectOpenName((String)choiceDeviceService.getSelectedItem());
        }
    }

    /**
     * Fills jaRTPackJPOSEntry and deviceCategories; build calls it before creating the check
     * boxes, and without JavaPOS both keep their initial values.
     */
    public void initJaRTPackJPOSEntry() {
        //collects the JavaPOS entries whose service class can be located
        //and derives the device categories (DC) from them

        if(!jposExists())
            return;

        // The entry registry comes from the JavaPOS service manager returned by JposServiceLoader.
        JposServiceManager jposServiceManager = JposServiceLoader.getManager();
        JposEntryRegistry registry = jposServiceManager.getEntryRegistry();
        Vector wantedVector = new Vector();

        Enumeration entries = registry.getEntries();
        CommonTest.dbg("initJaRTPackJPOSEntry(): is " + (entries.hasMoreElements() ? "not" : "") + " empty.");
        String deviceClass, name, desc, serviceClassName, vendorName;
        String testPrgS, testPrgE;

        while ( entries.hasMoreElements() ){
            JposEntry entry =  (JposEntry) entries.nextElement();
            // Only entries with both a logical name and a device category and without a shortCut
            // property are used.
            if(

                    entry.hasPropertyWithName( "logicalName" )
                            && entry.hasPropertyWithName( "deviceCategory" )
                            && !entry.hasPropertyWithName( "shortCut" ) )	{
                // The property values are cast to String, so each used property must hold a
                // string.
                deviceClass = (String)entry.getPropertyValue( "deviceCategory" );
                name = (String)entry.getPropertyValue( "logicalName" );
                desc = "";
                if(entry.hasPropertyWithName( "productDescription" )) {
                    desc = (String)entry.getPropertyValue( "productDescription" );
                }
                serviceClassName = "";
                if(entry.hasPropertyWithName( "serviceClass" )) {
                    serviceClassName = (String)entry.getPropertyValue( "serviceClass" );
                }
                vendorName = "";
                if(entry.hasPropertyWithName( "vendorName" )) {
                    vendorName = (String)entry.getPropertyValue( "vendorName" );
                }

                // If only one test program is given, the other copies it; e.g. only
                // testprogramsimple=X gives X for both modes.
                testPrgS = testPrgE = "";
                if (entry.hasPropertyWithName( TEST_PROGRAM_NAME_EXPERT ) ) {
                    testPrgE = (String)entry.getPropertyValue( TEST_PROGRAM_NAME_EXPERT );
                }
                if (entry.hasPropertyWithName( TEST_PROGRAM_NAME_SIMPLE ) ) {
                    testPrgS = (String)entry.getPropertyValue( TEST_PROGRAM_NAME_SIMPLE );
                }
                //is any of both given - set the other to be the same
                //if none is present, construct from JaRTPack's class name
                if( testPrgS.length() == 0
                        && testPrgE.length() != 0 ) {
                    testPrgS = testPrgE;
                } else if(testPrgS.length() != 0
                        && testPrgE.length() == 0) {
                    testPrgE = testPrgS;
                } else if( testPrgS.length() == 0
                        && testPrgE.length() == 0) {
                    // With neither given, the name is this class's package plus the category plus
                    // Test, e.g. category Scale gives <package>.ScaleTest.
                    String n = getClass().getName();
                    int pos = n.lastIndexOf('.');
                    if(pos >= 0) {
                        n = n.substring(0, pos+1);
                        testPrgS = n + deviceClass + "Test";
                    } else {
                        testPrgS = "not defined";
                    }

                    // The derived class is loaded, and so initialized, here; if that fails, the
                    // same name with swingsamples replaced by samples is tried, and then not
                    // defined is used.
                    try {
                        Class.forName(testPrgS);
                    } catch(Exception e) {
                        try {
                            String t;
                            t = CommonTest.replaceString(testPrgS, "swingsamples", "samples");
                            CommonTest.dbg("initJaRTPackJPOSEntry:TestPrg=" + t);
                            Class.forName(t);
                            testPrgS = t;
                        } catch(Exception e2) {
                            testPrgS = "not defined";
                        }
                    }

                    // Both modes use the same derived name.
                    testPrgE = testPrgS;
                }

                CommonTest.dbg("JaRTPack:initJaRTP: entry '" + name + "' found");
                String lastModifiedTime = "";
                if(entry.hasPropertyWithName( "lastModifiedTime" ) ) {
                    lastModifiedTime = (String)entry.getPropertyValue( "lastModifiedTime" );
                }
                // Entries whose service class cannot be located are skipped; an entry with no
                // serviceClass property is kept.
                boolean notFound = false;
                if(serviceClassName.length() > 0) {
                    try {
                        // Passing false only locates the class without running its static
                        // initializers.
                        Class.forName( serviceClassName, false, getClass().getClassLoader() );
                        //do not init; only check that the class can be located
                    } catch(ClassNotFoundException e) {
                        //The class could not be located
                        notFound = true;
                        CommonTest.dbg("\t no DS class found, ClassNotFoundException: " + e.getMessage());
                    } catch(java.lang.NoClassDefFoundError e) {
                        //loaded class does not find needed class
                        notFound = true;
                        CommonTest.dbg("\t no DS class found, NoClassDefFoundError: " + e.getMessage());
                    }
                }

                if(notFound) {
                    continue;
                }


                wantedVector.addElement(
                        new JaRTPackJPOSEntry(deviceClass, name, desc, serviceClassName, vendorName, testPrgE, testPrgS, lastModifiedTime)
                );
            }
        }

        // Copies the kept entries into a fixed array before sorting.
        jaRTPackJPOSEntry = new JaRTPackJPOSEntry[ wantedVector.size() ];
        wantedVector.copyInto(jaRTPackJPOSEntry);
        JaRTPackJPOSEntry e;
        // Bubble sort by logical name, repeating passes until one pass makes no swap; e.g. b, a, c
        // becomes a, b, c after the first pass and the second pass confirms it. compareTo is
        // case-sensitive, so uppercase names sort before lowercase ones.
        boolean changed = true;
        while(changed) {
            changed = false;
            for(int i = 1; i < jaRTPackJPOSEntry.length; i++) {
                if( jaRTPackJPOSEntry[i-1].getName().compareTo(jaRTPackJPOSEntry[i].getName()) > 0 ) {
                    e = jaRTPackJPOSEntry[i-1];
                    jaRTPackJPOSEntry[i-1] = jaRTPackJPOSEntry[i];
                    jaRTPackJPOSEntry[i] = e;
                    changed = true;
                }
            }
        }

        // The category order is the hub first, if present, then each category in the order it
        // first appears among the sorted entries; run relies on the hub being at index 0.
        Vector categoryNames = new Vector();
        if (udmPdhExists()) {
            categoryNames.addElement("UDM POS Device Hub");
        }
        for(int i = 0; i < jaRTPackJPOSEntry.length; i++) {
            if( ! categoryNames.contains( jaRTPackJPOSEntry[i].deviceClass ) ) {
                categoryNames.addElement( jaRTPackJPOSEntry[i].deviceClass );
            }
        }

        // Each category gets a default open name: fixed names for the categories listed below,
        // otherwise the alphabetically first entry name of that category, or an empty string for
        // the hub, which has no entries.
        deviceCategories = new DeviceCategories[categoryNames.size()];
        String defaultOpenName;
        //set the default openName
        for(int i = 0; i < deviceCategories.length; i++) {
            String categoryName = (String)categoryNames.elementAt(i);
            defaultOpenName = "";
            if( categoryName.equals("CashDrawer") ) {
                //default test taken
                defaultOpenName = "WN_CD1_PORT";
            } else if(categoryName.equals("MICR")) {
                defaultOpenName = "EPSON_TM_H6000";
            } else if(categoryName.equals("POSPrinter")) {
                defaultOpenName = "WN_ND77_COM";
            } else if(categoryName.equals("LineDisplay")) {
                defaultOpenName = "WN_BA63_COM";
            } else if(categoryName.equals("Scanner")) {
                defaultOpenName = "WN_ELxx_COM";
            } else if(categoryName.equals("POSKeyboard")) {
                defaultOpenName = "WN_KB1";
            } else if(categoryName.equals("Keylock")) {
                defaultOpenName = "WN_KL";
            } else if(categoryName.equals("ToneIndicator")) {
                defaultOpenName = "WN_TI";
            } else if(categoryName.equals("Scale")) {
                defaultOpenName = "WN_SCALE";
            } else {
                //set the first device service as default element
                defaultOpenName = "";
                // Since the entries are sorted, the first match is the smallest name in the
                // category.
                for(int entryIndex = 0; entryIndex < jaRTPackJPOSEntry.length; entryIndex++) {
                    if((jaRTPackJPOSEntry[entryIndex].deviceClass).equals(categoryName)) {
                        defaultOpenName = jaRTPackJPOSEntry[entryIndex].name;
                        break;
                    }
                }
            }
            deviceCategories[i] = new DeviceCategories(categoryName, defaultOpenName);
        }

    }


    /**
     * Shows a modal dialog only when a frame exists; in applet mode the error is not shown.
     */
    public void showErrorDialog( String errorCaption, String errorText ) {
        if(FatherFrame != null ) {
            AboutDialog dialog = new AboutDialog(FatherFrame, "Error: " + errorCaption, true);
            // Trailing blank lines are appended to the text before the dialog is built.
            dialog.setAboutText(errorText + "\n\n\n\n\n\n");
            dialog.build();
            dialog.pack();
            dialog.show();
        }
    }


    /*************************************************************************************************/
    //Applet stuffs ---------------------------------------------------------------------------------

    /**
     * Executed when the applet is loaded. Builds the user interface.
     */
    public void init() {
        // The applet lifecycle calls init, and build creates the whole interface here.
        CommonTest.dbg("init() called.");

        build();
    }

    /**
     * Executed when the applet is started. Enables the applet.
     */
    public void start() {
        CommonTest.dbg("start() called.");

        // Enables the panel again after stop has disabled it.
        setEnabled(true);
    }

    /**
     * Executed when the applet is stopped. Disables the applet.
     */
    public void stop() {
        CommonTest.dbg("stop() called.");

        setEnabled(false);
    }

    /**
     * Executed when the applet will be destroyed.
     * This is done after the methode stop() is called.
     */
    public void destroy() {
        CommonTest.dbg("destroy() called.");
    }

    //-------------------------------------------------------------------------------------------------


    /*************************************************************************************************/
    //END Applet stuffs ---------------------------------------------------------------------------------

    /***************************** main
            open window
    */

    public static void main(String[] args) {
        // Default window of 640 x 500 at (1,1) unless the geometry arguments change it.
        Rectangle WindowBounds = new Rectangle( 1, 1, 640, 500);
        String version = VERSION;
        int		firstSpace, lastSpace;

        // Adds the text between the first and last space of each keyword string, e.g. a revision
        // string holding 123 gives version 1.13.123.
        firstSpace	= SVN_REVISION.indexOf(' ');
        lastSpace	= SVN_REVISION.lastIndexOf(' ');
        if ( firstSpace >= 0 && lastSpace > firstSpace ) {
            version += "." + SVN_REVISION.substring(firstSpace, lastSpace).trim();
        }
        firstSpace	= SVN_DATE.indexOf(' ');
        lastSpace	= SVN_DATE.lastIndexOf(' ');
        if ( firstSpace >= 0 && lastSpace > firstSpace ) {
            version += " from " + SVN_DATE.substring(firstSpace, lastSpace).trim();
        }

        Frame frm = new Frame("JaRTPack-Swing V" + version);
        // The icon is set only when the image resource is present on the class path.
        if ( JaRTPack.class.getResource("/beetlejpos.gif") != null ) {
            frm.setIconImage(Toolkit.getDefaultToolkit().getImage(JaRTPack.class.getResource("/beetlejpos.gif")));
        }

        // Closing the window disposes it and ends the JVM, as the Exit button does.
        class MyWindowAdapter extends WindowAdapter {
            Frame frm;

            public MyWindowAdapter(Frame frm) {
                this.frm = frm;
            }

            public void windowClosing(WindowEvent e) {
                frm.dispose();
                System.exit(0);
            }

        }

        MyWindowAdapter listener = new MyWindowAdapter(frm);
        frm.addWindowListener(listener);
        JaRTPack JDevice = new JaRTPack(frm);
        // A title from the settings replaces the default one, e.g. title T with date D gives T
        // (D).
        String configTitle = JDevice.prgSettings.getProperty("jartpack.swing.title", "");
        String configDate = JDevice.prgSettings.getProperty("jartpack.swing.date", "");
        if (configTitle.length() > 0) {
            String title = configTitle;
            if (configDate.length() > 0) { title = title + " (" + configDate + ")"; }
            frm.setTitle(title);
        }

        int argIndex;
        // Only the first -geometry that has a following argument is stored.
        for (argIndex = 0; argIndex < args.length; argIndex++) {
            if (args[argIndex].equals("-geometry") && argIndex < (args.length-1)) {
                JDevice.geometryString = args[argIndex+1];
                break;
            }
        }
        // The Rectangle is passed to CommonTest.checkGeometry together with the arguments, and is
        // then kept as initialWindowBounds and applied to the frame.
        CommonTest.checkGeometry(args,WindowBounds);
        initialWindowBounds = WindowBounds;
        // build must come before the JXFS fields are set below, since it creates them.
        JDevice.build();
        frm.add("Center",JDevice);
        frm.setBounds(WindowBounds);

        // Each non-empty JXFS property replaces the default written in build.
        String sVal = JDevice.prgSettings.getProperty("jartpack.jxfs.workstation","");
        if (sVal.length() > 0) {JDevice.txtfldJxfsWorkstationName.setText(sVal);}
        sVal = JDevice.prgSettings.getProperty("jartpack.jxfs.application","");
        if (sVal.length() > 0) {JDevice.txtfldJxfsApplName.setText(sVal);}
        sVal = JDevice.prgSettings.getProperty("jartpack.jxfs.repositoryDir","");
        if (sVal.length() > 0) {JDevice.txtfldJxfsRepositoryDir.setText(sVal);}
        sVal = JDevice.prgSettings.getProperty("jartpack.jxfs.devicemanager","");
        // Works for names not in the list because build made this combo editable.
        if (sVal.length() > 0) {JDevice.choiceJxfsSDName.setSelectedItem(sVal);}

        // Shows the frame with the bounds set above.
        frm.show();
    }

    /** run
            a new window is opened for the actual testprogram
    */

    public void run() {
        // Runs on the thread started by a Submit handler; submitWhat chooses between the JavaPOS
        // and JXFS launch, and every exit path resets submitWhat to 0.
        Vector callingOptions = new Vector();
        Class theApplClass = null;
        String theApplClassName = "";

        callingOptions.addElement("-geometry");
        // Passes the current window size and position to the test program, e.g. 640x500 at (1,1)
        // becomes 640x500+1+1.
        Rectangle bounds = (FatherFrame != null) ? FatherFrame.getBounds() : getBounds();
        String geometry = ""
                + bounds.width
                + "x"
                + bounds.height
                + "+"
                + bounds.x
                + "+"
                + bounds.y;
        callingOptions.addElement(geometry);

        if (chkboxExtendedTest.isSelected() == false) {
            // Simple mode is requested with -s unless the extended-test box is checked.
            callingOptions.addElement("-s");
        }

        callingOptions.addElement("-f");

        //after parsing options the classname is called
        if(submitWhat == 1) {
            // The selected open name follows the options as the next argument.
            callingOptions.addElement(choiceDeviceService.getSelectedItem() );

            int i,j;

            String jarTPackClassName = getClass().getName();		// "com.wn.retail.jpos113base.swingsamples.JaRTPack"
            String testOpenName = (String)choiceDeviceService.getSelectedItem();
            String testClassName = null;

            // Fallback class name in this class's package built from the category, e.g. POSPrinter
            // gives <package>.POSPrinterTest.
            i = jarTPackClassName.lastIndexOf('.');
            if(i > 0) {
                jarTPackClassName = jarTPackClassName.substring(0, i) + '.' + actualDeviceClass + "Test";
            }

            // Finds the entry for the selected open name and takes its expert or simple test
            // class, depending on the extended-test box.
            for(j = 0; j < jaRTPackJPOSEntry.length; j++) {
                if( !jaRTPackJPOSEntry[j].getName().equals(testOpenName) ) {
                    continue;
                }


                if(chkboxExtendedTest.isSelected() ) {
                    testClassName = jaRTPackJPOSEntry[j].getTestExpertProgram();
                } else {
                    testClassName = jaRTPackJPOSEntry[j].getTestSimpleProgram();
                }


                break;
            }

            //test if UDM PDH category is selected - and in this case, call the specific project's test program
            if (udmPdhExists() && chkboxPOSDevice[0].isSelected()) {
                testClassName = TEST_PROGRAM_NAME_UDM_POSDEVICEHUB;
            }

            // When the test class name contains MotorElectronicTest, the cached open name of the
            // Scale category is added as an extra argument.
            if(testClassName != null && testClassName.indexOf("MotorElectronicTest") >= 0) {
                for(int iter = 0; iter < deviceCategories.length; iter++) {
                    if(deviceCategories[iter].className.equals("Scale") ) {
                        callingOptions.addElement(deviceCategories[iter].defaultName);
                        break;
                    }
                }
            }

            // Without a dot in the class name, no fallback name could be built, so the launch is
            // abandoned.
            if(i < 0) {
                CommonTest.msg("JaRTPack.run(): error getting class name from " + jarTPackClassName + ": dot not found.");
                submitWhat = 0;
                return;
            }


            boolean classFound = false;

            // Three attempts in order: the entry's test class, then the derived package name, then
            // that name with swingsamples replaced by samples; only a failure of the last one
            // aborts.
            try {
                if(testClassName != null
                        && testClassName.length() > 0) {
                    // A name such as not defined fails here, is logged, and falls through to the
                    // derived name.
                    theApplClass = Class.forName(testClassName);
                    theApplClassName = testClassName;
                    classFound = true;
                }

            } catch(Exception e) {
                System.err.println("Problem creating class for " + testClassName + "\n Runtime Exception: " + e.toString());
                e.printStackTrace();

            } catch(Error e) {
                System.err.println("Problem creating class for " + testClassName + "\n Runtime Error: " + e.toString());
                e.printStackTrace();

            }

            if(!classFound) {
                try {
                    CommonTest.msg("jarTPackClassName is '" +  jarTPackClassName + "'");
                    theApplClass = Class.forName(jarTPackClassName);
                    theApplClassName = jarTPackClassName;
                    classFound = true;
                }
                catch( Exception e ){}//silently ignored
            }

            if(!classFound) {
                //check if old test program names can be loaded
                String oldTestClassName = jarTPackClassName.replaceAll("swingsamples", "samples");
                try {
                    CommonTest.msg("oldTestClassName is '" +  oldTestClassName + "'");
                    theApplClass = Class.forName(oldTestClassName);
                    theApplClassName = oldTestClassName;
                } catch( Exception e ) {
                    //show error & abort;
                    System.err.println("Problem creating class for " + oldTestClassName + "\n Exception: " + e.toString());
                    e.printStackTrace();
                    submitWhat = 0;
                    return;
                }
            }
        } else {
            // for JXFS
            String openParams = "";
            // The open parameters are manager, workstation, application and repository directory
            // joined by commas, e.g. M,ws,app,dir.
            openParams = (String)choiceJxfsSDName.getSelectedItem();
            openParams += ",";
            openParams += txtfldJxfsWorkstationName.getText();
            openParams += ",";
            openParams += txtfldJxfsApplName.getText();
            openParams += ",";
            openParams += txtfldJxfsRepositoryDir.getText();

            // Service Manager as first par
            callingOptions.addElement(openParams);

            String jarTPackClassName = getClass().getName();
            // This local hides the field, so the JXFS launch always targets the JxfsCashRecycler
            // test class in this package.
            String actualDeviceClass = "JxfsCashRecycler";
            int i = jarTPackClassName.lastIndexOf('.');
            if(i > 0) {
                jarTPackClassName = jarTPackClassName.substring(0, i) + '.' + actualDeviceClass + "Test";
            }


            try {
                CommonTest.msg("ForJXFS:jarTPackClassName is '" +  jarTPackClassName + "'");
                theApplClass = Class.forName(jarTPackClassName);
                theApplClassName = jarTPackClassName;
            } catch(Exception e) {
                System.err.println("Problem creating class for " + theApplClassName + "\n Exception: " + e.toString());
                e.printStackTrace();
                submitWhat = 0;
                return;
            }
        }

        try {
            String[] argsArray = new String[callingOptions.size()];
            callingOptions.copyInto(argsArray);
            CommonTest.msg("calling program " + actualDeviceClass + ": with args: " + callingOptions);
            CommonTest.msg("JaRTPack.run(): destination class (test program) is: " + theApplClassName);

            Method[] methods = theApplClass.getMethods();
            int index;

            // Uses the first public method named main whatever its signature; reaching the end of
            // the array means none was found.
            for ( index = 0; index < methods.length; index++ ){
                if ( methods[index].getName().equals("main") ){
                    break;
                }
            }

            if (index == methods.length ){
                throw new Exception ("main not found in class '" +  theApplClassName + "'");
            }

            // The String array is wrapped as the single argument so that invoke passes it as
            // main's one parameter.
            Object[] transferredArgs = new Object[1];
            transferredArgs[0] = (Object) argsArray;

            // Unless background mode is checked, the main frame is hidden while the test program
            // runs.
            if(!chkboxInBackground.isSelected() && FatherFrame != null) {
                FatherFrame.setVisible( false );
            }

            submitWhat = 0;					// do here, even before run of real test program

            // Blocks this thread until the test main returns; a main that only opens windows and
            // returns lets the frame come back at once.
            methods[index].invoke(null, transferredArgs);

        } catch (Exception e) {
            System.err.println("Problem creating class for "  + theApplClassName + "\n Exception: " + e.toString());
            e.printStackTrace();
            // On failure the hidden frame is shown again and the flag cleared, so the waiting
            // handler returns.
            if(!chkboxInBackground.isSelected() && FatherFrame != null) {
                FatherFrame.setVisible( true );
            }
            submitWhat = 0;

            return;
        }

        // In applet mode there is no frame to restore.
        if (FatherFrame == null) return;
        if(!chkboxInBackground.isSelected()) {
            FatherFrame.setVisible( true );
            // If the frame's bounds now differ from those taken at the start, it is reset to the
            // bounds main first computed.
            if(!bounds.equals( FatherFrame.getBounds() ) ) {
                FatherFrame.setBounds(initialWindowBounds);
            }
        }

        try {
            // Restores the frame if it was iconified; NoSuchMethodError is caught for runtimes
            // without setState.
            FatherFrame.setState(Frame.NORMAL);
        } catch ( NoSuchMethodError nsmError ) {
            CommonTest.msg("ERROR accessing constant java.awt.Frame.NORMAL; using JDK 1.1 ? ignored.");
        }

        // Leaves the flag at 0 for the next Submit; the waiting handler already returned when the
        // flag was cleared before invoke.
        submitWhat = 0;
    }

}
