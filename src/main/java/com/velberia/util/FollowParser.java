/*
 * Turns a JSON follow-list response into UserFollow objects, parsing only when errno is the string
 * "0" and a followList array is present. Any failure is logged, and the items built before it are
 * returned, so callers always get a list, possibly empty.
 */
package com.velberia.util;

import android.util.Log;

import com.velberia.bean.UserFollow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FollowParser {
    private static final String TAG = "FollowParser";

    /**
     * 解析关注的信息
     */
    public static List<UserFollow> parseFollows(String response){
        List<UserFollow> followList = new ArrayList<UserFollow>();
        try {
            JSONObject object = new JSONObject(response);
            // A missing errno or any value other than "0" skips parsing and returns an empty list.
            if (object.has("errno") && object.getString("errno").equals("0")) {
                if (object.has("followList")) {
                    JSONArray array = object.getJSONArray("followList");
                    for (int i = 0; i < array.length(); i++){
                        // An entry that is not an object fails this cast and ends the loop through
                        // the catch below.
                        JSONObject item = (JSONObject)array.get(i);
                        UserFollow follow = new UserFollow();
                        // Each key is optional; a missing key leaves that UserFollow field at its
                        // default.
                        if (item.has("followUid")){
                            follow.setId(item.getString("followUid"));
                        }
                        if (item.has("identity")){
                            follow.setIdentity(item.getLong("identity"));
                        }
                        if (item.has("messageId")){
                            follow.setMessageId(item.getString("messageId"));
                        }
                        if (item.has("lasttime")){
                            follow.setLastTime(item.getLong("lasttime"));
                        }
                        followList.add(follow);
                    }
                }
            }
        }catch (Exception e){
            Log.e(TAG, "Exception", e);
        }
        return followList;
    }
}
