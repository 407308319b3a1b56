/*
 * Command-line exercise of a JavaPOS POSPrinter. main parses the open name, claim timeout and slip
 * wait time, then opens, claims and enables the device, switches it to asynchronous output and
 * prints a short sample receipt on every station the capabilities report. doPrintLines prints for
 * one station, wrapping slip printing in insertSlip and removeSlip. waitUntilNoLongerBusy polls
 * the shared static dev between stations so queued output finishes first. The listener methods
 * only log events, and the process always ends through System.exit with 0, 1 for a failed check or
 * print step, or 10, 11 or 12 for a JposException, other Exception or Error.
 */
package com.wn.retail.jpos.samples2;

import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinter;
import jpos.POSPrinterConst;
import jpos.events.OutputCompleteEvent;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * Test program for POSPrinters.
 * 
 */
public class POSPrinterTest
		implements
		OutputCompleteListener,
		StatusUpdateListener {

	/**
	 * Shared by main, the instance helpers and the event handlers; it stays null only if
	 * constructing the POSPrinter throws, which the finally block checks before closing.
	 */
	static POSPrinter dev = null;

	/**
	 * Arguments are positional: open name, claim timeout in ms, then slip insert/remove timeout in
	 * ms; a value that fails to parse keeps its default and prints a warning.
	 */
	public static void main(String[] argv) {
		String openName = "WN_TH210_U1_COM";
		int claimTimeout = 10000; // 10 seconds
		int waitingTimeForSlipAction = 10000; // 10 seconds
		int exitCode = 0;

		System.out.println("Test program for POSPrinter:");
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
				waitingTimeForSlipAction = Integer.parseInt(argv[2]);
			}
			catch (NumberFormatException nfe) {
				System.err
						.format("Could not parse '%s' into an int! Will use default waiting time value for slip insertion of %d!\n",
								argv[2], waitingTimeForSlipAction);
			}
		}

		// One instance serves as listener for both event types and as the receiver of the helper
		// calls, so it is created before the device.
		POSPrinterTest myTest = new POSPrinterTest();
		try {
			dev = new POSPrinter();
			System.out.format("DeviceControlDescription is %s\n",
					dev.getDeviceControlDescription());
			System.out.format("DeviceControlVersion is %s\n",
					dev.getDeviceControlVersion());
			dev.addStatusUpdateListener(myTest);
			dev.addOutputCompleteListener(myTest);

			System.out.format(
					"---->Opening POSPrinter Device Service with name '%s'...\n",
					openName);
			dev.open(openName);
			System.out.format("DeviceServiceDescription is %s\n",
					dev.getDeviceServiceDescription());
			System.out.format("DeviceServiceVersion is %s\n",
					dev.getDeviceServiceVersion());

			System.out
					.format("---->Claiming POSPrinter Device Service for %s ms...\n",
							claimTimeout);
			dev.claim(claimTimeout);

			// PowerNotify is set here, before DeviceEnabled becomes true, because JavaPOS accepts
			// it only while the device is disabled; devices reporting JPOS_PR_NONE skip it.
			if (dev.getCapPowerReporting() != JposConst.JPOS_PR_NONE) {
				System.out
						.println("---->Enabling Power notification for POSPrinter");
				dev.setPowerNotify(JposConst.JPOS_PN_ENABLED);
			}

			System.out
					.println("---->Setting DeviceEnabled to true for POSPrinter...");
			dev.setDeviceEnabled(true);

			System.out.println("---->Clearing output for POSPrinter...");
			// Discards any output still queued in the service so the test starts from an empty
			// queue.
			dev.clearOutput();

			System.out.println("---->AsyncMode=true for POSPrinter....");
			// With AsyncMode on, printNormal returns once the data is queued and completion
			// arrives as an OutputCompleteEvent; a device that does not keep the setting marks the
			// run as failed with code 1 but the test continues.
			dev.setAsyncMode(true);
			if (!dev.getAsyncMode()) {
				exitCode = 1;
				System.err.println("getAsyncMode() is not true after setting it!");
			}

			/*
			 * Printing station specific tests
			 */
			if (dev.getCapRecPresent()) {
				System.out.println("---->Printing on the receipt station....");
				final int printExitCode = myTest.doPrintLines(
						POSPrinterConst.PTR_S_RECEIPT,
						waitingTimeForSlipAction);
				// Only the first nonzero code is kept, so a failed AsyncMode check is not
				// overwritten by a later print result.
				if (exitCode == 0) {
					exitCode = printExitCode;
				}
				// paper feed
				for (int feedCount = 0; feedCount < 10; feedCount++) {
					// Ten single newlines, 100 ms apart, advance the paper before the cut.
					dev.printNormal(POSPrinterConst.PTR_S_RECEIPT, "\n");
					try {
						Thread.sleep(100);
					}
					catch (InterruptedException e) {
						e.printStackTrace();
						Thread.currentThread().interrupt();
					}
				}

				// cut paper
				System.out.println("---->Cut Paper....");
				// Under JavaPOS the argument is a percentage, so 100 requests a full cut.
				dev.cutPaper(100);

				// wait some time
				try {
					Thread.sleep(1000);
				}
				catch (InterruptedException e) {
					e.printStackTrace();
					Thread.currentThread().interrupt();
				}

			}

			if (dev.getCapJrnPresent()) {
				// Receipt output may still be running in asynchronous mode, so the journal waits
				// until the state leaves JPOS_S_BUSY.
				myTest.waitUntilNoLongerBusy();
				System.out.println("---->Printing on the journal station....");
				final int printExitCode = myTest.doPrintLines(
						POSPrinterConst.PTR_S_JOURNAL, waitingTimeForSlipAction);
				if (exitCode == 0) {
					exitCode = printExitCode;
				}
				// paper feed
				for (int feedCount = 0; feedCount < 10; feedCount++) {
					dev.printNormal(POSPrinterConst.PTR_S_JOURNAL, "\n");
					try {
						Thread.sleep(100);
					}
					catch (InterruptedException e) {
						e.printStackTrace();
						Thread.currentThread().interrupt();
					}
				}

				// wait some time
				try {
					Thread.sleep(1000);
				}
				catch (InterruptedException e) {
					e.printStackTrace();
					Thread.currentThread().interrupt();
				}

			}

			if (dev.getCapSlpPresent()) {
				// Same wait as for the journal, so slip insertion is not requested while earlier
				// output is still printing.
				myTest.waitUntilNoLongerBusy();
				System.out.println("---->Printing on the slip station....");
				final int printExitCode = myTest.doPrintLines(
						POSPrinterConst.PTR_S_SLIP, waitingTimeForSlipAction);
				if (exitCode == 0) {
					exitCode = printExitCode;
				}
			}
		}
		catch (final JposException je) {
			// Any throwable skips the remaining stations, and the exit code records which kind was
			// caught.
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
			// dev is null only if the constructor failed, and a closed state means open never
			// succeeded, so close runs only for an opened device, with the listeners detached
			// first.
			if (dev != null) {
				if (dev.getState() != JposConst.JPOS_S_CLOSED) {
					System.out.println("---->Closing POSPrinter");
					dev.removeStatusUpdateListener(myTest);
					dev.removeOutputCompleteListener(myTest);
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
			// Called from finally, so the exit code set on every path, including thrown errors,
			// becomes the process status.
			System.exit(exitCode);
		}
	}

	/**
	 * Logs the output ID of each asynchronous print request the service reports as finished.
	 */
	public void outputCompleteOccurred(final OutputCompleteEvent e) {
		System.out.format("!!! POSPrinter: OutputCompleteEvent Occurred: id=%d !!!\n", e
				.getOutputID());
	}

	/**
	 * @see jpos.events.StatusUpdateListener#statusUpdateOccurred(jpos.events.StatusUpdateEvent)
	 */
	public void statusUpdateOccurred(final StatusUpdateEvent e) {
		System.out.format("!!! StatusUpdateEventOccurred: status=%d !!!\n", e.getStatus());
	}

	/**
	 * Prints nine numbered item lines and a three-line total block on the given station; for the
	 * slip station the document must be inserted first and removed afterwards, and a failure of
	 * either returns 1.
	 */
	private int doPrintLines(final int station, final int slipActionTimeout) {
		int exitCode = 0;
		String Text = " :Apples (asynchron)       1,99\n";
		System.out.println("print 10 lines asynchronously");
		if ((station == POSPrinterConst.PTR_S_SLIP) && !insertSlip(slipActionTimeout)) {
			return 1;
		}
		try {
			// The line number is prefixed to the text, so the first line reads "1 :Apples
			// (asynchron)..." and the last "9 :Apples...".
			for (int line = 1; line < 10; line++) {
				dev.printNormal(station, line + Text);
			}
			dev.printNormal(station, "------------------------\n");
			dev.printNormal(station, "TOTAL             xxx,xx\n");
			dev.printNormal(station, "------------------------\n");
		}
		catch (final JposException je) {
			// A printNormal failure is only logged; the return value then depends solely on slip
			// removal.
			System.err
					.format("JposException encountered while calling printNormal: errorCode=%d, errorCodeExtended=%d, errorMessage=%s\n",
							je.getErrorCode(), je.getErrorCodeExtended(), je
									.getMessage());
		}
		if ((station == POSPrinterConst.PTR_S_SLIP) && !removeSlip(slipActionTimeout)) {
			return 1;
		}
		return exitCode;
	}

	/**
	 * Polls every 500 ms and returns at once if the device is not busy; there is no upper limit on
	 * the wait.
	 */
	public void waitUntilNoLongerBusy() {
		while (dev.getState() == JposConst.JPOS_S_BUSY) {
			try {
				Thread.sleep(500);
			}
			catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * This method waits until a slip is inserted. If the operation is successful 
	 * {@code true} is returned.
	 * 
	 * @param slipInsertionTimeout timeout in milliseconds
	 * @return {@code true} on success, {@code false} if begin/endInsertion failed with an
	 *         exception
	 */
	public boolean insertSlip(final int slipInsertionTimeout) {
		// Rounds the millisecond timeout up to whole seconds for the prompt: 10000 gives 10, 1500
		// gives 2.
		System.out.format("*** Please insert a document in the next %d seconds ***\n",
				(slipInsertionTimeout + 999) / 1000);
		try {
			// beginInsertion blocks until a document is inserted or the timeout expires with
			// JPOS_E_TIMEOUT; endInsertion then leaves insertion mode.
			dev.beginInsertion(slipInsertionTimeout);
			System.out.println("OK, slip is inserted");
			dev.endInsertion();
		}
		catch (JposException je) {
			String str = "";
			switch (je.getErrorCode()) {
			case JposConst.JPOS_E_BUSY:
				str = "Printer is busy";
				break;
			case JposConst.JPOS_E_ILLEGAL:
				str = "No document station present";
				break;
			case JposConst.JPOS_E_TIMEOUT:
				str = "Document not inserted";
				break;
			default:
				str = "ERROR: ";
			}
			System.err.format(
					"begin/endInsertion: %s, errorCode=%d, errorCodeExtended=%d, message=%s\n",
					str, je.getErrorCode(), je.getErrorCodeExtended(), je
							.getMessage());
			// endInsertion is attempted after a failure too, so the station does not stay in
			// insertion mode; its own error is only logged.
			try {
				dev.endInsertion();
			}
			catch (JposException je1) {
				System.err.format(
						"endInsertion: errorCode=%d, errorCodeExtended=%d, message=%s\n",
						je1.getErrorCode(), je1.getErrorCodeExtended(), je1
								.getMessage());
			}
			return false;
		}
		return true;
	}

	/**
	 * This method waits until a slip is removed. If the operation is successful 
	 * {@code true} is returned.
	 * 
	 * @param slipRemovalTimeout timeout in milliseconds
	 * @return {@code true} on success, {@code false} if begin/endRemoval failed with an
	 *         exception
	 */
	public boolean removeSlip(final int slipRemovalTimeout) {
		// Lets the queued slip lines finish first, so removal is not requested while printing is
		// still in progress.
		waitUntilNoLongerBusy();
		System.out.format("*** Please remove the document in the next %d seconds ***\n",
				(slipRemovalTimeout + 999) / 1000);
		try {
			dev.beginRemoval(slipRemovalTimeout);
			dev.endRemoval();
		}
		catch (JposException je) {
			String str = "";
			switch (je.getErrorCode()) {
			case JposConst.JPOS_E_BUSY:
				str = "Printer is busy";
				break;
			case JposConst.JPOS_E_ILLEGAL:
				str = "No document station present";
				break;
			case JposConst.JPOS_E_TIMEOUT:
				str = "Document not removed";
				break;
			default:
				str = "ERROR: ";
			}
			System.err.format(
					"begin/endRemoval: %s, errorCode=%d, errorCodeExtended=%d, message=%s\n",
					str, je.getErrorCode(), je.getErrorCodeExtended(), je
							.getMessage());
			try {
				// As in insertSlip, removal mode is left even after beginRemoval failed.
				dev.endRemoval();
			}
			catch (JposException je1) {
				System.err.format(
						"endRemoval: errorCode=%d, errorCodeExtended=%d, message=%s\n",
						je1.getErrorCode(), je1.getErrorCodeExtended(), je1
								.getMessage());
			}
			return false;
		}
		return true;
	}
}
