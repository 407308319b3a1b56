package com.wn.retail.swing;

import java.util.Vector;

import javax.swing.JComboBox;

/**
 * This is a combo-box with the possibility to retrieve the current text or
 * selected item as a int.
 * 
 */
public class JWNIntComboBox extends JComboBox {

	private static final long serialVersionUID = 4180237633714516947L;

	/**
	 * The string and integer vectors are parallel: index i in one belongs to index i in the other
	 * and to index i in the combo model.
	 */
	protected Vector vContentListString;

	protected Vector vContentListInteger;

	/*************************************************************************
	 * Default constructor - sets combo-box to be editable.
	 ************************************************************************/
	public JWNIntComboBox() {
		vContentListString = new Vector();
		vContentListInteger = new Vector();
		this.setEditable(true);
	}

	/**
	 * This is a combo-box with the ability to return the current text as a
	 * int.
	 * 
	 * @param stringContent
	 *            Array: String values combo-box should take.
	 * @param integerContent
	 *            Array: Integer values combo-box should take. Used for
	 *            getSeletectedItemIntValue().
	 */
	public JWNIntComboBox(String[] stringContent, int[] integerContent) {
		super(stringContent);
		if (stringContent.length != integerContent.length) {
			throw new IllegalArgumentException("stringContent and intContent "
					+ "do not have the same length!");
		}
		vContentListString = new Vector();
		vContentListInteger = new Vector();
		for (int i = 0; i < stringContent.length; i++) {
			vContentListString.add(stringContent[i]);
			vContentListInteger.add(new Integer(integerContent[i]));
		}
		this.setEditable(true);
	}

	/*************************************************************************
	 * Returns value of current selected item as a int, based on list passed
	 * in constructor. Note, if an entered String, the String will be parsed
	 * into a int value and returned.
	 * 
	 * @return value of current selected item
	 * 
	 ************************************************************************/
	public int getSeletectedItemIntValue() {
		int idx = this.getSelectedIndex();
		Integer itemInteger = null;
		if (this.getSelectedItem() == null || this.getSelectedItem().toString().length() == 0) {
			// -1 stands for no selection or empty text, so it cannot be told apart from a stored
			// value of -1.
			return -1;
		}
		else {
			if (isItemInList(this.getSelectedItem().toString()) == false) {
				// Typed text not in the list is parsed; text that is not an int throws
				// NumberFormatException.
				itemInteger = new Integer(this.getSelectedItem().toString());
			}
			else {
				// The selected model index is used directly as the vector index.
				itemInteger = (Integer) vContentListInteger.get(idx);
			}
		}
		return itemInteger;
	}

	/*************************************************************************
	 * Returns value of the <B>selected item</B> as a String.
	 * 
	 * @return value of current selected item
	 * 
	 ************************************************************************/
	public String getSelectedItemStringValue() {
		// An empty model gives ""; otherwise a selected item must exist.
		if(this.getItemCount() == 0){
			return "";
		} else {
			return this.getSelectedItem().toString();
		}
	}

	/**
	 * Adds the current text in this combo-box's JTextField to the items in
	 * the combo-box. The String is also parsed as a int.
	 */
	public void addItem() {
		if (this.getSelectedItem() == null) {
			return;
		}
		String itemStr = this.getSelectedItem().toString();
		if (isItemInList(itemStr) == false) {
			// A non-numeric text throws NumberFormatException before either vector or the model
			// changes.
			Integer itemInteger = new Integer(itemStr);
			vContentListString.add(itemStr);
			vContentListInteger.add(itemInteger);
			// There is no addItem(String) here, so this reaches JComboBox.addItem(Object) and
			// touches only the model.
			this.addItem(itemStr);
		}
	}

	/**
	 * Adds a <B>Integer</B> item to the list. If the <B>Integer</B> is not
	 * in the list, add it to both Int and String lists, otherwise, do
	 * nothing.
	 * 
	 * @param itemValue
	 *            The int item to add to the comboBox.
	 * @return void
	 */
	public void addItem(int itemValue) {
		// The decimal text of the int is the key for the duplicate check.
		String item = "" + itemValue;
		if (isItemInList(item) == false) {
			Integer itemInteger = new Integer(itemValue);
			vContentListString.add(item);
			vContentListInteger.add(itemInteger);
			this.addItem(item);
		}
	}

	/**
	 * Adds a String item with a matching, yet not the same, Integer to the
	 * list. If the item is not in the list, add it to both String and Int
	 * lists, otherwise, do nothing.
	 * 
	 * @param item
	 *            The String item to add to the comboBox.
	 * @param itemValue
	 *            The integer value of the String object.
	 * @return void
	 */
	public void addItem(String item, int itemValue) {
		if (isItemInList(item) == false) {
			Integer itemInteger = new Integer(itemValue);
			vContentListString.add(item);
			vContentListInteger.add(itemInteger);
			this.addItem(item);
		}
	}

	public void addItems(String[] stringContent) {
		super.removeAllItems();
		vContentListString = new Vector();
		vContentListInteger = new Vector();
		for (int i = 0; i < stringContent.length; i++) {
			this.addItem(stringContent[i]);
			// below code also needs to be run because of getSeletectedItemIntValue()
			vContentListString.add(stringContent[i]);
			// Every string must parse as an int, else NumberFormatException.
			vContentListInteger.add(new Integer(stringContent[i]));
		}
	}

	/**
	 * Remove all items from this combo-box.
	 */
	public void removeAllItems() {
		// Both vectors are cleared together with the model so the indices stay aligned.
		vContentListString.removeAllElements();
		vContentListInteger.removeAllElements();
		super.removeAllItems();
	}

	/**
	 * Checks if the <B>String</B> item passed in, exists in the String
	 * vector, returns true if it does.
	 * 
	 * @param item
	 *            String item trying to locate in the list.
	 * @return <B>TRUE</B> if the item is in the list.
	 */
	private boolean isItemInList(String item) {
		// Exact, case-sensitive comparison by linear scan.
		for (int i = 0; i < this.vContentListString.size(); i++) {
			if (item.compareTo(this.vContentListString.get(i).toString()) == 0)
				return true;
		}
		return false;
	}

}
