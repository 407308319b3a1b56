/*
 * Runs the same open, claim, clearInput and enable steps on a POS keyboard as the sequence test,
 * but writes through the inherited writer and doWrite and always waits the full WaitForKeyboard
 * time instead of stopping at the first key. The class is its own data and error listener, and the
 * handlers' counters decide the result after the wait. A do/while(false) block sends any failed
 * step to a final close that returns 2. Results are 0 for keys without errors, 1 for no key, and 2
 * for failure.
 */
package com.wn.retail.jpos113base.swingsamples;

import jpos.JposConst;
import jpos.JposException;
import jpos.POSKeyboard;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;

/**
 * Simple test of the POSKeyboard device.
 */


public class POSKeyboardSimpleTest
extends CommonSimpleTest
implements DataListener, ErrorListener
{
   public static final String	SVN_REVISION			= "$Revision: 2204 $";
   public static final String	SVN_DATE					= "$LastChangedDate:: 2010-05-06 14:04:45#$";
   /**
    * Wait time in milliseconds; rounded up to 10 seconds, giving 10 one-second sleeps.
    */
   private static final int	WaitForKeyboard = 10000;

   /**
    * jpos control to be tested, created in doTest
    * */
   POSKeyboard ctl	= new POSKeyboard();


   /**
    * doTest() does appropriate tests on the component and reports about the
    * outcome into the doWrite().
    */
   public int doTest()
   {
      // initialization of class variables - here necessary if doTest is called twice
      numberOfErrorEvents	= 0;
      numberOfDataEvents	= 0;
      ctl = new POSKeyboard();

      // Local cast of the inherited writer so write, writeError and getSimpleTestModeText can be
      // used.
      MessageWriterJpos out	= (MessageWriterJpos) super.out;
      // add EventListener
      ctl.addDataListener(this);
      ctl.addErrorListener(this);
      // try to open it
      try
      {
         ctl.open(openName);
         out.write("------------- Open called: -------------");
         out.write("DeviceControlDescription : '" + ctl.getDeviceControlDescription() + "'");
         out.write("DeviceControlVersion     : " + ctl.getDeviceControlVersion());
         out.write("State                    : " + ctl.getState());
         if (ctl.getState() != JposConst.JPOS_S_CLOSED)   
         {
            out.write("DeviceServiceDescription : '" + ctl.getDeviceServiceDescription() + "'");
            out.write("DeviceServiceVersion     : " + ctl.getDeviceServiceVersion());
            out.write("PhysicalDeviceDescription: '" + ctl.getPhysicalDeviceDescription() + "'");
            out.write("PhysicalDeviceName       : '" + ctl.getPhysicalDeviceName() +"'");
   
            out.write(" ");
            out.write("open() ok.");
         }
      }
      catch (JposException je)
      {
         out.writeError("open", openName, je);
         return 2; // give up
      }
      // Breakable block: each break skips to the close below, which always returns 2.
      do
      {
         if (abortTest)	break;
         try
         {
            ctl.claim(3000);
            // A claim that returns without taking the device breaks out with no message written.
            if (!ctl.getClaimed())	break;
            out.write("claim() ok.");
         }
         catch (JposException je)
         {
            out.writeError("claim", "3000", je);
            break; // goto close()
         }
         if (abortTest)	break;
         try
         {
            // Drops any key data buffered before the test, so only presses during the wait count.
            ctl.clearInput();
            out.write("clearInput() ok.");
         }
         catch (JposException je)
         {
            out.writeError("clearInput", null, je);
            break; // goto close()
         }
         if (abortTest)	break;
         try
         {
            ctl.setDeviceEnabled(true);
            if (!ctl.getDeviceEnabled())	break;
            out.write("setDeviceEnabled() ok.");
         }
         catch (JposException je)
         {
            out.writeError("setDeviceEnabled", "true", je);
            break; // goto close()
         }
         if (abortTest)	break;
         try
         {
            // Data events switch themselves off on delivery, so dataOccurred turns them back on
            // after each key.
            ctl.setDataEventEnabled(true);
            if (!ctl.getDataEventEnabled())	break;
            out.write("setDataEventEnabled() ok.");
         }
         catch (JposException je)
         {
            out.writeError("setDataEventEnabled", "true", je);
            break; // goto close()
         }
         doWrite(1, out.getSimpleTestModeText("POSKeyboard.txt1") + " "
            + (WaitForKeyboard + 999) / 1000
            + out.getSimpleTestModeText("POSKeyboard.txt2"));
         doWrite(" ");
            
         if (abortTest)	break;
         // Yields the thread once before the wait starts.
         Thread.yield();
         // Sleeps the full period unless aborted; a key press does not end the wait early. With
         // 10000 ms this is x = 0..9, ten seconds.
         for (int x = 0; ( x < (WaitForKeyboard + 999) / 1000 ) && !abortTest; ++x)
         {
            try
            {
               Thread.sleep(1000);
            }
            catch (InterruptedException ie)
            {}
         }
         try
         {
            // Runs after both a full wait and an abort during the wait; close errors are ignored.
            ctl.close();
         }
         catch (JposException je)
         {}
         // Any error event means failure, even if keys were also received.
         if (numberOfErrorEvents != 0)
         {
            doWrite(" ");
            return 2; // give up
         }
         // No key within the wait; this result is also reached when the wait was aborted without a
         // key.
         if (numberOfDataEvents==0)
         {
            doWrite(1, out.getSimpleTestModeText("POSKeyboard.txt3"));
            doWrite(" ");
            return 1; // unused component :(
         }
         doWrite(" ");
         return 0;
      }
      while (false);
      // Every break, abort included, ends here and returns 2.
      try
      {
         ctl.close();
      }
      catch (JposException je)
      {}
      doWrite(" ");
      return 2;
   } 

   /**
    * Incremented by errorOccurred and checked by doTest after the wait.
    */
   int numberOfErrorEvents	= 0;
  /**
      This method is an event handler.
   */
   public void errorOccurred(ErrorEvent	e)
   {
      numberOfErrorEvents++;
   }

  /**
   * Incremented by dataOccurred; zero after the wait means the test returns 1.
   */
  int numberOfDataEvents	= 0;
  /**
      This method is an event handler.
   */
   public void dataOccurred(DataEvent	e)
   {
      numberOfDataEvents++;
      try
      { 
         // Key code shown in hex, e.g. 65 appears as 0x41; the count is already raised if reading
         // it throws.
         doWrite("DataEvent: KeyCode is 0x" + Integer.toHexString(ctl.getPOSKeyData())); 
        // Re-enables data events so later key presses are also reported.
        ctl.setDataEventEnabled(true); 
      }
      catch (JposException jpos)
      {}
   }
}
