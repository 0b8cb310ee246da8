/*
 * Renders a list of two-sided chat lines held in the public mBean. getView adds at most four
 * inflated item_51talk rows straight into a container, while getListView shows every line in a
 * ListView through the inner adapter. Both paths lay out each row the same way: type "1" puts the
 * avatar on the left with the bubble to its right, and type "2" mirrors that. In both, the bubble
 * width shrinks to fit short English text. A long press on the English text opens a menu that
 * reveals the Chinese line, speaks the English through the shared mediaPlayer, or copies it to the
 * clipboard. mBean must be assigned before either path runs.
 */
package com.velberia.bean.dict;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.IWantTalkDataBean;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.HyperLinkTextView;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.TalkMenuManager;
import com.velberia.util.Utils;

import java.net.URLEncoder;

public class IWantTalk extends DictFatherBean {
    private static final String TAG = "51Talk";

    /**
     * One player per instance, shared by every speak request from both render paths.
     */
    public KMediaPlayer mediaPlayer = new KMediaPlayer();

    @Override
    public String getName() {
        return KApp.getApplication().getApplicationContext().getString(R.string.dic_51_talk);
    }


    /**
     * Returns true when mBean holds more than four lines, which tells the caller that only the
     * first four were drawn. For example, 6 lines draw 4 and return true, 4 lines draw 4 and
     * return false, and 0 lines draw nothing and return false. The container is cleared first, so
     * repeated calls replace rows rather than append them.
     */
    @Override
    public boolean getView(final Context context, final String valu, ViewGroup fl_51_talk_root_view, Handler handler, int scaledTouchSlop) {
        // The clipboard is fetched lazily here and in getListView because the copy action of
        // either path reads this same field.
        if (mClipboard == null) {
            mClipboard = Utils.getClipboard(context);
        }
        Log.e(TAG, "51talk getView --> mBean.size() = " + mBean.contents.size());
        fl_51_talk_root_view.removeAllViews();

        //最多显示四条数据
        boolean isShowViewMore = false;
        if (mBean.contents.size() > 4) {
            isShowViewMore = true;
        }
        int size = isShowViewMore ? 4 : mBean.contents.size();
        // Dimensions are read once, outside the loop, and reused for every row.
        int image_content_margin = context.getResources().getDimensionPixelOffset(R.dimen.talk_image_content_margin);
        int content_content_margin = context.getResources().getDimensionPixelOffset(R.dimen.talk_content_content_margin);
        int content_max_width = context.getResources().getDimensionPixelOffset(R.dimen.talk_item_content_max_width);
        int content_max_space = context.getResources().getDimensionPixelOffset(R.dimen.talk_item_content_max_space);
        for (int i = 0; i < size; i++) {
            //每个Item 上下再增加一些间隔
            final IWantTalkDataBean.Content content = mBean.contents.get(i);
            // Inflated with the container as parent but not attached, so the RelativeLayout params
            // come from the layout XML and the row is added explicitly at the end of the loop.
            View item_51talk = LayoutInflater.from(context).inflate(R.layout.item_51talk, fl_51_talk_root_view, false);
            // Every row after the first gets extra top padding, which spaces the bubbles apart.
            if (i != 0) {
                int margin = context.getResources().getDimensionPixelOffset(R.dimen.talk_item_content_margin_top);
                item_51talk.setPadding(0, margin, 0, 0);
            }

            ImageView image = (ImageView) item_51talk.findViewById(R.id.image);
            // These are the view's own params objects, so rules and margins set on them below take
            // effect when the row is laid out after addView, with no setLayoutParams call.
            RelativeLayout.LayoutParams image_lp = (RelativeLayout.LayoutParams) image.getLayoutParams();

            View content_back = item_51talk.findViewById(R.id.content);
            RelativeLayout.LayoutParams content_back_lp = (RelativeLayout.LayoutParams) content_back.getLayoutParams();

            final HyperLinkTextView content_en = (HyperLinkTextView) item_51talk.findViewById(R.id.content_en);
            final TextView content_cn = (TextView) item_51talk.findViewById(R.id.content_cn);
            final View content_line = item_51talk.findViewById(R.id.content_line);

            // Only ever turns the Chinese line on. A line the user already revealed stays visible
            // on redraw because the translate action stores isShowCN on the content.
            if (content.isShowCN) {
                content_cn.setVisibility(View.VISIBLE);
                content_line.setVisibility(View.VISIBLE);
            }
            // Type "1" uses the A-side avatar, link and jump type with the left-aligned layout and
            // talk_bg_a; type "2" mirrors it with the B-side fields and talk_bg_b. Any other type
            // sets no avatar, listener or background, but its text is still filled in. type must
            // be non-null because equals is called on it.
            if (content.type.equals("1")) {
                //画像
                image_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                image_lp.setMargins(0, image_content_margin, image_content_margin, 0);
                //内容框
                content_back_lp.addRule(RelativeLayout.RIGHT_OF, image.getId());
                content_back_lp.setMargins(0, 0, content_content_margin, 0);
                ImageLoader.getInstances().displayImage(mBean.imgA, image, true, -1, R.drawable.default_personal_image);
                //图片点击事件
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        urlJump(context, mBean.imgALink, mBean.aJumpType, mBean.finalUrl, mBean.id);
                    }
                });

                // The bubble drawable is tinted with the theme colour using SRC_ATOP, so the
                // colour replaces the drawable's pixels while keeping its shape. If getDrawable
                // returns null, the plain resource is set instead.
                Drawable bg = context.getResources().getDrawable(R.drawable.talk_bg_a);
                if (bg != null) {
                    bg.setColorFilter(ThemeUtil.getThemeColor(context, R.color.color_8), PorterDuff.Mode.SRC_ATOP);
                    content_back.setBackgroundDrawable(bg);
                } else {
                    content_back.setBackgroundResource(R.drawable.talk_bg_a);
                }
            } else if (content.type.equals("2")) {
                //画像
                image_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                image_lp.setMargins(image_content_margin, image_content_margin, 0, 0);
                //内容框
                content_back_lp.addRule(RelativeLayout.LEFT_OF, image.getId());
                content_back_lp.setMargins(content_content_margin, 0, 0, 0);
                ImageLoader.getInstances().displayImage(mBean.imgB, image, true, -1, R.drawable.default_personal_image);

                //图片点击事件
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        urlJump(context, mBean.imgBLink, mBean.bJumpType, mBean.finalUrl, mBean.id);
                    }
                });
                Drawable bg = context.getResources().getDrawable(R.drawable.talk_bg_b);
                if (bg != null) {
                    bg.setColorFilter(ThemeUtil.getThemeColor(context, R.color.color_17), PorterDuff.Mode.SRC_ATOP);
                    content_back.setBackgroundDrawable(bg);
                } else {
                    content_back.setBackgroundResource(R.drawable.talk_bg_b);
                }
            }
            //长按事件
            content_en.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    TalkMenuManager manager = new TalkMenuManager(context);
                    manager.setOnMenuItemClickListener(new TalkMenuManager.OnMenuItemClickListener() {
                        @Override
                        public void onTranslateClick() {
                            content_line.setVisibility(View.VISIBLE);
                            content_cn.setVisibility(View.VISIBLE);
                            // Stored on the bean so that later redraws of this content keep the
                            // Chinese line shown.
                            content.isShowCN = true;
                        }

                        @Override
                        public void onSpeakClick() {
                            onSpeak(content, context);
                        }

                        @Override
                        public void onCopyClick() {
                            Utils.setClipboard(mClipboard, content.contentEN, context);

                        }
                    });
                    manager.showMenu(v);
                    return true;
                }

            });

            //文本宽度小于最大宽度时按文本实际宽度设置内容框宽度
            Paint textViewPaint = content_en.getPaint();
            // Short text fits the bubble to it. With a max width of 600px, a spacing of 80px and
            // text measuring 300px, the bubble becomes 380px wide; text of 600px or more keeps the
            // width from the layout XML. The text is measured with the English view's own paint,
            // so font size and typeface match what is drawn.
            int txt_width = (int) textViewPaint.measureText(content.contentEN);
            if (txt_width < content_max_width) {
                content_back_lp.width = txt_width + content_max_space;
            }
            content_en.setText(content.contentEN);
            content_cn.setText(content.contentCN);
            fl_51_talk_root_view.addView(item_51talk);
        }
        return isShowViewMore;
    }

    /**
     * Shows every line of mBean in the given ListView, with blank spacer views above and below.
     * The header is 25dp tall and the footer is register_daily_yingfu_height plus 25dp. Header and
     * footer are added before setAdapter, which older Android releases require.
     */
    public void getListView(Context context, Handler handler, ListView listView) {
        if (mClipboard == null) {
            mClipboard = Utils.getClipboard(context);
        }
        MyAdapter myAdapter = new MyAdapter(context);
        View headerView = new View(context);
        View footerView = new View(context);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, context.getResources().getDisplayMetrics()));
        AbsListView.LayoutParams params1 = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelOffset(R.dimen.register_daily_yingfu_height) + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, context.getResources().getDisplayMetrics()));
        headerView.setLayoutParams(params);
        footerView.setLayoutParams(params1);
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        listView.setAdapter(myAdapter);
    }

    /**
     * Reads mBean.contents live on each call. Because ListView recycles rows, every row property
     * it sets must be reset for each position, which is why visibility, padding, background and
     * layout params are assigned on every bind.
     */
    class MyAdapter extends BaseAdapter {
        Context mContext;

        public MyAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return mBean.contents.size();
        }

        @Override
        public IWantTalkDataBean.Content getItem(int position) {
            return mBean.contents.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rebinds one row, reusing convertView when the list offers one, so nothing here can rely
         * on the inflated defaults.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            int image_content_margin = mContext.getResources().getDimensionPixelOffset(R.dimen.talk_image_content_margin);
            int image_image_margin = mContext.getResources().getDimensionPixelOffset(R.dimen.talk_image_image_margin);
            int content_content_margin = mContext.getResources().getDimensionPixelOffset(R.dimen.talk_content_content_margin);
            int content_max_width = mContext.getResources().getDimensionPixelOffset(R.dimen.talk_item_content_max_width);
            int content_max_space = mContext.getResources().getDimensionPixelOffset(R.dimen.talk_item_content_max_space);

            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_51talk, parent, false);
            }
            View item_main = convertView.findViewById(R.id.item_main);
            // The first row has no top padding and every later row gets
            // talk_item_content_margin_top. Both sides always get word_result_view_more_margin_top
            // as horizontal padding.
            if (position != 0) {
                item_main.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.word_result_view_more_margin_top), mContext.getResources().getDimensionPixelOffset(R.dimen.talk_item_content_margin_top), mContext.getResources().getDimensionPixelOffset(R.dimen.word_result_view_more_margin_top), 0);
            } else {
                item_main.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.word_result_view_more_margin_top), 0, mContext.getResources().getDimensionPixelOffset(R.dimen.word_result_view_more_margin_top), 0);
            }
            Drawable back = null;
            // Picks a drawable by position: top for the first row, bottom for the last, and plain
            // for the rest. A single-row list takes the top drawable because position 0 is tested
            // first.
            if (position == 0) {
                back = mContext.getResources().getDrawable(R.drawable.talk_view_more_tabs_style_top);
            } else if (position == getCount() - 1) {
                back = mContext.getResources().getDrawable(R.drawable.talk_view_more_tabs_style_bottom);
            } else {
                back = mContext.getResources().getDrawable(R.drawable.talk_view_more_tabs_style);
            }
            // Only a GradientDrawable takes setColor here, so any other drawable type leaves the
            // row's current background unchanged.
            if (back != null && back instanceof GradientDrawable) {
                ((GradientDrawable) back).setColor(ThemeUtil.getThemeColor(mContext, R.color.color_10));
                item_main.setBackgroundDrawable(back);
            }

            final IWantTalkDataBean.Content content = getItem(position);
            ImageView image = (ImageView) convertView.findViewById(R.id.image);
            // Fresh params are built on every call because addRule adds to any existing rules.
            // Reusing a recycled row's params would keep ALIGN_PARENT_LEFT from a type "1" row
            // when it is rebound as type "2".
            RelativeLayout.LayoutParams image_lp = new RelativeLayout.LayoutParams(mContext.getResources().getDimensionPixelSize(R.dimen.item_51_talk_iv_width_height), mContext.getResources().getDimensionPixelSize(R.dimen.item_51_talk_iv_width_height));

            View content_back = convertView.findViewById(R.id.content);
            final RelativeLayout.LayoutParams content_back_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            final HyperLinkTextView content_en = (HyperLinkTextView) convertView.findViewById(R.id.content_en);
            final TextView content_cn = (TextView) convertView.findViewById(R.id.content_cn);
            final View content_line = convertView.findViewById(R.id.content_line);
            // Both states are set here, unlike in getView, because a recycled row may still show
            // the Chinese line from the content it held before.
            if (content.isShowCN) {
                content_cn.setVisibility(View.VISIBLE);
                content_line.setVisibility(View.VISIBLE);
            } else {
                content_cn.setVisibility(View.GONE);
                content_line.setVisibility(View.GONE);
            }
            // Same two mirrored layouts as getView, except that the avatar's top margin comes from
            // talk_image_image_margin.
            if (content.type.equals("1")) {
                //画像
                image_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                image_lp.setMargins(0, image_image_margin, image_content_margin, 0);
                //内容框
                content_back_lp.addRule(RelativeLayout.RIGHT_OF, image.getId());
                content_back_lp.setMargins(0, 0, content_content_margin, 0);
                ImageLoader.getInstances().displayImage(mBean.imgA, image, true, -1, R.drawable.default_personal_image);
                //图片点击事件
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        urlJump(mContext, mBean.imgALink, mBean.aJumpType, mBean.finalUrl, mBean.id);
                    }
                });

                Drawable bg = mContext.getResources().getDrawable(R.drawable.talk_bg_a);
                if (bg != null) {
                    bg.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_8), PorterDuff.Mode.SRC_ATOP);
                    content_back.setBackgroundDrawable(bg);
                } else {
                    content_back.setBackgroundResource(R.drawable.talk_bg_a);
                }
            } else if (content.type.equals("2")) {
                //画像
                image_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                image_lp.setMargins(image_content_margin, image_image_margin, 0, 0);
                //内容框
                content_back_lp.addRule(RelativeLayout.LEFT_OF, image.getId());
                content_back_lp.setMargins(content_content_margin, 0, 0, 0);

                ImageLoader.getInstances().displayImage(mBean.imgB, image, true, -1, R.drawable.default_personal_image);

                //图片点击事件
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        urlJump(mContext, mBean.imgBLink, mBean.bJumpType, mBean.finalUrl, mBean.id);
                    }
                });
                Drawable bg = mContext.getResources().getDrawable(R.drawable.talk_bg_b);
                if (bg != null) {
                    bg.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_17), PorterDuff.Mode.SRC_ATOP);
                    content_back.setBackgroundDrawable(bg);
                } else {
                    content_back.setBackgroundResource(R.drawable.talk_bg_b);
                }
            }
            //布局
            image.setLayoutParams(image_lp);
            // The new params objects must be set on the views explicitly, since they were created
            // here rather than taken from the views. Setting them replaces whatever a recycled row
            // carried.
            content_back.setLayoutParams(content_back_lp);
            //长按事件
            content_en.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    TalkMenuManager manager = new TalkMenuManager(mContext);
                    manager.setOnMenuItemClickListener(new TalkMenuManager.OnMenuItemClickListener() {
                        @Override
                        public void onTranslateClick() {
                            content_line.setVisibility(View.VISIBLE);
                            content_cn.setVisibility(View.VISIBLE);
                            // Kept on the bean so the row stays translated after it scrolls off
                            // and is rebound.
                            content.isShowCN = true;
                        }

                        @Override
                        public void onSpeakClick() {
                            onSpeak(content, mContext);
                        }

                        @Override
                        public void onCopyClick() {
                            Utils.setClipboard(mClipboard, content.contentEN, mContext);

                        }
                    });
                    manager.showMenu(v);
                    return true;
                }

            });

            //文本宽度小于最大宽度时按文本实际宽度设置内容框宽度，否则占满
            Paint textViewPaint = content_en.getPaint();
            // Same fit-to-text rule as getView, except that long text explicitly gets
            // MATCH_PARENT, so the width always comes from this call.
            int txt_width = (int) textViewPaint.measureText(content.contentEN);
            if (txt_width < content_max_width) {
                content_back_lp.width = txt_width + content_max_space;
            } else {
                content_back_lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            }
            content_en.setText(content.contentEN);
            content_cn.setText(content.contentCN);
            return convertView;
        }
    }

    @Override
    public int getId() {
        return -11;
    }

    @Override
    public String getTag() {
        return "scene_data";
    }

    @Override
    public String getNetDictId() {
        return "-1";
    }


    /**
     * Passes the URL-encoded English text and the raw text to Utils.speakTranslate, along with a
     * new Handler and ImageView made for this call and the shared mediaPlayer. The one-argument
     * URLEncoder.encode uses the platform default charset.
     */
    private void onSpeak(final IWantTalkDataBean.Content content, final Context context) {
        Utils.speakTranslate(URLEncoder.encode(content.contentEN), context, 1, new Handler(),
                content.contentEN, new ImageView(context), mediaPlayer, 0);
    }

    /**
     * jumpData must be a decimal integer string; Integer.valueOf throws NumberFormatException for
     * null or non-numeric input. The parsed number is passed on with the link, finalUrl and id.
     */
    private void urlJump(final Context context, final String imgLink, final String jumpData, String finalUrl, long id) {
        Utils.urlJump(context, Integer.valueOf(jumpData), imgLink, finalUrl, id);
    }

    /**
     * Data for both render paths. Assign it before calling getView or getListView, since both read
     * its contents list directly.
     */
    public IWantTalkDataBean mBean;
    /**
     * Filled lazily on first render and shared by every row's copy action.
     */
    private ClipboardManager mClipboard = null;
}
