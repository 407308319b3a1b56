/*
 * Runs a JavaPOS device control through a fixed command-line test sequence and hands the
 * category-specific part to a subclass. start() reads the open name, claim timeout and program
 * runtime from the arguments and registers one Listener for each event type the control's runtime
 * class supports. It then opens, claims and enables the device before calling
 * doCategorySpecificTest. Category-specific properties and listener methods are reached by
 * reflection through hasMethod, invokeJpos and invoke, so a control that lacks one is skipped
 * instead of failing. Listener logs each event and passes it to the overridable processEvent
 * methods; a finally block closes the device and removes the listener, and the JVM exits with a
 * status code.
 */
package com.wn.retail.jpos.samples2;

import java.lang.reflect.InvocationTargetException;

import jpos.BaseJposControl;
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

/**
 * Base for per-category tests; T is the concrete control class, and the reflective lookups below
 * act on its runtime class rather than on BaseJposControl.
 */
public abstract class ATest<T extends BaseJposControl> {

    /**
     * Control under test, shared with Listener through testClass.device; subclasses reach it
     * through device().
     */
    private final T device;
    /**
     * Command-line arguments, all optional: index 0 is the open name, 1 the claim timeout, and 2
     * the runtime passed to doCategorySpecificTest.
     */
    private final String[] args;

    ATest(final T device, final String[] args) {
        this.device = device;
        this.args = args;
    }


    /**
     * Gives subclasses the control that start() has already opened, claimed and enabled by the
     * time doCategorySpecificTest runs.
     */
    final T device() {
        return device;
    }


    /**
     * Runs the category-specific steps once the device is open, claimed and enabled; timeout is
     * args[2] or 30000. A JposException thrown here ends start() with exit code 10 after the
     * device is closed.
     */
    abstract void doCategorySpecificTest(int timeout) throws JposException;


    /**
     * Drives the whole test and never returns normally, since every path ends in System.exit: 0 on
     * success, 10 for a JposException, and 12 for anything else, including a non-numeric timeout
     * argument.
     */
    final void start() {

        int exitCode = 0;

        try {
            System.out.println("Test program for " + device.getClass().getSimpleName() + " started.");

            for (int i = 0; i < args.length; i++) {
                System.out.format("  Argument[%d] is :'%s'\n", i, args[i]);
            }

            final String openName = (args.length > 0) ? args[0] : "";
            // Example: args {"X", "5000"} gives claimTimeout 5000 and programTimeout 30000,
            // because index 2 lies beyond the array.
            final int claimTimeout = parseIntParam(args, 1, 10000, "claimTimeout");
            final int programTimeout = parseIntParam(args, 2, 30000, "programRuntime");

            // Created before open so that its registration is undone in the finally block,
            // whichever later step fails.
            Listener<T> listener = new Listener<T>(this);

            try {

                // Registered before the device is opened, claimed or enabled, so the listener is
                // already attached when the device goes live.
                listener.registerAll();

                System.out.format("DeviceControlDescription is %s\n", device.getDeviceControlDescription());
                System.out.format("DeviceControlVersion is %s\n", device.getDeviceControlVersion());
                System.out.format("---->Opening " + device.getClass().getSimpleName() + ", openName = '%s' ...\n", openName);
                device.open(openName);

                System.out.format("DeviceServiceDescription is %s\n", device.getDeviceServiceDescription());
                System.out.format("DeviceServiceVersion is %s\n", device.getDeviceServiceVersion());
                System.out.format("---->Claiming " + device.getClass().getSimpleName() + ", timeout = %s ms ...\n", claimTimeout);
                device.claim(claimTimeout);

                // Not called through T's static type; the setter is looked up by name on the
                // runtime class and skipped when absent. The parameter class must match exactly
                // (int, not Integer) for getMethod to find it.
                if (hasMethod(device, "setPowerNotify", int.class)) {
                    // Power notification is enabled only when the control reports some power
                    // capability; a JposException from reading CapPowerReporting or setting
                    // PowerNotify propagates to the exit-10 handler.
                    if ((Integer)invokeJpos(device, "getCapPowerReporting", null, null) != JposConst.JPOS_PR_NONE) {
                        System.out.println("---->Enabling power notification ...");
                        invokeJpos(device, "setPowerNotify", int.class, JposConst.JPOS_PN_ENABLED);
                    }
                }

                // Only controls that expose setDataEventEnabled(boolean) get this step; others
                // skip it without a message.
                if (hasMethod(device, "setDataEventEnabled", boolean.class)) {
                    System.out.println("---->Setting DataEventEnabled to true ...");
                    invokeJpos(device, "setDataEventEnabled", boolean.class, true);
                }

                System.out.println("---->Setting DeviceEnabled to true ...");
                device.setDeviceEnabled(true);

                // Runs last, with the device fully set up; a throw from here still reaches the
                // finally block that closes the device.
                doCategorySpecificTest(programTimeout);

            } finally {
                // try to finalize service device, if not already done before:
                if (device.getState() != JposConst.JPOS_S_CLOSED) {
                    // Runs on every path out of the inner try, including failures in open or
                    // claim, whenever the state is not already closed.
                    System.out.println("---->Closing Device");
                    try {
                        device.close();
                    }
                    catch (JposException je) {
                        // ignore errors on close
                    }
                }
                // Removal runs after close, whether or not close succeeded, using the same
                // reflective checks as registration.
                listener.deregisterAll();
            }

        } catch (JposException je) {
            // Reports the JavaPOS error code and extended code of a JposException that escaped the
            // setup steps or doCategorySpecificTest.
            System.err.format("JavaPOS Exception thrown: error=%d, errorCodeExtended=%d, message='%s'\n",
                    je.getErrorCode(), je.getErrorCodeExtended(), je.getMessage());
            je.printStackTrace(System.err);
            exitCode = 10;
        } catch (Throwable t) {
            // Catches everything else. This includes the IllegalArgumentException from
            // parseIntParam and the NullPointerException from unboxing when getCapPowerReporting
            // cannot be invoked and null comes back.
            System.err.format("Unexpected Throwable thrown: message='%s'\n", t.getMessage());
            t.printStackTrace(System.err);
            exitCode = 12;
        }

        System.out.format("Exit with code %d\n", exitCode);
        // Terminates the JVM with the chosen code, so threads still running cannot keep the
        // process alive.
        System.exit(exitCode);
    }

    /**
     * Reports whether the runtime class has a public method, its own or inherited, with this name
     * and single parameter type, or with no parameters when argumentClass is null.
     * NoSuchMethodException gives false; any other failure, such as a SecurityException, is logged
     * and also gives false.
     */
    private static boolean hasMethod(Object device, String methodName, Class<?> argumentClass) {
        try {
            if (argumentClass == null) {
                if (device.getClass().getMethod(methodName) != null) {
                    return true;
                }
            }
            else {
                if (device.getClass().getMethod(methodName, argumentClass) != null) {
                    return true;
                }
            }
        } catch (NoSuchMethodException e) {
            return false;
        } catch (Throwable t) {
            System.err.format("Unexpected Throwable caught: message='%s'\n", t.getMessage());
            t.printStackTrace(System.err);
        }
        return false;
    }

    /**
     * Returns the method's result, or null after logging if lookup or invocation fails. A
     * JposException thrown by the invoked method is logged here too, so it never reaches start().
     */
    private static Object invoke(Object device, String methodName, Class<?> argumentClass, Object argument) {
        try {
            return invokeJpos(device, methodName, argumentClass, argument);
        } catch (JposException je) {
            System.err.format("Unexpected Throwable caught: message='%s'\n", je.getMessage());
            je.printStackTrace(System.err);
        }
        return null;
    }

    /**
     * Returns the method's result, or null after logging if lookup or invocation fails. A
     * JposException thrown by the invoked method is passed on to the caller.
     */
    private static Object invokeJpos(Object device, String methodName, Class<?> argumentClass, Object argument) throws JposException {
        try {
            if (argumentClass == null) {
                return device.getClass().getMethod(methodName).invoke(device);
            }
            else {
                return device.getClass().getMethod(methodName, argumentClass).invoke(device, argument);
            }
        } catch (Throwable t) {
            // The invoked method's own exception arrives wrapped in InvocationTargetException, and
            // only a wrapped JposException is unwrapped and rethrown. Other wrapped exceptions,
            // lookup failures and access errors are logged, and null is returned.
            if (t instanceof InvocationTargetException && t.getCause() instanceof JposException) {
                throw (JposException) t.getCause();
            }
            System.err.format("Unexpected Throwable caught: message='%s'\n", t.getMessage());
            t.printStackTrace(System.err);
        }
        return null;
    }


    /**
     * One object serves as all five listeners, so each registration passes the same instance. Each
     * callback logs the event, forwards it to the matching processEvent overload and swallows
     * whatever that overload throws.
     */
    private static final class Listener<T extends BaseJposControl> implements DataListener, StatusUpdateListener,
            ErrorListener, DirectIOListener, OutputCompleteListener {

        /**
         * Owning test, used for its device and as the target of processEvent.
         */
        private final ATest<T> testClass;

        private Listener(ATest<T> testClass) {
            this.testClass = testClass;
        }

        /**
         * Adds this object for each listener type whose add method the control exposes; a failure
         * in one add is logged by invoke, and the rest still run.
         */
        private void registerAll() {
            if (hasMethod(testClass.device, "addDataListener", DataListener.class)) {
                invoke(testClass.device, "addDataListener", DataListener.class, this);
            }
            if (hasMethod(testClass.device, "addStatusUpdateListener", StatusUpdateListener.class)) {
                invoke(testClass.device, "addStatusUpdateListener", StatusUpdateListener.class, this);
            }
            if (hasMethod(testClass.device, "addDirectIOListener", DirectIOListener.class)) {
                invoke(testClass.device, "addDirectIOListener", DirectIOListener.class, this);
            }
            if (hasMethod(testClass.device, "addErrorListener", ErrorListener.class)) {
                invoke(testClass.device, "addErrorListener", ErrorListener.class, this);
            }
            if (hasMethod(testClass.device, "addOutputCompleteListener", OutputCompleteListener.class)) {
                invoke(testClass.device, "addOutputCompleteListener", OutputCompleteListener.class, this);
            }
        }

        /**
         * Mirrors registerAll with the remove methods; start() calls it from its finally block
         * after the device is closed.
         */
        public void deregisterAll() {
            if (hasMethod(testClass.device, "removeStatusUpdateListener", StatusUpdateListener.class)) {
                invoke(testClass.device, "removeStatusUpdateListener", StatusUpdateListener.class, this);
            }
            if (hasMethod(testClass.device, "removeDataListener", DataListener.class)) {
                invoke(testClass.device, "removeDataListener", DataListener.class, this);
            }
            if (hasMethod(testClass.device, "removeDirectIOListener", DirectIOListener.class)) {
                invoke(testClass.device, "removeDirectIOListener", DirectIOListener.class, this);
            }
            if (hasMethod(testClass.device, "removeErrorListener", ErrorListener.class)) {
                invoke(testClass.device, "removeErrorListener", ErrorListener.class, this);
            }
            if (hasMethod(testClass.device, "removeOutputCompleteListener", OutputCompleteListener.class)) {
                invoke(testClass.device, "removeOutputCompleteListener", OutputCompleteListener.class, this);
            }
        }

        /**
         * The catch keeps a failing processEvent override from propagating back into the service
         * that delivered the event, and the finally prints the processed line even then.
         */
        @Override
        public void directIOOccurred(final DirectIOEvent e) {
            final String me = e.getClass().getSimpleName();
            try {
                System.out.format("%s: data=%d\n", me, e.getData());
                testClass.processEvent(e);
            } catch (Throwable t) {
                System.out.format("%s: unexpected Exception at event processing: %s\n", me, t.getMessage());
            } finally {
                System.out.format("%s: processed\n", me);
            }
        }

        @Override
        public void errorOccurred(final ErrorEvent e) {
            final String me = e.getClass().getSimpleName();
            try {
                System.out.format("%s: errorCode=%d, errorCodeExtended=%d, errorLocus=%d \n", me, e.getErrorCode(), e.getErrorCodeExtended(), e
                    .getErrorLocus());
                testClass.processEvent(e);
            } catch (Throwable t) {
                System.out.format("%s: unexpected Exception at event processing: %s\n", me, t.getMessage());
            } finally {
                System.out.format("%s: processed\n", me);
            }
        }

        @Override
        public void statusUpdateOccurred(final StatusUpdateEvent e) {
            final String me = e.getClass().getSimpleName();
            try {
                System.out.format("%s: status=%d\n", me, e.getStatus());
                testClass.processEvent(e);
            } catch (Throwable t) {
                System.out.format("%s: unexpected Exception at event processing: %s\n", me, t.getMessage());
            } finally {
                System.out.format("%s: processed\n", me);
            }
        }

        @Override
        public void dataOccurred(final DataEvent e) {
            final String me = e.getClass().getSimpleName();
            try {
                System.out.format("%s: data=%d\n", me, e.getStatus());
                testClass.processEvent(e);
            } catch (Throwable t) {
                System.out.format("%s: unexpected Exception at event processing: %s\n", me, t.getMessage());
            } finally {
                System.out.format("%s: processed\n", me);
            }
        }

        @Override
        public void outputCompleteOccurred(OutputCompleteEvent e) {
            final String me = e.getClass().getSimpleName();
            try {
                // The output ID lets the log be matched with the asynchronous output request that
                // completed.
                System.out.format("%s: outputId=%d\n", me, e.getOutputID());
                testClass.processEvent(e);
            } catch (Throwable t) {
                System.out.format("%s: unexpected Exception at event processing: %s\n", me, t.getMessage());
            } finally {
                System.out.format("%s: processed\n", me);
            }
        }
    }


    /**
     * Returns args[index] as an int, or defaultValue when args is null or too short. A non-numeric
     * value becomes an IllegalArgumentException instead of falling back to the default. Example:
     * args {"X", "abc"} throws for index 1 and returns defaultValue for index 2.
     */
    private static int parseIntParam(final String[] args, final int index, final int defaultValue, final String name) throws IllegalArgumentException {
        if (args != null && args.length > index) {
            try {
                return Integer.parseInt(args[index]);
            }
            catch (NumberFormatException nfe) {
                throw new IllegalArgumentException("Could not parse name=" + args[index] + " to int value");
            }
        } else {
            return defaultValue;
        }
    }

    /**
     * Override to handle out put complete events.
     *
     * @param e Corresponding OutputCompleteEvent
     */
    public void processEvent(OutputCompleteEvent e) {
    }

    /**
     * Override to handle data events.
     *
     * @param e Corresponding DataEvent
     */
    public void processEvent(DataEvent e) {
    }

    /**
     * Override to handle status update events.
     *
     * @param e Corresponding StatusUpdateEvent
     */
    public void processEvent(StatusUpdateEvent e) {
    }

    /**
     * Override to handle error events.
     *
     * @param e Corresponding ErrorEvent
     */
    public void processEvent(ErrorEvent e) {
    }

    /**
     * Override to handle direct IO events.
     *
     * @param e Corresponding DirectIOEvent
     */
    public void processEvent(DirectIOEvent e) {
    }
}
