/*
 * Declares an empty public class with no members.
 */
package com.velberia;

public class DataBindingInfo {}
