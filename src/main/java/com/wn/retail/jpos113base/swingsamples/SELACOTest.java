package com.wn.retail.jpos113base.swingsamples;

import com.wn.retail.awt.WeightGridLayoutS;
import com.wn.retail.swing.JFramePanel;
import com.wn.retail.swing.TwoStateIndicator;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jpos.BaseJposControl;
import jpos.JposException;
import jpos.ToneIndicator;
import jpos.events.DirectIOEvent;

/**
 * This class tests the  operation of JavaPOS ToneIndicator devices with SEL-ACO service.
  */
public class SELACOTest extends ToneIndicatorTest
{
  /** SVN Revision */
  public static final String SVN_REVISION = "$Revision: 10542 $";

  /** SVN last commit date */
  public static final String SVN_DATE="$LastChangedDate:: 2012-11-28 18:09:31#$";
                                                                               
  private static final long serialVersionUID = 6593972155620897220L;

  /** used to generate inoput port panel */
  private JFramePanel panelInput = new JFramePanel(new WeightGridLayoutS(10, 40));

  /** used to generate output port panel */
  private JFramePanel panelOutput = new JFramePanel(new WeightGridLayoutS(10, 40));
  
  /** map of all input ports provided by current device */
  private Map stateIndicators = new HashMap();
    
  /** flag about test integration */
  private boolean isSimpleModeEnabled = false;
  
  /** 
   * list of DirectIOEvents which are received in meantime 
   * while GUI elements of content panel (e.g. state indicators) has not been built.
   **/
  private List receivedDirectIOEvents = new ArrayList();
  
  /**
   * Common constructor for ToneIndicator tests with SEL-ACO service.
   * @param fatherFrame used as parent for dialog objects
   */
  public SELACOTest( Frame fatherFrame )
  {
    // inherit constructor
    super( fatherFrame );
  }

  /**
   * Build test panel 
   */
  public void build()
  {
    // inherit build method
    super.build();

    panelInput.setTitle( "Input Signals" );
    panelOutput.setTitle( "Output Options" );
    // put the input and output port panels into a sub panel
    JPanel panelSELACO = new JPanel( new WeightGridLayoutS(5, 1) );
    panelSELACO.add( panelInput, "x=0 y=0 xs=2 ys=1" );
    panelSELACO.add( panelOutput, "x=2 y=0 xs=3 ys=1" );
    // add some default elements
    updateInputPortPanel( null );
    // A null map shows the "service not enabled" text until the device is enabled; an empty map
    // would show "no ports available" instead.
    updateOutputPortPanel( null );
    // add main panel to tab control
    super.theTab.add("SELACO specifics", panelSELACO);
  }

  /**
   * Update output port panel with given map of available ports.
   * @param ports map of avaiable ports provided by connected device
   */
  private void updateOutputPortPanel( Map ports )
  {
    // clear all components from output panel
    panelOutput.removeAll();
    // was port list available ?
    if ( ports != null && ports.size() > 0 )
    {
      // create panel with vertical box given by number of ports
      JPanel panelFunctions = new JPanel( new WeightGridLayoutS(1, ports.size()) );
      // add some more scroll space for panel
      panelFunctions.setPreferredSize( new Dimension( 20, ports.size() * 60 ) );
      // go through every port and create a panel with buttons
      int i = 0; 
      // HashMap key order is unspecified, so the row order of the ports can differ from the
      // device's own numbering.
      for ( Iterator iterator = ports.keySet().iterator(); iterator.hasNext(); )
      {
        // use final string 
        final String port = (String) iterator.next();
        // create current panel
        JFramePanel fp = new JFramePanel(new WeightGridLayoutS(4, 1));
        // set title according to currently fetched output port
        fp.setTitle( (String) ports.get(port) );
        // generate buttons for pushing out test
        JButton b = new JButton("set ON");
        // The listeners capture port and ports, so ports must not be reassigned in this method.
        // The display name (map value) is what goes to the device, not the key.
        b.addActionListener(
            new ActionListener() 
            {
              public void actionPerformed( ActionEvent ae )
              {
                try
                {
                  // test: set selected output signal on through com port
                  out.write( "set " + ports.get(port) + " ON" );
                  // Payload is "<display name>=ON"; the device gets the same name that is shown as
                  // the panel title.
                  jposDev.directIO( 11014, null, ports.get(port) + "=ON" );
                }
                catch ( JposException je )
                {
                  out.writeError( "set output port ON", je );
                }
              }
            }
        );
        JButton b2 = new JButton("set OFF");
        b2.addActionListener(
            new ActionListener() 
            {
              public void actionPerformed( ActionEvent ae )
              {
                try
                {
                  // test: set selected output signal off through com port
                  out.write( "set " + ports.get(port) + " OFF" );
                  // Payload is "<display name>=OFF", matching the ON button apart from the state
                  // word.
                  jposDev.directIO( 11014, null, ports.get(port) + "=OFF" );
                }
                catch ( JposException je )
                {
                  out.writeError( "set output port OFF", je );
                }
              }
            }
        );
        JButton b3 = new JButton("pulse");
        b3.addActionListener(
            new ActionListener() 
            {
              public void actionPerformed( ActionEvent ae )
              {
                try
                {
                  // test: set selected output signal on and off
                  // the signal will stay on only for defined time duration
                  out.write( "pulse " + ports.get(port) + "" );
                  // Pulse sends only the display name; the ON duration is set by the device, not
                  // by this code.
                  jposDev.directIO( 11015, null, ports.get(port) );
                }
                catch ( JposException je )
                {
                  out.writeError( "pulse output port", je );
                }
              }
            }
        );
        JButton b4 = new JButton("toggle");
        b4.addActionListener(
            new ActionListener() 
            {
              public void actionPerformed( ActionEvent ae )
              {
                try
                {
                  // test: toggle selected output signal on and off
                  // with the given high and low times
                  out.write( "toggle " + ports.get(port) + "" );
                  int highTime = 500;
                  int lowTime = 500;
                  // Payload is "<display name>:<high>:<low>", here "<display name>:500:500".
                  jposDev.directIO( 11017, null, ports.get(port) +":" + highTime + ":" + lowTime );
                }
                catch ( JposException je )
                {
                  out.writeError( "toggle output port", je );
                }
              }
            } 
        );
        fp.add(b, "x=0 y=0 xs=1 ys=1 ia=2");
        fp.add(b2, "x=1 y=0 xs=1 ys=1 ia=2");
        fp.add(b3, "x=2 y=0 xs=1 ys=1 ia=2");
        fp.add(b4, "x=3 y=0 xs=1 ys=1 ia=2");
        panelFunctions.add(fp, "x=0 y=" + i + " xs=1 ys=1 ia=2");
        i++;
      }
      // Horizontal scrolling is disabled, so the narrow preferred width of 20 does not limit the
      // layout; the grid stretches to the viewport width.
      JScrollPane scrollPane = new JScrollPane( panelFunctions );
      scrollPane.setHorizontalScrollBarPolicy( javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
      scrollPane.setVerticalScrollBarPolicy( javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
      // One arrow click scrolls 36 px.
      scrollPane.getVerticalScrollBar().setUnitIncrement(36);
      panelOutput.add( scrollPane, "x=0 y=1 xs=10 ys=39" );
    }
    else if ( ports != null && ports.size() < 1 )
    {
      // inform about no ports available 
      panelOutput.add( new JLabel("no ports available"), "x=0 y=0 xs=10 ys=40" );
    }
    else
    {
      // inform about "service not enabled"
      panelOutput.add( new JLabel("service not enabled"), "x=0 y=0 xs=10 ys=40" );
    }
    // Needed after removeAll and add so the panel lays out its new children; without it the old
    // content can remain on screen.
    panelOutput.validate();
  }
  
  /**
   * Update input port panel with given map of available input ports.
   * @param ports map of available ports provided by connected device
   */
  private void updateInputPortPanel( Map ports )
  {
    // clear all components from input panel
    panelInput.removeAll();
    // remove any old indicator buffer first
    stateIndicators.clear();
    // was port list available ?
    if ( ports != null && ports.size() > 0 )
    {
      // Simple mode reserves at least 8 grid rows so a few ports keep a fixed row height; e.g. 3
      // ports give 8 rows with 3 filled, while 12 ports give 12 rows.
      final int minPorts = isSimpleModeEnabled ? 8 : ports.size();
      // create panel with vertical box given by number of ports
      // add some more scroll space for panel
      JPanel panelFunctions = new JPanel( new WeightGridLayoutS(1, ports.size() < minPorts ? minPorts : ports.size()) );
      // Preferred height grows 56 px per port, e.g. 5 ports ask for 280 px; the scroll pane uses
      // it to decide how far to scroll.
      panelFunctions.setPreferredSize( new Dimension( 20, ports.size() * 56 ) );
      // go through every port and create a panel with a two state indicator
      int i = 0; 
      for ( Iterator iterator = ports.keySet().iterator(); iterator.hasNext(); )
      {
        // use final string 
        final String port = (String) iterator.next();
        // generate two state indicator with current input port
        TwoStateIndicator si = new TwoStateIndicator( (String) ports.get(port), 18 );
        // put current indicator into list for later use when setting state
        stateIndicators.put( si.getTitle(), si );
        // add current indicator to whole panel
        panelFunctions.add( si, "x=0 y=" + i + " xs=1 ys=1 ia=2" );
        i++;
      }
      // finally, add to panel directly in simple mode, else inside a scroll pane
      if ( isSimpleModeEnabled )
      {
        // simple mode -> only small input signal status part is wanted
        panelInput.add( panelFunctions, "x=0 y=0 xs=10 ys=40" );
      }
      else
      {
        // complete mode -> add scrollpane around detailed input signal status part
        JScrollPane scrollPane = new JScrollPane( panelFunctions );
        scrollPane.setHorizontalScrollBarPolicy( javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
        scrollPane.setVerticalScrollBarPolicy( javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
        scrollPane.getVerticalScrollBar().setUnitIncrement(36);
        panelInput.add( scrollPane, "x=0 y=1 xs=10 ys=39" );
        
        // check if new input signal change events have been received before
        // this is to ensure that all events will reach their indicator panel
        synchronized ( receivedDirectIOEvents )
        {
          for ( Iterator i1 = receivedDirectIOEvents.iterator(); i1.hasNext(); )
          {
            final DirectIOEvent e = (DirectIOEvent) i1.next();
            // Replays events that arrived before these indicators existed, in arrival order, so
            // the last queued state per port wins. getObject() must be a String[] whose first
            // entry is the port's display name, and data 1 means ON.
            updateStateIndicator( ((String[]) e.getObject())[0], e.getData() == 1 ); 
          }
          // everything has been applied
          // -> clear list of previous fetched DirectIO events
          receivedDirectIOEvents.clear();
        }
      }
    }
    else if ( ports != null && ports.size() < 1 )
    {
      // inform about no ports available 
      panelInput.add( new JLabel("no ports available"), "x=0 y=0 xs=10 ys=40" );
    }
    else
    {
      // inform about "service not enabled"
      panelInput.add( new JLabel("service not enabled"), "x=0 y=0 xs=10 ys=40" );
    }
    // Needed after removeAll and add so the new input rows are laid out and shown.
    panelInput.validate();
  }

  /**
   * super runs first so isDeviceEnabled reads the state after the change.
   */
  public void doActionSetDeviceEnabled( boolean bEnable )
  {
    // inherit method first
    super.doActionSetDeviceEnabled( bEnable );
    // look if now device has been enabled
    if ( isDeviceEnabled() )
    {
      // update input and output ports in panels
      updateInputPortPanel( queryAvailableInputPorts(super.jposDev, super.out) );
      // A failed query returns null, so the panel shows "service not enabled" rather than an empty
      // list.
      updateOutputPortPanel( queryAvailableOutputPorts() );
    } 
    else
    {
      // remove ports from panels
      updateOutputPortPanel( null );
      updateInputPortPanel( null );
    }
  }
  
  /**
   * Any error reading the enabled state counts as disabled, which clears both port panels.
   */
  private boolean isDeviceEnabled()
  {
    try
    {
      return super.jposDev.getDeviceEnabled();
    }
    catch ( JposException je )
    {
      super.out.writeError( "getDeviceEnabled()", je );
      return false;
    }
  }

  /**
   * Simple routine which tries to obtain the list of available input ports
   * and returns them in a map.
   * @param device the JPOS device
   * @param out the JPOS message writer
   * @return map with available ports
   */
  private Map queryAvailableInputPorts( ToneIndicator device, MessageWriterJpos out )
  {
    // prepare map to return
    Map ports = new HashMap();
    try
    {
      // query list of all available input signals
      device.directIO( 11001, new int[]{0}, ports );
      return ports;
    }
    catch (JposException je)
    {
      // write exception through message write to user
      out.writeError( "query SEL ACO ports", je );
      // null, unlike an empty map, makes the panel show "service not enabled".
      return null;
    } 
  }

  /**
   * Simple routine which tries to obtain the list of available output ports
   * and returns them in a map.
   * @return map with available ports
   */
  private Map queryAvailableOutputPorts( )
  {
    // prepare map to return
    Map ports = new HashMap();
    try
    {
      // query list of all available output signals
      super.jposDev.directIO( 11011, new int[]{0}, ports );
      return ports;
    }
    catch (JposException je)
    {
      // write exception through message write to user
      super.out.writeError( "query SEL ACO ports", je );
      return null;
    } 
  }

  private class SELACOSimpleTest extends AJposSimpleTest
  {
    private static final long serialVersionUID = -1806112260866848096L;

    /**
     * Common constructor for simple ToneIndicator tests with SEL-ACO service.
     * @param fatherFrame used as parent for dialog objects
     */
    public SELACOSimpleTest( Frame fatherFrame )
    {
      // openName is read here, so main must assign it before this object is created.
      super( fatherFrame, new ToneIndicator(), SELACOTest.this.openName );
    }
    
    /* (non-Javadoc)
     * @see com.wn.retail.jpos113base.swingsamples.AJposSimpleTest#getInnerPanel()
     */
    public JPanel getInnerPanel()
    {
      // first of all create sub panel for JPOS specific controls
      // for better control place, stuff it vertically into left half
      JPanel thisPanel = new JPanel( new WeightGridLayoutS(8, 10) );
  
      // add input ports to panel
      panelInput.setTitle( "Input Signals" );
      // now add input port panel to main dialog panel
      thisPanel.add( panelInput, "x=0 y=0 xs=2 ys=10 ir=5" );
      // add default elements
      updateInputPortPanel( null );   

      // add list box to panel
      thisPanel.add( super.getListBox(), "x=2 y=0 xs=6 ys=10" );
      
      // return filled panel
      return thisPanel;
    }

    /* (non-Javadoc)
     * @see com.wn.retail.jpos113base.swingsamples.AJposSimpleTest#doInitTest()
     */
    public void doInitTest()
    {
      // Clears the indicators and their seen-ON/OFF history before a new run.
      updateInputPortPanel( null );
    }

    /* (non-Javadoc)
     * @see com.wn.retail.jpos113base.swingsamples.AJposSimpleTest#doTest(jpos.BaseJposControl, boolean)
     */
    public void doTest(BaseJposControl baseControl, boolean isEndlesstestEnabled) throws JposException
    {
      // get pointer of correct type
      ToneIndicator ctl = (ToneIndicator) baseControl;
      // get (possibly new) list of available ports to update panel in current frame
      updateInputPortPanel( queryAvailableInputPorts(ctl, out) );
      // inform user how to finish test
      out.write(" ");
      if ( !isEndlesstestEnabled )
      {
        out.write( 1, " !!!  now waiting for input signal changes !!!" );
        out.write( 1, " !!!  test will end successfully once all  !!!" );
        out.write( 1, " !!!  input port states has been achieved  !!!" );
        out.write(" ");
      }
      else
      {
        out.write( 1, " !!!  endless test enabled, test will stop on error only  !!!" );
        out.write(" ");
      }
      
      // finally, activate changed handling
      try
      {
        // Events stay frozen until the input panel and message text are in place, so no change is
        // delivered before its indicator exists.
        baseControl.setFreezeEvents( false );
      }
      catch ( JposException je )
      {
        out.writeError( "setFreezeEvents", "false", je );
        throw je;
      }

      // ///////////////////////////////////////////
      // wait for input changes
      while ( true && !isTestAborted() )
      {
        // there can be a wanted exit, reached once all signals have been seen
        // else it is an endless test going until the user aborts it
        if ( !isEndlesstestEnabled )
        {
          // Check if test can end now after all signals were seen ON and OFF at least
          boolean stateIsMissing = false;
          // Go through list and check if all have fetched ON and OFF together at some time
          // if not then leave loop immediately and continue waiting for changes
          for ( Iterator iterator1 = stateIndicators.values().iterator(); iterator1.hasNext(); )
          {
            TwoStateIndicator si = (TwoStateIndicator) iterator1.next();
            // The test finishes only when every indicator has been seen both ON and OFF at some
            // point; with no indicators at all the loop ends at once.
            if ( !si.wasOn() || !si.wasOff() )
            {
              stateIsMissing = true;
              break;
            }
          }
          // force end of test ?
          if ( stateIsMissing == false )
          {
            // all input ports had their state -> leave waiting loop
            break;
          }
        }
        // wait 500 msec before checking abort flag AND signal states again
        try
        {
          // Polls every 500 ms, so an abort or the last missing state is noticed up to half a
          // second late.
          java.lang.Thread.sleep( 500 );
        }
        catch ( java.lang.InterruptedException ie )
        {
          // set interrupt flag again
          java.lang.Thread.currentThread().interrupt();
        }
      }
      // ///////////////////////////////////////////
      
    }

    /* (non-Javadoc)
     * @see com.wn.retail.jpos113base.swingsamples.AJposSimpleTest#directIOOccurred(jpos.events.DirectIOEvent)
     */
    public void directIOOccurred(DirectIOEvent e)
    {
      // check if event has been fired because of state change of one of the input signals
      switch ( e.getEventNumber() )
      {
        // Unlike the outer listener, this case does not queue the event; a change that arrives
        // before its indicator exists is lost.
        case 11000:  // all Events about signal starte change have this generic event number 
          // set incoming state through all available state signals (this will find wanted one :)
          updateStateIndicator( ((String[]) e.getObject())[0], e.getData() == 1 ); 
          // write some infos about event to output stream
          try
          {
            // try to write detailed text description to output stream
            out.write(3, "DirectIOEvent: " + ((String[]) e.getObject())[0] + " changed to " +
                (  e.getData() == 1 ? "ON" : "OFF" ) );
            // When out.write throws, control skips this break and falls through to default, so the
            // event is also passed to super.directIOOccurred; a successful write ends the case
            // here.
            break;
          }
          catch ( Exception je )
          {
            // do nothing
          }
        default:
          // report all unhandled events to super method
          super.directIOOccurred( e );
      }
    }

  }

  /**
   * Sets the state of the indicator whose display name equals name; a name with no indicator is
   * ignored without notice.
   */
  private void updateStateIndicator( String name, boolean isOn )
  {
    for ( java.util.Iterator i = stateIndicators.keySet().iterator();
        i.hasNext();
        /* no next operation */ 
        )
    {
      String port = (String) i.next();
      if ( port.equals( name ) )
      {
        // input port found -> set new state there
        ((TwoStateIndicator) stateIndicators.get( port )).setCurrentState( isOn );
      }
    }
  }

  /* (non-Javadoc)
   * @see jpos.events.DirectIOListener#directIOOccurred(jpos.events.DirectIOEvent)
   */
  public void directIOOccurred( DirectIOEvent e )
  {
    // check if event has been fired because of state change of one of the input signals
    switch ( e.getEventNumber() )
    {
      case 11000:  // all Events about signal starte change have this generic event number
        // Every 11000 event is queued as well as applied at once, because the indicator may not
        // exist yet; the queue is emptied only when the complete-mode input panel is rebuilt with
        // at least one port.
        synchronized ( receivedDirectIOEvents )
        {
          // save received event for later use when stateIndicators map
          // is build up again
          receivedDirectIOEvents.add( e );
        }

        // set incoming state through all available state signals (this will find wanted one :)
        updateStateIndicator( ((String[]) e.getObject())[0], e.getData() == 1 ); 
        // write some infos about event to output stream
        try
        {
          // try to write detailed text description to output stream
          out.write(3, "DirectIOEvent: " + ((String[]) e.getObject())[0] + " changed to " +
              (  e.getData() == 1 ? "ON" : "OFF" ) );
          // When out.write throws, control skips this break and falls through to default, so the
          // event is also handed to super.directIOOccurred; only a successful write stops here.
          break;
        }
        catch ( Exception je )
        {
          // do nothing
        }
      default:
        // report all unhandled events to super method
        super.directIOOccurred( e );
    }
  }

  /**
   * Main method to start test.
   * @param args  parameters for test
   */
  public static void main(String[] args)
  {
    // check geometry and return index of first additional command line parameter
    // after geometry has been found and corrected
    java.awt.Rectangle WindowBounds = new java.awt.Rectangle(1, 1, 640, 500);
    // ArgIdx is the index of the first argument after the geometry options.
    int ArgIdx = CommonJposTest.checkGeometry(args, WindowBounds);
    // now create an instance of the tool
    java.awt.Frame frm = new java.awt.Frame("JavaPOS ToneIndicator test, version 1.13." + CommonTest.svnRevision(SVN_REVISION) + " from " + CommonTest.svnDate(SVN_DATE) );
    // set icon image for this frame if available
    if ( SELACOTest.class.getResource( "/beetlejpos.gif" ) != null )
      frm.setIconImage( java.awt.Toolkit.getDefaultToolkit().getImage( SELACOTest.class.getResource( "/beetlejpos.gif" ) ) );
    
    // create actual class
    final SELACOTest JDevice = new SELACOTest( frm );

    // Use local extension of the Listener
    class MyWindowAdapter extends java.awt.event.WindowAdapter
    {
      java.awt.Frame frm;
      ToneIndicatorTest tst;

      public MyWindowAdapter( java.awt.Frame frm, ToneIndicatorTest tst )
      {
        this.frm = frm;
        this.tst = tst;
      }

      public void windowClosing ( java.awt.event.WindowEvent e )
      {
        // Stop the JavaPos device if running
        tst.stop();
        // dispose comes before notify, so main resumes only after the window is gone.
        frm.dispose();
        // Notify the lock object ( see main ) if available
        synchronized(frm)
        { frm.notify(); }
        // Exit if not launched from another window
        if (!tst.startedFromAnotherFrame)
          System.exit(0);
      }
    }

    // Attach the Listener
    frm.addWindowListener( new MyWindowAdapter( frm, JDevice ) );
    
    // working variables for test execution
    boolean simpleTestAutoRun = false;

    // Now extract parameter
    // Check for additional parameters ( if present ArgIdx points to them )
    if ( ArgIdx < args.length && args[ArgIdx].equals("-s") )
    {
      // PARAM: -s : use simple test
      JDevice.isSimpleModeEnabled = true;
      // The flags are checked in a fixed order (-s, -f, -a). Any other order leaves a flag
      // unconsumed, and it is then taken as the open name.
      ArgIdx++;
    }
    // used with 'TestJavaPos' started from another java application
    if ( ArgIdx < args.length && args[ArgIdx].equals("-f") )
    {
      // PARAM: -f : close only this frame on window close not whole test. used by others calling us.
      JDevice.startedFromAnotherFrame = true;
      ArgIdx++;
    }
    // check if simple test should be run endless
    if ( ArgIdx < args.length && args[ArgIdx].equals("-a") )
    {
      // PARAM: -a : automatically endless runs Test when starting simple test
      simpleTestAutoRun = true;
      ArgIdx++;
    }
    // check for default opening device name ( if present ArgIdx points to it )
    // NOTE: Best is it to remove all spaces from JavaPos-Devicename.
    JDevice.openName = "WN_ToneIndicator";
    // The first argument left after the flags replaces the default device name, and any further
    // arguments are ignored.
    if ( ArgIdx < args.length )
      JDevice.openName = args[ArgIdx];

    System.out.println( "OpenName is '" + JDevice.openName + "'" );
    // Finish Frame creation.
    // If the simple mode is enabled then an AJposSimpleTest is used
    // instead of SELACOTest.
    if ( !JDevice.isSimpleModeEnabled )
    {
      // complete test is wanted
      JDevice.build();
      // build() must run before the panel is added, because it creates the "SELACO specifics" tab.
      JDevice.refreshFrameContent();
      frm.add("Center", JDevice);
      frm.setBounds(WindowBounds);
      frm.setVisible(true);
    }
    else
    {
      // create simple test dialog and force autorun setting
      com.wn.retail.jpos113base.swingsamples.AJposSimpleTest sTest = JDevice.new SELACOSimpleTest( frm );
      // Endless mode in the simple dialog is on only when -a was given.
      sTest.setEndlessTestEnabled( simpleTestAutoRun );
      sTest.build();
      // SIMPLE
      frm.add("Center", sTest );
      frm.setBounds(WindowBounds);
      frm.setVisible(true);
    }
    // Make a non daemon thread to wait for the end of the window
    // Wait
    synchronized(frm)
    {
      try
      {
        // Keeps main alive until windowClosing calls notify on the same frame; a spurious wakeup
        // or an interrupt also ends the wait.
        frm.wait();
      }
      catch (java.lang.InterruptedException e)
      { }
    }
  }
}
