package com.wn.retail.jpos;

/**
 * One entry of a device's directIO command list: the command number, its description, and the
 * object template to send with it (the data template is not kept: no caller reads it).
 */
public class DirectIOCommandDescriptor {

  private final int command;
  private final String commandDescription;
  private final Object object;

  public DirectIOCommandDescriptor(int command, String commandDescription, int[] data, Object object) {
    this.command = command;
    this.commandDescription = commandDescription;
    this.object = object;
  }

  public int command() {
    return command;
  }

  public String commandDescription() {
    return commandDescription;
  }

  public Object object() {
    return object;
  }
}
