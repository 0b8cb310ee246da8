/*
 * Feeds a RecyclerView with a mixed list of DakaBaseBean rows. Each bean's type field picks the
 * row layout and holder, and binding casts the bean to the matching subclass. Ad rows and common
 * tab cards bind through their own holders and return early. The view-more, course title, course
 * item and course footer rows fill their own views and also return, while every other
 * BaseViewHolder row gets its content part and then a shared footer: date title, reply, like and
 * tip counts, and click handlers that open NewDetailActivity, the tip dialog or addZan and report
 * statistics through Utils.sendStatic. The list is held by reference, so removing an ad also
 * changes the caller's list, and setCourseCount must be called before binding for the underline
 * rule to use it.
 */
package com.velberia.daka;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.NewDetailActivity;
import com.velberia.R;
import com.velberia.ciba.base.KLocalReceiverManager;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.video.KVideoView;
import com.velberia.comui.video.OnVideoPlayListener;
import com.velberia.comui.voicereply.KAudioView;
import com.velberia.comui.voicereply.OnVoicePlayListener;
import com.velberia.databinding.ItemZhuanlanAdBindingImpl;
import com.velberia.fragment.TipDialogFragment;
import com.velberia.imageloader.ImageLoader;
import com.velberia.mainnavigation.CommonTabCard;
import com.velberia.mainpagev10.bean.MainContentAdBean;
import com.velberia.mainpagev10.view.AbsBaseFrameLayout;
import com.velberia.net.JSONClient;
import com.velberia.net.NameValue;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.UseInfoStatistic;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

public class DakaRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's own list object, not a copy. getItemCount and getItemViewType read it directly,
     * so the caller must notify this adapter after changing it, and closing an ad removes the
     * entry from the caller's list as well.
     */
    private ArrayList<DakaBaseBean> list;
    private Context context;
    /**
     * Endpoint used by addZan, built once from the shared community reply URL with "one" appended.
     */
    private static final String POST_URL = Const.COMMUNITY_REPLY_URL_POST + "one";
    /**
     * Icon URL handed unchanged to every tip dialog opened from a row's buy area.
     */
    private String iconUrl;

    /**
     * Offset for the underline rule at the end of onBindViewHolder: the row at position
     * courseCount + 1 hides its underline. It starts at 0, so until setCourseCount is called, the
     * row at position 1 is the one without an underline.
     */
    private int courseCount = 0;


    /**
     * Stores all three arguments as given. Context is used for inflating, string and theme lookups
     * and starting activities, and it must be an Activity for the tip dialog to appear.
     */
    public DakaRecyclerAdapter(Context context, ArrayList<DakaBaseBean> list, String iconUrl) {
        this.context = context;
        this.list = list;
        this.iconUrl = iconUrl;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder result;
        // viewType is the bean's type field returned by getItemViewType, and 8888 builds the ad
        // row. Its close callback removes that bean from the shared list.
        if (viewType == 8888) {
            result = new ADViewHolder(LayoutInflater.from(context).inflate(R.layout.item_zhuanlan_ad, parent, false), (view, position) -> {
                // 关闭广告:移除该条并延迟刷新
                if (position == RecyclerView.NO_POSITION) {
                    // ADViewHolder passes getAdapterPosition(), which is NO_POSITION while the row
                    // has no adapter position, and removing at that index would throw, so the
                    // close is ignored.
                    return;
                }
                list.remove(position);
                notifyItemRemoved(position);
                // notifyItemRemoved only animates the removal. The full refresh 500 ms later
                // rebinds the remaining rows, so the positions captured by their click listeners
                // and the underline rule match the shortened list.
                PowerThreadPool.mainThreadDelay(() -> notifyDataSetChanged(), 500);
            });
        } else if (viewType == -1 || viewType == 1 || viewType == 2 || viewType == 4 || viewType == 5 || viewType == 6) {
            // 通用卡片
            result = new CommonTabCard.ViewHolder(context, CommonTabCard.createView(context, parent), viewType);
        } else if (viewType == 7) {
            // Types 7 to 10 inflate their own layouts, and each holder still extends
            // BaseViewHolder, so the cast in onBindViewHolder succeeds for them.
            result = new ViewMoreHolder(LayoutInflater.from(context).inflate(R.layout.daka_listview_footer, parent, false));
        } else if (viewType == 8) {
            result = new CourseTitleHolder(LayoutInflater.from(context).inflate(R.layout.daka_item_course_title, parent, false));
        } else if (viewType == 9) {
            result = new CourseItemHolder(LayoutInflater.from(context).inflate(R.layout.daka_item_course_item, parent, false));
        } else if (viewType == 10) {
            result = new CourseItemFooterHolder(LayoutInflater.from(context).inflate(R.layout.daka_item_course_footer, parent, false));
        } else {
            // Any other type falls back to a plain BaseViewHolder on the image-url layout. It
            // matches none of the content branches in onBindViewHolder and gets only the shared
            // footer binding.
            result = new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.daka_item_image_url, parent, false));
        }

        return result;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {
        // The bean's class must agree with its type, because each branch below casts it without
        // checking. A bean whose type points to another holder throws ClassCastException.
        final DakaBaseBean bean = list.get(position);
        if (holder1 instanceof ADViewHolder) {
            ((ADViewHolder) holder1).onBind(((DakaADBean) bean).mMainContentAdBean);
            return;
        }
        // Tab-card rows are built from the bean's raw jsonObject rather than its parsed fields.
        if (holder1 instanceof CommonTabCard.ViewHolder) {
            ((CommonTabCard.ViewHolder) holder1).initLayout(bean.jsonObject, position);
            return;
        }
        // Reached only by BaseViewHolder and its subclasses, since ad and tab-card holders have
        // already returned.
        final BaseViewHolder holder = (BaseViewHolder) holder1;
        if (holder1 instanceof ViewMoreHolder) {
            //显示更多
            ((ViewMoreHolder) holder1).tvViewMore.setText(list.get(position).titleText);
            // This row and the course title row show only titleText and return before the shared
            // footer binding, so their date, count and click fields are never touched.
            return;
        } else if (holder1 instanceof CourseTitleHolder) {
            //课程标题行
            ((CourseTitleHolder) holder1).tvTitle.setText(list.get(position).titleText);
            return;
        } else if (holder1 instanceof CourseItemHolder) {
            //课程条目
            CourseItemHolder tmpHolder = (CourseItemHolder) holder1;
            DakaCourseItemBean tmp = (DakaCourseItemBean) bean;
            ImageLoader.getInstances().displayImage(bean.imageUrl, tmpHolder.ivLogo);
            tmpHolder.tvCourseTitle.setText(tmp.courseTitle);
            tmpHolder.tvCourseContent.setText(tmp.courseContent);
            // Play count and course count go through formatted string resources. An empty
            // courseLabel makes the label INVISIBLE rather than GONE, so it keeps its space and
            // the row keeps the same layout.
            tmpHolder.tvCoursePlayNum.setText(context.getString(R.string.course_play_num, tmp.coursePlayNum));
            tmpHolder.tvCourseNum.setText(context.getString(R.string.course_set_num, tmp.courseNum));
            if (TextUtils.isEmpty(tmp.courseLabel)) {
                tmpHolder.tvCourseLabel.setVisibility(View.INVISIBLE);
            } else {
                tmpHolder.tvCourseLabel.setVisibility(View.VISIBLE);
                tmpHolder.tvCourseLabel.setText(tmp.courseLabel);
            }
            // isLast swaps the separators: the final course item shows the bottom area and hides
            // the line, and every other item does the reverse. Both views are set each time
            // because holders are recycled.
            if (tmp.isLast) {
                //最后一条课程的底部
                tmpHolder.ivBottomArea.setVisibility(View.VISIBLE);
                tmpHolder.ivBottomLine.setVisibility(View.GONE);
            } else {
                //非最后一条课程底部
                tmpHolder.ivBottomArea.setVisibility(View.GONE);
                tmpHolder.ivBottomLine.setVisibility(View.VISIBLE);
            }
            // Clicking a course item only reports a statistic with the course id and does not
            // navigate from here.
            tmpHolder.mainView.setOnClickListener(v -> {
                TreeMap<String, Object> map = new TreeMap<>();
                map.put("type", "daka_activity_course_click");
                map.put("contentId", tmp.id);
                map.put("times", "1");
                Utils.sendStatic(map);
            });
            return;
        } else if (holder1 instanceof CourseItemFooterHolder) {
            //课程 footer (查看更多)
            CourseItemFooterHolder tmpHolder = (CourseItemFooterHolder) holder1;
            tmpHolder.mainView.setOnClickListener(v -> {
                // The footer opens the full course list for the uid on this footer bean, under the
                // extra key "commentUserid".
                Intent intent = new Intent(context, DakaCourseListActivity.class);
                intent.putExtra("commentUserid", bean.uid);
                context.startActivity(intent);
            });
            return;
        } else if (holder1 instanceof VideoViewHolder) {
            final VideoViewHolder tmpHolder = (VideoViewHolder) holder1;
            DakaVideoBean tmp = (DakaVideoBean) bean;
            // A positive id binds the player in mode 0 with a cover URL. Zero or negative ids use
            // mode 2, pass no cover URL and set the cover from the bean's bitmap instead.
            if (tmp.id > 0) {
                tmpHolder.videoView.setVideoInfo(0, tmp.videoUrl, tmp.imageUrl, tmp.label, tmp.videoLength, tmp.title, tmp.views);
            } else {
                tmpHolder.videoView.setVideoInfo(2, tmp.videoUrl, null, tmp.label, tmp.videoLength, tmp.title, tmp.views);
                tmpHolder.videoView.setVideoBitmap(tmp.bitmap);
            }
            // The width is the screen width minus 16 dp on each side. On a 1080 px screen where 16
            // dp is 48 px, this gives 1080 − 96 = 984 px, which is passed with the 0.56 ratio.
            int videoWidth = Utils.getScreenMetrics(context).widthPixels - Utils.dip2px(context, 16) * 2;
            tmpHolder.videoView.setViewWidthHeight(videoWidth, 0.56f);
            tmpHolder.videoView.setCommentInfo(bean.uid, bean.id + "");
            // Reads the player's layout params after setViewWidthHeight and gives the transparent
            // layer the same width and height, so the layer covers the player and its tap opens
            // the detail screen with auto start.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tmpHolder.videoView.getLayoutParams().width, tmpHolder.videoView.getLayoutParams().height);
            tmpHolder.viewLayer.setLayoutParams(params);
            tmpHolder.viewLayer.setOnClickListener(v -> {
                Intent intent = new Intent(context, NewDetailActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("commentUserId", bean.uid);
                intent.putExtra("name", bean.userName);
                intent.putExtra("id", String.valueOf(bean.id));
                intent.putExtra("is_auto_start", true);
                context.startActivity(intent);
            });
            // Each playback event reports a statistic only when the second callback argument
            // equals this bean's id as text. onPlay also adds one unit of read time on every call,
            // matched or not, and onPause does nothing.
            tmpHolder.videoView.setOnVideoPlayListener(new OnVideoPlayListener() {
                @Override
                public void onPlay(String s, String s1) {
                    if ((bean.id + "").equals(s1)) {
                        TreeMap<String, Object> map = new TreeMap<>();
                        map.put("type", "daka_activity_video_play");
                        map.put("contentId", bean.id);
                        // "postion" is the exact key used by every statistic map in this adapter.
                        // The value is the position captured at bind time, so it stays as it was
                        // until the row is rebound.
                        map.put("postion", position + "");
                        map.put("times", "1");
                        Utils.sendStatic(map);
                    }
                    UseInfoStatistic.addReadTime(1);
                }


                @Override
                public void onPlayEightyPercent(String s, String s1) {
                    if ((bean.id + "").equals(s1)) {
                        TreeMap<String, Object> map = new TreeMap<>();
                        map.put("type", "daka_activity_video_play_80");
                        map.put("contentId", bean.id);
                        map.put("postion", position + "");
                        map.put("times", "1");
                        Utils.sendStatic(map);
                    }
                }

                @Override
                public void onPlayComplete(String s, String s1) {
                    if ((bean.id + "").equals(s1)) {
                        TreeMap<String, Object> map = new TreeMap<>();
                        map.put("type", "daka_activity_video_play_finish");
                        map.put("contentId", bean.id);
                        map.put("postion", position + "");
                        map.put("times", "1");
                        Utils.sendStatic(map);
                    }
                }

                @Override
                public void onPause(String s, String s1) {

                }
            });
        } else if (holder1 instanceof AudioViewHolder) {
            final AudioViewHolder tmpHolder = (AudioViewHolder) holder1;
            DakaAudioBean tmp = (DakaAudioBean) bean;
            tmpHolder.voiceViewBig.setVoiceUrl(tmp.audioUrl);
            tmpHolder.voiceViewBig.setVoiceSpecialLength(tmp.audioLength, false);
            tmpHolder.voiceViewBig.setCommentInfo(bean.uid, bean.id + "");
            tmpHolder.tvTitle.setText(tmp.title);

            // The background height is 130/360 of the screen width minus 16 dp. For 1080 px and 48
            // px this is 1032 × 130 / 360 ≈ 372.67, truncated to 372. The cover then gets the very
            // same LayoutParams object, so both views share one size.
            int imageHeight = (int) ((float) (Utils.getScreenMetrics(context).widthPixels - Utils.dip2px(context, 16)) * (130f / 360f));
            tmpHolder.ivBg.getLayoutParams().height = imageHeight;
            tmpHolder.ivCover.setLayoutParams(tmpHolder.ivBg.getLayoutParams());

            ImageLoader.getInstances().displayImage(tmp.bgUrl, tmpHolder.ivBg);
            // A negative id disables the audio view, and zero or positive ids enable it. Both
            // branches run, so a recycled holder does not keep the previous row's state.
            if (tmp.id < 0) {
                tmpHolder.voiceViewBig.setEnabled(false);
            } else {
                tmpHolder.voiceViewBig.setEnabled(true);
            }
            tmpHolder.viewLayer.setOnClickListener(v -> {
                Intent intent = new Intent(context, NewDetailActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("commentUserId", bean.uid);
                intent.putExtra("name", bean.userName);
                intent.putExtra("id", String.valueOf(bean.id));
                intent.putExtra("is_auto_start", true);
                context.startActivity(intent);
            });
            // Audio events use the same id check as video, and onPlay again adds read time
            // unconditionally. onPlayingStop does nothing.
            tmpHolder.voiceViewBig.setOnVoicePlayListener(new OnVoicePlayListener() {
                @Override
                public void onPlay(String s, String s1) {
                    if ((bean.id + "").equals(s1)) {
                        TreeMap<String, Object> map = new TreeMap<>();
                        map.put("type", "daka_activity_audio_play");
                        map.put("contentId", bean.id);
                        map.put("postion", position + "");
                        map.put("times", "1");
                        Utils.sendStatic(map);
                    }
                    UseInfoStatistic.addReadTime(1);
                }

                @Override
                public void onPlayComplete(String s, String s1) {
                    if ((bean.id + "").equals(s1)) {
                        TreeMap<String, Object> map = new TreeMap<>();
                        map.put("type", "daka_activity_audio_play_finish");
                        map.put("contentId", bean.id);
                        map.put("postion", position + "");
                        map.put("times", "1");
                        Utils.sendStatic(map);
                    }
                }

                @Override
                public void onPlayingStop(String s, String s1) {

                }
            });
        } else if (holder1 instanceof TextViewHolder) {
            final TextViewHolder tmpHolder = (TextViewHolder) holder1;
            final DakaTextBean tmp = (DakaTextBean) bean;
            tmpHolder.textView.setText(tmp.text);
            ImageLoader.getInstances().displayImage(tmp.imageUrl, tmpHolder.imageView);
            // Text and image-link rows use a 0.361 ratio instead: 1032 × 0.361 ≈ 372.55, so 372 px
            // on the same 1080 px screen.
            int imageHeight = (int) ((float) (Utils.getScreenMetrics(context).widthPixels - Utils.dip2px(context, 16)) * 0.361f);
            tmpHolder.imageView.getLayoutParams().height = imageHeight;
            tmpHolder.ivCover.setLayoutParams(tmpHolder.imageView.getLayoutParams());
            // Tapping the image adds read time and opens the detail screen without the
            // is_auto_start extra that the video and audio layers send.
            tmpHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //阅读时长统计
                    UseInfoStatistic.addReadTime(1);
                    Intent intent = new Intent(context, NewDetailActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("commentUserId", bean.uid);
                    intent.putExtra("name", bean.userName);
                    intent.putExtra("id", String.valueOf(bean.id));
                    context.startActivity(intent);
                }
            });
        } else if (holder1 instanceof ImageTextViewHolder) {
            ImageTextViewHolder tmpHolder = (ImageTextViewHolder) holder1;
            final DakaTextImageBean tmp = (DakaTextImageBean) bean;
            ImageLoader.getInstances().displayImage(tmp.imageUrl, tmpHolder.ivImage);
            tmpHolder.tvText.setText(tmp.text);
            tmpHolder.tvViewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        } else if (holder1 instanceof ImageLinkHolder) {
            ImageLinkHolder tmpHolder = (ImageLinkHolder) holder1;
            final DakaImageLinkBean tmp = (DakaImageLinkBean) bean;
            int imageHeight = (int) ((float) (Utils.getScreenMetrics(context).widthPixels - Utils.dip2px(context, 16)) * 0.361f);
            tmpHolder.ivImage.getLayoutParams().height = imageHeight;
            tmpHolder.ivCover.setLayoutParams(tmpHolder.ivImage.getLayoutParams());
            // The overlay on the image is shown only when there is caption text, and is hidden
            // with INVISIBLE otherwise.
            if (TextUtils.isEmpty(tmp.text)) {
                tmpHolder.ivCover.setVisibility(View.INVISIBLE);
            } else {
                tmpHolder.ivCover.setVisibility(View.VISIBLE);
            }
            ImageLoader.getInstances().displayImage(tmp.imageUrl, tmpHolder.ivImage);
            tmpHolder.tvText.setText(tmp.text);
            tmpHolder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //阅读时长统计
                    UseInfoStatistic.addReadTime(1);
                    // An empty link sets jumpType to 0 on the bean itself, so the change stays on
                    // the bean for later binds.
                    if (TextUtils.isEmpty(tmp.link)) {
                        tmp.jumpType = 0;
                    }
                    // jumpTypeA 0 opens the detail screen. Any other jumpTypeA with jumpTypeB of 0
                    // or more hands jumpTypeB and sourceUrlB to Utils.urlJump, and a negative
                    // jumpTypeB falls back to the detail screen. The statistic below is sent in
                    // all three cases.
                    if (tmp.jumpTypeA == 0) {
                        Intent intent = new Intent(context, NewDetailActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("commentUserId", bean.uid);
                        intent.putExtra("name", bean.userName);
                        intent.putExtra("id", String.valueOf(bean.id));
                        context.startActivity(intent);
                    } else {
                        if (tmp.jumpTypeB >= 0) {
                            Utils.urlJump(context, tmp.jumpTypeB, tmp.sourceUrlB, "", tmp.id);
                        } else {
                            Intent intent = new Intent(context, NewDetailActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtra("commentUserId", bean.uid);
                            intent.putExtra("name", bean.userName);
                            intent.putExtra("id", String.valueOf(bean.id));
                            context.startActivity(intent);
                        }
                    }
                    //上报统计
                    TreeMap<String, Object> map = new TreeMap<>();
                    map.put("type", "daka_activity_image_link_click");
                    map.put("contentId", tmp.id);
                    map.put("postion", position + "");
                    map.put("times", "1");
                    Utils.sendStatic(map);
                }
            });
        }

        // bean.time is in seconds and is turned into milliseconds here. The L suffix keeps the
        // product in long arithmetic even if time is an int.
        String str = Utils.getFormattedDateStr("yyyy-MM-dd HH:mm", bean.time * 1000L);
        // Shortens the 16-character "yyyy-MM-dd HH:mm" string. When it begins with
        // Utils.getCurrentDate(), the first ten characters are cut, leaving for example " 14:20",
        // which trim turns into "14:20". Otherwise only the part before the space is kept, and a
        // string of another length or without a space is left whole.
        if (str.startsWith(Utils.getCurrentDate()) && str.length() > 10) {
            str = str.substring(10);
        } else {
            if (str.length() == 16 && str.contains(" ")) {
                str = str.substring(0, str.indexOf(" "));
            }
        }
        str = str.trim();
        // The shortened time fills the daka_title string only when the bean has no titleText. A
        // non-empty titleText is shown as it is.
        if (TextUtils.isEmpty(bean.titleText)) {
            holder.tvTitle.setText(context.getString(R.string.daka_title, str));
        } else {
            holder.tvTitle.setText(bean.titleText);
        }
        // Negative reply, like and tip counts are shown as "0", and other values are shown as
        // given.
        if (bean.replyNum < 0) {
            holder.tvReply.setText("0");
        } else {
            holder.tvReply.setText(bean.replyNum + "");
        }
        if (bean.zanNum < 0) {
            holder.tvLove.setText("0");
        } else {
            holder.tvLove.setText(bean.zanNum + "");
        }
        if (bean.buyNum < 0) {
            holder.tvBuy.setText("0");
        } else {
            holder.tvBuy.setText(bean.buyNum + "");
        }
        // The like icon and tint are set in both states on every bind, since a recycled holder may
        // still carry the other state.
        if (bean.isZan) {
            holder.ivLove.setImageResource(R.drawable.zan_succeed);
            int color = ThemeUtil.getThemeColor(context, R.color.color_11);
            holder.ivLove.setColorFilter(color);
        } else {
            holder.ivLove.setImageResource(R.drawable.zan_1);
            int color = ThemeUtil.getThemeColor(context, R.color.color_6);
            holder.ivLove.setColorFilter(color);
        }
        // The reply, like and tip areas ignore taps for beans with a negative id.
        holder.replyArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.id < 0) {
                    return;
                }
                Intent intent = new Intent(context, NewDetailActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("commentUserId", bean.uid);
                intent.putExtra("name", bean.userName);
                intent.putExtra("id", String.valueOf(bean.id));
                context.startActivity(intent);
                //上报统计
                TreeMap<String, Object> map = new TreeMap<>();
                map.put("type", "daka_activity_reply_click");
                map.put("contentId", bean.id);
                map.put("postion", position + "");
                map.put("times", "1");
                Utils.sendStatic(map);
            }
        });

        holder.loveArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.id < 0) {
                    return;
                }
                // A bean already liked cannot be liked again from this row. The scale animation
                // starts before the request, but the count and icon change only when addZan gets a
                // success answer. The statistic is sent whether or not the request later succeeds.
                if (bean.isZan) {
                    return;
                }
                Animation googleNowScaleAnimation = AnimationUtils.loadAnimation(context, R.anim.dailysentence_like_scale);
                holder.ivLove.startAnimation(googleNowScaleAnimation);
                addZan(bean, holder.tvLove, holder.ivLove);
                //上报统计
                TreeMap<String, Object> map = new TreeMap<>();
                map.put("type", "daka_activity_praise_click");
                map.put("contentId", bean.id);
                map.put("postion", position + "");
                map.put("times", "1");
                Utils.sendStatic(map);
            }
        });

        holder.buyArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.id < 0) {
                    return;
                }
                // When the user is not logged in, the login flow opens and a toast is shown
                // instead of the dialog.
                if (!BaseUtils.isLogin(context)) {
                    Utils.toLogin(context);
                    KToast.show(context, R.string.send_shang_pleasse_login);
                    return;
                }
                TipDialogFragment tipDialogFragment = new TipDialogFragment();
                // The dialog gets the bean id as text, the author uid, the same 19 that addZan
                // passes to createCommentPostParams, true, and the adapter's iconUrl.
                tipDialogFragment.setTipInfo(bean.id + "", bean.uid, 19, true, iconUrl);
                // Showing the dialog needs an Activity's FragmentManager. With any other context,
                // nothing is shown and no statistic is sent.
                if (context instanceof Activity) {
                    tipDialogFragment.show(((Activity) context).getFragmentManager(), "tipDialogFragment");
                    //上报统计
                    TreeMap<String, Object> map = new TreeMap<>();
                    map.put("type", "daka_activity_tip_click");
                    map.put("contentId", bean.id);
                    map.put("postion", position + "");
                    map.put("times", "1");
                    Utils.sendStatic(map);
                }
            }
        });

        // Unlike the three areas above, the detail area has no id check: it opens the detail
        // screen for any id, negative included, and always sends its statistic.
        holder.viewToDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewDetailActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("commentUserId", bean.uid);
                intent.putExtra("name", bean.userName);
                intent.putExtra("id", String.valueOf(bean.id));
                context.startActivity(intent);
                //上报统计
                TreeMap<String, Object> map = new TreeMap<>();
                map.put("type", "daka_activity_todetail_click");
                map.put("contentId", bean.id);
                map.put("postion", position + "");
                map.put("times", "1");
                Utils.sendStatic(map);
            }
        });
        // Hides the underline only on the row at position courseCount + 1. With courseCount 3, the
        // row at position 4 hides it and every other row shows it.
        if (position - courseCount - 1 == 0) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the bean's type field unchanged, and onCreateViewHolder maps it to a holder. The
        // type and the bean's class must agree for the casts in onBindViewHolder.
        return list.get(position).type;
    }


    /**
     * Holder for text rows: a text view, an image, and an overlay found under image1 that
     * onBindViewHolder sizes to match the image.
     */
    class TextViewHolder extends BaseViewHolder {
        TextView textView;
        ImageView imageView;
        ImageView ivCover;

        public TextViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            ivCover = (ImageView) itemView.findViewById(R.id.image1);
        }
    }

    /**
     * Holder for image-and-text rows with a view-more label.
     */
    class ImageTextViewHolder extends BaseViewHolder {
        ImageView ivImage;
        TextView tvText;
        TextView tvViewMore;

        public ImageTextViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.image);
            tvText = (TextView) itemView.findViewById(R.id.text);
            tvViewMore = (TextView) itemView.findViewById(R.id.view_more);
        }
    }

    /**
     * Holder for image-link rows. ivCover is the overlay that is shown only when the row has
     * caption text.
     */
    class ImageLinkHolder extends BaseViewHolder {
        ImageView ivImage;
        TextView tvText;
        ImageView ivCover;


        public ImageLinkHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.image);
            tvText = (TextView) itemView.findViewById(R.id.text);
            ivCover = (ImageView) itemView.findViewById(R.id.image1);
        }
    }

    /**
     * Holder for video rows. viewLayer is the transparent layer laid over the player to take taps.
     */
    class VideoViewHolder extends BaseViewHolder {
        KVideoView videoView;
        View viewLayer;

        public VideoViewHolder(View itemView) {
            super(itemView);
            videoView = (KVideoView) itemView.findViewById(R.id.video);
            viewLayer = itemView.findViewById(R.id.transparent_layer);
        }
    }

    /**
     * Holder for audio rows: the player view, a title, a background image with a cover on top, and
     * a transparent layer for taps.
     */
    class AudioViewHolder extends BaseViewHolder {
        View viewLayer;
        KAudioView voiceViewBig;
        TextView tvTitle;
        ImageView ivBg;
        ImageView ivCover;


        public AudioViewHolder(View itemView) {
            super(itemView);
            voiceViewBig = (KAudioView) itemView.findViewById(R.id.audio_view);
            ivBg = (ImageView) itemView.findViewById(R.id.audio_bg);
            ivCover = (ImageView) itemView.findViewById(R.id.audio_cover);
            tvTitle = itemView.findViewById(R.id.audio_title);
            viewLayer = itemView.findViewById(R.id.transparent_layer);
        }
    }

    /**
     * Holder for the shared footer that rows reaching the end of onBindViewHolder get.
     * findViewById gives null for ids a layout lacks, and the view-more and course branches return
     * before these fields are read.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvReply;
        TextView tvLove;
        TextView tvBuy;
        ImageView ivLove;
        View replyArea;
        View loveArea;
        View buyArea;
        View view;
        View viewToDetail;

        public BaseViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.daka_title);
            tvReply = itemView.findViewById(R.id.reply_num);
            tvLove = itemView.findViewById(R.id.love_num);
            tvBuy = itemView.findViewById(R.id.buy_num);
            ivLove = itemView.findViewById(R.id.iv_love);
            replyArea = itemView.findViewById(R.id.replys);
            loveArea = itemView.findViewById(R.id.love);
            buyArea = itemView.findViewById(R.id.buy);
            // The underline whose visibility follows the courseCount rule.
            view = itemView.findViewById(R.id.underline);
            viewToDetail = itemView.findViewById(R.id.to_detail);

        }
    }

    //显示更多
    class ViewMoreHolder extends BaseViewHolder {
        TextView tvViewMore;

        public ViewMoreHolder(View itemView) {
            super(itemView);
            tvViewMore = itemView.findViewById(R.id.view_more);
        }
    }

    //课程标题
    class CourseTitleHolder extends BaseViewHolder {
        /**
         * Hides the base tvTitle with a field looked up under the same id, so both refer to the
         * same view.
         */
        TextView tvTitle;

        public CourseTitleHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.daka_title);

        }
    }

    //课程item
    class CourseItemHolder extends BaseViewHolder {
        /**
         * Holder for one course entry. mainView is the clickable body, and the bottom area and
         * bottom line are the two separators toggled by isLast.
         */
        ImageView ivLogo;
        TextView tvCourseTitle;
        TextView tvCourseContent;
        TextView tvCoursePlayNum;
        TextView tvCourseNum;
        TextView tvCourseLabel;
        View ivBottomArea;
        View mainView;
        ImageView ivBottomLine;


        public CourseItemHolder(View itemView) {
            super(itemView);
            tvCourseTitle = itemView.findViewById(R.id.daka_course_title);
            tvCourseContent = itemView.findViewById(R.id.daka_course_content);

            tvCoursePlayNum = itemView.findViewById(R.id.daka_course_play_num);
            tvCourseLabel = itemView.findViewById(R.id.daka_course_label);
            tvCourseNum = itemView.findViewById(R.id.daka_course_num);

            ivLogo = itemView.findViewById(R.id.daka_course_image);
            ivBottomArea = itemView.findViewById(R.id.course_item_bottom_area);
            ivBottomLine = itemView.findViewById(R.id.bottom_line);
            mainView = itemView.findViewById(R.id.main_view);
        }
    }


    //课程Footer
    class CourseItemFooterHolder extends BaseViewHolder {
        View mainView;


        public CourseItemFooterHolder(View itemView) {
            super(itemView);
            // The whole footer row is the click target.
            mainView = itemView;
        }
    }

    /**
     * Posts a like for the bean and updates the given views, and the bean, only when the server
     * answers with errno 0. On success it broadcasts "com.velberia.praise.success" so other
     * screens can sync the like. A null result, a nonzero or missing errno, or a parse error only
     * shows a toast. onFailed does nothing.
     */
    private void addZan(final DakaBaseBean bean, final TextView tvLove, final ImageView ivLove) {
        // Returns with a toast when there is no connection, before any request is built.
        if (!Utils.isNetConnectNoMsg(context)) {
            KToast.show(context, "没有网络连接, 请检查网络");
            return;
        }
        if (!Utils.isNetConnectNoMsg(context)) {
            KToast.show(context, R.string.not_found_net);
            return;
        }
        // Starts from the shared comment post parameters and adds fields naming the liked item:
        // the bean id as both fid and commentId, the author uid as commentUserId, and fixed retype
        // and contentType values.
        List<NameValue> arr = Utils.createCommentPostParams(context, "", "0", 19);
        arr.add(new NameValue("retype", "2"));
        arr.add(new NameValue("fname", ""));
        arr.add(new NameValue("fid", bean.id + ""));
        arr.add(new NameValue("contentType", "3"));
        arr.add(new NameValue("commentUserId", bean.uid));
        arr.add(new NameValue("commentId", bean.id + ""));
        final JSONClient httpJson = new JSONClient();
        httpJson.post(POST_URL, arr, new JSONClient.Callback() {
            @Override
            public void onResult(String result) {
                // A null response counts as a failure and leaves the bean and views unchanged.
                if (result == null) {
                    KToast.show(context, "点赞不成功!");
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        if (!json.has("errno") || json.getInt("errno") != 0) {
                            KToast.show(context, "点赞失败!");
                        } else {
                            KToast.show(context, "点赞成功!");
                            // Changes the bean's count and isZan as well as the passed views, so a
                            // later rebind of this bean shows the liked state and the love area
                            // rejects further taps.
                            bean.zanNum = bean.zanNum + 1;
                            tvLove.setText(String.valueOf(bean.zanNum));
                            ivLove.setImageResource(R.drawable.zan_succeed);
                            int color = ThemeUtil.getThemeColor(context, R.color.color_11);
                            ivLove.setColorFilter(color);
                            bean.isZan = true;
                            // Local broadcast carrying the comment id, the author uid and a fixed
                            // className value.
                            Intent intent = new Intent("com.velberia.praise.success");
                            intent.putExtra("commentId", bean.id + "");
                            intent.putExtra("commentUserId", bean.uid);
                            intent.putExtra("className", "DakaRecycleAdapter");
                            KLocalReceiverManager.sendBroadcast(context, intent);
                        }
                    } catch (Exception e) {
                        KToast.show(context, "点赞异常!!");
                    }
                }
            }

            @Override
            public void onFailed(String error) {
            }
        });
    }

    /**
     * Ad row holder built on data binding. It forwards close taps to the listener given by the
     * adapter and logs show and click events.
     */
    class ADViewHolder extends com.velberia.cet.v10.viewholder.BaseViewHolder<ItemZhuanlanAdBindingImpl, MainContentAdBean> {

        private AbsBaseFrameLayout.IOnLittleCardClickListener mOnLittleCardClosedClickListener;

        public ADViewHolder(View itemView, AbsBaseFrameLayout.IOnLittleCardClickListener listener) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
            mOnLittleCardClosedClickListener = listener;
        }

        @Override
        public void onBind(MainContentAdBean data) {
            // Logs ad_show on every bind, so a row rebound after scrolling back logs again. The
            // position is read with getAdapterPosition at bind time.
            mBinding.littleCard.setData(data);
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("ad_show")
                    .eventType(EventType.GENERAL)
                    .eventParam("id", data.getAdStream().mBean.id)
                    .eventParam("where", "insidecolumnflow")
                    .eventParam("position", getAdapterPosition())
                    .build());
            // The close callback ignores the position the card reports and passes the holder's
            // current adapter position, which the adapter's handler checks against NO_POSITION.
            mBinding.littleCard.setOnLittleCardClosedClickListener((view, position) -> {
                // 关闭事件回调
                if (mOnLittleCardClosedClickListener != null) {
                    mOnLittleCardClosedClickListener.onClick(view, getAdapterPosition());
                }
            });
            mBinding.littleCard.setOnLittleCardClickListener((view, position) -> {
                KsoStatic.onEvent(EventParcel.newBuilder().eventName("ad_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("where", "insidecolumnflow")
                        .eventParam("id", data.getAdStream().mBean.id)
                        .eventParam("position", getAdapterPosition())
                        .build());
            });
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // When a video row leaves the window, resetCurrentView is called on its player. The null
        // check covers a layout without the video id.
        if (holder instanceof VideoViewHolder) {
            KVideoView kVideoView = ((VideoViewHolder) holder).videoView;
            if (kVideoView != null) {
                kVideoView.resetCurrentView();
            }
        }
    }

    /**
     * Sets the offset for the underline rule. It only affects rows bound afterwards, so a caller
     * changing it for rows already on screen must also notify the adapter.
     */
    public void setCourseCount(int count) {
        this.courseCount = count;
    }
}
