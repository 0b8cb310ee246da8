/*
 * Entry of view type 3 showing an average score, a top message and a list of avatars.
 */
package com.velberia.wordreading.wordresultreading.bean;

import java.util.ArrayList;
import java.util.List;

public class PersonBean extends BaseBean{

    public static final int TYPE_PERSON = 3;

    public String averageScore;
    public String topMessage;

    /**
     *List中为头像url
     */
    public List<String> avatarList = new ArrayList<>(5);

    @Override
    public int getType() {
        return TYPE_PERSON;
    }
}
