package com.wn.retail.jpos113base.samples;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.List;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;

/**
 * An AWT sample started through its main in this JVM (with -f, so that closing its window does not
 * end the JVM): presses buttons and checkboxes on the event thread as a user does and reads the
 * message list.
 */
final class AwtProgram {

  final Window window;
  /** The program's panel (the applet main puts into its frame). */
  final Container app;

  private AwtProgram(Window window, Container app) {
    this.window = window;
    this.app = app;
  }

  /** The same program, its finds kept to that part of it (e.g. one tab). */
  AwtProgram in(Container part) {
    return new AwtProgram(window, part);
  }

  /** Runs main on its own thread and waits for its new window. */
  static AwtProgram start(String title, String mainClass, String... args) {
    java.util.List<Window> before = new ArrayList<>();
    for (Window w : Window.getWindows()) {
      if (w.isShowing()) {
        before.add(w);
      }
    }
    Thread t = new Thread(() -> {
      try {
        Class.forName(mainClass).getMethod("main", String[].class).invoke(null, (Object) args);
      } catch (Exception e) {
        e.printStackTrace();
      }
    });
    t.setDaemon(true);
    t.start();
    return window(title, before);
  }

  /** Waits for a shown window (frame or dialog) whose title has the text. */
  static AwtProgram window(String title) {
    return window(title, Collections.emptyList());
  }

  private static AwtProgram window(String title, java.util.List<Window> not) {
    for (int i = 0; i < 300; i++) {
      for (Window w : Window.getWindows()) {
        String s = w instanceof Frame ? ((Frame) w).getTitle() : w instanceof Dialog ? ((Dialog) w).getTitle() : "";
        if (w.isShowing() && !not.contains(w) && s != null && s.contains(title) && w.getComponentCount() > 0) {
          sync();
          return new AwtProgram(w, w instanceof Frame ? (Container) w.getComponent(0) : w);
        }
      }
      sleep(100);
    }
    throw new AssertionError("no window '" + title + "'");
  }

  /** Presses the button (or Swing check box) with the label and waits for its handler. */
  void press(String label) {
    Component b = find(label);
    on(() -> {
      if (b instanceof AbstractButton) {
        ((AbstractButton) b).doClick();
      } else {
        b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label));
      }
    });
  }

  /** Presses the buttons, and ticks the checkboxes, with these labels in turn; waits for each handler. */
  void pressAll(String... labels) {
    for (String label : labels) {
      if (find(label) instanceof Checkbox) {
        check(label, true);
      } else {
        press(label);
      }
    }
  }

  /** Presses the button without waiting: for a button that opens a modal dialog. */
  void pressLater(String label) {
    Component b = find(label);
    EventQueue.invokeLater(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label)));
  }

  /** Sets the checkbox with the label as a click does. */
  void check(String label, boolean on) {
    Checkbox c = (Checkbox) find(label);
    on(() -> {
      c.setState(on);
      c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, label, on ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
    });
  }

  /** Selects the item in the choice that lists it. */
  void choose(String item) {
    Choice c = (Choice) find(item);
    on(() -> {
      c.select(item);
      c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
    });
  }

  /** Gives the focus to the control with that label or item, as a click does. */
  void focus(String label) {
    Component c = find(label);
    on(c::requestFocus);
    for (int i = 0; i < 50 && !c.isFocusOwner(); i++) {
      sleep(100);
    }
  }

  /** The message list, one line per item. */
  String text() {
    return String.join("\n", find(List.class).getItems());
  }

  /** Waits until the message list holds the text; gives the list. */
  String await(String part) {
    for (int i = 0; i < 100 && !text().contains(part); i++) {
      sleep(100);
    }
    return text();
  }

  /** Waits until the condition holds (e.g. a field an event handler fills); gives it. */
  static boolean until(BooleanSupplier condition) {
    return until(10000, condition);
  }

  /** Waits at most ms milliseconds until the condition holds; gives it. */
  static boolean until(long ms, BooleanSupplier condition) {
    for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end && !condition.getAsBoolean();) {
      sleep(50);
    }
    return condition.getAsBoolean();
  }

  /** The first component of the type that passes the test (depth first). */
  <T extends Component> T find(Class<T> type, Predicate<T> p) {
    T c = search(app, type, p);
    if (c == null) {
      throw new AssertionError("no such " + type.getSimpleName());
    }
    return c;
  }

  /** Closes the window as its close box does; the program closes its device. */
  void close() {
    on(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
  }

  /** The button, checkbox or choice with that label or item, or the Swing button or check box with that text (an HTML text: that has it). */
  Component find(String label) {
    Component c = search(app, Component.class, x -> (x instanceof Button && label.equals(((Button) x).getLabel())) || (x instanceof Checkbox && label.equals(((Checkbox) x).getLabel()))
        || (x instanceof Choice && Arrays.asList(items((Choice) x)).contains(label))
        || (x instanceof AbstractButton && (label.equals(((AbstractButton) x).getText()) || ((AbstractButton) x).getText().startsWith("<html>") && ((AbstractButton) x).getText().contains(label))));
    if (c == null) {
      throw new AssertionError("no component '" + label + "'");
    }
    return c;
  }

  /** The first component of the type (depth first, in the order they were added). */
  <T extends Component> T find(Class<T> type) {
    T c = search(app, type, x -> true);
    if (c == null) {
      throw new AssertionError("no " + type.getSimpleName());
    }
    return c;
  }

  private static <T extends Component> T search(Container c, Class<T> type, Predicate<T> p) {
    for (Component x : c.getComponents()) {
      if (type.isInstance(x) && p.test(type.cast(x))) {
        return type.cast(x);
      }
      T in = x instanceof Container ? search((Container) x, type, p) : null;
      if (in != null) {
        return in;
      }
    }
    return null;
  }

  private static String[] items(Choice c) {
    String[] s = new String[c.getItemCount()];
    for (int i = 0; i < s.length; i++) {
      s[i] = c.getItem(i);
    }
    return s;
  }

  private static void on(Runnable r) {
    try {
      EventQueue.invokeAndWait(r);
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  private static void sync() {
    on(() -> { });
  }

  static void sleep(long ms) {
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
