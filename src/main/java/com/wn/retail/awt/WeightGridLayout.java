package com.wn.retail.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.StringTokenizer;
import java.util.Vector;

/** The class implements a layout manager for all containers
*  that divide a parent container in a 2-dim weight grid.
*  It supports 3 size-setting types: max, min and preferred size,
*  given by the constraints passed on add(), either as
*  WeightGridConstraints or as a space separated string.
* <p>
*  The used system property is <br>
*  WeightGridLayout.debug { true, false }<br>
*
*  @see Component
*/

public class WeightGridLayout implements LayoutManager2 {
   /**
    * Every child's bounds come only from these grid sizes and its own constraints. The parent's
    * insets are added to each position.
    */
   final static public String SVN_REVISION = "$Revision: 2204 $";
   final static public String SVN_DATE = "$LastChangedDate:: 2010-05-06 14:04:45#$";
   private int columnMax = 0;
   private int rowMax = 0;
   private boolean invalidated = true;
   private static boolean debug = false;
   /**
    * VComponents and VConstraints are parallel: entry i of one belongs to entry i of the other.
    * Every add and removal must touch both at the same index.
    */
   private Vector VComponents = new Vector();
   private Vector VConstraints = new Vector();
   /**
    * Returned unchanged as both the minimum and the maximum layout size, whatever the children
    * need.
    */
   Dimension D = new Dimension(640,480);
/** constructur for this layout manager
* @param columnMax the number of columns on x-axis (>0, recommended)
*                  0 is treated as 1
* @param rowMax the number of rows on y-axis(>0, recommended)
*                  0 is treated as 1
*/
   public WeightGridLayout(int columnMax, int rowMax) {
      // Zero is accepted here; layoutContainer replaces it by 1 in the field the first time it
      // runs.
      this.rowMax = rowMax;
      this.columnMax = columnMax;
   }
   /*class used in VConstraints , the elements
     stored in co-ordination to the elements
     in VComponents */
   public class wConstraints {
      /**
       * MAX fills the spanned cells minus the insets. MIN uses the component's maximum size
       * clipped to the cells. PREFERRED uses the preferred size clipped to the cells and placed by
       * alignType.
       */
      public final static int MAX = 0, MIN=1, PREFERRED=2;

      int x=0, y=0, xsize=1,ysize=1; // logic position and extension
      int sizeType=MAX; //0=max, 1=min, 2=preferred size
      int alignType = 5; /* used for preferred size, like a numeric keypad:
                              7,8,9          top
                              4,5,6          middle
                              1,2,3          bottom
                              1,4,7          left
                              2,5,8          center
                              3,6,9          right  */
      public Insets I = new Insets(1,1,1,1);  /* possible distance to next element 
                                         or parent boundaries in pixels */
      
      public wConstraints(Object o, wConstraints old)
      {
         // A WeightGridConstraints object is taken over field by field; no string parsing happens.
         if (o instanceof WeightGridConstraints) {
            WeightGridConstraints c = (WeightGridConstraints) o;
            x=c.x;
            y=c.y;
            xsize=c.xsize;
            ysize=c.ysize;
            sizeType=c.sizeType;
            alignType=c.alignType;
            I=c.I;
         }
         else if (o instanceof String) {
            if (old!=null) { // step 1 use contraint values of last added
                             // element
            x=old.x;
            y=old.y;
            xsize=old.xsize;
            ysize=old.ysize;
            sizeType=old.sizeType;
            alignType=old.alignType;
            I=old.I;
            }
            
            // step 2 modify or set the space separated values
            StringTokenizer st = new StringTokenizer((String) o," \t");
            // The try encloses the whole token loop, so the first bad token ends parsing. Tokens
            // before it stay applied, tokens after it are ignored.
            try { 
            while (st.hasMoreTokens()) {
               String s = st.nextToken();
               int pos = s.indexOf('=');
               if (pos < 0) throw new Exception("String-Constraint '" + o + "'has wrong format '" + s +"'");
               String name = s.substring(0,pos);
               String value = s.substring(pos+1);
               int nValue = 0;
               try {
                  // A non-numeric value leaves nValue at 0 without a message, so "x0=a" sets x to
                  // 0. "size" compares the raw text instead, so it is not affected.
                  nValue = Integer.parseInt(value,10);
               }
               catch (NumberFormatException e) {
               }
               if (name.equals("x0") ) x=nValue;
               else
               if (name.equals("y0") ) y=nValue;
               else
               if (name.equals("xs") ) xsize=nValue;
               else
               if (name.equals("ys") ) ysize=nValue;
               else
               if (name.equals("size")) {
                  if (value.equals("min"))
                       sizeType = MIN;
                  else
                  if (value.equals("max"))
                       sizeType = MAX;
                  else
                  if (value.equals("pref"))
                       sizeType = PREFERRED;
                  else
                     throw new Exception("String-Constraint '" + o + "'has illegal parametervalue '" + name + "' '"+ value + "' unknown");
               } 
               else               
               if (name.equals("align"))        alignType = nValue;
               else
               if (name.equals("top"))    I.top = nValue;
               else
               if (name.equals("bottom")) I.bottom = nValue;
               else
               if (name.equals("left"))   I.left = nValue;
               else
               if (name.equals("right"))  I.right = nValue;
               else
               if (name.equals("i")) 
                  I.top=I.bottom=I.left=I.right=nValue;
               else {
                  throw new Exception("String-Constraint '" + o +
                  "'has illegal parameter '" + name + "'");
               }
            }  // end for all parameters of the string
            } catch (Exception e){
               e.printStackTrace(System.err);
               System.err.println(this.getClass().getName() + ": Allowed parameters are:"+
                      "'x0=<num> y0=<num> xs=<num> ys=<num> align=0..9  size=max|min|pref top=<num> bottom=<num> left=<num> right=<num> i=<num>");
               System.err.println(this.getClass().getName() + ": defaults are x0=y0=0, xs=ys=1, i=1 , align=5, type=max");
               System.err.println("----");
            }
         } // of String
         else // constraint type unknown
            try { throw new Exception("wrong constraint type given ( String and WeightGridConstraints allowed)!!");}
            catch (Exception e){
               e.printStackTrace(System.err);
            } 
      } // of Constructor
   } // of inner class

/** description see Interface java.awt.LayoutManger2.
*/
   public void addLayoutComponent(Component comp, Object constraints) {

      if (debug) System.out.println("addLayoutComponent(" + comp + ") called.");
      // Appended at the end of both vectors so the indices stay paired.
      VComponents.addElement(comp);
      wConstraints old = null;
      VConstraints.addElement(new wConstraints(constraints, old));
   }
/** description see Interface java.awt.LayoutManger2.
*/
   public Dimension maximumLayoutSize(Container target) {
        
        if (debug) System.out.println("maximumLayoutSize(" + target + ") called.");
        return D;
   }
/** description see Interface java.awt.LayoutManger2.
*/
   public float getLayoutAlignmentX(Container target) {
      // Centered on both axes.
      return (float)0.5;
   } 
/** description see Interface java.awt.LayoutManger2.
*/
   public float getLayoutAlignmentY(Container target) {
      return (float)0.5;
   } 
/** description see Interface java.awt.LayoutManger2.
*/
   public void invalidateLayout(Container target) {
      invalidated = true;
   } 
/** description see Interface java.awt.LayoutManger.
*/
   public void addLayoutComponent(String name, Component comp){
      if (debug) System.out.println("addLayoutComponent(" + comp + ") called.ERROR NOT ALLOWED!!");
   }
/** description see Interface java.awt.LayoutManger.
*/
   public void removeLayoutComponent(Component comp) {
      if (debug) System.out.println("removeLayoutComponent(" + comp + ") called.");
      // Removing the constraint at the same index keeps the pairing. A component that was never
      // added is ignored.
      int i =VComponents.indexOf(comp);
      if (i>=0) {
         VComponents.removeElementAt(i);
         VConstraints.removeElementAt(i);
      }
   }
/** description see Interface java.awt.LayoutManger.
*/
   public Dimension preferredLayoutSize(Container parent) {
      Insets insets =parent.getInsets();
      if (debug) System.out.println("preferredLayoutSize(" + parent + ") called.");
      Dimension Dret = new Dimension(0,0);
      int max = VComponents.size();
      for (int i=0; i<max;i++) {
         wConstraints c = (wConstraints) VConstraints.elementAt(i);
         Component C = (Component) VComponents.elementAt(i);
         Dimension Di = C.getPreferredSize();
         int tmpi = (Di.width + c.I.left + c.I.right) * Math.max(1, columnMax) / Math.max(1, c.xsize);
         if (Dret.width < tmpi) Dret.width = tmpi;
         tmpi = (Di.height + c.I.top + c.I.bottom) * Math.max(1, rowMax) / Math.max(1, c.ysize);
         if (Dret.height < tmpi) Dret.height = tmpi;
      }         
      Dret.width += insets.left + insets.right;
      Dret.height += insets.top + insets.bottom;
      return (Dret);
   }

/** description see Interface java.awt.LayoutManger.
*/
   public Dimension minimumLayoutSize(Container parent) {
        if (debug) System.out.println("minimumLayoutSize(" + parent + ") called.");
        return D;
   }

/** description see Interface java.awt.LayoutManger.
*/
   public void layoutContainer(Container parent) {
      // Cell sizes are kept multiplied by PREC so positions of later cells do not drift by
      // rounding. For example, width 200 with 3 columns gives 66666, and column x=2 starts at 133
      // instead of 2*66=132. PREC times the inner width must fit in an int.
      final int PREC=1000; /* calculated point precision */
      if (debug) System.out.println("layoutContainer(" + parent + ") called.");
      Rectangle R = parent.getBounds();
      Insets insets = parent.getInsets();
      if (debug) System.out.println("layoutContainer: xxxBounds are :" + R + "rowMax=" + rowMax + ", columnMax=" + columnMax);
      int max = VComponents.size();
      // The zero is replaced in the field itself, so the change persists for later layouts.
      if (columnMax==0) columnMax=1; /* make sure we get a valid size */
      int gridCellSizeX = PREC*(R.width-(insets.left+insets.right))/columnMax;
      if (rowMax==0) rowMax=1;
      int gridCellSizeY = PREC*(R.height-(insets.top+insets.bottom))/rowMax;
      for (int i=0; i<max;i++) {
         wConstraints c = (wConstraints) VConstraints.elementAt(i); 
         Component C = (Component) VComponents.elementAt(i);
         // Space inside the spanned cells less the component's insets, at least 0: a negative
         // size (a container laid out before it has a size) stops the peer of a java.awt.List.
         int xmax = Math.max(0, gridCellSizeX*c.xsize/PREC-(c.I.left+c.I.right));
         int ymax = Math.max(0, gridCellSizeY*c.ysize/PREC-(c.I.top+c.I.bottom));
         if (c.sizeType==wConstraints.MAX) { // max size  selected
            C.setBounds(
              gridCellSizeX * c.x/PREC + c.I.left + insets.left,
              gridCellSizeY * c.y/PREC +  c.I.top + insets.top,
              xmax,
              ymax);

         } 
         else if (c.sizeType==wConstraints.MIN) { // min size selected: maximum size limited to the cell
            // Clipped to the cell space and placed at the top-left of the cells; alignType is
            // ignored for MIN.
            Dimension Di = C.getMaximumSize();
            if (Di.height > ymax) Di.height = ymax;
            if (Di.width > xmax) Di.width = xmax;
            C.setBounds(
              gridCellSizeX * c.x/PREC + c.I.left + insets.left,
              gridCellSizeY * c.y/PREC +  c.I.top + insets.top,
              Di.width,
              Di.height);

         }  else {  // preferred size selected
            int xoffs=0,yoffs=0;
            Dimension Di = C.getPreferredSize();
            // A preferred size larger than the cells is clipped and its offset stays 0, so
            // alignment only matters when there is room left.
            if (Di.height > ymax) 
               Di.height=ymax;
            else {
               int dist = ymax - Di.height;
               // Any value outside 4..9, including 0, falls through to bottom alignment.
               if (c.alignType >= 7 && c.alignType <= 9) // upper alignment
                  yoffs=0;
               else
               if (c.alignType >= 4 && c.alignType <= 6) // middle alignment
                  yoffs=dist/2;
               else // lower alignment
                  yoffs=dist;
            }
            if (Di.width > xmax) 
               Di.width=xmax;
            else {
               int dist = xmax - Di.width;
               // Any value not in the left or center sets, including 0, aligns right.
               if (c.alignType == 1 || c.alignType == 4 || c.alignType == 7) // left alignment
                  xoffs=0;
               else
               if (c.alignType == 2 || c.alignType == 5 || c.alignType == 8) // middle alignment
                  xoffs=dist/2;
               else // right alignment
                  xoffs=dist;
            }
            if (debug) System.out.println("layoutContainer: PREFERRED selected for " +
                                          C + "(align=" + c.alignType + "): " +
                                          "xoffs=" + xoffs + ", yoffs=" + yoffs);
            
            C.setBounds(
              gridCellSizeX * c.x/PREC + c.I.left + xoffs + insets.left,
              gridCellSizeY * c.y/PREC +  c.I.top + yoffs + insets.top,
              Di.width,
              Di.height);
         }
      }
   } // layoutContainer
   

  static {
   try {
      // Boolean.getBoolean is true only if the property exists and equals "true", ignoring case.
      // When property access is denied, debug stays false.
      debug = Boolean.getBoolean("WeightGridLayout.debug");
   } catch (SecurityException se) {
      System.out.println("cannot get system property 'WeightGridLayout.debug', running in browser");
   }
  }
 
};
