/*
 * Standalone program that brings up a fiscal printer and checks a few of its properties. main
 * reads the open name and claim timeout from argv and registers this object for status-update and
 * output-complete events. It then opens, claims and enables the device, clears pending output,
 * switches to asynchronous mode and prints the check-health text. Both callbacks only print the
 * event. Exit code 1 means AsyncMode did not read back as true, 10 to 12 report an exception, and
 * 0 means success; a finally block closes the device.
 */
package com.wn.retail.jpos.samples2;

import jpos.FiscalPrinter;
import jpos.JposConst;
import jpos.JposException;
import jpos.events.OutputCompleteEvent;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

public class FiscalPrinterTest implements OutputCompleteListener,
		StatusUpdateListener {

	/**
	 * My 'official' access to device
	 */
	static FiscalPrinter dev = null;

	public static void main(String[] argv) {
		String openName = "WN_FPTR_TH230IT_COM";
		int claimTimeout = 10000;
		int waitingTimeForSlipAction = 10000;
		int exitCode = 0; // return code, per default ok..

		System.out.println("Test program for FiscalPrinter:");

		for (int i = 0; i < argv.length; i++) {
			System.out.format("Argument[%d] is :'%s'\n", i, argv[i]);
		}

		if (argv.length > 0) {
			openName = argv[0];
		}

		// A non-numeric value is reported, and the default 10000 is kept.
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
				waitingTimeForSlipAction = Integer.parseInt(argv[2]);
			} catch (NumberFormatException nfe) {
				System.err
						.format("Could not parse '%s' into an int! Will use default waiting time value for slip insertion of %d!\n",
								argv[2], waitingTimeForSlipAction);
			}
		}

		// Create the Listener
		FiscalPrinterTest myTest = new FiscalPrinterTest();

		try {
			// Create device access
			dev = new FiscalPrinter();

			// Show device information:
			System.out.format("DeviceControlDescription is %s\n",
					dev.getDeviceControlDescription());
			System.out.format("DeviceControlVersion is %s\n",
					dev.getDeviceControlVersion());

			// register the listener
			dev.addStatusUpdateListener(myTest);
			// Both listeners are added before open and removed in the finally block before close.
			dev.addOutputCompleteListener(myTest);
			
			// Open service
			System.out
					.format("---->Opening POSPrinter Device Service with name '%s'...\n",
							openName);
			dev.open(openName);

			// Show more device information:
			System.out.format("DeviceServiceDescription is %s\n",
					dev.getDeviceServiceDescription());
			System.out.format("DeviceServiceVersion is %s\n",
					dev.getDeviceServiceVersion());

			// Claim device
			System.out
					.format("---->Claiming FiscalPrinter Device Service for %s ms...\n",
							claimTimeout);
			dev.claim(claimTimeout);

			// if we are a power aware device, ask whether we should report power
			// changes:
			if (dev.getCapPowerReporting() != JposConst.JPOS_PR_NONE) {
				System.out
						.println("---->Enabling Power notification for FiscalPrinter");
				dev.setPowerNotify(JposConst.JPOS_PN_ENABLED);
			}

			// Take Device in use
			System.out
					.println("---->Setting DeviceEnabled to true for FiscalPrinter...");
			// clearOutput and the AsyncMode calls below run only after claim and enable succeed; a
			// JposException from any of them goes to the exit-10 handler.
			dev.setDeviceEnabled(true);

			System.out.println("---->Clearing output for FiscalPrinter...");
			// Discards any output still buffered in the service before the mode is switched.
			dev.clearOutput();

			System.out.println("---->AsyncMode=true for FiscalPrinter....");
			dev.setAsyncMode(true);

			// Reads the property back to confirm that the service accepted it; a mismatch sets 1
			// but does not stop the run.
			if (!dev.getAsyncMode()) {
				exitCode = 1;
				System.err
						.println("getAsyncMode() is not true after setting it!");
			}

			// The health text is only printed and does not affect the exit code.
			String hText = dev.getCheckHealthText();
			System.out.println("getCheckHealth Text=" + hText);
			
		} catch (JposException je) {
			System.err
					.format("JavaPOS Exception thrown: error=%d, errorCodeExtended=%d, message='%s'\n",
							je.getErrorCode(), je.getErrorCodeExtended(),
							je.getMessage());
			je.printStackTrace(System.err);
			exitCode = 10;
		} catch (Exception e) {
			System.err.format("Unexpected Exception thrown: message='%s'\n",
					e.getMessage());
			e.printStackTrace(System.err);
			exitCode = 11;
		} catch (Error e) {
			System.err.format("Unexpected Error thrown: message='%s'\n",
					e.getMessage());
			e.printStackTrace(System.err);
			exitCode = 12;
		} finally {
			// try to finalize device, if not already done before:
			if (dev != null && dev.getState() != JposConst.JPOS_S_CLOSED) {
				System.out.println("---->Closing POSPrinter");
				dev.removeStatusUpdateListener(myTest);
				dev.removeOutputCompleteListener(myTest);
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
	 * Prints the output ID of a completed asynchronous request; no state is kept.
	 */
	@Override
	public void outputCompleteOccurred(OutputCompleteEvent e) {
		System.out
				.format("!!! POSPrinter: OutputCompleteEvent Occurred: id=%d !!!\n",
						e.getOutputID());
		
	}

	/**
	 * Prints the raw status code without decoding it.
	 */
	@Override
	public void statusUpdateOccurred(StatusUpdateEvent e) {
		System.out.format("!!! StatusUpdateEventOccurred: status=%d !!!\n",
				e.getStatus());
	}
}
