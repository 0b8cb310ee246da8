package com.velberia.ciba.tiktok;

/**
 * Data binding ids for variables used in layouts; each name maps to a fixed int.
 */
public class BR {
  /**
   * Id 0 stands for all bindings at once.
   */
  public static final int _all = 0;

  /**
   * The names are in alphabetical order and numbered from 1. Each binding's setVariable compares
   * variable ids against these values.
   */
  public static final int authorBean = 1;

  public static final int bean = 2;

  public static final int data = 3;

  public static final int hasData = 4;

  public static final int hasTeacher = 5;

  public static final int hasTopic = 6;

  public static final int hasVideo = 7;

  public static final int isLimitActivity = 8;

  public static final int isNoData = 9;

  public static final int isNoPlus = 10;

  public static final int isNormal = 11;

  public static final int isSubmit = 12;

  public static final int isSuccess = 13;

  public static final int netAvailable = 14;

  public static final int notification = 15;

  public static final int pleasure = 16;

  public static final int showVipExclude = 17;

  /**
   * The last id is 18, so there are 19 ids in all including _all.
   */
  public static final int vipOnly = 18;
}
