package com.wn.retail.jpos113base.samples;

import java.applet.Applet;
import java.awt.GridBagConstraints;
import java.awt.Insets;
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

public class SpecialElectronicUSBTest extends Applet
    implements DirectIOListener,
               ErrorListener,
               StatusUpdateListener,
               OutputCompleteListener,
               ItemListener,
               ActionListener,
               ChangeListener
{

	/**
	 * All listeners write to this single ToneIndicator instance, so the order in which the user
	 * changes settings is the order they reach the device.
	 */
	ToneIndicator jposToneIndicator = new ToneIndicator();
/**
 * Builds constraints for one grid cell with a 1-pixel inset on every side. All other constraints
 * keep the GridBagConstraints defaults.
 */
private GridBagConstraints makegbc(int x, int y, int width, int height)
	{
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = width;
		gbc.gridheight = height;
		gbc.insets = new Insets(1, 1, 1, 1);
		return gbc;
	}

	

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
	 * These fields mirror the last value taken from each spinner, or 0 if its text field was
	 * missing.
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
	private int myAutostopDelayTime = 0;

	private MessageWriter out = null;


	/**
	 * Maps the pitch spinner's index (1 to 8) to a readable tone description for the tooltip. Any
	 * other value returns null, and the tooltip then reads "The frequency is: null".
	 */
	private String getHertz(int frequency)
	{
		String s = null;
		switch (frequency)
		{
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

	ChangeListener tone1StateChanged = new ChangeListener()
	{
		public void stateChanged(final ChangeEvent e)
		{
			// If the event source is not a JSpinner, the cast fails, sourceSpinner stays null and
			// the event is ignored.
			JSpinner sourceSpinner = null;
			try
			{
				sourceSpinner = (JSpinner) e.getSource();
			} catch (ClassCastException e1)
			{
			}

			// The branches dispatch on the component name, so each spinner must be given exactly
			// one of these names. Each branch reads its value from the named field rather than
			// from sourceSpinner, so that field must hold the same spinner.
			if ((sourceSpinner != null) && sourceSpinner.getName().equals("Duration1"))
			{
				// This assumes the spinner uses a JSpinner.DefaultEditor. The shared ftf fields
				// end up holding the text field of whichever spinner fired last, including
				// spinners handled by the tone-2 listener.
				ftfDurationValue = ((JSpinner.DefaultEditor) sourceSpinner.getEditor()).getTextField();
				if (ftfDurationValue != null)
				{
					final Object o = duration1Spinner.getValue();
					// The spinner model must produce Integer values, or this cast throws
					// ClassCastException.
					final Integer value = (Integer) o;
					myDuration1 = value.intValue();
					try
					{
						jposToneIndicator.setTone1Duration(myDuration1);
					} catch (final JposException je)
					{
						// out must be assigned before any listener can fire, because every failed
						// setter reports through it.
						out.writeError("set Tone Duration1 failed", je);
					}
				} else
				{
					// With no editor text field, the value falls back to 0, and that 0 is still
					// written to the device.
					myDuration1 = 0;
					try
					{
						jposToneIndicator.setTone1Duration(myDuration1);
					} catch (final JposException je)
					{
						out.writeError("set Tone Duration1 failed", je);
					}
				}
			} else if ((sourceSpinner != null) && sourceSpinner.getName().equals("Volume1"))
			{
				ftfVolumeValue = ((JSpinner.DefaultEditor) sourceSpinner.getEditor()).getTextField();
				if (ftfVolumeValue != null)
				{
					final Object o = volume1Spinner.getValue();
					final Integer value = (Integer) o;
					myVolume1 = value.intValue();
					try
					{
						jposToneIndicator.setTone1Volume(myVolume1);
					} catch (final JposException je)
					{
						out.writeError("set Tone1 Volume1 failed", je);
					}
				} else
				{
					myVolume1 = 0;
					try
					{
						jposToneIndicator.setTone1Volume(myVolume1);
					} catch (final JposException je)
					{
						out.writeError("set Tone Volume1 failed", je);
					}
				}
			} else if ((sourceSpinner != null) && sourceSpinner.getName().equals("Pitch1"))
			{
				ftfPitchValue = ((JSpinner.DefaultEditor) sourceSpinner.getEditor()).getTextField();
				if (ftfPitchValue != null)
				{
					final Object o = pitch1Spinner.getValue();
					final Integer value = (Integer) o;
					myFrequency1 = value.intValue();
					final String Hz = getHertz(myFrequency1);
					sourceSpinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>The frequency is: " + Hz + "</font></html>");
					try
					{
						jposToneIndicator.setTone1Pitch(myFrequency1);
					} catch (final JposException je)
					{
						out.writeError("set Tone1 Pitch1 failed", je);
					}
				} else
				{
					myFrequency1 = 0;
					try
					{
						jposToneIndicator.setTone1Pitch(myFrequency1);
					} catch (final JposException je)
					{
						out.writeError("set Tone1 Pitch1 failed", je);
					}
				}
			} else if ((sourceSpinner != null) && sourceSpinner.getName().equals("interToneWait"))
			{
				ftfInterToneWaitValue = ((JSpinner.DefaultEditor) sourceSpinner.getEditor()).getTextField();
				if (ftfInterToneWaitValue != null)
				{
					final Object o = interToneWaitSpinner.getValue();
					final Integer value = (Integer) o;
					myInterToneWait = value.intValue();
					final String s = value.toString();
					sourceSpinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>pause " + s + " milliseconds<br>" + "between tone-1 and tone-2.<br>" + "If a gap is required after tone-2<br>" + "but before a repeat of tone-1,<br>"
					        + "then set the <b>sound</b> parameter<br>" + "<i>interSoundWait</i></font></html>");
					try
					{
						jposToneIndicator.setInterToneWait(myInterToneWait);
					} catch (final JposException je)
					{
						out.writeError("set interToneWait failed", je);
					}
				} else
				{
					myInterToneWait = 0;
					try
					{
						jposToneIndicator.setInterToneWait(myInterToneWait);
					} catch (final JposException je)
					{
						out.writeError("set interToneWait failed", je);
					}
				}
			} else if ((sourceSpinner != null) && sourceSpinner.getName().equals("interSoundWait"))
			{
				ftfInterSoundWaitValue = ((JSpinner.DefaultEditor) sourceSpinner.getEditor()).getTextField();
				if (ftfInterSoundWaitValue != null)
				{
					final Object o = interSoundWaitSpinner.getValue();
					final Integer value = (Integer) o;
					// The inter-sound wait is only kept in this field. No device property is set
					// here, so it takes effect only where myInterSoundWait is read later.
					myInterSoundWait = value.intValue();
					final String s = value.toString();
					sourceSpinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>pause " + s + " milliseconds<br>" + "before repeating the tone cycle<br>" + "(before playing tone-1 again)</font></html>");
				} else
				{
					myInterSoundWait = 0;
				}
			} else if ((sourceSpinner != null) && sourceSpinner.getName().equals("numberOfCycles"))
			{
				ftfNumberOfCyclesValue = ((JSpinner.DefaultEditor) sourceSpinner.getEditor()).getTextField();
				if (ftfNumberOfCyclesValue != null)
				{
					final Object o = numberOfCyclesSpinner.getValue();
					final Integer value = (Integer) o;
					// The cycle count is only kept in this field, the same as the inter-sound
					// wait, and is not sent to the device here.
					myNumberOfCycles = value.intValue();
					final String s = value.toString();
					sourceSpinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>cycle " + s + " times the<br>" + "sound indicator device.<br>" + "If a gap is required after tone-2<br>"
					        + "but before a repeat of tone-1,<br>" + "then set the <b>sound</b> parameter<br>" + "<i>interSoundWait</i></font></html>");
				} else
				{
					myNumberOfCycles = 0;
				}
			}
		}
	};

	/**
	 * Handles the tone-2 spinners the same way tone1StateChanged handles tone 1. Names not listed
	 * here are ignored.
	 */
	ChangeListener tone2StateChanged = new ChangeListener()
	{
		public void stateChanged(final ChangeEvent e)
		{
			JSpinner sourceSpinner = null;
			try
			{
				sourceSpinner = (JSpinner) e.getSource();
			} catch (ClassCastException e1)
			{
			}

			if ((sourceSpinner != null) && sourceSpinner.getName().equals("Duration2"))
			{
				ftfDurationValue = ((JSpinner.DefaultEditor) sourceSpinner.getEditor()).getTextField();
				if (ftfDurationValue != null)
				{
					final Object o = duration2Spinner.getValue();
					final Integer value = (Integer) o;
					myDuration2 = value.intValue();
					try
					{
						jposToneIndicator.setTone2Duration(myDuration2);
					} catch (final JposException je)
					{
						out.writeError("set Tone Duration2 failed", je);
					}
				} else
				{
					myDuration2 = 0;
					try
					{
						jposToneIndicator.setTone2Duration(myDuration2);
					} catch (final JposException je)
					{
						out.writeError("set Tone Duration2 failed", je);
					}
				}
			} else if ((sourceSpinner != null) && sourceSpinner.getName().equals("Volume2"))
			{
				ftfVolumeValue = ((JSpinner.DefaultEditor) sourceSpinner.getEditor()).getTextField();
				if (ftfVolumeValue != null)
				{
					final Object o = volume2Spinner.getValue();
					final Integer value = (Integer) o;
					myVolume2 = value.intValue();
					try
					{
						jposToneIndicator.setTone2Volume(myVolume2);
					} catch (final JposException je)
					{
						out.writeError("set Tone Volume2 failed", je);
					}
				} else
				{
					myVolume2 = 0;
					try
					{
						jposToneIndicator.setTone2Volume(myVolume2);
					} catch (final JposException je)
					{
						out.writeError("set Tone Volume2 failed", je);
					}
				}
			} else if ((sourceSpinner != null) && sourceSpinner.getName().equals("Pitch2"))
			{
				ftfPitchValue = ((JSpinner.DefaultEditor) sourceSpinner.getEditor()).getTextField();
				if (ftfPitchValue != null)
				{
					final Object o = pitch2Spinner.getValue();
					final Integer value = (Integer) o;
					myFrequency2 = value.intValue();
					final String Hz = getHertz(myFrequency2);
					sourceSpinner.setToolTipText("<html><font face='Arial, Helvetica, sans-serif'>The frequency is: " + Hz + "</font></html>");
					try
					{
						jposToneIndicator.setTone2Pitch(myFrequency2);
					} catch (JposException je)
					{
						out.writeError("set Tone Pitch2 failed", je);
					}
				} else
				{
					myFrequency2 = 0;
					try
					{
						jposToneIndicator.setTone2Pitch(myFrequency2);
					} catch (JposException je)
					{
						out.writeError("set Tone Pitch2 failed", je);
					}
				}
			}
		}

	};

	/**
	 * Handles only the spinner named "autostopDelay". Unlike the tone listeners, it has no
	 * fallback to 0.
	 */
	ChangeListener autostopDelayChanged = new ChangeListener()
	{
		public void stateChanged(final ChangeEvent e)
		{
			JSpinner sourceSpinner = null;
			try
			{
				sourceSpinner = (JSpinner) e.getSource();
			} catch (ClassCastException e1)
			{
			}
			if ((sourceSpinner != null) && sourceSpinner.getName().equals("autostopDelay"))
			{
				ftfAutostopDelayValue = ((JSpinner.DefaultEditor) sourceSpinner.getEditor()).getTextField();
				if (ftfAutostopDelayValue != null)
				{
					final Object o = autostopDelaySpinner.getValue();
					final Integer value = (Integer) o;
					myAutostopDelayTime = value.intValue();
					try
					{
						// The autostop delay has no standard ToneIndicator property, so it goes to
						// the device through directIO with the spinner's Integer as the object
						// argument. If the text field is null, nothing is sent and
						// myAutostopDelayTime keeps its previous value.
						jposToneIndicator.directIO(22, null, o);
					} catch (final JposException je)
					{
						out.writeError("set Autostop delay failed", je);
					}
				}
			}
		}

	};	

}
