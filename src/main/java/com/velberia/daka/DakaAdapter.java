/*
 * Builds the rows of a post feed from a list of DakaBaseBean items, picking one of five layouts
 * (text, audio, video, image link, image with text) by each bean's type field. getView first hands
 * off to the matching create method, which inflates or reuses the row, casts the bean to its
 * subtype and fills the content area. It then fills the parts every layout shares: a title built
 * from the post time, reply, like and reward counts, the like icon, click handlers on those
 * controls, and a divider that is hidden on the first row.
 */
package com.velberia.daka;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.video.KVideoView;
import com.velberia.comui.voicereply.KVoiceViewBig;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.Utils;

import java.util.ArrayList;

public class DakaAdapter extends BaseAdapter {
    private ArrayList<DakaBaseBean> list;
    private Context context;

    public DakaAdapter(Context context, ArrayList<DakaBaseBean> list) {
        this.context = context;
        // The list is kept by reference, so the caller must call notifyDataSetChanged after
        // changing it for the rows to follow.
        this.list = list;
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

    /**
     * Android needs getItemViewType to return values from 0 to one less than this count, so every
     * bean.type must lie in 0..6 for row recycling to work.
     */
    @Override
    public int getViewTypeCount() {
        return 7;
    }

    @Override
    public int getItemViewType(int position) {
        DakaBaseBean bean = list.get(position);
        return bean.type;
    }

    @Override
    public View getView(int position, final View convertView, ViewGroup parent) {
        View view = convertView;
        DakaBaseBean bean = list.get(position);
        int type = getItemViewType(position);
        // Only types 1, 2, 4, 5 and 6 have a layout here. Each create method reuses convertView as
        // it is, relying on ListView to pass back a view of the same type.
        switch (type) {
            case 1:
                view = createTextView(convertView, bean);
                break;
            case 2:
                view = createAudioView(convertView, bean);
                break;
            case 4:
                view = createVideoView(convertView, bean);
                break;
            case 5:
                view = createImageLinkView(convertView, bean);
                break;
            case 6:
                view = createImageTextView(convertView, bean);
                break;
        }
        TextView title = (TextView) view.findViewById(R.id.daka_title);
        // bean.time is multiplied by 1000, so it is read as seconds and turned into milliseconds
        // before formatting to a 16-character "yyyy-MM-dd HH:mm" string.
        String time = Utils.getFormattedDateStr("yyyy-MM-dd HH:mm", bean.time * 1000L);
        // When the string starts with Utils.getCurrentDate(), only the part after index 10 is kept
        // (" HH:mm", which trim then makes "HH:mm"). Any other full 16-character string keeps just
        // the "yyyy-MM-dd" part before the space.
        if (time.startsWith(Utils.getCurrentDate()) && time.length() > 10) {
            time = time.substring(10);
        } else {
            if (time.length() == 16 && time.contains(" ")) {
                time = time.substring(0, time.indexOf(" "));
            }
        }
        time = time.trim();
        // With no titleText of its own, the title is the daka_title string formatted with the
        // shortened time.
        if (TextUtils.isEmpty(bean.titleText)) {
            title.setText(context.getString(R.string.daka_title, time));
        } else {
            title.setText(bean.titleText);
        }

        TextView replyNum = (TextView) view.findViewById(R.id.reply_num);
        // A negative count is shown as "0"; the same rule is used for likes and rewards below.
        if (bean.replyNum < 0) {
            replyNum.setText("0");
        } else {
            replyNum.setText(bean.replyNum + "");
        }
        TextView loveNum = (TextView) view.findViewById(R.id.love_num);
        if (bean.zanNum < 0) {
            loveNum.setText("0");
        } else {
            loveNum.setText(bean.zanNum + "");
        }
        TextView buyNum = (TextView) view.findViewById(R.id.buy_num);
        if (bean.buyNum < 0) {
            buyNum.setText("0");
        } else {
            buyNum.setText(bean.buyNum + "");
        }

        ImageView loveImage = (ImageView) view.findViewById(R.id.iv_love);
        if (bean.isZan){
            loveImage.setBackgroundResource(R.drawable.zan_succeed);
        }else {
            loveImage.setBackgroundResource(R.drawable.agree);
        }
        view.findViewById(R.id.replys).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows whose bean has a negative id ignore taps on reply, like and reward.
                if (bean.id < 0) {
                    return;
                }
                KToast.show(context, "跳到详请页");
            }
        });

        view.findViewById(R.id.love).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.id < 0) {
                    return;
                }
                KToast.show(context, "应不应该帮他点赞呢，还是跳到详情页");
            }
        });

        view.findViewById(R.id.buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.id < 0) {
                    return;
                }
                KToast.show(context, "赏他点小钱花花");
            }
        });
        View underLine = view.findViewById(R.id.underline);
        // Position 0 never shows the divider, so the first row has no line above it.
        if (position == 0) {
            underLine.setVisibility(View.GONE);
        } else {
            underLine.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private View createVideoView(View convertView, DakaBaseBean bean) {
        View view = convertView;
        if (view == null) {
            view = LinearLayout.inflate(context, R.layout.daka_item_video, null);
        }
        DakaVideoBean videoBean = (DakaVideoBean) bean;
        KVideoView videoView = (KVideoView) view.findViewById(R.id.video);
        // A positive id passes mode 0 and the remote cover URL. Any other id, zero included,
        // passes mode 2 with no URL and sets the bean's in-memory bitmap as the cover.
        if (videoBean.id > 0) {
            videoView.setVideoInfo(0, videoBean.videoUrl, videoBean.imageUrl,
                    videoBean.label, videoBean.videoLength.intValue(), videoBean.title, videoBean.views.intValue());
        } else {
            videoView.setVideoInfo(2, videoBean.videoUrl, null,
                    videoBean.label, videoBean.videoLength.intValue(), videoBean.title, videoBean.views.intValue());
            videoView.setVideoBitmap(videoBean.bitmap);
        }
        // The player is as wide as the screen minus 16 dp on each side, with a 0.56 ratio. For
        // example, a 1080 px screen at density 3 gives 1080 − 96 = 984 px.
        videoView.setViewWidthHeight(Utils.getScreenMetrics(context).widthPixels - Utils.dip2px(context, 16) * 2, 0.56F);
        return view;
    }

    private View createAudioView(View convertView, DakaBaseBean bean) {
        View view = convertView;
        if (view == null) {
            view = LinearLayout.inflate(context, R.layout.daka_item_audio, null);
        }
        KVoiceViewBig audio_view = (KVoiceViewBig) view.findViewById(R.id.audio_view);
        DakaAudioBean audioBean = (DakaAudioBean) bean;
        audio_view.setVoiceUrl(audioBean.audioUrl);
        audio_view.setVoiceLength(audioBean.audioLength);
        // Audio rows for beans with a negative id are disabled. The enabled state is set in both
        // branches because a recycled view may carry the other state.
        if (bean.id < 0) {
            audio_view.setEnabled(false);
        } else {
            audio_view.setEnabled(true);
        }
        return view;
    }

    private View createTextView(View convertView, DakaBaseBean bean) {
        View view = convertView;
        if (view == null) {
            view = LinearLayout.inflate(context, R.layout.daka_item_text, null);
        }
        DakaTextBean textBean = (DakaTextBean) bean;
        TextView content = (TextView) view.findViewById(R.id.text);
        content.setText(textBean.text);
        return view;
    }

    private View createImageTextView(View convertView, DakaBaseBean bean) {
        View view = convertView;
        if (view == null) {
            view = LinearLayout.inflate(context, R.layout.daka_item_image_text, null);
        }
        DakaTextImageBean textBean = (DakaTextImageBean) bean;
        ImageView content = (ImageView) view.findViewById(R.id.image);
        ImageLoader.getInstances().displayImage(textBean.imageUrl, content);
        TextView text = (TextView) view.findViewById(R.id.text);
        text.setText(textBean.text);
        TextView detail = (TextView) view.findViewById(R.id.view_more);
        // The listener is set again on every bind, so a recycled row never keeps a stale handler.
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KToast.show(context, "跳到详请页");
            }
        });
        return view;
    }

    private View createImageLinkView(View convertView, final DakaBaseBean bean) {
        View view = convertView;
        if (view == null) {
            view = LinearLayout.inflate(context, R.layout.daka_item_image_url, null);
        }
        final DakaImageLinkBean hpItemBean = (DakaImageLinkBean) bean;
        ImageView content = (ImageView) view.findViewById(R.id.image);
        // The image height is (screen width − 16 dp) × 0.361, cast down to int. For example, 1080
        // px at density 3 gives (1080 − 48) × 0.361 ≈ 372 px. It is written into the existing
        // layout params before the image loads.
        int minHeight = (int) ((Utils.getScreenMetrics(context).widthPixels - Utils.dip2px(context, 16)) * 0.361F);
        content.getLayoutParams().height = minHeight;
        ImageLoader.getInstances().displayImage(hpItemBean.imageUrl, content);
        TextView text = (TextView) view.findViewById(R.id.text);
        text.setText(hpItemBean.text);

        // A tap passes the bean's jumpType and link to Utils.urlJump, with an empty string and 0
        // for its last two arguments.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.urlJump(context, hpItemBean.jumpType, hpItemBean.link, "", 0);
            }
        });
        return view;
    }

}
