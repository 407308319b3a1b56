/*
 * Waits a fixed time for a magnetic card swipe and reports what was read. Optional arguments give
 * the logical name, the claim timeout and the wait time. The device is then opened, claimed and
 * enabled, with AutoDisable on and data events turned on. The same instance is the data and status
 * listener: dataOccurred reads the three tracks through the static dev and keeps a count that main
 * checks after the wait. Exit code 0 means at least one card was read without error and 1 means
 * none; 10, 11 or 12 mean a JposException, another Exception or an Error.
 */
package com.wn.retail.jpos.samples2;

import jpos.JposConst;
import jpos.JposException;
import jpos.MSR;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * Maintenance class for advanced testing of the MSR device service. 
 */
public class MSRTest  implements DataListener, StatusUpdateListener
{

	/**
	 * @param argv command-line arguments: 
	 *        [PhysicalDeviceName] -> logical name used for
	 *                                the "open" call (e.g.
	 *                                "WN_MSR"); must refer to a valid
	 *                                configuration
	 *        [ClaimTimeout] -> time in milliseconds to wait for putting claim 
	 *                          onto device
	 *        [WaitingTimeForMSR] -> time in milliseconds for enabling msr 
	 *        					 card input
	 */
	static MSR dev = null;
	/**
	 * Net count of data events whose track data was read and printed: dataOccurred adds one per
	 * event and takes it back if reading throws. Two events with the second failing leave 1.
	 */
	int numberOfStatusUpdateEvents = 0;

	public static void main(String[] argv) {
		String openName = "WN_MSR"; // MSR object name in JavaPOS configuration
		int claimTimeout = 10000;        // Time-out value when calling claim
		int waitingTimeForMSR = 10000; // Time to wait for card input
		int exitCode = 0;
		

		System.out.println("Test program for MSR:");

		// read the command line arguments
		for(int i=0; i<argv.length; i++) {
			System.out.format("Argument[%d] is :'%s'\n", i, argv[i]);
		}
		if(argv.length > 0) {
			openName = argv[0];
		}
		if(argv.length > 1) {
			try{
				claimTimeout = Integer.parseInt(argv[1]);
			}
			catch(NumberFormatException nfe){
				System.err.format("Could not parse '%s' into an int! Will use default claim timeout value of %d!\n", argv[1], claimTimeout);
			}
		}
		if(argv.length > 2) {
			try{
				waitingTimeForMSR = Integer.parseInt(argv[2]);
			}
			catch(NumberFormatException nfe){
				System.err.format("Could not parse '%s' into an int! Will use default waiting time value for card input %d!\n", argv[2], waitingTimeForMSR);
			}
		}
		
		MSRTest myTest = new MSRTest();
		try {
			dev = new MSR();
			System.out.format("DeviceControlDescription is %s\n", dev.getDeviceControlDescription());
			System.out.format("DeviceControlVersion is %s\n", dev.getDeviceControlVersion());

			dev.addStatusUpdateListener(myTest);
			dev.addDataListener(myTest);

			System.out.format("---->Opening MSR Device Service with name '%s'...\n", openName);
			dev.open(openName);

			System.out.format("DeviceServiceDescription is %s\n", dev.getDeviceServiceDescription());
			System.out.format("DeviceServiceVersion is %s\n", dev.getDeviceServiceVersion());
			
			System.out.format("---->Claiming MSR Device Service for %s ms...\n", claimTimeout);
			dev.claim(claimTimeout);
			
			if (dev.getCapPowerReporting() != JposConst.JPOS_PR_NONE) {
				System.out.println("---->Enabling Power notification for MSR");
				dev.setPowerNotify(JposConst.JPOS_PN_ENABLED);				
			}
			

			System.out.println("---->Setting DeviceEnabled to true for MSR...");
			dev.setDeviceEnabled(true);

			// With AutoDisable on, the service sets DeviceEnabled to false after it receives one
			// card's data. A second swipe in the same wait is therefore not read unless the device
			// is enabled again.
			dev.setAutoDisable(true);

			System.out.format("setAutoDisable() is %s\n", dev.getAutoDisable());
			
			// Turned on after the device is enabled, so data events can be delivered to
			// dataOccurred from here on.
			dev.setDataEventEnabled(true);

			System.out.format("DataEventEnabled is %s\n", dev.getDataEventEnabled());
			
			System.out.format("---->Waiting %d ms for card input...\n", waitingTimeForMSR);
			// main only sleeps here; swipes are handled by dataOccurred during the wait, and the
			// count is read once the full time has passed.
			Thread.sleep(waitingTimeForMSR);
			
			System.out.format("number of scanning data events = %d\n", myTest.numberOfStatusUpdateEvents);
			
			// Exit code 1 marks a run in which the wait ended with no successful read.
			if(myTest.numberOfStatusUpdateEvents == 0) {
				exitCode = 1;
			}
		}
		catch(JposException je) {
			System.err.format("JavaPOS Exception thrown: error=%d, errorCodeExtended=%d, message='%s'\n", je.getErrorCode(), je.getErrorCodeExtended(), je.getMessage());
			je.printStackTrace(System.err);
			exitCode = 10;
		}
		catch(Exception e) {
			System.err.format("Unexpected Exception thrown: message='%s'\n", e.getMessage());
			e.printStackTrace(System.err);
			exitCode = 11;
		}
		catch(Error e) {
			System.err.format("Unexpected Error thrown: message='%s'\n", e.getMessage());
			e.printStackTrace(System.err);
			exitCode = 12;
		}
		finally {
			if(dev!=null && dev.getState() != JposConst.JPOS_S_CLOSED) {
				System.out.println("---->Closing MSR");
				dev.removeStatusUpdateListener(myTest);
				dev.removeDataListener(myTest);
				
				try {
					dev.close();
				} catch (JposException e) {
					e.printStackTrace();
				}
			}
		}
		System.out.format("Exit with code %d", exitCode);
		System.exit(exitCode);
	}


	@Override
	public void dataOccurred(DataEvent e) {
		int[] TrackLen = new int[3];
		numberOfStatusUpdateEvents++;
		
		try {
			System.out.println("!!! DataEvent Occurred: ");
			System.out.format("    Track1: %s", new String(dev.getTrack1Data()));
			System.out.format("    Track2: %s", new String(dev.getTrack2Data()));
			System.out.format("    Track3: %s", new String(dev.getTrack3Data()));
			System.out.println("!!! End DataEvent");
			// Delivering a data event clears DataEventEnabled in JavaPOS, so it is turned back on
			// here; this does not re-enable a device that AutoDisable has already disabled.
			dev.setDataEventEnabled(true);
		} catch (JposException e1) {
			System.err.format("JavaPOS Exception thrown in dataOccurred: error=%d, errorCodeExtended=%d, message='%s'\n", e1.getErrorCode(), e1.getErrorCodeExtended(), e1.getMessage());
			e1.printStackTrace(System.err);
			numberOfStatusUpdateEvents--;
		}
		
		
	}

	@Override
	public void statusUpdateOccurred(StatusUpdateEvent e) {
		System.out.format("!!! StatusUpdateEventOccurred: status=%d !!!\n", e.getStatus());
	}
	
	
}
