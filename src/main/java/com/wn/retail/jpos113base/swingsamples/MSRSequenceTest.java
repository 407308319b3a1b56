/*
 * Runs one pass of a magnetic stripe reader check through the JavaPOS MSR control and reports 0
 * for success, 1 for skipped or aborted and 2 for failure. doTest opens the device, then works
 * through claim, clearInput, power reporting, enabling, AutoDisable and data events in that order.
 * Any failed step, or abortTest being set, leaves the labelled block early. It then polls once a
 * second for a swiped card while the listener methods count data, error and status events in
 * fields that doTest reads afterwards. Results go to the message list through inherited helpers,
 * with console traces only when debug is set.
 */
package com.wn.retail.jpos113base.swingsamples;

import jpos.JposException;
import jpos.MSR;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * This test demonstrates/tests the basic usage of the Magnetic Stripe Reader (MSR).
 * A sequence of MSR features will be performed.
 * The following steps will be performed: <br>
 * - instantiate Control: MSR ctl = new MSR(); <br>
 * - addDataListener: ctl.addDataListener(this); <br>
 * - addErrorListener: ctl.addErrorListener(this); <br>
 * - addStatusUpdateListener: ctl.addStatusUpdateListener(this); <br>
 * - addDirectIOListener: ctl.addDirectIOListener(this); <br>
 * - open("xx"); <br>
 * - Show some properties like device description <br>
 * - claim(3000); <br>
 * - setDeviceEnabled(true); <br>
 * - wait for a swiped card
 */
public class MSRSequenceTest
    extends CommonSequenceTest
    implements DataListener, ErrorListener, StatusUpdateListener, DirectIOListener
{
  public static final String SVN_REVISION = "$Revision: 2204 $";
  public static final String SVN_DATE = "$LastChangedDate:: 2010-05-06 14:04:45#$";

  /** Counter for error events */
  private int numberOfErrorEvents = 0;
  /** Counter for data events */
  private int numberOfDataEvents = 0;
  /** Counter for status events */
  private int numberOfStatusUpdateEvents = 0;

  /** The control instance */
  private MSR ctl = new MSR( );


  /**
   * This method performs the actual test.
   * Before calling this method, parameters like openName have to be set.
   * The method can be called several times; all members will be reinitialized within the method.
   * @return 0=test successful;
   *         1=test skipped;
   *         2=test failed
   */
  @Override
  public int doTest( ) 
  {
    // Each run builds a fresh control, so the listeners added below are registered once on it
    // rather than added again to an instance left from an earlier run.
    ctl = new MSR();

    // reinitialize test data for each test run
    numberOfStatusUpdateEvents = 0;
    // These counters must start at zero because the wait loop and the final verdict read them; a
    // count left from an earlier run would end the wait at once and could turn success into
    // failure.
    numberOfDataEvents = 0;
    numberOfErrorEvents = 0;

    // register for events from Service
    ctl.addStatusUpdateListener( this );
    // Listeners are registered before open, so every event the service raises during this run
    // reaches the counters.
    ctl.addDataListener( this );
    ctl.addErrorListener( this );
    ctl.addDirectIOListener( this );

    // open the control
    try
    {
      // A failed open returns 2 directly, without entering the cleanup path that calls close.
      ctl.open( openName );
      updateMessageList( "------------- Open called: -------------" );
      updateMessageList( "DeviceControlDescription : '" + ctl.getDeviceControlDescription( ) ); 
      updateMessageList( "DeviceControlVersion     : " + ctl.getDeviceControlVersion( ) );
      updateMessageList( "State                    : " + ctl.getState( ) );
      // Service and physical device properties are read only once the state shows the control is
      // no longer closed.
      if( ctl.getState( ) != jpos.JposConst.JPOS_S_CLOSED )
      {
        updateMessageList( "DeviceServiceDescription : '" + ctl.getDeviceServiceDescription( ) + "'" ); 
        updateMessageList( "DeviceServiceVersion     : " + ctl.getDeviceServiceVersion( ) );
        updateMessageList( "PhysicalDeviceDescription: '" + ctl.getPhysicalDeviceDescription( ) + "'" ); 
        updateMessageList( "PhysicalDeviceName       : '" + ctl.getPhysicalDeviceName( ) + "'" ); 
        updateMessageList( " " );
        updateMessageListNow( "open() ok." );
        if( debug )System.out.println( SequenceTestsCenter.getCurrentTime( ) + ": MSRSequenceTest.doTest() open(" + openName + ") ok" ); 
      }
    }
    catch( JposException je )
    {
      updateMessageListError( "open", openName, je );
      if( debug )System.out.println( SequenceTestsCenter.getCurrentTime() + ": MSRSequenceTest.doTest() test failed: could not open(" + openName + ")" );
      return 2; // test failed
    }

    // Every break from this block falls through to the shared cleanup after it, which closes the
    // control and returns 1 if abortTest is set, else 2. Only the success path and the no-card
    // path return from inside the block.
    test: {
      if( abortTest == true ) break test;
  
      try
      {
        // claim waits up to 3000 ms. A claim that throws nothing but leaves getClaimed false is
        // also treated as failure.
        ctl.claim( 3000 );
  
        if( ctl.getClaimed( ) )
        {
          updateMessageList( "claim() ok." );
          if( debug )System.out.println( SequenceTestsCenter.getCurrentTime( ) + ": MSRSequenceTest.doTest() claim() ok" ); 
        }
        else
        {
          break test; // test failed
        }
      }
      catch( JposException je )
      {
        updateMessageListError( "claim", "3000", je );
        break test; // test failed
      }
  
      if( abortTest == true ) break test;
  
      try
      {
        // Buffered input is discarded before data events are enabled, so only a card swiped during
        // this run is counted.
        ctl.clearInput( );
        updateMessageList( "clearInput() ok." );
        if( debug )System.out.println( SequenceTestsCenter.getCurrentTime( ) + ": MSRSequenceTest.doTest() clearInput() ok" ); 
      }
      catch( JposException je )
      {
        updateMessageListError( "clearInput", je );
        break test; // test failed
      }
  
      if( abortTest == true ) break test;
  
      boolean capPowerReporting = false;
  
      try
      {
        // Any capability other than JPOS_PR_NONE counts as power reporting. An exception here
        // fails the whole test rather than being treated as no support.
        capPowerReporting = ctl.getCapPowerReporting( ) != jpos.JposConst.JPOS_PR_NONE;
        updateMessageList( "getCapPowerReporting() ok." );
        if( debug )System.out.println( SequenceTestsCenter.getCurrentTime( ) + ": MSRSequenceTest.doTest() getCapPowerReporting() ok" ); 
      }
      catch( JposException je )
      {
        updateMessageListError( "getCapPowerReporting", je );
        break test; // test failed
      }
  
      if( abortTest == true ) break test;
  
      // Power notification is requested only when supported, and the value is read back, so a
      // silent refusal also fails.
      if( capPowerReporting == true )
      {
        try
        {
          ctl.setPowerNotify( jpos.JposConst.JPOS_PN_ENABLED );
  
          if( ctl.getPowerNotify( ) == jpos.JposConst.JPOS_PN_ENABLED )
          {
            updateMessageList( "setPowerNotify() ok." );
            if( debug )System.out.println( SequenceTestsCenter.getCurrentTime( ) + ": MSRSequenceTest.doTest() setPowerNotify() ok" ); 
          }
          else
          {
            break test; // test failed
          }
        }
        catch( JposException je )
        {
          updateMessageListError( "setPowerNotify", "" + jpos.JposConst.JPOS_PN_ENABLED, je );
          break test; // test failed
        }
      }
  
      if( abortTest == true ) break test;
  
      try
      {
        ctl.setDeviceEnabled( true );
  
        if( ctl.getDeviceEnabled( ) == true )
        {
          updateMessageList( "setDeviceEnabled() ok." );
          if( debug )System.out.println( SequenceTestsCenter.getCurrentTime( ) + ": MSRSequenceTest.doTest() setDeviceEnabled(true) ok" ); 
        }
        else
        {
          break test; // test failed
        }
      }
      catch( JposException je )
      {
        updateMessageListError( "setDeviceEnabled", "true", je );
        break test; // test failed
      }
  
      if( abortTest == true ) break test;
  
      try
      {
        updateMessageList( "PhysicalDeviceDescription: '" + ctl.getPhysicalDeviceDescription( ) + "'" ); 
        updateMessageList( "PhysicalDeviceName       : '" + ctl.getPhysicalDeviceName( ) + "'" ); 
        if( debug )System.out.println( SequenceTestsCenter.getCurrentTime( ) + ": MSRSequenceTest.doTest() getPhysicalDeviceDescription/Name() ok" ); 
      }
      catch( JposException je )
      {
        updateMessageListError( "getPhysicalDeviceDescription", je );
        break test; // test failed
      }
  
      if( abortTest == true ) break test;

      try
      {
        // With AutoDisable the service disables the device after delivering input. The
        // getDeviceEnabled check after the wait relies on this to tell whether a card was read.
        ctl.setAutoDisable( true );
        if( ctl.getAutoDisable( ) == true )
        {
          updateMessageList( "setAutoDisable() ok." );
          if( debug )System.out.println( SequenceTestsCenter.getCurrentTime( ) + ": MSRSequenceTest.doTest() setAutoDisable(true) ok" ); 
        }
        else
        {
          break test; // test failed
        }
      }
      catch( JposException je )
      {
        updateMessageListError( "setAutoDisable", "true", je );
        break test; // test failed
      }
  
      if( abortTest == true ) break test;
  
      try
      {
        // Until data events are enabled, dataOccurred is not called, so numberOfDataEvents cannot
        // rise and the wait loop could only time out.
        ctl.setDataEventEnabled( true );
  
        if( ctl.getDataEventEnabled( ) == true )
        {
          updateMessageList( "setDataEventEnabled() ok." );
          if( debug )System.out.println( SequenceTestsCenter.getCurrentTime( ) + ": MSRSequenceTest.doTest() setDataEventEnabled(true) ok" ); 
        }
        else
        {
          break test; // test failed
        }
      }
      catch( JposException je )
      {
        updateMessageListError( "setDataEventEnabled", "true", je );
        break test; // test failed
      }
  
      if( abortTest == true ) break test;
  
      // The prompt shows the timeout rounded up to whole seconds, since (ms + 999) / 1000 rounds
      // up: 10000 ms gives 10 and 10001 ms gives 11.
      updateMessageUser( 
          out.getSimpleTestModeText( "MSR.txt1" ) + " " +
          ( ( WaitForUserAction + 999 ) / 1000 ) + 
          out.getSimpleTestModeText( "MSR.txt2" ) 
          );
      updateMessageListNow( 
          out.getSimpleTestModeText( "MSR.txt1" ) + " " +
          ( ( WaitForUserAction + 999 ) / 1000 ) + 
          out.getSimpleTestModeText( "MSR.txt2" ) 
          ); 
      // Because the post-decrement is tested against zero, the loop sleeps once for each value
      // from No down to 0. With No = 10 it sleeps up to 11 times, about 11 seconds.
      int No = ( WaitForUserAction + 999 ) / 1000;
      while( true )
      {
        try
        {
          if( No -- < 0 )
          {
            break;
          }
          if( abortTest == true )
          {
            break;
          }
          // dataOccurred raises this counter on the event thread, which ends the wait as soon as a
          // card is read.
          if( numberOfDataEvents > 0 )
          {
            if( debug )System.out.println( SequenceTestsCenter.getCurrentTime( ) + ": MSRSequenceTest.doTest() numberOfDataEvents=" + numberOfDataEvents );
            break;
          }
          // An interrupted sleep is ignored; the loop still ends through the countdown, the abort
          // flag or a data event.
          Thread.sleep( 1000 );
        }
        catch( InterruptedException ie )
        {
          // ignore
        }
      } // while
      // An abort during the wait leaves through the cleanup, which returns 1.
      if( abortTest == true ) break test; // test skipped
      try
      {
        // with AutoDisable the device is still enabled only if no card was read
        if( ctl.getDeviceEnabled( ) == true ) 
        {
          // A wait that ends without a card is reported as skipped with the MSR.txt3 text, not as
          // a failure.
          ctl.close( );
          if( debug )System.out.println( SequenceTestsCenter.getCurrentTime( ) + ": MSRSequenceTest.doTest() close() ok" ); 
          updateMessageListNow( 
              out.getSimpleTestModeText( "MSR.txt3" ) 
              );
          if( debug )System.out.println( SequenceTestsCenter.getCurrentTime( ) + ": MSRSequenceTest.doTest() test aborted (no card read)" ); 
          return 1; // test aborted
        }

        ctl.close( );
        if( debug )System.out.println( SequenceTestsCenter.getCurrentTime( ) + ": MSRSequenceTest.doTest() close() ok" ); 
  
        // Error events with no data event mean no swipe could be read, so the test fails. Errors
        // alongside at least one data event mean only some tracks were unreadable; this is
        // reported with the MSR.txt4 text and still counts as success.
        if( numberOfErrorEvents != 0 && numberOfDataEvents == 0 )
        {
          if( debug )System.out.println( SequenceTestsCenter.getCurrentTime( ) + ": MSRSequenceTest.doTest() test failed: numberOfErrorEvents=" + numberOfErrorEvents + ", numberOfDataEvents=" + numberOfDataEvents );
          return 2; // test failed
        }
        else
        {
          if( numberOfErrorEvents != 0 && numberOfDataEvents > 0)
          {
            updateMessageListNow( 
                out.getSimpleTestModeText( "MSR.txt4" ) 
                );
            if( debug )System.out.println( SequenceTestsCenter.getCurrentTime( ) + ": MSRSequenceTest.doTest() not all tracks contain data (ignore errors): numberOfErrorEvents=" + numberOfErrorEvents + ", numberOfDataEvents=" + numberOfDataEvents );
          }
          if( debug )System.out.println( SequenceTestsCenter.getCurrentTime( ) + ": MSRSequenceTest.doTest() test successful" ); 
          return 0; // test successful
        }
  
      }
      catch( JposException je )
      {
        // An exception from getDeviceEnabled or close lands here. The cleanup below tries close
        // again and returns 2 unless abortTest is set.
        break test; // test failed
      }
    } // test

    try
    {
      // Close errors are ignored here because the result is already decided by the time this runs.
      ctl.close( );
      if( debug )System.out.println( SequenceTestsCenter.getCurrentTime( ) + ": MSRSequenceTest.doTest() close() ok" ); 
    }
    catch( JposException je1 )
    {
      // ignore because this is not relevant
    }

    if( abortTest == true ) 
    {
      if( debug )System.out.println( SequenceTestsCenter.getCurrentTime( ) + ": MSRSequenceTest.doTest() test aborted" ); 
      return 1; // test skipped
    }

    if( debug )System.out.println( SequenceTestsCenter.getCurrentTime( ) + ": MSRSequenceTest.doTest() test failed" ); 
    return 2; // test failed

  } // of doTest()


  /**
   * For implementation of DataListener Interface
   */
  public void dataOccurred( DataEvent e )
  {
    // The code reads Status as three byte-wide track lengths: track 1 in bits 0 to 7, track 2 in
    // bits 8 to 15, track 3 in bits 16 to 23. For example, 2630991 = 40*65536 + 37*256 + 79 gives
    // lengths 79, 37 and 40.
    int TrackLen[] = new int[3];

    // The counter is raised before any property is read, so the wait loop sees the swipe even if
    // reading the tracks throws.
    numberOfDataEvents++;
    // We just want a human readable written format of Status
    TrackLen[0] = (e.getStatus( )   ) & 0xFF;
    // Dividing by 256 before masking selects the next byte up: 2630991 / 256 = 10277, and 10277 &
    // 0xFF = 37.
    TrackLen[1] = (e.getStatus( ) / 256  ) & 0xFF;
    TrackLen[2] = (e.getStatus( )/ 256/ 256  ) & 0xFF;

    updateMessageList( "---------ENTER: MSR_DataEvent found Status: " + e.getStatus( ) + 
        " ; Lengths of Tracks are: " +  
        TrackLen[0] + " , " + TrackLen[1] + " , " + TrackLen[2] + " . " );

    // Each track byte array is turned into text with the platform default charset. If reading one
    // track throws, the remaining tracks are skipped and the error is logged.
    try
    {
      /**
       * Send the data to listening GUI Components
       */
      updateMessageList( "Track1: " + ( new String( ctl.getTrack1Data( ) ) ) );
      updateMessageList( "Track2: " + ( new String( ctl.getTrack2Data( ) ) ) );
      updateMessageList( "Track3: " + ( new String( ctl.getTrack3Data( ) ) ) );

    }
    catch ( JposException je )
    {
      updateMessageListErrorDescription( "getting properties", je );
    }
    updateMessageList( "---------LEAVE: MSR_DataEvent Status is: " + e.getStatus( ) + 
        "(" + TrackLen[0] + "," + TrackLen[1] + "," + TrackLen[2] + ")" );
  }


  /**
   * For implementation of ErrorListener Interface
   */
  public void errorOccurred( ErrorEvent e )
  {
    // Errors are only counted here, with no error response set. doTest weighs this count against
    // the data event count to decide between failure and a partial read.
    numberOfErrorEvents++;
  }


  /**
   * For implementation of StatusUpdateListener Interface
   */
  public void statusUpdateOccurred( StatusUpdateEvent e )
  {
    numberOfStatusUpdateEvents++;
    // Status updates are counted and logged, but doTest never reads this count for its result.
    updateMessageListStatusUpdateEvent( e );
  }


  /**
   * For implementation of DirectIOListener Interface
   */
  public void directIOOccurred( DirectIOEvent e )
  {
    // DirectIO events are only logged, not counted, so they never affect the result.
    updateMessageListDirectIOEvent( e );
  }


}
