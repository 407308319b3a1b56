/*
 * Turns command-line arguments into a frame holding a grid of buttons and exits the JVM with the
 * exit value of whichever button is pressed. main reads options first, then one button spec per
 * remaining argument. It hands the resulting items to setItems, lays them out with build, shows
 * the frame and blocks on the frame's monitor. actionPerformed ends the program on a click, and
 * the window adapter ends it with status 0 when the frame is closed.
 */
package com.wn.retail.awt;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;
import java.util.Vector;

/**
* This is an default implementation of an simple GUI Frame, which shows set of buttons
* to be pushed by the users. The buttons are set up from the command line;
* pushing a button exits the program with the exit value of that button.
*/
public class GUIPreSelector extends Applet implements ActionListener
{
final static public String SVN_REVISION = "$Revision: 2204 $";
final static public String SVN_DATE     = "$LastChangedDate:: 2010-05-06 14:04:45#$";


    /**
     * items and btns are parallel arrays: the button at index i shows items[i].text and exits with
     * items[i].value, so setItems must run before build or actionPerformed use them.
     */
    mItem [] items;
    Button[] btns;
    Frame frm;
    int    fontSize   = 20;
    String fontName   = "Arial";
    int columnNumber = 1;
    int horizontalGap =  20;
    int  verticalGap =   20;

    public GUIPreSelector(Frame frm) {
        super();
        this.frm = frm;
         }

    /**
     * Creates one button per item and registers this pane as its listener; the buttons join the
     * container only later, in build.
     */
    void setItems(mItem [] items) 
    {
        this.items = items;
        btns = new Button[items.length];
        for (int i=0; i<items.length; i++) 
        {
            btns[i] = new Button(items[i].text);
            btns[i].addActionListener(this);
        }
    }
    
  /**
   * Build the new Button layout
   */
    void build()
    {
        Font f = new Font(fontName,Font.BOLD,fontSize);
        // Rows use ceiling division so every button gets a cell, e.g. 5 items in 2 columns gives
        // (5+1)/2 = 3 rows; columnNumber must be at least 1, which main ensures for -c.
        setLayout(new GridLayout((items.length+(columnNumber - 1)) / columnNumber,
                columnNumber,horizontalGap,verticalGap));
        for (int i=0; i<items.length; i++) 
        {
            add(btns[i]);
            btns[i].setFont(f);
        }
    }
    
    void refreshFrameContent()
    {
    
    }
    
  /**
   * Parse the command line, create the Frame with the buttons
   * and wait until it is closed
   */
    public static void main(String[] Args) {
        // Default frame bounds, overridden field by field by -x, -y, -w and -h.
        Rectangle WindowBounds = new Rectangle(1,1,640,500);
        if (Args.length<1) 
        {
            System.out.println(" call java ...GUIPreSelector [options] <buttontext1>:<exitvalue1> <buttontext2>:<exitvalue2>");
            System.out.println(" options:");
            System.out.println("  -t <title>");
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
            System.exit(255);
        }
    
      // create a buttonplain
        String title = " empty";
        
        Frame frm = new Frame(title);
        // The icon is set only when the image resource is found on the classpath.
        if (GUIPreSelector.class.getResource("/beetlejpos.gif")!=null)
            frm.setIconImage(Toolkit.getDefaultToolkit().getImage(GUIPreSelector.class.getResource("/beetlejpos.gif")));
        GUIPreSelector theGUIPane = new GUIPreSelector(frm);
        
      // phase 1 (options)
        int i;
        for (i=0; i<Args.length; i++) 
        {
            // The first argument not starting with "-" ends option parsing, and it and everything
            // after it are treated as button specs; each option consumes the next argument as its
            // value.
            if (Args[i].startsWith("-") == false)
                break;
            String what = Args[i];
            if ( i+1 >= Args.length) 
            {
                System.out.println("  Calling ERROR: option " + what + " needs an argument");
                System.exit(255);
            }
            i++;
            String val  = Args[i];
            // Unparsable numbers fall back to the default passed to string2Int, e.g. "-fs abc"
            // gives font size 12.
            if (what.equals("-t"))  title = val; else
            if (what.equals("-fn")) theGUIPane.fontName = val; else
            if (what.equals("-fs")) theGUIPane.fontSize = string2Int(val,12); else
            if (what.equals("-hg")) theGUIPane.horizontalGap = string2Int(val,10); else
            if (what.equals("-vg")) theGUIPane.verticalGap = string2Int(val,10); else
            if (what.equals("-c"))  theGUIPane.columnNumber = Math.max(1, string2Int(val,1)); else
            if (what.equals("-x")) WindowBounds.x = string2Int(val,5); else
            if (what.equals("-y")) WindowBounds.y = string2Int(val,5); else
            if (what.equals("-h")) WindowBounds.height = string2Int(val,5); else
            if (what.equals("-w")) WindowBounds.width = string2Int(val,5); else
            {
                System.out.println("  Calling ERROR: option " + what + " is unknown");
                System.exit(255);
            }
        }
        // The title is applied after the loop because -t may appear anywhere among the options.
        frm.setTitle(title);
      // phase 2 button specifications
        Vector l_items = new Vector();
        // A spec is "text:value"; a missing or unparsable value becomes the previous value plus
        // one, starting at 64. E.g. "A B:10 C" yields exit values 64, 10 and 11.
        int old_exitvalue = 64-1;
        for (; i<Args.length; i++) 
        {
            String s = Args[i];
            // Empty tokens are skipped and only the first two tokens are read, so "a:b:3" gives
            // text "a" and an unparsable value, hence previous plus one.
            StringTokenizer st = new StringTokenizer(s,":");
            String text = "";
            String s_exitvalue = null;
            if (st.hasMoreTokens()) text = st.nextToken();
            if (st.hasMoreTokens()) s_exitvalue = st.nextToken();
            int n_exitvalue = (s_exitvalue == null) ? (old_exitvalue+1) : string2Int(s_exitvalue, old_exitvalue+1);
            l_items.add(new mItem (text, n_exitvalue));
            old_exitvalue = n_exitvalue;
        }
        mItem [] arrItems = new mItem[l_items.size()];
        l_items.copyInto(arrItems);
        theGUIPane.setItems(arrItems);
        
      // phase 3 generate frame ...
        class MyWindowAdapter extends WindowAdapter 
        {
            Frame frm;
            GUIPreSelector tst;

            public MyWindowAdapter(Frame frm,GUIPreSelector tst) 
            {
                this.frm = frm;
                this.tst = tst;
            }

            /**
             * Stops the applet, disposes the frame and wakes the waiting main thread before
             * exiting with status 0.
             */
            public void windowClosing(WindowEvent e) 
            {
                tst.stop();
                frm.dispose();
                
              // notify the main loop to stop here !
                synchronized (frm) 
                {
                    frm.notify();
                }
                
              System.exit(0);
            }
        }
       
        MyWindowAdapter l = new MyWindowAdapter(frm,theGUIPane);
        frm.addWindowListener(l);
        
      // init the applet with the new parameters ..
        theGUIPane.build();
        theGUIPane.refreshFrameContent();
        frm.add("Center",theGUIPane);
        frm.setBounds(WindowBounds);
        frm.show();
        // main holds the frame's monitor and waits here so it does not return; windowClosing's
        // notify on the same object wakes it, and an interrupt simply lets main return.
        synchronized(frm)      //** syncronized zur Steuerung von wait() **
        {
           try 
           {
               frm.wait(); 
           }      
           catch(InterruptedException e) {}
        }
  }
  
  /**
   * convert a String to an int value with no exceptions if the String is
   * not an integer, than use a default value.
   */
    static int string2Int(String s,int default_Val) 
    {
        // The default is replaced only when parsing succeeds; any NumberFormatException leaves it
        // unchanged.
        try {
           default_Val = Integer.parseInt(s);
            }
            catch(NumberFormatException e){
            }
        return default_Val;
    }

  
  /** 
   * implement the ActionListener. If one of the buttons was pressed,
   * print its exit value and exit the program with it.
   * @param e the ActionEvent object
   */
    public void actionPerformed(ActionEvent e)
    {
        // Finds the pressed button by identity in btns and uses its index to pick the matching
        // item's exit value.
        Object src = e.getSource();
        if (src instanceof Button) {
            Button C = (Button)src;
            for (int i=0; i<btns.length; i++) {
                if (C == btns[i]) {
                    System.out.println("exit " + items[i].value);
                    System.exit(items[i].value);
                    }
                }
            }
    }
    
    /**
     * Pairs a button label with the process exit value used when that button is pressed.
     */
    public static class mItem 
    {
         String text;
         int value;

        public mItem(String text,int value) 
        {
            this.text = text;
            this.value = value;
        }
    }
 

}
