/*
 * Runs an interactive JavaPOS scanner check. doTest opens the device named by openName, claims and
 * enables it, turns on data events with decoding, and then waits for the user to scan a label. It
 * returns 0 for ok, 1 for aborted or nothing scanned, and 2 for failed. Each setup step runs only
 * while abortTest is unset; an exception or a property that did not take leaves the labelled
 * block, which leads to closing the device. The object registers itself as data, error and status
 * listener, so the callbacks count events into fields that the wait loop and the final verdict
 * read.
 */
package com.wn.retail.jpos113base.swingsamples;

import jpos.JposConst;
import jpos.JposException;
import jpos.Scanner;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * Tests a device instance of a specific Scanner Service.
 * <hr>
 * SVN $Revision: 2204 $<BR/>
 * SVN $LastChangedDate:: 2010-05-06 14:04:45#$
 */
public class ScannerSequenceTest extends CommonSequenceTest implements DataListener, ErrorListener, StatusUpdateListener {

    public static final String SVN_REVISION = "$Revision: 2204 $";
    public static final String SVN_DATE = "$LastChangedDate:: 2010-05-06 14:04:45#$";

    /**
     * These counters are written by the listener callbacks and reset at the start of each doTest.
     * numberOfDataEvents ends the wait loop, and numberOfErrorEvents turns a run with scans into a
     * failure.
     */
    private int numberOfDataEvents = 0;
    private int numberOfErrorEvents = 0;
    private int numberOfStatusUpdateEvents = 0;

    /**
     * Replaced by a fresh instance on each doTest call. dataOccurred reads the scan data through
     * this field, so it must refer to the control the listeners were added to.
     */
    private Scanner ctl = new Scanner();

    /**
     * Class constructor.
     */
    public ScannerSequenceTest() {
        super();
    } // ScannerSequenceTest


    /**
     * Implementation of the basic test.
     * 
     * @return Test result: 0 = ok, 1 = aborted, 2 = failed.
     */
    @Override
    public int doTest() {
        // Counters are zeroed before the new control is created and the listeners are added, so
        // events from a previous run cannot affect this verdict.
        numberOfErrorEvents = 0;
        numberOfDataEvents = 0;
        numberOfStatusUpdateEvents = 0;

        ctl = new Scanner();
        // Local reference to the inherited writer, used for the progress lines and the localized
        // prompt texts below.
        MessageWriterJpos out = this.out;

        // Registering this object on the fresh control routes its data, error and status events to
        // the three callbacks at the end of the class.
        ctl.addDataListener(this);
        ctl.addErrorListener(this);
        ctl.addStatusUpdateListener(this);
        try {
            // A JposException from open ends the test as failed with 2, without a close call.
            ctl.open(openName);

            updateMessageList("------------- Open called: -------------");
            updateMessageList("DeviceControlDescription : '" + ctl.getDeviceControlDescription());
            updateMessageList("DeviceControlVersion     : " + ctl.getDeviceControlVersion());
            updateMessageList("State                    : " + ctl.getState());
            // Service and physical device details, and the "open() ok." line, are only produced
            // when the control did not stay in the closed state.
            if (ctl.getState() != JposConst.JPOS_S_CLOSED) {
                updateMessageList("DeviceServiceDescription : '" + ctl.getDeviceServiceDescription() + "'");
                updateMessageList("DeviceServiceVersion     : " + ctl.getDeviceServiceVersion());
                updateMessageList("PhysicalDeviceDescription: '" + ctl.getPhysicalDeviceDescription() + "'");
                updateMessageList("PhysicalDeviceName       : '" + ctl.getPhysicalDeviceName() + "'");

                out.write(" ");
                out.write("open() ok.");
                if (debug)
                    System.out.println(SequenceTestsCenter.getCurrentTime() + ": ScannerSequenceTest.doTest() open(" + openName + ") ok");
            }
        } catch (JposException je) {
            updateMessageListError("open", openName, je);
            if (debug)
                System.out.println(SequenceTestsCenter.getCurrentTime() + ": ScannerSequenceTest.doTest() test failed: could not open(" + openName + ")");
            return (2);
        }

        // leaving this block closes the device and reports an aborted or failed test
        l1: {
            // Every step below is guarded by abortTest. An abort set from elsewhere makes the
            // nested ifs fall through to the end of the block, where the device is closed and 1 is
            // returned.
            if (!abortTest) {
                try {
                    // The argument is the claim timeout in milliseconds. A claim that returns but
                    // leaves getClaimed() false ends the block like an exception, only without an
                    // error message.
                    ctl.claim(3000);
                    if (ctl.getClaimed()) {
                        out.write("claim() ok.");
                        if (debug)
                            System.out.println(SequenceTestsCenter.getCurrentTime() + ": ScannerSequenceTest.doTest() claim() ok");
                    } else {
                        break l1;
                    }
                } catch (JposException je) {
                    updateMessageListError("claim", "3000", je);
                    break l1;
                }

                if (!abortTest) {
                    try {
                        // Clears any input the service has buffered, so the wait below starts from
                        // an empty input queue.
                        ctl.clearInput();
                        out.write("clearInput() ok.");
                        if (debug)
                            System.out.println(SequenceTestsCenter.getCurrentTime() + ": ScannerSequenceTest.doTest() clearInput() ok");
                    } catch (JposException je) {
                        updateMessageListError("clearInput", null, je);
                        break l1;
                    }

                    if (!abortTest) {

                        boolean capPowerReporting = false;
                        try {
                            // Any capability other than JPOS_PR_NONE counts as power reporting
                            // support; only then is PowerNotify set below.
                            capPowerReporting = ctl.getCapPowerReporting() != JposConst.JPOS_PR_NONE;
                            updateMessageList("getCapPowerReporting() ok.");
                            if (debug)
                                System.out.println(SequenceTestsCenter.getCurrentTime() + ": ScannerSequenceTest.doTest() getCapPowerReporting() ok");
                        } catch (JposException je) {
                            updateMessageListError("getCapPowerReporting", je);
                            break l1;
                        }

                        if (!abortTest) {

                            // JavaPOS common properties can be retrieved.
                            // this concerns all service and no only the Scanner.
                            if (capPowerReporting) {
                                try {
                                    // PowerNotify is set before setDeviceEnabled because JavaPOS
                                    // only allows changing it while the device is disabled. A
                                    // read-back other than JPOS_PN_ENABLED ends the block as a
                                    // failure.
                                    ctl.setPowerNotify(JposConst.JPOS_PN_ENABLED);
                                    if (ctl.getPowerNotify() == JposConst.JPOS_PN_ENABLED) {
                                        updateMessageList("setPowerNotify() ok.");
                                        if (debug)
                                            System.out.println(SequenceTestsCenter.getCurrentTime() + ": ScannerSequenceTest.doTest() setPowerNotify() ok");
                                    } else {
                                        break l1;
                                    }
                                } catch (JposException je) {
                                    updateMessageListError("setPowerNotify", "1", je);
                                    break l1;
                                }
                            }

                            if (!abortTest) {
                                try {
                                    // turn on the device because otherwise we cannot hear beeper and cannot use scanner
                                    ctl.setDeviceEnabled(true);
                                    if (ctl.getDeviceEnabled() == true) {
                                        out.write("setDeviceEnabled() ok.");
                                        if (debug)
                                            System.out.println(SequenceTestsCenter.getCurrentTime() + ": ScannerSequenceTest.doTest() setDeviceEnabled(true) ok");
                                    } else {
                                        break l1;
                                    }
                                } catch (JposException je) {
                                    updateMessageListError("setDeviceEnabled", "true", je);
                                    break l1;
                                }

                                if (!abortTest) {
                                    try {
                                        // on repairs, the order of these messages is changed.
                                        // Because the collected messages are chronologically sorted.
                                        updateMessageList("PhysicalDeviceDescription: '" + ctl.getPhysicalDeviceDescription() + "'");
                                        updateMessageList("PhysicalDeviceName       : '" + ctl.getPhysicalDeviceName() + "'");
                                        if (debug)
                                            System.out.println(SequenceTestsCenter.getCurrentTime() + ": ScannerSequenceTest.doTest() getPhysicalDeviceDescription/Name() ok");
                                    } catch (JposException je) {
                                        // this error message is for both functions ambiguous, but sorting order is then better
                                        updateMessageListError("getPhysicalDeviceDescription", "", je);
                                        break l1;
                                    }

                                    if (!abortTest) {
                                        try {
                                            // Data events must be enabled for dataOccurred to be
                                            // called. The read-back check ends the block if the
                                            // service did not accept the value.
                                            ctl.setDataEventEnabled(true);
                                            if (ctl.getDataEventEnabled() == true) {
                                                out.write("setDataEventEnabled() ok.");
                                                if (debug)
                                                    System.out.println(SequenceTestsCenter.getCurrentTime() + ": ScannerSequenceTest.doTest() setDataEventEnabled(true) ok");
                                            } else {
                                                break l1;
                                            }
                                        } catch (JposException je) {
                                            updateMessageListError("setDataEventEnabled", "true", je);
                                            break l1;
                                        }

                                        if (!abortTest) {
                                            try {
                                                // must be set after setDataEventEnabled(true), else
                                                // Exception
                                                ctl.setDecodeData(true);
                                                if (ctl.getDecodeData() == true) {
                                                    out.write("setDecodeData() ok.");
                                                    if (debug)
                                                        System.out.println(SequenceTestsCenter.getCurrentTime() + ": ScannerSequenceTest.doTest() setDecodeData(true) ok");
                                                } else {
                                                    break l1;
                                                }
                                            } catch (JposException je) {
                                                updateMessageListError("setDecodeData", "true", je);
                                                break l1;
                                            }

                                            if (!abortTest) {

                                                // Now we expect a lot of data-events.
                                                updateMessageUser(out.getSimpleTestModeText("Scanner.txt1") + " " + (((WaitForUserAction + 999) / 1000)) + out.getSimpleTestModeText("Scanner.txt2"));
                                                // The same prompt goes to the user and to the
                                                // message list. The wait is shown in whole seconds
                                                // rounded up: WaitForUserAction = 2500 gives (2500 +
                                                // 999) / 1000 = 3.
                                                updateMessageList(out.getSimpleTestModeText("Scanner.txt1") + " " + (((WaitForUserAction + 999) / 1000)) + out.getSimpleTestModeText("Scanner.txt2"));
                                                // No counts down once per pass. The post-decrement
                                                // compares the old value, so the loop runs No + 1
                                                // passes; No = 10 allows up to 11 one-second sleeps
                                                // before the countdown reaches -1.
                                                int No = (WaitForUserAction + 999) / 1000;
                                                while (true) {
                                                    try {
                                                        if ((No-- >= 0) && (abortTest == false)) {
                                                            // The wait ends at the first counted data event
                                                            // rather than after the full time.
                                                            if (numberOfDataEvents > 0) {
                                                                // we have data-events from the scanner. We want to give the user some time
                                                                // to test the scanner.
                                                                if (debug)
                                                                    System.out.println(SequenceTestsCenter.getCurrentTime() + ": ScannerSequenceTest.doTest() numberOfDataEvents=" + numberOfDataEvents);
                                                                break;
                                                            }
                                                            // An interrupt is swallowed below, so it only cuts
                                                            // one sleep short and the countdown continues with
                                                            // the already decremented No.
                                                            Thread.sleep(1000);
                                                        } else {
                                                            break;
                                                        }
                                                    } catch (InterruptedException e) {
                                                    }

                                                }

                                                // An abort here leaves the nested blocks normally,
                                                // so the common close at the end of the method runs
                                                // and 1 is returned.
                                                if (abortTest == true) {
                                                    // user has cancelled the test at the end of closing.
                                                } else if (numberOfDataEvents == 0) {
                                                    // I am afraid no data-events were polled from the scanner.
                                                    // repair-source is probably a jposDeviceName which is not helpful
                                                    try {
                                                        // Close failures are ignored on this and the other
                                                        // exit paths; the outcome depends only on the event
                                                        // counters and abortTest.
                                                        ctl.close();
                                                        if (debug)
                                                            System.out.println(SequenceTestsCenter.getCurrentTime() + ": ScannerSequenceTest.doTest() close() ok");
                                                    } catch (JposException e) {
                                                    }
                                                    updateMessageList(out.getSimpleTestModeText("Scanner.txt3"));
                                                    if (debug)
                                                        System.out.println(SequenceTestsCenter.getCurrentTime() + ": ScannerSequenceTest.doTest() test aborted: numberOfDataEvents=" + numberOfDataEvents);
                                                    // No scan within the wait time is reported as
                                                    // aborted (1), not as failed.
                                                    return (1);
                                                } else {
                                                    // tested OK
                                                    try {
                                                        ctl.close();
                                                        if (debug)
                                                            System.out.println(SequenceTestsCenter.getCurrentTime() + ": ScannerSequenceTest.doTest() close() ok");
                                                    } catch (JposException e) {
                                                    }
                                                    // Error events received at any time since the
                                                    // counters were reset turn a run with scans into a
                                                    // failure.
                                                    if (numberOfErrorEvents != 0) {
                                                        if (debug)
                                                            System.out.println(SequenceTestsCenter.getCurrentTime() + ": ScannerSequenceTest.doTest() test failed: numberOfErrorEvents=" + numberOfErrorEvents);
                                                        return (2);
                                                    }
                                                    if (debug)
                                                        System.out.println(SequenceTestsCenter.getCurrentTime() + ": ScannerSequenceTest.doTest() test successful");
                                                    return (0);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        try {
            // Reached by any break out of l1 or by an abort at one of the guards; the device is
            // closed before the result is chosen.
            ctl.close();
            if (debug)
                System.out.println(SequenceTestsCenter.getCurrentTime() + ": ScannerSequenceTest.doTest() close() ok");
        } catch (JposException e) {
        }
        // abortTest decides between aborted (1) and failed (2); a step failure while abortTest is
        // still false ends as 2.
        if (abortTest) {
            if (debug)
                System.out.println(SequenceTestsCenter.getCurrentTime() + ": ScannerSequenceTest.doTest() test aborted");
            return (1);
        }

        if (debug)
            System.out.println(SequenceTestsCenter.getCurrentTime() + ": ScannerSequenceTest.doTest() test failed");
        return (2);
    } // DoTest


    // ///////////////////////////////////////////////////////////////
    // event handling (registration has been done in doTest)
    //

    /**
     * Analyses the event data.
     */
    public void errorOccurred(ErrorEvent e) {
        // Only counts the event; doTest checks the count after the wait.
        numberOfErrorEvents++;
    } // errorOccurred


    /**
     * Analyses the event data.
     */
    public void dataOccurred(DataEvent e) {
        // The count is incremented before the try, so the wait loop can stop even if reading the
        // label throws. The label bytes become text with the platform default charset.
        // DataEventEnabled is set again because JavaPOS clears it when a data event is delivered;
        // without this, further scans would not be reported.
        numberOfDataEvents++;
        try {
            updateMessageList("Label  " + new String(ctl.getScanData()));
            ctl.setDataEventEnabled(true);
        } catch (JposException e1) {
        }
    } // dataOccurred


    /** Analyses the event data. */
    public void statusUpdateOccurred(StatusUpdateEvent e) {
        // Each status update, including power state changes enabled through PowerNotify, is
        // counted and passed on for logging.
        numberOfStatusUpdateEvents++;
        updateMessageListStatusUpdateEvent(e);
    } // statusUpdateOccurred

}
