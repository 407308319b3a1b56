package com.wn.retail.jpos113base.samples;

import java.applet.Applet;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import javax.swing.ButtonModel;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;

import jpos.JposException;
import jpos.Scale;
import jpos.events.DirectIOListener;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateListener;

public class SpecialElectronicUSBTest extends Applet implements DirectIOListener, // Listener
																					// classes
		ErrorListener, StatusUpdateListener, OutputCompleteListener,
		ItemListener, ActionListener, ChangeListener {
	Scale jposScale = new Scale();
	private boolean withScale = false; // Scale
	private boolean scaleIsOpen = false; // Scale
	private JTabbedPane theStateTab = new JTabbedPane();
	private MessageWriter out = null;
	SpecialElectronicThreadBlinkingLights bl = null;
	SpecialElectronicThreadMotorTests motor = null;
	private boolean threadShouldRun = false;
	JPanel panelScaleWeight;

	Panel panelIscanStates;
	ActionListener cseIscanListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {

			Object src = e.getSource();

			JCheckBox JC = null;

			// Events from anything but a JCheckBox are ignored, so the casts below never fail.
			if (src instanceof JCheckBox) {
				JC = (JCheckBox) src;
			} else {
				return;
			}

			ButtonModel mm = JC.getModel();
			boolean newState = mm.isSelected();

			// Names are matched by prefix in this order and the first match wins, so a name such
			// as "iScanTest10" is handled as "iScanTest1".
			if (JC != null && JC.getName().startsWith("iScanTest1")) {

				if (newState) {
					// stop a previous blinking thread before starting a new one
					if (bl != null) {
						bl.threadShouldFinish = true;
						try {
							// Waits at most one second; the reference is dropped afterwards
							// whether or not the old thread has ended.
							bl.join(1000);
						} catch (InterruptedException e1) {
						}
						bl = null;
					}

					bl = new SpecialElectronicThreadBlinkingLights();
					threadShouldRun = true;
					bl.start();
				} else // newState is false
					{
					bl.threadShouldFinish = false;
					bl.stop();
					try {
						bl.join();
					} catch (InterruptedException e1) {
					}

					bl = null;

				}
			}

			else if (JC != null && JC.getName().startsWith("iScanTest2")) {

				if (newState) {
					// stop a previous motor thread before starting a new one
					if (motor != null) {						
						motor.threadShouldFinish = true;

						try {
							motor.join(1000);
						} catch (InterruptedException e1) {
						}
						motor = null;
					}					
					
					motor = new SpecialElectronicThreadMotorTests();
					threadShouldRun = true;
					motor.setTestNo("1");
					motor.start();
				} else // newState is false
					{
					motor.threadShouldFinish = false;
					motor.stop();
					try {
						motor.join();
					} catch (InterruptedException e1) {
					}

					motor = null;

				}
			}

			else if (JC != null && JC.getName().startsWith("iScanTest3")) {

				if (newState) {
					// All motor tests share the single motor field, so checking any motor box
					// replaces the motor thread of another box.
					if (motor != null) 
					{						
						motor.threadShouldFinish = true;

						try {
							motor.join(1000);
						} catch (InterruptedException e1) {
						}
						motor = null;
					}					
					
					motor = new SpecialElectronicThreadMotorTests();
					threadShouldRun = true;
					// The box number and the test number differ: iScanTest2 runs "1", iScanTest3
					// runs "2" and iScanTest5 runs "3".
					motor.setTestNo("2");
					motor.start();
				} else // newState is false
					{
					motor.threadShouldFinish = false;
					motor.stop();
					try {
						motor.join();
					} catch (InterruptedException e1) {
					}

					motor = null;

				}
			}
			
			
			else if (JC != null && JC.getName().startsWith("iScanTest5")) {

				if (newState) {
					if (motor != null) 
					{						
						motor.threadShouldFinish = true;

						try {
							motor.join(1000);
						} catch (InterruptedException e1) {
						}
						motor = null;
					}					
					
					motor = new SpecialElectronicThreadMotorTests();
					threadShouldRun = true;
					motor.setTestNo("3");
					motor.start();
				} else // newState is false
					{
					motor.threadShouldFinish = false;
					motor.stop();
					try {
						motor.join();
					} catch (InterruptedException e1) {
					}

					motor = null;

				}
			}			
					
		

			else if (JC != null && JC.getName().startsWith("iScanTest4")) {

				if (newState) {

					withScale = true;

					// Try to OPEN
					out.write("Try to open() Scale: 'WN_SCALE_METTLER_SPIDER-SW'");
					try {
						// The device must be opened, then claimed (waiting up to 1000 ms), then
						// enabled; a failure at any step skips the rest and leaves the weight
						// panel hidden.
						jposScale.open("WN_SCALE_METTLER_SPIDER-SW");
						jposScale.claim(1000);
						jposScale.setDeviceEnabled(true);
						// Set only after all three calls succeed; if claim or enable fails the
						// scale may still be open while this stays false.
						scaleIsOpen = true;
						panelScaleWeight.setVisible(true);
						out.write("open Scale successful");
					} catch (JposException je) {
						out.writeError("open", "WN_SCALE_METTLER_SPIDER-SW", je);
					}
				} else // newState is false
				{
					withScale = false;
					try {
						// The claim is released before close, the reverse of the open order.
						jposScale.release();
						jposScale.close();
						scaleIsOpen = false;
						panelScaleWeight.setVisible(false);
						out.write("close Scale successful");
					} catch (JposException je) {
						out.writeError("close", "WN_SCALE_METTLER_SPIDER-SW", je);
					}
	
				}
			}

			else if (JC != null && JC.getName().startsWith("IscanTest5")) {
				// startsWith is case-sensitive, so only names starting with a capital "I" reach
				// this branch, not the "iScanTest5" box above.
				if (newState)
					theStateTab.setSelectedComponent(panelIscanStates);
				else
					theStateTab.setSelectedIndex(1);
			}

		}
	};
}
