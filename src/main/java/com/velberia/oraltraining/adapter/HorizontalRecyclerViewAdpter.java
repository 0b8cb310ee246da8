/*
 * Binds topic items into horizontal cards showing a title, a star count and a rounded background
 * image, and routes taps using two flags. An unlocked topic opens its detail screen. A locked
 * topic whose level is unlocked first fetches a remaining-share count from the server and then
 * shows the subject lock dialog. Any other locked topic shows the level lock dialog. Dialog
 * callbacks open the VIP page or the speaking test, or call shareSpokenForWeixin on the
 * SpokenStatusView passed in.
 */
package com.velberia.oraltraining.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.oraltraining.activity.OralTrainingTopicDetailActivity;
import com.velberia.oraltraining.activity.SpeakTestActivity;
import com.velberia.oraltraining.activity.UpdateVipActivity;
import com.velberia.oraltraining.bean.homedata.ItemInfo;
import com.velberia.oraltraining.dataviewim.DialogCallBackIm;
import com.velberia.oraltraining.dialog.SpokenLockLevelDialog;
import com.velberia.oraltraining.dialog.SpokenLockSubjectDialog;
import com.velberia.oraltraining.view.SpokenStatusView;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HorizontalRecyclerViewAdpter  extends RecyclerView.Adapter<BaseRecyclerHolder> {

    private Context context;
    private List<ItemInfo> list;
    /**
     * Passed unchanged to the level lock dialog builder.
     */
    private boolean isOnLine;

    public HorizontalRecyclerViewAdpter(Context context, List<ItemInfo> list, SpokenStatusView spokenStatusView, boolean isOnLine) {
        this.context = context;
        this.list = list;
        this.spokenStatusView = spokenStatusView;
        this.isOnLine = isOnLine;
    }

    @Override
    public BaseRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.h_content_item, parent, false);

        return new SpeakingContent(view);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, int position) {

        if (holder instanceof SpeakingContent) {

            // The holder receives the position as well as the item so its click listener can look
            // the topic up again and pass the index on to the share-count request.
            holder.onBind(position, list.get(position));

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private class SpeakingContent extends BaseRecyclerHolder<ItemInfo> {


        TextView title;
        TextView start_num;
        ImageView start;
        ImageView image;


        public SpeakingContent(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.message_content);
            start_num = itemView.findViewById(R.id.start_num);
            start = itemView.findViewById(R.id.start);
            image = itemView.findViewById(R.id.image);
        }

        @Override
        public void onBind(final int position, final ItemInfo model) {
            title.setText(model.getTopicTitle());
            // Shows the maximum star count first; an unlocked topic overwrites it with the stars
            // earned, and a locked one hides the number.
            start_num.setText(model.getMaxStar() + "");
            // Both branches below load the image again into the same view, and a locked topic gets
            // the blurred image instead.
            ImageLoaderUtils.loadImageWithRoundedCorners(image, model.getBkImage(), 4);
            if (model.isUnlock()) {
                start_num.setVisibility(View.VISIBLE);
                start.setImageResource(R.drawable.start);
                start_num.setText(model.getHavingStar() + "");
                title.setTextColor(ThemeUtil.getThemeColor(context, R.color.color_10));
                ImageLoaderUtils.loadImageWithRoundedCorners(image, model.getBkImage(), 4);
            } else {
                start.setImageResource(R.drawable.library_icon_medium_lock);
                start_num.setVisibility(View.GONE);
                title.setTextColor(ThemeUtil.getThemeColor(context, R.color.color_10, 70));
                ImageLoaderUtils.loadImageWithRoundedCorners(image, model.getBlurringBkImage(), 4);
            }

            // A new listener is set on every bind because holders are recycled, so it must capture
            // this bind's position and model.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With the level unlocked, a locked topic needs a network round trip for the
                    // share count; without it, a locked topic only gets the level dialog.
                    if (model.isUnlockLevel()) {
                        if (model.isUnlock()) {
                            OralTrainingTopicDetailActivity.startTopicListActivity(context, list.get(position).getTopicId() + "", list.get(position).getTopicTitle(), list.get(position).getTopicIntro());
                        } else {
                            // Checks connectivity before the share-count request, so offline taps
                            // get a toast and no request is made.
                            if (Utils.isNetConnectNoMsg(KApp.getApplication())) {
                                getShareNum(position);
                            } else {
                                KToast.show(context, "请连接网络");
                            }
                        }
                    } else {
                        if (model.isUnlock()) {
                            OralTrainingTopicDetailActivity.startTopicListActivity(context, list.get(position).getTopicId() + "", list.get(position).getTopicTitle(), list.get(position).getTopicIntro());
                        } else {

                            showSpokenLockLevelDialog(isOnLine);
                        }

                    }
                }
            });

        }
    }


    /**
     * Public so callers outside the holder can open the same dialog; its parameter shadows the
     * field of the same name.
     */
    public void showSpokenLockLevelDialog(boolean isOnLine) {
        SpokenLockLevelDialog.Builder builder = new SpokenLockLevelDialog.Builder(context, isOnLine);

        builder.setDialogCallback(new DialogCallBackIm() {
            @Override
            public void shareWeChat() {

            }


            @Override
            public void JumpVipPayActivity() {
                Intent vipIntent = new Intent(context, UpdateVipActivity.class);
                context.startActivity(vipIntent);
            }

            @Override
            public void JumpSpeakInitialActivity() {
               Intent intent=new Intent(context, SpeakTestActivity.class);
               context.startActivity(intent);
            }

        });
        builder.create().show();
    }


    /**
     * The dialog is given the topic id at this position and the share count from the server.
     */
    public void showSpokenLockSubjectDialog(int position, int shareNum) {
        SpokenLockSubjectDialog.Builder builder = new SpokenLockSubjectDialog.Builder(context, list.get(position).getTopicId(), shareNum);
        builder.setDialogCallback(new DialogCallBackIm() {
            @Override
            public void shareWeChat() {
                spokenStatusView.shareSpokenForWeixin();
            }


            @Override
            public void JumpVipPayActivity() {
                Intent vipIntent = new Intent(context, UpdateVipActivity.class);
                context.startActivity(vipIntent);
            }

            @Override
            public void JumpSpeakInitialActivity() {

            }

        });
        builder.create().show();
    }

    /**
     * Builds the common request parameters, then adds the key. The signature is computed last over
     * those parameters, the request path and a secret, so any parameter added after it would not
     * be covered. The result arrives through the callback, not as a return value.
     */
    public void getShareNum(int position) {
        Map<String, String> params = Utils.getCommonParams(context);
        params.put("key", "1000001");
        String singnpath = Const.NEW_SPOKEN_SHARE_REMAINDER;
        params.put("signature", Utils.getSignatureWithPath(params, singnpath, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.get().url(Const.NEW_SPOKEN_SHARE_REMAINDER).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                KToast.show(context, "数据异常，请重试");

            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // optInt returns 0 for a missing field, so a response with no code also
                        // counts as success, and a missing data field gives a share count of 0.
                        int code = json.optInt("code");
                        if (code == 0) {
                            int shareNums = json.optInt("data");
                            showSpokenLockSubjectDialog(position, shareNums);
                        } else {
                            KToast.show(context, "数据异常，请重试");
                        }
                    } catch (JSONException e) {
                        KToast.show(context, "数据异常，请重试");
                        e.printStackTrace();
                    }
                } else {
                    KToast.show(context, "数据异常，请重试");
                }

            }
        });

    }

    /**
     * Used only by the share callback of the subject lock dialog; it stays null if the constructor
     * was given null.
     */
    private SpokenStatusView spokenStatusView;
}
