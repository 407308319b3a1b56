/*
 * STAND-IN for the JavaPOS devices and their vendor's device services, which are not available
 * here. One generic service for every category: it keeps the device's properties, logs each call
 * on stdout, and plays the short scripts of its configuration entry (see README, "Stand-ins").
 */
package standin;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jpos.JposConst;
import jpos.JposException;
import jpos.config.JposEntry;
import jpos.events.DataEvent;
import jpos.events.DirectIOEvent;
import jpos.events.ErrorEvent;
import jpos.events.OutputCompleteEvent;
import jpos.events.StatusUpdateEvent;
import jpos.loader.JposServiceInstance;
import jpos.services.EventCallbacks;

public class StandInService implements InvocationHandler {

  private final String logicalName;
  private final Class<?> serviceInterface;
  private final Map<String, Object> props = new HashMap<String, Object>();
  private final LinkedList<DataEvent> queuedDataEvents = new LinkedList<DataEvent>();
  private final HardTotalsStore hardTotals;
  private EventCallbacks callbacks;

  /** Creates the proxy that implements the category's newest service interface. */
  public static JposServiceInstance create(String logicalName, JposEntry entry) throws JposException {
    String category = (String) entry.getPropertyValue(JposEntry.DEVICE_CATEGORY_PROP_NAME);
    try {
      Class<?> service = Class.forName("jpos.services." + category + "Service114");
      return (JposServiceInstance) Proxy.newProxyInstance(StandInService.class.getClassLoader(),
          new Class<?>[] {service, JposServiceInstance.class}, new StandInService(logicalName, entry, service));
    } catch (ClassNotFoundException e) {
      throw new JposException(JposConst.JPOS_E_NOSERVICE, "no service interface for category " + category, e);
    }
  }

  private StandInService(String logicalName, JposEntry entry, Class<?> serviceInterface) {
    this.logicalName = logicalName;
    this.serviceInterface = serviceInterface;
    for (Iterator<?> it = entry.getProps(); it.hasNext();) {
      JposEntry.Prop prop = (JposEntry.Prop) it.next();
      props.put(prop.getName(), prop.getValue());
    }
    props.put("DeviceServiceVersion", Integer.valueOf(1014000));
    props.put("DeviceServiceDescription", "Stand-in device service");
    props.put("PhysicalDeviceName", entry.getPropertyValue(JposEntry.PRODUCT_NAME_PROP_NAME));
    props.put("PhysicalDeviceDescription", entry.getPropertyValue(JposEntry.PRODUCT_DESCRIPTION_PROP_NAME));
    props.put("State", Integer.valueOf(JposConst.JPOS_S_CLOSED));
    hardTotals = "HardTotals".equals(entry.getPropertyValue(JposEntry.DEVICE_CATEGORY_PROP_NAME)) ? new HardTotalsStore(this) : null;
  }

  public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
    String name = method.getName();
    if (method.getDeclaringClass() == Object.class) {
      return name.equals("equals") ? Boolean.valueOf(proxy == args[0]) : name.equals("hashCode") ? Integer.valueOf(System.identityHashCode(proxy)) : logicalName;
    }
    if (args == null) {
      args = new Object[0];
    }
    System.out.println("[stand-in " + logicalName + "] " + name + argsText(args));
    Object result = zero(method.getReturnType());
    if (name.startsWith("get") && args.length == 0) {
      return get(name.substring(3), method.getReturnType());
    } else if (name.startsWith("set") && args.length == 1 && getter(name.substring(3)) != null) {
      set(name.substring(3), args[0]);
    }
    synchronized (this) {
      if (name.equals("open")) {
        callbacks = (EventCallbacks) args[1];
        props.put("State", Integer.valueOf(JposConst.JPOS_S_IDLE));
      } else if (name.equals("claim")) {
        props.put("Claimed", Boolean.TRUE);
      } else if (name.equals("release") || name.equals("close")) {
        props.put("Claimed", Boolean.FALSE);
        props.put("DeviceEnabled", Boolean.FALSE);
        if (name.equals("close")) {
          props.put("State", Integer.valueOf(JposConst.JPOS_S_CLOSED));
          callbacks = null;
        }
      } else if (name.equals("checkHealth")) {
        props.put("CheckHealthText", "Stand-in " + logicalName + ": check health (level " + args[0] + ") successful");
      } else if (name.equals("clearInput")) {
        queuedDataEvents.clear();
        props.put("DataCount", Integer.valueOf(0));
      } else if (name.equals("directIO") && ((Integer) args[0]).intValue() == 999) {
        listDirectIOCommands((int[]) args[1], args[2]);
      } else if (hardTotals != null && hardTotals.handles(name)) {
        hardTotals.call(name, args);
      }
    }
    String script = name.equals("directIO") ? script("directIO." + args[0]) : script(name);
    if (name.equals("directIO") && args[2] instanceof String && script("directIO." + args[0] + "." + args[2]) != null) {
      script = script("directIO." + args[0] + "." + args[2]);
    }
    run(script, args);
    return result;
  }

  // ---- properties ----------------------------------------------------------------------------

  private Method getter(String prop) {
    for (Method m : serviceInterface.getMethods()) {
      if (m.getName().equals("get" + prop) && m.getParameterTypes().length == 0) {
        return m;
      }
    }
    return null;
  }

  /** The stored value of a property, typed as its getter returns it; else the type's zero. */
  synchronized Object get(String prop, Class<?> type) {
    Object v = props.get(prop);
    return v == null ? zero(type) : convert(v, type);
  }

  /** Stores a property; DataEventEnabled set true hands on a queued DataEvent. */
  void set(String prop, Object value) {
    DataEvent queued = null;
    synchronized (this) {
      props.put(prop, value);
      if (prop.equals("DataEventEnabled") && Boolean.TRUE.equals(value) && !queuedDataEvents.isEmpty()) {
        props.put("DataCount", Integer.valueOf(queuedDataEvents.size() - 1));
        queued = queuedDataEvents.removeFirst();
      }
    }
    if (queued != null) {
      fireData(queued);
    }
  }

  private static Object zero(Class<?> type) {
    if (type == boolean.class) return Boolean.FALSE;
    if (type == int.class) return Integer.valueOf(0);
    if (type == long.class) return Long.valueOf(0);
    if (type == byte.class) return Byte.valueOf((byte) 0);
    if (type == String.class) return "";
    if (type.isArray()) return Array.newInstance(type.getComponentType(), 0);
    return null;
  }

  private static Object convert(Object v, Class<?> type) {
    String s = v.toString().trim();
    if (type == boolean.class || type == Boolean.class) return v instanceof Boolean ? v : Boolean.valueOf(s);
    if (type == int.class || type == Integer.class) return v instanceof Number ? Integer.valueOf(((Number) v).intValue()) : Integer.valueOf(s);
    if (type == long.class || type == Long.class) return v instanceof Number ? Long.valueOf(((Number) v).longValue()) : Long.valueOf(s);
    if (type == byte.class || type == Byte.class) return v instanceof Number ? Byte.valueOf(((Number) v).byteValue()) : Byte.valueOf(s);
    if (type == String.class) return v.toString();
    if (type == byte[].class && v instanceof String) return ((String) v).getBytes();
    return v;
  }

  // ---- directIO 999: the device's command list ------------------------------------------------

  /**
   * Answers the command list from the entry's prop "directIO.commands" ("n=description;..."),
   * in the shapes the programs ask for; a device without the prop rejects the query.
   */
  private void listDirectIOCommands(int[] data, Object obj) throws JposException {
    Object list = props.get("directIO.commands");
    if (list == null) {
      throw new JposException(JposConst.JPOS_E_ILLEGAL, logicalName + " has no directIO command list");
    }
    String[] items = list.toString().split(";");
    int[] cmds = new int[items.length];
    String[] descs = new String[items.length];
    for (int i = 0; i < items.length; i++) {
      int eq = items[i].indexOf('=');
      cmds[i] = Integer.parseInt(items[i].substring(0, eq).trim());
      descs[i] = items[i].substring(eq + 1).trim();
    }
    if (obj instanceof String[]) {
      // (int[] data, String[] names): data[0] gives the count where data has one element
      String[] names = (String[]) obj;
      for (int i = 0; i < cmds.length && i < names.length; i++) {
        names[i] = descs[i];
        if (data != null && data.length > i && data.length > 1) {
          data[i] = cmds[i];
        }
      }
      if (data != null && data.length == 1) {
        data[0] = Math.min(cmds.length, names.length);
      }
    } else if (obj instanceof Object[]) {
      Object[] o = (Object[]) obj;
      if (o[0] instanceof int[] && o[1] instanceof String[]) {
        System.arraycopy(cmds, 0, o[0], 0, Math.min(cmds.length, ((int[]) o[0]).length));
        System.arraycopy(descs, 0, o[1], 0, Math.min(descs.length, ((String[]) o[1]).length));
      } else {
        o[0] = cmds;
        o[1] = descs;
      }
    }
  }

  // ---- scripts --------------------------------------------------------------------------------

  private String script(String method) {
    String s = System.getProperty(logicalName + ".on." + method);
    if (s == null && props.get("on." + method) != null) {
      s = props.get("on." + method).toString();
    }
    return s;
  }

  /**
   * Plays a script: the steps before the first "sleep" run before the call returns, the rest on a
   * background thread.
   */
  private void run(String script, final Object[] args) throws JposException {
    if (script == null) {
      return;
    }
    final List<String> steps = new ArrayList<String>(Arrays.asList(script.split(";")));
    while (!steps.isEmpty() && !steps.get(0).trim().startsWith("sleep")) {
      step(steps.remove(0).trim(), args);
    }
    if (!steps.isEmpty()) {
      Thread t = new Thread("stand-in " + logicalName) {
        public void run() {
          try {
            for (String s : steps) {
              step(s.trim(), args);
            }
          } catch (Exception e) {
            System.out.println("[stand-in " + logicalName + "] script failed: " + e);
          }
        }
      };
      t.setDaemon(true);
      t.start();
    }
  }

  private void step(String step, Object[] args) throws JposException {
    if (step.startsWith("?") || step.startsWith("!")) {
      // "?Prop step" runs the step only when the boolean property is true, "!Prop step" when false;
      // "?$i step" when the call's i-th argument is not null, "!$i step" when it is null
      int sp = step.indexOf(' ');
      String cond = step.substring(1, sp);
      boolean is = cond.startsWith("$") ? args[Integer.parseInt(cond.substring(1))] != null
          : ((Boolean) get(cond, boolean.class)).booleanValue();
      if (is == step.startsWith("?")) {
        step(step.substring(sp + 1).trim(), args);
      }
      return;
    }
    String[] w = step.split("\\s+");
    int eq = step.indexOf('=');
    if (step.length() == 0) {
      return;
    } else if (w[0].equals("sleep")) {
      try {
        Thread.sleep(Long.parseLong(w[1]));
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    } else if (eq > 0 && step.startsWith("$")) {
      setArgument(args[Integer.parseInt(step.substring(1, eq).trim())], step.substring(eq + 1));
    } else if (eq > 0) {
      String prop = step.substring(0, eq).trim();
      Method g = getter(prop);
      String value = unescape(step.substring(eq + 1));
      set(prop, g == null ? value : convert(value, g.getReturnType()));
    } else if (w[0].equals("run")) {
      run(script(w[1]), args);
    } else if (w[0].equals("DataEvent")) {
      dataEvent(new DataEvent(source(), Integer.parseInt(w[1])));
    } else if (w[0].equals("StatusUpdateEvent")) {
      callbacks().fireStatusUpdateEvent(new StatusUpdateEvent(source(), Integer.parseInt(w[1])));
    } else if (w[0].equals("OutputCompleteEvent")) {
      callbacks().fireOutputCompleteEvent(new OutputCompleteEvent(source(), Integer.parseInt(w[1])));
    } else if (w[0].equals("ErrorEvent")) {
      callbacks().fireErrorEvent(new ErrorEvent(source(), Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), JposConst.JPOS_ER_CLEAR));
    } else if (w[0].equals("DirectIOEvent")) {
      int data = w.length > 2 ? Integer.parseInt(w[2]) : 0;
      callbacks().fireDirectIOEvent(new DirectIOEvent(source(), Integer.parseInt(w[1]), data, w.length > 3 ? eventObject(w[3]) : null));
    } else {
      throw new JposException(JposConst.JPOS_E_FAILURE, "stand-in " + logicalName + ": unknown script step '" + step + "'");
    }
  }

  /** "\xNN" in a value stands for the character of hex code NN (texts XML cannot hold). */
  private static String unescape(String s) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < s.length(); i++) {
      boolean esc = s.startsWith("\\x", i) && i + 4 <= s.length();
      sb.append(esc ? (char) Integer.parseInt(s.substring(i + 2, i + 4), 16) : s.charAt(i));
      i += esc ? 3 : 0;
    }
    return sb.toString();
  }

  /** "bytes:1,2,3" gives a byte[] of at least 36 bytes, "strings:a,b" a String[], else the text. */
  private static Object eventObject(String text) {
    if (text.startsWith("bytes:")) {
      String[] v = text.substring(6).split(",");
      byte[] b = new byte[Math.max(36, v.length)];
      for (int i = 0; i < v.length; i++) {
        b[i] = (byte) Integer.parseInt(v[i].trim());
      }
      return b;
    }
    return text.startsWith("strings:") ? text.substring(8).split(",") : text;
  }

  /**
   * "$i=v" fills the i-th argument from element 0: a list "a,b,c" for arrays of numbers and
   * Object[]s; an Object[] element keeps the type of the value the caller put there (e.g. an
   * Integer), a null one gets a number of up to 9 digits as an Integer, else the text (e.g. a
   * barcode), and a String[] one gets the value in its element 0; a Map gets the pairs
   * "k:v,k:v"; null is left.
   */
  @SuppressWarnings("unchecked")
  private static void setArgument(Object array, String value) {
    if (array == null) {
      return; // the caller passed no array: nothing to fill
    }
    if (array instanceof Map) {
      // a Map argument: "$i=key:value,key:value" puts the pairs
      for (String kv : value.split(",")) {
        String[] p = kv.split(":", 2);
        ((Map<Object, Object>) array).put(p[0].trim(), p.length > 1 ? p[1].trim() : "");
      }
      return;
    }
    Class<?> c = array.getClass().getComponentType();
    String[] v = c == String.class ? new String[] {value} : value.split(",");
    for (int i = 0; i < v.length && i < Array.getLength(array); i++) {
      Object old = Array.get(array, i);
      if (old instanceof String[]) {
        ((String[]) old)[0] = v[i];
      } else {
        Array.set(array, i, c != Object.class ? convert(v[i], c) : old != null ? convert(v[i], old.getClass())
            : v[i].trim().matches("-?\\d{1,9}") ? convert(v[i], Integer.class) : v[i]);
      }
    }
  }

  // ---- events ---------------------------------------------------------------------------------

  private EventCallbacks callbacks() throws JposException {
    if (callbacks == null) {
      throw new JposException(JposConst.JPOS_E_CLOSED, "stand-in " + logicalName + " is closed");
    }
    return callbacks;
  }

  private Object source() throws JposException {
    return callbacks().getEventSource();
  }

  /** A DataEvent goes out while DataEventEnabled, else it waits in the queue (DataCount). */
  private void dataEvent(DataEvent e) {
    synchronized (this) {
      if (!Boolean.TRUE.equals(get("DataEventEnabled", boolean.class))) {
        queuedDataEvents.add(e);
        props.put("DataCount", Integer.valueOf(queuedDataEvents.size()));
        return;
      }
    }
    fireData(e);
  }

  /** Delivers a DataEvent: DataEventEnabled turns false, and AutoDisable disables the device. */
  private void fireData(DataEvent e) {
    EventCallbacks cb;
    synchronized (this) {
      props.put("DataEventEnabled", Boolean.FALSE);
      if (Boolean.TRUE.equals(get("AutoDisable", boolean.class))) {
        props.put("DeviceEnabled", Boolean.FALSE);
      }
      cb = callbacks;
    }
    if (cb != null) {
      cb.fireDataEvent(e);
    }
  }

  private static String argsText(Object[] args) {
    StringBuilder sb = new StringBuilder("(");
    for (int i = 0; i < args.length; i++) {
      sb.append(i > 0 ? ", " : "");
      Object a = args[i];
      sb.append(a == null ? "null" : a instanceof Object[] ? Arrays.deepToString((Object[]) a)
          : a.getClass().isArray() ? Arrays.deepToString(new Object[] {a}).replaceAll("^\\[|\\]$", "") : a.toString());
    }
    return sb.append(")").toString();
  }
}
