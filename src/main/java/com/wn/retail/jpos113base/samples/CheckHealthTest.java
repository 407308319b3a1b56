/*
 * An AWT panel that lets a user choose a JavaPOS check-health level from a list and run it on a
 * device control with one button. actionPerformed maps the chosen entry to a numeric level and
 * calls checkHealth on the control. It writes a progress line to the supplied writer, then either
 * the device's health text or the exception's error codes and message.
 */
package com.wn.retail.jpos113base.samples;

import com.wn.retail.awt.FramePanel;

import java.awt.Button;
import java.awt.Choice;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.Writer;

import jpos.BaseControl;
import jpos.JposException;

public class CheckHealthTest extends FramePanel implements ActionListener
    {


    /*SVN Information retrieved from the sourcecode*/
    public static final String SVN_REVISION = "$Revision: 2204 $";
    public static final String SVN_DATE     = "$LastChangedDate:: 2010-05-06 14:04:45#$";

    Button doIt = new Button("checkHealth");
    Choice chc = new Choice();
    /**
     * The device control and output writer both come from the constructor; this class never opens
     * or closes them.
     */
    BaseControl jPos = null;
    Writer writer = null;



    public CheckHealthTest(BaseControl jPos,Writer writer)
            {
            // GridLayout with zero rows and one column stacks the list above the button, adding
            // rows as needed.
            super(new GridLayout(0,1));
            setTitle("CheckHealth");


            chc.addItem("INTERNAL");
            chc.addItem("EXTERNAL");
            chc.addItem("INTERACTIVE");
            // Preselects INTERNAL, so pressing the button without choosing runs level 1.
            chc.select(0);

            doIt.addActionListener(this);
            add(chc);
            add(doIt);
            this.writer = writer;
            this.jPos = jPos;
            }

    public void actionPerformed(ActionEvent e)
            {
            Object src = e.getSource();

            if (src instanceof Button)
                {
                Button button = (Button)src;
                if (button==doIt)
                    {
                    // check health level: 1 = internal, 2 = external, 3 = interactive
                    int what = 0;
                    // The prefixes are distinct, since "INTERN" cannot match "INTERACTIVE", so
                    // each of the three entries maps to exactly one level.
                    if (chc.getSelectedItem().startsWith("INTERN"))
                        what = 1;
                    else if (chc.getSelectedItem().startsWith("EX"))
                        what = 2;
                    else if (chc.getSelectedItem().startsWith("INTERAC"))
                        what = 3;

                    // Write failures are ignored here and below, so an output problem never
                    // prevents or hides the device call.
                    try
                        {
                        writer.write("calling checkHealth(" + chc.getSelectedItem() +
                                        "):");
                        }
                    catch (IOException ex)
                        {
                        }
                    try
                        {
                        jPos.checkHealth(what);
                        try
                            {
                            writer.write("checkHealth() was successful, checkHealthText is");
                            // The health text is read only after checkHealth returned without
                            // throwing, and it is written straight after the success line with no
                            // separator.
                            writer.write(jPos.getCheckHealthText());
                            }
                        catch (IOException ex)
                            {
                            }
                        }
                    catch (JposException je)
                        {
                        try
                            {
                            // On failure the error code and extended code are written first, then
                            // the exception message in a second write.
                            writer.write("error calling checkHealth(): errorCode="+
                                            je.getErrorCode() + ", errorCodeExt="+
                                            je.getErrorCodeExtended() + ", message:");

                            writer.write(je.getMessage());
                            }
                        catch (IOException ex)
                            {
                            }
                        }
                    }
                }
            }

    }
