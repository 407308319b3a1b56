package com.wn.retail.jpos113base.swingsamples;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Starts a swing sample through its main and works its window the way a user does: buttons, tabs,
 * text fields, combo boxes; reads the message list and the stand-in's call log (stdout).
 */
final class SwingPart2Support {

  private static final StringBuffer LOG = new StringBuffer();

  static {
    final PrintStream out = System.out;
    System.setOut(new PrintStream(new OutputStream() {
      public void write(int b) {
        out.write(b);
        LOG.append((char) b);
      }

      public void write(byte[] b, int off, int len) {
        out.write(b, off, len);
        LOG.append(new String(b, off, len));
      }
    }, true));
  }

  private SwingPart2Support() {
  }

  /** Runs main(args) on its own thread and answers the frame it shows. */
  static Frame start(final Class<?> program, final String... args) throws Exception {
    final List<Frame> before = Arrays.asList(Frame.getFrames());
    Thread t = new Thread(() -> {
      try {
        program.getMethod("main", String[].class).invoke(null, (Object) args);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }, program.getSimpleName());
    t.setDaemon(true);
    t.start();
    final Frame[] shown = new Frame[1];
    waitFor(program.getSimpleName() + " window", 30000, () -> {
      for (Frame f : Frame.getFrames()) {
        if (!before.contains(f) && f.isShowing()) {
          shown[0] = f;
          return true;
        }
      }
      return false;
    });
    SwingUtilities.invokeAndWait(() -> { });
    return shown[0];
  }

  static void waitFor(String what, long ms, BooleanSupplier done) throws InterruptedException {
    long end = System.currentTimeMillis() + ms;
    while (!done.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        fail("timed out waiting for " + what);
      }
      Thread.sleep(50);
    }
  }

  static <T> List<T> all(Component c, Class<T> type, List<T> found) {
    if (type.isInstance(c)) {
      found.add(type.cast(c));
    }
    if (c instanceof Container) {
      for (Component child : ((Container) c).getComponents()) {
        all(child, type, found);
      }
    }
    return found;
  }

  /** The first button or check box with this text ("TEST*": the first whose text starts with "TEST"). */
  static AbstractButton button(Component root, String text) {
    for (AbstractButton b : all(root, AbstractButton.class, new ArrayList<AbstractButton>())) {
      String t = b.getText() == null ? "" : b.getText();
      if (text.endsWith("*") ? t.startsWith(text.substring(0, text.length() - 1)) : t.equals(text)) {
        return b;
      }
    }
    throw new AssertionError("no button '" + text + "'");
  }

  /** Clicks the buttons one after the other; each click returns when its action has run. */
  static void click(Component root, String... texts) throws Exception {
    for (String text : texts) {
      final AbstractButton b = button(root, text);
      SwingUtilities.invokeAndWait(() -> b.doClick(0));
    }
  }

  /** Clicks a button whose action opens a modal dialog, without waiting for the action. */
  static void clickLater(Component root, String text) {
    final AbstractButton b = button(root, text);
    SwingUtilities.invokeLater(() -> b.doClick(0));
  }

  /** Selects the tab with this title. */
  static void tab(Component root, final String title) throws Exception {
    for (final JTabbedPane p : all(root, JTabbedPane.class, new ArrayList<JTabbedPane>())) {
      final int i = p.indexOfTab(title);
      if (i >= 0) {
        SwingUtilities.invokeAndWait(() -> p.setSelectedIndex(i));
        return;
      }
    }
    throw new AssertionError("no tab '" + title + "'");
  }

  /** The text field next to the component c in its container (the one before it first). */
  static JTextComponent field(Component c) {
    return near(c, JTextComponent.class);
  }

  /** The text field that follows the label with this text, searched in the container and below. */
  static JTextComponent field(Container panel, String label) {
    return after(panel, label, JTextComponent.class);
  }

  static <T> T after(Container panel, String label, Class<T> type) {
    for (JLabel l : all(panel, JLabel.class, new ArrayList<JLabel>())) {
      if (label.equals(l.getText())) {
        List<Component> parts = Arrays.asList(l.getParent().getComponents());
        for (Component f : parts.subList(parts.indexOf(l) + 1, parts.size())) {
          if (type.isInstance(f)) {
            return type.cast(f);
          }
        }
      }
    }
    throw new AssertionError("no " + type.getSimpleName() + " after label '" + label + "'");
  }

  static <T> T near(Component c, Class<T> type) {
    List<Component> parts = Arrays.asList(c.getParent().getComponents());
    int at = parts.indexOf(c);
    for (int d = 1; d < parts.size(); d++) {
      for (int i : new int[] {at - d, at + d}) {
        if (i >= 0 && i < parts.size() && type.isInstance(parts.get(i))) {
          return type.cast(parts.get(i));
        }
      }
    }
    throw new AssertionError("no " + type.getSimpleName() + " next to " + c);
  }

  static void type(final JTextComponent f, final String text) throws Exception {
    SwingUtilities.invokeAndWait(() -> f.setText(text));
  }

  /** Selects the entry at index i of the combo box c, or of the one next to the component c. */
  static void choose(Component c, final int i) throws Exception {
    final JComboBox<?> box = c instanceof JComboBox ? (JComboBox<?>) c : near(c, JComboBox.class);
    SwingUtilities.invokeAndWait(() -> box.setSelectedIndex(i));
  }

  /** The lines of the window's message lists. */
  static String list(Component root) {
    StringBuilder sb = new StringBuilder();
    for (JList<?> l : all(root, JList.class, new ArrayList<JList>())) {
      ListModel<?> m = l.getModel();
      for (int i = 0; i < m.getSize(); i++) {
        sb.append(m.getElementAt(i)).append('\n');
      }
    }
    return sb.toString();
  }

  /** Waits until the message list shows every text and answers the list. */
  static String waitList(final Component root, final String... texts) throws InterruptedException {
    long end = System.currentTimeMillis() + 20000;
    while (!containsAll(list(root), texts)) {
      if (System.currentTimeMillis() > end) {
        fail(Arrays.toString(texts) + " not in\n" + list(root));
      }
      Thread.sleep(50);
    }
    return list(root);
  }

  /** Where the stand-in's log stands now. */
  static int mark() {
    return LOG.length();
  }

  /** Waits until the stand-in has logged every text since the mark and answers that part of the log. */
  static String waitLog(final int mark, final String... texts) throws InterruptedException {
    waitFor(Arrays.toString(texts) + " in the stand-in log", 20000, () -> containsAll(LOG.substring(mark), texts));
    return LOG.substring(mark);
  }

  private static boolean containsAll(String s, String... texts) {
    for (String t : texts) {
      if (!s.contains(t)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Clicks the simple mode's TEST button and answers the result line of the run: the line before
   * its closing blank line, marked "g " when passed and "E " when failed or aborted.
   */
  static String runSimpleTest(final Component root) throws Exception {
    final int before = list(root).split("\n").length;
    click(root, "TEST*");
    final String[] result = new String[1];
    waitFor("the simple test's result", 60000, () -> {
      String[] l = list(root).split("\n");
      for (int i = before + 1; i < l.length; i++) {
        if (l[i].equals("}  ") && (l[i - 1].startsWith("g ") || l[i - 1].startsWith("E "))) {
          result[0] = l[i - 1];
          return true;
        }
      }
      return false;
    });
    return result[0];
  }
}
