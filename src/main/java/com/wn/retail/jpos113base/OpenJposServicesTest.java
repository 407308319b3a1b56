/*
 * Enumerates every entry in the JavaPOS entry registry and, for each one not skipped, creates the
 * control class named by its device category, opens it under its logical name and closes it again.
 * Entries without a logical name or category are skipped, as are names on a fixed skip list or
 * with certain name prefixes. Progress and errors go both to a read-only text area in a frame and
 * to standard output, and a failure count ends the run. main calls buildAndShow before doOpenTest,
 * so the frame is visible while the entries are tested.
 */
package com.wn.retail.jpos113base;

import com.wn.retail.awt.WeightGridLayoutS;

import java.applet.Applet;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import jpos.BaseJposControl;
import jpos.JposException;
import jpos.config.JposEntry;
import jpos.config.JposEntryRegistry;
import jpos.loader.JposServiceLoader;
import jpos.loader.JposServiceManager;

/**
 * Reads out all OpenJpos services and tries to open each service in sequence.
 * Depicts the result in a frame.
 */
public class OpenJposServicesTest extends Applet {

	private static final long serialVersionUID = 1L;
	/**
	 * Exact logical names that doOpenTest skips. It is filled once in the constructor and matched
	 * with a case-sensitive equality check through List.contains.
	 */
	private final List<String> blacklist = new ArrayList<>(); //List< LogicalName > 
	private JFrame   fatherFrame = null;
	private final JTextArea textArea = new JTextArea();

	/**
	 * Main function.
	 */
	public static void main (String args[]) {
		final OpenJposServicesTest test = new OpenJposServicesTest();
		test.buildAndShow();
		test.doOpenTest();
	}

	/**
	 * Constructor.
	 */
	private OpenJposServicesTest() {
		super();
		this.blacklist.add("WN.KeyTranslation.TableTA61");
		this.blacklist.add("WN.KeyTranslation.TableTA57");
		this.blacklist.add("WN.KeyTranslation.TableWNKey");
		this.blacklist.add("WN_subCoinAcceptor_MCS_CZK"); 
		this.blacklist.add("WN_subCoinAcceptor_MCS_GBP"); 
		this.blacklist.add("WN_subCoinAcceptor_MCS_HUF"); 
		this.blacklist.add("WN_subCoinAcceptor_MCS_HRK"); 
		this.blacklist.add("WN_subCoinAcceptor_MCS_EUR"); 
		this.blacklist.add("WN_subCoinAcceptor_MCS_PLN"); 
		this.blacklist.add("WN_subCoinAcceptor_MCS_LVL"); 
		this.blacklist.add("WN_subCoinAcceptor_MCS_RUB"); 
		this.blacklist.add("WN_subCoinAcceptor_MCS_LTL"); 
		this.blacklist.add("WN_subCoinDispenser_TLQ_HUF"); 
		this.blacklist.add("WN_subCoinDispenser_TLQ_GBP"); 
		this.blacklist.add("WN_subCoinDispenser_TLQ_LTL"); 
		this.blacklist.add("WN_subCoinDispenser_TLQ_CZK"); 
		this.blacklist.add("WN_subCoinDispenser_TLQ_HRK"); 
		this.blacklist.add("WN_subCoinDispenser_TLQ_EUR"); 
		this.blacklist.add("WN_subCoinDispenser_TLQ_PLN"); 
		this.blacklist.add("WN_subCoinDispenser_TLQ_LVL"); 
		this.blacklist.add("WN_subCoinDispenser_TLQ_RUB"); 

		this.blacklist.add("WN_SCALE_SOFTWARE_WINDOWS"); 
		this.blacklist.add("WN_SCALE_SOFTWARE_LINUX"); 
		this.blacklist.add("WN_BA69_SCALE_CONTROLLER"); 
	} // .OpenJposServicesTest()

	/**
	 * Builds and shows the frame.
	 */
	private void buildAndShow(){

		this.textArea.setEditable(false);
		this.textArea.setAutoscrolls(true);
		final JScrollPane scrollpane = new JScrollPane( 	this.textArea,
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS	);
		final JPanel mainpanel = new JPanel( new WeightGridLayoutS( 10, 10 ) );
		mainpanel.add(scrollpane, "x=0 y=0 xs=10 ys=10 ia=1");
		
		this.fatherFrame = new JFrame( this.getClass().getSimpleName());
		this.fatherFrame.setSize(1000, 1000);
		this.fatherFrame.add( "Center", mainpanel );
		this.fatherFrame.add(mainpanel);
		this.fatherFrame.setVisible(true);
		
	}
	
	/**
	 * Core function, which reads all OpenJpos-registered services to try to open each of them.
	 */
	@SuppressWarnings("boxing")
	private void doOpenTest () {	
		
		final JposServiceManager jposServiceManager = JposServiceLoader.getManager();
		final JposEntryRegistry registry = jposServiceManager.getEntryRegistry();
		
		final Enumeration<JposEntry> enumeration = registry.getEntries();
		final List<String> failures	= new ArrayList<>(); // List< OpenName >
		
		while (enumeration.hasMoreElements()) {
			final JposEntry entry = enumeration.nextElement();
			
            // An entry lacking either property is skipped without any output and is not counted as
            // a failure.
            if (	 ! entry.hasPropertyWithName("logicalName") 
            	||   ! entry.hasPropertyWithName(JposEntry.DEVICE_CATEGORY_PROP_NAME)) continue;
            
            // These casts run outside the try below, so a property value that is not a String
            // throws here and ends the whole loop instead of being recorded as one failure.
            final String category = (String) entry.getPropertyValue(JposEntry.DEVICE_CATEGORY_PROP_NAME);
            final String openName = (String) entry.getPropertyValue("logicalName");
            if (this.blacklist.contains(openName )) {
            	this.debugln("openName='" + openName + "' ignored as it is blacklisted.");
            	continue;
            }
			// A prefix match, so any logical name that begins with one of these strings is
			// skipped, whatever its suffix.
			if (		openName.startsWith("CashChanger_apats")
					||	openName.startsWith("CashChanger_appos")
					||	openName.startsWith("CashChanger_iCash20")
					||	openName.startsWith("CashChanger_iCash15")
					) {
				this.debugln("openName='" + openName + "' ignored as it is blacklisted.");
				continue;
			}
			
			// The start time is taken before the call, so the reported duration covers class
			// loading, construction, open and close.
			final long t1 = System.currentTimeMillis();
			try {
				this.debug("doing test for " +category+ " " + openName + "...");
				OpenJposServicesTest.doOpenTestFor(category, openName);
				this.debugln("\tOK, duration = " +this.duration(t1));
			} catch (final Throwable t) {
				failures.add(openName);
				this.debugln("\nERROR at opename=" + openName +  ": " + t.getMessage() + "\n");
				t.printStackTrace();			
			}
			
		} // e.o. while
		
		this.debugln("\n\n ALL DONE. failures: " + failures.size() + "\n");
	}


	/**
	 * Minimum-test, which simply tries to open and to close the corresponding service.
	 */
	private static void doOpenTestFor (final String category, final String openName ) 
					throws ClassNotFoundException, SecurityException, NoSuchMethodException, IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, JposException {

		// The category must be the simple name of a class in the jpos package with a public
		// no-argument constructor. For example, category "POSPrinter" loads jpos.POSPrinter.
		final Class<?> clazz = Class.forName( "jpos." + category);
		final Class<?> constructorParams[] =  { };
		final Constructor<?> constructor = clazz.getConstructor(constructorParams);
		// A null argument array is accepted by newInstance for a no-argument constructor. The
		// result is then cast to BaseJposControl, so a class outside that hierarchy fails with
		// ClassCastException.
		final Object device = constructor.newInstance((Object[]) null);
		((BaseJposControl) device ).open(openName);
		((BaseJposControl) device ).close();		
	}

	private String duration (final long t0) {
		// Adding 500 before the integer division rounds to the nearest second. For example, 1499
		// ms gives (1499+500)/1000 = 1, so "1s", while 1500 ms gives "2s".
		return (System.currentTimeMillis() - t0 + 500) / 1000 + "s"; 
	}
	
	private void debugln (final String string) {
		this.debug(string + "\n");
	}

	/**
	 * Adds no newline of its own, so doOpenTest can print "doing test..." and then finish that
	 * same line with the OK or ERROR text.
	 */
	private void debug (final String string) {
		
		this.textArea.append(string);
		System.out.print(string);
	}
	
} /* e.o. class */
