/*
 * Shows a listening exercise built from two parallel lists of Chinese and English sentences and an
 * optional audio clip, all read from the launching Intent. realLoadData flattens these into a list
 * of row beans: one title, one row per sentence pair, then one footer. ExamListeningAdapter hands
 * both the view-type choice and the binding to the bean at each position. Tapping a row's button
 * opens a single NoticeWindow, kept by the activity, that shows the row's Chinese text. The audio
 * view pauses with the activity, and back first dismisses popups held by the application object.
 */
package com.velberia.exam;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.comui.HyperLinkTextView;
import com.velberia.ebookaudio.ExamAudioView;
import com.velberia.krecyclerview.DropRecyclerView;
import com.velberia.util.NoticeWindow;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ExamListenActivity extends BaseActivity {

    private final static String TAG = ExamListenActivity.class.getSimpleName();
    /**
     * Row view types. Each bean's getType returns one of these, and onCreateViewHolder switches on
     * them, so the values must stay distinct.
     */
    private static final int LISTENING_DATA_TYPE_TITLE = 0;
    private static final int LISTENING_DATA_TYPE_CONTENT = 1;
    private static final int LISTENING_DATA_TYPE_FOOTER = 2;
    private Context mContext;
    private DropRecyclerView mDropRecyclerView;
    private ExamListeningAdapter mExamListeningAdapter;
    private List<ListeningActivityBean> mListeningDataArray;
    private ArrayList<String> mListenSourcesChineseList;
    private ArrayList<String> mListenSourcesEnglishList;
    private View mErrView;
    private String mVoiceUrl;
    private String mVoiceSize;
    private ExamAudioView audioView;
    /**
     * Created on the first translation tap and reused for every later tap on any row.
     */
    private NoticeWindow mNoticeWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Utils.setCurrentTheme(this);
        setContentView(R.layout.exam_listening_activity_layout);
        // Either list is null if its extra is absent, and realLoadData then shows the error view
        // instead of rows.
        mListenSourcesChineseList = getIntent().getStringArrayListExtra("chinese");
        mListenSourcesEnglishList = getIntent().getStringArrayListExtra("english");
        mVoiceUrl = getIntent().getStringExtra("audio_url");
        mVoiceSize = getIntent().getStringExtra("audio_size");
        init();
    }

    private void init() {
        setTitle(R.string.exam_listening_title);
        mErrView = findViewById(R.id.load_err_view);
        audioView = (ExamAudioView) findViewById(R.id.listening_activity_audio_view);
        // A null or empty URL hides the player entirely; the size extra is passed through as read
        // and may be null.
        if (!TextUtils.isEmpty(mVoiceUrl)) {
            audioView.setVisibility(View.VISIBLE);
            audioView.initView(mVoiceUrl, mVoiceSize, null);
        } else {
            audioView.setVisibility(View.GONE);
        }
        mDropRecyclerView = (DropRecyclerView) findViewById(R.id.exam_listening_activity_drop_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mDropRecyclerView.setLayoutManager(layoutManager);
        mExamListeningAdapter = new ExamListeningAdapter();
        mDropRecyclerView.setAdapter(mExamListeningAdapter);
        // Runs after setAdapter because realLoadData calls notifyDataSetChanged on the adapter.
        realLoadData();
    }

    /**
     * Rebuilds the rows from the two lists. For example, 3 sentence pairs give 5 rows: the title
     * at 0, content at 1 to 3 and the footer at 4. If both lists exist but their sizes differ, no
     * rows are added, yet the error view is still hidden, so the screen is blank.
     */
    private void realLoadData() {
        if (mListeningDataArray == null) {
            mListeningDataArray = new ArrayList<>();
        }
        // Clearing first lets a repeated call replace the rows rather than append duplicates.
        mListeningDataArray.clear();
        if ((mListenSourcesChineseList != null) && (mListenSourcesEnglishList != null)) {
            if (mListenSourcesChineseList.size() == mListenSourcesEnglishList.size()) {
                ListeningTitleActivityBean monthDiaBean = new ListeningTitleActivityBean();
                monthDiaBean.title = mContext.getResources().getString(R.string.exam_listening_title);
                mListeningDataArray.add(monthDiaBean);
                // Pairs the two lists by index, which the size check above makes valid for every
                // i.
                for (int i = 0; i < mListenSourcesChineseList.size(); i++) {
                    ListeningContentActivityBean listeningContentActivityBean = new ListeningContentActivityBean();
                    listeningContentActivityBean.chinese = mListenSourcesChineseList.get(i);
                    listeningContentActivityBean.english = mListenSourcesEnglishList.get(i);
                    mListeningDataArray.add(listeningContentActivityBean);
                }
                ListeningFooterPaddingViewActivityBean listeningFooterPaddingViewActivityBean = new ListeningFooterPaddingViewActivityBean();
                mListeningDataArray.add(listeningFooterPaddingViewActivityBean);
                mExamListeningAdapter.notifyDataSetChanged();
            }
            mErrView.setVisibility(View.GONE);
        }else{
            mErrView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Base for all row kinds: a subclass reports the view type the adapter uses to create its
     * holder, then binds its own fields into that holder.
     */
    abstract class ListeningActivityBean {

        protected int position = 0;

        protected abstract int getType();

        protected abstract void handleAttrs(RecyclerView.ViewHolder viewHolder);

    }

    class ListeningTitleViewHolder extends RecyclerView.ViewHolder {

        TextView titleTextView;

        public ListeningTitleViewHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.exam_listening_activity_title);
        }
    }

    class ListeningTitleActivityBean extends ListeningActivityBean {
        String title;

        protected int getType() {
            return LISTENING_DATA_TYPE_TITLE;
        }

        @Override
        protected void handleAttrs(RecyclerView.ViewHolder viewHolder) {
            // This cast holds only because onCreateViewHolder builds a ListeningTitleViewHolder
            // for LISTENING_DATA_TYPE_TITLE.
            final ListeningTitleViewHolder holder = (ListeningTitleViewHolder) viewHolder;
            holder.titleTextView.setText(title);
        }
    }

    class ListeningContentViewHolder extends RecyclerView.ViewHolder {

        HyperLinkTextView englishTextView;
        StylableButton showChineseButton;

        public ListeningContentViewHolder(View itemView) {
            super(itemView);
            englishTextView = (HyperLinkTextView) itemView.findViewById(R.id.exam_listening_activity_content);
            englishTextView.setTag(englishTextView.getId(), "normal");
            showChineseButton = (StylableButton) itemView.findViewById(R.id.exam_listening_activity_chinese_button);
        }
    }

    class ListeningContentActivityBean extends ListeningActivityBean {

        String chinese;
        String english;

        protected int getType() {
            return LISTENING_DATA_TYPE_CONTENT;
        }

        @Override
        protected void handleAttrs(RecyclerView.ViewHolder viewHolder) {
            // This cast holds only because the content view type always gets a
            // ListeningContentViewHolder.
            final ListeningContentViewHolder holder = (ListeningContentViewHolder) viewHolder;
            holder.englishTextView.setText(english);
            if (holder.showChineseButton != null) {
                // Widens the button's touch area by 45 on each side, so a small button is easier
                // to hit.
                Utils.expandViewTouchDelegate(holder.showChineseButton, 45, 45, 45, 45);
            }
            // The listener is set again on every bind, so a recycled holder always shows the
            // Chinese text of the bean now bound to it, not an earlier one.
            holder.showChineseButton.setOnClickListener(view -> {
                if (mNoticeWindow == null) {
                    mNoticeWindow = new NoticeWindow();
                }
                int[] locationXY = new int[2];
                // The button's position in the window is passed to the notice window as its anchor
                // coordinates.
                holder.showChineseButton.getLocationInWindow(locationXY);
                mNoticeWindow.initWindow(locationXY[0], locationXY[1], mContext, chinese, holder.showChineseButton);
                // Adds 1 to the "test-translation-click" counter on each tap.
                Utils.addIntegerTimes(KApp.getApplication(), "test-translation-click", 1);
            });
        }
    }

    class ListeningFooterViewHolder extends RecyclerView.ViewHolder {

        public ListeningFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ListeningFooterPaddingViewActivityBean extends ListeningActivityBean {

        protected int getType() {
            return LISTENING_DATA_TYPE_FOOTER;
        }

        @Override
        protected void handleAttrs(RecyclerView.ViewHolder viewHolder) {
            // The footer carries no data; its only effect is the top padding read from
            // exam_listen_footer_view_padding.
            final ListeningFooterViewHolder holder = (ListeningFooterViewHolder) viewHolder;
            if (holder.itemView != null) {
                holder.itemView.setPadding(0, mContext.getResources().getDimensionPixelOffset(R.dimen.exam_listen_footer_view_padding), 0, 0);
            }
        }
    }

    class ExamListeningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Maps each type constant to its layout and holder class; the beans produce only these
            // three types.
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case LISTENING_DATA_TYPE_TITLE:
                    holder = new ListeningTitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.exam_listening_activity_title_layout, parent, false));
                    break;
                case LISTENING_DATA_TYPE_CONTENT:
                    holder = new ListeningContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.exam_listening_activity_content_layout, parent, false));
                    break;
                case LISTENING_DATA_TYPE_FOOTER:
                    holder = new ListeningFooterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.exam_listening_footer_layout, parent, false));
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Binding goes to the bean at this position, which casts the holder to the class
            // created for its own type.
            mListeningDataArray.get(position).handleAttrs(holder);
        }

        @Override
        public int getItemCount() {
            // Stays 0 until realLoadData has added rows, for example when the lists are missing or
            // their sizes differ.
            return mListeningDataArray.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The view type comes from the bean, so adding a row kind needs a new bean, holder and
            // case here, but no change to binding.
            return mListeningDataArray.get(position).getType();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground. audioView is assigned in init,
        // which runs in onCreate, so it is set by this point even when the player is hidden.
        audioView.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each back press does one thing at most. First it closes the application's notice window, if
     * one exists. Otherwise it removes the application's hyperlink view, if one exists. Only when
     * neither exists does it leave the screen.
     */
    public void onBackPressed() {
        if (KApp.getApplication().mNoticeWindow != null) {
            KApp.getApplication().mNoticeWindow.closeWindow(mContext);
        } else if (KApp.getApplication().getHyperLinkTextView() != null) {
            KApp.getApplication().getHyperLinkTextView().removeView(null);
        } else {
            super.onBackPressed();
        }
    }

}
