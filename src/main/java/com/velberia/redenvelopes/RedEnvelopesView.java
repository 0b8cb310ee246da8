/*
 * Shows a single ad image or GIF, parsed from a JSON string, with a close button centered
 * underneath, and limits how often it appears each day. setRedEnvelopesDataJson parses the JSON
 * into adStream. When an image URL is present, isShowRedEnvelopsView compares the stored ignore
 * count with today's close count before initShowAndClick loads the image. Only after a load
 * succeeds are the children revealed, the show URLs reported and the click handlers attached.
 * Clicking the image reports click URLs and jumps to a deep link or URL, while clicking close logs
 * an event, bumps today's close count and sets an application-wide flag that getShowState reads.
 */
package com.velberia.redenvelopes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.dict.ADStream;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.OnImageSourceLoadCallback;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.imageloader.ImageLoader;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class RedEnvelopesView extends ViewGroup {

    /**
     * Parsed ad. It stays null until a JSON string parses, and a later empty or unparsable string
     * leaves the previous value in place.
     */
    private ADStream adStream;
    private String dataJson;
    /**
     * gifView and imageView are laid out over the same rectangle, and the load callbacks keep at
     * most one of them visible.
     */
    ImageView gifView;
    ImageView imageView;
    ImageView imageView_close;
    private Context context;
    /**
     * Set in onMeasure. onLayout centers the children using width, so it relies on a measure pass
     * having run first.
     */
    int width, height;
    private ClickListener clickListener;
    /**
     * Selects the "where" value of the close event and the buy path recorded after a jump; it
     * defaults to true.
     */
    private boolean isHomePageNow = true;

    public RedEnvelopesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAddView();
    }

    public RedEnvelopesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        initAddView();
    }

    public RedEnvelopesView(Context context) {
        this(context, null);
        this.context = context;
        initAddView();
    }

    /**
     * Adds the three children in a fixed order, each INVISIBLE, so nothing shows and the close
     * button cannot be tapped until an image load succeeds.
     */
    private void initAddView() {
        imageView = new ImageView(context);
        addView(imageView);
        imageView.setVisibility(INVISIBLE);
        gifView = new ImageView(context);
        addView(gifView);
        gifView.setVisibility(INVISIBLE);
        imageView_close = new ImageView(context);
        addView(imageView_close);
        imageView_close.setVisibility(INVISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width follows the parent's spec size whatever the mode. Height ignores the spec and is
        // the image height plus the gap plus the close button height.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = context.getResources().getDimensionPixelSize(R.dimen.redbag_view_height) +
                context.getResources().getDimensionPixelSize(R.dimen.close_view_top) +
                context.getResources().getDimensionPixelSize(R.dimen.close_view_height);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //图片水平居中，关闭按钮居中放在图片下方
        int top, bottom, left, right;
        top = 0;
        bottom = context.getResources().getDimensionPixelSize(R.dimen.redbag_view_height);
        // Example: a width of 1080 and a redbag_view_width of 600 give left 240 and right 840,
        // centering the image. An image wider than width gives a negative left.
        left = (width - context.getResources().getDimensionPixelSize(R.dimen.redbag_view_width)) / 2;
        right = (width + context.getResources().getDimensionPixelSize(R.dimen.redbag_view_width)) / 2;

        if (imageView != null) {
            imageView.layout(left, top, right, bottom);
        }
        if (gifView != null) {
            gifView.layout(left, top, right, bottom);
        }
        // The close button starts close_view_top pixels below the image's bottom edge, so its
        // bottom matches the height computed in onMeasure.
        top = bottom + context.getResources().getDimensionPixelSize(R.dimen.close_view_top);
        bottom = top + context.getResources().getDimensionPixelSize(R.dimen.close_view_height);
        left = (width - context.getResources().getDimensionPixelSize(R.dimen.close_view_width)) / 2;
        right = (width + context.getResources().getDimensionPixelSize(R.dimen.close_view_width)) / 2;
        imageView_close.setBackgroundResource(R.drawable.close_red_bag);
        imageView_close.layout(left, top, right, bottom);
    }

    private void generateImageView(String gifUrl) {
        ImageView lateFeeImageView = new ImageView(context);
    }

    public interface ClickListener {
        void imageClick(int index, int group, String id, int value);
    }

    public void setClickListener(ClickListener l) {
        clickListener = l;
    }

    public void setRedEnvelopesDataJson(String dataJson, boolean isHomePageNow) {
        // Stored before parsing, so later clicks use the current page even if parsing fails.
        this.isHomePageNow = isHomePageNow;

        // An empty string only shows a toast. adStream keeps whatever it held before, so the check
        // below may still show an earlier ad.
        if(!TextUtils.isEmpty(dataJson)){
            stringForJson(dataJson);
        } else {
            KToast.show(context, "数据加载有误，请重试");
        }

        // Without an image URL, the view's visibility is left unchanged.
        if(adStream != null && adStream.mBean != null && !TextUtils.isEmpty(adStream.mBean.imgUrl)) {
            isShowRedEnvelopsView();
        }

    }

    private void stringForJson(String dataJson){
        try {
            JSONObject jsonObject = new JSONObject(dataJson);
            // On JSONException, adStream is left untouched and the error is only printed.
            adStream = Utils.createAdStreamObject(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires a non-null adStream; it is reached only from click handlers that are attached after
     * a successful load.
     */
    private void JumpDeepLinkOrUrl() {
        if(adStream.mBean != null) {
            // Type "-1" first tries the uriScheme as a deep link. When that jump reports false, it
            // falls back to type 5 with link and finalUrl.
            if(adStream.mBean.jumpType.equals("-1")) {
                boolean urlJumpResult = Utils.urlJump(context, -1, "", adStream.mBean.uriScheme, adStream.mBean.id, false);
                if(!urlJumpResult) {
                    Utils.urlJump(context, 5, adStream.mBean.link, adStream.mBean.finalUrl, adStream.mBean.id);
                }
            } else {
                // Any other jumpType must be an integer string, since it goes through
                // Integer.parseInt.
                Utils.urlJump(context, Integer.parseInt(adStream.mBean.jumpType), adStream.mBean.link, adStream.mBean.finalUrl, adStream.mBean.id);
            }
        } else {
            KToast.show(context, "数据加载有误，请重试");
        }

        // The buy path is recorded after every click, including when mBean is null and only the
        // toast was shown.
        if (isHomePageNow) {
            KApp.getApplication().addBuyPath("34");
        } else {
            KApp.getApplication().addBuyPath("35");
        }
    }

    public void isShowRedEnvelopsView() {
        // Shows while the configured ignore count is at least today's close count. Example: with
        // an ignore count of 2, the first two closes leave today's count at 1 and 2, and the view
        // still shows; the third makes it 3 and hides it. With both defaults at 0, the first close
        // hides it for the day.
        if (Utils.getInteger(KApp.getApplication(), "red_envelopes_ad_ignore_count", 0) >= Utils.getInteger(KApp.getApplication(), getDayTimeKey(), 0)) {
            this.setVisibility(VISIBLE);
            requestLayout();
            initShowAndClick();
        } else {
            this.setVisibility(GONE);
        }
    }

    /**
     * Repeats the image URL guard because this method is public and can be called directly.
     */
    public void initShowAndClick(){
        if(adStream != null && adStream.mBean != null && !TextUtils.isEmpty(adStream.mBean.imgUrl)) {
            // The suffix check is case-insensitive, so ".GIF" also uses the GIF loader. A URL with
            // a query string after ".gif" takes the bitmap path.
            if(adStream.mBean.imgUrl.toLowerCase().endsWith(".gif")){
                ImageLoaderUtils.loadImageAsGifDrawableWithListener(gifView, adStream.mBean.imgUrl, new OnImageSourceLoadCallback<Drawable>() {
                    @Override
                    public void onSourceLoadReady(Drawable resource) {
                        setVisibility(VISIBLE);
                        if (imageView != null) {
                            imageView.setVisibility(GONE);
                        }
                        if (gifView != null) {
                            gifView.setVisibility(VISIBLE);
                            // Show URLs are reported only here, once the GIF is ready, so a failed
                            // load reports no impression.
                            Utils.processShowUrl(adStream.mBean.showUrlList);
                            gifView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Click URLs are reported before the jump starts.
                                    Utils.processClickUrl(adStream.mBean.clickUrlList);
                                    JumpDeepLinkOrUrl();
                                }
                            });

                        }
                        if (imageView_close != null) {
                            imageView_close.setVisibility(VISIBLE);
                            imageView_close.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (isHomePageNow) {
                                        KsoStatic.onEvent(EventParcel.newBuilder()
                                                .eventName("ad_bubble_close")
                                                .eventType(EventType.GENERAL)
                                                .eventParam("role", Utils.getV10IdentityString())
                                                .eventParam("where", "home")
                                                .eventParam("id", "")
                                                .build());
                                    } else {
                                        KsoStatic.onEvent(EventParcel.newBuilder()
                                                .eventName("ad_bubble_close")
                                                .eventType(EventType.GENERAL)
                                                .eventParam("role", Utils.getV10IdentityString())
                                                .eventParam("where", "queryresult")
                                                .eventParam("id", "")
                                                .build());
                                    }
                                    // Reads today's count and saves it plus one under the same day
                                    // key; for example, 1 becomes 2.
                                    int count = Utils.getInteger(KApp.getApplication(), getDayTimeKey(), 0);
                                    Utils.saveInteger(getDayTimeKey(), ++count);
                                    setVisibility(GONE);
                                    // The flag lives on the application object, so getShowState
                                    // returns false for the rest of the process, even for other
                                    // instances.
                                    KApp.getApplication().redEnvelopesIsClick = true;
                                }
                            });
                        }
                    }

                    @Override
                    public void onSourceLoadFailed(Exception e) {
                        // On failure, the whole view and both image children are hidden, and the
                        // close button's state is not changed.
                        setVisibility(GONE);
                        if (imageView != null) {
                            imageView.setVisibility(GONE);
                        }
                        gifView.setVisibility(GONE);
                    }
                });
            }else {

                if (imageView != null) {
                    // Non-GIF URLs go through ImageLoader into imageView. Inside the callback, the
                    // imageView parameter shadows the field.
                    ImageLoader.getInstances().displayImage(adStream.mBean.imgUrl, imageView, new ImageLoader.OnImageLoaderListener() {
                        @Override
                        public void onFinishedImageLoader(ImageView imageView, Bitmap bitmap) {
                            setVisibility(VISIBLE);
                            imageView.setVisibility(VISIBLE);
                            if (gifView != null) {
                                gifView.setVisibility(GONE);
                            }
                            // As in the GIF path, show URLs are reported only after the bitmap has
                            // loaded.
                            Utils.processShowUrl(adStream.mBean.showUrlList);
                            imageView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Utils.processClickUrl(adStream.mBean.clickUrlList);
                                    JumpDeepLinkOrUrl();
                                }
                            });

                            if (imageView_close != null) {
                                imageView_close.setVisibility(VISIBLE);
                                imageView_close.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (isHomePageNow) {
                                            KsoStatic.onEvent(EventParcel.newBuilder()
                                                    .eventName("ad_bubble_close")
                                                    .eventType(EventType.GENERAL)
                                                    .eventParam("role", Utils.getV10IdentityString())
                                                    .eventParam("where", "home")
                                                    .eventParam("id", "")
                                                    .build());
                                        } else {
                                            KsoStatic.onEvent(EventParcel.newBuilder()
                                                    .eventName("ad_bubble_close")
                                                    .eventType(EventType.GENERAL)
                                                    .eventParam("role", Utils.getV10IdentityString())
                                                    .eventParam("where", "queryresult")
                                                    .eventParam("id", "")
                                                    .build());
                                        }
                                        // Uses the same daily counting as the GIF path's close
                                        // button.
                                        int count = Utils.getInteger(KApp.getApplication(), getDayTimeKey(), 0);
                                        Utils.saveInteger(getDayTimeKey(), ++count);
                                        setVisibility(GONE);

                                        KApp.getApplication().redEnvelopesIsClick = true;
                                    }
                                });
                            }
                        }

                        @Override
                        public void onProgressImageLoader(ImageView imageView, int loadProgress, int totalProgress) {
                        }
                    });
                }
            }
        }
    }

    /**
     * 获取设备 UUID 加 yyyy-MM-dd 格式的当前日期，作为当天关闭次数的键
     */
    public String getDayTimeKey() {
        // Formats with the default time zone, so the key changes at local midnight and today's
        // close count starts again from 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long time = System.currentTimeMillis();
        return Utils.getUUID(context) + sdf.format(time);
    }

    /**
     * 关闭后不再显示
     * @return true 显示，false ，不显示
     */
    public boolean getShowState() {

        // A close earlier in this process hides the view regardless of the counts.
        if (KApp.getApplication().redEnvelopesIsClick) {
            return false;
        } else {
            // Uses the same count comparison as isShowRedEnvelopsView, but without changing
            // visibility.
            if (Utils.getInteger(KApp.getApplication(), "red_envelopes_ad_ignore_count", 0) >= Utils.getInteger(KApp.getApplication(), getDayTimeKey(), 0)) {
                return true;
            } else {
                return false;
            }
        }
    }

}
