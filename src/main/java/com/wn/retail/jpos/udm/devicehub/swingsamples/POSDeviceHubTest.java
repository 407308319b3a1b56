/*
 * Builds a Swing test panel for a POS Device Hub client and runs either as an applet or, through
 * main, inside its own Frame. Each button goes to actionPerformed, which reads its parameters from
 * the combo boxes, logs the call, runs the hub call in a SwingWorker's construct() and calls
 * refreshFrameContent in finished() to sync the isConnected/isDocked checkboxes. Hub connection
 * and docking events arrive through the listener callbacks, which log them and refresh the same
 * checkboxes. simpleTestMode must be settled before build() runs, and stop()/start() remove and
 * re-register the hub listeners through the listenersRemovedByStop flag.
 */
package com.wn.retail.jpos.udm.devicehub.swingsamples;

import com.wn.retail.awt.WeightGridLayoutS;
import com.wn.retail.jpos.udm.devicehub.client.ConnectionEvent;
import com.wn.retail.jpos.udm.devicehub.client.ConnectionEventListener;
import com.wn.retail.jpos.udm.devicehub.client.DockingEvent;
import com.wn.retail.jpos.udm.devicehub.client.DockingEventListener;
import com.wn.retail.jpos.udm.devicehub.client.IPOSDeviceHub;
import com.wn.retail.jpos.udm.devicehub.client.POSDeviceHubInstanceFactory;
import com.wn.retail.jpos113base.swingsamples.AboutDialog;
import com.wn.retail.jpos113base.swingsamples.CommonJposTest;
import com.wn.retail.jpos113base.swingsamples.CommonTest;
import com.wn.retail.jpos113base.swingsamples.ISimpleTest;
import com.wn.retail.jpos113base.swingsamples.MessageWriterJpos;
import com.wn.retail.jpos113base.swingsamples.OutputDialog;
import com.wn.retail.jpos113base.utils.JposConstDescriptionHelper;
import com.wn.retail.jpos113base.utils.SwingWorker;
import com.wn.retail.swing.JFramePanel;
import com.wn.retail.swing.JWNStringComboBox;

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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ScrollPaneConstants;

import jpos.JposException;
import jpos.events.StatusUpdateEvent;

/**
 * Interactive GUI demo program lists all POS Device Hub operations.
 */
public class POSDeviceHubTest extends Applet implements ActionListener, ConnectionEventListener, DockingEventListener
{
    private static final long serialVersionUID = 1L;
    /**
     * main takes the text between the first and last space of SVN_REVISION and SVN_DATE, trimmed,
     * to build the version shown in the window title.
     */
    public final static String SVN_REVISION = "$Revision: 20759 $";
    public final static String SVN_DATE = "$LastChangedDate:: 2015-03-10 09:19:13#$";
    public final static String PRG_NAME = "swingsamples.POSDeviceHubtTest";

    // POS Device Hub jpos implementation
    IPOSDeviceHub posDeviceHub;
    
    /**
     * this is the object which operates the output of informations/errors and some statistics for user
     */
    private MessageWriterJpos out = null;
    
    /**
     * enables, that in this demo only simple Elemnts will be presented?<br>
     *   false -> full test support by GUI<br>
     *   true -> simple test support by GUI
     */
    private boolean simpleTestMode = false;
    
    /**
     * defines where the JPOS Program was started<br/>
     *  false -> Start from comand line<br/>
     *   true -> Start from another frame (character-window)
     */
    private boolean startedFromAnotherFrame = false;
    
    /**
     * simple test feature (not for every use)
     */
    private ISimpleTest simpleTest = null;
    
    /**
     * parent of the <code>Frame</code> which called this applet, if called as applet,<br>
     * otherwise <code>null</code>.
     * Use this Frame as parent to center the dialog window.
     */
    private Frame FatherFrame;

    /** Format for date and time values */
    public static final String DATE_FORMAT = "dd.MM.yyyy HH:mm:ss";
    
    /**
     * button texts, also used as action commands
     */
    private static final String BUTTON_CLEAR_LIST    = "Clear List"; //should use short texts
    /**
     * Each button's action command is the constant itself, set by makeJButton, and actionPerformed
     * compares commands by reference, so these constants must be the strings passed to the
     * buttons.
     */
    private static final String BUTTON_ABOUT         = "About";
    private static final String BUTTON_OUTPUT_TO     = "Output to...";
    private static final String BUTTON_EXIT          = "Exit Program";
    
    /**
     * Labels of the hub operation buttons; each one selects its own branch in actionPerformed.
     */
    private static final String BUTTON_CONNECT           = "Connect";
    private static final String BUTTON_DISCONNECT        = "Disconnect";
    private static final String BUTTON_UNDOCK            = "Undock";
    private static final String BUTTON_QUERY_TABLETID    = "Query TabletId";
    private static final String BUTTON_QUERY_DOCKEDSTATE    = "Query Docked State";
    
    // Checkbox labels
    private static final String CHKBOX_ISCONNECTED  = "isConnected";
    private static final String CHKBOX_ISDOCKED     = "isDocked";
    
    /**
     * Initial items of the editable combo boxes; whatever is selected or typed is later read with
     * Integer.parseInt.
     */
    private static String[] defaultPortValues = {"1131"}; 
    private static String[] defaultTimeoutValues = {"0", "5000", "10000", "15000", "20000"}; 
    private static String[] defaultUndockValues = {"0"}; 

    // set when stop() has removed the hub listeners (full mode only), so that start() registers them again
    private boolean listenersRemovedByStop = false;

//------------------------------------------------------------------------------
//  Constructor & helper methods
//------------------------------------------------------------------------------
    public POSDeviceHubTest()
    {
        // With no parent frame, build() disables the About and Exit buttons, because both need
        // FatherFrame.
        this(null);
    }

    /**
     * If the factory throws, the stack trace is printed and posDeviceHub stays null.
     */
    public POSDeviceHubTest(Frame frame)
    {
        super();
        this.FatherFrame = frame;
        try {
            posDeviceHub = POSDeviceHubInstanceFactory.getInstance();
        } catch (JposException e) {
            e.printStackTrace();
        }
    }

    /** The list of textual log items. */
    Vector outListe = new Vector();
    /**
     * The JList shows the same Vector that MessageWriterJpos writes into, so log lines added to
     * outListe appear in this list.
     */
    JList jListe = new JList(outListe);

    // combo box for hostname
    JWNStringComboBox cmbHostname;
    // combo box for port number of tablet service
    JWNStringComboBox cmbPortNumber;
    // combo box for the timeout when connecting to the tablet service
    JWNStringComboBox cmbTimeout;
    // combo box for the parameterization of the undock process 
    JWNStringComboBox cmbUndockParam;
    
    /**
     * Its selection becomes the notify argument of connect, but only its enabled state decides
     * whether the four-argument connect is used.
     */
    JCheckBox chkConnectNotify;

    /**
     * Read-only status indicators; only refreshFrameContent changes their values.
     */
    JCheckBox chkIsConnected, chkIsDocked;
    JLabel labelTabletId;

    /**
     * updates visual frame
     */
    public void refreshFrameContent() 
    {
        // In simple mode build() returns before these checkboxes are created, so this guard keeps
        // the method from touching null fields.
        if (!simpleTestMode) {
            // update check-box values
            chkIsConnected.setSelected( posDeviceHub.isConnected() );
            
            // Any exception from isDocked is printed to stderr and chkIsDocked keeps its previous
            // value, while the isConnected value set above remains.
            try {
                chkIsDocked.setSelected( posDeviceHub.isDocked() );
            } catch (Exception ex) {
                System.err.println("Unexpected Exception encountered while calling isDocked():");
                ex.printStackTrace();
            }
        }
    }

    /**
     * builds the new window
     */
    public void build()
    {
        // Simple mode hands the whole GUI to POSDeviceHubSimpleTest and returns early, so out, the
        // combo boxes and the hub listeners are never set up in this mode.
        if (simpleTestMode) {
            simpleTest = new POSDeviceHubSimpleTest();
          setLayout(new WeightGridLayoutS(1, 1 ));
          add(simpleTest.setupGUI(FatherFrame, "POSDeviceHub", outListe, "POS Device Hub"), "x=0 y=0 xs=1 ys=1 ia=5");
          
          JButton buttonExit;
          buttonExit = simpleTest.getExitButton();
          // Giving the simple test's exit button the BUTTON_EXIT constant lets actionPerformed
          // treat it like the full GUI's exit button.
          buttonExit.setActionCommand(BUTTON_EXIT);
          buttonExit.addActionListener(this);

          // todo: ggf. weitere GUI-Elemente aufbauen und in simpleTest einbauen
          return;
        }

        {
        // out must exist before the controls below, because their tooltips are fetched through
        // out.getToolTipText.
        out = new MessageWriterJpos( jListe, outListe, "POS Device Hub");
        JPanel thisPanel = new JPanel();
        thisPanel.setLayout (new WeightGridLayoutS (3, 8));
        thisPanel.setBackground(Color.lightGray);

        JPanel p = new JPanel(new WeightGridLayoutS(4,10));    // Panels for the top first ...   
        JButton buttonClearList = makeJButton(BUTTON_CLEAR_LIST);
        buttonClearList.setForeground(CommonTest.nonJposButtonsColor);
        p.add (buttonClearList, "x=0 y=0 xs=1 ys=2 ia=5");

        JButton buttonAbout = makeJButton(BUTTON_ABOUT);
        buttonAbout.setForeground(CommonTest.nonJposButtonsColor);
        p.add(buttonAbout, "x=1 y=0");
        
        JButton buttonOutputTo = makeJButton(BUTTON_OUTPUT_TO);
        buttonOutputTo.setForeground(CommonTest.nonJposButtonsColor);
        p.add(buttonOutputTo, "x=2 y=0");

        JButton buttonExit = makeJButton(BUTTON_EXIT);
        buttonExit.setForeground(CommonTest.nonJposButtonsColor);
        p.add (buttonExit, "x=3 y=0");        

        jListe.setFont(new Font("Courier New",Font.BOLD,12));
        p.add(new JScrollPane(jListe, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED), "x=0 y=2 xs=4 ys=8");

        // The upper part holds the hub controls and the lower part the general buttons and the log
        // list; the minimum sizes limit how far the divider can move.
        JSplitPane splp = new JSplitPane(JSplitPane.VERTICAL_SPLIT, thisPanel, p);
        thisPanel.setMinimumSize(new Dimension(400, 300));
        p.setMinimumSize(new Dimension(400, 200));
        splp.setContinuousLayout (true);
        splp.resetToPreferredSizes();
        setLayout(new WeightGridLayoutS(1, 1));
        add  (splp, "x=0 y=0 xs=1 ys=1 ia=2");

        // if no parent frame exists deactivate about button
        if (FatherFrame == null)
        {
          buttonAbout.setEnabled(false);
        }

        if (FatherFrame == null)
        {
          buttonExit.setEnabled(false);
        }

        // now for POS Device Hub test elements
        
        JFramePanel panelConnect = new JFramePanel(new WeightGridLayoutS(3, 2));
        panelConnect.setTitle("Connect/Disconnect to/from POS Device Hub");
        
        // Hostname
        cmbHostname = makeJComboBox();
        // The hostname box starts with no items, so retrieveHostname returns null until something
        // is typed or selected.
        cmbHostname.setToolTipText(out.getToolTipText("POSDeviceHub.connect.hostname"));
        
        // port number
        cmbPortNumber = makeJComboBox(defaultPortValues);
        cmbPortNumber.setToolTipText(out.getToolTipText("POSDeviceHub.connect.port"));
        // Port, timeout and undock parameter only accept typed digits, which keeps most input
        // parseable by Integer.parseInt.
        allowDigitOnly(cmbPortNumber);
        
        // connect timeout
        cmbTimeout = makeJComboBox(defaultTimeoutValues);
        cmbTimeout.setToolTipText(out.getToolTipText("POSDeviceHub.connect.timeout"));
        allowDigitOnly(cmbTimeout);
        
        chkConnectNotify = new JCheckBox("with connection notification");
        chkConnectNotify.setSelected(true);
        chkConnectNotify.setToolTipText(out.getToolTipText("POSDeviceHub.connect.notify"));
        
        // connect button
        JButton btnConnect = makeJButton(BUTTON_CONNECT);
        btnConnect.setToolTipText(out.getToolTipText("POSDeviceHub.connect"));
        
        // disconnect button
        JButton btnDisconnect = makeJButton(BUTTON_DISCONNECT);
        btnDisconnect.setToolTipText(out.getToolTipText("POSDeviceHub.disconnect"));
        
        JFramePanel jf = makeJFramePanel("Hostname / HostAddress");
        jf.add(cmbHostname);
        panelConnect.add(jf, "x=0 y=0 xs=1 ys=1 ia=2");
        
        jf = makeJFramePanel("PortNumber");
        jf.add(cmbPortNumber);
        panelConnect.add(jf, "x=1 y=0 xs=1 ys=1 ia=2");
        
        jf = new JFramePanel(new WeightGridLayoutS(1, 2));
        jf.setTitle("Timeout");
        // The timeout combo starts disabled to match the unselected enabler checkbox; connect uses
        // the timeout overloads only while cmbTimeout is enabled.
        JCheckBox chkEnableOptionTimeout = 
            makeJCheckBoxForOptionalParameter("Use optional parameter", cmbTimeout);
        cmbTimeout.setEnabled(false);
        jf.add(cmbTimeout, "x=0 y=0 xs=1 ys=1 ia=2");
        jf.add(chkEnableOptionTimeout, "x=0 y=1 xs=1 ys=1 ia=2");
        panelConnect.add(jf, "x=0 y=1 xs=1 ys=1 ia=2");

        jf = new JFramePanel(new WeightGridLayoutS(1, 2));
        jf.setTitle("Connection Notification");
        // first, the checkbox must be enabled by pressing the button above.
        JCheckBox chkEnableOptionNotify =
                makeJCheckBoxForOptionalParameter("Use optional parameter", chkConnectNotify);
        chkConnectNotify.setEnabled(false);
        chkEnableOptionNotify.setEnabled(false);
        jf.add(chkConnectNotify, "x=0 y=0 xs=1 ys=1 ia=2");
        jf.add(chkEnableOptionNotify, "x=0 y=1 xs=1 ys=1 ia=2");
        panelConnect.add(jf, "x=1 y=1 xs=1 ys=1 ia=2");

        // must be added here to ensure that the "First chkEnableOptionNotify" will be 
        // created before this ActionListner code is running.
        // if the first checkbox has been deselected the the second checkbox will be 
        // automatically disabled
        chkEnableOptionTimeout.addActionListener(new ActionListener()
        {
           // This runs after the enabler listener from makeJCheckBoxForOptionalParameter has
           // switched cmbTimeout. Example: select the timeout option, then the notify option, and
           // connect calls the four-argument form with notify = chkConnectNotify.isSelected(),
           // which is true by default; deselecting the timeout option then resets all three
           // controls, so connect falls back to connect(hostname, port).
           public void actionPerformed(ActionEvent e)
           {
               if (chkEnableOptionTimeout.isSelected()) {
                   // if timeout option is selected, then enable connection
                   // notification option
                   chkEnableOptionNotify.setEnabled(true);
    
               } else {
                   chkEnableOptionNotify.setEnabled(false);
                   chkEnableOptionNotify.setSelected(false);
                   chkConnectNotify.setEnabled(false);
               }
           }
        });
        
        panelConnect.add(btnConnect, "x=2 y=0 xs=1 ys=1 ia=2");
        panelConnect.add(btnDisconnect, "x=2 y=1 xs=1 ys=1 ia=2");
        
        thisPanel.add(panelConnect, "x=0 y=0 xs=3 ys=4 ia=2");
        
        // isConnnected and isDocked checkboxes
        JPanel panelConnectedDockedStatus = new JPanel( new WeightGridLayoutS(1, 2));
        
        // Disabled so the user cannot toggle it; it only mirrors posDeviceHub.isConnected().
        chkIsConnected  = new JCheckBox(CHKBOX_ISCONNECTED);
        chkIsConnected.setEnabled(false); // disabled, may only be checked
        panelConnectedDockedStatus.add(chkIsConnected, "x=0 y=0 xs=1 ys=1 ia=2");
        chkIsConnected.setToolTipText(out.getToolTipText("POSDeviceHub.isConnected"));
        
        // Disabled for the same reason; it mirrors posDeviceHub.isDocked().
        chkIsDocked  = new JCheckBox(CHKBOX_ISDOCKED);
        chkIsDocked.setEnabled(false); // disabled, may only be checked
        panelConnectedDockedStatus.add(chkIsDocked, "x=0 y=1 xs=1 ys=1 ia=2");
        chkIsDocked.setToolTipText(out.getToolTipText("POSDeviceHub.isDocked"));

        thisPanel.add(panelConnectedDockedStatus, "x=0 y=4 xs=1 ys=2 ia=2");

        // undock operation
        JFramePanel panelUndock = new JFramePanel(new WeightGridLayoutS(2, 1));
        panelUndock.setTitle("Undock");
        JFramePanel jf1 = makeJFramePanel("what");
        // The undock parameter is editable but digits only, starting from "0", and is parsed when
        // Undock is pressed.
        cmbUndockParam = makeJComboBox(defaultUndockValues);
        cmbUndockParam.setToolTipText(out.getToolTipText("POSDeviceHub.undock.param"));
        allowDigitOnly(cmbUndockParam);
        jf1.add(cmbUndockParam);
        panelUndock.add(jf1, "x=0 y=0 xs=1 ys=1 ia=2");
 
        // undock button
        JButton btnUndock   = makeJButton(BUTTON_UNDOCK);
        btnUndock.setToolTipText(out.getToolTipText("POSDeviceHub.undock"));
        panelUndock.add(btnUndock, "x=1 y=0 xs=1 ys=1 ia=2");
        
        thisPanel.add(panelUndock, "x=1 y=4 xs=2 ys=2 ia=2");

        // tablet id query
        JFramePanel panelQueryTabletId= new JFramePanel(new WeightGridLayoutS(2, 1));
        panelQueryTabletId.setTitle("Query Tablet Id");
        JFramePanel jf2 = makeJFramePanel("tablet Id");
        // Shows "<unknown>" until queryTabletId succeeds, and is set back to it when a query
        // fails.
        labelTabletId = new JLabel("<unknown>");
        jf2.add(labelTabletId);
        panelQueryTabletId.add(jf2, "x=0 y=0 xs=1 ys=1 ia=2");
 
        // query TabletId Button
        JButton btnQueryTabletId   = makeJButton(BUTTON_QUERY_TABLETID);
        btnQueryTabletId.setToolTipText(out.getToolTipText("POSDeviceHub.queryTabletId"));
        panelQueryTabletId.add(btnQueryTabletId, "x=1 y=0 xs=1 ys=1 ia=2");
        thisPanel.add(panelQueryTabletId, "x=1 y=6 xs=2 ys=2 ia=2");

        // query IsDockedState Button
        JButton btnQueryIsDockedState   = makeJButton(BUTTON_QUERY_DOCKEDSTATE);
        btnQueryIsDockedState.setToolTipText(out.getToolTipText("POSDeviceHub.queryIsDockedState"));
        thisPanel.add(btnQueryIsDockedState, "x=0 y=6 xs=1 ys=2 ia=2");

        // The hub listeners are registered only in full mode; stop() and start() remove and
        // register them again.
        posDeviceHub.addConnectionEventListener(this);
        posDeviceHub.addDockingEventListener(this);
        
        // Lays out the upper panel after all components were added.
        thisPanel.validate();
        thisPanel.doLayout();

        }
        return;
    }
    
 
    /**
     * The anonymous listener switches componentToActivate on and off with the checkbox. The
     * checkbox starts unselected, so the caller must also disable the component to keep the two in
     * step, as build does for the timeout and notification controls.
     */
    private JCheckBox makeJCheckBoxForOptionalParameter(String title, JComponent componentToActivate) 
    {
        // checkbox for enabling or disabling of an optional parameter.
        // if the checkbox is selected, the given component is enabled,
        // otherwise it is disabled.
        final JCheckBox chk = new JCheckBox(title);
        chk.setSelected(false);
        chk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (chk.isSelected()) {
                    componentToActivate.setEnabled(true);
                } else {
                    componentToActivate.setEnabled(false);
                }
            }
        });
        return chk;
    }
    
    /**
     * adds a key listener to the combo box editor for rejecting all but digits
     * 
     * @param cmbBox the combo box
     */
    private void allowDigitOnly(JComboBox cmbBox) {
        // The filter is on keyTyped of the combo's editor component: digits, backspace and delete
        // pass, and any other typed character beeps and is consumed, so a minus sign cannot be
        // entered either.
        cmbBox.getEditor().getEditorComponent()
              .addKeyListener(new KeyAdapter() {
                      public void keyTyped(KeyEvent e) {
                          char c = e.getKeyChar();
                          if (! (Character.isDigit(c) || c == KeyEvent.VK_BACK_SPACE
                                                      || c == KeyEvent.VK_DELETE))
                           {
                              getToolkit().beep(); // ring bell
                              e.consume();         // do not use the character
                          }
                      }
              });
    }
    
    /**
     * Using the title as action command is what makes the reference comparisons in actionPerformed
     * match.
     */
    private JButton makeJButton(String title)
    {
        JButton btn = new JButton(title);
        btn.setActionCommand(title);
        btn.addActionListener(this);
        return btn;
    }
    
    /**
     * A 1x1 GridLayout lets the single child fill the titled frame.
     */
    static JFramePanel makeJFramePanel(String title) 
    {
        JFramePanel jf = new JFramePanel(new GridLayout(1, 1));
        jf.setTitle(title);
        return jf;
    }
    
    /**
     * Combo boxes are editable and report to this listener, but actionPerformed ignores events
     * from combo boxes.
     */
    private JWNStringComboBox makeJComboBox(String[] defaultValues) 
    {
        JWNStringComboBox cmbBox = new JWNStringComboBox(defaultValues);
        cmbBox.setEditable(true);
        cmbBox.addActionListener(this);
        return cmbBox;
    }
    
    /**
     * Creates an editable combo box with no initial items.
     */
    private JWNStringComboBox makeJComboBox() {
        // just create the combo box with the empty strings array
        return makeJComboBox(new String[] {});
    }
    
//------------------------------------------------------------------------------
//  Real test methods
//------------------------------------------------------------------------------
    /**
     * Returns the date as String from a parameter of the type long.
     */
    static String getDate( long when)
    {
    // A new SimpleDateFormat is created on each call, because the class is not thread-safe and
    // getDate is also called from the worker code and the hub callbacks.
    SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
    Date resultdate = new Date(when);
    return sdf.format(resultdate);
    }

    /**
     * calles the several action methods for several  actions (by pressing of butons and making of actions in edit/selection feelds)
     */
    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        // Only button events do anything; the action command picks the operation.
        Object src = e.getSource();
        if (src instanceof JButton) {
            String action = e.getActionCommand();

            // Reference comparison of the command against the constants set by makeJButton.
            if (action == BUTTON_CLEAR_LIST) {
                if (outListe != null) {
                    // Empties the shared Vector and hands it to the JList again so the view
                    // redraws empty.
                    outListe.removeAllElements();
                    jListe.setListData(outListe);
                }
            }
            else if (action == BUTTON_ABOUT) {
                out.write("loading Aboutwindow in progress...");
                AboutDialog.showAboutDialog(FatherFrame);
                out.write("Aboutwindow was successfully closed");
            }
            else if (action == BUTTON_EXIT) {
                // Drop the WindowClosing event on our frame.
                if (FatherFrame != null) {
                    // Sending WINDOW_CLOSING routes Exit through the frame's window listener
                    // (MyWindowAdapter in main), which stops the hub, disposes the frame and ends
                    // the program.
                    FatherFrame.dispatchEvent(
                    new WindowEvent(FatherFrame, WindowEvent.WINDOW_CLOSING));
                }
            }
            else if (action == BUTTON_OUTPUT_TO) {
                out.write("loading OutputWindow in progress...");
                OutputDialog.showAboutDialog(FatherFrame, outListe);
                out.write("OutputWindow was successfully closed");
            }
            else if (action == BUTTON_CONNECT) {
                // All inputs are read on the calling thread before the worker starts and kept in
                // finals for the anonymous worker; Integer.parseInt throws NumberFormatException
                // on an empty or out-of-range entry, and that is not caught here.
                final String hostname = retrieveHostname();
                final int portNumber = retrievePortNumber();
                final int timeout = retrieveTimeout();
                final boolean notify = retriveConnectionNotificationEnabled();
                // The enabled state of the two parameter controls, not the enabler checkboxes,
                // chooses which connect overload is used; the enabler listeners keep the two in
                // step.
                final boolean withTimeout = cmbTimeout.isEnabled();
                final boolean withConnectionNotification = chkConnectNotify.isEnabled();  
                
                // The log line lists the same arguments as the overload chosen below.
                if (withTimeout) {
                    if (withConnectionNotification) {
                        out.write(1, String.format("%s: Calling connect(%s,%d,%d,%s)...",
                                getDate( System.currentTimeMillis()),
                                hostname, portNumber, timeout, notify));
                    } else {
                        out.write(1, String.format("%s: Calling connect(%s,%d,%d)...",
                                getDate( System.currentTimeMillis()),
                                hostname, portNumber, timeout));
                    }
                } else {
                    out.write(1, String.format("%s: Calling connect(%s,%d)...",
                            getDate( System.currentTimeMillis()),
                            hostname, portNumber, timeout));
                }                
                // The hub call and its logging go into construct(), and finished() runs
                // refreshFrameContent after it.
                SwingWorker sw = new SwingWorker()
                {
                    public Object construct() 
                    {
                        try {
                            if (withTimeout) {
                                if (withConnectionNotification) {
                                    posDeviceHub.connect(hostname, portNumber, timeout, notify);
                                } else {
                                    posDeviceHub.connect(hostname, portNumber, timeout);
                                }
                                // Remembers the used timeout as a combo item; this runs only after
                                // a successful connect, and only when the timeout form was used.
                                cmbTimeout.addItem();
                            }else {
                                posDeviceHub.connect(hostname, portNumber);
                            }
                            
                            // Add the entered arguments to list of items of combobox, that
                            // they are offered for used in future.
                            cmbHostname.addItem();
                            cmbPortNumber.addItem();
     
                            out.write(1, String.format("%s: connect() successful",
                                    POSDeviceHubTest.getDate(System.currentTimeMillis())));
                        } catch (JposException je) {
                            // The error entry repeats the argument list of the overload that
                            // failed.
                            if (withTimeout) {
                                if (withConnectionNotification) {
                                   out.writeErrorWithTimeStamp("connect",
                                        String.format("%s, %d, %d, %s", hostname, portNumber, timeout, notify),
                                        je, DATE_FORMAT);
                                } else {
                                    out.writeErrorWithTimeStamp("connect",
                                            String.format("%s, %d, %d", hostname, portNumber, timeout),
                                            je, DATE_FORMAT);
                                }
                            } else {
                                out.writeErrorWithTimeStamp("connect",
                                        String.format("%s, %d", hostname, portNumber),
                                        je, DATE_FORMAT);
                            } 
                        } 
                        return null;    
                    }
                    public void finished()
                    {
                        // Runs after success and after failure alike, so the checkboxes show the
                        // hub state either way.
                        refreshFrameContent();
                    }
                };
                sw.start();    
            }
            else if (action == BUTTON_DISCONNECT) {

                out.write(1, String.format("%s: Calling disconnect()...",
                        getDate( System.currentTimeMillis())));
                                                
                SwingWorker sw = new SwingWorker()
                {
                    public Object construct() 
                    {
                        try {
                            // On success the hub's isConnected should turn false, which
                            // refreshFrameContent then shows in the checkbox.
                            posDeviceHub.disconnect();
                            out.write(1, String.format("%s: disconnect() successful",
                                     POSDeviceHubTest.getDate(System.currentTimeMillis())));
                        } catch (JposException je) {
                            out.writeErrorWithTimeStamp("disconnect", je, DATE_FORMAT);
                        } 
                        return null;    
                    }
                    public void finished()
                    {
                        refreshFrameContent();
                    }
                };
                sw.start();
            }
            else if (action == BUTTON_UNDOCK) {

                // Parsed before the worker starts, so a NumberFormatException stops the click
                // before anything is logged.
                final int undockParam = retrieveUndockParameter();
                
                out.write(1, String.format("%s: Calling undock(%d)...",
                        getDate( System.currentTimeMillis()), undockParam));
                                                
                SwingWorker sw = new SwingWorker()
                {
                    public Object construct() 
                    {
                        try {
                            posDeviceHub.undock(undockParam);
                            // Add the entered arguments to list of items of combobox, that
                            // they are offered for used in future.
                            cmbUndockParam.addItem();
     
                            out.write(1, String.format("%s: undock() successful",
                                     POSDeviceHubTest.getDate(System.currentTimeMillis())));
                        } catch (JposException je) {
                            out.writeErrorWithTimeStamp("undock", "" + undockParam, je, DATE_FORMAT);
                        } 
                        return null;    
                    }
                    public void finished()
                    {
                        refreshFrameContent();
                    }
                };
                sw.start();
            }
            else if (action == BUTTON_QUERY_DOCKEDSTATE) {

                out.write(1, String.format("%s: Calling queryIsDockedState()...",
                        getDate( System.currentTimeMillis())));
                                                
                SwingWorker sw = new SwingWorker()
                {
                    public Object construct() 
                    {
                        try {
                            // The result is only logged; chkIsDocked is set separately in
                            // finished() through isDocked().
                            boolean result = posDeviceHub.queryIsDockedState();
                            out.write(1, String.format("%s: queryIsDockedState() successful, returned %b",
                                     POSDeviceHubTest.getDate(System.currentTimeMillis()), result));
                        } catch (JposException je) {
                            out.writeErrorWithTimeStamp("queryIsDockedState", je, DATE_FORMAT);
                        } 
                        return null;    
                    }
                    public void finished()
                    {
                        refreshFrameContent();
                    }
                };
                sw.start();
            }
            else if (action == BUTTON_QUERY_TABLETID) {

                out.write(1, String.format("%s: Calling queryTabletId()...",
                        getDate( System.currentTimeMillis())));
                                                
                SwingWorker sw = new SwingWorker()
                {
                    public Object construct() 
                    {
                        try {
                            String result = posDeviceHub.queryTabletId();
                            out.write(1, String.format("%s: queryTabletId() successful, returned %s",
                                     POSDeviceHubTest.getDate(System.currentTimeMillis()), result));
                            // The label shows the returned id, or "<unknown>" after a
                            // JposException.
                            labelTabletId.setText(result);
                        } catch (JposException je) {
                            out.writeErrorWithTimeStamp("queryTabletId", je, DATE_FORMAT);
                            labelTabletId.setText("<unknown>");
                        } 
                        return null;    
                    }
                    public void finished()
                    {
                        refreshFrameContent();
                    }
                };
                sw.start();
            }
        }
        else if (src instanceof JComboBox) {
            // do nothing
        }
    }

    /**
     * Parses the selected or typed undock value; only digits can be typed into it.
     */
    private int retrieveUndockParameter() {
        return Integer.parseInt(cmbUndockParam.getSelectedItem().toString());
    }
    
    private boolean retriveConnectionNotificationEnabled() 
    {
        // Returns the selection even while the checkbox is disabled; the caller uses it only when
        // the control is enabled.
        return chkConnectNotify.isSelected();
    }
    
    /**
     * Parses the selected or typed timeout, for example "5000" gives 5000.
     */
    private int retrieveTimeout() 
    {
        return Integer.parseInt(cmbTimeout.getSelectedItem().toString());
    }

    private String retrieveHostname() 
    {
        // With no selection the hostname is passed to connect as null.
        if (cmbHostname.getSelectedItem() == null) {
            return null;
        } else {
            return cmbHostname.getSelectedItem().toString();
        }
    }
    
    /**
     * Parses the port, "1131" unless the user entered another.
     */
    private int retrievePortNumber() 
    {
        return Integer.parseInt(cmbPortNumber.getSelectedItem().toString());
    }

    
    /**
     * The event time from getWhen() is formatted like the call logs, and the checkboxes are
     * refreshed so they follow the hub.
     */
    public void connectionQueryOccurred(ConnectionEvent event) {
        out.write(3, String.format("%s: ConnectionQueryOccurred from %s", 
                getDate(event.getWhen()), event.getClientName()));
        refreshFrameContent();
    }

    public void connectionDisconnected(StatusUpdateEvent event) {
        // Logs the numeric status together with the text JposConstDescriptionHelper gives for it.
        out.write(3, String.format("%s: ConnectionDisconnected with StatusUpdateEvent=%s(%s)",
                getDate(event.getWhen()), event.getStatus(), 
                JposConstDescriptionHelper.getCommonConstDescription("StatusUpdateEvent", event.getStatus())));
        refreshFrameContent();
    }

    /**
     * A docking event refreshes the checkboxes so isDocked follows the hub without a query.
     */
    public void tabletIsDocked(DockingEvent event) {
        out.write(3, String.format("%s: TabletIsDocked",
                getDate(event.getWhen())));
        refreshFrameContent();
    }

    /**
     * Same as tabletIsDocked, for the undock event.
     */
    public void tabletIsUndocked(DockingEvent event) {
        out.write(3, String.format("%s: TabletIsUndocked",
                getDate(event.getWhen())));
        refreshFrameContent();
    }

//------------------------------------------------------------------------------
//  for use as an applet
//------------------------------------------------------------------------------
    public void init()
    {
        // The applet parameter must be read before build(), because build chooses the simple or
        // full GUI from simpleTestMode.
        CommonTest.dbg("init() called.");
        // read parameters from the applet page
        String s = this.getParameter("SIMPLETESTMODE");
        // "1" or "on" in any case turns on simple mode; any other value or no parameter keeps the
        // full GUI.
        if (s != null && (s.equals("1") || s.equalsIgnoreCase("on"))) {
            simpleTestMode = true;
        }
        build ();
        refreshFrameContent();
    }

    public void start()
    {
        CommonTest.dbg("start() called.");
        // Re-registers only what stop() removed, so listeners from build are not added twice.
        if (listenersRemovedByStop) {
            posDeviceHub.addConnectionEventListener(this);
            posDeviceHub.addDockingEventListener(this);
            listenersRemovedByStop = false;
        }
        setEnabled(true);
    }

    public void stop()
    {
        CommonTest.dbg("stop() called.");
        // Only a connected hub is disconnected and detached; if disconnect throws, the listeners
        // stay registered and the flag is left unchanged. The flag is set only in full mode, since
        // in simple mode build never registered the listeners.
        if (posDeviceHub.isConnected()) {
            try {
                posDeviceHub.disconnect();
                posDeviceHub.removeConnectionEventListener(this);
                posDeviceHub.removeDockingEventListener(this);
                listenersRemovedByStop = !simpleTestMode;
            } catch (JposException je) {
                je.printStackTrace();
            }
        }
        setEnabled(false);
    }

    public void destroy()
    {
        CommonTest.dbg("destroy() called.");
        // Same teardown as stop, without the flag, since the applet is not started again after
        // destroy.
        if (posDeviceHub.isConnected()) {
            try {
                posDeviceHub.disconnect();
                posDeviceHub.removeConnectionEventListener(this);
                posDeviceHub.removeDockingEventListener(this);
            } catch (JposException je) {
                je.printStackTrace();
            }
        }
    }

//------------------------------------------------------------------------------
//  for use as an application
//------------------------------------------------------------------------------
    public static void main(String[] args)
    {
        Frame frame;
        POSDeviceHubTest device;

        // Default window bounds; checkGeometry may change them from the arguments, and its return
        // value is used as the index of the first remaining argument.
        Rectangle windowBounds = new Rectangle(1, 1, 640, 500);
        int argIdx = CommonJposTest.checkGeometry(args, windowBounds);

        // Determine text for version info
        String version = "";
        // Worked example: in "$Revision: 20759 $" the first space follows the colon and the last
        // precedes the closing "$", so the trimmed substring is "20759"; the date string is cut
        // the same way and appended after " from ".
        int start = SVN_REVISION.indexOf(' ');
        int end = SVN_REVISION.lastIndexOf(' ');
        if (start >= 0 && end > start) {
            version = SVN_REVISION.substring(start, end).trim();
        }
        start = SVN_DATE.indexOf(' ');
        end = SVN_DATE.lastIndexOf(' ');
        if (start >= 0 && end > start) {
            version = version + " from " + SVN_DATE.substring(start, end).trim();
        }

        // Create main window and main applet
        frame = new Frame("POS Device Hub - Test program for UDM POS Device Hub"
                 + ", version " + version);
        // set the icon, if available
        if (POSDeviceHubTest.class.getResource("/beetlejpos.gif") != null) {
            frame.setIconImage(Toolkit.getDefaultToolkit()
                                      .getImage(POSDeviceHubTest.class.getResource("/beetlejpos.gif")));
        }
        device = new POSDeviceHubTest(frame);

        // The window listener is the single shutdown path, used both by the window's close box and
        // by the Exit button.
        class MyWindowAdapter extends WindowAdapter
        {
            Frame frame;
            POSDeviceHubTest device;
            public MyWindowAdapter (Frame frame, POSDeviceHubTest device)
            {
                this.frame = frame;
                this.device = device;
            }
            public void windowClosing (WindowEvent e)
            {
                // In simple mode the simple test is aborted first.
                if (device.simpleTestMode) {
                    device.simpleTest.abortTest();
                }
                // Then stop() disconnects the hub, the frame is disposed and notify wakes main,
                // which waits on the same frame monitor.
                device.stop();
                this.frame.dispose();
                synchronized (this.frame) {
                    this.frame.notify();
                }
                // With -f the JVM keeps running and main just returns after the wait; otherwise
                // the program exits here.
                if (!device.startedFromAnotherFrame) {
                  System.exit(0);
                }
            }
        }
        MyWindowAdapter adapter = new MyWindowAdapter(frame, device);
        frame.addWindowListener(adapter);

        // check command line parameter
        if (argIdx < args.length && args[argIdx].equals("-s")) {
            device.simpleTestMode = true;
            argIdx ++;
        }
        if (argIdx < args.length && args[argIdx].equals("-f")) {
            // started from another frame: closing the window does not exit the VM
            device.startedFromAnotherFrame = true;
            argIdx ++;
        }
        
        // Attention: Starting the build() method after all command line
        // arguments have been taken into account.
        device.build();
        // build() runs only after both flags are known, because simpleTestMode decides which GUI
        // is built.
        device.refreshFrameContent();
        
        // add the applet to the main window, make the main window visible
        frame.add ("Center", device);
        frame.setBounds(windowBounds);
        frame.setVisible(true);
        // main blocks on the frame monitor until windowClosing calls notify; an interrupt is
        // ignored and main then returns as well.
        synchronized(frame) {
            try {
                frame.wait();
            }
            catch (InterruptedException e) {
            }
        }
    }
}
