/*
 * Interactive AWT tester for a JavaPOS HardTotals device, run either as an applet or as a
 * standalone frame through main. build creates every control and registers this object as
 * listener, so button clicks reach actionPerformed and changes to the state checkboxes and both
 * choices reach itemStateChanged. Each handler calls the matching method on the single
 * jposHardTotals control and logs success or the JposException through the MessageWriter out. It
 * then calls refreshFrameContent to pull state back from the device into the controls. A Choice
 * switches a CardLayout among fifteen parameter cards, one per file or transaction method, and two
 * helpers convert between typed text with /xXX escapes and the byte arrays that read and write
 * use. build must run before any event or refresh, because it creates out and every field the
 * handlers touch.
 */
package com.wn.retail.jpos113base.samples;

import com.wn.retail.awt.FramePanel;
import com.wn.retail.awt.WeightGridConstraints;
import com.wn.retail.awt.WeightGridLayout;

import java.applet.Applet;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import jpos.HardTotals;
import jpos.HardTotalsConst;
import jpos.JposConst;
import jpos.JposException;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
*  HardTotalsTest  -   This class is a tester for the JPOS-Device-Categorie: HardTotals
*/

public class HardTotalsTest extends Applet implements
        ItemListener, ActionListener,
        DirectIOListener, ErrorListener, StatusUpdateListener,
        HardTotalsConst, JposConst
{
    /**
     * First part of the version in the window title that main builds; main appends parts of
     * SVN_REVISION and SVN_DATE to it.
     */
    public static final String VERSION      = "1.7";
    /**
     * main takes the text between the first and last space of this string, trims it and appends it
     * to VERSION after a dot.
     */
    public static final String SVN_REVISION = "$Revision: 2204 $";
    /**
     * main takes the trimmed text between the first and last space of this string and appends it
     * to the title after " from ".
     */
    public static final String SVN_DATE     = "$LastChangedDate:: 2010-05-06 14:04:45#$";

    public static final String PRG_NAME = "HardTotalsTest";

    /**
     * The one HardTotals control that every handler, event callback and refresh works on. It
     * exists from construction but stays closed until the Open button calls open, and stop and
     * destroy close it again.
     */
    HardTotals  jposHardTotals = new HardTotals();

    /**
     * Log writer on the list box. It stays null until build creates it, so build must run before
     * any handler, device event or refreshFrameContent call that logs.
     */
    private MessageWriter out   = null;

    /**
     * Set by init from the SIMPLETESTMODE parameter or by main from the -s argument, and read only
     * by build, so it must be set before build runs.
     */
    private boolean             simpleTestMode = false;
    /**
     * Set by main from -f. When true, closing the window ends main's wait without calling
     * System.exit.
     */
    private boolean             startedFromAnotherFrame = false;
    /**
     * Container that receives the full set of controls. It is the applet itself unless build swaps
     * in a new panel for simple test mode.
     */
    private Panel   thisPanel = this;

    /**
     * The Open branch sets this and the two counters below to zero, but only after open returns
     * without throwing.
     */
    int     numberOfStatusUpdateEvents   = 0;

    int     numberOfDataEvents   = 0;
    int     numberOfErrorEvents  = 0;

    /**
     * Parent frame in application mode, or null for the applet. When it is null, build disables
     * Exit and About, and the About and CheckHealth actions show no dialog.
     */
    private Frame     FatherFrame;
    /**
     * Logical device name that build puts into the Open text field. init or main must set it
     * before build.
     */
    public String     openName ;

    /**
 *  Constructor for Applet.
 */
    public HardTotalsTest()
    {
        // The applet path has no parent frame, so every dialog and the Exit button are unavailable
        // there.
        this(null);
    }
/**
 *  Constructor for Application (Frame=father of THIS frame).
 */
    public HardTotalsTest(Frame Frm)
    {
        // Stored only; build and the dialog actions read it later to decide whether window-level
        // features can work.
        FatherFrame = Frm;
    }

    /**
     * One constraints object shared by every positioned add call in build.
     */
    WeightGridConstraints   wgConstraints = new WeightGridConstraints();

    /**
     * Log list that MessageWriter fills. Clear List empties it without touching the device.
     */
    List          Liste;

    Button        buttonTestAll;
    Button        buttonOpen;
    Label         labelOpen;
    TextField     txtfieldOpen;

    Button        buttonClaim;
    Button        buttonRelease;

    Button        buttonClose;
    Button        buttonExit;
    Button        buttonClearList;
    Button        buttonGet;
    Button        buttonAbout;

    /**
     * These checkboxes mirror DeviceEnabled, FreezeEvents and PowerNotify. A click asks the device
     * to change the property, and refreshFrameContent then sets each box from what the device
     * reports.
     */
    Checkbox      chkboxDeviceEnabled;
    Checkbox      chkboxFreezeEvents;
    Checkbox      chkboxPowerNotify;

    Panel         panelState;
    Label         labelState;
    TextField     txtfieldState;

    /**
     * Writes the device state into the state field. A value outside the four handled states leaves
     * the previous text in place.
     */
    public void getState()
    {
        switch( jposHardTotals.getState() )
        {
        case JPOS_S_CLOSED:
            txtfieldState.setText( "Closed" );
            break;
        case JPOS_S_IDLE:
            txtfieldState.setText( "Idle" );
            break;
        case JPOS_S_BUSY:
            txtfieldState.setText( "Busy" );
            break;
        case JPOS_S_ERROR:
            txtfieldState.setText( "Error" );
            break;
        }
    }
    Button        buttonChkHealth;

    /**
     * Copies device state into the controls. It runs after nearly every action and every device
     * event, so it must tolerate a closed, unclaimed or disabled device.
     */
    public void refreshFrameContent()
    {
        try
        {
            // The state text is updated first, even when the device is closed.
            getState();
            if   ( jposHardTotals.getState() != JPOS_S_CLOSED )
            {
                if (
                    jposHardTotals.getClaimed() )
                {
                    chkboxDeviceEnabled.setState( jposHardTotals.getDeviceEnabled() );
                }
                // NumberOfFiles and FreeData are read only while the device is enabled. While the
                // device is open but disabled, both fields keep the last values shown.
                if ( jposHardTotals.getDeviceEnabled())
                {
                    txtfieldNumberOfFiles.setText(""+ jposHardTotals.getNumberOfFiles());
                    txtfieldFreeData.setText(""+ jposHardTotals.getFreeData());
                }
                chkboxDeviceEnabled.setState( jposHardTotals.getDeviceEnabled() );
                chkboxFreezeEvents.setState( jposHardTotals.getFreezeEvents() );
                // The box is checked only when PowerNotify equals JPOS_PN_ENABLED. Any other value
                // unchecks it.
                chkboxPowerNotify.setState( jposHardTotals.getPowerNotify() == JPOS_PN_ENABLED );
            }
            else
            {
                // For a closed device nothing is read: every box is unchecked and both status
                // fields are emptied.
                chkboxDeviceEnabled.setState( false );
                chkboxFreezeEvents.setState( false );
                chkboxPowerNotify.setState( false );
                txtfieldNumberOfFiles.setText("");
                txtfieldFreeData.setText("");
            }
        } catch ( JposException  je )
        {
            // A JposException from any getter skips the remaining updates in the try block. The
            // controls updated so far keep their new values.
            out.writeErrorDescription( "getting properties", je );
        }
    }

    Button        buttonCheckHealth;
    Button        buttonOK;

    /**
     * Level radios that each CheckHealthDialog creates afresh in its build method.
     */
    CheckboxGroup cbgCheckHealth;
    Checkbox      chkboxgroupInternal;
    Checkbox      chkboxgroupExternal;
    Checkbox      chkboxgroupInterActive;
    /**
     * Health check level chosen in the dialog. It is stored on the tester, so a newly opened
     * dialog preselects the last level chosen.
     */
    int           checkLevel   =  JPOS_CH_INTERNAL;

    /**
     * Selecting item i in this choice shows card p(i+1) of pWhichLayout through crdWhichLayout.
     */
    Choice  choiceWhichLayout;
    CardLayout  crdWhichLayout;
    Panel       pWhichLayout;

    FramePanel  createPanel;
    FramePanel  deletePanel;
    FramePanel  claimFilePanel;

    TextField   txtfieldCreateFileName;
    TextField   txtfieldCreateHTFile;
    TextField   txtfieldCreateSize;
    Checkbox    chkboxCreateErrDec;
    Button      buttonCreate;

    TextField   txtfieldDeleteFileName;
    Button      buttonDelete;

    TextField   txtfieldClaimFileHTFile;
    TextField   txtfieldClaimFileTimeout;
    Button      buttonClaimFile;

    TextField   txtfieldReleaseFileHTFile;
    Button      buttonReleaseFile;

    TextField   txtfieldReadHTFile;
    TextField   txtfieldReadData;
    TextField   txtfieldReadOffset;
    TextField   txtfieldReadCount;
    Button      buttonRead;

    TextField   txtfieldWriteHTFile;
    TextField   txtfieldWriteData;
    TextField   txtfieldWriteOffset;
    TextField   txtfieldWriteCount;
    Button      buttonWrite;

    TextField   txtfieldFindFileName;
    TextField   txtfieldFindHTFile;
    TextField   txtfieldFindSize;
    Button      buttonFind;

    TextField   txtfieldFindByIndexIndex;
    TextField   txtfieldFindByIndexFileName;
    Button      buttonFindByIndex;

    TextField   txtfieldRenameHTFile;
    TextField   txtfieldRenameFileName;
    Button      buttonRename;

    TextField   txtfieldSetAllHTFile;
    TextField   txtfieldSetAllValue;
    Button      buttonSetAll;

    TextField   txtfieldValidateHTFile;
    Button      buttonValidate;

    TextField   txtfieldRecalValidateHTFile;
    Button      buttonRecalValidate;

    Button      buttonBeginTrans;
    Button      buttonCommitTrans;
    Button      buttonRollback;

    /**
     * The property picked here is read from the device into txtfieldSpecPropText each time the
     * selection changes.
     */
    Choice      choiceSpecProp;
    TextField   txtfieldSpecPropText;

    /**
     * Filled by refreshFrameContent while the device is enabled and emptied when it is closed.
     */
    TextField   txtfieldNumberOfFiles;
    TextField   txtfieldFreeData;

/**
 *  Builds the GUI.
 *
 */
    public void build()
    {
        WeightGridLayout  wgl   = new WeightGridLayout( 3, 16 );

        // In simple mode the applet gets a small grid holding only Test, Clear List, About, Exit
        // and the list box. The detailed controls are still built, so handlers find every field
        // non-null, but they go onto a new panel that build does not add to the applet.
        if( simpleTestMode )
        {
            thisPanel = new Panel();
            WeightGridLayout  wgl2  = new WeightGridLayout( 4, 10 );
            setLayout( wgl2 );
            setBackground( Color.lightGray );

            // The Test button exists only in simple mode. In full mode the field stays null and
            // never matches a click source.
            buttonTestAll = new Button( "Test " + openName );
            buttonTestAll.setBackground( Color.blue );
            add( buttonTestAll, wgConstraints.setIndividualConstraints( 1, 0, 1, 1 ) );
            buttonTestAll.addActionListener( this );
        }

        thisPanel.setLayout( wgl );
        thisPanel.setBackground( Color.lightGray );
        wgConstraints.setIndividualConstraints( 0, 0, 1, 1, 3, 3 );
        buttonOpen = new Button( "Open" );
        thisPanel.add( buttonOpen, wgConstraints.setIndividualConstraints( 2, 0 ) );
        buttonOpen.addActionListener( this );

        // A plain GridLayout places children in the order they are added, so the label comes
        // before the text field.
        Panel   panelOpen = new Panel( new GridLayout( 1, 2 ) );
        //open a Device
        labelOpen = new Label( "OpenName:" );
        panelOpen.add( labelOpen );
        // The field starts with openName, which is why openName must be set before build.
        txtfieldOpen = new TextField( openName, 7 );
        txtfieldOpen.setBackground( Color.white );
        panelOpen.add( txtfieldOpen );
        thisPanel.add( panelOpen, wgConstraints.setIndividualConstraints( 2, 1 ) );

        Panel    panelClaim = new Panel( new GridLayout( 1, 2, 5, 5 ) );
        // panelClaim uses GridLayout, which ignores the constraints passed to its add calls. Claim
        // and Release take their cells from the order of the add calls.
        thisPanel.add( panelClaim, wgConstraints.setIndividualConstraints( 2, 2 ) );

        //claim a HardTotals
        buttonClaim = new Button( "Claim(1000)" );
        // The label says 1000 because the Claim branch of actionPerformed always claims with that
        // fixed timeout.
        panelClaim.add( buttonClaim, wgConstraints.setIndividualConstraints( 0, 0 ) );
        buttonClaim.addActionListener( this );

        //release a HardTotals
        buttonRelease = new Button( "Release()" );
        panelClaim.add( buttonRelease, wgConstraints.setIndividualConstraints( 0, 1 ) );
        buttonRelease.addActionListener( this );

        //close a HardTotals
        buttonClose = new Button( "Close" );
        buttonClose.addActionListener( this );
        thisPanel.add( buttonClose, wgConstraints.setIndividualConstraints( 2, 3 ) );

        chkboxDeviceEnabled = new Checkbox( "Device Enabled", false );
        thisPanel.add( chkboxDeviceEnabled, wgConstraints.setIndividualConstraints( 2, 4 ) );
        // Only these three state checkboxes feed itemStateChanged in the main window. The error
        // detection checkbox on the Create card has no listener.
        chkboxDeviceEnabled.addItemListener( this );

        chkboxFreezeEvents = new Checkbox( "Freeze Events", false );
        thisPanel.add( chkboxFreezeEvents, wgConstraints.setIndividualConstraints( 2, 5 ) );
        chkboxFreezeEvents.addItemListener( this );

        chkboxPowerNotify = new Checkbox( "PowerNotify", false );
        chkboxPowerNotify.addItemListener( this );
        thisPanel.add( chkboxPowerNotify, wgConstraints.setIndividualConstraints( 2, 6 ) );

        // The order of these items must match the card names p1 to p15 added below, because
        // itemStateChanged maps the selected index i to card p(i+1).
        choiceWhichLayout = new Choice();
        choiceWhichLayout.add( " Create"             );
        choiceWhichLayout.add( " Delete"             );
        choiceWhichLayout.add( " ClaimFile"          );
        choiceWhichLayout.add( " ReleaseFile"        );
        choiceWhichLayout.add( " Read"               );
        choiceWhichLayout.add( " Write"              );
        choiceWhichLayout.add( " Find"               );
        choiceWhichLayout.add( " FindByIndex"        );
        choiceWhichLayout.add( " Rename"             );
        choiceWhichLayout.add( " SetAll"             );
        choiceWhichLayout.add( " ValidateData"       );
        choiceWhichLayout.add( " RecalculateValidationData" );
        choiceWhichLayout.add( " BeginTrans"         );
        choiceWhichLayout.add( " CommitTrans"        );
        choiceWhichLayout.add( " Rollback"           );
        thisPanel.add( choiceWhichLayout, wgConstraints.setIndividualConstraints( 2, 7 ) );
        choiceWhichLayout.addItemListener( this );

        buttonChkHealth = new Button( "CheckHealth" );
        buttonChkHealth.addActionListener( this );
        thisPanel.add( buttonChkHealth, wgConstraints.setIndividualConstraints( 2, 8 ) );

        panelState = new Panel( new FlowLayout( FlowLayout.LEFT ) );
        labelState = new Label( "State :"  );
        panelState.add( labelState );
        // Starts as Closed to match the device before open. getState overwrites it on every
        // refresh.
        txtfieldState = new TextField( "Closed", 7 );
        txtfieldState.setBackground( Color.white );
        panelState.add( txtfieldState );
        thisPanel.add( panelState, wgConstraints.setIndividualConstraints( 2, 9 ) );

        buttonExit = new Button( "Exit program" );
        // Exit goes into the applet's own grid in simple mode and otherwise into the full panel in
        // a bold font.
        if( simpleTestMode )
        {
            add( buttonExit, wgConstraints.setIndividualConstraints( 3, 0, 1, 1 ) );
        }
        else
        {
            buttonExit.setFont( new Font( "", Font.BOLD, 12 ) );
            thisPanel.add( buttonExit, wgConstraints.setIndividualConstraints( 2, 10 ) );
        }
        buttonExit.addActionListener( this );
        // Without a parent frame there is no window for Exit to close, so the button is disabled.
        if( FatherFrame == null )
        {
            buttonExit.setEnabled( false );
        }

        // Get Prop. always sits in this GridLayout panel. Clear List joins it only in full mode,
        // so in simple mode Get Prop. is alone on a panel that is not shown.
        Panel    panelClear = new Panel( new GridLayout( 1, 2, 5, 5 ) );
        buttonGet = new Button( "Get Prop." );
        buttonGet.addActionListener( this );
        panelClear.add( buttonGet );

        buttonClearList = new Button( "Clear List" );
        if( simpleTestMode )
        {
            add( buttonClearList, wgConstraints.setIndividualConstraints( 0, 0, 1, 1 ) );
        }
        else
        {
            panelClear.add( buttonClearList );
        }
        buttonClearList.addActionListener( this );

        thisPanel.add( panelClear, wgConstraints.setIndividualConstraints( 2, 11 ) );

        buttonAbout = new Button( "About" );
        if( simpleTestMode )
        {
            add( buttonAbout, wgConstraints.setIndividualConstraints( 2, 0, 1, 1 ) );
        }
        else
        {
            thisPanel.add( buttonAbout, wgConstraints.setIndividualConstraints( 2, 12 ) );
        }
        buttonAbout.addActionListener( this );
        // About needs a parent frame for its dialog, so it is disabled in the applet.
        if( FatherFrame == null )
        {
            buttonAbout.setEnabled( false );
        }

        //list
        Liste = new List( 9, true );
        // out is created here and nowhere else, which ties all logging to this list box.
        out = new MessageWriter( Liste, "HardTotals" );
        if( simpleTestMode )
        {
            // Simple mode shows a larger font because the list fills most of the applet there.
            Liste.setFont( new Font( "Courier", Font.PLAIN, 14 ) );
            add(Liste, wgConstraints.setIndividualConstraints( 0, 1, 4, 9 ) );
        }
        else
        {
            Liste.setFont( new Font( "Courier", Font.PLAIN, 11 ) );
            thisPanel.add(Liste, wgConstraints.setIndividualConstraints( 0, 13, 3, 3 ) );
        }

        //Panels for each type of operation
        pWhichLayout = new Panel();

        // Each card is a titled FramePanel holding one operation's input fields, its result fields
        // and its action button.
        FramePanel  p1  = new FramePanel( new GridLayout( 1, 1 ) ); p1 .setTitle( "Create"                       );
        FramePanel  p2  = new FramePanel( new GridLayout( 1, 1 ) ); p2 .setTitle( "Delete"                       );
        FramePanel  p3  = new FramePanel( new GridLayout( 1, 1 ) ); p3 .setTitle( "ClaimFile"                    );
        FramePanel  p4  = new FramePanel( new GridLayout( 1, 1 ) ); p4 .setTitle( "ReleaseFile"                  );
        FramePanel  p5  = new FramePanel( new GridLayout( 1, 1 ) ); p5 .setTitle( "Read"                         );
        FramePanel  p6  = new FramePanel( new GridLayout( 1, 1 ) ); p6 .setTitle( "Write"                        );
        FramePanel  p7  = new FramePanel( new GridLayout( 1, 1 ) ); p7 .setTitle( "Find"                         );
        FramePanel  p8  = new FramePanel( new GridLayout( 1, 1 ) ); p8 .setTitle( "FindByIndex"                  );
        FramePanel  p9  = new FramePanel( new GridLayout( 1, 1 ) ); p9 .setTitle( "Rename"                       );
        FramePanel  p10 = new FramePanel( new GridLayout( 1, 1 ) ); p10.setTitle( "SetAll"                       );
        FramePanel  p11 = new FramePanel( new GridLayout( 1, 1 ) ); p11.setTitle( "ValidateData"                 );
        FramePanel  p12 = new FramePanel( new GridLayout( 1, 1 ) ); p12.setTitle( "RecalculateValidationData"    );
        FramePanel  p13 = new FramePanel( new GridLayout( 1, 1 ) ); p13.setTitle( "BeginTrans"                       );
        FramePanel  p14 = new FramePanel( new GridLayout( 1, 1 ) ); p14.setTitle( "CommitTrans"                      );
        FramePanel  p15 = new FramePanel( new GridLayout( 1, 1 ) ); p15.setTitle( "Rollback"                        );

        p1 .setLayout( new WeightGridLayout( 3, 4 ) );
        p2 .setLayout( new WeightGridLayout( 3, 6 ) );
        p3 .setLayout( new WeightGridLayout( 5, 8 ) );
        p4 .setLayout( new WeightGridLayout( 5, 8 ) );
        p5 .setLayout( new WeightGridLayout( 5, 9 ) );
        p6 .setLayout( new WeightGridLayout( 5, 9 ) );
        p7 .setLayout( new WeightGridLayout( 5, 9 ) );
        p8 .setLayout( new WeightGridLayout( 5, 9 ) );
        p9 .setLayout( new WeightGridLayout( 5, 8 ) );
        p10.setLayout( new WeightGridLayout( 4, 8 ) );
        p11.setLayout( new WeightGridLayout( 4, 8 ) );
        p12.setLayout( new WeightGridLayout( 4, 8 ) );
        p13.setLayout( new WeightGridLayout( 4, 8 ) );
        p14.setLayout( new WeightGridLayout( 4, 8 ) );
        p15.setLayout( new WeightGridLayout( 4, 8 ) );

        // Cards are registered under the names p1 to p15. The Choice order above and the index
        // chain in itemStateChanged depend on these exact names.
        pWhichLayout.setLayout( crdWhichLayout = new CardLayout() );
        pWhichLayout.add( p1 , "p1"  );
        pWhichLayout.add( p2 , "p2"  );
        pWhichLayout.add( p3 , "p3"  );
        pWhichLayout.add( p4 , "p4"  );
        pWhichLayout.add( p5 , "p5"  );
        pWhichLayout.add( p6 , "p6"  );
        pWhichLayout.add( p7 , "p7"  );
        pWhichLayout.add( p8 , "p8"  );
        pWhichLayout.add( p9 , "p9"  );
        pWhichLayout.add( p10, "p10"  );
        pWhichLayout.add( p11, "p11"  );
        pWhichLayout.add( p12, "p12"  );
        pWhichLayout.add( p13, "p13"  );
        pWhichLayout.add( p14, "p14"  );
        pWhichLayout.add( p15, "p15"  );
        // p1 matches the Choice's initial selection, index 0, Create.
        crdWhichLayout.show( pWhichLayout, "p1" );
        thisPanel.add( pWhichLayout, wgConstraints.setIndividualConstraints( 0, 0, 2, 9 ) );

        //
        // Panel p1
        //
        p1.setLayout( new WeightGridLayout( 2, 7 ) );
        FramePanel  panelCreateFileName = new FramePanel( new GridLayout( 1, 1 ) );
        panelCreateFileName.setTitle( "FileName" );
        // Name passed to create. Create reads the field only when its button is pressed.
        txtfieldCreateFileName = new TextField( "", 40 );
        panelCreateFileName.add( txtfieldCreateFileName );
        p1.add( panelCreateFileName, wgConstraints.setIndividualConstraints( 0, 0, 1, 2 ) );

        FramePanel panelCreateHTFile = new FramePanel( new GridLayout( 1, 1 ) );
        panelCreateHTFile.setTitle( "HTFile (Returnvalue)" );
        // Receives the handle that create returns through a one-element array. Other cards take
        // their HTFile as typed input, for example a value copied from here or from Find.
        txtfieldCreateHTFile = new TextField( "", 40 );
        panelCreateHTFile.add( txtfieldCreateHTFile );
        p1.add( panelCreateHTFile, wgConstraints.setIndividualConstraints( 0, 2, 1, 2 ) );

        FramePanel panelCreateSize = new FramePanel( new GridLayout( 1, 1 ) );
        panelCreateSize.setTitle( "Size" );
        // Parsed with parseNumber, so an empty or non-numeric size is sent as 0.
        txtfieldCreateSize = new TextField( "", 40 );
        panelCreateSize.add( txtfieldCreateSize );
        p1.add( panelCreateSize, wgConstraints.setIndividualConstraints( 0, 4, 1, 2 ) );

        // Read only when Create is pressed, because it has no item listener.
        chkboxCreateErrDec = new Checkbox( "Error Detection", false );
        p1.add( chkboxCreateErrDec, wgConstraints.setIndividualConstraints( 0, 6, 1, 1 ) );

        buttonCreate = new Button( "Create" );
        p1.add( buttonCreate, wgConstraints.setIndividualConstraints( 1, 6, 1, 1 ) );
        buttonCreate.addActionListener( this );

        //
        // Panel p2
        //
        p2.setLayout( new WeightGridLayout( 2, 7 ) );
        FramePanel  panelDeleteFileName = new FramePanel( new GridLayout( 1, 1 ) );
        panelDeleteFileName.setTitle( "FileName" );
        txtfieldDeleteFileName = new TextField( "", 40 );
        panelDeleteFileName.add( txtfieldDeleteFileName );
        p2.add( panelDeleteFileName, wgConstraints.setIndividualConstraints( 0, 0, 1, 2 ) );

        buttonDelete = new Button( "Delete" );
        p2.add( buttonDelete, wgConstraints.setIndividualConstraints( 1, 6, 1, 1 ) );
        buttonDelete.addActionListener( this );

        //
        // Panel p3
        //
        p3.setLayout( new WeightGridLayout( 2, 7 ) );
        FramePanel  panelClaimFileHTFile = new FramePanel( new GridLayout( 1, 1 ) );
        panelClaimFileHTFile.setTitle( "HTFile" );
        txtfieldClaimFileHTFile = new TextField( "", 40 );
        panelClaimFileHTFile.add( txtfieldClaimFileHTFile );
        p3.add( panelClaimFileHTFile, wgConstraints.setIndividualConstraints( 0, 0, 1, 2 ) );

        FramePanel panelClaimFileTimeout = new FramePanel( new GridLayout( 1, 1 ) );
        panelClaimFileTimeout.setTitle( "Timeout" );
        // Default claimFile timeout, used unless the user types another value.
        txtfieldClaimFileTimeout = new TextField( "1000", 40 );
        panelClaimFileTimeout.add( txtfieldClaimFileTimeout );
        p3.add( panelClaimFileTimeout, wgConstraints.setIndividualConstraints( 0, 2, 1, 2 ) );

        buttonClaimFile = new Button( "ClaimFile" );
        p3.add( buttonClaimFile, wgConstraints.setIndividualConstraints( 1, 6, 1, 1 ) );
        buttonClaimFile.addActionListener( this );

        //
        // Panel p4
        //
        p4.setLayout( new WeightGridLayout( 2, 7 ) );
        FramePanel  panelReleaseFileHTFile = new FramePanel( new GridLayout( 1, 1 ) );
        panelReleaseFileHTFile.setTitle( "HTFile" );
        txtfieldReleaseFileHTFile = new TextField( "", 40 );
        panelReleaseFileHTFile.add( txtfieldReleaseFileHTFile );
        p4.add( panelReleaseFileHTFile, wgConstraints.setIndividualConstraints( 0, 0, 1, 2 ) );

        buttonReleaseFile = new Button( "ReleaseFile" );
        p4.add( buttonReleaseFile, wgConstraints.setIndividualConstraints( 1, 6, 1, 1 ) );
        buttonReleaseFile.addActionListener( this );

        //
        // Panel p5
        //
        p5.setLayout( new WeightGridLayout( 2, 7 ) );
        FramePanel  panelReadHTFile = new FramePanel( new GridLayout( 1, 1 ) );
        panelReadHTFile.setTitle( "HTFile" );
        txtfieldReadHTFile = new TextField( "", 40 );
        panelReadHTFile.add( txtfieldReadHTFile );
        p5.add( panelReadHTFile, wgConstraints.setIndividualConstraints( 0, 0, 1, 2 ) );

        FramePanel  panelReadData = new FramePanel( new GridLayout( 1, 1 ) );
        panelReadData.setTitle( "Data (Returnvalue)"  );
        // Filled with the output of ByteArr2String after a successful read, so control bytes
        // appear as /xXX.
        txtfieldReadData = new TextField( "", 40 );
        panelReadData.add( txtfieldReadData );
        p5.add( panelReadData, wgConstraints.setIndividualConstraints( 0, 2, 2, 2 ) );

        FramePanel panelReadOffset = new FramePanel( new GridLayout( 1, 1 ) );
        panelReadOffset.setTitle( "Offset" );
        txtfieldReadOffset = new TextField( "", 40 );
        panelReadOffset.add( txtfieldReadOffset );
        p5.add( panelReadOffset, wgConstraints.setIndividualConstraints( 0, 4, 1, 2 ) );

        FramePanel  panelReadCount = new FramePanel( new GridLayout( 1, 1 ) );
        panelReadCount.setTitle( "Count" );
        txtfieldReadCount = new TextField( "", 40 );
        panelReadCount.add( txtfieldReadCount );
        p5.add( panelReadCount, wgConstraints.setIndividualConstraints( 1, 4, 1, 2 ) );

        buttonRead = new Button( "Read" );
        p5.add( buttonRead, wgConstraints.setIndividualConstraints( 1, 6, 1, 1 ) );
        buttonRead.addActionListener( this );

        //
        // Panel p6
        //
        p6.setLayout( new WeightGridLayout( 2, 7 ) );
        FramePanel  panelWriteHTFile = new FramePanel( new GridLayout( 1, 1 ) );
        panelWriteHTFile.setTitle( "HTFile" );
        txtfieldWriteHTFile = new TextField( "", 40 );
        panelWriteHTFile.add( txtfieldWriteHTFile );
        p6.add( panelWriteHTFile, wgConstraints.setIndividualConstraints( 0, 0, 1, 2 ) );

        FramePanel  panelWriteData = new FramePanel( new GridLayout( 1, 1 ) );
        // The title gives the escape syntax that String2ByteArr decodes; a backslash also works in
        // place of the slash.
        panelWriteData.setTitle( "Data (enter /xXX e.g. /x0d for binary values)" );
        txtfieldWriteData = new TextField( "", 40 );
        panelWriteData.add( txtfieldWriteData );
        p6.add( panelWriteData, wgConstraints.setIndividualConstraints( 0, 2, 2, 2 ) );

        FramePanel panelWriteOffset = new FramePanel( new GridLayout( 1, 1 ) );
        panelWriteOffset.setTitle( "Offset" );
        txtfieldWriteOffset = new TextField( "", 40 );
        panelWriteOffset.add( txtfieldWriteOffset );
        p6.add( panelWriteOffset, wgConstraints.setIndividualConstraints( 0, 4, 1, 2 ) );

        FramePanel  panelWriteCount = new FramePanel( new GridLayout( 1, 1 ) );
        panelWriteCount.setTitle( "Count" );
        // Count sets the exact length of the byte array handed to write. Shorter text is padded
        // with zero bytes and longer text is cut.
        txtfieldWriteCount = new TextField( "", 40 );
        panelWriteCount.add( txtfieldWriteCount );
        p6.add( panelWriteCount, wgConstraints.setIndividualConstraints( 1, 4, 1, 2 ) );

        buttonWrite = new Button( "Write" );
        p6.add( buttonWrite, wgConstraints.setIndividualConstraints( 1, 6, 1, 1 ) );
        buttonWrite.addActionListener( this );

        //
        // Panel p7
        //
        p7.setLayout( new WeightGridLayout( 2, 7 ) );
        FramePanel  panelFindFileName = new FramePanel( new GridLayout( 1, 1 ) );
        panelFindFileName.setTitle( "FileName" );
        txtfieldFindFileName = new TextField( "", 40 );
        panelFindFileName.add( txtfieldFindFileName );
        p7.add( panelFindFileName, wgConstraints.setIndividualConstraints( 0, 0, 1, 2 ) );

        FramePanel  panelFindHTFile = new FramePanel( new GridLayout( 1, 1 ) );
        panelFindHTFile.setTitle( "HTFile (Returnvalue)");
        txtfieldFindHTFile = new TextField( "", 40 );
        panelFindHTFile.add( txtfieldFindHTFile );
        p7.add( panelFindHTFile, wgConstraints.setIndividualConstraints( 0, 2, 1, 2 ) );

        FramePanel  panelFindSize = new FramePanel( new GridLayout( 1, 1 ) );
        panelFindSize.setTitle( "Size (Returnvalue)"  );
        txtfieldFindSize = new TextField( "", 40 );
        panelFindSize.add( txtfieldFindSize );
        p7.add( panelFindSize, wgConstraints.setIndividualConstraints( 0, 4, 1, 2 ) );

        buttonFind = new Button( "Find" );
        p7.add( buttonFind, wgConstraints.setIndividualConstraints( 1, 6, 1, 1 ) );
        buttonFind.addActionListener( this );

        //
        // Panel p8
        //
        p8.setLayout( new WeightGridLayout( 2, 7 ) );
        FramePanel  panelFindByIndexIndex = new FramePanel( new GridLayout( 1, 1 ) );
        panelFindByIndexIndex.setTitle( "Index" );
        // Preset to 0 so that FindByIndex works without typing anything.
        txtfieldFindByIndexIndex = new TextField( "0", 40 );
        panelFindByIndexIndex.add( txtfieldFindByIndexIndex );
        p8.add( panelFindByIndexIndex, wgConstraints.setIndividualConstraints( 0, 0, 1, 2 ) );

        FramePanel  panelFindByIndexFileName = new FramePanel( new GridLayout( 1, 1 ) );
        panelFindByIndexFileName.setTitle( "FileName(Returnvalue)");
        txtfieldFindByIndexFileName = new TextField( "", 40 );
        panelFindByIndexFileName.add( txtfieldFindByIndexFileName );
        p8.add( panelFindByIndexFileName, wgConstraints.setIndividualConstraints( 0, 2, 1, 2 ) );

        buttonFindByIndex = new Button( "FindByIndex" );
        p8.add( buttonFindByIndex, wgConstraints.setIndividualConstraints( 1, 6, 1, 1 ) );
        buttonFindByIndex.addActionListener( this );

        //
        // Panel p9
        //
        p9.setLayout( new WeightGridLayout( 2, 7 ) );
        FramePanel  panelRenameHTFile = new FramePanel( new GridLayout( 1, 1 ) );
        panelRenameHTFile.setTitle( "HTFile" );
        txtfieldRenameHTFile = new TextField( "", 40 );
        panelRenameHTFile.add( txtfieldRenameHTFile );
        p9.add( panelRenameHTFile, wgConstraints.setIndividualConstraints( 0, 0, 1, 2 ) );

        FramePanel  panelRenameFileName = new FramePanel( new GridLayout( 1, 1 ) );
        panelRenameFileName.setTitle( "FileName" );
        txtfieldRenameFileName = new TextField( "", 40 );
        panelRenameFileName.add( txtfieldRenameFileName );
        p9.add( panelRenameFileName, wgConstraints.setIndividualConstraints( 0, 2, 1, 2 ) );

        buttonRename = new Button( "Rename" );
        p9.add( buttonRename, wgConstraints.setIndividualConstraints( 1, 6, 1, 1 ) );
        buttonRename.addActionListener( this );

        //
        // Panel p10
        //
        p10.setLayout( new WeightGridLayout( 2, 7 ) );
        FramePanel  panelSetAllHTFile = new FramePanel( new GridLayout( 1, 1 ) );
        panelSetAllHTFile.setTitle( "HTFile" );
        txtfieldSetAllHTFile = new TextField( "", 40 );
        panelSetAllHTFile.add( txtfieldSetAllHTFile );
        p10.add( panelSetAllHTFile, wgConstraints.setIndividualConstraints( 0, 0, 1, 2 ) );

        FramePanel  panelSetAllValue = new FramePanel( new GridLayout( 1, 1 ) );
        panelSetAllValue.setTitle( "Value" );
        // Parsed with Byte.parseByte, so the value must lie between -128 and 127.
        txtfieldSetAllValue = new TextField( "", 40 );
        panelSetAllValue.add( txtfieldSetAllValue );
        p10.add( panelSetAllValue, wgConstraints.setIndividualConstraints( 0, 2, 1, 2 ) );

         buttonSetAll = new Button( "SetAll" );
        p10.add( buttonSetAll, wgConstraints.setIndividualConstraints( 1, 6, 1, 1 ) );
        buttonSetAll.addActionListener( this );

        //
        // Panel p11
        //
        p11.setLayout( new WeightGridLayout( 2, 7 ) );
        FramePanel panelValidateHTFile = new FramePanel( new GridLayout( 1, 1 ) );
        panelValidateHTFile.setTitle( "HTFile" );
        txtfieldValidateHTFile = new TextField( "", 40 );
        panelValidateHTFile.add( txtfieldValidateHTFile );
        p11.add( panelValidateHTFile, wgConstraints.setIndividualConstraints( 0, 0, 1, 2 ) );

        buttonValidate = new Button( "Validate Data" );
        p11.add( buttonValidate, wgConstraints.setIndividualConstraints( 1, 6, 1, 1 ) );
        buttonValidate.addActionListener( this );

        //
        // Panel p12
        //
        p12.setLayout( new WeightGridLayout( 2, 7 ) );
        FramePanel  panelRecalValidateHTFile = new FramePanel( new GridLayout( 1, 1 ) );
        panelRecalValidateHTFile.setTitle( "HTFile" );
        txtfieldRecalValidateHTFile = new TextField( "", 40 );
        panelRecalValidateHTFile.add( txtfieldRecalValidateHTFile );
        p12.add( panelRecalValidateHTFile, wgConstraints.setIndividualConstraints( 0, 0, 1, 2 ) );

        buttonRecalValidate = new Button( "RecalculationValidateData" );
        p12.add( buttonRecalValidate, wgConstraints.setIndividualConstraints( 1, 6, 1, 1 ) );
        buttonRecalValidate.addActionListener( this );

        //
        // Panel p13
        //
        p13.setLayout( new WeightGridLayout( 2, 7 ) );
        // The three transaction cards hold only a button, because beginTrans, commitTrans and
        // rollback take no arguments.
        buttonBeginTrans = new Button( "BeginTrans" );
        p13.add( buttonBeginTrans, wgConstraints.setIndividualConstraints( 1, 6, 1, 1 ) );
        buttonBeginTrans.addActionListener( this );

        //
        // Panel p14
        //
        p14.setLayout( new WeightGridLayout( 2, 7 ) );
        buttonCommitTrans = new Button( "CommitTrans" );
        p14.add( buttonCommitTrans, wgConstraints.setIndividualConstraints( 1, 6, 1, 1 ) );
        buttonCommitTrans.addActionListener( this );

        //
        // Panel p15
        //
        p15.setLayout( new WeightGridLayout( 2, 7 ) );
        buttonRollback = new Button( "Rollback" );
        p15.add( buttonRollback, wgConstraints.setIndividualConstraints( 1, 6, 1, 1 ) );
        buttonRollback.addActionListener( this );

        //Choice/Text combo for specific properties
        FramePanel  panelSpecificProp = new FramePanel( new GridLayout( 2, 1 ) );
        panelSpecificProp.setTitle( "Specific Properties" );
        thisPanel.add( panelSpecificProp, wgConstraints.setIndividualConstraints( 0, 9, 1, 4 ) );

        // Item order must match the index chain in itemStateChanged, which maps index 0 to
        // CapErrorDetection through index 6 to TransactionInProgress.
        choiceSpecProp = new Choice();
        choiceSpecProp.add( "CapErrorDetection" );
        choiceSpecProp.add( "CapSingleFile" );
        choiceSpecProp.add( "CapTransaction" );
        choiceSpecProp.add( "FreeData" );
        choiceSpecProp.add( "TotalsSize" );
        choiceSpecProp.add( "NumberOfFiles" );
        choiceSpecProp.add( "TransactionInProgress" );
        panelSpecificProp.add( choiceSpecProp, wgConstraints.setIndividualConstraints( 0, 0, 1, 1 ) );
        choiceSpecProp.addItemListener( this );

        txtfieldSpecPropText = new TextField( "", 40 );
        panelSpecificProp.add( txtfieldSpecPropText, wgConstraints.setIndividualConstraints( 0, 1, 1, 1 ) );

        // Shows NumberOfFiles and FreeData as last read by refreshFrameContent.
        FramePanel  panelSpecificStatus = new FramePanel( new GridLayout( 2, 2, 0, 0 ) );
        panelSpecificStatus.setTitle( "Specific Status" );
        thisPanel.add( panelSpecificStatus, wgConstraints.setIndividualConstraints( 1, 9, 1, 4 ) );

        Label   labelNumberOfFiles = new Label( "NumOfFiles" );
        panelSpecificStatus.add( labelNumberOfFiles, wgConstraints.setIndividualConstraints( 0, 0, 1, 1 ) );
        txtfieldNumberOfFiles = new TextField( "", 40 );
        panelSpecificStatus.add( txtfieldNumberOfFiles, wgConstraints.setIndividualConstraints( 1, 0, 1, 1 ) );
        Label   labelFreeData = new Label( "FreeData" );
        panelSpecificStatus.add( labelFreeData, wgConstraints.setIndividualConstraints( 0, 1, 1, 1 ) );
        txtfieldFreeData = new TextField( "", 40 );
        panelSpecificStatus.add( txtfieldFreeData, wgConstraints.setIndividualConstraints( 1, 1, 1, 1 ) );

        // Add DirectIOListener and StatusUpdateListener to the device
        jposHardTotals.addDirectIOListener ( this );
        // Listeners are registered only after every control and out exist, because both callbacks
        // log through out and then call refreshFrameContent.
        jposHardTotals.addStatusUpdateListener( this );
    }

/**
 *   ItemListener for reacting on the choices and on check and uncheck of the checkboxes.
 */
    public void itemStateChanged( ItemEvent e )
    {
        // Choice events are handled in full and return early, so only Checkbox events reach the
        // code further down.
        Object   src = e.getSource();
        if   ( src instanceof Choice  )
        {
            if( src == choiceWhichLayout )
            {
                // For example, choosing Write, index 5, shows card p6. An index outside 0 to 14
                // changes nothing.
                int i=choiceWhichLayout.getSelectedIndex();
                System.out.println("choiceWhichLayout, i="+i);
                if( i == 0 ) crdWhichLayout.show( pWhichLayout, "p1"  );
                else
                if( i == 1 ) crdWhichLayout.show( pWhichLayout, "p2"  );
                else
                if( i == 2 ) crdWhichLayout.show( pWhichLayout, "p3"  );
                else
                if( i == 3 ) crdWhichLayout.show( pWhichLayout, "p4"  );
                else
                if( i == 4 ) crdWhichLayout.show( pWhichLayout, "p5"  );
                else
                if( i == 5 ) crdWhichLayout.show( pWhichLayout, "p6"  );
                else
                if( i == 6 ) crdWhichLayout.show( pWhichLayout, "p7"  );
                else
                if( i == 7 ) crdWhichLayout.show( pWhichLayout, "p8"  );
                else
                if( i == 8 ) crdWhichLayout.show( pWhichLayout, "p9"  );
                else
                if( i == 9 ) crdWhichLayout.show( pWhichLayout, "p10" );
                else
                if( i ==10 ) crdWhichLayout.show( pWhichLayout, "p11" );
                else
                if( i ==11 ) crdWhichLayout.show( pWhichLayout, "p12" );
                else
                if( i ==12 ) crdWhichLayout.show( pWhichLayout, "p13" );
                else
                if( i ==13 ) crdWhichLayout.show( pWhichLayout, "p14" );
                else
                if( i ==14 ) crdWhichLayout.show( pWhichLayout, "p15" );
            }
            else
            if( src == choiceSpecProp )
            {
                // Reads only the property picked, converts it with String.valueOf and then
                // refreshes the other controls. For example, index 4 reads TotalsSize.
                int i=choiceSpecProp.getSelectedIndex();
                try
                {
                  if( i == 0 ) txtfieldSpecPropText.setText( String.valueOf( jposHardTotals.getCapErrorDetection() ) );
                  else
                  if( i == 1 ) txtfieldSpecPropText.setText( String.valueOf( jposHardTotals.getCapSingleFile()     ) );
                  else
                  if( i == 2 ) txtfieldSpecPropText.setText( String.valueOf( jposHardTotals.getCapTransactions()   ) );
                  else
                  if( i == 3 ) txtfieldSpecPropText.setText( String.valueOf( jposHardTotals.getFreeData() ) );
                  else
                  if( i == 4 ) txtfieldSpecPropText.setText( String.valueOf( jposHardTotals.getTotalsSize() ) );
                  else
                  if( i == 5 ) txtfieldSpecPropText.setText( String.valueOf( jposHardTotals.getNumberOfFiles() ) );
                  else
                  if( i == 6 ) txtfieldSpecPropText.setText( String.valueOf( jposHardTotals.getTransactionInProgress() ) );
                }
                catch( JposException je )
                {
                    // A getter that fails, for instance on a closed device, is logged and the text
                    // field keeps its previous content.
                    out.writeErrorDescription( "getting HardTotals properties", je );
                }
                refreshFrameContent();
            }
            return;
        }
        // Sources that are neither a Choice nor a Checkbox are ignored.
        if   ( !( src instanceof Checkbox  ) )
            return;
        Checkbox  C = (Checkbox)src;

        //Neuen Status herausfinden
        boolean   NewState;

        // The requested new state comes from the event, not from the device, and is what gets
        // sent.
        if   ( e.getStateChange() == ItemEvent.SELECTED )
            NewState  = true;
        else
            NewState  = false;
        if   (
            C == chkboxDeviceEnabled )
        {
            try
            {
                // If setDeviceEnabled throws, the checkbox still shows the requested state until
                // the refreshFrameContent below resets it from the device, or to unchecked when
                // the device is closed.
                jposHardTotals.setDeviceEnabled( NewState );
                out.write( "Device Enabled was successfully set to " + NewState );
            }
            catch   ( JposException  je )
            {
                out.writeError( "setDeviceEnabled", NewState, je );
            }

            refreshFrameContent();
        }
        else
        if   ( C == chkboxFreezeEvents )
        {
            try
            {
                jposHardTotals.setFreezeEvents( NewState );
                chkboxFreezeEvents.setState( NewState );
                out.write( "Freeze Events was successfully set to " + NewState );
            }
            catch   ( JposException  je )
            {
                out.writeError( "setFreezeEvents", NewState, je );
            }

            refreshFrameContent();
        }
        else
        if   ( C == chkboxPowerNotify )
        {
            try
            {
                // Checked maps to JPOS_PN_ENABLED and unchecked to JPOS_PN_DISABLED. The log text
                // uses the same names.
                jposHardTotals.setPowerNotify( NewState ? JPOS_PN_ENABLED : JPOS_PN_DISABLED );
                chkboxPowerNotify.setState( NewState );
                out.write( "PowerNotify was successfully set to " + (NewState ? "JPOS_PN_ENABLED" : "JPOS_PN_DISABLED") );
            }
            catch   ( JposException  je )
            {
                out.writeError( "setPowerNotify", NewState ? "JPOS_PN_ENABLED" : "JPOS_PN_DISABLED", je );
            }

            refreshFrameContent();
        }
    }
/**
 *  Reacts to all button clicks and calls the corresponding HardTotals tests.
 */
    public void actionPerformed( ActionEvent e )
    {
        Object  src  = e.getSource();
        // Each branch below compares the source by identity with one button field, so buttons
        // built by CheckHealthDialog never match here.
        if   ( !( src instanceof Button  ) )
            return;
        Button  B1  = (Button)src;
        if   ( B1  == buttonOpen )
        {
            try
            {
                out.write( "Try to open()  HardTotals." );

                String  openNameStr = txtfieldOpen.getText();
                // The name comes from the text field, so an edit in the field overrides openName.
                jposHardTotals.open( openNameStr );
                numberOfStatusUpdateEvents = 0;

                numberOfDataEvents   = 0;
                numberOfErrorEvents  = 0;
            }
            catch   ( JposException  je )
            {
                out.writeError( "open", txtfieldOpen.getText(), je );
            }
            // This block runs even when open failed, so the log always shows the control's
            // description and version. Service and device details follow only when the device has
            // left the closed state.
            try
            {
                out.write( "------------- Open called: -------------" );

                out.write( "DC Descr    : '" + jposHardTotals.getDeviceControlDescription() );
                out.write( "DC Vers     : " + jposHardTotals.getDeviceControlVersion() );

                if   ( jposHardTotals.getState() !=  JPOS_S_CLOSED )
                {
                      out.write( "DS Descr    : '" + jposHardTotals.getDeviceServiceDescription() );
                      out.write( "DS DevDescr : '" + jposHardTotals.getPhysicalDeviceDescription() );
                      out.write( "DS DevName  : '" + jposHardTotals.getPhysicalDeviceName() );
                      out.write( "DS Vers     : " + jposHardTotals.getDeviceServiceVersion() );
                }
                refreshFrameContent();
            }
            catch   ( JposException  je )
            {
                out.write( "ERROR: cannot open HardTotals, message: " + je.getMessage() + ", ErrorCode = " + je.getErrorCode() + ", ErrorCodeExtended = " + je.getErrorCodeExtended() );
            }
        }
        else
        if   ( B1  == buttonClaim )
        {
              try
              {
                  out.write( "Try to claim()  HardTotals." );
                  // The timeout is fixed at 1000 whatever is typed anywhere. The open-name text is
                  // passed to writeError only to label the failure.
                  jposHardTotals.claim( 1000 );
                  refreshFrameContent();
                  out.write( "Claim was successful" );
              }
              catch   ( JposException  je )
              {
                  out.writeError( "claim", txtfieldOpen.getText(), je );
              }
        }
        else
        if   ( B1  == buttonRelease )
        {
              try
              {
                  out.write( "Try to release()  HardTotals." );
                  jposHardTotals.release();
                  refreshFrameContent();
                  out.write( "Release was successful" );
              }
              catch   ( JposException  je )
              {
                  out.writeError( "release", txtfieldOpen.getText(), je );
              }
        }
        else
        if   ( B1  == buttonClose )
        {
              out.write( "Try to close() HardTotals." );
              try
              {
                  // close is followed by a refresh, which for a closed device resets the
                  // checkboxes and empties the status fields.
                  jposHardTotals.close();
                  refreshFrameContent();
                  out.write( "Close was successful" );
              }
              catch   ( JposException  je )
              {
                  out.writeError( "close", txtfieldOpen.getText(), je );
              }
        }
        else
        if   ( B1  == buttonClearList )
        {
            Liste.removeAll();
        }
        else
        if   ( B1  == buttonGet )
        {
            out.write( "Try to get all properties ()  of HardTotals ." );
            try
            {
                // Refreshes the controls first. The log then lists control data and state, and
                // lists service, claim, enable, power and health properties only when the device
                // is open.
                refreshFrameContent();
                out.write( "DC Descr    : '" + jposHardTotals.getDeviceControlDescription() );
                out.write( "DC Vers     : " + jposHardTotals.getDeviceControlVersion() );
                out.write( "State       : " + jposHardTotals.getState() );
                if   ( jposHardTotals.getState() ==  JPOS_S_CLOSED )
                {
                    out.write( "--- device closed ----" );
                }
                else
                {
                    out.write( "DS Descr    : '" + jposHardTotals.getDeviceServiceDescription() );
                    out.write( "DS DevDescr : '" + jposHardTotals.getPhysicalDeviceDescription() );
                    out.write( "DS DevName  : '" + jposHardTotals.getPhysicalDeviceName() );
                    out.write( "DS Vers     : " + jposHardTotals.getDeviceServiceVersion() );

                    out.write( "Claimed               :" + jposHardTotals.getClaimed() );
                    out.write( "DeviceEnabled         :" + jposHardTotals.getDeviceEnabled() );
                    out.write( "FreezeEvents          :" + jposHardTotals.getFreezeEvents() );

                    String str = "";
                    // Each power value is turned into its name, and any value outside the known
                    // constants is shown as ??.
                    switch( jposHardTotals.getCapPowerReporting() )
                    {
                    case JPOS_PR_NONE:     str = "NONE";     break;
                    case JPOS_PR_STANDARD: str = "STANDARD"; break;
                    case JPOS_PR_ADVANCED: str = "ADVANCED"; break;
                    default:               str = "??";       break;
                    }
                    out.write( "CapPowerReporting    : " + str );

                    str = "";
                    switch( jposHardTotals.getPowerNotify() )
                    {
                    case JPOS_PN_DISABLED: str = "DISABLED"; break;
                    case JPOS_PN_ENABLED:  str = "ENABLED";  break;
                    default:               str = "??";       break;
                    }
                    out.write( "PowerNotify          : " + str );

                    str = "";
                    switch( jposHardTotals.getPowerState() )
                    {
                    case JPOS_PS_UNKNOWN:     str = "UNKNOWN";     break;
                    case JPOS_PS_ONLINE:      str = "ONLINE";      break;
                    case JPOS_PS_OFF:         str = "OFF";         break;
                    case JPOS_PS_OFFLINE:     str = "OFFLINE";     break;
                    case JPOS_PS_OFF_OFFLINE: str = "OFF/OFFLINE"; break;
                    default:               str = "??";       break;
                    }
                    out.write( "PowerState           : " + str );

                    out.write( "CheckHealthText      : " + jposHardTotals.getCheckHealthText() );
                }
            }
            catch   ( JposException  je )
            {
                out.writeErrorDescription( "getting properties", je );
            }
        }
        else
        if   ( B1  == buttonAbout )
        {
            out.write( "loading Aboutwindow in progress..." );
            // The About dialog is modal, so the second log line appears only after it closes.
            showAboutDialog();
            out.write( "Aboutwindow was closed" );
        }
        else
        if( B1 == buttonExit )
        {
            // Sends WINDOW_CLOSING to the parent frame, so the frame's window listener runs. When
            // started from main, that listener is MyWindowAdapter, which stops the tester and
            // disposes the frame.
            if( FatherFrame != null )
                FatherFrame.dispatchEvent( new WindowEvent( FatherFrame, WindowEvent.WINDOW_CLOSING ) );
        } // Exit-Button
        else
        if( B1 == buttonChkHealth )
        {
             out.write( "Try to check health of HardTotals." );
             if( FatherFrame != null )
             {
                 // The modal dialog blocks in show until OK or the close box disposes it. Without
                 // a parent frame only the log line is written.
                 CheckHealthDialog chkHealth  = new CheckHealthDialog( FatherFrame, "Check Health", true );
                 chkHealth.build();
                 chkHealth.setBounds( 220, 40, 200, 200 );
                 chkHealth.pack();
                 chkHealth.show();
             }
        }
        else
        if( B1 == buttonCreate )
        {
            String    fileName = txtfieldCreateFileName.getText();
            // create returns the new handle through this one-element array, following the JavaPOS
            // convention of arrays as output parameters.
            int[]     htFile   = { 0 };
            // A blank or non-numeric size becomes 0 through parseNumber.
            int       size     = parseNumber( txtfieldCreateSize.getText() );
            boolean   errorDec = chkboxCreateErrDec.getState();
            out.write( "Try to create HardTotals." );
            try
            {
                jposHardTotals.create( fileName, htFile, size, errorDec );
                refreshFrameContent();
                txtfieldCreateHTFile.setText( ""+htFile[0] );
                refreshFrameContent();
                out.write( "Create was successful" );
            }
            catch( JposException  je )
            {
                out.writeError( "create", je );
            }
        }
        else
        if( B1 == buttonDelete )
        {
            // delete takes the file name, not a handle, so it reads the Delete card's name field.
            String    fileName = txtfieldDeleteFileName.getText();
            out.write( "Try to delete HardTotals." );
            try
            {
                jposHardTotals.delete( fileName );
                refreshFrameContent();
                out.write( "Delete was successful" );
            }
            catch( JposException  je )
            {
                out.writeError( "delete", je );
            }
        }
        else
        if( B1 == buttonClaimFile )
        {
            // Both values go through parseNumber, so blank fields send handle 0 and timeout 0.
            int   HTFile  = parseNumber( txtfieldClaimFileHTFile.getText()  );
            int   timeout = parseNumber( txtfieldClaimFileTimeout.getText() );
            out.write( "Try to claimFile HardTotals." );
            try
            {
                jposHardTotals.claimFile( HTFile, timeout );
                refreshFrameContent();
                out.write( "ClaimFile was successful" );
            }
            catch( JposException  je )
            {
                out.writeError( "claimFile", je );
            }
        }
        else
        if( B1 == buttonReleaseFile )
        {
            int   HTFile  = parseNumber( txtfieldReleaseFileHTFile.getText() );
            out.write( "Try to releaseFile HardTotals." );
            try
            {
                jposHardTotals.releaseFile( HTFile );
                refreshFrameContent();
                out.write( "ReleaseFile was successful" );
            }
            catch( JposException  je )
            {
                out.writeError( "releaseFile", je );
            }
        }
        else
        if( B1 == buttonRead )
        {
            int    HTFile  = parseNumber( txtfieldReadHTFile.getText() );
            int    offset  = parseNumber( txtfieldReadOffset.getText() );
            int    count   = parseNumber( txtfieldReadCount.getText()  );
            // The buffer is sized by Count. With an empty Count field it has length 0.
            byte[] data    = new byte[ count ];
            boolean Success = false;
            out.write( "Try to read HardTotals." );
            try
            {
                jposHardTotals.read( HTFile, data, offset, count );
                out.write( "Read was successful" );
                Success  = true;
            }
            catch( JposException  je )
            {
                out.writeError( "read", je );
            }
            // The data field changes only after a successful read, so a failed read leaves the
            // previous data on show.
            if( Success )
            {
                txtfieldReadData.setText( ByteArr2String( data ) );
                refreshFrameContent();
            }
        }
        else
        if( B1 == buttonWrite )
        {
            int     HTFile  = parseNumber( txtfieldWriteHTFile.getText() );
            String  data    = txtfieldWriteData.getText();
            int     offset  = parseNumber( txtfieldWriteOffset.getText() );
            int     count   = parseNumber( txtfieldWriteCount.getText()  );
            out.write( "Try to write HardTotals." );
            try
            {
                // String2ByteArr returns exactly count bytes. For example, text AB with count 4
                // gives 65, 66, 0, 0, and text A/x0d with count 2 gives 65 and 13.
                jposHardTotals.write( HTFile, String2ByteArr( data, count ), offset, count );
                refreshFrameContent();
                out.write( "Write was successful" );
            }
            catch( JposException  je )
            {
                out.writeError( "write", je );
            }
        }
        else
        if( B1 == buttonFind )
        {
            String    fileName = txtfieldFindFileName.getText();
            // find returns both the handle and the size through one-element arrays, which fill the
            // two result fields.
            int[]     htFile   = { 0 };
            int[]     size     = { 0 };
            out.write( "Try to find HardTotals." );
            try
            {
                jposHardTotals.find( fileName, htFile, size );
                txtfieldFindHTFile.setText( ""+htFile[0] );
                txtfieldFindSize.setText(   ""+size[0]   );
                refreshFrameContent();
                out.write( "Find was successful" );
            }
            catch( JposException  je )
            {
                out.writeError( "find", je );
            }
        }
        else
        if( B1 == buttonFindByIndex )
        {
            int       index    = parseNumber( txtfieldFindByIndexIndex.getText() );
            // findByIndex returns the name in element 0 of this array.
            String[]  fileName = { "" };
            out.write( "Try to FindByIndex." );
            try
            {
                jposHardTotals.findByIndex( index, fileName );
                txtfieldFindByIndexFileName.setText( fileName[0] );
                refreshFrameContent();
                out.write( "FindByIndex was successful" );
            }
            catch( JposException  je )
            {
                out.writeError( "findByIndex", je );
            }
        }
        else
        if( B1 == buttonRename )
        {
            // rename takes the existing handle and the new name from the Rename card.
            int       HTFile   = parseNumber( txtfieldRenameHTFile.getText() );
            String    fileName = txtfieldRenameFileName.getText();
            out.write( "Try to Rename." );
            try
            {
                jposHardTotals.rename( HTFile, fileName );
                refreshFrameContent();
                out.write( "Rename was successful" );
            }
            catch( JposException  je )
            {
                out.writeError( "rename", je );
            }
        }
        else
        if( B1 == buttonSetAll )
        {
            // SetAll parses strictly instead of using parseNumber. A blank entry, or a value such
            // as 200 that is outside the byte range, logs Invalid parameter and skips the device
            // call, where parseNumber would have sent 0.
            int   HTFile    = 0;
            byte  value     = 0;
            boolean Success = false;
            try{
                HTFile = Integer.parseInt(  txtfieldSetAllHTFile.getText()  );
                value  = Byte.parseByte(    txtfieldSetAllValue.getText()   );
                Success   = true;
            }
            catch(NumberFormatException nfe){
                out.write( "Invalid parameter." );
            }
            if( Success)
            {
                out.write( "Try to SetAll." );
                try
                {
                    jposHardTotals.setAll( HTFile, value );
                    refreshFrameContent();
                    out.write( "SetAll was successful" );
                }
                catch( JposException  je )
                {
                    out.writeError( "setAll", je );
                }
            }
        }
        else
        if( B1 == buttonValidate )
        {
            int    HTFile  = parseNumber( txtfieldValidateHTFile.getText() );
            out.write( "Try to ValidateData." );
            try
            {
                // validateData and the recalculation below each take only a handle, parsed with
                // parseNumber.
                jposHardTotals.validateData( HTFile );
                refreshFrameContent();
                out.write( "ValidateData was successful" );
            }
            catch( JposException  je )
            {
                out.writeError( "validateData", je );
            }
        }
        else
        if( B1 == buttonRecalValidate )
        {
            int    HTFile  = parseNumber( txtfieldRecalValidateHTFile.getText() );
            out.write( "Try to recalculateValidationData." );
            try
            {
                jposHardTotals.recalculateValidationData( HTFile );
                refreshFrameContent();
                out.write( "RecalculateValidationData was successful" );
            }
            catch( JposException  je )
            {
                out.writeError( "recalculateValidationData", je );
            }
        }
        else
        if( B1 == buttonBeginTrans )
        {
            out.write( "Try to beginTrans." );
            try
            {
                // The transaction calls take no input. The refresh afterwards updates the file
                // count and free data.
                jposHardTotals.beginTrans();
                refreshFrameContent();
                out.write( "BeginTrans was successful" );
            }
            catch( JposException  je )
            {
                out.writeError( "beginTrans", je );
            }
        }
        else
        if( B1 == buttonCommitTrans )
        {
            out.write( "Try to commitTrans." );
            try
            {
                jposHardTotals.commitTrans();
                refreshFrameContent();
                out.write( "CommitTrans was successful" );
            }
            catch( JposException  je )
            {
                out.writeError( "commitTrans", je );
            }
        }
        else
        if( B1 == buttonRollback )
        {
            out.write( "Try to rollback." );
            try
            {
                jposHardTotals.rollback();
                refreshFrameContent();
                out.write( "Rollback was successful" );
            }
            catch( JposException  je )
            {
                out.writeError( "rollback", je );
            }
        }
        else
        if( B1 == buttonTestAll )
        {
            // SimpleTestMode receives the open name, the log writer and this tester, and doTest
            // runs on the event thread that delivered the click.
            SimpleTestMode T  = new SimpleTestMode( openName, out, this );
            T.doTest();
        }
    }
/**
 *  Shows the programmer-info, version-info, etc.
 */
    public void showAboutDialog()
    {
        // Without a parent frame no dialog is shown and the method returns at once.
        if ( FatherFrame != null )
        {
            AboutDialog   A  = new AboutDialog( FatherFrame, "About ....", true );
            String        AboutText;
            AboutText  = "You may use or modify this software, provided the copyright notice"   + "\n" +
            " below is maintained and not changed."+ "\n" + "\n" +
            " This software is provided in the hope that it will be useful, but WITHOUT"+ "\n" +
            "ANY WARRANTY; without even the implied warranty of MERCHANTIBILITY"+ "\n" +
            "or FITNESS FOR A PARTICULAR PURPOSE." + "\n" + "\n" +
            " Copyright (c) by Sample Vendor Ltd 1997,1998,1999,2000,2001"+ "\n" + "\n";
            A.setAboutText( AboutText );
            A.build();
            A.pack();
            A.show();
        }
    }
/**
 *  Eventreaction on triggered direct I/O Event.
 */
    @Override
    public void directIOOccurred( DirectIOEvent  e )
    {
        // Logs the DirectIO event and then refreshes, so the controls reflect any state the event
        // accompanied.
        out.writeDirectIOEvent( e );
        refreshFrameContent();
    }
/**
 *  Resets the status update event counter and logs the received event.
 */
    @Override
    public void statusUpdateOccurred( StatusUpdateEvent  e )
    {
        numberOfStatusUpdateEvents = 0;
        out.writeStatusUpdateEvent( e );
        refreshFrameContent();
    }
/**
 *  Eventreaction on triggered Errorevent.
 */
    @Override
    public void errorOccurred( ErrorEvent  e )
    {
        numberOfErrorEvents = 0;
        out.writeErrorEvent( e );
        refreshFrameContent();
    }
/**
 * FrameWorkHandling for controling closing of programm.
 */
        static class MyWindowAdapter extends WindowAdapter
        {
                /**
                 * The frame to dispose and the tester to stop. main waits on this same frame
                 * object.
                 */
                Frame           frm;
                HardTotalsTest tst;

                public MyWindowAdapter( Frame frm, HardTotalsTest tst )
                {
                        this.frm = frm;
                        this.tst = tst;
                }


                @Override
                public void windowClosing( WindowEvent e )
                {
                        // stop closes the device if it is open, so it is released before the
                        // window goes away.
                        tst.stop();
                        frm.dispose();
                        // notify must be called while holding the frame's monitor. It wakes main,
                        // which is blocked in wait on the same frame.
                        synchronized( frm )
                        {
                            frm.notify();
                        }
                        // With -f the process keeps running for whatever started the tester.
                        // Otherwise the JVM ends here.
                        if( !tst.startedFromAnotherFrame )
                        {
                            System.exit( 0 );
                        }
                }
        }

    /**
     * Modal dialog for choosing a health check level and running checkHealth. As an inner class it
     * writes the tester's own fields cbgCheckHealth, checkLevel, buttonCheckHealth and buttonOK,
     * and it uses the tester's device and log.
     */
    public class CheckHealthDialog extends Dialog
    implements ActionListener,ItemListener, WindowListener
    {

        public void windowOpened(WindowEvent e) {}
        /**
         * Closing the dialog only disposes it. The device and checkLevel are left as they are.
         */
        public void windowClosing(WindowEvent e) {this.dispose();}
        public void windowClosed(WindowEvent e) {}
        public void windowIconified(WindowEvent e) {}
        public void windowDeiconified(WindowEvent e) {}
        public void windowActivated(WindowEvent e) {}
        public void windowDeactivated(WindowEvent e) {}

        Frame  parent    = null;

        public CheckHealthDialog( Frame parent, String title, boolean modal )
        {
            super( parent, title, modal );
            addWindowListener( this  );
            this.parent    = parent;
        }
        public void build()
        {
            // Six rows in add order: the three level radios, the CheckHealth button, an empty
            // spacer label and OK.
            setLayout( new GridLayout( 6, 1 ) );

            cbgCheckHealth = new CheckboxGroup();
            // Each radio is preselected from the tester's checkLevel, so the dialog opens on the
            // level last chosen.
            chkboxgroupInternal = new Checkbox( "Internal", checkLevel == JPOS_CH_INTERNAL, cbgCheckHealth );
            chkboxgroupExternal = new Checkbox( "External", checkLevel == JPOS_CH_EXTERNAL, cbgCheckHealth );
            chkboxgroupInterActive = new Checkbox( "InterActive", checkLevel == JPOS_CH_INTERACTIVE, cbgCheckHealth );
            chkboxgroupInternal.addItemListener( this );
            chkboxgroupExternal.addItemListener( this );
            chkboxgroupInterActive.addItemListener( this );

            buttonCheckHealth = new Button( "CheckHealth" );
            buttonCheckHealth.addActionListener( this );

            Label   labelEmpty = new Label(  ""  );

            buttonOK = new  Button( "OK" );
            buttonOK.addActionListener( this );


            add( chkboxgroupInternal );
            add( chkboxgroupExternal );
            add( chkboxgroupInterActive );
            add( buttonCheckHealth );
            add( labelEmpty );
            add( buttonOK );

            // pack comes first so that getBounds returns the dialog's preferred size for the
            // centering below.
            pack();
            Rectangle   R1  = getBounds();
            Rectangle   R   = parent.getBounds();

            // center the dialog over the parent frame
            int   x = R.x + R.width/2  - R1.width/2;
            // For example, a 500 by 650 parent at 20, 5 and a 120 by 180 dialog give x = 20 + 250
            // - 60 = 210 and y = 5 + 325 - 90 = 240.
            int   y = R.y + R.height/2 - R1.height/2;
            // Each coordinate is clamped to at least 1 when the dialog is larger than its parent
            // and the parent sits near the top left.
            if( x < 1 ) x = 1;
            if( y < 1 ) y = 1;
            setLocation( x, y );
        }
        public void itemStateChanged( ItemEvent e )
        {
            Object   src = e.getSource();
            if   ( !( src instanceof Checkbox  ) )
                return;
            Checkbox  C = (Checkbox)src;
            if  (
                C == chkboxgroupInternal      ||
                C == chkboxgroupExternal      ||
                C == chkboxgroupInterActive       )
            {
                // In a CheckboxGroup only one radio is on at a time. The checks run External, then
                // InterActive, then Internal, and the first one selected sets checkLevel.
                if  (chkboxgroupExternal.getState()     )
                    checkLevel = JPOS_CH_EXTERNAL;
                else if (chkboxgroupInterActive.getState() )
                    checkLevel = JPOS_CH_INTERACTIVE;
                else if(chkboxgroupInternal.getState() )
                    checkLevel = JPOS_CH_INTERNAL;
            }
        }

        public void actionPerformed( ActionEvent e )
        {
            Object   src = e.getSource();
            if   ( !( src instanceof Button  ) )
                return;
            Button  B = (Button)src;
            if   (
                B == buttonCheckHealth )
            {

               try
               {
                   // Refreshes the main window first, then runs checkHealth with the chosen level
                   // and logs the device's CheckHealthText.
                   refreshFrameContent();
                   jposHardTotals.checkHealth( checkLevel );
                   out.write( "Check health of HardTotals: " + jposHardTotals.getCheckHealthText() );
               }
               catch   ( JposException  je )
               {
                  out.writeError( "checkHealth", je );
               }
            }

            else
            if    ( B ==  buttonOK  )
            {
              // OK closes through the same WINDOW_CLOSING path as the close box, so windowClosing
              // disposes the dialog.
              WindowEvent evt = new WindowEvent( this, WindowEvent.WINDOW_CLOSING );
              dispatchEvent( evt );
            }
        } // End of method actionPerformed
    } // end of inner class CheckHealthDialog
    /**
     * Turns bytes read from a file into displayable text. Bytes below 32 become "/x" plus two
     * lower-case hex digits, for example 13 becomes "/x0d" and 7 becomes "/x07", which
     * String2ByteArr reads back as the same byte. Other bytes become the char of their unsigned
     * value.
     */
    private static String  ByteArr2String( byte[] b )
    {
        StringBuffer SB = new StringBuffer();
        for( int i = 0; i < b.length; i++ )
        {
            // Masking with 0xFF makes the value unsigned, so byte -1 becomes 255, which is not
            // escaped and is appended as char 255.
            if( (b[i] & 0xFF) < 32 )
            {
                // Only values 0 to 31 reach here, so the hex text has one or two digits, and a
                // single digit gets a leading zero.
                String  S = Integer.toHexString( b[i] & 0xFF );
                SB.append( "/x" );
                if( S.length() == 1 )
                    SB.append( "0" );
                SB.append( S );
            }
            else
                SB.append( (char)(b[i] & 0xFF) );
        }
        return SB.toString();
    }
    // converts the text to bytes; "/xXX" sequences are taken as hex byte values
    private static byte[] String2ByteArr( String S, int maxCount )
    {
        // The result always has maxCount bytes. Slots the loop never writes keep their initial
        // zero.
        byte[]  b = new byte[maxCount];
        int i = 0, j=0, ch;
        int   len = S.length();
        // The loop stops after maxCount input characters, and each character of a /xXX escape
        // counts. Each pass writes at most one byte and advances i by at least one, so j never
        // passes i and every write lands inside b.
        for( ; (i < len) && (i<maxCount); i++ )
        {
            ch = S.charAt( i );
            // Either a slash or a backslash starts an escape, but only when three more characters
            // follow it. A slash among the last three characters is copied as a plain byte.
            if ( ( ch == '/' || ch == '\\' ) && (i+3) < len )
            {
                ch = S.charAt( i+1 );
                // When the second character is not 'x', the '/' or '\\' is written as itself and the
                // loop resumes at the next character, which is then copied on its own.
                if( ch != 'x' )
                {
                    b[j++] = (byte)S.charAt( i );
                }
                else
                {
                    // Each hex digit accepts 0-9, a-f or A-F. For example, /x0D gives 0 * 16 + 13
                    // = 13.
                    int val1 = 0;
                    ch = S.charAt( i+2 );
                    if( ch <= '9' && ch >= '0' )
                    {
                        val1 = ch - '0';
                    }
                    else
                    if( ch <= 'f' && ch >= 'a' )
                    {
                        val1 = ch + 10 - 'a';
                    }
                    else
                    if( ch <= 'F' && ch >= 'A' )
                    {
                        val1 = ch + 10 - 'A';
                    }
                    else
                    {
                        // A non-hex digit writes the '/' or '\\' itself and leaves i on it, so the 'x'
                        // and the following characters are copied as plain text on the next passes.
                        b[j++] = (byte)S.charAt( i );
                        continue;
                    }

                    int val2 = 0;
                    ch = S.charAt( i+3 );
                    if( ch <= '9' && ch >= '0' )
                    {
                        val2 = ch - '0';
                    }
                    else
                    if( ch <= 'f' && ch >= 'a' )
                    {
                        val2 = ch + 10 - 'a';
                    }
                    else
                    if( ch <= 'F' && ch >= 'A' )
                    {
                        val2 = ch + 10 - 'A';
                    }
                    else
                    {
                        b[j++] = (byte)S.charAt( i );
                        continue;
                    }
                    // Combines the two digits, for example /x41 gives 4 * 16 + 1 = 65, and then
                    // skips the three characters after the slash. The loop's i++ then moves past
                    // the last digit.
                    b[j++] = (byte)(val1*16 + val2);
                    i += 3;
                }
            }
            else
            {
                // A plain character is cast to byte, which keeps only the low eight bits of the
                // char.
                b[j++] = (byte)ch;
            }

        } // end of loop
        // Zeroes the array from index i, the number of input characters consumed, up to its end.
        for(; i < b.length; i++)
        {
            b[i] = (byte)0;
        }
        return b;
    }

    /**
     * Lenient integer parse for the operation fields. Blank or non-numeric text such as 12a gives
     * 0 instead of an exception, so the device receives 0.
     */
    private static int parseNumber(String S)
    {
        int val = 0;
        try
        {
            val = Integer.parseInt( S );
        }
        catch( NumberFormatException e )
        {
            val = 0;
        }
        return val;
    }

    // ===========================================================================
    // Applet methods
    // ===========================================================================

    /**
     * init() can be called once only. It is called by the browser when the applet
     * is loaded. init() will typically read -parameters and create the GUI.
     *
     * @see java.applet.Applet#init()
     */
    public void init()
    {
    	System.out.println( "init() called." );
    	// Default device name, used unless the page supplies an OPENNAME parameter.
    	openName = "hardtotals1";

            String s = getParameter( "OPENNAME" );
            if ( s != null )
            {
            	openName = s;
            }

            s = getParameter( "SIMPLETESTMODE" );
            // Simple mode turns on for the value 1 or for on in any letter case. Any other value,
            // or a missing parameter, leaves it off.
            if ( s != null && ( s.equals( "1" ) || s.equalsIgnoreCase( "on" ) ) )
            {
            	simpleTestMode = true;
            }

        s = getParameter( "PORT" );
        if ( s != null )
        {
        	// A PORT parameter is passed together with openName to
        	// JposEntryAdditionalSettingsPanel. This happens before build, and so before the
        	// device can be opened.
        	JposEntryAdditionalSettingsPanel.setCOMPortInJposEntry( openName, s );
        }

    	// build runs last, after openName and simpleTestMode have their final values.
    	build();
    }

    /**
     * start() serves only to enable the Browser to re-activate the applet when the
     * applet has been stopped.
     *
     * @see java.applet.Applet#start()
     */
    public void start()
    {
    	System.out.println( "start() called." );
    	// Re-enables the controls that stop disabled.
    	this.setEnabled( true );
    }

    /**
     * stop() will be called by the Browser when the user terminates the applet
     * (eg. goes to a different HTML page) or when the applet window is 
     * closed.<br>
     * stop() will close the POS device.
     *
     * @see java.applet.Applet#stop()
     */
    public void stop()
    {
    	System.out.println( "stop() called." );

    	// Only an open device is closed, and a failing close is ignored so that stop always goes
    	// on to disable the applet.
    	if ( jposHardTotals.getState() != JposConst.JPOS_S_CLOSED )
    	{
			try                                         { jposHardTotals.close();
			} catch ( JposException e )             {
			}
    	}
    	this.setEnabled( false );
    }

    /**
     * destroy() will be called by the Browser when the applet is deleted from
     * memory.<br>
     * destroy() makes sure that everything is closed.
     *
     * @see java.applet.Applet#destroy()
     */
    public void destroy()
    {
    	System.out.println( "destroy() called." );

    	// Same guarded close as in stop, so the device is not left open when the applet is
    	// removed.
    	if ( jposHardTotals.getState() != JposConst.JPOS_S_CLOSED )
    	{
			try                                         { jposHardTotals.close();
			} catch ( JposException e )             {
			}
    	}
    }


/**
 *  Main for application-startup. Starts the test program.
 */
    public static void main( String[] Args )
    {
        // Default window bounds. CommonTest.checkGeometry receives them with the arguments, and
        // its result is the index where main starts reading its own arguments.
        Rectangle   WindowBounds = new Rectangle( 20, 5, 500, 650 );
        int         ArgIdx       = CommonTest.checkGeometry( Args, WindowBounds );

        String V = HardTotalsTest.VERSION;
        // The title version is VERSION plus the trimmed text between the first and last space of
        // each keyword string. A string with fewer than two spaces adds nothing.
        int    i = SVN_REVISION.indexOf( ' ');
        int    j = SVN_REVISION.lastIndexOf( ' ' );
        if ( i>=0 && j>i )
        {
        	V += "." + SVN_REVISION.substring( i, j ).trim();
        }
        i = SVN_DATE.indexOf( ' ');
        j = SVN_DATE.lastIndexOf( ' ' );
        if ( i>=0 && j>i )
        {
        	V += " from " + SVN_DATE.substring( i, j ).trim();
        }

        Frame       frm = new Frame( "JavaPOS.....HardTotals - Test program for JPOS.HardTotals, version "+V );

        // Set icon image of this frame
	if   ( HardTotalsTest.class.getResource( "/beetlejpos.gif" ) != null )
        {
            // The icon is set only when the resource is found on the class path.
            frm.setIconImage(
            Toolkit.getDefaultToolkit().getImage(
                                            HardTotalsTest.class.getResource( "/beetlejpos.gif" ) ) );
        }

        // Passing the frame enables Exit and About and lets the About and CheckHealth actions show
        // their dialogs.
        HardTotalsTest   JDevice = new HardTotalsTest( frm );

        MyWindowAdapter   l      = new MyWindowAdapter( frm, JDevice );
        frm.addWindowListener( l );

        // Arguments are read in fixed order: -s, then -f, then the open name. For example, -f -s
        // dev1 sets only -f, and -s becomes the open name.
        if ( ArgIdx < Args.length && Args[ArgIdx].equals("-s") )
        {
	        JDevice.simpleTestMode = true;
			++ArgIdx;
        }

        if ( ArgIdx < Args.length && Args[ArgIdx].equals("-f") )
        {
	        JDevice.startedFromAnotherFrame = true;
			++ArgIdx;
        }

        // Default name used when no name argument remains after the flags.
        JDevice.openName = "hardtotals1";
        if ( ArgIdx < Args.length )
        {
        	JDevice.openName = Args[ArgIdx];
		}
        System.out.println( "OpenName is '" + JDevice.openName + "'" );

		// build must come before refreshFrameContent, which writes to controls and to out that
		// build creates.
		JDevice.build();
		JDevice.refreshFrameContent();

        // The tester fills the center of the frame, and the bounds come from the defaults or from
        // checkGeometry.
        frm.add( "Center", JDevice );
        frm.setBounds( WindowBounds );
        frm.show();
        // main blocks here until MyWindowAdapter.windowClosing calls notify on the frame. An
        // InterruptedException also ends the wait, without any message.
        synchronized ( frm )
        {
	        try
	        {
	        	frm.wait();
	        }
	        catch( InterruptedException e)
	        {}
        }
    }
}
