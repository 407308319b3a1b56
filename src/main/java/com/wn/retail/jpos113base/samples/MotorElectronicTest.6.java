package com.wn.retail.jpos113base.samples;

import com.wn.retail.awt.FramePanel;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Frame;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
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
 * Sample applet that drives the motor electronic through a ToneIndicator opened as
 * "WN_MotorElectronic", with an optional security Scale. It receives the JavaPOS direct IO, error,
 * status update and output complete events.
 */
public class MotorElectronicTest extends Applet implements DirectIOListener, ErrorListener, StatusUpdateListener, OutputCompleteListener, ItemListener
{
	// Members for the JavaPOS objects
	private ToneIndicator jposMotorElectronic 	= new ToneIndicator();
	private Scale jposSecurityScale = new Scale();
	/**
	 * Eight-byte buffer passed as the object argument of every directIO call.
	 */
	private byte[] scharcoStateBytes 		= new byte[8];
	private MessageWriter out 				= null;
	MotorElectronicThreadMotorTests motorThread 		= null;
	private boolean scharcoBoxState 		= false;	
	private boolean withScale 	= false;	
	private long 	numberOfStatusUpdateEvents = 0L;	
	private int 	numberOfErrorEvents = 0;
	/**
	 * Passed as the int array argument of directIO.
	 */
	private int[]	rq =  new int[100];

	//select the logical device name of the device you want to use.
 	public String openNameMotorElectronic = "WN_MotorElectronic";


	private Frame FatherFrame;
    private JTextArea textArea;
    private List Liste;
    JPanel panelScaleWeight;
    FramePanel panelScaleWeightNew;
    Panel panelMotor;
    Button buttonSimpleTestBelt;
    Button buttonClearList;
    Button buttonAbout;
    Button buttonExit;
    JCheckBox showScale;
    JButton btnStressTest;

    /** Shows the scale weight panel only on the second tab and only when the scale check box is selected. */
    ChangeListener commandTabListener = new ChangeListener()
    {
        public void stateChanged(ChangeEvent e)
        {
            Object src = e.getSource();
            if (src instanceof JTabbedPane)
            {
                JTabbedPane tabbedPane = (JTabbedPane) src;
                // Index 1 is the second tab. On every other tab the scale panel is hidden.
                if (tabbedPane.getSelectedIndex() == 1)
                {
                    JCheckBox checkBox = showScale;
                    if (checkBox.isSelected())
                    {
                        if (panelScaleWeightNew != null)
                            panelScaleWeightNew.setVisible(true);
                    }
                    else if (panelScaleWeightNew != null)
                    {
                        panelScaleWeightNew.setVisible(false);
                    }
                }
                else if (panelScaleWeightNew != null)
                {
                    panelScaleWeightNew.setVisible(false);
                }
            }
        }
    };

    /** Starts and stops the motor electronic stress test. */
    ActionListener motorStressListener = new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            Object src = e.getSource();
            // Only Swing buttons reach the stress logic. Events from other sources are ignored.
            if (!(src instanceof JButton))
                return;
            JButton button = (JButton) src;
            // The button name doubles as its state: "stress_test" starts a run and
            // "stop_stress_test" stops it. A name matching neither makes the click do nothing, so
            // both branches must set it.
            if (button == btnStressTest && button.getName().equals("stress_test"))
            {
                // Clears earlier output before a new stress run.
                Liste.removeAll();
                textArea.removeAll();
                out.write("------------- Motor electronic stress test -------------");
                // A Thread can be started only once, so every run creates a new
                // MotorElectronicThreadMotorTests instead of reusing the old one.
                motorThread = new MotorElectronicThreadMotorTests();
                motorThread.testNo = "1";
                out.write("start Motor 1 + 2");
                btnStressTest.setText("<html><font size='5' face='Verdana, Arial, Helvetica, sans-serif'>Stop</font></html>");
                btnStressTest.setName("stop_stress_test");
                panelMotor.setEnabled(false);
                // The power up bit is reset only while the scharco box state is false. If directIO
                // fails, the error is logged and the test starts anyway.
                if (!scharcoBoxState)
                {
                    out.write("scharco Box is out; reset power up bit!");
                    try
                    {
                        // DirectIO command 11 resets the power up bit
                        jposMotorElectronic.directIO(11, rq, scharcoStateBytes);
                    }
                    catch (JposException ex)
                    {
                        out.writeError("reset power up failed ", ex);
                    }
                }
                motorThread.start();
                if (motorThread.getThreadShouldFinish())
                {
                    motorThread.interrupt();
                    out.write("Motor stopped");
                    btnStressTest.setText("<html><font size='5' face='Verdana, Arial, Helvetica, sans-serif'>Stress Test<br>Motor Electronic</font></html>");
                    panelMotor.setEnabled(true);
                }
            }
            else if (button == btnStressTest && button.getName().equals("stop_stress_test"))
            {
                motorThread.interrupt();
                motorThread.setThreadShouldFinish(true);
                motorThread.doStop();
                // The reference is cleared so the next start builds a fresh thread.
                motorThread = null;
                closeElectronic();
                btnStressTest.setName("stress_test");
                btnStressTest.setText("<html><font size='5' face='Verdana, Arial, Helvetica, sans-serif'>Stress Test<br>Motor Electronic</font></html>");
                panelMotor.setEnabled(true);
                try
                {
                    // After the stress test stops, the device is opened again under the same
                    // logical name. The opened flag reflects the result before openElectronic
                    // runs.
                    out.write("Open : '" + openNameMotorElectronic + "'");
                    jposMotorElectronic.open(openNameMotorElectronic);
                    setDeviceOpened(true);
                }
                catch (JposException ex)
                {
                    out.writeError("open", openNameMotorElectronic, ex);
                    setDeviceOpened(false);
                }
                openElectronic();
            }
        }
    };

    /** Handles the belt test, exit, about and clear list buttons. */
    ActionListener scharcoButtonTestAllListener = new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            Object src = e.getSource();
            // Only AWT Buttons are handled here. Other event sources return at once.
            if (!(src instanceof Button))
                return;
            Button awtButton = (Button) src;
            Button but = new Button();
            if (awtButton == buttonSimpleTestBelt)
            {
                // As with the stress button, the name holds the toggle state. "startBelt" opens,
                // claims and enables the device and starts the thread, and "stopBelt" stops it.
                if (awtButton.getName().equals("startBelt"))
                {
                    out.write("Test the belt functions");
                    out.write("............................");
                    out.write(" ");
                    awtButton.setLabel("stop");
                    awtButton.setName("stopBelt");
                    but.setEnabled(false);
                    try
                    {
                        out.write("Open : '" + openNameMotorElectronic + "'");
                        jposMotorElectronic.open(openNameMotorElectronic);
                        // The event counters are reset on each successful open, so they count only
                        // events since this run began.
                        numberOfStatusUpdateEvents = 0L;
                        numberOfErrorEvents = 0;
                        setDeviceOpened(true);
                    }
                    catch (JposException ex)
                    {
                        out.writeError("open", openNameMotorElectronic, ex);
                        setDeviceOpened(false);
                    }
                    // Open, claim and enable are tried in turn even when an earlier step failed.
                    // Each failure is only logged and recorded through its flag.
                    try
                    {
                        // Waits up to 2000 ms for exclusive access before claim throws.
                        jposMotorElectronic.claim(2000);
                        setClaimed(true);
                    }
                    catch (JposException ex)
                    {
                        out.writeError("claim", openNameMotorElectronic, ex);
                        setClaimed(false);
                    }
                    try
                    {
                        jposMotorElectronic.setDeviceEnabled(true);
                        setDeviceEnabled(true);
                    }
                    catch (JposException ex)
                    {
                        out.writeError("setDeviceEnabled", openNameMotorElectronic, ex);
                        setDeviceEnabled(false);
                    }
                    try
                    {
                        out.write("DC Descr    : '" + jposMotorElectronic.getDeviceControlDescription());
                        out.write("DC Vers     : " + jposMotorElectronic.getDeviceControlVersion());
                        // service properties are only available when the device is not closed
                        if (jposMotorElectronic.getState() != 1)
                        {
                            out.write("DS Descr    : '" + jposMotorElectronic.getDeviceServiceDescription());
                            out.write("DS DevDescr : '" + jposMotorElectronic.getPhysicalDeviceDescription());
                            out.write("DS DevName  : '" + jposMotorElectronic.getPhysicalDeviceName());
                            out.write("DS Vers     : " + jposMotorElectronic.getDeviceServiceVersion());
                        }
                    }
                    catch (JposException ex)
                    {
                        out.writeErrorDescription("getting properties", ex);
                    }
                    motorThread = new MotorElectronicThreadMotorTests();
                    motorThread.testNo = "2";
                    out.write("start Motor 2 + 1");
                    motorThread.start();
                    if (motorThread.getThreadShouldFinish())
                    {
                        motorThread.interrupt();
                        closeElectronic();
                        out.write("Motor stopped");
                        awtButton.setName("startBelt");
                        awtButton.setLabel("Test the belt");
                    }
                }
                else if (awtButton.getName().equals("stopBelt"))
                {
                    awtButton.setName("startBelt");
                    awtButton.setLabel("Test the belt");
                    if (motorThread != null)
                    {
                        // interrupt wakes the thread if it is blocked. join then waits on the AWT
                        // event thread until the motor thread returns, so the window does not
                        // respond until then.
                        motorThread.setThreadShouldFinish(false);
                        motorThread.interrupt();
                        try
                        {
                            // If this wait is itself interrupted, the interruption is ignored and
                            // cleanup continues with the thread possibly still running.
                            motorThread.join();
                        }
                        catch (InterruptedException ex)
                        {
                        }
                        motorThread = null;
                        out.write("motorThread test stopped");
                        closeElectronic();
                        out.write("Special Electronic closed");
                        out.write("--------------------------");
                        but.setEnabled(true);
                        buttonSimpleTestBelt.setLabel("Test the belt");
                        buttonSimpleTestBelt.setEnabled(true);
                    }
                }
            }
            else if (awtButton == buttonExit)
            {
                out.write("Try to close ToneIndicator.");
                try
                {
                    // Release and scale close run only while the device is recorded as enabled.
                    // close below runs either way.
                    if (getDeviceEnabled())
                    {
                        jposMotorElectronic.release();
                        setDeviceEnabled(false);
                        setClaimed(false);
                        withScale = false;
                        // State 1 is JPOS_S_CLOSED, so the scale is closed only if it is still
                        // open.
                        if (jposSecurityScale.getState() != 1)
                        {
                            jposSecurityScale.close();
                            panelScaleWeight.setVisible(false);
                        }
                    }
                    if (motorThread != null)
                    {
                        motorThread.setThreadShouldFinish(false);
                        motorThread.interrupt();
                        try
                        {
                            motorThread.join();
                        }
                        catch (InterruptedException ex)
                        {
                        }
                        motorThread = null;
                    }
                    jposMotorElectronic.close();
                    out.write("ToneIndicator close() was successful.");
                    setDeviceOpened(false);
                }
                catch (JposException ex)
                {
                    // A failure anywhere in this block skips the remaining close steps. The frame
                    // still receives WINDOW_CLOSING below.
                    out.writeError("close", ex);
                }

                // Call dispatchEvent to send an 'CLOSE' event to the FatherFrame
                if (FatherFrame != null)
                    FatherFrame.dispatchEvent(new WindowEvent(FatherFrame, WindowEvent.WINDOW_CLOSING));
            }
            else if (awtButton == buttonAbout)
            {
                out.write("loading Aboutwindow in progress...");
                showAboutDialog();
                out.write("Aboutwindow was closed");
            }
            else if (awtButton == buttonClearList)
            {
                Liste.removeAll();
            }
        }
    };
}
