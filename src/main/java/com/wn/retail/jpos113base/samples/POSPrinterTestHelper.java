/*
 * Gives readable names for printer status and capability codes when logging. State and rotation
 * codes are compared exactly and fall back to a fixed string when they don't match. Cartridge,
 * color and mark-feed codes are scanned bit by bit, and the name of each set flag is appended with
 * a leading space. The methods are stateless and independent of one another.
 */
package com.wn.retail.jpos113base.samples;

/**
 * This Helper Class is needed for easy-to-read logging.
 */
class POSPrinterTestHelper {

    /**
     * Uses exact comparison, so a value such as 0 or 7 returns <unknown>.
     */
    static String getStateString(int state)  {

        if (state == 1)
            return("CLOSED");
        if (state == 2)
            return("IDLE");
        if (state == 4)
            return("ERROR");
        if (state == 3)
            return("BUSY");

        return("<unknown>");
    }

    static String getCapCartridgeSensorString(int st)  {
        // The result starts empty and grows by one space-prefixed name per matching bit, so 9
        // gives " CART_REMOVED CART_CLEANING".
        String s = "";

        if ((st & 0x10000000) != 0)   s +=  " CART_UNKNOWN";
        if ((st & 1) != 0)            s +=  " CART_REMOVED";
        if ((st & 2) != 0)            s +=  " CART_EMPTY";
        if ((st & 8) != 0)            s +=  " CART_CLEANING";
        if ((st & 4) != 0)            s +=  " CART_NEAREND";
        if ((st & 0) != 0)            s +=  " CART_OK";

        return(s);
    }

    static String getCapColorString(int st) {
        String s = "";

        if ((st & 1) != 0)             s +=  " COLOR_PRIMARY";
        if ((st & 2) != 0)             s +=  " COLOR_CUSTOM1";
        if ((st & 4) != 0)             s +=  " COLOR_CUSTOM2";
        if ((st & 8) != 0)             s +=  " COLOR_CUSTOM3";
        if ((st & 0x10) != 0)          s +=  " COLOR_CUSTOM4";
        if ((st & 0x20) != 0)          s +=  " COLOR_CUSTOM5";
        if ((st & 0x40) != 0)          s +=  " COLOR_CUSTOM6";
        if ((st & 0x100) != 0)         s +=  " COLOR_CYAN";
        if ((st & 0x200) != 0)         s +=  " COLOR_MAGENTA";
        if ((st & 0x400) != 0)         s +=  " COLOR_YELLOW";
        // 0x80000000 as an int is the sign bit, so any negative st gets COLOR_FULL.
        if ((st & 0x80000000) != 0)    s +=  " COLOR_FULL";

        return(s);
    }

    static String getCapMarkFeedString(int st)
    {
        String s = "";

        // Bits above 8 are ignored, so 0x10 alone gives an empty string.
        if ((st & 1) != 0)   s +=  " MF_TO_TAKEUP";
        if ((st & 2) != 0)   s +=  " MF_TO_CUTTER";
        if ((st & 4) != 0)   s +=  " MF_TO_CURRENT_TOF";
        if ((st & 8) != 0)   s +=  " MF_TO_TO_NEXT_TOF";

        return(s);
    }

    /**
     * Only 1, 257, 258 and 259 are named; any other value, including combinations, returns the
     * error text.
     */
    static String getRotateSpecialString(int st)  {

        if (st == 1)
            return("RP_NORMAL");

        if (st == 257)  return("RP_RIGHT90");
        if (st == 258)  return("RP_LEFT90");
        if (st == 259)  return("RP_ROTATE180");

        return("ERROR: unknown value");
    }

}
