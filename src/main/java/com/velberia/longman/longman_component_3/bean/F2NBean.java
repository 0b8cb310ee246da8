/*
 * Plain data holder: content strings plus examples, each with string fields enGood, cn and enBad
 * and an int type.
 */
package com.velberia.longman.longman_component_3.bean;

import java.util.ArrayList;
import java.util.List;

public class F2NBean {
    public List<String> contentList = new ArrayList<>();
    public List<Example> examples = new ArrayList<>();

    public static class Example {
        public static final int TYPE_NORMAL = 0;
        public static final int TYPE_ERROR = 1;
        public String enGood;
        public String cn;
        public String enBad;
        /**
         * Meant to hold TYPE_NORMAL (0) or TYPE_ERROR (1), but nothing here enforces either value.
         */
        public int type;
    }
}
