/*
 * Accumulates debug text in Common.debugInfo, stamping each entry and trimming the buffer to the
 * newest Common.maxLogSize characters. The two Class overloads forward to the String overload, and
 * the Throwable overload first prepends the full stack trace text. All three addLog methods are
 * static synchronized, so concurrent appends to debugInfo do not interleave; getLog is not
 * synchronized.
 */
package com.eltanix.common;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.Date;

/**
 * Class to print logs
 */
public class QianyuLog {
	public static synchronized void addLog(Class c, String functionName,  String s)
	{		
		if(Common.debug)
		addLog(c.getName(), functionName, s);
	}
	/**
	 * Runs only when logDebug is set, and even then the text is stored only if Common.debug is
	 * true, because it forwards to the gated overloads.
	 */
	public static synchronized void addLog(Class c, Throwable t, String s)
	{		
		if(Common.logDebug)
		{
			t.printStackTrace();
            s = convertExceptionToString(t)+s;    
		    addLog(c ,"", s); 
		}
	}
	public static synchronized void addLog(String className, String functionName, String s)
	{		
		if(Common.debug)
		{
			Calendar gc = Calendar.getInstance();
			gc.setTime(new Date());            			
			
			// Calendar.HOUR is the 12-hour field and no AM/PM is added, so 1 am and 1 pm stamp
			// alike; at day 5, 1:07:09 the prefix reads "d:5h:1m:7s:9".
			String timePrefix = "d:"+gc.get(Calendar.DATE)+"h:"+gc.get(Calendar.HOUR)+"m:"+gc.get(Calendar.MINUTE)+"s:"+gc.get(Calendar.SECOND)+"\n";
								  
			
			s = timePrefix+className+" "+functionName+"\n"+s+"\n";
			
			Common.debugInfo += s;			
			// With maxLogSize 10000 and a length of 10250, the substring starts at 250 and drops
			// the oldest 250 characters, which can cut the first remaining entry mid-text.
			if(Common.debugInfo.length()>=Common.maxLogSize)
			{
				// keep only the most recent maxLogSize characters
				Common.debugInfo = Common.debugInfo.substring(Common.debugInfo.length() - Common.maxLogSize, Common.debugInfo.length());
			}			
		}
	}	
	/**
	 * Writes the trace, including any causes, through a PrintWriter into a StringWriter and
	 * returns the collected text.
	 */
	public static String convertExceptionToString(Throwable t) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		return sw.toString();
		}
	public static String getLog()
	{
		return Common.debugInfo;
	}		
}
