package com.wn.retail.jpos113base.samples;

import java.applet.Applet;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.event.ChangeListener;
import jpos.events.DirectIOListener;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateListener;

/**
 * Test program for the Special Electronic USB JavaPOS service.
 */

public class SpecialElectronicTest extends Applet implements ActionListener, ChangeListener, ItemListener, DirectIOListener, ErrorListener,
        OutputCompleteListener, StatusUpdateListener {

    private MessageWriter out                 = null;
    private boolean       simpleTestMode      = false;
    private boolean       startedFromAnotherFrame =false;
    private boolean       autorun             = false;

    private boolean       isOpened            = false;
    private boolean       isClaimed           = false;
    private boolean       isEnabled           = false;

    public  String        openName;


    public static void main(String[] Args) {
        Frame frm = new Frame();

        /* set Application icon image */
        if (SpecialElectronicTest.class.getResource("/beetlejpos.gif") != null) {
            frm.setIconImage(Toolkit.getDefaultToolkit().getImage(SpecialElectronicTest.class.getResource("/beetlejpos.gif"))); //$NON-NLS-1$
        }

        Rectangle WindowBounds = new Rectangle(1, 1, 900, 800);
        int ArgIdx = checkGeometry(Args, WindowBounds);

        String V = "1.13"; //$NON-NLS-1$
        int i, j;
        // Keeps the text between the first and last space of the keyword string, so "$Revision:
        // 19698 $" appends ".19698".
        i = "$Revision: 19698 $".indexOf(' ');
        j = "$Revision: 19698 $".lastIndexOf(' ');
        if (i >= 0 && j > i) {
            V += "." + "$Revision: 19698 $".substring(i, j).trim(); //$NON-NLS-1$
        }

        // Only the text between the first and last space is kept, which is the date part without
        // the time.
        i = "$LastChangedDate:: 2015-01-13 09:16:04#$".indexOf(' ');
        j = "$LastChangedDate:: 2015-01-13 09:16:04#$".lastIndexOf(' ');
        if (i >= 0 && j > i) {
            V += " from " + "$LastChangedDate:: 2015-01-13 09:16:04#$".substring(i, j).trim(); //$NON-NLS-1$
        }

        SpecialElectronicTest JDevice = new SpecialElectronicTest(frm);

        /**
         * Internal class to handle window closing event.
         */
        class MyWindowAdapter extends WindowAdapter {

            Frame                 frm;
            SpecialElectronicTest tst;

            public MyWindowAdapter(Frame frm, SpecialElectronicTest tst) {
                this.frm = frm;
                this.tst = tst;
            }

            @Override
            public void windowClosing(WindowEvent e) {
                tst.stop();
                frm.dispose();
                // Wakes main, which waits on the same frame after showing it.
                synchronized (frm) {
                    frm.notify();
                }
                // When started from another frame, exiting here would also close that host, so
                // only the window is closed.
                if (!tst.startedFromAnotherFrame) {
                    System.exit(0);
                }
            }
        }

        /* Handle window closing event */
        MyWindowAdapter l = new MyWindowAdapter(frm, JDevice);
        frm.addWindowListener(l);

        /*
         * Check if simple test mode should be used.
         */
        if (ArgIdx < Args.length && Args[ArgIdx].equals("-s")) {
            WindowBounds = new Rectangle(1, 1, 1024, 800);
            JDevice.simpleTestMode = true;
            ArgIdx++;
        }

        /*
         * Check if test program was started from another frame.
         */
        if (ArgIdx < Args.length && Args[ArgIdx].equals("-f")) {
            WindowBounds = new Rectangle(1, 1, 1024, 760);
            JDevice.startedFromAnotherFrame = true;
            ArgIdx++;
        }
        /*
         * Check if automatic run mode should be used.
         */
        if (ArgIdx < Args.length && Args[ArgIdx].equals("-a")) {
            WindowBounds = new Rectangle(1, 1, 1024, 800);
            JDevice.autorun = true;
            ArgIdx++;
        }



        // The first argument left after the flags is the device open name; any later ones are
        // ignored.
        if (ArgIdx < Args.length) {
            JDevice.openName = Args[ArgIdx];
        } else {
            JDevice.openName = "WN_SpecialElectronicUSB";
        }

        frm.setTitle("JavaPOS - Test for Special Electronic USB, version " + V); //$NON-NLS-1$

        JDevice.buildSwing();
        System.out.println("OpenName is '" + JDevice.openName + "'");
        // Frame uses BorderLayout by default, so the applet fills the window.
        frm.add("Center", JDevice); //$NON-NLS-1$
        frm.setBounds(WindowBounds);

        frm.setVisible(true);

        // Keeps main from returning until windowClosing notifies this frame.
        synchronized (frm) {
            try {
                frm.wait();
            } catch (InterruptedException ex) {}
        }
    }

    /**
     * Checks the command line args for a geometry definition, and fills this
     * geometry into the WindowParams structure if given. Sample:
     * 
     * <pre>
     *  -geometry 800x600+50+80
     *  -geometry 1024x768-100-231
     * </pre>
     * 
     * The ArgIdx tells the next index in Args.
     * 
     * @param Args
     *            Command Line
     * @param WindowParams
     *            Default Window Parameters
     * @return new value of ArgIdx.
     */
    public static int checkGeometry(String[] Args, Rectangle WindowParams) {
        int ArgIdx = 0;

        if (Args.length < 1) {
            return ArgIdx;
        }
        // Geometry is honoured only as the first argument; otherwise 0 is returned so the caller
        // rereads the first argument as a flag or open name.
        if (!Args[ArgIdx++].equals("-geometry")) {
            return 0;
        }

        String G = Args[ArgIdx++];
        String H = null, W = null, X = null, Y = null;

        // Example "800x600+50+80": width 800, then height 600, x 50, y 80. Without an 'x', the
        // text before the first separator is taken as the height.
        int i = G.indexOf('x');
        if (i >= 0) {
            if (i > 0) {
                W = G.substring(0, i);
            }
            G = G.substring(i + 1);
        }

        i = G.indexOf('+');
        // '-' is used as separator only when the text holds no '+'.
        if (i < 0) {
            i = G.indexOf('-');
        }
        if (i > 0) {
            H = G.substring(0, i);
            G = G.substring(i + 1);
        } else {
            H = G;
            G = null;
        }
        if (G != null) {
            i = G.indexOf('+');
            if (i < 0) {
                i = G.indexOf('-');
            }
            if (i > 0) {
                X = G.substring(0, i);
                Y = G.substring(i + 1);
            } else {
                X = G;
            }
        }

        if (W != null) {
            // A part that does not parse leaves the matching default field unchanged.
            try {
                WindowParams.width = Integer.parseInt(W, 10);
            } catch (NumberFormatException ex) {}
        }

        if (H != null) {
            try {
                WindowParams.height = Integer.parseInt(H, 10);
            } catch (NumberFormatException ex) {}
        }

        if (X != null) {
            try {
                WindowParams.x = Integer.parseInt(X, 10);
            } catch (NumberFormatException ex) {}
        }

        if (Y != null) {
            try {
                WindowParams.y = Integer.parseInt(Y, 10);
            } catch (NumberFormatException ex) {}
        }

        System.out.println("WNSpecialElectronicTest:geometry is ="+WindowParams);
        return ArgIdx;
    }


    // properties

    /**
     * Return current Claimed status
     */
    public boolean getClaimed(){
        return isClaimed;
    }

    /**
     * Set Claimed status
     *
     * @param claimed new Claimed status
     */
    public void setClaimed(boolean claimed){
        isClaimed = claimed;
    }

    /**
     * Return current Enabled status
     */
    public boolean getEnabled(){
        return isEnabled;
    }

    /**
     * Set Enabled status
     *
     * @param enabled new Enabled status
     */
    @Override
    public void setEnabled(boolean enabled){
        isEnabled = enabled;
    }

    /**
     * Return current Open status
     */
    public boolean getOpened(){
        return isOpened;
    }

    /**
     * Set opened status
     *
     * @param opened new Opened status
     */
    public void setOpened(boolean opened){
        isOpened = opened;
    }

}
