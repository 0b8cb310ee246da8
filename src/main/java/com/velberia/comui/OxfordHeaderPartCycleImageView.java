/*
 * Displays a bold, centred part-of-speech label with a rounded outline that onDraw paints under
 * the text. The outline and text colours depend on whether setPartSelected matched this view's
 * Integer tag. Only the single-argument constructor calls init, which sets the padding, the layout
 * params, the stroke width and the paint that onDraw uses. partsChooseSelector maps a
 * part-of-speech label to a drawable id, and initDrawable returns a theme-tinted background
 * drawable.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.util.Utils;

public class OxfordHeaderPartCycleImageView extends AppCompatTextView {
    private Drawable mBackground=null;
    /**
     * Set by setPartSelected and read in onDraw to choose the outline colour.
     */
    public boolean mIsSelected =false;
    private Paint mPaint;
    private RectF mRectF=new RectF();
    /**
     * The default is replaced in init by 1.5dp converted to pixels.
     */
    private float strokeWidth = 4.5f;
    public OxfordHeaderPartCycleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OxfordHeaderPartCycleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OxfordHeaderPartCycleImageView(Context context) {
        super(context);
        init();
    }

    private void init(){
        // Wrap-content params for a LinearLayout parent, with a 5dp right margin that separates
        // neighbouring labels.
        LinearLayout.LayoutParams layoutPrams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Padding is 20dp on each side, 2.5dp at the top and 4.5dp at the bottom.
        setPadding(Utils.dip2px(getContext(),20), Utils.dip2px(getContext(),2.5f),
                Utils.dip2px(getContext(),20), Utils.dip2px(getContext(),4.5f));
        layoutPrams.setMargins(0, 0,Utils.dip2px(getContext(), 5), 0);
        setGravity(Gravity.CENTER);
        setLayoutParams(layoutPrams);
        setTypeface(Typeface.DEFAULT_BOLD);

        strokeWidth = Utils.dip2pxFloat(getContext(), 1.5f);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);

        mPaint.setStrokeWidth(strokeWidth);
        // mPaint only strokes the outline, so this text size does not change the view's own text.
        mPaint.setTextSize(Utils.dpToSp(14f,getContext()));
        //抗锯齿
        mPaint.setAntiAlias(true);
    }

    /**
     * The tag must hold an Integer. A null tag fails to unbox and any other type fails the cast.
     * setTextColor redraws the view, so onDraw picks up the matching outline colour.
     */
    public void setPartSelected(int tagPos, String partName) {
        if(tagPos == (Integer)getTag()){
            mIsSelected = true;
            setTextColor(ThemeUtil.getThemeColor(getContext(), R.color.color_11));
        } else {
            mIsSelected = false;
            setTextColor(ThemeUtil.getThemeColor(getContext(), R.color.color_4));
        }
    }


    /**
     * Copies the view's current drawable state to mBackground when it reacts to state. Nothing
     * happens while it is unset.
     */
    @Override
    protected void drawableStateChanged() {
        if (mBackground != null && mBackground.isStateful()) {
            mBackground.setState(getDrawableState());
        }
        super.drawableStateChanged();
    }

    /**
     * SRC_ATOP paints the theme colour over the drawable's visible pixels and keeps their
     * transparency.
     */
    public Drawable initDrawable() {
        Drawable drawable = getResources().getDrawable(R.drawable.oxford_part_background_normal);
        if (drawable != null) {
            int color = ThemeUtil.getThemeResourceId(getContext(), R.color.color_11);
            int colors = getResources().getColor(color);
            drawable.setColorFilter(colors, PorterDuff.Mode.SRC_ATOP);
        }
        return drawable;
    }

    protected void onDraw(Canvas canvas) {
        // Insets the outline by the stroke width on every side so the stroke stays inside the
        // view. For example, a 100px width with a 3px stroke gives left 3 and right 97.
        mRectF.set(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
        if(mIsSelected){
            mPaint.setColor(ThemeUtil.getThemeColor(getContext(), R.color.color_11));
        }else{
            mPaint.setColor(ThemeUtil.getThemeColor(getContext(), R.color.color_19));
        }
        // The corners are 17dp. The outline is drawn before super.onDraw, so the text appears on
        // top of it.
        canvas.drawRoundRect(mRectF, Utils.dip2pxFloat(getContext(),17),Utils.dip2pxFloat(getContext(),17),mPaint);
        super.onDraw(canvas);
    }


    /**
     * Labels must match exactly, including the order of combined parts. "prep., conj." and "conj.,
     * prep." give different drawables, while "pron., det." and "det., pron." share one. An unknown
     * label is logged and returns 0. A null label throws, because a switch on a String needs a
     * value.
     */
    public int partsChooseSelector(String part) {
        int ret = 0;
        switch (part) {
            case "abbr.":
                ret = R.drawable.part_abbr;
                break;
            case "adj.":
                ret = R.drawable.part_adj;
                break;
            case "adv.":
                ret = R.drawable.part_adv;
                break;
            case "conj.":
                ret = R.drawable.part_conj;
                break;
            case "det.":
                ret = R.drawable.part_det;
                break;
            case "exclamation":
                ret = R.drawable.part_exclamation;
                break;
            case "noun":
                ret = R.drawable.part_noun;
                break;
            case "number":
                ret = R.drawable.part_number;
                break;
            case "ordinal number":
                ret = R.drawable.part_ordinal_number;
                break;
            case "prefix":
                ret = R.drawable.part_prefix;
                break;
            case "prep.":
                ret = R.drawable.part_prep;
                break;
            case "pron.":
                ret = R.drawable.part_pron;
                break;
            case "symbol":
                ret = R.drawable.part_symbol;
                break;
            case "verb":
                ret = R.drawable.part_verb;
                break;
            case "prep., conj.":
                ret = R.drawable.part_prep_conj;
                break;
            case "conj., prep.":
                ret = R.drawable.part_conj_prep;
                break;
            case "prep., adv.":
                ret = R.drawable.part_prep_adv;
                break;
            case "adv., prep.":
                ret = R.drawable.part_adv_prep;
                break;
            case "exclamation, noun":
                ret = R.drawable.part_exclamation_noun;
                break;
            case "adj., exclamation":
                ret = R.drawable.part_adj_exclamation;
                break;
            case "adj., pron.":
                ret = R.drawable.part_adj_pron;
                break;
            case "pron., det.":
            case "det., pron.":
                ret = R.drawable.part_det_pron;
                break;
            case "adj., adv.":
                ret = R.drawable.part_adj_adv;
                break;
            case "adv., adj.":
                ret = R.drawable.part_adv_adj;
                break;
            case "adv., conj.":
                ret = R.drawable.part_adv_conj;
                break;
            case "noun, verb":
                ret = R.drawable.part_noun_verb;
                break;
            case "adj., det.":
                ret = R.drawable.part_adj_det;
                break;
            case "det., adj.":
                ret = R.drawable.part_det_adj;
                break;
            case "det., ordinal number":
                ret = R.drawable.part_det_ordinal_number;
                break;
            case "number, det.":
                ret = R.drawable.part_number_det;
                break;
            case "verb, noun":
                ret = R.drawable.part_verb_noun;
                break;
            case "noun, adj.":
                ret = R.drawable.part_noun_adj;
                break;
            case "adv., pron., conj.":
                ret = R.drawable.part_adv_pron_conj;
                break;

            case "auxiliary verb":
                ret = R.drawable.part_auxiliary_verb;
                break;
            case "combining form":
                ret = R.drawable.part_combining_form;
                break;
            case "short form":
                ret = R.drawable.part_short_form;
                break;
            case "suffix":
                ret = R.drawable.part_suffix;
                break;
            case "infinitive marker":
                ret = R.drawable.part_infinitive_marker;
                break;
            case "linking verb":
                ret = R.drawable.part_linking_verb;
                break;
            case "modal verb":
                ret = R.drawable.part_modal_verb;
                break;
            case "definite article":
                ret = R.drawable.part_definite_article;
                break;
            case "indefinite article":
                ret = R.drawable.part_indefinite_article;
                break;
            default:
                Log.e("OxfordPart", "no resource part --> " + part);
        }

        return ret;
    }
}
