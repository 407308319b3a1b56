package com.wn.retail.jpos.samples2;

import jpos.JposException;
import jpos.PINPad;
import jpos.events.DataEvent;
import jpos.events.ErrorEvent;

public class PINPadTest extends ATest<PINPad> {

	public PINPadTest(String[] args) {
		super(new PINPad(), args);
	}
	
	public static final void main(String[]args) {
		new PINPadTest(args).start();
	}
	
	/**
	 * Method processes PIN pad events, i.e data event 
	 * and error event
	 */
	@Override
	public void processEvent(DataEvent e) {
		if (e.getStatus()==1)
			System.out.println("---->PIN Entry has occurred!");
		else if (e.getStatus()==2)
			System.out.println("---->The user hit the cancel button on the PIN Pad!");
		else 
			System.out.println("---->Timeout or unknown status!");
	}
	
	@Override
	public void processEvent(ErrorEvent e) {
		if (e.getErrorCodeExtended()== 201)
			System.out.println("---->An Encryption Key is corrupted or missing!");	
	}
	
	/**
	 * Prints the PIN pad device capabilities and waits for events
	 */
	@Override
	void doCategorySpecificTest(final int abortTime) throws JposException
	{
		/** PIN pad specific capabilities */		
		String me = "PINPad";
		boolean capKeyboard = device().getCapKeyboard();
		boolean capMACCalculation = device().getCapMACCalculation();
		boolean capTone = device().getCapTone();
		int capDisplay = device().getCapDisplay();
		int capLanguage = device().getCapLanguage();
		
		/* Output capabilities for info */
		System.out.format("%s.CapKeyboard is %s\n", me, capKeyboard);
		System.out.format("%s.CapMACCalculation is %s\n", me, capMACCalculation);
		System.out.format("%s.CapTone is %s\n", me, capTone);
		System.out.format("%s.CapDisplay is %s\n", me, capDisplay);
		System.out.format("%s.CapLanguage is %s\n", me, capLanguage);
		
		try
		{
			Thread.sleep(abortTime); // wait abortTime milliseconds before terminating, in order to check, if there are any more events
		}
		catch (InterruptedException ie)
		{
			Thread.currentThread().interrupt();
		}
	}
}
