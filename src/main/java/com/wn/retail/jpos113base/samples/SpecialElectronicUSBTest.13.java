package com.wn.retail.jpos113base.samples;

import java.applet.Applet;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import javax.swing.JCheckBox;
import javax.swing.event.ChangeListener;
import jpos.events.DirectIOListener;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateListener;

public class SpecialElectronicUSBTest extends Applet implements ItemListener, ActionListener, ChangeListener, //NO_UCD (use final)
								DirectIOListener, ErrorListener,OutputCompleteListener, StatusUpdateListener
{
	private MessageWriter out = null;

	/**
	 * Runs the indicator and pole-light sequence and repeats it until it is stopped, logging each
	 * step to out.
	 */
	class SpecialElectronicThreadBlinkingLights extends Thread
	{
		int n = 3;
		int loopCount = 0;
		String no;
		String state;
		String onOff;
		Integer number;
		boolean threadShouldFinish = false;

		public boolean getThreadShouldFinish()
		{
			return threadShouldFinish;
		}

		public void run() {
			// The loop ends only when threadShouldFinish is set or the thread is interrupted. The
			// interrupt checks between steps let a stop request take effect after the current step
			// rather than after a full pass.
			while(true && !threadShouldFinish && !isInterrupted())
			{
				//	Test Media Entry Indicators
				loopCount++;
				out.write(" ");
				out.write("___________" + loopCount + ". loop___________");
				n = 3;
				number = new Integer(n);
				no = number.toString();
				// The log lines show that ",9" means on, ",A" means off and ",7" means blinking.
				state = ",9";
				out.write(" ");
				out.write("Test Media Entry Indicators");
				// Eight indicators, numbered 3 to 10. n is reset to 3 before each batch, so no
				// runs "3", "4", … "10".
				for (int i=0; i < 8; i++){
					out.write("set MEIs " + no + " on");
					setMEIs(no, state);
					number = new Integer(++n);
					no = number.toString();
				}
				if (isInterrupted()) break;
				try
				{
					if (isInterrupted()) return;
					sleep(4000);
				}
				catch (InterruptedException ie)
				{
					// Catching InterruptedException clears the interrupt flag, so it is set again
					// here so that the isInterrupted() check after the sleep ends the loop.
					interrupt();
				}

				if (isInterrupted()) break;
				n = 3;
				number = new Integer(n);
				no = number.toString();
				state = ",A";
				for (int i=0; i < 8; i++){
					out.write("set MEIs " + no + " off");
					setMEIs(no, state);
					number = new Integer(++n);
					no = number.toString();
				}
				if (isInterrupted()) break;

				try
				{
					if (isInterrupted()) return;
					sleep(4000);
				}
				catch (InterruptedException ie)
				{
					interrupt();
				}
				if (isInterrupted()) break;
				n = 3;
				number = new Integer(n);
				no = number.toString();
				state = ",7";
				for (int i=0; i < 8; i++){
					out.write("set MEIs " + no + " blinking");
					setMEIs(no, state);
					number = new Integer(++n);
					no = number.toString();
				}
				if (isInterrupted()) break;
				try
				{
					if (isInterrupted()) return;
					sleep(4000);
				}
				catch (InterruptedException ie)
				{
					interrupt();
				}
				if (isInterrupted()) break;
				//	Test Pole lights
				out.write(" ");
				out.write("Test Pole lights");
				out.write("set Pole light red on");
				// The log lines show that pole light 8 is red, 9 is yellow and 10 is green.
				setPoleLight(8, "1");
				out.write("set Pole light yellow on");
				setPoleLight(9, "1");
				out.write("set Pole light green on");
				setPoleLight(10, "1");

				if (isInterrupted()) break;
				try
				{
					if (isInterrupted()) return;
					sleep(3000);
				}
				catch (InterruptedException ie)
				{
					interrupt();
				}
				if (isInterrupted()) break;
				out.write("set Pole light green off");
				setPoleLight(10, "0");
				out.write("set Pole light red off");
				setPoleLight(8, "0");
				out.write("set Pole light yellow off");
				setPoleLight(9, "0");
				if (isInterrupted()) break;
				try
				{
					if (isInterrupted()) return;
					sleep(3000);
				}
				catch (InterruptedException ie)
				{
					interrupt();
				}
				if (isInterrupted()) break;
				out.write("set Pole light yellow on");
				setPoleLight(9, "1");
				out.write("set Pole light green on");
				setPoleLight(10, "1");
				out.write("set Pole light red on");
				setPoleLight(8, "1");
				if (isInterrupted()) break;
				try
				{
					if (isInterrupted()) return;
					sleep(3000);
				}
				catch (InterruptedException ie)
				{
					interrupt();
				}
				if (isInterrupted()) break;
				out.write("set Pole light yellow off");
				setPoleLight(9, "0");
				out.write("set Pole light green off");
				setPoleLight(10, "0");
				out.write("set Pole light red off");
				setPoleLight(8, "0");

				//	Flash green 
				for (int j=0; j<12; j++)
				{
					setPoleLight(10, "1");
					try
					{ Thread.sleep(200); } catch ( InterruptedException ie ) {}
					setPoleLight(10, "0");
					try
					{ Thread.sleep(200); } catch ( InterruptedException ie ) {}
				}

				if (isInterrupted()) break;

				if (isInterrupted()) break;

				try
				{
					if (isInterrupted()) return;
					sleep(4000);
				}
				catch (InterruptedException ie)
				{
					interrupt();
				}
				if (isInterrupted()) break;
			}
		} // run
	} // ebd thread blinking LIGHTS

	class SpecialElectronicThreadMotorTests extends Thread
	{
		String weight = null;
		boolean threadShouldFinish = false;
		String testNo = "1";
		int loopCount = 0;
		Integer no;
		JCheckBox jcb = null;

		public boolean getThreadShouldFinish()
		{
			return threadShouldFinish;
		}

	} // end thread motor test
}
