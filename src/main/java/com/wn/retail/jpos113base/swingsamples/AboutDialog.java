/*
 * Modal dialog that shows a fixed notice text followed by system information. showAboutDialog() is
 * the entry point: it sets the text, then calls build(), which copies the text into a read-only
 * scrolling area and centres the dialog on the parent frame, and finally calls show(), which
 * appends CommonTest.getSystemInfo() before the dialog appears. setAboutText() must come before
 * build(), and build() needs a non-null parent for centering.
 */
package com.wn.retail.jpos113base.swingsamples;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

public class AboutDialog extends JDialog implements ActionListener, WindowListener
{

    String aboutText;

    Frame parent = null;

    JButton OKButton;

    JTextArea aboutTextArea;

    public void windowOpened(WindowEvent e)
    {
    }

    /**
     * Both the window's close control and the OK button end up here, because actionPerformed()
     * sends a WINDOW_CLOSING event to the dialog itself.
     */
    public void windowClosing(WindowEvent e)
    {
        dispose();
    }

    public void windowClosed(WindowEvent e)
    {
    }

    public void windowIconified(WindowEvent e)
    {
    }

    public void windowDeiconified(WindowEvent e)
    {
    }

    public void windowActivated(WindowEvent e)
    {
    }

    public void windowDeactivated(WindowEvent e)
    {
    }


	public void actionPerformed(ActionEvent e) {
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}

	public AboutDialog(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
		// Registers the dialog as its own window listener so that windowClosing() can dispose of
		// it.
		addWindowListener(this);

		// save the parent frame reference
		this.parent = parent;
	}

	public void setAboutText(String s) {
		aboutText = s;
	}

	public void build() {
		// build the dialog panel
		getContentPane().setLayout(new BorderLayout());

		setFont(new Font("Arial", Font.BOLD, 12));
		OKButton = new JButton("Ok");
		OKButton.addActionListener(this);
		Panel p = new Panel();
		p.setLayout(new FlowLayout(FlowLayout.CENTER));
		p.add(OKButton);
		getContentPane().add(p, "South");

		// add the about text area to the center region of the dialog
		aboutTextArea = new JTextArea(aboutText);
		aboutTextArea.setEditable(false);

		// build a panel for the about text ...
		JPanel p1 = new JPanel();
		p1.setLayout(new BorderLayout());

		// .. and place the about text into a scrolled pane
		JScrollPane sp = null;
		p1.add(sp = new JScrollPane(aboutTextArea,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER), "Center");

		// insert the scrolled about text into the dialog ...
		getContentPane().add(p1, "Center");

		// ... and layout the dialog
		pack();

		// center About - Dialog
		Rectangle R1 = getBounds();
		Rectangle R = parent.getBounds();

		// Centres the dialog on the parent. For example, a parent at x=100 with width 800 and a
		// dialog 400 wide gives x = 100 + 400 - 200 = 300.
		int x = R.x + R.width / 2 - R1.width / 2;
		int y = R.y + R.height / 2 - R1.height / 2;

		// Clamps the position to at least 1 when the dialog is larger than the parent or the
		// parent sits near the screen edge.
		if (x < 1)
			x = 1;
		if (y < 1)
			y = 1;

		setLocation(x, y);
	}

    /**
     * NoSuchMethodError is an Error, not an Exception, so it needs its own catch; with either
     * failure the dialog still shows without system info. The text is appended on every call.
     */
    public void show()
    {
        try
        {
            String s = CommonTest.getSystemInfo();
            aboutTextArea.append(s);
        }catch (NoSuchMethodError err){ }
        catch (Exception e){ }
        super.show();
    }

    public static void showAboutDialog(Frame fatherFrame) {
       // With a null frame nothing is shown, because build() needs the parent's bounds.
       if (  fatherFrame != null ) {
           AboutDialog A = new AboutDialog(fatherFrame, "About ....", true);
           String AboutText = "You may use or modify this software, provided the copyright notice\n"
                               +" below is maintained and not changed.\n\n"
                                +" This software is provided in the hope that it will be useful, but WITHOUT\n"
                                +"ANY WARRANTY; without even the implied warranty of MERCHANTIBILITY\n"
                                +"or FITNESS FOR A PARTICULAR PURPOSE.\n\n "
                                +"Copyright (c) by Acme Vendor Corp\n"
                                +"Copyright by Example Predecessor Ltd 1997, 1998,1999 \n"
                                +"Copyright by Acme Vendor Corp   2000 \n"
                                +"Copyright by Acme Vendor Global Corp 2002-2007\n\n"
                                +"";
           A.setAboutText(AboutText);
           A.build();
           A.pack();
           A.show();
       }
   }
}
