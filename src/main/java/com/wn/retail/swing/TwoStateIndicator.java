/*
 * Shows a two-panel ON/OFF indicator: each panel starts red with its label hidden, and reporting a
 * state turns that panel green and shows only its label. setCurrentState records which states have
 * been seen, and those records persist until resetState clears everything; the constructor calls
 * resetState to set the initial look.
 */
package com.wn.retail.swing;

import com.wn.retail.awt.WeightGridLayoutS;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class displays different colored lamps depending on the current state.
 *
 */
public class TwoStateIndicator extends JFramePanel {

  private static final long serialVersionUID = -6579725768900595740L;

  private static final Color RED = Color.RED;
  private static final Color GREEN = Color.GREEN;

  private final JPanel panelOn;
  private final JPanel panelOff;
  private final JLabel labelOn;
  private final JLabel labelOff;

  public static final int STATE_UNKNOWN = 0;
  public static final int STATE_ON = 1;
  public static final int STATE_OFF = 2;

  private int currentState = STATE_UNKNOWN;
  /**
   * Latch flags set by setCurrentState and cleared only by resetState, so both can be true after
   * switching.
   */
  private boolean wasOn = false;
  private boolean wasOff = false;

  public TwoStateIndicator(final String title, final int fontSize) {
    super(new WeightGridLayoutS(2, 1));
    super.setTitle(title);

    panelOn = new JPanel(new FlowLayout());
    panelOff = new JPanel(new FlowLayout());

    labelOn = new JLabel("ON");
    labelOff = new JLabel("OFF");
    panelOn.add(labelOn);
    panelOff.add(labelOff);
    labelOn.setFont(new Font(labelOn.getFont().getName(), Font.PLAIN, fontSize));
    labelOff.setFont(new Font(labelOff.getFont().getName(), Font.PLAIN, fontSize));

    super.add(panelOn, "x=0 y=0 xs=1 ys=1 ia=2");
    super.add(panelOff, "x=1 y=0 xs=1 ys=1 ia=2");

    resetState();
  }

  @Override
  public String getTitle() {
    return super.getTitle();
  }

  public synchronized void resetState() {
    currentState = STATE_UNKNOWN;
    panelOn.setBackground(RED);
    panelOff.setBackground(RED);
    labelOn.setVisible(false);
    labelOff.setVisible(false);
    wasOn = false;
    wasOff = false;
    validate();
  }

  /**
   * A panel that has turned green stays green when the other state is reported, so after ON then
   * OFF both panels are green while only the OFF label shows; only resetState restores red.
   */
  public synchronized void setCurrentState(final boolean isOn) {
    if (isOn) {
      wasOn = true;
      currentState = STATE_ON;
      panelOn.setBackground(GREEN);
      labelOn.setVisible(true);
      labelOff.setVisible(false);
    } else {
      wasOff = true;
      currentState = STATE_OFF;
      panelOff.setBackground(GREEN);
      labelOn.setVisible(false);
      labelOff.setVisible(true);
    }
    // Re-lays out the container after the label visibility changes.
    validate();
  }

  public int getCurrentState() {
    return currentState;
  }

  public boolean wasOn() {
    return wasOn;
  }

  public boolean wasOff() {
    return wasOff;
  }

}
