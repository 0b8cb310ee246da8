/*
 * Holds the course items that make up one column.
 */
package com.velberia.course;

import java.util.List;

public class WpsColumn {
    public List<WpsCourseBean.WpsCourseItemInfo> infoList;
}
