/*
 * Belt device test run through CommonSimpleTest. doTest() opens a new Belt, then claims it,
 * enables power notification if supported and enables the device. It then moves the belt forward,
 * waits two seconds, stops it, moves it backward and waits one second. It returns JPOS_SUCCESS
 * only on that full path and 2 otherwise. Each step sits inside the labelled block "test", and
 * breaking out of it leads to a common close-and-return-2 path; the inherited abortTest flag is
 * checked between steps. The status listener counts events and adds a readable name for each belt
 * status code.
 */
package com.wn.retail.jpos113base.swingsamples;

import jpos.Belt;
import jpos.JposConst;
import jpos.JposException;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * Simple test for class Belt.
 */
public class BeltSimpleTest extends CommonSimpleTest implements StatusUpdateListener, DirectIOListener {

    public static final String SVN_REVISION = "$Revision: 2889 $";
    public static final String SVN_DATE     = "$LastChangedDate:: 2010-06-24 13:46:32#$";

	Belt ctl = new Belt();

	private static final int WaitForSlpAction = 10000;

	@Override
	public int doTest() {
		boolean capPowerReporting;

		// A new Belt is created on each run, replacing the one from field initialisation, so the
		// listeners are added to a fresh control every time.
		ctl = new Belt();
		MessageWriterJpos out = (MessageWriterJpos) this.out;

		ctl.addDirectIOListener(this);
		ctl.addStatusUpdateListener(this);

		// initialize counter for status update events
		numberOfStatusUpdateEvents = 0;

		/*
		 * open the device
		 */
		try {
			ctl.open(openName);
			out.write("------------- Open called: -------------");
			out.write("DeviceControlDescription : '"
					+ ctl.getDeviceControlDescription());
			out.write("DeviceControlVersion     : "
					+ ctl.getDeviceControlVersion());
			out.write("State                    : " + ctl.getState());
			// The service and physical-device properties are printed only when open() left the
			// device in a state other than closed.
			if (ctl.getState() != JposConst.JPOS_S_CLOSED) {
				out.write("DeviceServiceDescription : '"
						+ ctl.getDeviceServiceDescription() + "'");
				out.write("DeviceServiceVersion     : "
						+ ctl.getDeviceServiceVersion());
				out.write("PhysicalDeviceDescription: '"
						+ ctl.getPhysicalDeviceDescription() + "'");
				out.write("PhysicalDeviceName       : '"
						+ ctl.getPhysicalDeviceName() + "'");
				out.write(" ");
				out.write("open() ok.");
			}
		} catch (JposException je) {
			out.writeError("open", openName, je);
			// Returns without close(), because the open itself failed.
			return 2;
		}

		/*
		 * open successful, => claim the device
		 */
		test: if (!abortTest) {

			try {
				ctl.claim(3000);
				// The claimed state is checked as well as the exception: either a false claim or
				// an exception ends the test.
				if (ctl.getClaimed() == false)
					break test;
				out.write("claim() ok.");
			} catch (JposException je) {
				out.writeError("claim", "3000", je);
				break test;
			}

			if (!abortTest) {

				/*
				 * check power reporting capabilities and
				 * enable PowerNotify if supported
				 */
				capPowerReporting = false;
				try {
					// If reading the capability throws, it stays false and power notification is
					// skipped; the test goes on.
					capPowerReporting = ctl.getCapPowerReporting() != JposConst.JPOS_PR_NONE;
					out.write("getCapPowerReporting() ok.");
				} catch (JposException e) {
				}

				if (!abortTest) {

					if (capPowerReporting) {
						try {
							ctl.setPowerNotify(JposConst.JPOS_PN_ENABLED);
							// A read-back mismatch ends the test, but an exception from
							// setPowerNotify is only logged and the test continues.
							if (ctl.getPowerNotify() != JposConst.JPOS_PN_ENABLED)
								break test;
							out.write("setPowerNotify() ok.");
						} catch (JposException je) {
							out.writeError("setPowerNotify", "1", je);
						}
					}
					if (!abortTest) {

						/*
						 * enable the device
						 */
						try {
							ctl.setDeviceEnabled(true);
							if (ctl.getDeviceEnabled() == false)
								break test;
							out.write("setDeviceEnabled() ok.");
						} catch (JposException je) {
							out.writeError(
									"setDeviceEnabled",
									"true",
									je);
							break test;
						}

						/*
						 * move the belt forward and backward
						 */
						if (!abortTest) {
							try {
								// doWrite shows the operator prompt text before each belt
								// movement.
								doWrite(out
										.getSimpleTestModeText("Belt.txt1"));
								ctl.moveForward(1);
								out.write("moveForward() ok.");
							} catch (JposException je) {
								out.writeError("moveForward", "1", je);
								break test;
							}
							try {
								/*
								 * sleep two seconds so wait for complete moving forward
								 */
								Thread.currentThread().sleep(2000);
							} catch (InterruptedException ie) {
								;
							}
							// stopBelt and moveBackward share one catch, so a stopBelt failure is
							// also logged under the name moveBackward.
							try {
								/*
								 * stop belt, then move backward
								 */
								ctl.stopBelt();
								out.write("stopBelt() ok.");
								doWrite(out
										.getSimpleTestModeText("Belt.txt2"));
								ctl.moveBackward(1);
								out.write("moveBackward() ok.");
							} catch (JposException je) {
								out.writeError("moveBackward", "1", je);
								break test;
							}

							if (!abortTest) {
								try {
									/*
									 * sleep one second so wait for complete moving backward
									 */
									Thread.currentThread().sleep(1000);
								} catch (InterruptedException ie) {
									;
								}

								/*
								 * finish test by closing the device
								 */
								try {
									// The success path closes the device and returns here, so it
									// never reaches the close below.
									ctl.close();
								} catch (JposException je) {
								}
								return JposConst.JPOS_SUCCESS;
							}
						}
					}
				}
			}
		}

		// Reached after any break or abort once open() has succeeded, so aborted runs also return
		// 2.
		try {
			ctl.close();
		} catch (JposException je) {
		}
		return 2;
	}

	/**
	 * ************** DirectIOListener ******************
	 */
	public void directIOOccurred(DirectIOEvent e) {
		MessageWriterJpos out = (MessageWriterJpos) this.out;
		out.writeDirectIOEvent(e);
	}

	int numberOfOutputCompleteEvents = 0;

	/**
	 * ************* StatusUpdateEventListener **************
	 */
	public void statusUpdateOccurred(StatusUpdateEvent e) {
		/*
		 * increase counter for StatusUpdateEvents
		 */
		numberOfStatusUpdateEvents++;

		MessageWriterJpos out = (MessageWriterJpos) this.out;
		String s = "";
		// Maps codes 11 to 24 to names; any other code leaves s empty. For example, status 12 is
		// written with the prefix "(BELT_SUE_EMERGENCY_STOP)", while an unknown code gets an empty
		// prefix.
		switch (e.getStatus()) {
			case 11:
				s = "BELT_SUE_AUTO_STOP";
				break;
			case 12:
				s = "BELT_SUE_EMERGENCY_STOP";
				break;
			case 13:
				s = "BELT_SUE_SAFETY_STOP";
				break;
			case 14:
				s = "BELT_SUE_TIMEOUT_STOP";
				break;
			case 15:
				s = "BELT_SUE_MOTOR_OVERHEATING";
				break;
			case 16:
				s = "BELT_SUE_MOTOR_FUSE_DEFECT";
				break;
			case 17:
				s = "BELT_SUE_LIGHT_BARRIER_BACKWARD_INTERRUPTED";
				break;
			case 18:
				s = "BELT_SUE_LIGHT_BARRIER_BACKWARD_OK";
				break;
			case 19:
				s = "BELT_SUE_LIGHT_BARRIER_FORWARD_INTERRUPTED";
				break;
			case 20:
				s = "BELT_SUE_LIGHT_BARRIER_FORWARD_OK";
				break;
			case 21:
				s = "BELT_SUE_SECURITY_FLAP_BACKWARD_OPENED";
				break;
			case 22:
				s = "BELT_SUE_SECURITY_FLAP_BACKWARD_CLOSED";
				break;
			case 23:
				s = "BELT_SUE_SECURITY_FLAP_FORWARD_OPENED";
				break;
			case 24:
				s = "BELT_SUE_SECURITY_FLAP_FORWARD_CLOSED";
				break;
		}
		out.writeStatusUpdateEvent(s.length() == 0 ? "" : "(" + s + ")", e);
	}

	int numberOfStatusUpdateEvents = 0;

}
