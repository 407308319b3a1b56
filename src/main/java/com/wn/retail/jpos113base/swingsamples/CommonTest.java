package com.wn.retail.jpos113base.swingsamples;

import java.io.File;
import java.io.InputStream;

/**
 *  Common helper class for the swing sample programs.
 */
public class CommonTest
{

    protected static boolean debug = false;

    static
    {
        try
        {
            // Boolean.getBoolean is true only when the property equals "true", ignoring case.
            // Where property access is denied, debug stays false.
            debug = Boolean.getBoolean("WNJavaPOS.Samples.debug");
        }
        catch (SecurityException se)
        {
            msg("cannot get system property 'WNJavaPOS.Samples.debug', running in browser ?");
        }
    }

    /**
     * Get debug status.
     *
     * @return   debug status
     */
    public static boolean isDebug() { return debug; }

    /**
     * Trace to std out in a common format.
     *
     */
    public static void dbg(String s)
    {
        if (!isDebug()) return; // debug mode not activated
        System.out.println("DEBUG:" + s);
    }

    /**
     * Trace to std out in a common format.
     *
     */
    public static void msg(String s)
    {
        System.out.println("--MSG:" + s);
    }
    /**
     *   Checks geometry and adapts windowParams accordingly.
     */
    public static int checkGeometry(String args[], java.awt.Rectangle windowParams)
    {
        // -geometry {width}x{height}{+/-}{x}{+/-}{y} format is accepted...
        // Simple parsing, should be improved...
        if (args.length < 2)
        {
            // Returns the number of arguments consumed. It is 2 when args start with "-geometry"
            // and a value; otherwise it is 0 and windowParams is untouched.
            return 0;
        }
        if (args[0].equals("-geometry") == false)
        {
            return 0;
        }
        String geo = args[1];
        String hPart = null;
        String wPart = null;
        String xPart = null;
        String yPart = null;
        // find width-height separator
        int i = geo.indexOf('x');

        // Example: "640x480+10+20" gives width 640, height 480, x 10, y 20. Without an 'x',
        // parsing starts at the height part.
        if (i >= 0)
        {
            if (i > 0)
            {
                wPart = geo.substring(0, i);
            }

            geo = geo.substring(i + 1);
        }

        // find height-x position separator
        i = geo.indexOf('+');

        // A '+' anywhere is preferred over a '-'. Separators are consumed, so "640x480-10-20"
        // gives x 10 and y 20 with no sign.
        if (i < 0)
        {
            i = geo.indexOf('-');
        }

        if (i > 0)
        {
            hPart = geo.substring(0, i);
            geo = geo.substring(i + 1);
        }
        else
        {
            hPart = geo;
            geo = null;
        }

        if (geo != null)
        {
            // find x-y position separator
            i = geo.indexOf('+');

            if (i < 0)
            {
                i = geo.indexOf('-');
            }

            if (i > 0)
            {
                xPart = geo.substring(0, i);
                yPart = geo.substring(i + 1);
            }
            else
            {
                xPart = geo;
            }
        }

        // A part that does not parse as a decimal int leaves its field unchanged. 2 is still
        // returned.
        if (wPart != null)
        {
            try
            {
                windowParams.width = Integer.parseInt(wPart, 10);
            }
            catch (NumberFormatException nfe) {}
        }

        if (hPart != null)
        {
            try
            {
                windowParams.height = Integer.parseInt(hPart, 10);
            }
            catch (NumberFormatException nfe) {}
        }

        if (xPart != null)
        {
            try
            {
                windowParams.x = Integer.parseInt(xPart, 10);
            }
            catch (NumberFormatException nfe) {}
        }

        if (yPart != null)
        {
            try
            {
                windowParams.y = Integer.parseInt(yPart, 10);
            }
            catch (NumberFormatException nfe) {}
        }

        dbg(PRG_NAME + ":geometry is =" + windowParams);

        return 2;
    }

    public static final String       VERSION = "1.7";

    public static final String        SVN_REVISION = "$Revision: 17411 $";

    /**
     * SVN DATA.
     */
    public static final String        SVN_DATE = "$LastChangedDate:: 2014-08-22 13:22:07#$";

    /**
     * SVN_REVISION  without extra-characters $/$-signs.
     *
     */
    public static String svnRevision(String svnRev)
    {
        if (svnRev == null)
        {
            return svnRev;
        }

        // Keeps the text between the first and the last space, trimmed: "$Revision: 17411 $" gives
        // "17411". With fewer than two spaces, the input is returned as is.
        int i = svnRev.indexOf(' ');

        int j = svnRev.lastIndexOf(' ');

        if ((i < 0) || (j <= i))
        {
            return svnRev;
        }

        return svnRev.substring(i, j).trim();
    }

    /**
     *  SVN_DATE without extra-characters $/$-signs.
     */
    public static String svnDate(String svnDate)
    {
        if (svnDate == null)
        {
            return svnDate;
        }

        // Same rule as svnRevision: the trimmed text between the first and last space, or the
        // input unchanged with fewer than two spaces.
        int i = svnDate.indexOf(' ');

        int j = svnDate.lastIndexOf(' ');

        if ((i < 0) || (j <= i))
        {
            return svnDate;
        }

        return svnDate.substring(i, j).trim();
    }

    /**
     *  Reads a file that may be in <user.home>,<java.home>/lib or the classpath.
     * @param propertyFileName name of the properties file
     *
     */
    public static InputStream getPropertiesStream(String propertyFileName) throws Exception
    {
        boolean found = false; // set to true if we have read the property file

        String propertiesFile = null;

        InputStream fis = null;

        if (isDebug())
        {
            dbg(PRG_NAME + " CommonTest.getPropertiesStream()");
            dbg(PRG_NAME + " System Properties are:\n");
            // In debug mode, every system property is dumped to stdout.
            System.getProperties().list(System.out);
        }

        String homePath = null; //<user.home>

        // Search order is user.home, then the system class path, then java.home/lib. The first hit
        // wins, and the caller owns the returned stream and must close it.
        if (!found)
        {
            // check if property file is located in user.home
            if ((homePath = System.getProperty("user.home")) != null)
            {
                propertiesFile = homePath + "/" + propertyFileName;
                dbg(PRG_NAME + "  trying to read from '" + propertiesFile + "'");
                try
                {
                    fis = new java.io.FileInputStream(propertiesFile);
                    found = true;
                    dbg(PRG_NAME + "  read ok");
                }
                catch (Exception ioe)
                {
                    found = false;
                    dbg(PRG_NAME + " user.home does not exist or property file does not exist in <user.home> (file is '" + propertiesFile + "')");
                }
            }
        }

        // check if property file is somewhere in the classpath
        if (!found)
        {
            dbg(PRG_NAME + "  trying to read JAR files and classpath directories '");
            try
            {
                fis = ClassLoader.getSystemResourceAsStream(propertyFileName);
                if (fis != null)
                {
                    found = true;
                    dbg(PRG_NAME + "  read from JAR/classpath ok");
                }
                else
                {
                    dbg(PRG_NAME + "  stream is null...");
                }
            }
            catch (Exception ioe)
            {
                found = false;
                dbg(PRG_NAME + " propertyfile " + propertyFileName + " does not exist in classpath.\n");
            }
        }

        String javaHomePath = null; //<java.home>/lib directory

        // look for property file in <java.home>/lib
        if (!found)
        {
            if ((javaHomePath = System.getProperty("java.home")) != null)
            {
                propertiesFile = javaHomePath + "/lib/" + propertyFileName;
                dbg(PRG_NAME + " trying to read from '" + propertiesFile + "'");
                try
                {
                    fis = new java.io.FileInputStream(propertiesFile);
                    found = true;
                    dbg(PRG_NAME + "  read ok");
                }
                catch (Exception ioe)
                {
                    found = false;
                    dbg(PRG_NAME + " java.home does not exist or property file does not exist in <java.home> (file is '" + propertiesFile + "')");
                }
            }
        }

        if (!found)
        {
            // Never returns null; when the file is not found, this exception is always thrown.
            throw new Exception("property file not found");
        }

        dbg(PRG_NAME + " property file reading was ok");

        return fis;
    }

    /**
     * Formats a string in a cents format(###,###.##), and so on.
     *@exmaple  formatString("###,##0.00", val, 2)
     *@param  mask the format mask
     *@param  val value to format
     *@param  nk decimal for '.' after formatting
     */
    public static synchronized String formatString(String mask, long val, int nk)
    {
        // All calls share the static formatStringBuffer, hence synchronized. It holds 40 chars, so
        // startOffset is 20. The mask is copied so its '.' falls on index 20; with no '.', the
        // mask ends at index 19. The whole-number part fills leftwards from index 19 and the
        // decimals fill rightwards from index 21. A mask may therefore have at most 20 characters
        // before the '.' and 19 after it.
        int startOffset = formatStringBuffer.length / 2;

        String stringVal     = Long.toString(val);

        // pad with zeros after the sign so that there are at least nk digits
        while (stringVal.length() - ((val < 0) ? 1 : 0) < nk)
        {
            stringVal = (val < 0) ? "-0" + stringVal.substring(1) : "0" + stringVal;
        }

        int    len           = stringVal.length();

        int    decimalPoint  = mask.indexOf('.');

        if (decimalPoint < 0)
        {
            decimalPoint = mask.length();
        }

        // format string
        mask.getChars(0, mask.length(), formatStringBuffer, startOffset - decimalPoint);

        int startInFormatBuffer = startOffset - decimalPoint;

        int endInFormatBuffer = startInFormatBuffer + mask.length();

        // copy whole number part (leading zeros etc. are not converted)
        int j = startOffset - 1, k = len - nk - 1;

        // Digits are taken from the right of stringVal, skipping its last nk characters. A '%',
        // '#' or '&' takes the next digit; once digits run out it becomes '*', ' ' or '0' instead.
        // Any other mask character stays in place. Digits left over after the mask is used up are
        // written further left and widen the result. A negative val's '-' is placed like a digit.
        // Example: mask "##&,&&&.&&&", val 1234567, nk 3 gives "  1,234.567".
        while ((k >= 0) || (j >= startInFormatBuffer))
        {
            if (j < startInFormatBuffer)
            {
                formatStringBuffer[j--] = stringVal.charAt(k--);
                startInFormatBuffer--;
            }
            else
            if (formatStringBuffer[j] == '%')
            {
                formatStringBuffer[j--] = (k >= 0) ? stringVal.charAt(k--) : '*';
            }
            else
            if (formatStringBuffer[j] == '#')
            {
                formatStringBuffer[j--] = (k >= 0) ? stringVal.charAt(k--) : ' ';
            }
            else
            if (formatStringBuffer[j] == '&')
            {
                formatStringBuffer[j--] = (k >= 0) ? stringVal.charAt(k--) : '0';
            }
            else
            {
                j--;
            }
        }

        // copy decimal part (in this case, all leading zeros are converted !)
        j = startOffset + 1;
        // Decimal digits start at index len - nk of stringVal. Positions with no digit get the
        // same fillers as above.
        k = len - nk;

        while (j < endInFormatBuffer)
        {
            if (formatStringBuffer[j] == '%')
            {
                formatStringBuffer[j++] = ((k < len) && (k >= 0)) ? stringVal.charAt(k++) : '*';
            }
            else
            if (formatStringBuffer[j] == '#')
            {
                formatStringBuffer[j++] = ((k < len) && (k >= 0)) ? stringVal.charAt(k++) : ' ';
            }
            else
            if (formatStringBuffer[j] == '&')
            {
                formatStringBuffer[j++] = ((k < len) && (k >= 0)) ? stringVal.charAt(k++) : '0';
            }
            else
            {
                j++;
            }
        }

        // The result spans the mask plus any digits that widened it to the left. Characters left
        // in the buffer by earlier calls outside that range are never returned.
        return new String(formatStringBuffer, startInFormatBuffer, endInFormatBuffer - startInFormatBuffer);
    }

    /**
     *  Prepares a system info string.
     * @return  string with system information.
     */
    public static String getSystemInfo()
    {
        StringBuffer sb = new StringBuffer();

        // A SecurityException from a property read stops the listing, and the text built so far is
        // returned.
        try
        {
            sb.append("\nJavaVM vendor  :" + System.getProperty("java.vm.vendor", "unknown"));
            sb.append("\nJavaVM version :" + System.getProperty("java.vm.version", "unknown"));
            sb.append("\nJavaVM info    :" + System.getProperty("java.vm.info", "unknown"));
            sb.append("\nJava   version :" + System.getProperty("java.version", "unknown"));

            String clPath = System.getProperty("java.class.path", "unknown");

            java.util.StringTokenizer st = new java.util.StringTokenizer(clPath, File.pathSeparator);

            sb.append("\n");
            sb.append("\nJava CLASS path:");
            while (st.hasMoreTokens())
            {
                sb.append("\n      " + st.nextToken());
            }
            sb.append("\n");

            String nPath = System.getProperty("java.library.path", "unknown");

            st = new java.util.StringTokenizer(nPath, File.pathSeparator);

            sb.append("\nJava native lib path :");
            while (st.hasMoreTokens())
            {
                sb.append("\n      " + st.nextToken());
            }

            sb.append("\n");
            sb.append("\nOS              :" + System.getProperty("os.name", "unknown"));
            sb.append("\nOS version      :" + System.getProperty("os.version", "unknown"));
            sb.append("\nOS architecture :" + System.getProperty("os.arch", "unknown"));
            sb.append("\nUser name       :" + System.getProperty("user.name", "unknown"));
            sb.append("\nUser language   :" + System.getProperty("user.language", "unknown"));
            sb.append("\nUser region     :" + System.getProperty("user.region", "unknown"));
            sb.append("\nCurrent dir.    :" + System.getProperty("user.dir", "unknown"));

            long lNumTotal = Runtime.getRuntime().totalMemory();

            // totalMemory is in bytes. Shown with three decimals and "KB", 1234567 bytes reads as
            // "  1,234.567 KB".
            sb.append("\nTotal memory    :" + formatString("##&,&&&.&&&", lNumTotal, 3) + " KB");

            long lNumFree = Runtime.getRuntime().freeMemory();

            sb.append("\nFree memory     :" + formatString("##&,&&&.&&&", lNumFree, 3) + " KB");
            sb.append("\nUsed memory     :" + formatString("##&,&&&.&&&", lNumTotal - lNumFree, 3) + " KB");
            // gc runs after the figures are taken, so it does not affect them.
            java.lang.System.gc(); // Forces a garbage collect.
            sb.append("\n");
        }
        catch (SecurityException se)
        {
        }

        return sb.toString();
    }

    /**
     *  Gets a boolean value (ioctl,  isCapXXXX)
     */
    static boolean invokeRetBoolean(Object o, String methodName) throws Exception
    {
        boolean               ret = false;
        Object          returnValue = invokeRet(o, methodName, null);

        if (returnValue instanceof Boolean)
        {
            // Any result that is not a Boolean, including null from a void method, reads as false.
            ret = ((Boolean)returnValue).booleanValue() == true;
        }

        return ret;
    }

    /**
     *   Sets a boolean value (ioctl, setXXX)
     */
    static void invokeSetBoolean(Object o, String methodName, boolean nValue) throws Exception
    {
        Object[]  args = new Object[1];

        args[0] = new Boolean(nValue);
        invokeRet(o, methodName, args);
    }

    /**
     *  Gets an int value (ioctl, getXXXX)
     */
    static int invokeRetInt(Object o, String methodName) throws Exception
    {
        // -1 is returned when the result is not an Integer, so it cannot be told apart from a real
        // -1.
        int ret = -1;
        Object returnValue = invokeRet(o, methodName, null);

        if (returnValue instanceof Integer)
        {
            ret = ((Integer)returnValue).intValue();
        }

        return ret;
    }

    /**
     *   Sets an int value (ioctl, setXXX)
     */
    static void invokeSetInt(Object o, String methodName, int nValue) throws Exception
    {
        Object[]  args = new Object[1];

        args[0] = new Integer(nValue);
        invokeRet(o, methodName, args);
    }

   /**
    *   Wrapper for method.invoke() calls.
    *@param o the Object on which the method will be invoked
    *@param methodName  the name of the method
    *@param theCallingArgs the arguments for the method call
    *@return the return value of the method call as an object
    */
    static Object invokeRet(Object o, String methodName, Object theCallingArgs[]) throws Exception
    {
        Object returnValue = null;

        try
        {
            Object[] theArgsInstanceMatching = null;

            if (theCallingArgs != null)
            {
                theArgsInstanceMatching = theCallingArgs;
            }
            else
            {
                theArgsInstanceMatching = new Object[0];
            }

            Class cl = o.getClass();

            java.lang.reflect.Method[] allMethods = cl.getMethods();

            java.lang.reflect.Method me = null;

            for (int i = 0; i < allMethods.length ; i++)
            {
                // getMethods lists public methods only, inherited ones included, in no particular
                // order. With overloaded names, whichever match comes first is called, and
                // argument count and types are not checked here.
                if (methodName.equals(allMethods[i].getName()))
                {
                    me = allMethods[i];
                    break;
                }
            }

            if (me != null)
            {
                // Primitive results come back boxed and a void method yields null. An exception
                // thrown by the target arrives as InvocationTargetException and is not caught
                // here.
                returnValue = me.invoke(o, theArgsInstanceMatching);
            }
            else
            {
                throw new Exception("Note: method " + methodName + " not found");
            }
        }
        catch (IllegalAccessException iac)
        {
            // Only the message of the original exception is kept; its stack trace is dropped.
            throw new Exception("INTERNAL ERROR: method " + methodName + " :IllegalAccessException: " + iac.getMessage());
        }
        catch (IllegalArgumentException iae)
        {
            throw new Exception("INTERNAL ERROR: method " + methodName + " :IllegalArgumentException: " + iae.getMessage());
        }

        return returnValue;
    }

   /**
    *   Wrapper for method.invoke() calls. The return value of the method will not be returned to the caller.
    *@param o the Object on which the method will be invoked
    *@param methodName  the name of the method
    *@param theCallingArgs the arguments for the method call
    */
    public static void invokeIfExist(Object o, String methodName, Object theCallingArgs[]) throws Exception
    {
        try
        {
            Object[] theArgsInstanceMatching = theCallingArgs == null ? new Object[0] : theCallingArgs;

            Class cl = o.getClass();

            java.lang.reflect.Method[] allMethods = cl.getMethods();

            for (int i = 0; i < allMethods.length ; i++)
            {
                if (methodName.equals(allMethods[i].getName()))
                {
                    // Only the first public method with this name is called. When none exists,
                    // nothing happens and no exception is raised.
                    allMethods[i].invoke(o, theArgsInstanceMatching);
                    break;
                }
            }
        }
        catch (IllegalAccessException iac)
        {
            throw new Exception("INTERNAL ERROR: method " + methodName + " :IllegalAccessException: " + iac.getMessage());
        }
        catch (IllegalArgumentException iae)
        {
            throw new Exception("INTERNAL ERROR: method " + methodName + " :IllegalArgumentException: " + iae.getMessage());
        }
    }

    /**
     * Checks if the callback object has the method methodName.
     *
     */
    public static boolean hasMethod(Object o, String methodName)
    {
        java.lang.reflect.Method[] allMethods = o.getClass().getMethods();
        if (allMethods != null)
        {
            for (int i = 0; i < allMethods.length ; i++)
            {
                // Only public methods, inherited ones included, are considered.
                if (methodName.equals(allMethods[i].getName()))
                {
                    return true;
                }
            }
        }
        return false;
    }

   /**
    * Converts s to an int
    *@param s  the string to convert
    *@param defaultValue  the defaultValue if string was empty
    *@return the string as a int value
    */
   static int string2Int(String s, int defaultValue)
   {
        try
        {
            if (s == null)
            {
                return defaultValue;
            }

            // Only a lowercase "0x" prefix selects hex. Values outside the int range, such as
            // "0x80000000", give defaultValue, as does any other text that does not parse.
            if (s.startsWith("0x"))
            {
                return Integer.parseInt(s.substring(2), 16);
            }
            else
            {
                return Integer.parseInt(s, 10);
            }
        }
        catch (NumberFormatException x)
        {
            return defaultValue;
        }
    }

   /**
    * Converts string s to a boolean value.
    *@param s the string to convert
    *@param defaultValue  the defaultValue ifstring was empty
    *@return the string as a boolean value
    */
    static boolean string2Boolean(String s, boolean defaultValue)
    {
        if (s == null)
        {
            return defaultValue;
        }

        // Matching is case-sensitive, so "TRUE" yields defaultValue.
        if (s.equals("true"))
        {
            return true;
        }

        if (s.equals("false"))
        {
            return false;
        }

        return defaultValue;
    }

   /**
    *@return a string with byte values as hex values, based on b
    *@param b byte array to convert
    *@param prefix not used
    *@param delimiter the delimiter for two values, null for none
    */
    private final static String hexVals[] = new String[] {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};

    static String byteArray2HexString(byte[] b, String prefix, String delimiter)
    {
        StringBuffer sb = new StringBuffer();

        String d = "";

        if (b == null)
        {
            return "null";
        }

        if (delimiter != null)
        {
            d = delimiter;
        }

        for (int i = 0 ; i < b.length ; i++)
        {
            if (i > 0)
            {
                sb.append(d);
            }

            // Masking after the shift drops the sign extension, so byte -1 gives "FF". With
            // delimiter ":", {0x0A, -1} gives "0A:FF". prefix is not used, and a null array gives
            // "null".
            sb.append(hexVals[(b[i] >> 4) & 0x0f]);
            sb.append(hexVals[b[i] & 0x0f]);
        }
        return sb.toString();
    }

    /* Replaces all Strings 'from' by String 'to'. Returns new String.
     * @param  givenString the string to operate on
     * @param  from the string to search...
     * @param  to   replace string is searched by this string
     * @return  the new string
     */
    public static String replaceString(String givenString, String from, String to)
    {
        String result = "";
        int  i = givenString.indexOf(from);

        if (i < 0)
        {
            return givenString;
        }

        while (givenString.length() > 0)
        {
            // Matches are replaced left to right without overlap, and inserted text is not scanned
            // again: ("aaa", "aa", "b") gives "ba".
            i = givenString.indexOf(from);
            if (i < 0)
            {
                break;
            }
            result += givenString.substring(0, i) + to;
            givenString = givenString.substring(i + from.length());
        }
        result += givenString;

        return result;
    }

    /**
     * Gets timestamp in the default date/time format style.
     *
     *@param d the Date
     *@return timestamp
     */
    public static String date2String(java.util.Date d)
    {
        // Uses the default locale and the medium date and time style.
        String stamp = java.text.DateFormat.getDateTimeInstance().format(d);

        return stamp;
    }
    // ***********************************************************************************************
    // *****
    // *****       Ressource utilities
    // *****
    // ************************************************************************************************

    /**
     *  Loads contents of a file and reads the contents into a byte array
     *@return the contents of the given file in a byte array
     *
     */
    public static byte[] getFileContentAsResource(String filename)
    {
        // Returns null on any failure, after printing the error and stack trace to stderr.
        byte[] fileData = null;
        try
        {
            java.io.InputStream is = getPropertiesStream(filename);
            int len = is.available();
            fileData = new byte[len];
            int offset = 0;
            while (offset < len)
            {
                int ret = is.read(fileData, offset, fileData.length - offset);
                offset += ret;
            }
            is.close();

            return fileData;
        }
        catch (java.io.IOException ioe1)
        {
            System.err.println("ERROR: canot  read file '" + filename + "':" + ioe1.getMessage());
            ioe1.printStackTrace(System.err);
            return null;
        }
        catch (Exception e2)
        {
            System.err.println("ERROR: cannot  read file '" + filename + "':" + e2.getMessage());
            e2.printStackTrace(System.err);
            return null;
        }

    }

// *********************************************************************************************************
// *****
// ***** Tooltip utility functions
// *****
// *********************************************************************************************************

    /**
     * Reads a file with an simple extended ".label" file format. The adds the new entry to the hastable.
     * The ".label" file format consists of:
     *<p>
     * <pre>
     *   {labelname} {label-value part}
     *<p>
     *   Example:
     *<p>
     *    .Label1 this is the text for Label 1
     *    .this is the text for Lable 1
     *    .which also can be spread over several lines....
     *
     *    .MyLabel
     *    text for my label may start in the next lines...
     *<p>
     *    .This is the normal behaviour (colon separator missing)
     *    .so control labels still can be access with
     *    .a format like:
     *    .controlname.default
     *    .controlname.icon
     *
     *
     *</pre>
     *<p>
     *@param  ht  hashtable that will accept read pairs
     *@param  givenFilename the tooltip file in format label + text
     * @param tokenWithEqualSign if true, a format with {tokenname} \'=\' {tokentext }  is used
     */
    public static void readToolTipsFile(java.util.Hashtable ht, String givenFilename, boolean tokenWithEqualSign)
    {
        String language = null;

        String filename = givenFilename;

        final String DBG_NAME="CommonTest.readToolTipsFile";

        try
        {
            language = java.util.Locale.getDefault().getLanguage();;
        }
        catch (Exception e)
        {
            System.out.println(DBG_NAME+":ERROR : cannot find the default language");
        }

        if (language != null)
        {
            String prop = "";
            try { prop= "', property user.language='"+System.getProperty("user.language")+"'"; } catch (java.lang.SecurityException se) {}
            dbg(DBG_NAME+":language is '" + language+prop);

            // find the extension
            int pos = filename.lastIndexOf('.');
            // where is the path separator '/'
            int pos1 = filename.lastIndexOf('/');
            // The language goes before the extension only when the last '.' is past index 0 and
            // after the last '/'. With language "de", "tips.txt" becomes "tips_de.txt" and
            // "dir.v/tips" becomes "dir.v/tips_de".
            if ((pos > 0) && (
                             ((pos1 >= 0) && (pos1 < pos))
                          || (pos1 < 0))
               )
            {
                filename = filename.substring(0, pos) + "_" + language + "." + filename.substring(pos + 1);
            }
            else
            {
                filename = filename + "_" + language;
            }
        }

        if (debug) System.out.println(DBG_NAME+":Helptexts in: '" + filename+"'");

        String currentTemplateValue = "";

        String currentTemplateName = null;

        String line;

        int pos;

        java.io.InputStream in = null;

        // Pass 0 tries the language-specific name and pass 1 the given name. In each pass, the
        // first source that yields a stream ends the search.
        for (int i=0; i<2; i++)
        {
            if (i==1)
            {
                filename = givenFilename; // now try without language suffix
            }
            dbg(DBG_NAME+":checking for message file '" + filename+"'");


            // getPropertiesStream throws instead of returning null when nothing is found, so a
            // miss goes straight to the catch.
            try
            {
                if (debug) System.out.println(DBG_NAME+": trying to read '" + filename+"':");
                in = getPropertiesStream(filename);
                if (in != null) break;

                if (debug) System.out.println(DBG_NAME+": trying to read '/" + filename+"':");
                in = getPropertiesStream("/"+filename);
                if (in != null) break;
            }
            catch (Exception e)
            {
            }

            try
            {
                if (debug) System.out.println(DBG_NAME+": trying to read '" + filename+"' as SystemResource.");
                in = ClassLoader.getSystemResourceAsStream(filename);
                if (in != null) break;

                if (debug) System.out.println(DBG_NAME+": trying to read '/" + filename+"' as SystemResource.");
                in = ClassLoader.getSystemResourceAsStream("/"+filename);
                if (in != null) break;
            }
            catch (Exception e)
            {
            }

            try
            {
                if (debug) System.out.println(DBG_NAME+": trying to read '" + filename+"' as Resource.");
                in = CommonTest.class.getClassLoader().getResourceAsStream(filename);
                if (in != null) break;

                if (debug) System.out.println(DBG_NAME+": trying to read '/" + filename+"' as Resource.");
                in = CommonTest.class.getClassLoader().getResourceAsStream("/"+filename);
                if (in != null) break;
            }
            catch (Exception e)
            {
            }
        }

        if (debug) System.out.println(DBG_NAME+": in="+in);

        if (in != null)
        {
            try
            {
                StringBuffer sb = new StringBuffer();
                while ((line = readLine(sb, in)) != null)
                {
                    boolean newEntryFound = false;
                    pos = -1;

                    if (line.length() > 0)
                    {
                        // Skip over comment lines.
                        if (line.charAt(0) == '#')
                        {
                            continue;
                        }
                        else
                        {
                            pos = line.indexOf('=');
                            // A line starting with '.' starts a new entry. With tokenWithEqualSign
                            // it also needs an '=' after the first character; otherwise it is
                            // continuation text. Even when tokenWithEqualSign is false, any '='
                            // after the first character splits name from value.
                            if ((line.charAt(0) == '.') && (!tokenWithEqualSign || (pos > 0)))
                            {
                                newEntryFound = true;
                            }
                        }
                    }

                    // Lines that do not start an entry, blank ones included, are appended after a
                    // newline. Text before the first entry is dropped when that entry begins.
                    if (newEntryFound)
                    {
                        // Line starts a new Message
                        if (currentTemplateName != null)
                        {
                            // a previous Message is present:
                            // Finish old message and start new message.
                            if (ht == null)
                            {
                                ht = new java.util.Hashtable();
                            }

                            // A later entry with the same name replaces an earlier one.
                            ht.put(currentTemplateName, currentTemplateValue);
                        }

                        if (pos > 0)
                        {
                            currentTemplateName = line.substring(1, pos).trim();
                            currentTemplateValue = line.substring(pos + 1);
                        }
                        else
                        {
                            currentTemplateName = line.substring(1).trim();
                            currentTemplateValue = "";
                        }
                    }
                    else
                    {
                        // Line must be string concatination of previous line.
                        currentTemplateValue += "\n" + line;
                    }
                }
                in.close();
            }
            catch (Exception e)
            {
                if (debug)
                {
                    System.out.println("ERROR reading file '" + filename + "' : " + e.getMessage());
                }

                e.printStackTrace(System.out);
            }
        }

        // Finish the last message.
        if (currentTemplateName != null)
        {
            // No following entry line triggers the store for the last entry, so it is stored here.
            if (ht == null)
            {
                ht = new java.util.Hashtable();
            }

            ht.put(currentTemplateName, currentTemplateValue);
        }

        if (debug && ht != null)
        {
            System.out.println("---------Tooltip Texts------------");
            java.util.Enumeration keys = ht.keys();
            while (keys.hasMoreElements())
            {
                String key = (String)keys.nextElement();
                String val = (String)ht.get(key);
                System.out.println("TOKEN '" + key + "': " + "\n" + val + "\n----\n");
            }
        }
    }

    /**
     * Gets tooltip text for a specified token found in the hashtable.
     *
     *@param ttTexts the hashtable with token entries
     *@param token the  token to search for
     *@return the tooltip text found
     */
    public static String getToolTipText(java.util.Hashtable ttTexts, String token)
    {
        // A "debug" entry in the table controls the output. A value of 2 or more returns the token
        // name instead of its text. A value of 1 marks missing tokens in red HTML. Non-numeric
        // values count as 0. Otherwise, missing tokens give "".
        String s = (String)ttTexts.get("debug");
        int debug = 0;
        if (s != null)
        {
            debug = string2Int(s.trim(), 0);
        }
        if (debug >= 2)
        {
            return "DEBUG=" + debug + ":" + token;
        }
        s = (String)ttTexts.get(token);
        if (s == null)
        {
            if (debug > 0)
            {
                return "<html><font color=red><b>DEBUG=" + debug + ":" + token + " not found";
            }
            return "";
        }
        return s;
    }

    /*
     * Reads a line until '\n' or eof, then returns line as string.
     */
    private static String readLine(StringBuffer sb, java.io.InputStream in) throws Exception
    {
        int ch;
        sb.setLength(0);
        while (true)
        {
                ch = in.read();
                if ((ch < 0) || (ch == '\n'))
                {
                    break;
                }
                // Each byte becomes one char, as in ISO-8859-1; no charset decoding takes place.
                sb.append((char)ch);
         }
        // Trimming also drops a trailing '\r' and any leading blanks.
        String line = sb.toString().trim();
        // null is returned only at end of stream with nothing read. A blank line yields "", and a
        // last line without '\n' is still returned.
        if ((ch < 0) && (line.length() == 0))
        {
                return null;
        }
        else
        {
            return line;
        }
   }

   public final static String PRG_NAME = "swingsamples.CommonTest";

   /**
    * Color used for non-JPOS buttons.
    */
    public static java.awt.Color nonJposButtonsColor = java.awt.Color.blue;

    /**
     * Static initializers run in textual order, so this array is created after the static block at
     * the top. formatString must not be reached from that block.
     */
    private static char[] formatStringBuffer  = new char[40];

}
