package com.wn.retail.jpos113base.samples;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ItemListener;
import java.lang.reflect.Array;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import jpos.events.DirectIOListener;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateListener;

/**
 * MotorElectronicTest
 * 
 * Implements a testpanel for Scharco.
 *
 * Swing implementation
 */
public class MotorElectronicTest extends Applet implements
        DirectIOListener, ErrorListener, StatusUpdateListener,
        OutputCompleteListener, ItemListener {

    /**
     * showAboutDialog does nothing while this frame is null.
     */
    private Frame FatherFrame;

    /**
     * variables for cumulated values
     */
    private int reverseStopMotor1 = 0,
            timeOutMotor1 = 0, timeOutMotor2 = 0,
            autostopMotors = 0,
            articleOkCounter = 0;
    /**
     * Raw status bytes, one per state byte group. initStatusASB reads indices 0 to 6, and bit n of
     * each byte is tested with mask 1 << n.
     */
    private byte[] scharcoStateBytes = new byte[8];
    /**
     * Only the first six entries are refreshed by initStatusASB; the rest keep whatever they
     * already held.
     */
    private byte[] lastScharcoStateBytes = new byte[10];

    /**
     * This must be assigned before initStatusASB runs, since that method writes through it before
     * anything else.
     */
    private MessageWriter out = null;

    /** result of GUI events */
    private boolean scharcoBoxState = false,
            securityFlapsState = true, setCheckboxManually = false,
            decrementArticleCounterPressed = false;

    public JRadioButton motor2OnTrue;

    public JRadioButton motor2OnFalse;

    public JRadioButton motor1OnTrue;

    public JRadioButton motor1OnFalse;

    public JRadioButton motorBackward;

    public JRadioButton motorForward;

    /**
     * Index i of each txtStateByte array names bit i of the matching state byte, so entries must
     * stay in bit order; e.g. index 6 here goes with mask 64.
     */
    String[] txtStateByte1 = new String[] { "not used", "Realtime Status",
            "Power up bit: ", "Invalid motor direction: ", "not used",
            "Scharco life: ", "Motor lock flag", "not used" };

    /**
     * Array.newInstance only sizes the array, and every slot starts as null. Each label that
     * initStatusASB writes has to be created and stored before that method is called.
     */
    JLabel[] lblStateByte1 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte1.length);

    JLabel[] lblStateByte1Small = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte1.length);

    /**
     * Entries 0 to 2 are never displayed, because the loop for this byte starts at bit 3.
     */
    String[] txtStateByte2 = new String[] { "undefined", "undefined",
            "undefined", "Reverse sensor 1: ", "Reverse sensor 2: ",
            "Reverse sensor 3: ", "Reverse sensor 4: ", "Reverse sensor 5: " };

    JLabel[] lblStateByte2 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte2.length);

    JLabel[] lblStateByte2Small = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte2.length);

    String[] txtStateByte3 = new String[] { "Security flap 1: ",
            "Security flap 2: ", "reserved", "Bagging area sensor: ",
            "Item return sensor: ", "Weight taken sensor: ", "reserved",
            "reserved" };

    JLabel[] lblStateByte3 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte3.length);

    JLabel[] lblStateByte3Small = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte3.length);

    String[] txtStateByte4 = new String[] { "Status belt motor 1: ",
            "Status belt motor 2: ", "reserved", "reserved",
            "Direction belt 1: ", "Direction belt 2: ", "reserved", "reserved" };

    JLabel[] lblStateByte4 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte4.length);

    JLabel[] lblStateByte4Small = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte4.length);

    String[] txtStateByte5 = new String[] { "Thermal sensor motor 1: ",
            "Thermal sensor motor 2: ", "reserved", "reserved",
            "Fuse belt 1: ", "Fuse belt 2: ", "reserved", "reserved" };

    JLabel[] lblStateByte5 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte5.length);

    JLabel[] lblStateByte5Small = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte5.length);

    String[] txtStateByte6 = new String[] { "Timeout motor 1: ",
            "Timeout motor 2: ", "reserved", "reserved", "Autostop motors: ",
            "Reverse stop motor 1: ", "reserved", "Article counter: " };

    JLabel[] lblStateByte6 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte6.length);

    JLabel[] lblStateByte6Small = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte6.length);

    String[] txtStateByte7 = new String[] { "Command excecution: ", "-",
            "reserved", "reserved", "reserved", "reserved", "reserved",
            "reserved" };

    JLabel[] lblStateByte7 = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte7.length);

    JLabel[] lblStateByte7Small = (JLabel[]) Array.newInstance(new JLabel().getClass(), txtStateByte7.length);

    JButton btnResetPower, btnReset;

    /**
     * Renders state bytes 0 to 6 into both label sets, normal and small, and updates the buttons,
     * radio buttons and flags that depend on them. Precondition: out, both buttons, all six radio
     * buttons and every label slot written here are non-null.
     */
    protected void initStatusASB() {
        // Snapshot of bytes 0 to 5, taken before anything is rendered.
        System.arraycopy(scharcoStateBytes, 0, lastScharcoStateBytes, 0, 6);
        out.write("initStatusASB(): StateBytes = "
                + transformFromByteArray(scharcoStateBytes, 0, 7));
        String s;
        String htmlStart = "<html><font color='#000000'>";
        String htmlMiddle = "</font><font color='#FF0000'>";
        String htmlEnd = "</font></html>";
        String present = "&nbsp;&nbsp;Item present" + htmlEnd;
        String notPresent = "&nbsp;&nbsp;Item not present" + htmlEnd;

        /**
         * StateByte 1
         */
        int posStateByte = 0; // position in scharcoStateBytes[]
        // This starts at 2 because index 0 is skipped, so posBit stays equal to 1 << i. Masks 16
        // and 128 have no branch and leave their labels untouched.
        int posBit = 2; // bitposition in scharcoStateBytes[]
        // The byte is widened to int with sign extension, but masking with a single positive bit
        // always leaves 0 or posBit, so "> 0" also works for the top bit; e.g. (byte)0x80 & 128 is
        // 128.
        for (int i = 1; i < this.txtStateByte1.length; i++, posBit <<= 1) {
            if (posBit == 2) {
                s = htmlStart + this.txtStateByte1[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    s += "&nbsp;&nbsp;occurred";
                } else {
                    s += "&nbsp;&nbsp;not occurred";
                }
                this.lblStateByte1[i].setText(s + htmlEnd);
                this.lblStateByte1Small[i].setText(s + htmlEnd);
            }

            if (posBit == 4) {
                s = htmlStart + this.txtStateByte1[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    // While the power up bit is set, the Reset Power button is highlighted and
                    // scharcoBoxState stays false until a later call sees the bit cleared.
                    s += "&nbsp;&nbsp;power up occurred";

                    btnResetPower.setForeground(Color.RED);
                    
                    scharcoBoxState = false;
                } else {
                    s += "&nbsp;&nbsp;normal operation";

                    btnResetPower.setForeground(Color.DARK_GRAY);
                    
                    scharcoBoxState = true;
                }
                this.lblStateByte1[i].setText(s + htmlEnd);
                this.lblStateByte1Small[i].setText(s + htmlEnd);
            }

            if (posBit == 8) {
                s = htmlStart + this.txtStateByte1[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    s += "&nbsp;&nbsp;yes";
                } else {
                    s += "&nbsp;&nbsp;no";
                }
                this.lblStateByte1[i].setText(s + htmlEnd);
                this.lblStateByte1Small[i].setText(s + htmlEnd);
            }

            if (posBit == 32) {
                s = htmlStart + this.txtStateByte1[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    s += "&nbsp;&nbsp;(Power is present)";
                } else {
                    s += "&nbsp;&nbsp;(None power presen)";
                }
                this.lblStateByte1[i].setText(s + htmlEnd);
                this.lblStateByte1Small[i].setText(s + htmlEnd);
            }

            if (posBit == 64) {
                s = htmlStart + this.txtStateByte1[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    s += "&nbsp;&nbsp;(Motor is locked)";
                    
                    btnReset.setForeground(Color.RED);
                    // The reset button is visible only while the motor lock bit is set.
                    btnReset.setVisible(true);
                } else {
                    s += "&nbsp;&nbsp;(Motor not locked)";
                    
                    btnReset.setForeground(Color.DARK_GRAY);
                    btnReset.setVisible(false);
                }
                this.lblStateByte1[i].setText(s + htmlEnd);
                this.lblStateByte1Small[i].setText(s + htmlEnd);
            }
        }

        posStateByte++;
        // Byte 2 starts at mask 8 so that posBit matches index 3.
        posBit = 8;

        /**
         * StateByte 2
         */
        for (int i = 3; i < this.txtStateByte2.length; i++, posBit <<= 1) {
            s = htmlStart + this.txtStateByte2[i] + htmlMiddle;

            // check bit
            if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                // Inverted logic: a set sensor bit means no item, and a cleared bit means the item
                // is present.
                s += notPresent;
            } else {
                s += present;
            }
            this.lblStateByte2[i].setText(s);
            this.lblStateByte2Small[i].setText(s);
        }

        posStateByte++;
        posBit = 1;

        /**
         * StateByte 3
         */
        for (int i = 0; i < this.txtStateByte3.length; i++, posBit <<= 1) {
            if (posBit == 1) {
                s = htmlStart + this.txtStateByte3[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    s += "&nbsp;&nbsp;open";
                    securityFlapsState = false;
                } else {
                    s += "&nbsp;&nbsp;closed";
                    securityFlapsState = true;
                }
                this.lblStateByte3[i].setText(s + htmlEnd);
                this.lblStateByte3Small[i].setText(s + htmlEnd);
            }

            // Both flap branches write securityFlapsState, and flap 2 is handled after flap 1, so
            // after the loop the field reflects flap 2 alone.
            if (posBit == 2) {
                s = htmlStart + this.txtStateByte3[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    s += "&nbsp;&nbsp;open";
                    securityFlapsState = false;
                } else {
                    s += "&nbsp;&nbsp;closed";
                    securityFlapsState = true;
                }
                this.lblStateByte3[i].setText(s + htmlEnd);
                this.lblStateByte3Small[i].setText(s + htmlEnd);
            }

            if (posBit == 8) {
                s = htmlStart + this.txtStateByte3[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    // A set bit means the area is not full.
                    s += "&nbsp;&nbsp;Area not full";
                } else {
                    s += "&nbsp;&nbsp;Area full";
                }
                this.lblStateByte3[i].setText(s + htmlEnd);
                this.lblStateByte3Small[i].setText(s + htmlEnd);
            }

            if (posBit == 16) {
                s = htmlStart + this.txtStateByte3[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    // A set bit means the item is not present, the same inversion as byte 2.
                    s += "&nbsp;&nbsp;Item not present";
                } else {
                    s += "&nbsp;&nbsp;Item present";
                }
                this.lblStateByte3[i].setText(s + htmlEnd);
                this.lblStateByte3Small[i].setText(s + htmlEnd);
            }

            if (posBit == 32) {
                s = htmlStart + this.txtStateByte3[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    s += "&nbsp;&nbsp;Item not present";
                } else {
                    s += "&nbsp;&nbsp;Item present";
                }
                this.lblStateByte3[i].setText(s + htmlEnd);
                this.lblStateByte3Small[i].setText(s + htmlEnd);
            }
        }

        posStateByte++;
        posBit = 1;

        /**
         * StateByte 4
         */
        for (int i = 0; i < this.txtStateByte4.length; i++, posBit <<= 1) {
            if (posBit == 1) {
                s = htmlStart + this.txtStateByte4[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    s += "&nbsp;&nbsp;running";
                    motor1OnTrue.setSelected(true);
                    motor1OnFalse.setSelected(false);
                } else {
                    s += "&nbsp;&nbsp;not running";
                    // This is raised before the setSelected calls, which fire item events when the
                    // selection changes, so the flag is already true when listeners run. It is
                    // raised only on the not running path.
                    setCheckboxManually = true;
                    motor1OnTrue.setSelected(false);
                    motor1OnFalse.setSelected(true);
                }
                this.lblStateByte4[i].setText(s + htmlEnd);
                this.lblStateByte4Small[i].setText(s + htmlEnd);
            }

            if (posBit == 2) {
                s = htmlStart + this.txtStateByte4[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    s += "&nbsp;&nbsp;running";
                    motor2OnTrue.setSelected(true);
                    motor2OnFalse.setSelected(false);
                } else {
                    s += "&nbsp;&nbsp;not running";
                    setCheckboxManually = true;
                    motor2OnTrue.setSelected(false);
                    motor2OnFalse.setSelected(true);
                }
                this.lblStateByte4[i].setText(s + htmlEnd);
                this.lblStateByte4Small[i].setText(s + htmlEnd);
            }

            if (posBit == 16) {
                s = htmlStart + this.txtStateByte4[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    // Only the belt 1 direction drives the forward/backward radio buttons; belt 2
                    // (mask 32) is shown as text only.
                    s += "&nbsp;&nbsp;forward";
                    motorBackward.setSelected(false);
                    motorForward.setSelected(true);
                } else {
                    s += "&nbsp;&nbsp;backward";
                    motorBackward.setSelected(true);
                    motorForward.setSelected(false);
                }
                this.lblStateByte4[i].setText(s + htmlEnd);
                this.lblStateByte4Small[i].setText(s + htmlEnd);
            }

            if (posBit == 32) {
                s = htmlStart + this.txtStateByte4[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    s += "&nbsp;&nbsp;forward";
                } else {
                    s += "&nbsp;&nbsp;backward";
                }
                this.lblStateByte4[i].setText(s + htmlEnd);
                this.lblStateByte4Small[i].setText(s + htmlEnd);
            }
        }

        posStateByte++;
        posBit = 1;

        /**
         * StateByte 5
         */
        for (int i = 0; i < this.txtStateByte5.length; i++, posBit <<= 1) {
            if (posBit == 1) {
                s = htmlStart + this.txtStateByte5[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    s += "&nbsp;&nbsp;overheating";
                } else {
                    s += "&nbsp;&nbsp;temperature OK";
                }
                this.lblStateByte5[i].setText(s + htmlEnd);
                this.lblStateByte5Small[i].setText(s + htmlEnd);
            }

            if (posBit == 2) {
                s = htmlStart + this.txtStateByte5[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    s += "&nbsp;&nbsp;overheating";
                } else {
                    s += "&nbsp;&nbsp;temperature OK";
                }
                this.lblStateByte5[i].setText(s + htmlEnd);
                this.lblStateByte5Small[i].setText(s + htmlEnd);
            }

            if (posBit == 16) {
                s = htmlStart + this.txtStateByte5[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    s += "&nbsp;&nbsp;fuse defekt";
                } else {
                    s += "&nbsp;&nbsp;fuse OK";
                }
                this.lblStateByte5[i].setText(s + htmlEnd);
                this.lblStateByte5Small[i].setText(s + htmlEnd);
            }

            if (posBit == 32) {
                s = htmlStart + this.txtStateByte5[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    s += "&nbsp;&nbsp;fuse defekt";
                } else {
                    s += "&nbsp;&nbsp;fuse OK";
                }
                this.lblStateByte5[i].setText(s + htmlEnd);
                this.lblStateByte5Small[i].setText(s + htmlEnd);
            }
        }

        posStateByte++;
        posBit = 1;

        /**
         * StateByte 6
         */
        for (int i = 0; i < this.txtStateByte6.length; i++, posBit <<= 1) {
            if (posBit == 1) {
                s = htmlStart + this.txtStateByte6[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    // The counters in this byte accumulate across calls. Every call that finds the
                    // bit set adds one, so a bit that stays set through three refreshes shows 3.
                    timeOutMotor1 += 1;
                }
                s += "&nbsp;&nbsp;occurred " + timeOutMotor1 + " times";
                this.lblStateByte6[i].setText(s + htmlEnd);
                this.lblStateByte6Small[i].setText(s + htmlEnd);
            }

            if (posBit == 2) {
                s = htmlStart + this.txtStateByte6[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    timeOutMotor2 += 1;
                }
                s += "&nbsp;&nbsp;occurred " + timeOutMotor2 + " times";
                this.lblStateByte6[i].setText(s + htmlEnd);
                this.lblStateByte6Small[i].setText(s + htmlEnd);
            }

            if (posBit == 16) {
                s = htmlStart + this.txtStateByte6[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    autostopMotors += 1;
                }
                s += "&nbsp;&nbsp;occurred " + autostopMotors + " times";
                this.lblStateByte6[i].setText(s + htmlEnd);
                this.lblStateByte6Small[i].setText(s + htmlEnd);
            }

            if (posBit == 32) {
                s = htmlStart + this.txtStateByte6[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0) {
                    reverseStopMotor1 += 1;
                }
                s += "&nbsp;&nbsp;occurred " + reverseStopMotor1 + " times";
                this.lblStateByte6[i].setText(s + htmlEnd);
                this.lblStateByte6Small[i].setText(s + htmlEnd);
            }

            if (posBit == 128) {
                s = htmlStart + this.txtStateByte6[i] + htmlMiddle;

                // check bit
                if ((this.scharcoStateBytes[posStateByte] & posBit) > 0
                        && !decrementArticleCounterPressed
                        && articleOkCounter > 0) {
                    // The net effect is a decrement by one. The guard keeps the counter from
                    // dropping below 0 and skips the decrement while
                    // decrementArticleCounterPressed is true. Nothing in this method increments
                    // it.
                    articleOkCounter = --articleOkCounter;
                }
                s += "&nbsp;&nbsp;value=" + articleOkCounter;
                this.lblStateByte6[i].setText(s + htmlEnd);
                this.lblStateByte6Small[i].setText(s + htmlEnd);
            }
        }

        posStateByte++;
        posBit = 1;

        /**
         * StateByte 7
         */
        int i = 0;
        s = htmlStart + this.txtStateByte7[i] + htmlMiddle;

        // Byte 6 is compared as a whole value, not as bits. Only 0 to 3 add a status, and any
        // other value leaves the label showing the name alone.
        if (scharcoStateBytes[posStateByte] == 0x00) {
            s += "&nbsp;&nbsp;no command";
        } else if (scharcoStateBytes[posStateByte] == 0x01) {
            s += "&nbsp;&nbsp;aborted";
        } else if (scharcoStateBytes[posStateByte] == 0x02) {
            s += "&nbsp;&nbsp;busy";
        } else if (scharcoStateBytes[posStateByte] == 0x03) {
            s += "&nbsp;&nbsp;finished";
        }
        this.lblStateByte7[i].setText(s + htmlEnd);
        this.lblStateByte7Small[i].setText(s + htmlEnd);
    }

    /**
     * Maps a device error byte to text. -1 (0xFF as a signed byte) means no error; 0 and any code
     * outside 1..7 give an empty string.
     */
    protected String convertErrorCode(byte error) {
        String answer = "";

        switch (error) {
        case -1:
            answer = "no error";
            break;
        case 1:
            answer = "command is busy";
            break;
        case 2:
            answer = "command is invalid";
            break;
        case 3:
            answer = "command parameter is invalid";
            break;
        case 4:
            answer = "error self test";
            break;
        case 5:
            answer = "write flash error";
            break;
        case 6:
            answer = "load security error";
            break;
        case 7:
            answer = "no transport key loaded";
            break;
        }

        return answer;
    }

    // **********************************************************************************//
    // Usual Applet methods
    // **********************************************************************************//

    public void showAboutDialog() {
        if (FatherFrame != null) {
            AboutDialog about = new AboutDialog(FatherFrame, "About ....", true);
            String text = "You may use or modify this software, provided the copyright notice\n"
                    + " below is maintained and not changed.\n"
                    + "\n"
                    + " This software is provided in the hope that it will be useful, but WITHOUT\n"
                    + "ANY WARRANTY; without even the implied warranty of MERCHANTIBILITY\n"
                    + "or FITNESS FOR A PARTICULAR PURPOSE.\n"
                    + "\n"
                    + " Copyright (c) by Sample Devices Corp. 2006\n" + "\n";

            about.setAboutText(text);
            about.build();
            about.pack();
            about.show();
        }
    }

}
