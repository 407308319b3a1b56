package com.wn.retail.utils;

import java.lang.reflect.Array;

/**
 * Gives a readable text of any object: "null", arrays (also nested ones and arrays of
 * primitives) as their elements in brackets, anything else by its toString().
 */
public class ObjectInterpreter {

  public static String toString(Object o) {
    if (o == null) {
      return "null";
    }
    if (!o.getClass().isArray()) {
      return o.toString();
    }
    StringBuilder sb = new StringBuilder("[");
    for (int i = 0; i < Array.getLength(o); i++) {
      if (i > 0) {
        sb.append(", ");
      }
      sb.append(toString(Array.get(o, i)));
    }
    return sb.append("]").toString();
  }
}
