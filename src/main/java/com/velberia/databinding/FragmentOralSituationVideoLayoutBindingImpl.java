/*
 * Turns six variables into view state for the oral situation layout. Each setter records one bit
 * in mDirtyFlags under the object's lock and then requests a rebind. executeBindings later copies
 * and clears those bits, derives the star images, button text and energy visibility, and writes
 * only the views whose inputs changed. Bit 64 stands for a full refresh and is part of every mask,
 * so the invalidateAll call in the constructor makes the first pass write every view. Higher bits
 * are set only on the pass's local copy; they record which branch a derived value took and gate
 * later steps.
 */
package com.velberia.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velberia.R;
import com.velberia.ciba.ui.library.nodrawable.Drawables;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.mainpagev10.bean.ImageViewAttrAdapter;
import com.velberia.oraltraining.bean.EnergyData;
import com.velberia.oraltraining.bean.oral.OralTopicDetailBean;
import com.velberia.oraltraining.util.OralBindingUtils;

public class FragmentOralSituationVideoLayoutBindingImpl extends FragmentOralSituationVideoLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * cardView and iv_oral_content_image land in slots 12 and 13. They get no expressions here and
     * are only exposed as fields.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final FrameLayout mboundView0;
    private final ImageView mboundView1;
    private final ImageView mboundView10;
    private final ImageView mboundView11;
    private final AppCompatTextView mboundView2;
    private final AppCompatTextView mboundView3;
    private final TextView mboundView5;
    private final LinearLayout mboundView6;
    private final ImageView mboundView7;
    private final TextView mboundView8;
    private final ImageView mboundView9;
    /**
     * Bits: 1 condition, 2 data, 4 hideEnergy, 8 iconResId, 16 energyData, 32 title, 64 full
     * refresh. It is read and written only inside synchronized (this).
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.cardView, 12);
        sViewsWithIds.put(R.id.iv_oral_content_image, 13);
    }

    public FragmentOralSituationVideoLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 14-slot array, one slot per indexed view of the layout; slot 4 is
        // btnOralDetail.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private FragmentOralSituationVideoLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes a local field count of 0 because no observable object is tracked, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0, (LinearLayout) bindings[4], (CardView) bindings[12], (ImageView) bindings[13]);
        this.mDirtyFlags = -1L;
        // Clears each view's layout lookup tag once the view is held in a field.
        this.btnOralDetail.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (ImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (ImageView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // Schedules the first pass with bit 64 set, so every view gets its initial state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR, because 64 alone already matches every mask used in
            // executeBindings.
            this.mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The ids are the same ones the setters pass to notifyPropertyChanged. An unknown id
        // returns false so the caller knows the variable does not belong here, and a value of the
        // wrong type throws ClassCastException.
        switch (variableId) {
            case 9:
                setCondition((Boolean) variable);
                return true;
            case 14:
                setData((OralTopicDetailBean) variable);
                return true;
            case 18:
                setEnergyData((EnergyData) variable);
                return true;
            case 32:
                setHideEnergy((Boolean) variable);
                return true;
            case 34:
                // Needs a non-null Integer, because it is unboxed to int.
                setIconResId(((Integer) variable).intValue());
                return true;
            case 116:
                setTitle((String) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setCondition(Boolean Condition) {
        // Each setter writes its field before setting its bit under the lock, so a pass that sees
        // the bit also reads the new value.
        this.mCondition = Condition;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(9);
        // Bits from several setters called before the pass runs accumulate and are handled in one
        // executeBindings call.
        super.requestRebind();
    }

    @Override
    public void setData(OralTopicDetailBean Data) {
        this.mData = Data;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setHideEnergy(Boolean HideEnergy) {
        this.mHideEnergy = HideEnergy;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setIconResId(int IconResId) {
        this.mIconResId = IconResId;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setEnergyData(EnergyData EnergyData) {
        this.mEnergyData = EnergyData;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setTitle(String Title) {
        this.mTitle = Title;
        synchronized (this) {
            this.mDirtyFlags |= 32L;
        }
        notifyPropertyChanged(116);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the bits under the lock; a setter that runs during the pass sets
            // fresh bits for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Boolean condition = this.mCondition;
        OralTopicDetailBean data = this.mData;
        Boolean hideEnergy = this.mHideEnergy;
        int iconResId = this.mIconResId;
        EnergyData energyData = this.mEnergyData;
        String title = this.mTitle;
        boolean conditionValue;
        // 87 is 64|16|4|2|1, every input that needs condition. safeUnbox turns a null condition
        // into false.
        if ((87 & dirtyFlags) != 0) {
            conditionValue = ViewDataBinding.safeUnbox(condition);
            // The 85 group (energy layout) records condition true as 1048576, otherwise 524288.
            // The 67 group (button text) uses 268435456 or 134217728. For example,
            // setCondition(true) alone dirties bit 1, which matches both groups, so both true bits
            // are set.
            if ((85 & dirtyFlags) != 0) {
                if (conditionValue) {
                    dirtyFlags |= 1048576;
                } else {
                    dirtyFlags |= 524288;
                }
            }
            if ((67 & dirtyFlags) != 0) {
                if (conditionValue) {
                    dirtyFlags |= 268435456;
                } else {
                    dirtyFlags |= 134217728;
                }
            }
        } else {
            conditionValue = false;
        }
        int dataHavingStar;
        boolean hasFirstStar;
        boolean isPassageType3;
        Drawable thirdStarDrawable;
        int sideStarVisibility;
        Drawable firstStarDrawable;
        String topicJoinText;
        // Star block, run on a data change or a full refresh.
        if ((66 & dirtyFlags) != 0) {
            topicJoinText = OralBindingUtils.getTopicJoinText(data);
            int dataPassageType;
            // Null data gives havingStar 0 and passageType 0, so all three stars are gray and the
            // side stars stay visible.
            if (data != null) {
                dataHavingStar = data.havingStar;
                dataPassageType = data.passageType;
            } else {
                dataPassageType = 0;
                dataHavingStar = 0;
            }
            // Star thresholds: with havingStar 2, the first and second stars are lit and the third
            // is gray (2 > 2 is false).
            hasFirstStar = dataHavingStar > 0;
            boolean hasThirdStar = dataHavingStar > 2;
            isPassageType3 = dataPassageType == 3;
            if ((256 & dirtyFlags) != 0) {
                if (hasFirstStar) {
                    dirtyFlags |= 16384;
                } else {
                    dirtyFlags |= 8192;
                }
            }
            if ((66 & dirtyFlags) != 0) {
                if (hasFirstStar) {
                    dirtyFlags |= 4294967296L;
                } else {
                    dirtyFlags |= 2147483648L;
                }
            }
            if ((66 & dirtyFlags) != 0) {
                if (hasThirdStar) {
                    dirtyFlags |= 1024;
                } else {
                    dirtyFlags |= 512;
                }
            }
            // Passage type 3 sets bit 256, which makes the middle star follow the first star. Any
            // other type sets bit 128, which makes it follow the second star.
            if ((66 & dirtyFlags) != 0) {
                if (isPassageType3) {
                    dirtyFlags |= 256;
                    dirtyFlags |= 16777216;
                } else {
                    dirtyFlags |= 128;
                    dirtyFlags |= 8388608;
                }
            }
            if (hasFirstStar) {
                firstStarDrawable = AppCompatResources.getDrawable(this.mboundView9.getContext(), R.drawable.icon_oral_star_center);
            } else {
                firstStarDrawable = AppCompatResources.getDrawable(this.mboundView9.getContext(), R.drawable.icon_oral_star_center_gray);
            }
            Context context = this.mboundView11.getContext();
            if (hasThirdStar) {
                thirdStarDrawable = AppCompatResources.getDrawable(context, R.drawable.icon_oral_star_center);
            } else {
                thirdStarDrawable = AppCompatResources.getDrawable(context, R.drawable.icon_oral_star_center_gray);
            }
            // Passage type 3 hides the side stars
            sideStarVisibility = isPassageType3 ? 8 : 0;
        } else {
            thirdStarDrawable = null;
            firstStarDrawable = null;
            topicJoinText = null;
            sideStarVisibility = 0;
            isPassageType3 = false;
            dataHavingStar = 0;
            hasFirstStar = false;
        }
        boolean noob;
        // energyData changed or full refresh; a null energyData counts as noob false.
        if ((80 & dirtyFlags) != 0) {
            if (energyData != null) {
                noob = energyData.noob;
            } else {
                noob = false;
            }
            if (noob) {
                dirtyFlags |= 67108864;
            } else {
                dirtyFlags |= 33554432;
            }
        } else {
            noob = false;
        }
        String topicButtonText;
        // The topic button text is fetched only when condition is true in the button group.
        if ((dirtyFlags & 268435456) != 0) {
            topicButtonText = OralBindingUtils.getTopicButtonText(data);
        } else {
            topicButtonText = null;
        }
        Drawable middleStarDrawable;
        // For passage type 3 only the middle star stays visible, and it is lit when havingStar is
        // 1 or more.
        if ((256 & dirtyFlags) != 0) {
            if (hasFirstStar) {
                middleStarDrawable = AppCompatResources.getDrawable(this.mboundView10.getContext(), R.drawable.icon_oral_star_center);
            } else {
                middleStarDrawable = AppCompatResources.getDrawable(this.mboundView10.getContext(), R.drawable.icon_oral_star_center_gray);
            }
        } else {
            middleStarDrawable = null;
        }
        boolean vip;
        boolean infiniteEnergy;
        // 68157440 is 67108864|1048576: noob is true, or condition is true in the energy group.
        if ((68157440 & dirtyFlags) != 0) {
            // Infinite energy needs noob and a positive noobTime; a null energyData counts as
            // noobTime 0.
            infiniteEnergy = (dirtyFlags & 67108864) != 0 && (energyData != null ? energyData.noobTime : 0L) > 0;
            // vip is read only when condition is true, because a false condition hides the energy
            // layout regardless.
            if ((1048576 & dirtyFlags) != 0) {
                if (energyData != null) {
                    vip = energyData.vip;
                } else {
                    vip = false;
                }
                if (vip) {
                    dirtyFlags |= 262144;
                } else {
                    dirtyFlags |= 131072;
                }
            } else {
                vip = false;
            }
        } else {
            vip = false;
            infiniteEnergy = false;
        }
        Drawable secondStarDrawable;
        // Outside passage type 3, the middle star is lit when havingStar is greater than 1.
        if ((128 & dirtyFlags) != 0) {
            boolean hasSecondStar = dataHavingStar > 1;
            if (hasSecondStar) {
                dirtyFlags |= 65536;
            } else {
                dirtyFlags |= 32768;
            }
            secondStarDrawable = AppCompatResources.getDrawable(this.mboundView10.getContext(), hasSecondStar ? R.drawable.icon_oral_star_center : R.drawable.icon_oral_star_center_gray);
        } else {
            secondStarDrawable = null;
        }
        // Chooses the middle image: the second-star image unless passage type is 3, in which case
        // the first-star image computed above is kept.
        if ((dirtyFlags & 66) != 0) {
            if (!isPassageType3) {
                middleStarDrawable = secondStarDrawable;
            }
        } else {
            middleStarDrawable = null;
        }
        int energyCountVisibility;
        Drawable energyIcon;
        if ((80 & dirtyFlags) != 0) {
            // Infinite energy requires noob. For example, noob true with noobTime 5 gives the
            // infinite icon and a hidden count, while noob true with noobTime 0 gives the small
            // icon and a visible count.
            if (!noob) {
                infiniteEnergy = false;
            }
            if (infiniteEnergy) {
                dirtyFlags |= 4096;
                dirtyFlags |= 4194304;
            } else {
                dirtyFlags |= 2048;
                dirtyFlags |= 2097152;
            }
            // 8 and 0 are View.GONE and View.VISIBLE.
            energyCountVisibility = infiniteEnergy ? 8 : 0;
            energyIcon = AppCompatResources.getDrawable(this.mboundView7.getContext(), infiniteEnergy ? R.drawable.icon_energy_infinite : R.drawable.icon_oral_energy_small);
        } else {
            energyIcon = null;
            energyCountVisibility = 0;
        }
        String buttonText;
        // Button text: condition true uses the topic button text, and false uses the fixed literal
        // below.
        if ((67 & dirtyFlags) == 0) {
            buttonText = null;
        } else if (conditionValue) {
            buttonText = topicButtonText;
        } else {
            buttonText = "请先学习前面的单元";
        }
        boolean hideEnergyValue;
        // hideEnergy is read only when vip is false (bit 131072), because vip alone already hides
        // the energy.
        if ((131072 & dirtyFlags) != 0) {
            hideEnergyValue = ViewDataBinding.safeUnbox(hideEnergy);
        } else {
            hideEnergyValue = false;
        }
        int energyVisibility;
        // For example, condition true, vip false and hideEnergy null unbox to false, so energy
        // stays visible; vip true forces it to GONE.
        if ((1048576 & dirtyFlags) != 0) {
            if (vip) {
                hideEnergyValue = true;
            }
            if (hideEnergyValue) {
                dirtyFlags |= 1073741824;
            } else {
                dirtyFlags |= 536870912;
            }
            energyVisibility = hideEnergyValue ? 8 : 0;
        } else {
            energyVisibility = 0;
        }
        long energyLayoutFlags = 85 & dirtyFlags;
        int energyLayoutVisibility;
        // The energy layout is GONE whenever condition is false; otherwise it takes
        // energyVisibility.
        if (energyLayoutFlags == 0) {
            energyLayoutVisibility = 0;
        } else if (conditionValue) {
            energyLayoutVisibility = energyVisibility;
        } else {
            energyLayoutVisibility = 8;
        }
        // The btnOralDetail background comes from theme color color_11 and fixed arguments. No
        // variable feeds it, so it is set only on a full refresh.
        if ((64 & dirtyFlags) != 0) {
            Integer backgroundColor = ThemeUtil.getThemeColor(getRoot().getContext(), R.color.color_11);
            Integer nullInteger = null;
            Float nullFloat = null;
            Drawable nullDrawable = null;
            Drawables.setViewBackground(this.btnOralDetail, 0, backgroundColor, 0, 0.0f, 0.0f, 0.0f, 4.0f, 0.0f, 0.0f, 0.0f, 0.0f, nullInteger, nullInteger, nullInteger, 0, 0, nullFloat, nullFloat, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, nullInteger, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, nullInteger, nullInteger, nullInteger, 0, 0, nullFloat, nullFloat, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, nullInteger, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, nullInteger, nullInteger, nullInteger, 0, 0, nullFloat, nullFloat, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, nullInteger, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, nullInteger, nullInteger, nullInteger, 0, 0, nullFloat, nullFloat, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, nullInteger, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, nullInteger, nullInteger, nullInteger, 0, 0, nullFloat, nullFloat, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, nullInteger, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, nullInteger, nullInteger, nullInteger, 0, 0, nullFloat, nullFloat, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, nullInteger, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, nullInteger, nullInteger, nullInteger, 0, 0, nullFloat, nullFloat, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, nullDrawable, nullDrawable, nullDrawable, nullDrawable, nullDrawable, nullDrawable, nullDrawable);
        }
        // 72 is iconResId or a full refresh.
        if ((72 & dirtyFlags) != 0) {
            ImageViewAttrAdapter.setSrc(this.mboundView1, iconResId);
        }
        // Writes the three stars, their visibility and the topic join text together, since all of
        // them derive from data.
        if ((66 & dirtyFlags) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView10, middleStarDrawable);
            this.mboundView11.setVisibility(sideStarVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView11, thirdStarDrawable);
            TextViewBindingAdapter.setText(this.mboundView3, topicJoinText);
            this.mboundView9.setVisibility(sideStarVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView9, firstStarDrawable);
        }
        // 96 is title or a full refresh.
        if ((dirtyFlags & 96) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, title);
        }
        if ((67 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, buttonText);
        }
        if (energyLayoutFlags != 0) {
            this.mboundView6.setVisibility(energyLayoutVisibility);
        }
        // Energy icon and count visibility change only with energyData or a full refresh.
        if ((80 & dirtyFlags) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView7, energyIcon);
            this.mboundView8.setVisibility(energyCountVisibility);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
