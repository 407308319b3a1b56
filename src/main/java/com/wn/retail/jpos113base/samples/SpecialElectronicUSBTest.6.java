package com.wn.retail.jpos113base.samples;

import java.applet.Applet;
import java.awt.Frame;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.event.ChangeListener;

import jpos.JposConst;
import jpos.JposException;
import jpos.Scale;
import jpos.ToneIndicator;
import jpos.events.DirectIOListener;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateListener;

/**
 * 
 * Test Class for the special configuration of the ToneIndicator.
 */
public class SpecialElectronicUSBTest extends Applet implements DirectIOListener, ErrorListener, 
	StatusUpdateListener, OutputCompleteListener,
		ItemListener, ActionListener, ChangeListener {

	ToneIndicator jposToneIndicator = new ToneIndicator();
	Scale jposScale = new Scale();
	
	private boolean withScale = false;
	private boolean scaleIsOpen = false;
	
	private Frame FatherFrame;
	private JTextArea textArea;

	private int myVolume1=0;
	private int myFrequency1=0;
	private int myDuration1=0;
	private int myVolume2=0;    
	private int myFrequency2=0;
	private int myDuration2=0;
	private int myNumberOfCycles=0;
	private int myInterSoundWait=0;
	private byte[] selStateBytes = new byte[64];

	private MessageWriter out = null;
	
	SpecialElectronicThreadBlinkingLights bl = null;
	SpecialElectronicThreadMotorTests motor = null;
	private boolean isClaimed=false;
	
	private boolean showState = false;

	private int numberOfStatusUpdateEvents = 0;
	private int numberOfDataEvents = 0;
	private int numberOfErrorEvents = 0;
	private int[] rq = new int[100];
	public String openName;
	
	List stateField;
	List Liste;
	JPanel panelScaleWeight;

	TextField txtfieldOpenName;
	JButton btnOpen;
	JButton btnClose;
	JButton btnClaim;
	JButton btnRelease;
	JButton btnAbout;
	JButton btnExit;
	JButton btnGetProps;
	
	JButton btnReadState;
	JButton btnClearList;
	
	JButton btnSoundImmediate;
	JButton btnSound;
	JButton btnColdReboot;
	
	/**
	 * Each button is matched by reference, and events from any other source type are ignored.
	 * Apart from the clear-list check, the branches form one else-if chain, so only one action
	 * runs per click.
	 */
	ActionListener cseButtonListener = (new ActionListener(){
	    public void actionPerformed(ActionEvent e) {
	        Object src = e.getSource();
	        if (!(src instanceof JButton))
	            return;
	        JButton JC = (JButton)src;

            if (JC == btnClearList) {
                Liste.removeAll();
                textArea.removeAll();
                // openName must be set before this listener runs, because equals() on a null
                // openName throws. For "WN_SpecialElectronicUSB" the state list is kept, and for
                // any other name it is emptied.
                if (!openName.equals("WN_SpecialElectronicUSB"))
                	stateField.removeAll();
            }// end if (JC == btnClearList)
            
            if (JC == btnOpen) {
                try {
                    jposToneIndicator.open(txtfieldOpenName.getText());
                    // The event counters are reset only when open() succeeds. If open() fails, the
                    // old counts remain.
                    numberOfStatusUpdateEvents=0;
                    numberOfDataEvents=0;
                    numberOfErrorEvents=0;
                    setOpened(true);
                } catch (JposException je) {
                    out.writeError("open", txtfieldOpenName.getText(), je);
                    setOpened(false);
                }
                // This block runs even when open() failed. The control description and version
                // come from the control object itself. The service and device properties are read
                // only when the state is not JPOS_S_CLOSED, which means after a successful open.
                try {
                    out.write("------------- Open called: -------------");
                    out.write("DC Descr    : '" + jposToneIndicator.getDeviceControlDescription() );
                    out.write("DC Vers     : " + jposToneIndicator.getDeviceControlVersion() );
                    if (jposToneIndicator.getState()!=JposConst.JPOS_S_CLOSED) {
                        out.write("DS Descr    : '" + jposToneIndicator.getDeviceServiceDescription()); 
                        out.write("DS DevDescr : '" + jposToneIndicator.getPhysicalDeviceDescription()); 
                        out.write("DS DevName  : '" + jposToneIndicator.getPhysicalDeviceName()); 
                        out.write("DS Vers     : " + jposToneIndicator.getDeviceServiceVersion()); 
                    }
					refreshFrameContent();
                } catch (JposException je) {
                    out.writeErrorDescription("getting properties", je);
                }
            }// end if (JC == btnOpen)

            else if (JC == btnClose) {
				            	
                out.write("Try to close ToneIndicator.");
                try {
                	// The device is released only while it is enabled. A claimed but disabled
                	// device goes straight to close().
                	if (getEnabled())
                	{
                			jposToneIndicator.release();
                    		setEnabled(false);
                    		setClaimed(false);
                    		withScale=false;
                    	if (withScale) {
                    		jposScale.release();
                    		jposScale.close();
                    		scaleIsOpen=false;
                    		panelScaleWeight.setVisible(false);
                    			} // end if (withScale)
                    	} // end if (getEnabled())

                		// The worker threads are stopped and joined before close(), so the device
                		// is closed only after they have ended. An interrupted join is ignored,
                		// and the reference is cleared anyway so later branches find null.
                		if (motor != null) {
							motor.threadShouldFinish = false;
							motor.stop();
							try {
								motor.join();
							} catch (InterruptedException eInt) {}
							motor = null;
						}// end if (motor != null)

						if (bl != null) {
							bl.threadShouldFinish = false;
							bl.stop();
							try {
								bl.join();
							} catch (InterruptedException eInt) {}
							bl = null;
						} // end if (bl != null)

						// If close() throws, setOpened(false) and disableGUI() are skipped, and
						// the GUI still shows the device as open.
						jposToneIndicator.close();
						out.write("ToneIndicator close() was successful.");
                        refreshFrameContent();
                        setOpened(false);
                        disableGUI();
                    } catch (JposException je) {
                        out.writeError("close", je);
                    }
                    if (!openName.equals("WN_SpecialElectronicUSB"))
                    	stateField.removeAll();
            }// end if (JC == btnClose)

            else if (JC == btnClaim) {
            	out.write("Try to claim() ToneIndicator.");
                    try {
                    	// The claim waits up to 3000 ms for exclusive access before it fails.
                    	jposToneIndicator.claim(3000);
						out.write("ToneIndicator claim(3000) was successful.");
						isClaimed=true;
						refreshFrameContent();
                    } catch (JposException je) {
                        out.writeError("claim", je);
                        isClaimed = false;
                    }
            }// end if (JC == btnClaim)

            else if (JC == btnRelease) {
 
                out.write("Try to release()  ToneIndicator.");
                    try {
                        // The scale is released only when it is in use. If either release throws,
                        // the thread teardown and the state reset below still run.
                        jposToneIndicator.release();
                        if (withScale) {
                        	jposScale.release();
                        	}
                    } catch (JposException je) {
                        out.writeError("release", je);
                        isClaimed=false;
                    }
                    
                    if (motor != null) {
						motor.threadShouldFinish = false;
						motor.stop();
						try {
							motor.join();
						} catch (InterruptedException eInt) {}
						motor = null;
					}// end if (motor != null)

					if (bl != null) {
						bl.threadShouldFinish = false;
						bl.stop();
						try {
							bl.join();
						} catch (InterruptedException eInt) {}
						bl = null;
					} // end if (bl != null)
				out.write("ToneIndicator release() was successful.");
				setEnabled(false);
				setClaimed(false);
				refreshFrameContent();
				// The GUI is disabled after a release only for "WN_SpecialElectronicUSB". Other
				// names keep their controls active.
				if (openName.equals("WN_SpecialElectronicUSB"))
					disableGUI();
                    if (!openName.equals("WN_SpecialElectronicUSB"))
                       	stateField.removeAll();
            }// end if (JC == btnRelease)

            else if (JC == btnGetProps) {
                try {
                	out.write("Try to get all properties ()  of ToneIndicator .");
                    out.write("BaseControl Properties and Capabilities:"); 
                    out.write("getCheckHealthText:"+jposToneIndicator.getCheckHealthText()); 
                    out.write("getClaimed:"+jposToneIndicator.getClaimed()); 
                    
                    out.write("getDeviceControlDescription:"+jposToneIndicator.getDeviceControlDescription()); 
                    out.write("getDeviceControlVersion:"+jposToneIndicator.getDeviceControlVersion()); 
                    out.write("getDeviceEnabled:"+jposToneIndicator.getDeviceEnabled()); 
                    
                    out.write("getDeviceServiceDescription:"+jposToneIndicator.getDeviceServiceDescription()); 
                    out.write("getDeviceServiceVersion:"+jposToneIndicator.getDeviceServiceVersion()); 
                    out.write("getFreezeEvents:"+jposToneIndicator.getFreezeEvents()); 
                    
                    out.write("getPhysicalDeviceDescription:"+jposToneIndicator.getPhysicalDeviceDescription()); 
                    out.write("getPhysicalDeviceName:"+jposToneIndicator.getPhysicalDeviceName()); 
                    
                    out.write("getState:"+jposToneIndicator.getState()); 
					refreshFrameContent();

                } catch (JposException je) {
                    out.writeError("get Properties", je);
                    isClaimed = false;
                }
            }// end if (JC == btnGetProps)

             else if (JC == btnExit) {
            	 // The device is closed only if it was opened. Otherwise the exit just logs and
            	 // closes the window.
            	 if (getOpened()) {
					out.write("Try to close ToneIndicator.");
					try {
						if (getEnabled()) {
							jposToneIndicator.release();
							setEnabled(false);
							setClaimed(false);
						}
						jposToneIndicator.close();
						// The scale is closed after the ToneIndicator, and only when it is both in
						// use and open.
						if (withScale&&scaleIsOpen) {
                    		jposScale.close();
                    		scaleIsOpen=false;
                    		panelScaleWeight.setVisible(false);
                    			} // end if (withScale&&scaleIsOpen)
							} catch (JposException je) {
							out.writeError("exit", je);
							isClaimed = false;
					}
            		out.write("ToneIndicator close() was successful.");
					refreshFrameContent();
					setOpened(false);
            	}// end if (getOpened())
               	out.write("------------- EXIT called -------------");
               	// Without a parent frame, nothing closes and only the exit message is written.
               	if (FatherFrame != null) {
               		FatherFrame.dispatchEvent(new WindowEvent(FatherFrame, WindowEvent.WINDOW_CLOSING));
               	}
            }// end if (JC == btnExit)
             
        	 else if (JC == btnAbout) {
                out.write("loading Aboutwindow in progress...");
              	showAboutDialog();
                out.write("Aboutwindow was closed");
			}// end if (JC == btnAbout)
             
        	 else if (JC == btnReadState) {
				try {
					// directIO command 21 reads the current states into selStateBytes
					jposToneIndicator.directIO(21, rq, selStateBytes);
				} catch (JposException je) {
					out.writeError("exit", je);
					isClaimed = false;
				}

				// selStateBytes has 64 bytes, but only the first 48 are shown, as two rows of 24.
				// Offsets 0..23 print under labels 01..24, and offsets 24..47 print under labels
				// 25..48. Bytes 48..63 are never printed.
				if (showState) {
					out.write("statusUpdateOccurred");
					out.write("01 02 03 04 05 06 07 08 09 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24");
					out.write(transformFromByteArray(selStateBytes, 0, 24));
					out.write("   ");
					out.write("25 26 27 28 29 30 31 32 33 34 35 36 37 38 39 40 41 42 43 44 45 46 47 48");
					out.write(transformFromByteArray(selStateBytes, 24, 24));
				}

                // For this device name the state and pin displays are rebuilt from the bytes just
                // read. If directIO failed, they show the previous contents of selStateBytes.
                if (openName.equals("WN_SpecialElectronicUSB")) {
                	initStatesUSB();
                	initPinBoxes();
                }
			}// end if (JC == btnReadState)
        	 
        	 else if (JC == btnSound) {
        		 // All six tone properties are written before sound(), so the sound uses the
        		 // current field values. Each field stays 0 until it is set elsewhere. The call
        		 // plays myNumberOfCycles cycles with myInterSoundWait between them.
        		 try {			
        			 jposToneIndicator.setTone1Duration(myDuration1);
        			 jposToneIndicator.setTone2Duration(myDuration2);
        			 jposToneIndicator.setTone1Pitch(myFrequency1);
        			 jposToneIndicator.setTone2Pitch(myFrequency2);
        			 jposToneIndicator.setTone1Volume(myVolume1);
        			 jposToneIndicator.setTone2Volume(myVolume2);
        			 jposToneIndicator.sound(myNumberOfCycles,myInterSoundWait);
        		 } catch(JposException e1) {
        			 out.writeError("process sound failed",e1);
				}
			}	// end if (JC == btnSound)
        	 
        	 else if (JC == btnSoundImmediate) {
        		 try {
        			 // The same tone properties are set here as for sound(), so both buttons play
        			 // an identical tone definition.
        			 jposToneIndicator.setTone1Duration(myDuration1);
        			 jposToneIndicator.setTone2Duration(myDuration2);
        			 jposToneIndicator.setTone1Pitch(myFrequency1);
        			 jposToneIndicator.setTone2Pitch(myFrequency2);
        			 jposToneIndicator.setTone1Volume(myVolume1);
        			 jposToneIndicator.setTone2Volume(myVolume2);
        			 jposToneIndicator.soundImmediate();
        		 } catch(JposException e2)
        		 {
        			 out.writeError("process sound failed",e2);
        		 }
        	 }// end if (JC == btnSoundImmediate)
        	 
        	 else if (JC == btnColdReboot) {
				try {
					// directIO command 23 triggers a cold reboot of the device
					jposToneIndicator.directIO(23, rq, selStateBytes);
				} catch (JposException je) {
					out.writeError("cold reboot failed", je);
				}
			}// end if (JC == btnColdReboot)
	         }
	
	});

} // end public class SpecialElectronicUSBTest extends Applet
