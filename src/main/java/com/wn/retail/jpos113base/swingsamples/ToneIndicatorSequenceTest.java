/*
 * Runs a fixed JavaPOS ToneIndicator check and reports each step to the message list inherited
 * from CommonSequenceTest. The steps are open, claim, optional power notification, enable, setting
 * and reading back tone 1 pitch and duration, and finally sound. doTest drives these steps in
 * order inside a labeled block. Any failed step breaks out to a shared close, which returns 2, or
 * 1 when abortTest is set. The four listener methods are attached to the control at the start of
 * each run, and they count and log the service's events. A failed open returns 2 straight away,
 * without a close.
 */
package com.wn.retail.jpos113base.swingsamples;

import jpos.JposConst;
import jpos.JposException;
import jpos.ToneIndicator;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteEvent;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * Sequence test for the ToneIndicator device.
 * Returns 0 on success, 1 if the test was aborted and 2 if it failed.
 */
public class ToneIndicatorSequenceTest extends CommonSequenceTest implements ErrorListener,
        StatusUpdateListener, DirectIOListener, OutputCompleteListener
{
    public static final String SVN_REVISION = "$Revision: 2204 $";

    public static final String SVN_DATE = "$LastChangedDate:: 2010-05-06 14:04:45#$"; 

    /**
     * Counts the OutputCompleteEvents received during the current run; doTest zeroes it before the
     * listeners are attached.
     */
    private int numberOfOutputCompleteEvents = 0;

    /**
     * Counts the StatusUpdateEvents received during the current run, reset at the start of doTest.
     */
    private int numberOfStatusUpdateEvents = 0;

    /**
     * Counts the ErrorEvents received during the current run, reset at the start of doTest.
     */
    private int numberOfErrorEvents = 0;

    /**
     * Holds the control the run talks to; doTest replaces it with a new instance at the start of
     * each run, so this initial one only keeps the field non-null.
     */
    private ToneIndicator ctl = new ToneIndicator();

    /**
     * Returns JPOS_SUCCESS (0) only if every step passed and abortTest was false at each check.
     * Otherwise it returns 2 for a failure, or 1 when abortTest is true at the end. For example, a
     * claim that throws goes to the shared close and, with abortTest still false, yields 2.
     */
    @Override
    public int doTest()
    {
        // A fresh control per run means listeners added in an earlier run stay on the old instance
        // and cannot log events twice here.
        ctl = new ToneIndicator();

        // The counters are zeroed before the listeners are attached, so they cover only this run's
        // events.
        numberOfStatusUpdateEvents = 0;
        numberOfErrorEvents = 0;
        numberOfOutputCompleteEvents = 0;

        // Listeners are attached before open, so the control already has them when the service
        // starts delivering events.
        ctl.addStatusUpdateListener(this);
        ctl.addErrorListener(this);
        ctl.addDirectIOListener(this);
        ctl.addOutputCompleteListener(this);

        try
        {
            // If open throws, the catch returns 2 immediately; no close is attempted.
            ctl.open(openName);

            //$TODO Edit this for platform specific Output
            updateMessageList("------------- Open called: -------------");
            updateMessageList("DeviceControlDescription : '" + ctl.getDeviceControlDescription());
            updateMessageList("DeviceControlVersion     : " + ctl.getDeviceControlVersion());
            updateMessageList("State                    : " + ctl.getState());

            // Service and physical device properties are read only when the control reports an
            // opened state. A JposException from any of these getters lands in the same catch as a
            // failed open.
            if (ctl.getState() != JposConst.JPOS_S_CLOSED)
            {
                updateMessageList("DeviceServiceDescription : '" + ctl.getDeviceServiceDescription() + "'");
                updateMessageList("DeviceServiceVersion     : " + ctl.getDeviceServiceVersion());
                updateMessageList("PhysicalDeviceDescription: '" + ctl.getPhysicalDeviceDescription() + "'");
                updateMessageList("PhysicalDeviceName       : '" + ctl.getPhysicalDeviceName() + "'");

                updateMessageList(" ");
                updateMessageList("open() ok.");
                // Timestamped console tracing is printed only when debug is set; the message list
                // gets its own entry regardless.
                if (debug) System.out.println(SequenceTestsCenter.getCurrentTime() + ": ToneIndicatorSequenceTest.doTest() open(" + openName + ") ok"); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        catch (JposException je)
        {
            updateMessageListError("open", openName, je);
            if (debug) System.out.println(SequenceTestsCenter.getCurrentTime() + ": ToneIndicatorSequenceTest.doTest() test failed: could not open(" + openName + ")"); //$NON-NLS-1$ //$NON-NLS-2$
            return 2;
        }

        // The label sits on the if statement, so every break testblock jumps past it to the shared
        // close at the end, skipping all later steps. If abortTest is already true here, claim is
        // never tried and the method returns 1 after the close.
        testblock:
        if (!abortTest)
        { //--- 1. claim ---

            try
            {
                // Claim waits at most 3000 ms for exclusive access. If it returns but getClaimed
                // is false, the nested steps are skipped without a message and the run ends as a
                // failure.
                ctl.claim(3000);
                if (ctl.getClaimed())
                {
                    updateMessageList("claim() ok.");
                    if (debug) System.out.println(SequenceTestsCenter.getCurrentTime() + ": ToneIndicatorSequenceTest.doTest() claim() ok"); //$NON-NLS-1$  

                    if (!abortTest)
                    { //--- 2. Additional, individual test cases ---

                        boolean capPowerReporting = false;
                        try
                        {
                            // Any capability other than JPOS_PR_NONE counts as power reporting
                            // support; for example, JPOS_PR_STANDARD makes capPowerReporting true.
                            capPowerReporting = (ctl.getCapPowerReporting() != JposConst.JPOS_PR_NONE);
                            updateMessageList("getCapPowerReporting() ok."); //$NON-NLS-1$
                            if (debug) System.out.println(SequenceTestsCenter.getCurrentTime() + ": ToneIndicatorSequenceTest.doTest() getCapPowerReporting() ok"); //$NON-NLS-1$  
                        }
                        catch (JposException je)
                        {
                            // Unlike the read-back checks below, this failure is written to the
                            // message list before breaking out.
                            updateMessageListError("getCapPowerReporting", je);
                            break testblock;
                        }

                        if (!abortTest)
                        {
                            // Power notification is requested only when it is supported, and
                            // before setDeviceEnabled, because JavaPOS accepts PowerNotify changes
                            // only while the device is disabled.
                            if (capPowerReporting)
                            {
                                try
                                {
                                    ctl.setPowerNotify(JposConst.JPOS_PN_ENABLED);
                                    // The value is read back rather than trusting a setter that
                                    // returned normally. A mismatch breaks out without a message
                                    // and ends as a failure.
                                    if (ctl.getPowerNotify() == JposConst.JPOS_PN_ENABLED)
                                    {
                                        updateMessageList("setPowerNotify() ok."); //$NON-NLS-1$
                                        if (debug) System.out.println(SequenceTestsCenter.getCurrentTime() + ": ToneIndicatorSequenceTest.doTest() setPowerNotify() ok"); //$NON-NLS-1$  
                                    }
                                    else
                                    {
                                        //This specific test of the testrun was not successful!
                                        break testblock;
                                    }
                                }
                                catch (JposException je)
                                {
                                    updateMessageListError("setPowerNotify", "1", je); //$NON-NLS-1$ //$NON-NLS-2$
                                    break testblock;
                                }
                            }

                            if (!abortTest)
                            {
                                // set DeviceEnabled to true
                                try
                                {
                                    // Enabling must succeed before sound can be called. A false
                                    // read-back is a silent failure, like the power notify check.
                                    ctl.setDeviceEnabled(true);

                                    if (ctl.getDeviceEnabled())
                                    {
                                        updateMessageList("setDeviceEnabled() ok."); //$NON-NLS-1$
                                        if (debug) System.out.println(SequenceTestsCenter.getCurrentTime() + ": ToneIndicatorSequenceTest.doTest() setDeviceEnabled(true) ok"); //$NON-NLS-1$
                                    }
                                    else
                                    {
                                        //This specific test of the testrun was not successful!
                                        break testblock;
                                    }
                                }
                                catch (JposException je)
                                {
                                    updateMessageListError("setDeviceEnabled", "true", je); //$NON-NLS-1$ //$NON-NLS-2$
                                    break testblock;
                                }

                                if (!abortTest)
                                {
                                    try
                                    {
                                        // These properties are queried again with the device
                                        // enabled; an exception here ends the run through the
                                        // shared close.
                                        updateMessageList("PhysicalDeviceDescription: '" + ctl.getPhysicalDeviceDescription() + "'");
                                        updateMessageList("PhysicalDeviceName       : '" + ctl.getPhysicalDeviceName() + "'");
                                        if (debug) System.out.println(SequenceTestsCenter.getCurrentTime() + ": ToneIndicatorSequenceTest.doTest() getPhysicalDeviceDescription/Name() ok"); //$NON-NLS-1$  
                                    }
                                    catch (JposException je)
                                    {
                                        updateMessageListError("getPhysicalDeviceDescription", je);
                                        break testblock;
                                    }

                                    if (!abortTest)
                                    {
                                        // set Tone 1 pitch
                                        try
                                        {
                                            // JavaPOS gives Tone1Pitch in hertz. The service must
                                            // store exactly 440, so a rounded value also counts as
                                            // a failure.
                                            ctl.setTone1Pitch(440);

                                            if (ctl.getTone1Pitch() == 440)
                                            {
                                                updateMessageList("setTone1Pitch() ok."); //$NON-NLS-1$
                                                if (debug) System.out.println(SequenceTestsCenter.getCurrentTime() + ": ToneIndicatorSequenceTest.doTest() setTone1Pitch(440) ok"); //$NON-NLS-1$
                                            }
                                            else
                                            {
                                                //This specific test of the testrun was not successful!
                                                break testblock;
                                            }
                                        }
                                        catch (JposException je)
                                        {
                                            updateMessageListError("setTone1Pitch", "440", je); //$NON-NLS-1$ //$NON-NLS-2$
                                            break testblock;
                                        }

                                        if (!abortTest)
                                        {
                                            // set Tone 1 duration
                                            try
                                            {
                                                // JavaPOS gives Tone1Duration in milliseconds; 500
                                                // must read back unchanged.
                                                ctl.setTone1Duration(500);

                                                if (ctl.getTone1Duration() == 500)
                                                {
                                                    updateMessageList("setTone1Duration() ok."); //$NON-NLS-1$
                                                    if (debug) System.out.println(SequenceTestsCenter.getCurrentTime() + ": ToneIndicatorSequenceTest.doTest() setTone1Duration(500) ok"); //$NON-NLS-1$
                                                }
                                                else
                                                {
                                                    //This specific test of the testrun was not successful!
                                                    break testblock;
                                                }
                                            }
                                            catch (JposException je)
                                            {
                                                updateMessageListError("setTone1Duration", "500", je); //$NON-NLS-1$ //$NON-NLS-2$
                                                break testblock;
                                            }

                                            if (!abortTest)
                                            {
                                                // "sound" sounds the indicator
                                                try
                                                {
                                                    // JavaPOS sound takes the number of cycles and the
                                                    // wait in milliseconds between them, so this
                                                    // requests 5 cycles 50 ms apart with the tone values
                                                    // set above. If the service runs it asynchronously,
                                                    // completion arrives later through
                                                    // outputCompleteOccurred.
                                                    ctl.sound(5, 50);

                                                    updateMessageList("sound() ok."); //$NON-NLS-1$
                                                    if (debug) System.out.println(SequenceTestsCenter.getCurrentTime() + ": ToneIndicatorSequenceTest.doTest() sound(5,50) ok"); //$NON-NLS-1$  
                                                }
                                                catch (JposException je)
                                                {
                                                    updateMessageListError("sound", "5, 50", je); //$NON-NLS-1$ //$NON-NLS-2$
                                                    break testblock;
                                                }

                                                // This last abortTest check still decides the
                                                // result. If abortTest is set now, the success
                                                // return is skipped and the run ends with 1 even
                                                // though every step passed.
                                                if (!abortTest)
                                                { //IMPORTANT! - close MUST be called here, else the jpos service might not be closed

                                                    try
                                                    {
                                                        // A close failure is ignored here, so it cannot turn
                                                        // a passed run into a failure.
                                                        ctl.close();
                                                        if (debug) System.out.println(SequenceTestsCenter.getCurrentTime() + ": ToneIndicatorSequenceTest.doTest() close() ok"); //$NON-NLS-1$ 
                                                    }
                                                    catch (JposException e)
                                                    {
                                                        //Unimportant - not hinder test running
                                                    }

                                                    //from now on, all is ok! - because we successfully ran the tests above !
                                                    if (debug) System.out.println(SequenceTestsCenter.getCurrentTime() + ": ToneIndicatorSequenceTest.doTest() test successful"); //$NON-NLS-1$  
                                                    // JPOS_SUCCESS is 0, which matches the success code
                                                    // in the class description.
                                                    return JposConst.JPOS_SUCCESS;
                                                } //!abortTest
                                            } //!abortTest
                                        } //!abortTest
                                    } //!abortTest
                                } //!abortTest
                            } //!abortTest
                        } //!abortTest
                    } //!abortTest
                } //ctl.getClaimed
            }
            catch (JposException je)
            {
                // A claim exception is only logged; control then leaves the labeled block and
                // reaches the shared close.
                updateMessageListError("claim", "3000", je); //$NON-NLS-1$ //$NON-NLS-2$
            } //try-catch - claim
        } //!abortTest

        try
        {
            // Shared cleanup for every path that got past open without succeeding. Close
            // exceptions are swallowed, so the result depends only on abortTest.
            ctl.close();
            if (debug) System.out.println(SequenceTestsCenter.getCurrentTime() + ": ToneIndicatorSequenceTest.doTest() close() ok"); //$NON-NLS-1$  
        }
        catch (JposException e)
        {
            //Unimportant - no changes of return test-result value
        }
        // abortTest separates a plain failure from an abort: false returns 2, true returns 1.
        if (!abortTest)
        {
            if (debug) System.out.println(SequenceTestsCenter.getCurrentTime() + ": ToneIndicatorSequenceTest.doTest() test failed"); //$NON-NLS-1$  
            return 2;
        }
        else
        {
            if (debug) System.out.println(SequenceTestsCenter.getCurrentTime() + ": ToneIndicatorSequenceTest.doTest() test aborted"); //$NON-NLS-1$  
            return 1;
        }

    }

    // ------------------------------------------------------------------------
    // Events
    public void errorOccurred(ErrorEvent e)
    {
        // Counts each ErrorEvent the service posts for this control and hands it to the inherited
        // error-event logger.
        numberOfErrorEvents++;
        updateMessageListErrorEvent("Read error on ToneIndicator", e);
    }

    // ---------------------------------------------------------------

    public void statusUpdateOccurred(StatusUpdateEvent e)
    {
        // Each StatusUpdateEvent, including power state changes once PowerNotify is enabled, is
        // counted and passed to the inherited logger.
        numberOfStatusUpdateEvents++;
        updateMessageListStatusUpdateEvent(e);
    }

    // ---------------------------------------------------------------
    public void directIOOccurred(DirectIOEvent e)
    {
        // DirectIO events are only logged, not counted.
        updateMessageListDirectIOEvent(e);
    }

    public void outputCompleteOccurred(OutputCompleteEvent e)
    {
        // Counts each completed asynchronous output and logs its output ID, so the entry can be
        // matched to the request that produced it.
        numberOfOutputCompleteEvents++;
        updateMessageList("OUTPUT COMPLETE EVENT ID= " + e.getOutputID());
    }
}
