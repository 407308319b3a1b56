package com.wn.retail.jpos113base.samples;

import java.applet.Applet;
import java.awt.Button;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.lang.reflect.Array;
import javax.swing.JCheckBox;
import javax.swing.event.ChangeListener;

import jpos.JposException;
import jpos.ToneIndicator;
import jpos.events.DirectIOListener;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateListener;

/**
 * Test and sample for the special electronic device, driven by direct I/O commands through a ToneIndicator.
 */
public class SpecialElectronicTest extends Applet implements DirectIOListener, ErrorListener, StatusUpdateListener, OutputCompleteListener,
        ItemListener, ActionListener, ChangeListener
{
    /**
     * Every device command in this sample goes through this ToneIndicator as a directIO call, with
     * rq as the int data buffer and the argument string as the object.
     */
    ToneIndicator jposToneIndicator = new ToneIndicator();
    /**
     * whole SEL state is stored here
     */
    private byte[] selStateBytes = new byte[64];

    private MessageWriter out = null;
    SpecialElectronicThreadBlinkingLights bl = null;
    /**
     * Lock for statusUpdateOcurred; the motor thread clears that flag only while holding this
     * monitor.
     */
    Object Sync = new Object();

    /**
     * Starts false, so a motor test started before this is set to true aborts at its first safety
     * check.
     */
    private boolean scharcoBoxState = false;
    /**
     * Starts true; the motor tests need both this and scharcoBoxState to be true before every
     * motor stage.
     */
    private boolean securityFlapsState = true; // standard
    private boolean statusUpdateOcurred = false;

    private boolean simpleTestMode = false;
    /**
     * Shared int buffer handed to every directIO call; 100 entries, and the same array is reused
     * for each command.
     */
    private int[] rq = new int[100];

    /**
     * One checkbox slot per entry of iScanTestText; Array.newInstance gives a JCheckBox[] whose
     * elements are null until filled, and the JCheckBox built here only supplies the class.
     */
    JCheckBox[] iScanTestPanel = (JCheckBox[]) Array.newInstance( new JCheckBox().getClass(), iScanTestText.length );

    Button buttonSimpleTestBelt;
    Button buttonSimpleTestLights;


    // ========================================================================
    class SpecialElectronicThreadMotorTests extends Thread
    { // Motor Tests ....
        String weight = null;
        boolean threadShouldFinish = false;
        String testNo = "1";
        int loopCount = 0;
        /**
         * Parsed from testNo once, when run starts; later changes to testNo do not switch the
         * running case.
         */
        Integer no;
        JCheckBox jcb = null;

        public boolean getThreadShouldFinish()
        {
            return threadShouldFinish;
        }

        /**
         * Ends the thread wherever it is, unlike threadShouldFinish, which is only read at the top
         * of the loop.
         */
        public void doStop()
        {
            super.stop();
        }

        public void run()
        {
            // Throws NumberFormatException if testNo is null or not a number.
            no = new Integer( testNo );
            // The loop ends only once threadShouldFinish is true; each break below leaves the
            // switch only, so the while test decides whether the case runs again. A value other
            // than 1 or 2 matches no case and the loop repeats with nothing to do.
            while( !threadShouldFinish ) {
                // Worst-case length of one case 1 pass: 500 + 100 + 600 + 5000 + 3000 + 2000 +
                // 60000 ms, about 71 s.
                switch( no.intValue() ) {
                    case 1:
                        // Both motors go off first, so each pass starts from a stopped belt before
                        // any safety check.
                        out.write( "Switch Motor 1 'off'" );
                        motorOnOff( 12, "0" );
                        out.write( "Switch Motor 2 'off'" );
                        motorOnOff( 13, "0" );
                        if( isInterrupted() ) {
                            break;
                        }
                        // Box and flaps are rechecked before every motor stage; if either fails,
                        // the matching else logs which one failed, sets threadShouldFinish and
                        // unticks checkbox 1.
                        if( scharcoBoxState && securityFlapsState ) {
                            out.write( "Switch Motor 2 'on'" );
                            motorOnOff( 13, "1" );
                            if( isInterrupted() ) {
                                break;
                            }
                            try {
                                if( isInterrupted() ) {
                                    break;
                                }
                                sleep( 500 );
                                // Masking with 0x02 leaves 0 or 2, so the test holds exactly when
                                // bit 1 of byte 32 is set; for example, a byte of 0x12 sets bit 1
                                // here and bit 4 below.
                                if( (selStateBytes[32] & (byte)0x02) > 0 ) { // Bit1
                                    out.write( "Status: belt 2 is running" );
                                }
                            } catch( InterruptedException ie ) {
                                // sleep clears the interrupted status when it throws, so it is set
                                // again here for the following isInterrupted checks to see and
                                // break.
                                interrupt();
                            }
                            if( isInterrupted() ) {
                                break;
                            }
                            out.write( "Set Motor direction to 'forward'" );
                            motor1Direction( "0" );

                            if( isInterrupted() ) {
                                break;
                            }
                            try {
                                if( isInterrupted() ) {
                                    break;
                                }
                                sleep( 100 );
                                if( (selStateBytes[32] & (byte)0x10) > 0 ) { // Bit4
                                    out.write( "Status: Direction belt 1 is forward" );
                                }
                            } catch( InterruptedException ie ) {
                                interrupt();
                            }
                            if( scharcoBoxState && securityFlapsState ) {
                                out.write( "Switch Motor 1 'on'" );
                                motorOnOff( 12, "1" );
                                weight = readWeight();
                                // Pole lights are driven only while bl is null, so they are left
                                // alone while a blinking-lights thread is set.
                                if( bl == null && weight != null ) {
                                    if( weight != null ) {
                                        out.write( "set Pole light green on" );
                                        setPoleLight( 10, "1" );
                                    } else {
                                        out.write( "set Pole light red on" );
                                        setPoleLight( 8, "1" );
                                    }
                                }
                                // sleep keeps the Sync monitor, so any other thread that enters a
                                // Sync block waits until this pause ends; the pause is skipped if
                                // a status update was already flagged, and the flag is cleared
                                // afterwards so the next wait starts fresh.
                                synchronized( Sync ) {
                                    if( !statusUpdateOcurred )
                                        try {
                                            sleep( 600 );
                                        } catch( InterruptedException e ) {
                                        }
                                    statusUpdateOcurred = false;
                                }

                                if( isInterrupted() ) {
                                    break;
                                }
                                try {
                                    if( isInterrupted() ) {
                                        break;
                                    }
                                    sleep( 5000 );
                                } catch( InterruptedException ie ) {
                                    interrupt();
                                }

                                if( scharcoBoxState && securityFlapsState ) {
                                    // EXEC BELT 1 TO THE BACK
                                    try {
                                        out.write( "Set Motor direction 'backward'" );
                                        // Command 14 with "1" runs belt 1 backward; if directIO
                                        // throws, readWeight is skipped and weight keeps its
                                        // earlier value for the light choice below.
                                        jposToneIndicator.directIO(
                                                14, rq, "1" );
                                        weight = readWeight();
                                    } catch( JposException je ) {
                                        out.writeError(
                                                "Set Motor direction 'backward' is not OK", je );
                                    }
                                    if( bl == null ) {
                                        if( weight != null ) {
                                            out.write( "set Pole light green on" );
                                            setPoleLight( 10, "1" );
                                        } else {
                                            out.write( "set Pole light red on" );
                                            setPoleLight( 8, "1" );
                                        }
                                    }
                                    synchronized( Sync ) {
                                        if( !statusUpdateOcurred )
                                            try {
                                                sleep( 3000 );
                                            } catch( InterruptedException e ) {
                                            }
                                        statusUpdateOcurred = false;
                                    }
                                    if( isInterrupted() ) {
                                        break;
                                    }
                                    if( bl == null ) {
                                        out.write( "set Pole light green off" );
                                        setPoleLight( 10, "0" );
                                        out.write( "set Pole light red off" );
                                        setPoleLight( 8, "0" );
                                    }
                                    if( scharcoBoxState && securityFlapsState ) {
                                        // INITIALIZE POSITION
                                        try {
                                            out.write( "Set Motor direction 'forward'" );
                                            // Command 14 with "0" sets the direction back to
                                            // forward; the weight read here is discarded, so
                                            // weight still holds the value from the backward step.
                                            jposToneIndicator.directIO(
                                                    14, rq, "0" );
                                            readWeight();
                                        } catch( JposException je ) {
                                            out.writeError(
                                                    "Set Motor direction 'forward' is not OK",
                                                    je );
                                        }

                                        try {
                                            if( isInterrupted() ) {
                                                break;
                                            }
                                            sleep( 2000 );
                                        } catch( InterruptedException ie ) {
                                            interrupt();
                                        }
                                        if( isInterrupted() ) {
                                            break;
                                        }

                                        out.write( "Switch Motor 1 'off'" );
                                        motorOnOff( 12, "0" );
                                        out.write( "Switch Motor 2 'off'" );
                                        motorOnOff( 13, "0" );
                                        if( isInterrupted() ) {
                                            break;
                                        }
                                        if( bl == null ) {
                                            out.write( "set Pole light green off" );
                                            setPoleLight( 10, "0" );
                                            out.write( "set Pole light red off" );
                                            setPoleLight( 8, "0" );
                                        }

                                        if( isInterrupted() ) {
                                            break;
                                        }
                                        // Long pause between passes; an interrupt during it ends
                                        // the pass through the break below.
                                        out.write( "*** Wait 60 sec!!! ***" );

                                        try {
                                            if( isInterrupted() ) {
                                                break;
                                            }
                                            sleep( 60 * 1000 );
                                        } catch( InterruptedException ie ) {
                                            interrupt();
                                        }
                                        if( isInterrupted() ) {
                                            break;
                                        }
                                        // READY ;-)
                                    } // end of Security Limits ...
                                    else {
                                        if( !scharcoBoxState ) {
                                            out.write( "scharco Box is out" );
                                        } else if( !securityFlapsState ) {
                                            out.write( "security flaps are open" );
                                        }
                                        // no was parsed from testNo when run began, so changing
                                        // testNo here does not alter the current case.
                                        testNo = "0";
                                        threadShouldFinish = true;
                                        jcb = iScanTestPanel[ 1 ];
                                        jcb.setSelected( false );
                                    }
                                } // end of Security Limits ...
                                else {
                                    if( !scharcoBoxState ) {
                                        out.write( "scharco Box is out" );
                                    } else if( !securityFlapsState ) {
                                        out.write( "security flaps are open" );
                                    }
                                    testNo = "0";
                                    threadShouldFinish = true;
                                    jcb = iScanTestPanel[ 1 ];
                                    jcb.setSelected( false );
                                }
                            } // end of Security Limits ...
                            else {
                                if( !scharcoBoxState ) {
                                    out.write( "scharco Box is out" );
                                } else if( !securityFlapsState ) {
                                    out.write( "security flaps are open" );
                                }
                                testNo = "0";
                                threadShouldFinish = true;
                                jcb = iScanTestPanel[ 1 ];
                                jcb.setSelected( false );
                            }
                        } // end of Security Limits ...
                        else {
                            if( !scharcoBoxState ) {
                                out.write( "scharco Box is out" );
                            } else if( !securityFlapsState ) {
                                out.write( "security flaps are open" );
                            }
                            testNo = "0";
                            threadShouldFinish = true;
                            // In simple test mode the checkbox panel is left untouched.
                            if( !simpleTestMode )
                            {
                                jcb = iScanTestPanel[ 1 ];
                                jcb.setSelected( false ); // abort/go out of here ...
                            }
                        }
                        break; // end of Testcase 1

                    // Worst-case length of one case 2 pass: 500 + 300 + 100 + 600 + 3000 + 600 +
                    // 2000 + 4000 + 2000 + 60000 ms, about 73 s.
                    case 2: {
                        // USER HAS REASONABLE INTERVENTION POSSIBILITIES:
                        // - weight check
                        // - article counter

                        // SWITCH OFF BOTH MOTORS
                        loopCount++;
                        // loopCount grows by one per case 2 pass and is not reset here, so the
                        // first pass prints "1. loop".
                        out.write( " " );
                        out.write( "___________" + loopCount + ". loop___________" );
                        // Both motors are switched off before the article counter is touched, so
                        // each loop starts from a stopped belt.
                        motorOnOff( 12, "0" );
                        motorOnOff( 13, "0" );
                        if( isInterrupted() ) {
                            break;
                        }

                        // AC
                        out.write( "Article counter reset" );
                        // Reset comes before increment on every pass, so each loop starts its
                        // count from the reset value.
                        articleCounterReset();
                        out.write( "Article counter increment" );
                        articleCounterIncrement();
                        // TEST 1
                        if( scharcoBoxState && securityFlapsState ) {
                            out.write( "Switch Motor 2 'on'" );
                            motorOnOff( 13, "1" );
                            if( isInterrupted() ) {
                                break;
                            }

                            try {
                                if( isInterrupted() ) {
                                    break;
                                }
                                sleep( 500 );
                            } catch( InterruptedException ie ) {
                                interrupt();
                            }

                            if( isInterrupted() ) {
                                break;
                            }

                            // Shorter settle time than case 1; it is skipped if a status update
                            // has already been flagged.
                            synchronized( Sync ) {
                                if( !statusUpdateOcurred )
                                    try {
                                        sleep( 300 );
                                    } catch( InterruptedException e ) {
                                    }
                                statusUpdateOcurred = false;
                            }
                            if( isInterrupted() ) {
                                break;
                            }
                            out.write( "Set Motor direction 'forward'" );
                            motor1Direction( "0" );

                            if( isInterrupted() ) {
                                break;
                            }
                            try {
                                if( isInterrupted() ) {
                                    break;
                                }
                                sleep( 100 );
                            } catch( InterruptedException ie ) {
                                interrupt();
                            }
                            if( isInterrupted() ) {
                                break;
                            }
                            if( scharcoBoxState && securityFlapsState ) {
                                out.write( "Switch Motor 1 'on'" );
                                motorOnOff( 12, "1" );
                                weight = readWeight();
                                if( bl == null && weight != null ) {
                                    if( weight != null ) {
                                        out.write( "set Pole light green on" );
                                        setPoleLight( 10, "1" );
                                    } else {
                                        out.write( "set Pole light red on" );
                                        setPoleLight( 8, "1" );
                                    }

                                }
                                synchronized( Sync ) {
                                    if( !statusUpdateOcurred )
                                        try {
                                            sleep( 600 );
                                        } catch( InterruptedException e ) {
                                        }
                                    statusUpdateOcurred = false;
                                }

                                if( isInterrupted() ) {
                                    break;
                                }
                                try {
                                    if( isInterrupted() ) {
                                        break;
                                    }
                                    sleep( 3000 );
                                } catch( InterruptedException ie ) {
                                    interrupt();
                                }
                                if( isInterrupted() ) {
                                    break;
                                }

                                if( bl == null ) {
                                    out.write( "set Pole light green off" );
                                    setPoleLight( 10, "0" );
                                    out.write( "set Pole light red off" );
                                    setPoleLight( 8, "0" );
                                }

                                if( scharcoBoxState && securityFlapsState ) {
                                    // EXEC BELT 1 TO THE BACK
                                    try {
                                        out.write( "Set Motor direction 'backward'" );
                                        jposToneIndicator.directIO(
                                                14, rq, "1" );
                                        // The weight read after reversing decides the green or red
                                        // light here and again after the motors stop, because the
                                        // read at the forward step below is discarded.
                                        weight = readWeight();
                                    } catch( JposException je ) {
                                        out.writeError(
                                                "Set Motor direction 'backward' is not OK", je );
                                    }
                                    if( bl == null ) {
                                        if( weight != null ) {
                                            out.write( "set Pole light green on" );
                                            setPoleLight( 10, "1" );
                                        } else {
                                            out.write( "set Pole light red on" );
                                            setPoleLight( 8, "1" );
                                        }
                                    }
                                    synchronized( Sync ) {
                                        if( !statusUpdateOcurred )
                                            try {
                                                sleep( 600 );
                                            } catch( InterruptedException e ) {
                                            }
                                        statusUpdateOcurred = false;
                                    }
                                    if( isInterrupted() ) {
                                        break;
                                    }
                                    try {
                                        if( isInterrupted() ) {
                                            break;
                                        }
                                        sleep( 2000 );
                                    } catch( InterruptedException ie ) {
                                        interrupt();
                                    }
                                    if( isInterrupted() ) {
                                        break;
                                    }
                                    if( bl == null ) {
                                        out.write( "set Pole light green off" );
                                        setPoleLight( 10, "0" );
                                        out.write( "set Pole light red off" );
                                        setPoleLight( 8, "0" );
                                    }

                                    if( scharcoBoxState && securityFlapsState ) {
                                        // INITIALIZE POSITION
                                        try {
                                            out.write( "Set Motor direction 'forward'" );
                                            jposToneIndicator.directIO(
                                                    14, rq, "0" );
                                            readWeight();
                                        } catch( JposException je ) {
                                            out.writeError(
                                                    "Set Motor direction 'forward' is not OK",
                                                    je );
                                        }

                                        try {
                                            if( isInterrupted() ) {
                                                break;
                                            }
                                            sleep( 4000 );
                                        } catch( InterruptedException ie ) {
                                            interrupt();
                                        }

                                        if( isInterrupted() ) {
                                            break;
                                        }
                                        out.write( "Switch Motor 1 'off'" );
                                        motorOnOff( 12, "0" );
                                        out.write( "Switch Motor 2 'off'" );
                                        motorOnOff( 13, "0" );
                                        if( isInterrupted() ) {
                                            break;
                                        }
                                        try {
                                            if( isInterrupted() ) {
                                                break;
                                            }
                                            sleep( 2000 );
                                        } catch( InterruptedException ie ) {
                                            interrupt();
                                        }
                                        // The final light shows the outcome of the backward-step
                                        // weight read: green if a weight came back, red if it was
                                        // null.
                                        if( bl == null ) {
                                            if( weight != null ) {
                                                // GREEN LIGHT
                                                out.write( "set Pole light green on" );
                                                setPoleLight( 10, "1" );
                                            } else {
                                                // RED LIGHT
                                                out.write( "set Pole light red on" );
                                                setPoleLight( 8, "1" );
                                            }
                                        }


                                        out.write( "*** Wait 60 sec!!! ***" );
                                        try {
                                            if( isInterrupted() ) {
                                                break;
                                            }
                                            sleep( 60 * 1000 );
                                        } catch( InterruptedException ie ) {
                                            interrupt();
                                        }
                                        if( isInterrupted() ) {
                                            break;
                                        }
                                        // READY -)
                                    } // end of Security Limits ...
                                    else {
                                        if( !scharcoBoxState ) {
                                            out.write( "scharco Box is out" );
                                        } else if( !securityFlapsState ) {
                                            out.write( "security flaps are open" );
                                        }
                                        testNo = "0";
                                        threadShouldFinish = true;
                                        jcb = iScanTestPanel[ 1 ];
                                        jcb.setSelected( false );
                                    }
                                } // end of Security Limits ...
                                else {
                                    if( !scharcoBoxState ) {
                                        out.write( "scharco Box is out" );
                                    } else if( !securityFlapsState ) {
                                        out.write( "security flaps are open" );
                                    }
                                    testNo = "0";
                                    threadShouldFinish = true;
                                    jcb = iScanTestPanel[ 1 ];
                                    jcb.setSelected( false );
                                }
                            } // end of Security Limits ...
                            else {
                                if( !scharcoBoxState ) {
                                    out.write( "scharco Box is out" );
                                } else if( !securityFlapsState ) {
                                    out.write( "security flaps are open" );
                                }
                                testNo = "0";
                                threadShouldFinish = true;
                                jcb = iScanTestPanel[ 1 ];
                                jcb.setSelected( false );
                            }
                        } // end of Security Limits ...
                        else {
                            if( !scharcoBoxState ) {
                                out.write( "scharco Box is out" );
                            } else if( !securityFlapsState ) {
                                out.write( "security flaps are open" );
                            }
                            testNo = "0";
                            threadShouldFinish = true;
                            // In simple test mode no checkbox is unticked; instead the belt and
                            // lights buttons are restored.
                            if( !simpleTestMode ) {
                                jcb = iScanTestPanel[ 2 ];
                                jcb.setSelected( false );
                            }
                            else 
                            { // Button /JButton below will be changed and enabled ...
                                // Restores the belt button to its start label and name, closes the
                                // SEL and enables the lights button, so another simple test can be
                                // started.
                                Button but1 = new Button();
                                but1 = buttonSimpleTestBelt;
                                Button but2 = new Button();
                                but2 = buttonSimpleTestLights;
                                but1.setLabel( "Test the belt" );
                                but1.setName( "startBelt" );
                                closeSEL();
                                but2.setEnabled( true );
                                out.write( "motor test stopped with errors" );
                                out.write( "------------------------------------" );
                            }
                        }

                    }
                    break; // end of Testcase 2
                } // switch
            }// while()
        } // run()

        /**
         * Read only when run starts; set it before start to choose case 1 or 2.
         */
        public void setTestNo( String no )
        {
            this.testNo = no;
        }
    }
    // end of Class

}
