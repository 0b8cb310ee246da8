/*
 * Abstract binding whose constructor receives two image views, a LinearLayout and a RecyclerView
 * but keeps only the LinearLayout, so llAIRecommend is the sole view reachable through this type.
 */
package com.velberia.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LayoutAiWordRecommendBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llAIRecommend;

    protected LayoutAiWordRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBg, ImageView ivWord, LinearLayout llAIRecommend2, RecyclerView rvAIRecommend) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llAIRecommend = llAIRecommend2;
    }
}
