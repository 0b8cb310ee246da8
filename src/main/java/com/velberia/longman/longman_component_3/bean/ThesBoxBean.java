/*
 * Nested data tree: a box holds a fullPage string and sections, each section holds a heading and
 * exponents, and each exponent holds content plus NormalExample entries; these lists start null.
 */
package com.velberia.longman.longman_component_3.bean;

import java.util.List;

public class ThesBoxBean {
    public String fullPage;
    public List<Section> sections;

    public static class Section {
        public String secHeading;
        public List<Exponent> exponents;

        public static class Exponent {
            public String content;
            public List<NormalExample> examples;
        }
    }
}
