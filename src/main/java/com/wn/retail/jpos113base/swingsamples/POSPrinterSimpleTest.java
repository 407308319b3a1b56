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

public class POSPrinterSimpleTest extends CommonSimpleTest
	implements StatusUpdateListener, ErrorListener, DirectIOListener, OutputCompleteListener
{
	public static final String SVN_REVISION = "$Revision: 11702 $";
	public static final String SVN_DATE = "$LastChangedDate:: 2013-06-07 09:00:47#$";

	POSPrinter ctl = new POSPrinter();
	/**
	 * Timeout in milliseconds for slip insertion and removal, also shown to the operator in
	 * seconds.
	 */
	private static final int WaitForSlpAction = 10000;
	
	/**
	 * Runs open, claim, enable and the station prints in order; returns 0 on pass and 2 on any
	 * failure.
	 */
	@Override
	public int doTest() {
		// Nothing in this method enables the button again.
		super.buttonTestAll.setEnabled(false);
		
		// Each run uses a fresh control, so the listeners are added to the new instance every
		// time.
		ctl = new POSPrinter();
		MessageWriterJpos out = (MessageWriterJpos)this.out;

		ctl.addDirectIOListener(this);
		ctl.addErrorListener(this);
		ctl.addStatusUpdateListener(this);
		ctl.addOutputCompleteListener(this);
		// Counters are reset per run because the pass check reads them; the output complete
		// counter is not reset here.
		numberOfStatusUpdateEvents = 0;
		numberOfErrorEvents = 0;
		
		try {
			ctl.open(openName);
			
			out.write("------------- Open called: -------------");
			out.write("DeviceControlDescription : '"+ctl.getDeviceControlDescription());
			out.write("DeviceControlVersion     : "+ctl.getDeviceControlVersion());
			out.write("State                    : "+ctl.getState());
			// Service details are only read when open left the device out of the closed state.
			if( ctl.getState() != JposConst.JPOS_S_CLOSED ) {
				out.write("DeviceServiceDescription : '"+ctl.getDeviceServiceDescription()+"'" );
				out.write("DeviceServiceVersion     : "+ctl.getDeviceServiceVersion());
				out.write("PhysicalDeviceDescription: '"+ctl.getPhysicalDeviceDescription()+"'");
				out.write("PhysicalDeviceName       : '"+ctl.getPhysicalDeviceName()+"'");		
				out.write(" "); 
				out.write("open() ok.");
			}
		} catch( JposException je ) {
			out.writeError("open", openName, je);
			// Returns without close because open failed.
			return 2;
		}

		// every failure below leaves this block, closes the device and reports a failure
		test:
		if( abortTest==false ) {
			try {
				ctl.claim(3000);
				// Without the claim no further step can run, so the test is ended.
				if(ctl.getClaimed() == false )
					break test;
				out.write("claim() ok.");
			} catch( JposException je ) {
				out.writeError("claim", "3000", je );
				break test;
			}

			if( abortTest==false ) {
				boolean capPowerReporting = false;
				
				try {
					// An exception leaves capPowerReporting false, so power notification is simply
					// skipped.
					capPowerReporting = ctl.getCapPowerReporting() != JposConst.JPOS_PR_NONE;
					out.write("getCapPowerReporting() ok.");
				} catch( JposException je ) {
				}
				

				if( abortTest==false ) {
					// Device must be Claimed
					// turn on power management
					if( capPowerReporting ) try {
						ctl.setPowerNotify(JposConst.JPOS_PN_ENABLED);
						// A power notify setting that does not stick ends the test, but an
						// exception from the setter is only logged and the test goes on.
						if( ctl.getPowerNotify() == JposConst.JPOS_PN_ENABLED )
							out.write("setPowerNotify() ok.");
						else
							break test;
					} catch( JposException je ) {
						out.writeError("setPowerNotify", "1", je );
					}

					if( abortTest==false ) {
						try {
							ctl.setDeviceEnabled(true);
							if( ctl.getDeviceEnabled() == true )
								out.write("setDeviceEnabled() ok.");
							else
								break test;
						} catch( JposException je ) {
							out.writeError("setDeviceEnabled", "true", je );
							break test;
						}
						
						if( abortTest==false ) {
							try {
								ctl.clearOutput();
								out.write("clearOutput() ok.");
							} catch( JposException je ) {
								out.writeError("clearOutput", "", je );
								break test;
							}
							
							if( abortTest==false ) {
								try {
									// In async mode printNormal returns before printing ends,
									// which is why the steps below sleep or poll the busy state
									// before the next station.
									ctl.setAsyncMode(true);
									if( ctl.getAsyncMode() == true )
										out.write("setAsyncMode() ok.");
									else
										break test;
								} catch( JposException je ) {
									out.writeError("setAsyncMode", "true", je );
									break test;
								}
								
								if( abortTest==false ) {
									doWrite(out.getSimpleTestModeText("POSPrinter.txt1")+"\n");
									
									// wait for 1 sec
									try {
										Thread.sleep( 1000);
									} catch( InterruptedException il) {
									}
									
									boolean RecPresent = false;
									boolean JrnPresent = false;
									boolean SlpPresent = false;
									// call getCapRecPresent to find out if a receipt station exists.
									try {
										RecPresent = ctl.getCapRecPresent();
										out.write("getCapRecPresent() ok.");
									} 
									catch( JposException je ) {
										out.writeError("getCapRecPresent", "", je );
										break test;
									}
									
									if( RecPresent ) {
										// print the sample receipt
										doPrintLines(POSPrinterConst.PTR_S_RECEIPT);
										
										// A failing printNormal only leaves this loop; cutPaper
										// still runs.
										for(int i=0;i<10;i++) {
											try {
												ctl.printNormal(POSPrinterConst.PTR_S_RECEIPT, "\n" );
												// in case the print output is too fast: 
												// sleep shortly before issuing the next asynchron request
												// so the internal output queue does not get confused.
												try { Thread.sleep(100); } catch( InterruptedException il ) { }
											} catch( JposException je ) {
												out.writeError("printNormal", je);
												break;
											}
										}
										
										try {
											// 100 asks for a full cut.
											ctl.cutPaper(100);
										} catch( JposException je ) {
											out.writeError("cutPaper", "100", je);
											break test; // we cannot continue...
										}
										
										// wait for 1 sec
										try {
											Thread.sleep( 1000);
										} catch( InterruptedException il) {
										}
									}
									
									if( !abortTest ) {
										try {
											JrnPresent = ctl.getCapJrnPresent();
											out.write("getCapJrnPresent() ok.");
										} 
										catch( JposException je ) {
											out.writeError("getCapJrnPresent", "", je );
											break test;
										}
										
										if( JrnPresent ) {
											// maybe the printer is still busy with a previous command.
											// so how do we know its ready? -> wait until is no longer busy.
											// (Remember, for simple commandos we have no access to the result code)
											while( ctl.getState() == JposConst.JPOS_S_BUSY ) {
												try {
													Thread.sleep(1000);
												} catch( InterruptedException il ) {}
											}
											
											// print the sample lines on the journal
											doPrintLines(POSPrinterConst.PTR_S_JOURNAL);
											
											// now we send receipt text again
											// to see if the synchron portion of the print queue got stuck.
											for(int i=0;i<10;i++) {
												// Receipt output after the journal lines shows
												// whether the queue still accepts receipt requests.
												try {
													ctl.printNormal(POSPrinterConst.PTR_S_RECEIPT, "\n" );
													// in case the print output is too fast: 
													// sleep shortly before issuing the next asynchron request
													// so the internal output queue does not get confused.
													try { Thread.sleep(100); } catch( InterruptedException il ) { }
												} catch( JposException je ) {
													out.writeError("printNormal", je);
													break;
												}
											}
											// wait for 1 sec
											try {
												Thread.sleep( 1000);
											} catch( InterruptedException il) {
											}
										}
										
										if( !abortTest ) {
											try {
												SlpPresent = ctl.getCapSlpPresent();
												out.write("getCapSlpPresent() ok.");
											} 
											catch( JposException je ) {
												out.writeError("getCapSlpPresent", "", je );
												break test;
											}
											
											if( SlpPresent ) {
												// ensure that the printer is no longer busy with a previous command.
												while( ctl.getState() == JposConst.JPOS_S_BUSY ) {
													try {
														Thread.sleep(1000);
													} catch( InterruptedException il ) {}
												}
												doPrintLines(POSPrinterConst.PTR_S_SLIP);
											}
											
											try {
												// Closes here because the returns below skip the
												// close at the end of the method.
												ctl.close();
											} catch( JposException je ) {
											}
											// Passes only with no error events, and, when a slip
											// station exists, at least two status update events;
											// without a slip station the status count is ignored.
											if ((numberOfErrorEvents == 0) &&
												((numberOfStatusUpdateEvents >= 2) ||
												 (SlpPresent == false)))
											{	return 0;
											}
											return 2;
											}
									}
								} // asyncMode
							} // clearOutput
						} // setDeviceEnabled
					} // setPowerNotify
				} // getCapPowerReporting called okay
			} // claim
		} // open

		try { ctl.close(); } catch( JposException je ) {}
		return 2;
	}
	
	// 
	// DirectIOListener:
	//
	public void directIOOccurred(DirectIOEvent e) {
		MessageWriterJpos out = (MessageWriterJpos)this.out;
		out.writeDirectIOEvent(e);
	}

	
	//
	// ErrorListener
	//
	public void errorOccurred(ErrorEvent e) {
		// Any error event makes the run fail.
		numberOfErrorEvents++;
		MessageWriterJpos out = (MessageWriterJpos)this.out;
		out.writeErrorEvent(e);
	}
	int numberOfErrorEvents = 0;
	
	
	public void outputCompleteOccurred( OutputCompleteEvent e ) {
		numberOfOutputCompleteEvents++;
		out.write("OUTPUT COMPLETE EVENT ID= " + e.getOutputID() );
	}
	
	int numberOfOutputCompleteEvents = 0;
	
	// 
	// StatusListener
	//
    public void statusUpdateOccurred(StatusUpdateEvent e) {
    	// Counted because the pass check needs at least two when a slip station exists.
    	numberOfStatusUpdateEvents++;
    	
		MessageWriterJpos out = (MessageWriterJpos)this.out;
		String s = "";
		switch( e.getStatus()) {
			case POSPrinterConst.PTR_SUE_COVER_OPEN: s="PTR_SUE_COVER_OPEN"; break;
			case POSPrinterConst.PTR_SUE_COVER_OK: s="PTR_SUE_COVER_OK"; break;
			case POSPrinterConst.PTR_SUE_JRN_EMPTY: s="PTR_SUE_JRN_EMPTY"; break;
			case POSPrinterConst.PTR_SUE_JRN_NEAREMPTY: s="PTR_SUE_JRN_NEAREMPTY"; break;
			case POSPrinterConst.PTR_SUE_JRN_PAPEROK: s="PTR_SUE_JRN_PAPEROK"; break;
			case POSPrinterConst.PTR_SUE_REC_EMPTY: s="PTR_SUE_REC_EMPTY"; break;
			case POSPrinterConst.PTR_SUE_REC_NEAREMPTY: s="PTR_SUE_REC_NEAREMPTY"; break;
			case POSPrinterConst.PTR_SUE_REC_PAPEROK: s="PTR_SUE_REC_PAPEROK"; break;
			case POSPrinterConst.PTR_SUE_SLP_EMPTY: s="PTR_SUE_SLP_EMPTY"; break;
			case POSPrinterConst.PTR_SUE_SLP_NEAREMPTY: s="PTR_SUE_SLP_NEAREMPTY"; break;
			case POSPrinterConst.PTR_SUE_SLP_PAPEROK: s="PTR_SUE_SLP_PAPEROK"; break;
			case POSPrinterConst.PTR_SUE_IDLE: s="PTR_SUE_IDLE"; break;
			default: break;
		}
		// An unlisted status code leaves s empty and is logged without a name.
		out.writeStatusUpdateEvent(s.length() == 0 ? "" : "("+s+")", e);
    }
    int numberOfStatusUpdateEvents = 0;
    
	private void doPrintLines( int Station ) {
		String Text = " :Apples (asynchron)       1,99\n";
		MessageWriterJpos out = (MessageWriterJpos)this.out;
		out.write("print 10 lines asynchronously");
		
		// When insertion fails, InsertSlip has already called endInsertion, so printing and
		// removal are skipped.
		if( Station==POSPrinterConst.PTR_S_SLIP ) {
			if( InsertSlip()==false )
				// an error occurred: InsertSlip or RemoveSlip has already been called,
				// so we better stay out of this action. 
				return;
		}
		
		try {
			// Prints numbered lines 1 to 9 and then three footer lines, twelve printNormal calls
			// in all; line 3, for example, reads "3 :Apples (asynchron)       1,99".
			for( int line = 1; line<10; line++) {
				ctl.printNormal(Station, line + Text);
			}
			ctl.printNormal(Station, "------------------------\n");
			ctl.printNormal(Station, "TOTAL             xxx,xx\n");
			ctl.printNormal(Station, "------------------------\n");
		} 
		catch( JposException je) {
			// a rejected print request fails the run like an error event
			numberOfErrorEvents++;
			out.writeError("printNormal", je);
		}	
		
		if( Station==POSPrinterConst.PTR_S_SLIP ) {
			if( RemoveSlip()==false )
				// problem with slip !
				return;
		}
	}
	/**
	 * Insert a slip.
	 * 	Asks the operator to insert a slip, then calls 'beginInsertion' and,
	 * once the slip is inserted, 'endInsertion'.
	 * Returns false if the insertion failed.
	 */
	public boolean InsertSlip() {
		String str = "";
		MessageWriterJpos out = (MessageWriterJpos)this.out;
		
		// The prompt shows WaitForSlpAction in seconds: 10000 / 1000 gives 10.
		doWrite(out.getSimpleTestModeText("POSPrinter.txt2") + " " + (WaitForSlpAction / 1000) + out.getSimpleTestModeText("POSPrinter.txt3"));
		try {
			ctl.beginInsertion(WaitForSlpAction);
			doWrite(out.getSimpleTestModeText("POSPrinter.txt4"));
			ctl.endInsertion();
			return true;
		} 
		catch(JposException je) {
			int rc = je.getErrorCode();
			// only in case of an error we do understand explain it.
			// in other cases show just the received errorcode
			if( rc== JposConst.JPOS_E_BUSY )
				str = out.getSimpleTestModeText("POSPrinter.err1");
			else if( rc==JposConst.JPOS_E_ILLEGAL )
				str = out.getSimpleTestModeText("POSPrinter.err2");
			else if( rc==JposConst.JPOS_E_TIMEOUT )
				str = out.getSimpleTestModeText("POSPrinter.err3");
			else
				str = out.getSimpleTestModeText("POSPrinter.err5");
			
			out.writeErrorDescription("begin/endInsertion:"+str, je);
			
			// endInsertion runs even after a failed beginInsertion so the insertion mode is ended
			// in every case.
			try {
				// in every case - call a terminating command like 'endInsertion'
				ctl.endInsertion();
			} catch( JposException je1 ) {
				out.writeErrorDescription("endInsertion", je1);
			}
			return false;
		}
	}	
	
	/**
	 * Remove the slip.
	 * 	Waits until the printer is no longer busy, asks the operator to remove
	 * the slip, then calls 'beginRemoval' and 'endRemoval'.
	 * Returns false if the removal failed.
	 */
	public boolean RemoveSlip() {
		String str = "";
		MessageWriterJpos out = (MessageWriterJpos)this.out;
		// Waits until the queued slip output is done before asking for removal.
		while( ctl.getState()==JposConst.JPOS_S_BUSY ) {
			try {
				Thread.sleep( 1000);
			} catch( InterruptedException il) {
			}
		}
		
		doWrite(out.getSimpleTestModeText("POSPrinter.txt5") + " " + (WaitForSlpAction / 1000) + out.getSimpleTestModeText("POSPrinter.txt3"));
		try {
			ctl.beginRemoval(WaitForSlpAction);
			ctl.endRemoval();
			return true;
		} 
		catch(JposException je) {
			int rc = je.getErrorCode();
			// only in case of an error we do understand explain it.
			// in other cases show just the received errorcode
			if( rc==JposConst.JPOS_E_BUSY )
				str = out.getSimpleTestModeText("POSPrinter.err1");
			else if( rc==JposConst.JPOS_E_ILLEGAL )
				str = out.getSimpleTestModeText("POSPrinter.err2");
			else if( rc==JposConst.JPOS_E_TIMEOUT )
				str = out.getSimpleTestModeText("POSPrinter.err4");
			else 
				str = out.getSimpleTestModeText("POSPrinter.err5");
				
			out.writeErrorDescription("begin/endRemoval:"+str, je);
			// endRemoval runs even after a failed beginRemoval so the removal mode is ended in
			// every case.
			try {
				// in every case - call a terminating command like 'endRemoval'
				ctl.endRemoval();
			} catch( JposException je1 ) {
				out.writeError("endRemoval", je1);
			}
			return false;
		}
	}
}
