/*
 * Runs an interactive magnetic stripe reader check through a JavaPOS MSR control. doTest opens and
 * claims the device, clears input, and enables power notification where the device supports it. It
 * then enables the device with auto-disable and data events, waits a fixed time for a card swipe,
 * and judges the result. The listener methods are registered before open and count events that
 * doTest reads after its wait. Most failures close the control before returning an error code, and
 * abortTest is checked between the steps.
 */
package com.wn.retail.jpos113base.swingsamples;

import jpos.JposException;
import jpos.MSR;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

public class MSRSimpleTest extends CommonSimpleTest implements
		DataListener, ErrorListener, StatusUpdateListener, DirectIOListener
{
    public static final String SVN_REVISION = "$Revision: 11702 $";
	public static final String SVN_DATE = "$LastChangedDate:: 2013-06-07 09:00:47#$";

	/**
	 * Replaced at the start of every doTest run; the listener callbacks read track data and the
	 * error reporting type from whichever instance is current.
	 */
	MSR ctl = new MSR();

	/**
	 * Wait time in milliseconds, used for the sleep and, rounded up to whole seconds, in the
	 * prompt: 10000 gives (10000+999)/1000 = 10 seconds, and 10001 would give 11.
	 */
	private static int WaitForMSR = 10000;

	public int doTest()
	{

		// disable the button that calls for all test
		super.buttonTestAll.setEnabled(false);

		// A fresh control per run means listeners added by an earlier run are not attached a
		// second time to the same instance.
		ctl = new MSR();

		MessageWriterJpos out = (MessageWriterJpos) this.out;
		// Counters are reset before the listeners are attached, so the verdict after the wait
		// reflects only events from this run.
		numberOfStatusUpdateEvents = 0;
		numberOfDataEvents = 0;
		numberOfErrorEvents = 0;
		ctl.addStatusUpdateListener(this);
		ctl.addDataListener(this);
		ctl.addErrorListener(this);
		ctl.addDirectIOListener(this);

		// Open
		try
		{
			ctl.open(openName);
			// display properties
			out.write("------------- Open called: -------------");
			out.write("DeviceControlDescription : '"
					+ ctl.getDeviceControlDescription());
			out.write("DeviceControlVersion     : "
					+ ctl.getDeviceControlVersion());
			out.write("State                    : " + ctl.getState());

			// Service and physical device properties are read only when open did not leave the
			// control closed.
			if (ctl.getState() != ctl.JPOS_S_CLOSED)
			{
				out
						.write("DeviceServiceDescription : '"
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
		} catch (JposException je)
		{
			out.writeError("open", openName, je);
			return MessageWriter.IS_ERROR;
		}

		try
		{
			// Claim
			ctl.claim(3000);
			// A claim that throws is only logged and the test goes on, while a claim that returns
			// without being claimed closes the control and returns an error.
			if (ctl.getClaimed() == false)
			{
				try
				{
					ctl.close();
				} catch (JposException je2)
				{
				}
				return MessageWriter.IS_ERROR;
			}
			else
			{
				out.write("claim() ok.");
			}
		} catch (JposException je)
		{
			out.writeError("claim", "3000", je);
		}

		if (!abortTest)
			// clear input
			try
			{
				ctl.clearInput();
				out.write("clearInput() ok.");
			} catch (JposException je)
			{
				out.writeError("clearInput", "", je);
				try
				{
					ctl.close();
				} catch (JposException je2)
				{
				}
				return MessageWriter.IS_ERROR;
			}

		if (!abortTest)
		{
			// capPowerReporting
			boolean capPowerReporting = false;
			try
			{
				// Any reported capability other than none counts as supported; an exception leaves
				// the flag false, so setPowerNotify is skipped.
				capPowerReporting = (ctl.getCapPowerReporting() != ctl.JPOS_PR_NONE);
				out.write("getCapPowerReporting() ok.");
			} catch (JposException je)
			{
				// ignored, power reporting stays off
			}

			if (!abortTest)
			{
				// setPowerNotify
				if (capPowerReporting)
				{
					try
					{
						ctl.setPowerNotify(ctl.JPOS_PN_ENABLED);
						if (ctl.getPowerNotify() != ctl.JPOS_PN_ENABLED)
						{
							try
							{
								ctl.close();
							} catch (JposException je2)
							{
							}
							return MessageWriter.IS_ERROR;
						}
						else
						{
							out.write("setPowerNotify() ok.");
						}
					} catch (JposException je)
					{
						// Unlike the enable steps below, a failed setPowerNotify is only logged
						// and the test continues.
						out.writeError("setPowerNotify", "1", je);
					}
				}
				if (!abortTest)
				{
					// setDeviceEnabled
					try
					{
						ctl.setDeviceEnabled(true);
						if (ctl.getDeviceEnabled() == false)
						{
							try
							{
								ctl.close();
							} catch (JposException je2)
							{
							}
							return MessageWriter.IS_ERROR;
						}
						else
						{
							out.write("setDeviceEnabled() ok.");
						}
					} catch (JposException je)
					{
						out.writeError("setDeviceEnabled", "true", je);
						try
						{
							ctl.close();
						} catch (JposException je2)
						{
						}
						return MessageWriter.IS_ERROR;
					}

					if (!abortTest)
					{
						// setAutodisable
						try
						{
							// With auto-disable on, the service disables the device after
							// delivering input, and the check after the sleep depends on this: a
							// device still enabled means no card data arrived.
							ctl.setAutoDisable(true);
							if (ctl.getAutoDisable() == false)
							{
								try
								{
									ctl.close();
								} catch (JposException je2)
								{
								}
								return MessageWriter.IS_ERROR;
							}
							else
							{
								out.write("setAutoDisable() ok.");
							}
						} catch (JposException je)
						{
							out.writeError("setAutoDisable", "true", je);
							try
							{
								ctl.close();
							} catch (JposException je2)
							{
							}
							return MessageWriter.IS_ERROR;
						}

						if (!abortTest)
						{
							// setDataEventEnabled
							try
							{
								ctl.setDataEventEnabled(true);
								if (ctl.getDataEventEnabled() == false)
								{
									try
									{
										ctl.close();
									} catch (JposException je2)
									{
									}
									return MessageWriter.IS_ERROR;
								}
								else
								{
									out.write("setDataEventEnabled() ok.");
								}
							} catch (JposException je)
							{
								out.writeError("setDataEventEnabled", "true",
										je);
								try
								{
									ctl.close();
								} catch (JposException je2)
								{
								}
								return MessageWriter.IS_ERROR;
							}

							if (!abortTest)
							{
								// M S R   - text.....
								doWrite(out.getSimpleTestModeText("MSR.txt1") + " "
										+ (WaitForMSR + 999) / 1000 + out.getSimpleTestModeText("MSR.txt2"));
								// wait for MSR_DataEvent
								if (!abortTest)
								{
									try
									{
										// The full wait always runs, however early the card is
										// swiped; an interrupt only ends the wait sooner.
										Thread.sleep(WaitForMSR);
									} catch (InterruptedException e)
									{
									}
									try
									{
										// still enabled: auto disable did not happen, no card was read
										if (ctl.getDeviceEnabled())
										{
											ctl.close();
											doWrite(out.getSimpleTestModeText("MSR.txt3"));
											// Returns 1, the value MessageWriter also uses for
											// IS_START and IS_END.
											return 1;
										}
										else
										{
											ctl.close();
											// Outcomes: 1 error and 0 data events returns
											// IS_ERROR; 2 errors and 1 data event writes MSR.txt4
											// and returns IS_OK; no errors with the device
											// disabled also returns IS_OK.
											if (numberOfErrorEvents != 0
													&& numberOfDataEvents == 0)
											{
												return MessageWriter.IS_ERROR;
											}
											else
											{
												if (numberOfErrorEvents != 0
														&& numberOfDataEvents == 1)
												{
													doWrite(out.getSimpleTestModeText("MSR.txt4"));
													return MessageWriter.IS_OK;

												}
											}
											return MessageWriter.IS_OK;
										}
									} catch (JposException je)
									{
										try
										{
											ctl.close();
										} catch (JposException je2)
										{
										}
										return MessageWriter.IS_ERROR;
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached only when abortTest stopped the chain at one of its checks; the control is
		// closed and the run counts as an error.
		try
		{
			ctl.close();
		} catch (JposException je)
		{
		}
		return MessageWriter.IS_ERROR;
	}

	/**
	 * Counts the error for doTest's verdict, logs the reporting type, picks an error response from
	 * the locus, and then turns data events back on so a later swipe can still be delivered.
	 */
	public void errorOccurred(ErrorEvent e)
	{
		numberOfErrorEvents++;
		MessageWriterJpos out = (MessageWriterJpos) this.out;

		out.writeErrorEvent("Read error on MSR", e);
		String Errortyp;
		try
		{
			// Any reporting type other than card is reported as track.
			if (ctl.getErrorReportingType() == jpos.MSRConst.MSR_ERT_CARD)
				Errortyp = "MSR_ERT_CARD";
			else
				Errortyp = "MSR_ERT_TRACK ;   ...some data properties may be available";

			out.write("ERROR: Read error on MSR; Error Reporting Type is "
					+ Errortyp);
		} catch (JposException je)
		{
			out.writeError("getErrorReportingType", je);
		}
		// For the input data locus, continuing input lets data still buffered be delivered; every
		// other locus clears the input.
		if (e.getErrorLocus() == ctl.JPOS_EL_INPUT_DATA)
		{
			e.setErrorResponse(ctl.JPOS_ER_CONTINUEINPUT);
		}
		else
		{
			e.setErrorResponse(ctl.JPOS_ER_CLEAR);
		}

		// re-enable data events
		try
		{
			// trying setDataEventEnabled
			ctl.setDataEventEnabled(true);
		} catch (JposException je2)
		{
			out.writeError("setDataEventEnabled", "true", je2);
		}
	}

	int numberOfErrorEvents = 0;

	/**
	 * The event status packs three track lengths, one byte each; for example, status 0x102840
	 * gives 0x40 = 64, 0x28 = 40 and 0x10 = 16 for tracks 1 to 3.
	 */
	public void dataOccurred(DataEvent e)
	{
		int[] TrackLen = new int[3];
		numberOfDataEvents++;
		MessageWriterJpos out = (MessageWriterJpos) this.out;

		TrackLen[0] = e.getStatus() & 0xFF;
		TrackLen[1] = (e.getStatus() / 256) & 0xFF;
		TrackLen[2] = (e.getStatus() / 256 / 256) & 0xFF;

		out.write("---------ENTER: MSR_DataEvent found Status: "
				+ e.getStatus() + " ; Lengths of Tracks are: " + TrackLen[0]
				+ " , " + TrackLen[1] + " , " + TrackLen[2] + " . ");

		try
		{
			// The track bytes are turned into text with the platform default charset.
			out.write("Track1: " + new String(ctl.getTrack1Data()));
			out.write("Track2: " + new String(ctl.getTrack2Data()));
			out.write("Track3: " + new String(ctl.getTrack3Data()));
		} catch (JposException je)
		{
			out.writeErrorDescription("getting properties", je);
		}
		out.write("---------LEAVE: MSR_DataEvent Status is: " + e.getStatus()
				+ "(" + TrackLen[0] + "," + TrackLen[1] + "," + TrackLen[2]
				+ ")");
	}

	int numberOfDataEvents = 0;

	/**
	 * Status updates are counted and logged, but doTest does not use this count for its verdict.
	 */
	public void statusUpdateOccurred(StatusUpdateEvent e)
	{
		numberOfStatusUpdateEvents++;
		MessageWriterJpos out = (MessageWriterJpos) this.out;
		out.writeStatusUpdateEvent(e);
	}

	int numberOfStatusUpdateEvents = 0;

	/**
	 * DirectIO events are only logged, not counted.
	 */
	public void directIOOccurred(DirectIOEvent e)
	{
		MessageWriterJpos out = (MessageWriterJpos) this.out;
		out.writeDirectIOEvent(e);
	}

}
