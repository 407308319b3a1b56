package com.wn.retail.jpos113base.utils;

import java.lang.reflect.Field;

/**
 * Helper class for getting static values out of the e.g. the UPOS constants
 * classes.
 * <p>
 * A generic method is provided for simple access to integer/String values that
 * are defined as static field named their constants's name, e.g.
 * 
 * <pre>
 * String ADDRESS_FORMAT_ZIP = ReflectionHelper.getReflectStaticFieldIntValue(CashTransferConst, ADDRESS_FORMAT_ZIP);
 * </pre>
 * 
 */
public class ReflectionHelper {

  /**
   * this allows to use the constants fields by only a symbolic name without having
   * to access the explicit constants classes, e.g.<br>
   * <code> String ADDRESS_FORMAT_ZIP = ReflectionHelper.getReflectStaticFieldIntValue(CashTransferConst, ADDRESS_FORMAT_ZIP);</code>
   * 
   * @return is casted by the systems internal toString() method, the waited way
   *         e.g. symbolically something can used as integer or a string.
   */
  public static String getReflectStaticFieldIntValue(String className, String fieldName) {
    try {

      Class lookupClass = Class.forName(className);
      Field[] fields = lookupClass.getDeclaredFields();
      for (int i = 0; i < fields.length; i++) {
        // The name match ignores case, so the first declared field whose name equals fieldName in
        // any letter case is returned.
        if (fields[i].getName().equalsIgnoreCase(fieldName)) {
          // get(null) reads a static field only; for an instance field it throws
          // NullPointerException, which is caught below and gives null.
          Object value = fields[i].get(null);

          // reflect field is just casted by toString() to (String)
          return value.toString();
        }
      }
      System.err.println("ReflectionHelper.getReflectStaticFieldIntValue(): fieldName '" + fieldName + "' could not be found in the class '"
          + className + "'!");

      // Null means the field was not found; callers also get null for an unknown class or any
      // other reflection failure.
      return null;

    } catch (ClassNotFoundException cnfe) {
      System.err.println("ReflectionHelper.getReflectStaticFieldIntValue(): " + className + " was not found!");
    } catch (Exception e) {
      System.err.println("ReflectionHelper.getReflectStaticFieldIntValue(" + className + "," + fieldName + "): other exception encountered...");
      e.printStackTrace();
    }
    return null;
  }

}
