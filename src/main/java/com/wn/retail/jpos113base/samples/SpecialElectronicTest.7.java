package com.wn.retail.jpos113base.samples;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Frame;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import javax.swing.ButtonModel;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;

import jpos.JposConst;
import jpos.JposException;
import jpos.Scale;
import jpos.ToneIndicator;
import jpos.events.DirectIOListener;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateListener;

public class SpecialElectronicTest extends Applet
   implements DirectIOListener, ErrorListener, StatusUpdateListener, OutputCompleteListener, ItemListener,
   ActionListener, ChangeListener
{
    /**
     * All special electronic calls go through this tone indicator control, opened under openName.
     */
    ToneIndicator       jposToneIndicator = new ToneIndicator();      // JavaPOS SummElectronic
    Scale               jposScale         = new Scale();              // JavaPOS Scale
    private boolean     withScale         = false;
    private boolean     scaleIsOpen       = false;
    private Frame       FatherFrame;
    private JTabbedPane theStateTab       = new JTabbedPane();        // Whole State tab pane
    /**
     * This 64-byte buffer is the object argument of the directIO call in the belt test.
     */
    private byte []     selStateBytes     = new byte [64];
    private MessageWriter out             = null;

    SpecialElectronicThreadBlinkingLights bl        = null;
    SpecialElectronicThreadMotorTests motor              = null;

    private boolean     simpleTestMode    = false;
    private boolean          isClaimed    = false;
	private int numberOfStatusUpdateEvents= 0;	
	private int [] rq                     = new int[100];
	
	public  String       openName         ;
	
	private  int cseFirmwareVersion 		= 0;
  //-------------------------------------------------------------------------
  // D a t a    f o r   t h e    S i m p l e T e s t
  //-------------------------------------------------------------------------
      List Liste;

	// dynamic panels for the tabbed pane
    JPanel panelScaleWeight;

    Panel  panelIscanStates;

    Button buttonSimpleTestBelt;
    Button buttonSimpleTestLights;
    Button buttonClearList;
    Button buttonAbout;
    Button buttonExit;
    
    //
    // Action listener for the test buttons
    // 
    ActionListener cseButtonTestAllListener = new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	        Object src = e.getSource();
	        
	        if (src instanceof Button) {

	            Button  awtButton = (Button) src;               // AWT-Button
	            Button but        = new Button();               // Button for blocking
	            
	    		if (awtButton == buttonSimpleTestBelt) {

                    // 
                    // Test for the belt
			        // 
	    		    but = buttonSimpleTestLights;
	    		    
		        	// The button name, not its label, decides the branch; start and stop swap it
		        	// between "startBelt" and "stopBelt".
		        	if (awtButton.getName().equals("startBelt")) {
						out.write("Test the belt functions");
						out.write("............................");
						out.write(" ");

			            awtButton.setLabel("stop");
			            awtButton.setName("stopBelt");
			            
			            // 'but' is the lights button here, so the two tests never open the same
			            // control at once; the stop branch enables it again.
			            but.setEnabled(false);
		         
				        // Open service object
				        try {
				            // Open, claim and enable each sit in their own try, so a failure is
				            // logged and the next step is still tried; only getEnabled() gates the
				            // test itself.
				            out.write("Open : '" + openName + "'");
							jposToneIndicator.open(openName);

							// The status update counter restarts with every open.
							numberOfStatusUpdateEvents = 0;
				            setOpened(true);
				        } catch (JposException je) {
				            out.writeError("open", openName, je);
				            setOpened(false);
				        }

				        // Claim device
				        try {
							// The claim waits at most 2000 ms.
							jposToneIndicator. claim(2000);
				            setClaimed(true);
				        } catch (JposException je) {
				            out.writeError("claim", openName, je);
				            setClaimed(false);
				        }

				        // Enable device
				        try {
							jposToneIndicator.setDeviceEnabled(true);
				            setEnabled(true);
				        } catch (JposException je) {
				            out.writeError("setDeviceEnabled", openName, je);
				            setEnabled(false);
				        }
				        
				        //
				        // Information for the DeviceControl and the DeviceService
				        //
				        if (getEnabled()) {
					        try {
								out.write("DC Descr    : '" + jposToneIndicator.getDeviceControlDescription());
								
								out.write("DC Vers     : "  + jposToneIndicator.getDeviceControlVersion());
								
								// Service properties are read only once the control is out of the
								// closed state.
								if (jposToneIndicator.getState() != JposConst.JPOS_S_CLOSED) {
									out.write("DS Descr    : '" + jposToneIndicator.getDeviceServiceDescription());
									out.write("DS DevDescr : '" + jposToneIndicator.getPhysicalDeviceDescription());
									out.write("DS DevName  : '" + jposToneIndicator.getPhysicalDeviceName());
									out.write("DS Vers     : "  + jposToneIndicator.getDeviceServiceVersion());
								}
							} 
					        catch (JposException je) {
	                            out.writeErrorDescription("getting properties", je);
							}

					        // Read the device state via directIO
	                        try {
								// rq and selStateBytes are the data arguments; a failure clears
								// isClaimed directly rather than through setClaimed.
								jposToneIndicator.directIO(21, rq, selStateBytes);
							} 
	                        catch (JposException je) {
	                            out.writeError("exit", je);
	                            isClaimed = false;
							}
							
							// Zero means no firmware version is known; the label is reset but the
							// name stays "stopBelt", so the next press takes the stop branch.
							if (cseFirmwareVersion == 0) {
								// no belt test without a known firmware version
			                    awtButton.setLabel("Test the belt");
			                    out.write("Belt test not supported with this hardware");
			                    buttonSimpleTestLights.setEnabled(true);
							}
							else {
							    motor = new SpecialElectronicThreadMotorTests();
							    motor.setTestNo("2");
								out.write("start Motor 1 + 2");
								motor.start();
								
								
								// start() returns at once, so this reads the flag right after
								// launch, not after the test has run.
								if (motor.getThreadShouldFinish()) {
						        	closeSEL();
								    out.write("Motor stopped");
						            awtButton.setName("startBelt");
						            awtButton.setLabel("Test the belt");
								}
							}
						}

		        	}
		    		else if (awtButton.getName().equals("stopBelt")) {

			            awtButton.setName("startBelt");
			            awtButton.setLabel("Test the belt");

		    			if (motor!=null) {
							
				        	// The stop order is clear the flag, call doStop(), then join without a
				        	// timeout, so closeSEL() only runs after the thread has ended.
				        	motor.threadShouldFinish = false;
				        	motor.doStop();
						    
						    try {
								// An interrupt while waiting is ignored and the thread reference
								// is dropped anyway.
								motor.join();
							}
							catch (InterruptedException e1) {
							}
		    			    motor = null;
				            out.write("motor test stopped");


				        	closeSEL();
		    			    out.write("Special Electronic closed");
		    			    out.write("--------------------------");

				            // 'but' is the lights button here.
				            but.setEnabled(true);
				            buttonSimpleTestBelt.setLabel("Test the belt");
				            buttonSimpleTestBelt.setEnabled(true);

		    			}
		    		} // INT - Test Motor stop
		    		            
	    		}
	    		else if (awtButton == buttonSimpleTestLights) {
                    // 
                    // Test of the Pole light and the MEI card
			        // 
	    		    but = buttonSimpleTestBelt;
	    		    
		        	// Same scheme as the belt test, with the names "startLights" and "stopLights".
		        	if (awtButton.getName().equals("startLights"))	 {
						out.write("Test the Pole lights and MEI functions");
						out.write("............................");
						out.write(" ");

			            awtButton.setLabel("stop");
			            awtButton.setName("stopLights");

			            but.setEnabled(false);
			        
				        // Open service object
				        try {
				            out.write("Open : '" + openName + "'");
							jposToneIndicator.open(openName);

							numberOfStatusUpdateEvents   = 0;
				            setOpened(true);
				        }
				        catch (JposException je) {
				            out.writeError("open", openName, je);
				            setOpened(false);
				        }

				        // Claim device
				        try {
				            jposToneIndicator.claim(2000);
				            setClaimed(true);
				        }
				        catch (JposException je) {
				            out.writeError("claim", openName, je);
				            setClaimed(false);
				        }

				        // Enable device
				        try {
				            jposToneIndicator.setDeviceEnabled(true);
				            setEnabled(true);
				        }
				        catch (JposException je) {
				            out.writeError("setDeviceEnabled", openName, je);
				            setEnabled(false);
				        }
				        
				        //
				        // Information for the DeviceControl and the DeviceService
				        //
				        if (getEnabled()) {
					        try {
					            out.write("DC Descr    : '" + jposToneIndicator.getDeviceControlDescription());
								out.write("DC Vers     : "  + jposToneIndicator.getDeviceControlVersion());

								if (jposToneIndicator.getState() != JposConst.JPOS_S_CLOSED) {
									out.write("DS Descr    : '" + jposToneIndicator.getDeviceServiceDescription());
									out.write("DS DevDescr : '" + jposToneIndicator.getPhysicalDeviceDescription());
									out.write("DS DevName  : '" + jposToneIndicator.getPhysicalDeviceName());
									out.write("DS Vers     : "  + jposToneIndicator.getDeviceServiceVersion());
								}
							}
					        catch (JposException je) {
	                            out.writeErrorDescription("getting properties", je);
							}
	                        
				        	bl = new SpecialElectronicThreadBlinkingLights();
						    out.write(" ");
						    out.write("set first all MEIs");
						    out.write("******************");
						    bl.start();
						    

						    // Read right after start(), so it reflects the flag at launch time.
						    if (bl.getThreadShouldFinish()) {
						    	
						    	out.write("light test finish");
						        try {
								    out.write("Close : '" + openName + "'");
								    // Release comes before close, with the enabled flag cleared in
								    // between.
								    jposToneIndicator.release();
							        setEnabled(false);
								    jposToneIndicator.close();
							        setOpened(false);
							        
						            awtButton.setName("startLights");
						            awtButton.setLabel("Test the lights");
								}
						        catch (JposException je) {
						            out.writeError("open", openName, je);
						            setOpened(false);
						        }
						    }
				        }
					} // INT - Test Light start
		        	else if (awtButton.getName().equals("stopLights")) {
			            awtButton.setName("startLights");
			            awtButton.setLabel("Test all lights");
			            
		    			// bl is cleared and the device closed even when no light thread was
		    			// running.
		    			if (bl != null) {
		    			    bl.threadShouldFinish = false;
						    bl.doStop();
						    try {
						       bl.join();
						    }
						    catch (InterruptedException e1) {
						    }
		    			}
		        		bl = null;
				        out.write("light test stopped");

			        	closeSEL();
	    			    out.write("Special Electronic closed");
	    			    out.write("--------------------------");

	    			    but.setEnabled(true);
		    			
		    		} // INT - Test Light stop

				} 
				else if (awtButton == buttonExit) {
				    out.write("Try to close ToneIndicator.");

					try {
					    // Release and disable the device, if it is enabled
					    if (getEnabled()) {
							// Release runs only for an enabled device; the close below runs in
							// every case and its failure is logged.
							jposToneIndicator  .release();
							setEnabled   (false);
    			            setClaimed   (false);
        				    withScale    = false;
	    			    
			    			if (withScale) {
			    				jposScale.release();
					    		jposScale.close();
							    scaleIsOpen     = false;
			    			    panelScaleWeight.setVisible(false);
			    			}
					    }
					    
					    // Both test threads are stopped and joined before the control is closed.
					    if (motor != null) {
					    	motor.threadShouldFinish = false;
					    	motor.doStop();
							
							try {
								motor.join();
							}
							catch (InterruptedException e1) {
							}
							
							motor = null;
					    	
					    }
					    
					    if (bl != null) {
					    	bl.threadShouldFinish = false;
					    	bl.doStop();
							
							try {
								bl.join();
							}
							catch (InterruptedException e1) {
							}
							
							bl = null;
					    	
					    }
					    
						jposToneIndicator.close();
						out.write("ToneIndicator close() was successful.");
						
						// The frame content is refreshed only outside the simple test mode.
						if (!simpleTestMode) {
							refreshFrameContent();
						}

						setOpened(false);
					}
			    	catch (JposException je) {
			    	    out.writeError("close", je);
			    	}
				
					// The parent frame gets a WINDOW_CLOSING event even when the close above
					// failed.
					if (FatherFrame != null) {
						FatherFrame.dispatchEvent(new WindowEvent(FatherFrame, WindowEvent.WINDOW_CLOSING));
					}
	    		}
	    		else if (awtButton == buttonAbout) {
	    			// Open Aboutdialog
	    			out.write("loading Aboutwindow in progress...");
				    showAboutDialog();
	    			out.write("Aboutwindow was closed");
	    		}
	    		else if (awtButton == buttonClearList) {
	    			// clear message list
	    			Liste.removeAll();
	    		}
	    		

			}  // end-if(src instanceof Button)
		}
    };
    
    /**
     * Checkboxes are matched by name prefix; selecting starts a test and deselecting stops it.
     */
    ActionListener cseIscanListener = new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	        Object src = e.getSource();
	        JCheckBox JC = null;
	        if (src instanceof JCheckBox) {
	            JC = (JCheckBox) src;
	        	ButtonModel mm = JC.getModel();
	            boolean newState = mm.isSelected();
		        
	    		// startsWith() is case sensitive, so "iScanTest5" and "IscanTest5" are separate
	    		// boxes.
	    		if ((JC != null) && (JC.getName().startsWith("iScanTest1"))) {
	    			if (newState) {
	    				// test Lights
					    if (bl != null) {
					    	// A running light thread is flagged, given at most 1000 ms to end, and
					    	// then replaced even if it is still alive.
					    	bl.threadShouldFinish = true;
							try {
								bl.join(1000);
							}
							catch (InterruptedException e1) {
							}
					        bl = null;
						}
					    bl = new SpecialElectronicThreadBlinkingLights();
	    			    bl.start();
	    			}
	    			else {
	    			    bl.threadShouldFinish = false;
					    bl.doStop();
					    try {
					       bl.join();
					    }
					    catch (InterruptedException e1) {
					    }
	    			    bl = null;
	    			}
	    		}
	    		else if ((JC != null) && (JC.getName().startsWith("iScanTest2"))) {
	    			if (newState) {
	    				// start motor test 1
					    if (motor != null) {
					    	motor.threadShouldFinish = true;
							try {
								motor.join(1000);
							}
							catch (InterruptedException e1) {
							}
					        motor = null;
						}
					    // All motor tests and the belt test share this one field, so starting one
					    // replaces the thread of another.
					    motor = new SpecialElectronicThreadMotorTests();
					    // Test numbers are passed as strings: "1", "2" or "3".
					    motor.setTestNo("1");
	    			    motor.start();
	    			}
	    			else {
	    			    motor.threadShouldFinish = false;
					    motor.doStop();
					    try {
					       motor.join();
					    }
					    catch (InterruptedException e1) {
					    }
	    			    motor = null;
	    			}
	    		}
	    		else if ((JC != null) && (JC.getName().startsWith("iScanTest3"))) {
	    			if (newState) {
	    				// start motor test 2
					    if (motor != null) {
					    	motor.threadShouldFinish = true;
							try {
								motor.join(1000);
							}
							catch (InterruptedException e1) {
							}
					        motor = null;
						}
					    motor = new SpecialElectronicThreadMotorTests();
					    motor.setTestNo("2");
	    			    motor.start();
	    			}
	    			else {
	    			    motor.threadShouldFinish = false;
					    motor.doStop();
					    try {
					       motor.join();
					    }
					    catch (InterruptedException e1) {
					    }
	    			    motor = null;
	    			}
		        } 
	    		else if ((JC != null) && (JC.getName().startsWith("iScanTest5"))) {
	    			if (newState) {
	    				// start motor test 3
					    if (motor != null) {
					    	motor.threadShouldFinish = true;
							try {
								motor.join(1000);
							}
							catch (InterruptedException e1) {
							}
					        motor = null;
						}
					    motor = new SpecialElectronicThreadMotorTests();
					    motor.setTestNo("3");
	    			    motor.start();
	    			}
	    			else {
	    			    motor.threadShouldFinish = false;
					    motor.doStop();
					    try {
					       motor.join();
					    }
					    catch (InterruptedException e1) {
					    }
	    			    motor = null;
	    			}
		        } 
	    		else if ((JC != null) && (JC.getName().startsWith("iScanTest4"))) {
			        
	    			if (newState) {
					    // test Scale
						withScale = true;
					    
					    // Try to open scale
				        out.write("Try to open() Scale: 'WN_SCALE_METTLER_SPIDER-SW'");
				        try {
					    		// Open, claim (1000 ms) and enable share one try; the weight panel
					    		// is shown only when all three succeed.
					    		jposScale.open        ("WN_SCALE_METTLER_SPIDER-SW");
					    		jposScale.claim       (1000);
					    		jposScale.setDeviceEnabled(true);
						    	scaleIsOpen     = true;
				    			panelScaleWeight.setVisible(true);
				    			
					    		out.write("open Scale successful");
				        } 
				        catch (JposException je) {
					    		out.writeError("open", "WN_SCALE_METTLER_SPIDER-SW", je);
				        }
	    			}
	    			else {
						withScale = false;
					    
				        try {
				    			// If release throws, close is skipped and scaleIsOpen keeps its
				    			// value.
				    			jposScale.release();
					    	jposScale.close();
						    scaleIsOpen     = false;
			    		  panelScaleWeight.setVisible(false);

			    		  out.write("close Scale successful");
				        } 
				        catch (JposException je) {
					    		out.writeError("close", "WN_SCALE_METTLER_SPIDER-SW", je);
				        }
	    			}
	    			
	    		}
	    		else if ((JC != null) && (JC.getName().startsWith("IscanTest5"))) {
	    			if (newState) {
	    				// Deselecting switches to the tab at index 1, not back to the previous
	    				// tab.
	    				theStateTab.setSelectedComponent(panelIscanStates);
			    		}
	    			else
	    			    theStateTab.setSelectedIndex(1);
	    		}
	        } // end-if(src instance of CheckBox)
	    }
    };
	  
}
