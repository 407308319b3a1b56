package com.wn.retail.jpos113base.samples;

import java.applet.Applet;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.lang.reflect.Array;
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

public class SpecialElectronicUSBTest extends Applet  
implements DirectIOListener, ErrorListener, StatusUpdateListener,
OutputCompleteListener,
ItemListener, ActionListener, 
ChangeListener {            	          
	
	ToneIndicator jposToneIndicator = new ToneIndicator();
	private int articleCounter = 0;
	private MessageWriter out = null;
	Object Sync = new Object();
	private boolean statusUpdateOcurred = false;
	/**
	 * This single array is passed as the data argument to every directIO call in this class.
	 */
	private int[] rq = new int[100];
	public String openName;

	JLabel lblArticleCounter;
	String[] specialOutputText = { "Pole light red",
			"Pole light yellow", "Pole light green", "Pole light white" };
	/**
	 * The array is created with the same length as the text table it belongs to. Its elements are
	 * null until they are filled elsewhere.
	 */
	JCheckBox[] specialOutputPanel = (JCheckBox[]) Array.newInstance(
			(new JCheckBox()).getClass(), specialOutputText.length);

	JCheckBox[] motorControlPanel = (JCheckBox[]) Array.newInstance(
			(new JCheckBox()).getClass(), motorSpecialText.length);
	// special output address table for command "directIO"
	public static int[] specialOutputCommands = { 8, 9, 10, 3 };
	/**
	 * The position in this table is the MotorSpecials suffix minus one, and several positions
	 * share command 13.
	 */
	public static int[] motorArticleCommands = { 15, 16, 17,
		12, 13, 13, 13, 13, 14, 13 };
	String nameCHKBoxStateByte1 = "chkBoxStateByte1";
	String nameCHKBoxStateByte2 = "chkBoxStateByte2";
	String nameCHKBoxStateByte3 = "chkBoxStateByte3";
	String nameCHKBoxStateByte4 = "chkBoxStateByte4";
	String nameCHKBoxStateByte5 = "chkBoxStateByte5";
	String nameCHKBoxStateByte6 = "chkBoxStateByte6";
	String nameCHKBoxStateByte29 = "chkBoxStateByte29";
	String nameCHKBoxStateByte35 = "chkBoxStateByte35";
	String nameCHKBoxStateByte36 = "chkBoxStateByte36";
	
	
String choiceField; // first choice box MEI 1 and MEI 2
String choiceField1; // second choice box MEI 3 - 8

	String[] meiS1Text = { "not used in iScan", "not used in iScan" };
	String[] meiS2Text = { "MEI1", "MEI2", "MEI3", "MEI4", "MEI5", "MEI6", "MEI7", "MEI8" };

	/**
	 * Clicks are dispatched by the component name prefix. Sources that are not checkboxes are
	 * ignored.
	 */
	ActionListener cseActionListener = new ActionListener() {

		public void actionPerformed(ActionEvent e) {

			Object src = e.getSource();
			JCheckBox JC = null;

			if (src instanceof JCheckBox) {
				JC = (JCheckBox) src;

				JCheckBox cb = null;
				ButtonModel mm = JC.getModel();
				boolean newState = mm.isSelected();

				if (JC != null && JC.getName().startsWith("OutputPin")) {
					String no = JC.getName();
					// "OutputPin" is 9 characters long, so exactly one digit after it is read.
					// "OutputPin2" gives 2. Only pins 1 to 3 send anything, and other digits fall
					// through silently.
					Integer number = new Integer(no.substring(9, 10));

					try {

						if (newState) {
							final String onOff = "1";

							switch (number.intValue()) {
							case 1:
								jposToneIndicator.directIO(
										1,
										rq, onOff);
								break;

							case 2:
								jposToneIndicator.directIO(
										2,
										rq, onOff);
								break;

							case 3:
								jposToneIndicator.directIO(
										3,
										rq, onOff);
								break;
							}
						} else {
							final String onOff = "0";

							switch (number.intValue()) {
							case 1:
								jposToneIndicator.directIO(
										1,
										rq, onOff);
								break;

							case 2:
								jposToneIndicator.directIO(
										2,
										rq, onOff);
								break;

							case 3:
								jposToneIndicator.directIO(
										3,
										rq, onOff);
								break;
							}
						}
					} catch (JposException je) {
						out.writeError("set OutputPin " + no + " to "
								+ newState + " is not OK", je);
						return;
					}

					return;

				} else if (JC != null && JC.getName().startsWith("SpecialSwitch")) {
					String no = JC.getName();
					String onOff = "0";
					// Only the last character is used, so switch numbers are single digits.
					// "SpecialSwitch3" selects specialOutputCommands[2], which is command 10.
					no = no.substring(no.length()-1, no.length());
					int switchNo = new Integer(no);

					// Special switches are acted on only when the device was opened under this
					// exact name. Otherwise the click sends nothing.
					if (openName.equals("WN_SpecialElectronicUSB")) {

						if (newState) {
							onOff = "1";
						} else {
							onOff = "0";
						}

						int command = specialOutputCommands[switchNo - 1];
						// write protocol report "set xxx"
						out.write("set " + specialOutputText[switchNo - 1]
								+ "  to " + newState);

						// build onOff command for output pins
						switch (switchNo) {
						case 1:
							no = "1";
							break;
						case 2:
							no = "2";
							break;
						case 3:
							no = "3";
							break;
						case 4:
							no = "1";
							break;
						case 5:
							no = "2";
							break;
						case 6:
							cb = specialOutputPanel[switchNo - 1];
							if (newState) {
								cb.setText(specialOutputText[switchNo - 1]
										+ "backward");
							} else {
								cb.setText(specialOutputText[switchNo - 1]
										+ "forward");
							}
							no = "3";
							break;
						default:
							no = "0";
							break;
						}

						try {
							jposToneIndicator.directIO(command, rq, onOff);
						} catch (JposException je) {
							out.writeError("set "
									+ specialOutputText[switchNo - 1] + "  to "
									+ newState + " is not OK", je);
						}

					}                              

				} else if (JC != null && JC.getName().startsWith("MotorSpecials")) {
					String no = JC.getName();
					String onOff = "0";
					int len = no.length();
					int i = 1;
					// "MotorSpecials" is 13 characters, so a one-digit suffix gives length 14.
					// "MotorSpecials10" has length 15, so its last two characters "10" are parsed
					// and it becomes index 9 after the decrement.
					if (len >14) {
						i = 2;
					} // end of if ()
					no = no.substring(no.length()-i, no.length());
					int switchNo = new Integer(no);

					{

						if (newState) {
							onOff = "1";
						} else {
							onOff = "0";
						}

						// switchNo is zero based from here on
						int command = motorArticleCommands[--switchNo];
						// write protocol report "set xxx"
						out.write("set " + motorSpecialText[switchNo]
								+ "  to " + newState);

						// build onOff commando for output pins
						switch (switchNo) {
						case 1:
							onOff = "";
							JC.getModel().setSelected(false);
							break;
						case 2:
							onOff = "";
							JC.getModel().setSelected(false);
							break;
						case 5: // go forward position 2
							onOff = "1";
							JC.getModel().setSelected(false);
							try {
								System.out
								.println("Switch Motor 2 'on'");
								jposToneIndicator.directIO(
										13,
										rq, onOff);
								// JC now points at the Motor 2 panel box, so line 283 clears that
								// box before the Motor 1 box is selected. If the first directIO
								// throws, JC is still the clicked box.
								JC = motorControlPanel[4];
								JC.setSelected(true);

							} catch (JposException je) {
								out.writeError("set "
										+ motorSpecialText[switchNo]
												+ "  to " + newState + " is not OK",
												je);
							}
							try {
								// After each motor command the handler sleeps 600 ms. It then
								// checks statusUpdateOcurred once under Sync and sleeps another
								// 600 ms if the flag is not set. The flag is tested, not waited
								// on, so each step takes up to 1.2 s whatever arrives.
								Thread.sleep(600);
							} catch (InterruptedException ie) {
							};

							// The second sleep runs while Sync is held, so any other thread
							// synchronizing on Sync is blocked for that time. In this case the
							// flag is reset only when it was found true. Cases 6 and 7 reset it
							// unconditionally.
							synchronized (Sync) {
								System.out
								.println("wait for statusUpdateOcurred = 'true'");
								if (statusUpdateOcurred == false) {
									try {
										Thread.sleep(600);
									} catch (InterruptedException ie) {
									};
								} else {
									System.out
									.println("statusUpdateOcurred is 'true'");
									statusUpdateOcurred = false;
								} // end of if ()
							} // end of synchronized

							System.out
							.println("statusUpdateOcurred after wait = '"
									+ statusUpdateOcurred + "'");

							try {
								// Go vorwaerts Motor 1 einschalten
								System.out
								.println("Switch Motor 1 'on'");
								jposToneIndicator.directIO(
										12,
										rq, onOff);
								JC.setSelected(false);

								JC = motorControlPanel[3];
								JC.setSelected(true);
							} catch (JposException je) {
								out.writeError("set "
										+ motorSpecialText[switchNo]
												+ "  to " + newState + " is not OK",
												je);
							}

							break;
						case 6:
							JC.getModel().setSelected(false);
							onOff = "1";
							try {
								// Motor 2 einschalten
								System.out
								.println("Switch Motor 2 'on'");
								jposToneIndicator.directIO(
										13,
										rq, onOff);
								JC = motorControlPanel[4];
								JC.setSelected(true);
							} catch (JposException je) {
								out.writeError("set "
										+ motorSpecialText[switchNo]
												+ "  to " + newState + " is not OK",
												je);
							}
							try {
								Thread.sleep(600);
							} catch (InterruptedException ie) {
							};

							synchronized (Sync) {
								System.out
								.println("wait for statusUpdateOcurred = 'true'");
								if (statusUpdateOcurred == false) {
									try {
										Thread.sleep(600);
									} catch (InterruptedException ie) {
									};
								}
								System.out
								.println("statusUpdateOcurred is 'true'");
								statusUpdateOcurred = false;
							} // end of synchronized

							System.out
							.println("statusUpdateOcurred after wait = '"
									+ statusUpdateOcurred + "'");
							// The order is Motor 2 on, then direction "0", then Motor 1 on, with a
							// status check between each step. Case 7 repeats this with direction
							// "1" and also selects motorControlPanel[8].
							try {
								// direction "0" = forward
								System.out
								.println("Set Motor direction 'forward'");
								jposToneIndicator.directIO(
										14,
										rq, "0");
							} catch (JposException je) {
								out.writeError("set "
										+ motorSpecialText[switchNo]
												+ "  to " + newState + " is not OK",
												je);
							}
							try {
								Thread.sleep(600);
							} catch (InterruptedException ie) {
							};

							synchronized (Sync) {
								System.out
								.println("wait for statusUpdateOcurred = 'true'");
								if (statusUpdateOcurred == false) {
									try {
										Thread.sleep(600);
									} catch (InterruptedException ie) {
									};
								} // end of if ()
								System.out
								.println("statusUpdateOcurred is 'true'");
								statusUpdateOcurred = false;
							} // end of synchronized

							System.out
							.println("statusUpdateOcurred after wait = '"
									+ statusUpdateOcurred + "'");

							try {
								// Go vorwaerts Motor 1 einschalten
								System.out
								.println("Switch Motor 1 'on'");
								jposToneIndicator.directIO(
										12,
										rq, onOff);
								JC = motorControlPanel[3];
								JC.setSelected(true);
							} catch (JposException je) {
								out.writeError("set "
										+ motorSpecialText[switchNo]
												+ "  to " + newState + " is not OK",
												je);
							}

							break;
						case 7:
							JC.getModel().setSelected(false);
							onOff = "1";
							try {
								// Motor 2 einschalten
								System.out
								.println("Switch Motor 2 'on'");
								jposToneIndicator.directIO(
										13,
										rq, onOff);
								JC = motorControlPanel[4];
								JC.setSelected(true);
							} catch (JposException je) {
								out.writeError("set "
										+ motorSpecialText[switchNo]
												+ "  to " + newState + " is not OK",
												je);
							}
							try {
								Thread.sleep(600);
							} catch (InterruptedException ie) {
							};

							synchronized (Sync) {
								System.out
								.println("wait for statusUpdateOcurred = 'true'");
								if (statusUpdateOcurred == false) {
									try {
										Thread.sleep(600);
									} catch (InterruptedException ie) {
									};
								}
								System.out
								.println("statusUpdateOcurred is 'true'");
								statusUpdateOcurred = false;
							} // end of synchronized

							System.out
							.println("statusUpdateOcurred after wait = '"
									+ statusUpdateOcurred + "'");
							try {
								// direction "1" = backward
								System.out
								.println("Set Motor direction 'backward'");
								jposToneIndicator.directIO(
										14,
										rq, "1");
								JC = motorControlPanel[8];
								JC.setSelected(true);
							} catch (JposException je) {
								out.writeError("set "
										+ motorSpecialText[switchNo]
												+ "  to " + newState + " is not OK",
												je);
							}
							try {
								Thread.sleep(600);
							} catch (InterruptedException ie) {
							};

							synchronized (Sync) {
								System.out
								.println("wait for statusUpdateOcurred = 'true'");
								if (statusUpdateOcurred == false) {
									try {
										Thread.sleep(600);
									} catch (InterruptedException ie) {
									};
								} // end of if ()
								System.out
								.println("statusUpdateOcurred is 'true'");
								statusUpdateOcurred = false;
							} // end of synchronized

							System.out
							.println("statusUpdateOcurred after wait = '"
									+ statusUpdateOcurred + "'");

							try {
								// Go Rueckwaerts Motor 1 einschalten
								System.out
								.println("Switch Motor 1 'on'");
								jposToneIndicator.directIO(
										12,
										rq, onOff);
								JC = motorControlPanel[3];
								JC.setSelected(true);
							} catch (JposException je) {
								out.writeError("set "
										+ motorSpecialText[switchNo]
												+ "  to " + newState + " is not OK",
												je);
							}

							break;
						case 8:
							out.write("Direction Motor 1 switch");

							try {
								jposToneIndicator.directIO(command, rq, onOff);

							} catch (JposException je) {
								out.writeError("set "
										+ motorSpecialText[switchNo]
												+ "  to " + newState + " is not OK",
												je);
							}
							break;

						// Command 22 is sent deliberately to provoke an error event. The box is
						// then cleared, so each click triggers it once.
						case 9: // generate ErrorEvent
							out.write("Uncorrect Command to generate an ErrorEvent");
							try {
								jposToneIndicator.directIO(22, rq, onOff);

							} catch (JposException je) {
								out.writeError("set "
										+ motorSpecialText[switchNo]
												+ "  to " + newState + " is not OK",
												je);
							}
							JC.setSelected(false);
							break;

						case 10:
							out.write("Uncorrect Command to generate an ErrorEvent");
							try {
								jposToneIndicator.directIO(22, rq, onOff);

							} catch (JposException je) {
								out.writeError("set "
										+ motorSpecialText[switchNo]
												+ "  to " + newState + " is not OK",
												je);
							}
							JC.setSelected(false);

							break;

						default:
							break;
						} // end of switch MotorSpecials xxx

						// Only indexes 0 to 4 send their table command here. Indexes 1 and 2
						// arrive with an empty onOff and a cleared checkbox, so they act as
						// one-shot buttons.
						if (switchNo < 5) {
							try {
								jposToneIndicator.directIO(command, rq, onOff);

							} catch (JposException je) {
								out.writeError("set "
										+ motorSpecialText[switchNo]
												+ "  to " + newState + " is not OK",
												je);
							}
							// Index 1 increments the article counter and index 2 resets it to 0.
							// The label is updated only on these two, after the command is sent,
							// even if that command failed.
							if (switchNo == 1) {
								articleCounter ++;
								Integer we = new Integer(articleCounter);
								lblArticleCounter.setText(we.toString());
							}
							else if (switchNo == 2) {
								articleCounter = 0;
								Integer we = new Integer(articleCounter);
								lblArticleCounter.setText(we.toString());
							}
						}
					}
				} else if (JC != null && JC.getName().startsWith("MEIs")) {
					int realNumber =1;
					int i = 0;
					String no = JC.getName();
					Integer number = new Integer(no.substring(4, no.length()));
					boolean selected = JC.isSelected();

					String onOff = "0"; // disable
					String s;
					// MEIs 1 and 2 take their frequency from choiceField, and higher numbers from
					// choiceField1. Unchecking always sends ",A" in place of a frequency.
					if (number.intValue() > 2) {
						if (selected == false) {
							s = number + ",A"; // only disable
						} else {
							s = number + ","
							+ convertMEIFrequence(choiceField1);
						}
					} else {
						if (selected == false) {
							s = number + ",A"; // only disable
						} else {
							s = number + "," + convertMEIFrequence(choiceField); 
						}
					}

					JCheckBox jcb = new JCheckBox("");
					jcb = JC;
					jcb.setEnabled(true);
					
					// The MEI command is sent, and the label changed, only when getOpened()
					// returns true. Otherwise the click has no effect beyond enabling the box.
					if (getOpened()) {
						try {
							jposToneIndicator.directIO(11, rq,	s);
							// i is the position just after the comma in s. "MEIs3" gives s "3,A"
							// and i = 2. "MEIs10" gives s "10,A" and i = 3. That character is "A"
							// exactly when the box was unchecked.
							if (no.length() ==5) {
								i = 2;
							} else {
								i = 3;
							}
							if (number.intValue() >2) {
								// MEI numbers above 2 are shifted down by two, so "MEIs3" is
								// labelled meiS2Text[0], "MEI1". Numbers 1 and 2 keep realNumber 1
								// and always use meiS1Text[0].
								realNumber = number.intValue()-2;
								if (s.substring(i,i+1).startsWith("A")) {
									jcb.setText(meiS2Text[realNumber-1]);
								} else {
									jcb.setText(meiS2Text[realNumber-1] + " set 'on' is OK");
								}
							} else {
								// if MEI frequency only from A
								if (s.substring(i,i+1).startsWith("A")) {
									jcb.setText(meiS1Text[realNumber-1]);
								} else {
									jcb.setText(meiS1Text[realNumber-1] + " set 'on' is OK");
								}
							}
						} catch (JposException je) {
							out.writeError("set MEIs " + s + " to " + newState
									+ " is not OK", je);
							jcb.setText( "MEI set is not OK");
						}
					}

				}

				// test that nothing happens
				if (JC != null && JC.getName().equals(nameCHKBoxStateByte1)

				|| JC.getName().equals(nameCHKBoxStateByte2)
				|| JC.getName().equals(nameCHKBoxStateByte3)
				|| JC.getName().equals(nameCHKBoxStateByte4)
				|| JC.getName().equals(nameCHKBoxStateByte5)
				|| JC.getName().equals(nameCHKBoxStateByte6)
				|| JC.getName().equals(nameCHKBoxStateByte29)
				|| JC.getName().equals(nameCHKBoxStateByte35)
				|| JC.getName().equals(nameCHKBoxStateByte36)) {
					// State-byte checkboxes end the handler here without sending any command.
					return;
				}
			}
		}                                              
	};

}
