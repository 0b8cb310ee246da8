/*
 * Holds typed references to the views of item_new_translate_result_xiaobai_layout. The layout
 * groups several areas: an exchange section with expand controls and a gradient cover, a situation
 * section with a title and three custom situation texts, a tik word area with a rounded background
 * image, a description entry, and the xiaobaiTuiguang containers. There are no bindable variables,
 * so showing, expanding or filling these areas is done by the caller through the fields. The views
 * are fixed at construction, and the static inflate and bind factories create instances by passing
 * this layout's id to ViewDataBinding.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.layout.RoundImageViewV10;
import com.velberia.comui.TextViewWithBgForTranslateResultSituation;
import com.velberia.comui.WhiteGradientView;

public abstract class ItemNewTranslateResultXiaobaiLayoutBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout exchangeContainer;

    /**
     * Kept as a WhiteGradientView, not a plain View, so calls specific to the gradient view need
     * no cast.
     */
    @NonNull
    public final WhiteGradientView exchangeCoverView;

    /**
     * Declared as a plain View, so only View-level operations such as visibility or layout params
     * are available without a cast.
     */
    @NonNull
    public final View exchangePaddingView;

    @NonNull
    public final LinearLayout llExchange;

    @NonNull
    public final LinearLayout llExchangeExpandParent;

    @NonNull
    public final LinearLayout llTikTokDescriptionEntry;

    @NonNull
    public final LinearLayout mainArea;

    @NonNull
    public final LinearLayout situationArea;

    /**
     * situationText1 to situationText3 are three separate fields of one custom type, with no list
     * to hold them, so code that fills them must address each one by name.
     */
    @NonNull
    public final TextViewWithBgForTranslateResultSituation situationText1;

    @NonNull
    public final TextViewWithBgForTranslateResultSituation situationText2;

    @NonNull
    public final TextViewWithBgForTranslateResultSituation situationText3;

    @NonNull
    public final TextView situationTitle;

    @NonNull
    public final LinearLayout tikWordArea;

    /**
     * A RoundImageViewV10 rather than an ImageView, so that class's own methods can be called
     * directly.
     */
    @NonNull
    public final RoundImageViewV10 tikWordBg;

    @NonNull
    public final TextView tvDescriptionNum;

    @NonNull
    public final TextView tvExpandHint;

    /**
     * Despite the tv prefix this is a FrameLayout container, not a TextView.
     */
    @NonNull
    public final FrameLayout tvNormalExplain;

    /**
     * The ImageView among the expand controls; tvExpandHint is the matching TextView.
     */
    @NonNull
    public final ImageView wordResultExpand;

    @NonNull
    public final LinearLayout xiaobaiTuiguang;

    @NonNull
    public final LinearLayout xiaobaiTuiguangParent;

    /**
     * Takes twenty views in the order the fields are declared; many share the LinearLayout or
     * TextView type, so a swapped argument compiles but attaches the wrong view to a field.
     */
    protected ItemNewTranslateResultXiaobaiLayoutBinding(Object _bindingComponent, View _root,
            int _localFieldCount, LinearLayout exchangeContainer, WhiteGradientView exchangeCoverView,
            View exchangePaddingView, LinearLayout llExchange, LinearLayout llExchangeExpandParent,
            LinearLayout llTikTokDescriptionEntry, LinearLayout mainArea, LinearLayout situationArea,
            TextViewWithBgForTranslateResultSituation situationText1,
            TextViewWithBgForTranslateResultSituation situationText2,
            TextViewWithBgForTranslateResultSituation situationText3, TextView situationTitle,
            LinearLayout tikWordArea, RoundImageViewV10 tikWordBg, TextView tvDescriptionNum,
            TextView tvExpandHint, FrameLayout tvNormalExplain, ImageView wordResultExpand,
            LinearLayout xiaobaiTuiguang, LinearLayout xiaobaiTuiguangParent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.exchangeContainer = exchangeContainer;
        this.exchangeCoverView = exchangeCoverView;
        this.exchangePaddingView = exchangePaddingView;
        this.llExchange = llExchange;
        this.llExchangeExpandParent = llExchangeExpandParent;
        this.llTikTokDescriptionEntry = llTikTokDescriptionEntry;
        this.mainArea = mainArea;
        this.situationArea = situationArea;
        this.situationText1 = situationText1;
        this.situationText2 = situationText2;
        this.situationText3 = situationText3;
        this.situationTitle = situationTitle;
        this.tikWordArea = tikWordArea;
        this.tikWordBg = tikWordBg;
        this.tvDescriptionNum = tvDescriptionNum;
        this.tvExpandHint = tvExpandHint;
        this.tvNormalExplain = tvNormalExplain;
        this.wordResultExpand = wordResultExpand;
        this.xiaobaiTuiguang = xiaobaiTuiguang;
        this.xiaobaiTuiguangParent = xiaobaiTuiguangParent;
    }

    @NonNull
    public static ItemNewTranslateResultXiaobaiLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; the view joins root only when attachToRoot is true,
        // otherwise root only supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemNewTranslateResultXiaobaiLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemNewTranslateResultXiaobaiLayoutBinding>inflateInternal(inflater, R.layout.item_new_translate_result_xiaobai_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ItemNewTranslateResultXiaobaiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemNewTranslateResultXiaobaiLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null root and false, so the inflated tree has no parent until the caller adds
        // getRoot() somewhere.
        return ViewDataBinding.<ItemNewTranslateResultXiaobaiLayoutBinding>inflateInternal(inflater, R.layout.item_new_translate_result_xiaobai_layout, null, false, component);
    }

    @NonNull
    public static ItemNewTranslateResultXiaobaiLayoutBinding bind(@NonNull View view) {
        // Binds a view that already exists instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemNewTranslateResultXiaobaiLayoutBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds only for a view inflated from item_new_translate_result_xiaobai_layout.
        return (ItemNewTranslateResultXiaobaiLayoutBinding)bind(component, view, R.layout.item_new_translate_result_xiaobai_layout);
    }
}
