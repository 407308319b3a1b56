/*
 * Runs a fixed JavaPOS check against a LineDisplay and reports each step through the inherited
 * message list, returning 0 for pass, 1 for abort and 2 for failure. doTest first looks up the
 * registry entry for openName, and if its "uses" property names a scale it opens, claims and
 * enables that scale before the display. It then opens, claims, power-enables and enables the
 * display, reads device info, runs an internal health check, clears it and writes text to every
 * row. The inherited abortTest flag is polled between steps, and every exit closes whatever was
 * opened. statusUpdateOccurred runs on the JavaPOS event side and feeds status events into the
 * same message list while the sequence runs.
 */
package com.wn.retail.jpos113base.swingsamples;

import jpos.JposConst;
import jpos.JposException;
import jpos.LineDisplay;
import jpos.Scale;
import jpos.config.JposEntry;
import jpos.config.JposEntryRegistry;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;
import jpos.loader.JposServiceLoader;
import jpos.loader.JposServiceManager;

/**
 * LineDisplay device test sequence.
 * 
 * This class contains a sequence of JavaPOS calls, that will be sent to a LineDisplay device.
 * <p>
 * Note: Exceptions will be caught and reported in the message list.
 * <p>
 * Currently the statusUpdateOccurred() listener interface is the only callback interface implemented
 * for {@link LineDisplay}.
 */
public class LineDisplaySequenceTest extends CommonSequenceTest implements StatusUpdateListener
{
  // ---------------------------------------------------------------------------
  // public final static
  // ---------------------------------------------------------------------------

  /**
   * SVN revision of this class.
   */
  public final static String SVN_REVISION = "$Revision: 2204 $";

  /**
   * SVN date of last change of this class
   */
  public final static String SVN_DATE = "$LastChangedDate:: 2010-05-06 14:04:45#$";

  // ---------------------------------------------------------------------------
  // private attributes
  // ---------------------------------------------------------------------------

  /**
   * Counts the number of status update events.
   */
  private int numberOfStatusUpdateEvents = 0;

  /**
   * ControlObject {@link LineDisplay}
   */
  private LineDisplay ctl = new LineDisplay();

  /**
   * Implements the LineDisplay sequence test.
   * <p>
   * All exceptions will be caught and reported in the message list.
   * 
   * @return 0 if the test passed, 1 if it was aborted, 2 if it failed
   */
  @Override
  public int doTest()
  {
    // prepare and open lineDisplay
    numberOfStatusUpdateEvents = 0;
    // A fresh control object per run means the listener below is registered exactly once on the
    // instance used in this run, rather than piling up on an object reused across runs.
    ctl = new LineDisplay();
    ctl.addStatusUpdateListener(this);

    // needed for additional device
    boolean useAdditionalDevice = false;
    // Stays null unless the registry entry asks for a scale; every later close of it is guarded by
    // useAdditionalDevice so the null is never dereferenced.
    Scale ctlScale = null;

    // check if the openName requires an additional device like scale, etc
    JposServiceManager jposServiceManager = JposServiceLoader.getManager();
    JposEntryRegistry registry = jposServiceManager.getEntryRegistry();
    JposEntry jposEntry = registry.getJposEntry(openName);
    // String concatenation turns a null into the text "null", so both a missing registry entry and
    // a missing "uses" value end up as "null" and skip the additional-device block below.
    String usesDevice = "" + (jposEntry == null ? null : jposEntry.getPropertyValue("uses"));
    if (usesDevice.compareToIgnoreCase("null") != 0)
    {
      // The value must have the form category.openName; for example "scale.MyScale" gives category
      // "scale" and open name "MyScale", split at the first dot.
      String additionalDevCat = usesDevice.substring(0, usesDevice.indexOf('.'));
      String additionalDevOpenName = usesDevice.substring(usesDevice.indexOf('.') + 1);

      // additional device required
      if (additionalDevCat.compareToIgnoreCase("scale") == 0)
      {
        // Set only after the category matched "scale", so later cleanup closes the scale only when
        // one was actually created.
        useAdditionalDevice = true;
        // prepare additional device
        ctlScale = new Scale();

        // open scale device
        try
        {
          ctlScale.open(additionalDevOpenName);
          updateMessageList("------------- Opening required device '" + additionalDevOpenName + "' : -------------");
          updateMessageList("DeviceControlDescription : '" + ctlScale.getDeviceControlDescription());
          updateMessageList("DeviceControlVersion     : " + ctlScale.getDeviceControlVersion());
          updateMessageList("State                    : " + ctlScale.getState());
          // Service and physical device properties are read only when open left the control out of
          // the closed state, since they are not available on a closed control.
          if (ctlScale.getState() != JposConst.JPOS_S_CLOSED)
          {
            updateMessageList("DeviceServiceDescription : '" + ctlScale.getDeviceServiceDescription() + "'");
            updateMessageList("DeviceServiceVersion     : " + ctlScale.getDeviceServiceVersion());
            updateMessageList("PhysicalDeviceDescription: '" + ctlScale.getPhysicalDeviceDescription() + "'");
            updateMessageList("PhysicalDeviceName       : '" + ctlScale.getPhysicalDeviceName() + "'");
            updateMessageList(" ");
            updateMessageList("open() for required scale ok.");
            if (debug)
            {
              System.out.println(SequenceTestsCenter.getCurrentTime()
                  + ": LineDisplaySequenceTest.doTest() required scale open(" + additionalDevOpenName + ") ok");
            }
          }
        }
        catch (JposException je)
        {
          updateMessageListError("open(" + additionalDevOpenName + ") for required scale", je);
          if (debug)
          {
            System.out.println(SequenceTestsCenter.getCurrentTime()
                + ": LineDisplaySequenceTest.doTest() test failed: could not open required scale("
                + additionalDevOpenName + ")");
          }
          // The scale failed to open, so there is nothing to close and the test ends as failed at
          // once.
          return 2;
        }

        // are we aborted?
        if (abortTest)
        {
          try
          {
            // The scale is open but not claimed, so close alone releases it; errors during this
            // cleanup are deliberately swallowed so the abort result is still returned.
            ctlScale.close();
            if (debug)
            {
              System.out.println(SequenceTestsCenter.getCurrentTime()
                  + ": LineDisplaySequenceTest.doTest() required scale close() ok");
            }
          }
          catch (JposException jef)
          {
            // ignore all
          }
          if (debug)
          {
            System.out.println(SequenceTestsCenter.getCurrentTime()
                + ": LineDisplaySequenceTest.doTest() test aborted");
          }
          return 1;
        }

        // claim the required device
        try
        {
          // The argument is the claim timeout in milliseconds, so the call waits up to 3000 ms for
          // another holder to release the scale.
          ctlScale.claim(3000);
          // A claim call that returns normally is double-checked through the Claimed property, and
          // a false value is treated like a failed claim.
          if (!ctlScale.getClaimed())
          {
            // we have not claimed device
            // clean up
            try
            {
              ctlScale.close();
              if (debug)
              {
                System.out.println(SequenceTestsCenter.getCurrentTime()
                    + ": LineDisplaySequenceTest.doTest() required scale close() ok");
              }
            }
            catch (JposException jec)
            {
              // ignore all
            }
            if (debug)
            {
              System.out.println(SequenceTestsCenter.getCurrentTime()
                  + ": LineDisplaySequenceTest.doTest() test failed (required scale is not claimed)");
            }
            // No message is added to the list on this path; only the debug output records why the
            // scale was not claimed.
            return 2;
          }
          updateMessageList("claim() for required scale ok.");
          if (debug)
          {
            System.out.println(SequenceTestsCenter.getCurrentTime()
                + ": LineDisplaySequenceTest.doTest() required scale claim() ok");
          }
        }
        catch (JposException je)
        {
          updateMessageListError("claim(3000) for required scale", je);
          // clean up
          try
          {
            ctlScale.close();
            if (debug)
            {
              System.out.println(SequenceTestsCenter.getCurrentTime()
                  + ": LineDisplaySequenceTest.doTest() required scale close() ok");
            }
          }
          catch (JposException jec)
          {
            // ignore all
          }
          if (debug)
          {
            System.out.println(SequenceTestsCenter.getCurrentTime()
                + ": LineDisplaySequenceTest.doTest() test failed: could not claim required scale");
          }
          return 2;
        }

        // are we aborted?
        if (abortTest)
        {
          try
          {
            ctlScale.close();
            if (debug)
            {
              System.out.println(SequenceTestsCenter.getCurrentTime()
                  + ": LineDisplaySequenceTest.doTest() required scale close() ok");
            }
          }
          catch (JposException jef)
          {
            // ignore all
          }
          if (debug)
          {
            System.out.println(SequenceTestsCenter.getCurrentTime()
                + ": LineDisplaySequenceTest.doTest() test aborted");
          }
          return 1;
        }

        try
        {
          // set DeviceEnabled
          ctlScale.setDeviceEnabled(true);
          // As with claim, the DeviceEnabled property is read back so a silently ignored enable
          // still ends the test as failed.
          if (!ctlScale.getDeviceEnabled())
          {
            // we have not enabled device
            // clean up
            try
            {
              ctlScale.close();
              if (debug)
              {
                System.out.println(SequenceTestsCenter.getCurrentTime()
                    + ": LineDisplaySequenceTest.doTest() required scale close() ok");
              }
            }
            catch (JposException jec)
            {
              // ignore all
            }
            if (debug)
            {
              System.out
                  .println(SequenceTestsCenter.getCurrentTime()
                      + ": LineDisplaySequenceTest.doTest() test failed (required scale is not enabled)");
            }
            return 2;
          }
          updateMessageList("setDeviceEnabled() for required scale ok.");
          if (debug)
          {
            System.out.println(SequenceTestsCenter.getCurrentTime()
                + ": LineDisplaySequenceTest.doTest() required scale setDeviceEnabled(true) ok");
          }
        }
        catch (JposException je)
        {
          updateMessageListError("setDeviceEnabled(true) for required scale", je);
          // clean up
          try
          {
            ctlScale.close();
            if (debug)
            {
              System.out.println(SequenceTestsCenter.getCurrentTime()
                  + ": LineDisplaySequenceTest.doTest() required scale close() ok");
            }
          }
          catch (JposException jec)
          {
            // ignore all
          }
          if (debug)
          {
            System.out.println(SequenceTestsCenter.getCurrentTime()
                + ": LineDisplaySequenceTest.doTest() test failed: could not enable required scale");
          }
          return 2;
        }
      }
      else
      {
        // Any category other than scale is only reported; no device is opened and
        // useAdditionalDevice stays false, so the display sequence runs without it.
        updateMessageList("Enabling additional required device for " + additionalDevCat + " is not yet implemented.");
        updateMessageList("Test procedure for '" + openName + "' will proceed but will likely fail...");
        if (debug)
        {
          System.out.println(SequenceTestsCenter.getCurrentTime()
              + ": LineDisplaySequenceTest.doTest() enabling additional required device for " + additionalDevCat
              + " is not yet implemented");
        }
      }
      updateMessageList(""); // add newline
    }

    // open lineDisplay
    try
    {
      // From here on the display is opened after any required scale is already enabled, so a
      // display service that relies on that scale finds it ready.
      ctl.open(openName);
      updateMessageList("------------- Open called: -------------");
      updateMessageList("DeviceControlDescription : '" + ctl.getDeviceControlDescription());
      updateMessageList("DeviceControlVersion     : " + ctl.getDeviceControlVersion());
      updateMessageList("State                    : " + ctl.getState());
      if (ctl.getState() != JposConst.JPOS_S_CLOSED)
      {
        updateMessageList("DeviceServiceDescription : '" + ctl.getDeviceServiceDescription() + "'");
        updateMessageList("DeviceServiceVersion     : " + ctl.getDeviceServiceVersion());
        updateMessageList("PhysicalDeviceDescription: '" + ctl.getPhysicalDeviceDescription() + "'");
        updateMessageList("PhysicalDeviceName       : '" + ctl.getPhysicalDeviceName() + "'");
        updateMessageList(" ");
        updateMessageList("open() ok.");
        if (debug)
        {
          System.out.println(SequenceTestsCenter.getCurrentTime() + ": LineDisplaySequenceTest.doTest() open("
              + openName + ") ok");
        }
      }
    }
    catch (JposException je)
    {
      // On an open failure the display itself needs no close, but a scale enabled above must still
      // be closed before returning 2.
      updateMessageListError("open", openName, je);
      // close additional device
      if (useAdditionalDevice)
      {
        try
        {
          ctlScale.close();
          if (debug)
          {
            System.out.println(SequenceTestsCenter.getCurrentTime()
                + ": LineDisplaySequenceTest.doTest() required scale close() ok");
          }
        }
        catch (JposException jec)
        {
          // ignore all
        }
      }
      if (debug)
      {
        System.out.println(SequenceTestsCenter.getCurrentTime()
            + ": LineDisplaySequenceTest.doTest() test failed: could not open(" + openName + ")");
      }
      return 2;
    }

    // any failure or abort leaves this block and continues with the clean up below
    cleanup:
    {
      // are we aborted?
      if (abortTest)
      {
        // Every break out of this labelled block skips the success return at its end and lands in
        // the shared cleanup after it, which closes both devices and decides between abort and
        // failure.
        break cleanup;
      }

      // claim the device
      try
      {
        // Same 3000 ms claim timeout as for the scale; a false Claimed property breaks out without
        // a list message and is later reported as failed unless an abort was requested.
        ctl.claim(3000);
        if (!ctl.getClaimed())
        {
          // we have not claimed device
          break cleanup;
        }
        updateMessageList("claim() ok.");
        if (debug)
        {
          System.out.println(SequenceTestsCenter.getCurrentTime() + ": LineDisplaySequenceTest.doTest() claim() ok");
        }
      }
      catch (JposException je)
      {
        updateMessageListError("claim", "3000", je);
        break cleanup;
      }

      // are we aborted?
      if (abortTest)
      {
        break cleanup;
      }

      // request power notification?
      boolean capPowerReporting = false;
      try
      {
        // check if power should be noticed
        capPowerReporting = (ctl.getCapPowerReporting() != JposConst.JPOS_PR_NONE);
        updateMessageList("getCapPowerReporting() ok.");
        if (debug)
        {
          System.out.println(SequenceTestsCenter.getCurrentTime()
              + ": LineDisplaySequenceTest.doTest() getCapPowerReporting() ok");
        }
      }
      catch (JposException je)
      {
        updateMessageListError("getCapPowerReporting", je);
        break cleanup;
      }

      // are we aborted?
      if (abortTest)
      {
        break cleanup;
      }

      // set power notification?
      try
      {
        // get power notification if possible
        if (capPowerReporting)
        {
          // PowerNotify may only be set while the device is disabled, so this step has to come
          // before setDeviceEnabled; a read-back value other than enabled counts as failure.
          ctl.setPowerNotify(JposConst.JPOS_PN_ENABLED);
          if (ctl.getPowerNotify() != JposConst.JPOS_PN_ENABLED)
          {
            break cleanup;
          }
          updateMessageList("setPowerNotify() ok.");
          if (debug)
          {
            System.out.println(SequenceTestsCenter.getCurrentTime()
                + ": LineDisplaySequenceTest.doTest() setPowerNotify() ok");
          }
        }
      }
      catch (JposException je)
      {
        updateMessageListError("setPowerNotify", JposConst.JPOS_PN_ENABLED + "", je);
        break cleanup;
      }

      // are we aborted?
      if (abortTest)
      {
        break cleanup;
      }

      // set DeviceEnabled
      try
      {
        // Enabling last lets the service deliver power status events, which arrive through
        // statusUpdateOccurred, from this point on.
        ctl.setDeviceEnabled(true);
        if (!ctl.getDeviceEnabled())
        {
          // we have not enabled device
          break cleanup;
        }
        updateMessageList("setDeviceEnabled() ok.");
        if (debug)
        {
          System.out.println(SequenceTestsCenter.getCurrentTime()
              + ": LineDisplaySequenceTest.doTest() setDeviceEnabled(true) ok");
        }
      }
      catch (JposException je)
      {
        updateMessageListError("setDeviceEnabled", "true", je);
        break cleanup;
      }

      // are we aborted?
      if (abortTest)
      {
        break cleanup;
      }

      // print device information
      try
      {
        // These properties were already printed after open; they are printed again here once the
        // device is claimed and enabled.
        updateMessageList("PhysicalDeviceDescription: '" + ctl.getPhysicalDeviceDescription() + "'");
        updateMessageList("PhysicalDeviceName       : '" + ctl.getPhysicalDeviceName() + "'");
        if (debug)
        {
          System.out.println(SequenceTestsCenter.getCurrentTime()
              + ": LineDisplaySequenceTest.doTest() getPhysicalDeviceDescription/Name() ok");
        }
      }
      catch (JposException je)
      {
        updateMessageListError("getPhysicalDeviceDescription", je);
        break cleanup;
      }

      // are we aborted?
      if (abortTest)
      {
        break cleanup;
      }

      // check device health (internal)
      try
      {
        // The internal check runs in the service without affecting the display contents; its
        // result text is copied into the message list before the ok line.
        ctl.checkHealth(JposConst.JPOS_CH_INTERNAL);
        updateMessageList(ctl.getCheckHealthText());
        updateMessageList("checkHealth(\"INTERNAL\") ok.");
        if (debug)
        {
          System.out.println(SequenceTestsCenter.getCurrentTime()
              + ": LineDisplaySequenceTest.doTest() checkHealth('INTERNAL') ok");
        }
      }
      catch (JposException je)
      {
        updateMessageListError("checkHealth", JposConst.JPOS_CH_INTERNAL + "", je);
        break cleanup;
      }

      // are we aborted?
      if (abortTest)
      {
        break cleanup;
      }

      // clear text
      try
      {
        ctl.clearText();
        updateMessageList("clearText() ok.");
        if (debug)
        {
          System.out.println(SequenceTestsCenter.getCurrentTime() + ": LineDisplaySequenceTest.doTest() clearText() ok");
        }
      }
      catch (JposException je)
      {
        updateMessageListError("clearText", je);
        break cleanup;
      }

      // are we aborted?
      if (abortTest)
      {
        break cleanup;
      }

      // write some text
      int rows = 0;
      int i = 0;
      int loopNo = 0;
      // Two texts of 20 characters each; each one is written to every row in turn.
      String[] textToDisplay = {
          "Hello World..0ABCDEF",
          "\u00db\u00db\u00db\u00db\u00db\u00db\u00db\u00db\u00db\u00db\u00db\u00db\u00db\u00db\u00db\u00db\u00db\u00db\u00db\u00db" };
      try
      {
        // The row count drives the loop below; if it were zero no text would be written and the
        // step would still report ok.
        rows = ctl.getRows();
        if (debug)
        {
          System.out.println(SequenceTestsCenter.getCurrentTime() + ": LineDisplaySequenceTest.doTest() getRows() ok");
        }
      }
      catch (JposException je)
      {
        updateMessageListError("getRows", je);
        break cleanup;
      }

      try
      {
        // With 2 rows and 2 texts this makes four displayTextAt calls, row 0 and 1 for the first
        // text, a one-second pause, then row 0 and 1 for the second; no pause follows the last
        // text.
        for (loopNo = 0; loopNo < textToDisplay.length; loopNo++)
        {
          // Checking abortTest inside the row loop stops writing further rows as soon as an abort
          // is requested, while the outer loop still runs to its end and the abort check after it
          // breaks out.
          for (i = 0; (i < rows) && !abortTest; i++)
          {
            // Each call writes at column 0 of row i, and the last argument 0 selects the plain
            // text attribute with no blinking or reverse video.
            ctl.displayTextAt(i, 0, textToDisplay[loopNo], 0);
          }
          if (loopNo + 1 < textToDisplay.length)
          {
            try
            {
              // The pause keeps each text visible long enough to be seen before the next one
              // overwrites the same rows.
              Thread.sleep(1000);
            }
            catch (InterruptedException i1)
            {
              // ignore exception
            }
          }
        }
        updateMessageList("displayTextAt() ok.");
        if (debug)
        {
          System.out.println(SequenceTestsCenter.getCurrentTime()
              + ": LineDisplaySequenceTest.doTest() displayAt() ok");
        }
      }
      catch (JposException je)
      {
        // i and loopNo are declared outside the loops so the error message can name the row and
        // text that were being written when the call threw.
        updateMessageListError("displayTextAt", i + ", 0, " + textToDisplay[loopNo] + ", 0", je);
        break cleanup;
      }

      // are we aborted?
      if (abortTest)
      {
        break cleanup;
      }

      // close ctl
      try
      {
        // The success path does its own close here because the return below skips the shared
        // cleanup after the labelled block.
        ctl.close();
        if (debug)
        {
          System.out.println(SequenceTestsCenter.getCurrentTime() + ": LineDisplaySequenceTest.doTest() close() ok");
        }
      }
      catch (JposException jef)
      {
        // ignore all
      }
      // close additional device
      if (useAdditionalDevice)
      {
        try
        {
          // The scale is closed after the display, reversing the order in which they were opened.
          ctlScale.close();
          if (debug)
          {
            System.out.println(SequenceTestsCenter.getCurrentTime()
                + ": LineDisplaySequenceTest.doTest() required scale close() ok");
          }
        }
        catch (JposException jef)
        {
          // ignore all
        }
      }

      // test ok
      if (debug)
      {
        System.out.println(SequenceTestsCenter.getCurrentTime()
            + ": LineDisplaySequenceTest.doTest() test successful");
      }
      // Reached only when every step inside the labelled block succeeded with no abort requested.
      return 0;
    }

    // clean up: close ctl
    try
    {
      // Only reached through a break out of the labelled block; close is attempted whatever state
      // the display was left in, and its errors are ignored so the result below is still returned.
      ctl.close();
      if (debug)
      {
        System.out.println(SequenceTestsCenter.getCurrentTime() + ": LineDisplaySequenceTest.doTest() close() ok");
      }
    }
    catch (JposException jef)
    {
      // ignore all
    }
    // close additional device
    if (useAdditionalDevice)
    {
      try
      {
        // The scale is still closed when the display failed, as it was opened and enabled before
        // the display.
        ctlScale.close();
        if (debug)
        {
          System.out.println(SequenceTestsCenter.getCurrentTime()
              + ": LineDisplaySequenceTest.doTest() required scale close() ok");
        }
      }
      catch (JposException jef)
      {
        // ignore all
      }
    }

    // we are aborted?
    if (abortTest)
    {
      // test aborted
      if (debug)
      {
        System.out.println(SequenceTestsCenter.getCurrentTime() + ": LineDisplaySequenceTest.doTest() test aborted");
      }
      // An abort wins over failure, so a step that broke out for some other reason while abortTest
      // was already set also reports 1.
      return 1;
    }

    // test failed
    if (debug)
    {
      System.out.println(SequenceTestsCenter.getCurrentTime() + ": LineDisplaySequenceTest.doTest() test failed");
    }
    // Every other break out of the labelled block ends here, including claim or enable attempts
    // whose read-back failed without a list message.
    return 2;
  }

  // ---------------------------------------------------------------------------
  // interfaces implementation
  // ---------------------------------------------------------------------------

  /**
   * Notification from JavaPOS about a status update of the line display.
   * 
   * @param e
   *          event
   */
  public void statusUpdateOccurred(StatusUpdateEvent e)
  {
    // Each status event, including power state changes enabled above, is counted and passed to the
    // shared message list so it shows up beside the step results.
    numberOfStatusUpdateEvents++;
    updateMessageListStatusUpdateEvent(e);
  }
}
