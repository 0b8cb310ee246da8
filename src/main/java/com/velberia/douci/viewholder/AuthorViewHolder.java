/*
 * Binds one author row and wires two taps: tapping the row opens DouCiPersonCenterActivity for
 * that author, and tapping the follow control flips the bean's follow state and then posts a
 * follow or cancel request to the user-relation endpoint. The request parameters are signed once
 * every other key is set. When the server responds, a local broadcast carries the new state to
 * other screens.
 */
package com.velberia.douci.viewholder;

import android.content.Context;
import android.content.Intent;

import com.velberia.ciba.base.KLocalReceiverManager;
import com.velberia.ciba.base.adapter.BaseBindingViewHolder;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.tiktok.databinding.ItemTikAuthorListBinding;
import com.velberia.douci.TikAppDelegate;
import com.velberia.douci.activities.DouCiPersonCenterActivity;
import com.velberia.douci.bean.ITikAuthorData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class AuthorViewHolder extends BaseBindingViewHolder<ItemTikAuthorListBinding, ITikAuthorData> {

    public AuthorViewHolder(ItemTikAuthorListBinding binding) {
        super(binding);
    }

    @Override
    public void onBind(ITikAuthorData bean) {
        // Passes isConcern() back through setConcern() before the bean reaches the binding, so the
        // binding sees the state as setConcern() leaves it.
        bean.setConcern(bean.isConcern());
        mBinding.setAuthorBean(bean);
        // Applies the binding at once instead of on the next frame, so a recycled holder does not
        // briefly show the previous author's data.
        mBinding.executePendingBindings();
        ImageLoaderUtils.loadImage(mBinding.ivAvatar, bean.getAvatar());
        mBinding.tvConcern.setOnClickListener(v -> {
            // When the user is not logged in, the tap does nothing: the state is not flipped and
            // no request is sent.
            if (!BaseUtils.isLogin(itemView.getContext())){
                return;
            }
            // The new state is the inverse of isRealConcern(). That observable is read again after
            // setConcern(), so the request carries whatever value setConcern() left in it; for
            // example, a followed author (true) becomes false and the cancel URL is used.
            bean.setConcern(!bean.isRealConcern().get());
            doConcern(itemView.getContext(), bean.getAuthorId(), bean.isRealConcern().get());
        });
        mBinding.getRoot().setOnClickListener(v -> {
            toUser(itemView.getContext(), bean.getAuthorId());
        });
    }

    private void toUser(Context context, String authorId) {
        Intent intent = new Intent(context, DouCiPersonCenterActivity.class);
        intent.putExtra("targetUid", authorId);
        context.startActivity(intent);
    }

    /**
     *
     * 用户  关注  取消
     *
     */
    private void doConcern(Context context, String authorId, boolean targetIsConcern) {
        // true posts to ".../tik/user-relation" and false to ".../tik/user-relation/cancel"; the
        // path is fixed before signing because the signature covers the URL.
        String uploadUrl = UrlConst.TICK_WORD_URL + "/tik/user-relation";
        if (!targetIsConcern) {
            uploadUrl = uploadUrl + "/cancel";
        }
        LinkedHashMap<String, String> params = TikAppDelegate.getInstance().getCommonParams(itemView.getContext());
        params.put("key", "1000001");
        params.put("concernedUserId", authorId);
        // The signature covers the full parameter map and the final URL, so any parameter added
        // after this line would not be covered by it.
        String signature = TikAppDelegate.getInstance().getSignatureWithPath(params, uploadUrl, Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);
        OkHttpUtils.post().url(uploadUrl).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response) {
                // Sent only on a successful response; receivers of this action read "isFollow" to
                // get the state that was requested.
                Intent intent = new Intent("ciba_action_follow_video_uese");
                intent.putExtra("isFollow", targetIsConcern);
                //本地广播，通知关注状态变化
                KLocalReceiverManager.sendBroadcast(context, intent);
            }
        });
    }
}
