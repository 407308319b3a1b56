/*
 * Runs an unattended JavaPOS ItemDispenser check: it opens the device named by openName, enables
 * power notification when the device reports support, claims and enables the device, then closes
 * it and judges the run by the status-update events received along the way. The steps sit inside a
 * labelled block whose early exits fall through to one close and TEST_FAILED, and the inherited
 * abortTest flag is checked between steps. The listener callbacks count status-update and DirectIO
 * events and log them through the shared MessageWriterJpos, adding a readable description for each
 * status code.
 */
package com.wn.retail.jpos113base.swingsamples;

import com.wn.retail.jpos113base.utils.JposConstDescriptionHelper;

import jpos.ItemDispenser;
import jpos.JposConst;
import jpos.JposException;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * Class that contains an 'unattended' test of a JposDevice.<br>
 */
public class ItemDispenserSimpleTest extends CommonSimpleTest implements StatusUpdateListener, DirectIOListener
{
    /** SubVersion revision number */
    public static final String SVN_REVISION = "$Revision: 2204 $";
    /** SubVersion date string */
    public static final String SVN_DATE     = "$LastChangedDate:: 2010-05-06 14:04:45#$";


    /** instance of the related jpos control */
    ItemDispenser ctl = new ItemDispenser();


    /**
     * Runs the test sequence; on failure or abort the control is closed before returning.<br>
     * @return TEST_SUCCESSFUL or TEST_FAILED
     */
    @Override
    public int doTest()
    {
        // Each run builds a new control, so the listeners and counters set up below apply to this
        // instance only.
        ctl = new ItemDispenser(); // maybe reinit, first call is from constructor
        MessageWriterJpos out = (MessageWriterJpos) super.out;

        // Listeners are registered and the counters reset before open, so every event of this run
        // is counted.
        ctl.addStatusUpdateListener(this);
        ctl.addDirectIOListener(this);
        numberOfStatusUpdateEvents = 0; // reset for every SimpleTest run
        numberOfDirectIOEvents = 0;

        // open...
        try
        {
            // If open throws, the test fails at once and close is never called.
            ctl.open (openName);
            out.write   ("------------- Open called: -------------");
            out.write   ("DeviceControlDescription : '"  + ctl.getDeviceControlDescription());
            out.write   ("DeviceControlVersion     : "   + ctl.getDeviceControlVersion());
            out.write   ("State                    : "   + ctl.getState());
            if (ctl.getState() != JposConst.JPOS_S_CLOSED)
            {
                out.write ("DeviceServiceDescription : '"  + ctl.getDeviceServiceDescription() + "'");
                out.write ("DeviceServiceVersion     : "   + ctl.getDeviceServiceVersion());
                out.write ("PhysicalDeviceDescription: '"  + ctl.getPhysicalDeviceDescription() + "'");
                out.write ("PhysicalDeviceName       : '"  + ctl.getPhysicalDeviceName() + "'");
                out.write (" ");
                out.write ("open() ok.");
            }
        }
        catch (JposException je)
        {
            out.writeError("open", openName, je);
            return ISequenceTest.TEST_FAILED;
        }


        // -- get some values

        // leaving this block closes the control and fails the test
        test:
        if (!abortTest)
        {
            boolean capPowerReporting = false;
            // A failure here leaves capPowerReporting false, so power notification is skipped
            // instead of failing the test.
            try   { capPowerReporting = ctl.getCapPowerReporting() != JposConst.JPOS_PR_NONE; out.write ("getCapPowerReporting() ok."); }
            catch (JposException je) {}

            if (!abortTest)
            {
                // prepare to claim
                if (capPowerReporting)
                {
                    try
                    {
                        // An exception is only logged, but a read-back other than JPOS_PN_ENABLED
                        // fails the test.
                        ctl.setPowerNotify(JposConst.JPOS_PN_ENABLED);
                        if (ctl.getPowerNotify() == JposConst.JPOS_PN_ENABLED)   { out.write ("setPowerNotify() ok."); }
                                                                            else { break test; }
                    }
                    catch (JposException je) { out.writeError("setPowerNotify", "1", je); }
                }

                // claim
                try
                {
                    // Unlike the enable step, the claim is not checked by reading getClaimed back;
                    // only an exception fails here.
                    ctl.claim(3000);
                    out.write ("claim() ok.");
                }
                catch (JposException je) { out.writeError("claim", "3000", je); break test; }

                if (!abortTest)
                {
                    // set DeviceEnabled
                    try
                    {
                        ctl.setDeviceEnabled(true);
                        if (ctl.getDeviceEnabled()) { out.write ("setDeviceEnabled() ok."); }
                                               else { break test; }
                    }
                    catch (JposException je) { out.writeError("setDeviceEnabled", "true", je); break test; }


                    if (!abortTest)
                    {
                        try
                        {
                            // The device is closed before the count is judged, and the run passes
                            // only with two or more status updates; for example, a single event
                            // returns TEST_FAILED.
                            ctl.close();
                        }
                        catch (JposException je)  {   /* ignore */    }

                        // at least two status updates are expected
                        if (numberOfStatusUpdateEvents > 1) return ISequenceTest.TEST_SUCCESSFUL;
                        else                                return ISequenceTest.TEST_FAILED;
                    }
                }
            }
        }

        try
        {
            // Every break out of the test block, and any abort, ends here; close errors are
            // ignored because the result is failure anyway.
            ctl.close();
        }
        catch (JposException je)  {   /* ignore */    }

        return ISequenceTest.TEST_FAILED;
    }


    // ------------------------------------------------------------------
    // ---   StatusUpdateListener   ----------------------

    /** receive method for status updates */
    public void statusUpdateOccurred(StatusUpdateEvent e)
    {
        // This counter alone decides whether a completed run succeeds.
        numberOfStatusUpdateEvents++;
        MessageWriterJpos out = (MessageWriterJpos) super.out;

        String description = null;
        int statusUpdate = e.getStatus();
        // The helper maps the status code to text, and a null from it is logged as an empty
        // description.
        description = JposConstDescriptionHelper.getItemDispenserConstDescription("statusUpdateEvent", statusUpdate);
        out.writeStatusUpdateEvent(description != null ? description : "", e);

    }

    /** number of received StatusUpdateEvents */
    int numberOfStatusUpdateEvents = 0;


    // ------------------------------------------------------------------
    // ---   DirectIOListener   ----------------------

    /** receive method for vendor specific DirectIO events */
    public void directIOOccurred(DirectIOEvent e)
    {
        numberOfDirectIOEvents++;
        MessageWriterJpos out = (MessageWriterJpos) super.out;

        out.writeDirectIOEvent(e);
    }

    /** number of received DirectIOEvents */
    int numberOfDirectIOEvents = 0;


}
