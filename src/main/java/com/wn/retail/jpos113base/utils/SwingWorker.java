package com.wn.retail.jpos113base.utils;

import javax.swing.SwingUtilities;

/**
 * Runs {@link #construct()} on a background thread and then {@link #finished()} on the
 * event-dispatch thread. {@link #get()} waits for construct to return and gives its value.
 */
public abstract class SwingWorker {

  private volatile Object value;
  private final Thread thread;

  /** The work done on the background thread; its return value is what get() gives. */
  public abstract Object construct();

  /** Runs on the event-dispatch thread after construct has returned. */
  public void finished() {
  }

  public SwingWorker() {
    thread = new Thread(new Runnable() {
      public void run() {
        try {
          value = construct();
        } finally {
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              finished();
            }
          });
        }
      }
    });
  }

  public void start() {
    thread.start();
  }

  /**
   * Blocks until construct has returned, and gives its value. An interrupt of the waiting thread
   * ends the wait: the thread's interrupted status is set again and null is returned.
   */
  public Object get() {
    try {
      thread.join();
      return value;
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      return null;
    }
  }
}
