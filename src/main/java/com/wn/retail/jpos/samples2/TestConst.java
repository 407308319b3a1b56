package com.wn.retail.jpos.samples2;

/** 
 * Contains constants that are returned in {@code testProgramClass.main()}.
 * 
 */
public interface TestConst {

	/** exit code for OK */
    int OK = 0;
    
    /** exit code for failure */
    int FAILED = 1;
    
    /** exit code for failure: unexpected JPOS exception */
    int FAILED_WITH_JPOSEXCEPTION = 10;
    
    /** exit code for failure: Unexpected runtime exception */
    int FAILED_WITH_RUNTIME_EXCEPTION = 11;

    /** exit code for failure: Unexpected runtime error */
    int FAILED_WITH_RUNTIME_ERROR = 12;
}
