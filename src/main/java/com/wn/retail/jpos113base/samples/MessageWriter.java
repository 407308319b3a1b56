package com.wn.retail.jpos113base.samples;

import java.awt.List;
import java.io.InputStream;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Locale;

import jpos.JposException;
import jpos.events.DirectIOEvent;
import jpos.events.ErrorEvent;
import jpos.events.StatusUpdateEvent;

public class MessageWriter extends Writer {
	private static final boolean debug = false;
	
	public static final String VERSION = "1.7";
	public static final String SVN_REVISION = "$Revision: 6951 $";
	public static final String SVN_DATE = "$LastChangedDate:: 2011-10-31 19:42:08#$";
	public static final String PRG_NAME = "MessageWriter";

	
	public static final String TEXT_FILE = "SamplesHelpTexts.txt";
		// name of file containing help text in case of certain errors
	
	private List theList=null;
	private String devCat=null;
	private StringBuffer msgStr=new StringBuffer();
	private Hashtable otherTemplates=null;

	/**
	 * This constructor needs at least two elements, a List and then a String. It loads no help
	 * file, so otherTemplates stays null and addHelpText does nothing.
	 */
	public MessageWriter(Object theElements[]) throws Exception{
		super();
		if (theElements.length<2) throw new Exception(PRG_NAME+":<ctor> PROGRAMMING ERROR: less than 2 elements " +
			" to the ctor passed.");
		if (!(theElements[0] instanceof List)) throw new Exception(PRG_NAME+":<ctor> PROGRAMMING ERROR: the 1.st element " +
			"in the  object array at position 0 is not of type java.awt.List ");
		if (!(theElements[1] instanceof String)) throw new Exception(PRG_NAME+":<ctor> PROGRAMMING ERROR: the 1.st element " +
			"in the  object array at position 0 is not of type java.lang.String ");
	
		theList=(List)theElements[0];
		devCat=(String)theElements[1];
		
	}
	/** Create a MessageWriter that reads the help texts for errors and error events.
	    This method loads the file TEXT_FILE (preferably its variant for the default language), which contains 
	    certain help texts for error situations.
	    The help texts will be added to the list, if certain errors are written to this writer.
	   Lines starting with a '#' in column 1 are treated as comments.
	   Lines that indicate a new entry are composed as <code>.&lt;devcat&gt;.&lt;method&gt;.&lt;arg&gt;.&lt;errcode&gt; = &lt;text&gt;</code>, e.g.
<pre><code>
<br>.TextPrinter.printNormal.8.* = Besser zeilenweise drucken.
</code></pre>
	   The lookup searches for matching entries, where "*" in a key acts as a wildcard.
	   MultiLine texts can be specified by 
<br>
<pre><code>.MyClass.myMethod.8.* = Line1
<br>Line2
</code></pre>
	 *	
	 * @param theList A java.awt.List, whose focus to move down one row, whenever a message has been added via <code>write()</code>.
	  * @param devCat A text Constant, expressing the device this MessageWriter is assigned to
	  
	 */
	public MessageWriter(List theList, String devCat) {
		super();
		this.theList=theList;
		this.devCat=devCat;
		
		String language=null;
		String filename=TEXT_FILE;
		
		// get the default language
		try {
			language=Locale.getDefault().getLanguage();
		} 
		catch (Exception e) {
			System.out.println(getClass().getName()+":ERROR : cannot find the default language");
		}
		if (language!=null) {
			String prop=""; 
			try {
				// If access is refused, prop stays "" and only the debug output loses this detail.
				prop="', property user.language='"+System.getProperty("user.language")+"'";
			} catch (SecurityException se) {}
			// in case restricted permissions, let it go ...
			
			if (CommonTest.debug) {
				System.out.println(getClass().getName()+":language is '"+language+prop);
			}
			
			int pos=filename.lastIndexOf('.'),
					slashPos=filename.lastIndexOf('/');
			// A dot counts as an extension only if it comes after the last '/' and is not the
			// first character. For example, "SamplesHelpTexts.txt" with "de" becomes
			// "SamplesHelpTexts_de.txt".
			if (pos>0 && ((slashPos>=0 && slashPos<pos) || slashPos<0)) {
				// if a dot is there, it denotes an extension
				// append the language to the basename, and put the extension again to it
				filename=filename.substring(0,pos)+"_"+language+"."+filename.substring(pos+1);
			}
			else {
				// only append the language to the file name
				filename=filename+"_"+language;
			}
			
		}
		String currentTemplateValue="", currentTemplateName=null;
		
		InputStream in=null;
		// Pass 0 tries the language-specific name and pass 1 tries the plain name. Each pass tries
		// three sources in turn, and the first non-null stream wins. If no language was found,
		// both passes use the same name.
		for (int i=0; i<2; ++i) {
			if (i==1) {
				// 1.st pass failed, search the default file, which has no language extension
				filename=TEXT_FILE;
			}
			if (CommonTest.debug) {
				System.out.println(getClass().getName()+":checking for message file '"+filename+"'");
			}
			try {
				in=CommonTest.getPropertiesStream(filename);
				if (in!=null) {
					break;
				}
			}
			catch (Exception e) {} // ignore
			
			try {
				in=getClass().getResourceAsStream(filename);
				if (in!=null) {
					break;
				}
			}
			catch (Exception e) {} // ignore
		
			try {
				in=getClass().getClassLoader().getResourceAsStream(filename);
				if (in!=null) {
					break;
				}
			}
			catch (Exception e) {} // ignore
		} // end for i search messages file

		if (in!=null) { // parse the file and fill the help table
			try {
				String line;
				StringBuffer buffer=new StringBuffer();
				// If an exception is thrown, parsing stops, but entries already stored are kept,
				// and the pending one is stored below.
				while ( (line=readLine(buffer,in))!=null) {
					
					// found a line, check whether it has a new entry
					int pos=-1;
					boolean newEntryFound=false;
					if (line.length()>0) {
						// a comment line ?
						if (line.charAt(0)=='#') {
							continue;
						}
						// probably a new entry?
						if (line.charAt(0)=='.' && (pos=line.indexOf('='))>0) {
							newEntryFound=true;
						}
					}
					
					// Lines that come before the first entry collect into a value with no name,
					// and that value is discarded when the first entry starts. Blank lines
					// continue the current entry as empty lines.
					if (newEntryFound) {
						// the previous entry is terminated
						if (currentTemplateName!=null) {
							if (otherTemplates==null) {
								otherTemplates=new Hashtable();
							}
							otherTemplates.put(currentTemplateName,currentTemplateValue);
						}
						// a new entry is found. parse its name and value
						currentTemplateName=line.substring(1,pos).trim();
						// The value is not trimmed here, because addHelpText trims each line when
						// it is written.
						currentTemplateValue=line.substring(pos+1);
					}
					else {
						 // a value in a continuation line
						 currentTemplateValue+="\n"+line;
					}
				}
				in.close();
			}
			catch (Exception e) {} // ignore any problem
		} // end if file available
		
		// The last entry has no following entry to close it, so it is stored here.
		if (currentTemplateName!=null) { // terminate the last entry
			if (otherTemplates==null) {
				otherTemplates=new Hashtable();
			}
			otherTemplates.put(currentTemplateName,currentTemplateValue);
		}
		
	}

	public String getDeviceCategory() {
		return devCat;
	}
	
	public void write(String message){
		String s;
		int pos=-1;
		// Each '\n'-separated part becomes its own list row. An empty message still adds one empty
		// row.
		while ((pos=message.indexOf('\n'))>=0) {
			s=message.substring(0,pos);
			theList.add(s);
			message=message.substring(pos+1);
		}
		
		theList.add(message);
		// This scrolls the list so the newest row is visible.
		theList.makeVisible(theList.getItemCount()-1);
	} 
	
	public void write(char cbuf[]) {
		write(new String(cbuf));
	}
	
	public void write(char cbuf[], int off, int len) {
		write(new String(cbuf,off,len));
	}
	
	/**
	 * Output goes straight into the list, so there is nothing to flush or release.
	 */
	public void flush() { }
	
	public void close() { }

	/**
	 * The synchronized writers share msgStr, so the buffer is cleared first. je must not be null.
	 */
	public synchronized void writeError(String methodName, String methodValue, JposException je) {
		String s="ERROR: ";
	    msgStr.setLength(0);
	    msgStr.append(s);
	    
		if (methodName!=null) {
			msgStr.append(" cannot call ");
			msgStr.append(methodName);
			if (methodValue != null) {
				msgStr.append("(");
				msgStr.append(methodValue);
				msgStr.append("), ");
			}
			else {
				msgStr.append("(), ");
			}
		}
		
		msgStr.append("error =");
		msgStr.append(Integer.toString(je.getErrorCode()));
		msgStr.append(" (");
		msgStr.append(getJposErrorText(je.getErrorCode()));
		msgStr.append(")");
		msgStr.append(", ext. error ");
		msgStr.append(Integer.toString(je.getErrorCodeExtended()));
        
		msgStr.append(", Message: \"");
		msgStr.append(je.getMessage());
		msgStr.append("\"");

	    write(msgStr.toString());
	    
		// append the additional help text, if any 
	    addHelpText(devCat,methodName,methodValue,je.getErrorCode());
	}
	
	public void writeError(JposException je) {
		writeError(null,null, je);

	}

	public void writeError(String methodName, JposException je) { // overloaded for readability
		writeError(methodName,null, je);
	}
	
	public void writeError(String methodName,  boolean methodValue, JposException je) { // overloaded for readability
		writeError(methodName,methodValue?"true":"false", je);
	}

	/** add a additional help text for the given error. */
	private void addHelpText(String devCat, String methodName,String methodValue,int errorCode) {
		if (otherTemplates==null) return ; // file not available, ignore ...
		
		// This local buffer shadows the shared field, so the caller's message, already written, is
		// not overwritten here.
		StringBuffer msgStr=new StringBuffer();
	    msgStr.setLength(0);						
		// append help text if defined
		String s=getHelpText(devCat,methodName,methodValue,getJposErrorText(errorCode));
		if (s!=null) {
			int pos=0;
			// A "prefix" entry must exist in the file whenever any help text matches, because its
			// value is dereferenced without a null check.
			String pref=((String)otherTemplates.get("prefix")).trim();
			// Each line of the help text is trimmed and gets the prefix. Blank lines are kept as
			// empty rows without the prefix.
			while ((pos=s.indexOf('\n'))>=0) {
				String line=s.substring(0,pos).trim();
				if (line.length()>0) {
					msgStr.append(pref);
					msgStr.append(line);
				}
				msgStr.append("\n");
				s=s.substring(pos+1);
			}
			if (s.length()>0) {
				msgStr.append(pref);
				msgStr.append(s);
			}
			
			write(msgStr.toString());
		}
	}
	public synchronized void writeErrorDescription(String description, JposException je) {
		String s="ERROR: ";
	    msgStr.setLength(0);
	    msgStr.append(s);
	    	
		if (description!=null) {
			msgStr.append(description);
			msgStr.append(", ");
		}
		msgStr.append("error =");
		msgStr.append(Integer.toString(je.getErrorCode()));
		msgStr.append(" (");
		msgStr.append(getJposErrorText(je.getErrorCode()));
		msgStr.append(")");
		msgStr.append(", ext. error ");
		msgStr.append(Integer.toString(je.getErrorCodeExtended()));
        
		msgStr.append(", Message: \"");
		msgStr.append(je.getMessage());
		msgStr.append("\"");

	    write(msgStr.toString());
	}
	
	public void writeErrorEvent(ErrorEvent e) {
		writeErrorEvent(null, e);
	}

	public synchronized void writeErrorEvent(String description, ErrorEvent e) {
		String s="ERROR-EVENT: ";
	    msgStr.setLength(0);
	    msgStr.append(s);
	    
		if (description!=null) {
			msgStr.append(description);
			msgStr.append(", ");
		}
		msgStr.append("error =");
		 msgStr.append(Integer.toString(e.getErrorCode()));
		msgStr.append(" (");
		msgStr.append(getJposErrorText(e.getErrorCode()));
		msgStr.append(")");
		
		msgStr.append(", ext. error ");
		msgStr.append(Integer.toString(e.getErrorCodeExtended()));

		msgStr.append(", locus ="); 
		msgStr.append(Integer.toString(e.getErrorLocus()));
		msgStr.append(" (");
		msgStr.append(getJposErrorLocusText(e.getErrorLocus()));
		msgStr.append(")");
        
	    write(msgStr.toString());
	    
		// append the additional help text, if any 
	    addHelpText(devCat,"ErrorEvent",null,e.getErrorCode());
	}
	
	public void writeStatusUpdateEvent(StatusUpdateEvent e) {
		writeStatusUpdateEvent(null, e);
	}

	public synchronized void writeStatusUpdateEvent(String description, StatusUpdateEvent e) {
		String s="STATUSUPDATE-EVENT: ";
	    msgStr.setLength(0);
	    msgStr.append(s);
	    
		if (description!=null) {
			msgStr.append(description);
			msgStr.append(", ");
		}
		msgStr.append("status =");
         msgStr.append(Integer.toString(e.getStatus()));
         int status=e.getStatus();
         s=null;
         switch(status) {
             case 2001: s="JPOS_SUE_POWER_ONLINE";
             break;
             case 2002: s="JPOS_SUE_POWER_OFF";
             break;
             case 2003: s="JPOS_SUE_POWER_OFFLINE";
             break;
             case 2004: s="JPOS_SUE_POWER_OFF_OFFLINE";
             break;
             default:    // keep s unchanged  
         }
         if (s!=null) {
             msgStr.append(" (");
             msgStr.append(s);
             msgStr.append(")");
         }
        
        
	    write(msgStr.toString());
	    
		// append the additional help text, if any 
		addHelpText(devCat,"StatusUpdateEvent",null,e.getStatus());
	}
	
	public void writeDirectIOEvent(DirectIOEvent e) {
		writeDirectIOEvent(null,e);
	}

	public synchronized void writeDirectIOEvent(String description, DirectIOEvent e) {
		String s="DIRECTIO-EVENT: ";
	    msgStr.setLength(0);
	    msgStr.append(s);
	    
		if (description!=null) {
			msgStr.append(description);
			msgStr.append(", ");
		}
		msgStr.append("event-no =");
         msgStr.append(Integer.toString(e.getEventNumber()));

		msgStr.append(", data =");
         msgStr.append(Integer.toString(e.getData()));

		msgStr.append(", obj =");
         msgStr.append(e.getObject());
        
         
	    write(msgStr.toString());
	}
	
    private String getHelpText ( String devCat, String method, String firstArgument, String errorCode){
    	String template=null;
		// Setup parameters as an array of arrays:
		// 	inner, 1.st part:    parameter values e.g. the category values. If null, the wildcard "*"
		//      inner, 2.nd part:    the wildcard values "*"
		// these are used in the loop within the key string construction
    	if (otherTemplates==null) return null; // nothing there ?
    	
    	// A null part is replaced by "*", so both inner entries become "*" and the same key is
    	// tried twice.
    	String names[][]={{devCat==null?"*":devCat,"*"},
  						 {method==null?"*":method, "*"},
  						 {firstArgument==null?"*":firstArgument,"*" },
  						 {errorCode==null?"*":errorCode, "*" } };
    	StringBuffer key=new StringBuffer(50);
    	// The four loops try 16 keys from most to least specific, with the device category varying
    	// slowest. For devCat "TextPrinter", method "printNormal", argument "8" and error
    	// JPOS_E_ILLEGAL, the first key is "TextPrinter.printNormal.8.JPOS_E_ILLEGAL", then
    	// "TextPrinter.printNormal.8.*", and the last is "*.*.*.*". The first hit wins, so an
    	// exact category beats any wildcard in later positions.
    	for (int index=0; index<names[0].length; ++index) {           	// loop devcat
    		for (int index1=0; index1<names[1].length; ++index1) {       //loop method
    			for (int index2=0; index2<names[2].length; ++index2) {   // loop 1.st arg
    				for (int index3=0; index3<names[3].length; ++index3) {   // loop error code
    					key.setLength(0);
    					key.append(names[0][index]);
    					key.append(".");
    					key.append(names[1][index1]);
    					key.append(".");
    					key.append(names[2][index2]);
    					key.append(".");
    					key.append(names[3][index3]);
    					
    		        	template=(String)otherTemplates.get(key.toString());
    		        	if (template!=null) {
    		        		return template;
    		        	}
    				}
    			}
    		}
    	}

    	return null;
    }

	/** translate the given JPOS error code to its symbolic name */
	public static String getJposErrorText(int no) {
		String errorText="unknown JPOS error";
		
		switch (no) {
			case 0: 	errorText="JPOS_SUCCESS"      ; break; 
			case 101:	errorText="JPOS_E_CLOSED"      ; break; 
			case 102:	errorText="JPOS_E_CLAIMED"     ; break; 
			case 103:	errorText="JPOS_E_NOTCLAIMED"  ; break; 
			case 104:	errorText="JPOS_E_NOSERVICE"   ; break;  
			case 105:	errorText="JPOS_E_DISABLED"    ; break; 
			case 106:	errorText="JPOS_E_ILLEGAL"     ; break; 
			case 107:	errorText="JPOS_E_NOHARDWARE"  ; break; 
			case 108:	errorText="JPOS_E_OFFLINE"     ; break; 
			case 109:	errorText="JPOS_E_NOEXIST"     ; break; 
			case 110:	errorText="JPOS_E_EXISTS"      ; break; 
			case 111:	errorText="JPOS_E_FAILURE"     ; break; 
			case 112:	errorText="JPOS_E_TIMEOUT"     ; break; 
			case 113:	errorText="JPOS_E_BUSY"		   ; break;
			case 114:	errorText="JPOS_E_EXTENDED"      ;	break; 
		}
		return errorText;
	}


	/** translate the given JPOS error locus code to its symbolic name */
	public static String getJposErrorLocusText(int no) {
		String errorText="unknown JPOS error locus";
		
		switch (no) {
			case 1: 	errorText="JPOS_EL_OUTPUT"  ; break; 
			case 2: 	errorText="JPOS_EL_INPUT";  break; 
			case 3: 	errorText="JPOS_EL_INPUT_DATA"  ; break; 
		}  
		return errorText;
	}


	private static String readLine(StringBuffer buffer, InputStream in) throws Exception {
		buffer.setLength(0);
		int ch;
		// Each byte is taken as one char, so multi-byte encodings are not decoded. The trim
		// removes a trailing '\r' and also any indentation of continuation lines.
		while ((ch=in.read())>=0) {
			if (ch=='\n') {
				break;
			}
			buffer.append((char)ch);
		}
		String line=buffer.toString().trim();
		// Null is returned only at end of stream with nothing read. A final line without a '\n' is
		// still returned.
		if (ch<0 && line.length()==0) {
			return null;
		}
		else {
			return line;
		}
	}

}
