package com.wn.retail.jpos113base.samples;

import java.applet.Applet;
import java.awt.Frame;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;

import jpos.JposConst;
import jpos.JposException;
import jpos.Scale;
import jpos.ToneIndicator;
import jpos.events.DirectIOListener;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateListener;

/**
 * Test application for the MotorElectronic/ToneIndicator JposService.
 * The default logical device name is "WN_MotorElectronic".
 */
@SuppressWarnings("serial")
public class MotorElectronicTest extends Applet implements DirectIOListener, ErrorListener, StatusUpdateListener, OutputCompleteListener,
                                                           ItemListener
                                                           {
   private ToneIndicator jposMotorElectronic = new ToneIndicator();
   private Scale         jposSecurityScale   = new Scale();
   private int           myDelay             = 0;
   private int           articleOkCounter    = 0;

   /**
    * These 8 bytes are shared as the data object by commands 24, 11, 8, 12 and 13.
    */
   private byte[] scharcoStateBytes = new byte[8];
   /**
    * These 11 bytes are filled by command 15 and decoded as chars 0 to 10 when the controller ID
    * is shown.
    */
   private byte[] scharcoControllerID = new byte[11];

   private MessageWriter out = null;

   MotorElectronicThreadMotorTests motorThread = null;

   private boolean isDeviceClaimed                      = false;
   private boolean showState                            = false;
   private boolean isOpenComplete                       = false;
   private boolean withScale                            = false;
   private boolean scaleIsOpen                          = false;
   private boolean decrementArticleCounterPressed       = false;
   private long    numberOfStatusUpdateEvents           = 0;
   private int     numberOfErrorEvents                  = 0;
   /**
    * rq is the same int array passed to every directIO call in this listener.
    */
   private int[]   rq                                   = new int[100];
   public  String  openNameMotorElectronic              = "WN_MotorElectronic";

   private Frame FatherFrame;
   private JTextArea textArea;
   private List Liste;
   private JLabel  lblFirmwareVersion;
   private SpinnerNumberModel delayNumberModel=null;
   private JSpinner delaySpinner=null;
   private JFormattedTextField ftfDelayValue=null;

   JPanel panelScaleWeight;
   /**
    * Index 7 is reused as the label text when the decremented article counter is shown.
    */
   String[] txtStateByte6 =
      { "Timeout motor 1: ",
        "Timeout motor 2: ",
        "reserved",
        "reserved",
        "Autostop motors: ",
        "Reverse stop motor 1: ",
        "reserved",
        "Article counter: " };

   /**
    * Both label arrays take their length from txtStateByte6, so the two arrays always have the
    * same length as the text array.
    */
   JLabel[] lblStateByte6 = new JLabel[txtStateByte6.length];
   JLabel[] lblStateByte6Small = new JLabel[txtStateByte6.length];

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

   /**
    * A single listener serves all buttons and dispatches by comparing the event source with each
    * button field.
    */
   ActionListener motorButtonListener = new ActionListener()
   {
      public void actionPerformed(ActionEvent e)
      {
         Object src = e.getSource();
         // Only JButton sources are handled; any other event source is ignored, and the flag reset
         // at the end is skipped too.
         if (src instanceof JButton == false)
            return;
         JButton clickedButton = (JButton) src;
         // Falls notwendig, wird die Liste der MessageWriter Einträge gelöscht.

         if (clickedButton == btnClearList)
         {
            Liste.removeAll();
            textArea.removeAll();
         }

         else if (clickedButton == btnOpen || clickedButton == btnOpenComplete)
         {
            try
            {
               out.write("Open : '" + openNameMotorElectronic + "'");
               jposMotorElectronic.open(openNameMotorElectronic);
               // The event counters restart only on a successful open. A failed open leaves them
               // as they were.
               numberOfStatusUpdateEvents = 0;
               numberOfErrorEvents = 0;
               setDeviceOpened(true);
            }
            catch (JposException je)
            {
               out.writeError("open", openNameMotorElectronic, je);
               setDeviceOpened(false);
            }
            if (clickedButton == btnOpenComplete)
               out.write("------------- Open complete called: -------------");
            else
               out.write("------------- Open called: -------------");
            // Device control description and version are readable even when open failed. The
            // service properties below are read only if the device is not closed, because those
            // getters throw while it is closed.
            out.write("DC Descr    : '" + jposMotorElectronic.getDeviceControlDescription());
            out.write("DC Vers     : " + jposMotorElectronic.getDeviceControlVersion());
            try
            {
               // For example, after a failed open the state is still JPOS_S_CLOSED and the four DS
               // lines are skipped.
               if (jposMotorElectronic.getState() != JposConst.JPOS_S_CLOSED)
               {
                  out.write("DS Descr    : '" + jposMotorElectronic.getDeviceServiceDescription());
                  out.write("DS DevDescr : '" + jposMotorElectronic.getPhysicalDeviceDescription());
                  out.write("DS DevName  : '" + jposMotorElectronic.getPhysicalDeviceName());
                  out.write("DS Vers     : " + jposMotorElectronic.getDeviceServiceVersion());
               }
               refreshFrameContent(); // aktualisiere Button
            }
            catch (JposException je)
            {
               out.writeErrorDescription("getting properties", je);
            }
            // Es wurde der Button "Open complete" gedrückt.
            if (clickedButton == btnOpenComplete)
               openElectronic();
         }

         else if (clickedButton == btnClose)
         {
            out.write("Try to close ToneIndicator.");
            try
            {
               // Release is only attempted while enabled. The thread is stopped and the device is
               // closed in either case.
               if (getDeviceEnabled())
               {
                  jposMotorElectronic.release();
                  setDeviceEnabled(false);
                  setClaimed(false);
                  withScale = false;

                  if (withScale)
                  {
                     jposSecurityScale.release();
                     jposSecurityScale.close();
                     scaleIsOpen = false;
                     isOpenComplete = false;
                     panelScaleWeight.setVisible(false);
                  }
                  btnStressTest.setEnabled(false);
               }
               if (motorThread != null)
               {
                  motorThread.setThreadShouldFinish(false);
                  motorThread.interrupt();
                  try
                  {
                     // Waits until the motor thread has ended, so the close below never runs while
                     // that thread is still alive.
                     motorThread.join();
                  }
                  catch (InterruptedException ie)
                  {
                  }
                  motorThread = null;
               }
               // Closing happens after the thread join, and the closed state is recorded only if
               // close did not throw.
               jposMotorElectronic.close();
               out.write("ToneIndicator close() was successful.");
               refreshFrameContent();
               setDeviceOpened(false);
               disableGUI();
            }
            catch (JposException je)
            {
               out.writeError("close", je);
            }
         }

         else if (clickedButton == btnClaim)
         {
            out.write("Try to claim() ToneIndicator.");
            try
            {
               // Waits up to 3000 ms for exclusive access before claim throws.
               jposMotorElectronic.claim(3000);
               out.write("ToneIndicator claim(3000) was successful.");
               isDeviceClaimed = true;
               refreshFrameContent();
            }
            catch (JposException je)
            {
               out.writeError("claim", je);
               isDeviceClaimed = false;
            }
         }

         else if (clickedButton == btnRelease)
         {
            out.write("Try to release()  ToneIndicator.");
            try
            {
               // If the ToneIndicator release throws, the scale release is skipped. The thread
               // stop and GUI reset below still run.
               jposMotorElectronic.release();
               if (withScale)
                  jposSecurityScale.release();
            }
            catch (JposException je)
            {
               out.writeError("release", je);
               isDeviceClaimed = false;
            }
            if (motorThread != null)
            {
               motorThread.setThreadShouldFinish(false);
               motorThread.interrupt();
               try
               {
                  motorThread.join();
               }
               catch (InterruptedException ie)
               {
               }
               motorThread = null;
            }
            out.write("ToneIndicator release() was successful.");
            refreshFrameContent();
            setDeviceEnabled(false);
            isOpenComplete = false;
            setClaimed(false);
            disableGUI();
         }

         else if (clickedButton == btnGetProps)
         {
            try
            {
               out.write("Try to get all properties ()  of ToneIndicator/MotorElectronics .");
               out.write("Common Properties and Capabilities:");
               out.write("DeviceControlDescription :" + jposMotorElectronic.getDeviceControlDescription());
               out.write("DeviceControlVersion     :" + jposMotorElectronic.getDeviceControlVersion());
               out.write("DeviceServiceDescription :" + jposMotorElectronic.getDeviceServiceDescription());
               out.write("DeviceServiceVersion     :" + jposMotorElectronic.getDeviceServiceVersion());
               out.write("PhysicalDeviceDescription:" + jposMotorElectronic.getPhysicalDeviceDescription());
               out.write("PhysicalDeviceName       :" + jposMotorElectronic.getPhysicalDeviceName());
               out.write("CapPowerReporting        :" + jposMotorElectronic.getCapPowerReporting());
               out.write("CheckHealthText          :\"" + jposMotorElectronic.getCheckHealthText() + "\"");
               out.write("Claimed                  :" + jposMotorElectronic.getClaimed());
               out.write("DeviceEnabled            :" + jposMotorElectronic.getDeviceEnabled());
               out.write("FreezeEvents             :" + jposMotorElectronic.getFreezeEvents());
               out.write("OutputID                 :" + jposMotorElectronic.getOutputID());
               out.write("PowerNotify              :" + jposMotorElectronic.getPowerNotify());
               out.write("PowerState               :" + jposMotorElectronic.getPowerState());
               out.write("State                    :" + jposMotorElectronic.getState());
               refreshFrameContent();
            }
            catch (JposException je)
            {
               out.writeError("get Properties", je);
               isDeviceClaimed = false;
            }
         }

         else if (clickedButton == btnExit)
         {
            // Closing is attempted only if the device was opened. The window-closing event is sent
            // in either case.
            if (getDeviceOpened())
            {
               out.write("Try to close ToneIndicator.");
               try
               {
                  if (getDeviceEnabled())
                  {
                     jposMotorElectronic.release();
                     setDeviceEnabled(false);
                     setClaimed(false);
                  }
                  jposMotorElectronic.close();
                  // The scale is closed only when it is not already closed, so exiting without a
                  // scale does not call close twice.
                  if (jposSecurityScale.getState() != JposConst.JPOS_S_CLOSED)
                  {
                     jposSecurityScale.close();
                     panelScaleWeight.setVisible(false);
                  }
               }
               catch (JposException je)
               {
                  out.writeError("exit", je);
                  isDeviceClaimed = false;
               }
               out.write("ToneIndicator close() was successful.");
               refreshFrameContent();
               setDeviceOpened(false);
            }
            out.write("------------- EXIT called -------------");
            if (FatherFrame != null)
            {
               // The window is not disposed here. Shutdown is left to the WINDOW_CLOSING handling
               // of the parent frame.
               FatherFrame.dispatchEvent(new WindowEvent(FatherFrame, WindowEvent.WINDOW_CLOSING));
            }
         }

         else if (clickedButton == btnAbout)
         {
            out.write("loading Aboutwindow in progress...");
            showAboutDialog();
            out.write("Aboutwindow was closed");
         }

         else if (clickedButton == btnReadState)
         {
            if (getDeviceOpened() && getDeviceEnabled())
            {
               try
               {
                  // Command 24 fills scharcoStateBytes. The buffer is displayed and evaluated even
                  // if the call threw, so stale bytes may be shown.
                  jposMotorElectronic.directIO(24, rq, scharcoStateBytes);
               }
               catch (JposException je)
               {
                  out.writeError("exit", je);
                  isDeviceClaimed = false;
               }

               if (showState)
               {
                  out.write("statusUpdateOccurred");
                  out.write("01 02 03 04 05 06 07");
                  out.write(transformFromByteArray(scharcoStateBytes, 0, 7));
               }
               initStatusASB();

            }
         }

         else if (clickedButton == btnDelay)
         {

            if (getDeviceOpened() && getDeviceEnabled())
            {
               JSpinner sourceSpinner=null;
               sourceSpinner = new JSpinner(delayNumberModel);
               ftfDelayValue = ((JSpinner.DefaultEditor)sourceSpinner.getEditor()).getTextField();

              if (ftfDelayValue!=null)
              {
                 Object o = delaySpinner.getValue();
                 // The spinner model must hold Integer values, otherwise this cast throws
                 // ClassCastException.
                 Integer value = (Integer) o;
                 try
                 {
                    jposMotorElectronic.directIO(10, rq, o);
                    // myDelay is taken over only after directIO accepted the value, so a failed
                    // call keeps the previous delay.
                    myDelay = value;
                    out.write("delay weight taken sensor value = " + myDelay);
                 }
                 catch (JposException je)
                 {
                    out.writeError("***set delay weight taken sensor*** failed; ", je);
                 }
              }
            }

         }

         else if (clickedButton == btnResetPower)
         {
            if (getDeviceOpened() && getDeviceEnabled())
            {
               try
               {
                  jposMotorElectronic.directIO(11, rq, scharcoStateBytes);
               }
               catch (JposException je)
               {
                  out.writeError("reset power up failed ", je);
               }
            }
         }

         else if (clickedButton == btnReset)
         {
            if (getDeviceOpened() && getDeviceEnabled())
            {
               try
               {
                  jposMotorElectronic.directIO(8, rq, scharcoStateBytes);
               }
               catch (JposException je)
               {
                  out.writeError("reset motor loc failed ", je);
               }
            }
         }

         else if (clickedButton == btnGetControllerId)
         {
        	 if (getDeviceOpened() && getDeviceEnabled())
        	 {
               String controllerId = null;
        		 try
        		 {
        			 jposMotorElectronic.directIO(15, rq, scharcoControllerID);
        		 }
        		 catch (JposException je)
        		 {
        			 out.writeError("Get Controller Id failed ", je);
        		 }
        		 // The ID buffer is decoded whatever directIO did, so after a failed call the
        		 // label shows the bytes left from earlier. With the platform charset, 11 bytes
        		 // give 11 chars only for single-byte encodings; otherwise the length test fails
        		 // and the label stays unchanged.
        		 controllerId = new String(scharcoControllerID,0,11);
        		 if (controllerId.length()==11)
        			 lblFirmwareVersion.setText("Hardware/Firmware Vers: "+controllerId.substring(1, 5)+" / "+controllerId.substring(6, 10));

        	 }
         }
         else if (clickedButton == btnIncrementArticleCounter)
         {
            if (getDeviceOpened() && getDeviceEnabled())
            {
               try
               {
                  jposMotorElectronic.directIO(12, rq, scharcoStateBytes);
                  // The count is incremented only when command 12 returned without an exception.
                  articleOkCounter++;
               }
               catch (JposException je)
               {
                  out.writeError("*** increment article counter *** failed; ", je);
               }
            }
         }

         else if (clickedButton == btnDecrementArticleCounter)
         {
            // The counter > 0 guard keeps articleOkCounter from going below zero through this
            // button. The count is kept only in this applet and is never read back from the
            // device.
            if (getDeviceOpened() && getDeviceEnabled() && articleOkCounter > 0)
            {
               // This stays true for the whole decrement, including the one-second pause below.
               // The final assignment in this method clears it after every click, whatever branch
               // ran.
               decrementArticleCounterPressed = true;
               try
               {
                  jposMotorElectronic.directIO(13, rq, scharcoStateBytes);
                  // The counter changes only when directIO did not throw, so a failed call leaves
                  // the displayed value as it was.
                  articleOkCounter--;
                  /*
                   *  Show the decremented counter value in red in the labels
                   *  of the large and the small GUI.
                   */
                  String htmlStart = "<html><font color='#000000'>";
                  String htmlMiddle = "</font><font color='#FF0000'>";
                  String s = htmlStart + txtStateByte6[7] + htmlMiddle;
                  // For example, going from 3 to 2 gives the black text "Article counter: "
                  // followed by "  value=2" in red.
                  s += "&nbsp;&nbsp;value=" + articleOkCounter;
                  lblStateByte6[7].setText(s + "</font></html>");
                  lblStateByte6Small[7].setText(s + "</font></html>");
                  try
                  {
                     // The pause runs on the thread that delivered the click, so this handler
                     // returns at least one second later.
                     Thread.sleep(1000);
                  }
                  catch (InterruptedException e1)
                  {
                     // do nothing about it
                  }
               }
               catch (JposException je)
               {
                  out.writeError("*** decrement article counter *** failed; ", je);
               }
            }
         }

         // This runs for every button, so the flag is true only inside the decrement branch.
         decrementArticleCounterPressed = false;
      }

   };
}
