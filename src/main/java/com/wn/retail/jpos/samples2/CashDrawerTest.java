/*
 * Standalone program that opens a cash drawer and checks that it opens and is later closed. main
 * reads the open name, claim timeout and closing wait from argv and registers this object for
 * status updates. It then opens, claims and enables the device, fires openDrawer, and polls until
 * a status update arrives or the wait runs out. statusUpdateOccurred and main share
 * numberOfStatusUpdateEvents: the callback increments it, and main compares it with a snapshot.
 * The exit code is 1 if the drawer is not open after openDrawer or still open after the wait, 10
 * to 12 on exceptions, and 0 otherwise.
 */
package com.wn.retail.jpos.samples2;

import jpos.CashDrawer;
import jpos.CashDrawerConst;
import jpos.JposConst;
import jpos.JposException;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

public class CashDrawerTest implements StatusUpdateListener {
	
	/**
	 * My 'official' access to device
	 */
	static CashDrawer dev = null;

	/**
	 * Written by statusUpdateOccurred and polled by main's wait loop; volatile makes the
	 * callback's increments visible to the polling thread.
	 */
	volatile int numberOfStatusUpdateEvents = 0;

	public static void main(String[] argv) {
		String openName = "WN_CD1_PORT";
		int claimTimeout = 10000;
		int waitingTimeForDrawerClose = 10000;
		int exitCode = 0;	// return code, per default ok..

		System.out.println("Test program for CashDrawer:");

		for (int i = 0; i < argv.length; i++) {
			System.out.format("Argument[%d] is :'%s'\n", i, argv[i]);
		}

		if (argv.length > 0) {
			openName = argv[0];
		}

		// A non-numeric value is reported, and the default is kept.
		if (argv.length > 1) {
			try {
				claimTimeout = Integer.parseInt(argv[1]);
			} catch (NumberFormatException nfe) {
				System.err
						.format("Could not parse '%s' into an int! Will use default claim timeout value of %d!\n",
								argv[1], claimTimeout);
			}
		}
		
		if (argv.length > 2) {
			try {
				waitingTimeForDrawerClose = Integer.parseInt(argv[2]);
			} catch (NumberFormatException nfe) {
				System.err
						.format("Could not parse '%s' into an int! Will use default waiting time for drawer close value of %d!\n",
								argv[2], waitingTimeForDrawerClose);
			}
		}

		// Create the listener
		CashDrawerTest myTest = new CashDrawerTest();

		try {
			// Create device access
			dev = new CashDrawer();

			// Show device information:
			System.out.format("DeviceControlDescription is %s\n",
					dev.getDeviceControlDescription());
			System.out.format("DeviceControlVersion is %s\n",
					dev.getDeviceControlVersion());

			// register the listener
			dev.addStatusUpdateListener(myTest);
			
			// Open service
			System.out
					.format("---->Opening CashDrawer Device Service with name '%s'...\n",
							openName);
			dev.open(openName);

			// Show more device information:
			System.out.format("DeviceServiceDescription is %s\n",
					dev.getDeviceServiceDescription());
			System.out.format("DeviceServiceVersion is %s\n",
					dev.getDeviceServiceVersion());

			// Claim device
			System.out
					.format("---->Claiming CashDrawer Device Service for %s ms...\n",
							claimTimeout);
			dev.claim(claimTimeout);

			// if we are a power aware device, ask whether we should report power
			// changes:
			if (dev.getCapPowerReporting() != JposConst.JPOS_PR_NONE) {
				System.out
						.println("---->Enabling Power notification for CashDrawer");
				dev.setPowerNotify(JposConst.JPOS_PN_ENABLED);
			}

			// Set in DeviceEnabled in order to process events
			System.out
					.println("---->Setting DeviceEnabled to true for CashDrawer...");
			dev.setDeviceEnabled(true);
			
			System.out.format("getDrawerOpened is %s\n", dev.getDrawerOpened());

			// Open out drawer
			System.out.println("---->Open CashDrawer....");
			dev.openDrawer();
			
			System.out.format("getDrawerOpened is %s\n", dev.getDrawerOpened());
			// The drawer must report open right after openDrawer; otherwise the result becomes 1,
			// but the test still goes on to the wait.
			if (dev.getDrawerOpened() == false) {
				exitCode = 1;
			}
			
			System.out.format("---->Waiting %d ms for drawer to be closed...\n", waitingTimeForDrawerClose);
			// The snapshot is taken after openDrawer, so only status updates counted from here on
			// end the wait. Any status value counts, not just drawer closed.
			final int numberOfStatusUpdateEventsBeforeWaitForDrawerClose = myTest.numberOfStatusUpdateEvents;
			// Rounds the wait up to whole seconds: 10000 gives 10, 2500 gives 3 and 0 gives 0.
			// Because the loop tests no-- >= 0, it can sleep one second more than this, so 10000
			// ms allows up to 11 sleeps.
			int no = (waitingTimeForDrawerClose+999)/1000;

			// wait until a status update event arrives or the waiting time is over
			while (no-- >= 0 && myTest.numberOfStatusUpdateEvents - numberOfStatusUpdateEventsBeforeWaitForDrawerClose <= 0) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					// ignore
				}
			}
			
			System.out.format("getDrawerOpened is %s\n", dev.getDrawerOpened());
			// A drawer still open after the wait was not closed in time, which also yields 1.
			if (dev.getDrawerOpened() == true) {
				exitCode = 1;
			}		
			
		} catch (JposException je) {
			System.err
					.format("JavaPOS Exception thrown: error=%d, errorCodeExtended=%d, message='%s'\n",
							je.getErrorCode(), je.getErrorCodeExtended(), je
									.getMessage());
			je.printStackTrace(System.err);
			exitCode = 10;
		} catch (Exception e) {
			System.err
			.format("Unexpected Exception thrown: message='%s'\n",
					e.getMessage());
			e.printStackTrace(System.err);
			exitCode = 11;
		} catch (Error e) {
			System.err
			.format("Unexpected Error thrown: message='%s'\n",
					e.getMessage());
			e.printStackTrace(System.err);
			exitCode = 12;
		} finally {
			// try to finalize device, if not already done before:
			if (dev != null && dev.getState() != JposConst.JPOS_S_CLOSED) {
				System.out.println("---->Closing CashDrawer");
				dev.removeStatusUpdateListener(myTest);
				try {
					dev.close();
				} catch (JposException e) {
					e.printStackTrace();
				}
			}
			System.out.format("Exit with code %d", exitCode);
			System.exit(exitCode);
		}
	}

	/**
	 * Counts every status update before decoding it, so any status, not only drawer closed, ends
	 * main's wait. The two drawer states are printed by name and any other status as its number.
	 */
	@Override
	public void statusUpdateOccurred(StatusUpdateEvent e) {
		numberOfStatusUpdateEvents++;
		
		String status;
		switch (e.getStatus()) {
		case CashDrawerConst.CASH_SUE_DRAWERCLOSED:
			status = "CASH_SUE_DRAWERCLOSED";
			break;
		case CashDrawerConst.CASH_SUE_DRAWEROPEN:
			status = "CASH_SUE_DRAWEROPEN";
			break;
		default:
			status = "" + e.getStatus();
		}
		System.out
				.format("!!! StatusUpdateEventOccurred: status=%s !!!\n", status);
	}
}
