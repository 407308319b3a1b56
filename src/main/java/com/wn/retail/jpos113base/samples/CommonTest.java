/*
 * Static helpers for the sample programs: parsing a -geometry option into a Rectangle, finding a
 * named file in several places, reading it into a byte array, formatting a long through a digit
 * mask, and building a report of JVM, OS and memory details. getFileContentAsResource builds on
 * getPropertiesStream, and getSystemInfo uses formatString for its memory figures. The static
 * debug flag is set once from a system property when the class loads and turns on console tracing
 * during the file search.
 */
package com.wn.retail.jpos113base.samples;

import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;

public class CommonTest
    {

    /**
     * Turns on trace output in getPropertiesStream; the static block below sets it.
     */
    protected static boolean debug = false;

    public static final String VERSION = "1.7";

    /*SVN Information retrieved from the sourcecode*/
    public static final String SVN_REVISION = "$Revision: 2204 $";
    public static final String SVN_DATE     = "$LastChangedDate:: 2010-05-06 14:04:45#$";

    public static final String PRG_NAME = "CommonTest";

    static
        {
        try
            {
            // Boolean.getBoolean is true only when the property exists and equals "true", ignoring
            // case; if access is denied, the message is printed and debug stays false.
            debug = Boolean.getBoolean("WNJavaPOS.Samples.debug");
            }
        catch (SecurityException se)
            {
            System.out.println("cannot get system property 'WNJavaPOS.Samples.debug',"+
                    " running in browser ?");
            }
        }

    /**
     * Reads a geometry of the form WIDTHxHEIGHT+X+Y from Args[1] when Args[0] is "-geometry",
     * stores each part it can parse into WindowParams and returns 2; otherwise it returns 0 and
     * changes nothing. Example: "640x480+10+20" gives W="640", H="480", X="10", Y="20".
     */
    protected static int checkGeometry(String[] Args, Rectangle WindowParams)
            {
            // Checking the length first keeps Args[1] from being read when fewer than two
            // arguments are given.
            if (Args.length < 2)
                return 0;
            if (!Args[0].equals("-geometry"))
                return 0;
            String G = Args[1];
            String G1 = null;
            String H = null;
            String W = null;
            String X = null;
            String Y = null;
            int i = G.indexOf('x');
            if (i >= 0)
                {
                // With a leading 'x', as in "x480", no width is taken.
                if (i > 0)
                    W = G.substring(0, i);
                G = G.substring(i + 1);
                }
            i = G.indexOf('+');
            // '-' is a separator only when no '+' is present, and it is consumed rather than kept
            // as a sign, so "640x480-10-20" sets x=10 and y=20.
            if (i < 0)
                i = G.indexOf('-');
            // With no separator after the first character, the whole remainder becomes the height
            // and no position is parsed.
            if (i > 0)
                {
                H = G.substring(0, i);
                G = G.substring(i + 1);
                }
            else
                {
                H = G;
                G = null;
                }
            if (G != null)
                {
                i = G.indexOf('+');
                if (i < 0)
                    i = G.indexOf('-');
                // Only X is set when nothing follows it; "480+10" sets height 480 and x 10.
                if (i > 0)
                    {
                    X = G.substring(0, i);
                    Y = G.substring(i + 1);
                    }
                else
                    {
                    X = G;
                    }
                }
            // A part that is not a decimal integer raises NumberFormatException, which is ignored,
            // so that field keeps its previous value.
            if (W != null)
                try
                    {
                    WindowParams.width =
                            Integer.parseInt(W, 10);
                    }
                catch (NumberFormatException e)
                    {}
            if (H != null)
                try
                    {
                    WindowParams.height =
                            Integer.parseInt(H, 10);
                    }
                catch (NumberFormatException e)
                    {}
            if (X != null)
                try
                    {
                    WindowParams.x =
                            Integer.parseInt(X, 10);
                    }
                catch (NumberFormatException e)
                    {}
            if (Y != null)
                try
                    {
                    WindowParams.y =
                            Integer.parseInt(Y, 10);
                    }
                catch (NumberFormatException e)
                    {}
            System.out.println("CommonTest:geometry is =" + WindowParams);
            return 2;
            }

    /**
     * Returns an open stream for the first place that holds propertyFileName, searched in this
     * order: the user's home directory, each directory on java.class.path, the resource lookup
     * through this class, then the lib directory under java.home. The caller owns the stream and
     * must close it. If every place fails, an Exception is thrown.
     */
    public static InputStream getPropertiesStream(String propertyFileName)
    throws Exception
            {
            // try to read the property file from several places
            // allow different paths 1) <USER.HOME> 2) 'propertyfile' at the classpath

            boolean found = false;
            InputStream fis = null;

            if (debug)
                {
                System.out.println("CommonTest CommonTest.getPropertiesStream()");
                System.out.println("CommonTest System Properties are:\n");
                // exception may be set by security manager
                System.getProperties().list(System.out);
                }

            // try to read from <USER.HOME>/<propertyFileName>
            String HomePath;
            if (!found && ((HomePath = System.getProperty("user.home")) != null))
                {
                String propertiesFile = HomePath + "/" + propertyFileName;

                if (debug)
                    {
                    System.out.println("CommonTest  trying to read from '" + propertiesFile + "'");
                    }

                try
                    {
                    // A missing file or home directory throws here, and the search moves on to the
                    // next place.
                    fis = new FileInputStream(propertiesFile);
                    found = true;

                    if (debug)
                        System.out.println("CommonTest  read ok");

                    }
                catch (Exception e)
                    {
                    if (debug)
                        {
                        System.out.println("CommonTest user.home does not exist "+
                                "or property file does not exist in <user.home> "+
                                 "(file is '"+ propertiesFile + "')");
                        }
                    }
                }

            // try to read from a classpath directory
            if (!found)
                {
                if (debug)
                    System.out.println("CommonTest  trying to classpath directories '");

                StringTokenizer st = new StringTokenizer(
                        System.getProperty("java.class.path"),
                        File.pathSeparator);
                while (st.hasMoreTokens())
                    {
                    File f = new File(st.nextToken());
                    // Only directory entries of the class path are tried here; JAR entries are
                    // left to the resource lookup below.
                    if (f.exists() && f.isDirectory())
                        {
                        try
                            {
                            String N = f.getPath() +
                                    File.separator+
                                    propertyFileName;

                            fis = new FileInputStream(N);
                            found = true;

                            if (debug)
                                {
                                System.out.println("CommonTest  file '" + N +
                                                    "' found!!");
                                }
                            // The first directory that contains the file wins, and later entries
                            // are not examined.
                            break;
                            }
                        catch (Exception e)
                            {
                            }
                        }
                    }
                }

            // try to read from JAR/classpath
            // the file is searched in the class path
            if (!found)
                {
                if (debug)
                    System.out.println("CommonTest  trying to read ...and JAR files'");

                try
                    {
                    // Class.getResourceAsStream resolves a name without a leading '/' against this
                    // class's package and returns null rather than throwing when nothing is found,
                    // hence the null check.
                    fis = CommonTest.class.getResourceAsStream(propertyFileName);
                    if (fis != null)
                        {
                        found = true;
                        if (debug)
                            System.out.println("CommonTest  read from JAR/classpath ok");
                        }
                    }
                catch (Exception e)
                    {
                    if (debug)
                        System.out.println("CommonTest propertyfile "+
                               propertyFileName +
                               " does not exist in classpath.\n");
                    }
                }

            // try to read from <java.home>/lib/propertyFileName
            String HomePath1;
            if (!found && ((HomePath1 = System.getProperty("java.home")) != null))
                {
                String propertiesFile = HomePath1 + "/lib/" + propertyFileName;

                if (debug)
                    {
                    System.out.println("CommonTest trying to read from '" +
                                        propertiesFile + "'");
                    }

                try
                    {
                    fis = new FileInputStream(propertiesFile);
                    found = true;

                    if (debug)
                        System.out.println("CommonTest  read ok");

                    }
                catch (Exception e)
                    {
                    if (debug)
                        {
                        System.out.println("CommonTest java.home does not exist "+
                                "or property file does not exist in <java.home> "+
                                 "(file is '"+ propertiesFile + "')");
                        }
                    }
                }

            // found is still false here only when all four places failed.
            if (!found)
                throw new Exception("property file not found");

            if (debug)
                System.out.println("CommonTest property file reading was ok");

            return fis;
            }

    /**
     * Opens filename through getPropertiesStream, so the same search order applies, and reads the
     * stream into an array sized by available(). Any failure, including the file not being found,
     * is printed with its stack trace to standard error and returns null instead of throwing.
     */
    public static byte[] getFileContentAsResource(String filename)
            {
            byte[] fileData = null;

            try
                {
                InputStream is = getPropertiesStream(filename);

                int len = is.available();
                int offset = 0;
                int ret;
                fileData = new byte[len];
                // A read may return fewer bytes than requested, so the loop advances offset until
                // the array is full.
                while (offset < len)
                    {
                    ret = is.read(fileData, offset, fileData.length - offset);
                    offset += ret;
                    }
                is.close();
                }
            catch (IOException ioe)
                {
                System.err.println(
                        "ERROR: canot  read file '"
                        + filename
                        + "':" + ioe.getMessage());
                ioe.printStackTrace(System.err);
                fileData = null;
                }
            catch (Exception e)
                {
                System.err.println(
                        "ERROR: cannot  read file '"
                        + filename
                        + "':" + e.getMessage());
                e.printStackTrace(System.err);
                fileData = null;
                }

            return fileData;
            }

    /**
     * Scratch buffer shared by every formatString call; its middle index, 20, is where the decimal
     * point goes. Sharing it is why formatString is synchronized.
     */
    private static char[] formatStringBuffer = new char[40];

    /**
     *  format is '###.###' ...is always right aligned !!
     *
     */
    public static synchronized String formatString(String mask, long val,
            int nk)
            {
            // The mask is copied so that its '.' (or its end, if it has none) sits at the middle
            // index. Integer digits of val then fill leftwards and the last nk digits fill
            // rightwards. '&' takes a digit or '0', '#' a digit or a space, '%' a digit or '*',
            // and other characters such as ',' stay as they are.
            int startOffset = formatStringBuffer.length / 2;
            int j, k;
            String stringVal = Long.toString(val);
            int len = stringVal.length();

            int decimalPoint = mask.indexOf('.');
            if (decimalPoint < 0)
                decimalPoint = mask.length();

            mask.getChars(0, mask.length(),
                    formatStringBuffer, startOffset - decimalPoint);

            // given val = "12345"
            // len = 5

            // -- left side --
            int startInFormatBuffer = startOffset - decimalPoint;
            int endInFormatBuffer = startInFormatBuffer + mask.length();

            j = startOffset - 1;
            // k starts at the last integer digit, len - nk - 1, and the loop runs while digits or
            // mask positions remain. Example: mask "##&,&&&.&&&", val 1234567, nk 3 fills the left
            // side with "  1,234".
            for (k = len - nk - 1; k >= 0 || j >= startInFormatBuffer;)
                {
                // Digits that do not fit the mask are written further left, widening the returned
                // range, with no separators added; 12345678901 with the mask above yields
                // "12345,678.901".
                if (j < startInFormatBuffer)
                    {
                    formatStringBuffer[j--] = stringVal.charAt(k--);
                    startInFormatBuffer--;
                    }
                else if (formatStringBuffer[j] == '%')
                    formatStringBuffer[j--] = k >= 0 ? stringVal.charAt(k--) : '*';
                else if (formatStringBuffer[j] == '#')
                    formatStringBuffer[j--] = k >= 0 ? stringVal.charAt(k--) : ' ';
                else if (formatStringBuffer[j] == '&')
                    formatStringBuffer[j--] = k >= 0 ? stringVal.charAt(k--) : '0';
                else
                    j--;
                }

            // -- right side --
            j = startOffset + 1;
            // k starts at the first fraction digit and is incremented before the bounds test, so
            // charAt(k - 1) is the current digit; the example's right side becomes "567", giving "
            // 1,234.567".
            for (k = len - nk; j < endInFormatBuffer;)
                {
                // When val has fewer than nk digits, k starts at or below zero, and those
                // positions get the fill character; val 5 with the same mask gives "  0,000.005".
                if (formatStringBuffer[j] == '%')
                    formatStringBuffer[j++] = k++ < len && k > 0 ? stringVal.charAt(k - 1) : '*';
                else if (formatStringBuffer[j] == '#')
                    formatStringBuffer[j++] = k++ < len && k > 0 ? stringVal.charAt(k - 1) : ' ';
                else if (formatStringBuffer[j] == '&')
                    formatStringBuffer[j++] = k++ < len && k > 0 ? stringVal.charAt(k - 1) : '0';
                else
                    j++;
                }

            // Only the mask range, widened by any overflow digits, is returned, so leftovers from
            // earlier calls outside it never appear.
            return new String(formatStringBuffer,
                    startInFormatBuffer,
                    endInFormatBuffer - startInFormatBuffer);
            }

    /**
     * Builds a multi-line report of JVM and Java versions, each class-path and native-library-path
     * entry on its own line, OS and user properties, and memory figures; properties that are not
     * set show as "unknown".
     */
    public static String getSystemInfo()
            {
            StringBuffer sb = new StringBuffer();
            // A SecurityException on any property read ends the report early, but the lines
            // already appended are still returned.
            try
                { /* exception may be set by security manager */
                sb.append("\nJavaVM vendor  :"
                        + System.getProperty("java.vm.vendor", "unknown"));

                sb.append("\nJavaVM version :"
                        + System.getProperty("java.vm.version", "unknown"));

                sb.append("\nJavaVM info    :"
                        + System.getProperty("java.vm.info", "unknown"));

                sb.append("\nJava   version :"
                        + System.getProperty("java.version", "unknown"));

                String clPath =
                        System.getProperty("java.class.path", "unknown");

                StringTokenizer st = new StringTokenizer(clPath,
                        File.pathSeparator);
                sb.append("\n");
                sb.append("\nJava CLASS path:");
                while (st.hasMoreTokens())
                    sb.append("\n      " + st.nextToken());

                sb.append("\n");
                String nPath =
                        System.getProperty("java.library.path", "unknown");

                st = new StringTokenizer(nPath,
                        File.pathSeparator);
                sb.append("\nJava native lib path :");
                while (st.hasMoreTokens())
                    sb.append("\n      " + st.nextToken());

                sb.append("\n");

                sb.append("\nOS              :"
                        + System.getProperty("os.name", "unknown"));

                sb.append("\nOS version      :"
                        + System.getProperty("os.version", "unknown"));

                sb.append("\nOS architecture :"
                        + System.getProperty("os.arch", "unknown"));
                sb.append("\nUser name       :"
                        + System.getProperty("user.name", "unknown"));
                sb.append("\nUser language   :"
                        + System.getProperty("user.language", "unknown"));
                sb.append("\nUser region     :"
                        + System.getProperty("user.region", "unknown"));
                sb.append("\nCurrent dir.    :"
                        + System.getProperty("user.dir", "unknown"));
                long lNumTotal = Runtime.getRuntime().totalMemory();
                // With nk 3, formatString puts a decimal point three digits from the right of
                // Runtime's byte count, so 1234567 appears as "  1,234.567" before the KB label.
                sb.append("\nTotal memory     :"
                        + formatString("##&,&&&.&&&", lNumTotal, 3)
                        + " KB");
                long lNumFree = Runtime.getRuntime().freeMemory();
                sb.append("\nFree memory      :"
                        + formatString("##&,&&&.&&&", lNumFree, 3)
                        + " KB");
                sb.append("\nUsed memory      :"
                        + formatString("##&,&&&.&&&", lNumTotal - lNumFree, 3)
                        + " KB");
                // Garbage collection is requested only after all three figures are captured, so it
                // does not change the reported values.
                System.gc();
                sb.append("\n");
                }
            catch (SecurityException e)
                {}
            return sb.toString();
            }


    }
