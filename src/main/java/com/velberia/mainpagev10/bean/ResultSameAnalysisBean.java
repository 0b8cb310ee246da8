/*
 * Result block with a title, a Tycbx created up front, and a JSONArray that starts null.
 */
package com.velberia.mainpagev10.bean;

import com.velberia.bean.dict.Tycbx;

import org.json.JSONArray;

public class ResultSameAnalysisBean extends MainContentBaseBean {
    public String title;
    public Tycbx tycbx = new Tycbx();
    public JSONArray jsonArray;
}
