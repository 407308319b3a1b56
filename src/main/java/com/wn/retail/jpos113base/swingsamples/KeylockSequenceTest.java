/*
 * Runs a scripted keylock check: it opens the device named by openName, logs control and service
 * properties, turns on power notification when the device offers it, enables the device and waits
 * for the user to turn the key. The two listener methods run as events arrive and count them in
 * fields that doTest reads at the end. They log key position and power status, and for a keylock
 * whose description contains both marker words they also log a six-byte key number. doTest returns
 * 0 when at least two status updates were counted, 1 when the test was aborted or too few arrived,
 * and 2 when a setup step failed or could not be confirmed.
 */
package com.wn.retail.jpos113base.swingsamples;

import jpos.JposConst;
import jpos.JposException;
import jpos.Keylock;
import jpos.KeylockConst;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

public class KeylockSequenceTest extends CommonSequenceTest implements StatusUpdateListener, DirectIOListener {
   public static final String SVN_REVISION = "$Revision: 2204 $";
   public static final String SVN_DATE     = "$LastChangedDate:: 2010-05-06 14:04:45#$";

  /**
   * Set from the physical device description after open. It decides whether key-position events
   * also read the key number through directIO, and whether DirectIO event 0 is decoded as a key
   * number.
   */
  private boolean olitronicElectronicKeylock = false;
  private static int WaitForEvents = 1000; /* ms */
  private Keylock ctl = new Keylock();

  @Override
  public int doTest() {
    // Each run gets a fresh control, so the listeners below are registered only on the instance
    // this run opens.
    ctl = new Keylock();
    ctl.addStatusUpdateListener(this);
    ctl.addDirectIOListener(this);

    // The counters are cleared before open because events can arrive as soon as the device is
    // enabled. The check at the end must see only this run's status updates.
    numberOfStatusUpdateEvents = 0;
    numberOfDirectIOEvents     = 0;

    try {
      ctl.open(openName);
      updateMessageListNow("------------- Open called: -------------");
      updateMessageListNow("DeviceControlDescription : '" + ctl.getDeviceControlDescription());
      updateMessageListNow("DeviceControlVersion     : " + ctl.getDeviceControlVersion());
      updateMessageListNow("State                    : " + ctl.getState());
      // Service and physical-device properties are read only when open left the device out of the
      // closed state.
      if (ctl.getState() != JposConst.JPOS_S_CLOSED) {
        updateMessageListNow("DeviceServiceDescription : '" + ctl.getDeviceServiceDescription() + "'");
        updateMessageListNow("DeviceServiceVersion     : " + ctl.getDeviceServiceVersion());
        updateMessageListNow("PhysicalDeviceDescription: '" + ctl.getPhysicalDeviceDescription() + "'");
        updateMessageListNow("PhysicalDeviceName       : '" + ctl.getPhysicalDeviceName() + "'");
        updateMessageListNow(" ");
        updateMessageListNow("open() ok.");
        if (debug) System.out.println(SequenceTestsCenter.getCurrentTime() + ": KeylockSequenceTest.doTest() open(" + openName + ") ok");
      }
    }
    catch (JposException je) {
      updateMessageListError("open", openName, je);
      if (debug) System.out.println(SequenceTestsCenter.getCurrentTime() + ": KeylockSequenceTest.doTest() test failed could not open(" + openName + ")");
      // Nothing was opened, so this return skips the close at the end.
      return 2;
    }


    // Labelled block. Every break a leaves the whole setup chain and lands on the common close
    // below, which returns 1 if abortTest is set and 2 otherwise. The nested abortTest checks let
    // a user abort skip the remaining steps the same way.
    a:
    if (!abortTest) {
      /* Check if a olitronic electronic ICS key lock is connected */
      try {
        // Both marker words must appear somewhere in the uppercased description. If either is
        // missing, the flag is cleared for this run.
        String pDD = ctl.getPhysicalDeviceDescription().toUpperCase();
        if (pDD.indexOf("OLITRONIC") >= 0 && pDD.indexOf("ICS") >= 0) {
          olitronicElectronicKeylock = true;
        }
        else {
          olitronicElectronicKeylock = false;
        }
      }
      catch (JposException je) {
        updateMessageListError("getPhysicalDeviceDescription", je);
        break a;
      }








      if (!abortTest) {
        /* Try to set power notification on */
        boolean capPowerReporting = false;
        try {
          // Any capability value other than none counts as power reporting being available.
          capPowerReporting = ctl.getCapPowerReporting() != JposConst.JPOS_PR_NONE;
          updateMessageList("getCapPowerReporting() ok.");
          if (debug) System.out.println(SequenceTestsCenter.getCurrentTime() + ": KeylockSequenceTest.doTest() getCapPowerReporting() ok");
        }
        catch (JposException je) {
          updateMessageListError("getCapPowerReporting", je);
          break a;
        }

        if (!abortTest) {
          if (capPowerReporting) {
            try {
              ctl.setPowerNotify(JposConst.JPOS_PN_ENABLED);
              // Reading the property back confirms that the service accepted the value. A mismatch
              // leaves through the failure path without logging a message.
              if (ctl.getPowerNotify() != JposConst.JPOS_PN_ENABLED) {
                break a;
              }
              updateMessageListNow("setPowerNotify() ok.");
              if (debug) System.out.println(SequenceTestsCenter.getCurrentTime() + ": KeylockSequenceTest.doTest() setPowerNotify() ok");
            }
            catch (JposException je) {
              updateMessageListError("setPowerNotify", "1", je);
              break a;
            }
          }

          if (!abortTest) {
            try {
              ctl.setDeviceEnabled(true);
              if (ctl.getDeviceEnabled() != true) {
                break a;
              }
              updateMessageListNow("setDeviceEnabled() ok.");
              if (debug) System.out.println(SequenceTestsCenter.getCurrentTime() + ": KeylockSequenceTest.doTest() setDeviceEnabled(true) ok");
            }
            catch (JposException je) {
              updateMessageListError("setDeviceEnabled", "true", je);
              break a;
            }

            if (!abortTest) {
              try {
                updateMessageList("PhysicalDeviceDescription: '" + ctl.getPhysicalDeviceDescription() + "'");
                updateMessageList("PhysicalDeviceName       : '" + ctl.getPhysicalDeviceName() + "'");
                if (debug) System.out.println(SequenceTestsCenter.getCurrentTime() + ": KeylockSequenceTest.doTest() getPhysicalDeviceDescription/Name() ok");
              }
              catch (JposException je) {
                updateMessageListError("getPhysicalDeviceDescription", je);
                break a;
              }

              if (!abortTest) {
                // The prompt shows the wait in whole seconds, rounded up by (ms + 999) / 1000, so
                // 4500 ms shows as 5.
                updateMessageUser(out.getSimpleTestModeText("Keylock.txt1") + " " + ((WaitForUserAction + 999)/1000) + out.getSimpleTestModeText("Keylock.txt2"));
                updateMessageListNow(out.getSimpleTestModeText("Keylock.txt1") + " " + ((WaitForUserAction + 999)/1000) + out.getSimpleTestModeText("Keylock.txt2"));
                /* Give an event time to arrive here... */
                try {
                  Thread.sleep(WaitForEvents);
                }
                catch (InterruptedException ie) {
                }

                // The wait is made in one-second slices so abortTest is rechecked between them.
                // With WaitForUserAction = 5000, No starts at 5. Timeouts pass while No is still
                // above 0 after the decrement, so the fifth timeout (No now 0) is reported, giving
                // at most five 1000 ms waits.
                int No = (WaitForUserAction + 999)/1000;
                while (No-- >= 0) {
                  if (!abortTest) {
                    try {
                      ctl.waitForKeylockChange(KeylockConst.LOCK_KP_ANY, 1000 /* ms */);
                      if (debug) System.out.println(SequenceTestsCenter.getCurrentTime() + ": KeylockSequenceTest.doTest() waitForKeylockChange() ok");
                      break;
                    }
                    catch (JposException je) {
                      // Any error other than a timeout ends the loop at once. A timeout ends it
                      // only when the count held in No is used up.
                      if (je.getErrorCode() != JposConst.JPOS_E_TIMEOUT || No == 0) {
                        updateMessageListError("waitForKeylockChange", "0, " + WaitForUserAction, je);
                        updateMessageListNow(out.getSimpleTestModeText("Keylock.txt3"));
                        break;
                      } // no else
                    }
                  }
                  else {
                    break;
                  }
                }

                // This point is reached even after the wait failed or timed out. The result then
                // depends only on how many status updates the listener counted.
                if (!abortTest) {
                  try {
                    ctl.close();
                    if (debug) System.out.println(SequenceTestsCenter.getCurrentTime() + ": KeylockSequenceTest.doTest() close() ok");
                  }
                  catch (JposException je) {
                  }

                  // Power-state and key-position updates both count toward the two, because the
                  // listener increments before it looks at the status.
                  if (numberOfStatusUpdateEvents < 2) {
                    if (debug) System.out.println(SequenceTestsCenter.getCurrentTime() + ": KeylockSequenceTest.doTest() test aborted: numberOfStatusUpdateEvents=" + numberOfStatusUpdateEvents);
                    return 1;
                  }
                  if (debug) System.out.println(SequenceTestsCenter.getCurrentTime() + ": KeylockSequenceTest.doTest() test successful");
                  return 0;
                } // no else
              } // no else
            } // no else
          } // no else
        } // no else
      } // no else
    } // no else

    // Common exit for every break a and for an abort. Close errors are ignored because the result
    // no longer depends on them.
    try {
      ctl.close();
      if (debug) System.out.println(SequenceTestsCenter.getCurrentTime() + ": KeylockSequenceTest.doTest() close() ok");
    }
    catch (JposException je) {
    }

    if (abortTest) {
      if (debug) System.out.println(SequenceTestsCenter.getCurrentTime() + ": KeylockSequenceTest.doTest() test aborted");
      return 1;
    }
    else {
      if (debug) System.out.println(SequenceTestsCenter.getCurrentTime() + ": KeylockSequenceTest.doTest() test failed");
      return 2;
    }


  }

  /**
   * Runs when the control delivers an event, not inside doTest. Statuses of 2000 and above, the
   * JavaPOS power-state range, are logged as they are. Lower ones are logged together with the
   * current key position.
   */
  public void statusUpdateOccurred(StatusUpdateEvent e) {
    numberOfStatusUpdateEvents++;
    if (e.getStatus() >= 2000) {
      updateMessageListStatusUpdateEvent(e);
    }
    else {
      try {
        // directIO command 1 fills this array. Each entry is printed as its low byte in hex, so
        // 0x1A3 prints as a3.
        int[] keyNumber = new int[6];        
        updateMessageListStatusUpdateEvent("Keylock position: " + ctl.getKeyPosition() + ", event status: " + e.getStatus(), e);
        if (olitronicElectronicKeylock) {
          /* Get the key number stored in the ICS key */
          ctl.directIO(1, keyNumber, null);
          updateMessageListStatusUpdateEvent("Olitronic Key Number: " + Integer.toHexString(keyNumber[0] & 0xff) + " " + Integer.toHexString(keyNumber[1] & 0xff) + " " + Integer.toHexString(keyNumber[2] & 0xff) + " " + Integer.toHexString(keyNumber[3] & 0xff) + " " + Integer.toHexString(keyNumber[4] & 0xff) + " " + Integer.toHexString(keyNumber[5] & 0xff), e);
        }
      }
      catch (JposException je) {
        // Catches failures from both getKeyPosition and directIO; the event has already been
        // counted.
        updateMessageListError("directIO no.1; JposException: " + je.getMessage(), je);
      }
    }
  }
  int numberOfStatusUpdateEvents = 0;

  /**
   * Counts every DirectIO event. Only for the detected keylock is event number 0 decoded as a key
   * number; all other events are logged generically.
   */
  public void directIOOccurred(DirectIOEvent e) {
    numberOfDirectIOEvents++;
    if (olitronicElectronicKeylock) {
      if (e.getEventNumber() == 0) {
        try {
          int[] keyNumber = new int[6];
          // A payload that is not an int[] is reported by the catch below instead of the key
          // number.
          keyNumber = (int[])e.getObject();
          updateMessageListDirectIOEvent("Keylock number: " + Integer.toHexString(keyNumber[0] & 0xff) + " " + Integer.toHexString(keyNumber[1] & 0xff) + " " + Integer.toHexString(keyNumber[2] & 0xff) + " " + Integer.toHexString(keyNumber[3] & 0xff) + " " + Integer.toHexString(keyNumber[4] & 0xff) + " " + Integer.toHexString(keyNumber[5] & 0xff), e);
        }
        catch (ClassCastException cce) {
          updateMessageList("ClassCastException: Object of directIOEvent should be an array of int!");
        }
      }
      else {
        updateMessageListDirectIOEvent(e);        
      }
    }
    else {
      updateMessageListDirectIOEvent(e);
    }

  }
  int numberOfDirectIOEvents = 0;
}
