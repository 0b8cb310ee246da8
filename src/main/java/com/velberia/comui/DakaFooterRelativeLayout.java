/*
 * Shows a feed item's footer with its reply, like and tip counts, and turns taps on its areas into
 * navigation to a detail screen, a like request or a tip dialog. initFooter must run first: it
 * builds the view holder, fills the counts from the bean, wires the click listeners and sets
 * mIsInit, which gates receiver registration on attach and detach. A successful like is announced
 * by a local broadcast, and every attached, initialized footer compares the carried id with its
 * own bean's id. Tip, like and reply counts change only through these broadcasts, and the update
 * methods mutate the shared bean in place.
 */
package com.velberia.comui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velberia.NewDetailActivity;
import com.velberia.R;
import com.velberia.ciba.base.KLocalReceiverManager;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.daka.DakaBaseBean;
import com.velberia.fragment.TipDialogFragment;
import com.velberia.net.JSONClient;
import com.velberia.net.NameValue;
import com.velberia.util.Utils;

import java.util.List;

import org.json.JSONObject;

public class DakaFooterRelativeLayout extends RelativeLayout{

    private BaseViewHolder mBaseViewHolder;
    /**
     * Bean from the most recent initFooter call; it is null before then, so the update methods and
     * the receiver depend on initFooter having run.
     */
    private DakaBaseBean mBaseBean;
    private Context mContext;
    /**
     * Set only at the end of initFooter; if initFooter runs after the view is already attached,
     * the receiver stays unregistered until the next attach.
     */
    private boolean mIsInit = false;


    /**
     * Optional callback told which area was tapped; every use checks it for null first.
     */
    OnInnerItemClickListener mOnInnerItemClickListener;
    public void setOnInnerItemClickListener(OnInnerItemClickListener onInnerItemClickListener) {
        mOnInnerItemClickListener = onInnerItemClickListener;
    }

    public DakaFooterRelativeLayout(Context context) {
        super(context);
        mContext = context;
    }

    public DakaFooterRelativeLayout(Context context,AttributeSet set) {
        super(context,set);
        mContext = context;
    }

    /**
     * A new holder is built and all four click listeners are replaced on each call, so a recycled
     * footer can be re-bound to another bean.
     */
    public void initFooter(final DakaBaseBean baseBean){
        mBaseBean = baseBean;
        // 16dp is converted to pixels for the current display; at density 2.0 this gives 32px of
        // left and right padding.
        int rightPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,16, getResources().getDisplayMetrics());
        setPadding(rightPixels,0,rightPixels,0);
        mBaseViewHolder = new BaseViewHolder(this);

        // Negative counts display as "0" but the bean keeps its value, so a replyNum of -1 shows
        // "0" and after updateFooterReply still shows "0".
        if(baseBean.replyNum < 0){
            mBaseViewHolder.tvReply.setText("0");
        }else{
            mBaseViewHolder.tvReply.setText(baseBean.replyNum + "");//回复数量
        }

        if(baseBean.zanNum < 0){
            mBaseViewHolder.tvLove.setText("0");
        }else{
            mBaseViewHolder.tvLove.setText(baseBean.zanNum + "");//赞数量
        }

        if(baseBean.buyNum < 0){
            mBaseViewHolder.tvBuy.setText("0");
        }else{
            mBaseViewHolder.tvBuy.setText(baseBean.buyNum + "");//支持数量
        }

        //有没有赞过
        if(baseBean.isZan){//已经赞过
            //设置赞的图标为已赞样式
            mBaseViewHolder.ivLove.setImageResource(R.drawable.zan_succeed);
            // The liked state uses the theme's color_11 tint and the unliked state uses color_6;
            // updateFooterZan applies the same liked styling, so both paths look alike.
            int themeColor = ThemeUtil.getThemeColor(mContext, R.color.color_11);
            mBaseViewHolder.ivLove.setColorFilter(themeColor);
        }else{
            mBaseViewHolder.ivLove.setImageResource(R.drawable.zan_1);
            int themeColor = ThemeUtil.getThemeColor(mContext, R.color.color_6);
            mBaseViewHolder.ivLove.setColorFilter(themeColor);
        }

        // Tapping reply opens the detail screen with the same extras as the detail area, then
        // notifies the listener with REPLY.
        mBaseViewHolder.replyArea.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {

                // A negative id is treated as an item with no backing record, so the tap does
                // nothing.
                if(baseBean.id < 0){
                    return;
                }

                //点回复跳转到详情页
                Intent intent = new Intent(mContext, NewDetailActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("commentUserId", baseBean.uid);
                intent.putExtra("name",baseBean.userName);
                // The id is passed as a string, while commentUserId and name are passed through
                // unchanged.
                intent.putExtra("id",String.valueOf(baseBean.id));
                mContext.startActivity(intent);
                if(mOnInnerItemClickListener != null){
                    mOnInnerItemClickListener.onItemClick(FooterItemType.REPLY);
                }

            }
        });

        // A like tap animates the icon and sends the request, but it does not change the count
        // here. The count and icon change only when the success broadcast reaches updateFooterZan.
        mBaseViewHolder.loveArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if(baseBean.id < 0){
                    return;
                }

                // An item that is already liked ignores further taps, and no listener call is
                // made.
                if (baseBean.isZan) {	// 已赞过

                    return;
                }


                Animation animScale = AnimationUtils.loadAnimation(mContext, R.anim.dailysentence_like_scale);
                mBaseViewHolder.ivLove.startAnimation(animScale);
                addZan(baseBean, mBaseViewHolder.tvLove, mBaseViewHolder.ivLove);
                if(mOnInnerItemClickListener != null){
                    mOnInnerItemClickListener.onItemClick(FooterItemType.LOVE);
                }

            }
        });

        // A tip needs a logged-in user and an Activity context to show the dialog. The listener
        // hears BUY only when the dialog is actually shown.
        mBaseViewHolder.buyArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if(baseBean.id < 0){
                    return;
                }

                if(BaseUtils.isLogin(mContext)){
                    TipDialogFragment newFrag = new TipDialogFragment();
                    newFrag.setTipInfo(baseBean.id + "", baseBean.uid, 19, true,baseBean.pic);
                    if (mContext instanceof Activity) {
                        newFrag.show(((Activity) mContext).getFragmentManager(), "tipDialogFragment");

                        if(mOnInnerItemClickListener != null){
                            mOnInnerItemClickListener.onItemClick(FooterItemType.BUY);
                        }

                    }
                }else{
                    // A user who is not logged in is sent to login with a toast, and the listener
                    // is not notified.
                    Utils.toLogin(mContext);
                    KToast.show(mContext, R.string.send_shang_pleasse_login);

                    return;
                }

            }
        });

        // Unlike the other three areas, this handler has no id check, so it opens the detail
        // screen even for a negative id.
        mBaseViewHolder.viewToDetail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                //跳转到详情页
                Intent intent = new Intent(mContext, NewDetailActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("commentUserId", baseBean.uid);
                intent.putExtra("name",baseBean.userName);
                intent.putExtra("id",String.valueOf(baseBean.id));
                mContext.startActivity(intent);
                if(mOnInnerItemClickListener != null){
                    mOnInnerItemClickListener.onItemClick(FooterItemType.DETAIL);
                }

            }
        });
        mIsInit = true;
    }


    /**
     * Called from the receiver when a like for this item succeeds. It sets isZan, so later love
     * taps are ignored. For example, zanNum 4 becomes "5".
     */
    public void updateFooterZan(){
        mBaseBean.zanNum++;
        mBaseViewHolder.tvLove.setText(String.valueOf(mBaseBean.zanNum));
        mBaseViewHolder.ivLove.setImageResource(R.drawable.zan_succeed);
        int themeColor = ThemeUtil.getThemeColor(mContext, R.color.color_11);
        mBaseViewHolder.ivLove.setColorFilter(themeColor);
        mBaseBean.isZan = true;
    }

    //更新打赏数量
    public void updateFooterTip(){
        // Driven by the buy_success broadcast. It raises the stored count by one and shows the new
        // value.
        mBaseBean.buyNum++;
        mBaseViewHolder.tvBuy.setText(String.valueOf(mBaseBean.buyNum));
    }

    //更新评论数量
    public void updateFooterReply(){
        // Driven by the reply-success broadcast. For example, replyNum 2 becomes "3".
        mBaseBean.replyNum++;
        mBaseViewHolder.tvReply.setText(String.valueOf(mBaseBean.replyNum));
    }

    /**
     * Builds the like request from the shared comment parameters plus the item's id and uid, posts
     * it, and reports the outcome with toasts.
     */
    private void addZan(final DakaBaseBean dakaBaseBean, final TextView tvLove, final ImageView ivLove) {

        if (!Utils.isNetConnectNoMsg(mContext)) {
            KToast.show(mContext, "没有网络连接, 请检查网络");
            return;
        }

        if (!Utils.isNetConnectNoMsg(mContext)) {
            KToast.show(mContext, R.string.not_found_net);
            return;
        }


        String commentType = "3";


        // Both fid and commentId carry the item id.
        List<NameValue> params = Utils.createCommentPostParams(mContext, "", "0" ,19);
        params.add(new NameValue("retype", "2"));
        params.add(new NameValue("fname","" ));
        params.add(new NameValue("fid", "" + dakaBaseBean.id));
        params.add(new NameValue("contentType", commentType));
        params.add(new NameValue("commentUserId", dakaBaseBean.uid));
        params.add(new NameValue("commentId", "" + dakaBaseBean.id));


        // The post goes to the community reply endpoint with "one" appended; the callback reports
        // the result.
        new JSONClient().post(Const.COMMUNITY_REPLY_URL_POST + "one",
                params, new JSONClient.Callback() {

                    @Override
                    public void onResult(String result) {

                        // A null result is reported as an unsuccessful like.
                        if (result == null) {
                            KToast.show(mContext, "点赞不成功!");
                        } else {
                            try {
                                JSONObject json = new JSONObject(result);

                                // Success requires an errno field equal to 0; a missing errno
                                // counts as failure.
                                if (json.has("errno") && json.getInt("errno") == 0) {
                                    KToast.show(mContext, "点赞成功!");

                                    Intent intent = new Intent("com.velberia.praise.success");
                                    // The id is sent as a string so that the receiver's comparison
                                    // with String.valueOf(mBaseBean.id) matches.
                                    intent.putExtra("commentId", "" + dakaBaseBean.id);
                                    intent.putExtra("commentUserId", dakaBaseBean.uid);
                                    // The local broadcast also reaches this footer's own receiver
                                    // when it is attached, and that receiver updates the count and
                                    // icon.
                                    KLocalReceiverManager.sendBroadcast(mContext, intent);

                                } else {
                                    KToast.show(mContext, "点赞失败!");
                                }

                            } catch (Exception e) {
                                // A body that cannot be parsed as JSON is reported with its own
                                // toast instead of being thrown.
                                KToast.show(mContext, "点赞异常!!");
                            }
                        }

                    }

                    // No toast or update happens on this path.
                    @Override
                    public void onFailed(String result) {
                    }

                });
    }

    /**
     * Wraps the footer itself only to look up its child views once for each initFooter call.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {

        View view;
        TextView tvTitle;
        TextView tvReply;
        TextView tvLove;
        TextView tvBuy;
        ImageView ivLove;
        View replyArea;
        View loveArea;
        View buyArea;
        View viewToDetail;

        public BaseViewHolder(View itemView){
            super(itemView);
            tvTitle = itemView.findViewById(R.id.daka_title);
            tvReply =  itemView.findViewById(R.id.reply_num);
            tvLove =  itemView.findViewById(R.id.love_num);
            tvBuy =itemView.findViewById(R.id.buy_num);
            ivLove = itemView.findViewById(R.id.iv_love);
            replyArea = itemView.findViewById(R.id.replys);
            loveArea = itemView.findViewById(R.id.love);
            buyArea = itemView.findViewById(R.id.buy);
            view = itemView.findViewById(R.id.underline);
            viewToDetail = itemView.findViewById(R.id.to_detail);
        }
    }

    /**
     * Tells the listener which area of the footer was tapped.
     */
    public enum FooterItemType{
        LOVE,
        REPLY,
        BUY,
        DETAIL;
    }

    public interface OnInnerItemClickListener{
        void onItemClick(FooterItemType itemType);
    }

    /**
     * Maps each of the three registered actions to a count update, but only when the broadcast
     * refers to this footer's item.
     */
    private BroadcastReceiver listRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if(action.equals("buy_success")){
                // The tip count rises only when good_type equals 12 and the comment id stored in
                // TipDialogFragment's static field matches this item's id.
                int isBuy = intent.getExtras().getInt("good_type");
                if(isBuy == 12 && TipDialogFragment.sTipCommentId.equals(String.valueOf(mBaseBean.id))){
                    updateFooterTip();
                }
            } else if(action.equals("com.velberia.praise.success")){//点赞成功广播
                String commentId = intent.getStringExtra("commentId");
                // Ids are compared as strings; an item with id 57 matches a commentId of "57".
                if(commentId.equals(String.valueOf(mBaseBean.id))){
                    updateFooterZan();
                }
            } else if (action.equals("com.velberia.reply.success")){//回复成功刷新评论数量
                String commentId = intent.getStringExtra("commentId");
                if(commentId.equals(String.valueOf(mBaseBean.id))){
                    updateFooterReply();
                }
            }

        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers for the tip, like and reply actions only after initialization, because the
        // receiver reads mBaseBean.
        if(mIsInit){
            IntentFilter filter = new IntentFilter("buy_success");
            filter.addAction("com.velberia.praise.success");
            filter.addAction("com.velberia.reply.success");
            KLocalReceiverManager.registerReceiver(getContext(), listRefreshReceiver, filter);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Checks the same flag as attach, so an unregister happens only when the matching
        // registration happened.
        if(mIsInit) {
            KLocalReceiverManager.unregisterReceiver(getContext(), listRefreshReceiver);
        }
    }
}
