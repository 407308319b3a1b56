/*
 * Runs the cash drawer test in the simple-test frame: open and report properties, claim, enable,
 * show prompts through doWrite, open the drawer and wait for the user to close it.
 * statusUpdateOccurred increments a volatile counter that doTest polls once a second against a
 * snapshot taken after openDrawer. doTest returns 0 when an event arrived within about six
 * seconds, 1 when aborted or when none arrived, and 2 when a device call failed. All waits are
 * fixed constants.
 */
package com.wn.retail.jpos113base.swingsamples;

import jpos.CashDrawer;
import jpos.JposException;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

public class CashDrawerSimpleTest extends CommonSimpleTest implements StatusUpdateListener {
    public static final String SVN_REVISION = "$Revision: 2204 $";
    public static final String SVN_DATE = "$LastChangedDate:: 2010-05-06 14:04:45#$";
	/**
	 * Pause in milliseconds between the first and second prompts, before the drawer is opened.
	 */
	private static final int WaitTilDrawerClosed	= 5000;

	private static final int WaitForEvents	= 1000;
	
	 CashDrawer ctl = new CashDrawer();

	public int doTest()	{
		
		// Reset before the listener is added so events from an earlier run do not count.
		numberOfStatusUpdateEvents = 0;
		ctl = new CashDrawer();
		// Shadows the inherited out with its MessageWriterJpos type so writeError can be called.
		MessageWriterJpos out = (MessageWriterJpos)this.out;
		ctl.addStatusUpdateListener(this);

		try	{
			ctl.open(openName);	
			out.write("------------- Open called: -------------");
			out.write("DeviceControlDescription : '" + ctl.getDeviceControlDescription());
			out.write("DeviceControlVersion     : " + ctl.getDeviceControlVersion());
			out.write("State                    : " + ctl.getState());	 
  		
			// State 1 is JPOS_S_CLOSED in JavaPOS; service properties are read only when open
			// reached a service.
			if (ctl.getState() != 1)	{
				out.write("DeviceServiceDescription : '" + ctl.getDeviceServiceDescription() + "'");
				out.write("DeviceServiceVersion     : " + ctl.getDeviceServiceVersion());
				out.write("PhysicalDeviceDescription: '" + ctl.getPhysicalDeviceDescription() + "'");
				out.write("PhysicalDeviceName       : '" + ctl.getPhysicalDeviceName() + "'");
				out.write(" ");
				out.write("open() ok.");
				}
			}
		catch (JposException je)	{ 
			out.writeError("open", openName, je);
			return(2); 
			}	
	
		// leaving this block closes the device and reports aborted or failed
		steps:
		if (!abortTest) {
			try	{
				ctl.claim(3000);
				// A claim that returns without error but leaves Claimed false also counts as a
				// failure.
				if (ctl.getClaimed())
					out.write("claim() ok.");
				else	break steps;
				}
			catch (JposException je)	{ 
				out.writeError("claim", "3000", je);
				break steps;	
				}

			if (!abortTest) {
				try { 
					ctl.setDeviceEnabled(true);
					if (ctl.getDeviceEnabled())
						out.write("setDeviceEnabled() ok.");
					else break steps;
					}
				catch (JposException je) { 
					out.writeError("setDeviceEnabled","true", je); 
					break steps;	
					}
   	
				if (!abortTest) {
					doWrite((out.getSimpleTestModeText("CashDrawer.txt1")));
                    
    		
                    try { Thread.sleep(WaitTilDrawerClosed); } catch (InterruptedException e) {}      
                    doWrite((out.getSimpleTestModeText("CashDrawer.txt2")));
                    
  	    
                    try { 
                        ctl.openDrawer();
                        out.write("openDrawer() ok.");
                        }
                    catch (JposException je) { 
                        out.writeError("openDrawer","", je); 
                        break steps;
                        }

                    if (!abortTest) {
                        try { Thread.sleep(1000); } catch (InterruptedException e) {}
                        // The prompt states 5 seconds, while the poll below allows up to six
                        // one-second checks.
                        doWrite(out.getSimpleTestModeText("CashDrawer.txt3") + " " +5+ out.getSimpleTestModeText("CashDrawer.txt4"));
                        // Snapshot of the counter; any StatusUpdateEvent counted after this point
                        // is taken as the drawer being closed.
                        int numberOfStatusUpdateEventsBeforeWaitForDrawerClose = numberOfStatusUpdateEvents;
                        int No = 5;
                        while (true) {
                            try { 
                                // No passes the test for values 5 down to 0, so at most six polls
                                // run; after an interrupt the outer loop resumes with the
                                // remaining count.
                                while (No-- >= 0) {
                                    if (abortTest)
                                        break;
                                    else if (numberOfStatusUpdateEvents - numberOfStatusUpdateEventsBeforeWaitForDrawerClose > 0) {
                                        break;
                                        }
                                    Thread.sleep(1000);
                                    }
                                }
                            catch (InterruptedException ie) { continue; }
                            break;
                            }
                        if (abortTest) {
                            break steps;
                        } else { 
                            // Closed here because this path returns directly and never reaches the
                            // shared close below.
                            try {ctl.close();} 
                            catch (JposException je) {} 
                            // No new event within the wait means the close was not seen, reported
                            // as 1 like an abort.
                            if (numberOfStatusUpdateEvents - numberOfStatusUpdateEventsBeforeWaitForDrawerClose == 0)
                                return (1);
                            else return (0); 
                        }
                    }
				}
			}
		}
	
		// Shared exit for every break steps: close, ignoring errors, then 1 if aborted and 2
		// otherwise.
		try	{ ctl.close(); }
		catch (JposException je)	 { }
                if (abortTest){ 
                	        return(1);}
		else {
			 return(2);}
		
				
	}
	
		public void statusUpdateOccurred(StatusUpdateEvent e) {
		String StateString	= "";
		numberOfStatusUpdateEvents++;
		MessageWriterJpos out = (MessageWriterJpos)this.out;
		// Status 1 is CASH_SUE_DRAWEROPEN in JavaPOS; any other status value is logged as CLOSE.
		StateString = (e.getStatus()==1)?"OPEN":"CLOSE";    
		out.writeStatusUpdateEvent("("+StateString+")", e); 
		}
		/**
		 * Incremented on the event thread and polled by doTest, hence volatile; reset at the start
		 * of each run.
		 */
		volatile int numberOfStatusUpdateEvents = 0;
}
