/*
 * Runs a JavaPOS POSPrinter through a fixed sequence and judges the outcome partly from the events
 * the control delivers. doTest opens the device, then in a single pass claims it, turns on power
 * notification where supported, enables it, clears output and switches to asynchronous mode. It
 * then prints sample lines on each of the receipt, journal and slip stations that report
 * themselves present. The four listener methods are registered on the control at the start of each
 * run and raise counters, which doTest reads after closing to decide between success and failure.
 * Between steps abortTest is checked; an abort leads to close and result 1. Slip printing goes
 * through InsertSlip and RemoveSlip, which each wait up to WaitForUserAction milliseconds for the
 * user.
 */
package com.wn.retail.jpos113base.swingsamples;

import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinter;
import jpos.POSPrinterConst;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteEvent;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

public class POSPrinterSequenceTest extends CommonSequenceTest implements StatusUpdateListener, ErrorListener,
    DirectIOListener, OutputCompleteListener {
  public static final String SVN_REVISION = "$Revision: 2204 $";
  public static final String SVN_DATE = "$LastChangedDate:: 2010-05-06 14:04:45#$";

  /**
   * Event counters raised by the listener methods. doTest resets only the status-update and error
   * counts at the start of a run, and only those two enter the final verdict.
   */
  private int numberOfStatusUpdateEvents = 0;
  private int numberOfErrorEvents = 0;
  private int numberOfOutputCompleteEvents = 0;

  /**
   * POSPrinter Control Object
   */
  private POSPrinter ctl = new POSPrinter();

  /**
   * Main routine of POSPrinter test. Opens, claims and enables the printer, then prints on every present station
   * (receipt, journal, slip) and closes the printer again.
   * 
   * @return 0 if successful, 1 if aborted, 2 if failed
   * @see com.wn.retail.jpos113base.swingsamples.ITest#doTest()
   */
  public int doTest() {
    // Each run gets a fresh control, so the listeners added below are attached to this instance
    // alone and do not pile up on an earlier one.
    ctl = new POSPrinter();
    // Local alias of the inherited writer, used for the localized user texts looked up by key.
    MessageWriterJpos out = super.out;

    // Listeners are registered before open, so events raised during open, claim or enabling reach
    // the counters.
    ctl.addDirectIOListener(this);
    ctl.addErrorListener(this);
    ctl.addStatusUpdateListener(this);
    ctl.addOutputCompleteListener(this);
    // Reset for this run; the success rule after close reads both values.
    numberOfStatusUpdateEvents = 0;
    numberOfErrorEvents = 0;

    try {

      // we need the POSPrinter open => so we call it already here
      ctl.open(openName);
      updateMessageListNow("------------- Open called: -------------");
      updateMessageListNow("DeviceControlDescription : '" + ctl.getDeviceControlDescription());
      updateMessageListNow("DeviceControlVersion     : " + ctl.getDeviceControlVersion());
      updateMessageListNow("State                    : " + ctl.getState());
      // Service and physical-device details are queried only when open did not leave the device in
      // the closed state.
      if (ctl.getState() != JposConst.JPOS_S_CLOSED) {
        updateMessageListNow("DeviceServiceDescription : '" + ctl.getDeviceServiceDescription() + "'");
        updateMessageListNow("DeviceServiceVersion     : " + ctl.getDeviceServiceVersion());
        updateMessageListNow("PhysicalDeviceDescription: '" + ctl.getPhysicalDeviceDescription() + "'");
        updateMessageListNow("PhysicalDeviceName       : '" + ctl.getPhysicalDeviceName() + "'");

        updateMessageListNow(" ");
        updateMessageListNow("open() ok.");
        if (debug) {
          System.out.println(SequenceTestsCenter.getCurrentTime() + ": POSPrinterSequenceTest.doTest() open('"
              + openName + "') ok");
        }
      }
    } catch (JposException je) {
      this.updateMessageListError("open", openName, je);
      if (debug) {
        System.out.println(SequenceTestsCenter.getCurrentTime()
            + ": POSPrinterSequenceTest.doTest() test failed: could not open('" + openName + "')");
      }
      // Result 2 (failed): without an open device no later step can run, and there is nothing to
      // close.
      return 2;
    }

    // runs at most once; every path leaves it by break or return
    while (!abortTest) {
      try {
        // Wait up to 3000 ms for exclusive access; every later step needs the claim.
        ctl.claim(3000);
        // A claim that returns without claiming leaves the loop, which then closes and returns 2,
        // or 1 if an abort was requested.
        if (!ctl.getClaimed()) {
          break;
        } else {
          updateMessageListNow("claim() ok.");
          if (debug) {
            System.out.println(SequenceTestsCenter.getCurrentTime() + ": POSPrinterSequenceTest.doTest() claim() ok");
          }
        }
      } catch (JposException je) {
        this.updateMessageListError("claim", "3000", je);
        break;
      }

      if (abortTest) {
        break;
      }

      boolean capPowerReporting = false;
      try {
        // Any capability other than JPOS_PR_NONE means the device can report its power state, so
        // PowerNotify may be set.
        capPowerReporting = (ctl.getCapPowerReporting() != JposConst.JPOS_PR_NONE);
        updateMessageListNow("getCapPowerReporting() ok.");
        if (debug) {
          System.out.println(SequenceTestsCenter.getCurrentTime()
              + ": POSPrinterSequenceTest.doTest() getCapPowerReporting() ok");
        }
      } catch (JposException je) {
        this.updateMessageListError("getCapPowerReporting", je);
        break;
      }

      if (abortTest) {
        break;
      }

      if (capPowerReporting) {
        try {
          ctl.setPowerNotify(JposConst.JPOS_PN_ENABLED);
          // A value that did not take effect ends the run; an exception from setPowerNotify is
          // only logged, and the sequence goes on.
          if (ctl.getPowerNotify() != JposConst.JPOS_PN_ENABLED) {
            break;
          }
          updateMessageListNow("setPowerNotify() ok.");
          if (debug) {
            System.out.println(SequenceTestsCenter.getCurrentTime()
                + ": POSPrinterSequenceTest.doTest() setPowerNotify() ok");
          }
        } catch (JposException je) {
          this.updateMessageListError("setPowerNotify", "1", je);
        }
      }

      if (abortTest) {
        break;
      }

      // The POSPrinter is claimed now, so DeviceEnabled can be set to true
      try {
        // Enabling is valid only after the claim above; an exception or a device still disabled
        // afterwards ends the run.
        ctl.setDeviceEnabled(true);
        if (!ctl.getDeviceEnabled()) {
          break;
        }
        updateMessageList("setDeviceEnabled() ok.");
        if (debug) {
          System.out.println(SequenceTestsCenter.getCurrentTime()
              + ": POSPrinterSequenceTest.doTest() setDeviceEnabled(true) ok");
        }
      } catch (JposException je) {
        this.updateMessageListError("setDeviceEnabled", "true", je);
        break;
      }

      try {
        updateMessageList("PhysicalDeviceDescription: '" + ctl.getPhysicalDeviceDescription() + "'");
        updateMessageList("PhysicalDeviceName       : '" + ctl.getPhysicalDeviceName() + "'");
        if (debug) {
          System.out.println(SequenceTestsCenter.getCurrentTime()
              + ": POSPrinterSequenceTest.doTest() getPhysicalDeviceDescription/Name() ok");
        }
      } catch (JposException je) {
        this.updateMessageListError("getPhysicalDeviceDescription", "", je);
        break;
      }

      if (abortTest) {
        break;
      }

      try {
        // Discards any output still queued on the device before the sample printing starts.
        ctl.clearOutput();
        updateMessageList("clearOutput() ok.");
        if (debug) {
          System.out.println(SequenceTestsCenter.getCurrentTime()
              + ": POSPrinterSequenceTest.doTest() clearOutput() ok");
        }
      } catch (JposException je) {
        this.updateMessageListError("clearOutput", "", je);
        break;
      }

      if (abortTest) {
        break;
      }

      try {
        // In async mode printNormal queues its data and returns at once; completion or failure
        // arrives later as OutputComplete or Error events, which feed the counters.
        ctl.setAsyncMode(true);
        if (!ctl.getAsyncMode()) {
          break;
        }
        updateMessageList("setAsyncMode() ok.");
        if (debug) {
          System.out.println(SequenceTestsCenter.getCurrentTime()
              + ": POSPrinterSequenceTest.doTest() setAsyncMode(true) ok");
        }
      } catch (JposException je) {
        this.updateMessageListError("setAsyncMode", "true", je);
        break;
      }

      if (abortTest) {
        break;
      }

      // Shows the user the localized start text, then pauses one second before printing begins.
      updateMessageList(out.getSimpleTestModeText("POSPrinter.txt1") + "\n");
      try {
        Thread.sleep(1000);
      } catch (InterruptedException e) {
        // ignore
      }

      boolean RecPresent = false;
      try {
        // A failing capability query ends the run; a station that is merely absent is skipped.
        RecPresent = ctl.getCapRecPresent();
        updateMessageList("getCapRecPresent() ok.");
        if (debug) {
          System.out.println(SequenceTestsCenter.getCurrentTime()
              + ": POSPrinterSequenceTest.doTest() getCapRecPresent() ok");
        }
      } catch (JposException je) {
        this.updateMessageListError("getCapRecPresent", "", je);
        break;
      }

      if (abortTest) {
        break;
      }

      if (RecPresent) {
        if (abortTest) {
          break;
        }

        // Receipt: the sample lines, then ten single line feeds 100 ms apart, then a paper cut.
        doPrintLines(POSPrinterConst.PTR_S_RECEIPT);
        try {
          // The feed loop stops early on abort; a print exception here is logged but does not end
          // the run.
          for (int feedCount = 0; feedCount < 10 && !abortTest; feedCount++) {
            ctl.printNormal(POSPrinterConst.PTR_S_RECEIPT, "\n");
            try {
              Thread.sleep(100);
            } catch (InterruptedException e) {
              // ignore
            }
          }
        } catch (JposException je) {
          this.updateMessageListError("printNormal", je);
          // not a severe error, continue
        }

        if (abortTest) {
          break;
        }

        try {
          // JavaPOS cutPaper takes a percentage, so 100 asks for a full cut; a failure here ends
          // the run.
          ctl.cutPaper((100));
          if (debug) {
            System.out.println(SequenceTestsCenter.getCurrentTime()
                + ": POSPrinterSequenceTest.doTest() cutPaper(100) ok");
          }
        } catch (JposException je) {
          this.updateMessageListError("cutPaper", "100", je);
          break;
        }

        try {
          // Gives the queued receipt output time to proceed before the journal step.
          Thread.sleep(1000); // 1 sec
        } catch (InterruptedException e) {
          // Do nothing
        }
      }

      if (abortTest) {
        break;
      }

      boolean JrnPresent = false;
      try {
        JrnPresent = ctl.getCapJrnPresent();
        updateMessageList("getCapJrnPresent() ok.");
        if (debug) {
          System.out.println(SequenceTestsCenter.getCurrentTime()
              + ": POSPrinterSequenceTest.doTest() getCapJrnPresent() ok");
        }
      } catch (JposException je) {
        this.updateMessageListError("getCapJrnPresent", "", je);
        break;
      }

      if (abortTest) {
        break;
      }

      if (JrnPresent) {
        // Queued async output can keep the device busy; poll once a second until it leaves
        // JPOS_S_BUSY or an abort is requested.
        while (ctl.getState() == JposConst.JPOS_S_BUSY && !abortTest) {
          if (debug) {
            System.out.println(SequenceTestsCenter.getCurrentTime()
                + ": POSPrinterSequenceTest.doTest() wait for printer to be no longer busy...");
          }
          try {
            Thread.sleep(1000); // 1 sec
          } catch (InterruptedException e) {
            // ignore
          }
        }
        if (abortTest) {
          break;
        }

        // Journal: the same sample lines and ten feeds as the receipt, but no cut.
        doPrintLines(POSPrinterConst.PTR_S_JOURNAL);
        try {
          for (int feedCount = 0; feedCount < 10 && !abortTest; feedCount++) {
            ctl.printNormal(POSPrinterConst.PTR_S_JOURNAL, "\n");
            try {
              Thread.sleep(100);
            } catch (InterruptedException e) {
              // ignore
            }
          }
        } catch (JposException je) {
          this.updateMessageListError("printNormal", je);
          // not a severe error, continue
        }

        try {
          Thread.sleep(1000); // 1 sec
        } catch (InterruptedException e) {
          // Do nothing
        }
      }

      if (abortTest) {
        break;
      }

      boolean SlpPresent = false;
      try {
        SlpPresent = ctl.getCapSlpPresent();
        updateMessageList("getCapSlpPresent() ok.");
        if (debug) {
          System.out.println(SequenceTestsCenter.getCurrentTime()
              + ": POSPrinterSequenceTest.doTest() getCapSlpPresent() ok");
        }
      } catch (JposException je) {
        this.updateMessageListError("getCapSlpPresent", "", je);
        break;
      }

      if (abortTest) {
        break;
      }

      if (SlpPresent) {
        // Same busy wait before the slip, since the slip step starts with an insertion request.
        while (ctl.getState() == JposConst.JPOS_S_BUSY && !abortTest) {
          if (debug) {
            System.out.println(SequenceTestsCenter.getCurrentTime()
                + ": POSPrinterSequenceTest.doTest() wait for printer to be no longer busy...");
          }
          try {
            Thread.sleep(1000); // 1 sec
          } catch (InterruptedException e) {
            // ignore
          }
        }

        if (abortTest) {
          break;
        }

        // doPrintLines itself asks for slip insertion before the lines and removal after them.
        doPrintLines(POSPrinterConst.PTR_S_SLIP);
      }

      if (abortTest) {
        break;
      }

      try {

        // Close before judging, so the device is released whether the verdict is success or
        // failure; close errors are ignored.
        ctl.close();
        if (debug) {
          System.out.println(SequenceTestsCenter.getCurrentTime() + ": POSPrinterSequenceTest.doTest() close() ok");
        }
      } catch (JposException e) {
        // ignore
      }

      // Success needs zero error events and, when a slip station exists, at least two status
      // updates. Example: slip present with 1 update gives 2; slip absent with 0 updates gives 0;
      // any error event gives 2.
      if (numberOfErrorEvents == 0 && (numberOfStatusUpdateEvents >= 2 || !SlpPresent)) {
        // no error events and a slip station is not present or at least two
        // status update events have occurred
        if (debug) {
          System.out.println(SequenceTestsCenter.getCurrentTime() + ": POSPrinterSequenceTest.doTest() test successful");
        }
        return 0;
      } else {
        if (debug) {
          System.out.println(SequenceTestsCenter.getCurrentTime() + ": POSPrinterSequenceTest.doTest() test failed: numberOfErrorEvents="
                   + numberOfErrorEvents + ", numberOfStatusUpdateEvents=" + numberOfStatusUpdateEvents 
                   + ", slip present=" + SlpPresent);
        }
        return 2;
      }
    }

    // Reached only after a break: close (errors ignored), then return 1 if the break came from an
    // abort, otherwise 2.
    try {

      ctl.close();
      if (debug) {
        System.out.println(SequenceTestsCenter.getCurrentTime() + ": POSPrinterSequenceTest.doTest() close() ok");
      }
    } catch (JposException e) {
      // ignore
    }

    if (abortTest) {
      if (debug) {
        System.out.println(SequenceTestsCenter.getCurrentTime() + ": POSPrinterSequenceTest.doTest() test aborted");
      }
      return 1;
    }
    if (debug) {
      System.out.println(SequenceTestsCenter.getCurrentTime() + ": POSPrinterSequenceTest.doTest() test failed");
    }
    return 2;
  }

  /**
   * DirectIOListener interface method for handling {@link DirectIOEvent}
   * 
   * @param e the event
   * @see jpos.events.DirectIOListener#directIOOccurred(jpos.events.DirectIOEvent)
   */
  public void directIOOccurred(DirectIOEvent e) {
    // Only logged; DirectIO events do not count toward the verdict.
    updateMessageListDirectIOEvent(e);
  }

  /**
   * ErrorListener interface method for handling {@link ErrorEvent}
   * 
   * @param e the event
   * @see jpos.events.ErrorListener#errorOccurred(jpos.events.ErrorEvent)
   */
  public void errorOccurred(ErrorEvent e) {
    // A single error event is enough to make doTest return 2.
    numberOfErrorEvents++;
    updateMessageListErrorEvent(e);
  }

  /**
   * OutputCompleteListener interface method for handling {@link OutputCompleteEvent}
   * 
   * @param e the event
   * @see jpos.events.OutputCompleteListener#outputCompleteOccurred(jpos.events.OutputCompleteEvent)
   */
  public void outputCompleteOccurred(OutputCompleteEvent e) {
    // Counted and logged with its output ID; this count does not enter the verdict.
    numberOfOutputCompleteEvents++;
    updateMessageList("OUTPUT COMPLETE EVENT ID= " + e.getOutputID());
  }

  /**
   * StatusUpdateListener interface method for handling {@link StatusUpdateEvent}
   * 
   * @param e the event
   * @see jpos.events.StatusUpdateListener#statusUpdateOccurred(jpos.events.StatusUpdateEvent)
   */
  public void statusUpdateOccurred(StatusUpdateEvent e) {
    // Every status update counts toward the two needed when a slip is present, including codes not
    // named in the switch.
    numberOfStatusUpdateEvents++;
    String s = "";

    // Maps the known status codes to their constant names; any other code leaves s empty, so the
    // logged text reads "()".
    switch (e.getStatus()) {
    case POSPrinterConst.PTR_SUE_COVER_OPEN:
      s = "PTR_SUE_COVER_OPEN";
      break;
    case POSPrinterConst.PTR_SUE_COVER_OK:
      s = "PTR_SUE_COVER_OK";
      break;
    case POSPrinterConst.PTR_SUE_JRN_EMPTY:
      s = "PTR_SUE_JRN_EMPTY";
      break;
    case POSPrinterConst.PTR_SUE_JRN_NEAREMPTY:
      s = "PTR_SUE_JRN_NEAREMPTY";
      break;
    case POSPrinterConst.PTR_SUE_JRN_PAPEROK:
      s = "PTR_SUE_JRN_PAPEROK";
      break;
    case POSPrinterConst.PTR_SUE_REC_EMPTY:
      s = "PTR_SUE_REC_EMPTY";
      break;
    case POSPrinterConst.PTR_SUE_REC_NEAREMPTY:
      s = "PTR_SUE_REC_NEAREMPTY";
      break;
    case POSPrinterConst.PTR_SUE_REC_PAPEROK:
      s = "PTR_SUE_REC_PAPEROK";
      break;
    case POSPrinterConst.PTR_SUE_SLP_EMPTY:
      s = "PTR_SUE_SLP_EMPTY";
      break;
    case POSPrinterConst.PTR_SUE_SLP_NEAREMPTY:
      s = "PTR_SUE_SLP_NEAREMPTY";
      break;
    case POSPrinterConst.PTR_SUE_SLP_PAPEROK:
      s = "PTR_SUE_SLP_PAPEROK";
      break;
    case POSPrinterConst.PTR_SUE_IDLE:
      s = "PTR_SUE_IDLE";
      break;
    }
    updateMessageListStatusUpdateEvent((s == null) ? "" : "(" + s + ")", e);
  }

  /**
   * Prints some sample lines on the given station. For the slip station a slip is inserted before and removed
   * afterwards.
   * 
   * @param Station the printer station to print on
   */
  private void doPrintLines( int Station) {
    String Text = " :Apples (asynchron)       1,99\n";
    updateMessageList("print 10 lines asynchronously");
    // Slip output needs a slip in place; if insertion fails, nothing is printed and removal is not
    // requested.
    if (Station == POSPrinterConst.PTR_S_SLIP) {
      if (!this.InsertSlip()) {
        return;
      }
    }
    try {
      // Abort is checked before every print call, so a stop request takes effect between lines.
      for (int line = 1; line < 10; line++) {
        if (abortTest) {
          return;
        }
        ctl.printNormal(Station, line + Text);
        if (debug) {
          System.out.println(SequenceTestsCenter.getCurrentTime()
              + ": POSPrinterSequenceTest.doPrintLines() printNormal(" + Station + ",'" + line + Text + "') ok");
        }
      }
      if (abortTest) {
        return;
      }
      ctl.printNormal(Station, "------------------------\n");
      if (debug) {
        System.out.println(SequenceTestsCenter.getCurrentTime()
            + ": POSPrinterSequenceTest.doPrintLines() printNormal(" + Station + ",'------------------------') ok");
      }
      if (abortTest) {
        return;
      }
      ctl.printNormal(Station, "TOTAL             xxx,xx\n");
      if (debug) {
        System.out.println(SequenceTestsCenter.getCurrentTime()
            + ": POSPrinterSequenceTest.doPrintLines() printNormal(" + Station + ",'TOTAL             xxx,xx') ok");
      }
      if (abortTest) {
        return;
      }
      ctl.printNormal(Station, "------------------------\n");
      if (debug) {
        System.out.println(SequenceTestsCenter.getCurrentTime()
            + ": POSPrinterSequenceTest.doPrintLines() printNormal(" + Station + ",'------------------------') ok");
      }
    } catch (JposException je) {
      this.updateMessageListError("printNormal", je);
    }
    if (abortTest) {
      return;
    }
    // The slip must be removed after printing; a removal failure ends this method early, skipping
    // the closing pause.
    if (Station == POSPrinterConst.PTR_S_SLIP) {
      if (!this.RemoveSlip()) {
        return;
      }
    }
    if (abortTest) {
      return;
    }
    // Gives the asynchronous output time to finish before the caller moves on.
    try {
      Thread.sleep(1000); // 1 sec
    } catch (InterruptedException e) {
      // Do nothing
    }
  }

  /**
   * Insert a slip but also give messages via GUI/swing interface about what of happened or what is going on.
   * 
   * @return false if failure occured and status messages explaining it
   */
  public boolean InsertSlip() {
    String str = "";
    MessageWriterJpos out = super.out;

    // (WaitForUserAction + 999) / 1000 rounds milliseconds up to whole seconds: 2500 ms shows 3,
    // 3000 ms shows 3, 3001 ms shows 4.
    this.updateMessageUser( out.getSimpleTestModeText("POSPrinter.txt2") + " " + ((this.WaitForUserAction + 999) / 1000)
        + out.getSimpleTestModeText("POSPrinter.txt3") );

    updateMessageListNow(out.getSimpleTestModeText(
        "POSPrinter.txt2") + " " + ((this.WaitForUserAction + 999) / 1000) + out.getSimpleTestModeText("POSPrinter.txt3"));
    try {
      // beginInsertion waits up to WaitForUserAction ms for the slip to be inserted; endInsertion
      // then leaves insertion mode so printing can start.
      ctl.beginInsertion(this.WaitForUserAction);
      updateMessageList(out.getSimpleTestModeText("POSPrinter.txt4"));
      ctl.endInsertion();
      return true;
    } catch (JposException je) {
      // Picks a localized explanation by JavaPOS error code: busy, illegal and timeout each have
      // their own text, and all other codes share one.
      int rc = je.getErrorCode();
      if (rc == JposConst.JPOS_E_BUSY) {
        str = out.getSimpleTestModeText("POSPrinter.err1");
      } else if (rc == JposConst.JPOS_E_ILLEGAL) {
        str = out.getSimpleTestModeText("POSPrinter.err2");
      } else if (rc == JposConst.JPOS_E_TIMEOUT) {
        str = out.getSimpleTestModeText("POSPrinter.err3");
      } else {
        str = out.getSimpleTestModeText("POSPrinter.err5");
      }
      updateMessageListErrorDescription("begin/endInsertion:" + str, je);
      // endInsertion is still called after a failed step so the device leaves insertion mode; its
      // own failure is only logged.
      try {
        ctl.endInsertion();
      } catch (JposException je1) {
        updateMessageListErrorDescription("endInsertion", je1);
      }
    }
    // Reached only after an exception; the caller then skips slip printing.
    return false;
  }

  /**
   * Remove a slip but also give messages via GUI/swing interface about what of happened or what is going on.
   * 
   * @return false if failure occured and status messages explaining it
   */
  public boolean RemoveSlip() {
    String str = "";
    MessageWriterJpos out = super.out;

    // Removal is requested only once the device is no longer busy with queued slip output; this
    // wait polls once a second with no time limit.
    while (this.ctl.getState() == JposConst.JPOS_S_BUSY) {
      try {
        Thread.sleep(1000); // 1 sec
      } catch (InterruptedException e) {
        // ignore
      }
    }

    this.updateMessageUser( out.getSimpleTestModeText("POSPrinter.txt5") + " "
        + ((this.WaitForUserAction + 999) / 1000) + out.getSimpleTestModeText("POSPrinter.txt3") );

    updateMessageListNow(out.getSimpleTestModeText(
        "POSPrinter.txt5") + " " + ((this.WaitForUserAction + 999) / 1000) + out.getSimpleTestModeText("POSPrinter.txt3"));
    try {
      // beginRemoval waits up to WaitForUserAction ms for the slip to be taken out; endRemoval
      // then leaves removal mode.
      ctl.beginRemoval(this.WaitForUserAction);
      ctl.endRemoval();
      return true;
    } catch (JposException je) {
      // Same mapping as in InsertSlip, except that a timeout uses the removal-specific text.
      int rc = je.getErrorCode();
      if (rc == JposConst.JPOS_E_BUSY) {
        str = out.getSimpleTestModeText("POSPrinter.err1");
      } else if (rc == JposConst.JPOS_E_ILLEGAL) {
        str = out.getSimpleTestModeText("POSPrinter.err2");
      } else if (rc == JposConst.JPOS_E_TIMEOUT) {
        str = out.getSimpleTestModeText("POSPrinter.err4");
      } else {
        str = out.getSimpleTestModeText("POSPrinter.err5");
      }
      updateMessageListErrorDescription("begin/endRemoval:" + str, je);
      try {
        // endRemoval is still called after a failed step so the device leaves removal mode; its
        // own failure is only logged.
        ctl.endRemoval();
      } catch (JposException je1) {
        this.updateMessageListError("endRemoval", je1);
      }
    }
    return false;
  }

} // class POSPrinterSequenceTest
