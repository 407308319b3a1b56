package com.wn.retail.jpos113base.swingsamples;

import jpos.JposException;
import jpos.MICR;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * This test demonstrates/tests the basic usage of the MICR.
 * The following steps will be performed: <br>
 * - instantiate Control: MICR ctl = new MICR(); <br>
 * - addDataListener: ctl.addDataListener(this); <br>
 * - addErrorListener: ctl.addErrorListener(this); <br>
 * - addStatusUpdateListener: ctl.addStatusUpdateListener(this); <br>
 * - addDirectIOListener: ctl.addDirectIOListener(this); <br>
 * - open("xx"); <br>
 * - Show some properties like device description <br>
 * - claim(3000); <br>
 * - setDeviceEnabled(true); <br>
 * - wait 10s for a check to be inserted
 */
public class MICRSimpleTest
    extends CommonSimpleTest
    implements DataListener, ErrorListener, StatusUpdateListener, DirectIOListener
{
  public static final String SVN_REVISION = "$Revision: 2204 $";
  public static final String SVN_DATE = "$LastChangedDate:: 2010-05-06 14:04:45#$";

  /**
   * Replaced at the start of every doTest run, so this first instance only serves until the first
   * run.
   */
  MICR ctl = new MICR();

  /**
   * Timeout to wait for user action.
   * The test will wait for this time for a check to be inserted or removed.
   */
  private static int WaitForMICR = 10 * 1000; // 10sec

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
    // A new control per run, so listeners and device state from an earlier run are not carried
    // over to this instance.
    ctl = new MICR( );
    // this.out must be a MessageWriterJpos here, otherwise the cast throws ClassCastException
    // before the device is touched.
    MessageWriterJpos out = (MessageWriterJpos) this.out;

    // reinitialize test data for each test run
    numberOfStatusUpdateEvents = 0;
    numberOfDataEvents = 0;
    numberOfErrorEvents = 0;

    // register for events from Service
    ctl.addStatusUpdateListener( this );
    ctl.addDataListener( this );
    ctl.addErrorListener( this );
    ctl.addDirectIOListener( this );

    // open the control
    try
    {
      ctl.open( openName );
      out.write( "------------- Open called: -------------" );
      out.write( "DeviceControlDescription : '" + ctl.getDeviceControlDescription( ) ); 
      out.write( "DeviceControlVersion     : " + ctl.getDeviceControlVersion( ) );
      out.write( "State                    : " + ctl.getState( ) );
      // Service and physical device properties are only read when open() left the control in a
      // state other than closed.
      if( ctl.getState( ) != jpos.JposConst.JPOS_S_CLOSED )
      {
        out.write( "DeviceServiceDescription : '" + ctl.getDeviceServiceDescription( ) + "'" ); 
        out.write( "DeviceServiceVersion     : " + ctl.getDeviceServiceVersion( ) );
        out.write( "PhysicalDeviceDescription: '" + ctl.getPhysicalDeviceDescription( ) + "'" ); 
        out.write( "PhysicalDeviceName       : '" + ctl.getPhysicalDeviceName( ) + "'" ); 
        out.write( " " );
        out.write( "open() ok." );
      }
    }
    catch( JposException je )
    {
      out.writeError( "open", openName, je );
      return 2; // test failed
    }

    // Every break out of this block ends in the cleanup below: removal prompt, removal, close, and
    // a return value of 2.
    test: {
      try
      {
        ctl.claim( 3000 );

        if( ctl.getClaimed( ) )
        {
          out.write( "claim() ok." );
        }
        else
        {
          break test; // test failed
        }
      }
      catch( JposException je )
      {
        out.writeError( "claim", "3000", je );
      }

      // An abort is only noticed at these checks between steps, so a running JavaPOS call finishes
      // first.
      if( abortTest == true ) break test; // test aborted

      try
      {
        ctl.clearInput( );
        out.write( "clearInput() ok." );
      }
      catch( JposException je )
      {
        out.writeError( "clearInput", "", je );
        break test; // test failed
      }

      if( abortTest == true ) break test; // test aborted

      boolean capPowerReporting = false;

      try
      {
        capPowerReporting = ctl.getCapPowerReporting( ) != jpos.JposConst.JPOS_PR_NONE;
        out.write( "getCapPowerReporting() ok." );
      }
      catch( JposException je )
      {
        // ignore: power reporting is treated as not supported
      }

      if( abortTest == true ) break test; // test aborted

      if( capPowerReporting == true )
      {
        try
        {
          // PowerNotify has to be set while the device is still disabled, so this step must stay
          // before setDeviceEnabled(true).
          ctl.setPowerNotify( jpos.JposConst.JPOS_PN_ENABLED );

          if( ctl.getPowerNotify( ) == jpos.JposConst.JPOS_PN_ENABLED )
          {
            out.write( "setPowerNotify() ok." );
          }
          else
          {
            break test; // test failed
          }
        }
        catch( JposException je )
        {
          out.writeError( "setPowerNotify", "" + jpos.JposConst.JPOS_PN_ENABLED, je );
        }
      }

      if( abortTest == true ) break test; // test aborted

      try
      {
        ctl.setDeviceEnabled( true );

        if( ctl.getDeviceEnabled( ) == true )
        {
          out.write( "setDeviceEnabled() ok." );
        }
        else
        {
          break test; // test failed
        }
      }
      catch( JposException je )
      {
        out.writeError( "setDeviceEnabled", "true", je );
        break test; // test failed
      }

      if( abortTest == true ) break test; // test aborted

      try
      {
        // Data events are enabled only after the device itself is enabled, so dataOccurred is not
        // expected before this point.
        ctl.setDataEventEnabled( true );

        if( ctl.getDataEventEnabled( ) == true )
        {
          out.write( "setDataEventEnabled() ok." );
        }
        else
        {
          break test; // test failed
        }
      }
      catch( JposException je )
      {
        out.writeError( "setDataEventEnabled", "true", je );
        break test; // test failed
      }

      if( abortTest == true ) break test; // test aborted

      // The wait is shown in whole seconds, rounded up: 10000 ms gives 10, 10001 ms would give 11.
      doWrite( 
          out.getSimpleTestModeText( "MICR.txt1" ) + " " +
          ( ( WaitForMICR + 999 ) / 1000 ) + 
          out.getSimpleTestModeText( "MICR.txt2" ) 
          );

      try
      {
        // Blocks for up to WaitForMICR ms waiting for a check. On failure the test closes and
        // reports 1 (skipped) after a timeout, else 2 (failed), without the removal prompt of the
        // cleanup path.
        ctl.beginInsertion( WaitForMICR );
        out.write( "beginInsertion() ok." );
      }
      catch( JposException je )
      {
        out.writeError( "beginInsertion", "" + WaitForMICR, je );

        doWrite(
            out.getSimpleTestModeText( "MICR.txt3" )
            );
        try
        {
          ctl.close( );
        }
        catch( JposException je1 )
        {
          // ignore because this is not relevant
        }
        return je.getErrorCode( ) == jpos.JposConst.JPOS_E_TIMEOUT ? 1 : 2; // test skipped or failed
      }

      try
      {
        // Ends the insertion phase; the check data is then reported through dataOccurred.
        ctl.endInsertion( );
        out.write( "endInsertion() ok." );
      }
      catch( JposException je )
      {
        out.writeError( "endInsertion", "", je );
        break test; // test failed
      }

      if( abortTest == true ) break test; // test aborted

      // show the data of the read check
      if ( numberOfDataEvents != 0 )
      {
          try
          {
            doWrite( 
                out.getSimpleTestModeText( "MICR.txt8" ) + ctl.getRawData( )
                );
            doWrite( 
                out.getSimpleTestModeText( "MICR.txt5" ) + ctl.getAccountNumber( )
                );
            doWrite(
                out.getSimpleTestModeText( "MICR.txt6" ) + ctl.getSerialNumber( )
                );
            doWrite(
                out.getSimpleTestModeText( "MICR.txt7" ) + ctl.getBankNumber( )
                );
          }
          catch ( JposException je )
          {
            out.writeError( "Error getting MICR data: ", je );
          }
      }

      if( abortTest == true ) break test; // test aborted

      doWrite( 
          out.getSimpleTestModeText( "MICR.txt4" )
          );

      try
      {
        // Blocks for up to WaitForMICR ms waiting for the check to be taken out.
        ctl.beginRemoval( WaitForMICR );
        out.write( "beginRemoval() ok." );
      }
      catch( JposException je )
      {
        out.writeError( "beginRemoval", "" + WaitForMICR, je );
        break test; // test failed
      }

      try
      {
        ctl.endRemoval( );
        out.write( "endRemoval() ok." );
      }
      catch( JposException je )
      {
        out.writeError( "endRemoval", "", je );
        break test; // test failed
      }

      try
      {
        ctl.close( );
      }
      catch( JposException je )
      {
        // ignore because this is not relevant
      }

      // Error events counted by errorOccurred fail the test even when every step above succeeded.
      if( numberOfErrorEvents != 0 )
      {
        return 2; // test failed
      }
      else
      {
        return 0; // test successful
      }
    } // test

    // let the user remove the check and release the device
    doWrite( 
        out.getSimpleTestModeText( "MICR.txt4" )
        );
    // Cleanup runs whatever state the device is in, so each call's exception is ignored on its own
    // and the later calls still run.
    try
    {
      ctl.beginRemoval( WaitForMICR );
    }
    catch( JposException je1 ){}
    try
    {
      ctl.endRemoval( );
    }
    catch( JposException je1 ){}
    try
    {
      ctl.close( );
    }
    catch( JposException je1 ){}
    return 2; // test failed

  } // of doTest()


  /**
   * For implementation of ErrorListener Interface
   */
  public void errorOccurred( ErrorEvent e )
  {
    numberOfErrorEvents++;
    MessageWriterJpos out = (MessageWriterJpos) this.out;

    String s = "";
    // extended error code look up
    if( e.getErrorCode( ) == jpos.JposConst.JPOS_E_EXTENDED )
    {
      // Extended codes 201 to 208 are named after their MICR constants for the log; any other code
      // leaves s unchanged.
      switch( e.getErrorCodeExtended( ) )
      {
        case 201 : s = "JPOS_EMICR_NOCHECK"; break;
        case 202 : s = "JPOS_EMICR_CHECK"; break;
        case 203 : s = "JPOS_EMICR_BADDATA"; break;
        case 204 : s = "JPOS_EMICR_NODATA"; break;
        case 205 : s = "JPOS_EMICR_BADSIZE"; break;
        case 206 : s = "JPOS_EMICR_JAM"; break;
        case 207 : s = "JPOS_EMICR_CHECKDIGIT"; break;
        case 208 : s = "JPOS_EMICR_COVEROPEN"; break;
      }
    }
    out.writeErrorEvent( ( s.length( ) == 0 ? "Read error on MICR" : "Read error on MICR (" + s  + ")" ), e );
    // JPOS_ER_CONTINUEINPUT is only valid for an input data error locus; every other locus gets
    // JPOS_ER_CLEAR.
    if( e.getErrorLocus( ) == jpos.JposConst.JPOS_EL_INPUT_DATA )
    {
      e.setErrorResponse( jpos.JposConst.JPOS_ER_CONTINUEINPUT );
    }
    else
    {
      e.setErrorResponse( jpos.JposConst.JPOS_ER_CLEAR );
    }

    try
    {
      // Data events are enabled again so that later input can still be delivered after an error
      // event.
      ctl.setDataEventEnabled( true );
    }
    catch( JposException je )
    {
      out.writeError( "setDataEventEnabled", "true", je );
    }
  }
  /**
   * Incremented from event delivery and reset at the start of each doTest run.
   */
  int numberOfErrorEvents = 0;


  /**
   * For implementation of DataListener Interface
   */
  public void dataOccurred( DataEvent e )
  {
    // Only counted here; doTest uses the count to decide whether the check data properties are
    // read.
    numberOfDataEvents++;
    MessageWriterJpos out = (MessageWriterJpos) this.out;
    out.write( "DATA: data " + e.getStatus( ) + " received" );
  }
  int numberOfDataEvents = 0;


  /**
   * For implementation of StatusUpdateListener Interface
   */
  public void statusUpdateOccurred( StatusUpdateEvent e )
  {
    numberOfStatusUpdateEvents++;
    MessageWriterJpos out = (MessageWriterJpos) this.out;
    out.writeStatusUpdateEvent( e );
  }
  int numberOfStatusUpdateEvents = 0;


  /**
   * For implementation of DirectIOListener Interface
   */
  public void directIOOccurred( DirectIOEvent e )
  {
    MessageWriterJpos out = (MessageWriterJpos) this.out;
    out.writeDirectIOEvent( e );
  }

}
