package com.wn.retail.jpos113base;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * Small release tool to get and display some information concerning all classes of this improducts version.
 */
@SuppressWarnings({"boxing", "nls"})
public class WNGetVersion {

	// These two constants are among the fields this tool reads from every analysed class.
	public final static String SVN_REVISION = 	"$Revision: 2204 $";
	public final static String SVN_DATE = 		"$LastChangedDate:: 2010-05-06 14:04:45#$";
	
	// True only when the system property is set to "true", ignoring case.
	static boolean debug = Boolean.getBoolean("WNJavaPOS.WNGetVersion.debug");

	/**
	 * Main method.
	 */
	public static void main (final String args[]) {

		String[] allZIPJARNames = null;		// Names of all jar files in the current classpath
		String[] pathClasspathElements = null;	// Names of all paths in the classpath and the boot classpath
		final ArrayList<URL> urlarrlist = new ArrayList<URL>();

		final Vector<String> allZIPJARPaths = new Vector<String>();		// all paths ended with .jar or .zip (check is case insensitive)
		final Vector<String> allPaths = new Vector<String>();			// all paths in the classpath
		

		// scan the classpath
		String nPath = System.getProperty("java.class.path", "");
		System.out.println("CLASSPATH is: "+nPath);
		StringTokenizer st = new StringTokenizer(nPath, File.pathSeparator);
		while (st.hasMoreTokens()) {
			String name =st.nextToken();
			allPaths.add(name);
			// The extension only has to occur somewhere in the path, not necessarily at its end.
			int pos = name.toUpperCase().lastIndexOf(".JAR");
			if (pos<0)
				pos = name.toUpperCase().lastIndexOf(".ZIP");
			if (pos>=0)
				allZIPJARPaths.add(name);
		}
		// copy all path ended with .jar or .zip to allZIPJARNames
		allZIPJARNames = new String[allZIPJARPaths.size()];
		allZIPJARPaths.copyInto(allZIPJARNames);

		// also scan the sun.boot.class.path
		nPath = System.getProperty("sun.boot.class.path", "");
		if (debug) System.out.println("SUN BOOT CLASSPATH is: "+nPath);
		st = new StringTokenizer(nPath, File.pathSeparator);
		while (st.hasMoreTokens()) {
			String name =st.nextToken();
			allPaths.add(name);
		}
		
		// copy all paths to pathClasspathElements
		pathClasspathElements = new String[allPaths.size()];
		allPaths.copyInto(pathClasspathElements);

		// convert all entries of classpath path into a URL array 
		try {
			// A malformed URL ends the whole loop, so every entry after it is left out of the
			// search path.
			for (int i=0; pathClasspathElements!=null && i<pathClasspathElements.length; i++) {
				String filename = pathClasspathElements[i];
				File jarFile = new File(filename);
				URL url = jarFile.toURL();
				urlarrlist.add(url);
			}
		}
		catch (MalformedURLException e) {
			System.out.println("Error: malformed url: "+e.getMessage());	
		}

		for (int i=0; allZIPJARNames!=null && i<allZIPJARNames.length; i++) {

			final Vector<Class<?>> allClasses = new Vector<Class<?>>();

			// try to find a manifest file in each jar file, show content of file if found
			String filename = allZIPJARNames[i];
			System.out.println("---------------Analyzing "+filename);

			try {
				// 	need URL of WNJAR file for finding the manifest WITHIN THE JAR FILE :-/ 
				final File jarFile = new File(filename);
				final URL url = jarFile.toURL();
				// Points to an entry inside the archive, for example
				// "jar:file:/a/b.jar!/META-INF/WN_MANIFEST.MF".
				final URL manifestUrl = new URL ("jar:"+url+"!/META-INF/WN_MANIFEST.MF");
				System.out.println ("##### START reading WN Manifest file #####");
				System.out.println ("Manifest url is "+manifestUrl);
				// If the archive has no such entry, opening the stream throws an IOException,
				// which leads to the message below.
				final InputStream manifestStream = manifestUrl.openStream();
				final Manifest manifest;
				try {
					manifest = new Manifest(manifestStream);
				} finally {
					manifestStream.close();
				}
				final Attributes att = manifest.getMainAttributes();
				final Iterator<Object> it = att.keySet().iterator();
				while (it.hasNext()) {
					final Attributes.Name attrName = (Attributes.Name) it.next();
					final String attrValue = att.getValue(attrName);
					System.out.println	("\t"+ attrName + ":" + attrValue);
				}
				final Map<String, Attributes> entries = manifest.getEntries();
				final Iterator<Map.Entry<String, Attributes>> it1 = entries.entrySet().iterator();
				while (it1.hasNext()) {
					final Map.Entry<?,?> e = (Map.Entry<?,?>) it1.next();
					String DSName = e.getKey().toString().replace('/','.');
					String spaces = "";
					// Pads names to column 60. Names of 60 characters or more get no padding.
					for (int j=0; j<60-DSName.length(); j++)
						spaces += " ";
					final Attributes att1 = (Attributes)e.getValue();
					System.out.println (	"\t"+ DSName + spaces + " : Implementation-Version = "+
											att1.getValue("Implementation-Version"));
				}
			}
			catch (IOException e) {
				System.out.println("No WN_MANIFEST.MF manifest found in the jar file!");
			}
			System.out.println ("##### END reading WN Manifest file #####");

			// try to access all entries in the current jar file
			try {
				// An unreadable file makes this throw an IOException, so no class of this archive
				// is listed.
				final JarFile f = new JarFile(filename);
				try {
				// current jar file has to be first because it might overlap with current classpath
				final File jarFile = new File(filename);
				final URL url = jarFile.toURL();
				// Removing the URL and reinserting it at index 0 makes the archive under analysis
				// the first place searched for classes.
				urlarrlist.remove(url);
				urlarrlist.add(0,url);
				final URL[] urls = new URL[pathClasspathElements.length];
				urlarrlist.toArray(urls);
				// With a null parent, classes are defined from these URLs rather than taken from
				// the loader that runs this tool.
				final URLClassLoader clloader = URLClassLoader.newInstance(urls, null);
				if (debug) {
					System.out.println("### CLASSPATH ###");
					final URL URLList[] = clloader.getURLs();
					for (int j=0; j<URLList.length; j++) 
						System.out.println(URLList[j]);
					System.out.println("### END CLASSPATH ###");
				}				

				for (final Enumeration<?> e = f.entries(); e.hasMoreElements();) {
					String name = e.nextElement().toString();
					String clName = "";
					// is it a class?
					int pos = name.lastIndexOf(".class");
					// Matches only names ending in ".class", e.g. "com/wn/A.class" becomes
					// "com.wn.A".
					if (pos>=0 && pos==(name.length()-6)) {
						// name of class file found
						clName = name.substring(0,name.length()-6);
						clName = clName.replace('/','.');
					}
					else
						continue;

					// has the class wincor in it?
					if (	clName.indexOf("com.wincor")<0 
							&& 
							clName.indexOf("com.wn.")<0 ) 
						// class not in a WINCOR or WN package
						continue;
					// class is in a Wincor package, so don't suppress
					if (clName.indexOf("$")>=0)
						// don't analyze class with $ in its name!!
						continue;

					// class name found, load it; the constants SVN_REVISION, VERSION and SVN_DATE
					// are read later using the reflection API
					try {
						// Loading does not initialise the class. Static initialisers run when a
						// field is first read, so linkage errors can also surface in the loop
						// below.
						final Class<?> cl =	clloader.loadClass(clName);
						allClasses.add(cl);
					} catch (final ClassNotFoundException ce) {
						System.out.println("ERROR 01: class " + clName + " not found.");
					} catch (final NoClassDefFoundError ncde) {
						System.out.println("ERROR 02: class "+clName+" not found: missing CLASS is "+ncde.getMessage());
					} catch (final UnsatisfiedLinkError ule) {
						System.out.println("ERROR 03: class "+clName+" unsatisfied link error: "+ule.getMessage());
					}
				} // e.o. for: all class names of the current jar file

				// all classes of the current jar file are now in allClasses
				for (int cnt=0; cnt<allClasses.size(); cnt++) {

					// Fields are printed in this order, and only those the class declares.
					final String fieldNames[] = {"SVN_DATE", "VERSION", "SVN_REVISION"};
					final Class<?> cl = (Class<?>) allClasses.elementAt(cnt);
					Field fl = null;
					boolean atLeastOneOutput = false;

					for (int fieldIndex=0; fieldIndex<fieldNames.length; fieldIndex++) {
						try {
							// Only fields declared by the class itself are found, not inherited
							// ones.
							fl = cl.getDeclaredField (fieldNames[fieldIndex]);
							// Makes private constants readable as well.
							fl.setAccessible(true);
							final Object value = fl.get(null);
							// The class name, padded to 80 columns, is printed once before its
							// first value. Classes without any of the fields print nothing.
							if (!atLeastOneOutput) {
								final String s = cl.getName();
								System.out.print(s);
								for (int padIndex=s.length(); padIndex<80; padIndex++)
									System.out.print(" ");
								System.out.print(" :");

								if (debug) {
									// debug mode only: give additional info
									final ProtectionDomain pDomain = cl.getProtectionDomain();
									final CodeSource cSource = pDomain.getCodeSource();
									final URL loc = cSource.getLocation();
									System.out.print("++in " + loc.toString() + "++:");
								}
							}
							atLeastOneOutput = true;
							System.out.print(fieldNames[fieldIndex] + " = \"" + value.toString() + "\", ");
						} 
						catch (final NoClassDefFoundError ncde) {
							System.out.println("ERROR 1: " + cl.getName() + ": "+ fieldNames[fieldIndex] + 
									" not found: missing CLASS is "+ncde.getMessage());
						} 
						catch (final NoSuchFieldException e1) {
							// is caused by not defined fields, which are tried in swallowing manner
						} 
						catch (final IllegalAccessException iae ) {
							System.out.println("ERROR 2: " + cl.getName() + ": Field " + 
									fieldNames[fieldIndex] + " illegal access: " + iae.getMessage());
						} 
						catch (final ExceptionInInitializerError eiie) {
							System.out.println("ERROR 3: class "+cl.getName()+" initialization failed: "+
									eiie.getCause());
						} 
						catch (final UnsatisfiedLinkError ule) {
							System.out.println("ERROR 4: class "+cl.getName()+" unsatisfied link error: "+
									ule.getMessage());
						} 
						catch (final SecurityException sece) {
							System.out.println("ERROR SEC: cannot read field: " + sece.getMessage());
						}
					} // e.o. for: all field names (VERSION, SVN_REVISION, SVN_DATE)
					// Ends the line only for classes that printed something.
					if (atLeastOneOutput) System.out.println("");
				} // e.o for: all classes of the current jar file
				} finally {
					f.close();
				}
				
			} catch (final IOException ioe) {
				System.out.println("ERROR IO: cannot read file " + filename + ": " + ioe.getMessage());
			} catch (final SecurityException sece) {
				System.out.println("ERROR SEC: cannot read file " + filename + ": " + sece.getMessage());
			} catch (final IllegalArgumentException iae) {
				System.out.println("ERROR ILLEGAL ARGUMENT EXCEPTION: cannot read file " + filename + ": " + iae.getMessage());
			}

		} // e.o. for: check all archives of the current classpath

		// Always ends the JVM with status 0, whatever errors were reported above.
		System.exit(0);
	}

} // e.o. class
