package com.wn.retail.swing;

import com.wn.retail.awt.WeightGridLayoutS;
import com.wn.retail.jpos113base.swingsamples.MessageWriterJpos;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * An instance of this class offers a <code>out</code> field of type {@link MessageWriterJpos}. If
 * messages are printed via <code>out</code> they will appear in the local {@linkplain JList} held
 * as a field.
 * <p>
 * A <code>JWNMessageListBox</code> is a {@linkplain JPanel}, so ir may be added via the
 * <code>add(...)</code> Methods to any other Swing component.
 * <p>
 * Internally it works as follows. A {@linkplain Vector} <code>listData</code> is held as a field. A
 * {@linkplain JList} jListe is also held within the instance. A reference to the JList and the data
 * model <code>listData</code> is passed into the constructor of a {@linkplain MessageWriterJpos}
 * instance.
 */
public class JWNMessageListBox extends JPanel {
  private static final long serialVersionUID = -1414129074915483814L;

  private final JList jListe;

  private Vector listData = new Vector();

  /**
   * The <code>JList</code> is created as follows:
   * <ul>
   * <li>The first available preferred fixed width font is selected out of
   * <ul>
   * <li>"Courier New", "Monospace", "Monospaced"
   * </ul>
   * This font is set to be bold with size 12 for this JList.
   * </ul>
   * 
   */
  public final MessageWriterJpos out;

  public JWNMessageListBox(String deviceCategory) {
    super(new WeightGridLayoutS(1, 1));
    jListe = new JList();

    // out gets this list and vector, so messages written through out land in listData and
    // clearContents empties that same data.
    out = new MessageWriterJpos(jListe, listData, deviceCategory);

    // typical names for fixed width fonts
    {
      List monospacedFontsNames = new ArrayList();

      monospacedFontsNames.add("Courier New");
      monospacedFontsNames.add("Monospace");
      monospacedFontsNames.add("Monospaced");

      // "Courier New" stays chosen when none of the names is installed; Font then maps the unknown
      // family to a default one.
      String chosenFont = (String) monospacedFontsNames.get(0);

      GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();

      // choose the first available font that is in the list of favorite names
      String[] fontNames = ge.getAvailableFontFamilyNames();
      // The first match in the system's font order wins, not the order of the list above.
      for (int i = 0; i < fontNames.length; i++) {
        if (monospacedFontsNames.contains(fontNames[i])) {
          chosenFont = fontNames[i];
          break;
        }
      }

      jListe.setFont(new Font(chosenFont, Font.BOLD, 12));
    }
    add(new JScrollPane(jListe, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED), "x=0 y=0 xs=1 ys=1");
  }

  public void clearContents() {
    listData.removeAllElements();
    // The emptied vector is passed to the list again so the view shows the cleared data.
    jListe.setListData(listData);
  }
}
