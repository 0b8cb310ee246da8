/*
 * Shows the lookup result for one word as a vertical list whose rows come from the bean list
 * stored under the currently selected pos key. The first time the fragment is visible and added,
 * it either shows a network alert or starts a load through the view model. Live-data observers
 * then fill the list or swap it for a hint view. In the head row, picking another pos tag
 * cross-fades a snapshot of the old screen and rebinds every row. The head row's horizontal
 * level/frequency strip opens a positioned popup tip when tapped. All holders read shared state
 * (longmanPosBean, currentPos) through getCurrentLongmanBean, so that state must be set before any
 * row binds.
 */
package com.velberia.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.bean.LangWenExampleBean;
import com.velberia.bean.LangWenShiyiBean;
import com.velberia.bean.dict.LongmanBean;
import com.velberia.bean.dict.LongmanHeadBean;
import com.velberia.bean.dict.LongmanInflectionBean;
import com.velberia.bean.dict.LongmanPosBean;
import com.velberia.bean.dict.LongmanTagBean;
import com.velberia.bean.dict.Oxford;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.comui.LongmanLevelView;
import com.velberia.ciba.ui.library.theme.widget.flowlayout.FlowLayout;
import com.velberia.ciba.ui.library.theme.widget.flowlayout.TagAdapter;
import com.velberia.databinding.FragmentLongmanBinding;
import com.velberia.databinding.ItemLongmanChildTagBinding;
import com.velberia.databinding.ItemLongmanFreqBinding;
import com.velberia.databinding.ItemLongmanHeadBinding;
import com.velberia.databinding.ItemLongmanPosBinding;
import com.velberia.databinding.ItemLongmanSymbolBinding;
import com.velberia.databinding.ItemLongmanTagBinding;
import com.velberia.databinding.LangShiyiExampleItemBinding;
import com.velberia.databinding.LangShiyiExampleItemGrouBinding;
import com.velberia.databinding.LangShiyiGramItemBinding;
import com.velberia.databinding.LangSubShiyiGramItemBinding;
import com.velberia.databinding.LongmanFreqTipsLayoutBinding;
import com.velberia.interfaces.OnViewCreatedListener;
import com.velberia.main_v11.viewmodel.LongmanViewModel;
import com.velberia.util.ThemeUtil;
import com.velberia.util.Utils;

import java.net.URLEncoder;

@SuppressLint("ValidFragment") public class NewTranslateResultLongmanFragment extends BaseFragment {
    /**
     * Leaves the word and the view-created listener unset; only the two-argument constructor
     * supplies them.
     */
    public NewTranslateResultLongmanFragment() {

    }

    /**
     * The word is later passed to loadData and checkAuthorization, and the listener is notified
     * from onViewCreated.
     */
    public NewTranslateResultLongmanFragment(String word, OnViewCreatedListener listener) {
        mCurrentWord = word;
        mOnViewCreatedListener = listener;
    }

    /**
     * Stays null until the first non-null live-data result arrives; setUserVisibleHint reads that
     * null to decide whether to load, and every row holder reads through it.
     */
    private LongmanPosBean longmanPosBean;
    /**
     * Key into the bean map for the selected pos; it is kept in step with currentPosPosition,
     * which is its index in the pos list.
     */
    private String currentPos;
    /**
     * Starts at 0, so the first pos entry is selected on the first load; a later reload reuses
     * whatever index was last selected.
     */
    private int currentPosPosition = 0;
    private FragmentLongmanBinding longmanBinding;
    private LongmanViewModel viewModel;
    private MyAdapter myAdapter;


    /**
     * Length in milliseconds of the cross-fade run when the selected pos changes.
     */
    private static final int ANIM_ALPHA_DURATION = 300;



    private String mCurrentWord;
    private OnViewCreatedListener mOnViewCreatedListener;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment; it posts the network-alert action and is handed to speech playback.
     */
    private Handler mHandler = new Handler();



    /**
     * Called only by the button in the status -2 hint; if it is unset, that button does nothing.
     */
    private Oxford.IOnNoResultButtonClickListener mOnNoResultButtonClickListener;
    public void setmOnNoResultButtonClickListener(Oxford.IOnNoResultButtonClickListener onNoResultButtonClickListener) {
        mOnNoResultButtonClickListener = onNoResultButtonClickListener;
    }




    /**
     * Loads only when the fragment becomes visible, is added and has no data yet, so showing the
     * tab again after a successful load does not fetch again. The loading dialog shown here is
     * dismissed by whichever observer fires first, the live-data one or the status one.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isAdded() && longmanPosBean == null) {
                // Without a connection, the alert's button action opens the system settings, and
                // no load starts until a later visibility change.
                if (!Utils.isNetConnectNoMsg(getContext())) {
                    View hintView = LayoutInflater.from(getContext()).inflate(R.layout.oxford_no_net, longmanBinding.alertLayout, false);
                    showAlertForNetwork(() -> Utils.startSettings(getContext()), getContext(), hintView);
                } else {
                    mProgressDialog = LoadingDialog.createLoadingDialog(getContext(), "");
                    mProgressDialog.show();
                    viewModel.loadData(mCurrentWord, mContext);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to the fragment, so loaded data and statuses outlive view
        // re-creation within the same fragment instance.
        viewModel = ViewModelProviders.of(this).get(LongmanViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent and without attaching; the returned root is attached by the
        // fragment machinery.
        longmanBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_longman, null, false);
        return  longmanBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mOnViewCreatedListener != null) {
            mOnViewCreatedListener.onComplete(position);
        }
        // Observers are tied to the view lifecycle. A missing authorization result hides lav.
        viewModel.getAuthorizationData().observe(getViewLifecycleOwner(), data -> {
            if (data == null) {
                longmanBinding.lav.setVisibility(View.GONE);
            } else {
                longmanBinding.lav.setData(data);
            }
        });
        // On success this shows the list, hides the alert area and resolves currentPos from the
        // stored index. It also installs a new adapter, so each new result rebuilds all rows from
        // the current pos.
        viewModel.getLiveData().observe(getViewLifecycleOwner(), bean -> {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            if (bean != null) {
                longmanPosBean = bean;
                longmanBinding.recyclerView.setVisibility(View.VISIBLE);
                longmanBinding.alertLayout.setVisibility(View.GONE);
                currentPos = longmanPosBean.getPosList().get(currentPosPosition);
                myAdapter = new MyAdapter();
                longmanBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                longmanBinding.recyclerView.setAdapter(myAdapter);
            } else {
                // A null result reuses the hint path with status -100, the same case the switch in
                // setNoResult handles by showing the network-error text with no button.
                setNoResult(getContext(), viewModel.new StatusBean(-100, ""));
            }
        });
        // Every status goes to setNoResult. A status that matches none of its cases still replaces
        // the list with the hint layout, left as inflated except for the logo, which is made
        // invisible.
        viewModel.getStatus().observe(getViewLifecycleOwner(), statusBean -> {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            setNoResult(getContext(), statusBean);
        });
    }

    /**
     * Stores the action as the button's tag so one shared click handler can run any action. The
     * alert area is cleared before the hint is added, so only one alert shows at a time.
     */
    private void showAlertForNetwork(Runnable action, Context context, View hintView) {
        String alertText = context.getString(R.string.alert_network_checksetting_text);
        String btnText = context.getString(R.string.alert_network_checksetting_btn_text);
        TextView tv = hintView.findViewById(R.id.alert_network_tv);
        tv.setText(alertText);
        Button btn = hintView.findViewById(R.id.alert_network_btn);
        btn.setText(btnText);
        btn.setTag(action);
        btn.setOnClickListener(this::onAlertForNetworkButtonClicked);
        longmanBinding.recyclerView.setVisibility(View.GONE);
        longmanBinding.alertLayout.setVisibility(View.VISIBLE);
        longmanBinding.alertLayout.removeAllViews();
        longmanBinding.alertLayout.addView(hintView);
    }



    /**
     * Builds a fresh hint view for the given status, configures it in the switch and then swaps it
     * in place of the list. The logo is first made INVISIBLE so it keeps its space when no case
     * changes it; the -4, -3 and -2 cases later make it GONE.
     */
    private void setNoResult(Context context, LongmanViewModel.StatusBean statusBean) {
        View hintView = LayoutInflater.from(context).inflate(R.layout.oxford_login_hint_layout, longmanBinding.alertLayout, false);
        Button button = hintView.findViewById(R.id.oxford_login_button);
        TextView tvMessage = hintView.findViewById(R.id.tv_inactivity_message);
        TextView loginTextView = hintView.findViewById(R.id.oxford_login_text_view);
        View oxford_login_logo = hintView.findViewById(R.id.oxford_login_logo);
        ImageView ivLogo = hintView.findViewById(R.id.iv_inactivity_logo);
        oxford_login_logo.setVisibility(View.INVISIBLE);
        View inactivity_layout = hintView.findViewById(R.id.inactivity_layout);
        // The cases differ in image, message source and button: -100 sets only an error text; -4
        // shows the status message and no button; -3 shows the status message and a button that
        // opens the app store page for this package; -2 shows a fixed message and a button that
        // forwards to mOnNoResultButtonClickListener.
        switch (statusBean.status) {
            case -100:
                loginTextView.setText(R.string.tab_oxford_net_error);
                button.setVisibility(View.GONE);
                break;
            case -4:
                loginTextView.setVisibility(View.GONE);
                ivLogo.setImageResource(R.drawable.icon_oxford_online_no_word);
                tvMessage.setText(statusBean.message);
                button.setText(R.string.tab_oxford_no_result);
                inactivity_layout.setVisibility(View.VISIBLE);
                oxford_login_logo.setVisibility(View.GONE);
                button.setVisibility(View.GONE);
                break;
            case -3:
                loginTextView.setVisibility(View.GONE);
                ivLogo.setImageResource(R.drawable.library_img_dict_update);
                tvMessage.setText(statusBean.message);
                button.setText(R.string.tab_oxford_no_result);
                // The context is checked on click because the fragment may be detached by the time
                // the button is pressed.
                button.setOnClickListener(v -> {
                    if (getContext() == null) return;
                    Intent appStoreIntent = Utils.getMarketIntent(getContext(), getContext().getPackageName());
                    getContext().startActivity(appStoreIntent);
                });
                inactivity_layout.setVisibility(View.VISIBLE);
                oxford_login_logo.setVisibility(View.GONE);
                // This later setText overrides the one a few lines up, so in this case the button
                // reads R.string.now_update.
                button.setText(R.string.now_update);
                break;
            case -2:
                loginTextView.setVisibility(View.GONE);
                ivLogo.setImageResource(R.drawable.icon_oxford_online_no_word);
                tvMessage.setText(R.string.longman_no_result_message);
                button.setText(R.string.tab_oxford_no_result);
                button.setOnClickListener(v -> {
                    if (mOnNoResultButtonClickListener != null) {
                        mOnNoResultButtonClickListener.onClick();
                    }
                });
                inactivity_layout.setVisibility(View.VISIBLE);
                oxford_login_logo.setVisibility(View.GONE);
                break;
        }
        // addView requires a child without a parent, so any existing parent is emptied before the
        // view is placed in the alert area.
        if (hintView.getParent() != null)
            ((ViewGroup) hintView.getParent()).removeAllViews();
        longmanBinding.recyclerView.setVisibility(View.GONE);
        longmanBinding.alertLayout.setVisibility(View.VISIBLE);
        longmanBinding.alertLayout.removeAllViews();
        longmanBinding.alertLayout.addView(hintView);
    }


    /**
     * Runs the Runnable stored in the button's tag by posting it to mHandler, so it executes on a
     * later pass of the looper rather than inside the click dispatch; tags of any other type are
     * ignored.
     */
    private void onAlertForNetworkButtonClicked(View v) {
        if (v.getTag() != null && v.getTag() instanceof Runnable) {
            Runnable runnable = (Runnable) v.getTag();
            mHandler.post(runnable);
        }
    }

    /**
     * Item count and view types are read live from the bean list of the current pos, which is why
     * notifyDataSetChanged after a pos switch is enough to rebuild the whole list. View types 0,
     * 2, 3, 4 and 5 map to the head, tag, ShiYi, start and end holders.
     */
    class MyAdapter  extends RecyclerView.Adapter<BaseHolder> {

        /**
         * View type 1 and any other value not listed fall through to the null return below.
         */
        @NonNull @Override public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case 0:
                    ItemLongmanHeadBinding headBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_longman_head, parent, false);
                    return new HeadHolder(headBinding);
                case 2:
                    ItemLongmanTagBinding tagBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_longman_tag, parent, false);
                    return new TagHolder(tagBinding);
                case 3:
                    return new ShiYiHolder(LayoutInflater.from(getActivity()).inflate(R.layout.lang_shiyi_gram_item,parent,false));
                case 4:
                    return new ShiyiStartHolder(LayoutInflater.from(getActivity()).inflate(R.layout.lang_shiyi_gram_first_item,parent,false));
                case 5:
                    return new ShiyiEndHolder(LayoutInflater.from(getActivity()).inflate(R.layout.lang_shiyi_gram_end_item,parent,false));
            }

            return null;
        }

        /**
         * Holders get only the position and fetch their own bean, so every holder binds against
         * whatever pos is current at bind time.
         */
        @Override public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
            holder.onBind(position);
        }

        @Override public int getItemCount() {
            return getCurrentLongmanBean().getBeanList().size();
        }

        @Override public int getItemViewType(int position) {
            return getCurrentLongmanBean().getBeanList().get(position).getType();
        }
    }

    /**
     * Binds the head row: the hyphenated word, the pos tag strip, the pronunciation and gram
     * chips, and the level/frequency strip.
     */
    class HeadHolder extends BaseHolder {
        ItemLongmanHeadBinding binding;
        public HeadHolder(@NonNull ItemLongmanHeadBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }

        @Override public void onBind(int position) {
            LongmanHeadBean bean = (LongmanHeadBean) getCurrentLongmanBean().getBeanList().get(position);
            binding.tvWord.setText(bean.getHyphenation());
            // The tag adapter is built over the full pos list, with currentPosPosition passed as
            // the preselected index so the highlighted tag matches the rows shown.
            binding.tagLayout.setAdapter(new TagAdapter<String>(longmanPosBean.getPosList()) {
                @Override public View getView(FlowLayout parent, int position, String s) {
                    ItemLongmanPosBinding posBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_longman_pos, parent, false);
                    // A trailing space is appended to each pos label.
                    posBinding.tvTag.setText(s+" ");
                    return posBinding.getRoot();
                }

                // Highlights the tapped tag, and does more only when the tapped index differs from
                // the current one. The root layout is drawn into a bitmap shown in imageCache,
                // then the animator fades the snapshot from 1 to 0 while the list goes from 0 to
                // 1. For example, halfway through the 300 ms, both are at alpha 0.5. When the
                // animation ends, the snapshot view is cleared and hidden and the bitmap is
                // recycled.
                @Override public void onSelected(int position, View view) {
                    ItemLongmanPosBinding itemLongmanPosBinding = DataBindingUtil.bind(view);
                    itemLongmanPosBinding.setIsSelected(true);
                    if (currentPosPosition != position) {
                        Bitmap bitmap = Bitmap.createBitmap(longmanBinding.rootLayout.getWidth(), longmanBinding.rootLayout.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        longmanBinding.rootLayout.draw(canvas);
                        longmanBinding.imageCache.setImageBitmap(bitmap);
                        longmanBinding.imageCache.setVisibility(View.VISIBLE);
                        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f).setDuration(ANIM_ALPHA_DURATION);
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override public void onAnimationStart(Animator animation) {

                            }

                            @Override public void onAnimationEnd(Animator animation) {
                                longmanBinding.imageCache.setImageBitmap(null);
                                longmanBinding.imageCache.setVisibility(View.GONE);
                                bitmap.recycle();
                            }

                            @Override public void onAnimationCancel(Animator animation) {

                            }

                            @Override public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        animator.addUpdateListener(animation -> {
                            float curAlpha = (float) animation.getAnimatedValue();
                            longmanBinding.imageCache.setAlpha(curAlpha);
                            longmanBinding.recyclerView.setAlpha(1 - curAlpha);
                        });
                        animator.start();
                        // Both fields change before notifyDataSetChanged, so getItemCount and
                        // getItemViewType already read the new pos's bean list when the adapter
                        // rebinds.
                        NewTranslateResultLongmanFragment.this.currentPos = NewTranslateResultLongmanFragment.this.longmanPosBean.getPosList().get(position);
                        NewTranslateResultLongmanFragment.this.currentPosPosition = position;
                        myAdapter.notifyDataSetChanged();

                    }
                }

                @Override public void unSelected(int position, View view) {
                    ItemLongmanPosBinding itemLongmanPosBinding = DataBindingUtil.bind(view);
                    itemLongmanPosBinding.setIsSelected(false);
                }
            },currentPosPosition);
            // Cleared first because holders are reused and the chips are added, not replaced. UK
            // pronunciations come first, then US ones, then grams wrapped in brackets, so a gram
            // "C" shows as "[C]".
            binding.symbolLayout.removeAllViews();
            if (bean.getPronList() != null) {
                for (int i = 0; i < bean.getPronList().size(); i++) {
                    ItemLongmanSymbolBinding symbolBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_longman_symbol, null, false);
                    symbolBinding.tvSymbol.setText(getResources().getString(R.string.longman_uk,bean.getPronList().get(i).text));
                    binding.symbolLayout.addView(symbolBinding.getRoot());
                }
            }
            if (bean.getAmevarpronList() != null) {
                for (int i = 0; i < bean.getAmevarpronList().size(); i++) {
                    ItemLongmanSymbolBinding symbolBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_longman_symbol, null, false);
                    symbolBinding.tvSymbol.setText(getResources().getString(R.string.longman_us,bean.getAmevarpronList().get(i).text));
                    binding.symbolLayout.addView(symbolBinding.getRoot());
                }
            }
            if  (bean.getGramList() != null) {
                for (int i = 0; i < bean.getGramList().size(); i++) {
                    ItemLongmanSymbolBinding symbolBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_longman_symbol, null, false);
                    String text = "[" + bean.getGramList().get(i) + "]";
                    symbolBinding.tvSymbol.setText(text);
                    binding.symbolLayout.addView(symbolBinding.getRoot());
                }
            }
            // The chip row is hidden when none of the three lists added anything, including when
            // all three are null.
            if (binding.symbolLayout.getChildCount() > 0) {
                binding.symbolLayout.setVisibility(View.VISIBLE);
            } else {
                binding.symbolLayout.setVisibility(View.GONE);
            }
            // A throwaway adapter is built only to count items: freq list size plus one when level
            // is above 0. For example, level 2 with three freq entries gives 4 items and the strip
            // shows; level 0 with a null freq list gives 0 and the strip is hidden.
            if (new FreqAdapter(bean).getItemCount() > 0) {
                binding.recyclerFreq.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                binding.recyclerFreq.setAdapter(new FreqAdapter(bean));
                binding.recyclerFreq.setVisibility(View.VISIBLE);
            } else {
                binding.recyclerFreq.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unlike BaseFreqHolder, these holders receive only an index into the current bean list and
     * must cast the element to their own bean type.
     */
    abstract class BaseHolder extends RecyclerView.ViewHolder {

        public BaseHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void onBind(int position);
    }

    /**
     * Freq-strip holders are handed the head bean directly along with the adapter position.
     */
    abstract class BaseFreqHolder extends RecyclerView.ViewHolder {
        public BaseFreqHolder(@NonNull View itemView) {
            super(itemView);
        }
        public abstract void onBind(LongmanHeadBean bean, int position);
    }

    class LevelHolder extends BaseFreqHolder {
        LongmanLevelView itemView;
        public LevelHolder(@NonNull LongmanLevelView itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        /**
         * The level view's tip text is looked up in the head tag map under the fixed key "Level".
         */
        @Override public void onBind(LongmanHeadBean bean, int position) {
            itemView.setLevel(bean.getLevel());
            itemView.setOnClickListener(v -> {
                showTips(bean.getHeadTagMap().get("Level"), itemView);
            });
        }
    }

    class FreqHolder extends BaseFreqHolder {
        ItemLongmanFreqBinding binding;
        public FreqHolder(@NonNull ItemLongmanFreqBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }


        /**
         * When a level item exists, it occupies adapter position 0, so freq entries are shifted by
         * one. For example, with level above 0, position 2 binds freqList[1]; with level 0, it
         * binds freqList[2]. The entry's type is then used as the key into the head tag map for
         * its tip.
         */
        @Override public void onBind(LongmanHeadBean bean, int position) {
            if (bean.getLevel() > 0) {
                position --;
            }
            String freq = bean.getFreqList().get(position).type;
            String valueFreq = bean.getFreqList().get(position).text;
            binding.tvFreq.setText(valueFreq);
            binding.tvFreq.setOnClickListener(v -> {
                showTips(bean.getHeadTagMap().get(freq), binding.tvFreq);
            });
        }
    }

    /**
     * Opens a non-focusable-content popup holding the tip text, horizontally centred on the anchor
     * and kept at least 14dp from both screen edges. It sits 7dp above the anchor, or 7dp below it
     * when placing it above would reach under the status bar. The arrow view is reordered and
     * rotated to point at the anchor, and its x is set relative to the popup's left edge.
     */
    private void showTips(String tips, View v) {
        LongmanFreqTipsLayoutBinding tipsLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.longman_freq_tips_layout, null, false);
        View popContentView = tipsLayoutBinding.getRoot();
        PopupWindow popWindow = new PopupWindow(popContentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background drawable is set together with outside-touchable, so a touch
        // outside the popup dismisses it.
        popWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        popWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int offset = v.getWidth();
        // For the level view, the anchor width used for centring is reduced by 10dp, which moves
        // the centre point 5dp to the left.
        if (v instanceof LongmanLevelView) {
            offset = offset - Utils.dpToPx(10, getContext());
        }
        tipsLayoutBinding.tvTips.setText(tips);
        int popWindowWidth = computeMeasureWidth(tipsLayoutBinding.getRoot());
        int popWindowHeight = computeMeasureHeight(tipsLayoutBinding.getRoot());
        // Example: anchor at x 100 with offset 60 and popup width 200 gives 100 + 30 - 100 = 30;
        // if 14dp is 42px, the first clamp raises it to 42.
        int popWindowX = location[0] + offset / 2 - popWindowWidth / 2;
        int popMinMargin = Utils.dpToPx(14, getContext());
        if (popWindowX < popMinMargin) {
            popWindowX = popMinMargin;
        }
        // If the popup would end less than the margin from the right edge, it is shifted left so
        // that exactly the margin remains.
        if (Utils.getScreenMetrics(getContext()).widthPixels - (popWindowX + popWindowWidth) < popMinMargin) {
            popWindowX = Utils.getScreenMetrics(getContext()).widthPixels - popWindowWidth - popMinMargin;
        }
        // The vertical position is computed above the anchor first; the comparison subtracts the
        // status bar height so the popup never starts beneath it.
        int popWindowY = location[1] - popWindowHeight - Utils.dpToPx(7, getContext());
        if (popWindowY - Utils.getStatusBarHeight(getContext()) < 0) {
            // The below case puts the arrow first and unrotated, above the text; the else branch
            // puts it last, rotated 180 degrees, below the text.
            popWindowY = location[1] + v.getHeight() + Utils.dpToPx(7, getContext());
            tipsLayoutBinding.rootLayout.removeAllViews();
            tipsLayoutBinding.rootLayout.addView(tipsLayoutBinding.viewArrow);
            tipsLayoutBinding.viewArrow.setRotation(0);
            tipsLayoutBinding.rootLayout.addView(tipsLayoutBinding.tvTips);
        } else {
            tipsLayoutBinding.rootLayout.removeAllViews();
            tipsLayoutBinding.viewArrow.setRotation(180);
            tipsLayoutBinding.rootLayout.addView(tipsLayoutBinding.tvTips);
            tipsLayoutBinding.rootLayout.addView(tipsLayoutBinding.viewArrow);
        }
        // The arrow is centred on the same point as the popup, converted to popup-local
        // coordinates. Example: anchor x 100, offset 60, arrow width 20, popup x 42 gives 100 + 30
        // - 10 - 42 = 78.
        float arrowX = (location[0] + (offset / 2f) - computeMeasureWidth(tipsLayoutBinding.viewArrow) / 2f - popWindowX);
        tipsLayoutBinding.viewArrow.setX(arrowX);
        popWindow.showAtLocation(v, Gravity.TOP | Gravity.LEFT, popWindowX, popWindowY);
    }

    /**
     * (1 << 30) - 1 is the largest size the 30 size bits of a MeasureSpec can hold, so AT_MOST
     * with it lets the content report its natural width. The height is EXACTLY the view's current
     * height, which is 0 for a view not yet laid out.
     */
    private int computeMeasureWidth(View view) {
        int width = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize((1 << 30) - 1), View.MeasureSpec.AT_MOST);
        int height = View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY);
        view.measure(width, height);
        return view.getMeasuredWidth();
    }

    /**
     * Same unbounded AT_MOST width, with an equally unbounded AT_MOST height, so the result is the
     * content's wrapped height.
     */
    private int computeMeasureHeight(View view) {
        int width = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize((1 << 30) - 1), View.MeasureSpec.AT_MOST);
        int height = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        view.measure(width, height);
        return view.getMeasuredHeight();
    }

    /**
     * Drives the horizontal strip in the head row: an optional level item at position 0, followed
     * by one item per freq entry.
     */
    class FreqAdapter extends RecyclerView.Adapter<BaseFreqHolder> {

        public FreqAdapter(LongmanHeadBean headBean) {
            this.headBean = headBean;
        }

        private LongmanHeadBean headBean;

        /**
         * The level item is built in code with a fixed 15dp height and wrap-content width; freq
         * items are inflated from their layout. Other view types return null.
         */
        @NonNull @Override public BaseFreqHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case 0:
                    LongmanLevelView itemView = new LongmanLevelView(getContext());
                    itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, Utils.dpToPx(15, getContext())));
                    return new LevelHolder(itemView);
                case 1:
                    ItemLongmanFreqBinding freqBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_longman_freq, parent, false);
                    return new FreqHolder(freqBinding);
            }
            return null;
        }

        @Override public void onBindViewHolder(@NonNull BaseFreqHolder holder, int position) {
            holder.onBind(headBean, position);
        }

        /**
         * A null freq list counts as zero entries, so a bean with only a level still yields one
         * item.
         */
        @Override public int getItemCount() {
            int count = 0;
            count += headBean.getFreqList() != null ? headBean.getFreqList().size() : 0;
            count += headBean.getLevel() > 0 ? 1 : 0;
            return count;
        }

        /**
         * Only position 0, and only when level is above 0, gets the level type; every other
         * position is a freq item.
         */
        @Override public int getItemViewType(int position) {
            return position == 0 && headBean.getLevel() > 0 ? 0 : 1;
        }
    }

    class TagHolder extends BaseHolder {
        ItemLongmanTagBinding binding;
        public TagHolder(@NonNull ItemLongmanTagBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }

        /**
         * Each inflection bean becomes one child line. The line is the label mapped through the
         * inflection tag bean, a full-width colon, then each inflection wrapped in a font tag
         * coloured with the theme attribute color_13 (falling back to 3BA8FF) and followed by
         * three spaces. Example shape: label text, "：", then <font color="#3BA8FF">form</font>
         * repeated.
         */
        @Override public void onBind(int position) {
            // Children are cleared first since recycled holders would otherwise keep the lines
            // from the previous bind.
            binding.rootView.removeAllViews();
            LongmanTagBean bean = (LongmanTagBean) getCurrentLongmanBean().getBeanList().get(position);
            for (int i = 0; i < bean.getBeanList().size(); i++) {
                ItemLongmanChildTagBinding childTagBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_longman_child_tag, null, false);

                StringBuilder tag = new StringBuilder();
                LongmanInflectionBean inflectionBean = bean.getBeanList().get(i);
                tag.append(getCurrentLongmanBean().getLongmanInflectionTagBean().getTag(inflectionBean.getLabel()));
                tag.append("：");

                for (int j = 0; j < inflectionBean.getInflectionList().size(); j++) {
                    tag.append("<font color=\"#"+ThemeUtil.getThemeColorValue(NewTranslateResultLongmanFragment.this.getContext(),R.attr.color_13,"3BA8FF")+"\">");
                    tag.append(inflectionBean.getInflectionList().get(j));
                    tag.append("</font>");
                    tag.append("   ");
                }
                binding.rootView.addView(childTagBinding.getRoot());
                childTagBinding.tvTag.isHighLightWord = false;
                childTagBinding.tvTag.setText(tag.toString(), TextView.BufferType.SPANNABLE);
            }

        }
    }

    /**
     * Returns the bean stored under currentPos; longmanPosBean must be non-null, which holds
     * because the adapter is only installed after a non-null result.
     */
    private LongmanBean getCurrentLongmanBean() {
        return longmanPosBean.getLongmanBeanMap().get(currentPos);
    }
    /**
     * Layout-only row: binding attaches the view's data binding, and onBind has nothing to set.
     */
    class ShiyiEndHolder extends BaseHolder{

        public ShiyiEndHolder(@NonNull View itemView) {
            super(itemView);
            DataBindingUtil.bind(itemView);
        }

        @Override public void onBind(int position) {

        }
    }
    /**
     * Layout-only row like ShiyiEndHolder; its position in the list comes from the bean's type.
     */
    class ShiyiStartHolder extends BaseHolder{

        public ShiyiStartHolder(@NonNull View itemView) {
            super(itemView);
            DataBindingUtil.bind(itemView);
        }

        @Override public void onBind(int position) {

        }
    }


    /**
     * Renders one ShiYi entry: an optional title, a group of examples, a second group of sub
     * examples, and one nested block per sub entry.
     */
    class ShiYiHolder extends  BaseHolder{
        LangShiyiGramItemBinding mBinding;

        public ShiYiHolder(View v) {
            super(v);
            mBinding= DataBindingUtil.bind(v);

        }

        @Override
        public void onBind(int position) {

            LangWenShiyiBean  mlLangWenShiyiBean=(LangWenShiyiBean) getCurrentLongmanBean().getBeanList().get(position);

            // The title is cleared and hidden when Utils.isNull reports it empty, so a recycled
            // row does not show the previous entry's title.
            if(!Utils.isNull(mlLangWenShiyiBean.getFatherTitle())){
                mBinding.titleTv.setText(mlLangWenShiyiBean.getFatherTitle());
                mBinding.titleTv.setVisibility(View.VISIBLE);
            }
            else
            {
                mBinding.titleTv.setText("");
                mBinding.titleTv.setVisibility(View.GONE);
            }
            // The container is emptied on every bind because all example and sub-entry views are
            // added fresh below.
            mBinding.langShiyiGramLl.removeAllViews();
            if(mlLangWenShiyiBean.getLangWenExampleBeans()!=null&&mlLangWenShiyiBean.getLangWenExampleBeans().size()>0)
            {
                // One group view holds all the examples of this list and is added to the container
                // only after the loop fills it.
                LangShiyiExampleItemGrouBinding mLangShiyiExampleItemGrouBinding= DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.lang_shiyi_example_item_grou,null,false);
                for(int i=0;i<mlLangWenShiyiBean.getLangWenExampleBeans().size();i++)
                {
                    LangShiyiExampleItemBinding mLangShiyiExampleItemBinding=DataBindingUtil.inflate(LayoutInflater.from(getActivity()),R.layout.lang_shiyi_example_item,null,false);
                    mLangShiyiExampleItemGrouBinding.langShiyiGramGroupLl.addView(mLangShiyiExampleItemBinding.getRoot());
                    LangWenExampleBean  mlLangWenExampleBean=mlLangWenShiyiBean.getLangWenExampleBeans().get(i);
                    // Every example row is newly inflated, so hiding propformTv only affects this
                    // row.
                    if(!Utils.isNull2(mlLangWenExampleBean.getPropform())){
                        mLangShiyiExampleItemBinding.propformTv.setText(mlLangWenExampleBean.getPropform());
                    }else
                        mLangShiyiExampleItemBinding.propformTv.setVisibility(View.GONE);
                    mLangShiyiExampleItemBinding.tvEn.setText(mlLangWenExampleBean.getExample());
                    mLangShiyiExampleItemBinding.tvCn.setText(mlLangWenExampleBean.getExampletran());
                    // Each tap URL-encodes the example text as UTF-8 and passes it, with the raw
                    // text, this row's speak view and a new KMediaPlayer, to Utils.speakTranslate.
                    // Any exception is only printed.
                    mLangShiyiExampleItemBinding.speakVoice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                Utils.speakTranslate(URLEncoder.encode(mlLangWenExampleBean.getExample(), "utf8"),getActivity(),1,mHandler,mlLangWenExampleBean.getExample(),mLangShiyiExampleItemBinding.speakVoice,new KMediaPlayer(), 6);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                }
                mBinding.langShiyiGramLl.addView(mLangShiyiExampleItemGrouBinding.getRoot());
            }
            // Sub examples are rendered the same way as the examples above, in a separate group
            // view placed after the first one.
            if(mlLangWenShiyiBean.getSubLangWenExampleBeans()!=null&&mlLangWenShiyiBean.getSubLangWenExampleBeans().size()>0)
            {
                LangShiyiExampleItemGrouBinding mLangShiyiExampleItemGrouBinding= DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.lang_shiyi_example_item_grou,null,false);
                for(int i=0;i<mlLangWenShiyiBean.getSubLangWenExampleBeans().size();i++)
                {
                    LangShiyiExampleItemBinding mLangShiyiExampleItemBinding=DataBindingUtil.inflate(LayoutInflater.from(getActivity()),R.layout.lang_shiyi_example_item,null,false);
                    mLangShiyiExampleItemGrouBinding.langShiyiGramGroupLl.addView(mLangShiyiExampleItemBinding.getRoot());
                    LangWenExampleBean  mlLangWenExampleBean=mlLangWenShiyiBean.getSubLangWenExampleBeans().get(i);
                    if(!Utils.isNull2(mlLangWenExampleBean.getPropform())){
                        mLangShiyiExampleItemBinding.propformTv.setText(mlLangWenExampleBean.getPropform());
                    }else
                        mLangShiyiExampleItemBinding.propformTv.setVisibility(View.GONE);
                    mLangShiyiExampleItemBinding.tvEn.setText(mlLangWenExampleBean.getExample());
                    mLangShiyiExampleItemBinding.tvCn.setText(mlLangWenExampleBean.getExampletran());
                    mLangShiyiExampleItemBinding.speakVoice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                Utils.speakTranslate(URLEncoder.encode(mlLangWenExampleBean.getExample(), "utf8"),getActivity(),1,mHandler,mlLangWenExampleBean.getExample(),mLangShiyiExampleItemBinding.speakVoice,new KMediaPlayer(), 6);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                }
                mBinding.langShiyiGramLl.addView(mLangShiyiExampleItemGrouBinding.getRoot());
            }
            // Each sub entry gets its own inflated block, filled by addSubView. addSubView renders
            // only the title and the two example lists, so sub entries of sub entries are not
            // shown.
            if(mlLangWenShiyiBean.getSubShiyiBean()!=null&&mlLangWenShiyiBean.getSubShiyiBean().size()>0)
            {
                for(int i=0;i<mlLangWenShiyiBean.getSubShiyiBean().size();i++)
                {
                    LangWenShiyiBean   mLangWenShiyiBean=mlLangWenShiyiBean.getSubShiyiBean().get(i);

                    LangSubShiyiGramItemBinding  mLangSubShiyiGramItemBinding= DataBindingUtil.bind(LayoutInflater.from(getActivity()).inflate(R.layout.lang_sub_shiyi_gram_item,mBinding.langShiyiGramLl,false));
                    addSubView(mLangSubShiyiGramItemBinding,mLangWenShiyiBean);
                    mBinding.langShiyiGramLl.addView(mLangSubShiyiGramItemBinding.getRoot());
                }
            }
        }

        /**
         * The parameter mBinding shadows the holder's field, so everything here writes into the
         * sub-entry block, not the outer row.
         */
        private void addSubView(LangSubShiyiGramItemBinding mBinding,LangWenShiyiBean mlLangWenShiyiBean){

            if(!Utils.isNull(mlLangWenShiyiBean.getFatherTitle())){
                mBinding.titleTv.setText(mlLangWenShiyiBean.getFatherTitle());
                mBinding.titleTv.setVisibility(View.VISIBLE);
            }
            else
            {
                mBinding.titleTv.setText("");
                mBinding.titleTv.setVisibility(View.GONE);
            }
            mBinding.langShiyiGramLl.removeAllViews();
            if(mlLangWenShiyiBean.getLangWenExampleBeans()!=null&&mlLangWenShiyiBean.getLangWenExampleBeans().size()>0)
            {
                LangShiyiExampleItemGrouBinding mLangShiyiExampleItemGrouBinding= DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.lang_shiyi_example_item_grou,null,false);
                for(int i=0;i<mlLangWenShiyiBean.getLangWenExampleBeans().size();i++)
                {
                    LangShiyiExampleItemBinding mLangShiyiExampleItemBinding=DataBindingUtil.inflate(LayoutInflater.from(getActivity()),R.layout.lang_shiyi_example_item,null,false);
                    mLangShiyiExampleItemGrouBinding.langShiyiGramGroupLl.addView(mLangShiyiExampleItemBinding.getRoot());
                    LangWenExampleBean  mlLangWenExampleBean=mlLangWenShiyiBean.getLangWenExampleBeans().get(i);
                    if(!Utils.isNull2(mlLangWenExampleBean.getPropform())){
                        mLangShiyiExampleItemBinding.propformTv.setText(mlLangWenExampleBean.getPropform());
                    }else
                        mLangShiyiExampleItemBinding.propformTv.setVisibility(View.GONE);
                    mLangShiyiExampleItemBinding.tvEn.setText(mlLangWenExampleBean.getExample());
                    mLangShiyiExampleItemBinding.tvCn.setText(mlLangWenExampleBean.getExampletran());
                    mLangShiyiExampleItemBinding.speakVoice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                Utils.speakTranslate(URLEncoder.encode(mlLangWenExampleBean.getExample(), "utf8"),getActivity(),1,mHandler,mlLangWenExampleBean.getExample(),mLangShiyiExampleItemBinding.speakVoice,new KMediaPlayer(), 6);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                }
                mBinding.langShiyiGramLl.addView(mLangShiyiExampleItemGrouBinding.getRoot());
            }
            if(mlLangWenShiyiBean.getSubLangWenExampleBeans()!=null&&mlLangWenShiyiBean.getSubLangWenExampleBeans().size()>0)
            {
                LangShiyiExampleItemGrouBinding mLangShiyiExampleItemGrouBinding= DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.lang_shiyi_example_item_grou,null,false);
                for(int i=0;i<mlLangWenShiyiBean.getSubLangWenExampleBeans().size();i++)
                {
                    LangShiyiExampleItemBinding mLangShiyiExampleItemBinding=DataBindingUtil.inflate(LayoutInflater.from(getActivity()),R.layout.lang_shiyi_example_item,null,false);
                    mLangShiyiExampleItemGrouBinding.langShiyiGramGroupLl.addView(mLangShiyiExampleItemBinding.getRoot());
                    LangWenExampleBean  mlLangWenExampleBean=mlLangWenShiyiBean.getSubLangWenExampleBeans().get(i);
                    if(!Utils.isNull2(mlLangWenExampleBean.getPropform())){
                        mLangShiyiExampleItemBinding.propformTv.setText(mlLangWenExampleBean.getPropform());
                    }else
                        mLangShiyiExampleItemBinding.propformTv.setVisibility(View.GONE);
                    mLangShiyiExampleItemBinding.tvEn.setText(mlLangWenExampleBean.getExample());
                    mLangShiyiExampleItemBinding.tvCn.setText(mlLangWenExampleBean.getExampletran());
                    mLangShiyiExampleItemBinding.speakVoice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                Utils.speakTranslate(URLEncoder.encode(mlLangWenExampleBean.getExample(), "utf8"),getActivity(),1,mHandler,mlLangWenExampleBean.getExample(),mLangShiyiExampleItemBinding.speakVoice,new KMediaPlayer(), 6);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                }
                mBinding.langShiyiGramLl.addView(mLangShiyiExampleItemGrouBinding.getRoot());
            }
        }
    }



    /**
     * Authorization is rechecked on every resume; the result reaches the lav view through the
     * authorization observer registered in onViewCreated.
     */
    @Override public void onResume() {
        super.onResume();
        viewModel.checkAuthorization(mCurrentWord);
    }



    /**
     * Returns the fixed name "longman" for this fragment.
     */
    @Override public String getFragmentName() {
        return "longman";
    }
}
