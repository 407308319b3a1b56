/*
 * Runs a shorter ToneIndicator check that writes each step through the inherited out writer, cast
 * to MessageWriterJpos. The steps are open, claim, optional power notification, enable, setting
 * and reading back tone 1 pitch and duration, and sound. doTest walks these steps inside a labeled
 * block, and a break leads to a close that ignores errors and a return of 2. An abortTest seen at
 * any check also ends with 2, since this variant has no separate abort code. The listener methods,
 * attached at the start of each run, log service events and count them in package-private fields.
 */
package com.wn.retail.jpos113base.swingsamples;

import jpos.JposConst;
import jpos.JposException;
import jpos.ToneIndicator;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteEvent;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * Simple test for the ToneIndicator device.
 * Returns 0 on success and 2 otherwise.
 */
public class ToneIndicatorSimpleTest extends CommonSimpleTest implements
        ErrorListener, StatusUpdateListener, DirectIOListener, OutputCompleteListener
{
    public static final String SVN_REVISION = "$Revision: 2204 $";

    public static final String SVN_DATE = "$LastChangedDate:: 2010-05-06 14:04:45#$"; 

    /**
     * Replaced by a new instance at the start of every doTest, so each run has its own listeners
     * and state.
     */
    ToneIndicator ctl = new ToneIndicator();

    @Override
    public int doTest() {
        ctl = new ToneIndicator();
        // The local variable shadows the inherited field with the MessageWriterJpos type, so the
        // writeError calls below resolve against it. The cast throws ClassCastException if out is
        // any other writer.
        MessageWriterJpos out = (MessageWriterJpos)this.out;
        
        // Counters are zeroed per run; their fields are declared further down, next to their event
        // handlers.
        numberOfStatusUpdateEvents = 0;
        numberOfErrorEvents = 0;
        numberOfOutputCompleteEvents = 0;

        
        // Listeners are attached before open, so the control has them once the service starts
        // posting events.
        ctl.addStatusUpdateListener(this);
        ctl.addErrorListener(this);
        ctl.addDirectIOListener(this);
        ctl.addOutputCompleteListener(this);
                
        try {
          // A failed open, or an exception from any getter in this try, is written as an open
          // error and returns 2 without a close.
          ctl.open(openName);

          //TODO Edit this for platform specific Output
          out.write("------------- Open called: -------------");                   
          out.write("DeviceControlDescription : '"+ctl.getDeviceControlDescription());
          out.write("DeviceControlVersion     : "+ctl.getDeviceControlVersion());
          out.write("State                    : "+ctl.getState());
         
          if (ctl.getState() != JposConst.JPOS_S_CLOSED)
          {
            out.write("DeviceServiceDescription : '"+ctl.getDeviceServiceDescription() + "'");
            out.write("DeviceServiceVersion     : "+ctl.getDeviceServiceVersion());
            out.write("PhysicalDeviceDescription: '"+ctl.getPhysicalDeviceDescription() + "'");
            out.write("PhysicalDeviceName       : '"+ctl.getPhysicalDeviceName()+"'");
            
            out.write(" ");
            out.write("open() ok.");
          }
        } catch (JposException je) {
          out.writeError("open",openName,je);
          return 2;
        }

        // The label is on a plain block; each break testblock jumps to the close after it, and the
        // run returns 2.
        testblock: {
          try {
              // Claim waits up to 3000 ms; when it returns but getClaimed is false, the run stops
              // here as a failure.
              ctl.claim(3000);
              if (ctl.getClaimed()) {   
                out.write("claim() ok.");
              }
              else {
                break testblock;
              }
          } catch (JposException je) {
            out.writeError("claim","3000",je);
          }
          if (!abortTest) {
            // Additional, individual test cases
            
            boolean capPowerReporting = false;
            try {
                // An exception is ignored and leaves capPowerReporting false, so power
                // notification is then not attempted.
                capPowerReporting = (ctl.getCapPowerReporting() != JposConst.JPOS_PR_NONE);
                out.write("getCapPowerReporting() ok."); //$NON-NLS-1$  
            }
            catch (JposException je) {
              // ignored
            }
            
            if (!abortTest) {
              if (capPowerReporting)
              {
                try {
                    // This is set while the device is still disabled, as JavaPOS requires for
                    // PowerNotify. A read-back mismatch stops the run, while an exception is only
                    // written and the run goes on to enable.
                    ctl.setPowerNotify(JposConst.JPOS_PN_ENABLED);
                    if (ctl.getPowerNotify() == JposConst.JPOS_PN_ENABLED) {   
                      out.write("setPowerNotify() ok."); //$NON-NLS-1$  
                    }
                    else {
                      //This specific test of the testrun was not successful!
                      break testblock;
                    }
                } catch (JposException je) {
                    out.writeError("setPowerNotify","1",je); //$NON-NLS-1$ 
                }
              }

              if (!abortTest) {              
                // set DeviceEnabled to true
                try {
                  // Enable must succeed, as confirmed by read-back, before the tone properties and
                  // sound are exercised.
                  ctl.setDeviceEnabled(true);
                  
                  if (ctl.getDeviceEnabled()) {
                    out.write("setDeviceEnabled() ok."); //$NON-NLS-1$  
                  }
                  else {
                    //This specific test of the testrun was not successful!
                    break testblock;
                  }
                  
                }catch (JposException je) {
                  out.writeError("setDeviceEnabled","true",je); //$NON-NLS-1$ 
                  break testblock;
                }
                
                if (!abortTest) {
                  // set Tone 1 pitch
                  try {
                    // Pitch (in hertz per JavaPOS) and, below, duration (in milliseconds) must
                    // read back exactly as written; a mismatch breaks out without a message.
                    ctl.setTone1Pitch(440);

                    if ( ctl.getTone1Pitch() == 440 ) 
                    {
                      out.write("setTone1Pitch() ok."); //$NON-NLS-1$  
                    }
                    else 
                    {
                      //This specific test of the testrun was not successful!
                      break testblock;
                    }
                      
                  } catch (JposException je) 
                  {
                    out.writeError("setTone1Pitch","440",je); //$NON-NLS-1$ 
                    break testblock;
                  }

                  if (!abortTest) {
                    // set Tone 1 duration
                    try {
                      ctl.setTone1Duration(500);

                      if ( ctl.getTone1Duration() == 500 ) 
                      {
                        out.write("setTone1Duration() ok."); //$NON-NLS-1$  
                      }
                      else 
                      {
                        //This specific test of the testrun was not successful!
                        break testblock;
                      }

                    } catch (JposException je) 
                    {
                      out.writeError("setTone1Duration","500",je); //$NON-NLS-1$ 
                      break testblock;
                    }

                    if (!abortTest) {
                      // "sound" sounds the indicator
                      try {
                        // Requests 5 cycles with 50 ms between them. Only a thrown exception
                        // counts as failure, and completion of asynchronous output is reported
                        // through outputCompleteOccurred.
                        ctl.sound(5, 50);

                        out.write("sound() ok."); //$NON-NLS-1$  
                      } 
                      catch (JposException je) 
                      {
                        out.writeError("sound","5, 50",je); //$NON-NLS-1$ 
                        break testblock;
                      }

                      // Reached only when every step passed and no abort was seen. Close errors
                      // are ignored, so JPOS_SUCCESS (0) is still returned.
                      try 
                      {
                        ctl.close();
                      } catch (JposException e) {
                        //Unimportant - not hinder test running
                      }
                      return JposConst.JPOS_SUCCESS;
                    }
                  }
                }
              }
            }
          }
        }
        
        // Shared exit for every unsuccessful path after open, including an abort seen at any
        // check; all of these end with 2.
        try {
          // close, ignoring any exception from a device that is not open
          ctl.close();
        } catch (JposException e) {
          //Unimportant - not hinder test running
        }
        
        // test failed or aborted
        return 2;
    }

    // ---------------------------------------------------------------------------
    //Events
    public void errorOccurred(ErrorEvent e) {
      // Counts each ErrorEvent and writes it through the writer cast to MessageWriterJpos.
      numberOfErrorEvents++;
      MessageWriterJpos out = (MessageWriterJpos)this.out;
      out.writeErrorEvent("Read error on ToneIndicator",e); //$NON-NLS-1$ 
    }
    /**
     * Although declared after its handler, doTest zeroes this field at the start of each run.
     */
    int numberOfErrorEvents = 0;

    // ---------------------------------------------------------------

    public void statusUpdateOccurred(StatusUpdateEvent e) {
      // Counts each StatusUpdateEvent, such as power changes once PowerNotify is on, and writes it
      // out.
      numberOfStatusUpdateEvents++;
      MessageWriterJpos out = (MessageWriterJpos)this.out;
      out.writeStatusUpdateEvent(e);
    }
    int numberOfStatusUpdateEvents = 0;

    // ---------------------------------------------------------------
    public void directIOOccurred(DirectIOEvent e) {
      MessageWriterJpos out = (MessageWriterJpos)this.out;
      // DirectIO events are written out but not counted.
      out.writeDirectIOEvent(e);
    }
    
    public void outputCompleteOccurred(OutputCompleteEvent e) {
    	// Uses write on the inherited out directly, without the cast the other handlers make, and
    	// logs the output ID so it can be matched to its request.
    	numberOfOutputCompleteEvents++;
    	out.write("OUTPUT COMPLETE EVENT ID= "+e.getOutputID()); //$NON-NLS-1$ 
    }
    int numberOfOutputCompleteEvents = 0;
}
