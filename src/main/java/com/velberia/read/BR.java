package com.velberia.read;

/**
 * Data binding ids for variables used in layouts; each name maps to a fixed int.
 */
public class BR {
  /**
   * Id 0 stands for all bindings at once.
   */
  public static final int _all = 0;

  /**
   * These are static final ints, so their values are copied into callers at compile time. Changing
   * one needs every caller recompiled.
   */
  public static final int allCorrect = 1;

  public static final int analysisDone = 2;

  public static final int articles = 3;

  public static final int contentLoaded = 4;

  public static final int customStyle = 5;

  public static final int exerciseDone = 6;

  public static final int isLimitActivity = 7;

  public static final int isNormal = 8;

  public static final int model = 9;

  public static final int readDone = 10;

  public static final int showVipExclude = 11;

  public static final int vipOnly = 12;

  /**
   * The last id is 13, so there are 14 ids in all including _all.
   */
  public static final int words = 13;
}
