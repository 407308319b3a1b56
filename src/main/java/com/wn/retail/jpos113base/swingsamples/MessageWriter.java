package com.wn.retail.jpos113base.swingsamples;

import java.awt.Color;
import java.awt.Component;
import java.awt.List;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BoundedRangeModel;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Constructor ------------ MessageWriter(Object[] optional_argument) throws
 * Exception The 1.st element of the object array at pos[0] has to be of type
 * java.awt.List , That is the list box where output is directed to. The 2.nd
 * element of the object array at pos[1] has to be of type java.lang.String ,
 * That is the category of the device that the outputs are reported for (Device
 * category like OPOSCashDrawer. Both, List and String are checked at construct
 * time. All other elements are handled as not recognized and therefore ignored.
 */
abstract public class MessageWriter extends Writer
{
	/**
	 * Shared by all instances. Each constructor that loads the text files copies CommonTest.debug
	 * into it.
	 */
	private static boolean debug = false;

	public static final String VERSION = "1.7";

	public static final String SVN_REVISION = "$Revision: 17416 $";
	public static final String SVN_DATE = "$LastChangedDate:: 2014-08-22 14:47:48#$";

	public static final String PRG_NAME = "MessageWriter";

	// return codes for all test routines
	public static final int IS_OK = 0;

	/**
	 * IS_START and IS_END share the value 1, so list items of either type are shown the same way.
	 */
	public static final int IS_START = 1;

	public static final int IS_END = 1;

	public static final int IS_ERROR = 2;

	public static final int IS_GO = 3;

	private List theList = null;

	private JList theList2l = null;

	protected Vector theList2v = null;

	protected String devCat = null;

	// a buffer to fill and used by write (output device)
	protected StringBuffer msgStr = new StringBuffer();

	// some other templates like addHelpText needs
	private Hashtable otherTemplates = new Hashtable();

	// tool tips constants
	private Hashtable htTxtToolTips = new Hashtable();

	// simple test mode texts
	private Hashtable htTxtSimpleTestMode = new Hashtable();

	// sequence test texts
	private Hashtable htTxtSequenceTest = new Hashtable();

	private int messageLevel = 5;

	// Abbildung Inhold Listeneintrag auf Typ
	class clListItem
	{
		String text;

		int type;

		public clListItem(String text, int type)
		{
			this.text = text;
			this.type = type;
		}

		public String getText()
		{
			return text;
		}

		public int getType()
		{
			return type;
		}
		
		/**
		 * The leading mark keeps the message type visible where an item is shown as plain text.
		 */
		public String toString()
		{
			if (type == IS_END)
				return "} " + text;
			if (type == IS_START)
				return "{ " + text;
			if (type == IS_GO)
				return "g " + text;
			if (type == IS_ERROR)
				return "E " + text;

			return "  "+text;
		}
	}

	/**
	 * Colours each row by its message type: start/end blue, error red, go green, all others in the
	 * list's own foreground.
	 */
	class clCellRenderer extends JLabel implements ListCellRenderer
	{

		private static final long serialVersionUID = 1L;

		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus)
		{
			String s = ((clListItem) value).getText();

			int type = ((clListItem) value).getType();

			setText(s);

			if (isSelected)
			{
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			}
			else
			{
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			setEnabled(list.isEnabled());
			setFont(list.getFont());
			// A JLabel paints no background unless it is opaque, so without this the selection
			// colour would not show.
			setOpaque(true);
			if (type == IS_END || type == IS_START)
			{
				setForeground(Color.blue);
			}
			else
			{
				if (type == IS_ERROR)
				{
					setForeground(Color.red);
				}
				else
				{
					if (type == IS_GO)
					{
						setForeground(new Color(0, 130, 0));

					}

				}

			}
			return this;
		}

	}

	// ctor for set construct time the list box and the device category.
	public MessageWriter(Object[] theElements) throws Exception
	{
		// This constructor only stores the list and category. No text files are loaded, so the
		// text lookups return "" and addHelpText writes nothing.
		if (theElements.length < 2)
		{
			throw new Exception(
					"MessageWriter:<ctor> PROGRAMMING ERROR: less than 2 elements "
							+ " to the ctor passed.");
		}
		if (!(theElements[0] instanceof List))
		{
			throw new Exception(
					"MessageWriter:<ctor> PROGRAMMING ERROR: the 1.st element"
							+ " in the  object array at position 0 is not of "
							+ "type java.awt.List ");
		}
		if (!(theElements[1] instanceof String))
		{
			throw new Exception(
					"MessageWriter:<ctor> PROGRAMMING ERROR: the 1.st element"
							+ " in the  object array at position 0 is not of "
							+ "type java.lang.String ");
		}
		// passed data seem correct, proceed
		theList = (List) theElements[0];
		devCat = (String) theElements[1];
	}

	/**
	 * Loads the help, tool tip, simple test and sequence test text files into the tables that the
	 * lookups below read.
	 */
	public MessageWriter(List theList, String devCategory)
	{
		this.theList = theList;
		devCat = devCategory;
		// read some texts
		CommonTest.readToolTipsFile(otherTemplates, "SamplesHelpTexts.txt",
				true);
		// read ToolTips
		CommonTest.readToolTipsFile(htTxtToolTips, "ToolTipsTexts.txt", false);
		// read SimpleTestMode
		CommonTest.readToolTipsFile(htTxtSimpleTestMode,
				"SimpleTestTexts.txt", true);
		// read SequenteTest
		CommonTest.readToolTipsFile(htTxtSequenceTest,
				"SequenceTestTexts.txt", true);
		
		debug = CommonTest.debug;
	}
	
	private DefaultListModel model = null;

	public MessageWriter(JList theList2l, Vector theList2v, String devCategory)
	{
		this.theList2v = theList2v;
		this.theList2l = theList2l;
		
		theList2l.setCellRenderer(new clCellRenderer());
		
		try
		{
			// Only a DefaultListModel can take single new items. With any other model, model stays
			// null, and items are kept in the vector and handed to the list again after each
			// write.
			model = (DefaultListModel) theList2l.getModel();
		}
		catch (ClassCastException cce)
		{
			// no problem, we'll stick to the vector
		}

		// A fixed prototype lets the list size every cell from this one wide item instead of
		// measuring each entry.
		theList2l.setPrototypeCellValue(
		new clListItem
		(
				"Index 1234567890xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx", IS_START
		));
		
		devCat = devCategory;
		// read some texts
		CommonTest.readToolTipsFile(otherTemplates, "SamplesHelpTexts.txt",
				true);
		// read ToolTips
		CommonTest.readToolTipsFile(htTxtToolTips, "ToolTipsTexts.txt", false);
		// read SimpleTestMode
		CommonTest.readToolTipsFile(htTxtSimpleTestMode,
				"SimpleTestTexts.txt", true);
		// read SequenteTest
		CommonTest.readToolTipsFile(htTxtSequenceTest,
				"SequenceTestTexts.txt", true);
		
		debug = CommonTest.debug;
	}

	public String getDeviceCategory()
	{
		return devCat;
	}

	/**
	 * Output goes to the AWT list when one is set (the type is dropped), else to the list model,
	 * else to the vector.
	 */
	private void addString(int type, String s)
	{
		if (theList != null)
			theList.add(s);
		else
			if (model == null)
				theList2v.add(new clListItem(s, type));
			else
				model.addElement(new clListItem(s, type));
	}

	public void write(String message)
	{
		write(IS_OK, message);
	}

	public void writeWithTimeStamp(String message, String timeFormat)
	{
		SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
		String currentTime = sdf.format(new Date(System.currentTimeMillis()));

		write(currentTime + ": " + message);
	}

	private JScrollBar vbar = null;
	private BoundedRangeModel m = null;

	public void write(int type, String message)
	{
		int pos = 0;
		String s;

		// Looked up once, on the first write: the JList sits in a viewport whose parent is the
		// JScrollPane. If the chain is different, auto scrolling stays off.
		if (theList2l != null && vbar == null)
		{
			Component c = null;
			try
			{
				c = theList2l.getParent().getParent();
				if (c == null)
					throw new Exception();
				if (c instanceof JScrollPane)
				{
					vbar = ((JScrollPane) c).getVerticalScrollBar();
					if (vbar == null)
						throw new Exception();
					m = vbar.getModel();
					if (m == null)
						throw new Exception();

					// Follows the end of the list only when it has grown and the user is not
					// dragging the scroll bar. The change right after a drag ends is skipped, so
					// the view stays where the user left it.
					m.addChangeListener(new ChangeListener()
					{
						private boolean wasAdjusting = false;
						private int lastMax = 0;

						public void stateChanged(ChangeEvent e)
						{
							if (m.getValueIsAdjusting())
							{
								wasAdjusting = true;
								return;
							}

							if (wasAdjusting)
							{
								wasAdjusting = false;
								return;
							}

							if (lastMax == m.getMaximum())
							{
// The list has not grown
								return;
							}

							lastMax = m.getMaximum();

							if ((m.getMaximum() - m.getExtent()) == m.getValue())
							{
// We are already at the bottom of the list
								return;
							}

							// Scrolls to the last page: maximum 500 and extent 100 give value 400.
							m.setValue(m.getMaximum() - m.getExtent());
						}
					});
				}
			} catch (Exception e)
			{
			}
		}

		// add every line of a multi line message separately
		for (; (pos = message.indexOf('\n')) >= 0; message = message.substring(pos + 1))
		{
       		// A trailing newline yields an extra empty entry: "a\nb\n" adds "a", "b" and "".
       		s = message.substring(0, pos);
       		addString(type, s);
       	}

		// last line after end-of-text mark
		addString(type, message);

		// The AWT list is scrolled to its last item on every write.
		if (theList != null)
			theList.makeVisible(theList.getItemCount() - 1);

		if (theList2v != null)
		{
			int maxRow = theList2v.size() - 1;
			if (maxRow >= 0)
				if (model == null)
					// without a DefaultListModel the vector has to be passed to the list again
					theList2l.setListData(theList2v);
		}
	}

	// override parent methods-----------------------
	public void write(char[] cbuf)
	{
		// The Writer calls all end up as plain messages of type IS_OK.
		write(new String(cbuf));
	}

	public void write(char[] cbuf, int off, int len)
	{
		write(new String(cbuf, off, len));
	}

	/*
	 * nothing to flush
	 */
	public void flush()
	{
	}

	/*
	 * nothing to close
	 */
	public void close()
	{
	}

	// ---------- internals -----------------------------

	/**
	 * Method: getToolTipText Return the value of the key token. the token key-
	 * strings are the same as calling addHelpText which are of type <Device
	 * Category (1).method (2)>.<Value of first argument (3)>.<Error Code>, i.e.
	 * OPOSCashDrawer.claim.timeout.failure the value string in that 'attribute'
	 * file are of type key=value which shows as a tool tip text. Syntax of the
	 * input file is '# comment' to a new line '<key>=<value>' this is returned.
	 * All '\ntext' are replaced with new line inside of the text. Values for the
	 * special token 'debug' are: 0 := default 1 := like 0 plus: Tokenstring not
	 * found returned, if none defined in the file 2 := return always key string
	 */
	public String getToolTipText(String token)
	{
		// The "debug" entry of the file sets the level. At 2 or more the token itself is returned;
		// at 1 missing tokens are marked; at 0, or with no entry, a missing token returns "".
		String s = (String) htTxtToolTips.get("debug");
		int debug = 0;

		if (s != null)
			debug = CommonTest.string2Int(s.trim(), 0);

		if (debug >= 2)
			return "DEBUG=" + debug + ":" + token;
		s = (String) htTxtToolTips.get(token);
		if (s == null)
		{
			if (debug > 0)
				return "DEBUG=" + debug + ":" + token + " not found";
			return "";
		}
		return s;
	}

	/**
	 * Method: getSimpleTestModeText Return the value of the key token from the
	 * simple test texts file. Syntax of the input file is '# comment' to a new
	 * line '<key>=<value>'. Values for the special token 'debug' are: 0 :=
	 * default 1 := like 0 plus: Tokenstring not found returned, if none defined
	 * in the file 2 := return always key string
	 */
	public String getSimpleTestModeText(String token)
	{
		String s = (String) htTxtSimpleTestMode.get("debug");
		int debug = 0;

		if (s != null)
			debug = CommonTest.string2Int(s.trim(), 0);

		if (debug >= 2)
			return "DEBUG=" + debug + ":" + token;
		s = (String) htTxtSimpleTestMode.get(token);
		if (s == null)
		{
			if (debug > 0)
				return "DEBUG=" + debug + ":" + token + " not found";
			return "";
		}
		return s;
	}

	/**
	 * Method: getSequenceTestModeText Return the value of the key token from
	 * the sequence test texts file. Syntax of the input file is '# comment' to
	 * a new line '<key>=<value>'. The debug level is always 1 here: a token
	 * not defined in the file returns a 'not found' text.
	 */
	public String getSequenceTestModeText(String token)
	{
		String s = (String) htTxtSequenceTest.get("debug");
		int debug = 0;

		if (s != null)
			debug = CommonTest.string2Int(s.trim(), 0);
		
		// do not test...
		debug = 1;

		// With debug forced to 1 above, a missing token always gives "DEBUG=1:<token> not found",
		// and the file's debug entry has no effect.
		if (debug >= 2)
			return "DEBUG=" + debug + ":" + token;
		s = (String) htTxtSequenceTest.get(token);
		if (s == null)
		{
			if (debug > 0)
				return "DEBUG=" + debug + ":" + token + " not found";
			return "";
		}
		return s;
	}
	


	public abstract String getErrorText(int errorCode);

	/*
	 * writes the help text found for the key
	 * DeviceCategory.method.firstArgument.errorText, every line prefixed with
	 * the 'prefix' template. A null parameter counts as '*', and every part of
	 * the key falls back to '*' if no text is found.
	 */

	protected void addHelpText(String devCat, String methodName,
			String methodValue, int errorCode)
	{
		if (otherTemplates == null)
			return;

		StringBuffer msgStr = new StringBuffer();
		msgStr.setLength(0);
		String s = getHelpText(devCat, methodName, methodValue,
				getErrorText(errorCode));
		int pos = 0;
		String s1;

		if (s != null)
		{
			// in case of a multiple line string append every single line.
			String pref = ((String) otherTemplates.get("prefix")).trim();

			// Each non-empty line gets the "prefix" template, which must be in the help texts file
			// whenever a help text is found. Empty lines stay empty, and lines are joined again
			// with newlines.
			for (; (pos = s.indexOf('\n')) >= 0; s = s.substring(pos + 1))
			{
	       		s1 = s.substring(0, pos).trim();
				if (s1.length() > 0)
					msgStr.append(pref).append(s1);
	           	msgStr.append("\n");
	       	}

			if (s.length() > 0)
				msgStr.append(pref).append(s);

			// Written as one IS_GO message; write splits it back into one list entry per line.
			write(MessageWriter.IS_GO, msgStr.toString());
		}
	}

	private String getHelpText(String devCat, String method,
			String firstArgument, String errorCode)
	{

		String s1 = null;

		if (otherTemplates == null)
			return null;

		// Each key part is tried first as given, then as "*"; null parts are "*" from the start.
		String[][] names =
		{
		{ devCat == null ? "*" : devCat, "*" },
		{ method == null ? "*" : method, "*" },
		{ firstArgument == null ? "*" : firstArgument, "*" },
		{ errorCode == null ? "*" : errorCode, "*" } };

		if (debug)
			System.out.println("getHelpText:" + names[0][0] + "."
					+ names[1][0] + "." + names[2][0] + "." + names[3][0] + ":");

		StringBuffer st = new StringBuffer(50);

		// This tries 16 keys, most specific first, with the error code part varying fastest. For
		// Dev.claim.3000.E the order starts Dev.claim.3000.E, Dev.claim.3000.*, Dev.claim.*.E and
		// ends at *.*.*.*. The first match wins.
		for (int i1 = 0; i1 < 2; i1++)
		{
			for (int i2 = 0; i2 < 2; i2++)
			{
				for (int i3 = 0; i3 < 2; i3++)
				{
					for (int i4 = 0; i4 < 2; i4++)
					{
						st.setLength(0);
						st.append(names[0][i1]).append(".");
						st.append(names[1][i2]).append(".");
						st.append(names[2][i3]).append(".");
						st.append(names[3][i4]);
						s1 = (String) otherTemplates.get(st.toString());
						if (debug)
							System.out.println("getHelpText: checking '"
									+ st.toString() + "'");

						if (s1 != null)
							return s1;

					}
				}
			}
		}
		return null;
	}

	public int getMessageLevel()
	{
		return messageLevel;
	}

	public void setMessageLevel(int messageLevel)
	{
		this.messageLevel = messageLevel;
	}

}
