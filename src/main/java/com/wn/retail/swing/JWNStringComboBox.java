package com.wn.retail.swing;

import java.util.Vector;

import javax.swing.JComboBox;

/**
 * <code>JWNStringComboBox</code> offers
 * <ul>
 * <li><code>String getSelectedItemValue()</code>
 * <li><code>String getSelectedItemDescription()</code>
 * <li>constructor <code>JWNStringComboBox(String[] <B>description</B>, String[] <B>
 * value</B>)</code>
 * </ul>
 * 
 */
public class JWNStringComboBox extends JComboBox {

  private static final long serialVersionUID = 8841095458672177987L;

  /**
   * The description and value vectors are parallel: index i in one belongs to index i in the other
   * and to index i in the combo model.
   */
  protected Vector<String> vContentListStringDescription;

  protected Vector<String> vContentListStringValue;

  /*************************************************************************
   * Default constructor - sets combo-box to be editable.
   ************************************************************************/
  public JWNStringComboBox() {
    vContentListStringDescription = new Vector<String>();
    vContentListStringValue = new Vector<String>();
    this.setEditable(true);
  }

  /**
   * Simpler version of constructor <code>JWNStingComboBox(String[], String[])</code>, where
   * description and value are the same.
   * 
   * @param description
   *          Array: String values combo-box should take.
   */
  public JWNStringComboBox(String[] description) {
    // Each entry's value equals its description.
    this(description, description);
  }

  /**
   * This is a combo-box with the ability to return the current text and the current value.
   * 
   * @param description
   *          Array: String to be displayed on in the combo-box.
   * @param value
   *          Array: String object/value, if any
   */
  public JWNStringComboBox(String[] description, String[] value) {
    super(description);
    if (description.length != value.length) {
      throw new IllegalArgumentException("description and "
          + "value do not have the same length!");
    }
    vContentListStringDescription = new Vector<String>();
    vContentListStringValue = new Vector<String>();
    for (int i = 0; i < description.length; i++) {
      vContentListStringDescription.add(description[i]);
      vContentListStringValue.add(value[i]);
    }
    this.setEditable(true);
  }

  /*************************************************************************
   * Returns value of current selected item, based on list passed in
   * constructor. Note, if an entered String, the String will be returned.
   * 
   * @return value of current selected item
   * 
   ************************************************************************/
  public String getSelectedItemValue() {
    int idx = this.getSelectedIndex();
    String value;
    // A selected item must exist. Text not found among the descriptions is returned as typed.
    if (isItemInList(this.getSelectedItem().toString()) == false) {
      value = this.getSelectedItem().toString();
    }
    else {
      // The selected model index is used directly as the vector index.
      value = vContentListStringValue.get(idx).toString();
    }
    return value;
  }

  /*************************************************************************
   * Returns current selected Description item in String format.
   * 
   * @return current selected Description item.
   * 
   ************************************************************************/
  public String getSelectedItemDescription() {
    return this.getSelectedItem().toString();
  }

  /**
   * Adds the current text in this combo-box's JTextField to the items in
   * the combo-box.
   */
  public void addItem() {
    String itemStr = this.getSelectedItem().toString();
    if (isItemInList(itemStr) == false) {
      vContentListStringDescription.add(itemStr);
      vContentListStringValue.add(itemStr);
      // super reaches JComboBox.addItem(Object) so only the model is updated; the vectors were
      // filled above.
      super.addItem(itemStr);
    }
  }

  /**
   * Adds an item to this combo-box.
   * 
   * @param item
   * @return void
   */
  public void addItem(String item) {
    if (isItemInList(item) == false) {
      vContentListStringDescription.add(item);
      vContentListStringValue.add(item);
      super.addItem(item);
    }
  }

  /**
   * Adds a String item with a matching, yet not the same, Object to this
   * combo-box.
   * 
   * @param item
   *          String for combo-box description
   * @param itemValue
   *          String for combo-box value
   * @return void
   */
  public void addItem(String item, String itemValue) {
    // Duplicates are checked by description only, so an item with a known description but another
    // value is ignored.
    if (isItemInList(item) == false) {
      vContentListStringDescription.add(item);
      vContentListStringValue.add(itemValue);
      super.addItem(item);
    }
  }

  /**
   * Adds items to this combo-box.
   * 
   * @param stringContent
   *          String array
   * @return void
   */
  public void addItems(String[] stringContent) {
    vContentListStringDescription = new Vector<String>();
    vContentListStringValue = new Vector<String>();
    this.removeAllItems();
    for (int i = 0; i < stringContent.length; i++) {
      // super reaches JComboBox.addItem(Object), so only the model is updated here.
      super.addItem(stringContent[i]);
      // below code also needs to be run because of getSelectedItemValue()
      vContentListStringDescription.add(stringContent[i]);
      vContentListStringValue.add(stringContent[i]);
    }
  }

  /**
   * Checks if a String/Description item is in this combo-box.
   * 
   * @param item
   *          String item to look for
   * @return boolean: true if item is in combo-box
   */
  private boolean isItemInList(String item) {
    // Exact, case-sensitive comparison by linear scan.
    for (int i = 0; i < this.vContentListStringDescription.size(); i++) {
      if (item.compareTo(this.vContentListStringDescription.get(i).toString()) == 0)
        return true;
    }
    return false;
  }

}
