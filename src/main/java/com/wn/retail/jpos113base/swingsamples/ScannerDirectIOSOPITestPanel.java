/*
 * Swing panel that lets a user pick a numbered scanner DirectIO command from a combo box, send it
 * through a JavaPOS control, and read the outcome in a message writer. build() lays out the combo
 * box and a button, and the button's listener parses the number at the front of the selected entry
 * and passes it to doDirectIO. doDirectIO prepares the int array and Object argument for that
 * command, calls directIO on the control, and on success turns the same arrays into text. Two
 * static fields keep toggle state between presses and are shared by all panels. build must run
 * before the button can send anything.
 */
package com.wn.retail.jpos113base.swingsamples;

import com.wn.retail.awt.WeightGridLayoutS;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import jpos.BaseJposControl;
import jpos.JposException;

/**
 * Panel with all available DirectIO calls from WN Scanner for Service Platform Product
 * The available DirectIO commands are outsourced to a <code>JComboBox</code> <code>cmbDirectIOs</code>.
 */
public class ScannerDirectIOSOPITestPanel extends JPanel 
{
	private static final long serialVersionUID = 1L;

	/** Revision of this file. */  
	public static final String SVN_REVISION = "$Revision: 11657 $";
	public static final String SVN_DATE = "$LastChangedDate:: 2013-05-30 14:38:24#$";
	
	/**
	 * Receives every directIO call; it is set once by the constructor and used as given.
	 */
	private BaseJposControl ctl = null;
	private JComboBox cmbDirectIOs;
	private MessageWriterJpos out = null;   // must be MessageWriterJpos to get access to textPane

	/**
	 * The number before the first '-' of each entry is the command code. Entries starting with
	 * "<html><i>" show in italics, but the markup sits in front of the number, so parsing fails
	 * and they reach doDirectIO as 0. Example: "<html><i>5  - read picture metadata" gives the
	 * token "<html><i>5", Integer.parseInt throws, and the panel reports cmd=0 as not implemented.
	 */
	private String[] sopiDirectIOs = {   "1  - read item picture",
	    																				 "2  - read additonal bar codes ",
	    																				 "3  - read current bar codes -additional infos",
	    																				 "4  - read current transaction number",
	    																				 "<html><i>5  - read picture metadata",
	    																				 "6  - Toggle Illimination",
	    																				 "7  - Toggle Good Read Indication",
	    																				 "11 - Reset Portal Scanner",
	    																				 "12 - Restart Portal Scanner", 
	    																				 "13 - Shutdown Portal Scanner",
	    																				 "14 - send Identify Item back",
	    																				 "<html><i>15 - send scanned item to Scanner",														
	    		                                      "<html><i>16 - send configuration data to Scanner",
	    		                                      "<html><i>18 - read statistic data from PortalScanner",
	    		                                      "<html><i>19 - read Portal Scanner identification",
	    		                                      "<html><i>20 - set transaction state",
	    		                                      "<html><i>21 - request an image number",
	    		                                      "22 - send sleep command Lightly",
	    		                                      "23 - send sleep command Deeply",
	    		                                      "24 - send play sound command",
	    		                                      "<html><i>50  - write item data to data base",
	    		                                      "<html><i>51  - write ACO Config data",
	    		                                      "<html><i>52  - delete  item in data base",
	    		                                      "<html><i>53  - export from ACO database",
	    		                                      "<html><i>54  - import into ACO database",
	    		                                      "<html><i>55  - Get progress value "
	}; 

	 public static int endis_Illu = 0;             // zero is init value from Illumination
	 public static int goodRead  = 0;				       // zero if Good Read Indication is not used
	 /**
   * Constructor for ScannerDirectIOSOPITestPanel.
   */
  public ScannerDirectIOSOPITestPanel(BaseJposControl jposControl, MessageWriterJpos msgWriter) {
    super();
    ctl = jposControl;
    out = msgWriter;
  }
  
  
  /**
   * Call after construction; the placement strings are read by WeightGridLayoutS, with the combo
   * box covering three columns of row 0 and the button in the fourth.
   */
  public void build() 
  {
  	setLayout(new WeightGridLayoutS(4, 4));
  	
    cmbDirectIOs = new JComboBox(sopiDirectIOs);
    this.add(cmbDirectIOs, "x=0 y=0 xs=3 ys=1 ia=5");
    
    JButton btn = new JButton("DirectIO");
    this.add(btn, "x=3 y=0 xs=1 ys=1 ia=5");
    
    btn.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) 
    		{   
    			String what = (String)cmbDirectIOs.getSelectedItem();
    			
    			// the command number is the text before the first '-'
    			StringTokenizer st = new StringTokenizer(what, "-");
    			String sNumber = "";
    			int iNumber = 0;
    			if (st.hasMoreTokens())
    			{
    				sNumber = st.nextToken();
    			}    			
    			sNumber = sNumber.trim();
    			// Example: "6  - Toggle Illimination" yields the token "6  ", trimmed to "6",
    			// parsed to 6. On NumberFormatException iNumber stays 0, which doDirectIO rejects
    			// instead of sending.
    			try
    			{
    				iNumber = Integer.parseInt(sNumber);    				
    			}catch(NumberFormatException nfe) {
    				// Do nothing at this position
    			}
    			doDirectIO(iNumber);
    		} 
    	});        
  }
	
  /**
   * Call  directIO with command cmd and print out results
   * @param cmd  Number of command which should be performed by directIO call;
   */
  public void doDirectIO(int cmd)
  {
  	int[] data = null ;     // Passed to directIO() as input and is set by directIo() as output
  	Object obj = null;   		// Passed to directIO as input and/or output, depending on actual command
  	
  	// Command 0 stands for any entry whose number could not be parsed; the method returns before
  	// directIO is called.
  	if (cmd == 0)
  	{
  		out.write(2," DirectIO cmd=" + cmd + " not yet implemented!!!");
  		return;
  	}
  	else
  	{
  		out.write(0, "NOTE: calling DirectIO cmd=" +cmd);
  	}
  	
  	/* Create data array according and set information into data and obj
  	 */
  	switch (cmd)
  	{
  		// The result switch later reads data[0] as the picture count and data[1] as the camera id,
  		// and expects obj[0] to be replaced by an array of pictures.
  		case 1 :     // create array of [number of images][cameradevice]
  		    data  = new int[2];
  			obj   = new Object[1];    						// image array
  			break;
  			
  		case 2 :       // create array with [Number of results]
  		    data  = new int[1];
				obj   = new Object[1];    						// additional barcodes
			  	break;
  			
  		case 3 :       // create array with [Number of results]
  		    data  = new int[1];
				obj   = new Object[3];    						// location, volume and tracking information
			  	break;		
  			
	  	case 4 :                //  no input is needed
	  	 		data  = null;
	     	 	obj   = new Object[2];                        // For transaction and framenumber 		
	     	 	break;
	     	 		 		     	 	
  		case 5 :  				 // create array with [Number of metadata]
  		     data  = new int[1];
  		     obj   = new Object[1];    						// the metadata array
  		     break;	
  		     
  		// The toggle lives in a static field, so it flips on every press and is shared by every
  		// panel instance; from the initial 0 the first press sends 1.
  		case 6 :               // no input is needed; Toggle former state		                           
		     data  = new int[1];
		  	 endis_Illu = (endis_Illu == 0) ? 1 : 0;			// toggles between 0 and 1
		     data[0] = endis_Illu; 					      // Enable or disable Illumination  (IN)
		     obj   = null;                                // obj has no function here
	     	 break;
	     	 
	     	 
  		case 7:        //  Toggle Good Read Indication Beep, Light, Beep & Light
	  	 		 data  = new int[1];
	  	 		 // Cycles 1, 2, 3, 1 and so on: from the initial 0 the first press sends 1, the
	  	 		 // third sends 3, the fourth wraps back to 1. These match the BEEP, LIGHT and BEEP
	  	 		 // & LIGHT messages in the result switch.
	  	 		 if (goodRead < 3 )
	  	 				goodRead++;
	  	 		 else
	  	 				goodRead = 1;	
	  	 		 
	  	 		 data[0] = goodRead;    				
	     	 	 obj   = null;		
	     	 	 break;	

  		
  		// Commands 11 to 13 send no arguments; the result switch only reports which command went
  		// out.
  		case 11 :
  		     data = null; 
  		     obj  = null;
  		     break;
  		     
  		case 12 :
  		     data = null; 
  		     obj  = null;
  		     break;
  		     
  		case 13 :
  		     data = null;
  		     obj  = null;
  		     break;
  	     
  		// The four strings are fixed input values, and the result switch prints them back from the
  		// same array after the call.
  		case 14 :
  		   	data  = null;    							
	     	obj   = new Object[4];                                       // item id, image id, barcode format, barcode
	     	Object[] barcodeBack = (Object[])obj;
	     	barcodeBack[0]= new String("3882");			// hard coded test values
	     	barcodeBack[1]= new String("3891");	
	     	barcodeBack[2]= new String("0");	
	     	barcodeBack[3]= new String("A5000426155129");
	     	break;
	     	
  		// Commands 15 to 21 only allocate empty containers, and their results are printed as not
  		// yet defined.
  		case 15 :
   		   	data  = new int[1];
	     	obj   = new Object[1];
	     	break;
	     	
  		case 16 :
   		   	data  = new int[1];
	     	obj   = new Object[1];
	     	break;
	     	
  		case 17 :
   		   	data  = new int[1];
	     	obj   = new Object[1];
	     	break;
	     	
  		case 18 :
   		     data  = null;
	     	 obj   = new Object[1];
	     	 break;
	     	 
  		case 19 :
   		   	data  = new int[1];
	     	obj   = new Object[1];
	     	break;
	     	 
  		case 20 :
   		   	data  = new int[1];
	     	obj   = null;                             	
	     	break;
	     	 
  		case 21 :
   		   	data  = new int[1];
	     	obj   = new Object[1];    						
	     	break;
	     	 
	   case 22 :    // sleep lightly
  		   	 data  = new int[1];                                          
	    	 data[0] = 0;
	    	 obj   = null;
	    	 break;
	     	 
	   case 23 :     // sleep deeply: sent as command 22 with data 1
  		   	 data  = new int[1];                                          
	    	 data[0] = 1;
	    	 obj   = null;
	    	 // Rewriting cmd here also picks the branch of the result switch, so the message
	    	 // printed comes from case 22 with data[0] equal to 1.
	    	 cmd =  22 ; 
	    	 break;
	     	 	    	     	 	 
	   case 24:    // play sound: sent as command 23 with data 0
   		     data  = new int[1];
   		     data[0] = 0;
 	    	 obj   = null;
 	    	 cmd =  23 ;
 	    	 break;
	     	 
	     // Any other number, such as 8, is sent with null data and null obj and prints nothing
	     // afterwards.
	     default:  	 
	    	  break;
  	}
  	
  	try
  	{
  		// data and obj are passed by reference, and the result switch reads the values left in
  		// those same arrays. A JposException is logged and ends the method, so nothing is decoded.
  		ctl.directIO(cmd, data, obj);
  	}
  	catch(JposException e) 
  	{
  		out.writeError("directIO", e);
  		return;				// Stop
  	}
  	
  	/*    Interpretation of results
  	 */
  	switch (cmd)
  	{
      // The loop indexes pictures from 0 to data[0] - 1, so it relies on the returned array
      // holding at least data[0] entries.
      case 1 :          
        out.write("Result of DirectIO Read Image is:");
        out.write("   data[0] is " + data[0] + " number of pictures");
        out.write("   data[1] is " + data[1] + " Identification of camera");
        Object[] resultObjs =   (Object[])obj;   
        Object[] pictures   = (Object[])resultObjs[0];
        for (int i = 0; i < data[0]; i++)
        {
        	out.write("   obj[0][" + i + "] is '" + pictures[i] + "'");        	
        }       
    		break;
    		
    	case 2 :        
        out.write("Result of DirectIO additional labels is:");
        out.write("   data[0] is " + data[0] + " number of barcodes"); 
        Object[] labels =   (Object[])obj;   
        for (int i = 0; i < data[0]; i++)
        {
        	out.write("   obj[" + i + "] is '" + labels[i] + "'");        	
        }           	
    		break;
    		
  	  case 3:
  	    out.write("Result of DirectIO additional item information is:");                   
      	 out.write("   data[0] is: " + data[0] + " number of informations available");

         Object[] infos = (Object[])obj;
         int[] iloc = (int[]) infos[0];   
    	   if (infos[0] != null)
    		   {
        			// Location array: index 0 is the availability flag, where 1 means present, and
        			// index 1 is the model. Model 0 is a quad with corners at indices 2 to 5. Any
        			// other model is a polygon whose point count is at index 2, with X,Y pairs
        			// from index 3. Example: a count of 2 reads indices 3 and 4, then 5 and 6.
        			if (iloc[0] == 1)
        		   {
            	out.write("Location information is available: '" + iloc[0] + "'"); 
            	if (iloc[1] == 0)
            	{
            	out.write("  Quad model: '" + iloc[1] + "'");
                out.write("    X upper left is:   '" + iloc[2] + "'");
                out.write("    Y upper left is:   '" + iloc[3] + "'");
                out.write("    X bottom right is: '" + iloc[4] + "'");
                out.write("    Y bottom right is: '" + iloc[5] + "'");
            	}
            	else
            	{
            		out.write("Polygon model : '" + iloc[1] + "'"); 
            		int i = 3;
            		for (int k = 0; k < iloc[2]; k++)
            		{
            			out.write("    X" + k + " is: '" + iloc[i++] + "'"); 
            			out.write("    Y" + k + " is: '" + iloc[i++] + "'"); 
            		}
            	}
    		   }
    		   else
    		   {
    		   	out.write("   No Location informataion available"); 
    		   }
    		  }
    		   else
    		   {
    		   	out.write("Location informataion is null");
    		   }
    		   iloc = (int[]) infos[1];
    		   if (infos[1] != null)
    		   {
        			// Volume array: the flag is at 0, the model at 1, and the low and high
        			// estimates at 2 and 3, copied into a long only for printing. Model 0 is a
        			// block with length, width and height at 4 to 6; any other model is a cylinder
        			// with diameter and height at 4 and 5.
        			if (iloc[0] == 1)
        		   {
        				int model = iloc[1];
        				
            	  out.write("Volume information is available: '" + iloc[0] + "'");
            	  long temp = iloc[2];
              	out.write("Estimate volume low :  '" + temp + "'");
              	temp = iloc[3];
              	out.write("Estimate volume high : '" + temp + "'");
            	  
            	  if (model == 0)
            	  {
            	  	// Block
                out.write("  Block model: '" + model + "'");
              	out.write("    Length is: '" + iloc[4] + "'");
              	out.write("    Width  is: '" + iloc[5] + "'");
              	out.write("    Hight  is: '" + iloc[6] + "'");
            	  }
            	  else
            	  {
            	  	out.write("Cylinder model : '" + model + "'");
            	  	out.write("    Diameter is: '" + iloc[4] + "'");
            	  	out.write("    Hight is:    '" + iloc[5] + "'");
            	  }
    		   }
    		   else
    		   {
    		   	out.write("   No Volume informataion available"); 
    		   }
    		}
    		   else
    		   {
    		   	out.write("Volume informataion is null");
    		   }
        iloc = (int[]) infos[2];
        if (infos[2] != null)
         {
        	   
        		// Tracking array: the flag is at 0, then position, length and speed at 1 to 3. The
        		// break inside this branch leaves the switch just as the one after it does.
        		if (iloc[0] == 1)
        		   {
              out.write("Tracking information is available: '" + iloc[0] + "'");                      
              out.write("    Position is: '" + iloc[1] + "'");                      
              out.write("    Length is:   '" + iloc[2] + "'");                      
              out.write("    Speed is:    '" + iloc[3] + "'");                      
              break;
    		   }
    		   else
    		   {
    		   	out.write("   No Tracking informataion available"); 
    		   }
    		  }
    		   else
    		   {
    		   	out.write("Tracking informataion is null");
    		   }
            break;
    		
        // obj returns two values, transaction number then frame number; data stays null for this
        // command.
        case 4:                          
      	   	Object[] transaction =   (Object[])obj;  
            out.write("Result of DirectIO is:");
            out.write("   obj[0] = transaction number is '" + transaction[0] + "'");        	
            out.write("   obj[1] = frame number is '" + transaction[1] + "'");
          	break;	                  	   	
    		
    	case 5 :
    		out.write("Result of DirectIO is:");
    		out.write("   data[0] is " + data[0] + " number of metadaten");
    		Object[] metadata =   (Object[])obj;
            for (int i = 0; i < data[0]; i++)
            {
            	out.write("   obj[" + i + "] is '" + metadata[i] + "'");        	
            }  
    		break;
    		 
    	// The message reports the static toggle value that was sent, not a state read back from
    	// the device.
    	case 6 :                                       
    	 // User info
    	  if ( endis_Illu  == 0)
    	     out.write("Portal Scanner Illumination is OFF");
    	  else			
    	     out.write("Portal Scanner Illumination is ON");
    	     break;
    		    	

    	case 7 :                                       
      	// User info
      	  if ( goodRead  == 1)
      	     out.write("Good Read Indication is BEEP");
      	  else if ( goodRead  == 2)	
      		 out.write("Good Read Indication is LIGHT");
      	  else if ( goodRead  == 3)
      		 out.write("Good Read Indication is BEEP & LIGHT");
      	  else
           out.write("Good Read Indication is unknown");
      	     break;	  
    	 		  	
			case  11 :
  	      out.write("Host has send a RESET Command to the Portal Scanner");
   		  break;
   			
   	    case  12 :
          out.write("Host has send a RESTART Command to the Portal Scanner");
       	  break;	     
       				
		  case  13 :
	      out.write("Host has send a SHUTDOWN Command to the Portal Scanner");
		  	break;	
		  	
	 	  case 14 :
	        out.write("Write Barcode back finish...");                   
	      	Object[] barcodeBack =   (Object[])obj;       	    
            out.write("Item ID = " + barcodeBack[0]);
            out.write("Image ID = " + barcodeBack[1]); 
            out.write("Barcode Format = " + barcodeBack[2]); 
            out.write("Barcode = " + barcodeBack[3]);
          	break;	
          	
	 	  case 15 :
	        out.write("Result of DirectIO is ?? not yet defined");                   
	          	break;
	          	
	 	  case 16:
	        out.write("Result of DirectIO is ?? not yet defined");                   
	          	break;
	          	
	 	  case 17 :
	        out.write("Result of DirectIO is ?? not yet defined");                   
	          	break;
	          	
	 	  case 18 :
	        out.write("Result of DirectIO is ?? not yet defined");                   
	          	break;
	          	
	 	  case 19 :
	        out.write("Result of DirectIO is ?? not yet defined");                   
	          	break;
	          	
	 	  case 20 :
	        out.write("Result of DirectIO is ?? not yet defined");                   
	          	break;
	          	
	 	  case 21 :
	        out.write("Result of DirectIO is ?? not yet defined");                   
	          	break;
	         
		
	 	  // Reached both by the sleep lightly entry and, through the remap, by the sleep deeply
	 	  // entry; data[0] equal to 1 tells them apart.
	 	  case 22 :
	        if (data[0] == 1)
	          out.write("Host has send a SLEEP DEVICE Deeply Command to the Portal Scanner");
	        else
	          out.write("Host has send a SLEEP DEVICE Lightly Command to the Portal Scanner");                   
	          	break;
	          	
	 	  // Printed for the play sound entry, because its command 24 is sent as 23.
	 	  case 23 :
	        out.write("Host has send a PLAY SOUND Command to the Portal Scanner");                   
	          	break;	  	 	  
	          	
	 	  default:	 	  
  			break;
	          	
	          	
    }				//switch
  } // doDirectIO
}
