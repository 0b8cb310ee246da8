package com.velberia.proofread;

/**
 * Data binding ids for variables used in layouts; each name maps to a fixed int.
 */
public class BR {
  /**
   * Id 0 stands for all bindings at once.
   */
  public static final int _all = 0;

  /**
   * The last id is 1, so there are 2 ids in all including _all.
   */
  public static final int isCheck = 1;
}
