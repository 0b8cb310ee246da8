/*
 * Lists the user's own feedback tickets from FeedbackViewModel and shows a no-records page when
 * there are none. The adapter's red-dot click callback asks the view model to clear the dot. The
 * answer comes back through getCancelRedDot with the item's position, and the dot is then cleared
 * locally and that row redrawn.
 */
package com.velberia.feedback.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.feedback.adapter.FeedbackMyAdapter;
import com.velberia.feedback.bean.FeedbackResponse;
import com.velberia.feedback.viewmodel.FeedbackViewModel;

import java.util.List;

public class FeedbackMyActivity extends BaseActivity {

    private FeedbackViewModel feedbackViewModel;

    private FeedbackMyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_my_layout);

        feedbackViewModel = new ViewModelProvider(this).get(FeedbackViewModel.class);
        showProgressDialog();
        feedbackViewModel.loadMyFeedbackList();

        // Null and empty lists both end on the no-records page. The progress dialog opened above
        // closes on either result.
        feedbackViewModel.getResponses().observe(this, list -> {
            dismissProgressDialog();
            if (list == null || list.isEmpty()) {
                showErrorPageInner();
                setErrorPageMessage("暂无记录");
                setErrorPageStatus(ErrorPage.STATUS.STATUS_NO_DATA);
                return;
            }
            initListContent(list);
        });

        feedbackViewModel.getCancelRedDot().observe(this, pair -> {
            // A result is applied only when it succeeded and an adapter is in place. A position of
            // -1 is ignored, and any other position must index the adapter's current list.
            if (pair.first && adapter != null) {
                int pos = pair.second;
                if (pos == -1) return;
                FeedbackResponse response = adapter.getDatas().get(pos);
                response.clearRedDot();
                adapter.notifyItemChanged(pos);
            }
        });

    }

    private void initListContent(List<FeedbackResponse> list) {
        hideErrorPage();
        RecyclerView recyclerView = findViewById(R.id.feedback_my_rv);
        // A fresh adapter is made for each non-empty list, so positions reported later refer to
        // the latest list.
        adapter = new FeedbackMyAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setData(list);
        adapter.setRedDotItemClickCallback((position, jobId) -> feedbackViewModel.cancelRedDot(position,jobId));
    }
}
