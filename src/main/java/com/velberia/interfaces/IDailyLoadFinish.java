/*
 * Two-method callback: success carries a type string, failure carries nothing.
 */
package com.velberia.interfaces;

public interface IDailyLoadFinish {
	 void dailyLoadFinish(String type);
	
	 void dailyLoadFail();
	
}
