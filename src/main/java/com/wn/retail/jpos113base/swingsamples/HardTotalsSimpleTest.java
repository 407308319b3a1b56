/*
 * Runs an unattended JavaPOS HardTotals check: it opens the device named by openName, enables
 * power notification if the device supports it, claims and enables the device, then creates a
 * totals file, writes five bytes, reads them back and compares them. The steps in doTest are
 * nested inside a labelled block, so any failed step breaks out to one close and TEST_FAILED; only
 * a matching read-back reaches the early close and TEST_SUCCESSFUL. The inherited abortTest flag
 * is checked before each step. The listener callbacks log status-update and DirectIO events
 * through the shared MessageWriterJpos, and two static helpers convert between byte arrays and
 * strings with /xHH escapes.
 */
package com.wn.retail.jpos113base.swingsamples;

import jpos.HardTotals;
import jpos.JposConst;
import jpos.JposException;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * Class that contains an 'unattended' test of a JposDevice.<br>
 */
public class HardTotalsSimpleTest extends CommonSimpleTest implements StatusUpdateListener, DirectIOListener
{
    /** SubVersion revision number */
    public static final String SVN_REVISION = "$Revision: 2204 $";
    /** SubVersion date string */
    public static final String SVN_DATE     = "$LastChangedDate:: 2010-05-06 14:04:45#$";


    /** instance of the related jpos control */
    HardTotals ctl = new HardTotals();


    /**
     * Runs the test sequence; on failure or abort the control is closed before returning.<br>
     * @return TEST_SUCCESSFUL or TEST_FAILED
     */
    @Override
    public int doTest()
    {
        // Because each run builds a fresh control, the listeners added below are registered once
        // on this instance and no device state from an earlier run carries over.
        ctl = new HardTotals(); // maybe reinit, first call is from constructor
        // The inherited writer must really be a MessageWriterJpos, or this cast throws
        // ClassCastException before any device call.
        MessageWriterJpos out = (MessageWriterJpos) super.out;

        numberOfStatusUpdateEvents = 0; // reset for every SimpleTest run
        // Listeners are added before open, so events raised during open, claim and enable are
        // logged as well.
        ctl.addStatusUpdateListener(this);
        ctl.addDirectIOListener(this);

        // open...
        try
        {
            // If open throws, the test fails at once and close is never called.
            ctl.open (openName);
            out.write   ("------------- Open called: -------------");
            out.write   ("DeviceControlDescription : '"  + ctl.getDeviceControlDescription());
            out.write   ("DeviceControlVersion     : "   + ctl.getDeviceControlVersion());
            out.write   ("State                    : "   + ctl.getState());
            // Service and device properties are read only when open left the control in a state
            // other than closed.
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
            // A failure reading CapPowerReporting is swallowed and leaves capPowerReporting false,
            // so power notification is skipped instead of failing the test.
            try   { capPowerReporting = ctl.getCapPowerReporting() != JposConst.JPOS_PR_NONE; out.write ("getCapPowerReporting() ok."); }
            catch (JposException je) {}

            if (!abortTest)
            {
                // prepare to claim
                if (capPowerReporting)
                {
                    try
                    {
                        // An exception here is only logged and the test goes on, but a read-back
                        // other than JPOS_PN_ENABLED fails the test.
                        ctl.setPowerNotify(JposConst.JPOS_PN_ENABLED);
                        if (ctl.getPowerNotify() == JposConst.JPOS_PN_ENABLED)   { out.write ("setPowerNotify() ok."); }
                                                                            else { break test; }
                    }
                    catch (JposException je) { out.writeError("setPowerNotify", "1", je); }
                }

                if (!abortTest)
                {
                    // claim...
                    try
                    {
                        // Waits up to 3000 ms for exclusive access, and the claim counts only if
                        // getClaimed reports true afterwards.
                        ctl.claim (3000);
                        if (ctl.getClaimed())   { out.write ("claim() ok."); }
                                   else         { break test;                }
                    }
                    catch (JposException je) { out.writeError("claim", "3000", je); break test; }


                    if (!abortTest)
                    {
                        // set DeviceEnabled
                        try
                        {
                            // The device must be enabled before the file operations, and a
                            // read-back of false fails the test.
                            ctl.setDeviceEnabled(true);
                            if (ctl.getDeviceEnabled()) { out.write ("setDeviceEnabled() ok."); }
                                                   else { break test; }
                        }
                        catch (JposException je) { out.writeError("setDeviceEnabled", "true", je); break test; }

                        if (!abortTest)
                        {
                            // -----    called interactive methods   ----- //

                            int [] htFile = new int[] {0};
                            try
                            {
                                // Each file step first writes a mode text looked up by key, then
                                // calls the device.
                                doWrite(out.getSimpleTestModeText("HardTotals.txt1"));
                                // create gets the file name, a one-element array that receives the
                                // new file handle in htFile[0], a size of 2000 and errorDetection
                                // false; write and read then use that handle.
                                ctl.create("schlaui", htFile, 2000, false);
                                out.write("create() ok.");
                            }
                            catch (JposException je) { out.writeError("create", "schlaui, {0}, 2000, false", je); break test; }

                            if (!abortTest)
                            {
                                try
                                {
                                    doWrite(out.getSimpleTestModeText("HardTotals.txt2"));
                                    // The bytes of "ZAGAR" are written at offset 0; String2ByteArr
                                    // with maxCount 5 copies each letter unchanged because none of
                                    // them is '/' or a backslash.
                                    ctl.write(htFile[0], String2ByteArr("ZAGAR", 5), 0, 5);
                                    out.write("write(\"ZAGAR\") ok.");
                                }
                                catch (JposException je) { out.writeError("write", htFile[0] + ", ZAGAR, 0, 5", je); break test; }

                                if (!abortTest)
                                {
                                    // The buffer is exactly as long as the five bytes written, so
                                    // the read covers just those bytes.
                                    byte [] data = new byte[5];
                                    try
                                    {
                                        doWrite(out.getSimpleTestModeText("HardTotals.txt3"));
                                        ctl.read(htFile[0], data, 0, 5);
                                        out.write("read(): " + ByteArr2String(data));
                                    }
                                    catch (JposException je) { out.writeError("read", "schlaui, {0}, 2000, false", je); break test; }

                                    if (!abortTest)
                                    {
                                        doWrite(out.getSimpleTestModeText("HardTotals.txt4"));
                                        // ByteArr2String turns the bytes back into text, so only
                                        // an exact "ZAGAR" passes; any byte below 0x20 would show
                                        // up as an escape and fail the compare.
                                        if (ByteArr2String(data).equals("ZAGAR"))
                                        {
                                            doWrite(out.getSimpleTestModeText("HardTotals.txt5"));
                                            // If an abort arrives after a successful compare, the
                                            // file is not deleted and the run ends through the
                                            // failing close below.
                                            if (!abortTest)
                                            {

                                                try
                                                {
                                                    // On this path a failed delete is logged but does
                                                    // not change the result.
                                                    ctl.delete("schlaui");
                                                    out.write("delete() ok.");
                                                }
                                                catch (JposException je) { out.writeError("delete", "schlaui", je); }

                                                // -----    close ...
                                                try
                                                {
                                                    ctl.close();
                                                }
                                                catch (JposException je) { /* ignore*/  }

                                                // This is the only place that returns success, and
                                                // the control is already closed here.
                                                return ISequenceTest.TEST_SUCCESSFUL;
                                            }
                                        }
                                        else
                                        {
                                            // On a mismatch the file is still deleted, then
                                            // control falls through to the common close and
                                            // TEST_FAILED.
                                            doWrite(out.getSimpleTestModeText("HardTotals.txt6"));
                                            try
                                            {
                                                ctl.delete("schlaui");
                                                out.write("delete() ok.");
                                            }
                                            catch (JposException je) { out.writeError("delete", "schlaui", je); }

                                        }
                                    }
                                }

                            }

                        }
                    }
                }
            }
        }

        try
        {
            // Every break out of the test block, and every abort, ends here; close errors are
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
        // The count belongs to one run, since doTest resets it before registering the listener.
        numberOfStatusUpdateEvents++;
        MessageWriterJpos out = (MessageWriterJpos) super.out;
        out.writeStatusUpdateEvent(e);

    }

    /** number of received StatusUpdateEvents */
    int numberOfStatusUpdateEvents = 0;


    // ------------------------------------------------------------------
    // ---   DirectIOListener   ----------------------

    /** receive method for vendor specific DirectIO events */
    public void directIOOccurred(DirectIOEvent e)
    {
        MessageWriterJpos out = (MessageWriterJpos) super.out;

        out.writeDirectIOEvent(e);
    }





	//Utility functions:
	// converts a string to bytes, "/xHH" sequences are taken as hex byte values
	private static byte [] String2ByteArr(String S, int maxCount)
	{
	     // The output always holds exactly maxCount bytes, and positions that are never written
	     // stay zero.
	     byte [] b = new byte [maxCount];

	     int i = 0, j = 0;
	     int len = S.length();
	     // i indexes the source string and j the output; an escape uses four source characters but
	     // produces a single byte.
	     while (i < len && i < maxCount)
	     {
	         int ch = S.charAt(i);
	         // Plain characters are copied as their low eight bits. A '/' always takes the escape
	         // branch, while a backslash does so only when at least three more characters follow
	         // it.
	         if (ch != '/' && (ch != 0x5C || i+3 >= len)) b[j++] = (byte) ch; //0x5C = BackSlash
	         else
	         {
	             ch = S.charAt(i+1);
	             // A '/' or backslash that is not followed by 'x' yields a literal '/'.
	             if (ch != 'x') b[j++] = '/';
	             else
	             {
	                 int val1 = 0;
	                 ch = S.charAt(i+2);
	                 // Hex digits may be 0-9, a-f or A-F; for example 'B' gives 11.
	                 if (ch <= '9' && ch >= '0')  val1 = ch - '0';
	                 else
	                 if (ch <= 'f' && ch >= 'a')  val1 = ch + 10 - 'a';
	                 else
	                 if (ch <= 'F' && ch >= 'A')  val1 = ch + 10 - 'A';
	                 else
	                 {
	                     // An invalid first digit emits '/' and advances by one character only, so
	                     // the 'x' and the characters after it are then handled as ordinary
	                     // characters.
	                     b[j++] = '/';  // falscher HEX wert
	                     i++;
	                     continue;
	                 }

	                 int val2 = 0;
	                 ch = S.charAt(i+3);
	                 if (ch <= '9' && ch >= '0')  val2 = ch - '0';
	                 else
	                 if (ch <= 'f' && ch >= 'a')  val2 = ch + 10 - 'a';
	                 else
	                 if (ch <= 'F' && ch >= 'A')  val2 = ch + 10 - 'A';
	                 else
	                 {
	                     b[j++] = '/';  // falscher HEX wert
	                     i++;
	                     continue;
	                 }

	                 // Example: "/x4A" gives 16*4 + 10 = 74; i advances by three here and by one
	                 // more at the end of the loop, which skips all four characters.
	                 b[j++] = (byte) (16 * val1 + val2);
	                 i += 3;
	             }
	         }
	         i++;
	     }
	     while (i < b.length) b[i++] = 0;
	     return b;
	}


	private static String ByteArr2String(byte [] b)
	{
		StringBuffer SB = new StringBuffer();


		for (int i = 0; i < b.length; i++)
		{
			// Masking with 0xff treats the byte as unsigned 0..255, so only the values 0x00..0x1F
			// are escaped.
			if ((b[i] & 0x00ff) < 0x20)
			{
				String S = Integer.toHexString((b[i] & 0x00ff));
				SB.append("/x");
				// Pads to two hex digits: 0x05 becomes "/x05" and 0x1b becomes "/x1b", because
				// toHexString uses lowercase letters.
				if (S.length() == 1) SB.append("0");
				SB.append(S);
			}
			else
			{
				SB.append((char) b[i]);
			}
		}
		return SB.toString();
	}


}
