package com.wn.retail.awt;

import java.awt.Insets;

/**
 * This is a helper tool to allow an easily handling of AWT Window
 * grid layouts
 */

public class WeightGridConstraints
{
final static public String SVN_REVISION = "$Revision: 2204 $";
final static public String SVN_DATE     = "$LastChangedDate:: 2010-05-06 14:04:45#$";


  final public static int MAX       = 0; // use NULL Weight size MAX
  final public static int MIN       = 1; // use NULL Weight size MIN
  final public static int PREFERRED = 2; // use NULL Weight size PREFERRED
  
  /** define the type of expanding a component (MIN, MAX) in X */
  public int sizeType   = MAX;
  
  /** define the align type of the base element in a GRID */
  public int alignType  = 5;
  
  public int x    = 0;  // grid position of the component in X
  public int y    = 0;  // grid position of the component in Y
  public int xsize= 1;  // size in grid-elements in X
  public int ysize= 1;  // size in grid-elements in Y
  public Insets I;      // the insets (offsets) of the component

  /** create a new instance as copy of the given one */
   public WeightGridConstraints(WeightGridConstraints o)
  {
    x       = o.x;
    y       = o.y;
    xsize   = o.xsize;
    ysize   = o.ysize;
    sizeType= o.sizeType;
    alignType=o.alignType;
    // Copies the insets into a new object so the two instances never share them. o.I must not be
    // null; every constructor here sets it.
    I       =new Insets(o.I.top,o.I.left,o.I.bottom,o.I.right);    
  }

  /** create a new instance of WeightGridConstraints at the given position */
   public WeightGridConstraints(int x,int y)
  {
    setConstraints(x,y);
  }


  /** create a new instance of WeightGridConstraints with minimal parameter !*/
   public WeightGridConstraints()
  {
    setConstraints(0,0);
  }


  /** create a new instance of WeightGridConstraints with no pading !*/
   public WeightGridConstraints(int x,int y,int xsize,int ysize)
  {
    // Unlike the (x,y) constructor, this one uses zero insets.
    setConstraints(x,y,xsize,ysize);
  }

  /** create a new instance of WeightGridConstraints with the given offsets */
  public WeightGridConstraints(int x,int y,int xsize,int ysize,int xoffset,int yoffset)
  {
    setConstraints(x,y,xsize,ysize,xoffset,yoffset,MAX);
  }

  /** set all required parameter !*/
   public WeightGridConstraints setConstraints(int x,int y,int xsize,int ysize,int xoffset,int yoffset, int sizeType)
  {
    this.x    = x;
    this.y    = y;
    this.xsize= xsize;
    this.ysize= ysize;
    this.sizeType  =  sizeType;
    // Insets take top, left, bottom and right, so yoffset pads top and bottom and xoffset pads
    // left and right.
    I = new Insets(yoffset,xoffset,yoffset,xoffset);
    return this;
  }

  /** set the parameter with no pading !*/
  public WeightGridConstraints setConstraints(int x,int y,int xsize,int ysize)
  {
    setConstraints(x,y,xsize,ysize,0,0,MAX);
    return this;
  }

  /** set the parameter with no pading !*/
  public WeightGridConstraints setConstraints(int x,int y,int xsize,int ysize,int sizeType)
  {
    setConstraints(x,y,xsize,ysize,0,0,sizeType);
    return this;
  }

  /** set the position, keep the size and use an offset of 1 */
   public WeightGridConstraints setConstraints(int x,int y)
  {
    // Keeps the current xsize and ysize but resets sizeType to MAX and the offsets to 1. The
    // no-argument constructor therefore gives a 1x1 cell at 0,0 with 1-pixel insets.
    setConstraints(x,y,xsize,ysize,1,1,MAX);
    return this;
  }

  /** just set all parameter !*/
   public WeightGridConstraints setIndividualConstraints(int x,int y,int xsize,int ysize)
  {
    // Unlike setConstraints, the setIndividualConstraints variants leave sizeType untouched. All
    // of them except the six-argument one also leave the insets untouched.
    this.x      = x;
    this.y      = y;
    this.xsize  = xsize;
    this.ysize  = ysize;
    return this;
  }

  /** just set all parameter !*/
   public WeightGridConstraints setIndividualConstraints(int x,int y,int xsize,int ysize,int sizeType)
  {
    this.x      = x;
    this.y      = y;
    this.xsize  = xsize;
    this.ysize  = ysize;
    this.sizeType = sizeType;
    return this;
  }

  /** just set all parameter, which changes typicaly */
  public WeightGridConstraints setIndividualConstraints(int x,int y)
  {
    this.x      = x;
    this.y      = y;
    return this;
  }
    
  /** just set all parameter, which changes typicaly */
  public WeightGridConstraints setIndividualConstraints(int x,int y,int xsize,int ysize,int xoffset,int yoffset)
  {
    this.x      = x;
    this.y      = y;
    this.xsize  = xsize;
    this.ysize  = ysize;
    I = new Insets(yoffset,xoffset,yoffset,xoffset);
    return this;
  }
 
  @Override
  public String toString() {
    // sizeType, alignType and the insets are not shown.
    return "WeightGridConstraints(x=" + x + ", y=" + y + ", xsize=" + xsize + ",ysize=" + ysize + ")";
 }

}
