package com.wn.retail.jpos113base.swingsamples;

import jpos.JposConst;

/**
 * XXXTemplateDevice template. Testclass that does nothing - used as template to build new tests.
 */
public class XXXTemplateDeviceSimpleTest extends CommonSimpleTest
{
    @Override
    public int doTest()
    {
        // testRun is not reset between runs, so each start shows a higher number.
        testRun++; //just to show something different each time a test is started
        out.write("Testrun no." + testRun + ", Testing...");

        // This template always reports JPOS_SUCCESS.
        return JposConst.JPOS_SUCCESS;
    }
}
