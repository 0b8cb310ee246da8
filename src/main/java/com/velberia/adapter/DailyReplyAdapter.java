package com.velberia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.daily.bean.DailyWordComment;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.voicereply.KAudioViewForNewDetail;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.IDailyNoMoreCallback;
import com.velberia.net.JSONClient;
import com.velberia.util.CommentsLoader;
import com.velberia.util.CommentsParser;
import com.velberia.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments under a daily sentence, loaded page by page (10 each) from the daily comment service
 * for the sentence id (wid). Each row shows the commenter, the text or voice comment and the
 * like and reply counts; reply and like go to the owner through its {@link IDailyNoMoreCallback}
 * (a reply callback), which is also told when loading finished and when there are no more pages.
 */
public class DailyReplyAdapter extends BaseAdapter {

    /** Told which row to show after one comment was reloaded. */
    public interface ScrollToSpecificItemListener {
        void scrollTo(int position);
    }

    private static final int PAGE_SIZE = 10;
    private static final int CONTENT_TYPE = 21;

    private final Context mContext;
    private String mDate;
    private String mWid;
    private final int mMode;
    private final IDailyNoMoreCallback mCallback;
    private final List<DailyWordComment> mComments = new ArrayList<>();
    private ScrollToSpecificItemListener mScrollListener;
    /**
     * Last page loaded successfully; 0 before any load, so a first load-more asks for page 1.
     */
    private int mPage = 0;
    /**
     * Guards load-more only; a reload goes out even while another request is running.
     */
    private boolean mLoading = false;

    public DailyReplyAdapter(Context context, String date, String wid, int mode, IDailyNoMoreCallback callback) {
        mContext = context;
        mDate = date;
        mWid = wid;
        mMode = mode;
        mCallback = callback;
    }

    public void setScrollToSpecificItemListener(ScrollToSpecificItemListener listener) {
        mScrollListener = listener;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public String getWid() {
        return mWid;
    }

    public void setWid(String wid) {
        mWid = wid;
    }

    /**
     * Resets paging too, so the next load-more starts at page 1.
     */
    public void clearAll() {
        mComments.clear();
        mPage = 0;
        notifyDataSetChanged();
    }

    /** Loads the first page. */
    public void init() {
        reload();
    }

    /** Loads the first page again, replacing what is shown. */
    public void reload() {
        load(1, true);
    }

    /** Loads the next page after the ones shown. */
    public void loadMoreRecentsData() {
        load(mPage + 1, false);
    }

    private void load(final int page, final boolean replace) {
        CommentsLoader loader = CommentsLoader.getInstance("每日一句");
        // No loader or no sentence id means no request and no callback; a load-more while loading
        // is dropped silently.
        if (loader == null || mWid == null || (mLoading && !replace)) {
            return;
        }
        mLoading = true;
        loader.requestMostRecentCommentsV2(mContext, mWid, page, PAGE_SIZE, CONTENT_TYPE, Utils.getUID(), false, new JSONClient.Callback() {
            @Override
            public void onResult(String response) {
                mLoading = false;
                boolean success = false;
                try {
                    JSONObject result = new JSONObject(response);
                    if (result.optInt("errno", -1) == 0) {
                        success = true;
                        JSONArray content = result.optJSONArray("content");
                        // A missing content array counts as an empty page, which still reports
                        // that there are no more.
                        List<DailyWordComment> comments = content == null ? new ArrayList<>() : CommentsParser.parseCommentsJSON(content);
                        // Cleared only after a good answer, so a failed reload keeps the old
                        // comments.
                        if (replace) {
                            mComments.clear();
                        }
                        mComments.addAll(comments);
                        // The page advances only on success, so a failed load-more retries the
                        // same page.
                        mPage = page;
                        notifyDataSetChanged();
                        // Fewer than 10 means the last page, e.g. 7 on page 3; when the last page
                        // holds exactly 10, only the next, empty page reports it.
                        if (comments.size() < PAGE_SIZE && mCallback != null) {
                            mCallback.onNoMoreData();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reported after every answer; false on a non-zero errno or a parse error.
                if (mCallback != null) {
                    mCallback.loadCommentsFinished(success);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                mLoading = false;
                if (mCallback != null) {
                    mCallback.loadCommentsFinished(false);
                }
            }
        });
    }

    /**
     * Fetches one comment again (after a reply to it) and puts it in its row, then asks the owner
     * to show that row.
     */
    public void reloadOneComment(final String commentId) {
        CommentsLoader loader = CommentsLoader.getInstance("每日一句");
        if (loader == null || commentId == null) {
            return;
        }
        loader.requestCommentV2(mContext, mWid, commentId, Utils.getUID(), CONTENT_TYPE, new JSONClient.Callback() {
            @Override
            public void onResult(String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    JSONObject content = result.optJSONObject("content");
                    if (result.optInt("errno", -1) != 0 || content == null) {
                        return;
                    }
                    DailyWordComment fresh = CommentsParser.parseCommentInfo(content);
                    if (fresh == null) {
                        return;
                    }
                    // Only the first row with that id is replaced; a comment not loaded yet is
                    // ignored and nothing scrolls.
                    for (int i = 0; i < mComments.size(); i++) {
                        if (commentId.equals(mComments.get(i).getCommentId())) {
                            mComments.set(i, fresh);
                            notifyDataSetChanged();
                            if (mScrollListener != null) {
                                mScrollListener.scrollTo(i);
                            }
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getCount() {
        return mComments.size();
    }

    @Override
    public DailyWordComment getItem(int position) {
        return mComments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_reply_for_yd, parent, false);
        }
        final DailyWordComment comment = getItem(position);
        ImageView ivLogo = convertView.findViewById(R.id.user_logo);
        TextView tvUserName = convertView.findViewById(R.id.user_name);
        KAudioViewForNewDetail audioView = convertView.findViewById(R.id.comment_sentence_audio);
        TextView tvText = convertView.findViewById(R.id.comment_sentence_text);
        TextView tvPraiseCount = convertView.findViewById(R.id.love_count);
        TextView tvReplyCount = convertView.findViewById(R.id.reply_count);
        ImageView zanImage = convertView.findViewById(R.id.love_count_img);

        ImageLoader.getInstances().displayImage(comment.getCommentorUserPic(), ivLogo, true);
        tvUserName.setText(comment.getCommentorUserName());
        tvPraiseCount.setText(String.valueOf(comment.getLoves()));
        tvReplyCount.setText(String.valueOf(comment.getReplyCount()));

        // Voice shows for audio and mixed comments with a URL; text shows for every non-audio
        // comment with a sentence, so mixed ones show both.
        boolean hasAudio = (comment.isAudio() || comment.isMixContent()) && !Utils.isNull(comment.getAudioUrl());
        audioView.setVisibility(hasAudio ? View.VISIBLE : View.GONE);
        if (hasAudio) {
            audioView.setVoiceLength(comment.getAudioLength());
            audioView.setVoiceUrl(comment.getAudioUrl());
        }
        boolean hasText = !comment.isAudio() && !Utils.isNull(comment.getSentence());
        tvText.setVisibility(hasText ? View.VISIBLE : View.GONE);
        tvText.setText(hasText ? comment.getSentence() : "");

        // Liked if the server says so or if the id is recorded locally under "zans".
        boolean zaned = comment.isHasZan() || Utils.hasDianZan(mContext, "zans", comment.getCommentId());
        zanImage.setImageResource(zaned ? R.drawable.zan_succeed : R.drawable.zan_1);
        zanImage.setColorFilter(ThemeUtil.getThemeColor(mContext, zaned ? R.color.color_11 : R.color.color_6));

        View.OnClickListener reply = v -> {
            if (mCallback != null) {
                mCallback.onReplyPrepare(comment.getUserId(), comment.getCommentorUserName(), comment.getCommentId(),
                        comment.getType(), comment.getUserId(), 2);
            }
        };
        convertView.findViewById(R.id.reply_layout).setOnClickListener(reply);
        tvText.setOnClickListener(reply);
        convertView.findViewById(R.id.love_layout).setOnClickListener(v -> {
            // Same test as above, so tapping an already liked comment does nothing.
            if (mCallback != null && !comment.isHasZan() && !Utils.hasDianZan(mContext, "zans", comment.getCommentId())) {
                mCallback.addZan(comment.getType(), comment.getCommentId(), comment.getUserId());
                // Only this row's views change; the comment keeps its own count and flag.
                tvPraiseCount.setText(String.valueOf(comment.getLoves() + 1));
                zanImage.setImageResource(R.drawable.zan_succeed);
                zanImage.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_11));
            }
        });
        return convertView;
    }
}
