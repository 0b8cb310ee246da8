package com.velberia.cet;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.cet.adapter.QuestionListEachItemAdapter;
import com.velberia.cet.model.CetQuestionListEachItemModel;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.ciba.ui.library.toast.KToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Cards of one special topic, from CetQuestionListEachItemModel: finished cards, the current
 * one, then the locked ones, with the topic's operational box after the current card. Extras
 * "type", "part" and "spe_id" are strings. The list is loaded again on every resume, so a card
 * finished meanwhile shows its new state.
 */
public class CetSpeContentActivity extends BaseActivity {

    private final List<Object> mList = new ArrayList<>();
    private QuestionListEachItemAdapter mAdapter;
    private TitleBar mTitleBar;
    private final CetQuestionListEachItemModel mModel = new CetQuestionListEachItemModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleBar = new TitleBar(this);
        // Stays blank until a load supplies the head title.
        mTitleBar.setTitle(this, "");
        root.addView(mTitleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new QuestionListEachItemAdapter(this, mList);
        recyclerView.setAdapter(mAdapter);
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mModel.loadData((status, msg, speContentBean) -> {
            // Status 1 means success. Any other status, or no data, keeps the list already shown.
            if (status != 1 || speContentBean == null) {
                KToast.show(mContext, "加载失败，请稍后重试");
                return;
            }
            if (speContentBean.headBean != null) {
                mTitleBar.setTitle(this, speContentBean.headBean.title);
            }
            // Cleared only after a good load.
            mList.clear();
            if (speContentBean.listBeanList != null) {
                mList.addAll(speContentBean.listBeanList);
            }
            if (speContentBean.operationalController != null) {
                // Inserted right after the current card and clamped to the list end. For example,
                // with 5 cards and currentPosition 2 it goes in at index 3; with currentPosition 4
                // or more it is appended.
                mList.add(Math.min(speContentBean.currentPosition + 1, mList.size()), speContentBean.operationalController);
            }
            // The images are set before notifyDataSetChanged rebinds the rows.
            mAdapter.mImages = speContentBean.images;
            mAdapter.notifyDataSetChanged();
        }, getIntent().getStringExtra("type"), getIntent().getStringExtra("part"), getIntent().getStringExtra("spe_id"));
    }
}
