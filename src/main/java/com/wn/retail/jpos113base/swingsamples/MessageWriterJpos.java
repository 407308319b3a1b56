package com.wn.retail.jpos113base.swingsamples;

import java.awt.List;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JList;

import jpos.JposConst;
import jpos.JposException;
import jpos.events.DirectIOEvent;
import jpos.events.ErrorEvent;
import jpos.events.OutputCompleteEvent;
import jpos.events.StatusUpdateEvent;

/**
 * Class to explain Jpos errors and other Jpos results in different formats.
 */
public class MessageWriterJpos extends MessageWriter {

    /**
     * Fixed identification strings with no effect on the formatting below.
     */
    public static final String VERSION    = "1.7";
    public static final String SVN_REVISION   = "$Revision: 17409 $";
    public static final String SVN_DATE    = "$LastChangedDate:: 2014-08-22 13:19:31#$";
    public static final String PRG_NAME   = "MessageWriterJpos";

    /**
     * Constructor.
     * @param elements
     * @throws Exception
     */
    public MessageWriterJpos(Object[] elements) throws Exception {
        super(elements);
    }

    /**
     * Constructor - Creates an output writer that writes on a list.
     * @param   list        the list to write to.
     * @param   devCategory the category of the device emulator.
     */
    public MessageWriterJpos(java.awt.List list, String devCategory){
        super(list, devCategory);
    }

    /**
     * Constructor - Creates an output writer that writes on a swing list.
     * @param jlist         the swing-list to write to.
     * @param theJListElements the vector with of list objects
     * @param devCategory the category of the device emulator.
     */
    public MessageWriterJpos(JList jlist, Vector theJListElements, String devCategory){
        super(jlist,theJListElements,devCategory);
    }

    /**
     * writes a message (String) of the given type.
     * @param type the type of message
     * @param s the string to write
     */
    @Override
    public void write(int type, String s) {
        // Delegates unchanged. Every typed line this class produces goes through here: type 2 for
        // errors and type 3 for status updates.
        super.write(type,s);
    }

    /**
     * writes a string describing an JposException to the output.
     * Prefixes the message with the given prefix and the string "ERROR"..
     * informs about the given methodName., methodValue and about included ErrorCode and errorCodeExtended.
     * appends the help text.
     * @param methodName the name of the called method, or null
     * @param methodValue the string value of the first parameter, or null
     * @param je the thrown JposException
     * @param timeStampPrefix Jpos expansion. Prefix with a time stamp (see writeErrorWithTimeStamp ).
     */
    public synchronized void writeError(String methodName, String methodValue, JposException je, String timeStampPrefix) {
        // A null timeStampPrefix is not rejected. String concatenation turns it into the text
        // "null" in front of the header.
        String header = timeStampPrefix + "ERROR: ";  // can be changed here
        // msgStr is one shared buffer that every writer method clears and refills. The methods
        // that touch it are synchronized on this object so two messages cannot interleave. Any new
        // method using msgStr must be synchronized too.
        msgStr.setLength(0);
        msgStr.append(header);
        // With methodName "open" and methodValue "POS1", the first line becomes "ERROR:  cannot
        // call open(POS1) ". There are two spaces because the header already ends in one. When
        // methodName is null, the value is ignored even if it is set.
        if (methodName != null) {
            msgStr.append(" cannot call ");
            msgStr.append(methodName);
            if (methodValue != null) {
                msgStr.append("(");
                msgStr.append(methodValue);
                msgStr.append(") ");
            } else {
                msgStr.append("() ");
            }
        }
        // The remaining details each go on their own line, indented by two spaces. je must not be
        // null, because its codes are read here without a check.
        msgStr.append("\n"); msgStr.append("  Code      = ");
        msgStr.append(Integer.toString(je.getErrorCode()));
        msgStr.append(" (");
        msgStr.append(getErrorText(je.getErrorCode()));
        msgStr.append(")");
        msgStr.append("\n"); msgStr.append("  Code Ext. = ");
        msgStr.append(Integer.toString(je.getErrorCodeExtended()));
        msgStr.append("\n"); msgStr.append("  Message   = \"");
        msgStr.append(je.getMessage());
        msgStr.append("\"");

        // now perform the message (type 2 = error)
        write(2,msgStr.toString());

        // Appends the help text.
        addHelpText(devCat, methodName, methodValue, je.getErrorCode());
    }

    /**
     * writes a string describing an JposException to the output.
     * Prefixes the message with the string "ERROR".
     * informs about the given methodName., methodValue and about included ErrorCode and errorCodeExtended.
     * appends the help text.
     * @param methodName the name of the called method, or null
     * @param methodValue the string value of the first parameter, or null
     * @param je the thrown JposException
     */
    public void writeError(String methodName, String methodValue, JposException je) {
        // With an empty prefix the header is the plain "ERROR: ".
        writeError(methodName,methodValue,je,"");
    }

    /**
     * writes a string describing an JposException to the output.
     * Prefixes the message with the string "ERROR"..
     * informs about the ErrorCode and errorCodeExtended.
     * appends the help text.
     * @param je the thrown JposException
     */
    public void writeError(JposException je) {
        // With both names null, the "cannot call" part is left out entirely. Only the code lines
        // and the help text appear.
        writeError(null,null,je);
    }

    /**
     * writes a string describing an JposException to the output
     * Prefixes the message with the string "ERROR".
     * informs about the given methodName, and about included ErrorCode and errorCodeExtended.
     * appends the help text.
     * @param methodName the name of the called method, or null
     * @param je the thrown JposException
     */
    public void writeError(String methodName, JposException je) {
        // Gives the "name() " form with empty parentheses.
        writeError(methodName,null,je);
    }

    /**
     * Jpos expansion. writes a string describing an JposException to the output
     * where the message is preceded with time and the string "ERROR"
     * informs about the given methodName., methodValue and about included ErrorCode and errorCodeExtended.
     * appends the help text.
     * @param methodName the name of the called method, or null
     * @param methodValue the string value of the first parameter, or null
     * @param je the thrown JposException
     * @param timeString  The format of the timestamp. Corresponds to the pattern symbols in ''{@link java.text.SimpleDateFormat}'
     */
    public void writeErrorWithTimeStamp(String methodName, String methodValue, JposException je, String timeString) {
        // Create the time string and add this string as a pre fix.
        SimpleDateFormat sdf = new SimpleDateFormat(timeString);
        // A pattern that SimpleDateFormat rejects has already thrown IllegalArgumentException
        // above, so nothing is written in that case. A new formatter is built on every call, so no
        // formatter state is shared between threads.
        String currentTime = sdf.format(new Date(System.currentTimeMillis()));
        // With the pattern "HH:mm:ss", the header reads like "13:05:07: ERROR: ".
        writeError(methodName, methodValue, je, currentTime + ": ");
    }

    /**
     * preceded with time and the string "ERROR"
     * writes a string describing an JposException to the output
     * Prefixes the message with the string "ERROR".
     * informs about the given methodName and about included ErrorCode and errorCodeExtended.
     * appends the help text.
     * @param methodName the name of the called method, or null
     * @param je the thrown JposException
     * @param timeString  Jpos expansion. The format of the timestamp. Corresponds to the pattern symbols in ''{@link java.text.SimpleDateFormat}'
     */
    public void writeErrorWithTimeStamp(String methodName, JposException je, String timeString) {
        writeErrorWithTimeStamp(methodName,null,je,timeString);
    }

    /**
     * preceded with time and the string "ERROR"
     * writes a string describing an JposException to the output
     * Prefixes the message with the string "ERROR"..
     * informs about the ErrorCode and errorCodeExtended.
     * appends the help text.
     * @param je the thrown JposException
     * @param timeString  Jpos expansion. The format of the timestamp. Corresponds to the pattern symbols in ''{@link java.text.SimpleDateFormat}'
     */
    public void writeErrorWithTimeStamp(JposException je, String timeString) {
        writeErrorWithTimeStamp(null,null,je,timeString);
    }

    /**
     * writes a string describing an Exception that occurred by calling a Method by java.lang.reflection.
     *   Prefixes the message with the string "ERROR" or "INTERNALERR:".
     *   tries to evaluate the given Exception:
     *   <br> If the Exception is an InvocationTargetException and it's "TargetException" is a JposException
     *        then the {@link writeError} is called.
     *   <br> Otherwise the Exception is just included as written.
     *   The Exception itself is not printed out.
     *   Example how to use:
     *   <pre>.
     *    try {
     *      // the method invocation
     *      Class p[] = { String.class, Integer.TYPE } ;
     *      Method method = (Class.forName("jpos.FiscalPrinter")).getMethod(method,p);
     *      method.invoke(obj,invokeList);
     *    } catch (Exception exc) {
     *     // show the exception
     *     writeErrorInvokeRefect(method,invokeString,exc);    .
     *    }
     *   </pre>
     * @param method the method that throwed the Exception
     * @param invokeString the string description of the paramater of the invoked method.
     * @param exc the exception to show on screen
     */
    public synchronized void writeErrorInvokeRefect(String method, String invokeString, Exception exc) {
        // Only an InvocationTargetException that wraps a JposException gets the full error block
        // and help text. Everything else, including a JposException passed in directly without
        // wrapping, ends up as a one-line INTERNALERR.
        boolean handled = false;
        if (exc instanceof InvocationTargetException) {
            InvocationTargetException te = (InvocationTargetException)exc;
            Throwable targetExc = te.getTargetException();
            if (targetExc instanceof JposException) {
                // Prepare error message for the user
                if (invokeString == null)
                    writeError(method, (JposException)targetExc);   // standard JposError
                else
                    writeError(method, invokeString,(JposException)targetExc);  // standard JposError with method and input parameters

                handled = true;
            }
        }
        if ( !handled ) {
            // If exc has no message, this prints "ERR:null". No help text is added on this path.
            write(2,"INTERNALERR: Calling Jpos method " + method + " ERR:" + exc.getMessage());
        }
    }

    /**
     * writes an customized string describing an error to the output
     * Prefixes the message with the string "ERROR".
     * copies the given Message.
     * @param description Message describing the error
     */
    public synchronized void writeErrorDescription(String description) {
        // With no exception, the output is just "ERROR: " followed by the description.
        writeErrorDescription(description,null);
    }
    /**
     * writes an customized string describing an error to the output
     * Prefixes the message with the string "ERROR" (and a comma if both parameters are not null).
     * copies the given Message.
     * informs about the given Jpos description and about included ErrorCode and errorCodeExtended.
     * @param description Customized message describing the error to print out
     * @param je the thrown JposException
     */
    public synchronized void writeErrorDescription(String description, JposException je) {
        String header = "ERROR: ";  // can be changed here
        // The ", " separator goes in only when both a description and an exception are given. If
        // both are null, the output is just "ERROR: ".
        boolean insertComma = false;
        msgStr.setLength(0);
        msgStr.append(header);
        if (description != null) {
            msgStr.append(description);
            insertComma = true;
        }
        if (je != null) {
            if (insertComma)
                msgStr.append(", ");
            msgStr.append("error =");
            // Unlike writeError, this form stays on a single line and adds no help text.
            msgStr.append(Integer.toString(je.getErrorCode()));
            msgStr.append(" (");
            msgStr.append(getErrorText(je.getErrorCode()));
            msgStr.append(")");
            msgStr.append(", ext. error ");
            msgStr.append(Integer.toString(je.getErrorCodeExtended()));
            msgStr.append(", Message: \"");
            msgStr.append(je.getMessage());
            msgStr.append("\"");
        }
        // now perform the message (type 2 = error)
        write(2,msgStr.toString());
    }

    /**
     * writes a string describing an Jpos Error-Event
     * Prefixes the message with the string "ERROR-EVENT:"
     * informs about included ErrorCode, errorCodeExtended and where the error occurs (errorLocus).
     * @param ee the error event to show to logfile and console (and maybe screen)
     */
    public void writeErrorEvent(ErrorEvent ee) {
        // Same output as the two-argument form, without the leading description.
        this.writeErrorEvent(null,ee);
    }

    /**
     * ee must not be null. After the single-line message, help text is added using the method name
     * "ErrorEvent" and the event's error code.
     */
    public synchronized void writeErrorEvent(String description, ErrorEvent ee) {
        String header = "ERROR-EVENT: ";  // can be changed here
        msgStr.setLength(0);
        msgStr.append(header);
        if (description != null) {
            msgStr.append(description);
            msgStr.append(", ");
        }
        msgStr.append("error =");
        msgStr.append(Integer.toString(ee.getErrorCode()));
        msgStr.append(" (");
        msgStr.append(getErrorText(ee.getErrorCode()));
        msgStr.append(")");
        msgStr.append(", ext. error ");
        msgStr.append(Integer.toString(ee.getErrorCodeExtended()));
        msgStr.append(", locus =");
        msgStr.append(Integer.toString(ee.getErrorLocus()));
        msgStr.append(" (");
        // Locus values other than input, input-data and output are shown as "unknown JPOS error
        // locus", after their number.
        msgStr.append(getJposErrorLocusText(ee.getErrorLocus()));
        msgStr.append(")");


        // now perform the message (type 2 = error)
        write(2,msgStr.toString());
        // Appends the help text.
        addHelpText(devCat,"ErrorEvent",null,ee.getErrorCode());
    }

    /**
     * writes an string describing an JPOS-StatusUpdate-Event to the output
     * Prefixes the message with the string "STATUSUPDATE-EVENT:"(and the description if it is not null).
     * puts the event's status to the message.
     * @param ee the status update event to show to logfile and console (and maybe screen)
     */
    public void writeStatusUpdateEvent(StatusUpdateEvent ee) {
        writeStatusUpdateEvent(null,ee);
    }

    /**
     * ee must not be null. The message is written as type 3, not as an error.
     */
    public synchronized void writeStatusUpdateEvent(String description, StatusUpdateEvent ee) {
        String statusStr   = "STATUSUPDATE-EVENT: ";
        msgStr.setLength(0);
        msgStr.append(statusStr);
        if (description != null) {
            msgStr.append(description);
            msgStr.append(", ");
        }
        msgStr.append("status =");
        msgStr.append(Integer.toString(ee.getStatus()));

        String statusText = null;
        // Only the four power status codes are named here. Any other status, such as a
        // device-specific one, is shown as its bare number with no parentheses.
        switch(ee.getStatus()) {
            case JposConst.JPOS_SUE_POWER_ONLINE:  statusText = "JPOS_SUE_POWER_ONLINE"; break;
            case JposConst.JPOS_SUE_POWER_OFF:   statusText = "JPOS_SUE_POWER_OFF"; break;
            case JposConst.JPOS_SUE_POWER_OFFLINE:   statusText = "JPOS_SUE_POWER_OFFLINE"; break;
            case JposConst.JPOS_SUE_POWER_OFF_OFFLINE:   statusText = "JPOS_SUE_POWER_OFF_OFFLINE"; break;
            default: statusText = null; break;
        }
        if (statusText != null) {
            msgStr.append(" (");
            msgStr.append(statusText);
            msgStr.append(")");
        }


        // now perform the message (type 3 = status update)
        write(3,msgStr.toString());
        // Appends the help text.
        addHelpText(devCat,"StatusUpdateEvent",null,ee.getStatus());
    }

    /**
     * writes an string describing an JPOS-DirectIOEvent to the output
     * Prefixes the message with the string "DIRECTIO-EVENT:"(and the description if it is not null).
     * puts the event's number and data to the message and appends the event's object
     * (the second string if the object is a string array).
     * @param ee the directIO event to show to logfile and console (and maybe screen)
     */
    public void writeDirectIOEvent(DirectIOEvent ee) {
        writeDirectIOEvent(null,ee);
    }

    /**
     * Written through the untyped write, and no help text is added.
     */
    public synchronized void writeDirectIOEvent(String description, DirectIOEvent ee) {
        String directIOStr   = "DIRECTIO-EVENT: ";
        msgStr.setLength(0);
        msgStr.append(directIOStr);
        if (description != null) {
            msgStr.append(description);
            msgStr.append(", ");
        }

        msgStr.append("event-no =");
        msgStr.append(Integer.toString(ee.getEventNumber()));
        msgStr.append(", data =");
        msgStr.append(Integer.toString(ee.getData()));
        msgStr.append(", obj =");
        boolean gotOne = false;
        Object obj = ee.getObject();
        // For a String array, only element 1 is shown. An array shorter than two elements throws;
        // the exception is swallowed and the array itself is appended instead. A null object
        // appends "null".
        if (obj instanceof String[]) {
            try {
                String[] diaStr = (String[])obj;
                msgStr.append(diaStr[1]);
                gotOne = true;
            } catch (Exception ex) { } // never mind
        }
        if (!gotOne)
            msgStr.append(obj);

        // Uses the single-argument write, so no message type is given here.
        write(msgStr.toString());
    }

    /**
     * writes an string describing an JPOS-OutputCompleted-Event to the output
     * Prefixes the message with the string "OUTPUTCOMPLETE-EVENT:"(and the description if it is not null).
     * puts the event's output-ID to the message.
     * @param ee the output complete event to show to logfile and console (and maybe screen)
     */
    public void writeOutputCompleteEvent(OutputCompleteEvent ee) {
        writeOutputCompleteEvent(null,ee);
    }

    /**
     * Untyped write with no help text. The output looks like "OUTPUTCOMPLETE-EVENT: outputID =5".
     */
    public synchronized void writeOutputCompleteEvent(String description, OutputCompleteEvent ee) {
        String statusStr   = "OUTPUTCOMPLETE-EVENT: ";
        msgStr.setLength(0);
        msgStr.append(statusStr);
        if (description != null) {
            msgStr.append(description);
            msgStr.append(", ");
        }
        msgStr.append("outputID =");
        msgStr.append(Integer.toString(ee.getOutputID()));
        // now perform the message
        write(msgStr.toString());
    }

    /**
     * Jpos expansion, maps a Jpos-Error-Number to a descriptive String
     * @param errorno the JPOS error number to map.
     */
    @Override
    public String getErrorText(int errorno) {
        // Codes outside the listed set give "unknown JPOS error" without the number. Callers
        // always print the number next to this text.
        String errorText;
        switch(errorno) {
            case JposConst.JPOS_SUCCESS:      errorText = "JPOS_SUCCESS"; break;
            case JposConst.JPOS_E_CLOSED:     errorText = "JPOS_E_CLOSED"; break;
            case JposConst.JPOS_E_CLAIMED:    errorText = "JPOS_E_CLAIMED"; break;
            case JposConst.JPOS_E_NOTCLAIMED: errorText = "JPOS_E_NOTCLAIMED"; break;
            case JposConst.JPOS_E_NOSERVICE:  errorText = "JPOS_E_NOSERVICE"; break;
            case JposConst.JPOS_E_DISABLED:   errorText = "JPOS_E_DISABLED"; break;
            case JposConst.JPOS_E_ILLEGAL:    errorText = "JPOS_E_ILLEGAL"; break;
            case JposConst.JPOS_E_NOHARDWARE: errorText = "JPOS_E_NOHARDWARE"; break;
            case JposConst.JPOS_E_OFFLINE:    errorText = "JPOS_E_OFFLINE"; break;
            case JposConst.JPOS_E_NOEXIST:    errorText = "JPOS_E_NOEXIST"; break;
            case JposConst.JPOS_E_EXISTS:     errorText = "JPOS_E_EXISTS"; break;
            case JposConst.JPOS_E_FAILURE:    errorText = "JPOS_E_FAILURE"; break;
            case JposConst.JPOS_E_TIMEOUT:    errorText = "JPOS_E_TIMEOUT"; break;
            case JposConst.JPOS_E_BUSY:       errorText = "JPOS_E_BUSY"; break;
            case JposConst.JPOS_E_EXTENDED:   errorText = "JPOS_E_EXTENDED"; break;
            default:                errorText = "unknown JPOS error"; break;
        }
        return errorText;
    }

    /**
     * Jpos expansion, maps a Jpos-State-Number to a descriptive String
     * @param stateno the state no to map to string
     */
    public static String getJposStateText(int stateno) {
        // Static, so it can be used without a writer instance. Unknown values keep their number;
        // for example, 7 gives "?? unknown(7)".
        switch(stateno) {
            case JposConst.JPOS_S_CLOSED: return "JPOS_S_CLOSED";
            case JposConst.JPOS_S_ERROR: return "JPOS_S_ERROR";
            case JposConst.JPOS_S_IDLE: return "JPOS_S_IDLE";
            case JposConst.JPOS_S_BUSY: return "JPOS_S_BUSY";
            default: return "?? unknown(" + stateno + ")";
        }
    }

    /**
     * Jpos expansion, maps a Jpos-PowerState-Number to a descriptive String
     * @param powerno the power state no to map to string
     */
    public static String getJposPowerStateText(int powerno) {
        switch(powerno) {
            case JposConst.JPOS_PS_ONLINE: return "JPOS_PS_ONLINE";
            case JposConst.JPOS_PS_OFF: return "JPOS_PS_OFF";
            case JposConst.JPOS_PS_OFFLINE: return "JPOS_PS_OFFLINE";
            case JposConst.JPOS_PS_OFF_OFFLINE: return "JPOS_PS_OFF_OFFLINE";
            case JposConst.JPOS_PS_UNKNOWN: return "JPOS_PS_UNKNOWN";
            default: return "?? unknown(" + powerno + ")";
        }
    }

    /**
     * Jpos expansion, maps a Jpos-PowerReporting-Number to a descriptive String
     * @param powerno the power reporting no to map to string
     */
    public static String getJposPowerReportingText(int powerno) {
        switch(powerno) {
            case JposConst.JPOS_PR_NONE: return "JPOS_PR_NONE";
            case JposConst.JPOS_PR_STANDARD: return "JPOS_PR_STANDARD";
            case JposConst.JPOS_PR_ADVANCED: return "JPOS_PR_ADVANCED";
            default: return "?? unknown(" + powerno + ")";
        }
    }

    /**
     * Maps a Jpos-Error-Locus-Number to a descriptive String.
     * @param errorno the JPOS error locus number to map.
     */
    public static String getJposErrorLocusText(int errorno) {
        // Static, so it can be used without a writer instance.
        String errorText;
        switch(errorno) {
            case JposConst.JPOS_EL_INPUT:      errorText = "JPOS_EL_INPUT"; break;
            case JposConst.JPOS_EL_INPUT_DATA: errorText = "JPOS_EL_INPUT_DATA"; break;
            case JposConst.JPOS_EL_OUTPUT:     errorText = "JPOS_EL_OUTPUT"; break;
            default:                 errorText = "unknown JPOS error locus"; break;
        }
        return errorText;
    }

}
