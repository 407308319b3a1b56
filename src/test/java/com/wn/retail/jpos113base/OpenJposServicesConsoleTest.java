/*
 * Runs OpenJposServicesTest in a child JVM until its summary line appears.
 */
package com.wn.retail.jpos113base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.wn.retail.ConsoleRun;

/** OpenJposServicesTest opens and closes every configured entry; its window stays open (Xvfb). */
class OpenJposServicesConsoleTest {

    @Test
    void everyEntryOpens() throws Exception {
        // The open window keeps the JVM alive, so ConsoleRun ends it at the summary text and the
        // exit code is not checked.
        ConsoleRun r = ConsoleRun.run("ALL DONE. failures: ", "", new String[0], "com.wn.retail.jpos113base.OpenJposServicesTest");
        assertTrue(r.out.contains("ALL DONE. failures: 0") && !r.out.contains("ERROR at opename"), r.out);
        // Each "doing test for " must have a matching OK.
        assertEquals(r.out.split("doing test for ").length - 1, r.out.split("\tOK, duration").length - 1, r.out);
    }
}
