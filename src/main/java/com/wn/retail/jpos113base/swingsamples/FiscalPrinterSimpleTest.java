/*
 * Runs a JavaPOS fiscal printer bring-up on a new control: open, claim, optional power
 * notification, enable, internal health check, then close, writing each result through the
 * inherited out writer cast to MessageWriterJpos. doTest registers this object as the listener,
 * and the callbacks write each event and count error, status-update and output-complete events. It
 * returns only 0 or 2, and some step failures are reported but let the test go on.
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
public class FiscalPrinterSimpleTest extends CommonSimpleTest implements StatusUpdateListener, ErrorListener, DirectIOListener,
        OutputCompleteListener {

    /** SVN revision of this class. */
    public static final String SVN_REVISION = "$Revision: 12509 $";

    /** SVN date of this class. */
    public static final String SVN_DATE = "$LastChangedDate:: 2013-08-08 16:34:41#$";

    /** The fiscal printer.*/
    FiscalPrinter ctl = new FiscalPrinter();

    /**
     * Executes the test.
     * 
     * @return 0 on success, 2 if the test failed
     */
    @Override
    public int doTest() {
        ctl = new FiscalPrinter();
        // The cast requires the inherited out to be a MessageWriterJpos, because writeError and
        // the event writers are called on that type; any other writer type throws
        // ClassCastException.
        MessageWriterJpos out = (MessageWriterJpos) this.out;

        ctl.addDirectIOListener(this);
        ctl.addErrorListener(this);
        ctl.addStatusUpdateListener(this);
        ctl.addOutputCompleteListener(this);

        // Only the error and status-update counters are zeroed per run.
        numberOfStatusUpdateEvents = 0;
        numberOfErrorEvents = 0;

        // Open
        try {
            ctl.open(openName);
            out.write("------------- Open called: -------------");
            out.write("DeviceControlDescription : '" + ctl.getDeviceControlDescription());
            out.write("DeviceControlVersion     : " + ctl.getDeviceControlVersion());
            out.write("State                    : " + ctl.getState());

            if (ctl.getState() != JposConst.JPOS_S_CLOSED) {
                out.write("DeviceServiceDescription : '" + ctl.getDeviceServiceDescription() + "'");
                out.write("DeviceServiceVersion     : " + ctl.getDeviceServiceVersion());
                out.write("PhysicalDeviceDescription: '" + ctl.getPhysicalDeviceDescription() + "'");
                out.write("PhysicalDeviceName       : '" + ctl.getPhysicalDeviceName() + "'");
                out.write(" ");

                out.write("open() ok.");
            }
        } catch (JposException je) {
            out.writeError("open", openName, je);
            // Failing to open returns 2 at once, without reaching close.
            return 2;
        }

        // Runs at most once, since every path breaks or returns 0; an abort, whether before the
        // loop or at a step boundary, closes the device and returns 2, the same as a failure.
        for (; !abortTest;) {
            // claim
            try {
                ctl.claim(3000);
                if (ctl.getClaimed()) {
                    out.write("claim() ok.");
                } else
                    break;
            } catch (JposException je) {
                out.writeError("claim", "3000", je);
                break;
            }

            if (abortTest)
                break;

            // getCapPowerReporting
            boolean capPowerReporting = false;
            try {
                // An exception here is swallowed: capPowerReporting stays false, setPowerNotify is
                // skipped and the test continues.
                capPowerReporting = ctl.getCapPowerReporting() != JposConst.JPOS_PR_NONE;
                out.write("getCapPowerReporting() ok.");
            } catch (JposException je) {
            }

            if (abortTest)
                break;

            // setPowerNotify
            if (capPowerReporting) {
                // A read-back other than JPOS_PN_ENABLED breaks and fails the test, while an
                // exception from setPowerNotify is only reported and the sequence goes on to
                // enabling.
                try {
                    ctl.setPowerNotify(JposConst.JPOS_PN_ENABLED);
                    if (ctl.getPowerNotify() == JposConst.JPOS_PN_ENABLED) {
                        out.write("setPowerNotify() ok.");
                    } else
                        break;
                } catch (JposException je) {
                    out.writeError("setPowerNotify", "" + JposConst.JPOS_PN_ENABLED, je);
                }
            }

            if (abortTest)
                break;

            // setDeviceEnabled
            try {
                ctl.setDeviceEnabled(true);
                // The read-back of DeviceEnabled decides success; false without an exception still
                // fails the test.
                if (ctl.getDeviceEnabled()) {
                    out.write("setDeviceEnabled() ok.");
                } else
                    break;
            } catch (JposException je) {
                out.writeError("setDeviceEnabled", "true", je);
                break;
            }

            if (abortTest)
                break;

            // checkHealth
            try {
                ctl.checkHealth(JposConst.JPOS_CH_INTERNAL);
                out.write(ctl.getCheckHealthText());
                out.write("checkHealth(\"INTERNAL\") ok.");
            } catch (JposException je) {
                // If the service rejects the internal check with JPOS_E_ILLEGAL, this is logged as
                // not supported and the test still reaches close and returns 0; any other error
                // code fails it with 2.
                if (je.getErrorCode() !=  JposConst.JPOS_E_ILLEGAL) {
                    out.writeError("checkHealth", "" + JposConst.JPOS_CH_INTERNAL, je);
                    break;
                } else 
                    out.write("checkHealth(JPOS_CH_INTERNAL) not supported");
            }

            try {
                // Close errors are ignored on both exits, so they never change the 0 or 2 result.
                ctl.close();
            } catch (JposException je) {
            }

            return 0;
        }

        try {
            ctl.close();
        } catch (JposException je) {
        }

        return 2;
    }

    /*
     * (non-Javadoc)
     * @see jpos.events.DirectIOListener#directIOOccurred(jpos.events.DirectIOEvent)
     */
    public void directIOOccurred(DirectIOEvent e) {
        MessageWriterJpos out = (MessageWriterJpos) this.out;

        out.writeDirectIOEvent(e);
    }

    /*
     * (non-Javadoc)
     * @see jpos.events.ErrorListener#errorOccurred(jpos.events.ErrorEvent)
     */
    public void errorOccurred(ErrorEvent e) {
        numberOfErrorEvents++;
        
        MessageWriterJpos out = (MessageWriterJpos) this.out;

        out.writeErrorEvent(e);
    }

    /**
     * Incremented by errorOccurred and reset at the start of each doTest run.
     */
    int numberOfErrorEvents = 0;

    /*
     * (non-Javadoc)
     * @see jpos.events.OutputCompleteListener#outputCompleteOccurred(jpos.events.OutputCompleteEvent)
     */
    public void outputCompleteOccurred(OutputCompleteEvent e) {
        numberOfOutputCompleteEvents++;

        // Uses the inherited out without the cast, since only write is called.
        out.write("OUTPUT COMPLETE EVENT ID= " + e.getOutputID());
    }

    /**
     * Incremented by outputCompleteOccurred but not reset in doTest, so it accumulates across runs
     * on this object.
     */
    int numberOfOutputCompleteEvents = 0;

    /*
     * (non-Javadoc)
     * @see jpos.events.StatusUpdateListener#statusUpdateOccurred(jpos.events.StatusUpdateEvent)
     */
    public void statusUpdateOccurred(StatusUpdateEvent e) {
        numberOfStatusUpdateEvents++;
        MessageWriterJpos out = (MessageWriterJpos) this.out;

        out.writeStatusUpdateEvent(e);
    }

    /**
     * Incremented by statusUpdateOccurred and reset at the start of each doTest run.
     */
    int numberOfStatusUpdateEvents = 0;
}
