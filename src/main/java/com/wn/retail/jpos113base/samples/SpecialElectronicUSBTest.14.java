package com.wn.retail.jpos113base.samples;

import java.applet.Applet;
import java.awt.Button;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import javax.swing.JCheckBox;
import javax.swing.event.ChangeListener;

import jpos.JposException;
import jpos.ToneIndicator;
import jpos.events.DirectIOListener;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateListener;

/**
 * Applet that listens for JPOS events and UI events and drives belt motors, pole lights and the
 * article counter through directIO on a ToneIndicator.
 */
public class SpecialElectronicUSBTest extends Applet
    implements  DirectIOListener,
                ErrorListener,
                StatusUpdateListener,
                OutputCompleteListener,
                ItemListener,
                ActionListener, ChangeListener
{

    ToneIndicator jposToneIndicator = new ToneIndicator();

    /**
     * Shared request array passed to every directIO call made from this class.
     */
    private int[] rq = new int[100];
    /**
     * Device state bytes; byte 32 carries the belt running and direction bits tested below.
     */
    private byte[] selStateBytes = new byte[64];

    private MessageWriter out = null;
    SpecialElectronicThreadBlinkingLights bl = null;

    Object Sync = new Object();
    private boolean scharcoBoxState = false;
    private boolean securityFlapsState = true;
    private boolean statusUpdateOcurred = false;
    private boolean simpleTestMode = false;

    Button buttonSimpleTestLights;
    Button buttonSimpleTestBelt;


    /**
     * One checkbox per test text. Test 1 unchecks entry 1 and test 2 unchecks entry 2 when it
     * stops.
     */
    JCheckBox iScanTestPanel[] = new JCheckBox[iScanTestText.length];

    /**
     * Worker thread that runs belt test 1 or 2 in a loop, checking the box and flap state between
     * steps and stopping on the first unsafe state.
     */
    class SpecialElectronicThreadMotorTests extends Thread {
        String weight = null;
        boolean threadShouldFinish = false;
        String testNo = "1";
        int loopCount = 0;
        Integer no;
        JCheckBox jcb = null;

        @Override
        public void run(){
        // testNo is parsed once, so setting it to "0" later does not change the running case. A
        // non-numeric testNo throws NumberFormatException here.
        no = new Integer(testNo);

        // The loop ends only through threadShouldFinish. An interrupt alone just makes each pass
        // skip ahead at the next isInterrupted check.
        while (!threadShouldFinish) {
            // Each case runs one full belt cycle and then loops back into the same case until the
            // stop flag is set.
            switch (no) {
                case 1:
                    // Both motors are switched off before anything else, so each cycle starts from
                    // a stopped belt. This also runs on every pass while the thread stays
                    // interrupted.
                    out.write("Switch Motor 1 'off'");
                    motorOnOff(12, "0");
                    out.write("Switch Motor 2 'off'");
                    motorOnOff(13, "0");

                    if (isInterrupted()) continue;
                    // The box state is tested first, so when both are bad only the box message is
                    // written.
                    if (!scharcoBoxState || !securityFlapsState){

                        if (!scharcoBoxState){out.write("scharco Box is out");}
                        else if (!securityFlapsState){out.write("security flaps are open");}

                        // Setting the flag and continuing makes the while condition end the
                        // thread.
                        testNo = "0";
                        threadShouldFinish = true;
                        // In simple test mode the checkbox panel is not touched.
                        if (!simpleTestMode){
                            jcb = iScanTestPanel[1];
                            jcb.setSelected(false);
                        }
                        continue;
                    }

                    out.write("Switch Motor 2 'on'");
                    motorOnOff(13, "1");

                    if (isInterrupted()) continue;
                    try{
                        if (isInterrupted()) continue;
                        // The pause lets the state bytes catch up before bit 1 of byte 32 is read.
                        Thread.sleep(500);
                        // bit 1 of state byte 32: belt 2 running
                        if ((selStateBytes[32] & 0x02) > 0) out.write("Status: belt 2 is running");
                    }
                    catch (InterruptedException ie){interrupt();}
                    if (isInterrupted()) continue;

                    out.write("Set Motor direction to 'forward'");
                    // Direction is set while motor 1 is still off; motor 1 is only switched on
                    // after the safety check below.
                    motor1Direction("0");
                    if (isInterrupted()) continue;
                    try{
                        if (isInterrupted()) continue;
                        Thread.sleep(100);
                        // bit 4 of state byte 32: belt 1 direction forward
                        if ((selStateBytes[32] & 0x10) > 0) out.write("Status: Direction belt 1 is forward");
                    }
                    catch (InterruptedException ie){interrupt();}

                    if (!scharcoBoxState || !securityFlapsState){

                        if (!scharcoBoxState){out.write("scharco Box is out");}
                        else if (!securityFlapsState){out.write("security flaps are open");}

                        testNo = "0";
                        threadShouldFinish = true;
                        jcb = iScanTestPanel[1];
                        jcb.setSelected(false);
                        continue;
                    }

                    out.write("Switch Motor 1 'on'");
                    motorOnOff(12, "1");

                    weight = readWeight();

                    // Pole lights are driven here only when no blinking-light thread exists, and
                    // only when a weight was read.
                    if(bl == null && weight != null){
                        if(weight != null){
                            out.write("set Pole light green on");
                            setPoleLight(10,"1");
                        }
                        else{   out.write("set Pole light red on");
                                setPoleLight(8,"1");
                        }
                    }
                    // give a pending status update a moment to arrive
                    synchronized (Sync) {
                        // The wait is skipped when a status update has already been flagged. The
                        // flag is cleared either way, so the next wait starts fresh.
                        if (!statusUpdateOcurred){
                            try {
                                // The sleep holds Sync, so any other thread synchronizing on Sync
                                // waits for up to this long.
                                Thread.sleep(600);
                            } catch (InterruptedException e) {
                            }
                        }
                        statusUpdateOcurred = false;
                    }
                    if (isInterrupted()) continue;
                    try{
                        if (isInterrupted()) continue;
                        Thread.sleep(5000);
                    }
                    catch (InterruptedException ie){interrupt();}


                    if (!scharcoBoxState || !securityFlapsState){

                        if (!scharcoBoxState){out.write("scharco Box is out");}
                        else if (!securityFlapsState){out.write("security flaps are open");}

                        testNo = "0";
                        threadShouldFinish = true;
                        jcb = iScanTestPanel[1];
                        jcb.setSelected(false);
                        continue;
                    }

                    try{
                        out.write("Set Motor direction 'backward'");
                        // Command 14 sets the belt direction: "1" is backward and "0" is forward,
                        // as the messages state.
                        jposToneIndicator.directIO(   14,   rq,    "1");
                        weight = readWeight();
                    }
                    catch (JposException je){ out.writeError("Set Motor direction 'backward' is not OK", je);}

                    // The light shows the backward weight read: green when a weight came back, red
                    // when it was null.
                    if(bl == null){
                        if(weight != null){
                            out.write("set Pole light green on");
                            setPoleLight(10,"1");
                        }
                        else{   out.write("set Pole light red on");
                                setPoleLight(8,"1");
                        }
                    }
                    synchronized (Sync) {
                        if (!statusUpdateOcurred){
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                            }
                        }
                        statusUpdateOcurred = false;
                    }
                    if (isInterrupted()) continue;
                    if(bl == null) {
                        out.write("set Pole light green off");
                        setPoleLight(10,"0");
                        out.write("set Pole light red off");
                        setPoleLight(8,"0");
                    }

                    if (!scharcoBoxState || !securityFlapsState){

                        if (!scharcoBoxState){out.write("scharco Box is out");}
                        else if (!securityFlapsState){out.write("security flaps are open");}

                        testNo = "0";
                        threadShouldFinish = true;
                        jcb = iScanTestPanel[1];
                        jcb.setSelected(false);
                        continue;
                    }

                    try{
                        out.write("Set Motor direction 'forward'");
                        jposToneIndicator.directIO(   14,   rq,    "0");
                        // This reading is discarded, so weight still holds the value from the
                        // backward run.
                        readWeight();
                    }
                    catch (JposException je){ out.writeError("Set Motor direction 'forward' is not OK", je);}

                    try{
                        if (isInterrupted()) continue;
                        Thread.sleep(2000);
                    }
                    catch (InterruptedException ie){interrupt();}

                    if (isInterrupted()) continue;
                    out.write("Switch Motor 1 'off'");
                    motorOnOff(12, "0");

                    out.write("Switch Motor 2 'off'");
                    motorOnOff(13, "0");
                    if (isInterrupted()) continue;

                    if(bl == null) {
                        out.write("set Pole light green off");
                        setPoleLight(10,"0");
                        out.write("set Pole light red off");
                        setPoleLight(8,"0");
                    }
                    if (isInterrupted()) continue;

                    // There is a fixed pause between cycles. An interrupt cuts it short and the
                    // catch restores the flag.
                    out.write("*** Wait 60 sec!!! ***");
                    try{
                        if (isInterrupted()) continue;
                        sleep(60000);
                    }
                    catch (InterruptedException ie){interrupt();}
                    continue;
                case 2:
                {
                    // loopCount only grows and is used just for the log line below.
                    loopCount++;

                    out.write(" ");
                    out.write("___________" + loopCount +". loop___________");
                    motorOnOff(12, "0");
                    motorOnOff(13, "0");
                    if (isInterrupted()) continue;
                    // The article counter is reset and then incremented once per cycle of test 2.
                    out.write("Article counter reset");
                    articleCounterReset();
                    out.write("Article counter increment");
                    articleCounterIncrement();


                    if (!scharcoBoxState || !securityFlapsState){
                        if (!scharcoBoxState){out.write("scharco Box is out");}
                        else if (!securityFlapsState){out.write("security flaps are open");}

                        testNo = "0";
                        threadShouldFinish = true;

                        // Outside simple mode the test ends by unchecking its checkbox.
                        if (!simpleTestMode){
                            jcb = iScanTestPanel[2];
                            jcb.setSelected(false);
                            continue;
                        }
                        // In simple mode the belt button is put back to its start label and name,
                        // SEL is closed and the lights button is enabled again.
                        Button but1 = new Button();
                        but1 = buttonSimpleTestBelt;
                        Button but2 = new Button();
                        but2 = buttonSimpleTestLights;
                        but1.setLabel("Test the belt");
                        but1.setName("startBelt");
                        closeSEL();
                        but2.setEnabled(true);
                        out.write("motor test stopped with errors");
                        out.write("------------------------------------");
                        continue;
                    }
                    out.write("Switch Motor 2 'on'");
                    motorOnOff(13, "1");

                    if (isInterrupted()) continue;
                    try{
                        if (isInterrupted()) continue;
                        Thread.sleep(500);
                    }
                    catch (InterruptedException ie){interrupt();}
                    if (isInterrupted()) continue;
                    synchronized (Sync) {
                        if (!statusUpdateOcurred){
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                            }
                        }
                        statusUpdateOcurred = false;
                    }
                    if (isInterrupted()) continue;

                    out.write("Set Motor direction 'forward'");
                    motor1Direction("0");
                    if (isInterrupted()) continue;
                    try{
                        if (isInterrupted()) continue;
                        Thread.sleep(100);
                    }
                    catch (InterruptedException ie){interrupt();}
                    if (isInterrupted()) continue;
                    // Test 2 has a safety check after the direction change, just like test 1.
                    if (!scharcoBoxState || !securityFlapsState){
                        if (!scharcoBoxState){out.write("scharco Box is out");}
                        else if (!securityFlapsState){out.write("security flaps are open");}

                        testNo = "0";
                        threadShouldFinish = true;
                        jcb = iScanTestPanel[1];
                        jcb.setSelected(false);
                        continue;
                    }
                    out.write("Switch Motor 1 'on'");
                    motorOnOff(12, "1");

                    weight = readWeight();

                    if(bl == null && weight != null){
                        if(weight != null){
                            out.write("set Pole light green on");
                            setPoleLight(10,"1");
                        }
                        else{   out.write("set Pole light red on");
                                setPoleLight(8,"1");
                        }
                    }
                    synchronized (Sync) {
                        if (!statusUpdateOcurred){
                            try {
                                Thread.sleep(600);
                            } catch (InterruptedException e) {
                            }
                        }
                        statusUpdateOcurred = false;
                    }
                    if (isInterrupted()) continue;

                    try{
                        if (isInterrupted()) continue;
                        Thread.sleep(3000);
                    }
                    catch (InterruptedException ie){interrupt();}
                    if (isInterrupted()) continue;

                    if(bl == null) {
                        out.write("set Pole light green off");
                        setPoleLight(10,"0");
                        out.write("set Pole light red off");
                        setPoleLight(8,"0");
                    }
                    if (!scharcoBoxState || !securityFlapsState){
                        if (!scharcoBoxState){out.write("scharco Box is out");}
                        else if (!securityFlapsState){out.write("security flaps are open");}

                        testNo = "0";
                        threadShouldFinish = true;
                        jcb = iScanTestPanel[1];
                        jcb.setSelected(false);
                        continue;
                    }

                    try{
                        out.write("Set Motor direction 'backward'");
                        // Same backward command as in test 1; its weight reading drives the lights
                        // set below and after the motors stop.
                        jposToneIndicator.directIO(   14,   rq,    "1");
                        weight = readWeight();
                    }
                    catch (JposException je){ out.writeError("Set Motor direction 'backward' is not OK", je);}

                    if(bl == null) {
                        if(weight != null){
                            out.write("set Pole light green on");
                            setPoleLight(10,"1");
                        }
                        else{   out.write("set Pole light red on");
                            setPoleLight(8,"1");
                        }
                    }
                    synchronized (Sync) {
                        if (!statusUpdateOcurred){
                            try {
                                Thread.sleep(600);
                            } catch (InterruptedException e) {
                            }
                        }
                        statusUpdateOcurred = false;
                    }
                    if (isInterrupted()) continue;
                    try{
                        if (isInterrupted()) continue;
                        Thread.sleep(2000);
                    }
                    catch (InterruptedException ie){interrupt();}

                    if (isInterrupted()) continue;
                    if(bl == null) {
                        out.write("set Pole light green off");
                        setPoleLight(10,"0");
                        out.write("set Pole light red off");
                        setPoleLight(8,"0");
                    }
                    if (!scharcoBoxState || !securityFlapsState){
                        if (!scharcoBoxState){out.write("scharco Box is out");}
                        else if (!securityFlapsState){out.write("security flaps are open");}

                        testNo = "0";
                        threadShouldFinish = true;
                        jcb = iScanTestPanel[1];
                        jcb.setSelected(false);
                        continue;
                    }

                    try{
                        out.write("Set Motor direction 'forward'");
                        jposToneIndicator.directIO(   14,   rq,    "0");
                        // The forward reading is discarded, so the lights at the end of the cycle
                        // reflect the backward weight.
                        readWeight();
                    }
                    catch (JposException je){ out.writeError("Set Motor direction 'forward' is not OK", je);}

                    try{
                        if (isInterrupted()) continue;
                        // The forward run lasts 4 s here, against 2 s in test 1.
                        Thread.sleep(4000);
                    }
                    catch (InterruptedException ie){interrupt();}
                    if (isInterrupted()) continue;

                    out.write("Switch Motor 1 'off'");
                    motorOnOff(12, "0");
                    out.write("Switch Motor 2 'off'");
                    motorOnOff(13, "0");
                    if (isInterrupted()) continue;

                    try{
                        if (isInterrupted()) continue;
                        Thread.sleep(2000);
                    }
                    catch (InterruptedException ie){interrupt();}

                    // Unlike test 1, the lights are left on with the weight result during the 60 s
                    // pause and are cleared at the start of the next cycle only through the later
                    // off steps.
                    if(bl == null) {
                        if(weight != null){
                            out.write("set Pole light green on");
                            setPoleLight(10,"1");
                        }
                        else{   out.write("set Pole light red on");
                            setPoleLight(8,"1");
                        }
                    }
                    out.write("*** Wait 60 sec!!! ***");
                    try{
                        if (isInterrupted()) continue;
                        sleep(60000);
                    }
                    catch (InterruptedException ie){interrupt();}
                    continue;
                }
                // Any test number other than 1 or 2 does nothing, but the loop keeps cycling until
                // threadShouldFinish is set.
                default:
                    continue;
            }
        }
     }
    }
}
