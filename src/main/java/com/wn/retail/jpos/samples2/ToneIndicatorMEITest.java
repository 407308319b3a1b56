/*
 * Runs a console test for a JavaPOS ToneIndicator that drives signal lights through directIO
 * commands. main opens the device under the first argument (or a built-in default name), claims
 * it, enables it and registers the instance as status and directIO listener. It then reads stdin
 * line by line and maps commands to directIO calls: p for pole lights, m for MEI modes, s to
 * sleep. This runs until q or end of input, after which the device is closed. The static device is
 * shared by main and both event callbacks, which print its physical name with the event data.
 */
package com.wn.retail.jpos.samples2;

import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import jpos.JposException;
import jpos.ToneIndicator;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

public class ToneIndicatorMEITest
	implements DirectIOListener, StatusUpdateListener
{
	/**
	 * Shared by main and the listener callbacks, so events are reported against the same device
	 * that main opened.
	 */
	static ToneIndicator javaposDevice = new ToneIndicator();

	public static void main(String[] argv) {
		outln("Hello World");

		for (int i=0; i<argv.length; i++) {
			outln("Argument ["+i+"] is :'"+argv[i]+"'");
		}

		ToneIndicatorMEITest myTest=new ToneIndicatorMEITest();

		// Any failure while opening, claiming or enabling is only printed; the command loop still
		// starts, and later directIO calls then report their own exceptions.
		try {
			outln("DeviceControlDescription is "+javaposDevice.getDeviceControlDescription());
			outln("DeviceControlVersion is "+javaposDevice.getDeviceControlVersion());

			javaposDevice.addStatusUpdateListener(myTest);
			javaposDevice.addDirectIOListener(myTest);

			String openName = "WN_SpecialElectronicUSB";
			if (argv.length > 0) {
				openName = argv[0];
			}

			outln("---->Opening ToneIndicator Device Service with name '"+openName+"'....");
			javaposDevice.open(openName);
			outln("DeviceServiceDescription is "+javaposDevice.getDeviceServiceDescription());
			outln("DeviceServiceVersion is "+javaposDevice.getDeviceServiceVersion());
			outln("\n");

			outln("---->Claiming ToneIndicator Device Service....");
			// Waits up to 10000 ms for exclusive access.
			javaposDevice.claim(10000);
			// Set before setDeviceEnabled, because JavaPOS accepts PowerNotify changes only while
			// the device is disabled.
			javaposDevice.setPowerNotify(1);

			outln("---->DeviceEnabled=true for ToneIndicator....");
			javaposDevice.setDeviceEnabled(true);
		} catch (JposException je) {
			outln(" JavaPOS Exception thrown: : error="+je.getErrorCode()+
					", message="+je.getMessage());
			je.printStackTrace(System.out);
		}

		// loop until user typed quit command
		boolean isEnd = false;

		while (isEnd == false) {
			System.out.print("command>");
			System.out.flush();

			StringBuffer line = new StringBuffer(300);
			line.setLength(0);
			int ch = 0;
			try {
				// Collects raw bytes as chars up to the newline; a trailing carriage return is
				// later removed by trim.
				while (((ch = System.in.read()) != -1) &&
						((ch) != (int) '\n')) {
					line.append((char) ch);
				}
				// End of input still lets the partial line be processed, then the loop stops.
				if (ch == -1) {
					isEnd = true;
				}
			} catch (IOException ioe) {
				isEnd=true;
			}

			String LL=line.toString().trim();
			// Tokens are split on whitespace, but the switch looks only at the first character, so
			// "sleep 500" acts like "s 500".
			String[] LLargs = tokenizeString(LL);

			// user just press Enter-Key
			if (LL.length() < 1) {
				continue;
			}

			// any command mode ?
			switch (LL.charAt(0))
			{
			case '?':
			case 'h':
				System.out.println("p <what>  to switch on/off the lights of the pole light:");
				System.out.println("    1= red on, 2=red off, 3=green on,  4=green off");
				System.out.println("    5=yellow on, 6= yellow off ");
				System.out.println("m <what> <mode>   to switch on|off some MEI's in specific modes:");
				System.out.println("    <what> may be a number 1..8 representing 8 MEI's  ");
				System.out.println("    <mode> may be: ");
				System.out.println("        1  blinking with 0,5 Hz");
				System.out.println("        2  blinking with 1,0 Hz");
				System.out.println("        3  blinking with 2,0 Hz");
				System.out.println("        4  blinking with 4,0 Hz");
				System.out.println("        5  blinking with 0,5 Hz (asynchron)");
				System.out.println("        6  blinking with 1,0 Hz (asynchron)");
				System.out.println("        7  blinking with 2,0 Hz (asynchron)");
				System.out.println("        8  blinking with 4,0 Hz (asynchron)");
				System.out.println("        9  switch on  light permanently");
				System.out.println("        A  switch off light permanently");
				System.out.println("s <timeout> sleep <timeout> msecs ...");
				System.out.println("q    quit (end of program)");
				break;

			case 's':
			{
				// A missing argument is silently ignored.
				if (LLargs.length < 2) break;

				int timeout=0;
				// A non-numeric timeout falls back to 1 ms; a "0x" prefix selects hex.
				timeout = string2Int(LLargs[1],1);
				Sleep(timeout);
			}
			break;

			case 'm':
				// COMMAND PATTERN::= <what> <mode>
			{
				if (LLargs.length < 3) break;
				String what = LLargs[1];
				String mode = LLargs[2];

				int iWhat = string2Int(what, 1);
				// The mode is always parsed as hex by prefixing "0x", so "A" gives 10, while "10"
				// gives 16 and is rejected; unparsable text becomes 1.
				int iMode = string2Int("0x"+mode, 1);

				// MEI's are going from 1..8
				if ((iWhat >= 1) && (iWhat <= 8)) {
					// modes are from 1..10
					if ((iMode >= 1) && (iMode <= 10)) {
						// switch on the signal light
						//
						// DIRECT_IO_SWITCH_ON = 11;

						// we know the mei's are beginning from number=3. If
						// wanting to simplify, just name the mei's from 1..8
						String obj = ""+(iWhat+2)+","+
							Integer.toHexString(iMode).toUpperCase();

						// For "m 2 A", iWhat is 2 and iMode is 10, so obj is "4,A": the MEI number
						// is shifted by 2 and the mode is written in uppercase hex. The log shows
						// the mode as "0x0a".
						outln("Switching MEI #"+iWhat+" to mode 0x0"+Integer.toHexString(iMode)+
								", (object=\""+obj+"\")");

						try {
							// Command 11 carries the MEI and mode only in the string object; the
							// data array is null.
							javaposDevice.directIO(11, null, obj);
						} catch (JposException je) {
							outln(" JavaPOS Exception thrown: error="+je.getErrorCode()+
									", message="+je.getMessage());
							je.printStackTrace(System.out);
						}
					} else {
						// wrong mode
						outln("\t ERROR: command m: mode  #"+" 0x"+Integer.toHexString(iMode)+
								" not allowed : please use a number 1..8");
					}
				} else {
					// wrong MEI
					outln("\t ERROR: command m: MEI #"+" "+what+
							" not allowed : please use a number 1..8");
				}
			}
			break;

			case 'p':
				// COMMAND PATTERN::= <what>
			{
				if (LLargs.length < 2) break;
				String what = LLargs[1];

				// Parse failure defaults to 1, which is a valid value, so bad text switches the
				// red light on.
				int iWhat = string2Int(what, 1);

				// PoleLight's are going from 1..8
				if ((iWhat >= 1) && (iWhat <= 8)) {
					// follewing commands are defined:
					//   DIRECT_IO_POLE_LIGHT_RED_ON   = 30;
					//   DIRECT_IO_POLE_LIGHT_RED_OFF = 31;
					//   DIRECT_IO_POLE_LIGHT_GREEN_ON   = 32;
					//   DIRECT_IO_POLE_LIGHT_GREEN_OFF = 33;

					outln("Switching Polelight #"+((iWhat-1)/2+1)+
							" to "+((iWhat%2 == 1)?"on":"off"));

					try {
						// Command is 29+iWhat, so 1..8 map to 30..37. Odd values switch on and
						// even values switch off; for example, iWhat 4 gives command 33 and is
						// logged as polelight 2 off.
						javaposDevice.directIO(29+iWhat, null, null);
					} catch (JposException je) {
						outln(" JavaPOS Exception thrown: error="+je.getErrorCode()+
								", message="+je.getMessage());
						je.printStackTrace(System.out);
					}
				} else {
					// wrong PoleLight cmd
					outln("\t ERROR: command p: PoleLight Cmd MEI #"+" "+iWhat+
							" not allowed : please use a number 1..8");
				}
			}
			break;

			case 'q':
				// Ends the loop after this iteration; the close sequence follows.
				isEnd = true;
				break;
			}
		}

		// Reached only after q, end of input or a read error. The process exits only if close succeeds.
		try {
			outln("---->Closing ToneIndicator");
			javaposDevice.close();
			outln("Bye bye");
			// Reached only if close succeeds; if close throws, main simply returns.
			System.exit(0);
		} catch (JposException je) {
			outln(" JavaPOS Exception thrown: : error="+je.getErrorCode()+
					", message="+je.getMessage());
			je.printStackTrace(System.out);
		}
	}

	static void Sleep(int msecs) {
		try {
			// An interrupt is swallowed, so the sleep may end early without notice.
			Thread.sleep(msecs);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Formats len bytes from offset as two-digit lowercase hex, each followed by a space; for
	 * example, {0x0A, (byte)0xFF} gives "0a ff ". The caller must keep offset+len within the
	 * array.
	 */
	protected static String transformFromByteArray(byte[] b, int offset,
			int len) {
		StringBuffer sb=new StringBuffer();
		String s;
		if (b == null) {
			return "<null>";
		}

		for (int i=offset; i < offset+len; i++) {
			// Masking yields 0..255, so negative bytes do not print as ffffffxx.
			int val= (int) b[i] &0xFF;
			s = Integer.toHexString(val);

			// do padding
			if (s.length() == 1) {
				sb.append("0");
			}
			sb.append(s);
			sb.append(" ");
		}

		return sb.toString();
	}

	static void outln(String s) {
		System.out.println(s);
	}

	/**
	 * Parses "0x"-prefixed text as hex and anything else as decimal, returning defaultValue on any
	 * NumberFormatException; for example, "0x" alone parses an empty string and yields the
	 * default.
	 */
	public static int string2Int(String s, int defaultValue) {
		int ret=defaultValue;
		try {
			if (s.startsWith("0x")) {
				ret = Integer.parseInt(s.substring(2), 16);
			} else {
				ret = Integer.parseInt(s, 10);
			}
		} catch (NumberFormatException e) {
		}

		return ret;
	}

	/**
	 * An empty or blank string yields a zero-length array.
	 */
	public static String[] tokenizeString(String s) {
		// separate command from arguments
		StringTokenizer st = new StringTokenizer(s);
		Vector v = new Vector();

		while (st.hasMoreTokens()) {
			v.addElement(st.nextToken());
		}

		String[] sRet=new String[v.size()];
		v.copyInto(sRet);

		return sRet;
	}

	public void statusUpdateOccurred(StatusUpdateEvent e)
	{
		try {
			// getPhysicalDeviceName can throw JposException, which is handled below.
			System.out.println("---ToneIndicator("+javaposDevice.getPhysicalDeviceName()+"):\n\t StatusEvent Occurred: ");
			System.out.println("   Status is: "+e.getStatus()+"="+"0x"+Integer.toHexString(e.getStatus()));
		} catch (JposException je) {
			System.out.println("Exception in StatusUpdateEvent: "+je.getMessage());
			je.printStackTrace();
		}
	}

	public void directIOOccurred(DirectIOEvent e) {
		try {
			outln("---ToneIndicator("+javaposDevice.getPhysicalDeviceName()+"):\n\t DirectIOEvent Occurred: ");
			Object o=e.getObject();
			int data=e.getData();
			int evNo=e.getEventNumber();

			outln("   eventNumber is "+evNo+
					" data is "+data);

			// Only byte[] payloads are printed; other objects and null are ignored.
			if ((o==null) || (!(o instanceof byte[]))) {
			} else {
				byte[] bytes = (byte[])o;
				int max=bytes.length;

				byte[] selStateBytes=new byte[max];
				// The payload is copied into a new array before being formatted.
				System.arraycopy(o, 0, selStateBytes, 0, max);
				outln("direct IO Event Object= "+
						transformFromByteArray(selStateBytes, 0, max));
			}
		} catch (JposException je) {
			outln("Exception in DirectIOEvent: "+je.getMessage());
			je.printStackTrace();
		}
	}
}
