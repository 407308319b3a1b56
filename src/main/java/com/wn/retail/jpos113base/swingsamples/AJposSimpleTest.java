/*
 * Runs one JavaPOS device test on a background thread and writes its progress to a message list
 * box. build() creates the button row and the list panel. The test button starts a TestThread,
 * which calls doInitTest() and then runTest(). runTest() registers this object for whatever
 * event-listener methods the control offers, then opens, claims, sets up power notification and
 * data events, freezes events and enables the device before handing the control to the subclass's
 * doTest(). Its finally block closes the device and removes the listeners. An abort flag is
 * checked between the steps, and abortTest() sets that flag, wakes waiters on the thread and joins
 * it.
 */
package com.wn.retail.jpos113base.swingsamples;

import com.wn.retail.awt.WeightGridLayoutS;
import com.wn.retail.swing.JWNMessageListBox;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

import jpos.BaseJposControl;
import jpos.JposConst;
import jpos.JposException;
import jpos.Keylock;
import jpos.MotionSensor;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteEvent;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/*
 * A Panel for doing a single simple test only.
 */
public abstract class AJposSimpleTest extends Applet implements ErrorListener, StatusUpdateListener,
            DirectIOListener, OutputCompleteListener, DataListener
{
    private static final long serialVersionUID = 8231520812151032025L;
    /**
     * Timeout in milliseconds for claim(); the same value is logged if the claim fails.
     */
    private static final int CLAIM_TIMEOUT = 5000;
    /**
     * The click handler compares the button text with this exact string to choose between aborting
     * and starting, so run() must set the button to this value.
     */
    private static final String BUTTON_TEXT_ABORT_TEST = "Abort Test";
    public static final String SVN_REVISION = "$Revision: 2204 $";
    public static final String SVN_DATE =     "$LastChangedDate:: 2010-05-06 14:04:45#$";

    /**
     * The control under test, shared by runTest() and enableDataEvents(), which can run on event
     * threads.
     */
    private final BaseJposControl baseControl;
    private final String openName;
    private final String deviceCategory;
    private final JWNMessageListBox listBox;
    private final Frame fatherFrame;

    private JButton buttonTestAll;

    private TestThread testThread = null;

    /**
     * Looked up once here so that every data or error event does not repeat the reflective check.
     */
    private final boolean hasSetDataEventEnabledMethod;

    /**
     * Writer owned by listBox; all test output, including output from subclasses, goes through it.
     */
    protected final MessageWriterJpos out;

    /**
     * Passed unchanged to doTest(); setEndlessTestEnabled() changes it for the next run.
     */
    private boolean isEndlessTestEnabled = false;

    public AJposSimpleTest(Frame fatherFrame, BaseJposControl baseControl, String openName) {
        this.fatherFrame = fatherFrame;
        this.openName = openName;

        // The category is the simple class name, e.g. "jpos.Belt" gives "Belt"; with no dot
        // lastIndexOf returns -1 and substring(0) keeps the whole name.
        String cl = baseControl.getClass().getName();
        deviceCategory = cl.substring(cl.lastIndexOf('.')+1);
        listBox = new JWNMessageListBox(deviceCategory);
        out = listBox.out;

        this.baseControl = baseControl;

        hasSetDataEventEnabledMethod = CommonTest.hasMethod(baseControl, "setDataEventEnabled");
    }

    /**
     * @return Returns the listBox.
     */
    public final JWNMessageListBox getListBox() {
        return listBox;
    }

    /**
     * Each click on the test button creates a fresh instance, so the abort flag of a finished run
     * does not carry over to the next one.
     */
    private class TestThread extends Thread {
        private volatile boolean isRunning = false;

        private volatile boolean isAborted = false;

        /**
         * Always sets the flag. Only while running does it wake code waiting on this thread
         * object's monitor and block the caller until run() ends. An interrupted join re-sets the
         * caller's interrupt status instead of swallowing it.
         */
        public void abort() {
            isAborted = true;

            if ( isRunning ) {
                synchronized (this) {
                    notifyAll();
                }
                try {
                    join();
                } catch (InterruptedException ie) {
                    // set interrupt status
                    Thread.currentThread().interrupt();
                }
            }
        }


        @Override
	public void run() {
            // The outer finally restores isRunning and the button label whether the test passed,
            // failed or threw.
            try {
                isRunning = true;
                buttonTestAll.setText(BUTTON_TEXT_ABORT_TEST);
                out.write(" ");
                out.write(1, out.getSimpleTestModeText("Common.txt1") + " = " + deviceCategory);

                try {
                    doInitTest();
                    runTest();

                    out.write(" ");
                    // A run that returns early because of an abort is reported as aborted rather
                    // than as ok.
                    if (isAborted ) {
                        out.write(2, out.getSimpleTestModeText("Common.txt.abort"));
                    } else {
                        out.write(3, out.getSimpleTestModeText("Common.txt.ok"));
                    }
                } catch (JposException je) {
                	out.write(" ");
                    out.write(2, out.getSimpleTestModeText("Common.txt.failed"));
                } catch (Throwable t) {
                	out.write(" ");
                    out.write(2, out.getSimpleTestModeText("Common.txt.errorinternal"));
                    t.printStackTrace();
                }

                out.write(" ");
                out.write(" ");
            } finally {
                isRunning = false;
                buttonTestAll.setText("TEST " +" \"" +openName +"\"");
            }
        }
    }

    /**
     * Aborts a running test.
     * If no test is running this method has no effect.
     */
    public void abortTest()
    {
        // testThread stays null until the first test is started.
        if (testThread != null) {
            testThread.abort();
        }
    }

    /**
     * Must be called before any test runs, because TestThread.run() writes to buttonTestAll, which
     * is created here.
     */
    public  final void build()
    {
        setLayout(new WeightGridLayoutS(1, 1));

        JPanel thisPanel = new JPanel(new WeightGridLayoutS(8, 10));

        buttonTestAll = new JButton("TEST " + " \"" +openName +"\"");
        buttonTestAll.setBackground(new Color(128, 128, 255));
        buttonTestAll.setBorderPainted(true);
        thisPanel.add(buttonTestAll, "x=2 y=0 xs=4 ys=1 ia=4");
        buttonTestAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The label reflects the thread state: the abort text while running, and "TEST"
                // plus the quoted open name otherwise.
                if ( buttonTestAll.getText().equals(BUTTON_TEXT_ABORT_TEST)) {
                    abortTest();
                } else {
                    // Refuses a second concurrent run and only logs a message.
                    if (testThread != null && testThread.isRunning) {
                        out.write(out.getSimpleTestModeText("Common.txt.running") + " " +deviceCategory
                                + ", '" +openName + "'");
                        return;
                    }
                    testThread = new TestThread();
                    // Set before start() so that a second click arriving before run() begins is
                    // still rejected.
                    testThread.isRunning = true;
                    testThread.start();
                }
            }

        });


        JButton buttonClearList = new JButton("Clear List");
        thisPanel.add(buttonClearList, "x=0 y=0 xs=2 ys=1");
        buttonClearList.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                listBox.clearContents();
            }
        });

        JButton buttonAbout = new JButton("About");
        thisPanel.add(buttonAbout, "x=6 y=0 xs=1 ys=1");
        buttonAbout.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Failures while showing the About window are ignored, so the panel stays usable.
                try
                {
                    listBox.out.write("loading Aboutwindow in progress...");
                    AboutDialog.showAboutDialog(fatherFrame);
                    listBox.out.write("Aboutwindow was successfully closed");
                }
                catch (Exception e1)
                {
                }
            }

        });

        JButton buttonExit = new JButton("Exit");
        buttonExit.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
            	// abortTest() blocks until a running test has finished, so the device is closed
            	// before the parent frame receives WINDOW_CLOSING.
            	abortTest();
                if (fatherFrame != null)
                    fatherFrame.dispatchEvent(new WindowEvent(fatherFrame, WindowEvent.WINDOW_CLOSING));
            }
        });
        thisPanel.add(buttonExit, "x=7 y=0 xs=1 ys=1");

        thisPanel.add(getInnerPanel(), "x=0 y=1 xs=8 ys=9");

        add(thisPanel, "x=0 y=0 xs=1 ys=1");
    }

    /**
     * Public so that subclasses can supply a different centre area; build() puts the result below
     * the button row.
     */
    public JPanel getInnerPanel() {
        JPanel thisPanel = new JPanel(new WeightGridLayoutS(1, 1));
        thisPanel.setBackground(Color.lightGray);
        thisPanel.add(listBox, "x=0 y=1 xs=8 ys=9");
        return thisPanel;
    }

    /**
     * Informs if a test is aborted.
     * This method may be used to abort a test as soon as possible after abort() has been called.
     * @return <b>true</b> if a call of abort() has aborted a test before the test itself has stopped.<br>
     *         The result is <b>false</b> if no test has been aborted via a call of abort().
     */
    public final boolean isTestAborted()
    {
        // False before the first run. After a run ends, the last thread's flag stays readable
        // until the next click creates a new thread.
        return testThread == null ? false : testThread.isAborted;
    }

    /**
     * The listeners are added by name through reflection because not every control class has every
     * add-method; missing ones are skipped.
     */
    private final void runTest() throws Exception {

        CommonTest.invokeIfExist(baseControl, "addDataListener", new Object[] { this });
        CommonTest.invokeIfExist(baseControl, "addStatusUpdateListener", new Object[] { this });
        CommonTest.invokeIfExist(baseControl, "addErrorListener", new Object[] { this });
        CommonTest.invokeIfExist(baseControl, "addDirectIOListener", new Object[] { this });
        CommonTest.invokeIfExist(baseControl, "addOutputCompleteListener", new Object[] {  this });

        try {
            try {
                out.write(" ");
                out.write(1, "------------- open( logicalName = \"" + openName + "\" ) called -------------");
                out.write("DeviceControlDescription : " + baseControl.getDeviceControlDescription());
                out.write("DeviceControlVersion     : " + baseControl.getDeviceControlVersion());

                // Only the control-side descriptions are read before open(); the service and
                // physical-device properties are read after it.
                baseControl.open(openName);

                out.write("DeviceServiceDescription : " + baseControl.getDeviceServiceDescription());
                out.write("DeviceServiceVersion     : " + baseControl.getDeviceServiceVersion());
                out.write("PhysicalDeviceDescription: " + baseControl.getPhysicalDeviceDescription());
                out.write("PhysicalDeviceName       : " + baseControl.getPhysicalDeviceName());

                out.write(" ");
                out.write("open() ok.");
            } catch (JposException je) {
                out.writeError("open", openName, je);
                throw je;
            }

            // An early return still reaches the outer finally, so an aborted test closes the
            // device and removes the listeners.
            if (isTestAborted()) {
                return;
            }

            try {

                // Keylock and MotionSensor controls are used here without a claim.
                if (!(baseControl instanceof Keylock || baseControl instanceof MotionSensor)) {
                    baseControl.claim(CLAIM_TIMEOUT);
                    out.write("claim() ok.");
                }
            } catch (JposException je) {
                out.writeError("claim", String.valueOf(CLAIM_TIMEOUT), je);
                throw je;
            }

            if (isTestAborted()) {
                return;
            }

            try {
                // Power notification is requested only when the capability is not JPOS_PR_NONE;
                // the value 1 is written as the new PowerNotify setting.
                int capPowerReporting = CommonTest.invokeRetInt(baseControl, "getCapPowerReporting");

                if (capPowerReporting != JposConst.JPOS_PR_NONE) {
                    CommonTest.invokeSetInt(baseControl, "setPowerNotify", 1);
                    out.write("setPowerNotify() ok.");
                }
            } catch (JposException je) {
                out.writeError("setPowerNotify", "1", je);
                throw je;
            }

            if (isTestAborted()) {
                return;
            }

            try {

                // Only controls that have setDataEventEnabled get it, as determined in the
                // constructor.
                if (hasSetDataEventEnabledMethod) {
                    CommonTest.invokeSetBoolean(baseControl, "setDataEventEnabled", true);
                    out.write("setDataEventEnabled() ok.");
                }
            } catch (JposException je) {
                out.writeError("setDataEventEnabled", "true", je);
                throw je;
            }

            if (isTestAborted()) {
                return;
            }

            try {
                // Freezing is done before the device is enabled, so events raised during enabling
                // are held back; nothing in this method sets FreezeEvents to false again.
                baseControl.setFreezeEvents(true);
            } catch (JposException je) {
                out.writeError("setFreezeEvents", "true", je);
                throw je;
            }

            if (isTestAborted()) {
                return;
            }

            try {
                baseControl.setDeviceEnabled(true);
                out.write("setDeviceEnabled() ok.");
            } catch (JposException je) {
                out.writeError("setDeviceEnabled", "true", je);
                throw je;
            }

            if (isTestAborted()) {
                return;
            }

            // Reached only when every setup step succeeded and no abort was requested.
            doTest(baseControl, isEndlessTestEnabled);
		} finally {
			try {
				// Close is skipped when open() never succeeded. Close errors are swallowed so that
				// the listener removal below always runs.
				if (baseControl.getState() != JposConst.JPOS_S_CLOSED) {
					baseControl.close();
					out.write("close() ok.");
				}
			} catch (JposException e) {}
                     
			CommonTest.invokeIfExist(baseControl, "removeDataListener", new Object[] { this });
			CommonTest.invokeIfExist(baseControl, "removeStatusUpdateListener", new Object[] { this });
			CommonTest.invokeIfExist(baseControl, "removeErrorListener", new Object[] { this });
			CommonTest.invokeIfExist(baseControl, "removeDirectIOListener", new Object[] { this });
			CommonTest.invokeIfExist(baseControl, "removeOutputCompleteListener", new Object[] { this });
        }
    }

    public void errorOccurred(ErrorEvent e) {
        out.writeErrorEvent(e);
        // Under JavaPOS, DataEventEnabled drops to false after a data or error event is delivered,
        // so it is turned back on here to keep receiving input.
        enableDataEvents();
    }

    public void dataOccurred(DataEvent e) {
        out.write("DataEvent received, status = " + e.getStatus());
        enableDataEvents();
    }

    public void statusUpdateOccurred(StatusUpdateEvent e) {
        out.writeStatusUpdateEvent(e);
    }

    public void directIOOccurred(DirectIOEvent e) {
        out.writeDirectIOEvent(e);
    }

    public void outputCompleteOccurred(OutputCompleteEvent e) {
        out.write("OUTPUT COMPLETE EVENT ID= " + e.getOutputID());
    }

    public void setEndlessTestEnabled(boolean isEndlessTestEnabled) {
    	this.isEndlessTestEnabled = isEndlessTestEnabled;
    }

    /**
     * Exceptions are ignored because this runs from event callbacks, where there is nobody to
     * report them to.
     */
    public void enableDataEvents() {
    	if (hasSetDataEventEnabledMethod) {
    		try {
    			CommonTest.invokeSetBoolean(baseControl, "setDataEventEnabled", true);
    		} catch (Exception e) {}
    	}
    }

    /**
     * To be invoked once per test at before doTest() gets called.
     * The default implementation does nothing.
     * Intended to be overridden to do things like initializations of
     * fields used during tests.
     */
    public void doInitTest() {
    }
    
	/**
	 * Overwrite this method to implement a device category specific test.
	 * The device is already open and setDeviceEnabled(true) is set.
	 * 
	 * @param control the JavaPOS control
	 * @param isEndlessTestEnabled true if the test should be endless.
	 *        In this case the test is required to handle this SPECIAL request itself !!!!
	 *                            NOTE that a endless test is not a infinite loop in case of
	 *                            an Error, instead it should simply reenable the event
	 *
	 * @throws JposException
     * @throws Exception
	 */
    public abstract void doTest( BaseJposControl control, boolean isEndlessTestEnabled) throws JposException, Exception;
}
