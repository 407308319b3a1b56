/*
 * Lists the devices configured for JavaPOS by reading the service manager's entry registry.
 * Entries that have both a logicalName and a deviceCategory and lack a shortCut property are
 * copied into JEntry objects. Those objects are printed afterwards, numbered from zero, in the
 * order the registry enumerated them.
 */
package com.wn.retail.jpos113base.samples;

import java.util.Enumeration;
import java.util.Vector;

import jpos.config.JposEntry;
import jpos.config.JposEntryRegistry;
import jpos.loader.JposServiceLoader;
import jpos.loader.JposServiceManager;

// ====================================================================
/**
 * This Class show the JPOS Entry Registry ...
 */
public class ShowJPOSEntries {

    /** the Version of this application */
    public static final String VERSION      = "1.7";
    public static final String SVN_REVISION = "$Revision: 2204 $";
    public static final String SVN_DATE
        = "$LastChangedDate:: 2010-05-06 14:04:45#$";

    public static final String PRG_NAME = "ShowJPOSEntries";

    // ================================================================
    /**
     * Prints all registry entries that have a logical name and a device
     * category and are not shortcuts.
     *
	 * @param   args      the command line arguments (without the program name)
     */
    public static void main (String[] args) {

        // The registry comes from the JavaPOS service manager, so the output reflects whatever
        // configuration that loader has read.
        JposServiceManager jsm = JposServiceLoader.getManager();
        JposEntryRegistry jer  = jsm.getEntryRegistry();
        
        // Holds JEntry objects only, and collection finishes before any printing starts.
        Vector theEntries = new Vector();
        
        for (Enumeration e = jer.getEntries(); e.hasMoreElements(); )  {
            JposEntry entry = (JposEntry) e.nextElement();
            // An entry missing either property is skipped without any message.
            if (entry.hasPropertyWithName("logicalName") && entry.hasPropertyWithName("deviceCategory") ) {
                if (!entry.hasPropertyWithName("shortCut")) {
                    // The casts assume String property values, so a value of another type would
                    // throw ClassCastException.
                    String name = (String) entry.getPropertyValue("logicalName");
                    String cat  = (String) entry.getPropertyValue("deviceCategory");
                    // Vendor and description default to empty strings when the entry lacks them.
                    String vname = "";
                    String descr = "";
                    if (entry.hasPropertyWithName("vendorName"))
                       vname = (String) entry.getPropertyValue("vendorName");
                    if (entry.hasPropertyWithName("productDescription"))
                       descr = (String) entry.getPropertyValue("productDescription");

                    // Arguments go in the order name, category, description, vendor.
                    theEntries.addElement( new JEntry(name, cat, descr, vname) );
                }
            }
        }
        System.out.println("----------JPOS Entries:\n");
    
        for (int i=0; i<theEntries.size(); i++) {
            JEntry entry = (JEntry)theEntries.elementAt(i);
            // String concatenation means the printed text comes from JEntry's toString. The index
            // counts only the filtered entries.
            System.out.println("ELEMENT no " + i + " is:" + entry);
        }
    }

}
