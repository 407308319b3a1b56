/*
 * Runs SequenceTestsCenter on four known devices and one unknown name, then checks the result
 * labels, the printed report and the results file. The configuration file is written into a
 * temporary home, and user.home points there only while the program starts. The file is therefore
 * read at start-up, and other tests keep the real home. The applet case checks that init alone
 * builds the Start button.
 */
package com.wn.retail.jpos113base.swingsamples;

import static com.wn.retail.jpos113base.swingsamples.Gui.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * J43: SequenceTestsCenter runs the sequence tests of the named devices, shows their results, writes
 * them to the results file of samples.properties (in user.home) and prints them on the POSPrinter,
 * every report line ending in a line feed.
 */
class SequenceTestsCenterSwingTest {

  @Test
  void runsShowsWritesAndPrintsTheResults(@TempDir File home) throws Exception {
    File results = new File(home, "results.txt");
    // Backslashes become forward slashes because a properties file treats a backslash as an
    // escape.
    Files.write(new File(home, "samples.properties").toPath(), ("sequencetestscenter.outputfile="
        + results.getPath().replace('\\', '/') + "\nsequencetestscenter.useractionwaittime=1000\n").getBytes());
    String userHome = System.getProperty("user.home");
    System.setProperty("user.home", home.getPath());
    Frame f;
    try {
      f = start(SequenceTestsCenter.class, "WN_FPTR_ND77_COM", "WN_MICR_TH320_USB", "WN_MotionSensor",
          "WN_TH210_U1_COM", "NoSuchDevice");
    } finally {
      System.setProperty("user.home", userHome);
    }
    int log = mark();
    click(f, "Start");
    String l = waitList(f, "All tests finished");
    assertTrue(l.contains("Cannot test NoSuchDevice: Open name not found!!!"), l);
    String expected = "[Test successful, Test successful, Test successful, Test successful, Open name not found!!!]";
    // Polls up to 200 times at 50 ms, about 10 s, for the labels to reach the expected list before
    // asserting.
    for (int t = 0; t < 200 && !expected.equals(status(f)); t++) {
      Thread.sleep(50);
    }
    assertEquals(expected, status(f), () -> all(f, JLabel.class, label -> true).stream().map(JLabel::getText).toList().toString());
    String printed = waitLog(log, "[stand-in WN_TH210_U1_COM] printNormal(2, All tests finished\n)");
    // the report up to its last line feed logged so far: every printNormal but that one is followed by "\n)\n"
    String report = printed.substring(printed.lastIndexOf("transactionPrint(2, 11)"), printed.lastIndexOf("\n)"));
    // For example, three printNormal calls split the report into four parts, giving 3. The first
    // two are followed by the separator, which splits the report into three parts, so both sides
    // equal 3.
    assertEquals(report.split("printNormal\\(2, ", -1).length - 1, report.split("\n\\)\n", -1).length, report);
    // read returns an empty string while the file cannot be read, so the wait keeps polling until
    // the file exists.
    waitFor("the results file", 10000, () -> read(results).contains("All tests finished"));
    String written = read(results);
    assertTrue(written.contains("FiscalPrinter, 'WN_FPTR_ND77_COM'") && written.contains("T021000021T 1234567890O 0101")
        && written.contains("waitForMotion() ok.") && written.contains("All tests finished"), written);
    f.dispose();
  }

  @Test
  void asAnAppletBuildsItsControlsWithoutOpenNames() {
    SequenceTestsCenter applet = new SequenceTestsCenter();
    onEdt(applet::init);
    button(applet, "Start");
  }

  /**
   * Collects the texts of labels that start with Test or Open name, in the order all returns them,
   * skipping null texts. Returns the list's toString, for example [Test successful, Open name not
   * found!!!].
   */
  private static String status(Frame f) {
    List<String> status = new ArrayList<String>();
    for (JLabel label : all(f, JLabel.class, l -> true)) {
      if (label.getText() != null && label.getText().matches("Test .*|Open name.*")) {
        status.add(label.getText());
      }
    }
    return status.toString();
  }

  private static String read(File file) {
    try {
      return new String(Files.readAllBytes(file.toPath()));
    } catch (java.io.IOException e) {
      return "";
    }
  }
}
