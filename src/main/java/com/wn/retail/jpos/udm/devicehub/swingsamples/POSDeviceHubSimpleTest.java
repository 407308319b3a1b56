package com.wn.retail.jpos.udm.devicehub.swingsamples;

import com.wn.retail.awt.WeightGridLayoutS;
import com.wn.retail.jpos.udm.devicehub.client.ConnectionEvent;
import com.wn.retail.jpos.udm.devicehub.client.ConnectionEventListener;
import com.wn.retail.jpos.udm.devicehub.client.DockingEvent;
import com.wn.retail.jpos.udm.devicehub.client.DockingEventListener;
import com.wn.retail.jpos.udm.devicehub.client.IPOSDeviceHub;
import com.wn.retail.jpos.udm.devicehub.client.POSDeviceHubInstanceFactory;
import com.wn.retail.jpos113base.swingsamples.CommonSimpleTest;
import com.wn.retail.jpos113base.swingsamples.MessageWriterJpos;
import com.wn.retail.swing.JFramePanel;

import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jpos.JposException;
import jpos.events.StatusUpdateEvent;

/**
 * Simple GUI-based test of the POSDeviceHub client. For this a Swing-GUI is used and a panel
 * is provided to enter the connection parameters (hostname, port number, timeout, notify).
 * <p>
 * <b>Test sequence</b>:
 * <ol>
 * <li><i>isConnected</i>, query the <code>isConnected</code>-property (should be false)</li>
 * <li><i>connect</i>, connects to a DeviceHubServer and checks <code>isConnected</code> again
 * (should be true)</li>
 * <li><i>undock( 0 )</i>, executes an <i>undock</i> command</li>
 * <li><i>disconnect</i>, ensure that <u>after an undock</u> a <i>disconnect</i>-method call does
 * not fail and <code>isConnected</code> is false afterwards</li>
 * </ol>
 */
public class POSDeviceHubSimpleTest
		extends
		CommonSimpleTest
		implements ConnectionEventListener, DockingEventListener
{
	public static final String SVN_REVISION = "$Revision: 20632 $";
	public static final String SVN_DATE = "$LastChangedDate:: 2015-03-03 13:51:52#$";

	/**
	 * default: localhost
	 */
	public static final String DEFAULT_HOSTNAME = "localhost";

	/**
	 * default: 1131
	 */
	public static final int DEFAULT_PORT = 1131;
	/**
	 * default: 10000 ms;
	 */
	public static final int DEFAULT_TIMEOUT = 10000;

	/**
	 * Set by doTest from the factory; null until the first test run.
	 */
	IPOSDeviceHub ctl;

	JTextField txtHostname;

	JTextField txtPortNumber;

	JTextField txtTimeout;

	JCheckBox chkNotify;

	@Override
	public JPanel setupGUI(Frame paramFatherFrame, String paramDevCat, Vector paramMsgList,
			String paramOpenName)
	{
		JPanel globalPanel = new JPanel(new WeightGridLayoutS(1, 10));

		JPanel addionalParamPanel = new JPanel(new WeightGridLayoutS(4, 1));
		// The parameter row takes ys=1 and the inherited test panel takes ys=9.
		globalPanel.add(addionalParamPanel, "x=0 y=0 xs=1 ys=1 ia=2");

		globalPanel.add(super.setupGUI(paramFatherFrame, paramDevCat, paramMsgList, paramOpenName),
				"x=0 y=1 xs=1 ys=9 ia=5");

		JFramePanel jfp = POSDeviceHubTest.makeJFramePanel("Hostname");
		txtHostname = new JTextField(20);
		txtHostname.setText(DEFAULT_HOSTNAME);
		jfp.add(txtHostname);
		addionalParamPanel.add(jfp, "x=0 y=0 xs=1 ys=1 ia=2");

		jfp = POSDeviceHubTest.makeJFramePanel("PortNumber");
		txtPortNumber = new JTextField(20);
		txtPortNumber.setText(DEFAULT_PORT + "");
		// Filters typed characters only; the field can still be left empty.
		allowDigitOnly(txtPortNumber);
		jfp.add(txtPortNumber);
		addionalParamPanel.add(jfp, "x=1 y=0 xs=1 ys=1 ia=2");

		jfp = POSDeviceHubTest.makeJFramePanel("Timeout");
		txtTimeout = new JTextField(20);
		txtTimeout.setText(DEFAULT_TIMEOUT + "");
		allowDigitOnly(txtTimeout);
		jfp.add(txtTimeout);
		addionalParamPanel.add(jfp, "x=2 y=0 xs=1 ys=1 ia=2");

		chkNotify = new JCheckBox("notify connection");
		addionalParamPanel.add(chkNotify, "x=3 y=0 xs=1 ys=1 ia=2");

		return globalPanel;
	}

	/**
	 * Test-method, used as worker method. This worker interfaces to the
	 * {@link POSDeviceHubInstanceFactory} and calls some of the {@link IPOSDeviceHub}-methods. The
	 * order of the method-calls <b>is of importance</b>.
	 * <p>
	 * Any resume is also done to the GUI message-panel
	 * 
	 * @return test-result as integer value: 0: successful, 2: common Error (message shown
	 *         already)
	 */
	@Override
	public int doTest()
	{
		// Assumes the inherited writer is a MessageWriterJpos.
		MessageWriterJpos out = (MessageWriterJpos) this.out;
		/**
		 * setup POSDeviceHub client context
		 */
		try
		{
			// Listeners are registered only after the factory succeeds, so this early return has
			// nothing to remove.
			ctl = POSDeviceHubInstanceFactory.getInstance();
		}
		catch (JposException je)
		{
			out.writeErrorWithTimeStamp("POSDeviceHubInstanceFactory.getInstance()", je,
					"dd.MM.yyyy HH:mm:ss");
			return 2;
		}

		// store the user-entries (from the GUI)
		String posDeviceHubName = txtHostname.getText();
		int posDeviceHubPort = Integer.parseInt(txtPortNumber.getText());
		int timeout = Integer.parseInt(txtTimeout.getText());

		ctl.addConnectionEventListener(this);
		ctl.addDockingEventListener(this);
		boolean notify = chkNotify.isSelected();
		// Read before connect; true here fails the test without connecting.
		boolean isConnected = ctl.isConnected();
		/**
		 * connect
		 */
		// check already connected?
		try
		{
			out.writeWithTimeStamp(String.format("isConnected=%s", isConnected),
					"dd.MM.yyyy HH:mm:ss");
			if (isConnected)
			{
				// this is an unexpected event
				ctl.removeConnectionEventListener(this);
				ctl.removeDockingEventListener(this);
				return 2;
			}
			out.writeWithTimeStamp(String.format("connect(%s,%d,%d,%s)", posDeviceHubName,
					posDeviceHubPort, timeout, notify), "dd.MM.yyyy HH:mm:ss");
			// May throw after partly connecting, so the catch block still calls disconnect.
			ctl.connect(posDeviceHubName, posDeviceHubPort, timeout, notify);
			out.writeWithTimeStamp(String.format("connect() successful"), "dd.MM.yyyy HH:mm:ss");
			// verify
			isConnected = ctl.isConnected();
			out.writeWithTimeStamp(String.format("isConnected=%s", isConnected),
					"dd.MM.yyyy HH:mm:ss");
			if (!isConnected)
			{
				// this is unexpected
				try
				{
					ctl.disconnect();
				}
				catch (JposException e1)
				{
					// here no information handling is needed
				}
				ctl.removeConnectionEventListener(this);
				ctl.removeDockingEventListener(this);
				return 2;
			}
		}
		catch (JposException je)
		{
			out.writeError(
					"connect",
					String.format("%s,%d,%d,%s", posDeviceHubName, posDeviceHubPort, timeout,
							notify), je);
			// In case that the connection is already established, just disconnect.
			try
			{
				// Errors are ignored because the failure is already reported and the result is 2
				// either way.
				ctl.disconnect();
			}
			catch (JposException e1)
			{
				// here no information handling is needed
			}
			// Detached so this object stops getting connection and docking events from ctl.
			ctl.removeConnectionEventListener(this);
			ctl.removeDockingEventListener(this);
			return 2;
		}
		/**
		 * undock
		 */
		try
		{
			out.writeWithTimeStamp("undock(0)", "dd.MM.yyyy HH:mm:ss");
			// Per the test sequence, the disconnect that follows must still succeed after this
			// undock.
			ctl.undock(0);
			out.writeWithTimeStamp(String.format("undock() successful"), "dd.MM.yyyy HH:mm:ss");
		}
		catch (JposException je)
		{
			out.writeError("undock", "0", je);
			// In case that the connection is already established, just disconnect.
			try
			{
				ctl.disconnect();
			}
			catch (JposException e1)
			{
				// here no information handling is needed
			}
			ctl.removeConnectionEventListener(this);
			ctl.removeDockingEventListener(this);
			return 2;
		}
		/**
		 * disconnect
		 */
		try
		{
			out.writeWithTimeStamp("disconnect()", "dd.MM.yyyy HH:mm:ss");
			ctl.disconnect();
			out.writeWithTimeStamp(String.format("disconnect() successful"),
					"dd.MM.yyyy HH:mm:ss");
			// verify <i>isConnected</i>, this should return <code>false</code>
			isConnected = ctl.isConnected();
			out.writeWithTimeStamp(String.format("isConnected=%s", isConnected),
					"dd.MM.yyyy HH:mm:ss");
			ctl.removeConnectionEventListener(this);
			ctl.removeDockingEventListener(this);
			// Success only if disconnect leaves isConnected false.
			if (!isConnected)
			{
				return 0;
			}
			// this is unexpected
			return 2;
		}
		catch (JposException je)
		{
			out.writeError("disconnect", je);
		}
		/**
		 * Shutdown-Sequence
		 */
		ctl.removeConnectionEventListener(this);
		ctl.removeDockingEventListener(this);
		return 2;
	}

	/**
	 * method only to allow digit-number-only (plus backspace and delete)
	 * 
	 * @param txtfield
	 */
	private void allowDigitOnly(JTextField txtfield)
	{
		txtfield.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyTyped(KeyEvent e)
			{
				char c = e.getKeyChar();
				// VK_BACK_SPACE and VK_DELETE equal the key characters '\b' and 127, so editing
				// keys still work.
				if (!Character.isDigit(c) && (c != KeyEvent.VK_BACK_SPACE)
						&& (c != KeyEvent.VK_DELETE))
				{
					// Consuming the event stops the character from being inserted.
					e.consume(); // ignore event
				}
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void connectionQueryOccurred(ConnectionEvent event)
	{
		// Connection and docking callbacks only log to the message panel.
		doWrite("ConnectionQueryOccurred from " + event.getClientName());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void connectionDisconnected(StatusUpdateEvent event)
	{
		doWrite("ConnectionDisconnected");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void tabletIsDocked(DockingEvent event)
	{
		doWrite("TabletIsDocked");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void tabletIsUndocked(DockingEvent event)
	{
		doWrite("TabletIsUndocked");
	}
}
