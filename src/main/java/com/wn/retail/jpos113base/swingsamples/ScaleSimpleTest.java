package com.wn.retail.jpos113base.swingsamples;

import jpos.JposConst;
import jpos.JposException;
import jpos.Scale;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;

/**
 * Implementation of simple test for Scale:<br>
 * Provides open, claim, enable, optional display text and unit price, and reading the weight.
 */
public class ScaleSimpleTest extends CommonSimpleTest implements DataListener, ErrorListener {

  public static final String SVN_REVISION = "$Revision: 11758 $";
  public static final String SVN_DATE = "$LastChangedDate:: 2013-06-13 15:47:41#$";

  private static final int WaitForScale = 10000;
  private static final int WaitLongForEvents = 2000;
  
  //JavaPOS Channels
	Scale ctl = new Scale();
	
	/**
	 * Only element 0 is used. In synchronous mode readWeight writes the weight there; in
	 * asynchronous mode dataOccurred overwrites it with the event status.
	 */
	int[] plastWeight = new int[50];
	
  /**
   * Opens, claims, clears input and enables the scale, then reads one weight. Returns 0 on success
   * and 1 when no weight was delivered. Returns 2 on any failure, on abort, or when an error event
   * was counted.
   */
  @Override
  public int doTest() {

    buttonTestAll.setEnabled(false);
    numberOfErrorEvents = 0;
    numberOfDataEvents = 0;
    plastWeight[0] = 0;
    
    // A new control for each run, so the two listeners below are registered exactly once on it.
    ctl = new Scale();
    MessageWriterJpos out = (MessageWriterJpos)super.out;
    // While this stays 0, the wait computed for doSleep is far below zero, so no wait happens.
    long timerbegin = 0;
    
    // The listeners are added before open so that no event of this run is missed.
    ctl.addDataListener(this);
    ctl.addErrorListener(this);
    
    
    { // Open....
      try {
        ctl.open(openName);
        out.write("------------- Open called: -------------");
        out.write("DeviceControlDescription : '" + ctl.getDeviceControlDescription());
        out.write("DeviceControlVersion     : " + ctl.getDeviceControlVersion());
        out.write("State                    : " + ctl.getState());
        
        // Service properties are read only when open left the device out of the closed state.
        if (ctl.getState() != JposConst.JPOS_S_CLOSED) {
          out.write("DeviceServiceDescription : '" + ctl.getDeviceServiceDescription() + "'");
          out.write("DeviceServiceVersion     : " + ctl.getDeviceServiceVersion());
          out.write("PhysicalDeviceDescription: '" + ctl.getPhysicalDeviceDescription() + "'");
          out.write("PhysicalDeviceName       : '" + ctl.getPhysicalDeviceName() + "'");
          out.write(" ");
          out.write("open() ok.");
        }
      }
      // check for JposException
      catch (JposException je) {
        out.writeError("open", openName, je);
        // Nothing is open yet, so this return skips close.
        return 2;
      }
    }

    // Claim, enable and display test:
    if (! abortTest) {

      // Claim...
      try {
        ctl.claim(3000);
        // A claim that returns without an exception but leaves Claimed false still counts as a
        // failure.
        if (! ctl.getClaimed()) {
          return closeAfterFailure(timerbegin);
        }
        out.write("claim() ok.");
      }
      // check for JposException
      catch (JposException je) {
        out.writeError("claim", "3000", je);
        return closeAfterFailure(timerbegin);
      }
      
      // Clear input
      if (! abortTest) {

        try {
          // Discards input queued before this run, so an old weight is not reported.
          ctl.clearInput();
          out.write("clearInput() ok.");
        }
        // check for JposException
        catch (JposException je) {
          out.writeError("clearInput", null, je);
          return closeAfterFailure(timerbegin);
        }

        //Enable device
        if (! abortTest) {
          try {
            ctl.setDeviceEnabled(true);
            if (! ctl.getDeviceEnabled())
              return closeAfterFailure(timerbegin);
            out.write("setDeviceEnabled() ok.");
          }
          // check for JposException
          catch (JposException je) {
            out.writeError("setDeviceEnabled", "true", je);
            return closeAfterFailure(timerbegin);
          }
        }

      } // if abort
    } // if abort
    
    
    // If failed, none of the following makes sense.
    if (! abortTest) {

      // DisplayText needed?
      boolean capDisplayText = false;

      try {
        // An exception here is treated as the capability being absent.
        capDisplayText = ctl.getCapDisplayText();
      }
      catch (JposException je) {
      }

      if (capDisplayText) {
        // Try to DisplayText
        try {
          ctl.displayText("TEST SCALE");
          out.write("displayText(\"TEST SCALE\") ok.");
        }
        // check for JposException
        catch (JposException je) {
          out.writeError("displayText", "TEST SCALE", je);
          return closeAfterFailure(timerbegin);
        }
      }
      
      // If failed, none of the following makes sense.
      if (! abortTest) {
        
        // Is SetUnitPrice present?
        boolean capPriceCalculating = false;

        try {
          capPriceCalculating = ctl.getCapPriceCalculating();
        }
        catch (JposException je) {
        }
        
        if (capPriceCalculating) {
          try {
            // JavaPOS currency values carry four implied decimal places, so 123400 is a unit price
            // of 12.34.
            ctl.setUnitPrice(123400);
            out.write("setUnitPrice(123400) ok.");
          }
          // check for JposException
          catch (JposException je) {
            out.writeError("setUnitPrice", "123400", je);
            return closeAfterFailure(timerbegin);
          }
        }
        
        // If failed, none of the following makes sense.
        if (! abortTest) {
          
          // Additional PRICE_CALCULATING enabled
          if (capPriceCalculating) {

            // set the scale to AutoDisable = true
            try {
              // AutoDisable makes the device disable itself after delivering data. The
              // DeviceEnabled check after the asynchronous readWeight relies on this.
              ctl.setAutoDisable(true);
              if (! ctl.getAutoDisable())
                return closeAfterFailure(timerbegin);
    
              out.write("setAutoDisable() ok.");
            }
            // check for JposException
            catch (JposException je) {
              out.writeError("setAutoDisable", "true", je);
              return closeAfterFailure(timerbegin);
            }
            
            // If failed, none of the following makes sense.
            if (abortTest) return closeAfterFailure(timerbegin);

            
            // set the scale to Async mode
            try {
              ctl.setAsyncMode(true);
              if (! ctl.getAsyncMode())
                return closeAfterFailure(timerbegin);
    
              out.write("setAsyncMode() ok.");
            }
            // check for JposException
            catch (JposException je) {
              out.writeError("setAsyncMode", "true", je);
              return closeAfterFailure(timerbegin);
            }
            
            // If failed, none of the following makes sense.
            if (abortTest) return closeAfterFailure(timerbegin);


            // set the scale to DataEvents enabled = true
            try {
              ctl.setDataEventEnabled(true);
              if (! ctl.getDataEventEnabled())
                return closeAfterFailure(timerbegin);
    
              out.write("setDataEventEnabled() ok.");
            }
            // check for JposException
            catch (JposException je) {
              out.writeError("setDataEventEnabled", "true", je);
              return closeAfterFailure(timerbegin);
            }
          
          } // if capPriceCalculating
          
          // If failed, none of the following makes sense.
          if (! abortTest) {

            // The wait is shown in seconds: 10000 / 1000 = 10.
            doWrite(out.getSimpleTestModeText("Scale.txt1")
              + " " + WaitForScale/1000 + out.getSimpleTestModeText("Scale.txt2")
            );

            
            //-----------------------------------------------------------            
            if (! capPriceCalculating) {
            
              int trial = 0;
              
              //------- Loop ---------------------------------------------
              for (trial = 0; trial < 5; trial++) {
                
                // Try to get the Weight
                try {
                  // Reset on every attempt, so the final wait is measured from the last read.
                  timerbegin = System.currentTimeMillis();
                  ctl.readWeight(plastWeight, 3000);
                  // A weight of 0 counts as no item on the scale.
                  if (plastWeight[0] != 0) 
                    break;
                  
                  doSleep(WaitLongForEvents, WaitLongForEvents);
                }
                // check for JposException
                catch (JposException je) {
                  out.writeError("readWeight", "plastWeight[],3000", je);
                  // An exception ends the loop without failing the test. The result then depends
                  // on whatever weight is left in plastWeight[0].
                  break;
                }
                
              }
              //----- End loop -------------------------------------------

              // If failed, none of the following makes sense.
              if (abortTest) {
                return closeAfterFailure(timerbegin);
              }

              //AsyncMode is false              
              out.write("Scale readWeight() was successful: lastWeight=" + plastWeight[0] + ", AsyncMode is false" 
              );

              // no weight read: close and report
              if (plastWeight[0] == 0) {
                // Waits out the rest of the 2000 ms since the last read. For example, it sleeps
                // 1500 ms when the read took 500 ms.
                doSleep(WaitLongForEvents - (System.currentTimeMillis() - timerbegin), WaitLongForEvents);
                try {
                  ctl.close();
                  doWrite(out.getSimpleTestModeText("Scale.txt3"));
                  
                  // Returned whether or not close succeeds.
                  return 1;
                }
                catch (JposException je) {
                  return 1;
                }
              }
              //-----------------------------------------------------------            
            }
            else {
             
              // Give time to put an item on the scale
              try {
                // Gives the operator 10 s to place an item before the asynchronous read starts.
                Thread.sleep(WaitForScale);
              }
              catch (InterruptedException ie) {
              }
              
              //AsyncMode is true
              // Try to get the Weight
              try {
                timerbegin = System.currentTimeMillis();
                // In asynchronous mode this returns at once, and the weight arrives later in
                // dataOccurred.
                ctl.readWeight(plastWeight, 3000);
                  
                // Event should wait for long
                try {
                  Thread.sleep(WaitLongForEvents);
                }
                catch (InterruptedException ie) {
                }
              }
              // check for JposException
              catch (JposException je) {
                out.writeError("readWeight", "plastWeight[],3000", je);
                return closeAfterFailure(timerbegin);
              }

              // If failed, none of the following makes sense.
              if (abortTest) {
                return closeAfterFailure(timerbegin);
              }

              // With AutoDisable the device is still enabled if no weight was delivered
              try {
                // With AutoDisable, a delivered DataEvent leaves the device disabled. Still
                // enabled therefore means no weight arrived within the wait.
                if (ctl.getDeviceEnabled()) {
                  
                  doSleep(WaitLongForEvents - (System.currentTimeMillis() - timerbegin), WaitLongForEvents);
                  ctl.close();

                  doWrite(out.getSimpleTestModeText("Scale.txt3"));
                  
                  return 1;
                  
                }
              }
              catch (JposException je) {
              }

              // If failed, none of the following makes sense.
              if (abortTest) {
                return closeAfterFailure(timerbegin);
              }

              // Get SalesPrice
              try {
                // Read only after the device has reported a weight.
                long salesPrice = ctl.getSalesPrice();
                out.write("getSalesPrice() = "+salesPrice);
              }
              catch (JposException je) {
                out.writeError("getSalesPrice", "", je);
                return closeAfterFailure(timerbegin);
              }

            }
          
            doSleep(WaitLongForEvents - (System.currentTimeMillis() - timerbegin), WaitLongForEvents);
            try {
              ctl.close();
            } catch (JposException je) {
            }
            
            // Any error event makes the run fail, even when every call succeeded.
            if (numberOfErrorEvents != 0)
              return 2;
            
            return 0;
            
          } // if abortTest
          
        } // if abort
      } // if abort
    } // if abort
    
    // Reached only when abortTest was set. timerbegin can still be 0 here, which skips the wait.
    doSleep(WaitLongForEvents - (System.currentTimeMillis() - timerbegin), WaitLongForEvents);
    try {
      ctl.close();
    } catch (JposException je) {
    }
    
    return 2;
  }

  /**
   * Waits for outstanding events, closes the device and reports the test as failed.
   */
  private int closeAfterFailure(long timerbegin) {
    // Waits at most 2000 ms after the last read for outstanding events. Exceptions from close are
    // ignored, so the failure code is always returned.
    doSleep(WaitLongForEvents - (System.currentTimeMillis() - timerbegin), WaitLongForEvents);
    try {
      ctl.close();
    } catch (JposException je) {
    }
    return 2;
  }
  

  /**
   * Sleeps min(time, maxTime) milliseconds. A zero or negative time returns at once, and
   * interruptions are ignored.
   */
  private void doSleep(long time, long maxTime) {
    if (time > 0) {
      try {
        Thread.sleep(time > maxTime ? maxTime : time);
      } catch (Exception e) {}
    }
  }

  
  /**
   * @see jpos.events.ErrorListener#errorOccurred(jpos.events.ErrorEvent)
   */
  public void errorOccurred(ErrorEvent e) {
    MessageWriterJpos out = (MessageWriterJpos)super.out;

    numberOfErrorEvents += 1;
    out.writeErrorEvent("error on Scale", e);
  }
  /**
   * Reset at the start of doTest and checked at its end.
   */
  int numberOfErrorEvents = 0;

  /**
   * 
   * @see jpos.events.DataListener#dataOccurred(jpos.events.DataEvent)
   */
  public void dataOccurred(DataEvent e) {    
    numberOfDataEvents += 1;
    // In asynchronous mode the weight is delivered in the event status.
    plastWeight[0] = e.getStatus();

    out.write("---------Scale DataEvent (Status=" + e.getStatus() + ") received (lastWeight=" + plastWeight[0] + ").---------");            
    
    out.write("         Scale readWeight() was successful: lastWeight=" + plastWeight[0] + ", AsyncMode is true");

    out.write("---------Scale DataEvent end");           
  }
  int numberOfDataEvents = 0;


}
