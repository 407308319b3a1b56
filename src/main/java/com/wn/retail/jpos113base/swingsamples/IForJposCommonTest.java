package com.wn.retail.jpos113base.swingsamples;

import jpos.BaseControl;

/**
 * Interface to be implemented by the tested class which is to be linked
 * with <code>JposCommonTest</code>. All method calls will be delegated to
 * the actual class.
 */
public interface IForJposCommonTest
{
    /**
     * Is supposed to return the JPOS logical device name to open. Returning null indicates failure.
     * @return the string to be used for the open() of this test's Jpos class.
     */
    public String getOpenName();

    /**
     * This method is called in the Title bar of the test GUI.
     * @return the jpos device name.
    */
    public String getDeviceClassName();

    /**
     * This is the reference to the Jpos class to be tested.
     * @return jpos base class instance, maybe needed for common jpos methods ala claim()
    */
    public BaseControl getJposControl();

    /**
     * refresh the content specific to the device class
    */
    public void refreshFrameContentSpecific(MessageWriterJpos out);

    /**
     * Callback for supporting 'Open' button
     */
    public void doActionOpen();

    /**
     * Callback for supporting 'Close' button
     */
    public void doActionClose();

    /**
     *  Callback for supporting 'Claim' button
     */
    public void doActionClaim();

    /**
     *  Callback for supporting 'Release' button
     */
    public void doActionRelease();

    /**
     *  Callback for supporting 'DeviceEnable' checkbox
     */
    public void doActionSetDeviceEnabled(boolean enabled);

    /**
     *  Callback for supporting 'Clear Input' button
     */
    public void doActionClearInput();

    /**
     *  Callback for supporting 'Clear Output' button
     */
    public void doActionClearOutput();

    /**
     *  Callback for supporting 'Get specific properties' button
     */
    public void doGetSpecificProperties();

    /**
     *  Callback for supporting 'Clear Input and Properties' button
     */
    public void doActionClearInputProperties();

}
