/*
 * Data holder for one usage box: content strings, a badExa string and NormalExample entries; both
 * lists start empty, not null.
 */
package com.velberia.longman.longman_component_3.bean;

import java.util.ArrayList;
import java.util.List;

public class UsageBoxBean {
    public List<String> contentList = new ArrayList<>();
    public String badExa;
    public List<NormalExample> examples = new ArrayList<>();
}
