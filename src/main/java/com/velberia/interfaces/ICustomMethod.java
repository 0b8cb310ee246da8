package com.velberia.interfaces;

/**
 * Hook for a page-specific action that has no fixed lifecycle meaning.
 */
public interface ICustomMethod {
	/**
	 * custom special method 
	 */
    public void customMethod();
}
