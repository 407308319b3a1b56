/*
 * Starts several programs in one JVM, each on its own thread. Each command-line argument is a
 * comma-separated list: the first item names a class and the rest become that class's main
 * arguments. The constructor splits the argument, run() finds and invokes the class's public
 * main(String[]) reflectively, and main creates one instance and one thread per argument. All
 * constructors run before any thread starts, so an argument with no items ends the process before
 * anything is launched.
 */
package com.wn.retail.jpos113base.samples;

import java.lang.reflect.Method;
import java.util.StringTokenizer;
import java.util.Vector;

public class MultipleStart
    implements Runnable
{
// Fields
//
	// version number
    static public final String	VERSION		= "1.7";
    static public final String	SVN_REVISION	= "$Revision: 6951 $";
    static public final String	SVN_DATE 	= "$LastChangedDate:: 2011-10-31 19:42:08#$";
    static public final String	PRG_NAME	= "MultipleStart";

    String theClass = null;
    String[] localArgs = null;
    
    public MultipleStart(String cmdLine)
    {
	Vector tokens = new Vector();
	StringTokenizer st = new StringTokenizer(cmdLine, ",");
	while (st.hasMoreTokens() ) tokens.addElement(st.nextToken());
	if (tokens.size() < 1)
	{
	    System.err.println("ERROR: in argument '"+cmdLine+"' at least one argument necessary!!");
	    System.exit(1);
	}
	// StringTokenizer drops empty items and each item is trimmed, so "A, x,,y" yields class A with
	// arguments {"x","y"}.
	theClass = new String(((String)tokens.elementAt(0)).trim());
	localArgs = new String[tokens.size()-1];
	for(int i=1; i<tokens.size(); i++) localArgs[i-1] = ((String)tokens.elementAt(i)).trim();
    }
	

	public void  run()
	{
	    int i=0;
	    try
	    {
		Class theApplClass = Class.forName(theClass);
		Method methods[] = theApplClass.getMethods();
		// Takes the public method named main whose single parameter is a String array.
		for(i=0; i<methods.length && !(methods[i].getName().equals("main") && methods[i].getParameterTypes().length == 1 && methods[i].getParameterTypes()[0] == String[].class); i++);
		if(i == methods.length) throw new Exception("main not found in class '"+theClass+"'");
		String[][] NewArgsArr = new String[1][];
		NewArgsArr[0] = localArgs;
		// The argument array is wrapped in a one-element array so invoke passes it as the single
		// String[] parameter instead of spreading it; the null target requires main to be static.
		methods[i].invoke(null, NewArgsArr);
	    }
	    catch (Exception e)
	    {
		System.err.println("Problem creating class for "+theClass+"\n Exception: "+e.toString());
		e.printStackTrace();
		return;
	    }
	}
	    
    
	public static void main(String[] Args)
	{
	    MultipleStart[] starters = new MultipleStart[Args.length];
	    Thread[]        threads  = new Thread[Args.length];

	    for(int i=0; i<Args.length; i++) starters[i] = new MultipleStart(Args[i]);
	    for (int i=0; i<Args.length; i++)
	    {
		threads[i] = new Thread(starters[i]);
		threads[i].start();
	    }
	}
}
