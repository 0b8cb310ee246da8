/*
 * Pairs a heading, which starts as an empty string rather than null, with its own UsageBoxBean
 * list.
 */
package com.velberia.longman.longman_component_3.bean;

import java.util.ArrayList;
import java.util.List;

public class UsageBoxWithHeadingBean {
    public String heading = "";

    public List<UsageBoxBean> list = new ArrayList<>();
}
