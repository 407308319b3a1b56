package com.wn.retail.jpos113base.samples;

import com.wn.retail.awt.FramePanel;
import com.wn.retail.awt.WeightGridConstraints;
import com.wn.retail.awt.WeightGridLayout;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Panel;
import java.awt.event.ItemListener;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import jpos.events.DirectIOListener;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateListener;

/**
 * Test applet for the motor electronic status. It registers as a JavaPOS DirectIO, error,
 * status-update and output-complete listener, and as an AWT item listener. It shows status bytes 1
 * to 7, with one label per entry of each txtStateByteN array.
 */
public class MotorElectronicTest extends Applet implements DirectIOListener, ErrorListener, StatusUpdateListener,
 OutputCompleteListener, ItemListener
{

    private JTabbedPane               theStateTab              = new JTabbedPane();

    Panel             panelScharcoStates1_3;
    Panel             panelScharcoStates4_7;
    Panel             panelScharcoStates1_7;

    //--------Panel Byte 1---------------------------
    String    txtStateByte1[]        = { "not used",
                                          "Realtime Status",
                                          "Power up bit: ",
                                          "Invalid motor direction: ",
                                          "not used",
                                          "Scharco life: ",
                                          "Motor lock flag",
                                          "not used", };

    /**
     * Array.newInstance with the JLabel class gives a JLabel array of the same length as the text
     * array, and every slot is still null. Sizing from txtStateByte1 keeps the label count and the
     * text count equal, which the loops rely on because they index both arrays with the same i.
     */
    JLabel            lblStateByte1[]         = (JLabel[]) java.lang.reflect.Array.newInstance( new JLabel().getClass(), txtStateByte1.length );

    JLabel[]          lblStateByte1Small            = (JLabel[]) java.lang.reflect.Array.newInstance( new JLabel().getClass(), txtStateByte1.length );

    /**
     * One constraints object is shared by every add call in initialisizeStatePanel. Each call sets
     * its values again before the component is added.
     */
    WeightGridConstraints wgConstraints            = new WeightGridConstraints();

    FramePanel               pStateByte1 ;
    FramePanel               pStateByte1Small;
    //--------Panel Byte 1---------------------------

    //--------Panel Byte 2---------------------------
    String    txtStateByte2[]        = { "undefined",
                                          "undefined",
                                          "undefined",
                                          "Reverse sensor 1: ",
                                          "Reverse sensor 2: ",
                                          "Reverse sensor 3: ",
                                          "Reverse sensor 4: ",
                                          "Reverse sensor 5: ", };

    JLabel            lblStateByte2[]         = (JLabel[]) java.lang.reflect.Array.newInstance( new JLabel().getClass(), txtStateByte2.length );
    JLabel[]          lblStateByte2Small            = (JLabel[]) java.lang.reflect.Array.newInstance( new JLabel().getClass(), txtStateByte2.length );

    FramePanel               pStateByte2 ;
    FramePanel               pStateByte2Small ;

    //--------Panel Byte 2---------------------------

    //--------Panel Byte 3---------------------------
    String[]          txtStateByte3          = { "Security flap 1: ",
                                          "Security flap 2: ",
                                          "reserved",
                                          "Bagging area sensor: ",
                                          "Item return sensor: ",
                                          "Weight taken sensor: ",
                                          "reserved",
                                          "reserved", };

    JLabel[]          lblStateByte3           = (JLabel[]) java.lang.reflect.Array.newInstance( new JLabel().getClass(), txtStateByte3.length );
    JLabel[]          lblStateByte3Small            = (JLabel[]) java.lang.reflect.Array.newInstance( new JLabel().getClass(), txtStateByte3.length );

    FramePanel               pStateByte3 ;
    FramePanel               pStateByte3Small ;
    //--------Panel Byte 3---------------------------

    //--------Panel Byte 4---------------------------
    String[]          txtStateByte4          = { "Status belt motor 1: ",
                                              "Status belt motor 2: ",
                                              "reserved",
                                              "reserved",
                                              "Direction belt 1: ",
                                              "Direction belt 2: ",
                                              "reserved",
                                              "reserved", };

    JLabel[]          lblStateByte4           = (JLabel[]) java.lang.reflect.Array.newInstance( new JLabel().getClass(), txtStateByte4.length );
    JLabel[]          lblStateByte4Small            = (JLabel[]) java.lang.reflect.Array.newInstance( new JLabel().getClass(), txtStateByte4.length );

    FramePanel               pStateByte4 ;
    FramePanel               pStateByte4Small ;
    //--------Panel Byte 4---------------------------

    //--------Panel Byte 5---------------------------
    String[]          txtStateByte5          = { "Thermal sensor motor 1: ",
                                              "Thermal sensor motor 2: ",
                                              "reserved",
                                              "reserved",
                                              "Fuse belt 1: ",
                                              "Fuse belt 2: ",
                                              "reserved",
                                              "reserved", };

    JLabel[]          lblStateByte5           = (JLabel[]) java.lang.reflect.Array.newInstance( new JLabel().getClass(), txtStateByte5.length );
    JLabel[]          lblStateByte5Small            = (JLabel[]) java.lang.reflect.Array.newInstance( new JLabel().getClass(), txtStateByte5.length );

    FramePanel               pStateByte5 ;
    FramePanel               pStateByte5Small ;
    //--------Panel Byte 5---------------------------

    //--------Panel Byte 6---------------------------
    String[]          txtStateByte6          = { "Timeout motor 1: ",
                                              "Timeout motor 2: ",
                                              "reserved",
                                              "reserved",
                                              "Autostop motors: ",
                                              "Reverse stop motor 1: ",
                                              "reserved",
                                              "Article counter: ", };

    JLabel[]          lblStateByte6           = (JLabel[]) java.lang.reflect.Array.newInstance( new JLabel().getClass(), txtStateByte6.length );
    JLabel[]          lblStateByte6Small            = (JLabel[]) java.lang.reflect.Array.newInstance( new JLabel().getClass(), txtStateByte6.length );

    FramePanel               pStateByte6 ;
    FramePanel               pStateByte6Small ;

    //--------Panel Byte 6---------------------------

    //--------Panel Byte 7---------------------------
    String[]          txtStateByte7          = { "Command excecution: ",
                                              "-",
                                              "reserved",
                                              "reserved",
                                              "reserved",
                                              "reserved",
                                              "reserved",
                                              "reserved", };
    /**
     * This array is read with the same index as txtStateByte7, so it must keep the same length and
     * order. The first entry uses HTML so the tooltip can span two lines.
     */
    String[]          txtStateByte7ToolTipText   = { "<html><font size=\"4\" face=\"Arial, Helvetica, sans-serif\">Command excecution:<br>busy, aborted or finished.</font></html>",
                                              "",
                                              "reserved",
                                              "reserved",
                                              "reserved",
                                              "reserved",
                                              "reserved",
                                              "reserved", };

    JLabel[]          lblStateByte7           = (JLabel[]) java.lang.reflect.Array.newInstance( new JLabel().getClass(), txtStateByte7.length );
    JLabel[]          lblStateByte7Small            = (JLabel[]) java.lang.reflect.Array.newInstance( new JLabel().getClass(), txtStateByte7.length );

    FramePanel               pStateByte7 ;
    FramePanel               pStateByte7Small ;

    //--------Panel Byte 7---------------------------

    
    private void initialisizeStatePanel()
    {
        int row     = 0;
        int internRow = 0;
        int panel1_7Row = 0;

        int i = 0;

        String toolTip = null;

        // The layout is created with one grid row per text entry, so each label fills exactly one
        // row at internRow.
        pStateByte1   = new FramePanel(new WeightGridLayout(3, (int) txtStateByte1.length));
        pStateByte1.setTitle( "1. Byte: common information"  );
        pStateByte1.setFont(new Font("Arial", Font.BOLD , 16));
        pStateByte1.setForeground( Color.BLUE );
        // The row height is the entry count plus one, and row advances by the same amount per byte
        // (eight labels, then one more step), so the byte panels stack without overlap. The height
        // is taken from txtStateByte2, which works only while bytes 1 and 2 have the same number
        // of entries.
        panelScharcoStates1_3.add(pStateByte1, wgConstraints.setIndividualConstraints(0,row,3,txtStateByte2.length + 1));

        pStateByte1Small   = new FramePanel(new WeightGridLayout(3, (int) txtStateByte1.length));
        pStateByte1Small.setTitle( "1. Byte: common information"  );
        pStateByte1Small.setFont(new Font("Arial", Font.BOLD , 11));
        pStateByte1Small.setForeground( Color.BLUE );
        panelScharcoStates1_7.add(pStateByte1Small, wgConstraints.setIndividualConstraints(0,panel1_7Row,3,txtStateByte2.length + 1));

        for (i = 0; i < txtStateByte1.length; i++)
        {
            lblStateByte1[i] = new JLabel(txtStateByte1[i]);
            // Only the large labels get tooltips. The small labels in the combined view have none.
            lblStateByte1[i].setToolTipText( txtStateByte1ToolTipText[i] );
            lblStateByte1[i].setFont(new Font("Arial", Font.PLAIN, 14));
            pStateByte1.add( lblStateByte1[i], wgConstraints.setIndividualConstraints(0,internRow,3,1));

            lblStateByte1Small[i] = new JLabel(txtStateByte1[i]);
            // The small view uses 11 point titles and 9 point labels, compared with 16 and 14 in
            // the large view, because it stacks all seven bytes in one panel.
            lblStateByte1Small[i].setFont(new Font("Arial", Font.PLAIN, 9));
            pStateByte1Small.add( lblStateByte1Small[i], wgConstraints.setIndividualConstraints(0,internRow,3,1));

            row++;
            internRow++;
            panel1_7Row++;
        }

        // After eight entries, panel1_7Row moves from 8 to 9, one past the last row of byte 1.
        // Byte 2 starts at 9, byte 3 at 18, byte 4 at 27, byte 5 at 36, byte 6 at 45 and byte 7 at
        // 54 in the combined panel.
        panel1_7Row++;
        row++;
        // internRow counts rows inside one FramePanel, so it starts again at 0 for each byte. The
        // large and small panels share it because both hold the same labels in the same order.
        internRow = 0;


        pStateByte2   = new FramePanel(new WeightGridLayout(3, (int) txtStateByte2.length));
        pStateByte2.setTitle( "2. Byte: sensor information 1" );
        pStateByte2.setFont(new Font("Arial", Font.BOLD , 16));
        pStateByte2.setForeground( Color.BLUE );
        panelScharcoStates1_3.add(pStateByte2, wgConstraints.setIndividualConstraints(0,row,3,txtStateByte2.length + 1));

        pStateByte2Small   = new FramePanel(new WeightGridLayout(3, (int) txtStateByte2.length));
        pStateByte2Small.setTitle( "2. Byte: sensor information 1" );
        pStateByte2Small.setFont(new Font("Arial", Font.BOLD , 11));
        pStateByte2Small.setForeground( Color.BLUE );
        panelScharcoStates1_7.add(pStateByte2Small, wgConstraints.setIndividualConstraints(0,panel1_7Row,3,txtStateByte2.length + 1));

        for (i = 0; i < txtStateByte2.length; i++)
        {
            lblStateByte2[i] = new JLabel(txtStateByte2[i]);
            lblStateByte2[i].setToolTipText( txtStateByte2ToolTipText[i] );
            lblStateByte2[i].setFont(new Font("Arial", Font.PLAIN, 14));
            pStateByte2.add( lblStateByte2[i], wgConstraints.setIndividualConstraints(0,internRow,3,1));

            lblStateByte2Small[i] = new JLabel(txtStateByte2[i]);
            lblStateByte2Small[i].setFont(new Font("Arial", Font.PLAIN, 9));
            pStateByte2Small.add( lblStateByte2Small[i], wgConstraints.setIndividualConstraints(0,internRow,3,1));

            row++;
            internRow++;
            panel1_7Row++;

        }

        panel1_7Row++;
        // This step plus the eight loop steps moves row past the nine rows that byte 2 takes, so
        // byte 3 begins right after it.
        row++;
        internRow = 0;

        pStateByte3   = new FramePanel(new WeightGridLayout(3, (int) txtStateByte3.length));
        pStateByte3.setTitle( "3. Byte: sensor information 2" );
        pStateByte3.setFont(new Font("Arial", Font.BOLD , 16));
        pStateByte3.setForeground( Color.BLUE );
        panelScharcoStates1_3.add(pStateByte3, wgConstraints.setIndividualConstraints(0,row,3,txtStateByte3.length + 1));

        pStateByte3Small   = new FramePanel(new WeightGridLayout(3, (int) txtStateByte3.length));
        pStateByte3Small.setTitle( "3. Byte: sensor information 2" );
        pStateByte3Small.setFont(new Font("Arial", Font.BOLD , 11));
        pStateByte3Small.setForeground( Color.BLUE );
        panelScharcoStates1_7.add(pStateByte3Small, wgConstraints.setIndividualConstraints(0,panel1_7Row,3,txtStateByte3.length + 1));

        for (i = 0; i < txtStateByte3.length; i++)
        {
            lblStateByte3[i] = new JLabel(txtStateByte3[i]);
            lblStateByte3[i].setToolTipText( txtStateByte3ToolTipText[i] );
            lblStateByte3[i].setFont(new Font("Arial", Font.PLAIN, 14));
            pStateByte3.add( lblStateByte3[i], wgConstraints.setIndividualConstraints(0,internRow,3,1));

            lblStateByte3Small[i] = new JLabel(txtStateByte3[i]);
            lblStateByte3Small[i].setFont(new Font("Arial", Font.PLAIN, 9));
            pStateByte3Small.add( lblStateByte3Small[i], wgConstraints.setIndividualConstraints(0,internRow,3,1));

            row++;
            internRow++;
            panel1_7Row++;
        }

        // The tooltip HTML uses single quotes so it can sit inside the Java string without
        // escaping.
        toolTip = "<html><font size='4' face='Arial, Helvetica, sans-serif'>Motor electronic status byte 1 - 3</font></html>";
        theStateTab.addTab( "Motor electronic status byte 1 - 3", null, panelScharcoStates1_3, toolTip );

        // This is the same one-row step done after bytes 1 and 2, done here after byte 3. It
        // places byte 4 at row 27 of the combined panel.
        panel1_7Row++;
        // Bytes 4 to 7 go on panelScharcoStates4_7, which has its own grid, so row restarts at 0.
        // panel1_7Row keeps counting because panelScharcoStates1_7 still holds all seven bytes.
        row = 0;
        internRow = 0;
        pStateByte4   = new FramePanel(new WeightGridLayout(3, (int) txtStateByte4.length));
        pStateByte4.setTitle( "4. Byte: belt information 1"  );
        pStateByte4.setFont(new Font("Arial", Font.BOLD , 16));
        pStateByte4.setForeground( Color.BLUE );
        panelScharcoStates4_7.add(pStateByte4, wgConstraints.setIndividualConstraints(0,row,3,txtStateByte4.length + 1));

        pStateByte4Small   = new FramePanel(new WeightGridLayout(3, (int) txtStateByte4.length));
        pStateByte4Small.setTitle( "4. Byte: belt information 1"  );
        pStateByte4Small.setFont(new Font("Arial", Font.BOLD , 11));
        pStateByte4Small.setForeground( Color.BLUE );
        panelScharcoStates1_7.add(pStateByte4Small, wgConstraints.setIndividualConstraints(0,panel1_7Row,3,txtStateByte4.length + 1));

        for (i = 0; i < txtStateByte4.length; i++)
        {
            lblStateByte4[i] = new JLabel(txtStateByte4[i]);
            lblStateByte4[i].setToolTipText( txtStateByte4ToolTipText[i] );
            lblStateByte4[i].setFont(new Font("Arial", Font.PLAIN, 14));         
            pStateByte4.add( lblStateByte4[i], wgConstraints.setIndividualConstraints(0,internRow,3,1));

            lblStateByte4Small[i] = new JLabel(txtStateByte4[i]);
            lblStateByte4Small[i].setFont(new Font("Arial", Font.PLAIN, 9));         
            pStateByte4Small.add( lblStateByte4Small[i], wgConstraints.setIndividualConstraints(0,internRow,3,1));

            row++;
            internRow++;
            panel1_7Row++;
        }
        panel1_7Row++;
        row++;
        internRow = 0;
        pStateByte5   = new FramePanel(new WeightGridLayout(3, (int) txtStateByte5.length));
        pStateByte5.setTitle( "5. Byte: belt information 2"  );
        pStateByte5.setFont(new Font("Arial", Font.BOLD , 16));
        pStateByte5.setForeground( Color.BLUE );
        panelScharcoStates4_7.add(pStateByte5, wgConstraints.setIndividualConstraints(0,row,3,txtStateByte5.length + 1));

        pStateByte5Small   = new FramePanel(new WeightGridLayout(3, (int) txtStateByte5.length));
        pStateByte5Small.setTitle( "5. Byte: belt information 2"  );
        pStateByte5Small.setFont(new Font("Arial", Font.BOLD , 11));
        pStateByte5Small.setForeground( Color.BLUE );
        panelScharcoStates1_7.add(pStateByte5Small, wgConstraints.setIndividualConstraints(0,panel1_7Row,3,txtStateByte5.length + 1));

        for (i = 0; i < txtStateByte5.length; i++)
        {
            lblStateByte5[i] = new JLabel(txtStateByte5[i]);
            lblStateByte5[i].setToolTipText( txtStateByte5ToolTipText[i] );
            lblStateByte5[i].setFont(new Font("Arial", Font.PLAIN, 14));
            pStateByte5.add( lblStateByte5[i], wgConstraints.setIndividualConstraints(0,internRow,3,1));

            lblStateByte5Small[i] = new JLabel(txtStateByte5[i]);
            lblStateByte5Small[i].setFont(new Font("Arial", Font.PLAIN, 9));
            pStateByte5Small.add( lblStateByte5Small[i], wgConstraints.setIndividualConstraints(0,internRow,3,1));

            row++;
            internRow++;
            panel1_7Row++;
        }
        panel1_7Row++;
        row++;
        internRow = 0;
        pStateByte6   = new FramePanel(new WeightGridLayout(3, (int) txtStateByte6.length));
        pStateByte6.setTitle( "6. Byte: additional information 1"  );
        pStateByte6.setFont(new Font("Arial", Font.BOLD , 16));
        pStateByte6.setForeground( Color.BLUE );
        panelScharcoStates4_7.add(pStateByte6, wgConstraints.setIndividualConstraints(0,row,3,txtStateByte6.length + 1));

        pStateByte6Small   = new FramePanel(new WeightGridLayout(3, (int) txtStateByte6.length));
        pStateByte6Small.setTitle( "6. Byte: additional information 1"  );
        pStateByte6Small.setFont(new Font("Arial", Font.BOLD , 11));
        pStateByte6Small.setForeground( Color.BLUE );
        panelScharcoStates1_7.add(pStateByte6Small, wgConstraints.setIndividualConstraints(0,panel1_7Row,3,txtStateByte6.length + 1));

        for (i = 0; i < txtStateByte6.length; i++)
        {
            lblStateByte6[i] = new JLabel(txtStateByte6[i]);
            lblStateByte6[i].setToolTipText( txtStateByte6ToolTipText[i] );
            lblStateByte6[i].setFont(new Font("Arial", Font.PLAIN, 14));
            pStateByte6.add( lblStateByte6[i], wgConstraints.setIndividualConstraints(0,internRow,3,1));

            lblStateByte6Small[i] = new JLabel(txtStateByte6[i]);
            lblStateByte6Small[i].setFont(new Font("Arial", Font.PLAIN, 9));
            pStateByte6Small.add( lblStateByte6Small[i], wgConstraints.setIndividualConstraints(0,internRow,3,1));

            row++;
            internRow++;
            panel1_7Row++;
        }
        
        panel1_7Row++;
        row++;
        internRow = 0;
        pStateByte7   = new FramePanel(new WeightGridLayout(3, (int) txtStateByte7.length));
        pStateByte7.setTitle( "7. Byte: additional information 2"  );
        pStateByte7.setFont(new Font("Arial", Font.BOLD , 16));
        pStateByte7.setForeground( Color.BLUE );
        panelScharcoStates4_7.add(pStateByte7, wgConstraints.setIndividualConstraints(0,row,3,txtStateByte7.length + 1));

        pStateByte7Small   = new FramePanel(new WeightGridLayout(3, (int) txtStateByte7.length));
        pStateByte7Small.setTitle( "7. Byte: additional information 2"  );
        pStateByte7Small.setFont(new Font("Arial", Font.BOLD , 11));
        pStateByte7Small.setForeground( Color.BLUE );
        panelScharcoStates1_7.add(pStateByte7Small, wgConstraints.setIndividualConstraints(0,panel1_7Row,3,txtStateByte7.length + 1));

        for (i = 0; i < txtStateByte7.length; i++)
        {
            lblStateByte7[i] = new JLabel(txtStateByte7[i]);
            lblStateByte7[i].setToolTipText( txtStateByte7ToolTipText[i] );
            lblStateByte7[i].setFont(new Font("Arial", Font.PLAIN, 14));
            pStateByte7.add( lblStateByte7[i], wgConstraints.setIndividualConstraints(0,internRow,3,1));

            lblStateByte7Small[i] = new JLabel(txtStateByte7[i]);
            lblStateByte7Small[i].setFont(new Font("Arial", Font.PLAIN, 9));
            pStateByte7Small.add( lblStateByte7Small[i], wgConstraints.setIndividualConstraints(0,internRow,3,1));

            row++;
            internRow++;
            panel1_7Row++;
        }
        
    }

    /**
     * Restores the base text of every large label from the txtStateByteN arrays. The small labels
     * in the combined view are left as they are. Every label slot is null until
     * initialisizeStatePanel has run, so calling this method earlier throws a
     * NullPointerException.
     */
    private void normalizeStatePanel()
    {
        int i = 0;

        for (i = 0; i < txtStateByte1.length; i++)
        {
            lblStateByte1[i].setText( txtStateByte1[i] );
        }


        for (i = 0; i < txtStateByte2.length; i++)
        {
            lblStateByte2[i].setText( txtStateByte2[i] );
        }


        for (i = 0; i < txtStateByte3.length; i++)
        {
            lblStateByte3[i].setText( txtStateByte3[i] );
        }


        for (i = 0; i < txtStateByte4.length; i++)
        {
            lblStateByte4[i].setText( txtStateByte4[i] );
        }


        for (i = 0; i < txtStateByte5.length; i++)
        {
            lblStateByte5[i].setText( txtStateByte5[i] );
        }


        for (i = 0; i < txtStateByte6.length; i++)
        {
            lblStateByte6[i].setText( txtStateByte6[i] );
        }


        for (i = 0; i < txtStateByte7.length; i++)
        {
            lblStateByte7[i].setText( txtStateByte7[i] );
        }
    }
}
