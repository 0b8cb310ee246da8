/*
 * Converts a follow-read Challenger to and from a JSON string using six keys: head_img_url,
 * nick_name, id, raise_num, average_score and practice_count. The two methods use the same key
 * names, so a string made by one can be read back by the other.
 */
package com.velberia.util.followread;

import com.velberia.dailyfollow.followpractice.model.Challenger;

import org.json.JSONObject;

public class FollowReadTopicUtils {

    /**
     * Any exception inside the try, including one from a null topChallenger, is printed and
     * caught, and the object built so far is still serialized; a null argument therefore yields
     * "{}".
     */
    public static String convertChallengerToJson(Challenger topChallenger) {
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("head_img_url", topChallenger.head_img_url);
            jsonObject.put("nick_name", topChallenger.nick_name);
            jsonObject.put("id", topChallenger.id);
            jsonObject.put("raise_num", topChallenger.raise_num);
            jsonObject.put("average_score", topChallenger.average_score);
            jsonObject.put("practice_count",topChallenger.practice_count);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Missing keys fall back to the opt defaults, "" for strings and 0 for ints; input that cannot
     * be parsed is printed and null is returned.
     */
    public static Challenger convertJsonToChallenger(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Challenger challenger = new Challenger();
            challenger.head_img_url = jsonObject.optString("head_img_url");
            challenger.nick_name = jsonObject.optString("nick_name");
            challenger.id = jsonObject.optString("id");
            challenger.average_score = jsonObject.optInt("average_score");
            challenger.practice_count = jsonObject.optInt("practice_count");
            challenger.raise_num = jsonObject.optInt("raise_num");
            return challenger;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
