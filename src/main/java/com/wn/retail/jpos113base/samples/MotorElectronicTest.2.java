package com.wn.retail.jpos113base.samples;

import com.wn.retail.awt.FramePanel;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Frame;
import java.awt.event.ItemListener;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

import jpos.JposConst;
import jpos.JposException;
import jpos.ToneIndicator;
import jpos.events.DirectIOListener;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateListener;

/**
 * Test applet that drives a ToneIndicator control and receives its direct-IO, error, status-update
 * and output-complete events, plus item changes from its checkboxes.
 */
public class MotorElectronicTest extends Applet implements DirectIOListener,
		ErrorListener, StatusUpdateListener, OutputCompleteListener,
		ItemListener {

	private ToneIndicator jposMotorElectronic = new ToneIndicator();

	private MessageWriter out = null;
	private Frame FatherFrame;

	public MotorElectronicTest() {
		// Used when no parent frame exists; FatherFrame then stays null.
		this(null);
	}

	public MotorElectronicTest(Frame Frm) {
		FatherFrame = Frm;
	}



	/**
	 * One text per index, eight in all; keep it the same length as the tooltip array, because the
	 * label and checkbox arrays are sized from this one.
	 */
	String[] txtStateByte6 = { "Timeout motor 1: ", "Timeout motor 2: ",
			"reserved", "reserved", "Autostop motors: ",
			"Reverse stop motor 1: ", "reserved", "Article counter: " };
	String[] txtStateByte6ToolTipText = {
			"<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Timeout motor 1<br>this is the security belt.</font></html>",
			"<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Timeout motor 2<br>this is the item belt.</font></html>",
			"reserved",
			"reserved",
			"<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Autostop motors.</font></html>",
			"<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Reverse stop motor 1<br>this is the security belt.</font></html>",
			"reserved",
			"<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Article counter<br>true if decremented.</font></html>", };
	JLabel[] lblStateByte6 = new JLabel[txtStateByte6.length];
	JLabel[] lblStateByte6Small = new JLabel[txtStateByte6.length];
	JCheckBox[] chkBoxStateByte6 = new JCheckBox[txtStateByte6.length];
	String nameCHKBoxStateByte6 = "chkBoxStateByte6";
	FramePanel pStateByte6;
	FramePanel pStateByte6Small;

	/**
	 * Eight entries, matched by index to txtStateByte7ToolTipText and to the label and checkbox
	 * arrays sized from it.
	 */
	String[] txtStateByte7 = { "Command excecution: ", "-", "reserved",
			"reserved", "reserved", "reserved", "reserved", "reserved" };
	String[] txtStateByte7ToolTipText = {
			"<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Command excecution:<br>busy, aborted or finished.</font></html>",
			"", "reserved", "reserved", "reserved", "reserved", "reserved",
			"reserved", };
	JLabel[] lblStateByte7 = new JLabel[txtStateByte7.length];
	JLabel[] lblStateByte7Small = new JLabel[txtStateByte7.length];
	JCheckBox[] chkBoxStateByte7 = new JCheckBox[txtStateByte7.length];
	String nameCHKBoxStateByte7 = "chkBoxStateByte7";
	FramePanel pStateByte7;
	FramePanel pStateByte7Small;

	String choiceField;

	String choiceField1;

	Button buttonSimpleTestBelt;

	Button buttonClearList;

	Button buttonClearInput;

	Button buttonAbout;

	Button buttonExit;

	JCheckBox showScale;

	JCheckBox jchkboxDeviceEnabled;

	JCheckBox jchkboxFreezeEvents;

	JCheckBox jchkboxAsyncMode;

	JCheckBox jchkboxShowState;

	JCheckBox jchkboxPowerNotify;

	JButton btnOpen;

	JButton btnClose;

	JButton btnClaim;

	JButton btnRelease;

	JButton btnAbout;

	JButton btnExit;

	JButton btnGetProps;

	JButton btnDelay;

	JButton btnStressTest;

	JButton btnReadState;

	JButton btnClearList;

	JButton btnOpenComplete;

	JButton btnResetPower;

	JButton btnReset;

	JButton btnGetControllerId;

	JButton btnIncrementArticleCounter;

	JButton btnDecrementArticleCounter;

	Checkbox chkboxDeviceEnabled;

	Checkbox chkboxFreezeEvents;

	Checkbox chkboxAsyncMode;

	Checkbox chkboxReadLoop;

	Checkbox doorMagnet[] = new Checkbox[3];

	Checkbox ledS[] = new Checkbox[6];

	Checkbox ledSblink[] = new Checkbox[6];

	public void refreshFrameContent() {

		if (this.jposMotorElectronic.getState() == JposConst.JPOS_S_CLOSED) {
			jchkboxDeviceEnabled.setEnabled(true);

		} else {
			jchkboxDeviceEnabled.setEnabled(true);
		}

	}

	/**
	 * Writes "set <text>  to '<flag>'" to the message writer; Text must not be null.
	 */
	public void writeListBox(String Text, boolean flag) {

		// Keep the untouched text, so it is written unchanged when no wrapper marker is found.
		String tmp = Text;
		Text = Text.replaceAll("<br>", " ");

		// strip the HTML wrapper of a tooltip text, if present
		int begin = Text.lastIndexOf("sans-serif'>");
		int end = Text.lastIndexOf("</font></html>");
		// Only a marker found past index 0 counts; "sans-serif'>" is 12 characters, so the
		// substring begins right after it and ends before "</font></html>".
		if (begin > 0) {
			tmp = Text.substring(begin + 12, end);
		}
		out.write("set " + tmp + "  to '" + flag + "'");

	}

	public void writeListBoxError(String Text, boolean flag, JposException je) {
		// Same stripping as writeListBox, but the line also carries the exception text.
		String tmp = Text;
		Text = Text.replaceAll("<br>", " ");

		int begin = Text.lastIndexOf("sans-serif'>");
		int end = Text.lastIndexOf("</font></html>");
		if (begin > 0) {
			tmp = Text.substring(begin + 12, end);
		}
		out.write("*ERROR* cannot call: " + tmp + "  to '" + flag
				+ "' is not OK; " + je);
	}

}
