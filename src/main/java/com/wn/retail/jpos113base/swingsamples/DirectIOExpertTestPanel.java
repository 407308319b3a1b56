/*
 * Builds a Swing panel that sends any JavaPOS directIO(command, data, object) call to one device
 * control and logs the outcome through a message writer. The command combo box gives an int, the
 * data combo box gives an int[], and a recursive tree of ObjectParameterPanel nodes gives the
 * Object argument, one node per value. Each node picks a type from a shared list of AObjectParser
 * instances and converts its size and value text fields into that type. initDirectIO fills the
 * command combo box from descriptors the device reports, and picking a described command pre-fills
 * the object tree. Parse errors turn the offending field red and are logged; the send button
 * clears those marks before each new attempt.
 */
package com.wn.retail.jpos113base.swingsamples;

import com.wn.retail.awt.WeightGridLayoutS;
import com.wn.retail.jpos.DirectIOCommandDescriptor;
import com.wn.retail.utils.ObjectInterpreter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jpos.BaseJposControl;
import jpos.JposConst;
import jpos.JposException;

/**
 * Expert GUI panel to test any DirectIO commands and parameters of any JavaPOS
 * device.
 * <p>
 * It allows the expert to send any combination of JavaPOS DirectIO commands
 * and any type/size/number of parameters (array).
 */
@SuppressWarnings({"PMD.SystemPrintln", "PMD.AvoidPrintStackTrace", "PMD.AvoidThrowingRawExceptionTypes", "serial"})
public class DirectIOExpertTestPanel extends JPanel {
  private static final long serialVersionUID = 1L;

  public static final String SVN_REVISION = "$Revision: 12375 $";
  public static final String SVN_DATE = "$LastChangedDate:: 2013-08-02 14:02:07#$";

  private static final String TOOLTIP_TEXT_PARAMETER_COMMAND
      = "<html><p><b><u>Specifying the directIO command number:</u></b><br><br>Either select one of the shown items, or enter a number</p></html>";
  private static final String TOOLTIP_TEXT_PARAMETER_DATA
      = "<html><p><b><u>Specifying int array:</u></b><br><br>Insert a String being parsed to int[] array:<br/>"
        + "Either insert &quot;null&quot;, &quot;int[n]&quot; with n &gt;= 0, or a comma-separated list of int values (&quot;;&quot; is also a valid separator)."
        + "</p><br><p><u>Example:</u><br><b>0,1,2,3</b>: <i>specifies an array of int of size=4 with the values &quot;0&quot;, &quot;1&quot;, &quot;2&quot; and &quot;3&quot;</i></p></html>";
  private static final String TOOLTIP_TEXT_PARAMETER_OBJECT
      = "<html><p><b><u>Specifying the directIO object parameter:</u></b><br><br>Select one of the shown types.<br/></p></html>";

  // Shared by every ObjectParameterPanel node; the list order sets the order of the type combo box
  // items, and each id must be unique because each node keys its map by id.
  private final List<AObjectParser<?>> objectParserList = new ArrayList<AObjectParser<?>>(); //contains all available object types which may be parsed

  // Target of every directIO call, both the user-triggered send and the descriptor query in
  // initDirectIO.
  private final BaseJposControl jposControl;
  private final MessageWriterJpos messageWriter;
  private final JScrollPane scrollPane; //required - objectParameterPanel contains to many sub-panels
  // Root of the object parameter tree; level 0 and no parent, so its repaintMe keeps a minimum
  // height and every updateMe in the tree triggers a full rebuild from here.
  private final ObjectParameterPanel panelObjectParameter;
  // Holds both user-entered numbers and "cmd - description" items added from device descriptors.
  private final JComboBoxDirectIOCommand comboBoxCommand = new JComboBoxDirectIOCommand();
  private final JComboBoxDirectIOData comboBoxData = new JComboBoxDirectIOData();

  /**
   * Constructor.
   */
  public DirectIOExpertTestPanel(BaseJposControl jposControl, MessageWriterJpos messageWriter) {
    // The parsers must all be in objectParserList before the root panel is created, because each
    // panel copies the parser ids into its combo box only once, in its constructor.
    this.jposControl = jposControl;
    this.messageWriter = messageWriter;

    // The "null" parser has no class, so initComponents never matches it by class and parse
    // returns null before reading any field.
    objectParserList.add(new AObjectParser<Object>(null, "null") {
      @Override
      public Object convert(String[] values) {
        return null;
      }
    });
    // Array parsers receive a string array already padded to the requested size with nulls; to_int
    // turns each null into 0, so size 4 with value "1,2" yields {1,2,0,0}.
    objectParserList.add(new AObjectParser<int[]> (int[].class, "int[]") {
      @Override
      public int[] convert(String[] values) {
        if (values == null) {
          return null;
        }
        int[] ret = new int[values.length];
        for (int i = 0; i < values.length; i++) {
          ret[i] = to_int(values[i]);
        }
        return ret;
      }
    });
    // Each comma-separated row is itself split on ";", so "1;2,null,3" yields {{1,2},null,{3}},
    // which is the same format update writes back for int[][].
    objectParserList.add(new AObjectParser<int[][]> (int[][].class, "int[][]") {
      @Override
      public int[][] convert(String[] values) {
        if (values == null) {
          return (int[][]) null;
        }
        final int[][] ret = new int[values.length][];
        for (int i = 0; i < values.length; i++) {
          if ((values[i] == null) || values[i].trim().equalsIgnoreCase("null")) {
            ret[i] = null; //don't throw IllegalArgumentException for "null" itself instead of the elemnts
          } else {
            final String[] v2 = values[i].split(";");
            ret[i] = new int[v2.length];
            for (int j = 0; j < v2.length; j++) {
              ret[i][j] = to_int(v2[j].trim());
            }
          }
        }
        return ret;
      }
    });
    // Scalar parsers get a one-element array holding the raw value text, so only index 0 is read.
    objectParserList.add(new AObjectParser<Integer> (Integer.class, "Integer") {
      @Override
      public Integer convert(String[] values) {
        if ((values == null) || (values.length < 0)) {
          return null;
        }
        return to_Integer(values[0]);
      }
    });
    objectParserList.add(new AObjectParser<Integer[]> (Integer[].class, "Integer[]") {
      @Override
      public Integer[] convert(String[] values) {
        if (values == null) {
          return null;
        }
        final Integer[] ret = new Integer[values.length];
        for (int i = 0; i < values.length; i++) {
          ret[i] = to_Integer(values[i]);
        }
        return ret;
      }
    });
    // Padding entries become 0, and values outside the byte range such as "200" are rejected by
    // to_byte.
    objectParserList.add(new AObjectParser<byte[]> (byte[].class, "byte[]") {
      @Override
      public byte[] convert(String[] values) {
        if (values == null) {
          return null;
        }
        final byte[] ret = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
          ret[i] = to_byte(values[i]);
        }
        return ret;
      }
    });
    // Returns the value text untrimmed, so leading and trailing spaces reach the device.
    objectParserList.add(new AObjectParser<String> (String.class, "String") {
      @Override
      public String convert(String[] values) {
        if ((values == null) || (values.length < 0)) {
          return null;
        }
        return values[0];
      }
    });
    // Padding slots stay null, so a size larger than the number of values gives trailing null
    // strings.
    objectParserList.add(new AObjectParser<String[]> (String[].class, "String[]") {
      @Override
      public String[] convert(String[] values) {
        return values;
      }
    });
    objectParserList.add(new AObjectParser<boolean[]> (boolean[].class, "boolean[]") {
      @Override
      public boolean[] convert(String[] values) {
        if (values == null) {
          return null;
        }
        final boolean[] ret = new boolean[values.length];
        for (int i = 0; i < values.length; i++) {
          ret[i] = to_boolean(values[i]);
        }
        return ret;
      }
    });
    objectParserList.add(new AObjectParser<Boolean> (Boolean.class, "Boolean") {
      @Override
      public Boolean convert(String[] values) {
        if ((values == null) || (values.length < 0)) {
          return null;
        }
        return to_Boolean(values[0]);
      }
    });
    objectParserList.add(new AObjectParser<Boolean[]> (Boolean[].class, "Boolean[]") {
      @Override
      public Boolean[] convert(String[] values) {
        if (values == null) {
          return null;
        }
        final Boolean[] ret = new Boolean[values.length];
        for (int i = 0; i < values.length; i++) {
          ret[i] = to_Boolean(values[i]);
        }
        return ret;
      }
    });
    // Returns an array of nulls only; getObject fills each slot from the matching enclosed
    // sub-panel afterwards.
    objectParserList.add(new AObjectParser<Object[]> (Object[].class, "Object[]") {
      @Override
      public Object[] convert(String[] values) {
        if (values == null) {
          return null;
        }
        final Object[] ret = new Object[values.length];
        return ret;
      }
    });

    panelObjectParameter = new ObjectParameterPanel("Object", 0, objectParserList, null);
    // The vertical scrollbar is always shown so the layout width stays stable as sub-panels are
    // added or removed.
    scrollPane = new JScrollPane(panelObjectParameter, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

  }

  /**
   * Builds all SWING components.
   */
  public void build() {
    final JButton buttonSendDirectIO = new JButton("<html><center>Send DirectIO<br>command</center></html>");
    // All three parameters are parsed before anything is sent, so a bad field blocks the call
    // entirely.
    buttonSendDirectIO.addActionListener(new ActionListener() {
      public @Override void actionPerformed(ActionEvent ae) {
        // Clearing every red mark first means only fields that fail in this attempt stay marked.
        try {

          //very ugly but: reset previous error colors
          comboBoxCommand.resetBackground();
          comboBoxData.resetBackground();
          panelObjectParameter.resetBackground();
          //try to parse data, exit in case of error
          int     command = 0;
          int[]   data    = null;
          Object  object  = null;
          // Each getter colors its own field red and writes a user error before throwing, so the
          // catch only needs to stop here.
          try {
            command = comboBoxCommand.getSelectedCommand();
            data    = comboBoxData.getSelectedData();
            object  = panelObjectParameter.getObject();
          } catch (Exception e) {
            return;
          }
          try {
            StringBuilder sb = new StringBuilder();
            sb.append("Try to directIO(cmd=").append(command);
            sb.append(", data=").append(ObjectInterpreter.toString(data));
            sb.append(", object=").append(ObjectInterpreter.toString(object)).append(") for ").append(jposControl.getClass());
            messageWriter.write(1, sb.toString());
            // data and object are logged again after the call because the device may have written
            // results into the passed arrays.
            jposControl.directIO(command, data, object);
            sb = new StringBuilder();
            sb.append("directIO(cmd=").append(command).append(", ...) successful:\n");
            sb.append("  data=").append(ObjectInterpreter.toString(data)).append("\n");
            sb.append("  object=").append(ObjectInterpreter.toString(object));
            messageWriter.write(1, sb.toString());
          } catch (JposException je) {
            // Only JposException is reported through the writer; anything else falls to the outer
            // catch and goes to standard output.
            messageWriter.writeError("directIO", je);
          }
        } catch (Throwable t) {
          System.out.println("Unexpected Exception: " + t.getMessage());
          t.printStackTrace();
        }
      }
    });
    scrollPane.setToolTipText(TOOLTIP_TEXT_PARAMETER_OBJECT);
    // Five grid columns by six rows: labels in column 0, combo boxes spanning columns 1 to 3, the
    // send button in column 4 over two rows, and the object tree filling the last four rows.
    setLayout(new WeightGridLayoutS(5, 6));
    add(new JLabel("Command (int)"), "x=0 y=0 xs=1 ys=1 ia=5");
    add(comboBoxCommand, "x=1 y=0 xs=3 ys=1 ia=5");
    add(new JLabel("Data (int[])"), "x=0 y=1 xs=1 ys=1 ia=5");
    add(comboBoxData, "x=1 y=1 xs=3 ys=1 ia=5");
    add(buttonSendDirectIO, "x=4 y=0 xs=1 ys=2 ia=5");
    add(scrollPane, "x=0 y=2 xs=5 ys=4 ia=5");
  }

  /**
   * Initializes the DirectIO commands supported by this device.
   */
  public void initDirectIO() {
    try {
      // Clearing first allows initDirectIO to be called again without duplicating descriptors.
      comboBoxCommand.reset();
      // Four parallel arrays of 100 slots are passed inside obj so the device can fill command
      // numbers, descriptions, object templates and data templates at matching indexes.
      int[] pCmds = new int[100];
      String[] pDescs = new String[100];
      Object[] pObjs = new Object[100];

      int[][] pDatas = new int[100][];
      Object[] obj = new Object[] {
          pCmds,
          pDescs,
          pObjs,
          pDatas};
      try {
        // The arrays are read back from obj rather than the locals, so the device may also replace
        // an array with a new one.
        jposControl.directIO(999, null, obj);
        pCmds = (int[]) obj[0];
        pDescs = (String[]) obj[1];
        pObjs = (Object[]) obj[2];
        pDatas = (int[][]) obj[3];
        if ((pCmds != null) && (pDescs != null)) {
          // Reading stops at the end of pDescs, at the first null description or at the first
          // command number 0, whichever comes first.
          for (int i = 0; (i < pDescs.length) && (pDescs[i] != null) && (pCmds[i] != 0); i++) {
            final DirectIOCommandDescriptor cmdDescriptor = new DirectIOCommandDescriptor(pCmds[i], pDescs[i], pDatas[i], pObjs[i]);
            comboBoxCommand.addDescriptor(cmdDescriptor);
          }
        }
      } catch (JposException je) {
        // A device that rejects the query as illegal, not claimed or disabled just leaves the
        // command list empty; any other error is rethrown and ends in the outer catch.
        if ((je.getErrorCode() != JposConst.JPOS_E_ILLEGAL) && (je.getErrorCode() != JposConst.JPOS_E_NOTCLAIMED) && (je.getErrorCode() != JposConst.JPOS_E_DISABLED)) {
          throw je;
        }
      }

      // Adding the first item selects it in JComboBox, so this finds that descriptor and pre-fills
      // the object tree with its template; with no descriptors the tree is reset to null.
      for (DirectIOCommandDescriptor x : comboBoxCommand.allSupportedCommandsList) {
        if (comboBoxCommand.getSelectedItem().equals(comboBoxCommand.toItemName(x))) {
          panelObjectParameter.initComponents(x.object()); //repaints via JComboBox ItemListener
          return;
        }
      }
      panelObjectParameter.initComponents(null);
    } catch (Throwable t) {
      System.out.println("Unexpected Exception: " + t.getMessage());
      t.printStackTrace();
    }
  }

  // Editable, so the listed items are examples and any typed text is accepted for parsing.
  private final class JComboBoxDirectIOData extends JComboBox {
    private static final long serialVersionUID = 1L;

    private JComboBoxDirectIOData() {
      setToolTipText(TOOLTIP_TEXT_PARAMETER_DATA);
      setEditable(true);
      addItem("null");
      addItem("int[0]");
      addItem("int[10]");
      addItem("0,1,2,3,4,5");
    }

    /**
     * Accepts "null", "int[n]" (for example "int[10]" gives ten zeros and "int[]" gives an empty
     * array), or a list such as "0;1,2" which gives {0,1,2}.
     */
    public int[] getSelectedData() throws Exception {
      try {
        String selectedItem = getSelectedItem().toString().trim();
        //valid returns...
        if (selectedItem.equalsIgnoreCase("null")) {
          return null;
        }
        // Any text starting with "int" must be in bracket form; "int10" is rejected rather than
        // read as a list.
        if (selectedItem.toLowerCase().startsWith("int")) {
          selectedItem = selectedItem.substring(3).trim(); //skip leading 'int'
          if (selectedItem.startsWith("[") && selectedItem.endsWith("]")) {
            selectedItem = selectedItem.substring(1, selectedItem.length() - 1).trim();
            if (selectedItem.length() == 0) {
              return new int[0];
            } else {
              return new int[to_int(selectedItem)];
            }
          }
          throw new IllegalArgumentException("cannot parse '" + getSelectedItem().toString() + "' to int array");
        }
        //valid or exception...
        selectedItem = selectedItem.replaceAll(";", ",");
        // Empty text splits into one empty token, which to_int rejects, so an empty field is an
        // error rather than an empty array.
        final String[] vals = selectedItem.split(",");
        final int[] ret = new int[vals.length];
        for (int i = 0; i < vals.length; i++) {
          ret[i] = to_int(vals[i]);
        }
        return ret;
      } catch (Exception e) {
        // The exception is rethrown after marking so the send action can stop.
        setBackgroundColor(this, Color.RED);
        messageWriter.write(2, "USER ERROR: cannot parse directIO() parameter 'data' to int[]");
        throw e;
      }
    }

    public void resetBackground() {
      setBackgroundColor(this, Color.WHITE);
    }
  }

  private final class JComboBoxDirectIOCommand extends JComboBox {
    private static final long serialVersionUID = 1L;

    /**
     * Kept parallel to the added items so a selected item text can be mapped back to its
     * descriptor through toItemName.
     */
    private final List<DirectIOCommandDescriptor> allSupportedCommandsList = new ArrayList<DirectIOCommandDescriptor>();

    private JComboBoxDirectIOCommand() {
      setToolTipText(TOOLTIP_TEXT_PARAMETER_COMMAND);
      setEditable(true);
      // A selection change fires both deselect and select events, so lastSelection makes the tree
      // re-initialize only once per real change.
      addItemListener(new ItemListener() {
        //only react to actual changes of the selection
        private String lastSelection = "";

        public @Override void itemStateChanged(ItemEvent ie) {
          try {
            // Scrolls the object tree back to the top because its content is about to be replaced.
            scrollPane.getVerticalScrollBar().setValue(0);
            final Object selectedItem = getSelectedItem();
            final String newSelection = (selectedItem == null) ? "null" : selectedItem.toString();
            if (!lastSelection.equals(newSelection)) {
              lastSelection = newSelection;
              for (DirectIOCommandDescriptor cmdDescriptor : allSupportedCommandsList) {
                // Typed text matching no descriptor resets the tree to null.
                if (newSelection.equals(toItemName(cmdDescriptor))) {
                  panelObjectParameter.initComponents(cmdDescriptor.object()); //repaints via JComboBox ItemListener
                  return;
                }
              }
              panelObjectParameter.initComponents(null);
            }
          } catch (Throwable t) {
            System.out.println("Unexpected Exception: " + t.getMessage());
            t.printStackTrace();
          }
        }
      });
    }

    public void reset() {
      allSupportedCommandsList.clear();
      super.removeAllItems();
    }

    /**
     * The item text and the list entry are added together; toItemName must give the same text here
     * and when matching selections.
     */
    public void addDescriptor(DirectIOCommandDescriptor cmdDescriptor) {
      addItem(toItemName(cmdDescriptor));
      allSupportedCommandsList.add(cmdDescriptor);
    }

    private String toItemName(DirectIOCommandDescriptor cmdDescriptor) {
      return cmdDescriptor.command() + " - " + cmdDescriptor.commandDescription();
    }

    public void resetBackground() {
      setBackgroundColor(this, Color.WHITE);
    }

    /**
     * For "12 - Reset" the text before the first "-" is kept, giving 12; a leading minus as in
     * "-5" sits at index 0 after trim, so it is not stripped and -5 is parsed.
     */
    public int getSelectedCommand() throws Exception {
      try {
        String text = getSelectedItem().toString();
        if (text.trim().indexOf("-") > 0) {
          text = text.substring(0, text.indexOf("-")); //strip the optional " - description" of the combo box selection
        }
        return Integer.parseInt(text.trim());
      } catch (Exception e) {
        setBackgroundColor(this, Color.RED);
        messageWriter.write(2, "USER ERROR: cannot parse directIO() parameter 'command' to int");
        throw e;
      }
    }
  }

  /**
   * This panel contains all appropriate components to define one class of type AObjectParser, for a generic set
   * of one parameter of the total JavaPOS directIO's "Object obj" parameter.
   *
   * JavaPOS DirectIO's obj parameter has a rather inspecific type "Object obj", but we must parse
   * all JavaPOS supported "Object" types by this test application for sending directIO commands here.
   *
   * This panel supports the two main combinations:
   * a) an Object of type array: For these we ask for the size and the data of the array.
   * b) an Object of a basic type (byte, int, ..), for directly setting a value.
   *
   * Furthermore there are some types which don't support both of the above, for example the "null" type.
   */
  private class ObjectParameterPanel extends JPanel {
    private static final long serialVersionUID = 1L;

    /**
     * One row holding the label, the type combo box, and the size and value fields that appear
     * depending on the chosen type.
     */
    private final JPanel headerPanel = new JPanel();
    private final JComboBox cmbObjectType = new JComboBox();
    private final JLabel labelSize = new JLabel(" size: ");
    private final JLabel labelValue = new JLabel(" value: ");
    private final JTextField txtfieldSize = new JTextField("");
    private final JTextField txtfieldValue = new JTextField("");

    /**
     * Child nodes, one per element of an Object[]; empty for every other type.
     */
    private ObjectParameterPanel[] enclosedPanels = new ObjectParameterPanel[0];

    private final List<AObjectParser<?>> list;
    /**
     * Maps a parser id back to its parser so getObject can act on the combo box text.
     */
    private final Map<String, AObjectParser<?>> map = new HashMap<String, AObjectParser<?>>();
    /**
     * Null only for the root; repaintMe uses this to give the root a minimum height.
     */
    private final ObjectParameterPanel parent;
    private final String labelText;
    /**
     * Nesting depth, used to indent child rows by one grid column per level.
     */
    private final int level;

    public ObjectParameterPanel(String labelText, int level, List<AObjectParser<?>> list, ObjectParameterPanel parent) {
      this.labelText = labelText;
      this.level = level;
      this.list = list;
      this.parent = parent;

      // The combo box is filled before the item listener is attached, so filling and the initial
      // "null" selection fire no updates.
      for (AObjectParser<?> p : list) {
        cmbObjectType.addItem(p.id);
        map.put(p.id, p);
      }

      headerPanel.setLayout(new WeightGridLayoutS(10, 1));
      headerPanel.add(new JLabel(labelText + ":"), "x=0 y=0 xs=1 ys=1 ia=1");
      headerPanel.add(cmbObjectType, "x=2 y=0 xs=2 ys=1 ia=1");
      headerPanel.add(labelSize, "x=4 y=0 xs=1 ys=1 ia=1");
      headerPanel.add(txtfieldSize, "x=5 y=0 xs=1 ys=1 ia=1");
      headerPanel.add(labelValue, "x=6 y=0 xs=1 ys=1 ia=1");
      headerPanel.add(txtfieldValue, "x=7 y=0 xs=3 ys=1 ia=1");

      cmbObjectType.setSelectedItem("null");
      cmbObjectType.setPreferredSize(new Dimension((int) cmbObjectType.getPreferredSize().getWidth(), 40));
      cmbObjectType.setMaximumSize(new Dimension((int) cmbObjectType.getMaximumSize().getWidth(), 40));

      labelSize.setVisible(false);
      txtfieldSize.setVisible(false);
      labelValue.setVisible(false);
      txtfieldValue.setVisible(false);

      // "null" shows neither field, Object[] shows only size because its elements come from
      // sub-panels, other arrays show size and value, and scalars show only value.
      cmbObjectType.addItemListener(new ItemListener() {
        public @Override void itemStateChanged(ItemEvent ie) {
          final String selectedItem = (String) cmbObjectType.getSelectedItem();
          final boolean isNullSelected = selectedItem.equals("null");
          final boolean isArraySelected = selectedItem.contains("[]");
          final boolean isObjectArraySelected = isArraySelected && selectedItem.contains("Object");
          labelSize.setVisible(isArraySelected);
          txtfieldSize.setText("");
          txtfieldSize.setVisible(isArraySelected);
          labelValue.setVisible(!isNullSelected && !isObjectArraySelected);
          txtfieldValue.setText("");
          txtfieldValue.setVisible(!isNullSelected && !isObjectArraySelected);
          // Clearing the size text above has already fired the size listener, and this call then
          // applies the new type to the sub-panels.
          updateMe("object selection changed");
        }
      });
      // Every edit of the size field can add or remove sub-panels of an Object[] node.
      txtfieldSize.getDocument().addDocumentListener(new DocumentListener() {
        public @Override void changedUpdate(DocumentEvent e) {
          warn();
        }

        public @Override void removeUpdate(DocumentEvent e) {
          warn();
        }

        public @Override void insertUpdate(DocumentEvent e) {
          warn();
        }

        // Document events can repeat for an unchanged text, so only a real change of text rebuilds
        // the tree.
        private String lastText = "";

        public void warn() {
          if (!lastText.equals(txtfieldSize.getText())) {
            lastText = txtfieldSize.getText();
            // repaintMe removes and re-adds components, which can take focus away from the field
            // being typed in.
            boolean hasFocus = txtfieldSize.hasFocus();
            updateMe("array size change");
            if (hasFocus) {
              txtfieldSize.grabFocus(); //since this may have become lost due to GUI changes ...
            }
          }
        }
      });
      // A new node starts at "null" with no sub-panels, so updateMe changes nothing here and the
      // explicit repaintMe builds the first layout.
      updateMe("constructor-" + labelText);
      repaintMe();
    }

    /** This method calls a GUI dependend update to sub-panels, due to any changes in the combo boxes. */
    private final void updateMe(String caller) {
      // Rebuilds sub-panels only when their count must change, so typing the same size keeps the
      // children and their contents.
      boolean repaintRequired = false;
      // Only the "Object[]" id contains "Object".
      final boolean isObjectArraySelected = ((String) cmbObjectType.getSelectedItem()).contains("Object");
      final int arraySize = parseArraySize();
      if (isObjectArraySelected) {
        // An empty, invalid, zero or negative size removes every sub-panel.
        if (arraySize <= 0 && enclosedPanels.length != 0) {
          enclosedPanels = new ObjectParameterPanel[0];
          repaintRequired = true;
        } else if (arraySize > 0 && enclosedPanels.length != arraySize) { //valid size?
          enclosedPanels = new ObjectParameterPanel[arraySize];
          for (int i = 0; i < enclosedPanels.length; i++) {
            enclosedPanels[i] = new ObjectParameterPanel(labelText + "[" + i + "]", level + 1, list, this);
          }
          repaintRequired = true;
        }
      } else if (!isObjectArraySelected && enclosedPanels.length != 0) { //be sure sub-panels are cleared if any
        enclosedPanels = new ObjectParameterPanel[0];
        repaintRequired = true;
      }
      if (repaintRequired) {
        // Repaints from the root, not this node, because the parents' line counts change with the
        // child count.
        panelObjectParameter.repaintMe();
      }
    }

    /** Rebuilds the layout of this panel and of all enclosed sub-panels. */
    private final void repaintMe() {
      // Hidden while rebuilding so the partial layout is not shown.
      setVisible(false);
      removeAll();
      final int MIN = 5; //minimum number of lines of the root panel
      final int HEIGHT = 40;

      // Example: a root Object[] with two "null" children needs 1+1+1=3 lines, raised to MIN=5;
      // child nodes use exactly their needed lines.
      final int yDim = ((parent == null) ? Math.max(getNeededLines(), MIN) : getNeededLines()); //number of grid lines of this panel
      // level+20 columns leave room for the header's 20 columns plus one column of indent per
      // level.
      setLayout(new WeightGridLayoutS(level + 20, yDim));

      headerPanel.setPreferredSize(new Dimension((int) headerPanel.getPreferredSize().getWidth(), HEIGHT));
      headerPanel.setMaximumSize(new Dimension((int) headerPanel.getMaximumSize().getWidth(), HEIGHT));
      add(headerPanel, "x=0 y=0 xs=20 ys=1 ia=1");

      int yPos = 1;
      for (ObjectParameterPanel p : enclosedPanels) {
        final int neededLines = p.getNeededLines();
        p.setPreferredSize(new Dimension((int) p.getPreferredSize().getWidth(), HEIGHT));
        p.setMaximumSize(new Dimension((int) p.getMaximumSize().getWidth(), HEIGHT));
        // Each child starts one column further right than this node and spans as many rows as its
        // own subtree needs, so nesting shows as indentation.
        add(p, "x=" + (level + 1) + " y=" + yPos + " xs=19 ys=" + neededLines + " ia=0");
        p.repaintMe();
        yPos += neededLines;
      }
      // In the earlier example yPos ends at 3, so delta is 2 and an empty filler panel takes rows
      // 3 and 4.
      final int delta = MIN - yPos;
      if ((parent == null) && (delta > 0)) {
        //the root component at least should have a minimum size, so that
        //it can't swing over the top of the whole panel
        final JPanel pp = new JPanel();
        add(pp, "x=0 y=" + yPos + " xs=10 ys=" + delta + " ia=0");
      }
      setVisible(true);
    }

    /**
     * One line for this node's header plus the lines of every descendant.
     */
    int getNeededLines() {
      int ret = 1;
      for (ObjectParameterPanel p : enclosedPanels) {
        ret += p.getNeededLines();
      }
      return ret;
    }

    /**
     * Matches parsers by exact runtime class, so a template of a type not in the list, or a
     * subclass, leaves the node unchanged.
     */
    public void initComponents(Object o) {
      try {
        if (o != null) {
          for (AObjectParser<?> p : list) {
            if (p.getParserType() == o.getClass()) {
              // Selecting first matters: the item listener clears both text fields, and update
              // must fill them afterwards.
              cmbObjectType.setSelectedItem(p.id);
              p.update(o, txtfieldSize, txtfieldValue);
              // Setting the size text in update has already created the sub-panels through the
              // size listener, so each can take its element here; the value text only echoed the
              // elements and is cleared.
              if (p.id.equals("Object[]") && (o instanceof Object[])) {
                txtfieldValue.setText("");
                final Object[] obj = (Object[]) o;
                for (int i = 0; (i < enclosedPanels.length) && (i < obj.length); i++) {
                  enclosedPanels[i].initComponents(obj[i]);
                }
              }
              // Runs again after the children are set so sub-panel count and layout match the
              // final size text.
              updateMe("initComponents");
              return;
            }
          }
        } else {
          //special case
          cmbObjectType.setSelectedItem("null");
        }
      } catch (Throwable t) {
        System.out.println("Unexpected Exception: " + t.getMessage());
        t.printStackTrace();
      }
    }

    /**
     * Recurses into all sub-panels so a red mark anywhere in the tree is cleared.
     */
    public void resetBackground() {
      for (ObjectParameterPanel p : enclosedPanels) {
        p.resetBackground();
      }
      setBackgroundColor(cmbObjectType, Color.WHITE);
      txtfieldSize.setBackground(Color.WHITE);
      txtfieldValue.setBackground(Color.WHITE);
    }

    /**
     * Resolves the parser from the selected id and converts this node's fields; for Object[] it
     * recurses into the children.
     */
    public Object getObject() throws Exception {
      try {
        final AObjectParser<?> parser = map.get(cmbObjectType.getSelectedItem().toString().trim());
        if (parser == null) {
          throw new IllegalArgumentException();
        }

        if (parser.id.contains("Object")) {
          //the elements of an Object[] are taken from the enclosed sub-panels
          final Object tmp = (parser.parse(txtfieldSize, txtfieldValue));
          if (tmp instanceof Object[]) {
            final Object[] tmp2 = (Object[]) tmp;
            // Slots beyond the number of sub-panels stay null, and a failing child aborts the
            // whole object.
            for (int i = 0; (i < enclosedPanels.length) && (i < tmp2.length); i++) {
              tmp2[i] = enclosedPanels[i].getObject();
            }
          }
          return tmp;
        }
        return parser.parse(txtfieldSize, txtfieldValue);
      } catch (Exception e) {
        // Each failing node along the path writes its own user error line before the exception
        // goes up.
        e.printStackTrace();
        messageWriter.write(2, "USER ERROR: cannot parse directIO() parameter 'object'");
        throw e;
      }
    }

    /**
     * Returns -1 for empty or non-numeric text; only non-empty invalid text is marked red, and a
     * negative number is returned as is.
     */
    private int parseArraySize() {
      String s = txtfieldSize.getText().trim();
      try {
        final int ret = Integer.parseInt(s);
        txtfieldSize.setBackground(Color.WHITE);
        return ret;
      } catch (NumberFormatException e) {
        if (s.length() > 0) {
          txtfieldSize.setBackground(Color.RED);
        }
        return -1;
      }
    }
  }

  /**
   * A data converter class to distinguish between different object types defined in "Object obj".
   * @see ObjectParameterPanel
   */
  private static abstract class AObjectParser<T> {
    /**
     * Shown in the type combo box and used as the map key.
     */
    private final String id;
    /**
     * Null for the "null" parser; otherwise decides whether parse treats the fields as an array
     * and which templates initComponents matches.
     */
    private final Class<T> clazz;

    private AObjectParser(Class<T> clazz, String id) {
      this.id = id;
      this.clazz = clazz;
    }

    /**
     * Writes a template value back into the size and value fields in the same comma format parse
     * reads, for example int[]{1,2} gives size "2" and value "1,2".
     */
    public final void update(Object o, JTextField txtSize, JTextField txtValue) {
      txtSize.setText("");
      txtValue.setText("");
      if (o == null) {
        txtValue.setText("null");
        return;
      }
      if (clazz.isArray()) {
        // int[][] is itself an Object[], so it is excluded here to reach its own branch with ";"
        // inside rows; Integer[], Boolean[], String[] and Object[] all use the generic branch.
        if ((o instanceof Object[]) && !(o instanceof int[][])) {
          final Object[] oarray = (Object[]) o;
          txtSize.setText("" + oarray.length);
          txtValue.setText(toString(oarray));
        } else if (o instanceof boolean[]) {
          final boolean[] oarray = (boolean[]) o;
          txtSize.setText("" + oarray.length);
          txtValue.setText(toString(oarray));
        } else if (o instanceof byte[]) {
          final byte[] oarray = (byte[]) o;
          txtSize.setText("" + oarray.length);
          txtValue.setText(toString(oarray));
        } else if (o instanceof int[]) {
          final int[] oarray = (int[]) o;
          txtSize.setText("" + oarray.length);
          txtValue.setText(toString(oarray));
        } else if (o instanceof int[][]) {
          final int[][] oarray = (int[][]) o;
          txtSize.setText("" + oarray.length);
          txtValue.setText(toString(oarray));
        } else {
          txtSize.setText("0");
          txtValue.setText("InernalError: cannot parse " + o);
        }
      } else {
        // Scalars are shown with their toString, so a String template appears as its raw text.
        txtValue.setText(o.toString());
      }
    }

    public final Class<T> getParserType() {
      return clazz;
    }

    public final T parse(JTextField txtSize, JTextField txtValue) throws Exception {
      // The "null" type ignores both fields, even if they hold stale text.
      if (id.equals("null")) { //Avoid any further check for GUI field data if nulls are parsed
        return null;
      }
      if (clazz.isArray()) { //ParserType is array
        int sizeArraySize = -1;
        String[] elements = null;
        // An empty size field means no fixed size; a non-numeric or negative size turns the field
        // red and throws.
        if (txtSize.getText().trim().length() > 0) {
          try {
            sizeArraySize = Integer.parseInt(txtSize.getText().trim());
            if (sizeArraySize < 0) {
              throw new IllegalArgumentException();
            }
          } catch (Exception e) {
            txtSize.setBackground(Color.RED);
            throw e;
          }
        }
        if (txtValue.getText().trim().length() > 0) {
          try {
            // The value text is split on "," only; ";" is kept inside tokens for int[][] rows.
            if (!txtValue.getText().trim().equalsIgnoreCase("null")) {
              elements = txtValue.getText().trim().split(",");
            }
          } catch (Exception e) {
            txtValue.setBackground(Color.RED);
            throw e;
          }
        }
        // With neither a size nor values, for example both fields empty or value "null", the whole
        // array is null.
        if ((sizeArraySize < 0) && (elements == null)) {
          return null; //exit early here so that value 'null' may be parsed for the array in total
        }
        // The result is as long as the larger of size and value count, so size 2 with value
        // "1,2,3" still gives three elements.
        final int retArraySize = Math.max(sizeArraySize, (elements == null) ? 0 : elements.length);
        final String[] newStringArray = new String[retArraySize];
        if (elements != null) {
          System.arraycopy(elements, 0, newStringArray, 0, elements.length);
        }
        return convert(newStringArray);
      } else {
        // Scalars receive the untrimmed value text as the only element.
        return convert(new String[] {txtValue.getText()});
      }
    }

    /**
     * Receives null only when parse is never called on the array; for arrays it gets the padded
     * element strings.
     */
    public abstract T convert(String[] values);

    public final String toString(int[] in) {
      if (in == null) {
        return "null";
      }
      final StringBuilder sb = new StringBuilder();
      for (int i = 0; i < in.length; i++) {
        sb.append((i > 0) ? "," : "").append(in[i]);
      }
      return sb.toString();
    }

    /**
     * Rows are separated by "," and elements within a row by ";", matching the int[][] parser's
     * split order.
     */
    public final String toString(int[][] in) {
      if (in == null) {
        return "null";
      }
      final StringBuilder sb = new StringBuilder();
      for (int i = 0; i < in.length; i++) {
        sb.append((i > 0) ? "," : "");
        if (in[i] == null) {
          sb.append("null");
          continue;
        }
        for (int j = 0; j < in[i].length; j++) {
          sb.append((j > 0) ? ";" : "").append(in[i][j]);
        }
      }
      return sb.toString();
    }

    public final String toString(byte[] in) {
      if (in == null) {
        return "null";
      }
      final StringBuilder sb = new StringBuilder();
      for (int i = 0; i < in.length; i++) {
        sb.append((i > 0) ? "," : "").append(in[i]);
      }
      return sb.toString();
    }

    public final String toString(boolean[] in) {
      if (in == null) {
        return "null";
      }
      final StringBuilder sb = new StringBuilder();
      for (int i = 0; i < in.length; i++) {
        sb.append((i > 0) ? "," : "").append(in[i]);
      }
      return sb.toString();
    }

    /**
     * Elements are written with their own toString, and null elements appear as "null".
     */
    public final String toString(Object[] in) {
      if (in == null) {
        return "null";
      }
      final StringBuilder sb = new StringBuilder();
      for (int i = 0; i < in.length; i++) {
        sb.append((i > 0) ? "," : "").append(in[i]);
      }
      return sb.toString();
    }
  }

  // Also colors the child components of the combo box so the editor and its button show the same
  // color.
  private static void setBackgroundColor(JComboBox cmb, Color color) {
    cmb.setBackground(color);
    for (Component componont : cmb.getComponents()) {
      componont.setBackground(color);
    }
  }

  // Accepts "true", "false" or "null" ignoring case and surrounding spaces; any other text throws.
  private static Boolean to_Boolean(String s) {
    if ((s == null) || s.trim().equalsIgnoreCase("null")) {
      return null;
    }
    if (s.trim().equalsIgnoreCase("true")) {
      return Boolean.TRUE;
    }
    if (s.trim().equalsIgnoreCase("false")) {
      return Boolean.FALSE;
    }
    throw new IllegalArgumentException("cannot parse '" + s + "' to Boolean");
  }

  // Maps null and "null" to false, which is how padding slots of a boolean[] become false.
  private static boolean to_boolean(String s) throws IllegalArgumentException {
    final Boolean b = to_Boolean(s);
    if (b == null) {
      return false;
    }
    return b.booleanValue();
  }

  // Null, as in padding slots, gives 0; any text outside -128 to 127 or not numeric throws.
  private static byte to_byte(String s) throws IllegalArgumentException {
    try {
      if (s == null) {
        return (byte) 0;
      }
      return Byte.parseByte(s.trim());
    } catch (Exception e) {
      throw new IllegalArgumentException("cannot parse '" + s + "' to byte");
    }
  }

  // Unlike to_int, "null" gives a null Integer, so an Integer[] may hold null elements.
  private static Integer to_Integer(String s) {
    if ((s == null) || s.trim().equalsIgnoreCase("null")) {
      return null;
    }
    try {
      return Integer.parseInt(s.trim());
    } catch (Exception e) {
      throw new IllegalArgumentException("cannot parse '" + s + "' to Integer");
    }
  }

  private static int to_int(String s) { //throw new IllegalArgumentException() also for "null"
    try {
      // Null from padding gives 0, while the text "null" makes to_Integer return null, whose
      // unboxing fails and is reported as an int parse error.
      if (s == null) {
        return 0;
      }
      return to_Integer(s);
    } catch (Exception e) {
      throw new IllegalArgumentException("cannot parse '" + s + "' to int");
    }
  }
}
