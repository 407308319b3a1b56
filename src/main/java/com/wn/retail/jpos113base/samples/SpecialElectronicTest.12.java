package com.wn.retail.jpos113base.samples;

import java.applet.Applet;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import javax.swing.event.ChangeListener;
import jpos.events.DirectIOListener;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateListener;

public class SpecialElectronicTest extends Applet implements ActionListener,
    DirectIOListener, ItemListener, ErrorListener, StatusUpdateListener, OutputCompleteListener,
    ChangeListener {

    /**
     * Must be assigned before the blink thread starts, because run writes to it at almost every
     * step.
     */
    private MessageWriter out = null;
    
    /**
     * Thread that cycles the pole lights through a fixed on/off sequence
     * until it is told to finish or is interrupted.
     */
    class SpecialElectronicThreadBlinkingLights extends Thread {

        int n = 3;
        int loopCount = 0;
        String no;
        String s;
        String onOff;
        Integer number;

        boolean threadShouldFinish = false;

        public boolean getThreadShouldFinish() {
            return threadShouldFinish;
        }
        
        public void doStop() {
            super.stop();
        }
        
        @Override
        public void run() {
            // The finish flag is read only at the start of a cycle. Between cycles, only an
            // interrupt ends the thread, at the next isInterrupted check.
            while (!threadShouldFinish) {

                if (isInterrupted()) {
                    return;
                }

                // run blink code
                loopCount++;

                // loopCount is incremented first, so the logged loop numbers start at 1.
                out.write(" ");
                out.write("___________" + loopCount + ". loop___________");

                // set the pole lights
                out.write("Test Pole lights");

                out.write("set Pole light red on");
                // Each log line names the light that the following call switches. Every light
                // keeps the same index in every step.
                setPoleLight(8, "1");
                out.write("set Pole light yellow on");
                setPoleLight(9, "1");
                out.write("set Pole light green on");
                setPoleLight(10, "1");
                out.write("set Pole light white on");
                setPoleLight(3, "1");

                if (isInterrupted()) {
                    return;
                }

                // let them stay a few seconds in on state
                try {
                    if (isInterrupted()) {
                        return;
                    }
                    Thread.sleep(3 * 1000);
                } catch (InterruptedException ie) {
                    // Catching InterruptedException clears the thread's interrupt flag, so it is
                    // set again here to let the isInterrupted check just below end run.
                    interrupt();
                }

                if (isInterrupted()) {
                    return;
                }

                out.write("set Pole light green off");
                setPoleLight(10, "0");
                out.write("set Pole light red off");
                setPoleLight(8, "0");
                out.write("set Pole light yellow off");
                setPoleLight(9, "0");
                out.write("set Pole light white off");
                setPoleLight(3, "0");

                if (isInterrupted()) {
                    return;
                }

                try {
                    if (isInterrupted()) {
                        return;
                    }
                    Thread.sleep(3 * 1000);
                } catch (InterruptedException ie) {
                    // Sets the flag again for the same reason as after the first hold.
                    interrupt();
                }

                if (isInterrupted()) {
                    return;
                }

                out.write("set Pole light yellow on");
                setPoleLight(9, "1");
                out.write("set Pole light green on");
                setPoleLight(10, "1");
                out.write("set Pole light red on");
                setPoleLight(8, "1");
                out.write("set Pole light white on");
                setPoleLight(3, "1");

                if (isInterrupted()) {
                    return;
                }

                // let them stay a few seconds in on state
                try {
                    if (isInterrupted()) {
                        return;
                    }

                    Thread.sleep(3 * 1000);
                } catch (InterruptedException ie) {
                    interrupt();
                }

                if (isInterrupted()) {
                    return;
                }

                out.write("set Pole light yellow off");
                setPoleLight(9, "0");
                out.write("set Pole light green off");
                setPoleLight(10, "0");
                out.write("set Pole light red off");
                setPoleLight(8, "0");
                out.write("set Pole light white off");
                setPoleLight(3, "0");

                out.write("set Pole light green on/off (blinking simulation)");
                // Twelve on/off pairs of 200 ms each give about 4.8 s of blinking. Together with
                // the three 3 s holds and the final 4 s pause, one cycle lasts roughly 17.8 s plus
                // the time of the light calls.
                for (int i = 0; i < 12; i++) {
                    setPoleLight(10, "1");
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException ie) {
                    }
                    setPoleLight(10, "0");
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException ie) {
                    }
                }
                out.write("set Pole light green off (blinking simulation ends)");

                if (isInterrupted()) {
                    return;
                }

                // let them stay some seconds in off state
                try {
                    if (isInterrupted()) {
                        return;
                    }
                    // This 4 s pause in the off state ends the cycle before the finish flag is
                    // checked again.
                    Thread.sleep(4 * 1000);
                } catch (InterruptedException ie) {
                    interrupt();
                }

                if (isInterrupted()) {
                    return;
                }
            }
        }
    }

}
