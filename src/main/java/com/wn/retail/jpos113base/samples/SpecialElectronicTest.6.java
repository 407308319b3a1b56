package com.wn.retail.jpos113base.samples;

import java.applet.Applet;
import java.awt.Frame;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

import jpos.JposConst;
import jpos.JposException;
import jpos.Scale;
import jpos.ToneIndicator;
import jpos.events.DirectIOListener;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateListener;

/**
 * Test applet for the special electronic, driven through the JavaPOS ToneIndicator
 * with an optional scale. The button listener opens, closes, claims and releases the
 * tone indicator, reads state, plays sounds and sends direct I/O commands.
 */
public class SpecialElectronicTest extends Applet implements DirectIOListener, ErrorListener, StatusUpdateListener,
    OutputCompleteListener, ItemListener, ActionListener, ChangeListener {

  // Die JavaPOS-Instanzen:
  ToneIndicator jposToneIndicator = new ToneIndicator();

  // Scale
  Scale jposScale = new Scale();
  /** is electronic scale available in this tesrt */
  private boolean withScale = false;
  /** is scale open */
  private boolean scaleIsOpen = false;

  private Frame FatherFrame;

  /**
   * Tone settings start at 0 and are passed unchanged to the tone setters when a sound is played.
   */
  private int myVolume1 = 0;
  private int myFrequency1 = 0;
  private int myDuration1 = 0;
  private int myVolume2 = 0;
  private int myFrequency2 = 0;
  private int myDuration2 = 0;

  private int myNumberOfCycles = 0;
  private int myInterSoundWait = 0;

  /**
   * 64-byte buffer. Commands 20 and 21 fill it, and command 23 passes it.
   */
  private byte selStateBytes[] = new byte[64];
  private MessageWriter out = null;

  // running test threads
  SpecialElectronicThreadBlinkingLights bl = null;
  SpecialElectronicThreadMotorTests motor = null;

  // Allgemeine Flags:
  private boolean isClaimed = false;

  private int numberOfStatusUpdateEvents = 0;

  /**
   * Passed as the int data argument of every directIO call.
   */
  private int[] rq = new int[100];

  // Komponenten der graphischen Oberfläche:
  java.awt.List Liste;

  // values for green spot test
  public static String greenSpotAddress = "1";
  /**
   * Public and static, so they are shared by all instances. They are read only when the green spot
   * command is sent.
   */
  public static String greenSpotColor = "1";
  public static String greenSpotFrequence = "1";

  // gui panes
  JPanel panelScaleWeight;

  // textfields
  TextField txtfieldOpenName;
  TextField txtfieldNoOfDirectIO;
  TextField txtfieldAddCmd;

  // Buttons:
  JButton btnOpen;
  JButton btnClose;
  JButton btnClaim;
  JButton btnRelease;
  JButton btnAbout;
  JButton btnExit;
  JButton btnGetProps;

  JButton btnReadState;
  JButton btnClearList;
  JButton btnSoundImmediate;
  JButton btnSound;

  JButton btnColdReboot;
  JButton btnExecuteDirectIO;

  JButton btnExecuteSpot;

  /**
   * Handles every button of the applet. The clear-list check is a separate if, and all the other
   * buttons form one else-if chain, so one event runs at most one device action.
   */
  ActionListener cseButtonListener = new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      Object src = e.getSource();
      // Check for existence of button:
      if (!(src instanceof JButton))
        return; // Hmmm, how did the program come to this statement ??? Return
      JButton JC = (JButton) src;

      if (JC == btnClearList) // Clear Listbox
      {
        Liste.removeAll();
      }
      if (JC == btnOpen) // Aktion von "open"
      {
        try {
          jposToneIndicator.open(txtfieldOpenName.getText());
          // The count restarts only on a successful open, so it covers events of the current
          // session.
          numberOfStatusUpdateEvents = 0; // reset count of status update events
          setOpened(true);
        } catch (JposException je) {
          out.writeError("open", txtfieldOpenName.getText(), je);
          setOpened(false);
        }

        if (getOpened()) {
          // read device description and version
          try {
            // read descriptions
            out.write("------------- Open called: -------------");

            out.write("DC Descr    : '" + jposToneIndicator.getDeviceControlDescription());
            out.write("DC Vers     : " + jposToneIndicator.getDeviceControlVersion());
            // Service and physical-device properties are read only when the device left the closed
            // state.
            if (jposToneIndicator.getState() != JposConst.JPOS_S_CLOSED) {
              out.write("DS Descr    : '" + jposToneIndicator.getDeviceServiceDescription());
              out.write("DS DevDescr : '" + jposToneIndicator.getPhysicalDeviceDescription());
              out.write("DS DevName  : '" + jposToneIndicator.getPhysicalDeviceName());
              out.write("DS Vers     : " + jposToneIndicator.getDeviceServiceVersion());
            }

            refreshFrameContent();
          } catch (JposException je) {
            out.writeErrorDescription("getting properties", je);
          }
        }
      } // if open
      else if (JC == btnClose) { // Aktion von "close"
        out.write("Try to close ToneIndicator.");
        try {
          out.write("calling ToneIndicator.clearOutput()");
          // Pending output is cleared before release and close, so queued sounds do not outlive
          // the session.
          jposToneIndicator.clearOutput();
          out.write("Clear Output was successful");
          if (getEnabled()) {
            jposToneIndicator.release();
            setEnabled(false);
            setClaimed(false);
            withScale = false;
            if (withScale) {
              jposScale.release();
              jposScale.close();
              scaleIsOpen = false;
              panelScaleWeight.setVisible(false);
            }
          }
          // Stop running test threads before the device is closed.
          if (motor != null) {
            // Each test thread is stopped and joined before close(). join() blocks the event
            // thread until that thread ends.
            motor.threadShouldFinish = false;
            motor.doStop();
            try {
              motor.join();
            } catch (InterruptedException ie) {
              /* Nothing to do here. */
            }
            motor = null;
          }
          if (bl != null) {
            bl.threadShouldFinish = false;
            bl.doStop();
            try {
              bl.join();
            } catch (InterruptedException ie) {
              /* Nothing to do here. */
            }
            bl = null;
          }

          jposToneIndicator.close();
          out.write("ToneIndicator close() was successful.");
          refreshFrameContent();
          setOpened(false);

          disableGUI();
        } catch (JposException je) {
          out.writeError("close", je);
        }
      } // if close
      else if (JC == btnClaim) { // Aktion von "claim"
        out.write("Try to claim() ToneIndicator.");
        try {
          // Claim waits up to 3000 ms for exclusive access before it throws.
          jposToneIndicator.claim(3000);
          out.write("ToneIndicator claim(3000) was successful.");
          isClaimed = true;
          refreshFrameContent();
        } catch (JposException je) {
          out.writeError("claim", je);
          isClaimed = false;
        }
      } // if claim
      else if (JC == btnRelease) { // Aktion von release
        out.write("Try to release()  ToneIndicator.");
        try {
          // Even when release throws, the test threads below are still stopped and the claimed and
          // enabled flags are still cleared.
          jposToneIndicator.release();
          if (withScale) {
            jposScale.release();
          }
        } catch (JposException je) {
          out.writeError("release", je);
          isClaimed = false;
        }
        if (motor != null) { // motor is running
          motor.threadShouldFinish = false;
          motor.doStop(); // Then stop the thread
          try {
            motor.join();
          } catch (InterruptedException ie) {
            /* Nothing to do here. */
          }
          motor = null;
        }
        if (bl != null) { // Light is running,
          bl.threadShouldFinish = false;
          bl.doStop(); // Then stop the thread
          try {
            bl.join();
          } catch (InterruptedException ie) {
            /* Nothing to do here. */
          }
          bl = null;
        }
        out.write("ToneIndicator release() was successful.");

        setEnabled(false);
        setClaimed(false);

        refreshFrameContent();
        disableGUI();

      } // if release
      else if (JC == btnGetProps) { // Aktion von getProps

        // getProps
        try {
          out.write("Try to get all properties ()  of ToneIndicator .");
          // get values and write out
          out.write("BaseControl Properties and Capabilities:");
          out.write("getDeviceControlDescription:" + jposToneIndicator.getDeviceControlDescription());
          out.write("getDeviceServiceDescription:" + jposToneIndicator.getDeviceServiceDescription());
          out.write("getDeviceServiceVersion:" + jposToneIndicator.getDeviceServiceVersion());
          out.write("getDeviceControlVersion:" + jposToneIndicator.getDeviceControlVersion());
          out.write("getPhysicalDeviceDescription:" + jposToneIndicator.getPhysicalDeviceDescription());
          out.write("getPhysicalDeviceName:" + jposToneIndicator.getPhysicalDeviceName());

          out.write("getCheckHealthText:" + jposToneIndicator.getCheckHealthText());
          out.write("getClaimed:" + jposToneIndicator.getClaimed());
          out.write("getDeviceEnabled:" + jposToneIndicator.getDeviceEnabled());
          out.write("getFreezeEvents:" + jposToneIndicator.getFreezeEvents());
          out.write("getPowerNotify:" + jposToneIndicator.getPowerNotify());
          out.write("getPowerState:" + jposToneIndicator.getPowerState());
          out.write("getState:" + jposToneIndicator.getState());

          refreshFrameContent();
        } catch (JposException je) {
          out.writeError("get Properties", je);
          isClaimed = false;
        }
      } // if get props
      else if (JC == btnExit) // Aktion von "exit"
      {
        if (getOpened()) {
          out.write("Try to close ToneIndicator.");
          try {
            out.write("calling ToneIndicator.clearOutput()");
            jposToneIndicator.clearOutput();
            out.write("Clear Output was successful");
            if (getEnabled()) {
              jposToneIndicator.release();
              setEnabled(false);
              setClaimed(false);
            }
            jposToneIndicator.close();
            if (withScale) {
              if (scaleIsOpen) {
                jposScale.close();
                scaleIsOpen = false;
                panelScaleWeight.setVisible(false);
              }
            }
          } catch (JposException je) {
            out.writeError("exit", je);
            isClaimed = false;
          }
          out.write("ToneIndicator close() was successful.");
          refreshFrameContent();
          setOpened(false);
        } // if isOpened

        out.write("------------- EXIT called -------------");

        if (FatherFrame != null) {
          // The exit goes through WINDOW_CLOSING on the parent frame, so that frame's own
          // listeners run. With no parent frame, nothing is closed.
          FatherFrame.dispatchEvent(new WindowEvent(FatherFrame, WindowEvent.WINDOW_CLOSING)); // dispatch, to give other applettests/frames the opportunity to react!
        }
        return;
      } // if exit
      else if (JC == btnExecuteDirectIO) { // Direktkommando
        int command = 0;
        String s = txtfieldNoOfDirectIO.getText();
        // Empty text leaves command at 0, and the check below then skips the directIO call.
        if (s.equals("")) {
          out.write("Please enter integer command for directIO() !");
        } else {
          command = Integer.parseInt(s);
          out.write("Try to call directIO() .");
        }

        String addtionalData = txtfieldAddCmd.getText();
        // Command 0 is never sent to the device.
        if (command != 0) {
          try {
            // Commands 20 and 21 return state into the byte buffer, which is then shown. All other
            // commands send the text of the additional-data field.
            if ((command == 21) || (command == 20)) { // process read state directIO
              // special handling for read state commands
              jposToneIndicator.directIO(command, rq, selStateBytes);
              showStateBytes(false);
            } else {
              // default handling for all other commands
              jposToneIndicator.directIO(command, rq, addtionalData);
            }

            out.write(" directIO(" + command + ") was successful.");
            refreshFrameContent();
          } catch (JposException je) {
            out.writeError("directIO(" + command + ") ", je);
          }
        }
        // The USB state and pin views are refreshed after every directIO press, even when no
        // command was sent or the call failed.
        initStatesUSB();
        initPinBoxes();
      } // directIO Command
      else if (JC == btnAbout) // Aktion von about
      {

        out.write("loading Aboutwindow in progress...");
        showAboutDialog();
        out.write("Aboutwindow was closed");
      } // About Dialog
      else if (JC == btnReadState) { // Read State Button
        try {
          // Reads state with command 21 into the shared 64-byte buffer. The buffer is shown even
          // if the call threw, so it may hold the previous contents.
          jposToneIndicator.directIO(21, rq, selStateBytes);
        } catch (JposException je) {
          out.writeError("Read State ", je);
          isClaimed = false;
        }
        showStateBytes(false);
        // Update UI
        initStatesUSB();
        initPinBoxes();
      } // btnReadState
      else if (JC == btnSound) { // btnSound
        try {
          // All six tone properties are written just before sound(), so the current field values
          // apply to this call only.
          jposToneIndicator.setTone1Duration(myDuration1);
          jposToneIndicator.setTone2Duration(myDuration2);
          jposToneIndicator.setTone1Pitch(myFrequency1);
          jposToneIndicator.setTone2Pitch(myFrequency2);
          jposToneIndicator.setTone1Volume(myVolume1);
          jposToneIndicator.setTone2Volume(myVolume2);
          // sound() takes the cycle count and the wait between cycles. Under JavaPOS, its end is
          // reported through an output-complete event.
          jposToneIndicator.sound(myNumberOfCycles, myInterSoundWait);
        } catch (JposException je) {
          out.writeError("process sound failed", je);
        }
      } // btnSound
      else if (JC == btnSoundImmediate) { // btnSoundImmediate
        try {
          jposToneIndicator.setTone1Duration(myDuration1);
          jposToneIndicator.setTone2Duration(myDuration2);
          jposToneIndicator.setTone1Pitch(myFrequency1);
          jposToneIndicator.setTone2Pitch(myFrequency2);
          jposToneIndicator.setTone1Volume(myVolume1);
          jposToneIndicator.setTone2Volume(myVolume2);
          // soundImmediate() plays the same two tones once and returns after playing.
          jposToneIndicator.soundImmediate();
        } catch (JposException je) {
          out.writeError("process sound failed", je);
        }
      } else if (JC == btnColdReboot) { // btnColdReboot
        try {
          // The cold reboot button sends command 23 with the state buffer as data.
          jposToneIndicator.directIO(23, rq, selStateBytes);
        } catch (JposException je) {
          out.writeError("cold reboot failed", je);
        }
      } else if (JC == btnExecuteSpot) { // Green Spot execute
        // Address, color and frequency are joined with commas, for example "1,1,1" with the
        // default values.
        String greenSpotString = greenSpotAddress + "," + greenSpotColor + "," + greenSpotFrequence;
        try {
          jposToneIndicator.directIO(46, rq, greenSpotString);
          out.write("Send Green Spot command (" + greenSpotString + ") was successful.");
        } catch (JposException je) {
          out.writeError("execute green spot command failed", je);
        }
      }

    } // action performed
  };

}
