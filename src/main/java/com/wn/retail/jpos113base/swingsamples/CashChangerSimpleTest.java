/*
 * Runs one JavaPOS cash changer check against the device named by openName: open and print the
 * control, service and cash-list properties, claim, clear input, then enable, run an internal
 * health check, optionally trigger a reset through directIO, and disable again. Each step writes
 * its outcome through the MessageWriterJpos that the inherited out field is cast to. doTest
 * returns 0 after one clean pass and 2 when open, claim, enabling, the health check or disabling
 * fails. With the endless flag set, the enable-to-disable cycle repeats until a step fails, so
 * that mode only ends with 2.
 */
package com.wn.retail.jpos113base.swingsamples;

import jpos.CashChanger;
import jpos.JposConst;
import jpos.JposException;

public class CashChangerSimpleTest extends CommonSimpleTest implements JposConst
{

  /**
   * Replaced with a new control on each doTest call, so no session from an earlier run is reused.
   */
  CashChanger ds	= null;

  
  /**
   * When true, doTest repeats its enable/check/reset/disable cycle instead of returning after one
   * pass, and pauses 10 s per cycle for devices without a reset branch.
   */
  private boolean isEndlessTestEnabled	= false;
  
  /**
   * Filled from getPhysicalDeviceName after open; its substrings decide which reset, if any, each
   * cycle performs.
   */
  private  String physicalDeviceName	= "";

  public boolean isEndlessTestEnabled() {
    return isEndlessTestEnabled;
  }

  public void setEndlessTestEnabled(boolean endlessTestEnabled) {
    isEndlessTestEnabled = endlessTestEnabled;
  }

  
  @Override
  public int doTest()	{
	super.buttonTestAll.setEnabled(false);

	// Shadows the inherited out with its MessageWriterJpos type so writeError can be called.
	MessageWriterJpos out = (MessageWriterJpos)this.out;
    
	ds = new CashChanger();	
	
    out.write("Testrun no." + ++testRun + ", Testing...");
    
    try {
      out.write("------------- Calling Open: -------------");
      ds.open(openName);	
      }
    catch (JposException je)	{ 
      out.writeError("open", openName, je);
      // Open failed, so there is no session to close and failure is reported at once.
      return 2; 
      }	
	
    try	{
      out.write("------------- Open called: -------------");
      out.write("DeviceControlDescription : '" + ds.getDeviceControlDescription());
      out.write("DeviceControlVersion     : " + ds.getDeviceControlVersion());
      out.write("State                    : " + ds.getState());	 
  		
      // State 1 is JPOS_S_CLOSED in JavaPOS; service and device properties are read only when open
      // reached a service.
      if (ds.getState() != 1)	{
        out.write("DeviceServiceDescription : '" + ds.getDeviceServiceDescription() + "'");
        out.write("DeviceServiceVersion     : " + ds.getDeviceServiceVersion());
        out.write("PhysicalDeviceDescription: '" + ds.getPhysicalDeviceDescription() + "'");
        physicalDeviceName = ds.getPhysicalDeviceName();
        out.write("PhysicalDeviceName       : '" + physicalDeviceName + "'");
        out.write("CurrencyCashList (all known either in acc. or disp.) : '" 
                  + ds.getCurrencyCashList() + "'");
        out.write("CapDeposit               :  " + ds.getCapDeposit() );
        // DepositCashList is only queried when the device reports deposit capability.
        if (ds.getCapDeposit()) {
          out.write("DepositCashList (denoms able to be accepted)         : '" + 
                    ds.getDepositCashList() + "'");
          }
        out.write("ExitCashList     (denoms to be dispensed)            : '" + 
                  ds.getExitCashList() + "'");
        out.write(" ");
        out.write("open() ok.");
        }
      }
    catch (JposException je)	{ 
      out.writeError("open", openName, je);
      // Close errors are swallowed so the open error stays the reported cause.
      try { ds.close(); } catch (JposException jec) { }
      return 2; 
      }
  
    try	{
      ds.claim(3000);
      out.write("claim() ok.");
      }
    catch (JposException je)	{ 
      out.writeError("claim", "3000", je);
      try { ds.close(); } catch (JposException jec) { }
      return 2;
      }
     
  
    try	{
      ds.clearInput();
      out.write("clearInput() ok.");
      }
    catch (JposException je)	{  
      // A failing clearInput is logged but does not stop the test.
      out.write("clearInput() not ok (ignored).");
      }
     
    // Runs once unless the endless flag is set; every break leaves the loop for the
    // close-and-return-2 path below.
    do { 
      try { 
        ds.setDeviceEnabled(true);
        // Enabling can return without an exception yet leave the device disabled; that also counts
        // as a failure.
        if (ds.getDeviceEnabled()) {
          out.write("setDeviceEnabled() ok; actualized props:");
          out.write("CapDeposit               :  " + ds.getCapDeposit() );
          if (ds.getCapDeposit()) {
            out.write("DepositCashList (denoms able to be accepted)         : '" + 
                      ds.getDepositCashList() + "'");
            }
          out.write("ExitCashList     (denoms to be dispensed)            : '" + 
                    ds.getExitCashList() + "'");
          }
        else break;
        }
      catch (JposException je) { 
        out.writeError("setDeviceEnabled","true", je); 
        break;
        }
      
      try	{ 
        ds.checkHealth(JPOS_CH_INTERNAL); 
        out.write("checkHealth(JPOS_CH_INTERNAL) ok."); 
        out.write(" CheckHealthText is \"" + ds.getCheckHealthText() + "\"");
        }
      catch (JposException je) { 
        // JPOS_E_ILLEGAL is taken as health check not supported and the cycle goes on; any other
        // error fails the run.
        if (je.getErrorCode() != JPOS_E_ILLEGAL)  {
          out.writeError("checkHealth","JPOS_CH_INTERNAL", je); 
          break;
          }
        else {  
          out.write("checkHealth(JPOS_CH_INTERNAL) not supported"); 
          } 
        }
      // The first matching name substring chooses the reset: its directIO command is sent, any
      // error ignored, then a fixed wait of 10, 5, 15 or 75 s follows before disabling.
      if ((physicalDeviceName.indexOf("RM3_POS") >= 0) || (physicalDeviceName.indexOf("CRA") >= 0)) {
        out.write("performing reset...");
        try	{ 
          ds.directIO(9, new int[1],null);
          }
        catch (JposException je) { 
          }
        try { Thread.sleep(10000); } catch (Exception e) { }
        }
      else if (physicalDeviceName.indexOf("F53") >= 0) {
        out.write("performing reset...");
        try	{ 
          ds.directIO(14, null, new Object[1]);
          }
        catch (JposException je) { 
        }				
        try { Thread.sleep(5000); } catch (Exception e) { }
        }
      else if (physicalDeviceName.indexOf("C1010") >= 0) {
        out.write("performing reset...");
        try	{ 
          ds.directIO(42, null, new Object[1]);
          }
        catch (JposException je) { }				
        try { Thread.sleep(15000); } catch (Exception e) { }
        }
      else if (physicalDeviceName.indexOf("MEI_BNR") >= 0) {
        out.write("performing reset...");
        try	{ 
          ds.directIO(42, null, new Object[1]);	
          }
        catch (JposException je) { 
          }				
        try { Thread.sleep(75000); } catch (Exception e) { }
        }
      else if (isEndlessTestEnabled){
        try{Thread.sleep(10000);} catch(Exception e) {}  
        }

      try { 
        ds.setDeviceEnabled(false);
        }
      catch (JposException je) { 
        out.writeError("setDeviceEnabled","false", je); 
        break;
        }
    
      doWrite(" ");
      // A single pass ends here with 0; endless mode loops straight back to enabling, without
      // claiming again.
      if (!isEndlessTestEnabled) {
        try	{ ds.close(); }
        catch (JposException je)	{ }
        return 0;
        }
      } 
    while (isEndlessTestEnabled);
  
    // Reached only through a break after a failed step, hence the result 2.
    try	{ ds.close(); }
    catch (JposException je)	{ }
    doWrite(" ");
    
    return 2;
    }
  }
