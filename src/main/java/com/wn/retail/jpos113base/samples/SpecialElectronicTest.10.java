package com.wn.retail.jpos113base.samples;

import java.applet.Applet;
import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.lang.reflect.Array;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.event.ChangeListener;
import jpos.events.DirectIOListener;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateListener;

public class SpecialElectronicTest extends Applet
                                     implements DirectIOListener,
									            ErrorListener,
									            StatusUpdateListener,
									            OutputCompleteListener,
									            ItemListener,
									            ActionListener,
									            ChangeListener
{
	// internal data
	private int articleCounter = 0;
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
	 * Raw status bytes; initStatesUSB reads indexes up to 47 of the 64.
	 */
	private byte[] selStateBytes = new byte[64];
	/**
	 * initStatesUSB fills only the first 36 bytes.
	 */
	private byte[] lastSelStateBytes = new byte[100];
	private boolean scharcoBoxState = false;
	private boolean securityFlapsState = true;
	private boolean controlPanel1Connected;
	private int cseFirmwareVersion = 0;
	JLabel labelCSEUSBVersion;
	JLabel lblArticleCounter;
	/**
	 * Array.newInstance fills these arrays with null entries, sized by the matching text arrays.
	 */
	JCheckBox[] specialOutputPanel = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), specialOutputText.length);
	JCheckBox[] motorControlPanel = (JCheckBox[]) Array.newInstance(new JCheckBox().getClass(), motorSpecialText.length);
	JLabel[] lblIscanStates = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateIscan.length);
	String[] txtStateByte1ToolTipText = { "X03 Pin Pin 7", "X16 Pin Pin 1", "+5V, +12V, +24V", "X04 Pin 9", "X03 Pin 3", "X03 Pin 5", "X07 Pin 11", "X15 Pin 01" };	
	JLabel[] lblStateByte1 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte1.length);
	JLabel[] lblStateByte2 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte2.length);
	/**
	 * Each text array is declared before the label array sized from its length. Instance
	 * initializers run top to bottom, so this order must be kept.
	 */
	String[] txtStateByte3 = { "'ON' Taster wurde betätigt", "'SPEAKER' Taster wurde betätigt", "'LCD-LIGHT' Taster wurde betätigt", "'SOP' Taster wurde betätigt" };
	JLabel[] lblStateByte3 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte3.length);
	String[] txtStateByte5 = { "Notstrombetrieb aktiv", "Akku-Kapazitätsende erreicht", "Reserveausgabe 1 ", "Reserveausgabe 2 ", "Reserveausgabe 3 ", "Reserveeingang 1 ", "Reserveeingang 2 ", "Reserveeingang 6 (Cover Door signal) " };	
	JLabel[] lblStateByte5 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte5.length);
	JLabel[] lblStateByte6 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte6.length);
	String[] txtStateByte7 = { "Reserveausgang 1 (Leistung)", "Eco Power Distributor (Central X08 Pin 4)", "Logo Power Distributor (Central X08 Pin 5)", "CRT Monitor (Central X08 Pin 6)" };	
	JLabel[] lblStateByte7 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte7.length);
	JLabel[] lblStateByte8 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte8.length);	
	String[] txtStateByte9 = { "Motor 1 on/off ", "Motor 2 on/off ", "1. Bedienfeld SE Reserveeingang 3 ", "1. Bedienfeld SE Reserveeingang 4 ", "reserviert", "reserviert", "reserviert", "reserviert" };
	JLabel[] lblStateByte9 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte9.length);	
	JLabel[] lblStateByte11 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte11.length);

String[] txtStateByte30 = { "Normal operation", "Motor direction " };
	JLabel[] lblStateByte30 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte30.length);
	String[] txtStateByte31 = { "Bagging area sensor", "Item return sensor", "Weight taken sensor", "Reserve sensor 1:", "Reserve sensor 2:", "Reserve sensor 3:", "Reserve sensor 4:", "Reserve sensor 5:" };
	JLabel[] lblStateByte31 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte31.length);
	JButton btnSoundImmediate;

	/**
	 * Rebuilds every status label, output and motor checkbox, and state flag from selStateBytes,
	 * reading indexes 0 to 35 plus 46 and 47. The spinner fields start as null and the label and
	 * checkbox arrays start with null entries, so all of them must be created before this runs.
	 */
	protected void initStatesUSB(){
		autostopDelaySpinner.setEnabled(true);
		// Bit 0 of byte 28 marks control panel 1 as connected, and only then are the sound and
		// reboot controls enabled. The else branch only clears the flag.
		if((selStateBytes[28] & 1) > 0) {
			controlPanel1Connected = true;
			duration1Spinner.setEnabled(true);
			duration2Spinner.setEnabled(true);
			pitch1Spinner.setEnabled(true);
			pitch2Spinner.setEnabled(true);
			volume1Spinner.setEnabled(true);
			volume2Spinner.setEnabled(true);
			numberOfCyclesSpinner.setEnabled(true);
			interSoundWaitSpinner.setEnabled(true);
			interToneWaitSpinner.setEnabled(true);
			btnSound.setEnabled(true);
			btnSoundImmediate.setEnabled(true);
			btnColdReboot.setEnabled(true);
		}
		else {
			controlPanel1Connected = false;
		}
		// Snapshot of bytes 0 to 35, exactly the bytes decoded below, taken before any label
		// changes. Bytes 36 and up are not copied, including the version bytes 46 and 47, so the
		// rest of lastSelStateBytes keeps what it held.
		System.arraycopy(selStateBytes, 0, lastSelStateBytes, 0, 36);
		
		// Masking with 0xff reads each byte unsigned before adding, so 0x01 and 0xFF give 1 + 255
		// = 256 rather than 0. The sum is 0 only when both bytes are 0, which is the old-CSE case
		// tested further down.
		cseFirmwareVersion = (selStateBytes[46] & 0xff) + (selStateBytes[47] & 0xff);
		// These text changes must come before the label loops below, because those loops copy the
		// texts from txtStateIscan and txtStateByte1 into the labels. Only the tooltips are
		// applied directly here.
		if(cseFirmwareVersion > 0){
			labelCSEUSBVersion.setText("<html><font color='#0000FF'>(belt control available)</font></html>");

			txtStateIscan[2] = "Hardtag sensor (X4,09) ";									// iSCAN SE
			txtStateIscanToolTipText[2] = "X4 Pin 09 (Byte 5, Bit 6)";								// iSCAN SE
			lblIscanStates[2].setToolTipText(txtStateIscanToolTipText[2]);				    // iSCAN SE
			txtStateByte1[3] = "externer SOP-Schalter/Taster (Hardtag sensor)"; // iSCAN SE
			txtStateByte1ToolTipText[3] = "X04 Pin 9";									// iSCAN SE
			txtStateIscan[5] = "Proxy sensor (X3,05) ";										// iSCAN SE
			txtStateIscanToolTipText[5] = "X3 Pin 05 (Byte 1, Bit 5)";					// iSCAN SE
			lblIscanStates[5].setToolTipText(txtStateIscanToolTipText[5]);				    // iSCAN SE
		}
		
		// Byte 0 also drives the iSCAN labels: mask 2 goes to label 0, mask 16 to label 1, mask 32
		// to label 2 and mask 128 to label 3.
		int bit = 1;
		for (int i = 0; i < txtStateByte1.length; i++) {
			if (bit == 1) {
				if ((selStateBytes[0] & bit) > 0) {
					lblStateByte1[i].setText(txtStateByte1[i] + " selected");
				} else {
					lblStateByte1[i].setText(txtStateByte1[i]);
				}
			}
			if (bit == 2) {
				if ((selStateBytes[0] & bit) > 0) {
					lblIscanStates[0].setText("<html><font color='#000000'>" + txtStateIscan[0] + "</font><font color='#FF0000'> selected</font></html>");	// iSCAN SE
					lblStateByte1[0].setText(txtStateByte1[0] + " selected");
				} else {
					lblIscanStates[0].setText("<html><font color='#000000'>" + txtStateIscan[0] + "</font></html>");							// iSCAN SE
					lblStateByte1[0].setText(txtStateByte1[0]);
				}
			}
			if (bit == 4) {
				if ((selStateBytes[0] & bit) > 0) {
					lblStateByte1[i].setText(txtStateByte1[i] + " selected");
				} else {
					lblStateByte1[i].setText(txtStateByte1[i]);
				}
			}
			if (bit == 8) {
				if ((selStateBytes[0] & bit) > 0) {
					lblStateByte1[i].setText(txtStateByte1[i] + " selected");
				} else {
					lblStateByte1[i].setText(txtStateByte1[i]);
				}
			}
			if (bit == 16) {
				if ((selStateBytes[0] & bit) > 0){
					lblIscanStates[1].setText("<html><font color='#000000'>" + txtStateIscan[1] + "</font><font color='#FF0000'> selected</font></html>");	// iSCAN SE
					lblStateByte1[4].setText(txtStateByte1[4] + " selected");
				} else {
					lblIscanStates[1].setText(txtStateIscan[1]);																					// iSCAN SE
					lblStateByte1[4].setText(txtStateByte1[4]);
				}
			}
			if (bit == 32) {
				if ((selStateBytes[0] & bit) > 0 ) {
					lblIscanStates[2].setText("<html><font color='#000000'>" + txtStateIscan[2] + "</font><font color='#FF0000'> selected</font></html>");	// iSCAN SE
					lblStateByte1[5].setText(txtStateByte1[5] + " selected");
				} else {
					lblIscanStates[2].setText(txtStateIscan[2]);																					// iSCAN SE
					lblStateByte1[5].setText(txtStateByte1[5]);
				}
			}
			if (bit == 128) {
				if ((selStateBytes[0] & bit) > 0) {
					lblIscanStates[3].setText("<html><font color='#000000'>" + txtStateIscan[3] + "</font><font color='#FF0000'> selected</font></html>");	// iSCAN SE
					lblStateByte1[7].setText(txtStateByte1[7] + " selected");
				} else {
					lblIscanStates[3].setText(txtStateIscan[3]);																					// iSCAN SE
					lblStateByte1[7].setText(txtStateByte1[7]);
				}
			}
			bit <<= 1;
		}
		bit = 1;
		// Each loop shifts bit so it equals 1 << i for entry i. Mask 128 still tests bit 7 because
		// the byte is sign-extended to int. A text array longer than 8 entries would make masks
		// above 128 test those copied sign bits, so these arrays must stay at 8 entries or fewer.
		for (int i = 0; i < txtStateByte2.length; i++) {
			if ((selStateBytes[1] & bit) > 0) {
				lblStateByte2[i].setText(txtStateByte2[i] + " selected");
			} else {
				lblStateByte2[i].setText(txtStateByte2[i]);
			}
			bit <<= 1;
		}
		bit = 1;
		for (int i = 0; i < txtStateByte3.length; i++) {
			if ((selStateBytes[2] & bit) > 0) {
				lblStateByte3[i].setText(txtStateByte3[i] + " selected");
			} else {
				lblStateByte3[i].setText(txtStateByte3[i]);
			}
			bit <<= 1;
		}
		bit = 1;
		for (int i = 0; i < txtStateByte5.length; i++) {
			if ((selStateBytes[4] & bit) > 0) {
				lblStateByte5[i].setText(txtStateByte5[i] + " selected");
				// With belt-control firmware, iSCAN label 2 follows byte 4 mask 32. This loop runs
				// after the byte 0 loop, so it overwrites what byte 0 mask 32 wrote to the same
				// label. The tooltip set above counts from one ("Byte 5, Bit 6") for this same
				// bit.
				if ((cseFirmwareVersion > 0) && (bit == 32)) {
					lblIscanStates[2].setText("<html><font color='#000000'>" + txtStateIscan[2] + "</font><font color='#FF0000'> selected</font></html>");	// iSCAN SE
				}
				if (bit == 128) {
					lblIscanStates[4].setText("<html><font color='#000000'>" + txtStateIscan[4] + "</font><font color='#FF0000'> selected</font></html>");	// iSCAN SE
				}
			} else if ((selStateBytes[4] & bit) == 0) {
				lblStateByte5[i].setText(txtStateByte5[i]);
				if ((cseFirmwareVersion > 0) && (bit == 32)) {
					lblIscanStates[2].setText("<html><font color='#000000'>" + txtStateIscan[2] + "</font></html>");												// iSCAN SE
				}
				if (bit == 128) {
					lblIscanStates[4].setText(txtStateIscan[4]);   						// iSCAN SE
				}
			}
			bit <<= 1;
		}
		bit = 1;
		for (int i = 0; i < txtStateByte6.length; i++) {
			if ((selStateBytes[5] & bit) > 0) {
				lblStateByte6[i].setText(txtStateByte6[i] + " selected");
			} else {
				lblStateByte6[i].setText(txtStateByte6[i]);
			}
			bit <<= 1;
		}
		bit = 1;
		for (int i = 0; i < txtStateByte7.length; i++) {
			if ((selStateBytes[6] & bit) > 0) {
				lblStateByte7[i].setText(txtStateByte7[i] + " selected");
			} else {
				lblStateByte7[i].setText(txtStateByte7[i]);
			}

			// Masks 2, 4 and 8 of byte 6 also drive output checkboxes 0 to 2 and iSCAN labels 17
			// to 19. setSelected notifies registered ItemListeners whenever the state actually
			// changes, and this class is itself an ItemListener.
			if (bit == 2) {
				if ((selStateBytes[6] & bit) > 0) {

					specialOutputPanel[0].setSelected(true);
					lblIscanStates[17].setText("<html><font color='#000000'>" + txtStateIscan[17] + "</font><font color='#FF0000'> selected</font></html>");	// iSCAN SE
					lblStateByte7[1].setText(txtStateByte7[1] + " selected");
				} else {

					specialOutputPanel[0].setSelected(false);
					lblIscanStates[17].setText("<html><font color='#000000'>" + txtStateIscan[17] + "</font></html>");											// iSCAN SE
					lblStateByte7[1].setText(txtStateByte7[1]);
				}

			}
			if (bit == 4) {
				if ((selStateBytes[6] & bit) > 0) {

					specialOutputPanel[1].setSelected(true);
					lblIscanStates[18].setText("<html><font color='#000000'>" + txtStateIscan[18] + "</font><font color='#FF0000'> selected</font></html>");	// iSCAN SE
					lblStateByte7[2].setText(txtStateByte7[2] + " selected");
				} else {

					specialOutputPanel[1].setSelected(false);
					lblIscanStates[18].setText("<html><font color='#000000'>" + txtStateIscan[18] + "</font></html>");											// iSCAN SE
					lblStateByte7[2].setText(txtStateByte7[2]);
				}

			}
			if (bit == 8) {
				if ((selStateBytes[6] & bit) > 0) {
					specialOutputPanel[2].setSelected(true);
					lblIscanStates[19].setText("<html><font color='#000000'>" + txtStateIscan[19] + "</font><font color='#FF0000'> selected</font></html>");	// iSCAN SE
					lblStateByte7[3].setText(txtStateByte7[3] + " selected");
				} else {
					specialOutputPanel[2].setSelected(false);
					lblIscanStates[19].setText("<html><font color='#000000'>" + txtStateIscan[19] + "</font></html>");											// iSCAN SE
					lblStateByte7[3].setText(txtStateByte7[3]);
				}
			}
			bit <<= 1;
		}
		// Output checkbox 3 and iSCAN label 16 come from byte 4 (mask 16), not byte 6, so they are
		// handled outside the byte 6 loop.
		bit = 16;
		if ((selStateBytes[4] & bit) > 0) {
			specialOutputPanel[3].setSelected(true);
			lblIscanStates[16].setText("<html><font color='#000000'>" + txtStateIscan[16] + "</font><font color='#FF0000'> selected</font></html>");				// iSCAN SE
		} else {
			specialOutputPanel[3].setSelected(false);
			lblIscanStates[16].setText("<html><font color='#000000'>" + txtStateIscan[16] + "</font></html>");											    // iSCAN SE
		}

		bit = 1;
		for (int i = 0; i < txtStateByte8.length; i++) {

			// Byte 7 mask 4 drives iSCAN label 5 only with old CSE firmware (version 0). Otherwise
			// that label keeps the "Proxy sensor" text and tooltip set above and is not refreshed
			// here.
			if ((bit == 4) && (cseFirmwareVersion == 0)) {					            // iSCAN SE wenn Old CSE = 00, 00
				if ((selStateBytes[7] & bit) > 0) {

					lblIscanStates[5].setText("<html><font color='#000000'>" + txtStateIscan[5] + "</font><font color='#FF0000'> selected</font></html>");		// iSCAN SE

				} else if ((selStateBytes[7] & bit) == 0) {

					lblIscanStates[5].setText(txtStateIscan[5]);   											// iSCAN SE
				}
			}
			if (bit == 32) {

				if ((selStateBytes[7] & bit) > 0) {

					lblIscanStates[7].setText("<html><font color='#000000'>" + txtStateIscan[7] + "</font><font color='#FF0000'> selected</font></html>");		// iSCAN SE

				} else if ((selStateBytes[7] & bit) == 0) {

					lblIscanStates[7].setText(txtStateIscan[7]);   											// iSCAN SE
				}

			}
			if (bit == 64) {

				if ((selStateBytes[7] & bit) > 0) {

					lblIscanStates[8].setText("<html><font color='#000000'>" + txtStateIscan[8] + "</font><font color='#FF0000'> selected</font></html>");		// iSCAN SE

				} else if ((selStateBytes[7] & bit) == 0) {

					lblIscanStates[8].setText(txtStateIscan[8]);   											// iSCAN SE
				}

			}
			if (bit == 128) {
				if ((selStateBytes[7] & bit) > 0) {

					lblIscanStates[9].setText("<html><font color='#000000'>" + txtStateIscan[9] + "</font><font color='#FF0000'> selected</font></html>");		// iSCAN SE
				}else if((selStateBytes[7] & bit) == 0){

					lblIscanStates[9].setText(txtStateIscan[9]);	
				}
			}else {
				lblStateByte8[i].setText(txtStateByte8[i] + " selected");
			}
			bit <<= 1;
		}
		bit = 1;
		// Mask 8 of byte 8 alone drives scharcoBoxState and iSCAN label 10.
		for (int i = 0; i < txtStateByte9.length; i++) {
			if ((selStateBytes[8] & bit) > 0) {
				lblStateByte9[i].setText(txtStateByte9[i] + " geschaltet");
				if (bit == 8) {
					lblIscanStates[10].setText("<html><font color='#000000'>" + txtStateIscan[10] + "</font><font color='#FF0000'>a life</font></html>");			  // iSCAN SE
					scharcoBoxState = true;
				}
			} else if ((selStateBytes[8] & bit) == 0) {
				lblStateByte9[i].setText(txtStateByte9[i]);
				if (bit == 8) {
					lblIscanStates[10].setText("<html><font color='#000000'>" + txtStateIscan[10] + "</font><font color='#FF0000'>out</font></html>");			// iSCAN SE
					scharcoBoxState = false;
				}
			}
			bit <<=  1;
		}
		bit = 1;
		// Mask 16 of byte 10 set means the flaps are open. So securityFlapsState is true for
		// closed, which matches its initial value.
		for (int i = 0; i < txtStateByte11.length; i++) {
			if ((selStateBytes[10] & bit) > 0) {
				lblStateByte11[i].setText(txtStateByte11[i] + " geschaltet");
				if (bit == 16) {
					lblIscanStates[11].setText("<html><font color='#000000'>" + txtStateIscan[11] + "</font><font color='#FF0000'>open</font></html>");				 // iSCAN SE
					securityFlapsState = false;
				}
			} else if ((selStateBytes[10] & bit) == 0) {
				lblStateByte11[i].setText(txtStateByte11[i]);
				if (bit == 16) {
					lblIscanStates[11].setText("<html><font color='#000000'>" + txtStateIscan[11] + "</font><font color='#FF0000'>closed</font></html>");			// iSCAN SE
					securityFlapsState = true;
				}
			}
			bit <<= 1;
		}
		String text = "";
		if (selStateBytes[26] > 0) {
			switch (selStateBytes[26]) {
				case -1:
					text = "no error";
					break;
				case 1:
					text = "Command is busy";
					break;
				case 2:
					text = "last Command is invalid";
					break;
				case 3:
					text = "last Command is not in range";
					break;
				case 4:
					text = "Command not yet implemented";
					break;
			}
		}
		
		JCheckBox aBox = null;
		// Starting at 4 makes index 0 read mask 4 and index 1 read mask 8 of byte 29, matching the
		// two entries of txtStateByte30.
		bit = 4;
		for (int i = 0; i < txtStateByte30.length; i++) {
			if (bit == 4) {
				if ((selStateBytes[29] & bit) > 0) {
					// Mask 4 of byte 29 flags a power-up and is shown in red. It returns to black
					// once the bit clears.
					lblStateByte30[0].setText("Power up occured");
					lblStateByte30[0].setForeground(Color.RED);
				} else {
					lblStateByte30[0].setText("Normal operation");
					lblStateByte30[0].setForeground(Color.BLACK);
				}
			}
			if (bit == 8) {
				text = txtStateByte30[1];
				if ((selStateBytes[29] & bit) > 0) {
					lblStateByte30[1].setText(text + " Invalid");
					lblStateByte30[1].setForeground(Color.RED);
				} else {
					lblStateByte30[1].setText(text + " OK");
					lblStateByte30[1].setForeground(Color.BLACK);
				}
			}
			bit <<= 1;
		}
		
		bit = 1;
		for (int i = 0; i < txtStateByte31.length; i++) {
			if ((selStateBytes[30] & bit) > 0) {
				lblStateByte31[i].setText(txtStateByte31[i] + " present");
			} else {
				lblStateByte31[i].setText(txtStateByte31[i] + " not present");
			}
			bit <<= 1;
		}
		
		bit = 1;
		// Byte 31 masks 1 to 32 map to lblStateByte32 entries 0 to 5.
		for (int i = 0; i < txtStateByte32.length; i++) {
			if (bit == 1) {
				if ((selStateBytes[31] & bit) > 0) {
					lblStateByte32[0].setText(txtStateByte32[0] + "open");
				} else {
					lblStateByte32[0].setText(txtStateByte32[0] + "closed");
				}
			}
			if (bit == 2) {
				if ((selStateBytes[31] & bit) > 0) {
					lblStateByte32[1].setText(txtStateByte32[1] + "open");
				} else {
					lblStateByte32[1].setText(txtStateByte32[1] + " closed");
				}
			}
			if (bit == 4) {
				if ((selStateBytes[31] & bit) > 0) {
					lblStateByte32[2].setText(txtStateByte32[2] + "open");
				} else {
					lblStateByte32[2].setText(txtStateByte32[2] + " closed");
				}
			}
			if (bit == 8) {
				if ((selStateBytes[31] & bit) > 0) {
					lblStateByte32[3].setText(txtStateByte32[3] + "Item throw through");
				} else {
					lblStateByte32[3].setText(txtStateByte32[3] + "Item not throw through");
				}
			}
			if (bit == 16) {
				if ((selStateBytes[31] & bit) > 0) {
					lblStateByte32[4].setText(txtStateByte32[4] + "Barrier at top position");
				} else {
					lblStateByte32[4].setText(txtStateByte32[4] + "Barrier not at top position");
				}
			}
			if (bit == 32) {
				if ((selStateBytes[31] & bit) > 0) {
					lblStateByte32[5].setText(txtStateByte32[5] + "Barrier at bottom position");
				} else {
					lblStateByte32[5].setText(txtStateByte32[5] + "Barrier not at bottom position");
				}
			}
			bit <<= 1;
		}
		
		bit = 1;
		// Masks 1 and 2 of byte 32 are mirrored into motor checkboxes 3 and 4. These give the same
		// ItemListener notification as the output checkboxes.
		for (int i = 0; i < txtStateByte33.length; i++) {
			if (bit == 1) {
				if ((selStateBytes[32] & bit) > 0) {
					lblStateByte33[0].setText(txtStateByte33[0] + "running");
					aBox = motorControlPanel[3];
					aBox.setSelected(true);
				} else {
					lblStateByte33[0].setText(txtStateByte33[0] + "not running");
					aBox = motorControlPanel[3];
					aBox.setSelected(false);
				}
			}
			if (bit == 2) {
				text = txtStateByte33[1];
				if ((selStateBytes[32] & bit) > 0) {
					lblStateByte33[1].setText(txtStateByte33[1] + "running");
					aBox = motorControlPanel[4];
					aBox.setSelected(true);
				} else {
					lblStateByte33[1].setText(txtStateByte33[1] + "not running");
					aBox = motorControlPanel[4];
					aBox.setSelected(false);
				}
			}
			if (bit == 4) {
				if ((selStateBytes[32] & bit) > 0) {
					lblStateByte33[2].setText(txtStateByte33[2] + "running");
				} else {
					lblStateByte33[2].setText(txtStateByte33[2] + "not running");
				}
			}
			if (bit == 8) {
				if ((selStateBytes[32] & bit) > 0) {
					lblStateByte33[3].setText(txtStateByte33[3] + "running");
				} else {
					lblStateByte33[3].setText(txtStateByte33[3] + "not running");
				}
			}
			if (bit == 16) {
				if ((selStateBytes[32] & bit) > 0) {
					lblStateByte33[4].setText(txtStateByte33[4] + "forward");
				} else {
					lblStateByte33[4].setText(txtStateByte33[4] + "backward");
				}
			}
			if (bit == 32) {
				if ((selStateBytes[32] & bit) > 0) {
					lblStateByte33[5].setText(txtStateByte33[5] + "forward");
				} else {
					lblStateByte33[5].setText(txtStateByte33[5] + "backward");
				}
			}
			if (bit == 64) {
				if ((selStateBytes[32] & bit) > 0) {
					lblStateByte33[6].setText(txtStateByte33[6] + " upward");
				} else {
					lblStateByte33[6].setText(txtStateByte33[6] + "downward");
				}
			}
			if (bit == 128) {
				if ((selStateBytes[32] & bit) > 0) {
					lblStateByte33[7].setText(txtStateByte33[7] + " forward");
				} else {
					lblStateByte33[7].setText(txtStateByte33[7] + "backward");
				}
			}
			bit <<= 1;
		}
		
		bit = 1;
		for (int i = 0; i < txtStateByte33.length; i++) {
			if (bit == 1) {
				if ((selStateBytes[33] & bit) > 0) {
					lblStateByte34[0].setText(txtStateByte34[0] + "overheating");
				} else {
					lblStateByte34[0].setText(txtStateByte34[0] + "Temp. OK");
				}
			}
			if (bit == 2) {
				if ((selStateBytes[33] & bit) > 0) {
					lblStateByte34[1].setText(txtStateByte34[1] + "overheating");
				} else {
					lblStateByte34[1].setText(txtStateByte34[1] + "Temp. OK");
				}
			}
			if (bit == 4) {
				if ((selStateBytes[33] & bit) > 0) {
					lblStateByte34[2].setText(txtStateByte34[2] + "overheating");
				} else {
					lblStateByte34[2].setText(txtStateByte34[2] + "Temp. OK");
				}
			}
			if (bit == 8) {
				if ((selStateBytes[33] & bit) > 0) {
					lblStateByte34[3].setText(txtStateByte34[3] + "overheating");
				} else {
					lblStateByte34[3].setText(txtStateByte34[3] + "Temp. OK");
				}
			}
			if (bit == 16) {
				if ((selStateBytes[33] & bit) > 0) {
					lblStateByte34[4].setText(txtStateByte34[4] + "Fuse defect");
				} else {
					lblStateByte34[4].setText(txtStateByte34[4] + "Fuse OK");
				}
			}
			if (bit == 32) {
				if ((selStateBytes[33] & bit) > 0) {
					lblStateByte34[5].setText(txtStateByte34[5] + "Fuse defect");
				} else {
					lblStateByte34[5].setText(txtStateByte34[5] + "Fuse OK");
				}
			}
			if (bit == 64) {
				if ((selStateBytes[33] & bit) > 0) {
					lblStateByte34[6].setText(txtStateByte34[6] + "Fuse defect");
				} else {
					lblStateByte34[6].setText(txtStateByte34[6] + "Fuse OK");
				}
			}
			if (bit == 128) {
				if ((selStateBytes[33] & bit) > 0) {
					lblStateByte34[7].setText(txtStateByte34[7] + " Fuse defect");
				} else {
					lblStateByte34[7].setText(txtStateByte34[7] + "Fuse OK");
				}
			}
			bit <<= 1;
		}
		
		bit = 1;
		for (int i = 0; i < txtStateByte35.length; i++) {
			// The counter drops by one on every call that finds mask 128 set, so decoding the same
			// status bytes twice counts down twice. Nothing stops it from going below zero.
			if ((bit == 128) && ((selStateBytes[34] & bit) > 0)) {
				articleCounter--;
				
				Integer counterValue = new Integer(articleCounter);
				lblArticleCounter.setText(counterValue.toString());
			}
			if ((selStateBytes[34] & bit) > 0) {
				lblStateByte35[i].setText(txtStateByte35[i] + "occurred");
			} else {
				lblStateByte35[i].setText(txtStateByte35[i] + "not occurred");
			}
			bit <<= 1;
		}
		bit = 1;
		for (int i = 0; i < txtStateByte36.length; i++) {
			if ((selStateBytes[35] & bit) > 0) {
				lblStateByte36[i].setText(txtStateByte36[i] + "occurred");
			} else {
				lblStateByte36[i].setText(txtStateByte36[i] + "not occurred");
			}
			bit <<= 1;
		}
		
		text = convertErrorCode(selStateBytes[26]);
		
	}
}
