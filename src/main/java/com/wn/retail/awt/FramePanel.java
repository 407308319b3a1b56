package com.wn.retail.awt;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;

/**
* A panel with a frame around all elements of the panel and an optional title
* on the top of the panel
*/

public class FramePanel extends Panel 
{
final static public String SVN_REVISION = "$Revision: 2204 $";
final static public String SVN_DATE     = "$LastChangedDate:: 2010-05-06 14:04:45#$";

    public final int LEFT=1;
    public final int RIGHT=2;
    public final int CENTER=3;

    private int LineSize = 1; // with of the Frame lines !
    private int xins = 1;
    private int yinsTop = 1;
    private int yinsBottom = 1 ;
    private int lxins = 1;
    private int lyins = 1;
    private String Title = "";
    private boolean IsDynIns = false;
    private boolean IsDynLIns= false;
    private int FontHeight = 0;
    
  /** 
   * this  method is used to change the title of the panel
   * using this method does not force the layout manager to calculate new sizes etc.
   * (if the sizes of the panel should be changed as well, an invalidate() must be issuef
   * from the calling method !
   * @param NewTitle the string, which should be set as new title
   */
    public void setTitle(String NewTitle) {Title = NewTitle; };
    public String getTitle() {return Title; };
    
    public FramePanel() {
        super();
        IsDynIns   = true;
        IsDynLIns  = true;
        // The panel has no parent yet, so getFont() normally yields null here and the 12-point
        // fallback applies. That gives xins 2, yinsTop 14 and yinsBottom 2, and with LineSize 1
        // both line insets become (2-1)/2 = 0.
        CalcDynInsets();
        }

 /**
  * an Layout Manager is given as parameter, this method creates
  * a new panel using the default settings
  */
    public FramePanel(LayoutManager L) {
        super(L);
        IsDynIns   = true;
        IsDynLIns   = true;
        CalcDynInsets();
        }
    
    public FramePanel(LayoutManager L,int LineSize) {
        super(L);
        this.LineSize = LineSize;
        IsDynIns   = true;
        IsDynLIns   = true;
        CalcDynInsets();
        }
    
  /**
   * an Layout Manager is given as parameter, the the given values for the line Insets
   * will used set directly
   */
    public FramePanel(LayoutManager L,int lxins,int lyins) {
        super(L);
        this.lxins = lxins;
        this.lyins = lyins;
        IsDynIns   = true;
        IsDynLIns   = false;
        CalcDynInsets();
        }

  /**
   * an Layout Manager is given as parameter, the the given values for the line Insets & LineSize
   * will used set directly
   */
    public FramePanel(LayoutManager L,int lxins,int lyins,int LineSize) {
        super(L);
        this.LineSize = LineSize;
        this.lxins = lxins;
        this.lyins = lyins;
        IsDynIns   = true;
        IsDynLIns   = false;
        CalcDynInsets();
        }

    public FramePanel(LayoutManager L,int lxins,int lyins,int LineSize,int xins,int yins) {
        this (L,lxins,lyins,LineSize,xins,yins,yins,true);
        }
    
  /**
   * an Layout Manager is given as parameter, the the given values for line and panel Insets
   * will used set directly
   */
    public FramePanel(LayoutManager L,int lxins,int lyins,int LineSize,int xins,int yinsTop,int yinsBottom) {
        this (L,lxins,lyins,LineSize,xins,yinsTop,yinsBottom,true);
        }

  /**
   * this is a private constructor to calculate the line and panel sizes
   */
     private FramePanel(LayoutManager L,int lxins,int lyins,int LineSize,int xins,int yinsTop,int yinsBottom,boolean DoCalc) {
        super(L);
        this.xins = xins;
        this.yinsTop = yinsTop;
        this.yinsBottom = yinsBottom;
        this.lxins = lxins;
        this.lyins = lyins;
        this.LineSize = LineSize;
        // With both flags false, CalcDynInsets keeps the given insets and only updates FontHeight,
        // which paint uses to place the title.
        if (DoCalc) {
            IsDynIns   = false;
            IsDynLIns   = false;
            CalcDynInsets();
            }
        }
        
  /**
   * public method, which returns the insets for the panel
   * OBS. This method must be specified public, while the Insets here are calculated
   * int the UpperClass Container and called within several LayoutManagers
   */
     public Insets getInsets() {
         Insets i = super.getInsets();
         // Works on a copy so the container's Insets object is not changed. All four sides are
         // then replaced by this panel's values.
         Insets n = (Insets)i.clone();
         n.top = yinsTop;
         n.bottom = yinsBottom;
         n.left = xins;
         n.right = xins;
         return n;
     }

  /**
   * by setting the new Font, the dynamic insets must be calculated directly
   * to ensure that the title text focus on the desired location
   */
     public synchronized void setFont(Font f) {
          // Insets follow the font only when it is set here or at construction; a font inherited
          // later from a parent does not recalculate them.
          super.setFont(f);
          CalcDynInsets(); // recalculate the insets !
      }

  /**
   * whenever the font height changes or an dynamic inset must be calculated,
   * a new call to this method forces the correct inset values in the panel
   */
 
     private void CalcDynInsets() {
         Font f = getFont();
         FontHeight = 12;
         if (f!=null) FontHeight = f.getSize();
         if (IsDynIns) {
             xins = 2;
             yinsTop = FontHeight+2;
             yinsBottom = 2;
             }
         if (IsDynLIns) {
             // Centres the line band within the inset, and clamps to 0 when the lines are wider
             // than the inset.
             lxins  = (xins - LineSize) / 2;
             if (lxins  <0) lxins = 0;
             lyins  = (yinsBottom - LineSize) / 2;
             if (lyins <0) lyins = 0;
             }
        }
  /**
  * Takes the minimum size of the super class and widens it,
  * if needed, so that the title plus the left and right
  * spacing fits in
  */
     public Dimension getMinimumSize() {
        if (Title == null) return super.getMinimumSize();
        if (Title.length() == 0) return super.getMinimumSize();
        int TitleLen=0;
        Font f = getFont();
        if (f!=null) {
            FontMetrics fm = getFontMetrics(f);
            TitleLen = fm.stringWidth((Title==null)?"":Title);
            }
        TitleLen += FontHeight + xins;

        int width = super.getMinimumSize().width;
        if (width<TitleLen)width=TitleLen;
        int height = super.getMinimumSize().height ;
        return new Dimension(width,height);
     }

  /**
   * because we will use the Minimum Size
   */
     public Dimension getPreferredSize() {
        // The preferred size equals the minimum: at least the title width plus its left offset and the right inset.
        return getMinimumSize();
     }

  /**
   * this method draws the frame lines and then
   * the title, if one is set
   */
     public void paint(Graphics g) {
        super.paint(g);
        
        if ( LineSize > 0) {
            // super.getInsets() bypasses the override in this class, so the frame is sized from
            // the container's own insets rather than from xins and yins.
            Insets i = super.getInsets();
            Dimension d = super.getSize();
            int cwidth  = d.width-i.left-i.right;
            int cheight = d.height-i.top-i.bottom;
            int j;
            // Each pass draws one rectangle a pixel further inside, giving LineSize nested lines.
            // Widths subtract 1 because drawRect spans width+1 pixels. With LineSize 2, lxins 0
            // and cwidth 100, the rectangles start at x 0 and 1 with widths 99 and 97.
            for (j=0; j< LineSize; j++) g.drawRect(lxins+j,lyins+j,cwidth-lxins-1-2*j,cheight-lyins-1-2*j);
            }
     if (Title == null) return;
     if (Title.length() == 0) return;
    
     int TitleLen=0;
     Font f = getFont();
     if (f!=null) {
         FontMetrics fm = g.getFontMetrics(f);
         TitleLen = fm.stringWidth((Title==null)?"":Title);
        }
     if (FontHeight > 0 && TitleLen>0) {
        // Blanks the strip behind the title so the top frame line does not cross the text. The
        // strip starts FontHeight pixels from the left edge, where the title is drawn.
        g.clearRect(FontHeight,0,TitleLen,FontHeight);
        }
     // The baseline sits at 90% of the font height, e.g. 10 pixels for a 12-point font after
     // integer division.
     g.drawString(Title,FontHeight,FontHeight *90/100);
     }

}
