/*
 * Modal dialog that shows the system-information text followed by each entry of an output list,
 * with buttons to copy the whole text to the clipboard or close. The static showAboutDialog
 * methods create it over a host frame, set the text, call build and then show. show appends the
 * list to the text area that build creates, so build must run first.
 */
package com.wn.retail.jpos113base.swingsamples;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class OutputDialog extends JDialog implements ActionListener,WindowListener {

	private static final long serialVersionUID = 1L;
	   /** SVN property, the last changed revision */
    public final static String SVN_REVISION = "$Revision: 7231 $";
    /** SVN property, when the file was last changed */
	public final static String SVN_DATE = "$LastChangedDate:: 2011-11-20 08:08:03#$";
    
    /**
     * Header text for the text area; it is used only when build runs, so setOutputText must be
     * called before build.
     */
    String outText;
    Frame parent=null;
    JButton copyButton,closeButton;
    JTextArea outTextArea;
    Vector outputListe = null;
	
	public OutputDialog(Frame parent,String title,boolean modal, Vector outListe)
	{
		super(parent, title, modal);
		addWindowListener(this);
		this.parent = parent;
		outputListe = outListe;
	}
	
	public void windowOpened(WindowEvent e) {}
	
	/**
	 * Closing the window disposes the dialog; the Close button reaches this same path by
	 * dispatching WINDOW_CLOSING.
	 */
	public void windowClosing(WindowEvent e) {dispose();}
	
	public void windowClosed(WindowEvent e) {}
	
	public void windowIconified(WindowEvent e) {}
	
	public void windowDeiconified(WindowEvent e) {}
	
	public void windowActivated(WindowEvent e) {}
	
	public void windowDeactivated(WindowEvent e) {}
	
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == copyButton) {
			// The selection is passed as both contents and owner; it copies the full text area,
			// header and list lines alike.
			StringSelection data = new StringSelection(outTextArea.getText());
			Clipboard clipboard = 
				Toolkit.getDefaultToolkit().getSystemClipboard();
			clipboard.setContents(data, data);
		} else if (e.getSource() == closeButton) {
			dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		}
	}
	
	public void setOutputText(String s) {outText = s;}
	
	public void build()
	{
		getContentPane().setLayout(new BorderLayout()); 
		 
		// various buttons
		copyButton = new JButton("Copy To Clipboard");
		copyButton.addActionListener(this);
		closeButton = new JButton("Close");
		closeButton.addActionListener(this);

		Panel buttonPanel = new Panel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		buttonPanel.add(copyButton);
		buttonPanel.add(closeButton);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		// text area
		outTextArea = new JTextArea(outText);
		outTextArea.setEditable(false);
		outTextArea.setFont(new Font("Courier New",Font.PLAIN,12));
		
		JPanel textPanel = new JPanel();
		textPanel.setLayout(new BorderLayout());
		textPanel.add(new JScrollPane(outTextArea, 
									  JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, 
				                      JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED), 
					  BorderLayout.CENTER);
		getContentPane().add(textPanel, BorderLayout.CENTER);

		// Places the dialog at the parent's corner, so parent must not be null when build runs.
		setLocation(parent.getX(), parent.getY());
	} 
	
	@Override
	public void show()
	{
		try{
			// Each list entry is added as one line after the header text. Any exception, such as a
			// null list, is swallowed so the dialog still opens with whatever text was appended.
			for (int i = 0; i < outputListe.size(); i++)
				outTextArea.append(outputListe.get(i).toString()+"\n"); 
		} catch (NoSuchMethodError e) {
		} catch (Exception exc) {}
		
		
		super.show();
	} 

	public static void showAboutDialog(Frame fatherFrame, Vector outListe)
	{
		// Nothing happens without a host frame. The dialog takes the frame's size and is modal, so
		// this call returns only after the dialog closes.
		if (fatherFrame != null){
        OutputDialog aboutDialog = new OutputDialog(fatherFrame,"About ....", true, outListe);
        
		String outputText = CommonTest.getSystemInfo();
        
        aboutDialog.setOutputText(outputText + "\n");
        aboutDialog.build();
		aboutDialog.setSize(fatherFrame.getWidth(), fatherFrame.getHeight());
        aboutDialog.show();
        }
	}
	
	public static void showAboutDialog(Frame fatherFrame, JList jListe)
	{
		if (fatherFrame != null){
	    // Copies the list's entries into a new vector and then follows the same steps as the
	    // Vector overload; the model must be a DefaultListModel, or the cast throws
	    // ClassCastException.
	    DefaultListModel model = (DefaultListModel)jListe.getModel();
	    Vector outListe = new Vector();
	    int modelSize = model.getSize();
	    
	    for (int i = 0; i < modelSize; i++) {
	        outListe.add(model.get(i));
	    }
	    
        OutputDialog aboutDialog = new OutputDialog(fatherFrame,"About ....", true, outListe);
        
		String outputText = CommonTest.getSystemInfo();
        
        aboutDialog.setOutputText(outputText + "\n");
        aboutDialog.build();
		aboutDialog.setSize(fatherFrame.getWidth(), fatherFrame.getHeight());
        aboutDialog.show();
        }
	}
	
}
