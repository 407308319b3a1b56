package com.wn.retail.jpos113base.samples;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Frame;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import javax.swing.JPanel;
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
 * Sample applet that drives a ToneIndicator through JavaPOS and runs belt and light tests on
 * background threads. It also receives the device's events.
 */
public class SpecialElectronicUSBTest extends Applet implements DirectIOListener,
ErrorListener, StatusUpdateListener, OutputCompleteListener, ItemListener,
ActionListener, ChangeListener
{

    ToneIndicator jposToneIndicator = new ToneIndicator();
    Scale         jposScale         = new Scale();
    
    private boolean withScale   = false;
    private boolean scaleIsOpen = false;

    private Frame FatherFrame;

    private byte[] selStateBytes = new byte[64];

    private MessageWriter out = null;
    
    // Instance of threaded class for continuously running to test of motors and light
    SpecialElectronicThreadBlinkingLights bl = null;
    SpecialElectronicThreadMotorTests     motor = null;

    // aux variables
    private boolean threadShouldRun  = false; // Flag zum Steuern des Ablaufs des Threads;
    private boolean isClaimed         = false;
    private int numberOfStatusUpdateEvents = 0;
    private int numberOfDataEvents         = 0;
    private int numberOfErrorEvents        = 0;

    private int [] rq = new int[100];
    
    public String openName;
    
    private int cseFirmwareVersion = 0;
    
    List Liste;
    
    List stateField;
    
    JPanel panelScaleWeight;
    
    //Buttons 
    Button buttonSimpleTestBelt;
    Button buttonSimpleTestLights;
    Button buttonClearList;
    Button buttonAbout;
    Button buttonExit;
    
    /**
     * Single handler for all buttons, dispatched by comparing the event source. The two test
     * buttons toggle through their component name, which is "start..." while idle and "stop..."
     * while a test runs. The other test button stays disabled during a test, so only one test uses
     * the device at a time.
     */
    ActionListener cseButtonTestAllListener = new ActionListener()
    {

        public void actionPerformed(ActionEvent e)
        {
            Object temp = e.getSource();
            if(!(temp instanceof Button))
                return;

            Button awtButton = (Button)temp;
            // Placeholder only; it is replaced by the opposite test button before it is used.
            Button but = new Button();
            
            if(awtButton == buttonSimpleTestBelt)
            {
                but = buttonSimpleTestLights;
                // Any name other than "startBelt" or "stopBelt" makes the click do nothing.
                if (!awtButton.getName().equals("startBelt"))
                {    	
                	if (awtButton.getName().equals("stopBelt"))
                	{
                		awtButton.setName("startBelt");
                		awtButton.setLabel("Test the belt");
                		if (motor != null)
                		{
                            motor.threadShouldFinish = false;
                            // Stop and join come before closeSEL(), so the motor thread has ended
                            // before the device is released and closed.
                            motor.stop();
                            try
                            {
                                // Wait to finish the thread.
                                motor.join();
                            }
                            catch (InterruptedException e1) {}
                            
                            // Cleared so the exit handler does not stop and join this thread a
                            // second time.
                            motor = null;
                            
                		    out.write("motor test stopped");
                		    
                		    closeSEL();
                		    
                		    out.write("Special Electronic closed");
                		    
                		    out.write("--------------------------");
                		    
                            but.setEnabled(true);
    		                buttonSimpleTestBelt.setLabel("Test the belt");
    		                buttonSimpleTestBelt.setEnabled(true);
    		                
                		}
                	}
                		
                	return;
                }
                
    		    out.write("Test the belt functions");
     		    out.write("............................");
     		    out.write(" ");
     		    
                // Name and label switch before the device is opened, so the next click always
                // takes the stop path, even if opening fails.
                awtButton.setLabel("stop");
                awtButton.setName("stopBelt");
                
                but.setEnabled(false);
                
                try
                {
        		    out.write("Open : '"+openName+"'");
                    	// Open, claim and enable each catch their own exception and carry on. A
                    	// failed open still lets the claim and enable attempts run and log their
                    	// own errors.
                    	jposToneIndicator.open(openName);
        			
                    // Reset status information to zero
                    numberOfStatusUpdateEvents = 0;
                    numberOfDataEvents         = 0;
                    numberOfErrorEvents        = 0;
                    
                    setOpened(true);
                }
                catch (jpos.JposException je)
                {
                    out.writeError("open", openName, je);
                
                    setOpened(false);
                }
                
                try
                {
                    // Waits at most 2000 ms for exclusive access.
                    jposToneIndicator.claim(2000);
                
                    setClaimed(true);
                }
                catch (jpos.JposException je)
                {
                    out.writeError("claim", openName, je);
                
                    setClaimed(false);
                }
                
                try
                {
                    jposToneIndicator.setDeviceEnabled(true);
                
                    setEnabled(true);
                }
                catch (jpos.JposException je)
                {
                    out.writeError("setDeviceEnabled", openName, je);
                
                    setEnabled(false);
                }
                
                try
                {
                    out.write("DC Descr    : '"+jposToneIndicator.getDeviceControlDescription());
                    out.write("DC Vers     : "+jposToneIndicator.getDeviceControlVersion());

                    // Service and physical device properties are read only when the device is not
                    // closed, that is, when the open succeeded.
                    if (jposToneIndicator.getState() != JposConst.JPOS_S_CLOSED)
                    {
                        out.write("DS Descr    : '"+jposToneIndicator.getDeviceServiceDescription());
                        out.write("DS DevDescr : '"+jposToneIndicator.getPhysicalDeviceDescription());
                        out.write("DS DevName  : '"+jposToneIndicator.getPhysicalDeviceName());
                        out.write("DS Vers     : "+jposToneIndicator.getDeviceServiceVersion());
                    }

                    refreshFrameContent();
                }
                catch (jpos.JposException je)
                {
                	out.writeErrorDescription("getting properties", je);
                }
                
                // DirectIO request 21 to the device, the response is written to selStateBytes
                try
                {
				    // rq is 100 ints and selStateBytes is 64 bytes. The service writes its reply
				    // into selStateBytes.
				    jposToneIndicator.directIO(21, rq, selStateBytes);
				}
				catch (JposException je)
				{
                    out.writeError("exit", je);
                
                    isClaimed = false;
				}

				// With a value of 0 no motor thread is started, so the lights test stays
				// available.
				if (cseFirmwareVersion == 0) 
				{
            	    // First change the name of the Button that user knows a title of the button
            	    buttonSimpleTestBelt.setLabel("Test the belt");
            	    out.write("Belt test not supported with this hardware");
            	    // The second button can be set to enable
            	    buttonSimpleTestLights.setEnabled(true);
				}
				else
				{
	            	// The motor thread is created fresh for each run; a stopped thread is never
	            	// restarted.
	            	motor = new SpecialElectronicThreadMotorTests();
	            
	                // Flag that the thread should run
	            	threadShouldRun = true;
	                
	                // Test "2" runs motor 1 and motor 2, as the following log line states.
	                motor.setTestNo("2");
	                out.write("start Motor 1 + 2");
	            
	                // Start the thread
	        	    motor.start();

	                // Checked once, right after start(). It is true only if the thread has already
	                // set its finish flag by then; otherwise the test keeps running until "stop"
	                // is clicked.
	                if (motor.getThreadShouldFinish())
	                {
	                	closeSEL();

	                	out.write("Motor stopped");
	                	awtButton.setName("startBelt");
	                	awtButton.setLabel("Test the belt");
	                }
				}
            }
             
            // Flash the blinking lights
            if(awtButton == buttonSimpleTestLights)
            {
                // While the lights test runs, the belt button is disabled.
                but = buttonSimpleTestBelt;
                
                // Any name other than "startLights" or "stopLights" makes the click do nothing.
                if (!awtButton.getName().equals("startLights"))
                {
                	if (awtButton.getName().equals("stopLights"))
                	{
                		awtButton.setName("startLights");
                		awtButton.setLabel("Test all lights");
                		
                		bl.threadShouldFinish = false;
                	    // Joining before closeSEL() keeps the light thread from using the device
                	    // after it is closed.
                	    bl.stop();
                	    try
                	    {
                	        // Wait to finish the thread.
                	        bl.join();
                	    }
                        catch (InterruptedException e1) {}
                	    
                    	bl = null;
                    	
                        out.write("light test stopped");
                        
                        closeSEL();
                        
                        out.write("Special Electronic closed");
                        
                        out.write("--------------------------");
                        
                		but.setEnabled(true);
                	}
                		
                	return;

                }
                
                out.write("Test the Pole lights and MEI functions");
                out.write("............................");
                out.write(" ");
                
                // Switched before opening, so a failed open still leaves the button in its stop
                // state.
                awtButton.setLabel("stop");
                awtButton.setName("stopLights");
                
                but.setEnabled(false);

                
                // Open, claim and enable the device
                try
                {
    			    out.write("Open : '"+openName+"'");
                    	jposToneIndicator.open(openName); 

                    // Reset statistic information to zero
                    numberOfStatusUpdateEvents = 0;
                    numberOfDataEvents         = 0;
                    numberOfErrorEvents        = 0;
                    
                    setOpened(true);
                }
                catch (jpos.JposException je)
                {
                    out.writeError("open", openName, je);
                
                    setOpened(false);
                }
                
                try
                {
                    jposToneIndicator.claim(2000);
                
                    setClaimed(true);
                }
                catch (jpos.JposException je)
                {
                    out.writeError("claim", openName, je);
                
                    setClaimed(false);
                }

                try
                {
                    jposToneIndicator.setDeviceEnabled(true);
                
                    setEnabled(true);
                }
                catch (jpos.JposException je)
                {
                    out.writeError("setDeviceEnabled", openName, je);
                
                    setEnabled(false);
                }
                
                try
                {
                    out.write("DC Descr    : '"+jposToneIndicator.getDeviceControlDescription());
                    out.write("DC Vers     : "+jposToneIndicator.getDeviceControlVersion());

                    if (jposToneIndicator.getState() != JposConst.JPOS_S_CLOSED)
                    {
                        out.write("DS Descr    : '"+jposToneIndicator.getDeviceServiceDescription());
                        out.write("DS DevDescr : '"+jposToneIndicator.getPhysicalDeviceDescription());
                        out.write("DS DevName  : '"+jposToneIndicator.getPhysicalDeviceName());
                        out.write("DS Vers     : "+jposToneIndicator.getDeviceServiceVersion());
                    }

                    refreshFrameContent();
                }
                catch (jpos.JposException je)
                {
                	out.writeErrorDescription("getting properties", je);
                }

            	// A new thread object is created on each start, because a Java thread cannot be
            	// started twice.
            	bl = new SpecialElectronicThreadBlinkingLights();
            	
                // Flag that the thread should run
            	threadShouldRun = true;
                
                out.write(" ");
                out.write("set first all MEIs");
                out.write("******************");
            
                // Start the thread
            	bl.start();

                // Only true if the thread finished before this check; the usual end is the stop
                // click.
                if (bl.getThreadShouldFinish())
                {
                	out.write("light test finish");
                	
                	// Close the SEL device
                    try
                    {
    				    out.write("Close : '"+openName+"'");
                        // Release comes before close, so the claim is given up on a still-open
                        // device.
                        jposToneIndicator.release();      
                        
                        setEnabled(false);
                        
                        jposToneIndicator.close();
                        
                        setOpened(false);
                        
                        awtButton.setName("startLights");
                        awtButton.setLabel("Test the lights");
                    }
                    catch (jpos.JposException je)
                    {
                        out.writeError("open", openName, je);
                    
                        setOpened(false);
                    }
                }

            }

            // Close this applet or the whole program (exit)
            if(awtButton == buttonExit)
            {
                out.write("Try to close ToneIndicator.");
                
                try
                {
                    // Release happens only when the device was enabled; otherwise only close is
                    // attempted.
                    if (getEnabled())
                    {
                        jposToneIndicator.release();
                    
                        setEnabled(false);
                        
                        setClaimed(false);
                        
                    	withScale = false;
                        if(withScale == true)
                        {
                            jposScale.release();
                            jposScale.close();
                            
                            scaleIsOpen = false;
                            
                            panelScaleWeight.setVisible(false);
                        }
                    }
                    // Both test threads are stopped and joined before close(), so neither thread
                    // touches the device after it is closed.
                    if (motor != null)
                	{
                        motor.threadShouldFinish = false;
                        motor.stop();
                        try
                        {
                            // Wait to finish the thread.
                            motor.join();
                        }
                        catch (InterruptedException e1) {}
                        
                    	motor = null;                		
                	}
                    if (bl != null)
                	{
                        bl.threadShouldFinish = false;
                        bl.stop();
                        try
                        {
                            // Wait to finish the thread.
                            bl.join();
                        }
                        catch (InterruptedException e1) {}
                        
                    	bl = null;                		
                	}

                	// Runs whether or not the device was enabled. A failure is only logged, and
                	// the frame is still closed below.
                	jposToneIndicator.close();
                    
                    out.write("ToneIndicator close() was successful.");
                    
                    refreshFrameContent();
                    
                    setOpened(false);
                }
                catch (jpos.JposException je)
                {
                    out.writeError("close", je);
                }
                
                // The state list is left as it is for the "WN_SpecialElectronicUSB" name and
                // cleared for any other.
                if(!openName.equals("WN_SpecialElectronicUSB"))
                    stateField.removeAll();
                
                // Trigger framecloseevent
                if(FatherFrame != null)
   					FatherFrame.dispatchEvent(new WindowEvent(FatherFrame, WindowEvent.WINDOW_CLOSING));
            }

            // informationsbox about this Test
            if(awtButton == buttonAbout)
            {
                out.write("loading Aboutwindow in progress...");
                // The log line below is written only after showAboutDialog() returns.
                showAboutDialog();
                out.write("Aboutwindow was closed");
            }
            
            // clear the window of informations
            if(awtButton == buttonClearList)
            {
                // Clears only the message list. Device state and counters are unchanged.
                Liste.removeAll();
            }
        }
    };

    
}
