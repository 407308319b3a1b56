/*
 * Command-line check that a JavaPOS Scale delivers a nonzero weight. main opens, claims and
 * enables the device named by the arguments, reads the weight once, then polls about once a second
 * until a nonzero weight appears or the wait time runs out. Exit code 0 means a weight was seen
 * and 1 means every reading stayed at zero. Codes 10, 11 and 12 report a JposException, other
 * Exception or Error, and the status listener only logs.
 */
package com.wn.retail.jpos.samples2;

import jpos.JposConst;
import jpos.JposException;
import jpos.Scale;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * Test program for Scales.
 * 
 */
public class ScaleTest implements StatusUpdateListener {

	static Scale dev = null;
	int numberOfStatusUpdateEvents = 0;

	public static void main(String[] argv) {
		String openName = "WN_SCALE";
		int claimTimeout = 10000; // 10 seconds
		int waitingTimeForWeighingArticle = 10000; // 10 seconds
		// A one-element array, because readWeight returns the weight through its first element.
		final int[] readWeight = new int[1];
		int exitCode = 0;

		System.out.println("Test program for Scale:");
		for (int i = 0; i < argv.length; i++) {
			System.out.format("Argument[%d] is :'%s'\n", i, argv[i]);
		}
		if (argv.length > 0) {
			openName = argv[0];
		}
		if (argv.length > 1) {
			try {
				claimTimeout = Integer.parseInt(argv[1]);
			}
			catch (NumberFormatException nfe) {
				System.err
						.format("Could not parse '%s' into an int! Will use default claim timeout value of %d!\n",
								argv[1], claimTimeout);
			}
		}
			if (argv.length > 2) {
				try {
					waitingTimeForWeighingArticle = Integer.parseInt(argv[2]);
				}
				catch (NumberFormatException nfe) {
					System.err
							.format("Could not parse '%s' into an int! Will use default waiting time value for article to be weighed of %d!\n",
									argv[2], waitingTimeForWeighingArticle);
				}
			}

		ScaleTest myTest = new ScaleTest();
		// A fourth argument, if given, replaces the open name taken from the first.
		if (argv.length > 3) {
			openName = argv[3];
		}
		try {
			dev = new Scale();
			System.out.format("DeviceControlDescription is %s\n", dev
					.getDeviceControlDescription());
			System.out.format("DeviceControlVersion is %s\n", dev
					.getDeviceControlVersion());
			dev.addStatusUpdateListener(myTest);

			System.out
					.format("---->Opening Scale Device Service with name '%s'...\n", openName);
			dev.open(openName);
			System.out.format("DeviceServiceDescription is %s\n", dev
						.getDeviceServiceDescription());
			System.out.format("DeviceServiceVersion is %s\n", dev
					.getDeviceServiceVersion());

			System.out
					.format("---->Claiming Scale Device Service for %s ms...\n", claimTimeout);
			dev.claim(claimTimeout);

			if (dev.getCapPowerReporting() != JposConst.JPOS_PR_NONE) {
				System.out.println("---->Enabling Power notification for Scale");
				dev.setPowerNotify(JposConst.JPOS_PN_ENABLED);
			}

			System.out
					.println("---->Setting DeviceEnabled to true for Scale...");
			dev.setDeviceEnabled(true);

			System.out
					.println("---->Retrieving current weight for Scale...");
			readWeight[0] = 0;
			// This first reading, with a 1000 ms timeout, only reports the starting weight and
			// does not affect the exit code.
			dev.readWeight(readWeight, 1000);
			System.out
					.format("Current weight = %d\n", readWeight[0]);

			System.out
					.format("---->Waiting %d ms for an article to be put on the scale...\n", waitingTimeForWeighingArticle);
			// With the default 10000 ms the counter starts at 10 and the post-decrement test
			// passes for 10 down to 0, so up to 11 readings are taken, each zero reading followed
			// by a 1 s sleep.
			for (int no = (waitingTimeForWeighingArticle + 999) / 1000; no-- >= 0;) {
				dev.readWeight(readWeight, 1000);
				// A nonzero reading ends the wait early and skips the sleep.
				if (readWeight[0] != 0) {
					break;
				}
				Thread.sleep(1000); // sleep 1 second
			}
			System.out
					.format("Current weight = %d\n", readWeight[0]);
			if (readWeight[0] == 0) {
				exitCode = 1;
			}
		}
		catch (final JposException je) {
			System.err
					.format("JavaPOS Exception thrown: error=%d, errorCodeExtended=%d, message='%s'\n",
							je.getErrorCode(), je.getErrorCodeExtended(),
							je.getMessage());
			je.printStackTrace(System.err);
			exitCode = 10;
		}
		catch (final Exception e) {
			System.err.format("Unexpected Exception thrown: message='%s'\n",
					e.getMessage());
			e.printStackTrace(System.err);
			exitCode = 11;
		}
		catch (final Error e) {
			System.err.format("Unexpected Error thrown: message='%s'\n",
					e.getMessage());
			e.printStackTrace(System.err);
			exitCode = 12;
		}
		finally {
			if (dev != null) {
				// Closes only a device that got past open, removing the listener first.
				if (dev.getState() != JposConst.JPOS_S_CLOSED) {
					System.out.println("---->Closing Scale");
					dev.removeStatusUpdateListener(myTest);
					try {
						// Close the device
						dev.close();
					}
					catch (JposException e) {
						e.printStackTrace();
					}
				}
			}
			System.out.format("Exit with code %d", exitCode);
			System.exit(exitCode);
		}
	}

	/**
	 * @see jpos.events.StatusUpdateListener#statusUpdateOccurred(jpos.events.StatusUpdateEvent)
	 */
	public void statusUpdateOccurred(final StatusUpdateEvent e) {
		System.out.format("!!! StatusUpdateEventOccurred: status=%d !!!\n", e.getStatus());
	}
}
