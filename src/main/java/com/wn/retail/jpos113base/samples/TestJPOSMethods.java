/*
 * Runs an interactive console that drives JavaPOS devices. It creates device control classes named
 * jpos.<category> by reflection, keeps each one in a DeviceContext under an id such as MSR-0, and
 * calls their public methods by name with arguments parsed from text. Tasks come from a queue that
 * is filled from a file given on the command line, from nested read commands, or one line at a
 * time from standard input. processTasks handles read and quit itself and hands every other task
 * to processTask. A device must be created with new before any JPOS call, while the usual open,
 * claim and enable order is left to the user.
 */
package com.wn.retail.jpos113base.samples;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import jpos.BaseControl;
import jpos.JposConst;
import jpos.JposException;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteEvent;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/***********************************************************************************
* This testtool implements a text-based UI to control UPOS devices by calling
* their JPOS methods.
* For each UPOS (BaseControl) class such as Printer, MSR, ... it first has to be instantiated
* and then opened, claimed, enabled.
* 
 */
public final class TestJPOSMethods 
{
   /***********************************************************************************
   * Revision Control
   **********************************************************************************/
   /** The module version */
   public static final String  SVN_REVISION = "$Revision: 2204 $";

   /** Date of last update */
   public static final String SVN_DATE = "$LastChangedDate:: 2010-05-06 14:04:45#$";

   /**
    * Per-category counter shared by all instances; each value stored is the last index handed out
    * for that category.
    */
   private static final Map<String, Integer> indexes = new HashMap<String, Integer>();
   /**
    * Returns 0 on the first call for a category and one more on each later call, so "MSR" yields
    * 0, then 1, then 2. The counter is never reset, so indexes are not reused.
    */
   private static int getNextIndex (String uposCategory)
   {
      int index = 0;
      if (indexes.containsKey (uposCategory)) {
         index = indexes.get (uposCategory) + 1;
      }
      indexes.put (uposCategory, index);
      return index;
   }

   /**
    * Pairs one device control with its id. The same object is registered as every kind of event
    * listener, and each handler just prints the event and its fields to standard output.
    */
   private static final class DeviceContext implements DataListener, DirectIOListener,
      ErrorListener, OutputCompleteListener,StatusUpdateListener
   {
      private final BaseControl theDevice;
      /**
       * Key in the devices map and the argument of the select command, in the form category-index.
       */
      private final String id;

      /**
       * Loads class jpos.<category> and creates it through its public no-argument constructor. The
       * id is assigned only after creation succeeds, so a failed attempt does not consume an
       * index.
       */
      public DeviceContext (String uposCategory) throws ClassNotFoundException,
         IllegalAccessException, InstantiationException
      {
         Class<?> deviceClass = null;
         try {
            System.out.println (" instanciating device jpos." + uposCategory);
            deviceClass = Class.forName ("jpos."+uposCategory);
         } catch (ClassNotFoundException ce) {
            System.out.println ("class jpos." + uposCategory + " not found.");
            // Each failure is printed and then rethrown so that createDevice's caller can report
            // it as well.
            throw ce;
         }
         try {
            // If the class is not a BaseControl, the cast throws ClassCastException, which is not
            // caught here and propagates to createDevice's caller.
            this.theDevice = (BaseControl)deviceClass.newInstance();
         } catch (IllegalAccessException ie) {
            System.out.println ("illegal access exception for class jpos." + uposCategory);
            throw ie;
         } catch (InstantiationException ie) {
            System.out.println ("instantiation exception for class jpos." + uposCategory);
            throw ie;
         }
         this.id = uposCategory + "-" + getNextIndex (uposCategory);
      }

      public void dataOccurred (DataEvent e)
      {
         System.out.println (" dataOccurred e=" + e + ", status=" + e.getStatus ());
      }

      public void directIOOccurred (DirectIOEvent e)
      {
         System.out.println (" directIOOccurred e=" + e);
      }

      public void errorOccurred (ErrorEvent e)
      {
         System.out.println (" errorOccurred e=" + e + ", errorCode=" +
            e.getErrorCode () + ", errorCodeExtended=" + e.getErrorCodeExtended ());
      }

      public void statusUpdateOccurred (StatusUpdateEvent e)
      {
         System.out.println (" statusUpdateOccurred e=" + e + ", status=" + e.getStatus ());
      }

      public void outputCompleteOccurred (OutputCompleteEvent e)
      {
         System.out.println (" outputCompleteOccurred e=" + e + ", outputID=" + e.getOutputID ());
      }
   }

   /**
    * getMethod matches these names regardless of argument count, and processTask passes the
    * current DeviceContext as their only argument instead of parsing text.
    */
   private static final List<String> addOrRemoveListenerMethods = new ArrayList<String> ();
   static {
      addOrRemoveListenerMethods.add ("addDataListener");
      addOrRemoveListenerMethods.add ("removeDataListener");
      addOrRemoveListenerMethods.add ("addDirectIOListener");
      addOrRemoveListenerMethods.add ("removeDirectIOListener");
      addOrRemoveListenerMethods.add ("addErrorListener");
      addOrRemoveListenerMethods.add ("removeErrorListener");
      addOrRemoveListenerMethods.add ("addOutputCompleteListener");
      addOrRemoveListenerMethods.add ("removeOutputCompleteListener");
      addOrRemoveListenerMethods.add ("addStatusUpdateListener");
      addOrRemoveListenerMethods.add ("removeStatusUpdateListener");
   }

   /**
    * All created devices by id. currentDevice is the one that method-call commands act on, and it
    * stays null until the first successful new.
    */
   private final Map<String, DeviceContext> devices = new HashMap<String, DeviceContext> ();
   private DeviceContext currentDevice = null;

   /**
    * Expects exactly one argument. If jpos.<arg> is a loadable class, the session starts with the
    * task "new <arg>"; otherwise the argument is read as a task file whose lines form the initial
    * queue. Either way, later tasks come from standard input.
    */
   public static void main (final String[] args)
   {
      if (args.length != 1) {
         System.out.println ("call <prg> <JPOS device class> ");
         System.exit (1);
      }
      else {
         final TestJPOSMethods myInstance = new TestJPOSMethods ();
         final List<String> commands = new ArrayList<String> ();
         if (isUposCategory (args[0].trim ())) {
            commands.add ("new " + args[0].trim ());
         }
         else {
            try {
               commands.addAll (readTasksFromFile (args[0].trim ()));
            }
            catch (Exception e) {
               System.out.println ("ERROR: " + e.getMessage ());
               e.printStackTrace ();
               System.exit (1);
            }
         }
         myInstance.processTasks (commands);
         // exit ends the JVM even if other threads are still running.
         System.exit (0);
      }
   }

   /**
    * Only ClassNotFoundException turns into false; any other error raised while loading or
    * initialising the class propagates.
    */
   private static boolean isUposCategory (String category)
   {
      try {
         Class.forName ("jpos."+category);
         return true;
      } catch (ClassNotFoundException ce) {
         return false;
      }
   }

   /**
    * Accept task from STDIN and performing it as long "quit" wasn't entered.
    */
   private void processTasks (List<String> tasks)
   {
      // tasks acts as a FIFO queue, and standard input is read only when it is empty. A read
      // command appends its file's lines at the end, so all of them run before the next console
      // line is read.
      while (true) {
         if (tasks.isEmpty ()) {
            String line = nextLine (System.in, null);
            // end of input is handled like "quit"
            tasks.add (line != null ? line : "quit");
         }
         // Splits at the first space: "claim 2000" gives command "claim" and parameter "2000". A
         // task without a space becomes the command, with an empty parameter.
         String task = tasks.remove (0).trim ();
         int index = task.indexOf (" ");
         String command = (index > 0) ? task.substring (0, index).trim () : task;
         String parameter = (index > 0) ? task.substring (index + 1).trim () : "";
         // A failing read is printed but does not end the loop.
         if (command.equalsIgnoreCase ("read") || command.equals ("R")) {
            try {
               tasks.addAll (readTasksFromFile (parameter));
            }
            catch (Exception e) {
               System.out.println ("ERROR: " + e.getMessage ());
               e.printStackTrace ();
            }
         }
         else if (command.equals ("q") || command.equalsIgnoreCase ("quit")) {
            // Shutdown runs before the loop ends, so devices are closed before main calls
            // System.exit.
            prepareShutdown ();
            System.out.println ("bye bye");
            break;
         }
         else {
            processTask (command, parameter);
            System.out.println ();
         }
      }
   }

   /**
    * For each created device, closes it unless its state is closed, then calls each remove
    * listener method with the device's context. Every failure is ignored, so one device cannot
    * stop the cleanup of the others.
    */
   private void prepareShutdown ()
   {
      for (DeviceContext deviceContext : devices.values ()) {
         if (deviceContext.theDevice.getState () != JposConst.JPOS_S_CLOSED) {
            try {  deviceContext.theDevice.close (); } catch (JposException ignore) {}
         }
         for (String listenerMethod : addOrRemoveListenerMethods) {
            if (listenerMethod.startsWith ("remove")) {
               try {
                  // The count 1 does not matter for these names, because getMethod returns the
                  // first method whose name is in the listener list.
                  Method m = getMethod (deviceContext.theDevice.getClass (), listenerMethod, 1);
                  m.invoke (deviceContext.theDevice, deviceContext);
               } catch (Exception ignore) { }
            }
         }
      }
   }

   /**
    * Dispatches the built-in commands first: sleep, new, select, a leading "!" for an operating
    * system command, and help. Anything else is treated as the name of a public method of the
    * current device. All exceptions are caught and printed, so the task loop keeps running.
    */
   private void processTask (String command, String parameter)
   {
      try {
         System.out.println ("processing task " + command + ((parameter.length () > 0) ? " " + parameter : ""));
         if (command.equalsIgnoreCase ("sleep") || command.equals ("S")) {
            if (parameter.length () == 0) {
               throw new IllegalArgumentException ("task 'sleep' must be followed by parameter (int)");
            }
            // Non-numeric input raises NumberFormatException, which the outer catch reports. On
            // interrupt, the interrupt flag is set again rather than lost.
            try {  Thread.sleep (parseInt (parameter)); }
            catch (InterruptedException ie) { Thread.currentThread ().interrupt (); }
         }
         else if (command.equals ("new") || command.equals ("Instanciate") || command.equals ("I")) {
            try {
               // Creation errors, including a class that is not a BaseControl, are printed here
               // and the previous selection stays in place.
               createDevice (parameter);
            }
            catch (Exception e) {
               System.out.println ("ERROR: " + e.getMessage ());
            }
         }
         else if (command.equals ("select")) {
            // Takes the id printed at creation, such as MSR-1.
            selectDevice (parameter);
         }
         else if (command.startsWith ("!")) {
            // Rebuilds the whole command without the "!", so "!ls -l" and "! ls -l" both run ls
            // with the argument -l.
            command = command.substring (1).trim () + " " + parameter;
            try {
               StringTokenizer st = new StringTokenizer (command, " \t\n");
               List <String> argList = new ArrayList <String> ();
               while (st.hasMoreTokens ()) {
                  argList.add (st.nextToken ());
               }
               String [] cmdArr = argList.toArray (new String [1]);
               System.out.println ("executing system command '" + command + "'");
               // Arguments are split on whitespace only, so quotes reach the program literally.
               // The error output is merged into the standard output, which is copied while the
               // process runs; the call then waits for the process to end.
               Process process = new ProcessBuilder (cmdArr).redirectErrorStream (true).start ();
               try {
                  InputStream in = process.getErrorStream ();
                  System.out.println ("ERROR stream:");
                  int ch;
                  // Each byte is copied as soon as it is read, so output appears while the process
                  // is still running.
                  while ((ch = in.read ()) >= 0) {
                     System.out.write (ch);
                  }
                  in = process.getInputStream ();
                  System.out.println ("Output stream:");
                  while ((ch = in.read ()) >= 0) {
                     System.out.write (ch);
                  }
                  process.waitFor ();
               } catch (InterruptedException ie) {
                  System.out.println ("ERROR: cannot execute '" + command + "': " + ie.getMessage ());
                  System.out.println ("       interrupted!");
               }
            } catch (IOException io) {
               System.out.println ("ERROR: cannot execute '" + command + "': " + io.getMessage ());
            }
         }
         else if (command.startsWith ("?") || command.equalsIgnoreCase ("help")) {
            System.out.println (getClass ().getSimpleName  ()+  " from " + SVN_DATE);
            System.out.println ("Please enter commands as follows:");
            System.out.println ("---------------------------------");
            // The help text describes the argument syntax that parseCommandParameter and
            // parseSpecialChars implement.
            System.out.println ("<methodname> <arg1> <arg2> ...");
            System.out.println ("     call a JPOS method ");
            System.out.println ("     example:");
            System.out.println ("       addOutputCompleteListener");
            System.out.println ("       open printer1");
            System.out.println ("       claim 2000");
            System.out.println ("       setDeviceEnabled true");
            System.out.println ("       printNormal 2 \"Hallo world\\n\"");
            System.out.println ("       printNormal 2  Hallo_world");
            System.out.println ("     Strings can be passed in \"...\" when containing spaces.");
            System.out.println ("       For special characters either the forward or");
            System.out.println ("       the backward slash can be used.");
            System.out.println ("       Special character like \\n \\e \\xff can be specified.");
            System.out.println ("       For passing the \" character  use \\x22.");
            System.out.println ("       For passing the \\ and / character use \\x2f \\x5C ");
            System.out.println ("--Others: -----------------------");
            System.out.println ("sleep <millseconds>");
            System.out.println ("       waits a period of some milliseconds as specified.");
            System.out.println ("read <filename>");
            System.out.println ("       Reads an input file; see t.in");
            System.out.println ("new <uposcategory>");
            System.out.println ("       to instanciate another type of device class");
            System.out.println ("select <uposcategory>-<index>");
            System.out.println ("       to switch to another created UPOS device");
            System.out.println ("quit");
            System.out.println ("       quit the program.");
            System.out.println ("---------------------------------");
         }
         else {
            // Arguments are split with their quotes kept, and the method is chosen by name and
            // argument count, so "claim 2000" finds the one-parameter claim. Before any new,
            // currentDevice is null, and the resulting NullPointerException is reported by the
            // outer catch.
            String [] theArgs = parseCommandParameter (parameter);
            Method method = getMethod (currentDevice.theDevice.getClass (), command, theArgs.length);
            Class<?> [] parameterTypes = method.getParameterTypes ();
            List<Object> methodArguments = new ArrayList<Object> ();

            // check for listener
            if (addOrRemoveListenerMethods.contains (method.getName ())) {
               // Listener methods get the DeviceContext itself, which implements every listener
               // interface; any typed arguments are ignored.
               methodArguments.add (currentDevice);
            }
            else {
               // Each text argument is converted according to the declared parameter type at the
               // same position. An unsupported type aborts the task before anything is invoked.
               for (int i = 0;  i < parameterTypes.length; i++) {
                  Class<?> parameterClass = parameterTypes [i];
                  if (parameterClass.equals (String.class)) {
                     // Escape processing applies only to quoted text; an unquoted Hallo_world is
                     // passed unchanged.
                     String s = parseSpecialChars (theArgs [i]);
                     methodArguments.add (s);
                     System.out.println ("   String  arg[" + i + "]: len=" + s.length () + ", " + s);
                  }
                  else if (parameterClass.equals (boolean.class)) {
                     // parseBoolean gives true only for "true", in any letter case; any other
                     // text, such as "1" or "yes", gives false without an error.
                     boolean b = Boolean.parseBoolean (theArgs [i]);
                     methodArguments.add (b);
                     System.out.println ("   boolean arg[" + i + "]: " + b);
                  }
                  else if (parameterClass.equals (int.class)) {
                     int intValue = parseInt (theArgs [i]);
                     methodArguments.add (intValue);
                     System.out.println ("   int     arg[" + i + "]: " + intValue);
                  }
                  else if (parameterClass.equals (int[].class)) {
                     // Accepts "null", "int[N]" for a zero-filled array of length N, or
                     // comma-separated values such as "1,2,3".
                     int [] intArray = parseIntArray (theArgs [i]);
                     methodArguments.add (intArray);
                     System.out.println ("   int[]   arg[" + i + "]: " + toString (intArray));
                  }
                  else if (parameterClass.equals (long.class)) {
                     long l = Long.parseLong (theArgs [i]);
                     methodArguments.add (l);
                     System.out.println ("   long    arg[" + i + "]: " + l);
                  }
                  else if (parameterClass.equals (Object.class) && command.equals ("directIO")) {
                     Object o = parseDirectIOObjectParameter (theArgs [i]);
                     methodArguments.add (o);
                     System.out.println ("   Object  arg[" + i + "]: " + o);
                  }
                  else {
                     throw new Exception ("not yet supported: parameter type " + parameterTypes [i].getName ());
                  }
               }
            }

            System.out.println ("  invoking method " + command);
            // Primitive values were boxed when they were added to the list; Method.invoke unboxes
            // them to match the parameter types.
            Object returnTypeObject = method.invoke (
                  currentDevice.theDevice, methodArguments.toArray (new Object [0]));
            // Methods declared void return null through reflection, so this branch covers them.
            if (returnTypeObject == null) {
               System.out.println ("  OK");
            }
            else if (returnTypeObject instanceof Void) {
               System.out.println ("  OK");
            }
            else if (returnTypeObject.getClass ().equals (byte[].class)) {
               byte[] b = (byte[])returnTypeObject;
               System.out.println ("  OK" +
                  ", returns byte array: len=" + b.length + ", '" + new String (b) + "'");
            }
            else {
               System.out.println ("  OK" + ", returns " + returnTypeObject +
                  " (" + returnTypeObject.getClass ().getName () + ")");
            }

            // check for returned int [] arrays
            for (int i = 0; i < parameterTypes.length; i++) {
               Class<?> clazz = parameterTypes [i];
               if (clazz.getName ().equals ("java.lang.Object") && command.equals ("directIO")) {
                  // the Object parameter of directIO is not printed here
               }
               else if (parameterTypes [i].equals (int[].class)) {
                  int [] intArg = (int [])methodArguments.get (i);
                  System.out.println ("  RETURNED int[]     arg[" + i + "]: " + toString (intArg));
               }
            }
         }
      }
      catch (InvocationTargetException ite) {
         // Unwraps the exception thrown by the device method itself; for a JposException, the
         // error code, the extended error code and the message are printed.
         Throwable e = ite.getTargetException ();
         if (e instanceof JposException) {
            JposException je = (JposException)e;
            System.out.print ("JposException found:");
            System.out.print (" errorCode = " + je.getErrorCode ());
            System.out.println (" errorCodeExtended = " + je.getErrorCodeExtended ());
            System.out.println ("message = " + je.getMessage ()); 
            je.printStackTrace ();
         }
         else {
            System.out.println ("ERROR:InvocationTargetException: " + ite.getMessage ());
            System.out.print (" origin exception:");
            System.out.println ("unknown exception type = " + e.getMessage ());
         }
      }
      catch (Exception e) {
         System.out.println ("ERROR processing task " + command + " " + parameter);
         System.out.println (e.getClass ().getSimpleName ()+ ": " + e.getMessage ());
         e.printStackTrace ();
      }
   }

   /**
    * Formats an array as int[len=N]{...} with each element in hex; for example, {10, 255} becomes
    * "int[len=2]{0A,FF}".
    */
   private String toString (int [] array)
   {
      if (array == null) {
         return "null";
      }
      if (array.length == 0) {
         return "int[len=0]";
      }
      StringBuilder sb = new StringBuilder ();
      sb.append ("int[len=").append (array.length).append ("]{");
      for (int i = 0; i < array.length; i++) {
         sb.append (i == 0 ? "" : ",").append (toHexString (array [i]));
      }
      return sb.append ("}").toString ();
   }

   private String toHexString (int i)
   {
      // Pads to two digits only for values 0 to 15: 10 gives "0A", 255 gives "FF", and 4096 gives
      // "1000".
      return (i > 15 ? "" : "0") + Integer.toHexString (i).toUpperCase (Locale.ENGLISH);
   }

   /**
    * The literal text null becomes a null reference. Anything else goes through parseSpecialChars,
    * so escapes are replaced only in quoted text.
    */
   private Object parseDirectIOObjectParameter (String s)
   {
      if (s.equals ("null")) {
         return null;
      }
      return parseSpecialChars (s);
   }

   /**
    * Registers the new device and selects it at once, so the calls that follow go to the newest
    * device.
    */
   private void createDevice (String uposCategory) throws Exception
   {
      System.out.println("----->Instantiation of new " + uposCategory);
      DeviceContext context = new DeviceContext (uposCategory);
      devices.put (context.id, context);
      selectDevice (context.id);
   }

   private void selectDevice (String id)
   {
      // An unknown id leaves the current selection unchanged.
      if (devices.containsKey (id)) {
         currentDevice = devices.get (id);
         System.out.println (currentDevice.id + " selected");
      }
      else {
         System.out.println("ERROR: no such device created: " + id);
      }
   }

   /**
    * "int[3]" yields {0,0,0} and "5,6" yields {5,6}. Any failure, including a negative length or a
    * non-numeric element, becomes an IllegalArgumentException that names the input.
    */
   private int[] parseIntArray (String s) throws IllegalArgumentException
   {
      try {
         if (s == null || s.equals ("null")) {
            return null;
         }
         else if (s.startsWith ("int[") && s.endsWith ("]")) {
            return new int [parseInt (s.substring (4, s.length () - 1))];
         }
         else {
            String [] elements = s.split (",");
            int [] ret = new int [elements.length];
            for (int i = 0; i < elements.length; i++) {
               ret [i] = parseInt (elements [i]);
            }
            return ret;
         }
      } catch (Exception e) {
         throw new IllegalArgumentException ("cannot parse '" + s + "' to int array");
      }
   }

   /**
    * Rethrows with the offending text in the message; the original exception is not attached as
    * the cause.
    */
   private int parseInt (String s)
   {
      try {
         return Integer.parseInt (s);
      } catch (NumberFormatException e) {
         throw new NumberFormatException ("cannot parse '" + s + "' to int value");
      }
   }

   /***********************************************************************************
   * read in a parameter file
   * @param filename the filename of the parameter file
   * @return the read tasks
   **********************************************************************************/
   private static List <String> readTasksFromFile(String filename) throws Exception
   {
      // Every line is trimmed, and blank lines and lines starting with # are dropped. A file
      // holding "new MSR", an empty line and "# note" therefore yields one task. Any failure, such
      // as a missing file, is wrapped together with its cause.
      List <String> ret = new ArrayList <String> ();
      System.out.println ("Reading input from " + filename+ "...");
      BufferedReader br = null;
      try {
         br = new BufferedReader (new InputStreamReader (
            new FileInputStream (filename)));

         // read lines, skipping empty lines and comment lines
         String s = null;
         while ((s = br.readLine()) != null) {
            s = s.trim();
            if (s.length () > 0 && !s.startsWith ("#")) {
               ret.add (s);
            }
         }
      }
      catch (Exception e) {
         throw new Exception ("read input from file failed", e);
      }
      finally {
         if (br != null)
         {
            // Runs after both success and failure, so the file is not left open.
            try { br.close(); } catch (IOException ignore) { }
         }
      }
      return ret;
   }

   /**
    * Searches the public methods, inherited ones included, for the first name match. Listener
    * names match at any argument count; all other names also need the given parameter count.
    * getMethods returns methods in no set order, so when two overloads share a name and count,
    * either one may be chosen.
    */
   private static Method getMethod (Class<?> clazz, String name, int argumentCount)
      throws SecurityException, IllegalArgumentException
   {
      try {
         for (Method method : clazz.getMethods ()) {
            if (method.getName ().equals (name)) {
               if (addOrRemoveListenerMethods.contains (name)) {
                  return method;
               }
               if (argumentCount == method.getParameterTypes ().length) {
                  return method;
               }
            }
         }
      } catch (SecurityException e) {
         throw new SecurityException ("query class methods failed " +
            "due to SecurityException: " + e.getMessage (), e);
      }
      throw new IllegalArgumentException ("no such method found: " +
         "name = '" + name + "', argumentCount = " + argumentCount);
   }


   /**
    * Prints a prompt and reads one line byte by byte, skipping blank lines and lines whose first
    * non-blank character is #. It returns the trimmed line, or null once the stream has ended.
    */
   private String nextLine (InputStream in, String [] theArgs)
   {
      System.out.print ("\n>");

      StringBuffer buffer = new StringBuffer ();
      String s = null;
      int ch = -1;

      while (true) {

         // build one line
         buffer.setLength (0);
         boolean skip = false;
         while (true) {
            boolean nonWhiteSpaceFound = false;
            try {
               ch = in.read ();
            } catch (IOException ignore) { }
            // A newline or the end of the stream ends the line. Blank and comment lines are
            // skipped only when a newline ended them, so the outer loop goes on to read another
            // line.
            if (ch < 0 || ch == '\n') {
               s = buffer.toString ().trim ();
               if (ch >= 0 && (s.length () == 0 || s.charAt (0) == '#')) {
                  skip = true;
                  break;
               }
               break;
            }
            else {
               if (ch != ' ' && ch != '\t') {
                  nonWhiteSpaceFound = true;
               }
               if (ch == '#' && ! nonWhiteSpaceFound) {
                  skip = true;
               }
               // Each byte is appended as one char, so multi-byte encodings of non-ASCII text are
               // not decoded.
               buffer.append ((char)ch);
            }
         }

         // At the end of the stream, any partly read line is discarded and null is returned, which
         // processTasks treats as quit.
         if (ch < 0) {
            s = null;
            break;
         }
         if (! skip) {
            // the line in s now doesn't start with a '#' and is fully read

            // substitute $0 = theArgs[2], $1 = theArgs[3],...
            if (theArgs != null && theArgs.length > 2) {
               int oldPos = -1;
               while (true) {
                  int pos = s.indexOf ('$');
                  // indexOf always searches from the start of the line. The loop stops once the
                  // next $ is not beyond the end of the text inserted last, or when no $ remains
                  // (-1). For "open $0" with theArgs[2]="X": pos=5 and oldPos becomes 5+1=6, so s
                  // becomes "open X"; the next search finds -1, which is not above 6, and the loop
                  // stops.
                  if (oldPos >= pos) {
                     break;
                  }
                  ch = (pos < s.length ()-1) ? s.charAt (pos + 1) : -1;
                  if (ch >= '0' && ch <= '9') {
                     ch -= '0';
                     String newLine = s.substring (0, pos);
                     oldPos = pos;
                     // A placeholder with no matching argument is removed without replacement.
                     if (ch + 2 < theArgs.length) {
                        newLine += theArgs [ch + 2];
                        oldPos += theArgs [ch + 2].length ();
                     }
                     if (pos + 2 < s.length ()) {
                        newLine += s.substring (pos + 2);
                     }
                     s = newLine;
                  }
                  else {
                     break;
                  }
               }               
            }
            break;
         }
      }

      return s;
   }

   /***********************************************************************************
   * parses the parameters of an input line and converts it into an array of arguments
   * Especially handles quoted arguments that contain white spaces
   * @param line the line in which arguments may be separated by white spaces
   * @return array of parsed arguments 
   **********************************************************************************/
   private String [] parseCommandParameter (String line)
   {
      // Walks the line as a small state machine. For `2 "Hallo world\n"` it yields two arguments:
      // 2, and the quoted text with its quotes and backslash kept. A quote starts an argument only
      // when no argument is open; inside an unquoted argument a quote is an ordinary character.
      List <String> argList = new ArrayList <String> ();
      int start = 0;
      int state = 0; // 0=no argument; 1=argument started; 2=quoted argument started
      
      //  parse line
      for (int i = 0; i < line.length (); i++) {
         boolean isSpace = (line.charAt (i) == ' ' || line.charAt (i) == '\t' || line.charAt (i) == '\n');
         boolean isQuote = (line.charAt (i) == '"');
         
         if (state == 0 /*no argument*/) {
            if (isQuote) {
               start = i;
               state = 2;
            }
            else if (! isSpace) {
               start = i;
               state = 1;
            }
         }                  
         else if (state == 1) /*argument started*/ {
            if (isSpace) {
               argList.add (line.substring (start, i));
               state = 0;
            }
            else if (i >= line.length () - 1) {
               argList.add (line.substring (start));
               state = 0;
            }
         }
         else if (state == 2) /*quoted argument started*/{
            if (isQuote) {
               argList.add (line.substring (start, i + 1));
               state = 0;
            }
            else if (i >= line.length () - 1) {
               argList.add (line.substring (start));
               state = 0;
            }
         }
         
         // Closes an argument that begins or is still open at the last character, such as the
         // final b in "a b" or an unterminated quote.
         if (i >= line.length () - 1 && state > 0) {
            argList.add (line.substring (start));
         }
      }

      // An empty or all-blank line yields a zero-length array, so only methods without parameters
      // can match it.
      if (argList.size () == 0) {
         return new String [0];
      }
      else {
         return argList.toArray (new String [1]);
      }
   }
   
   /**
    * This method parses an input string and replaced contained special character 
    * combinations by the corresponding character.
    * 
    * Special characters come in the forms:
    * \n  newline (0x0A)
    * \r  carriage return (0x0D)
    * \f  formfeed (0x0C)
    * \a  0x06
    * \e  escape (0x1B)
    * \d  0x10
    * \g  0x1D
    * \o  0x04
    * \q  0x05
    * \xYY a byte given as two hex digits
    * 
    * @param s string input
    * @return resulting string output
    */
   private String parseSpecialChars (String s)
   {
      // Only arguments enclosed in double quotes are unescaped: the quotes are stripped and the
      // rest is converted byte by byte. Anything else is returned as given.
      if (s.charAt (0) == '"' && s.charAt (s.length () - 1) == '"') {
         s = s.substring (1, s.length () - 1);
         int count = s.length ();
         if (s.length () == 0) {
            return "";
         }

         // The bytes use the platform default charset. No escape sequence writes more bytes than
         // it consumes, so the destination never needs more than count bytes.
         byte [] srcBytes = s.getBytes ();
         count = srcBytes.length;
         byte [] destBytes = new byte [count + 5];

         // 0: no escape mode, 1: after a '\' or '/' has been read, 2/3: reading the hex digits of \x
         int escMode = 0, escValue = 0, destIndex = 0;

         for (int i = 0; i < count; i++) {
            // Either a backslash or a forward slash starts an escape, so "a/b" becomes "ab" and
            // "//" becomes "/".
            if (escMode == 0 && (srcBytes [i] == '\\' || srcBytes [i] == '/')) {
               escMode += 1;
            }
            else if (escMode == 1) {
               if      (srcBytes [i] == 'n') { destBytes [destIndex++] = 0x0a; escMode = 0; }
               else if (srcBytes [i] == 'f') { destBytes [destIndex++] = 0x0c; escMode = 0; }
               else if (srcBytes [i] == 'a') { destBytes [destIndex++] = 0x06; escMode = 0; }
               else if (srcBytes [i] == 'r') { destBytes [destIndex++] = 0x0d; escMode = 0; }
               else if (srcBytes [i] == 'e') { destBytes [destIndex++] = 0x1b; escMode = 0; }
               else if (srcBytes [i] == 'd') { destBytes [destIndex++] = 0x10; escMode = 0; }
               else if (srcBytes [i] == 'g') { destBytes [destIndex++] = 0x1d; escMode = 0; }
               else if (srcBytes [i] == 'o') { destBytes [destIndex++] = 0x04; escMode = 0; }
               else if (srcBytes [i] == 'q') { destBytes [destIndex++] = 0x05; escMode = 0; }
               else if (srcBytes [i] == 'x') { escMode++; } // escaped char \x follows
               else {
                  // For an unknown escape letter, the letter itself is kept and the slash is
                  // dropped.
                  destBytes [destIndex++] = srcBytes [i];
                  escMode = 0;
               }
            }
            else if (escMode == 2) {
               // First hex digit, in either letter case. For "\x1B": '1' gives 1, and in the next
               // step 'B' makes 1*16+11 = 27.
               escValue = 0;
               if (srcBytes [i] <= '9' && srcBytes [i] >= '0') {
                  escValue = srcBytes [i] - '0';
               }
               else if (srcBytes [i] <= 'f' && srcBytes [i] >= 'a') {
                  escValue = srcBytes [i] + 10 - 'a';
               }
               else if (srcBytes [i] <= 'F' && srcBytes [i] >= 'A') {
                  escValue = srcBytes [i] + 10 - 'A';
               }
               else {
                  // A first character that is not a hex digit writes the text \x, and that
                  // character itself is not copied.
                  destBytes [destIndex++] = '\\';
                  destBytes [destIndex++] = 'x';
                  escMode = 0;
                  continue;
               }
               escMode++;
            }
            else if (escMode >= 3) /*escape value is received, next is the low nibble*/ {
               escValue = escValue * 16;
               if (srcBytes [i] <= '9' && srcBytes [i] >= '0') {
                  escValue += srcBytes [i] - '0';
               }
               else if (srcBytes [i] <= 'f' && srcBytes [i] >= 'a') {
                  escValue += srcBytes [i] + 10 - 'a';
               }
               else if (srcBytes [i] <= 'F' && srcBytes [i] >= 'A') {
                  escValue += srcBytes [i] + 10 - 'A';
               }
               else {
                  // A bad second hex digit writes \x? instead of a byte.
                  destBytes [destIndex++] = '\\';
                  destBytes [destIndex++] = 'x';
                  destBytes [destIndex++] = '?';
                  escMode = 0;
                  continue;
               }
               // Values from 128 to 255 become negative bytes here; the final String decodes them
               // with the default charset.
               destBytes [destIndex++] = (byte)escValue;
               escMode = 0;
            }
               else {
                  destBytes [destIndex++] = srcBytes [i];
               }
         }
         count = destIndex;
         // Only the destIndex bytes actually written become part of the result.
         return new String (destBytes, 0, count);
      }
      return s;
   }
}
