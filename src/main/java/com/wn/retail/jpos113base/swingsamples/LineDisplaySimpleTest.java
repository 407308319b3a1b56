/*
 * Runs a scripted check of a JavaPOS line display named by openName and returns 0 when the display
 * step is reached and completes, or 2 on any failure or abort. doTest first reads the device's
 * registry entry, and when its "uses" property names a scale, it opens, claims and enables that
 * scale before the display is touched. The display then goes through open, claim, optional power
 * notification, enable, checkHealth and clearText, and finally receives two test strings on every
 * row. Each failing step closes the display and, if one was opened, the scale before returning.
 * Status update events arriving meanwhile are counted and logged by statusUpdateOccurred.
 */
package com.wn.retail.jpos113base.swingsamples;

import jpos.JposConst;
import jpos.JposException;
import jpos.LineDisplay;
import jpos.LineDisplayConst;
import jpos.Scale;
import jpos.config.JposEntry;
import jpos.config.JposEntryRegistry;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;
import jpos.loader.JposServiceLoader;
import jpos.loader.JposServiceManager;

public class LineDisplaySimpleTest extends CommonSimpleTest implements StatusUpdateListener {

  /** SVN information: current revision. */
  public static final String SVN_REVISION = "$Revision: 12509 $";

  /** SVN information: date of last modification. */
  public static final String SVN_DATE = "$LastChangedDate:: 2013-08-08 16:34:41#$";

  /**
   * Call some basic methods to allow a check of available functionality based on stateful interface methods.
   * @return Test execution result.
   */
  public int doTest() {
    // The counter is reset and a fresh control is built on each call, so repeated runs share
    // neither event counts nor a control opened earlier; the listener is added before open, so it
    // is in place for every later step.
    numberOfStatusUpdateEvents = 0;
    ctl = new LineDisplay();
    MessageWriterJpos out = (MessageWriterJpos) super.out;
    ctl.addStatusUpdateListener(this);
    // The registry entry is used only to read its "uses" property; a missing entry ends the test
    // with 2 before any device is opened.
    final JposServiceManager jposServiceManager = JposServiceLoader.getManager();
    final JposEntryRegistry registry = jposServiceManager.getEntryRegistry();
    final JposEntry jposEntry = registry.getJposEntry(openName);
    if ( jposEntry == null ) {
      out.write("No JavaPOS entry found for '" + openName + "'.");
      return 2;
    }
    // Concatenating with "" turns a null property value into the text "null", which the comparison
    // below treats as no additional device; any other value is split at its first '.', e.g.
    // "scale.Scale1" gives category "scale" and open name "Scale1".
    final String usesDevice = "" + jposEntry.getPropertyValue("uses");
    boolean useAdditionalDevice=false;
    Scale ctlScale=null;
    String additionalDevCat, additionalDevOpenName;

    if ( usesDevice.compareToIgnoreCase("null") != 0 ) {
      additionalDevCat = usesDevice.substring( 0, usesDevice.indexOf('.'));
      additionalDevOpenName = usesDevice.substring( usesDevice.indexOf('.') + 1);
      // Only the scale category is opened and tracked through useAdditionalDevice; for any other
      // category a note is written and the display test goes on without it.
      if ( additionalDevCat.compareToIgnoreCase("scale") == 0 ) {
        useAdditionalDevice = true;
        ctlScale = new Scale();

        //open the additional required scale
        try {
          ctlScale.open(additionalDevOpenName);
          out.write("------------- Opening required device '" + additionalDevOpenName + "' : -------------");
          out.write("DeviceControlDescription : '" + ctlScale.getDeviceControlDescription());
          out.write("DeviceControlVersion     : " + ctlScale.getDeviceControlVersion());
          out.write("State                    : " + ctlScale.getState());
          // Service details are read only when open left the device out of the closed state, so
          // nothing is asked of a service that did not attach.
          if ( ctlScale.getState() != JposConst.JPOS_S_CLOSED ) {
            out.write("DeviceServiceDescription : '" + ctlScale.getDeviceServiceDescription() + "'");
            out.write("DeviceServiceVersion     : " + ctlScale.getDeviceServiceVersion());
            out.write("PhysicalDeviceDescription: '" + ctlScale.getPhysicalDeviceDescription() + "'");
            out.write("PhysicalDeviceName       : '" + ctlScale.getPhysicalDeviceName() + "'");
            out.write(" ");
            out.write("open() for required scale ok.");
          }
        }
        catch (JposException je) {
          out.writeError("open(" + additionalDevOpenName + ") for required scale", je);          
          return 2;
        }

        //claim it
        try {
          // claim waits up to 3000 ms; a claim that returns without ClaimedState set is handled
          // like a failed claim, and the scale is closed before returning 2.
          ctlScale.claim(3000);
          if (!(ctlScale.getClaimed())) {
            try { ctlScale.close(); } catch (JposException e) { }
            return 2;
          }
          out.write("claim() for required scale ok.");
        }
        catch (JposException je) {
          out.writeError("claim(3000) for required scale", je);
          try { ctlScale.close(); } catch (JposException e) { }
          return 2;
        }

        //enable the scale
        try {
          ctlScale.setDeviceEnabled(true);
          if (!(ctlScale.getDeviceEnabled())) {
            try { ctlScale.close(); } catch (JposException e) { }
            return 2;
          }
          out.write("setDeviceEnabled() for required scale ok.");
        }
        catch (JposException je) {
          out.writeError("setDeviceEnabled(true) for required scale",je);
          try { ctlScale.close(); } catch (JposException e) { }
          return 2;
        }
      }
      else {
        out.write("Enabling additional required device for " + additionalDevCat +" is not yet implemented.");
        out.write("Test procedure for '" + openName + "' will proceed but will likely fail...");
      }
      out.write("");
    }


    //open the LineDisplay
    try {
      // From here on every failure path must close the display and, when useAdditionalDevice is
      // set, the scale too, because both stay open until doTest ends.
      ctl.open(openName);
      out.write("------------- Open called: -------------");
      out.write("DeviceControlDescription : '" + ctl.getDeviceControlDescription());
      out.write("DeviceControlVersion     : " + ctl.getDeviceControlVersion());
      out.write("State                    : " + ctl.getState());
      if ( ctl.getState() != JposConst.JPOS_S_CLOSED ) {
        out.write("DeviceServiceDescription : '" + ctl.getDeviceServiceDescription() + "'");
        out.write("DeviceServiceVersion     : " + ctl.getDeviceServiceVersion());
        out.write("PhysicalDeviceDescription: '" + ctl.getPhysicalDeviceDescription() + "'");
        out.write("PhysicalDeviceName       : '" + ctl.getPhysicalDeviceName() + "'");
        out.write(" ");
        out.write("open() ok.");
      }
    }
    catch (JposException je) {
      out.writeError("open", openName, je);
      if (useAdditionalDevice) {try { ctlScale.close(); } catch (JposException e) { }}
      return 2;
    }

    //claim the LineDisplay
    if ( !abortTest ) {
      try {
        ctl.claim(3000);
        if (!(ctl.getClaimed())) {
          try { ctl.close(); } catch (JposException e) { }
          if (useAdditionalDevice) try { ctlScale.close(); } catch (JposException e) { }
          return 2;
        }
        out.write("claim() ok.");  
      }
      catch (JposException je) {
        out.writeError("claim","3000",je);
        try { ctl.close(); } catch (JposException e) { }
        if (useAdditionalDevice) {try { ctlScale.close(); } catch (JposException e) { }}
        return 2;
      }
    }
    
     //get power reporting capability
    boolean capPowerReporting = false;
    if ( !abortTest ) {
      try {
        // Any capability other than JPOS_PR_NONE counts as power reporting; an exception leaves
        // the flag false, so power notification is simply skipped.
        capPowerReporting = ctl.getCapPowerReporting() != JposConst.JPOS_PR_NONE;
        out.write("getCapPowerReporting() ok.");
      }
      catch (JposException je) {
       // errors are allowed for getCapPowerReporting
      }
    }
    //set power notify
    if ( !abortTest ) {
      // PowerNotify can only be set while the device is disabled, which is why this step comes
      // before setDeviceEnabled; a read-back mismatch fails the test, while an exception is only
      // logged.
      if ( capPowerReporting ) {
        try {
          ctl.setPowerNotify(JposConst.JPOS_PN_ENABLED);
          if ( ctl.getPowerNotify() != JposConst.JPOS_PN_ENABLED ) {
            try { ctl.close(); } catch (JposException e) { }
            if (useAdditionalDevice) {try { ctlScale.close(); } catch (JposException e) { }}
            return 2;
          }
          out.write("setPowerNotify() ok.");
        }
        catch(JposException je) {
          out.writeError("setPowerNotify", "" + JposConst.JPOS_PN_ENABLED,je);          
          // ignore error and continue
        }
      }
    }

    // enable device
    if ( !abortTest ) {
      try {
        ctl.setDeviceEnabled(true);
        if (!(ctl.getDeviceEnabled())) {
          try { ctl.close(); } catch (JposException e) { }
          if (useAdditionalDevice) {try { ctlScale.close(); } catch (JposException e) { }}
          return 2;
        }
        out.write("setDeviceEnabled() ok.");
      }
      catch(JposException je) {
        out.writeError("setDeviceEnabled", "true", je);
        try { ctl.close(); } catch (JposException e) { }
        if (useAdditionalDevice) {try { ctlScale.close(); } catch (JposException e) { }}
        return 2;
      }
    }

    // check health of device and clear it
    if ( !abortTest ) {
      try {
        // The internal health check is optional: JPOS_E_ILLEGAL is read as not supported and the
        // test continues, while any other error ends it with 2.
        ctl.checkHealth(JposConst.JPOS_CH_INTERNAL);
        out.write(ctl.getCheckHealthText());
        out.write("checkHealth(\"INTERNAL\") ok.");
      }
      catch(JposException je) {
        if ( je.getErrorCode() == JposConst.JPOS_E_ILLEGAL ) {
          out.write("checkHealth(\"INTERNAL\") not supported");
        }
        else {
          out.writeError("checkHealth", "" + JposConst.JPOS_CH_INTERNAL,je);
          try { ctl.close(); } catch (JposException e) { }
          if (useAdditionalDevice) {try { ctlScale.close(); } catch (JposException e) { }}
          return 2;
        }
      }

      try {
        // The display is cleared before the row test, and a failure here ends the test with 2.
        ctl.clearText();
        out.write("clearText() ok.");
      }
      catch(JposException je) {
        out.writeError("clearText", je);
        try { ctl.close(); } catch (JposException e) { }
        if (useAdditionalDevice) {try { ctlScale.close(); } catch (JposException e) { }}
        return 2;
      }
    }


    // display each text on all rows
    if ( !abortTest ) {
      // y and loopNo are declared outside the loops so the catch below can report the row and text that failed.
      int rows=0, y=0, loopNo=0;
      // The first string is plain text of 20 characters; the second repeats one character code
      // twenty times, so both strings have the same length.
      String textToDisplay[] = new String[2];
      textToDisplay[0] = "Hello World..0ABCDEF";
      textToDisplay[1] = "".concat(new StringBuffer("").append((char) (0xdb)).append((char) (0xdb)).append((char) (0xdb)).append((char) (0xdb)).append(
          (char) (0xdb)).append((char) (0xdb)).append((char) (0xdb)).append((char) (0xdb)).append((char) (0xdb)).append((char) (0xdb)).append(
          (char) (0xdb)).append((char) (0xdb)).append((char) (0xdb)).append((char) (0xdb)).append((char) (0xdb)).append((char) (0xdb)).append(
          (char) (0xdb)).append((char) (0xdb)).append((char) (0xdb)).append((char) (0xdb)).toString());


      try {
        // The row count bounds the write loop below; if it cannot be read, the test ends with 2.
        rows = ctl.getRows();
      }
      catch (JposException je) {
        out.writeError("getRows", "", je);
        try { ctl.close(); } catch (JposException e) { }
        if (useAdditionalDevice) {try { ctlScale.close(); } catch (JposException e) { }}
        return 2;
      }

      try {
        // Each string is written at column 0 of rows 0 to rows-1, e.g. on a 2-row display the
        // first string goes to rows 0 and 1, then after a one-second pause the second string
        // replaces both; no pause follows the last string, and abortTest stops the row loop early.
        for (loopNo=0; loopNo < textToDisplay.length; loopNo++) {
          for (y=0; y < rows && !abortTest ; y++ ) {
            ctl.displayTextAt( y, 0, textToDisplay[loopNo], LineDisplayConst.DISP_DT_NORMAL);
          }
          if ( loopNo+1 < textToDisplay.length ) {
            try { Thread.sleep(1000); } catch(InterruptedException ie){ };
          }
        }
        out.write("displayTextAt() ok.");
      }
      catch (JposException je) {
        out.writeError("displayTextAt", y + ", 0, " + textToDisplay[loopNo] + ", " + LineDisplayConst.DISP_DT_NORMAL, je);
        try { ctl.close(); } catch (JposException e) { }
        if (useAdditionalDevice) {try { ctlScale.close(); } catch (JposException e) { }}
        return 2;
      }

      //and finally release the device
      try { ctl.close(); } catch (JposException e) { }
      // Reaching this point returns 0 after both devices are closed; errors from close are
      // ignored.
      if ( useAdditionalDevice ) {
         try { ctlScale.close(); } catch (JposException e) { }
      }
      return 0;
    }

    // aborted before the display test: release the devices
    try { ctl.close(); } catch (JposException e) { }
    if ( useAdditionalDevice ) {
       try { ctlScale.close(); } catch (JposException e) { }
    }

    // An aborted run reports 2, the same code as a failed step.
    return 2;
  }

  /** The LineDisplay control object */
  LineDisplay ctl = new LineDisplay();


  /**
   * Number of StatusUpdate events received during test execution.
   */
  int numberOfStatusUpdateEvents = 0;

  /**
   * StatusUpdate Event Handler - just displays the event.
   *
   * @param e the StatusUpdate event.
   * @see jpos.events.StatusUpdateListener#statusUpdateOccurred(jpos.events.StatusUpdateEvent)
   */
  public void statusUpdateOccurred( StatusUpdateEvent e ) {
    // Each status update is counted and passed to the shared message writer; doTest resets the
    // count at the start of every run.
    numberOfStatusUpdateEvents++;
    MessageWriterJpos out = (MessageWriterJpos) super.out;
    out.writeStatusUpdateEvent(e);
  }

}
