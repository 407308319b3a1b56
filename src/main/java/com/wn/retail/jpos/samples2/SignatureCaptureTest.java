/*
 * Runs a SignatureCapture session through the ATest base. doCategorySpecificTest reports the
 * capture capabilities, starts a capture and blocks on syncWait until processEvent signals a data
 * event or abortTime passes. It then ends the capture and reports whether any raw data or points
 * were collected. processEvent logs whether the user ended without a signature and re-enables data
 * events before waking the waiter.
 */
package com.wn.retail.jpos.samples2;

import jpos.JposException;
import jpos.SignatureCapture;
import jpos.events.DataEvent;

public final class SignatureCaptureTest extends ATest<SignatureCapture> {

    /**
     * The monitor that processEvent notifies and doCategorySpecificTest waits on.
     */
    private final Object syncWait;

    public SignatureCaptureTest(final String[] args) {
        super(new SignatureCapture(), args);
        syncWait = new Object();
    }

    public static final void main(final String[] args) {
        SignatureCaptureTest t = new SignatureCaptureTest(args);
        t.start();
    }

    @Override
    @SuppressWarnings("javadoc")
    public void processEvent(final DataEvent e) {
        // A status of 0 is reported as the user ending the capture without a signature.
        if (e.getStatus() == 0) {
            System.out.println("---->User terminated capture with no signature!");
        }
        else {
            System.out.println("---->User has entered a signature!");
        }
        // Enable event delivery again
        try {
            device().setDataEventEnabled(true);
        }
        catch (JposException je) {
            System.out.println("UPS! setDataEventEnabled(true) failed due to " + je.getMessage());
        }
        synchronized (syncWait) {
            syncWait.notify();
        }
    }

    @Override
    void doCategorySpecificTest(final int abortTime) throws JposException {
        final String me = "SignatureCapture";
         String formName = "";

        // SignatureCapture specific properties
        boolean capDisplay = device().getCapDisplay();
        boolean capRealTimeData = device().getCapRealTimeData();
        boolean capUserTerminated = device().getCapUserTerminated();
        System.out.format("%s.CapDisplay is %s\n", me, capDisplay);
        System.out.format("%s.CapRealTimeData is %s\n", me, capRealTimeData);
        System.out.format("%s.CapUserTerminated is %s\n", me, capUserTerminated);

        if (capRealTimeData) {
            System.out.println("---->Enabling real time data ...");
            device().setRealTimeDataEnabled(true);
        }

        System.out.println("---->Calling beginCapture(formName=" + formName + ") ...");
        device().beginCapture(formName);

        // Wait for the data event or until the abort time has passed
        synchronized (syncWait) {
            try {
                // Waits at most abortTime ms; by the rules of Object.wait, a value of 0 waits
                // until notified.
                syncWait.wait(abortTime);
            }
            catch (InterruptedException ie) {
                Thread.currentThread().interrupt();
            }
        }
        System.out.println("---->Calling endCapture() ...");
        device().endCapture();

        // In both branches a signature counts as captured when either RawData or PointArray is
        // non-empty.
        if (device().getRealTimeDataEnabled()) {
        	if (	(device().getRawData().length == 0) && 
        			(device().getPointArray().length == 0)) {
                System.out.println("---->No signature was captured.");
        	}
        	else {
        		System.out.println("---->Signature was captured.");
        	}
        } else if (device().getRawData().length == 0 && device().getPointArray().length == 0) {
            System.out.println("---->No signature was captured.");
		} else {
			System.out.println("---->Signature was captured.");
		}
    }
}
