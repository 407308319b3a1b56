/*
 * Builds a Swing/AWT panel that runs one sequence test program per JavaPOS open name given on the
 * command line, shows each one's status, and collects their messages in a list. build() resolves
 * each open name through the JavaPOS entry registry into a SequenceTestsCenterJPOSEntry, loading a
 * test class named after the device category, then lays out one status row per entry. Start
 * launches a SwingWorker whose doWorkStart() runs the tests one after another, posting every GUI
 * change through SwingUtilities.invokeLater. Abort sets a shared volatile flag under a lock. When
 * a run ends, the list is appended to a size-rotated log file and, if a POSPrinter entry was
 * found, printed on the receipt station.
 */
package com.wn.retail.jpos113base.swingsamples;

import com.wn.retail.awt.WeightGridLayoutS;
import com.wn.retail.jpos113base.utils.SwingWorker;
import com.wn.retail.swing.JFramePanel;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Properties;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinter;
import jpos.POSPrinterConst;
import jpos.config.JposEntry;
import jpos.config.JposEntryRegistry;
import jpos.loader.JposServiceLoader;
import jpos.loader.JposServiceManager;

/**
 * Swing panel class for running test programs which where defined in JavaPOS manager file.
 */
public class SequenceTestsCenter extends Applet {

  /**
   * SVN revisions ID
   */
  public static final String SVN_REVISION = "$Revision: 6951 $";
  public static final String SVN_DATE = "$LastChangedDate:: 2011-10-31 19:42:08 +0#$";

  /**
   * Creates default sequence tests center panel
   */
  public SequenceTestsCenter() {
    // Leaves FatherFrame null; this is the path taken when the class is created as an applet,
    // since main() always passes its own frame.
    this(null);
  }

  /**
   * Creates sequence tests center panel
   *
   * @param frame The frame on top of which all dialogs should be shown
   */
  public SequenceTestsCenter(Frame frame) {
    // Owner frame handed to the About dialog and to each test program's setupGUI(), and disposed
    // by Exit.
    FatherFrame = frame;
    String filename = "samples.properties";
    try {
      if (debug) {
        System.out.println(this.getClass().getName()
            + ": trying to read '"
            + filename
            + "' as SystemResource.");
      }
      // If the stream is null or load() throws, prgSettings stays empty and every getProperty()
      // below falls back to its default; the exception is swallowed and reported only in debug
      // mode.
      InputStream in = CommonTest.getPropertiesStream(filename);
      if (in != null) {
        if (debug) {
          System.out.println(this.getClass().getName() + ": reading '" + filename);
        }
        prgSettings.load(in);
        in.close();
      }
      else if (debug) {
        System.out.println(this.getClass().getName() + ": could not read '" + filename);
      }
    }
    catch (Exception e) {
      if (debug) {
        System.out.println(this.getClass().getName() + ": could not read '" + filename + "':error:  "
            + e.getMessage());
      }
    }

    // CR is the line end written into both output files, so the files match the platform that ran
    // the tests.
    CR = System.getProperty("line.separator");
    String defaultFilepath;
    // Only an os.name that contains "Linux" gets the absolute default path; every other system
    // gets a path relative to the working directory.
    if (System.getProperty("os.name").indexOf("Linux") >= 0) {
      defaultFilepath = "/var/opt/wn/javapos/sequenceTestsResults.txt";
    }
    else {
      defaultFilepath = "wn/log/sequenceTestsResults.txt";
    }
    // These are static fields written from the instance constructor, because the static
    // writeToErrorFile() and adjustFileLength() read them; the settings of the most recently
    // constructed instance apply to all.
    seqTestDataOutputFile = prgSettings.getProperty("sequencetestscenter.outputfile", defaultFilepath);
    // Sizes are in kilobytes and are passed to adjustFileLength() as its max; the value is trimmed
    // and parsed by string2Int(), so "0x400" also gives 1024 and an unparsable value gives the
    // 1024 default.
    seqTestDataOutputFileMaxSize =
        string2Int(prgSettings.getProperty("sequencetestscenter.outputfilesize", "1024").trim(), 1024);
    seqTestDataOutputFileNum =
        string2Int(prgSettings.getProperty("sequencetestscenter.outputfilenum", "5").trim(), 5);
    // The default error file name has no directory, so it is written in the working directory and
    // adjustFileLength() lists "." for it.
    seqTestErrorOutputFile = prgSettings.getProperty("sequencetestscenter.outputerrorfile", "sequenceTestsErrors.txt");
    seqTestErrorOutputFileMaxSize =
        string2Int(prgSettings.getProperty("sequencetestscenter.outputerrorfilesize", "1024").trim(), 1024);
    seqTestErrorOutputFileNum =
        string2Int(prgSettings.getProperty("sequencetestscenter.outputerrorfilenum", "5").trim(), 5);
    if (debug) {
      System.out.println("SequenceTestsCenter: Output file result = " + seqTestDataOutputFile);
      System.out.println("SequenceTestsCenter: Output file max size = " + seqTestDataOutputFileMaxSize);
      System.out.println("SequenceTestsCenter: Output file number = " + seqTestDataOutputFileNum);
      System.out.println("SequenceTestsCenter: Output error file result = " + seqTestErrorOutputFile);
      System.out.println("SequenceTestsCenter: Output error file max size = " + seqTestErrorOutputFileMaxSize);
      System.out.println("SequenceTestsCenter: Output error file number = " + seqTestErrorOutputFileNum);
    }
  }

  // ============================================================================
  // Data container class for storing explicitly the jpos entries
  class SequenceTestsCenterJPOSEntry {

    /**
     * An empty deviceClass marks an open name that has no registry entry; build(), btnResetDone()
     * and doWorkStart() all test for it to choose the "open name not found" path.
     */
    private String deviceClass = "";
    private String openName = "";
    private String testProgramName = "";
    private String description = "";
    /**
     * Stays null when no test class could be loaded for the device category, which the GUI reports
     * as a test not yet implemented.
     */
    private CommonSequenceTest testProgram = null;

    /**
     * Used only for open names missing from the registry; testProgramName stays empty and
     * testProgram stays null, so doWorkStart() never runs or aborts such an entry.
     */
    SequenceTestsCenterJPOSEntry(String deviceClass, String name) {
      this.deviceClass = deviceClass;
      this.openName = name;
    }

    /**
     * deviceClass here is the translated category name shown in the GUI, not necessarily the raw
     * registry value.
     */
    SequenceTestsCenterJPOSEntry(String deviceClass, String name, String desc, String testName,
        CommonSequenceTest test) {
      this.deviceClass = deviceClass;
      this.openName = name;
      this.description = desc;
      this.testProgramName = testName;
      this.testProgram = test;
    }

    String getName() {
      return openName;
    }

    String getDeviceClass() {
      return deviceClass;
    }

    String getDescription() {
      return description;
    }

    String getTestProgramName() {
      return testProgramName;
    }

    CommonSequenceTest getTestProgram() {
      return testProgram;
    }
  }

  // ============================================================================
  private Frame FatherFrame;
  // ============================================================================
  String geometryString = null;
  static Font fontNormal12 = new Font("Arial", Font.BOLD, 12);
  static Font fontNormal = new Font("Arial", Font.BOLD, 14);
  static Font fontNormalP = new Font("Arial", Font.PLAIN, 14);
  static Font fontExit = new Font("Arial", Font.BOLD, 16);
  static Font fontNotes = new Font("Arial", Font.ITALIC, 12);
  /**
   * Background of the even-numbered status rows, so neighbouring rows are easy to tell apart.
   */
  static Color bgColorEven = new Color(192, 192, 192);

  /**
   * Report file settings; the constructor overwrites them from samples.properties.
   */
  private static String seqTestDataOutputFile = "";
  private static int seqTestDataOutputFileMaxSize = 1024;
  private static int seqTestDataOutputFileNum = 5;

  private static String seqTestErrorOutputFile = "";
  private static int seqTestErrorOutputFileMaxSize = 1024;
  private static int seqTestErrorOutputFileNum = 5;

  private static String CR = "\r\n"; // Line End as returned from System.getProperty("line.separator")

  /**
   * Boolean.getBoolean() is true only when the system property exists and equals "true", ignoring
   * case.
   */
  static boolean debug = Boolean.getBoolean("WNJavaPOS.SequenceTestsCenter.debug");

  JFramePanel panelDown;
  JPanel panelPOSDevice;
  JLabel labelMsgUser;
  /**
   * Parallel arrays indexed like opennames and seqTestsCenterJPOSEntry; index i in each always
   * refers to the same open name.
   */
  JLabel testStatus[], testCategories[], testDescription[];
  JPanel panelTestEntry[];
  JButton buttonStart;
  JButton buttonAbort;
  JButton buttonReset;
  /**
   * Each element is one open name or a comma-separated group of them; it must be filled before
   * build(), since build() sizes every array from it.
   */
  Vector opennames = new Vector();
  /**
   * Printed at the head of each run; replaced by the InetAddress text in the start listener when
   * the lookup succeeds.
   */
  String currentHost = "unknown host";
  String currentDate;
  /** POSPrinter field for printing the result report */
  POSPrinter printer = null;
  /**
   * Set by initSeqTestsCenterJPOSEntry() to the logical name of the last POSPrinter entry seen;
   * while empty, btnPrintDone() writes only the file.
   */
  String printerName = "";

  // Objekte fuer das Messagesystem
  JList jListe;
  /**
   * Renders messages into jListe through model; it also supplies every translated text via
   * getSequenceTestModeText(), which returns an empty string when no translation is found.
   */
  MessageWriter out;
  /**
   * The same model is handed to each test program in setupGUI(), so test output and the center's
   * own lines end up in one list, which btnPrintDone() then saves and prints.
   */
  private final DefaultListModel model = new DefaultListModel();

  //SwingWorker Objekt
  String testProgramNameToStart;
  /**
   * The three current-test fields are written by the worker thread inside syncTestPgm, so the
   * abort listener never sees a half-updated set.
   */
  String openNameToTest;
  CommonSequenceTest testProgramToStart;

  SwingWorker worker;
  /**
   * Lock shared by doWorkStart() and the abort listener around testProgramToStart and
   * workerShouldFinish.
   */
  private Object syncTestPgm = new Object();
  /**
   * Volatile because the abort listener sets it on the event thread while doWorkStart() reads it
   * on the worker thread.
   */
  private volatile boolean workerShouldFinish = false;

  private Properties prgSettings = new Properties();

  /**
   * Stays null when JavaPOS is missing; otherwise it has exactly one entry per opennames element.
   */
  SequenceTestsCenterJPOSEntry seqTestsCenterJPOSEntry[] = null;

  /**
   * Creates the GUI. Builds all components and their connections.
   */
  public void build() {

    // Start is enabled only when both JavaPOS classes can be loaded.
    boolean hasJPOS = jposExists();

    JButton button = null;

    jListe = new JList(model);
    // The writer must exist before the entries are computed, because initSeqTestsCenterJPOSEntry()
    // asks it for translated device class names.
    out = new MessageWriterJpos(jListe, null, "Scanner");
    JSplitPane sppBottom = null;
    /*
     * calculate list of JavaPOS entries
     */
    initSeqTestsCenterJPOSEntry();

    /*
     * Search for supported Fonts.
     */
    Vector MonospacedFontsNames = new Vector();
    // Candidate monospaced families for the message list and the user message label.
    MonospacedFontsNames.add("Courier New");
    MonospacedFontsNames.add("Monospace");
    MonospacedFontsNames.add("Monospaced");

    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();

    String fontNames[] = ge.getAvailableFontFamilyNames();
    String chosenFont = "Courier";
    // The first system family, in the order the environment returns them, that is in the candidate
    // list wins; if none matches, the label and list use "Courier".
    for (int i = 0; i < fontNames.length; i++) {
      if (MonospacedFontsNames.contains(fontNames[i])) {
        chosenFont = fontNames[i];
        break;
      }
    }
    if (debug) {
      System.out.println("SequenceTestsCenter.build(): selected monospaced font for jListe is '" + chosenFont + "'");
    }

    /*
     * Program Layout.
     */
    WeightGridLayoutS wgl = new WeightGridLayoutS(14, 10);
    // Row 0 of this grid holds the buttons and rows 1 to 9 the split panes added at the end.
    this.setLayout(wgl);
    this.setBackground(Color.lightGray);
    this.setFont(fontNormal);
    // Diese Reihe besteht aus den Buttons...
    String text;
    // Each button text is looked up by key and, when the translation is empty, an English default
    // is used; every label below follows the same pattern.
    text = out.getSequenceTestModeText("Common.button.reset");
    if (text.equalsIgnoreCase("")) {
      text = "Reset";
    }
    buttonReset = new JButton(text);
    this.add(buttonReset, "x=0 y=0 xs=2 ys=1");
    buttonReset.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        btnResetDone();
      }
    });

    text = out.getSequenceTestModeText("Common.button.start");
    if (text.equalsIgnoreCase("")) {
      text = "Start";
    }
    buttonStart = new JButton(text);
    buttonStart.setBackground(new Color(128, 128, 255));
    buttonStart.setBorderPainted(true);
    // Without JavaPOS there are no entries to test, so Start stays disabled.
    buttonStart.setEnabled(hasJPOS);
    this.add(buttonStart, "x=2 y=0 xs=4 ys=1");
    buttonStart.addActionListener(startListener);

    text = out.getSequenceTestModeText("Common.button.abort");
    if (text.equalsIgnoreCase("")) {
      text = "Abort";
    }
    buttonAbort = new JButton(text);
    // Abort is enabled only while a run is in progress, by the start listener, and disabled again
    // in finished().
    buttonAbort.setEnabled(false);
    this.add(buttonAbort, "x=6 y=0 xs=2 ys=1");
    buttonAbort.addActionListener(abortListener);

    text = out.getSequenceTestModeText("Common.button.about");
    if (text.equalsIgnoreCase("")) {
      text = "About";
    }
    button = new JButton(text);
    this.add(button, "x=8 y=0 xs=2 ys=1");
    button.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        btnAboutDone();
      }
    });

    text = out.getSequenceTestModeText("Common.button.exit");
    if (text.equalsIgnoreCase("")) {
      text = "Exit";
    }
    button = new JButton(text);
    this.add(button, "x=12 y=0 xs=2 ys=1");
    button.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        btnExitDone();
      }
    });

    // end Buttons.

    panelPOSDevice = new JPanel(new WeightGridLayoutS(1, opennames.size()));
    // All row arrays are sized from opennames, matching the length of seqTestsCenterJPOSEntry.
    JLabel testOpennames[] = new JLabel[opennames.size()];
    testStatus = new JLabel[opennames.size()];
    testCategories = new JLabel[opennames.size()];
    testDescription = new JLabel[opennames.size()];
    panelTestEntry = new JPanel[opennames.size()];

    // First pass: one row panel per open name, holding the open name label in its left three
    // columns.
    for (int i = 0; i < opennames.size(); i++) {
      panelTestEntry[i] = new JPanel(new WeightGridLayoutS(11, 3));
      testOpennames[i] = new JLabel(getHTMLTextForLabelOpenName("" + opennames.get(i)));
      testOpennames[i].setPreferredSize(new Dimension(120, 40));
      testOpennames[i].setMaximumSize(new Dimension(120, 40));
      testOpennames[i].setMinimumSize(new Dimension(120, 40));
      panelTestEntry[i].add(testOpennames[i], "x=0 y=0 xs=3 ys=3");
    }
    // Second pass fills the same rows. An empty device class shows "open name not found", a
    // missing test program shows "not implemented", each with the warning icon, and everything
    // else shows "not started" with the white icon. An icon is set only if its resource is on the
    // classpath.
    for (int i = 0; i < seqTestsCenterJPOSEntry.length; i++) {
      if (!seqTestsCenterJPOSEntry[i].getDeviceClass().equalsIgnoreCase("")) {
        if (seqTestsCenterJPOSEntry[i].getTestProgram() == null) {
          text = out.getSequenceTestModeText("Common.txt.testnotimp");
          if (text.equalsIgnoreCase("")) {
            text = "Test program not yet implemented!!!";
          }
          testStatus[i] = new JLabel(text);
          if (SequenceTestsCenter.class.getResource("/warning.gif") != null) {
            testStatus[i].setIcon(new ImageIcon(SequenceTestsCenter.class.getResource("/warning.gif")));
          }
        }
        else {
          text = out.getSequenceTestModeText("Common.txt.notstarted");
          if (text.equalsIgnoreCase("")) {
            text = "Not started";
          }
          testStatus[i] = new JLabel(text);
          if (SequenceTestsCenter.class.getResource("/white.gif") != null) {
            testStatus[i].setIcon(new ImageIcon(SequenceTestsCenter.class.getResource("/white.gif")));
          }
        }
      }
      else {
        text = out.getSequenceTestModeText("Common.txt.opennamenotfound");
        if (text.equalsIgnoreCase("")) {
          text = "Open name not found!!!";
        }
        testStatus[i] = new JLabel(text);
        if (SequenceTestsCenter.class.getResource("/warning.gif") != null) {
          testStatus[i].setIcon(new ImageIcon(SequenceTestsCenter.class.getResource("/warning.gif")));
        }
      }
      // The category column shows the translated device class text, converted for a label with a
      // limit of 45.
      testCategories[i] = new JLabel(convertTextForLabel(seqTestsCenterJPOSEntry[i].getDeviceClass(), 45));
      testCategories[i].setPreferredSize(new Dimension(30, 40));
      testCategories[i].setMaximumSize(new Dimension(120, 40));
      testCategories[i].setMinimumSize(new Dimension(120, 40));
      panelTestEntry[i].add(testCategories[i], "x=3 y=0 xs=4 ys=2");
      testDescription[i] = new JLabel(seqTestsCenterJPOSEntry[i].getDescription());
      testDescription[i].setFont(fontNotes);
      testDescription[i].setPreferredSize(new Dimension(120, 20));
      testDescription[i].setMaximumSize(new Dimension(120, 40));
      testDescription[i].setMinimumSize(new Dimension(120, 40));
      panelTestEntry[i].add(testDescription[i], "x=3 y=2 xs=4 ys=1");
      testStatus[i].setPreferredSize(new Dimension(120, 60));
      testStatus[i].setMaximumSize(new Dimension(120, 40));
      testStatus[i].setMinimumSize(new Dimension(120, 40));
      panelTestEntry[i].add(testStatus[i], "x=7 y=0 xs=4 ys=3");
      // Rows 0, 2, 4 and so on are made opaque so their grey background actually paints.
      if ((i % 2) == 0) {
        panelTestEntry[i].setOpaque(true);
        panelTestEntry[i].setBackground(bgColorEven);
      }
      // Row i of the device panel holds entry i.
      panelPOSDevice.add(panelTestEntry[i], "y=" + i);
    }
    labelMsgUser = new JLabel();
    labelMsgUser.setFont(new Font(chosenFont, Font.BOLD, 14));
    labelMsgUser.setForeground(Color.RED);
    // The status rows scroll once there are more than fit the minimum height.
    JScrollPane scrollPane = new JScrollPane(panelPOSDevice, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    scrollPane.setMinimumSize(new Dimension(800, 260));
    labelMsgUser.setMinimumSize(new Dimension(800, 40));
    // Status rows above, user message label below, with 80 percent of extra height given to the
    // rows.
    JSplitPane sppTop = new JSplitPane(JSplitPane.VERTICAL_SPLIT, scrollPane, labelMsgUser);
    sppTop.setResizeWeight(0.8);
    sppTop.setOneTouchExpandable(true);
    sppTop.setContinuousLayout(true);
    sppTop.setMinimumSize(new Dimension(800, 350));
    // panelDown holds only the scrollable message list.
    panelDown = new JFramePanel(new WeightGridLayoutS(1, 1), 1, 1, 1, 1, 1, 1);
    jListe.setFont(new Font(chosenFont, Font.BOLD, 12));
    panelDown.add(new JScrollPane(jListe, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED), "");

    // Outer split: status area on top, message list underneath; it fills the grid below the button
    // row.
    sppBottom = new JSplitPane(JSplitPane.VERTICAL_SPLIT, sppTop, panelDown);
    sppBottom.setOneTouchExpandable(true);
    sppBottom.setContinuousLayout(true);

    this.add(sppBottom, "x=0 y=1 xs=14 ys=9");
  }

  /**
   * checks if JavaPOS package exists
   *
   * @return true if JavaPOS package exists, otherwise false
   */
  public boolean jposExists() {
    try {
      // Both classes must resolve; if either is missing, the false result disables Start and
      // leaves the entry array unbuilt.
      Class.forName("jpos.POSPrinter");
      Class.forName("jpos.loader.JposServiceLoader");
      return true;
    }
    catch (ClassNotFoundException e) {
    }
    return false;
  }

  // ============================================================================
  // SequenceTestsCenter event methods
  // ============================================================================

  /**
   * Exit button callback method
   */
  void btnExitDone() {
    if (debug) {
      System.out.println(getCurrentTime() + ": SequenceTestsCenter.btnExitDone() called");
    }
    // Disposes the owner frame and then ends the whole JVM, including any test still running.
    FatherFrame.dispose();
    System.exit(0);
  }

  /**
   * Reset button callback method
   */
  void btnResetDone() {
    if (debug) {
      System.out.println(getCurrentTime() + ": SequenceTestsCenter.btnResetDone() called");
    }
    // Clears the whole message list, including output of the previous run.
    model.removeAllElements();
    // Restores each row's status text and icon using the same three cases as build().
    for (int i = 0; i < seqTestsCenterJPOSEntry.length; i++) {
      if (!seqTestsCenterJPOSEntry[i].getDeviceClass().equalsIgnoreCase("")) {
        if (seqTestsCenterJPOSEntry[i].getTestProgram() == null) {
          String text = out.getSequenceTestModeText("Common.txt.testnotimp");
          if (text.equalsIgnoreCase("")) {
            text = "Test program not yet implemented!!!";
          }
          testStatus[i].setText(text);
          if (SequenceTestsCenter.class.getResource("/warning.gif") != null) {
            testStatus[i].setIcon(new ImageIcon(SequenceTestsCenter.class.getResource("/warning.gif")));
          }
        }
        else {
          // Only this case goes through updateTestStatus(), so it is queued on the event thread
          // instead of being set directly.
          updateTestStatus(i, -2);
        }
      }
      else {
        String text = out.getSequenceTestModeText("Common.txt.opennamenotfound");
        if (text.equalsIgnoreCase("")) {
          text = "Open name not found!!!";
        }
        testStatus[i].setText(text);
        if (SequenceTestsCenter.class.getResource("/warning.gif") != null) {
          testStatus[i].setIcon(new ImageIcon(SequenceTestsCenter.class.getResource("/warning.gif")));
        }
      }
    }
  }

  /**
   * About button callback method
   */
  void btnAboutDone() {
    if (debug) {
      System.out.println(getCurrentTime() + ": SequenceTestsCenter.btnAboutDone() called");
    }
    // CommonTest.msg() reports before and after; showAboutDialog() returns once the dialog is
    // closed.
    CommonTest.msg("loading Aboutwindow in progress...");
    AboutDialog.showAboutDialog(FatherFrame);
    CommonTest.msg("Aboutwindow was successfully closed");
  }

  /**
   * print the jListe content into a file, and also to the cash register printer
   */
  void btnPrintDone() {
    if (debug) {
      System.out.println(getCurrentTime() + ": SequenceTestsCenter.btnPrintDone() called");
    }

    //Print to file
    StringBuffer buffer = new StringBuffer();
    FileWriter filewriter = null;
    // Missing parent directories are created first so the FileWriter below can open the file.
    File f = new File(seqTestDataOutputFile);
    File parentDir = f.getParentFile();
    if (parentDir != null) {
      parentDir.mkdirs();
    }
    // A line of asterisks between blank lines separates this run's report from earlier reports in
    // the same appended file.
    buffer.append(CR + CR
        + "***************************************************************************************************************" + CR + CR);
    // Each list item contributes its text followed by CR, in list order.
    for (int i = 0; i < model.getSize(); i++) {
      MessageWriter.clListItem cell = (MessageWriter.clListItem)model.getElementAt(i);
      buffer.append(cell.getText() + CR);
    }
    try {
      // Rotation runs before the append, so the size limit is checked against the file without
      // this report and the file can grow past max by one report.
      adjustFileLength(seqTestDataOutputFile, seqTestDataOutputFileMaxSize, seqTestDataOutputFileNum);
      filewriter = new FileWriter(seqTestDataOutputFile, true);
      filewriter.write(buffer.toString());
      filewriter.close();
    }
    catch (IOException e) {
      // Closes a writer left open by a failed write, ignoring a second failure.
      try {
        if (filewriter != null) {
          filewriter.close();
        }
      }
      catch (IOException e1) {
      }
      // The stack trace is captured as text so it can be written into the error file with the
      // message.
      StringWriter w = new StringWriter();
      e.printStackTrace(new PrintWriter(w));
      writeToErrorFile("SequenceTestsCenter.btnPrintDone(): Could not write to file '" + seqTestDataOutputFile + "': "
          + e.getMessage() + "\n" + w.toString());
    }

    //Print to device (POSPrinter)
    if (!printerName.equalsIgnoreCase("")) {
      // Device I/O runs on its own thread so the caller, here finished(), returns at once while
      // the printer works.
      Thread t = new Thread() {

        @Override
        public void run() {
          if (debug) {
            System.out.println(getCurrentTime()
                + " SequenceTestsCenter.btnPrintDone(): Will now print the result on '"
                + printerName
                + "'");
          }
          boolean isOpened = false;
          try {
            // A new POSPrinter is created for each report and kept in the printer field.
            printer = new POSPrinter();
            printer.open(printerName);
            // A JavaPOS device left in the closed state after open() counts as not opened, and the
            // else branch below writes the error.
            if (printer.getState() != JposConst.JPOS_S_CLOSED) {
              isOpened = true;
            }
            if (debug) {
              System.out.println(getCurrentTime() + " SequenceTestsCenter.btnPrintDone(): open() ok");
            }
          }
          catch (JposException je) {
            StringWriter w = new StringWriter();
            je.printStackTrace(new PrintWriter(w));
            writeToErrorFile("SequenceTestsCenter.btnPrintDone(): JposException when trying to open POSPrinter with name '"
                + printerName
                + "' for printing tests results: errorCode='"
                + je.getErrorCode()
                + "', errorCodeExtended='"
                + je.getErrorCodeExtended()
                + "', description='"
                + je.getMessage()
                + "'\n"
                + w.toString());
          }
          if (isOpened) {
            try {
              // Claims exclusive access, waiting up to 3000 ms; each step must succeed before the
              // next, and any JposException jumps to the catch.
              printer.claim(3000);
              if (debug) {
                System.out.println(getCurrentTime() + " SequenceTestsCenter.btnPrintDone(): claim() ok");
              }
              printer.setDeviceEnabled(true);
              if (debug) {
                System.out.println(getCurrentTime() + " SequenceTestsCenter.btnPrintDone(): setDeviceEnabled(true) ok");
              }
              // Drops output and buffered data left from earlier use before this report.
              printer.clearOutput();
              if (debug) {
                System.out.println(getCurrentTime() + " SequenceTestsCenter.btnPrintDone(): clearOutput() ok");
              }
              // Synchronous mode makes each print call complete before returning, so a failure
              // surfaces as an exception here.
              printer.setAsyncMode(false);
              if (debug) {
                System.out.println(getCurrentTime() + " SequenceTestsCenter.btnPrintDone(): setAsyncMode(false) ok");
              }
              // Without a receipt station nothing is printed, but the printer is still closed
              // below.
              if (printer.getCapRecPresent()) {
                // Starts a transaction: the lines below are buffered and printed together when the
                // transaction is ended with PTR_TP_NORMAL.
                printer.transactionPrint(POSPrinterConst.PTR_S_RECEIPT, POSPrinterConst.PTR_TP_TRANSACTION);
                if (debug) {
                  System.out.println(getCurrentTime()
                      + " SequenceTestsCenter.btnPrintDone(): start transactionPrint() ok");
                }
                // Each list item becomes one receipt line, its text followed by "\n".
                for (int i = 0; i < model.getSize(); i++) {
                  MessageWriter.clListItem cell = (MessageWriter.clListItem)model.getElementAt(i);
                  int myType = cell.getType();
                  if (myType == 1) {
                    printer.printNormal(POSPrinterConst.PTR_S_RECEIPT, "" + cell.getText() + "\n");
                  }
                  else if (myType == 2) {
                    printer.printNormal(POSPrinterConst.PTR_S_RECEIPT, "" + cell.getText() + "\n");
                  }
                  else if (myType == 3) {
                    printer.printNormal(POSPrinterConst.PTR_S_RECEIPT, "" + cell.getText() + "\n");
                  }
                  else {
                    printer.printNormal(POSPrinterConst.PTR_S_RECEIPT, cell.getText() + "\n");
                  }
                }
                // Five empty lines are fed before the cut.
                for (int linefeedCount = 0; linefeedCount < 5; linefeedCount++) {
                  printer.printNormal(POSPrinterConst.PTR_S_RECEIPT, "\n");
                }
                // cutPaper takes a percentage; 100 asks for a full cut.
                printer.cutPaper(100);
                if (debug) {
                  System.out.println(getCurrentTime() + " SequenceTestsCenter.btnPrintDone(): cutPapter(100) ok");
                }
                printer.transactionPrint(POSPrinterConst.PTR_S_RECEIPT, POSPrinterConst.PTR_TP_NORMAL); // closes the transaction
                if (debug) {
                  System.out.println(getCurrentTime() + " SequenceTestsCenter.btnPrintDone(): end transactionPrint() ok");
                }
              }
              // close() also releases the claim and disables the device.
              printer.close();
              if (debug) {
                System.out.println(getCurrentTime() + " SequenceTestsCenter.btnPrintDone(): close() ok");
              }
            }
            catch (JposException je) {
              StringWriter w = new StringWriter();
              je.printStackTrace(new PrintWriter(w));
              writeToErrorFile("SequenceTestsCenter.btnPrintDone(): JposException when trying to print results: errorCode='"
                  + je.getErrorCode()
                  + "', errorCodeExtende='"
                  + je.getErrorCodeExtended()
                  + "', errorMessage='"
                  + je.getMessage()
                  + "'\n"
                  + w.toString());
              // A close is still tried after a failure so the device is not left claimed; an error
              // from that close is ignored.
              try {
                printer.close();
              }
              catch (JposException e) {
              }
            }
          }
          else {
            // Reached when open() threw or left the device closed; the first case has already
            // logged the exception above.
            writeToErrorFile("SequenceTestsCenter.btnPrintDone(): could not print tests results: POSPrinter with name '"
                + printerName
                + "' is closed");
          }
        }
      };
      t.start();
    }
  }

  // ============================================================================
  private void updateTestStartMsg(final int index, final String openName, final String testName) {

    // Runs later on the event thread, so the label is changed only there.
    Runnable doUpdateTestStartMsg = new Runnable() {

      @Override
      public void run() {
        String text = out.getSequenceTestModeText("Common.txt.testing");
        if (text.equalsIgnoreCase("")) {
          text = "Testing";
        }
        labelMsgUser.setText(getHTMLTextForLabelMsgUser(text + " " + openName));
      }
    };
    SwingUtilities.invokeLater(doUpdateTestStartMsg);
    // Queued from this thread, so it runs before the result of the test it announces.
    updateTestStatus(index, -1);
  }

  // ============================================================================
  private void updateList(final int msgType, final String textToDisplay) {
    // Queues the write on the event thread; items reach the list in the order the calls were
    // queued.
    Runnable doUpdateList = new Runnable() {

      @Override
      public void run() {
        out.write(msgType, textToDisplay);
      }
    };
    SwingUtilities.invokeLater(doUpdateList);
  }

  /**
   * Same as above, using the writer's default message type.
   */
  private void updateList(final String textToDisplay) {
    Runnable doUpdateList = new Runnable() {

      @Override
      public void run() {
        out.write(textToDisplay);
      }
    };
    SwingUtilities.invokeLater(doUpdateList);
  }

  // ============================================================================
  private void updateTestStatus(final int index, final int result) {
    // Result codes: -2 not started, -1 started, 0 success, 1 aborted, 2 failed; any other value
    // shows the error icon with the number prefixed, for example 7 gives "7: Unknown return code
    // of test program".
    Runnable doSetTestStatus = new Runnable() {

      @Override
      public void run() {

        switch (result) {
          case -2: // "not started"
            if (SequenceTestsCenter.class.getResource("/white.gif") != null) {
              testStatus[index].setIcon(new ImageIcon(SequenceTestsCenter.class.getResource("/white.gif")));
            }
            String text = out.getSequenceTestModeText("Common.txt.notstarted");
            if (text.equalsIgnoreCase("")) {
              text = "Not started";
            }
            testStatus[index].setText(text);
            break;
          case -1: // "started"
            if (SequenceTestsCenter.class.getResource("/orange.gif") != null) {
              testStatus[index].setIcon(new ImageIcon(SequenceTestsCenter.class.getResource("/orange.gif")));
            }
            text = out.getSequenceTestModeText("Common.txt.started");
            if (text.equalsIgnoreCase("")) {
              text = "Started...";
            }
            testStatus[index].setText(text);
            // The union of the category and description bounds is scrolled into view so the
            // running row is visible in the status scroll pane.
            Rectangle r = testCategories[index].getBounds();
            r.add(testDescription[index].getBounds());
            testCategories[index].scrollRectToVisible(r);

            break;
          case 0: // "successful"
            if (SequenceTestsCenter.class.getResource("/validate.png") != null) {
              testStatus[index].setIcon(new ImageIcon(SequenceTestsCenter.class.getResource("/validate.png")));
            }
            text = out.getSequenceTestModeText("Common.txt.successful");
            if (text.equalsIgnoreCase("")) {
              text = "Test successful";
            }
            testStatus[index].setText(text);
            break;
          case 1: // "aborted"
            if (SequenceTestsCenter.class.getResource("/aborted.png") != null) {
              testStatus[index].setIcon(new ImageIcon(SequenceTestsCenter.class.getResource("/aborted.png")));
            }
            text = out.getSequenceTestModeText("Common.txt.aborted");
            if (text.equalsIgnoreCase("")) {
              text = "Test aborted";
            }
            testStatus[index].setText(text);
            // An aborted row is scrolled into view through its description label.
            testDescription[index].scrollRectToVisible(testDescription[index].getBounds());
            break;
          case 2: // "not successful"
            if (SequenceTestsCenter.class.getResource("/error.png") != null) {
              testStatus[index].setIcon(new ImageIcon(SequenceTestsCenter.class.getResource("/error.png")));
            }
            text = out.getSequenceTestModeText("Common.txt.failed");
            if (text.equalsIgnoreCase("")) {
              text = "Test failed";
            }
            testStatus[index].setText(text);
            break;
          default: // Error
            if (SequenceTestsCenter.class.getResource("/error.png") != null) {
              testStatus[index].setIcon(new ImageIcon(SequenceTestsCenter.class.getResource("/error.png")));
            }
            text = out.getSequenceTestModeText("Common.txt.unknowncode");
            if (text.equalsIgnoreCase("")) {
              text = "Unknown return code of test program";
            }
            testStatus[index].setText(result + ": " + text);
            break;
        }
        // The user message label is cleared for every result code, including -1.
        labelMsgUser.setText("");
      }
    };
    SwingUtilities.invokeLater(doSetTestStatus);
  }

  // ============================================================================
  private Object doWorkStart() {
    // Runs on the SwingWorker's background thread; all GUI changes from here go through
    // updateList() and updateTestStatus().
    if (debug) {
      System.out.println(getCurrentTime() + ": SequenceTestsCenter.doWorkStart() called");
    }

    try {
      String translatedHostName = out.getSequenceTestModeText("CashRegisterName.name");
      if (translatedHostName.equalsIgnoreCase("")) {
        translatedHostName = "Cash Register's name";
      }
      // Each report starts with the host and the start time taken by the start listener, then a
      // blank line.
      updateList(translatedHostName + ": " + currentHost);

      String translatedDate = out.getSequenceTestModeText("Date.name");
      if (translatedDate.equalsIgnoreCase("")) {
        translatedDate = "Date";
      }
      updateList(translatedDate + ": " + currentDate);
      updateList("");
      for (int i = 0; i < seqTestsCenterJPOSEntry.length; i++) {

        // Once Abort was pressed, every remaining entry with a test program name is marked aborted
        // and nothing more runs; not-found entries, whose name is empty, are skipped.
        if (workerShouldFinish) {
          if (!seqTestsCenterJPOSEntry[i].getTestProgramName().equalsIgnoreCase("")) {
            if (debug) {
              System.out.println(getCurrentTime()
                  + ": SequenceTestsCenter.doWorkStart() workerShouldFinish=true"
                  + " detected and mark entry "
                  + i
                  + " as aborted");
            }
            updateTestStatus(i, 1); // "aborted"
          }
        }
        else {
          // Only an entry that has a device class, a test program name and a loaded test program
          // is run; the other cases add a type 2 "cannot test" line and a separator.
          if (!seqTestsCenterJPOSEntry[i].getDeviceClass().equalsIgnoreCase("")) {
            if (!seqTestsCenterJPOSEntry[i].getTestProgramName().equalsIgnoreCase("")
                && seqTestsCenterJPOSEntry[i].getTestProgram() != null) {
              int waitTime;

              // Interruption is checked before, between and after the setup steps; each check
              // clears the flag and jumps to the catch below.
              if (Thread.interrupted()) {
                throw new InterruptedException();
              }
              // Abort takes the same lock, so it calls abortTest() either on the previous program
              // or on this one once all three fields are set.
              synchronized (syncTestPgm) {
                testProgramNameToStart = seqTestsCenterJPOSEntry[i].getTestProgramName();
                openNameToTest = "" + opennames.get(i);
                testProgramToStart = seqTestsCenterJPOSEntry[i].getTestProgram();
                updateTestStartMsg(i, openNameToTest, testProgramNameToStart);
              }

              if (Thread.interrupted()) {
                throw new InterruptedException();
              }
              // Read with Integer.parseInt, not string2Int, so only a plain decimal is accepted;
              // the value is passed straight to setupGUI().
              waitTime = Integer.parseInt(prgSettings.getProperty("sequencetestscenter.useractionwaittime", "0"));
              // Gives the test program the owner frame, the translated device class, the shared
              // message model, the open name, the user message label and the wait time.
              testProgramToStart.setupGUI(FatherFrame, seqTestsCenterJPOSEntry[i].getDeviceClass(), model,
                  openNameToTest, labelMsgUser,waitTime);
              // The test runs on the program's own worker thread.
              testProgramToStart.startTest(testProgramToStart);
              if (Thread.interrupted()) {
                throw new InterruptedException();
              }
              // Blocks this thread until the test's worker returns its result.
              Object testResult = testProgramToStart.worker.get();

              // The result is parsed from its string form, for example "2" leads to the "Test
              // failed" status.
              updateTestStatus(i, new Integer(testResult.toString()));

              updateList("");
              updateList("========================================");
              updateList("");
            }
            else {
              // Entry found in the registry but no test class could be created for it.
              String text1 = out.getSequenceTestModeText("Common.txt.cannottest");
              if (text1.equalsIgnoreCase("")) {
                text1 = "Cannot test";
              }
              String text2 = out.getSequenceTestModeText("Common.txt.testnotimp");
              if (text2.equalsIgnoreCase("")) {
                text2 = "Test program not yet implemented!!!";
              }
              updateList(2, text1 + " " + seqTestsCenterJPOSEntry[i].getName() + ": " + text2);
              updateList("");
              updateList("========================================");
              updateList("");
            }
          }
          else {
            // Open name, or one part of a comma-separated group, missing from the registry.
            String text1 = out.getSequenceTestModeText("Common.txt.cannottest");
            if (text1.equalsIgnoreCase("")) {
              text1 = "Cannot test";
            }
            String text2 = out.getSequenceTestModeText("Common.txt.opennamenotfound");
            if (text2.equalsIgnoreCase("")) {
              text2 = "Open name not found!!!";
            }
            updateList(2, text1 + " " + seqTestsCenterJPOSEntry[i].getName() + ": " +
                text2);
            updateList("");
            updateList("========================================");
            updateList("");
          }
        }
      }
    }
    catch (java.lang.InterruptedException e) {
      if (debug) {
        System.out.println(getCurrentTime() + ": SequenceTestsCenter.doWorkStart() interruptedException start");
      }
      // Waits, polling every 200 ms, until the current test's thread has stopped, so the returned
      // text never precedes the test's last output.
      while (testProgramToStart.isTestThreadRunning()) {
        try {
          Thread.sleep(200);
        }
        catch (InterruptedException ie) {
        }
      }
      String text1 = out.getSequenceTestModeText("Common.txt.testsinterrupted");
      if (text1.equalsIgnoreCase("")) {
        text1 = "Tests interrupted";
      }
      if (debug) {
        System.out.println(getCurrentTime() + ": SequenceTestsCenter.doWorkStart() interruptedException end");
      }
      return text1;
    }
    // A loop that ended because of Abort reports "interrupted", not "finished".
    if (workerShouldFinish) {
      if (debug) {
        System.out.println(getCurrentTime() + ": SequenceTestsCenter.doWorkStart() cancelled by workerShouldFinish=true");
      }
      String text1 = out.getSequenceTestModeText("Common.txt.testsinterrupted");
      if (text1.equalsIgnoreCase("")) {
        text1 = "Tests interrupted";
      }
      return text1;
    }
    String text1 = out.getSequenceTestModeText("Common.txt.testsfinished");
    if (text1.equalsIgnoreCase("")) {
      text1 = "All tests finished";
    }
    if (debug) {
      System.out.println(getCurrentTime() + ": SequenceTestsCenter.doWorkStart() finished");
    }
    return text1;
  }

  // ============================================================================
  private ActionListener startListener = new ActionListener() {

    @Override
    public void actionPerformed(ActionEvent e) {
      if (debug) {
        System.out.println(getCurrentTime()
            + ": SequenceTestsCenter.startListener.actionPerformed() called");
      }
      // Clears a flag left set by a previous aborted run before the worker reads it.
      workerShouldFinish = false;
      buttonStart.setEnabled(false);
      String text = out.getSequenceTestModeText("Common.button.running");
      if (text.equalsIgnoreCase("")) {
        text = "Tests are running...";
      }
      buttonStart.setText(text);
      buttonAbort.setEnabled(true);
      buttonReset.setEnabled(false);

      // Resets statuses and empties the message list, so the report of this run holds only its own
      // lines.
      btnResetDone();

      try {
        // InetAddress.toString() gives "hostname/address"; if the lookup fails, the previous value
        // is kept.
        currentHost = "" + InetAddress.getLocalHost();
      }
      catch (UnknownHostException uhe) {
      }
      Calendar cal = Calendar.getInstance();
      // Start time in "yyyy-MM-dd HH:mm:ss", printed in the report header.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      currentDate = sdf.format(cal.getTime());

      // construct() runs doWorkStart() in the background; finished() restores the buttons and
      // handles its returned message.
      worker = new SwingWorker() {

        @Override
        public Object construct() {
          return doWorkStart();
        }

        @Override
        public void finished() {
          buttonStart.setEnabled(true);
          buttonAbort.setEnabled(false);
          buttonReset.setEnabled(true);
          String text = out.getSequenceTestModeText("Common.button.start");
          if (text.equalsIgnoreCase("")) {
            text = "Start";
          }
          buttonStart.setText(text);
          // The final message from doWorkStart() is shown in the label and added to the list as
          // type 1 before the report is saved.
          labelMsgUser.setText(getHTMLTextForLabelMsgUser(get().toString()));

          out.write(1, get().toString());
          // Saving and printing happen after every run, whether it finished or was aborted.
          btnPrintDone();
        }
      };
      worker.start();
    }
  };

  private ActionListener abortListener = new ActionListener() {

    @Override
    public void actionPerformed(ActionEvent e) {
      if (debug) {
        System.out.println(getCurrentTime()
            + ": SequenceTestsCenter.abortListener.actionPerformed() called");
      }
      // Disabled at once so the abort cannot be triggered twice while aborting.
      buttonAbort.setEnabled(false);
      String text = out.getSequenceTestModeText("Common.button.aborting");
      if (text.equalsIgnoreCase("")) {
        text = "Aborting tests...";
      }
      buttonAbort.setText(text);
      // Under the lock the current test is asked to abort and the flag is set together, so
      // doWorkStart() cannot start the next test between the two steps.
      synchronized (syncTestPgm) {
        if (testProgramToStart != null) {
          testProgramToStart.abortTest();
        }
        workerShouldFinish = true;
      }
      buttonAbort.setEnabled(false);
      text = out.getSequenceTestModeText("Common.button.abort");
      if (text.equalsIgnoreCase("")) {
        text = "Abort";
      }
      buttonAbort.setText(text);
      if (debug) {
        System.out.println(getCurrentTime()
            + ": SequenceTestsCenter.abortListener.actionPerformed() finished");
      }
    }
  };

  /**
   * method which returns the test program's name. It tries to create the
   * test program's name like this:
   * getDeviceClass() -JPOS "Spec" + "SequenceTest"
   * */
  public String getTestProgramName(String deviceCat) {
    // For example "POSPrinter" gives
    // "com.wn.retail.jpos113base.swingsamples.POSPrinterSequenceTest".
    return SequenceTestsCenter.class.getPackage().getName() + "." + deviceCat + "SequenceTest";
  }

  /**
   * method which tries to create instance of the class which test the current OPos device
   * */
  public CommonSequenceTest getTestProgram(String testClassName) {
    CommonSequenceTest result = null;
    if (testClassName != "") {
      try {
        // Needs a class on the classpath with an accessible no-argument constructor; a missing
        // class quietly yields null, while instantiation and access failures are also written to
        // the error file.
        Class testClass = Class.forName(testClassName);
        result = (CommonSequenceTest)testClass.newInstance();
      }
      catch (ClassNotFoundException e) {
      }
      catch (InstantiationException e) {
        StringWriter w = new StringWriter();
        e.printStackTrace(new PrintWriter(w));
        writeToErrorFile("SequenceTestsCenter.getTestProgramName('"
            + testClassName
            + "'): InstantiationException when trying to instantiate test program from class '"
            + testClassName
            + " description='"
            + e.getMessage()
            + "'\n"
            + w.toString());
      }
      catch (IllegalAccessException e) {
        StringWriter w = new StringWriter();
        e.printStackTrace(new PrintWriter(w));
        writeToErrorFile("SequenceTestsCenter.getTestProgramName('"
            + testClassName
            + "'): IllegalAccessException when trying to instantiate test program from class '"
            + testClassName
            + " description='"
            + e.getMessage()
            + "'\n"
            + w.toString());
      }
    }
    return result;
  }

  /**
   * get the JavaPOS device entries for the open names to be tested.
   * */
  public void initSeqTestsCenterJPOSEntry() {
    // Without JavaPOS the entry array is left as it was.
    if (!jposExists()) { // JPOS package doesn't exist
      return;              // -> no entries
    }
    boolean allOpennameOK;
    JposServiceManager jposServiceManager = JposServiceLoader.getManager();
    JposEntryRegistry registry = jposServiceManager.getEntryRegistry();
    // One slot per open name, in the same order, so row index and entry index agree.
    seqTestsCenterJPOSEntry = new SequenceTestsCenterJPOSEntry[opennames.size()];
    for (int i = 0; i < opennames.size(); i++) {
      // A comma marks a group of open names tested together as one entry.
      String openNameStr[] = opennames.get(i).toString().split(",");
      if (openNameStr.length > 1) {
        allOpennameOK = true;
        if (debug) {
          System.out.println("SequenceTestsCenter.initSeqTestsCenterJPOSEntry(): STM entry detected");
        }
        for (int j = 0; j < openNameStr.length; j++) { // first we will check all open names
          // Every part must be a registry entry or the literal "null", ignoring case; the first
          // missing part makes the whole group a not-found entry.
          if (!registry.hasJposEntry(openNameStr[j]) && !openNameStr[j].equalsIgnoreCase("null")) { // for the current STM entry
            if (debug) {
              System.out.println("SequenceTestsCenter.initSeqTestsCenterJPOSEntry(): open name '"
                  + openNameStr[j]
                  + "' could not be found for STM entry");
            }
            seqTestsCenterJPOSEntry[i] = new SequenceTestsCenterJPOSEntry("", "" + opennames.get(i));
            allOpennameOK = false;
            break;
          }
        }
        if (allOpennameOK) {
          if (debug) {
            System.out.println("SequenceTestsCenter.initSeqTestsCenterJPOSEntry(): all open names for STM are ok!");
          }
          // A valid group always gets the fixed class "ScaleTransaction", so its test class is
          // ScaleTransactionSequenceTest in this package.
          String deviceClass = "ScaleTransaction";
          String name = opennames.get(i).toString();
          String description = "Scale Transaction Module";
          String testName = getTestProgramName(deviceClass);
          CommonSequenceTest test = getTestProgram(testName);
          if (debug) {
            System.out.println("SequenceTestsCenter.initSeqTestsCenterJPOSEntry(): entry '" + name + "' found");
          }
          String translatedDeviceClass = out.getSequenceTestModeText(deviceClass.trim() + ".name");
          if (translatedDeviceClass.equalsIgnoreCase("")) {
            translatedDeviceClass = deviceClass;
          }
          seqTestsCenterJPOSEntry[i] =
              new SequenceTestsCenterJPOSEntry(translatedDeviceClass, name, description, testName, test);
        }
      }
      else {
        // A single open name must be a registry entry; otherwise it becomes a not-found entry.
        if (!registry.hasJposEntry("" + opennames.get(i))) { // for the current i there is no JavaPOS entry
          seqTestsCenterJPOSEntry[i] = new SequenceTestsCenterJPOSEntry("", "" + opennames.get(i));
        }
        else {
          JposEntry entry = registry.getJposEntry("" + opennames.get(i));
          // Category and logical name come from the entry's deviceCategory and logicalName
          // properties; the test class name is built from the raw category.
          String deviceClass = (String)entry.getPropertyValue("deviceCategory");
          String name = (String)entry.getPropertyValue("logicalName");
          String description = "";
          String testName = getTestProgramName(deviceClass);
          CommonSequenceTest test = getTestProgram(testName);
          // The description is optional and stays empty when the entry has no productDescription.
          if (entry.hasPropertyWithName("productDescription")) {
            description = (String)entry.getPropertyValue("productDescription");
          }
          if (debug) {
            System.out.println("SequenceTestsCenter.initSeqTestsCenterJPOSEntry(): entry '" + name + "' found");
          }
          // If several POSPrinter entries are listed, the last one becomes the report printer.
          if (deviceClass.equalsIgnoreCase("POSPrinter")) {
            printerName = name;
            if (debug) {
              System.out.println("SequenceTestsCenter.initSeqTestsCenterJPOSEntry(): POSPrinter '"
                  + printerName
                  + "' found");
            }
          }
          // The translation key is the trimmed category plus ".name"; without a translation the
          // raw category is shown.
          String translatedDeviceClass = out.getSequenceTestModeText(deviceClass.trim() + ".name");
          if (translatedDeviceClass.equalsIgnoreCase("")) {
            translatedDeviceClass = deviceClass;
          }
          seqTestsCenterJPOSEntry[i] =
              new SequenceTestsCenterJPOSEntry(translatedDeviceClass, name, description, testName, test);
        }
      }
    }
  }

  /**
   * Writes message to system out and optionally in the {@link #seqTestErrorOutputFile}
   *
   * @param errText
   *            The error message
   */
  protected static void writeToErrorFile(String errText) {
    FileWriter fw = null;
    Calendar cal = Calendar.getInstance();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    // The timestamp goes before the message in the file and, in debug mode, to the console.
    String stamp = sdf.format(cal.getTime());
    if (debug) {
      System.out.println(stamp + ": " + errText);
    }

    // Missing parent directories are created; a bare file name has no parent, so nothing is
    // created.
    File f = new File(seqTestErrorOutputFile);
    File parentDir = f.getParentFile();
    if (parentDir != null) {
      parentDir.mkdirs();
    }
    try {
      // The error file is rotated before each append, like the report file.
      adjustFileLength(seqTestErrorOutputFile, seqTestErrorOutputFileMaxSize, seqTestErrorOutputFileNum);
      fw = new FileWriter(seqTestErrorOutputFile, true);
      fw.write(CR + stamp + ":" + CR);
      fw.write(errText);
      fw.close();
    }
    catch (IOException e) {
      if (fw != null) {
        try {
          fw.close();
        }
        catch (IOException e1) {
        }
      }
      // A failed write is only printed to standard error; the caller is never told.
      e.printStackTrace();
    }

  }

  /**
   * method which converts a comma separated list of open names
   * into an html string
   * */
  private static String getHTMLTextForLabelOpenName(String rawString) {
    // A name without commas is returned unchanged; otherwise the comma-separated parts are joined
    // in order and wrapped in html tags.
    String result = rawString;
    String openNameStr[] = rawString.split(",");
    if (openNameStr.length > 1) {
      result = "";
      for (int i = 0; i < openNameStr.length; i++) {
        if (i > 0) {
          result += "" + openNameStr[i];
        }
        else {
          result = "<html>" + openNameStr[i];
        }
      }
      result += "</html>";
    }
    return result;
  }

  /**
   * method which converts a raw text formatted into multiple lines
   * separated by space into an html string
   * which consist of the same lines but separated by &lt;br&gt;
   */
  protected static String getHTMLTextForLabelMsgUser(String rawString) {
    // Uses a line limit of 95 for the user message label.
    String result = "";
    result = convertTextForLabel(rawString, 95);
    return result;
  }

  private static String convertTextForLabel(String text, int lineSizeLimit) {
    boolean debug = false;
    // A null text gives an empty string instead of an html wrapper.
    if (text == null) {
      return "";
    }
    String[] textLines = text.split("");
    String result = "";
    for (int x = 0; x < textLines.length; x++) {
      String line = textLines[x];
      if (debug) {
        System.out.println("SequenceTestsCenter.convertTextForLabel(): line.length = " + line.length());
      }
      if (line.length() > lineSizeLimit) { // cut
        if (debug) {
          System.out.println("SequenceTestsCenter.convertTextForLabel(): cutLine = '" + line + "'");
        }
        String[] wordsLine = line.split("");
        String tmpLine = "";
        for (int y = 0; y < wordsLine.length; y++) {
          if (debug) {
            System.out.println("SequenceTestsCenter.convertTextForLabel():     - wordsLine("
                + wordsLine[y].length()
                + ") = '"
                + wordsLine[y]
                + "'");
          }
          if (tmpLine.length() + wordsLine[y].length() < lineSizeLimit) {
            tmpLine += wordsLine[y] + " ";
            if (debug) {
              System.out.println("SequenceTestsCenter.convertTextForLabel():     +++ tmpLine("
                  + tmpLine.length()
                  + ") = '"
                  + tmpLine
                  + "'");
            }
          }
          else {
            result += tmpLine + "";
            if (debug) {
              System.out.println("SequenceTestsCenter.convertTextForLabel():     *** result("
                  + result.length()
                  + ")= '"
                  + result
                  + "'");
            }
            tmpLine = wordsLine[y] + " ";
            if (debug) {
              System.out.println("SequenceTestsCenter.convertTextForLabel():     *** tmpLine("
                  + tmpLine.length()
                  + ") = '"
                  + tmpLine
                  + "'");
            }
          }
        }
        result += tmpLine + "";
      }
      else {
        result += line + "";
      }
    }
    // The result is always wrapped in html tags, which makes a JLabel render it as HTML.
    result = "<html>" + result + "</html>";
    if (debug) {
      System.out.println("SequenceTestsCenter.convertTextForLabel(): result=" + result);
    }
    return result;
  }

  /**
   * Checks for the given log file if the length limit was reached
   *
   * @param name
   *            The file name to check
   * @param max
   *            The maximum length limit in kbyte
   * @param num
   *            The number of files to exist (original one + rotating files)
   */
  protected static void adjustFileLength(String name, int max, int num) {

    File f = new File(name);
    // Nothing to rotate until the file exists.
    if (!f.exists()) {
      return;
    }
    if (debug) {
      System.out.println(getCurrentTime() + ": SequenceTestsCenter.adjustFileLength(): File Length is " + f.length());
    }
    // max is in kilobytes; with the default 1024 the file is rotated once it reaches 1048576
    // bytes.
    if (f.length() < max * 1024) {
      return;
    }
    if (debug) {
      System.out.println(getCurrentTime()
          + ": SequenceTestsCenter.adjustFileLength(): File Length limit "
          + max
          + " KB reached.");
    }
    int i, idx = -1;
    // Rotated copies are named name.0 to name.99 and used as a ring of 100 slots.
    int mod = 100; // Maximum extension for rotating files
    String parentPath = f.getParent();
    if (debug) {
      System.out.println(getCurrentTime() + ": SequenceTestsCenter.adjustFileLength(): File path is '" + parentPath + "'");
    }
    // a file name without directory lies in the current directory
    String fileNames[] = (new File(parentPath != null ? parentPath : ".")).list();
    if (debug && (fileNames != null)) {
      for (i = 0; i < fileNames.length; i++) {
        System.out
            .println(getCurrentTime() + ": SequenceTestsCenter.adjustFileLength(): #" + i + ", '" + fileNames[i] + "'");
      }
    }
    // exts[k] becomes 1 when name.k exists in the directory.
    byte exts[] = new byte[mod + 1];
    for (i = 0; i < mod; i++) {
      exts[i] = 0;
    }
    if (fileNames != null) {
      String n = f.getName() + ".";
      int ln = n.length();
      for (i = 0; i < fileNames.length; i++) {
        int len = fileNames[i].length();
        // Only directory entries that start with the file name plus "." are considered.
        if ((len >= ln) && n.equals(fileNames[i].substring(0, ln))) {
          String s = fileNames[i].substring(ln);
          // A non-numeric suffix parses to 101, outside 0..99, so it is ignored.
          int no = string2Int(s, mod + 1);
          if ((no >= 0) && (no < mod)) {
            exts[no] = 1;
          }
        }
      }
    }
    if (debug) {
      System.out.println(getCurrentTime() + ": SequenceTestsCenter.adjustFileLength(): Exts:");
      for (i = 0; i < exts.length; i++) {
        System.out.print(" " + exts[i]);
      }
      System.out.println("");
    }
    // Finds the first free slot whose previous slot, cyclically, is used, which is the slot after
    // the newest copy. For example, with .0, .1 and .2 present, idx is 3.
    for (i = 0; i < mod; i++) {
      int ilast = (i + mod - 1) % mod;
      if (debug) {
        System.out.println("\tadjustFileLength() check " + i + ", " + ilast);
      }
      if ((exts[i] == 0) && (exts[ilast] != 0)) {
        idx = i;
        break;
      }
    }

    if (debug) {
      System.out.println(getCurrentTime()
          + ": SequenceTestsCenter.adjustFileLength(), idx="
          + idx
          + ", num="
          + num
          + ", max ="
          + max
          + "");
    }
    if (idx >= 0) {

      // Deletes existing copies from idx up to ilast. With idx 3 and num 5, ilast is 98, so slots
      // 3 to 98 are cleared and .99, .0, .1 and .2 survive; with the rotated file that makes num
      // files in all.
      int ilast = (idx + mod - num) % mod;
      int cnt = 0;
      i = idx;
      do {
        if (exts[i] != 0) {
          if (debug) {
            System.out.println(getCurrentTime()
                + ": SequenceTestsCenter.adjustFileLength(ilast="
                + ilast
                + "): delete '"
                + name
                + "."
                + i
                + "'");
          }
          try {
            new File(name + "." + i).delete();
          }
          catch (SecurityException se) {
            System.out.println(getCurrentTime()
                + ": SequenceTestsCenter.adjustFileLength(): :ERROR in removing file:" + se.getMessage());
          }
        }
        if (i == ilast) {
          break;
        }
        i = (i + 1) % mod;
      } while (cnt++ < 2 * mod);

      File renamed;
      try {
        // The current file takes the freed slot idx, so the next write starts a new file.
        renamed = new File(name + "." + idx);
        if (renamed.exists()) {
          renamed.delete();
        }
        f.renameTo(renamed);
      }
      catch (SecurityException se) {
        System.out.println(getCurrentTime()
            + ": SequenceTestsCenter.adjustFileLength(): :ERROR in accessing file:" + se.getMessage());
      }
    }
    else {
      // full rotation
      try {
        // Reached when no copy exists, or when every slot from 0 to 99 is used: the file becomes
        // .0, and .99 is deleted so that the next search finds a free slot.
        File renamed;
        renamed = new File(name + ".0");
        if (renamed.exists()) {
          renamed.delete();
        }
        f.renameTo(renamed);
        renamed = new File(name + "." + (mod - 1));
        if (renamed.exists()) {
          renamed.delete();
        }
      }
      catch (SecurityException se) {
        System.out.println(getCurrentTime()
            + ": SequenceTestsCenter.adjustFileLength(): :ERROR in removing file:" + se.getMessage());
      }
    }
  }

  /**
   * Converts a string containing a number into its integer value. Decimal or hex format can be used.
   * <p>
   * The method is used by the configuration loading method in order to convert read values into corresponding values
   * of <code>int</code> typed variables.
   *
   * @param s
   *            string which contains the integer value to be converted as string, which can be written decimal (e.g.
   *            "123") or in hex format (when preceded by "0x"). The string can be <code>null</code>, in this case the
   *            default value is returned.
   * @param defaultValue
   *            default value to be returned in error cases
   * @return integer value
   */
  public static int string2Int(String s, int defaultValue) {
    int ret = defaultValue;
    if (s == null) {
      return ret;
    } // treat <null> String as non-parseable
    try {
      // Only a lowercase "0x" prefix selects hex, for example "0x1F" gives 31; "0X1F" fails as
      // decimal and returns the default.
      if (s.startsWith("0x")) {
        // hex format
        ret = Integer.parseInt(s.substring(2), 16);
      }
      else {
        // standard format
        ret = Integer.parseInt(s, 10);
      }
    }
    catch (NumberFormatException e) {
    } // on error, default value is returned
    return ret;
  }

  /**
   * returns a String which contains the current timestamp
   * @return String containing current timestamp
   */
  public static String getCurrentTime() {
    Calendar cal = Calendar.getInstance();
    SimpleDateFormat sdf = new SimpleDateFormat("");
    return sdf.format(cal.getTime());
  }

  /**
   * init applet method
   */
  @Override
  public void init() {
    CommonTest.dbg("init() called.");
    // The applet path builds with whatever opennames holds at this point.
    build();
  }

  /**
   * start applet method
   */
  @Override
  public void start() {
    CommonTest.dbg("start() called.");
    // Enables or disables the applet container only; a running test is not affected.
    setEnabled(true);
  }

  /**
   * stop applet method
   */
  @Override
  public void stop() {
    CommonTest.dbg("stop() called.");
    setEnabled(false);
  }

  /**
   * destroy applet method
   */
  @Override
  public void destroy() {
    // Only logs; a running test worker is not stopped.
    CommonTest.dbg("destroy() called.");
  }

  /**
   * main method which can be used for standalone applications.
   *
   * @param args arguments for main method
   */
  public static void main(String[] args) {
    // Initial window bounds; checkGeometry() may change them from the arguments.
    Rectangle WindowBounds = new Rectangle(1, 1, 720, 500);

    Frame frm = new Frame();

    String revision = "?";
    String date = "?";
    // The revision is the text between the first and last space of the keyword string, for example
    // "6951".
    int i = SVN_REVISION.indexOf(' ');
    int j = SVN_REVISION.lastIndexOf(' ');
    if ((i >= 0) && (j > i)) {
      revision = SVN_REVISION.substring(i, j).trim();
    }
    // The date text is taken the same way, and a ".:" in it is replaced by ".0".
    i = SVN_DATE.indexOf(' ');
    j = SVN_DATE.lastIndexOf(' ');
    if ((i >= 0) && (j > i)) {
      String dateText = SVN_DATE.substring(i, j).trim();
      i = dateText.indexOf(".:");
      if (i >= 0) {
        dateText = dateText.substring(0, i) + ".0" + dateText.substring(i + 2);
      }
      date = dateText;
    }

    // Closing the window ends the JVM, like the Exit button.
    class MyWindowAdapter extends WindowAdapter {

      Frame frm;

      public MyWindowAdapter(Frame frm) {
        this.frm = frm;
      }

      @Override
      public void windowClosing(WindowEvent e) {
        frm.dispose();
        System.exit(0);
      }
    }
    MyWindowAdapter listener = new MyWindowAdapter(frm);
    frm.addWindowListener(listener);
    SequenceTestsCenter JDevice = new SequenceTestsCenter(frm);

    frm.setTitle("Sequence Tests Center - Version " + revision + ", from " + date);
    if (SequenceTestsCenter.class.getResource("/beetlejpos.gif") != null) {
      frm.setIconImage(Toolkit.getDefaultToolkit().getImage(SequenceTestsCenter.class.getResource("/beetlejpos.gif")));
    }

    // "-geometry" consumes the next argument as geometryString; every other argument is an open
    // name, and the order of the rows follows the order of the arguments.
    JDevice.opennames = new Vector();
    for (i = 0; i < args.length; i++) {
      if (args[i].equals("-geometry") && (i < (args.length - 1))) {
        JDevice.geometryString = args[i + 1];
        i++;
      }
      else {
        JDevice.opennames.add(args[i]);
      }
    }

    // The whole argument list is passed, so the geometry value is parsed there independently of
    // geometryString.
    CommonTest.checkGeometry(args, WindowBounds);
    // build() must follow the argument loop, because it sizes every row array from opennames.
    JDevice.build();
    frm.add("Center", JDevice);
    frm.pack();
    frm.setBounds(WindowBounds);
    frm.setVisible(true);
  }
}
