/*
 * Shows a word's lookup result as a vertical RecyclerView of mixed entries: a main result card,
 * dictionary and example sections, feed ads, a feedback card, an add-more footer and a loading
 * row. Callers push a List<Object> through setData, which rebuilds the tab titles from that list,
 * copies it into mList, refreshes the adapter and passes the titles to the top word handler.
 * MyAdapter picks a view holder by each item's runtime class, and each holder's handlerLayout
 * binds one item while reading the shared mWord, selectKey and mIsRecite fields. Several holders
 * and ad callbacks also remove entries from mList directly. setData only reaches the list once
 * onViewCreated has created the adapter and the top handler, so data pushed earlier is dropped
 * except for the titles.
 */
package com.velberia.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.AddCardActivity;
import com.velberia.Application.KApp;
import com.velberia.DictViewMoreActivity;
import com.velberia.LijuMoreActivity;
import com.velberia.R;
import com.velberia.SkyDexFeed;
import com.velberia.SkyDexFeedNetworkResponse;
import com.velberia.SkyDexFeedRequestParameters;
import com.velberia.TalkViewMoreActivity;
import com.velberia.VipCenterWebActivity;
import com.velberia.admob.AdmobStat;
import com.velberia.bean.TranslateAddMoreBean;
import com.velberia.bean.TranslateFeedBackBean;
import com.velberia.bean.TranslateLoadingBean;
import com.velberia.bean.TranslateResultXiaobaiBean;
import com.velberia.bean.WordDataStore;
import com.velberia.bean.dict.ADStream;
import com.velberia.bean.dict.Cet4ZT;
import com.velberia.bean.dict.Cet6ZT;
import com.velberia.bean.dict.Cgcz;
import com.velberia.bean.dict.Cyly;
import com.velberia.bean.dict.Czdp;
import com.velberia.bean.dict.DictFatherBean;
import com.velberia.bean.dict.Eecd;
import com.velberia.bean.dict.Fyc;
import com.velberia.bean.dict.Hycd;
import com.velberia.bean.dict.IWantTalk;
import com.velberia.bean.dict.Jdlj;
import com.velberia.bean.dict.KaoyanZT;
import com.velberia.bean.dict.LjFatherBean;
import com.velberia.bean.dict.Tyc;
import com.velberia.bean.dict.Tycbx;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.ad.FullAdOnClickListener;
import com.velberia.ciba.ui.library.ad.RigthSmallImageAD;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.title.TitleAView;
import com.velberia.comui.LanguageChooseLinearLayout;
import com.velberia.databinding.FragmentNewTranslateResultBaseBinding;
import com.velberia.databinding.ItemNewTranslateResultFeedBackItemLayoutBinding;
import com.velberia.databinding.ItemNewTranslateResultFeedBackLayoutBinding;
import com.velberia.databinding.ItemNewTranslateResultLjLayoutBinding;
import com.velberia.databinding.ItemNewTranslateResultOtherLayoutBinding;
import com.velberia.databinding.ItemNewTranslateResultXiaobaiLayoutBinding;
import com.velberia.databinding.NewTranslateLjItemBinding;
import com.velberia.databinding.NewTranslateLjSelectGroupBinding;
import com.velberia.databinding.ResultFooterCardManagerBinding;
import com.velberia.databinding.TranslateExchangeLayoutBinding;
import com.velberia.interfaces.OnToolsBarItemClickListener;
import com.velberia.interfaces.OnViewCreatedListener;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.BaseTranslateResultTopWordHandler;
import com.velberia.util.PayTraceEditor;
import com.velberia.util.TranslateResultUtils;
import com.velberia.util.TranslateResultXiaobaiTopWordHandler;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewTranslateResultBaseFragment extends BaseFragment implements OnToolsBarItemClickListener {

    private RecyclerView mRecyclerView;
    private MyAdapter mAdapter;
    /**
     * The single backing list for MyAdapter. setData replaces its contents, while removeItem,
     * removeLoadingItem, the ad close callback and the ad fetch failure path remove entries from
     * it, each followed by an adapter notification.
     */
    private List<Object> mList = new ArrayList<>();
    private BaseTranslateResultTopWordHandler mResultTopWordHandler;
    private LanguageChooseLinearLayout.OnLanguageChooseListener mOnLanguageChooseListener;
    private String mWord;
    /**
     * Key into LjFatherBean.ljMap of the example source currently shown. It is a fragment field,
     * so one choice is shared by every example row and survives rebinding; a key missing from a
     * later map falls back to that map's first key.
     */
    private String selectKey;
    /**
     * Read only when a top word handler is constructed, so it must be set before onViewCreated for
     * the page handler and before the main card binds for the card handler.
     */
    private boolean mIsRecite = false;


    /**
     * Changes only handlers created after this call; handlers that already exist keep the value
     * they were built with.
     */
    public void setRecite(boolean recite) {
        this.mIsRecite = recite;
    }

    /**
     * mWord feeds WordDataStore lookups, the "more" intents and feedback uploads. A Jdlj row calls
     * mWord.equals, so the word must be non-null before such a row binds.
     */
    public void setWord(String word) {
        this.mWord = word;
    }

    /**
     * Replaced every time the main card binds, so it always refers to the handler of the most
     * recent bind.
     */
    private TranslateResultXiaobaiTopWordHandler mXiaobaiTopHandler;
    /**
     * Titles in the same order as the titled entries of mList. getPostion and getBeanName convert
     * between these names and adapter positions.
     */
    private ArrayList<String> titles = new ArrayList<>();

    public OnViewCreatedListener getOnViewCreatedListener() {
        return mOnViewCreatedListener;
    }

    public void setOnViewCreatedListener(OnViewCreatedListener onViewCreatedListener) {
        this.mOnViewCreatedListener = onViewCreatedListener;
    }

    /**
     * Fired at the end of onViewCreated, after the adapter and top handler exist, so setData
     * called from this callback reaches the list.
     */
    private OnViewCreatedListener mOnViewCreatedListener;
    /**
     * Handed to the explanation renderer of the main card and used as the target of
     * onFeedbackClick.
     */
    public OnToolsBarItemClickListener mOnToolsBarItemClickListener;

    public void setOnToolsBarItemClickListener(OnToolsBarItemClickListener listener) {
        this.mOnToolsBarItemClickListener = listener;
    }

    public void setOnLanguageChooseListener(LanguageChooseLinearLayout.OnLanguageChooseListener listener) {
        this.mOnLanguageChooseListener = listener;
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the container is not used when the
     * root view is created.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentNewTranslateResultBaseBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_new_translate_result_base, null, false);
        return binding.getRoot();
    }

    /**
     * onTabsSelectListener fires first, before the list is set up, and mOnViewCreatedListener
     * fires last, once mAdapter and mResultTopWordHandler are ready. Both receive the fragment's
     * position value.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (onTabsSelectListener != null) {
            onTabsSelectListener.onComplete(position);
        }

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        MyItemDecoration itemDecoration = new MyItemDecoration();
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mAdapter = new MyAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Built from the fragment root with the current mIsRecite. setData calls its doIt with the
        // main card bean and the rebuilt titles.
        mResultTopWordHandler = new BaseTranslateResultTopWordHandler(view, this, mIsRecite);
        if (mOnViewCreatedListener != null) {
            mOnViewCreatedListener.onComplete(position);
        }
    }

    /**
     * Reserves a 14dp gap below every row and paints that gap with the theme's color_8, so rows
     * read as separate cards.
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Converted to pixels once, when the decoration is constructed. At density 3 this gives
         * 42px.
         */
        int dividerHeight = Utils.dip2px(mContext, 14);
        Paint mPaint;

        MyItemDecoration() {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setColor(ThemeUtil.getThemeColor(mContext, R.color.color_8));//分割线颜色
            mPaint.setStyle(Paint.Style.FILL);
        }


        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Applied to every child, the last row included, so the list always ends with one gap.
            outRect.set(0, 0, 0, dividerHeight);//下 , 参数为px
        }

        /**
         * Covers only the children currently attached. Each gap runs from the child's bottom edge
         * down by dividerHeight, between the parent's left and right padding; a child whose bottom
         * is 300 with a 42px gap gets a rect from 300 to 342.
         */
        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int count = parent.getChildCount();
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < count; i++) {
                View view = parent.getChildAt(i);
                int top = view.getBottom();
                int bottom = top + dividerHeight;
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

    /**
     * data must be non-null because its translateType is read at once. Titles are rebuilt before
     * the list is swapped so the top handler gets names matching the new entries.
     */
    public void setData(final List<Object> list, boolean isLocal, final TranslateResultXiaobaiBean data) {
        addTabs(list, data.translateType);
        if (mAdapter != null) {
            mList.clear();
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
            // A remote result scrolls back to the first entry. A local one keeps the current
            // scroll position, so a local refresh does not move what the reader is looking at.
            if (!isLocal) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        }
        if (mResultTopWordHandler != null) {
            mResultTopWordHandler.doIt(data, titles);
        }
    }

    private void addTabs(List<Object> list, int type) {
        // A null or empty list leaves the previous titles in place. Otherwise the titles are
        // cleared and rebuilt from scratch.
        if (list != null && list.size() > 0) {
            titles.clear();
            for (int i = 0; i < list.size(); i++) {
                Object object = list.get(i);
                // The main card gets "翻译" when type is 2 and "释义" otherwise. Example rows use
                // their own name, and dictionary rows use theirs unless their id is -12. Loading,
                // feedback and add-more entries get no title, so [main card with type 2,
                // LjFatherBean "A", DictFatherBean id -12, TranslateFeedBackBean] yields ["翻译",
                // "A"].
                if (object instanceof TranslateResultXiaobaiBean) {
                    if (type == 2) {
                        titles.add("翻译");
                    } else {
                        titles.add("释义");
                    }

                } else if (object instanceof LjFatherBean) {
                    titles.add(((LjFatherBean) object).getName());
                } else if (object instanceof DictFatherBean) {
                    DictFatherBean bean = (DictFatherBean) object;
                    if (bean.getId() != -12) {
                        titles.add(bean.getName());
                    }
                }
            }
        }
    }

    /**
     * Always treated as non-local, so this overload always scrolls back to the top.
     */
    public void setData(List<Object> list, TranslateResultXiaobaiBean data) {
        setData(list, false, data);
    }

    /**
     * Set only by the one-argument constructor and fired at the very start of onViewCreated.
     */
    private OnViewCreatedListener onTabsSelectListener;

    public NewTranslateResultBaseFragment(OnViewCreatedListener onViewCreatedListener) {
        this.onTabsSelectListener = onViewCreatedListener;
    }

    /**
     * Public no-argument constructor so the framework can re-create the fragment. An instance made
     * this way has no onTabsSelectListener.
     */
    public NewTranslateResultBaseFragment() {
    }

    /**
     * Starts a SkyDexFeed native request whose result replaces the content of an ad row already
     * bound from ADStream data. position is the adapter position captured at bind time.
     */
    public void fetchAd(Context context, final RigthSmallImageAD view, final int position) {
        SkyDexFeed skydexClient = new SkyDexFeed(context, "YOUR_SKYDEX_APP_ID", "YOUR_SKYDEX_AD_PLACE_ID", new SkyDexFeed.SkyDexFeedNetworkListener() {
            @Override
            public void onNativeLoad(List<SkyDexFeedNetworkResponse> responseList) {
                // An empty response list leaves the row showing the ADStream title, image and tag
                // set during binding.
                if (responseList.size() > 0) {
                    updateView(responseList.get(0), view);
                }
            }

            @Override
            public void onNativeFail(String s) {
                try {
                    // Removes by index, using the position captured when the request began. Any
                    // exception, such as an index that is out of range, is printed and swallowed.
                    mList.remove(position);
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        SkyDexFeedRequestParameters mRequestParameters  = new SkyDexFeedRequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();
        skydexClient.makeRequest(mRequestParameters);
    }

    /**
     * Overwrites the title and background image with the network response, records an impression
     * on the container view and routes container clicks to response.handleClick.
     */
    public void updateView(SkyDexFeedNetworkResponse response, RigthSmallImageAD view) {
        View nativeAdContainer = view.getView();
        //2、填充标题、文本内容
        view.setTitle(response.getTitle());
        ImageLoaderUtils.loadImage(view.getBgImageView(), response.getImageUrl());
        // 3、record the impressions
        response.recordImpression(nativeAdContainer);
        // 5、set click listener
        nativeAdContainer.setOnClickListener(v -> response.handleClick(nativeAdContainer));
    }

    public void removeItem(Object bean) {
        // Does nothing while the fragment is not attached. Otherwise it removes the first entry
        // equal to bean and redraws the whole list.
        if (!isAdded()) return;
        mList.remove(bean);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Attaches the array only when the main card is the first entry. It returns false when the
     * array is null or entry 0 is something else, and it never refreshes the adapter, so callers
     * call notifyDataSetChanged themselves.
     */
    public boolean setTextLinkData(JSONArray array) {
        if (array == null) return false;
        if (mList != null && mList.size() > 0 && mList.get(0) instanceof TranslateResultXiaobaiBean) {
            TranslateResultXiaobaiBean bean = ((TranslateResultXiaobaiBean) mList.get(0));
            bean.jsonArray = array;
        } else {
            return false;
        }

        return true;
    }

    /**
     * Same contract as setTextLinkData, storing a JSON object on the first entry's objSituation
     * field.
     */
    public boolean setSituationData(JSONObject object) {
        if (object == null) return false;
        if (mList != null && mList.size() > 0 && mList.get(0) instanceof TranslateResultXiaobaiBean) {
            TranslateResultXiaobaiBean bean = ((TranslateResultXiaobaiBean) mList.get(0));
            bean.objSituation = object;
        } else {
            return false;
        }

        return true;
    }

    /**
     * mAdapter exists only after onViewCreated has run.
     */
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Removes only the first TranslateLoadingBean found and skips the refresh when there is none.
     * Like removeItem, it does nothing while the fragment is not attached.
     */
    public void removeLoadingItem() {
        if (!isAdded()) return;
        Object loadingItem = null;
        for (Object object : mList) {
            if (object instanceof TranslateLoadingBean) {
                loadingItem = object;
                break;
            }
        }
        if (loadingItem != null) {
            mList.remove(loadingItem);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void changeAddWordIconToSuccess() {

    }

    /**
     * Adapter over mList. The constants are view types chosen from each item's class; loading rows
     * use -1, which is handled by the fallback branch of onCreateViewHolder.
     */
    public class MyAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        static final int TYPE_XIAOBAI = 0;
        static final int TYPE_OTHERS = 1;
        static final int TYPE_ADD_MORE = 2;
        static final int TYPE_EXCHANGE = 3;
        static final int TYPE_LJFATHER = 4;
        static final int TYPE_FEEDBACK = 5;

        /**
         * Each branch inflates its data-binding layout into the parent without attaching. Any
         * unmatched type, including -1 for loading rows, gets a LoadingHolder built from a plain
         * layout.
         */
        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_XIAOBAI) {
                ItemNewTranslateResultXiaobaiLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_new_translate_result_xiaobai_layout, parent, false);
                View view = binding.getRoot();
                return new XiaobaiViewHolder(view);
            } else if (viewType == TYPE_OTHERS) {
                ItemNewTranslateResultOtherLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_new_translate_result_other_layout, parent, false);
                View view = binding.getRoot();
                return new OtherViewHolder(view);
            } else if (viewType == TYPE_ADD_MORE) {
                ResultFooterCardManagerBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.result_footer_card_manager, parent, false);
                View view = binding.getRoot();
                return new AddMoreViewHolder(view);
            } else if (viewType == TYPE_LJFATHER) {
                ItemNewTranslateResultLjLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_new_translate_result_lj_layout, parent, false);
                return new LjViewHolder(binding);
            } else if (viewType == TYPE_FEEDBACK) {
                ItemNewTranslateResultFeedBackLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_new_translate_result_feed_back_layout, parent, false);
                return new FeedBackHolder(binding);
            }
            View view = LayoutInflater.from(mContext).inflate(R.layout.word_result_loading_head_view, parent, false);
            return new LoadingHolder(view);
        }

        /**
         * The holder does all binding from the raw item. Each holder casts the item to the class
         * that getItemViewType matched.
         */
        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            holder.handlerLayout(getItem(position));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Anything not matched by the earlier checks becomes TYPE_OTHERS, and OtherViewHolder
            // casts it to DictFatherBean. Every other entry in mList must therefore be a
            // DictFatherBean.
            if (getItem(position) instanceof TranslateResultXiaobaiBean) { //小白翻译
                return TYPE_XIAOBAI;
            } else if (getItem(position) instanceof TranslateLoadingBean) { //加载动画
                return -1;
            } else if (getItem(position) instanceof TranslateAddMoreBean) {
                return TYPE_ADD_MORE;
            } else if (getItem(position) instanceof LjFatherBean) {
                return TYPE_LJFATHER;
            } else if (getItem(position) instanceof TranslateFeedBackBean) {
                return TYPE_FEEDBACK;
            } else {
                return TYPE_OTHERS;
            }
        }

        public Object getItem(int position) {
            return mList.get(position);
        }

        /**
         * Maps a tab title back to the first matching index and returns 0 when nothing matches,
         * the same as a main card at index 0. Either main-card title matches the first main card
         * regardless of its translateType. With [main card, LjFatherBean "A", DictFatherBean "B"],
         * "B" gives 2.
         */
        public int getPostion(String name) {
            int postion = 0;
            for (int i = 0; i < mList.size(); i++) {
                Object object = mList.get(i);
                if (object instanceof TranslateResultXiaobaiBean) {
                    if ("翻译".equals(name) || "释义".equals(name)) {
                        postion = i;
                        break;
                    }
                } else if (object instanceof LjFatherBean) {
                    // name.equals is called here, so name must be non-null once the loop reaches
                    // example or dictionary entries.
                    if (name.equals(((LjFatherBean) object).getName())) {
                        postion = i;
                        break;
                    }
                } else if (object instanceof DictFatherBean) {
                    DictFatherBean bean = (DictFatherBean) object;
                    if (bean.getId() != -12 && name.equals(bean.getName())) {
                        postion = i;
                        break;
                    }
                }
            }
            return postion;
        }

        public String getBeanName(int positon) {
            // Inverse of getPostion. Out-of-range positions, untitled entry types and id -12
            // dictionary entries all give an empty string.
            if (positon >= 0 && positon < mList.size()) {
                Object object = mList.get(positon);
                if (object instanceof TranslateResultXiaobaiBean) {
                    return (((TranslateResultXiaobaiBean) object).translateType == 2) ? "翻译" : "释义";
                } else if (object instanceof LjFatherBean) {
                    return ((LjFatherBean) object).getName();
                } else if (object instanceof DictFatherBean) {
                    DictFatherBean bean = (DictFatherBean) object;
                    if (bean.getId() != -12) {
                        return bean.getName();
                    } else {
                        return "";
                    }
                }
            }
            return "";
        }
    }

    /**
     * Binds a TranslateResultXiaobaiBean.WordExchange into its root container.
     */
    public class ExchangeHolder extends BaseViewHolder {
        TranslateExchangeLayoutBinding tagBinding;

        public ExchangeHolder(@NonNull View itemView, TranslateExchangeLayoutBinding tagBinding) {
            super(itemView);
            this.tagBinding = tagBinding;
        }

        @Override
        public void handlerLayout(Object object) {
            // Cleared first so a recycled holder does not keep views from a previous item. A null
            // item leaves the container empty.
            tagBinding.rootView.removeAllViews();
            TranslateResultXiaobaiBean.WordExchange mBean = (TranslateResultXiaobaiBean.WordExchange) object;
            if (mBean != null) {
                TranslateResultUtils.handleExchangeDisplayV11(tagBinding.rootView, mBean);
            }
        }
    }

    /**
     * Holds the main card views looked up once at construction. handlerLayout rebuilds their
     * content on every bind.
     */
    class XiaobaiViewHolder extends BaseViewHolder {
        public ViewGroup mainArea;
        public View exchangeContainer,
                situationView,
                textLinkView,
                tikWordView;

        public XiaobaiViewHolder(View itemView) {
            super(itemView);
            mainArea = (ViewGroup) itemView.findViewById(R.id.main_area);
            exchangeContainer = itemView.findViewById(R.id.exchange_container);
            textLinkView = itemView.findViewById(R.id.xiaobai_tuiguang);
            situationView = itemView.findViewById(R.id.situation_area);
            tikWordView = itemView.findViewById(R.id.tik_word_area);
        }

        @Override
        public void handlerLayout(Object object) {
            // A fresh handler is made on each bind, with mIsRecite read at that moment, and kept
            // in the fragment field.
            mXiaobaiTopHandler = new TranslateResultXiaobaiTopWordHandler(itemView, NewTranslateResultBaseFragment.this, mIsRecite);
            TranslateResultXiaobaiBean bean = (TranslateResultXiaobaiBean) object;
            mXiaobaiTopHandler.doIt(bean);

            // The new CN format shrinks the main area's top padding to 4dp and uses its own
            // renderer. The older layout passes the toolbar listener and the bean's isLocal flag
            // to the explanation renderer.
            if (bean.isNewCnFormat) {
                mainArea.setPadding(mainArea.getPaddingLeft(), Utils.dip2px(mContext, 4), mainArea.getPaddingRight(), mainArea.getPaddingBottom());
                TranslateResultUtils.handleNewFormatCnData(mainArea, bean);
            } else {
                TranslateResultUtils.handleExplainDisplay(mainArea, bean, R.layout.layout_new_translate_result_shiyi_content_2018, mOnToolsBarItemClickListener, bean.isLocal);
            }

            // The exchange section is drawn from the bean. The text-link, situation and tik-word
            // areas are hidden on every bind, whatever data the bean carries.
            TranslateResultUtils.handleExchangeDisplay(exchangeContainer, bean);
            textLinkView.setVisibility(View.GONE);
            situationView.setVisibility(View.GONE);
            tikWordView.setVisibility(View.GONE);
            // The nine-key voice row is hidden, as in wordDetail's twin; the short-video entry
            // keeps the visibility the top handler gave it.
            View vBg = itemView.findViewById(R.id.bkh);
            vBg.setVisibility(View.GONE);
        }
    }

    /**
     * Shows one example source from LjFatherBean.ljMap at a time and lets the reader switch
     * sources through a pop-up.
     */
    class LjViewHolder extends BaseViewHolder {
        int padding = Utils.dip2px(mContext, 12);
        public TextView tvTitle;
        public LinearLayout llContent;
        public View btnViewMore;
        public TextView btnMore;
        public View top;
        public ItemNewTranslateResultLjLayoutBinding binding;
        /**
         * Non-null only while a pop-up is showing. The dismiss listener clears it, and showPopView
         * uses it to refuse a second pop-up.
         */
        PopupWindow popupWindow = null;

        public LjViewHolder(ItemNewTranslateResultLjLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            tvTitle = (TextView) itemView.findViewById(R.id.result_tv_title);
            llContent = (LinearLayout) itemView.findViewById(R.id.content);
            btnViewMore = itemView.findViewById(R.id.result_tv_more);
            btnMore = (TextView) itemView.findViewById(R.id.btn_more);
            top = itemView.findViewById(R.id.result_top);
        }


        /**
         * Builds a comma-joined id list of every non-null map value in key order, for example
         * "1,2,3" for three entries with ids 1, 2 and 3. This string goes to LijuMoreActivity
         * whichever source is shown.
         */
        @Override
        public void handlerLayout(Object data) {
            StringBuffer stringBuffer = new StringBuffer();
            LjFatherBean ljBean = (LjFatherBean) data;
            DictFatherBean selectBean = ljBean.ljMap.get(selectKey);
            Set<String> keys = ljBean.ljMap.keySet();
            int count = 0;
            for (String key : keys) {
                DictFatherBean value = ljBean.ljMap.get(key);
                if (value != null) {
                    // count also advances for null values, so whether a comma is written depends
                    // on the key's position in the map rather than on how many ids were already
                    // written.
                    if (count < keys.size() - 1) {
                        stringBuffer.append(value.getId() + ",");
                    } else {
                        stringBuffer.append(value.getId());
                    }
                }
                count++;
            }
            // A selectKey absent from this map, as on a first bind, picks the first key in the
            // map's iteration order and stores it. ljMap must hold at least one key here, because
            // iterator.next() is called without a check.
            if (selectBean == null) {
                Iterator<String> iterator = keys.iterator();
                String key = iterator.next();
                DictFatherBean bean = ljBean.ljMap.get(key);
                showView(bean, stringBuffer.toString());
                selectKey = key;
            } else {
                showView(selectBean, stringBuffer.toString());
            }
            // Enlarges the switcher's touch area by 50 on each side so it is easier to hit than
            // its drawn bounds.
            Utils.expandViewTouchDelegate(binding.changLjLl, 50, 50, 50, 50);
            // keys and stringBuffer are captured from this bind, so a choice made in the pop-up
            // redraws the same bean's map with the same id list.
            binding.changLjLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopView(binding, keys, new PopWindowClick() {
                        @Override
                        public void click(String key) {
                            selectKey = key;
                            showView(ljBean.ljMap.get(key), stringBuffer.toString());
                        }
                    });
                }
            });
        }

        private void showPopView(ItemNewTranslateResultLjLayoutBinding binding, Set<String> dictKeys, PopWindowClick popWindowClick) {
            // Returns early when a pop-up is already showing, so repeated taps do not stack
            // windows.
            if (popupWindow != null && popupWindow.isShowing()) {
                return;
            }
            NewTranslateLjSelectGroupBinding selectBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.new_translate_lj_select_group, null, false);
            // One row per map key, labeled with the key itself. The sign icon is visible only on
            // the row equal to selectKey.
            for (String dictName : dictKeys) {
                NewTranslateLjItemBinding newTranslateLjItemBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.new_translate_lj_item, null, false);
                newTranslateLjItemBinding.dictNameTv.setText(dictName);
                if (!Utils.isNull(dictName) && dictName.equals(selectKey)) {
                    newTranslateLjItemBinding.dictSignIv.setVisibility(View.VISIBLE);
                } else {
                    newTranslateLjItemBinding.dictSignIv.setVisibility(View.GONE);
                }
                selectBinding.selectLl.addView(newTranslateLjItemBinding.getRoot());
                newTranslateLjItemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        if (newTranslateLjItemBinding.getRoot().getTag() != null) {
                            popWindowClick.click(dictName);
                        } else {
                            popWindowClick.click(dictName);
                        }
                    }
                });
            }

            // Created focusable and outside-touchable, with a drawable background set, so a tap
            // outside closes it and its dismiss listener runs.
            popupWindow = new PopupWindow(selectBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Measures the anchor with unspecified size specs before Utils.calculatePopWindowPos
            // works out the top-start offsets used to show the window.
            binding.changLjLl.measure(0, 0);
            int[] pos = Utils.calculatePopWindowPos(binding.changLjLl, selectBinding.getRoot());
            popupWindow.showAtLocation(binding.changLjLl, Gravity.TOP | Gravity.START, pos[0], pos[1]);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupWindow = null;
                }
            });
            // Logged each time a pop-up actually opens. The early return above prevents a log
            // while one is already showing.
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("search_common_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("use_function", "examplefilter")
                    .build());
        }

        /**
         * Renders one example source into llContent and wires the "more" button. It does not check
         * for null, so a key must map to a non-null bean.
         */
        private void showView(DictFatherBean bean, String ids) {
            if (bean instanceof Jdlj) {
                JSONObject jsonObject = WordDataStore.getJSONObject(mWord);
                JSONArray shiyiJsonArray = bean.getShiyiJsonArray(jsonObject);
                JSONArray shiyiAuthJsonArray = bean.getShiyiJsonArray(jsonObject, "auth_sentence");
                int count = 0;
                if (shiyiJsonArray != null) {
                    count = count + shiyiJsonArray.length();
                }

                if (shiyiAuthJsonArray != null) {
                    count = count + shiyiAuthJsonArray.length();
                }
                btnMore.setText("查看更多");

                // Tags on llContent keep a saved position per word. When the stored word differs,
                // including the null tag on first use, the saved position is reset to 0 before the
                // current word is stored.
                Object lijuCurrentWord = llContent.getTag(R.id.new_liju_current_word);
                if (!mWord.equals(lijuCurrentWord)) {
                    llContent.setTag(R.id.new_liju_current_position, 0);
                }
                llContent.setTag(R.id.new_liju_current_word, mWord);

            } else {
                btnMore.setText("查看更多");
            }

            Utils.expandViewTouchDelegate(btnMore, 50, 50, 100, 100);

            // The position tag is read at click time, so the intent carries the latest value
            // stored on llContent rather than the value present at bind time.
            btnMore.setOnClickListener(v -> {
                Object positionTag = llContent.getTag(R.id.new_liju_current_position);
                int lijuPositon = 0;
                if (positionTag != null) {
                    lijuPositon = (int) positionTag;
                }
                Intent intent = new Intent(mContext, LijuMoreActivity.class);
                intent.putExtra("id", ids);
                intent.putExtra("word", mWord);
                // Carries the hash code of the current context, not the context itself.
                intent.putExtra("hashCode", mContext.hashCode());
                intent.putExtra("lijuPosition", lijuPositon);
                intent.putExtra("selectId", bean.getId());
                mContext.startActivity(intent);
            });
            // bean.getView fills llContent for mWord with a fresh Handler and 3 as its last
            // argument.
            bean.getView(mContext, mWord, llContent, new Handler(), 3);
            top.setVisibility(View.VISIBLE);
            // A bean without a name hides the header and uses a 15dp top padding. A named Jdlj
            // gets 0, other named sources get 17dp, and a named bean also fills the title and the
            // short sign label.
            if (TextUtils.isEmpty(bean.getName())) {
                top.setVisibility(View.GONE);
                llContent.setPadding(llContent.getPaddingLeft(), Utils.dip2px(mContext, 15), llContent.getPaddingRight(), 0);
            } else {
                top.setVisibility(View.VISIBLE);
                if (bean instanceof Jdlj) {
                    llContent.setPadding(llContent.getPaddingLeft(), 0, llContent.getPaddingRight(), 0);
                } else {
                    llContent.setPadding(llContent.getPaddingLeft(), Utils.dip2px(mContext, 17), llContent.getPaddingRight(), 0);
                }
                tvTitle.setText(bean.getName());
                binding.ljSignTv.setText(bean.getSimpleName());
            }
            btnViewMore.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Binds any DictFatherBean. Id -12 is drawn through the ADStream path, id -11 sends its "more"
     * tap to TalkViewMoreActivity, and all other ids fill content through bean.getView.
     */
    class OtherViewHolder extends BaseViewHolder {
        int padding = Utils.dip2px(mContext, 12);
        public TitleAView tvTitle;
        public LinearLayout llContent;
        public View btnViewMore;
        public TextView btnMore;
        public View top;

        public OtherViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TitleAView) itemView.findViewById(R.id.result_tv_title);
            llContent = (LinearLayout) itemView.findViewById(R.id.content);
            btnViewMore = itemView.findViewById(R.id.result_tv_more);
            btnMore = (TextView) itemView.findViewById(R.id.btn_more);
            top = itemView.findViewById(R.id.result_top);
        }

        @Override
        public void handlerLayout(Object data) {
            DictFatherBean bean = (DictFatherBean) data;

            // For Jdlj the saved-position tag is reset whenever the shown word changes, in the
            // same way as in LjViewHolder.showView.
            if (bean instanceof Jdlj) {
                JSONObject jsonObject = WordDataStore.getJSONObject(mWord);
                JSONArray shiyiJsonArray = bean.getShiyiJsonArray(jsonObject);
                JSONArray shiyiAuthJsonArray = bean.getShiyiJsonArray(jsonObject, "auth_sentence");
                int count = 0;
                if (shiyiJsonArray != null) {
                    count = count + shiyiJsonArray.length();
                }

                if (shiyiAuthJsonArray != null) {
                    count = count + shiyiAuthJsonArray.length();
                }
                btnMore.setText("查看更多");

                Object lijuCurrentWord = llContent.getTag(R.id.new_liju_current_word);
                if (!mWord.equals(lijuCurrentWord)) {
                    llContent.setTag(R.id.new_liju_current_position, 0);
                }
                llContent.setTag(R.id.new_liju_current_word, mWord);

            } else {
                btnMore.setText("查看更多");
            }

            Utils.expandViewTouchDelegate(btnMore, 50, 50, 100, 100);

            btnMore.setOnClickListener(v -> {
                // An id of -11 requires the bean to be an IWantTalk, because its mBean id is read
                // for the AdmobStat report.
                if (bean.getId() == -11) {
                    Intent intent = new Intent(mContext, TalkViewMoreActivity.class);
                    mContext.startActivity(intent);
                    new AdmobStat(mContext).sendAdmobDetailStat(((IWantTalk) bean).mBean.id, 1003, 1);
                } else {
                    // A missing position tag defaults to 0. The "more" page gets the single bean
                    // id rather than a comma-joined list.
                    Object currentPosition = llContent.getTag(R.id.new_liju_current_position);
                    int lijuPosition;
                    if (currentPosition != null) {
                        lijuPosition = (int) currentPosition;
                    } else {
                        lijuPosition = 0;
                    }
                    Intent intent = new Intent(mContext, DictViewMoreActivity.class);
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("word", mWord);
                    intent.putExtra("hashCode", mContext.hashCode());
                    intent.putExtra("lijuPosition", lijuPosition);

                    mContext.startActivity(intent);
                    // Each listed subclass logs search_common_more with its own directory_type1
                    // value. Subclasses not listed open the page without logging this event.
                    if (bean instanceof Jdlj) {
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("search_common_more")
                                .eventType(EventType.GENERAL)
                                .eventParam("role", "your-value")
                                .eventParam("directory_type1", "example")
                                .build());
                    } else if (bean instanceof Cet4ZT) {
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("search_common_more")
                                .eventType(EventType.GENERAL)
                                .eventParam("role", "your-value")
                                .eventParam("directory_type1", "cet4_exam")
                                .build());
                    } else if (bean instanceof Cet6ZT) {
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("search_common_more")
                                .eventType(EventType.GENERAL)
                                .eventParam("role", "your-value")
                                .eventParam("directory_type1", "cet6_exam")
                                .build());
                    } else if (bean instanceof Cgcz) {
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("search_common_more")
                                .eventType(EventType.GENERAL)
                                .eventParam("role", "your-value")
                                .eventParam("directory_type1", "root")
                                .build());
                    } else if (bean instanceof Eecd) {
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("search_common_more")
                                .eventType(EventType.GENERAL)
                                .eventParam("role", "your-value")
                                .eventParam("directory_type1", "english_english")
                                .build());
                    } else if (bean instanceof KaoyanZT) {
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("search_common_more")
                                .eventType(EventType.GENERAL)
                                .eventParam("role", "your-value")
                                .eventParam("directory_type1", "neep_exam")
                                .build());
                    } else if (bean instanceof Tyc) {
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("search_common_more")
                                .eventType(EventType.GENERAL)
                                .eventParam("role", "your-value")
                                .eventParam("directory_type1", "synonym")
                                .build());
                    } else if (bean instanceof Fyc) {
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("search_common_more")
                                .eventType(EventType.GENERAL)
                                .eventParam("role", "your-value")
                                .eventParam("directory_type1", "antonym")
                                .build());
                    } else if (bean instanceof Tycbx) {
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("search_common_more")
                                .eventType(EventType.GENERAL)
                                .eventParam("role", "your-value")
                                .eventParam("directory_type1", "synonym_discriminate")
                                .build());
                    } else if (bean instanceof Hycd) {
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("search_common_more")
                                .eventType(EventType.GENERAL)
                                .eventParam("role", "your-value")
                                .eventParam("directory_type1", "vocation")
                                .build());
                    } else if (bean instanceof Czdp) {
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("search_common_more")
                                .eventType(EventType.GENERAL)
                                .eventParam("role", "your-value")
                                .eventParam("directory_type1", "phrase_collocation")
                                .build());
                    } else if (bean instanceof Cyly) {
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("search_common_more")
                                .eventType(EventType.GENERAL)
                                .eventParam("role", "your-value")
                                .eventParam("directory_type1", "slang")
                                .build());
                    }
                }
            });
            // Stays false on the ad path, so ad rows never show the view-more control.
            boolean hasMore = false;
            // Any bean with id -12 must be an ADStream: the calls after the inner block cast to
            // ADStream even when the instanceof check fails.
            if (bean.getId() == -12) {//广告
                if (bean instanceof ADStream) {
                    RigthSmallImageAD view = RigthSmallImageAD.getInstance(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Cleared before the ad view is added so a recycled holder does not keep
                    // earlier content under the ad.
                    llContent.removeAllViews();
                    llContent.addView(view.getView(), params);

                    view.setOnClickListener(new FullAdOnClickListener() {
                        @Override
                        public void onItemClick() {
                            // A jumpType that does not parse leaves type at 0 after the stack
                            // trace is printed, so the click still goes through urlJump with type
                            // 0.
                            int type = 0;
                            try {
                                type = Integer.parseInt(((ADStream) bean).mBean.jumpType);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            PayTraceEditor.newInstance().addBuyTrace(((ADStream) bean).mBean);

                            if (type == -1) {//linkedme跳转
                                // With type -1 the link scheme is tried first, and its success or
                                // failure is reported through separate Utils calls. Every other
                                // type jumps through link and finalUrl.
                                if (Utils.urlJump(mContext, type, "", ((ADStream) bean).mBean.linkedMeUriScheme, 0, false)) {
                                    Utils.processLinkMeJumpSuccessUrl(((ADStream) bean).mBean);
                                } else {
                                    Utils.processLinkMeJumpFailedUrl(((ADStream) bean).mBean);
                                }
                            } else {
                                Utils.urlJump(mContext, type, ((ADStream) bean).mBean.link, ((ADStream) bean).mBean.finalUrl, ((ADStream) bean).mBean.id);
                            }

                            // The click URL is processed and ad_click is logged after the jump,
                            // whatever path the jump took.
                            Utils.processClickUrl(((ADStream) bean).mBean);
                            KsoStatic.onEvent(EventParcel.newBuilder()
                                    .eventName("ad_click")
                                    .eventType(EventType.GENERAL)
                                    .eventParam("where", "queryresultflow")
                                    .eventParam("id", ((ADStream) bean).mBean.id)
                                    .eventParam("position", getAdapterPosition())
                                    .eventParam("role", "your-value")
                                    .build());
                        }

                        @Override
                        public void onCloseItem() {
                            // getAdapterPosition is read twice. The second read still gives the
                            // removed index because the adapter has not yet been told of the
                            // removal. A full refresh 500ms later rebinds the remaining rows once
                            // the removal animation has had time to play.
                            mList.remove(getAdapterPosition());
                            mAdapter.notifyItemRemoved(getAdapterPosition());
                            PowerThreadPool.mainThreadDelay(() -> {
                                mAdapter.notifyDataSetChanged();
                            }, 500);
                        }

                        @Override
                        public void onCloseAllAd() {
                            // Opens VipCenterWebActivity with a fixed url extra, starting it from
                            // the ad view's own context.
                            Intent intent = new Intent(view.getView().getContext(), VipCenterWebActivity.class);
                            intent.putExtra("url", "https://my.vip-center.example/vip/vip2/#/");
                            view.getView().getContext().startActivity(intent);
                        }
                    });

                    ImageLoaderUtils.loadImage(view.getBgImageView(), ((ADStream) bean).mBean.imgUrl);
                    view.setTitle(((ADStream) bean).mBean.title);
                    view.setContent(((ADStream) bean).mBean.tag);

                    // When feedsSource equals 14, a SkyDexFeed request replaces the content with a
                    // network ad and the extra sign is shown. On failure that request removes this
                    // row from mList.
                    if (((ADStream) bean).mBean.feedsSource == 14) {
                        fetchAd(mContext, view, getAdapterPosition());
                        view.showBaiDuSign();
                    }
                    // Logged on every bind, so a row that scrolls out and back is counted again.
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("ad_show")
                            .eventType(EventType.GENERAL)
                            .eventParam("where", "queryresultflow")
                            .eventParam("id", ((ADStream) bean).mBean.id)
                            .eventParam("position", getAdapterPosition())
                            .eventParam("role", "your-value")
                            .build());
                }
                // These lines run for every id -12 bean: the header is hidden, padding becomes
                // 0/10dp/0/0 and the show URL is processed.
                top.setVisibility(View.GONE);
                llContent.setPadding(0, Utils.dip2px(mContext, 10), 0, 0);
                Utils.processShowUrl(((ADStream) bean).mBean);
            } else {

                // getView's return value decides whether the view-more control is shown. Example
                // and dictionary rows use it the same way.
                hasMore = bean.getView(mContext, mWord, llContent, new Handler(), 3);
                top.setVisibility(View.VISIBLE);
                // Unlike LjViewHolder, a named bean here gets 0 top padding in both branches, and
                // its title is set through TitleAView.setTitle.
                if (TextUtils.isEmpty(bean.getName())) {
                    top.setVisibility(View.GONE);
                    llContent.setPadding(llContent.getPaddingLeft(), Utils.dip2px(mContext, 15), llContent.getPaddingRight(), 0);
                } else {
                    top.setVisibility(View.VISIBLE);
                    if (bean instanceof Jdlj) {
                        llContent.setPadding(llContent.getPaddingLeft(), 0, llContent.getPaddingRight(), 0);
                    } else {
                        llContent.setPadding(llContent.getPaddingLeft(), 0, llContent.getPaddingRight(), 0);
                    }
                    tvTitle.setTitle(bean.getName());
                }
            }
            if (hasMore) {
                btnViewMore.setVisibility(View.VISIBLE);
            } else {
                btnViewMore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the thumbs-up and thumbs-down card. The vote lives in the bean's feedNackState field,
     * so a recycled row restores it from the bean.
     */
    class FeedBackHolder extends BaseViewHolder {
        public ItemNewTranslateResultFeedBackLayoutBinding itemNewTranslateResultFeedBackLayoutBinding;

        public FeedBackHolder(ItemNewTranslateResultFeedBackLayoutBinding itemNewTranslateResultFeedBackLayoutBinding) {
            super(itemNewTranslateResultFeedBackLayoutBinding.getRoot());
            this.itemNewTranslateResultFeedBackLayoutBinding = itemNewTranslateResultFeedBackLayoutBinding;
        }

        @Override
        public void handlerLayout(Object object) {
            if (object instanceof TranslateFeedBackBean) {
                TranslateFeedBackBean translateFeedBackBean = (TranslateFeedBackBean) object;
                // Every bind clears the container and inflates a fresh item row, so listeners
                // attached during earlier binds go away with the old row.
                itemNewTranslateResultFeedBackLayoutBinding.feedBackContentTv.removeAllViews();
                ItemNewTranslateResultFeedBackItemLayoutBinding itemNewTranslateResultFeedBackItemLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_new_translate_result_feed_back_item_layout, null, false);
                itemNewTranslateResultFeedBackLayoutBinding.feedBackContentTv.addView(itemNewTranslateResultFeedBackItemLayoutBinding.getRoot());
                itemNewTranslateResultFeedBackItemLayoutBinding.setFeedBackBean(translateFeedBackBean);
                // 1:反馈不准  2:反馈准确
                if (translateFeedBackBean.feedNackState == 1) {
                    // A bean already voted negative is redrawn in its final state: the right
                    // margin is dropped, the sad icon is set and the question area is shown unless
                    // translateType is 2.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemNewTranslateResultFeedBackItemLayoutBinding.unAgreeLl.getLayoutParams();
                    layoutParams.rightMargin = 0;

                    itemNewTranslateResultFeedBackLayoutBinding.feedBackTitleTv.setText("感谢您的评价！我们会继续努力！");
                    itemNewTranslateResultFeedBackItemLayoutBinding.unAgreeIm.setImageResource(R.drawable.library_icon_50_emoji_sad_color);
                    if (translateFeedBackBean.translateType != 2) {
                        itemNewTranslateResultFeedBackItemLayoutBinding.questionLl.setVisibility(View.VISIBLE);
                    }
                } else if (translateFeedBackBean.feedNackState == 2) {
                    // A bean already voted positive shows only the agree control, with its left
                    // margin dropped and the happy icon set. The label changes for types other
                    // than 2.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemNewTranslateResultFeedBackItemLayoutBinding.agreeLl.getLayoutParams();
                    layoutParams.leftMargin = 0;
                    itemNewTranslateResultFeedBackItemLayoutBinding.agreeLl.setVisibility(View.VISIBLE);
                    itemNewTranslateResultFeedBackItemLayoutBinding.unAgreeLl.setVisibility(View.GONE);
                    itemNewTranslateResultFeedBackItemLayoutBinding.questionLl.setVisibility(View.GONE);
                    itemNewTranslateResultFeedBackLayoutBinding.feedBackTitleTv.setText("感谢您的评价！您的鼓励是我们的动力！");
                    itemNewTranslateResultFeedBackItemLayoutBinding.agreeIm.setImageResource(R.drawable.library_icon_50_emoji_happy_color);
                    if (translateFeedBackBean.translateType != 2) {
                        itemNewTranslateResultFeedBackItemLayoutBinding.agreeTv.setText("去评价");
                    }
                } else {
                    // Vote listeners are attached only while no vote has been recorded. Rows bound
                    // after a vote get no vote listeners.
                    itemNewTranslateResultFeedBackItemLayoutBinding.agreeLl.setVisibility(View.VISIBLE);
                    if (translateFeedBackBean.translateType == 2) {
                        itemNewTranslateResultFeedBackLayoutBinding.feedBackTitleTv.setText("您对本次翻译结果满意吗？");
                    }

                    // A negative vote marks the bean 1, re-binds it and swaps the title and icon.
                    // For types other than 2 it also shows the question area, opens the report
                    // dialog and uploads handleType "1"; type 2 uploads handleType "0".
                    // approveValue is "1" in both cases.
                    itemNewTranslateResultFeedBackItemLayoutBinding.unAgreeLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The state check makes a second tap on the same row do nothing, so at
                            // most one vote is uploaded per bean.
                            if (translateFeedBackBean.feedNackState == 0) {
                                translateFeedBackBean.feedNackState = 1;

                                itemNewTranslateResultFeedBackItemLayoutBinding.setFeedBackBean(translateFeedBackBean);
                                itemNewTranslateResultFeedBackLayoutBinding.feedBackTitleTv.setText("感谢您的评价！我们会继续努力！");
                                itemNewTranslateResultFeedBackItemLayoutBinding.unAgreeIm.setImageResource(R.drawable.library_icon_50_emoji_sad_color);

                                if (translateFeedBackBean.translateType != 2) {
                                    itemNewTranslateResultFeedBackItemLayoutBinding.questionLl.setVisibility(View.VISIBLE);
                                    showFeedBackDialog(mWord);
                                    uploadReport(mWord, "1", "1", translateFeedBackBean);
                                } else {
                                    uploadReport(mWord, "0", "1", translateFeedBackBean);
                                }

                                // Slides the negative control right by half its width plus 7dp
                                // while the other control fades out in 150ms. A 200px-wide control
                                // at density 2 moves 100 + 14 = 114px.
                                float agreeViewOriginX = itemNewTranslateResultFeedBackItemLayoutBinding.unAgreeLl.getWidth() / 2 + Utils.dip2px(mContext, 7);
                                ValueAnimator animator = ObjectAnimator.ofFloat(itemNewTranslateResultFeedBackItemLayoutBinding.unAgreeLl, "translationX", agreeViewOriginX);
                                animator.setDuration(300);
                                animator.start();
                                animator = ObjectAnimator.ofFloat(itemNewTranslateResultFeedBackItemLayoutBinding.agreeLl, "alpha", 1f, 0f);
                                animator.setDuration(150);
                                animator.start();
                            }
                        }
                    });

                    // A positive vote marks the bean 2, swaps the title and icon and uploads
                    // approveValue "0". handleType is "1" for types other than 2 and "0" for type
                    // 2, and the label changes only for types other than 2.
                    itemNewTranslateResultFeedBackItemLayoutBinding.agreeLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (translateFeedBackBean.feedNackState == 0) {
                                translateFeedBackBean.feedNackState = 2;
                                itemNewTranslateResultFeedBackItemLayoutBinding.setFeedBackBean(translateFeedBackBean);
                                itemNewTranslateResultFeedBackLayoutBinding.feedBackTitleTv.setText("感谢您的评价！您的鼓励是我们的动力！");
                                itemNewTranslateResultFeedBackItemLayoutBinding.agreeIm.setImageResource(R.drawable.library_icon_50_emoji_happy_color);
                                if (translateFeedBackBean.translateType != 2) {
                                    itemNewTranslateResultFeedBackItemLayoutBinding.agreeTv.setText("去评价");
                                }
                                if (translateFeedBackBean.translateType != 2) {
                                    uploadReport(mWord, "1", "0", translateFeedBackBean);
                                } else {
                                    uploadReport(mWord, "0", "0", translateFeedBackBean);
                                }

                                // Mirror of the negative animation: the agree control slides left
                                // by half its width plus 7dp while the other fades.
                                float agreeViewOriginX = -itemNewTranslateResultFeedBackItemLayoutBinding.agreeLl.getWidth() / 2 - Utils.dip2px(mContext, 7);
                                ValueAnimator animator = ObjectAnimator.ofFloat(itemNewTranslateResultFeedBackItemLayoutBinding.agreeLl, "translationX", agreeViewOriginX);
                                animator.setDuration(300);
                                animator.start();
                                animator = ObjectAnimator.ofFloat(itemNewTranslateResultFeedBackItemLayoutBinding.unAgreeLl, "alpha", 1f, 0f);
                                animator.setDuration(150);
                                animator.start();
                            } else if (translateFeedBackBean.feedNackState == 2) {
                                // Reached only by a second tap on the same row after a positive
                                // vote, for types other than 2. It opens the market listing for
                                // this package and prints and swallows any exception, such as
                                // having no app to handle the intent.
                                if (translateFeedBackBean.translateType != 2) {
                                    try {
                                        Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        }
                    });

                }
                // Attached in every state. It opens the report dialog and uploads handleType "1"
                // and approveValue "1" whatever the bean's translateType is.
                itemNewTranslateResultFeedBackItemLayoutBinding.showFeedbackDialogTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showFeedBackDialog(mWord);
                        uploadReport(mWord, "1", "1", translateFeedBackBean);
                    }
                });

            }
        }
    }

    /**
     * Callback from the example-source pop-up with the chosen map key.
     */
    public interface PopWindowClick {
        public void click(String name);
    }

    /**
     * Loading row. Its frame animation is restarted on each bind.
     */
    class LoadingHolder extends BaseViewHolder {
        public ImageView ivLoading;

        public LoadingHolder(View itemView) {
            super(itemView);
            ivLoading = (ImageView) itemView.findViewById(R.id.loading_image);
            itemView.setVisibility(View.VISIBLE);
        }

        @Override
        public void handlerLayout(Object data) {
            // anim_list must be an animation-list drawable: the background is cast to
            // AnimationDrawable right after it is set.
            ivLoading.setBackgroundResource(R.drawable.anim_list);
            AnimationDrawable animation = (AnimationDrawable) ivLoading.getBackground();
            animation.start();

        }
    }

    /**
     * Footer row that leads to the dictionary-card manager.
     */
    class AddMoreViewHolder extends BaseViewHolder {

        public AddMoreViewHolder(View view) {
            super(view);

        }

        @Override
        public void handlerLayout(Object data) {
            // The lookup is repeated on each bind. A layout without the button leaves the row
            // inert.
            View view = itemView.findViewById(R.id.add_more_dic_button);
            if (view != null) {
                view.setOnClickListener((v) -> {
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("search_common_click")
                            .eventType(EventType.GENERAL)
                            .eventParam("role", "your-value")
                            .eventParam("use_function", "change")
                            .build());

                    // Bumps the "cardfolders" counter before opening the manager. The click also
                    // logs one event here and a second one inside toAddCard.
                    Utils.addIntegerTimes(getActivity(), "cardfolders", 1);
                    toAddCard();
                });
            }
        }
    }

    /**
     * Base for every row. Each subclass binds a raw mList item in handlerLayout. The public
     * itemView field hides the one from RecyclerView.ViewHolder but holds the same view.
     */
    abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public View itemView;

        public BaseViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        public abstract void handlerLayout(Object data);
    }

    /**
     * Logs the click, then opens AddCardActivity with an empty "dicshow" bundle.
     */
    private void toAddCard() {
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("queryresult_click")
                .eventType(EventType.GENERAL)
                .eventParam("role", "your-value")
                .eventParam("btn", "moredic")
                .build());
        Intent intent = new Intent(mContext.getApplicationContext(), AddCardActivity.class);
        Bundle cardbundle = new Bundle();
        intent.putExtra("dicshow", cardbundle);
        // Started through the fragment with request code 10, so the result is delivered to this
        // fragment's onActivityResult.
        startActivityForResult(intent, 10);
    }

    /**
     * Only bumps the pronounce counter asynchronously. mIvSpeak and status are not used here.
     */
    @Override
    public void onSpeakTranslateClick(ImageView mIvSpeak, int status) {
        Utils.addIntegerTimesAsync(KApp.getApplication(), "translation-pronounce", 1);
    }

    @Override
    public void onCopyClick() {
        Utils.addIntegerTimesAsync(KApp.getApplication(), "translation-copy", 1);
    }

    /**
     * Forwards to the outer listener when one is set and does nothing otherwise.
     */
    @Override
    public void onFeedbackClick() {
        if (mOnToolsBarItemClickListener != null) {
            mOnToolsBarItemClickListener.onFeedbackClick();
        }
    }

    @Override
    public String getFragmentName() {
        return "base";
    }

    /**
     * Shown through the child fragment manager with an empty tag, so it is tied to this fragment's
     * lifecycle.
     */
    private void showFeedBackDialog(String word) {
        ErrorReportDialogFragment dialog = ErrorReportDialogFragment.newInstance(word, "0", "1", "1");
        dialog.show(getChildFragmentManager(), "");
    }

    /**
     * Posts a word feedback report. handleType and approveValue come from the callers in
     * FeedBackHolder; both "0" and "1" are used for each.
     */
    private void uploadReport(String word, String source, String approve_value, TranslateFeedBackBean bean) {
        String reportUrl = UrlConst.REPORT2_URL + "/report/report/word/error";
        Map<String, String> params = Utils.getCommonParams(getContext());
        params.put("word", word);
        params.put("key", "1000001");
        params.put("handleType", source);
        params.put("approveValue", approve_value);
        // Translation fields are added only for type 2 beans whose fanyiVersion passes the
        // Utils.isNull2 check.
        if (bean.translateType == 2 && !Utils.isNull2(bean.fanyiVersion)) {
            params.put("transText", bean.translateResult);
            params.put("transModel", bean.fanyiVersion);
            params.put("from", bean.enFrom);
            params.put("to", bean.enTo);
        }

        // The signature covers every other parameter, so it must be computed after all fields are
        // added and put in last; adding a field afterwards would leave it out of the signed set.
        String sign = Utils.getSignatureWithPath(params, reportUrl, Crypto.getOxfordDownloadSecret());
        params.put("signature", sign);
        // Sent without waiting for a result: both callbacks are empty, so failures and server
        // replies have no effect on the UI.
        OkHttpUtils.post().url(reportUrl)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response) {
                    }
                });
    }
}
