/*
 * Filled from the VIP exclusion response; getPayTrace returns payTrace as decimal text, so 7
 * becomes "7".
 */
package com.velberia.course.detail;

import com.velberia.bean.IPayTrace;

public class VipCourseExclude implements IPayTrace {
    public int payTrace;
    public int isExcludeCourse;
    public String vipJumpUrl;

    @Override
    public String getPayTrace() {
        return String.valueOf(payTrace);
    }
}
