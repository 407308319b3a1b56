/*
 * Runs a scripted JavaPOS test against a Lights device and reports each step through a
 * MessageWriterJpos. doTest opens, claims, optionally turns on power notification and enables the
 * control, then reads its capabilities. It turns the alarm and color capability masks into value
 * lists and switches every light on for each alarm/color pair, blinking first when supported, then
 * steady, and finally off. The status-update and DirectIO listeners run alongside and log every
 * event to the same writer. Any failed step leaves the labelled block early and ends in a final
 * close with result 2.
 */
package com.wn.retail.jpos113base.swingsamples;

import java.util.Vector;

import jpos.JposException;
import jpos.Lights;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

public class LightsSimpleTest extends CommonSimpleTest implements StatusUpdateListener, DirectIOListener
{
	public final static String SVN_REVISION = "$Revision: 2204 $";
	public final static String SVN_DATE     = "$LastChangedDate:: 2010-05-06 14:04:45#$";
	   
   Lights ctl = new Lights();
   
   //----------------------------------------------------------------
   
   @Override
   public int doTest()   
   {
   	   // A fresh control for each run means listeners added by an earlier run are not carried over
   	   // onto this instance.
   	   ctl = new Lights();
   	   
       // The cast needs the inherited writer to be a MessageWriterJpos, because writeError and
       // getSimpleTestModeText are called on it.
       MessageWriterJpos out = (MessageWriterJpos)this.out;
       
       numberOfStatusUpdateEvents = 0;
       
       // Result codes: 2 means failed, 1 means it finished with the device disabled, and 0
       // means it finished with the device still enabled.
       int int_result = 2; 	// Assume it won't work.

       int maxLights = 0;
       boolean supportBlinking = false;
       Vector v_alarm = null;
       Vector v_color = null;
       int colorCapabilities = 1;
       int alarmCapabilities = 1;
       
       // Listeners are registered before open so that events raised from open onward reach the
       // log.
       ctl.addStatusUpdateListener(this);
       ctl.addDirectIOListener(this);
       
       try //-----------
       {
           ctl.open(openName);
           out.write("------------- Open called: -------------");
           out.write("DeviceControlDescription : '" + ctl.getDeviceControlDescription());
           out.write("DeviceControlVersion     : " + ctl.getDeviceControlVersion());
           out.write("State                    : " + ctl.getState());
           
           if (ctl.getState() == 1) // device still closed
           {
               // error message was already presented
           }
           else
           {
               out.write("DeviceServiceDescription : '" + ctl.getDeviceServiceDescription() + "'");
               out.write("DeviceServiceVersion     : " + ctl.getDeviceServiceVersion());
               out.write("PhysicalDeviceDescription: '" + ctl.getPhysicalDeviceDescription() + "'");
               out.write("PhysicalDeviceName       : '" + ctl.getPhysicalDeviceName() + "'");
               
               out.write(" ");
               out.write("open() ok.");
           }
           
       } catch (JposException je) { out.writeError("open", openName, je); return 2; }
       
       // A labelled do-while(false) runs once; every break jumps straight to the cleanup after the
       // block, keeping int_result at 2 unless the close step set it.
       tests: do  // Main SimpleTest methods
       {
               
           try //-----------
           {                   		
               ctl.claim(3000);
               
               if (ctl.getClaimed())
               {
                   out.write("claim() ok.");  

               } else break;

           } catch (JposException je) { out.writeError("claim", "3000", je); }
           
           if (abortTest) break;
           
           boolean capPowerReporting = false;
           try
           {
               // If this property throws, the flag stays false and the power-notify step is
               // skipped rather than failing the test.
               capPowerReporting = ctl.getCapPowerReporting() != 0;
               out.write("getCapPowerReporting() ok.");

           } catch (JposException je)
           {
           }
           
           if (abortTest) break;
           
           if (capPowerReporting)
           {
               try
               {
                   // The value is read back after being set; a mismatch breaks out as a failure.
                   ctl.setPowerNotify(1); 
                   
                   if (ctl.getPowerNotify() == 1)
                   {
                       out.write("setPowerNotify() ok.");
                       
                   } else  break;
                   
               } catch (JposException je) { out.writeError("setPowerNotify", "1", je); }
           }
           
           if (abortTest) break;
           
           try //-----------
           {
               ctl.setDeviceEnabled(true);
               
               if (ctl.getDeviceEnabled())
               {
                   out.write("setDeviceEnabled() ok.");
                   
               } else break;

           } catch (JposException je) { out.writeError("setDeviceEnabled", "true", je); break; }
           
           if (abortTest) break;
           
           try {
        	   // Each capability read that throws ends the test as failed, so the loops below
        	   // always run with values taken from the device.
        	   maxLights = ctl.getMaxLights();
           } catch (JposException je) { out.writeError("getMaxLights", je); break; }
           try {
        	   alarmCapabilities = ctl.getCapAlarm();
        	   v_alarm=getCapAlarmList(alarmCapabilities);
           } catch (JposException je) { out.writeError("getCapAlarm", je); break; }
           try {
        	   supportBlinking = ctl.getCapBlink();
           } catch (JposException je) { out.writeError("getCapBlink", je); break; }
           try {
        	   colorCapabilities = ctl.getCapColor();
        	   v_color=getCapColorList(colorCapabilities);
           } catch (JposException je) { out.writeError("getCapColor", je); break; }
           
           // For every light from 1 to maxLights, the alarm and color lists are crossed, and each
           // pair is held for one second. With alarms [1,16] and colors [1,65536,131072] that is 6
           // steady steps, plus 6 blinking ones when blinking is supported, so about 12 seconds
           // per light before the switch-off. An empty list skips the pairs and the light is only
           // switched off.
           for (int lightNumber=1; lightNumber<=maxLights; lightNumber++)
           {
        	   try
        	   {
        		   if (supportBlinking)
        		   {
        			   for (int alarmIdx=0; alarmIdx<v_alarm.size(); alarmIdx++)
        			   {
        				   for (int colorIdx=0; colorIdx<v_color.size(); colorIdx++)
        				   {
        					   // This break only leaves the color loop; the alarm loop keeps
        					   // running but each color loop exits at once, and the check after
        					   // the try then leaves the light loop.
        					   if (abortTest) break;
        					   Integer alarmInteger = (Integer)v_alarm.get(alarmIdx);
        					   int alarm = alarmInteger.intValue();
        					   Integer colorInteger = (Integer)v_color.get(colorIdx);
        					   int color = colorInteger.intValue();
        					   // Blinking pass: 250 and 500 are given as the on and off cycle for
        					   // this pair.
        					   ctl.switchOn(lightNumber, 250, 500, color, alarm);
        					   try {
        						   Thread.sleep(1000);
        					   } catch (InterruptedException ie) { }
        				   }
        			   }
        		   }        		  
        		   for (int alarmIdx=0; alarmIdx<v_alarm.size(); alarmIdx++)
        		   {
        			   for (int colorIdx=0; colorIdx<v_color.size(); colorIdx++)
        			   {
        				   if (abortTest) break;
        				   Integer alarmInteger = (Integer)v_alarm.get(alarmIdx);
        				   int alarm = alarmInteger.intValue();
        				   Integer colorInteger = (Integer)v_color.get(colorIdx);
        				   int color = colorInteger.intValue();
        				   // Steady pass: both cycle values are zero.
        				   ctl.switchOn(lightNumber, 0, 0, color, alarm);
        				   try {
    						   Thread.sleep(1000);
    					   } catch (InterruptedException ie) { }
        			   }
        		   }
        	   }
        	   catch (JposException je) { out.writeError("switchOn", ""+lightNumber, je); break tests; }
        	   if (abortTest) break;
        	
        	   // now switch off
        	   try {
					Thread.sleep(1000);
				} catch (InterruptedException ie) { }        	   
        	   try
        	   {
        		   ctl.switchOff(lightNumber);
        	   }
        	   catch (JposException je) { out.writeError("switchOff", ""+lightNumber, je); break tests; }
           }
           if (abortTest) break;
           
           try //-----------
           {
               // Close is called in both branches; only the result code and the mode text differ,
               // with 0 when the device was still enabled and 1 otherwise.
               if (ctl.getDeviceEnabled())
               {
                   ctl.close();           
                   doWrite(out.getSimpleTestModeText("Lights.txt1"));
                   
                   int_result = 0;
                   
               } else
               {
                   ctl.close();           
                   doWrite(out.getSimpleTestModeText("Lights.txt2"));
                   
                   int_result = 1;
                   
               }    

           } catch (JposException je)
           { 
           }
           
       } while(false); // Main SimpleTest methods

       // Only the failure path closes here, since the success branches have already closed the
       // control.
       if (int_result == 2) try {ctl.close();} catch (JposException ignore) { }
       return int_result;
   }
   
   
   //---------- Event Listener Interface 

   @Override
   public void statusUpdateOccurred(StatusUpdateEvent e)
   {
       // Counts events since the last doTest, which resets it to zero.
       numberOfStatusUpdateEvents++;
       MessageWriterJpos out = (MessageWriterJpos)this.out;
       out.writeStatusUpdateEvent(e);
   }
   
   int numberOfStatusUpdateEvents = 0;
   
   //---------- DirectIO Interface 

   @Override
   public void directIOOccurred(DirectIOEvent e)
   {
       MessageWriterJpos out = (MessageWriterJpos)this.out;
       out.writeDirectIOEvent(e);
   }
   
   /**
    * Keeps each recognised alarm bit as its own value, in ascending order, so each one can be
    * passed singly to switchOn. For example, a mask of 0x11 gives [1, 16]. Bits outside the six
    * tested ones are ignored, and a mask of 0 gives an empty list.
    */
   private Vector getCapAlarmList(int capAlarm) {
	   Vector result = new Vector();
	   if ((capAlarm & 1) != 0)
		   result.add(new Integer(1));
	   if ((capAlarm & 0x10) != 0)
		   result.add(new Integer(16));
	   if ((capAlarm & 0x20) != 0)
		   result.add(new Integer(32));
	   if ((capAlarm & 0x40) != 0)
		   result.add(new Integer(64));
	   if ((capAlarm & 0x10000) != 0)
		   result.add(new Integer(65536));
	   if ((capAlarm & 0x20000) != 0)
		   result.add(new Integer(131072));
	   
	   return result;   
   }
   
   /**
    * Works the same way for color bits: a mask of 0x30001 gives [1, 65536, 131072]. Unrecognised
    * bits are dropped.
    */
   private Vector getCapColorList(int capColor) {
	   Vector result = new Vector();
	   if ((capColor & 1) != 0)
		   result.add(new Integer(1));
	   if ((capColor & 0x10000) != 0)
		   result.add(new Integer(65536));
	   if ((capColor & 0x20000) != 0)
		   result.add(new Integer(131072));
	   if ((capColor & 0x40000) != 0)
		   result.add(new Integer(262144));
	   if ((capColor & 0x80000) != 0)
		   result.add(new Integer(524288));
	   if ((capColor & 0x100000) != 0)
		   result.add(new Integer(1048576));	   
	   
	   return result;   	   
   }
  
}
