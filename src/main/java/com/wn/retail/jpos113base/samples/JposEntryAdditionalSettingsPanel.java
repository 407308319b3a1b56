package com.wn.retail.jpos113base.samples;

import com.wn.retail.awt.FramePanel;

import java.awt.Choice;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import jpos.config.JposEntry;
import jpos.config.JposEntryRegistry;
import jpos.loader.JposServiceLoader;
import jpos.loader.JposServiceManager;

/**
 * A panel offering the user to change the RS232 COM-port and related parameters
 * of the selected JposEntry.
 */
public class JposEntryAdditionalSettingsPanel extends FramePanel  implements ItemListener {

    /** subversion revision tag */
    public static final String SVN_REVISION = "$Revision: 2204 $";

    /** subversion date tag = time of last change in repository */
    public static final String SVN_DATE     = "$LastChangedDate:: 2010-05-06 14:04:45#$";

    // Debug support ....
    static boolean dbg     = false; // true = trace and debug (hard coded static setting)
    
    Choice comPortName      = new Choice();
    Choice comPortBaudrate  = new Choice();
    Choice comPortParity    = new Choice();
    
        
    /**
     * These are stored in PortEntryIdentifier.vendorType and decide how baudrate and parity values
     * are encoded in the entry.
     */
    public  static final int    VENDOR_UNKNOWN = 0;
    public  static final int    VENDOR_WINCOR  = 1;
    public  static final int    VENDOR_SYMBOL  = 2;
    public  static final int    VENDOR_AXIOHM  = 3;
    public  static final int    VENDOR_EPSON   = 4;
    public  static final int    VENDOR_TPG     = 5;        
    public static final int VENDOR_WINCOR_JAVAVEND  = 6;

    static JposEntryRegistry registry = null;

    JposEntry  currentE = null; // selected jpos entry
    
    class VersionClass{
      private String version;
      
      public VersionClass(){
        this.version = "0";
      }
      
      /**
       * versString must not be null. Every non-digit becomes '.', so "1.8" stays "1.8" and "1_8b"
       * becomes "1.8.". Consecutive separators give empty parts, and Integer.parseInt in
       * compareVersions rejects those with NumberFormatException.
       */
      public VersionClass(String versString){
        String result = "";
        for (int i=0; i<versString.length(); i++) {
          if (Character.isDigit(versString.charAt(i)))
            result += versString.charAt(i);
          else
            result += '.';
        }
        this.version = result;
      }
        
      public String getVersion(){
        return version;        
      }
      
      /**
       * Returns +1, 0 or -1. A version that runs out of parts first counts as lower, so "1.8"
       * against "1.8.0" gives -1, and "1.10" against "1.8" gives +1 because 10 > 8.
       */
      public int compareVersions(String strToCompare){
        VersionClass versToCompare = new VersionClass(strToCompare);
        
        if (this.getVersion().equalsIgnoreCase(versToCompare.getVersion()))
          return 0;
        
        // split drops trailing empty parts but keeps leading ones, so a version ending in a
        // non-digit still compares, while one starting with a non-digit fails in parseInt.
        String[] currentVersionArr = this.getVersion().toString().split("[.]");
        String[] versToCompareArr = versToCompare.getVersion().toString().split("[.]");
        for (int i = 0; i < Math.max(currentVersionArr.length, versToCompareArr.length); i++)
        {
          if (i >= currentVersionArr.length)
            return -1;

          if (i >= versToCompareArr.length)
            return +1;

          int currentValue = Integer.parseInt(currentVersionArr[i]);
          int compareValue = Integer.parseInt(versToCompareArr[i]);

          if (currentValue > compareValue)
            return +1;
          else if (currentValue < compareValue)
            return -1;
        }
     
        return 0;
      }
    }
    
    /**
     * Holds the property key names that a vendor uses for port, baudrate and parity, not the
     * values themselves.
     */
    static class PortEntryIdentifier{
        String portEntryName     = null;
        String portEntryBaudrate = null;
        String portEntryParity   = null;
        int    vendorType        = VENDOR_UNKNOWN;
        String jposVersion       = null;
        
        public PortEntryIdentifier(String portEntryName, String portEntryBaudrate,
            String portEntryParity, int vendorType, String jposVersion) {
          this.portEntryName = portEntryName;
          this.portEntryBaudrate = portEntryBaudrate;
          this.portEntryParity = portEntryParity;
          this.vendorType = vendorType;
          this.jposVersion = jposVersion;
        }};
    PortEntryIdentifier pei = null;
    
    /*--------------------------------------------------------------------------------------
     * constructor to create a JposEntryAdditionalSettingsPanel 
     *     
     */
    JposEntryAdditionalSettingsPanel()  {
        super(null, 1, 1, 1, 1, 1, 1);
               
        if( registry == null )  {
            JposServiceManager   jposServiceManager = JposServiceLoader.getManager();
            registry                                = jposServiceManager.getEntryRegistry();
        }
    }

    
    /*--------------------------------------------------------------------------------------
     * build the panel 
     *     
     */
    void build()  {
        String  baudrates[] = new String[] { "150", "300", "600", "1200", "2400", "4800", "9600", "19200", "38400", "57600", "115200", };
        String  parities[]  = new String[] { "none", "even", "odd", };

        setLayout(new FlowLayout(FlowLayout.LEFT));
        // add the port name
        add(new Label("RS232:"));
        add(comPortName);
        comPortName.addItemListener(this);
        comPortName    .removeAll();
        // The blank item gives the Choice a usable width until selectOpenName replaces it through
        // removeAll.
        comPortName.addItem("               "); // add a dummy entry that will be removed once anything is available
        
        // add the port Baudrate
        add(comPortBaudrate);
        comPortBaudrate.removeAll();
        comPortBaudrate.addItemListener(this);
        for( int i = 0; i < baudrates.length; i++ ) {
            comPortBaudrate.addItem(baudrates[i]);
        }
        // add the port Parity
        add(comPortParity);
        comPortParity.addItemListener(this);
        comPortParity.removeAll();
        for( int i = 0; i < parities.length; i++ ) {
            comPortParity.addItem(parities[i]);
        }

    }

    
    /*--------------------------------------------------------------------------------------
     * external called to change to a different jpos entry.  
     * 
     *     
     */
    boolean selectOpenName( String openName ){
        // Returns true only when the entry has a port name and a baudrate property and its vendor
        // is handled for both baudrate and parity. If the baudrate property is missing, the panel
        // is hidden even though a port exists.
        int     i;
        boolean found = false;
        // pei is cleared first, so after a failed lookup it is null and itemStateChanged must not
        // receive events.
        pei = null;
        if( dbg ) {
            System.out.println("selectOpenName:'" + openName + "'" );
        }

        // A previous call may have hidden these, so visibility is reset before the entry is
        // inspected.
        comPortName    .setVisible(true);
        comPortBaudrate.setVisible(true);
        comPortParity  .setVisible(true);
        
        if( registry.hasJposEntry(openName) ) {
            currentE = registry.getJposEntry(openName);

            pei = getJposEntryPortIdentifier(currentE);
            if( pei != null ) {
                if( dbg ) {
                    System.out.println("selectOpenName: portEntryName is '" + pei.portEntryName+ "'" );
                }
                String value = (String)currentE.getPropertyValue(pei.portEntryName);

                if( value != null ) {
                    // this service has a COM port configuration
                    boolean windowsPortName = false;
                    String backslashPrefix = "\\\\.\\";
                    int offset = 0;
                    
                    String prefix = "unknown";
                    comPortName.removeAll(); 

                    // get prefix - remove digits at end of string (COM123 -> COM)
                    for (int j = value.length()-1; j>=0; j--) {
                        if (value.charAt(j) > '9' || value.charAt(j) < '0') {
                            // first non-digit reached from right side
                            prefix = value.substring(0, j+1);
                            break;
                        }
                    }
                    
                    // if it is a Windows port join to "COM1", "COM2", ... start with 1 insted of 0
                    if( value.indexOf("COM") >= 0 ) {
                        offset = 1;
                        windowsPortName = true;
                        
                        // strip a leading "\\.\" from the prefix
                        int backslashPrefixIndex = prefix.indexOf(backslashPrefix);
                        if (backslashPrefixIndex >= 0) {
                            // The 4 matches the length of backslashPrefix, which is the four
                            // characters \\.\ once Java escapes are resolved.
                            prefix = prefix.substring(backslashPrefixIndex+4); // remove prev "\\.\"
                        }
                    }
                    
                    // add "COM1", "COM2", ..., "COM(COM_MAX+1)" with extra backslashes
                    int COM_MAX = 16;
                    boolean defaultNameFound = false;
                    // Builds 17 candidates. For "COM" they are COM1..COM9 and then
                    // \\.\COM10..\\.\COM17. For "/dev/ttyS" the offset is 0, giving ttyS0..ttyS16.
                    for (i=0; i<=COM_MAX; i++) {
                        String candidate = prefix + (i+offset);
                        if (windowsPortName) {
                            if (i >= 9) { // "\\.\COM10" -> extra backslashes ("\\\\.\\") are needed
                                candidate = backslashPrefix + prefix + (i+offset);
                            }
                        }
                        comPortName.addItem(candidate);
                        
                        // the Windows-name of the resource
                        if( candidate.equals(value) ) {
                            defaultNameFound = true;
                        }
                    }
                    // add not found value ... but will probably fill not installed COM ports
                    if(defaultNameFound == false) {
                        // A value outside the generated range, such as a plain "COM12" without the
                        // backslash prefix, is appended at the end so it can still be selected.
                        comPortName.addItem(value);
                    }
                    // now select current..
                    comPortName.select(value);

                    value = (String)currentE.getPropertyValue(pei.portEntryBaudrate);

                    if( value == null ) {
                        // no baudrate config available
                        comPortBaudrate.setVisible(false);
                    } else  {
                        // Vendors in this group store the baudrate as plain text such as "9600".
                        // If a value is not in the list, select leaves the current item unchanged.
                        if( pei.vendorType == VENDOR_WINCOR || pei.vendorType == VENDOR_WINCOR_JAVAVEND
                            || pei.vendorType == VENDOR_SYMBOL || pei.vendorType == VENDOR_AXIOHM || pei.vendorType == VENDOR_TPG) {
                            // Wincor baudrate -> simple string value, use value as is
                            comPortBaudrate.select( value );
                        } else if(pei.vendorType == VENDOR_EPSON) {
                          VersionClass epsonJposVersion = new VersionClass(pei.jposVersion);
                          //If EPSON jpos Version is > 1.8 the values are directly written as strings e.g. "9600"
                          if(epsonJposVersion.compareVersions("1.8") <= 0) {
                            // Epson baudrate -> index of list
                            i = 0;
                            try {
                                // The index refers to the baudrates order from build(): 0 is "150"
                                // and 6 is "9600". An unparsable value falls back to 0.
                                // Choice.select(int) throws IllegalArgumentException for an index
                                // outside 0..10.
                                i = Integer.parseInt(value);
                            } catch(NumberFormatException e) {}
                            if( dbg ) {
                                System.out.println("EPSON: selectOpenName: index baudrate =" + i );
                            }

                            comPortBaudrate.select(i);
                          } else {
                            comPortBaudrate.select(value);
                          }
                        } else {
                            // unknown vendor, the entry is not handled
                            setVisible(false);
                            invalidate();
                            return false;
                        }
                        
                        value = (String)currentE.getPropertyValue(pei.portEntryParity);
                        if( value == null )  {
                            comPortParity.setVisible(false);
                        } else  {
                            if( pei.vendorType == VENDOR_WINCOR || pei.vendorType == VENDOR_WINCOR_JAVAVEND 
                                        || pei.vendorType == VENDOR_SYMBOL)  {
                                comPortParity.select( value );
                            } else if(pei.vendorType == VENDOR_AXIOHM ) {
                                // windows style paity 'N' 'O' 'E' ...
                                String scanFor = value.substring(0,1).toUpperCase();
                                // go through list of parities and match
                                for( i = 0; i < comPortParity.getItemCount(); i++ )  {
                                    String item = comPortParity.getItem(i);
                                    item        = item.substring(0,1).toUpperCase();
                                    if( item.equals(scanFor) ) {
                                        comPortParity.select(i);
                                        break;
                                    }
                                }
                            } else if(pei.vendorType == VENDOR_EPSON) {
                                // Epson parity -> index of list
                                i = 0;
                                try {
                                    // The index follows the parities order from build(): 0 is
                                    // "none", 1 is "even" and 2 is "odd".
                                    i = Integer.parseInt(value);
                                } catch(NumberFormatException e) {}
                                comPortParity.select(i);
                            } else {
                                // no parity identifier known for this vendor, the entry is not handled
                                setVisible(false);
                                invalidate();
                                return false;
                            }
                        }
                        found = true;
                    }
                }
            }
        }
        setVisible(found);
        invalidate();
        return found;
    }
    
    
    /*--------------------------------------------------------------------------------------
     * called by user interaction if an item of one of the choices was selected by the user
     * 
     * @param e    ItemEvent = item of a choice has been selected, store it in the jpos entry
     *     
     */
    @Override
    public void itemStateChanged(ItemEvent e) {
        // Requires a successful selectOpenName first, because pei is dereferenced without a null
        // check.
        Choice src = (Choice) e.getSource();

        if( src == comPortName ) {
            // change name
            if( pei.portEntryName != null && currentE != null ) {
                currentE.modifyPropertyValue(pei.portEntryName, (String)src.getSelectedItem() );
            }
        } else if( src == comPortBaudrate ) {
            // change baudrate
            if( pei.portEntryBaudrate != null && currentE != null ) {
                if( pei.vendorType == VENDOR_WINCOR || pei.vendorType == VENDOR_WINCOR_JAVAVEND
                            || pei.vendorType == VENDOR_SYMBOL || pei.vendorType == VENDOR_AXIOHM) {
                    currentE.modifyPropertyValue(pei.portEntryBaudrate, (String)src.getSelectedItem() );
                } else if(pei.vendorType == VENDOR_EPSON) {
                    // Writes the item text, for example "9600", and not the list index.
                    currentE.modifyPropertyValue(pei.portEntryBaudrate, ""+src.getSelectedItem() );
                }
            } 
        } else if( src == comPortParity ) {
            // change parity
            if( pei.portEntryParity != null && currentE != null ) {
                if( pei.vendorType == VENDOR_WINCOR || pei.vendorType == VENDOR_WINCOR_JAVAVEND
                            || pei.vendorType == VENDOR_SYMBOL) {
                    currentE.modifyPropertyValue(pei.portEntryParity, (String)src.getSelectedItem() );
                } else if(pei.vendorType == VENDOR_AXIOHM) {
                    // windows style parity key, use first char of item string
                    currentE.modifyPropertyValue(pei.portEntryParity,
                        ((String)src.getSelectedItem()).substring(0,1).toUpperCase() );
                } else if(pei.vendorType == VENDOR_EPSON) {
                    // Writes the index in the same order that is read back during selectOpenName.
                    currentE.modifyPropertyValue(pei.portEntryParity, ""+src.getSelectedIndex() );
                }
            }
        }
    }
    
    /**
     * set COM port name in a JposEntry , if JposEntry is found for
     * the given openName it is updated.<br>
     * Following policies are applied in replacing the content of the port name property:<ul>
     * <li> if Linux is used then COM entries are replaced by equivalent
     *      linux entries, i.e. COM1 is replaced by /dev/ttyS0
     * <li> in any other case portName replaces just completly the value of the port name property.
     * </ul>
     * 
     * @param openName      service name as used in jpos configuration
     * @param portName      windows COM port name
     * @return  0 ok<br>
     *          -1 no entry found for openName <br> 
     *          -2 no port name entry available<br>
     *          -3 no port name property<br>
     *          -4 invalid COM port number (Linux only)
     */
    public static int setCOMPortInJposEntry( String openName, String portName ) {
        
        System.getProperty("os.name","").toUpperCase();
        boolean isLinux = System.getProperty("os.name","").toUpperCase().indexOf("LINUX") >= 0; 
        String value;

        // The registry is shared and set up lazily, so this static method also works when no panel
        // was ever constructed.
        if( registry == null )  {
            JposServiceManager   jposServiceManager = JposServiceLoader.getManager();
            registry                                = jposServiceManager.getEntryRegistry();
        }
        
        if( registry.hasJposEntry(openName) == true) {
            JposEntry e = registry.getJposEntry(openName);
            if( e == null ) {
                return -1;
            }
            
            PortEntryIdentifier pei = getJposEntryPortIdentifier( e ); 
            if( pei == null ) {
                return -2;
            }
            
            value = (String)e.getPropertyValue(pei.portEntryName);
            if( value == null ) {
                // no port name config available
                return -3;
            } 

            // A null portName changes nothing and still returns 0.
            if( portName != null) {
                // COM numbers are 1-based and ttyS numbers are 0-based: "COM1" becomes
                // "/dev/ttyS0" and "COM3" becomes "/dev/ttyS2". "COM0" and unparsable numbers such
                // as "COMx" leave val at 0 and return -4.
                if( isLinux && portName.startsWith("COM") )  {
                    // mapping from COM entry to ttyS entry
                    int val = 0;
                    try {
                        val     = Integer.parseInt(portName.substring(3));
                    } catch (NumberFormatException e1) {
                    }
                    if( val <= 0 ) {
                        return -4;
                    }
                    portName = "/dev/ttyS" + (val-1);
                }
                e.modifyPropertyValue(pei.portEntryName, portName );
                
                if( CommonTest.debug ) {
                    System.out.println("JposEntryAdditionalSettingsPanel.class : setting in '" +(String)e.getPropertyValue("logicalName")+ "' port to " +portName);
                }
            }
        } else {
            return -1;
        }
        return 0;
    }

    /**
     * inspect a JposEntry and identify the properties that are used to identify COM port, baudrate and parity.
     * 
     * @param e jpos Entry to be inspected 
     * @return  <ul><li> PortEntryIdentifier that holds the JposEntry names of the property keys to identify
     *                   COM port, baudrate and parity
     *              <li> null if entry does not provide any of the keys</ul>
     */
    static PortEntryIdentifier getJposEntryPortIdentifier( JposEntry e )  {
        String vendorName = (String)e.getPropertyValue("vendorName");
        if( vendorName != null ) {
            vendorName = vendorName.toUpperCase().trim();
        } else {
            // Without a vendorName, the key names cannot be chosen.
            return null;
        }
        
        String internalJposVersion = (String)e.getPropertyValue("jposVersion");
        if( internalJposVersion != null ) {
            internalJposVersion = internalJposVersion.trim();
        }
        
        String  portTypeValue = (String)e.getPropertyValue("PortType");
        // vendorName is upper-cased and trimmed, then matched as a substring. The first matching
        // branch wins, so a name containing both NIXDORF and EPSON is treated as Wincor.
        if( vendorName.indexOf("NIXDORF") >= 0 )  {
            // used xml key is "port", baudrate is "baudrate" and parity is parity
            String s = (String)e.getPropertyValue("serviceClass");
            
            // Only entries whose serviceClass starts with the javavend package use the
            // portName/baudRate key spelling.
            if( s != null && s.startsWith("com.alvozo.javavend") )
              return new PortEntryIdentifier( "portName", "baudRate", "parity", VENDOR_WINCOR_JAVAVEND, internalJposVersion);
            else
              return new PortEntryIdentifier( "port", "baudrate", "parity", VENDOR_WINCOR, internalJposVersion);
        } else if( vendorName.indexOf("SYMBOL") >= 0 ) {
            // Symbol
            return new PortEntryIdentifier( "port", "baudrate", "parity", VENDOR_SYMBOL, internalJposVersion);            
        } else if( vendorName.indexOf("AXIOHM") >= 0 ) {
            return new PortEntryIdentifier( "portName", "baudRate", "parity", VENDOR_AXIOHM, internalJposVersion);            
        } else if( vendorName.indexOf("TPG") >= 0 ) {
            return new PortEntryIdentifier( "portName", "baudRate", "parity", VENDOR_TPG, internalJposVersion);            
        } else if( vendorName.indexOf("EPSON") >= 0 ) {
            // Epson entries count as RS232 only when PortType is exactly "0". Any other or missing
            // PortType falls through to null.
            if( portTypeValue != null && portTypeValue.equals("0") ) {
                // RS232
                return new PortEntryIdentifier( "PortName", "BaudRate", "Parity", VENDOR_EPSON, internalJposVersion );
            }
            
        }
        return null;
    }

}
