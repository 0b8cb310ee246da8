package com.velberia.wordPractice;

/**
 * Data binding ids for variables used in layouts; each name maps to a fixed int.
 */
public class BR {
  /**
   * Id 0 stands for all bindings at once.
   */
  public static final int _all = 0;

  /**
   * Generated bindings compare these fixed ints in setVariable; renumbering means every binding
   * must be built again.
   */
  public static final int customStyle = 1;

  public static final int isLimitActivity = 2;

  public static final int isNormal = 3;

  public static final int showVipExclude = 4;

  public static final int vipOnly = 5;

  /**
   * The last id is 6, so there are 7 ids in all including _all.
   */
  public static final int vm = 6;
}
