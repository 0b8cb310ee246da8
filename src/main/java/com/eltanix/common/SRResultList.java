/*
 * Keeps speech-recognition entries in insertion order in a Vector. getStringArray, getStrings and
 * getWeights each walk the same order, so index i in their output matches getSRResult(i).
 */
package com.eltanix.common;

import java.util.ArrayList;
import java.util.Vector;

/**
 * SR list class to store SR results and weights
 */
public class SRResultList 
{			
	// search result(string, weight) 
	private Vector results = new Vector();
	
	public void addList(SRResult sr)
	{
		results.addElement(sr);	
	}	
	public void emptyList()
	{
		results.removeAllElements();		
	}
				
	/**
	 * Vector.elementAt throws ArrayIndexOutOfBoundsException for any i outside 0 to getSize()-1.
	 */
	public SRResult getSRResult(int i) {
		return (SRResult)results.elementAt(i);
	}		
	public int getSize() {
		return results.size();
	}
	public String[] getStringArray()
	{
		String [] sreturn = null;	     
	    // results is private and assigned only at its declaration, so this branch always runs and
	    // an empty list yields a zero-length array rather than null.
	    if(results!=null)
	    {
	    	sreturn = new String[this.results.size()];		    
		    for(int i=0; i< this.results.size(); i++)
		    	sreturn[i] = ((SRResult)this.results.elementAt(i)).getResult();		    
	    }	    
		return sreturn;
	}
	public ArrayList getStrings()
	{
		ArrayList sreturn = new ArrayList();	     
	    if(results!=null)
	    {		
		    for(int i=0; i< this.results.size(); i++)
		    {	
		    	sreturn.add(((SRResult)this.results.elementAt(i)).getResult());
		    }    
	    }	    
		return sreturn;
	}
	/**
	 * Weights come out as a parallel array; for entries ("a",80) and ("b",60) this returns {80,60}
	 * beside getStringArray's {"a","b"}.
	 */
	public int[] getWeights()
	{
		int [] sreturn = null;	
		
	    if(results!=null)
	    {
		    sreturn = new int[results.size()];	    
		    for(int i=0; i< this.results.size(); i++)
		    	sreturn[i] = ((SRResult)this.results.elementAt(i)).getWeight();
	    }
	    
		return sreturn;
	}
	/**
	 * Does nothing on an empty list, so it is safe to call repeatedly; otherwise it drops the most
	 * recently added entry.
	 */
	public void removeLastItem()
	{
		int resultsize = getSize();
		if(resultsize>0)
		{
			results.removeElementAt(resultsize - 1);			
		}
	}
}
