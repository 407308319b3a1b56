package com.wn.retail.jpos113base.swingsamples;

import jpos.JposConst;
import jpos.JposException;
import jpos.MotionSensor;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * Implements {@link CommonSimpleTest}
 * Just delays until a motion is detected by the motion sensor
 * or a Timeout occurs.
 * in that case 'cancel' is the result value .
 */
public class MotionSensorSimpleTest extends CommonSimpleTest implements StatusUpdateListener,DirectIOListener {

    public static final String SVN_REVISION    = "$Revision: 2204 $";
    public static final String SVN_DATE      = "$LastChangedDate:: 2010-05-06 14:04:45#$";

    MotionSensor ctl   = new jpos.MotionSensor();

    /**
     * Static, so it is shared by all instances. 10000 ms is announced to the user as 10 seconds.
     */
    private static int WaitForMotionSensor = 10000; // 10 s


    /**
     *  perform the sample Test by opening the motion sensor device and printing out the values
     *  the return value can be
     *  <br>OK=0,
     *  <br>CANCEL=1,
     *  <br>FAIL=2
     * @return integer value as 'result value' of the performed test
     */
    @Override
    public int doTest() {
        ctl = new jpos.MotionSensor();
        // The local variable shadows the inherited out field. The cast throws if the writer is not
        // a MessageWriterJpos.
        MessageWriterJpos out = ((MessageWriterJpos)this.out);
        // The counter field is declared further down in the class.
        numberOfStatusUpdateEvents = 0; // reset the number of events;

        ctl.addStatusUpdateListener(this);
        ctl.addDirectIOListener(this);

        try {
            ctl.open(openName);

            out.write("------------- Open called: -------------");
            out.write("DeviceControlDescription : '" + ctl.getDeviceControlDescription());
            out.write("DeviceControlVersion     : " + ctl.getDeviceControlVersion());
            out.write("State                    : " + ctl.getState());

            if (ctl.getState() == JposConst.JPOS_S_CLOSED) // State after open
            {
                // no further actions
            } else {
                // State JPOS_S_IDLE or JPOS_S_BUSY
                out.write("DeviceServiceDescription : '" + ctl.getDeviceServiceDescription() + "'");
                out.write("DeviceServiceVersion     : " + ctl.getDeviceServiceVersion());
                out.write("PhysicalDeviceDescription: '" + ctl.getPhysicalDeviceDescription() + "'");
                out.write("PhysicalDeviceName       : '" + ctl.getPhysicalDeviceName() + "'");
                out.write(" ");

                out.write("open() ok.");
            }


        } catch (JposException je) {
            // open failed
            out.writeError("open", openName, je);
            // further actions cannot be processed
            return 2;
        }

        boolean capPowerReporting = false;
        try {
            // Unlike the sequence test, a failure to read the capability is ignored. Power
            // notification is then simply not requested.
            capPowerReporting = (ctl.getCapPowerReporting() != JposConst.JPOS_PR_NONE);
            out.write("getCapPowerReporting() ok.");

        } catch (JposException je) {
            // just ignore...
        }
        // leaving this block without return closes the device and fails the test
        sequence:
        if  (!abortTest)
        {

            if  (capPowerReporting)
            {
                try {
                    ctl.setPowerNotify(JposConst.JPOS_PN_ENABLED);
                    if (ctl.getPowerNotify() != JposConst.JPOS_PN_ENABLED)
                    {
                        // setting PowerNotify had no effect
                        break sequence;
                    } else {
                        out.write("setPowerNotify() ok.");
                    }
                } catch (JposException je) {
                    // A throwing setPowerNotify is logged and the test continues. Only a silently
                    // ignored set ends the sequence.
                    out.writeError("setPowerNotify", "1", je);
                }
            }

            if (!abortTest)
            {

                // try to enable the device.
                try {
                    ctl.setDeviceEnabled(true);
                    if (!ctl.getDeviceEnabled())
                    {
                        // setDeviceEnabled(true) had no effect
                        break sequence;
                    } else
                    {
                        out.write("setDeviceEnabled() ok.");
                    }
                } catch (JposException je) {
                    out.writeError("setDeviceEnabled", "true", je);
                    break sequence;
                }

                if (!abortTest)
                {
                    // now do the specific work
                    doWrite(out.getSimpleTestModeText("MotionSensor.txt1") + " " +
                            (WaitForMotionSensor + 999)/1000 +
                            out.getSimpleTestModeText("MotionSensor.txt2"));
                    try {
                        // Blocks for up to WaitForMotionSensor milliseconds.
                        ctl.waitForMotion(WaitForMotionSensor);  // throws if no motion is detected
                        // no exception thrown if we reached this place
                        out.write("waitForMotion() ok.");

                    } catch (JposException je) {
                        out.writeError("waitForMotion", "" + WaitForMotionSensor, je);
                        doWrite(out.getSimpleTestModeText("MotionSensor.txt3"));
                        try {
                            ctl.close();
                        } catch (JposException jec) { } // if closing fails, just ignore
                        // No motion within the time gives CANCEL (1). The device is closed here
                        // because this return skips the close at the end.
                        return 1;
                    }
                    try {
                        ctl.close();
                    } catch (JposException jec) { } // if closing fails, just ignore
                    // abortTest is not checked after the wait, so a detected motion returns OK
                    // even if an abort was requested meanwhile.
                    return 0;
                }
            }
        }

        try {
            ctl.close();
        } catch (JposException jec) { } // if closing fails, just ignore

        // This point is reached only through a break or an abort, and both give FAIL (2) here.
        return 2;
    }

    /**
     * prints out the status updates of this service
     * @param e status event thrown by the service
     */
    public void statusUpdateOccurred(StatusUpdateEvent e) {
        numberOfStatusUpdateEvents++;
        MessageWriterJpos out = ((MessageWriterJpos)this.out);

        // Values of 2000 and above are power notifications. Below that, 1 is shown as present and
        // any other value as absent.
        if (e.getStatus() >= 2000)  // one of the power notifications
        {
            out.writeStatusUpdateEvent(e);
        } else
        {
            String text;
            if  (e.getStatus() == 1)
                text = "SOMEONE IS PRESENT";
            else
                text = "NOONE IS PRESENT";

            out.writeStatusUpdateEvent("(" + text + ")", e);
        }
    }

    /**
     * counter for All status-Update-Events
     */
    int numberOfStatusUpdateEvents = 0;

    /**
     * prints out the DirectIO events of this service
     * @param e DirectIO event thrown by the service
     */
    public void directIOOccurred(DirectIOEvent e)  {
        MessageWriterJpos out = ((MessageWriterJpos)this.out);
        out.writeDirectIOEvent(e);
    }
}
