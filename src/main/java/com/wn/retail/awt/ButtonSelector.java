package com.wn.retail.awt;

import java.awt.Button;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
* An ButtonSelector provides a push-button to select exactly one of a given set of string.
* This SELECTOR uses a <B>Button</B> to display the currently selected State.
* The default implementation switches
* after each push to the next element in the array, insted of the
* Choice which pushes up a Selection List..
* Only one ItemListener is supported.
* In addition it should be possible to add an Item(String)
*/
public class ButtonSelector extends Button implements ActionListener, ItemSelectable
{
    final static public String SVN_REVISION = "$Revision: 2204 $";
    final static public String SVN_DATE     = "$LastChangedDate:: 2010-05-06 14:04:45#$";


  /** store the active string Vector as strings*/
    Vector states = new Vector();
  /** stored the selected State as index (0..states.length())*/
    int stateIndex = 0;
  /** hold the listeners for the Item selection*/
    ItemListener lst = null;
  /** if true provide some verbose output*/
    static boolean verbose = false;

  /** create the default selector ButtonSelector*/
    public ButtonSelector()
    {
        // The empty label lets add() recognize the first added entry.
        setLabel("");
        super.addActionListener(this);
    }

  /**
   * create the ButtonSelector and add all given strings in sequence to the
   * known States. Define the given default value as actual state.
   * @param _states the array of strings to add
   * @param defaultSelect the default string, if NULL the first entry in the array is taken
   */
    public ButtonSelector(String _states[],String defaultSelect)
    {
        for (int i=0; i<_states.length; i++) {
            states.add(_states[i]);
        }
        if (defaultSelect != null) {
            for (int i=0; i<_states.length; i++) {
                // Both sides are trimmed and the first match wins, so a default of " B " selects
                // the entry "B".
                if (((String)states.elementAt(i)).trim().equals(defaultSelect.trim())) {
                    stateIndex = i;
                    break;
                }
            }
        }
        // _states must hold at least one entry, because the label is read at stateIndex, which
        // stays 0 when defaultSelect is null or matches nothing.
        setLabel((String)states.elementAt(stateIndex));
        super.addActionListener(this);
    }

  /**
   * implement the ActionListener. If one button was pressed, change the
   * State to the next element. If end of list is found, switch back to
   * the first entry.
   * Fire and event to the listener, if we have have one !!!
   * @param e the ActionEvent object
   */
    public void actionPerformed(ActionEvent e)
    {
        String s="";
        // verbose is static, so it switches the output for every ButtonSelector at once.
        if (verbose) System.out.println(" action performed ButtonSelector!!!" + " stateIndex=" + stateIndex);

        // Only pushes of this button advance the state; events from other sources are ignored.
        if (e.getSource() == this) {
          // select the next index and put the state string on the button
        if (states.size() == 0)
            return;
        stateIndex++;
        // Wrap around: with three states, a push at index 2 moves the selection to index 0.
        if (stateIndex >= states.size())
            stateIndex=0;
        s = (String)states.elementAt(stateIndex);
        setLabel(s);
          // fire the Event, if a listner is defined
        if (lst != null) {
            // The event carries the new label string as its item and always reports SELECTED. It
            // is sent only for button pushes, never from setSelectedIndex().
            ItemEvent e1= new ItemEvent(this,ItemEvent.ITEM_STATE_CHANGED,s,ItemEvent.SELECTED);
            lst.itemStateChanged(e1);
            }; 
        }
    }

  /**
   * add a new element to the ButtonSelector, if it is the first element, mark it
   * as the actual selected one
   * @param s the string to add
   */
    public void add(String s)
    {
        states.addElement(s);
        if (verbose) System.out.println(" ButtonSelector.add " + s + "..");
            /* in this case, take the first item as selected one */
        if (getLabel().equals("") && stateIndex < states.size())
            setLabel((String)states.elementAt(stateIndex));

    }

  /**
   * Remove all available elements from this instance.
   * Also reinit the selected state.
   */
    public void removeAll()
    {
        if (verbose) System.out.println(" ButtonSelector.removeAll()");
        states.removeAllElements();
        setLabel("");
        stateIndex = 0;
    }

  /**
   *  get the selected index
   * @return the selected index (from 0..)
   */
    public int getSelectedIndex()
    {
        return stateIndex;
    }

  /**
   * Returns the number of selectable States.
   * Return the size of the states vector.
   * @return the size of the states vector.
   */
    public  int getItemCount()
    {
        return states.size();
    }
  /**
   * Returns the current selection as a string.
   * The default string is an empty string.
   * @return a String which defines the current selection.
   */
    public  String getSelectedString()
    {
         String s = "";

         if (verbose)
             System.out.println(" getSelectedString() called");
         // Reached after removeAll(), when stateIndex is 0 and the list is empty.
         if (stateIndex >= states.size())
            return s;
         return (String)states.elementAt(stateIndex);
    }
  /**
   * Returns the string-item at the given index.
   * If the index is invalid (greater as states),
   * the default string is an empty one.
   * @param i the index of the string to get
   * @return a String at the index
   */
    public  String getItem(int i)
    {
        // Only indexes past the end yield an empty string; a negative index must not be passed.
        if (i >= states.size())
           return "";
        return (String)states.elementAt(i);
    }

  /**
   * Returns the current selection as a string.
   * This method is just a synonym for getSelectedString()
   * @return a String which defines the current selection.
   */
    public  String getSelectedItem()
    {
      return getSelectedString();
    }


  /**
   * Gets the selected items and returns the selected elements as an
   * array of object of size 1. If we have no selection, a null is returned.
   * This method is necessary to be used with ItemSelectable Interface Listeners
   * @return an array which contains exxactly one object for the selection.
   */
  public Object[] getSelectedObjects()
  {
    // With no entries, as after removeAll(), there is no selection and null is returned.
    if (stateIndex >= states.size())
        return null;
    Object[] O = new Object[1];
    O[0] = (Object)states.elementAt(stateIndex);
    return O;
  }

  /**
   * set the specified item to the selected item.
   * @param index the index of the entry, which should be selected (0..)
   */
    public void setSelectedIndex(int index)
    {
        // Indexes past the end are ignored and leave the selection unchanged; callers must not
        // pass a negative index.
        if (index >= states.size()) {
            return;
          }
        stateIndex = index;
        setLabel((String)states.elementAt(stateIndex));
    }

  /**
   * set the specified item to the selected item.
   * This method is just a synonym for setSelectedIndex()
   * @param index the index of the entry, which should be selected (0..)
   */
    public void select(int index) {
        setSelectedIndex(index);
    }

  /**
   * add the item listener. If a button was clicked fire an
   * new ItemEvent to the listener. Only one listener is allowed.
   * @param lst the listener for the Item events.
   */
    public void addItemListener(ItemListener lst)
    {
        // Replaces any earlier listener, since only one is held.
        this.lst = lst;
    }

  /**
   * remove the Item listener, if an old listener was registered.
   *@param lst the listener to remove. PLEASE: defined  but not used yet !!!
   */
    public void removeItemListener(ItemListener lst)
    {
        this.lst = null;
    }
}
