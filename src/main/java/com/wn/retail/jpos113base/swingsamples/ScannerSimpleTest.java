/*
 * Runs a shorter JavaPOS scanner check. doTest opens, claims and enables the scanner, enables data
 * events with decoding, and then waits ten one-second periods while the data and error callbacks
 * count events and print each label. The result is 0 when at least one label arrived and no error
 * event was counted, and 1 when no label arrived. It is 2 when error events were seen, or when a
 * setup step failed or was skipped because of abortTest. Each exit after a successful open closes
 * the device first.
 */
package com.wn.retail.jpos113base.swingsamples;

import jpos.JposConst;
import jpos.JposException;
import jpos.Scanner;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;

/**
 * Tests a device instance of a specific Scanner Service. 
 * <hr>
 * SVN $Revision: 11702 $<BR/>
 * SVN $LastChangedDate:: 2013-06-07 09:00:47#$
 */
public class ScannerSimpleTest extends CommonSimpleTest implements DataListener, ErrorListener {

    public static final String SVN_REVISION = "$Revision: 11702 $";
    public static final String SVN_DATE = "$LastChangedDate:: 2013-06-07 09:00:47#$";

    /** Inner test duration is 10 seconds. This is the number of milliseconds. */
    private static final int WaitForScan = 10000;
    /**
     * Replaced by a new control at the start of doTest; dataOccurred reads the label through this
     * field.
     */
    Scanner ctl = new Scanner();

    /** Class constructor. */
    public ScannerSimpleTest() {
        super();
    } // ScannerSimpleTest


    /**
     * Implementation of the basic test.
     * @return Test result: 0 = ok, 1 = aborted, 2 = failed.
     */
    @Override
    public int doTest() {
        // doTest disables the test-all button on entry and does not enable it again before
        // returning.
        buttonTestAll.setEnabled(false);
        numberOfErrorEvents = 0;
        numberOfDataEvents = 0;
        ctl = new Scanner();
        // The inherited writer is cast so that writeError and the localized prompt texts are
        // available.
        MessageWriterJpos out = (MessageWriterJpos)super.out;

        ctl.addDataListener(this);
        ctl.addErrorListener(this);
        try {
            // An open failure returns 2 without a close call.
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
            }
            // Unlike the guarded details above, "open() ok." is written even when the state reads
            // closed.
            out.write(" ");
            out.write("open() ok.");
        } catch (JposException je) {
            out.writeError("open", openName, je);
            return (2);
        }

        // leaving this block closes the device and reports a failed test
        l1: {
            if (!abortTest) {
                try {
                    // The timeout is in milliseconds. If the claim returns but getClaimed() is
                    // false, the block is left without an error message.
                    ctl.claim(3000);
                    if (ctl.getClaimed()) {
                        out.write("claim() ok.");
                    } else {
                        break l1;
                    }
                }
                catch (JposException je) {
                    out.writeError("claim", "3000", je);
                    break l1;
                }
                
                if (!abortTest) {
                    try {
                        ctl.clearInput();
                        out.write("clearInput() ok.");
                    } catch (JposException je) {
                        out.writeError("clearInput", null, je);
                        break l1;
                    }
                
                    if (!abortTest) {
                        try {
                            // turn on the device because otherwise we cannot hear beeper and cannot use scanner
                            ctl.setDeviceEnabled(true);
                            if (ctl.getDeviceEnabled() == true) {
                                out.write("setDeviceEnabled() ok.");
                            } else {
                                break l1;
                            }
                        } catch (JposException je) {
                            out.writeError("setDeviceEnabled", "true", je);
                            break l1;
                        }

                        if (!abortTest) {
                            try {
                                ctl.setDataEventEnabled(true);
                                if (ctl.getDataEventEnabled() == true) {
                                    out.write("setDataEventEnabled() ok.");
                                } else {
                                    break l1;
                                }
                            } catch (JposException je) {
                                out.writeError("setDataEventEnabled", "true", je);
                                break l1;
                            }

                            if (!abortTest) {
                                try {
                                    // must be set after setDataEventEnabled(true), else Exception
                                    ctl.setDecodeData(true);
                                    if (ctl.getDecodeData() == true) {
                                        out.write("setDecodeData() ok.");
                                    } else {
                                        break l1;
                                    }
                                } catch (JposException je) {
                                    out.writeError("setDecodeData", "true", je);
                                    break l1;
                                }

                                // Now we expect a lot of data-events.
                                int x;
                                // The prompt shows WaitForScan in seconds rounded up: (10000 +
                                // 999) / 1000 = 10, matching the ten loop passes below.
                                doWrite(out.getSimpleTestModeText("Scanner.txt1") + " " + (((WaitForScan + 999) / 1000)) + out.getSimpleTestModeText("Scanner.txt2"));
                                Thread.yield();
                                // The wait takes ten one-second sleeps unless abortTest is set.
                                // Arriving labels do not shorten it, and an interrupt only cuts a
                                // single sleep short.
                                for (x = 0; (x < 10) && (abortTest == false); x++) {
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                    }
                                }

                                boolean deviceEnabled = false;
                                try {
                                    deviceEnabled = ctl.getDeviceEnabled();
                                } catch (JposException e) {
                                }
                                // An abort during the wait does not change the verdict here. It is
                                // decided only by the counters: no label gives 1, and labels give
                                // 0, or 2 with error events.
                                if (numberOfDataEvents == 0) {
                                    // I am afraid no data-events were polled from the scanner.
                                    // repair-source is probably a jposDeviceName which is not helpful
                                    try {
                                        ctl.close();
                                    } catch (JposException e) {
                                    }
                                    doWrite(out.getSimpleTestModeText("Scanner.txt3"));
                                    return (1);
                                } else {
                                    try {
                                        ctl.close();
                                    } catch (JposException e) {
                                    }
                                    // Any counted error event makes the run fail even though
                                    // labels arrived.
                                    if (numberOfErrorEvents != 0)
                                        return (2);
                                    return (0);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached after a step failure or when abortTest stopped the setup; both cases are
        // reported as failed (2).
        try {
            ctl.close();
        } catch (JposException e) {
        }
        return (2);
    } // DoTest


    // ///////////////////////////////////////////////////////////////
    // event handling (registration has been done in doTest)
    //

    public void errorOccurred(ErrorEvent e) {
        // Only counts the event; doTest reads the count after the wait.
        numberOfErrorEvents++;
    } // errorOccurred

    /**
     * The counter fields are declared after the methods but initialised with the instance, and
     * doTest zeroes both before registering the listeners.
     */
    int numberOfErrorEvents = 0;


    public void dataOccurred(DataEvent e) {
        // The count is incremented before the try, so a label that cannot be read still counts.
        // DataEventEnabled is set again because JavaPOS clears it after delivering a data event;
        // without this, later scans would not be reported.
        numberOfDataEvents++;
        
    	try {
		   	doWrite("Label  " + new String(ctl.getScanData()));
            ctl.setDataEventEnabled(true);
    	} catch (JposException e1) {
    	}
    } // dataOccurred

    int numberOfDataEvents = 0;

}
