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

public class SpecialElectronicUSBTest extends Applet implements DirectIOListener, ErrorListener, StatusUpdateListener, OutputCompleteListener, ItemListener, ActionListener, ChangeListener {

	/**
	 * There is one tooltip per bit of byte 1, in bit order from 0x01 to 0x80. Entry 3 is replaced
	 * when belt control is available.
	 */
	String[] txtStateByte1ToolTipText = { "X03 Pin Pin 7", "X16 Pin Pin 1",
			"+5V, +12V, +24V", "X04 Pin 9", "X03 Pin 3", "X03 Pin 5",
			"X07 Pin 11", "X15 Pin 01" };

	JLabel labelCSEUSBVersion;

	JLabel lblArticleCounter;

	/**
	 * Array.newInstance returns an array of nulls. Every element must hold a label before
	 * initStatesUSB runs, or setText throws a NullPointerException.
	 */
	JLabel[] lblIscanStates = (JLabel[]) Array.newInstance(
			(new JLabel()).getClass(), txtStateIscan.length);

	JLabel[] lblStateByte1 = (JLabel[]) Array.newInstance(
			(new JLabel()).getClass(), txtStateByte1.length);

	JLabel[] lblStateByte2 = (JLabel[]) Array.newInstance(
			(new JLabel()).getClass(), txtStateByte2.length);

	/**
	 * There are four entries, so only bits 0x01..0x08 of byte 3 are shown.
	 */
	String[] txtStateByte3 = { "'ON' Taster wurde betätigt",
			"'SPEAKER' Taster wurde betätigt",
			"'LCD-LIGHT' Taster wurde betätigt",
			"'SOP' Taster wurde betätigt" };

	JLabel[] lblStateByte3 = (JLabel[]) Array.newInstance(
			(new JLabel()).getClass(), txtStateByte3.length);

	/**
	 * There are eight entries, one per bit of byte 5. Bit 0x20 also drives the hardtag iscan
	 * label, and bit 0x80 drives iscan label 4.
	 */
	String[] txtStateByte5 = { "Notstrombetrieb aktiv",
			"Akku-Kapazitätsende erreicht", "Reserveausgabe 1 ",
			"Reserveausgabe 2 ", "Reserveausgabe 3 ", "Reserveeingang 1 ",
			"Reserveeingang 2 ", "Reserveeingang 6 (Cover Door signal) " };

	JLabel[] lblStateByte5 = (JLabel[]) Array.newInstance(
			(new JLabel()).getClass(), txtStateByte5.length);

	JLabel[] lblStateByte6 = (JLabel[]) Array.newInstance(
			(new JLabel()).getClass(), txtStateByte6.length);

	/**
	 * There are four entries, so only bits 0x01..0x08 of byte 7 are shown. Bits 0x02..0x08 are
	 * also mirrored to specialOutputPanel[0..2] and iscan labels 9..11.
	 */
	String[] txtStateByte7 = { "Reserveausgang 1 (Leistung)",
			"Eco Power Distributor (Central X08 Pin 4)",
			"Logo Power Distributor (Central X08 Pin 5)",
			"CRT Monitor (Central X08 Pin 6)" };

	JLabel[] lblStateByte7 = (JLabel[]) Array.newInstance(
			(new JLabel()).getClass(), txtStateByte7.length);

	JLabel[] lblStateByte8 = (JLabel[]) Array.newInstance(
			(new JLabel()).getClass(), txtStateByte8.length);

	String[] txtStateByte9 = { "Motor 1 on/off ", "Motor 2 on/off ",
			"1. Bedienfeld SE Reserveeingang 3 ",
			"1. Bedienfeld SE Reserveeingang 4 ", "reserviert", "reserviert",
			"reserviert", "reserviert" };

	JLabel[] lblStateByte9 = (JLabel[]) Array.newInstance(
			(new JLabel()).getClass(), txtStateByte9.length);

	JLabel[] lblStateByte11 = (JLabel[]) Array.newInstance(
			(new JLabel()).getClass(), txtStateByte11.length);

	JButton btnSoundImmediate;

	JButton btnSound;

	JButton btnColdReboot;

	private JSpinner duration1Spinner = null, duration2Spinner = null,
			volume1Spinner = null, interToneWaitSpinner = null,
			numberOfCyclesSpinner = null, interSoundWaitSpinner = null,
			volume2Spinner = null, pitch1Spinner = null, pitch2Spinner = null,
			autostopDelaySpinner = null;

	private int articleCounter = 0;

	/**
	 * Only indices 0..35, 46 and 47 are read by initStatesUSB.
	 */
	private byte[] selStateBytes = new byte[64];

	// lastSelStateBytes[0..35]
	private byte[] lastSelStateBytes = new byte[100];

	private boolean scharcoBoxState = false;

	private boolean securityFlapsState = true;

	private boolean controlPanel1Connected, controlPanel2Connected,
			externalControlUnitConnected,
			integratedControlUnit_OperatorPanelConnected;

	private boolean stateBelt1 = false;

	private boolean stateBelt2 = false;

	private boolean stateBarrierMotor = false;

	private boolean stateReserveMotor = false;

	private boolean directionBelt1 = false;

	private boolean directionBelt2 = false;

	private boolean directionReserveMotor = false;

	private boolean directionBarrierMotor = false;

	private int cseFirmwareVersion = 0;

	/**
	 * Entry 0 is the text for bit 0x04 and entry 1 the text for bit 0x08 of byte 30.
	 */
	String[] txtStateByte30 = { "Normal operation", "Motor direction " };

	/**
	 * Entries 0..2 follow bits 0x02, 0x04 and 0x08 of byte 7. Setting them here only reflects the
	 * device state.
	 */
	JCheckBox[] specialOutputPanel = (JCheckBox[]) Array.newInstance(
			(new JCheckBox()).getClass(), specialOutputText.length);

	/**
	 * Entries 3 and 4 follow the belt 1 and belt 2 running bits, 0x01 and 0x02, of byte 33.
	 */
	JCheckBox[] motorControlPanel = (JCheckBox[]) Array.newInstance(
			(new JCheckBox()).getClass(), motorSpecialText.length);

	/**
	 * Decodes the status block in selStateBytes into labels, check boxes and the boolean state
	 * fields. Array index n is shown as "byte n+1", so selStateBytes[0] feeds txtStateByte1 and
	 * selStateBytes[29] feeds txtStateByte30. It reads indices 0..35 and 46..47. Later loops
	 * overwrite labels that earlier loops also wrote, so the order of the steps decides what is
	 * shown.
	 */
	protected void initStatesUSB() {

		autostopDelaySpinner.setEnabled(true);

		// A comparison with > 0 is enough for every mask up to 0x80. The mask is a positive int,
		// so the result of & is never negative, even for a sign-extended byte.
		if ((selStateBytes[28] & 0x01) > 0) {
			controlPanel1Connected = true;
			// These controls are only ever enabled here. A cleared bit leaves them in whatever
			// state they already had.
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

		} else { // not connected
			controlPanel1Connected = false;
		}
		if ((selStateBytes[28] & 0x02) > 0) {
			controlPanel2Connected = true;
		} else { // not connected
			controlPanel2Connected = false;
		}

		if ((selStateBytes[28] & 0x04) > 0) {
			externalControlUnitConnected = true;
		} else { // not connected
			externalControlUnitConnected = false;
		}
		if ((selStateBytes[28] & 0x08) > 0) {
			integratedControlUnit_OperatorPanelConnected = true;
		} else { // not connected
			integratedControlUnit_OperatorPanelConnected = false;
		}

		// The copy is taken before any label is touched and covers the same 36 bytes that the
		// loops below decode.
		System.arraycopy(selStateBytes, 0, lastSelStateBytes, 0, 36);

		// Each byte is masked with 0xff so it counts as 0..255 instead of a signed value. For
		// example, bytes 0x01 and 0xFF give 1 + 255 = 256; unmasked they would give 1 + (-1) = 0
		// and look like no belt control. The sum ranges from 0 to 510.
		cseFirmwareVersion = (selStateBytes[46] & 0xff)
				+ (selStateBytes[47] & 0xff);
		// These text changes must stay ahead of the bit loops below, because those loops build
		// label text from txtStateIscan[2] and txtStateIscan[5].
		if (cseFirmwareVersion > 0) {
			labelCSEUSBVersion
					.setText("<html><font color='#0000FF'>(belt control available)</font></html>");
			txtStateIscan[2] = "Hardtag sensor (X4,09) ";
			txtStateIscanToolTipText[2] = "X4 Pin 09 (Byte 5, Bit 6)";
			lblIscanStates[2].setToolTipText(txtStateIscanToolTipText[2]);

			txtStateByte1[3] = "externer SOP-Schalter/Taster (Hardtag sensor)";
			txtStateByte1ToolTipText[3] = "X04 Pin 9";

			txtStateIscan[5] = "Proxy sensor (X3,05) ";
			txtStateIscanToolTipText[5] = "X3 Pin 05 (Byte 1, Bit 5)";
			lblIscanStates[5].setToolTipText(txtStateIscanToolTipText[5]);

		}
		// The mask doubles on each pass, so pass i tests bit i of byte 1. Only the listed bit
		// values have a branch.
		int bit1 = 0x01;
		for (int i = 0; i < txtStateByte1.length; i++) {
			if (bit1 == 0x01) {
				if ((selStateBytes[0] & bit1) > 0) {
					lblStateByte1[i].setText(txtStateByte1[i] + " selected");
				} else {
					lblStateByte1[i].setText(txtStateByte1[i]);
				}
			}
			if (bit1 == 0x02) {
				if ((selStateBytes[0] & bit1) > 0) {
					lblIscanStates[0]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[0]
									+ "</font><font color='#FF0000'> selected</font></html>");

					lblStateByte1[0].setText(txtStateByte1[0] + " selected");
				} else {
					lblIscanStates[0]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[0] + "</font></html>");
					lblStateByte1[0].setText(txtStateByte1[0]);
				}
			}
			if (bit1 == 0x04) {
				if ((selStateBytes[0] & bit1) > 0) {
					lblStateByte1[i].setText(txtStateByte1[i] + " selected");
				} else {
					lblStateByte1[i].setText(txtStateByte1[i]);
				}
			}
			if (bit1 == 0x08) {
				if ((selStateBytes[0] & bit1) > 0) {
					lblStateByte1[i].setText(txtStateByte1[i] + " selected");
				} else {
					lblStateByte1[i].setText(txtStateByte1[i]);
				}
			}
			// Bit 0x10 is also shown on iscan label 1, and bit 0x20 on iscan label 2, as well as
			// on the byte 1 labels.
			if (bit1 == 0x10) {
				if ((selStateBytes[0] & bit1) > 0) {
					lblIscanStates[1]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[1]
									+ "</font><font color='#FF0000'> selected</font></html>");
					lblStateByte1[4].setText(txtStateByte1[4] + " selected");
				} else {
					lblIscanStates[1].setText(txtStateIscan[1]);
					lblStateByte1[4].setText(txtStateByte1[4]);
				}
			}
			if (bit1 == 0x20) {
				if ((selStateBytes[0] & bit1) > 0) {
					lblIscanStates[2]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[2]
									+ "</font><font color='#FF0000'> selected</font></html>");
					lblStateByte1[5].setText(txtStateByte1[5] + " selected");
				} else {
					lblIscanStates[2].setText(txtStateIscan[2]);
					lblStateByte1[5].setText(txtStateByte1[5]);
				}
			}
			if (bit1 == 0x80) {
				if ((selStateBytes[0] & bit1) > 0) {
					lblIscanStates[3]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[3]
									+ "</font><font color='#FF0000'> selected</font></html>");
					lblStateByte1[7].setText(txtStateByte1[7] + " selected");
				} else {
					lblIscanStates[3].setText(txtStateIscan[3]);
					lblStateByte1[7].setText(txtStateByte1[7]);
				}
			}
			bit1 <<= 1;
		}
		bit1 = 0x01;

		for (int i = 0; i < txtStateByte2.length; i++) {
			if ((selStateBytes[1] & bit1) > 0) {
				lblStateByte2[i].setText(txtStateByte2[i] + " selected");

			} else {
				lblStateByte2[i].setText(txtStateByte2[i]);
			}
			bit1 <<= 1;
		}

		bit1 = 0x01;
		for (int i = 0; i < txtStateByte3.length; i++) {
			if ((selStateBytes[2] & bit1) > 0) {
				lblStateByte3[i].setText(txtStateByte3[i] + " selected");
			} else {
				lblStateByte3[i].setText(txtStateByte3[i]);
			}
			bit1 <<= 1;
		}

		bit1 = 0x01;
		for (int i = 0; i < txtStateByte5.length; i++) {
			if ((selStateBytes[4] & bit1) > 0) {
				lblStateByte5[i].setText(txtStateByte5[i] + " selected");

				// hardtag sensor present
				if (cseFirmwareVersion > 0 && bit1 == 0x20) {
					lblIscanStates[2]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[2]
									+ "</font><font color='#FF0000'> selected</font></html>");
				}
				if (bit1 == 0x80) {
					lblIscanStates[4]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[4]
									+ "</font><font color='#FF0000'> selected</font></html>");
				}
			} else if ((selStateBytes[4] & bit1) == 0) {
				lblStateByte5[i].setText(txtStateByte5[i]);

				// hardtag sensor not present
				if (cseFirmwareVersion > 0 && bit1 == 0x20) {
					lblIscanStates[2].setText("<html><font color='#000000'>"
							+ txtStateIscan[2] + "</font></html>");
				}
				if (bit1 == 0x80) {
					lblIscanStates[4].setText(txtStateIscan[4]);
				}
			}
			bit1 <<= 1;
		}

		bit1 = 0x01;
		for (int i = 0; i < txtStateByte6.length; i++) {
			if ((selStateBytes[5] & bit1) > 0) {
				lblStateByte6[i].setText(txtStateByte6[i] + " selected");
			} else {
				lblStateByte6[i].setText(txtStateByte6[i]);
			}
			bit1 <<= 1;
		}
		bit1 = 0x01;

		for (int i = 0; i < txtStateByte7.length; i++) {
			if ((selStateBytes[6] & bit1) > 0) {
				lblStateByte7[i].setText(txtStateByte7[i] + " selected");

			} else {
				lblStateByte7[i].setText(txtStateByte7[i]);
			}

			if (bit1 == 0x02) {
				if ((selStateBytes[6] & bit1) > 0) {
					specialOutputPanel[0].setSelected(true);
					lblIscanStates[9]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[9]
									+ "</font><font color='#FF0000'> selected</font></html>");
					lblStateByte7[1].setText(txtStateByte7[1] + " selected");
				} else {
					specialOutputPanel[0].setSelected(false);
					lblIscanStates[9].setText("<html><font color='#000000'>"
							+ txtStateIscan[9] + "</font></html>");
					lblStateByte7[1].setText(txtStateByte7[1]);
				}
			}
			if (bit1 == 0x04) {
				if ((selStateBytes[6] & bit1) > 0) {
					specialOutputPanel[1].setSelected(true);
					lblIscanStates[10]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[10]
									+ "</font><font color='#FF0000'> selected</font></html>");
					lblStateByte7[2].setText(txtStateByte7[2] + " selected");
				} else {
					specialOutputPanel[1].setSelected(false);
					lblIscanStates[10]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[10] + "</font></html>");
					lblStateByte7[2].setText(txtStateByte7[2]);
				}

			}
			if (bit1 == 0x08) {
				if ((selStateBytes[6] & bit1) > 0) {
					specialOutputPanel[2].setSelected(true);
					lblIscanStates[11]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[11]
									+ "</font><font color='#FF0000'> selected</font></html>");
					lblStateByte7[3].setText(txtStateByte7[3] + " selected");
				} else {
					specialOutputPanel[2].setSelected(false);
					lblIscanStates[11]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[11] + "</font></html>");
					lblStateByte7[3].setText(txtStateByte7[3]);
				}

			}

			bit1 <<= 1;
		}

		bit1 = 0x01;
		for (int i = 0; i < txtStateByte8.length; i++) {
			// without hardtag sensor the proxy sensor state comes from byte 8
			if (bit1 == 0x04 && cseFirmwareVersion == 0) {
				if ((selStateBytes[7] & bit1) > 0) {
					lblIscanStates[5]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[5]
									+ "</font><font color='#FF0000'> selected</font></html>");
				} else if ((selStateBytes[7] & bit1) == 0) {
					lblIscanStates[5].setText(txtStateIscan[5]);
				}
			}

			if (bit1 == 0x20) {
				if ((selStateBytes[7] & bit1) > 0) {
					lblIscanStates[7]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[7]
									+ "</font><font color='#FF0000'> selected</font></html>");
				} else if ((selStateBytes[7] & bit1) == 0) {
					lblIscanStates[7].setText(txtStateIscan[7]);
				}
			}
			if (bit1 == 0x40) {
				if ((selStateBytes[7] & bit1) > 0) {
					lblIscanStates[8]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[8]
									+ "</font><font color='#FF0000'> selected</font></html>");
				} else if ((selStateBytes[7] & bit1) == 0) {
					lblIscanStates[8].setText(txtStateIscan[8]);
				}
			}

			if (bit1 == 0x80) {
				if ((selStateBytes[7] & bit1) > 0) {
					lblIscanStates[9]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[9]
									+ "</font><font color='#FF0000'> selected</font></html>");
				} else if ((selStateBytes[7] & bit1) == 0) {
					lblIscanStates[9].setText(txtStateIscan[9]);
				}
			} else {
				lblStateByte8[i].setText(txtStateByte8[i] + " selected");
			}
			bit1 <<= 1;
		}

		bit1 = 0x01;
		for (int i = 0; i < txtStateByte8.length; i++) {
			if ((selStateBytes[8] & bit1) > 0) {
				lblStateByte9[i].setText(txtStateByte9[i] + " geschaltet");
				// Iscan label 10 was already set from bit 0x04 of byte 7. This loop runs later, so
				// its "a life"/"out" text is what stays.
				if (bit1 == 0x08) {

					lblIscanStates[10]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[10]
									+ "</font><font color='#FF0000'>a life</font></html>");
					scharcoBoxState = true;
				}
			} else if ((selStateBytes[8] & bit1) == 0) {
				lblStateByte9[i].setText(txtStateByte9[i]);
				if (bit1 == 0x08) {

					lblIscanStates[10]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[10]
									+ "</font><font color='#FF0000'>out</font></html>");
					scharcoBoxState = false;
				}
			}
			bit1 <<= 1;
		}
		bit1 = 0x01;
		for (int i = 0; i < txtStateByte11.length; i++) {
			if ((selStateBytes[10] & bit1) > 0) {
				lblStateByte11[i].setText(txtStateByte11[i] + " geschaltet");
				// The sense is inverted here: a set bit means the flaps are open and
				// securityFlapsState becomes false. Iscan label 11, first written from byte 7, is
				// overwritten at this point.
				if (bit1 == 0x10) {

					lblIscanStates[11]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[11]
									+ "</font><font color='#FF0000'>open</font></html>");
					securityFlapsState = false;
				}
			} else if ((selStateBytes[10] & bit1) == 0) {
				lblStateByte11[i].setText(txtStateByte11[i]);
				if (bit1 == 0x10) {
					lblIscanStates[11]
							.setText("<html><font color='#000000'>"
									+ txtStateIscan[11]
									+ "</font><font color='#FF0000'>closed</font></html>");
					securityFlapsState = true;
				}
			}
			bit1 <<= 1;
		}

		String s = "";
		// Byte 26 is signed, so only values 1..127 enter the switch. The text put into s is
		// replaced by later steps.
		if (selStateBytes[26] > 0) {
			switch (selStateBytes[26]) {
			case -1:
				s = "no error";
				break;
			case 0x01:
				s = "Command is busy";
				break;
			case 0x02:
				s = "last Command is invalid";
				break;
			case 0x03:
				s = "last Command is not in range";
				break;
			case 0x04:
				s = "Command not yet implemented";
				break;
			default:
				break;
			}
		}
		JCheckBox jcb2 = null;

		// The mask starts at 0x04, so iteration 0 tests bit 2 and iteration 1 tests bit 3 of byte
		// 30. txtStateByte30 has two entries, so exactly these two bits are read.
		bit1 = 0x04;
		for (int i = 0; i < txtStateByte30.length; i++) {
			if (bit1 == 0x04) {
				if ((selStateBytes[29] & bit1) > 0) {
					// stateBelt1 is set here but reassigned by the byte 33 loop later in this
					// method.
					lblStateByte30[0].setText("Power up occured");
					lblStateByte30[0].setForeground(Color.RED);
					stateBelt1 = true;

				} else {
					lblStateByte30[0].setText("Normal operation");
					lblStateByte30[0].setForeground(Color.BLACK);
				}
			}
			if (bit1 == 0x08) {
				s = txtStateByte30[1];
				if ((selStateBytes[29] & bit1) > 0) {
					lblStateByte30[1].setText(s + " Invalid");
					lblStateByte30[1].setForeground(Color.RED);

				} else {
					lblStateByte30[1].setText(s + " OK");
					lblStateByte30[1].setForeground(Color.BLACK);
				}
			}

			bit1 <<= 1;
		}

		bit1 = 0x01;
		for (int i = 0; i < txtStateByte31.length; i++) {
			if ((selStateBytes[30] & bit1) > 0) {

				lblStateByte31[i].setText(txtStateByte31[i] + " present");
			} else {
				lblStateByte31[i].setText(txtStateByte31[i] + " not present");
			}
			bit1 <<= 1;
		}

		bit1 = 0x01;
		for (int i = 0; i < txtStateByte32.length; i++) {
			if (bit1 == 0x01) {
				if ((selStateBytes[31] & bit1) > 0) {
					lblStateByte32[0].setText(txtStateByte32[0] + "open");
					stateBelt1 = true;
				} else {
					lblStateByte32[0].setText(txtStateByte32[0] + "closed");
				}
			}
			if (bit1 == 0x02) {
				if ((selStateBytes[31] & bit1) > 0) {

					lblStateByte32[1].setText(txtStateByte32[1] + "open");
				} else {
					lblStateByte32[1].setText(txtStateByte32[1] + " closed");
				}
			}
			if (bit1 == 0x04) {
				if ((selStateBytes[31] & bit1) > 0) {

					lblStateByte32[2].setText(txtStateByte32[2] + "open");
				} else {
					lblStateByte32[2].setText(txtStateByte32[2] + " closed");
				}
			}
			if (bit1 == 0x08) {
				if ((selStateBytes[31] & bit1) > 0) {

					lblStateByte32[3].setText(txtStateByte32[3]
							+ "Item throw through");
				} else {
					lblStateByte32[3].setText(txtStateByte32[3]
							+ "Item not throw through");
				}
			}
			if (bit1 == 0x10) {
				if ((selStateBytes[31] & bit1) > 0) {

					lblStateByte32[4].setText(txtStateByte32[4]
							+ "Barrier at top position");
					directionBelt1 = true;
				} else {
					lblStateByte32[4].setText(txtStateByte32[4]
							+ "Barrier not at top position");
				}
			}
			if (bit1 == 0x20) {
				if ((selStateBytes[31] & bit1) > 0) {

					lblStateByte32[5].setText(txtStateByte32[5]
							+ "Barrier at bottom position");
					directionBelt2 = true;
				} else {
					lblStateByte32[5].setText(txtStateByte32[5]
							+ "Barrier not at bottom position");
				}

			}
			bit1 <<= 1;
		}

		// This loop always assigns stateBelt1, stateBelt2, directionBelt1 and directionBelt2 on
		// both branches. The values set for them from bytes 30 and 32 above therefore never
		// survive the method.
		bit1 = 0x01;
		for (int i = 0; i < txtStateByte33.length; i++) {

			if (bit1 == 0x01) {
				if ((selStateBytes[32] & bit1) > 0) {
					lblStateByte33[0].setText(txtStateByte33[0] + "running");
					jcb2 = motorControlPanel[3];
					jcb2.setSelected(true);
					stateBelt1 = true;
				} else {
					lblStateByte33[0].setText(txtStateByte33[0]
							+ "not running");
					stateBelt1 = false;
					jcb2 = motorControlPanel[3];
					jcb2.setSelected(false);
				}
			}
			if (bit1 == 0x02) {
				s = txtStateByte33[1];
				if ((selStateBytes[32] & bit1) > 0) {
					lblStateByte33[1].setText(txtStateByte33[1] + "running");
					jcb2 = motorControlPanel[4];
					jcb2.setSelected(true);
					stateBelt2 = true;
				} else {
					lblStateByte33[1].setText(txtStateByte33[1]
							+ "not running");
					stateBelt2 = false;
					jcb2 = motorControlPanel[4];
					jcb2.setSelected(false);
				}
			}

			if (bit1 == 0x04) {
				if ((selStateBytes[32] & bit1) > 0) {
					lblStateByte33[2].setText(txtStateByte33[2] + "running");
					stateBarrierMotor = true;
				} else {
					lblStateByte33[2]
							.setText(txtStateByte33[2] + "not running");
					stateBarrierMotor = false;
				}
			}
			if (bit1 == 0x08) {
				if ((selStateBytes[32] & bit1) > 0) {
					lblStateByte33[3].setText(txtStateByte33[3] + "running");
					stateReserveMotor = true;
				} else {
					lblStateByte33[3]
							.setText(txtStateByte33[3] + "not running");
					stateReserveMotor = false;
				}
			}
			if (bit1 == 0x10) {
				if ((selStateBytes[32] & bit1) > 0) {
					lblStateByte33[4].setText(txtStateByte33[4] + "forward");
					directionBelt1 = true;
				} else {
					lblStateByte33[4].setText(txtStateByte33[4] + "backward");
					directionBelt1 = false;
				}
			}
			if (bit1 == 0x20) {
				if ((selStateBytes[32] & bit1) > 0) {
					lblStateByte33[5].setText(txtStateByte33[5] + "forward");
					directionBelt2 = true;
				} else {
					lblStateByte33[5].setText(txtStateByte33[5] + "backward");
					directionBelt2 = false;
				}
			}
			if (bit1 == 0x40) {
				if ((selStateBytes[32] & bit1) > 0) {
					lblStateByte33[6].setText(txtStateByte33[6] + " upward");
					directionBarrierMotor = true;
				} else {
					lblStateByte33[6].setText(txtStateByte33[6] + "downward");
					directionBarrierMotor = false;
				}
			}

			if (bit1 == 0x80) {
				if ((selStateBytes[32] & bit1) > 0) {
					lblStateByte33[7].setText(txtStateByte33[7] + " forward");
					directionReserveMotor = true;
				} else {
					lblStateByte33[7].setText(txtStateByte33[7] + "backward");
					directionReserveMotor = false;
				}
			}

			bit1 <<= 1;
		}

		bit1 = 0x01;
		// The bound is txtStateByte33's length, so byte 34 labels are updated only for as many
		// bits as that array has entries.
		for (int i = 0; i < txtStateByte33.length; i++) {

			if (bit1 == 0x01) {
				if ((selStateBytes[33] & bit1) > 0) {
					lblStateByte34[0].setText(txtStateByte34[0]
							+ "overheating");
				} else {
					lblStateByte34[0].setText(txtStateByte34[0] + "Temp. OK");
				}
			}
			if (bit1 == 0x02) {
				if ((selStateBytes[33] & bit1) > 0) {
					lblStateByte34[1].setText(txtStateByte34[1]
							+ "overheating");
				} else {
					lblStateByte34[1].setText(txtStateByte34[1] + "Temp. OK");
				}
			}

			if (bit1 == 0x04) {
				if ((selStateBytes[33] & bit1) > 0) {
					lblStateByte34[2]
							.setText(txtStateByte34[2] + "overheating");
				} else {
					lblStateByte34[2].setText(txtStateByte34[2] + "Temp. OK");
				}
			}

			if (bit1 == 0x08) {
				if ((selStateBytes[33] & bit1) > 0) {
					lblStateByte34[3]
							.setText(txtStateByte34[3] + "overheating");
				} else {
					lblStateByte34[3].setText(txtStateByte34[3] + "Temp. OK");
				}
			}

			if (bit1 == 0x10) {
				if ((selStateBytes[33] & bit1) > 0) {
					lblStateByte34[4].setText(txtStateByte34[4] + "Fuse defect");
				} else {
					lblStateByte34[4].setText(txtStateByte34[4] + "Fuse OK");
				}
			}
			if (bit1 == 0x20) {
				if ((selStateBytes[33] & bit1) > 0) {
					lblStateByte34[5].setText(txtStateByte34[5] + "Fuse defect");
				} else {
					lblStateByte34[5].setText(txtStateByte34[5] + "Fuse OK");
				}
			}
			if (bit1 == 0x40) {
				if ((selStateBytes[33] & bit1) > 0) {
					lblStateByte34[6].setText(txtStateByte34[6] + "Fuse defect");
				} else {
					lblStateByte34[6].setText(txtStateByte34[6] + "Fuse OK");
				}
			}

			if (bit1 == 0x80) {
				if ((selStateBytes[33] & bit1) > 0) {
					lblStateByte34[7].setText(txtStateByte34[7] + " Fuse defect");
				} else {
					lblStateByte34[7].setText(txtStateByte34[7] + "Fuse OK");
				}
			}
			bit1 <<= 1;
		}

		bit1 = 0x01;
		for (int i = 0; i < txtStateByte35.length; i++) {

			// The counter drops by one on every call that sees this bit set. A bit that stays set
			// across several status reads is counted again each time, and nothing keeps the
			// counter from going below zero.
			if (bit1 == 0x80) {
				if ((selStateBytes[34] & bit1) > 0) {
					articleCounter--;
					Integer we = new Integer(articleCounter);
					lblArticleCounter.setText(we.toString());
				}
			}
			if ((selStateBytes[34] & bit1) > 0) {
				lblStateByte35[i].setText(txtStateByte35[i] + "occurred");
			} else {
				lblStateByte35[i].setText(txtStateByte35[i] + "not occurred");
			}
			bit1 <<= 1;
		}

		bit1 = 0x01;
		for (int i = 0; i < txtStateByte36.length; i++) {
			if ((selStateBytes[35] & bit1) > 0) {
				lblStateByte36[i].setText(txtStateByte36[i] + "occurred");
			} else {
				lblStateByte36[i].setText(txtStateByte36[i] + "not occurred");
			}
			bit1 <<= 1;
		}
		// convertErrorCode receives the raw signed byte, including values the switch above skips.
		s = convertErrorCode(selStateBytes[26]);

	}

}
