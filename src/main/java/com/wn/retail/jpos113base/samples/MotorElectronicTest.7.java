package com.wn.retail.jpos113base.samples;

import com.wn.retail.awt.FramePanel;

import java.applet.Applet;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.Array;
import javax.swing.ButtonModel;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;

import jpos.JposException;
import jpos.ToneIndicator;
import jpos.events.DirectIOListener;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateListener;

/**
 * Test applet for the motor electronic device.
 */
public class MotorElectronicTest
    extends Applet
    implements DirectIOListener, ErrorListener, StatusUpdateListener,
    OutputCompleteListener, ItemListener
{

  /** counter how many selections */
  int noSelected = 0;

  /** the JPOS device used to drive the motor electronic */
  private ToneIndicator jposMotorElectronic = new ToneIndicator();

  /** the log writer */
  private MessageWriter out = null;

  /** lock guarding statusUpdateOcurred */
  Object Sync = new Object();

  /** true if status update occured */
  private boolean statusUpdateOcurred = false;

  /**
   * true if the next check box event was caused by setting the check box
   * from code and is to be ignored
   */
  private boolean setCheckboxManually = false;

  /** data array passed to directIO */
  private int[] rq = new int[100];

  /** check boxes for the motor commands */
  JCheckBox[] motorControlPanel =
      (JCheckBox[])Array.newInstance(new JCheckBox().getClass(),motorElectronicCommands.length);

  /** the motor command in the same order of the motorControlPanel checkboxes */
  public static int[] motorArticleCommands = { 7,2,22,5,21,21,22,22,21 };

  /** panel shown or hidden by the last motor check box */
  FramePanel panelScaleWeightNew;

  //AWT EVENT Listener

  /**
   * ActionListener which treats the JCheckbox state change event
   * from all JCheckboxes of the certain JPanels
   */
  ActionListener scharcoActionListener = new ActionListener()
  {
    // Handles user clicks on the "MotorSpecials<n>" boxes. The box number picks both the row in
    // motorArticleCommands and the branch of the switch below.
    public void actionPerformed(ActionEvent e)
    {
      Object src = e.getSource();
      JCheckBox JC = null;
      if(src instanceof JCheckBox)
      {
        JC = (JCheckBox)src;
        ButtonModel mm = JC.getModel();
        boolean newState = mm.isSelected();

        // names are "MotorSpecials<n>", n having one or two digits
        if(  JC != null
            && JC.getName().startsWith("MotorSpecials" ) )
        {

          // One-shot flag: exactly one action event is dropped after it is set, and the flag is
          // cleared before returning.
          if (setCheckboxManually != false)
          {
            setCheckboxManually = false;
            return;
          }

          String no = JC.getName();

          String onOff = "0";
          int len = no.length();
          int i = 1;
          if(len > 14)
          {
            i = 2;
          }
          // The prefix "MotorSpecials" has 13 characters, so a name longer than 14 ends in two
          // digits. "MotorSpecials9" (length 14) yields "9", and "MotorSpecials12" (length 15)
          // yields "12".
          no = no.substring(no.length() - i, no.length());
          // A suffix with non-digit characters makes this throw NumberFormatException.
          int switchNo = (new Integer(no)).intValue();
          if (newState != false)
            onOff = "1";
          else
            onOff = "0";
          // Turns the 1-based suffix into an index, so only suffixes 1 to 9 match the nine table
          // entries. "MotorSpecials3" gives index 2 and command 22; any other number throws
          // ArrayIndexOutOfBoundsException.
          int command = motorArticleCommands[--switchNo];
          writeListBox(
              "set " + motorElectronicCommands[switchNo] + "  to ", newState);
          switch (switchNo)
          {
            //autostop
            case 0:

              onOff = newState != false ? "on" : "off";
              out.write("Autostop motors set to: " + onOff);
              if (newState == false)
              {
                // Turning autostop off sends command 6 instead of the table value 7.
                command = 6;
              }
              try
              {
                jposMotorElectronic.directIO(command, rq, onOff);
              }
              catch (JposException je)
              {
                // On failure the box is unticked again, so its state does not show a command that
                // was rejected.
                JC = motorControlPanel[switchNo];
                JC.setSelected(false);
                writeListBoxError(
                    motorElectronicCommands[switchNo], newState, je);
              }
              break;
              // motor 1
            case 1:

              if (newState != false)
                onOff = "on";
              else
              {
                onOff = "on";
                // Unticking sends command 1 instead of the table value 2.
                command = 1;
              }
              out.write("Motor 1 is " + onOff);
              try
              {
                jposMotorElectronic.directIO(command, rq, onOff);
              }
              catch (JposException je)
              {
                JC = motorControlPanel[switchNo];
                JC.setSelected(false);
                writeListBoxError(
                    motorElectronicCommands[switchNo], newState, je);
              }
              break;
              // switch direction motor 1
            case 2:

              JC = motorControlPanel[1];

              if (newState != false)
              {
                onOff = "backward";
                // The command becomes 3 or 2 only while the motor 1 box is ticked; otherwise the
                // table value for this box, 22, is sent unchanged.
                if(JC.isSelected())
                  command = 3;
              }
              else
              {
                onOff = "forward";
                if(JC.isSelected())
                  command = 2;
              }
              try
              {
                out.write("Switch Motor 1 direction to: " + onOff);
                // The device gets "1" or "0"; onOff only feeds the log text.
                jposMotorElectronic.directIO(command, rq, newState != false ? "1" : "0");
              }
              catch (JposException je)
              {
                // Unlike the on/off boxes, a failed direction change leaves this box as the user
                // set it.
                writeListBoxError(motorElectronicCommands[switchNo],
                                   newState, je);
              }
              break;
              // motor 2
            case 3:

              if (newState != false)
                onOff = "on";
              else
              {
                onOff = "on";
                // Unticking sends command 4 instead of the table value 5.
                command = 4;
              }
              out.write("Motor 2 is " + onOff);
              try
              {
                jposMotorElectronic.directIO(command, rq, onOff);
              }
              catch (JposException je)
              {
                JC = motorControlPanel[switchNo];
                JC.setSelected(false);
                writeListBoxError(
                    motorElectronicCommands[switchNo], newState, je);
              }
              break;
              // motor 2 on, then motor 1 on
            case 4:

              onOff = "1";

              ButtonModel bm = JC.getModel();
              // setSelected does not fire an ActionEvent, so the programmatic changes in this
              // switch never re-enter this listener.
              bm.setSelected(false);

              try
              {
                out.write("Switch Motor 2 'on'");
                // Cases 4 and 5 send the literal codes 5, 2 and 3 with a null string; the table
                // value in command is not used.
                jposMotorElectronic.directIO(
                    5, rq, null);
                // Box 4 stays ticked while the sequence runs and is cleared only after the second
                // command succeeds. If command 5 throws, JC still holds the source box, so the
                // later setSelected(false) acts on that box instead.
                JC = motorControlPanel[4];
                JC.setSelected(true);
              }
              catch (JposException je)
              {
                writeListBoxError(motorElectronicCommands[switchNo],
                                   newState, je);
              }

              try
              {
                // A fixed 600 ms pause between the two commands. It runs on the thread that
                // delivered the event, which stays blocked for the whole pause.
                Thread.sleep(600);
              }
              catch (InterruptedException ie)
              {}

              //motor 1 on
              try
              {
                out.write("Switch Motor 1 'on'");

                jposMotorElectronic.directIO(2, rq, null);
                JC.setSelected(false);
                JC = motorControlPanel[3];
                JC.setSelected(true);
              }
              catch (JposException je)
              {
                writeListBoxError(motorElectronicCommands[switchNo],
                                   newState, je);
              }
              break;
              // motor 2 forward on, then motor 1 backward on
            case 5:

              bm = JC.getModel();
              bm.setSelected(false);

              onOff = "1";

              try
              {
                out.write("Switch Motor 2 forward on");
                jposMotorElectronic.directIO(
                    5, rq, null);
                JC = motorControlPanel[4];
                JC.setSelected(true);
              }
              catch (JposException je)
              {
                writeListBoxError(motorElectronicCommands[switchNo],
                                   newState, je);
              }

              try
              {
                Thread.sleep(600);
              }
              catch (InterruptedException ie)
              {}

              //give a status update some more time if none came yet
              synchronized (Sync)
              {
                // The lock is held through the extra wait. Each step waits 600 ms, plus another
                // 600 ms when no status update has been recorded, so this case can block for up to
                // 2400 ms.
                if(!statusUpdateOcurred)
                {
                  try
                  {
                    Thread.sleep(600);
                  }
                  catch (InterruptedException ie)
                  {}
                }
                // Cleared in every path so the next step only sees a status update that arrives
                // after this point.
                statusUpdateOcurred = false;
              }

              //motor 1 backward on
              try
              {
                out.write("Switch Motor 1 backward on");
                jposMotorElectronic.directIO(
                    3, rq, null);
                // After command 3 succeeds, boxes 2, 3 and 4 are all left ticked.
                JC = motorControlPanel[2];
                JC.setSelected(true);
                JC = motorControlPanel[3];
                JC.setSelected(true);
              }
              catch (JposException je)
              {
                writeListBoxError(motorElectronicCommands[switchNo],
                                   newState, je);
              }

              try
              {
                Thread.sleep(600);
              }
              catch (InterruptedException ie)
              {}

              synchronized (Sync)
              {
                if(!statusUpdateOcurred)
                {
                  try
                  {
                    Thread.sleep(600);
                  }
                  catch (InterruptedException ie)
                  {}
                }
                statusUpdateOcurred = false;
              }
              break;

            case 6:
              bm = JC.getModel();

              onOff = "";
              out.write("Article OK counter reset");
              try
              {
                jposMotorElectronic.directIO(14, rq, onOff);
              }
              catch (JposException je)
              {
                writeListBoxError(motorElectronicCommands[switchNo],
                                   newState, je);
              }
              // The box is cleared after the reset whether or not directIO threw, so it behaves
              // like a push button.
              bm.setSelected(false);
              break;
            case 7:

              out.write("Uncorrect Command to generate an ErrorEvent");
              try
              {
                jposMotorElectronic.directIO(22, rq, onOff);
              }
              catch (JposException je)
              {
                writeListBoxError(motorElectronicCommands[switchNo],
                                   newState, je);
              }
              // Cleared in every path, like the counter reset box.
              JC.setSelected(false);
              break;
            case 8:
              // Only the panel visibility changes; no directIO call is made.
              panelScaleWeightNew.setVisible(newState);
              break;
          }
        }
      }
    }
  };

  /**
   * ItemListener which treats the JCheckbox state change event
   * from all JCheckboxes of the certain JPanels
   */
  ItemListener scharcoItemListener = new ItemListener()
  {
    // Same handling as the action listener, but driven by item events. There is no
    // setCheckboxManually check, so programmatic changes are acted on as well.
    public void itemStateChanged(ItemEvent e)
    {
      Object src = e.getSource();

      ButtonModel bm = null;
      JCheckBox JC = null;
      JRadioButton JRB = null;
      boolean newState;
      if (src instanceof JRadioButton)
      {
        newState = JRB.isSelected();
      }
      else if(src instanceof JCheckBox)
        {
          JC = (JCheckBox)src;
          bm = JC.getModel();
          newState = bm.isSelected();
        }
        else
          return;

      // Counts every item event that gets this far, including those raised by the setSelected
      // calls below.
      ++noSelected;
      writeListBox(noSelected + ". selected", true);

      // names are "MotorSpecials<n>", n having one or two digits
      if(  JC != null
          && JC.getName().startsWith("MotorSpecials" ) || JRB != null )
      {
        String no = JC.getName();

        String onOff = "0";
        int len = no.length();
        int i = 1;
        if(len > 14)
        {
          i = 2;
        }
        no = no.substring(no.length() - i, no.length());
        int switchNo = (new Integer(no)).intValue();
        // Overwritten by the branches below; only the case 7 command receives this "1"/"0" value.
        onOff = newState != false ? "1" : "0";
        int command = motorArticleCommands[--switchNo];
        writeListBox(
            "set " + motorElectronicCommands[switchNo] + "  to ", newState);
        switch (switchNo)
        {
          //autostop
          case 0:

            onOff = newState != false ? "on" : "off";
            out.write("Autostop motors set to: " + onOff);
            if (newState == false)
            {
              command = 6;
            }
            try
            {
              // Autostop on sends 7 with "on", and off sends 6 with "off".
              jposMotorElectronic.directIO(command, rq, onOff);
            }
            catch (JposException je)
            {
              JC = motorControlPanel[switchNo];
              JC.setSelected(false);
              writeListBoxError(
                  motorElectronicCommands[switchNo], newState, je);
            }
            break;
            // motor 1
          case 1:

            if (newState != false)
              onOff = "on";
            else
            {
              onOff = "on";
              command = 1;
            }
            out.write("Motor 1 is " + onOff);
            try
            {
              jposMotorElectronic.directIO(command, rq, onOff);
            }
            catch (JposException je)
            {
              JC = motorControlPanel[switchNo];
              JC.setSelected(false);
              writeListBoxError(
                  motorElectronicCommands[switchNo], newState, je);
            }
            break;
            // switch direction motor 1
          case 2:

            JC = motorControlPanel[1];

            if (newState != false)
            {
              onOff = "backward";
              if(JC.isSelected())
                command = 3;
            }
            else
            {
              onOff = "forward";
              if(JC.isSelected())
                command = 2;
            }
            try
            {
              out.write("Switch Motor 1 direction to: " + onOff);
              jposMotorElectronic.directIO(command, rq, newState != false ? "1" : "0");
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo],
                                 newState, je);
            }
            break;
            // motor 2
          case 3:

            if (newState != false)
              onOff = "on";
            else
            {
              onOff = "on";
              command = 4;
            }
            out.write("Motor 2 is " + onOff);
            try
            {
              jposMotorElectronic.directIO(command, rq, onOff);
            }
            catch (JposException je)
            {
              JC = motorControlPanel[switchNo];
              JC.setSelected(false);
              writeListBoxError(
                  motorElectronicCommands[switchNo], newState, je);
            }
            break;
            // motor 2 on, then motor 1 on
          case 4:

            onOff = "1";

            bm = JC.getModel();
            // setSelected fires an ItemEvent at once whenever the state really changes. Each
            // setSelected in this switch therefore runs this listener again for that box wherever
            // it is registered, raising noSelected and possibly sending that box's command.
            bm.setSelected(false);

            try
            {
              out.write("Switch Motor 2 'on'");
              jposMotorElectronic.directIO(
                  5, rq, null);
              JC = motorControlPanel[4];
              JC.setSelected(true);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo],
                                 newState, je);
            }

            try
            {
              Thread.sleep(600);
            }
            catch (InterruptedException ie)
            {}

            //motor 1 on
            try
            {
              out.write("Switch Motor 1 'on'");

              jposMotorElectronic.directIO(2, rq, null);
              // JC now refers to box 4, which is unticked here before box 3 is ticked.
              JC.setSelected(false);
              JC = motorControlPanel[3];
              JC.setSelected(true);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo],
                                 newState, je);
            }
            break;
            // motor 2 forward on, then motor 1 backward on
          case 5:

            bm = JC.getModel();
            bm.setSelected(false);

            onOff = "1";

            try
            {
              out.write("Switch Motor 2 forward on");
              jposMotorElectronic.directIO(
                  5, rq, null);
              JC = motorControlPanel[4];
              JC.setSelected(true);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo],
                                 newState, je);
            }

            try
            {
              Thread.sleep(600);
            }
            catch (InterruptedException ie)
            {}

            //give a status update some more time if none came yet
            synchronized (Sync)
            {
              if(!statusUpdateOcurred)
              {
                try
                {
                  Thread.sleep(600);
                }
                catch (InterruptedException ie)
                {}
              }
              statusUpdateOcurred = false;
            }

            //motor 1 backward on
            try
            {
              out.write("Switch Motor 1 backward on");
              jposMotorElectronic.directIO(
                  3, rq, null);
              JC = motorControlPanel[2];
              JC.setSelected(true);
              JC = motorControlPanel[3];
              JC.setSelected(true);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo],
                                 newState, je);
            }

            try
            {
              Thread.sleep(600);
            }
            catch (InterruptedException ie)
            {}

            // Second wait of the same kind, after command 3, before the case returns.
            synchronized (Sync)
            {
              if(!statusUpdateOcurred)
              {
                try
                {
                  Thread.sleep(600);
                }
                catch (InterruptedException ie)
                {}
              }
              statusUpdateOcurred = false;
            }
            break;

          case 6:
            bm = JC.getModel();

            onOff = "";
            out.write("Article OK counter reset");
            try
            {
              jposMotorElectronic.directIO(14, rq, onOff);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo],
                                 newState, je);
            }
            bm.setSelected(false);
            break;
          case 7:

            out.write("Uncorrect Command to generate an ErrorEvent");
            try
            {
              jposMotorElectronic.directIO(22, rq, onOff);
            }
            catch (JposException je)
            {
              writeListBoxError(motorElectronicCommands[switchNo],
                                 newState, je);
            }
            JC.setSelected(false);
            break;
          case 8:
            panelScaleWeightNew.setVisible(newState);
            break;
        }
      }
    }
  };

}
