package com.velberia.adapter;

import android.content.Context;

import com.velberia.bean.BilinguallistBean;
import com.velberia.fragment.BiliFavFragment;

import java.util.ArrayList;

/**
 * The user's favourite bilingual articles (of the given fragment), drawn like the news list.
 */
public class BilingualfavAdapter extends BilingualAdapter {

    public BilingualfavAdapter(Context context, ArrayList<BilinguallistBean> items, BiliFavFragment fragment) {
        // Type 1 marks the favourites list; rows are drawn exactly as in the news list.
        super(context, items, 1);
    }
}
