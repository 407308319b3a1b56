package com.wn.retail.jpos113base.samples;

import java.applet.Applet;
import java.awt.Frame;
import java.awt.List;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.lang.reflect.Array;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.event.ChangeListener;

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

public class SpecialElectronicUSBTest extends Applet implements DirectIOListener,
		ErrorListener, StatusUpdateListener, OutputCompleteListener,
		ItemListener, ActionListener, ChangeListener {

	ToneIndicator jposToneIndicator = new ToneIndicator();

	// weighing platform
	Scale jposScale = new Scale();
	private boolean withScale = false; // do we have a weighing platform
	/**
	 * Receives the scale's read result; only element 0 is read back as the weight.
	 */
	private int[] plastWeight = new int[10]; // last weighed weight (w,
	// stability..)

	private java.awt.Frame FatherFrame;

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
	 * Holds the raw state bytes: filled by directIO 20 or by a direct IO event, and shown in rows
	 * of 24.
	 */
	private byte[] selStateBytes = new byte[64];

	private MessageWriter out = null;

	Object Sync = new Object();

	private boolean statusUpdateOcurred = false;

	private boolean simpleTestMode = false;

	private boolean showState = false;

	private int numberOfStatusUpdateEvents = 0;

	private int numberOfErrorEvents = 0;

	private int numberOfOutputCompleteEvents = 0;

	/**
	 * Status codes that initStates() turns into characters through BaseTable.
	 */
	private int[] rq = new int[100];

	private String selState = null;

	public String openName;

	List stateField;

	JLabel lblScaleWeight;

	String[] iScanTestText = { "Set all lights",
			"Start Motor 2 + Motor 1",
			"Start Motor 2+1 + Article Counter incr." };

	JCheckBox[] iScanTestPanel = (JCheckBox[]) Array.newInstance(
			new JCheckBox().getClass(), iScanTestText.length);

	String[] specialOutputText = { "Pole light red", "Pole light yellow",
			"Pole light green", "Pole light white" };

	JCheckBox[] specialOutputPanel = (JCheckBox[]) Array.newInstance(
			new JCheckBox().getClass(), specialOutputText.length);

	JCheckBox[] motorControlPanel = (JCheckBox[]) Array.newInstance(
			new JCheckBox().getClass(), motorSpecialText.length);

	String[] textState14_17 = { "SOP Switch: ", "E.Power: ",
			"E.Power state: ", "Push Button: " };

	String[] textState18_21 = { "In Contact 1: ", "In Contact 2: ",
			"In Contact 3: ", "In Contact 4: " };

	String[] textState22_25 = { "Door Contact 1: ", "Door Contact 2: ",
			"Door Contact 3: ", "Ready Indicator: " };

	String[] textState26_29 = { "Relay 1: ", "Relay 2: ", "Relay 3: ",
			"Relay 4: " };

	String[] textState30_34 = { "Monitor: ", "Logo: ", "Sensor: ",
			"Heating: ", "Remote SW: " };

	String[] textState35_38 = { "Firmware Release: ", "/" };

	String[] textState39_40 = { "Reserve replay 1: ", "Reserve replay 2: " };

	String[] textState41_42 = { "Power failure last: ",
			"Power failure act.: " };

	String[] textState43_45 = { "State reserve output 1: ",
			"State reserve output 2: ", "State reserve output 3: " };

	JCheckBox jchkboxDeviceEnabled;

	JButton btnSoundImmediate;

	JButton btnSound;

	JButton btnColdReboot;

	JCheckBox[] meiS = (JCheckBox[]) Array.newInstance(
			new JCheckBox().getClass(), 18);

	/**
	 * convert hexadecimal jpos error code into string
	 * 
	 */
	protected String convertErrorCode(byte code) {
		String answer = "";

		switch (code) {
		// The cast makes 0xFF compare as byte -1; codes not listed here return an empty string.
		case (byte) 0xFF:
			answer = "no error";
			break;
		case (byte) 0x01:
			answer = "command is busy";
			break;
		case (byte) 0x02:
			answer = "command is invalid";
			break;
		case (byte) 0x03:
			answer = "command parameter is invalid";
			break;
		case (byte) 0x04:
			answer = "error self test";
			break;
		case (byte) 0x05:
			answer = "write flash error";
			break;
		case (byte) 0x06:
			answer = "load security error";
			break;
		case (byte) 0x07:
			answer = "no transport key loaded";
			break;

		default:
			break;
		}
		return answer;
	}

	/**
	 * map an MEI flash mode name to its one-character device code
	 */
	protected String convertMEIFrequence(String text) {
		String flash = null;
		// No name here is a prefix of another, so the order of these tests does not change the
		// result; unmatched text returns null.
		if (text.startsWith("MEI_FLASH_SYNC_ONE_HALF_HZ")) {
			flash = "1";
		} else if (text.startsWith("MEI_FLASH_SYNC_ONE_HZ")) {
			flash = "2";
		} else if (text.startsWith("MEI_FLASH_SYNC_TWO_HZ")) {
			flash = "3";
		} else if (text.startsWith("MEI_FLASH_SYNC_FOUR_HZ")) {
			flash = "4";
		} else if (text.startsWith("MEI_FLASH_ASYNC_ONE_HALF_HZ")) {
			flash = "5";
		} else if (text.startsWith("MEI_FLASH_ASYNC_ONE_HZ")) {
			flash = "6";
		} else if (text.startsWith("MEI_FLASH_ASYNC_TWO_HZ")) {
			flash = "7";
		} else if (text.startsWith("MEI_FLASH_ASYNC_FOUR_HZ")) {
			flash = "8";
		} else if (text.startsWith("MEI_CONSTANT_ON")) {
			flash = "9";
		} else if (text.startsWith("MEI_CONSTANT_OFF")) {
			flash = "A";
		}

		return flash;
	}

	/**
	 * initialize status of the device, all state information is returned
	 * in the parameter "int[] rq" of write directIO() methods
	 * 
	 */
	protected void initStates() {
		int x = 0;
		String st = "";
		String s = "";

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < rq.length; i++) {
			if (rq[i] > 47 && rq[i] < 123) {
				st = BaseTable[rq[i] - 48];
			}
			sb.append(st);
		}

		x = 0;
		// Buffer index i holds state number i + 1, so indexes 13..15 fill the first three labels
		// of textState14_17.
		for (int i = 13; i < 16; i++) {
			s = sb.substring(i, i + 1);
			if (s.equals("M")) {
				s = "not present";
			} else if (s.equals("O")) {
				// Index 15 is the "E.Power state" entry, where "O" means "not active" rather than
				// "not pressed".
				if (i == 15) {
					s = "not active";
				} else {
					s = "not pressed";
				}
			} else if (s.equals("C")) {
				s = "pressed";
			} else if (s.equals("N")) {
				s = "present";
			} else if (s.equals("R")) {
				s = "with reserve";
			}
			st = textState14_17[x] + s;
			stateField.add(st);
			x++;
		}
		// Index 16 reuses the fourth label of the same array, since the loop above only covered
		// three.
		s = sb.substring(16, 17);
		if (s.equals("A")) {
			s = "pressed";
		} else if (s.equals("O")) {
			s = "not pressed";
		}
		st = textState14_17[3] + s;
		stateField.add(st);

		x = 0;
		for (int i = 17; i < 21; i++) {
			s = sb.substring(i, i + 1);
			if (s.equals("A")) {
				s = "pressed";
			} else if (s.equals("O")) {
				s = "not pressed";
			}
			st = textState18_21[x] + s;
			stateField.add(st);
			x++;
		}

		x = 0;
		for (int i = 21; i < 25; i++) {
			s = sb.substring(i, i + 1);
			if (s.equals("A")) {
				s = "connected";
			} else if (s.equals("O")) {
				s = "not connected";
			}
			st = textState22_25[x] + s;
			stateField.add(st);
			x++;
		}

		x = 0;
		for (int i = 25; i < 29; i++) {
			s = sb.substring(i, i + 1);
			if (s.equals("A")) {
				s = "connected";
			} else if (s.equals("O")) {
				s = "not connected";
			}
			st = textState26_29[x] + s;
			stateField.add(st);
			x++;
		}

		x = 0;
		s = sb.substring(29, 30);
		if (s.equals("A")) {
			s = "switch on";
		} else if (s.equals("O")) {
			s = "switch off";
		} else if (s.equals("D")) {
			s = "switch on permanent";
		}
		st = textState30_34[0] + s;
		stateField.add(st);

		s = sb.substring(30, 31);
		if (s.equals("A")) {
			s = "switch on";
		} else if (s.equals("O")) {
			s = "switch off";
		} else if (s.equals("D")) {
			s = "defectiv";
		}
		st = textState30_34[1] + s;
		stateField.add(st);

		s = sb.substring(31, 32);
		if (s.equals("M")) {
			s = "not present";
		} else if (s.equals("O")) {
			s = "not active";
		} else if (s.equals("A")) {
			s = "active";
		}
		st = textState30_34[2] + s;
		stateField.add(st);

		s = sb.substring(32, 33);
		if (s.equals("M")) {
			s = "not present";
		} else if (s.equals("O")) {
			s = "error";
		} else if (s.equals("A")) {
			s = "OK";
		}
		st = textState30_34[3] + s;
		stateField.add(st);

		s = sb.substring(33, 34);
		if (s.equals("M")) {
			s = "not active";
		} else if (s.equals("G")) {
			s = "active";
		} else if (s.equals("I")) {
			s = "active with M3 signal";
		} else if (s.equals("J")) {
			s = "active with M5 signal";
		}
		st = textState30_34[4] + s;
		stateField.add(st);

		// Two characters for the release, then two after the "/" separator, e.g. "0312" shows as
		// "03/12".
		st = textState35_38[0] + sb.substring(34, 36) + textState35_38[1]
				+ sb.substring(36, 38);
		stateField.add(st);

		x = 0;
		for (int i = 38; i < 40; i++) {
			s = sb.substring(i, i + 1);

			st = textState39_40[x] + s;
			stateField.add(st);
			x++;
		}

		s = sb.substring(40, 41);
		if (s.equals("K")) {
			s = "switch off cold start";
		} else if (s.equals("E")) {
			s = "power off detect";
		}
		st = textState41_42[0] + s;
		stateField.add(st);

		s = sb.substring(41, 42);
		if (s.equals("O")) {
			s = "no power off";
		} else if (s.equals("A")) {
			s = "power off detect";
		}
		st = textState41_42[1] + s;
		stateField.add(st);

		x = 0;
		for (int i = 42; i < 45; i++) {
			s = sb.substring(i, i + 1);
			if (s.equals("A")) {
				s = "connected";
			} else if (s.equals("O")) {
				s = "not connected";
			}
			st = textState43_45[x] + s;
			stateField.add(st);
			x++;
		}

		s = sb.substring(45, 46);
		if (s.equals("M")) {
			s = "from automatic";
		} else if (s.equals("N")) {
			s = "from SEL";
		}
		st = "Power Failure Control: " + s;
		stateField.add(st);

		s = sb.substring(46, 47);
		if (s.equals("O")) {
			s = "without sound";
		} else if (s.equals("A")) {
			s = "with sound";
		}
		st = "Sound State: " + s;
		stateField.add(st);

		s = sb.substring(47, 48);
		if (s.equals("X")) {
			s = "no sound";
		} else {
			// Any letter other than "X" is shown as it stands, as the tone of the last sound.
			s = "last sound=" + sb.substring(47, 48);
		}
		st = "Sound Tone: " + s;
		stateField.add(st);

		s = sb.substring(48, 49);
		if (s.equals("O")) {
			s = "normal mode";
		} else {
			s = "there was a restart";
		}
		st = "State SEL: " + s;
		stateField.add(st);

		st = "Firmware ID: " + sb.substring(49, 50) + sb.substring(50, 51)
				+ sb.substring(51, 52) + sb.substring(52, 53);
		stateField.add(st);

	}

	/**
	 * show about dialog
	 * 
	 */
	public void showAboutDialog() {

		if (FatherFrame != null) {
			AboutDialog aboutDialog = new AboutDialog(FatherFrame,
					"About ....", true);

			String AboutText = "You may use or modify this software, provided the copyright notice\n"
					+ " below is maintained and not changed.\n\n"
					+ " This software is provided in the hope that it will be useful, but WITHOUT\n"
					+ "ANY WARRANTY; without even the implied warranty of MERCHANTIBILITY\n"
					+ "or FITNESS FOR A PARTICULAR PURPOSE.\n\n"
					+ " Copyright (c) by Sample Vendor Corp 2006\n\n";
			aboutDialog.setAboutText(AboutText);
			aboutDialog.build();
			aboutDialog.pack();
			aboutDialog.show();
		}
	}

	/**
	 * utility for converting byte array to visible HEX string
	 */
	protected static String transformFromByteArray(byte[] data, int offset,
			int len) {
		StringBuffer sb = new StringBuffer();
		if (data == null)
			return "<null>";

		// offset + len must not exceed data.length; a null array returns "<null>" before any
		// indexing.
		for (int i = offset; i < offset + len; i++) {
			// Masking to 0..255 keeps negative bytes at two hex digits: byte -1 becomes "ff", not
			// "ffffffff".
			int val = data[i];
			val = val & 0x000000FF;
			String s = Integer.toHexString(val);
			// Pads single digits so that every byte takes three characters, e.g. 0x0A becomes "0a
			// ".
			if (s.length() == 1)
				sb.append("0");
			sb.append(s);
			sb.append(" ");

		}

		return sb.toString();
	}

	public void statusUpdateOccurred(StatusUpdateEvent e) {
		numberOfStatusUpdateEvents++;
		int stateInt = e.getStatus();
		String stateString = null;
		// Values 1..4 map to the names below; anything else is reported as UNKNOWN.
		if (stateInt == 1) {
			stateString = "CLOSED";
		} else if (stateInt == 2) {
			stateString = "IDLE";
		} else if (stateInt == 3) {
			stateString = "BUSY";
		} else if (stateInt == 4) {
			stateString = "HARDWARE ERROR";
		} else if (stateInt == 2) {
			stateString = "new state";
		} else {
			stateString = "UNKNOWN";
		}

		try {

			// Refreshes rq and selStateBytes before they are dumped and shown; on failure, the
			// previous contents are displayed.
			jposToneIndicator.directIO(20, rq, selStateBytes);

		} catch (JposException je) {
			out.writeError("JposException at statusUpdateOccurred: "
					+ stateString, je);
		}
		// The flag is set under Sync so that a thread synchronizing on the same object sees the
		// update.
		synchronized (Sync) {
			statusUpdateOcurred = true;
		}
		if (showState) {
			out.write("statusUpdateOccurred; number of StatusUpdate Events="
					+ numberOfStatusUpdateEvents);

			// Header and value rows line up column by column: 24 bytes per row, 48 in total, out
			// of the 64 held.
			out
					.write("01 02 03 04 05 06 07 08 09 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24");
			out.write(transformFromByteArray(selStateBytes, 0, 24));
			out.write("   ");
			out
					.write("25 26 27 28 29 30 31 32 33 34 35 36 37 38 39 40 41 42 43 44 45 46 47 48");
			out.write(transformFromByteArray(selStateBytes, 24, 24));

		}

		// The same three refresh steps run after a direct IO event, so both event paths leave the
		// display in the same state.
		initPinBoxes();
		initStatesUSB();
		refreshFrameContent();

	}

	public void directIOOccurred(DirectIOEvent e) {
		out.write("directIOOccurred");

		try {

			selState = jposToneIndicator.getCheckHealthText();
			Object o = e.getObject();
			// Copies the first 36 bytes of the event object; only JposException is caught here, so
			// a failing copy propagates to the caller.
			System.arraycopy(o, 0, selStateBytes, 0, 36);
			out
					.write("direct IO Event Object= "
							+ transformFromByteArray(selStateBytes, 0, 36));

		} catch (jpos.JposException e1) {
			e1.printStackTrace();
		}
		initPinBoxes();
		initStatesUSB();
		refreshFrameContent();

	}

	public void outputCompleteOccurred(OutputCompleteEvent e) {
		numberOfOutputCompleteEvents++;

		out.write("OUTPUT COMPLETE EVENT ID= " + e.getOutputID());
		out.write("OUTPUT COMPLETE EVENT SOURCE= " + e.getSource());

		/* For Extended Event Information */
		try {
			out.write("OUTPUT COMPLETE EVENT Text= "
					+ jposToneIndicator.getCheckHealthText());
		} catch (JposException e1) {
			e1.printStackTrace();
		}

		refreshFrameContent();

	}

	public void errorOccurred(ErrorEvent e) {
		numberOfErrorEvents++;

		String errorLocus = "unknown";
		// Loci other than 2 and 3 are reported as "unknown".
		if (e.getErrorLocus() == 2) {
			errorLocus = "Command not valid";

		} else if (e.getErrorLocus() == 3) {
			errorLocus = "Command parameter not valid";

		}

		out.write("error locus= " + errorLocus + " / "
				+ "error Response= " + e.getErrorResponse());

	}

	@Override
	public void init() {
		System.out.println("init() called.");

		openName = "WN_SpecialElectronicUSB";
		// OPENNAME overrides the default logical device name.
		String s = getParameter("OPENNAME");
		if (s != null)
			openName = s;

		s = getParameter("SIMPLETESTMODE");
		if (s != null) {
			// "1" or "on" in any case turns the mode on; any other value leaves it off.
			if (s.equals("1") || s.equalsIgnoreCase("on"))
				simpleTestMode = true;
		}

		s = getParameter("PORT");
		if (s != null) {
			// The port is written into the entry before the UI is built and before any open uses
			// openName.
			JposEntryAdditionalSettingsPanel.setCOMPortInJposEntry(openName, s);

		}

		buildSwing();

		refreshFrameContent();

	}

	@Override
	public void start() {
		setEnabled(true);

	}

	@Override
	public void stop() {
		// state 1 = closed
		if (jposToneIndicator.getState() != 1) {
			try {
				// A failure to close is ignored, so stopping the applet always continues to
				// disabling it.
				jposToneIndicator.close();

			} catch (JposException e) {
			}
		}

		setEnabled(false);

	}

	@Override
	public void destroy() {
		System.out.println("destroy() called.");
		// state 1 = closed
		if (jposToneIndicator.getState() != 1) {
			try {
				// Same rule as stop(): close only when the device is not already in state 1, and
				// ignore close errors.
				jposToneIndicator.close();

			} catch (JposException e) {
			}
		}
	}

	public String readWeight() {
		// Stays null when there is no weighing platform or the read fails.
		String ret = null;
		if (withScale == true) {
			try {
				// Waits up to 2000 ms; the weight is taken from element 0 of plastWeight.
				jposScale.readWeight(plastWeight, 2000);
				out.write("Scale readWeight() was successful: lastWeight="
						+ plastWeight[0]);
				Integer we = new Integer(plastWeight[0]);
				lblScaleWeight.setText(we.toString());

				ret = we.toString();
			} catch (JposException je) {
				out.writeError("readWeight is not OK", je);
			}
		}
		return ret;
	}

	public void motorOnOff(int motorNumber, String onOff) {

		try {

			jposToneIndicator.directIO(motorNumber, rq, onOff);

		} catch (JposException je) {
			out.writeError("set Motor " + motorNumber + " on is not OK", je);

		}

	}

	public void motor1Direction(String direction) {
		try {

			jposToneIndicator.directIO(14, rq, direction);

		} catch (JposException je) {
			out.writeError("set Motor 1 direction is not OK", je);

		}
	}

	public void articleCounterReset() {
		try {

			jposToneIndicator.directIO(17, rq, "0");

		} catch (JposException je) {
			out.writeError("Article counter reset is not OK", je);

		}
	}

	public void articleCounterIncrement() {
		try {

			jposToneIndicator.directIO(16, rq, "0");

		} catch (JposException je) {
			out.writeError("Article counter increment is not OK", je);

		}
	}

	public void setMEIs(String no, String state) {
		try {

			jposToneIndicator.directIO(11, rq, no + state);

		} catch (JposException je) {
			out.writeError("set MEIs " + no + " to " + state + " is not OK",
					je);
		}
	}

	public void setPoleLight(int no, String state) {
		try {

			jposToneIndicator.directIO(no, rq, state);

		} catch (JposException je) {
			out.writeError("set Pole Ligh " + no + " to " + state
					+ " is not OK", je);
		}
	}

	private void disableGUI() {

		// meiS entries may still be null and are skipped; the bound of 18 matches the size of
		// meiS.
		JCheckBox[] cbox = (JCheckBox[]) Array.newInstance(
				new JCheckBox().getClass(), 18);

		for (int i = 0; i < 18; i++) {
			if (meiS[i] != null) {
				cbox[i] = meiS[i];
				cbox[i].setEnabled(false);
				cbox[i].repaint();
			}
		}

		JCheckBox jcb = null;

		// Set enabled to false
		jcb = jchkboxDeviceEnabled;
		jcb.setSelected(false);

		// Disables all other Buttons except Enabled Button, since the
		// device is not enabled
		for (int i = 0; i < specialOutputText.length; i++) {
			jcb = specialOutputPanel[i];

			jcb.setEnabled(false);
		}

		for (int i = 0; i < motorSpecialText.length; i++) {
			jcb = motorControlPanel[i];

			jcb.setEnabled(false);
		}
		for (int i = 0; i < iScanTestText.length; i++) {
			jcb = iScanTestPanel[i];

			jcb.setEnabled(false);
		}

		jcb.setEnabled(true);

		// Spinners and buttons must already be built, because they are used here without a null
		// check.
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
	 * Close Device
	 */
	private void closeSEL() {
		try {

			// close
			out.write("Close : '" + openName + "'");

			// release
			jposToneIndicator.release();

			// disable before closing
			setEnabled(false);

			// The device is released before it is closed.
			jposToneIndicator.close();

			setOpened(false);

		} catch (JposException je) {
			out.writeError("open", openName, je);
			// The display is marked closed even when release or close fails.
			setOpened(false);
		}
	}

}
