/*
 * Drives one MICR document read from the command line. Optional arguments give the logical name,
 * the claim timeout and a wait time. The device is then opened, claimed, cleared and enabled, and
 * takes one document through insertion and removal. The same instance listens for data, status and
 * error events. The static dev lets those callbacks read the decoded fields, and the event counter
 * carries the result back to main. Exit code 0 means at least one data event was counted and 1
 * means none; 10, 11 or 12 mean a JposException, another Exception or an Error.
 */
package com.wn.retail.jpos.samples2;

import jpos.JposConst;
import jpos.JposException;
import jpos.MICR;
import jpos.MICRConst;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * Maintenance class for advanced testing of the MICR device service. 
 */
public class MICRTest  implements DataListener, StatusUpdateListener, ErrorListener
{

	/**
	 * @param argv command-line arguments: 
	 *        [PhysicalDeviceName] -> logical name used for
	 *                                the "open" call (e.g.
	 *                                "WN_MICR_TH320_USB"); must refer to a valid
	 *                                configuration
	 *        [ClaimTimeout] -> time in milliseconds to wait for putting claim 
	 *                          onto device
	 *        [WaitingTimeForMICR] -> time in milliseconds for enabling micr 
	 *        						  input
	 */
	static MICR dev = null;
	/**
	 * Raised by dataOccurred once per data event and read by main after removal to choose between
	 * exit code 0 and 1.
	 */
	int numberOfStatusUpdateEvents = 0;
	int numberOfDataEvents = 0;

	public static void main(String[] argv) {
		String openName = "WN_MICR_TH320_USB"; // MICR object name in JavaPOS configuration
		int claimTimeout = 10000;        // Time-out value when calling claim
		int waitingTimeForMICR = 10000; // Time to wait for MICR input
		int exitCode = 0;
		

		System.out.println("Test program for Scanner:");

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
		// This one wait time bounds both beginInsertion and beginRemoval.
		if(argv.length > 2) {
			try{
				waitingTimeForMICR = Integer.parseInt(argv[2]);
			}
			catch(NumberFormatException nfe){
				System.err.format("Could not parse '%s' into an int! Will use default waiting time for events value of %d!\n", argv[2], waitingTimeForMICR);
			}
		}
		
		MICRTest myTest = new MICRTest();
		try {
			dev = new MICR();
			System.out.format("DeviceControlDescription is %s\n", dev.getDeviceControlDescription());
			System.out.format("DeviceControlVersion is %s\n", dev.getDeviceControlVersion());

			// All three listeners are added before open and removed in finally before close.
			dev.addStatusUpdateListener(myTest);
			dev.addDataListener(myTest);
			dev.addErrorListener(myTest);

			System.out.format("---->Opening MICR Device Service with name '%s'...\n", openName);
			dev.open(openName);

			System.out.format("DeviceServiceDescription is %s\n", dev.getDeviceServiceDescription());
			System.out.format("DeviceServiceVersion is %s\n", dev.getDeviceServiceVersion());
			
			System.out.format("---->Claiming Scanner Device Service for %s ms...\n", claimTimeout);
			dev.claim(claimTimeout);
			// Discards any input or events still queued from earlier use, so only this run's
			// document is counted.
			dev.clearInput();
			
			if (dev.getCapPowerReporting() != JposConst.JPOS_PR_NONE) {
				System.out.println("---->Enabling Power notification for MICR");
				dev.setPowerNotify(JposConst.JPOS_PN_ENABLED);				
			}
			

			System.out.println("---->Setting DeviceEnabled to true for MICR...");
			dev.setDeviceEnabled(true);

			System.out.println("---->DataEventEnabled=true for MICR....");
			// Without this the service keeps data events queued instead of delivering them to
			// dataOccurred.
			dev.setDataEventEnabled(true);

			System.out.format("---->Waiting %d ms for MICR voucher...\n", waitingTimeForMICR);
			// Blocks for up to the wait time for a document; if none arrives the call throws, and
			// the run ends with exit code 10 without reaching the removal step.
			dev.beginInsertion(waitingTimeForMICR);
			
			System.out.format("----> Begin Insertion back...\n");
			// Ending insertion mode lets the service read the inserted document; the result
			// arrives later as a DataEvent or an ErrorEvent.
			dev.endInsertion();
			System.out.format("---->End Insertion o.k....\n");
			System.out.format("---->Begin Removal...\n", waitingTimeForMICR);
			dev.beginRemoval(waitingTimeForMICR);
			dev.endRemoval();
			System.out.format("---->End Removal o.k....\n");
			System.out.format("number of MICR events = %d\n", myTest.numberOfStatusUpdateEvents);
			
			// Only data events count, so a run that got just an ErrorEvent still exits with 1.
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
				System.out.println("---->Closing Scanner");
				dev.removeStatusUpdateListener(myTest);
				dev.removeDataListener(myTest);
				dev.removeErrorListener(myTest);
				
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
		// Counted before the property reads, so the event still counts when a read below throws.
		numberOfStatusUpdateEvents++;
		
		try {
			System.out.println("!!! DataEvent Occurred: ");
			System.out.format("    AccountNumber is: %s", new String(dev.getAccountNumber()));
			System.out.format("    BankNumber is: %s\n", new String(dev.getBankNumber()));
			System.out.format("    CheckType is: %s\n", dev.getCheckType());
			System.out.format("    Amount is: %s\n", new String(dev.getAmount()));
			System.out.format("    CountryCode is: %s\n", dev.getCountryCode());
			System.out.format("    EPC is: %s\n", new String(dev.getEPC()));
			System.out.format("    RawData is: %s\n", new String(dev.getRawData()));
			System.out.format("    SerialNumber is: %s\n", new String(dev.getSerialNumber()));
			System.out.format("    TransitNumber is: %s\n", new String(dev.getTransitNumber()));
			System.out.println("!!! End DataEvent");
			// JavaPOS clears DataEventEnabled when it delivers a data event, so it is set again
			// here for the next document.
			dev.setDataEventEnabled(true);
		} catch (JposException e1) {
			e1.printStackTrace();
		}
		
		
	}


	@Override
	public void statusUpdateOccurred(StatusUpdateEvent e) {
		System.out.format("!!! StatusUpdateEventOccurred: status=%d !!!\n", e.getStatus());
	}
	

	@Override
	public void errorOccurred(ErrorEvent e) {
		String s = "";
		try {
			System.out.println("!!! ErrorEvent Occurred: ");
			// Only extended error codes are mapped to names; for any other code, or an extended
			// code not listed below, s stays empty.
			if (e.getErrorCode()==JposConst.JPOS_E_EXTENDED){
				switch(e.getErrorCodeExtended()){
				// extended MICR error codes
				case MICRConst.JPOS_EMICR_NOCHECK:
					s = "JPOS_EMICR_NOCHECK";
					break;
				case MICRConst.JPOS_EMICR_CHECK:
					s = "JPOS_EMICR_CHECK";
					break;
				case MICRConst.JPOS_EMICR_BADDATA:
					s = "JPOS_EMICR_BADDATA";
					break;
				case 204:
					s = "JPOS_EMICR_NODATA";
					break;
				case MICRConst.JPOS_EMICR_BADSIZE:
					s = "JPOS_EMICR_BADSIZE";
					break;
				case MICRConst.JPOS_EMICR_JAM:
					s = "JPOS_EMICR_JAM";
					break;
				case MICRConst.JPOS_EMICR_CHECKDIGIT:
					s = "JPOS_EMICR_CHECKDIGIT";
					break;
				case MICRConst.JPOS_EMICR_COVEROPEN:
					s = "JPOS_EMICR_COVEROPEN";
					break;
				default:
					break;
				};
			}

			// An empty s prints the plain message; a paper jam, for example, prints the message
			// with JPOS_EMICR_JAM in parentheses.
			System.out.format((s.length() == 0 ? "Read error on MICR" : "Read error on MICR ("+s+")"), e);
			// Data events are enabled again after an error so that later input can still reach
			// dataOccurred.
			dev.setDataEventEnabled(true);
		} catch (JposException e2) {
			e2.printStackTrace();
		}	}
	
}
