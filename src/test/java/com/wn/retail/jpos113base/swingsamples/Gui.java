package com.wn.retail.jpos113base.swingsamples;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import com.wn.retail.swing.JFramePanel;

/**
 * Test helper: starts a program's main, finds components in its window, clicks on the EDT, waits;
 * reads the message lists and the stand-in's call log (stdout).
 */
public final class Gui {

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

  final Frame frame;

  private Gui(Frame frame) {
    this.frame = frame;
  }

  /** Runs main(args) on its own thread and waits for its new frame (title containing titlePart). */
  static Gui start(Consumer<String[]> main, String titlePart, String... args) {
    return start(main, titlePart, 20000, args);
  }

  /** Runs the program's main(args) on its own thread and answers the new frame it shows (waits 30 s). */
  public static Frame start(Class<?> program, String... args) {
    Frame f = start(a -> {
      try {
        program.getMethod("main", String[].class).invoke(null, (Object) a);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }, "", 30000, args).frame;
    onEdt(() -> { });
    return f;
  }

  private static Gui start(Consumer<String[]> main, String titlePart, long ms, String[] args) {
    List<Frame> before = new ArrayList<>();
    for (Frame fr : Frame.getFrames()) {
      if (fr.isShowing()) {
        before.add(fr);
      }
    }
    Thread t = new Thread(() -> main.accept(args), "main " + titlePart);
    t.setDaemon(true);
    t.start();
    return attach(titlePart, before, ms);
  }

  /** Waits for a showing frame (title containing titlePart) that is not one of those given. */
  static Gui attach(String titlePart, List<Frame> not) {
    return attach(titlePart, not, 20000);
  }

  private static Gui attach(String titlePart, List<Frame> not, long ms) {
    Frame[] f = new Frame[1];
    waitFor("frame " + titlePart, ms, () -> {
      for (Frame fr : Frame.getFrames()) {
        if (fr.isShowing() && fr.getTitle().contains(titlePart) && !not.contains(fr)) {
          f[0] = fr;
        }
      }
      return f[0] != null;
    });
    return new Gui(f[0]);
  }

  /** Closes the frame as its close box does (programs started with -f do not exit). */
  void close() {
    onEdt(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
    waitFor("frame closed", () -> !frame.isShowing());
  }

  public static void waitFor(String what, BooleanSupplier cond) {
    waitFor(what, 20000, cond);
  }

  static void waitFor(String what, long ms, BooleanSupplier cond) {
    long end = System.currentTimeMillis() + ms;
    while (!cond.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        fail("timed out waiting for " + what);
      }
      sleep(100);
    }
  }

  static void sleep(long ms) {
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  public static void onEdt(Runnable r) {
    try {
      SwingUtilities.invokeAndWait(r);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public static <T extends Component> List<T> all(Container root, Class<T> type, Predicate<T> p) {
    List<T> found = new ArrayList<>();
    for (Component c : root.getComponents()) {
      if (type.isInstance(c) && p.test(type.cast(c))) {
        found.add(type.cast(c));
      }
      if (c instanceof Container) {
        found.addAll(all((Container) c, type, p));
      }
    }
    return found;
  }

  /** The first showing component (or owned window) of the type that passes p, in the frame and its windows. */
  <T extends Component> T find(Class<T> type, Predicate<T> p) {
    List<T> found = new ArrayList<>();
    waitFor(type.getSimpleName(), () -> {
      found.clear();
      found.addAll(all(frame, type, c -> c.isShowing() && p.test(c)));
      for (Window w : frame.getOwnedWindows()) {
        if (type.isInstance(w) && w.isShowing() && p.test(type.cast(w))) {
          found.add(type.cast(w));
        }
        found.addAll(all(w, type, c -> c.isShowing() && p.test(c)));
      }
      return !found.isEmpty();
    });
    return found.get(0);
  }

  /** Whether the button has this text ("TEST*": a text that starts with "TEST"). */
  private static boolean has(AbstractButton b, String text) {
    String t = b.getText() == null ? "" : b.getText();
    return text.endsWith("*") ? t.startsWith(text.substring(0, text.length() - 1)) : t.equals(text);
  }

  /** The enabled button with this text, once it shows in the frame or its windows. */
  AbstractButton button(String text) {
    return find(AbstractButton.class, b -> b.isEnabled() && has(b, text));
  }

  /** The first button or check box under root with this text. */
  static AbstractButton button(Container root, String text) {
    List<AbstractButton> found = all(root, AbstractButton.class, b -> has(b, text));
    if (found.isEmpty()) {
      throw new AssertionError("no button '" + text + "'");
    }
    return found.get(0);
  }

  /** Clicks a button by its text; the click runs later on the EDT (it may block there). */
  void click(String text) {
    clickLater(button(text));
  }

  /** Clicks the button later on the EDT, without waiting for its action (which may open a modal dialog). */
  static void clickLater(AbstractButton b) {
    SwingUtilities.invokeLater(b::doClick);
    sleep(200);
  }

  /** Clicks the buttons under root one after the other; each click returns when its action has run. */
  public static void click(Container root, String... texts) {
    for (String text : texts) {
      AbstractButton b = button(root, text);
      onEdt(() -> b.doClick(0));
    }
  }

  /** Selects the tab with this title, in the first tabbed pane of the frame that has it. */
  void tab(String title) {
    tab(frame, title);
  }

  static void tab(Container root, String title) {
    List<JTabbedPane> found = all(root, JTabbedPane.class, t -> t.indexOfTab(title) >= 0);
    if (found.isEmpty()) {
      throw new AssertionError("no tab '" + title + "'");
    }
    onEdt(() -> found.get(0).setSelectedIndex(found.get(0).indexOfTab(title)));
  }

  /** The first component of the type inside the titled panel (JFramePanel) of that title. */
  <T extends Component> T in(String panelTitle, Class<T> type) {
    return allIn(panelTitle, type).get(0);
  }

  /** The components of the type inside the titled panel, in the order they were added. */
  <T extends Component> List<T> allIn(String panelTitle, Class<T> type) {
    return all(find(JFramePanel.class, x -> panelTitle.equals(x.getTitle())), type, c -> true);
  }

  static void type(JTextComponent field, String text) {
    onEdt(() -> field.setText(text));
  }

  void select(JComboBox<?> box, Object item) {
    onEdt(() -> box.setSelectedItem(item));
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
    for (JLabel l : all(panel, JLabel.class, x -> label.equals(x.getText()))) {
      List<Component> parts = Arrays.asList(l.getParent().getComponents());
      for (Component f : parts.subList(parts.indexOf(l) + 1, parts.size())) {
        if (type.isInstance(f)) {
          return type.cast(f);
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

  /** Selects the entry at index i of the combo box c, or of the one next to the component c. */
  static void choose(Component c, int i) {
    JComboBox<?> box = c instanceof JComboBox ? (JComboBox<?>) c : near(c, JComboBox.class);
    onEdt(() -> box.setSelectedIndex(i));
  }

  /** All lines of all message lists under root. */
  public static String list(Container root) {
    StringBuilder sb = new StringBuilder();
    onEdt(() -> {
      for (JList<?> l : all(root, JList.class, c -> true)) {
        for (int i = 0; i < l.getModel().getSize(); i++) {
          sb.append(l.getModel().getElementAt(i)).append('\n');
        }
      }
    });
    return sb.toString();
  }

  /** Waits until the frame's message lists show the text. */
  void waitLog(String text) {
    waitList(frame, text);
  }

  /** Waits until the message lists under root show every text and answers their lines. */
  public static String waitList(Container root, String... texts) {
    long end = System.currentTimeMillis() + 20000;
    while (!containsAll(list(root), texts)) {
      if (System.currentTimeMillis() > end) {
        fail(Arrays.toString(texts) + " not in\n" + list(root));
      }
      sleep(100);
    }
    return list(root);
  }

  /** Where the stand-in's log (stdout) stands now. */
  public static int mark() {
    return LOG.length();
  }

  /** Waits until the stand-in has logged every text since the mark and answers that part of the log. */
  public static String waitLog(int mark, String... texts) {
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
  public static String runSimpleTest(Container root) {
    int before = list(root).split("\n").length;
    click(root, "TEST*");
    String[] result = new String[1];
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
