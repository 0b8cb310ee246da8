/*
 * Generic titled result block whose item list starts empty and holds elements of type T.
 */
package com.velberia.mainpagev10.bean;

import java.util.ArrayList;
import java.util.List;

public class ResultHighScoreEmptyBean<T> extends MainContentBaseBean {
    public String title;
    public List<T> arrayList = new ArrayList<>();
}
