/*
 * Chat-style screen for one feedback ticket, identified by the jobId extra. It asks
 * FeedbackViewModel for the message history, then reacts to its LiveData streams: the history
 * fills the list, each accepted reply (text or picked image) is appended at the bottom, send
 * failures become toasts, and a reopen result updates the controls. The ticket status decides
 * which bottom controls show (the reply box, a reopen button or a new-feedback button), and the
 * list's bottom padding is resized to match them.
 */
package com.velberia.feedback.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.feedback.adapter.FeedbackMessageAdapter;
import com.velberia.feedback.bean.FeedbackMessageDetailData;
import com.velberia.feedback.bean.FeedbackStatus;
import com.velberia.feedback.bean.UserPicMessage;
import com.velberia.feedback.bean.UserTextMessage;
import com.velberia.feedback.viewmodel.FeedbackViewModel;
import com.velberia.util.ImagePickUtils;

import java.util.List;

public class FeedbackMessageDetailActivity extends BaseActivity {

    private static final String TAG = FeedbackMessageDetailActivity.class.getSimpleName();

    /**
     * jobId is the only extra this screen reads.
     */
    public static void navigate(Context context, String jobId) {
        Intent intent = new Intent(context, FeedbackMessageDetailActivity.class);
        intent.putExtra("jobId", jobId);
        context.startActivity(intent);
    }

    private FeedbackViewModel feedbackViewModel;

    private RecyclerView recyclerView;

    private FeedbackMessageAdapter adapter;

    private String jobId;

    private View btnAgain;
    private View btnNew;

    private View sendArea;
    private View btnAppendMessage;
    private View btnImagePick;

    private AppCompatEditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_message_detail_layout);

        feedbackViewModel = new ViewModelProvider(this).get(FeedbackViewModel.class);

        // Every later view model call, from loading to appending and reopening, is keyed on this
        // id.
        jobId = getIntent().getStringExtra("jobId");

        btnAgain = findViewById(R.id.btn_feedback_again);
        btnNew = findViewById(R.id.btn_feedback_new);

        sendArea = findViewById(R.id.feedback_send_container);
        btnAppendMessage = findViewById(R.id.btn_feedback_append);

        btnImagePick = findViewById(R.id.btn_feedback_message_pick_image);
        // The picked image comes back through onActivityResult, which uploads it.
        btnImagePick.setOnClickListener(v -> ImagePickUtils.pickImage(FeedbackMessageDetailActivity.this));

        editText = findViewById(R.id.feedback_message_et);

        btnNew.setOnClickListener(v -> {
            startActivity(new Intent(FeedbackMessageDetailActivity.this, FeedBackActivity.class));
        });

        // Reopening reports back through getReopen, which updates the bottom controls on success.
        btnAgain.setOnClickListener(v -> {
            feedbackViewModel.reFeedback(jobId);
        });

        // The send button and the keyboard action both submit the typed text. The listener returns
        // true, so the action is consumed whatever its id.
        btnAppendMessage.setOnClickListener(v -> startSearch());
        editText.setOnEditorActionListener((v, actionId, event) -> {
            startSearch();
            return true;
        });

        recyclerView = findViewById(R.id.rv_feedback_message_detail);
        adapter = new FeedbackMessageAdapter(this);
        recyclerView.setAdapter(adapter);

        // The history observer dismisses this dialog, so it stays up until the first history
        // result arrives.
        showProgressDialog();
        feedbackViewModel.loadMyFeedbackMessageDetail(jobId);

        // 此处为每个聊天记录
        feedbackViewModel.getMessageDetails().observe(this, detailWrapper -> {
            dismissProgressDialog();
            // A null wrapper and an empty list both hide the bottom controls and show the
            // no-records page. Only a non-empty history shows the list and the status controls.
            if (detailWrapper == null) {
                findViewById(R.id.fl_bottom_opt_area).setVisibility(View.GONE);
                showErrorPageInner();
                setErrorPageMessage("暂无记录");
                setErrorPageStatus(ErrorPage.STATUS.STATUS_NO_DATA);
                return;
            }
            if (detailWrapper.getList() == null || detailWrapper.getList().isEmpty()) {
                findViewById(R.id.fl_bottom_opt_area).setVisibility(View.GONE);
                setErrorPageMessage("暂无记录");
                setErrorPageStatus(ErrorPage.STATUS.STATUS_NO_DATA);
                showErrorPageInner();
                return;
            }
            hideErrorPage();
            // The status picks the bottom controls and padding. inflateListContent then makes the
            // bottom area visible again, since an earlier empty result may have hidden it.
            changeBottomOperationByStatus(detailWrapper.getStatus());
            inflateListContent(detailWrapper.getList());
        });

        feedbackViewModel.getReplyMessage().observe(this, new Observer<FeedbackMessageDetailData>() {
            @Override
            public void onChanged(FeedbackMessageDetailData feedbackMessageDetailData) {
                dismissProgressDialog();

                // A null reply means the submission failed. Otherwise isText decides the cast, so
                // the view model must emit a UserTextMessage for text and a UserPicMessage for
                // images.
                if (feedbackMessageDetailData == null) {
                    KToast.show(FeedbackMessageDetailActivity.this, "提交失败");
                    return;
                }

                if (feedbackMessageDetailData.isText()) {
                    addOneTextReplyMessage((UserTextMessage) feedbackMessageDetailData);
                } else {
                    addOneImageReplyMessage((UserPicMessage) feedbackMessageDetailData);
                }
            }
        });
        feedbackViewModel.getReplyFailed().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // The failure text from the view model is shown as it is.
                dismissProgressDialog();
                KToast.show(FeedbackMessageDetailActivity.this, s);
            }
        });

        feedbackViewModel.getReopen().observe(this, new Observer<Pair<Boolean, String>>() {
            @Override
            public void onChanged(Pair<Boolean, String> booleanStringPair) {
                // first tells whether the reopen succeeded. On success second carries the new
                // status; on failure it carries the message to show.
                if (booleanStringPair.first) {
                    KToast.show(FeedbackMessageDetailActivity.this, "操作成功");
                    changeBottomOperationByStatus(booleanStringPair.second);
                } else {
                    KToast.show(FeedbackMessageDetailActivity.this, booleanStringPair.second);
                }
            }
        });
    }

    /**
     * Despite the name, this sends the typed text as a new message on the ticket. Empty input only
     * shows a prompt. The box is cleared and the keyboard hidden right away, before the view model
     * answers.
     */
    private void startSearch() {
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            KToast.show(this, "请输入反馈内容");
            return;
        }
        feedbackViewModel.appendTextFeedbackContent(jobId, text);
        editText.setText("");
        ControlSoftInput.hideSoftInput(this);
    }

    private void addOneTextReplyMessage(UserTextMessage data) {
        if (adapter == null) return;
        // The old size is the index the new item lands at. For example, with 5 messages the new
        // one goes to index 5, which is then announced to the adapter and scrolled to.
        int startPost = adapter.getDatas().size();
        adapter.getDatas().add(data);
        adapter.notifyItemInserted(startPost);
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPosition(startPost);
    }

    private void addOneImageReplyMessage(UserPicMessage data) {
        if (adapter == null) return;
        // The same append as the text case, with a debug log of the image content.
        Log.d(TAG, "addOneImageReplyMessage: url => " + data.getMessageContent().toString());
        int startPost = adapter.getDatas().size();
        adapter.getDatas().add(data);
        adapter.notifyItemInserted(startPost);
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPosition(startPost);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null Uri ends here without contacting the view model.
        Uri uri = ImagePickUtils.onActivityResult(this, requestCode, resultCode, data);
        if (uri == null) {
            return;
        }
        showProgressDialog(false);
        // The upload gets a file path resolved from the Uri. Its outcome returns through
        // getReplyMessage or getReplyFailed, and both close the dialog.
        feedbackViewModel.appendImageFeedbackContent(jobId, ImagePickUtils.getRealPathFromURI(this, uri));
    }

    // 反馈内容
    private void inflateListContent(List<FeedbackMessageDetailData> messageDetailsData) {
        // Called only with a non-empty list. stackFromEnd pins the content to the bottom, and the
        // scroll to the last index is posted 200 ms after setData; for example, 12 messages scroll
        // to index 11.
        findViewById(R.id.fl_bottom_opt_area).setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setStackFromEnd(true);
        adapter.setData(messageDetailsData);
        // 设置滚动位置  这里暂取Integer.MIN_VALUE，表示取消准备工作，实际滚动将在onLayoutChildren中进行
        mHandler.postDelayed(() -> layoutManager.scrollToPositionWithOffset(messageDetailsData.size() - 1, Integer.MIN_VALUE), 200);

    }

    private void changeBottomOperationByStatus(String status) {
        // An empty status leaves the controls as they are.
        if (TextUtils.isEmpty(status)) return;
        // Resolved or ignored tickets offer only new feedback, a timed-out ticket offers only
        // reopening, and every other status keeps the reply box.
        if (FeedbackStatus.RESOLVED.getValue().equals(status) || FeedbackStatus.IGNORED.getValue().equals(status)) {
            // 已修复 已忽略
            updateBottomVisibility(false, false, true);
        } else if (FeedbackStatus.TIMEOUT.getValue().equals(status)) {
            // 已超时
            updateBottomVisibility(false, true, false);
        } else {
            updateBottomVisibility(true, false, false);
        }
    }

    private void updateBottomVisibility(boolean send, boolean again, boolean go) {
        // Each call from this class sets exactly one of the three flags to true.
        sendArea.setVisibility(send ? View.VISIBLE : View.GONE);
        btnAgain.setVisibility(again ? View.VISIBLE : View.GONE);
        btnNew.setVisibility(go ? View.VISIBLE : View.GONE);

        // 调整列表底部padding
        FrameLayout optArea = findViewById(R.id.fl_bottom_opt_area);
        // The visibilities are set first, so this measure with unspecified specs (0) counts only
        // the controls now shown. The list's bottom padding is that height plus 14 dp; for
        // example, 150 px plus 42 px at density 3 gives 192 px.
        optArea.measure(0, 0);
        int height = optArea.getMeasuredHeight();
        recyclerView.setPadding(0, 0, 0, height + PixelUtils.dip2px(this, 14));
    }
}
