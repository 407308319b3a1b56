/*
 * Command-line check that a JavaPOS Scanner produces data events. main opens, claims and enables
 * the device, turns on data events and decoding, then sleeps for the wait time while dataOccurred
 * handles events. Each event increments numberOfStatusUpdateEvents, prints the label data and
 * re-enables data events. After the sleep, main reads that counter and exits with 1 when it is
 * zero and 0 otherwise, or with 10, 11 or 12 on a JposException, other Exception or Error.
 */
package com.wn.retail.jpos.samples2;

import jpos.JposConst;
import jpos.JposException;
import jpos.Scanner;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * Test program for Scanners.
 * 
 */
public class ScannerTest implements DataListener, StatusUpdateListener {

	/**
	 * Static so that dataOccurred reads the scan properties from the same device main opened.
	 */
	static Scanner dev = null;
	/**
	 * Incremented once per DataEvent in dataOccurred and read by main after the wait to decide the
	 * exit code.
	 */
	int numberOfStatusUpdateEvents = 0;

	public static void main(String[] argv) {
		String openName = "WN_ELxx_COM";
		int claimTimeout = 10000; // 10 seconds
		int waitingTimeForScanEvents = 10000; // 10 seconds
		int exitCode = 0;

		System.out.println("Test program for Scanner:");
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
					waitingTimeForScanEvents = Integer.parseInt(argv[2]);
				}
				catch (NumberFormatException nfe) {
					System.err
							.format("Could not parse '%s' into an int! Will use default waiting time for events value of %d!\n",
									argv[2], waitingTimeForScanEvents);
				}
			}

		ScannerTest myTest = new ScannerTest();
		try {
			dev = new Scanner();
			System.out.format("DeviceControlDescription is %s\n", dev
					.getDeviceControlDescription());
			System.out.format("DeviceControlVersion is %s\n", dev
					.getDeviceControlVersion());
			dev.addStatusUpdateListener(myTest);
			dev.addDataListener(myTest);

			System.out
					.format("---->Opening Scanner Device Service with name '%s'...\n", openName);
			dev.open(openName);
			System.out.format("DeviceServiceDescription is %s\n", dev
						.getDeviceServiceDescription());
			System.out.format("DeviceServiceVersion is %s\n", dev
					.getDeviceServiceVersion());

			System.out
					.format("---->Claiming Scanner Device Service for %s ms...\n", claimTimeout);
			dev.claim(claimTimeout);

			if (dev.getCapPowerReporting() != JposConst.JPOS_PR_NONE) {
				System.out.println("---->Enabling Power notification for Scanner");
				dev.setPowerNotify(JposConst.JPOS_PN_ENABLED);
			}

			System.out
					.println("---->Setting DeviceEnabled to true for Scanner...");
			dev.setDeviceEnabled(true);

			System.out.println("---->DataEventEnabled=true for Scanner....");
			// Data events stay off until this is set; DecodeData makes the service fill
			// ScanDataLabel and ScanDataType in addition to the raw ScanData.
			dev.setDataEventEnabled(true);
			dev.setDecodeData(true);

			System.out
					.format("---->Waiting %d ms for scanning data events...\n", waitingTimeForScanEvents);
			// main only sleeps here; scans during this period arrive through dataOccurred, and the
			// count is taken once the time is up.
			Thread.sleep(waitingTimeForScanEvents);
			System.out
					.format("number of scanning data events = %d\n", myTest.numberOfStatusUpdateEvents);
			if (myTest.numberOfStatusUpdateEvents == 0) {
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
				// Closes only an opened device, detaching both listeners first.
				if (dev.getState() != JposConst.JPOS_S_CLOSED) {
					System.out.println("---->Closing Scanner");
					dev.removeStatusUpdateListener(myTest);
					dev.removeDataListener(myTest);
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

	public void dataOccurred(final DataEvent e) {
		// Counted before the property reads, so an event still counts even if reading its data
		// throws.
		numberOfStatusUpdateEvents++;
		try {
			System.out.println("!!! DataEvent Occurred: ");
			// The byte arrays are turned into text with the platform default charset.
			System.out.format("    Label is: %s", new String(dev.getScanData()));
			System.out.format("    LabelType is: %d\n", dev.getScanDataType());
			System.out.format("    LabelInfo is: %s\n", new String(dev.getScanDataLabel()));
			System.out.println("!!! End DataEvent");

			/*
			 * Scanning is a single-shot service. If App wants to scan more then 1 item,
			 * setDataEventEnabled(true) has to be called for every item to scan.
			 */
			dev.setDataEventEnabled(true);

		}
		catch (final JposException je) {
			// A failure to read the data or to re-enable events is only printed, and the counter
			// already includes this event.
			je.printStackTrace();
		}
	}

	/**
	 * @see jpos.events.StatusUpdateListener#statusUpdateOccurred(jpos.events.StatusUpdateEvent)
	 */
	public void statusUpdateOccurred(final StatusUpdateEvent e) {
		System.out.format("!!! StatusUpdateEventOccurred: status=%d !!!\n", e.getStatus());
	}
}
