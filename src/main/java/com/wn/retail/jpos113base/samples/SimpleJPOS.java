/*
 * Exercises one JavaPOS device from the command line. The device class is loaded by name, and then
 * the device is opened, claimed and enabled. It stays enabled for five seconds and is then
 * disabled and released. The control instance is held in a static field, so the final close can
 * reach it whether or not the earlier steps threw. The listener methods have empty bodies and do
 * nothing with the events passed to them.
 */
package com.wn.retail.jpos113base.samples;

import jpos.BaseControl;
import jpos.JposConst;
import jpos.JposException;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;

// ====================================================================
/**
 * This Class is simply for instanciating a JPOS device (like Printer) and
 * try to open/claim/enable/connect to that device and test the JPOS Spec API
 */
public class SimpleJPOS
        implements JposConst,
                   DataListener,
                   DirectIOListener,
                   ErrorListener
                   {

    /** the Version of this application */
    public static final String VERSION      = "1.7";
    public static final String SVN_REVISION = "$Revision: 2204 $";
    public static final String SVN_DATE
        = "$LastChangedDate:: 2010-05-06 14:04:45#$";

    public static final String PRG_NAME = "SimpleJPOS";

    /**
     * Set once in main and used by both the try block and the closing step that follows it.
     */
    static BaseControl theDevice = null;
    
    // we do not listen on any specific jpos Event!

    public void dataOccurred (DataEvent e) {
        ;
    }

    public void directIOOccurred(DirectIOEvent e) {
        ;
    }

	public void errorOccurred(ErrorEvent e) {
        ;
	}
	
    
    // ================================================================
    /**
     * Opens, claims and enables the given device, waits 5 seconds, then
     * disables, releases and closes it.
     *
	 * @param   args      the JPOS device class and the open name
     */
    public static void main (String[] args) {

        // Both the device class and the open name are required, otherwise the program exits with
        // status 1.
        if (args.length < 2) {
            System.out.println("call <prg> <JPOS device class> <openname>");
            System.exit(1);
        }
        
        System.out.println(" instanciating device jpos." + args[0]);
        
        Class  cls = null;
        
        try {
             // The argument is a simple class name in the jpos package, so "POSPrinter" loads
             // jpos.POSPrinter.
             cls = Class.forName("jpos." + args[0]);
        } catch (ClassNotFoundException e) {
            System.out.println("ERROR: class jpos." + args[0] + " not found.");
            return;
        }
        
        try {
            // newInstance needs an accessible no-argument constructor, and the failures it reports
            // are printed before returning.
            theDevice = (BaseControl) cls.newInstance();
        } catch (IllegalAccessException ie) {
            System.out.println("ERROR: illegal access exception for class jpos." + args[0]);
            return;
        } catch (InstantiationException ie) {
            System.out.println("ERROR: instanciation exception for class jpos." + args[0]);
            return;
        }

        try {

            // open the device with Config Entry Part
            System.out.println("opening device with openname :" + args[1]);
            // The open name must match a logical name in the JavaPOS configuration, which selects
            // the service behind this control.
            theDevice.open(args[1]);
            
            System.out.println("DC Descr    : " + theDevice.getDeviceControlDescription());
            System.out.println("DC Vers     : " + theDevice.getDeviceControlVersion());
            System.out.println("DS Descr    : " + theDevice.getDeviceServiceDescription());
            System.out.println("DS DevDescr : " + theDevice.getPhysicalDeviceDescription());
            System.out.println("DS DevName  : " + theDevice.getPhysicalDeviceName());
            System.out.println("DS Vers     : " + theDevice.getDeviceServiceVersion());
            
            // claim on Device
            System.out.println("claiming  device with timeout = 5000");
            // Waits up to 5000 milliseconds for exclusive access, and a JposException is thrown if
            // it can't be obtained.
            theDevice.claim(5000);
            
            // enable the device
            System.out.println("setting the device enabled");
            // Enabling comes after open and claim, the order JavaPOS expects for claimed devices.
            theDevice.setDeviceEnabled(true);
            
            System.out.println("waiting 5 seconds");
            
            // An interrupt is ignored, so the wait may end early without notice.
            try { Thread.sleep(5000); } catch (InterruptedException e) { }
            
            System.out.println("setting the device disabled");
            // Teardown reverses setup, disabling before the device is released.
            theDevice.setDeviceEnabled(false);
            
            System.out.println("releasing  the device");
            theDevice.release();
            
        } catch (JposException je) {
            System.out.println("JposExcpetion found:");
            System.out.println("errorCode = " + je.getErrorCode());
            System.out.println("errorCodeExtended = " + je.getErrorCodeExtended()); 
            System.out.println("message = " + je.getMessage()); 
            je.printStackTrace();
        }
        
        try { 
            // Runs after success or a caught JposException, so an opened device is always closed.
            // Errors from close, including closing a device that never opened, are swallowed.
            theDevice.close();
        } catch (JposException e) { /* ignored */ }

    }

}
