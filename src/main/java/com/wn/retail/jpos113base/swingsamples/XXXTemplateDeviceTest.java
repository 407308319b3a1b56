/*
 * Swing test panel for a JavaPOS device control, runnable as an applet or, through main, inside
 * its own AWT frame. Either init or main sets the logical open name and the simple-test flag, then
 * calls build, which assembles either a simplified GUI from ISimpleTest or a split pane of
 * common-method tabs, device-specific controls and an output list, and registers this object as a
 * listener on the control. Device events arrive in the listener methods, which count them, log
 * them through the shared MessageWriterJpos and call refreshFrameContent so CommonJposTest can
 * redraw its property view. Closing the frame runs stop, which closes the device if it is open,
 * and wakes the main thread that waits on the frame.
 */
package com.wn.retail.jpos113base.swingsamples;

import com.wn.retail.awt.WeightGridLayoutS;
import com.wn.retail.swing.JFramePanel;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

import jpos.BaseControl;
import jpos.CashChanger;
import jpos.JposConst;
import jpos.JposException;
import jpos.POSKeyboardConst;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * This class is a template for other JavaPOS devices test programs. You can also
 * take a look at this class to get examples how to write the different methodes
 * for other JavaPOS devices test programs, like event and errorhandling or GUI
 * updating methods.
 * 
 */
public class XXXTemplateDeviceTest
    extends Applet
    implements POSKeyboardConst, JposConst, DataListener, DirectIOListener, ErrorListener, StatusUpdateListener, IForJposCommonTest
{
    private static final long serialVersionUID = 1L;

    // Test program Version
    public static final String VERSION = "1.13";
    /**
     * main takes the text between the first and last space of this keyword string and appends it
     * to VERSION.
     */
    public static final String SVN_REVISION = "$Revision: 10542 $";
    public static final String SVN_DATE = "$LastChangedDate:: 2012-11-28 18:09:31#$";

    public static final String PRG_NAME = "swingsamples.XXXTemplateDeviceTest";

    /**
     * Control under test, a CashChanger; getJposControl hands it to the common test code, and stop
     * and destroy close it.
     */
    CashChanger jposDev = new CashChanger();

    /**
     * Log writer, created by build only for the full GUI, so it stays null in simple test mode,
     * where refreshFrameContent does nothing.
     */
    private MessageWriterJpos out = null;

    /**
     * Set by init from SIMPLETESTMODE or by main from -s, and must be set before build, which
     * chooses the GUI from it.
     */
    private boolean simpleTestMode = false;
    /**
     * Set by main from -f; when true, closing the window lets main return instead of exiting the
     * JVM.
     */
    private boolean startedFromAnotherFrame = false;
    /**
     * Created only in simple test mode, where it supplies the whole GUI including the exit button.
     */
    private ISimpleTest simpleTest = null;

    /**
     * Event counters, each incremented by its listener method and all three reset by doActionOpen.
     */
    int numberOfStatusUpdateEvents = 0;
    int numberOfDataEvents = 0;
    int numberOfErrorEvents = 0;

    /**
     * Shared helper that builds the common-methods tab and redraws properties, calling back into
     * this object through IForJposCommonTest.
     */
    CommonJposTest commonTest = new CommonJposTest(this, true, false, true, false);

    /**
     * Hosting frame from main, or null when running as an applet; null disables the About and Exit
     * buttons and makes btnAboutDone and btnExitDone return early.
     */
    private Frame FatherFrame;
    /**
     * Logical device name, set by init or main before build and passed on to the simple test GUI.
     */
    public String openName;

    public XXXTemplateDeviceTest()
    {
        this(null);
    }

    public XXXTemplateDeviceTest(Frame frame)
    {
        FatherFrame = frame;
    }

    public boolean withListPrint = true;
    /**
     * AWT list cleared by btnClearListDone when it is set; otherwise that method clears the
     * Vector-backed JList.
     */
    java.awt.List Liste;
    /**
     * Backing store of all log lines, shared by the JList, the simple test GUI and the output
     * dialog.
     */
    Vector outListe = new Vector();
    JList jListe = new JList(outListe);
    JScrollPane scrListe;

    JLabel labelWaitTime;
    JTextField txtfieldWaitTime;

    // JPOS checkbox panel
    java.awt.Panel panelchkboxes3;
    JComboBox choicePOSKeyDataMode;
    JFramePanel panelKeyData;
    java.awt.TextField txtfieldKeyData;

    private JButton btnExit;
    private JButton btnOutputTo;
    private JButton btnAbout;
    private JButton btnClearList;

    @Override
    public String getOpenName()
    {
        return openName;
    }

    @Override
    public String getDeviceClassName()
    {
        return "XXXTemplateDevice";
    }

    @Override
    public BaseControl getJposControl()
    {
        return jposDev;
    }

    /**
     * Redraws the common property view through commonTest; skipped in simple test mode, where out
     * is never created.
     */
    public void refreshFrameContent()
    {
        if( !simpleTestMode )
        {
            commonTest.refreshFrameContent( this, out );
        }
    }

    /**
     * Called back during a refresh to read device-specific properties; each read has its own try,
     * so a failing getter is logged and the next read still runs.
     */
    @Override
    public void refreshFrameContentSpecific( MessageWriterJpos out )
    {
        try
        {
            jposDev.getDeviceEnabled();
        }
        catch( JposException je )
        {
            out.writeError( "getEventTypes", je );
        }
        try
        {
            jposDev.getDeviceEnabled();
        }
        catch( JposException je )
        {
            out.writeError( "getPOSKeyData", je );
        }

    }

    @Override
    public void doActionOpen()
    {
        // reset counter to detect if additional events occure
        numberOfStatusUpdateEvents = 0;
        numberOfDataEvents = 0;
        numberOfErrorEvents = 0;
    }

    /**
     * Device-specific hooks for the common actions; these are empty, so the actions add nothing
     * here beyond what the caller does.
     */
    @Override
    public void doActionClose()
    {}

    @Override
    public void doActionClaim()
    {}

    @Override
    public void doActionRelease()
    {}

    @Override
    public void doActionSetDeviceEnabled( boolean enable )
    {}

    @Override
    public void doActionClearOutput()
    {}

    @Override
    public void doActionClearInput()
    {
        txtfieldKeyData.setText( "" );
    }

    @Override
    public void doActionClearInputProperties()
    {}

    @Override
    public void doGetSpecificProperties()
    {}

    /**
     * Builds the GUI once, after simpleTestMode and openName are set, and must run before
     * refreshFrameContent so that out exists in full mode.
     */
    public void build()
    {
        JTabbedPane theTab = null;
        JCheckBox checkBox = null;
        JButton button = null;

        // Simple mode: the ISimpleTest panel fills the whole applet and the method returns early,
        // so none of the full GUI below is built and no listeners are added to the device.
        if( simpleTestMode )
        {
            simpleTest = new XXXTemplateDeviceSimpleTest();
            setLayout( new WeightGridLayoutS( 1, 1 ) );
            add( simpleTest.setupGUI( FatherFrame, "XXXTemplateDevice", outListe, openName ), "x=0 y=0 xs=1 ys=1 ia=5" );
            // out is still null at this point, because the writer is only created for the full GUI
            // below.
            commonTest.setMessageWriter( out );
            // The simple GUI supplies its own exit button, wired to the same close path as the
            // full GUI's Exit button.
            button = simpleTest.getExitButton();
            button.addActionListener( new ActionListener()
            {
                @Override
                public void actionPerformed( ActionEvent e )
                {
                    btnExitDone();
                }
            } );
            return;
        }

        // The writer appends to outListe and shows it in jListe; it is handed to commonTest before
        // buildCommon is called.
        out = new MessageWriterJpos( jListe, outListe, "XXXTemplateDevice" );
        commonTest.setMessageWriter( out );
        theTab = new JTabbedPane();
        theTab.add( "common methods", commonTest.buildCommon() );

        // Weighted grid of 4 columns by 10 rows: the buttons sit on row 0, with Clear List
        // spanning rows 0 and 1, and the log list fills rows 2 to 9.
        JPanel listPanel = new JPanel( new WeightGridLayoutS( 4, 10 ) );

        btnClearList = new JButton( "Clear List" );
        btnClearList.setForeground( CommonTest.nonJposButtonsColor );
        listPanel.add( btnClearList, "x=0 y=0 xs=1 ys=2 ia=5" );
        btnClearList.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                btnClearListDone();
            }
        } );

        btnAbout = new JButton( "About" );
        btnAbout.setForeground( CommonTest.nonJposButtonsColor );
        listPanel.add( btnAbout, "x=1 y=0" );
        // Without a hosting frame the About dialog has no owner, so the button is disabled.
        if( FatherFrame == null )
        {
            btnAbout.setEnabled( false );
        }
        btnAbout.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                btnAboutDone();
            }
        } );

        btnOutputTo = new JButton( "Output To..." );
        btnOutputTo.setForeground( CommonTest.nonJposButtonsColor );
        listPanel.add( btnOutputTo, "x=2 y=0" );
        btnOutputTo.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                btn_OutputTo();
            }
        } );

        btnExit = new JButton( "Exit program" );
        btnExit.setForeground( CommonTest.nonJposButtonsColor );
        btnExit.setFont( new Font( "", Font.BOLD, 12 ) );
        listPanel.add( btnExit, "x=3 y=0" );
        // Exit works by closing the hosting frame, so it is disabled when there is none.
        if( FatherFrame == null )
        {
            btnExit.setEnabled( false );
        }
        btnExit.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                btnExitDone();
            }
        } );

        jListe.setFont( new Font( "Courier New", Font.BOLD, 12 ) );
        // The scroll pane spans all four columns and rows 2 through 9, showing scroll bars only
        // when the log outgrows it.
        listPanel.add( scrListe = new JScrollPane( jListe, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED ), "x=0 y=2 xs=4 ys=8" );

        // Tabs above, log panel below; the minimum sizes set next limit how far the divider can be
        // dragged in either direction.
        JSplitPane splp = new JSplitPane( JSplitPane.VERTICAL_SPLIT, theTab, listPanel );

        theTab.setMinimumSize( new Dimension( 400, 300 ) );
        listPanel.setMinimumSize( new Dimension( 400, 200 ) );

        splp.setContinuousLayout( true );
        splp.resetToPreferredSizes();

        setLayout( new WeightGridLayoutS( 1, 1 ) );
        add( splp, "x=0 y=0 xs=1 ys=1 ia=2" );

        // Device-specific tab whose controls call handlers that only log a not-implemented
        // message.
        JPanel basicsPanel = new JFramePanel();
        basicsPanel.setLayout( new WeightGridLayoutS( 4, 6 ) );
        basicsPanel.setBackground( Color.lightGray );
        theTab.add( "XXXTemplateDevice Basics", basicsPanel );

        checkBox = new JCheckBox( "AsyncMode", false );
        basicsPanel.add( checkBox, "x=0 y=0 xs=1 ys=1" );
        checkBox.addItemListener( new ItemListener()
        {
            @Override
            public void itemStateChanged( ItemEvent e )
            {
                chkboxXXXDone( e );
            }
        } );

        button = new JButton( "Show Async result" );
        button.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                btnXXXDone();
            }
        } );
        basicsPanel.add( button, "x=0 y=1 xs=1 ys=1 ia=2" );

        // Registers this object for data, directIO and status update events; the simple-mode
        // branch returned before this, so in that mode the device has none of these listeners.
        jposDev.addDataListener( this );
        jposDev.addDirectIOListener( this );
        jposDev.addStatusUpdateListener( this );

        // Always true here, since simple mode returned earlier; selects the common methods tab.
        if( !simpleTestMode )
        {
            theTab.setSelectedIndex( 0 );
        }
    }

    public void btnXXXDone()
    {
        out.writeErrorDescription( "XXX: not yet implemented in test program.!!!" );
    }

    /**
     * Clears the AWT list if one is set; otherwise empties the Vector and passes it again to
     * jListe so the view shows the empty list.
     */
    void btnClearListDone()
    {
        if( Liste != null )
        {
            Liste.removeAll();
        }
        else
        {
            if( outListe != null )
            {
                outListe.removeAllElements();
                jListe.setListData( outListe );
            }
        }
    }

    /**
     * Logs before and after the dialog; the second message is written only after showAboutDialog
     * returns, and nothing more happens without a frame.
     */
    void btnAboutDone()
    {
        out.write( "loading Aboutwindow in progress..." );
        if( FatherFrame == null )
        {
            return;
        }
        AboutDialog.showAboutDialog( FatherFrame );
        out.write( "Aboutwindow was successfully closed" );
    }

    /**
     * Sends WINDOW_CLOSING to the hosting frame, so the window listener added in main stops the
     * applet, disposes the frame and may exit; without a frame nothing happens.
     */
    void btnExitDone()
    {
        if( FatherFrame != null )
        {
            FatherFrame.dispatchEvent( new WindowEvent( FatherFrame, WindowEvent.WINDOW_CLOSING ) );
        }
    }

    /**
     * Passes FatherFrame even when it is null, together with the whole log Vector.
     */
    protected void btn_OutputTo()
    {
        out.write( "loading OutputWindow in progress..." );
        OutputDialog.showAboutDialog( FatherFrame, outListe );
        out.write( "OutputWindow was successfully closed" );
    }

    // /////////////////////////////////////////////////////////////////////////
    // GUI controls related methods
    void chkboxXXXDone( ItemEvent e )
    {
        out.writeErrorDescription( "XXX: not yet implemented in test program.!!!" );
    }

    void comboBoxXXXDone( ActionEvent e )
    {
        out.writeErrorDescription( "XXX: not yet implemented in test program.!!!" );
    }

    // //////////////////////////////////////////////////////////////////////////
    // public methods
    //
    public void dataOccurred( DataEvent e )
    {
        // Counts the event, logs the control state, optionally waits, re-arms data events and
        // refreshes the property view, in that order.
        numberOfDataEvents++;
        String tempPOSKeyEventType = "??";
        String hexString = "??";
        int dataCount = 0;

        try
        {
            // Int2Hex pads the state to 8 hex digits, e.g. state 2 is logged as 0x00000002.
            hexString = Int2Hex( jposDev.getState() );
            jposDev.getDeviceEnabled();
        }
        catch( JposException je )
        {
            out.writeError( "getPOSKeyData", je );
        }

        out.write( "Enter DataEvent; 0x" + hexString + "; KET = " + tempPOSKeyEventType + "; dataCount= " + dataCount );

        // do additional event processing ..
        int t = (txtfieldWaitTime == null) ? 0 : new Integer( txtfieldWaitTime.getText() ).intValue();
        // t is the wait-time field read as milliseconds, or 0 when that field does not exist; text
        // that is not a number makes new Integer throw NumberFormatException. A positive value
        // blocks the thread delivering this event for t ms, and an interrupt just ends the wait
        // early.
        if( t > 0 )
        {
            try
            {
                Thread.sleep( t );
            }
            catch( InterruptedException ie )
            {}
        }
        // JavaPOS clears DataEventEnabled when it delivers a data event, so with auto mode on this
        // re-enables it; otherwise the user must enable it again to get the next event.
        if( commonTest.getAutoDataEventEnabled() )
        {
            try
            {
                jposDev.setDataEventEnabled( true );
            }
            catch( JposException je )
            {
                out.writeError( "setDataEventEnabled", "true", je );
            }
        }
        out.write( "Leave DataEvent..." );
        refreshFrameContent();
    }

    /**
     * Counts and logs the error event, then refreshes like the other listeners.
     */
    public void errorOccurred( ErrorEvent e )
    {
        numberOfErrorEvents++;
        out.writeErrorEvent( "Keyboard error", e );
        refreshFrameContent();
    }

    /**
     * DirectIO events are logged and trigger a refresh but are not counted.
     */
    public void directIOOccurred( DirectIOEvent e )
    {
        out.writeDirectIOEvent( e );
        refreshFrameContent();
    }

    public void statusUpdateOccurred( StatusUpdateEvent e )
    {
        numberOfStatusUpdateEvents++;
        out.writeStatusUpdateEvent( e );
        refreshFrameContent();
    }

    // //////////////////////////////////////////////////////////////////////////
    // private methods

    private static String Int2Hex( int x )
    {
        // Prefixes eight zeros and keeps the last eight characters, so 255 gives "00000000ff" and
        // then "000000ff", while -1 gives "ffffffff" because toHexString already yields eight
        // digits.
        String s = "00000000" + Integer.toHexString( x );
        int l = s.length();
        return s.substring( l - 8 );
    }

    // //////////////////////////////////////////////////////////////////////////
    // methods to use this applet within the JDKs appletviewer too
    // //////////////////////////////////////////////////////////////////////////

    /**
     * Initializes the applet. You never need to call this directly; it is called when the applet's document is visited.
     * <p>
     * Supported Parameters:
     * <p>
     * <i>Parametername</i>: <b>SIMPLETESTMODE</b> <br>
     * <i>Parameter type: </i>String <br>
     * <i>Parameter value: </i>"on" or "1"
     * <p>
     * If the parameter is set, then the testapplet starts in a simplified test mode, which suppress for example methods that could blows up other programms that
     * use this JAVAPOS device driver too.
     * <p>
     * <i>Parametername</i>: <b>OPENNAME</b> <br>
     * <i>Parameter type: </i>String <br>
     * <i>Parameter value: </i>Logical device name as configured with JPOS configuration tool.
     * <p>
     * Necessary, for example, to test with correct SERVICEDRIVERNAME. Otherwise the device is open with all default parameters.
     */
    @Override
    public void init()
    {
        CommonTest.dbg( "init() called." );
        // "WN_CoinChanger" is the default logical name when OPENNAME is absent; main uses the same
        // default.
        openName = "WN_CoinChanger";
        String s = getParameter( "OPENNAME" );
        if( s != null )
        {
            openName = s;
        }
        // Only "1" or "on" in any letter case enables simple mode; any other value, or no
        // parameter, keeps the full GUI.
        s = getParameter( "SIMPLETESTMODE" );
        if( s != null )
        {
            if( s.equals( "1" ) || s.equalsIgnoreCase( "on" ) )
            {
                simpleTestMode = true;
            }
        }
        // build must follow both parameter reads, since it uses simpleTestMode and openName.
        build();
        refreshFrameContent();
    }

    /**
     * Is called when this applets page is visited.
     */
    @Override
    @SuppressWarnings("deprecation")
    public void start()
    {
        CommonTest.dbg( "start() called." );
        setEnabled( true );
    }

    /**
     * <b>stop()</b> is called when the applet leaves a webpage. It is not only called power-off mode, but anytime when the applets page gets <i>inactive</i>
     * (for example by switching to another browser page or visiting another HTML document).<br>
     * So at this time you should cancel all actions that uses system resources.
     * <p>
     * For example, I <i>close</i> my JPOS-Device.
     */
    @Override
    @SuppressWarnings("deprecation")
    public void stop()
    {
        CommonTest.dbg( "stop() called." );
        // Closes the device whenever it is not closed and ignores close failures, so leaving the
        // page releases it; the window listener in main also calls this.
        if( jposDev.getState() != JposConst.JPOS_S_CLOSED )
        {
            try
            {
                jposDev.close();
            }
            catch( JposException je )
            {}
        }
        setEnabled( false );
    }

    /**
     * Called to "destroy" a applet. The destroy method should be called only after the corresponding <i>stop()</i> method is called.
     */
    @Override
    public void destroy()
    {
        CommonTest.dbg( "destroy() called." );
        // Same close as stop, so destroy still releases the device if stop did not close it.
        if( jposDev.getState() != JposConst.JPOS_S_CLOSED )
        {
            try
            {
                jposDev.close();
            }
            catch( JposException je )
            {}
        }
    }

    // //////////////////////////////////////////////////////////////////////////
    // methods to use this test program as a standalone application
    // //////////////////////////////////////////////////////////////////////////

    /**
     * Starts this program as standalone application and shows popup window.
     */
    @SuppressWarnings("deprecation")
    public static void main( String[] args )
    {
        // ----------- first search if geometry-params exist -----------
        Rectangle windowBounds = new Rectangle( 1, 1, 640, 500 );
        // checkGeometry may overwrite windowBounds from leading geometry arguments and returns the
        // index where option parsing continues.
        int argIdx = CommonJposTest.checkGeometry( args, windowBounds );

        // ----------- read-out the revision from the SVN tags -----------
        String version = VERSION;
        // Takes the text between the first and last space, so "$Revision: N $" yields N and the
        // version becomes "1.13.N"; without two distinct spaces the version is left unchanged.
        int spaceIndex = SVN_REVISION.indexOf( ' ' );
        int lastSpaceIndex = SVN_REVISION.lastIndexOf( ' ' );
        if( spaceIndex >= 0 && lastSpaceIndex > spaceIndex )
        {
            version += "." + SVN_REVISION.substring( spaceIndex, lastSpaceIndex ).trim();
        }

        // ----------- read-out the build-date from the SVN tags -----------
        spaceIndex = SVN_DATE.indexOf( ' ' );
        lastSpaceIndex = SVN_DATE.lastIndexOf( ' ' );
        // Same extraction for the date keyword, appended after " from ".
        if( spaceIndex >= 0 && lastSpaceIndex > spaceIndex )
        {
            version += " from " + SVN_DATE.substring( spaceIndex, lastSpaceIndex ).trim();
        }

        Frame frm = new Frame( "JavaPOS.....XXXTemplateDevice - Test program for JPOS.XXXTemplateDevice, version " + version );
        XXXTemplateDeviceTest JDevice = new XXXTemplateDeviceTest( frm );

        // Local listener that ends the program when the frame closes: stop closes the device,
        // dispose frees the window, notify wakes main waiting below, and System.exit runs only for
        // a standalone start.
        class MyWindowAdapter
            extends WindowAdapter
        {
            Frame frm;
            XXXTemplateDeviceTest tst;

            public MyWindowAdapter( Frame frm, XXXTemplateDeviceTest tst )
            {
                super();
                this.frm = frm;
                this.tst = tst;
            }

            @Override
            public void windowClosing( WindowEvent e )
            {
                tst.stop();
                frm.dispose();
                // notify needs the frame's monitor, the same one main waits on.
                synchronized( frm )
                {
                    frm.notify();
                }
                if( !tst.startedFromAnotherFrame )
                {
                    System.exit( 0 );
                }
            }
        }

        MyWindowAdapter adapter = new MyWindowAdapter( frm, JDevice );

        frm.addWindowListener( adapter );

        // Options are positional and must come in this order: -s, then -f, then an optional open
        // name; later arguments are ignored. E.g. "-f -s X" fails the -s check, sets
        // startedFromAnotherFrame, and makes "-s" the open name.
        if( (argIdx < args.length) && (args[argIdx].equals( "-s" )) )
        {
            JDevice.simpleTestMode = true;
            argIdx++;
        }
        if( (argIdx < args.length) && (args[argIdx].equals( "-f" )) )
        {
            JDevice.startedFromAnotherFrame = true;
            argIdx++;
        }

        // Without a trailing argument, the open name stays "WN_CoinChanger".
        JDevice.openName = "WN_CoinChanger";
        if( (argIdx < args.length) )
        {
            JDevice.openName = args[argIdx];
        }
        System.out.println( "OpenName is '" + JDevice.openName + "'" );

        // As in init, build runs only after the flags and open name are set.
        JDevice.build();

        JDevice.refreshFrameContent();
        frm.add( "Center", JDevice );
        frm.setBounds( windowBounds );
        frm.show();

        // wait until the window has been closed
        synchronized( frm )
        {
            // Blocks main until windowClosing notifies; when started from another frame, this is
            // how main returns without exiting the JVM, and an interrupt also ends the wait.
            try
            {
                frm.wait();
            }
            catch( InterruptedException ie )
            {}
        }
    }
}
