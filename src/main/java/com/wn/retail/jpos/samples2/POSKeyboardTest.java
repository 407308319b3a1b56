package com.wn.retail.jpos.samples2;

import jpos.JposException;
import jpos.POSKeyboard;
import jpos.POSKeyboardConst;
import jpos.events.DataEvent;

public final class POSKeyboardTest extends ATest<POSKeyboard>
{
	
		private volatile int eventCounter = 0; 
	
		public POSKeyboardTest(String[] args) {
			super(new POSKeyboard(), args);
		}
		
		public static final void main(String[]args) {
			new POSKeyboardTest(args).start();
		}
		
		/*------------- Processing events-----------*/
		
		
		/**
		 * DataEvent handling.
		 * Prints the key data and re-enables data events.
		 */
		@Override
		public void processEvent(DataEvent e)
		{
			eventCounter++;
			
			try
			{
				System.out.println("Key is: " + device().getPOSKeyData() + "=0x" +
						Integer.toHexString(device().getPOSKeyData()) );
			}
			catch (JposException je)
			{
				System.err.format("Unexpected JavaPOS Exception thrown: errorCode=%d, errorCodeExtended=%d, message='%s'\n", je.getErrorCode(), je.getErrorCodeExtended(), je.getMessage());				
			}

			
			try
			{
				device().setDataEventEnabled(true);
			}
			catch (JposException je)
			{
				System.err.format("Unexpected JavaPOS Exception thrown: errorCode=%d, errorCodeExtended=%d, message='%s'\n", je.getErrorCode(), je.getErrorCodeExtended(), je.getMessage());
			}

		}

		

		
		
		/**
		 * Prints the keyboard capabilities and counts the keyboard events
		 * received while waiting for the given time.
		 */
		@Override
		void doCategorySpecificTest(final int abortTime) throws JposException
		{
			boolean capKeyUp = false;
			String me = "POSKeyboard";
			
			// Test of POS Keyboard capabilities 
			capKeyUp = device().getCapKeyUp();
			System.out.format("%s.CapKeyUp is %s\n", me, capKeyUp);


			/*  KeyUp  info*/	
			if (capKeyUp)
			{
				System.out.println("---->Setting EventType to KBD_ET_DOWN_UP ...");
				device().setEventTypes(POSKeyboardConst.KBD_ET_DOWN_UP);
			}


			/* Test Keyboard input */
			System.out.println("Now waiting " + abortTime + "ms for Keyboard events...");
			try
			{
				Thread.sleep(abortTime); // wait abortTime milliseconds before terminating, in order to check, if there are any more events
			}
			catch (InterruptedException ie)
			{
				Thread.currentThread().interrupt();
			}

			System.out.println(eventCounter + " keyboard events recognized.");			
		}	
	}
