package com.wn.retail.jpos113base.swingsamples;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import com.wn.retail.swing.JFramePanel;

/** Test helper: starts a program's main, finds components in its window, clicks on the EDT, waits. */
final class Gui {
  final Frame frame;

  private Gui(Frame frame) {
    this.frame = frame;
  }

  /** Runs main(args) on its own thread and waits for its new frame (title containing titlePart). */
  static Gui start(Consumer<String[]> main, String titlePart, String... args) {
    List<Frame> before = new ArrayList<>();
    for (Frame fr : Frame.getFrames()) {
      if (fr.isShowing()) {
        before.add(fr);
      }
    }
    Thread t = new Thread(() -> main.accept(args), "main " + titlePart);
    t.setDaemon(true);
    t.start();
    return attach(titlePart, before);
  }

  /** Waits for a showing frame (title containing titlePart) that is not one of those given. */
  static Gui attach(String titlePart, List<Frame> not) {
    Frame[] f = new Frame[1];
    waitFor("frame " + titlePart, () -> {
      for (Frame fr : Frame.getFrames()) {
        if (fr.isShowing() && fr.getTitle().contains(titlePart) && !not.contains(fr)) {
          f[0] = fr;
        }
      }
      return f[0] != null;
    });
    return new Gui(f[0]);
  }

  /** Starts main(args) in its own JVM (for programs that never end or exit); output merged. */
  static Process jvm(Class<?> main, String... args) throws java.io.IOException {
    List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
        System.getProperty("java.class.path"), main.getName()));
    cmd.addAll(List.of(args));
    return new ProcessBuilder(cmd).redirectErrorStream(true).start();
  }

  /** Reads the process output until it holds the text n times, then ends the process. */
  static String readUntil(Process p, String text, int n) throws java.io.IOException {
    StringBuilder sb = new StringBuilder();
    java.io.BufferedReader r = new java.io.BufferedReader(new java.io.InputStreamReader(p.getInputStream()));
    long end = System.currentTimeMillis() + 60000;
    try {
      for (String l; (l = r.readLine()) != null && System.currentTimeMillis() < end;) {
        sb.append(l).append('\n');
        if (sb.toString().split(java.util.regex.Pattern.quote(text), -1).length > n) {
          break;
        }
      }
    } finally {
      p.destroy();
    }
    return sb.toString();
  }

  /** Closes the frame as its close box does (programs started with -f do not exit). */
  void close() {
    onEdt(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
    waitFor("frame closed", () -> !frame.isShowing());
  }

  static void waitFor(String what, BooleanSupplier cond) {
    long end = System.currentTimeMillis() + 20000;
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

  static void onEdt(Runnable r) {
    try {
      SwingUtilities.invokeAndWait(r);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  static <T extends Component> List<T> all(Container root, Class<T> type, Predicate<T> p) {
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

  AbstractButton button(String text) {
    return find(AbstractButton.class, b -> b.isEnabled() && text.equals(b.getText()));
  }

  /** Clicks a button by its text; the click runs later on the EDT (it may block there). */
  void click(String text) {
    click(button(text));
  }

  void click(AbstractButton b) {
    SwingUtilities.invokeLater(b::doClick);
    sleep(200);
  }

  void tab(String title) {
    JTabbedPane tp = find(JTabbedPane.class, t -> t.indexOfTab(title) >= 0);
    onEdt(() -> tp.setSelectedIndex(tp.indexOfTab(title)));
  }

  /** The first component of the type inside the titled panel (JFramePanel) of that title. */
  <T extends Component> T in(String panelTitle, Class<T> type) {
    return allIn(panelTitle, type).get(0);
  }

  /** The components of the type inside the titled panel, in the order they were added. */
  <T extends Component> List<T> allIn(String panelTitle, Class<T> type) {
    return all(find(JFramePanel.class, x -> panelTitle.equals(x.getTitle())), type, c -> true);
  }

  void type(JTextComponent field, String text) {
    onEdt(() -> field.setText(text));
  }

  void select(JComboBox<?> box, Object item) {
    onEdt(() -> box.setSelectedItem(item));
  }

  /** All lines of all message lists of the frame. */
  String log() {
    StringBuilder sb = new StringBuilder();
    onEdt(() -> {
      for (JList<?> l : all(frame, JList.class, c -> true)) {
        for (int i = 0; i < l.getModel().getSize(); i++) {
          sb.append(l.getModel().getElementAt(i)).append('\n');
        }
      }
    });
    return sb.toString();
  }

  /** Waits until the message lists show the text. */
  void waitLog(String text) {
    long end = System.currentTimeMillis() + 20000;
    while (!log().contains(text)) {
      if (System.currentTimeMillis() > end) {
        fail("log lacks '" + text + "':\n" + log());
      }
      sleep(100);
    }
  }
}
