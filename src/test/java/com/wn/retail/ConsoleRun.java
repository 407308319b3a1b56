package com.wn.retail;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs a program's main in its own JVM on the test class path: JVM options (stand-in device input
 * as -D&lt;name&gt;.on.&lt;method&gt;=...), text for stdin, and a time limit of 60 s.
 */
public final class ConsoleRun {

    /** Exit code of the program, -1 where it was ended after printing the awaited text. */
    public final int exitCode;
    /** stdout and stderr together. */
    public final String out;

    private ConsoleRun(int exitCode, String out) {
        this.exitCode = exitCode;
        this.out = out;
    }

    /** Runs the program to its end. */
    public static ConsoleRun run(String stdin, String[] options, String mainClass, String... args) throws Exception {
        return run(null, stdin, options, mainClass, args);
    }

    /** Runs the program until it ends or, where until is not null, has printed that text. */
    public static ConsoleRun run(String until, String stdin, String[] options, String mainClass, String... args) throws Exception {
        return run(until, 1, null, stdin, options, mainClass, args);
    }

    /**
     * Runs the program until it ends or, where until is not null, has printed that text the given
     * number of times; on that class path (null: the test class path).
     */
    public static ConsoleRun run(String until, int times, String classPath, String stdin, String[] options, String mainClass, String... args)
        throws Exception {
        List<String> cmd = new ArrayList<String>();
        cmd.add(Paths.get(System.getProperty("java.home"), "bin", "java").toString());
        cmd.add("-cp");
        cmd.add(classPath != null ? classPath : System.getProperty("java.class.path"));
        cmd.addAll(Arrays.asList(options));
        cmd.add(mainClass);
        cmd.addAll(Arrays.asList(args));
        final Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        final ByteArrayOutputStream buf = new ByteArrayOutputStream();
        Thread reader = new Thread() {
            public void run() {
                try (InputStream in = p.getInputStream()) {
                    byte[] b = new byte[4096];
                    for (int n; (n = in.read(b)) > 0;) {
                        synchronized (buf) {
                            buf.write(b, 0, n);
                        }
                    }
                } catch (Exception ignore) {
                }
            }
        };
        reader.start();
        try (OutputStream in = p.getOutputStream()) {
            in.write(stdin.getBytes());
        }
        long end = System.currentTimeMillis() + 60000;
        while (p.isAlive() && System.currentTimeMillis() < end && (until == null || count(text(buf), until) < times)) {
            p.waitFor(100, TimeUnit.MILLISECONDS);
        }
        boolean ended = !p.isAlive();
        p.destroyForcibly().waitFor();
        reader.join(5000);
        if (!ended && until == null) {
            throw new AssertionError("no end within 60 s:\n" + text(buf));
        }
        return new ConsoleRun(ended ? p.exitValue() : -1, text(buf));
    }

    private static int count(String s, String part) {
        int n = 0;
        for (int i = s.indexOf(part); i >= 0; i = s.indexOf(part, i + part.length())) {
            n++;
        }
        return n;
    }

    private static String text(ByteArrayOutputStream buf) {
        synchronized (buf) {
            return buf.toString();
        }
    }
}
