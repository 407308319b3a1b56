package com.wn.retail.jpos113base.samples;

import java.applet.Applet;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import javax.swing.ButtonModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.event.ChangeListener;

import jpos.JposException;
import jpos.ToneIndicator;
import jpos.events.DirectIOListener;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateListener;

/**
 * Applet that drives a ToneIndicator through vendor directIO commands; each checkbox's name prefix
 * selects the action, and the trailing digits select the entry.
 */
public class SpecialElectronicTest extends Applet implements DirectIOListener, ErrorListener, StatusUpdateListener, OutputCompleteListener,
						ItemListener, ActionListener, ChangeListener {
	ToneIndicator jposToneIndicator = new ToneIndicator();
	private int articleCounter=0;
	private MessageWriter out = null;
	/**
	 * Lock for statusUpdateOcurred; the motor sequences check and clear the flag while holding it.
	 */
	Object Sync = new Object();
	private boolean statusUpdateOcurred = false;
	/**
	 * The same buffer is passed as the data array to every directIO call.
	 */
	private int [] rq = new int [100];

	JLabel lblArticleCounter;

	String [] specialOutputText = new String[]{ "Pole light red","Pole light yellow",
							"Pole light green","Pole light white"};
	JCheckBox [] specialOutputPanel = new JCheckBox [specialOutputText.length];

	String [] specialMEIOutputText = new String[]{ "MEI BIM","MEI COININ",
		"MEI COINOUT","MEI BON","MEI PIN","MEI TICKETIN","MEI AZM"};

 	JCheckBox [] specialGreenSpotPanel = new JCheckBox [specialGreenSpotText.length];
 	JCheckBox [] specialColorSpotPanel = new JCheckBox [specialColorSpotText.length];
 	String [] specialFlashSpotText = new String[]{
							"CONSTANT_ON",
							"CONSTANT_OFF",
							"FLASH_HALF_HZ",
							"FLASH_ONE_HZ",
							"FLASH_TWO_HZ",
							"FLASH_FOUR_HZ"};

 	JCheckBox [] specialFlashSpotPanel = new JCheckBox [specialFlashSpotText.length];

 	JCheckBox [] motorControlPanel = new JCheckBox [motorSpecialText.length];

	/**
	 * Indexed by the SpecialSwitch number minus one, in the order of specialOutputText.
	 */
	public static int[] specialOutputCommands = { 8,9,10,3};

	// per MEI switch: the even index is used to switch on, the following odd index to switch off
	public static int[] specialMEIOutputCommands = {70,71,72,73,74,75,76,77,78,79,80,81,82,83};
	/**
	 * One flash command per MEI entry, indexed by the switch number minus one; used when the
	 * chosen value is not a steady on/off.
	 */
	public static int[] specialMEIOutputFlashCommands = {84,85,86,87,88,89,90};

	/**
	 * Indexed by the zero-based MotorSpecials number. Index 3 sends 12 (motor 1), index 4 sends 13
	 * (motor 2) and index 8 sends 14 (direction), which matches the motorControlPanel boxes the
	 * sequences tick.
	 */
	public static int[] motorArticleCommands = { 15,16,17,12,13,13,13,13,14,13};
	public static String greenSpotAddress = "1";	// green spot switch1
	public static String greenSpotColor = "1";
	public static String greenSpotFrequence = "1";

	String nameCHKBoxStateByte1 = "chkBoxStateByte1";
	String nameCHKBoxStateByte2 = "chkBoxStateByte2";
	String nameCHKBoxStateByte3 = "chkBoxStateByte3";
	String nameCHKBoxStateByte4 = "chkBoxStateByte4";
	String nameCHKBoxStateByte5 = "chkBoxStateByte5";
	String nameCHKBoxStateByte6 = "chkBoxStateByte6";
	String nameCHKBoxStateByte29 = "chkBoxStateByte29";
	String nameCHKBoxStateByte35 = "chkBoxStateByte35";
	String nameCHKBoxStateByte36 = "chkBoxStateByte36";

	String[] meiS1Text = new String[]{"not used in iScan","not used in iScan"};
	String[] meiS2Text = new String[]{"MEI1","MEI2","MEI3","MEI4","MEI5","MEI6","MEI7","MEI8"};

	String choiceField, choiceField1, choiceField2;

	/**
	 * Dispatches on the clicked checkbox's name prefix. Names must end in the digits the branches
	 * parse, or new Integer throws NumberFormatException.
	 */
	ActionListener cseActionListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			Object src = e.getSource();
			JCheckBox JC = null;

			if (src instanceof JCheckBox) {
				JC = (JCheckBox) src;
				ButtonModel m = JC.getModel();
				boolean newState = m.isSelected();
				JCheckBox jcb = new JCheckBox("");
				// jcb is the clicked box itself, so later label and selection changes apply to it.
				jcb = JC;
				jcb.setEnabled(true);
				if (JC!= null && JC.getName().startsWith("OutputPin")){
					String no  = JC.getName();
					// "OutputPin" has 9 characters, so this takes the single digit after it. Only
					// pins 1 to 3 send anything, and the directIO command equals the pin number.
					Integer  n  = new Integer(no.substring(9,10));
					try{
					String onOff;
					if (newState) onOff = "1";
					else onOff = "0";
						switch (n.intValue()) {
						case 1:
							jposToneIndicator.directIO(1,rq,onOff);
							break;
						case 2:
							jposToneIndicator.directIO(2,rq,onOff);
							break;
						case 3:
							jposToneIndicator.directIO(3,rq,onOff);
							break;
						default:
							break;
						}
					}catch(JposException je) {
						out.writeError("set OutputPin "+no+" to "+newState+" is not OK",je);
					}
				}//OutputPins
				else
				if (JC!= null && JC.getName().startsWith("GreenSpotSwitch")){
					String no  = JC.getName();
					no = no.substring(no.length()-1,no.length());
					int switchNo = new Integer(no).intValue();
					greenSpotAddress = "1";	// green spot switch1
					// The two switch boxes behave like a radio pair. Any other final digit leaves
					// both cleared and the address at "1".
					specialGreenSpotPanel[0].setSelected(false);
					specialGreenSpotPanel[1].setSelected(false);
					switch (switchNo) {
					case 1:
						specialGreenSpotPanel[0].setSelected(true);
						greenSpotAddress = "1";
						break;
					case 2:
						specialGreenSpotPanel[1].setSelected(true);
						greenSpotAddress = "2";
						break;
					default:
						break;
					}
				}
				else
				if (JC!= null && JC.getName().startsWith("GreenSpotColor")){
					String no  = JC.getName();
					no = no.substring(no.length()-1,no.length());
					int switchNo = new Integer(no).intValue();
						// Color boxes 1 to 4 map to "0" to "3". Any other digit leaves all four
						// cleared and the color at "0".
						greenSpotColor = "0";
						specialColorSpotPanel[0].setSelected(false);
						specialColorSpotPanel[1].setSelected(false);
						specialColorSpotPanel[2].setSelected(false);
						specialColorSpotPanel[3].setSelected(false);
					if (switchNo == 1) {
						greenSpotColor = "0";
						specialColorSpotPanel[0].setSelected(true);
					}
					if (switchNo == 2) {
						greenSpotColor = "1";
						specialColorSpotPanel[1].setSelected(true);
					}
					if (switchNo == 3) {
						greenSpotColor = "2";
						specialColorSpotPanel[2].setSelected(true);
					}
					else if (switchNo == 4){
						greenSpotColor = "3";
						specialColorSpotPanel[3].setSelected(true);
					}
				}
				else
				if (JC!= null && JC.getName().startsWith("GreenSpotFlash")){
					String no  = JC.getName();
					no = no.substring(no.length()-1,no.length());
					int switchNo = new Integer(no).intValue();
					// Exactly one flash box stays ticked. Box 1 maps to "1", box 2 to "0", and
					// boxes 3 to 6 to "2" to "5".
					for (int i=0;i<specialFlashSpotText.length;++i) specialFlashSpotPanel[i].setSelected(false);
					specialFlashSpotPanel[switchNo-1].setSelected(true);
					switch (switchNo) {
					case 2:
						greenSpotFrequence = "0";
						break;
					case 3:
						greenSpotFrequence = "2";
						break;
					case 4:
						greenSpotFrequence = "3";
						break;
					case 5:
						greenSpotFrequence = "4";
						break;
					case 6:
						greenSpotFrequence = "5";
						break;
					default:
						greenSpotFrequence = "1";
						break;
					}
				}
				else
				if (JC!= null && JC.getName().startsWith("SpecialSwitch")){
					String no  = JC.getName();		//no = Switch[1..4]
					String onOff = "0";
					no = no.substring(no.length()-1,no.length());
					int switchNo = new Integer(no).intValue();
					if (newState) onOff = "1";
					else onOff = "0";
					// The pre-decrement makes switchNo zero-based for the command lookup, the
					// switch below and the text lookups. For example, SpecialSwitch4 gives index 3
					// and command 3.
					int command = specialOutputCommands[--switchNo];
					switch (switchNo) {
					case 0:
						no="1";
						break;
					case 1:
						no="2";
						break;
					case 2:
						no="3";
						break;
					case 3:
						no="1";
						break;
					case 4:
						no="2";
						break;
					case 5:
						no="3";
						JCheckBox cb = null;
						cb = specialOutputPanel[switchNo];
						if (newState) cb.setText(specialOutputText[switchNo] + "backward");
						else cb.setText(specialOutputText[switchNo] + "forward");
						break;
					default:
						no="0";
						break;
					}
					try {
						jposToneIndicator.directIO(command,rq,onOff);
						out.write("set "+specialOutputText[switchNo] + " to "+newState+" is OK ");
					}catch(JposException je) {
						out.writeError("set "+specialOutputText[switchNo] + " to "+newState+" is not OK ", je);
						// On failure the box is unticked, so the display does not show a state the
						// device refused.
						jcb.setSelected(false);
					}
				}
				else
				if (JC!= null && JC.getName().startsWith("SpecialMEISwitch")){
					String no  = JC.getName();
					no = no.substring(no.length()-1,no.length());
					int switchNo = new Integer(no).intValue();
					String s;
					// JC.isSelected() equals newState here. When the box is unticked, s is "A", so
					// the off command is taken.
					if (JC.isSelected()) s = convertMEIFrequence(choiceField2);
					else s = "A";
					// A value ending in "9" or "A" is sent as a plain on/off command. Any other
					// value goes to the flash command with s as the payload.
					if (s.endsWith("9") || s.endsWith("A")) {
						int command;
						// Each switch uses an even/odd pair. For example, switch 3 uses index 4
						// (74) for on and index 5 (75) for off.
						if (newState) command = specialMEIOutputCommands[2*(switchNo - 1)];
						else 		  command = specialMEIOutputCommands[2*(switchNo - 1) + 1];
						try {
							jposToneIndicator.directIO(command,rq,null);
							out.write(" directIO was successful: "+
									specialMEIOutputText[switchNo - 1]+"  to "+newState);
							if (newState)
								jcb.setText(specialMEIOutputText[switchNo - 1]+" set 'on' is OK");
							else {
								jcb.setText(specialMEIOutputText[switchNo - 1]);
								jcb.setSelected(false);
							}
						}catch(JposException je) {
							out.writeError(" directIO "+
									specialMEIOutputText[switchNo - 1]+"  to "+newState+" has failed !",je);
							jcb.setText(specialMEIOutputText[switchNo - 1]+" set is not OK");
							jcb.setSelected(false);
						}
					}
					else {
						int command = specialMEIOutputFlashCommands[switchNo - 1];
						try {
							jposToneIndicator.directIO(command,rq,s);
							out.write(" directIO was successful: "+
									specialMEIOutputText[switchNo - 1]+" flashed to "+s);
						}catch(JposException je) {
							out.writeError(" directIO "+
									specialMEIOutputText[switchNo - 1]+" flashed to "+
									s+" has failed !",je);
							jcb.setSelected(false);
						}
					}
				}
				else
				if (JC!= null && JC.getName().startsWith("MotorSpecials")){
					String no  = JC.getName();
					String onOff = "0";
					int len = no.length();
					int i = 1;
					// "MotorSpecials" has 13 characters, so a name longer than 14 ends in two
					// digits. For example, "MotorSpecials10" gives 10.
					if (len>14) i = 2;		// more than 1 digit in no
					no = no.substring(no.length()-i,no.length());
					int switchNo = new Integer(no).intValue();
					if (newState) onOff = "1";
					else onOff = "0";
					// From here switchNo is zero-based, so the case labels below refer to the box
					// number minus one.
					int command = motorArticleCommands[--switchNo];

					out.write("set "+motorSpecialText[switchNo] + "  to "+newState);
					// Cases 1 and 2 untick their box and send their command below with an empty
					// payload. Cases 5 to 9 send their own commands.
					switch (switchNo) {
					case 1:
						onOff = "";
						JC.getModel().setSelected(false);
						break;
					case 2:
						onOff = "";
						JC.getModel().setSelected(false);
						break;
					case 5:
						onOff = "1";
						JC.getModel().setSelected(false);
						try {
							System.out.println("Switch Motor 2 'on'");
							jposToneIndicator.directIO(13,rq,onOff);		// motor 2 on
							JC = motorControlPanel[4];		//Motor 2 switch
							JC.setSelected(true);
						}
						catch (JposException je) {
							out.writeError("set "+motorSpecialText[switchNo]+"  to "+newState+" is not OK",je);
						}
						try {
							// Waits 600 ms. If no status update has been flagged, it waits another
							// 600 ms while holding Sync. In this case the flag is cleared only
							// when it was already set.
							Thread.sleep(600);
						}
						catch (InterruptedException e1) {
						}
						synchronized (Sync) {
							System.out.println("wait for statusUpdateOcurred = 'true'");
							if (!statusUpdateOcurred)
								try {
									Thread.sleep(600);
								} catch (InterruptedException e1) {
									;
								}
							else {
								System.out.println("statusUpdateOcurred is 'true'");
								statusUpdateOcurred = false;
							}
						}
						System.out.println("statusUpdateOcurred after wait = '"+statusUpdateOcurred+"'");
						try {
							System.out.println("Switch Motor 1 'on'");
							jposToneIndicator.directIO(12,rq,onOff);		// motor 1 on
							// JC still holds the motor 2 box at this point. It is unticked before
							// the motor 1 box is ticked.
							JC.setSelected(false);
							JC = motorControlPanel[3];		//Motor 1 switch
							JC.setSelected(true);
						}catch (JposException je) {
							out.writeError("set "+motorSpecialText[switchNo]+"  to "+newState+" is not OK",je);
						}
						break;
					// Each of the two waits is up to 1200 ms, so the sequence can pause about 2.4
					// s in total. The flag is cleared after each wait whether or not it was set.
					case 6:					// sequence: motor 2 on, direction forward, motor 1 on
						JC.getModel().setSelected(false);
						onOff = "1";
						try {
							System.out.println("Switch Motor 2 'on'");
							jposToneIndicator.directIO(13,rq,onOff);		// motor 2 on

							JC = motorControlPanel[4];		//Motor 2 switch
							JC.setSelected(true);
						}
						catch (JposException je) {
							out.writeError("set "+motorSpecialText[switchNo]+"  to "+newState+" is not OK",je);
						}
						try {
							Thread.sleep(600);
						}
						catch (InterruptedException e1) {
						}
						synchronized (Sync) {
							System.out.println("wait for statusUpdateOcurred = 'true'");
							if (!statusUpdateOcurred)
								try {
									Thread.sleep(600);
								} catch (InterruptedException e1) {
									;
								}
							System.out.println("statusUpdateOcurred is 'true'");
							statusUpdateOcurred = false;
						}
						System.out.println("statusUpdateOcurred after wait = '"+statusUpdateOcurred+"'");
						try {
							System.out.println("Set Motor direction 'forward'");
							jposToneIndicator.directIO(14,rq,"0");		// motor direction
						}
						catch (JposException je) {
							out.writeError("set "+motorSpecialText[switchNo]+"  to "+newState+" is not OK",je);
						}
						try {
							Thread.sleep(600);
						}
						catch (InterruptedException e1) {
						}
						synchronized (Sync) {
							System.out.println("wait for statusUpdateOcurred = 'true'");
							if (!statusUpdateOcurred)
								try {
									Thread.sleep(600);
								} catch (InterruptedException e1) {
									;
								}
							System.out.println("statusUpdateOcurred is 'true'");
							statusUpdateOcurred = false;
						}
						System.out.println("statusUpdateOcurred after wait = '"+statusUpdateOcurred+"'");
						try {
							System.out.println("Switch Motor 1 'on'");
							jposToneIndicator.directIO(12,rq,onOff);		// motor 1 on
							JC = motorControlPanel[3];		//Motor 1 switch
							JC.setSelected(true);
						}catch (JposException je) {
							out.writeError("set "+motorSpecialText[switchNo]+"  to "+newState+" is not OK",je);
						}
						break;
					case 7:					// sequence: motor 2 on, direction backward, motor 1 on
						JC.getModel().setSelected(false);
						onOff = "1";
						try {
							System.out.println("Switch Motor 2 'on'");
							jposToneIndicator.directIO(13,rq,onOff);		// motor 2 on
							JC = motorControlPanel[4];		//Motor 2 switch
							JC.setSelected(true);
						}
						catch (JposException je) {
							out.writeError("set "+motorSpecialText[switchNo]+"  to "+newState+" is not OK",je);
						}
						try {
							Thread.sleep(600);
						}
						catch (InterruptedException e1) {
						}
						synchronized (Sync) {
							System.out.println("wait for statusUpdateOcurred = 'true'");
							if (!statusUpdateOcurred)
								try {
									Thread.sleep(600);
								} catch (InterruptedException e1) {
									;
								}
							System.out.println("statusUpdateOcurred is 'true'");
							statusUpdateOcurred = false;
						}
						System.out.println("statusUpdateOcurred after wait = '"+statusUpdateOcurred+"'");
						try {
							System.out.println("Set Motor direction 'backward'");
							jposToneIndicator.directIO(14,rq,"1");		// motor direction
							// Ticks the direction box (index 8) after the backward command.
							JC = motorControlPanel[8];
							JC.setSelected(true);
						}
						catch (JposException je) {
							out.writeError("set "+motorSpecialText[switchNo]+"  to "+newState+" is not OK",je);
						}
						try {
							Thread.sleep(600);
						}
						catch (InterruptedException e1) {
						}
						synchronized (Sync) {
							System.out.println("wait for statusUpdateOcurred = 'true'");
							if (!statusUpdateOcurred)
								try {
									Thread.sleep(600);
								} catch (InterruptedException e1) {
									;
								}
							System.out.println("statusUpdateOcurred is 'true'");
							statusUpdateOcurred = false;
						}
						System.out.println("statusUpdateOcurred after wait = '"+statusUpdateOcurred+"'");
						try {
							System.out.println("Switch Motor 1 'on'");
							jposToneIndicator.directIO(12,rq,onOff);		// motor 1 on
							JC = motorControlPanel[3];		//Motor 1 switch
							JC.setSelected(true);
						}catch (JposException je) {
							out.writeError("set "+motorSpecialText[switchNo]+"  to "+newState+" is not OK",je);
						}
						break;
					case 8:
						out.write("Direction Motor 1 switch");
						try {
							jposToneIndicator.directIO(command,rq,onOff);
						}catch (JposException je) {
							out.writeError("set "+motorSpecialText[switchNo]+"  to "+newState+" is not OK",je);
						}
						break;
					case 9:
						out.write("Uncorrect Command to generate an ErrorEvent");
						try {
							// Command 22 is sent to provoke an ErrorEvent. The box is then
							// unticked, so it acts as a push button.
							jposToneIndicator.directIO(22,rq,onOff);
						}catch (JposException je) {
							out.writeError("set "+motorSpecialText[switchNo]+"  to "+newState+" is not OK",je);
						}
						JC.setSelected(false);
						break;
					case 10:
						out.write("Uncorrect Command to generate an ErrorEvent");
						try {
							jposToneIndicator.directIO(22,rq,onOff);
						}catch (JposException je) {
							out.writeError("set "+motorSpecialText[switchNo]+"  to "+newState+" is not OK",je);
						}
						JC.setSelected(false);
						break;
					default:
						break;
					}
					// Only zero-based switches 0 to 4 use the command from motorArticleCommands
					// here.
					if (switchNo < 5)		// the other switches have sent their commands above
					try {
							jposToneIndicator.directIO(command,rq,onOff);
					}
					catch (JposException je) {
						out.writeError("set "+motorSpecialText[switchNo]+"  to "+newState+" is not OK",je);
					}
					// Zero-based switch 1 counts an article and switch 2 resets the count. Both
					// update the label even when directIO failed.
					if (switchNo == 1) {
						articleCounter += 1;
						Integer we = new Integer(articleCounter);
						lblArticleCounter.setText(we.toString());
					}
					else if (switchNo == 2) {
						articleCounter = 0;
						Integer we = new Integer(articleCounter);
						lblArticleCounter.setText(we.toString());
					}
				}
				else
				if (JC!= null && JC.getName().startsWith("MEIs")){
					int realNumber = 1;
					int i=0;
					String no  = JC.getName();
					// The digits after "MEIs" give n. Values 1 and 2 belong to the S1 group; 3 and
					// up belong to the S2 group, where n 3 to 10 are MEI1 to MEI8.
					Integer  n  = new Integer(no.substring(4,no.length()));
					boolean selected = JC.isSelected();
					String onOff = "0";
					String s;
					if (n.intValue() > 2) {		//MEI S2
						if (!selected) s = n+",A";
						else s = n + "," + convertMEIFrequence(choiceField1);
					}
					else {						//MEI S1
						if (!selected) s = n+",A";
						else s = n + "," + convertMEIFrequence(choiceField); }
					// Nothing is sent and no label changes unless getOpened() returns true.
					if (getOpened()) {
					try{
						// A steady on/off for n 3 to 10 uses a dedicated pair, 50 + 2*(n-3) for on
						// and one more for off. All other values go to command 11 with the
						// "n,value" string.
						if ((s.endsWith("9") || s.endsWith("A")) && n.intValue()>2 && n.intValue()<11) {
							switch (n.intValue() ) {
								case 3:
									if (s.endsWith("9")) {
										jposToneIndicator.directIO(50,rq,null);
										out.write(" directIO was successful: MEI1 to ON");
									}
									if (s.endsWith("A")) {
										jposToneIndicator.directIO(51,rq,null);
										out.write(" directIO was successful: MEI1 to OFF");
									}
									break;
								case 4:
									if (s.endsWith("9")) {
										jposToneIndicator.directIO(52,rq,null);
										out.write(" directIO was successful: MEI2 to ON");
									}
									if (s.endsWith("A")) {
										jposToneIndicator.directIO(53,rq,null);
										out.write(" directIO was successful: MEI2 to OFF");
									}
									break;
								case 5:
									if (s.endsWith("9")) {
										jposToneIndicator.directIO(54,rq,null);
										out.write(" directIO was successful: MEI3 to ON");
									}
									if (s.endsWith("A")) {
										jposToneIndicator.directIO(55,rq,null);
										out.write(" directIO was successful: MEI3 to OFF");
									}
									break;
								case 6:
									if (s.endsWith("9")) {
										jposToneIndicator.directIO(56,rq,null);
										out.write(" directIO was successful: MEI4 to ON");
									}
									if (s.endsWith("A")) {
										jposToneIndicator.directIO(57,rq,null);
										out.write(" directIO was successful: MEI4 to OFF");
									}
									break;
								case 7:
									if (s.endsWith("9")) {
										jposToneIndicator.directIO(58,rq,null);
										out.write(" directIO was successful: MEI5 to ON");
									}
									if (s.endsWith("A")) {
										jposToneIndicator.directIO(59,rq,null);
										out.write(" directIO was successful: MEI5 to OFF");
									}
									break;
								case 8:
									if (s.endsWith("9")) {
										jposToneIndicator.directIO(60,rq,null);
										out.write(" directIO was successful: MEI6 to ON");
									}
									if (s.endsWith("A")) {
										jposToneIndicator.directIO(61,rq,null);
										out.write(" directIO was successful: MEI6 to OFF");
									}
									break;
								case 9:
									if (s.endsWith("9")) {
										jposToneIndicator.directIO(62,rq,null);
										out.write(" directIO was successful: MEI7 to ON");
									}
									if (s.endsWith("A")) {
										jposToneIndicator.directIO(63,rq,null);
										out.write(" directIO was successful: MEI7 to OFF");
									}
									break;
								case 10:
									if (s.endsWith("9")) {
										jposToneIndicator.directIO(64,rq,null);
										out.write(" directIO was successful: MEI8 to ON");
									}
									if (s.endsWith("A")) {
										jposToneIndicator.directIO(65,rq,null);
										out.write(" directIO was successful: MEI8 to OFF");
									}
									break;
							default:
							}
						}
						else
							jposToneIndicator.directIO(11,rq,s);
					// position of the control type in s, after "<number>,"
					if (no.length() == 5) i = 2;
					else i = 3;
					// i is where the value starts in s. "MEIs3" gives s "3,A" with the value at
					// index 2, and "MEIs10" gives "10,A" with the value at index 3.
					if (n.intValue() > 2)
					{
					// n 3 gives realNumber 1 and text meiS2Text[0]. For n of 1 or 2, realNumber
					// stays 1, so meiS1Text[0] is used.
					realNumber = n.intValue() - 2;
					if (s.substring(i,i+1).startsWith("A")) jcb.setText(meiS2Text[realNumber -1]);
					else                             jcb.setText(meiS2Text[realNumber -1] + " set 'on' is OK");
					}
					else if (s.substring(i,i+1).startsWith("A")) jcb.setText(meiS1Text[realNumber -1]);
					else                             jcb.setText(meiS1Text[realNumber -1] + " set 'on' is OK");
					out.write("set MEIs " + s + " to "+newState+" is OK");
				}catch(JposException je) {
					out.writeError("set MEIs " + s + " to "+newState+" has failed",je);
					jcb.setText("MEI set is not OK");
				}
					}

			}

			if (JC!= null && JC.getName().equals(nameCHKBoxStateByte1) ||
				JC.getName().equals(nameCHKBoxStateByte2) ||
				JC.getName().equals(nameCHKBoxStateByte3) ||
				JC.getName().equals(nameCHKBoxStateByte4) ||
				JC.getName().equals(nameCHKBoxStateByte5) ||
				JC.getName().equals(nameCHKBoxStateByte6) ||
				JC.getName().equals(nameCHKBoxStateByte29) ||
				JC.getName().equals(nameCHKBoxStateByte35) ||
				JC.getName().equals(nameCHKBoxStateByte36))
			{
			}
			return;
			}
		}
	};
}
