package com.wn.retail.jpos113base.swingsamples;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;

/**
 * Interface implemented by a test class
 */
public interface ISimpleTest
{

    /**
     * Method for setting up the test GUI. It must be called before doTest() is used.<br>
     * The content of the returned JPanel will contain GUI elements for status messages. A small description string will be added.
     * @param parentFrame the instance of the parent frame
     * @param displayInfoLine the device name only for the GUI
     * @param labelInfoText short description about the test sequence to be added to the GUI
     * @param out the output lines
     * @return JPanel the frame containing the test elements
     */
    public JPanel setupGUI(Frame parentFrame, String displayInfoLine, Vector out, String labelInfoText);

    /**
     * the content of the returned JList will be marked with the line
     * @return the JList element for messages
     */
    public JList getMessageListElement();


    /**
     * the content of the returned JButton can be marked by the caller (e.g. to disable etc.)
     * @return the button for parent frame exit
     */
    public JButton getExitButton();


    /**
     *
     * This is the only called method of this class (or subclass), everything else can be done inside the default constructor. After creating an instance of the
     * object, this method is called.<br>
     * @return TEST_SUCCESSFUL, TEST_FAILED or TEST_ABORTED
     */
    public int doTest();



    /**
     * If you want to keep the possibility to abort running tests, please check the fct.abortTest() method during your tests.
     * The abort method is called in the concrete test and then you can easily exit, perhaps in that way that you have kept the
     * system in a stable state.
     */
    public void abortTest();

}
