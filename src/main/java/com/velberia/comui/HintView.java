/*
 * Lays out a hint overlay around a point on the screen. initScreen first puts the given screenshot
 * into the background image. Then, based on the bean's id, it chooses cloud and arrow drawables
 * and places three child views: a cached image of the target, an arrow, and the cloud layout. Some
 * cases place these with absolute setX/setY values computed from the bean's x/y and the views'
 * measured sizes. Others replace their RelativeLayout params through the small helpers. Several
 * cases stack image, arrow and cloud downward from the point; others put the arrow and cloud above
 * it. HintActivity calls initScreen after setContentView, because initScreen looks up the child
 * ids.
 */
package com.velberia.comui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velberia.HintActivity;
import com.velberia.R;
import com.velberia.bean.HintViewBean;
import com.velberia.util.Const;
import com.velberia.util.Utils;

public class HintView extends RelativeLayout {
    /**
     * Ids 0 to 5 have names here; 6, 7 and 8 are matched as literals, and any other id only sets
     * the screenshot and makes the view visible.
     */
    private final int CARD_MANAGE = 0, SEVEN_COUNTRY = 1, I_REMEMBER = 2, FEED_BACK = 3, DAILY_FAV = 4, CLEAR_HISTORY = 5;

    public HintView(Context context) {
        super(context);
    }

    public HintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HintView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void initScreen(Bitmap bitmap, HintViewBean hintViewBean) {
        ImageView screen = (ImageView) findViewById(R.id.hint_screen);
        ImageView cloudImage = (ImageView) findViewById(R.id.hint_cloud);
        screen.setImageBitmap(bitmap);
        setVisibility(View.VISIBLE);
        ImageView viewCacheImage = (ImageView) findViewById(R.id.hint_cache);
        ImageView hintArrowImage = (ImageView) findViewById(R.id.hint_arrow);
        View hintCloudLayout = findViewById(R.id.hint_cloud_layout);
        float x;
        float y;
        float tempX;
        switch (hintViewBean.getId()) {
            case CARD_MANAGE:
                viewCacheImage.setImageBitmap(BitmapFactory.decodeFile(Const.NET_DIRECTORY + "0102.jpg"));
                cloudImage.setImageResource(R.drawable.card_first_hint_cloud);
                hintArrowImage.setImageResource(R.drawable.word_book_first_hit_arrow);
                // measure(0, 0) is an UNSPECIFIED measure spec, so the view takes its natural
                // content size; this lets getMeasuredHeight be read before any layout pass has
                // run.
                viewCacheImage.measure(0, 0);
                x = hintViewBean.getX();
                tempX = x;
                y = hintViewBean.getY();
                viewCacheImage.setX(x);
                viewCacheImage.setY(y);
                hintArrowImage.setX(tempX);
                // Arrow top = point y + image height; for example, y 300 and image height 80 put
                // the arrow at 380, and an arrow height of 60 puts the cloud at 440.
                hintArrowImage.setY(viewCacheImage.getMeasuredHeight() + y);
                hintArrowImage.measure(0, 0);
                hintCloudLayout.setY(viewCacheImage.getMeasuredHeight() + y + hintArrowImage.getMeasuredHeight());
                hintCloudLayout.measure(0, 0);
                // Aligns the cloud's right edge with the screen edge; for example, width 1080
                // minus a cloud width of 600 gives x 480.
                hintCloudLayout.setX(Utils.getScreenMetrics((Activity) getContext()).widthPixels - hintCloudLayout.getMeasuredWidth());
                break;
            case SEVEN_COUNTRY:
                // A point in the upper half of the screen gets the arrow and cloud below it; in
                // the lower half they go above, so the hint stays on screen.
                if (hintViewBean.getY() < Utils.getScreenMetrics((Activity) getContext()).heightPixels / 2) {
                    cloudImage.setImageResource(R.drawable.seven_country_first_hint_cloud);
                    hintArrowImage.setImageResource(R.drawable.word_book_first_hit_arrow);
                    viewCacheImage.measure(0, 0);
                    x = hintViewBean.getX();
                    y = hintViewBean.getY();
                    // Shifts the arrow left by the image width; for example, x 500 with width 120
                    // gives 380.
                    tempX = x - viewCacheImage.getMeasuredWidth();
                    viewCacheImage.setX(x);
                    viewCacheImage.setY(y);
                    hintArrowImage.setX(tempX);
                    hintArrowImage.setY(viewCacheImage.getMeasuredHeight() + y);
                    hintArrowImage.measure(0, 0);
                    hintCloudLayout.setY(viewCacheImage.getMeasuredHeight() + y + hintArrowImage.getMeasuredHeight());
                    hintCloudLayout.measure(0, 0);
                    hintCloudLayout.setX(Utils.getScreenMetrics((Activity) getContext()).widthPixels - hintCloudLayout.getMeasuredWidth());
                } else {
                    cloudImage.setImageResource(R.drawable.seven_country_first_hint_cloud);
                    hintArrowImage.setImageResource(R.drawable.word_book_first_hit_arrow_turn);
                    viewCacheImage.measure(0, 0);
                    x = hintViewBean.getX();
                    y = hintViewBean.getY();
                    // In the lower half, the turned arrow sits to the right of the image, offset
                    // by its width.
                    tempX = x + viewCacheImage.getMeasuredWidth();
                    viewCacheImage.setX(x);
                    viewCacheImage.setY(y);
                    hintArrowImage.setX(tempX);
                    hintArrowImage.measure(0, 0);
                    // The arrow's bottom meets the point: top = y − arrow height.
                    hintArrowImage.setY(y - hintArrowImage.getMeasuredHeight());
                    hintCloudLayout.measure(0, 0);
                    // Padding is cleared only after the arrow was measured, so the offsets here
                    // use the size that includes the padding from the layout.
                    hintArrowImage.setPadding(0, 0, 0, 0);
                    // The cloud ends where the arrow begins; for example, y 1500, arrow 60 and
                    // cloud 300 give a cloud top of 1140.
                    hintCloudLayout.setY(y - hintArrowImage.getMeasuredHeight() - hintCloudLayout.getMeasuredHeight());
                    hintCloudLayout.measure(0, 0);
                    hintCloudLayout.setX(Utils.getScreenMetrics((Activity) getContext()).widthPixels - hintCloudLayout.getMeasuredWidth());
                }
                break;
            case CLEAR_HISTORY:
                viewCacheImage.setImageBitmap(BitmapFactory.decodeFile(Const.NET_DIRECTORY + "0102.jpg"));
                cloudImage.setImageResource(R.drawable.word_book_first_hit_cloud);
                hintArrowImage.setImageResource(R.drawable.word_book_first_hit_arrow_to_my);
                viewCacheImage.measure(0, 0);
                x = hintViewBean.getX();
                y = hintViewBean.getY();
                tempX = x;
                viewCacheImage.setX(x);
                viewCacheImage.setY(y);
                // In landscape the cloud's left edge is at x + image width and its top at y + half
                // the image height.
                if (Utils.isLandScape((Activity) getContext())) {
                    // in landscape the cloud sits beside the cached view, without an arrow
                    hintArrowImage.setVisibility(View.GONE);
                    hintCloudLayout.measure(0, 0);
                    hintCloudLayout.setY(viewCacheImage.getMeasuredHeight() / 2 + y);
                    hintCloudLayout.setX(viewCacheImage.getMeasuredWidth() + x);
                } else {
                    hintArrowImage.setX(tempX);
                    hintArrowImage.setY(viewCacheImage.getMeasuredHeight() + y);
                    hintArrowImage.measure(0, 0);
                    hintCloudLayout.setY(viewCacheImage.getMeasuredHeight() + y + hintArrowImage.getMeasuredHeight());
                    // Each setCenter call swaps in fresh params centered horizontally; offsets
                    // already set with setX/setY are kept as translations applied on top of the
                    // new position.
                    setCenter(hintCloudLayout);
                    setCenter(hintArrowImage);
                }
                break;
            case FEED_BACK:
                viewCacheImage.setImageResource(R.drawable.word_result_send_error);
                cloudImage.setImageResource(R.drawable.feed_back_first_hint_cloud);
                hintArrowImage.setImageResource(R.drawable.word_book_first_hit_arrow);
                viewCacheImage.measure(0, 0);
                // The bean point is moved by the hint_offset, list_padding_common and
                // list_marginTop dimensions; for example, x 200, offset 16 and padding 12 give
                // 196.
                x = hintViewBean.getX() - getResources().getDimensionPixelSize(R.dimen.hint_offset)
                        + getResources().getDimensionPixelSize(R.dimen.list_padding_common);
                y = hintViewBean.getY() - getResources().getDimensionPixelSize(R.dimen.hint_offset)
                        + getResources().getDimensionPixelSize(R.dimen.list_marginTop);
                tempX = x - viewCacheImage.getMeasuredWidth();
                viewCacheImage.setX(x);
                viewCacheImage.setY(y);
                hintArrowImage.setX(tempX);
                hintArrowImage.setY(viewCacheImage.getMeasuredHeight() + y);
                hintArrowImage.measure(0, 0);
                hintCloudLayout.setY(viewCacheImage.getMeasuredHeight() + y + hintArrowImage.getMeasuredHeight());
                setCenter(hintCloudLayout);
                break;
            case DAILY_FAV:
                viewCacheImage.setImageBitmap(BitmapFactory.decodeFile(Const.NET_DIRECTORY + "0102.jpg"));
                cloudImage.setImageResource(R.drawable.fav_first_hint_cloud);
                hintArrowImage.setImageResource(R.drawable.word_book_first_hit_arrow);
                viewCacheImage.measure(0, 0);
                x = hintViewBean.getX();
                y = hintViewBean.getY();
                // The arrow starts at the horizontal middle of the image; for example, x 100 with
                // width 200 gives 200.
                tempX = x + viewCacheImage.getMeasuredWidth() / 2;
                viewCacheImage.setX(x);
                viewCacheImage.setY(y);
                hintArrowImage.setX(tempX);
                hintArrowImage.setY(viewCacheImage.getMeasuredHeight() + y);
                hintArrowImage.measure(0, 0);
                hintCloudLayout.setY(viewCacheImage.getMeasuredHeight() + y + hintArrowImage.getMeasuredHeight());
                setCenter(hintCloudLayout);
                break;
            case I_REMEMBER:
                viewCacheImage.setImageBitmap(BitmapFactory.decodeFile(Const.NET_DIRECTORY + "0102.jpg"));
                cloudImage.setImageResource(R.drawable.remove_word_first_hint_cloud);
                hintArrowImage.setImageResource(R.drawable.word_book_first_hit_arrow_turn);
                viewCacheImage.measure(0, 0);
                x = hintViewBean.getX();
                y = hintViewBean.getY();
                tempX = x + viewCacheImage.getMeasuredWidth() / 2;
                viewCacheImage.setX(x);
                viewCacheImage.setY(y);
                hintArrowImage.setX(tempX);
                hintArrowImage.measure(0, 0);
                // Same upward stacking as the lower-half SEVEN_COUNTRY branch, but with the arrow
                // at the image's horizontal middle.
                hintArrowImage.setY(y - hintArrowImage.getMeasuredHeight());
                hintCloudLayout.measure(0, 0);
                hintArrowImage.setPadding(0, 0, 0, 0);
                hintCloudLayout.setY(y - hintArrowImage.getMeasuredHeight() - hintCloudLayout.getMeasuredHeight());
                break;
            case 6: // 一键退出
                // This case uses the VIEW_CACHED_BITMAP_PATH_0102 key. getPic removes the bitmap
                // from HintActivity's map, and the file is decoded only when no bitmap was saved
                // under that key.
                Bitmap cachedBitmap = HintActivity.getPic(Const.VIEW_CACHED_BITMAP_PATH_0102);
                if (cachedBitmap == null) {
                    viewCacheImage.setImageBitmap(BitmapFactory.decodeFile(Const.VIEW_CACHED_BITMAP_PATH_0102));
                } else {
                    viewCacheImage.setImageBitmap(cachedBitmap);
                }
                cloudImage.setImageResource(R.drawable.one_key_exit_hint_cloud);
                hintArrowImage.setImageResource(R.drawable.word_book_first_hit_arrow_turn);
                viewCacheImage.measure(0, 0);
                x = hintViewBean.getX();
                y = hintViewBean.getY();
                tempX = x + viewCacheImage.getMeasuredWidth() / 2;
                viewCacheImage.setX(x);
                viewCacheImage.setY(y);
                hintArrowImage.setX(tempX);
                hintArrowImage.measure(0, 0);
                hintArrowImage.setY(y - hintArrowImage.getMeasuredHeight());
                hintCloudLayout.measure(0, 0);
                hintArrowImage.setPadding(0, 0, 0, 0);
                hintCloudLayout.setY(y - hintArrowImage.getMeasuredHeight() - hintCloudLayout.getMeasuredHeight());
                setCenter(hintCloudLayout);
                break;
            // Ignores the bean coordinates: the cloud is centered in the parent, and the arrow
            // sits above the cloud with their right edges aligned.
            case 7:
                cloudImage.setImageResource(R.drawable.daily_daily_first_hint_cloud);
                hintArrowImage.setImageResource(R.drawable.word_book_first_hint_arrow_left);
                setCenterInParent(hintCloudLayout);
                setAbove(hintArrowImage);
                hintArrowImage.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.hint_daily_padding_bottom), getResources()
                        .getDimensionPixelSize(R.dimen.hint_daily_padding_right));
                break;
            // Only the centered cloud is shown; the cached image and the arrow are hidden.
            case 8:
                viewCacheImage.setVisibility(View.GONE);
                cloudImage.setImageResource(R.drawable.voa_first_hit_cloud);
                hintArrowImage.setVisibility(View.GONE);
                setCenterInParent(hintCloudLayout);
                break;
            default:
                break;
        }
    }

    /**
     * Each helper builds new WRAP_CONTENT params, so any rules or margins the view had from XML
     * are dropped.
     */
    private void setCenter(View v) {
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        v.setLayoutParams(layoutParams);
    }

    /**
     * Puts the view directly left of the cached image view.
     */
    private void setToLeft(View v) {
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.hint_cache);
        v.setLayoutParams(layoutParams);
    }

    private void setCenterInParent(View v) {
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        v.setLayoutParams(layoutParams);
    }

    /**
     * Places the view's bottom at the cloud layout's top and lines up their right edges.
     */
    private void setAbove(View v) {
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.hint_cloud_layout);
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.hint_cloud_layout);
        v.setLayoutParams(layoutParams);
    }
}
