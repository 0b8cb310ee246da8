package com.velberia.si;

/**
 * Data binding ids for variables used in layouts; each name maps to a fixed int.
 */
public class BR {
  /**
   * Id 0 stands for all bindings at once.
   */
  public static final int _all = 0;

  /**
   * Each name must keep its number, since bindings look variables up by these ints, and no two
   * names may share one.
   */
  public static final int customStyle = 1;

  public static final int historyItem = 2;

  public static final int isLimitActivity = 3;

  public static final int isNormal = 4;

  public static final int isSelected = 5;

  public static final int item = 6;

  public static final int showVipExclude = 7;

  /**
   * The last id is 8, so there are 9 ids in all including _all.
   */
  public static final int vipOnly = 8;
}
