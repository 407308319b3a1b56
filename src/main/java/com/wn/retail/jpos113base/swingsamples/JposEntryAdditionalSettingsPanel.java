/*
 * Lets a user view and change the serial port name, baud rate and parity stored in a JPOS registry
 * entry, using three combo boxes. build() fills the boxes, and it must run before
 * selectOpenName(). selectOpenName() looks up an entry by logical name, gets its vendor-specific
 * property names from getJposEntryPortIdentifier() and preselects the stored values.
 * itemStateChanged() then writes each later selection back into that entry. The registry is a
 * static field, loaded once and shared with the static setCOMPortInJposEntry(), which rewrites a
 * port name without any UI. Vendors differ: some store values as text, others store a list index
 * or a parity initial.
 */
package com.wn.retail.jpos113base.swingsamples;

import com.wn.retail.swing.JFramePanel;

import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import jpos.config.JposEntry;
import jpos.config.JposEntryRegistry;
import jpos.loader.JposServiceLoader;
import jpos.loader.JposServiceManager;

/**
 * Panel to show additional settings for a selected JposEntry of a RS232 connected device.
 */
public class JposEntryAdditionalSettingsPanel extends JFramePanel implements ItemListener  {
	
	private static final long serialVersionUID = 7815271060116624715L;

  public static final String SVN_REVISION = "$Revision: 11063 $";
  public static final String SVN_DATE     = "$LastChangedDate:: 2013-02-19 14:50:44#$";
	
	/**
	 * Gates console tracing, which only selectOpenName uses.
	 */
	static boolean dbg = false;
	
	/**
	 * Filled by build() and selectOpenName(); itemStateChanged() tells the three boxes apart by
	 * comparing the event source against each field.
	 */
	JComboBox comPortName = new JComboBox();
	JComboBox comPortBaudrate = new JComboBox();
	JComboBox comPortParity = new JComboBox();
	
	/**
	 * Values kept in PortEntryIdentifier.vendorType; getJposEntryPortIdentifier passes the
	 * literals 1, 2, 3 and 5, which match these constants.
	 */
	public static final int VENDOR_UNKNOWN = 0;
	public static final int VENDOR_WINCOR = 1;
	public static final int VENDOR_SYMBOL = 2;
	public static final int VENDOR_AXIOHM = 3;
	public static final int VENDOR_EPSON = 4;
	public static final int VENDOR_TPG = 5;
	
	/**
	 * Loaded lazily by the constructor or by setCOMPortInJposEntry, whichever runs first.
	 */
	static JposEntryRegistry registry = null;
	
	/**
	 * Entry last found by selectOpenName; itemStateChanged writes user selections into it.
	 */
	JposEntry currentE = null;
	
	/**
	 * build() raises this while it adds and removes items, so the selection events those calls
	 * fire are not written into an entry.
	 */
	int isInBuild=0; //positive value indicates ItemEvent ignored
	
	/**
	 * Normalises a version string to digits and dots so that versions can be compared numerically,
	 * part by part.
	 */
	class VersionClass {
		private String version;

		public VersionClass() {
			this.version = "0";
		}

		/**
		 * Each non-digit becomes a dot, so "1_8" becomes "1.8" and "1.8.2" stays unchanged.
		 */
		public VersionClass(String versString) {
			String result = "";
			for (int i = 0; i < versString.length(); i++) {
				if (Character.isDigit(versString.charAt(i))) {
					result += versString.charAt(i);
				} else
					result += ".";
			}
			version = result;
		}

		public String getVersion() {
			return version;
		}

		/**
		 * Returns 1, 0 or -1. For example, "1.8.2" against "1.8" returns 1, and "1.7" against
		 * "1.8" returns -1. split drops trailing empty parts, so "1.8." compares equal to "1.8".
		 */
		public int compareVersions(String strToCompare) {
			VersionClass versToCompare = new VersionClass(strToCompare);
			if (this.getVersion().equalsIgnoreCase(versToCompare.getVersion()))
				return 0;

			String[] currentVersionArr = this.getVersion().toString().split(
					"[.]");
			String[] versToCompareArr = versToCompare.getVersion().toString()
					.split("[.]");
			for (int i = 0; i < Math.max(currentVersionArr.length,
					versToCompareArr.length); i++) {
				// When every shared part is equal, the version with more parts counts as greater.
				if (i >= currentVersionArr.length) {
					return -1;
				}
				if (i >= versToCompareArr.length) {
					return 1;
				}

				int currentValue = Integer.parseInt(currentVersionArr[i]);
				int compareValue = Integer.parseInt(versToCompareArr[i]);

				if (currentValue > compareValue) {
					return 1;
				} else if (currentValue < compareValue) {
					return -1;
				}
			}
			return 0;
		}
	}
	
	/**
	 * Holds a vendor's candidate property names for port, baud rate and parity, plus the index of
	 * the candidate actually present in the entry.
	 */
	static class PortEntryIdentifier {
		
		String[] portEntryName;
		String[] portEntryBaudrate;
		String[] portEntryParity;
		
		/**
		 * Stay -1 until a lookup finds which alternative exists; itemStateChanged writes nothing
		 * for a field whose index is still negative.
		 */
		int portEntryNameIdx=-1;
		int portEntryBaudrateIdx=-1;
		int portEntryParityIdx=-1;
		int vendorType;
		
		String jposVersion;
		/**
		 * @param jposVersion
		 *            the version of the jpos connected with the identifier
		 */
		public PortEntryIdentifier(String portEntryName, 
				String portEntryBaudrate, 
				String portEntryParity, 
				int vendorType, 
				String jposVersion) {
			// Splits on '|'. StringTokenizer skips empty tokens, so "portName|port" yields two
			// names and "a||b" also yields two.
			Vector v = new Vector();
			StringTokenizer st = new StringTokenizer(portEntryName, "|"); 
			while (st.hasMoreTokens()) {
				v.addElement(st.nextToken());
			}
			this.portEntryName = new String[v.size()];
			v.copyInto(this.portEntryName);
			
			v = new Vector();
			st = new StringTokenizer(portEntryBaudrate, "|"); 
			while (st.hasMoreTokens()) {
				v.addElement(st.nextToken());
			}
			this.portEntryBaudrate = new String[v.size()];
			v.copyInto(this.portEntryBaudrate);
			
			v = new Vector();
			st = new StringTokenizer(portEntryParity, "|"); 
			while (st.hasMoreTokens()) {
				v.addElement(st.nextToken());
			}
			this.portEntryParity = new String[v.size()];
			v.copyInto(this.portEntryParity);
			
			this.vendorType = vendorType;
			this.jposVersion = jposVersion;
		}
	}
	
	PortEntryIdentifier pei = null;
	
	///////////////////////////////
	// CONSTRUCTORS
	/**
	 * Creates the panel and loads the JPOS entry registry if not yet done.
	 */
	JposEntryAdditionalSettingsPanel(){
		
		super(null, 1, 1, 1, 1, 1, 1);
		// The registry is static, so only the first panel created pays for loading it.
		if( registry == null ) {
			JposServiceManager jposServiceManager = JposServiceLoader.getManager();
			registry = jposServiceManager.getEntryRegistry();
		}
	}

	/**
	 * establish all the settings for the connected port.
	 */
	void build() {
		
		final String[] sB = { "150", "300", "600", "1200", "2400", "4800", "9600", "19200", "38400", "57600", "115200" };
		final String[] sP = { "none", "even", "odd" };
		
		// Raised before any combo box changes and lowered only at the end, covering every listener
		// added here.
		isInBuild++;
		setLayout( new FlowLayout(FlowLayout.LEFT) );
		add(new JLabel("RS232:")  );
		add( comPortName );
		comPortName.addItemListener(this);
		comPortName.removeAllItems();
		// A blank placeholder so the name box is not empty before selectOpenName replaces its
		// items with real port names.
		comPortName.addItem("               ");
		add( comPortBaudrate );
		comPortBaudrate.removeAllItems();
		comPortBaudrate.addItemListener(this);
		// Order matters for index-based entries: index 6 is "9600".
		for (int i=0;i<sB.length;i++) {
			comPortBaudrate.addItem(sB[i]);
		}
		add( comPortParity );
		comPortParity.addItemListener(this);
		comPortParity.removeAllItems();
		// Index 0, 1, 2 is the stored form for VENDOR_EPSON; the initials N, E, O are the stored
		// form for VENDOR_AXIOHM.
		for (int i=0;i<sP.length;i++) {
			comPortParity.addItem(sP[i]);
		}
		isInBuild--;
	}
	
	/**
	 * @param openName logical name of jpos entry
	 * @return whether the port settings of the entry were found
	 */
	boolean selectOpenName(String openName) {
		
		// The loop below runs from 0 to COM_MAX inclusive, so it generates 17 port names.
		final int COM_MAX=16;
		// As a Java literal this is the four characters \\.\ placed in front of COM names from the
		// tenth one on.
		final String BACKSLASH_PREFIX = "\\\\.\\";
		
		boolean found=false;
		
		// Cleared first so that a failed lookup leaves no identifier from an earlier entry.
		pei=null;
		if (dbg) System.out.println("selectOpenName:'"+openName+"'");
		
		// Shown again because a previous call may have hidden the baud rate or parity box.
		comPortName.setVisible(true);
		comPortBaudrate.setVisible(true);
		comPortParity.setVisible(true);
		if (registry.hasJposEntry(openName)) {
			currentE = registry.getJposEntry(openName);
			pei = getJposEntryPortIdentifier(currentE);
			if (pei!=null) {
				
				if (dbg) System.out.println("selectOpenName: portEntryName is '"+pei.portEntryName+"'");
				String s = null;
				int i;
				// The first alternative that has a value wins, and its index decides which
				// property name itemStateChanged later writes.
				for (i=0;i<pei.portEntryName.length;i++) {
					if ( (s=(String)currentE.getPropertyValue(pei.portEntryName[i]))!=null) {
						pei.portEntryNameIdx=i;
						break;
					}
				}
				
// Lets unsupported vendor branches leave before found is set, which keeps the panel hidden.
portSettings: {
				if (s!=null) {
					int offset=0;
					boolean windowsPortName = false;
					String prefix = "unknown";
					comPortName.removeAllItems();
					int j;
					// Scans back over trailing digits to get the prefix: "COM3" gives "COM", and
					// "/dev/ttyS0" gives "/dev/ttyS".
					for (j=s.length()-1; j>=0; j--) {
						if (s.charAt(j)>'9' || s.charAt(j)<'0') {
							prefix = s.substring(0,j+1);
							break;
						}
					}
					// COM numbering starts at 1, and a leading \\.\ is stripped so the list is
					// built from the bare prefix.
					if (s.indexOf("COM")>=0) { //here windows-like port names
						offset=1;
						windowsPortName = true;
						int backslashPrefixIndex = prefix.indexOf(BACKSLASH_PREFIX);
						if (backslashPrefixIndex >= 0) {
							prefix = prefix.substring(backslashPrefixIndex+BACKSLASH_PREFIX.length());
						}
					}
					boolean defaultNameFound = false;
					// For "COM3" this adds COM1 to COM9, then \\.\COM10 to \\.\COM17. For
					// "/dev/ttyS0" it adds /dev/ttyS0 to /dev/ttyS16.
					for (i=0; i<=COM_MAX; i++) {
						String ss = prefix+(i+offset);
						if (windowsPortName && i >= 9) {
							ss = BACKSLASH_PREFIX + prefix + (i+offset);
						}
						comPortName.addItem(ss);
						if (ss.equals(s)) {
							defaultNameFound = true;
						}
					}
					// A stored name outside the generated range is appended, so it can still be
					// selected.
					if (!defaultNameFound) {
						comPortName.addItem(s);
					}
					
					comPortName.setSelectedItem(s);
					s=null;
					for (i=0;i<pei.portEntryBaudrate.length;i++) {
						if ( (s=(String)currentE.getPropertyValue(pei.portEntryBaudrate[i]))!=null) {
							pei.portEntryBaudrateIdx=i;
							break;
						}
					}
					if (s==null) {
						comPortBaudrate.setVisible(false);
					} else {
						if (pei.vendorType == VENDOR_WINCOR ||
								pei.vendorType == VENDOR_SYMBOL ||
								pei.vendorType == VENDOR_AXIOHM ||
								pei.vendorType == VENDOR_TPG) 
							
							comPortBaudrate.setSelectedItem(s);
						else if (pei.vendorType == VENDOR_EPSON) {
							
							VersionClass epsonJposVersion = new VersionClass(pei.jposVersion);
							// Up to version 1.8 the stored baud value is a list index, so "6"
							// selects "9600".
							if (epsonJposVersion.compareVersions("1.8")<=0 ) {
								try {
									i=Integer.parseInt(s);
								} catch (NumberFormatException nfe) {}
								if (dbg) System.out.println("EPSON: selectOpenName: index baudrate ="+i);
								comPortBaudrate.setSelectedIndex(i); //EPSON stores the index, not the value
							} else
								comPortBaudrate.setSelectedItem(s);
						}
						else break portSettings;
					}
					s=null;
					for (i=0;i<pei.portEntryParity.length;i++) {
						if ( (s=(String)currentE.getPropertyValue(pei.portEntryParity[i]))!=null) {
							pei.portEntryParityIdx=i;
							break;
						}
					}
					if (s==null) {
						comPortParity.setVisible(false);
					} else {
						if (pei.vendorType == VENDOR_WINCOR ||
								pei.vendorType == VENDOR_SYMBOL)
							comPortParity.setSelectedItem(s);
						else if (pei.vendorType == VENDOR_AXIOHM) {
		          // Matches by first letter, so a stored "E" selects "even".
		          String s1 = s.substring(0,1).toUpperCase();
		          for (i=0; i<comPortParity.getItemCount(); i++) {
		            String s2 = (String)comPortParity.getItemAt(i);
		            if (s2.substring(0,1).toUpperCase().equals(s1)) {
		              comPortParity.setSelectedIndex(i);
		              break;
		            }
		          }
						} else if (pei.vendorType == VENDOR_EPSON) {
							try {
								i=Integer.parseInt(s);
							} catch (NumberFormatException nfe) {}
							// The stored index 0, 1 or 2 selects none, even or odd.
							comPortParity.setSelectedIndex(i); //EPSON stores the index, not the value
						} else break portSettings;
					}
					found=true;
				}
} //end of label portSettings
			}
		}
		// The panel is shown only when every step succeeded; invalidate marks the layout for
		// recomputation.
		setVisible(found);
    invalidate();
    return found;
	}

	/**
	 * writes the selected combo box values into the current JposEntry.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		
		if ( isInBuild > 0 ) return;
		
		JComboBox src = (JComboBox) e.getSource();
		
		// Writes to whichever property name selectOpenName found, so an entry keeps its own key
		// spelling.
		if ( src == comPortName ) {
			if ( pei.portEntryNameIdx>=0 &&
					pei.portEntryName!=null && currentE!=null &&
					src.getSelectedItem()!=null) {
				
				currentE.modifyPropertyValue(pei.portEntryName[pei.portEntryNameIdx],(String)src.getSelectedItem());
			}
			
		}
		else if ( src == comPortBaudrate ) {
			if (pei.portEntryBaudrateIdx>=0 && pei.portEntryBaudrate!=null && currentE!=null) {
				if (pei.vendorType == VENDOR_WINCOR ||
						pei.vendorType == VENDOR_SYMBOL || 
						pei.vendorType == VENDOR_AXIOHM) 
					currentE.modifyPropertyValue(pei.portEntryBaudrate[pei.portEntryBaudrateIdx],(String)src.getSelectedItem());
				else if (pei.vendorType == VENDOR_EPSON) {
					// Writes the selected item's text, not its index.
					currentE.modifyPropertyValue(pei.portEntryBaudrate[pei.portEntryBaudrateIdx],""+src.getSelectedItem());
				}
			}
		}
		else if ( src == comPortParity ) {
			if (pei.portEntryParityIdx>=0 && pei.portEntryParity!=null && currentE!=null) {
				if (pei.vendorType == VENDOR_WINCOR ||
						pei.vendorType == VENDOR_SYMBOL)
					currentE.modifyPropertyValue(pei.portEntryParity[pei.portEntryParityIdx],(String)src.getSelectedItem());
				else if (pei.vendorType == VENDOR_AXIOHM) {
					// Stores only the upper-case initial, the same form that selectOpenName reads
					// back.
					currentE.modifyPropertyValue(pei.portEntryParity[pei.portEntryParityIdx],
							((String)src.getSelectedItem()).substring(0,1).toUpperCase() );
				} else if (pei.vendorType == VENDOR_EPSON) {
					// Stores the list position as text, for example "1" for even.
					currentE.modifyPropertyValue(pei.portEntryParity[pei.portEntryParityIdx],""+src.getSelectedIndex());
				}
			}
		}
	}
	
	/**
	 * sets the (windows) COM port of a JposEntry.
	 * @param openName logical device name of the entry to change
	 * @param portName new name of a (RS232) port to assign to this device. null will not do any changes.
	 * @return 0 = success
	 *           -1 = not in registry
	 *           -2 = not detectable
	 *           -3 = no port property set
	 *           -4 = invalid COM port number on Linux
   */
	public static int setCOMPortInJposEntry(String openName, String portName) {
    
    // Uses an empty default, so a missing os.name property counts as not Linux.
    boolean isLinux = System.getProperty("os.name", "").toUpperCase().indexOf("LINUX")>=0;
		
		PortEntryIdentifier pei = null;
		if (registry == null) {
			JposServiceManager jposServiceManager = JposServiceLoader.getManager();
			registry = jposServiceManager.getEntryRegistry();
		}
		if ( !registry.hasJposEntry(openName)) return -1;
		JposEntry e = registry.getJposEntry(openName);
		if ( e == null ) return -1;
		if ( (pei=getJposEntryPortIdentifier(e)) == null ) return -2;
		
		String s = null;
		// Like selectOpenName, it takes the first alternative property that has a value.
		for (int i=0; i<pei.portEntryName.length && s==null; i++) {
			if ( (s=(String)e.getPropertyValue(pei.portEntryName[i]))!=null) {
				pei.portEntryNameIdx=i;
			}
		}
		if (s==null) return -3;
		if (portName != null) {
      // On Linux a COM name is mapped to a serial device: COM3 becomes /dev/ttyS2. "COM" or "COM0"
      // gives val 0 and returns -4.
      if (isLinux && portName.startsWith("COM")) {
        int val=0;
        try {
          val = Integer.parseInt(portName.substring(3));
        } catch(NumberFormatException nfe) {}
        if (val<=0) return -4;
        portName = "/dev/ttyS" + (val-1);
      }
			e.modifyPropertyValue(pei.portEntryName[pei.portEntryNameIdx],portName);
			CommonTest.dbg("JposEntryAdditionalSettingsPanel.class : setting in '"+ 
					(String)e.getPropertyValue("logicalName") +
			"' port to "+portName);
		}
		return 0;
	}
	
	/**
	 * Picks property names from the uppercased vendorName and returns null for unsupported
	 * vendors, for a missing vendorName, and for VENDOR_EPSON entries whose PortType is not "0".
	 */
	static PortEntryIdentifier getJposEntryPortIdentifier(JposEntry e) {
		
		String s = (String)e.getPropertyValue("vendorName");
		if (s!=null) { s=s.toUpperCase().trim(); }
		else return null;
		
		String internalJposVersion = (String) e.getPropertyValue("jposVersion");
		if (internalJposVersion != null) {
			internalJposVersion = internalJposVersion.trim();
		}
		
		String portTypeValue = (String) e.getPropertyValue("PortType");

		// Checks run in order and the first substring match wins, so a vendor name containing two
		// keywords gets the earlier mapping.
		if (s.toUpperCase().indexOf("NIXDORF")>=0) {
			return new PortEntryIdentifier("portName|port","baudRate|baudrate","parity",1, internalJposVersion);
		} else if (s.indexOf("SYMBOL")>=0) {
			return new PortEntryIdentifier("port","baudrate","parity",2, internalJposVersion);
		} else if (s.indexOf("AXIOHM")>=0) {
			return new PortEntryIdentifier("portName","baudRate","parity", 3, internalJposVersion);
		} else if (s.indexOf("TPG")>=0) {
			return new PortEntryIdentifier("portName","baudRate","parity", 5, internalJposVersion);
		} else if (s.indexOf("EPSON") >= 0) {
			// Verify that the PortType property has a value of "0" -> Serial connection.
			if (portTypeValue == null || !portTypeValue.equals("0")) {
				return null;
			}
			return new PortEntryIdentifier("PortName","BaudRate","Parity", VENDOR_EPSON, internalJposVersion);
		} else return null;
	}
	
}
