/*
 * Holds numeric codes for a native file interface: access bits, share-mode bits, seek origins and
 * failure sentinels. The fields are static but not final, so any code may reassign them.
 */
package com.velberia.voiceengine;

public class PWM_typedef {
    /**
     * The L suffix keeps this value at 2147483648, because as an int literal 0x80000000 is
     * negative and would sign-extend when widened to long.
     */
    public static long KSF_GENERIC_READ                    = 0x80000000L;
    public static long KSF_GENERIC_WRITE                   = 0x40000000;

    public static long KSF_FILE_SHARE_DELETE               = 0x00000004;
    public static long KSF_FILE_SHARE_READ                 = 0x00000001;
    public static long KSF_FILE_SHARE_WRITE                = 0x00000002;

    public static int KSF_INVALID_HANDLE_VALUE             = 0;

    public static int KSF_FILE_BEGIN                       = 0;
    public static int KSF_FILE_CURRENT                     = 1;
    public static int KSF_FILE_END                         = 2;

    public static int INVALID_SET_FILE_POINTER             = (-1);  // 0xFFFFFFFF
    /**
     * Copied once when the class initializes, so later assignments to INVALID_SET_FILE_POINTER do
     * not change it.
     */
    public static int KSF_INVALID_SET_FILE_POINTER       = INVALID_SET_FILE_POINTER;

    public static int ERR_NO = 0;
}
