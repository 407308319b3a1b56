/*
 * Runs an interactive keylock test: it opens the device, logs its properties, tries to enable
 * power notification, enables the device and waits up to WaitForKeylock for any key position
 * change. The status and DirectIO listeners log events through the inherited message writer and
 * count them in fields that doTest reads after closing. Failures reading the description or the
 * capability, or setting power notification, are logged or ignored and the test continues. It
 * returns 0 only when the wait succeeded, no abort occurred and at least two status updates
 * arrived; otherwise it returns 2.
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

/**
 * GUI to test jpos.Keylock devices.
 */
public class KeylockSimpleTest extends CommonSimpleTest implements StatusUpdateListener, DirectIOListener {
  public static final String SVN_REVISION = "$Revision: 11702 $";
  public static final String SVN_DATE = "$LastChangedDate:: 2013-06-07 09:00:47#$";

  Keylock ctl = new Keylock();
  /**
   * Keeps its value across runs, because it is reassigned only when reading the description
   * succeeds.
   */
  boolean olitronicElectronicKeylock = false;
  private static int WaitForEvents = 1*1000; /* ms */
  /**
   * Used both as the timeout for the key wait and as the extra pause that follows it.
   */
  private static int WaitForKeylock = 5*1000; /* ms */


  @Override
  public int doTest() {
    super.buttonTestAll.setEnabled(false);
    // Each run gets a new control, so the listeners are registered only on the instance this run
    // opens.
    ctl = new Keylock();
    // Narrows the inherited writer to reach writeError and the event writers. Each listener makes
    // the same cast for itself.
    MessageWriterJpos out = (MessageWriterJpos) super.out;
    ctl.addStatusUpdateListener(this);
    ctl.addDirectIOListener(this);

    // Cleared before open so that the check at the end sees only status updates from this run.
    numberOfStatusUpdateEvents = 0;
    numberOfDirectIOEvents     = 0;

    try {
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
        out.write(" ");
        out.write("open() ok.");
      }
    }
    catch (JposException je) {
      out.writeError("open", openName, je);
      return 2;
    }


    a:
    if (!abortTest) {
      /* Check if a olitronic electronic ICS key lock is connected */
      try {
        String pDD = ctl.getPhysicalDeviceDescription().toUpperCase();
        if (pDD.indexOf("OLITRONIC") >= 0 && pDD.indexOf("ICS") >= 0) {
          olitronicElectronicKeylock = true;
        }
        else {
          olitronicElectronicKeylock = false;
        }
      }
      catch (JposException je) {
        // The failure is logged but the test goes on, and the flag keeps any value left by an
        // earlier run.
        out.writeError("getPhysicalDeviceDescription", "", je);
      }

      /* Try to set power notification on */
      boolean capPowerReporting = false;
      // If the capability cannot be read, capPowerReporting stays false and power notification is
      // skipped without a message.
      try {
        capPowerReporting = ctl.getCapPowerReporting() != JposConst.JPOS_PR_NONE;
        out.write("getCapPowerReporting() ok.");
      }
      catch (JposException je) {
      }

      if (!abortTest) {
        if (capPowerReporting) {
          try {
            ctl.setPowerNotify(JposConst.JPOS_PN_ENABLED);
            if (ctl.getPowerNotify() != JposConst.JPOS_PN_ENABLED) {
              // A value that does not read back as enabled abandons setup through the
              // close-and-return-2 path. An exception here is only logged.
              break a;
            }
            out.write("setPowerNotify() ok.");
          }
          catch (JposException je) {
            out.writeError("setPowerNotify", "1", je);
          }
        }

        if (!abortTest) {
          try {
            ctl.setDeviceEnabled(true);
            if (ctl.getDeviceEnabled() != true) {
              break a;
            }
            out.write("setDeviceEnabled() ok.");
          }
          catch (JposException je) {
            out.writeError("setDeviceEnabled", "true", je);
            break a;
          }

          if (!abortTest) {
            // WaitForKeylock of 5000 ms is shown as (5000 + 999) / 1000 = 5 seconds.
            doWrite(out.getSimpleTestModeText("Keylock.txt1") + " " + ((WaitForKeylock + 999)/1000) + out.getSimpleTestModeText("Keylock.txt2"));
            /* Give an event time to arrive here... */
            try {
              Thread.sleep(WaitForEvents);
            }
            catch (InterruptedException ie) {
            }

            try {
              // A single blocking wait for any key position. A timeout or any other error is
              // logged, the user is told, and the test closes and returns 2.
              ctl.waitForKeylockChange(KeylockConst.LOCK_KP_ANY, WaitForKeylock /* ms */);
            }
            catch (JposException je) {
                out.writeError("waitForKeylockChange", "0, " + WaitForKeylock, je);
                doWrite(out.getSimpleTestModeText("Keylock.txt3"));
                break a;
            }

            if (!abortTest) {
              /* Give an event time to arrive here... */
              try {
                // A second full WaitForKeylock pause, so status updates from turning the key can
                // still be counted before close.
                Thread.sleep(WaitForKeylock);
              }
              catch (InterruptedException ie) {
              }

              try {
                ctl.close();
              }
              catch (JposException je) {
              }

              // Fewer than two counted status updates fails the run with 2. Power-state and
              // key-position updates both count.
              if (numberOfStatusUpdateEvents < 2) {
                return 2;
              }
              return 0;
            } // no else
          } // no else
        } // no else
      } // no else
    } // no else

    // Reached by every break a and by a user abort; both end with 2.
    try {
      ctl.close();
    }
    catch (JposException je) {
    }
    return 2;
  }

  /**
   * Counts every update first. Statuses of 2000 and above are logged as they are. Lower ones are
   * logged with the key position, and for the detected keylock the key number is read through
   * directIO command 1.
   */
  public void statusUpdateOccurred(StatusUpdateEvent e) {
    numberOfStatusUpdateEvents++;
    MessageWriterJpos out = (MessageWriterJpos) super.out;
    if (e.getStatus() >= 2000) {
      out.writeStatusUpdateEvent(e);
    }
    else {
      try {
        int[] keyNumber = new int[6];        
        out.writeStatusUpdateEvent("Keylock position: " + ctl.getKeyPosition() + ", event status: " + e.getStatus(), e);
        if (olitronicElectronicKeylock) {
          /* Get the key number stored in the ICS key */
          ctl.directIO(1, keyNumber, null);
          // Each array entry is printed as its low byte in hex, so 0x1A3 prints as a3.
          out.writeStatusUpdateEvent("Olitronic Key Number: " + Integer.toHexString(keyNumber[0] & 0xff) + " " + Integer.toHexString(keyNumber[1] & 0xff) + " " + Integer.toHexString(keyNumber[2] & 0xff) + " " + Integer.toHexString(keyNumber[3] & 0xff) + " " + Integer.toHexString(keyNumber[4] & 0xff) + " " + Integer.toHexString(keyNumber[5] & 0xff), e);
        }
      }
      catch (JposException je) {
        out.writeError("directIO no.1; JposException: " + je.getMessage(), je);
      }
    }
  }
  
  int numberOfStatusUpdateEvents = 0;

  public void directIOOccurred(DirectIOEvent e) {
    numberOfDirectIOEvents++;
    MessageWriterJpos out = (MessageWriterJpos) super.out;
    // Only for the detected keylock is event number 0 decoded as an int array key number. Other
    // events, and all events from other keylocks, are logged as they are.
    if (olitronicElectronicKeylock) {
      if (e.getEventNumber() == 0) {
        try {
          int[] keyNumber = new int[6];
          keyNumber = (int[])e.getObject();
          out.writeDirectIOEvent("Keylock number: " + Integer.toHexString(keyNumber[0] & 0xff) + " " + Integer.toHexString(keyNumber[1] & 0xff) + " " + Integer.toHexString(keyNumber[2] & 0xff) + " " + Integer.toHexString(keyNumber[3] & 0xff) + " " + Integer.toHexString(keyNumber[4] & 0xff) + " " + Integer.toHexString(keyNumber[5] & 0xff), e);
        }
        catch (ClassCastException cce) {
          out.write("ClassCastException: Object of directIOEvent should be an array of int!");
        }
      }
      else {
        out.writeDirectIOEvent(e);        
      }
    }
    else {
      out.writeDirectIOEvent(e);
    }

  }
  
  int numberOfDirectIOEvents = 0;

}
