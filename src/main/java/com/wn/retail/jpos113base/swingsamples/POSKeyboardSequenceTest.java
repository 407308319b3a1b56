/*
 * Drives a POS keyboard through open, claim, clearInput, device enable and data-event enable, then
 * waits for the user to press a key, logging each step to the message list. The class registers
 * itself as data and error listener on the control; the handlers only bump counters and log key
 * codes, and doTest reads those counters after the wait to pick its result. A do/while(false)
 * block lets any failing step break out to one shared close path. Results are 0 for a key received
 * without errors, 1 for an abort or no key, and 2 for failure.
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
 * Testing POSKeyboard device
 */
public class POSKeyboardSequenceTest
extends CommonSequenceTest
implements DataListener, ErrorListener
{
   public static final String	SVN_REVISION			= "$Revision: 2204 $";
   public static final String	SVN_DATE					= "$LastChangedDate:: 2010-05-06 14:04:45#$";

   /**
    * Written by the event handlers and read by doTest once the wait ends; any error event makes
    * the run return 2, even if keys were received.
    */
   private int numberOfErrorEvents	= 0;
   private int numberOfDataEvents	= 0;

   /** jpos control to be tested, created in doTest */
   private POSKeyboard ctl	= new POSKeyboard();

   /**
    * doTest() does appropriate tests on the component and reports about the
    * outcome into the message list.
    *
    * @return Result of test: 0=successful, 1=aborted (or timeout) and 2=failure
    */
   @Override
   public int doTest()
   {
      // initialization of class variables - here necessary if doTest is called twice
      numberOfErrorEvents	= 0;
      numberOfDataEvents	= 0;
      // A new control on each run means only this run's listeners are attached and no state from
      // an earlier open carries over.
      ctl = new POSKeyboard();

      // Local copy of the inherited writer, cast so getSimpleTestModeText is available for the
      // user prompts.
      MessageWriterJpos out	= (MessageWriterJpos) this.out;

      // add EventListener
      ctl.addDataListener(this);
      // Listeners are registered before the device is enabled, so every event from the wait below
      // reaches the counters.
      ctl.addErrorListener(this);

      // try to open it
      try
      {
         ctl.open(openName);
         updateMessageList("------------- Open called: -------------");
         updateMessageList("DeviceControlDescription : '" + ctl.getDeviceControlDescription() + "'");
         updateMessageList("DeviceControlVersion     : " + ctl.getDeviceControlVersion());
         updateMessageList("State                    : " + ctl.getState());
         // Service and physical-device properties are read only when open left the control in a
         // non-closed state.
         if (ctl.getState() != JposConst.JPOS_S_CLOSED)
         {
            updateMessageList("DeviceServiceDescription : '" + ctl.getDeviceServiceDescription() + "'");
            updateMessageList("DeviceServiceVersion     : " + ctl.getDeviceServiceVersion());
            updateMessageList("PhysicalDeviceDescription: '" + ctl.getPhysicalDeviceDescription() + "'");
            updateMessageList("PhysicalDeviceName       : '" + ctl.getPhysicalDeviceName() +"'");

            updateMessageList(" ");
            updateMessageList("open() ok.");
            if(debug)System.out.println(SequenceTestsCenter.getCurrentTime()+": POSKeyboardSequenceTest.doTest() open(" + openName + ") ok");
         }
      }
      catch (JposException je)
      {
         updateMessageListError("open", openName, je);
         if(debug)System.out.println(SequenceTestsCenter.getCurrentTime()+": POSKeyboardSequenceTest.doTest() test failed: could not open(" + openName + ")");
         // Returns without close because open did not succeed.
         return 2; // give up
      }

      // The do/while(false) is a breakable block: every break jumps past it to the close at the
      // end and returns 1 or 2.
      do
      {
         if (abortTest)	break;

         try
         {
            // Waits up to 3000 ms for exclusive access; a silent non-claim also breaks out, with
            // no message logged.
            ctl.claim(3000);
            if (!ctl.getClaimed())	break;
            updateMessageList("claim() ok.");
            if(debug)System.out.println(SequenceTestsCenter.getCurrentTime()+": POSKeyboardSequenceTest.doTest() claim() ok");
         }
         catch (JposException je)
         {
            updateMessageListError("claim", "3000", je);
            break; // goto close()
         }

         if (abortTest)	break;

         try
         {
            // Discards buffered key data so that only a key pressed during the wait is counted.
            ctl.clearInput();
            updateMessageList("clearInput() ok.");
            if(debug)System.out.println(SequenceTestsCenter.getCurrentTime()+": POSKeyboardSequenceTest.doTest() clearInput() ok");
         }
         catch (JposException je)
         {
            updateMessageListError("clearInput", null, je);
            break; // goto close()
         }

         if (abortTest)	break;

         try
         {
            ctl.setDeviceEnabled(true);
            if (!ctl.getDeviceEnabled())	break;
            updateMessageList("setDeviceEnabled() ok.");
            if(debug)System.out.println(SequenceTestsCenter.getCurrentTime()+": POSKeyboardSequenceTest.doTest() setDeviceEnabled(true) ok");
         }
         catch (JposException je)
         {
            updateMessageListError("setDeviceEnabled", "true", je);
            break; // goto close()
         }

         if (abortTest)	break;

         try
         {
            // Under JavaPOS rules delivering a DataEvent turns DataEventEnabled off again, which
            // is why the handler re-enables it.
            ctl.setDataEventEnabled(true);
            if (!ctl.getDataEventEnabled())	break;
            updateMessageList("setDataEventEnabled() ok.");
            if(debug)System.out.println(SequenceTestsCenter.getCurrentTime()+": POSKeyboardSequenceTest.doTest() setDataEventEnabled(true) ok");
         }
         catch (JposException je)
         {
            updateMessageListError("setDataEventEnabled", "true", je);
            break; // goto close()
         }

         if (abortTest)	break;

         // Converts milliseconds to whole seconds rounded up, e.g. 10500 gives (10500+999)/1000 =
         // 11.
         updateMessageUser(out.getSimpleTestModeText("POSKeyboard.txt1") + " "
            + ((WaitForUserAction + 999) / 1000)
            + out.getSimpleTestModeText("POSKeyboard.txt2"));
         updateMessageList(1, out.getSimpleTestModeText("POSKeyboard.txt1") + " "
            + ((WaitForUserAction + 999) / 1000)
            + out.getSimpleTestModeText("POSKeyboard.txt2"));
         updateMessageListNow(" ");
         int No = (WaitForUserAction + 999) / 1000;
         // Post-decrement tests the old value against 0, so with No = 10 the loop runs 11 times,
         // up to one more second than the prompt shows; it stops early on the first key or on
         // abort.
         while (No-->=0 && !abortTest)
         {
            // enough events have been received
            if (numberOfDataEvents > 0)	{
               if(debug)System.out.println(SequenceTestsCenter.getCurrentTime()+": POSKeyboardSequenceTest.doTest() numberOfDataEvents=" + numberOfDataEvents);
               break;
               }
            try
            {
               // An interrupt is swallowed and the countdown just moves on.
               Thread.sleep(1000);
            }
            catch (InterruptedException ie)
            {}
         }

         // An abort during the wait takes the shared close path, which returns 1.
         if (abortTest)	break;

         try
         {
            // Close failures are ignored; the outcome depends only on the event counters.
            ctl.close();
            if(debug)System.out.println(SequenceTestsCenter.getCurrentTime()+": POSKeyboardSequenceTest.doTest() close() ok");
         }
         catch (JposException je)
         {
         }

         // Error events are checked first, so they override any key presses.
         if (numberOfErrorEvents != 0)
         {
            updateMessageListNow(" ");
            if(debug)System.out.println(SequenceTestsCenter.getCurrentTime()+": POSKeyboardSequenceTest.doTest() test failed: numberOfErrorEvents=" + numberOfErrorEvents);
            return 2; // give up
         }

         // Reaching here with no data event means nobody pressed a key before the wait ran out.
         if (numberOfDataEvents==0)
         {
            updateMessageList(1, out.getSimpleTestModeText("POSKeyboard.txt3"));
            updateMessageListNow(" ");
            if(debug)System.out.println(SequenceTestsCenter.getCurrentTime()+": POSKeyboardSequenceTest.doTest() test aborted: numberOfDataEvents=" + numberOfDataEvents);
            return 1; // unused component :(
         }


         updateMessageListNow(" ");
         if(debug)System.out.println(SequenceTestsCenter.getCurrentTime()+": POSKeyboardSequenceTest.doTest() test successful");
         return 0;
      }
      while (false);

      // Shared exit for every break above; the control is closed even if claim or enabling failed.
      try
      {
         ctl.close();
         if(debug)System.out.println(SequenceTestsCenter.getCurrentTime()+": POSKeyboardSequenceTest.doTest() close() ok");
      }
      catch (JposException je)
      {
      }

      updateMessageListNow(" ");
      // An abort yields 1; any other break, such as a failed claim, yields 2.
      if (abortTest)
      {
         if(debug)System.out.println(SequenceTestsCenter.getCurrentTime()+": POSKeyboardSequenceTest.doTest() test aborted");
         return 1;
      }
      if(debug)System.out.println(SequenceTestsCenter.getCurrentTime()+": POSKeyboardSequenceTest.doTest() test failed");
      return 2;
   }

   /**
      This method is an event handler.
   */
   public void dataOccurred(DataEvent	e)
   {
      // Counted before reading the key, so the press still counts if getPOSKeyData throws.
      numberOfDataEvents++;
      try
      {
         // Key code logged in hex, e.g. 27 appears as 0x1b.
         updateMessageList("DataEvent: KeyCode is 0x" + Integer.toHexString(ctl.getPOSKeyData()));
         // Re-arms data events so a further key press can raise another event.
         ctl.setDataEventEnabled(true);
      }
      catch (JposException jpos)
      {}
   }

   /**
      This method is an event handler.
   */
   public void errorOccurred(ErrorEvent	e)
   {
      // Only counted; the error's details are not logged.
      numberOfErrorEvents++;
   }
}
