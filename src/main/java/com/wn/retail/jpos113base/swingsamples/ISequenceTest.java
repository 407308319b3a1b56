package com.wn.retail.jpos113base.swingsamples;

import java.awt.Frame;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListModel;

/**
 * Interface implemented by a test class
 */
public interface ISequenceTest
{
	/** Returncode  for 'no error' */
    public static final int TEST_SUCCESSFUL   = 0;
	/** Returncode  when abortTest() was successfully called */
    public static final int TEST_ABORTED      = 1;
	/** Returncode  for 'all errors' */
    public static final int TEST_FAILED       = 2;



    /**
     * the content of the returned JList will be marked with the line
     * @return the JList element for messages
     */
    public JList getMessageListElement();

    /**
     * Sets up the test GUI.
     */
    public void setupGUI(Frame parentFrame, String title, ListModel statusLine, String labelInfoText, JLabel label2, int output_maxLines);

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
