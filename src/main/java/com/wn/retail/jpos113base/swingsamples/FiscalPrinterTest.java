package com.wn.retail.jpos113base.swingsamples;

import com.wn.retail.awt.WeightGridLayoutS;
import com.wn.retail.swing.JFramePanel;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.List;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import jpos.BaseControl;
import jpos.FiscalPrinter;
import jpos.FiscalPrinterConst;
import jpos.JposConst;
import jpos.JposException;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/*
 * This class provides a test program for JPOS FiscalPrinter
 */
public class FiscalPrinterTest extends Applet implements FiscalPrinterConst, JposConst, DirectIOListener, StatusUpdateListener, IForJposCommonTest
{
	/**
	 * This String will appear in the class header and also in title-line of the Frame for this application,
	 * to give the test user some feedback on version
	 */
	public static final String VERSION = "1.7";
	/**
	 * Version information containing revision string. This string will be set and updated automatically when the code is
	 * checked-in to the repository (do not edit!)
	 */
	public static final String SVN_REVISION = "$Revision: 10542 $";
	public static final String SVN_DATE = "$LastChangedDate:: 2012-11-28 18:09:31#$";

	public static final String PRG_NAME = "swingsamples.FiscalPrinterTest";

	FiscalPrinter jposDev = new FiscalPrinter();

	private MessageWriterJpos out = null;
	
	private boolean simpleTestMode = false;

	private boolean startedFromAnotherFrame = false;

	private int inRefresh = 0;

	private ISimpleTest simpleTest = null;

	int numberOfStatusUpdateEvents = 0;

	// object to make some common tests:
	CommonJposTest commonTest = new CommonJposTest(this, /* enableClaim: */true, /* enableDirectIO: */false, /*enableEasyEvents:*/true, /* enableErrorCombobox: */true);

	private Frame FatherFrame;

	public String openName; // wird ueber die Startkommandozeile gesetzt.

	public String getOpenName()
	{
		return openName;
	}

	public String getDeviceClassName()
	{
		return "FiscalPrinter";
	}

    public BaseControl getJposControl()
	{
		return (this.jposDev);
	}


	public FiscalPrinterTest() // Konstruktor fuer Applet ohne Fatherframe
	{
		this(null);
	}

	public FiscalPrinterTest(Frame Frm)
	{
		this.FatherFrame = Frm;
	}

	public void refreshFrameContent()
	{
		++inRefresh;

		if (simpleTestMode == false)
		{
			commonTest.refreshFrameContent(this, out);
		}

		--inRefresh;
	}

	/*
	 * ******* Ab hier kommen einige unterprogramme, die nur die FaehigkeitenAnzeige berÃ¼cksichtigen muessen.
	 */
public void refreshFrameContentSpecific(MessageWriterJpos _out)
{
	// nix
}

	public void doActionOpen() // muss in abgeleiteter klasse ueberschrieben werden
	{
		numberOfStatusUpdateEvents = 0;
	}

	public void doActionClaim()
	{

	}

	// Wird aus dem common unteil aufgerufen
	public void doActionRelease()
	{
	}

	public void doActionSetDeviceEnabled(boolean enable)
	{
	}

	// Wird aus dem common unteil aufgerufen

	public void doActionClose() // muss ggf. in abgeleiteter klasse ueberschrieben werden
	{
	}

	public void doActionClearOutput()
	{
	}

	public void doActionClearInput()
	{

	}

	public void doActionClearInputProperties()
	{
		// do nothing
	}

	// Wird aus dem common unteil aufgerufen.
	// Wird in abgeleiteten klassen dann ueberschrieben fuer eigene Parameter
	public void doGetSpecificProperties()
	{
	}

	/*
	 * ********* Ab hier draw Elements
	 */
	public boolean withListPrint = true;

	List Liste;

	Vector outListe = new Vector(); // hier wird der Ganze Terminalkram gesammelt...

	JList jListe = new JList(outListe);

	JScrollPane scrListe;

	JLabel labelWaitTime;

	JTextField txtfieldSetUnitPrice;

	JTextField txtfieldSetTareWeight;

	JTextField txtfieldDisplayText;

	JTextField txtfieldDirectIO;

	JTextField txtfieldReadWeightTimeout;

	JTextField txtfieldWaitTimeEvent;

	JComboBox chcDirectIO;

	JCheckBox chkAsyncMode;

	Vector MonospacedFontsNames;

	String chosenFont;

	// Baut den ganzen Krempel fuer das Applet/Test-Programm auf..
	public void build()
	{
		JTabbedPane theTab = null;
		JButton button = null;

		// vorbereitung fuer !JAVA14 - Monospaced Font:
		MonospacedFontsNames = new Vector();
		MonospacedFontsNames.add("Courier New");
		MonospacedFontsNames.add("Monospace");
		MonospacedFontsNames.add("Monospaced");
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		String[] fontNames = ge.getAvailableFontFamilyNames();
		chosenFont = "Courier";
		for (int i = 0; i < fontNames.length; i++)
		{
			if ( MonospacedFontsNames.contains(fontNames[i]) )
			{
				chosenFont = fontNames[i];
				break;
			}
		}

		if ( simpleTestMode )
		{
			simpleTest = new FiscalPrinterSimpleTest();
			setLayout(new WeightGridLayoutS(1, 1));
			add(simpleTest.setupGUI(FatherFrame, /* deviceClassName: */"FiscalPrinter", outListe, openName),
					"x=0 y=0 xs=1 ys=1 ia=5");
			commonTest.setMessageWriter(out);

			button = simpleTest.getExitButton();

			button.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						btnExitDone();
					}
				});

			return;
		}

		out = new MessageWriterJpos(jListe, outListe, "FiscalPrinter");

		commonTest.setMessageWriter(out);

		theTab = new JTabbedPane();

		theTab.add("common methods", commonTest.buildCommon());

		JPanel p = new JPanel(new WeightGridLayoutS(4, 10));

		button = new JButton("Clear List");
		button.setForeground(CommonTest.nonJposButtonsColor);
		p.add(button, "x=0 y=0 xs=1 ys=2 ia=5");
		button.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					btnClearListDone();
				}
			});


		button = new JButton("About");
		button.setForeground(CommonTest.nonJposButtonsColor);
		p.add(button, "x=1 y=0");
		if ( FatherFrame == null )
		{
			button.setEnabled(false);
		}

		button.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					btnAboutDone();
				}
			});

		button = new JButton("Exit program");
		button.setForeground(CommonTest.nonJposButtonsColor);
		button.setFont(new Font("", Font.BOLD, 12));
		p.add(button, "x=2 y=0");
		if ( FatherFrame == null )
		{
			button.setEnabled(false);
		}
		button.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					btnExitDone();
				}
			});

		/* der pane mit dem write-out teil (immer gleich) */

		jListe = new JList(outListe);

		jListe.setFont(new Font(chosenFont, Font.BOLD, 12));

		p.add(scrListe = new JScrollPane(jListe, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED),
			  "x=0 y=2 xs=4 ys=8");

		JSplitPane splp = new JSplitPane(JSplitPane.VERTICAL_SPLIT, theTab, p);

		theTab.setMinimumSize(new Dimension(400, 300));
		p.setMinimumSize(new Dimension(400, 200));
		splp.setContinuousLayout(true);
		splp.resetToPreferredSizes();

		setLayout(new WeightGridLayoutS(1, 1));
		add(splp, "x=0 y=0 xs=1 ys=1 ia=2");

		JPanel p1 = new JFramePanel(); // JFramePanel liefert einen gut iterpolierenden Hintergrund

		p1.setLayout(new WeightGridLayoutS(/* rows: */3, /* cols: */7));
		p1.setBackground(Color.lightGray);

		theTab.add("Scale Basics", p1);

		button = new JButton("Get Scale Properties");
		button.setForeground(CommonTest.nonJposButtonsColor);

		button.setToolTipText(out.getToolTipText("Scale.getProps"));
		button.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					btn_GetScaleProperties();
				}
			});
		p1.add(button, "x=1 y=0 xs=1 ys=1 ia=2");

		button = new JButton("Get Scale Caps");
		button.setForeground(CommonTest.nonJposButtonsColor);

		button.setToolTipText(out.getToolTipText("Scale.getCaps"));
		button.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					btn_GetScaleCaps();
				}
			});
		p1.add(button, "x=2 y=0 xs=1 ys=1 ia=2");

		button = new JButton("directIO");
		button.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					btn_directIO();
				}
			});
		p1.add(button, "x=0 y=5 xs=1 ys=1 ia=2");
		chcDirectIO = new JComboBox(new String[] {
							// Natuerlich nur zu verwenden, wenn device fiskalisiert.
							// wir hoffen, dass wir bei dem verwendeten Drucker eine direkte direct-IO-repraesentation
							// finden....
							"0 - xx",
							"1 - xx",
							"2 - xx",
							"3 - xx",
							"10 - check command PASSCHECKSUM",
							"20 - check command DISPLAYSCALEID",
							"30 - check record 30",
							"79 - xx",
							"80 - xx",
							"81 - xx",
							"82 - xx",
							"83 - xx",
							"0x80 - CMD_DISPLAY",
							"0x81 - CMD_RESET",
							"0x82 - xx",
							"0x83 - xx",
							"0xFF - "}
		);
		p1.add(chcDirectIO, "x=1 y=5 xs=1 ys=1 ia=2");

		txtfieldDirectIO = new JTextField("");
		p1.add(txtfieldDirectIO, "x=2 y=5 xs=1 ys=1 ia=2");

		JLabel lab = new JLabel("Wait time in event function [in ms]");
		lab.setHorizontalAlignment(SwingConstants.RIGHT);
		p1.add(lab, "x=0 y=6 xs=2 ys=1 ia=2");
		txtfieldWaitTimeEvent = new JTextField("0");
		txtfieldWaitTimeEvent.setToolTipText(out.getToolTipText("Scale.waitTimeEventTextTextField"));
		p1.add(txtfieldWaitTimeEvent, "x=2 y=6 xs=1 ys=1 ia=2");

		/*
		 * ende JPanel
		 */
		jposDev.addDirectIOListener(this);
		jposDev.addStatusUpdateListener(this);


		if (!simpleTestMode)
		{
			out = new MessageWriterJpos(jListe, outListe, "FiscalPrinter");
			commonTest.setMessageWriter(out);
		}

		if (!simpleTestMode)
		{
			theTab.setSelectedIndex(0);
		}
	} // build

	/*
	 * ********************************************************************************************************************* *
	 * Abhier kommen die Button-Done Routinen * *******************************************************************************************************
	 * ***********************
	 */

	public void btnXXXDone()
	{
		out.writeErrorDescription("XXX: not yet implemented in test program.!!!");
	}

	public void btn_directIO()
	{
		try
		{
			String strVal = txtfieldDirectIO.getText();
			String s = (String) chcDirectIO.getSelectedItem();
			int cmd = 0;

			int pos = s.indexOf('-');

			if (pos > 0)
			{
				s = s.substring(0, pos).trim();

			}
			else
			{
				pos = s.indexOf(' ');
				if (pos > 0) s = s.substring(0, pos).trim();
			}

			cmd = CommonTest.string2Int(s, 0);

			out.write(1, "Try to directIO(cmd=" + cmd + ",..,obj=\"" + strVal + "\")");

			jposDev.directIO(cmd, null, strVal);

			out.write(1, " directIO() successful.");
		}
		catch (JposException je)
		{
			out.writeError("directIO", je);
		}
		refreshFrameContent();
	}

	public void btn_GetScaleProperties()
	{
		out.write(1, "Get FiscalPrinter properties...");
		out.write(1, "Get FiscalPrinter properties: done.");
	}

	public void btn_GetScaleCaps()
	{
		out.write(1, "Get all capabilities...");
		out.write(1, "Get all capabilities: done.");
	}

	void btnClearListDone()
	{
		if (Liste != null)
		{
			Liste.removeAll();
		}
		else
		{
			if (outListe != null)
			{
				outListe.removeAllElements();
				jListe.setListData(outListe);
			}
		}
	}

	void btnAboutDone()
	{
		out.write("loading Aboutwindow in progress...");
		if ( FatherFrame == null )
		{
			return; // sollte wegen disable nie eintreten;
		}
		AboutDialog.showAboutDialog(FatherFrame);
		out.write("Aboutwindow was successfully closed");
	}

	void btnExitDone() // Wird i.d. R. durch denn Exit-Button des Testprogramms ausgefuehrt.
	{
		if (FatherFrame != null)
		{
			// TODO: find a better solution to close the Frame:
			FatherFrame.dispatchEvent(new WindowEvent(FatherFrame, WindowEvent.WINDOW_CLOSING));
		}
	}

	void chkboxXXXDone(ItemEvent e)
	{
		out.writeErrorDescription("XXX: not yet implemented in test program.!!!");
	}

	void comboBoxXXXDone(ActionEvent e)
	{
		out.writeErrorDescription("XXX: not yet implemented in test program.!!!");
	}


	public void directIOOccurred(DirectIOEvent e)
	{
		out.writeDirectIOEvent(e);
		refreshFrameContent();
	}

	public void statusUpdateOccurred(StatusUpdateEvent e)
	{
		++numberOfStatusUpdateEvents;
		out.writeStatusUpdateEvent(e);
		refreshFrameContent();
	}


	private static String Int2Hex(int x)
	{
		String s = "00000000" + Integer.toHexString(x);
		int l = s.length();

		return (s.substring(l - 8));
	}



	/*
	 * ********************************************************************************************************************* *
	 * Ab hier kommen die Applet-Standard-Routinen * *******************************************************************************************************
	 * ***********************
	 */
	public void init()
	{
		CommonTest.dbg("init() called.");

		openName = "WN_FPTR_ND77_COM"; // Default-Parameter;

		String s = this.getParameter("OPENNAME");

		if (s != null)  openName = s;

		s = this.getParameter("SIMPLETESTMODE");

		if ((s != null) && (s.equals("1") || s.equalsIgnoreCase("on")))
		{
			simpleTestMode = true;
		}

		build();

		refreshFrameContent();
	}

	public void start() // wird nach init();
	{
		CommonTest.dbg("start() called.");

		setEnabled(true);
	}

	public void stop()
	{

		CommonTest.dbg("stop() called.");

		if (jposDev.getState() != JposConst.JPOS_S_CLOSED)
			try
		{
			jposDev.close();
		}
		catch (JposException e)
		{}
			

		setEnabled(false);
	}


	public void destroy() // wird nach stop()
	{
		CommonTest.dbg("destroy() called.");

		if (jposDev.getState() != JposConst.JPOS_S_CLOSED)
			try
		{
			jposDev.close();
		}
			catch (JposException e)
		{}
			

	}


	/* main Routine */
	public static void main(String[] Args)
	{
		Rectangle WindowBounds = new Rectangle(1, 1, 640, 500);
		int ArgIdx; // Der Index der ersten Freien Zeile in Args

		ArgIdx = CommonJposTest.checkGeometry(Args, WindowBounds);

		String V = VERSION;
		int i = SVN_REVISION.indexOf(' ');
		int j = SVN_REVISION.lastIndexOf(' ');
		if ( (i >= 0) && (j > i) )
			V += "." + SVN_REVISION.substring(i, j).trim(); // nur die Zahl herausnehmen....
		i = SVN_DATE.indexOf(' ');
		j = SVN_DATE.lastIndexOf(' ');
		if ( (i >= 0) && (j > i) )
			V += " from " + SVN_DATE.substring(i, j).trim(); // nur das Datum herausnehmen....

		final Frame frm = new Frame("JavaPOS.....FiscalPrinter - Test program for JPOS.FiscalPrinter, version " + V);

		if (FiscalPrinterTest.class.getResource("/beetlejpos.gif") != null)
			frm.setIconImage(Toolkit.getDefaultToolkit().getImage(FiscalPrinterTest.class.getResource("/beetlejpos.gif")));
		final FiscalPrinterTest JDevice = new FiscalPrinterTest(frm);

		class MyWindowAdapter extends WindowAdapter
		{

			Frame frm;

			FiscalPrinterTest tst;

			public MyWindowAdapter(Frame frm, FiscalPrinterTest tst)
			{
				this.frm = frm;
				this.tst = tst;
			}

			public void windowClosing(WindowEvent e)
			{
				tst.stop(); // close et. al. die Schnittstelle...
				this.frm.dispose();
				// wakes up main(), which waits on the frame
				synchronized (frm)
				{
					frm.notify();
				}

				if ( !tst.startedFromAnotherFrame )
				{
					System.exit(0);
				}
			} // windowClosing
		} // MyWindowAdapter

		MyWindowAdapter l = new MyWindowAdapter(frm, JDevice);

		frm.addWindowListener(l);

		if ( (ArgIdx < Args.length) && Args[ArgIdx].equals("-s") )
		{
			JDevice.simpleTestMode = true;
			++ArgIdx;
		}

		if ( (ArgIdx < Args.length) && Args[ArgIdx].equals("-f") )
		{
			JDevice.startedFromAnotherFrame = true;
			++ArgIdx;
		}

		JDevice.openName = "WN_FPTR_ND77_COM"; /* default */

		if ( ArgIdx < Args.length )
		{
			JDevice.openName = Args[ArgIdx];
		}

		System.out.println("OpenName is '" + JDevice.openName + "'");

		if ( JDevice.simpleTestMode == false )
		{
			System.out.println("Call expert test mode of samples for FiscalPrinter...");
			/*
			 * call expert test mode of same test package
			 */
			String theApplClassName = "com.wn.retail.jpos113base.samples.FiscalPrinterTest";
			Class theApplClass = null;
			Vector callingOptions = new Vector();
			/* pass all command args down one level */
			for (int k = 0; k < Args.length; k++)
			{
				callingOptions.addElement(Args[k]);
			}
			try
			{
				/* Anwendungsreflexion - vom testtool nicht ganz sicher, ob ich das wirklich will - Klassennamen bitte im
				 * Testtool nicht loeschen gg
				 */
				theApplClass = Class.forName(theApplClassName);

				CommonTest.msg("calling program FiscalPrinter with args: " + callingOptions);
				CommonTest.msg("JaRTPack.run(): destination class (test program) is: " + theApplClassName);
				java.lang.reflect.Method[] methods = theApplClass.getMethods();
				int methodIdx;
				for (methodIdx = 0; methodIdx < methods.length; methodIdx++)
				{
					if ( methods[methodIdx].getName().equals("main") )
					{
						break;
					}
				}
				if ( methodIdx == methods.length )
				{
					throw new Exception("main not found in class '" + theApplClassName + "'");
				}
				java.lang.reflect.Method calledMethod = methods[methodIdx];
				java.lang.Object transferredArgs[] = new java.lang.Object[1];
				transferredArgs[0] = Args;
				calledMethod.invoke(null, transferredArgs);
			}
			catch (ClassNotFoundException e)
			{
				System.out.println("ClassNotFoundException encountered...");
				e.printStackTrace();
			}
			catch (Exception e)
			{
				System.err.println("Problem creating class for " + theApplClassName + "\n Exception: " + e.toString());
				e.printStackTrace();
			}
		}
		else
		{
			JDevice.build();
			JDevice.refreshFrameContent();
			frm.add("Center", JDevice);
			frm.setBounds(WindowBounds);
			frm.show();
			synchronized (frm)
			{
				try
				{
					frm.wait();
				}
				catch (InterruptedException x)
				{}
			}
		}
	}
}
