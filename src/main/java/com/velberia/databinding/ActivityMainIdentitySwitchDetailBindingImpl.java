/*
 * Binds one MainIdentitySwitchBean onto a 64-slot detail layout: titles, icon and text rows,
 * gradient strips, colored cards and an open button whose text and nearby cards depend on the
 * bean's id. setBean and invalidateAll set a bit in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock, copies the bean fields it uses
 * into locals, derives colors and visibilities, and writes everything to the views in one pass.
 * Bean fields are read directly rather than observed, so editing the bean's fields shows nothing
 * until setBean or invalidateAll runs again.
 */
package com.velberia.databinding;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velberia.R;
import com.velberia.mainpagev10.bean.ImageViewAttrAdapter;
import com.velberia.mainpagev10.bean.MainIdentitySwitchBean;

/**
 * Keeps a final reference to each tagged bound view, named after its mapBindings slot; for
 * example, mboundView25 is bindings[25].
 */
public class ActivityMainIdentitySwitchDetailBindingImpl extends ActivityMainIdentitySwitchDetailBinding {

    /**
     * Null because this layout includes no other binding layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Places the three views that carry their own resource ids in slots 61, 62 and 63; these
        // go to the superclass constructor and are not written by executeBindings here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.real_common_title_bar, 61);
        sViewsWithIds.put(R.id.iv_back, 62);
        sViewsWithIds.put(R.id.fl_open, 63);
    }

    @NonNull
    private final com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsLinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.ImageView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.ImageView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final com.velberia.ciba.ui.library.theme.widget.layout.GradientView mboundView16;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final com.velberia.ciba.ui.library.theme.widget.layout.GradientView mboundView18;
    @NonNull
    private final android.widget.ImageView mboundView19;
    @NonNull
    private final android.widget.TextView mboundView20;
    @NonNull
    private final android.widget.ImageView mboundView21;
    @NonNull
    private final android.widget.TextView mboundView22;
    @NonNull
    private final android.widget.ImageView mboundView23;
    @NonNull
    private final android.widget.TextView mboundView24;
    @NonNull
    private final CardView mboundView25;
    @NonNull
    private final com.velberia.ciba.ui.library.theme.widget.layout.GradientView mboundView26;
    @NonNull
    private final android.widget.TextView mboundView27;
    @NonNull
    private final com.velberia.ciba.ui.library.theme.widget.layout.GradientView mboundView28;
    @NonNull
    private final CardView mboundView29;
    @NonNull
    private final android.widget.ImageView mboundView30;
    @NonNull
    private final android.widget.TextView mboundView31;
    @NonNull
    private final android.widget.TextView mboundView32;
    @NonNull
    private final CardView mboundView33;
    @NonNull
    private final android.widget.ImageView mboundView34;
    @NonNull
    private final android.widget.TextView mboundView35;
    @NonNull
    private final android.widget.TextView mboundView36;
    @NonNull
    private final CardView mboundView37;
    @NonNull
    private final android.widget.ImageView mboundView38;
    @NonNull
    private final android.widget.TextView mboundView39;
    @NonNull
    private final com.velberia.ciba.ui.library.theme.widget.layout.GradientView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView40;
    @NonNull
    private final CardView mboundView41;
    @NonNull
    private final android.widget.ImageView mboundView42;
    @NonNull
    private final android.widget.TextView mboundView43;
    @NonNull
    private final android.widget.TextView mboundView44;
    @NonNull
    private final CardView mboundView45;
    @NonNull
    private final com.velberia.ciba.ui.library.theme.widget.layout.GradientView mboundView46;
    @NonNull
    private final android.widget.TextView mboundView47;
    @NonNull
    private final com.velberia.ciba.ui.library.theme.widget.layout.GradientView mboundView48;
    @NonNull
    private final com.velberia.comui.RoundCornerView mboundView49;
    @NonNull
    private final com.velberia.ciba.ui.library.theme.widget.layout.GradientView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView50;
    @NonNull
    private final com.velberia.comui.RoundCornerView mboundView51;
    @NonNull
    private final android.widget.TextView mboundView52;
    @NonNull
    private final com.velberia.comui.RoundCornerView mboundView53;
    @NonNull
    private final android.widget.TextView mboundView54;
    @NonNull
    private final com.velberia.comui.RoundCornerView mboundView55;
    @NonNull
    private final android.widget.TextView mboundView56;
    @NonNull
    private final com.velberia.comui.RoundCornerView mboundView57;
    @NonNull
    private final android.widget.TextView mboundView58;
    @NonNull
    private final com.velberia.ciba.ui.library.theme.widget.layout.GradientView mboundView59;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView60;
    @NonNull
    private final com.velberia.ciba.ui.library.theme.widget.layout.GradientView mboundView7;
    @NonNull
    private final android.widget.ImageView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows it to 0x2. Bit 0x1 marks a new bean and bit 0x2 a full invalidate;
     * executeBindings acts when either is present.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 64-element array, slots 0 to 63, finding tagged views by
     * their binding tags and the three id views through sViewsWithIds.
     */
    public ActivityMainIdentitySwitchDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 64, sIncludes, sViewsWithIds));
    }

    /**
     * Casts each slot to its expected view class, so a layout whose slot holds a different class
     * fails here with ClassCastException. Clearing each bound view's tag removes the binding
     * marker mapBindings used to locate it.
     */
    private ActivityMainIdentitySwitchDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.velberia.ciba.ui.library.theme.widget.StylableButton) bindings[3]
                , (android.widget.FrameLayout) bindings[63]
                , (android.widget.ImageView) bindings[62]
                , (android.widget.RelativeLayout) bindings[61]
                , (com.velberia.ciba.ui.library.theme.widget.layout.GradientView) bindings[2]
                , (com.velberia.ciba.ui.library.theme.widget.layout.GradientView) bindings[1]
        );
        this.commonTitleBarLeftButtonNew.setTag(null);
        this.mboundView0 = (com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.ImageView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (com.velberia.ciba.ui.library.theme.widget.layout.GradientView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (com.velberia.ciba.ui.library.theme.widget.layout.GradientView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.ImageView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (android.widget.TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.widget.ImageView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (android.widget.TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (android.widget.ImageView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (android.widget.TextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (CardView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (com.velberia.ciba.ui.library.theme.widget.layout.GradientView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (android.widget.TextView) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView28 = (com.velberia.ciba.ui.library.theme.widget.layout.GradientView) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (CardView) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView30 = (android.widget.ImageView) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView31 = (android.widget.TextView) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView32 = (android.widget.TextView) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView33 = (CardView) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView34 = (android.widget.ImageView) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView35 = (android.widget.TextView) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView36 = (android.widget.TextView) bindings[36];
        this.mboundView36.setTag(null);
        this.mboundView37 = (CardView) bindings[37];
        this.mboundView37.setTag(null);
        this.mboundView38 = (android.widget.ImageView) bindings[38];
        this.mboundView38.setTag(null);
        this.mboundView39 = (android.widget.TextView) bindings[39];
        this.mboundView39.setTag(null);
        this.mboundView4 = (com.velberia.ciba.ui.library.theme.widget.layout.GradientView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView40 = (android.widget.TextView) bindings[40];
        this.mboundView40.setTag(null);
        this.mboundView41 = (androidx.cardview.widget.CardView) bindings[41];
        this.mboundView41.setTag(null);
        this.mboundView42 = (android.widget.ImageView) bindings[42];
        this.mboundView42.setTag(null);
        this.mboundView43 = (android.widget.TextView) bindings[43];
        this.mboundView43.setTag(null);
        this.mboundView44 = (android.widget.TextView) bindings[44];
        this.mboundView44.setTag(null);
        this.mboundView45 = (CardView) bindings[45];
        this.mboundView45.setTag(null);
        this.mboundView46 = (com.velberia.ciba.ui.library.theme.widget.layout.GradientView) bindings[46];
        this.mboundView46.setTag(null);
        this.mboundView47 = (android.widget.TextView) bindings[47];
        this.mboundView47.setTag(null);
        this.mboundView48 = (com.velberia.ciba.ui.library.theme.widget.layout.GradientView) bindings[48];
        this.mboundView48.setTag(null);
        this.mboundView49 = (com.velberia.comui.RoundCornerView) bindings[49];
        this.mboundView49.setTag(null);
        this.mboundView5 = (com.velberia.ciba.ui.library.theme.widget.layout.GradientView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView50 = (android.widget.TextView) bindings[50];
        this.mboundView50.setTag(null);
        this.mboundView51 = (com.velberia.comui.RoundCornerView) bindings[51];
        this.mboundView51.setTag(null);
        this.mboundView52 = (android.widget.TextView) bindings[52];
        this.mboundView52.setTag(null);
        this.mboundView53 = (com.velberia.comui.RoundCornerView) bindings[53];
        this.mboundView53.setTag(null);
        this.mboundView54 = (android.widget.TextView) bindings[54];
        this.mboundView54.setTag(null);
        this.mboundView55 = (com.velberia.comui.RoundCornerView) bindings[55];
        this.mboundView55.setTag(null);
        this.mboundView56 = (android.widget.TextView) bindings[56];
        this.mboundView56.setTag(null);
        this.mboundView57 = (com.velberia.comui.RoundCornerView) bindings[57];
        this.mboundView57.setTag(null);
        this.mboundView58 = (android.widget.TextView) bindings[58];
        this.mboundView58.setTag(null);
        this.mboundView59 = (com.velberia.ciba.ui.library.theme.widget.layout.GradientView) bindings[59];
        this.mboundView59.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView60 = (android.widget.TextView) bindings[60];
        this.mboundView60.setTag(null);
        this.mboundView7 = (com.velberia.ciba.ui.library.theme.widget.layout.GradientView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.titleBg.setTag(null);
        this.viewStatusBarHolder.setTag(null);
        // Links root to this binding, which lets DataBindingUtil.getBinding find it, before the
        // first rebind is requested.
        setRootTag(root);
        // Runs before any bean is set, so the first pass reads a null bean. That pass leaves the
        // parsed colors at 0.
        invalidateAll();
    }

    /**
     * Replaces the flags rather than OR-ing into them; 0x2 alone is enough because executeBindings
     * treats 0x1 and 0x2 alike through its 0x3 mask. requestRebind asks the base class to run a
     * binding pass instead of running one here.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any bit remains, including the all-ones start value; executeBindings zeroes the
     * flags as its first step.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 4, the same id setBean reports through notifyPropertyChanged. The
     * value is cast, so an object of another class throws ClassCastException, while null clears
     * the bean. Any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setBean((com.velberia.mainpagev10.bean.MainIdentitySwitchBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The reference is stored before the flag is set under the lock, so a pass that later sees bit
     * 0x1 also sees this bean. Passing the same bean again still forces a full rebind, which is
     * the way to show edits made to its fields.
     */
    @Override
    public void setBean(@Nullable com.velberia.mainpagev10.bean.MainIdentitySwitchBean Bean) {
        this.mBean = Bean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding that the bean variable changed, then schedules the
        // pass that applies it.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Returns false for every field id because this binding registers no observable objects, so
     * nothing inside the bean can trigger a rebind on its own.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setBean that arrives during this pass sets a
        // fresh bit and gets its own later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass uses a single bean even if setBean replaces it meanwhile.
        MainIdentitySwitchBean bean = mBean;
        java.lang.String title = null;
        java.lang.String indicatorColor = null;
        java.lang.String detailBgColor3 = null;
        java.lang.String detailTitle1 = null;
        java.lang.String detailTitle2 = null;
        java.lang.String detailTitle3 = null;
        java.lang.String detailText11 = null;
        java.lang.String detailText12 = null;
        java.lang.String detailText13 = null;
        java.lang.String detailText14 = null;
        java.lang.String detailText21 = null;
        java.lang.String detailText22 = null;
        java.lang.String detailText23 = null;
        java.lang.String detailText311 = null;
        java.lang.String detailText312 = null;
        java.lang.String detailText321 = null;
        java.lang.String detailText322 = null;
        java.lang.String detailText331 = null;
        java.lang.String detailText332 = null;
        java.lang.String detailText341 = null;
        java.lang.String detailText342 = null;
        java.lang.String detailText351 = null;
        // With a null bean these defaults remain: id 0, resource and color ints 0. The id chain
        // below treats id 0 like any id outside 1 to 4.
        int id = 0;
        int detailRes11 = 0;
        int detailRes12 = 0;
        int detailRes13 = 0;
        int detailRes14 = 0;
        int detailRes21 = 0;
        int detailRes22 = 0;
        int detailRes23 = 0;
        int detailRes31 = 0;
        int detailRes32 = 0;
        int detailRes33 = 0;
        int detailRes34 = 0;
        int detailBgStartColor = 0;
        int detailBgEndColor = 0;
        int detailLineStartColor = 0;
        int detailLineEndColor = 0;
        int indicatorColorValue = 0;
        int detailBgColor3Value = 0;
        int detailText342Visibility = 0;
        boolean idIsOne = false;

        // Both setBean and invalidateAll leave a bit inside this mask, so every real rebind enters
        // here. The same 0x3 test guards each later step, so a pass without those bits writes
        // nothing.
        if ((dirtyFlags & 0x3L) != 0) {
            if (bean != null) {
                detailText12 = bean.detailText12;
                detailTitle3 = bean.detailTitle3;
                detailText14 = bean.detailText14;
                detailText341 = bean.detailText341;
                detailText322 = bean.detailText322;
                detailRes22 = bean.detailRes22;
                detailBgEndColor = bean.detailBgEndColor;
                detailTitle1 = bean.detailTitle1;
                detailLineEndColor = bean.detailLineEndColor;
                detailText332 = bean.detailText332;
                detailText351 = bean.detailText351;
                detailText311 = bean.detailText311;
                detailRes34 = bean.detailRes34;
                detailRes11 = bean.detailRes11;
                detailText22 = bean.detailText22;
                detailRes32 = bean.detailRes32;
                detailRes13 = bean.detailRes13;
                indicatorColor = bean.indicatorColor;
                detailTitle2 = bean.detailTitle2;
                detailText342 = bean.detailText342;
                detailText13 = bean.detailText13;
                detailText321 = bean.detailText321;
                detailRes21 = bean.detailRes21;
                detailRes23 = bean.detailRes23;
                detailText11 = bean.detailText11;
                detailBgStartColor = bean.detailBgStartColor;
                title = bean.title;
                detailText23 = bean.detailText23;
                detailText331 = bean.detailText331;
                detailText312 = bean.detailText312;
                detailRes33 = bean.detailRes33;
                detailRes31 = bean.detailRes31;
                detailRes12 = bean.detailRes12;
                detailText21 = bean.detailText21;
                detailLineStartColor = bean.detailLineStartColor;
                detailRes14 = bean.detailRes14;
                detailBgColor3 = bean.detailBgColor3;
                id = bean.id;
            }
            // Both indicatorColor and detailBgColor3 should be strings Color.parseColor accepts,
            // such as "#RRGGBB" or "#AARRGGBB". Otherwise the color is 0, and this includes the
            // null values left when the bean is null.
            indicatorColorValue = parseColorOrZero(indicatorColor);
            // Null and "" both count as empty here.
            boolean detailText342Empty = TextUtils.isEmpty(detailText342);
            detailBgColor3Value = parseColorOrZero(detailBgColor3);
            idIsOne = id == 1;
            dirtyFlags |= detailText342Empty ? 0x2000L : 0x1000L;
            if ((dirtyFlags & 0x3L) != 0) {
                if (idIsOne) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // GONE rather than INVISIBLE, so when detailText342 is null or empty the card in slot
            // 41 takes no space in the layout.
            detailText342Visibility = detailText342Empty ? View.GONE : View.VISIBLE;
        }

        // the owner card is shown when the id is 1, 2, 3 or 4
        boolean idUpToTwo = (dirtyFlags & 0x10L) != 0 && id == 2;
        if ((dirtyFlags & 0x3L) != 0) {
            if (idIsOne) {
                idUpToTwo = true;
            }
            if (idUpToTwo) {
                dirtyFlags |= 0x8L;
            } else {
                dirtyFlags |= 0x4L;
            }
        } else {
            idUpToTwo = false;
        }
        // 0x4 is set only when neither id 1 nor id 2 matched, so this matches id 3; an earlier
        // match is carried forward by the block below.
        boolean idUpToThree = (dirtyFlags & 0x4L) != 0 && id == 3;
        if ((dirtyFlags & 0x3L) != 0) {
            if (idUpToTwo) {
                idUpToThree = true;
            }
            if (idUpToThree) {
                dirtyFlags |= 0x8000L;
            } else {
                dirtyFlags |= 0x4000L;
            }
        } else {
            idUpToThree = false;
        }
        // 0x4000 is set only when no earlier step matched, so this matches id 4. Trace for id 3:
        // 0x10 set, idUpToTwo false, 0x4 set, idUpToThree true, so idUpToFour becomes true below
        // without the id == 4 test.
        boolean idUpToFour = (dirtyFlags & 0x4000L) != 0 && id == 4;
        int ownerCardVisibility = 0;
        int openButtonText = 0;
        int defaultCardVisibility = 0;
        if ((dirtyFlags & 0x3L) != 0) {
            if (idUpToThree) {
                idUpToFour = true;
            }
            if (idUpToFour) {
                dirtyFlags |= 0x80L | 0x200L | 0x800L;
            } else {
                dirtyFlags |= 0x40L | 0x100L | 0x400L;
            }
            // For ids 1 to 4 the card in slot 25 is shown, the card in slot 45 is hidden and the
            // button gets start_my_owner_start; any other id, including 0 from a null bean,
            // reverses all three.
            ownerCardVisibility = idUpToFour ? View.VISIBLE : View.GONE;
            openButtonText = idUpToFour ? R.string.start_my_owner_start : R.string.start_my_owner_start_use_default;
            defaultCardVisibility = idUpToFour ? View.GONE : View.VISIBLE;
        }

        // Every view is written from the locals, so a null bean sends null strings and zero ints
        // into each setter.
        if ((dirtyFlags & 0x3L) != 0) {
            this.commonTitleBarLeftButtonNew.setText(title);
            ImageViewAttrAdapter.setSrc(this.mboundView10, detailRes12);
            TextViewBindingAdapter.setText(this.mboundView11, detailText12);
            ImageViewAttrAdapter.setSrc(this.mboundView12, detailRes13);
            TextViewBindingAdapter.setText(this.mboundView13, detailText13);
            ImageViewAttrAdapter.setSrc(this.mboundView14, detailRes14);
            TextViewBindingAdapter.setText(this.mboundView15, detailText14);
            // Slots 16, 26, 46 and 5 take the line start and end colors in that order, while slots
            // 18, 28, 48 and 7 receive the same two values swapped.
            this.mboundView16.setEndColorRes(detailLineEndColor);
            this.mboundView16.setStartColorRes(detailLineStartColor);
            TextViewBindingAdapter.setText(this.mboundView17, detailTitle2);
            this.mboundView18.setEndColorRes(detailLineStartColor);
            this.mboundView18.setStartColorRes(detailLineEndColor);
            ImageViewAttrAdapter.setSrc(this.mboundView19, detailRes21);
            TextViewBindingAdapter.setText(this.mboundView20, detailText21);
            ImageViewAttrAdapter.setSrc(this.mboundView21, detailRes22);
            TextViewBindingAdapter.setText(this.mboundView22, detailText22);
            ImageViewAttrAdapter.setSrc(this.mboundView23, detailRes23);
            TextViewBindingAdapter.setText(this.mboundView24, detailText23);
            // Shares ownerCardVisibility with nothing else; slot 45 below gets the opposite value
            // from defaultCardVisibility.
            this.mboundView25.setVisibility(ownerCardVisibility);
            this.mboundView26.setEndColorRes(detailLineEndColor);
            this.mboundView26.setStartColorRes(detailLineStartColor);
            TextViewBindingAdapter.setText(this.mboundView27, detailTitle3);
            this.mboundView28.setEndColorRes(detailLineStartColor);
            this.mboundView28.setStartColorRes(detailLineEndColor);
            // The same parsed detailBgColor3Value fills cards 29, 33, 37 and 41 and, through
            // setNeedColor, the RoundCornerView slots 49 to 57. A value of 0 is fully transparent
            // ARGB, so an unparsable or missing detailBgColor3 leaves these backgrounds
            // transparent.
            this.mboundView29.setCardBackgroundColor(detailBgColor3Value);
            ImageViewAttrAdapter.setSrc(this.mboundView30, detailRes31);
            TextViewBindingAdapter.setText(this.mboundView31, detailText311);
            // indicatorColorValue colors texts 31, 35, 39, 43 and the even slots 50 to 58. Since 0
            // is transparent ARGB, a missing or unparsable indicatorColor makes those texts
            // transparent rather than falling back to another color.
            this.mboundView31.setTextColor(indicatorColorValue);
            TextViewBindingAdapter.setText(this.mboundView32, detailText312);
            this.mboundView33.setCardBackgroundColor(detailBgColor3Value);
            ImageViewAttrAdapter.setSrc(this.mboundView34, detailRes32);
            TextViewBindingAdapter.setText(this.mboundView35, detailText321);
            this.mboundView35.setTextColor(indicatorColorValue);
            TextViewBindingAdapter.setText(this.mboundView36, detailText322);
            this.mboundView37.setCardBackgroundColor(detailBgColor3Value);
            ImageViewAttrAdapter.setSrc(this.mboundView38, detailRes33);
            TextViewBindingAdapter.setText(this.mboundView39, detailText331);
            this.mboundView39.setTextColor(indicatorColorValue);
            // Slots 4 and 59, titleBg and viewStatusBarHolder all share the background start and
            // end colors in the same order.
            this.mboundView4.setEndColorRes(detailBgEndColor);
            this.mboundView4.setStartColorRes(detailBgStartColor);
            TextViewBindingAdapter.setText(this.mboundView40, detailText332);
            this.mboundView41.setCardBackgroundColor(detailBgColor3Value);
            this.mboundView41.setVisibility(detailText342Visibility);
            ImageViewAttrAdapter.setSrc(this.mboundView42, detailRes34);
            TextViewBindingAdapter.setText(this.mboundView43, detailText341);
            this.mboundView43.setTextColor(indicatorColorValue);
            TextViewBindingAdapter.setText(this.mboundView44, detailText342);
            this.mboundView45.setVisibility(defaultCardVisibility);
            this.mboundView46.setEndColorRes(detailLineEndColor);
            this.mboundView46.setStartColorRes(detailLineStartColor);
            // detailTitle3 feeds both slot 27 and slot 47, so the two always show the same text.
            TextViewBindingAdapter.setText(this.mboundView47, detailTitle3);
            this.mboundView48.setEndColorRes(detailLineStartColor);
            this.mboundView48.setStartColorRes(detailLineEndColor);
            this.mboundView49.setNeedColor(detailBgColor3Value);
            this.mboundView5.setEndColorRes(detailLineEndColor);
            this.mboundView5.setStartColorRes(detailLineStartColor);
            // detailText311, 321, 331 and 341 appear twice, here and in slots 31, 35, 39 and 43
            // above, so each pair always matches.
            TextViewBindingAdapter.setText(this.mboundView50, detailText311);
            this.mboundView50.setTextColor(indicatorColorValue);
            this.mboundView51.setNeedColor(detailBgColor3Value);
            TextViewBindingAdapter.setText(this.mboundView52, detailText321);
            this.mboundView52.setTextColor(indicatorColorValue);
            this.mboundView53.setNeedColor(detailBgColor3Value);
            TextViewBindingAdapter.setText(this.mboundView54, detailText331);
            this.mboundView54.setTextColor(indicatorColorValue);
            this.mboundView55.setNeedColor(detailBgColor3Value);
            TextViewBindingAdapter.setText(this.mboundView56, detailText341);
            this.mboundView56.setTextColor(indicatorColorValue);
            this.mboundView57.setNeedColor(detailBgColor3Value);
            TextViewBindingAdapter.setText(this.mboundView58, detailText351);
            this.mboundView58.setTextColor(indicatorColorValue);
            this.mboundView59.setEndColorRes(detailBgEndColor);
            this.mboundView59.setStartColorRes(detailBgStartColor);
            TextViewBindingAdapter.setText(this.mboundView6, detailTitle1);
            // setText(int) looks up openButtonText as a string resource; this line runs only after
            // the block above has set it to one of the two R.string ids, never the initial 0.
            this.mboundView60.setText(openButtonText);
            this.mboundView7.setEndColorRes(detailLineStartColor);
            this.mboundView7.setStartColorRes(detailLineEndColor);
            ImageViewAttrAdapter.setSrc(this.mboundView8, detailRes11);
            TextViewBindingAdapter.setText(this.mboundView9, detailText11);
            this.titleBg.setEndColorRes(detailBgEndColor);
            this.titleBg.setStartColorRes(detailBgStartColor);
            this.viewStatusBarHolder.setEndColorRes(detailBgEndColor);
            this.viewStatusBarHolder.setStartColorRes(detailBgStartColor);
            // setImageTintList exists only from API 21, so older devices leave icons 8, 10, 12 and
            // 14 untinted. The other icon slots are not tinted anywhere in this pass.
            if (getBuildSdkInt() >= 21) {
                this.mboundView10.setImageTintList(Converters.convertColorToColorStateList(indicatorColorValue));
                this.mboundView12.setImageTintList(Converters.convertColorToColorStateList(indicatorColorValue));
                this.mboundView14.setImageTintList(Converters.convertColorToColorStateList(indicatorColorValue));
                this.mboundView8.setImageTintList(Converters.convertColorToColorStateList(indicatorColorValue));
            }
        }
    }

    /**
     * Turns a color string into an ARGB int, mapping null, "" and anything Color.parseColor
     * rejects to 0. For example, "#FF0000" gives 0xFFFF0000, while "#F00" has the wrong length, is
     * rejected and gives 0.
     */
    private static int parseColorOrZero(@Nullable String colorString) {
        if (TextUtils.isEmpty(colorString)) {
            return 0;
        }
        try {
            return Color.parseColor(colorString);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
