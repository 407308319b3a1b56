package com.wn.retail.jpos113base.samples;

import java.applet.Applet;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import javax.swing.event.ChangeListener;
import jpos.events.DirectIOListener;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateListener;

/**
 * The test application for the Special Electronic USB device
 *
 */
public class SpecialElectronicUSBTest extends java.applet.Applet implements
        DirectIOListener, ErrorListener, StatusUpdateListener,
        OutputCompleteListener, ItemListener, ActionListener, ChangeListener {

    private MessageWriter out = null;

    private boolean simpleTestMode = false;

    private boolean startedFromAnotherFrame = false;

    public String openName;

    /**
     * This is the main routine for the test program. It creates the frame,
     * places the test bean in it and waits until the frame is closed.
     *
     * @param args
     *            Options for geometry: -geometry WxH+X+Y, optionally followed
     *            by -s, -f and the open name
     */
    public static void main(String args[]) {

        Frame frm = new Frame(); // create the frame
        // get the icon
        URL icon1URL = SpecialElectronicUSBTest.class
                .getResource("/beetlejpos.gif");
        // is it available
        if (icon1URL != null) {
            // yes - load the icon
            frm.setIconImage(Toolkit.getDefaultToolkit().getImage(icon1URL));
        }

        Rectangle WindowBounds = new Rectangle(1, 1, 900, 800);
        int argIdx = checkGeometry(args, WindowBounds); // check if location was
        // passed in

        String version = "1.13";
        // append the revision number
        int i = "$Revision: 9900 $".indexOf(' ');
        // Only the text between the first and last space is kept, so "$Revision: 9900 $" gives
        // "9900" and the version becomes "1.13.9900". If the keyword has no two spaces, the
        // version stays "1.13".
        int j = "$Revision: 9900 $".lastIndexOf(' ');
        if (i >= 0 && j > i) {
            version += "." + "$Revision: 9900 $".substring(i, j).trim();
        }

        // append the date of the last change
        i = "$LastChangedDate:: 2012-09-10 17:48:35#$".indexOf(' ');
        // The same first-to-last-space cut applies here, so the part after the last space (the
        // time) is dropped and only the date is appended.
        j = "$LastChangedDate:: 2012-09-10 17:48:35#$".lastIndexOf(' ');
        if (i >= 0 && j > i) {
            version += " from " + "$LastChangedDate:: 2012-09-10 17:48:35#$".substring(i, j).trim();
        }

        // Instantiate the bean
        SpecialElectronicUSBTest device = new SpecialElectronicUSBTest(frm);
        // set up a window listener
        class MyWindowAdapter extends WindowAdapter {
            Frame frm;

            SpecialElectronicUSBTest tst;

            public MyWindowAdapter(Frame frm, SpecialElectronicUSBTest tst) {
                this.frm = frm;
                this.tst = tst;
            }

            @Override
            public void windowClosing(WindowEvent e) {
                // Stop the bean before disposing of the frame it lives in.
                tst.stop(); // if running
                frm.dispose(); // kill the frame
                // notify needs the frame's monitor. It wakes the main thread blocked in frm.wait()
                // in main.
                synchronized (frm) {
                    frm.notify(); // release the main thread
                }
                // With -f, another frame owns the process, so closing this window must not end the
                // JVM.
                if (!tst.startedFromAnotherFrame) {
                    System.exit(0); // just in case ... else do not quit
                }
            }
        }
        ;

        MyWindowAdapter listener = new MyWindowAdapter(frm, device);
        frm.addWindowListener(listener); // add listener
        String simpleTest = "-s";

        if (argIdx < args.length && args[argIdx].equals(simpleTest)) {
            WindowBounds = new Rectangle(1, 1, 1024, 800);
            // checkGeometry reads args from index 0 again, so a -geometry option still overrides
            // this larger default. Its result (0 or 2) puts argIdx back on the -s position, and
            // the increment below steps past it.
            argIdx = CommonTest.checkGeometry(args, WindowBounds); // check if
            // location
            // was passed in
            device.simpleTestMode = true;
            argIdx++;
        }

        if (argIdx < args.length && args[argIdx].equals("-f")) {
            WindowBounds = new Rectangle(1, 1, 1024, 760);
            argIdx = CommonTest.checkGeometry(args, WindowBounds); // check if
            // location
            // was passed in
            device.startedFromAnotherFrame = true;
            argIdx++;
        }

        if (argIdx < args.length) {
            device.openName = args[argIdx];
        } else {
            device.openName = "WN_SpecialElectronicUSB";
        }

        if (WindowBounds == null) {
            WindowBounds = new Rectangle(1, 1, 1024, 760);
            argIdx = CommonTest.checkGeometry(args, WindowBounds); // check if
            // location
            // was
            // passed
            // in
        }

     	device.openName = "WN_SpecialElectronicUSB";
        frm.setTitle("JavaPOS - SpecialElectronicUSBTest (tmp) Version " + version);

        device.buildSwing();

        System.out.println("OpenName is '" + device.openName + "'");

        // A Frame uses BorderLayout by default, so "Center" lets the bean fill the window.
        frm.add("Center", device); // add just placed bean
        frm.setBounds(WindowBounds); // set the windows bounds
        frm.setVisible(true); // make it visible
        synchronized (frm) {
            try {
                // The main thread stays here until windowClosing calls notify on the same frame.
                frm.wait(); // sleep as long as don't get the notification
            } catch (InterruptedException e) {
            }
        }

    }

    /**
     * Checks for the specification of the window bounds from commandline.
     * Currently only geometry is supported.
     *
     * @param args
     *            The command line arguments
     * @param WindowParams
     *            The default and returned Bounds
     * @return The number of args used (by matching)
     */
    public static int checkGeometry(String[] args, Rectangle WindowParams) {

        // Geometry is recognised only as the first two arguments, "-geometry" followed by its
        // value. Anything else leaves the bounds unchanged and consumes nothing.
        if (args.length < 1) {
            return 0;
        }
        if (!args[0].equals("-geometry")) {
            return 0;
        }
        // no geometry value follows the option
        if (args.length < 2) {
            return 0;
        }

        String geometry = args[1];
        String heightText = null;
        String widthText = null;
        String xText = null;
        String yText = null;

        int i;
        // Format WxH+X+Y; "800x600+10+20" gives width 800, height 600, x 10, y 20. Without an 'x'
        // the leading number is taken as the height.
        i = geometry.indexOf('x');
        if (i >= 0) {
            if (i > 0) {
                widthText = geometry.substring(0, i);
            }
            geometry = geometry.substring(i + 1);
        }
        // '-' is used as a separator only when there is no '+'. It is never a sign, so "600-10-20"
        // gives height 600, x 10, y 20.
        i = geometry.indexOf('+');
        if (i < 0) {
            i = geometry.indexOf('-');
        }
        if (i > 0) {
            heightText = geometry.substring(0, i);
            geometry = geometry.substring(i + 1);
        } else {
            heightText = geometry;
            geometry = null;
        }

        if (geometry != null) {
            i = geometry.indexOf('+');
            if (i < 0) {
                i = geometry.indexOf('-');
            }
            if (i > 0) {
                xText = geometry.substring(0, i);
                yText = geometry.substring(i + 1);
            } else {
                xText = geometry;
            }
        }

        // A value that does not parse keeps the default already stored in WindowParams.
        if (widthText != null) {
            try {
                WindowParams.width = Integer.parseInt(widthText, 10);
            } catch (NumberFormatException e) {
            }
        }
        if (heightText != null) {
            try {
                WindowParams.height = Integer.parseInt(heightText, 10);
            } catch (NumberFormatException e) {
            }
        }
        if (xText != null) {
            try {
                WindowParams.x = Integer.parseInt(xText, 10);
            } catch (NumberFormatException e) {
            }
        }
        if (yText != null) {
            try {
                WindowParams.y = Integer.parseInt(yText, 10);
            } catch (NumberFormatException e) {
            }
        }
        System.out
                .println("WNSpecialElectronicUSBTest:geometry is =" + WindowParams);
        // Two is returned once the option and its value are present, even if no part of the value
        // parsed.
        return 2;
    }

    private boolean isOpened = false;

    private boolean isClaimed = false;

    private boolean isEnabled = false;

    public boolean getClaimed() {
        return isClaimed;
    }

    public void setClaimed(boolean isClaimed) {
        this.isClaimed = isClaimed;
    }

    /**
     * @return Returns the isEnabled.
     */
    public boolean getEnabled() {
        return isEnabled;
    }

    /**
     * @param isEnabled
     *            The isEnabled to set.
     */
    @Override
    public void setEnabled(boolean isEnabled) {
        // Only the flag is stored. Component.setEnabled is not called, so the AWT enabled state of
        // the applet does not change.
        this.isEnabled = isEnabled;
    }

    public boolean getOpened() {
        return isOpened;
    }

    public void setOpened(boolean isOpened) {
        this.isOpened = isOpened;
    }

    class SpecialElectronicThreadMotorTests extends Thread {
        String testNo = "1";

        public void setTestNo(String no) {
            testNo = no;
        }

    }
}
