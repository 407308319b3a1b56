package com.wn.retail.jpos113base.samples;

import com.wn.retail.awt.FramePanel;

import java.applet.Applet;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jpos.JposException;
import jpos.Scale;
import jpos.ToneIndicator;
import jpos.events.DirectIOListener;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateListener;

/**
 * Test applet for the motor electronic. Holds the listeners that drive the
 * motor switches, the security scale and the device and power-notify check
 * boxes, plus the delay spinner handling.
 */
public class MotorElectronicTest extends Applet implements DirectIOListener, ErrorListener, StatusUpdateListener, OutputCompleteListener, ItemListener
{
  /**
   * Counts every radio button and check box action that reaches motorActionListener, including
   * unnamed motor buttons.
   */
  int noSelected = 0;

  //  Jpos device objects
  private ToneIndicator jposMotorElectronic = new ToneIndicator();
  private Scale jposSecurityScale = new Scale();

  private int myDelay = 0;
  private int articleOkCounter = 0;

  //  Text output class
  private MessageWriter out = null;

  Object Sync = new Object();    //  Object used for synchronisazion
  /**
   * Guarded by Sync; the motor sequences read it and reset it to false after each wait.
   */
  private boolean statusUpdateOcurred = false;
  private boolean showState = false;
  private boolean isOpenComplete = false;
  private boolean withScale = false;
  private boolean wasError = false;

  /**
   * Shared data buffer passed to every directIO call; none of the calls shown read it afterwards.
   */
  private int[] rq = new int[100];

  public String openNameScale = "WN_SCALE_METTLER_SPIDER-SW";

  private JSpinner delaySpinner = null;
  private JFormattedTextField ftfDelayValue = null;

  public JRadioButton articleCounterResetTrue;
  public JRadioButton articleCounterResetFalse;
  //  directIO command per "MotorSpecials" radio button
  public static int[] motorCommands =
  	{
      21,
      21,
      20,
      20,
      22,
      22,
      5,
      4,
      21,
      21,
      23,
      6,
      14
    };
  FramePanel panelScaleWeightNew;
  JCheckBox jchkboxDeviceEnabled;
  JCheckBox jchkboxShowState;
  JCheckBox jchkboxPowerNotify;
  JButton btnIncrementArticleCounter;
  JButton btnDecrementArticleCounter;
  //-------------------------------------------------------------------------
  // handle RadioButtons
  //
  ActionListener motorActionListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      Object src = e.getSource();
      JRadioButton JRB = null;
      JCheckBox JC = null;
      boolean newState = true;
      if (src instanceof JRadioButton)
      {
        JRB = (JRadioButton) src;
        newState = JRB.isSelected();
      }
      else if (src instanceof JCheckBox)
      {
        JC = (JCheckBox) src;
        newState = JC.isSelected();
      }
      else return;

      noSelected++;
      // Radio buttons named "MotorSpecials<n>" drive the motor electronic. Every other radio
      // button is counted in noSelected but does nothing.
      if (JRB != null && JRB.getName().startsWith("MotorSpecials"))
      {
        String no = JRB.getName();
        String onOff = "0";
        // "MotorSpecials" has 13 characters, so a name longer than 14 carries a two-digit suffix.
        // For example, "MotorSpecials7" (14 chars) gives "7" and "MotorSpecials12" (15 chars)
        // gives "12". The suffix must be 1 to 13, because it indexes the 13 entries of
        // motorCommands.
        int len = no.length();
        int i   = 1;
        if (len > 14)
        {
          i = 2;
        }
        no = no.substring(no.length() - i, no.length());
        int switchNo  = (new Integer(no)).intValue();
        onOff = (newState ? "1" : "0");
        // The pre-decrement turns the 1-based suffix into the 0-based index. From here on the
        // cases and motorElectronicCommands use that index, so "MotorSpecials1" is case 0.
        int command = motorCommands[--switchNo];
        switch (switchNo)
        {
          // Cases 0 to 5 send a fixed on/off value and ignore the button's new state. Pairs 0/1,
          // 2/3 and 4/5 share commands 21, 20 and 22. Index 5 sends "1" and index 4 sends "0".
          case 0:
            onOff = "1";
            try
            {
              jposMotorElectronic.directIO(command, rq, onOff);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo], newState, je);
            }
            break;
          case 1:
            onOff = "0";
            try
            {
              jposMotorElectronic.directIO(command, rq, onOff);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo], newState, je);
            }
            break;

          case 2:
            onOff = "1";
            try
            {
              jposMotorElectronic.directIO(command, rq, onOff);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo], newState, je);
            }
            break;
          case 3:
            onOff = "0";
            try
            {
              jposMotorElectronic.directIO(command, rq, onOff);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo], newState, je);
            }
            break;
          case 5:
            onOff = "1";
            try
            {
              jposMotorElectronic.directIO(command, rq, onOff);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo], newState, je);
            }
            break;

          case 4:
            onOff = "0";
            try
            {
              jposMotorElectronic.directIO(command, rq, onOff);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo], newState, je);
            }
            break;
          // This case ignores its motorCommands entry and sends the fixed codes 5 and then 3, with
          // no data. Between and after the two steps, the calling thread waits 600 ms, or 1200 ms
          // if no status update was flagged.
          case 8:
            onOff = "1";
            {         //  forward 2
              try
              {
                out.write("Switch Motor 2 forward on");
                jposMotorElectronic.directIO(5, rq, null);
              }
              catch (JposException je)
              {
                writeListBoxError(motorElectronicCommands[switchNo], newState, je);
              }
              try
              {
            	Thread.sleep(600);
              }
              catch (InterruptedException e1)
              {
              }

              // forward 1 -> backward 1
              synchronized (Sync)   //  wait a little longer if no statusUpdateEvent occurred yet
              {
                if (statusUpdateOcurred == false)
                {
                  try
                  {
	            	Thread.sleep(600);
                  }
                  catch (InterruptedException e1)
                  {
                  }
                }
                statusUpdateOcurred = false;
              }
              try
              {
                out.write("Switch Motor 1 backward on");
                jposMotorElectronic.directIO(3, rq, null);
              }
              catch (JposException je)
              {
                writeListBoxError(motorElectronicCommands[switchNo], newState, je);
              }
              try
              {
            	Thread.sleep(600);
              }
              catch (InterruptedException e1)
              {
              }

              synchronized (Sync)   //  wait a little longer if no statusUpdateEvent occurred yet
              {
                if (statusUpdateOcurred == false)
                {
                  try
                  {
                	Thread.sleep(600);
                  }
                  catch (InterruptedException e1)
                  {
                  }
                }
                statusUpdateOcurred = false;
              }
            }
            break;
          // Indices 7 and 9 both send codes 1 and then 4. A failure of the first call does not
          // stop the second.
          case 7:
            try
            {
              out.write("Switch Motor 1 'off'");
              jposMotorElectronic.directIO(1, rq, null);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo], newState, je);
            }
            try
            {
              out.write("Switch Motor 2 'off'");
              jposMotorElectronic.directIO(4, rq, null);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo], newState, je);
            }
            break;
          // Code 5 goes first, then a 600 ms pause, then code 2.
          case 6:
          {
            try
            {
              out.write("Switch Motor 2 'on'");
              jposMotorElectronic.directIO(5, rq, null);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo], newState, je);
            }
            try
            {
              Thread.sleep(600);
            }
            catch (InterruptedException e1)
            {
            }
            try
            {
              out.write("Switch Motor 1 'on'");
              jposMotorElectronic.directIO(2, rq, null);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo], newState, je);
            }
          }
          break;
          case 9:
          {
            try
            {
              out.write("Switch Motor 1 'off'");
              jposMotorElectronic.directIO(1, rq, null);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo], newState, je);
            }
            try
            {
              out.write("Switch Motor 2 'off'");
              jposMotorElectronic.directIO(4, rq, null);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo], newState, je);
            }
          }
          break;
          // Indices 10 and 11 are the only motor cases that pass the button's actual state as "1"
          // or "0".
          case 10:
          {
            //  autostop bit for motor 1 on
            out.write("Autostop motorThread 1 set on");
            try
            {
              jposMotorElectronic.directIO(command, rq, onOff);
            }
            catch (JposException je)
            {
              writeListBoxError("Autostop motorThread 1 set on failed", newState, je);
            }
            break;
          }
          case 11:
          {
            //  autostop bit for both motors off
            out.write("Autostop motors set to off");
            try
            {
              jposMotorElectronic.directIO(command, rq, onOff);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo], newState, je);
            }
            break;
          }
          case 12:
          {
            //	reset article ok counter
            onOff = "";
            out.write("Article OK counter reset");
            // The local counter and the reset radio buttons change only after the device accepts
            // the reset.
            try
            {
              jposMotorElectronic.directIO(command, rq, null);
              articleOkCounter = 0;
              articleCounterResetTrue.setSelected(false);
              articleCounterResetFalse.setSelected(true);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo], newState, je);
            }
            break;
          }
          default:
            break;
        }
      }
      else if (JC != null)         //  security scale
      {
        System.out.println("JC state =" + newState);
        if (newState)
        {
          try
          {
            out.write("Open security scale \"" + openNameScale + "\"");
            jposSecurityScale.open(openNameScale);
            // withScale and the weight panel are set only after open, claim (2000 ms timeout) and
            // enable all succeed. On failure the box is unticked so it matches the device.
            jposSecurityScale.claim(2000);
            jposSecurityScale.setDeviceEnabled(true);
            panelScaleWeightNew.setVisible(true);
            withScale = true;
          }
          catch (JposException je)
          {
            out.writeError("open scale error", openNameScale, je);
            JC.setSelected(false);
          }
        }
        else
        {
          //  close scale
          try
          {
            out.write("Close security scale \"" + openNameScale + "\"");
            jposSecurityScale.close();
          }
          catch (JposException je)
          {
            out.writeError("close scale  error", openNameScale, je);
          }
          panelScaleWeightNew.setVisible(false);
          withScale = false;
        }
      }
    }
  };

  //-------------------------------------------------------------------------

  ItemListener enabledListener = new ItemListener()
  {
    //  item state changed event for controls enabled
    public void itemStateChanged(ItemEvent e)
    {
      Object src = e.getItemSelectable();
      JCheckBox JC = null;

      boolean newState = (e.getStateChange() == ItemEvent.SELECTED);
      if (src instanceof JCheckBox)
      {
        JC = (JCheckBox) src;
      }

      if (JC != null && JC == jchkboxDeviceEnabled)
      {
        // A request to enable while unclaimed after an earlier error is refused, and the tick is
        // undone.
        if (!getDeviceEnabled() && newState && !getClaimed() && wasError)
        {
          jchkboxDeviceEnabled.setSelected(false);
          return;
        }

        // While isOpenComplete is true, the check box changes without any device call.
        if (isOpenComplete)
          return;
        // setSelected(false) in the catch below fires this listener again at once with a deselect
        // event. That nested call ends here and clears wasError.
        if (wasError)
        {
          jchkboxDeviceEnabled.setSelected(false);
          wasError = false;
          return;
        }

        // setDeviceEnabled
        if (getClaimed())
        {
          try
          {
            jposMotorElectronic.setDeviceEnabled(newState);
            out.write("Device Enabled was successfully set to " + newState);
            // This runs for both true and false requests once the device call succeeds.
            setDeviceEnabled(true);
          }
          catch(JposException je)
          {
            out.writeError("setDeviceEnabled", newState, je);
            setDeviceEnabled(false);
            wasError = true;
            JC.setSelected(false);
          }
        }
        // The article counter buttons are enabled only when getDeviceEnabled() reports true.
        if (!getDeviceEnabled()) return;
        initPinBoxes();
      }
      if (JC != null && JC == jchkboxPowerNotify)
        // capability independent property change
      {
        // JavaPOS rejects a PowerNotify change while the device is enabled, so this can fail after
        // enabling.
        int    intVal    = (newState ? 1 : 0);
        String stringVal = (newState ? "JPOS_PN_ENABLED" : "JPOS_PN_DISABLED");
        out.write("calling setPowerNotify(" + stringVal + ")...");
        try
        {
          jposMotorElectronic.setPowerNotify(intVal);
        }
        catch (JposException je)
        {
          out.writeError("setPowerNotify", stringVal, je);
          // The listener is detached while the tick is reverted. Without that, the revert would
          // call setPowerNotify again with the opposite value.
          jchkboxPowerNotify.removeItemListener(enabledListener);
          jchkboxPowerNotify.setSelected(!newState);
          jchkboxPowerNotify.addItemListener(enabledListener);
        }
      }

      // This refresh runs for every check box event, before showState is updated below, so it
      // still sees the old showState.
      refreshFrameContent();

      if (JC != null && JC == jchkboxShowState)
      {
        if (newState)
        {
          showState = true;
        }
        else
        {
          showState = false;
        }
      }
    }
  };

  public void itemStateChanged(ItemEvent e)
  {
    Object src = e.getSource();
    src = e.getItemSelectable();
    Checkbox C = null;
    JCheckBox JC = null;
    if (!(src instanceof Checkbox) &&
        !(src instanceof JCheckBox) &&
        !(src instanceof Checkbox[]) &&
        !(src instanceof JCheckBox[]) &&
        !(src instanceof Choice) 
       )
      return;
    if (src instanceof Checkbox)
      C = (Checkbox) src;
    if (src instanceof JCheckBox)
      JC = (JCheckBox) src;
    if (e.getStateChange() == ItemEvent.SELECTED)
    {
    }
  }

  //-------------------------------------------------------------------------

  ChangeListener delayChanged = new ChangeListener()
  {
    //  spinner listener to activate new delay value
    public void stateChanged(ChangeEvent e)
    {
      JSpinner sourceSpinner = null;
      // Sources that are not a JSpinner are ignored through the swallowed cast exception.
      try{sourceSpinner = (JSpinner) e.getSource();}
      catch(ClassCastException e1){}
      if (sourceSpinner != null && sourceSpinner.getName().equals("delay time"))
      {
        // The editor must be a JSpinner.DefaultEditor, or the cast throws.
        ftfDelayValue = ((JSpinner.DefaultEditor) sourceSpinner.getEditor()).getTextField();
        if (ftfDelayValue != null)
        {
          Object o = delaySpinner.getValue();
          // The spinner model must hold Integer values, or this cast throws.
          Integer value = (Integer) o;
          try
          {
            // The raw spinner value goes to the device as the directIO object argument. myDelay
            // changes only if code 10 is accepted.
            jposMotorElectronic.directIO(10, rq, o);
            myDelay = value.intValue();
            out.write("delay weight taken sensor value = " + myDelay);
          }
          catch (JposException je)
          {
            out.writeError("***set delay weight taken sensor*** failed; ", je);
          }
        }
      }
    }
  };

  //-------------------------------------------------------------------------

  protected void initPinBoxes()
  {
    btnIncrementArticleCounter.setEnabled(true);
    btnDecrementArticleCounter.setEnabled(true);
  }

}
