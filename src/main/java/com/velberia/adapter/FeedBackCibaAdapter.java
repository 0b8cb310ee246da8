/*
 * Binds a feedback conversation into chat-style rows. Role 0 rows are left-hand messages with the
 * logo avatar. Role 1 rows are the user's own messages, with the account bitmap or a default
 * avatar and an upload progress ring. Role 2 rows are a contact card with a copy button and return
 * early. Roles 0 and 1 share the rest of getView, which sets the read marker, text or image,
 * padding and timestamp; the view fields below are scratch slots rewritten on every call.
 */
package com.velberia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.FeedBackCibaItemBean;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.CircleProgressBar;
import com.velberia.util.Utils;

import java.io.File;
import java.util.ArrayList;

public class FeedBackCibaAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<FeedBackCibaItemBean> list;
    /**
     * This is the avatar picked by the role branch in getView, which the shared code then draws
     * rounded.
     */
    private Bitmap userbitmap;
    private ImageView feedback_arrow;
    private TextView tv_content;
    private ImageView user_image;
    private CircleProgressBar mCircleProgressBar;
    // 时间显示
    private TextView time;

    public FeedBackCibaAdapter(Context context, ArrayList<FeedBackCibaItemBean> list) {
        super();
        this.context = context;
        this.list = list;
    }


    @Override
    public int getViewTypeCount() {
        // getItemViewType has to return values from 0 to 3. Separate types keep a recycled row
        // from landing in another role's layout.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // The role string is parsed as an integer, so a role that is not a number throws
        // NumberFormatException.
        return Integer.valueOf(list.get(position).getRole()) ;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        String role = list.get(position).getRole();
        // Each role inflates its own layout only when no recycled view is passed in. The view-type
        // mapping ensures that a recycled view comes from the same role.
        if (role.equals("0")){
            if (view == null){
                view = LayoutInflater.from(context).inflate(R.layout.feedback_item_left, null);
            }
            userbitmap = BitmapFactory.decodeResource(view.getResources(), R.drawable.logo_icon);
            time = (TextView)view.findViewById(R.id.time);
        }else if(role.equals("1")){
            if (view == null){
                view = LayoutInflater.from(context).inflate(R.layout.feedback_item_right, null);
            }
            time = (TextView)view.findViewById(R.id.time);
            if(KApp.getApplication().getUserbitmap() !=null){
                userbitmap = KApp.getApplication().getUserbitmap();
            }else {
                userbitmap = BitmapFactory.decodeResource(view.getResources(), R.drawable.default_personal_image);
            }
        }else if(role.equals("2")){
            if(view==null){
                view = LayoutInflater.from(context).inflate(R.layout.feedback_item_left_weixin, null);
            }
            // Role 2 rows repurpose the bean's fields: nickname is the title, avatar holds the
            // number that is shown and copied, and word is the button label.
            final FeedBackCibaItemBean weixin_item = list.get(position);

            TextView weixin_content = (TextView)view.findViewById(R.id.tv_feedback);
            weixin_content.setText(weixin_item.getContent());

            TextView weixin_title = (TextView) view.findViewById(R.id.weixin_title);
            weixin_title.setText(weixin_item.getNickname() + ":");
            TextView weixin_num = (TextView) view.findViewById(R.id.weixin_num);
            weixin_num.setText(weixin_item.getAvatar());
            final Button copy_btn = (Button) view.findViewById(R.id.copy_button);
            copy_btn.setText(weixin_item.word);
            // The number goes to the clipboard, and the button label decides the follow-up. Text
            // containing 微信 calls Utils.openWeiXin, text containing qq or QQ calls Utils.openQQ,
            // and anything else only shows the toast.
            copy_btn.setOnClickListener(v -> {
                Utils.getClipboard(context).setText(weixin_item.getAvatar());
                KToast.show(context, context.getString(R.string.weixin_copy_toast, weixin_item.getNickname()));

                if (copy_btn.getText().toString().contains("微信"))// 如果是复制微信号就打开微信
                {
                    Utils.openWeiXin(context);
                } else if (copy_btn.getText().toString().contains("qq")|| copy_btn.getText().toString().contains("QQ")) {// 如果是复制qq就打开qq列表
                    Utils.openQQ(context);
                }

            });
            time = (TextView)view.findViewById(R.id.time);
            time.setText(list.get(position).getDateline());

            // 处理图片数据
            userbitmap = BitmapFactory.decodeResource(view.getResources(), R.drawable.logo_icon);
            user_image = (ImageView) view.findViewById(R.id.head_image);
            user_image.setImageBitmap(Utils.toRoundBitmap(userbitmap));
            // Returning here skips the read marker, padding and position rules that apply to roles
            // 0 and 1.
            return view;
        }

        //设置已读未读：
        if (time.getTag(R.id.time) == null) {
            // The drawables are stored under the R.id.time key once per view, before any status-1
            // row can clear them.
            time.setTag(R.id.time, time.getCompoundDrawables());
        }
        if (list.get(position).getStatus().equals("1")) {
            // Status "1" clears the read marker. Other statuses restore the drawable from the
            // layout, which is kept on the view when it is first bound.
            time.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            Drawable[] marker = (Drawable[]) time.getTag(R.id.time);
            time.setCompoundDrawables(marker[0], marker[1], marker[2], marker[3]);
        }
        user_image = (ImageView) view.findViewById(R.id.head_image);
        user_image.setImageBitmap(Utils.toRoundBitmap(userbitmap));
        feedback_arrow = (ImageView) view.findViewById(R.id.feedback_arrow);

        tv_content = (TextView) view.findViewById(R.id.tv_feedback);
        tv_content.setText(list.get(position).getContent());

        String imagePath = list.get(position).getImagePath();
        // A text-only message drops any image left from a recycled row and gets 10dp padding. When
        // the content is empty as well, the view keeps its previous drawables and padding.
        if(imagePath.isEmpty()){
            if(!list.get(position).getContent().isEmpty()&&imagePath.isEmpty()){
                tv_content.setCompoundDrawables(null,null,null,null);
                int paddingTen = Utils.dip2px(context, 10);
                tv_content.setPadding(paddingTen,paddingTen,paddingTen,paddingTen);
            }
        } else {
            int progressPrecent = list.get(position).progressPrecent;
            // An existing local file is shown as the left drawable, and a missing one shows
            // default_failed_image; image rows use 2dp padding.
            boolean hasFile = new File(imagePath).exists();
            if(hasFile) {
                Drawable drawable = Drawable.createFromPath(imagePath);
                tv_content.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.default_failed_image);
                tv_content.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
            int padding = Utils.dip2px(context, 2);
            tv_content.setPadding(padding,padding,padding,padding);
            // Only the user's own rows have the progress ring. showProcess 2 shows it at
            // progressPrecent out of 100, 1 hides it, and other values leave it as the recycled
            // view had it.
            if(role.equals("1")) {
                mCircleProgressBar = (CircleProgressBar) view.findViewById(R.id.image_upload_pro);

                if(list.get(position).showProcess == 2) {
                    mCircleProgressBar.setVisibility(View.VISIBLE);
                    mCircleProgressBar.setProgress(0);
                    mCircleProgressBar.setMaxProgress(100);
                    mCircleProgressBar.setProgressNotInUiThread(progressPrecent);
                    mCircleProgressBar.setColor(view.getResources().getColor(R.color.transparent));
                    Log.v("guoqin","progressPrecent"+progressPrecent + "**** position is " + position);
                } else if(list.get(position).showProcess==1){
                    mCircleProgressBar.setVisibility(View.GONE);
                }
            }
        }
        time.setText(list.get(position).getDateline());

        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        int paddingTop = view.getPaddingTop();
        // The last row gets extra bottom padding. Every other row resets the bottom to 0, because
        // this view may have been the last row before.
        if(position == list.size()-1) {
            int dimension = view.getResources().getDimensionPixelSize(R.dimen.feedback_list_right_item_padding_bottom);
            view.setPadding(paddingLeft, paddingTop, paddingRight, dimension);
        } else {
            view.setPadding(paddingLeft, paddingTop, paddingRight, 0);
        }

        // The first row's timestamp is hidden, and every later row shows its dateline.
        if(position == 0){
            time.setVisibility(View.GONE);  //设置成隐藏
        }
        else {
            time.setVisibility(View.VISIBLE);
        }

        return view;

    }

}
