/*
 * Carries a JSON array together with a member promotion so both travel as one value. Both fields
 * are null until their setters are called.
 */
package com.velberia.dictionary.oxford.bean;

import com.velberia.bean.MemberPromotion;

import org.json.JSONArray;

public class OxfordDataWrapper {
    private JSONArray jsonArray;
    private MemberPromotion memberPromotion;

    public MemberPromotion getMemberPromotion() {
        return memberPromotion;
    }

    public void setMemberPromotion(MemberPromotion memberPromotion) {
        this.memberPromotion = memberPromotion;
    }

    public JSONArray getJsonArray() {
        return jsonArray;
    }

    public void setJsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }
}
