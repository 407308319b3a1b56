package com.wn.retail.jpos113base.samples;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.JCheckBox;

import jpos.JposException;
import jpos.ToneIndicator;
import jpos.events.DirectIOListener;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateListener;

public class MotorElectronicTest extends Applet implements DirectIOListener, ErrorListener,
                                            StatusUpdateListener, OutputCompleteListener, ItemListener {

	
	private ToneIndicator jposMotorElectronic = new ToneIndicator();
	private MessageWriter out = null;
	/**
	 * Lock for statusUpdateOcurred. The test thread reads and clears the flag while holding it.
	 */
	Object Sync = new Object();
	/**
	 * With these defaults, case 1 and the non-simple case 2 stop on the first check unless the box
	 * state has been set to true before then.
	 */
	private boolean scharcoBoxState = false;
    private boolean securityFlapsState = true;
    private boolean statusUpdateOcurred = false;
    private boolean simpleTestMode = false;
    private boolean startedFromAnotherFrame = false;
    
    /**
     * One shared buffer of 100 ints is passed as data to every directIO call made by the test
     * thread.
     */
    private int[] rq = new int[100];
	private boolean isDeviceOpened = false;
	private boolean isDeviceClaimed = false;
	private boolean isDeviceEnabled = false;
	
	public String openNameMotorElectronic = "WN_MotorElectronic";
	public String openNameScale = "WN_SCALE_METTLER_SPIDER-SW";
	Button buttonSimpleTestBelt;


	
	/**
	 * Thread that runs the motor test loops selected by testNo.
	 */	
	class MotorElectronicThreadMotorTests extends Thread{
		String weight = null;
		private boolean threadShouldFinish = false;
		/**
		 * Selects the test run by run(): "1" or "2". Set it before start().
		 */
		String testNo = "1";
		int loopCount=0;
		Integer no;
		JCheckBox jcb = null;
		
		public void setThreadShouldFinish(boolean state) {
			this.threadShouldFinish = state;
		}
		
	    public boolean getThreadShouldFinish() {
	    	return this.threadShouldFinish;
	    }
	    
		/**
		 * Unlike endTheTest, this stops the thread at whatever point it is in, so the remaining
		 * directIO steps of the current loop do not run.
		 */
		public void doStop() {
			super.stop();
		}
			
		/**
		 * Sets the flag, so the loop ends at its next bottom check, after the current switch
		 * break.
		 */
		public void endTheTest() {
			System.out.println("*** interrupt ***");
			testNo = "0";
			this.threadShouldFinish = true;
		}
		
	    public void run() {
			// testNo is parsed only once, when the thread starts, so it must hold an integer
			// string by then or a NumberFormatException ends the thread. Setting testNo to "0"
			// later does not change the running test; only threadShouldFinish ends the loop. A
			// number other than 1 or 2 matches no case, so the loop repeats without doing anything
			// until the flag is set.
			no = new Integer(testNo);
	    	while(this.threadShouldFinish == false){
	    		// Every break inside a case leaves only the switch, not the while loop. The loop
	    		// ends only through the threadShouldFinish check at the bottom.
	    		switch (no){    
	    			// Every path through case 1 ends in a break, so it never falls through into
	    			// case 2. Keep it that way when adding branches.
	    			case 1: 
	    					loopCount++;
	    					out.write(" ");
	    		            out.write("___________"+loopCount+". loop___________");
	    		            
	    		            if (isInterrupted()) { 
	    		            	endTheTest(); 
	    		            	break;
	    		            }
	    		            
	    					// The flaps are checked here on their own; the box state is checked
	    					// together with them further down.
	    					if(!securityFlapsState){
	    						out.write("security flaps are open");
	    						testNo = "0";
	    						this.threadShouldFinish = true;
	    						break;
	    					}

	    					out.write("Switch Motor 2 forward on");
	       					try {
								// Each command number goes with the log text written just before
								// the call.
								jposMotorElectronic.directIO(5,rq, null);
	       					} catch (JposException je) { 
	       						writeListBoxError("Motor 2 on is not OK", true, je);
	       					}
	    					
	    					out.write("Switch Motor 1 forward on");
	    					try { 
	    						Thread.sleep(1000); 
	    					} catch(InterruptedException e) {}
	    					try {
								jposMotorElectronic.directIO(2,rq, null);
	       					} catch (JposException je) { 
	       						writeListBoxError("Motor 1 on is not OK", true, je);
	       					}
	    					
	    					if (isInterrupted()) { 
	    						endTheTest();
	    						break;
	    					}
     										
	    					if(scharcoBoxState && securityFlapsState){

	    						weight = readWeight();
	    						// Waits up to 600 ms only if no status update has been seen yet,
	    						// then clears the flag so the next step waits afresh. Thread.sleep
	    						// keeps the Sync monitor, so any other code locking Sync waits out
	    						// this pause.
	    						synchronized(Sync) {
	    							if (statusUpdateOcurred == false) {
	    								try { Thread.sleep(600); } catch(InterruptedException e) {}
	    							}
	    							statusUpdateOcurred = false;
	    						}
	    							
	    						if (isInterrupted()) {
	    							endTheTest();
	    							break;
	    						}
	    						try {
	    							Thread.sleep(5000);	
	    						}catch(InterruptedException ie){
    								// Catching InterruptedException clears the interrupt status.
    								// Setting it again lets the following isInterrupted() check
    								// end the test.
    								interrupt();
	    						}
	    								
	    						if(scharcoBoxState && securityFlapsState){
	    									
	    							out.write("Switch Motor 1 direction 'backward'");
	    	    		        	try {
										jposMotorElectronic.directIO(3,rq, null);
										weight = readWeight();
	    	    		        	} catch (JposException je) { 
	    	    		       				writeListBoxError("Motor 1 backward on is not OK", true, je);
	    	    		        	}
	    	    					synchronized(Sync) {
	    	    						if (statusUpdateOcurred == false) {
	    	    							try { Thread.sleep(5000); } catch(InterruptedException e) {}
	    	    						}
	    	    						statusUpdateOcurred = false;
	    	    					}
	    	    							
	    	    					if (isInterrupted()) {
	    	    						endTheTest();
	    	    						break;
	    	    					}
	    									
	    							if(scharcoBoxState && securityFlapsState){
	    								try { Thread.sleep(5000); } catch(InterruptedException e) {}

	    								if (isInterrupted()) {
	    									endTheTest();
	    									break;
	    								}
	    								out.write("Switch Motor 1 off");
	    								try {
	    									jposMotorElectronic.directIO(1,rq, null);
	    		       					} catch (JposException je) { 
						    		       	writeListBoxError("Motor 2 on is not OK", true, je);
						    		    }
	    	    		    						
	    								out.write("Switch Motor 2 off");
	    											
	    								try {
	    									jposMotorElectronic.directIO(4,rq, null);
	    									readWeight();
		    	    					} catch (JposException je) { 
		    	    		    			writeListBoxError("Motor 1 forward on is not OK", true, je);
		    	    					}
	    											
	    								if (isInterrupted()) {
	    									endTheTest();
	    									break;
	    								}

	    								try { Thread.sleep(3000); } catch(InterruptedException e) {}
	    											
	    								out.write("Switch Motor 2 forward on");
	    								try {
	    									jposMotorElectronic.directIO(5,rq, null);
	    		       					} catch (JposException je) { 
	    		       						writeListBoxError("Motor 2 on is not OK", true, je);
	    		       					}
	    											
	    			    	    		out.write("Switch Motor 1 forward on");
	    			    	    		try {
	    									jposMotorElectronic.directIO(2,rq, null);
	    									readWeight();
	    			    	    		} catch (JposException je) { 
	    			    	    			writeListBoxError("Motor 1 forward on is not OK", true, je);
	    			    	    		}
	    											
	    			    	    		if (isInterrupted()) {
	    			    	    			endTheTest();
	    			    	    			break;
	    			    	    		}

	    			    	    		out.write("\n*** Wait 60 sec!!! ***\n");
	    								try { 
	    									if (isInterrupted()) { 
	    										// This leaves the switch without calling endTheTest.
	    										// The interrupt status is still set, so the check at
	    										// the top of the next loop ends the test.
	    										break; 
	    									}
	    									Thread.sleep(60000); 
	    								} catch(InterruptedException ie) {
	    									interrupt();
	    								}
	    								if (isInterrupted()) {
    										endTheTest();
	    								}
	    								break;
	    											
	    							}else{
	        							if(scharcoBoxState == false){
	        								out.write("scharco Box is out");
	        							}
	        							else if(securityFlapsState == false){
	        								out.write("security flaps are open");
	        							}
	    		    					testNo = "0";
	    		    					this.threadShouldFinish = true;
	    		    					break;
	    							}
	    						}
	    						else{
	    							if(scharcoBoxState == false){
	    								out.write("scharco Box is out");
	    							}
	    							else if(securityFlapsState == false){
	    								out.write("security flaps are open");
	    							}
	    							testNo = "0";
	    							this.threadShouldFinish = true;
	    							break;
	    						}
	    					}
	    					else{
    							if(scharcoBoxState == false){
    								out.write("scharco Box is out");
    							}
    							else if(securityFlapsState == false){
    								out.write("security flaps are open");
    							}
    							testNo = "0";
    							this.threadShouldFinish = true;
    							break;
	    					}
	    		case 2: 
						loopCount++;
						out.write(" ");
			            out.write("___________"+loopCount+". loop___________");
			            motorOnOff(20, "0");
			            motorOnOff(21, "0");    
			            if (isInterrupted()) { 
			            	endTheTest();      		 
							break;
						}
			            out.write("Article counter reset");
						articleCounterReset(); 
    					out.write("Article counter increment");
    					articleCounterIncrement();
    					// In simple test mode the motors run without regard to the box and flap
    					// states.
    					if(simpleTestMode || (scharcoBoxState && securityFlapsState)){
        					out.write("Switch Motor 2 forward on");
           					try {
    							jposMotorElectronic.directIO(5,rq, null);
           					} catch (JposException je) { 
           						writeListBoxError("Motor 2 forward on is not OK", true, je);
           					}
    						if (isInterrupted()) { 
    							endTheTest();
    							break;
    						}
       						
    						try {
								Thread.sleep(500);
							}catch(InterruptedException ie){
    							interrupt();
							}
    						
    						if (isInterrupted()) { 
    							endTheTest();
    							break;
    						}        

    						// Waits up to 300 ms only if no status update arrived, then clears the
    						// flag.
    						synchronized(Sync) {
    							if (statusUpdateOcurred == false) {
								try { Thread.sleep(300); } catch(InterruptedException e) {}
    							}
    							statusUpdateOcurred = false;
    						}
    						
    						if (isInterrupted()) { 
    							endTheTest();
    							break;
    						}        
       						
    						out.write("Set Motor direction 'forward'");
    						motor1Direction("0");
    						if (isInterrupted()) { 
    							endTheTest();
    							break;
    						}
      						try {
    							Thread.sleep(100);
    						}catch(InterruptedException ie){
    							interrupt();
    						}
    						
    						if (isInterrupted()) { 
    							endTheTest();
    							break;
    						}
							
    						// The box and flap states are checked again before each motor step,
    						// because they can change during the pauses.
    						if(!(simpleTestMode || (scharcoBoxState && securityFlapsState))){   
        						if(scharcoBoxState == false){
    								out.write("scharco Box is out");
    							}
    							else if(securityFlapsState == false){
    								out.write("security flaps are open");
    							}
        						testNo = "0";
        						this.threadShouldFinish = true;
        						break;
    						}
    						
    	       				out.write("Switch Motor 1 forward on");
       						try {
    							jposMotorElectronic.directIO(2,rq, null);
       						} catch (JposException je) { 
           						writeListBoxError("Motor 1 forward on is not OK", true, je);
           					}
       						weight = readWeight();
    						synchronized(Sync) {
   								if (statusUpdateOcurred == false) {
   									try { Thread.sleep(600); } catch(InterruptedException e) {}
   								}
   								statusUpdateOcurred = false;
    						}
    								
    						if (isInterrupted()) { 
    							endTheTest();
    							break;
    						}
   								
    						try {
   								Thread.sleep(3000);
    						}catch(InterruptedException ie){
    							interrupt();
    						}
   								
    						if (isInterrupted()) { 
    							endTheTest();
    							break;
    						}
   								
    						if(!(simpleTestMode || (scharcoBoxState && securityFlapsState))){
        						if(scharcoBoxState == false){
    								out.write("scharco Box is out");
    							}
    							else if(securityFlapsState == false){
    								out.write("security flaps are open");
    							}
        						testNo = "0";	
        						this.threadShouldFinish = true;
        						break;
       						}
    								
    						try {
    	    					out.write("Set Motor 1 direction 'backward' on");
								jposMotorElectronic.directIO(3,rq, null);
								weight = readWeight();
    						} catch (JposException je) { 
    							writeListBoxError("Motor 1 backward on is not OK", true, je);
    						}
    						synchronized(Sync) {
   								if (statusUpdateOcurred == false) {
   									try { Thread.sleep(600); } catch(InterruptedException e) {}
   								}
   								statusUpdateOcurred = false;
    						}

    						if (isInterrupted()) { 
    							endTheTest();
    							break;
    						}
    								
    						try {
   								Thread.sleep(2000);
    						}catch(InterruptedException ie){
    							interrupt();
    						}
   								
    						if (isInterrupted()) { 
    							endTheTest();
    							break;
    						}
   												
    						if(!(simpleTestMode || (scharcoBoxState && securityFlapsState))){
        						if(scharcoBoxState == false){
    								out.write("scharco Box is out");
    							}
    							else if(securityFlapsState == false){
    								out.write("security flaps are open");
    							}
        						testNo = "0";	 
        						this.threadShouldFinish = true;
        						break;
       						}
  								
    						try {
    	    					out.write("Set Motor 1 direction 'forward'");
    	    					jposMotorElectronic.directIO(2,rq, null);
    	    					readWeight();
    						} catch (JposException je) { 
   								writeListBoxError("Motor 1 forward on is not OK", true, je);
    						}
 						
    						try {
       							if (isInterrupted()) { 
        							endTheTest();
        							break; 
        						}        
       							Thread.sleep(4000);
    						}catch(InterruptedException ie){
    							interrupt();
    						}
       						
    						if (isInterrupted()) { 
    							endTheTest();
    							break;
    						}        

    	    				out.write("Switch Motor 1 'off'");
    						motorOnOff(20, "0");
    						out.write("Switch Motor 2 'off'");
    						motorOnOff(21, "0");    
   								
    						if (isInterrupted()) { 
    							endTheTest();
    							break;
    						}        
   								
    						try { Thread.sleep(2000); }
    						catch (InterruptedException ie) {
    							interrupt();
    						}

    						out.write("\n*** Wait 60 sec!!! ***\n");
    						try { 
    							if (isInterrupted()) { 
    								endTheTest();
    								break; 
    							}
    							Thread.sleep(60000); 
    						} catch(InterruptedException ie) { 
    							interrupt(); 
    						}
    						if (isInterrupted()) { 
    							endTheTest();
    						}
			         		break;
    					}
    					else{
        					if(scharcoBoxState == false){
    							out.write("scharco Box is out");
    						}
    						else if(securityFlapsState == false){
    							out.write("security flaps are open");
    						}

    						testNo = "0";
    						this.threadShouldFinish = true;
    						// The new Button is replaced at once. This puts the shared belt button
    						// back to its start label and name so the test can be started again.
    						Button but1 = new Button();
    						but1 = buttonSimpleTestBelt;
    						but1.setLabel("Test the belt");
    						but1.setName("startBelt");
    							
    						// Only case 2 closes the device when it stops on a state error; case 1
    						// only ends the thread.
    						closeElectronic();
    							
    						out.write("motorThread test stopped with errors");
    						out.write("------------------------------------");
    						break;
    					}
	    		}

				if (this.threadShouldFinish){
					break;
				}
			}
		}
	}	
	
	
	// End of MotorElectronicThreadMotorTests
	//-----------------------------------------------------------------------
	
	
  /** Program entry point. The Applet contains everything and maintains itself.
	  * @param Args the command line arguments
	  */
  public static void main(String[] Args) {
    Frame mainFrame = new Frame();
    if (MotorElectronicTest.class.getResource("/beetlejpos.gif") != null) {
      mainFrame.setIconImage(Toolkit.getDefaultToolkit().getImage(MotorElectronicTest.class.getResource("/beetlejpos.gif")));
    }
    
    // Default window of 1024x768. checkGeometry returns the index of the first argument it did not
    // consume.
    Rectangle WindowBounds = new Rectangle(1, 1, 1024, 768);
    int ArgIdx = CommonTest.checkGeometry(Args, WindowBounds);
    
    // Base version. The revision number and change date from the keyword strings are appended when
    // they are present.
    String V = "1.7";
    // The text between the first and last space is the value. For "$Revision: 6951 $", i = 10 and
    // j = 15, so substring gives " 6951", which trims to "6951" and makes V "1.7.6951".
    int i = "$Revision: 6951 $".indexOf(' ');
    int j = "$Revision: 6951 $".lastIndexOf(' ');

    // If the keyword text has no spaces, i is -1 or j is not past i, and V stays "1.7".
    if ((i >= 0) && (j > i)) {
      V = V + "." + "$Revision: 6951 $".substring(i, j).trim();
    }
    // The date keyword has a space inside its value, so only the part before the last space is
    // taken and the text after it is dropped.
    i = "$LastChangedDate:: 2011-10-31 19:42:08#$".indexOf(' ');
    j = "$LastChangedDate:: 2011-10-31 19:42:08#$".lastIndexOf(' ');
    
    if ((i >= 0) && (j > i)) {
      V = V + " from " + "$LastChangedDate:: 2011-10-31 19:42:08#$".substring(i, j).trim();
    }
    
    MotorElectronicTest JDevice = new MotorElectronicTest(mainFrame);
    class MyWindowAdapter extends WindowAdapter {
      Frame frm;
      MotorElectronicTest tst;
      public MyWindowAdapter(Frame frm, MotorElectronicTest tst) { this.frm = frm; this.tst = tst; }
      public void windowClosing(WindowEvent e) {
        tst.stop();
        frm.dispose();
        // Wakes the main thread that is waiting on the frame at the end of main. notify must be
        // called while holding the frame's monitor.
        synchronized (frm) {
          frm.notify();
        }
        if (!tst.startedFromAnotherFrame)          //Exit only if no other Frame was still open        
          System.exit(0);        
      } 
    }
    MyWindowAdapter l = new MyWindowAdapter(mainFrame, JDevice);
    mainFrame.addWindowListener(l);
    // Evaluate the remaining command line options
    
    if ((ArgIdx < Args.length) && (Args[ArgIdx].equals("-s"))) {
      JDevice.simpleTestMode = true;
      ArgIdx++;
    }
    if ((ArgIdx < Args.length) && (Args[ArgIdx].equals("-f"))) {
      JDevice.startedFromAnotherFrame = true;
      ArgIdx++;
    }
    if (ArgIdx < Args.length) {   
      // The first remaining argument replaces the motor device name; the second, if present,
      // replaces the scale name.
      JDevice.openNameMotorElectronic = Args[ArgIdx++];
      if (ArgIdx < Args.length) {   
          JDevice.openNameScale = Args[ArgIdx++];
      }
    } 
    
    mainFrame.setTitle("JavaPOS - Test Motor Electronic (Scharco Box), Version " + V);

    JDevice.buildSwing();
    // In simple test mode the frame content is not refreshed at start.
    if (!JDevice.simpleTestMode) JDevice.refreshFrameContent();
    
    mainFrame.add("Center", JDevice);
    mainFrame.setBounds(WindowBounds);
    mainFrame.setVisible(true);
    // Keeps main from returning until the window-closing handler calls notify on the frame.
    synchronized (mainFrame) {
      try {
    	  mainFrame.wait();
      } catch(InterruptedException e) {}
    }

  }

	/**
	 * This method returns, if the device is currently claimed.
	 *   
	 * @return true, if device is currently claimed.
	 */
	public boolean getClaimed() {
		return isDeviceClaimed;
	}

	/**
	 * This method sets the claimed state of the device to the difined value.
	 *   
	 * @param isClaimed true, if device is claimed.
	 */
	public void setClaimed(boolean isClaimed) {
		this.isDeviceClaimed = isClaimed;
	}

	/**
	 * This method returns, if the device is currently enabled to do I/O
	 *   
	 * @return true, if device is currently enabled.
	 */
	public boolean getDeviceEnabled() {
		return isDeviceEnabled;
	}

	/**
	 * This method sets the enabled state of the device to the difined value.
	 *   
	 * @param isEnabled true, if device is enabled.
	 */
	public void setDeviceEnabled(boolean isEnabled) {
		this.isDeviceEnabled = isEnabled;
	}

	/**
	 * This method returns, if the device is currently opened.
	 *   
	 * @return true, if device is currently opened.
	 */
	public boolean getDeviceOpened() {
		return isDeviceOpened;
	}

	/**
	 * This method sets the opened state of the device to the difined value.
	 *   
	 * @param isOpened true, if device is opened.
	 */
	public void setDeviceOpened(boolean isOpened) {
		this.isDeviceOpened = isOpened;
	}
} // end of class
