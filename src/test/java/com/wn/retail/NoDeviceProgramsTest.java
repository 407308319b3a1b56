/*
 * Runs programs that need no device, each in a child JVM, and checks their exit codes, printed
 * output or written files. Each test goes through ConsoleRun, whose child JVM runs either the
 * program itself or this class's main. That main starts the program's main on its own thread, then
 * finds the named buttons and presses them in order on the event thread. The program's own
 * System.exit gives the exit code the tests compare; 98 and 99 come from this class instead, when
 * a button never shows or the program never exits.
 */
package com.wn.retail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The programs that need no device, each run in its own JVM as its main runs it. */
class NoDeviceProgramsTest {

  @TempDir
  Path dir;

  /**
   * Child JVM entry: {@code <main class> <button text>... -- <program args>}. Runs the program's
   * main and presses the buttons, in order, as they show; the program's own exit ends the JVM.
   */
  public static void main(String[] a) throws Exception {
    // Everything before "--" is the main class and the button texts, and everything after it goes
    // to the program. Without "--" the index is -1, so no button is pressed and all of a, main
    // class included, goes to the program.
    int sep = Arrays.asList(a).indexOf("--");
    String[] args = Arrays.copyOfRange(a, sep + 1, a.length);
    // The program's main runs on its own thread so that a main that blocks does not stop this
    // thread from pressing buttons.
    new Thread(() -> {
      try {
        Class.forName(a[0]).getMethod("main", String[].class).invoke(null, (Object) args);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }).start();
    for (int i = 1; i < sep; i++) {
      Component c = null;
      // Polls every 100 ms, at most 300 times (about 30 s), over every frame, and keeps the first
      // match it finds.
      for (int t = 0; c == null && t < 300; t++) {
        Thread.sleep(100);
        for (Frame f : Frame.getFrames()) {
          c = c != null ? c : find(f, a[i]);
        }
      }
      if (c == null) {
        System.exit(98);
      }
      final Component button = c;
      // Pressing on the event thread and waiting for the handler keeps the presses in order: a
      // button that only shows after the previous press is searched for once that handler has run.
      EventQueue.invokeAndWait(() -> {
        if (button instanceof AbstractButton) {
          ((AbstractButton) button).doClick();
        } else {
          button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, a[0]));
        }
      });
    }
    // The program should exit by itself; if it has not done so after 30 s, exit code 99 reports
    // that.
    Thread.sleep(30000);
    System.exit(99);
  }

  private static Component find(Container c, String text) {
    for (Component x : c.getComponents()) {
      // A component is tested before its children, so the search is depth first in the order the
      // components were added; Swing buttons match by getText and AWT buttons by getLabel.
      if ((x instanceof AbstractButton && text.equals(((AbstractButton) x).getText())) || (x instanceof Button && text.equals(((Button) x).getLabel()))) {
        return x;
      }
      Component in = x instanceof Container ? find((Container) x, text) : null;
      if (in != null) {
        return in;
      }
    }
    return null;
  }

  static int press(String mainClass, String... buttonsThenArgs) throws Exception {
    List<String> a = new ArrayList<>(List.of(mainClass));
    a.addAll(List.of(buttonsThenArgs));
    // The child's main class is this class, with the program's class as its first argument; with
    // empty stdin and no awaited text, the run lasts until the child JVM exits.
    return ConsoleRun.run("", new String[0], NoDeviceProgramsTest.class.getName(), a.toArray(new String[0])).exitCode;
  }

  @Test
  void preSelectorsExitWithThePressedButtonsCode() throws Exception {
    // The pressed "Scale" button is the one given as "Scale:7", and 7 is the exit code expected.
    assertEquals(7, press("com.wn.retail.awt.GUIPreSelector", "Scale", "--", "-t", "Choose", "Scanner:5", "Scale:7"));
    // a button without a value gets the one after the previous button's
    assertEquals(65, press("com.wn.retail.swing.GUIPreSelector", "Drawer", "--", "Printer", "Drawer"));
  }

  @Test
  void preSelectorWithZeroColumnsStillShowsItsButtons() throws Exception {
    // With "-c 0" the Drawer button must still be found and must give the same 65 as without that
    // option.
    assertEquals(65, press("com.wn.retail.swing.GUIPreSelector", "Drawer", "--", "-c", "0", "Printer", "Drawer"));
  }

  @Test
  void getVersionPrintsManifestAndVersionConstantsOfTheJarsOnTheClassPath() throws Exception {
    // The jar holds a WN_MANIFEST.MF and a copy of ShowJPOSEntries read from target/classes, so
    // that class must be compiled there first.
    File jar = dir.resolve("programs.jar").toFile();
    try (JarOutputStream j = new JarOutputStream(Files.newOutputStream(jar.toPath()))) {
      j.putNextEntry(new JarEntry("META-INF/WN_MANIFEST.MF"));
      j.write("Manifest-Version: 1.0\r\nBuild-Tag: nightly-42\r\n\r\n".getBytes());
      String cls = "com/wn/retail/jpos113base/samples/ShowJPOSEntries.class";
      j.putNextEntry(new JarEntry(cls));
      j.write(Files.readAllBytes(Path.of("target/classes", cls)));
    }
    ConsoleRun r = ConsoleRun.run(null, 1, jar + File.pathSeparator + "target/classes", "", new String[0], "com.wn.retail.jpos113base.WNGetVersion");
    assertEquals(0, r.exitCode);
    assertTrue(r.out.contains("Build-Tag:nightly-42"), r.out);
    assertTrue(r.out.matches("(?s).*ShowJPOSEntries +:SVN_DATE = .*VERSION = \"1.7\".*"), r.out);
  }

  @Test
  void guiTraceSavesTheEditedTraceFileAndStopsOnAMissingOne() throws Exception {
    Path file = dir.resolve("trace.properties");
    Files.write(file, List.of("# profiles = profile1", "profile1.filter.scope=user", "profile1.filter.categories=method",
        "profile1.filter.modules=JCL", "profile1.output.target=stdout", "profile1.output.fields=time",
        "profile1.output.append=false", "# TRACE MODULE NAME\tTRACE MODULE DESCRIPTION", "# JCL config loader", "# DS-Scanner scanner service"));
    // After the three presses, the saved profiles line must have lost its leading "# ", and
    // DCAL-Scanner must be appended to the modules list after ", ".
    assertEquals(0, press("com.wn.retail.jpos113base.samples.GUITrace", "TRACE DISABLED", "DCAL-Scanner", "Save & Exit", "--", file.toString()));
    List<String> saved = Files.readAllLines(file);
    assertEquals("profiles = profile1", saved.get(0));
    assertEquals("profile1.filter.modules=JCL, DCAL-Scanner", saved.get(3));

    // Only "--" follows the main class, so nothing is pressed; a missing trace file must make the
    // program exit with 1.
    assertEquals(1, press("com.wn.retail.jpos113base.samples.GUITrace", "--", dir.resolve("missing.properties").toString()));
  }

  @Test
  void guiTraceKeepsALastLineWithoutLineEndOnSave() throws Exception {
    Path file = dir.resolve("trace.properties");
    // The lines are joined with "\n" and have no final line end, so the last line has none either;
    // after saving it must still be the last line.
    Files.writeString(file, String.join("\n", "profiles = profile1", "profile1.filter.scope=user", "profile1.filter.categories=method",
        "profile1.filter.modules=JCL", "profile1.output.target=stdout", "profile1.output.fields=time",
        "profile1.output.append=false", "# TRACE MODULE NAME\tTRACE MODULE DESCRIPTION", "# JCL config loader", "profile1.output.size=100"));
    assertEquals(0, press("com.wn.retail.jpos113base.samples.GUITrace", "Save & Exit", "--", file.toString()));
    List<String> saved = Files.readAllLines(file);
    assertEquals("profile1.output.size=100", saved.get(saved.size() - 1));
  }
}
