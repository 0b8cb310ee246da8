/*
 * Renders one answer option of a word quiz: a text child and a hint icon child over a rounded
 * background whose colours follow the option's answer state. init installs a StateListDrawable
 * with a pressed entry and an enabled entry. On each drawable state change, drawableStateChanged
 * takes whichever entry is current and recolours it, the text and the icon from the stored state
 * and the pressed and selected flags. setSelectState stores the new state and then triggers that
 * recolouring, so callers set states and never touch colours directly.
 */
package com.velberia.reciteword.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.util.Utils;

public class ReciteWordExamOptionsView extends LinearLayout {

    /**
     * Resolved from the theme as each instance is built. Field initializers run after the View
     * constructor has attached the context, so getContext() is usable here.
     */
    private final int DEFAULT_TEXT_COLOR = ThemeUtil.getThemeColor(getContext(),R.color.color_3);
    private final int DEFAULT_COLOR = ThemeUtil.getThemeColor(getContext(),R.color.color_22);
    private final int PRESSED_COLOR =ThemeUtil.getThemeColor(getContext(),R.color.color_11);
    private final int CORRECT_COLOR = ThemeUtil.getThemeColor(getContext(),R.color.color_16);
    private final int WRONG_COLOR = ThemeUtil.getThemeColor(getContext(),R.color.color_14);
    /**
     * The answer states read by drawableStateChanged. NOT_SELECT shows the neutral or pressed
     * look, and NORMAL_SELECT shows the highlighted look without an icon. CORRECT and WRONG add a
     * tick or a cross tinted in their colour.
     */
    public final static int STATE_CORRECT_SELECT = 1;
    public final static int STATE_WRONG_SELECT = 2;
    public final static int STATE_NORMAL_SELECT = 0;
    public final static int STATE_NOT_SELECT = -1;

    private TextView tv_description;
    private ImageView iv_hint;
    private int state = STATE_NOT_SELECT;


    public ReciteWordExamOptionsView(Context context) {
        this(context, null);
    }

    public ReciteWordExamOptionsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReciteWordExamOptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setClipChildren(false);
        setClipToPadding(false);
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(DEFAULT_COLOR);
        normalDrawable.setCornerRadius(Utils.dip2px(context,3.84f));

        GradientDrawable pressDrawable = new GradientDrawable();
        // Alpha 25 out of 255 gives roughly a 10% wash of the pressed colour behind the 1 dp
        // outline.
        pressDrawable.setColor(Color.argb(25,Color.red(PRESSED_COLOR),Color.green(PRESSED_COLOR),Color.blue(PRESSED_COLOR)));
        pressDrawable.setStroke(Utils.dip2px(context,1),PRESSED_COLOR);
        pressDrawable.setCornerRadius(Utils.dip2px(context,3.84f));

        StateListDrawable drawable = new StateListDrawable();
        // Pressed is listed before enabled because a StateListDrawable picks the first matching
        // entry; in the other order a pressed, enabled view would always get the normal drawable.
        drawable.addState(new int[]{android.R.attr.state_pressed},pressDrawable);
        drawable.addState(new int[]{android.R.attr.state_enabled},normalDrawable);
        setBackground(drawable);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout XML must supply a TextView first and an ImageView second; these casts and
        // every later use of the two fields depend on that order.
        tv_description = (TextView) getChildAt(0);
        iv_hint = (ImageView) getChildAt(1);
    }

    public void setOptionItemText(String text) {
        tv_description.setText(text);
    }

    public void setSelectState(int state) {
        this.state = state;
        // Clearing the state only needs the current drawable recoloured. If the view is already
        // selected, setSelected(true) would change nothing, so a refresh is forced to apply the
        // new state. Otherwise setSelected(true) changes the drawable state, and that triggers the
        // recolouring by itself.
        if (state == STATE_NOT_SELECT) {
            refreshDrawableState();
        } else if (isSelected()) {
            refreshDrawableState();
        } else {
            setSelected(true);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // Each guard returns without recolouring when the background is not a StateListDrawable or
        // has no current GradientDrawable entry. For example, a disabled view that is not pressed
        // matches neither entry added in init.
        Drawable drawable = getBackground();
        if (drawable == null) {
            return;
        }
        if (!(drawable instanceof StateListDrawable)) {
            return;
        }
        Drawable currentDrawable = ((StateListDrawable) drawable).getCurrent();
        if (currentDrawable == null) {
            return;
        }
        if (!(currentDrawable instanceof GradientDrawable)) {
            return;
        }
        GradientDrawable gradientDrawable = (GradientDrawable) currentDrawable;
        // The current GradientDrawable is recoloured in place, so the colour, stroke and radius
        // set here stay on it until a later state change rewrites them.
        if (state == STATE_NOT_SELECT) {
            iv_hint.setVisibility(INVISIBLE);
            if (isPressed()) {
                tv_description.setTextColor(PRESSED_COLOR);
                gradientDrawable.setColor(Color.argb(25,Color.red(PRESSED_COLOR),Color.green(PRESSED_COLOR),Color.blue(PRESSED_COLOR)));
                gradientDrawable.setStroke(Utils.dip2px(getContext(),1),PRESSED_COLOR);
                gradientDrawable.setCornerRadius(Utils.dip2px(getContext(),3.84f));
            } else {
                tv_description.setTextColor(DEFAULT_TEXT_COLOR);
                gradientDrawable.setColor(Color.argb(255,Color.red(DEFAULT_COLOR),Color.green(DEFAULT_COLOR),Color.blue(DEFAULT_COLOR)));
                gradientDrawable.setStroke(Utils.dip2px(getContext(),1),DEFAULT_COLOR);
            }
        } else {
            // A state other than NOT_SELECT only takes effect while the view is selected.
            if (isSelected()) {
                 if (state == STATE_CORRECT_SELECT) {
                    iv_hint.setVisibility(VISIBLE);
                    tv_description.setTextColor(CORRECT_COLOR);
                    gradientDrawable.setColor(Color.argb(25,Color.red(CORRECT_COLOR),Color.green(CORRECT_COLOR),Color.blue(CORRECT_COLOR)));
                    gradientDrawable.setStroke(Utils.dip2px(getContext(),1),CORRECT_COLOR);
                    iv_hint.setImageResource(R.drawable.library_icon_medium_tick);
                    setDrawableTintColor(iv_hint.getDrawable(),CORRECT_COLOR);

                } else if (state == STATE_WRONG_SELECT) {
                    iv_hint.setVisibility(VISIBLE);
                    tv_description.setTextColor(WRONG_COLOR);
                    gradientDrawable.setColor(Color.argb(25,Color.red(WRONG_COLOR),Color.green(WRONG_COLOR),Color.blue(WRONG_COLOR)));
                    gradientDrawable.setStroke(Utils.dip2px(getContext(),1),WRONG_COLOR);
                    iv_hint.setImageResource(R.drawable.library_icon_medium_x);
                    setDrawableTintColor(iv_hint.getDrawable(),WRONG_COLOR);
                } else if (state == STATE_NORMAL_SELECT) {
                    iv_hint.setVisibility(INVISIBLE);
                    tv_description.setTextColor(PRESSED_COLOR);
                    gradientDrawable.setColor(Color.argb(25,Color.red(PRESSED_COLOR),Color.green(PRESSED_COLOR),Color.blue(PRESSED_COLOR)));
                    gradientDrawable.setStroke(Utils.dip2px(getContext(),1),PRESSED_COLOR);
                    gradientDrawable.setCornerRadius(Utils.dip2px(getContext(),3.84f));
                }
            } else {
                // If the view was deselected from outside while a state was set, the state is
                // reset, so later redraws use the neutral look until setSelectState is called
                // again.
                state = STATE_NOT_SELECT;
                iv_hint.setVisibility(INVISIBLE);
                if (isPressed()) {
                    tv_description.setTextColor(PRESSED_COLOR);
                    gradientDrawable.setColor(Color.argb(25,Color.red(PRESSED_COLOR),Color.green(PRESSED_COLOR),Color.blue(PRESSED_COLOR)));
                    gradientDrawable.setStroke(Utils.dip2px(getContext(),1),PRESSED_COLOR);
                    gradientDrawable.setCornerRadius(Utils.dip2px(getContext(),3.84f));
                } else {
                    tv_description.setTextColor(DEFAULT_TEXT_COLOR);
                    gradientDrawable.setColor(Color.argb(255,Color.red(DEFAULT_COLOR),Color.green(DEFAULT_COLOR),Color.blue(DEFAULT_COLOR)));
                    gradientDrawable.setStroke(Utils.dip2px(getContext(),1),DEFAULT_COLOR);
                }
            }
        }
    }

    private void setDrawableTintColor(Drawable drawable,int color) {
        // Tinting lets the same tick or cross image take either the correct or the wrong colour.
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable,color);
    }
}
