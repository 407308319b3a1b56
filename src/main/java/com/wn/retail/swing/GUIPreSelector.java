package com.wn.retail.swing;

import com.wn.retail.jpos113base.swingsamples.CommonTest;

import java.applet.Applet;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;

/**
 * provides some 'dumb' GUI for an additional Bean-Shell script. The GUI is used
 * to give the user the possibility to select some important things out of a lot
 * of options.
 * 
 * The GUIPreSelector provides a main() that of course can used directly as a
 * Bean-Shell script (GUIPreSelector is surrounded by java.applet.Applet so
 * class.method() are possible).
 * 
 * @see main() of GUIPreSelector
 */
public class GUIPreSelector extends Applet implements ActionListener {

  /**
   * Only className resolvable by Class.forName works, so it must be a fully qualified class name.
   */
  public static final String SVN_REVISION = "$Revision: 5946 $";
  public static final String SVN_DATE = "$LastChangedDate:: 2011-06-21 18:58:49#$";

  /*
   * Configuration object; could have more parameters form a config file,
   * in the simplest case an array of (String title,int exitvalue) and int
   * number of columns and int borders
   */

  mItem[] items; // ordered list with properties
  JButton[] btns; // allocated buttons
  Frame frm;
  int fontSize = 20;
  String fontName = "Arial";
  String toolTipFile = null;

  Hashtable htToolTips = new Hashtable();

  /**
   * additional layout configuration data
   */
  int columnNumber = 1;
  int horizontalGap = 20;
  int verticalGap = 20;

  public GUIPreSelector(Frame frm) {
    this.frm = frm;
  }

  /**
   * set the item array, after an item array was specified. You can only call
   * setItems() once, otherwise the Button event handling would fail
   */
  void setItems(mItem[] items) {
    this.items = items;
    btns = new JButton[items.length];
    for (int i = 0; i < items.length; i++) {
      btns[i] = new JButton(items[i].text);
      btns[i].addActionListener(this);
      if (items[i].toolTipToken != null) {
        // Tool tips are looked up in htToolTips, so the tool tip file has to be read before
        // setItems; main does this at 247, before 279.
        btns[i].setToolTipText(CommonTest.getToolTipText(htToolTips, items[i].toolTipToken));
      }
    } // for items
  } // setItems

  /**
   * builds the GUI as one panel, using an GridLayout manager just from left to
   * right and built several lines if necessary
   */
  void build() {
    Font f = new Font(fontName, Font.BOLD, fontSize);
    // Rows are the item count divided by columns, rounded up: 7 items in 3 columns gives (7+2)/3 =
    // 3 rows. columnNumber must be at least 1.
    setLayout(new GridLayout((items.length + (columnNumber - 1)) / columnNumber, columnNumber, horizontalGap, verticalGap));
    for (int i = 0; i < items.length; i++) {
      add(btns[i]);
      btns[i].setFont(f);
    } // for items
  } // build

  /**
   * dummy because we are no real Applet
   */
  void refreshFrameContent() {};

  public static void main(String[] args) {
    Rectangle WindowBounds = new Rectangle(1, 1, 640, 500);

    if (args.length < 1) {
      System.out.println(" call java ...GUIPreSelector [options] <buttontext1>:<exitvalue1>[:<tooltiptoken1>] <buttontext2>:<exitvalue2>[:<tooltiptoken1>] ...");
      System.out.println(" options:");
      System.out.println("  -t <title>");
      System.out.println("  -tt <tooltipfile>");
      System.out.println("  -x <xpos>   position of frame");
      System.out.println("  -y <ypos>   position of frame");
      System.out.println("  -w <width>   width of frame");
      System.out.println("  -h <height>   height of frame");
      System.out.println("  -c <num>   number of used columns for buttons");
      System.out.println("  -hg <hgap>   specify the number of pixels for hgap and vgap");
      System.out.println("  -vg vgap     specify the number of pixels for hgap and vgap");
      System.out.println("  -fg <colorvalue>  specify the foreground color in RRGGBB notation");
      System.out.println("  -bg <colorvalue>  specify the background color in RRGGBB notation");
      System.out.println("  -fn <fontname>  specify the fontname ");
      System.out.println("  -fs <size>  specify the size of the font in pixels");

      // Exit status 255 signals a calling error, 0 a closed window, and any other status the value
      // of the pressed button.
      System.exit(255);
    }
    String title = " empty";

    Frame frm;
    frm = new Frame(title);
    URL windowIcon = GUIPreSelector.class.getResource("/beetlejpos.gif");
    if (windowIcon != null) {
      frm.setIconImage(Toolkit.getDefaultToolkit().getImage(windowIcon));
    }

    GUIPreSelector theGUIPane = new GUIPreSelector(frm);
    int i;
    // Options are read only up to the first argument not starting with "-"; i then points at the
    // first button spec, and the loop at 252 continues from there.
    for (i = 0; i < args.length; i++) {
      {
        if (args[i].startsWith("-")) {
          String what = args[i];
          // Every option takes exactly one following value, so a trailing option without value is
          // a calling error.
          if (i + 1 >= args.length) {
            System.out.println("  Calling ERROR: option " + what + " needs an argument");
            System.exit(255);
          }
          i++;
          String val = args[i];
          if (what.equals("-t")) {
            title = val;
          } else if (what.equals("-tt")) {
            theGUIPane.toolTipFile = val;
          } else if (what.equals("-fn")) {
            theGUIPane.fontName = val;
          } else if (what.equals("-fs")) {
            // A value that is not an integer falls back to the default given here, not to the
            // field's initial value.
            theGUIPane.fontSize = string2Int(val, 12);

          } else if (what.equals("-hg")) {
            theGUIPane.horizontalGap = string2Int(val, 10);
          } else if (what.equals("-vg")) {
            theGUIPane.verticalGap = string2Int(val, 10);
          } else if (what.equals("-c")) {
            theGUIPane.columnNumber = Math.max(1, string2Int(val, 1));
          } else if (what.equals("-x")) {
            WindowBounds.x = string2Int(val, 5);
          } else if (what.equals("-y")) {
            WindowBounds.y = string2Int(val, 5);
          } else if (what.equals("-h")) {
            WindowBounds.height = string2Int(val, 5);
          } else if (what.equals("-w")) {
            WindowBounds.width = string2Int(val, 5);
          } else {
            System.out.println("  Calling ERROR: option " + what + " is unknown");
            System.exit(255);
          }
        } else {
          break; // when no option anymore
        }
      } // options

    }

    {
      StringBuffer sb = new StringBuffer();
      String clPath = System.getProperty("java.class.path", "unknown");
      StringTokenizer st = new StringTokenizer(clPath, File.pathSeparator);
      sb.append("\n");
      sb.append("\nJava CLASS path:");
      while (st.hasMoreTokens()) {
        sb.append("\n      " + st.nextToken());
      }
      sb.append("\n");
      System.out.println("SYSTEMINFO:" + sb.toString());
    }
    frm.setTitle(title);

    if (theGUIPane.toolTipFile != null) {
      CommonTest.readToolTipsFile(theGUIPane.htToolTips, theGUIPane.toolTipFile, true);
    }

    Vector l_items = new Vector();
    // Buttons without an exit value count up from the previous one, starting at 64: "A B:10 C"
    // gives 64, 10 and 11. An exit value that is not a number also gets previous plus one.
    int old_exitvalue = 63;
    for (; i < args.length; i++) {
      String s = args[i];
      // Blank arguments create no button and do not advance the exit value count.
      if (s != null && s.trim().length() > 0) {

        // StringTokenizer skips empty fields, so "A::tok" reads "tok" as the exit value; the exit
        // value cannot be left empty to reach the tool tip token.
        StringTokenizer st = new StringTokenizer(s, ":");
        String text = "";
        String s_exitvalue = null;
        String s_tt_token = null;
        int n_exitvalue;

        if (st.hasMoreTokens()) {
          text = st.nextToken();
        }
        if (st.hasMoreTokens()) {
          s_exitvalue = st.nextToken();
        }
        if (st.hasMoreTokens()) {
          s_tt_token = st.nextToken();
        }
        // when no exitvalue, just increment statically
        n_exitvalue = s_exitvalue == null ? old_exitvalue + 1 : string2Int(s_exitvalue, old_exitvalue + 1);
        l_items.add(new mItem(text, n_exitvalue, s_tt_token));
        old_exitvalue = n_exitvalue;
      }
    }
    // Argument order becomes button order, filled left to right, row by row.
    mItem[] arrItems = new mItem[l_items.size()];
    l_items.copyInto(arrItems);
    theGUIPane.setItems(arrItems);
    class MyWindowAdapter extends WindowAdapter {
      Frame frm;
      GUIPreSelector tst;

      public MyWindowAdapter(Frame frm, GUIPreSelector tst) {
        this.frm = frm;
        this.tst = tst;
      }

      public void windowClosing(WindowEvent e) {
        tst.stop();
        frm.dispose();
        // synchonized(with wait()) quits cleanly
        synchronized (frm) {
          // Wakes the main thread waiting on the same frame monitor at 315.
          frm.notify();
        }
        ;

        System.exit(0);

      }
    } // private inner class

    MyWindowAdapter l = new MyWindowAdapter(frm, theGUIPane);
    frm.addWindowListener(l);

    theGUIPane.build();
    theGUIPane.refreshFrameContent();

    frm.add("Center", theGUIPane);
    frm.setBounds(WindowBounds);
    frm.show();
    // wait for termination of GUI
    synchronized (frm) {
      try {
        // The main thread blocks here until the window is closed; a button press ends the process
        // directly with System.exit.
        frm.wait();
      } catch (InterruptedException e) {
        // OK!
      }
    }
    ;
  } // main

  /**
   * Returns defaultValue whenever s is not a parsable int, including null, since Integer.parseInt
   * throws NumberFormatException for both.
   */
  static int string2Int(String s, int defaultValue) {
    try {
      defaultValue = Integer.parseInt(s);
    } catch (NumberFormatException e) {
      // OK: default value will be used as default
    }
    return defaultValue;
  } // string2int

  public void actionPerformed(ActionEvent e) {
    Object src = e.getSource();
    if (!(src instanceof JButton)) {
      // ignore when it is not a JButton
      return;
    }
    JButton button = (JButton) src;
    for (int i = 0; i < btns.length; i++) {
      // Identity comparison maps the button back to its item; btns and items share indices since
      // setItems.
      if (button == btns[i]) {
        System.out.println("exit " + items[i].value);
        System.exit(items[i].value);
      }
    }
  } // actionPerformed()

  /**
   * allocated structure for describing the properties fo each button, a List is
   * sorted by its order:
   * <ul>
   * <li> text: displayed text by the button
   * <li> value: returned when Button is used
   */
  static public class mItem {
    String text;
    String toolTipToken;
    int value;

    public mItem(String _text, int _value, String _toolTipToken) {
      text = _text;
      value = _value;
      toolTipToken = _toolTipToken;
    }
  } // mbutton class

} // GUIPreSelector
