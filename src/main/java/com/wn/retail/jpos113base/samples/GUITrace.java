package com.wn.retail.jpos113base.samples;

import com.wn.retail.awt.FramePanel;
import com.wn.retail.awt.WeightGridConstraints;
import com.wn.retail.awt.WeightGridLayout;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;

public class GUITrace extends Applet implements ItemListener, ActionListener
{
    private static final long serialVersionUID = 1L;
    public static final String VERSION = "1.13";
    public static final String SVN_REVISION = "$Revision: 10525 $";
    public static final String SVN_DATE = "$LastChangedDate:: 2012-11-28 13:23:17#$";
    public static final String PRG_NAME = "GUITrace";

    /* the Frame belonging to this Panel  */
    private boolean startedFromAnotherFrame = false;
    /**
     * build() adds everything to this applet panel itself.
     */
    private Panel thisPanel = this;
    private Frame FatherFrame;

    public GUITrace () {
      this( null );
    }

    public GUITrace (Frame Frm) {
      FatherFrame = Frm;
    }

  /*  global Strings describing the name  of the propertyfile which contains
   *  the trace-settings.
   *  It will be initialized in the Main-method.
   */
    public String propertyFilename = "";

  /* The content of the propertyfile which contains
   * the trace-settings.
   */
    public String[] propertyFileContent = null;



    /* global GUI components  */
    WeightGridConstraints wgConstraints = new WeightGridConstraints ();
    TextField txtfieldOpenName;                    /* Name of the selected file */

    JButton buttonSaveExit;
    JButton buttonCancel;
    JButton buttonAbout;

    /* global GUI components  for manipulating the transferred file */
    JCheckBox chkboxIsEnabled;

    Checkbox[] chcScope;
    CheckboxGroup chcScopeG;
    String[] stringScope = { "user",
                             "internal",
                             "all" };

    Checkbox[] chcCategories;
    String[] stringCategories = { "method",
                                  "event",
                                  "exception",
                                  "status",
                                  "instance",
                                  "all" };

    Checkbox[] chcFields;
    String[] stringFields = { "time",
                              "scope",
                              "category",
                              "module",
                              "thread",
                              "message" };

    Checkbox[] chcOutputFlags;
    String[] stringOutputFlags = { "stdout",
                                   "stderr",
                                   "newfile",
                                   "appendfile" };
    CheckboxGroup chcOutputFlagsG;
    TextField txtOutputFile;


    /* global File String data(lines) */
    String[] propFile = null;

    String[] traceModuleName;
    String[] traceModuleDesc;
    JCheckBox[] chcModules;

    /* Predefined line Position in propFile[] - will be filled by the Parser function analyzePropsFile() */
    int lineNoEnabled = -1;
    int lineNoScope = -1;
    int lineNoCategories = -1;
    int lineNoModules = -1;
    int lineNoTarget = -1;
    int lineNoDefaultTarget = -1;
    int lineNoFields = -1;
    int lineNoAppend = -1;

    /**
     * Errors go to standard output, not to standard error.
     */
    public void writeError (final String s) { System.out.println (this.getClass().getName() + " ERROR:" + s); }

    public void writeMsg (final String s) { System.out.println (this.getClass().getName() + " :" + s); }


/****** build ( ) ******
* Here will be the complete GUI built and initialized with default values.
*/
    public void build () {
        WeightGridLayout wgl = new WeightGridLayout (10,10); 
     int row = 0;  // position i variable rows
     boolean initialTraceState = false;


    /* first the base Panel */
        thisPanel.setLayout (wgl);
        thisPanel.setBackground (Color.lightGray);

        wgConstraints.setIndividualConstraints (0,0,1,1,3,3);
        chkboxIsEnabled = new JCheckBox ("TRACE ENABLED", initialTraceState);
        chkboxIsEnabled.addItemListener (this);
        chkboxIsEnabled.setToolTipText ("Setting this box enables at all the trace . If not set following entries have no meaning");
        // The post-increment gives rows 0 (enabled), 1 (scope), 2 (categories), 3 (fields), 4
        // (output). The buttons share row 0 in columns 4 to 9, right of the enabled box.
        thisPanel.add (chkboxIsEnabled, "x0=0 y0="+(row++)+" xs=4 ys=1 i=5");

        FramePanel panelchkboxes1 = new FramePanel (new WeightGridLayout (stringScope.length,1));
        panelchkboxes1.setTitle ("profile1.filter.scope");
        thisPanel.add (panelchkboxes1, "x0=0 y0="+(row++)+" xs=10 ys=1 ");

        chcScope = new Checkbox[stringScope.length];
        chcScopeG = new CheckboxGroup ();
        int i;
        for (i=0; i<stringScope.length; i++) {
          // The first scope, "user", starts selected. Reading the file may change that.
          chcScope[i] = new Checkbox (stringScope[i],  (i==0), chcScopeG);
          panelchkboxes1.add (chcScope[i], "x0="+i+" y0=0");
        }

    /*  categories */
        panelchkboxes1 = new FramePanel (new WeightGridLayout (stringCategories.length,1));
        panelchkboxes1.setTitle ("profile1.filter.categories");
        thisPanel.add (panelchkboxes1, wgConstraints.setIndividualConstraints (0,row++,10,1));

        chcCategories = new Checkbox[stringCategories.length];
        for (i=0; i<stringCategories.length; i++) {
          chcCategories[i] = new Checkbox (stringCategories[i]);
          panelchkboxes1.add (chcCategories[i], "x0="+i+" y0=0");
        }

    /*  fields */
        panelchkboxes1 = new FramePanel (new WeightGridLayout (stringFields.length,1));
        panelchkboxes1.setTitle ("profile1.filter.fields");
        thisPanel.add (panelchkboxes1, wgConstraints.setIndividualConstraints (0,row++,10,1));

        chcFields = new Checkbox[stringFields.length];
        for (i=0; i<stringFields.length; i++) {
          chcFields[i] = new Checkbox (stringFields[i]);
          panelchkboxes1.add (chcFields[i], "x0="+i+" y0=0");
        }

    /*  output */
        panelchkboxes1 = new FramePanel (new WeightGridLayout (8,1));
        panelchkboxes1.setTitle ("profile1.output.target (output file)");
        thisPanel.add (panelchkboxes1, wgConstraints.setIndividualConstraints (0,row++,10,1));

        chcOutputFlags = new Checkbox[stringOutputFlags.length];
        chcOutputFlagsG = new CheckboxGroup ();
        for (i=0; i<stringOutputFlags.length; i++) {
          // "stdout" starts selected, matching a disabled file field until the file is read.
          chcOutputFlags[i] = new Checkbox (stringOutputFlags[i], (i==0), chcOutputFlagsG);
          panelchkboxes1.add (chcOutputFlags[i], wgConstraints.setIndividualConstraints (i,0,1,1,1,1));
          chcOutputFlags[i].addItemListener (this);
        }
        txtOutputFile = new TextField ("", 40);
        // The file field takes the grid columns left after the flags: with 4 flags it starts at
        // column 4 and spans 8-4=4.
        panelchkboxes1.add (txtOutputFile, wgConstraints.setIndividualConstraints (i, 0, 8-i,1,3,3));

    /* traced modules  - additional own panel necessary for the additional panner!
     *  first the outer Panel where the ScrollPane should be contained:
     */
        panelchkboxes1 = new FramePanel (new BorderLayout ());
        panelchkboxes1.setTitle ("profile1.filter.modules");

        Panel pInside = new Panel ();
        ScrollPane SP = new ScrollPane (ScrollPane.SCROLLBARS_AS_NEEDED); 
        panelchkboxes1.add (SP, "Center");
        thisPanel.add (panelchkboxes1, wgConstraints.setIndividualConstraints (0,row,10,5));

    /*  and here is the inner Panel where the GUI components are added ...*/
        SP.add (pInside);
        row += 3;
        // traceModuleName must already be filled by analyzePropsFile(), since the module grid is
        // sized from it.
        pInside.setLayout (new WeightGridLayout (3, traceModuleName.length));
        chcModules = new JCheckBox[traceModuleName.length];
        for (i=0; i<traceModuleName.length; i++) {
          chcModules[i] = new JCheckBox (traceModuleName[i]);
          pInside.add (chcModules[i], wgConstraints.setIndividualConstraints (0,i,1,1,1,2));
          pInside.add (new Label (traceModuleDesc[i]), wgConstraints.setIndividualConstraints (1,i,2,1,1,2));
          chcModules[i].setToolTipText ("Select here which internal modules (layers) of JavaPOS shall trace its information.");
        }
        // Gives each module row 16 pixels, e.g. 20 modules give an 800x320 inner panel for the
        // ScrollPane to scroll.
        pInside.setSize (800, 16*traceModuleName.length);
        pInside.doLayout ();
        // After one layout pass the positions are fixed by removing the layout manager, so the
        // ScrollPane does not shrink the inner panel to its viewport.
        pInside.setLayout (null);

    /*  finally the buttons .. */
        buttonSaveExit = new JButton ("Save & Exit");
        thisPanel.add (buttonSaveExit, wgConstraints.setIndividualConstraints (8,0,2,1));
        buttonSaveExit.addActionListener (this);
        buttonSaveExit.setToolTipText ("Press here if you want to save the modified settings back to file and exit");

        buttonCancel = new JButton ("Cancel");
        buttonCancel.addActionListener (this);
        thisPanel.add (buttonCancel, wgConstraints.setIndividualConstraints (6,0,2,1));
        buttonCancel.setToolTipText ("Press here if you don't want to modify the file but just exit the program");

        buttonAbout = new JButton ("About");
        thisPanel.add (buttonAbout, wgConstraints.setIndividualConstraints (4,0,2,1));
        buttonAbout.addActionListener (this);
        buttonAbout.setToolTipText ("Press here to get some information about the sample programs");

        // The About dialog needs a parent frame. Without one showAboutDialog() would do nothing,
        // so the button is disabled.
        if (FatherFrame == null) buttonAbout.setEnabled (false);

    } // end build

  /****** actionPerformed ( ActionEvent e ) ******
  *  this method will be called if a GUI button was pressed
  */
    public void actionPerformed (final ActionEvent e) {
        JButton C; 
        Object src = e.getSource();
        if (!(src instanceof JButton)) return;

        C = (JButton) src;
        // GUI values must be copied into propFile before writing. The program exits even when
        // writing fails, after printing the error.
        if (C == buttonSaveExit) {
          transferPropertyFileValues (false);
          writeMsg (" Saving property values to file '"+propertyFilename+"'");
          try {
            writePropsFile (propertyFilename);
          } catch (IOException eio) {
            writeError (" ERROR writing file " + propertyFilename+":"+eio.getMessage());
            eio.printStackTrace (System.out);
          }
          // Assumes a parent frame, as set by main().
          FatherFrame.dispose();
          System.exit(0);
        } else if (C == buttonCancel) {
          writeMsg (" ends without writing...");
          FatherFrame.dispose();
          System.exit(0);
        } else if (C == buttonAbout) {
          writeMsg (" loading Aboutwindow in progress...");
          showAboutDialog ();
          writeMsg (" Aboutwindow was successfully closed");
        }
  }

  /****** itemStateChanged ( ItemEvent e ) ******
  *  this method will be called if an GUI item (CheckBox) was changed
  */
    public void itemStateChanged (final ItemEvent e) {
        boolean TheState;
        JCheckBox C; 
        Checkbox D; 
        Object src = e.getSource();

        if (src instanceof JCheckBox) {
          C = (JCheckBox) src;

          if (C == chkboxIsEnabled) {
            TheState = (e.getStateChange()==ItemEvent.SELECTED);
            setTraceEnabled (TheState);
          }

        } else if (src instanceof Checkbox) {
          D = (Checkbox) src;

          // Only the output flag boxes register this listener. The file field is enabled for
          // newfile and appendfile and disabled for stdout and stderr.
          if ((D != chcOutputFlags[0]) && (D != chcOutputFlags[1])) {

            txtOutputFile.setEnabled (true);
          } else {

            txtOutputFile.setEnabled (false);
          }

        } 
    }


  /****** setTraceEnables (boolean f) ******
  *  Set the enabled-state of all filter traceflags on or off
  *
  *  @param f true -> all components enabled; false -> all components disabled
  */
    public void setTraceEnabled (final boolean f) {
      int i;
      for (i=0; i<chcScope.length; i++) {
        chcScope[i].setEnabled (f);
      }
      for (i=0; i<chcFields.length; i++) {
        chcFields[i].setEnabled (f);
      }
      for (i=0; i<chcCategories.length; i++) {
        chcCategories[i].setEnabled (f);
      }
      for (i=0; i<chcOutputFlags.length; i++) {
        chcOutputFlags[i].setEnabled (f);
      }
      // Enabling the trace turns the file field on even when stdout or stderr is selected. The
      // next output flag change corrects it.
      txtOutputFile.setEnabled (f);
      for (i=0; i<traceModuleName.length; i++) {
        chcModules[i].setEnabled (f);
      }
      if (f) {
        chkboxIsEnabled.setText ("TRACE ENABLED");
      } else {
        chkboxIsEnabled.setText ("TRACE DISABLED");
      }
    }

    /****** showAboutDialog () ******
    *  Shows a modal about dialog if a parent frame exists.
    */
    public void showAboutDialog () {
       if (FatherFrame != null) {
         AboutDialog A = new AboutDialog (FatherFrame, "About ....", true);
         String AboutText = "You may use or modify this software, provided the copyright notice\n"+
                            " below is maintained and not changed.\n\n"+
                            " This software is provided in the hope that it will be useful, but WITHOUT\n"+
                            "ANY WARRANTY; without even the implied warranty of MERCHANTIBILITY\n"+
                            "or FITNESS FOR A PARTICULAR PURPOSE.\n\n"+
                            " Copyright (c) by Sample Vendor Corp. 2006\n\n";
         A.setAboutText (AboutText);
         A.build ();
         A.pack ();
         A.show ();
       }
    }


  /****** readPropsFile (String filename) ******
  *
  *  Opens filename and reads all lines into a String array which will be
  *  returned to the caller.
  *  @param filename The file which will be read
  *  @return String array which contains the contents of the file or null if filename was empty or null or no lines found.
  */
    private String[] readPropsFile (final String filename) throws IOException
    {
      if (filename == null) return null;

      FileInputStream in = new FileInputStream (filename);

      Vector strs = new Vector ();
      try {
        byte[] ba = new byte[4096];
        int b, index=0;
        // Reads byte by byte. '\r' is dropped so LF and CRLF files both work. Bytes beyond 4096 in
        // one line are discarded, and text after the last '\n' also becomes a line.
        while ((b = in.read()) != -1) {
          switch (b) {
            case '\n':
              // Bytes are decoded with the platform default charset. Every stored line is trimmed,
              // so positions found in a trimmed copy match the stored line.
              String str = new String (ba, 0, index).trim();
              strs.addElement (str);
              index = 0;
              break;

            case '\r':
              break;

            default:
              if (index < ba.length)
                 ba[index++] = (byte) b;
          }
        }
        if (index > 0) strs.addElement (new String (ba, 0, index).trim());
      } catch (Throwable ex) {
        writeError (".readPropsFile(): Caught " + ex + " parsing prop file.");
        try { in.close(); } catch (IOException e) {}
        return null;
      }
      in.close();
      // A file without any line yields null, not an empty array.
      if (strs.size() > 0) {
        String[] strarray = new String[strs.size()];
        for (int i = 0; i < strs.size(); i++) {
          strarray[i] = (String) strs.elementAt(i);
        }
        return strarray;
      }
      return null;
    }

  /****** analyzePropsFile ( ) ******
  * Here will be parsed the global propFile array.
  * This array must be initialized before calling this method.
  *
  * Analyze only the relevant lines with the settings for the simple GUI.
  * The positions in the parsed file will be stored in the global variables lineXxx.
  * Furthermore the trace modules and its descriptions of all to be traced modules
  * will be parsed from the following comment lines starting with
  *  "# TRACE MODULE NAME	TRACE MODULE DESCRIPTION"
  *
  * Note:
  * The delivered trace.properties file may contain comments in the line before or after the real line to parse.
  * To keep it functional some specific value of tghe comments must match
  * 'profiles = profile1' before the 'profile1.filter.scope' entry.
  */
    private int analyzePropsFile () {
        int i;
        Vector vTraceModuleName = new Vector ();
        Vector vTraceModuleDesc = new Vector ();
      boolean localDebug=false;

      for (i=0; i<propFile.length; i++)  {
        // A matching line may be commented out or not; this line is also the trace on/off switch.
        // A leading '#' means disabled, so all three spellings must be found.
        if (propFile[i].startsWith ("#profiles = profile1") || propFile[i].startsWith ("# profiles = profile1")  || propFile[i].startsWith ("profiles = profile1") ) {
          lineNoEnabled = i;
        } else if (propFile[i].startsWith ("profile1.filter.scope") ) {
          lineNoScope = i;
        } else if (propFile[i].startsWith ("profile1.filter.categories") ) {
          lineNoCategories = i;
        } else if (propFile[i].startsWith ("profile1.filter.modules") ) {
          lineNoModules = i;
        } else if (propFile[i].startsWith ("profile1.output.target") ) {
          lineNoTarget = i;
        } else if (propFile[i].startsWith ("default.profile1.output.target") ) {
          lineNoDefaultTarget = i;
        } else if (propFile[i].startsWith ("profile1.output.fields") ) {
          lineNoFields = i;
        } else if (propFile[i].startsWith ("profile1.output.append") ) {
          lineNoAppend = i;
        }
      }
      // Every key except the default target is required. Only the first missing one is reported
      // and -1 returned; positions found so far stay set.
      if (lineNoEnabled < 0) {
        writeError ("text 'profiles = profile1' not found!");
        return -1;
      } else if (lineNoScope < 0) {
        writeError ("text 'profile1.filter.scope=...' not found!");
        return -1;
      } else if (lineNoCategories < 0) {
        writeError ("text 'profile1.filter.categories=...' not found!");
        return -1;
      } else if (lineNoModules < 0) {
        writeError ("text 'profile1.filter.modules=...' not found!");
        return -1;
      } else if (lineNoTarget < 0) {
        writeError ("text 'profile1.output.target=...' not found!");
        return -1;
      }  else if (lineNoFields < 0) {
        writeError ("text 'profile1.output.fields=...' not found!");
        return -1;
      }  else if (lineNoAppend < 0) {
        writeError ("text 'profile1.output.append=...' not found!");
        return -1;
      }

    // Search nach der Modulbeschreibungsbereich.
    int isInModuleArea = -1;
        if (localDebug) writeMsg (".analyzePropsFile(): searching Trace Module Section...");
    // The module area starts at the line holding "# TRACE MODULE NAME" and ends at the first
    // following line not starting with '#'. Lines are trimmed when read, so an empty line also
    // ends it.
    for (i=0; i<propFile.length; i++) {
      if (propFile[i].startsWith ("#")) {
        // comment line -> Check if it is the the marker of our interest.
        if (propFile[i].indexOf ("# TRACE MODULE NAME") >= 0) {
          if (localDebug) writeMsg (".analyzePropsFile(): Trace Module Section found at line " + i + "!");
          isInModuleArea = i;
          // The modules begin at the end of the # TRACE MODULE NAME	TRACE MODULE DESCRIPTION line...
        } else if (isInModuleArea >= 0) {
          String L = propFile[i];
          String words[] = {"", "", ""};   // start with empty base...
          StringTokenizer st = new StringTokenizer (L, " \t\n");
          if (st.hasMoreTokens ()) words[0] = st.nextToken (" \t\n").trim();
          if (st.hasMoreTokens ()) words[1] = st.nextToken (" \t\n").trim();
          // Switching the delimiter to "\n" makes the third token hold the rest of the line, so a
          // description with spaces stays whole.
          if (st.hasMoreTokens ()) words[2] = st.nextToken ("\n").trim();

          // Only lines whose first token is a lone "#" followed by a name count as modules.
          // "#name" or a bare "#" is skipped but does not end the area.
          if (words[0].equals ("#") && !words[1].equals ("")) {
            // This seams to be a valid data line in module area in analyzed format..
            vTraceModuleName.addElement (words[1]);
            vTraceModuleDesc.addElement (words[2]);
            if (localDebug) writeMsg (".analyzePropsFile(): LINE: Tokens '"+ words[0] +"', '"+ words[1] +"', '"+  words[2] + "'" );
            // Due to the full integration of DCAL and JavaPOS all DS- prefixed entries also needs its corresponding DCAL- prefixed in the properties.
            if (words[1].startsWith ("DS-")) {
              vTraceModuleName.addElement ("DCAL-"+words[1].substring (3) );
              vTraceModuleDesc.addElement (words[2]+" (DCAL)");
            }
          }
        }
      } else if (isInModuleArea >= 0) {
        // the first non-comment line ends the module area
        break;
      }
    }
        traceModuleName = new String [vTraceModuleName.size()];
        vTraceModuleName.copyInto (traceModuleName);
        traceModuleDesc = new String [vTraceModuleDesc.size()];
        vTraceModuleDesc.copyInto (traceModuleDesc);

    return 0;
  }

  /*****  transferPropertyFileValues (boolean toGUI) ********
  *  Adopt all Properties-fileentries into the GUI or in the other direction
  *  @param toGUI If true -> properties to GUI elements else GUI to properties.
  */
  void transferPropertyFileValues (boolean toGUI) {
    int i, pos;
    String s, s2;
    int pos1;

    s = propFile [lineNoEnabled].trim();
      if (toGUI) {
        boolean initialTraceState = !s.startsWith ("#");
        chkboxIsEnabled.setSelected (initialTraceState);
        setTraceEnabled (initialTraceState);
      } else {
        boolean initialTraceState = chkboxIsEnabled.isSelected();
        // The line is non-empty here because it matched a "profiles = profile1" prefix. Enabling
        // strips one '#' ("# profiles = profile1" becomes "profiles = profile1"); disabling
        // prefixes "# ".
        if (s.charAt(0) == '#' &&  initialTraceState) {
          s = s.substring  (1).trim();
        } else if (s.charAt(0) != '#' &&  !initialTraceState) {
          s = "# "+ s;
        }
        propFile[lineNoEnabled] = s;
      }

    s = propFile [lineNoScope].trim();
    if ((pos = s.indexOf ("=")) >= 0) s = s.substring (pos+1).trim();  // Extract only the values
    if (toGUI) {
        for (i=0; i<stringScope.length; i++) {
        // An exact match is required. Any other value leaves the group's initial choice, "user",
        // selected.
        if (s.equals (stringScope[i])) {
          chcScope[i].setState (true);
          break;
        }
      }
    } else {
        for (i=0; i<stringScope.length; i++) {
        if (chcScope[i].getState()) {
          // Keeps the key text up to and including '=' and appends the selected value, e.g.
          // "profile1.filter.scope=internal". If no scope box is set, the line is left unchanged.
          if (pos >= 0) s = propFile[lineNoScope].substring (0,pos+1) + stringScope[i];
          propFile[lineNoScope] = s.trim ();
          break;
        }
      }
    }

    s = propFile [lineNoCategories].trim();
    if ((pos = s.indexOf ("=")) >= 0) s = s.substring (pos+1).trim();  // Extract only the values
      if (toGUI) {
      for (i=0; i<stringCategories.length; i++) {
            // Matching is by substring, so a name contained in another listed value is also
            // ticked.
            if (s.indexOf (stringCategories[i]) >= 0) {
          chcCategories[i].setState (true);
            } else {
          chcCategories[i].setState (false);
            }
      }
    } else {
        boolean isFirst = true;
      s="";
      for (i=0; i<stringCategories.length; i++) {
            if (chcCategories[i].getState()) {
          // Joins the selected names with ", ", e.g. method and event give "method, event". With
          // nothing selected the key is written with an empty value.
          s += (isFirst ? "" :", ") + stringCategories[i];
          isFirst = false;
        }
      }
      if (pos >= 0) s = propFile[lineNoCategories].substring (0,pos+1) + s;
      propFile[lineNoCategories] = s.trim ();
    }

    s = propFile [lineNoModules].trim();
    if ((pos = s.indexOf ("=")) >= 0) s = s.substring (pos+1).trim();  // Extract only the values
      if (toGUI) {
      for (i=0; i<traceModuleName.length; i++) {
            // Substring match again: a module name that is part of another listed name is selected
            // along with it.
            if (s.indexOf (traceModuleName[i]) >= 0) {
          chcModules[i].setSelected (true);
            } else {
          chcModules[i].setSelected (false);
            }
      }
    } else {
        boolean isFirst = true;
      s="";
      for (i=0; i<traceModuleName.length; i++) {
            if (chcModules[i].isSelected ()) {
          s += (isFirst ? "" :", ") + traceModuleName[i];
          isFirst = false;
        }
      }
      if (pos >= 0) s = propFile[lineNoModules].substring (0,pos+1) + s;
      propFile[lineNoModules] = s.trim ();
    }

    s = propFile [lineNoFields].trim();
    if ((pos = s.indexOf ("=")) >= 0) s = s.substring (pos+1).trim();  // Extract only the values
      if (toGUI) {
      for (i=0; i<stringFields.length; i++) {
            if (s.indexOf (stringFields[i]) >= 0) {
          chcFields[i].setState (true);
            } else {
          chcFields[i].setState (false);
            }
      }
    } else {
      boolean isFirst = true;
      s="";
      for (i=0; i<stringFields.length; i++) {
            if (chcFields[i].getState ()) {
          s += (isFirst ? "" :", ") + stringFields[i];
          isFirst = false;
        }
      }
      if (pos >= 0) s = propFile[lineNoFields].substring (0,pos+1) + s;
      propFile[lineNoFields] = s.trim ();
    }



    s = propFile [lineNoTarget].trim();
    if ((pos = s.indexOf ("=")) >= 0) s = s.substring (pos+1).trim();  // Extract only the values
    s2 = propFile[lineNoAppend].trim();
    pos1 = s2.indexOf ("=");
    if (pos1 >= 0) s2 = s2.substring (pos1+1).trim();  // Extract only the values
    if (toGUI) {

      String saveFilename = "";
      if (lineNoDefaultTarget >= 0) {
          String tmpStr = propFile[lineNoDefaultTarget].trim();
          int tmpPos = tmpStr.indexOf("=");
          // The default target is optional. Its value fills the file field first and is replaced
          // below when the target itself names a file.
          if (tmpPos > 0) {
              saveFilename = (tmpStr.substring(tmpPos + 1).trim());
          }
      }
      txtOutputFile.setText(saveFilename);
      
          // "stdout" and "stderr" disable the file field. Any other target value is taken as a
          // file name, and append "false" or "true" picks newfile or appendfile. Another append
          // value leaves the initial stdout choice in the group.
          if (s.equals ("stdout")) {
          chcOutputFlags[0].setState (true);
          txtOutputFile.setEnabled (false);
          } else if (s.equals ("stderr")) {
          chcOutputFlags[1].setState (true);
          txtOutputFile.setEnabled (false);
          } else {
          txtOutputFile.setText (s);
          txtOutputFile.setEnabled (true);
          if (s2.equals ("false")) {
            chcOutputFlags[2].setState (true);
          } else if (s2.equals ("true")) {
            chcOutputFlags[3].setState (true);
          }
        }

    } else {

      // The append line is rewritten only for the two file modes. With stdout or stderr it keeps
      // its old value.
      if (chcOutputFlags[0].getState ()) {
        propFile[lineNoTarget] = propFile[lineNoTarget].substring (0,pos+1) + "stdout";
      } else if (chcOutputFlags[1].getState ()) {
        propFile[lineNoTarget] = propFile[lineNoTarget].substring (0,pos+1) + "stderr";
      } else if (chcOutputFlags[2].getState () || chcOutputFlags[3].getState ()) {
        propFile[lineNoTarget] = propFile[lineNoTarget].substring (0,pos+1) + convertFilePathString(txtOutputFile.getText());
        propFile[lineNoAppend] = propFile[lineNoAppend].substring (0,pos1+1) + ((chcOutputFlags[3].getState ())?"true":"false");
      }
        // When present, the default target is always overwritten with the current file field,
        // whatever output mode is chosen.
        if (lineNoDefaultTarget >= 0) {
            s2 = propFile[lineNoDefaultTarget].trim();
            pos = s2.indexOf("=");
            if (pos >= 0)
                propFile[lineNoDefaultTarget] = s2.substring(0, pos + 1) + convertFilePathString(txtOutputFile.getText());
        }
    }
  }


  /****** writePropsFile (String filename) ******
  *  Writes the saved contents of the array propFile[] into the  the propertyfile
  *  which contains the trace-settings.
  *  Existing contents will be removed from the file; all new contents as actually in
  *  the array propFile[] will be written.
  *
  *  @param filename The properties file's path to be overwritten.
  *  @throws IOException If any problems occur writing the file.
  */
    void writePropsFile (final String filename) throws IOException {
        // Truncates the existing file. Every line is written with CRLF endings in the platform
        // default charset, whatever the file used before.
        FileOutputStream f= new FileOutputStream (filename);
        for (int i=0; i<propFile.length; i++) {
            f.write (propFile[i].getBytes ());
            f.write ("\r\n".getBytes ());
        }
        f.close ();
    }


    /**
     * The backslash for the file Paths need to be converted to '/',
     * that is the recognized UNIX filePath sign.
     * @param filepathToConvert  - FilePath to be converted
     * @return FilePath string
     */
    private String convertFilePathString(final String filepathToConvert) {
        StringBuffer sbResult = new StringBuffer();
        String[] filepathArray;

        // Backslashes become '/', e.g. "C:\logs\trace.txt" gives "C:/logs/trace.txt". Leading
        // backslashes are kept as '/'; empty segments from doubled or trailing backslashes are
        // dropped, so "\\srv\share\" gives "//srv/share". A path without a backslash is returned as is.
        if ( filepathToConvert.indexOf("\\") >= 0 ) {
            filepathArray = filepathToConvert.split("\\\\");
            while (sbResult.length() < filepathToConvert.length() && filepathToConvert.charAt(sbResult.length()) == '\\') sbResult.append("/");
            int lead = sbResult.length();
            for (int i = 0; i < filepathArray.length; i++) {
                if (filepathArray[i].length() > 0) sbResult.append(filepathArray[i]).append("/");
            }
            // delete the last '/' character
            if (sbResult.length() > lead) sbResult.delete(sbResult.length() - 1, sbResult.length());
            return sbResult.toString();
        }
        return filepathToConvert;
    }

   /**
    * Applet entry point: reads the applet parameters and builds the GUI.
    */
    public void init()
    {
      System.out.println ("init() called.");
      // Default file name, replaced by the OPENNAME applet parameter when given.
      propertyFilename = "com.wn.retail.jpos.trace.properties";
      String s = getParameter ("OPENNAME");
      if (s != null) {
        propertyFilename= s ;
      }
      s = getParameter ("SIMPLETESTMODE");
      try {
        propFile = readPropsFile (propertyFilename);
      } catch (IOException eio) {
        writeError (" reading file " + propertyFilename+":"+eio.getMessage());
      }
      if (propFile == null || analyzePropsFile () < 0) return;
      build ();
      transferPropertyFileValues (true);
     }

     public void start() {
       System.out.println ("start() called.");
                 setEnabled (true);
     }

     public void stop()
     {
       System.out.println ("stop() called.");
                 setEnabled (false);
     }

     public void destroy()
     {
       System.out.println ("destroy() called.");
     }

  /******  main(String args[])  ******
  * Main method. Read the propertyfile parse its contents and offer a simple Trace editor.
  * By the ready button you can save and return to OS.
  *
  * Parameter: filename of the propertyfile to be read and - if desired - geometry settings (see class CommonTest)
  */
    public static void main (String[] args) {

      if (args.length == 0) {
        System.err.println ("Invalid number of arguments! Missing trace properties file! Should be used as follow:");
        System.err.println ("GUITrace <trace.properties filepath>");
        System.exit (1);
      }
      Rectangle WindowBounds = new Rectangle (1,1,640,500);
      // The returned index points at the properties path that follows any geometry options.
      int argIdx = CommonTest.checkGeometry (args, WindowBounds);
      String V = VERSION;
      // Takes the text between the first and last space of the keyword string, e.g. "$Revision:
      // 10525 $" adds ".10525" to "1.13". From the date keyword only the part before the time is
      // used.
      int i = SVN_REVISION.indexOf (' ');
      int j = SVN_REVISION.lastIndexOf (' ');
      if (i >= 0 && j > i)
    V += ("." + SVN_REVISION.substring(i,j).trim());
      i = SVN_DATE.indexOf (' ');
      j = SVN_DATE.lastIndexOf (' ');
      if (i >= 0 && j > i)
    V += (" from " + SVN_DATE.substring(i,j).trim());

      Frame frm = new Frame ("JavaPOS.....TraceGUI - Simple Programm to customize the Trace Settings.., version "+V);
      // The icon is set only when the image is found on the class path.
      if (GUITrace.class.getResource("/javapos.gif") != null)
        frm.setIconImage (Toolkit.getDefaultToolkit ().getImage (GUITrace.class.getResource("/javapos.gif")));

      GUITrace theGUI =new GUITrace (frm);
      class MyWindowAdapter extends WindowAdapter {
        Frame frm;
        GUITrace tst;
        public MyWindowAdapter (Frame frm, GUITrace tst) {
          this.frm = frm;
          this.tst = tst;
        }
      public void windowClosing (WindowEvent e)
      {
                tst.stop ();
                this.frm.dispose ();
                synchronized (frm) { frm.notify (); }
                // This private flag is never set to true in this class, so closing the window
                // always exits.
                if (!tst.startedFromAnotherFrame)
                  System.exit (0);
      }
      }
      MyWindowAdapter l = new MyWindowAdapter (frm, theGUI);
      frm.addWindowListener (l);

      theGUI.propertyFilename = args[argIdx];

      theGUI.writeMsg ("Filename is '"+ theGUI.propertyFilename+"'");
      try {
        theGUI.propFile = theGUI.readPropsFile (theGUI.propertyFilename);
      } catch (IOException eio) {
        theGUI.writeError (" reading file " + theGUI.propertyFilename+":"+eio.getMessage());
        System.exit (1);
      }

      if (theGUI.propFile == null) {
        theGUI.writeError (" no lines read from file " + theGUI.propertyFilename);
        System.exit (1);
      }
      // Order matters: parsing fills the module names that build() sizes its grid from. build()
      // must create the components before the file values are copied into them.
      if (theGUI.analyzePropsFile () < 0) System.exit (1);
      theGUI.build();
      theGUI.transferPropertyFileValues (true);

      frm.add ("Center", theGUI);
      frm.setBounds (WindowBounds);
      frm.show ();

      // The main thread blocks here until windowClosing() notifies on the same frame.
      synchronized (frm) {
        try {
          frm.wait ();
        } catch (InterruptedException e) { }
      }
    }
}
