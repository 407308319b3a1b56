/*
 * A modal or modeless AWT dialog that shows a caller-supplied text followed by system information,
 * with one Ok button. Callers must call setAboutText, then build, then show. The Ok button and the
 * window's close box both end in windowClosing, which disposes the dialog.
 */
package com.wn.retail.jpos113base.samples;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * dialog showing an about text followed by system information
 */
public class AboutDialog
    extends Dialog
    implements ActionListener, WindowListener
{
    /**
     * Must be set before build, because build creates the text area from this value.
     */
    String       aboutText;
    Frame        parent=null;

    Button       OKButton;
    TextArea     aboutTextArea;


@Override
    public void windowOpened(WindowEvent e){}
    public void windowClosing(WindowEvent e) { dispose();}
    public void windowClosed(WindowEvent e)  { }
    public void windowIconified(WindowEvent e)  {}
    public void windowDeiconified(WindowEvent e){}
    public void windowActivated(WindowEvent e)  {}
    public void windowDeactivated(WindowEvent e){}

    public void actionPerformed(ActionEvent e)
    {
        // Ok posts a WINDOW_CLOSING event to this dialog, so it closes through the same
        // windowClosing path as the close box.
        dispatchEvent( new WindowEvent( this, WindowEvent.WINDOW_CLOSING) );
    }

    public AboutDialog(Frame parent, String title, boolean modal)
    {
        super(parent,title,modal);
        this.addWindowListener(this);
        this.parent=parent;
    }

    public void setAboutText(String s)
    {
        aboutText=s;
    }

    /**
     * Needs a non-null parent, because it centres the dialog on the parent's bounds. For example,
     * a parent at x=100 with width 600 and a packed dialog of width 200 gives x = 100+300-100 =
     * 300; results below 1 are clamped to 1.
     */
    public void build()
    {
        setLayout( new BorderLayout() );
        setFont( new Font("Arial",Font.BOLD, 12) );

        OKButton = new Button( "Ok" );
        OKButton.addActionListener( this );

        Panel p=new Panel();
        p.setLayout( new FlowLayout( FlowLayout.CENTER) );
        p.add(OKButton);
        add( p, BorderLayout.SOUTH );

        aboutTextArea=new TextArea( aboutText );
        aboutTextArea.setEditable(false);

        add(aboutTextArea,BorderLayout.CENTER);

        pack();
        Rectangle R1=getBounds();
        Rectangle R=parent.getBounds();
        int x= R.x + R.width/2 - R1.width/2;
        int y= R.y + R.height/2 - R1.height/2;
        if (x<1) x=1;
        if (y<1) y=1;
        setLocation(x,y);
    }

    /**
     * build must have run first so that aboutTextArea exists. Each call appends the system
     * information again, and any error from fetching it is swallowed so the dialog still appears.
     */
    public void show() {
        try {
            String s = CommonTest.getSystemInfo();

            aboutTextArea.append(s);
        }
        catch (NoSuchMethodError mE) {}
        catch (Exception mE) {}

        super.show();

    }
}
