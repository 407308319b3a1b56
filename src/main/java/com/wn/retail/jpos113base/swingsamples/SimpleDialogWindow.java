package com.wn.retail.jpos113base.swingsamples;

import com.wn.retail.awt.WeightGridLayoutS;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Simple dialog window showing a large main text and a caption.
 * <hr>
 * SVN $Revision: 14323 $<BR/>
 * SVN $LastChangedDate:: 2013-12-20 13:46:15#$
 */
public class SimpleDialogWindow extends JDialog implements WindowListener {

    public static final String SVN_REVISION = "$Revision: 14323 $";
    public static final String SVN_DATE = "$LastChangedDate:: 2013-12-20 13:46:15#$";

    private static final long serialVersionUID = 8902109009850132532L;
    Frame      parent = null;
    JLabel     labelMain = null;
    JLabel     labelCaption = null;


    /** Class constructor. */
    public SimpleDialogWindow( Frame myparent ) {
        // Non-modal, so the parent window stays usable while the count is shown.
        super(myparent, "Number of scans", false);
        parent = myparent;
        addWindowListener(this);
    } // SimpleDialogWindow


    public void windowOpened(WindowEvent e) {
    }


    public void windowClosing(WindowEvent e) {
        // The dialog is disposed rather than hidden when the user closes it.
        dispose();
    }


    public void windowClosed(WindowEvent e) {
    }


    public void windowIconified(WindowEvent e) {
    }


    public void windowDeiconified(WindowEvent e) {
    }


    public void windowActivated(WindowEvent e) {
    }


    public void windowDeactivated(WindowEvent e) {
    }


    /**
     * Generate the content of the window.
     */
    public void build() {
        // The labels stay null until this runs, so build() must come before setText, setCaption or
        // the font setters.
        getContentPane().setLayout(new BorderLayout());

        // central content
        Panel p = new Panel();
        p.setLayout(new com.wn.retail.awt.WeightGridLayoutS(1, 6));
        labelMain = new JLabel("0");
        labelMain.setHorizontalAlignment(SwingConstants.CENTER);
        // A 150-point main font; pack() below sizes the dialog to fit it.
        labelMain.setFont(new Font("Serif", Font.PLAIN, 150));
        labelCaption = new JLabel();
        labelCaption.setHorizontalAlignment(SwingConstants.CENTER);
        p.add(labelMain, "x=0 y=0 xs=1 ys=5 ia=5");
        p.add(labelCaption, "x=0 y=5 xs=1 ys=1 ia=5");

        getContentPane().add(p);
        pack();
    } // build


    /**
     * Updates the output text in the application.
     * @param newText text
     */
    public void setText(String newText) {
        labelMain.setText(newText);
    } // setText


    /**
     * Sets the caption of the window.
     * @param newCaption caption
     * @param allowedNumberOfCharacters value >= 0: number of characters allowed for the caption; a negative value means no limit.
     */
    public void setCaption(String newCaption, int allowedNumberOfCharacters) {
       	// A limit of 0 gives an empty caption; with a limit of 0 or more, newCaption must not be
       	// null because its length is read.
       	if (allowedNumberOfCharacters < 0)
       		labelCaption.setText(newCaption);
       	else if (newCaption.length() <= allowedNumberOfCharacters)
       		labelCaption.setText(newCaption);
       	else
       		labelCaption.setText(newCaption.substring(0, allowedNumberOfCharacters));
    } // setCaption


    /**
     * Resets the location of this window.
     */
    public void resetLocation() {
        // Packed first so the bounds used for centering match the current text and font.
        pack();
        Rectangle dialogBounds = getBounds();
        Rectangle parentBounds = parent.getBounds();
        // center this window on the parent window
        int x = parentBounds.x + parentBounds.width / 2 - dialogBounds.width / 2;
        int y = parentBounds.y + parentBounds.height / 2 - dialogBounds.height / 2;
        // A dialog larger than its parent could get a negative position; clamping to 1 keeps its
        // top-left corner on screen.
        if (x < 1)
            x = 1;
        if (y < 1)
            y = 1;
        setLocation(x, y);
    } // resetLocation


    /**
     * Resets the font for the text.
     * @param newFont font
     */
    public void setFontMainText(Font newFont) {
        labelMain.setFont(newFont);
    }


    /**
     * Resets the font for the caption.
     * @param newFont font
     */
    public void setFontCaptionText(Font newFont) {
        labelCaption.setFont(newFont);
    }

}
