/*
 * Runs one command-line check of a JavaPOS line display. Optional arguments pick the logical
 * device name and the claim timeout. The device is then opened, claimed, enabled, shown two words
 * and a full-screen fill, and cleared. The open, claim, enable order follows the JavaPOS device
 * lifecycle, so each step relies on the one before it. The instance only listens for status
 * updates and prints each status code. The exit code reports the outcome: 0 when every step ran,
 * 10 for a JposException, 11 for any other Exception, 12 for an Error.
 */
package com.wn.retail.jpos.samples2;

import jpos.JposConst;
import jpos.JposException;
import jpos.LineDisplay;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * Maintenance class for advanced testing of the LineDisplay device service. 
 */
public class LineDisplayTest  implements StatusUpdateListener
{

	/**
	 * @param argv command-line arguments: 
	 *        [PhysicalDeviceName] -> logical name used for
	 *                                the "open" call (e.g.
	 *                                "WN_BA63_COM"); must refer to a valid
	 *                                configuration
	 *        [ClaimTimeout] -> time in milliseconds to wait for putting claim 
	 *                          onto device
	 */
	static LineDisplay dev = null;
	
	/**
	 * Arguments are positional: the claim timeout is read only when a name comes first, and any
	 * third argument is ignored.
	 */
	public static void main(String[] argv) {
		String openName = "WN_BA63_COM"; // LineDisplay object name in JavaPOS configuration
		int claimTimeout = 10000;        // Time-out value when calling claim
		int waitingTimeForDisplayingText = 10000; // Time to display text
		int exitCode = 0;
		

		System.out.println("Test program for Line Display:");

		// read the command line arguments
		for(int i=0; i<argv.length; i++) {
			System.out.format("Argument[%d] is :'%s'\n", i, argv[i]);
		}
		if(argv.length > 0) {
			openName = argv[0];
		}
		if(argv.length > 1) {
			try{
				// Any int is accepted as is, including zero or negatives; text that is not a
				// number keeps the 10000 ms default.
				claimTimeout = Integer.parseInt(argv[1]);
			}
			catch(NumberFormatException nfe){
				System.err.format("Could not parse '%s' into an int! Will use default claim timeout value of %d!\n", argv[1], claimTimeout);
			}
		}

		LineDisplayTest myTest = new LineDisplayTest();
		try {
			dev = new LineDisplay();
			System.out.format("DeviceControlDescription is %s\n", dev.getDeviceControlDescription());
			System.out.format("DeviceControlVersion is %s\n", dev.getDeviceControlVersion());

			dev.addStatusUpdateListener(myTest);

			System.out.format("---->Opening LineDisplay Device Service with name '%s'...\n", openName);
			dev.open(openName);

			System.out.format("DeviceServiceDescription is %s\n", dev.getDeviceServiceDescription());
			System.out.format("DeviceServiceVersion is %s\n", dev.getDeviceServiceVersion());
			
			System.out.format("---->Claiming LineDisplay Device Service for %s ms...\n", claimTimeout);
			dev.claim(claimTimeout);
			
			// PowerNotify is set after claim and before DeviceEnabled because JavaPOS lets it
			// change only while the device is disabled; a device reporting no power capability
			// skips this step.
			if (dev.getCapPowerReporting() != JposConst.JPOS_PR_NONE) {
				System.out.println("---->Enabling Power notification for LineDisplay");
				dev.setPowerNotify(JposConst.JPOS_PN_ENABLED);				
			}

			System.out.println("---->Setting DeviceEnabled to true for LineDisplay...");
			dev.setDeviceEnabled(true);

			/*------------- Display Text on LineDisplay-----------*/
			System.out.format("Display has %d cols and %d rows\n", dev.getColumns(), dev.getRows());
			System.out.println("---->Display Hello world on LineDisplay...");
			// Arguments are row, column, text and attribute, so "Hello" lands on row 0 at column 5
			// and "world" on row 1 at column 10.
			dev.displayTextAt(0, 5, "Hello", 0);
			dev.displayTextAt(1, 10, "world", 0);
			Thread.sleep(2000);
		
			System.out.println("---->Show all pixels on LineDisplay...");
			String strAllPix = "" + (char) 219;
			StringBuffer stringShowAllPixels = new StringBuffer();
			// Builds one string of the fill character repeated once per column, then writes it
			// from column 0 on every row; a 20 by 2 display gets a 20-character string written
			// twice.
			for (int i = 0; i < dev.getColumns(); i++)
				stringShowAllPixels.append(strAllPix);			
			for (int i = 0; i < dev.getRows(); i++)				
				dev.displayTextAt(i, 0, stringShowAllPixels.toString(), 0);
			Thread.sleep(waitingTimeForDisplayingText);
			
			System.out.println("---->Clear text on LineDisplay...");
			dev.clearText();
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
			// A device that was never opened reports the closed state, so close is skipped for it;
			// dev is still null only if the LineDisplay constructor itself threw.
			if(dev!=null && dev.getState() != JposConst.JPOS_S_CLOSED) {
				System.out.println("---->Closing LineDisplay");
				dev.removeStatusUpdateListener(myTest);
				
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
	public void statusUpdateOccurred(StatusUpdateEvent e) {
		System.out.format("!!! StatusUpdateEventOccurred: status=%d !!!\n", e.getStatus());
	}
	


}
