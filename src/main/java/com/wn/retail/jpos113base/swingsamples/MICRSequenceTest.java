/*
 * Drives a JavaPOS MICR device through a full check-reading sequence and returns 0 on success, 1
 * when abortTest is set or no document arrives in time, and 2 on other failures. doTest opens the
 * device, then inside the labeled block sequence claims it, clears input, sets power notification,
 * enables the device and data events, polls beginInsertion in one-second steps, and after
 * insertion reads the MICR fields before asking for removal. Failures after open break out of that
 * block to shared cleanup that attempts a removal and closes the device. The listener methods feed
 * counters that doTest reads: data events decide whether MICR fields are read, and any error event
 * turns a completed run into a failure.
 */
package com.wn.retail.jpos113base.swingsamples;

import jpos.JposConst;
import jpos.JposException;
import jpos.MICR;
import jpos.MICRConst;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

public class MICRSequenceTest extends CommonSequenceTest implements DataListener, ErrorListener, StatusUpdateListener, DirectIOListener {

  /** SVN information: current revision. */
  public static final String SVN_REVISION = "$Revision: 2204 $";

  /** SVN information: date of last modification. */
  public static final String SVN_DATE = "$LastChangedDate:: 2010-05-06 14:04:45#$";

  /**
   * Runs the MICR sequence: open, claim and enable the device, wait for a document to be inserted, read the MICR data and wait for
   * the document to be removed. On a failure the device is asked for removal and closed.
   * 
   * @return Test execution result.
   */
  public int doTest() {
    // A new control is created, the counters are reset and all four listeners are attached before
    // open, so each run starts from zero events.
    ctl = new MICR();
    numberOfStatusUpdateEvents = 0;
    numberOfDataEvents = 0;
    numberOfErrorEvents = 0;
    ctl.addStatusUpdateListener(this);
    ctl.addDataListener(this);
    ctl.addErrorListener(this);
    ctl.addDirectIOListener(this);

    try {
      ctl.open(openName);
      updateMessageList("------------- Open called: -------------");
      updateMessageList("DeviceControlDescription : '" + ctl.getDeviceControlDescription());
      updateMessageList("DeviceControlVersion     : " + ctl.getDeviceControlVersion());
      updateMessageList("State                    : " + ctl.getState());
      // Service and physical device details are shown only when open left the device out of the
      // closed state.
      if (ctl.getState() != JposConst.JPOS_S_CLOSED) {
        updateMessageList("DeviceServiceDescription : '" + ctl.getDeviceServiceDescription() + "'");
        updateMessageList("DeviceServiceVersion     : " + ctl.getDeviceServiceVersion());
        updateMessageList("PhysicalDeviceDescription: '" + ctl.getPhysicalDeviceDescription() + "'");
        updateMessageList("PhysicalDeviceName       : '" + ctl.getPhysicalDeviceName() + "'");
        updateMessageList(" ");
        updateMessageList("open() ok.");
        if (debug) {
          System.out.println(SequenceTestsCenter.getCurrentTime() + ": MICRSequenceTest.doTest() open(" + openName + ") ok");
        }
      }
    }
    catch (JposException je) {
      // An open failure returns 2 at once, skipping the removal and close that later failures go
      // through.
      updateMessageListError("open", openName, je);
      if (debug) {
        System.out.println(SequenceTestsCenter.getCurrentTime() + ": MICRSequenceTest.doTest() test failed: could not open(" + openName
            + ")");
      }
      
      return 2;
    }

    // on any failure leave this block and continue with the removal and close below
    sequence: {
    // claim the MICR device
    try {
      // Every failure from here, including a claim that leaves ClaimedState false, only breaks out
      // of the block, so the removal attempt and close below still run.
      ctl.claim(3000);
      if (!(ctl.getClaimed())) {
        break sequence;

      }
      updateMessageList("claim() ok.");
      if (debug) {
        System.out.println(SequenceTestsCenter.getCurrentTime() + ": MICRSequenceTest.doTest() claim() ok");
      }
    }
    catch (JposException je) {
      updateMessageListError("claim", "3000", je);
      break sequence;
    }

    // clear the MICR input buffer
    if (!abortTest) {
      try {
        // Clearing input first discards any data left over from an earlier read, so a data event
        // can only come from this run.
        ctl.clearInput();
        updateMessageList("clearInput() ok.");
        if (debug) {
          System.out.println(SequenceTestsCenter.getCurrentTime() + ": MICRSequenceTest.doTest() clearInput() ok");
        }
      }
      catch (JposException je) {
        updateMessageListError("clearInput", je);
        break sequence;
      }
    }

    // get power reporting capability
    boolean capPowerReporting = false;
    if (!abortTest) {
      try {
        // Unlike an optional check, an exception on the capability query fails the sequence here;
        // a capability other than JPOS_PR_NONE turns on power notification before the device is
        // enabled.
        capPowerReporting = ctl.getCapPowerReporting() != JposConst.JPOS_PR_NONE;
        updateMessageList("getCapPowerReporting() ok.");
        if (debug) {
          System.out.println(SequenceTestsCenter.getCurrentTime() + ": MICRSequenceTest.doTest() getCapPowerReporting() ok");
        }
      }
      catch (JposException je) {
        updateMessageListError("getCapPowerReporting", je);
        break sequence;
      }
    }
    // set power notify
    if (!abortTest) {
      if (capPowerReporting) {
        try {
          // PowerNotify is set while the device is still disabled, which is when JavaPOS accepts
          // it; a read-back mismatch or an exception fails the sequence.
          ctl.setPowerNotify(JposConst.JPOS_PN_ENABLED);
          if (ctl.getPowerNotify() != JposConst.JPOS_PN_ENABLED) {
            break sequence;
          }
          updateMessageList("setPowerNotify() ok.");
          if (debug) {
            System.out.println(SequenceTestsCenter.getCurrentTime() + ": MICRSequenceTest.doTest() setPowerNotify() ok");
          }
        }
        catch (JposException je) {
          updateMessageListError("setPowerNotify", "" + JposConst.JPOS_PN_ENABLED, je);
          break sequence;
        }
      }
    }

    // enable device
    if (!abortTest) {
      try {
        ctl.setDeviceEnabled(true);
        if (ctl.getDeviceEnabled() == false) {
          break sequence;
        }
        updateMessageList("setDeviceEnabled() ok.");
        if (debug) {
          System.out.println(SequenceTestsCenter.getCurrentTime() + ": MICRSequenceTest.doTest() setDeviceEnabled(true) ok");
        }
      }
      catch (JposException je) {
        updateMessageListError("setDeviceEnabled", "true", je);
        break sequence;
      }
    }

    // get PhysicalDeviceDescription
    if (!abortTest) {
      try {
        updateMessageList("PhysicalDeviceDescription: '" + ctl.getPhysicalDeviceDescription() + "'");
        updateMessageList("PhysicalDeviceName       : '" + ctl.getPhysicalDeviceName() + "'");
        if (debug) {
          System.out.println(SequenceTestsCenter.getCurrentTime() + ": MICRSequenceTest.doTest() getPhysicalDeviceDescription/Name() ok");
        }
      }
      catch (JposException je) {
        updateMessageListError("getPhysicalDeviceDescription", je);
        break sequence;
      }
    }

    // enable data events
    if (!abortTest) {
      try {
        // Data events must be enabled for the service to deliver the DataEvent of a completed
        // read; numberOfDataEvents later decides whether the MICR fields are read.
        ctl.setDataEventEnabled(true);
        if (ctl.getDataEventEnabled() == false) {
          break sequence;
        }
        updateMessageList("setDataEventEnabled() ok.");
        if (debug) {
          System.out.println(SequenceTestsCenter.getCurrentTime() + ": MICRSequenceTest.doTest() setDataEventEnabled(true) ok");
        }
      }
      catch (JposException je) {
        updateMessageListError("setDataEventEnabled", "true", je);
        break sequence;
      }
    }

    if (!abortTest) {
      // The prompt shows the wait in whole seconds rounded up, e.g. a WaitForUserAction of 5500 ms
      // shows 6; the same text goes to the message list and to the user prompt.
      updateMessageListNow(out.getSimpleTestModeText("MICR.txt1") + " " + (WaitForUserAction + 999) / 1000 + out.getSimpleTestModeText("MICR.txt2"));
      updateMessageUser(out.getSimpleTestModeText("MICR.txt1") + " " + (WaitForUserAction + 999) / 1000 + out.getSimpleTestModeText("MICR.txt2"));

      // The wait is split into one-second beginInsertion calls so abortTest is checked between
      // them. Tracing WaitForUserAction 5500: No starts at 6, the test No-- >= 0 passes at 6, 5,
      // 4, 3, 2 and 1 and leaves 0 after the sixth call, so up to six polls are made; a timeout
      // with No still nonzero retries, and a timeout once No is 0 returns 1.
      int No = (WaitForUserAction + 999) / 1000; // poll no of times
      while (true) {
        try {
          if ((No-- >= 0) && !abortTest) {
            ctl.beginInsertion(1000);
            if (debug) {
              System.out.println(SequenceTestsCenter.getCurrentTime() + ": MICRSequenceTest.doTest() beginInsertion() ok");
            }
          }
        }
        catch (JposException je) {
          // A timeout with polls left retries. Any other error, or the last timeout, closes the
          // device without a removal attempt; the last timeout returns 1, any other error 2.
          if ((je.getErrorCode() == JposConst.JPOS_E_TIMEOUT) && (No != 0)) {
            continue; // while
          }
          updateMessageListError("beginInsertion", "" + WaitForUserAction, je);
          updateMessageList(out.getSimpleTestModeText("MICR.txt3"));
          try { ctl.close(); if (debug) { System.out.println(SequenceTestsCenter.getCurrentTime() + ": MICRSequenceTest.doTest() close() ok"); } } catch (JposException e) { }
          if (debug) {
            System.out.println(SequenceTestsCenter.getCurrentTime() + ": MICRSequenceTest.doTest() test aborted (no document inserted)");
          }
          return (je.getErrorCode() == JposConst.JPOS_E_TIMEOUT) ? 1 : 2;
        }
        // With abortTest set the insertion call above was skipped, so this break leaves the loop
        // and the block, and the cleanup returns 1.
        if (abortTest) {
          break;
        } // while

        // no error occurred ... there is a check inserted
        try {
          // A beginInsertion that returns without error means a document is in place; endInsertion
          // completes the insertion, and a failure falls through to the shared removal and close.
          ctl.endInsertion();
          updateMessageList("endInsertion() ok.");
          if (debug) {
            System.out.println(SequenceTestsCenter.getCurrentTime() + ": MICRSequenceTest.doTest() endInsertion() ok");
          }
        }
        catch (JposException je) {
          updateMessageListError("endInsertion", je);
          break; // while
        }
        if (abortTest) {
          break;
        } // while

        // The MICR properties are read only after at least one data event; with none, this step is
        // skipped and the sequence goes on to removal without showing data.
        if (numberOfDataEvents != 0) {
          try { // get data from MICR device
            updateMessageList(out.getSimpleTestModeText("MICR.txt8") + ctl.getRawData());
            updateMessageList(out.getSimpleTestModeText("MICR.txt5") + ctl.getAccountNumber());
            updateMessageList(out.getSimpleTestModeText("MICR.txt6") + ctl.getSerialNumber());
            updateMessageList(out.getSimpleTestModeText("MICR.txt7") + ctl.getBankNumber());
            if (debug) {
              System.out.println(SequenceTestsCenter.getCurrentTime() + ": MICRSequenceTest.doTest() get MICR data ok");
            }
          }
          catch (JposException je) {
            updateMessageListError("Error getting MICR data: ", je);
            break; // while
          }
        }

        if (abortTest) {
          break; // while
        }

        updateMessageListNow(out.getSimpleTestModeText("MICR.txt4"));
        updateMessageUser(out.getSimpleTestModeText("MICR.txt4"));
        try {
          // beginRemoval waits the full WaitForUserAction in one call for the document to be taken
          // out, unlike the one-second insertion polls.
          ctl.beginRemoval(WaitForUserAction);
          updateMessageList("beginRemoval() ok.");
          if (debug) {
            System.out.println(SequenceTestsCenter.getCurrentTime() + ": MICRSequenceTest.doTest() beginRemoval(" + WaitForUserAction + ") ok");
          }
        }
        catch (JposException je) {
          updateMessageListError("beginRemoval", "" + WaitForUserAction, je);
          break; // while
        }
        if (abortTest) {
          break;
        } // while

        // no error occurred  ... the document was removed
        try {
          // endRemoval completes the removal; a failure here still reaches the shared cleanup,
          // which asks for removal once more before closing.
          ctl.endRemoval();
          updateMessageList("endRemoval() ok.");
          if (debug) {
            System.out.println(SequenceTestsCenter.getCurrentTime() + ": MICRSequenceTest.doTest() endRemoval() ok");
          }
        }
        catch (JposException je) {
          updateMessageListError("endRemoval", "", je);
          break;
        }
        if (abortTest) {
          break;
        } // while

        // all steps executed successfully
        try { ctl.close(); if (debug) { System.out.println(SequenceTestsCenter.getCurrentTime() + ": MICRSequenceTest.doTest() close() ok"); } } catch (JposException e) { }
        // Even when every step succeeded, any error event received during the run makes the result
        // 2; the device is already closed at this point.
        if (numberOfErrorEvents != 0) {
          if (debug) {
            System.out.println(SequenceTestsCenter.getCurrentTime() + ": MICRSequenceTest.doTest() test failed: numberOfErrorEvents=" + numberOfErrorEvents);
          }
          return 2;
        }
        if (debug) {
          System.out.println(SequenceTestsCenter.getCurrentTime() + ": MICRSequenceTest.doTest() test successful");
        }
        return 0;
      } // while
    } // if (!abortTest)
    } // sequence

    // show the text
    updateMessageList(out.getSimpleTestModeText("MICR.txt4"));

    try {
      // Shared cleanup after any break from the block: it asks for a removal with the full wait
      // and ignores errors, so the close below always runs.
      ctl.beginRemoval(WaitForUserAction);
      if (debug) {
        System.out.println(SequenceTestsCenter.getCurrentTime() + ": MICRSequenceTest.doTest() beginRemoval(" + WaitForUserAction + ") ok");
      }
      ctl.endRemoval();
      if (debug) {
        System.out.println(SequenceTestsCenter.getCurrentTime() + ": MICRSequenceTest.doTest() endRemoval() ok");
      }
    }
    catch (JposException je) {
    }

    try { ctl.close(); if (debug) { System.out.println(SequenceTestsCenter.getCurrentTime() + ": MICRSequenceTest.doTest() close() ok"); } } catch (JposException je) { }
    // An abort is reported as 1, any other exit through this path as 2.
    if (abortTest) {
      if (debug) {
        System.out.println(SequenceTestsCenter.getCurrentTime() + ": MICRSequenceTest.doTest() test aborted");
      }
      return 1;
    }
    if (debug) {
      System.out.println(SequenceTestsCenter.getCurrentTime() + ": MICRSequenceTest.doTest() test failed");
    }
    return 2;
  }

  /** The MICR control object */
  private MICR ctl = new MICR();

  /** Number of Error events received during test execution. */
  private int numberOfErrorEvents = 0;
  /** Number of StatusUpdate events received during test execution. */
  private int numberOfStatusUpdateEvents = 0;
  /** Number of Data events received during test execution. */
  private int numberOfDataEvents = 0;

  /**
   * Error Event Handler - just displays the event and marks the device as ready to continue.
   * 
   * @param e
   *          the error event.
   */
  public void errorOccurred(ErrorEvent e) {
    // Every error event is counted, which later fails a completed run. An extended code is
    // translated to its MICRConst name for the message; an unmatched or non-extended code leaves s
    // empty and the message carries no name in brackets.
    String s = "";
    numberOfErrorEvents++;
    if (e.getErrorCode() == JposConst.JPOS_E_EXTENDED) {
      switch (e.getErrorCodeExtended()) {
      case MICRConst.JPOS_EMICR_NOCHECK:
        s = "JPOS_EMICR_NOCHECK";
        break;
      case MICRConst.JPOS_EMICR_CHECK:
        s = "JPOS_EMICR_CHECK";
        break;
      case MICRConst.JPOS_EMICR_BADDATA:
        s = "JPOS_EMICR_BADDATA";
        break;
      case MICRConst.JPOS_EMICR_NODATA:
        s = "JPOS_EMICR_NODATA";
        break;
      case MICRConst.JPOS_EMICR_BADSIZE:
        s = "JPOS_EMICR_BADSIZE";
        break;
      case MICRConst.JPOS_EMICR_JAM:
        s = "JPOS_EMICR_JAM";
        break;
      case MICRConst.JPOS_EMICR_CHECKDIGIT:
        s = "JPOS_EMICR_CHECKDIGIT";
        break;
      case MICRConst.JPOS_EMICR_COVEROPEN:
        s = "JPOS_EMICR_COVEROPEN";
        break;
      }
    }

    updateMessageListErrorEvent((s.length() == 0 ? "Read error on MICR" : "Read error on MICR (" + s + ")"), e);
    // set the appropriate response...
    if (e.getErrorLocus() == JposConst.JPOS_EL_INPUT_DATA) {
      e.setErrorResponse(JposConst.JPOS_ER_CONTINUEINPUT);
    }
    else {
      e.setErrorResponse(JposConst.JPOS_ER_CLEAR);
    }
    try {
      ctl.setDataEventEnabled(true);
    }
    catch (JposException je) {
      updateMessageListError("setDataEventEnabled", "true", je);
    }
  }

  /**
   * Data Event Handler - just displays the event.
   * 
   * @param e
   *          the data event.
   */
  public void dataOccurred(DataEvent e) {
    // This count is what doTest checks before reading the MICR properties, so without a data event
    // no MICR data is shown.
    numberOfDataEvents++;
    updateMessageList("DATA: data " + e.getStatus() + " received");
  }

  /**
   * StatusUpdate Event Handler - just displays the event.
   * 
   * @param e
   *          the StatusUpdate event.
   * @see jpos.events.StatusUpdateListener#statusUpdateOccurred(jpos.events.StatusUpdateEvent)
   */
  public void statusUpdateOccurred(StatusUpdateEvent e) {
    // Status updates are counted and logged; the result of doTest does not depend on this count.
    numberOfStatusUpdateEvents++;
    updateMessageListStatusUpdateEvent(e);
  }

  /**
   * DirectIO Event Handler - just displays the event.
   * 
   * @param e
   *          the DirectIO event.
   * @see jpos.events.DirectIOListener#directIOOccurred(jpos.events.DirectIOEvent)
   */
  public void directIOOccurred(DirectIOEvent e) {
    // DirectIO events are only logged and are not counted.
    updateMessageListDirectIOEvent(e);
  }

}
