/*
 * Runs a fixed JavaPOS fiscal printer bring-up sequence on a new FiscalPrinter control: open,
 * claim, optional power notification, enable, read device names, internal health check, then
 * close, reporting each step through the inherited message-list methods. doTest registers this
 * object as the control's direct-IO, error, status-update and output-complete listener, so the
 * four callbacks share the event counters with doTest, which zeroes them at the start of each run.
 * The inherited abortTest flag is polled between steps, and the returned code tells success, abort
 * and failure apart.
 */
package com.wn.retail.jpos113base.swingsamples;

import jpos.FiscalPrinter;
import jpos.JposConst;
import jpos.JposException;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteEvent;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * Implements a test case for a FiscalPrinter device.
 */
public class FiscalPrinterSequenceTest extends CommonSequenceTest implements StatusUpdateListener, ErrorListener,
        DirectIOListener, OutputCompleteListener {

    /** SVN revision of this class. */
    public static final String SVN_REVISION = "$Revision: 2204 $";

    /** SVN date of this class. */
    public static final String SVN_DATE = "$LastChangedDate:: 2010-05-06 14:04:45#$";

    /**
     * Count of output-complete events seen by outputCompleteOccurred; doTest resets it to zero at
     * the start of each run.
     */
    private int numberOfOutputCompleteEvents = 0;

    /**
     * Count of status-update events seen by statusUpdateOccurred; doTest resets it to zero at the
     * start of each run.
     */
    private int numberOfStatusUpdateEvents = 0;

    /**
     * Count of error events seen by errorOccurred; doTest resets it to zero at the start of each
     * run.
     */
    private int numberOfErrorEvents = 0;

    /** The fiscal printer. */
    private FiscalPrinter ctl = new FiscalPrinter();

    /**
     * Executes the test.
     * 
     * @return 0 on success, 1 if the test was aborted, 2 if the test failed
     */
    @Override
    public int doTest() {
        // A new control per run means the listeners registered below are attached once to this
        // instance and do not pile up from earlier runs.
        ctl = new FiscalPrinter();

        // Listeners are added before open so that events raised from open onward reach this
        // object's callbacks.
        ctl.addDirectIOListener(this);
        ctl.addErrorListener(this);
        ctl.addStatusUpdateListener(this);
        ctl.addOutputCompleteListener(this);

        numberOfStatusUpdateEvents = 0;
        numberOfErrorEvents = 0;
        numberOfOutputCompleteEvents = 0;

        // Open
        try {
            // A JposException here ends the test with 2 at once; the device was never opened, so
            // the close at the end of the method is not reached.
            ctl.open(openName);
            updateMessageList("------------- Open called: -------------");
            updateMessageList("DeviceControlDescription : '" + ctl.getDeviceControlDescription());
            updateMessageList("DeviceControlVersion     : " + ctl.getDeviceControlVersion());
            updateMessageList("State                    : " + ctl.getState());

            // If open returned without an exception but the state is still JPOS_S_CLOSED, the
            // service details are skipped, yet the sequence still goes on to claim.
            if (ctl.getState() != JposConst.JPOS_S_CLOSED) {
                updateMessageList("DeviceServiceDescription : '" + ctl.getDeviceServiceDescription() + "'");
                updateMessageList("DeviceServiceVersion     : " + ctl.getDeviceServiceVersion());
                updateMessageList("PhysicalDeviceDescription: '" + ctl.getPhysicalDeviceDescription() + "'");
                updateMessageList("PhysicalDeviceName       : '" + ctl.getPhysicalDeviceName() + "'");
                updateMessageList(" ");

                updateMessageList("open() ok.");
                if (debug)
                    System.out.println(SequenceTestsCenter.getCurrentTime() + ": FiscalPrinterSequenceTest.doTest() open("
                            + openName + ") ok");
            }
        } catch (JposException je) {
            updateMessageListError("open", openName, je);
            if (debug)
                System.out.println(SequenceTestsCenter.getCurrentTime()
                        + ": FiscalPrinterSequenceTest.doTest() test failed: could not open(" + openName + ")");
            return 2;
        }

        // The body runs at most once: every step either breaks out on failure or abort, or reaches
        // return 0, so the loop serves as a block that break can leave. If abortTest is already
        // true, the body is skipped and the method closes the device and returns 1.
        for (; !abortTest;) {
            // claim
            try {
                // Claim waits up to 3000 milliseconds; a claim that throws nothing but leaves
                // getClaimed false also counts as a failure.
                ctl.claim(3000);
                if (ctl.getClaimed()) {
                    updateMessageList("claim() ok.");
                    if (debug)
                        System.out.println(SequenceTestsCenter.getCurrentTime() + ": FiscalPrinterSequenceTest.doTest() claim() ok");
                } else
                    break;
            } catch (JposException je) {
                updateMessageListError("claim", "3000", je);
                break;
            }

            // abortTest is re-read after each step, so an abort takes effect at the next step
            // boundary, not in the middle of a device call.
            if (abortTest)
                break;

            // getCapPowerReporting
            boolean capPowerReporting = false;
            try {
                // Any capability other than JPOS_PR_NONE counts as power reporting support;
                // without it, setPowerNotify is skipped, not failed.
                capPowerReporting = ctl.getCapPowerReporting() != JposConst.JPOS_PR_NONE;
                updateMessageList("getCapPowerReporting() ok.");
                if (debug)
                    System.out.println(SequenceTestsCenter.getCurrentTime()
                            + ": FiscalPrinterSequenceTest.doTest() getCapPowerReporting() ok");
            } catch (JposException je) {
                updateMessageListError("getCapPowerReporting", je);
                break;
            }

            if (abortTest)
                break;

            // setPowerNotify
            if (capPowerReporting) {
                try {
                    ctl.setPowerNotify(JposConst.JPOS_PN_ENABLED);
                    // The setting is read back, and a value other than JPOS_PN_ENABLED fails the
                    // test even though the setter threw nothing.
                    if (ctl.getPowerNotify() == JposConst.JPOS_PN_ENABLED) {
                        updateMessageList("setPowerNotify() ok.");
                        if (debug)
                            System.out.println(SequenceTestsCenter.getCurrentTime()
                                    + ": FiscalPrinterSequenceTest.doTest() setPowerNotify() ok");
                    } else
                        break;
                } catch (JposException je) {
                    updateMessageListError("setPowerNotify", "" + JposConst.JPOS_PN_ENABLED, je);
                    break;
                }
            }

            if (abortTest)
                break;

            // setDeviceEnabled
            try {
                ctl.setDeviceEnabled(true);
                // As with claim and power notify, the read-back of the property decides success,
                // not just the absence of an exception.
                if (ctl.getDeviceEnabled()) {
                    updateMessageList("setDeviceEnabled() ok.");
                    if (debug)
                        System.out.println(SequenceTestsCenter.getCurrentTime()
                                + ": FiscalPrinterSequenceTest.doTest() setDeviceEnabled(true) ok");
                } else
                    break;
            } catch (JposException je) {
                updateMessageListError("setDeviceEnabled", "true", je);
                break;
            }

            if (abortTest)
                break;

            // getPhysicalDeviceDescription
            try {
                // Reading these after enabling checks that they are still available in the enabled
                // state; any exception here fails the test.
                updateMessageList("PhysicalDeviceDescription: '" + ctl.getPhysicalDeviceDescription() + "'");
                updateMessageList("PhysicalDeviceName       : '" + ctl.getPhysicalDeviceName() + "'");
                if (debug)
                    System.out.println(SequenceTestsCenter.getCurrentTime()
                            + ": FiscalPrinterSequenceTest.doTest() getPhysicalDeviceDescription/Name() ok");
            } catch (JposException je) {
                updateMessageListError("getPhysicalDeviceDescription", je);
                break;
            }

            if (abortTest)
                break;

            // checkHealth
            try {
                // The internal health check's text is logged before the success line; any
                // exception, including a service that rejects this check level, fails the test.
                ctl.checkHealth(JposConst.JPOS_CH_INTERNAL);
                updateMessageList(ctl.getCheckHealthText());
                updateMessageList("checkHealth(\"INTERNAL\") ok.");
                if (debug)
                    System.out.println(SequenceTestsCenter.getCurrentTime()
                            + ": FiscalPrinterSequenceTest.doTest() checkHealth('INTERNAL') ok");
            } catch (JposException je) {
                updateMessageListError("checkHealth", "" + JposConst.JPOS_CH_INTERNAL, je);
                break;
            }

            if (abortTest)
                break;

            // close
            try {
                // Errors from close are ignored, so a sequence that got this far returns 0 even if
                // closing fails.
                ctl.close();
                if (debug)
                    System.out.println(SequenceTestsCenter.getCurrentTime()
                            + ": FiscalPrinterSequenceTest.doTest() close() ok");
            } catch (JposException je) {
            }

            if (debug)
                System.out.println(SequenceTestsCenter.getCurrentTime()
                        + ": FiscalPrinterSequenceTest.doTest() test successful");
            return 0;
        }

        // on failure or abort the device may still be open, claimed and enabled.
        try {
            // Close errors are ignored here too, so they never change the 1 or 2 result chosen
            // below.
            ctl.close();
            if (debug)
                System.out.println(SequenceTestsCenter.getCurrentTime() + ": FiscalPrinterSequenceTest.doTest() close() ok");
        } catch (JposException je) {
        }

        // The flag's value at this point decides between 1 and 2, whichever step caused the loop
        // to end.
        if (abortTest) {
            if (debug)
                System.out.println(SequenceTestsCenter.getCurrentTime() + ": FiscalPrinterSequenceTest.doTest() test aborted");
            return 1;
        } else {
            if (debug)
                System.out.println(SequenceTestsCenter.getCurrentTime() + ": FiscalPrinterSequenceTest.doTest() test failed");
            return 2;
        }
    }

    /*
     * (non-Javadoc)
     * @see jpos.events.DirectIOListener#directIOOccurred(jpos.events.DirectIOEvent)
     */
    public void directIOOccurred(DirectIOEvent e) {
        // Direct-IO events are only logged; unlike the other three callbacks, no counter is kept
        // for them.
        updateMessageListDirectIOEvent(e);
    }

    /*
     * (non-Javadoc)
     * @see jpos.events.ErrorListener#errorOccurred(jpos.events.ErrorEvent)
     */
    public void errorOccurred(ErrorEvent e) {
        numberOfErrorEvents++;
        updateMessageListErrorEvent(e);
    }

    /*
     * (non-Javadoc)
     * @see jpos.events.OutputCompleteListener#outputCompleteOccurred(jpos.events.OutputCompleteEvent)
     */
    public void outputCompleteOccurred(OutputCompleteEvent e) {
        // The output ID identifies which asynchronous output request has finished.
        numberOfOutputCompleteEvents++;
        updateMessageList("OUTPUT COMPLETE EVENT ID= " + e.getOutputID());
    }

    /*
     * (non-Javadoc)
     * @see jpos.events.StatusUpdateListener#statusUpdateOccurred(jpos.events.StatusUpdateEvent)
     */
    public void statusUpdateOccurred(StatusUpdateEvent e) {
        numberOfStatusUpdateEvents++;
        updateMessageListStatusUpdateEvent(e);
    }

}
