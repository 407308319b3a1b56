package com.wn.retail.jpos113base.samples;

import java.applet.Applet;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jpos.JposException;
import jpos.ToneIndicator;
import jpos.events.DirectIOListener;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateListener;

/**
 * Test applet for a ToneIndicator. Each spinner change is pushed to the device as it happens, and
 * failures are reported through out instead of being thrown.
 */
public class SpecialElectronicTest extends Applet implements DirectIOListener,
		ErrorListener, StatusUpdateListener, OutputCompleteListener,
		ItemListener, ActionListener, ChangeListener {

	/**
	 * Every listener sets properties on this one instance, created when the applet is constructed.
	 */
	ToneIndicator jposToneIndicator = new ToneIndicator();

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

	private JFormattedTextField ftfDurationValue = null;
	private JFormattedTextField ftfVolumeValue = null;
	private JFormattedTextField ftfPitchValue = null;
	private JFormattedTextField ftfInterToneWaitValue = null;

	private JFormattedTextField ftfInterSoundWaitValue = null;
	private JFormattedTextField ftfNumberOfCyclesValue = null;
	private JFormattedTextField ftfAutostopDelayValue = null;

	/**
	 * These fields hold the last value taken from each spinner. They are 0 until that spinner
	 * first changes.
	 */
	private int myVolume1 = 0;
	private int myFrequency1 = 0;
	private int myDuration1 = 0;
	private int myInterToneWait = 0;

	private int myVolume2 = 0;
	private int myFrequency2 = 0;
	private int myDuration2 = 0;
	private int myNumberOfCycles = 0;

	private int myInterSoundWait = 0;

	/**
	 * writeError is called on every failed setter, so out has to be set before any spinner can
	 * fire a change.
	 */
	private MessageWriter out = null;

	/**
	 * Maps a pitch spinner code (1..8) to a readable description.
	 *
	 * @param frequency the pitch code
	 * @return the description, or null for an unknown code
	 */
	private String getHertz(int frequency) {
		String s = null;
		switch (frequency) {
		case 1:
			s = "single tone 660 Hz";
			break;
		case 2:
			s = "single tone 832 Hz";
			break;
		case 3:
			s = "single tone 880 Hz";
			break;
		case 4:
			s = "single tone 1041 Hz";
			break;
		case 5:
			s = "single tone 1179 Hz";
			break;
		case 6:
			s = "double tone 697 HZ + 1209 Hz";
			break;
		case 7:
			s = "double tone 852 HZ + 1209 Hz";
			break;
		case 8:
			s = "double tone 941 HZ + 1633 Hz";
			break;
		default:
			break;
		}
		return s;
	}

	/**
	 * Maps a pitch spinner code (1..8) to the pitch value passed to the
	 * tone indicator.
	 *
	 * @param frequency the pitch code
	 * @return the pitch value, or 0 for an unknown code
	 */
	private int getFrequency(int frequency) {
		int f = 0;
		switch (frequency) {
		case 1:
			f = 660;
			break;
		case 2:
			f = 832;
			break;
		case 3:
			f = 880;
			break;
		case 4:
			f = 1041;
			break;
		case 5:
			f = 1179;
			break;
		case 6:
			f = 1209;
			break;
		case 7:
			f = 1209;
			break;
		case 8:
			f = 1209;
			break;
		default:
			break;
		}
		return f;
	}

	/**
	 * Dispatches on the spinner name. The names "Duration1", "Volume1", "Pitch1", "interToneWait",
	 * "interSoundWait" and "numberOfCycles" must match the names set on the spinners exactly,
	 * including case.
	 */
	ChangeListener tone1StateChanged = new ChangeListener() {
		public void stateChanged(ChangeEvent e) {
			JSpinner sourceSpinner = null;						// The event source
			try {
				// A source that is not a JSpinner leaves sourceSpinner null, so none of the
				// branches below run.
				sourceSpinner = (JSpinner) e.getSource();
			} catch (ClassCastException e1) {
				// Ignore and leave null
			}
			// Every spinner registered with this listener needs a name, because getName() is
			// dereferenced here. A spinner whose name matches none of the branches is ignored.
			if ((sourceSpinner != null) && (sourceSpinner.getName()
					.equals("Duration1")))
			{
				// The editor must be a JSpinner.DefaultEditor, as the number editor of a plain
				// numeric spinner is. The text field reference is shared with the other spinner
				// listeners, and only its null check gates reading the value.
				ftfDurationValue = ((JSpinner.DefaultEditor) sourceSpinner
						.getEditor()).getTextField();
				if (ftfDurationValue != null) {
					// The value is read from the duration1Spinner field, not from the event
					// source. So the spinner named "Duration1" must be the one stored in that
					// field. Its model must also hold Integer values, or the cast below throws.
					Object o = duration1Spinner.getValue();
					Integer value = (Integer) o;
					myDuration1 = value.intValue();
					try {
						// myDuration1 keeps the new value even when the device rejects it. The
						// error is only reported.
						jposToneIndicator.setTone1Duration(myDuration1);
					} catch (JposException je) {
						out.writeError("set Tone Duration1 failed", je);
					}
				} else {									// Set the default value
					// With no text field, 0 is still sent to the device, not just stored.
					myDuration1 = 0;
					try {
						jposToneIndicator.setTone1Duration(myDuration1);
					} catch (JposException je) {
						out.writeError("set Tone Duration1 failed", je);
					}
				}
			} else
				if ((sourceSpinner != null) && (sourceSpinner.getName()
						.equals("Volume1")))
			{
				ftfVolumeValue = ((JSpinner.DefaultEditor) sourceSpinner
						.getEditor()).getTextField();
				if (ftfVolumeValue != null) {
					Object o = volume1Spinner.getValue();
					Integer value = (Integer) o;
					myVolume1 = value.intValue();
					try {
						jposToneIndicator.setTone1Volume(myVolume1);
					} catch (JposException je) {
						out.writeError("set Tone1 Volume1 failed", je);
					}
				} else {									// Set the default value
					myVolume1 = 0;
					try {
						jposToneIndicator.setTone1Volume(myVolume1);
					} catch (JposException je) {
						out.writeError("set Tone Volume1 failed", je);
					}
				}
			} else
				if ((sourceSpinner != null) && (sourceSpinner.getName()
						.equals("Pitch1")))
			{
				ftfPitchValue = ((JSpinner.DefaultEditor) sourceSpinner
						.getEditor()).getTextField();
				if (ftfPitchValue != null) {
					Object o = pitch1Spinner.getValue();
					Integer value = (Integer) o;
					myFrequency1 = value.intValue();
					// Hz must be taken from the spinner code before the next line replaces it with
					// the pitch value. getHertz only knows the codes 1 to 8. For example, code 4
					// gives "single tone 1041 Hz" and then pitch 1041. A code outside 1 to 8 gives
					// a tooltip reading "null" and sends pitch 0.
					String Hz = getHertz(myFrequency1);
					myFrequency1 = getFrequency(myFrequency1);
					// The leading <html> makes Swing render the markup in the tooltip.
					sourceSpinner.setToolTipText(
							"<html><font face='Arial, Helvetica, sans-serif'>" +
									"The frequency is: " + Hz + "</font></html>");

					try {
						jposToneIndicator.setTone1Pitch(myFrequency1);
					} catch (JposException je) {
						out.writeError("set Tone1 Pitch1 failed", je);
					}
				} else {									// Set the default value
					myFrequency1 = 0;
					try {
						jposToneIndicator.setTone1Pitch(myFrequency1);
					} catch (JposException je) {
						out.writeError("set Tone1 Pitch1 failed", je);
					}
				}
			} else
				if ((sourceSpinner != null) && (sourceSpinner.getName()
						.equals("interToneWait")))
			{
				ftfInterToneWaitValue = ((JSpinner.DefaultEditor) sourceSpinner
						.getEditor()).getTextField();
				if (ftfInterToneWaitValue != null) {
					Object o = interToneWaitSpinner.getValue();
					Integer value = (Integer) o;
					myInterToneWait = value.intValue();
					String s = value.toString();
					sourceSpinner.setToolTipText(
							"<html><font face='Arial, Helvetica, sans-serif'>" +
									"pause " +  s + " milliseconds<br>" +
									"between tone-1 and tone-2.<br>" +
									"If a gap is required after tone-2<br>" +
									"but before a repeat of tone-1,<br>" +
									"then set the <b>sound</b> parameter<br>" +
									"<i>interSoundWait</i></font></html>");

					try {
						jposToneIndicator.setInterToneWait(myInterToneWait);
					} catch (JposException je) {
						out.writeError("set interToneWait failed", je);
					}
				} else {									// Set the default value
					myInterToneWait = 0;
					try {
						jposToneIndicator.setInterToneWait(myInterToneWait);
					} catch (JposException je) {
						out.writeError("set interToneWait failed", je);
					}
				}
			} else
				if ((sourceSpinner != null) && (sourceSpinner.getName()
						.equals("interSoundWait")))
			{
				ftfInterSoundWaitValue = ((JSpinner.DefaultEditor) sourceSpinner
						.getEditor()).getTextField();
				if (ftfInterSoundWaitValue != null) {
					Object o = interSoundWaitSpinner.getValue();
					Integer value = (Integer) o;
					myInterSoundWait = value.intValue();
					String s = value.toString();
					sourceSpinner.setToolTipText(
					"<html><font face='Arial, Helvetica, sans-serif'>" +
							"pause " +  s + " milliseconds<br>" +
							"before repeating the tone cycle<br>" +
							"(before playing tone-1 again)</font></html>");

				} else {									// Set the default value
					myInterSoundWait = 0;
				}
			} else
				if ((sourceSpinner != null) && (sourceSpinner.getName()
						.equals("numberOfCycles")))
			{
				ftfNumberOfCyclesValue = ((JSpinner.DefaultEditor) sourceSpinner
						.getEditor()).getTextField();
				if (ftfNumberOfCyclesValue != null) {
					Object o = numberOfCyclesSpinner.getValue();
					Integer value = (Integer) o;
					myNumberOfCycles = value.intValue();
					String s = value.toString();
					sourceSpinner.setToolTipText(
					"<html><font face='Arial, Helvetica, sans-serif'>" +
							"cycle " +  s + " times the<br>" +
							"sound indicator device.<br>" +
							"If a gap is required after tone-2<br>" +
							"but before a repeat of tone-1,<br>" +
							"then set the <b>sound</b> parameter<br>" +
							"<i>interSoundWait</i></font></html>");
				} else {									// Set the default value
					myNumberOfCycles = 0;
				}
			}
		}


	};





	/**
	 * Handles "Duration2", "Volume2" and "Pitch2" the same way as the tone-1 listener does. It
	 * shares the ftf text field references with that listener.
	 */
	ChangeListener tone2StateChanged = new ChangeListener() {
		public void stateChanged(ChangeEvent e) {

			JSpinner sourceSpinner = null;						// The event source

			try {
				sourceSpinner = (JSpinner) e.getSource();
			} catch (ClassCastException e1) {
				// Ignore and leave null
			}

			if ((sourceSpinner != null) && (sourceSpinner.getName()
					.equals("Duration2"))) {
				ftfDurationValue = ((JSpinner.DefaultEditor) sourceSpinner
						.getEditor()).getTextField();
				if (ftfDurationValue != null) {
					Object o = duration2Spinner.getValue();
					Integer value = (Integer) o;
					myDuration2 = value.intValue();
					try {
						jposToneIndicator.setTone2Duration(myDuration2);
					} catch (JposException je) {
						out.writeError("set Tone Duration2 failed", je);
					}
				} else {									// Set the default value
					myDuration2 = 0;
					try {
						jposToneIndicator.setTone2Duration(myDuration2);
					} catch (JposException je) {
						out.writeError("set Tone Duration2 failed", je);
					}
				}
			} else if ((sourceSpinner != null) && (sourceSpinner.getName()
					.equals("Volume2"))) {
				ftfVolumeValue = ((JSpinner.DefaultEditor) sourceSpinner
						.getEditor()).getTextField();
				if (ftfVolumeValue != null) {
					Object o = volume2Spinner.getValue();
					Integer value = (Integer) o;
					myVolume2 = value.intValue();
					try {
						jposToneIndicator.setTone2Volume(myVolume2);
					} catch (JposException je) {
						out.writeError("set Tone Volume2 failed", je);
					}
				} else {									// Set the default value
					myVolume2 = 0;
					try {
						jposToneIndicator.setTone2Volume(myVolume2);
					} catch (JposException je) {
						out.writeError("set Tone Volume2 failed", je);
					}
				}
			} else if ((sourceSpinner != null) && (sourceSpinner.getName()
					.equals("Pitch2"))) {
				ftfPitchValue = ((JSpinner.DefaultEditor) sourceSpinner
						.getEditor()).getTextField();
				if (ftfPitchValue != null) {
					Object o = pitch2Spinner.getValue();
					Integer value = (Integer) o;
					myFrequency2 = value.intValue();
					String Hz = getHertz(myFrequency2);
					myFrequency2 = getFrequency(myFrequency2);
					sourceSpinner.setToolTipText("<html>" +
							"<font face='Arial, Helvetica, sans-serif'>" +
							"The frequency is: " + Hz + "</font></html>");
					try {
						jposToneIndicator.setTone2Pitch(myFrequency2);
					} catch (JposException je) {
						out.writeError("set Tone Pitch2 failed", je);
					}
				} else {									// Set the default value
					myFrequency2 = 0;
					try {
						jposToneIndicator.setTone2Pitch(myFrequency2);
					} catch (JposException je) {
						out.writeError("set Tone Pitch2 failed", je);
					}
				}
			}
		}
	};

	/**
	 * The spinner value object is handed directly to directIO as its object argument, with no data
	 * array. Nothing is stored locally, and nothing is sent when the text field is null.
	 */
	ChangeListener autostopDelayChanged = new ChangeListener() {
		public void stateChanged(ChangeEvent e) {
			JSpinner sourceSpinner = null;						// The event source

			try {
				sourceSpinner = (JSpinner) e.getSource();
			} catch (ClassCastException e1) {
				// Ignore and leave null
			}

			if ((sourceSpinner != null) && (sourceSpinner.getName()
					.equals("autostopDelay")))
			{
				ftfAutostopDelayValue = ((JSpinner.DefaultEditor) sourceSpinner
						.getEditor()).getTextField();
				if (ftfAutostopDelayValue != null) {
					Object o = autostopDelaySpinner.getValue();
					Integer value = (Integer) o;
					try {
						// directIO command 22 sets the autostop delay
						jposToneIndicator.directIO(22, null, o);
					} catch (JposException je) {
						out.writeError("set Autostop delay failed", je);
					}
				}
			}
		}
	};
}
