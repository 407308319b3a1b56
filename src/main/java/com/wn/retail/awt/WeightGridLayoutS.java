package com.wn.retail.awt;

import java.awt.Color;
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
*  <br>
*  The constraint string for add(..) consists of space separated
*  assignments name=value. The values are evaluated in the order of the
*  added components.<br>
*  <b>the last used values are kept as constraints for the
*  current call of add()!!!</b><br>(the first call starts with the defaults
*  x=0 y=0 xs=1 ys=1 ia=0 align=5 stretch=max)<br>
*  A "+" (positive) or "-" (negative) sign directly behind a numeric name
*  adds the value to (or subtracts it from) the last used value, e.g. 'x-=1'
*  moves one cell to the left in the grid.<br>
*  examples of string:<br>
*  <pre>
*   "x=0 y=0 xs=1 ys=1 ia=2 stretch=max"
*   "y+=1"           <em>y=y(lastvalue)+1</em>
*  </pre>
*  the following names are used in the contraints string:<br>
*  <ul> <li> x,y : position in the weight grid of the element
*    <li> xs,ys: size of the element in grid cells
*    <li> align=[1..9]: position used with stretch=pref, like a numeric keypad:
*  <pre>
*         7 8 9    top
*         4 5 6    middle
*         1 2 3    bottom
*   1,4,7 left, 2,5,8 center, 3,6,9 right </pre>
*    <li> stretch=[max|min|pref]: size type setting for the component,
*         max fills the grid cells, min uses the maximum size of the component
*         limited to the grid cells, pref uses the preferred size with alignment
*    <li> il,ir,it,ib: insets in pixels between the grid cell borders
*         and the component
*    <li> ia: the same value is set for all insets
*  </ul>
*  <br>
*  The used system property is <br>
*  WeightGridLayout.debug { true, false }<br>
*  
*/

public class WeightGridLayoutS implements LayoutManager2 {
   private int columnMax = 0;
   private int rowMax = 0;
   private boolean invalidated = true;
   private static boolean debug = false;
   
   /**
    * Each entry carries its component together with its own constraints, so no second vector has
    * to stay aligned.
    */
   class clComponents {
      Component C;
      clLocalConstraints c;
      clComponents (Component C, clLocalConstraints c) { this.C=C; this.c=c;};
   }
   private Vector theComponents = new Vector();
   
   /**
    * Returned unchanged as both the minimum and the maximum layout size.
    */
   Dimension D = new Dimension(640,480);

   /**
    * Values of clLocalConstraints.stretch.
    */
   private static final int STRETCH_MAX=0,STRETCH_MIN=1,STRETCH_PREF=2;

   class clLocalConstraints {    
      int stretch=0;
      int align=5;
      /**
       * These are the defaults for the first add: x=y=0, xs=ys=1, all insets 0, align 5, stretch
       * max.
       */
      int x=0,y=0,xs=1,ys=1,ir=0,il=0,it=0,ib=0; // logic position and extension

      protected clLocalConstraints() {};
/** constructor of the local constraints. The constructor evaluates
* the given string constraints; values not given in the string
* are taken from the last (next parameter) local constraints.
* @param s is the string to be evaluated following the space seperated assignements:
*          attr=<value> where attr={x,y,xs,ys,align,stretch,
*                                   ia,ir,il,it,ib}
* @param l the last given local constraints, ConstraintValues used if an attribute
 *       is not tokenized in the actual eval string
 */       
      protected clLocalConstraints(String s, clLocalConstraints l) {
      // Starts as a copy of the previous constraints, so only the named attributes change. All
      // fields are ints, so later edits never reach the previous record.
      if (l != null) {
            x=l.x;
            y=l.y;
            xs=l.xs;
            ys=l.ys;
            il=l.il;
            ir=l.ir;
            it=l.it;
            ib=l.ib;
            align=l.align;
            stretch=l.stretch;
       }
       // A null string yields an exact copy of the previous constraints.
       if (s == null) return;
      StringTokenizer st = new StringTokenizer(s);
      while (st.hasMoreTokens()) {
         String constraintString = st.nextToken().trim();
         // The try is per token: a bad token is reported and skipped, and the remaining tokens are
         // still applied.
         try {
         int pos = constraintString.indexOf('=');
         int sign = 0; // 0 none 1 +, -1 -
         if (pos < 0) {
            throw new Exception("wrong contraint entry, missing '=' sign");
         }
         String sName = constraintString.substring(0,pos);
         String sValue = constraintString.substring(pos+1);
         // A trailing sign turns the assignment into a relative change: "x-=1" gives name "x" and
         // sign -1. A token starting with '=' has an empty name, so charAt fails; this is caught
         // and reported like any bad token.
         if (sName.charAt(sName.length()-1) == '+') // positive sign after the name
         {sign=+1; sName=sName.substring(0,sName.length()-1);} else
         if (sName.charAt(sName.length()-1) == '-') // negative sign after the name
         {sign=-1; sName=sName.substring(0,sName.length()-1);}
         if (debug) System.out.println("WeightGridLayoutS.ctor: '"+sName+"'='"+sValue+"'");
         
         int val = 0;
         // numeric value expected
         if (!sName.equals("stretch")) 
         try { val = Integer.parseInt(sValue,10); }
         catch (NumberFormatException ie) {throw new Exception("wrong number format in constraint entry");}
         
         if (sName.equals("x"))  {
            if (sign == 0) x=val; else x += sign*val;
         } else if (sName.equals("y")) {
            if (sign == 0) y=val; else y += sign*val;
         } else if (sName.equals("xs")) {
            if (sign == 0) xs=val; else xs += sign*val;
         } else if (sName.equals("ys")) {
            if (sign == 0) ys=val; else ys += sign*val;
         } else if (sName.equals("ir")) {
            if (sign == 0) ir=val; else ir += sign*val;
         } else if (sName.equals("il")) {
            if (sign == 0) il=val; else il += sign*val;
         } else if (sName.equals("it")) {
            if (sign == 0) it=val; else it += sign*val;
         } else if (sName.equals("ib")) {
            if (sign == 0) ib=val; else ib += sign*val;
         } else if (sName.equals("ia")) {
            // With a sign each inset moves by the same amount and keeps its own base. For example,
            // it=2 and ib=4 become 3 and 5 after "ia+=1".
            if (sign == 0) ib=val; else ib += sign*val;
            if (sign == 0) it=val; else it += sign*val;
            if (sign == 0) ir=val; else ir += sign*val;
            if (sign == 0) il=val; else il += sign*val;
         } else if (sName.equals("align")) {
            /* a sign is ignored for align */
            align=val;
         } else if (sName.equals("stretch")) {
            if (sValue.equals("max"))
               stretch=STRETCH_MAX;
            else if (sValue.equals("min"))            
               stretch=STRETCH_MIN;
            else if (sValue.equals("pref"))
               stretch=STRETCH_PREF;
            else
               throw new Exception("stretch value unknown; using last value "+stretch);
         } else  
            throw new Exception("unknown constraint entry '"+sName+"'");
         } catch (Exception e) {
            System.out.println(WeightGridLayoutS.class.getName() + ": error : " + e.getMessage() +", \"" + constraintString + "\"!");
            e.printStackTrace(System.out);
         }
      }
   }
};
   /**
    * Base for the first add; after each add it is replaced by the record just created.
    */
   private clLocalConstraints lastConstraints = new clLocalConstraints(); // create default Constraints

 
/** constructor of the layout manager
 * @param columnMax number of columns(x) used for stretching elements
 * @param rowMax number of rows (y) used for stretching elements
 * @see #addLayoutComponent
 * @see #layoutContainer
 * @see #minimumLayoutSize
 * @see #preferredLayoutSize
 */
   public WeightGridLayoutS(int columnMax, int rowMax) {
      // Zero columns or rows are accepted; the cells on that axis then have size 0.
      this.rowMax = rowMax;
      this.columnMax = columnMax;
   }
   

   public void addLayoutComponent(Component comp, Object constraints) {
      if (debug) System.out.println("addLayoutComponent(" + comp + ") called.");
      // The constraint must be a String or null; any other type makes the cast throw out of add().
      // The new record becomes the base for the next add, and removing components does not reset
      // it.
      clLocalConstraints x= new clLocalConstraints((String) constraints, lastConstraints);
      theComponents.addElement(new clComponents(comp,x));
      lastConstraints = x;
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
      try { throw new Exception("addLayoutComponent(name="+name+", component) not allowed: ignored.");
      } catch (Exception e) {
         System.out.println(WeightGridLayoutS.class.getName() + ": " + e.getMessage());
         e.printStackTrace(System.out);
      }
   }
/** description see Interface java.awt.LayoutManger.
*/
   public void removeLayoutComponent(Component comp) {
      if (debug) System.out.println("removeLayoutComponent(" + comp + ") called.");
      // the vector holds clComponents entries, so search by the wrapped component
      int i = -1;
      for (int j=0; j<theComponents.size(); j++) {
         // Components are compared by identity.
         if (((clComponents) theComponents.elementAt(j)).C == comp) { i = j; break; }
      }
      if (i>=0) theComponents.removeElementAt(i);
   }
/** description see Interface java.awt.LayoutManger.
*/
   public Dimension preferredLayoutSize(Container parent) {
      Insets insets =parent.getInsets();
      if (debug) System.out.println("preferredLayoutSize(" + parent + ") called.");
      Dimension Dret = new Dimension(0,0);
      int max = theComponents.size();
      int xpsize100=0,ypsize100=0;
      Component oldCom=null;
      Color oldColor=null;
      for (int i=0; i<max;i++) {
         clComponents c = (clComponents) theComponents.elementAt(i);
         Dimension Di = c.C.getPreferredSize();
         // calculate the required grid cell size * 100 for the component 
         int tmpi = (Di.width + c.c.il + c.c.ir)*100/c.c.xs;
         if (xpsize100 < tmpi) xpsize100 = tmpi;
         tmpi = (Di.height + c.c.it + c.c.ib)*100/c.c.ys;
         if (ypsize100 < tmpi) ypsize100 = tmpi;
      }
      // The largest per-cell need over all components sets the cell size. For example, 2700 with 4
      // columns gives 108 px plus the parent insets. An empty container yields only the parent
      // insets.
      Dret.height = ypsize100*rowMax/100;
      Dret.width  = xpsize100*columnMax/100;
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
      final int PREC=1000; /* calculated point precision */
      if (debug) System.out.println("layoutContainer(" + parent + ") called.");
      Rectangle R = parent.getBounds();
      Insets insets = parent.getInsets();
      if (debug) System.out.println("layoutContainer: Bounds are :" + R + "rowMax=" + rowMax + ", columnMax=" + columnMax);
      int max = theComponents.size();
      /* avoid a division by zero */
      int gridCellSizeX =0 ;
      // Cell sizes are kept multiplied by PREC so positions of later cells do not drift by
      // rounding. PREC times the inner size must fit in an int.
      if (columnMax!=0)
         gridCellSizeX = PREC*(R.width-(insets.left+insets.right))/columnMax;
      int gridCellSizeY = 0;
      if (rowMax!=0)
         gridCellSizeY = PREC*(R.height-(insets.top+insets.bottom))/rowMax;
      for (int i=0; i<max;i++) {
         clComponents c = (clComponents) theComponents.elementAt(i); 
         int xmax = gridCellSizeX*c.c.xs/PREC-(c.c.il+c.c.ir);
         int ymax = gridCellSizeY*c.c.ys/PREC-(c.c.it+c.c.ib);
         if (c.c.stretch==STRETCH_MAX) { // max stretching selected

            c.C.setBounds(
              gridCellSizeX * c.c.x/PREC + c.c.il + insets.left,
              gridCellSizeY * c.c.y/PREC +  c.c.it + insets.top,
              xmax,
              ymax);

         } 
         else if (c.c.stretch==STRETCH_MIN) { // min size selected: maximum size limited to the cell
            // Clipped to the cell space and placed at the top-left of the cells; align is ignored
            // for STRETCH_MIN.
            Dimension Di = c.C.getMaximumSize();
            if (Di.height > ymax) Di.height = ymax;
            if (Di.width > xmax) Di.width = xmax;
            c.C.setBounds(
              gridCellSizeX * c.c.x/PREC + c.c.il + insets.left,
              gridCellSizeY * c.c.y/PREC +  c.c.it + insets.top,
              Di.width,
              Di.height);

         }  else {  // preferred size selected
            int xoffs=0,yoffs=0;
            Dimension Di = c.C.getPreferredSize();
            // A preferred size larger than the cells is clipped and its offset stays 0.
            if (Di.height > ymax) 
               Di.height=ymax;
            else {
               int dist = ymax - Di.height;
               // Any value outside 4..9, including 0, aligns to the bottom. Odd distances round
               // down in the middle case.
               if (c.c.align >= 7 && c.c.align <= 9) // upper alignment
                  yoffs=0;
               else
               if (c.c.align >= 4 && c.c.align <= 6) // middle alignment
                  yoffs=dist/2;
               else // lower alignment
                  yoffs=dist;
            }
            if (Di.width > xmax) 
               Di.width=xmax;
            else {
               int dist = xmax - Di.width;
               // Any value not in the left or center sets, including 0, aligns right.
               if (c.c.align == 1 || c.c.align == 4 || c.c.align == 7) // left alignment
                  xoffs=0;
               else
               if (c.c.align == 2 || c.c.align == 5 || c.c.align == 8) // middle alignment
                  xoffs=dist/2;
               else // right alignment
                  xoffs=dist;
            }
            if (debug) System.out.println("layoutContainer: PREFERRED selected for " +
                                          c.C + "(align=" + c.c.align + "): " +
                                          "xoffs=" + xoffs + ", yoffs=" + yoffs);
            
            c.C.setBounds(
              gridCellSizeX * c.c.x/PREC + c.c.il + xoffs + insets.left,
              gridCellSizeY * c.c.y/PREC +  c.c.it + yoffs + insets.top,
              Di.width,
              Di.height);
         }
      }
   } // layoutContainer
   

  static {
   try {
      // Both layout classes read the same property. When property access is denied, debug stays
      // false.
      debug = Boolean.getBoolean("WeightGridLayout.debug");
   } catch (SecurityException se) {
      System.out.println("cannot get system property 'WeightGridLayout.debug', running in browser");
   }
  }
 
};
