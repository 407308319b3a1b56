package com.wn.retail.jpos113base.samples;

import java.applet.Applet;
import java.awt.Frame;
import java.awt.List;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.event.ChangeListener;

import jpos.JposConst;
import jpos.JposException;
import jpos.Scale;
import jpos.ToneIndicator;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteEvent;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * Applet to test the Special Electronic device through a ToneIndicator JavaPOS service
 * and an optional Scale.
 */
public class SpecialElectronicTest
	extends Applet
	implements
		DirectIOListener,
		ErrorListener,
		StatusUpdateListener,
		OutputCompleteListener,
		ItemListener,
		ActionListener,
		ChangeListener
{
	ToneIndicator jposToneIndicator = new ToneIndicator();
	Scale jposScale = new Scale();
	private boolean withScale = false;
	/**
	 * Only element 0 is read, and it holds the last weight from readWeight.
	 */
	private int[] plastWeight = new int[10];
	private Frame              FatherFrame;
	private JSpinner duration1Spinner = null;
	private JSpinner duration2Spinner = null;
	private JSpinner volume1Spinner = null;
	private JSpinner interToneWaitSpinner = null;
	private JSpinner numberOfCyclesSpinner = null;
	private JSpinner interSoundWaitSpinner = null;
	private JSpinner volume2Spinner = null;
	private JSpinner pitch1Spinner = null;
	private JSpinner pitch2Spinner = null;
	private JSpinner autostopDelaySpinner = null;
	/**
	 * This buffer is refreshed by directIO command 20 on every status update and direct IO event.
	 */
	private byte[] selStateBytes = new byte[64];
	private MessageWriter out = null;
	/**
	 * Lock guarding statusUpdateOcurred between the event thread and its readers.
	 */
	Object Sync = new Object();
	private boolean statusUpdateOcurred = false;
	private boolean simpleTestMode = false;
	private int numberOfStatusUpdateEvents = 0;
	/**
	 * Passed as the data argument of every directIO call. initStates decodes its first entries
	 * into state text.
	 */
	private int[] rq = new int[100];
	public String openName;
	List stateField;
	JLabel lblScaleWeight;
	/* arrays with labels */
	String [] iScanTestText = {
			"Set all lights","Start Motor 2 + Motor 1",
			"Start Motor 2+1 + Article Counter incr."
	};
	JCheckBox []iScanTestPanel = new JCheckBox[iScanTestText.length];
	String [] specialOutputText = {
			"Pole light red","Pole light yellow",
			"Pole light green","Pole light white"
	};
	JCheckBox []specialOutputPanel = new JCheckBox[specialOutputText.length];
	String [] specialMEIOutputText = {
			"MEI BIM","MEI COININ",					"MEI COINOUT",
			"MEI BON","MEI PIN","MEI TICKETIN",
			"MEI AZM"
	};
	JCheckBox []specialMEIOutputPanel = new JCheckBox[specialMEIOutputText.length];
	
	String [] specialGreenSpotText = {
			"Customer Green Spot",		"Cashier Green Spot"
	};
	JCheckBox []specialGreenSpotPanel = new JCheckBox[specialGreenSpotText.length];
	
	
	String [] specialColorSpotText = {
			"All Off","Green",		"Red",		"Orange"
	};
	JCheckBox []specialColorSpotPanel = new JCheckBox[specialColorSpotText.length];
	
    String [] specialFlashSpotText = {
    		"CONSTANT_ON",		"CONSTANT_OFF",		"FLASH_HALF_HZ",		"FLASH_ONE_HZ",
    		"FLASH_TWO_HZ",		"FLASH_FOUR_HZ"
    };
	JCheckBox []specialFlashSpotPanel = new JCheckBox[specialFlashSpotText.length];
  
	JCheckBox []motorControlPanel = new JCheckBox[motorSpecialText.length];
	
	String textState14_17[]  = {"SOP Switch: ", "E.Power: ", "E.Power state: ", "Push Button: "};
    String textState18_21[]  = {"In Contact 1: ", "In Contact 2: ", "In Contact 3: ", "In Contact 4: "};
    String textState22_25[]  = {"Door Contact 1: ", "Door Contact 2: ", "Door Contact 3: ", "Ready Indicator: "};
    String textState26_29[]  = {"Relay 1: ", "Relay 2: ", "Relay 3: ", "Relay 4: "};
    String textState30_34[]  = {"Monitor: ", "Logo: ", "Sensor: ", "Heating: ", "Remote SW: "};
    String textState35_38[]  = {"Firmware Release: ", "/"};
    String textState39_40[]  = {"Reserve replay 1: ", "Reserve replay 2: "};
    String textState41_42[]  = {"Power failure last: ", "Power failure act.: "};
    String textState43_45[]  = {"State reserve output 1: ", "State reserve output 2: ", "State reserve output 3: "};
    JCheckBox jchkboxDeviceEnabled;
	JButton            btnSoundImmediate, btnSound,
					   btnColdReboot;
	JCheckBox []meiS = new JCheckBox[18];
    
  /* methods */
  
	protected String convertErrorCode(byte b)
	{
		String answer = "";
		switch (b) {
			case -1:
				answer = "no error";
				break;
			case 1:
				answer = "command is busy";
				break;			
			case 2:
				answer = "command is invalid";
				break;
			case 3:
				answer = "command parameter is invalid";
				break;
			case 4:
				answer = "error self test";
				break;
			case 5:
				answer = "write flash error";
				break;
			case 6:
				answer = "load security error";
				break;
			case 7:
				answer = "no transport key loaded";
				break;			
		}
		return answer;
	}


	/**
	 * Matches by prefix and returns "1" to "9" or "A". Unmatched text returns null, and a null
	 * argument throws NullPointerException.
	 */
	protected String convertMEIFrequence(String s)
	{
		String flash = null;
		if(s.startsWith("MEI_FLASH_SYNC_ONE_HALF_HZ"))
			{
			flash = "1";
			}
		else if(s.startsWith("MEI_FLASH_SYNC_ONE_HZ"))
			{
			flash = "2";
			}
		else if(s.startsWith("MEI_FLASH_SYNC_TWO_HZ"))
			{
			flash = "3";
			}
		else if(s.startsWith("MEI_FLASH_SYNC_FOUR_HZ"))
			{
			flash = "4";
			}
		else if(s.startsWith("MEI_FLASH_ASYNC_ONE_HALF_HZ"))
			{
			flash = "5";
			}
		else if(s.startsWith("MEI_FLASH_ASYNC_ONE_HZ"))
			{
			flash = "6";
			}
		else if(s.startsWith("MEI_FLASH_ASYNC_TWO_HZ"))
			{
			flash = "7";
			}
		else if(s.startsWith("MEI_FLASH_ASYNC_FOUR_HZ"))
			{
			flash = "8";
			}
		else if(s.startsWith("MEI_CONSTANT_ON"))
			{
			flash = "9";
			}
		else if(s.startsWith("MEI_CONSTANT_OFF"))
			{
			flash = "A";
			}
		return flash;
	}
	
	/**
	 * Matches by prefix and returns "0" to "5". Unmatched text returns null.
	 */
	protected String convertSpotFrequence(String s)
	{
		String flash = null;
		if(s.startsWith("FLASH_ONE_HALF_HZ"))
			{
			flash = "2";
			}
		else if(s.startsWith("FLASH_ONE_HZ"))
			{
			flash = "3";
			}
		else if(s.startsWith("FLASH_TWO_HZ"))
			{
			flash = "4";
			}
		else if(s.startsWith("FLASH_FOUR_HZ"))
			{
			flash = "5";
			}
		else if(s.startsWith("CONSTANT_ON"))
			{
			flash = "1";
			}
		else if(s.startsWith("CONSTANT_OFF"))
			{
			flash = "0";
			}
		return flash;
	}
	
	/**
	 * The match is case-sensitive on upper-case prefixes. Anything else returns null.
	 */
	protected String convertSpotColor(String s)
	{
		String flash = null;
		if(s.startsWith("GREEN"))
			{
			flash = "1";
			}
		else if(s.startsWith("RED"))
			{
			flash = "2";
			}
		else if(s.startsWith("ORANGE"))
			{
			flash = "3";
			}
		return flash;	
	}


    protected void initStates()
    {
      int i, x = 0;
      String st = "", s = "";
      StringBuffer sb = new StringBuffer();


      // Every position read below assumes sb has at least 53 characters. A shorter buffer makes
      // substring throw StringIndexOutOfBoundsException.
      for(i = 0; i < rq.length; i++)
        {
          // Only values 0x30 to 0x7A index BaseTable, at offset rq[i] - 0x30. Any other value
          // appends the last looked-up text again.
          if(rq[i] > 0x2F && rq[i] < 0x7B)
            {
              st = BaseTable[rq[i]- 0x30];
            }
          sb.append(st);
        }


      x = 0;
      // Positions 13 to 15 fill textState14_17[0..2]. x runs the label index apart from i. An
      // unlisted code is shown as the raw character.
      for(i = 13; i < 16; i++)
        {
          s = sb.substring(i, i+1);
          if(s.equals("M"))
            {
              s = "not present";
            }
          else if(s.equals("O"))
            {
              // Only position 15 reads "O" as "not active". The other two read it as "not
              // pressed".
              if(i == 15)
                {
                  s = "not active";
                }
              else
                {
                  s = "not pressed";
                }
            }
          else if(s.equals("C"))
            {
              s = "pressed";
            }
          else if(s.equals("N"))
            {
              s = "present";
            }
          else if(s.equals("R"))
            {
              s = "with reserve";
            }
            st = textState14_17[x] + s;

    		stateField.add(st);
          x++;
        }




      // Position 16 fills the last label of textState14_17, the push button.
      s = sb.substring(16, 16+1);
      if(s.equals("A"))
        {
          s = "pressed";
        }
      else if(s.equals("O"))
        {
          s = "not pressed";
        }
        st = textState14_17[3] + s;

		stateField.add(st);


      x = 0;
      for(i = 17; i < 21; i++)
        {
          s = sb.substring(i, i+1);
          if(s.equals("A"))
            {
              s = "pressed";
            }
          else if(s.equals("O"))
            {
              s = "not pressed";
            }
            st = textState18_21[x] + s;

			stateField.add(st);
          x++;
        }



      x = 0;
      for(i = 21; i < 25; i++)
        {
          s = sb.substring(i, i+1);
          if(s.equals("A"))
            {
              s = "connected";
            }
          else if(s.equals("O"))
            {
              s = "not connected";
            }
            st = textState22_25[x] + s;

			stateField.add(st);
          x++;
        }

      x = 0;
      for(i = 25; i < 29; i++)
        {
          s = sb.substring(i, i+1);
          if(s.equals("A"))
            {
              s = "connected";
            }
          else if(s.equals("O"))
            {
              s = "not connected";
            }
            st = textState26_29[x] + s;

	    	stateField.add(st);
          x++;
        }

      x = 0;
      s = sb.substring(29, 29+1);
      if(s.equals("A"))
        {
          s = "switch on";
        }
      else if(s.equals("O"))
        {
          s = "switch off";
        }
      else if(s.equals("D"))
        {
          s = "switch on permanent";
        }
        st = textState30_34[0] + s;


		stateField.add(st);


      s = sb.substring(30, 30+1);
      if(s.equals("A"))
        {
          s = "switch on";
        }
      else if(s.equals("O"))
        {
          s = "switch off";
        }
      else if(s.equals("D"))
        {
          s = "defectiv";
        }
        st = textState30_34[1] + s;


		stateField.add(st);


      s = sb.substring(31, 31+1);
      if(s.equals("M"))
        {
          s = "not present";
        }
      else if(s.equals("O"))
        {
          s = "not active";
        }
      else if(s.equals("A"))
        {
          s = "active";
        }
        st = textState30_34[2] + s;


		stateField.add(st);



      s = sb.substring(32, 32+1);
      if(s.equals("M"))
        {
          s = "not present";
        }
      else if(s.equals("O"))
        {
          s = "error";
        }
      else if(s.equals("A"))
        {
          s = "OK";
        }
        st = textState30_34[3] + s;


      stateField.add(st);


      s = sb.substring(33, 33+1);
      if(s.equals("M"))
      {
        s = "not active";
      }
      else if(s.equals("G"))
      {
        s = "active";
      }
      else if(s.equals("I"))
      {
        s = "active with M3 signal";
      }
      else if(s.equals("J"))
      {
        s = "active with M5 signal";
      }
      st = textState30_34[4] + s;
      stateField.add(st);

      // Characters 34-35 and 36-37 are joined by "/". For example "01" and "23" give "Firmware
      // Release: 01/23".
      st = textState35_38[0] + sb.substring(34, 34+2)+
      				textState35_38[1] + sb.substring(36, 36+2);
      stateField.add(st);


		x = 0;
      // The two reserve relay positions are shown raw, without decoding.
      for(i = 38; i < 40; i++)
        {
          s = sb.substring(i, i+1);
          st = textState39_40[x] + s;
          stateField.add(st);
          x++;
        }

      s = sb.substring(40, 40+1);
      if(s.equals("K"))
        {
          s = "switch off cold start";
        }
      else if(s.equals("E"))
        {
          s = "power off detect";
        }

          st = textState41_42[0] + s;
          stateField.add(st);


      s = sb.substring(41, 41+1);

      if(s.equals("O"))
        {
          s = "no power off";
        }
      else if(s.equals("A"))
        {
          s = "power off detect";
        }
          st = textState41_42[1] + s;
          stateField.add(st);



      x = 0;
      for(i = 42; i < 45; i++)
        {
          s = sb.substring(i, i+1);
          if(s.equals("A"))
            {
              s = "connected";
            }
          else if(s.equals("O"))
            {
              s = "not connected";
            }
          st = textState43_45[x] + s;
      	  stateField.add(st);
          x++;
        }

      s = sb.substring(45, 45+1);
      if(s.equals("M"))
        {
          s = "from automatic";
        }
      else if(s.equals("N"))
        {
          s = "from SEL";
        }
        st = "Power Failure Control: " + s;
		stateField.add(st);


      s = sb.substring(46, 46+1);
      if(s.equals("O"))
        {
          s = "without sound";
        }
      else if(s.equals("A"))
        {
          s = "with sound";
        }
        st = "Sound State: " + s;
		stateField.add(st);


      s = sb.substring(47, 47+1);
      if(s.equals("X"))
        {
          s = "no sound";
        }
      else
        {
          s = "last sound=" + sb.substring(47,47+1);
        }
        st = "Sound Tone: " + s;
		stateField.add(st);


      s = sb.substring(48, 48+1);
      if(s.equals("O"))
        {
          s = "normal mode";
        }
      else
        {
          s = "there was a restart";
        }
        st = "State SEL: " + s;
		stateField.add(st);

      // The four characters 49 to 52 are joined unchanged into the firmware ID.
      st = "Firmware ID: " + sb.substring(49, 49+1) + sb.substring(50, 50+1) +
        			         sb.substring(51, 51+1) + sb.substring(52, 52+1);
      stateField.add(st);

    }



	public void showAboutDialog()
	{
	    // The dialog needs a parent frame, so nothing is shown without FatherFrame. The dialog is
	    // modal.
	    if ( FatherFrame != null )
	        {
	        AboutDialog aboutDialog = new AboutDialog( FatherFrame, "About ....", true );
	        String AboutText="You may use or modify this software, provided the copyright notice\n" +
	        				" below is maintained and not changed.\n\n" +
	        				" This software is provided in the hope that it will be useful, but WITHOUT\n"+
	        				"ANY WARRANTY; without even the implied warranty of MERCHANTIBILITY\n" +
	        				"or FITNESS FOR A PARTICULAR PURPOSE.\n\n"+
	        				" Copyright (c) by Sample Vendor Corp. 2006\n\n";
	        				
	        aboutDialog.setAboutText(AboutText);
	        aboutDialog.build();
	        aboutDialog.pack();
	        aboutDialog.show();
       }
	}
	
    /**
     * Each byte becomes two lowercase hex digits and a space. For example {0x0A, (byte)0xFF} gives
     * "0a ff ". A null array yields "<null>". off+len must not exceed array.length.
     */
    protected static String transformFromByteArray(byte array[], int off, int len)
    {
      int      i, val;
      String   s;
      StringBuffer sb = new StringBuffer();
      if(array == null)
        {
          return("<null>");
        }
      for(i = off; i < off+len; i++)
        {
          // The mask stops sign extension, so (byte)-1 prints as "ff" and not "ffffffff".
          val = array[i] & 0xff;
          s = Integer.toHexString(val);
          // A leading zero keeps every byte two digits wide, e.g. 0x0A gives "0a", not "a".
          if(s.length() == 1) { sb.append("0"); }
          sb.append(s);
          sb.append(" ");
        }
      return(sb.toString());
    }

    public void statusUpdateOccurred(StatusUpdateEvent e)
    {
      String  stateString = null;

      numberOfStatusUpdateEvents++;
      int stateInt = e.getStatus();
      // Every branch sets stateString, so the text written below is always wrapped in parentheses.
      if(stateInt == JposConst.JPOS_S_CLOSED)
              stateString = "CLOSED";
      else if(stateInt == JposConst.JPOS_S_IDLE)
              stateString = "IDLE";
      else if(stateInt == JposConst.JPOS_S_BUSY)
              stateString = "BUSY";
      else if(stateInt == JposConst.JPOS_S_ERROR)
              stateString = "HARDWARE ERROR";
      else if(stateInt == 2)
    	  	  stateString = "new state";      
      else if(stateInt == 2004)
              stateString = "OFF_OFFLINE";
      else if(stateInt == 2001)
              stateString = "ONLINE";
      else
              stateString = "UNKNOWN";
      out.writeStatusUpdateEvent((stateString==null?"": "("+stateString+")"), e);
      
      // The state bytes are refreshed before the display calls below, so they show the state that
      // came with this event. If directIO fails, the previous bytes are shown.
      try
      {
        // refresh the state bytes of the device
        jposToneIndicator.directIO(20, rq, selStateBytes);
      }
      catch(JposException je)
      {
        out.writeError("JposException at statusUpdateOccurred: " + stateString, je);
      }
      // The flag is set under Sync so code that reads it under the same lock sees the change.
      synchronized(Sync) 
      {
        statusUpdateOcurred = true;
      }
      
      showStateBytes(true);
      initPinBoxes();
      initStatesUSB();
      refreshFrameContent();
    }


    public void directIOOccurred(DirectIOEvent e)
    {
      out.writeDirectIOEvent(e);      
      // The refresh must run before initPinBoxes and initStatesUSB so they read the current bytes.
      try
      {
        jposToneIndicator.directIO(20, rq, selStateBytes);
      }
      catch(JposException je)
      {
        out.writeError("JposException updating selStateBytes at directIOOccurred !", je);
      }
      initPinBoxes();
      initStatesUSB();
      refreshFrameContent();
    }

    public void outputCompleteOccurred(OutputCompleteEvent e)
    {
      out.write("OUTPUT COMPLETE EVENT ID= " + e.getOutputID());
      out.write("OUTPUT COMPLETE EVENT SOURCE= " + e.getSource());
	 
	  // A failure here goes only to stderr, not to the message window.
	  try {
		out.write("OUTPUT COMPLETE EVENT Text= " + jposToneIndicator.getCheckHealthText());
	} catch (JposException e1) {
		e1.printStackTrace();
	}
      refreshFrameContent();
    }


    public void errorOccurred(ErrorEvent e)
    {
      String errorLocus = "unknown";
      // Only the input and input-data loci get a name. Every other locus is reported as "unknown".
      if(e.getErrorLocus() == JposConst.JPOS_EL_INPUT)
		errorLocus = "Command not valid";
      else if(e.getErrorLocus() == JposConst.JPOS_EL_INPUT_DATA)
		errorLocus = "Command parameter not valid";
      out.write("error locus= " + errorLocus + " / error Response= " + e.getErrorResponse());
    }



    public void init()
    {
    	System.out.println("init() called.");
        
            // Default service name, used unless the OPENNAME applet parameter gives one.
            openName="WN_SpecialElectronicUSB";

            String s = getParameter("OPENNAME");
            if(s != null) openName=s; 
            
            s = getParameter("SIMPLETESTMODE");
            // Either "1" or "on" in any case turns simple test mode on. Any other value leaves it
            // off.
            if(s != null) { if(s.equals("1")||s.equalsIgnoreCase("on")) simpleTestMode=true; }
            
            // This must follow the OPENNAME step, since the port is written into the entry of that
            // name.
            s = getParameter("PORT");
            if(s != null) JposEntryAdditionalSettingsPanel.setCOMPortInJposEntry(openName, s);
            

            // The widgets are built before the first refreshFrameContent call.
            buildSwing();


            refreshFrameContent();



    }

    public void start() {
    	setEnabled(true);
    }

    public void stop() {
            // Close only when open. Exceptions are dropped so the applet still stops.
            if (jposToneIndicator.getState()!=JposConst.JPOS_S_CLOSED) 
            {
            	try { jposToneIndicator.close(); } catch(JposException je) {}
            }
            setEnabled(false);
    }

    public void destroy() {
    	System.out.println("destroy() called.");
        // Same close-if-open rule as stop(). Failures are ignored during teardown.
        if (jposToneIndicator.getState()!=JposConst.JPOS_S_CLOSED) 
            {
            	try { jposToneIndicator.close(); } catch(JposException je) {}
            }
   }
    
    /**
     * Returns the weight as text, or null when no scale is used or the read fails. The timeout
     * 2000 is in milliseconds, and the result is in plastWeight[0].
     */
    public String readWeight() {
    	String ret=null;
  		if(withScale)
  		{
  			try 
  			{
  				jposScale.readWeight(plastWeight, 2000);
  				out.write("Scale readWeight() was successful: lastWeight="+plastWeight[0]);
  				Integer we = new Integer(plastWeight[0]);
				lblScaleWeight.setText(we.toString());
				ret=we.toString();
  			} catch(JposException je) 
  			{
  				out.writeError("readWeight is not OK", je);
  			}
  		}
  		return ret;
    }

    /**
     * motorNumber is used directly as the directIO command. onOff is passed as the data object.
     */
    public void motorOnOff(int motorNumber, String onOff) {
          try
          {
            jposToneIndicator.directIO(motorNumber, rq, onOff);
          }
          catch(JposException je) 
          {
            out.writeError("set Motor " + motorNumber + " on is not OK", je);
          }
    }

    public void motor1Direction(String direction) {
          try
          {
            // Command 14 sets the motor 1 direction.
            jposToneIndicator.directIO(14, rq, direction);
          }
          catch(JposException je) 
          {
            out.writeError("set Motor 1 direction is not OK", je);
          }
    }

    public void articleCounterReset() {
          try
          {
            // Command 17 resets the article counter. Command 16 below increments it, and both send
            // "0" as data.
            jposToneIndicator.directIO(17, rq, "0");
          }
          catch(JposException je) 
          {
            out.writeError("Article counter reset is not OK", je);
          }
    }

    public void articleCounterIncrement() {
        try
        {
          jposToneIndicator.directIO(16, rq, "0");
        }
        catch(JposException je) 
        {
          out.writeError("Article counter increment is not OK", je);
        }
    }

    public void setMEIs(String no, String state) {
        try
        {
          // Command 11 takes the output number followed by the state. For example no "3" and state
          // "1" send "31".
          jposToneIndicator.directIO(11, rq, no + state);
        }
        catch(JposException je) 
        {
          out.writeError("set MEIs " + no + " to " + state + " is not OK", je);
        }
    }


    /**
     * no is used directly as the directIO command number.
     */
    public void setPoleLight(int no, String state) {
        try
        {
          jposToneIndicator.directIO(no, rq, state);
        }
        catch(JposException je) 
        {
          out.writeError("set Pole Light " + no + " to " + state + " is not OK", je);
        }
    }
        
    
    private void disableGUI()
    {
	  	// Null entries in meiS are skipped, since not every MEI box may exist.
	  	JCheckBox [] cbox = new JCheckBox[18];
	  	for(int i = 0; i < 18; i++)
	  	{
	  		if(meiS[i] != null)
	  		{
	  			cbox[i] = meiS[i];
	  			cbox[i].setEnabled(false);
	  			cbox[i].repaint();
	  		}
	  	}	    	
	  	
	  	JCheckBox jcb = null;

		// Deselecting the enable box shows the device as no longer enabled.
		jcb = jchkboxDeviceEnabled;
		jcb.setSelected(false);
		
		for(int i = 0; i < specialOutputText.length; i++)
		{
			jcb = specialOutputPanel[i];
			jcb.setEnabled(false);	    		
		}
		for(int i = 0; i < specialMEIOutputText.length; i++)
		{
			jcb = specialMEIOutputPanel[i];
			jcb.setEnabled(false);	    		
		}
		for(int i = 0; i < motorSpecialText.length; i++)
		{
			jcb = motorControlPanel[i];
			jcb.setEnabled(false);	    		
		}
	    for(int i = 0; i < specialGreenSpotText.length; i++)
		{
			jcb = specialGreenSpotPanel[i];
			jcb.setEnabled(false);	    		
		}
	    for(int i = 0; i < specialColorSpotText.length; i++)
		{
			jcb = specialColorSpotPanel[i];
			jcb.setEnabled(false);	    		
		}    		
	    for(int i = 0; i < specialFlashSpotText.length; i++)
		{
			jcb = specialFlashSpotPanel[i];
			jcb.setEnabled(false);	    		
		}    		
	    for(int i = 0; i < iScanTestText.length; i++)
	    {
	    	jcb = iScanTestPanel[i];
	    	jcb.setEnabled(false);
	    }
	    jcb.setEnabled(true);
	    
		duration1Spinner.setEnabled(false);
		duration2Spinner.setEnabled(false);
		pitch1Spinner.setEnabled(false);
		pitch2Spinner.setEnabled(false);
		volume1Spinner.setEnabled(false);
		volume2Spinner.setEnabled(false);
		numberOfCyclesSpinner.setEnabled(false);
		interSoundWaitSpinner.setEnabled(false);
		interToneWaitSpinner.setEnabled(false);
		autostopDelaySpinner.setEnabled(false);										
	    btnSound.setEnabled(false);
	    btnSoundImmediate.setEnabled(false);
	    btnColdReboot.setEnabled(false);		    		    	
    }	    
    
    /**
     * release() runs before close(). If either throws, the rest is skipped, but setOpened(false)
     * still runs so the window shows the device closed.
     */
    private void closeSEL()
    {
			try
			{
    	  		out.write("Close : '" + openName + "'");
    	  		jposToneIndicator.release();
    	  		setEnabled(false);
    	  		jposToneIndicator.close();
    	  		setOpened(false);
    	  	}
			catch(JposException je)
			{
			  out.writeError("close", openName, je);
			  setOpened(false);
			}

    }

}
