/*
 * Declares one injection method, which takes a Main instance.
 */
package com.velberia;

public interface Main_GeneratedInjector {
  void injectMain(Main Main);
}
