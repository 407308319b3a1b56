package com.wn.retail.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/** The JframePanel is the panel that is similar as JPanel shown on a Dialog.
* 
*
* It also features getMiminumSize() because it provides several possibilities to
* include some title. The title text is designed to build some kind of bar 
* on top edge.
* The title text could be given in any way. Please call setFont() to set the font to
* the title, in that case also the free space is created for the title.<br> 
* In constructor calls three 'free space' width/height are specified: 
* <ul>
* 	<li> for painting some line rectangle  
* 	<li> for painting a title resp. to free some space
* 	<li> for the background(contents)
* 
* </ul>
* It also supports the setting of the layout-manager at creation time.
*/

public class JFramePanel extends JPanel {	
	public static final String SVN_REVISION = "$Revision: 2204 $";
	public static final String SVN_DATE = "$LastChangedDate:: 2010-05-06 14:04:45#$";	

	/**
	 * xins, yinsTop and yinsBottom are the insets reported to the layout; lxins and lyins offset
	 * the border rectangle. IsDynIns and IsDynLIns decide whether CalcDynInsets recomputes them
	 * from the font.
	 */
	private int LineSize=1;
	private int xins=1;
	private int yinsTop=1;
	private int yinsBottom=1;
	private int lxins=1;
	private int lyins=1;
	private String Title="";
	private boolean IsDynIns=false;
	private boolean IsDynLIns=false;	
	private int FontHeight=0;
	public final int LEFT=1;
	public final int RIGHT=2;
	public final int CENTER=3;

	
	/**
	*Sets the title to the frame
	**/
	public void setTitle(String NewTitle)
	{
		Title=NewTitle;
	}

	/**
	*Retrieves the title
	**/
	public String getTitle()
	{
		return Title;
	}
	
	/**
	* Creates a JFrame Panel with below features:<br>
	*  <ul>
	*  <li> Lines painted with a thickness of 1 by default
	*  <li> free space for marked title and line are adapted to actual defaults text size setting
	*  
	*  </ul>
	*/ 
	public JFramePanel()
	{
		IsDynIns=true;		
		IsDynLIns=true;
		CalcDynInsets();
	}
	
	/**
	* Creates a JFrame Panel with below features:<br>
	*  <ul>
	*  <li> Lines painted with a thickness of 1 by default
	*  <li> free space for marked title and line are adapted to actual defaults text size setting
	*  <li> Layout Manager offered by parameter
	*  </ul>
	*/ 
	public JFramePanel(LayoutManager L)
	{
		super(L);
		IsDynIns=true;		
		IsDynLIns=true;
		CalcDynInsets();
	}
	
	/**
	* Creates a JFrame Panel with below features:<br>
	*  <ul>
	*  <li> Default paint lines thickness by second parameter
	*  <li> free space for marked title and line are adapted to actual defaults text size setting
	*  <li> Layout Manager offered by first parameter
	*  </ul>
	*/ 
	public JFramePanel(LayoutManager L,int LineSize)
	{
		super(L);
		this.LineSize=LineSize;
		IsDynIns=true;		
		IsDynLIns=true;
		CalcDynInsets();
	}

	/**
	* Creates a JFrame Panel with below features:<br>
	*  <ul>
	*  <li> Use separate free space parameters for title and border line 
	*  <li> Layout Manager offered by first parameter
	*  </ul>
	*/ 
	public JFramePanel(LayoutManager L,int lxins,int lyins)
	{
		super(L);
		this.lxins=lxins;
		this.lyins=lyins;
		IsDynIns=true;		
		IsDynLIns=false;
		CalcDynInsets();
	}
	
	/**
	* Creates a JFrame Panel with below features:<br>
	*  <ul>
	*  <li> Use separate free space parameters for title and border line 
	*  <li> Layout Manager offered by first parameter
	*  <li> Default paint lines thickness by forth parameter
	*  </ul>
	*/ 

	public JFramePanel(LayoutManager L,int lxins,int lyins,int LineSize)
	{
		super(L);
		this.LineSize=LineSize;		
		this.lxins=lxins;
		this.lyins=lyins;
		IsDynIns=true;		
		IsDynLIns=false;
		CalcDynInsets();
	}
	/**
	* Creates a JFrame Panel with below features:<br>
	*  <ul>
	*  <li> Use absolute parameters for free space top and bottom (title) in y-direction
	*  <li> Use absolut parameter for free space right/left beneath the title
	*  <li> Use separate free space parameters for title and border line 
	*  <li> Layout Manager offered by first parameter
	*  <li> Default paint lines thickness by forth parameter
	*  </ul>
	*/ 
	public JFramePanel(LayoutManager L,int lxins,int lyins,int LineSize,int xins,int yins)
	{
		this(L,lxins,lyins,LineSize,xins,yins,yins,true);
	}
	/**
	* Creates a JFrame Panel with below features:<br>
	*  <ul>
	*  <li> Use absolute parameters for free space top and bottom (title) in y-direction
	*  <li> Use absolut parameter for free space right/left beneath the title
	*  <li> Use separate free space parameters for title and border line 
	*  <li> Layout Manager offered by first parameter
	*  <li> Default paint lines thickness by forth parameter
	*  <li> No automatic calculation
	*  </ul>
	*/ 
	
	public JFramePanel(LayoutManager L,int lxins,int lyins,int LineSize,int xins,int yinsTop,int yinsBottom)
	{
		this(L,lxins,lyins,LineSize,xins,yinsTop,yinsBottom,true);
	}
	
	/**
	 * With both flags cleared, CalcDynInsets here only sets FontHeight and keeps the given insets.
	 */
	private JFramePanel(LayoutManager L,int lxins,int lyins,int LineSize,int xins,int yinsTop,int yinsBottom,boolean DoCalc)
	{
		super(L);
		this.xins=xins;
		this.yinsTop=yinsTop;
		this.yinsBottom=yinsBottom;		
		this.lxins=lxins;
		this.lyins=lyins;
		this.LineSize=LineSize;
		if(DoCalc==true)
			{
				IsDynIns=false;
				IsDynLIns=false;
				CalcDynInsets();
			};
	}

    /**
     * The insets of super, including those of any Border, are replaced entirely by this panel's
     * own values.
     */
    public Insets getInsets()
    {
    	Insets i=super.getInsets();
    	Insets n=(Insets)i.clone();
    	n.top=yinsTop;
    	n.bottom=yinsBottom;
		n.left=xins;
		n.right=xins;
        return n;
    }

	/**
	*Sets the font and recalculates the free space above and beneath the frame 
	**/
	public synchronized void setFont(Font f)
	{
		// Recomputes the insets so the space above the content follows the new font size.
		super.setFont(f);
		CalcDynInsets();		
	}
	
	/**
	 * With font size 12 and LineSize 1: xins 2, yinsTop 14, yinsBottom 2, lxins (2-1)/2 = 0, lyins
	 * 0. A LineSize of 5 gives (2-5)/2 = -1, clamped to 0.
	 */
	private void CalcDynInsets()
	{
		Font f=getFont();
		// 12 is used while no font is set.
		FontHeight=12;
		if(f!=null)
		  	FontHeight=f.getSize();
		
		if(IsDynIns==true)
		{
			xins=2;
			yinsTop=FontHeight+2;
			yinsBottom=2;
		}
		if(IsDynLIns==true)
		{
			lxins=(xins-LineSize)/2;
			if(lxins<0)
				lxins=0;
			lyins=(yinsBottom-LineSize)/2;
			if(lyins<0)
				lyins=0;
		}
	}
	
	/**
	 * Minimum width is at least the title width plus its left offset FontHeight and xins: a 80
	 * pixel title with font size 12 and xins 2 needs 94. Height is taken from super unchanged.
	 */
	public Dimension getMinimumSize()
	{
		if(Title==null)
			return super.getMinimumSize();
		if(Title.length()==0)
			return super.getMinimumSize();
		int TitleLen=0;		
				
		Font f=getFont();
		if(f!=null)
		{	
			FontMetrics fm=getFontMetrics(f);
			TitleLen=fm.stringWidth(Title==null?"":Title);
		}  		
		TitleLen=TitleLen+FontHeight+xins;
		int width=super.getMinimumSize().width;
		if(width<TitleLen)
			width=TitleLen;
			
		int height=super.getMinimumSize().height;
		return new Dimension(width, height); 					
	}

  public Dimension getPreferredSize()
  {
    return getMinimumSize();
  }


  public void paint(Graphics g)
  {
    super.paint(g);
    
    // paint lines
    if(LineSize>0)
    {
      // super.getInsets() is the JComponent version, so the line rectangle uses the border insets,
      // not the title insets from getInsets above.
      Insets i=super.getInsets();
      Dimension d=super.getSize();
      int cwidth,cheight;      
      cwidth=(d.width-i.left-i.right);
      cheight=(d.height-i.top-i.bottom);
      
      int j;        
      for(j=0;j<LineSize;j++)
      {
        // Each pass draws one pixel further inward: width 100, no border, lxins 0, LineSize 2
        // draws at (0,0) width 99, then at (1,1) width 97.
        g.drawRect(lxins+j,lyins+j,cwidth-lxins-1-2*(j),cheight-lyins-1-2*(j));        
      }
    }
    
    if(Title==null)
      return;
    if(Title.length()==0)
      return;
      
    {  
    int TitleLen=0;      
    
    Font f=getFont();
    if(f!=null)
    { 
      FontMetrics fm=g.getFontMetrics(f);
      TitleLen=fm.stringWidth(Title==null?"":Title);
    }
    
    if (FontHeight>0 && TitleLen>0)
    {
      g.setColor(Color.lightGray);
      // The title box starts FontHeight pixels from the left and is FontHeight high; the baseline
      // sits at 90 percent of it, y 18 for size 20.
      g.fillRect(FontHeight,0,TitleLen,FontHeight);
    }
    g.setColor(Color.blue);
    g.drawString(Title,FontHeight,(FontHeight*90)/100);
    } 
  }    
}
