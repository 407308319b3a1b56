/*
 * Counts each run in testRun and writes a "Testing..." progress line, always returning 0
 * (success).
 */
package com.wn.retail.jpos113base.swingsamples;

public class POSPowerSimpleTest extends CommonSimpleTest {

  @Override
  public int doTest() {
    testRun++;
    out.write("Testrun no." + testRun + ", Testing...");
    return 0;
  }

}
