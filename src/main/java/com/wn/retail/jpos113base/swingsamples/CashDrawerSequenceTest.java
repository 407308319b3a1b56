/*
 * Drives a guided JavaPOS cash drawer test with operator prompts: open and report device
 * properties, claim, enable, prompt the user, open the drawer, then wait for the user to close it.
 * Drawer state arrives through statusUpdateOccurred, which bumps a volatile counter that doTest
 * polls once a second; any rise over the value taken after openDrawer counts as the drawer being
 * closed. The inherited abortTest flag is checked between steps and inside the poll. doTest
 * returns 0 when a status event arrived in time, 1 when aborted or when none arrived, and 2 when a
 * device call failed.
 */
package com.wn.retail.jpos113base.swingsamples;

import jpos.CashDrawer;
import jpos.JposException;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

public class CashDrawerSequenceTest extends CommonSequenceTest implements StatusUpdateListener 
	{
    public static final String SVN_REVISION = "$Revision: 2204 $";
    public static final String SVN_DATE = "$LastChangedDate:: 2010-05-06 14:04:45#$";
	
	/**
	 * Counts every StatusUpdateEvent; written on the event thread and read by doTest's poll, hence
	 * volatile.
	 */
	private volatile int numberOfStatusUpdateEvents	= 0;
	
	private static final int WaitForEvents	= 1000;

	/**
	 * Replaced in doTest so each run registers its listener on a fresh control.
	 */
	private CashDrawer ctl = new CashDrawer();
	
  
  public int doTest()	{
    if(debug)System.out.println(SequenceTestsCenter.getCurrentTime()+": CashDrawerSequenceTest.doTest() called");		  
    
    // Reset before the listener is added so events from an earlier run do not count toward this
    // one.
    numberOfStatusUpdateEvents = 0;
    ctl = new CashDrawer();
  	// Registered before open so events from the whole session reach the counter.
  	ctl.addStatusUpdateListener(this);
      
    try	{
      ctl.open(openName);	
      updateMessageList("------------- Open called: -------------");
      updateMessageList("DeviceControlDescription : '" + ctl.getDeviceControlDescription());
      updateMessageList("DeviceControlVersion     : " + ctl.getDeviceControlVersion());
      updateMessageList("State                    : " + ctl.getState());	 
  		
      // State 1 is JPOS_S_CLOSED in JavaPOS; service properties are read only when open reached a
      // service.
      if (ctl.getState() != 1)	{
        updateMessageList("DeviceServiceDescription : '" + ctl.getDeviceServiceDescription() + "'");
        updateMessageList("DeviceServiceVersion     : " + ctl.getDeviceServiceVersion());
        updateMessageList("PhysicalDeviceDescription: '" + ctl.getPhysicalDeviceDescription() + "'");
        updateMessageList("PhysicalDeviceName       : '" + ctl.getPhysicalDeviceName() + "'");
        updateMessageList(" ");
        updateMessageList("open() ok.");
        if(debug)System.out.println(SequenceTestsCenter.getCurrentTime()+": CashDrawerSequenceTest.doTest() open(" + openName + ") ok");		  
        }
      }
    catch (JposException je)	{ 
      updateMessageListError("open", openName, je);
      if(debug)System.out.println(SequenceTestsCenter.getCurrentTime()+": CashDrawerSequenceTest.doTest() test failed: could not open('"+openName+"')");		  
      // Open failed, so there is no session to close before returning 2.
      return 2; 
      }	
	
    // leaving this block closes the device and reports aborted or failed
    steps:
    if (!abortTest) {
      try	{
        ctl.claim(3000);
        // A claim that returns without error but leaves Claimed false is treated as a failure too.
        if (ctl.getClaimed()) {
          updateMessageList("claim() ok.");
          if(debug)System.out.println(SequenceTestsCenter.getCurrentTime()+": CashDrawerSequenceTest.doTest() claim() ok");		  
          }
        else {
          break steps;	
          }
        }
      catch (JposException je)	{ 
        updateMessageListError("claim", "3000", je);
        break steps;	
        }

      if (!abortTest) {
        try { 
          ctl.setDeviceEnabled(true);
          if (ctl.getDeviceEnabled()) {
            updateMessageList("setDeviceEnabled() ok.");
            if(debug)System.out.println(SequenceTestsCenter.getCurrentTime()+": CashDrawerSequenceTest.doTest() setDeviceEnabled(true) ok");		  
            }
          else break steps;
          }
        catch (JposException je) { 
          updateMessageListError("setDeviceEnabled","true", je); 
          break steps;	
          }
   	
        if (!abortTest) {
          updateMessageUser((out.getSimpleTestModeText("CashDrawer.txt1")));
          updateMessageListNow((out.getSimpleTestModeText("CashDrawer.txt1")));
    		
          // Gives the user WaitForUserAction milliseconds with the first prompt before the drawer
          // is opened.
          try { Thread.sleep(WaitForUserAction); } catch (InterruptedException e) {}      
          updateMessageUser((out.getSimpleTestModeText("CashDrawer.txt2")));
          updateMessageListNow((out.getSimpleTestModeText("CashDrawer.txt2")));
  	    
          try { 
            ctl.openDrawer();
            updateMessageList("openDrawer() ok.");
            if(debug)System.out.println(SequenceTestsCenter.getCurrentTime()+": CashDrawerSequenceTest.doTest() openDrawer() ok");		  
            }
          catch (JposException je) { 
            updateMessageListError("openDrawer","", je); 
            break steps;
            }

          if (!abortTest) {
            try { Thread.sleep(1000); } catch (InterruptedException e) {}
            // (WaitForUserAction+999)/1000 rounds milliseconds up to whole seconds, e.g. 4500 ms
            // is shown as 5.
            updateMessageUser(out.getSimpleTestModeText("CashDrawer.txt3") + " " + (WaitForUserAction+999)/1000 + out.getSimpleTestModeText("CashDrawer.txt4"));
            updateMessageListNow(out.getSimpleTestModeText("CashDrawer.txt3") + " " + (WaitForUserAction+999)/1000 + out.getSimpleTestModeText("CashDrawer.txt4"));
            // Snapshot of the counter; any StatusUpdateEvent counted after this point is taken as
            // the drawer being closed.
            int numberOfStatusUpdateEventsBeforeWaitForDrawerClose = numberOfStatusUpdateEvents;
            if(debug)System.out.println(SequenceTestsCenter.getCurrentTime()+": CashDrawerSequenceTest.doTest() number of StatusUpdateEvents before waiting for drawer to be closed="+numberOfStatusUpdateEventsBeforeWaitForDrawerClose);		  
            // The post-decrement test lets No+1 polls run, e.g. No = 5 gives up to six one-second
            // checks before giving up.
            int No = (WaitForUserAction+999)/1000;	
            // An interrupted sleep re-enters this loop with No already decremented, so the
            // countdown resumes instead of restarting.
            while (true) {
              try { 
                while (No-- >= 0) {
                  if (abortTest)
                    break;
                  else if (numberOfStatusUpdateEvents - numberOfStatusUpdateEventsBeforeWaitForDrawerClose > 0) {
                    if(debug)System.out.println(SequenceTestsCenter.getCurrentTime()+": CashDrawerSequenceTest.doTest() numberOfStatusUpdateEvents="+numberOfStatusUpdateEvents+" ==> drawer has been closed");		  
                    break;
                    }
                  Thread.sleep(1000);
                  }
                }
              catch (InterruptedException ie) { continue; }
              break;
              }
            if (abortTest)
              break steps;
            else { 
              // Closed here because this path returns directly and never reaches the shared close
              // below.
              try {ctl.close();if(debug)System.out.println(SequenceTestsCenter.getCurrentTime()+": CashDrawerSequenceTest.doTest() close() ok");} 
              catch (JposException je) {} 
              // No new event within the wait means the close was not seen; it is reported as 1,
              // the same code as an abort.
              if (numberOfStatusUpdateEvents - numberOfStatusUpdateEventsBeforeWaitForDrawerClose == 0){
                if(debug)System.out.println(SequenceTestsCenter.getCurrentTime()+": CashDrawerSequenceTest.doTest() test aborted: numberOfStatusUpdateEvents="+numberOfStatusUpdateEvents+", numberOfStatusUpdateEventsBeforeWaitForDrawerClose="+numberOfStatusUpdateEventsBeforeWaitForDrawerClose);		  
                return(1);
                }	
              else {
                if(debug)System.out.println(SequenceTestsCenter.getCurrentTime()+": CashDrawerSequenceTest.doTest() test successful");
                return (0);
                }
              }
            }
          }
        }
      }
	
    // Shared exit for every break steps: close, ignoring errors, then 1 if the test was aborted
    // and 2 otherwise.
    try	{ 
      ctl.close();
      if(debug)System.out.println(SequenceTestsCenter.getCurrentTime()+": CashDrawerSequenceTest.doTest() close() ok");		  
      }
    catch (JposException je)	{ }
    if (abortTest){ 
      if(debug)System.out.println(SequenceTestsCenter.getCurrentTime()+": CashDrawerSequenceTest.doTest() test aborted");
      return(1);
      }
    else {
      if(debug)System.out.println(SequenceTestsCenter.getCurrentTime()+": CashDrawerSequenceTest.doTest() test failed");
      return(2);
      }
    
    }
  
  public void statusUpdateOccurred(StatusUpdateEvent e) {
    String StateString	= "";

    numberOfStatusUpdateEvents++;

    // Status 1 is CASH_SUE_DRAWEROPEN in JavaPOS; every other status value is labelled CLOSE.
    StateString = (e.getStatus()==1)?"OPEN":"CLOSE";    
    this.updateMessageListStatusUpdateEvent("("+StateString+")", e); 
    }	
	}
