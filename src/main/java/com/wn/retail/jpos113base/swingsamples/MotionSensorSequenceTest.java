/*
 * Runs a scripted check of a motion sensor: doTest opens the device under openName, logs control
 * and service properties, optionally turns on power notification, enables the device, then blocks
 * in waitForMotion while the user is asked to move in front of the sensor. It returns 0 when
 * motion is seen, 1 when no motion arrives or abortTest was set, and 2 when a step fails. The test
 * registers itself as status update and DirectIO listener, so events raised during the run are
 * written through the inherited updateMessageList helpers and counted in a field that each run
 * resets.
 */
package com.wn.retail.jpos113base.swingsamples;

import jpos.JposConst;
import jpos.JposException;
import jpos.MotionSensor;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * Implements {@link CommonSequenceTest} for the MotionSensor device.
 */
public class MotionSensorSequenceTest extends CommonSequenceTest implements StatusUpdateListener,DirectIOListener {

    public static final String SVN_REVISION    = "$Revision: 2204 $";
    public static final String SVN_DATE      = "$LastChangedDate:: 2010-05-06 14:04:45#$";

    /**
     * Counts status update events received since the current doTest started; statusUpdateOccurred
     * increments it and doTest sets it back to zero.
     */
    private int numberOfStatusUpdateEvents = 0;

    /**
     * declaration of the MotionSensor object
     */
    private MotionSensor ctl = new jpos.MotionSensor();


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
        // Each run builds a new control and registers this test as its listener before open, so
        // events the service raises from open onward reach statusUpdateOccurred and
        // directIOOccurred.
        ctl   = new jpos.MotionSensor();
        numberOfStatusUpdateEvents = 0; // reset the number of events;

        ctl.addStatusUpdateListener(this);
        ctl.addDirectIOListener(this);

        try {
            ctl.open(openName);  // open service

            updateMessageList("------------- Open called: -------------");
            updateMessageList("DeviceControlDescription : '" + ctl.getDeviceControlDescription());
            updateMessageList("DeviceControlVersion     : " + ctl.getDeviceControlVersion());
            updateMessageList("State                    : " + ctl.getState());

            // Service and physical device properties are only read when the state after open is
            // not closed; either way the method goes on into the sequence block.
            if (ctl.getState() == JposConst.JPOS_S_CLOSED) // State after open
            {
                // no further actions
            } else {
                // State JPOS_S_IDLE or JPOS_S_BUSY
                updateMessageList("DeviceServiceDescription : '" + ctl.getDeviceServiceDescription() + "'");
                updateMessageList("DeviceServiceVersion     : " + ctl.getDeviceServiceVersion());
                updateMessageList("PhysicalDeviceDescription: '" + ctl.getPhysicalDeviceDescription() + "'");
                updateMessageList("PhysicalDeviceName       : '" + ctl.getPhysicalDeviceName() + "'");
                updateMessageList(" ");
                updateMessageList("open() ok.");
                if (debug)
                    System.out.println(SequenceTestsCenter.getCurrentTime() + ": MotionSensorSequenceTest.doTest() open(" + openName +  ") ok");
            }
        } catch (JposException je) {
            // open failed
            updateMessageListError("open", openName, je);
            // further actions cannot be processed
            if (debug)
                System.out.println(SequenceTestsCenter.getCurrentTime() + ": MotionSensorSequenceTest.doTest() test failed: could not open(" + openName +  ")");
            // Open failed, so there is nothing to close and the method returns FAIL directly
            // instead of going through the shared close at the end.
            return 2;
        }

        // leaving this block without return closes the device and fails (or cancels) the test
        sequence:
        if (!abortTest)
        {
            // Every break sequence below jumps to the shared close after this block, which returns
            // 1 if abortTest is set and 2 otherwise.
            boolean capPowerReporting = false;
            try {
                // Any capability other than JPOS_PR_NONE counts as power reporting support, so
                // both standard and advanced reporting enable the next step.
                capPowerReporting = (ctl.getCapPowerReporting() != JposConst.JPOS_PR_NONE);
                updateMessageList("getCapPowerReporting() ok.");
                if (debug)
                    System.out.println(SequenceTestsCenter.getCurrentTime() + ": MotionSensorSequenceTest.doTest() getCapPowerReporting() ok");

            } catch (JposException je) {
                updateMessageListError("getCapPowerReporting", je);
                // further actions cannot be processed
                break sequence;
            }

            // PowerNotify is set before setDeviceEnabled because JavaPOS accepts a PowerNotify
            // change only while the device is disabled.
            if  (capPowerReporting && !abortTest)
            {
                try {
                    ctl.setPowerNotify(JposConst.JPOS_PN_ENABLED);
                    // Reading the property back catches a service that accepted the call without
                    // changing the value; that case ends as failed without an error message in the
                    // list.
                    if (ctl.getPowerNotify() != JposConst.JPOS_PN_ENABLED)
                    {
                        // setting PowerNotify had no effect
                        break sequence;

                    } else {
                        updateMessageList("setPowerNotify() ok.");
                        if (debug)
                            System.out.println(SequenceTestsCenter.getCurrentTime() + ": MotionSensorSequenceTest.doTest() setPowerNotify() ok");

                    }
                } catch (JposException je) {
                    updateMessageListError("setPowerNotify", "1", je);
                    // further actions cannot be processed
                    break sequence;
                }
            }

            if (!abortTest)
            {
                // try to enable the device.
                try {
                    ctl.setDeviceEnabled(true);
                    // As with PowerNotify, the value is read back, and a device that stays
                    // disabled ends the test as failed without an error message.
                    if (!ctl.getDeviceEnabled())
                    {
                        // setDeviceEnabled(true) had no effect
                        break sequence;
                    } else
                    {
                        updateMessageList("setDeviceEnabled() ok.");
                        if (debug)
                            System.out.println(SequenceTestsCenter.getCurrentTime() + ": MotionSensorSequenceTest.doTest() setDeviceEnabled(true) ok");
                    }
                } catch (JposException je) {
                    updateMessageListError("setDeviceEnabled", "true", je);
                    break sequence;
                }
                if (!abortTest)
                {
                    try {
                        // The physical device description and name are read again now that the
                        // device is enabled; an exception here ends the test as failed.
                        updateMessageList("PhysicalDeviceDescription: '" + ctl.getPhysicalDeviceDescription() + "'");
                        updateMessageList("PhysicalDeviceName       : '" + ctl.getPhysicalDeviceName() + "'");
                        if (debug)
                            System.out.println(SequenceTestsCenter.getCurrentTime() + ": MotionSensorSequenceTest.doTest() getPhysicalDeviceDescription/Name() ok");
                    } catch (JposException je) {
                        updateMessageListError("getPhysicalDeviceDescription", je);
                        break sequence;
                    }

                    // now do the specific work
                    if (!abortTest)
                    {
                        // (WaitForUserAction + 999) / 1000 rounds the millisecond timeout up to
                        // whole seconds for the prompt, e.g. 10000 gives 10, 10001 gives 11 and
                        // 1500 gives 2.
                        updateMessageListNow(out.getSimpleTestModeText("MotionSensor.txt1") + " " +
                                (WaitForUserAction + 999)/1000 +
                                out.getSimpleTestModeText("MotionSensor.txt2"));

                        // show the message to the user
                        updateMessageUser(out.getSimpleTestModeText("MotionSensor.txt1")+
                                " " + (WaitForUserAction + 999) / 1000 +
                                out.getSimpleTestModeText("MotionSensor.txt2"));

                        try {
                            // Blocks the calling thread for up to WaitForUserAction milliseconds;
                            // a normal return means motion was reported within that time.
                            ctl.waitForMotion(WaitForUserAction);  // throws if no motion is detected
                            // if we reached this place -> motion detected properly
                            updateMessageList("waitForMotion() ok.");
                            if (debug)
                                System.out.println(SequenceTestsCenter.getCurrentTime() + ": MotionSensorSequenceTest.doTest() waitForMotion() ok");

                        } catch (JposException je) {
                            // A failed or timed-out wait is reported as CANCEL (1), not FAIL, and
                            // the device is closed here because this return skips the shared
                            // close.
                            updateMessageListError("waitForMotion", "" + WaitForUserAction, je);
                            updateMessageList(out.getSimpleTestModeText("MotionSensor.txt3"));
                            try {
                                ctl.close();
                                if (debug)
                                    System.out.println(SequenceTestsCenter.getCurrentTime() + ": MotionSensorSequenceTest.doTest() close() ok");
                            } catch (JposException jec) { } // if closing fails, just ignore
                            if (debug)
                                System.out.println(SequenceTestsCenter.getCurrentTime() + ": MotionSensorSequenceTest.doTest() test aborted (no motion detected)");
                            return 1;
                        }

                        // If abortTest was set during the wait, control falls through to the
                        // shared close and the result is 1 even though motion was detected.
                        if (!abortTest)
                        {
                            try {
                                // A failing close is ignored so that the result still reflects
                                // only the motion check.
                                ctl.close();
                                if (debug)
                                    System.out.println(SequenceTestsCenter.getCurrentTime() + ": MotionSensorSequenceTest.doTest() close() ok");
                            } catch (JposException jec) { } // if closing fails, just ignore
                            if (debug)
                                System.out.println(SequenceTestsCenter.getCurrentTime() + ": MotionSensorSequenceTest.doTest() test successful");
                            return 0;
                        }
                    }
                }
            }
        }

        // Reached only through break sequence or when abortTest was set at one of the checks; the
        // device is closed in both cases.
        try {
            ctl.close();
            if (debug)
                System.out.println(SequenceTestsCenter.getCurrentTime() + ": MotionSensorSequenceTest.doTest() close() ok");
        } catch (JposException jec) { } // if closing fails, just ignore

        // The abort flag alone separates a user cancel (1) from a failed step (2).
        if (abortTest)
        {
            if (debug)
                System.out.println(SequenceTestsCenter.getCurrentTime() + ": MotionSensorSequenceTest.doTest() test aborted");
            return 1;
        }
        else
        {
            if (debug)
                System.out.println(SequenceTestsCenter.getCurrentTime() + ": MotionSensorSequenceTest.doTest() test failed");
            return 2;
        }
    }

    /**
     * prints out the status updates of this service
     * @param e status event thrown by the service
     */
    public void statusUpdateOccurred(StatusUpdateEvent e) {
        numberOfStatusUpdateEvents++;

        // Statuses from 2000 upward are logged as plain power notifications; lower values get a
        // presence text, where exactly 1 reads as someone present and every other value as no one
        // present.
        if (e.getStatus() >= 2000)  // one of the power notifications
        {
            updateMessageListStatusUpdateEvent(e);
        } else
        {
            String text;
            if  (e.getStatus() == 1)
                text = "SOMEONE IS PRESENT";
            else
                text = "NOONE IS PRESENT";
            updateMessageListStatusUpdateEvent("(" + text + ")", e);
        }
    }


    /**
     * prints out the DirectIO events of this service
     * @param e DirectIO event thrown by the service
     */
    public void directIOOccurred(DirectIOEvent e)  {
        // DirectIO events are logged unchanged and play no part in the test result.
        updateMessageListDirectIOEvent(e);
    }

}
