/*
 * Drives one automated JavaPOS device check by replaying button clicks and checkbox changes on a
 * device-specific test object, then reports a verdict through the message writer. doTest picks a
 * private routine by the category string the writer supplied at construction. Each routine casts
 * the shared test context to its own test class and opens, claims and enables the device through
 * that object's handlers. It reads device properties back to confirm each step, waits fixed times
 * for user action or events, and closes the device before returning. Routines return 0 for pass, 1
 * for cancelled or no user input and 2 for failure, which doTest turns into a message in the
 * column chosen by Language.
 */
package com.wn.retail.jpos113base.samples;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import jpos.JposConst;
import jpos.JposException;

/**
 * Runs a simple test for the device of the category reported by the
 * {@link MessageWriter}.
 * <p>
 * The test procedure may be more or less user-interactive, depending on the
 * specific device and its ability to test inputs or demonstrate outputs.
 * <p>
 * The test implementation is sending its progress and test results to
 * {@link #out}.
 */
public class SimpleTestMode

{
    public static final String  VERSION                     = "1.5";
   	public static final String	SVN_REVISION		= "$Revision: 2204 $";
	public static final String	SVN_DATE			= "$LastChangedDate:: 2010-05-06 14:04:45#$";

    public static final String  PRG_NAME                    = "SimpleTestMode" ;

    /**
     * Category string taken from the writer in the constructor; doTest compares it by exact,
     * case-sensitive equals against fixed category names, so any other spelling runs no routine.
     */
    private String devCat = null;
    /**
     * Logical device name; in this class it only appears in the start message, while the open
     * itself is done by the test object's open handler.
     */
    private String openName = null;

    /**
     * Receives every prompt, progress line and verdict; the constructor also reads the device
     * category from it, so it must not be null.
     */
    private  MessageWriter out = null;
    /**
     * Test object whose widgets, counters and handlers every routine drives; it must be an
     * instance of the test class matching devCat, because each routine casts it without a check
     * and a mismatch throws ClassCastException.
     */
    private Object testContext = null;

	/**
	 * Column index into every two-entry text table below; a value other than 0 or 1 makes the
	 * first lookup in doTest throw ArrayIndexOutOfBoundsException.
	 */
	private int Language  = 0;			// Language: (0)=english, (1)=german

	/**
	 * All wait constants are milliseconds passed to Thread.sleep. The prompts print literal second
	 * counts (10 for scan, card, keyboard and scale, 5 for keylock), so changing a wait here also
	 * needs the matching number in that routine's prompt.
	 */
	private static final int WaitForScan = 10000;
	private static final int WaitForMSR  = 10000;
	private static final int WaitTilDrawerClosed = 5000;
	/**
	 * Short pause used after enabling the keylock and around the cash drawer actions, so
	 * asynchronous events can be counted before the counters are read.
	 */
	private static final int WaitForEvents = 1000;
	private static final int WaitForKeylock = 5000;
	private static final int WaitForKeyboard = 10000;
	private static final int WaitForScale = 10000;
	private static final int WaitLongForEvents = 2000;  //to wait for events after print


	// The following constants defines the language dependent strings
	private String[][] DoTestText1 = {{	"Starting test for JavaPOS DEVICE CATEGORY  ",
						"Starte Test fuer JavaPOS DEVICE CATEGORY  "}};

	/**
	 * Each table is one row of two entries, read as Table[0][Language]. doTest prints DoTestText2
	 * for result 0, DoTestText3 for 1, DoTestText5 for 2, DoTestText4 for any negative result and
	 * DoTestText6 for 3.
	 */
	private String[][] DoTestText2 = {{	"T E S T  W A S  S U C E S S F U L L Y  C O M P L E T E D  ! ! ! \n-",
						"T E S T  E R F O L G R E I C H  B E E N D E T  ! ! !\n-"	}};


	private String[][] DoTestText3 = {{	"T E S T  W A S  A B O R T E D  ! ! !\n-",
						"T E S T  W U R D E  A B G E B R O C H E N  ! ! !\n-"	}};

	private String[][] DoTestText4 = {{	"INTERNAL TESTPROGRAM ERROR.\n-",
						"INTERNER TESTPROGRAMMFEHLER\n-"	}};

	private String[][] DoTestText5 = {{	"T E S T  F A I L E D  ! ! !\n-",
						"T E S T  F E H L E R H A F T  ! ! !\n-"	}};

	private String[][] DoTestText6 = {{	"      ! ! !  N O T  Y E T  I M P L E M E N T E D  ! ! !\n-",
						"     ! ! !  N O C H  N i C H T  I M P L E M E N T I E R T  ! ! !.\n-"	}};


	/**
	 * Prompts are built as Text1 + seconds + Text2; the MSR, keylock, keyboard, scale and MICR
	 * tables follow the same split, with Text3 as the no-input message.
	 */
	private String[][] ScannText1 = {{	"*** Please scan one label in the next ",
						"**** Bitte ein Label einlesen in den naechsten "	}};

	private String[][] ScannText2 = {{	" seconds. ***\n*** The label will be shown here. ***",
						" Sekunden. ***\n*** Das Label wird hier angezeigt ***"		}};

	private String[][] ScannText3 = {{	"N o  l a b e l  s c a n n e d !!!!!!",
						"K e i n  L a b e l   e i n g e l e s e n !!!!!!"		}};

	private String[][] CashText1 = {{	"**** IF CASHDRAWER IS OPEN , PLEASE CLOSE IT FIRST ****\n-",
						"**** FALLS KASSENLADE OFFEN, BITTE ZUERST SCHLIESSEN ****\n-"	}};

	private String[][] CashText2 = {{	" **** CASHDRAWER WILL BE OPENED, PLEASE CHECK StatusUpdateEvent ****\n-",
						" **** KASSENLADE WIRD GEOEFFNET, BITTE PRUEFEN SIE DAS StatusUpdateEvent ****\n-"	}};

	private String[][] CashText3 = {{	"**** IF CASHDRAWER IS OPEN NOW, PLEASE CLOSE IT ****\n-",
						"**** FALLS KASSENLADE NUN OFFEN IST, BITTE SCHLIESSEN ****\n-"	}};

	private String[][] MSRText1 = {{	"*** Please read one card in the next ",
						"**** Bitte eine Karte einlesen in den naechsten "	}};

	private String[][] MSRText2 = {{	" seconds. ***\n*** The content will be shown here. ***",
						" Sekunden. ***\n*** Der Inhalt wird hier angezeigt ***"		}};

	private String[][] MSRText3 = {{	"N o  c a r d  r e a d !!!!!!",
						"K e i n e  K a r t e   g e l e s e n !!!!!!"		}};

	/**
	 * Printed when a card produced error events but exactly one data event, a case the MSR routine
	 * still counts as a pass.
	 */
	private String[][] MSRText4 = {{	"**** !!!! Not all tracks contain data, ignore error !!!! ****",
						"**** !!!! Nicht alle Spuren enthalten Daten, Fehler ignorieren !!!! ****"		}};

	private String[][] KeylockText1 = {{	"*** Please turn keylock in the next ",
						"*** Bitte drehen Sie den Schlüsselschalter in den nächsten "	}};

	private String[][] KeylockText2 = {{	" seconds and check StatusUpdateEvents ***\n-",
						" Sekunden und prüfen Sie die StatusUpdateEvents ***\n-"		}};

	private String[][] KeylockText3 = {{	"K e y l o c k  w a s  n o t  t u r n e d  !!!!!!",
						"S c h l ü s s e l s c h a l t e r  w u r d e  n i c h t  g e d r e h t  !!!!!!"		}};

	private String[][] KeyboardText1 = {{	"*** Please press any key in the next ",
						"*** Bitte drücken Sie eine Taste in den nächsten "	}};

	private String[][] KeyboardText2 = {{	" seconds and check DataEvents ***\n-",
						" Sekunden und prüfen Sie die DataEvents ***\n-"		}};

	private String[][] KeyboardText3 = {{	"N o  k e y  p r e s s e d  !!!!!!",
						"K e i n e  T a s t e  g e d r ü c k t  !!!!!!"		}};

	private String[][] PrinterText1 = {{	"*** 10 Lines will be printed on each available station ***\n-",
						"*** Auf jeder verfügbaren Station werden 10 Zeilen gedruckt ***\n-"		}};

	/**
	 * HardTotalsText6 and HardTotalsText7 report the result of comparing the read-back field with
	 * the written field.
	 */
	private String[][] HardTotalsText6 = {{	"*** compare data OK *** ",
						"*** Datenvergleich OK ***"		}};

	private String[][] HardTotalsText7 = {{	"*** compare data failed *** ",
						"*** Datenvergleich Fehler ***"		}};

	private String[][] ScaleText1 = {{	"*** Please put one article on the scale in the next ",
						"**** Bitte einen Artikel auf die Waage legen in den naechsten "	}};

	private String[][] ScaleText2 = {{	" seconds ***",
						" Sekunden. ***"}};

	private String[][] ScaleText3 = {{	"N o  a r t i c l e  w e i g h t  !!!!!!",
						"K e i n  A r t i k e l  g e w o g e n     !!!!!!"		}};

	private String[][] MICRText1 = {{	"*** Please insert one check in the next ",
						"**** Bitte einen Scheck einlegen in den naechsten "	}};

	private String[][] MICRText2 = {{	" seconds. ***\n*** Some of the content will be shown here. ***",
						" Sekunden. ***\n*** Einiges vom Inhalt wird hier angezeigt ***"		}};

	private String[][] MICRText3 = {{	"N o  c h e c k  i n s e r t e d  !!!!!!",
						"K e i n   S c h e c k  e i n g e l e g t  !!!!!!"		}};

	private String[][] MICRText4 = {{	"*** Please remove the check *** ",
						"**** Bitte den Scheck entnehmen *** "		}};

	/**
	 * MICRText5 to MICRText7 label account, serial and bank numbers joined into one output line;
	 * MICRText8 labels the raw data line printed before them.
	 */
	private String[][] MICRText5 = {{	"Accountnumber: ",
						"Kontonummer: "		}};

	private String[][] MICRText6 = {{	"  Serialnumber: ",
						"Seriennummer: "		}};

	private String[][] MICRText7 = {{	"  Banknumber: ",
						"Banknummer: "		}};

	private String[][] MICRText8 = {{	"RawData: ",
						"Rohdaten: "		}};



	/**
	 * Row numbers as text for the line display routine, indexed by its row counter 0 to 3; that
	 * loop's bound of 4 must not exceed this array's length.
	 */
	private String[] DispRow = {"0","1","2","3"};


    /**
     * Constructs the generic device tester
     *
     * @param openName the logical name used to open the device.
     * @param out The writer is used to output test progress and results; it also supplies the device category.
     * @param testContext the device specific test program that is driven by this test.
     */
    public SimpleTestMode(String openName, MessageWriter out, Object testContext) {
        // The category is read once here, so whatever the writer reports later does not change
        // which routine doTest runs.
        devCat = out.getDeviceCategory() ;
        this.openName = openName ;
        this.out = out;
        this.testContext = testContext;
    }

    public void doTest(){
		// Starts at -1 so a category matching none of the names below leaves ret negative and
		// reaches the internal-error text; for example devCat "Printer" runs nothing and prints
		// DoTestText4.
		int ret = -1;

		out.write( DoTestText1[0][Language]  + devCat +
                                " openname = " + openName);

		//Open Device, claim it and DeviceControl on
		if ( devCat.equals("Scanner") ) {
			ret = doScannerTest();
		}
		else if ( devCat.equals("POSPrinter") ){
			ret = doPOSPrinterTest();
		}
		else if ( devCat.equals("CashDrawer") ){
			ret = doCashDrawerTest();
		}
		else if ( devCat.equals("LineDisplay") ){
			ret = doLineDisplayTest();
		}
		else if ( devCat.equals("MSR") ){
			ret = doMSRTest();
		}
		else if ( devCat.equals("Keylock") ){
			ret = doKeylockTest();
		}
		else if ( devCat.equals("POSKeyboard") ){
			ret = doPOSKeyboardTest();
		}
		else if ( devCat.equals("HardTotals") ){
			ret = doHardTotalsTest();
		}
		else if ( devCat.equals("Scale") ){
			ret = doScaleTest();
		}
		else if ( devCat.equals("MICR") ){
			ret = doMICRTest();
		}
		else if ( devCat.equals("ToneIndicator") ){
			ret = doTITest();
		}
		else if ( devCat.equals("MotionSensor") ){
			ret = doMotionSensorTest();
		}
		else if ( devCat.equals("CoinDispenser") ){
			ret = doCoinDispenserTest();
		}
		else if ( devCat.equals("CashChanger") ){
			ret = doCashChangerTest();
		}
		else if ( devCat.equals("FiscalPrinter") ){
			ret = doFiscalPrinterTest();
		}

		// Codes: 0 pass, 1 cancelled because no user input arrived in the wait, 2 failed, negative
		// internal error, 3 not-implemented text; any other positive value prints no verdict.
		if ( ret == 0) {	// Test Pass
			out.write( DoTestText2[0][Language]  );

		} else if (ret == 1) {	//Test Cancelled
			out.write( DoTestText3[0][Language]  );

		} else if (ret == 2) {	// Test Failed
			out.write( DoTestText5[0][Language]  );

		} else if (ret < 0) {
			out.write( DoTestText4[0][Language]  );

		} else if (ret == 3) {
			out.write( DoTestText6[0][Language] );
			try {
			    // After the not-implemented text the calling thread blocks 10 s before doTest
			    // returns.
			    Thread.sleep(10000);
			} catch (InterruptedException e) {}
		}

    }



/**
 * Scanner check: open, claim, clear input, enable, then turn on AutoDisable, DataEventEnabled and
 * DecodeData and wait 10 s for one scan. A received label makes AutoDisable switch the device off,
 * so the routine reads DeviceEnabled after the wait to tell whether a label came.
 */
private int doScannerTest() {

	ScannerTest T = (ScannerTest) testContext;

	// Each step fires the test object's own handler with a synthetic event instead of calling the
	// device, then reads the device property back to see whether the step took effect.
	T.actionPerformed( new ActionEvent(T.buttonOpen, 0, "open") );
	if (T.jposScanner.getState() == JposConst.JPOS_S_CLOSED) {
		// A closed state right after the open click means open failed; nothing was claimed, so the
		// routine returns 2 without a close.
		return 2;
	}

	// claim the TestProg
	T.actionPerformed( new ActionEvent(T.buttonClaim, 0, "claim") );

	boolean claimed = false;
	// A JposException from a getter is swallowed and leaves the flag false, which sends the run to
	// the shared close and failure path at the end.
	try {
		claimed = T.jposScanner.getClaimed();
	} catch ( JposException e ) {}
	if ( claimed ) {
		// Let's the events be cleared !!!!!
		// otherwise I hang in DeviceEnabled(true)
		T.actionPerformed( new ActionEvent(T.buttonClearInput, 0, "clearInput") );

			T.itemStateChanged(new ItemEvent(T.chkboxDeviceEnabled, 0, null, ItemEvent.SELECTED) );

			boolean deviceEnabled = false;
			try {	deviceEnabled = T.jposScanner.getDeviceEnabled();
			} catch ( JposException e ) {}
			if ( deviceEnabled ) {

						T.itemStateChanged(new ItemEvent(T.chkboxAutoDisable, 0, null, ItemEvent.SELECTED) );

						boolean AutoDisable = false;
						try {	AutoDisable = T.jposScanner.getAutoDisable();
						} catch ( JposException e ) {}
						// Each further setting is only attempted when the previous one read back
						// true; any false skips the rest and ends in the shared close and 2.
						if ( AutoDisable ) {

							T.itemStateChanged(new ItemEvent(T.chkboxDataEventEnabled, 0, null, ItemEvent.SELECTED) );

							boolean dataEventEnabled = false;
							try { dataEventEnabled = T.jposScanner.getDataEventEnabled();
							} catch ( JposException e ) {}
							if ( dataEventEnabled ) {

								// DecodeData(true) has to be the last action
								T.itemStateChanged(new ItemEvent(T.chkboxDecodeData, 0, null, ItemEvent.SELECTED) );

								// The literal 10 is the second count shown to the user and is kept
								// in step with WaitForScan by hand.
								out.write(ScannText1[0][Language] + 10 +
										ScannText2[0][Language] );

							    try {
							        // Fixed wait, not an event wait: a label read before the sleep
							        // ends is seen below, one read later is not.
							        Thread.sleep(WaitForScan);
							    } catch (InterruptedException e) {}

			                    try {	deviceEnabled = T.jposScanner.getDeviceEnabled();
			                    } catch ( JposException e ) {}
			                    // Still enabled means AutoDisable never fired, so no label arrived
			                    // and the run is reported as cancelled; otherwise the device is
			                    // closed and the result depends only on whether the test object
			                    // counted any error events.
			                    if ( deviceEnabled ) {
								        // No label scanned, AutoDisable did not happen

										// Close Scanner
										T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );	// autodiscounnect Scanner

										out.write( ScannText3[0][Language] );

										return 1;
			                    } else {

									// Close Scanner
									T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );	// autodiscounnect Scanner

									// Check EventCounter
									if ( T.numberOfErrorEvents != 0  ) {
										// Test Failed
										return 2;
									} else {
										// Test completed
										return 0;
									}
			                    }
							}
						}
			}
	}

	// Close Scanner
	T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );

	// Test Failed
	return 2;
}


/**
 * Fiscal printer check: open, claim, enable, run an internal health check and print its text, then
 * close and confirm the device reached the closed state. Every step sits in its own try block
 * catching Exception, so any exception, not only a JposException, ends the run with 2.
 */
private int doFiscalPrinterTest() {

	FiscalPrinterTest T = (FiscalPrinterTest) testContext;

	try{
		T.actionPerformed( new ActionEvent(T.buttonOpen, 0, "open") );
		out.write("");
		if (T.jposFiscalPrinter.getState() == JposConst.JPOS_S_CLOSED) {
			return 2;
		}
	}
	catch(Exception Ex){
		// An exception during open returns 2 with no close call.
		return 2;
	}

	// claim the FiscalPrinter
	try{
		T.actionPerformed( new ActionEvent(T.buttonClaim, 0, "claim") );
		out.write("");
		if (  !T.jposFiscalPrinter.getClaimed() ) {
			// Every later failure closes the device inside its own try/catch, so an exception from
			// close cannot replace the 2 being returned.
			try{
				T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );	// autodiscounnect FiscalPrinter
			}
			catch(Exception Ex){}
			return 2;
		}
	}
	catch(Exception Ex){
		try{
			T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );	// autodiscounnect FiscalPrinter
		}
		catch(Exception Ex1){}	
		return 2;
	}

	try{
		T.itemStateChanged(new ItemEvent(T.chkboxDeviceEnabled, 0, null, ItemEvent.SELECTED) );
		out.write("");

		if (  !T.jposFiscalPrinter.getDeviceEnabled() ) {
			try{
				T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );	// autodiscounnect FiscalPrinter
			}
			catch(Exception Ex){}
			return 2;
		}
	}
	catch(Exception Ex){
		try{
			T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );	// autodiscounnect FiscalPrinter
		}
		catch(Exception Ex1){}
		return 2;
	}

	try{
		// Runs the JPOS_CH_INTERNAL health check level; the returned text is printed but not
		// inspected, so only an exception makes this step fail.
		T.jposFiscalPrinter.checkHealth(JposConst.JPOS_CH_INTERNAL);
		out.write("checkHelthText is:\n"+T.jposFiscalPrinter.getCheckHealthText()+"\n");
	}
	catch(Exception Ex){
		try{
			T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );	// autodiscounnect FiscalPrinter
		}
		catch(Exception Ex1){}

		return 2;
	}


	try{
		// Close the FiscalPrinter
		T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );	// autodiscounnect FiscalPrinter
		out.write("");

		// Close is verified by reading the state back: closed gives 0, anything else triggers one
		// more guarded close attempt and returns 2.
		if (T.jposFiscalPrinter.getState() == JposConst.JPOS_S_CLOSED) {
			return 0;
		}
		else{
			try{
				T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );	// autodiscounnect FiscalPrinter
			}
			catch(Exception Ex){}
			return 2;
		}
	}
	catch(Exception Ex){
		return 2;
	}
}

/**
 * POS printer check: open, claim, enable, switch on async mode and turn off list-box output, then
 * print on each station the printer reports as present, in the order receipt, journal, slip. Pass
 * needs zero error events and, when a slip station exists, at least one status update event.
 */
private int doPOSPrinterTest() {

	// Shared loop counter for the receipt and journal line-feed loops.
	int FeedCount;

	POSPrinterTest T = (POSPrinterTest) testContext;

	T.actionPerformed( new ActionEvent(T.buttonOpen, 0, "open") );
	if (T.jposPOSPrinter.getState() == JposConst.JPOS_S_CLOSED) {
		return 2;
	}

	// claim the POSPrinter
	T.actionPerformed( new ActionEvent(T.buttonClaim, 0, "claim") );

	boolean claimed = false;
	try {
		claimed = T.jposPOSPrinter.getClaimed();
	} catch ( JposException e ) {}
	if ( claimed ) {

		T.itemStateChanged(new ItemEvent(T.chkboxDeviceEnabled, 0, null, ItemEvent.SELECTED) );

		boolean deviceEnabled = false;
		try {	deviceEnabled = T.jposPOSPrinter.getDeviceEnabled();
		} catch ( JposException e ) {}
		if ( deviceEnabled ) {

			// clear the output
			T.actionPerformed( new ActionEvent(T.buttonClearOutput, 0, "Clear Output") );

			// Selects entry index 1 of the print choice once; the same entry is used for every
			// station below, where only the station checkbox changes between prints.
			T.choiceWhichPrint.select(1);
			T.itemStateChanged(new ItemEvent(T.chkboxAsyncMode, 0, null, ItemEvent.SELECTED) );

			// The checkbox state is set first and the handler then gets a matching DESELECTED
			// event, so the visible widget and the event passed to the handler agree; the station
			// checkboxes below follow the same pattern.
			T.chkboxWithListBoxOutput.setState(false );
			T.itemStateChanged(new ItemEvent(T.chkboxWithListBoxOutput, 0, null, ItemEvent.DESELECTED) );

			// to print
			out.write( PrinterText1[0][Language] );

			// Reset here so the slip rule at the end counts only status updates that arrive during
			// this run's printing.
			T.numberOfStatusUpdateEvents = 0;

			boolean RecPresent = false;
			try {	RecPresent = T.jposPOSPrinter.getCapRecPresent();
			} catch ( JposException e ) {}
			if ( RecPresent ) {

				T.chkboxgroupReceipt.setState( true );
				T.itemStateChanged(new ItemEvent(T.chkboxgroupReceipt, 0, null, ItemEvent.SELECTED) );

				// Do the print
				T.actionPerformed( new ActionEvent(T.buttonWhichPrint, 0, "Do selected print") );

				// With async mode on the print click returns before output ends; the 2 s pause
				// lets events arrive before the feeds start.
				try { Thread.sleep(WaitLongForEvents);
				} catch (InterruptedException e) {}

				// Line Feed the last part on the paper
				for ( FeedCount=0; FeedCount < 10; FeedCount++ ) {
					// Line Feed
					T.actionPerformed( new ActionEvent(T.buttonLineFeed, 0, "Line Feed") );
					// Ten feeds 100 ms apart, about 1 s in all, run before the receipt cut.
					try { Thread.sleep(100);
					} catch (InterruptedException e) {}
				}

				// CutPaper
				T.actionPerformed( new ActionEvent(T.buttonCutPaper, 0, "Cut Paper") );
			}

			boolean JrnPresent = false;
			try {	JrnPresent = T.jposPOSPrinter.getCapJrnPresent();
			} catch ( JposException e ) {}
			if ( JrnPresent ) {

				// Wait until output buffer is empty
				while ( T.jposPOSPrinter.getState() == JposConst.JPOS_S_BUSY ) {
				    // Polls once a second while the printer reports JPOS_S_BUSY, so journal output
				    // starts only after the asynchronous receipt job has left the busy state; the
				    // loop has no limit and waits as long as that state stays busy.
				    try {
				        Thread.sleep(1000);
				    } catch (InterruptedException e) {}
				}

				T.chkboxgroupJournal.setState( true );
				T.itemStateChanged(new ItemEvent(T.chkboxgroupJournal, 0, null, ItemEvent.SELECTED) );

				// Do the print
				T.actionPerformed( new ActionEvent(T.buttonWhichPrint, 0, "Do selected print") );

				try { Thread.sleep(WaitLongForEvents);
				} catch (InterruptedException e) {}

				// Line Feed the last part on the paper
				for ( FeedCount=0; FeedCount < 10; FeedCount++ ) {
					// Line Feed
					T.actionPerformed( new ActionEvent(T.buttonLineFeed, 0, "Line Feed") );
					try { Thread.sleep(100);
					} catch (InterruptedException e) {}
				}
			}

			boolean SlpPresent = false;
			try {	SlpPresent = T.jposPOSPrinter.getCapSlpPresent();
			} catch ( JposException e ) {}
			if ( SlpPresent ) {

				// Wait until output buffer is empty
				while ( T.jposPOSPrinter.getState() == JposConst.JPOS_S_BUSY ) {
				    // Same busy wait before the slip station, covering journal or receipt output
				    // still running.
				    try {
				        Thread.sleep(1000);
				    } catch (InterruptedException e) {}
				}

				T.chkboxgroupSlip.setState( true );
				T.itemStateChanged(new ItemEvent(T.chkboxgroupSlip, 0, null, ItemEvent.SELECTED) );

				// Do the print
				T.actionPerformed( new ActionEvent(T.buttonWhichPrint, 0, "Do selected print") );

				// The slip station gets no feeds or cut, only the event wait.
				try { Thread.sleep(WaitLongForEvents);
				} catch (InterruptedException e) {}
			}

			// Close the POSPrinter
			T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );	// autodiscounnect POSPrinter


			// Worked case: slip present and numberOfStatusUpdateEvents still 0 gives 2 even with
			// no error events; without a slip station only error events decide.
			if ( T.numberOfErrorEvents != 0 ||
				( T.numberOfStatusUpdateEvents == 0 && SlpPresent )  ) {
				return 2;		// Test failed
			} else {
				return 0;		// Test completed
			}
		}
	}
	// Close the POSPrinter
	T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );

	// Reached when claim or enable did not read back true.
	return 2;  // Test failed
}


/**
 * Cash drawer check with user help: ask for the drawer to be closed, open it, ask to close it
 * again, then fire the wait-for-drawer action. It passes only with no error events and at least
 * one status update event; this routine does not reset the status update counter itself, unlike
 * the printer routine.
 */
private int doCashDrawerTest() {

	CashDrawerTest T = (CashDrawerTest) testContext;

	T.actionPerformed( new ActionEvent(T.buttonOpen, 0, "open") );
	if (T.jposCashDrawer.getState() == JposConst.JPOS_S_CLOSED) {
		return 2;
	}

	// claim the TestProg
	T.actionPerformed( new ActionEvent(T.buttonClaim, 0, "claim") );

	boolean claimed = false;
	try {	claimed = T.jposCashDrawer.getClaimed();
	} catch ( JposException e ) {}
	if ( claimed ) {

		T.itemStateChanged(new ItemEvent(T.chkboxDeviceEnabled, 0, null, ItemEvent.SELECTED) );

		boolean deviceEnabled = false;
		try {	deviceEnabled = T.jposCashDrawer.getDeviceEnabled();
		} catch ( JposException e ) {}
		if ( deviceEnabled ) {

			// ask the user to close the Cash Drawer first
			out.write( CashText1[0][Language] );
		    try {
		        // 5 s for the user to shut a drawer left open, so the open below starts from a
		        // closed drawer.
		        Thread.sleep(WaitTilDrawerClosed);
		    } catch (InterruptedException e) {}

			// Open Drawer
			out.write( CashText2[0][Language] );

			// Fired only after the prompt text is written, so the user sees the message before the
			// drawer moves.
			T.actionPerformed( new ActionEvent(T.buttonOpenDrawer, 0, "OpenDrawer") );

			// to let see the message and work with the drawer
		    try { Thread.sleep(WaitForEvents);
		    } catch (InterruptedException e) {}

			out.write( CashText3[0][Language] );

		    try {
		        // Second 5 s window for the user to close the drawer that was just opened, before
		        // the wait action is fired.
		        Thread.sleep(WaitTilDrawerClosed);
		    } catch (InterruptedException e) {}

			// Wait for Drawer
			T.actionPerformed( new ActionEvent(T.buttonWaitDrawer, 0, "WaitDrawer") );

			// Sometimes not all events have come
		    try { Thread.sleep(WaitForEvents);
		    } catch (InterruptedException e) {}

			// Close Drawer
			T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );	// autodiscounnect CashDrawer


			// Either a counted error event or no status update at all fails the run; for example
			// one status update with zero errors returns 0.
			if ( T.numberOfErrorEvents != 0 ||
				 T.numberOfStatusUpdateEvents == 0   ) {
				return 2;
			} else {
				return 0;		// Test completed
			}
		}
	}

	// Close Drawer
	T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );

	// Reached when claim or enable did not read back true.
	return 2;		// Test failed
}



/**
 * Line display check: open, claim and enable, then write one fixed text once for each row the
 * display reports, up to four rows, and pass if no error events were counted.
 */
private int doLineDisplayTest() {

	LineDisplayTest T = (LineDisplayTest) testContext;

	int row;

	// The open result is not read back in this routine; a failed open shows up only as the claim
	// not reading back true.
	T.actionPerformed( new ActionEvent(T.buttonOpen, 0, "open") );

	// claim the TestProg
	T.actionPerformed( new ActionEvent(T.buttonClaim, 0, "claim") );

	boolean claimed = false;
	try {	claimed = T.jposLineDisplay.getClaimed();
	} catch ( JposException e ) {}
	if ( claimed ) {

		T.itemStateChanged(new ItemEvent(T.chkboxDeviceEnabled, 0, null, ItemEvent.SELECTED) );

		boolean deviceEnabled = false;
		try {	deviceEnabled = T.jposLineDisplay.getDeviceEnabled();
		} catch ( JposException e ) {}
		if ( deviceEnabled ) {

			// The same text, twenty identical characters, is reused for every row; only the row
			// field changes between writes.
			T.txtfieldDisplayTextAtData.setText("\u00db\u00db\u00db\u00db\u00db\u00db\u00db\u00db\u00db\u00db\u00db\u00db\u00db\u00db\u00db\u00db\u00db\u00db\u00db\u00db");
			// Row count is read inside the loop, once per row; if the getter throws, NoOfLines
			// stays 0 and that row is skipped. Example: a 2-row display writes rows 0 and 1 and
			// skips 2 and 3.
			for ( row=0; row < 4; row++ ) {
				int NoOfLines = 0;
				try {	NoOfLines = T.jposLineDisplay.getDeviceRows();
				} catch ( JposException e ) {}
				if ( NoOfLines >= (row+1) ) {
					// for every row
					T.txtfieldDisplayTextAtX.setText(   DispRow[row] );

					//  Output one display line of text
					T.actionPerformed( new ActionEvent(T.btnDisplayTextAt, 0, "displayTextAt") );
				}
			}

			// Close Display
			T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );

			// Only the error event counter decides; the text on the display is not read back.
			if ( T.numberOfErrorEvents != 0  ) {
				return 2;
			} else {
				return 0;		// Test completed
			}
		}
	}

	// Close Display
	T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );

	return 2;  // Test failed
}


/**
 * Card reader check, same sequence as the scanner routine minus DecodeData: enable AutoDisable and
 * DataEventEnabled, wait 10 s for a swipe and treat a device that disabled itself as a card read.
 */
private int doMSRTest() {

	MSRTest T = (MSRTest) testContext;

	T.actionPerformed( new ActionEvent(T.buttonOpen, 0, "open") );
	if (T.jposMSR.getState() == JposConst.JPOS_S_CLOSED) {
		return 2;
	}

	// claim the TestProg
	T.actionPerformed( new ActionEvent(T.buttonClaim, 0, "claim") );

	boolean claimed = false;
	try {
		claimed = T.jposMSR.getClaimed();
	} catch ( JposException e ) {}
	if ( claimed ) {
		// Let's the events be cleared !!!!!
		// otherwise I hang in DeviceEnabled(true)
		T.actionPerformed( new ActionEvent(T.buttonClearInput, 0, "clearInput") );

			T.itemStateChanged(new ItemEvent(T.chkboxDeviceEnabled, 0, null, ItemEvent.SELECTED) );

			boolean deviceEnabled = false;
			try {	deviceEnabled = T.jposMSR.getDeviceEnabled();
			} catch ( JposException e ) {}
			if ( deviceEnabled ) {

						T.itemStateChanged(new ItemEvent(T.chkboxAutoDisable, 0, null, ItemEvent.SELECTED) );

						boolean AutoDisable = false;
						try {	AutoDisable = T.jposMSR.getAutoDisable();
						} catch ( JposException e ) {}
						if ( AutoDisable ) {

							T.itemStateChanged(new ItemEvent(T.chkboxDataEventEnabled, 0, null, ItemEvent.SELECTED) );

							boolean dataEventEnabled = false;
							try { dataEventEnabled = T.jposMSR.getDataEventEnabled();
							} catch ( JposException e ) {}
							if ( dataEventEnabled ) {

								// The literal 10 must match WaitForMSR in seconds.
								out.write(MSRText1[0][Language] + 10 + MSRText2[0][Language] );
									//  * Please read one card in the next 10 seconds. ***
									//  *** The content will be shown here.  ***

							    try {
							        Thread.sleep(WaitForMSR);
							    } catch (InterruptedException e) {}

			                    try {	deviceEnabled = T.jposMSR.getDeviceEnabled();
			                    } catch ( JposException e ) {}
			                    // Still enabled after the wait means AutoDisable never fired and
			                    // no card was read, which returns 1.
			                    if ( deviceEnabled ) {
								        // No card read, AutoDisable did not happen

										// Close MSR
										T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );

										out.write( MSRText3[0][Language] );

										return 1;
			                    } else {

									// Close MSR
									T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );

									// Errors with no data event fail; errors with exactly one data
									// event print the track warning and pass; any other case
									// passes. Example: 1 error and 2 data events returns 0 without
									// the warning.
									if ( T.numberOfErrorEvents != 0 && T.numberOfDataEvents == 0 ) {
										return 2;
									} else if ( T.numberOfErrorEvents != 0 && T.numberOfDataEvents == 1 ) {
										out.write( MSRText4[0][Language] );
									    // **** !!!! Not all tracks contain data, ignore error !!!! ****
									}
									return 0;	// Test completed
			                    }
							}
						}
			}
	}

	// Close MSR
	T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );
	// Reached when claim, enable, AutoDisable or DataEventEnabled did not read back true.
	return 2;

}


/**
 * Keylock check: open and enable without a claim step, then fire the wait-for-key-change action
 * while the user turns the key. Two or more status update events counted after the 5 s wait count
 * as a turn.
 */
private int doKeylockTest() {

	KeylockTest T = (KeylockTest) testContext;

	T.actionPerformed( new ActionEvent(T.buttonOpen, 0, "open") );
	if (T.jposKeylock.getState() == JposConst.JPOS_S_CLOSED) {
		return 2;
	}


    T.itemStateChanged(new ItemEvent(T.chkboxDeviceEnabled, 0, null, ItemEvent.SELECTED) );

    boolean deviceEnabled = false;
    try {	deviceEnabled = T.jposKeylock.getDeviceEnabled();
    } catch ( JposException e ) {}
    if ( deviceEnabled ) {
		// give the StatusUpdateEvents time to arrive
	    try {
	        // Lets status updates caused by enabling arrive before the user prompt.
	        Thread.sleep(WaitForEvents);
	    } catch (InterruptedException e) {}

		T.choiceTimeout.select( 10 );

		T.choiceKeyPosition.select( 0 );

		// The prompt states 5 seconds, matching WaitForKeylock; the timeout entry picked above is
		// passed through the test object, separately from this sleep.
		out.write(KeylockText1[0][Language] + 5 + KeylockText2[0][Language] );
			//  * Please turn keylock in the next 5 seconds.
			//  *** and check StatusUpdateEvents ***

		T.actionPerformed( new ActionEvent(T.buttonWaitKeyChange, 0, "WaitKeyChange()") );

	    try {
	        // Sleeps the full 5 s after the wait action has been fired, then judges only by the
	        // counters.
	        Thread.sleep(WaitForKeylock);
	    } catch (InterruptedException e) {}

        // Fewer than two status updates returns 1: one event counted gives 1, while two or more
        // with zero error events give 0. This routine does not reset the counter.
        if ( T.numberOfStatusUpdateEvents < 2 ) {
            // Keylock was not turned

				// Close Keylock
				T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );

				out.write( KeylockText3[0][Language] );

				return 1;
        } else {
			// Close Keylock
			T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );

			if ( T.numberOfErrorEvents != 0 ) {
				return 2;
			} else {
				return 0;
			}
        }
    }

	// Close Keylock
	T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );

	// Test Failed
	return 2;
}

/**
 * POS keyboard check: clear input, enable, turn on data events last, then wait 10 s and pass if at
 * least one data event and no error event was counted.
 */
private int doPOSKeyboardTest() {

	POSKeyboardTest T = (POSKeyboardTest) testContext;

	T.actionPerformed( new ActionEvent(T.buttonOpen, 0, "open") );
	if (T.jposKeyboard.getState() == JposConst.JPOS_S_CLOSED) {
		return 2;
	}

	// claim the TestProg
	T.actionPerformed( new ActionEvent(T.buttonClaim, 0, "claim") );

	boolean claimed = false;
	try {	claimed = T.jposKeyboard.getClaimed();
	} catch ( JposException e ) {}
	if ( claimed ) {
		// Let's the events be cleared !!!!!
		// otherwise I hang in DeviceEnabled(true)
		T.actionPerformed( new ActionEvent(T.buttonClearInput, 0, "clearInput") );

		T.itemStateChanged(new ItemEvent(T.chkboxDeviceEnabled, 0, null, ItemEvent.SELECTED) );

		boolean deviceEnabled = false;
		try {	deviceEnabled = T.jposKeyboard.getDeviceEnabled();
		} catch ( JposException e ) {}
		if ( deviceEnabled ) {

			// DataEventEnabled(true) has to be the last action called
			T.itemStateChanged(new ItemEvent(T.chkboxDataEventEnabled, 0, null, ItemEvent.SELECTED) );

			boolean dataEventEnabled = false;
			try {	dataEventEnabled = T.jposKeyboard.getDataEventEnabled();
			} catch ( JposException e ) {}
			if ( dataEventEnabled ) {

				// The literal 10 must match WaitForKeyboard in seconds.
				out.write(KeyboardText1[0][Language] + 10 + KeyboardText2[0][Language] );
					//  * Please press any key in the next 10 seconds.
					//  *** and check DataEvents ***

				try {
					Thread.sleep(WaitForKeyboard);
				} catch (InterruptedException e) {}

				// No data event after the wait returns 1, so a run without key presses is reported
				// as cancelled rather than failed.
				if (T.numberOfDataEvents == 0) {
					// No key pressed

					// Close POSKeyboard
					T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );

					out.write( KeyboardText3[0][Language] );

					return 1;	// no key pressed

				} else {
					// Close POSKeyboard
					T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );

					if ( T.numberOfErrorEvents != 0 ) {
						return 2;	// error events occurred
					} else {
						return 0;	// key pressed, test ok
					}
				}
			}
		}
	}

	// Close POSKeyboard
	T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );

	return 2;	// test Failed
}

/**
 * Hard totals check with no user step: create a file, write five characters at offset 0, read five
 * back and compare the read field with the written field. The file is deleted on both outcomes
 * before closing.
 */
private int doHardTotalsTest() {

	HardTotalsTest T = (HardTotalsTest) testContext;

	T.actionPerformed( new ActionEvent(T.buttonOpen, 0, "open") );
	if (T.jposHardTotals.getState() == JposConst.JPOS_S_CLOSED) {
		return 2;
	}

	// claim the TestProg HardTotals
	T.actionPerformed( new ActionEvent(T.buttonClaim, 0, "claim") );

	boolean claimed = false;
	try {	claimed = T.jposHardTotals.getClaimed();
	} catch ( JposException e ) {}
	if ( claimed ) {

		T.itemStateChanged(new ItemEvent(T.chkboxDeviceEnabled, 0, null, ItemEvent.SELECTED) );

		boolean deviceEnabled = false;
		try {	deviceEnabled = T.jposHardTotals.getDeviceEnabled();
		} catch ( JposException e ) {}
		if ( deviceEnabled ) {


			// Write a record
			T.txtfieldCreateFileName.setText("schlaui");
			// Create size 2000 leaves room for the 5-character write at offset 0.
			T.txtfieldCreateSize.setText("2000");
			T.actionPerformed( new ActionEvent(T.buttonCreate, 0, "create") );

			// The file handle moves from the create field to the write field and then to the read
			// field, so the create action must have filled txtfieldCreateHTFile before this copy.
			T.txtfieldWriteHTFile.setText(T.txtfieldCreateHTFile.getText());
			T.txtfieldWriteOffset.setText("0");
			T.txtfieldWriteCount.setText("5");
			T.txtfieldWriteData.setText("ZAGAR");
			T.actionPerformed( new ActionEvent(T.buttonWrite, 0, "write") );

			// Read  a record
			T.txtfieldReadHTFile.setText(T.txtfieldWriteHTFile.getText());
			T.txtfieldReadOffset.setText("0");
			T.txtfieldReadCount.setText("5");
			T.actionPerformed( new ActionEvent(T.buttonRead, 0, "read") );

			// Plain string equals on the two text fields; the device data is seen only through
			// what the read handler placed in txtfieldReadData.
			if (T.txtfieldReadData.getText().equals(T.txtfieldWriteData.getText())) {
				// compare data OK
				out.write(HardTotalsText6[0][Language]);

				// Delete is addressed by the file name used at create, not by the handle.
				T.txtfieldDeleteFileName.setText("schlaui");
				T.actionPerformed( new ActionEvent(T.buttonDelete, 0, "delete") );

				// Close HardTotals
				T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );

				return 0;

			} else {
				// compare data failed
				out.write(HardTotalsText7[0][Language]);

				T.txtfieldDeleteFileName.setText("schlaui");
				// On mismatch the file is still deleted, then control falls through to the shared
				// close and 2.
				T.actionPerformed( new ActionEvent(T.buttonDelete, 0, "delete") );
			}
		}
	}

	// Close HardTotals
	T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );

	// failed
	return 2;
}


/**
 * Scale check with two modes chosen by CapPriceCalculating. A price-calculating scale gets a unit
 * price, AutoDisable, AsyncMode and data events and is judged by whether it disabled itself; any
 * other scale is polled with synchronous weight reads until one is nonzero.
 */
private int doScaleTest() {

	ScaleTest T = (ScaleTest) testContext;

	T.actionPerformed( new ActionEvent(T.buttonOpen, 0, "open") );
	if (T.jposScale.getState() == JposConst.JPOS_S_CLOSED) {
		return 2;
	}

	// claim the TestProg Scale
	T.actionPerformed( new ActionEvent(T.buttonClaim, 0, "claim") );

	boolean claimed = false;
	try {	claimed = T.jposScale.getClaimed();
	} catch ( JposException e ) {}
	if ( claimed ) {
		// Let's the events be cleared !!!!!
		// otherwise I hang in DeviceEnabled(true)
		T.actionPerformed( new ActionEvent(T.buttonClearInput, 0, "clearInput") );

			T.itemStateChanged(new ItemEvent(T.chkboxDeviceEnabled, 0, null, ItemEvent.SELECTED) );

			boolean deviceEnabled = false;
			try {	deviceEnabled = T.jposScale.getDeviceEnabled();
			} catch ( JposException e ) {}
			if ( deviceEnabled ) {

					boolean capPriceCalculating = false;
					try {	capPriceCalculating = T.jposScale.getCapPriceCalculating();
					} catch ( JposException e ) {}
					if ( capPriceCalculating ) {
						// The unit price text 5500 goes to the set-unit-price action, and only
						// when the scale can calculate prices.
						T.txtfieldUnitPrice.setText("5500");
						T.actionPerformed( new ActionEvent(T.buttonSetUnitPrice, 0, "set UnitPrice") );
					}

					if ( capPriceCalculating ) {
							// AutoDisable only for PRICE_CALC
							T.itemStateChanged(new ItemEvent(T.chkboxAutoDisable, 0, null, ItemEvent.SELECTED) );

							boolean AutoDisable = false;
							try {	AutoDisable = T.jposScale.getAutoDisable();
							} catch ( JposException e ) {}
							// Each of the three settings is read back; a false value closes the
							// scale and returns 2 before the user is prompted.
							if ( !AutoDisable ) {
								// Close Scale
								T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );
							    return 2;
							}
					}

					if ( capPriceCalculating ) {
							// AsyncMode only for PRICE_CALC
							T.itemStateChanged(new ItemEvent(T.chkboxAsyncMode, 0, null, ItemEvent.SELECTED) );

							boolean AsyncMode = false;
							try {	AsyncMode = T.jposScale.getAsyncMode();
							} catch ( JposException e ) {}
							if ( !AsyncMode ) {
								// Close Scale
								T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );
							    return 2;
							}
					}

					if ( capPriceCalculating ) {
							// DataEventEnabled only for PRICE_CALC
							T.itemStateChanged(new ItemEvent(T.chkboxDataEventEnabled, 0, null, ItemEvent.SELECTED) );

							boolean dataEventEnabled = false;
							try {	dataEventEnabled = T.jposScale.getDataEventEnabled();
							} catch ( JposException e ) {}
							if ( !dataEventEnabled ) {
								// Close Scale
								T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );
							    return 2;
							}
					}

					// The prompt's 10 matches WaitForScale for the async mode and the five 2 s
					// pauses of the synchronous mode.
					out.write(ScaleText1[0][Language] + 10 + ScaleText2[0][Language] );

					if ( !capPriceCalculating ) {
						// plastWeight[0] is cleared so a nonzero value can only come from the
						// reads below; up to five reads with 2 s pauses after each zero result
						// give about 10 s. Example: a weight on the third read stops after two
						// pauses, about 4 s.
						T.plastWeight[0] = 0;
						for ( int i=0; i<5; i++ ) {
							T.actionPerformed( new ActionEvent(T.buttonReadWeight, 0, "ReadWeight") );
							if ( T.plastWeight[0] != 0 ) {
								break;		// a weight has been read
							} else {
							    try {
							        Thread.sleep(2000);
							    } catch (InterruptedException e) {}
							}
						}
					} else {
						try {
							// Async mode waits the full 10 s, fires one ReadWeight, then gives its
							// data 2 s to arrive.
							Thread.sleep(WaitForScale);
						} catch (InterruptedException e) {}


						// Wait for asynchrone Scale Data
						T.actionPerformed( new ActionEvent(T.buttonReadWeight, 0, "ReadWeight") );

						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {}
					}


					if ( capPriceCalculating ) {
							// Only for PRICE_CALC: still enabled means no data arrived
						    try {	deviceEnabled = T.jposScale.getDeviceEnabled();
						    } catch ( JposException e ) {}
						    // Still enabled means AutoDisable did not fire, so no weight data
						    // came, which returns 1.
						    if ( deviceEnabled ) {

								// Close Scale
								T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );

								out.write( ScaleText3[0][Language] );

								return 1;
						    }
					} else {
						// A zero weight after all five reads returns 1; a nonzero one continues to
						// the error check.
						if ( T.plastWeight[0] == 0 ) {
							// No article weighed
							// Close Scale
							T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );

							out.write( ScaleText3[0][Language] );

							return 1;
						}
					}


					{	// Test completed

						// Close Scale
						T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );

						// Reached by both modes once a weight was seen; only counted error events
						// turn it into a failure.
						if ( T.numberOfErrorEvents != 0  ) {
							return 2;
						} else {
							return 0;
						}
					}
			}
	}

	// Close Scale
	T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );

	return 2;
}

/**
 * Check reader test that calls the device directly for insertion: enable data events and error
 * response, prompt, call beginInsertion with 10 s, then endInsertion, and print the read fields
 * when data events arrived. The removal actions run on the success path, the endInsertion failure
 * path and the shared fall-through exit.
 */
private int doMICRTest() {

	MICRTest T = (MICRTest) testContext;

	T.actionPerformed( new ActionEvent(T.buttonOpen, 0, "open") );
	if (T.jposMICR.getState() == JposConst.JPOS_S_CLOSED) {
		return 2;
	}

	// claim the TestProg MICR
	T.actionPerformed( new ActionEvent(T.buttonClaim, 0, "claim") );

	boolean claimed = false;
	try {	claimed = T.jposMICR.getClaimed();
	} catch ( JposException e ) {}
	if ( claimed ) {
		// Let's the events be cleared !!!!!
		// otherwise I hang in DeviceEnabled(true)
		T.actionPerformed( new ActionEvent(T.buttonClearInput, 0, "clearInput") );

		T.itemStateChanged(new ItemEvent(T.chkboxDeviceEnabled, 0, null, ItemEvent.SELECTED) );

		boolean deviceEnabled = false;
		try {	deviceEnabled = T.jposMICR.getDeviceEnabled();
		} catch ( JposException e ) {}
		if ( deviceEnabled ) {

			// DataEventEnabled(true)
			T.itemStateChanged(new ItemEvent(T.chkboxDataEventEnabled, 0, null, ItemEvent.SELECTED) );

			boolean dataEventEnabled = false;
			try {	dataEventEnabled = T.jposMICR.getDataEventEnabled();
			} catch ( JposException e ) {}
			if ( dataEventEnabled ) {

				int Timeout;

				T.chkboxErrorResponse.setState( true );
				T.itemStateChanged(new ItemEvent(T.chkboxErrorResponse, 0, null, ItemEvent.SELECTED) );

				// Set BeginInsertion- and BeginRemovalTimeOut to 10 sec
				T.txtfieldBeginInsertionTime.setText("10000");
				// Both fields are set to 10000; only the insertion field is read in this routine,
				// the removal field is left for the test object's removal actions.
				T.txtfieldBeginRemovalTime.setText("10000");

				out.write(MICRText1[0][Language] + 10 + MICRText2[0][Language] );

				// *** Please insert one check in the next 10 seconds.
				// *** Some of the content of the check will be shown here. ***

				Timeout = new Integer(T.txtfieldBeginInsertionTime.getText());
				try {
					// The timeout is parsed from the field set just above, so it is 10000 ms; a
					// JposException from beginInsertion, for example on timeout, is reported as no
					// check inserted and returns 1 without the removal actions.
					T.jposMICR.beginInsertion(Timeout);
				} catch (JposException je) {
					// No check inserted

					// Close MICR
					T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );

					out.write(MICRText3[0][Language] );
					// *** No check inserted !!!!!!

					return 1;
				}
				try {
					// An endInsertion failure prompts for removal, runs both removal actions and
					// closes, returning 2.
					T.jposMICR.endInsertion();
				} catch (JposException je) {
					// error read
					out.write(MICRText4[0][Language] );
					//  *** Please remove the check

					T.actionPerformed( new ActionEvent(T.buttonBeginRemoval, 0, "BeginRemoval") );
					T.actionPerformed( new ActionEvent(T.buttonEndRemoval, 0, "EndRemoval") );
					// Close MICR
					T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );

					return 2;
				}


				// Error events after insertion skip this block and end in the shared removal path
				// with 2. Data is printed only when at least one data event arrived, and a getter
				// failure is logged without changing the 0.
				if ( T.numberOfErrorEvents == 0){
					// Test completed
					if ( T.numberOfDataEvents != 0){
						try {
							out.write(MICRText8[0][Language] + T.jposMICR.getRawData());
							out.write(MICRText5[0][Language] + T.jposMICR.getAccountNumber() +
									MICRText6[0][Language] + T.jposMICR.getSerialNumber() +
									MICRText7[0][Language] + T.jposMICR.getBankNumber());

						} catch (JposException e) {
							out.writeError("Error getting data:", e);
						}
					}

					out.write(MICRText4[0][Language] );
					//  *** Please remove the check

					T.actionPerformed( new ActionEvent(T.buttonBeginRemoval, 0, "BeginRemoval") );
					T.actionPerformed( new ActionEvent(T.buttonEndRemoval, 0, "EndRemoval") );

					// Close MICR
					T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );
					return 0;
				}
			}
		}
	}

	// Shared exit for failed claim, enable or data-event setup and for counted error events; it
	// prompts for removal and runs the removal actions in each of these cases.
	out.write(MICRText4[0][Language] );
	//  *** Please remove the check

	T.actionPerformed( new ActionEvent(T.buttonBeginRemoval, 0, "BeginRemoval") );
	T.actionPerformed( new ActionEvent(T.buttonEndRemoval, 0, "EndRemoval") );

	// Close MICR
	T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );

	return 2;
}

/**
 * Tone indicator check with no user step: enable, set tone 1, sound it, close. A JposException
 * from any tone call returns 1, otherwise 0; event counters are not consulted.
 */
private int doTITest() {

	ToneIndicatorTest T = (ToneIndicatorTest) testContext;

	T.actionPerformed( new ActionEvent(T.buttonOpen, 0, "open") );
	if (T.jposToneIndicator.getState() == JposConst.JPOS_S_CLOSED) {
		return 2;
	}

	// claim the TestProg ToneIndicator
	T.actionPerformed( new ActionEvent(T.buttonClaim, 0, "claim") );

	boolean claimed = false;
	try {	claimed = T.jposToneIndicator.getClaimed();
	} catch ( JposException e ) {}
	if ( claimed ) {
		// DeviceEnabled(true)
		T.itemStateChanged(new ItemEvent(T.chkboxDeviceEnabled, 0, null, ItemEvent.SELECTED) );

		boolean deviceEnabled = false;
		try {	deviceEnabled = T.jposToneIndicator.getDeviceEnabled();
		} catch ( JposException e ) {}
		if ( deviceEnabled ) {

			try
			{
				T.jposToneIndicator.setTone1Pitch(440);   // Frequency A4
				T.jposToneIndicator.setTone1Duration(500);   // 500 Msec
				T.jposToneIndicator.sound(5, 50);  // 5 cycles, 50 Msec between
			} catch (JposException je) {
				// Close Tone
				T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );
				// Tone errors return 1, not 2, so doTest prints the aborted text for them.
				return 1;
			}

			// Close Tone
			T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );

			return 0;
		}
	}

	// Close Tone
	T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );

	return 2;
}
/**
 * Motion sensor check: open and enable without a claim, block in waitForMotion for up to 5000 ms,
 * then print the Motion property. Any exception from the wait is reported with the timeout message
 * and returns 1; a true or false Motion value both lead to 0.
 */
private int doMotionSensorTest() {

	MotionSensorTest T = (MotionSensorTest) testContext;

	T.actionPerformed( new ActionEvent(T.buttonOpen, 0, "open") );
	if (T.jposMotionSensor.getState() == JposConst.JPOS_S_CLOSED) {
		return 2;
	}

    T.itemStateChanged(new ItemEvent(T.chkboxDeviceEnabled, 0, null, ItemEvent.SELECTED) );

    boolean deviceEnabled = false;
    try {	deviceEnabled = T.jposMotionSensor.getDeviceEnabled();
    } catch ( JposException e ) {}
    if ( deviceEnabled ) {

		try
		{
			out.write("Try to call waitForMotion(5000)...");
			T.jposMotionSensor.waitForMotion(5000);
		}
		catch (JposException e)
		{		// wait method ends with exception means no motion detected

			out.write("waitForMotion() ends with JPOS_E_TIMEOUT: No Motion detected");

			// Close MotionSensor
			T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );
			// This path returns 1, so no motion within the wait counts as cancelled rather than
			// failed.
			return 1;
		}

		try
		{
			boolean motion = T.jposMotionSensor.getMotion();
			if (motion == true)
			{
				out.write("Motion detected");
			}
			else
			{
				out.write("No Motion detected");
			}
		}
		catch (JposException e)
		{		// getMotion method ends with exception means error
			// Close MotionSensor
			T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );

			return 1;
		}

		// Close MotionSensor
		T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );

		return 0;
	}

	// Reached only when enabling did not read back true; closes and returns 2.
	out.write("deviceEnabled false");

	// Close MotionSensor
	T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );

	return 2;
}


/**
 * Cash changer check with the same guarded steps as the fiscal printer routine: open, claim,
 * enable, internal health check with its text printed, then close. It returns 0 only when the
 * final state reads back as closed.
 */
private int doCashChangerTest() {


	CashChangerTest T = (CashChangerTest) testContext;

	try{
		T.actionPerformed( new ActionEvent(T.buttonOpen, 0, "open") );
		
		out.write("");

		if (T.jposCashChanger.getState() == JposConst.JPOS_S_CLOSED) {
			return 2;
		}
	}
	catch(Exception Ex){
		return 2;
	}

	// claim the CashChanger
	try{
		T.actionPerformed( new ActionEvent(T.buttonClaim, 0, "claim") );

		out.write("");
		
		if (  !T.jposCashChanger.getClaimed() ) {
			try{
				T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );	// autodiscounnect CashChanger
			}
			catch(Exception Ex){}
			return 2;
		}
	}
	catch(Exception Ex2){
		// Catches any exception from the claim click or the getter; the close attempt is guarded
		// so 2 is still returned if close throws.
		try{
			T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );	// autodiscounnect CashChanger
		}
		catch(Exception Ex1){}
		return 2;
	}

	try{
		T.itemStateChanged(new ItemEvent(T.chkboxDeviceEnabled, 0, null, ItemEvent.SELECTED) );
		out.write("");

		if (  !T.jposCashChanger.getDeviceEnabled() ) {
			try{
				T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );	// autodiscounnect CashChanger
			}
			catch(Exception Ex){}
			return 2;
		}
	}
	catch(Exception Ex){
		try{
			T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );	// autodiscounnect CashChanger
		}
		catch(Exception Ex1){}
		return 2;
	}

	try{
		// Only an exception fails this step; the printed health text is not inspected.
		T.jposCashChanger.checkHealth(JposConst.JPOS_CH_INTERNAL);
		out.write("checkHelthText is:\n"+T.jposCashChanger.getCheckHealthText()+"\n");
	}
	catch(Exception Ex){
		try{
			T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );	// autodiscounnect CashChanger
		}
		catch(Exception Ex1){}

		return 2;
	}


	try{
		// Close the CashChanger
		T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );	// autodiscounnect CashChanger
		out.write("");
		
		// A state other than closed after the close click triggers one more guarded close and
		// returns 2.
		if (T.jposCashChanger.getState() == JposConst.JPOS_S_CLOSED) {
			return 0;
		}
		else{
			try{
				T.actionPerformed( new ActionEvent(T.buttonClose, 0, "close") );	// autodiscounnect CashChanger
			}
			catch(Exception Ex){}

			return 2;
		}
	}
	catch(Exception Ex){
		return 2;
	}
}

private int doCoinDispenserTest() {

	return 0;		// Test completed
}

}
