/*
 * Shows a Longman dictionary result for one word: the view model loads a LongmanPosBean, whose
 * part-of-speech list picks the LongmanBean shown in a RecyclerView under a head view and a tab
 * strip. Loading starts in setUserVisibleHint once the fragment is visible, added and still
 * without a result. Results and status codes come back through LiveData observers set up in
 * onViewCreated, which either build the list or swap in an alert layout. The shared fields
 * currentPos and currentPosPosition choose the bean, and picking another part of speech in the
 * head cross-fades the old content while the adapter, head and tabs are rebound. Scrolling the
 * list selects the matching tab, and tapping a tab scrolls to its item.
 */
package com.velberia.longman;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.TranslateResultXiaobaiBean;
import com.velberia.bean.dict.GlossaryStateBean;
import com.velberia.bean.dict.LongmanBean;
import com.velberia.bean.dict.LongmanHeadBean;
import com.velberia.bean.dict.LongmanPosBean;
import com.velberia.bean.dict.Oxford;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.eventbus.EventBusUtils;
import com.velberia.databinding.DictNoDataLayoutBinding;
import com.velberia.databinding.FragmentLongmanBinding;
import com.velberia.databinding.ItemLongmanHeadBinding;
import com.velberia.dictionary.dialog.DictTipsDialogUtils;
import com.velberia.glossary.GlossaryUtils;
import com.velberia.interfaces.ILongmanAuthorizationData;
import com.velberia.interfaces.OnToolsBarItemClickListener;
import com.velberia.interfaces.OnViewCreatedListener;
import com.velberia.longman.adapter.LongmanAdapter;
import com.velberia.longman.viewholder.HeadHolder;
import com.velberia.util.DictLoadTimeStatUtils;
import com.velberia.util.Utils;

import java.util.List;

/**
 * Also listens to app bar offsets; the listener is registered in inflateHeadContent and removed in
 * onDestroyView.
 */
public class NewTranslateResultLongmanFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {
    FragmentLongmanBinding longmanBinding;
    private LongmanViewModel viewModel;
    /**
     * Key into getLongmanBeanMap for the shown part of speech; kept in step with
     * currentPosPosition.
     */
    private String currentPos;
    /**
     * Index into both the part-of-speech list and the head list; starting at 0 shows the first
     * part of speech.
     */
    private int currentPosPosition = 0;
    /**
     * Stays null until the first non-null result arrives, so setUserVisibleHint uses it to tell
     * whether a load is still needed.
     */
    private LongmanPosBean longmanPosBean;
    private LongmanAdapter myAdapter;
    private Oxford.IOnNoResultButtonClickListener mOnNoResultButtonClickListener;
    /**
     * Posts the network-settings runnable stored on the alert button.
     */
    private Handler mHandler = new Handler();
    /**
     * Length of the cross-fade between parts of speech, in milliseconds.
     */
    private static final int ANIM_ALPHA_DURATION = 300;

    private String mCurrentWord;
    private TranslateResultXiaobaiBean translateResultXiaobaiBean;
    private OnViewCreatedListener mOnViewCreatedListener;

    private OnToolsBarItemClickListener mOnToolsBarItemClickListener;


    public NewTranslateResultLongmanFragment() {

    }

    /**
     * The word drives loading and the wordbook button, the bean is handed to the head holder, and
     * the listener is notified from onViewCreated.
     */
    public NewTranslateResultLongmanFragment(String word, TranslateResultXiaobaiBean translateResultXiaobaiBean, OnViewCreatedListener onViewCreatedListener) {
        mCurrentWord = word;
        this.translateResultXiaobaiBean = translateResultXiaobaiBean;
        this.mOnViewCreatedListener = onViewCreatedListener;


    }

    public void setmOnNoResultButtonClickListener(Oxford.IOnNoResultButtonClickListener onNoResultButtonClickListener) {
        mOnNoResultButtonClickListener = onNoResultButtonClickListener;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when visible, added and without a result, so showing the tab again after a
        // result does not reload; longmanBinding must already exist here.
        if (isVisibleToUser) {
            if (isAdded() && longmanPosBean == null) {
                if (!Utils.isNetConnectNoMsg(getContext())) {
                    // Inflated with attachToRoot false, because showAlertForNetwork adds it to
                    // alertLayout itself.
                    View view = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dict_no_data_layout, longmanBinding.alertLayout, false).getRoot();
                    // The runnable becomes the button tag and opens system settings when tapped.
                    showAlertForNetwork(() -> {
                        Utils.startSettings(getContext());
                    }, getContext(), view);
                } else {
                    // Whichever observer fires first, the result observer or the status observer,
                    // dismisses this dialog.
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
        // Scoped to the fragment rather than the view, so the loaded data survives view
        // recreation.
        viewModel = ViewModelProviders.of(this).get(LongmanViewModel.class);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        longmanBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_longman, null, false);
        return longmanBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mOnViewCreatedListener != null) {
            // Passes the inherited position field to the listener once the view exists.
            mOnViewCreatedListener.onComplete(position);
        }
        viewModel.getAuthorizationData().observe(getViewLifecycleOwner(), (ILongmanAuthorizationData longmanAuthorizationData) -> {
            // A null value hides the authorization view; anything else is handed to it.
            if (longmanAuthorizationData == null) {
                longmanBinding.lav.setVisibility(View.GONE);
            } else {
                longmanBinding.lav.setData(longmanAuthorizationData);
            }
        });

        // The observer is tied to the view lifecycle. It fires again with the latest result after
        // the view is recreated.
        viewModel.getLiveData().observe(getViewLifecycleOwner(), (Observer<LongmanPosBean>) longmanPosBean -> {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            if (longmanPosBean != null) {
                longmanBinding.longmanHeadLayout.rootView.setVisibility(View.VISIBLE);
                NewTranslateResultLongmanFragment.this.longmanPosBean = longmanPosBean;
                longmanBinding.recyclerView.setVisibility(View.VISIBLE);
                longmanBinding.alertLayout.setVisibility(View.GONE);

                List<String> posList = longmanPosBean.getPosList();
                // currentPosPosition is not reset here, so a recreated view reopens the part of
                // speech picked before; if the user chose index 1, posList.get(1) is shown again.
                currentPos = posList.get(currentPosPosition);
                LongmanBean data = getCurrentLongmanBean();

                update(data, posList);

                // A new adapter is built each time a result arrives; later part-of-speech switches
                // reuse it.
                myAdapter = new LongmanAdapter(getContext(), data);

                longmanBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                longmanBinding.recyclerView.setAdapter(myAdapter);
            } else {
                // A null result is shown through status -100, which gives a network error message
                // with no button.
                setNoResult(getContext(), viewModel.new StatusBean(-100, ""));
            }
        });
        // Every status emission replaces the list with an alert built by setNoResult.
        viewModel.getStatus().observe(getViewLifecycleOwner(), (LongmanViewModel.StatusBean data) -> {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            setNoResult(getContext(), data);
        });

        // Keep the selected tab in sync with the first visible item
        longmanBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the first visible item decides which tab is selected.
                int index = ((LinearLayoutManager) longmanBinding.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                LongmanBean bean = getCurrentLongmanBean();
                if (bean == null) {
                    return;
                }
                List<Pair<String, Integer>> tabIndexList = bean.getTabIndexList();
                int tabPosition = -1;
                if (tabIndexList != null && tabIndexList.size() > 0) {
                    // Finds the tab whose stored item position equals the index exactly; with tabs
                    // [("A",0),("B",5)], index 5 selects tab 1 and index 3 matches none, so the
                    // current tab stays selected.
                    for (int i = 0; i < tabIndexList.size(); i++) {
                        Pair<String, Integer> pair = tabIndexList.get(i);
                        if (pair.second == index) {
                            tabPosition = i;
                            break;
                        }
                    }
                    if (tabPosition >= 0) {
                        TabLayout.Tab tabAt = longmanBinding.longmanTabLayout.getTabAt(tabPosition);
                        if (tabAt != null) {
                            tabAt.select();
                        }
                    }
                }
            }
        });
    }


    /**
     * Takes the head at the same index as the part of speech, so the head list and the
     * part-of-speech list must line up, then rebuilds the tabs from the bean.
     */
    private void update(LongmanBean data, List<String> posList) {
        inflateHeadContent(longmanPosBean.getHeadList().get(currentPosPosition), posList);
        setTabLayoutContent(data.getTabIndexList());
    }


    private void setTabLayoutContent(List<Pair<String, Integer>> tabIndexList) {
        TabLayout tabLayout = longmanBinding.longmanTabLayout;
        // Old tabs are cleared first so switching part of speech does not stack up tabs.
        tabLayout.removeAllTabs();
        if (tabIndexList == null) {
            return;
        }
        if (tabIndexList.isEmpty()) {
            return;
        }
        for (int i = 0; i < tabIndexList.size(); i++) {
            Pair<String, Integer> pair = tabIndexList.get(i);
            String title = pair.first;
            int position = pair.second;
            TabLayout.Tab tab = tabLayout.newTab().setText(title).setTag(position);
            tabLayout.addTab(tab);

            // Each tab keeps its own item position; a tap collapses the app bar with animation and
            // brings that item to the top with zero offset.
            tab.view.setOnClickListener(view -> {
                longmanBinding.longmanAppbar.setExpanded(false, true);
                ((LinearLayoutManager) longmanBinding.recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            });
        }
    }

    private void inflateHeadContent(LongmanHeadBean headBean, List<String> posList) {

        // Binds the included head layout found by id; this runs again on every update.
        ItemLongmanHeadBinding headBinding = DataBindingUtil.bind(longmanBinding.getRoot().findViewById(R.id.longman_head_layout));
        HeadHolder headHolder = new HeadHolder(headBinding, getContext(), posList, currentPosPosition, (currentPos, currentPosPosition) -> {
            // The callback brings the chosen part of speech and its index; choosing the current
            // index does nothing.
            if (currentPosPosition != this.currentPosPosition) {
                // Cross-fade from a snapshot of the old content to the new part of speech
                Bitmap mBitmap = Bitmap.createBitmap(longmanBinding.rootLayout.getWidth(), longmanBinding.rootLayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas mCanvas = new Canvas(mBitmap);
                longmanBinding.rootLayout.draw(mCanvas);
                longmanBinding.imageCache.setImageBitmap(mBitmap);
                longmanBinding.imageCache.setVisibility(View.VISIBLE);
                // Runs from 1 to 0: imageCache fades out while the list fades in with alpha 1
                // minus the value, so at the halfway point both are at 0.5.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0f).setDuration(ANIM_ALPHA_DURATION);
                valueAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The image view drops the bitmap before it is recycled, so the recycled
                        // bitmap is never drawn.
                        longmanBinding.imageCache.setImageBitmap(null);
                        longmanBinding.imageCache.setVisibility(View.GONE);
                        mBitmap.recycle();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                valueAnimator.addUpdateListener((animation) -> {
                    float currentValue = (Float) animation.getAnimatedValue();
                    longmanBinding.imageCache.setAlpha(currentValue);
                    longmanBinding.recyclerView.setAlpha(1f - currentValue);
                });
                valueAnimator.start();
                // The state changes after the snapshot is taken, so the overlay shows the old part
                // of speech while the new one loads underneath.
                this.currentPos = currentPos;
                this.currentPosPosition = currentPosPosition;
                LongmanBean data = getCurrentLongmanBean();
                // The adapter keeps its instance, gets the new bean and is refreshed with
                // notifyDataSetChanged.
                myAdapter.longmanBean = data;
                update(data, data.getPosList());
                myAdapter.notifyDataSetChanged();
            }
        });
        headHolder.translateResultXiaobaiBean = translateResultXiaobaiBean;
        headHolder.onBind(headBean);
        // Watches wordbook changes; when the head word appears in the event's word list, the icon
        // and label switch between the checked and the add state.
        EventBusUtils.observeEvent("BaseTranslateResultTopWordHandler", GlossaryStateBean.class, this, new Observer<GlossaryStateBean>() {
            @Override
            public void onChanged(GlossaryStateBean readBean) {
                if (readBean == null) {
                    return;
                }
                if (readBean.getWords() == null) {
                    return;
                }
                if (readBean.getWords().size() > 0) {
                    for (String wordInBean : readBean.getWords()) {
                        if (headBean.getWord().equals(wordInBean)) {
                            if (readBean.isState()) {
                                headBinding.addWordView.addWord.setImageResource(R.drawable.library_icon_30_check);
                                headBinding.addWordView.addWordTv.setText("已添加");
                            } else {
                                headBinding.addWordView.addWord.setImageResource(R.drawable.library_icon_30_add);
                                headBinding.addWordView.addWordTv.setText("生词本");
                            }
                        }
                    }
                }
            }
        });
        // Sets the first state of the add-word button from a wordbook lookup of the current word.
        GlossaryUtils.checkWordInWordbook(KApp.getApplication(), mCurrentWord, headBinding.addWordView.addWord, false, this, headBinding.addWordView.addWordTv);
        headBinding.addWordView.llAddWord.setOnClickListener((v) -> {
            // A tap hands the add-or-remove action to GlossaryUtils; its dialog callback shows
            // tips anchored to the button.
            GlossaryUtils.onBtnAddWordClicked(mCurrentWord, this, headBinding.addWordView.addWord, false,
                    headBinding.addWordView.addWordTv, new DictTipsDialogUtils.TipsDialogListener() {
                        @Override
                        public void showDialog() {
                            DictTipsDialogUtils.makeDialog(getActivity(), headBinding.addWordView.llAddWord);
                        }
                    });
        });

        longmanBinding.longmanAppbar.addOnOffsetChangedListener(this);

    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        View view = longmanBinding.getRoot().findViewById(R.id.longman_head_layout);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the offset listener added in inflateHeadContent.
        longmanBinding.longmanAppbar.removeOnOffsetChangedListener(this);
    }


    /**
     * Puts the message and button text on the given alert view, stores the runnable as the button
     * tag and shows the alert in place of the list.
     */
    private void showAlertForNetwork(Runnable runnable, Context context, View mAlertView) {
        String message = context.getString(R.string.ui_load_fail_no_net);
        String buttonText = context.getString(R.string.alert_network_checksetting_btn_text);
        ((TextView) mAlertView.findViewById(R.id.tv_inactivity_message)).setText(message);
        Button button = (Button) mAlertView.findViewById(R.id.oxford_login_button);
        button.setText(buttonText);
        button.setTag(runnable);
        button.setOnClickListener(view -> onAlertForNetworkButtonClicked(view));
        longmanBinding.recyclerView.setVisibility(View.GONE);
        longmanBinding.alertLayout.setVisibility(View.VISIBLE);
        // Clearing first keeps at most one alert in the container.
        longmanBinding.alertLayout.removeAllViews();
        longmanBinding.alertLayout.addView(mAlertView);
    }


    private void setNoResult(Context context, LongmanViewModel.StatusBean status) {
        DictNoDataLayoutBinding alertBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dict_no_data_layout, longmanBinding.alertLayout, false);
        // Each status code sets up the message and button; codes that no case matches keep the
        // layout's default text and button.
        switch (status.status) {
            case -100:
                alertBinding.tvInactivityMessage.setText(R.string.tab_oxford_net_error);
                alertBinding.oxfordLoginButton.setVisibility(View.GONE);
                break;
            case -2:
                alertBinding.tvInactivityMessage.setText(R.string.longman_no_result_message);
                alertBinding.oxfordLoginButton.setText(R.string.tab_oxford_no_result);
                // The no-result button passes the tap to the external listener if one was set.
                alertBinding.oxfordLoginButton.setOnClickListener((View) -> {
                    if (mOnNoResultButtonClickListener != null) {
                        mOnNoResultButtonClickListener.onClick();
                    }
                });
                break;
            case -3:
                alertBinding.tvInactivityMessage.setText(status.message);

                // Opens the market page for this app's own package, with no effect if the fragment
                // is detached.
                alertBinding.oxfordLoginButton.setOnClickListener((view) -> {
                    if (getContext() == null) {
                        return;
                    }
                    Intent intent = Utils.getMarketIntent(getContext(), getContext().getPackageName());
                    getContext().startActivity(intent);
                });
                alertBinding.oxfordLoginButton.setText(R.string.now_update);
                break;
            case -4:
                alertBinding.tvInactivityMessage.setText(status.message);
                alertBinding.oxfordLoginButton.setText(R.string.tab_oxford_no_result);
                alertBinding.oxfordLoginButton.setVisibility(View.GONE);
        }
        if (alertBinding.getRoot().getParent() != null) {
            ((ViewGroup) alertBinding.getRoot().getParent()).removeAllViews();
        }
        longmanBinding.recyclerView.setVisibility(View.GONE);
        longmanBinding.alertLayout.setVisibility(View.VISIBLE);
        longmanBinding.alertLayout.removeAllViews();
        longmanBinding.alertLayout.addView(alertBinding.getRoot());
        // Records the end time of drawing for the load-time statistics, tagged with a label and
        // the word.
        DictLoadTimeStatUtils.setDrawEndTime("朗文", System.currentTimeMillis(), mCurrentWord);
    }


    private void onAlertForNetworkButtonClicked(View view) {
        // Only a Runnable tag is acted on; any other tag is ignored.
        if (view.getTag() == null) {
            return;
        }
        if (view.getTag() instanceof Runnable) {
            Runnable runnable = (Runnable) view.getTag();
            // Posted to the handler rather than run inside the click.
            mHandler.post(runnable);
        }
    }

    private LongmanBean getCurrentLongmanBean() {
        // Returns null when currentPos is not a key in the map; the scroll listener checks for
        // this.
        return longmanPosBean.getLongmanBeanMap().get(currentPos);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks authorization on every resume; the result reaches the authorization observer set
        // up in onViewCreated.
        viewModel.checkAuthorization(mCurrentWord);
    }

    public OnToolsBarItemClickListener getmOnToolsBarItemClickListener() {
        return mOnToolsBarItemClickListener;
    }

    public void setOnToolsBarItemClickListener(OnToolsBarItemClickListener mOnToolsBarItemClickListener) {
        this.mOnToolsBarItemClickListener = mOnToolsBarItemClickListener;
    }

    @Override
    public String getFragmentName() {
        // Name this fragment reports to the base class.
        return "longman";
    }
}
